/*
 * Fetches a restaurant's menu from the web service in the constructor and builds a two-level list,
 * with one DishCategory per category element and one Dish per dish element inside it. The
 * constructor blocks on the network and fills the list before returning. The nested classes have
 * no setters, so only this outer class writes their fields. Any exception stops the parse and is
 * logged, so callers get a partial or empty list rather than an error.
 */
package com.valvaza.server;

import android.util.Log;

import com.valvaza.util.XMLReader;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A restaurant's menu: its dish categories and their dishes, read from get_menu.
 */
public class FoodlistByRestaurant {
	private ArrayList<DishCategory> categories = new ArrayList<DishCategory>();

	public FoodlistByRestaurant(String restaurantId) {
		String url = "http://service.example/webservice/get_menu?restaurant_id=" + restaurantId + "&api_signature=YOUR_API_SIGNATURE&api_username=test";
		try {
			// getElementsByTagName searches the whole document, so category elements at any depth
			// are picked up, in document order.
			NodeList ns = XMLReader.getDocument(url).getElementsByTagName("category");
			for (int i = 0; i < ns.getLength(); i++) {
				Element em = (Element) ns.item(i);
				DishCategory category = new DishCategory();
				category.category_id = XMLReader.getChildText(em, "id");
				category.category_name = XMLReader.getChildText(em, "name");
				// This search also covers all descendants, not only direct children, so every dish
				// element anywhere under the category is counted.
				NodeList ds = em.getElementsByTagName("dish");
				for (int j = 0; j < ds.getLength(); j++) {
					Element dem = (Element) ds.item(j);
					Dish dish = new Dish();
					dish.dish_id = XMLReader.getChildText(dem, "id");
					dish.name = XMLReader.getChildText(dem, "name");
					dish.price = XMLReader.getChildText(dem, "price");
					dish.dish_details = XMLReader.getChildText(dem, "description");
					dish.image_url = XMLReader.getChildText(dem, "picture");
					category.dishes.add(dish);
				}
				// The category is added only after all its dishes, so an exception mid-category
				// drops that whole category.
				categories.add(category);
			}
		} catch (Exception e) {
			Log.d("FBP", "menu of restaurant " + restaurantId + " " + e);
		}
	}

	public ArrayList<DishCategory> getCategories() {
		return categories;
	}

	public static class DishCategory {
		private String category_id;
		private String category_name;
		private ArrayList<Dish> dishes = new ArrayList<Dish>();

		public String getCategoryId() {
			return category_id;
		}
		public String getCategoryName() {
			return category_name;
		}
		public ArrayList<Dish> getDishes() {
			return dishes;
		}
	}

	public static class Dish {
		private String dish_id;
		private String name;
		private String price;
		private String dish_details;
		private String image_url;

		public String getDishId() {
			return dish_id;
		}
		public String getName() {
			return name;
		}
		public String getPrice() {
			return price;
		}
		public String getDishDetails() {
			return dish_details;
		}
		public String getImageUrl() {
			return image_url;
		}
	}
}
