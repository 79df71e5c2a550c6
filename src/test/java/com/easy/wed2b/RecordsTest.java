/*
 * Drives the order records screens end to end under Robolectric against the test server. Each test
 * walks from an order list row to the order's service tab and into its communication records (type
 * 1) or site survey records (type 2), opens an editor for a result, fills it in and saves. It then
 * checks both the list's visible texts and the newest or matching row in the server's JSON data.
 * The static helpers share one pattern: take the pending start request off a shadow activity,
 * build the target screen from that intent, and hand its result back with back(). A screen must
 * therefore be started before its result can be delivered. Popup choices, photo picks and the crop
 * frame are simulated through the shadow application's latest popup window, a supplied album
 * result and one manual draw.
 */
package com.easy.wed2b;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.easy.wed2b.activity.add.tag.AddTagActivity;
import com.easy.wed2b.activity.add.tag.EditTagActivity;
import com.easy.wed2b.activity.add.tag.TagView;
import com.easy.wed2b.activity.findbusiness.SelectCityActivity;
import com.easy.wed2b.activity.plods.CommunRecordActivity;
import com.easy.wed2b.activity.plods.CropActivity;
import com.easy.wed2b.activity.plods.EditCommunRecordActivity;
import com.easy.wed2b.activity.plods.InputSiteBaseInfoActivity;
import com.easy.wed2b.activity.plods.InputSiteEngineeringInfoActivity;
import com.easy.wed2b.activity.plods.PlannerOrderDetailActivity;
import com.easy.wed2b.activity.plods.SelectSiteGoodsActivity;
import com.easy.wed2b.activity.plods.SelectWorksActivity;
import com.easy.wed2b.activity.plods.ShowPictureActivity;
import com.easy.wed2b.activity.plods.SiteCropActivity;
import com.easy.wed2b.activity.plods.SiteExplorationActivity;
import com.framework.greendroid.pulltorefresh.PullToRefreshListView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import wed2b.server.Wed2bServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An order's communication and site survey records, from the service tab's entries. */
@Config(qualifiers = "h1600dp")
public class RecordsTest extends AppTestBase {

	/**
	 * Computed once when the class loads, in the same yyyy-MM-dd form the lists show; tests that
	 * confirm the date wheel unchanged expect this string in the saved record's row.
	 */
	private static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

	/** From the start: the order's detail (by its list's button and row), its service tab, then its records (type 1 or 2). */
	private static CommunRecordActivity records(String button, String row, int type, String shown) {
		// The service tab has to be opened, and settled on its entries, before either records
		// button exists to click; type 1 picks the communication entry and any other value picks
		// the site survey one.
		PlannerOrderDetailActivity detail = OrdersTest.detail(button, row);
		click(detail, "婚礼服务");
		settle(() -> texts(detail).contains("沟通记录"));
		click(detail, type == 1 ? "沟通记录" : "实勘记录");
		CommunRecordActivity list = next(detail, CommunRecordActivity.class);
		// `shown` is a text the list displays only once loaded, such as the empty-list message or
		// an existing record, so the caller always gets a list whose data has arrived.
		settle(() -> texts(list).contains(shown));
		return list;
	}

	/** The request `from` made last for a result (taken off both of its started lists). */
	private static IntentForResult pending(Activity from) {
		// Starting for a result is also recorded on the plain started list, so that copy is taken
		// off first; otherwise a later next() on the same activity would see this request again.
		shadowOf(from).getNextStartedActivity();
		return shadowOf(from).getNextStartedActivityForResult();
	}

	/** Starts the screen `from` started for a result. */
	private static <T extends Activity> T forResult(Activity from, Class<T> expected) {
		IntentForResult r = pending(from);
		// Fails the test if the request named a different screen; the built screen gets the
		// caller's intent object as is, without the Parcel round trip that parcelled() adds.
		assertEquals(expected.getName(), r.intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, r.intent).setup().get();
	}

