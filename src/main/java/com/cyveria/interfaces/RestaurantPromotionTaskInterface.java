/*
 * Callback through which a task hands over promotion dishes and the restaurant's image URI.
 */
package com.cyveria.interfaces;

import com.valvaza.server.RestaurantPromotion;

import java.util.List;

public interface RestaurantPromotionTaskInterface {
	void callBackRestaurantPromotionTask(List<RestaurantPromotion.PromotionDish> dishes, String RestaurantImgURI);
}
