/*
 * Wraps a GDT unified interstitial ad as a full-screen video behind IFullScreenVideoAd and tracks
 * its life cycle in the flags mLoading, mReady and mShowing. load() starts one request at a time,
 * guarded by those flags and an 8-second main-thread timeout. The SDK callbacks onADReceive and
 * onNoAD then settle the pending OnAdLoadListener and cancel the timeout. show() plays a loaded ad
 * once, exposure marks it as showing, and closing clears that and queues a fresh load. Each stage
 * also sends an analytics event tagged with the scene, ad type, platform and position id.
 */
package com.zeus.ads.gdt;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.zeus.ads.api.fullscreenvideo.IFullScreenVideoAd;
import com.zeus.ads.api.fullscreenvideo.IFullScreenVideoAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;

/**
 * 广点通插屏视频广告
 */
public class GdtInterstitialVideoAd implements IFullScreenVideoAd {

    private static final String TAG = GdtInterstitialVideoAd.class.getName();

    /**
     * Message code for the load timeout; its only effect is to clear mLoading so a new request may
     * start.
     */
    private static final int LOADING_TIMEOUT = 1;

    private String mPosId;
    private IFullScreenVideoAdListener mListener;
    private String mScene;
    private UnifiedInterstitialAD mInterstitialAd;
    /**
     * True only between onADReceive and show() or exposure, so each received ad can be shown at
     * most once.
     */
    private boolean mReady = false;
    /**
     * True from onADExposure until onADClosed or destroy(); while set, isReady() is false and
     * load() refuses.
     */
    private boolean mShowing = false;
    private boolean mOnReward = false;
    /**
     * Blocks overlapping requests; cleared by onADReceive, onNoAD, exposure or the timeout
     * message.
     */
    private boolean mLoading = false;
    private Handler mHandler;
    /**
     * One-shot listener of the pending load; it is set to null once a load callback has notified
     * it.
     */
    private OnAdLoadListener mOnAdLoadListener;
    /**
     * Marks that this object issued the request, so the success and failure events are sent once
     * per request. The timeout does not clear it, so a late SDK callback is still reported.
     */
    private boolean mLoadingAd;

