/*
 * Events an ad reports to the caller. onAdFailed and onAdError are separate channels.
 */
package com.selroren.dsp.listener;

/**
 * 广告回调
 */
public interface AdDspListener {
    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdFinish();

    void onAdFailed(String msg);

    void onAdError(String msg);
}
