/*
 * Reads and writes strings in a single private preferences file named "hry"; writes use apply(),
 * so they return at once and reach storage in the background.
 */
package com.talvonex.hry.utils;

import android.content.Context;

public class SPUtils {
    private static final String NAME = "hry";

    public static String getPrefString(Context context, String key, String defValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void setPrefString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
