/*
 * Inflates the cuisine page and starts CuisineMenuDownloadTask. The static generateCuisineMenu
 * then builds a grid of ImageIcon views, each one starting RestaurantByCuisineTask with its
 * cuisine id when tapped. The page view sits in a static field so the static builder can reach it,
 * so generateCuisineMenu needs onCreateView to have run first.
 */
package com.valvaza;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valvaza.asynctask.CuisineMenuDownloadTask;
import com.valvaza.asynctask.RestaurantByCuisineTask;
import com.valvaza.client.IconImageList;
import com.valvaza.client.ReturnButtonFlowController;
import com.valvaza.notification.Notification;
import com.valvaza.server.RestaurantMenu;
import com.cyveria.widgets.ImageIcon;

import java.util.ArrayList;

/**
 * Cuisine icons, page 0 of the menu tab; a tap lists the restaurants of that cuisine.
 */
public class CusineMenu extends Fragment {

	private static final int COLUMNS = 3;

	/**
	 * Holds the most recently inflated page; the static builder and the tap handlers read it.
	 */
	static View result;

	@Override
	public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedIndtanceState) {
		result = inflator.inflate(R.layout.cusine_menu, container, false);
		// A new task for each view creation, because an AsyncTask instance can be executed only
		// once.
		CuisineMenuDownloadTask task = new CuisineMenuDownloadTask();
		task.setContext(result.getContext());
		task.execute();
		return result;
	}

	/**
	 * Lays the icons out in rows of COLUMNS; a pending notification cuisine opens its restaurants
	 * straight away.
	 */
	public static void generateCuisineMenu(RestaurantMenu menu, IconImageList icons) {
		ReturnButtonFlowController.setCurrentStep(ReturnButtonFlowController.PAGE_CUISINEMENU);

		LinearLayout cuisine_items = (LinearLayout) result.findViewById(R.id.cuisine_items);
		// Removes the icons of an earlier call, so a repeated build does not add them twice.
		cuisine_items.removeAllViews();

		ArrayList<RestaurantMenu.Cuisine> cuisines = menu.getCuisines();
		LinearLayout row = null;
		for (int i = 0; i < cuisines.size(); i++) {
			// A new row begins at every multiple of COLUMNS: with 7 cuisines, rows start at i = 0,
			// 3 and 6, and the last row holds one icon.
			if (i % COLUMNS == 0) {
				row = new LinearLayout(result.getContext());
				row.setOrientation(LinearLayout.HORIZONTAL);
				// A short last row keeps the same column widths.
				row.setWeightSum(COLUMNS);
				cuisine_items.addView(row);
			}
			final ImageIcon icon = new ImageIcon(result.getContext());
			// The cuisine id is a string parsed to an int to find its icon resource; a non-numeric
			// id throws NumberFormatException.
			Drawable image = result.getResources().getDrawable(icons.getImageResourceIdById(Integer.parseInt(cuisines.get(i).getId())));
			image.setBounds(0, 0, image.getIntrinsicWidth(), image.getIntrinsicHeight());
			icon.setIconImage(image);
			icon.setIconText(cuisines.get(i).getName());
			icon.setKey(cuisines.get(i).getId());
			// The icon's button takes the taps.
			icon.findViewById(R.id.btn_icon).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The header takes the cuisine name, and its button is hidden, before the
					// restaurant list is loaded.
					Menu.setHeaderText(icon.getIconText());
					Menu.setBtnHeader(View.INVISIBLE, R.string.btn_back);
					RestaurantByCuisineTask task = new RestaurantByCuisineTask();
					task.setContext(result.getContext());
					task.execute(icon.getKey());
				}
			});
			// Width 0 with weight 1 against a weight sum of COLUMNS gives each icon a third of the
			// row.
			row.addView(icon, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}

		// RestaurantMenu.createRestaurantList carries the notification on to its restaurant.
		if (Notification.sCuisineId != null) {
			// Uses the same lookup as an icon tap, but with the notification's cuisine id and
			// without changing the header.
			RestaurantByCuisineTask task = new RestaurantByCuisineTask();
			task.setContext(result.getContext());
			task.execute(Notification.sCuisineId);
		}
	}
}
