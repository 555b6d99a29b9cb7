/*
 * Thin wrappers over android.util.Log. d and logd behave the same; e always uses the "madsdk" tag.
 */
package com.selroren.madsdk.util;

/**
 * 日志
 */
public class Log {
    private static final String TAG = "madsdk";

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null".
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void logd(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, String.valueOf(msg));
    }
}
