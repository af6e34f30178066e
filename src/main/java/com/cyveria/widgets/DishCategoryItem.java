/*
 * Expandable menu category made of a header with the category name and dish count, above a list of
 * DishItem rows. Clicking the header flips the list between hidden and shown and switches the
 * indicator between "+" and "-". Only the Context constructor looks up the child views and wires
 * the click. The AttributeSet constructor only inflates the layout, so the setters rely on the
 * first constructor.
 */
package com.cyveria.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvaza.R;

public class DishCategoryItem extends LinearLayout{
	
	private String categoryId;
	private String categoryName;
	private String dishCount;
	private LinearLayout header;
	
	private LinearLayout dishItems;
	private TextView tv_categoryName;
	private TextView tv_dishcount;
	private TextView tv_expanded;
	
	/**
	 * Drawable resource ids for alternating header backgrounds, applied by setCategoryColor
	 * through setBackgroundResource.
	 */
	public static final int COLOR_ODD = R.drawable.header_category_green; 
	public static final int COLOE_EVEN = R.drawable.header_category_gray;
	
	private int CategoryColor;
	
	View view;
	
	public DishCategoryItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		view = ((LayoutInflater) (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))).
				inflate(R.layout.dish_category, this);		
	}
	
	public DishCategoryItem(Context context){
		super(context);
		view = ((LayoutInflater) (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))).
				inflate(R.layout.dish_category, this);	
		
		dishItems = (LinearLayout)view.findViewById(R.id.dish_items);
		
		// The list starts hidden, so the first header click expands it.
		dishItems.setVisibility(View.GONE);
		
		tv_categoryName = (TextView)view.findViewById(R.id.tv_category_name);
		tv_dishcount 	= (TextView)view.findViewById(R.id.tv_dish_count);	
		tv_expanded 	= (TextView)view.findViewById(R.id.tv_expanded);
		header 			= (LinearLayout)view.findViewById(R.id.category_header);		
		
		header.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Only GONE and VISIBLE are handled, so a list left INVISIBLE by other code
				// ignores clicks.
				if(dishItems.getVisibility() == View.GONE){
					dishItems.setVisibility(View.VISIBLE);
					tv_expanded.setText("-");
				}
				else if(dishItems.getVisibility() == View.VISIBLE){
					dishItems.setVisibility(View.GONE);
					tv_expanded.setText("+");
				}
				
			}
		});
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	
	public String getCategoryId() {
		return categoryId;
	}
	
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
		tv_categoryName.setText(categoryName);
	}
	
	public String getCategoryName() {
		return categoryName;
	}
	
	public void setDishCount(String dishCount) {
		this.dishCount = dishCount;
	}

	public String getDishCount() {
		return dishCount;
	}
	
	/**
	 * The label is recomputed from the container after each add, so the third dish shows "3".
	 * Calling setDishCount directly stores a value without updating the label.
	 */
	public void addDish(DishItem dish){
		dishItems.addView(dish);
		
		setDishCount(String.valueOf(dishItems.getChildCount()));
		tv_dishcount.setText(String.valueOf(getDishCount()));
		
	}

	public void setCategoryColor(int CategoryColor) {
		this.CategoryColor = CategoryColor;
		header.setBackgroundResource(CategoryColor);
	}

	public int getCategoryColor() {
		return CategoryColor;
	}
}
