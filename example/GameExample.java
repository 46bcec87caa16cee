// The game's start: an activity whose onCreate calls GameUse.onCreate, then a few of the calls that
// the game's C++ makes; what the game receives back is printed. Run: mvn test -Dtest=GameExample

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import sdk.gamelg.GameUse;

@RunWith(RobolectricTestRunner.class)
public class GameExample {

    public static class GameActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            GameUse.onCreate(this);
        }
    }

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        // Alarms fire as the clock moves on, as the device's would.
        ShadowAlarmManager.setAutoSchedule(true);
        Robolectric.buildActivity(GameActivity.class).setup();
        GameUse.showVideo(5);
        System.out.println("hasAwardAd(7) = " + GameUse.hasAwardAd(7));
        GameUse.startLevel(2, 15);
        GameUse.addLocalNotification(1, 60, "Your daily gift is ready", "Come back");
        GameUse.exit();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        for (Notification n : shadowOf(GameUse.activity.getSystemService(NotificationManager.class)).getAllNotifications()) {
            System.out.println("notification: " + n.extras.getString(Notification.EXTRA_TITLE) + " / " + n.extras.getString(Notification.EXTRA_TEXT));
        }
    }
}
