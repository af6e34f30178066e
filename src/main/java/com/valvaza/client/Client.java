package com.valvaza.client;

import java.util.ArrayList;

/**
 * App-wide state: the login token, the remembered tabs, the chosen past order and the zone,
 * building and postal code lists loaded at start.
 */
public class Client {
	public static String token_key = "";
	public static int main_windows_tab = 0;
	public static int previous_tap_for_order = 0;
	public static int current_past_order_id = 0;
	/**
	 * Forms read these lists by position when saving, so their order must not change while a form
	 * is open.
	 */
	public static ArrayList<AddressZone> zones = new ArrayList<AddressZone>();
	public static ArrayList<BuildingListData> buildingList = new ArrayList<BuildingListData>();
	public static ArrayList<PostalCodeData> postalcodeList = new ArrayList<PostalCodeData>();
}
