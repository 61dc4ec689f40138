/*
 * Application class that stores itself in a static on creation so its static helpers can reach a
 * Context. It also posts and cancels one ongoing notification and starts or stops the half-hour
 * alarm that reposts it. The helpers work only after onCreate has set instance. The notification
 * id and the PendingIntent built with request code 0 are shared, which lets hide and stop undo
 * what show and start did.
 */
package com.galroro.appuninstaller.pro.utility;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.NotificationCompat;

import com.galroro.appuninstaller.pro.R;
import com.galroro.appuninstaller.pro.receiver.NotificationReceiver;
import com.galroro.appuninstaller.pro.ui.HomeActivity;

public final class App extends MultiDexApplication{
    /**
     * Set in onCreate; read by app() and by every static helper, which fail with a null pointer if
     * called before it is set.
     */
    static App instance;
    static NotificationManager mNotificationManager=null;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static final App app() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * A fixed id, so repeat calls to showNotification replace the notification instead of adding a
     * new one, and hideNotification can cancel it.
     */
    static final int INT_NOTIFICATION_ID = 123456789;

    public static void showNotification()
    {
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(instance)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setOngoing(true)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(instance.getString(R.string.app_name))
                .setContentText(instance.getString(R.string.setting_notificationicon_disable));
        // Tapping the notification opens HomeActivity; FLAG_UPDATE_CURRENT keeps one PendingIntent
        // and refreshes it on each post.
        Intent resultIntent = new Intent(instance, HomeActivity.class);

        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(
                        instance,
                        0,
                        resultIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        mBuilder.setContentIntent(resultPendingIntent);

        mNotificationManager = (NotificationManager) instance.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(INT_NOTIFICATION_ID, mBuilder.build());
    }

    public static void hideNotification()
    {
        // Fetched here when showNotification has not run in this process, so a notification shown
        // by an earlier process is cancelled as well.
        if(mNotificationManager==null)
            mNotificationManager = (NotificationManager) instance.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(INT_NOTIFICATION_ID);
    }

    public static void startAlarmManager()
    {
        Intent objIntent = new Intent(instance, NotificationReceiver.class);
        // Request code 0 and the same component make this match the PendingIntent stopAlarmManager
        // builds, so a second start replaces the alarm rather than adding one.
        PendingIntent objSender = PendingIntent.getBroadcast(instance, 0, objIntent, 0);

        AlarmManager alarmManager =  (AlarmManager)instance.getSystemService(Context.ALARM_SERVICE);

        long interval = AlarmManager.INTERVAL_HALF_HOUR;

        // A trigger time of 0 on the elapsed-realtime clock is already past, so the first
        // broadcast comes at once, then about every thirty minutes. The device is woken for each.
        alarmManager.setRepeating(
                AlarmManager.ELAPSED_REALTIME_WAKEUP,
                0,
                interval,
                objSender
        );
    }

    public static void stopAlarmManager()
    {
        Intent intent = new Intent(instance, NotificationReceiver.class);
        // Rebuilt with the same component, request code and flags so it equals the one scheduled,
        // which is what lets cancel find the alarm.
        PendingIntent sender = PendingIntent.getBroadcast(instance, 0, intent, 0);

        AlarmManager alarmManager = (AlarmManager)instance.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }
}
