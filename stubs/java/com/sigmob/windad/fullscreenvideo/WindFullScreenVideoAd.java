// Stand-in for SigMob's ad SDK (ad services are not rebuilt): a load with an empty placement id reports onLoadError,
// any other preloads, loads and is ready; show plays the whole video and closes; on the main thread.
package com.sigmob.windad.fullscreenvideo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sigmob.windad.WindAdError;

import java.util.HashSet;
import java.util.Set;

public class WindFullScreenVideoAd {
    private static final WindFullScreenVideoAd instance = new WindFullScreenVideoAd();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Set<String> ready = new HashSet<>();
    private WindFullScreenVideoAdListener listener;

    public static WindFullScreenVideoAd sharedInstance() {
        return instance;
    }

    public void setWindFullScreenVideoAdListener(WindFullScreenVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(WindFullScreenAdRequest request) {
        String id = request.getPlacementId();
        main.post(() -> {
            if (TextUtils.isEmpty(id)) {
                listener.onFullScreenVideoAdLoadError(new WindAdError("placement id is empty"), id);
            } else {
                ready.add(id);
                listener.onFullScreenVideoAdPreLoadSuccess(id);
                listener.onFullScreenVideoAdLoadSuccess(id);
            }
        });
    }

    public boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public void show(Activity activity, WindFullScreenAdRequest request) {
        String id = request.getPlacementId();
        ready.remove(id);
        main.post(() -> {
            listener.onFullScreenVideoAdPlayStart(id);
            listener.onFullScreenVideoAdPlayEnd(id);
            listener.onFullScreenVideoAdClosed(id);
        });
    }
}
