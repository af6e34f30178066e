/*
 * Builds the promotion list page; the static generatePromotionList fills the views that
 * onCreateView stored. Each entry is a PromotionItem whose logo is fetched by Render and whose tap
 * downloads that restaurant's menu with MenuByRestaurantDownloadTask.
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
import com.valvaza.server.Promotions;
import com.valvaza.util.Render;
import com.cyveria.widgets.PromotionItem;

import java.util.ArrayList;

/**
 * Every promotion, page 1 of the home tab; a tap opens that restaurant's menu.
 */
public class PromotionAll extends Fragment {

	/**
	 * Static so the static builder can reach them; calling generatePromotionList before
	 * onCreateView leaves promotion_items null and throws NullPointerException.
	 */
	static View result;
	static LinearLayout promotion_items;

	@Override
	public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedIndtanceState) {
		result = inflator.inflate(R.layout.promotion_all, container, false);
		promotion_items = (LinearLayout) result.findViewById(R.id.promotion_items);
		return result;
	}

	/**
	 * Rebuilds the list; null, before PromotionTask has delivered, leaves it empty.
	 */
	public static void generatePromotionList(ArrayList<Promotions.Promotion> promotions) {
		// The page is marked for the back flow even when the list is null.
		ReturnButtonFlowController.setCurrentStep(ReturnButtonFlowController.PAGE_PROMOTION);
		promotion_items.removeAllViews();
		if (promotions != null) {
			for (int i = 0; i < promotions.size(); i++) {
				// Final so the click handler can read the restaurant id at tap time.
				final PromotionItem promo = new PromotionItem(result.getContext());
				promo.setPromotionId(promotions.get(i).getPromotionId());
				promo.setPromotionName(promotions.get(i).getPromotionName());
				promo.setDescription(promotions.get(i).getPromotionDetails());
				promo.setRestaurantId(promotions.get(i).getRestaurantId());
				// Render gets the logo URL and the target view; the object itself is not kept.
				new Render(promotions.get(i).getLogoUrl(), promo.getLogoThumb());

				// Even positions take the plain background and odd ones the grey highlight:
				// entries 0, 2 and 4 are plain, 1 and 3 grey.
				if (i % 2 == 0) {
					promo.setBackgroundRes(R.color.color_application_background);
				} else {
					promo.setBackgroundRes(R.color.color_application_background_hilight_gray);
				}

				promo.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Tells Menu's back key to return here rather than to the previous menu page.
						HomepageActivity.promotionSelect = true;
						MenuByRestaurantDownloadTask task = new MenuByRestaurantDownloadTask();
						task.setContext(result.getContext());
						// The restaurant id is passed as the task's single parameter.
						task.execute(new String[] { promo.getRestaurantId() });
					}
				});
				promotion_items.addView(promo);
			}
		}
	}
}
