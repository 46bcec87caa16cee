/*
 * Shows a native express ad from the NativeExpressAD SDK as a dialog interstitial. The constructor
 * builds a white FrameLayout with an ad container and a hidden close button, puts it in a
 * GdtNativeInterstitialAdDialog, and registers one SDK listener. load() requests one ad and arms a
 * timeout. onADLoaded caches the first view and answers the pending OnAdLoadListener. show() moves
 * that cached view into the container, renders it and opens the dialog; exposure, click and close
 * callbacks report to the IInterstitialAdListener and to ZeusAdsAnalytics. hideNativeAd() tears
 * the shown view down, settles the reward after 500 ms and reloads after 2000 ms, while mLoading,
 * mReady and mShowing decide what load(), isReady() and show() accept.
 */
package com.zeus.ads.gdt;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;
import com.zeus.ads.api.interstitial.IInterstitialAd;
import com.zeus.ads.api.interstitial.IInterstitialAdListener;
import com.zeus.ads.api.plugin.AdPlatform;
import com.zeus.ads.api.plugin.AdType;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.ads.api.utils.DimensUtils;
import com.zeus.ads.impl.analytics.api.ZeusAdsAnalytics;
import com.zeus.ads.impl.analytics.api.entity.AdsEventInfo;
import com.zeus.core.impl.ZeusSDK;
import com.zeus.core.impl.storage.ZeusStorageManager;
import com.zeus.core.impl.utils.ToastUtils;
import com.zeus.log.api.LogUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/*
 * 广点通 原生插屏
 */
public class GdtNativeInterstitialAd implements IInterstitialAd {

    private static final String TAG = GdtNativeInterstitialAd.class.getName();

    /**
     * The only message code mHandler handles: load() sends it delayed, and every SDK load result
     * and destroy() remove it before it fires.
     */
    private static final int LOADING_TIMEOUT = 1;//加载超时

    /**
     * Toasted at exposure only for a reward show, and only when the stored boolean "adguide" is
     * true.
     */
    private static final String INTERSTITIAL_GUIDE_HINT = "点击广告才能获得奖励！";// 激励视频 引导提示

    /**
     * Created at the end of the constructor, after init() has registered the SDK listener, which
     * is why every callback null-checks it.
     */
    private Handler mHandler;

    /**
     * The caller of the request in flight. Each path that answers it sets it to null, so it hears
     * one result from this class; load() tells a leftover one of a timeout before storing a new
     * one.
     */
    private OnAdLoadListener mOnAdLoadListener;

    /**
     * Held weakly so this object does not keep the activity reachable; read only by
     * activityIsAlive() and cleared by destroy().
     */
    private WeakReference<Activity> mWeakReference;

    private String mPosId;
    /**
     * Set by setAdScene() and overwritten by every show() call; copied into each analytics event
     * and listener callback.
     */
    private String mScene;

    private IInterstitialAdListener mListener;

    /**
     * Null after destroy(); load() treats null as destroyed and show() as not ready.
     */
    private NativeExpressAD mNativeExpressAD;

    /**
     * show() hands this view over to mNativeExpressADView and then clears it, so one loaded ad is
     * shown at most once.
     */
    private NativeExpressADView mNativeExpressADViewTemp;// 缓存 广告，有数据的广告View
    private NativeExpressADView mNativeExpressADView; //展示在页面上的 广告View
    private FrameLayout mContainer;
    /**
     * The close button: hidden until exposure or 2 seconds after the dialog opens, and a tap runs
     * hideNativeAd().
     */
    private ImageView mImageView;
    private boolean mIsReward;//展示激励视频
    /**
     * Set for each loaded ad; when true a click dismisses the dialog after 600 ms and the media
     * listener reopens it when the video page closes.
     */
    private boolean mIsVideo;

    private GdtNativeInterstitialAdDialog mAdDialog;

    private boolean mShowing = false;//广告正在展示中

    /**
     * True from the moment load() sends a request until the first SDK result for it; it gates the
     * request success and failure analytics so each request logs one outcome.
     */
    private boolean mLoadingAd;

    /**
     * Set by a click, reset when the dialog opens and after the reward is settled; hideNativeAd()
     * uses it to pick onAdReward or onAdRewardFailed.
     */
    private boolean mOnReward = false;

    /**
     * True once an ad has loaded; cleared by show(), exposure, a click and hideNativeAd().
     */
    private boolean mReady;

    /**
     * True while a request is outstanding; load() refuses a second request until a result arrives
     * or the timeout clears it.
     */
    private boolean mLoading = false;

