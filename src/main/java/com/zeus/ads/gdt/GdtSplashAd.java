/*
 * Shows a splash ad inside a branded frame. show stores the scene and calls init. init records a
 * request event, then calls addSkipView, which inflates a layout into the caller's container and
 * fills it with the app icon, title and description. Only after that does init hand the layout's
 * inner container to SplashAD.fetchAndShowIn. The SDK callbacks hide the logo overlay, forward
 * events to mListener and record analytics. mLoadingAd is shared across init and the callbacks, so
 * each request reports exactly one success or failure event.
 */
package com.zeus.ads.gdt;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.splash.ISplashAd;
import com.zeus.ads.api.splash.ISplashAdListener;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.core.impl.utils.AppUtils;
import com.zeus.log.api.LogUtils;

public class GdtSplashAd implements ISplashAd {

    private static final String TAG = GdtSplashAd.class.getName();

    private ISplashAdListener mListener;
    private String mPosId;
    private ViewGroup mSplashContainer;
    private String mScene;
    private boolean mLoadingAd;
    private String mSplashAdTitle;
    private String mSplashAdDesc;
    private View mLogoView;

    /**
     * An empty or null title falls back to the app's name, and an empty or null description
     * becomes "", so addSkipView always has text to set.
     */
    public GdtSplashAd(Activity act, String posId, String scene, String splashAdTitle, String splashAdDesc) {
        mPosId = posId;
        mScene = scene;
        mSplashAdTitle = splashAdTitle;
        mSplashAdDesc = splashAdDesc;
        if (TextUtils.isEmpty(mSplashAdTitle)) {
            mSplashAdTitle = AppUtils.getAppName(act);
        }
        if (TextUtils.isEmpty(mSplashAdDesc)) {
            mSplashAdDesc = "";
        }
    }

