/*
 * Schedules, cancels and posts local notifications through AlarmManager. updateLocalNotification
 * packs the id, ticker, title and text into a broadcast Intent aimed at this receiver and sets an
 * RTC_WAKEUP alarm secondsFromNow ahead. When the alarm fires, onReceive builds the notification
 * from those extras and posts it under the same id. The id is also the PendingIntent request code,
 * so a later update with that id replaces the earlier alarm, and cancelLocalNotification finds it.
 * cancelLocalNotification reads GameUse.activity, so that field must be set before it is called.
 */
package sdk.gamelg;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Local notifications: each id has one alarm, whose broadcast this receiver (registered in the
 * manifest) posts as the notification with that id.
 */
public class LocalNotificationManagerUtils extends BroadcastReceiver {

    /**
     * onReceive creates this channel and builds each notification on it.
     */
    private static final String CHANNEL_ID = "local_notification";

    public static void updateLocalNotification(Context context, int id, int secondsFromNow, String ticker, String title, String text) {
        Intent intent = new Intent(context, LocalNotificationManagerUtils.class)
                .putExtra("id", id)
                .putExtra("ticker", ticker)
                .putExtra("title", title)
                .putExtra("text", text);
        // An alarm with the same id replaces the earlier one.
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The 1000L makes the product a long, so a large secondsFromNow cannot overflow int; for
        // example, 60 gives the current time plus 60000 ms.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + secondsFromNow * 1000L, alarm(context, id, intent));
    }

    /**
     * Uses the activity that GameUse holds.
     */
    public static void cancelLocalNotification(int id) {
        Context context = GameUse.activity;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The Intent carries no extras. PendingIntent matching ignores extras, so the same
        // component and request code id still find the alarm that updateLocalNotification set.
        alarmManager.cancel(alarm(context, id, new Intent(context, LocalNotificationManagerUtils.class)));
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Also removes a notification already posted under this id, in case the alarm has fired.
        notificationManager.cancel(id);
    }

    private static PendingIntent alarm(Context context, int id, Intent intent) {
        return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel whose id already exists updates it rather than adding a second one,
        // so calling this on every broadcast keeps a single channel.
        notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
        Notification notification = new Notification.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setTicker(intent.getStringExtra("ticker"))
                .setContentTitle(intent.getStringExtra("title"))
                .setContentText(intent.getStringExtra("text"))
                .setAutoCancel(true)
                .build();
        // If the "id" extra is missing, the notification is posted under 0.
        notificationManager.notify(intent.getIntExtra("id", 0), notification);
    }
}
