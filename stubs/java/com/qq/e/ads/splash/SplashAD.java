// Stand-in for Tencent GDT's SplashAD (ad services are not rebuilt): an empty posId reports onNoAD;
// any other puts a plain placeholder in the container (a tap on it is the ad's click) and reports
// onADLoaded, onADPresent and onADExposure, on the main thread.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class SplashAD {
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, View skipContainer, String posId, SplashADListener listener, int fetchDelay) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Never ticks or dismisses and ignores skipContainer and fetchDelay here; GDT counts down,
     * then reports onADDismissed.
     */
    public void fetchAndShowIn(final ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onNoAD(new AdError(5004, "no ad for " + posId));
                    return;
                }
                TextView ad = new TextView(container.getContext());
                ad.setText("AD " + posId);
                ad.setBackgroundColor(0xFF3F51B5);
                ad.setTextColor(0xFFFFFFFF);
                ad.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onADClicked();
                    }
                });
                container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                listener.onADLoaded(SystemClock.elapsedRealtime() + 1800000);
                listener.onADPresent();
                listener.onADExposure();
            }
        });
    }
}
