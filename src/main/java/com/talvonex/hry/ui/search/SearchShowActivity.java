/*
 * Shows search results for a keyword as one tab per category, each tab a SearchGoodsFragment fed
 * with the keyword and its category. initData reads the type and keyword extras and requests the
 * category list. onAccessComplete passes the reply's data object to setViewMessage, which styles
 * the search bar, builds the pager and tabs, and picks the starting tab. The shared preference
 * pdd_authorize_pop is reset to "0" on each initData. Selecting a buy_pinduoduo tab asks
 * PddAuthorizePopUtil for the authorization popup while that value is still "0".
 */
package com.talvonex.hry.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.flyco.tablayout.SlidingTabLayout;
import com.talvonex.hry.R;
import com.talvonex.hry.dao.BaseFramActivity;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.network.NetResult;
import com.talvonex.hry.network.Urls;
import com.talvonex.hry.utils.ColorUtils;
import com.talvonex.hry.utils.ImageUtils;
import com.talvonex.hry.utils.PddAuthorizePopUtil;
import com.talvonex.hry.utils.SPUtils;
import com.talvonex.hry.utils.TryCatchExceptionString;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.List;

public class SearchShowActivity extends BaseFramActivity implements NetAccess.NetAccessListener, View.OnClickListener {
    private SlidingTabLayout mSltClass;
    private ViewPager mVpClass;


    @Override
    public void createActivity(Bundle savedInstanceState) {
        this.setContentView(R.layout.activity_search_show);
    }

    /**
     * Stays null unless the keyword extra has non-blank text; it is shown in the search bar and
     * handed to each tab's fragment.
     */
    private String mSearchKeyword;

