/*
 * Initialises each ad SDK at most once per process. A static flag per SDK is checked before, and
 * set after, the SDK's own init call.
 */
package com.selroren.dsp.manager;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.kwad.sdk.api.KsAdSDK;
import com.sigmob.windad.WindAds;

import mobi.oneway.export.OnewaySdk;

/**
 * 各平台SDK只初始化一次
 */
public class MhAdManagerHolder {
    /**
     * Each flag is set only after its init call returns, so an init that throws is retried on the
     * next call.
     */
    private static boolean owInit, sigMobInit, ttInit, ksInit;

    public static void initOw(Context context, String appId) {
        if (!owInit) {
            OnewaySdk.configure(context, appId);
            owInit = true;
        }
    }

    public static void initSigMob(Context context, String appId, String appKey) {
        if (!sigMobInit) {
            // Unlike the other SDKs, this one also needs the app key.
            WindAds.startWithOptions(context, appId, appKey);
            sigMobInit = true;
        }
    }

    public static void initTt(Context context, String appId) {
        if (!ttInit) {
            TTAdSdk.init(context, appId);
            ttInit = true;
        }
    }

    public static void initKs(Context context, String appId) {
        if (!ksInit) {
            KsAdSDK.init(context, appId);
            ksInit = true;
        }
    }

    /**
     * Returns the manager without checking ttInit, so initTt must have run first.
     */
    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
