/*
 * Fires from the half-hour alarm that App.startAlarmManager sets. It reopens the settings and
 * reposts the ongoing notification if that setting is still on, so each firing refreshes the same
 * notification id.
 */
package com.galroro.appuninstaller.pro.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galroro.appuninstaller.pro.database.PresDatabase;
import com.galroro.appuninstaller.pro.utility.App;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PresDatabase.openDataBase(context);
        if(PresDatabase.isDisplayNotification())
            App.showNotification();
    }
}
