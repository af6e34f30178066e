package com.valvaza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.Application;
import android.app.Dialog;
import android.app.Instrumentation;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The host's part under Robolectric, shared by the start runner and the tests: it brings up the backend
 * stand-in, lets background work and the main looper run, starts the activities and services the app asks
 * for (the main window's tab activities too, which Robolectric's TabHost never starts), brings the one beneath
 * back with its result when one finishes, pauses and resumes them as a device does, and reads or saves a screen.
 */
public final class Host {

	/** Intents the app started that no activity of its own answers (browser, dialer). */
	public static final List<Intent> external = new ArrayList<Intent>();

	/** The activity at the front, tab activities aside. */
	public static Activity current;

	/** The activities the host started and that have not finished, tab activities aside, the front one last. */
	private static final List<Activity> stack = new ArrayList<Activity>();

	/** The request code each activity was started with; below 0 when it was not started for a result. */
	private static final Map<Activity, Integer> requestCodes = new HashMap<Activity, Integer>();

	/** The main window's tab activities by tab tag, created as a TabActivity creates them. */
	public static final Map<String, Activity> tabs = new HashMap<String, Activity>();

	/** The application the TabStarter is registered with (once per test, however often the app starts). */
	private static Application tabStarterApp;

	/**
	 * AsyncTasks the app started, held until settle() has started the activities asked for before them, as on a
	 * device an activity starts before a slower answer from the network (e.g. the saved token's user data) arrives.
	 */
	private static final List<Runnable> held = new ArrayList<Runnable>();

