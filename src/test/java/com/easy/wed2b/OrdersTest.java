/*
 * Exercises the planner's order management under Robolectric: the manager's counts by status, a
 * status list that pages both ways and reloads, an order's detail and its tabs, and its contacts
 * with calling, adding and deleting. The helpers chain from login to the manager, then to a list
 * and a detail, and each waits with settle for known text before it returns. Tests change the
 * server's orders and addressbook arrays to set up a case or to check what the app wrote. Results
 * between screens that the test builds separately are handed back by hand with receiveResult.
 */
package com.easy.wed2b;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.easy.wed2b.activity.MainActivity;
import com.easy.wed2b.activity.bean.PlannerOrderListInfoBean;
import com.easy.wed2b.activity.plods.CommunRecordActivity;
import com.easy.wed2b.activity.plods.OrderMangerActivity;
import com.easy.wed2b.activity.plods.PlannerOrderDetailActivity;
import com.easy.wed2b.activity.plods.PlannerOrderFailureDetailActivity;
import com.easy.wed2b.activity.plods.PlannerOrderListActivity;
import com.easy.wed2b.activity.plods.SelectBusinessActivity;
import com.easy.wed2b.activity.plods.WedddingAddProviderActivity;
import com.easy.wed2b.activity.plods.WeddingContactsActivity;
import com.framework.greendroid.pulltorefresh.PullToRefreshBase;
import com.framework.greendroid.pulltorefresh.PullToRefreshListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import wed2b.server.Wed2bServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The planner's orders, an order's detail and tabs, its service contacts. A tall
 * screen lets the detail lists show all their rows.
 */
@Config(qualifiers = "h1600dp")
public class OrdersTest extends AppTestBase {

	/**
	 * The pull list view id of the order list, used by both names and the paging test.
	 */
	private static final int LIST = R.id.activity_plorder_order_pullListView;

	private static OrderMangerActivity manager() {
		MainActivity home = login(PLANNER, PASSWORD);
		click(home, "婚礼流程管理");
		OrderMangerActivity m = next(home, OrderMangerActivity.class);
		// The manager counts as loaded once the tracking count shows; its 2 matches the two rows
		// the tracking list holds.
		settle(() -> texts(m).contains("跟踪中订单 (2)"));
		return m;
	}

	private static PlannerOrderListActivity list(String button, String row) {
		OrderMangerActivity m = manager();
		click(m, button);
		PlannerOrderListActivity l = next(m, PlannerOrderListActivity.class);
		settle(() -> texts(l).contains(row));
		return l;
	}

	static PlannerOrderDetailActivity detail(String button, String row) {
		PlannerOrderListActivity l = list(button, row);
		tapRow(l, row);
		PlannerOrderDetailActivity d = next(l, PlannerOrderDetailActivity.class);
		// The detail counts as loaded once its service tab label shows, so callers can click tabs
		// at once.
		settle(() -> texts(d).contains("婚礼服务"));
		return d;
	}

