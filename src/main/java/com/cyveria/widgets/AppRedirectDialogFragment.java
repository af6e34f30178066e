package com.cyveria.widgets;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.valvaza.R;
import com.valvaza.notification.FoodPAndaNotification;

/**
 * Tells the user that ordering moves to the other app and opens it, or its download link when it
 * is not installed. The cancel button shows only when the saved setting displayClose allows it.
 */
public class AppRedirectDialogFragment extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// A missing setting reads as false, so by default the dialog cannot be dismissed with back
		// or an outside touch, and it has no cancel button.
		boolean displayClose = getActivity().getSharedPreferences("com.foodbyphone", Context.MODE_PRIVATE)
				.getBoolean("displayClose", false);

		Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.app_redirect_dialog);
		// DialogFragment applies this to the dialog it shows, so back and outside taps follow the
		// same setting as the cancel button.
		setCancelable(displayClose);

		Button btn_open = (Button) dialog.findViewById(R.id.btn_open_app);
		btn_open.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = getActivity().getPackageManager()
						.getLaunchIntentForPackage(FoodPAndaNotification.appPackageName);
				// getLaunchIntentForPackage returns null when the package is not installed or has
				// no launcher activity, so the download link is opened instead.
				if (intent == null) {
					intent = new Intent(Intent.ACTION_VIEW, Uri.parse(FoodPAndaNotification.APP_LINK));
				}
				startActivity(intent);
				dismiss();
			}
		});

		Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
		btn_cancel.setVisibility(displayClose ? View.VISIBLE : View.GONE);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});

		return dialog;
	}
}
