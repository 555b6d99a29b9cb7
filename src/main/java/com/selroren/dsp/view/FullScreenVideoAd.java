/*
 * Loads and shows one full-screen video ad through the network that the fetched configuration
 * names in adPlatForm: GDT, TT, SIGMOB, ONEWAY or KS. loadFullScreenVideoAD stores the code id and
 * starts the inherited loading. dspAdLoad reads adDspConfig and dispatches to one per-network
 * loader. Each loader stores that network's ad object in the shared fullScreenAD field and maps
 * the network's callbacks onto the common invokeReady, invokeShow, invokeClick, invokeClose and
 * invokeFinish hooks. Each network's load-error callback hands over to adDspManager.onAdNextConfig
 * to try another configuration. showFullScreenVideoAD must come after a load, and it switches on
 * the same platform value to show the stored object.
 */
package com.selroren.dsp.view;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.selroren.dsp.config.AdConstant;
import com.selroren.dsp.listener.FullVideoAdListener;
import com.selroren.dsp.manager.MhAdManagerHolder;
import com.selroren.dsp.utils.HttpUtils;
import com.selroren.dsp.utils.RfUtil;
import com.selroren.dsp.utils.StringToLongUtil;
import com.selroren.dsp.utils.ViewUtils;
import com.selroren.madsdk.util.AppUtil;
import com.selroren.madsdk.util.Log;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.fullscreenvideo.WindFullScreenAdRequest;
import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAd;
import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAdListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mobi.oneway.export.Ad.OWInterstitialAd;
import mobi.oneway.export.AdListener.OWInterstitialAdListener;
import mobi.oneway.export.enums.OnewayAdCloseType;
import mobi.oneway.export.enums.OnewaySdkError;

import org.json.JSONObject;

/**
 * 联盟全屏视频广告
 */
public final class FullScreenVideoAd extends BaseAd {
    public static final String TAG = FullScreenVideoAd.class.getSimpleName();
    /**
     * The GDT, ONEWAY and SIGMOB loaders assign this field before their request finishes, while TT
     * and KS assign it only inside their load callbacks. So a non-null value does not by itself
     * mean the ad is ready to show.
     */
    private Object fullScreenAD;// 可取值TTFullScreenVideoAd，UnifiedInterstitialAD，KsFullScreenVideoAd，WindFullScreenAdRequest，OWInterstitialAd
    /**
     * Every callback checks this for null before using it, so it is optional. It is read when each
     * event fires, so it can be set at any time before playback.
     */
    private FullVideoAdListener.FullMediaListener fullMediaListener;

    public void setFullMediaListener(FullVideoAdListener.FullMediaListener listener) {
        fullMediaListener = listener;
    }

    /**
     * isMute, minDuration and maxDuration are only read by setGdtVideoOption during gdtAdLoad, so
     * they must be set before loading to have any effect.
     */
    private boolean isMute = false;
    private int minDuration = 5;
    private int maxDuration = 60;

    public void setMute(boolean mute) {
        isMute = mute;
    }

    /**
     * FullScreenVideoAd constructor
     *
     * @param context       Activity
     * @param adDspListener #FullVideoAdListener
     */
    public FullScreenVideoAd(Activity context, FullVideoAdListener adDspListener) {
        // Both values go into inherited fields. Later callbacks cast adDspListener to
        // FullVideoAdListener to reach onVideoCached.
        this.adDspListener = adDspListener;
        this.context = context;
        Log.d(TAG, "FullScreenVideoAd init");
    }

    /**
     * 视频最短时长，仅对GDT生效
     *
     * @param minDuration 秒
     */

    public void setMinDuration(int minDuration) {
        // The value is copied into the GDT ad only while it is being built in gdtAdLoad, so a
        // change after that does not reach an ad that is already loading.
        this.minDuration = minDuration;
    }

    /**
     * 视频最长时长，仅对GDT生效
     *
     * @param maxDuration 秒
     */
    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    /**
     * Precondition: fullScreenAD must already hold the newly built UnifiedInterstitialAD.
     * gdtAdLoad calls this after construction and before loadFullScreenAD, so the mute flag and
     * the duration bounds apply to that request.
     */
    private void setGdtVideoOption() {
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(isMute)
                .build();

        ((UnifiedInterstitialAD) fullScreenAD).setVideoOption(videoOption);
        ((UnifiedInterstitialAD) fullScreenAD).setMinVideoDuration(minDuration);
        ((UnifiedInterstitialAD) fullScreenAD).setMaxVideoDuration(maxDuration);
    }


