/*
 * Debug screen wiring buttons to side features. Two buttons start or stop a floating window
 * service when the overlay permission is granted, otherwise a popup offers the settings page. One
 * button opens the camera screen in picture mode. tv_test builds a Taobao quick-setting Intent and
 * launches it only if some installed app can resolve it.
 */
package com.talvonex.hry.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseActivity;
import com.talvonex.hry.ui.connections.ChatCameraActivity;
import com.talvonex.hry.utils.basefloat.FloatWindowParamManager;
import com.talvonex.hry.utils.basefloat.FloatWindowService;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

public class TestActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_test_new);
    }

    @Override
    public void initData() {
        // Routes tv_test taps to this activity's onClick.
        mQuery.id(R.id.tv_test).clicked(this);
    }

    @Override
    public void initView() {
        findViewById(R.id.check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With permission, the service is started with "action_follow_touch"; without it,
                // the popup explains and links to settings.
                if (FloatWindowParamManager.checkPermission(getApplicationContext())) {
                    Intent intent = new Intent(getApplicationContext(), FloatWindowService.class);
                    intent.setAction("action_follow_touch");
                    startService(intent);
                } else {
                    showOpenPermissionDialog();
                }
            }
        });
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without permission the kill request is not sent and the tap does nothing.
                if (FloatWindowParamManager.checkPermission(getApplicationContext())) {
                    Intent intent = new Intent(getApplicationContext(), FloatWindowService.class);
                    intent.setAction("action_kill");
                    startService(intent);
                }
            }
        });
        findViewById(R.id.get_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launched from whatever activity is on top of the stack rather than from this
                // one, with "pic" set to true.
                Intent intent = new Intent(ActivityUtils.getTopActivity(), ChatCameraActivity.class);
                intent.putExtra("pic", true);
                ActivityUtils.getTopActivity().startActivity(intent);
            }
        });
    }

    private void showOpenPermissionDialog() {
        new XPopup.Builder(this)
                .asCustom(new PopupOpenPermission(this))
                .show();
    }



    /**
     * Inner, non-static popup. CenterPopupView has no getApplicationContext, so the call in
     * go_setting uses the enclosing activity's application context.
     */
    private class PopupOpenPermission extends CenterPopupView {
        public PopupOpenPermission(@NonNull Context context) {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            findViewById(R.id.go_setting).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    FloatWindowParamManager.tryJumpToPermissionPage(getApplicationContext());
                }
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.pop_open_permission;
        }
    }

    /**
     * Each map entry becomes a query parameter through String.valueOf, so a null value is sent as
     * "null". "widget=true" and pssource always follow. For example, {a:1} with pssource "" gives
     * quick_setting.html?a=1&widget=true&pssource= under the action "taobao.plt.screenshot".
     */
    private static Intent assembleIntent(Map<String, Object> params, String pssource) {
        Uri.Builder builder = Uri.parse("taobao://h5.m.taobao.com/tusou/quick_setting.html").buildUpon();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        builder.appendQueryParameter("widget", "true");
        builder.appendQueryParameter("pssource", pssource);
        Intent intent = new Intent();
        intent.setAction("taobao.plt.screenshot");
        intent.setData(builder.build());
        return intent;
    }


    /**
     * resolveActivity returns null when no installed app handles the Intent, and any exception is
     * also reported as false.
     */
    private static boolean quickSettingEnabled(Context context, Intent intent) {
        try {
            // 如果手机淘宝安装了这个页面，就会解析成功
            return intent.resolveActivity(context.getPackageManager()) != null;
        } catch (Exception e) {
            return false;
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_test) {
            // An empty map, so the URI carries only the widget and pssource parameters.
            Map<String, Object> params = new HashMap<>();
            Intent intent = assembleIntent(params, "");
            // Starting only after a successful resolve avoids launching an Intent that no app can
            // handle.
            if (quickSettingEnabled(this, intent)) {
                Logger.wtf("可以");
                startActivity(intent);
            } else {
                Logger.wtf("不可以");
            }

        }
    }
}
