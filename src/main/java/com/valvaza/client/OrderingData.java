/*
 * Holds the order in progress as process-wide static state. This covers the rows ordered, the
 * chosen order time split into date and clock fields, money totals, discounts, vouchers, payment
 * method and remark. Screens change rows through AddRow, editRow and deleteRow, and read them
 * sorted through getOrderRows. OrderingDataRow.isTimeFine reads the day, hour and minute kept
 * here, so initTimeOrder or the time setters must run before that check. clearAllData resets the
 * rows and money fields between orders.
 */
package com.valvaza.client;

import android.util.Log;

import com.valvaza.OrderCartStep1;
import com.valvaza.server.SideDishGroup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final  class OrderingData {
	/**
	 * Fixed value returned by getOrderType; no method changes it.
	 */
	private final static String order_type = "2";
	private static String promotion_id;
	/**
	 * Until initTimeOrder or setTimeOrder runs, getCallTime returns this literal pattern text
	 * instead of a real time.
	 */
	private static String timeOrder = "yyyy-MM-DD hh:mm:ss";
	private static String address_id;
	private static float delivery_charge;
	private static float amout_price;
	private static float total_price;
	/**
	 * Holds a Calendar.DAY_OF_WEEK value, 1 for Sunday through 7 for Saturday; isTimeFine compares
	 * restaurant schedule days against it.
	 */
	private static int dayOfWeekOrder;
	private static int hourOrder;
	private static int minutOrder;
	/**
	 * Day of month, 1-based month and four-digit year; they stay 1 until initTimeOrder or the
	 * setters replace them.
	 */
	private static int dateOrder = 1;
	private static int monthOrder = 1;
	private static int yearOrder = 1;
	private static boolean noTimeOrder = false;
	private static String TAG = "FBP";
	private static int vipDiscountFixed = 0;
	private static int payMethod = 0;
	private static String remark = "";
	private static int vipDiscountPercent = 0;
	private static int promoDiscount = 0;
	private static float restaurantDiscount = 0;
	private static List<String> voucherIds = new ArrayList<String>();
	
	public static int getMonthOrder() {
		return monthOrder;
	}

	public static void setMonthOrder(int monthOrder) {
		OrderingData.monthOrder = monthOrder;
	}

	public static int getYearOrder() {
		return yearOrder;
	}

	public static void setYearOrder(int yearOrder) {
		OrderingData.yearOrder = yearOrder;
	}

	public static int getDateOrder() {
		return dateOrder;
	}

	public static void setDateOrder(int dateOrder) {
		OrderingData.dateOrder = dateOrder;
	}
	
	public static int getPromoDiscount() {
		return promoDiscount;
	}

	public static void setPromoDiscount(int discount) {
		OrderingData.promoDiscount = discount;
	}
	
	
	public static int getVipDiscountPercent() {
		return vipDiscountPercent;
	}

	/**
	 * The cast drops the fraction, so 12.7 is stored as 12 and 0.9 as 0.
	 */
	public static void setVipDiscountPercent(float discount) {
		OrderingData.vipDiscountPercent = (int)discount;
	}
	
	public static String getRemark() {
		return remark;
	}

	public static void setRemark(String remark) {
		OrderingData.remark = remark;
	}

	public static int getPayMethod() {
		return payMethod;
	}
	
	
	/**
	 * Maps the screen's payment index to another code: 0 gives 1, 1 gives 8, 2 gives 9, and any
	 * other index keeps the starting value 1.
	 */
	public static int getPayMethodToBE(){
		int payBE = 1;
		switch (payMethod) {
		case 0:
			payBE = 1;
			break;
		case 1:
			payBE = 8;
			
			break;
		case 2:
			payBE = 9;
			
			break;
		default:
			break;
		}
		return payBE;
	}

	public static void setPayMethod(int payMethod) {
		OrderingData.payMethod = payMethod;
	}

	public static int getVipDiscountFixed() {
		return vipDiscountFixed;
	}

	public static void setVipDiscountFixed(int discount) {
		OrderingData.vipDiscountFixed = discount;
	}

	public static List<String> getVoucherIds() {
		return voucherIds;
	}

	/**
	 * Keeps the caller's list itself, so later addVoucherId and removeVoucherId calls change that
	 * same list.
	 */
	public static void setVoucherIds(List<String> voucherIds) {
		OrderingData.voucherIds = voucherIds;
	}
	
	public static void addVoucherId(String voucherId){
		voucherIds.add(voucherId);
	}
	
	/**
	 * Uses an explicit iterator so entries can be removed during the walk. Every entry equal to
	 * voucherId is removed, not only the first, and an id that is absent changes nothing.
	 */
	public static void removeVoucherId(String voucherId){
		Iterator<String> i = voucherIds.iterator();
	    while (i.hasNext()) {
	    	String s = i.next();
	      if ( s.equals(voucherId) )
	      {
	        i.remove();
	      }
	    }
	}

	/**
	 * Cart rows in insertion order until getOrderRows sorts them in place. When rows are added
	 * only through AddRow, each dish id appears at most once.
	 */
	public static List<OrderingDataRow> rows = new ArrayList<OrderingDataRow>();
	public static void AddRow(OrderingDataRow row)
	{
		// A row whose dish id is already present is merged into the existing row by
		// checkDupOrdering. The caller's row object is then not added to the list.
		if (!OrderingData.checkDupOrdering(row))
			rows.add(row);
	}

	/**
	 * Overwrites quantity, price and option list on each row with the same dish id; nothing is
	 * added when no row matches. Afterwards both rows hold the same options list, since setOptions
	 * keeps the list it is given.
	 */
	public static void editRow(OrderingDataRow row)
	{
		int i;
		OrderingDataRow order;
		for (i=0 ; i<rows.size(); i++) 
		{
			order = rows.get(i);
			Log.i(TAG, " edit rowww Q  dish id " + row.getDishId() + " " + row.getQuantity());
			if (order.getDishId().equals(row.getDishId()))
			{
				order.setQuantity(row.getQuantity());
				
				order.setPrice(row.getPrice());
				order.setOptions(row.getOptions());
			}
		}
	}

	/**
	 * Matches on uid, not dish id, and removes every row whose uid equals row's. Rows whose uid
	 * was never set all hold 0 and so match each other.
	 */
	public static void deleteRow(OrderingDataRow row) 
	{
		Iterator<OrderingDataRow> i = rows.iterator();
	    while (i.hasNext()) 
	    {
	    	OrderingDataRow s = i.next();
	      if ( s.getUid() == row.getUid() )
	      {
	        i.remove();
	      }
	    }
	}

	/**
	 * Fills every time field from the device clock at the moment of the call. For example, at
	 * 14:07 on a Tuesday it sets hourOrder 14, minutOrder 7 and dayOfWeekOrder 3. timeOrder
	 * becomes the date and the 24-hour time joined by a space.
	 */
	public static void initTimeOrder() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		String date = dateFormat.format(cal.getTime());
		
		Log.e("FBP", "------  init date order ----- start activity " + date);
		SimpleDateFormat dateFormat1 = new SimpleDateFormat("HH:mm:ss");
		setTimeOrder(date, dateFormat1.format(cal.getTime()));
		setDayOfWeekOrder(cal.get(Calendar.DAY_OF_WEEK));
		setHourOrder(cal.get(Calendar.HOUR_OF_DAY));
		setMinutOrder(cal.get(Calendar.MINUTE));
		
		SimpleDateFormat dateFormat2 = new SimpleDateFormat("d");
	    // Day, month and year are read by formatting and then parsing. The "M" pattern gives a
	    // 1-based month, unlike Calendar.MONTH, which starts at 0.
	    int d = Integer.valueOf(dateFormat2.format(cal.getTime()));
	    setDateOrder(d);
	    
	    SimpleDateFormat dateFormat3 = new SimpleDateFormat("M");
	    int M = Integer.valueOf(dateFormat3.format(cal.getTime()));
	    setMonthOrder(M);
	    
	    SimpleDateFormat dateFormat4 = new SimpleDateFormat("yyyy");
	    int y = Integer.valueOf(dateFormat4.format(cal.getTime()));
	    setYearOrder(y);
	}

	public static boolean isNoTimeOrder() {
		return noTimeOrder;
	}

	public static void setNoTimeOrder(boolean noTimeOrder) {
		OrderingData.noTimeOrder = noTimeOrder;
	}

	public static int getItemDataSize()
	{
		return rows.size();
	}

	/**
	 * Sorts the shared list in place by restaurant name, ignoring case, so the rows of one
	 * restaurant sit together. It then returns that same list, not a copy. Any exception from
	 * sorting, such as one from a null name, is swallowed and the list is returned as it stands.
	 */
	public static ArrayList<OrderingDataRow> getOrderRows()
	{	
		try {
			Collections.sort(rows, new Comparator() {
		        public int compare(Object lhs, Object rhs) {
		            return ((OrderingDataRow) lhs).getRestaurantName().compareToIgnoreCase(
		                    ((OrderingDataRow) rhs).getRestaurantName());
		        }
		    });
		} catch (Exception e) {}
		
		return (ArrayList<OrderingDataRow>)rows;
	}



	public static void clearOrder() {
		rows.clear();
	}

	public static String getPromotionId() {
		return promotion_id;
	}



	public static void setPromotionId(String pid) {
		promotion_id = pid;
	}



	
	public static String getAddressId() {
		return address_id;
	}

	public static void setAddressId(String addressid) {
		address_id = addressid;
	}

	public static String getOrderType() {
		return order_type;
	}

	public static String getCallTime() {
		return timeOrder;
	}

	/**
	 * Joins the two parts with one space, and getCallTime returns the result unchanged, so callers
	 * must pass date and time strings that are already formatted.
	 */
	public static void setTimeOrder(String date, String time)
	{
		OrderingData.timeOrder = date + " " + time;
	}

	public static float getDeliveryCharge() {
		return delivery_charge;
	}

	public static void setDeliveryCharge(float charge)  {
		delivery_charge = charge;
	}

	public static float getAmoutPrice() {
		return amout_price;
	}

	public static void setAmoutPrice(float amout_price) {
		OrderingData.amout_price = amout_price;
	}

	public static float getTotalPrice() {
		return total_price;
	}


	public static void setTotalPrice(float total_price) {
		OrderingData.total_price = total_price;
	}

	public static int getSize()
	{ 
		return rows.size();
	}

	/**
	 * @return the dayOfWeekOrder
	 */
	public static int getDayOfWeekOrder() {
		return dayOfWeekOrder;
	}

	/**
	 * @param dayOfWeekOrder the dayOfWeekOrder to set
	 */
	public static void setDayOfWeekOrder(int dayOfWeekOrder) {
		OrderingData.dayOfWeekOrder = dayOfWeekOrder;
	}

	/**
	 * @return the hourOrder
	 */
	public static int getHourOrder() {
		return hourOrder;
	}

	/**
	 * @param hourOrder the hourOrder to set
	 */
	public static void setHourOrder(int hourOrder) {
		OrderingData.hourOrder = hourOrder;
	}

	/**
	 * @return the minutOrder
	 */
	public static int getMinutOrder() {
		return minutOrder;
	}

	/**
	 * @param minutOrder the minutOrder to set
	 */
	public static void setMinutOrder(int minutOrder) {
		OrderingData.minutOrder = minutOrder;
	}

	/* check order if it dup? update quantity */
	private static boolean checkDupOrdering(OrderingDataRow row) 
	{
		boolean isDup = false;
		OrderingDataRow order;
		for (int i=0 ; i<rows.size(); i++) 
		{
			order = rows.get(i);
			Log.d(TAG, "check dup orderid " + order.getDishId() + " dish id " + row.getDishId());
			if (order.getDishId().equals(row.getDishId()))
			{
				isDup = true;
				int q = order.getQuantity();
				q += row.getQuantity();
				order.setQuantity(q);
				order.setPrice(row.getPrice());
				order.addAllCollectionOptions(row.getOptions());
				break;
			}
		}
		return isDup;
	}
	
	public static void printTimeOrder()	{
		Log.d("FBP", "time H " + hourOrder + " M " + minutOrder + " day of week " + dayOfWeekOrder);
	}
	
	/*
	 * utility function เพื่อตรวจเช็คค่าว่ากระบวนการเพิ่มข้อมูลไปแล้วเป็น ยังไงบ้าง
	 */
	public static void printDebugAll()
	{
		
		
		for (int i=0 ; i<rows.size(); i++) 
		{
			OrderingDataRow order = rows.get(i);
			Log.e(TAG, "----------------------------");
			Log.i(TAG, "food name = " + order.getDishName());
			Log.d(TAG, "food qu = " + order.getQuantity());
			ArrayList<SideDishGroup> options = order.getOptions();
			for (int j=0 ; j<options.size(); j++) 
			{
				SideDishGroup option = options.get(j);
				Log.v(TAG, "option j =" + j + " comment " + option.getComment());
			}
		}
	}

	/**
	 * Empties the rows, sets the prices and every discount field to zero, and clears
	 * OrderCartStep1.promotionList. Vouchers, promotion id, address id, time fields, remark and
	 * payment method keep their values.
	 */
	public static void clearAllData() {
		clearOrder();
		setTotalPrice(0);
		setDeliveryCharge(0);
		setAmoutPrice(0);
		setVipDiscountPercent(0);
		setVipDiscountFixed(0);
		setPromoDiscount(0);
		setRestaurantDiscount(0);
		OrderCartStep1.promotionList.clear();
		
	}

	public static float getRestaurantDiscount() {
		return restaurantDiscount;
	}

	public static void setRestaurantDiscount(float restaurantDiscount) {
		OrderingData.restaurantDiscount = restaurantDiscount;
	}

	
}
