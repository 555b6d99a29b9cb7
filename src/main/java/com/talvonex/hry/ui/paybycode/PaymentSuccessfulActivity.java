/*
 * Shows the result screen after a payment: it posts the order id from the launching intent to the
 * payment-success endpoint and fills the icons and text views from the reply's data object.
 * initData sends the request, the reply returns through onAccessComplete on this same activity,
 * and the back view only closes the screen.
 */
package com.talvonex.hry.ui.paybycode;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseActivity;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.utils.ImageUtils;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付成功
 */

public class PaymentSuccessfulActivity extends BaseActivity implements NetAccess.NetAccessListener, View.OnClickListener {

    @Override
    public void createActivity(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_payment_successful);
    }

    @Override
    public void initData() {
        getViewMessage();
    }

    @Override
    public void initView() {
        mQuery.id(R.id.back).clicked(this);
    }

    /**
     * The oid extra is sent only when it is present and non-empty; otherwise the request goes out
     * with an empty parameter map.
     */
    private void getViewMessage() {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(getIntent().getStringExtra("oid"))) {
            params.put("oid", getIntent().getStringExtra("oid"));
        }
        mQuery.request()
                .setFlag("msg")
                .setParams2(params)
                .byPost(Urls.PAYMENT_SUCCESSFUL, this);
    }

    /**
     * The flag "msg" ties this reply to the request made in getViewMessage; each view gets one
     * string field of data, e.g. money goes to tv_money and ico1 to the store icon.
     */
    @Override
    public void onAccessComplete(boolean success, String result, VolleyError error, String flag) {
        if (NetResult.isSuccess(this, success, result, error)) {
            if ("msg".equals(flag)) {
                Logger.wtf(result);
                JSONObject resObj = JSONObject.parseObject(result);
                JSONObject dataObj = resObj.getJSONObject("data");
                ImageUtils.setImage(this, dataObj.getString("ico"), (ImageView) mQuery.id(R.id.iv_pay_icon).getView());
                ImageUtils.setImage(this, dataObj.getString("ico1"), (ImageView) mQuery.id(R.id.iv_store_icon).getView());
                mQuery.id(R.id.tv_title).text(dataObj.getString("title"));
                mQuery.id(R.id.tv_pay_tip).text(dataObj.getString("str"));
                mQuery.id(R.id.tv_no_discount).text(dataObj.getString("info"));
                mQuery.id(R.id.tv_store_name).text(dataObj.getString("store_str"));
                mQuery.id(R.id.tv_money).text(dataObj.getString("money"));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back view registers this listener in initView, so any other id does nothing.
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        }
    }
}
