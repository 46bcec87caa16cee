/*
 * Loads and plays a rewarded video ad and reports its lifecycle to a listener and to analytics.
 * load starts a RewardVideoAD request and tracks it with mLoading plus an 8-second timeout message
 * on a main-looper Handler. The outcome goes to a one-shot OnAdLoadListener kept in
 * mOnAdLoadListener. show plays the ad only when it is ready. The callbacks in
 * mRewardVideoAdListener update mReady and mOnReward, forward events to mListener and record
 * analytics. After the ad closes, the reward result is delivered 500 ms later and a fresh load
 * starts 2000 ms later, so the instance keeps reloading itself until destroy clears
 * mRewardVideoAd.
 */
package com.zeus.ads.gdt;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.ads.api.reward.IRewardVideoAd;
import com.zeus.ads.api.reward.IRewardVideoAdListener;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.core.impl.utils.ToastUtils;
import com.zeus.log.api.LogUtils;

import java.util.Map;

public class GdtVideoAd implements IRewardVideoAd {

    private static final String TAG = GdtVideoAd.class.getName();
    private static final int LOADING_TIMEOUT = 1;
    private static final String REWARD_SCENE_PLAY_COMPLETE_TIPS = "观看完整视频获得奖励！";
    private IRewardVideoAdListener mListener;
    private RewardVideoAD mRewardVideoAd;
    private boolean mReady;
    private String mPosId;
    private String mAppId;
    private boolean mOnReward = false;
    private boolean mLoadingAd;
    private String mScene;
    private OnAdLoadListener mOnAdLoadListener;
    private Handler mHandler;
    private boolean mLoading = false;
    private boolean mShowing;

