/*
 * Drives the account screens end to end against the per-test server. Each test logs in through the
 * real login screen, walks to the screen under test by tapping visible texts, and uses settle to
 * wait until the server's answers are on screen. Screens opened for a result get that result
 * handed back by hand. The helper that opens such a screen stores its start request in the static
 * request field, and the test later feeds that request, with the child's result code, to the
 * parent's shadow. Several tests also read or edit the server's JSON data directly, to seed rows
 * or to check what a screen sent.
 */
package com.easy.wed2b;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.easy.wed2b.activity.MainActivity;
import com.easy.wed2b.activity.account.AccountSettingActivity;
import com.easy.wed2b.activity.account.IntegralDetailsActivity;
import com.easy.wed2b.activity.account.MyAccountActivity;
import com.easy.wed2b.activity.account.MyAccountDetailActivity;
import com.easy.wed2b.activity.account.PersonalInfoActivity;
import com.easy.wed2b.activity.account.PushSettingActivity;
import com.easy.wed2b.activity.account.SettingAmountActivity;
import com.easy.wed2b.activity.account.WithdrawActivity;
import com.easy.wed2b.activity.view.TitleMessageDialog;
import com.framework.greendroid.pulltorefresh.PullToRefreshBase;
import com.framework.greendroid.pulltorefresh.PullToRefreshListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account with its details and withdrawal, the profile, the deposit, the integrity points, push settings. */
public class AccountTest extends AppTestBase {

	/** The request of the screen that was started for its result last. */
	private static IntentForResult request;

	/**
	 * Every call starts with a fresh login as the planner. It returns only once the first balance
	 * is shown, so callers can assume the account's first load has answered.
	 */
	private static MyAccountActivity account() {
		MainActivity home = login(PLANNER, PASSWORD);
		click(home, "新人账号管理");
		MyAccountActivity account = next(home, MyAccountActivity.class);
		settle(() -> texts(account).contains("40000.00"));
		return account;
	}

	/**
	 * The phone decides whose settings open, since login starts from the launcher each time.
	 */
	private static AccountSettingActivity settings(String phone) {
		MainActivity home = login(phone, PASSWORD);
		click(home, "设置");
		return next(home, AccountSettingActivity.class);
	}

	private static PersonalInfoActivity profile(String phone) {
		AccountSettingActivity settings = settings(phone);
		click(settings, "个人信息");
		PersonalInfoActivity profile = next(settings, PersonalInfoActivity.class);
		// Either role suffix means the profile request has answered, so this helper serves planner
		// and vendor tests alike.
		settle(() -> texts(profile).contains("/婚礼策划师") || texts(profile).contains("/场地布置师"));
		return profile;
	}

	@Test
	public void accountShowsTheThreePartyAndTwoPartyBalances() {
		MyAccountActivity account = account();
		assertTrue(texts(account).containsAll(Arrays.asList("50000.00", "10000.00")));
		// The two-party tab loads on its own. Waiting for its balance keeps the enabled check from
		// reading a button that stays disabled until data arrives.
		click(account, "双方合同");
		settle(() -> texts(account).contains("8000.00"));
		assertTrue(account.findViewById(R.id.my_account_fragment_applyfor_withdrawwd_bt).isEnabled());
	}

