// Covers the ordering and profile rules: cart rows, time checks, minimart limit, step 2 checks, final totals, profile checks.
package com.valvaza;

import static com.valvaza.OrderTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.cyveria.widgets.OrderItem;
import com.valvaza.client.OrderingData;
import com.valvaza.client.OrderingDataRow;
import com.valvaza.server.DishData;
import com.valvaza.server.RestaurantAvailableTime;
import com.valvaza.server.RestaurantPromotion;
import com.valvaza.server.SideDishGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	@Before
	public void reset() {
		new OrderTest().reset();
	}

	/**
	 * padThai starts with two options commented "no egg", one per unit, because row builds one
	 * option for each unit of quantity.
	 */
	@Test
	public void cartRowsMergeEditDeleteByUidAndClear() {
		OrderingDataRow padThai = row("201", 2, 120, "no egg"), tea = row("204", 1, 45, "");
		OrderingData.AddRow(padThai);
		OrderingData.AddRow(tea);
		// A second row for dish 201 merges into padThai rather than adding an entry. The quantity
		// goes from 2 to 3, the price becomes the newer 130, and the new option is appended at
		// index 2 after the two existing ones.
		OrderingData.AddRow(row("201", 1, 130, "hot"));
		assertEquals(2, OrderingData.getSize());
		assertEquals(3, padThai.getQuantity());
		assertEquals(130, padThai.getPrice(), 0);
		assertEquals("hot", padThai.getOptions().get(2).getComment());

		// editRow finds the row by dish id and replaces its quantity and options outright. The
		// single remaining option, at index 0, now reads "mild".
		OrderingData.editRow(row("201", 1, 120, "mild"));
		assertEquals(1, padThai.getQuantity());
		assertEquals("mild", padThai.getOptions().get(0).getComment());
		// An edit for a dish id that no row has changes nothing.
		OrderingData.editRow(row("999", 5, 1, ""));
		assertEquals(Arrays.asList("201", "204"), dishIds());

		// The edited row has dish id 201 but uid 1, which is tea's uid. Tea is the row that goes,
		// so deleteRow matches by uid, not by dish id.
		padThai.setUid(0);
		tea.setUid(1);
		OrderingDataRow edited = row("201", 1, 120, "");
		edited.setUid(1);
		OrderingData.deleteRow(edited);
		assertEquals(Arrays.asList("201"), dishIds());

		// These values are all set before clearAllData so the asserts below can show which ones it
		// resets.
		OrderingData.setTotalPrice(300);
		OrderingData.setDeliveryCharge(40);
		OrderingData.setVipDiscountFixed(100);
		OrderingData.setRemark("Ring twice");
		OrderCartStep1.promotionList.add(new RestaurantPromotion.PromotionDish());
		OrderingData.clearAllData();
		assertEquals(0, OrderingData.getSize());
		assertEquals(0, OrderingData.getTotalPrice() + OrderingData.getDeliveryCharge() + OrderingData.getVipDiscountFixed(), 0);
		assertTrue(OrderCartStep1.promotionList.isEmpty());
		// The remark is not cleared with the rows, totals and promotions.
		assertEquals("Ring twice", OrderingData.getRemark());
	}

	@Test
	public void rowTimeCheckWindowEdgesWeekdayAndDishHours() {
		// Brings up the backend, as Host.startApp does; the rows below are checked directly rather
		// than through a screen.
		backend.Backend.start();
		OrderingDataRow breakfast = onTuesdays(new DishData(103)), padThai = onTuesdays(new DishData(201));
		// The restaurant window is 10.00-22.00, yet 10:00 itself is refused and 10:01 accepted.
		// Breakfast dish 103 is also refused from 11:30, so its own hours cut the window short.
		assertFalse(fine(breakfast, TUESDAY, 10, 0));
		assertTrue(fine(breakfast, TUESDAY, 10, 1));
		assertTrue(fine(breakfast, TUESDAY, 11, 29));
		assertFalse(fine(breakfast, TUESDAY, 11, 30));
		// The next weekday is refused because only Tuesday is listed.
		assertFalse(fine(breakfast, TUESDAY + 1, 10, 1));
		// Dish 201 runs to the restaurant's close, and 22:00 is refused on the minute.
		assertTrue(fine(padThai, TUESDAY, 21, 59));
		assertFalse(fine(padThai, TUESDAY, 22, 0));
	}

	@Test
	public void dishScreenTimeCheckServiceHoursWeekdayAndDishHours() {
		login("demo@example.com", "demo123");
		openDish(MINIMART, "7", "701");
		// The minimart dish warns at 10:29 and 22:31 but accepts 22:30 exactly.
		assertTrue(warns(TUESDAY, 10, 29));
		assertTrue(warns(TUESDAY, 22, 31));
		assertFalse(warns(TUESDAY, 22, 30));
		openDish(THAI, "3", "301");
		// Dish 301 is refused on Sunday and accepted on Monday at the same hour, so a weekday rule
		// applies.
		assertTrue(warns(Calendar.SUNDAY, 12, 0));
		assertFalse(warns(Calendar.MONDAY, 12, 0));
		openDish(THAI, "2", "205");
		at(TUESDAY, 12, 0);
		click(Host.current, R.id.btn_add_to_ordering);
		// Accepts the dialog this add raises; the cart then holds dishes 205, 701 and 301.
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("205", "701", "301"), dishIds());
	}

	@Test
	public void minimartQuantityLimitedByStockLeft() {
		login("demo@example.com", "demo123");
		// The spinner offers as many quantities as stock left: 3, then 1 after adding 2, then 0
		// after adding 1 more.
		assertEquals(3, quantities(openDish(MINIMART, "7", "702")));
		add(MINIMART, "7", "702", 2);
		assertEquals(1, quantities(openDish(MINIMART, "7", "702")));
		add(MINIMART, "7", "702", 1);
		DishOrdering soldOut = openDish(MINIMART, "7", "702");
		assertEquals(0, quantities(soldOut));
		// Adding from the sold-out screen leaves the cart row at the 3 already ordered.
		click(soldOut, R.id.btn_add_to_ordering);
		assertEquals(3, OrderingData.getOrderRows().get(0).getQuantity());
		main.getTabHost().setCurrentTabByTag("tab_order");
		OrderCartStep1.result.findViewById(R.id.btn_edit_order).performClick();
		all(OrderCartStep1.result, OrderItem.class).get(0).getOrderItemChild(0).findViewById(R.id.btn_edit_item).performClick();
		Host.settle();
		// Editing the existing row offers 3 again, so the row's own quantity counts back into what
		// can be chosen.
		assertEquals(3, quantities((DishOrdering) Host.current));
		// A non-minimart dish gets the full 30 choices.
		assertEquals(30, quantities(openDish(THAI, "2", "201")));
	}

	@Test
	public void step2DeliveryTimeAndDateCheckThenDrinks() {
		login("demo@example.com", "demo123");
		add(MINIMART, "7", "701", 1);
		next();
		View warning = OrderCartStep2.result.findViewById(R.id.warning);
		deliverAt(-1, 12, 30);
		assertTrue(warning.isShown());
		// 10:29 and 22:31 warn while 10:30 does not, matching the minimart limits seen on the dish
		// screen.
		deliverAt(1, 10, 29);
		assertTrue(warning.isShown());
		deliverAt(1, 10, 30);
		assertFalse(warning.isShown());
		deliverAt(1, 22, 31);
		assertTrue(warning.isShown());
		// Going on with a bad time brings up the timeError alert, which is declined so the step
		// stays open.
		OrderCartStep2.result.findViewById(R.id.btn_next_step).performClick();
		Host.settle();
		assertTrue(alertText().contains(warning.getContext().getString(R.string.timeError)));
		answer(DialogInterface.BUTTON_NEGATIVE);

		add(THAI, "2", "205", 1);
		next();
		// With Thai dish 205 added, 19:00 now warns although the minimart hours alone allow it.
		deliverAt(1, 19, 0);
		assertTrue(warning.isShown());
		deliverAt(1, 12, 30);
		assertFalse(warning.isShown());
		OrderCartStep2.result.findViewById(R.id.btn_next_step).performClick();
		Host.settle();
		// Answering yes to the question that follows leads to the menu tab, where the mini mart is
		// listed.
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("tab_menu", main.getTabHost().getCurrentTabTag());
		assertTrue(Host.screen(Host.tabs.get("tab_menu")).contains("Corner Mini Mart"));
	}

	@Test
	public void finalStepGroupsDeliveryDiscountsTotalsAndRefusesUnder100() {
		login("demo@example.com", "demo123");
		add(CHINESE, "1", "104", 2);
		add(THAI, "2", "204", 1);
		toFinalStep();
		// The summary is cart plus delivery plus discount: 365 + 80 - 50 = 395.
		assertEquals(Arrays.asList("฿  365.0", "฿  80.0", "฿  -50.0", "฿  395.0"), totals());

		back();
		all(OrderCartStep2.result.findViewById(R.id.address), RadioButton.class).get(1).performClick();
		OrderCartStep2.result.findViewById(R.id.rad_free100).performClick();
		goOn();
		// The second address with rad_free100 gives 365 + 100 - 150 = 315.
		assertEquals(Arrays.asList("฿  365.0", "฿  100.0", "฿  -150.0", "฿  315.0"), totals());

		back();
		OrderCartStep2.result.findViewById(R.id.rad_free_dilivery).performClick();
		goOn();
		assertEquals("฿  215.0", totals().get(3));

		back();
		back();
		OrderCartStep1.result.findViewById(R.id.btn_edit_order).performClick();
		all(OrderCartStep1.result, OrderItem.class).get(1).getOrderItemChild(0).findViewById(R.id.btn_delete_item).performClick();
		next();
		goOn();
		// Only tea is left: 45 + 0 - 100 = -55. The send is refused below 100 and the row stays in
		// the cart.
		assertEquals(Arrays.asList("฿  45.0", "฿  0.0", "฿  -100.0", "฿  -55.0"), totals());
		OrderCartFinalStep.result.findViewById(R.id.btn_send_order).performClick();
		Host.settle();
		assertTrue(alertText().contains("You have to order at least 100 baht."));
		assertEquals(1, OrderingData.getSize());
	}

	@Test
	public void thirtyPercentVoucherTakesThirtyPercentOfTheCartOnTheFirstPass() {
		login("demo@example.com", "demo123");
		add(CHINESE, "1", "104", 1);
		next();
		deliverAt(1, 12, 30);
		OrderCartStep2.result.findViewById(R.id.rad_discount).performClick();
		goOn();
		// Declines the drinks question so the final step opens.
		answer(DialogInterface.BUTTON_NEGATIVE);
		// From the earlier test, two of dish 104 come to 365 - 45 = 320, so one costs 160, and 30%
		// of 160 is 48.
		assertEquals("฿  -48.0", text(R.id.tv_discount));
	}

	@Test
	public void profileChecksRefuseEachBadField() {
		login("demo@example.com", "demo123");
		Host.tabs.get("tab_home").findViewById(R.id.btn_edit_profile).performClick();
		Host.settle();
		EditUserInfo edit = (EditUserInfo) Host.current;
		// 41 characters, one over the 40 allowed.
		String tooLong = "0123456789012345678901234567890123456789x";
		assertTrue(refused(edit, 0, "").contains("First name can't be blank"));
		assertTrue(refused(edit, 1, "").contains("Last name can't be blank"));
		assertTrue(refused(edit, 2, "").contains("Email can't be blank"));
		assertTrue(refused(edit, 2, "demo@example").contains("Email is invalid."));
		// Only the confirmation differs from the password "secret1".
		assertTrue(refused(edit, 5, "secret2").contains("does not match"));
		assertTrue(refused(edit, 4, "12345").contains("at least 6 characters"));
		assertTrue(refused(edit, 4, tooLong).contains("maximum of 40 characters"));
		assertTrue(refused(edit, 3, "").contains("Mobile cannot be blank!"));
		// The screen stays open after every refusal, so no save went through.
		assertFalse(edit.isFinishing());
	}

	// ---- helpers ----

	static OrderingDataRow row(String dishId, int quantity, float price, String remark) {
		// Each unit gets its own option carrying the same remark, so the option count equals the
		// quantity.
		OrderingDataRow row = new OrderingDataRow();
		row.setDishId(dishId);
		row.setQuantity(quantity);
		row.setPrice(price);
		for (int i = 0; i < quantity; i++) {
			SideDishGroup item = new SideDishGroup();
			item.setComment(remark);
			row.addOptions(item);
		}
		return row;
	}

	/** A row of the dish at a restaurant open 10.00-22.00 on Tuesdays only. */
	static OrderingDataRow onTuesdays(DishData dish) {
		// The day is stored as the Calendar weekday number in text form, and the hours as "HH.MM"
		// strings.
		RestaurantAvailableTime open = new RestaurantAvailableTime();
		open.setDay_of_week(String.valueOf(TUESDAY));
		open.setFrom("10.00");
		open.setTill("22.00");
		OrderingDataRow row = new OrderingDataRow();
		row.setDishDetail(dish);
		row.setResTimes(new ArrayList<RestaurantAvailableTime>(Arrays.asList(open)));
		return row;
	}

	static boolean fine(OrderingDataRow row, int day, int hour, int minute) {
		// Sets the clock first, since isTimeFine reads the current time.
		at(day, hour, minute);
		return row.isTimeFine();
	}

	/** Taps add on the dish screen at that time; true if the time warning came up (then cancelled). */
	static boolean warns(int day, int hour, int minute) {
		at(day, hour, minute);
		click(Host.current, R.id.btn_add_to_ordering);
		boolean warned = alertText().contains(Host.current.getString(R.string.orderDishTimeWarning));
		// Declining returns to the dish screen so the next call can tap add again.
		if (warned) answer(DialogInterface.BUTTON_NEGATIVE);
		return warned;
	}

	static int quantities(DishOrdering dish) {
		// The number of choices, not the one selected, stands for how many units may be ordered.
		return ((Spinner) dish.findViewById(R.id.spn_quantity)).getCount();
	}

	static void back() {
		// The key goes to the order tab's activity, and settle then lets Host close whatever
		// finished and resume the one beneath.
		Host.tabs.get("tab_order").dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Host.settle();
	}

	/** Step 2's next, once the drinks question has been answered. */
	static void goOn() {
		OrderCartStep2.result.findViewById(R.id.btn_next_step).performClick();
		Host.settle();
	}

	static java.util.List<String> totals() {
		// The list order is cart total, delivery, discount, summary, which the asserts above index
		// into.
		return Arrays.asList(text(R.id.tv_cart_total_value), text(R.id.tv_delivery_charge), text(R.id.tv_discount),
				text(R.id.tv_summary_price));
	}

	/**
	 * The order of PROFILE matches the field indexes that refused takes and its values array.
	 */
	static final int[] PROFILE = {R.id.et_firstname, R.id.et_lastname, R.id.et_email, R.id.et_mobile_number, R.id.et_password,
			R.id.et_confirm};

	/** Fills the profile form with good values but one (a password goes in both of its fields), taps save, returns the alert. */
	static String refused(EditUserInfo edit, int field, String value) {
		String[] values = {"Somchai", "Jaidee", "demo@example.com", "0812345678", "secret1", "secret1"};
		values[field] = value;
		// Field 4 sets the confirmation too, so length checks are not masked by a mismatch.
		if (field == 4) values[5] = value;
		for (int i = 0; i < PROFILE.length; i++) type(edit, PROFILE[i], values[i]);
		click(edit, R.id.btn_save);
		String text = alertText();
		// Dismissed so it does not stay shown over the form for the next call.
		alert().dismiss();
		return text;
	}
}
