/*
 * Per-item order note with an "Item n" label, a remark box and a container of SideDishItem options
 * that callers fill and read back by index.
 */
package com.cyveria.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvaza.R;

public class DishComment extends LinearLayout {
	
	private TextView tv_itemNo;	
	private int itemNumber;
	
	public LinearLayout dish_options;

	private String remark;
	
	View view;
	
	public DishComment(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		view = ( (LayoutInflater)(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)) ).
				inflate(R.layout.dish_item_comment, this);
		dish_options = (LinearLayout) view.findViewById(R.id.side_dish_options);
	}
	
	public DishComment(Context context){
		super(context);
		view = ( (LayoutInflater)(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)) ).
				inflate(R.layout.dish_item_comment, this);
		dish_options = (LinearLayout) view.findViewById(R.id.side_dish_options);
	}
	
	public int getDishOptionCount(){
		return dish_options.getChildCount(); 
	}
	
	/**
	 * The cast assumes each child of the options container is a SideDishItem, as added by
	 * addDishOptions. An index outside 0 to count-1 yields null.
	 */
	public SideDishItem getDishOptionAt(int index){
		return (SideDishItem)dish_options.getChildAt(index);
	}
	
	public void setItemNumber(int itemNumber) {
		this.itemNumber = itemNumber;
		// Looks the label up on every call, so 3 shows as "Item 3".
		tv_itemNo = (TextView)view.findViewById(R.id.tv_item_no);
		tv_itemNo.setText("Item "+itemNumber);
	}
	
	public int getItemNumber() {
		return itemNumber;
	}

	public void addDishOptions(SideDishItem sidedish) {
		
		dish_options.addView(sidedish);
	}

	/**
	 * Returns the last value given to setRemark, not text typed into the box afterward.
	 */
	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
		
		EditText et_remark = (EditText) view.findViewById(R.id.et_remark);
		et_remark.setText(remark);
	}

}
