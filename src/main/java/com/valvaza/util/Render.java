/*
 * Loads images over HTTP with ConnectionInternet GET requests. getImageThum does this
 * synchronously and returns the decoded Bitmap. The constructor instead starts a Connect task that
 * downloads the bytes off the UI thread and sets them on the given ImageView when done.
 */
package com.valvaza.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class Render {
	public static Bitmap getImageThum(String path){
		Log.d("path", path);
		ConnectionInternet client = new ConnectionInternet(path);
		try {
			client.Execute(ConnectionInternet.RequestMethod.GET);
			
		} catch (Exception e) {			
			Log.d("getImageThum", "" + e);
		}
		
		return BitmapFactory.decodeStream(client.getInputStream());
	}
	String path;
	ImageView view;
	public Render(String path, ImageView view){
		this.path = path;
		this.view = view;
		Connect con = new Connect();
		con.execute();
	}
	
	 private byte[] getByteArray(InputStream is) throws Exception {
	        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	        int nRead;
	        byte[] data = new byte[16384];

	        // Reads in 16 KB chunks until end of stream. A null stream from a failed request
	        // throws here, and the task then returns null.
	        while ((nRead = is.read(data, 0, data.length)) != -1)
	        {
	            buffer.write(data, 0, nRead);
	        }

	        buffer.flush();
	        return buffer.toByteArray();
	    }
	public class Connect extends AsyncTask<Void, Void, byte[]>{
		ConnectionInternet client;
		@Override
		protected byte[] doInBackground(Void... params) {

			client = new ConnectionInternet(path);
			try {
				client.Execute(ConnectionInternet.RequestMethod.GET);
			} catch (Exception e) {			
				Log.d("getImageThum", "= " + e);
			}

			byte[] data = null;
			try {
				data = getByteArray(client.getInputStream());
			} catch (Exception e) {				
				e.printStackTrace();
			}	
			return data;
		}
		@Override
		protected void onPostExecute(byte[] result) {
			try{
			// A null result makes result.length throw; the catch swallows it, so the view is left
			// as it was.
			view.setImageBitmap(BitmapFactory.decodeByteArray(result, 0, result.length));
			}catch(NullPointerException e){
				
			}
		}
		
		
	}
}
