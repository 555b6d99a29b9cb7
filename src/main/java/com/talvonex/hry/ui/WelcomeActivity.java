/*
 * Launch screen. It posts one config request and, on success, stores each string value of data in
 * preferences under its own key before opening SplashAdvActivity. On any failure it opens
 * MainActivity instead. Either way it finishes itself.
 */
package com.talvonex.hry.ui;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.talvonex.hry.MainActivity;
import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseActivity;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.utils.SPUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 启动页：获取应用配置并保存，然后进入开屏广告；获取失败时直接进入首页
 */
public class WelcomeActivity extends BaseActivity implements NetAccess.NetAccessListener {
    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
    }

    @Override
    public void initData() {
        // The flag "config" plus this listener form the request tag, so a repeat call cancels an
        // unfinished one.
        mQuery.request().setFlag("config").setParams2(new HashMap<String, String>()).byPost(Urls.APP_CONFIG, this);
    }

    @Override
    public void initView() {
    }

    @Override
    public void onAccessComplete(boolean success, String result, VolleyError error, String flag) {
        if (NetResult.isSuccess(this, success, result, error)) {
            JSONObject data = JSONObject.parseObject(result).getJSONObject("data");
            // Only string values are saved; numbers, booleans and nested objects are skipped.
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                if (entry.getValue() instanceof String) {
                    SPUtils.setPrefString(this, entry.getKey(), (String) entry.getValue());
                }
            }
            startActivity(new Intent(this, SplashAdvActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        // Finishing removes the launch screen, so back does not return to it.
        finish();
    }
}
