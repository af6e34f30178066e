/*
 * Shows one restaurant's menu screen: a collapsible info panel with name, location, opening hours,
 * open status and logo, plus a list of dish categories, each holding its dishes. Every field is
 * static and shared by all instances, and the static setters write into the view tree held in
 * `result`. Callers must therefore let `onCreateView` run before calling any setter or
 * `generateDishCategoryList`. The id and name must be set before the list is built, because each
 * dish copies them at build time. The about button opens a description dialog, and the map button
 * starts a map activity with the stored coordinates and name.
 */
package com.valvaza;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvaza.client.ReturnButtonFlowController;
import com.valvaza.server.FoodlistByRestaurant;
import com.valvaza.server.FoodlistByRestaurant.Dish;
import com.valvaza.server.FoodlistByRestaurant.DishCategory;
import com.cyveria.widgets.DishCategoryItem;
import com.cyveria.widgets.DishItem;

import java.util.ArrayList;

public class MenuByRestaurant extends Fragment {
	final static String TAG = "MenuByRestaurant";

	/**
	 * Container for the category widgets; it is looked up again and emptied on every call to
	 * `generateDishCategoryList`.
	 */
	private static LinearLayout list;
	private static String openingHourse;
	private static String status;
	/**
	 * Stored only; it is read when a description dialog or popup is opened, so whatever was set
	 * last is shown.
	 */
	protected static String restaurantDescription;
	private static Bitmap logo;
	private static String restaurantName;
	private static String location;
	/**
	 * Copied onto every `DishItem` when the list is built, so changing it later does not update
	 * dishes already shown.
	 */
	private static String restaurantId;

	private static ImageView arrow;

	private static LinearLayout restaurant_info;
	private static FrameLayout menu_list_header;

	/**
	 * Bundle keys that `showRestuarantMap` uses to pass the coordinates and title to the map
	 * activity.
	 */
	public static String MapLat_KEY = "lat";
	public static String MapLong_KEY = "long";
	public static String MapName_key = "title";
	/**
	 * Stored by `setLat` and read only when the map is opened; it stays 0.0 until set.
	 */
	private static double mLat;

	private static double mLong;

	private static ImageView about;

	private static ImageView map;

	/**
	 * Root view of the most recently created instance; every static method resolves its views
	 * through it, so a null here means `onCreateView` has not run yet.
	 */
	static View result;

