/*
 * Keeps the first-run flag, the rate-button flag and the sort order in a named preferences file.
 * openDataBase binds a static reader and editor that every getter and setter then uses, so it must
 * be called before any of them. Each setter commits at once.
 */
package com.galroro.appuninstaller.pro.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.galroro.appuninstaller.pro.utility.GlobalVariables;

public class SharDatabase {

    private static SharedPreferences.Editor PreEditor;
    private static SharedPreferences ShPre;

    /**
     * Calling this again rebinds both statics to a fresh editor, so writes after it go through the
     * new one.
     */
    public static void openDataBase(Context ctx)
    {
        ShPre=  ctx.getSharedPreferences(GlobalVariables.strShareDataName,Context.MODE_WORLD_READABLE);
        PreEditor= ShPre.edit();

        SharDatabase.setPreferences(ShPre, PreEditor);
    }

    /**
     * Lets a caller swap in another preferences object and editor; all later reads and writes in
     * this class use them.
     */
    public static void setPreferences(SharedPreferences shPre, SharedPreferences.Editor preEditor)
    {
        SharDatabase.ShPre = shPre;
        SharDatabase.PreEditor = preEditor;
    }

    /**
     * Writes the starting values in one commit, resetting the rate flag to false and the sort
     * order to 1 even when they were set before.
     */
    public static void createDataBase()
    {
        PreEditor.putBoolean("FIRST_RUN", false);
        PreEditor.putBoolean("RATE_BUTTON_CLICK", false);
        PreEditor.putInt("SORT_ORDER",1);
        PreEditor.commit();
    }

    public static boolean getFirstRun()
    {
        return ShPre.getBoolean("FIRST_RUN", false);
    }

    public static void setFirstRun(boolean bFirstRun)
    {
        PreEditor.putBoolean("FIRST_RUN", bFirstRun);
        PreEditor.commit();
    }

    public static boolean getRateButtonClick()
    {
        return ShPre.getBoolean("RATE_BUTTON_CLICK", false);
    }

    public static void setRateButtonClick(boolean bRateButtonClick)
    {
        PreEditor.putBoolean("RATE_BUTTON_CLICK", bRateButtonClick);
        PreEditor.commit();
    }

    public static int getSortOrder()
    {
        // Returns 1 when nothing is stored, the same value createDataBase writes.
        return ShPre.getInt("SORT_ORDER", 1);
    }

    public static void setSortOrder(int sortOrder)
    {
        PreEditor.putInt("SORT_ORDER", sortOrder);
        PreEditor.commit();
    }
}
