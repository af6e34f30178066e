/*
 * Wraps one HTTP exchange with Apache HttpClient. A caller builds an instance with a URL, adds
 * parameters and headers, then calls Execute with GET or POST. GET puts the parameters into a
 * query string on the URL, while POST sends them as a UTF-8 form body, and both hand the built
 * request to executeRequest. That method stores the status code, reason phrase and body stream in
 * fields, so the getters only report a response after Execute returns. The static toByteArray
 * drains such a stream into memory.
 */
package com.valvaza.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class ConnectionInternet {
	
	public enum RequestMethod{
		GET,
		POST
	};
	
	private String url;
	private int responseCode;
	private String message;
	private String response;
	private ArrayList <NameValuePair> params;
	private ArrayList <NameValuePair> headers;

	public ConnectionInternet(String url){
		this.url = url;
		params = new ArrayList<NameValuePair>(4);
		headers = new ArrayList<NameValuePair>();
		

    }
	public String getResponse(){
		return response;
	}
	public String getErrorMessage(){
		return message;
	}
	public int getResponseCode(){
		return responseCode;
	}
	
	/**
	 * Body stream of the last response that had an entity. It stays null until then and is handed
	 * out unread and unclosed, so the caller owns reading and closing it.
	 */
	InputStream instream = null;
	public InputStream getInputStream() {
		return instream;
	}
	public void AddParam(String name, String value){
		Log.d("= " + name, "= " + value);
		params.add(new BasicNameValuePair(name, value));
	}
	public void AddHeader(String name, String value){
		headers.add(new BasicNameValuePair(name, value));
	}
	public void Execute(RequestMethod method){
		switch (method){
			case GET:
			{
				Log.d("get ", "true");
				//add parameters
				String combinedParams = "";
				if(!params.isEmpty()){
					combinedParams += "?";
					for(NameValuePair p : params){
						String paramString = p.getName() + "=" + URLEncoder.encode(p.getValue());
						// After the leading "?" the string has length 1, so the first pair goes in
						// without "&". With a=1 and b set to "x y" the result is "?a=1&b=x+y",
						// because only values are URL-encoded and names are not.
						if(combinedParams.length() > 1){
							combinedParams +=  "&" + paramString;
						}
						else{
							combinedParams += paramString;
						}
					}
				}
				HttpGet request = new HttpGet(url + combinedParams);
				//add header
				for(NameValuePair h : headers){
					request.addHeader(h.getName(), h.getValue());
				}
				executeRequest(request, url);
				break;
			}	
			case POST:
			{
				HttpPost request = new HttpPost(url);
				//add headers
				for(NameValuePair h : headers){
					request.addHeader(h.getName(), h.getValue());
				}
				// If UTF-8 is rejected, the request is still sent, just without a body.
				try {
					request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					Log.d("UnsupportedEncodingException ", "" + e);
					e.printStackTrace();
				}
				executeRequest(request, url);
				break;
			}
		}
	}
	private void executeRequest(HttpUriRequest request, String url){
		Log.d("request", "true");
		HttpClient client = new DefaultHttpClient();
		Log.d("client", client + " " + url);
		HttpResponse httpResponse;
		try {
			// Runs synchronously on the caller's thread. On success the client is left open, so
			// the stream stored below can still be read.
			httpResponse = client.execute(request);
			Log.d("httpResponse", "" + httpResponse);
			responseCode = httpResponse.getStatusLine().getStatusCode();
			message = httpResponse.getStatusLine().getReasonPhrase();
			Log.d("responseCode = " + responseCode, "message = " + message);
			HttpEntity entity = httpResponse.getEntity();
			if (entity != null) {

				  InputStream in = entity.getContent();
				  instream  = in;
				  try
		            {
		                
		                    Log.d("in = ", "" + in.toString());
		            }
		            catch (Exception e)
		            {
		                e.printStackTrace();
		            }
			}
			}catch (ClientProtocolException e)  {
				client.getConnectionManager().shutdown();
				e.printStackTrace();
			} catch (IOException e) {
				client.getConnectionManager().shutdown();
				e.printStackTrace();
			}
	}

	/**
	 * Copies the stream one byte at a time until read returns -1 or fails.
	 */
	public static byte[] toByteArray(InputStream in) {

	    ByteArrayOutputStream buf = new ByteArrayOutputStream();
	    int i = 0;
	    try {
			i = in.read();
		} catch (IOException e1) {
			e1.printStackTrace();
			i = -1;
		}
	    
	    while (i != -1)
	    {
	    	buf.write((byte)i);
	    	try {
				i = in.read();
			} catch (IOException e) {
				e.printStackTrace();
				i = -1;
			}
	    }

	    return buf.toByteArray();
	}	
}
