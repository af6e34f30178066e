/*
 * Process-wide static store for the logged-in user. It holds the token, names, email, phone
 * numbers, addresses with a main-address index, promotions, vouchers and the restaurants the user
 * has entered. Lists are returned directly, so callers share and can change the same objects.
 * addEnterRestaurantById loads a RestaurantData through LoadResData off the UI thread and adds it
 * in onPostExecute, on the UI thread. There is no synchronization; the collections are shared
 * mutable state.
 */
package com.valvaza.client;

import android.os.AsyncTask;
import android.util.Log;

import com.valvaza.server.RestaurantData;
import com.valvaza.server.UserPromotion;
import com.valvaza.server.Voucher;

import java.util.ArrayList;
import java.util.Vector;

public final class CurrentUserData {
	
	private static String token;
	/**
	 * The title starts as "Khun " rather than empty, while the names start as "".
	 */
	private static String title = "Khun " , firstname = "", lastname = "";
	private static String email = "";
	private static String mobileNumber = "", mobileNumber2 = "", mobileNumber3 = "", vipNumber = "";
	/**
	 * This is stored separately from addresses. removeAddressAt and clearAddress do not adjust it,
	 * so callers must keep it within range.
	 */
	private static int main_address_index = 0;
	private static ArrayList<AddressData> addresses = new ArrayList<AddressData>();
	/**
	 * A Vector, whose methods are synchronized, unlike the ArrayLists around it.
	 */
	private static Vector<UserPromotion> promotions = new Vector<UserPromotion>();
	private static ArrayList<RestaurantData> enterRestaurant = new ArrayList<RestaurantData>();
	private static ArrayList<Voucher> vouchers = new ArrayList<Voucher>();
	private static String userId;
	
	public static String getUserId() {
		return userId;
	}
	public static void setUserId(String uid) {
		userId = uid;
	} 
	public static ArrayList<Voucher> getVouchers(){
		return vouchers;
	}
	public static void addVouchers(Voucher vc){
		vouchers.add(vc);
	}
	public static void addAddress(AddressData address) {
		addresses.add(address);
	}
	
	public static void clearEnterRestaurant(){
		enterRestaurant.clear();
	}
	
	public static int getAddressSize() {
		return addresses.size();
	}
	
	public static ArrayList<AddressData> getAddresses(){
		return addresses;
	}
	
	public static void clearAddress(){
		addresses.clear();
	}
	
	/**
	 * Throws IndexOutOfBoundsException for any index outside 0 to size-1.
	 */
	public static AddressData getAddressesAt(int index){
		return addresses.get(index);
	}
	/**
	 * Later entries shift down by one, so any saved index above this one now points to the next
	 * address.
	 */
	public static void removeAddressAt(int index) {
		addresses.remove(index);
	}

	public static void replaceElementAt(int index, AddressData address) {
		addresses.set(index, address);
	}

	/**
	 * This is an instance method, so it needs an object, yet it replaces the static list for every
	 * caller. The list passed in is stored as is, so later changes to it show through.
	 */
	public void setAddresses(ArrayList<AddressData> laddresses) {
		addresses = laddresses;
	}


	
	public static String getToken() {
		return token;
	}

	public static void setToken(String token) {
		CurrentUserData.token = token;
	}

	public static String getTitle() {
		return title;
	}

	public static void setTitle(String title) {
		CurrentUserData.title = title;
	}

	public static String getFirstname() {
		return firstname;
	}

	public static void setFirstname(String firstname) {
		CurrentUserData.firstname = firstname;
	}

	public static String getLastname() {
		return lastname;
	}

	public static void setLastname(String lastname) {
		CurrentUserData.lastname = lastname;
	}

	public static String getEmail() {
		return email;
	}

	public static void setEmail(String email) {
		CurrentUserData.email = email;
	}

	public static String getMobileNumber() {
		return mobileNumber;
	}

	public static void setMobileNumber(String mobileNumber) {
		CurrentUserData.mobileNumber = mobileNumber;
	}

	public static String getMobileNumber2() {
		return mobileNumber2;
	}

	public static void setMobileNumber2(String mobileNumber2) {
		CurrentUserData.mobileNumber2 = mobileNumber2;
	}

	public static String getMobileNumber3() {
		return mobileNumber3;
	}

	public static void setMobileNumber3(String mobileNumber3) {
		CurrentUserData.mobileNumber3 = mobileNumber3;
	}
	public static String getVipNumber() {
		return vipNumber;
	}
	public static void setVipNumber(String vip) {
		vipNumber = vip;
	}
	public static int getMainAddressIndex(){
		return main_address_index;
	}
	public static void setMainAddressIndex(int index){
		main_address_index = index;
	}
	
	
	public static void addPromotion(UserPromotion promotion) {
		promotions.add(promotion);
	}
	
	
	
	public static Vector<UserPromotion> getUserPromotions(){
		return promotions;
	}
	
	
	public static void clearPromotion(){
		promotions.removeAllElements();
	}
	public static void clearVoucher(){
		vouchers.clear();
	}
	
	/**
	 * Deduplicates by id with a linear scan. For example, if the list holds ids 3 and 7, adding a
	 * restaurant with id 7 leaves the list unchanged.
	 */
	public static void addEnterRestaurant(RestaurantData res){
		boolean already = false;
		for(int i=0;i<enterRestaurant.size();i++){
			RestaurantData old = enterRestaurant.get(i);
			if(old.getId().equals(res.getId())){
				already = true;
				break;
			}
		}
		if(!already){
			Log.e("FBP", "add restaurant enter ");
			enterRestaurant.add(res);
		}
	}
	
	public static ArrayList<RestaurantData> getEnterRestaurant(){
		return enterRestaurant;
	}
	/**
	 * The duplicate check runs before the load starts. Two calls for the same id can both start a
	 * load, but addEnterRestaurant checks again on completion, so only one entry is added.
	 */
	public static void addEnterRestaurantById(String rId) {
		boolean already = false;
		for(int i=0;i<enterRestaurant.size();i++){
			RestaurantData old = enterRestaurant.get(i);
			if(old.getId().equals(rId)){
				already = true;
				break;
			}
		}
		if(!already){
			LoadResData load = new LoadResData();
			load.setResId(rId);
			// Loading happens asynchronously, so getEnterRestaurant does not include this
			// restaurant until the task's onPostExecute has run.
			load.execute();
		}
	}
	/**
	 * Resets addresses, promotions, ordering data and entered restaurants. The token, name fields,
	 * phone numbers, vouchers and main address index are left unchanged.
	 */
	public static void clearUser() {
		clearAddress();
		clearPromotion();
		OrderingData.clearAllData();
		OrderingData.setNoTimeOrder(false);
		clearEnterRestaurant();
	}
	
	/**
	 * Constructs a RestaurantData for resId on the worker thread, then adds it to the entered list
	 * on the UI thread. setResId must be called before execute.
	 */
	private static class LoadResData extends AsyncTask<Void,Void,Void> {
		RestaurantData resData;
		String resId;
		@Override
		protected Void doInBackground(Void... params) {
			resData = new RestaurantData(resId);
			return null;
		}
		public void setResId(String res){
			resId = res;
		}
		@Override
		protected void onPostExecute(Void result) {
			if(resData != null){
				addEnterRestaurant(resData);
			}
		}
	}
}
