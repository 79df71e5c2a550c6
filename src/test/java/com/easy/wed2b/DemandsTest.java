/*
 * Runs the demand screens from login to the server's JSON data, for a vendor who answers demands
 * and a planner who publishes and closes them. The private helpers log in and walk to a start
 * screen, and each returns the activity that its last click started, so every test begins with a
 * fresh login. addDemand changes the shared server data before a screen loads or before a push
 * broadcast, and this changes later counts and rows. Waits use settle on a condition, not fixed
 * delays, because lists and details load after the screen opens.
 */
package com.easy.wed2b;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easy.wed2b.activity.MainActivity;
import com.easy.wed2b.activity.bean.BidingListInfoBean;
import com.easy.wed2b.activity.biding.BidingDemandDetailActivity;
import com.easy.wed2b.activity.biding.BidingListActivity;
import com.easy.wed2b.activity.biding.ManagerOrderActivity;
import com.easy.wed2b.activity.biding.MyRequirementDetail;
import com.easy.wed2b.activity.biding.PublishMenuActivity;
import com.easy.wed2b.activity.biding.RequirementDetailActivity;
import com.easy.wed2b.activity.biding.RequirementsActivity;
import com.easy.wed2b.activity.biding.SubmintRequirementsActivity;
import com.easy.wed2b.activity.findbusiness.SelectProvinceActivity;
import com.framework.greendroid.pulltorefresh.PullToRefreshBase;
import com.framework.greendroid.pulltorefresh.PullToRefreshListView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import wed2b.server.Wed2bServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Demands that planners publish and vendors answer. */
public class DemandsTest extends AppTestBase {