	@Test
	public void paymentDetailListsThePaymentsNewestFirstAPageAtATime() {
		MyAccountActivity account = account();
		JsonArray records = server.data().getAsJsonArray("accountRecords");
		// Appends eleven copies of the first record, dated days 10 through 20, so the list holds
		// more rows than one page. These copies sort after the newer seeded ones.
		for (int i = 10; i < 21; i++) {
			JsonObject older = records.get(0).getAsJsonObject().deepCopy();
			older.addProperty("createTime", "2026-01-" + i + " 08:00:00");
			records.add(older);
		}
		click(account, "付款明细");
		MyAccountDetailActivity detail = next(account, MyAccountDetailActivity.class);
		settle(() -> texts(detail).contains("20000.00元"));
		assertTrue(texts(detail).contains("付款明细"));
		// indexOf gives positions in the depth-first text list, so a smaller index means higher on
		// the screen. This checks newest-first order.
		assertTrue(texts(detail).indexOf("DD2026100801") < texts(detail).indexOf("DD2026090101"));
		assertFalse(texts(detail).contains("10000.00元"));
		PullToRefreshListView list = (PullToRefreshListView) detail.findViewById(R.id.activity_requirements_detail_pullListView);
		ListView rows = list.getRefreshableView();
		// The pull-to-refresh list counts its header and footer views in the adapter, so they are
		// subtracted to leave only record rows.
		int extra = rows.getHeaderViewsCount() + rows.getFooterViewsCount();
		assertEquals(10, rows.getAdapter().getCount() - extra);
		// Pulling from the end asks for the next page. The wait passes once three more rows are
		// appended, making 13.
		list.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_END);
		settle(() -> rows.getAdapter().getCount() - extra == 13);
	}

	private static WithdrawActivity withdraw(MyAccountActivity account) {
		click(account, "双方合同");
		settle(() -> texts(account).contains("8000.00"));
		click(account, "申请提现");
		// Peeked before next() runs, because next() takes the started intent off the shadow's
		// queue and it would be gone afterwards.
		request = shadowOf(account).peekNextStartedActivityForResult();
		WithdrawActivity withdraw = next(account, WithdrawActivity.class);
		// The form is prefilled with the holder's name, the card number and the bank from the
		// server's data.
		assertTrue(texts(withdraw).containsAll(Arrays.asList("王欣", "6225 8801 3700 0007", "招商银行")));
		// The password is left typed, so callers only add a code or change other fields.
		type(withdraw, R.id.my_withdraw_pw_et, PASSWORD);
		return withdraw;
	}

	@Test
	public void withdrawalWithTheSmsCodeIsAppliedAndShowsInTheAccount() {
		MyAccountActivity account = account();
		WithdrawActivity withdraw = withdraw(account);
		click(withdraw, "获取验证码");
		// The code is read back from what the server recorded for this phone and the applyCashing
		// purpose, instead of from an SMS.
		settle(() -> SessionTest.sentCode(this, PLANNER, "applyCashing") != null);
		type(withdraw, R.id.my_withdraw_captcha_et, SessionTest.sentCode(this, PLANNER, "applyCashing"));
		click(withdraw, "确定");
		settle(() -> ShadowDialog.getLatestDialog() instanceof TitleMessageDialog);
		Dialog done = ShadowDialog.getLatestDialog();
		assertTrue(find(done.getWindow().getDecorView(), "您的提现申请已提交") != null);
		find(done.getWindow().getDecorView(), "确认").performClick();
		assertTrue(withdraw.isFinishing());
		// The two screens were built separately, so the stored request and the withdrawal's result
		// code are delivered to the account screen by hand.
		shadowOf(account).receiveResult(request.intent, shadowOf(withdraw).getResultCode(), null);
		// After the result the account reloads. The whole 8000.00 is gone, so the two-party
		// balance reads 0.00 and the withdraw button is disabled again.
		settle(() -> !account.findViewById(R.id.my_account_fragment_applyfor_withdrawwd_bt).isEnabled());
		assertEquals("0.00", ((TextView) account.findViewById(
				R.id.my_account_two_sides_contract_fragment_return_money_tv)).getText().toString());

		click(account, "提现明细");
		MyAccountDetailActivity detail = next(account, MyAccountDetailActivity.class);
		settle(() -> texts(detail).contains("提现审核中"));
		assertTrue(texts(detail).containsAll(Arrays.asList("8000.00元", "招商银行 尾号0007")));
	}

	@Test
	public void aBadCardNumberOrNoPasswordIsRefusedBeforeSending() {
		WithdrawActivity withdraw = withdraw(account());
		type(withdraw, R.id.my_withdraw_captcha_et, "123456");
		// The card number differs from the displayed one only in its last digit, and that
		// difference is enough for the on-device check to refuse it.
		type(withdraw, R.id.my_withdraw_yinhang_et, "6225880137000008");
		click(withdraw, "确定");
		assertEquals("请输入正确银行卡号", toast());
		// The card number is still the refused one here. The password message therefore shows that
		// the empty-password check runs before the card check.
		type(withdraw, R.id.my_withdraw_pw_et, "");
		click(withdraw, "确定");
		assertEquals("登录密码不能为空！", toast());
		// Neither tap reached the server: the record list keeps its four entries.
		assertEquals(4, server.data().getAsJsonArray("accountRecords").size());
	}

	@Test
	public void profileShowsThePlannersInformation() {
		PersonalInfoActivity profile = profile(PLANNER);
		assertTrue(texts(profile).containsAll(Arrays.asList("王欣", "星河婚礼策划工作室", "13800000001", "98",
				"5000元", "履约保证金")));
		// Waits until the horizontal list's first child holds exactly one view, meaning that list
		// has been bound.
		settle(() -> ((ViewGroup) ((ViewGroup) profile.findViewById(R.id.activity_personal_hlistview)).getChildAt(0))
				.getChildCount() == 1);
	}

	@Test
	public void aVendorsProfileHasNoDepositAndHidesEmptySections() {
		PersonalInfoActivity profile = profile(SITE_LAYOUT);
		assertTrue(texts(profile).containsAll(Arrays.asList("陈晨", "92")));
		// isShown is false for a GONE view or a hidden parent, so these checks pass however the
		// vendor layout hides the deposit button and the empty sections.
		assertFalse(profile.findViewById(R.id.activity_personal_info_btn_setting_amount).isShown());
		assertFalse(profile.findViewById(R.id.activity_personal_layout_aboutme).isShown());
		assertFalse(profile.findViewById(R.id.activity_personal_layout_certi).isShown());
	}

	@Test
	public void plannerSetsTheDepositAndTheProfileShowsIt() {
		PersonalInfoActivity profile = profile(PLANNER);
		click(profile, "履约保证金");
		// Peeked for the same reason as in withdraw: next() consumes the started intent.
		request = shadowOf(profile).peekNextStartedActivityForResult();
		SettingAmountActivity amount = next(profile, SettingAmountActivity.class);
		assertTrue(texts(amount).contains("5000"));
		type(amount, R.id.activity_setting_amount_edit_money, "");
		click(amount, "确定");
		// An empty amount is refused on the device with a toast, before any request is sent.
		assertEquals("请输入定金金额", toast());
		type(amount, R.id.activity_setting_amount_edit_money, "8000");
		click(amount, "确定");
		// The screen finishes only after the server answers, so the toast is read after this wait.
		settle(() -> amount.isFinishing());
		assertEquals("保证金设置成功", toast());
		// Unlike the withdrawal, this hands over the result intent as well, so the profile can
		// take the new amount from it.
		shadowOf(profile).receiveResult(request.intent, shadowOf(amount).getResultCode(), shadowOf(amount).getResultIntent());
		assertTrue(texts(profile).contains("8000元"));
		// The amount is also stored on the first profile in the server's data.
		assertEquals("8000", server.data().getAsJsonArray("accountProfiles").get(0).getAsJsonObject().get("earnestMoney")
				.getAsString());
	}

	@Test
	public void integrityPointsDetailListsTheRecords() {
		PersonalInfoActivity profile = profile(PLANNER);
		click(profile, "诚信积分");
		IntegralDetailsActivity points = next(profile, IntegralDetailsActivity.class);
		settle(() -> texts(points).contains("按时完成婚礼服务"));
		assertTrue(texts(points).containsAll(Arrays.asList("(98)", "+5", "2026-10-02")));
	}

	@Test
	public void pushSwitchesAreSaved() {
		AccountSettingActivity settings = settings(PLANNER);
		click(settings, "推送设置");
		PushSettingActivity push = next(settings, PushSettingActivity.class);
		push.findViewById(R.id.activity_push_setting_onoff_neworder).performClick();
		push.findViewById(R.id.activity_push_setting_onoff_bidstatus).performClick();
		SharedPreferences prefs = push.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		// Each switch writes 1 or 0 under its own key in the userInfo preferences. The wait covers
		// the save, which follows the clicks.
		settle(() -> prefs.getInt("orderReminder", 0) == 1 && prefs.getInt("orderStatusReminder", 0) == 1);
		push.findViewById(R.id.activity_push_setting_onoff_neworder).performClick();
		settle(() -> prefs.getInt("orderReminder", 1) == 0);
		// With new-order off and bid-status on, the server holds key 1 for the new-order switch
		// and key 2 for bid status.
		assertEquals("{\"1\":0,\"2\":1}", server.user("10001").get("reminders").toString());

		// reopened, the switches show what was saved and send nothing
		push.findViewById(R.id.activity_push_setting_onoff_neworder).performClick();
		settle(() -> prefs.getInt("orderReminder", 0) == 1);
		// Removing the server's copy lets the reopened screen prove it sends nothing back.
		server.user("10001").remove("reminders");
		click(settings, "推送设置");
		PushSettingActivity again = next(settings, PushSettingActivity.class);
		// The reopened switches take their state from the saved preferences.
		assertTrue(((CompoundButton) again.findViewById(R.id.activity_push_setting_onoff_neworder)).isChecked());
		assertTrue(((CompoundButton) again.findViewById(R.id.activity_push_setting_onoff_bidstatus)).isChecked());
		// An always-true condition idles the looper once after a 300 ms sleep. That gives a
		// background request, had one been sent, time to arrive.
		settle(() -> {
			Thread.sleep(300);
			return true;
		});
		assertFalse(server.user("10001").has("reminders"));
	}
}
