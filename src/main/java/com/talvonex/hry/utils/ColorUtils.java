/*
 * One static helper that puts a hex colour string into the form Color.parseColor takes.
 */
package com.talvonex.hry.utils;

import android.graphics.Color;

public class ColorUtils {
    /**
     * "FF4343" 或 "#FF4343" 转为颜色值
     */
    public static int colorStr2Color(String color) {
        // "#" is added only when missing, so "FF4343" and "#FF4343" both reach parseColor as
        // "#FF4343"; text that is not a valid colour makes parseColor throw
        // IllegalArgumentException.
        return Color.parseColor(color.startsWith("#") ? color : "#" + color);
    }
}
