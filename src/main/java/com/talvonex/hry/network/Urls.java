package com.talvonex.hry.network;

/**
 * 接口地址；服务器地址取系统属性 hry.server，默认本机
 */
public class Urls {
    public static final String BASE = System.getProperty("hry.server", "http://127.0.0.1:8080/");
    public static final String APP_CONFIG = BASE + "api/app/config";
}
