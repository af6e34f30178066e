/*
 * Fetches one past order by id and groups its items by restaurant. It creates an OrderingDataGroup
 * the first time a restaurant id is seen and appends each OrderingDataRow to it. The groups keep
 * the order in which restaurants first appear. Errors are logged and leave the groups built so
 * far.
 */
package com.valvaza.server;

import android.util.Log;

import com.valvaza.client.Client;
import com.valvaza.client.OrderingDataGroup;
import com.valvaza.client.OrderingDataRow;
import com.valvaza.util.XMLReader;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * One past order, read from get_past_order: its dishes grouped by restaurant.
 */
public class PastOrderingByID {
	private ArrayList<OrderingDataGroup> groups = new ArrayList<OrderingDataGroup>();

	public PastOrderingByID(int orderId) {
		String url = "http://service.example/webservice/get_past_order?id=" + orderId + "&api_signature=YOUR_API_SIGNATURE&api_username=test&webservice_login_token=" + Client.token_key;
		try {
			// Only the first order element is used. If there is none, em is null, the next call
			// throws, and the list stays empty.
			Element em = (Element) XMLReader.getDocument(url).getElementsByTagName("order").item(0);
			String date = XMLReader.getChildText(em, "date");
			NodeList ns = em.getElementsByTagName("item");
			for (int i = 0; i < ns.getLength(); i++) {
				Element iem = (Element) ns.item(i);
				OrderingDataRow row = new OrderingDataRow();
				row.setDishId(XMLReader.getChildText(iem, "dish_id"));
				row.setDishName(XMLReader.getChildText(iem, "dish_name"));
				row.setQuantity(XMLReader.getChildInt(iem, "quantity"));
				try {
					// A missing price gives "" and Float.parseFloat throws NumberFormatException,
					// so the price falls back to 0 rather than aborting the whole order.
					row.setPrice(Float.parseFloat(XMLReader.getChildText(iem, "price")));
				} catch (NumberFormatException e) {
					row.setPrice(0);
				}
				row.setRestaurantId(XMLReader.getChildText(iem, "restaurant_id"));
				row.setRestaurantName(XMLReader.getChildText(iem, "restaurant_name"));
				row.setPastOrderDate(date);

				// Linear search by restaurant id. Items 1, 2, 3 from restaurants A, B, A give two
				// groups: A holds items 1 and 3, B holds item 2.
				OrderingDataGroup group = null;
				for (int j = 0; j < groups.size(); j++) {
					if (groups.get(j).getRestaurantId().equals(row.getRestaurantId())) {
						group = groups.get(j);
						break;
					}
				}
				if (group == null) {
					group = new OrderingDataGroup();
					group.setRestaurantId(row.getRestaurantId());
					group.setRestaurantName(row.getRestaurantName());
					group.setPastOrderDate(date);
					groups.add(group);
				}
				group.addRow(row);
			}
		} catch (Exception e) {
			Log.d("FBP", "past order " + orderId + " " + e);
		}
	}

	public ArrayList<OrderingDataGroup> getGroups() {
		return groups;
	}
}
