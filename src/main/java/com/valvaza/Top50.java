/*
 * Shows the top-50 dish list. Each onCreateView inflates the layout, keeps it in a static field
 * and starts a Top50Task. The static generateTop50List then appends one TopDishItem per dish to
 * that layout, so it must run after onCreateView.
 */
package com.valvaza;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valvaza.asynctask.Top50Task;
import com.valvaza.client.ReturnButtonFlowController;
import com.valvaza.server.Top50Dish;
import com.cyveria.widgets.TopDishItem;

import java.util.ArrayList;

/**
 * Displaying list of Top 50 dishes
 * 
 */
public class Top50 extends Fragment {

	/**
	 * Static so that the static list builder can reach the latest inflated view.
	 */
	static View result;

	@Override
	public View onCreateView(final LayoutInflater inflator, ViewGroup container,
			Bundle savedIndtanceState) {

		result = inflator.inflate(R.layout.top_50_dish, container, false);
		// downloading data of top dishes from web services
		Top50Task task = new Top50Task();
		task.setContext(result.getContext());
		task.execute();
		return result;
	}

	public static void generateTop50List(Top50Dish topdishes) {

		ReturnButtonFlowController.setCurrentStep(ReturnButtonFlowController.PAGE_TOP50);

		// With null input, the return-button step is still set but the list is left as it was.
		if (topdishes != null) {
			LinearLayout topdish_items = (LinearLayout) result
					.findViewById(R.id.top_dish_items);
			ArrayList<Top50Dish.TopDish> topdish_list = topdishes
					.getTopdishes();
			// No views are removed first, so a second call appends after the items already shown.
			for (int i = 0; i < topdish_list.size(); i++) {

				TopDishItem dish = new TopDishItem(result.getContext());
				// A position of 3 is shown as "3.".
				dish.setPosition(topdish_list.get(i).getPosition() + ".");
				dish.setDishId(topdish_list.get(i).getDishId());
				dish.setDishName(topdish_list.get(i).getDishName());
				dish.setRestaurantId(topdish_list.get(i).getRestaurantId());
				dish.setRestaurantName(topdish_list.get(i).getRestaurantName());
				dish.setDesc(topdish_list.get(i).getDesc());
				dish.setPrice(topdish_list.get(i).getDishPrice());
				dish.setPicutureUrl(topdish_list.get(i).getPictureUrl());
				// set alternative background color to improve scannability
				if (i % 2 == 0) {
					dish.setBackgroundColorResource(R.color.color_application_background);
				} else {
					dish.setBackgroundColorResource(R.color.color_application_background_hilight_gray);
				}
				topdish_items.addView(dish);
			}
		}
	}

}
