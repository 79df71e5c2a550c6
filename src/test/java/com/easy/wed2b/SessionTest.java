/*
 * Drives the login and account flows under Robolectric against the test server: a password reset
 * with an SMS code, the update dialog that login shows when the server's appVersion is raised, the
 * settings screen's links, and leaving by logout or by being kicked off the chat service. Codes
 * are read back from the server's smsCodes data by sentCode, which has package access so other
 * tests can call it with their own AppTestBase. Both leaving paths end in assertLoggedOut, which
 * checks the stored preferences, the UserSession singleton and the chat login state read through
 * im().
 */
package com.easy.wed2b;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.alibaba.openim.kit.core.IMCoreHelper;
import com.easy.wed2b.activity.LoginActivity;
import com.easy.wed2b.activity.LoginOutDialogActivity;
import com.easy.wed2b.activity.MainActivity;
import com.easy.wed2b.activity.ModifyPwdActivity;
import com.easy.wed2b.activity.VerificationCodeActivity;
import com.easy.wed2b.activity.account.AccountSettingActivity;
import com.easy.wed2b.activity.account.PersonalInfoActivity;
import com.easy.wed2b.activity.account.PushSettingActivity;
import com.easy.wed2b.activity.itf.LoginCallback;
import com.easy.wed2b.bdpush.UpdateMessageDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import unnamed.ImLoginHelper;
import unnamed.UpdateState;
import unnamed.UserSession;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The password reset, the new-version check, the settings, logging out and being kicked off. */
public class SessionTest extends AppTestBase {

	/** The code the server sent to the phone for the purpose, or null. */
	static String sentCode(AppTestBase t, String phone, String type) {
		// A missing smsCodes array counts as empty. The first entry matching both phone and
		// purpose is returned, so an older code for the same pair wins over a newer one.
		for (JsonElement e : t.server.data().has("smsCodes") ? t.server.data().getAsJsonArray("smsCodes")
				: new JsonArray()) {
			JsonObject c = e.getAsJsonObject();
			if (c.get("phone").getAsString().equals(phone) && c.get("type").getAsString().equals(type)) {
				return c.get("code").getAsString();
			}
		}
		return null;
	}

	/** Login screen, "forgot", the phone and a code by SMS: the screen that sets the new password. */
	private ModifyPwdActivity resetScreen() {
		LoginActivity login = start();
		click(login, "忘记密码");
		VerificationCodeActivity verify = next(login, VerificationCodeActivity.class);
		type(verify, R.id.activity_regiest_phone_edit, PLANNER);
		click(verify, "获取验证码");
		// The countdown label shows as soon as the code is requested, before the server answers.
		assertTrue(texts(verify).contains("60秒后重试"));
		// The server records a code of type findPass for the phone; that code is then typed in.
		settle(() -> sentCode(this, PLANNER, "findPass") != null);
		type(verify, R.id.activity_regiest_input_msgcode_edit, sentCode(this, PLANNER, "findPass"));
		click(verify, "下一步");
		// Verification goes through the server, so the next screen only starts later; next() needs
		// it started.
		settle(() -> shadowOf(verify).peekNextStartedActivity() != null);
		return next(verify, ModifyPwdActivity.class);
	}

	@Test
	public void forgottenPasswordIsResetAndTheNewOneLogsIn() {
		ModifyPwdActivity modify = resetScreen();
		type(modify, R.id.activity_modify_pwd_new_1_edit, "654321");
		type(modify, R.id.activity_modify_pwd_new_2_edit, "654321");
		click(modify, "确定");
		settle(() -> modify.isFinishing());
		assertEquals("密码修改成功,请重新登录", toast());
		// The new password is stored on the server's user 10001, and logging in with it then
		// succeeds.
		assertEquals("654321", server.user("10001").get("password").getAsString());
		login(PLANNER, "654321");
	}

	@Test
	public void anEmptyOrWrongCodeAndMismatchedPasswordsGiveTheirMessages() {
		LoginActivity login = start();
		click(login, "忘记密码");
		VerificationCodeActivity verify = next(login, VerificationCodeActivity.class);
		type(verify, R.id.activity_regiest_phone_edit, PLANNER);
		click(verify, "下一步");
		// With no code typed, the refusal is immediate and local, so no settle is needed.
		assertEquals("请输入验证码！", toast());
		type(verify, R.id.activity_regiest_input_msgcode_edit, "12");
		click(verify, "下一步");
		// A wrong code is rejected by the server, so its toast is awaited; the code field is left
		// showing its hint.
		settle(() -> "验证码错误".equals(toast()));
		assertTrue(texts(verify).contains("请输入验证码"));

		ModifyPwdActivity modify = resetScreen();
		type(modify, R.id.activity_modify_pwd_new_1_edit, "111111");
		type(modify, R.id.activity_modify_pwd_new_2_edit, "222222");
		click(modify, "确定");
		assertEquals("两次密码输入不一致，请重新输入！", toast());
		assertTrue(texts(modify).contains("请输入新密码"));
		// Mismatched passwords leave the server's stored password unchanged.
		assertEquals(PASSWORD, server.user("10001").get("password").getAsString());
	}