    /**
     * 请求后台 获取广告物料
     *
     * @param codeId String
     */

    public void loadFullScreenVideoAD(String codeId) {
        // The code id goes into the inherited sid before the two inherited calls, so they run with
        // this request's id. The "fullVideo" string is passed to loadConfig.
        sid = codeId;
        loadAd();
        loadConfig("fullVideo");
    }

    /**
     * 在适当的时候  可主动展示全屏广告
     *
     * @param activity ，在tt 中为必要参数
     */

    public void showFullScreenVideoAD(Activity activity) {
        // Nothing stored means nothing to show: the call only logs and returns, and no listener
        // callback fires. For TT and KS this also covers a request that is still loading.
        if (fullScreenAD == null) {
            android.util.Log.e(TAG, "请加载广告后再进行展示 ！ ");
            return;
        }

        // Each case also checks the runtime type of fullScreenAD. An object that does not match
        // the configured platform is silently ignored, and so is any platform outside these five.
        switch (adDspConfig.adPlatForm) {
            case GDT:
                if (fullScreenAD instanceof UnifiedInterstitialAD) {
                    ((UnifiedInterstitialAD) fullScreenAD).showFullScreenAD(activity);
                }
                break;
            case TT:
                if (fullScreenAD instanceof TTFullScreenVideoAd) {
                    ((TTFullScreenVideoAd) fullScreenAD).showFullScreenVideoAd(activity);
                }
                break;
            case SIGMOB:
                if (fullScreenAD instanceof WindFullScreenAdRequest) {
                    // SIGMOB keeps one shared instance and shows by request. If isReady is false
                    // for the request's placement id, nothing is shown and no failure is reported.
                    // An IllegalArgumentException is only printed.
                    WindFullScreenVideoAd windFullScreenVideoAd = WindFullScreenVideoAd.sharedInstance();
                    try {
                        if (windFullScreenVideoAd.isReady(((WindFullScreenAdRequest) fullScreenAD).getPlacementId())) {
                            // The stored context is used here, as in the ONEWAY and KS cases, not
                            // the activity passed to this method.
                            windFullScreenVideoAd.show(context, (WindFullScreenAdRequest) fullScreenAD);

                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case ONEWAY:
                if (fullScreenAD instanceof OWInterstitialAd) {
                    ((OWInterstitialAd) fullScreenAD).show(context);
                }
                break;
            case KS:
                if (fullScreenAD instanceof KsFullScreenVideoAd) {
                    final KsFullScreenVideoAd ksFullScreenVideoAd = (KsFullScreenVideoAd) fullScreenAD;
                    // For KS the interaction listener is attached only at show time, so these
                    // mappings take effect only when showing. An ad that is not enabled reports
                    // invokeFail("video_not_cached") instead of showing.
                    if (ksFullScreenVideoAd.isAdEnable()) {
                        ksFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                invokeClick();
                            }

                            @Override
                            public void onPageDismiss() {
                                invokeClose();
                            }

                            @Override
                            public void onVideoPlayError(int errorCode, int extra) {
                                // The message joins the codes without separators. For example,
                                // errorCode 2 and extra 5 give "error= 2extra5".
                                if (fullMediaListener != null) {
                                    fullMediaListener.onVideoError("error= " + errorCode + "extra" + extra);
                                }
                            }

                            @Override
                            public void onVideoPlayEnd() {
                                // The end of playback is reported to the media listener as
                                // complete and then to the common hooks as finish, in that order.
                                if (fullMediaListener != null) {
                                    fullMediaListener.onVideoComplete();
                                }
                                invokeFinish();
                            }

                            @Override
                            public void onVideoPlayStart() {
                                if (fullMediaListener != null) {
                                    fullMediaListener.onVideoStart();
                                }
                                invokeShow();
                            }

                            @Override
                            public void onSkippedVideo() {
                                // Skipping counts as a close, just as the TT skip callback does.
                                invokeClose();
                            }
                        });
                        ksFullScreenVideoAd.showFullScreenVideoAd(context, null);
                    } else {
                        invokeFail("video_not_cached");
                    }
                }
                break;
            default:
                break;
        }


    }

