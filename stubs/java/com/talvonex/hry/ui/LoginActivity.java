// Stand-in for the sign-in service (sign-in is not rebuilt): a plain screen saying that sign-in is not
// available here. It writes no token, so Token.isLogin() stays false.
package com.talvonex.hry.ui;

import com.talvonex.hry.MainActivity;
import com.talvonex.hry.R;

public class LoginActivity extends MainActivity {
    @Override
    public void initData() {
        mQuery.id(R.id.tv_title).text("登录服务在此不可用");
    }
}