	/** Hands the finished screen's result back to the screen that started it. */
	private static void back(Activity to, Activity done) {
		// The result code and data are read from the finished screen's shadow, so that screen must
		// have called finish first. The original request intent is passed so the receiving shadow
		// can match it to the request code it was started with.
		settle(done::isFinishing);
		shadowOf(to).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
		// Runs whatever the receiver's onActivityResult posted, such as a list reload, before the
		// caller checks texts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View popup() {
		// Only the most recently shown popup window is returned, so every helper below acts on
		// whichever popup opened last.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Picks the item showing `text` in the open choice popup (BottomSelectBusinessTypeDialog) and confirms. */
	private static void choose(String text) {
		pick(text);
		popup().findViewById(R.id.popupwindow_btn_comfirm).performClick();
	}

	/** Picks the item showing `text` in the open choice popup. */
	private static void pick(String text) {
		View pop = popup();
		// The popup's items can fill in after it opens, so this waits until a visible TextView
		// carrying the text exists before clicking.
		settle(() -> shown(pop, text) != null);
		// The click goes to the adapter row's select_business_btn_layout, reached by climbing from
		// the matching text to its row, not to the text view itself.
		row(shown(pop, text)).findViewById(R.id.select_business_btn_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The visible TextView whose text is `text`, or null. */
	private static View shown(View root, String text) {
		// Depth-first in child order: the first visible match wins. isShown also requires every
		// ancestor to be visible, so a match inside a hidden container is skipped.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
			return root;
		}
		// The loop condition doubles as the type check: a leaf that is not a ViewGroup runs no
		// iterations and returns null.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View v = shown(((ViewGroup) root).getChildAt(i), text);
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	/** Starts the screen `from` started last, its extras passed through a Parcel as Android passes them. */
	private static <T extends Activity> T parcelled(Activity from, Class<T> expected) {
		// The intent is written to a Parcel and read back, so the new screen sees fresh copies of
		// its extras rather than the sender's objects, as a real start between activities would;
		// an extra that cannot be written or read back fails here.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		Parcel parcel = Parcel.obtain();
		intent.writeToParcel(parcel, 0);
		// Rewinds to the start; without this, createFromParcel would begin reading at the end of
		// what was just written.
		parcel.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(parcel);
		parcel.recycle();
		return Robolectric.buildActivity(expected, copy).setup().get();
	}

	/** The list or grid row that holds the view. */
	private static View row(View v) {
		// Precondition: v sits inside an AdapterView. The loop stops at the ancestor whose parent
		// is the AdapterView, which is the adapter's row view.
		while (!(v.getParent() instanceof AdapterView)) {
			v = (View) v.getParent();
		}
		return v;
	}

	/** A photo in the album: the camera/album popup's album entry, then the album answers with it. */
	private static void pickPhoto(Activity a, String addText) throws Exception {
		click(a, addText);
		// The add text opens a popup with photo source entries; the album entry is clicked, and
		// the screen then asks for an ACTION_PICK result, asserted below.
		find(popup(), "从相册选择").performClick();
		IntentForResult pick = pending(a);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// The uptime suffix gives each call its own file name, so two picks in one run do not
		// overwrite each other's photo.
		File photo = new File(a.getCacheDir(), "photo" + SystemClock.uptimeMillis() + ".jpg");
		FileOutputStream out = new FileOutputStream(photo);
		// A real 300 by 200 JPEG is written so the screen reading the returned file URI gets an
		// actual decodable image.
		Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// Answers the pick with RESULT_OK and the file URI as data; callers then take the crop
		// screen this starts with next().
		shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
	}

	/** Draws the screen once, as its first frame would: the crop frame takes its size when drawn. */
	private static void drawn(Activity a) {
		View d = a.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, so the activity must already be set up;
		// a zero width or height would make createBitmap throw.
		d.draw(new Canvas(Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	private static void tap(View v, float x, float y) {
		// Down and up at the same point form a tap; x and y are in the coordinates of the view the
		// events are dispatched to.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The date wheel opened by the view: confirm today. */
	private static void today(Activity a, int id) {
		a.findViewById(id).performClick();
		// The wheel is confirmed without being moved, so the date saved is the one it opens on;
		// the tests then expect TODAY in the list.
		find(popup(), "确定").performClick();
	}

	private JsonObject newest(String table) {
		// The last element of the named array is the row appended most recently; an empty array
		// makes the index -1 and the get throws.
		return server.data().getAsJsonArray(table).get(server.data().getAsJsonArray(table).size() - 1).getAsJsonObject();
	}

	@Test
	public void communicationRecordAddedWithMusicAndATaggedPhoto() throws Exception {
		// The signed order for this couple starts with no communication records, so the list shows
		// its empty message.
		CommunRecordActivity list = records("已签约订单 (5)", "新人王晨", 1, "暂无沟通记录");
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// Every MediaPlayer created from here on is collected; the listener must be set before the
		// music popup opens, or the player it creates would be missed.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		DataSource song = DataSource.toDataSource(server.url() + "/files/music-silence.wav");
		// Media info is registered for this exact source before any player prepares it: a 1000 ms
		// duration and a zero preparation delay let the shadow player reach STARTED at once.
		ShadowMediaPlayer.addMediaInfo(song, new ShadowMediaPlayer.MediaInfo(1000, 0));
		click(list, "立即添加");
		EditCommunRecordActivity edit = forResult(list, EditCommunRecordActivity.class);
		assertTrue(texts(edit).contains("添加沟通记录"));
		today(edit, R.id.activity_edit_commun_record_editDate);
		type(edit, R.id.activity_edit_commun_record_content, "确认婚礼流程与主持人");
		edit.findViewById(R.id.activity_edit_commun_record_music_et).performClick();
		pick("梦中的婚礼"); // the picked music plays
		// The first player's source equals the song URL, which shows the picked entry is played
		// from the server's files.
		assertEquals(song, players.get(0).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
		popup().findViewById(R.id.popupwindow_btn_comfirm).performClick();

		pickPhoto(edit, "+ 添加照片");
		CropActivity crop = next(edit, CropActivity.class);
		drawn(crop);
		click(crop, "下一步");
		AddTagActivity tagger = next(crop, AddTagActivity.class);
		// Tapping the image at (20, 20) opens the tag editor for a result, for a tag placed at
		// that point.
		tap(tagger.findViewById(R.id.at_image), 20, 20);
		EditTagActivity tagEditor = forResult(tagger, EditTagActivity.class);
		settle(() -> texts(tagEditor).contains("草坪"));
		type(tagEditor, R.id.activity_edit_tag_main_et, "花艺");
		click(tagEditor, "确定");
		// The result is handed back by hand rather than with back(), because back() idles the
		// looper, and clearAnim below must run before any idling.
		settle(tagEditor::isFinishing);
		shadowOf(tagger).receiveResult(tagEditor.getIntent(), shadowOf(tagEditor).getResultCode(),
				shadowOf(tagEditor).getResultIntent());
		// the new tag's rings pulse without end, and the looper would draw them for ever: stop them, as saving does
		((TagView) ((ViewGroup) tagger.findViewById(R.id.at_image_layout)).getChildAt(1)).clearAnim();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(texts(tagger).contains("花艺"));
		click(tagger, "完成");

		click(edit, "保存");
		back(list, edit);
		settle(() -> texts(list).contains("确认婚礼流程与主持人"));
		assertTrue(texts(list).contains(TODAY));
		// Order 20103 belongs to the row opened above; musicId 2 is the picked music, and the tags
		// array holds exactly the one typed tag.
		JsonObject record = newest("communicaterecords");
		assertEquals("20103", record.get("orderId").getAsString());
		assertEquals(2, record.get("musicId").getAsInt());
		assertEquals("[\"花艺\"]", record.get("tags").toString());
		assertEquals(1, record.getAsJsonArray("images").size());
		click(list, "编辑");
		EditCommunRecordActivity again = forResult(list, EditCommunRecordActivity.class);
		settle(() -> texts(again).contains("梦中的婚礼"));
		assertTrue(texts(again).contains("确认婚礼流程与主持人"));
		// The grid counts two items for one saved photo, so it holds one more cell than there are
		// photos.
		assertEquals(2, ((AdapterView<?>) again.findViewById(R.id.activity_edit_commun_record_grid)).getCount());
	}

	@Test
	public void communicationRecordEditedAndItsPhotoDeleted() {
		// The tracking order already has a record with this text, so the list opens on it and its
		// edit button exists.
		CommunRecordActivity list = records("跟踪中订单 (2)", "新人李想", 1, "与新人确认草坪婚礼的主色调为白绿色");
		click(list, "编辑");
		EditCommunRecordActivity edit = forResult(list, EditCommunRecordActivity.class);
		// Waiting for the music name means the existing record's fields have been filled in before
		// the date is checked.
		settle(() -> texts(edit).contains("婚礼进行曲"));
		assertTrue(texts(edit).contains("2026-03-08"));
		edit.findViewById(R.id.edit_commun_record_adapter_item_img).performClick();
		// The photo opens the preview through a parcelled intent, so its extras must survive a
		// Parcel round trip.
		ShowPictureActivity pictures = parcelled(edit, ShowPictureActivity.class);
		assertTrue(texts(pictures).contains("图片预览"));
		// The preview's right navigation button deletes the photo, toasts and finishes the
		// preview.
		pictures.findViewById(R.id.navigation_txt_right_btn).performClick();
		assertEquals("删除成功", toast());
		assertTrue(pictures.isFinishing());

		type(edit, R.id.activity_edit_commun_record_content, "草坪婚礼改为白粉色");
		click(edit, "保存");
		back(list, edit);
		settle(() -> texts(list).contains("草坪婚礼改为白粉色"));
		// The record is looked up by its fixed communicateId, since editing keeps the same row;
		// its empty images array shows the deletion was saved.
		JsonObject record = Wed2bServer.find(server.data().getAsJsonArray("communicaterecords"), "communicateId", "40001");
		assertEquals(0, record.getAsJsonArray("images").size());
	}

	@Test
	public void siteSurveyAddedWithInfoGoodsCaseAndPhoto() throws Exception {
		CommunRecordActivity list = records("已签约订单 (5)", "新人王晨", 2, "暂无实勘记录");
		click(list, "立即添加");
		SiteExplorationActivity site = forResult(list, SiteExplorationActivity.class);
		assertTrue(texts(site).contains("添加场地勘查记录"));
		today(site, R.id.activity_edit_site_exploration_editDate_et);
		type(site, R.id.activity_edit_site_exploration_site_name_et, "湖畔花园");
		type(site, R.id.activity_edit_site_exploration_banquet_hall_et, "草坪区");
		// The address field starts the city screen with a plain start, so it is taken with next()
		// and finishes itself when a district row is tapped.
		site.findViewById(R.id.activity_edit_site_exploration_site_add_et).performClick();
		SelectCityActivity cities = next(site, SelectCityActivity.class);
		settle(() -> texts(cities).contains("海淀区"));
		assertTrue(texts(cities).contains("北京"));
		tapRow(cities, "海淀区");
		assertTrue(cities.isFinishing());

		click(site, "+ 添加场地基础信息");
		InputSiteBaseInfoActivity base = forResult(site, InputSiteBaseInfoActivity.class);
		type(base, R.id.input_site_base_info_sediao_et, "白色");
		base.findViewById(R.id.input_site_base_info_xingshi_et).performClick();
		choose("西式");
		// All eight numeric size and table fields get 12.5, so decimal values must be accepted by
		// the form.
		int[] baseIds = { R.id.input_site_base_info_zongzhuoshu_et, R.id.input_site_base_info_yujizhuoshu_et,
				R.id.input_site_base_info_changdichicun_chang_et, R.id.input_site_base_info_changdichicun_kuan_et,
				R.id.input_site_base_info_changdichicun_gao_et, R.id.input_site_base_info_wutai_chang_et,
				R.id.input_site_base_info_wutai_kuan_et, R.id.input_site_base_info_wutai_gao_et };
		for (int id : baseIds) {
			type(base, id, "12.5");
		}
		click(base, "确定");
		back(site, base);
		assertTrue(texts(site).contains("适合婚礼形式:西式"));

		click(site, "+ 添加工程部信息");
		InputSiteEngineeringInfoActivity engineering = forResult(site, InputSiteEngineeringInfoActivity.class);
		// Every field in this list gets 220; the summary line then shows the voltage.
		int[] engineeringIds = { R.id.input_site_engineering_dianya_et, R.id.input_site_engineering_dianliang_et,
				R.id.input_site_engineering_yinxiang_et, R.id.input_site_base_info_yujizhuoshu_et,
				R.id.input_site_engineering_touying_et, R.id.input_site_engineering_kaiguan_et,
				R.id.input_site_engineering_dianlan_et };
		for (int id : engineeringIds) {
			type(engineering, id, "220");
		}
		click(engineering, "确定");
		back(site, engineering);
		assertTrue(texts(site).contains("酒店电压(V):220"));

		click(site, "+ 添加场地提供物品");
		SelectSiteGoodsActivity goods = forResult(site, SelectSiteGoodsActivity.class);
		settle(() -> texts(goods).contains("投影仪"));
		click(goods, "投影仪");
		AdapterView<?> grid = (AdapterView<?>) goods.findViewById(R.id.activity_site_select_goods_gridview);
		// After picking the projector the grid holds four cells, and the one at index 3 carries
		// the add image that opens the dialog.
		settle(() -> grid.getChildCount() == 4);
		grid.getChildAt(3).findViewById(R.id.site_goods_item_add_img).performClick();
		// The latest dialog is the one the add image just opened; its text is set directly and
		// then submitted.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.add_site_goods_et)).setText("红毯");
		dialog.findViewById(R.id.add_site_goods_enter).performClick();
		settle(() -> texts(goods).contains("红毯"));
		click(goods, "确定");
		back(site, goods);
		assertTrue(texts(site).contains("红毯"));

		click(site, "+ 关联案例");
		SelectWorksActivity works = forResult(site, SelectWorksActivity.class);
		settle(() -> texts(works).contains("白绿草坪婚礼"));
		// The pull-to-refresh view wraps a ListView, and the item click goes to that inner list
		// with the row's own adapter position.
		ListView cases = ((PullToRefreshListView) works.findViewById(R.id.activity_select_works_pullListView))
				.getRefreshableView();
		View caseRow = row(shown(works.getWindow().getDecorView(), "白绿草坪婚礼"));
		cases.performItemClick(caseRow, cases.getPositionForView(caseRow), 0);
		click(works, "确定");
		back(site, works);
		assertTrue(texts(site).contains("白绿草坪婚礼"));

		pickPhoto(site, "+ 添加照片");
		SiteCropActivity crop = next(site, SiteCropActivity.class);
		drawn(crop);
		// The select button opens a choice popup for the photo's label, and 舞台 is then shown under
		// the photo on the survey screen.
		crop.findViewById(R.id.activity_crop_select).performClick();
		choose("舞台");
		click(crop, "完成");
		settle(() -> texts(site).contains("舞台"));
		type(site, R.id.activity_edit_site_exploration_content, "草坪可容纳200人");
		click(site, "保存");
		back(list, site);
		// The list shows the site name and hall on two lines of one text.
		settle(() -> texts(list).contains("湖畔花园\n草坪区"));
		assertTrue(texts(list).contains(TODAY));
		JsonObject record = newest("sitelooks");
		assertEquals("海淀区", record.get("sitePlace").getAsString());
		assertEquals("白色", record.getAsJsonObject("baseInfo").get("hotelMainTone").getAsString());
		assertEquals("220", record.getAsJsonObject("engineeringInfo").get("hotelValtage").getAsString());
		// Goods are stored in selection order: the picked projector first, then the added red
		// carpet.
		assertEquals("[\"投影仪\",\"红毯\"]", record.get("siteGoods").toString());
		// 43001 is the id of the case chosen above.
		assertEquals(43001, record.get("opusId").getAsInt());
		assertEquals(1, record.getAsJsonArray("images").size());
		// The custom goods item is also expected in the server's separate siteGoods table, checked
		// with settle so a request still in flight can finish.
		settle(() -> server.data().getAsJsonArray("siteGoods").toString().contains("红毯"));
		click(list, "编辑");
		SiteExplorationActivity again = forResult(list, SiteExplorationActivity.class);
		settle(() -> texts(again).contains("湖畔花园"));
		assertTrue(texts(again).containsAll(Arrays.asList("海淀区", "酒店电压(V):220", "红毯", "白绿草坪婚礼", "舞台")));
	}

	@Test
	public void exampleOpensItsPictureLarge() {
		CommunRecordActivity list = records("已签约订单 (5)", "新人王晨", 1, "您可以点击下图查看示例");
		list.findViewById(R.id.commun_record_example_item_btn).performClick();
		Dialog preview = ShadowDialog.getLatestDialog();
		assertTrue(preview.isShowing());
		// The preview dialog's content root has the pager as its first child, and a count of 1
		// means the example has exactly one page.
		ViewPager pager = (ViewPager) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(1, pager.getAdapter().getCount());
	}

	@Test
	public void shareOffersTheRecordsDateTextAndPicture() {
		CommunRecordActivity list = records("跟踪中订单 (2)", "新人李想", 1, "与新人确认草坪婚礼的主色调为白绿色");
		click(list, "分享");
		// Sharing starts a chooser; the wrapped send intent carries the date, the text and the
		// picture URL joined by newlines.
		Intent chooser = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("2026-03-08\n与新人确认草坪婚礼的主色调为白绿色\n" + server.url() + "/files/record-hall.png",
				((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void siteSurveyEditedAndItsPhotoDeleted() {
		CommunRecordActivity list = records("跟踪中订单 (2)", "新人李想", 2, "金色酒店\n水晶厅");
		click(list, "编辑");
		SiteExplorationActivity site = forResult(list, SiteExplorationActivity.class);
		settle(() -> texts(site).contains("酒店主色调:金色"));
		assertTrue(texts(site).containsAll(Arrays.asList("2026-03-10", "朝阳区", "投影仪", "白绿草坪婚礼")));
		site.findViewById(R.id.site_explration_adapter_item_img).performClick();
		ShowPictureActivity pictures = parcelled(site, ShowPictureActivity.class);
		pictures.findViewById(R.id.navigation_txt_right_btn).performClick();
		assertTrue(pictures.isFinishing());

		type(site, R.id.activity_edit_site_exploration_banquet_hall_et, "钻石厅");
		click(site, "保存");
		back(list, site);
		settle(() -> texts(list).contains("金色酒店\n钻石厅"));
		// The record keeps its fixed sitelookId after editing; the photo is gone while the
		// untouched base info keeps its tone.
		JsonObject record = Wed2bServer.find(server.data().getAsJsonArray("sitelooks"), "sitelookId", "42001");
		assertEquals(0, record.getAsJsonArray("images").size());
		assertEquals("金色", record.getAsJsonObject("baseInfo").get("hotelMainTone").getAsString());
	}

	@Test
	public void emptyOrLongTextAndEmptySiteFieldAreRefused() {
		CommunRecordActivity list = records("已签约订单 (5)", "新人王晨", 1, "暂无沟通记录");
		click(list, "立即添加");
		EditCommunRecordActivity edit = forResult(list, EditCommunRecordActivity.class);
		today(edit, R.id.activity_edit_commun_record_editDate);
		// Saving with no content is refused with a toast and nothing is sent.
		click(edit, "保存");
		assertEquals("请填写沟通记录", toast());
		// The char array starts as 800 NUL characters, and replacing each gives an 800-character
		// text, which the field answers with the limit toast.
		type(edit, R.id.activity_edit_commun_record_content, new String(new char[800]).replace('\0', '喜'));
		assertEquals("最多只能输入800字", toast());

		// The survey list is built directly from an intent with the same order id and type 2,
		// skipping the order screens.
		Intent surveys = new Intent(list, CommunRecordActivity.class).putExtra("orderId", "20103").putExtra("type", 2);
		CommunRecordActivity sites = Robolectric.buildActivity(CommunRecordActivity.class, surveys).setup().get();
		settle(() -> texts(sites).contains("暂无实勘记录"));
		click(sites, "立即添加");
		SiteExplorationActivity site = forResult(sites, SiteExplorationActivity.class);
		today(site, R.id.activity_edit_site_exploration_editDate_et);
		click(site, "保存");
		assertEquals("请输入场地名称", toast());
		// No row for order 20103 exists in either table, so neither refused save reached the
		// server.
		assertEquals(null, Wed2bServer.find(server.data().getAsJsonArray("communicaterecords"), "orderId", "20103"));
		assertEquals(null, Wed2bServer.find(server.data().getAsJsonArray("sitelooks"), "orderId", "20103"));
	}
}
