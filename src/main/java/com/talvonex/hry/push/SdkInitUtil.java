/*
 * Sets up the Umeng analytics SDK with logging on and automatic page collection. The app key comes
 * from saved preferences when one is stored, otherwise from the built-in constant.
 */
package com.talvonex.hry.push;

import android.content.Context;
import android.text.TextUtils;

import com.talvonex.hry.UrlConstant;
import com.talvonex.hry.utils.SPUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class SdkInitUtil {
    /**
     * 友盟初始化
     */
    public static void initUmeng(Context mContext) {
        UMConfigure.setLogEnabled(true);
        // A non-empty "UmengAppkey" preference wins over UrlConstant.getUmPushAppKey(). An empty
        // or missing preference falls back to the constant. Channel is "Umeng", the device type is
        // phone, and the push secret always comes from UrlConstant.
        UMConfigure.init(mContext, !TextUtils.isEmpty(SPUtils.getPrefString(mContext, "UmengAppkey", "")) ? SPUtils.getPrefString(mContext, "UmengAppkey", "") : UrlConstant.getUmPushAppKey(), "Umeng", UMConfigure.DEVICE_TYPE_PHONE, UrlConstant.getUmPushMessageSecret());
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }
}
