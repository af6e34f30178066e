/*
 * Order screen for one dish. It downloads the dish in the background and fills the labels, then
 * asks for the restaurant to size the quantity spinner and to build one comment row per unit, each
 * with a remark field and one spinner per side-dish group. Submitting reads those rows back into
 * an OrderingDataRow and adds it to, or replaces it in, the shared OrderingData cart, after a time
 * check the user can override in a warning dialog. In edit mode, the cart row's saved options and
 * remarks prefill the rows, and Cancel deletes that row.
 */
package com.valvaza;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.valvaza.client.CurrentUserData;
import com.valvaza.client.OrderingData;
import com.valvaza.client.OrderingDataRow;
import com.valvaza.server.DishData;
import com.valvaza.server.DishTimeAvailable;
import com.valvaza.server.RestaurantAvailableTime;
import com.valvaza.server.RestaurantData;
import com.valvaza.server.SideDish;
import com.valvaza.server.SideDishGroup;
import com.cyveria.widgets.DishComment;
import com.cyveria.widgets.SideDishItem;

import java.util.ArrayList;
import java.util.List;

public class DishOrdering extends BaseActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener{
	private String TAG = "FBP";
	/**
	 * The comment rows of this instance of the screen.
	 */
	private LinearLayout dish_comment_items;
	
	private Spinner spn_quantity;
	private Button btn_add_order;
	private Context context;
	
	private String dish_id;
	private String dish_name;
	private String restaurant_id;
	private String restaurant_name;
	private String dishDesc;
	private float dishPrice;
	
	/**
	 * Intent extra key for the dish id, read as an int; DishActivity puts it there.
	 */
	public static String DISH_ORDER = "dish_order";
	/**
	 * Number of comment rows to build and the spinner item to select; taken from the quantity
	 * extra, default 1.
	 */
	private int quantity = 0;
	
	/**
	 * Downloaded dish, set by setDishDataToComponent. The time check, row building and getOrder
	 * all read it, so they need the download to have finished.
	 */
	private DishData data;
	
	private LinearLayout edit;
	private Button editBtn,cancleBtn;
	
	private boolean editMode = false;
	/**
	 * Side-dish groups of the cart row being edited, one group per unit and in order. Null outside
	 * edit mode or when no cart row has this dish id.
	 */
	private ArrayList<SideDishGroup> options = null; 
	private static ArrayList<SideDish> sidedishes;	
	/**
	 * Set from the close extra. When true, a successful add returns RESULT_OK so the caller can
	 * finish too.
	 */
	private boolean closePrevious = false;
	private int dishId;
	/**
	 * Uid of the cart row being edited, so Cancel removes that row.
	 */
	private int editUid;
	
	private String maxSize = "30";
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before downloadDishData, which hands it to the task for its progress dialog.
		context = this;
		setContentView(R.layout.menu_dish_ordering);
		Intent in = getIntent();
		// A missing extra gives id 0, which still passes downloadDishData's non-negative check.
		dishId = in.getIntExtra(DISH_ORDER,0);
		closePrevious = in.getBooleanExtra("close", false);
		editMode = in.getBooleanExtra("edit", false);
		quantity = in.getIntExtra("quantity",1);

		// The download is asynchronous, so the views below are found before any dish data arrives.
		downloadDishData(dishId);
		dish_comment_items = (LinearLayout) findViewById(R.id.dish_item_comments);

