/*
 * Sends an order by fetching the URL in params[0] and reading an XML reply, then shows the outcome
 * and resets the ordering screens when the order succeeds. setContext must be called before
 * execute, because onPreExecute and onPostExecute both build dialogs from that context.
 * doInBackground fills the respon and result fields on the worker thread, and onPostExecute reads
 * them on the UI thread once that work has finished. A success value of "1" clears OrderingData
 * and moves the cart, tabs and homepage back to their first step.
 */
package com.valvaza.asynctask;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.valvaza.HomepageActivity;
import com.valvaza.MainWindows;
import com.valvaza.OrderCart;
import com.valvaza.OrderCartStep1;
import com.valvaza.client.OrderingData;
import com.valvaza.util.ConnectionInternet;

import java.net.URL;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class SendOrderingTask extends AsyncTask<String, Void, Void>{
	private Context context;
	String respon;
	ProgressDialog progress;
	public void setContext(Context c){
		this.context = c;
	}
	
	@Override
	protected void onPreExecute() {
    	// This uses the context passed to setContext, so a null context fails here before any
    	// request is made.
    	progress = new ProgressDialog(context);
		progress.setMessage("Sending order ...");
		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progress.show();
    }

	@Override
	protected Void doInBackground(String... params) {
		
		try{
			URL url = new URL(params[0]);
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			ConnectionInternet client = new ConnectionInternet(url.toString());
			client.Execute(ConnectionInternet.RequestMethod.GET);
			Document doc = db.parse(client.getInputStream());
			doc.getDocumentElement().normalize();
			// The map holds the text of each child element of the first status element, keyed by
			// tag name. For example, <status><success>1</success></status> gives {success=1}.
			result = (HashMap<String, String>) extractResult(doc, "status");
			// If the reply has no success entry, get returns null and equals throws. The catch
			// below then turns that into the error message.
			if(result.get("success").equals("1")){
				respon = "Your order have been sent.";
			}else{
				respon = result.get("error");
			}
			
		}catch(Exception e){
			// Bad URLs, network failures, parse errors and a missing status element all end here.
			// In those cases result keeps its previous map, which starts out empty.
			respon = "Error :" + e.toString();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void v) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
    	dialog.setTitle("Send Order");
    	dialog.setMessage(respon);
    	dialog.show(); 
    	// An empty map means the background step failed before result was assigned. Writing
    	// "1".equals avoids a null check when success is absent.
    	if(!result.isEmpty() && "1".equals(result.get("success"))){
    		OrderingData.clearAllData();
        	OrderCart.openOrderStep(0);
        	
    		//Refresh Cart step1
    		OrderCartStep1.loadOrderingData();
        	OrderCartStep1.setToNormalMode();
    		
    		MainWindows.openTaragetTab(0);
    		HomepageActivity.openPageStep(0);
    	}
    	// The spinner is dismissed only after the alert is shown and any reset has run.
    	if (progress.isShowing()) {
			progress.dismiss();
		}
		
	}
	
	/**
	 * Starts as an empty map so onPostExecute can test it even when doInBackground failed before
	 * assigning it.
	 */
	private HashMap<String, String> result = new HashMap<String, String>();

	/**
	 * Only text nodes directly under each child element are kept. A repeated tag name, or a second
	 * text node, overwrites the earlier value. When no node_name element exists, item(0) is null
	 * and el.getChildNodes throws to the caller.
	 */
	private HashMap extractResult(Document doc, String node_name) {
		HashMap result = new HashMap<String, String>();
		Element el = (Element) doc.getElementsByTagName(node_name).item(0);
		NodeList list = el.getChildNodes();
		HashMap out = new HashMap<String, String>();

		for (int i = 0; i < list.getLength(); i++) {

			Node node = list.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				NodeList el_text = node.getChildNodes();		
				for (int j = 0; j < el_text.getLength(); j++) {

					Node data = el_text.item(j);
					if (data.getNodeType() == Node.TEXT_NODE) {
						Log.i("FBP", "node name = " + node.getNodeName()+
								" node value "+data.getNodeValue());
						result.put(node.getNodeName(), data.getNodeValue());
					}
				}
			}
		}// get value from web service ...
		return result;
	}

}
