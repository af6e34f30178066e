/*
 * Builds and sends one fixed login request the moment it is constructed, keeping no state and
 * exposing no result. The form body carries two fields whose values are the toString of other
 * parameter lists. So the request field reads as a bracketed list such as "[method=login-nonfb]",
 * and the data field holds the credential pairs in the same bracketed name=value form before form
 * encoding. The reply body is read into a string only to be written to the log, and the client is
 * shut down afterwards.
 */
package com.valvaza.util;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * The constructor sends a login POST synchronously, so it must run off the main thread. The
 * request is logged without its data, the response is only logged and errors are only printed.
 */
public class InternetConnection {
	
	
	public InternetConnection(){
		 try{
            // Create a new HttpClient and Post Header
		 
		 	HttpClient httpclient = new DefaultHttpClient();
		 	
		 	
            String incomeURL = "https://service.example/api/responce.php";
            HttpPost httppost = new HttpPost(incomeURL); 
            // We use POST
            // We send the data as entity
            List<NameValuePair> methodPairs = new ArrayList<NameValuePair>();
            methodPairs.add(new BasicNameValuePair("method", "login-nonfb"));

            List<NameValuePair> requestList = new ArrayList<NameValuePair>();
            // ArrayList.toString joins BasicNameValuePair entries as name=value inside square
            // brackets, giving one flat string rather than nested form fields.
            requestList.add(new BasicNameValuePair("request", methodPairs.toString()));


            List<NameValuePair> dataList = new ArrayList<NameValuePair>();
            List<NameValuePair> credentialPairs = new ArrayList<NameValuePair>();
            credentialPairs.add(new BasicNameValuePair("email", "user@mail.example"));
            credentialPairs.add(new BasicNameValuePair("password", "password"));

            dataList.add(new BasicNameValuePair("data", credentialPairs.toString()));


            List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
            paramsList.addAll(requestList);
            paramsList.addAll(dataList);
            Log.d("Paramsss", "tstttt " + requestList.toString());
            UrlEncodedFormEntity ent = new UrlEncodedFormEntity(paramsList, "UTF-8");
            httppost.setEntity(ent);
            // Sets the same form-encoded type that UrlEncodedFormEntity already declares for this
            // body.
            httppost.setHeader("Content-Type", "application/x-www-form-urlencoded");

            HttpResponse responsePOST = httpclient.execute(httppost);
            HttpEntity resEntity = responsePOST.getEntity();
            if (resEntity != null) {
                Log.i("RESPONSE","tstt " + EntityUtils.toString(resEntity));
            }
            // Reached only on success. When execute throws, the catch blocks below print the error
            // and the client is not shut down.
            httpclient.getConnectionManager().shutdown();
		 }
        catch(UnsupportedEncodingException uee){
            uee.printStackTrace();
        }
        catch(ClientProtocolException cpe){
            cpe.printStackTrace();
        }catch(IOException ioe){
            ioe.printStackTrace();
        }
	}

}
