/*
 * Installs four packages (one flagged as system), sets 30 GB free of 64 GB, and launches without
 * the terms accepted, so the terms dialog should be up. It prints one line per list row as title,
 * size, version and date. Native graphics mode lets the decor view draw real pixels into the saved
 * image.
 */
package com.galroro.appuninstaller.pro;

import static com.galroro.appuninstaller.pro.Phone.shownDialogWith;
import static com.galroro.appuninstaller.pro.Phone.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.galroro.appuninstaller.pro.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app on a phone with a few apps installed and prints what its screen shows; saves the
 * screen as target/start.png. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        // Times are epoch milliseconds. Shifts give sizes: 12L << 20 is 12 MB and 800L << 10 is
        // 800 KB, so chess totals 900 KB and photos about 2.3 GB.
        Phone.install("Weather Now", "com.example.weather", "2.4.1", 1700000000000L, 12L << 20, 3L << 20, false);
        Phone.install("chess Club", "com.example.chess", "1.0", 1710000000000L, 800L << 10, 100L << 10, false);
        Phone.install("Photo Album", "com.example.photos", "5.2", 1690000000000L, 2L << 30, 300L << 20, false);
        Phone.install("System UI", "com.android.systemui", "15", 1600000000000L, 50L << 20, 0, true);
        Phone.storage(7864320, 16777216);

        HomeActivity home = Phone.launch().get();
        View screen = home.getWindow().getDecorView();
        ProgressBar bar = (ProgressBar) home.findViewById(R.id.storage_custom_progress);
        System.out.println(text(screen, R.id.storage_custome_progress_text) + " (bar at " + bar.getProgress() + "%)");
        System.out.println(text(screen, R.id.apps_text));
        ListView list = (ListView) home.findViewById(R.id.appkiller_list);
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            System.out.println("  " + text(row, R.id.apps_lbl_title) + " | " + text(row, R.id.apps_lbl_t2)
                    + " | " + text(row, R.id.apps_lbl_t4) + " | " + text(row, R.id.apps_lbl_t6));
        }
        System.out.println("Terms dialog up: " + (shownDialogWith(R.id.btn_terms_agree) != null));

        // The bitmap matches the decor view's laid-out size. A screen with no layout would have
        // zero width, which createBitmap rejects.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream needs the target directory to exist. try-with-resources closes the file
        // even if compress throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start.png");
    }
}
