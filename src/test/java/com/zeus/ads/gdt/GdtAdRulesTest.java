/*
 * Checks the rules that the GDT ads share: show before load, a load made while loading, showing or
 * destroyed, load timeouts, loads started from the close callback, where failures are reported,
 * reward outcomes, the ad-guide toasts and the splash title fallback. Most tests run the five
 * loadable kinds together through loadAll. Each expected list therefore holds five entries in the
 * order interstitial, full-screen video, native, native interstitial, reward video. An empty
 * position id is used to make a request fail.
 */
package com.zeus.ads.gdt;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.e.comm.util.AdStandIn;
import com.zeus.ads.api.banner.IBannerAdListener;
import com.zeus.ads.api.fullscreenvideo.IFullScreenVideoAdListener;
import com.zeus.ads.api.interstitial.IInterstitialAdListener;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.ads.api.splash.ISplashAdListener;
import com.zeus.core.impl.storage.ZeusStorageManager;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.function.Consumer;

/**
 * The rules and error paths that the plug-in's jobs rest on.
 */
public class GdtAdRulesTest extends GdtAdTestBase {

    @Test
    public void showBeforeLoadIsNotReady() {
        // Nothing was loaded, so each show reports an onAdError to its ad listener, and nothing
        // else is expected.
        interstitial("p").show(activity, "main", false);
        fullScreenVideo("p").show(activity, "main");
        nativeAd("p").show(activity, container, "main");
        nativeInterstitial("p").show(activity, "main", false);
        video("p").show(activity, "main");

        assertEquals(asList("onAdError gdt interstitial ad is not ready,please load first.",
                "onAdError gdt fullscreen video ad is not ready,please load first.",
                "onAdError gdt native ad is not ready,please load first.",
                "onAdError gdt native interstitial ad is not ready,please load first.",
                "onAdError gdt video ad is not ready,please load first."), heard);
    }

    /**
     * These fields persist between loadAll calls in one test, so a second call loads the same ad
     * objects.
     */
    private GdtInterstitialAd interstitial;
    private GdtInterstitialVideoAd fullScreenVideo;
    private GdtNativeAd nativeAd;
    private GdtNativeInterstitialAd nativeInterstitial;
    private GdtVideoAd video;

    /** The five ads that load, each loaded with a load listener of its own, or with none. */
    private void loadAll(String posId, boolean withListener) {
        // Only the first call creates the ads. Later calls reuse them, so a second load meets each
        // ad in its current state.
        if (interstitial == null) {
            interstitial = interstitial(posId);
            fullScreenVideo = fullScreenVideo(posId);
            nativeAd = nativeAd(posId);
            nativeInterstitial = nativeInterstitial(posId);
            video = video(posId);
        }
        // Passing null gives no load listener. Results can then reach only the ad listener, or
        // nowhere.
        interstitial.load(withListener ? loadListener() : null);
        fullScreenVideo.load(withListener ? loadListener() : null);
        nativeAd.load(withListener ? loadListener() : null);
        nativeInterstitial.load(withListener ? loadListener() : null);
        video.load(withListener ? loadListener() : null);
    }

    @Test
    public void loadWhileLoadingIsRefusedAndTheFirstLoadIsAnswered() {
        loadAll("p", true);
        // The second load comes before the first is answered, so it is refused at once. Its error
        // is recorded ahead of the first load's onAdLoaded.
        loadAll("p", true);
        idle();

        assertEquals(asList("onAdError gdt interstitial ad is loading",
                "onAdError gdt fullscreen video ad is loading",
                "onAdError gdt native ad is loading",
                "onAdError gdt native interstitial ad is loading",
                "onAdError gdt video ad is loading",
                "onAdLoaded", "onAdLoaded", "onAdLoaded", "onAdLoaded", "onAdLoaded"), loads);
        // Five requests, one per ad. The refused second loads send none.
        assertEquals(5, Collections.frequency(events(), "sdk_request_ad"));
    }

    @Test
    public void loadWhenLoadedIsAnsweredAtOnceWithoutARequest() {
        loadAll("p", false);
        idle();
        // The ads are already loaded, so each load is answered at once with onAdLoaded and makes
        // no request. The count stays at five.
        loadAll("p", true);

        assertEquals(Collections.nCopies(5, "onAdLoaded"), loads);
        assertEquals(5, Collections.frequency(events(), "sdk_request_ad"));
    }

