/*
 * Connects a Cocos2d-x game to Android services through static methods: ad display and
 * availability checks, analytics events, clipboard, network status, store rating, exit handling
 * and local notifications. onCreate must run first. It stores the Activity in the shared static
 * field that the ad, clipboard, network and notification calls read, and it registers the ad
 * callback listener. Integer page types from the game become placement names before the ad SDK is
 * queried. Results from SDK callbacks are queued to the GL thread with
 * Cocos2dxHelper.runOnGLThread before they reach CallCPlusPlus. Most analytics methods turn their
 * ints into string maps, often by indexing fixed label arrays.
 */
package sdk.gamelg;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.Gravity;

import com.zeus.sdk.AresAnalyticsAgent;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;
import com.zeus.sdk.ad.base.IAdListener;
import com.zeus.sdk.base.AresAwardCallback;
import com.zeus.sdk.base.AresExitListener;
import com.zeus.sdk.base.AresPlatform;
import com.zeus.sdk.tools.SdkTools;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxHelper;

public class GameUse {
    /**
     * Set only by onCreate. Every method that shows or checks ads, copies to the clipboard, checks
     * the network or schedules notifications reads it. Calling those before onCreate either
     * dereferences null or hands null to the SDK.
     */
    public static Activity activity;
    public static boolean nclickedvideo = false;

