/*
 * Shared base for ad views. loadAd resets state and creates a main-thread Handler. loadConfig
 * fetches the slot's platform list on a worker thread, then on the main thread hands it to an
 * AdDspManager and calls dspAdLoad with the first config. When a subclass's platform fails, it can
 * pass the failure to AdDspManager.onAdNextConfig, which posts the next config back to this
 * handler so dspAdLoad runs again. Results reach the caller only through the null-checked invoke
 * helpers.
 */
package com.selroren.dsp.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selroren.dsp.config.AdConstant;
import com.selroren.dsp.config.AdDspConfig;
import com.selroren.dsp.listener.AdDspListener;
import com.selroren.dsp.listener.FullVideoAdListener;
import com.selroren.dsp.manager.AdDspManager;
import com.selroren.dsp.utils.HttpUtils;
import com.selroren.madsdk.util.AppUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告基类：向后台获取广告位的平台配置，按顺序加载，并把结果转给调用方的回调
 */
public abstract class BaseAd {
    /**
     * 快手广告加载3秒后视为视频已缓存
     */
    public static final int MSG_VIDEO_CACHED = 17;
    /**
     * Activity used to register the install receiver and, in subclasses, to load ads.
     */
    protected Activity context;
    protected AdDspListener adDspListener;
    /**
     * Slot id sent as "sid" when fetching configs and quoted in the default failure message.
     */
    protected String sid;
    /**
     * Config currently being tried; reassigned before each dspAdLoad and null once the list is
     * exhausted or empty.
     */
    protected AdDspConfig adDspConfig;
    protected AdDspManager adDspManager;
    protected Handler handler;
    /**
     * Ad material JSON; register reads its pkg_name, so it must be set before register runs.
     */
    protected JSONObject gMaterialJson;

    /**
     * Must run before loadConfig, which captures the manager and handler it creates.
     */
    protected void loadAd() {
        adDspConfig = null;
        gMaterialJson = null;
        adDspManager = new AdDspManager();
        // Bound to the main looper, so dspAdLoad always runs on the UI thread, whether it starts
        // from a message or from loadConfig.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // MSG_LOAD_CONFIG comes from AdDspManager.onAdNextConfig and carries the next
                // config to try.
                if (msg.what == AdDspManager.MSG_LOAD_CONFIG) {
                    adDspConfig = (AdDspConfig) msg.obj;
                    dspAdLoad();
                } else if (msg.what == MSG_VIDEO_CACHED && adDspListener instanceof FullVideoAdListener) {
                    ((FullVideoAdListener) adDspListener).onVideoCached();
                }
            }
        };
    }

    /**
     * 在后台线程获取 sid 与 type 的平台配置，回到主线程后加载第一个
     */
    protected void loadConfig(final String type) {
        // Captured now so that a later loadAd replacing these fields does not change which manager
        // and handler this request reports to.
        final AdDspManager manager = adDspManager;
        final Handler configHandler = handler;
        final Map<String, String> params = new HashMap<>();
        params.put("sid", sid);
        params.put("type", type);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<AdDspConfig> configs = new ArrayList<>();
                try {
                    // If post returns null, new JSONObject(null) throws, the catch logs it, and
                    // configs stays empty.
                    JSONArray list = new JSONObject(HttpUtils.post(AdConstant.ad_config_url, params)).getJSONObject("data").getJSONArray("list");
                    for (int i = 0; i < list.length(); i++) {
                        AdDspConfig config = new AdDspConfig();
                        // optInt yields 0 for a missing platform, which AdPlatForm.of maps to
                        // UNKNOWN.
                        config.adPlatForm = AdDspConfig.AdPlatForm.of(list.getJSONObject(i).optInt("platform"));
                        config.app_id = list.getJSONObject(i).optString("app_id");
                        config.ad_id = list.getJSONObject(i).optString("ad_id");
                        config.app_Key = list.getJSONObject(i).optString("app_key");
                        configs.add(config);
                    }
                } catch (Exception e) {
                    com.selroren.madsdk.util.Log.e("config " + sid + ": " + e);
                }
                // Moves back to the main thread so setConfigs, next and dspAdLoad run on the same
                // thread as the handler's messages.
                configHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        manager.setConfigs(configs);
                        // With an empty list this is null, so dspAdLoad must handle a null
                        // adDspConfig.
                        adDspConfig = manager.next();
                        dspAdLoad();
                    }
                });
            }
        }).start();
    }

    /**
     * Every invoke helper checks adDspListener first, so a null listener just drops the event.
     */
    protected void invokeReady() {
        if (adDspListener != null) {
            adDspListener.onAdReady();
        }
    }

    protected void invokeShow() {
        if (adDspListener != null) {
            adDspListener.onAdShow();
        }
    }

    protected void invokeClick() {
        if (adDspListener != null) {
            adDspListener.onAdClick();
        }
    }

    protected void invokeClose() {
        if (adDspListener != null) {
            adDspListener.onAdClose();
        }
    }

    protected void invokeFinish() {
        if (adDspListener != null) {
            adDspListener.onAdFinish();
        }
    }

    protected void invokeFail() {
        // Default failure text, used when no config produced an ad.
        invokeFail("no ad config for " + sid);
    }

    protected void invokeFail(String msg) {
        if (adDspListener != null) {
            adDspListener.onAdFailed(msg);
        }
    }

    protected void invokeAdError(String msg) {
        if (adDspListener != null) {
            adDspListener.onAdError(msg);
        }
    }

    /**
     * 等待广告推广的应用安装完成后打开它
     */
    protected void register() {
        // optString falls back to "" when pkg_name is absent.
        final String pkgName = gMaterialJson.optString("pkg_name", "");
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        // Package broadcasts carry a package: URI, so the filter needs this scheme to match them.
        filter.addDataScheme("package");
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // For package:com.example.app, getSchemeSpecificPart gives com.example.app.
                if (intent.getData() != null && pkgName.equals(intent.getData().getSchemeSpecificPart())) {
                    // Unregisters after the first matching install, so the app is launched only
                    // once.
                    context.unregisterReceiver(this);
                    AppUtil.startAPP(c, pkgName);
                }
            }
        }, filter);
    }

    /**
     * Loads an ad from adDspConfig; called once per config tried.
     */
    public abstract void dspAdLoad();

    public abstract void mhAdLoad(int ecpm);
}
