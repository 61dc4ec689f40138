/*
 * Shared constants: the preferences file name SharDatabase opens, a load-finished broadcast
 * action, and the store addresses used for rating and browsing apps.
 */
package com.galroro.appuninstaller.pro.utility;

public class GlobalVariables {
    //Share Data file name
    public static String strShareDataName="AppUninstaller";

    //Load Finish ACTION
    public static String ACTION_LOAD_FINISH="com.arytan.appuninstaller.ACTION_LOAD_FINISH";

    public static String strRateUsURL="market://details?id=com.galroro.appuninstaller.pro";
    public static String strMoreAppsURL="market://search?q=pub:Example Publisher";
}
