/*
 * Covers an order's transaction tab end to end at a 1600dp screen height. Each test reaches the
 * order through OrdersTest.detail, switches to the tab and waits with loaded(). loaded() treats
 * the absence of any showing ProgressDialog as every request having answered. Server state is read
 * and edited directly through the contracts and contractPayments arrays. This checks what a form
 * sent and also plays the platform's part, such as marking a payment paid or a contract refused.
 * Popups and dialogs are reached through Robolectric's latest-popup and latest-dialog shadows, so
 * each step acts on whatever was shown last.
 */
package com.easy.wed2b;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.PopupWindow;

import com.easy.wed2b.activity.account.MyAccountActivity;
import com.easy.wed2b.activity.findbusiness.SelectCityActivity;
import com.easy.wed2b.activity.plods.PaymentActivity;
import com.easy.wed2b.activity.plods.PlannerOrderDetailActivity;
import com.easy.wed2b.activity.view.TitleNoContentMessageDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import wed2b.server.Wed2bServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An order's transaction tab: sign, upload the contract, pay, back payment, the two-party deposit. */
@Config(qualifiers = "h1600dp")
public class ContractsTest extends AppTestBase {

	/** From the start: the order's screen, opened from its list (by the list's button and the row's name), on its transaction tab. */
	private static PlannerOrderDetailActivity order(String button, String row) {
		PlannerOrderDetailActivity detail = OrdersTest.detail(button, row);
		click(detail, "交易管理");
		// Switching tabs starts requests. Callers read texts only after these are answered.
		loaded();
		return detail;
	}