	private static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// Copies until read returns -1 at end of stream; with a 4096-byte buffer it does not
		// return 0.
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private Dialog updateDialog(int isForced) {
		// verCode is set to 2 and isForced to the given value before login; the tests use 2 for an
		// optional update and 1 for a forced one.
		server.data().getAsJsonObject("appVersion").addProperty("verCode", 2);
		server.data().getAsJsonObject("appVersion").addProperty("isForced", isForced);
		login(PLANNER, PASSWORD);
		settle(() -> ShadowDialog.getLatestDialog() instanceof UpdateMessageDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The release notes text must appear inside the dialog's own window.
		assertTrue(find(dialog.getWindow().getDecorView(), "1. 优化首页显示\n2. 修复已知问题") != null);
		return dialog;
	}

	@Test
	public void anOptionalUpdateDownloadsTheNewVersionForTheInstaller() throws Exception {
		Dialog dialog = updateDialog(2);
		find(dialog.getWindow().getDecorView(), "现在更新").performClick();
		assertFalse(dialog.isShowing());
		Application app = RuntimeEnvironment.getApplication();
		// Other starts may come first, so this waits until the application's next started intent
		// is a VIEW one.
		settle(() -> shadowOf(app).peekNextStartedActivity() != null
				&& Intent.ACTION_VIEW.equals(shadowOf(app).peekNextStartedActivity().getAction()));
		Intent install = shadowOf(app).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file the install intent points at must match the bundled APK byte for byte, so the
		// whole download was written.
		assertArrayEquals(read(getClass().getResourceAsStream("/wed2b-files/app.apk")),
				Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		assertFalse(UpdateState.updateAvailable);
	}

	@Test
	public void aForcedUpdateStaysOpen() {
		Dialog dialog = updateDialog(1);
		assertTrue(find(dialog.getWindow().getDecorView(), "取消") != null);
		// The forced dialog's cancel button does not close it; the dialog is still showing after
		// the back key below.
		find(dialog.getWindow().getDecorView(), "取消").performClick();
		find(dialog.getWindow().getDecorView(), "强制更新").performClick();
		Application app = RuntimeEnvironment.getApplication();
		settle(() -> shadowOf(app).peekNextStartedActivity() != null);
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(dialog.isShowing());
	}

	@Test
	public void settingsOpenTheProfileThePushSettingsAndTheLogOutDialog() {
		MainActivity home = login(PLANNER, PASSWORD);
		click(home, "设置");
		AccountSettingActivity settings = next(home, AccountSettingActivity.class);
		assertTrue(texts(settings).contains("设置"));
		click(settings, "个人信息");
		assertEquals(PersonalInfoActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		click(settings, "推送设置");
		assertEquals(PushSettingActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		click(settings, "退出登录");
		LoginOutDialogActivity dialog = next(settings, LoginOutDialogActivity.class);
		assertTrue(texts(dialog).contains("确定要退出当前账号吗?"));
	}

	/** The chat login state: "in", "logging in" or the helper's message. */
	private static String im(Context context) {
		// The one-element array lets the callback store its answer. It is read right after
		// checkLogin returns, so only an answer given before it returns is seen, and null
		// otherwise.
		final String[] state = new String[1];
		new ImLoginHelper().checkLogin(context, new LoginCallback() {
			@Override
			public void onSuccess() {
				state[0] = "in";
			}

			@Override
			public void onError(String message) {
				state[0] = message;
			}

			@Override
			public void logining() {
				state[0] = "logging in";
			}
		});
		return state[0];
	}

	/** The session and the chat login are gone and the login screen opens. */
	private static void assertLoggedOut(Activity dialog) {
		LoginActivity login = next(dialog, LoginActivity.class);
		assertTrue(texts(login).contains("请输入手机号"));
		// Logging out must remove userId from the userInfo preferences as well as end the
		// in-memory session.
		assertNull(login.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("userId", null));
		assertFalse(UserSession.getInstance(login).isLoggedIn());
		assertEquals("IM系统未登录,请稍后再试", im(login));
	}

	@Test
	public void logOutClearsTheSessionAndOpensTheLoginScreen() {
		MainActivity home = login(PLANNER, PASSWORD);
		// The chat login is awaited first, so the later chat message proves logout ended it.
		settle(() -> "in".equals(im(home)));
		click(home, "设置");
		AccountSettingActivity settings = next(home, AccountSettingActivity.class);
		click(settings, "退出登录");
		LoginOutDialogActivity dialog = next(settings, LoginOutDialogActivity.class);
		click(dialog, "退出登录");
		assertTrue(home.isFinishing() && dialog.isFinishing());
		assertLoggedOut(dialog);
	}

	@Test
	public void kickedOffByAnotherLoginTheDialogLeadsToTheLoginScreen() {
		MainActivity home = login(VENDOR, PASSWORD);
		settle(() -> "in".equals(im(home)));
		// Simulating a kick-off from another device opens the logout dialog with the server's
		// message.
		IMCoreHelper.getInstance().getIMKit().getIMCore().simulateKickOff("您的账号已在其他设备登录");
		LoginOutDialogActivity dialog = next(home, LoginOutDialogActivity.class);
		assertTrue(texts(dialog).contains("您的账号已在其他设备登录"));
		// Back is ignored, so only the re-login button leaves this dialog.
		dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(dialog.isFinishing());
		click(dialog, "重新登录");
		assertLoggedOut(dialog);
	}
}
