/*
 * Loads and shows full-screen interstitial ads from the ad SDK, and reports each step to an
 * IInterstitialAdListener, to a per-request OnAdLoadListener and to ZeusAdsAnalytics. The SDK
 * object is created once in the constructor. load() runs a fixed order of checks before it starts
 * a request, and the SDK callbacks move the flags mLoading, mReady and mShowing forward. A
 * main-thread Handler posts an 8-second timeout that clears only mLoading, so a request that never
 * answers stops blocking new loads. When show() gets isReward, the close grants a reward only if
 * the ad was clicked, and every close schedules an automatic reload two seconds later.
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
import com.qq.e.comm.util.AdError;
import com.zeus.ads.api.interstitial.IInterstitialAd;
import com.zeus.ads.api.interstitial.IInterstitialAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.core.impl.utils.ToastUtils;
import com.zeus.log.api.LogUtils;

public class GdtInterstitialAd implements IInterstitialAd {

    private static final String TAG = GdtInterstitialAd.class.getName();

    private UnifiedInterstitialAD mInterstitialAd;
    private IInterstitialAdListener mListener;
    private String mPosId;
    /**
     * 广告是否ready
     */
    private boolean mReady = false;
    private boolean mIsReward;
    /**
     * 广告是否正在显示
     */
    private boolean mShowing = false;
    /**
     * 广告是否被点击（点击后才发放奖励）
     */
    private boolean mOnReward = false;
    private OnAdLoadListener mOnAdLoadListener;
    private String mScene;
    /**
     * 是否正在加载广告
     */
    private boolean mLoading = false;
    /**
     * Message code of the load timeout; each removeCallbacksAndMessages(null) below also cancels
     * it.
     */
    private static final int LOADING_TIMEOUT = 1;
    private Handler mHandler;
    /**
     * 是否正在加载
     */
    private boolean mLoadingAd;
    private static final String INTERSTITIAL_GUIDE_HINT = "点击广告才能获得奖励！";

    public GdtInterstitialAd(Activity activity, String posId) {
        mPosId = posId;
        mInterstitialAd = new UnifiedInterstitialAD(activity, posId, mUnifiedInterstitialADListener);

        // The video plays with sound, both in the ad and on its detail page.
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayPolicy(1)
                .setAutoPlayMuted(false)
                .setDetailPageMuted(false)
                .build();
        mInterstitialAd.setVideoOption(videoOption);

        // Bound to the main looper, so the timeout message is handled on the UI thread.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (msg.what == LOADING_TIMEOUT) {
                    // Only mLoading is cleared; the pending load listener is left for the next
                    // load() to settle, and mLoadingAd stays set for a late SDK answer.
                    mLoading = false;
                }
            }
        };
    }

    @Override
    public void setAdListener(IInterstitialAdListener listener) {
        mListener = listener;
    }

    @Override
    public void setAdScene(String scene) {
        mScene = scene;
    }

    @Override
    public boolean isReady() {
        boolean isReady = false;
        // An ad counts as ready from onADReceive until show() or onADExposure clears mReady, and
        // never while one is on screen.
        if (!mShowing && mInterstitialAd != null && mReady) {
            LogUtils.d(TAG, "[gdt interstitial ad is ready] true");
            isReady = true;
        }
        return isReady;
    }

    @Override
    public void load(final OnAdLoadListener listener) {
        // Checks run in this order: destroyed, showing, ready, loading; a new SDK request is sent
        // only when all four pass.
        if (mInterstitialAd != null) {
            if (mShowing) {
                LogUtils.w(TAG, "[gdt interstitial ad is showing] ");
                if (listener != null) {
                    listener.onAdError(-1, "gdt interstitial ad is showing");
                }
            } else if (mReady) {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            } else if (mLoading) {
                LogUtils.w(TAG, "[gdt interstitial ad is loading] " + mPosId);
                if (listener != null) {
                    listener.onAdError(-1, "gdt interstitial ad is loading");
                }
            } else {
                // Only one pending load listener exists. Requests made while loading are refused
                // above; one left by a timed-out request is told before it is replaced.
                if (mOnAdLoadListener != null) {
                    mOnAdLoadListener.onAdError(-1, "gdt interstitial ad load timeout");
                }
                mOnAdLoadListener = listener;
                LogUtils.d(TAG, "[gdt interstitial ad posId] " + mPosId);
                mLoadingAd = true;

                AdsEventInfo eventInfo = new AdsEventInfo();
                eventInfo.eventName = "sdk_request_ad";
                eventInfo.scene = mScene;
                eventInfo.adType = AdType.INTERSTITIAL;
                eventInfo.adPlat = AdPlatform.GDT_AD;
                eventInfo.adPosId = mPosId;
                ZeusAdsAnalytics.adEvent(eventInfo);
                mInterstitialAd.loadAD();
                if (mHandler != null) {
                    // 8 * 1000 = 8000 ms; if neither onADReceive nor onNoAD arrives by then,
                    // mLoading drops and a later load() may start a new request.
                    mHandler.sendEmptyMessageDelayed(LOADING_TIMEOUT, 8 * 1000);
                }
                mLoading = true;
            }
        } else {
            LogUtils.e(TAG, "[gdt interstitial ad is destroy] ");
            if (listener != null) {
                listener.onAdError(-1, "gdt interstitial ad is destroy");
            }
        }
    }

    @Override
    public void show(Activity activity, final String scene, final boolean isReward) {
        this.mScene = scene;
        this.mIsReward = isReward;
        // show() needs a prior successful load; the failure here goes to mListener, not to a load
        // listener, and the scene and reward flag are stored either way.
        if (mInterstitialAd != null && mReady) {
            // Cleared on each show, so a click on an earlier ad cannot earn this one's reward.
            mOnReward = false;
            LogUtils.d(TAG, "[to show gdt interstitial ad] ");
            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.eventName = "call_show_ad";
            eventInfo.scene = mScene;
            eventInfo.adType = AdType.INTERSTITIAL;
            eventInfo.adPlat = AdPlatform.GDT_AD;
            eventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(eventInfo);
            mInterstitialAd.show();
            // mReady drops at once, so a second show() before a new load reports the ad as not
            // ready.
            mReady = false;
        } else {
            if (mListener != null) {
                mListener.onAdError(-1, "gdt interstitial ad is not ready," +
                        "please load first.");
            }
        }
    }

    @Override
    public void destroy() {
        // After this, load() reports the ad as destroyed, and nothing here creates it again.
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
            mInterstitialAd = null;
        }
        // A close is reported here only if the ad was on screen; mListener is nulled afterwards,
        // so later SDK callbacks notify nobody.
        if (mShowing) {
            if (mListener != null) {
                mListener.onAdClose(AdPlatform.GDT_AD, mScene);
            }
            mShowing = false;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mListener = null;
    }

    private UnifiedInterstitialADListener mUnifiedInterstitialADListener =
            new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    LogUtils.d(TAG, "[gdt interstitial ad onADReceive] ");
                    // The answer has arrived, so the pending timeout is cancelled and cannot fire
                    // against this ad later.
                    if (mHandler != null) {
                        mHandler.removeCallbacksAndMessages(null);
                    }
                    mLoading = false;
                    mReady = true;
                    // The pending load listener is told once and released, so the next load()
                    // finds none to report as timed out.
                    if (mOnAdLoadListener != null) {
                        mOnAdLoadListener.onAdLoaded();
                        mOnAdLoadListener = null;
                    }

                    if (mLoadingAd) {
                        AdsEventInfo eventInfo = new AdsEventInfo();
                        eventInfo.eventName = "sdk_request_ad_success";
                        eventInfo.scene = mScene;
                        eventInfo.adType = AdType.INTERSTITIAL;
                        eventInfo.adPlat = AdPlatform.GDT_AD;
                        eventInfo.adPosId = mPosId;
                        ZeusAdsAnalytics.adEvent(eventInfo);
                    }
                    mLoadingAd = false;
                }

                @Override
                public void onNoAD(AdError adError) {
                    LogUtils.e(TAG, "[gdt interstitial ad onNoAD] code=" + adError.getErrorCode()
                            + ",msg=" + adError.getErrorMsg());
                    if (mHandler != null) {
                        mHandler.removeCallbacksAndMessages(null);
                    }
                    mLoading = false;
                    // The failure goes to whoever asked for this load; when there is none, as with
                    // the automatic reload through load(null), it goes to the ad listener instead.
                    if (mOnAdLoadListener != null) {
                        mOnAdLoadListener.onAdError(adError.getErrorCode(),
                                adError.getErrorMsg());
                        mOnAdLoadListener = null;
                    } else {
                        if (mListener != null) {
                            mListener.onAdError(adError.getErrorCode(),
                                    adError.getErrorMsg());
                        }
                    }
                    if (mLoadingAd) {
                        AdsEventInfo eventInfo = new AdsEventInfo();
                        eventInfo.eventName = "sdk_request_ad_failed";
                        eventInfo.scene = mScene;
                        eventInfo.adType = AdType.INTERSTITIAL;
                        eventInfo.adPlat = AdPlatform.GDT_AD;
                        eventInfo.adPosId = mPosId;
                        eventInfo.msg = "code=" + adError.getErrorCode()
                                + ",msg=" + adError.getErrorMsg();
                        ZeusAdsAnalytics.adEvent(eventInfo);
                    }
                    mLoadingAd = false;
                }

                @Override
                public void onADOpened() {
                    LogUtils.d(TAG, "[gdt interstitial ad onADOpened] ");
                }

                @Override
                public void onADExposure() {
                    LogUtils.d(TAG, "[gdt interstitial ad onADExposure] ");
                    if (mHandler != null) {
                        mHandler.removeCallbacksAndMessages(null);
                    }
                    mLoading = false;
                    // Cleared here as well, so isReady() and load() never offer an ad that is
                    // already on screen.
                    mReady = false;
                    if (mListener != null) {
                        mListener.onAdShow(AdPlatform.GDT_AD, mScene);
                    }

                    // The guide toast appears only for reward shows, and only when the stored
                    // "adguide" flag is true.
                    if (mIsReward && ZeusStorageManager.getInstance().getBoolean("adguide")) {
                        ToastUtils.showToast(INTERSTITIAL_GUIDE_HINT);
                    }
                    // From here until onADClosed, load() refuses requests and isReady() returns
                    // false.
                    mShowing = true;
                    AdsEventInfo eventInfo = new AdsEventInfo();
                    eventInfo.eventName = "show_ad";
                    eventInfo.scene = mScene;
                    eventInfo.adType = AdType.INTERSTITIAL;
                    eventInfo.adPlat = AdPlatform.GDT_AD;
                    eventInfo.adPosId = mPosId;
                    eventInfo.isReward = mIsReward;
                    ZeusAdsAnalytics.adEvent(eventInfo);
                }

                @Override
                public void onADClicked() {
                    LogUtils.d(TAG, "[gdt interstitial ad onADClicked] ");
                    if (mListener != null) {
                        mListener.onAdClick(AdPlatform.GDT_AD, mScene);
                    }
                    // A click earns the reward; the close callback reads this flag.
                    mOnReward = true;
                    AdsEventInfo eventInfo = new AdsEventInfo();
                    eventInfo.eventName = "click_ad";
                    eventInfo.scene = mScene;
                    eventInfo.adType = AdType.INTERSTITIAL;
                    eventInfo.adPlat = AdPlatform.GDT_AD;
                    eventInfo.adPosId = mPosId;
                    eventInfo.isReward = mIsReward;
                    ZeusAdsAnalytics.adEvent(eventInfo);
                }

                @Override
                public void onADLeftApplication() {
                    LogUtils.d(TAG, "[gdt interstitial ad onADLeftApplication] ");
                }

                @Override
                public void onADClosed() {
                    LogUtils.d(TAG, "[gdt interstitial ad onADClosed] ");
                    // Once cleared, isReady() and load() accept requests again, also from the
                    // caller's onAdClose.
                    mShowing = false;
                    if (mListener != null) {
                        mListener.onAdClose(AdPlatform.GDT_AD, mScene);
                    }
                    // 500 ms after the close, a reward show ends in onAdReward if the ad was
                    // clicked and in onAdRewardFailed if not; other shows get neither. mIsReward
                    // and mOnReward are read when the task runs, not at the moment of closing.
                    ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mIsReward) {
                                if (mOnReward) {
                                    if (mListener != null) {
                                        mListener.onAdReward();
                                    }
                                } else {
                                    if (mListener != null) {
                                        mListener.onAdRewardFailed();
                                    }
                                }
                                mOnReward = false;
                            }
                        }
                    }, 500L);
                    // 2000 ms after the close a reload starts with no load listener, so a failure
                    // reaches mListener through onNoAD and a success is told to no listener,
                    // leaving the ad ready.
                    ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            load(null);
                        }
                    }, 2000L);
                }

                @Override
                public void onRenderSuccess() {
                    LogUtils.d(TAG, "[gdt interstitial ad onRenderSuccess] ");
                }

                @Override
                public void onRenderFail() {
                    LogUtils.e(TAG, "[gdt interstitial ad onRenderFail] ");
                }

                @Override
                public void onVideoCached() {
                    LogUtils.d(TAG, "[gdt interstitial ad onVideoCached] ");
                }
            };
}
