/*
 * Shows one numbered side-dish choice as a spinner over a list of SideDish options and remembers
 * the last pick. setOptions must run first: it copies the option names into an array and installs
 * the inner adapter. It also attaches a listener that records the chosen option's id, name and
 * position whenever the spinner selection changes. Until a selection event arrives, the selected
 * id and index stay 0 and the name stays empty. The index helpers read the same list, so they
 * throw on a null list before setOptions.
 */
package com.cyveria.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.valvaza.R;
import com.valvaza.server.SideDish;

import java.util.ArrayList;

public class SideDishItem extends LinearLayout {
	private String sideDishNo;
	private String sidedishName;
	/**
	 * Shared with the inner adapter, which reads names and prices straight from this list. It must
	 * therefore stay in step with the adapter's name array.
	 */
	private ArrayList<SideDish> options;
	
	View view;
	private TextView tv_sidedish_no;
	private Spinner spn_sidedish;
	
	/**
	 * Zero and the empty string are what callers see before any selection event.
	 */
	private	int selected_id = 0;
	private int selected_index = 0;
	private String selected_name = "";
	
	private String[] option_names;
	
	private Context context;
		
	public SideDishItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.side_dish, this);
		tv_sidedish_no = (TextView) view.findViewById(R.id.tv_side_dish_no);
		spn_sidedish = (Spinner) view.findViewById(R.id.spn_side_dish);
	}

	public SideDishItem(Context context) {
		super(context);
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.side_dish, this);
		tv_sidedish_no = (TextView) view.findViewById(R.id.tv_side_dish_no);
		spn_sidedish = (Spinner) view.findViewById(R.id.spn_side_dish);
	}
	
	public void setSideDishNo(String sideDishNo) {
		this.sideDishNo = sideDishNo;
		tv_sidedish_no.setText(sideDishNo);
	}
	
	public String getSideDishNo(){
		return sideDishNo;
	}

	public String getSidedishName() {
		return sidedishName;
	}

	public void setSidedishName(String sidedishName) {
		this.sidedishName = sidedishName;
	}

	public ArrayList<SideDish> getOptions() {
		return options;
	}
	
	/**
	 * Out-of-range indexes fall back to the first entry: with 3 options, index 5 selects position
	 * 0. The true argument animates the change.
	 */
	public void selectItemAt(int index) {
		if (index < spn_sidedish.getCount()) {
			spn_sidedish.setSelection(index, true);
		} else {
			spn_sidedish.setSelection(0, true);
		}
	}

	/**
	 * A null list throws at size(). An empty list gives a spinner with no entries and leaves the
	 * selected values at their defaults.
	 */
	public void setOptions(final ArrayList<SideDish> options) {
		this.options = options;
		option_names = new String[options.size()];
		
		for(int i = 0; i < option_names.length; i++){
			option_names[i] = options.get(i).getName();
		}
		
		spn_sidedish.setAdapter(new SpinerAdaptater(context, R.layout.option_spinner, option_names));
		spn_sidedish.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Position indexes the same list the names were copied from, so position 2 yields
				// the id and name of options.get(2).
				setSelectedId(options.get(position).getId());
				setSelectedName(options.get(position).getName());
				setSelectedIndex(position);
			}

			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
			
		});
	}
	
	/**
	 * Non-static inner adapter: its views take names and prices from the enclosing row's options
	 * list. getItem and getCount use the name array it was given, and both come from the same
	 * setOptions call.
	 */
	public class SpinerAdaptater extends BaseAdapter implements SpinnerAdapter{
		
		private Context context;
		private String[] objects;

		public SpinerAdaptater(Context context, int resource, String[] objects){
			this.objects = objects;
			this.context = context;
		}
		
		/**
		 * Closed-spinner view showing only the name, in black, from option_spinner_default; a new
		 * view is inflated on every call.
		 */
		public View getView(int position, View cnvtView, ViewGroup prnt)
		{
			
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View mySpinner = inflater.inflate(R.layout.option_spinner_default, prnt, false);
			TextView main_text = (TextView) mySpinner.findViewById(R.id.textView_text);
			main_text.setText(options.get(position).getName());
			main_text.setTextColor(Color.BLACK);
			return mySpinner;
		}
		
		/**
		 * The id is just the position, so the id the listener receives matches the index.
		 */
		public long getItemId(int position){
			return position;
		}

	    public Object getItem(int position){
	      return objects[position];
	    }

	    public int getCount() {
	      return objects.length;
	    }

	    /**
	     * Open-list row from option_spinner with the name and price in black, and the third label
	     * recoloured to match.
	     */
	    public View getDropDownView(int position, View cnvtView, ViewGroup prnt){
	    		LayoutInflater inflater = (LayoutInflater) context
	    				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    		View mySpinner = inflater.inflate(R.layout.option_spinner, prnt, false);
	    		TextView main_text = (TextView) mySpinner.findViewById(R.id.textView_optionSpinner_name);
	    		main_text.setText(options.get(position).getName());
	    		TextView subSpinner = (TextView) mySpinner.findViewById(R.id.textView_optionSpinner_price);
	    		subSpinner.setText(options.get(position).getPrice());
	    		TextView baht = (TextView) mySpinner.findViewById(R.id.textView_optionSpinner_baht);
	    		main_text.setTextColor(Color.BLACK);
	    		subSpinner.setTextColor(Color.BLACK);
	    		baht.setTextColor(Color.BLACK);
	    		return mySpinner;
	    }
	   
	}
	
	/**
	 * No bounds check: an index at or beyond the option count throws IndexOutOfBoundsException.
	 */
	public int getOptionIdAt(int selectedIndex) {
		return options.get(selectedIndex).getId();
	}
	
	public String getOptionNameAt(int selecedIndex) {
		return options.get(selecedIndex).getName();
	}
	
	/**
	 * Unlike selectItemAt, this passes the index unchecked and without animation.
	 */
	public void setOptionSelectedAt(int index) {
		spn_sidedish.setSelection(index);
	}

	public int getSelectedId() {
		return selected_id;
	}

	public void setSelectedId(int selected_id) {
		this.selected_id = selected_id;
	}

	public int getSelectedIndex() {
		return selected_index;
	}

	public void setSelectedIndex(int selected_index) {
		this.selected_index = selected_index;
	}

	public String getSelectedName() {
		return selected_name;
	}

	public void setSelectedName(String selected_name) {
		this.selected_name = selected_name;
	}
	
}
