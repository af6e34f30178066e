/*
 * Shows the final order review. `loadData` groups the cart rows by restaurant, adds one widget per
 * group and a "Free dish" group for promotion dishes, then works out the amount, delivery charge,
 * discounts and total, storing them in `OrderingData`. The send button reads the total stored by
 * the last `loadData` call, so the view must be created and loaded before sending. When the total
 * is at least 100, it records the chosen pay method and remark and sends the order through
 * `OrderMessenger`.
 */
package com.valvaza;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valvaza.client.CurrentUserData;
import com.valvaza.client.OrderingData;
import com.valvaza.client.OrderingDataGroup;
import com.valvaza.client.OrderingDataRow;
import com.valvaza.client.ReturnButtonFlowController;
import com.valvaza.messenger.OrderMessenger;
import com.valvaza.server.RestaurantPromotion;
import com.cyveria.widgets.OrderItem;
import com.cyveria.widgets.OrderItemChild;

import java.util.ArrayList;
import java.util.List;

public class OrderCartFinalStep extends Fragment {
	/**
	 * Root view of the latest instance; the static `loadData` resolves every widget through it.
	 */
	static View result;

	private RadioGroup payMethod;
	private static EditText remark;
	private Button btn_send_order;
	static LinearLayout order_items;

	/**
	 * Must be non-null when `loadData` runs, since its size is checked whenever the cart has rows.
	 */
	public static List<RestaurantPromotion.PromotionDish> promotionDish;

	AlertDialog.Builder builder;

