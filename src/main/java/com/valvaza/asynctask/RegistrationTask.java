/*
 * Submits a registration as a GET to the URL passed as the first argument and parses the XML
 * reply. The reply's success value, found under result then status then success, becomes the
 * response code. When that code is not 1, the texts under status/errors are joined into the
 * message. Any exception, such as a bad URL, a network failure, a parse error or a missing
 * element, sets the generic registError text instead. The context must be set before execute for
 * the dialog and string resources, and onPostExecute passes the code and message to
 * Registration.showRegistrationResult.
 */
package com.valvaza.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.valvaza.R;
import com.valvaza.Registration;
import com.valvaza.util.ConnectionInternet;

import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RegistrationTask extends AsyncTask<String, Void, Void> {

	private Context context; 

	ProgressDialog progress;
	/**
	 * Stays 0 if an exception occurs before the success value is parsed.
	 */
	int response;
	String message = "";
	Document doc ;
	

	public void setContext(Context c) {
		context = c;
	}
	
	@Override
	protected void onPreExecute() {

		progress = new ProgressDialog(context);
		progress.setMessage("Saving ...");
		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progress.show();

	}
	
	@Override
	protected Void doInBackground(String... params) {

	
		String url = params[0];
		Log.d("FBP","regist "+ url);
		
		try{			
		// The URL object is built only to check the format; a malformed URL goes straight to the
		// catch.
		new URL(url);
		
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Entity references are not expanded, and external general and parameter entities are
		// turned off where the parser supports those features; otherwise parsing goes on without
		// them.
		dbf.setExpandEntityReferences(false);
		try {
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException ignored) {
			// parser does not support these features
		}
		
		DocumentBuilder db;
		
	
		db = dbf.newDocumentBuilder();
			
			ConnectionInternet client = new ConnectionInternet(url);
			client.Execute(ConnectionInternet.RequestMethod.GET);
			
		 doc = db.parse(client.getInputStream());
		 doc.getDocumentElement().normalize();
		 // A missing element gives null here, and the resulting exception lands in the catch with
		 // the generic message.
		 Element em = (Element) (doc.getElementsByTagName("result").item(0));
		 Element sem  = (Element)em.getElementsByTagName("status").item(0);
		 Element eems = (Element)sem.getElementsByTagName("success").item(0);
		 // The success text "1" becomes 1; non-numeric text throws and falls through to the catch.
		 response = Integer.valueOf(eems.getChildNodes().item(0).getNodeValue());

		 Log.d("regis responde mess","= = "+ response );
		 // For example, success 0 with errors present builds the message from those errors, while
		 // success 1 clears the message.
		 if (response!=1) {
			  Element eem = (Element) (sem.getElementsByTagName("errors").item(0));
			  HashMap<String, String> errList = getSpecifixNode(eem);
			  Iterator<Map.Entry<String,String>> it = errList.entrySet().iterator();
			    while (it.hasNext()) {
			    	Map.Entry<String,String> pairs = it.next();
			        // Texts are joined with no separator, and HashMap iteration order is not
			        // defined, so the order of several errors can vary.
			        message += pairs.getValue();
			}
			    // If no error text was found, the generic registration error string is used.
			    if(message.equals("") || message==null ) {
			    	message = context.getString(R.string.registError);
			    }
			    

		 }else	{ message = "";	}
		}catch(Exception ex) {
			
			message = context.getString(R.string.registError);
		}
		return null;
	}
	
	/**
	 * Maps each element child of em to its text. For example, errors containing email with the
	 * text "taken" gives {email=taken}. Non-element children are skipped, and a repeated tag name
	 * or a second text node overwrites the earlier value.
	 */
	public HashMap<String,String> getSpecifixNode(Element em) {
		 NodeList list = 	em.getChildNodes();
		 HashMap<String,String> map = new HashMap<String,String>();
		
		for(int i=0; i<list.getLength(); i++) {
	
			Node node = list.item(i);
			if(node.getNodeType() == Node.ELEMENT_NODE) {
				NodeList nodeChild = node.getChildNodes();
				
				for(int j=0; j<nodeChild.getLength(); j++) {
					Node data = nodeChild.item(j);
					if(data.getNodeType() == Node.TEXT_NODE) {
				
						Log.i("FBP","node name = "+node.getNodeName()+" node value "+data.getNodeValue());
						map.put(node.getNodeName(),data.getNodeValue());
					}
				}
			}
		}
		
		
		return map;
	
	}
	
	

	@Override
	protected void onPostExecute(Void aVoid) {

        // The dialog is closed before the result is shown.
        if(progress.isShowing()) {
			progress.dismiss();
		}
        Registration.showRegistrationResult(response, message);
        
	}
	
}
