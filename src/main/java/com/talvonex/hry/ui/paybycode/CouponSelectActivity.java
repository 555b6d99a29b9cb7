/*
 * Lets the user pick one coupon and returns it to the caller. It posts the optional money and
 * store_id extras to the coupon list endpoint. The reply sets the button backgrounds and the check
 * icon, then fills an outer list with one row per group, and each row nests its own list of
 * coupons. Tapping a coupon marks it in that group's inner adapter and rebuilds the shared result
 * intent. The select button returns that intent with result code 9527 and closes. The chooseIcon
 * field and the intent field are shared between the network reply, the adapters and the click
 * handler.
 */
package com.talvonex.hry.ui.paybycode;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseActivity;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.utils.ImageUtils;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponSelectActivity extends BaseActivity implements NetAccess.NetAccessListener, View.OnClickListener {
    private RecyclerView mRvCoupon;
    private CouponAdapter mCouponAdapter;
    /**
     * Replaced wholesale by the parsed coupon array when the reply arrives; the adapter is built
     * before that.
     */
    private List<CouponListBean> mCouponList;
    /**
     * Stays null until a coupon is tapped, so pressing select first returns no data and the caller
     * ignores the result.
     */
    private Intent intent;

    @Override
    public void createActivity(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_coupon);
    }

    @Override
    public void initData() {
        getViewMessage();
    }

    @Override
    public void initView() {
        mQuery.id(R.id.back).clicked(this);
        mQuery.id(R.id.tv_select).clicked(this);

        // The title extra is optional; when it is empty, the layout's own title text remains.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            mQuery.id(R.id.tv_title).text(getIntent().getStringExtra("title"));
        }

        mRvCoupon = findViewById(R.id.rv_coupon);
        mRvCoupon.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mCouponAdapter = new CouponAdapter(R.layout.item_select_coupon, mCouponList);

        mRvCoupon.setAdapter(mCouponAdapter);


    }

    /**
     * Builds a fresh intent on every tap, so only the last tapped coupon, from whichever group, is
     * returned. For money "5" the bottom label reads "优惠券¥5".
     */
    private void setSelectCoupon(CouponListBean.ListEntity listEntity){
        intent = new Intent();
        intent.putExtra("yhq_id",listEntity.getId());
        intent.putExtra("coupon",listEntity.getMoney());
        mQuery.id(R.id.tv_coupon_num).text("优惠券¥"+listEntity.getMoney());
    }

    private void getViewMessage() {
        Map<String, String> map = new HashMap<>();

        // Each parameter is sent only when its extra is non-empty; with neither, the POST carries
        // an empty map.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("money"))) {
            map.put("money", getIntent().getStringExtra("money"));
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("store_id"))) {
            map.put("store_id", getIntent().getStringExtra("store_id"));
        }


        // The "msg" flag is what onAccessComplete checks to route this reply.
        mQuery.request().setFlag("msg").setParams2(map).byPost(Urls.COUPON_LIST_MSG, this);
    }

    @Override
    public void onAccessComplete(boolean isSuccess, String result, VolleyError error, String Flag) {
        if (NetResult.isSuccess(this, isSuccess, result, error)) {
            JSONObject object = JSONObject.parseObject(result).getJSONObject("data");
            if ("msg".equals(Flag)) {
                Logger.wtf(result);
                ImageUtils.setViewBg(this, object.getString("left_btn_img"), mQuery.id(R.id.tv_coupon_num).getView());
                ImageUtils.setViewBg(this, object.getString("right_btn_img"), mQuery.id(R.id.tv_select).getView());
                // Must be set before setNewData, because binding the inner rows reads chooseIcon
                // for the selected coupon.
                chooseIcon = object.getString("check_img");
                // The reply's coupon field is a JSON array of groups, each mapped onto
                // CouponListBean.
                mCouponList = JSONObject.parseArray(object.getString("coupon"), CouponListBean.class);

                mCouponAdapter.setNewData(mCouponList);
            }
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_select:
                // 9527 is the code PaymentByScanningCodeActivity checks in onActivityResult; a
                // null intent reaches it as null data and is skipped there.
                setResult(resultCode, intent);
                finish();
                break;
        }

    }

    private String chooseIcon;
    private final int resultCode = 9527;

    /**
     * One row per coupon group; the group's coupons are bound into a nested RecyclerView.
     */
    class CouponAdapter extends BaseQuickAdapter<CouponListBean, BaseViewHolder> {

        public CouponAdapter(int layoutResId, @Nullable List<CouponListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder holder, final CouponListBean item) {
            // Groups without coupons are set to GONE, so adapter positions still match the data
            // list.
            if (item.getList() != null && item.getList().size() > 0) {
                holder.getView(R.id.ll_all).setVisibility(View.VISIBLE);
                holder.setText(R.id.tv_item_title, item.getStr());
                RecyclerView rvCoupon = holder.getView(R.id.rv_coupon_item);
                rvCoupon.setLayoutManager(new LinearLayoutManager(CouponSelectActivity.this, RecyclerView.VERTICAL, false));

                // A new inner adapter is created on every bind, so its selectItem starts again at
                // -1 whenever an outer row is rebound, while the intent keeps the last pick.
                rvCoupon.setAdapter(new CouponItemAdapter(R.layout.item_select_coupon_item, item.getList()));

            } else {
                holder.getView(R.id.ll_all).setVisibility(View.GONE);

            }
        }

        /**
         * selectItem is the layout position of the checked coupon in this group, or -1 when none
         * is checked.
         */
        class CouponItemAdapter extends BaseQuickAdapter<CouponListBean.ListEntity, BaseViewHolder> {

            private List<CouponListBean.ListEntity> dataList;
            private int selectItem = -1;

            public CouponItemAdapter(int layoutResId, @Nullable List<CouponListBean.ListEntity> data) {
                super(layoutResId, data);
                dataList = data;

            }

            @Override
            protected void convert(BaseViewHolder helper, CouponListBean.ListEntity item) {
                ImageUtils.setViewBg(CouponSelectActivity.this, item.getBgimg(), helper.getView(R.id.rl_all));

                // The selected row shows the check image from the server; every other row gets the
                // fixed value passed below instead.
                if (helper.getLayoutPosition() == selectItem) {
                    ImageUtils.setImage(CouponSelectActivity.this, chooseIcon, helper.getView(R.id.iv_choose_icon));
                } else {
                    ImageUtils.setImage(CouponSelectActivity.this, "456", helper.getView(R.id.iv_choose_icon));
                }
                helper.setText(R.id.tv_title, item.getName())
                        .setText(R.id.tv_coupon_time, item.getStr())
                        .setText(R.id.tv_coupon_explain, item.getStr1())
                        .setText(R.id.tv_coupon_money, item.getMoney())
                        .setText(R.id.tv_coupon_condition, item.getTips());

                // The position is captured at bind time. The click compares it with selectItem as
                // it is at click time. Example: selectItem 2, tap row 0, so rows 2 and 0 are
                // notified and rebound with swapped icons. Tapping the already selected row does
                // nothing, so a choice can't be cleared here.
                final int itemPosition = helper.getLayoutPosition();
                helper.getView(R.id.rl_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Logger.wtf("selectItem: "+selectItem+"\nitemPosition: "+itemPosition);
                        if (selectItem != itemPosition) {
                            int oldPosition = selectItem;

                            selectItem = itemPosition;
                            // The old row is notified only when one was selected; on the
                            // first pick there is none.
                            if (oldPosition != -1) {
                                notifyItemChanged(oldPosition);
                            }
                            // notifyItemChanged makes convert run again for that row, which
                            // redraws its check icon from selectItem.
                            notifyItemChanged(itemPosition);
                            setSelectCoupon(item);
                        }
                    }
                });

            }
        }
    }
}
