package com.easy.wed2b;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.alibaba.mobileim.ui.ChattingStandInActivity;
import com.easy.wed2b.activity.DiaryTagsDetailActivity;
import com.easy.wed2b.activity.MainActivity;
import com.easy.wed2b.activity.WebViewActivity;
import com.easy.wed2b.activity.WebViewSchemeActivity;
import com.easy.wed2b.activity.WebViewSchemeNoTitleActivity;
import com.easy.wed2b.activity.account.CompanyCropActivity;
import com.easy.wed2b.activity.account.FourDimondStorePageActivity;
import com.easy.wed2b.activity.account.PlannerStorePageActivity;
import com.easy.wed2b.activity.cert.CertificationActivity;
import com.easy.wed2b.activity.dupset.MerchantLowActivity;
import com.easy.wed2b.activity.dupset.MerchantLowListActivity;
import com.easy.wed2b.activity.dupset.MerchantLowListSearchActivity;
import com.easy.wed2b.activity.dupset.MerchantLowShopDetailActivity;
import com.framework.greendroid.banner.SliderLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Web pages and their app links, the store pages, the merchants, certification. */
public class WebPagesTest extends AppTestBase {

	private static WebView web(Activity a) {
		return (WebView) a.findViewById(R.id.activity_webview_web);
	}

	/** The address the screen's WebView loaded last (Robolectric's WebView fetches nothing). */
	private static String loaded(Activity a) {
		// JavaScript calls such as javascript:toggleBar() go through loadUrl too, so this also
		// shows which page function a screen called.
		return shadowOf(web(a)).getLastLoadedUrl();
	}

