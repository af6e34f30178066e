/*
 * Fetches one restaurant by id and copies its details, map position and opening slots into fields
 * that start as empty strings, "0" or 0. The constructor blocks on the network and catches every
 * exception. On failure the object is still created, with the defaults plus whatever was read
 * before the error.
 */
package com.valvaza.server;

import android.util.Log;

import com.valvaza.util.XMLReader;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A restaurant's details and opening slots, read from get_restaurant.
 */
public class RestaurantData {
	private String id;
	private String restaurant_name = "";
	private String description = "";
	private String logo_url = "";
	private String zone_name = "";
	private String opening_hours = "";
	private String status = "";
	private String is_minimart = "0";
	private double lat_sec;
	private double long_sec;
	private ArrayList<RestaurantAvailableTime> time_avaliable = new ArrayList<RestaurantAvailableTime>();

	public RestaurantData(String id) {
		this.id = id;
		String url = "http://service.example/webservice/get_restaurant?id=" + id + "&api_signature=YOUR_API_SIGNATURE&api_username=test";
		try {
			// Only the first restaurant element is read. With none, em is null, the next call
			// throws, and only the id is set.
			Element em = (Element) XMLReader.getDocument(url).getElementsByTagName("restaurant").item(0);
			restaurant_name = XMLReader.getChildText(em, "name");
			description = XMLReader.getChildText(em, "description");
			logo_url = XMLReader.getChildText(em, "logo");
			zone_name = XMLReader.getChildText(em, "zone_name");
			opening_hours = XMLReader.getChildText(em, "opening_hours");
			status = XMLReader.getChildText(em, "status");
			// Replaces the "0" default with "" when the element is missing, since getChildText
			// returns "".
			is_minimart = XMLReader.getChildText(em, "is_minimart");
			lat_sec = toDouble(XMLReader.getChildText(em, "lat"));
			long_sec = toDouble(XMLReader.getChildText(em, "long"));
			// available_time elements are searched anywhere under the restaurant element. An
			// unparsable from or till value throws out of the loop, dropping that slot and all
			// later ones.
			NodeList ns = em.getElementsByTagName("available_time");
			for (int i = 0; i < ns.getLength(); i++) {
				Element tem = (Element) ns.item(i);
				RestaurantAvailableTime time = new RestaurantAvailableTime();
				time.setDay_of_week(XMLReader.getChildText(tem, "day_of_week"));
				time.setFrom(XMLReader.getChildText(tem, "from"));
				time.setTill(XMLReader.getChildText(tem, "till"));
				time_avaliable.add(time);
			}
		} catch (Exception e) {
			Log.d("FBP", "restaurant " + id + " " + e);
		}
	}

	/**
	 * Double.parseDouble("") throws NumberFormatException, so an empty value maps to 0 here.
	 */
	private static double toDouble(String value) {
		try {
			return Double.parseDouble(value);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public String getId() {
		return id;
	}
	public String getRestaurantName() {
		return restaurant_name;
	}
	public String getDescription() {
		return description;
	}
	public String getLogoUrl() {
		return logo_url;
	}
	public String getZoneName() {
		return zone_name;
	}
	public String getOpeningHours() {
		return opening_hours;
	}
	public String getStatus() {
		return status;
	}
	public String getIsMinimart() {
		return is_minimart;
	}
	public double getLat_sec() {
		return lat_sec;
	}
	public double getLong_sec() {
		return long_sec;
	}
	public ArrayList<RestaurantAvailableTime> getTimeAvaliable() {
		return time_avaliable;
	}
}
