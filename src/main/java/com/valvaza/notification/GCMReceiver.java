/*
 * Routes GCM broadcasts to the intent service named by the fully qualified class string returned
 * below.
 */
package com.valvaza.notification;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;

public class GCMReceiver extends GCMBroadcastReceiver {

	@Override
	protected String getGCMIntentServiceClassName(Context context) {
		return "com.valvaza.notification.GCMIntentService";
	}

}
