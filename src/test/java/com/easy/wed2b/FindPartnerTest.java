/*
 * Tests the older work tab and the planner's partner demands. It covers banners and the movable
 * menu grid, a three-step publish with a country, province and city chain, paging the published
 * list both ways, picking a partner and marking the service done, closing with a reason,
 * appraising with an album photo, and republishing an expired demand. The static helpers chain:
 * workTab logs in and waits for banners, publishMenu opens the menu from it, and demandList,
 * detail and appraise go further in. Each returns the activity started by its last click. Demands
 * are checked and changed by id in the server's "partnerDemands" JSON array. Album answers media
 * store queries so the photo picker lists one image.
 */
package com.easy.wed2b;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.easy.wed2b.activity.MainActivity;
import com.easy.wed2b.activity.WebViewActivity;
import com.easy.wed2b.activity.bean.DemandListInfoBean;
import com.easy.wed2b.activity.findbusiness.DemandDetailActivity;
import com.easy.wed2b.activity.findbusiness.DemandListActivity;
import com.easy.wed2b.activity.findbusiness.FindPartner1Activity;
import com.easy.wed2b.activity.findbusiness.FindPartner2Activity;
import com.easy.wed2b.activity.findbusiness.FindPartner3Activity;
import com.easy.wed2b.activity.findbusiness.PublishManageActivity;
import com.easy.wed2b.activity.findbusiness.SelectCityActivity;
import com.easy.wed2b.activity.findbusiness.SelectCountryActivity;
import com.easy.wed2b.activity.findbusiness.SelectProvinceActivity;
import com.easy.wed2b.activity.findbusiness.UserAppraiseActivity;
import com.easy.wed2b.activity.findbusiness.ViewPickerActivity;
import com.easy.wed2b.activity.recommend.RecommendManageActivity;
import com.easy.wed2b.activity.recommend.business.ViewBusinessDemandActivity;
import com.easy.wed2b.activity.recommend.business.ViewCoverBusinessLettersActivity;
import com.framework.greendroid.banner.ViewFlow;
import com.framework.greendroid.cooldrag.CoolDragAndDropGridView;
import com.framework.greendroid.pulltorefresh.PullToRefreshBase;
import com.framework.greendroid.pulltorefresh.PullToRefreshListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import wed2b.server.Wed2bServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older home tab and finding partners (on a tall screen, so whole lists show). */
@Config(qualifiers = "h1600dp")
public class FindPartnerTest extends AppTestBase {

	/** Logs in and opens the older home tab. */
	static MainActivity workTab(String phone) {
		// Each call is a fresh login, so every test starts from its own home screen.
		MainActivity home = login(phone, PASSWORD);
		click(home, "工作台");
		// It also waits for banner children, because a test clicks the selected banner view and
		// needs one to exist.
		settle(() -> texts(home).contains("选婚礼达人")
				&& ((ViewFlow) home.findViewById(R.id.banner_main_view_flow)).getChildCount() > 0);
		return home;
	}

	/** The planner's publish menu, from the older home tab. */
	static PublishManageActivity publishMenu() {
		MainActivity home = workTab(PLANNER);
		click(home, "选婚礼达人");
		return next(home, PublishManageActivity.class);
	}

