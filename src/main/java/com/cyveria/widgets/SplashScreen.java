/*
 * A dialog that shows the splash layout, with either the given theme or the default dialog theme.
 */
package com.cyveria.widgets;

import android.app.Dialog;
import android.content.Context;

import com.valvaza.R;

public class SplashScreen extends Dialog {

	public SplashScreen(Context context, int theme) {
		super(context, theme);
		super.setContentView(R.layout.splash);
	}

	public SplashScreen(Context context) {
		super(context);

		super.setContentView(R.layout.splash);
	}
}
