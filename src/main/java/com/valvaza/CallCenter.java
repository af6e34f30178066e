/*
 * Dials the call center number from a string resource, marks this page for the back flow on each
 * resume, and sends the back key to the app-wide exit prompt.
 */
package com.valvaza;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.valvaza.client.ReturnButtonFlowController;

/**
 * Call center tab: shows the call center number and dials it.
 */
public class CallCenter extends BaseActivity {

	private Button btn_call;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.call_center);

		btn_call = (Button) findViewById(R.id.btn_call);
		btn_call.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// ACTION_DIAL opens the dialer with the number filled in, and the user places the
				// call there.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.call_center_number)));
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set on every resume rather than once, so the page is marked again each time the tab
		// comes back.
		ReturnButtonFlowController.setCurrentStep(ReturnButtonFlowController.PAGE_CALLCENTER);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Back shows the exit prompt instead of closing the tab; other keys get the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			MainWindows.showAlertExitDialog();
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
}
