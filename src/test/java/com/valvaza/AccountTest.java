// Covers start (splash data, app-closed settings, redirect dialog and its interval, no network),
// log in (wrong password, saved and invalid token), registration, forgot password, browsing, sign out, back keys.
package com.valvaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.ViewAnimator;

import com.cyveria.widgets.ImageIcon;
import com.cyveria.widgets.SplashScreen;
import com.valvaza.client.Client;
import com.valvaza.client.CurrentUserData;
import com.valvaza.notification.Notification;
import com.valvaza.server.ServiceParams;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Each test drives the app the way a user would: it starts from the launcher, clicks views, and
 * calls Host.settle before it reads state. Static app state outlives a single test, so reset puts
 * it back before every test.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	private static final String REDIRECT = "fragment_app_redirect";

	/**
	 * Client, ServiceParams, Menu, HomepageActivity, Notification and CurrentUserData keep their
	 * values in static fields. A token, tab index or page left by one test would otherwise change
	 * where the next start goes.
	 */
	@Before
	public void reset() {
		// Zero as the time the app-closed redirect was last shown makes its interval count as
		// elapsed, so the start is allowed to show the redirect.
		MainWindows.lastAppCloseDisplay = 0;
		Client.token_key = "";
		Client.main_windows_tab = 0;
		Client.previous_tap_for_order = 0;
		// The start loads zones, buildings and postal codes into these lists. They are emptied so
		// the counts asserted after a start come only from that start.
		Client.zones.clear();
		Client.buildingList.clear();
		Client.postalcodeList.clear();
		ServiceParams.USER = "";
		ServiceParams.PASS = "";
		Menu.CURRENTPAGE = 0;
		HomepageActivity.CURRENTPAGE = 0;
		HomepageActivity.promotionSelect = false;
		Notification.sIsNotification = false;
		Notification.sRestaurantId = null;
		Notification.sCuisineId = null;
		CurrentUserData.clearUser();
	}

	/**
	 * One start checks several things: the splash dialog appears and is dismissed, four zones and
	 * three buildings are loaded, and at least four postal codes are loaded because index 3 is
	 * read. It also checks that the interval and the display flag are saved, and that the redirect
	 * fragment is added.
	 */
	@Test
	public void startLoadsDataSavesSettingsAndShowsRedirectOncePerInterval() {
		FoodByPhone launcher = Host.startApp();
		boolean splashShownAndGone = false;
		// Several dialogs may have been shown during the start. The loop ORs over all of them, so
		// it passes if any one is a SplashScreen that is no longer showing.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			splashShownAndGone |= d instanceof SplashScreen && !d.isShowing();
		}
		assertTrue(splashShownAndGone);
		assertEquals(4, Client.zones.size());
		assertEquals("Riverside", Client.zones.get(3).getZoneName());
		assertEquals(3, Client.buildingList.size());
		assertEquals("10600", Client.postalcodeList.get(3).getPostalCodeName());
		SharedPreferences sp = launcher.getSharedPreferences("com.foodbyphone", Context.MODE_PRIVATE);
		// The saved interval is 3600, in seconds. The last-display time set below is moved back by
		// exactly this amount.
		assertEquals(3600, sp.getLong("timeShow", 0));
		assertTrue(sp.getBoolean("displayClose", false));
		assertNotNull(launcher.getFragmentManager().findFragmentByTag(REDIRECT));

		// Within the interval the main window shows no redirect; once it has passed, a tab change shows it.
		launcher.findViewById(R.id.btn_brows_menu).performClick();
		Host.settle();
		MainWindows main = (MainWindows) Host.current;
		// The redirect was just shown at start, so the main window opened within the interval adds
		// no redirect fragment.
		assertNull(main.getFragmentManager().findFragmentByTag(REDIRECT));
		// This moves the last display back by the full saved interval, measured in seconds to
		// match it. The test expects an elapsed time equal to the interval to be enough for the
		// next tab change to show the redirect.
		MainWindows.lastAppCloseDisplay = System.currentTimeMillis() / 1000 - 3600;
		tab(main, "tab_call");
		assertNotNull(main.getFragmentManager().findFragmentByTag(REDIRECT));
	}

	@Test
	public void noNetworkShowsAlert() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is how the app sees that there is no connection. The start then
		// shows the alert and loads no zones.
		shadowOf(cm).setActiveNetworkInfo(null);
		FoodByPhone launcher = Host.startApp();
		assertTrue(Host.screen(launcher).contains("No internet connection, please try again."));
		assertTrue(Client.zones.isEmpty());
		// The first alert is kept so the check below can tell that the login click opened a new
		// alert, not just left the old one showing.
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		launcher.findViewById(R.id.btn_login).performClick();
		Host.settle();
		assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// Without a network, login stays on the launcher and no main window opens.
		assertEquals(launcher, Host.current);
	}

	@Test
	public void loginShowsServerErrorThenOpensHomeWithWelcomeAndVip() {
		FoodByPhone launcher = Host.startApp();
		// The first attempt uses a wrong password. The server's message is shown on the launcher,
		// and the launcher stays current.
		login(launcher, "demo@example.com", "wrong");
		assertEquals(launcher, Host.current);
		assertTrue(Host.screen(launcher).contains("Invalid e-mail or password."));

		MainWindows main = login(launcher, "demo@example.com", "demo123");
		// A successful login finishes the launcher and opens the main window on the home tab.
		assertTrue(launcher.isFinishing());
		assertEquals("tab_home", main.getTabHost().getCurrentTabTag());
		String home = Host.screen(Host.tabs.get("tab_home"));
		assertTrue(home, home.contains("Welcome Mr. Somchai"));
		assertTrue(home.contains("VIP member"));
		// The e-mail is saved, the password is saved as "", and a non-empty token is stored. The
		// saved-token test starts from this token.
		assertEquals("demo@example.com", prefs().getString("user", ""));
		assertEquals("", prefs().getString("pass", ""));
		assertFalse(prefs().getString("token", "").isEmpty());
	}

	@Test
	public void savedTokenLogsInAtStartAndInvalidOneReturnsToLogin() {
		login(Host.startApp(), "demo@example.com", "demo123");
		// The redirect timer is put back as it was when the test began, so the second start runs
		// under the same conditions as the first.
		MainWindows.lastAppCloseDisplay = 0;
		CurrentUserData.setFirstname(""); // so the welcome line below can only come from the start's reload
		FoodByPhone again = Host.startApp();
		// With a saved token, the start finishes its own launcher and opens the main window
		// without typed credentials.
		assertTrue(again.isFinishing());
		assertTrue(Host.current instanceof MainWindows);
		assertTrue(Host.screen(Host.tabs.get("tab_home")).contains("Welcome Mr. Somchai"));

		// A token the server does not accept makes the start finish the first launcher and leave a
		// new launcher current and not finishing.
		prefs().edit().putString("token", "stale-token").commit();
		FoodByPhone stale = Host.startApp();
		assertTrue(stale.isFinishing());
		assertTrue(Host.current instanceof FoodByPhone);
		assertFalse(Host.current.isFinishing());
		// The default "x" separates a token cleared to "" from a key that is missing.
		assertEquals("", prefs().getString("token", "x"));
	}

	@Test
	public void registerNewCustomerThenLogIn() {
		FoodByPhone launcher = Host.startApp();
		// nanoTime gives each run a new e-mail. Registration rejects an e-mail that is already
		// registered, as the next test shows.
		String email = "acct" + System.nanoTime() + "@example.com";
		Registration reg = openRegistration(launcher);
		((Spinner) reg.findViewById(R.id.sp_name_title)).setSelection(3);
		type(reg, R.id.et_firstname, "Malee");
		type(reg, R.id.et_lastname, "Suk");
		type(reg, R.id.et_email, email);
		type(reg, R.id.et_password, "secret1");
		type(reg, R.id.et_confirm, "secret1");
		type(reg, R.id.et_mobile1, "0812345678");
		type(reg, R.id.et_street_number, "12/3");
		((Spinner) reg.findViewById(R.id.sp_zone)).setSelection(1);
		reg.findViewById(R.id.btn_register).performClick();
		Host.settle();
		// The alert is fetched before its button is pressed. Pressing the positive button finishes
		// the registration screen.
		AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(Host.screen(reg).contains(reg.getString(R.string.reg_success)));
		result.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle();
		assertTrue(reg.isFinishing());

		login(launcher, email, "secret1");
		// Spinner title position 3 and the typed first name come back in the welcome line after
		// login.
		assertTrue(Host.screen(Host.tabs.get("tab_home")).contains("Welcome Ms. Malee"));
		assertEquals("Suk", CurrentUserData.getLastname());
		// Zone spinner position 1 is saved as zone id 2 on the first address.
		assertEquals(2, CurrentUserData.getAddressesAt(0).getZoneId());
	}

	@Test
	public void registrationErrorsAreShown() {
		// Only the e-mail and two different passwords are filled in, so a single press reports
		// several errors at once. The screen shows them under "Error!" and stays open.
		Registration reg = openRegistration(Host.startApp());
		type(reg, R.id.et_email, "demo@example.com");
		type(reg, R.id.et_password, "secret1");
		type(reg, R.id.et_confirm, "secret2");
		reg.findViewById(R.id.btn_register).performClick();
		Host.settle();
		String screen = Host.screen(reg);
		assertTrue(screen, screen.contains("Error!"));
		assertTrue(screen.contains("First name is required."));
		assertTrue(screen.contains("E-mail is already registered."));
		assertTrue(screen.contains("Password and confirmation do not match."));
		assertTrue(screen.contains("Tower or street number is required."));
		assertFalse(reg.isFinishing());
	}

	@Test
	public void forgotPasswordOpensBrowser() {
		FoodByPhone launcher = Host.startApp();
		launcher.findViewById(R.id.forgot).performClick();
		Host.settle();
		// Exactly one intent is expected in Host.external: the ACTION_VIEW that opens the
		// forgot-password page.
		assertEquals(1, Host.external.size());
		Intent browse = Host.external.get(0);
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		assertEquals("http://ordering.example/customers/customer/forgot_password", browse.getDataString());
	}

	@Test
	public void browseMenuWithoutLogin() {
		FoodByPhone launcher = Host.startApp();
		launcher.findViewById(R.id.btn_brows_menu).performClick();
		Host.settle();
		MainWindows main = (MainWindows) Host.current;
		assertEquals("tab_menu", main.getTabHost().getCurrentTabTag());
		String menu = Host.screen(Host.tabs.get("tab_menu"));
		assertTrue(menu, menu.contains("Chinese") && menu.contains("Thai") && menu.contains("Mini Mart"));
		// Browsing opens the menu tab with the cuisines listed, and the token stays "" because no
		// login took place.
		assertEquals("", Client.token_key);
	}

	@Test
	public void signOutClearsSavedUserAndMenuLogoutFinishes() {
		login(Host.startApp(), "demo@example.com", "demo123");
		// Signing out from the home tab finishes it, returns to the launcher, clears the saved
		// user and token, and empties the username field.
		Host.tabs.get("tab_home").findViewById(R.id.btn_logout).performClick();
		Host.settle();
		assertTrue(Host.current instanceof FoodByPhone);
		assertTrue(Host.tabs.get("tab_home").isFinishing());
		assertEquals("", prefs().getString("user", "x"));
		assertEquals("", prefs().getString("token", "x"));
		assertEquals("", ((EditText) Host.current.findViewById(R.id.et_username)).getText().toString());

		MainWindows second = login((FoodByPhone) Host.current, "demo@example.com", "demo123");
		// clickMenuItem returns true only when the options menu handles the item. The logout item
		// then finishes the main window.
		assertTrue(shadowOf(second).clickMenuItem(R.id.logout));
		assertTrue(second.isFinishing());
	}

	@Test
	public void backKeyReturnsBetweenPagesThenAsksToExit() {
		MainWindows main = login(Host.startApp(), "demo@example.com", "demo123");
		Activity home = Host.tabs.get("tab_home");
		home.findViewById(R.id.btn_promotion).performClick();
		// The promotion button moves the home page's animator to child 1, and the back key returns
		// it to child 0.
		assertEquals(1, ((ViewAnimator) home.findViewById(R.id.fragment_items)).getDisplayedChild());
		back(home);
		assertEquals(0, ((ViewAnimator) home.findViewById(R.id.fragment_items)).getDisplayedChild());

		tab(main, "tab_menu");
		Activity menu = Host.tabs.get("tab_menu");
		ViewAnimator pages = (ViewAnimator) menu.findViewById(R.id.fragment_items);
		// The first icon is the first child of the first row inside cuisine_items.
		ImageIcon cuisine = (ImageIcon) ((ViewGroup) ((ViewGroup) menu.findViewById(R.id.cuisine_items)).getChildAt(0))
				.getChildAt(0);
		cuisine.findViewById(R.id.btn_icon).performClick();
		Host.settle();
		assertEquals(1, pages.getDisplayedChild());
		back(menu);
		assertEquals(0, pages.getDisplayedChild());

		// Back on page 0 changes no page. It raises the exit alert instead, and the alert's
		// positive button finishes the main window.
		back(menu);
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(Host.screen(menu).contains("Do you want to exit FoodByPhone?"));
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.settle();
		assertTrue(main.isFinishing());
	}

	/**
	 * The saved user, password and token are in the default preferences, not in the named file
	 * read by the start test.
	 */
	private static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Only ACTION_DOWN is dispatched. Host.settle follows so that the page change or the dialog is
	 * in place before the caller checks it.
	 */
	private static void back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Host.settle();
	}

	/** Chooses a tab (Robolectric's TabWidget holds no tab views to click). */
	private static void tab(MainWindows main, String tag) {
		// The tab tags used in these tests are tab_home, tab_menu, tab_order and tab_call.
		main.getTabHost().setCurrentTabByTag(tag);
		Host.settle();
	}

	private static MainWindows login(FoodByPhone launcher, String user, String pass) {
		type(launcher, R.id.et_username, user);
		type(launcher, R.id.et_password, pass);
		launcher.findViewById(R.id.btn_login).performClick();
		Host.settle();
		// Returns null when the login did not open a main window. Tests that expect a failed login
		// check Host.current instead of the result.
		return Host.current instanceof MainWindows ? (MainWindows) Host.current : null;
	}

	private static Registration openRegistration(FoodByPhone launcher) {
		launcher.findViewById(R.id.btn_register).performClick();
		Host.settle();
		// The cast fails with a ClassCastException if the click did not bring up the registration
		// screen.
		return (Registration) Host.current;
	}
}
