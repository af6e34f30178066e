/*
 * Collects sign-up form values through setters. As each value is set, the setter appends it as a
 * URL-encoded query pair to a growing params string, and sendProcessRequest then sends the whole
 * query in one background request. Because every setter both stores its field and appends to
 * params, pairs go out in the order the setters were called, and calling a setter twice sends its
 * key twice. sendProcessRequest should come last and after setContext, since the RegistrationTask
 * it creates is given _context.
 */
package com.valvaza.messenger;

import android.content.Context;
import android.util.Log;

import com.valvaza.asynctask.RegistrationTask;

import java.net.URLEncoder;

public class UserRegistrationMessenger {
	
	
	/**
	 * The base address already carries a query string, so every appended pair starts with '&'
	 * rather than '?'.
	 */
	String url = "http://registration-host.example/webservice/signup?api_signature=YOUR_API_SIGNATURE&api_username=test";
	
	private Context _context;

	public void setContext(Context c) {
		_context = c;
	}
	
	// Parameters
	private String first_name;
	
	private String last_name;
	
	private String email;
	
	private String password;
	
	private String confirm;
	
	private String mobile1;
	
	private String mobile2;
	
	private String mobile3;
	
	private int sex;
	
	/**
	 * This default of 1, like address_type's, only reaches the request if setMainAddress or
	 * setAddressType is called, because defaults are never added to params.
	 */
	private int main_address = 1;
	
	private int address_type = 1;
	
	private int condo_id;
	
	private String floor;
	
	private String room;
	
	private int zone_id;
	
	private String street_number;
	
	private String road_name;
	
	private String soi;
	
	private int postal_code_id;
	
	private String extra_info;
	
	private String tower;
	
	private int title_id;

	public String getTower() {
		return tower;
	}

	public void setTower(String tower) {
		// A null tower throws NullPointerException from length(), and an empty one is stored but
		// not sent. The other string setters below keep the same rule.
		if (tower.length() > 0)
			params += "&address1[tower]=" + URLEncoder.encode(tower);
		this.tower = tower;
	}

	/**
	 * Accumulates the '&key=value' pairs. It is only appended to and never cleared, so one
	 * instance builds one request.
	 */
	private String params = "";
	
	public void sendProcessRequest() {
		// url itself is changed here, so afterwards it holds the full request address including
		// params.
		url += params;
		Log.d("FBP", "sending registration request");
		// The new task replaces any earlier one in the public task field.
		task = new RegistrationTask();
		task.setContext(_context);
		task.execute(url);
	}
	
	public int getTitleId() {
		return title_id;
	}

	public void setTitleId(int title_id) {
		this.title_id = title_id;
		// Zero or negative ids count as unset and are not sent. Every int setter below uses the
		// same test.
		if (title_id > 0)
			params += "&customer[title_id]=" + title_id;
	}

	public String getFirstname() {
		return first_name;
	}

	public void setFirstname(String first_name) {
		this.first_name = first_name;
		// For example, setFirstname("Ann Lee") appends "&customer[first_name]=Ann+Lee", since
		// URLEncoder turns the space into '+'.
		if (first_name.length() > 0)
			params += "&customer[first_name]=" + URLEncoder.encode(first_name);
	}

	public String getLastname() {
		return last_name;
	}

	public void setLastname(String last_name) {
		this.last_name = last_name;
		if (last_name.length() > 0)
			params += "&customer[last_name]=" + URLEncoder.encode(last_name);
	}
	
	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
		if (email.length() > 0)
			params += "&customer[email]=" + URLEncoder.encode(email);
	}

	public void setPassword(String pass) {
		this.password = pass;
		// There is no length check here, so an empty password still sends "&customer[password]="
		// with no value.
		params += "&customer[password]=" + URLEncoder.encode(pass);
	}
	
	public void setConfirmPass(String confirm) {
		this.confirm = confirm;
		// Also sent without a length check, even when empty.
		params += "&customer[confirm_password]=" + URLEncoder.encode(confirm);
	}
	
	public String getMobile1() {
		return mobile1;
	}

	public void setMobile1(String mobile1) {
		this.mobile1 = mobile1;
		if (mobile1.length() > 0)
			params += "&customer[mobile1]=" + URLEncoder.encode(mobile1);
	}

	public String getMobile2() {
		return mobile2;
	}

	public void setMobile2(String mobile2) {
		this.mobile2 = mobile2;
		if (mobile2.length() > 0)
			params += "&customer[mobile2]=" + URLEncoder.encode(mobile2);
	}

	public String getMobile3() {
		return mobile3;
	}

	public void setMobile3(String mobile3) {
		this.mobile3 = mobile3;
		if (mobile3.length() > 0)
			params += "&customer[mobile3]=" + URLEncoder.encode(mobile3);
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
		if (sex > 0)
			params += "&customer[sex]=" + sex;
	}

	public int getMainAddress() {
		return main_address;
	}

	public void setMainAddress(int main_address) {
		this.main_address = main_address;
		if (main_address > 0)
			params += "&customer[main_address]=" + main_address;
	}

	public int getAddressType() {
		return address_type;
	}

	public void setAddressType(int address_type) {
		this.address_type = address_type;
		if (address_type > 0)
			params += "&address1[address_type_id]=" + address_type;
	}

	public int getCondoId() {
		return condo_id;
	}

	public void setCondoId(int condo_id) {
		this.condo_id = condo_id;
		if (condo_id > 0)
			params += "&address1[condo_id]=" + condo_id;
	}

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
		if (floor.length() > 0)
			params += "&address1[floor]=" + URLEncoder.encode(floor);
	}

	public String getRoom() {
		return room;
	}

	public void setRoom(String room) {
		this.room = room;
		// The room value goes out under the key address1[apartement], so renaming the field does
		// not change the request key.
		if (room.length() > 0)
			params += "&address1[apartement]=" + URLEncoder.encode(room);
	}

	public int getZoneId() {
		return zone_id;
	}

	public void setZoneId(int zone_id) {
		this.zone_id = zone_id;
		if (zone_id > 0)
			params += "&address1[zone_id]=" + zone_id;
	}

	public String getStreetNumber() {
		return street_number;
	}

	public void setStreetNumber(String street_number) {
		this.street_number = street_number;
		if (street_number.length() > 0)
			params += "&address1[street_number]="
					+ URLEncoder.encode(street_number);
	}

	public String getRoadName() {
		return road_name;
	}

	public void setRoadName(String road_name) {
		this.road_name = road_name;
		// road_name is sent as address1[area], so the field name and the request key differ.
		if (road_name.length() > 0)
			params += "&address1[area]=" + URLEncoder.encode(road_name);
	}

	public String getSoi() {
		return soi;
	}

	public void setSoi(String soi) {
		this.soi = soi;
		if (soi.length() > 0)
			params += "&address1[soi]=" + URLEncoder.encode(soi);
	}

	public int getPostalCodeId() {
		return postal_code_id;
	}

	public void setPostalCodeId(int postal_code_id) {
		this.postal_code_id = postal_code_id;
		if (postal_code_id > 0)
			params += "&address1[postal_code_id]=" + postal_code_id;
	}

	public String getExtraInfo() {
		return extra_info;
	}

	public void setExtraInfo(String extra_info) {
		this.extra_info = extra_info;
		if (extra_info.length() > 0)
			params += "&address1[extra_info]=" + URLEncoder.encode(extra_info);
	}

	public RegistrationTask task;

}
