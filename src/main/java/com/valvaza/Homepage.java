/*
 * Builds the home screen fragment: on view creation it starts a past-order task and a promotion
 * task, then wires each button to a tab of MainWindows, a step of HomepageActivity or another
 * activity. The static generatePromotionList and generatePastOrderList clear their containers and
 * add at most three entries each, keeping the full data in static fields for the buttons that open
 * the complete lists. All state is static and shared with other classes, and every static method
 * reads the static result view, so onCreateView must have run before any of them is called.
 */
package com.valvaza;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvaza.asynctask.MenuByRestaurantDownloadTask;
import com.valvaza.asynctask.PastOrderListTask;
import com.valvaza.asynctask.PromotionTask;
import com.valvaza.client.Client;
import com.valvaza.client.CurrentUserData;
import com.valvaza.client.ReturnButtonFlowController;
import com.valvaza.notification.Notification;
import com.valvaza.server.PastOrderDataItem;
import com.valvaza.server.PastOrders;
import com.valvaza.server.Promotions;
import com.valvaza.util.Render;
import com.cyveria.widgets.PastOrderItem;
import com.cyveria.widgets.PromotionItem;

import java.util.ArrayList;

public class Homepage extends Fragment {
	
	/**
	 * Assigned only in intWelcomeMassage; onResume refreshes the name only once tv_user_fullname
	 * is non-null.
	 */
	private static TextView tv_vip_user, tv_user_fullname;
	/**
	 * Root of the inflated layout, reassigned on each onCreateView; static methods and listeners
	 * look their views up through it.
	 */
	static View result;

	/**
	 * Indexed by the user's numeric title: titles 0 and 1 both map to index 0, and titles 2, 3 and
	 * 4 map to indices 1, 2 and 3, so titles are expected to be 0 to 4.
	 */
	private static String[] name_titles = { "Khun.", "Mr.", "Mrs.", "Ms." };
	private ImageView btn_pastorder, btn_delivery_zone, btn_promotions, btn_menu, btn_top50;
	private Button btn_edit_profile, btn_signout;

	/**
	 * Stays null until generatePastOrderList runs, and the past-order button does nothing while it
	 * is null.
	 */
	private static PastOrders past_order;
	/**
	 * Holds the whole promotion list, although the home page shows only the first three; the
	 * promotions button passes all of it on.
	 */
	private static ArrayList<Promotions.Promotion> _promotions;

