/*
 * Runs the menu tab: a ViewAnimator of pages plus a header button whose tag decides its action.
 * Other classes use the static methods to switch pages, set the header text and configure the
 * button, and all of them depend on onCreate having assigned the views. CURRENTPAGE is static, so
 * the shown page carries over to new instances and is restored in onCreate.
 */
package com.valvaza;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.valvaza.asynctask.RestaurantByCuisineTask;
import com.valvaza.client.ReturnButtonFlowController;

public class Menu extends BaseFragmentActivity {

	/**
	 * Reset to 0 by Homepage's sign-out and by MainWindows when the Home tab is selected with no
	 * token.
	 */
	public static int CURRENTPAGE = 0;
	
	private static Context context;
	
	static ViewAnimator views;
	static LinearLayout btn;
	static TextView tv_btn, tv_header;
	public static ProgressBar progressBar;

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
		setContentView(R.layout.menu_activity);
		context = this;
		tv_header = (TextView)findViewById(R.id.tv_header_text);
		tv_btn = (TextView) findViewById(R.id.tv_btn_text);
		views = (ViewAnimator) findViewById(R.id.fragment_items);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		btn = (LinearLayout) findViewById(R.id.btn_black);
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The action depends on the tag, which must already be set, as setBtnHeader does.
				// A back tag steps back through ReturnButtonFlowController. Any other tag becomes
				// the header text, hides the button and starts the cuisine task with the fixed
				// argument "32".
				if (v.getTag().equals(Menu.this.getString(R.string.btn_back))) {	
					ReturnButtonFlowController.gotoBackStepPage();
				}else{
					
					setHeaderText((String)v.getTag());
					Menu.setBtnHeader(View.INVISIBLE,R.string.btn_back);
					RestaurantByCuisineTask task = new RestaurantByCuisineTask();
	                task.setContext(Menu.this);
	                task.execute(new String[]{"32"});
				}
			}
		});

		// Restores the page directly rather than through openPage, so the header button is not
		// reconfigured here.
		views.setDisplayedChild(CURRENTPAGE);
	}
	
	public static void setHeaderText(String headerText){
		tv_header.setText(headerText);
	}
	
	/**
	 * Applies the visibility to both the label and its parent, and stores the resolved string as
	 * the tag, so the click handler compares it against the same resolved text.
	 */
	public static void setBtnHeader(int visible, int text){
		if (text == R.string.btn_MiniMart) {
			setHeaderText("Menu");
		}
		tv_btn.setVisibility(visible);
		((View)tv_btn.getParent()).setVisibility(visible);
		tv_btn.setText(text);
		String tag = context.getResources().getString(text);
		btn.setTag(tag);
	}
	
	public static void openPage(int page) {
		CURRENTPAGE = page;
		views.setDisplayedChild(page);
		// Page 0 always shows the MiniMart button.
		if (page == 0) {
			setBtnHeader(View.VISIBLE,R.string.btn_MiniMart);
		}
		Log.d("FBP", "menu child " + page + " " + HomepageActivity.promotionSelect);
		// The promotion flag survives only when it is already set and the page is 2: with the flag
		// set, openPage(2) keeps it and openPage(1) clears it.
		if (!HomepageActivity.promotionSelect || page != 2) {
			HomepageActivity.promotionSelect = false;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// From a promotion flow, back returns to the Home tab at child 1 instead of the
			// previous menu page.
			if (CURRENTPAGE > 0) {
				if (HomepageActivity.promotionSelect) {
					MainWindows.openTaragetTab(0);
					HomepageActivity.openPageStep(1);
				}else{
					openPage(CURRENTPAGE - 1);
				}
			} else {
				MainWindows.showAlertExitDialog();
			}
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
}
