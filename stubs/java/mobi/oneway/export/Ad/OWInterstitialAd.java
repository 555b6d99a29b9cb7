// Stand-in for OneWay's ad SDK (ad services are not rebuilt): a load with an empty placement id reports onSdkError,
// any other is ready; show plays the whole video and closes; on the main thread.
package mobi.oneway.export.Ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import mobi.oneway.export.AdListener.OWInterstitialAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

public class OWInterstitialAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final String placementId;
    private final OWInterstitialAdListener listener;

    public OWInterstitialAd(Activity activity, String placementId, OWInterstitialAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        main.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onSdkError(OnewaySdkError.LOAD_ERROR, placementId);
            } else {
                listener.onAdReady();
            }
        });
    }

    public void show(Activity activity) {
        main.post(() -> {
            listener.onAdShow(placementId);
            listener.onAdFinish(placementId, OnewayAdCloseType.COMPLETED, "");
            listener.onAdClose(placementId, OnewayAdCloseType.COMPLETED);
        });
    }

    public void destory() {
    }
}