    /**
     * Stores the Activity and initialises the ad SDK with a listener whose init and award
     * callbacks do nothing. Ad results are handled instead by the callback listener registered
     * right after.
     */
    public static void onCreate(Activity a){
        activity = a;
        AresAdSdk.getInstance().init(activity, new IAdListener() {
            @Override
            public void onInitResult(int code, String msg) {
            }
            @Override
            public void onAward(String award) {

            }
        });

        // Only two events reach the engine, and only when eventType is gift or free, the same
        // strings that page types 5 and 7 map to. A finished video play fires watchVideoCallback,
        // and a click on an interstitial fires ClickedInterstitialCallback. Every other
        // combination is only logged.
        AresAdSdk.getInstance().setAdCallbackListener(new IAdCallbackListener() {
            @Override
            public void onAdCallback(AdType adType, AdCallbackType adCallbackType, String eventType) {
                Log.d("GameUse", "onAdCallback: adType=" + adType + ",adCallbackType=" + adCallbackType + ",eventType=" + eventType);
                if (adType == AdType.VIDEO&& adCallbackType == AdCallbackType.PLAY_FINISH && ("gift".equals(eventType)||"free".equals(eventType))) {
                    // The native callback is queued with runOnGLThread rather than called here, so
                    // it runs on the engine's GL thread instead of whichever thread delivered the
                    // SDK callback.
                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            CallCPlusPlus.watchVideoCallback();
                        }
                    });
                } else if (adType == AdType.INTERSTITIAL&& adCallbackType == AdCallbackType.CLICK_AD  && ("gift".equals(eventType)||"free".equals(eventType))) {
                    Cocos2dxHelper.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            CallCPlusPlus.ClickedInterstitialCallback();
                        }
                    });
                }
            }
        });
    }

    public static  void onResume(){
    }

    public static void onPause() {
    }

    public static void onDestroy() {
    }

    public static void onStart(){}
    public static void onStop(){}

    public static void onBackPressed(){}

    public static void TestString(String str){
    }

    public static void TestInt(int a){
    }

    public static int getServerConfig(int index){
        System.out.println("&&&&&&&&&getServerConfig type = "+index);
        return -1;
    }

    /**
     * Opens the store page through SdkTools.gotoMarket. When that callback reports an award,
     * evaluateCallback is queued on the GL thread.
     */
    public static void rateApp(){
       System.out.println("&&&&&&&&&rateApp");
        SdkTools.gotoMarket(new AresAwardCallback() {
            @Override
            public void onAward(String award) {
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        CallCPlusPlus.evaluateCallback();
                    }
                });
            }
        });
    }


    /**
     * Maps a switch index to a named switch and returns SdkTools' state for it: 0 showMarket, 1
     * littlegame, 2 kefu, 3 removead, 4 incentive_ad. For example, index 3 queries removead. An
     * index below 0 or above 4 returns false without querying.
     */
    public static boolean getswichState(int index){
        final String[] switchList = {"showMarket", "littlegame", "kefu", "removead","incentive_ad"};
        System.out.println("&&&&&&&&&&getswichState index = " + index);
        if (index >= 0 && index < switchList.length)
        {
          return SdkTools.swichState(switchList[index]);
        }
        return false;
    }

    public static void followFacebook(){
        System.out.println("&&&&&&&&&followFacebook");
    }

    /**
     * The clipboard write is posted to the UI thread. The try block covers only building and
     * posting the Runnable, so an exception thrown later inside run() is not caught here. If
     * onCreate has not run, activity is null, and the NullPointerException from runOnUiThread is
     * caught and logged.
     */
    public static void CopyStrToClipboard(final String  text){
        System.out.println("&&&&&&&&&CopyStrToClipboard text = "+text);
        final Context context = activity;
        try {
            Log.d("GameUse", "copyToClipboard "+text);
            Runnable runnable = new Runnable(){
                public void run() {
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    clipboard.setPrimaryClip(ClipData.newPlainText("Copied Text",text));
                }
            };
            activity.runOnUiThread(runnable);
        }catch (Exception e){
            Log.d("cocos2dx", "copyToClipboard error");
            e.printStackTrace();
        }
    }

    /**
     * Passes the ad SDK's isIncludeAd answer through unchanged, after logging it.
     */
    public static boolean isIncludeAd(){

        boolean rlt = AresAdSdk.getInstance().isIncludeAd();
        System.out.println("&&&&&&&&&isIncludeAd = " + rlt);
        return rlt;
    }

    /**
     * Forwards the amount and reward type unchanged to the analytics agent's bonus call.
     */
    public static void bonus(int money, int rewardType){
        System.out.println("&&&&&&&&&bonus value = " + money + "id = " + rewardType);
        AresAnalyticsAgent.bonus(money,rewardType);
    }


    /**
     * Builds the level name from both ids; for example, shopid 2 and chapterid 5 give level_2_5.
     * failLevel and finishLevel build the same string, so the start, fail and finish events for
     * one level carry identical names.
     */
    public static void startLevel(int shopid,int chapterid){
        System.out.println("&&&&&&&&&startLevel shopid = "+shopid + " chapterid = "+chapterid);
        String levelName = "level_"+shopid+"_"+chapterid;
        System.out.println("&&&&&&&&&startLevel nstr = "+levelName);
        AresAnalyticsAgent.startLevel(levelName);
    }

    public static void failLevel(int shopid,int chapterid){
        System.out.println("&&&&&&&&&failLevel shopid = "+shopid + " chapterid = "+chapterid);
        // Same naming as startLevel, so a failure is reported under the name its start used.
        String levelName = "level_"+shopid+"_"+chapterid;
        System.out.println("&&&&&&&&&failLevel nstr = "+levelName);
        AresAnalyticsAgent.failLevel(levelName);
    }

    public static void finishLevel(int shopid,int chapterid){
        System.out.println("&&&&&&&&&finishLevel shopid = "+shopid + " chapterid = "+chapterid);
        // Same naming as startLevel and failLevel for the finish event.
        String levelName = "level_"+shopid+"_"+chapterid;
        System.out.println("&&&&&&&&&finishLevel nstr = "+levelName);
        AresAnalyticsAgent.finishLevel(levelName);
    }

    /**
     * Sends one outcome event whose numeric value is type, which the log labels duration. A star
     * level above 0 counts as victory, and 0 or a negative value counts as failure. For shopid 3,
     * chapterid 7, starlv 2 and coinnum 150, the shop entry is 3,7,2,150, the level entry is
     * 3,7,2, and the event is victory.
     */
    public static void onEventValue(int type,int shopid,int chapterid,int starlv,int coinnum){
        System.out.println("&&&&&&&&&onEventValue duration = "+type + "shopid = "+shopid+"chapterid = "+chapterid+"starlv = "+starlv+"coinnum = "+coinnum);
        Map<String, String> map = new HashMap<String, String>();
        String shopAndChapter = shopid+","+chapterid+",";
        String starsAndCoins = starlv+","+coinnum;
        map.put("shop",shopAndChapter+starsAndCoins);
        map.put("level",shopAndChapter+starlv);
        if (starlv > 0) {
            AresAnalyticsAgent.onEventValue("victory", map, type);
        } else {
            AresAnalyticsAgent.onEventValue("failure", map, type);
        }
    }
    public static void setPlayerLevel(int lv){
        System.out.println("&&&&&&&&&setPlayerLevel value = "+lv);
        AresAnalyticsAgent.onPlayerLevel(lv);
    }

    /**
     * Asks the platform SDK to handle exit. When it reports onGameExit, showexit is queued on the
     * GL thread rather than called on the listener's thread.
     */
    public static void exit() {
        System.out.println("&&&&&&&&&&&&&&&exit ");
        AresPlatform.getInstance().exitSDK(new AresExitListener() {

            @Override
            public void onGameExit() {
                Cocos2dxHelper.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        CallCPlusPlus.showexit();
                    }
                });
            }
        });
    }

    public static void pay(float costMoney, int getMoneny, int rewardType){
        System.out.println("&&&&&&&&&pay value = " + costMoney + "addvalue = " + getMoneny + "type = " + rewardType);
    }

    public static void trackingPay(float costMoney, int getMoneny, int rewardType){
        System.out.println("&&&&&&&&&trackingPay value = " + costMoney + "addvalue = " + getMoneny + "type = " + rewardType);
    }

    /**
     * Page type maps to a placement: 0 home, 1 main, 2 success, 3 failed, 4 pause, 5 gift, 6 exit.
     * Anything else, including 7, falls back to main. Returns true only when the SDK reports a
     * VIDEO reward ad for that placement; an INTERSTITIAL answer counts as false here, unlike in
     * hasAwardAd.
     */
    public static boolean hasVideo(int PageType){
        String GamePage;
        switch (PageType) {
            case 0://start
                GamePage = "home";

                break;
            case 1:
                GamePage = "main";
                break;
            case 2://success
                GamePage = "success";
                break;
            case 3://failed
                GamePage = "failed";
                break;
            case 4:
                GamePage = "pause";
                break;
            case 5:
                GamePage = "gift";
                break;
            case 6:
                GamePage = "exit";
                break;
            default:
                GamePage = "main";
                break;
        }
        boolean bShowAd = false;
        if (AresAdSdk.getInstance().hasRewardAd(activity,GamePage) == AdType.VIDEO ){
            bShowAd = true;
            System.out.println("&&&&&&&&&hasVideo PageType"+PageType+" true");
        } else {
            System.out.println("&&&&&&&&&hasVideo PageType"+PageType+" false");
        }
        return bShowAd;
    }

    /**
     * Uses the same 0 to 6 page mapping as hasVideo and asks the SDK to show a reward ad without
     * checking availability first. The listener registered in onCreate forwards PLAY_FINISH to the
     * engine only when eventType is gift or free.
     */
    public static void showVideo(int PageType){
        String GamePage;
        switch (PageType) {
            case 0://start
                GamePage = "home";

                break;
            case 1:
                GamePage = "main";
                break;
            case 2://success
                GamePage = "success";
                break;
            case 3://failed
                GamePage = "failed";
                break;
            case 4:
                GamePage = "pause";
                break;
            case 5:
                GamePage = "gift";
                break;
            case 6:
                GamePage = "exit";
                break;
            default:
                GamePage = "main";
                break;
        }
        System.out.println("&&&&&&&&&showVideo PageType = "+ PageType);

        AresAdSdk.getInstance().showRewardAd(activity, GamePage);
    }

    /**
     * Returns true as soon as any network listed by getAllNetworkInfo is in the CONNECTED state. A
     * missing ConnectivityManager, a null array or no connected entry all give false. Needs
     * activity to be set by onCreate before the service lookup.
     */
    public static boolean isNetworkAvalible(){
        System.out.println("&&&&&&&&&isNetworkAvalible");
        ConnectivityManager cmr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(cmr == null)
        {
            System.out.println("&&&&&&&&&connectivityManager == null");
        }else {
            NetworkInfo[] info = cmr.getAllNetworkInfo();
            if(info != null)
            {
                for (NetworkInfo networkInfo : info) {
                    if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        System.out.println("&&&&&&&&&isNetworkAvalible == true");
                        return true;
                    }
                }
            }
            System.out.println("&&&&&&&&&isNetworkAvalible == false");
        }
        return false;

    }

    public static boolean hasInterstitial(int PageType){
        return true;
    }

    /**
     * Same page mapping as hasVideo, with main as the fallback. Gravity.BOTTOM anchors the banner
     * to the bottom of the screen.
     */
    public static void showBanner(int PageType){

        String GamePage;
        switch (PageType) {
            case 0:
                GamePage = "home";

                break;
            case 1:
                GamePage = "main";
                break;
            case 2:
                GamePage = "success";
                break;
            case 3:
                GamePage = "failed";
                break;
            case 4:
                GamePage = "pause";
                break;
            case 5:
                GamePage = "gift";
                break;
            case 6:
                GamePage = "exit";
                break;
            default:
                GamePage = "main";
                break;
        }
        System.out.println("&&&&&&&&&showBanner PageType"+ PageType);
        AresAdSdk.getInstance().showBannerAd(activity,Gravity.BOTTOM,GamePage);
    }
    /**
     * Closes by ad type rather than by placement, so it takes no page argument and closes whatever
     * banner is shown.
     */
    public static void hideBanner(){
        System.out.println("&&&&&&&&&hideBanner");
        AresAdSdk.getInstance().closeAd(AdType.BANNER);
    }

    public static boolean hasBanner(){
        return true;
    }


    /**
     * Same 0 to 6 page mapping with main as the fallback. Shows an interstitial without first
     * checking availability.
     */
    public static void showInterstitial(int PageType){

        String GamePage;
        switch (PageType) {
            case 0:
                GamePage = "home";

                break;
            case 1:
                GamePage = "main";
                break;
            case 2:
                GamePage = "success";
                break;
            case 3:
                GamePage = "failed";
                break;
            case 4:
                GamePage = "pause";
                break;
            case 5:
                GamePage = "gift";
                break;
            case 6:
                GamePage = "exit";
                break;
            default:
                GamePage = "main";
                break;
        }
        System.out.println("&&&&&&&&showGameAd GamePAGE = "+ GamePage);
        ///插屏广告
        AresAdSdk.getInstance().showInterstitialAd(activity,GamePage);

    }

    /**
     * Adds 7 as free to the page mapping. It then shows whichever kind of ad hasRewardAd reports
     * for that placement: a reward video for VIDEO, an interstitial for INTERSTITIAL, and nothing
     * for any other answer. Either outcome is forwarded to the engine by the onCreate listener
     * only for the gift or free event types.
     */
    public static void showAwardAd(int PageType) {
        String GamePage;
        switch (PageType) {
            case 0://start
                GamePage = "home";

                break;
            case 1:
                GamePage = "main";
                break;
            case 2://success
                GamePage = "success";
                break;
            case 3://failed
                GamePage = "failed";
                break;
            case 4:
                GamePage = "pause";
                break;
            case 5:
                GamePage = "gift";
                break;
            case 6:
                GamePage = "exit";
                break;
            case 7:
                GamePage = "free";
                break;
            default:
                GamePage = "main";
                break;
        }
        System.out.println("&&&&&&&&&showVideo PageType = "+ PageType);

        AdType rlt = AresAdSdk.getInstance().hasRewardAd(activity,GamePage);
        if (rlt == AdType.VIDEO ){
            AresAdSdk.getInstance().showRewardAd(activity,GamePage);
        }else   if (rlt == AdType.INTERSTITIAL){
            AresAdSdk.getInstance().showInterstitialAd(activity,GamePage);
        }
    }

    //添加通知
    public static void addLocalNotification(int id, int secondsFromNow, String strMessage, String strTitle){
        // The message string goes into two argument positions of updateLocalNotification. The same
        // id is what removeLocalNotification passes to cancel it.
        System.out.println("&&&&&&&&&addLocalNotification notificationID = "+id + "  sec = "+secondsFromNow+"  strMessage = "+strMessage + "  strTitle = "+strTitle);
        LocalNotificationManagerUtils.updateLocalNotification(activity, id, secondsFromNow,strMessage,strTitle,strMessage);
    }

    //移除指定id的通知
    public static void removeLocalNotification(int id){
        System.out.println("&&&&&&&&&removeLocalNotification notificationID = "+id);
        LocalNotificationManagerUtils.cancelLocalNotification(id);
    }
    /**
     * Index 0 sends the go event and index 1 sends rewards. Any other index sends nothing.
     */
    public static void offeronEvent(int index){
        System.out.println("&&&&&&&&&offeronEvent type = "+index);
        if(index == 0){
            AresAnalyticsAgent.onEvent("go");
        }else if(index == 1){
            AresAnalyticsAgent.onEvent("rewards");
        }
    }

    public static void showNative(float x,float y,float w,float h ,int PageType) {

    }
    public static void hideNative(){
        System.out.println("&&&&&&&&&hideNative");
    }

    public static boolean hasNative(int PageType){

        return false;
    }

    public static void AdjustRecordData(int PlayValue){
        System.out.println("&&&&&&&&&AdjustRecordData type = "+PlayValue);
    }

    /**
     * Packs play and extract into a zero-padded plan label; for example, play 3 and extract 7
     * format as 03-007. Wider values print in full, so 123 and 4567 give 123-4567. Event type 0
     * sends entrance, 1 clickgold and 2 clickchip. Any other type builds the map but sends
     * nothing.
     */
    public static void LotteryEvent(int eventtype,int play,int extract){
        String plan = String.format("%02d-%03d",play,extract);
        System.out.println("&&&&&&&&&LotteryEvent type = "+eventtype + " shopid = "+play + " chapterindex"+ extract);
        Map<String, String> map = new HashMap<String, String>();
        map.put("plan",plan);
        if (eventtype == 0){
            //点击图标次数
            AresAnalyticsAgent.onEvent("entrance",map);
        }else if(eventtype == 1){
            AresAnalyticsAgent.onEvent("clickgold",map);
        }else if(eventtype == 2){
            AresAnalyticsAgent.onEvent("clickchip",map);
        }
    }
    /**
     * The reward type picks the map key that holds the count as text: 0 chip, 1 gold, 2 gem. An
     * unknown type still sends the award event, with an empty map. The event value is always 0.
     */
    public static void LotteryRewardEvent(int eventtype,int rewardcount){
        System.out.println("&&&&&&&&&LotteryRewardEvent type = "+eventtype + " num = "+rewardcount);
        Map<String, String> map = new HashMap<String, String>();
        if (eventtype == 0){
            map.put("chip",rewardcount+"");
        }else if(eventtype == 1){
            map.put("gold",rewardcount+"");
        }else if(eventtype == 2){
            //获得的宝石
            map.put("gem",rewardcount+"");
        }
        AresAnalyticsAgent.onEventValue("award",map,0);
    }

    /**
     * Activity types 0 and 1 turn subactivitytype into a label from a fixed array. It must be 0 to
     * 2 for type 0 and 0 to 5 for type 1, or an ArrayIndexOutOfBoundsException is thrown. For
     * example, type 1 with subactivitytype 3 sends activityname 99. Types 2 and 3 ignore
     * subactivitytype and record only autoshow, and any other type sends nothing.
     */
    public static void ActivityEvent(int activitytype,int subactivitytype,int eventtype){
        System.out.println("&&&&&&&&&ActivityEvent activitytype = "+activitytype + "subactivitytype ="+subactivitytype + " eventtype = "+ eventtype);
        if (activitytype == 0){
            String shopid[] = new String[]{"399","799","1599"};
            Map<String, String> map = new HashMap<String, String>();
            map.put("activityname",shopid[subactivitytype]);
            map.put("autoshow",eventtype+"");
            AresAnalyticsAgent.onEventValue("dailyactivity",map,0);
        }else if (activitytype == 1){
            String shopid[] = new String[]{"1399","3499","4999","99","299","499"};
            Map<String, String> map = new HashMap<String, String>();
            map.put("activityname",shopid[subactivitytype]);
            map.put("autoshow",eventtype+"");
            AresAnalyticsAgent.onEventValue("failactivity",map,0);
        }else if (activitytype == 2){
            Map<String, String> map = new HashMap<String, String>();
            map.put("autoshow",eventtype+"");
            AresAnalyticsAgent.onEventValue("discountactivity",map,0);

        }else if(activitytype == 3){
            Map<String, String> map = new HashMap<String, String>();
            map.put("autoshow",eventtype+"");
            AresAnalyticsAgent.onEventValue("firstactivity",map,0);
        }
    }

    /**
     * Returns 1 only when the default locale's language is zh and its region is TW. zh with CN, zh
     * with any other region, and every other language all return 0, so 0 is also the default.
     */
    public static int getChineseType(){
        int type = 0;
        System.out.println("&&&&&&&&&getChineseType");
        String strLanguage = Locale.getDefault().getLanguage();
        String strZone = Locale.getDefault().getCountry();
        if (strLanguage.equals("zh")) {
            if (strZone.equals("CN")) {
                type = 0;
            }
            else if(strZone.equals("TW")){
                type = 1;
            }
        }
        return type;
    }

    /**
     * Stores the flag under the cost key through Cocos2dxHelper.setBoolForKey. Nothing is sent to
     * analytics here, despite the log text.
     */
    public static void CostEnoughDollar(boolean flag){
        System.out.println("&&&&&&&&&CoinToDiamondonEvent");
        Cocos2dxHelper.setBoolForKey("cost", flag);
    }

    /**
     * activityindex picks one of four labels and must be 0 to 3, or the array access throws.
     */
    public static void ChristmasActivityEvent(int activityindex){
        System.out.println("&&&&&&&&&ChristmasActivityEvent activityindex = "+activityindex);
        String shopid[] = new String[]{"199","699","1399","999"};
        Map<String, String> map = new HashMap<String, String>();
        map.put("activityname",shopid[activityindex]);
        AresAnalyticsAgent.onEventValue("Purchase_ChristmasActivity",map,0);
    }

    /**
     * Sends the count as text under Diamond with event value 0. CornRewardEvent uses the same key
     * under a different event name.
     */
    public static void ChristmasGameEvent(int daimond){
        System.out.println("&&&&&&&&&ChristmasGameEvent num = "+ daimond);
        Map<String, String> map = new HashMap<String, String>();
        map.put("Diamond",daimond+"");
        AresAnalyticsAgent.onEventValue("Christmas_Diamond",map,0);
    }

    /**
     * activityindex must be 0 to 2, or the label lookup throws.
     */
    public static void ThsActivityEvent(int activityindex){
        System.out.println("&&&&&&&&&ThsActivityEvent activityindex = "+activityindex);
        String shopid[] = new String[]{"299","499","999"};
        Map<String, String> map = new HashMap<String, String>();
        map.put("activityname",shopid[activityindex]);
        AresAnalyticsAgent.onEventValue("Purchase_ThsActivity",map,0);
    }

    /**
     * Index 0 and index 1 send different enter events. Any other index sends nothing.
     */
    public static void EnterChristmasEvent(int activityindex){
        System.out.println("&&&&&&&&&EnterChristmasEvent type = "+ activityindex);
        if (activityindex == 0){
            AresAnalyticsAgent.onEvent("Enter_ChristmasActivity");
        } else if(activityindex == 1) {
            AresAnalyticsAgent.onEvent("Enter_ChristmasGame");
        }
    }

    public static void CornRewardEvent(int daimond){
        System.out.println("&&&&&&&&&CornRewardEvent num = "+ daimond);
        Map<String, String> map = new HashMap<String, String>();
        map.put("Diamond",daimond+"");
        AresAnalyticsAgent.onEventValue("Corn_Reward",map,0);
    }

    /**
     * Sends the duration as text with event value 0, so the number only travels inside the map.
     */
    public static void CornDurationEvent(int duration){
        System.out.println("&&&&&&&&&CornDurationEvent duration = "+ duration);
        Map<String, String> map = new HashMap<String, String>();
        map.put("Duration",duration+"");
        AresAnalyticsAgent.onEventValue("Corn_Duration",map,0);
    }

    public static void ReceiveCornCouponEvent(int coupon){
        System.out.println("&&&&&&&&&ReceiveCornCouponEvent num = "+ coupon);
        Map<String, String> map = new HashMap<String, String>();
        map.put("CornCoupon",coupon+"");
        AresAnalyticsAgent.onEventValue("Rec_CornCoupon",map,0);
    }

    /**
     * activityindex 0 records AutoOpen and 1 records ClickOpen. Any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void EnterDailyTaskEvent(int activityindex){
        System.out.println("&&&&&&&&&EnterDailyTaskEvent type = "+ activityindex);
        String openTypes[] = new String[]{"AutoOpen","ClickOpen"};
        Map<String, String> map = new HashMap<String, String>();
        map.put("opentype",openTypes[activityindex]);
        AresAnalyticsAgent.onEventValue("Enter_DailyTask",map,0);
    }

    public static void ReceiveDailyTaskExternPrizeEvent(){
        System.out.println("&&&&&&&&&ReceiveDailyTaskExternPrizeEvent");
        AresAnalyticsAgent.onEvent("DailyTask_ExternPrize");
    }

    public static void FinishDailyTaskEvent(int num){
        System.out.println("&&&&&&&&&FinishDailyTaskEvent taskid = "+ num);
        Map<String, String> map = new HashMap<String, String>();
        map.put("taskid",num+"");
        AresAnalyticsAgent.onEventValue("FinishDailyTask",map,0);
    }

    public static void FinishDailyTask_FBEvent(){
        System.out.println("&&&&&&&&&FinishDailyTask_FB");
        AresAnalyticsAgent.onEvent("FinishDailyTask_FB");
    }

    /**
     * Sends NewYearDiscount with type AutoOpen or ClickOpen. PurchaseNewYearActivityEvent sends
     * the same event name under the same key but with shop labels, so only the value tells the two
     * apart.
     */
    public static void EnterNewYearEvent(int num){
        System.out.println("&&&&&&&&&EnterNewYearEvent type = "+ num);
        String openTypes[] = new String[]{"AutoOpen","ClickOpen"};
        Map<String, String> map = new HashMap<String, String>();
        map.put("type",openTypes[num]);
        AresAnalyticsAgent.onEventValue("NewYearDiscount",map,0);
    }

    public static void FinishNewYearChapter(){
        System.out.println("&&&&&&&&&FinishNewYearChapter");
        AresAnalyticsAgent.onEvent("NewYearLevelPass");
    }

    /**
     * num 0, 1 and 2 select Normal, Big and Super. The same three-name table is used by the other
     * red package methods, and any other value throws.
     */
    public static void OpenNewYearRedPackage(int num){
        System.out.println("&&&&&&&&&OpenNewYearRedPackage packagetype = "+ num);
        String packageNames[] = new String[]{"Normal","Big","Super"};
        Map<String, String> map = new HashMap<String, String>();
        map.put("PackageName",packageNames[num]);
        AresAnalyticsAgent.onEventValue("OpenRedPackage_NewYear",map,0);
    }

    /**
     * Records one prize per call, with gold taking priority. packagetype 1 with gold 50 and
     * diamond 20 sends Big_gold = 50 and drops the diamond count. The array is read only when gold
     * or diamond is positive, so only then must packagetype be 0 to 2.
     */
    public static void StatisticsNewYearRedPackagePrize(int packagetype,int gold,int diamond){
        System.out.println("&&&&&&&&&StatisticsNewYearRedPackagePrize packagetype = "+ packagetype + "  gold = " + gold + "  diamond = "+diamond);
        String packageNames[] = new String[]{"Normal","Big","Super"};
        Map<String, String> map = new HashMap<String, String>();
        String key = "";
        String value = "";
        if (gold > 0) {
            key = packageNames[packagetype] + "_gold";
            value =  gold+"";
        }
        else if (diamond > 0){
            key = packageNames[packagetype] + "_diamond";
            value = diamond+"";
        }
        map.put(key,value);
        AresAnalyticsAgent.onEventValue("Reward_RedPackage",map,0);
    }

    /**
     * activityindex must be 0 to 2. The event name and key match EnterNewYearEvent; only the label
     * values differ.
     */
    public static void PurchaseNewYearActivityEvent(int activityindex){
        System.out.println("&&&&&&&&&PurchaseNewYearActivityEvent activityindex = "+activityindex);
        String shopid[] = new String[]{"299","1599","3999"};
        Map<String, String> map = new HashMap<String, String>();
        map.put("type",shopid[activityindex]);
        AresAnalyticsAgent.onEventValue("NewYearDiscount",map,0);
    }

    public static void ReceiveNewYearRedPackage(int packagetype)
    {
        // packagetype uses the same Normal, Big, Super table and must be 0 to 2.
        System.out.println("&&&&&&&&&ReceiveNewYearRedPackage packagetype = "+ packagetype);
        String packageNames[] = new String[]{"Normal","Big","Super"};
        Map<String, String> map = new HashMap<String, String>();
        map.put("PackageName",packageNames[packagetype]);
        AresAnalyticsAgent.onEventValue("NewYearGetRedPackage",map,0);
    }

    /**
     * Values 0, 1 and 2 send three different enter events. Other values send nothing.
     */
    public static void EnterThanksGivingEvent(int num){
        System.out.println("&&&&&&&&&EnterThanksGivingEvent type = "+ num);
        if(num == 0) {
            AresAnalyticsAgent.onEvent("Enter_ThsActivity");
        } else if (num == 1){
            AresAnalyticsAgent.onEvent("Enter_ThsGame");
        }
        else if(num == 2){
            AresAnalyticsAgent.onEvent("Enter_Corn");
        }
    }

    public static void ThankingGivingGameFailEvent(){
        System.out.println("&&&&&&&&&ThankingGivingGameFailEvent");
        AresAnalyticsAgent.onEvent("ThsGame_Fail");
    }

    public static void CoinToDiamondonEvent(){
        System.out.println("&&&&&&&&&CoinToDiamondonEvent");
        AresAnalyticsAgent.onEvent("conversion");
    }

    // Returns 0 for a video ad, 1 for an interstitial ad, -1 if none is available
    public static int hasAwardAd(int PageType) {
        // Uses the extended mapping where 7 is free, like showAwardAd, so both methods agree on
        // the placement for each page type.
        String GamePage;
        switch (PageType) {
            case 0://start
                GamePage = "home";

                break;
            case 1:
                GamePage = "main";
                break;
            case 2://success
                GamePage = "success";
                break;
            case 3://failed
                GamePage = "failed";
                break;
            case 4:
                GamePage = "pause";
                break;
            case 5:
                GamePage = "gift";
                break;
            case 6:
                GamePage = "exit";
                break;
            case 7:
                GamePage = "free";
                break;
            default:
                GamePage = "main";
                break;
        }
        int bAward = -1;

        // Each branch calls hasRewardAd separately. When the first answer is not VIDEO, the SDK is
        // queried a second time for the INTERSTITIAL check.
        if (AresAdSdk.getInstance().hasRewardAd(activity,GamePage) == AdType.VIDEO ){
            System.out.println("&&&&&&&&&hasAwardAd AdType.VIDEO PageType "+PageType+" true");
            bAward = 0;
        } else if (AresAdSdk.getInstance().hasRewardAd(activity,GamePage) == AdType.INTERSTITIAL ){
            System.out.println("&&&&&&&&&hasAwardAd AdType.INTERSTITIAL PageType "+PageType+" true");
            bAward = 1;
        } else {
            System.out.println("&&&&&&&&&hasAwardAd PageType" + PageType + " false");
        }
        return  bAward;
    }

    /**
     * Passes the SDK's showAdTip flag through unchanged.
     */
    public static boolean showAdTipEnable(){
        boolean tip = AresAdSdk.getInstance().showAdTip();
        System.out.println("showAdTipEnable " + tip);
        return tip;
    }
}
