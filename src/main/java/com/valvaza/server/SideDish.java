package com.valvaza.server;

/**
 * One side-dish option: its id, name and price text, and the spinner position it was chosen at.
 */
public class SideDish {
	private int id;
	private String name;
	/**
	 * Price is kept as text, for example "0" for the empty option.
	 */
	private String price;
	private int selected_at;

	public int getId() {
		return id;
	}
	/**
	 * Id 0 is used by the "no choice" option of SideDishGroup.setEmptyOption.
	 */
	public void setIdSelected(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setSelectedAt(int selected_at) {
		this.selected_at = selected_at;
	}
}
