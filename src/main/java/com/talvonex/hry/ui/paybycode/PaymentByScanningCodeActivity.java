/*
 * Runs a store payment screen. Each edit of the amount posts a rewards request and a page data
 * request. The page data reply fills the labels, the coupon state and the payment type list. A
 * coupon chosen in CouponSelectActivity is kept as yhqId and included in the rewards and pay
 * requests. The pay button opens a payment type popup; balance first asks for a password. The pay
 * reply then branches on payType: balance jumps straight to the success screen, "zfb" runs Alipay
 * on a worker thread, and any other type sends a WeChat PayReq whose result arrives later as a
 * WXPayEvent through EventBus.
 */
package com.talvonex.hry.ui.paybycode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.allen.library.SuperButton;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseActivity;
import com.talvonex.hry.enty.PaymentType;
import com.talvonex.hry.event.WXPayEvent;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.utils.ImageUtils;
import com.talvonex.hry.utils.PayResult;
import com.talvonex.hry.utils.SPUtils;
import com.talvonex.hry.utils.T;
import com.talvonex.hry.widget.InputPwdPop;
import com.talvonex.hry.widget.OnMultiClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PaymentByScanningCodeActivity extends BaseActivity implements View.OnClickListener, NetAccess.NetAccessListener {
    /**
     * Used unless the store_id extra is non-empty.
     */
    private String mStoreId = "3";
    /**
     * Empty until a "msg" reply arrives, so the payment type popup lists nothing before then.
     */
    private List<PaymentType> mPaymentTypeList = new ArrayList<>();
    private EditText mEtMoney;
    private SuperButton mSbCoupon;
    /**
     * "0" keeps the coupon screen from opening; the value is overwritten by every "msg" reply.
     */
    private String is_has_coupon = "0";
    /**
     * payType is set in the popup before the pay request and read when its reply arrives; jumpOid
     * comes from that reply and goes to the success screen; yhqId comes from the coupon picker.
     */
    private String jumpOid, payType,yhqId;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_payment_by_scanning_code);
    }

    @Override
    public void initData() {
        // EventBus throws when an already registered subscriber registers again, so the check
        // guards repeated initData calls.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }


        if (!TextUtils.isEmpty(getIntent().getStringExtra("store_id"))) {
            mStoreId = getIntent().getStringExtra("store_id");
        }

        mEtMoney = findViewById(R.id.et_money);
        mEtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every keystroke sends two requests: rewards and page data. Each supersedes the
                // pending one with its flag, so a late reply for an older amount is dropped.
                calculateRewards(s.toString());
                getViewMessage(s.toString());

            }
        });
        //请求数据
        getViewMessage("");
    }

    /**
     * 获取数据
     */
    private void getViewMessage(String money) {
        // The first call passes "" and sends only store_id; later calls add the typed amount.
        Map<String, String> map = new HashMap<>();

        map.put("store_id", mStoreId);
        if (!TextUtils.isEmpty(money)) {
            Logger.wtf(money);
            map.put("money", money);
        }

        mQuery.request().setFlag("msg").setParams2(map).byPost(Urls.STORE_PAY_MAIN, this);

    }

    /**
     * 计算奖励
     */

    private void calculateRewards(String money) {
        // Including yhqId means the reward shown in tv_back_num reflects the chosen coupon; the
        // reply is routed by the "cal_rw" flag.
        Map<String, String> map = new HashMap<>();

        map.put("store_id", mStoreId);
        if (!TextUtils.isEmpty(money)) {
            map.put("money", money);
        }
        if (!TextUtils.isEmpty(yhqId)) {
            map.put("yhq_id", yhqId);
        }

        mQuery.request().setFlag("cal_rw").setParams2(map).byPost(Urls.CALCULATE_REWARDS, this);

    }

    /**
     * payType must already be set. The amount is read from the field at call time, not when the
     * popup opened. payPwd is added only when non-empty, which the balance path alone supplies.
     */
    private void getPayMessage(String payPwd) {
        Map<String, String> map = new HashMap<>();

        map.put("store_id", mStoreId);
        map.put("type", payType);
        if (!TextUtils.isEmpty(yhqId)) {
            map.put("yhq_id", yhqId);
        }
        if (!TextUtils.isEmpty(payPwd)) {
            map.put("payPwd", payPwd);
        }
        map.put("money", mEtMoney.getText().toString());
        mQuery.request().setFlag("pay_msg").setParams2(map).byPost(Urls.GET_PAY_MESSAGE, this);

    }

    @Override
    public void initView() {
        mQuery.id(R.id.back).clicked(this);
        mQuery.id(R.id.tv_bottom_btn).clicked(this);
        mQuery.id(R.id.rl_coupon).clicked(this);
        mSbCoupon = findViewById(R.id.sb_coupon);
        mSbCoupon.setOnClickListener(this);
        // Starts with the coupon button hidden and the plain coupon text and arrow shown.
        noShowCouponTip();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.rl_coupon:
            case R.id.sb_coupon:
                // Stays closed until a "msg" reply reports coupons; a null is_has_coupon counts as
                // having coupons, since it is not "0".
                if (!"0".equals(is_has_coupon)) {
                    //选择优惠券
                    Intent intent = new Intent(this, CouponSelectActivity.class);
                    intent.putExtra("money", mEtMoney.getText().toString());
                    // Passes the current title so the picker shows the same heading.
                    intent.putExtra("title", mQuery.id(R.id.tv_title).getText());
                    intent.putExtra("store_id", mStoreId);
                    startActivityForResult(intent, REQUEST_CODE);
                }

                break;
            case R.id.tv_bottom_btn:
                // An empty amount only shows a toast; otherwise the payment type popup opens.
                if (TextUtils.isEmpty(mEtMoney.getText())) {
                    T.showMessage(this, "请先填写消费金额");
                } else {
                    new XPopup.Builder(this).asCustom(new SelectPayTypePop(this)).show();
                }
                break;
        }
    }

    /**
     * Pairs with startActivityForResult above; the 9527 checked below must equal
     * CouponSelectActivity's result code.
     */
    private final int REQUEST_CODE = 1208;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Data is null when the user pressed select without tapping a coupon, and then nothing
        // changes.
        if (REQUEST_CODE == requestCode && resultCode == 9527 && data != null) {


            // An empty id means no coupon was chosen, which clears the previous yhqId.
            if (!TextUtils.isEmpty(data.getStringExtra("yhq_id"))) {
                yhqId = data.getStringExtra("yhq_id");
                Logger.wtf("yhqId: "+yhqId);
            } else {
                yhqId = null;
            }

            // For a coupon value "5" the button reads "优惠券减 ¥5 >" and replaces the plain text; an
            // empty value restores the plain text.
            if (!TextUtils.isEmpty(data.getStringExtra("coupon"))) {
                mSbCoupon.setText("优惠券减 ¥" + data.getStringExtra("coupon") + " >");
                showCouponTip();
            } else {
                noShowCouponTip();
            }
            // Recomputes the reward so the new or cleared yhqId takes effect.
            calculateRewards(mEtMoney.getText().toString());
        }

    }

    @Override
    public void onAccessComplete(boolean isSuccess, String result, VolleyError error, final String Flag) {
        Logger.wtf(result);
        if (NetResult.isSuccess(this, isSuccess, result, error)) {
            // The data object is extracted before the flag is checked, so every branch below reads
            // from it.
            JSONObject object = JSONObject.parseObject(result).getJSONObject("data");

            if ("msg".equals(Flag)) {
                //当前数据
                mQuery.id(R.id.tv_title).text(object.getString("title"));
                mQuery.id(R.id.tv_back_tip).text(object.getString("money_str"));
                mQuery.id(R.id.tv_coupon).text(object.getString("yhq_str"));
                ImageUtils.setImage(this, object.getString("coupon_ico"), (ImageView) mQuery.id(R.id.iv_coupon_icon).getView());
                ImageUtils.setImage(this, object.getString("arrows_ico"), (ImageView) mQuery.id(R.id.iv_back_icon).getView());
                ImageUtils.setViewBg(this, object.getString("btn_img"), mQuery.id(R.id.tv_bottom_btn).getView());

                // Only "1" shows the coupon row; any other value, including null, hides it.
                if ("1".equals(object.getString("is_show_coupon"))) {
                    mQuery.id(R.id.ll_coupon).visibility(View.VISIBLE);
                } else {
                    mQuery.id(R.id.ll_coupon).visibility(View.GONE);
                }


                is_has_coupon = object.getString("is_has_coupon");
                if ("0".equals(is_has_coupon)) {
                    //没有优惠券
                    mQuery.id(R.id.tv_coupon).textColor("999999");

                } else {
                    mQuery.id(R.id.tv_coupon).textColor("FF4343");
                }

                // Replaced on each "msg" reply, which happens on every edit; the popup takes
                // whatever list exists when it is created.
                mPaymentTypeList = JSONObject.parseArray(object.getString("alipay_type"), PaymentType.class);

            } else if ("pay_msg".equals(Flag)) {
                // Stored first because every success path ends in jumpPaySuccess, which reads
                // jumpOid.
                jumpOid = object.getString("oid");

                // "yue" is settled by the pay request itself, "zfb" gets an order string in code,
                // and any other type is treated as WeChat.
                if ("yue".equals(payType)) {
                    jumpPaySuccess();
                } else if ("zfb".equals(payType)) {
                    pay(object.getString("code"));
                } else {
                    // The app id comes from preferences and the signed fields from the reply; the
                    // outcome arrives later through onPayResultEvent.
                    IWXAPI api = WXAPIFactory.createWXAPI(mActivity,
                            SPUtils.getPrefString(mActivity, "WeChatAppID", ""));
                    PayReq req = new PayReq();

                    req.appId = object.getString("appid");
                    req.partnerId = object.getString("partnerid");
                    req.prepayId = object.getString("prepayid");
                    req.packageValue = object.getString("package");
                    req.nonceStr = object.getString("noncestr");
                    req.timeStamp = object.getString("timestamp");
                    req.sign = object.getString("sign");

                    api.sendReq(req);
                }


            } else if ("cal_rw".equals(Flag)) {
                mQuery.id(R.id.tv_back_num).text(object.getString("money"));
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    //微信支付回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResultEvent(WXPayEvent event) {
        // Only response code 0 opens the success screen; other codes are ignored here.
        if (event.getRespCode() == 0) {
            jumpPaySuccess();
        }
    }
    //跳转支付成功
    private void jumpPaySuccess(){
        // Starts the success screen without finishing this activity.
        Intent intent = new Intent(this, PaymentSuccessfulActivity.class);
        intent.putExtra("oid", jumpOid);
        startActivity(intent);
    }

    /**
     * Lists mPaymentTypeList; picking a row dismisses the popup and starts the pay request for
     * that type.
     */
    private class SelectPayTypePop extends CenterPopupView implements BaseQuickAdapter.OnItemClickListener {
        public SelectPayTypePop(@NonNull Context context) {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            RecyclerView rvContent = findViewById(R.id.rv_payment_type);
            rvContent.setLayoutManager(new LinearLayoutManager(PaymentByScanningCodeActivity.this));
            // The adapter holds the list as it was when the popup was created.
            PaymentTypeAdapter adapter = new PaymentTypeAdapter(R.layout.item_upgrade_member_payment_type, mPaymentTypeList);
            adapter.setOnItemClickListener(this);
            rvContent.setAdapter(adapter);

            findViewById(R.id.iv_close).setOnClickListener(new OnMultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    dismiss();
                }
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.pop_payment_type;
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
            dismiss();
            Logger.wtf("position: " + position + "\ntype: " + mPaymentTypeList.get(position).getType());
            // Set before any request, because the "pay_msg" reply branch reads payType to choose
            // the payment path.
            payType = mPaymentTypeList.get(position).getType();
            if ("yue".equals(mPaymentTypeList.get(position).getType())) {
                // Balance payments need a password first: a passing check sends the pay request
                // with it, while onCheckError only logs and sends nothing.
                new XPopup.Builder(mActivity).asCustom(new InputPwdPop(mActivity, new InputPwdPop.OnCheckPwdListener() {
                    @Override
                    public void onCheckSucceed(String mPwd) {
                        getPayMessage(mPwd);
                    }


                    @Override
                    public void onCheckError() {
                        Logger.wtf("onCheckError");
                    }
                })).show();
            } else {
                // An empty password is passed, and getPayMessage then leaves payPwd out.
                getPayMessage("");
            }


        }
    }

    /**
     * payV2 blocks until Alipay returns, so it runs on a new thread. Only status "9000" leads to
     * jumpPaySuccess, which is then called from that worker thread.
     */
    private void pay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                PayResult payResult = new PayResult(result);

                String resultStatus = payResult.getResultStatus();
                if (TextUtils.equals(resultStatus, "9000")) {
                    //支付成功
                    jumpPaySuccess();
                }
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Shows the coupon amount button in place of the plain coupon text and its arrow;
     * noShowCouponTip reverses this.
     */
    private void showCouponTip(){
        mSbCoupon.setVisibility(View.VISIBLE);
        mQuery.id(R.id.tv_coupon).visibility(View.GONE);
        mQuery.id(R.id.iv_back_icon).visibility(View.GONE);

    }
    private void noShowCouponTip(){
        mSbCoupon.setVisibility(View.GONE);
        mQuery.id(R.id.tv_coupon).visibility(View.VISIBLE);
        mQuery.id(R.id.iv_back_icon).visibility(View.VISIBLE);
    }

    private class PaymentTypeAdapter extends BaseQuickAdapter<PaymentType, BaseViewHolder> {

        public PaymentTypeAdapter(@LayoutRes int layoutResId, @Nullable List<PaymentType> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, PaymentType item) {
            // Each payment type row shows its icon, name and tips at size 10, and the checked or
            // unchecked drawable according to isCheck.
            ImageUtils.setImage(PaymentByScanningCodeActivity.this, item.getImg(), helper.getView(R.id.iv_payment_type));
            helper.setText(R.id.tv_payment_type, item.getStr())
                    .setText(R.id.tv_payment_type_value, item.getTips());
            ((TextView) helper.getView(R.id.tv_payment_type_value)).setTextSize(10);
            ((ImageView) helper.getView(R.id.iv_payment_type_check)).setImageResource(item.isCheck() ? R.drawable.btn_shop_hg : R.drawable.btn_shop_nor);
        }
    }
}
