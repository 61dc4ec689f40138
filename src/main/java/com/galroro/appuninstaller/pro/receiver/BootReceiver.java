/*
 * Runs on a broadcast and posts the app's ongoing notification when both the auto-start and the
 * notification settings are on. The preferences are opened first because the static reader may not
 * be set yet in a fresh process.
 */
package com.galroro.appuninstaller.pro.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galroro.appuninstaller.pro.database.PresDatabase;
import com.galroro.appuninstaller.pro.utility.App;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PresDatabase.openDataBase(context);
        // Both settings read as off until stored, so the user must have turned both on.
        if(PresDatabase.isAutoStartup() && PresDatabase.isDisplayNotification())
        {
            App.showNotification();
        }
    }
}