    @Test
    public void loadWhileShowingIsRefused() {
        loadAll("p", false);
        idle();
        interstitial.show(activity, "main", false);
        fullScreenVideo.show(activity, "main");
        nativeAd.show(activity, container, "main");
        nativeInterstitial.show(activity, "main", false);
        // 100 ms lets the four shows take effect. The reward video is not shown, so the single
        // onAdLoaded comes from it alone.
        idleFor(100);
        loadAll("p", true);

        assertEquals(asList("onAdError gdt interstitial ad is showing",
                "onAdError gdt fullscreen video ad is showing",
                "onAdError gdt native ad is showing",
                "onAdError gdt native interstitial ad is showing",
                "onAdLoaded"), loads);
    }

    @Test
    public void loadAfterDestroyIsRefused() {
        loadAll("p", false);
        interstitial.destroy();
        fullScreenVideo.destroy();
        nativeAd.destroy();
        nativeInterstitial.destroy();
        video.destroy();
        idle();
        // Loading after destroy is refused. heard stays empty, so destroy itself reports nothing
        // to the ad listeners.
        loadAll("p", true);

        assertEquals(asList("onAdError gdt interstitial ad is destroy",
                "onAdError gdt fullscreen video ad is destroy",
                "onAdError gdt native ad is destroy",
                "onAdError gdt native interstitial ad is destroy",
                "onAdError gdt video ad is destroy"), loads);
        assertEquals(Collections.emptyList(), heard);
    }

    @Test
    public void aLoadLeftUnansweredPastItsTimeoutIsToldWhenTheNextLoadReplacesIt() {
        // Delays each answer by 10 s. After 8100 ms the first loads are still unanswered and past
        // their timeout. The second loadAll replaces them, which reports the timeout to the first
        // load listeners, and the next 10 s let the second loads answer.
        AdStandIn.latencyMillis = 10_000;
        try {
            loadAll("p", true);
            idleFor(8_100);
            loadAll("p", true);
            idleFor(10_000);
        } finally {
            // latencyMillis is a shared static, so it is reset even if the test fails, keeping the
            // delay out of later tests.
            AdStandIn.latencyMillis = 0;
        }

        assertEquals(asList("onAdError gdt interstitial ad load timeout",
                "onAdError gdt fullscreen video ad load timeout",
                "onAdError gdt native ad load timeout",
                "onAdError gdt native interstitial ad load timeout",
                "onAdError gdt video ad load timeout",
                "onAdLoaded", "onAdLoaded", "onAdLoaded", "onAdLoaded", "onAdLoaded"), loads);
    }

    @Test
    public void aLoadFromTheCloseCallbackRequestsTheNextAd() {
        GdtInterstitialAd interstitial = new GdtInterstitialAd(activity, "p");
        GdtInterstitialVideoAd fullScreenVideo = new GdtInterstitialVideoAd(activity, "p");
        // The first loads pass null, so both onAdLoaded entries expected in loads come from the
        // loads started inside onAdClose.
        interstitial.setAdListener(loadOnClose(IInterstitialAdListener.class, interstitial::load));
        fullScreenVideo.setAdListener(loadOnClose(IFullScreenVideoAdListener.class, fullScreenVideo::load));
        interstitial.load(null);
        fullScreenVideo.load(null);
        idle();
        interstitial.show(activity, "main", false);
        closeAfterShowing(dialog());
        fullScreenVideo.show(activity, "main");
        closeAfterShowing(dialog());

        assertEquals(asList("onAdLoaded", "onAdLoaded"), loads);
    }

