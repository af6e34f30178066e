/*
 * Zone id and name; AddressFields shows the names in its spinner and sends the chosen id.
 */
package com.valvaza.client;

public class AddressZone {
	private int zone_id;
	private String zone_name;
	public int getZoneId() {
		return zone_id;
	}
	public void setZoneId(int id) {
		this.zone_id = id;
	}
	public String getZoneName() {
		return zone_name;
	}
	public void setZoneName(String name) {
		this.zone_name = name;
	}
}
