/*
 * Decides login state from the "token" string stored through SPUtils, read with the application
 * context.
 */
package com.talvonex.hry.utils;

import android.text.TextUtils;

import com.talvonex.hry.MyApplication;

public class Token {
    /**
     * 登录后保存了用户 token 即为已登录
     */
    public static boolean isLogin() {
        // A missing key falls back to the given default, so an absent token and an empty one both
        // count as logged out.
        return !TextUtils.isEmpty(SPUtils.getPrefString(MyApplication.getContext(), "token", ""));
    }
}
