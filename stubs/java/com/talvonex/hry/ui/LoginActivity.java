// Stand-in for the sign-in service (sign-in is not rebuilt): a plain screen saying that sign-in is not
// available here. It writes no token, so Token.isLogin() stays false.
package com.talvonex.hry.ui;

import android.os.Bundle;

import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseActivity;

public class LoginActivity extends BaseActivity {
    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
    }

    @Override
    public void initData() {
        mQuery.id(R.id.tv_title).text("登录服务在此不可用");
    }

    @Override
    public void initView() {
    }
}
