/*
 * Runs the app's opening flows under Robolectric: starting while logged out, logging in as a
 * planner or a vendor, the login form's messages, the registration notice, the home banners and
 * leaving with the back key. Each test begins its own flow through the base class helpers and then
 * checks the visible texts, the last toast, stored preferences, the latest dialog or the activity
 * state.
 */
package com.easy.wed2b;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;

import com.easy.wed2b.activity.LoginActivity;
import com.easy.wed2b.activity.MainActivity;
import com.easy.wed2b.activity.view.RegiestMessageDialog;
import com.framework.greendroid.banner.SliderLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, logging in, the registration notice, the home, leaving. */
public class StartTest extends AppTestBase {

	@Test
	public void startShowsTheLoginScreenWhenLoggedOut() {
		LoginActivity login = start();
		assertTrue(texts(login).contains("请输入手机号"));
		assertTrue(texts(login).contains("登录"));
	}

	@Test
	public void plannerLogsInAndSeesThePlannerMenu() {
		MainActivity home = login(PLANNER, PASSWORD);
		// Login must have written the "userInfo" preferences; the defaults null and 0 make a
		// missing write fail the asserts instead of matching by chance.
		SharedPreferences prefs = home.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		assertEquals("wedplanners", prefs.getString("shopperAlias", null));
		assertEquals(1, prefs.getInt("islogin", 0));
		assertTrue(texts(home).contains("新人账号管理"));
		// Each role's menu is checked both ways: the planner must lack the vendor-only entry, and
		// the vendor test below checks the reverse.
		assertFalse(texts(home).contains("接单管理"));
	}

	@Test
	public void vendorLogsInAndSeesTheVendorMenuWithCertification() {
		MainActivity home = login(VENDOR, PASSWORD);
		// The certification entry is waited for through settle before the vendor menu is checked.
		settle(() -> texts(home).contains("申请认证"));
		assertTrue(texts(home).contains("接单管理"));
		assertFalse(texts(home).contains("新人账号管理"));
	}

	@Test
	public void emptyFieldsAndAWrongPasswordEachGiveTheirMessage() {
		LoginActivity login = start();
		// The checks run in the order the screen applies them: an empty phone first, then an empty
		// password, and only then a wrong password that reaches the server.
		click(login, "登录");
		assertEquals("请输入手机号", toast());
		type(login, R.id.activity_login_phone_edit, PLANNER);
		click(login, "登录");
		assertEquals("请输入密码", toast());
		type(login, R.id.activity_login_pwd_edit, "wrong");
		click(login, "登录");
		settle(() -> "用户名或密码错误".equals(toast()));
		// A failed login must leave the user on this screen, so no activity may have been started.
		assertTrue(shadowOf(login).peekNextStartedActivity() == null);
	}

	@Test
	public void registrationNoticeShows() {
		LoginActivity login = start();
		click(login, "注册");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof RegiestMessageDialog && dialog.isShowing());
	}

	@Test
	public void homeShowsTheBanners() {
		MainActivity home = login(PLANNER, PASSWORD);
		// The expected count is read from the server's fixture data, so the check follows the data
		// rather than a fixed number.
		int banners = server.data().getAsJsonArray("banners").size();
		// The slider is looked up for null first, since the view may not exist before the home
		// content is in place.
		settle(() -> home.findViewById(R.id.slider) != null
				&& ((SliderLayout) home.findViewById(R.id.slider)).getmSliderAdapter().getCount() == banners);
	}

	@Test
	public void backTwiceLeavesTheApp() {
		MainActivity home = login(PLANNER, PASSWORD);
		// The key event is sent straight to onKeyDown; the first press only shows a toast and
		// keeps the activity open, and the second press finishes it.
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出", toast());
		assertFalse(home.isFinishing());
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
	}
}