    /**
     * The order here matters: addSkipView must run before fetchAndShowIn, because it assigns
     * mSplashContainer and mLogoView, which the fetch and the callbacks read.
     */
    private void init(Activity act, ViewGroup splashContainer, String currPosId) {
        LogUtils.d(TAG, "[gdt current splash id] " + currPosId);
        // Raised before the request so that whichever of onADLoaded or onNoAD arrives first
        // records the result event. Each of them then clears it, so a later callback records
        // nothing.
        mLoadingAd = true;
        AdsEventInfo adsEventInfo = new AdsEventInfo();
        adsEventInfo.eventName = "sdk_request_ad";
        adsEventInfo.scene = mScene;
        adsEventInfo.adType = AdType.SPLASH;
        adsEventInfo.adPlat = AdPlatform.GDT_AD;
        adsEventInfo.adPosId = mPosId;
        ZeusAdsAnalytics.adEvent(adsEventInfo);
        addSkipView(act, splashContainer);
        SplashAD splashAd = new SplashAD(act, currPosId, new SplashADListener() {
            @Override
            public void onADLoaded(long expireTimestamp) {
                LogUtils.d(TAG, "[gdt splash ad onADLoaded] ");
                // Only the first result after init is counted. For example, if onNoAD has already
                // cleared the flag, a later onADLoaded still notifies the listener but sends no
                // success event.
                if (mLoadingAd) {
                    AdsEventInfo adsEventInfo = new AdsEventInfo();
                    adsEventInfo.eventName = "sdk_request_ad_success";
                    adsEventInfo.scene = mScene;
                    adsEventInfo.adType = AdType.SPLASH;
                    adsEventInfo.adPlat = AdPlatform.GDT_AD;
                    adsEventInfo.adPosId = mPosId;
                    ZeusAdsAnalytics.adEvent(adsEventInfo);
                }
                mLoadingAd = false;
                // Once the ad has loaded, the branded logo overlay is hidden so it does not cover
                // the ad.
                if (mLogoView != null) {
                    mLogoView.setVisibility(View.GONE);
                }
                if (mListener != null) {
                    mListener.onAdLoaded();
                }
            }

            @Override
            public void onADDismissed() {
                LogUtils.d(TAG, "[gdt splash ad onADDismissed] ");
                if (mListener != null) {
                    mListener.onAdClose(AdPlatform.GDT_AD, mScene);
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // The listener hears the error before the failure event is recorded. The flag is
                // cleared whether or not the event is sent.
                LogUtils.e(TAG, "[gdt splash ad onNoAD] code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg());
                if (mListener != null) {
                    mListener.onAdError(adError.getErrorCode(), adError.getErrorMsg());
                }
                if (mLoadingAd) {
                    AdsEventInfo adsEventInfo = new AdsEventInfo();
                    adsEventInfo.eventName = "sdk_request_ad_failed";
                    adsEventInfo.scene = mScene;
                    adsEventInfo.adType = AdType.SPLASH;
                    adsEventInfo.adPlat = AdPlatform.GDT_AD;
                    adsEventInfo.adPosId = mPosId;
                    adsEventInfo.msg = "code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg();
                    ZeusAdsAnalytics.adEvent(adsEventInfo);
                }
                mLoadingAd = false;
            }

            @Override
            public void onADPresent() {
                LogUtils.d(TAG, "[gdt splash ad onADPresent] ");
                // The overlay is hidden here as well, so it goes away even if the presentation
                // callback comes without a prior load callback.
                if (mLogoView != null) {
                    mLogoView.setVisibility(View.GONE);
                }
                if (mListener != null) {
                    mListener.onAdShow(AdPlatform.GDT_AD, mScene);
                }
                AdsEventInfo adsEventInfo = new AdsEventInfo();
                adsEventInfo.eventName = "show_ad";
                adsEventInfo.scene = mScene;
                adsEventInfo.adType = AdType.SPLASH;
                adsEventInfo.adPlat = AdPlatform.GDT_AD;
                adsEventInfo.adPosId = mPosId;
                ZeusAdsAnalytics.adEvent(adsEventInfo);
            }

            @Override
            public void onADExposure() {
                //无实际用处
            }

            @Override
            public void onADClicked() {
                LogUtils.d(TAG, "[gdt splash ad onADClicked] ");
                if (mListener != null) {
                    mListener.onAdClick(AdPlatform.GDT_AD, mScene);
                }
                AdsEventInfo adsEventInfo = new AdsEventInfo();
                adsEventInfo.eventName = "click_ad";
                adsEventInfo.scene = mScene;
                adsEventInfo.adType = AdType.SPLASH;
                adsEventInfo.adPlat = AdPlatform.GDT_AD;
                adsEventInfo.adPosId = mPosId;
                ZeusAdsAnalytics.adEvent(adsEventInfo);
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                //无实际用处
            }
        }, 5000);
        // The ad is rendered into the container found inside the inflated layout, not into the
        // container passed to show.
        splashAd.fetchAndShowIn(mSplashContainer);
    }

    /**
     * Resources are looked up by name in the app's own package. If a name is missing,
     * getIdentifier returns 0, and the inflate or the findViewById calls below fail.
     */
    private void addSkipView(Activity act, ViewGroup splashContainer) {
        LayoutInflater inflater = LayoutInflater.from(act);
        int layoutId = act.getResources().getIdentifier("zeus_ads_gdt_layout_splash", "layout", act.getPackageName());
        // Inflated without a parent. Its layout params are supplied when it is added to
        // splashContainer at the end.
        View skipContainer = inflater.inflate(layoutId, null);
        ImageView splashLogoImage = skipContainer.findViewById(act.getResources().getIdentifier("zeus_ads_gdt_splash_logo", "id", act.getPackageName()));
        // If the icon cannot be read, the error is only printed. The ImageView keeps whatever its
        // layout gives it, and the title and description are still filled.
        try {
            PackageManager pm = act.getPackageManager();
            Drawable drawable = pm.getApplicationIcon(act.getPackageName());
            splashLogoImage.setImageDrawable(drawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextView splashTitleTextView = skipContainer.findViewById(act.getResources().getIdentifier("zeus_ads_gdt_splash_title", "id", act.getPackageName()));
        splashTitleTextView.setText(mSplashAdTitle);
        TextView splashDescTextView = skipContainer.findViewById(act.getResources().getIdentifier("zeus_ads_gdt_splash_desc", "id", act.getPackageName()));
        splashDescTextView.setText(mSplashAdDesc);
        // Set visible here, then hidden again by onADLoaded or onADPresent.
        mLogoView = skipContainer.findViewById(act.getResources().getIdentifier("zeus_ads_gdt_splash_logo_view", "id", act.getPackageName()));
        mLogoView.setVisibility(View.VISIBLE);
        mSplashContainer = skipContainer.findViewById(act.getResources().getIdentifier("zeus_ads_gdt_splash_container", "id", act.getPackageName()));
        // The frame fills the caller's container, so it covers any content underneath until the ad
        // is shown inside it.
        splashContainer.addView(skipContainer, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setAdListener(ISplashAdListener listener) {
        mListener = listener;
    }

    /**
     * The scene given here replaces the one from the constructor for every later event. Each call
     * inflates another frame and starts a new SplashAD request.
     */
    @Override
    public void show(final Activity act, final ViewGroup splashContainer, int placeHolderId, String scene) {
        mScene = scene;
        init(act, splashContainer, mPosId);
    }

    /**
     * Only the listener is dropped. Callbacks from a request already under way still run and still
     * record analytics, but they reach no listener.
     */
    @Override
    public void destroy() {
        mListener = null;
    }

}
