/*
 * The second step of the order cart. It lets the user choose a delivery address, set an order date
 * and time, and tick voucher checkboxes, and it writes each choice into the static OrderingData
 * and CurrentUserData stores. onCreateView inflates the layout into the static field result, which
 * loadAddressData and initPromotionCode read, so those two may run only after a view has been
 * inflated. The next-step button checks the stored order time and every order row, asks about
 * drinks on the first press, then runs RestaurantPromotionTask, whose callback stores the
 * restaurant discount and opens the final step.
 */
package com.valvaza;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.valvaza.asynctask.RestaurantByCuisineTask;
import com.valvaza.asynctask.RestaurantPromotionTask;
import com.valvaza.client.AddressData;
import com.valvaza.client.CurrentUserData;
import com.valvaza.client.OrderingData;
import com.valvaza.client.OrderingDataRow;
import com.valvaza.client.ReturnButtonFlowController;
import com.valvaza.server.RestaurantPromotion;
import com.valvaza.server.Voucher;
import com.cyveria.interfaces.RestaurantPromotionTaskInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements RestaurantPromotionTaskInterface so that the promotion task started in
 * loadRestaurantPromotion can hand its result back through callBackRestaurantPromotionTask.
 */
public class OrderCartStep2 extends Fragment implements OnClickListener,RestaurantPromotionTaskInterface {

	/**
	 * Static so that the static helpers and the dialog listeners can reach the inflated layout;
	 * each onCreateView replaces it with the newest view.
	 */
	static View result;
	/**
	 * Set to true while the free-delivery checkbox is ticked and back to false when it is
	 * unticked; nothing else in this class writes it.
	 */
	public static boolean DELIVERY_USED = false;
	Button btn_add_address, btn_edit_profile, btn_next_step;
	ImageView calendar;
	TextView time;
	LinearLayout warning;
	/**
	 * Its children are the voucher checkboxes, matched to vouchers by position; initPromotionCode
	 * shows, hides and labels them.
	 */
	static LinearLayout vips;
	TextView itemCount;

	CheckBox rad_30Per, rad_free_100, rad_free_delivery;
	static RadioGroup radioG;

	/**
	 * Holds the radio button currently marked as the main address, so that a click on another
	 * button can uncheck it and move the mark.
	 */
	private static RadioButton addSelect;

	static LinearLayout panel_promotion;

