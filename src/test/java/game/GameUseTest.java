/*
 * Starts a GameActivity whose onCreate hands itself to GameUse.onCreate, then calls GameUse's
 * static methods as the game's C++ would. Each test checks what comes back: native callbacks
 * recorded in ShadowCallCPlusPlus.CALLS, analytics lines logged under AresAnalyticsAgent, views,
 * the clipboard, notifications and return values. startGame resets the shared state that would
 * otherwise carry between tests: the recorded calls, the AresAdSdk reward-ad map and includeAd,
 * and the rated flag. game() runs pending main-looper work before it returns the calls, so
 * callbacks posted there are counted.
 */
package game;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.tools.SdkTools;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import cpp.ShadowCallCPlusPlus;
import sdk.gamelg.GameUse;

/**
 * The game bridge joined as the game joins it (jobs 8-23 in the project's notes), then the rules
 * that those jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class GameUseTest {

    public static class GameActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            GameUse.onCreate(this);
        }
    }

    /**
     * A singleton shared by every test, which is why startGame resets its fields.
     */
    private final AresAdSdk sdk = AresAdSdk.getInstance();
    private Activity activity;

    @Before
    public void startGame() {
        ShadowCallCPlusPlus.CALLS.clear();
        sdk.rewardAds.clear();
        sdk.includeAd = true;
        SdkTools.setRated(false);
        // setup runs onCreate, so GameUse.onCreate receives this test's activity before any call
        // is made.
        activity = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    private static List<String> game() {
        // Runs posted work first. The returned list is live and is cleared by startGame.
        shadowOf(getMainLooper()).idle();
        return ShadowCallCPlusPlus.CALLS;
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static String lastAnalytics() {
        List<String> logs = logs("AresAnalyticsAgent");
        // The most recent analytics line. It throws if nothing has been logged.
        return logs.get(logs.size() - 1);
    }

    @Test
    public void finishedGiftVideosAndClickedGiftInterstitialsReachTheGame() {
        GameUse.showVideo(5);
        assertEquals(asList("watchVideoCallback"), game());
        // showVideo(0) adds no second callback. The test expects a PLAY_FINISH line with
        // eventType=home in the GameUse log.
        GameUse.showVideo(0);
        assertEquals(asList("watchVideoCallback"), game());
        assertTrue(logs("GameUse").contains("onAdCallback: adType=VIDEO,adCallbackType=PLAY_FINISH,eventType=home"));
        GameUse.showInterstitial(5);
        ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // Clicking the ad view in the interstitial's dialog produces ClickedInterstitialCallback.
        content.getChildAt(0).performClick();
        assertEquals(asList("watchVideoCallback", "ClickedInterstitialCallback"), game());
    }

    @Test
    public void awardAdsAnswerByTheAdOnOffer() {
        assertTrue(GameUse.hasVideo(5));
        // With an empty reward-ad map a video is on offer, and hasAwardAd answers 0.
        assertEquals(0, GameUse.hasAwardAd(5));
        sdk.rewardAds.put("gift", AdType.INTERSTITIAL);
        assertFalse(GameUse.hasVideo(5));
        // When the "gift" entry is INTERSTITIAL, hasVideo turns false and hasAwardAd answers 1. A
        // null entry answers -1.
        assertEquals(1, GameUse.hasAwardAd(5));
        sdk.rewardAds.put("gift", null);
        assertEquals(-1, GameUse.hasAwardAd(5));
        // showAwardAd(7) still ends in watchVideoCallback.
        GameUse.showAwardAd(7);
        assertEquals(asList("watchVideoCallback"), game());
    }

    @Test
    public void bannerShowsAtTheBottomUntilHidden() {
        GameUse.showBanner(1);
        View banner = activity.<ViewGroup>findViewById(android.R.id.content).getChildAt(0);
        // The banner is the first child of the content view, with bottom gravity.
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        GameUse.hideBanner();
        // hideBanner detaches the banner view from its parent.
        assertNull(banner.getParent());
    }

    @Test
    public void levelAnalyticsNameTheLevelAndTheResult() {
        GameUse.startLevel(2, 15);
        // The level name is built as "level_" + first + "_" + second, so (2, 15) gives level_2_15.
        assertEquals("startLevel level_2_15", lastAnalytics());
        GameUse.onEventValue(5, 3, 12, 2, 150);
        // The lookaheads accept the map's keys in either order, because map text order is not
        // fixed. shop holds all four numbers, level the first three. A fourth argument of 2 gives
        // victory and 0 gives failure.
        assertTrue(lastAnalytics().matches("onEventValue victory \\{(?=.*shop=3,12,2,150)(?=.*level=3,12,2[,}]).*} 5"));
        GameUse.onEventValue(5, 3, 12, 0, 150);
        assertTrue(lastAnalytics().startsWith("onEventValue failure {"));
    }

    @Test
    public void eventAnalyticsSendTheirMaps() {
        GameUse.offeronEvent(1);
        GameUse.LotteryEvent(1, 3, 7);
        GameUse.LotteryRewardEvent(2, 5);
        GameUse.EnterNewYearEvent(1);
        GameUse.StatisticsNewYearRedPackagePrize(1, 0, 30);
        GameUse.CoinToDiamondonEvent();
        // One analytics line per call, in call order.
        assertEquals(asList("onEvent rewards", "onEvent clickgold {plan=03-007}", "onEventValue award {gem=5} 0",
                "onEventValue NewYearDiscount {type=ClickOpen} 0", "onEventValue Reward_RedPackage {Big_diamond=30} 0",
                "onEvent conversion"), logs("AresAnalyticsAgent"));
        GameUse.ActivityEvent(1, 2, 1);
        // ActivityEvent(1, 2, 1) logs failactivity with activityname=4999 and autoshow=1.
        assertTrue(lastAnalytics().matches("onEventValue failactivity \\{(?=.*activityname=4999)(?=.*autoshow=1).*} 0"));
    }

    @Test
    public void rateAppReachesTheGameOnlyWhenThePlayerRated() {
        // Without the rated flag, rateApp calls nothing in the game.
        GameUse.rateApp();
        assertEquals(Collections.emptyList(), game());
        SdkTools.setRated(true);
        GameUse.rateApp();
        assertEquals(asList("evaluateCallback"), game());
    }

    @Test
    public void switchesAreReadByIndexWithinTheirList() {
        SdkTools.setSwitch("removead", true);
        // Index 3 reads "removead" and index 4 reads "incentive_ad". Other indexes, including -1,
        // answer false.
        assertTrue(GameUse.getswichState(3));
        assertFalse(GameUse.getswichState(0));
        SdkTools.setSwitch("incentive_ad", true);
        assertTrue(GameUse.getswichState(4));
        assertFalse(GameUse.getswichState(5));
        assertFalse(GameUse.getswichState(-1));
    }

    @Test
    public void textIsCopiedToTheClipboard() {
        GameUse.CopyStrToClipboard("abc");
        // game() is called only to run posted work, so the clipboard write happens before it is
        // read.
        game();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("abc", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void networkIsAvailableOnlyWhenConnected() {
        // Robolectric starts with a connected network. Marking the mobile network disconnected
        // turns the answer false.
        assertTrue(GameUse.isNetworkAvalible());
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
                ShadowNetworkInfo.newInstance(DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, State.DISCONNECTED));
        assertFalse(GameUse.isNetworkAvalible());
    }

    @Test
    public void exitReachesTheGame() {
        GameUse.exit();
        assertEquals(asList("showexit"), game());
    }

    @Test
    public void localNotificationsFireWhenDueUnlessRemoved() {
        // Alarms fire as the looper clock moves on.
        ShadowAlarmManager.setAutoSchedule(true);
        NotificationManager notifications = activity.getSystemService(NotificationManager.class);
        GameUse.addLocalNotification(7, 60, "msg", "title");
        GameUse.addLocalNotification(8, 60, "other", "title");
        // Removing id 8 before it is due cancels its alarm, so it never posts.
        GameUse.removeLocalNotification(8);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals(0, shadowOf(notifications).size());
        // Nothing is posted at 59 s. By 61 s the 60-second alarm for id 7 has fired.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertEquals(1, shadowOf(notifications).size());
        Notification notification = shadowOf(notifications).getNotification(7);
        assertEquals("title", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("msg", notification.extras.getString(Notification.EXTRA_TEXT));
        // addLocalNotification(id, seconds, msg, title) uses msg both as the text and as the
        // ticker.
        assertEquals("msg", notification.tickerText.toString());
        GameUse.removeLocalNotification(7);
        // Removing an id after it has posted also cancels the notification already shown.
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void chineseTypeIsOneOnlyForTaiwan() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.TAIWAN);
        // Only Locale.TAIWAN gives 1; Locale.CHINA gives 0.
        assertEquals(1, GameUse.getChineseType());
        Locale.setDefault(Locale.CHINA);
        assertEquals(0, GameUse.getChineseType());
        Locale.setDefault(locale);
    }

    @Test
    public void costIsStoredInTheEngine() {
        GameUse.CostEnoughDollar(true);
        // CostEnoughDollar stores its flag under "cost" through Cocos2dxHelper.
        assertTrue(Cocos2dxHelper.getBoolForKey("cost", false));
    }

    @Test
    public void adSettingsComeFromTheSdk() {
        sdk.includeAd = false;
        assertFalse(GameUse.isIncludeAd());
        // showAdTipEnable stays true even when includeAd is false.
        assertTrue(GameUse.showAdTipEnable());
    }

    @Test
    public void pageSevenIsFreeOnlyInTheAwardCallsAndUnknownPagesAreMain() {
        GameUse.showVideo(7);
        // showVideo(7) makes no callback.
        assertEquals(Collections.emptyList(), game());
        sdk.rewardAds.put("main", null);
        // With the "main" entry null, hasVideo(7) is false, and the unknown page 9 reads "main"
        // and answers -1.
        assertFalse(GameUse.hasVideo(7));
        assertEquals(-1, GameUse.hasAwardAd(9));
        // hasAwardAd(7) still answers 0, since page 7 does not read "main" there.
        assertEquals(0, GameUse.hasAwardAd(7));
    }

    @Test
    public void rewardAnalyticsFallBackAsTheirRulesSay() {
        GameUse.LotteryRewardEvent(9, 5);
        // An unknown type 9 logs an empty map.
        assertEquals("onEventValue award {} 0", lastAnalytics());
        GameUse.StatisticsNewYearRedPackagePrize(2, 10, 30);
        // Type 2 logs the second argument, 10, under Super_gold.
        assertEquals("onEventValue Reward_RedPackage {Super_gold=10} 0", lastAnalytics());
    }
}
