/*
 * Asks the server whether the user has authorized Pinduoduo and, if not, shows a popup that sends
 * them to authorize. GetAuthorizeMessage posts to one of two endpoints chosen by the share flag.
 * An unbound reply opens PddAuthorizePop built from the reply data. Any other reply counts as
 * bound: it calls the optional OnBindListener and writes "1" to the pdd_authorize_pop preference.
 * setShare and setOnBindListener must be called before GetAuthorizeMessage to take effect.
 */
package com.talvonex.hry.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.talvonex.hry.R;
import com.talvonex.hry.network.MQuery;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.widget.OnMultiClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

public class PddAuthorizePopUtil {
    private MQuery mQuery;
    private Activity activity;
    private boolean share = false;              //是否请求分享场景的授权弹窗信息

    public PddAuthorizePopUtil(Activity activity) {
        mQuery = new MQuery(activity);
        this.activity = activity;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    public void GetAuthorizeMessage() {
        // Nothing is sent when the activity is null or already destroyed.
        if (activity != null && !activity.isDestroyed() && mQuery != null) {
            HashMap<String, String> map = new HashMap<>();
            String url = Urls.PDD_AUTHORIZE_POP_MSG;
            if (share) {
                url = Urls.PDD_AUTHORIZE_POP_SHARE_MSG;
            }
            mQuery.request()
                    .setFlag("msg")
                    .setParams2(map)
                    .byPost(url, new NetAccess.NetAccessListener() {
                        @Override
                        public void onAccessComplete(boolean success, String result, VolleyError err, String flag) {
                            try {
                                if (NetResult.isSuccess(activity, success, result, err)) {
                                    Logger.wtf(result);
                                    JSONObject object = JSONObject.parseObject(result).getJSONObject("data");
                                    // The popup needs bind equal to "0" and a non-empty btn_str; a
                                    // reply with bind "0" but no button text falls into the bound
                                    // branch too.
                                    if (object.getString("bind").equals("0") && object.containsKey("btn_str") && !TextUtils.isEmpty(object.getString("btn_str"))) {           //没有授权，弹出授权弹窗
                                        // Checked again because the activity may have been
                                        // destroyed while the request was in flight.
                                        if (activity != null && !activity.isDestroyed()) {
                                            new XPopup.Builder(activity).asCustom(new PddAuthorizePop(activity, object)).show();  //弹出拼多多授权弹窗
                                        }
                                    } else {
                                        if (onBindListener != null) {
                                            onBindListener.BindSuccess();
                                        }
                                        // SearchShowActivity reads this preference before asking
                                        // again, so "1" stops further requests from its tab
                                        // changes until it resets the value.
                                        SPUtils.setPrefString(activity, "pdd_authorize_pop", "1");      //完成拼多多授权，关闭弹窗提示
                                    }
                                }
                            } catch (Exception e) {
                                // A reply without data or bind throws inside this block and is
                                // only logged.
                                Logger.wtf(TryCatchExceptionString.getException(e));
                            }
                        }
                    });
        }
    }

    private OnBindListener onBindListener;

    public OnBindListener getOnBindListener() {
        return onBindListener;
    }

    public void setOnBindListener(OnBindListener onBindListener) {
        this.onBindListener = onBindListener;
    }

    public interface OnBindListener {
        void BindSuccess();
    }

    //拼多多授权登录弹窗
    private class PddAuthorizePop extends CenterPopupView {
        private JSONObject jsonObject;

        public PddAuthorizePop(@NonNull Context context, JSONObject jsonObject) {
            super(context);
            this.jsonObject = jsonObject;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.pop_pdd_authorize;
        }

        /**
         * Reads ico, btn_str, btn_img, info and title for the display, and url or h5_url when the
         * button is pressed.
         */
        @Override
        protected void onCreate() {
            super.onCreate();
            ImageUtils.setImage(activity, jsonObject.getString("ico"), findViewById(R.id.iv_head));
            TextView tv_bind = findViewById(R.id.tv_bind);
            tv_bind.setText(jsonObject.getString("btn_str"));
            ImageUtils.setViewBg(activity, jsonObject.getString("btn_img"), tv_bind);
            tv_bind.setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // A logged-out user is sent to login and the popup stays open; a logged-in
                    // user's popup is closed first.
                    if (!Token.isLogin()) {
                        ActivityJump.toLogin(activity);
                    } else {
                        dismiss();
                        // With the Pinduoduo app installed, the app link url is used; otherwise
                        // h5_url is opened through toWebActivity.
                        if (CheckHasInstalledApp.checkHasInstalledApp(activity, "com.xunmeng.pinduoduo"))         //检查是否安装了拼多多
                            ActivityJump.toPinDuoDuo(activity, jsonObject.getString("url"));
                        else
                            ActivityJump.toWebActivity(activity, jsonObject.getString("h5_url"));
                    }
                }
            });
            ((TextView) findViewById(R.id.tv_content)).setText(jsonObject.getString("info"));
            ((TextView) findViewById(R.id.tv_title)).setText(jsonObject.getString("title"));
            findViewById(R.id.iv_close).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    dismiss();
                }
            });
        }
    }
}