	/** Lets the screen's requests answer: until no loading dialog shows. */
	private static void loaded() {
		// Returns false while any shown ProgressDialog is still showing. A request that shows no
		// dialog is not waited for. A dialog that never closes ends in settle's 10-second timeout.
		settle(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				if (d instanceof ProgressDialog && d.isShowing()) {
					return false;
				}
			}
			return true;
		});
	}

	private static void shows(Activity a, String text) {
		// Fails through settle's timeout if the text never appears.
		settle(() -> texts(a).contains(text));
	}

	private JsonObject contract(int id) {
		// Looked up by contractId as a string in the server's live data, so edits to the returned
		// object change what the server answers next.
		return Wed2bServer.find(server.data().getAsJsonArray("contracts"), "contractId", "" + id);
	}

	private JsonObject lastPayment() {
		// The payment the latest submit appended, as entries are taken in order. With an empty
		// array last stays null and getAsJsonObject throws.
		JsonElement last = null;
		for (JsonElement e : server.data().getAsJsonArray("contractPayments")) {
			last = e;
		}
		return last.getAsJsonObject();
	}

	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** The images a full-screen preview shows. */
	private static int previewed() {
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		// The preview dialog's content root has a ViewPager as its first child; its adapter count
		// is the number of images.
		return ((ViewPager) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0)).getAdapter().getCount();
	}

	/** The QR code shows, the status is polled every 3 s; once the payment service says paid, "submitted". */
	private void payByQr(Activity a) {
		assertTrue(popup().isShowing());
		// Two 3-second polls while the payment is still unpaid: the popup must stay and no success
		// dialog may appear.
		for (int i = 0; i < 2; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			settle(() -> {
				// The real sleep lets a poll's background request answer before the next idle.
				Thread.sleep(300);
				return true;
			});
		}
		assertTrue(popup().isShowing());
		assertFalse(ShadowDialog.getLatestDialog() instanceof TitleNoContentMessageDialog);
		// Marks the newest payment paid on the server, in the role of the payment service.
		lastPayment().addProperty("payStatus", 1);
		settle(() -> {
			// Advances 3 seconds per round until a poll sees the paid status and the success
			// dialog shows. By then the QR popup has closed.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			return ShadowDialog.getLatestDialog() instanceof TitleNoContentMessageDialog && ShadowDialog.getLatestDialog().isShowing();
		});
		assertFalse(popup().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_btn_confim).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Fills the signing form (today, a district of 北京 picked from its list, place, amount) and submits it. */
	private static void sign(PlannerOrderDetailActivity detail, String district, String place, String amount) {
		detail.findViewById(R.id.fragment_signed_detail_select_date).performClick();
		// Confirming the date popup unchanged keeps today's date.
		find(popup().getContentView(), "确定").performClick();
		detail.findViewById(R.id.fragment_signed_detail_select_loc).performClick();
		SelectCityActivity cities = next(detail, SelectCityActivity.class);
		settle(() -> texts(cities).contains(district));
		tapRow(cities, district);
		// Tapping a row picks the district and finishes the city screen.
		assertTrue(cities.isFinishing());
		type(detail, R.id.fragment_signed_detail_site, place);
		type(detail, R.id.fragment_signed_detail_money, amount);
		click(detail, "提交");
		loaded();
	}

	@Test
	public void signsAThreePartyContract() {
		PlannerOrderDetailActivity detail = order("跟踪中订单 (2)", "新人张悦");
		assertTrue(texts(detail).contains("填写合同信息"));
		sign(detail, "朝阳区", "国贸大酒店", "50000");
		JsonObject signed = Wed2bServer.find(server.data().getAsJsonArray("contracts"), "orderId", "20101");
		// The picked district is stored as comma-joined ids, here 1,2,35. Type 1 marks a
		// three-party contract.
		assertEquals("1,2,35", signed.get("wedLocation").getAsString());
		assertEquals(1, signed.get("contractType").getAsInt());
		shows(detail, "三方合同编号:" + signed.get("contractNumber").getAsString());
		assertTrue(texts(detail).contains("添加编号页照片"));
	}

	@Test
	public void refusedContractShowsItsCardAndPreviewsItsPhotos() {
		PlannerOrderDetailActivity detail = order("已签约订单 (5)", "新人周宁");
		assertTrue(texts(detail).contains("合同审核未通过"));
		assertTrue(texts(detail).contains("签字页照片不清晰，请重新签约上传"));
		// Tapping the second photo previews all of the refused contract's photos, two here.
		detail.findViewById(R.id.fragment_contract_confirm_img_2).performClick();
		assertEquals(2, previewed());
		ShadowDialog.getLatestDialog().dismiss();
		click(detail, "提交");
		// Submitting the empty signing form stops at the first missing field, the wedding date.
		assertEquals("请选择婚礼日期", toast());

		// signed again, the new contract is the order's: reopened, the order shows it
		sign(detail, "海淀区", "友谊宾馆", "42000");
		// The order now has two contracts, so the amount singles out the new one.
		JsonObject again = Wed2bServer.find(server.data().getAsJsonArray("contracts"), "contractAmount", "42000");
		assertEquals("1,2,36", again.get("wedLocation").getAsString());
		detail.finish();
		// Rebuilt from the same intent, the screen reads the order afresh. The new contract must
		// therefore come from the server, not from the old screen's memory.
		PlannerOrderDetailActivity reopened = Robolectric.buildActivity(PlannerOrderDetailActivity.class, detail.getIntent())
				.setup().get();
		shows(reopened, "交易管理");
		click(reopened, "交易管理");
		loaded();
		shows(reopened, "三方合同编号:" + again.get("contractNumber").getAsString());
		assertFalse(texts(reopened).contains("合同审核未通过"));
	}

	@Test
	public void uploadsTheContractPhotosAndSeesTheExamples() throws Exception {
		PlannerOrderDetailActivity detail = order("已签约订单 (5)", "新人吴迪");
		shows(detail, "三方合同编号:SF202603050042");
		click(detail, "查看合同示例");
		assertEquals(2, previewed());
		ShadowDialog.getLatestDialog().dismiss();
		// A small JPEG in the cache is handed back as the gallery pick for both slots.
		File photo = new File(detail.getCacheDir(), "page.jpg");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		for (String slot : new String[] { "添加编号页照片", "添加签字页照片" }) {
			click(detail, slot);
			find(popup().getContentView(), "从相册选择").performClick();
			IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
			assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
			// Delivered as the gallery's answer, with the file's Uri as data.
			shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
			int img = slot.contains("编号") ? R.id.fragment_upload_contract_img1 : R.id.fragment_upload_contract_img2;
			// The slot counts as filled once its ImageView carries a tag.
			settle(() -> detail.findViewById(img).getTag() != null);
		}
		click(detail, "提交");
		loaded();
		assertEquals(1, contract(41002).get("status").getAsInt());
		// The stored image link points at the server's files path, so the photos were uploaded
		// rather than linked locally.
		assertTrue(contract(41002).get("signImg").getAsString().startsWith(server.url() + "/files/"));
		shows(detail, "合同审核中");

		// the platform refuses it: on its next read the tab shows the refused card (status 3)
		contract(41002).addProperty("status", 3);
		contract(41002).addProperty("reason", "编号页模糊");
		Bundle same = new Bundle();
		same.putInt("contractId", 41002);
		same.putInt("contractType", 1);
		same.putString("contractNumber", "SF202603050042");
		// Calling cancelCallBackData with the same contract's bundle and type 1 makes the tab read
		// the contract again, which now has status 3.
		detail.cancelCallBackData(same, 1);
		loaded();
		shows(detail, "合同审核未通过");
	}

	@Test
	public void cancelsTheContractAndReturnsToSigning() {
		PlannerOrderDetailActivity detail = order("已签约订单 (5)", "新人吴迪");
		shows(detail, "取消合同");
		click(detail, "取消合同");
		loaded();
		// Cancelling marks the contract on the server, and the tab falls back to the signing form.
		assertTrue(contract(41002).has("cancelled"));
		shows(detail, "填写合同信息");
	}

	@Test
	public void paysByQrCodeAndTheRecordShows() {
		PlannerOrderDetailActivity detail = order("已签约订单 (5)", "新人冯静");
		click(detail, "履约交易");
		loaded();
		shows(detail, "暂无付款记录");
		click(detail, "确认付款信息");
		PaymentActivity pay = next(detail, PaymentActivity.class);
		type(pay, R.id.activity_payment_type_et, "首付款");
		type(pay, R.id.activity_payment_money_et, "10000");
		click(pay, "提交");
		loaded();
		// Mode 7 is the payment's default choice, and its popup is the QR payment one.
		assertEquals(7, lastPayment().get("mode").getAsInt());
		assertEquals("支付宝扫码支付", ((TextView) popup().getContentView().findViewById(R.id.bar_code_pop_title)).getText());
		payByQr(pay);
		// Success toasts and finishes the payment screen, and the order's tab then lists the new
		// record as paid.
		assertEquals("付款成功", toast());
		assertTrue(pay.isFinishing());
		loaded();
		shows(detail, "首付款");
		assertTrue(texts(detail).contains("已付款"));
	}

	@Test
	public void paymentMistakesGiveTheirMessages() {
		PlannerOrderDetailActivity detail = order("已签约订单 (5)", "新人冯静");
		click(detail, "履约交易");
		loaded();
		click(detail, "确认付款信息");
		PaymentActivity pay = next(detail, PaymentActivity.class);
		type(pay, R.id.activity_payment_type_et, "首付款");
		click(pay, "提交");
		assertEquals("请填写付款金额", toast());
		type(pay, R.id.activity_payment_money_et, "10000");
		// Choosing transfer makes a screenshot required, so the submit is refused again.
		click(pay, "转账");
		click(pay, "提交");
		assertEquals("请上传转账截图", toast());
		// Neither refused submit reached the server: contractPayments keeps its two entries.
		assertEquals(2, server.data().getAsJsonArray("contractPayments").size());
	}

	@Test
	public void appliesForTheBackPayment() {
		PlannerOrderDetailActivity detail = order("已签约订单 (5)", "新人王晨");
		click(detail, "回款");
		loaded();
		shows(detail, "待申请回款");
		click(detail, "申请回款");
		// Applying asks for confirmation first. Only the confirm button sends the request.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message_btn_confim).performClick();
		loaded();
		// backStatus 1 marks the back payment as applied for, and the tab then shows the record
		// with its amount.
		assertEquals(1, contract(40001).get("backStatus").getAsInt());
		shows(detail, "回款记录");
		assertTrue(texts(detail).contains("￥20000"));
	}

	@Test
	public void collectsTheDepositByQrThenOffersTheWithdrawal() {
		PlannerOrderDetailActivity detail = order("已签约订单 (5)", "新人郑好");
		shows(detail, "婚礼策划师王欣的店铺");
		click(detail, "提交");
		// An empty amount is refused on the device before any request.
		assertEquals("请输入付款金额", toast());
		type(detail, R.id.fragment_new_contract_edit_money, "2000");
		click(detail, "提交");
		loaded();
		// The created payment is typed as a deposit.
		assertEquals("定金", lastPayment().get("typestring").getAsString());
		payByQr(detail);
		loaded();
		shows(detail, "新人已支付定金");
		click(detail, "提现");
		Intent withdraw = shadowOf(detail).getNextStartedActivity();
		assertEquals(MyAccountActivity.class.getName(), withdraw.getComponent().getClassName());
		// Withdrawal opens the account screen with contractType 2, the two-party side.
		assertEquals(2, withdraw.getIntExtra("contractType", 0));
	}

	@Test
	public void sendsTheDepositLinkToTheCoupleOrCancels() {
		PlannerOrderDetailActivity detail = order("已签约订单 (5)", "新人郑好");
		shows(detail, "婚礼策划师王欣的店铺");
		click(detail, "网站支付");
		type(detail, R.id.fragment_new_contract_edit_money, "2000");
		click(detail, "发给新人");
		loaded();
		// Website payment creates a payment with mode 10 and shares a link instead of showing a QR
		// code.
		assertEquals(10, lastPayment().get("mode").getAsInt());
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		// The shared text ends with the server's deposit link for this shop and couple, carrying
		// the new payment's id as pid.
		assertTrue(text, text.endsWith(server.url() + "/pay/deposit?shopper_id=10001&uid=50003&pid="
				+ lastPayment().get("paymentdetailId").getAsString()));
		click(detail, "取消合同");
		loaded();
		// The unpaid deposit contract can still be cancelled, and the tab then returns to signing.
		assertTrue(contract(41003).has("cancelled"));
		shows(detail, "填写合同信息");
	}
}
