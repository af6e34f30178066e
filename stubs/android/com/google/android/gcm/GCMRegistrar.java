// Stand-in for Google's GCM client library (not served by any registry here; no push service is rebuilt):
// register makes a registration id itself and hands it to the app's GCM receiver as the registration intent
// Google's servers would send; the id and the registered-on-server flag are kept in SharedPreferences.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.util.List;
import java.util.UUID;

public final class GCMRegistrar {

	private static final String TAG = "GCMRegistrar";

	static final String INTENT_FROM_GCM_REGISTRATION_CALLBACK = "com.google.android.c2dm.intent.REGISTRATION";
	static final String INTENT_FROM_GCM_MESSAGE = "com.google.android.c2dm.intent.RECEIVE";
	static final String EXTRA_REGISTRATION_ID = "registration_id";
	static final String EXTRA_UNREGISTERED = "unregistered";
	static final String EXTRA_ERROR = "error";

	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String PROPERTY_REG_ID = "regId";
	private static final String PROPERTY_ON_SERVER = "onServer";

	private GCMRegistrar() {
	}

	// Any device can use the stand-in.
	public static void checkDevice(Context context) {
	}

	// The receiver and service entries are the app's manifest's business; nothing is checked.
	public static void checkManifest(Context context) {
	}

	public static void register(Context context, String... senderIds) {
		String regId = "standin-" + UUID.randomUUID();
		Log.v(TAG, "Registering app " + context.getPackageName() + ": " + regId);
		Intent intent = new Intent(INTENT_FROM_GCM_REGISTRATION_CALLBACK);
		intent.putExtra(EXTRA_REGISTRATION_ID, regId);
		sendToApp(context, intent);
	}

	public static void unregister(Context context) {
		String regId = getRegistrationId(context);
		Log.v(TAG, "Unregistering app " + context.getPackageName());
		setRegistrationId(context, "");
		Intent intent = new Intent(INTENT_FROM_GCM_REGISTRATION_CALLBACK);
		intent.putExtra(EXTRA_UNREGISTERED, regId);
		sendToApp(context, intent);
	}

	// Nothing to release in the stand-in.
	public static void onDestroy(Context context) {
	}

	/**
	 * The registration id kept, or "" when there is none.
	 */
	public static String getRegistrationId(Context context) {
		// Unlike the real library, this also returns an id kept from an older app version.
		return getPreferences(context).getString(PROPERTY_REG_ID, "");
	}

	public static boolean isRegisteredOnServer(Context context) {
		// This never expires here, but the real flag lapses after its lifespan, which is seven
		// days by default.
		return getPreferences(context).getBoolean(PROPERTY_ON_SERVER, false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		getPreferences(context).edit().putBoolean(PROPERTY_ON_SERVER, flag).commit();
	}

	static void setRegistrationId(Context context, String regId) {
		getPreferences(context).edit().putString(PROPERTY_REG_ID, regId).commit();
	}

	/**
	 * Broadcasts a GCM intent to the app's own receiver (the one answering the intent's action),
	 * as Google's servers would.
	 */
	static void sendToApp(Context context, Intent intent) {
		intent.setPackage(context.getPackageName());
		List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
		if (receivers != null && !receivers.isEmpty()) {
			ActivityInfo receiver = receivers.get(0).activityInfo;
			intent.setClassName(receiver.packageName, receiver.name);
		}
		context.sendBroadcast(intent);
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
