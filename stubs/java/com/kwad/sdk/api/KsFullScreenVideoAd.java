// Stand-in for Kuaishou's (KS) ad SDK (ad services are not rebuilt): an ad stays enabled for 30 minutes after its load;
// show plays the whole video and dismisses the page, on the main thread.
package com.kwad.sdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class KsFullScreenVideoAd {
    private final long loadedAt = SystemClock.elapsedRealtime();
    private FullScreenVideoAdInteractionListener listener;

    public boolean isAdEnable() {
        return SystemClock.elapsedRealtime() - loadedAt < 30 * 60 * 1000;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onVideoPlayStart();
            listener.onVideoPlayEnd();
            listener.onPageDismiss();
        });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }
}
