/*
 * Drives HomeActivity end to end under Robolectric on the fake phone that Phone sets up: four
 * installed packages (one flagged as system) and a fixed storage figure. Every test starts the
 * launcher activity through Phone.launch, which returns only once the loading dialog is gone. It
 * then acts through clicks, touches and key events, and checks list rows, dialogs, started intents
 * and stored preferences. laterRun marks the terms as accepted and sets the batch-uninstall
 * preference first, so most tests skip the first-run dialog. titles, tap, longPress and menuItem
 * read and drive the list and the title-bar pop-up.
 */
package com.galroro.appuninstaller.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static com.galroro.appuninstaller.pro.Phone.shownDialogWith;
import static com.galroro.appuninstaller.pro.Phone.text;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import com.galroro.appuninstaller.pro.ui.HomeActivity;
import com.galroro.appuninstaller.pro.ui.SettingsActivity;
import com.galroro.appuninstaller.pro.utility.DeviceMemory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * The labels mix lower and upper case first letters. The expected name order apple, mango, Zoo
     * therefore shows that sorting ignores case; a plain char order would put Zoo first.
     */
    private static final String APPLE = "apple Notes", MANGO = "mango", ZOO = "Zoo Map";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void phone() {
        // sizesHidden is a static flag that one test turns on, so each test starts with it off.
        Phone.sizesHidden = false;
        // Code plus data gives apple 2MB, zoo 6MB and mango 1MB. Install dates run 2022, 2023,
        // 2024, so size order and date order differ from name order.
        Phone.install(APPLE, "com.example.apple", "1.2", noon(2022), 1L << 20, 1L << 20, false);
        Phone.install(ZOO, "com.example.zoo", "3.0", noon(2023), 5L << 20, 1L << 20, false);
        Phone.install(MANGO, "com.example.mango", "0.9", noon(2024), 1L << 20, 0, false);
        // The system package is installed but never counted; "Apps: 3" covers only the other
        // three.
        Phone.install("System UI", "com.android.systemui", "15", noon(2020), 50L << 20, 0, true);
        Phone.storage(7864320, 16777216); // 30 GB free of 64 GB
    }

    @Test
    public void firstRunShowsTheTermsAndAgreeingKeepsThemAway() throws Exception {
        // No FIRST_RUN flag is stored yet, so the terms dialog must appear.
        Phone.launch();
        Dialog terms = shownDialogWith(R.id.btn_terms_agree);
        terms.findViewById(R.id.btn_terms_agree).performClick();
        Phone.waitForList();

        assertFalse(terms.isShowing());
        assertTrue(app.getSharedPreferences("AppUninstaller", 0).getBoolean("FIRST_RUN", false));
        // A second launch after agreeing must go straight to the list.
        HomeActivity later = Phone.launch().get();
        assertNull(shownDialogWith(R.id.btn_terms_agree));
        assertEquals(3, titles(later).size());
    }

    @Test
    public void cancellingTheTermsClosesTheApp() throws Exception {
        HomeActivity home = Phone.launch().get();
        shownDialogWith(R.id.btn_terms_agree).findViewById(R.id.btn_terms_cancel).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void listShowsThirdPartyAppsWithSizeVersionDateAndStorage() throws Exception {
        HomeActivity home = laterRun(true).get();

        // The text shows free over total. The bar shows the free share truncated: 30 * 100 / 64 =
        // 46.875, read as 46.
        assertEquals("Storage: 30GB/64GB", text(home.getWindow().getDecorView(), R.id.storage_custome_progress_text));
        assertEquals(46, ((ProgressBar) home.findViewById(R.id.storage_custom_progress)).getProgress());
        assertEquals("Apps: 3", text(home.getWindow().getDecorView(), R.id.apps_text));
        assertEquals(Arrays.asList(APPLE, MANGO, ZOO), titles(home));
        // Asking the adapter for a fresh view checks row content without depending on which rows
        // are laid out.
        View zoo = list(home).getAdapter().getView(2, null, list(home));
        // 5MB code plus 1MB data gives 6MB. The date is the local day of the noon(2023) install
        // time.
        assertEquals("6MB", text(zoo, R.id.apps_lbl_t2));
        assertEquals("3.0", text(zoo, R.id.apps_lbl_t4));
        assertEquals("2023-05-01", text(zoo, R.id.apps_lbl_t6));
        assertNotNull(((ImageView) zoo.findViewById(R.id.apps_list_icon)).getDrawable());
    }

    @Test
    public void sizesShowInKbMbAndGb() {
        // Input is in kilobytes, so 512 stays KB and 3145728 KB is exactly 3GB. 1536.9 KB is
        // 1.5009 MB: without the flag the fraction is dropped ("1MB", not rounded up to 2), with
        // it one decimal remains ("1.5MB").
        assertEquals("512KB", DeviceMemory.formatSize(512, false));
        assertEquals("1MB", DeviceMemory.formatSize(1536.9f, false));
        assertEquals("1.5MB", DeviceMemory.formatSize(1536.9f, true));
        assertEquals("3GB", DeviceMemory.formatSize(3145728, false));
    }

    @Test
    public void eachSortOrderReordersAtOnceAndIsRemembered() throws Exception {
        HomeActivity home = laterRun(true).get();
        int[] radios = {R.id.radio1, R.id.radio2, R.id.radio3, R.id.radio4, R.id.radio5, R.id.radio6};
        // Matching the data above, radio1 to radio6 give name A to Z, name Z to A, size small to
        // large (1, 2, 6 MB), size large to small, oldest install first, and newest install first.
        String[][] orders = {{APPLE, MANGO, ZOO}, {ZOO, MANGO, APPLE}, {MANGO, APPLE, ZOO},
                {ZOO, APPLE, MANGO}, {APPLE, ZOO, MANGO}, {MANGO, ZOO, APPLE}};
        for (int i = 0; i < radios.length; i++) {
            home.findViewById(R.id.layout_fourth_1_b1).performClick();
            Dialog sort = shownDialogWith(R.id.radio1);
            // The dialog pre-checks the previous choice; on the first pass that is radio1, hence
            // max(i - 1, 0).
            assertTrue(((RadioButton) sort.findViewById(radios[Math.max(i - 1, 0)])).isChecked());
            sort.findViewById(radios[i]).performClick();
            assertFalse(sort.isShowing());
            assertEquals(Arrays.asList(orders[i]), titles(home));
        }
        // A new launch must come up in the last order chosen, radio6.
        assertEquals(Arrays.asList(orders[5]), titles(Phone.launch().get()));
    }

    @Test
    public void tapUninstallsOneAppWhenBatchIsOffAndDropsItOnlyOnceGone() throws Exception {
        ActivityController<HomeActivity> controller = laterRun(false);
        HomeActivity home = controller.get();
        // With batch mode off the bottom bar is hidden and a tap goes straight to the uninstaller.
        assertEquals(View.GONE, home.findViewById(R.id.layout_bottombar).getVisibility());

        // Row 1 in the default name order is mango.
        tap(home, 1);
        assertUninstall("com.example.mango", shadowOf(home).getNextStartedActivity());
        // Mango is still installed, so returning to the activity keeps all three rows.
        controller.pause().resume(); // back from the uninstaller, the app still there
        assertEquals(3, titles(home).size());

        tap(home, 1);
        // Only after the package is really removed may the resume drop the row and update the
        // count.
        shadowOf(app.getPackageManager()).removePackage("com.example.mango");
        controller.pause().resume();
        assertEquals(Arrays.asList(APPLE, ZOO), titles(home));
        assertEquals("Apps: 2", text(home.getWindow().getDecorView(), R.id.apps_text));
    }

    @Test(timeout = 60000) // interrupts a wait that never ends, which the app then ignores
    public void aPhoneThatHidesPackageSizesStillLoadsAndReturnsFromTheUninstaller() throws Exception {
        ActivityController<HomeActivity> controller = laterRun(false);
        // Turned on after the list has loaded, so only the resume check sees hidden sizes. With
        // the default target SDK, Phone answers with null stats and succeeded false.
        Phone.sizesHidden = true;
        tap(controller.get(), 1);
        long start = System.currentTimeMillis();
        controller.pause().resume(); // the size is unknown, so the row counts as gone
        assertTrue(System.currentTimeMillis() - start < 30000);
        assertEquals(2, titles(controller.get()).size());

        // A fresh launch with hidden sizes must still finish loading, listing no apps.
        assertEquals("Apps: 0", text(Phone.launch().get().getWindow().getDecorView(), R.id.apps_text));
        // From target 26 on, Phone throws from the size request instead of answering.
        app.getApplicationInfo().targetSdkVersion = 26; // the request itself throws
        assertEquals("Apps: 0", text(Phone.launch().get().getWindow().getDecorView(), R.id.apps_text));
    }

    @Test
    public void longPressOpensOnlyTheRowActions() throws Exception {
        // Only apple gets a launcher activity, so Launch works for apple and not for mango.
        ComponentName appleMain = new ComponentName("com.example.apple", "com.example.apple.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(appleMain);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(appleMain, launcher);
        HomeActivity home = laterRun(false).get();

        Dialog actions = longPress(home, 0);
        // The long press must open only the dialog; the row tap that would start the uninstaller
        // must not fire as well.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(APPLE, text(actions.getWindow().getDecorView(), R.id.ui_cust_alertcontext_lbl));
        assertNotNull(((ImageView) actions.findViewById(R.id.ui_cust_alertcontext_logo)).getDrawable());
        // Each action closes the dialog, so each later check long-presses again.
        actions.findViewById(R.id.custome_alert_context_launch).performClick();
        assertEquals(appleMain, shadowOf(home).getNextStartedActivity().getComponent());

        longPress(home, 0).findViewById(R.id.custome_alert_context_viewdetail).performClick();
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", details.getAction());
        assertEquals("package:com.example.apple", details.getDataString());

        longPress(home, 0).findViewById(R.id.custome_alert_context_uninstall).performClick();
        assertUninstall("com.example.apple", shadowOf(home).getNextStartedActivity());

        actions = longPress(home, 0);
        // The OK button closes the dialog without starting anything.
        actions.findViewById(R.id.custome_alert_Ok).performClick();
        assertFalse(actions.isShowing());

        longPress(home, 1).findViewById(R.id.custome_alert_context_launch).performClick(); // mango: no launcher screen
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(app.getString(R.string.homeactivity_nointerface), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void batchModeUninstallsTheCheckedApps() throws Exception {
        // Batch mode on shows the bottom bar and a checkbox on each row.
        ActivityController<HomeActivity> controller = laterRun(true);
        HomeActivity home = controller.get();
        ListView list = list(home);
        View uninstall = home.findViewById(R.id.btn_uninstall);
        View selectAll = home.findViewById(R.id.layout_fourth_3_b1);
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_bottombar).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.itemCheckBox).getVisibility());

        // The select-all control toggles: the first click checks all three rows, the second clears
        // them.
        selectAll.performClick();
        assertEquals(3, list.getCheckedItemCount());
        selectAll.performClick();
        assertEquals(0, list.getCheckedItemCount());
        // Uninstall with nothing checked must start no activity.
        uninstall.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());

        // Rows 0 and 2 in name order are apple and zoo.
        tap(home, 0);
        tap(home, 2);
        // Idling lets the rows redraw, so their checkboxes show the new activated state.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.getChildAt(0).findViewById(R.id.itemCheckBox).isActivated());
        assertFalse(list.getChildAt(1).findViewById(R.id.itemCheckBox).isActivated());
        uninstall.performClick();
        assertUninstall("com.example.apple", shadowOf(home).getNextStartedActivity()); // the newest first
        assertUninstall("com.example.zoo", shadowOf(home).getNextStartedActivity());
        // Only apple is removed, so after the resume zoo stays while apple goes.
        shadowOf(app.getPackageManager()).removePackage("com.example.apple");
        controller.pause().resume();
        assertEquals(Arrays.asList(MANGO, ZOO), titles(home));
        assertEquals("Apps: 2", text(home.getWindow().getDecorView(), R.id.apps_text));
    }

    @Test
    public void titleMenuOpensEachEntry() throws Exception {
        HomeActivity home = laterRun(true).get();
        View settingsIcon = home.findViewById(R.id.imgHomeScreenSettings);

        // Menu items are clicked by their position in the order they were added. Position 0 is
        // expected to open a market search for the publisher and to close the pop-up.
        settingsIcon.performClick();
        PopupWindow menu = menuItem(0);
        assertFalse(menu.isShowing());
        assertEquals("market://search?q=pub:Example Publisher", shadowOf(home).getNextStartedActivity().getDataString());

        // Releasing the menu key opens the same pop-up as the settings icon.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        menuItem(1);
        assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        settingsIcon.performClick();
        // Rating opens the app's market page and stores RATE_BUTTON_CLICK, which the back test
        // relies on.
        menuItem(2);
        assertEquals("market://details?id=com.galroro.appuninstaller.pro", shadowOf(home).getNextStartedActivity().getDataString());
        assertTrue(app.getSharedPreferences("AppUninstaller", 0).getBoolean("RATE_BUTTON_CLICK", false));

        settingsIcon.performClick();
        menuItem(3);
        Dialog about = shownDialogWith(R.id.lbl_custom_alert_about_message);
        assertEquals(app.getString(R.string.alert_dialog_about_text), text(about.getWindow().getDecorView(), R.id.lbl_custom_alert_about_message));
        about.findViewById(R.id.custome_alert_Ok).performClick();
        assertFalse(about.isShowing());
        ((ViewGroup) settingsIcon.getParent()).getChildAt(0).performClick(); // the title icon
        assertNotNull(shownDialogWith(R.id.lbl_custom_alert_about_message));

        settingsIcon.performClick();
        // The last entry exits the app.
        menuItem(4);
        assertTrue(home.isFinishing());
    }

    @Test
    public void backAsksForARatingUntilRated() throws Exception {
        // RATE_BUTTON_CLICK is not set yet, so back asks for a rating before leaving.
        HomeActivity first = laterRun(true).get();
        back(first);
        shownDialogWith(R.id.btn_alertrate_cancel).findViewById(R.id.btn_alertrate_cancel).performClick();
        assertTrue(first.isFinishing());

        HomeActivity home = Phone.launch().get();
        // Still not rated on the second launch, so back shows the dialog again and the activity
        // stays open.
        back(home);
        assertFalse(home.isFinishing());
        shownDialogWith(R.id.btn_alertrate_ok).findViewById(R.id.btn_alertrate_ok).performClick();
        assertEquals("market://details?id=com.galroro.appuninstaller.pro", shadowOf(home).getNextStartedActivity().getDataString());
        // Once rated, back closes the activity at once.
        back(home);
        assertTrue(home.isFinishing());
    }

    private ActivityController<HomeActivity> laterRun(boolean batchUninstall) throws Exception {
        // commit writes synchronously, so the activity started next reads both values.
        app.getSharedPreferences("AppUninstaller", 0).edit().putBoolean("FIRST_RUN", true).commit();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("BATCH_UNINSTALL", batchUninstall).commit();
        return Phone.launch();
    }

    private static long noon(int year) {
        // Noon UTC keeps the local date at May 1 in any zone less than twelve hours from UTC. The
        // shown date 2023-05-01 does not depend on the test machine.
        return LocalDate.of(year, 5, 1).atTime(12, 0).toInstant(ZoneOffset.UTC).toEpochMilli();
    }

    private static ListView list(HomeActivity home) {
        return (ListView) home.findViewById(R.id.appkiller_list);
    }

    private static List<String> titles(HomeActivity home) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list(home).getCount(); i++)
            titles.add(text(list(home).getAdapter().getView(i, null, list(home)), R.id.apps_lbl_title));
        return titles;
    }

    private static void tap(HomeActivity home, int row) {
        // getChildAt needs the row laid out on screen. Position and id are both the row index.
        list(home).performItemClick(list(home).getChildAt(row), row, row);
    }

    /** Holds a finger on the row past the long-press timeout, then lifts it, as a user does. */
    private static Dialog longPress(HomeActivity home, int row) {
        ListView list = list(home);
        View child = list.getChildAt(row);
        // Coordinates are relative to the list: the row's centre, offset by the row's top.
        float x = child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the main looper's clock by 2 s lets the pending long-press check run while the
        // finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The up event keeps the original down time, so both events form one gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return shownDialogWith(R.id.custome_alert_context_launch);
    }

    /**
     * Reads the most recent pop-up window and clicks the child at that position in its item
     * container. It fails if the menu is not showing.
     */
    private PopupWindow menuItem(int position) {
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        ((ViewGroup) menu.getContentView().findViewById(R.id.tracks)).getChildAt(position).performClick();
        return menu;
    }

    private static void back(HomeActivity home) {
        // Both halves are sent because a back press is handled as a full key press, not a single
        // event.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static void assertUninstall(String packageName, Intent intent) {
        // An uninstall request is ACTION_DELETE with a package: data URI.
        assertEquals(Intent.ACTION_DELETE, intent.getAction());
        assertEquals("package:" + packageName, intent.getDataString());
    }
}
