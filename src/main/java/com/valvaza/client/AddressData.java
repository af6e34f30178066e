/*
 * Serializable value holder for one delivery address. It stores address, condo and zone ids, the
 * text parts of the address, a postal code number and name, a delivery price, a main-address flag
 * and an address type. It has only getters and setters, with no validation. Most String fields
 * start as "", but room and condo_name start as null. Numeric fields start at 0, and isMainAddress
 * starts false.
 */
package com.valvaza.client;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class's shape. Adding or
 * changing fields changes that value, and copies serialized earlier can no longer be read.
 */
public class AddressData implements Serializable {
	private int address_id;
	private int condo_id;
	private String condo_name;
	private String house_building = "";
	/**
	 * Unlike floor and the other text parts, room has no default, so getRoom returns null until it
	 * is set.
	 */
	private String room;
	private String floor = "";
	private String road_name = "";
	private String soi = "";
	private String sub_soi = "";
	/**
	 * Stored as an int, so leading zeros are lost. For example, a code parsed from "01234" is held
	 * as 1234.
	 */
	private int postel_code = 0;
	private String postel_code_name = "";
	private float delivery_price;
	private boolean isMainAddress;
	private int zone_id;
	private String tower= "";


	public String getTower() {
		return tower;
	}

	public void setTower(String tower) {
		this.tower = tower;
	}

	public int getZoneId() {
		return zone_id;
	}

	public void setZoneId(int zone_id) {
		this.zone_id = zone_id;
	}

	public String getHouseBuilding() {
		return house_building;
	}

	public void setHouseBuilding(String house_building) {
		this.house_building = house_building;
	}

	
	/**
	 * address_type is declared further down; Java allows this because field order does not matter
	 * to methods.
	 */
	public int getAddressType() {
		return address_type;
	}

	public void setAddressType(int address_type) {
		this.address_type = address_type;
	}

	public String getRoom() {
		return room;
	}

	public void setRoom(String room) {
		this.room = room;
	}

	public String getFloor() {
		return floor;
	}

	public void setFloor(String floor) {
		this.floor = floor;
	}
	
	public String getRoadName() {
		return road_name;
	}

	public void setRoadName(String road_name) {
		this.road_name = road_name;
	}

	public String getSoi() {
		return soi;
	}

	public void setSoi(String soi) {
		this.soi = soi;
	}

	public String getSubSoi() {
		return sub_soi;
	}

	public void setSubSoi(String sub_soi) {
		this.sub_soi = sub_soi;
	}

	public int getPostelCode() {
		return postel_code;
	}

	public void setPostelCode(int postel_code) {
		this.postel_code = postel_code;
	}

	public float getDeliveryPrice() {
		return delivery_price;
	}

	public void setDeliveryPrice(float delivery_price) {
		this.delivery_price = delivery_price;
	}
	
	public boolean isMainAddress() {
		return isMainAddress;
	}

	public void setMainAddress(boolean isMainAddress) {
		this.isMainAddress = isMainAddress;
	}
	
	/**
	 * Defaults to 0 until setAddressType is called.
	 */
	private int address_type;
	private String street_number = "";
	private String extra_info = "";
	
	public String getStreetNumber() {
		return street_number;
	}

	public void setStreetNumber(String street_number) {
		this.street_number = street_number;
	}
	public String getPostelCodeName() {
		return postel_code_name;
	}

	public void setPostelCodeName(String postel_code_name) {
		this.postel_code_name = postel_code_name;
	}
	
	public String getExtraInfo() {
		return extra_info;
	}

	public void setExtraInfo(String extra_info) {
		this.extra_info = extra_info;
	}

	public int getAddressId() {
		return address_id;
	}
	
	public void setAddressId(int address_id) {
		this.address_id = address_id;
	}
	
	public int getCondoId() {
		return condo_id;
	}

	public void setCondoId(int condo_id) {
		this.condo_id = condo_id;
	}
	
	/**
	 * Returns null until setCondoName is called, since condo_name has no default.
	 */
	public String getCondoName() {
		return condo_name;
	}

	public void setCondoName(String condo_name) {
		this.condo_name = condo_name;
	}


}