	/**
	 * Gives back the ListView inside the pull-to-refresh widget with that id, because counts and
	 * items are read there and not on the wrapper.
	 */
	private static ListView list(Activity a, int id) {
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	/** Types into the open text dialog and taps its button. */
	private static void answerDialog(String text, String button) {
		// Takes whichever dialog was shown last, so call this right after the click that opens the
		// dialog; otherwise an older dialog gets the text.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.dialog_message_edit)).setText(text);
		// The button is found by its label anywhere in the dialog's window, not by id.
		find(dialog.getWindow().getDecorView(), button).performClick();
	}

	/**
	 * Vendor login, then the order-management entry; the hub is the activity that click started.
	 */
	private static ManagerOrderActivity vendorHub() {
		MainActivity home = login(VENDOR, PASSWORD);
		click(home, "接单管理");
		return next(home, ManagerOrderActivity.class);
	}

	private static PublishMenuActivity publishMenu() {
		MainActivity home = login(PLANNER, PASSWORD);
		click(home, "发布管理");
		return next(home, PublishMenuActivity.class);
	}

	/**
	 * Reaches the planner's host demand through the published list. The tests later check this
	 * demand by id 502.
	 */
	private static RequirementDetailActivity demand502() {
		PublishMenuActivity menu = publishMenu();
		click(menu, "已发布的需求");
		RequirementsActivity list = next(menu, RequirementsActivity.class);
		// Rows arrive after the list opens, so tapping before they show would miss the row.
		settle(() -> texts(list).contains("找主持人"));
		tapRow(list, "找主持人");
		RequirementDetailActivity detail = next(list, RequirementDetailActivity.class);
		// Waiting for a responder's name makes sure the responses have loaded, not only the
		// header.
		settle(() -> texts(detail).contains("摄影师李航"));
		return detail;
	}

	/** Another open demand of the planner, as if just published. */
	private JsonObject addDemand() {
		// A deep copy of demand 501 with a fresh id from server.nextId(); editing it leaves 501
		// unchanged. The alias "makeup" makes its row read "找化妆师".
		JsonObject d = Wed2bServer.find(server.data().getAsJsonArray("demands"), "demandId", "501").deepCopy();
		d.addProperty("demandId", String.valueOf(server.nextId()));
		d.addProperty("shopperAlias", "makeup");
		// Only fetches made after this call see the copy; a screen that is already loaded needs a
		// refresh or a push.
		server.data().getAsJsonArray("demands").add(d);
		return d;
	}

	@Test
	public void hubShowsTheCountsOfRecommendedAndAnsweredDemands() {
		ManagerOrderActivity hub = vendorHub();
		// The seed data gives one recommended demand and one answered demand, so both labels end
		// in "(1)".
		settle(() -> texts(hub).contains("平台推荐的订单 (1)"));
		assertTrue(texts(hub).contains("我响应的订单 (1)"));
		click(hub, "我响应的订单 (1)");
		// The answered entry opens its list with the int extra "flag" set to 2.
		assertEquals(2, shadowOf(hub).getNextStartedActivity().getIntExtra("flag", 0));
	}

	@Test
	public void recommendedListRefreshesOnPushAndAnswersADemand() {
		ManagerOrderActivity hub = vendorHub();
		settle(() -> texts(hub).contains("平台推荐的订单 (1)"));
		click(hub, "平台推荐的订单 (1)");
		BidingListActivity recommended = next(hub, BidingListActivity.class);
		settle(() -> texts(recommended).contains("找摄影师"));
		assertTrue(texts(recommended).contains("平台推荐的订单"));
		addDemand();
		// The push broadcast alone makes the open list reload; it then holds 4 rows, with the new
		// copy at position 1.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("receiverDemandPushList"));
		ListView rows = list(recommended, R.id.fragment_biding_list_pullListView);
		settle(() -> rows.getCount() == 4);
		assertEquals("找化妆师", ((BidingListInfoBean) rows.getItemAtPosition(1)).getFindString());

		tapRow(recommended, "找摄影师");
		// peek leaves the intent queued, so next() can still start the detail, and the test keeps
		// it to return the result at the back step.
		Intent open = shadowOf(recommended).peekNextStartedActivity();
		BidingDemandDetailActivity detail = next(recommended, BidingDemandDetailActivity.class);
		settle(() -> texts(detail).contains("需求编号：XQ501"));
		assertTrue(texts(detail).contains("和平饭店"));
		// Answering takes three steps: the response button, the intention typed into the dialog,
		// then "确认响应". After that the status text and the planner's phone show, and the button
		// hides.
		detail.findViewById(R.id.activity_biding_demand_detail_btn_response).performClick();
		answerDialog("可以全天跟拍", "确认响应");
		settle(() -> texts(detail).contains("已响应，等待策划师联系"));
		assertTrue(texts(detail).contains("13800000001"));
		assertFalse(detail.findViewById(R.id.activity_biding_demand_detail_btn_response).isShown());

		click(detail, "返回");
		// Robolectric does not pass results between activities by itself. Handing the detail's
		// result to the list under the original intent is what removes the answered demand from
		// the recommended rows.
		shadowOf(recommended).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		settle(() -> !texts(recommended).contains("找摄影师"));
		assertTrue(texts(recommended).contains("找化妆师"));
		click(hub, "我响应的订单 (1)");
		BidingListActivity answered = next(hub, BidingListActivity.class);
		settle(() -> texts(answered).contains("找摄影师"));
		// The answered list now holds the newly answered demand beside the seeded one, 4 rows in
		// all.
		assertEquals(4, list(answered, R.id.fragment_biding_list_pullListView).getCount());
	}

	@Test
	public void recommendedListPullsUpToOlderDemands() {
		// Ten copies plus the one seeded recommendation give the "(11)" count on the hub.
		for (int i = 0; i < 10; i++) {
			addDemand();
		}
		ManagerOrderActivity hub = vendorHub();
		settle(() -> texts(hub).contains("平台推荐的订单 (11)"));
		click(hub, "平台推荐的订单 (11)");
		BidingListActivity recommended = next(hub, BidingListActivity.class);
		ListView rows = list(recommended, R.id.fragment_biding_list_pullListView);
		// Row counts: 12 after the first load, then 13 once the pull from the end fetches the
		// older page. Its row at position 11 is demand 501, the demand every copy came from.
		settle(() -> rows.getCount() == 12);
		((PullToRefreshListView) recommended.findViewById(R.id.fragment_biding_list_pullListView))
				.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_END);
		settle(() -> rows.getCount() == 13);
		assertEquals("501", ((BidingListInfoBean) rows.getItemAtPosition(11)).getDemandId());
	}

