/*
 * Drives each GDT ad kind through its normal life on the base class's activity and container, then
 * checks three records: ad-listener calls in heard, load-listener calls in loads, and analytics
 * event names from events(). Banner, native and splash ads are shown into the container, while the
 * interstitial, full-screen video, native interstitial and reward video open dialogs, which the
 * tests reach through dialog(). The idle and idleFor calls advance the main looper, and their
 * amounts decide which delayed steps, such as rewards and reloads, have happened by each
 * assertion.
 */
package com.zeus.ads.gdt;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.zeus.ads.api.banner.IBannerAdListener;
import com.zeus.ads.api.splash.ISplashAdListener;

import org.junit.Test;

import java.util.Collections;

/**
 * One test a job of the plug-in (jobs 1-7 in the project's notes).
 */
public class GdtAdJobsTest extends GdtAdTestBase {

    @Test
    public void bannerShownInAContainerIsLoadedShownClickedAndClosedOnce() {
        // The banner gets no load call. The test expects show itself to report onAdLoaded and then
        // onAdShow once posted work runs.
        GdtBannerAd banner = new GdtBannerAd(activity, "banner");
        banner.setAdListener(listener(IBannerAdListener.class));
        banner.show(activity, container, "main");
        idle();
        container.getChildAt(0).performClick();
        // hide reports onAdClose and empties the container. The destroy after it adds no callback
        // and no event.
        banner.hide();
        banner.destroy();

        assertEquals(asList("onAdLoaded", "onAdShow", "onAdClick", "onAdClose"), heard);
        // Only three events are expected here; the banner logs no sdk_request_ad event.
        assertEquals(asList("sdk_request_ad_success", "show_ad", "click_ad"), events());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void rewardedInterstitialClickedIsRewardedAfterTheCloseThenReloaded() {
        GdtInterstitialAd ad = interstitial("interstitial");
        ad.load(loadListener());
        idle();
        ad.show(activity, "gift", true);
        idle();
        Dialog dialog = dialog();
        adIn(dialog).performClick();
        dialog.dismiss();
        // At 100 ms after the dismiss, the reward has not arrived yet.
        idleFor(100);
        assertEquals(asList("onAdShow", "onAdClick", "onAdClose"), heard);
        idleFor(500);
        // By 600 ms after the close, onAdReward has come, after onAdClose.
        assertEquals(asList("onAdShow", "onAdClick", "onAdClose", "onAdReward"), heard);

        assertEquals(1, Collections.frequency(events(), "sdk_request_ad"));
        idleFor(1500);
        // The reload request falls between 600 and 2100 ms after the close: one request is counted
        // before, and two after 1500 ms more.
        assertEquals(2, Collections.frequency(events(), "sdk_request_ad"));
        assertTrue(ad.isReady());
        // The reload is not reported to the first load listener, so loads still holds only one
        // onAdLoaded.
        assertEquals(asList("onAdLoaded"), loads);
    }

    @Test
    public void fullScreenVideoPlaysToItsEndClosesAndReloads() {
        GdtInterstitialVideoAd ad = fullScreenVideo("fullscreen");
        ad.load(loadListener());
        idle();
        ad.show(activity, "main");
        // 5100 ms lets the video play past its end, which gives play_finish and onVideoPlayFinish
        // before the close.
        idleFor(5100);
        dialog().dismiss();
        idleFor(100);
        // Right after the close the ad is not ready. The 2000 ms that follows lets the reload make
        // it ready without another load call.
        assertFalse(ad.isReady());
        idleFor(2000);

        assertEquals(asList("onAdLoaded"), loads);
        assertEquals(asList("onAdShow", "onVideoPlayStart", "onVideoPlayFinish", "onAdClose"), heard);
        assertEquals(asList("sdk_request_ad", "sdk_request_ad_success", "call_show_ad", "show_ad", "play_finish",
                "sdk_request_ad", "sdk_request_ad_success"), events());
        assertTrue(ad.isReady());
    }

    @Test
    public void nativeAdShowsCentredInTheContainerAndReloadsAfterItIsHidden() {
        GdtNativeAd ad = nativeAd("native");
        ad.load(loadListener());
        idle();
        ad.show(activity, container, "main");
        View adView = container.getChildAt(0);
        // The native view is added to the container with centre gravity.
        assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) adView.getLayoutParams()).gravity);
        adView.performClick();
        ad.hide();
        assertEquals(0, container.getChildCount());
        // 1999 ms after the hide the reload has not finished. One more millisecond plus idle makes
        // the ad ready, which puts the reload at 2000 ms.
        idleFor(1999);
        assertFalse(ad.isReady());
        idleFor(1);
        idle();

        assertEquals(asList("onAdLoaded"), loads);
        assertEquals(asList("onAdShow", "onAdClick", "onAdClose"), heard);
        assertTrue(ad.isReady());
    }

    @Test
    public void nativeInterstitialShowsInItsDialogAndIsRewardedForAClick() {
        GdtNativeInterstitialAd ad = nativeInterstitial("native-interstitial");
        ad.load(loadListener());
        idle();
        ad.show(activity, "gift", true);
        Dialog dialog = dialog();
        assertTrue(dialog instanceof GdtNativeInterstitialAdDialog);
        ImageView close = find(dialog.getWindow().getDecorView(), ImageView.class);
        // The close button starts hidden and becomes visible once posted work runs.
        assertEquals(View.GONE, close.getVisibility());
        idle();
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, close.getVisibility());
        find(dialog.getWindow().getDecorView(), NativeExpressADView.class).performClick();
        close.performClick();
        // Clicking close dismisses the dialog at once, without idling. The reward then comes
        // within 500 ms.
        assertFalse(dialog.isShowing());
        idleFor(500);

        assertEquals(asList("onAdLoaded"), loads);
        assertEquals(asList("onAdShow", "onAdClick", "onAdClose", "onAdReward"), heard);
    }

    @Test
    public void splashShowsItsLayoutWithTheAdAndClosesWhenDismissed() {
        Drawable icon = new ColorDrawable(Color.RED);
        // Registers a known app icon so the splash logo can be checked by identity with
        // assertSame.
        shadowOf(activity.getPackageManager()).setApplicationIcon(activity.getPackageName(), icon);
        GdtSplashAd ad = new GdtSplashAd(activity, "splash", "launch", "Title", "Description");
        ad.setAdListener(listener(ISplashAdListener.class));
        ad.show(activity, container, 0, "launch");
        View layout = container.getChildAt(0);
        assertEquals("Title", this.<TextView>view(layout, "zeus_ads_gdt_splash_title").getText().toString());
        assertEquals("Description", this.<TextView>view(layout, "zeus_ads_gdt_splash_desc").getText().toString());
        assertSame(icon, this.<ImageView>view(layout, "zeus_ads_gdt_splash_logo").getDrawable());
        View logoStrip = view(layout, "zeus_ads_gdt_splash_logo_view");
        assertEquals(View.VISIBLE, logoStrip.getVisibility());
        idle();
        // The logo strip is visible until posted work runs, and gone after.
        assertEquals(View.GONE, logoStrip.getVisibility());
        ViewGroup adContainer = view(layout, "zeus_ads_gdt_splash_container");
        adContainer.getChildAt(0).performClick();
        // 5000 ms after the click, the splash closes and removes its ad from the inner container.
        idleFor(5000);

        assertEquals(0, adContainer.getChildCount());
        assertEquals(asList("onAdLoaded", "onAdShow", "onAdClick", "onAdClose"), heard);
    }

    @Test
    public void rewardVideoWatchedToItsEndIsRewarded() {
        GdtVideoAd ad = video("video");
        ad.load(loadListener());
        idle();
        ad.show(activity, "gift");
        // As with the full-screen video, 5100 ms reaches the end of the video. That end is what
        // earns onAdReward after the close.
        idleFor(5100);
        dialog().dismiss();
        idleFor(600);

        assertEquals(asList("onAdLoaded"), loads);
        assertEquals(asList("onAdShow", "onVideoPlayFinish", "onAdClose", "onAdReward"), heard);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(View layout, String id) {
        // Resolves the id by resource name at run time in the activity's package and casts to the
        // caller's type unchecked. If no such view exists, it returns null.
        return (T) layout.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }
}
