/*
 * Shows the restaurants of one cuisine as a vertical list of banners. onCreateView keeps the
 * inflated layout in a static field, and the static createRestaurantList uses that view, so the
 * fragment must be created before data arrives (RestaurantByCuisineTask passes it in). Each banner
 * click starts a MenuByRestaurantDownloadTask with that banner's key. After building the list, it
 * switches Menu to page 1 and dismisses the shared progress dialog. If Notification holds a
 * pending restaurant id, it opens that restaurant straight away and clears the pending ids.
 */
package com.valvaza;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valvaza.asynctask.MenuByRestaurantDownloadTask;
import com.valvaza.client.ReturnButtonFlowController;
import com.valvaza.notification.Notification;
import com.valvaza.server.RestaurantsByCuisine;
import com.valvaza.util.Render;
import com.cyveria.widgets.RestaurantBanner;

import java.util.List;

/**
 * Displaying list of restaurants of specific cuisine
 * 
 */
public class RestaurantMenu extends Fragment {

	/**
	 * Static so the static list builder can reach the layout; it holds the view from the most
	 * recent onCreateView call.
	 */
	static View result;
	static LinearLayout container;

	@Override
	public View onCreateView(final LayoutInflater inflator, ViewGroup container,
			Bundle savedIndtanceState) {

		// attachToRoot is false because the fragment manager attaches the returned view itself.
		result = inflator.inflate(R.layout.restaurant_menu, container, false);

		return result;
	}

	/**
	 * Rebuilds the banner list from scratch and marks the return-button step as the by-cuisine
	 * page before anything else.
	 */
	public static void createRestaurantList(RestaurantsByCuisine restaurants) {

		ReturnButtonFlowController.setCurrentStep(ReturnButtonFlowController.PAGE_RESTAURANTBYCUISINE);

		int item_count = restaurants.getRestaurantCount();

		container = (LinearLayout) result.findViewById(R.id.restaurant_items);
		// Clearing first means a second call replaces the earlier banners rather than appending
		// duplicates.
		container.removeAllViews();

		List<RestaurantsByCuisine.Restaurant> rest = restaurants.getRestaurants();

		// The bound comes from getRestaurantCount, not the list size, so the count must not exceed
		// the list's size or rest.get(i) throws.
		for (int i = 0; i < item_count; i++) {
			final RestaurantBanner restaurant = new RestaurantBanner(
					result.getContext());

			restaurant.setKey(rest.get(i).getRestaurantId());
			restaurant.setName(rest.get(i).getName());
			restaurant.setDescription(rest.get(i).getDescriptions());
			restaurant.setLocation(rest.get(i).getZoneId());
			restaurant.setOpeningText(rest.get(i).getOpeningHours());
			restaurant.setStatus(rest.get(i).getStatus());
			// The Render object is not kept; it only receives the logo reference and the banner's
			// thumbnail view.
			new Render(rest.get(i).getLogo(),
					restaurant.getLogoThumb());

			// set alternative background color to improve scannability
			if (i % 2 == 0) {
				restaurant.setBackgroundRes(R.color.color_application_background);
			} else {
				restaurant
						.setBackgroundRes(R.color.color_application_background_hilight_gray);
			}

			// When click on this restaurant
			restaurant.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					MenuByRestaurantDownloadTask task = new MenuByRestaurantDownloadTask();
					task.setContext(result.getContext());
					task.execute(restaurant.getKey());
				}
			});

			container.addView(restaurant);
		}

		// Send to the correct tab
		Menu.openPage(1);

		Notification.dismissProgressDialog();

		// The pending id is cleared after use so that later list builds do not open the same
		// restaurant again.
		if (Notification.sRestaurantId != null) {
			// open menu page of the selected restaurant

			MenuByRestaurantDownloadTask task = new MenuByRestaurantDownloadTask();
			task.setContext(result.getContext());
			task.execute(Notification.sRestaurantId);

			Notification.sRestaurantId = null;
			Notification.sCuisineId = null;
		}

	}
}
