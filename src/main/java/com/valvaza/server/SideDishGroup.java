package com.valvaza.server;

import java.util.ArrayList;

/**
 * A group of side-dish options of a dish (amount_available 0: optional), or in a cart row the
 * options chosen for one portion with its remark.
 */
public class SideDishGroup {
	private String name;
	/**
	 * 0 marks the group as optional.
	 */
	private int amount_available;
	/**
	 * Starts as "" so an unset remark is not null.
	 */
	private String comment = "";
	private ArrayList<SideDish> options = new ArrayList<SideDish>();

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getAmountAvailable() {
		return amount_available;
	}
	public void setAmountAvailable(int amount_available) {
		this.amount_available = amount_available;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public void addOption(SideDish option) {
		options.add(option);
	}
	public ArrayList<SideDish> getOptions() {
		return options;
	}
	/**
	 * Throws IndexOutOfBoundsException for a bad index. After setEmptyOption, index 0 is the empty
	 * option and the others shift up by one.
	 */
	public SideDish getOptionAt(int index) {
		return options.get(index);
	}
	/**
	 * Puts the "no choice" option (id 0) first; the callers check that it is not there yet.
	 */
	public void setEmptyOption() {
		SideDish empty = new SideDish();
		empty.setIdSelected(0);
		empty.setName("-");
		empty.setPrice("0");
		options.add(0, empty);
	}
}