	private static List<String> names(PlannerOrderListActivity l) {
		ListView lv = ((PullToRefreshListView) l.findViewById(LIST)).getRefreshableView();
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) lv.getAdapter();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < adapter.getWrappedAdapter().getCount(); i++) {
			// Nicknames come from the beans in the wrapped adapter, which skips the refresh
			// header, so they are in list order.
			names.add(((PlannerOrderListInfoBean) adapter.getWrappedAdapter().getItem(i)).getNickname());
		}
		return names;
	}

	private JsonObject order(int orderId) {
		// Order ids are matched as strings, so the int is turned into text with "" + orderId.
		return Wed2bServer.find(server.data().getAsJsonArray("orders"), "orderId", "" + orderId);
	}

	private static View inPopup(PopupWindow pop, String text) {
		// The popup's content can fill in after it opens, so this waits until the text is there
		// before returning its view.
		settle(() -> find(pop.getContentView(), text) != null);
		return find(pop.getContentView(), text);
	}

	private static WeddingContactsActivity contacts() {
		PlannerOrderDetailActivity d = detail("跟踪中订单 (2)", "新人张悦");
		click(d, "婚礼服务");
		click(d, "联系人");
		WeddingContactsActivity c = next(d, WeddingContactsActivity.class);
		// Waits for a known contact so the list has loaded before tests read or tap its rows.
		settle(() -> texts(c).contains("主持人周航"));
		return c;
	}

	private static void chooseType(WedddingAddProviderActivity add, String type) {
		click(add, "服务商类型");
		// Clicking the type field opens a popup; the latest popup is taken from the application's
		// shadow, then the type is picked and confirmed with its OK button.
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		inPopup(pop, type).performClick();
		inPopup(pop, "确定").performClick();
	}

	@Test
	public void managerShowsCountsByStatus() {
		OrderMangerActivity m = manager();
		assertTrue(texts(m).containsAll(Arrays.asList("订单管理", "已签约订单 (5)", "已完成订单 (1)", "签约失败订单 (1)")));
	}

	@Test
	public void listShowsOneStatusAndPullsBothWays() {
		PlannerOrderListActivity l = list("跟踪中订单 (2)", "新人张悦");
		assertEquals(Arrays.asList("新人李想", "新人张悦"), names(l));
		assertTrue(texts(l).contains("跟踪中订单"));
		// one order newer and one older than those shown come in
		for (Object[] o : new Object[][] { { 20300, "新人周末" }, { 20001, "新人早春" } }) {
			// A copy of order 20101 keeps its status, so it falls into this same list; only the id
			// and nickname change.
			JsonObject row = order(20101).deepCopy();
			row.addProperty("orderId", (Integer) o[0]);
			row.addProperty("nickname", (String) o[1]);
			server.data().getAsJsonArray("orders").add(row);
		}
		PullToRefreshListView pull = (PullToRefreshListView) l.findViewById(LIST);
		// A pull from the start adds the newer order on top and a pull from the end adds the older
		// one at the bottom. Each pull is waited out before the next, which gives four names.
		pull.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_START);
		settle(() -> !pull.isRefreshing());
		pull.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_END);
		settle(() -> !pull.isRefreshing());
		assertEquals(Arrays.asList("新人周末", "新人李想", "新人张悦", "新人早春"), names(l));
	}

	@Test
	public void listReloadsWhenTheDetailCloses() {
		PlannerOrderListActivity l = list("跟踪中订单 (2)", "新人张悦");
		tapRow(l, "新人张悦");
		// The detail is built from the intent the tap queued instead of through next, so the test
		// keeps its controller and can drive the close lifecycle.
		ActivityController<PlannerOrderDetailActivity> d = Robolectric
				.buildActivity(PlannerOrderDetailActivity.class, shadowOf(l).getNextStartedActivity()).setup();
		// Changing the order's status on the server takes it out of this list, so the reload
		// should drop it.
		order(20101).addProperty("status", 2);
		click(d.get(), "返回");
		// Pausing, stopping and destroying the detail hands control back to the list, whose reload
		// the check below waits for.
		d.pause().stop().destroy();
		// the list is cleared first, then the first page comes back without the order now signed
		settle(() -> names(l).equals(Arrays.asList("新人李想")));
	}

	@Test
	public void detailShowsHeaderCallsAndTabs() {
		PlannerOrderDetailActivity d = detail("跟踪中订单 (2)", "新人张悦");
		assertTrue(texts(d).containsAll(Arrays.asList("订单详情", "订单编号:DD202603010001", "2026-03-01 10:20", "zhangyue_wx",
				"需求详情", "婚礼服务", "交易管理")));
		click(d, "13911110001");
		// Tapping the number starts a dial intent with a tel: URI; nothing is called directly.
		Intent dial = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13911110001", dial.getDataString());
	}

	@Test
	public void offlineContractOrderHasNoDemandTab() {
		PlannerOrderDetailActivity d = detail("已完成订单 (1)", "新人赵雪");
		// For this completed order the demand tab must be absent while the trade tab stays.
		assertFalse(texts(d).contains("需求详情"));
		assertTrue(texts(d).contains("交易管理"));
	}

	@Test
	public void failedOrderOpensItsReadOnlyDetail() {
		order(20105).addProperty("avatar", ""); // a row without an avatar shows as well
		PlannerOrderListActivity l = list("签约失败订单 (1)", "新人孙琪");
		assertTrue(texts(l).contains("签约失败"));
		tapRow(l, "新人孙琪");
		PlannerOrderFailureDetailActivity f = next(l, PlannerOrderFailureDetailActivity.class);
		// Waits for the cancel reason, the last thing to load, before checking the other read-only
		// fields.
		settle(() -> texts(f).contains("新人取消预约"));
		assertTrue(texts(f).containsAll(Arrays.asList("订单编号:DD202601200005", "需求类型：已关闭", "来源：电话咨询",
				"新人已选其他策划师", "只请亲友十桌", "婚礼顾问:顾问周文", "4000000002")));
	}

	@Test
	public void demandTabShowsContractDemandAndConsultant() {
		PlannerOrderDetailActivity d = detail("已签约订单 (5)", "新人王晨");
		// The demand tab fills in after the header, so the test waits for its title.
		settle(() -> texts(d).contains("新人婚礼需求"));
		assertTrue(texts(d).containsAll(Arrays.asList("签约信息", "HT202602150001", "需求类型:进行中", "来源:门店到访",
				"10万以上", "需要中式仪式", "随时", "婚礼顾问:顾问刘婷", "已签约")));
		// a signed order's demand folds away
		click(d, "新人婚礼需求");
		assertFalse(texts(d).contains("10万以上"));
	}

	@Test
	public void serviceTabSummarisesRecordsAndOpensThem() {
		PlannerOrderDetailActivity d = detail("跟踪中订单 (2)", "新人张悦");
		click(d, "婚礼服务");
		// The service tab shows one count per record type, here one communication record and one
		// survey record.
		settle(() -> texts(d).contains("已有1条沟通记录"));
		assertTrue(texts(d).contains("已有1条实勘记录"));
		// Type 1 is the communication list and type 2 the survey list; both open the same screen,
		// told apart only by the orderId and type extras.
		for (int type = 1; type <= 2; type++) {
			click(d, type == 1 ? "沟通记录" : "实勘记录");
			Intent i = shadowOf(d).getNextStartedActivity();
			assertEquals(CommunRecordActivity.class.getName(), i.getComponent().getClassName());
			assertEquals("20101", i.getStringExtra("orderId"));
			assertEquals(type, i.getIntExtra("type", 0));
		}
		click(d, "交易管理");
		assertTrue(texts(d).containsAll(Arrays.asList("签约", "三方合同", "双方合同", "线下交易")));
	}

	@Test
	public void contactsListCallAndDelete() {
		WeddingContactsActivity c = contacts();
		assertTrue(texts(c).containsAll(Arrays.asList("/主持人", "13700000001", "花艺师何青")));
		click(c, "13700000001");
		assertEquals("tel:13700000001", shadowOf(c).getNextStartedActivity().getDataString());
		click(c, "删除");
		// Delete asks in a dialog that names the contact; pressing OK there removes the row.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(find(dialog.getWindow().getDecorView(), "您确定要删除主持人周航么?") != null);
		find(dialog.getWindow().getDecorView(), "确定").performClick();
		settle(() -> !texts(c).contains("主持人周航"));
		// Entry 60001 must be gone from the server too, not just from the screen.
		for (JsonElement e : server.data().getAsJsonArray("addressbook")) {
			assertFalse("60001".equals(e.getAsJsonObject().get("addressbookId").getAsString()));
		}
	}

	@Test
	public void addARegisteredVendorAsContact() {
		WeddingContactsActivity c = contacts();
		click(c, "添加联系人");
		// Peeked before next takes it, so the same intent can be matched when the add screen's
		// result is handed back.
		Intent toAdd = shadowOf(c).peekNextStartedActivity();
		WedddingAddProviderActivity add = next(c, WedddingAddProviderActivity.class);
		chooseType(add, "摄影师");
		assertTrue(texts(add).contains("摄影师"));
		click(add, "选择已注册商家");
		Intent toSelect = shadowOf(add).peekNextStartedActivity();
		SelectBusinessActivity select = next(add, SelectBusinessActivity.class);
		settle(() -> texts(select).contains("摄影师李航"));
		type(select, R.id.activity_select_business_editInput, "陈默");
		select.findViewById(R.id.activity_select_business_search).performClick();
		// Searching by name replaces the list with the matches, so the earlier vendor must vanish
		// and the searched one appear.
		settle(() -> !texts(select).contains("摄影师李航") && texts(select).contains("摄影师陈默"));
		tapRow(select, "摄影师陈默");
		// Results do not pass between activities the test builds separately, so the picker's
		// result code and intent are given to the add screen by hand.
		shadowOf(add).receiveResult(toSelect, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		assertTrue(texts(add).containsAll(Arrays.asList("摄影师陈默", "13800000003")));
		click(add, "确定");
		settle(() -> add.isFinishing());
		assertEquals("添加成功", toast());
		// The add screen's result goes back to the contacts list, which reloads and shows the new
		// contact with its shop name and phone.
		shadowOf(c).receiveResult(toAdd, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		settle(() -> texts(c).contains("摄影师陈默"));
		assertTrue(texts(c).containsAll(Arrays.asList("/摄影师", "禾缘商家", "13800000003")));
	}

	@Test
	public void aContactTypedAfterAnotherTypeIsNotLinkedToTheVendorPickedBefore() {
		WeddingContactsActivity c = contacts();
		click(c, "添加联系人");
		WedddingAddProviderActivity add = next(c, WedddingAddProviderActivity.class);
		chooseType(add, "摄影师");
		click(add, "选择已注册商家");
		Intent toSelect = shadowOf(add).peekNextStartedActivity();
		SelectBusinessActivity select = next(add, SelectBusinessActivity.class);
		settle(() -> texts(select).contains("摄影师李航"));
		tapRow(select, "摄影师李航");
		shadowOf(add).receiveResult(toSelect, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
		// Switching the type after picking a vendor and then typing a contact by hand must save it
		// with shopperUid 0, not with the vendor picked before.
		chooseType(add, "其他");
		type(add, R.id.activity_wedding_add_provider_edit_userName, "花艺师何青");
		type(add, R.id.activity_wedding_add_provider_edit_tel, "13900000009");
		click(add, "确定");
		settle(() -> add.isFinishing());
		JsonArray book = server.data().getAsJsonArray("addressbook");
		// The newest entry is the last one in the server's addressbook array.
		JsonObject added = book.get(book.size() - 1).getAsJsonObject();
		assertEquals("13900000009", added.get("phone").getAsString());
		assertEquals("0", added.get("shopperUid").getAsString());
	}

	@Test
	public void contactNeedsTypeNameAndPhone() {
		WeddingContactsActivity c = contacts();
		click(c, "添加联系人");
		WedddingAddProviderActivity add = next(c, WedddingAddProviderActivity.class);
		// Each press of OK with a field missing shows one toast for the first missing item,
		// checked in the order type, name, phone, and the screen stays open.
		click(add, "确定");
		assertEquals("请选择商家类型", toast());
		chooseType(add, "其他");
		// vendors of this type are not registered: the picker is off
		assertFalse(add.findViewById(R.id.activity_wedding_add_provider_btn_select).isEnabled());
		click(add, "确定");
		assertEquals("请输入商家姓名", toast());
		type(add, R.id.activity_wedding_add_provider_edit_userName, "花艺师何青");
		click(add, "确定");
		assertEquals("请输入商家电话", toast());
		assertFalse(add.isFinishing());
	}
}