	/**
	 * The first next-step press that passes the time check sets this and shows the drink question;
	 * every later press skips the question and loads the promotion directly.
	 */
	private boolean haveAskForDrink = false;
	@Override
	public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedIndtanceState) {
		// Must be assigned before initPromotionCode runs, because that method looks up its panel
		// through result and iterates vips.
		result = inflator.inflate(R.layout.your_order_cart_step2, container, false);
		
		vips = (LinearLayout)result.findViewById(R.id.radioGroup3);
		initPromotionCode();		
		
		time = (TextView) result.findViewById(R.id.time);
		// getCurrentTime also calls setTimeOrder, so OrderingData's order time starts as the
		// moment this view was created.
		time.setText(getCurrentTime());
		// The time label and the calendar icon both use this fragment's onClick, which opens the
		// date and time dialog.
		time.setOnClickListener(this);

		warning = (LinearLayout) result.findViewById(R.id.warning);

		calendar = (ImageView) result.findViewById(R.id.calendar);
		calendar.setOnClickListener(this);

		btn_edit_profile = (Button) result.findViewById(R.id.btn_editprofile);
		btn_edit_profile.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent edit_intent = new Intent(result.getContext(),
						EditUserInfo.class);
				startActivity(edit_intent);
			}
		});

		radioG = (RadioGroup)result.findViewById(R.id.address);
		
		itemCount = (TextView) result.findViewById(R.id.tv_order_item_count);
		
		// Adds one radio button per address, labelled by tower; when addresses exist,
		// loadAddressData at the end of this method clears the group and builds its own buttons.
		for (int i = 0; i < CurrentUserData.getAddresses().size(); i++) {
			AddressData ad_data = CurrentUserData.getAddresses().get(i);
			RadioButton button = new RadioButton(result.getContext());
			button.setText(ad_data.getTower());
			button.setTextColor(Color.BLACK);
			radioG.addView(button);
		}
		
		rad_30Per = (CheckBox) result.findViewById(R.id.rad_discount);
		rad_30Per.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){

					// The value stored is 30 per cent of the total at the moment the box is
					// ticked; it is not recomputed here if the cart changes afterwards.
					float discount = (OrderingData.getTotalPrice()/100)*30;
					Log.d("FBP", "vip Discount "+discount);
					OrderingData.setVipDiscountPercent(discount);		
					// Vouchers are matched to checkboxes by position: index 0 is this one, 1 the
					// fixed 100, 2 free delivery. Boxes without a voucher are hidden.
					OrderingData.addVoucherId(CurrentUserData.getVouchers().get(0).getId());
					// CompoundButton fires its listener only on a real change, so unticking the
					// other boxes clears their discount or delivery flag and removes their voucher
					// ids only if they were ticked.
					rad_free_100.setChecked(false);
					rad_free_delivery.setChecked(false);
				}else{
					OrderingData.setVipDiscountPercent(0);	
					OrderingData.removeVoucherId(CurrentUserData.getVouchers().get(0).getId());
				}
			}
		});		

		rad_free_100 = (CheckBox) result.findViewById(R.id.rad_free100);
		rad_free_100.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					float discount = OrderingData.getTotalPrice() - 100;
					OrderingData.setVipDiscountFixed(100);		
					// Only the 30 per cent box is excluded, so the fixed 100 and free-delivery
					// boxes can be ticked together.
					rad_30Per.setChecked(false);
					OrderingData.addVoucherId(CurrentUserData.getVouchers().get(1).getId());
				}else{
					OrderingData.setVipDiscountFixed(0);	
					OrderingData.removeVoucherId(CurrentUserData.getVouchers().get(1).getId());
				}
			}
		});		

		rad_free_delivery = (CheckBox) result.findViewById(R.id.rad_free_dilivery);
		rad_free_delivery.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					DELIVERY_USED = true;
					// Like the fixed 100 box, this unticks only the 30 per cent box.
					rad_30Per.setChecked(false);
					
					OrderingData.addVoucherId(CurrentUserData.getVouchers().get(2).getId());
				}else{
					DELIVERY_USED = false;
					OrderingData.removeVoucherId(CurrentUserData.getVouchers().get(2).getId());
				}
			}
		});	
		
		btn_add_address = (Button) result.findViewById(R.id.btn_add_new_address);
		btn_add_address.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {				
				// When the editor returns, onResume rebuilds the address list, so a newly added
				// address appears.
				Intent intent = new Intent(result.getContext(), AddressEditorItem.class);
				result.getContext().startActivity(intent);				
			}
		});

		btn_next_step = (Button) result.findViewById(R.id.btn_next_step);
		btn_next_step.setOnClickListener(new OnClickListener() {
			
			public void onClick(View arg0) {
				// The time and row check runs first; if it fails, only the error dialog is shown
				// and the drink flag is left unchanged.
				if(allTimeItemAvailable()){					
					if(haveAskForDrink){						
						loadRestaurantPromotion();						
					}else{
						// The flag is set before the dialog is shown, so even if the dialog is
						// dismissed without an answer, the next press goes straight to the
						// promotion.
						haveAskForDrink = true; 
						confirmDialog();
					}
				}else{
					aleartMessage(getString(R.string.timeError));	
				}				
				
			}
		});

		
		// Replaces the plain radio buttons added above with labelled, clickable ones.
		if(CurrentUserData.getAddressSize() > 0){
			loadAddressData();
		}
				
		return result;
	}

	/**
	 * On "Yes" it switches the header and tab to the mini-mart page and starts a
	 * RestaurantByCuisineTask with the fixed argument. On "No" it loads the promotion, the same
	 * path a later next-step press takes.
	 */
	private void confirmDialog() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(getString(R.string.askFordrink))
		.setTitle(getString(R.string.dinks))
		.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				//set next page
				Menu.setHeaderText(getString(R.string.btn_MiniMart));
				Menu.setBtnHeader(View.INVISIBLE, R.string.btn_back);
				MainWindows.openTaragetTab(2);
				Menu.openPage(2);
				
				//call drinks 
				RestaurantByCuisineTask task = new RestaurantByCuisineTask();
				// The dialog listener reaches the context through the static result view.
				task.setContext(OrderCartStep2.result.getContext());
				task.execute("32");
			}
		}).setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				//call promotion
				loadRestaurantPromotion();
			}
		});
		builder.create();
		AlertDialog alert = builder.create();		
		alert.show();		
	}

	/**
	 * Returns true only when the stored order hour lies between 10 and 22, the time is not before
	 * 10:30 or after 22:30, the order is not earlier than the current hour, and every order row
	 * passes isTimeFine.
	 */
	private boolean allTimeItemAvailable() {
		SimpleDateFormat dateFormat_h = new SimpleDateFormat("H");
		Calendar cal = Calendar.getInstance();
		// Each field is formatted from the same Calendar instant, so all of them describe one
		// moment. The "M" pattern gives a 1-based month, matching how OrderingData's month is
		// stored.
		int h = Integer.valueOf(dateFormat_h.format(cal.getTime()));		
		SimpleDateFormat dateFormat_m = new SimpleDateFormat("m");
		int m = Integer.valueOf(dateFormat_m.format(cal.getTime()));
		
		SimpleDateFormat dateFormat_d = new SimpleDateFormat("d");
		int date = Integer.valueOf(dateFormat_d.format(cal.getTime()));
		
		SimpleDateFormat dateFormat_month = new SimpleDateFormat("M");
		int month = Integer.valueOf(dateFormat_month.format(cal.getTime()));
		
		SimpleDateFormat dateFormat_year = new SimpleDateFormat("yyyy");
		int year_current = Integer.valueOf(dateFormat_year.format(cal.getTime()));
		
		Log.d("FBP", "current H = "+h+" ordering h "+OrderingData.getHourOrder()+
				" date current "+date+" "+OrderingData.getDateOrder()+
				" month current "+OrderingData.getMonthOrder()+" "+month
				+" current year "+OrderingData.getYearOrder()+ " "+year_current);
		

		int fbpTimeHStart = 10;
		int fbpTimeMStart = 30;
		
		int fbpTimeHStop = 22;
		int fbpTimeMStop = 30;
		
		// For an order at 22:45, timeCurrent is true because 22 is within 10 to 22, but timeOrder
		// is false because the hour equals the stop hour and 45 is greater than 30. An order at
		// 10:15 fails the same way at the start.
		boolean timeCurrent = (OrderingData.getHourOrder() >= fbpTimeHStart && 												
							   OrderingData.getHourOrder() <= fbpTimeHStop);
		boolean timeOrder  = !((OrderingData.getHourOrder() == fbpTimeHStart && 
								OrderingData.getMinutOrder() < fbpTimeMStart) || 
							   (OrderingData.getHourOrder() == fbpTimeHStop && 					
								OrderingData.getMinutOrder() > fbpTimeMStop));
		
		// The order must not lie before the current year, month, day and hour
		boolean dayCurrent = (OrderingData.getYearOrder() >= year_current &&
							   (OrderingData.getYearOrder() != year_current ||
							      OrderingData.getMonthOrder() >= month) &&
							   (OrderingData.getYearOrder() != year_current ||
							      OrderingData.getMonthOrder() != month ||
							      OrderingData.getDateOrder() >= date) &&
							   (OrderingData.getYearOrder() != year_current ||
							      OrderingData.getMonthOrder() != month ||
							      OrderingData.getDateOrder() != date ||
							      OrderingData.getHourOrder() >= h));
		
		if(
			 timeCurrent && timeOrder &&
			 dayCurrent				
		   ){
			
			// The per-row check runs only after the time-window and date checks pass.
			if(this.checkItemsTime()){	
				return true;
			}
			
		}
		
		return false;
	}
	
	/**
	 * The task receives this fragment as its callback target; its result arrives in
	 * callBackRestaurantPromotionTask.
	 */
	private void loadRestaurantPromotion(){
			RestaurantPromotionTask mRestaurantPromotionTask = new RestaurantPromotionTask(this);
			
			mRestaurantPromotionTask.setContext(this.getActivity());
	        mRestaurantPromotionTask.execute();
	}
	

	@Override
	public void callBackRestaurantPromotionTask(List<RestaurantPromotion.PromotionDish> promotionDish,String promotion){
		OrderCartFinalStep.promotionDish = promotionDish;
		OrderingData.setRestaurantDiscount(promotion == null ? 0f : Float.valueOf(promotion));
		Log.i("FBP", "Execute RestaurantPromotionTask");
		OrderCart.openOrderStep(2);
		OrderCartFinalStep.loadData();
	}
	
	
	
	/**
	 * Returns false at the first row whose isTimeFine is false; an empty row list returns true.
	 */
	private boolean checkItemsTime() {
		for (int i = 0; i < OrderingData.getOrderRows().size(); i++) {
			OrderingDataRow row = OrderingData.getOrderRows().get(i);			
			if (!row.isTimeFine()) {
				return false;
			}				
		}
		return true;
	}
	
	
	/**
	 * Shows the given text under an "Error!" title with one OK button that only closes the dialog.
	 */
	private void aleartMessage(String string) {
		
		// 1. Instantiate an AlertDialog.Builder with its constructor
		AlertDialog.Builder builder = new AlertDialog.Builder(
				this.getActivity());
		// 2. Chain together various setter methods to set the dialog
		// characteristics
		builder.setMessage(string)
				.setTitle("Error!")
				.setNegativeButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int id) {
								// User cancelled the dialog
							}
						});

		// 3. Get the AlertDialog from create()
		builder.create();

		AlertDialog alert = builder.create();		
		alert.show();
	}



	/**
	 * Static so it can be called from outside this fragment, but it needs result from an earlier
	 * onCreateView. It clears the group before adding buttons, so calling it again rebuilds the
	 * list instead of duplicating it.
	 */
	public static void loadAddressData() {
		radioG = (RadioGroup)result.findViewById(R.id.address);
		radioG.removeAllViews();
		
		// Marks this step for the back-button flow.
		ReturnButtonFlowController.setCurrentStep(ReturnButtonFlowController.PAGE_ORDERSTEP2);
		// Populate the data to the view
		ArrayList<AddressData> addresses = CurrentUserData.getAddresses();
		if(addresses.size() > 0){
			// Each rebuild sets the order's address id to the first address. The click handler
			// below changes only CurrentUserData's main address index.
			OrderingData.setAddressId(String.valueOf(addresses.get(0).getAddressId()));
			for (int i = 0; i < addresses.size(); i++) {
				AddressData address = addresses.get(i); 
				RadioButton rad = new RadioButton(result.getContext());
				
				rad.setTextColor(result.getResources().getColor(R.color.color_text_black));
				
				// When the tower is null or empty, the label falls back to the street number and
				// road name.
				if(address.getTower() == null || address.getTower().equals(""))
					rad.setText(address.getStreetNumber() + " " + address.getRoadName());
				else
					rad.setText(address.getTower());
	
				// put key to the radio
				rad.setTag(i + "");
				// Decide the default selected address
				if(i == CurrentUserData.getMainAddressIndex()){
					rad.setChecked(true);
					addSelect = rad;
				}else
					rad.setChecked(false);
	
				rad.setOnClickListener(new OnClickListener() {
	
					public void onClick(View v) {
						RadioButton r = (RadioButton) v;
						Log.d("FBP", "radio click");
						// Clicks change nothing while addSelect is null, that is, until some
						// button has been marked as the main address.
						if (addSelect != null) {
							if (r != addSelect) {
								addSelect.setChecked(false);
								addSelect = r;
								r.setChecked(true);
								CurrentUserData.setMainAddressIndex(Integer.valueOf((String) r.getTag()));
							}
						}
					}
				});
				radioG.addView(rad);
			}	
		}
	}
	
	
	/**
	 * Shows the voucher panel only when the user has vouchers. Children of vips past the voucher
	 * count are hidden; for example, two vouchers and three boxes hide the third. Vouchers with
	 * quantity 0 are greyed out and disabled, and each label reads the name followed by the
	 * quantity in brackets.
	 */
	public static void initPromotionCode(){
		panel_promotion =  (LinearLayout)result.findViewById(R.id.panel_vip_promotion);
		if(CurrentUserData.getVouchers().size() > 0){
			panel_promotion.setVisibility(View.VISIBLE);
			for (int i = 0; i < vips.getChildCount(); i++) {
				vips.getChildAt(i).setVisibility(i < CurrentUserData.getVouchers().size() ? View.VISIBLE : View.GONE);
			}
			for (int i = 0; i < CurrentUserData.getVouchers().size(); i++) {
				CheckBox rd = (CheckBox) vips.getChildAt(i);
								
				if(CurrentUserData.getVouchers().get(i).getQuantity() == 0){
					rd.setTextColor(Color.LTGRAY);
					rd.setEnabled(false);
				}else{
					rd.setTextColor(Color.BLACK);
					rd.setEnabled(true);
				}
				
				rd.setText(CurrentUserData.getVouchers().get(i).getName()+" : ("+CurrentUserData.getVouchers().get(i).getQuantity()+")");
			}
		} else {
			panel_promotion.setVisibility(View.GONE);
		}
	}

	/**
	 * Shared by the time label and the calendar icon. Pressing OK in the dialog writes the chosen
	 * moment into the label and into OrderingData, then reruns allTimeItemAvailable to show or
	 * hide the warning.
	 */
	@Override
	public void onClick(View v) {
		Log.d("calendar click", "= ");
		final Dialog dialog = new Dialog(result.getContext());
		dialog.setContentView(R.layout.date_time_dialog);

		final DatePicker dp = (DatePicker) dialog.findViewById(R.id.datePicker1);
		final TimePicker tp = (TimePicker) dialog.findViewById(R.id.timePicker1);
		
		Button ok = (Button) dialog.findViewById(R.id.ok);
		ok.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				SimpleDateFormat simpledateformat = new SimpleDateFormat("EE MMM");		
				// Date takes years since 1900 and a zero-based month.
				Date date = new Date(dp.getYear() - 1900, dp.getMonth(),
						dp.getDayOfMonth());
				String dayOfWeek = simpledateformat.format(date);
				
				// The label is the weekday and month names followed by the day of the month; hours
				// and minutes are padded to two digits, so hour 9 and minute 7 give "09:07".
				String strDate = dayOfWeek + " " + dp.getDayOfMonth();
				String strTime;
				if (tp.getCurrentHour() < 10)
					strTime = "0"+tp.getCurrentHour();
				else
					strTime = ""+tp.getCurrentHour();

				if (tp.getCurrentMinute() < 10)
					strTime = strTime+":0"+tp.getCurrentMinute();
				else
					strTime = strTime+":"+tp.getCurrentMinute();

				time.setText(strDate+" "+strTime);	
				
				SimpleDateFormat simpledateformat2 = new SimpleDateFormat("yyyy-MM-dd");			
				String strDateOrder = simpledateformat2.format(date);
		
				// Date.getDay counts Sunday as 0, so adding 1 gives the Calendar.DAY_OF_WEEK
				// numbering that setTimeOrder stores, with Sunday as 1.
				int dayInWeek = date.getDay()+1; 											
				
				Log.e("FBP", "date select order "+strDateOrder+" "+dayInWeek+" Hour oreder select = "+tp.getCurrentHour()+
							 " month "+dp.getMonth()+" date "+dp.getDayOfMonth()							
						);
				OrderingData.setTimeOrder(strDateOrder,tp.getCurrentHour()+":"+tp.getCurrentMinute()+":00");			
				OrderingData.setDayOfWeekOrder(dayInWeek);
				OrderingData.setHourOrder(tp.getCurrentHour());
				OrderingData.setMinutOrder(tp.getCurrentMinute());
				
				OrderingData.setDateOrder(dp.getDayOfMonth());
				// DatePicker months start at 0, so 1 is added to keep OrderingData's month
				// 1-based, as allTimeItemAvailable expects.
				OrderingData.setMonthOrder(dp.getMonth()+1);
				OrderingData.setYearOrder(dp.getYear());
				
				
				if(!allTimeItemAvailable()){
					warning.setVisibility(View.VISIBLE);
				} else {
					warning.setVisibility(View.GONE);
				}
					
				
				dialog.dismiss();
			}
		});
		dialog.show();
	}
	
	@Override
	public void onResume(){
		super.onResume();		
		if(itemCount != null){
			itemCount.setText(""+OrderingData.getItemDataSize());
			if(!allTimeItemAvailable()){
				warning.setVisibility(View.VISIBLE);
			} else {
				warning.setVisibility(View.GONE);
			}
		}
		if(result != null && CurrentUserData.getAddressSize() > 0){		
			loadAddressData();
		}
	}
	
	private String getCurrentTime(){
		// The formatted string is used only for the label; setTimeOrder separately resets
		// OrderingData's order time to now.
		SimpleDateFormat dateFormat = new SimpleDateFormat("EE MMM dd - HH:mm");
		Calendar cal = Calendar.getInstance();
		
		String date =  dateFormat.format(cal.getTime());
		setTimeOrder();				
		return date;		
	}
	
	
	/**
	 * Stores the current instant in every order-time field of OrderingData in the units the dialog
	 * also uses: the 24-hour hour, a 1-based month and Calendar's day-of-week numbering.
	 */
	private void setTimeOrder(){
		SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd");		
		Calendar cal = Calendar.getInstance();
		String strDateOrder = simpledateformat.format(cal.getTime());			
		
		Log.e("FBP", "(time current) date order "+strDateOrder+" "+ cal.get(Calendar.DAY_OF_WEEK));
		
		// HH is the 24-hour clock, like the stored hour from HOUR_OF_DAY.
		SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
		Log.e("FBP", "(time current) date order "+strDateOrder+" time "+(cal.get(Calendar.HOUR_OF_DAY))+":"+cal.get(Calendar.MINUTE)				
				+" day in week "+ cal.get(Calendar.DAY_OF_WEEK));
		
		String time = dateFormat.format(cal.getTime());
		OrderingData.setTimeOrder(strDateOrder,time);		
		OrderingData.setDayOfWeekOrder(cal.get(Calendar.DAY_OF_WEEK));		
		OrderingData.setHourOrder(cal.get(Calendar.HOUR_OF_DAY));
		OrderingData.setMinutOrder(cal.get(Calendar.MINUTE));
		SimpleDateFormat dateFormat_d = new SimpleDateFormat("d");
		int d = Integer.valueOf(dateFormat_d.format(cal.getTime()));
		OrderingData.setDateOrder(d);
		
		SimpleDateFormat dateFormat_M = new SimpleDateFormat("M");
		int m = Integer.valueOf(dateFormat_M.format(cal.getTime()));
		
		OrderingData.setMonthOrder(m);
		
		SimpleDateFormat dateFormat_y = new SimpleDateFormat("yyyy");
		int y = Integer.valueOf(dateFormat_y.format(cal.getTime()));
		OrderingData.setYearOrder(y);
	}
	
}