	/** Brings up the backend stand-in and starts the launcher activity; returns it settled. */
	public static FoodByPhone startApp() {
		backend.Backend.start();
		external.clear();
		tabs.clear();
		stack.clear();
		requestCodes.clear();
		synchronized (held) {
			held.clear();
		}
		// The executor is replaced on every start. AsyncTasks wait in held until settle() hands
		// them on.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			public void execute(Runnable task) {
				synchronized (held) {
					held.add(task);
				}
			}
		});
		// Checking against the current application registers one TabStarter per application, even
		// when startApp runs more than once in a test.
		if (tabStarterApp != RuntimeEnvironment.getApplication()) {
			tabStarterApp = RuntimeEnvironment.getApplication();
			tabStarterApp.registerActivityLifecycleCallbacks(new TabStarter());
		}
		FoodByPhone launcher = Robolectric.buildActivity(FoodByPhone.class).setup().get();
		current = launcher;
		stack.add(launcher);
		// A code of -1 means the launcher was not started for a result.
		requestCodes.put(launcher, -1);
		settle();
		return launcher;
	}

	/**
	 * Runs the main looper, delayed tasks included, starts the activities the app asks for and closes those
	 * that finish, until all is quiet, the AsyncTask pool too.
	 */
	public static void settle() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		long end = System.currentTimeMillis() + 30000;
		int quiet = 0;
		while (quiet < 5 && System.currentTimeMillis() < end) {
			ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
			boolean busy = false;
			Intent next;
			while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
				busy = true;
				// the same start, from the list that keeps its request code
				int requestCode = shadowOf(current).getNextStartedActivityForResult().requestCode;
				// An intent with no component is kept in external and not launched, so the front
				// activity stays resumed.
				if (next.getComponent() == null) {
					external.add(next);
				} else {
					// The front activity is paused before the new one is built, in the same order
					// as on a device.
					setResumed(current, false);
					current = launch(next);
					stack.add(current);
					requestCodes.put(current, requestCode);
				}
			}
			busy |= closeFinished();
			while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
				busy = true;
				startService(next);
			}
			// Held AsyncTasks go to the serial executor only after this pass has started the
			// activities asked for. A non-empty list counts as busy, so another pass follows.
			synchronized (held) {
				busy |= !held.isEmpty();
				for (Runnable task : held) {
					AsyncTask.SERIAL_EXECUTOR.execute(task);
				}
				held.clear();
			}
			busy |= pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()
					|| !shadowOf(Looper.getMainLooper()).isIdle();
			// Five quiet passes in a row, 40 ms apart, are needed to stop, because pool threads
			// may pick up work between passes. The 30 s limit stops the loop even if the app never
			// goes quiet.
			quiet = busy ? 0 : quiet + 1;
			try {
				Thread.sleep(40);
			} catch (InterruptedException e) {
				// On interrupt, settle() returns without waiting for quiet.
				return;
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> T launch(Intent intent) {
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Takes the finished activities off the stack. When the front one finishes it pauses, its result goes to the
	 * activity beneath if that one started it for a result, and the one beneath comes back to the front.
	 */
	private static boolean closeFinished() {
		boolean closed = false;
		for (int i = stack.size() - 1; i >= 0; i--) {
			Activity activity = stack.get(i);
			if (!activity.isFinishing()) {
				continue;
			}
			closed = true;
			stack.remove(i);
			int requestCode = requestCodes.remove(activity);
			// Removing index i leaves the lower indices as they were, so the downward loop goes on
			// safely. If i is now below the size, the finished activity was not at the front: it
			// only leaves the stack, with no pause, result or resume.
			if (i < stack.size()) {
				continue;
			}
			setResumed(activity, false);
			// The bottom activity finished, so nothing is left to bring back, and current stays as
			// it was.
			if (i == 0) {
				break;
			}
			current = stack.get(i - 1);
			// A result is delivered only to an activity that started this one for a result.
			if (requestCode >= 0) {
				shadowOf(current).callOnActivityResult(requestCode, shadowOf(activity).getResultCode(),
						shadowOf(activity).getResultIntent());
			}
			// The activity beneath may be finishing as well. It stays paused, and the next pass of
			// the loop takes it off, passing the front on again.
			if (!current.isFinishing()) {
				setResumed(current, true);
			}
		}
		return closed;
	}

	/** Pauses or resumes the activity, unless it already is; the main window's current tab follows it (TabStarter). */
	private static void setResumed(Activity activity, boolean resumed) {
		// A null activity is accepted, since tabs.get gives null for a tab not yet started.
		if (activity == null || activity.isResumed() == resumed) {
			return;
		}
		Instrumentation instrumentation = ActivityThread.currentActivityThread().getInstrumentation();
		if (resumed) {
			instrumentation.callActivityOnResume(activity);
		} else {
			instrumentation.callActivityOnPause(activity);
		}
	}

	@SuppressWarnings("unchecked")
	private static void startService(Intent intent) {
		try {
			Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
			Robolectric.buildService(type, intent).create().startCommand(0, 1);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Robolectric's TabHost never starts the activities of its tabs. As a TabActivity does, this creates the
	 * first tab's and the current tab's activity when the main window is created, and each other one the
	 * first time its tab is chosen, before the main window hears of the change. The current tab's activity
	 * alone is resumed, and only while the main window is: it pauses and resumes with it, and when the tab
	 * changes the old one pauses and the new one resumes.
	 */
	private static class TabStarter implements Application.ActivityLifecycleCallbacks {
		public void onActivityPostCreated(Activity activity, Bundle state) {
			if (activity instanceof MainWindows) {
				final MainWindows main = (MainWindows) activity;
				final TabHost host = main.getTabHost();
				// A new main window starts its tabs afresh. If the current tag is tab_home, the
				// second startTab does nothing.
				tabs.clear();
				startTab(host, "tab_home");
				startTab(host, host.getCurrentTabTag());
				host.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
					private String shown = host.getCurrentTabTag();

					public void onTabChanged(String tag) {
						// The listener gets only the new tag, so shown remembers the old one. The
						// old tab is paused, and the new one is created if needed before it
						// resumes, and only if the main window is resumed. The main window hears
						// of the change last.
						setResumed(tabs.get(shown), false);
						startTab(host, tag);
						setResumed(tabs.get(tag), main.isResumed());
						shown = tag;
						main.onTabChanged(tag);
					}
				});
			}
		}

		private void startTab(TabHost host, String tag) {
			if (tag != null && !tabs.containsKey(tag)) {
				Activity tab = launch(shadowOf(shadowOf(host).getSpecByTag(tag)).getContentAsIntent());
				tabs.put(tag, tab);
				// The tab activity is paused as soon as it is created. Only onActivityResumed or a
				// tab change resumes it, so at most the current tab runs while the main window
				// does.
				setResumed(tab, false);
			}
		}

		public void onActivityResumed(Activity activity) {
			if (activity instanceof MainWindows) {
				setResumed(tabs.get(((MainWindows) activity).getTabHost().getCurrentTabTag()), true);
			}
		}

		public void onActivityPaused(Activity activity) {
			if (activity instanceof MainWindows) {
				setResumed(tabs.get(((MainWindows) activity).getTabHost().getCurrentTabTag()), false);
			}
		}

		public void onActivityCreated(Activity activity, Bundle state) {}
		public void onActivityStarted(Activity activity) {}
		public void onActivityStopped(Activity activity) {}
		public void onActivitySaveInstanceState(Activity activity, Bundle state) {}
		public void onActivityDestroyed(Activity activity) {}
	}

	/** The texts shown in a view tree, one a line. */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		// A hidden view and everything under it add no text.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/** The activity's texts followed by those of each dialog showing over it. */
	public static String screen(Activity activity) {
		StringBuilder out = new StringBuilder(texts(activity.getWindow().getDecorView()));
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// Only dialogs still showing are read.
			if (dialog.isShowing()) {
				out.append("[dialog]\n").append(texts(dialog.getWindow().getDecorView()));
			}
		}
		return out.toString();
	}

	/** Draws the view into a PNG file (needs native graphics). */
	public static void savePng(View view, File file) throws Exception {
		// The width and height are at least 1, because a bitmap cannot have a zero size.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		view.draw(new android.graphics.Canvas(bitmap));
		try (FileOutputStream png = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		}
	}
}
