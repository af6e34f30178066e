package com.valvaza.server;

/**
 * A VIP voucher of the logged-in user and how many are left.
 */
public class Voucher {
	private String id;
	private String name;
	/**
	 * 0 when the answer's quantity is missing or not a number.
	 */
	private int quantity;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getQuantity() {
		return quantity;
	}
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
}
