/*
 * Walks the vendor's and the site layout user's order flows under Robolectric on a tall, narrow
 * screen. It covers the hub's three lists, each with a couples tab and a business tab, the bid
 * steps that send a letter and move an order into bidding, and the bidding and won details with
 * their demand and letter views. Screens are reached by a click followed by next, then await waits
 * for known text. When a step starts a screen for a result, the test builds that screen itself and
 * passes its result back. Server writes are checked in the recommendOrders array, whose stage and
 * letter fields show what the app posted.
 */
package com.easy.wed2b;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.easy.wed2b.activity.MainActivity;
import com.easy.wed2b.activity.recommend.BidCompletedActivity;
import com.easy.wed2b.activity.recommend.BidingActivity;
import com.easy.wed2b.activity.recommend.RecommendManageActivity;
import com.easy.wed2b.activity.recommend.RecommendOrdersActivity;
import com.easy.wed2b.activity.recommend.business.BidBusinesStep3PlannersActivity;
import com.easy.wed2b.activity.recommend.business.BidBusinessCompletedDetailActivity;
import com.easy.wed2b.activity.recommend.business.BidBusinessDemandActivity;
import com.easy.wed2b.activity.recommend.business.BidBusinessStep1Activity;
import com.easy.wed2b.activity.recommend.business.BidBusinessStep2Activity;
import com.easy.wed2b.activity.recommend.business.BidBusinessStep3IndividualActivity;
import com.easy.wed2b.activity.recommend.business.BidingBusinessDetailActivity;
import com.easy.wed2b.activity.recommend.business.ViewBusinessDemandActivity;
import com.easy.wed2b.activity.recommend.business.ViewCoverBusinessLettersActivity;
import com.easy.wed2b.activity.recommend.newly.BidCompletedDetailActivity;
import com.easy.wed2b.activity.recommend.newly.BidNewlyStep1Activity;
import com.easy.wed2b.activity.recommend.newly.BidNewlyStep3IndividualActivity;
import com.easy.wed2b.activity.recommend.newly.BidNewlyStep3SiteLayoutActivity;
import com.easy.wed2b.activity.recommend.newly.BidStep2Activity;
import com.easy.wed2b.activity.recommend.newly.BidThirdStepSelectCaseActivity;
import com.easy.wed2b.activity.recommend.newly.BidingDetailActivity;
import com.easy.wed2b.activity.recommend.newly.ViewCoverLettersActivity;
import com.easy.wed2b.activity.recommend.newly.ViewDemandActivity;
import com.framework.greendroid.pulltorefresh.PullToRefreshListView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import wed2b.server.Wed2bServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The vendor's recommended, bidding and won orders, and the bid steps. */
@Config(qualifiers = "w411dp-h1600dp")
public class RecommendTest extends AppTestBase {

	/** The orders hub, from the older home tab's menu (for a user who is not a planner). */
	private static RecommendManageActivity hub(String phone) {
		MainActivity home = FindPartnerTest.workTab(phone);
		click(home, "新人婚礼流程");
		return next(home, RecommendManageActivity.class);
	}

	/** The hub's button opens its list screen; waits until the first tab shows `shown`. */
	private static <T extends Activity> T lists(RecommendManageActivity hub, String button, Class<T> screen, String shown) {
		click(hub, button);
		T a = next(hub, screen);
		await(a, shown);
		return a;
	}

	/** Shows the business partners' tab. */
	private static void businessTab(Activity a) {
		click(a, "来自商家");
	}

	/** Waits until the screen shows the text. */
	private static void await(Activity a, String shown) {
		try {
			settle(() -> texts(a).contains(shown));
		} catch (AssertionError e) {
			// Rethrows with the screen's name, all its texts and the last toast, so a failed wait
			// shows what was on screen instead of a bare timeout.
			throw new AssertionError(a.getClass().getSimpleName() + " shows no " + shown + " in " + texts(a) + ", toast " + toast());
		}
	}

