/*
 * Hosts the order steps in a `ViewAnimator`, whose child index equals the step number.
 * `openOrderStep` loads data for step 0 or 1 before switching the displayed child. The back key
 * moves one step back, or shows the exit dialog on the first step.
 */
package com.valvaza;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ViewAnimator;

import com.valvaza.client.Client;

public class OrderCart extends BaseFragmentActivity {
	/**
	 * Shared current step; it keeps its value between activity launches unless `onCreate` forces
	 * step 1.
	 */
	public static int CURRENTPAGE=0; 
	private static ViewAnimator views;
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
		setContentView(R.layout.your_order_cart);
		
		views=(ViewAnimator)findViewById(R.id.order_views);	
		
		if(Client.main_windows_tab==1){
			CURRENTPAGE=1;
		}
		
		// `openOrderStep` is static and uses `views`, so it is only usable after this assignment;
		// steps above 1 only switch the displayed child.
		openOrderStep(CURRENTPAGE);	
	}
	
	public static void openOrderStep(int step){
		CURRENTPAGE=step;
		if(step==0){			
			OrderCartStep1.loadOrderingData();
			OrderCartStep1.setToNormalMode();
		}else if(step==1){
			OrderCartStep2.loadAddressData();
		}
		views.setDisplayedChild(step);				
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(CURRENTPAGE>0){
				openOrderStep(CURRENTPAGE-1);
			}else{
				MainWindows.showAlertExitDialog();
			}
			// The back key is reported as not handled even after a step change or the exit dialog.
			handled = false;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
}
