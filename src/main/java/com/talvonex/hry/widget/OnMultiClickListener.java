/*
 * Base click listener that forwards a click to onMultiClick only when at least 1000 ms of
 * elapsedRealtime have passed since the last forwarded click.
 */
package com.talvonex.hry.widget;

import android.os.SystemClock;
import android.view.View;

/**
 * 防止连续点击：距上次点击不足1秒时不处理
 */
public abstract class OnMultiClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Starting at -1000 lets the very first click through even when elapsedRealtime is still below
     * 1000.
     */
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        long curClickTime = SystemClock.elapsedRealtime();
        // Measured from the last accepted click, so clicks at 0, 600 and 1100 ms fire at 0 and
        // 1100 only.
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            onMultiClick(v);
        }
    }
}
