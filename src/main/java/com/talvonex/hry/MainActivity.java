/*
 * Home screen; its layout is set in createActivity, and both init hooks are empty.
 */
package com.talvonex.hry;

import android.os.Bundle;

import com.talvonex.hry.dao.BaseActivity;

/**
 * 首页
 */
public class MainActivity extends BaseActivity {
    @Override
    public void createActivity(Bundle savedInstanceState) {
        // Runs before initView and initData in BaseActivity.onCreate.
        setContentView(R.layout.activity_main);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
    }
}
