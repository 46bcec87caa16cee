/*
 * Wraps the GDT express native ad SDK behind INativeAd. load() starts a request for one ad, the
 * SDK listener keeps the returned view as a pending ad, show() moves that view into the caller's
 * container, and hide or the SDK close event removes it and schedules a reload. Three flags carry
 * the shared state: mLoading guards a request in flight and is cleared by an 8 s main-thread
 * timeout, mReady marks a pending view, and mShowing blocks loads and readiness while a view is
 * shown. Each stage also sends an analytics event tagged with scene and position id, and show()
 * needs a prior successful load.
 */
package com.zeus.ads.gdt;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;
import com.zeus.ads.api.nativead.INativeAd;
import com.zeus.ads.api.nativead.INativeAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.ads.api.utils.DimensUtils;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.log.api.LogUtils;

import java.lang.ref.WeakReference;
import java.util.List;

public class GdtNativeAd implements INativeAd {

    private static final String TAG = GdtNativeAd.class.getName();

    private String mPosId;
    private String mScene;
    private ViewGroup mContainer;
    private WeakReference<Activity> mWeakReference;
    private NativeExpressAD mNativeExpressAD;
    /**
     * mNativeExpressADViewTemp holds the loaded view that is not yet shown, and
     * mNativeExpressADView is the view attached to the container. show() moves the first into the
     * second and clears the first.
     */
    private NativeExpressADView mNativeExpressADView, mNativeExpressADViewTemp;
    private INativeAdListener mListener;
    /**
     * Listener for the current load call only. It is nulled once it has been told of success or
     * failure, so each load gets a single answer.
     */
    private OnAdLoadListener mOnAdLoadListener;

    /**
     * mLoading is the in-flight guard that the timeout clears. mLoadingAd marks a request started
     * by load() so its result event is sent once, and it outlives the timeout, so a late SDK
     * answer is still logged.
     */
    private boolean mShowing = false, mLoading = false, mIsVideo, mReady, mLoadingAd;
    private Handler mHandler;
    /**
     * Message code for the load timeout posted by load().
     */
    private static final int LOADING_TIMEOUT = 1;

