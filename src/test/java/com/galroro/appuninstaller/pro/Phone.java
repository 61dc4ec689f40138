package com.galroro.appuninstaller.pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ApplicationPackageManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.os.Environment;
import android.os.Looper;
import android.os.RemoteException;
import android.view.View;
import android.widget.TextView;

import com.galroro.appuninstaller.pro.ui.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

/**
 * Stands for the phone under the app: what is installed, the storage, and the package-size
 * service. A phone answers getPackageSizeInfo from a binder thread; Robolectric's own shadow posts
 * the answer to the main looper, where HomeActivity.onResume blocks waiting for it. This shadow
 * answers at once with the registered PackageStats and, for a package that is no longer installed
 * (as after an uninstall), zero sizes with succeeded = false. With sizesHidden it answers as
 * Android 8 and later do: an exception for an app that targets 8 or later, else no stats at all.
 */
@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class Phone extends ShadowApplicationPackageManager {
    static boolean sizesHidden;

    @Implementation
    protected void getPackageSizeInfoAsUser(String packageName, int userId,
            @ClassName("android.content.pm.IPackageStatsObserver") Object observer) {
        Map<String, PackageInfo> installed = ReflectionHelpers.getStaticField(ShadowPackageManager.class, "packageInfos");
        Map<String, PackageStats> sizes = ReflectionHelpers.getStaticField(ShadowPackageManager.class, "packageStatsMap");
        boolean known = installed.containsKey(packageName) && sizes.containsKey(packageName);
        if (sizesHidden && RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= 26)
            throw new UnsupportedOperationException("getPackageSizeInfoAsUser is hidden");
        try {
            ((IPackageStatsObserver) observer).onGetStatsCompleted(sizesHidden ? null
                    : known ? sizes.get(packageName) : new PackageStats(packageName), known && !sizesHidden);
        } catch (RemoteException e) {
            throw new AssertionError(e);
        }
    }

    /** Installs an app the way the phone's package manager lists it. */
    public static void install(String label, String packageName, String version, long firstInstallTime,
            long codeSize, long dataSize, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = version;
        info.firstInstallTime = firstInstallTime;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.processName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED | (system ? ApplicationInfo.FLAG_SYSTEM : 0);
        PackageStats stats = new PackageStats(packageName);
        stats.codeSize = codeSize;
        stats.dataSize = dataSize;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage(info, stats);
    }

    /** Sets the internal storage, in 4 KB blocks. */
    public static void storage(int freeBlocks, int totalBlocks) {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), totalBlocks, freeBlocks, freeBlocks);
    }

    /** Starts the activity that the launcher intent resolves to and waits until its list is loaded. */
    @SuppressWarnings("unchecked")
    public static ActivityController<HomeActivity> launch() throws ClassNotFoundException {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> activity = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<HomeActivity> controller =
                (ActivityController<HomeActivity>) Robolectric.buildActivity(activity, launcher).setup();
        waitForList();
        return controller;
    }

    /** Lets the loading thread finish and the main looper deliver its result, which closes the loading dialog. */
    public static void waitForList() {
        for (int i = 0; i < 1000 && loading(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The newest dialog on screen that holds the view. */
    public static Dialog shownDialogWith(int viewId) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--)
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(viewId) != null)
                return dialogs.get(i);
        return null;
    }

    private static boolean loading() {
        shadowOf(Looper.getMainLooper()).idle();
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog instanceof ProgressDialog && dialog.isShowing())
                return true;
        return false;
    }
}