	/** The page follows a link, as its script would: easywed://...?params=<json>, or a plain one. */
	private static void link(Activity a, String jsonOrUrl) {
		String url = jsonOrUrl.startsWith("{") ? "easywed://app?params=" + Uri.encode(jsonOrUrl) : jsonOrUrl;
		// The client's return value is ignored; only the effects of handling the link are checked.
		shadowOf(web(a)).getWebViewClient().shouldOverrideUrlLoading(web(a), url);
		// Idling the main looper runs work the screen posted, so started activities and toasts
		// exist before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The text the share chooser that `a` opened last would send. */
	private static String shared(Activity a) {
		// getNextStartedActivity removes the intent it returns, so each call to shared consumes
		// one started activity.
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual send intent in EXTRA_INTENT, and the text is read from that
		// inner intent.
		return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
	}

	/**
	 * Logs in as the planner and taps the home page entry, so each caller starts from a fresh
	 * login.
	 */
	private static PlannerStorePageActivity plannerStore() {
		MainActivity home = login(PLANNER, PASSWORD);
		click(home, "我的主页");
		return next(home, PlannerStorePageActivity.class);
	}

	@Test
	public void bannerTapOpensItsPage() throws Exception {
		MainActivity home = login(PLANNER, PASSWORD);
		// Banner pages are children of the ViewPager that is the SliderLayout's first child; the
		// test waits for at least one page and then taps the first.
		settle(() -> ((ViewPager) ((SliderLayout) home.findViewById(R.id.slider)).getChildAt(0)).getChildCount() > 0);
		((ViewPager) ((SliderLayout) home.findViewById(R.id.slider)).getChildAt(0)).getChildAt(0).performClick();
		WebViewActivity page = next(home, WebViewActivity.class);
		assertTrue(texts(page).contains("婚礼策划指南"));
		assertEquals(server.url() + "/files/guide.html?from=banner&isapp=1", loaded(page));
		// Robolectric's WebView fetches nothing, so the address is requested from the test server
		// directly, and a 200 response shows the page exists there.
		assertEquals(200, ((HttpURLConnection) new URL(loaded(page)).openConnection()).getResponseCode());
	}

	@Test
	public void storePageLinksOpenPagesDiaryShopAndDialer() {
		PlannerStorePageActivity store = plannerStore();
		link(store, "{\"type\":2,\"url\":\"/vendors/package/7?id=7\"}");
		WebViewSchemeNoTitleActivity plain = next(store, WebViewSchemeNoTitleActivity.class);
		// Type 2 with a path starting with a slash gets the vendor host in front and isapp=2 after
		// its own query.
		assertEquals("http://app.vendor.example/vendors/package/7?id=7&isapp=2", loaded(plain));
		link(store, "{\"type\":21,\"detailUrl\":\"http://app.vendor.example/judge/detail?id=3\"}");
		WebViewSchemeActivity appraisal = next(store, WebViewSchemeActivity.class);
		assertTrue(texts(appraisal).contains("评价详情"));
		// Type 21 keeps detailUrl's host and adds isapp=1.
		assertEquals("http://app.vendor.example/judge/detail?id=3&isapp=1", loaded(appraisal));

		link(appraisal, "tel:13800000002");
		Intent dial = shadowOf(appraisal).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// A plain tel: link opens the dialer with the same number; it does not place a call.
		assertEquals("tel:13800000002", dial.getDataString());
		link(appraisal, "{\"type\":2,\"url\":\"vendors/package?id=8\"}");
		MerchantLowShopDetailActivity shop = next(appraisal, MerchantLowShopDetailActivity.class);
		// The same type 2 handled by the appraisal screen opens the merchant shop detail instead,
		// on another host and with the planner's uid 10001 added.
		assertEquals("http://app.marriage-vendor.example/vendors/package?id=8&isapp=2&uid=10001", loaded(shop));
		link(appraisal, "{\"type\":16,\"tagId\":\"5\",\"shareTitle\":\"我们的婚礼\",\"shareDesc\":\"日记\"}");
		DiaryTagsDetailActivity diary = next(appraisal, DiaryTagsDetailActivity.class);
		assertTrue(texts(diary).contains("日记详情"));
		// Type 16 builds the diary address from tagId, so tag 5 gives detail?id=5&isapp=1.
		assertEquals("http://app.bridal.example/diaryview/info/detail?id=5&isapp=1", loaded(diary));
		click(diary, "分享");
		// The shared text is title, description and address on separate lines, and the shared
		// address has no isapp parameter.
		assertEquals("我们的婚礼\n日记\nhttp://app.bridal.example/diaryview/info/detail?id=5", shared(diary));
	}

	@Test
	public void plannerSharesTheShopAndChangesTheAvatar() throws Exception {
		PlannerStorePageActivity store = plannerStore();
		assertTrue(texts(store).contains("我的主页"));
		assertEquals("http://app.vendor.example/vendors/shopperdetails/10001?alias=wedplanners&isapp=1&isShopper=1&isSelf=1",
				loaded(store));
		// The sharelink arrives percent-encoded (http%3A%2F%2F...) and must be shared decoded.
		link(store, "{\"type\":6,\"title\":\"王欣的店铺\",\"desc\":\"婚礼策划\",\"sharelink\":\"http%3A%2F%2Fapp.vendor.example%2Fshop%3Fid%3D10001\"}");
		assertEquals("王欣的店铺\n婚礼策划\nhttp://app.vendor.example/shop?id=10001", shared(store));

		link(store, "{\"type\":5}");
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Type 5 opens a popup; tapping the album choice must start a pick request for a result.
		find(pop.getContentView(), "从相册选择").performClick();
		IntentForResult pick = shadowOf(store).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		File photo = new File(store.getCacheDir(), "photo.jpg");
		FileOutputStream out = new FileOutputStream(photo);
		// A real 40×30 JPEG is written so the returned Uri points at a file that can be decoded.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		shadowOf(store).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		IntentForResult crop = shadowOf(store).getNextStartedActivityForResult();
		// The crop screen is built separately from the intent the store started, and its result
		// code and intent are then handed back to the store.
		CompanyCropActivity cropper = Robolectric.buildActivity(CompanyCropActivity.class, crop.intent).setup().get();
		click(cropper, "使用");
		shadowOf(store).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
		settle(() -> server.user("10001").has("avatar"));
		settle(() -> loaded(store).startsWith("javascript:"));
		// The upload must first reach the server's record for user 10001; the page is then told
		// about the new image through topImgChange with that same value.
		assertEquals("javascript:topImgChange('" + server.user("10001").get("avatar").getAsString() + "')", loaded(store));
	}

	@Test
	public void vendorStorePageOpensAPackageAndSharesTheShop() {
		MainActivity home = login(VENDOR, PASSWORD);
		click(home, "我的主页");
		FourDimondStorePageActivity store = next(home, FourDimondStorePageActivity.class);
		assertEquals("http://app.vendor-portal.example/vendors/shopperdetails/10002?isapp=1", loaded(store));
		link(store, "{\"type\":2,\"url\":\"vendors/package?id=9\"}");
		MerchantLowShopDetailActivity shop = next(store, MerchantLowShopDetailActivity.class);
		// A shop detail opened from the vendor's own store keeps its share button hidden.
		assertFalse(shop.findViewById(R.id.activity_merchant_btn_share).isShown());
		link(store, "{\"type\":6,\"title\":\"李航的店铺\",\"desc\":\"婚礼摄影\"}");
		// Without a sharelink, the vendor's type 6 shares a fixed address built from its id 10002.
		assertEquals("李航的店铺\n婚礼摄影\nhttp://app.vendor-portal.example/vendors/share/shopper/detail/10002", shared(store));
	}

	@Test
	public void merchantsByCategorySearchAndShopDetail() {
		MainActivity home = login(PLANNER, PASSWORD);
		click(home, "商家入驻");
		MerchantLowActivity low = next(home, MerchantLowActivity.class);
		click(low, "摄影师");
		MerchantLowListActivity list = next(low, MerchantLowListActivity.class);
		assertTrue(texts(list).contains("摄影师"));
		assertEquals("http://app.marriage-vendor.example/vendors/getH5ShopperList?alias=wedphotoer&type=app&uid=10001",
				loaded(list));
		click(list, "筛选");
		// Filtering starts no screen; it calls toggleBar in the loaded page.
		assertEquals("javascript:toggleBar()", loaded(list));
		click(list, "搜索");
		MerchantLowListSearchActivity search = next(list, MerchantLowListSearchActivity.class);
		search.findViewById(R.id.activity_merchant_web_search).performClick();
		assertEquals("请输入关键字", toast());
		type(search, R.id.activity_merchant_wed_editInput, "李'航");
		search.findViewById(R.id.activity_merchant_web_search).performClick();
		// An empty keyword only shows a toast. A single quote is escaped with a backslash, so 李'航
		// becomes appSearch('李\'航') and the JavaScript string stays closed.
		assertEquals("javascript:appSearch('李\\'航')", loaded(search));

		link(search, "{\"type\":1,\"url\":\"vendors/shopper/10002?alias=wedphotoer\",\"nickname\":\"李航\","
				+ "\"currentshopperaliasname\":\"摄影师\",\"sharelink\":\"vendors/share/10002\"}");
		MerchantLowShopDetailActivity shop = next(search, MerchantLowShopDetailActivity.class);
		// Type 1 opens the shop detail with isapp=2 and the planner's uid added after the path's
		// own alias.
		assertEquals("http://app.marriage-vendor.example/vendors/shopper/10002?alias=wedphotoer&isapp=2&uid=10001",
				loaded(shop));
		click(shop, "分享");
		// The relative sharelink is completed with the merchant host before it is shared.
		assertTrue(shared(shop).endsWith("http://app.marriage-vendor.example/vendors/share/10002"));
		link(shop, "{\"type\":0,\"callTel\":\"tel:13800000002\"}");
		assertEquals("tel:13800000002", shadowOf(shop).getNextStartedActivity().getDataString());
		link(shop, "{\"type\":15,\"toUid\":\"im10002\"}");
		// Type 15 starts the chat screen; only its class is checked.
		assertEquals(ChattingStandInActivity.class.getName(),
				shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void vendorOpensCertificationSharesAndSeesItsList() {
		MainActivity home = login(VENDOR, PASSWORD);
		settle(() -> texts(home).contains("申请认证"));
		click(home, "申请认证");
		CertificationActivity cert = next(home, CertificationActivity.class);
		assertTrue(texts(cert).contains("申请认证"));
		assertEquals("http://app.wedding.example/files/certification.html", loaded(cert));
		link(cert, "{\"type\":6,\"title\":\"李航的店铺\",\"desc\":\"婚礼摄影\",\"sharelink\":\"http%3A%2F%2Fapp.wedding.example%2Fshop%3Fid%3D10002\"}");
		assertEquals("李航的店铺\n婚礼摄影\nhttp://app.wedding.example/shop?id=10002", shared(cert));
		link(cert, "{\"type\":7,\"title\":\"认证列表\",\"sharelink\":\"vendors%2Fcert%3Fuid%3D10002\"}");
		// Type 7 opens another certification screen titled from "title", whose address is the
		// decoded sharelink vendors/cert?uid=10002 on the certification host.
		CertificationActivity list = next(cert, CertificationActivity.class);
		assertTrue(texts(list).contains("认证列表"));
		assertEquals("http://app.wedding.example/vendors/cert?uid=10002", loaded(list));
		shadowOf(web(list)).getWebViewClient().onReceivedError(web(list), -2, "offline", loaded(list));
		// After a load error, the client replaces the page with the bundled error page.
		assertEquals("file:///android_asset/www/error.html", loaded(list));
	}
}