    /**
     * The activity must be non-null, since it is dereferenced for resources and view creation.
     */
    public GdtNativeInterstitialAd(Activity activity, String posId) {
        mPosId = posId;
        mWeakReference = new WeakReference<>(activity);

        //初始化 插屏视图
        FrameLayout adView = new FrameLayout(activity);
        // White backdrop behind the ad inside the transparent dialog window.
        adView.setBackgroundColor(Color.WHITE);
        //关闭按钮
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DimensUtils.dip2px(activity.getApplicationContext(), 20), DimensUtils.dip2px(activity.getApplicationContext(), 20));
        // Only horizontal gravity is set, so FrameLayout places the 20 dp square button at the top
        // right.
        layoutParams.gravity = Gravity.RIGHT;
        //原生广告容器
        mContainer = new FrameLayout(activity);
        adView.addView(mContainer);
        //关闭按钮
        mImageView = new ImageView(activity);
        mImageView.setVisibility(View.GONE);
        // Resolved by name at runtime from the activity's package; getIdentifier returns 0 when no
        // such drawable exists.
        int identifier = activity.getResources().getIdentifier("zeus_ads_gdt_native_close", "drawable", activity.getPackageName());
        mImageView.setImageResource(identifier);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap takes the same path as the SDK's onADClosed callback.
                hideNativeAd();
            }
        });
        // Added after the container, so the button is drawn above the ad.
        adView.addView(mImageView, layoutParams);

        //弹出窗口
        initDialog(activity, adView);

        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int screenWidthPixels = dm.widthPixels;//屏幕宽度
        //默认尺寸
        int currentNativeAdWidth = screenWidthPixels * 3 / 4;

        // Runs before mHandler exists; the SDK callbacks tolerate that with their null checks.
        init(activity, currentNativeAdWidth);

        // The only message is the load timeout; it just clears mLoading so a later load() can send
        // a new request. The pending mOnAdLoadListener and mLoadingAd stay as they are, so a late
        // SDK result can still reach that listener unless load() replaces it.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                if (msg.what == LOADING_TIMEOUT){
                    mLoading = false;
                }
            }
        };
    }

    /**
     * 初始化 插屏弹窗
     *
     * @param activity
     * @param adView
     */
    private void initDialog(Activity activity, FrameLayout adView) {
        // With a null view no dialog is made, and every later use of mAdDialog is null-checked.
        if (adView != null) {
            mAdDialog = new GdtNativeInterstitialAdDialog(activity);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Wrap-content size and centre gravity let the dialog size itself to the ad and keep
            // it centred.
            layoutParams.gravity = Gravity.CENTER;
            mAdDialog.addContentView(adView, layoutParams);
        }
    }

    /**
     * The width goes in as dp and the height as ViewGroup.LayoutParams.WRAP_CONTENT; for example
     * 810 px at density 3 becomes 270 dp. The listener below handles every load and display result
     * for this object.
     */
    private void init(final Activity act, int currentNativeAdWidth) {
        LogUtils.d(TAG, "[gdt native ad init] " + mPosId);
        mNativeExpressAD = new NativeExpressAD(act, new ADSize(DimensUtils.px2dip(act, currentNativeAdWidth), ViewGroup.LayoutParams.WRAP_CONTENT), mPosId, new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                LogUtils.d(TAG, "[gdt native interstitial ad onADLoaded] " + list);
                if(mHandler != null){
                    // A result arrived, so the pending timeout is cancelled and mLoading is
                    // cleared at once.
                    mHandler.removeCallbacksAndMessages(null);
                }
                mLoading = false;
                if (list != null && !list.isEmpty()) {
                    // Only the first view is used; load() asks for a single ad.
                    mNativeExpressADViewTemp = list.get(0);//暂存广告
                    if (mNativeExpressADViewTemp != null) {
                        // 2 为视频类广告
                        if(mNativeExpressADViewTemp.getBoundData().getAdPatternType() == 2){
                            // The media listener is attached only to video ads, which is what lets
                            // onVideoPageClose reopen the dialog after a click dismissed it.
                            mNativeExpressADViewTemp.setMediaListener(mMediaListener);
                            mIsVideo = true;
                        }else{
                            mIsVideo = false;
                        }
                        LogUtils.d(TAG, "[gdt native interstitial ad ready] ");
                        mReady = true;
                        // Answered once, then dropped so no later callback reaches it.
                        if (mOnAdLoadListener != null) {
                            mOnAdLoadListener.onAdLoaded();
                            mOnAdLoadListener = null;
                        }
                        // Logged only for a request started by load(), and the flag is cleared so
                        // a repeated callback does not log again.
                        if (mLoadingAd) {
                            AdsEventInfo info = new AdsEventInfo();
                            info.eventName = "sdk_request_ad_success";
                            info.scene = mScene;
                            info.adType = AdType.NATIVE_INTERSTITIAL;
                            info.adPlat = AdPlatform.GDT_AD;
                            info.adPosId = mPosId;
                            ZeusAdsAnalytics.adEvent(info);
                        }
                        mLoadingAd = false;
                    } else {
                        // A null first element is handled the same way as an empty list below.
                        LogUtils.e(TAG, "[load gdt native interstitial ad data is null] ");
                        if (mOnAdLoadListener != null) {
                            mOnAdLoadListener.onAdError(-1, "load gdt native interstitial ad data is null");
                            mOnAdLoadListener = null;
                        }
                        if (mLoadingAd) {
                            AdsEventInfo info = new AdsEventInfo();
                            info.eventName = "sdk_request_ad_failed";
                            info.scene = mScene;
                            info.adType = AdType.NATIVE_INTERSTITIAL;
                            info.adPlat = AdPlatform.GDT_AD;
                            info.adPosId = mPosId;
                            ZeusAdsAnalytics.adEvent(info);
                        }
                        mLoadingAd = false;
                    }
                } else {
                    LogUtils.e(TAG, "[load gdt native interstitial ad data is null] ");
                    if (mOnAdLoadListener != null) {
                        mOnAdLoadListener.onAdError(-1, "load gdt native interstitial ad data is null");
                        mOnAdLoadListener = null;
                    }
                    if (mLoadingAd) {
                        AdsEventInfo info = new AdsEventInfo();
                        info.eventName = "sdk_request_ad_failed";
                        info.scene = mScene;
                        info.adType = AdType.NATIVE_INTERSTITIAL;
                        info.adPlat = AdPlatform.GDT_AD;
                        info.adPosId = mPosId;
                        ZeusAdsAnalytics.adEvent(info);
                    }
                    mLoadingAd = false;
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView adView) {
                LogUtils.d(TAG, "[gdt native interstitial ad onRenderFail] ");
            }

            @Override
            public void onRenderSuccess(NativeExpressADView adView) {
                LogUtils.d(TAG, "[gdt native interstitial ad onRenderSuccess] ");
            }

            @Override
            public void onADExposure(NativeExpressADView adView) {
                LogUtils.d(TAG, "[gdt native interstitial ad onADExposure] ");
                if(mHandler != null){
                    mHandler.removeCallbacksAndMessages(null);
                }
                mLoading = false;
                mReady = false;
                if (mListener != null) {
                    mListener.onAdShow(AdPlatform.GDT_AD, mScene);
                }
                if(mIsReward && ZeusStorageManager.getInstance().getBoolean("adguide")){
                    ToastUtils.showToast(INTERSTITIAL_GUIDE_HINT);
                }
                mShowing = true;
                AdsEventInfo info = new AdsEventInfo();
                info.eventName = "show_ad";
                info.scene = mScene;
                info.adType = AdType.NATIVE_INTERSTITIAL;
                info.adPlat = AdPlatform.GDT_AD;
                info.adPosId = mPosId;
                info.isReward = mIsReward;
                ZeusAdsAnalytics.adEvent(info);
                if( mImageView != null){
                    mImageView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onADClicked(NativeExpressADView adView) {
                LogUtils.d(TAG, "[gdt native interstitial ad onADClicked] ");
                mReady = false;
                if (mListener != null) {
                    mListener.onAdClick(AdPlatform.GDT_AD, mScene);
                }
                mOnReward = true;
                AdsEventInfo info = new AdsEventInfo();
                info.eventName = "click_ad";
                info.scene = mScene;
                info.adType = AdType.NATIVE_INTERSTITIAL;
                info.adPlat = AdPlatform.GDT_AD;
                info.adPosId = mPosId;
                info.isReward = mIsReward;
                ZeusAdsAnalytics.adEvent(info);

                // For video ads the dialog is dismissed 600 ms after a click and mShowing becomes
                // false without onAdClose; a later hideNativeAd() then skips the close, reward and
                // reload steps unless onVideoPageClose reopened the dialog first.
                if(mIsVideo){
                    ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if(mAdDialog != null && mAdDialog.isShowing()) {
                                mAdDialog.dismiss();
                                mShowing = false;
                            }
                        }
                    },600);
                }
            }

            @Override
            public void onADClosed(NativeExpressADView adView) {
                hideNativeAd();
            }

            @Override
            public void onADLeftApplication(NativeExpressADView adView) {

            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.e(TAG, "[gdt native interstitial ad onNoAD] code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg());
                if(mHandler != null){
                    mHandler.removeCallbacksAndMessages(null);
                }
                mLoading = false;
                if (mOnAdLoadListener != null) {
                    mOnAdLoadListener.onAdError(adError.getErrorCode(), adError.getErrorMsg());
                    mOnAdLoadListener = null;
                } else if (mListener != null) {
                    mListener.onAdError(adError.getErrorCode(), adError.getErrorMsg());
                }
                if (mLoadingAd) {
                    AdsEventInfo info = new AdsEventInfo();
                    info.eventName = "sdk_request_ad_failed";
                    info.scene = mScene;
                    info.adType = AdType.NATIVE_INTERSTITIAL;
                    info.adPlat = AdPlatform.GDT_AD;
                    info.adPosId = mPosId;
                    // Unlike the other request events, the failure event carries the SDK's code
                    // and message.
                    info.msg = "code=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg();
                    ZeusAdsAnalytics.adEvent(info);
                }
                mLoadingAd = false;
            }
        });
        // Set once for every ad this object loads; videos play with sound both in the ad and on
        // the detail page.
        mNativeExpressAD.setVideoOption(
                new VideoOption.Builder()
                        .setAutoPlayPolicy(1)
                        .setAutoPlayMuted(false)
                        .setDetailPageMuted(false)
                        .build());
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
        if (!mShowing && mNativeExpressAD != null && mNativeExpressADViewTemp != null && mReady) {
            LogUtils.d(TAG, "[gdt native interstitial ad is ready] true");
            isReady = true;
        }
        return isReady;
    }

    @Override
    public void load(OnAdLoadListener listener) {
        if (mNativeExpressAD != null) {
            if (mShowing) {
                LogUtils.w(TAG, "[gdt native interstitial ad is showing] ");
                if (listener != null) {
                    listener.onAdError(-1, "gdt native interstitial ad is showing");
                }
            } else if (mNativeExpressADViewTemp != null && mReady) {
                if (listener != null) {
                    listener.onAdLoaded();
                }
            } else {
                if (mLoading) {
                    LogUtils.w(TAG, "[gdt native interstitial ad is loading] " + mPosId);
                    if (listener != null) {
                        listener.onAdError(-1, "gdt native interstitial ad is loading");
                    }
                } else {
                    if (mOnAdLoadListener != null) {
                        // Left by a request that timed out; told before it is replaced.
                        mOnAdLoadListener.onAdError(-1, "gdt native interstitial ad load timeout");
                    }
                    mOnAdLoadListener = listener;

                    LogUtils.d(TAG, "[gdt native interstitial ad posId] " + mPosId);
                    // Marks this as a real request so the first SDK result logs its success or
                    // failure event.
                    mLoadingAd = true;
                    AdsEventInfo info = new AdsEventInfo();
                    info.eventName = "sdk_request_ad";
                    info.scene = mScene;
                    info.adType = AdType.NATIVE_INTERSTITIAL;
                    info.adPlat = AdPlatform.GDT_AD;
                    info.adPosId = mPosId;
                    ZeusAdsAnalytics.adEvent(info);

                    mNativeExpressAD.loadAD(1);

                    if(mHandler != null) {
                        // 8 * 1000 = 8000 ms; with no result by then, the handler clears mLoading
                        // so a new request may be sent.
                        mHandler.sendEmptyMessageDelayed(LOADING_TIMEOUT, 8 * 1000);//设置 加载超时
                    }

                    mLoading = true;
                }
            }
        } else {
            LogUtils.e(TAG, "[gdt native interstitial ad is destroy] ");
            if (listener != null) {
                listener.onAdError(-1, "gdt native interstitial ad is destroy");
            }
        }
    }

    @Override
    public void show(Activity act, String scene, boolean isReward) {
        mScene = scene;
        mIsReward = isReward;
        if (mNativeExpressAD != null && mNativeExpressADViewTemp != null && mReady) {
            if (mContainer != null) {
                LogUtils.d(TAG, "[to show gdt native interstitial ad] ");
                AdsEventInfo info = new AdsEventInfo();
                info.eventName = "call_show_ad";
                info.scene = mScene;
                info.adType = AdType.NATIVE_INTERSTITIAL;
                info.adPlat = AdPlatform.GDT_AD;
                info.adPosId = mPosId;
                ZeusAdsAnalytics.adEvent(info);
                if (mNativeExpressADView != null) {
                    // The view from the previous show is released before the field is reused.
                    mNativeExpressADView.destroy();
                }
                mNativeExpressADView = mNativeExpressADViewTemp;
                // Emptied so the container holds only the new ad.
                mContainer.removeAllViews();
                mContainer.setVisibility(View.VISIBLE);
                // 渲染原生广告
                mNativeExpressADView.render();
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                mContainer.addView(mNativeExpressADView, layoutParams);

                // Marked before the dialog opens so that isReady() and load() refuse while the ad
                // is up.
                mShowing = true;
                mReady = false;

                // The dialog opens only if the activity still exists and is not finishing; else the
                // show fails and the ad is not left showing.
                if (mAdDialog != null && !mAdDialog.isShowing() && activityIsAlive()) {
                    // The reward starts unearned for this show; only a click after this point
                    // earns it.
                    mOnReward = false;
                    mAdDialog.show();
                    //延迟展示广告关闭按钮，防止误触
                    ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if( mImageView != null){
                                mImageView.setVisibility(View.VISIBLE);
                            }
                        }
                    },2000);
                } else if (!activityIsAlive()) {
                    mShowing = false;
                    if (mListener != null) {
                        mListener.onAdError(-1, "gdt native interstitial ad activity is finishing.");
                    }
                }

                //广告缓存清空
                mNativeExpressADViewTemp = null;
            } else {
                if (mListener != null) {
                    mListener.onAdError(-1, "gdt native interstitial ad container is null.");
                }
            }
        } else {
            if (mListener != null) {
                mListener.onAdError(-1, "gdt native interstitial ad is not ready,please load first.");
            }
        }
    }

    /**
     * False after destroy() clears the reference, once the activity is collected, or while it is
     * finishing.
     */
    private boolean activityIsAlive() {
        return mWeakReference != null && mWeakReference.get() != null && !mWeakReference.get().isFinishing();
    }

    /**
     * The dialog and views are reset on every call, but the close callback, reward and reload run
     * only when mShowing is set, so a second call in a row reports nothing.
     */
    public void hideNativeAd(){
        if (mAdDialog != null && mAdDialog.isShowing()) {
            mAdDialog.dismiss();
        }
        if(mContainer != null){
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
        }
        if( mImageView != null){
            mImageView.setVisibility(View.GONE);
        }
        if (mShowing) {
            mShowing = false;
            mReady = false;
            if (mNativeExpressADView != null) {
                // The shown view is released here so show() will not destroy it again.
                mNativeExpressADView.destroy();
                mNativeExpressADView = null;
            }
            LogUtils.d(TAG, "[gdt native interstitial ad close] ");
            if (mListener != null) {
                mListener.onAdClose(AdPlatform.GDT_AD, mScene);
            }

            mShowing = false;

            // 延迟一个时间后，回调奖励成功或失败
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
            }, 500);

            //延迟自动加载下一个广告
            ZeusSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // Runs with a null listener, so success is silent and failure reaches
                    // mListener through onNoAD; if destroy() ran in between, this logs the
                    // destroyed state.
                    GdtNativeInterstitialAd.this.load(null);
                }
            }, 2000);
        }
    }

    @Override
    public void destroy() {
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
        hideNativeAd();
        if (mContainer != null) {
            mContainer.removeAllViews();
            mContainer.setVisibility(View.GONE);
            mContainer = null;
        }
        mImageView = null;
        if (mAdDialog != null) {
            mAdDialog.dismiss();
            mAdDialog.cancel();
            mAdDialog = null;
        }
        mShowing = false;
        if (mWeakReference != null) {
            mWeakReference.clear();
            mWeakReference = null;
        }
        if (mHandler != null) {
            // Drops any pending load timeout; the handler itself is kept.
            mHandler.removeCallbacksAndMessages(null);
        }
        mListener = null;
    }

    /**
     * Initialised before the constructor body runs, so it is non-null by the time onADLoaded
     * attaches it to a video ad.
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
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {

        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
            // Reopens the dialog that a video click dismissed and restores mShowing, so a later
            // close again runs the close callback, reward and reload.
            if (mAdDialog != null && !mAdDialog.isShowing()) {
                mAdDialog.show();
                mShowing = true;
            }
        }

        @Override
        public void onVideoCached(NativeExpressADView nativeExpressADView) {

        }
    };
}
