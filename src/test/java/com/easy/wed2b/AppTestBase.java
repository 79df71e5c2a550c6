package com.easy.wed2b;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TabHost;
import android.widget.TextView;

import com.easy.wed2b.activity.LoginActivity;
import com.easy.wed2b.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowViewGroup;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import unnamed.ActivityStack;
import unnamed.ExitHelper;
import unnamed.ImLoginHelper;
import unnamed.UpdateState;
import unnamed.UserSession;
import wed2b.server.Wed2bServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as Android would, against the backend stand-in: the server starts per test and the
 * `wed2b.server` setting points every request at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	public static final String PLANNER = "13800000001";
	public static final String VENDOR = "13800000002";
	public static final String SITE_LAYOUT = "13800000010";
	public static final String PASSWORD = "123456";

	protected Wed2bServer server;

	/**
	 * Lets TabHost run as Android does: Robolectric's stock shadow keeps tabs in a list of its own, puts
	 * their indicators outside the TabWidget and starts no tab added after the screen shows. Named in
	 * robolectric.properties, so every run (tests and the start) has them.
	 */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/** Robolectric keeps the app's static state from one test to the next: start each test as a new process would. */
	@Before
	public void resetProcessState() throws Exception {
		UserSession.getInstance(RuntimeEnvironment.getApplication()).clearInstance();
		ActivityStack.getInstance().finishAll();
		UpdateState.loginRequired = false;
		UpdateState.updateAvailable = false;
		ExitHelper.clearState();
		Field imState = ImLoginHelper.class.getDeclaredField("imState");
		imState.setAccessible(true);
		imState.setInt(null, 0);
	}

	@Before
	public void startServer() {
		server = Wed2bServer.start();
		System.setProperty("wed2b.server", server.url());
	}

	@After
	public void stopServer() {
		System.clearProperty("wed2b.server");
		server.stop();
	}

	/** Lets the main looper run (and background requests answer) until the condition holds. */
	public static void settle(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 10000;
		try {
			while (true) {
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call()) {
					return;
				}
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("timed out waiting");
				}
				Thread.sleep(20);
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Starts the screen that `from` started last, as Android would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertTrue("no screen was started", intent != null);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/**
	 * The app's start: the launcher screen; with nobody logged in it opens the login screen. As on Android, a
	 * screen that finishes while it is created goes no further (its tabs never start).
	 */
	public static LoginActivity start() {
		ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).create();
		MainActivity main = launcher.get();
		if (!main.isFinishing()) {
			launcher.start().postCreate(null).resume().visible();
		}
		settle(() -> shadowOf(main).peekNextStartedActivity() != null);
		return next(main, LoginActivity.class);
	}

	/** Logs in through the login screen; returns the home screen. */
	public static MainActivity login(String phone, String password) {
		return login(start(), phone, password);
	}

	/** Logs in on the login screen shown; returns the home screen. */
	public static MainActivity login(LoginActivity login, String phone, String password) {
		type(login, R.id.activity_login_phone_edit, phone);
		type(login, R.id.activity_login_pwd_edit, password);
		login.findViewById(R.id.activity_login_txt_confim).performClick();
		settle(() -> shadowOf(login).peekNextStartedActivity() != null);
		MainActivity main = next(login, MainActivity.class);
		settle(() -> texts(main).size() > 2);
		return main;
	}

	public static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	public static void click(Activity a, String text) {
		View v = find(a.getWindow().getDecorView(), text);
		assertTrue("no view shows " + text + " in " + texts(a), v != null);
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The view whose text is `text`, or the nearest clickable parent of it. */
	public static View find(View root, String text) {
		View v = textView(root, text);
		if (v == null) {
			return null;
		}
		View clickable = v;
		while (!clickable.isClickable() && clickable.getParent() instanceof View) {
			clickable = (View) clickable.getParent();
		}
		return clickable.isClickable() ? clickable : v;
	}

	/** The shown TextView whose text is `text`, or null. */
	public static View textView(View root, String text) {
		if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View v = textView(((ViewGroup) root).getChildAt(i), text);
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	/** Taps the row of a list that shows the text, as a finger on that row would. */
	public static void tapRow(Activity a, String text) {
		View v = textView(a.getWindow().getDecorView(), text);
		assertTrue("no row shows " + text + " in " + texts(a), v != null);
		while (!(v.getParent() instanceof AdapterView)) {
			v = (View) v.getParent();
		}
		AdapterView<?> list = (AdapterView<?>) v.getParent();
		int position = list.getPositionForView(v);
		list.performItemClick(v, position, list.getItemIdAtPosition(position));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The texts a person sees on the screen. */
	public static List<String> texts(Activity a) {
		List<String> out = new ArrayList<>();
		collect(a.getWindow().getDecorView(), out);
		return out;
	}

	private static void collect(View v, List<String> out) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t.length() > 0) {
				out.add(t.toString());
			} else if (((TextView) v).getHint() != null) {
				out.add(((TextView) v).getHint().toString());
			}
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	public static String toast() {
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}
}
