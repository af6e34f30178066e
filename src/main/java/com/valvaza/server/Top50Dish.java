/*
 * Fetches the top-dish list and turns each dish element into a TopDish holding the dish's and its
 * restaurant's details. Every value, position and price included, is stored as text, and a missing
 * element gives "". The list keeps the service's order and is not sorted by position here. Errors
 * are logged and leave the dishes read so far.
 */
package com.valvaza.server;

import android.util.Log;

import com.valvaza.util.XMLReader;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The most ordered dishes, read from get_top_dishes.
 */
public class Top50Dish {
	private ArrayList<TopDish> topdishes = new ArrayList<TopDish>();

	public Top50Dish() {
		String url = "http://service.example/webservice/get_top_dishes?api_signature=YOUR_API_SIGNATURE&api_username=test";
		try {
			// The search covers the whole document, so dish elements nested anywhere are counted,
			// and no cap of fifty is applied here.
			NodeList ns = XMLReader.getDocument(url).getElementsByTagName("dish");
			for (int i = 0; i < ns.getLength(); i++) {
				Element em = (Element) ns.item(i);
				TopDish dish = new TopDish();
				// Kept as text, so comparing positions as strings would put "10" before "2".
				dish.position = XMLReader.getChildText(em, "position");
				dish.dish_id = XMLReader.getChildText(em, "id");
				dish.dish_name = XMLReader.getChildText(em, "name");
				dish.restaurant_id = XMLReader.getChildText(em, "restaurant_id");
				dish.restaurant_name = XMLReader.getChildText(em, "restaurant_name");
				dish.desc = XMLReader.getChildText(em, "description");
				dish.dish_price = XMLReader.getChildText(em, "price");
				dish.picture_url = XMLReader.getChildText(em, "picture");
				topdishes.add(dish);
			}
		} catch (Exception e) {
			Log.d("FBP", "top dishes " + e);
		}
	}

	public ArrayList<TopDish> getTopdishes() {
		return topdishes;
	}

	public static class TopDish {
		private String position;
		private String dish_id;
		private String dish_name;
		private String restaurant_id;
		private String restaurant_name;
		private String desc;
		private String dish_price;
		private String picture_url;

		public String getPosition() {
			return position;
		}
		public String getDishId() {
			return dish_id;
		}
		public String getDishName() {
			return dish_name;
		}
		public String getRestaurantId() {
			return restaurant_id;
		}
		public String getRestaurantName() {
			return restaurant_name;
		}
		public String getDesc() {
			return desc;
		}
		public String getDishPrice() {
			return dish_price;
		}
		public String getPictureUrl() {
			return picture_url;
		}
	}
}
