package com.talvonex.hry.dao;

/**
 * 带Fragment的页面
 */
public abstract class BaseFramActivity extends BaseActivity {
}
