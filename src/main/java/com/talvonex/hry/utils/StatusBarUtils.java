/*
 * Lets a screen draw under the status bar: one helper makes the bar transparent and extends the
 * layout beneath it, the other moves one view's content down by the bar's height.
 */
package com.talvonex.hry.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class StatusBarUtils {
    /**
     * 状态栏透明，内容延伸到状态栏下
     */
    public static void setStateBarTransparent(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 控件顶部加上状态栏高度的内边距
     */
    public static void setViewPaddingStateBarHeight(Activity activity, int viewId) {
        View view = activity.findViewById(viewId);
        int resId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // If the system has no such dimen the id is 0 and nothing is added; the height is added to
        // the existing top padding, so calling this twice on one view adds it twice.
        int height = resId > 0 ? activity.getResources().getDimensionPixelSize(resId) : 0;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }
}
