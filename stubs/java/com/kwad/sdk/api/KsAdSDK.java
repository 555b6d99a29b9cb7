// Stand-in for Kuaishou's (KS) ad SDK (ad services are not rebuilt): init, then the load manager.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    private static final KsLoadManager loadManager = new KsLoadManager();

    public static void init(Context context, String appId) {
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }
}
