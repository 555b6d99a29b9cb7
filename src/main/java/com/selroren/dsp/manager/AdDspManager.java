/*
 * Walks a list of platform configs for one ad slot in order. On each failure, the next config is
 * handed to a Handler so the ad can be reloaded from it.
 */
package com.selroren.dsp.manager;

import android.os.Handler;

import com.selroren.dsp.config.AdDspConfig;
import com.selroren.dsp.listener.AdDspListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 按顺序轮换一个广告位的各平台配置
 */
public class AdDspManager {
    /**
     * 交给 handler 加载的下一个配置
     */
    public static final int MSG_LOAD_CONFIG = 16;
    private final List<AdDspConfig> configs = new ArrayList<>();
    /**
     * Starts at -1 so the first next() returns element 0.
     */
    private int index = -1;

    /**
     * Copies the list and rewinds, so the next next() starts over from the first entry.
     */
    public void setConfigs(List<AdDspConfig> list) {
        configs.clear();
        configs.addAll(list);
        index = -1;
    }

    /**
     * Past the end it returns null and keeps incrementing; a list of 2 returns entries 0 and 1,
     * then null on every later call.
     */
    public AdDspConfig next() {
        index++;
        return index < configs.size() ? configs.get(index) : null;
    }

    /**
     * 当前平台失败：有下一个配置时交给 handler 加载，没有时整个加载失败
     */
    public void onAdNextConfig(String msg, AdDspListener listener, Handler handler) {
        AdDspConfig config = next();
        if (config != null) {
            // The config rides in msg.obj; BaseAd's handler reads it back for MSG_LOAD_CONFIG and
            // loads it.
            handler.obtainMessage(MSG_LOAD_CONFIG, config).sendToTarget();
        } else if (listener != null) {
            // Reached only after every config has been used up, so msg is the last platform's
            // error.
            listener.onAdFailed(msg);
        }
    }
}
