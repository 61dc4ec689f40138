/*
 * Small static helpers: an API-level check, opening the rating page, and telling user-installed
 * packages from system ones.
 */
package com.galroro.appuninstaller.pro.utility;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;

public class Utility {
    public static boolean isIcsVersion()
    {
        boolean isICS = false;

        // True for API 11 and up, since GINGERBREAD_MR1 is API 10.
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.GINGERBREAD_MR1)
        {
            isICS=true;
        }

        return isICS;
    }

    public static void rateApp(Context ctx) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(GlobalVariables.strRateUsURL));
        // NEW_TASK lets this start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    public static boolean isThirdPartyPackage(PackageInfo pkgInfo)
    {
        boolean bRet=false;
        // True only when the FLAG_SYSTEM bit is clear, so updated system apps, which keep the bit,
        // count as system.
        if((pkgInfo.applicationInfo.flags&android.content.pm.ApplicationInfo.FLAG_SYSTEM)==0)
        {
            bRet=true;
        }
        return bRet;
    }
}
