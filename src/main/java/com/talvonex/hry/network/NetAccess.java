/*
 * Builds one form POST through Volley and delivers the outcome to a NetAccessListener on the main
 * thread. The setters configure the flag, params and dialog. byPost cancels any pending request
 * with the same listener and flag, shows the dialog if asked, and queues the new request. complete
 * hides the dialog and passes success, body, error and flag to the listener.
 */
package com.talvonex.hry.network;

import android.app.Activity;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.talvonex.hry.dao.BaseActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一次网络请求：表单POST，结果回到主线程
 */
public class NetAccess {
    /**
     * One queue shared by all instances, created on first use from the application context.
     */
    private static RequestQueue queue;
    private final Activity activity;
    private String flag;
    /**
     * Empty by default, so a request without params sends an empty form.
     */
    private Map<String, String> params = new HashMap<>();
    private boolean showDialog;

    public NetAccess(Activity activity) {
        this.activity = activity;
    }

    public NetAccess setFlag(String flag) {
        this.flag = flag;
        return this;
    }

    public NetAccess setParams2(Map<String, String> params) {
        // The caller's map is kept as is; getParams reads it when Volley sends the request.
        this.params = params;
        return this;
    }

    public NetAccess showDialog(boolean showDialog) {
        this.showDialog = showDialog;
        return this;
    }

    public void byPost(String url, final NetAccessListener listener) {
        if (queue == null) {
            queue = Volley.newRequestQueue(activity.getApplicationContext());
        }
        // A newer request of the same listener and flag supersedes a pending one: its reply is dropped.
        final List<Object> tag = Arrays.asList(listener, flag);
        // The tag is equal element by element: calling byPost twice with the same listener and
        // flag "goods" cancels the first, so its listener is never called.
        queue.cancelAll(request -> tag.equals(request.getTag()));
        // The dialog needs BaseActivity's methods, so other activities never show one.
        final boolean dialog = showDialog && activity instanceof BaseActivity;
        if (dialog) {
            ((BaseActivity) activity).showLoadingDialog();
        }
        queue.add(new StringRequest(StringRequest.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                complete(dialog, listener, response, null);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                complete(dialog, listener, null, error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley form-encodes this map as the POST body.
                return params;
            }
        }.setTag(tag));
    }

    /**
     * The dialog flag is passed in so hiding matches the show decided at send time.
     */
    private void complete(boolean dialog, NetAccessListener listener, String result, VolleyError error) {
        if (dialog) {
            ((BaseActivity) activity).dismissLoadingDialog();
        }
        // success is true exactly when no VolleyError occurred; result is null on failure.
        listener.onAccessComplete(error == null, result, error, flag);
    }

    public interface NetAccessListener {
        void onAccessComplete(boolean success, String result, VolleyError error, String flag);
    }
}
