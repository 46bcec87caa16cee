/*
 * Shows a banner ad from the ad SDK inside a container supplied by the caller, and reports its
 * life cycle to an IBannerAdListener and to ZeusAdsAnalytics. show() stores the scene and
 * container, creates the UnifiedBannerView on first use, attaches it and starts a load. From then
 * on the SDK drives the inner listener: its receive and exposure callbacks attach the view again,
 * and its close callback tears everything down through destroy(). mLoadingAd keeps request
 * analytics to answers for a loadAd() call, and mShowing keeps onAdClose to one per exposure.
 */
package com.zeus.ads.gdt;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.zeus.ads.api.banner.IBannerAd;
import com.zeus.ads.api.banner.IBannerAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.log.api.LogUtils;

import java.lang.ref.WeakReference;

public class GdtBannerAd implements IBannerAd {

    private static final String TAG = GdtBannerAd.class.getName();

    /**
     * 当前bannerId
     */
    private String mPosId;

    /**
     * Banner view
     */
    private UnifiedBannerView mBannerAd;

    /**
     * 展示banner的Activity，销毁时用来获取WindowManager
     */
    private WeakReference<Activity> mWeakReference;
    private ViewGroup mContainer;

    /**
     * 是否正在加载广告
     */
    private boolean mLoadingAd;
    /**
     * 广告是否正在显示
     */
    private boolean mShowing;
    private IBannerAdListener mListener;
    private String mScene;

    /**
     * The activity argument is not kept; the view is built later in show(), with the activity
     * passed there.
     */
    public GdtBannerAd(Activity activity, String posId) {
        mPosId = posId;
    }

    @Override
    public void setAdListener(IBannerAdListener listener) {
        mListener = listener;
    }

    @Override
    public void setAdScene(String scene) {
        mScene = scene;
    }

    @Override
    public void show(Activity activity, ViewGroup container, String scene) {
        mScene = scene;
        // Cleared here, so destroy() reports onAdClose only once onADExposure has fired for this
        // show.
        mShowing = false;
        mContainer = container;
        mContainer.removeAllViews();
        init(activity, mPosId);
        loadAd();
    }

    /**
     * 初始化
     */
    private void init(Activity activity, String posId) {
        mWeakReference = new WeakReference<>(activity);
        // The view is kept between show calls until hide() or destroy() nulls it, so repeated
        // shows reload the same instance.
        if (null == mBannerAd) {
            mBannerAd = new UnifiedBannerView(activity, posId, mUnifiedBannerADListener);
            mBannerAd.setRefresh(20);
        }
        addContainerView();
    }