	public View onCreateView(LayoutInflater inflator, ViewGroup container,
			Bundle savedIndtanceState) {

		result = inflator.inflate(R.layout.menu_by_restaurant, container, false);

		restaurant_info = (LinearLayout) result
				.findViewById(R.id.restaurant_info);
		// The info panel starts expanded on every view creation, matching the up arrow the header
		// toggle expects.
		restaurant_info.setVisibility(View.VISIBLE);

		menu_list_header = (FrameLayout) result
				.findViewById(R.id.menu_list_header);

		arrow = (ImageView) result.findViewById(R.id.arrow);
		menu_list_header.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only VISIBLE and GONE are switched; any other visibility leaves the panel and
				// arrow unchanged.
				if (restaurant_info.getVisibility() == View.VISIBLE) {
					restaurant_info.setVisibility(View.GONE);
					arrow.setImageResource(R.drawable.arrow_down);
				} else if (restaurant_info.getVisibility() == View.GONE) {
					restaurant_info.setVisibility(View.VISIBLE);
					arrow.setImageResource(R.drawable.arrow_up);
				}
			}
		});

		about = (ImageView) result.findViewById(R.id.btn_about);
		about.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog();
			}
		});

		map = (ImageView) result.findViewById(R.id.btn_map);
		map.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showRestuarantMap();
			}
		});

		return result;
	}

	/**
	 * Builds a fresh title-less dialog on each call, fills it from `restaurantDescription`, and
	 * closes it when OK is pressed; it needs `result` to supply the context.
	 */
	public static void showDialog() {
		final Dialog d = new Dialog(result.getContext());
		d.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		d.setContentView(R.layout.restuarant_des_dialog);

		TextView des = (TextView) d.findViewById(R.id.res_des);

		des.setText(restaurantDescription);

		Button btnOk = (Button) d.findViewById(R.id.ok);
		btnOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				d.dismiss();
			}
		});
		d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// This drawable resource is set after the transparent color, so it is the window
		// background the dialog ends up with.
		d.getWindow().setBackgroundDrawableResource(R.drawable.round_bg_white);
		d.show();
	}

	/**
	 * Rebuilds the whole category list from `foods`, and records the restaurant-menu page as the
	 * current step for the return-button flow. Each category widget gets its dishes added before
	 * the widget itself goes into `list`.
	 */
	public static void generateDishCategoryList(FoodlistByRestaurant foods) {
		ReturnButtonFlowController.setCurrentStep(ReturnButtonFlowController.PAGE_RESTAURANTMENU);
		
		list = (LinearLayout) result.findViewById(R.id.menu_category_items);
		// Old category widgets are cleared so that repeated calls replace the list instead of
		// appending to it.
		list.removeAllViews();

		// generate dish category list

		int i = 0, j = 0;
		ArrayList<DishCategory> categories = foods.getCategories();

		for (i = 0; i < categories.size(); i++) {
			DishCategoryItem category_item = new DishCategoryItem(
					result.getContext());
			category_item.setCategoryId(categories.get(i).getCategoryId());
			category_item.setCategoryName(categories.get(i).getCategoryName());
			// Categories alternate starting with green: index 0 is green, index 1 gray, index 2
			// green.
			if ((i + 1) % 2 == 0) {
				category_item.setCategoryColor(R.drawable.header_category_gray);
			} else {
				category_item.setCategoryColor(R.drawable.header_category_green);
			}
			ArrayList<Dish> dishes = categories.get(i).getDishes();

			for (j = 0; j < dishes.size(); j++) {
				DishItem dish = new DishItem(result.getContext());
				dish.setDishId(dishes.get(j).getDishId());
				dish.setDishName(dishes.get(j).getName(), Color.BLACK);
				dish.setPhotoURL(dishes.get(j).getImageUrl());
				// Price text is the localized `tv_price` label, a space, then the raw price value;
				// a price of 120 gives the label followed by " 120".
				dish.setPrice(result.getContext().getResources()
						.getString(R.string.tv_price)
						+ " "
						+ dishes.get(j).getPrice());
				dish.setRestaurantId(restaurantId);
				dish.setRestautantName(restaurantName);
				dish.setDishDesc(dishes.get(j).getDishDetails());
				// Row shading restarts in every category: the first dish is white, the second
				// light gray, and so on.
				if (j % 2 == 0) {

					// even
					dish.setBgColor(Color.WHITE);
				} else {

					// odd
					dish.setBgColor(Color.LTGRAY);
				}
				category_item.addDish(dish);
			}

			list.addView(category_item);
		}

	}

	public static void setRestaurantName(String name) {
		// The name is stored upper-cased, so `getRestaurantName` and the map title return the
		// upper-case form; `name` must not be null.
		restaurantName = name.toUpperCase();
		TextView tv_restaurantName = (TextView) result
				.findViewById(R.id.tv_restaurant_name);
		tv_restaurantName.setText(restaurantName);
	}

	public String getRestaurantName() {
		return MenuByRestaurant.restaurantName;
	}

	public static void setLocation(String loc) {
		location = loc;
		TextView tv_location = (TextView) result.findViewById(R.id.tv_location);
		tv_location.setText(location);
	}

	public String getLocation() {
		return location;
	}

	/**
	 * Only stored; nothing on screen changes until the map is opened.
	 */
	public static void setLat(double lat) {
		mLat = lat;
	}

	public static void setLong(double mlong) {
		mLong = mlong;
	}

	public static void setOpeningHourse(String opening) {
		openingHourse = opening;
		TextView tv_openinghours = (TextView) result
				.findViewById(R.id.tv_opening_hourse);
		tv_openinghours.setText(openingHourse);
	}

	public String getOpeningHourse() {
		return openingHourse;
	}

	public static void setStatus(String stat) {
		status = stat;
		TextView tv_status = (TextView) result.findViewById(R.id.tv_status);

		// A leading space is added to separate the value from its label, and the stored string
		// keeps its original case.
		tv_status.setText(" " + status.toUpperCase());
		// Any case of "open" turns the text green; every other value, including "closed", uses the
		// orange text color.
		if (status.equalsIgnoreCase("open")) {
			tv_status.setTextColor(Color.GREEN);
		} else {
			tv_status.setTextColor(result.getContext().getResources()
					.getColor(R.color.color_text_orange));
		}
	}

	public String getStatus() {
		return MenuByRestaurant.status;
	}

	public static void setRestaurantDescription(String desc) {
		restaurantDescription = desc;
	}

	public String getRestaurantDescription() {
		return MenuByRestaurant.restaurantDescription;
	}

	/**
	 * Keeps the bitmap for `getLogo` and shows it in the header logo view.
	 */
	public static void setLogo(Bitmap logos) {
		logo = logos;
		ImageView img_logo = (ImageView) result
				.findViewById(R.id.img_restaurant_logo);
		img_logo.setImageBitmap(logos);
	}

	/**
	 * Returns the logo `ImageView` itself, not the bitmap, so callers can load into it directly.
	 */
	public static ImageView getLogoThumb() {
		return (ImageView) result
				.findViewById(R.id.img_restaurant_logo);
	}

	public Bitmap getLogo() {
		return MenuByRestaurant.logo;
	}

	public static String getRestaurantId() {
		return restaurantId;
	}

	public static void setRestaurantId(String restaurantId) {
		MenuByRestaurant.restaurantId = restaurantId;
	}

	/**
	 * Shows the description in a focusable `PopupWindow` that is full width and as tall as its
	 * content, centered and animated like a dialog, with OK dismissing it.
	 */
	private void showResturantDescription() {
		LayoutInflater inflater = (LayoutInflater) result.getContext()
				.getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
		View popUpView = inflater.inflate(R.layout.restuarant_des_dialog, null);

		final PopupWindow mpopup = new PopupWindow(popUpView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		mpopup.setAnimationStyle(android.R.style.Animation_Dialog);
		mpopup.showAtLocation(popUpView, Gravity.CENTER, 0, 0);

		TextView des = (TextView) popUpView.findViewById(R.id.res_des);

		des.setText(restaurantDescription);

		Button btnOk = (Button) popUpView.findViewById(R.id.ok);
		btnOk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mpopup.dismiss();
			}
		});

	}

	private void showRestuarantMap() {
		Intent intent = new Intent(result.getContext(),
				MapRestuarantActivity.class);
		Bundle bundle = new Bundle();
		// These fields are static and read through `this`, so the values come from the last setter
		// calls made on any instance.
		bundle.putDouble(MapLat_KEY, this.mLat);
		bundle.putDouble(MapLong_KEY, this.mLong);
		bundle.putString(MapName_key, this.restaurantName);
		intent.putExtras(bundle);

		// Uses the fragment's `startActivity`, so the fragment has to be attached to an activity
		// when the button is pressed.
		startActivity(intent);
	}
}
