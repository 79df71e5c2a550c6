/*
 * Drives the app's messaging features end to end under Robolectric against the test server reached
 * through `server`. It covers chat links raised by web pages, the message center's notice list,
 * push binding and tags, routing of pass-through pushes, and the update check at start. Screens
 * are reached by clicking through from login and taking each started activity with next. link
 * hands an app-scheme URL to a page's WebViewClient and push hands JSON to the push service; both
 * then idle the main looper so posted work runs before anything is checked. Notice tests read and
 * change the server's messages array directly, then wait with settle for the list to catch up.
 */
package com.easy.wed2b;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.ui.ChattingStandInActivity;
import com.baidu.android.pushservice.PushManager;
import com.baidu.kirin.StatUpdateAgent;
import com.easy.wed2b.activity.LoginActivity;
import com.easy.wed2b.activity.LoginOutDialogActivity;
import com.easy.wed2b.activity.MainActivity;
import com.easy.wed2b.activity.MessageCenterActivity;
import com.easy.wed2b.activity.WebViewSchemeActivity;
import com.easy.wed2b.activity.account.AccountSettingActivity;
import com.easy.wed2b.activity.account.PlannerStorePageActivity;
import com.easy.wed2b.activity.biding.BidingDemandDetailActivity;
import com.easy.wed2b.activity.biding.RequirementDetailActivity;
import com.easy.wed2b.activity.cert.CertificationActivity;
import com.easy.wed2b.activity.recommend.newly.BidNewlyStep1Activity;
import com.easy.wed2b.activity.recommend.newly.BidingDetailActivity;
import com.framework.greendroid.pulltorefresh.PullToRefreshBase.Mode;
import com.framework.greendroid.pulltorefresh.PullToRefreshListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.LogUtil;
import unnamed.MetaDataUtil;
import unnamed.UpdateChecker;
import unnamed.UpdateState;
import wed2b.server.Wed2bServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Conversations, order notices, push bind and messages, chat from a web page, update check. */
public class MessagesTest extends AppTestBase {

	/** The page follows an app link, as its script would. */
	private static void link(Activity a, String json) {
		WebView web = (WebView) a.findViewById(R.id.activity_webview_web);
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "easywed://app?params=" + Uri.encode(json));
		// Idling the main looper lets any activity start or posted task run before the caller
		// looks for the next screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Home → own store page → an appraisal page, whose links offer a chat. */
	private static WebViewSchemeActivity appraisalPage(MainActivity home) {
		click(home, "我的主页");
		PlannerStorePageActivity store = next(home, PlannerStorePageActivity.class);
		// A type 21 link with a detailUrl opens the web page screen that next returns, here the
		// appraisal page whose links later offer a chat.
		link(store, "{\"type\":21,\"detailUrl\":\"http://app.vendor.example/judge/detail?id=3\"}");
		return next(store, WebViewSchemeActivity.class);
	}

