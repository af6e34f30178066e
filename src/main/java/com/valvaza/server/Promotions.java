/*
 * Fetches the general promotion list, sending no user token, and turns each promotion element into
 * a Promotion. Promotion has no setters, so only this class sets its fields. The constructor
 * blocks on the network; an error is logged and leaves the list with the promotions read before
 * it.
 */
package com.valvaza.server;

import android.util.Log;

import com.valvaza.util.XMLReader;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The current promotions, read from get_promotions.
 */
public class Promotions {
	private List<Promotion> promotions = new ArrayList<Promotion>();

	public Promotions() {
		String url = "http://service.example/webservice/get_promotions?api_signature=YOUR_API_SIGNATURE&api_username=test";
		try {
			// The tag search covers the whole document, so promotion elements at any depth count.
			NodeList ns = XMLReader.getDocument(url).getElementsByTagName("promotion");
			for (int i = 0; i < ns.getLength(); i++) {
				Element em = (Element) ns.item(i);
				Promotion promotion = new Promotion();
				promotion.promotion_id = XMLReader.getChildText(em, "id");
				promotion.promotion_name = XMLReader.getChildText(em, "name");
				promotion.promotion_details = XMLReader.getChildText(em, "details");
				// Kept as text; "" when the element is absent, as for every field read here.
				promotion.restaurant_id = XMLReader.getChildText(em, "restaurant_id");
				promotion.logo_url = XMLReader.getChildText(em, "logo");
				promotions.add(promotion);
			}
		} catch (Exception e) {
			Log.d("FBP", "promotions " + e);
		}
	}

	/**
	 * An ArrayList, which the screens cast it to.
	 */
	public List<Promotion> getPromotions() {
		return promotions;
	}

	public static class Promotion {
		private String promotion_id;
		private String promotion_name;
		private String promotion_details;
		private String restaurant_id;
		private String logo_url;

		public String getPromotionId() {
			return promotion_id;
		}
		public String getPromotionName() {
			return promotion_name;
		}
		public String getPromotionDetails() {
			return promotion_details;
		}
		public String getRestaurantId() {
			return restaurant_id;
		}
		public String getLogoUrl() {
			return logo_url;
		}
	}
}