    private <T> T loadOnClose(Class<T> type, Consumer<OnAdLoadListener> load) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Only onAdClose triggers a load. Every call returns null.
            if (method.getName().equals("onAdClose")) {
                load.accept(loadListener());
            }
            return null;
        }));
    }

    @Test
    public void noAdGoesToTheLoadListenerOrElseToTheAdListener() {
        loadAll("", true);
        idle();
        // With a load listener, the failure of an empty position id goes to it, and one
        // sdk_request_ad_failed is logged per ad.
        assertEquals(Collections.nCopies(5, "onAdError no ad for an empty position id"), loads);
        assertEquals(5, Collections.frequency(events(), "sdk_request_ad_failed"));

        loadAll("", false);
        GdtBannerAd banner = new GdtBannerAd(activity, "");
        banner.setAdListener(listener(IBannerAdListener.class));
        banner.show(activity, container, "main");
        GdtSplashAd splash = new GdtSplashAd(activity, "", "launch", "Title", "");
        splash.setAdListener(listener(ISplashAdListener.class));
        splash.show(activity, container, 0, "launch");
        idle();
        // With no load listener, the five failures go to the ad listeners. The banner and splash
        // add two more, giving 7 in heard and 5 + 5 + 2 = 12 failed events in all.
        assertEquals(Collections.nCopies(7, "onAdError no ad for an empty position id"), heard);
        assertEquals(12, Collections.frequency(events(), "sdk_request_ad_failed"));
    }

    @Test
    public void rewardedInterstitialsClosedWithoutAClickFailTheRewardAndOthersReportNeither() {
        GdtInterstitialAd rewarded = interstitial("p");
        GdtNativeInterstitialAd nativeRewarded = nativeInterstitial("p");
        GdtInterstitialAd plain = interstitial("p");
        GdtNativeInterstitialAd nativePlain = nativeInterstitial("p");
        rewarded.load(null);
        nativeRewarded.load(null);
        plain.load(null);
        nativePlain.load(null);
        idle();
        rewarded.show(activity, "gift", true);
        closeAfterShowing(dialog());
        nativeRewarded.show(activity, "gift", true);
        closeAfterShowing(dialog());
        // 600 ms lets the delayed reward outcome arrive. Both onAdRewardFailed entries come after
        // both closes.
        idleFor(600);
        assertEquals(asList("onAdShow", "onAdClose", "onAdShow", "onAdClose", "onAdRewardFailed", "onAdRewardFailed"), heard);

        heard.clear();
        plain.show(activity, "main", false);
        closeAfterShowing(dialog());
        nativePlain.show(activity, "main", false);
        closeAfterShowing(dialog());
        idleFor(600);
        // Shows made without the reward flag report neither a reward nor a failed reward.
        assertEquals(asList("onAdShow", "onAdClose", "onAdShow", "onAdClose"), heard);
    }

    private void closeAfterShowing(Dialog dialog) {
        // Waits for the dialog to be up. It then clicks the first ImageView in the dialog, the
        // close button when there is one, or else dismisses the dialog, and waits again so the
        // close is handled.
        idleFor(100);
        ImageView close = find(dialog.getWindow().getDecorView(), ImageView.class);
        if (close != null) {
            close.performClick();
        } else {
            dialog.dismiss();
        }
        idleFor(100);
    }

    @Test
    public void adGuideSettingShowsTheGuideToastOnRewardedShows() {
        // joinHost turns this off before every test, so only this test shows the guide.
        ZeusStorageManager.getInstance().putBoolean("adguide", true);
        GdtInterstitialAd interstitial = interstitial("p");
        GdtNativeInterstitialAd nativeInterstitial = nativeInterstitial("p");
        GdtVideoAd video = video("p");
        interstitial.load(null);
        nativeInterstitial.load(null);
        video.load(null);
        idle();
        interstitial.show(activity, "gift", true);
        nativeInterstitial.show(activity, "gift", true);
        video.show(activity, "gift");
        idleFor(100);

        // Both interstitial kinds show the same guide text; the reward video shows a different
        // one.
        assertEquals(asList("showToast 点击广告才能获得奖励！", "showToast 点击广告才能获得奖励！",
                "showToast 观看完整视频获得奖励！"), toasts());
    }

    @Test
    public void rewardVideoClosedBeforeItsEndFailsTheReward() {
        GdtVideoAd video = video("p");
        video.load(null);
        idle();
        video.show(activity, "gift");
        // 4000 ms stops short of the end of the video reached at 5100 ms. Closing here gives
        // onAdRewardFailed and no onVideoPlayFinish.
        idleFor(4000);
        dialog().dismiss();
        idleFor(600);

        assertEquals(asList("onAdShow", "onAdClose", "onAdRewardFailed"), heard);
    }

    @Test
    public void splashWithAnEmptyTitleShowsTheAppName() {
        GdtSplashAd splash = new GdtSplashAd(activity, "p", "launch", "", null);
        splash.show(activity, container, 0, "launch");

        // An empty title falls back to the app's label, which is "Game" in this test app.
        assertEquals("Game", find(container, TextView.class).getText().toString());
    }
}
