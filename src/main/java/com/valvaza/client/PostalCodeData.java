/*
 * Pairs a numeric postal code id with its display name, read and written only through plain
 * accessors.
 */
package com.valvaza.client;

public class PostalCodeData{
	private int postal_code_id;
	private String postal_code_name;
	public int getPostalCodeId() {
		return postal_code_id;
	}
	public void setPostalCodeId(int id) {
		this.postal_code_id = id;
	}
	public String getPostalCodeName() {
		return postal_code_name;
	}
	public void setPostalCodeName(String name) {
		this.postal_code_name = name;
	}
	
}
