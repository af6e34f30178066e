/*
 * Collects the fields of one address and sends them to the web service either as an edit through
 * sendUpdateRequest or as an add through sendAddRequest. Both requests run through an
 * AddressUpdateInfoTask. Each setter writes the field used to build the query and also the
 * matching field of newAddess, an AddressData handed to the task together with the URL. The update
 * also hands over the address given to setOldAddress. The tower, street number, road name and soi
 * strings are passed straight to URLEncoder.encode, so they must be set before either send method
 * is called.
 */
package com.valvaza.messenger;

import android.content.Context;
import android.util.Log;

import com.valvaza.asynctask.AddressUpdateInfoTask;
import com.valvaza.client.AddressData;
import com.valvaza.client.Client;

import java.net.URLEncoder;

public class UserAddressMessenger {
	
	private int address_id ;
	private int zone_id;
	private String house_building;
	private String street_number;
	private int address_type;
	private String room;
	private String floor ;
	private String road_name;
	private String soi;
	private int postel_code;
	private int no;
	private boolean isMainAddress;
	private String extra_info;
	private int condo_id;
	private String TAG = "FBP";
	
	/**
	 * Stays null unless setOldAddress is called, and only sendUpdateRequest passes it to the task.
	 */
	private AddressData oldAddress = null;
	private AddressData newAddess  = new AddressData();
	private Context context ; 
	public UserAddressMessenger(Context c) {
		 context = c;
	}

	public void sendUpdateRequest(){
		String url = "http://service.example/webservice/edit_address?webservice_login_token="+Client.token_key+"&api_signature=YOUR_API_SIGNATURE&api_username=test";
		String params = "";
		// The update always sends condo_id and leaves the value empty when it is 0, while the add
		// leaves the parameter out entirely in that case.
		if(condo_id != 0){
			params = params + "&address[condo_id]="+condo_id;
		}else
		{
			params = params + "&address[condo_id]="; 
		}
		// The update identifies the address by address_id, which the add request does not send.
		params = params+"&address[id]="+address_id;
		params = params+"&address[zone_id]="+zone_id;
		params = params+"&address[tower]="+URLEncoder.encode(this.house_building);
		params = params+"&address[street_number]="+URLEncoder.encode(this.street_number);
		// Floor, room and extra info are optional, and a null or empty value leaves the parameter
		// out of the query.
		if(floor != null && !floor.equals(""))
		params = params+"&address[floor]="+URLEncoder.encode(this.floor); 
		if(room != null && !room.equals(""))
		params = params+"&address[apartement]="+URLEncoder.encode(this.room);
		params = params+"&address[area]="+URLEncoder.encode(this.road_name); 
		params = params+"&address[soi]="+URLEncoder.encode(this.soi);
		// postal_code_id is sent as the int given to setPostelCode, which is 0 if it was never
		// set.
		params = params + "&address[postal_code_id]="+this.postel_code;
		if(extra_info != null && !extra_info.equals(""))
		params = params + "&address[extra_info]="+URLEncoder.encode(this.extra_info);
		
		
		AddressUpdateInfoTask aut = new AddressUpdateInfoTask();
		aut.setContext(context);
		String com_url = url + params;
		Log.e(TAG,"update add params "+params);
		aut.setOldAddress(oldAddress);
		aut.setNewAddress(newAddess);
		aut.execute(com_url);
		
		
	}
	
