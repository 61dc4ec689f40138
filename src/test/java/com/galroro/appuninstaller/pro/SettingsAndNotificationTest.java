/*
 * Checks that taps in SettingsActivity store values where PresDatabase reads them. It also checks
 * that the notification setting drives a repeating alarm and the ongoing notification shown by
 * App. The other two tests trigger App directly, by firing the scheduled alarm and sending the
 * boot broadcast, with both preferences set beforehand through settings.
 */
package com.galroro.appuninstaller.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;

import com.galroro.appuninstaller.pro.database.PresDatabase;
import com.galroro.appuninstaller.pro.ui.HomeActivity;
import com.galroro.appuninstaller.pro.ui.SettingsActivity;
import com.galroro.appuninstaller.pro.utility.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndNotificationTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void settingsAreStoredWhereTheAppReadsThemAndDriveTheAlarm() {
        SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
        // Batch uninstall defaults to on, so one click turns it off; auto start defaults to off,
        // so one click turns it on.
        assertTrue(PresDatabase.isBatchUninstall());
        click(settings, "BATCH_UNINSTALL");
        assertFalse(PresDatabase.isBatchUninstall());
        click(settings, "AUTO_START");
        assertTrue(PresDatabase.isAutoStartup());

        click(settings, "NOTIFICATION_ICON");
        assertTrue(PresDatabase.isDisplayNotification());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type);
        // The alarm repeats every 30 minutes (1,800,000 ms) on elapsed time, waking the device.
        assertEquals(30 * 60 * 1000, alarm.interval);
        App.showNotification();
        // Clearing App's cached manager means turning the icon off must still cancel the
        // notification.
        ReflectionHelpers.setStaticField(App.class, "mNotificationManager", null); // as in a new process
        click(settings, "NOTIFICATION_ICON");
        // Turning the icon off must cancel the alarm and remove the notification.
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void theAlarmShowsTheOngoingNotificationWhileTheSettingIsOn() throws Exception {
        settings(false, true);
        App.startAlarmManager();
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        // The notification must be ongoing and must open HomeActivity when tapped.
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(HomeActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        settings(false, false);
        // Clears the earlier notification, so the count below reflects only what this firing does
        // with the icon off.
        notifications.cancelAll();
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void bootShowsTheNotificationOnlyWithStartAtBootAndTheIconOn() {
        // Each case is {start at boot, notification icon}; only the case with both on may show a
        // notification.
        boolean[][] cases = {{true, true}, {true, false}, {false, true}};
        for (boolean[] on : cases) {
            settings(on[0], on[1]);
            // Cleared between cases so a notification from an earlier case is not counted again.
            notifications.cancelAll();
            app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(on[0] && on[1] ? 1 : 0, shadowOf(notifications).size());
        }
    }

    private void settings(boolean autoStart, boolean notificationIcon) {
        // Written to the default shared preferences with commit, so the value is stored before the
        // alarm or broadcast reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("AUTO_START", autoStart).putBoolean("NOTIFICATION_ICON", notificationIcon).commit();
    }

    @SuppressWarnings("deprecation")
    private static void click(SettingsActivity settings, String key) {
        Preference preference = settings.findPreference(key);
        preference.performClick(settings.getPreferenceScreen());
    }
}