	public View onCreateView(LayoutInflater inflator, ViewGroup container,
			Bundle savedIndtanceState) {

		result = inflator
				.inflate(R.layout.your_order_cart_final_step, container, false);

		order_items = (LinearLayout) result.findViewById(R.id.order_items);

		payMethod = (RadioGroup) result.findViewById(R.id.payMethod);

		remark = (EditText) result.findViewById(R.id.remark);
		btn_send_order = (Button) result.findViewById(R.id.btn_send_order);

		btn_send_order.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The limit compares the total after delivery and discounts, so discounts can push
				// an order below 100.
				if (OrderingData.getTotalPrice() >= 100) {
					int id = payMethod.getCheckedRadioButtonId();
					View radioButton = payMethod.findViewById(id);
					// The pay method is stored as the checked button's position in the group, not
					// as its view id.
					int radioId = payMethod.indexOfChild(radioButton);
					OrderingData.setPayMethod(radioId);
					OrderingData.setRemark(remark.getText().toString());

					OrderMessenger messenger = new OrderMessenger(result
							.getContext());
					messenger.sendCurrentOrderingData();
				} else {
					createAleart("Error!!", "You have to order at least 100 baht.");
				}
			}
		});

		return result;
	}

	public static void loadData() {
		ReturnButtonFlowController.setCurrentStep(ReturnButtonFlowController.PAGE_ORDERSTEP3);
		
		// Get current ordering data
		ArrayList<OrderingDataRow> rows = OrderingData.getOrderRows();

		// Group the rows by restaurant and push them into the view
		ArrayList<OrderingDataGroup> data_group = new ArrayList<OrderingDataGroup>();
		float total_amount = 0;
		OrderingDataGroup dg = new OrderingDataGroup();

		// Loop through all item
		if (rows.size() > 0) {
			for (int i = 0; i < rows.size(); i++) {

				// Only consecutive rows are merged: for rows from restaurants A, A, B, A this
				// makes three groups, A, B and A.
				if (!rows.get(i).getRestaurantId().equals(dg.getRestaurantId())) {
					// On the first row there is no earlier group to save yet.
					if (i > 0) {
						// Check for save previous data
						data_group.add(dg);
						dg = new OrderingDataGroup();
					}
					dg.setRestaurantId(rows.get(i).getRestaurantId());
					dg.setRestaurantName(rows.get(i).getRestaurantName());
				}

				// Each row's uid becomes its position in the cart, and each child widget carries
				// it back as the data-row index.
				rows.get(i).setUid(i);
				dg.addRow(rows.get(i));

			}
			// Save last group.
			data_group.add(dg);

			order_items.removeAllViews();
			for (int m = 0; m < data_group.size(); m++) {
				// Add view to layout
				OrderItem order_item = new OrderItem(result.getContext());
				order_item.setRestaurantId(data_group.get(m).getRestaurantId());
				order_item.setRestaurantName(data_group.get(m)
						.getRestaurantName());

				ArrayList<OrderingDataRow> order_rows = data_group.get(m)
						.getDataRows();

				for (int n = 0; n < order_rows.size(); n++) {
					OrderItemChild order_child = new OrderItemChild(
							result.getContext());
					order_child.setOrderName(order_rows.get(n).getDishName());
					order_child.setOrderQuantity(String.valueOf(order_rows.get(
							n).getQuantity()));
					float price = order_rows.get(n).getPrice();
					// Line price is quantity times unit price; 3 at 45.5 is shown as "136.5" and
					// adds 136.5 to `total_amount`.
					order_child
							.setOrderPrice(String.valueOf(order_rows.get(n)
									.getQuantity() * price));
					order_child.setDataRowIndex(order_rows.get(n).getUid());
					total_amount += Float.valueOf(order_rows.get(n)
							.getQuantity() * price);
					order_item.addOrderItemChild(order_child);
				}

				// add already set order child data
				order_items.addView(order_item);
			}

			List<OrderItemChild> orderChilder = new ArrayList<OrderItemChild>();

			// Promotion dishes are merged by name into zero-priced children, counted once per
			// occurrence; for names Soup, Tea, Soup this gives Soup with quantity 2 and Tea with
			// quantity 1.
			if (promotionDish.size() > 0) {
				OrderItemChild orderChild = new OrderItemChild(
						result.getContext());
				orderChild.setOrderName(promotionDish.get(0).getDishName());
				orderChild.setOrderQuantity("1");
				orderChild.setOrderPrice("0");
				// Every free child gets data-row index 1, not a cart position.
				orderChild.setDataRowIndex(1);
				orderChilder.add(orderChild);
				Boolean exist = false;

				for (int l = 1; l < promotionDish.size(); l++) {
					exist = false;
					for (int k = 0; k < orderChilder.size(); k++) {
						if (orderChilder.get(k).getOrderName()
								.equals(promotionDish.get(l).getDishName())) {
							exist = true;
							int quantity = Integer.parseInt(orderChilder.get(k)
									.getOrderQuantity()) + 1;
							orderChilder.get(k).setOrderQuantity(
									String.valueOf(quantity));
						}
					}
					if (!exist) {
						OrderItemChild orderCh = new OrderItemChild(
								result.getContext());
						orderCh.setOrderName(promotionDish.get(l)
								.getDishName());
						orderCh.setOrderQuantity("1");
						orderCh.setOrderPrice("0");
						orderCh.setDataRowIndex(1);
						orderChilder.add(orderCh);
					}
				}

				OrderItem orderItem = new OrderItem(result.getContext());
				// The free dishes appear under their own group with id "1" and the title "Free
				// dish".
				orderItem.setRestaurantId("1");
				orderItem.setRestaurantName("Free dish");

				for (int i = 0; i < orderChilder.size(); i++) {
					orderItem.addOrderItemChild(orderChilder.get(i));
				}
				order_items.addView(orderItem);

			}

			OrderingData.setAmoutPrice(total_amount);
			int main_index = CurrentUserData.getMainAddressIndex();

			// When `DELIVERY_USED` is set no delivery is charged; otherwise the main address's
			// price is charged once per group, so 2 groups at 30 come to 60.
			if (OrderCartStep2.DELIVERY_USED) {
				OrderingData.setDeliveryCharge(0);
			} else {
				// With no saved addresses the delivery charge keeps whatever value `OrderingData`
				// already held.
				if (CurrentUserData.getAddresses().size() > 0) {
					OrderingData.setDeliveryCharge(CurrentUserData
							.getAddresses().get(main_index).getDeliveryPrice()
							* data_group.size());
				}
			}

			// Total equals amount plus delivery minus the promo, fixed VIP, percent VIP and
			// restaurant discounts, each taken as an amount already worked out.
			float total = OrderingData.getAmoutPrice()
					+ OrderingData.getDeliveryCharge();
			total -= OrderingData.getPromoDiscount();
			total -= OrderingData.getVipDiscountFixed();
			total -= OrderingData.getVipDiscountPercent();
			total -= OrderingData.getRestaurantDiscount();
			OrderingData.setTotalPrice(total);

			remark.setText(OrderingData.getRemark());

			// set Summary:
			TextView tv_total_value = (TextView) result
					.findViewById(R.id.tv_cart_total_value);
			tv_total_value.setText("฿  " + OrderingData.getAmoutPrice());

			TextView tv_delivery_price = (TextView) result
					.findViewById(R.id.tv_delivery_charge);
			tv_delivery_price.setText("฿  " + OrderingData.getDeliveryCharge());

			TextView tv_discount = (TextView) result
					.findViewById(R.id.tv_discount);
			// The same four discounts are summed for display; for example 20 + 0 + 10 + 5 is shown
			// as "฿  -35.0".
			float discount = OrderingData.getVipDiscountFixed()
					+ OrderingData.getVipDiscountPercent()
					+ OrderingData.getPromoDiscount()
					+ OrderingData.getRestaurantDiscount();
			Log.d("FBP", "Discount is promotion " + String.valueOf(discount));
			tv_discount.setText("฿  -" + discount);

			TextView tv_total = (TextView) result
					.findViewById(R.id.tv_summary_price);
			// The total is stored again from the same terms, so the value shown matches the one
			// the send button checks.
			OrderingData.setTotalPrice(OrderingData.getAmoutPrice()
					+ OrderingData.getDeliveryCharge() - discount);
			tv_total.setText(String.valueOf("฿  "
					+ OrderingData.getTotalPrice()));

		}
	}

	/**
	 * Shows a simple alert with an OK button that only closes it; it needs the fragment to be
	 * attached for `getActivity`.
	 */
	private void createAleart(String title, String message) {
		builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setNegativeButton("OK",
				null);

		AlertDialog alert = builder.create();
		alert.show();
	}

}