	/** The push service hands the app a pass-through message. */
	private static void push(String json) {
		PushManager.deliverMessage(RuntimeEnvironment.getApplication(), json);
		// Idled at once so that the notification or broadcast the push causes is already recorded
		// when the test asserts on it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The notification the app shows (always id 1). */
	private static Notification notification() {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Every push is checked right after it is delivered, because each one is read back through
		// this same id.
		return shadowOf(nm).getNotification(1);
	}

	/** What a tap on the notification opens. */
	private static Intent opens(Class<?> expected) {
		// The content intent is a PendingIntent; its shadow keeps the Intent it was made from, so
		// the target class and flags can be checked without firing it.
		Intent intent = shadowOf(notification().contentIntent).getSavedIntent();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// A tap on a notification starts the screen from outside any activity, which Android
		// allows only with FLAG_ACTIVITY_NEW_TASK set; the bit mask test fails if the flag is
		// absent.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		return intent;
	}

	private static MessageCenterActivity noticeTab() {
		// Logs in as the vendor and opens the notices entry on home, then picks the same-named tab
		// inside the message center. It waits for at least one row, so callers start with the
		// first page loaded.
		MainActivity home = login(VENDOR, PASSWORD);
		click(home, "接单通知");
		MessageCenterActivity center = next(home, MessageCenterActivity.class);
		click(center, "接单通知");
		settle(() -> titles(center).size() > 0);
		return center;
	}

	private static PullToRefreshListView list(Activity a) {
		return (PullToRefreshListView) a.findViewById(R.id.activity_message_center_listview);
	}

	/** The notice titles in list order. */
	private static List<String> titles(Activity a) {
		ListView lv = list(a).getRefreshableView();
		// The pull list wraps its adapter in a HeaderViewListAdapter for the refresh header; the
		// wrapped adapter holds only the notice rows, so index 0 here is the first notice.
		Adapter rows = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		List<String> out = new ArrayList<>();
		for (int i = 0; i < rows.getCount(); i++) {
			// Each row view is built fresh with no convertView, so the titles read do not depend
			// on which rows are on screen.
			out.add(((TextView) rows.getView(i, null, lv).findViewById(R.id.message_center_item_message_title))
					.getText().toString());
		}
		return out;
	}

	/** Taps row i (the list's header is row 0). */
	private static void tap(Activity a, int i) {
		// Item click positions count the header, so notice i sits at i + 1; tap(a, 0) clicks
		// position 1, the first notice.
		list(a).getRefreshableView().performItemClick(null, i + 1, i + 1);
	}

	/** The screen the tap on row i opens. */
	private static Intent opened(Activity a, int i) {
		tap(a, i);
		// The tap first has to hear back from the server about the notice (a removed notice gives
		// a toast and no screen), so this waits for the start request. peek leaves the request
		// queued and getNext then takes it.
		settle(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	private JsonArray messages() {
		// Gson returns the array held in the server's data, so notices added or removed here are
		// what the app gets on its next request.
		return server.data().getAsJsonArray("messages");
	}

	@Test
	public void chatLinkOnAWebPageOpensTheChatWithTheVendor() {
		WebViewSchemeActivity page = appraisalPage(login(PLANNER, PASSWORD));
		// Type 15 with a toUid is a chat link; the chat screen names the peer id in its text.
		link(page, "{\"type\":15,\"toUid\":\"im10002\"}");
		ChattingStandInActivity chat = next(page, ChattingStandInActivity.class);
		assertTrue(texts(chat).contains("正在与 im10002 聊天"));
	}

	@Test
	public void conversationListShowsWhomThePlannerChattedWith() {
		MainActivity home = login(PLANNER, PASSWORD);
		WebViewSchemeActivity page = appraisalPage(home);
		// Type 17 is another chat link type; opening this chat is what the test expects to put
		// im10002 into the planner's conversation list.
		link(page, "{\"type\":17,\"toUid\":\"im10002\"}");
		next(page, ChattingStandInActivity.class);
		click(home, "私信中心");
		// The message center is started only after the click's work has run, so the test waits for
		// the start before taking the screen with next.
		settle(() -> shadowOf(home).peekNextStartedActivity() != null);
		MessageCenterActivity center = next(home, MessageCenterActivity.class);
		settle(() -> texts(center).contains("im10002"));
	}

	@Test
	public void noticesPullBothWaysAndClear() {
		MessageCenterActivity center = noticeTab();
		// The first page holds five notices in this order; a pull from the end then loads the
		// sixth and last one.
		assertEquals(Arrays.asList("新的婚礼订单", "新的企业订单", "企业竞标进行中", "竞标进行中", "企业订单已完成"), titles(center));
		list(center).setRefreshing(Mode.PULL_FROM_END);
		settle(() -> titles(center).size() == 6);
		assertEquals("订单已完成", titles(center).get(5));
		// A notice added on the server after the list has loaded; a pull from the start must bring
		// it in at the top, raising the count from 6 to 7.
		messages().add(JsonParser.parseString("{\"messageId\":30007,\"userId\":\"10002\",\"messageTitle\":\"新的求婚订单\","
				+ "\"messageType\":1,\"orderId\":\"50007\",\"orderType\":1,\"isRead\":0}"));
		list(center).setRefreshing(Mode.PULL_FROM_START);
		settle(() -> titles(center).size() == 7);
		assertEquals("新的求婚订单", titles(center).get(0));
		// Clearing must empty both the list, which then shows its empty text, and the server's
		// messages array.
		click(center, "清空");
		settle(() -> titles(center).isEmpty());
		assertTrue(texts(center).contains("暂无通知"));
		assertEquals(0, messages().size());
	}

	@Test
	public void tappingANoticeMarksItReadAndOpensTheOrderByMessageAndOrderType() {
		MessageCenterActivity center = noticeTab();
		// Row 0 is a couple's order notice. It opens bid step 1 with the order id and the user's
		// shopperAlias as extras.
		Intent step1 = opened(center, 0);
		assertEquals(BidNewlyStep1Activity.class.getName(), step1.getComponent().getClassName());
		assertEquals("30002", step1.getStringExtra("orderId"));
		assertEquals("photographer", step1.getStringExtra("shopperAlias"));
		// The started intent is built into a real activity to check that step 1 can load the order
		// from the server with those extras alone.
		BidNewlyStep1Activity order = Robolectric.buildActivity(BidNewlyStep1Activity.class, step1).setup().get();
		settle(() -> texts(order).contains("杭州"));
		// Opening row 0 must have marked its notice, message 30006, as read on the server.
		assertEquals(1, Wed2bServer.find(messages(), "messageId", "30006").get("isRead").getAsInt());
		// Row 3 is a bidding notice, so the same tap opens the bidding detail instead; the screen
		// chosen depends on the message and order types.
		Intent bidding = opened(center, 3);
		assertEquals(BidingDetailActivity.class.getName(), bidding.getComponent().getClassName());
		assertEquals("10002", bidding.getStringExtra("userId"));
		assertEquals("photographer", bidding.getStringExtra("sopperAlias"));
		// With row 1's notice, message 30005, gone from the server, tapping that row shows the
		// not-found toast and starts no screen.
		messages().remove(Wed2bServer.find(messages(), "messageId", "30005"));
		tap(center, 1);
		settle(() -> "消息不存在".equals(toast()));
		assertTrue(shadowOf(center).peekNextStartedActivity() == null);
	}

	@Test
	public void startBindsPushSendsTheIdsAndSetsTheUsersTags() {
		// defaultValue is emptied here and then searched for the push callback's report, so only
		// text written during this login can match.
		MetaDataUtil.defaultValue = "";
		login(PLANNER, PASSWORD);
		// Login starts the push bind, and the app then posts the ids to the server, which records
		// a binding under uid 10001; the test waits for that record.
		settle(() -> Wed2bServer.find(server.data().getAsJsonArray("pushBindings"), "uid", "10001") != null);
		JsonObject binding = Wed2bServer.find(server.data().getAsJsonArray("pushBindings"), "uid", "10001");
		assertTrue(binding.get("channelId").getAsString().length() > 0);
		assertEquals("3", binding.get("platformType").getAsString());
		// Tag setting reports back later through a callback; the check waits for a success code
		// with the planner's wedplanners tag.
		settle(() -> MetaDataUtil.defaultValue.contains("onSetTags errorCode=0 sucessTags=[wedplanners]"));
	}

	@Test
	public void aChangeOfAccountLeavesTheDeviceOnlyTheNewUsersTags() {
		// The push service keeps the device's tags in this preferences file, so the test reads
		// them there directly.
		SharedPreferences device = RuntimeEnvironment.getApplication().getSharedPreferences("pushservice_standin",
				Context.MODE_PRIVATE);
		MainActivity home = login(PLANNER, PASSWORD);
		settle(() -> device.getStringSet("tags", Collections.<String>emptySet()).contains("wedplanners"));
		click(home, "设置");
		AccountSettingActivity settings = next(home, AccountSettingActivity.class);
		click(settings, "退出登录");
		LoginOutDialogActivity dialog = next(settings, LoginOutDialogActivity.class);
		click(dialog, "退出登录");
		login(next(dialog, LoginActivity.class), SITE_LAYOUT, PASSWORD);
		// After logging out and back in as the site layout user the set must equal exactly
		// sitelayout; a wedplanners tag left from the planner would fail the comparison.
		settle(() -> device.getStringSet("tags", null).equals(Collections.singleton("sitelayout")));
	}

	@Test
	public void pushMessagesRouteByType() {
		login(VENDOR, PASSWORD);
		// Message type 3 carries a pay status and goes out as a broadcast, the last one sent,
		// rather than as a notification.
		push("{\"messageType\":3,\"payStatus\":1}");
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		Intent pay = sent.get(sent.size() - 1);
		assertEquals("receiverPayMessage", pay.getAction());
		assertEquals(1, pay.getIntExtra("payStatus", 0));
		// Type 4 notifies a new demand; the opened demand screen gets the pushid as listId and
		// isResponse set to 1.
		push("{\"messageType\":4,\"pushid\":\"801\",\"messageTitle\":\"新的需求\",\"messageContent\":\"有新人发布了婚礼需求\"}");
		assertEquals("新的需求", notification().extras.getString(Notification.EXTRA_TITLE));
		Intent demand = opens(BidingDemandDetailActivity.class);
		assertEquals("801", demand.getStringExtra("listId"));
		assertEquals(1, demand.getIntExtra("isResponse", 0));
		// Type 5 opens the requirement detail with pushid as demandid. Type 6 opens certification
		// with a fixed title and the message URL, and type 1 opens the message center.
		push("{\"messageType\":5,\"pushid\":\"802\",\"messageTitle\":\"需求有新响应\"}");
		assertEquals("802", opens(RequirementDetailActivity.class).getStringExtra("demandid"));
		push("{\"messageType\":6,\"messageTitle\":\"认证\",\"messageUrl\":\"files/certification.html\"}");
		Intent cert = opens(CertificationActivity.class);
		assertEquals("申请认证", cert.getStringExtra("title"));
		assertEquals("files/certification.html", cert.getStringExtra("url"));
		push("{\"messageType\":1,\"messageTitle\":\"系统消息\"}");
		opens(MessageCenterActivity.class);
	}

	@Test
	public void aPushForTheOpenDemandSaysItIsTaken() {
		login(PLANNER, PASSWORD);
		push("{\"messageType\":5,\"pushid\":\"802\",\"messageTitle\":\"需求有新响应\"}");
		// Opening the demand 802 screen from the first push means a second type 5 push for the
		// same demand reaches a screen that is showing it, which answers with the taken toast.
		Robolectric.buildActivity(RequirementDetailActivity.class, opens(RequirementDetailActivity.class)).setup();
		push("{\"messageType\":5,\"pushid\":\"802\"}");
		settle(() -> "您的需求已被接单，请返回列表查看！".equals(toast()));
	}

	@Test
	public void updateCheckAtStartComparesThePublishedVersionWithTheApps() {
		// The published version is set through this system property. With 1 the check logs that
		// the app is already up to date; with 2 it sets the update-available flag.
		System.setProperty(StatUpdateAgent.PUBLISHED_PROPERTY, "1");
		try {
			start();
			settle(() -> ShadowLog.getLogsForTag(LogUtil.makeTag(UpdateChecker.class)).stream()
					.anyMatch(l -> l.msg.contains("ALREADY_UP_TO_DATE")));
			System.setProperty(StatUpdateAgent.PUBLISHED_PROPERTY, "2");
			start();
			settle(() -> UpdateState.updateAvailable);
		} finally {
			// Cleared in finally so that a failed assertion cannot leave the version set for later
			// tests in the same JVM.
			System.clearProperty(StatUpdateAgent.PUBLISHED_PROPERTY);
		}
	}
}