	private static Context context;

	
	@Override
	public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedIndtanceState) {
		result = inflator.inflate(R.layout.homepage, container, false);
        context = result.getContext();
        // Both tasks are started every time the view is created, before the buttons are wired.
        PastOrderListTask pastorder_task = new PastOrderListTask();
        pastorder_task.setContext(context);
        pastorder_task.execute();

        PromotionTask promotion_task = new PromotionTask();
        promotion_task.setContext(context);
        promotion_task.execute();
        
		btn_delivery_zone = (ImageView) result.findViewById(R.id.btn_delivery_zone);
		btn_delivery_zone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tab index 4 is the About us tab, because MainWindows.onCreate adds the tabs in
				// the order Home, Order, Menu, Call Center, About.
				MainWindows.openTaragetTab(4);
				AboutUs.displayDeliveryZone();
			}
		});

		btn_promotions = (ImageView) result.findViewById(R.id.btn_promotion);
		btn_promotions.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Switches to child 1 of HomepageActivity's ViewAnimator and hands over whatever
				// list generatePromotionList last stored.
				HomepageActivity.openPageStep(1);
				PromotionAll.generatePromotionList(_promotions);
			}
		});

		btn_menu = (ImageView) result.findViewById(R.id.btn_menu);
		btn_menu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tab 2 is the Menu tab; when a promotion flow is active, the menu restarts at its
				// first page instead of the page it was on.
				MainWindows.openTaragetTab(2);
				if (HomepageActivity.promotionSelect) {
					Menu.CURRENTPAGE = 0;
				}
				Menu.openPage(Menu.CURRENTPAGE);
				Menu.setBtnHeader(View.VISIBLE,R.string.btn_MiniMart);
			}
		});

		btn_top50 = (ImageView) result.findViewById(R.id.btn_top50);
		btn_top50.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Child 3 of HomepageActivity's ViewAnimator.
				HomepageActivity.openPageStep(3);
			}
		});

		btn_edit_profile = (Button) result.findViewById(R.id.btn_edit_profile);
		btn_edit_profile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent edit_intent = new Intent(result.getContext(), EditUserInfo.class);
				startActivity(edit_intent);
			}
		});
		
		btn_signout = (Button) result.findViewById(R.id.btn_logout);
		btn_signout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sign-out clears the stored credentials, opens FoodByPhone, resets the static tab
				// and page counters so the next session starts on the first pages, clears the
				// in-memory user, and then finishes the host activity.
				clearUser();
				Intent edit_intent = new Intent(result.getContext(), FoodByPhone.class);
				startActivity(edit_intent);
				Client.main_windows_tab = 0;
				Menu.CURRENTPAGE = 0;
				OrderCart.CURRENTPAGE = 0;
				Client.previous_tap_for_order = 0;
				CurrentUserData.clearUser();
				((Activity) Homepage.result.getContext()).finish();
			}
		});
		
		btn_pastorder = (ImageView) result.findViewById(R.id.btn_pastOrder);
		btn_pastorder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (past_order != null) {
					HomepageActivity.openPageStep(2);
					PastOrderAll.generatePastOrderList(past_order);
				}
			}
		});
		
		// Marks the home page for ReturnButtonFlowController.
		ReturnButtonFlowController.setCurrentStep(ReturnButtonFlowController.PAGE_HOME_FIRST);
		
		// When a restaurant id is pending from Notification, a progress dialog is shown and the
		// menu tab is opened one second later; the id is checked again inside the runnable because
		// it may have been cleared during that delay.
		if(Notification.sRestaurantId != null) {
			Notification.showProgressDialog(getActivity().getApplicationContext(), getFragmentManager());
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					if(Notification.sRestaurantId != null) {
						MainWindows.openTaragetTab(2);
						Menu.CURRENTPAGE = 0;
						Menu.openPage(Menu.CURRENTPAGE);
						Menu.setBtnHeader(View.VISIBLE,R.string.btn_MiniMart);
					}					
				}
			}, 1000);
		}
		
		return result;
	}

	/**
	 * Builds the greeting from the parsed title and the first name; for example, title "3" gives
	 * index 2 and the text "Welcome Mrs. " followed by the first name. The title must parse as an
	 * integer. The VIP label is visible only when the VIP number is non-empty.
	 */
	public static void intWelcomeMassage() {

		tv_user_fullname = (TextView) result.findViewById(R.id.tv_welcome);
		if(Integer.parseInt(CurrentUserData.getTitle()) == 0){
			tv_user_fullname.setText("Welcome " + name_titles[Integer.parseInt(CurrentUserData.getTitle())] + " " + CurrentUserData.getFirstname());
		}else{
			tv_user_fullname.setText("Welcome " + name_titles[Integer.parseInt(CurrentUserData.getTitle())-1] + " " + CurrentUserData.getFirstname());
		}
		tv_vip_user = (TextView) result.findViewById(R.id.tv_vip_memeber);
		if(CurrentUserData.getVipNumber().length() > 0) {
			tv_vip_user.setVisibility(View.VISIBLE);
		}else {
			tv_vip_user.setVisibility(View.GONE);
		}
	}

	/**
	 * Adds nothing beyond the superclass call.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Stores the list, empties the container and adds up to three PromotionItem views, each of
	 * which downloads the menu of its restaurant when clicked. The cast requires getPromotions to
	 * return an ArrayList at runtime.
	 */
	public static void generatePromotionList(Promotions promotions) {

		_promotions = (ArrayList<Promotions.Promotion>) promotions.getPromotions();
		((ViewGroup) result.findViewById(R.id.promotion_items)).removeAllViews();
		// The loop count is fixed at three, and the size check skips missing entries, so an empty
		// list leaves the container empty.
		for (int i = 0; i < 3; i++) {
			if (i < _promotions.size()) {
				final PromotionItem promo = new PromotionItem(context);
				promo.setPromotionId(_promotions.get(i).getPromotionId());
				promo.setPromotionName(_promotions.get(i).getPromotionName());
				promo.setDescription(_promotions.get(i).getPromotionDetails());
				promo.setRestaurantId(_promotions.get(i).getRestaurantId());
				// Render receives the logo URL and the item's thumbnail view; the object is not
				// kept.
				new Render(_promotions.get(i).getLogoUrl(), promo.getLogoThumb());

				// Backgrounds alternate by index: with five promotions, items 0, 1 and 2 get
				// default, gray and default.
				if (i % 2 == 0) {
					promo.setBackgroundRes(R.color.color_application_background);
				} else {
					promo.setBackgroundRes(R.color.color_application_background_hilight_gray);
				}

				promo.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						MenuByRestaurantDownloadTask task = new MenuByRestaurantDownloadTask();
		                task.setContext(result.getContext());
		                task.execute(new String[]{promo.getRestaurantId()});
					}
				});
				((ViewGroup) result.findViewById(R.id.promotion_items)).addView(promo);
			}
		}
	}

	/**
	 * Same pattern as generatePromotionList: stores the data for the past-order button and shows
	 * at most the first three orders.
	 */
	public static void generatePastOrderList(PastOrders pastorder) {

		past_order = pastorder;
		ArrayList<PastOrderDataItem> order_list = past_order.getPastOrderItem();
		((ViewGroup) result.findViewById(R.id.pastorder_items)).removeAllViews();
		for (int i = 0; i < 3; i++) {
			if (i < order_list.size()) {

				final PastOrderItem item = new PastOrderItem(context);
				item.setOrderId(order_list.get(i).getOrderId());
				item.setOrderRestaurant(order_list.get(i).getOrderRestaurantName());
				item.setOrderTime(order_list.get(i).getOrderDate());

				item.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The intent below carries no extras, so the order id reaches
						// PastOrderPreview only through Client.current_past_order_id.
						Client.current_past_order_id = item.getOrderId();

						Intent intent = new Intent(result.getContext(), PastOrderPreview.class);
						result.getContext().startActivity(intent);
					}
				});
				((ViewGroup) result.findViewById(R.id.pastorder_items)).addView(item);
			}
		}
	}
	
	/**
	 * Refreshes only the name, using the same title mapping as intWelcomeMassage, so that edits
	 * made in EditUserInfo appear when the page returns.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if(tv_user_fullname != null){
			if(Integer.parseInt(CurrentUserData.getTitle()) == 0){
				tv_user_fullname.setText("Welcome " + name_titles[Integer.parseInt(CurrentUserData.getTitle())] + " " + CurrentUserData.getFirstname());
			}else{
				tv_user_fullname.setText("Welcome " + name_titles[Integer.parseInt(CurrentUserData.getTitle())-1] + " " + CurrentUserData.getFirstname());
			}
		}
	}
	
	/**
	 * Overwrites the saved user, pass and token with empty strings in the default preferences;
	 * commit writes them before returning.
	 */
	private void clearUser() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("user", "");
		editor.putString("pass", "");
		editor.putString("token", "");
		editor.commit();
	}
}
