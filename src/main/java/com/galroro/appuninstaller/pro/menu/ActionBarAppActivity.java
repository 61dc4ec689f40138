/*
 * Base activity that gives its subclasses a popup menu with five entries: more apps, settings,
 * rate, about and exit. onCreate builds the popup from ActionItems whose ids route each click to a
 * private handler, and the shared quickAction field is reused by every handler to close the popup.
 * The layout opens the popup through onClickTitleOpenPopMenu and the about dialog through onHome.
 * The rate entry records its use in SharDatabase, which is why onCreate opens that store first.
 */
package com.galroro.appuninstaller.pro.menu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galroro.appuninstaller.pro.R;
import com.galroro.appuninstaller.pro.database.SharDatabase;
import com.galroro.appuninstaller.pro.ui.HomeActivity;
import com.galroro.appuninstaller.pro.ui.SettingsActivity;
import com.galroro.appuninstaller.pro.utility.GlobalVariables;
import com.galroro.appuninstaller.pro.utility.Utility;

public abstract class ActionBarAppActivity extends Activity {

    /**
     * Ids given to the ActionItems and compared in the click listener; each must be distinct or
     * two entries would run the same handler.
     */
    private static final int ID_MOREAPPS = 1;
    private static final int ID_SETTINGS = 2;
    private static final int ID_REVIEW = 3;
    private static final int ID_ABOUT = 4;
    private static final int ID_EXIT = 5;


    QuickAction quickAction=null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharDatabase.openDataBase(this);

        ActionItem moreAppItem = new ActionItem(ID_MOREAPPS, getString(R.string.actionbarapp_menu_moreapp), getResources().getDrawable(R.drawable.menu_moreapps));
        ActionItem settingItem = new ActionItem(ID_SETTINGS,  getString(R.string.actionbarapp_menu_settings), getResources().getDrawable(R.drawable.menu_settings));
        ActionItem reviewItem = new ActionItem(ID_REVIEW,  getString(R.string.actionbarapp_menu_review), getResources().getDrawable(R.drawable.menu_rateus));
        ActionItem aboutItem = new ActionItem(ID_ABOUT, getString(R.string.actionbarapp_menu_about), getResources().getDrawable(R.drawable.menu_about));
        ActionItem exitItem = new ActionItem(ID_EXIT,  getString(R.string.actionbarapp_menu_exit), getResources().getDrawable(R.drawable.menu_exit));


        // Must exist before onClickTitleOpenPopMenu or any handler runs, as they all call methods
        // on this field without a null check.
        quickAction = new QuickAction(this, 0);

        quickAction.addActionItem(moreAppItem);
        quickAction.addActionItem(settingItem);
        quickAction.addActionItem(reviewItem);
        quickAction.addActionItem(aboutItem);
        quickAction.addActionItem(exitItem);

        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
            @Override
            public void onItemClick(QuickAction source, int pos, int actionId) {

                // Dispatch uses the action id, not the position, so the order the items were added
                // in does not matter.
                if(actionId==ID_MOREAPPS)
                    moreApps();
                else if(actionId==ID_SETTINGS)
                    settings();
                else if(actionId==ID_REVIEW)
                    rateApp();
                else if(actionId==ID_ABOUT)
                    about();
                else if(actionId==ID_EXIT)
                    exit();
            }
        });

        quickAction.setOnDismissListener(new QuickAction.OnDismissListener() {
            @Override
            public void onDismiss() {
                quickAction.dismiss();
            }
        });
    }

    //Start More Apps
    private void moreApps()
    {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(GlobalVariables.strMoreAppsURL)));

        quickAction.dismiss();
    }

    //Start Settings
    private void settings()
    {
        Intent intent= new Intent(this, SettingsActivity.class);
        startActivity(intent);

        quickAction.dismiss();
    }

    //Start rate app
    private void rateApp()
    {
        Utility.rateApp(this);

        // Reopens the store before writing, so the flag is saved through a freshly bound editor.
        SharDatabase.openDataBase(this);
        SharDatabase.setRateButtonClick(true);

        quickAction.dismiss();
    }

    /**
     * CLEAR_TOP makes HomeActivity come forward with the activities above it removed from the
     * task. It receives EXIT set to true, and then this activity finishes.
     */
    public void exit()
    {
        Intent intent= new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXIT", true);
        startActivity(intent);

        finish();
    }

    /**
     * Public and taking a View so a layout's onClick attribute can call it; the popup is anchored
     * to the tapped view.
     */
    @SuppressLint("NewApi")
    public void onClickTitleOpenPopMenu(View view)
    {
        quickAction.show(view);
    }

    //Start about App
    public void onHome(View v)
    {
        about();

        quickAction.dismiss();
    }

    /**
     * Set by about and read by launchDialog and the OK listener; each call to about replaces them
     * with a new dialog.
     */
    Dialog dialog;
    TextView lblMessage, lblTitle;
    Button btnOk;
    public void about()
    {
        // A new dialog is built on every call; it is cancelable, so back or an outside tap closes
        // it as well as the OK button.
        dialog = new Dialog(this,
                R.style.FullHeightDialog);
        dialog.setContentView(R.layout.ui_about_activity);
        dialog.setCancelable(true);

        launchDialog();
    }

    /**
     * Needs the dialog's layout to contain the two labels and the OK button; a missing id would
     * leave a null view and fail on the setText or listener call.
     */
    private void launchDialog()
    {
        lblMessage= (TextView)dialog.findViewById(R.id.lbl_custom_alert_about_message);
        lblTitle= (TextView)dialog.findViewById(R.id.lbl_custom_alert_about_title);
        lblMessage.setText(R.string.alert_dialog_about_text);
        lblTitle.setText(R.string.actionbarapp_menu_about);

        btnOk= (Button)dialog.findViewById(R.id.custome_alert_Ok);
        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        dialog.show();
    }
}