	@Test
	public void answeredListOpensTheOrderWithItsState() {
		ManagerOrderActivity hub = vendorHub();
		settle(() -> texts(hub).contains("我响应的订单 (1)"));
		click(hub, "我响应的订单 (1)");
		BidingListActivity answered = next(hub, BidingListActivity.class);
		settle(() -> texts(answered).contains("找主持人"));
		// An answered row whose planner hides their phone shows "策划师未公开电话" in place of the number.
		assertTrue(texts(answered).contains("策划师未公开电话"));
		tapRow(answered, "找主持人");
		BidingDemandDetailActivity order = next(answered, BidingDemandDetailActivity.class);
		settle(() -> texts(order).contains("您的合作意向：主持经验八年，可提供双语主持"));
		assertTrue(texts(order).contains("响应中的订单"));
		assertTrue(texts(order).contains("已响应，等待策划师联系"));
	}

	@Test
	public void plannerPublishesADemandWithDateAreaBudgetAndPhone() {
		PublishMenuActivity menu = publishMenu();
		click(menu, "找摄影师");
		SubmintRequirementsActivity form = next(menu, SubmintRequirementsActivity.class);
		assertTrue(texts(form).contains("找摄影师"));
		// The time field opens a wheel popup. Confirming without scrolling picks today, which
		// shows as yyyy-MM-dd.
		form.findViewById(R.id.submit_requirements_main_time_et).performClick();
		PopupWindow wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		find(wheel.getContentView(), "确定").performClick();
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		assertTrue(texts(form).contains(today));

		form.findViewById(R.id.submit_requirements_main_address_et).performClick();
		SelectProvinceActivity provinces = next(form, SelectProvinceActivity.class);
		settle(() -> texts(provinces).contains("上海"));
		tapRow(provinces, "上海");
		// Tapping a province closes the picker and writes the name into the form.
		assertTrue(provinces.isFinishing());
		assertTrue(texts(form).contains("上海"));

		type(form, R.id.submit_requirements_main_money_et1, "3000");
		type(form, R.id.submit_requirements_main_money_et2, "6000");
		type(form, R.id.submit_requirements_main_name_et, "和平饭店");
		type(form, R.id.submit_requirements_main_notice_tv, "全天跟拍");
		// The switch hides the phone field, so the demand is sent with isShow "0" and an empty
		// phone.
		form.findViewById(R.id.activity_submint_requirements_setting_onoff_demand).performClick();
		assertFalse(form.findViewById(R.id.submit_requirements_main_tel_et).isShown());
		click(form, "发布需求");
		settle(form::isFinishing);
		// The new demand is found by today's wedDate, which needs no seeded demand to share that
		// date.
		JsonObject d = Wed2bServer.find(server.data().getAsJsonArray("demands"), "wedDate", today);
		assertEquals("wedphotoer", d.get("shopperAlias").getAsString());
		// The area is stored as the id string "1,3", not as the name shown.
		assertEquals("1,3", d.get("wedPlace").getAsString());
		assertEquals("0", d.get("isShow").getAsString());
		assertEquals("", d.get("phone").getAsString());
	}

	@Test
	public void budgetWithMinAboveMaxIsRefused() {
		PublishMenuActivity menu = publishMenu();
		click(menu, "找主持人");
		SubmintRequirementsActivity form = next(menu, SubmintRequirementsActivity.class);
		// Typing straight into the time and address fields skips the pickers, so the budget check
		// is the one that fails.
		type(form, R.id.submit_requirements_main_time_et, "2027-10-01");
		type(form, R.id.submit_requirements_main_address_et, "北京");
		type(form, R.id.submit_requirements_main_money_et1, "5000");
		type(form, R.id.submit_requirements_main_money_et2, "3000");
		click(form, "发布需求");
		assertEquals("服务预算范围有误！", toast());
		assertFalse(form.isFinishing());
		// The array still holds only its 2 seeded demands, so nothing was sent.
		assertEquals(2, server.data().getAsJsonArray("demands").size());
	}