    /**
     * 按配置的平台加载广告
     */
    @Override
    public void dspAdLoad() {
        // Without a configuration there is no network to use, so the request fails at once with
        // the no-argument invokeFail.
        if (adDspConfig == null) {
            invokeFail();
            return;
        }
        // Only a GDT object is actually closed by close(). Objects from the other networks stay in
        // the field until the new loader overwrites them.
        if (fullScreenAD != null) {
            close();
        }

        // showFullScreenVideoAD must handle the same platforms.
        switch (adDspConfig.adPlatForm) {
            case GDT:
                Log.d(TAG, "GDT way");
                gdtAdLoad();
                break;
            case TT:
                Log.d(TAG, "TT way");
                tTAdLoad();
                break;
            case SIGMOB:
                Log.d(TAG, "SigMob way");
                smAdLoad();
                break;
            case ONEWAY:
                Log.d(TAG, "OneWay way");
                owAdLoad();
                break;
            case KS:
                Log.d(TAG, "KS way");
                ksAdLoad();
                break;
            default:
                // Unknown platform values end the request with a failure and do not move on to
                // another configuration.
                invokeFail("didn't find channel support");
                break;
        }
    }

    /**
     * The ONEWAY SDK is initialised with app_id before the ad object is created. The ad is then
     * built with ad_id as its placement and loaded straight away.
     */
    private void owAdLoad() {
        MhAdManagerHolder.initOw(context, adDspConfig.app_id);
        OWInterstitialAdListener owInterstitialAdListener = new OWInterstitialAdListener() {
            @Override
            public void onAdReady() {
                // Ready and cached are reported together here, because this network gives a single
                // ready callback.
                invokeReady();
                if (adDspListener != null) {
                    ((FullVideoAdListener) adDspListener).onVideoCached();
                }
            }

            @Override
            public void onAdShow(String placementId) {
                invokeShow();
            }

            @Override
            public void onAdClick(String placementId) {
                invokeClick();
            }

            @Override
            public void onAdClose(String placementId, OnewayAdCloseType closeType) {

                invokeClose();
            }

            @Override
            public void onAdFinish(String placementId, OnewayAdCloseType completeType, String reward) {
                invokeFinish();
            }

            @Override
            public void onSdkError(OnewaySdkError errorType, String placementId) {
                // The message carries only the placement id. For example, placement "p1" gives
                // "oneway, error p1". It is reported as an ad error and then used to move to the
                // next configuration.
                String errorMsg = "oneway, error " + placementId;
                Log.d(TAG, errorMsg);
                invokeAdError(errorMsg);
                adDspManager.onAdNextConfig(errorMsg, adDspListener, handler);
            }

        };
        fullScreenAD = new OWInterstitialAd(context, adDspConfig.ad_id, owInterstitialAdListener);
        ((OWInterstitialAd) fullScreenAD).loadAd();
        // The event is reported after the load request has started, as in the KS path. The SIGMOB
        // and TT paths report before their load call.
        HttpUtils.reportEvent(context, "9", adDspConfig);
    }

