package com.valvaza.notification;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

/**
 * Registers the device for GCM push and attaches the message receiver to the activity.
 */
public class NotificationController {

	// Asyntask
	private AsyncTask<Void, Void, Void> mRegisterTask;

	// Request code for the Play Services error dialog
	final private static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	private static final String TAG = "LOGINACTIVITY";

	/**
	 * register for the notification
	 * 
	 * @param activity
	 */
	public void registerNotification(final Activity activity) {

		final Context registerContext = activity;

		// Registration runs only with a network and Play Services present. Otherwise it returns
		// quietly and nothing is registered.
		if (hasConnection(activity) && checkPlayServices(activity)) {

			// Make sure the device has the proper dependencies.

			// Make sure the server url has not null.
			checkNotNull("http://gcm-server.example/", "SERVER_URL", activity);

			// Make sure the sender id has not null.
			checkNotNull("YOUR_GCM_SENDER_ID", "SENDER_ID", activity);

			// checkDevice and checkManifest throw when the device or manifest lacks GCM support.
			// The receiver registered next must be removed through unRegisterNotification.
			GCMRegistrar.checkDevice(activity);

			// Make sure the manifest was properly set
			GCMRegistrar.checkManifest(activity);

			// Register custom Broadcast receiver to show messages.
			activity.registerReceiver(mHandleMessageReceiver, new IntentFilter(
					"com.valvaza.DISPLAY_MESSAGE"));

			// Get GCM registration id
			final String regId = GCMRegistrar.getRegistrationId(activity);

			// An empty string means no registration id is stored yet, which triggers a fresh GCM
			// registration below.
			Log.i(TAG, regId);

			// Check if regid already presents
			if (regId.equals("")) {
				// Registration is not present, register now with GCM
				GCMRegistrar.register(activity, "YOUR_GCM_SENDER_ID");

				Log.e(TAG, "Not register");

			} else {
				// Device is already registered on GCM
				if (GCMRegistrar.isRegisteredOnServer(activity)) {

					// Skips registration.
				} else {
					// Try to register again, but not in the UI thread.
					mRegisterTask = new AsyncTask<Void, Void, Void>() {

						// Runs off the UI thread. If the app server rejects the id, the device is
						// unregistered from GCM, so a later call registers again from scratch.
						@Override
						protected Void doInBackground(Void... params) {
							// Register on our server
							// On server creates a new user

							Log.i(TAG, "Try registration");
							boolean registered = ServerUtilities.register(registerContext,
									regId);

							// Registration with the app server failed, so
							// unregister the device from GCM.
							if (!registered) {
								GCMRegistrar.unregister(registerContext);
							}
							return null;
						}

						@Override
						protected void onPostExecute(Void result) {
							// Drops the reference once the work has finished.
							mRegisterTask = null;
						}

					};
					
					 // A failure to start the task is only logged, and registration is not retried
					 // here.
					 try {
						 mRegisterTask.execute(null,null, null);
					} catch (Exception e) {
						Log.e("GCM REGISTRATION", "Registration fail: " +e.getMessage());
					}
				}
			}
		}
	}

	/**
	 * Un register the notification exchange communication
	 * 
	 * @param context
	 *            the activity
	 */
	public void unRegisterNotification(Activity context) {
		// Both steps share one try. If unregisterReceiver throws, for example because the receiver
		// was never registered, onDestroy is skipped.
		try {
			context.unregisterReceiver(mHandleMessageReceiver);
			GCMRegistrar.onDestroy(context);
		} catch (Exception e) {
		}
	}

	/**
	 * check the GCM service
	 * 
	 * @param activity
	 *            the activity interface
	 * @return the status for the service
	 */
	private boolean checkPlayServices(Activity activity) {

		// Check status device with the google service
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);

		boolean result = false;

		// A recoverable error shows the Play Services dialog and returns false. Any other error
		// finishes the activity.
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, activity,
						PLAY_SERVICES_RESOLUTION_REQUEST).show();
			} else {
				Log.i(TAG, "This device is not supported.");
				activity.finish();

			}
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * check if the context has network connection
	 * 
	 * @param context
	 *            the application context
	 * @return the status for the connection
	 */
	public static boolean hasConnection(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when there is no active network. The call needs the ACCESS_NETWORK_STATE
		// permission.
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// if no network is available networkInfo will be null, otherwise check if we are connected
		if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
			return true;
		}

		return false;
	}

	/**
	 * Throws NullPointerException carrying the given name when reference is null.
	 */
	private void checkNotNull(Object reference, String name, Context context) {
		if (reference == null) {
			throw new NullPointerException(name);
		}
	}

	/**
	 * Receiving push messages
	 * */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String newMessage = intent.getExtras().getString("message");
		}
	};

}
