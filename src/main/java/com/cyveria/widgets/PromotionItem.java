/*
 * Shows one promotion row from the promotion_item layout. The name, description and logo setters
 * write straight into their child views, looking each up by id on every call. The promotion and
 * restaurant ids are only stored for callers.
 */
package com.cyveria.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvaza.R;

public class PromotionItem extends LinearLayout {

	/**
	 * These are colour resource ids, not colour values, so they go to setBackgroundRes rather than
	 * to a colour setter.
	 */
	public final static int BACKGROUND_COLOR_EVEN = R.color.color_application_background;
	public final static int BACKGROUND_COLOR_ODD = R.color.color_application_background_hilight_gray;

	private String promotionId;
	private String promotionName;
	private String restaurantId;
	private String description;
	private Bitmap restaurantLogo;

	View view;

	public PromotionItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// inflate attaches the layout to this row and returns the row, so view is the row itself.
		view = inflater.inflate(R.layout.promotion_item, this);
	}

	public PromotionItem(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.promotion_item, this);
	}

	public String getPromotionId() {
		return promotionId;
	}

	public void setPromotionId(String promotionId) {
		this.promotionId = promotionId;
	}

	public String getPromotionName() {
		return promotionName;
	}

	public void setPromotionName(String promotionName) {
		this.promotionName = promotionName;
		TextView tv_promotion_name = (TextView) view
				.findViewById(R.id.tv_promotion_name);
		tv_promotion_name.setText(promotionName);
	}

	public String getRestaurantId() {
		return restaurantId;
	}

	public void setRestaurantId(String restaurantId) {
		this.restaurantId = restaurantId;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
		TextView tv_description = (TextView) view
				.findViewById(R.id.tv_promotion_details);
		tv_description.setText(description);
	}

	public Bitmap getRestaurantLogo() {
		return restaurantLogo;
	}

	/**
	 * A null bitmap clears the image, and the stored bitmap becomes null too.
	 */
	public void setRestaurantLogo(Bitmap restaurantLogo) {
		this.restaurantLogo = restaurantLogo;
		ImageView img_logo = (ImageView) view
				.findViewById(R.id.img_restaurant_logo);
		img_logo.setImageBitmap(restaurantLogo);
	}
	
	/**
	 * Exposes the logo view so a loader can fill it directly. An image put there this way is not
	 * recorded, so getRestaurantLogo keeps returning whatever setRestaurantLogo last stored.
	 */
	public ImageView getLogoThumb(){
		return (ImageView) view
				.findViewById(R.id.img_restaurant_logo);
	}
	
	/**
	 * Colours the inner item_body layout rather than the row itself, and does not record the id.
	 */
	public void setBackgroundRes(int res) {
		LinearLayout l = (LinearLayout)view.findViewById(R.id.item_body);
        l.setBackgroundResource(res);
	}

}