    @Override
    public void initData() {
        SPUtils.setPrefString(this, "pdd_authorize_pop", "0");               //页面重新创建时将拼多多授权弹窗设置为未出现过
        mSltClass = findViewById(R.id.stl_class);
        mVpClass = findViewById(R.id.vp_class);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("type")))            //为空时不进行处理,用于给是否直接选择的标识设置
            type = getIntent().getStringExtra("type");
        // The keyword is kept trimmed: an extra of "  shoes " becomes "shoes", while one of only
        // spaces leaves the field null.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("keyword")) && !TextUtils.isEmpty(getIntent().getStringExtra("keyword").trim()))
            mSearchKeyword = getIntent().getStringExtra("keyword").trim();
        mQuery.id(R.id.tv_search_word).text(mSearchKeyword);

        getViewMessage();
    }

    @Override
    public void initView() {
        mQuery.id(R.id.iv_back).clicked(this);
        mQuery.id(R.id.rl_search).clicked(this);
    }

    /**
     * Posts an empty parameter map with a loading dialog; the category list comes back in
     * onAccessComplete under the flag "msg".
     */
    private void getViewMessage() {
        HashMap<String, String> params = new HashMap<>();
        mQuery.request()
                .setFlag("msg")
                .setParams2(params)
                .showDialog(true)
                .byPost(Urls.SEARCH_INPUT_CLASS, this);
    }

    @Override
    public void onAccessComplete(boolean success, String result, VolleyError error, String flag) {
        if (NetResult.isSuccess(this, success, result, error)) {
            // Any exception while parsing or building the views is logged and not rethrown.
            try {
                if (flag.equals("msg")) {
                    Logger.wtf(result);
                    JSONObject resObj = JSON.parseObject(result);
                    JSONObject dataObj = resObj.getJSONObject("data");
                    setViewMessage(dataObj);
                }
            } catch (Exception e) {
                Logger.wtf(TryCatchExceptionString.getException(e));
            }
        }
    }

    private List<SearchInputBean> mClassList;

    /**
     * Tab colors come from the first category only: its check_color for the indicator and selected
     * text, its color for the other tabs.
     */
    private void setViewMessage(JSONObject dataObj) {
        ImageUtils.setViewBg(SearchShowActivity.this, dataObj.getString("btn_img"), mQuery.id(R.id.tv_search_btn).getView());
        mQuery.id(R.id.tv_search_btn).text(dataObj.getString("btn_str")).textColor(dataObj.getString("btn_strcolor"));
        ImageUtils.setViewBg(SearchShowActivity.this, dataObj.getString("input_img"), mQuery.id(R.id.rl_search).getView());

        mClassList = JSON.parseArray(dataObj.getString("cate"), SearchInputBean.class);
        if (mClassList.size() > 0) {
            mSltClass.setIndicatorColor(ColorUtils.colorStr2Color(mClassList.get(0).getCheck_color()));
            mSltClass.setTextSelectColor(ColorUtils.colorStr2Color(mClassList.get(0).getCheck_color()));
            mSltClass.setTextUnselectColor(ColorUtils.colorStr2Color(mClassList.get(0).getColor()));
        }
        mVpClass.setAdapter(new ViewPagerClassAdapter(getSupportFragmentManager(), mClassList));
        mSltClass.setViewPager(mVpClass);
        // With the limit equal to the tab count, the pager keeps every fragment alive, so
        // switching tabs does not rebuild them.
        mVpClass.setOffscreenPageLimit(mClassList.size());
        // The listener is added before the default tab is chosen below, so moving to a non-zero
        // tab there already fires onPageSelected.
        mVpClass.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // A buy_pinduoduo tab triggers the authorization request only while the
                    // preference is still "0".
                    if (!TextUtils.isEmpty(mClassList.get(position).getSkipUIIdentifier()) && mClassList.get(position).getSkipUIIdentifier().equals("buy_pinduoduo"))
                        if (SPUtils.getPrefString(SearchShowActivity.this, "pdd_authorize_pop", "0").equals("0"))
                            new PddAuthorizePopUtil(SearchShowActivity.this).GetAuthorizeMessage();     //弹出拼多多授权弹窗
                    Logger.wtf("显示的条目：" + position);
                } catch (Exception e) {
                    Logger.wtf(TryCatchExceptionString.getException(e));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Every matching category moves the selection, so the last match wins; with no match the
        // pager stays on tab 0. With no type extra, is_check equal to "1" decides; otherwise the
        // category whose identifier equals the type is chosen.
        for (int x = 0; x < mClassList.size(); x++) {
            if (TextUtils.isEmpty(this.type)) {                    //未传递类型时通过标志位来判断默认选中那一个条目
                if (mClassList.get(x).getIs_check().equals("1")) {
                    mVpClass.setCurrentItem(x);
                    mSltClass.setCurrentTab(x);
                }
            } else {                                            //通过传递类型判断默认选中这一个条目
                if (this.type.equals(mClassList.get(x).getSkipUIIdentifier())) {
                    mVpClass.setCurrentItem(x);
                    mSltClass.setCurrentTab(x);
                }
            }
        }
        // onPageSelected fires only on a change of page, so a buy_pinduoduo category left at
        // position 0 never reaches it. This check asks for the popup in that case, without reading
        // the preference.
        int pos = mVpClass.getCurrentItem();                        //获取当前选择的条目位置
        if (!TextUtils.isEmpty(mClassList.get(pos).getSkipUIIdentifier()) && mClassList.get(pos).getSkipUIIdentifier().equals("buy_pinduoduo") && pos == 0) {
            new PddAuthorizePopUtil(SearchShowActivity.this).GetAuthorizeMessage();     //弹出拼多多授权弹窗
        }
    }

    /**
     * Null or empty when the intent has no usable type extra, which makes the selection loop fall
     * back to is_check.
     */
    private String type;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.rl_search) {
            if (!TextUtils.isEmpty(getIntent().getStringExtra("is_finish"))) {         //带有is_finish标识时直接关闭当前页面
                finish();
            } else {
                // Without is_finish, tapping the search bar opens a new SearchInputActivity on top
                // of this one.
                startActivity(new Intent(SearchShowActivity.this, SearchInputActivity.class));
            }
        }
    }

    /**
     * Builds one fragment per category from the list given at construction; the tab titles come
     * from each category's name.
     */
    private class ViewPagerClassAdapter extends FragmentPagerAdapter {
        private List<SearchInputBean> mList;

        public ViewPagerClassAdapter(FragmentManager fm, List<SearchInputBean> list) {
            super(fm);
            mList = list;
        }

        @Override
        public Fragment getItem(int position) {
            // Each fragment gets the category id as cid, the shared keyword, the category
            // identifier as type and its index as a string, e.g. "2" for the third tab.
            SearchGoodsFragment fragment = new SearchGoodsFragment();
            Bundle bundle = new Bundle();
            bundle.putString("cid", mList.get(position).getId());
            bundle.putString("keyword", mSearchKeyword);
            bundle.putString("type", mList.get(position).getSkipUIIdentifier());
            bundle.putString("position", String.valueOf(position));
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return mList.get(position).getName();
        }
    }
}
