/*
 * Fetches the restaurants of one cuisine id and turns each restaurant element into a Restaurant.
 * Restaurant has no setters, so only this class fills its fields. Every value, zone_id and status
 * included, stays as text. Errors are logged and leave the list read up to that point, so
 * getRestaurantCount can be 0 both for no results and for a failed fetch.
 */
package com.valvaza.server;

import android.util.Log;

import com.valvaza.util.XMLReader;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The restaurants of one cuisine, read from get_restaurants_by_cuisine.
 */
public class RestaurantsByCuisine {
	private List<Restaurant> restaurants = new ArrayList<Restaurant>();

	public RestaurantsByCuisine(String cuisineId) {
		String url = "http://service.example/webservice/get_restaurants_by_cuisine?id=" + cuisineId + "&api_signature=YOUR_API_SIGNATURE&api_username=test";
		try {
			// The search covers the whole document, so restaurant elements at any depth are
			// counted.
			NodeList ns = XMLReader.getDocument(url).getElementsByTagName("restaurant");
			for (int i = 0; i < ns.getLength(); i++) {
				Element em = (Element) ns.item(i);
				Restaurant restaurant = new Restaurant();
				restaurant.restaurant_id = XMLReader.getChildText(em, "id");
				restaurant.name = XMLReader.getChildText(em, "name");
				// The description element goes into descriptions; "" when it is absent.
				restaurant.descriptions = XMLReader.getChildText(em, "description");
				restaurant.logo = XMLReader.getChildText(em, "logo");
				restaurant.zone_id = XMLReader.getChildText(em, "zone_id");
				restaurant.opening_hours = XMLReader.getChildText(em, "opening_hours");
				restaurant.status = XMLReader.getChildText(em, "status");
				restaurants.add(restaurant);
			}
		} catch (Exception e) {
			Log.d("FBP", "restaurants by cuisine " + e);
		}
	}

	/**
	 * Size of the same list that getRestaurants returns.
	 */
	public int getRestaurantCount() {
		return restaurants.size();
	}

	public List<Restaurant> getRestaurants() {
		return restaurants;
	}

	public static class Restaurant {
		private String restaurant_id;
		private String name;
		private String descriptions;
		private String logo;
		private String zone_id;
		private String opening_hours;
		private String status;

		public String getRestaurantId() {
			return restaurant_id;
		}
		public String getName() {
			return name;
		}
		public String getDescriptions() {
			return descriptions;
		}
		public String getLogo() {
			return logo;
		}
		public String getZoneId() {
			return zone_id;
		}
		public String getOpeningHours() {
			return opening_hours;
		}
		public String getStatus() {
			return status;
		}
	}
}
