// Covers ordering a dish, the cart's three steps and sending, editing the profile and addresses.
package com.valvaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ViewAnimator;

import com.cyveria.widgets.DishComment;
import com.cyveria.widgets.DishItem;
import com.cyveria.widgets.ImageIcon;
import com.cyveria.widgets.OrderItem;
import com.cyveria.widgets.OrderItemChild;
import com.cyveria.widgets.RestaurantBanner;
import com.cyveria.widgets.SideDishItem;
import com.valvaza.client.Client;
import com.valvaza.client.CurrentUserData;
import com.valvaza.client.OrderingData;
import com.valvaza.client.OrderingDataRow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * These tests go through ordering a dish, the three cart steps, sending an order, and profile and
 * address editing. Results are checked both on screen and in the backend's responses. The static
 * helpers keep the main window in main, and RulesTest uses them too.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

	/**
	 * Tuesday at 12:30 is the time at which the restaurants and dishes ordered here are open.
	 */
	static final int TUESDAY = Calendar.TUESDAY;
	/**
	 * These keys are compared with ImageIcon.getKey in openDish to pick the cuisine.
	 */
	static final String THAI = "19", CHINESE = "15", MINIMART = "32";

	/**
	 * login sets this field, and openDish, the tests and RulesTest read it.
	 */
	static MainWindows main;

	/**
	 * The cart page, delivery flag, vouchers and remark are static, and the next test would
	 * inherit them. They are reset here together with the user.
	 */
	@Before
	public void reset() {
		Client.token_key = "";
		Client.main_windows_tab = 0;
		Menu.CURRENTPAGE = 0;
		OrderCart.CURRENTPAGE = 0;
		HomepageActivity.CURRENTPAGE = 0;
		HomepageActivity.promotionSelect = false;
		OrderCartStep2.DELIVERY_USED = false;
		OrderingData.setVoucherIds(new ArrayList<String>());
		OrderingData.setRemark("");
		CurrentUserData.clearUser();
	}

	@Test
	public void orderDishWithOptionsAndRemarkThenSameDishMerges() {
		login("demo@example.com", "demo123");
		DishOrdering dish = openDish(THAI, "2", "201");
		at(TUESDAY, 12, 30);
		quantity(dish, 2);
		// Quantity 2 gives two DishComment blocks, so each unit has its own options and remark.
		List<DishComment> items = all(dish.findViewById(R.id.dish_item_comments), DishComment.class);
		assertEquals(2, items.size());
		// Only the second unit is changed: position 2 in each of its two option spinners, plus a
		// remark.
		option(items.get(1), 0, 2);
		option(items.get(1), 1, 2);
		((EditText) items.get(1).findViewById(R.id.et_remark)).setText("No peanuts");
		click(dish, R.id.btn_add_to_ordering);
		assertTrue(dish.isFinishing());
		assertEquals("tab_order", main.getTabHost().getCurrentTabTag());
		// The cart groups the row under its restaurant and shows quantity, dish name and price.
		assertTrue(Host.texts(OrderCartStep1.result).contains("Baan Thai Kitchen\n2\nx\nPad Thai\n฿ 240.0"));
		OrderingDataRow row = OrderingData.rows.get(0);
		assertEquals("No peanuts", row.getOptions().get(1).getComment());
		assertEquals("Hot", row.getOptions().get(1).getOptionAt(0).getName());
		assertEquals(9, row.getOptions().get(1).getOptionAt(1).getId());

		// The same dish added again merges into the existing row. The same row object now has
		// quantity 3 and three option sets, one per unit.
		add(THAI, "2", "201", 1);
		assertEquals(1, OrderingData.rows.size());
		assertEquals(3, row.getQuantity());
		assertEquals(3, row.getOptions().size());
	}

	@Test
	public void cartStep1GroupsByRestaurantUpdatesAndDeletesRowsThenGoesOn() {
		login("demo@example.com", "demo123");
		add(CHINESE, "1", "101", 1);
		add(THAI, "2", "201", 1);
		add(THAI, "2", "204", 1);
		List<OrderItem> groups = all(OrderCartStep1.result, OrderItem.class);
		assertEquals("Baan Thai Kitchen", groups.get(0).getRestaurantName());
		assertEquals(2, groups.get(0).getOrderChildCount());
		assertEquals("Golden Dragon", groups.get(1).getRestaurantName());
		assertTrue(Host.texts(OrderCartStep1.result).contains("฿  255.0"));

		// In edit mode each row shows its edit panel with edit and delete buttons.
		OrderCartStep1.result.findViewById(R.id.btn_edit_order).performClick();
		OrderItemChild padThai = groups.get(0).getOrderItemChild(0);
		assertTrue(padThai.findViewById(R.id.edit_panel).isShown());
		padThai.findViewById(R.id.btn_edit_item).performClick();
		Host.settle();
		DishOrdering edit = (DishOrdering) Host.current;
		// When DishOrdering is opened for editing, the add button is hidden and the update button
		// is used instead.
		assertFalse(edit.findViewById(R.id.btn_add_to_ordering).isShown());
		at(TUESDAY, 12, 30);
		quantity(edit, 2);
		// The update changes the quantity of the edited row in place, so there are still three
		// rows.
		click(edit, R.id.btn_update);
		assertEquals(2, OrderingData.rows.get(0).getQuantity());
		assertEquals(3, OrderingData.rows.size());

		OrderCartStep1.result.findViewById(R.id.btn_edit_order).performClick();
		// This deletes the second dish of the Thai group, id 204, which leaves ids 201 and 101 and
		// a new total.
		all(OrderCartStep1.result, OrderItem.class).get(0).getOrderItemChild(1).findViewById(R.id.btn_delete_item).performClick();
		Host.settle();
		assertEquals(Arrays.asList("201", "101"), dishIds());
		assertTrue(Host.texts(OrderCartStep1.result).contains("฿  330.0"));
		next();
		// step() returning 1 means the cart's animator moved on to step 2.
		assertEquals(1, step());
	}

	@Test
	public void cancelInEditModeDeletesTheEditedRow() {
		login("demo@example.com", "demo123");
		add(THAI, "2", "201", 1);
		add(CHINESE, "1", "101", 1);
		OrderCartStep1.result.findViewById(R.id.btn_edit_order).performClick();
		// This edits the Chinese group's only dish. Cancel in edit mode removes that row instead
		// of keeping it.
		all(OrderCartStep1.result, OrderItem.class).get(1).getOrderItemChild(0).findViewById(R.id.btn_edit_item).performClick();
		Host.settle();
		click(Host.current, R.id.btn_cancel);
		assertEquals(Arrays.asList("201"), dishIds());
	}

	@Test
	public void cartStep2TimeAddressVouchersThenDrinksAndPromotion() {
		login("demo@example.com", "demo123");
		add(THAI, "2", "201", 2);
		next();
		View step2 = OrderCartStep2.result;
		// Delivery tomorrow at 23:00 shows the warning, and 12:30 hides it again.
		deliverAt(1, 23, 0);
		assertTrue(step2.findViewById(R.id.warning).isShown());
		deliverAt(1, 12, 30);
		assertFalse(step2.findViewById(R.id.warning).isShown());
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		// The chosen time is shown as an "EE MMM d" date followed by HH:mm, for example the date
		// of tomorrow plus " 12:30".
		assertEquals(new SimpleDateFormat("EE MMM d").format(tomorrow.getTime()) + " 12:30",
				((TextView) step2.findViewById(R.id.time)).getText().toString());

		// The address radio buttons start with the first one checked. Checking the second makes it
		// the main address, index 1.
		List<RadioButton> addresses = all(step2.findViewById(R.id.address), RadioButton.class);
		assertEquals("A", addresses.get(0).getText().toString());
		assertTrue(addresses.get(0).isChecked());
		addresses.get(1).performClick();
		assertEquals("88 Silom Road", addresses.get(1).getText().toString());
		assertEquals(1, CurrentUserData.getMainAddressIndex());

		// The vouchers are checkboxes, but only one can be chosen. Checking the 30% voucher
		// unchecks the other and replaces the id list.
		CheckBox v30 = (CheckBox) step2.findViewById(R.id.rad_discount), v100 = (CheckBox) step2.findViewById(R.id.rad_free100);
		assertEquals("30% discount : (2)", v30.getText().toString());
		v100.performClick();
		assertEquals(Arrays.asList("v100"), OrderingData.getVoucherIds());
		v30.performClick();
		assertFalse(v100.isChecked());
		assertEquals(Arrays.asList("v30"), OrderingData.getVoucherIds());

		// The next-step button asks whether to add a drink. Declining goes to the final step.
		step2.findViewById(R.id.btn_next_step).performClick();
		Host.settle();
		assertTrue(alertText().contains(step2.getContext().getString(R.string.askFordrink)));
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, step());
		// The promotion adds a free drink at ฿ 0, and the delivery charge for this address is 50.
		assertTrue(Host.texts(OrderCartFinalStep.result).contains("Free dish\n1\nx\nThai Iced Tea\n฿ 0"));
		assertEquals("฿  50.0", text(R.id.tv_delivery_charge));
	}

	@Test
	public void finalStepTotalsPayAndSendEmptiesCartAndListsOrder() throws Exception {
		signUpAndLogin();
		add(THAI, "2", "201", 2);
		add(CHINESE, "1", "104", 1);
		toFinalStep();
		// The summary is the cart total plus delivery minus the discount: 400 + 80 - 0 = 480.
		assertEquals("฿  400.0", text(R.id.tv_cart_total_value));
		assertEquals("฿  80.0", text(R.id.tv_delivery_charge));
		assertEquals("฿  -0.0", text(R.id.tv_discount));
		assertEquals("฿  480.0", text(R.id.tv_summary_price));

		OrderCartFinalStep.result.findViewById(R.id.pay_credit_card).performClick();
		((EditText) OrderCartFinalStep.result.findViewById(R.id.remark)).setText("Ring twice");
		OrderCartFinalStep.result.findViewById(R.id.btn_send_order).performClick();
		Host.settle();
		assertTrue(alertText().contains("Your order have been sent."));
		// The credit-card choice is stored as pay method 8.
		assertEquals(8, OrderingData.getPayMethodToBE());
		assertEquals("Ring twice", OrderingData.getRemark());
		// Sending empties the cart and returns the main window to the home tab.
		assertEquals(0, OrderingData.getSize());
		assertEquals("tab_home", main.getTabHost().getCurrentTabTag());
		// The sent order is listed in the backend's past orders, with its two restaurants joined
		// by a comma and the status Received.
		String past = server("get_past_orders?");
		assertTrue(past, past.contains("<restaurant_name>Baan Thai Kitchen, Golden Dragon</restaurant_name>"));
		assertTrue(past.contains("<status>Received</status>"));
	}

	@Test
	public void editProfileIsCheckedSavedAndShown() throws Exception {
		signUpAndLogin();
		Host.tabs.get("tab_home").findViewById(R.id.btn_edit_profile).performClick();
		Host.settle();
		EditUserInfo edit = (EditUserInfo) Host.current;
		assertEquals("Anong", ((EditText) edit.findViewById(R.id.et_firstname)).getText().toString());
		((Spinner) edit.findViewById(R.id.sp_name_title)).setSelection(3);
		type(edit, R.id.et_firstname, "Nina");
		// Two numbers separated by a comma are saved as the first and second mobile numbers.
		type(edit, R.id.et_mobile_number, "0811111111,0822222222");
		type(edit, R.id.et_password, "secret2");
		type(edit, R.id.et_confirm, "secret2");
		// An e-mail that another account already uses is rejected in an alert, and the screen
		// stays open.
		type(edit, R.id.et_email, "demo@example.com");
		click(edit, R.id.btn_save);
		assertTrue(alertText().contains("E-mail is already registered."));
		assertFalse(edit.isFinishing());

		// The user's own e-mail is accepted. Saving shows a "Success" toast, finishes the screen
		// and updates the welcome line.
		type(edit, R.id.et_email, CurrentUserData.getEmail());
		click(edit, R.id.btn_save);
		assertEquals("Success", ShadowToast.getTextOfLatestToast());
		assertTrue(edit.isFinishing());
		assertTrue(Host.screen(Host.tabs.get("tab_home")).contains("Welcome Ms. Nina"));
		// The backend's user record shows the title as id 4 for spinner position 3.
		String user = server("get_user?");
		assertTrue(user, user.contains("<title_id>4</title_id>") && user.contains("<first_name>Nina</first_name>"));
		assertTrue(user.contains("<mobile1>0811111111</mobile1>") && user.contains("<mobile2>0822222222</mobile2>"));
	}

	@Test
	public void addCondoAddressThenEditItSavedAndListed() throws Exception {
		signUpAndLogin();
		add(THAI, "2", "201", 1);
		next();
		OrderCartStep2.result.findViewById(R.id.btn_add_new_address).performClick();
		Host.settle();
		AddressEditorItem editor = (AddressEditorItem) Host.current;
		// Saving an empty address reports the missing tower or street number. No progress dialog
		// may be left showing.
		click(editor, R.id.btn_save);
		assertTrue(alertText(), alertText().contains("Tower or street number is required."));
		for (Dialog shown : ShadowDialog.getShownDialogs()) assertFalse(shown instanceof ProgressDialog && shown.isShowing());
		answer(DialogInterface.BUTTON_NEGATIVE);
		((Spinner) editor.findViewById(R.id.sp_condo)).setSelection(2);
		Host.settle();
		assertEquals("Silom Residence", ((EditText) editor.findViewById(R.id.et_tower)).getText().toString());
		assertEquals("Silom", ((Spinner) editor.findViewById(R.id.sp_zone)).getSelectedItem().toString());
		type(editor, R.id.et_floor, "7");
		type(editor, R.id.et_room, "701");
		click(editor, R.id.btn_save);
		assertTrue(editor.isFinishing());
		List<RadioButton> addresses = all(OrderCartStep2.result.findViewById(R.id.address), RadioButton.class);
		assertEquals("Silom Residence", addresses.get(1).getText().toString());

		OrderCartStep2.result.findViewById(R.id.btn_editprofile).performClick();
		Host.settle();
		EditUserInfo profile = (EditUserInfo) Host.current;
		// The new address is the second item, index 1, in the profile's address list.
		View item = ((ViewGroup) profile.findViewById(R.id.address_items)).getChildAt(1);
		assertEquals("Silom Residence", ((TextView) item.findViewById(R.id.address)).getText().toString());
		item.performClick();
		Host.settle();
		editor = (AddressEditorItem) Host.current;
		// The editor opens with the saved room, and the changed room is written back to the user's
		// second address.
		assertEquals("701", ((EditText) editor.findViewById(R.id.et_room)).getText().toString());
		type(editor, R.id.et_room, "702");
		click(editor, R.id.btn_save);
		assertTrue(editor.isFinishing());
		assertEquals("702", CurrentUserData.getAddressesAt(1).getRoom());
		String user = server("get_user?");
		// The backend stores the condo by id and name, and the floor and room under apartement.
		assertTrue(user, user.contains("<condo_id>2</condo_id><condo_name>Silom Residence</condo_name>"));
		assertTrue(user.contains("<floor>7</floor><apartement>702</apartement>"));
	}

	// ---- helpers, shared with RulesTest ----

	static void login(String email, String pass) {
		// A new launcher is started on each call.
		login(Host.startApp(), email, pass);
	}

	static void login(FoodByPhone launcher, String email, String pass) {
		type(launcher, R.id.et_username, email);
		type(launcher, R.id.et_password, pass);
		click(launcher, R.id.btn_login);
		// The cast fails if the login did not open a main window, so these helpers need valid
		// credentials.
		main = (MainWindows) Host.current;
	}

	/** Signs up a new customer (address in the first zone, Sukhumvit) through the Registration screen, then logs in. */
	static void signUpAndLogin() {
		FoodByPhone launcher = Host.startApp();
		click(launcher, R.id.btn_register);
		Activity reg = Host.current;
		// nanoTime keeps the e-mail unique, because an e-mail that is already registered is
		// rejected.
		String email = "order" + System.nanoTime() + "@example.com";
		type(reg, R.id.et_firstname, "Anong");
		type(reg, R.id.et_lastname, "Dee");
		type(reg, R.id.et_email, email);
		type(reg, R.id.et_password, "secret1");
		type(reg, R.id.et_confirm, "secret1");
		type(reg, R.id.et_mobile1, "0899999999");
		type(reg, R.id.et_tower, "Test Tower");
		click(reg, R.id.btn_register);
		// Pressing the positive button of the success alert closes registration before the login.
		answer(DialogInterface.BUTTON_POSITIVE);
		login(launcher, email, "secret1");
	}

	/** Opens the dish from the Menu tab: cuisine icon, restaurant, its category, the dish's order button. */
	static DishOrdering openDish(String cuisine, String restaurant, String dishId) {
		// The Menu tab is selected first so that its activity exists in Host.tabs.
		main.getTabHost().setCurrentTabByTag("tab_menu");
		Host.settle();
		Activity menu = Host.tabs.get("tab_menu");
		View root = menu.getWindow().getDecorView();
		// Back is pressed until the menu returns to page 0, where the cuisine icons are listed.
		while (Menu.CURRENTPAGE > 0) {
			menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		}
		// Every icon with the key is clicked; with unique keys that is one.
		for (ImageIcon icon : all(root, ImageIcon.class)) {
			if (icon.getKey().equals(cuisine)) icon.findViewById(R.id.btn_icon).performClick();
		}
		Host.settle();
		for (RestaurantBanner banner : all(root, RestaurantBanner.class)) {
			if (banner.getKey().equals(restaurant)) banner.performClick();
		}
		Host.settle();
		for (DishItem item : all(root, DishItem.class)) {
			if (item.getDishId().equals(dishId)) {
				// A dish in a collapsed category is not shown. Its category header, found through
				// the grandparent view, is clicked to expand it.
				if (!item.isShown()) ((View) item.getParent().getParent()).findViewById(R.id.category_header).performClick();
				item.findViewById(R.id.btn_order).performClick();
			}
		}
		Host.settle();
		return (DishOrdering) Host.current;
	}

	/** Orders the dish at a time every restaurant and dish used here is open. */
	static void add(String cuisine, String restaurant, String dishId, int n) {
		// The order time is set after the screen opens and before the add button, so the add is
		// checked against Tuesday 12:30.
		DishOrdering dish = openDish(cuisine, restaurant, dishId);
		at(TUESDAY, 12, 30);
		quantity(dish, n);
		click(dish, R.id.btn_add_to_ordering);
	}

	/** The order's delivery day (Calendar numbering) and time, as the time checks read them. */
	static void at(int day, int hour, int minute) {
		// The day uses Calendar's numbering, for example Calendar.TUESDAY.
		OrderingData.setDayOfWeekOrder(day);
		OrderingData.setHourOrder(hour);
		OrderingData.setMinutOrder(minute);
	}

	static void quantity(DishOrdering dish, int n) {
		((Spinner) dish.findViewById(R.id.spn_quantity)).setSelection(n - 1);
		// The spinner's positions count from 0, so quantity n is position n - 1; for example, 2
		// selects position 1.
		Host.settle();
	}

	static void option(DishComment item, int group, int position) {
		((Spinner) all(item, SideDishItem.class).get(group).findViewById(R.id.spn_side_dish)).setSelection(position);
		// The group index picks the SideDishItem, and the position is selected in that item's own
		// spinner.
		Host.settle();
	}

	static List<String> dishIds() {
		List<String> ids = new ArrayList<String>();
		// The ids are listed in the order of the cart's rows.
		for (OrderingDataRow row : OrderingData.rows) ids.add(row.getDishId());
		return ids;
	}

	static void next() {
		OrderCartStep1.result.findViewById(R.id.btn_next_step).performClick();
		Host.settle();
	}

	/** The cart step shown: 0, 1 or 2 (final). */
	static int step() {
		// The order tab's order_views animator holds the three steps as children 0 to 2.
		return ((ViewAnimator) Host.tabs.get("tab_order").findViewById(R.id.order_views)).getDisplayedChild();
	}

	/** Picks the delivery date (days from today) and time in step 2's date and time dialog. */
	static void deliverAt(int days, int hour, int minute) {
		// The calendar button opens the date and time dialog, which is fetched as the latest
		// dialog.
		OrderCartStep2.result.findViewById(R.id.calendar).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		Calendar day = Calendar.getInstance();
		// Calendar.add carries over into the next month or year, for example one day after 31
		// December.
		day.add(Calendar.DAY_OF_MONTH, days);
		((DatePicker) dialog.findViewById(R.id.datePicker1)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH),
				day.get(Calendar.DAY_OF_MONTH));
		((TimePicker) dialog.findViewById(R.id.timePicker1)).setHour(hour);
		((TimePicker) dialog.findViewById(R.id.timePicker1)).setMinute(minute);
		// Only the dialog's OK button applies the chosen date and time.
		dialog.findViewById(R.id.ok).performClick();
		Host.settle();
	}

	/** Step 1 to the final step: delivery tomorrow at 12:30, no drinks. */
	static void toFinalStep() {
		next();
		deliverAt(1, 12, 30);
		OrderCartStep2.result.findViewById(R.id.btn_next_step).performClick();
		Host.settle();
		// The negative answer declines the drink that step 2 offers.
		answer(DialogInterface.BUTTON_NEGATIVE);
	}

	static String text(int id) {
		// Reads from the final step only.
		return ((TextView) OrderCartFinalStep.result.findViewById(id)).getText().toString();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	static void click(Activity activity, int id) {
		// Every click is followed by Host.settle, so the caller sees its result.
		activity.findViewById(id).performClick();
		Host.settle();
	}

	static AlertDialog alert() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// A dismissed alert counts as none. answer then fails because there is no alert to use.
		return d != null && d.isShowing() ? d : null;
	}

	/** The texts of the alert showing, "" if none. */
	static String alertText() {
		// The alert's texts are read from its whole window, so the title, message and buttons are
		// all included.
		return alert() == null ? "" : Host.texts(alert().getWindow().getDecorView());
	}

	static void answer(int button) {
		// answer needs an alert showing.
		alert().getButton(button).performClick();
		Host.settle();
	}

	/** A call to the backend as the logged-in user, e.g. "get_user?". */
	static String server(String call) throws Exception {
		// The call text must end so that "&webservice_login_token=" can follow; for example,
		// "get_user?" becomes get_user?&webservice_login_token= plus the token. The stream is
		// closed by try-with-resources.
		try (InputStream in = new URL("http://service.example/webservice/" + call + "&webservice_login_token="
				+ Client.token_key).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	static <T extends View> List<T> all(View root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		// The search is pre-order and includes root itself, so views come back in layout order.
		// That order is what the indexes used by the tests rely on.
		if (type.isInstance(root)) found.add(type.cast(root));
		if (root instanceof ViewGroup) {
			// Each child's matches are added in turn, depth first, before the next child is
			// visited.
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(all(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return found;
	}
}
