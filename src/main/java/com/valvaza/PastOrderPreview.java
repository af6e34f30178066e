/*
 * Downloads the past order whose id is in Client.current_past_order_id, and the static
 * setDisplayPastOrder lays it out in views that onCreate stores in static fields. One
 * PastOrderGroup is built per restaurant group, with a child row per dish. When DishOrdering
 * confirms a reorder, onActivityResult closes the screen.
 */
package com.valvaza;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvaza.asynctask.DownloadPastOrderingByIdTask;
import com.valvaza.client.Client;
import com.valvaza.client.OrderingDataGroup;
import com.valvaza.client.OrderingDataRow;
import com.valvaza.server.PastOrderingByID;
import com.cyveria.widgets.PastOrderGroup;
import com.cyveria.widgets.PastOrderItemChilde;

import java.util.ArrayList;

/**
 * Shows the past order chosen in Client.current_past_order_id, one block per restaurant; each dish
 * row can be ordered again.
 */
public class PastOrderPreview extends BaseActivity {

	/**
	 * The activity itself, held statically so the static builder can create child views; each new
	 * instance replaces it in onCreate.
	 */
	private static Activity context;
	static LinearLayout pastorder_groups;
	static TextView tv_order_date;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.past_order_preview);
		context = this;
		pastorder_groups = (LinearLayout) findViewById(R.id.pastorder_groups);
		tv_order_date = (TextView) findViewById(R.id.tv_order_date);

		DownloadPastOrderingByIdTask task = new DownloadPastOrderingByIdTask();
		task.setContext(this);
		// The id is read once, at creation; changing the field later does not reload this screen.
		task.execute(Client.current_past_order_id);
	}

	public static void setDisplayPastOrder(PastOrderingByID pastorder) {
		// Clears the groups of an earlier delivery so a second call does not append to them.
		pastorder_groups.removeAllViews();
		ArrayList<OrderingDataGroup> groups = pastorder.getGroups();
		for (int i = 0; i < groups.size(); i++) {
			PastOrderGroup group = new PastOrderGroup(context);
			group.setRestaurantName(groups.get(i).getRestaurantName());
			group.setOrderedDate(groups.get(i).getPastOrderDate());
			// Overwritten for each group, so the header keeps the last group's date: with groups
			// dated A then B, it shows B.
			tv_order_date.setText(groups.get(i).getPastOrderDate());

			ArrayList<OrderingDataRow> rows = groups.get(i).getDataRows();
			for (int j = 0; j < rows.size(); j++) {
				// The row's button reorders the dish through DishOrdering with request code 1.
				PastOrderItemChilde child = new PastOrderItemChilde(context);
				// The index counts within its own group and starts again at 0 for the next group.
				child.setIndex(j);
				child.setDishId(Integer.parseInt(rows.get(j).getDishId()));
				child.setDishName(rows.get(j).getDishName());
				child.setOrderQuantity(rows.get(j).getQuantity());
				child.setItemPrice(rows.get(j).getPrice());
				child.setRestaurantName(rows.get(j).getRestaurantName());
				// Colours alternate from 0 in each group, so every group's first row is light
				// grey.
				if (j % 2 == 0)
					child.setBgColor(Color.LTGRAY);
				else
					child.setBgColor(Color.WHITE);
				group.addOrderChild(child);
			}
			pastorder_groups.addView(group);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// DishOrdering answers RESULT_OK once the dish is in the cart, which it then shows.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			finish();
		}
	}
}
