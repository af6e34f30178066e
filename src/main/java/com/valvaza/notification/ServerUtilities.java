package com.valvaza.notification;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;
import com.valvaza.client.Client;
import com.valvaza.data.UserResponce;
import com.valvaza.util.XMLReader;

import java.net.URLEncoder;

/**
 * Talks to the app's GCM server. Blocks on the network: call it off the UI thread.
 */
public final class ServerUtilities {

	private static final String TAG = "FBP";

	private ServerUtilities() {
	}

	/**
	 * Registers the device's GCM id (with the logged-in user's token, when there is one).
	 * @return true when the server took it
	 */
	public static boolean register(Context context, String regId) {
		Log.i(TAG, "registering device (regId = " + regId + ")");
		String url = "http://gcm-server.example/" + "register" + "?regId=" + URLEncoder.encode(regId);
		// Only a logged-in user's token is sent; null or empty means none, so the device registers
		// with its regId alone.
		if (Client.token_key != null && !Client.token_key.equals("")) {
			url += "&webservice_login_token=" + URLEncoder.encode(Client.token_key);
		}
		XMLReader reader = new XMLReader(url);
		UserResponce responce = new UserResponce();
		reader.setObject(responce);
		reader.createXMLReader();
		// Anything but success "1", including a null left by a failed request, returns false and
		// does not mark the device registered.
		if ("1".equals(responce.getSucces())) {
			GCMRegistrar.setRegisteredOnServer(context, true);
			return true;
		}
		return false;
	}
}
