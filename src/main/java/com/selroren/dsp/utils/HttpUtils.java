/*
 * Talks to the ad backend over form-encoded POST. post is a blocking request that returns the
 * reply body. reportEvent and uploadAd build the shared platform fields through params, add their
 * own fields, and hand the request to a single background thread through postLater. Their replies
 * are discarded, so both return at once and never report failures to the caller.
 */
package com.selroren.dsp.utils;

import android.content.Context;
import android.net.Uri;

import com.selroren.dsp.config.AdConstant;
import com.selroren.dsp.config.AdDspConfig;
import com.selroren.madsdk.util.Log;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 与广告后台通信
 */
public class HttpUtils {
    /**
     * One worker thread, so queued reports are sent one at a time in the order they were
     * submitted.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * 表单POST，返回应答；连不上时返回 null。会阻塞，不可在主线程调用
     */
    public static String post(String url, Map<String, String> params) {
        try {
            // Uri.Builder URL-encodes each pair into a=1&b=2 form for the body.
            Uri.Builder form = new Uri.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Enabling output makes HttpURLConnection send a POST.
            connection.setDoOutput(true);
            // Connect and read each time out after 5000 ms; a timeout lands in the catch and
            // yields null.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            // getEncodedQuery is null when params is empty, hence the empty body below.
            String query = form.build().getEncodedQuery();
            try (OutputStream out = connection.getOutputStream()) {
                out.write(query == null ? new byte[0] : query.getBytes("UTF-8"));
            }
            // getInputStream throws for an HTTP error status, so error replies also end in the
            // catch and return null.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                // Reads 4096-byte chunks until read reports no more data.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    reply.write(buffer, 0, n);
                }
                return reply.toString("UTF-8");
            }
        } catch (Exception e) {
            Log.e("post " + url + ": " + e);
            return null;
        }
    }

    /**
     * Fields shared by every report. config.adPlatForm must be set, or getValue throws before
     * anything is sent.
     */
    private static Map<String, String> params(Context context, AdDspConfig config) {
        Map<String, String> params = new HashMap<>();
        params.put("pkg", context.getPackageName());
        params.put("platform", String.valueOf(config.adPlatForm.getValue()));
        params.put("app_id", config.app_id);
        params.put("ad_id", config.ad_id);
        return params;
    }

    /**
     * Runs post on the executor thread and ignores its return value.
     */
    private static void postLater(final String url, final Map<String, String> params) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                post(url, params);
            }
        });
    }

    /**
     * 上报广告事件，如 "9" 请求广告
     */
    public static void reportEvent(Context context, String event, AdDspConfig config) {
        Map<String, String> params = params(context, config);
        // Added after the shared fields, so an "event" key never collides with them.
        params.put("event", event);
        postLater(AdConstant.ad_event_url, params);
    }

    /**
     * 上传广告素材，type 1 曝光、2 点击
     */
    public static void uploadAd(Context context, AdDspConfig config, String url, JSONObject material, int type) {
        Map<String, String> params = params(context, config);
        params.put("type", String.valueOf(type));
        // The material JSON is sent as one form field holding its string form.
        params.put("material", material.toString());
        postLater(url, params);
    }
}
