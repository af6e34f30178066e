/*
 * Fetches the logged-in user's past orders with Client.token_key and turns each order element into
 * a PastOrderDataItem, keeping the order the service lists them in. Failures are logged and leave
 * the items read up to that point.
 */
package com.valvaza.server;

import android.util.Log;

import com.valvaza.client.Client;
import com.valvaza.util.XMLReader;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The user's past orders, newest first, read from get_past_orders.
 */
public class PastOrders {
	private ArrayList<PastOrderDataItem> items = new ArrayList<PastOrderDataItem>();

	public PastOrders() {
		String url = "http://service.example/webservice/get_past_orders?api_signature=YOUR_API_SIGNATURE&api_username=test&webservice_login_token=" + Client.token_key;
		try {
			NodeList ns = XMLReader.getDocument(url).getElementsByTagName("order");
			for (int i = 0; i < ns.getLength(); i++) {
				Element em = (Element) ns.item(i);
				PastOrderDataItem item = new PastOrderDataItem();
				// A missing or non-numeric id becomes 0, which looks the same as an order with id
				// 0.
				item.setOrderId(XMLReader.getChildInt(em, "id"));
				item.setOrderRestaurantName(XMLReader.getChildText(em, "restaurant_name"));
				item.setOrderDate(XMLReader.getChildText(em, "date"));
				item.setOrderStatus(XMLReader.getChildText(em, "status"));
				items.add(item);
			}
		} catch (Exception e) {
			Log.d("FBP", "past orders " + e);
		}
	}

	public ArrayList<PastOrderDataItem> getPastOrderItem() {
		return items;
	}
}