    public GdtVideoAd(Activity act, String posId) {
        mPosId = posId;
        // mRewardVideoAdListener is a field initializer, and Java runs those before the
        // constructor body, so the listener passed here is already set.
        mRewardVideoAd = new RewardVideoAD(act, mPosId, mRewardVideoAdListener, true);
        // The handler runs on the main looper. Its timeout message only clears mLoading, which
        // lets a new load go ahead 8000 ms after a request even if the SDK has not answered.
        mHandler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(@NonNull Message msg) {
                if (msg.what == LOADING_TIMEOUT) {
                    mLoading = false;
                }
            }
        };
    }

    @Override
    public void setAdListener(IRewardVideoAdListener listener) {
        mListener = listener;
    }

    @Override
    public void setAdScene(String scene) {
        mScene = scene;
    }

    @Override
    public boolean isReady() {
        // The same readiness test is used in load and show. mReady is set by onADLoad and cleared
        // by onADShow and onError, and the SDK must also report that the ad is unshown and still
        // valid.
        boolean isReady = mRewardVideoAd != null && mReady && !mRewardVideoAd.hasShown() && mRewardVideoAd.isValid();
        if (isReady) {
            LogUtils.d(TAG, "[gdt video ad is ready] true");
        }
        return isReady;
    }

    /**
     * There are three outcomes. A ready ad is reported as loaded at once. A request still inside
     * its 8-second window is refused with -1. Otherwise a new request is sent. After destroy,
     * every call fails with -1.
     */
    @Override
    public void load(OnAdLoadListener adLoadListener) {
        if (mRewardVideoAd != null) {
            if (mReady && !mRewardVideoAd.hasShown() && mRewardVideoAd.isValid()) {
                if (adLoadListener != null) {
                    adLoadListener.onAdLoaded();
                }
            } else {
                // For example, a second load 3 s after the first gets "loading". A load 9 s after
                // it, once the timeout has cleared mLoading, sends a new request.
                if (mLoading) {
                    LogUtils.w(TAG, "[gdt video ad is loading] " + mPosId);
                    if (adLoadListener != null) {
                        adLoadListener.onAdError(-1, "gdt video ad is loading");
                    }
                } else {
                    // Kept until the first onADLoad or onError, then cleared, so it is called at
                    // most once. One left by a timed-out request is told before it is replaced.
                    if (mOnAdLoadListener != null) {
                        mOnAdLoadListener.onAdError(-1, "gdt video ad load timeout");
                    }
                    mOnAdLoadListener = adLoadListener;
                    LogUtils.d(TAG, "[gdt video ad posId] " + mPosId);
                    // Lets the first onADLoad or onError for this request record one success or
                    // failure event.
                    mLoadingAd = true;
                    AdsEventInfo adsEventInfo = new AdsEventInfo();
                    adsEventInfo.eventName = "sdk_request_ad";
                    adsEventInfo.scene = mScene;
                    adsEventInfo.adType = AdType.VIDEO;
                    adsEventInfo.adPlat = AdPlatform.GDT_AD;
                    adsEventInfo.adPosId = mPosId;
                    ZeusAdsAnalytics.adEvent(adsEventInfo);
                    mRewardVideoAd.loadAD();
                    if (mHandler != null) {
                        // The timeout does not call mOnAdLoadListener. A late onADLoad still
                        // reaches it unless a newer load has told and replaced it.
                        mHandler.sendEmptyMessageDelayed(LOADING_TIMEOUT, 8000);
                    }
                    mLoading = true;
                }
            }
        } else {
            LogUtils.e(TAG, "[gdt video ad is destroy] ");
            if (adLoadListener != null) {
                adLoadListener.onAdError(-1, "gdt video ad is destroy");
            }
        }
    }

    /**
     * The scene is stored before the readiness check, so even the not-ready error path keeps it
     * for later events.
     */
    @Override
    public void show(Activity act, String scene) {
        mScene = scene;
        if (mRewardVideoAd != null && mReady && !mRewardVideoAd.hasShown() && mRewardVideoAd.isValid()) {
            AdsEventInfo adsEventInfo = new AdsEventInfo();
            adsEventInfo.eventName = "call_show_ad";
            adsEventInfo.scene = mScene;
            adsEventInfo.adType = AdType.VIDEO;
            adsEventInfo.adPlat = AdPlatform.GDT_AD;
            adsEventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(adsEventInfo);
            // Cleared before playback so a reward earned in an earlier play cannot carry over into
            // this one.
            mOnReward = false;
            mShowing = false;
            mRewardVideoAd.showAD();
        } else {
            if (mListener != null) {
                mListener.onAdError(-1, "gdt video ad is not ready,please load first.");
            }
        }
    }

    /**
     * With mRewardVideoAd null, isReady returns false and load and show report errors. Removing
     * messages stops a pending timeout from firing after destroy.
     */
    @Override
    public void destroy() {
        if (mRewardVideoAd != null) {
            mRewardVideoAd = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mListener = null;
    }

    private RewardVideoADListener mRewardVideoAdListener = new RewardVideoADListener() {
        @Override
        public void onADShow() {
            LogUtils.d(TAG, "[gdt video ad onADShow] ");
            if (mListener != null) {
                mListener.onAdShow(AdPlatform.GDT_AD, mScene);
            }
            mShowing = true;
            // Cleared as soon as playback starts, so isReady is false during the show even before
            // the SDK marks the ad as shown.
            mReady = false;
            // The tip toast appears only when the stored boolean "adguide" is true.
            if (ZeusStorageManager.getInstance().getBoolean("adguide")) {
                ToastUtils.showToast(REWARD_SCENE_PLAY_COMPLETE_TIPS);
            }
            AdsEventInfo adsEventInfo = new AdsEventInfo();
            adsEventInfo.eventName = "show_ad";
            adsEventInfo.scene = mScene;
            adsEventInfo.adType = AdType.VIDEO;
            adsEventInfo.adPlat = AdPlatform.GDT_AD;
            adsEventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(adsEventInfo);
        }

        @Override
        public void onADExpose() {
            LogUtils.d(TAG, "[gdt video ad onADExpose] ");
        }

        @Override
        public void onADClick() {
            LogUtils.d(TAG, "[gdt video ad onADClick] ");
            if (mListener != null) {
                mListener.onAdClick(AdPlatform.GDT_AD, mScene);
            }
            AdsEventInfo adsEventInfo = new AdsEventInfo();
            adsEventInfo.eventName = "click_ad";
            adsEventInfo.scene = mScene;
            adsEventInfo.adType = AdType.VIDEO;
            adsEventInfo.adPlat = AdPlatform.GDT_AD;
            adsEventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(adsEventInfo);
        }

        @Override
        public void onReward(Map<String, Object> map) {
            LogUtils.d(TAG, "[gdt video ad onReward] ");
            // Either this callback or onVideoComplete sets the reward flag, so either one counts
            // as earning the reward.
            mOnReward = true;
        }

        @Override
        public void onADClose() {
            LogUtils.d(TAG, "[gdt video ad onADClose] ");
            mShowing = false;
            if (mListener != null) {
                mListener.onAdClose(AdPlatform.GDT_AD, mScene);
            }
            // Runs 500 ms after close on the main thread. It reports a reward or a reward failure
            // from mOnReward, then resets the flag.
            ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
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
            }, 500);
            // Preloads the next ad 2000 ms after close. Because the load listener is null, a
            // failure of this reload reaches mListener through onError.
            ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    load(null);
                }
            }, 2000);
        }

        @Override
        public void onVideoComplete() {
            LogUtils.d(TAG, "[gdt video ad onVideoComplete] ");
            if (mListener != null) {
                mListener.onVideoPlayFinish();
            }
            mOnReward = true;
            AdsEventInfo adsEventInfo = new AdsEventInfo();
            adsEventInfo.eventName = "play_finish";
            adsEventInfo.scene = mScene;
            adsEventInfo.adType = AdType.VIDEO;
            adsEventInfo.adPlat = AdPlatform.GDT_AD;
            adsEventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(adsEventInfo);
        }

        @Override
        public void onADLoad() {
            LogUtils.d(TAG, "[gdt video ad onADLoad] ");
            // Cancels the pending timeout so it cannot clear mLoading after this result.
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
            mReady = true;
            // Reported once and then cleared, so a later load finds no earlier listener to tell
            // about a timeout.
            if (mOnAdLoadListener != null) {
                mOnAdLoadListener.onAdLoaded();
                mOnAdLoadListener = null;
            }
            if (mLoadingAd) {
                AdsEventInfo adsEventInfo = new AdsEventInfo();
                adsEventInfo.eventName = "sdk_request_ad_success";
                adsEventInfo.scene = mScene;
                adsEventInfo.adType = AdType.VIDEO;
                adsEventInfo.adPlat = AdPlatform.GDT_AD;
                adsEventInfo.adPosId = mPosId;
                ZeusAdsAnalytics.adEvent(adsEventInfo);
            }
            mLoadingAd = false;
        }

        @Override
        public void onVideoCached() {
            LogUtils.d(TAG, "[gdt video ad onVideoCached] ");
        }

        @Override
        public void onError(AdError adError) {
            LogUtils.e(TAG, "[gdt video ad onError] code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg());
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }
            mLoading = false;
            mReady = false;
            // An error goes to the pending load listener if one is waiting. Otherwise it goes to
            // mListener, which covers failures from the automatic reload after close.
            if (mOnAdLoadListener != null) {
                mOnAdLoadListener.onAdError(adError.getErrorCode(), adError.getErrorMsg());
                mOnAdLoadListener = null;
            } else {
                if (mListener != null) {
                    mListener.onAdError(adError.getErrorCode(), adError.getErrorMsg());
                }
            }
            if (mLoadingAd) {
                AdsEventInfo adsEventInfo = new AdsEventInfo();
                adsEventInfo.eventName = "sdk_request_ad_failed";
                adsEventInfo.scene = mScene;
                adsEventInfo.adType = AdType.VIDEO;
                adsEventInfo.adPlat = AdPlatform.GDT_AD;
                adsEventInfo.adPosId = mPosId;
                adsEventInfo.msg = "code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg();
                ZeusAdsAnalytics.adEvent(adsEventInfo);
            }
            mLoadingAd = false;
        }
    };

}