	/**
	 * Sends the same parameters as the update except the address id, includes condo_id only when
	 * it is non-zero, and sets no old address on the task.
	 */
	public void sendAddRequest(){
		
	String url = "http://service.example/webservice/add_address?webservice_login_token="+Client.token_key+"&api_signature=YOUR_API_SIGNATURE&api_username=test";
	
	String params = "";
	
	if(condo_id != 0)
	params = params + "&address[condo_id]="+condo_id;
	params = params + "&address[zone_id]="+zone_id;
	params = params+"&address[tower]="+URLEncoder.encode(this.house_building);
	params = params+"&address[street_number]="+URLEncoder.encode(this.street_number); 
	if(floor != null && !floor.equals(""))
	params = params+"&address[floor]="+URLEncoder.encode(this.floor); 
	if(room != null && !room.equals(""))
	params = params+"&address[apartement]="+URLEncoder.encode(this.room);

	params = params+"&address[area]="+URLEncoder.encode(this.road_name); 
	params = params+"&address[soi]="+URLEncoder.encode(this.soi);
	params = params + "&address[postal_code_id]="+this.postel_code;
	if(extra_info != null && !extra_info.equals(""))
	params = params + "&address[extra_info]="+URLEncoder.encode(this.extra_info);
	
	
	AddressUpdateInfoTask aut = new AddressUpdateInfoTask();
	aut.setContext(context);
	aut.setNewAddress(newAddess);
	String com_url = url+params;
	Log.e(TAG,"add addr params = " + params);
	aut.execute(com_url); 
	
	}
	
	public void setOldAddress(AddressData ad_data){
		oldAddress = ad_data;
	}
	
	
	public int getAddressId(){
		return address_id;
	}
	
	/**
	 * Every setter of this kind also updates newAddess, so the AddressData the task receives
	 * matches the values placed in the query.
	 */
	public void setAddressId(int t){
		newAddess.setAddressId(t);
		this.address_id = t;
	}
	
	public int getZoneId(){
		return zone_id;
	}
	
	public void setZoneId(int t){
		newAddess.setZoneId(t);
		this.zone_id = t;
	}
	
	public String getHouseBuilding(){
		return house_building;
	}
	
	public void setHouseBuilding(String t){
		newAddess.setHouseBuilding(t);
		this.house_building = t;
	}
	
	public String getStreetNumber(){
		return street_number;
	}
	
	public void setStreetNumber(String t){
		newAddess.setStreetNumber(t);
		this.street_number = t;
	}
	
	public int getAddressType(){
		return address_type;
	}
	
	/**
	 * The address type, like the main-address flag, is stored but not written into either query
	 * and travels only inside newAddess.
	 */
	public void setAddressType(int t){
		newAddess.setAddressType(t);
		this.address_type = t;
	}
	
	public String getRoom(){
		return room;
	}
	
	public void setRoom(String t){
		newAddess.setRoom(t);
		this.room = t;
	}
	
	
	public String getFloor(){
		return floor;
	}
	
	public void setFloor(String t){
		newAddess.setFloor(t);
		this.floor = t;
	}
	
	public String getRoadName(){
		return road_name;
	}
	
	public void setRoadName(String t){
		newAddess.setRoadName(t);
		this.road_name = t;
	}
	
	public String getSoi(){
		return soi;
	}
	
	public void setSoi(String t){
		newAddess.setSoi(t);
		this.soi = t;
	}
	
	public int getPostelCode(){
		return postel_code;
	}
	
	public void setPostelCode(int t){
		newAddess.setPostelCode(t);
		this.postel_code = t;
	}
	
	public boolean isMainAddress(){
		return isMainAddress;
	}
	
	public void setMainAddress(boolean t){
		 newAddess.setMainAddress(t);
		 this.isMainAddress = t;
	}

	public String getExtraInfo(){
		return extra_info;
	}
	
	public void setExtraInfo(String t){
		newAddess.setExtraInfo(t);
		this.extra_info = t;
	}
	
	public int getCondoId(){
		return condo_id;
	}
	
	public void setCondoId(int t){
		newAddess.setCondoId(t);
		this.condo_id = t;
	}

	public void setMainAddressNober(int i) {
		
		this.no = i;
	}
	
	/**
	 * This setter and setPostelName change only newAddess, while the query uses house_building and
	 * postel_code instead.
	 */
	public void setTower(String t){
		 newAddess.setTower(t);
	}
	
	public void setPostelName(String t){
		 newAddess.setPostelCodeName(t);
	}
}
