/*
 * Shows a full-screen, title-less dialog whose only content is the splash logo, stretched over a
 * white background. `dismissDialog` closes it through `dismissAllowingStateLoss`, so it can be
 * closed even after the host activity has saved its state.
 */
package com.valvaza;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

public class NotificationDialog extends DialogFragment {
	private static final String TAG = "NotificationDialog";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		LinearLayout root = new LinearLayout(getActivity());
		root.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		ImageView image = new ImageView(getActivity());
		image.setImageResource(R.drawable.splash_logo);
		// FIT_XY stretches the logo to fill the whole dialog, ignoring its aspect ratio.
		image.setScaleType(ScaleType.FIT_XY);
		image.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		root.addView(image);
		Dialog dialog = new Dialog(getActivity());

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		// The window size is set after `setContentView`, so the dialog fills the screen instead of
		// wrapping the image.
		dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		return dialog;

	}

	public void dismissDialog() {
		dismissAllowingStateLoss();
	}
}
