/*
 * Screen size in density-independent pixels.
 */
package com.selroren.dsp.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ViewUtils {
    public static int getWidthWithDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Pixels divided by density, with the fraction cut off: 1080 px at density 3.0 gives 360
        // dp, and 1080 px at 2.75 gives 392.
        return (int) (metrics.widthPixels / metrics.density);
    }

    public static int getHeightWithDp(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Same conversion as the width; the value depends on the current orientation.
        return (int) (metrics.heightPixels / metrics.density);
    }
}
