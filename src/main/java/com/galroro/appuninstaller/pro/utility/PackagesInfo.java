/*
 * Takes one snapshot of installed applications when built and finds entries by process name in it;
 * apps installed or removed later are not seen.
 */
package com.galroro.appuninstaller.pro.utility;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class PackagesInfo {

    private List<ApplicationInfo> appList;

    public PackagesInfo(Context cont) {
        PackageManager manager = cont.getApplicationContext().getPackageManager();
        // GET_UNINSTALLED_PACKAGES also lists apps removed with their data kept.
        appList = manager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
    }

    /**
     * A linear scan that returns the first entry whose processName equals the argument. It returns
     * null for a null name or when nothing matches.
     */
    public ApplicationInfo getInfo(String processName)
    {
        if(processName!=null)
        {
            for (ApplicationInfo info : appList) {

                if (processName.equals(info.processName))
                {
                    return info;
                }
            }
        }
        return null;
    }
}