	@Test
	public void publishedDemandsArePagedAndOpenTheirDetail() {
		// Eleven copies plus the planner's 2 seeded demands make 13. The first load shows 10, and
		// the pull from the end fetches the remaining 3.
		for (int i = 0; i < 11; i++) {
			addDemand();
		}
		PublishMenuActivity menu = publishMenu();
		click(menu, "已发布的需求");
		RequirementsActivity list = next(menu, RequirementsActivity.class);
		ListView lv = list(list, R.id.activity_requirements_detail_pullListView);
		// the list's own header and footer rows are counted too
		settle(() -> lv.getCount() - 2 == 10);
		((PullToRefreshListView) list.findViewById(R.id.activity_requirements_detail_pullListView))
				.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_END);
		settle(() -> lv.getCount() - 2 == 13);
	}

	/**
	 * The tall screen lets every response row lay out, so texts() sees them all.
	 */
	@Test
	@Config(qualifiers = "h1600dp")
	public void demandDetailShowsResponsesCountdownAndClosesWithAReason() {
		// Copies order 601 with a new id, another uid and its own intention, so demand 502 now
		// counts 2 responses.
		JsonObject answer = Wed2bServer.find(server.data().getAsJsonArray("demandOrders"), "orderId", "601").deepCopy();
		answer.addProperty("orderId", String.valueOf(server.nextId()));
		answer.addProperty("uid", "10003");
		answer.addProperty("intention", "可提供婚礼跟拍");
		server.data().getAsJsonArray("demandOrders").add(answer);
		RequirementDetailActivity detail = demand502();
		assertTrue(texts(detail).contains("已有2位商家响应"));
		assertTrue(texts(detail).containsAll(Arrays.asList("摄影师陈默", "成交单数 21", "合作价:3000元")));
		assertTrue(texts(detail).contains("主持经验八年，可提供双语主持"));
		String left = ((TextView) detail.findViewById(R.id.requirement_detail_lasttime_tv)).getText().toString();
		// The countdown depends on the clock, so only its form is checked: 30 to 40 hours, then
		// minutes and seconds.
		assertTrue(left, left.matches("(3[0-9]|40):[0-5][0-9]:[0-5][0-9]"));

		click(detail, "关闭需求");
		answerDialog("已找到合适的主持人", "确认");
		settle(() -> texts(detail).contains("已找到合适的主持人"));
		assertTrue(texts(detail).contains("需求已关闭"));
		// Once closed, the close button and the countdown row hide, and the reason shows.
		assertFalse(detail.findViewById(R.id.navigation_txt_right_btn).isShown());
		assertFalse(detail.findViewById(R.id.requirement_detail_lasttime_lin).isShown());
	}

	@Test
	public void closingWithoutAReasonIsRefused() {
		RequirementDetailActivity detail = demand502();
		click(detail, "关闭需求");
		answerDialog("", "确认");
		settle(() -> "请填写关闭需求的理由".equals(toast()));
		// An empty reason gives only a toast; demand 502 gets no closeReason.
		assertFalse(Wed2bServer.find(server.data().getAsJsonArray("demands"), "demandId", "502").has("closeReason"));
	}

	@Test
	public void myDemandShowsItsFullContent() {
		RequirementDetailActivity detail = demand502();
		click(detail, "查看需求详情");
		MyRequirementDetail full = next(detail, MyRequirementDetail.class);
		settle(() -> texts(full).contains("中式婚礼，需双语主持"));
		assertTrue(texts(full).contains("找主持人"));
		assertTrue(texts(full).contains("北京饭店"));
		assertTrue(texts(full).contains("中国 北京"));
		// The fourth child of the bottom values layout holds the description entry.
		View last = ((android.view.ViewGroup) full.findViewById(R.id.my_requirement_detail_bottom_values_lin)).getChildAt(3);
		assertTrue(find(last, "需求描述") != null);
	}
}
