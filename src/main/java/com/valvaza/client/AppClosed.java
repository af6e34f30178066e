/*
 * On construction, performs a blocking GET of a settings endpoint and parses the body as JSON. It
 * keeps settings.minimum_interval_between_presentation as a long, and whether
 * settings.show_cancel_button equals "1" as a boolean. saveObjectOnSharedPref later writes both
 * values to shared preferences. Any failure is only printed, leaving whatever values were already
 * set (0 and false by default). Because the constructor does network I/O, it cannot run on
 * Android's main thread.
 */
package com.valvaza.client;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvaza.util.ConnectionInternet;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONObject;

public class AppClosed {

	private static final String TAG = "AppClosed";
	private long intervalTime;
	private boolean displayCancel;

	public AppClosed() {
		String appClosedDataUrl = "http://api.example/webservice/settings?" + "api_signature="
				+ "YOUR_API_SIGNATURE" + "&api_username=test";

		try {
			URL apiUrl = new URL(appClosedDataUrl);

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			ConnectionInternet client = new ConnectionInternet(apiUrl.toString());
			client.Execute(ConnectionInternet.RequestMethod.GET);
			JSONObject jsonObject = new JSONObject(convertStreamToString(client.getInputStream()));
			// The value arrives as a string and is converted, so "30" becomes 30L. A non-numeric
			// value throws NumberFormatException, which is caught below.
			intervalTime =  Long.valueOf(jsonObject.getJSONObject("settings")
					                      .getString("minimum_interval_between_presentation"));

			// If this lookup fails, intervalTime has already been set but displayCancel stays
			// false.
			if(jsonObject.getJSONObject("settings").getString("show_cancel_button")
					                        .equals("1")) 
				displayCancel = true;
			else 
				displayCancel = false;

		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	public void saveObjectOnSharedPref(Context context){
		// The file name and the keys "timeShow" and "displayClose" must match whatever code reads
		// these preferences.
		SharedPreferences sharedPref = context.getSharedPreferences("com.foodbyphone",
			    Context.MODE_PRIVATE);
		
		
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putLong("timeShow", intervalTime);
		editor.putBoolean("displayClose", displayCancel);
		// commit writes synchronously and returns a success flag, which is ignored here.
		editor.commit();
	}
	
	public static String convertStreamToString(InputStream is) {
	    // The \A delimiter matches only the start of input, so next() returns the whole stream. An
	    // empty stream gives "".
	    Scanner s = new Scanner(is).useDelimiter("\\A");
	    return s.hasNext() ? s.next() : "";
	}
}
