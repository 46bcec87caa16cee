// Stand-in for the ad SDK the game calls (not served by any registry): plain state that a start or
// a test sets, videos watched to their end, interstitials in a dialog and a plain banner view, as
// the GDT stand-in shows them.
package com.zeus.sdk.ad;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdStandIn;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;
import com.zeus.sdk.ad.base.IAdListener;

import java.util.HashMap;
import java.util.Map;

public class AresAdSdk {

    private static final AresAdSdk INSTANCE = new AresAdSdk();

    /**
     * The reward ad on offer for a placement, null for none; a placement not named offers a video.
     */
    public final Map<String, AdType> rewardAds = new HashMap<>();
    public boolean includeAd = true;
    public boolean adTip = true;
    private IAdCallbackListener mCallbackListener;
    private TextView mBanner;

    public static AresAdSdk getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, final IAdListener listener) {
        AdStandIn.post(() -> listener.onInitResult(0, "init success"), 0);
    }

    public void setAdCallbackListener(IAdCallbackListener listener) {
        mCallbackListener = listener;
    }

    public AdType hasRewardAd(Activity activity, String placement) {
        return rewardAds.containsKey(placement) ? rewardAds.get(placement) : AdType.VIDEO;
    }

    public void showRewardAd(Activity activity, final String placement) {
        if (hasRewardAd(activity, placement) == AdType.VIDEO) {
            AdStandIn.post(() -> mCallbackListener.onAdCallback(AdType.VIDEO, AdCallbackType.PLAY_FINISH, placement), 0);
        }
    }

    public void showInterstitialAd(Activity activity, final String placement) {
        AdStandIn.open(activity, Color.rgb(106, 27, 154), () -> { },
                () -> mCallbackListener.onAdCallback(AdType.INTERSTITIAL, AdCallbackType.CLICK_AD, placement),
                () -> { }, null);
    }

    public void showBannerAd(Activity activity, int gravity, String placement) {
        closeAd(AdType.BANNER);
        mBanner = AdStandIn.paint(new TextView(activity), Color.rgb(21, 101, 192));
        activity.addContentView(mBanner, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
    }

    public void closeAd(AdType adType) {
        if (adType == AdType.BANNER && mBanner != null) {
            ((ViewGroup) mBanner.getParent()).removeView(mBanner);
            mBanner = null;
        }
    }

    public boolean isIncludeAd() {
        return includeAd;
    }

    public boolean showAdTip() {
        return adTip;
    }

}