    /**
     * The SIGMOB SDK uses one shared instance, so each call replaces its listener with one bound
     * to this object. Any Throwable during setup is passed on to the next configuration.
     */
    private void smAdLoad() {
        try {
            Log.d(TAG, adDspConfig.app_id);
            MhAdManagerHolder.initSigMob(context, adDspConfig.app_id, adDspConfig.app_Key);
            final WindFullScreenVideoAd wfsvaInstance = WindFullScreenVideoAd.sharedInstance();
            WindFullScreenVideoAdListener listener = new WindFullScreenVideoAdListener() {

                @Override
                public void onFullScreenVideoAdLoadSuccess(String placementId) {
                    // This network separates the two signals: load success reports cached to the
                    // listener, and preload success reports ready through invokeReady.
                    if (adDspListener != null) {
                        ((FullVideoAdListener) adDspListener).onVideoCached();
                    }
                }

                @Override
                public void onFullScreenVideoAdPreLoadSuccess(String placementId) {
                    invokeReady();
                }

                @Override
                public void onFullScreenVideoAdPreLoadFail(String placementId) {
                    String errorMsg = "sigMob " + placementId;
                    Log.d(TAG, errorMsg);
                    invokeAdError(errorMsg);
                    adDspManager.onAdNextConfig(errorMsg, adDspListener, handler);
                }

                @Override
                public void onFullScreenVideoAdPlayStart(String placementId) {
                    // At play start the media listener gets onVideoInit, not onVideoStart, and
                    // then invokeShow runs.
                    if (fullMediaListener != null) {
                        fullMediaListener.onVideoInit();
                    }
                    invokeShow();
                }

                @Override
                public void onFullScreenVideoAdPlayEnd(String placementId) {
                    invokeFinish();
                }

                @Override
                public void onFullScreenVideoAdClicked(String placementId) {
                    invokeClick();
                }

                @Override
                public void onFullScreenVideoAdClosed(String placementId) {
                    invokeClose();
                }

                @Override
                public void onFullScreenVideoAdLoadError(WindAdError error, String placementId) {
                    // A load error goes straight to the next configuration with the network's
                    // message, without calling invokeAdError first.
                    adDspManager.onAdNextConfig("sig onFullScreenVideoAdLoadError " +
                            error.getMessage(), adDspListener, handler);
                }

                @Override
                public void onFullScreenVideoAdPlayError(WindAdError error, String placementId) {
                    if (fullMediaListener != null) {
                        fullMediaListener.onVideoError(error.getMessage());
                    }
                }

            };
            wfsvaInstance.setWindFullScreenVideoAdListener(listener);
            // ad_id becomes the request's placement id, which showFullScreenVideoAD later passes
            // to isReady. The request object itself is what gets stored in fullScreenAD.
            fullScreenAD = new WindFullScreenAdRequest(adDspConfig.ad_id, "",
                    null);
            HttpUtils.reportEvent(context, "9", adDspConfig);
            wfsvaInstance.loadAd((WindFullScreenAdRequest) fullScreenAD);
        } catch (Throwable throwable) {
            adDspManager.onAdNextConfig("sig, error ", adDspListener, handler);
        }

    }


