// Covers browsing: Home lists and past orders, Top 50, menu, restaurant map, dish screen, call center / about us, push notifications.
package com.valvaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.cyveria.widgets.DishCategoryItem;
import com.cyveria.widgets.DishItem;
import com.cyveria.widgets.ImageIcon;
import com.cyveria.widgets.PastOrderItem;
import com.cyveria.widgets.PastOrderItemChilde;
import com.cyveria.widgets.PromotionItem;
import com.cyveria.widgets.RestaurantBanner;
import com.cyveria.widgets.TopDishItem;
import com.valvaza.client.Client;
import com.valvaza.client.CurrentUserData;
import com.valvaza.client.OrderingData;
import com.valvaza.client.OrderingDataRow;
import com.valvaza.client.ReturnButtonFlowController;
import com.valvaza.notification.FoodPAndaNotification;
import com.valvaza.notification.Notification;
import com.valvaza.server.PastOrderDataItem;
import com.valvaza.server.PastOrders;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

/**
 * Most tests log in through the launcher and follow the screens from the home tab. Two tests
 * instead build past orders or deliver push messages directly, without logging in.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

	/**
	 * A push message sets the Notification ids, and the next start would follow them. They are
	 * cleared, with the user, token and pages, before each test.
	 */
	@Before
	public void reset() {
		CurrentUserData.clearUser();
		Client.token_key = "";
		Client.main_windows_tab = 0;
		Client.previous_tap_for_order = 0;
		Menu.CURRENTPAGE = 0;
		HomepageActivity.promotionSelect = false;
		Notification.sRestaurantId = null;
		Notification.sCuisineId = null;
		Notification.sDishId = null;
		Notification.sIsNotification = false;
	}

	@Test
	public void homeShowsFirstPromotionsAndPastOrdersAndAllPromotions() {
		login();
		View home = Homepage.result;
		// Two promotions are shown on the home page, each a child of promotion_items.
		assertEquals(2, ((ViewGroup) home.findViewById(R.id.promotion_items)).getChildCount());
		assertTrue(Host.texts(home).contains("50 baht off at Golden Dragon"));
		// the demo user has at least five past orders: the home page shows the first three
		assertEquals(3, ((ViewGroup) home.findViewById(R.id.pastorder_items)).getChildCount());

		// The promotion button shows every promotion in PromotionAll and hides the home view.
		home.findViewById(R.id.btn_promotion).performClick();
		Host.settle();
		String all = Host.texts(PromotionAll.result);
		assertTrue(all, all.contains("50 baht off at Golden Dragon") && all.contains("Free Thai Iced Tea"));
		assertFalse(home.isShown());
	}

	@Test
	public void pastOrdersOfLastYearWithColoursAndReorderFromPreview() {
		MainWindows main = login();
		Homepage.result.findViewById(R.id.btn_pastOrder).performClick();
		Host.settle();
		View list = PastOrderAll.result;
		// the data file's oldest order, 737 days back, is over a calendar year old
		assertFalse(Host.texts(list).contains(LocalDate.now().minusDays(737).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))));
		// Each row is found by its status text, so the test does not depend on the order of the
		// rows.
		assertStatus(find(list, PastOrderItem.class, "Confirmed"), "Confirmed", R.color.status_confirmed);
		assertStatus(find(list, PastOrderItem.class, "Dispatch order"), "Dispatch order", R.color.status_dispatchorder);
		assertStatus(find(list, PastOrderItem.class, "Call restaurant"), "Call restaurant", R.color.status_callres);
		PastOrderItem order2 = find(list, PastOrderItem.class, "Order closed");
		assertStatus(order2, "Order closed", R.color.status_orderclose);

		// Clicking a row opens the PastOrderPreview, where each dish of that order is a
		// PastOrderItemChilde.
		order2.performClick();
		Host.settle();
		PastOrderPreview preview = (PastOrderPreview) Host.current;
		PastOrderItemChilde tea = find(decor(preview), PastOrderItemChilde.class, "Thai Iced Tea");
		tea.findViewById(R.id.btn_add_to_order).performClick();
		// The dish's add button first asks for confirmation. Its positive button opens
		// DishOrdering for that dish.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle();
		DishOrdering ordering = (DishOrdering) Host.current;
		addToCart(ordering);
		// Adding from the ordering screen finishes the preview and switches the main window to the
		// order tab.
		assertTrue(preview.isFinishing());
		assertEquals("tab_order", main.getTabHost().getCurrentTabTag());
		// The first cart row holds the reordered dish, id 204, with quantity 2.
		OrderingDataRow row = OrderingData.rows.get(0);
		assertEquals("204", row.getDishId());
		assertEquals(2, row.getQuantity());
	}

	@Test
	public void top50OrdersADishAndShowsItsPhoto() {
		login();
		Homepage.result.findViewById(R.id.btn_top50).performClick();
		Host.settle();
		ViewGroup list = (ViewGroup) Top50.result.findViewById(R.id.top_dish_items);
		// Positions are shown with a trailing dot, so the first row reads "1.".
		assertEquals("1.", text(list.getChildAt(0), R.id.tv_position));
		TopDishItem padThai = find(Top50.result, TopDishItem.class, "Pad Thai");

		padThai.findViewById(R.id.btnOrder).performClick();
		Host.settle();
		// The dish id reaches DishOrdering as the DISH_ORDER int extra. The default 0 would show
		// that the extra is missing.
		assertEquals(201, Host.current.getIntent().getIntExtra(DishOrdering.DISH_ORDER, 0));
		assertEquals("Pad Thai", text(decor(Host.current), R.id.tv_dish_name));

		// Tapping the photo opens DishActivity, where the full dish photo is loaded.
		padThai.findViewById(R.id.img_photo).performClick();
		Host.settle();
		assertPhotoLoaded((DishActivity) Host.current);
	}

	@Test
	public void menuGoesFromCuisinesToARestaurantsMenuAndTheMiniMart() {
		login();
		Homepage.result.findViewById(R.id.btn_menu).performClick();
		Host.settle();
		Menu menu = (Menu) Host.tabs.get("tab_menu");
		ImageIcon chinese = find(CusineMenu.result, ImageIcon.class, "Chinese");
		// Index 1 of getCompoundDrawables is the top drawable (the order is left, top, right,
		// bottom), so the cuisine image sits above its label.
		assertNotNull(((Button) chinese.findViewById(R.id.btn_icon)).getCompoundDrawables()[1]);
		chinese.findViewById(R.id.btn_icon).performClick();
		Host.settle();
		assertEquals("Chinese", text(decor(menu), R.id.tv_header_text));
		find(RestaurantMenu.result, RestaurantBanner.class, "Golden Dragon").performClick();
		Host.settle();

		View restaurant = MenuByRestaurant.result;
		// The restaurant name is shown in upper case.
		assertEquals("GOLDEN DRAGON", text(restaurant, R.id.tv_restaurant_name));
		DishCategoryItem dimSum = find(restaurant, DishCategoryItem.class, "Dim Sum");
		// Each header click toggles its category: the first click shows the dishes and the second
		// hides them again.
		View header = dimSum.findViewById(R.id.category_header);
		assertFalse(Host.texts(dimSum).contains("Shrimp Dumplings"));
		header.performClick();
		assertTrue(Host.texts(dimSum).contains("Shrimp Dumplings"));
		header.performClick();
		assertFalse(Host.texts(dimSum).contains("Shrimp Dumplings"));

		// The about button shows the restaurant's description on the Menu tab, without a new
		// activity.
		restaurant.findViewById(R.id.btn_about).performClick();
		assertTrue(Host.screen(menu).contains("Cantonese cooking and dim sum from the family kitchen in Sukhumvit."));
		restaurant.findViewById(R.id.btn_map).performClick();
		Host.settle();
		assertTrue(Host.current instanceof MapRestuarantActivity);

		// back to the cuisines, where the header button offers the Mini Mart
		back(menu);
		// Both backs go to the Menu tab, not to the map activity. The first leaves the
		// restaurant's menu, and the second leaves the restaurant list for the cuisines.
		back(menu);
		// The header button on the cuisine page opens the mini-mart restaurant list.
		menu.findViewById(R.id.btn_black).performClick();
		Host.settle();
		assertEquals("Mini Mart", text(decor(menu), R.id.tv_header_text));
		assertNotNull(find(RestaurantMenu.result, RestaurantBanner.class, "Corner Mini Mart"));
	}

	@Test
	public void restaurantMapShowsTheMarkersTitleAndPlace() {
		login();
		// a home promotion opens its restaurant's menu
		find(Homepage.result, PromotionItem.class, "Golden Dragon").performClick();
		Host.settle();
		MenuByRestaurant.result.findViewById(R.id.btn_map).performClick();
		Host.settle();
		String map = Host.texts(decor(Host.current));
		// The restaurant title and its coordinates must appear as consecutive texts on the map
		// screen.
		assertTrue(map, map.contains("GOLDEN DRAGON\n13.7367, 100.5600"));
	}

	@Test
	public void dishScreenShowsPhotoClosesAndOrders() {
		login();
		Homepage.result.findViewById(R.id.btn_menu).performClick();
		Host.settle();
		find(CusineMenu.result, ImageIcon.class, "Thai").findViewById(R.id.btn_icon).performClick();
		Host.settle();
		find(RestaurantMenu.result, RestaurantBanner.class, "Baan Thai Kitchen").performClick();
		Host.settle();
		// The category is opened first, so the dish's texts are shown and find can match them.
		find(MenuByRestaurant.result, DishCategoryItem.class, "Noodles and Rice").findViewById(R.id.category_header).performClick();
		DishItem padThai = find(MenuByRestaurant.result, DishItem.class, "Pad Thai");

		padThai.findViewById(R.id.btn_dish_photo).performClick();
		Host.settle();
		DishActivity dish = (DishActivity) Host.current;
		assertPhotoLoaded(dish);
		// The close button finishes DishActivity. The same dish row then opens a new DishActivity.
		dish.findViewById(R.id.dish_close).performClick();
		assertTrue(dish.isFinishing());

		padThai.findViewById(R.id.btn_dish_photo).performClick();
		Host.settle();
		dish = (DishActivity) Host.current;
		dish.findViewById(R.id.btn_order).performClick();
		Host.settle();
		DishOrdering ordering = (DishOrdering) Host.current;
		assertEquals("Pad Thai", text(decor(ordering), R.id.tv_dish_name));
		addToCart(ordering);
		// Adding to the cart finishes the dish screen as well as the ordering screen, and the main
		// window is current again.
		assertTrue(dish.isFinishing());
		assertTrue(Host.current instanceof MainWindows);
		assertEquals("201", OrderingData.rows.get(0).getDishId());
	}

	@Test
	public void callCenterDialsAndAboutUsShowsCompanyAndDeliveryZone() {
		MainWindows main = login();
		// By index, tab 3 is the call center, tab 4 is about us and tab 0 is home.
		tab(main, 3);
		Activity call = Host.tabs.get("tab_call");
		assertTrue(Host.texts(decor(call)).contains("02-000-0000"));
		call.findViewById(R.id.btn_call).performClick();
		Host.settle();
		// The dial intent is the last one recorded in Host.external. Its data is the shown number
		// with a tel: scheme.
		Intent dial = Host.external.get(Host.external.size() - 1);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:02-000-0000", dial.getDataString());

		tab(main, 4);
		Activity about = Host.tabs.get("tab_about");
		assertTrue(Host.texts(decor(about)).contains("FoodByPhone brings the dishes of many restaurants"));

		tab(main, 0);
		// The home page's delivery-zone button switches to the about tab. It shows that tab's
		// second view, which holds the zone map image.
		Homepage.result.findViewById(R.id.btn_delivery_zone).performClick();
		Host.settle();
		assertEquals("tab_about", main.getTabHost().getCurrentTabTag());
		assertEquals(1, ((ViewAnimator) about.findViewById(R.id.about_views)).getDisplayedChild());
		assertNotNull(((ImageView) about.findViewById(R.id.image_mapview)).getDrawable());

		// Returning to the call tab records PAGE_CALLCENTER as the current page in
		// ReturnButtonFlowController.
		tab(main, 3);
		assertEquals(ReturnButtonFlowController.PAGE_CALLCENTER, ReturnButtonFlowController.CURRENT_PAGE);
	}

	@Test
	public void pushRegistersAndADishMessageOpensItsOrderingScreen() throws Exception {
		login();
		// Registration for push runs on its own thread, so the test polls until the saved
		// registration id has reached the backend.
		waitFor(() -> backend.Backend.gcmIds().contains(regId()));
		assertFalse(regId().isEmpty());
		assertTrue(backend.Backend.gcmIds().contains(regId()));

		// A message with dish, restaurant and cuisine extras goes through the launcher and the
		// menu tab to that dish's ordering screen.
		android.app.Notification dish = push("Pad Thai is back", "dish_id", "201", "restaurant_id", "2",
				"restaurants_type_id", "19");
		assertEquals("Pad Thai is back", shadowOf(dish).getContentText());
		// opening the notification starts the launcher, which goes on through the menu tab
		dish.contentIntent.send();
		Host.settle();
		// The restaurant's menu page is passed on the way to the dish, and it shows the
		// restaurant's name.
		assertEquals("BAAN THAI KITCHEN", text(MenuByRestaurant.result, R.id.tv_restaurant_name));
		assertTrue(Host.current instanceof DishOrdering);
		assertEquals("Pad Thai", text(decor(Host.current), R.id.tv_dish_name));

		// A message without extras opens the launcher and leaves no restaurant id set.
		android.app.Notification plain = push("Hello");
		assertEquals("Hello", shadowOf(plain).getContentText());
		assertEquals(FoodByPhone.class.getName(), lastIntent(plain).getComponent().getClassName());
		assertNull(Notification.sRestaurantId);
	}

	@Test
	public void pastOrderAllKeepsOneYearAndColoursEachStatus() {
		// The backend is started here because this test builds no launcher or login.
		backend.Backend.start();
		Activity activity = Robolectric.buildActivity(HomepageActivity.class).setup().get();
		int year = Calendar.getInstance().get(Calendar.YEAR);
		// The dates are relative to the current year. Order 1, on 31/12 of last year, is kept, and
		// order 2, on 31/12 two years ago, is dropped. That leaves ids [0, 1, 3, 4, 5, 6], with
		// the unknown "On hold" order, id 6, last.
		String[][] orders = {{"01/01/" + year, "Received"}, {"31/12/" + (year - 1), "Confirmed"},
				{"31/12/" + (year - 2), "Received"}, {"05/05/" + year, "Call restaurant"},
				{"06/05/" + year, "Dispatch order"}, {"07/05/" + year, "Order closed"}, {"08/05/" + year, "On hold"}};
		PastOrders past = new PastOrders();
		// The list is cleared so that only the seven orders built here are passed to
		// generatePastOrderList.
		past.getPastOrderItem().clear();
		for (int i = 0; i < orders.length; i++) {
			PastOrderDataItem item = new PastOrderDataItem();
			item.setOrderId(i);
			item.setOrderRestaurantName("R" + i);
			item.setOrderDate(orders[i][0]);
			item.setOrderStatus(orders[i][1]);
			past.getPastOrderItem().add(item);
		}
		// generatePastOrderList fills the static pastorder_items group that is read next.
		PastOrderAll.generatePastOrderList(past);

		ViewGroup rows = PastOrderAll.pastorder_items;
		int[] ids = new int[rows.getChildCount()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = ((PastOrderItem) rows.getChildAt(i)).getOrderId();
		}
		// the order of two years ago is left out; last year's is kept
		assertEquals("[0, 1, 3, 4, 5, 6]", java.util.Arrays.toString(ids));
		// Row indexes follow the kept orders: row 2 is id 3 and row 5 is id 6. Each asserted
		// colour comes from the status text of that row's order.
		assertEquals(color(R.color.status_recived), statusColor(rows.getChildAt(0)));
		assertEquals(color(R.color.status_confirmed), statusColor(rows.getChildAt(1)));
		assertEquals(color(R.color.status_callres), statusColor(rows.getChildAt(2)));
		assertEquals(color(R.color.status_dispatchorder), statusColor(rows.getChildAt(3)));
		assertEquals(color(R.color.status_orderclose), statusColor(rows.getChildAt(4)));
		// an unknown status keeps the layout's colour
		assertEquals(statusColor(new PastOrderItem(activity)), statusColor(rows.getChildAt(5)));
	}

	/**
	 * A restaurant message sets the restaurant and cuisine ids but no dish id, and its
	 * notification opens the launcher. An app_redirect message clears the restaurant id and opens
	 * APP_LINK with ACTION_VIEW.
	 */
	@Test
	public void pushMessageChoosesRestaurantOrAppRedirectNotification() {
		android.app.Notification restaurant = push("New at Som Tam Corner", "restaurant_id", "3",
				"restaurants_type_id", "19");
		assertEquals("New at Som Tam Corner", shadowOf(restaurant).getContentText());
		// Notification.sRestaurantId and sCuisineId take the message's extras as strings. The
		// launcher reads them to decide where to go.
		assertEquals("3", Notification.sRestaurantId);
		assertEquals("19", Notification.sCuisineId);
		assertNull(Notification.sDishId);
		assertEquals(FoodByPhone.class.getName(), lastIntent(restaurant).getComponent().getClassName());

		// With app_redirect the notification targets a link instead of the launcher.
		android.app.Notification redirect = push("We are moving", "app_redirect", "1");
		assertEquals("We are moving", shadowOf(redirect).getContentText());
		assertNull(Notification.sRestaurantId);
		Intent open = lastIntent(redirect);
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(FoodPAndaNotification.APP_LINK, open.getDataString());
	}

	// ---- helpers ----

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Logs in as the demo user through the launcher screen; returns the main window. */
	private static MainWindows login() {
		// Each call starts a fresh launcher. A wrong password would make the cast at the end fail.
		FoodByPhone start = Host.startApp();
		((EditText) start.findViewById(R.id.et_username)).setText("demo@example.com");
		((EditText) start.findViewById(R.id.et_password)).setText("demo123");
		start.findViewById(R.id.btn_login).performClick();
		Host.settle();
		return (MainWindows) Host.current;
	}

	/** Adds the dish shown at a time its restaurant delivers (Wednesday 12:00). */
	private static void addToCart(DishOrdering ordering) {
		// The day, hour and minute are set just before the add button is pressed, so the
		// delivery-time check reads Wednesday 12:00.
		OrderingData.setDayOfWeekOrder(Calendar.WEDNESDAY);
		OrderingData.setHourOrder(12);
		OrderingData.setMinutOrder(0);
		ordering.findViewById(R.id.btn_add_to_ordering).performClick();
		Host.settle();
	}

	private static void tab(MainWindows main, int index) {
		// The index counts tabs from 0 in the order the tab host holds them.
		main.getTabHost().setCurrentTab(index);
		Host.settle();
	}

	private static void back(Activity activity) {
		// onKeyDown is called directly rather than through dispatchKeyEvent, and only the down
		// event is sent.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Host.settle();
	}

	/** Delivers a GCM push message with the given extras (key, value, ...); returns the notification posted. */
	private static android.app.Notification push(final String message, String... extras) {
		// The intent is built as a push delivery and aimed directly at the receiver class by name,
		// then sent as a broadcast.
		Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
		intent.setClassName(app(), "com.valvaza.notification.GCMReceiver");
		intent.putExtra("message", message);
		// The extras are read as key and value pairs. An odd count fails at extras[i + 1].
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		app().sendBroadcast(intent);
		final NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		// Each push posts under id 1. The wait needs this message's text so that an earlier
		// notification still under id 1 does not end it early.
		waitFor(() -> shadowOf(manager).getNotification(1) != null
				&& message.equals(String.valueOf(shadowOf(shadowOf(manager).getNotification(1)).getContentText())));
		return shadowOf(manager).getNotification(1);
	}

	/** Settles until the condition holds (at most 10 s): the GCM service works on a thread of its own. */
	private static void waitFor(BooleanSupplier condition) {
		// After 10 seconds the loop returns without failing. The caller's own assertion then
		// reports the missing result.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			Host.settle();
		}
	}

	private static String regId() {
		// The push registration id is saved under this key. "" means no registration has been
		// saved yet.
		return app().getSharedPreferences("com.valvaza.pref", Context.MODE_PRIVATE).getString("com.valvaza.DISPLAY_MESSAGE", "");
	}

	private static Intent lastIntent(android.app.Notification notification) {
		// The content intent can hold a stack of intents. The last one is the screen opened on
		// top.
		Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
		return intents[intents.length - 1];
	}

	/** The first view of the type, inside root, whose shown texts contain the text. */
	private static <T extends View> T find(View root, Class<T> type, String text) {
		T found = search(root, type, text);
		// On failure the message lists every text under root, to show what was actually there.
		assertNotNull(type.getSimpleName() + " with " + text + " not in:\n" + Host.texts(root), found);
		return found;
	}

	/**
	 * This is a depth-first search in pre-order: a matching view is returned before any of its
	 * children, and null is returned when nothing matches.
	 */
	private static <T extends View> T search(View root, Class<T> type, String text) {
		if (type.isInstance(root) && Host.texts(root).contains(text)) {
			return type.cast(root);
		}
		// Views that are not ViewGroups end the loop at once, because the condition is false.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = search(((ViewGroup) root).getChildAt(i), type, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static View decor(Activity activity) {
		return activity.getWindow().getDecorView();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static int color(int res) {
		// The colour resource is resolved through the app's resources, so it can be compared with
		// getCurrentTextColor.
		return app().getResources().getColor(res);
	}

	private static int statusColor(View row) {
		// The status colour is read from the row's status TextView.
		return ((TextView) row.findViewById(R.id.status)).getCurrentTextColor();
	}

	private static void assertStatus(PastOrderItem row, String status, int colorRes) {
		assertEquals(status, text(row, R.id.status));
		assertEquals(color(colorRes), statusColor(row));
	}

	private static void assertPhotoLoaded(DishActivity dish) {
		// The cast assumes the dish image holds a BitmapDrawable once the photo has loaded.
		Bitmap photo = ((BitmapDrawable) ((ImageView) dish.findViewById(R.id.dish_img)).getDrawable()).getBitmap();
		// dish_201.png is 160 x 120
		assertEquals(160, photo.getWidth());
		assertEquals(120, photo.getHeight());
	}
}
