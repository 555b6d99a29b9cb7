/*
 * Ad backend endpoints. All three are built from one base address.
 */
package com.selroren.dsp.config;

/**
 * 广告后台地址；地址取系统属性 dsp.server，默认本机
 */
public class AdConstant {
    /**
     * Read once when the class loads, so setting dsp.server later has no effect. The value needs a
     * trailing slash because paths are appended directly.
     */
    public static final String BASE = System.getProperty("dsp.server", "http://127.0.0.1:8080/");
    public static final String ad_config_url = BASE + "api/ad/config";
    public static final String ad_event_url = BASE + "api/ad/event";
    public static final String ad_census_url = BASE + "api/ad/census";
}
