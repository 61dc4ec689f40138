/*
 * Binds a list of MainItemProperty rows to the home screen list view. getView reuses or inflates
 * the item layout, then fills in the icon, title, formatted size, version and date from the row's
 * MainItemProperty. On every call it also reads the batch-uninstall setting to decide whether the
 * row checkbox is visible.
 */
package com.galroro.appuninstaller.pro.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.galroro.appuninstaller.pro.R;
import com.galroro.appuninstaller.pro.database.PresDatabase;
import com.galroro.appuninstaller.pro.ui.HomeActivity;
import com.galroro.appuninstaller.pro.utility.App;
import com.galroro.appuninstaller.pro.utility.DeviceMemory;

import java.util.ArrayList;
import java.util.List;

public class MainItemListAdapter extends ArrayAdapter<MainItemProperty> {
    private LayoutInflater li;
    private ArrayList<MainItemProperty> list;
    private HomeActivity ctx;
    private PackageManager pm;

    public MainItemListAdapter(Context context, List<MainItemProperty> objects) {

        super(context, 0, objects);

        li = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The cast throws ClassCastException for any List that is not an ArrayList. The field
        // holds the same list given to super, so sorting it in place changes what the adapter
        // shows.
        list = (ArrayList<MainItemProperty>) objects;
        // The context must be a HomeActivity, or construction fails here.
        ctx = (HomeActivity) context;
        pm = ctx.getPackageManager();

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        // A recycled row is reused as it is; only a missing one is inflated, so every field below
        // must be set again on each call.
        if (v == null) {
            v = li.inflate(R.layout.ui_homeactivity_item, null);
        }


        MainItemProperty dp = list.get(position);


        ImageView img = (ImageView) v.findViewById(R.id.apps_list_icon);
        img.setImageDrawable(dp.getAppinfo().loadIcon(pm));

        TextView appName = (TextView) v.findViewById(R.id.apps_lbl_title);
        TextView appSize = (TextView) v.findViewById(R.id.apps_lbl_t2);
        TextView appVersion = (TextView) v.findViewById(R.id.apps_lbl_t4);
        TextView appDate = (TextView) v.findViewById(R.id.apps_lbl_t6);

        CheckBox cb = (CheckBox) v.findViewById(R.id.itemCheckBox);

        // Checkboxes are only shown when batch uninstall is enabled
        PresDatabase.openDataBase(App.app());
        // The setting is read for each row, so a change shows on the next redraw without a new
        // adapter.
        boolean batchUninstallPreferences = PresDatabase.isBatchUninstall();
        if (batchUninstallPreferences)
            cb.setVisibility(View.VISIBLE);
        else
            cb.setVisibility(View.GONE);


        // The text views are set only if the layout actually contains them.
        if (appName != null) {
            appName.setText(dp.getTitle());
        }

        if (appSize != null) {
            // The Float is unboxed, so a null size would throw here.
            appSize.setText(DeviceMemory.formatSize(dp.getSize().floatValue(), false));
        }

        if (appVersion != null) {
            appVersion.setText(dp.getVersion());
        }

        if (appDate != null) {
            appDate.setText(dp.getDate());
        }


        return v;
    }


}
