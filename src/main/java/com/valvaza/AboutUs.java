package com.valvaza;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ViewAnimator;

import com.valvaza.client.ReturnButtonFlowController;

/**
 * About us tab; its ViewAnimator shows the company information (child 0) or the delivery zone map
 * (child 1).
 */
public class AboutUs extends BaseFragmentActivity {

	/**
	 * This is static so the static display methods can reach it. It holds the animator of the
	 * activity created most recently, so onCreate must run before either method is called.
	 */
	private static ViewAnimator views;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
		views = (ViewAnimator) findViewById(R.id.about_views);
	}

	public static void displayCompanyInfo() {
		views.setDisplayedChild(0);
		ReturnButtonFlowController.setCurrentStep(ReturnButtonFlowController.PAGE_ABOUT_US);
	}

	public static void displayDeliveryZone() {
		views.setDisplayedChild(1);
		ReturnButtonFlowController.setCurrentStep(ReturnButtonFlowController.PAGE_DELIVERYZONE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Back never reaches super here, so the tab is never finished by it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back leaves the delivery zone for the company information, and asks to exit from
			// there.
			if (views.getDisplayedChild() == 1) {
				displayCompanyInfo();
			} else {
				MainWindows.showAlertExitDialog();
			}
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
}
