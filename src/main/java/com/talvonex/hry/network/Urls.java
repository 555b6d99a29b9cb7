/*
 * Backend API endpoints, all built from one base address.
 */
package com.talvonex.hry.network;

/**
 * 接口地址；服务器地址取系统属性 hry.server，默认本机
 */
public class Urls {
    /**
     * Read once when the class loads; the value must end with a slash because paths are appended
     * directly.
     */
    public static final String BASE = System.getProperty("hry.server", "http://127.0.0.1:8080/");
    public static final String APP_CONFIG = BASE + "api/app/config";
    public static final String STORE_PAY_MAIN = BASE + "api/store/pay_main";
    public static final String CALCULATE_REWARDS = BASE + "api/store/rewards";
    public static final String COUPON_LIST_MSG = BASE + "api/store/coupons";
    public static final String GET_PAY_MESSAGE = BASE + "api/store/pay";
    public static final String PAYMENT_SUCCESSFUL = BASE + "api/store/pay_success";
    public static final String SEARCH_INPUT_CLASS = BASE + "api/search/class";
    public static final String SEARCH_GOODS = BASE + "api/search/goods";
    public static final String PDD_AUTHORIZE_POP_MSG = BASE + "api/pdd/authorize";
    public static final String PDD_AUTHORIZE_POP_SHARE_MSG = BASE + "api/pdd/authorize_share";
}
