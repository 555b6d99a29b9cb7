/*
 * An activity opened by WeChat after a payment: it hands its launching intent to the WeChat SDK,
 * the SDK calls onResp, and onResp posts the error code as a WXPayEvent on the default EventBus
 * and closes the activity.
 */
package com.talvonex.hry.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.talvonex.hry.event.WXPayEvent;
import com.talvonex.hry.utils.SPUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付完成后由微信回调，把结果发给支付页面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app id comes from preferences under "WeChatAppID", so it must be stored before this
        // screen opens; otherwise the default is used.
        WXAPIFactory.createWXAPI(this, SPUtils.getPrefString(this, "WeChatAppID", "")).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only subscribers on the default bus receive the code; the activity finishes straight
        // away and shows nothing.
        EventBus.getDefault().post(new WXPayEvent(baseResp.errCode));
        finish();
    }
}
