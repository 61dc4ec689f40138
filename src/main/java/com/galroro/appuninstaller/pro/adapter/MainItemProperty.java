/*
 * Holds one installed app's display data (size, date text, version and ApplicationInfo) for a list
 * row, plus six static comparators for sorting rows. The comparators order rows by title ignoring
 * case, by numeric size, or by the date string compared as plain text, each in either direction.
 * The title and the launch intent are looked up through the PackageManager only on first request
 * and then cached.
 */
package com.galroro.appuninstaller.pro.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Comparator;

public class MainItemProperty {
    public static Comparator<MainItemProperty> COMPARE_BY_TITLE_ASCENDING = new Comparator<MainItemProperty>() {
        @Override
        public int compare(MainItemProperty one, MainItemProperty other) {
            // Case is ignored, so "apple" sorts before "Zoo".
            return one.getTitle().compareToIgnoreCase(other.getTitle());
        }
    };

    public static Comparator<MainItemProperty> COMPARE_BY_TITLE_DESCENDING = new Comparator<MainItemProperty>() {
        @Override
        public int compare(MainItemProperty one, MainItemProperty other) {
            // Swapping the arguments reverses the ascending order.
            return other.getTitle().compareToIgnoreCase(one.getTitle());
        }
    };

    public static Comparator<MainItemProperty> COMPARE_BY_SIZE_ASCENDING = new Comparator<MainItemProperty>() {
        @Override
        public int compare(MainItemProperty one, MainItemProperty other) {
            // Float.compareTo orders by number, so a size of 2.5 sorts before 10.0.
            return one.getSize().compareTo(other.getSize());
        }
    };

    public static Comparator<MainItemProperty> COMPARE_BY_SIZE_DESCENDING = new Comparator<MainItemProperty>() {
        @Override
        public int compare(MainItemProperty one, MainItemProperty other) {
            return other.getSize().compareTo(one.getSize());
        }
    };

    public static Comparator<MainItemProperty> COMPARE_BY_DATE_ASCENDING = new Comparator<MainItemProperty>() {
        @Override
        public int compare(MainItemProperty one, MainItemProperty other) {
            // This is a plain String comparison, so "10" sorts before "9". The order follows time
            // only if dateText uses a format whose text order matches its time order.
            return one.getDate().compareTo(other.getDate());
        }
    };

    public static Comparator<MainItemProperty> COMPARE_BY_DATE_DESCENDING = new Comparator<MainItemProperty>() {
        @Override
        public int compare(MainItemProperty one, MainItemProperty other) {
            return other.getDate().compareTo(one.getDate());
        }
    };

    private ApplicationInfo appinfo = null;
    private PackageManager pm = null;
    private Intent intent = null;
    private String title = null;
    /**
     * This field is only used for the launch-intent lookup; getPackageName reads appinfo instead.
     */
    private String packageName = "";
    private Float size;
    private String dateText;
    private String version;

    public MainItemProperty(Context ctx, float size, String dateText, String version, ApplicationInfo appinfo) {
        // The application context's PackageManager is kept, so the row holds no reference to the
        // caller's context.
        pm = ctx.getApplicationContext().getPackageManager();
        packageName = appinfo.packageName;
        // size is autoboxed from a primitive, so it is never null for the size comparators.
        this.size = size;
        this.appinfo = appinfo;
        this.dateText = dateText;
        this.version = version;


    }

    public ApplicationInfo getAppinfo() {
        return appinfo;
    }

    public String getTitle() {
        if (title == null) {
            // The label lookup runs once; later calls, such as those from the comparators during a
            // sort, reuse the cached string.
            title = appinfo.loadLabel(pm).toString();
        }
        return title;
    }

    public String getPackageName() {
        return appinfo.packageName;
    }

    public Float getSize() {
        return size;
    }

    public String getVersion() {
        return version;
    }

    public String getDate() {
        return dateText;
    }

    public Intent getIntent() {

        if (this.intent != null) {
            return this.intent;
        }
        // Only a found intent is cached. For a package with no launch intent this returns null,
        // and the lookup is repeated on every call.
        intent = pm.getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // cloneFilter keeps only the action, data, type, component and categories, so extras
            // and flags are dropped before FLAG_ACTIVITY_BROUGHT_TO_FRONT is added.
            intent = intent.cloneFilter();

            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            return intent;
        }
        return null;
    }
}
