/*
 * Builds the main tab host with five tabs, each hosting its own activity, and lets other screens
 * switch tabs through the static openTaragetTab. onTabChanged refreshes the selected tab's screen
 * and updates shared counters in Client. After every tab change and on each resume, a redirect
 * dialog may be shown, throttled by an interval read from shared preferences. The static tabHost
 * and contex are set in onCreate, which openTaragetTab and showAlertExitDialog depend on.
 */
package com.valvaza;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.TabHost;

import com.valvaza.client.Client;
import com.valvaza.client.OrderingData;
import com.valvaza.notification.Notification;
import com.cyveria.widgets.AppRedirectDialogFragment;

public class MainWindows extends BaseTabActivity implements TabHost.OnTabChangeListener {
	private static TabHost tabHost;
	private static Context contex;

	/**
	 * Updated only by openTaragetTab; tabs the user selects directly do not change it.
	 */
	public static int CURRENTTAB = 0;
	private Resources res;

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_windows);
		contex = this;
		res = getResources();
		tabHost = getTabHost();
		// The call order fixes the tab indices 0 Home, 1 Order, 2 Menu, 3 Call Center and 4 About,
		// which other classes use as plain numbers.
		initHomepageTab();
		initOrderCart();
		initMenu();
		initCallCenter();
		initAboutTab();
		
		// Restores the saved tab before the listener is attached, so this first selection does not
		// reach onTabChanged.
		tabHost.setCurrentTab(Client.main_windows_tab);
		tabHost.setOnTabChangedListener(this);
		
		//Init time order
		OrderingData.initTimeOrder();
		Notification.sIsNotification = false;
	}

	public static void openTaragetTab(int taragetTab) {
		CURRENTTAB = taragetTab;
		tabHost.setCurrentTab(taragetTab);
	}

	private void initHomepageTab() {
		Intent intent;
		TabHost.TabSpec tabSpec;
		intent = new Intent().setClass(this, HomepageActivity.class);
		tabSpec = tabHost
				.newTabSpec("tab_home")
				.setIndicator("Home", res.getDrawable(R.drawable.tab_icon_home))
				.setContent(intent);
		tabHost.addTab(tabSpec);
	}

	private void initOrderCart() {
		Intent intent;
		TabHost.TabSpec tabSpec;
		intent = new Intent().setClass(this, OrderCart.class);
		tabSpec = tabHost
				.newTabSpec("tab_order")
				.setIndicator("Order",
						res.getDrawable(R.drawable.tab_icon_ordercart))
				.setContent(intent);
		tabHost.addTab(tabSpec);
	}

	private void initMenu() {
		Intent intent;
		TabHost.TabSpec tabSpec;
		intent = new Intent().setClass(this, Menu.class);
		tabSpec = tabHost
				.newTabSpec("tab_menu")
				.setIndicator("Menu", res.getDrawable(R.drawable.tab_icon_menu))
				.setContent(intent);
		tabHost.addTab(tabSpec);
	}

	private void initCallCenter() {
		Intent intent;
		TabHost.TabSpec tabSpec;
		intent = new Intent().setClass(this, CallCenter.class);
		tabSpec = tabHost
				.newTabSpec("tab_call")
				.setIndicator("Call Center",
						res.getDrawable(R.drawable.tab_icon_callcenter))
				.setContent(intent);
		tabHost.addTab(tabSpec);
	}

	private void initAboutTab() {
		Intent intent;
		TabHost.TabSpec tabSpec;
		intent = new Intent().setClass(this, AboutUs.class);
		tabSpec = tabHost
				.newTabSpec("tab_about")
				.setIndicator("About us",
						res.getDrawable(R.drawable.tab_icon_aboutus))
				.setContent(intent);
		tabHost.addTab(tabSpec);
	}

	@Override
	public void onTabChanged(String tabId) {
		Log.d("FBP", "tab change = " + tabId);
		// These ids must match the strings given to newTabSpec in the init methods.
		if (tabId.equals("tab_about")) {
			AboutUs.displayCompanyInfo();
			Log.d("tabchange", "about us");
		}

		if (tabId.equals("tab_home")) {
			Log.d("tabchange", "home");
			// An empty token closes the tab activity when Home is selected and resets the menu to
			// its first page; token_key must not be null.
			if(Client.token_key.equals("")){
				finish();
				Menu.CURRENTPAGE = 0;
			}
			Client.main_windows_tab = 0;
			Client.previous_tap_for_order = 0;
		}

		if (tabId.equals("tab_menu")) {
			Menu.openPage(Menu.CURRENTPAGE);
			Menu.setHeaderText("Menu");
			// Records the menu tab's index, while the Home branch records 0.
			Client.previous_tap_for_order = 2;
		}

		if(tabId.equals("tab_order")) {
			OrderCartStep1.loadOrderingData();
		}
		showAppRedirectDialog();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Skipping super leaves the back key without its default handling at this level.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ret = false;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.app_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {
		// The logout menu item only finishes this activity; it does not clear stored credentials.
		case R.id.logout:
			finish();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	/**
	 * Builds the dialog on the static contex; OK finishes that activity, and CANCEL just dismisses
	 * the dialog.
	 */
	public static void showAlertExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(contex);
		builder.setMessage(contex.getString(R.string.exit_alert));
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				((Activity) contex).finish();
			}
		});
		builder.setNegativeButton("CANCEL", null);
		builder.show();
	}
	
	/** Time in seconds when the app redirect dialog was last shown */
	public static long lastAppCloseDisplay = 0;
	
	
	@Override
	public void onResume() {
		super.onResume();
		showAppRedirectDialog();
	}
	
	/**
	 * Shows the dialog when it has never been shown or when the interval in seconds has passed;
	 * the interval defaults to 3600 when the key is absent. Example: last shown at 10000 seconds,
	 * shown again at 13600 but not at 13599.
	 */
	private void showAppRedirectDialog(){
		SharedPreferences pref = getSharedPreferences("com.foodbyphone", MODE_PRIVATE);
		long timeShow = pref.getLong("timeShow", 3600L);
		if (lastAppCloseDisplay == 0 || System.currentTimeMillis() / 1000 - lastAppCloseDisplay >= timeShow) {
			// The timestamp is updated before showing, so a repeat call within the interval does
			// nothing.
			lastAppCloseDisplay = System.currentTimeMillis() / 1000;

			FragmentManager fm = getFragmentManager();
			AppRedirectDialogFragment appRedirectDialog = new AppRedirectDialogFragment();
			appRedirectDialog.show(fm, "fragment_app_redirect");
		}
	}
}
