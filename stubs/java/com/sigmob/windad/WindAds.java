// Stand-in for SigMob's ad SDK (ad services are not rebuilt): start with the app's id and key.
package com.sigmob.windad;

import android.content.Context;

public class WindAds {
    public static void startWithOptions(Context context, String appId, String appKey) {
    }
}
