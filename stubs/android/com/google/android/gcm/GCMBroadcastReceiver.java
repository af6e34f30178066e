// Stand-in for Google's GCM client library (not served by any registry here): hands every GCM intent it
// receives (registration, message) to the app's GCM service.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class GCMBroadcastReceiver extends BroadcastReceiver {

	private static final String TAG = "GCMBroadcastReceiver";

	@Override
	public final void onReceive(Context context, Intent intent) {
		String className = getGCMIntentServiceClassName(context);
		Log.v(TAG, "GCM intent " + intent.getAction() + " for " + className);
		Intent service = new Intent(intent.getAction());
		Bundle extras = intent.getExtras();
		if (extras != null) {
			service.putExtras(extras);
		}
		service.setClassName(context, className);
		// Holds no wake lock, unlike the real receiver.
		context.startService(service);
	}

	protected String getGCMIntentServiceClassName(Context context) {
		return context.getPackageName() + ".GCMIntentService";
	}
}
