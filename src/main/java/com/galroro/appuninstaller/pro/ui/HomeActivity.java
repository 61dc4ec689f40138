/*
 * Lists the installed third-party apps with size, install date and version, and lets the user sort
 * them, launch one, open its system details, or uninstall one at a time or in a batch. onCreate
 * opens both preference stores, builds the dialogs, registers the load-finish receiver and calls
 * Refresh. Refresh starts a worker thread that fills data and builds the adapter, then broadcasts
 * ACTION_LOAD_FINISH. The receiver attaches the adapter on the main thread and refreshes the
 * storage bar and app count. A one-permit semaphore keeps at most one package-size request
 * outstanding, and onResume reuses it to recheck apps after an uninstall screen returns.
 */
package com.galroro.appuninstaller.pro.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galroro.appuninstaller.pro.R;
import com.galroro.appuninstaller.pro.adapter.MainItemListAdapter;
import com.galroro.appuninstaller.pro.adapter.MainItemProperty;
import com.galroro.appuninstaller.pro.database.PresDatabase;
import com.galroro.appuninstaller.pro.database.SharDatabase;
import com.galroro.appuninstaller.pro.menu.ActionBarAppActivity;
import com.galroro.appuninstaller.pro.utility.DeviceMemory;
import com.galroro.appuninstaller.pro.utility.GlobalVariables;
import com.galroro.appuninstaller.pro.utility.PackagesInfo;
import com.galroro.appuninstaller.pro.utility.Utility;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Semaphore;

public class HomeActivity extends ActionBarAppActivity  {
	RelativeLayout bottomBar;

	/**
	 * Bytes (code + data + cache) written by the callback in getSingleAppDataSize and read only
	 * after that method's acquire returns.
	 */
	float totalSize=0;	
	// For Context Menu
	private ImageView imgContextTitleLogo;
	private TextView lblContextTitleName;
	private Button btnContextBack;
	private Button objContextButtonViewDetail;
	private Button objContextButtonUninstall;
	private Button objContextButtonLaunch;
	private Dialog cusAltContextDialog;
	private TextView lblProgress;
	// For Sort Menu
	RadioButton radiobutton1;
	RadioButton radiobutton2;
	RadioButton radiobutton3;
	RadioButton radiobutton4;
	RadioButton radiobutton5;
	RadioButton radiobutton6;
	private Dialog cusSortContextDialog;
	private TextView lblApps;
	private ProgressBar prgStorage;
	private ListView listView;
	/**
	 * Rows handed to the system uninstaller by the last batch. It stays null until the first
	 * batch, but onResume reads it only when isUninstallButtonPressed is set, and that flag is set
	 * just before the list is created.
	 */
	private ArrayList<MainItemProperty> uninstallItems = null;
	/**
	 * Both flags are set before an uninstall screen opens, so the next onResume knows which
	 * recheck to run; onResume clears each one on its first pass.
	 */
	boolean isUninstallContextPressed=false;
	boolean isUninstallButtonPressed=false;
	/**
	 * Records what the last select-all press did rather than the list's real check state, so
	 * presses alternate between check-all and clear-all.
	 */
	private boolean isSelectAll = false;

