/*
 * Gathers optional profile changes and sends to the edit_user service only the fields that differ
 * from their defaults, through a UserInfoUpdateTask that also receives this object. The
 * constructor sets every field to a sentinel value: "0" for title and sex, and "" for the rest. A
 * caller sets just the fields to change and then calls sendProcessRequest.
 */
package com.valvaza.messenger;

import android.content.Context;
import android.util.Log;

import com.valvaza.asynctask.UserInfoUpdateTask;
import com.valvaza.client.Client;

import java.net.URLEncoder;

public class UserProfileMessenger {

	/**
	 * Client.token_key is read when the object is constructed, not when the request is sent.
	 */
	String url = "http://service.example/webservice/edit_user?webservice_login_token="+Client.token_key+"&api_signature=YOUR_API_SIGNATURE&api_username=test";
	
	private String title_id ;
	private String firstname;
	private String lastname;
	private String mobile_1;
	private String mobile_2;
	private String mobile_3;
	
	private String sex;
	private String new_email;
	private String new_pass;
	private Context context;
	/**
	 * These defaults are the values sendProcessRequest treats as unchanged, so setting a field
	 * back to its default drops it from the request.
	 */
	public UserProfileMessenger(Context c) {
		context = c;
		this.setTitleId("0");
		this.setFirstname("");
		this.setLastname("");
		this.setMobile1("");
		this.setMobile2("");
		this.setMobile3("");
		
		setSex("0");
		this.setNewEmail("");
		this.setNewpass("");
	}

	
	@SuppressWarnings("deprecation")
	public void sendProcessRequest(){
		String adt_params = "";
		
		// Each field is appended only when it differs from its default. Free-text values are
		// URL-encoded, while title_id and sex are appended as they are.
		if(!title_id.equals("0"))
		adt_params = adt_params+"&title_id="+title_id;
		
		if(!firstname.equals(""))
		adt_params = adt_params + "&first_name="+URLEncoder.encode(firstname);
		
		if(!lastname.equals(""))
		adt_params = adt_params+"&last_name="+URLEncoder.encode(lastname);
		
		if(!mobile_1.equals(""))
		adt_params = adt_params + "&mobile1="+URLEncoder.encode(mobile_1);
		
		if(!mobile_2.equals(""))
		adt_params = adt_params + "&mobile2="+URLEncoder.encode(mobile_2);
		
		if(!mobile_3.equals(""))
		adt_params = adt_params + "&mobile3="+URLEncoder.encode(mobile_3);
			
		if(!sex.equals("0"))
		adt_params = adt_params + "&sex="+sex;
		
		if(!new_email.equals(""))
		adt_params = adt_params+"&new_email="+URLEncoder.encode(new_email);
		
		if(!new_pass.equals(""))
		adt_params = adt_params+"&new_pass="+URLEncoder.encode(new_pass);
	
		// The parameters are appended to the url field itself, not to a local copy.
		url = url+adt_params;
		
		Log.d("edit userprofile","sending profile update");
		
		UserInfoUpdateTask utask = new UserInfoUpdateTask();
		utask.setContext(context);
		// The task receives this object as well as the URL.
		utask.setMessageObject(this);
		utask.execute(url);
		
	}
	
	public String getTitleId() {
		return title_id;
	}

	public void setTitleId(String titleId) {
		this.title_id = titleId;
	}

	public String getFirstname() {
		return firstname;
	}

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public String getLastname() {
		return lastname;
	}

	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

	public String getMobile1() {
		return mobile_1;
	}

	public void setMobile1(String mobile1) {
		this.mobile_1 = mobile1;
	}

	public String getMobile2() {
		return mobile_2;
	}

	public void setMobile2(String mobile2) {
		this.mobile_2 = mobile2;
	}

	public String getMobile3() {
		return mobile_3;
	}

	public void setMobile3(String mobile3) {
		this.mobile_3 = mobile3;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getNewEmail() {
		return new_email;
	}

	public void setNewEmail(String newEmail) {
		this.new_email = newEmail;
	}

	
	public void setNewpass(String newpass) {
		this.new_pass = newpass;
	}

}