    /**
     * The TT SDK is initialised with app_id, and an AdNative instance is created for this context.
     * The requested express size is the screen width and height in dp from ViewUtils. The ad
     * object reaches fullScreenAD only through onFullScreenVideoAdLoad.
     */
    private void tTAdLoad() {
        try {
            String codeId = adDspConfig.ad_id;
            MhAdManagerHolder.initTt(context, adDspConfig.app_id);
            TTAdNative ttAdNative = MhAdManagerHolder.get().createAdNative(context);

            //创建广告请求参数AdSlot
            final int expectWidth = ViewUtils.getWidthWithDp(context);
            final int expectHeight = ViewUtils.getHeightWithDp(context);

            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setExpressViewAcceptedSize(expectWidth, expectHeight)
                    .setOrientation(1)
                    .build();

            //请求广告
            HttpUtils.reportEvent(context, "9", adDspConfig);
            ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    // Code and message are joined with a comma, so code 20001 with message "no
                    // fill" gives "tt 20001,no fill".
                    String errorMsg = "tt " + code + "," + message;
                    Log.d(TAG, errorMsg);
                    invokeAdError(errorMsg);
                    adDspManager.onAdNextConfig(errorMsg, adDspListener, handler);

                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {

                    // The ad is stored before invokeReady, so a show call made from the ready
                    // callback finds it. Caching is reported separately, later, in
                    // onFullScreenVideoCached.
                    fullScreenAD = ad;
                    invokeReady();
                    // Both skip and close map to invokeClose. The video bar click is the only
                    // click reported.
                    ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                        @Override
                        public void onAdShow() {
                            invokeShow();
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            invokeClick();
                        }

                        @Override
                        public void onAdClose() {
                            invokeClose();
                        }

                        @Override
                        public void onVideoComplete() {
                            invokeFinish();
                        }

                        @Override
                        public void onSkippedVideo() {
                            invokeClose();
                        }

                    });
                    // The download listener only logs progress under the "DML" tag and does not
                    // reach any of the common hooks.
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            android.util.Log.d("DML", "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                            android.util.Log.d("DML", "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                            android.util.Log.d("DML", "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName);
                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                            android.util.Log.d("DML", "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName);
                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {
                            android.util.Log.d("DML", "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName);
                        }
                    });
                }

                @Override
                public void onFullScreenVideoCached() {
                    if (adDspListener != null) {
                        ((FullVideoAdListener) adDspListener).onVideoCached();
                    }
                }
            });
        } catch (Throwable e) {
            // A Throwable during setup ends the request with invokeFail carrying the exception
            // message, rather than moving to the next configuration.
            e.printStackTrace();
            invokeFail("tt, catch throwable " + e.getMessage());

        }
    }

    private void gdtAdLoad() {
        try {
            Log.d(TAG, "gdtAdLoad " + adDspConfig.app_id + " " + adDspConfig.ad_id);
            // The ad is built with app_id and ad_id, with this listener attached, and it is stored
            // before setGdtVideoOption and loadFullScreenAD use it.
            this.fullScreenAD = new UnifiedInterstitialAD(context, adDspConfig.app_id, adDspConfig.ad_id, new UnifiedInterstitialADListener() {

                @Override
                public void onADReceive() {
                    // The media listener is attached once the ad is received. From then on, every
                    // video event is forwarded to fullMediaListener when one is set.
                    invokeReady();
                    ((UnifiedInterstitialAD) fullScreenAD).setMediaListener(new UnifiedInterstitialMediaListener() {
                        @Override
                        public void onVideoInit() {
                            if (fullMediaListener != null) {
                                fullMediaListener.onVideoInit();
                            }
                        }

                        @Override
                        public void onVideoLoading() {
                            if (fullMediaListener != null) {
                                fullMediaListener.onVideoLoading();
                            }
                        }

                        @Override
                        public void onVideoReady(long videoDuration) {
                            if (fullMediaListener != null) {
                                fullMediaListener.onVideoReady(videoDuration);
                            }
                        }

                        @Override
                        public void onVideoStart() {
                            if (fullMediaListener != null) {
                                fullMediaListener.onVideoStart();
                            }
                        }

                        @Override
                        public void onVideoPause() {
                            if (fullMediaListener != null) {
                                fullMediaListener.onVideoPause();
                            }
                        }

                        @Override
                        public void onVideoComplete() {
                            if (fullMediaListener != null) {
                                fullMediaListener.onVideoComplete();
                            }
                        }

                        @Override
                        public void onVideoError(AdError adError) {
                            if (fullMediaListener != null) {
                                fullMediaListener.onVideoError(adError.getErrorMsg());
                            }
                        }

                        @Override
                        public void onVideoPageOpen() {
                            if (fullMediaListener != null) {
                                fullMediaListener.onVideoPageOpen();
                            }
                        }

                        @Override
                        public void onVideoPageClose() {
                            if (fullMediaListener != null) {
                                fullMediaListener.onVideoPageClose();
                            }
                        }
                    });
                }

                @Override
                public void onNoAD(AdError adError) {
                    // The message has the form "gdt code,message", and it is both reported as an
                    // ad error and passed on to select the next configuration.
                    String errorMsg = "gdt " + adError.getErrorCode() + "," + adError.getErrorMsg();
                    Log.d(TAG, errorMsg);
                    invokeAdError(errorMsg);
                    adDspManager.onAdNextConfig(errorMsg, adDspListener, handler);
                }

                @Override
                public void onADOpened() {

                }

                @Override
                public void onADExposure() {
                    // A chain of reflective reads, using the field names exactly as written,
                    // reaches a map inside the ad object. Its "ad_info" string is parsed into
                    // gMaterialJson and uploaded with the value 1. Any failure in this step is
                    // only logged, and invokeShow still runs afterwards.
                    try {
                        // 通过反射读取SDK内部的广告素材信息
                        Map map = (HashMap) RfUtil.getSuperclassField("a", RfUtil.getField("a",
                                RfUtil.getField("e",
                                        RfUtil.getField("a",
                                                RfUtil.getField("a",
                                                        RfUtil.getField("a", fullScreenAD))))));

                        gMaterialJson = new JSONObject((String) map.get("ad_info"));
                        Log.logd(TAG, "gMaterialJson " + gMaterialJson);
                        // The JSONObject constructor either returns an object or throws, so once
                        // parsing succeeds this check always passes.
                        if (gMaterialJson != null) {
                            HttpUtils.uploadAd(context, adDspConfig, AdConstant.ad_census_url, gMaterialJson, 1);
                        }
                    } catch (Exception e) {
                        Log.e(e.getMessage());
                    }
                    invokeShow();
                }

                @Override
                public void onADClicked() {
                    invokeClick();
                    // This runs only after a successful parse at exposure. The material is
                    // uploaded again with the value 2. When real_adtype is 1, the package named by
                    // pkg_name is launched if it is installed, and register() is called if it is
                    // not. A missing real_adtype defaults to -1, which skips both.
                    if (gMaterialJson != null) {
                        HttpUtils.uploadAd(context, adDspConfig, AdConstant.ad_census_url, gMaterialJson, 2);
                        int real_adtype = gMaterialJson.optInt("real_adtype", -1);
                        String pkg_name = gMaterialJson.optString("pkg_name", "");
                        if (real_adtype == 1) {
                            boolean installed = AppUtil.isInstalled(context, pkg_name);
                            if(!installed){
                               register();
                            } else {
                                AppUtil.startAPP(context, pkg_name);
                            }
                        }
                    }
                }

                @Override
                public void onADLeftApplication() {

                }

                @Override
                public void onADClosed() {
                    // Only the close event reaches the common hooks from here. The opened and
                    // left-application events are ignored.
                    invokeClose();
                }

                @Override
                public void onVideoCached() {
                    ((FullVideoAdListener) adDspListener).onVideoCached();

                }
            });
            setGdtVideoOption();
            HttpUtils.reportEvent(context, "9", adDspConfig);
            ((UnifiedInterstitialAD) this.fullScreenAD).loadFullScreenAD();

        } catch (Throwable throwable) {

        }

    }

    private void ksAdLoad() {
        // The KS SDK is initialised with app_id, and ad_id is parsed to a long by StringToLongUtil
        // to build the scene.
        Log.d(TAG, "ksAdLoad " + adDspConfig.app_id + " " + adDspConfig.ad_id);
        try {
            MhAdManagerHolder.initKs(context, adDspConfig.app_id);
            KsScene scene = new KsScene.Builder(StringToLongUtil.stringParseOfLong(adDspConfig.ad_id)).build();
            KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
                @Override
                public void onError(int errorCode, String errorMsg) {
                    // The message has the form "ks code,message", and it is reported as an ad
                    // error and then passed on to try the next configuration.
                    String msg = "ks " + errorCode + "," + errorMsg;
                    invokeAdError(msg);
                    adDspManager.onAdNextConfig(msg, adDspListener, handler);
                }

                @Override
                public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                    // Ready is signalled before the first ad of the returned list is stored. The
                    // interaction listener is attached later, in showFullScreenVideoAD.
                    invokeReady();
                    fullScreenAD = list.get(0);
                    // Three seconds after the load the handler counts the video as cached.
                    handler.sendEmptyMessageDelayed(MSG_VIDEO_CACHED, 3000);

                }
            });
            // The event is reported once the load request has been issued, while the callback may
            // still be pending.
            HttpUtils.reportEvent(context, "9", adDspConfig);
        } catch (Throwable throwable) {

        }
    }


    /**
     * 关闭广告，仅对gdt平台生效
     */
    private void close() {
        // Only a GDT ad is closed. The field keeps its object, so showFullScreenVideoAD could
        // still find it.
        if (fullScreenAD != null) {
            if (fullScreenAD instanceof UnifiedInterstitialAD) {
                ((UnifiedInterstitialAD) fullScreenAD).close();
            }
        }
    }

    /**
     * 销毁广告，对gdt和oneway平台生效
     */
    private void destroy() {
        // GDT ads are destroyed and the field is cleared. For ONEWAY, destory is called but the
        // field keeps its reference, and the other networks are left untouched.
        if (fullScreenAD != null) {
            if (fullScreenAD instanceof UnifiedInterstitialAD) {
                ((UnifiedInterstitialAD) fullScreenAD).destroy();
                fullScreenAD = null;
            } else if (fullScreenAD instanceof OWInterstitialAd) {
                ((OWInterstitialAd) fullScreenAD).destory();
            }
        }
    }

    /**
     * 混合方式加载广告，此处不处理
     */
    @Override
    public void mhAdLoad(int ecpm) {

    }
}