	/**
	 * A new list is built by the worker thread on each load, and size callbacks append to it. Tap,
	 * long-press and batch handlers read row positions as indexes into it.
	 */
	private ArrayList<MainItemProperty> data = null;
	private MainItemListAdapter adapter = null;
	/**
	 * Scratch field, overwritten by every size callback before its item is added.
	 */
	private MainItemProperty dp=null;
	/**
	 * Target of Launch, Uninstall, Viewdetails and onResume's single-app recheck. The batch loop
	 * runs from the last id to the first, so afterwards this holds the item for checkedItemIds[0].
	 */
	private MainItemProperty selectedItem=null;
	private BroadcastReceiver loadFinish = null;
	private PackagesInfo packageinfo=null;
	private ProgressDialog dialog=null;
	private Handler handler=null;
	private Button btnUninstall;
	private ImageButton btnSelectAll;
	private ImageButton btnSort;
	/**
	 * One permit, fair, so waiters get it in arrival order. Each size request takes the permit
	 * before it is issued and its callback gives it back, so an acquire after the last request
	 * waits for that callback.
	 */
	private Semaphore codeSizeSemaphore=new Semaphore(1,true);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ui_homeactivity_view);
		
		// A start with EXIT set to true closes the activity before any setup runs. loadFinish
		// stays null, and BeforeExit's try absorbs whatever unregisterReceiver does with it on
		// destroy.
		if(getIntent().getBooleanExtra("EXIT", false)){
			finish();
			return;
		}
				
		// Both stores are opened before any getter here, such as getFirstRun or getSortOrder, is
		// used.
		SharDatabase.openDataBase(this);
		PresDatabase.openDataBase(this);
		handler = new Handler();
		listView=(ListView)findViewById(R.id.appkiller_list);		
		packageinfo=new PackagesInfo(this);
		cusAltContextDialog = new Dialog(this, R.style.FullHeightDialog);
		cusAltContextDialog.setContentView(R.layout.ui_custom_alert_contextmenu);
		cusAltContextDialog.setCancelable(true);			//Cancel Context with Back Button
		cusSortContextDialog=new Dialog(this,R.style.FullHeightDialog);
		cusSortContextDialog.setContentView(R.layout.ui_custom_sort_contextmenu);
		cusSortContextDialog.setCancelable(true);		
		prgStorage=(ProgressBar)findViewById(R.id.storage_custom_progress);
		lblProgress=(TextView)findViewById(R.id.storage_custome_progress_text);
		lblApps=(TextView)findViewById(R.id.apps_text);
		btnUninstall=(Button)findViewById(R.id.btn_uninstall);
		btnUninstall.setOnClickListener(btnUninstallListener);
		btnSelectAll=(ImageButton)findViewById(R.id.layout_fourth_3_b1);
		btnSelectAll.setOnClickListener(btnSelectListener);
		btnSort = (ImageButton) findViewById(R.id.layout_fourth_1_b1);
		btnSort.setOnClickListener(btnSortListener);
		bottomBar=(RelativeLayout)findViewById(R.id.layout_bottombar);
		// The receiver is registered before Refresh so the load-finish broadcast cannot be sent
		// before anything listens for it.
		RegisterObjects();
		// The adapter does not exist yet, so only the storage bar is set here. updateApps throws
		// inside the method's catch, and the count is filled when the receiver posts this again.
		updateRomProgressbar();						
		boolean isFirstRunDone=SharDatabase.getFirstRun();
		// createDataBase runs only while the first-run flag is unset. The flag is set only when
		// the user agrees, so declining shows the terms again on the next launch. Refresh below
		// runs whether or not the dialog is answered, and agreeing calls it a second time.
		if(isFirstRunDone==false){
			SharDatabase.createDataBase();
			TermsNConditions();
			}	
		Refresh();
	}
	private void RegisterObjects(){
		IntentFilter filter = new IntentFilter(GlobalVariables.ACTION_LOAD_FINISH);
		loadFinish = new LoadFinishReceiver();
		this.registerReceiver(this.loadFinish, filter);	
		registerForContextMenu(listView);
		registerForContextMenu(btnSort);
	}
	public void Refresh(){	

		// Shown on the main thread before the worker starts; the load-finish receiver hides it.
		ShowProgressDialog();
		try{ 
			// The package scan and its blocking semaphore waits run off the main thread.
			Thread t=new Thread(new Runnable(){
				public void run(){
					getInstalledApps();		
				}
			}); 
			t.start();
		}catch(Exception e){}
	}
	
	private void getInstalledApps() {		
		// The attached adapter keeps its old list until the receiver swaps in the adapter built at
		// the end of this method.
		adapter=null;
		data = new ArrayList<MainItemProperty>();

		final PackageManager packageManager = getPackageManager();
		List<PackageInfo> packages = getPackageManager().getInstalledPackages(PackageManager.GET_META_DATA);              
		for (PackageInfo packageInfo : packages) {
			if(Utility.isThirdPartyPackage(packageInfo)){
				// firstInstallTime is milliseconds since the epoch and is formatted in the
				// device's default zone. For example, 0 gives 1970-01-01 in UTC.
				Date date = new Date((packageInfo.firstInstallTime)); 
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");  
				final String dateText = dateFormat.format(date);
				// Captured by the anonymous callback below, so it must be final.
				final String strVersion=packageInfo.versionName;		
				try {
					// This blocks until the previous package's callback has released, so requests
					// are issued one at a time.
					codeSizeSemaphore.acquire();
				} catch (InterruptedException e) {

				}
				// Package sizes are read through the hidden getPackageSizeInfo method; the callback releases the semaphore,
				// or the catch does when the request or the callback fails
				try {
					Method getPackageSizeInfo = packageManager.getClass().getMethod(
							"getPackageSizeInfo", String.class, IPackageStatsObserver.class);

					getPackageSizeInfo.invoke(packageManager, packageInfo.packageName,
							new IPackageStatsObserver.Stub() {				
						public void onGetStatsCompleted(PackageStats pStats, boolean succeeded)
								throws RemoteException  {
							try {
								// Packages for which PackagesInfo.getInfo returns null are
								// skipped, as is this app's own package. Integer division
								// truncates: 3,145,728 code plus 1,048,576 data bytes gives
								// 4,194,304 / 1024 = 4096 KB, and anything under 1024 bytes gives
								// 0.
								ApplicationInfo appinfo=packageinfo.getInfo(pStats.packageName);
								if(appinfo!=null && !pStats.packageName.equals("com.galroro.appuninstaller.pro")){
									long sizeKb =(pStats.codeSize+pStats.dataSize)/1024;
									dp=new MainItemProperty(HomeActivity.this,sizeKb,dateText,strVersion,appinfo);
									data.add(dp);
								}								
								// Released whether or not the package was added, so the next
								// request can start.
								codeSizeSemaphore.release();
							} catch (Exception e) {
								codeSizeSemaphore.release();
							}
						}
					});
				} catch (Exception e) {
					// The request itself could not be made, for example if the method lookup or
					// invoke throws. No callback will come, so the permit is returned here and the
					// package is not listed.
					codeSizeSemaphore.release();
				}
			}			    
		}
		try {
			// Succeeds only after the last callback has released, so data is complete before
			// sorting. The permit is then held through the sort and broadcast and returned at the
			// end.
			codeSizeSemaphore.acquire();
		} catch (InterruptedException e) {

		}
		// Codes 1 to 6 match the six radio buttons in SortMenu. Code 0 or any other value keeps
		// arrival order.
		int intOrder=SharDatabase.getSortOrder();
		switch(intOrder){
		case 1: Collections.sort(data, MainItemProperty.COMPARE_BY_TITLE_ASCENDING);
		break;
		case 2: Collections.sort(data, MainItemProperty.COMPARE_BY_TITLE_DESCENDING);
		break;
		case 3: Collections.sort(data, MainItemProperty.COMPARE_BY_SIZE_ASCENDING);
		break;
		case 4: Collections.sort(data, MainItemProperty.COMPARE_BY_SIZE_DESCENDING);
		break;
		case 5: Collections.sort(data, MainItemProperty.COMPARE_BY_DATE_ASCENDING);
		break;
		case 6: Collections.sort(data, MainItemProperty.COMPARE_BY_DATE_DESCENDING);
		break;
		case 0: break;
		}
		adapter = new MainItemListAdapter(this, data);	            
		Intent in=new Intent(GlobalVariables.ACTION_LOAD_FINISH);
		// A receiver registered without a handler runs on the main thread, which is where the
		// adapter gets attached.
		sendBroadcast(in); 
		codeSizeSemaphore.release();
	}	
	private void updateRomProgressbar()
	{
		try{			
			float romFreeSpaceFloat = DeviceMemory.getAvailableInternalMemorySize();
			float romTotalSpaceFloat = DeviceMemory.getTotalInternalMemorySize();
			// Integer percentage of free space, e.g. 2 free of 8 total gives 25.
			// Multiplied as a long, so free sizes from about 20 GB up do not overflow.
			int intRomPercentage=(int)((long)romFreeSpaceFloat*100/(long)romTotalSpaceFloat);
			// Labels are set only when at least one value is non-zero. A zero total makes the long
			// division above throw, and the catch then skips the labels and the app count.
			if (romFreeSpaceFloat != 0 || romTotalSpaceFloat != 0){
				String romFreeSpaceString = DeviceMemory.formatSize(romFreeSpaceFloat, true);
				String romTotalSpaceString = DeviceMemory.formatSize(romTotalSpaceFloat, true);  
				lblProgress.setText(getString(R.string.homeactivity_storage) +": "+ romFreeSpaceString + "/" + romTotalSpaceString);
				prgStorage.setProgress(intRomPercentage);
			}	
			// Needs adapter to be built; otherwise the call throws and the catch absorbs it.
			updateApps();
		}catch(Exception e){ }
	}	
	private void ShowProgressDialog(){
		// The reference is kept so HideProgressDialog can dismiss it when loading ends.
		dialog = ProgressDialog.show(this, "", "", true);
		dialog.setContentView(R.layout.progressdialogbar_installedapps);		
	}
	private void HideProgressDialog(){
		// The catch covers a dialog that is already null or no longer attached.
		try{
			dialog.dismiss();
			dialog = null;
		}catch(Exception e){}
	}
	private void updateApps()
	{
		// Counts through the adapter, so rows removed after an uninstall are reflected.
		lblApps.setText(getString(R.string.homeactivity_apps)+": "+String.valueOf(adapter.getCount()));
	}
	/**
	 * Posted by the receiver through the main-thread handler, so the storage and count refresh
	 * after the new adapter is attached.
	 */
	private Runnable handlerForUpdateRomBar= new Runnable() {
		public void run() {
			updateRomProgressbar();
		}
	};
	private View.OnClickListener btnUninstallListener=new View.OnClickListener() {		
		public void onClick(View v) {
			UninstallSelectedApps();
		}
	};
	private View.OnClickListener btnSelectListener=new View.OnClickListener() {		
		public void onClick(View v) {
			SelectAll();
		}
	};
	private View.OnClickListener btnSortListener=new View.OnClickListener() {		
		public void onClick(View v) {
			SortMenu();
		}
	};	


	private void SelectAll() {

		if(isSelectAll)
		{
			clearSelection();
			isSelectAll = false;
		}
		else
		{
			CheckSelection();
			isSelectAll = true;
		}
	}
	private void clearSelection() {

		final int itemCount = listView.getCount();
		for (int i = 0; i < itemCount; i++) {
			listView.setItemChecked(i, false);
		}
	}
	private void CheckSelection() {

		final int itemCount = listView.getCount();
		for (int i = 0; i < itemCount; i++) {
			listView.setItemChecked(i, true);
		}
	}

	private class LoadFinishReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {			
			// Listeners are rebound on each load and capture the data field, which the load has
			// just replaced.
			listView.setAdapter(adapter);	            		           	
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){				
				public void onItemClick(AdapterView<?> parent, View view,
						int index, long id) {
					selectedItem=data.get(index);			
					// In batch mode a tap starts nothing here. Otherwise the tapped app's
					// uninstall screen opens at once and onResume is flagged to recheck it.
					if(!PresDatabase.isBatchUninstall()){
						isUninstallContextPressed=true;					
						Uninstall();					
					} 
				}
			});
			listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener(){
				public boolean onItemLongClick(AdapterView<?> parent,
						View view, int index, long id) {
					selectedItem=data.get(index);	
					PopUpMenu();
					// Consumed, so the long press does not also count as a tap.
					return true;
				}				
			});				
			HideProgressDialog();
			// Posted rather than called, so it runs after this receiver returns.
			handler.post(handlerForUpdateRomBar);
		}
	}
	/**
	 * The dialog is reused; its title, icon and button listeners are rebound to selectedItem
	 * each time it opens.
	 */
	public void PopUpMenu(){
		imgContextTitleLogo=(ImageView)cusAltContextDialog.findViewById(R.id.ui_cust_alertcontext_logo);
		lblContextTitleName=(TextView)cusAltContextDialog.findViewById(R.id.ui_cust_alertcontext_lbl);
		lblContextTitleName.setText(selectedItem.getTitle());
		// The icon is loaded through PackageManager each time the menu opens.
		imgContextTitleLogo.setImageDrawable(selectedItem.getAppinfo().loadIcon(getPackageManager()));
		btnContextBack=(Button)cusAltContextDialog.findViewById(R.id.custome_alert_Ok);
		btnContextBack.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				cusAltContextDialog.dismiss();
			}
		});

		objContextButtonLaunch=(Button)cusAltContextDialog.findViewById(R.id.custome_alert_context_launch);
		objContextButtonLaunch.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				cusAltContextDialog.dismiss();
				Launch();		
			}
		});
		objContextButtonUninstall=(Button)cusAltContextDialog.findViewById(R.id.custome_alert_context_uninstall);
		objContextButtonUninstall.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				isUninstallContextPressed=true;
				cusAltContextDialog.dismiss();
				Uninstall();	
			}
		});
		objContextButtonViewDetail=(Button)cusAltContextDialog.findViewById(R.id.custome_alert_context_viewdetail);
		objContextButtonViewDetail.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				cusAltContextDialog.dismiss();
				Viewdetails();		
			}
		});
		cusAltContextDialog.show();
	}
	public void Launch(){

		if(!selectedItem.getPackageName().equals(getPackageName())){		// To stop launch of this application 			
			// A null intent means the app has nothing to launch, and a toast says so instead.
			Intent i=selectedItem.getIntent();
			if(i==null){
				Toast.makeText(this, R.string.homeactivity_nointerface, Toast.LENGTH_SHORT).show();
			}
			else{
				startActivity(i);	
			}
		}	
	}
	public void Uninstall(){
		// ACTION_DELETE with a package: URI opens the system uninstall confirmation. When it
		// closes, this activity's onResume runs.
		Uri uri= Uri.fromParts("package", selectedItem.getPackageName(), null);
		Intent it= new Intent(Intent.ACTION_DELETE, uri);
		startActivity(it);
	}
	public void Viewdetails(){
		// Above API 9, the public app-details settings action is used. Older versions address the
		// Settings component directly and pass the package under both extra keys.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			Uri packageURI = Uri.parse("package:"+selectedItem.getPackageName());
			Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", packageURI);
			startActivity(intent);
		}
		else{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
			intent.putExtra("com.android.settings.ApplicationPkgName", selectedItem.getPackageName());
			intent.putExtra("pkg", selectedItem.getPackageName());
			startActivity(intent);
		}
	}
	/**
	 * Listeners are rebound on every open, and the saved order is pre-checked; with order 0, no
	 * button is checked.
	 */
	public void SortMenu(){	
		radiobutton1 =(RadioButton) cusSortContextDialog.findViewById(R.id.radio1);
		radiobutton2 =(RadioButton) cusSortContextDialog.findViewById(R.id.radio2);
		radiobutton3 =(RadioButton) cusSortContextDialog.findViewById(R.id.radio3);
		radiobutton4 =(RadioButton) cusSortContextDialog.findViewById(R.id.radio4);
		radiobutton5 =(RadioButton) cusSortContextDialog.findViewById(R.id.radio5);
		radiobutton6 =(RadioButton) cusSortContextDialog.findViewById(R.id.radio6);
		radiobutton1.setOnClickListener(sortOptionClickListener);
		radiobutton2.setOnClickListener(sortOptionClickListener);
		radiobutton3.setOnClickListener(sortOptionClickListener);
		radiobutton4.setOnClickListener(sortOptionClickListener);
		radiobutton5.setOnClickListener(sortOptionClickListener);
		radiobutton6.setOnClickListener(sortOptionClickListener);
		int intOrder=SharDatabase.getSortOrder();
		switch(intOrder)
		{
		case 1:radiobutton1.setChecked(true);
		break;
		case 2:radiobutton2.setChecked(true);
		break;
		case 3:radiobutton3.setChecked(true);
		break;
		case 4:radiobutton4.setChecked(true);
		break;
		case 5:radiobutton5.setChecked(true);
		break;
		case 6:radiobutton6.setChecked(true);
		break;
		case 0:break;
		}		
		cusSortContextDialog.show();
	}
	View.OnClickListener sortOptionClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Perform action on clicks, depending on whether it's now checked
			boolean checked = ((RadioButton) v).isChecked();
			// Each option sorts data in place, reattaches the adapter to redraw, and saves the
			// code so the next getInstalledApps applies the same order. Clicking an
			// already-checked radio leaves it checked, so it sorts again.
			switch(v.getId()) {
			case R.id.radio1:
				if (checked)
					Collections.sort(data,MainItemProperty.COMPARE_BY_TITLE_ASCENDING);
				listView.setAdapter(adapter);
				SharDatabase.setSortOrder(1);
				cusSortContextDialog.dismiss();
				break;
			case R.id.radio2:
				if (checked)
					Collections.sort(data,MainItemProperty.COMPARE_BY_TITLE_DESCENDING);
				listView.setAdapter(adapter);
				SharDatabase.setSortOrder(2);
				cusSortContextDialog.dismiss();
				break;
			case R.id.radio3:
				if (checked)
					Collections.sort(data,MainItemProperty.COMPARE_BY_SIZE_ASCENDING);
				listView.setAdapter(adapter);
				SharDatabase.setSortOrder(3);
				cusSortContextDialog.dismiss();
				break;
			case R.id.radio4:
				if (checked)
					Collections.sort(data,MainItemProperty.COMPARE_BY_SIZE_DESCENDING);
				listView.setAdapter(adapter);
				SharDatabase.setSortOrder(4);
				cusSortContextDialog.dismiss();
				break;
			case R.id.radio5:
				if (checked)
					Collections.sort(data,MainItemProperty.COMPARE_BY_DATE_ASCENDING);
				listView.setAdapter(adapter);
				SharDatabase.setSortOrder(5);
				cusSortContextDialog.dismiss();
				break;
			case R.id.radio6:
				if (checked)
					Collections.sort(data,MainItemProperty.COMPARE_BY_DATE_DESCENDING);
				SharDatabase.setSortOrder(6);
				listView.setAdapter(adapter);
				cusSortContextDialog.dismiss();
				break;
			}
		}
	};	
	/**
	 * Starts one system uninstall screen per checked row, walking from the last id to the first.
	 * Each checked id is used as a position in data. The items are kept in uninstallItems so onResume
	 * can drop the ones that are gone.
	 */
	private void UninstallSelectedApps() {
		long[] checkedItemIds = listView.getCheckItemIds();
		if(checkedItemIds == null || checkedItemIds.length == 0)
			return;		
		isUninstallButtonPressed=true;		
		uninstallItems=new ArrayList<MainItemProperty>();
		// The ids are already copied, so the checks can be cleared before the uninstall screens
		// start.
		clearSelection();
		int checkedItemsCount = checkedItemIds.length;	
		// Each startActivity stacks a screen. The last one started, for checkedItemIds[0], is on
		// top and is answered first.
		for(int i=checkedItemsCount-1; i>=0; i--){
			try{
				selectedItem=data.get((int)checkedItemIds[i]);
				Uri uri= Uri.fromParts("package", selectedItem.getPackageName(), null);
				Intent it= new Intent(Intent.ACTION_DELETE, uri);
				startActivity(it);		
				// An item is recorded only after its screen started; a failed position or start is
				// skipped silently.
				uninstallItems.add(selectedItem);
			}catch(Exception e){}
		}	
		// Runs while the uninstall screens are still pending; onResume refreshes the count once
		// they return.
		updateRomProgressbar();	
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The permit is taken first because getSingleAppDataSize expects it held, so its own
		// acquire waits for the callback. DecimalFormat("#") rounds half-even: 511 bytes is 0.499
		// KB and gives "0", 512 bytes is exactly 0.5 and gives "0", and 600 bytes gives "1". Only
		// a "0" removes the row.
		if(isUninstallContextPressed){
			isUninstallContextPressed=false;
			try {
				codeSizeSemaphore.acquire();
			} catch (InterruptedException e) {

			}

			DecimalFormat outputFormat = new DecimalFormat("#");
			float size = getSingleAppDataSize(selectedItem.getPackageName());								
			float sizeKb=size/1024;
			String roundedKb = outputFormat.format(sizeKb);
			if(roundedKb.equals("0")){						
				adapter.remove(selectedItem);
				adapter.notifyDataSetChanged();					
			}
			// Returned so later size requests can take the permit.
			codeSizeSemaphore.release();
			updateApps();
		}
		if(isUninstallButtonPressed){
			isUninstallButtonPressed=false;
			if(uninstallItems.size()>0){
				for(MainItemProperty item:uninstallItems){
					try {
						codeSizeSemaphore.acquire();
					} catch (InterruptedException e) {

					}
					DecimalFormat outputFormat = new DecimalFormat("#");
					// The return value is ignored; totalSize holds the same number after the call.
					getSingleAppDataSize(item.getPackageName());								
					float sizeKb=totalSize/1024;
					String roundedKb = outputFormat.format(sizeKb);
					if(roundedKb.equals("0")){							
						adapter.remove(item);
						adapter.notifyDataSetChanged();					
					}
					codeSizeSemaphore.release();
				}
			}
			updateApps();
			uninstallItems.clear();
		}
		// Batch mode is read on every resume, so a change to the setting takes effect on return,
		// and any leftover checks are cleared.
		if(PresDatabase.isBatchUninstall()){
			// The bottom bar with the uninstall, select-all and sort buttons is shown only in
			// batch mode.
			bottomBar.setVisibility(View.VISIBLE);
			clearSelection();			
		}
		else{
			bottomBar.setVisibility(View.GONE);
		}
	}	
	/**
	 * Blocking size query. It issues the request, then waits on the semaphore until the callback
	 * has stored the sum in totalSize. Callers in onResume acquire the permit first, and the
	 * callback's release, or the catch's when the request fails, is what lets the acquire here
	 * return; a failed request leaves totalSize at 0.
	 */
	private float getSingleAppDataSize(String packagename) {
		// Reset first, so a failed request leaves 0, which the callers' rounding turns into a
		// removal.
		totalSize=0;
		PackageManager pm = getApplicationContext().getPackageManager();  		
		try {
			Method getPackageSizeInfo = pm.getClass().getMethod(
					"getPackageSizeInfo", String.class, IPackageStatsObserver.class);				
			getPackageSizeInfo.invoke(pm, packagename,
					new IPackageStatsObserver.Stub() {				
				public void onGetStatsCompleted(PackageStats pStats, boolean succeeded)
						throws RemoteException  {
					// Cache is counted here, unlike the list's sizes, which use code plus data
					// only.
					totalSize=pStats.codeSize+pStats.dataSize+pStats.cacheSize;

					codeSizeSemaphore.release();
				} 
			});
		} catch (Exception e) {
			e.printStackTrace();					
			codeSizeSemaphore.release();
		}
		try {
			// Returns only once the callback, or the catch above, has released the permit the
			// caller took.
			codeSizeSemaphore.acquire();
		} catch (InterruptedException e) {
		} 
		return totalSize;

	}
	public void Exit(){ 
		BeforeExit();
	}
	/**
	 * It can be reached from back, leave-hint and destroy, and unregisterReceiver throws once the
	 * receiver is already unregistered, so the exception is swallowed.
	 */
	void BeforeExit(){
		try{
			unregisterReceiver(loadFinish); 		 
		}catch(Exception e){}
	}
	public void onBackPressed() {
		super.onBackPressed();
		BeforeExit();		
	}
	protected void onDestroy() {
		super.onDestroy();
		BeforeExit();
	}
	/**
	 * Runs when the user leaves by a route such as Home, not when another activity is started from
	 * here.
	 */
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		BeforeExit();		 
	}
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Handled on key up and consumed, so the menu key opens the title popup anchored on the
		// settings view.
		if(keyCode == KeyEvent.KEYCODE_MENU){
			View myView= findViewById(R.id.imgHomeScreenSettings);
			onClickTitleOpenPopMenu(myView);				
			return true;				
		}
		else{
			return super.onKeyUp(keyCode, event);
		}			
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {    
		// Back is consumed here. Until the rate button has been pressed once, back shows the rate
		// dialog; after that it finishes directly.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if(SharDatabase.getRateButtonClick() == false){
				AlertOnExit();		
			}
			else{				
				finish();
			}
			return true;				
		}
		else{
			return super.onKeyDown(keyCode, event);
		}
	} 
	public void onCreateContextMenu(ContextMenu menu,android.view.View v,ContextMenu.ContextMenuInfo menuInfo) { 
		super.onCreateContextMenu(menu, v, menuInfo);
	}
	Button btnRateOk;
	Button btnRateCancel;
	Dialog altDialogRate;
	public void AlertOnExit(){

		// A new dialog is built on every back press. OK rates the app, records the press so the
		// next back exits, and keeps the activity open; Cancel dismisses it and finishes.
		altDialogRate = new Dialog(this, R.style.FullHeightDialog);
		altDialogRate.setContentView(R.layout.ui_rateus);
		altDialogRate.setCancelable(true);

		btnRateOk=(Button)altDialogRate.findViewById(R.id.btn_alertrate_ok);
		btnRateCancel=(Button)altDialogRate.findViewById(R.id.btn_alertrate_cancel);
		btnRateOk.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {							
				Utility.rateApp(HomeActivity.this);
				SharDatabase.setRateButtonClick(true);
				altDialogRate.dismiss();		
			}
		});
		btnRateCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {							
				altDialogRate.dismiss();
				finish();				
			}
		});
		altDialogRate.show();
	}
	Button btnTermsAgree;
	Button btnTermsCancel;
	Dialog altDialogTermsConditions;

	public void TermsNConditions()
	{
		altDialogTermsConditions = new Dialog(this,R.style.FullHeightDialog);
		altDialogTermsConditions.setContentView(R.layout.ui_terms_conditions);
		// Not cancelable, so back cannot dismiss it. Agreeing records the first run and reloads
		// the list; cancelling finishes the activity.
		altDialogTermsConditions.setCancelable(false);
		btnTermsAgree=(Button)altDialogTermsConditions.findViewById(R.id.btn_terms_agree);
		btnTermsCancel=(Button)altDialogTermsConditions.findViewById(R.id.btn_terms_cancel);
		btnTermsAgree.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {							
				SharDatabase.setFirstRun(true);
				Refresh();
				altDialogTermsConditions.dismiss();
			}
		});
		btnTermsCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {							
				altDialogTermsConditions.dismiss();
				finish();				
			}
		});
		altDialogTermsConditions.show();
	}
}
