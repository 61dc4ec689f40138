/*
 * Shows the settings screen from a preference XML resource and ties the notification setting to
 * App's alarm and notification calls. The preferences are opened after the XML is loaded, so the
 * click listener reads the same default store the screen writes.
 */
package com.galroro.appuninstaller.pro.ui;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.galroro.appuninstaller.pro.R;
import com.galroro.appuninstaller.pro.database.PresDatabase;
import com.galroro.appuninstaller.pro.utility.App;
import com.galroro.appuninstaller.pro.utility.Utility;

public class SettingsActivity extends PreferenceActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate builds the window, or it is not applied.
        if(Utility.isIcsVersion())
            setTheme(android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.settings);

        PresDatabase.openDataBase(this);

        Preference prefNotificationIcon = findPreference("NOTIFICATION_ICON");
        prefNotificationIcon.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {

                // Decides from the stored value: when on, it starts the repeating alarm, which
                // fires at once and posts the notification. When off, it cancels the alarm and
                // removes any shown notification.
                if(PresDatabase.isDisplayNotification())
                    App.startAlarmManager();

                else
                {
                    App.stopAlarmManager();
                    App.hideNotification();
                }
                // Returning false leaves the click marked as not handled, so normal preference
                // click handling still applies.
                return false;
            }
        });


    }
}