    public GdtNativeAd(Activity activity, String posId) {
        mPosId = posId;
        mWeakReference = new WeakReference<>(activity);
        // The ad width is half the window width, for example 540 px for a 1080 px window,
        // converted to dp by px2dip inside init.
        init(activity, DimensUtils.getWindowWidth(activity) / 2);

        // Runs on the main looper. The timeout only frees the load guard and does not notify
        // anyone; a waiting load listener is told at the next load() call.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (msg.what == LOADING_TIMEOUT) {
                    mLoading = false;
                }
            }
        };
    }

    private void init(Activity activity, int currentNativeAdWidth) {
        LogUtils.d(TAG, "[gdt native ad init] " + mPosId);
        mNativeExpressAD = new NativeExpressAD(activity, new ADSize(DimensUtils.px2dip(activity, currentNativeAdWidth), ViewGroup.LayoutParams.WRAP_CONTENT), mPosId, new NativeExpressAD.NativeExpressADListener() {

            @Override
            public void onNoAD(AdError adError) {
                String msg = "code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg();
                LogUtils.e(TAG, "[gdt native ad onNoAD] " + msg);
                if (mHandler != null) {
                    // Drops the pending timeout message, so a stale message cannot clear mLoading
                    // in the middle of a later request.
                    mHandler.removeCallbacksAndMessages(null);
                }
                mLoading = false;
                // The load listener takes precedence. The general listener hears the error only
                // when no load listener is waiting, as with the automatic reload, which passes
                // null.
                if (mOnAdLoadListener != null) {
                    mOnAdLoadListener.onAdError(adError.getErrorCode(), adError.getErrorMsg());
                    mOnAdLoadListener = null;
                } else if (mListener != null) {
                    mListener.onAdError(adError.getErrorCode(), adError.getErrorMsg());
                }
                // The failure event is sent only for a request that load() started and that has
                // not been answered yet.
                if (mLoadingAd) {
                    AdsEventInfo adsEventInfo = new AdsEventInfo();
                    adsEventInfo.eventName = "sdk_request_ad_failed";
                    adsEventInfo.scene = mScene;
                    adsEventInfo.adType = AdType.NATIVE;
                    adsEventInfo.adPlat = AdPlatform.GDT_AD;
                    adsEventInfo.adPosId = mPosId;
                    adsEventInfo.msg = msg;
                    ZeusAdsAnalytics.adEvent(adsEventInfo);
                }
                mLoadingAd = false;
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                LogUtils.d(TAG, "[gdt native ad onADLoaded] " + list);
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                }
                mLoading = false;
                if (list != null && !list.isEmpty()) {
                    // Only the first view is used, since load() asks the SDK for one ad.
                    mNativeExpressADViewTemp = list.get(0);
                    if (mNativeExpressADViewTemp != null) {
                        // Pattern type 2 is treated as video here, and only such views get the
                        // media listener.
                        if (mNativeExpressADViewTemp.getBoundData().getAdPatternType() == 2) {//video ad
                            mNativeExpressADViewTemp.setMediaListener(mMediaListener);
                            mIsVideo = true;
                        } else {
                            mIsVideo = false;
                        }
                        LogUtils.d(TAG, "[gdt native ad ready] ");
                        // The view is now pending. isReady() and show() check this flag together
                        // with mNativeExpressADViewTemp.
                        mReady = true;
                        if (mOnAdLoadListener != null) {
                            mOnAdLoadListener.onAdLoaded();
                            mOnAdLoadListener = null;
                        }
                        if (mLoadingAd) {
                            AdsEventInfo adsEventInfo = new AdsEventInfo();
                            adsEventInfo.eventName = "sdk_request_ad_success";
                            adsEventInfo.scene = mScene;
                            adsEventInfo.adType = AdType.NATIVE;
                            adsEventInfo.adPlat = AdPlatform.GDT_AD;
                            adsEventInfo.adPosId = mPosId;
                            ZeusAdsAnalytics.adEvent(adsEventInfo);
                        }
                        mLoadingAd = false;
                        return;//直接退出
                    }
                }
                // Reached on a null or empty list or a null first view. Unlike onNoAD, the general
                // listener is not told here.
                LogUtils.e(TAG, "[load gdt native ad data is null] ");
                if (mOnAdLoadListener != null) {
                    mOnAdLoadListener.onAdError(-1, "load gdt native ad data is null");
                    mOnAdLoadListener = null;
                }
                if (mLoadingAd) {
                    AdsEventInfo adsEventInfo = new AdsEventInfo();
                    adsEventInfo.eventName = "sdk_request_ad_failed";
                    adsEventInfo.scene = mScene;
                    adsEventInfo.adType = AdType.NATIVE;
                    adsEventInfo.adPlat = AdPlatform.GDT_AD;
                    adsEventInfo.adPosId = mPosId;
                    ZeusAdsAnalytics.adEvent(adsEventInfo);
                }
                mLoadingAd = false;
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                LogUtils.e(TAG, "[gdt native ad onRenderFail] ");
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                LogUtils.d(TAG, "[gdt native ad onRenderSuccess] ");
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                LogUtils.d(TAG, "[gdt native ad onADExposure] ");
                // Exposure also clears any pending timeout and both load flags, so a shown ad can
                // never count as loading or ready.
                if (mHandler != null) {
                    mHandler.removeCallbacksAndMessages(null);
                }
                mLoading = false;
                mReady = false;
                if (mListener != null) {
                    mListener.onAdShow(AdPlatform.GDT_AD, mScene);
                }
                // show() has already set this flag. Setting it again keeps load() refusing until
                // the ad is hidden.
                mShowing = true;
                AdsEventInfo adsEventInfo = new AdsEventInfo();
                adsEventInfo.eventName = "show_ad";
                adsEventInfo.scene = mScene;
                adsEventInfo.adType = AdType.NATIVE;
                adsEventInfo.adPlat = AdPlatform.GDT_AD;
                adsEventInfo.adPosId = mPosId;
                ZeusAdsAnalytics.adEvent(adsEventInfo);
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                LogUtils.d(TAG, "[gdt native ad onADClicked] ");
                // A click clears readiness, so the same ad cannot be reported ready again.
                mReady = false;
                if (mListener != null) {
                    mListener.onAdClick(AdPlatform.GDT_AD, mScene);
                }
                AdsEventInfo adsEventInfo = new AdsEventInfo();
                adsEventInfo.eventName = "click_ad";
                adsEventInfo.scene = mScene;
                adsEventInfo.adType = AdType.NATIVE;
                adsEventInfo.adPlat = AdPlatform.GDT_AD;
                adsEventInfo.adPosId = mPosId;
                ZeusAdsAnalytics.adEvent(adsEventInfo);
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                // An SDK close takes the same path as hide(), including the close callback and the
                // automatic reload.
                hideNativeAd();
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
            }
        });
        mNativeExpressAD.setVideoOption(new VideoOption.Builder().setAutoPlayPolicy(1)
                .setAutoPlayMuted(false)         // 自动播放时，视频默认是否是静音
                .setDetailPageMuted(false)       // 视频详情页的初始声音状态
                .build());
    }

    /**
     * Every callback is empty. This listener is attached only to views whose pattern type is 2.
     */
    private NativeExpressMediaListener mMediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long videoDuration) {
        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError error) {
        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
        }

        @Override
        public void onVideoCached(NativeExpressADView nativeExpressADView) {
        }
    };

    @Override
    public void setAdListener(INativeAdListener listener) {
        mListener = listener;
    }

    @Override
    public void setAdScene(String scene) {
        mScene = scene;
    }

    @Override
    public boolean isReady() {
        // Ready means a pending view exists, its load succeeded, nothing is showing and destroy()
        // has not run.
        boolean ready = !mShowing && mNativeExpressAD != null && mNativeExpressADViewTemp != null && mReady;
        if (ready) {
            LogUtils.d(TAG, "[gdt native ad is ready] true");
        }
        return ready;
    }

    @Override
    public void load(OnAdLoadListener loadListener) {
        // The checks run in this order: destroyed, showing, already loaded, loading. A pending ad
        // answers success at once without a new request.
        if (mNativeExpressAD == null) {
            LogUtils.e(TAG, "[gdt native ad is destroy] ");
            if (loadListener != null) {
                loadListener.onAdError(-1, "gdt native ad is destroy");
            }
            return;
        }
        if (mShowing) {
            LogUtils.w(TAG, "[gdt native ad is showing] ");
            if (loadListener != null) {
                loadListener.onAdError(-1, "gdt native ad is showing");
            }
            return;
        }
        if (mNativeExpressADViewTemp != null && mReady) {
            if (loadListener != null) {
                loadListener.onAdLoaded();
            }
            return;
        }
        if (mLoading) {
            LogUtils.w(TAG, "[gdt native ad is loading] " + mPosId);
            if (loadListener != null) {
                loadListener.onAdError(-1, "gdt native ad is loading");
            }
            return;
        }
        // Only one load listener is held; a second load while loading is refused, so this is not
        // overwritten mid-request. One left by a timed-out request is told before it is replaced.
        if (mOnAdLoadListener != null) {
            mOnAdLoadListener.onAdError(-1, "gdt native ad load timeout");
        }
        mOnAdLoadListener = loadListener;
        LogUtils.d(TAG, "[gdt native ad posId] " + mPosId);
        mLoadingAd = true;
        AdsEventInfo adsEventInfo = new AdsEventInfo();
        adsEventInfo.eventName = "sdk_request_ad";
        adsEventInfo.scene = mScene;
        adsEventInfo.adType = AdType.NATIVE;
        adsEventInfo.adPlat = AdPlatform.GDT_AD;
        adsEventInfo.adPosId = mPosId;
        ZeusAdsAnalytics.adEvent(adsEventInfo);
        // Requests exactly one ad, then arms the 8000 ms timeout. If no SDK callback arrives
        // within 8 s, mLoading clears and the next load() proceeds, first telling the old listener
        // "timeout".
        mNativeExpressAD.loadAD(1);
        if (mHandler != null) {
            mHandler.sendEmptyMessageDelayed(LOADING_TIMEOUT, 8000);
        }
        mLoading = true;
    }

    @Override
    public void show(Activity activity, ViewGroup container, String scene) {
        mContainer = container;
        mScene = scene;
        // Needs a pending view from a successful load. Otherwise the error goes to the general
        // listener, since show() takes no listener of its own.
        if (mNativeExpressAD != null && mNativeExpressADViewTemp != null && mReady) {
            if (mContainer != null) {
                LogUtils.d(TAG, "[to show gdt native ad] ");
                AdsEventInfo adsEventInfo = new AdsEventInfo();
                adsEventInfo.eventName = "call_show_ad";
                adsEventInfo.scene = mScene;
                adsEventInfo.adType = AdType.NATIVE;
                adsEventInfo.adPlat = AdPlatform.GDT_AD;
                adsEventInfo.adPosId = mPosId;
                ZeusAdsAnalytics.adEvent(adsEventInfo);
                // Any view shown before is destroyed before the pending view replaces it.
                if (mNativeExpressADView != null) {
                    mNativeExpressADView.destroy();
                }
                mNativeExpressADView = mNativeExpressADViewTemp;
                mContainer.removeAllViews();
                mContainer.setVisibility(View.VISIBLE);
                // The view is rendered and then added centered at its wrap-content size.
                mNativeExpressADView.render();
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                mContainer.addView(mNativeExpressADView, layoutParams);
                // mShowing is set right away rather than at exposure, so load() and isReady()
                // refuse from this moment.
                mShowing = true;
                mReady = false;
                // Clearing the pending view means a new load() is needed before the next show().
                mNativeExpressADViewTemp = null;
            } else if (mListener != null) {
                mListener.onAdError(-1, "gdt native ad container is null.");
            }
        } else if (mListener != null) {
            mListener.onAdError(-1, "gdt native ad is not ready,please load first.");
        }
    }

    @Override
    public void hide() {
        hideNativeAd();
    }

    public void hideNativeAd() {
        // The container is always emptied and hidden, even when nothing is showing.
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }
        // The close callback, the view teardown and the reload happen only when an ad was showing,
        // so repeated hide calls report the close once.
        if (mShowing) {
            mShowing = false;
            mReady = false;
            if (mNativeExpressADView != null) {
                mNativeExpressADView.destroy();
                mNativeExpressADView = null;
            }
            LogUtils.d(TAG, "[gdt native ad close] ");
            if (mListener != null) {
                mListener.onAdClose(AdPlatform.GDT_AD, mScene);
            }
            // 自动刷新
            ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    load(null);
                }
            }, 2 * 1000);
        }
    }

    @Override
    public void destroy() {
        // Both the shown view and the pending view are destroyed before the SDK object is dropped.
        if (mNativeExpressADView != null) {
            mNativeExpressADView.destroy();
            mNativeExpressADView = null;
        }
        if (mNativeExpressADViewTemp != null) {
            mNativeExpressADViewTemp.destroy();
            mNativeExpressADViewTemp = null;
        }
        if (mNativeExpressAD != null) {
            mNativeExpressAD = null;
        }
        // Runs after the views are nulled but before mListener is cleared, so a showing ad still
        // reports its close. The reload it schedules then finds mNativeExpressAD null and returns
        // early.
        hideNativeAd();
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
            mContainer = null;
        }
        mShowing = false;
        if (mWeakReference != null) {
            mWeakReference.clear();
            mWeakReference = null;
        }
        if (mHandler != null) {
            // Removes the pending load-timeout message from the main-thread handler.
            mHandler.removeCallbacksAndMessages(null);
        }
        mListener = null;
    }
}
