package com.galroro.appuninstaller.pro.menu;

import android.graphics.drawable.Drawable;

/**
 * One row of the QuickAction menu. actionId is what the click listener receives.
 */
public class ActionItem {
    final int actionId;
    final String title;
    final Drawable icon;

    public ActionItem(int actionId, String title, Drawable icon) {
        this.actionId = actionId;
        this.title = title;
        this.icon = icon;
    }
}