    /**
     * 添加Banner view
     */
    private void addContainerView() {
        if (mContainer != null && mBannerAd != null) {
            // removeAllViews comes first because this runs on show and again on every receive and
            // exposure callback, and adding a view that already has a parent throws
            // IllegalStateException.
            mContainer.removeAllViews();
            mContainer.addView(mBannerAd);
            // The container is made visible here because destroy() leaves it GONE.
            mContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载广告
     */
    public void loadAd() {
        if (null != mBannerAd) {
            LogUtils.d(TAG, "[gdt current banner id] " + mPosId);
            // Marks this request so that one success or failure event is logged for it; both
            // callbacks clear the flag.
            mLoadingAd = true;
            mBannerAd.loadAD();
        }
    }


    @Override
    public void hide() {
        // Hiding destroys the SDK view, so the next show() builds and loads a new one.
        destroy();
    }

    @Override
    public void destroy() {
        // Only a banner that reached onADExposure reports a close here; onADClosed clears mShowing
        // before calling in, so that close is not sent twice.
        if (mShowing) {
            mShowing = false;
            if (mListener != null) {
                mListener.onAdClose(AdPlatform.GDT_AD, mScene);
            }
        }
        if (mBannerAd != null) {
            mBannerAd.setVisibility(View.GONE);
            mBannerAd.destroy();
            mBannerAd = null;
        }
        if (mContainer != null) {
            mContainer.setVisibility(View.GONE);
            mContainer.removeAllViews();
            if (mWeakReference != null && mWeakReference.get() != null) {
                // The container is removed through the activity's WindowManager only while it
                // still has a parent; removeView throws when the view was not added through that
                // WindowManager, and the catch absorbs this.
                WindowManager windowManager = (WindowManager) mWeakReference.get().getSystemService(Context.WINDOW_SERVICE);
                if (windowManager != null) {
                    try {
                        if (mContainer.getParent() != null) {
                            windowManager.removeView(mContainer);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // With the container gone, addContainerView() from any later SDK callback does
            // nothing.
            mContainer = null;
        }
        if (mWeakReference != null) {
            mWeakReference.clear();
            mWeakReference = null;
        }
    }

    private UnifiedBannerADListener mUnifiedBannerADListener = new UnifiedBannerADListener() {

        @Override
        public void onADReceive() {
            LogUtils.d(TAG, "[gdt banner ad onADReceive] ");
            if (mListener != null) {
                mListener.onAdLoaded();
            }
            // Only an answer to a loadAd() request logs sdk_request_ad_success; an onADReceive
            // that arrives while the flag is false logs nothing.
            if (mLoadingAd) {
                AdsEventInfo eventInfo = new AdsEventInfo();
                eventInfo.eventName = "sdk_request_ad_success";
                eventInfo.scene = mScene;
                eventInfo.adType = AdType.BANNER;
                eventInfo.adPlat = AdPlatform.GDT_AD;
                eventInfo.adPosId = mPosId;
                ZeusAdsAnalytics.adEvent(eventInfo);
            }
            mLoadingAd = false;
            addContainerView();
        }

        @Override
        public void onNoAD(AdError adError) {
            LogUtils.e(TAG, "[gdt banner ad onNoAD] code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg());
            if (mListener != null) {
                mListener.onAdError(adError.getErrorCode(), adError.getErrorMsg());
            }
            if (mLoadingAd) {
                AdsEventInfo eventInfo = new AdsEventInfo();
                eventInfo.eventName = "sdk_request_ad_failed";
                eventInfo.scene = mScene;
                eventInfo.adType = AdType.BANNER;
                eventInfo.adPlat = AdPlatform.GDT_AD;
                eventInfo.adPosId = mPosId;
                eventInfo.msg = "code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg();
                ZeusAdsAnalytics.adEvent(eventInfo);
            }
            // No retry is started; the unloaded view stays in the container until hide(),
            // destroy() or the next show().
            mLoadingAd = false;
        }

        @Override
        public void onADExposure() {
            LogUtils.d(TAG, "[gdt banner ad onADExposure] ");
            // Set before notifying, so from here on destroy() reports onAdClose.
            mShowing = true;
            addContainerView();
            if (mListener != null) {
                mListener.onAdShow(AdPlatform.GDT_AD, mScene);
            }
            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.eventName = "show_ad";
            eventInfo.scene = mScene;
            eventInfo.adType = AdType.BANNER;
            eventInfo.adPlat = AdPlatform.GDT_AD;
            eventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(eventInfo);
        }

        @Override
        public void onADClicked() {
            LogUtils.d(TAG, "[gdt banner ad onADClicked] ");
            if (mListener != null) {
                mListener.onAdClick(AdPlatform.GDT_AD, mScene);
            }
            AdsEventInfo eventInfo = new AdsEventInfo();
            eventInfo.eventName = "click_ad";
            eventInfo.scene = mScene;
            eventInfo.adType = AdType.BANNER;
            eventInfo.adPlat = AdPlatform.GDT_AD;
            eventInfo.adPosId = mPosId;
            ZeusAdsAnalytics.adEvent(eventInfo);
        }

        @Override
        public void onADLeftApplication() {
        }

        @Override
        public void onADClosed() {
            LogUtils.d(TAG, "[gdt banner ad onADClosed] ");
            if (mListener != null) {
                mListener.onAdClose(AdPlatform.GDT_AD, mScene);
            }
            // Cleared before destroy() so the close just sent is not repeated there.
            mShowing = false;
            destroy();
        }
    };
}