	/** The demands the list holds. */
	static List<Integer> demands(ListView rows) {
		// Collects the ids of DemandListInfoBean items only, so header or footer items do not
		// count, unlike the raw counts in the planner list tests.
		List<Integer> ids = new ArrayList<>();
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			if (rows.getAdapter().getItem(i) instanceof DemandListInfoBean) {
				ids.add(((DemandListInfoBean) rows.getAdapter().getItem(i)).getDemandId());
			}
		}
		return ids;
	}

	/** The view with the id inside the row of a list that shows the text. */
	static View inRow(Activity a, String text, int id) {
		// Climbs from the view showing the text through its parents until one of them contains the
		// id. That ancestor is taken to be the row, so the id must exist in the same row as the
		// text.
		View v = textView(a.getWindow().getDecorView(), text);
		while (v.findViewById(id) == null) {
			v = (View) v.getParent();
		}
		return v.findViewById(id);
	}

	/** Confirms the dialog shown last. */
	static void confirmDialog() {
		// Confirms by the label "确定" and then idles the main looper, so work queued by the confirm
		// runs before the test reads the screen.
		Dialog dialog = ShadowDialog.getLatestDialog();
		find(dialog.getWindow().getDecorView(), "确定").performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	JsonObject demand(int id) {
		// Ids are stored as strings, so the int is joined to "" before the lookup.
		return Wed2bServer.find(server.data().getAsJsonArray("partnerDemands"), "demandId", "" + id);
	}

	static DemandListActivity demandList(PublishManageActivity menu) {
		click(menu, "已发布需求");
		DemandListActivity list = next(menu, DemandListActivity.class);
		// The list counts as loaded once the seeded demand's number "HZ1401" shows.
		settle(() -> texts(list).contains("HZ1401"));
		return list;
	}

	static DemandDetailActivity detail(PublishManageActivity menu, int id) {
		DemandListActivity list = demandList(menu);
		// Rows show the demand number as "HZ" plus the id, for example "HZ1402" for 1402.
		tapRow(list, "HZ" + id);
		DemandDetailActivity detail = next(list, DemandDetailActivity.class);
		settle(() -> texts(detail).contains("HZ" + id));
		return detail;
	}

	static UserAppraiseActivity appraise(DemandDetailActivity detail) {
		click(detail, "评价其服务");
		return next(detail, UserAppraiseActivity.class);
	}

	private static void touch(View v, int action, View at) {
		// Builds one touch event one pixel inside the target child's top-left corner, in the
		// grid's coordinates, and sends it straight to the grid's onTouchEvent.
		long now = SystemClock.uptimeMillis();
		v.onTouchEvent(MotionEvent.obtain(now, now, action, at.getLeft() + 1, at.getTop() + 1, 0));
	}

	@Test
	public void workTabShowsBannersAndItsMenuOpensScreensAndMoves() {
		MainActivity home = workTab(VENDOR);
		((ViewFlow) home.findViewById(R.id.banner_main_view_flow)).getSelectedView()
				.findViewById(R.id.banner_main_item_imgview).performClick();
		assertTrue(texts(next(home, WebViewActivity.class)).contains("婚礼策划指南"));
		// 4.5 seconds of looper time moves the banner flow on, to the one showing "婚礼季优惠".
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
		assertTrue(texts(home).contains("婚礼季优惠"));
		click(home, "新人婚礼流程");
		assertEquals(RecommendManageActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		CoolDragAndDropGridView grid = (CoolDragAndDropGridView) home
				.findViewById(R.id.fragment_home_coolDragAndDropGridView);
		// Long-press the first cell, move to the third and release: the first item then sits in
		// the third cell, and "选婚礼达人" still opens the menu after the move.
		grid.getChildAt(0).performLongClick();
		touch(grid, MotionEvent.ACTION_MOVE, grid.getChildAt(2));
		touch(grid, MotionEvent.ACTION_UP, grid.getChildAt(2));
		assertTrue(find(grid.getChildAt(2), "新人婚礼流程") != null);
		click(home, "选婚礼达人");
		next(home, PublishManageActivity.class);
	}

	@Test
	public void publishesAPartnerDemandInThreeStepsWithItsArea() {
		PublishManageActivity menu = publishMenu();
		click(menu, "发布需求");
		FindPartner1Activity services = next(menu, FindPartner1Activity.class);
		settle(() -> texts(services).contains("婚礼摄影"));
		// Ticks the checkbox in the "婚礼摄影" row; step two needs at least one service.
		inRow(services, "婚礼摄影", R.id.find_partner_shoppailes_checkbox).performClick();
		click(services, "下一步");
		FindPartner2Activity form = next(services, FindPartner2Activity.class);

		form.findViewById(R.id.findpartner_edit_wedDate).performClick();
		// Confirming the date wheel without scrolling keeps its start date.
		find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "确定").performClick();
		form.findViewById(R.id.findpartner_btn_select_area).performClick();
		SelectCountryActivity country = next(form, SelectCountryActivity.class);
		settle(() -> texts(country).contains("中国"));
		tapRow(country, "中国");
		SelectProvinceActivity province = next(country, SelectProvinceActivity.class);
		settle(() -> texts(province).contains("广东"));
		tapRow(province, "广东");
		SelectCityActivity city = next(province, SelectCityActivity.class);
		settle(() -> texts(city).contains("广州"));
		tapRow(city, "广州");
		// Picking a city finishes all three pickers at once and fills the form with "中国 广东 广州".
		assertTrue(city.isFinishing() && province.isFinishing() && country.isFinishing());
		assertTrue(texts(form).contains("中国 广东 广州"));
		click(form, "晚餐");
		type(form, R.id.findpartner_wed_edit_address, "海珠区滨江东路9号");
		// The two service checkboxes each enable a budget pair: the first pair goes with the first
		// box and the second pair with the second, as the last check shows.
		form.findViewById(R.id.findparnter_checkbox_hlgp).performClick();
		form.findViewById(R.id.findparnter_checkbox_hlpz).performClick();
		type(form, R.id.findparnter_low_money, "3100");
		type(form, R.id.findparnter_high_money, "5200");
		type(form, R.id.findparnter_low_money_2, "2400");
		type(form, R.id.findparnter_high_money_2, "3900");
		type(form, R.id.findpartner_reamrk, "需要全天跟拍");
		click(form, "下一步");
		FindPartner3Activity confirm = next(form, FindPartner3Activity.class);
		assertTrue(texts(confirm).contains("找婚礼摄影"));
		assertTrue(texts(confirm).contains("3100一5200元"));

		click(confirm, "确认发布");
		// Publishing starts the next screen; once it is queued, all three steps must be finishing.
		settle(() -> shadowOf(confirm).peekNextStartedActivity() != null);
		assertTrue(services.isFinishing() && form.isFinishing() && confirm.isFinishing());
		JsonArray all = server.data().getAsJsonArray("partnerDemands");
		// The new demand is the last element of the array.
		JsonObject made = all.get(all.size() - 1).getAsJsonObject();
		JsonObject wed = made.getAsJsonObject("wedInfo");
		// The area is stored as the id string "1,4,5" of the three picks.
		assertEquals("1,4,5", wed.get("wedLocation").getAsString());
		assertEquals("晚餐", wed.get("wedPartyType").getAsString());
		DemandListActivity list = next(confirm, DemandListActivity.class);
		settle(() -> texts(list).contains(made.get("demandNumber").getAsString()));
		tapRow(list, made.get("demandNumber").getAsString());
		DemandDetailActivity detail = next(list, DemandDetailActivity.class);
		settle(() -> texts(detail).contains("查看我的需求"));
		click(detail, "查看我的需求");
		ViewBusinessDemandActivity mine = next(detail, ViewBusinessDemandActivity.class);
		settle(() -> texts(mine).containsAll(Arrays.asList("婚礼跟拍预算", "3100-5200元", "婚礼照拍摄预算", "2400-3900元")));
	}

	@Test
	public void demandListPullsNewerAndOlderDemands() {
		// Nine copies plus the 3 seeded demands make 12. The first load shows 10 of them, and the
		// pull from the end brings the last 2, with 1401 at the end.
		for (int i = 0; i < 9; i++) {
			JsonObject copy = demand(1401).deepCopy();
			copy.addProperty("demandId", server.nextId());
			server.data().getAsJsonArray("partnerDemands").add(copy);
		}
		DemandListActivity list = demandList(publishMenu());
		PullToRefreshListView pull = (PullToRefreshListView) list.findViewById(R.id.activity_demandlist_pullListView);
		ListView rows = pull.getRefreshableView();
		settle(() -> demands(rows).size() == 10);
		pull.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_END);
		settle(() -> demands(rows).size() == 12);
		assertEquals(1401, (int) demands(rows).get(11));

		JsonObject newest = demand(1402).deepCopy();
		newest.addProperty("demandId", server.nextId());
		server.data().getAsJsonArray("partnerDemands").add(newest);
		// A copy added after loading shows only on a pull from the start, and it lands at position
		// 0 as the newest.
		pull.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_START);
		settle(() -> demands(rows).size() == 13);
		assertEquals(newest.get("demandId").getAsInt(), (int) demands(rows).get(0));
	}

	@Test
	public void demandDetailShowsLettersTheDemandAndMovesOnWithThePartner() {
		DemandDetailActivity detail = detail(publishMenu(), 1401);
		settle(() -> texts(detail).contains("主持人林夕"));
		// The letter link of the "主持人张扬" row opens that responder's letter.
		inRow(detail, "主持人张扬", R.id.demand_detail_response_demandInfo).performClick();
		ViewCoverBusinessLettersActivity letter = next(detail, ViewCoverBusinessLettersActivity.class);
		settle(() -> texts(letter).contains("可提供中英双语主持，含一次彩排"));
		click(detail, "查看我的需求");
		ViewBusinessDemandActivity mine = next(detail, ViewBusinessDemandActivity.class);
		settle(() -> texts(mine).contains("中国 广东 广州 天河区花城大道1号"));

		// Ticking a responder and confirming sets the partner. The server stores its order id,
		// 1502, and the button becomes "服务已完成".
		inRow(detail, "主持人林夕", R.id.demand_detail_response_item_checkbox).performClick();
		click(detail, "确定合作商");
		confirmDialog();
		settle(() -> texts(detail).contains("服务已完成"));
		assertEquals("1502", demand(1401).get("partnerOrderId").getAsString());
		click(detail, "服务已完成");
		// Marking the service done sets "served" and brings up the appraisal button.
		confirmDialog();
		settle(() -> texts(detail).contains("评价其服务"));
		assertTrue(demand(1401).has("served"));
	}

	@Test
	public void closesAnOpenDemandWithItsReason() {
		DemandDetailActivity detail = detail(publishMenu(), 1401);
		settle(() -> texts(detail).contains("关闭需求"));
		click(detail, "关闭需求");
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.dialog_message_edit)).setText("婚期改了");
		// Here the confirm button is pressed by its id, and the reason is stored under "closed".
		dialog.findViewById(R.id.dialog_message_btn_confim).performClick();
		settle(() -> texts(detail).contains("需求已关闭"));
		assertEquals("婚期改了", demand(1401).get("closed").getAsString());
	}

	@Test
	public void appraisalWithStarsTextAndAnAlbumPhotoFinishesTheDemand() throws Exception {
		DemandDetailActivity detail = detail(publishMenu(), 1402);
		UserAppraiseActivity appraise = appraise(detail);
		// Writes a real 40x30 JPEG into the cache so the picker has a file to show.
		File photo = new File(appraise.getCacheDir(), "wedding.jpg");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();

		// The first cell of the image grid opens the picker.
		ViewGroup grid = (ViewGroup) ((ViewGroup) appraise.findViewById(R.id.activity_user_appraise_img)).getChildAt(0);
		((ViewGroup) grid.getChildAt(0)).getChildAt(0).performClick();
		Intent pick = shadowOf(appraise).getNextStartedActivity();
		assertEquals("ACTION_MULTIPLE_PICK", pick.getStringExtra("action"));
		// The picker runs as its own controller built from the captured intent. Album is
		// registered before setup, so queries made while the screen is created reach it.
		ActivityController<ViewPickerActivity> picker = Robolectric.buildActivity(ViewPickerActivity.class, pick);
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Album(photo));
		picker.setup();
		AdapterView<?> album = (AdapterView<?>) picker.get().findViewById(R.id.gridGallery);
		// Selects the only image, confirms, and hands the picker's result back to the appraisal
		// screen.
		album.performItemClick(album.getChildAt(0), 0, 0);
		click(picker.get(), "确定");
		shadowOf(appraise).receiveResult(pick, shadowOf(picker.get()).getResultCode(),
				shadowOf(picker.get()).getResultIntent());

		// "中评" is stored as complex level 2; the attitude bar's 4 is stored as 4.
		click(appraise, "中评");
		((RatingBar) appraise.findViewById(R.id.activity_user_apprasia_ratingbar_attitude)).setRating(4);
		((RatingBar) appraise.findViewById(R.id.activity_user_appraise_ratingBarAbility)).setRating(5);
		type(appraise, R.id.activity_user_appraise_edit, "化妆师很专业，妆容持久自然，伴娘也很满意");
		click(appraise, "提交评价");
		settle(() -> demand(1402).has("appraisal"));
		JsonObject a = demand(1402).getAsJsonObject("appraisal");
		assertEquals(2, a.get("complexAppraisaLevel").getAsInt());
		assertEquals(4, a.get("serviceAttitudeLevel").getAsInt());
		assertEquals(1, a.getAsJsonArray("wedImg").size());
		settle(appraise::isFinishing);
		// The detail gets the appraisal result under a new intent, which removes the appraisal
		// button.
		shadowOf(detail).receiveResult(new Intent(detail, UserAppraiseActivity.class), shadowOf(appraise).getResultCode(), null);
		assertTrue(!texts(detail).contains("评价其服务"));
		((PullToRefreshListView) detail.findViewById(R.id.activity_demand_detail_pullListView))
				.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_START);
		settle(() -> texts(detail).contains("化妆师很专业，妆容持久自然，伴娘也很满意"));
		assertTrue(texts(detail).contains("中评"));
	}

	@Test
	public void anExpiredDemandWithoutResponsesIsPublishedAgain() {
		DemandDetailActivity detail = detail(publishMenu(), 1403);
		// Demand 1403 is expired with no responses. Republishing opens step one and finishes the
		// detail.
		assertTrue(texts(detail).contains("需求已过期，没有商家响应"));
		click(detail, "重新发布需求");
		next(detail, FindPartner1Activity.class);
		assertTrue(detail.isFinishing());
	}

	@Test
	public void noServiceTickedAndAShortAppraisalGiveTheirMessages() {
		PublishManageActivity menu = publishMenu();
		click(menu, "发布需求");
		FindPartner1Activity services = next(menu, FindPartner1Activity.class);
		settle(() -> texts(services).contains("婚礼主持人"));
		click(services, "下一步");
		assertEquals("请选择需要婚礼服务", toast());
		// With no service ticked, "下一步" shows a toast and starts nothing.
		assertTrue(shadowOf(services).peekNextStartedActivity() == null);

		// The same menu is reused to open demand 1402's appraisal.
		UserAppraiseActivity appraise = appraise(detail(menu, 1402));
		((RatingBar) appraise.findViewById(R.id.activity_user_apprasia_ratingbar_attitude)).setRating(3);
		((RatingBar) appraise.findViewById(R.id.activity_user_appraise_ratingBarAbility)).setRating(3);
		// Four characters is below the 15-character minimum, so nothing is stored.
		type(appraise, R.id.activity_user_appraise_edit, "服务很好");
		click(appraise, "提交评价");
		assertEquals("评价内容不能小于15个字", toast());
		assertTrue(!demand(1402).has("appraisal"));
	}

	/** The media store with one photo in the album. */
	private static class Album extends ContentProvider {
		/**
		 * The image file whose path every query gets back.
		 */
		private final File photo;

		Album(File photo) {
			this.photo = photo;
		}

		@Override
		public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
			// Ignores the uri, selection and order, and gives back one row holding only the
			// photo's absolute path, so it fits only a query for a single column.
			MatrixCursor cursor = new MatrixCursor(columns);
			cursor.addRow(new Object[] { photo.getAbsolutePath() });
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Writes change nothing: insert gives null, and delete and update report 0 rows.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
