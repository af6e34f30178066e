/*
 * Array adapter for spinners that shows each array element as text in R.layout.text_item. The
 * closed view gets black text, and drop-down rows get black text on white. Both view methods reuse
 * a recycled row through a Holder kept in the view tag, so the TextView is looked up only once per
 * inflated row.
 */
package com.valvaza.util;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valvaza.R;

public class CustomArrayAdapter<T> extends ArrayAdapter<T> {
	LayoutInflater mInflater;
	T[] object;
	public CustomArrayAdapter(Context context, T[] objects) {
		super(context, android.R.layout.simple_spinner_item, objects);
		this.object = objects;
        mInflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Log.d("Array adapter lenght", "= " + object.length);
	}
	  @Override
	    public View getDropDownView(int position, View convertView, ViewGroup parent) {
	        Holder holder = null;

	        if (convertView == null) {
	            holder = new Holder();

	            convertView = mInflater.inflate(R.layout.text_item, parent,
	                    false);

	            holder.textView = (TextView) convertView.findViewById(R.id.text);
	            convertView.setTag(holder);
	        } else {
	            holder = (Holder) convertView.getTag();
	        }

	        
	        TextView text = holder.textView;
	        // Elements must be CharSequence at runtime; any other type T throws ClassCastException
	        // here.
	        text.setText((CharSequence) object[position]);
	        text.setTextColor(Color.BLACK);
	        convertView.setBackgroundColor(Color.WHITE);
	        return convertView;
	    }
	  
	  @Override
	  public int getCount(){
		  // Counts the constructor's array directly, so the row count and the positions indexed in
		  // the view methods come from the same array.
		  return object.length;
	  }
	  
	  @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
		  Holder holder = null;

	        if (convertView == null) {
	            holder = new Holder();

	            convertView = mInflater.inflate(R.layout.text_item, parent,
	                    false);

	            holder.textView = (TextView) convertView.findViewById(R.id.text);
	            convertView.setTag(holder);
	        } else {
	            holder = (Holder) convertView.getTag();
	        }

	        
	        TextView text = holder.textView;
	        text.setText((CharSequence) object[position]);
	        text.setTextColor(Color.BLACK);
	        return convertView;
	    }
	    
	    /**
	     * Caches the row's TextView; it is set as the tag only when a row is first inflated.
	     */
	    class Holder {
	        TextView textView;

	    }
}
