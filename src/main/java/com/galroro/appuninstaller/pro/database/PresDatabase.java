/*
 * Reads three on/off settings from the app's default shared preferences. openDataBase must run
 * first in each process, because every getter reads the static prefs it sets. Batch uninstall
 * reads as on until a value is stored; the other two read as off.
 */
package com.galroro.appuninstaller.pro.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PresDatabase {

    private static SharedPreferences prefs;

    public static void openDataBase(Context ctx)
    {
        prefs= PreferenceManager.getDefaultSharedPreferences(ctx);
    }

    //Setting
    public static boolean isBatchUninstall()
    {
        return prefs.getBoolean("BATCH_UNINSTALL", true);
    }

    public static boolean isDisplayNotification()
    {
        return prefs.getBoolean("NOTIFICATION_ICON",false);
    }

    public static boolean isAutoStartup()
    {
        return prefs.getBoolean("AUTO_START", false);
    }
}
