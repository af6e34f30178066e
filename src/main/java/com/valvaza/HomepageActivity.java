/*
 * Hosts the home screen's ViewAnimator and lets other classes switch its child through the static
 * openPageStep, which records the child in CURRENTPAGE. On back, any child other than 0 returns to
 * 0, and child 0 asks MainWindows to confirm exit.
 */
package com.valvaza;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ProgressBar;
import android.widget.ViewAnimator;

public class HomepageActivity extends BaseFragmentActivity {

	private static ViewAnimator views;
	public static ProgressBar progressBar;
	public static int CURRENTPAGE = 0;
	private static Context contex;
	/**
	 * Read by Homepage's menu button and by Menu.openPage and Menu.onKeyDown, which also clear it.
	 */
	public static boolean promotionSelect = false;

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homepage_activity);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		contex = this;
		views = (ViewAnimator) findViewById(R.id.fragment_items);
	}

	/**
	 * Depends on onCreate having assigned views.
	 */
	public static void openPageStep(int page) {
		CURRENTPAGE = page;
		views.setDisplayedChild(page);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is handled here and false is returned, without calling super.
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (CURRENTPAGE > 0) {
				openPageStep(0);
			} else {
				MainWindows.showAlertExitDialog();
			}
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
}
