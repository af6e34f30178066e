/*
 * One dish row showing name and price, with an order button, plus a photo button and an ordered
 * date that start hidden. The order button opens DishOrdering with the dish id as an integer. The
 * photo button appears only once setPhotoURL gets a non-empty path, and it opens DishActivity with
 * the dish details packed into a bundle. Only the Context constructor binds the child views and
 * listeners, so setters that touch views need that constructor.
 */
package com.cyveria.widgets;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvaza.DishActivity;
import com.valvaza.DishOrdering;
import com.valvaza.R;

public class DishItem extends LinearLayout {
	
	/**
	 * Bundle keys under which the photo button passes dish details to DishActivity.
	 */
	public static String DishRes_KEY ="res name";
	public static String DishPrice_KEY = "price";
	public static String DishName_KEY = "dish name";
	public static String DishPhotoUrl_KEY = "dish url";
	public static String DishDes_KEY = "dish desc";
	public static String DishId_KEY = "";
	
	private String dishId;	
	private String dishName;
	private String price;
	private String orderedDate;
	private String photoURL;
	private String dishDesc;
	private String restaurantId;
	private String restautantName;
	
	private TextView tv_dishname;
	private TextView tv_price;
	private TextView tv_orderedDate;
	private ImageView btn_Picture;
	private Button btn_order;
	
	/**
	 * The order button starts its activity from the context that built this row.
	 */
	private Context context;
	
	View view;
	
	public DishItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		view = ((LayoutInflater) (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))).
				inflate(R.layout.dish, this);		
	}
	
	public DishItem(Context context){
		super(context);
		
		this.context = context;
		
		view = ((LayoutInflater) (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))).
				inflate(R.layout.dish, this);		
		
		tv_dishname = (TextView)view.findViewById(R.id.tv_dish_name);
		tv_orderedDate = (TextView)view.findViewById(R.id.tv_pass_ordered_date);
		tv_price = (TextView)view.findViewById(R.id.tv_dish_price);
		btn_Picture = (ImageView)view.findViewById(R.id.btn_dish_photo);
		btn_order = (Button)view.findViewById(R.id.btn_order);
		
		btn_order.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, DishOrdering.class);
				// dishId must be a decimal integer string such as "42". Integer.valueOf throws on
				// null or non-numeric text, and the exception escapes this click handler.
				intent.putExtra(DishOrdering.DISH_ORDER, Integer.valueOf(dishId));
				
				context.startActivity(intent);
			}
		});
			
		// Date and photo take no layout space until their setters run.
		tv_orderedDate.setVisibility(View.GONE);
		btn_Picture.setVisibility(View.GONE);
	}
	
	public void setDishId(String dishId) {
		this.dishId = dishId;
	}
	
	public String getDishId(){
		return dishId;
	}
	
	public void setDishName(String dishName, int color) {
		this.dishName = dishName;
		tv_dishname.setText(dishName);
		tv_dishname.setTextColor(color);
	}
	
	public void setTextColorBtn(int color)
	{
		btn_order.setTextColor(color);
	
	}
	
	public String getDishName() {
		return dishName;
	}
	
	public void setOrderedDate(String orderedDate){
		this.orderedDate = orderedDate;
		tv_orderedDate.setText(orderedDate);
		tv_orderedDate.setVisibility(View.VISIBLE);
	}
	
	public String getOrderedDate(){
		return orderedDate;
	}

	public void setPhotoURL(String photoURL) {
		this.photoURL = photoURL;
		
		// A null or empty path hides the button with INVISIBLE, which keeps its space, unlike the
		// GONE set in the constructor.
		if(photoURL != null && !photoURL.equals("")){		
			btn_Picture.setVisibility(View.VISIBLE);
			btn_Picture.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(DishItem.this.view.getContext(), DishActivity.class);
					
		    		Bundle bundle = new Bundle();
		    		
		    		bundle.putString(DishRes_KEY, restautantName);
					bundle.putString(DishName_KEY, dishName);
					// The stored value is appended to a fixed base, so a photoURL of "a.jpg"
					// yields that base followed by "a.jpg".
					bundle.putString(DishPhotoUrl_KEY, "http://menu-host.example/" + photoURL);
					bundle.putString(DishPrice_KEY, price);
					bundle.putString(DishDes_KEY, dishDesc);
					bundle.putString(DishId_KEY ,dishId);
		           
		    		intent.putExtras(bundle);
		    		
		    		DishItem.this.view.getContext().startActivity(intent);
				}
			});
		}
		else{
			btn_Picture.setVisibility(View.INVISIBLE);
		}
	}
	
	public String getPhotoURL() {
		return photoURL;
	}
		
	public void setPrice(String price) {
		this.price = price;
		tv_price.setText(price);
	}
	
	public String getPrice() {
		return price;
	}

	public String getDishDesc() {
		return dishDesc;
	}

	public void setDishDesc(String dishDesc) {
		this.dishDesc = dishDesc;
	}
	
	public String getRestaurantId() {
		return restaurantId;
	}

	public void setRestaurantId(String restaurantId) {
		this.restaurantId = restaurantId;
	}

	public String getRestautantName() {
		return restautantName;
	}

	public void setRestautantName(String restautantName) {
		this.restautantName = restautantName;
	}

	/**
	 * inflate with this as root returns this view, so the first child is the top element of the
	 * inflated layout, and that element gets the background.
	 */
	public void setBgColor(int bgColor) {
		((LinearLayout)view).getChildAt(0).setBackgroundColor(bgColor);
	}
	
}
