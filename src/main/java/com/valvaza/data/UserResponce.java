/*
 * Stores the key-value pairs of a web service reply in a map filled through setValue, and reads
 * back the success, error and login-token entries by their fixed key names.
 */
package com.valvaza.data;

import android.util.Log;

import java.util.HashMap;

public class UserResponce {

	protected String key_success = "success";
	protected String key_error = "error";
	private String key_logintoken = "webservice_login_token";
	
	private String TAG = "FBP";
	/**
	 * The order of this array sets the order in which printAllData logs entries, and a key that
	 * was never set logs null.
	 */
	public String[] key = {key_success,key_error,key_logintoken};
	private HashMap<String , String> response = new HashMap<String, String>();
	
	public String getKey_logintoken(){
		return response.get(key_logintoken);
	}
	
	public String getSucces(){
		return response.get(key_success);
	}
	
	public String getError(){
		return response.get(key_error);
	}
		
	public void setValue(String key , String value){
		response.put(key, value);
	}
	
	/**
	 * Walks the key array rather than the map, so values stored under any other key are not
	 * printed.
	 */
	public void printAllData(){
		Log.e("--------------------------","---------------------------");
		for(int x = 0 ; x < key.length ; x++){
			// the login token is masked so it never reaches the log
			String value = key[x].equals(key_logintoken) ? "***" : response.get(key[x]);
			Log.d(TAG,"key = "+key[x]+"value = "+value);	
		}
	}
	
}
