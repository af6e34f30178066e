/*
 * Fetches the list of cuisines and turns each cuisine element into a Cuisine with its id and name,
 * keeping the service's order. Errors are logged and leave the cuisines read before the failure.
 */
package com.valvaza.server;

import android.util.Log;

import com.valvaza.util.XMLReader;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The cuisines of the menu, read from get_cuisines.
 */
public class RestaurantMenu {
	private ArrayList<Cuisine> cuisines = new ArrayList<Cuisine>();

	public RestaurantMenu() {
		String url = "http://service.example/webservice/get_cuisines?api_signature=YOUR_API_SIGNATURE&api_username=test";
		try {
			NodeList ns = XMLReader.getDocument(url).getElementsByTagName("cuisine");
			for (int i = 0; i < ns.getLength(); i++) {
				Element em = (Element) ns.item(i);
				Cuisine cuisine = new Cuisine();
				// Both fields are text and become "" when the element is absent.
				cuisine.id = XMLReader.getChildText(em, "id");
				cuisine.name = XMLReader.getChildText(em, "name");
				cuisines.add(cuisine);
			}
		} catch (Exception e) {
			Log.d("FBP", "cuisines " + e);
		}
	}

	public ArrayList<Cuisine> getCuisines() {
		return cuisines;
	}

	public static class Cuisine {
		private String id;
		private String name;

		public String getId() {
			return id;
		}
		public String getName() {
			return name;
		}
	}
}
