/*
 * Builds the query for the restaurant promotion lookup from the same static order state. It
 * follows the order sender's pattern, but uses zero-based bracketed item indexes and sends no
 * payment method. The parameters are fixed when the constructor runs. getUrl only returns the full
 * URL, and running the request is left to the caller.
 */
package com.valvaza.messenger;

import android.content.Context;
import android.util.Log;

import com.valvaza.client.Client;
import com.valvaza.client.CurrentUserData;
import com.valvaza.client.OrderingData;
import com.valvaza.server.SideDishGroup;

import java.net.URLEncoder;

public class RestaurantPromotionMessenger {

	String promotion_url = "http://service.example/webservice/get_order_restaurant_promotion?api_signature=YOUR_API_SIGNATURE&api_username=test&webservice_login_token="+Client.token_key;
	String params = "";
	Context context;

	@SuppressWarnings("deprecation")
	public RestaurantPromotionMessenger(Context c) {
		context = c;
		String phone_no = CurrentUserData.getMobileNumber();

		params = params+"&order[address_id]="+CurrentUserData.getAddressesAt(CurrentUserData.getMainAddressIndex()).getAddressId()+"&order[order_type]=2&order[phone_number]="
		+URLEncoder.encode(phone_no)+"&order[delivery_charge]="+OrderingData.getDeliveryCharge()+"&order[call_time]="+URLEncoder.encode(OrderingData.getCallTime())+"&order[total_price]="+OrderingData.getTotalPrice()+"&order[remarks]="
		+URLEncoder.encode(OrderingData.getRemark());   
		Log.d("FBP","order time " +OrderingData.getCallTime());
		int dish_no = 0;
		/////////for preparing orders//////////
		for(int i = 0 ; i < OrderingData.getOrderRows().size() ; i++){
			for(int q = 0 ; q < OrderingData.getOrderRows().get(i).getQuantity() ; q++){
				String dish_order = "";
				// Items are numbered from 0 across all rows, so rows with quantities 2 and 1 give
				// order_item[0], order_item[1] and order_item[2].
				dish_order = String.valueOf(dish_no);		 
				dish_no++;
				params = params +"&order_item["+dish_order+"][dish_id]="+OrderingData.getOrderRows().get(i).getDishId();
				params = params +"&order_item["+dish_order+"][price]="+OrderingData.getOrderRows().get(i).getPrice();
				params = params +"&order_item["+dish_order+"][restaurant_id]="+OrderingData.getOrderRows().get(i).getRestaurantId();
				params = params +"&order_item["+dish_order+"][discounted_price]="+0;

				if(OrderingData.getOrderRows().get(i).getOptions().size() > 0)
				{
					// One option group is read per unit of quantity, using the unit index q.
					SideDishGroup sdg = OrderingData.getOrderRows().get(i).getOptions().get(q);
					params = params + "&order_item["+dish_order+"][remarks]="+URLEncoder.encode(sdg.getComment());

					Log.d("FBP" , "option group " + OrderingData.getOrderRows().get(i).getOptions().size() + "option dish size " + sdg.getOptions().size()
							+ " j= "+ q + " i= "+ i);
					// Only options with a positive id are counted, which gives the kept options
					// consecutive numbers starting at 1.
					int original_opt_index = 0;
					for(int k = 0 ; k < sdg.getOptions().size() ; k++){
						if(sdg.getOptionAt(k).getId() > 0){
							Log.d("FBP" , "k = " + k + " option select "+sdg.getOptionAt(k).getId()+ " dish_order ="+ dish_order);
								original_opt_index++;
							if(dish_order.equals(""))
								params = params + "&option[1]["+original_opt_index+"]="+sdg.getOptionAt(k).getId();
							else
								params = params + "&option["+dish_order+"]["+original_opt_index+"]="+sdg.getOptionAt(k).getId();
						}
					}

				}
			}
		}

	}


	/**
	 * Joins the fixed base URL with the parameters built in the constructor and logs those
	 * parameters on every call.
	 */
	public String getUrl(){
		String url = promotion_url+params;
		Log.d("FBP","Restaurant promotion params "+params);
		return url;
	}

}
