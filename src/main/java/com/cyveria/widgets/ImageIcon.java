/*
 * Clickable button showing a drawable above a one-line label, plus a key string that callers can
 * attach to identify the icon.
 */
package com.cyveria.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.valvaza.R;

public class ImageIcon extends LinearLayout {

	private Drawable iconImage;
	private String iconText;
	
	View view;
	
	private Button btn_icon;
	
	private String key;
	
	public ImageIcon(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// inflate with this as root returns this LinearLayout, so the cast holds.
		view = (LinearLayout) ((LayoutInflater)(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))).
				inflate(R.layout.icon_view, this);
		
		btn_icon = (Button) view.findViewById(R.id.btn_icon);
		btn_icon.setClickable(true);
	}
	
	public ImageIcon(Context context){
		super(context);
		
		view = (LinearLayout) ((LayoutInflater)(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))).
				inflate(R.layout.icon_view, this);
		
		btn_icon = (Button) view.findViewById(R.id.btn_icon);
		btn_icon.setClickable(true);
	}

	public void setIconImage(Drawable iconImage) {
		this.iconImage = iconImage;
		// setCompoundDrawables does not assign bounds, so the drawable must already have them or
		// it will not appear. Passing null removes the top image.
		btn_icon.setCompoundDrawables(null, iconImage, null, null);
	}

	public Drawable getIconImage() {
		return iconImage;
	}
	
	public void setIconText(String iconText) {
		this.iconText = iconText;
		btn_icon.setText(iconText);
		// Keeps long labels from wrapping onto a second line.
		btn_icon.setSingleLine();
	}

	public String getIconText() {
		return iconText;
	}
	
	/**
	 * Stored only; the key is never displayed.
	 */
	public void setKey(String key) {
		this.key = key;
	}
	
	public String getKey() {
		return key;
	}
}
