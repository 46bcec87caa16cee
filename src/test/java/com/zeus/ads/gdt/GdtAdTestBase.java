/*
 * Base class for the GDT ad tests. Before each test it builds a fresh activity, adds a FrameLayout
 * container to that activity's window and turns the "adguide" setting off. Listener interfaces are
 * implemented by dynamic proxies that append each call to heard or loads, so tests can compare
 * those lists with expected call orders. Static helpers advance the main looper, read analytics
 * events and toasts from the Robolectric log, and find the dialogs and views that the ads created.
 */
package com.zeus.ads.gdt;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.zeus.ads.api.fullscreenvideo.IFullScreenVideoAdListener;
import com.zeus.ads.api.interstitial.IInterstitialAdListener;
import com.zeus.ads.api.nativead.INativeAdListener;
import com.zeus.ads.api.plugin.OnAdLoadListener;
import com.zeus.ads.api.reward.IRewardVideoAdListener;
import com.zeus.core.impl.storage.ZeusStorageManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Joins the plug-in's ads as the Zeus SDK does: on an activity, with a container on its window,
 * and with host listeners that record what they hear ("onAdShow", "onAdError <msg>").
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GdtAdTestBase {

    /**
     * joinHost replaces this before each test, so no ad outlives its test's activity.
     */
    protected Activity activity;
    protected FrameLayout container;
    /** What the ads' listeners heard. */
    protected final List<String> heard = new ArrayList<>();
    /** What the load listeners heard. */
    protected final List<String> loads = new ArrayList<>();

    @Before
    public void joinHost() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        // Attaches the container to the window, so views that the ads add to it have a window.
        activity.getWindowManager().addView(container, new WindowManager.LayoutParams());
        // Stored through ZeusStorageManager and set here so that every test starts with the guide
        // off.
        ZeusStorageManager.getInstance().putBoolean("adguide", false);
    }

    protected <T> T listener(Class<T> type) {
        return recorder(type, heard);
    }

    protected OnAdLoadListener loadListener() {
        return recorder(OnAdLoadListener.class, loads);
    }

    private static <T> T recorder(Class<T> type, List<String> into) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // For onAdError the second argument, the message, is appended after a space, for
            // example "onAdError gdt video ad is loading". For any other method only its name is
            // kept. Returning null fits the void listener methods.
            into.add(method.getName().equals("onAdError") ? "onAdError " + args[1] : method.getName());
            return null;
        }));
    }

    protected GdtInterstitialAd interstitial(String posId) {
        GdtInterstitialAd ad = new GdtInterstitialAd(activity, posId);
        ad.setAdListener(listener(IInterstitialAdListener.class));
        return ad;
    }

    protected GdtInterstitialVideoAd fullScreenVideo(String posId) {
        GdtInterstitialVideoAd ad = new GdtInterstitialVideoAd(activity, posId);
        ad.setAdListener(listener(IFullScreenVideoAdListener.class));
        return ad;
    }

    protected GdtNativeAd nativeAd(String posId) {
        GdtNativeAd ad = new GdtNativeAd(activity, posId);
        ad.setAdListener(listener(INativeAdListener.class));
        return ad;
    }

    protected GdtNativeInterstitialAd nativeInterstitial(String posId) {
        GdtNativeInterstitialAd ad = new GdtNativeInterstitialAd(activity, posId);
        ad.setAdListener(listener(IInterstitialAdListener.class));
        return ad;
    }

    protected GdtVideoAd video(String posId) {
        GdtVideoAd ad = new GdtVideoAd(activity, posId);
        ad.setAdListener(listener(IRewardVideoAdListener.class));
        return ad;
    }

    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        // Advances the looper clock by millis and runs every task that falls due within that time.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The analytics events logged so far, by name. */
    protected static List<String> events() {
        // Keeps the text between "adEvent eventName=" and the first comma, so "adEvent
        // eventName=show_ad,…" becomes "show_ad". Messages that do not match are kept whole.
        return ShadowLog.getLogsForTag("ZeusAdsAnalytics").stream()
                .map(log -> log.msg.replaceAll("^adEvent eventName=([^,]*),.*", "$1"))
                .collect(Collectors.toList());
    }

    protected static List<String> toasts() {
        return ShadowLog.getLogsForTag("ToastUtils").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    protected static Dialog dialog() {
        // Robolectric's most recently created dialog, which is the one that the last show opened.
        return ShadowDialog.getLatestDialog();
    }

    /** The stand-in's ad in a dialog that it opened. */
    protected static View adIn(Dialog dialog) {
        // The first child of the dialog's content frame.
        return ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The first view of the given type in the tree. */
    protected static <T extends View> T find(View root, Class<T> type) {
        // Depth-first, checking the root before its children. Returns null when no view of the
        // type exists.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
