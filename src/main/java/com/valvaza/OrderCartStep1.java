package com.valvaza;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvaza.client.OrderingData;
import com.valvaza.client.OrderingDataRow;
import com.valvaza.client.ReturnButtonFlowController;
import com.valvaza.server.RestaurantPromotion;
import com.cyveria.widgets.OrderItem;
import com.cyveria.widgets.OrderItemChild;

import java.util.ArrayList;
import java.util.List;

/**
 * First step of the order cart: the cart's rows grouped by restaurant, with an edit mode whose
 * panels edit or delete a row. Views are static so the static loaders can reach them.
 */
public class OrderCartStep1 extends Fragment {

	static View result;
	static LinearLayout order_items;
	static TextView tv_item_count, tv_total;
	/**
	 * Children of the current list, whose edit panels the edit button shows and hides.
	 */
	static ArrayList<OrderItemChild> order_children = new ArrayList<OrderItemChild>();
	/**
	 * This is static, so it survives rebuilding the list and recreating the fragment.
	 * loadOrderingData reopens the panels while it is set.
	 */
	static boolean edit_mode = false;

	public static List<RestaurantPromotion.PromotionDish> promotionList = new ArrayList<RestaurantPromotion.PromotionDish>();

	Button btn_edit, btn_next_step;

	@Override
	public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedIndtanceState) {
		result = inflator.inflate(R.layout.your_order_cart_step1, container, false);
		order_items = (LinearLayout) result.findViewById(R.id.order_items);
		tv_item_count = (TextView) result.findViewById(R.id.tv_order_item_count);
		tv_total = (TextView) result.findViewById(R.id.tv_cart_total_value);

		btn_edit = (Button) result.findViewById(R.id.btn_edit_order);
		btn_edit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (edit_mode) {
					setToNormalMode();
				} else {
					edit_mode = true;
					for (int i = 0; i < order_children.size(); i++) {
						order_children.get(i).showEditerPaner();
					}
				}
			}
		});

		btn_next_step = (Button) result.findViewById(R.id.btn_next_step);
		btn_next_step.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// With an empty cart, Next does nothing.
				if (OrderingData.getOrderRows().size() > 0) {
					OrderCart.openOrderStep(1);
				}
			}
		});

		return result;
	}

	/**
	 * Rebuilds the list from the cart. Neighbouring rows of one restaurant share a group (the rows
	 * come sorted by restaurant), and each row's uid becomes its index so a child can point back to
	 * it. Returns quietly before the view exists: a tab change may come before the cart is created.
	 */
	public static void loadOrderingData() {
		if (result == null) return;
		ReturnButtonFlowController.setCurrentStep(ReturnButtonFlowController.PAGE_ORDERSTEP1);

		ArrayList<OrderingDataRow> rows = OrderingData.getOrderRows();
		order_items.removeAllViews();
		order_children.clear();

		int count = 0;
		float total = 0;
		OrderItem order_item = null;
		for (int i = 0; i < rows.size(); i++) {
			final OrderingDataRow row = rows.get(i);
			// Uids are reassigned on every load, so deleting a row renumbers every row after it.
			row.setUid(i);
			// A group changes only where the restaurant changes. For example, rows of restaurants
			// A, A, B, A give three groups: A, B, A.
			if (order_item == null || !row.getRestaurantId().equals(order_item.getRestaurantId())) {
				order_item = new OrderItem(result.getContext());
				order_item.setRestaurantId(row.getRestaurantId());
				order_item.setRestaurantName(row.getRestaurantName());
				order_items.addView(order_item);
			}

			OrderItemChild order_child = new OrderItemChild(result.getContext());
			order_child.setOrderName(row.getDishName());
			order_child.setOrderQuantity(String.valueOf(row.getQuantity()));
			// The line shows quantity times unit price. For example, 2 × 45.5 shows "91.0".
			order_child.setOrderPrice(String.valueOf(row.getQuantity() * row.getPrice()));
			order_child.setDataRowIndex(i);

			order_child.findViewById(R.id.btn_edit_item).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(result.getContext(), DishOrdering.class);
					intent.putExtra("edit", true);
					// The dish id must parse as an int, or this throws NumberFormatException.
					intent.putExtra(DishOrdering.DISH_ORDER, Integer.parseInt(row.getDishId()));
					intent.putExtra("quantity", row.getQuantity());
					result.getContext().startActivity(intent);
				}
			});
			order_child.findViewById(R.id.btn_delete_item).setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					OrderingData.deleteRow(row);
					// The whole list is rebuilt, which also renumbers the remaining rows' uids and
					// indexes.
					loadOrderingData();
				}
			});
			// A rebuild while in edit mode keeps the new rows' panels open.
			if (edit_mode) {
				order_child.showEditerPaner();
			}
			order_children.add(order_child);
			order_item.addOrderItemChild(order_child);

			// count sums quantities, not rows. For example, 2 of one dish and 1 of another show 3.
			count += row.getQuantity();
			total += row.getQuantity() * row.getPrice();
		}

		tv_item_count.setText(result.getContext().getString(R.string.cart_item_count, count));
		OrderingData.setTotalPrice(total);
		// This is Float's string form after two spaces. For example, 91 shows "฿  91.0".
		tv_total.setText("฿  " + total);
	}

	/**
	 * Leaves edit mode and hides every row's edit panel.
	 */
	public static void setToNormalMode() {
		edit_mode = false;
		for (int i = 0; i < order_children.size(); i++) {
			order_children.get(i).hideEdditerPanel();
		}
	}
}