    public GdtInterstitialVideoAd(Activity activity, String posId) {
        mPosId = posId;

        //1.初始化广告视图
        mInterstitialAd = new UnifiedInterstitialAD(activity, posId, mUnifiedInterstitialADListener);
        //2.设置视频播放策略
        VideoOption videoOption = new VideoOption.Builder().setAutoPlayPolicy(1).setAutoPlayMuted(false).setDetailPageMuted(false).build();
        mInterstitialAd.setVideoOption(videoOption);
        // Bound to the main looper, so the timeout message runs on the main thread whatever thread
        // built this object.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                //加载广告超时处理，防止长期停留在加载中状态
                switch (msg.what) {
                    case LOADING_TIMEOUT: {
                        // Only the flag is reset here; the pending load listener is not notified
                        // by the timeout.
                        mLoading = false;
                    }
                    break;
                }
            }
        };
    }

    @Override
    public void setAdListener(IFullScreenVideoAdListener listener) {
        mListener = listener;
    }

    @Override
    public void setAdScene(String scene) {
        mScene = scene;
    }

    @Override
    public boolean isReady() {
        // The ad is usable only when it is not on screen, not destroyed, and has received an ad
        // that has not yet been shown.
        boolean ready = !mShowing && null != mInterstitialAd && mReady;
        if (ready) {
            LogUtils.d(TAG, "[gdt fullscreen video ad is ready] true");
        }
        return ready;
    }

    @Override
    public void load(OnAdLoadListener listener) {
        if (null != mInterstitialAd) {
            if (mShowing) {
                LogUtils.w(TAG, "[gdt fullscreen video ad is showing] ");
                if (null != listener) {
                    listener.onAdError(-1, "gdt fullscreen video ad is showing");
                }
            } else if (mReady) {
                if (null != listener) {
                    listener.onAdLoaded();
                }
            } else {
                if (mLoading) {
                    LogUtils.w(TAG, "[gdt fullscreen video ad is loading] " + mPosId);
                    if (null != listener) {
                        listener.onAdError(-1, "gdt fullscreen video ad is loading");
                    }
                } else {
                    if (null != mOnAdLoadListener) {
                        // The earlier request timed out unanswered; its caller is told before the
                        // listener is replaced.
                        mOnAdLoadListener.onAdError(-1, "gdt fullscreen video ad load timeout");
                    }
                    mOnAdLoadListener = listener;
                    LogUtils.d(TAG, "[gdt fullscreen video ad posId] " + mPosId);
                    //添加请求广告埋点事件
                    mLoadingAd = true;
                    AdsEventInfo eventInfo = new AdsEventInfo();
                    eventInfo.eventName = "sdk_request_ad";
                    eventInfo.scene = mScene;
                    eventInfo.adType = AdType.FULLSCREEN_VIDEO;
                    eventInfo.adPlat = AdPlatform.GDT_AD;
                    eventInfo.adPosId = mPosId;
                    ZeusAdsAnalytics.adEvent(eventInfo);
                    mInterstitialAd.loadFullScreenAD();
                    if (null != mHandler) {
                        // If neither onADReceive nor onNoAD arrives within 8000 ms, the handler
                        // clears mLoading and load() may be called again.
                        mHandler.sendEmptyMessageDelayed(LOADING_TIMEOUT, 8000L);
                    }
                    mLoading = true;
                }
            }
        } else {
            LogUtils.e(TAG, "[gdt fullscreen video ad is destroy] ");
            if (null != listener) {
                listener.onAdError(-1, "gdt fullscreen video ad is destroy");
            }
        }
    }

    @Override
    public void show(Activity activity, String scene) {
        // The scene is stored even when showing fails, so later callbacks and events use the
        // latest scene.
        mScene = scene;
        // Failure here goes to the ad listener, not to a load listener, because show() has none.
        if (null != mInterstitialAd && mReady) {
            mOnReward = false;
            LogUtils.d(TAG, "[to show gdt fullscreen video ad] ");
            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.eventName = "call_show_ad";
            eventInfo.scene = mScene;
            eventInfo.adType = AdType.FULLSCREEN_VIDEO;
            eventInfo.adPlat = AdPlatform.GDT_AD;
            eventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(eventInfo);
            mInterstitialAd.showFullScreenAD(activity);
            // Cleared at once, so a second show() before exposure fails instead of showing the
            // same ad twice.
            mReady = false;
        } else {
            if (null != mListener) {
                mListener.onAdError(-1, "gdt fullscreen video ad is not ready,please load first.");
            }
        }
    }

    @Override
    public void destroy() {
        // Releases the SDK ad; afterwards load() reports "destroy" and show() reports "not ready".
        if (null != mInterstitialAd) {
            mInterstitialAd.destroy();
            mInterstitialAd = null;
        }
        // If the ad was on screen, a close is reported here so the caller is not left waiting for
        // onAdClose.
        if (mShowing) {
            if (null != mListener) {
                mListener.onAdClose(AdPlatform.GDT_AD, mScene);
            }
            mShowing = false;
        }
        if (null != mHandler) {
            // Drops any pending timeout message so it cannot fire after destroy.
            mHandler.removeCallbacksAndMessages(null);
        }
        // Later SDK callbacks still run but no longer reach the caller.
        mListener = null;
    }

    private UnifiedInterstitialADListener mUnifiedInterstitialADListener = new UnifiedInterstitialADListener() {

        @Override
        public void onADReceive() {
            LogUtils.d(TAG, "[gdt fullscreen video ad onADReceive] ");
            if (null != mHandler) {
                // Cancels the 8-second timeout started by load().
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
            mReady = true;
            //加载成功回调
            if (null != mOnAdLoadListener) {
                mOnAdLoadListener.onAdLoaded();
                mOnAdLoadListener = null;
            }
            if (mLoadingAd) {
                AdsEventInfo eventInfo = new AdsEventInfo();
                eventInfo.eventName = "sdk_request_ad_success";
                eventInfo.scene = mScene;
                eventInfo.adType = AdType.FULLSCREEN_VIDEO;
                eventInfo.adPlat = AdPlatform.GDT_AD;
                eventInfo.adPosId = mPosId;
                ZeusAdsAnalytics.adEvent(eventInfo);
            }
            mLoadingAd = false;
            if (null != mInterstitialAd) {
                // The media listener is attached only after an ad arrives, so video start and
                // finish events refer to this ad.
                mInterstitialAd.setMediaListener(mUnifiedInterstitialMediaListener);
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            LogUtils.e(TAG, "[gdt fullscreen video ad onNoAD] code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg());
            if (null != mHandler) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
            //加载失败回调
            if (null != mOnAdLoadListener) {
                mOnAdLoadListener.onAdError(adError.getErrorCode(), adError.getErrorMsg());
                mOnAdLoadListener = null;
            } else if (null != mListener) {
                mListener.onAdError(adError.getErrorCode(), adError.getErrorMsg());
            }
            if (mLoadingAd) {
                AdsEventInfo eventInfo = new AdsEventInfo();
                eventInfo.eventName = "sdk_request_ad_failed";
                eventInfo.scene = mScene;
                eventInfo.adType = AdType.FULLSCREEN_VIDEO;
                eventInfo.adPlat = AdPlatform.GDT_AD;
                eventInfo.adPosId = mPosId;
                eventInfo.msg = "code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg();
                ZeusAdsAnalytics.adEvent(eventInfo);
            }
            // Reset whether or not an event was sent, so a repeated callback does not log a second
            // failure.
            mLoadingAd = false;
        }

        @Override
        public void onADOpened() {
            LogUtils.d(TAG, "[gdt fullscreen video ad onADOpened] ");
        }

        @Override
        public void onADExposure() {
            // Exposure, not show(), is treated as the moment the ad is on screen.
            LogUtils.d(TAG, "[gdt fullscreen video ad onADExposure] ");
            if (null != mHandler) {
                // Clears any timeout still pending in case exposure is the first callback after a
                // load.
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
            // Cleared again in case the ad reached the screen without going through show().
            mReady = false;
            if (null != mListener) {
                mListener.onAdShow(AdPlatform.GDT_AD, mScene);
            }
            //展示
            mShowing = true;
            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.eventName = "show_ad";
            eventInfo.scene = mScene;
            eventInfo.adType = AdType.FULLSCREEN_VIDEO;
            eventInfo.adPlat = AdPlatform.GDT_AD;
            eventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(eventInfo);
        }

        @Override
        public void onADClicked() {
            LogUtils.d(TAG, "[gdt fullscreen video ad onADClicked] ");
            if (null != mListener) {
                mListener.onAdClick(AdPlatform.GDT_AD, mScene);
            }
            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.eventName = "click_ad";
            eventInfo.scene = mScene;
            eventInfo.adType = AdType.FULLSCREEN_VIDEO;
            eventInfo.adPlat = AdPlatform.GDT_AD;
            eventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(eventInfo);
        }

        @Override
        public void onADLeftApplication() {
            LogUtils.d(TAG, "[gdt fullscreen video ad onADLeftApplication] ");
        }

        @Override
        public void onADClosed() {
            LogUtils.d(TAG, "[gdt fullscreen video ad onADClosed] ");
            // Cleared before onAdClose, so a load() from the caller's close callback or the queued
            // reload is not refused with "is showing".
            mShowing = false;
            if (null != mListener) {
                mListener.onAdClose(AdPlatform.GDT_AD, mScene);
            }
            // 一个广告只能展示一次，请获取新的广告再进行展示
            ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    load(null);
                }
            }, 2000L);
        }

        @Override
        public void onRenderSuccess() {
            LogUtils.d(TAG, "[gdt fullscreen video ad onRenderSuccess] ");
        }

        @Override
        public void onRenderFail() {
            LogUtils.e(TAG, "[gdt fullscreen video ad onRenderFail] ");
        }

        @Override
        public void onVideoCached() {
            LogUtils.d(TAG, "[gdt fullscreen video ad onVideoCached] ");
        }
    };

    private UnifiedInterstitialMediaListener mUnifiedInterstitialMediaListener = new UnifiedInterstitialMediaListener() {
        @Override
        public void onVideoInit() {
            LogUtils.d(TAG, "[gdt fullscreen video ad onVideoInit] ");
        }

        @Override
        public void onVideoLoading() {
            LogUtils.d(TAG, "[gdt fullscreen video ad onVideoLoading] ");
        }

        // The parameter is not used; only the callback itself is logged.
        @Override
        public void onVideoReady(long videoDuration) {
            LogUtils.d(TAG, "[gdt fullscreen video ad onVideoReady] ");
        }

        @Override
        public void onVideoStart() {
            LogUtils.d(TAG, "[gdt fullscreen video ad onVideoStart] ");
            // Forwards video start to the caller; the GDT SDK triggers it for the ad being shown.
            if (null != mListener) {
                mListener.onVideoPlayStart();
            }
        }

        @Override
        public void onVideoPause() {
            LogUtils.d(TAG, "[gdt fullscreen video ad onVideoPause] ");
        }

        @Override
        public void onVideoComplete() {
            LogUtils.d(TAG, "[gdt fullscreen video ad onVideoComplete] ");
            // A finished playback is reported to the caller and also logged as a play_finish
            // event.
            if (null != mListener) {
                mListener.onVideoPlayFinish();
            }
            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.eventName = "play_finish";
            eventInfo.scene = mScene;
            eventInfo.adType = AdType.FULLSCREEN_VIDEO;
            eventInfo.adPlat = AdPlatform.GDT_AD;
            eventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(eventInfo);
        }

        @Override
        public void onVideoError(AdError adError) {
            // Video errors are only logged; the caller is not told and no flag changes.
            LogUtils.d(TAG, "[gdt fullscreen video ad onVideoError] code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg());
        }

        @Override
        public void onVideoPageOpen() {
            LogUtils.d(TAG, "[gdt fullscreen video ad onVideoPageOpen] ");
        }

        @Override
        public void onVideoPageClose() {
            LogUtils.d(TAG, "[gdt fullscreen video ad onVideoPageClose] ");
        }
    };
}
