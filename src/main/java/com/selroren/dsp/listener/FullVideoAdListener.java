/*
 * Adds a video-cached signal to the basic ad events; the nested interface covers player lifecycle
 * events.
 */
package com.selroren.dsp.listener;

/**
 * 全屏视频广告回调
 */
public interface FullVideoAdListener extends AdDspListener {
    void onVideoCached();

    /**
     * 视频播放回调
     */
    interface FullMediaListener {
        void onVideoInit();

        void onVideoLoading();

        /**
         * videoDuration is passed as reported by the player; its unit is not fixed by this
         * interface.
         */
        void onVideoReady(long videoDuration);

        void onVideoStart();

        void onVideoPause();

        void onVideoComplete();

        void onVideoError(String msg);

        void onVideoPageOpen();

        void onVideoPageClose();
    }
}
