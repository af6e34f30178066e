/*
 * Fetches from the url built by RestaurantPromotionMessenger and keeps the discount text plus one
 * PromotionDish per dish element. The discount stays "0" unless the answer has a non-empty
 * discount element. Errors are logged and leave the values read so far.
 */
package com.valvaza.server;

import android.content.Context;
import android.util.Log;

import com.valvaza.messenger.RestaurantPromotionMessenger;
import com.valvaza.util.XMLReader;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The restaurant promotion of the cart, read from get_order_restaurant_promotion: the discount and
 * the free dishes.
 */
public class RestaurantPromotion {
	private List<PromotionDish> promotiondishes = new ArrayList<PromotionDish>();
	private String discount = "0";

	public RestaurantPromotion(Context context) {
		try {
			Document doc = XMLReader.getDocument(new RestaurantPromotionMessenger(context).getUrl());
			NodeList ds = doc.getElementsByTagName("discount");
			// Without the length check, an empty discount element would replace the "0" default
			// with "".
			if (ds.getLength() > 0 && ds.item(0).getTextContent().length() > 0) {
				discount = ds.item(0).getTextContent();
			}
			// The search covers the whole document, so every dish element counts wherever it sits.
			NodeList ns = doc.getElementsByTagName("dish");
			for (int i = 0; i < ns.getLength(); i++) {
				Element em = (Element) ns.item(i);
				PromotionDish dish = new PromotionDish();
				dish.dish_name = XMLReader.getChildText(em, "name");
				promotiondishes.add(dish);
			}
		} catch (Exception e) {
			Log.d("FBP", "restaurant promotion " + e);
		}
	}

	public List<PromotionDish> getPromotiondishes() {
		return promotiondishes;
	}

	public String getDiscount() {
		return discount;
	}

	public static class PromotionDish {
		private String dish_name;

		public String getDishName() {
			return dish_name;
		}
	}
}