		btn_add_order = (Button) findViewById(R.id.btn_add_to_ordering);
		btn_add_order.setOnClickListener(this);
		initEditMode();
	}
	
	private void initEditMode(){
		Log.d("FBP", "edit "+editMode);
		if(editMode) {
			edit = (LinearLayout)findViewById(R.id.layoutEditMode);
			edit.setVisibility(edit.VISIBLE);
			
			btn_add_order.setVisibility(btn_add_order.GONE);
			editBtn = (Button)findViewById(R.id.btn_update);
			editBtn.setOnClickListener(this);
			
			cancleBtn = (Button)findViewById(R.id.btn_cancel);
			cancleBtn.setOnClickListener(this);
			
			ArrayList<OrderingDataRow> rows = OrderingData.getOrderRows();
			// Scans every cart row. Groups with nothing available get their empty option, and if
			// several rows share this dish id, the last one supplies options and editUid.
			for (int i = 0; i < rows.size(); i++) {
				OrderingDataRow row = rows.get(i);
				try{
				for (int j = 0; j < row.getOptions().size(); j++) {
					if(row.getOptions().get(j).getAmountAvailable() == 0) row.getOptions().get(j).setEmptyOption();
				}
				}
				catch(Exception e){
					Log.d("FBP ORDER", "OrderingDataRow is null ");
					
				}
				if (dishId == Integer.valueOf(row.getDishId())) {
					options = row.getOptions();
					editUid = row.getUid();
				}
			}
		}
	}
	
	/**
	 * Checks the order time from OrderingData in three stages. First a fixed 10:30 to 22:30
	 * window, then the entered restaurant's hours for the order's weekday, then the dish's own
	 * hours, where an empty list allows any time. Minutes at boundary hours compare strictly: a
	 * restaurant slot from 10:00 to 14:00 accepts 10:01 through 13:59, but not 10:00.
	 */
	private boolean dishTimeAvaliable() {
		OrderingData.printTimeOrder();
		// check fbp time
		int fbpTimeHStart = 10;
		int fbpTimeMStart = 30;
		int fbpTimeHStop = 22;
		int fbpTimeMStop = 30;
		
		boolean result = false;

		// Rejects 10:29 and 22:31. 10:30 and 22:30 pass because the minute tests are strict.
		if ((OrderingData.getHourOrder() < fbpTimeHStart || OrderingData.getHourOrder() > fbpTimeHStop)
				|| (OrderingData.getHourOrder() == fbpTimeHStart && OrderingData.getMinutOrder() < fbpTimeMStart)
				|| (OrderingData.getHourOrder() == fbpTimeHStop && OrderingData.getMinutOrder() > fbpTimeMStop)){
			return false;
		}

		Log.i("FBP", "--------finish check fbp time ------------");
		// check restaurant provide delivery
		for (int i1 = 0; i1 < CurrentUserData.getEnterRestaurant().size(); i1++) {
			RestaurantData res = CurrentUserData.getEnterRestaurant().get(i1);
			if (res.getId().equals(restaurant_id)) {
				for (int j = 0; j < res.getTimeAvaliable().size(); j++) {
					RestaurantAvailableTime resTime = res.getTimeAvaliable().get(j);

					// day_of_week is a string that must parse as an integer. Only slots for the
					// order's weekday count.
					if (Integer.valueOf(resTime.getDay_of_week()) != OrderingData.getDayOfWeekOrder())
						continue;

					if (resTime.getFrom_hour() < OrderingData.getHourOrder()
							&& resTime.getTill_hour() > OrderingData.getHourOrder()) {
						result = true;
					} else if (resTime.getFrom_hour() == OrderingData.getHourOrder()
							&& OrderingData.getMinutOrder() > resTime.getFrom_minut()) {
						result = true;

					} else if (resTime.getTill_hour() == OrderingData.getHourOrder()
							&& OrderingData.getMinutOrder() < resTime.getTill_minut()) {

						result = true;
					}

					if (result)
						break;
				}

				Log.i("FBP", "--------finish res fbp time ------------ ");
				if (result) {
					if (data.getTimeAvailable().size() == 0)
						return true;
					// check dish time
					for (int k = 0; k < data.getTimeAvailable().size(); k++) {
						DishTimeAvailable dishTime = data.getTimeAvailable().get(k);
						Log.d("FBP", "dishTime start = "+dishTime.getFrom_hour()+":"+dishTime.getFrom_minut()+" stop "+dishTime.getTill_hour()+":"+dishTime.getTill_minut());
						if (OrderingData.getHourOrder() > dishTime.getFrom_hour()
								&& OrderingData.getHourOrder() < dishTime.getTill_hour())
							return true;
						else if (OrderingData.getHourOrder() == dishTime.getFrom_hour()
								&& OrderingData.getMinutOrder() > dishTime.getFrom_minut())
							return true;
						else if (OrderingData.getHourOrder() == dishTime.getTill_hour()
								&& OrderingData.getMinutOrder() < dishTime.getTill_minut())
							return true;
					}

				} else {
					return false;
				}
			}
		}

		return false;
	}

	/**
	 * Warns that the dish is outside its hours. OK still submits, as an edit when editMode is
	 * true; Cancel only closes the dialog.
	 */
	private void popupAlertTime(final boolean editMode){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage( getString(R.string.orderDishTimeWarning))
		.setTitle("Warning!")
		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				if(editMode) editOrders(getOrder());
				else addOrders(getOrder());
			}
		})
		.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				
			}
		});
		
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Builds a new cart row from the downloaded dish fields and the screen. It takes the spinner
	 * quantity, then one SideDishGroup per comment row in display order, holding the remark plus
	 * the chosen id, name and position of each side-dish spinner. Restaurant times come from the
	 * first entered restaurant whose id matches.
	 */
	private OrderingDataRow getOrder(){
		OrderingDataRow row = new OrderingDataRow();
		row.setDishId(dish_id);
		row.setRestaurantId(restaurant_id);
		row.setRestaurantName(restaurant_name);
		row.setDishDetails(dishDesc);
		row.setDishName(dish_name);
		row.setPrice(dishPrice);
		// onClick only gets here once createStringArray's restaurant lookup has filled the spinner.
		row.setQuantity(Integer.valueOf(spn_quantity.getSelectedItem().toString()));
		Log.e("FBP", "------ Quantity order " + Integer.valueOf(spn_quantity.getSelectedItem().toString()));
		
		for (int i = 0; i < dish_comment_items.getChildCount(); i++) {

			DishComment comm = (DishComment) dish_comment_items.getChildAt(i);
			Log.i("FBP", "--------------------------------------------------");

			EditText et_remark = (EditText) comm.findViewById(R.id.et_remark);
			LinearLayout sidedish_options = (LinearLayout) comm.findViewById(R.id.side_dish_options);
			SideDishGroup options = new SideDishGroup();
			
			options.setComment(et_remark.getText().toString());
			Log.v("FBP", "----- comment "+et_remark.getText().toString());
			
			if (sidedish_options.getChildCount() > 0) 
			{
				for (int j = 0; j < sidedish_options.getChildCount(); j++) 
				{
					SideDishItem sd = (SideDishItem) sidedish_options.getChildAt(j);
					Spinner sp = (Spinner) sd.findViewById(R.id.spn_side_dish);
					SideDish option = new SideDish();
					option.setIdSelected(sd.getOptionIdAt(sp.getSelectedItemPosition()));
					option.setName(sd.getOptionNameAt(sp.getSelectedItemPosition()));
					option.setSelectedAt(sp.getSelectedItemPosition());
					
					Log.d(TAG, "option select "+sd.getOptionNameAt(sp.getSelectedItemPosition())+" "+sd.getOptionIdAt(sp.getSelectedItemPosition()) + " name "+sp.getSelectedItemPosition());
					options.addOption(option);
				}
			}
									
			row.addOptions(options);
		}
		
		row.setDishDetail(data);

		for (int i = 0; i <  CurrentUserData.getEnterRestaurant().size(); i++) {
			if(restaurant_id.equals(CurrentUserData.getEnterRestaurant().get(i).getId())){
				row.setResTimes(CurrentUserData.getEnterRestaurant().get(i).getTimeAvaliable());
				break;
			}
		}
		
		return row;
	}
	
	/**
	 * Starts the background load only for non-negative ids. A negative id leaves the screen
	 * unfilled, with no spinner to submit from.
	 */
	public void downloadDishData(int dish_id) {
		if(dish_id >= 0) {
			DownloadDishDataTask task = new DownloadDishDataTask();
			task.setContext(context);
			task.execute(dish_id);
		}
		
	}

	/**
	 * Shows a spinner-style progress dialog and builds DishData from the id off the UI thread.
	 * With sender left at its initial 0, equal to SENDER_ODERING, it then passes the result to
	 * setDishDataToComponent before dismissing the dialog.
	 */
	public class DownloadDishDataTask extends AsyncTask<Integer, Void, Void> {
    	
		private Context context;
		DishData data;
		ProgressDialog progress;
		public int sender=0;
		public int SENDER_ODERING=0;
		public int SENDER_EDITING=1;
		
        public void setContext(Context c) {
        	context = c;
        }
                
		@Override
        protected void onPreExecute() {
			progress = new ProgressDialog(context);
    		progress.setMessage("Please wait ...");
	        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER); 
	        progress.show();
			
		}
        
		@Override
        protected Void doInBackground(Integer... params) {
			data = new DishData(params[0]);
            return null;
		}
        
        @Override
        protected void onPostExecute(final Void unused) {
        	
        	if(sender== SENDER_ODERING){
				setDishDataToComponent(data);
        	}
        	
    	    if(progress.isShowing()){
    	        progress.dismiss();
    	    }
        }
    }

	/**
	 * Called from onPostExecute. Stores the dish and its fields for getOrder and the time check,
	 * fills the labels, then starts the restaurant lookup that builds the quantity spinner.
	 */
	public void setDishDataToComponent(DishData data) {
		this.data = data;
		
		dish_id = String.valueOf(data.getDishId());
		dish_name = data.getDishName();
		restaurant_id = String.valueOf(data.getRestaurantId());
		restaurant_name = data.getRestaurantName();
		dishDesc = data.getDescription();
		dishPrice = data.getDishPrice();
		
		
		TextView header = (TextView) findViewById(R.id.header);
		header.setText(data.getCuisineName());

		TextView tv_dish_name = (TextView) findViewById(R.id.tv_dish_name);
		tv_dish_name.setText(dish_name);

		TextView tv_restaurant_name = (TextView) findViewById(R.id.tv_restaurant_name);
		tv_restaurant_name.setText(restaurant_name);

		TextView tv_dish_description = (TextView) findViewById(R.id.tv_dish_details);
		tv_dish_description.setText(dishDesc);

		TextView price = (TextView) findViewById(R.id.tv_dish_price);
		price.setText("" + dishPrice);

		createStringArray(data);
		// Records the restaurant in CurrentUserData's entered list, which the time check and
		// getOrder search by id.
		CurrentUserData.addEnterRestaurantById(restaurant_id);
		
}
	
	private void clearDishComment() {
		dish_comment_items.removeAllViews();
	}

	public void addDishComment(DishComment comment) {
		dish_comment_items.addView(comment);
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
	
	/**
	 * Brings the comment rows to selected_qty without losing typed input. Growing appends fresh
	 * rows numbered after the last (2 rows to 5 adds rows 3, 4 and 5). Shrinking drops rows from
	 * the end (3 to 1 removes rows 2 and 3). An equal count rebuilds every row through
	 * addDisPlayComment with the saved edit values.
	 */
	private void disPlayCommnet(int selected_qty){
		Log.d("FBP", "------- === "+selected_qty);
		if(dish_comment_items.getChildCount() < selected_qty ){
			int numAdd = selected_qty - dish_comment_items.getChildCount();
			int num = dish_comment_items.getChildCount();
			
			for(int iq = 0; iq < numAdd ; iq++){
				DishComment comment = new DishComment(context);
				ArrayList<SideDishGroup> option_groups = data.getOptionsGroups();
				for(int i = 0; i < option_groups.size(); i ++) 
				{
					SideDishGroup g = option_groups.get(i);
					SideDishItem sidedish = new SideDishItem(this);
					// A group with nothing available whose first option id is non-zero gets its
					// empty option; groups whose first option id is already 0 are left as they
					// are.
					if(g.getAmountAvailable() == 0 && g.getOptionAt(0).getId() != 0) g.setEmptyOption();
					sidedish.setSideDishNo(g.getName());
					sidedish.setOptions(g.getOptions());
					comment.addDishOptions(sidedish);
				}
				num++;
				comment.setItemNumber(num);
				addDishComment(comment);
			}
		}
		else if(dish_comment_items.getChildCount() > selected_qty){
			int count = dish_comment_items.getChildCount() - selected_qty;
			dish_comment_items.removeViews(selected_qty, count);
		}
		else{
			addDisPlayComment(selected_qty);
		}
	}
	
	/**
	 * Clears the list and rebuilds all selected_qty rows, numbered from 1. Row iq is prefilled
	 * from the edit-mode group at the same index, so only the first options.size() rows get saved
	 * values.
	 */
	private void addDisPlayComment(int selected_qty){
		clearDishComment();
		for(int iq = 0; iq < selected_qty ; iq++){
			DishComment comment = new DishComment(context);
			ArrayList<SideDishGroup> option_groups = data.getOptionsGroups();
			for(int i = 0; i < option_groups.size(); i ++) 
			{
				SideDishGroup g = option_groups.get(i);
				SideDishItem sidedish = new SideDishItem(this);
				if(g.getAmountAvailable() == 0 && g.getOptionAt(0).getId() != 0) g.setEmptyOption();
				sidedish.setSideDishNo(g.getName());
				sidedish.setOptions(g.getOptions());
				loadOption(sidedish,iq,i);
				comment.addDishOptions(sidedish);
			}
			
			comment.setItemNumber(iq+1);
			loadComment(comment,iq);
			addDishComment(comment);
		}
	}
	
	/**
	 * Selects, in this side-dish spinner, every option whose id is among the saved options of
	 * group id (the comment row index). With several matches, the last selection stays.
	 */
	private void loadOption(SideDishItem sidedishe,int id, int select) {
		if(options == null || id >= options.size()) return;
		
		ArrayList<SideDish> sideDishs = options.get(id).getOptions();
		
		for(int i = 0; i < sidedishe.getOptions().size(); i++){
			for(int j = 0; j < sideDishs.size(); j++){
				if(sidedishe.getOptions().get(i).getId() == sideDishs.get(j).getId()){
					sidedishe.selectItemAt(i);
				}
			}
		}
		
	}

	/**
	 * Restores the saved remark of row id; rows beyond the saved groups are left as built.
	 */
	private void loadComment(DishComment comment,int id){
		if(options == null || id >= options.size()) return;
		
		comment.setRemark(options.get(id).getComment());
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Spinner items are the strings 1 to maxSize, so the text parses straight into the row
		// count.
		Object item = parent.getItemAtPosition(position);
		int selected_qty = Integer.valueOf(item.toString());
		disPlayCommnet(selected_qty);
	}

	/**
	 * Adds the row to the cart, switches the main window to tab 1 at order step 0, and reloads the
	 * cart list before finishing. RESULT_OK is set only when the caller asked to be closed;
	 * DishActivity finishes on it.
	 */
	private void addOrders(OrderingDataRow row){
		Log.d("FBP", "-------add row Q ---"+row.getQuantity()+"----- "+closePrevious);
		OrderingData.AddRow(row);
		MainWindows.openTaragetTab(1);
		OrderCart.openOrderStep(0);
		OrderCartStep1.loadOrderingData();
		OrderCartStep1.setToNormalMode();
		
		if(closePrevious){
			Intent i = new Intent();
			setResult(RESULT_OK, i);
		}
		
		finish();
	}
	
	/**
	 * Same as addOrders, but replaces the matching cart row through editRow and never sets a
	 * result.
	 */
	private void editOrders(OrderingDataRow row){
		Log.d("FBP", "-------edit row Q ---"+row.getQuantity());
		OrderingData.editRow(row);
		MainWindows.openTaragetTab(1);
		OrderCart.openOrderStep(0);
		OrderCartStep1.loadOrderingData();
		OrderCartStep1.setToNormalMode();
		finish();
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}

	@Override
	public void onClick(View v) {
		// No quantity can be read until the restaurant lookup has filled the spinner, nor while the
		// minimart's stock left is all in the cart.
		if (spn_quantity == null || spn_quantity.getSelectedItem() == null) return;
		if (v == btn_add_order) {
			Log.d(TAG, " ----- add click -----");
			// Outside the allowed hours, the dialog lets the user add anyway or back out.
			if(dishTimeAvaliable()) addOrders(getOrder());
			else popupAlertTime(false);
		} else if (v == editBtn) {
			Log.d(TAG, " ----- edit click -----");
			if(dishTimeAvaliable()) editOrders(getOrder());
			else popupAlertTime(true);
		} else if (v == cancleBtn) {
			if (editMode) {
				// In edit mode, Cancel removes the cart row being edited, matched by its uid.
				OrderingDataRow row = getOrder();
				row.setUid(editUid);
				OrderingData.deleteRow(row);
				OrderCartStep1.loadOrderingData();
			}
			finish();
		}
		
	}
	
	/**
	 * Asks DishData for its restaurant. On success it computes the spinner limit, then on the UI
	 * thread installs the quantity adapter, selects quantity, builds the rows and attaches the
	 * listener last.
	 */
	private void createStringArray(DishData data){
		
		data.getRestaurant(new DishData.IDishDataGetRestaurant()
		{
			@Override
			public void onSuccess(RestaurantData result) {
				final List<String> list = new ArrayList<String>();
				if(result.getIsMinimart().equals("1")){
					// Minimarts are capped at the lower of the stock and 30, and each cart row
					// holding this dish subtracts its quantity in turn. For example, stock 12 with
					// rows of 3 and 4 leaves 5, and a result of 0 or less gives an empty spinner.
					maxSize = String.valueOf(Math.min(30, data.getDishStockInt()));
					
					for(int i = 0 ; i < OrderingData.rows.size();i++){
						if(OrderingData.rows.get(i).getDishDetail().getDishId() == data.getDishId()){
							int maxSizeInt = Integer.parseInt(maxSize);
							maxSizeInt = maxSizeInt - OrderingData.rows.get(i).getQuantity();
							
							if(editMode){
								// In edit mode the limit is reset to the larger of the stock and
								// the row's quantity, capped at 30, since the row's own quantity is
								// being replaced.
								maxSizeInt = Math.min(30, Math.max(data.getDishStockInt(), OrderingData.rows.get(i).getQuantity()));
							}
							
							// Edit-mode example: stock 12 with the row at 20 gives 20; stock 40
							// gives 30.
							maxSize = String.valueOf(maxSizeInt);
						}
							
					}
				}
				else {
					maxSize = "30";
				}
				
				// Offers 1 to maxSize as strings, which onItemSelected and getOrder parse back.
				for(int i  = 1 ; i <= Integer.valueOf(maxSize); i++){
					list.add(String.valueOf(i));
				}
				
				final String[] stringArray = list.toArray(new String[list.size()]);
				
				spn_quantity = (Spinner) findViewById(R.id.spn_quantity);
				runOnUiThread(new Runnable()
				{
					@Override
					public void run() {
						ArrayAdapter<String> quantity_adapter = new ArrayAdapter<String>(
								DishOrdering.this.context,
								android.R.layout.simple_spinner_item,
								stringArray);
						quantity_adapter
								.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spn_quantity.setAdapter(quantity_adapter);
						// Index quantity-1 selects the item equal to quantity, so quantity 3
						// selects "3". The rows are built before the listener is attached.
						spn_quantity.setSelection(quantity-1);
						addDisPlayComment(quantity);
						spn_quantity.setOnItemSelectedListener(DishOrdering.this);
					}
				});
			}
		});
	}
}
