/*
 * Building id and name; AddressFields lists the names as condo entries and sends the chosen
 * building's id.
 */
package com.valvaza.client;

public class BuildingListData {
	private int building_id;
	private String building_name;
	public int getBuildingId() {
		return building_id;
	}
	public void setBuildingId(int id) {
		this.building_id = id;
	}
	public String getBuildingName() {
		return building_name;
	}
	public void setBuildingName(String name) {
		this.building_name = name;
	}
}
