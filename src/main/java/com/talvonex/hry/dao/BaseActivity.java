/*
 * Base activity that fixes a setup order for every screen and offers a shared loading dialog.
 * onCreate prepares mActivity and mQuery, then calls createActivity, initView and initData in that
 * order, so subclasses can rely on views set in createActivity when the later hooks run.
 */
package com.talvonex.hry.dao;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.talvonex.hry.network.MQuery;

public abstract class BaseActivity extends FragmentActivity {
    protected MQuery mQuery;
    protected Activity mActivity;
    private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // Created before createActivity, so subclasses can use it in every hook; its id lookups
        // need setContentView to have run first.
        mQuery = new MQuery(this);
        // Subclasses call setContentView here, before initView binds views and initData starts
        // requests.
        createActivity(savedInstanceState);
        initView();
        initData();
    }

    public abstract void createActivity(Bundle savedInstanceState);

    public abstract void initData();

    public abstract void initView();

    public void showLoadingDialog() {
        // Built on first use and reused, so repeated calls show the same dialog.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setMessage("加载中...");
        }
        mLoadingDialog.show();
    }

    public void dismissLoadingDialog() {
        // Safe to call when the dialog was never shown.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
