/*
 * Holds one opening slot, splitting the "H.MM" from and till strings into separate hour and minute
 * ints.
 */
package com.valvaza.server;

/**
 * One opening slot of a restaurant: day of week (java.util.Calendar numbering) and "H.MM" bounds.
 */
public class RestaurantAvailableTime {
	private String day_of_week;
	private int from_hour;
	private int from_minut;
	private int till_hour;
	private int till_minut;

	public String getDay_of_week() {
		return day_of_week;
	}
	public void setDay_of_week(String day_of_week) {
		this.day_of_week = day_of_week;
	}
	public int getFrom_hour() {
		return from_hour;
	}
	public int getFrom_minut() {
		return from_minut;
	}
	public int getTill_hour() {
		return till_hour;
	}
	public int getTill_minut() {
		return till_minut;
	}
	public void setFrom(String from) {
		// The dot is escaped because split takes a regex. "10.30" gives hour 10 and minute 30, and
		// "9.05" gives 9 and 5. Input without a dot or with non-digits throws, and the hour may
		// already be set by then.
		String[] from_ = from.split("\\.");
		from_hour = Integer.valueOf(from_[0]);
		from_minut = Integer.valueOf(from_[1]);
	}
	public void setTill(String till) {
		String[] till_ = till.split("\\.");
		till_hour = Integer.valueOf(till_[0]);
		till_minut = Integer.valueOf(till_[1]);
	}
}
