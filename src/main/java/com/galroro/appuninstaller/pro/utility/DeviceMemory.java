/*
 * Reports free and total space of internal and external storage as float kilobytes and formats
 * sizes for display. The size getters multiply block count by block size, or read a File's space
 * in bytes, and then divide by fltKb. formatSize takes those kilobyte values and picks a KB, MB or
 * GB suffix from the app's strings.
 */
package com.galroro.appuninstaller.pro.utility;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.galroro.appuninstaller.pro.R;

import java.io.File;
import java.text.DecimalFormat;

public class DeviceMemory {
    /**
     * Divisor turning bytes into kilobytes; a float, so results keep fractions.
     */
    static float fltKb=1024;

    public static boolean externalMemoryAvailable() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * Example: 1,000 available blocks of 4,096 bytes is 4,096,000 bytes, which returns 4,000 KB.
     */
    public static float getAvailableInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        float blockSize = stat.getBlockSize();
        float availableBlocks = stat.getAvailableBlocks();
        return (availableBlocks*blockSize)/fltKb;
    }

    public static float getTotalInternalMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        float blockSize = stat.getBlockSize();
        float totalBlocks = stat.getBlockCount();
        return (totalBlocks*blockSize)/fltKb;
    }

    public static float getAvailableExternalMemorySize() {
        if (externalMemoryAvailable()) {

            // From KitKat on, the second entry of getExternalCacheDirs is a secondary volume such
            // as a removable card. Its space is used when it exists and is mounted; otherwise the
            // primary external storage is measured.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {

                File[] sdCards = App.app().getApplicationContext().getExternalCacheDirs();

                if (sdCards.length > 1) {
                    if (sdCards[1] != null && Environment.getStorageState(sdCards[1]).equals(Environment.MEDIA_MOUNTED)) {
                        return sdCards[1].getFreeSpace()/fltKb;
                    }
                }
            }
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            float blockSize = stat.getBlockSize();
            float availableBlocks = stat.getAvailableBlocks();
            return (availableBlocks*blockSize)/fltKb;
        } else {
            // Returns 0 when primary external storage is not mounted, without looking at any
            // secondary volume.
            return 0;
        }
    }

    public static float getTotalExternalMemorySize() {
        if (externalMemoryAvailable()) {

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {

                File[] sdCards = App.app().getApplicationContext().getExternalCacheDirs();

                if (sdCards.length > 1) {
                    if (sdCards[1] != null && Environment.getStorageState(sdCards[1]).equals(Environment.MEDIA_MOUNTED)) {
                        return sdCards[1].getTotalSpace()/fltKb;
                    }
                }
            }

            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            float blockSize = stat.getBlockSize();
            float totalBlocks = stat.getBlockCount();
            return (totalBlocks*blockSize)/fltKb;
        } else {
            return 0;
        }
    }

    /**
     * Divides by 1024 twice, so 5,242,880 bytes gives "5"; "#.##" keeps at most two decimals and
     * drops trailing zeros.
     */
    public static String formatSizeInMB(float size) {
        DecimalFormat outputFormat= new DecimalFormat("#.##");
        return outputFormat.format(size / 1024 / 1024);
    }

    /**
     * Expects kilobytes. 512 gives 512 with the KB suffix. 1,536 becomes 1.5 MB, and 2,097,152
     * becomes 2 GB.
     */
    public static String formatSize(float size, boolean isCacheMbFormat)
    {
        DecimalFormat outputFormat = new DecimalFormat("#.##");

        String suffix = null;

        if (size >= 1024) {
            suffix = App.app().getString(R.string.ui_Mb);
            size = (size / 1024);

            if (size >= 1024) {
                suffix = App.app().getString(R.string.ui_Gb);
                size = (size / 1024);
            }
        }
        else
        {
            suffix=App.app().getString(R.string.ui_Kb);
        }

        StringBuilder resultBuffer= null;
        if (suffix != null)
        {
            // Only MB values are cut to whole numbers, and only when isCacheMbFormat is false:
            // 1,536 shows as 1 MB, but as 1.5 MB with the flag set. GB values keep two decimals
            // either way.
            if(!isCacheMbFormat)
            {
                if(size< 1024)
                {
                    if(suffix.equals(App.app().getString(R.string.ui_Mb)))
                    {
                        size=(int)size;
                    }
                }
            }

            resultBuffer = new StringBuilder(outputFormat.format(size));
            resultBuffer.append(suffix);
        }
        return resultBuffer.toString();
    }
}