	/** Taps row `row` of the order list the screen shows (its header is position 0). */
	private static void tapOrder(Activity a, int row) {
		// Every list screen here uses this same pull list id, so one helper serves the
		// recommended, bidding and won lists on both tabs.
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.fragment_orders_from_newcomers_pulllistview))
				.getRefreshableView();
		list.performItemClick(null, row + 1, row + 1);
	}

	/** Starts the screen `from` started and waits until it shows `shown`. */
	private static <T extends Activity> T open(Activity from, Class<T> screen, String shown) {
		T a = next(from, screen);
		await(a, shown);
		return a;
	}

	private static void confirmDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Presses the confirm button of the most recently shown dialog, which is the one the last
		// click opened.
		d.findViewById(R.id.dialog_message_btn_confim).performClick();
	}

	/**
	 * Sets the text straight on the field; text watchers run, but no key events are sent.
	 */
	private static void typeIn(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private JsonObject order(int orderId) {
		// Orders are matched by id as a string in the server's recommended orders.
		return Wed2bServer.find(server.data().getAsJsonArray("recommendOrders"), "orderId", "" + orderId);
	}

	private static void back(Activity a) {
		// Presses the navigation bar's back button, so the screen's own handler runs.
		a.findViewById(R.id.navigation_btn_back).performClick();
	}

	@Test
	public void hubOpensRecommendedBiddingAndWonListsWithTheirTwoTabs() {
		RecommendManageActivity hub = hub(VENDOR);
		// The list opens on the couples tab, which shows 2027-06-18 and 2027-05-01 but not
		// 2027-03-08, an order that shows in the bidding list instead.
		RecommendOrdersActivity recommended = lists(hub, "推荐订单", RecommendOrdersActivity.class, "2027-06-18");
		assertTrue(texts(recommended).containsAll(Arrays.asList("来自新人", "来自商家", "2027-05-01")));
		assertFalse(texts(recommended).contains("2027-03-08"));
		// The business tab loads its own rows, so await waits for one of them before the next
		// check.
		businessTab(recommended);
		await(recommended, "2027-02-14");
		assertTrue(texts(recommended).contains("2027-05-20"));

		BidingActivity bidding = lists(hub, "我的竞标", BidingActivity.class, "2027-03-08");
		assertTrue(texts(bidding).contains("出方案"));
		businessTab(bidding);
		await(bidding, "2027-01-01");

		BidCompletedActivity won = lists(hub, "已中标订单", BidCompletedActivity.class, "2026-12-12");
		assertTrue(texts(won).contains("已中标"));
		businessTab(won);
		await(won, "2026-12-24");
	}

	@Test
	public void vendorSendsALetterWithARecommendedServiceAndTheOrderMovesToBidding() {
		RecommendManageActivity hub = hub(VENDOR);
		RecommendOrdersActivity recommended = lists(hub, "推荐订单", RecommendOrdersActivity.class, "2027-05-01");
		click(recommended, "我要接单");
		BidNewlyStep1Activity step1 = open(recommended, BidNewlyStep1Activity.class, "拍摄风格");
		click(step1, "下一步");
		BidStep2Activity step2 = next(step1, BidStep2Activity.class);
		// The wish picked in step 2 ends up as the letter's wish field on the server.
		click(step2, "希望承接此单");
		click(step2, "下一步");
		BidNewlyStep3IndividualActivity step3 = open(step2, BidNewlyStep3IndividualActivity.class, "婚礼跟拍");
		typeIn(step3, R.id.bid_third_step_planners_item_super_edit, "擅长抓拍");
		((CheckBox) step3.findViewById(R.id.bid_third_step_recommed_service_checkbox)).setChecked(true);
		// With the recommended service checked, its reason is sent as the experience of the
		// letter's first service, as asserted below.
		typeIn(step3, R.id.bid_third_step_recommed_reason_edit, "跟拍经验丰富");
		click(step3, "提交");
		// Submitting posts the letter and only then starts the detail, so waiting for the start
		// means the server already holds the letter.
		settle(() -> shadowOf(step3).peekNextStartedActivity() != null);
		BidingDetailActivity detail = open(step3, BidingDetailActivity.class, "当前进度:出方案");
		assertTrue(ShadowToast.showedToast("自荐信已发送"));
		// All three step screens finish once the letter is sent, so going back cannot return to
		// the form.
		assertTrue(step1.isFinishing() && step2.isFinishing() && step3.isFinishing());
		assertTrue(texts(detail).contains("确认已给新人出方案"));
		JsonObject letter = order(30001).getAsJsonObject("letter");
		assertEquals("希望承接此单", letter.get("wish").getAsString());
		assertEquals("跟拍经验丰富", letter.getAsJsonArray("services").get(0).getAsJsonObject().get("experience").getAsString());
		// The recommended list, still alive underneath, reloads without the order now that it is
		// bidding.
		settle(() -> !texts(recommended).contains("2027-05-01"));
	}

	@Test
	public void plannerTakesACouplesOrderFromItsNotice() {
		MainActivity home = login(PLANNER, PASSWORD);
		// the intent NoticeFragment builds for an order notice (message type 1, a couple's order)
		Intent notice = new Intent(home, BidNewlyStep1Activity.class).putExtra("userId", "10001")
				.putExtra("orderId", "30005").putExtra("shopperAlias", "wedplanners").putExtra("mode", 2);
		// Built from a hand-made intent because no notice list is opened here; the extras are
		// those the notice would send.
		BidNewlyStep1Activity step1 = Robolectric.buildActivity(BidNewlyStep1Activity.class, notice).setup().get();
		await(step1, "中式");
		click(step1, "我要接单");
		// Taking the order asks for confirmation; confirming sets the order's stage to bidding on
		// the server and opens its detail.
		confirmDialog();
		settle(() -> shadowOf(step1).peekNextStartedActivity() != null);
		BidingDetailActivity detail = open(step1, BidingDetailActivity.class, "当前进度:出方案");
		assertTrue(step1.isFinishing());
		assertEquals("bidding", order(30005).get("stage").getAsString());
		// Unlike the detail reached through a letter, this one does not offer the plan
		// confirmation button.
		assertFalse(texts(detail).contains("确认已给新人出方案"));
	}

	@Test
	public void siteLayoutLetterCarriesTheChosenCases() {
		RecommendManageActivity hub = hub(SITE_LAYOUT);
		RecommendOrdersActivity recommended = lists(hub, "推荐订单", RecommendOrdersActivity.class, "户外草坪");
		click(recommended, "我要投标");
		BidNewlyStep1Activity step1 = open(recommended, BidNewlyStep1Activity.class, "森系");
		click(step1, "下一步");
		BidStep2Activity step2 = next(step1, BidStep2Activity.class);
		click(step2, "下一步");
		BidNewlyStep3SiteLayoutActivity step3 = open(step2, BidNewlyStep3SiteLayoutActivity.class, "选择案例");
		click(step3, "选择案例");
		ShadowActivity.IntentForResult pick = shadowOf(step3).getNextStartedActivityForResult();
		// The case picker is recorded both as a start for a result and as a plain start; taking
		// both keeps later peeks from seeing the picker instead of the detail.
		shadowOf(step3).getNextStartedActivity();
		BidThirdStepSelectCaseActivity cases = Robolectric.buildActivity(BidThirdStepSelectCaseActivity.class, pick.intent)
				.setup().get();
		await(cases, "海边白色婚礼");
		((CheckBox) cases.findViewById(R.id.bid_third_setp_planners_item_select_case_checkbox)).setChecked(true);
		click(cases, "完成");
		// The result is handed back by hand, and step 3 then shows the chosen case's title.
		shadowOf(step3).receiveResult(pick.intent, shadowOf(cases).getResultCode(), shadowOf(cases).getResultIntent());
		assertTrue(texts(step3).contains("已选 草坪森系婚礼 "));
		typeIn(step3, R.id.bid_third_step_planners_item_exp_edit, "布置过三十场草坪婚礼");
		click(step3, "提交");
		// A submit with the experience filled in but no advantage is refused with a toast.
		assertEquals("请填我的优势！", toast());
		// The advantage and advice rows share one edit id, so typeInSuper tells them apart by
		// their order.
		typeInSuper(step3, 0, "花艺出众");
		typeInSuper(step3, 1, "建议黄昏仪式");
		click(step3, "提交");
		settle(() -> shadowOf(step3).peekNextStartedActivity() != null);
		// This letter goes to platform review first, and the detail does not show the couple's
		// name.
		BidingDetailActivity detail = open(step3, BidingDetailActivity.class, "当前进度:平台审核");
		assertFalse(texts(detail).contains("新人吴迪"));
		JsonObject letter = order(30006).getAsJsonObject("letter");
		// The chosen case is sent by its id, 801, as the first entry of the opus array.
		assertEquals("801", letter.getAsJsonArray("opus").get(0).getAsString());
		assertEquals("建议黄昏仪式", letter.get("advise").getAsString());
	}

	/** The n-th of the screen's text rows that share the super-edit layout (advantage, then advice). */
	private static void typeInSuper(Activity a, int n, String text) {
		int seen = 0;
		ViewGroup root = (ViewGroup) a.findViewById(R.id.activity_bit_thrid_converview);
		for (int i = 0; i < root.getChildCount(); i++) {
			View edit = root.getChildAt(i).findViewById(R.id.bid_third_step_planners_item_super_edit);
			// Only direct children of the root holding the edit are counted. The post-increment
			// compares before counting, so n = 0 takes the first such row and n = 1 the second.
			if (edit != null && seen++ == n) {
				((EditText) edit).setText(text);
				return;
			}
		}
		// Reaching the end means fewer than n + 1 rows hold the edit.
		throw new AssertionError("no text row " + n);
	}

	@Test
	public void aLetterWithNoAdvantageIsRefusedWithItsMessage() {
		RecommendManageActivity hub = hub(VENDOR);
		RecommendOrdersActivity recommended = lists(hub, "推荐订单", RecommendOrdersActivity.class, "2027-06-18");
		click(recommended, "我要投标");
		BidNewlyStep1Activity step1 = open(recommended, BidNewlyStep1Activity.class, "2027-06-18");
		assertTrue(texts(step1).contains("30:00"));
		click(step1, "下一步");
		BidStep2Activity step2 = next(step1, BidStep2Activity.class);
		click(step2, "下一步");
		BidNewlyStep3IndividualActivity step3 = open(step2, BidNewlyStep3IndividualActivity.class, "婚礼跟拍");
		click(step3, "提交");
		// A submit with nothing typed shows the advantage toast, leaves the order at stage
		// recommend on the server and starts no screen.
		assertTrue(ShadowToast.showedToast("请填我的优势！"));
		assertEquals("recommend", order(30002).get("stage").getAsString());
		assertTrue(shadowOf(step3).peekNextStartedActivity() == null);
	}

	@Test
	public void biddingOrderConfirmsThePlanAndShowsItsDemandAndLetter() {
		RecommendManageActivity hub = hub(VENDOR);
		BidingActivity bidding = lists(hub, "我的竞标", BidingActivity.class, "2027-03-08");
		// Row 0 of the couples tab is the 2027-03-08 order, at the plan step.
		tapOrder(bidding, 0);
		BidingDetailActivity detail = open(bidding, BidingDetailActivity.class, "当前进度:出方案");
		click(detail, "13900000003");
		assertEquals(Intent.ACTION_DIAL, shadowOf(detail).getNextStartedActivity().getAction());
		click(detail, "确认已给新人出方案");
		// Confirming the plan in the dialog moves progress to the couple's signing step and
		// removes the button.
		confirmDialog();
		await(detail, "当前进度:新人签约");
		assertTrue(ShadowToast.showedToast("已确认给新人出方案"));
		assertFalse(texts(detail).contains("确认已给新人出方案"));
		click(detail, "查看需求");
		ViewDemandActivity demand = open(detail, ViewDemandActivity.class, "韩式唯美");
		assertTrue(texts(demand).contains("新人需求"));
		click(detail, "查看自荐信");
		ViewCoverLettersActivity letter = open(detail, ViewCoverLettersActivity.class, "擅长抓拍自然瞬间");
		assertTrue(texts(letter).contains("推荐理由:跟拍过百场婚礼"));
		// Going back from the detail returns to the bidding list, which then shows the order at
		// its new step.
		back(detail);
		await(bidding, "新人签约");
	}

	@Test
	public void wonCoupleOrderShowsTheCouplesAppraisalAndMyLetter() {
		RecommendManageActivity hub = hub(VENDOR);
		BidCompletedActivity won = lists(hub, "已中标订单", BidCompletedActivity.class, "2026-12-12");
		tapOrder(won, 0);
		// The won detail opens on the couple's appraisal text and a congratulation header.
		BidCompletedDetailActivity detail = open(won, BidCompletedDetailActivity.class, "拍得非常好,很专业");
		assertTrue(texts(detail).contains("恭喜您中标"));
		click(detail, "查看自荐信");
		open(detail, ViewCoverLettersActivity.class, "婚礼当天全程拍摄");
	}

	@Test
	public void vendorBidsOnABusinessOrderOrAcceptsItDirectly() {
		RecommendManageActivity hub = hub(VENDOR);
		RecommendOrdersActivity recommended = lists(hub, "推荐订单", RecommendOrdersActivity.class, "2027-05-01");
		businessTab(recommended);
		await(recommended, "2027-05-20");
		// On the business tab row 1 is an order to bid on, which opens business bid step 1; row 0
		// is the one accepted directly further down.
		tapOrder(recommended, 1);
		BidBusinessStep1Activity step1 = open(recommended, BidBusinessStep1Activity.class, "婚礼当天跟拍");
		click(step1, "下一步");
		BidBusinessStep2Activity step2 = next(step1, BidBusinessStep2Activity.class);
		click(step2, "下一步");
		BidBusinessStep3IndividualActivity step3 = open(step2, BidBusinessStep3IndividualActivity.class, "婚礼跟拍");
		// Choosing a custom service shows the content and price fields; the price later shows as
		// ￥4600 in the letter view.
		click(step3, "定制服务");
		typeIn(step3, R.id.bid_business_coustom_service_content_edit, "年会全程摄影加快剪视频");
		typeIn(step3, R.id.bid_business_coustom_service_price_edit, "4600");
		typeIn(step3, R.id.bid_business_recommed_remark_edit, "可加拍花絮");
		click(step3, "提交");
		settle(() -> shadowOf(step3).peekNextStartedActivity() != null);
		BidingBusinessDetailActivity bid = open(step3, BidingBusinessDetailActivity.class, "当前进度:合作商选择");
		assertEquals("可加拍花絮", order(40001).getAsJsonObject("letter").get("additionalRemark").getAsString());
		click(bid, "我的合作信");
		ViewCoverBusinessLettersActivity letter = open(bid, ViewCoverBusinessLettersActivity.class, "年会全程摄影加快剪视频");
		assertTrue(texts(letter).contains("￥4600"));

		// Once bid on, the order leaves the recommended business tab, so after the reload row 0 is
		// the order to accept.
		settle(() -> !texts(recommended).contains("2027-05-20"));
		tapOrder(recommended, 0);
		BidBusinessDemandActivity accept = open(recommended, BidBusinessDemandActivity.class, "双机位");
		click(accept, "接受合作");
		// Accepting posts the acceptance and opens the detail at the talk step, which offers the
		// talk confirmation.
		settle(() -> shadowOf(accept).peekNextStartedActivity() != null);
		BidingBusinessDetailActivity detail = open(accept, BidingBusinessDetailActivity.class, "当前进度:沟通");
		assertTrue(ShadowToast.showedToast("已接受合作"));
		assertTrue(texts(detail).contains("已与合作商沟通"));
	}

	@Test
	public void plannersBusinessLetterNeedsFiftyCharacters() {
		RecommendManageActivity hub = hub(SITE_LAYOUT);
		RecommendOrdersActivity recommended = lists(hub, "推荐订单", RecommendOrdersActivity.class, "户外草坪");
		businessTab(recommended);
		await(recommended, "酒店宴会厅");
		tapOrder(recommended, 0);
		BidBusinessStep1Activity step1 = open(recommended, BidBusinessStep1Activity.class, "花艺与灯光");
		click(step1, "下一步");
		BidBusinessStep2Activity step2 = next(step1, BidBusinessStep2Activity.class);
		click(step2, "下一步");
		BidBusinesStep3PlannersActivity step3 = open(step2, BidBusinesStep3PlannersActivity.class, "陈晨");
		String note = "我们团队专注酒店宴会厅布置十年,花艺与灯光由同一组设计师完成,可按策划方案调整色系与动线,提供现场试灯与彩排支持。";
		typeIn(step3, R.id.bid_third_step_planners_item_super_edit, note);
		// The note is typed and then cleared, so the first submit finds an empty field and shows
		// the fill-in toast.
		typeIn(step3, R.id.bid_third_step_planners_item_super_edit, "");
		click(step3, "提交");
		assertTrue(ShadowToast.showedToast("请填写合作说明！"));
		typeIn(step3, R.id.bid_third_step_planners_item_super_edit, "花艺灯光一体");
		click(step3, "提交");
		// The 6-character note is refused for being under 50 characters, while the 56-character
		// note passes and is stored as workDescription.
		assertTrue(ShadowToast.showedToast("合作说明不能小于50个字"));
		typeIn(step3, R.id.bid_third_step_planners_item_super_edit, note);
		click(step3, "提交");
		settle(() -> shadowOf(step3).peekNextStartedActivity() != null);
		open(step3, BidingBusinessDetailActivity.class, "当前进度:合作商选择");
		assertEquals(note, order(40005).getAsJsonObject("letter").get("workDescription").getAsString());
	}

	@Test
	public void vendorGivesUpABusinessOrderAndItsDetailShowsWhy() {
		RecommendManageActivity hub = hub(VENDOR);
		RecommendOrdersActivity recommended = lists(hub, "推荐订单", RecommendOrdersActivity.class, "2027-05-01");
		businessTab(recommended);
		await(recommended, "2027-02-14");
		tapOrder(recommended, 0);
		BidBusinessDemandActivity demand = open(recommended, BidBusinessDemandActivity.class, "双机位");
		click(demand, "放弃");
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.dialog_message_edit)).setText("档期已满");
		// Giving up needs a reason typed in the dialog; that reason then shows on the detail,
		// which has no talk button.
		confirmDialog();
		settle(() -> shadowOf(demand).peekNextStartedActivity() != null);
		BidingBusinessDetailActivity detail = open(demand, BidingBusinessDetailActivity.class, "档期已满");
		assertFalse(texts(detail).contains("已与合作商沟通"));
	}

	@Test
	public void businessOrderConfirmsTheTalkAndShowsDemandLetterAndTheWonOrder() {
		RecommendManageActivity hub = hub(VENDOR);
		BidingActivity bidding = lists(hub, "我的竞标", BidingActivity.class, "2027-03-08");
		businessTab(bidding);
		await(bidding, "2027-01-01");
		// Row 1 of the business bidding tab is the order at the talk step.
		tapOrder(bidding, 1);
		BidingBusinessDetailActivity detail = open(bidding, BidingBusinessDetailActivity.class, "当前进度:沟通");
		click(detail, "已与合作商沟通");
		// Confirming the talk in the dialog moves progress to the agreement step.
		confirmDialog();
		await(detail, "当前进度:合作达成");
		assertTrue(ShadowToast.showedToast("已确认与合作商沟通"));
		click(detail, "查看需求");
		open(detail, ViewBusinessDemandActivity.class, "婚礼跟拍");

		// The won list opens fresh from the hub on its couples tab, so the business tab is chosen
		// again.
		BidCompletedActivity won = lists(hub, "已中标订单", BidCompletedActivity.class, "2026-12-12");
		businessTab(won);
		await(won, "2026-12-24");
		tapOrder(won, 0);
		BidBusinessCompletedDetailActivity done = open(won, BidBusinessCompletedDetailActivity.class, "金樽婚礼");
		click(done, "查看自荐信");
		open(done, ViewCoverBusinessLettersActivity.class, "平安夜婚礼全程");
	}
}
