/*
 * Fixed push credentials for this build, exposed only through getters.
 */
package com.talvonex.hry;

/**
 * 本版本的第三方配置
 */
public class UrlConstant {
    private static final String UM_PUSH_APP_KEY = "5fedc17834f03298ddfb6dc3";
    private static final String UM_PUSH_MESSAGE_SECRET = "8d41b068574b01c6235dda9fb580b12a";

    public static String getUmPushAppKey() {
        return UM_PUSH_APP_KEY;
    }

    public static String getUmPushMessageSecret() {
        return UM_PUSH_MESSAGE_SECRET;
    }
}
