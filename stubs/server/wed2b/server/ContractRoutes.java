/*
 * Maps each contract and payment path to a handler that reads and changes the shared JSON data
 * held by the server. Most handlers go through contract(), which first resolves the uid to a user.
 * It then rejects a contract owned by another user or one marked cancelled. Every money figure
 * comes from paid(), which sums only the payments whose payStatus is 1, so the step flags,
 * cancelling, back payment and deposit views all turn on that sum. New contracts and payments take
 * their ids from s.nextId().
 */
package wed2b.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Part of the backend stand-in: the contract of an order and its money (/trade/..., /newtrade/...).
 * A contract ("contracts", keyed by contractId, with its orderId) is signed with a number, its
 * photos are uploaded (status 0 signed, 1 uploaded, 2 confirmed, 3 refused, 4 exception), it may be
 * cancelled; payments ("contractPayments", keyed by paymentdetailId) are recorded against it. Whether
 * a payment is paid is the payment service's answer: the stand-in keeps payStatus 0 (unpaid) until
 * the data says otherwise. The order's step summary is computed from its newest live contract.
 */
public class ContractRoutes {

	private static final String[] TITLES = { "合同待上传", "合同审核中", "合同已确认", "合同审核未通过", "合同异常" };

	public static void register(final Wed2bServer s) {
		s.route("/newtrade/current-sign-contract-steps", req -> steps(s, req));
		s.route("/trade/contract-number", req -> sign(s, req));
		s.route("/newtrade/contract-detail", req -> detail(s, req));
		s.route("/newtrade/newtrade-example", req -> examples(s, req));
		s.route("/trade/upload-contract", req -> upload(s, req));
		s.route("/trade/cancel-contract", req -> cancel(s, req));
		s.route("/newtrade/payment-amount-detail", req -> payments(s, req));
		s.route("/newtrade/managed-amounts", req -> pay(s, req));
		s.route("/newtrade/check-is-pay-ok", req -> payStatus(s, req));
		s.route("/newtrade/three-received-money", req -> back(s, req));
		s.route("/newtrade/contract-back-apply", req -> applyBack(s, req));
		s.route("/newtrade/planner-info", req -> plannerInfo(s, req));
		s.route("/newtrade/offline-trade-detail", req -> offline(s, req));
	}

	private static JsonArray contracts(Wed2bServer s) {
		return s.data().getAsJsonArray("contracts");
	}

	private static JsonArray allPayments(Wed2bServer s) {
		return s.data().getAsJsonArray("contractPayments");
	}

	/** The planner's contract named by the param contractId, or a failure. */
	static JsonObject contract(Wed2bServer s, Request req) {
		String uid = s.user(req.need("uid")).get("userId").getAsString();
		JsonObject c = Wed2bServer.find(contracts(s), "contractId", req.need("contractId"));
		if (c == null || !uid.equals(c.get("uid").getAsString()) || c.has("cancelled")) {
			throw new Failure("合同不存在");
		}
		return c;
	}

	/** The order's newest contract that is not cancelled, or null. */
	static JsonObject live(Wed2bServer s, String uid, String orderId) {
		JsonObject found = null;
		for (JsonElement e : contracts(s)) {
			JsonObject c = e.getAsJsonObject();
			if (uid.equals(c.get("uid").getAsString()) && orderId.equals(c.get("orderId").getAsString())
					&& !c.has("cancelled")
					&& (found == null || c.get("contractId").getAsInt() > found.get("contractId").getAsInt())) {
				found = c;
			}
		}
		return found;
	}

	private static JsonArray payments(Wed2bServer s, JsonObject contract) {
		JsonArray out = new JsonArray();
		for (JsonElement e : allPayments(s)) {
			if (e.getAsJsonObject().get("contractId").getAsInt() == contract.get("contractId").getAsInt()) {
				out.add(e);
			}
		}
		return out;
	}

	private static BigDecimal paid(Wed2bServer s, JsonObject contract) {
		BigDecimal sum = BigDecimal.ZERO;
		for (JsonElement e : payments(s, contract)) {
			if (e.getAsJsonObject().get("payStatus").getAsInt() == 1) {
				sum = sum.add(e.getAsJsonObject().get("amount").getAsBigDecimal());
			}
		}
		return sum;
	}

	private static String mode(int mode) {
		switch (mode) {
		case 1: return "线下付款";
		case 2: return "支付宝转账";
		case 3: return "银行转账";
		case 6: return "微信扫码支付";
		case 7: return "支付宝扫码支付";
		default: return "网站在线支付";
		}
	}

	/** A payment as the app's record beans read it: {statusStr, isrefuse, reason, paymentDetail[]}. */
	private static JsonObject record(JsonObject p) {
		JsonObject r = new JsonObject();
		r.addProperty("statusStr", p.get("payStatus").getAsInt() == 1 ? "已付款" : "待确认");
		r.addProperty("isrefuse", 0);
		r.addProperty("reason", "");
		JsonArray rows = new JsonArray();
		rows.add(Wed2bServer.pair("付款类型", p.get("typestring").getAsString()));
		rows.add(Wed2bServer.pair("付款金额", "￥" + p.get("amount").getAsString()));
		rows.add(Wed2bServer.pair("付款方式", mode(p.get("mode").getAsInt())));
		rows.add(Wed2bServer.pair("提交时间", p.get("createTime").getAsString()));
		r.add("paymentDetail", rows);
		return r;
	}

	/** PayDetailStepBean: the order's contract step fields, from its newest live contract. */
	static JsonObject steps(Wed2bServer s, Request req) {
		String uid = s.user(req.need("uid")).get("userId").getAsString();
		String orderId = req.need("orderId");
		JsonObject c = live(s, uid, orderId);
		JsonObject data = new JsonObject();
		data.addProperty("orderId", Integer.parseInt(orderId));
		data.addProperty("currentTwoSignContractStep", 1);
		JsonObject order = Wed2bServer.find(s.data().getAsJsonArray("orders"), "orderId", orderId);
		if (order != null) {
			data.add("type", order.get("status"));
			data.add("newUid", order.get("newuid"));
		}
		if (c == null) {
			data.addProperty("contractType", 0);
			return Wed2bServer.ok("成功", data);
		}
		int status = c.get("status").getAsInt();
		data.add("contractId", c.get("contractId"));
		data.add("contractNumber", c.get("contractNumber"));
		// a refused contract sends the order back to signing, where its card shows
		data.addProperty("contractType", status == 3 ? 0 : c.get("contractType").getAsInt());
		data.addProperty("isRefuse", status == 3 ? 1 : 0);
		data.addProperty("isUpload", status == 1 || status == 2 ? 1 : 0);
		boolean paid = paid(s, c).signum() > 0;
		data.addProperty("isAmounts", paid ? 1 : 0);
		data.add("isBack", c.get("backStatus"));
		data.addProperty("currentTwoSignContractStep", paid ? 2 : 1);
		return Wed2bServer.ok("成功", data);
	}

	/** SignedBean: a new contract (a number) for the order; one live contract per order. */
	static JsonObject sign(Wed2bServer s, Request req) {
		String uid = s.user(req.need("uid")).get("userId").getAsString();
		String orderId = req.need("orderId");
		JsonObject old = live(s, uid, orderId);
		if (old != null && old.get("status").getAsInt() != 3) {
			throw new Failure("该订单已有合同");
		}
		int type = req.intParam("contractType", 0);
		if (type != 1 && type != 2) {
			throw new Failure("合同类型错误");
		}
		String amount = req.need("contractAmount");
		try {
			if (new BigDecimal(amount).signum() <= 0) {
				throw new Failure("合同金额格式错误");
			}
		} catch (NumberFormatException e) {
			throw new Failure("合同金额格式错误");
		}
		JsonObject c = new JsonObject();
		int id = s.nextId();
		c.addProperty("contractId", id);
		c.addProperty("orderId", Integer.parseInt(orderId));
		c.addProperty("uid", uid);
		c.addProperty("contractType", type);
		c.addProperty("contractNumber", (type == 1 ? "SF" : "SH") + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id);
		c.addProperty("status", 0);
		c.addProperty("wedDate", req.need("wedDate"));
		c.addProperty("wedLocation", req.need("wedLocation"));
		c.addProperty("wedPlace", req.need("wedPlace"));
		c.addProperty("contractAmount", amount);
		c.addProperty("createTime", Wed2bServer.now());
		c.addProperty("backStatus", 0);
		contracts(s).add(c);
		JsonObject data = new JsonObject();
		data.add("contractId", c.get("contractId"));
		data.add("contractNumber", c.get("contractNumber"));
		return Wed2bServer.ok("合同编号已生成", data);
	}

	/** ContractDetailBean: status, title, facts, photos, and the mailing address once confirmed. */
	static JsonObject detail(Wed2bServer s, Request req) {
		JsonObject c = contract(s, req);
		int status = c.get("status").getAsInt();
		JsonObject data = new JsonObject();
		data.addProperty("contractStatus", status);
		data.addProperty("contractTitle", TITLES[status]);
		data.addProperty("contractNum", c.get("contractNumber").getAsString());
		data.addProperty("reason", c.has("reason") ? c.get("reason").getAsString() : "");
		data.addProperty("createTime", c.has("uploadTime") ? c.get("uploadTime").getAsString() : c.get("createTime").getAsString());
		data.addProperty("numberImg", s.abs(c.has("numberImg") ? c.get("numberImg").getAsString() : ""));
		data.addProperty("signImg", s.abs(c.has("signImg") ? c.get("signImg").getAsString() : ""));
		JsonArray facts = new JsonArray();
		facts.add(Wed2bServer.pair("合同类型", c.get("contractType").getAsInt() == 1 ? "三方合同" : "双方合同"));
		facts.add(Wed2bServer.pair("婚礼日期", c.get("wedDate").getAsString()));
		facts.add(Wed2bServer.pair("场地名称", c.get("wedPlace").getAsString()));
		facts.add(Wed2bServer.pair("合同金额", "￥" + c.get("contractAmount").getAsString()));
		data.add("contractDetail", facts);
		data.add("contractAddress", s.data().get("contractMailAddress"));
		data.addProperty("archivedesc", status == 2 ? "请将纸质合同寄到以上地址存档" : "");
		return Wed2bServer.ok("成功", data);
	}

	/** ContractExampeBean: the example photos of a contract type. */
	static JsonObject examples(Wed2bServer s, Request req) {
		JsonObject all = s.data().getAsJsonObject("contractExamples");
		String type = req.need("exampleType");
		if (!all.has(type)) {
			throw new Failure("合同类型错误");
		}
		JsonArray urls = new JsonArray();
		for (JsonElement e : all.getAsJsonArray(type)) {
			urls.add(s.abs(e.getAsString()));
		}
		return Wed2bServer.ok("成功", urls);
	}

	/** The number page (image0) and signature page (image1) of a signed or refused contract. */
	static JsonObject upload(Wed2bServer s, Request req) {
		JsonObject c = contract(s, req);
		int status = c.get("status").getAsInt();
		if (status != 0 && status != 3) {
			throw new Failure("合同已上传");
		}
		String number = req.fileUrl("image0");
		String sign = req.fileUrl("image1");
		if (number == null || sign == null) {
			throw new Failure("请上传合同编号页及签字页照片");
		}
		c.addProperty("numberImg", number);
		c.addProperty("signImg", sign);
		c.addProperty("status", 1);
		c.addProperty("uploadTime", Wed2bServer.now());
		return Wed2bServer.ok("上传成功", null);
	}

	/** Cancels a contract that nothing has been paid on. */
	static JsonObject cancel(Wed2bServer s, Request req) {
		JsonObject c = contract(s, req);
		if (!c.get("orderId").getAsString().equals(req.need("orderId"))) {
			throw new Failure("合同不存在");
		}
		if (paid(s, c).signum() > 0) {
			throw new Failure("合同已有付款，不能取消");
		}
		c.addProperty("cancelled", true);
		return Wed2bServer.ok("合同已取消", null);
	}

	/** PaymentBean: the contract's payment records; paying opens once the contract is confirmed. */
	static JsonObject payments(Wed2bServer s, Request req) {
		JsonObject c = contract(s, req);
		JsonArray list = new JsonArray();
		for (JsonElement e : payments(s, c)) {
			list.add(record(e.getAsJsonObject()));
		}
		JsonObject data = new JsonObject();
		data.addProperty("amountStatus", list.size() == 0 ? 0 : 1);
		data.addProperty("isTrusteeship", c.get("status").getAsInt() == 2 ? 1 : 0);
		data.addProperty("amountString", "合同金额￥" + c.get("contractAmount").getAsString() + "，已付款￥" + paid(s, c));
		data.add("amountList", list);
		return Wed2bServer.ok("成功", data);
	}

	/**
	 * PayBackInfo: records a payment (typestring, mode, amount, remark; a transfer's receipt as
	 * paymentImage); the QR methods (6, 7) get the code's address to show.
	 */
	static JsonObject pay(Wed2bServer s, Request req) {
		JsonObject c = contract(s, req);
		int mode = req.intParam("mode", 0);
		if (mode != 1 && mode != 2 && mode != 3 && mode != 6 && mode != 7 && mode != 8 && mode != 10) {
			throw new Failure("付款方式异常");
		}
		BigDecimal amount;
		try {
			amount = new BigDecimal(req.need("amount"));
		} catch (NumberFormatException e) {
			throw new Failure("付款金额格式错误");
		}
		if (amount.signum() <= 0) {
			throw new Failure("付款金额格式错误");
		}
		String image = req.fileUrl("paymentImage");
		if ((mode == 2 || mode == 3) && image == null) {
			throw new Failure("请上传转账截图");
		}
		JsonObject p = new JsonObject();
		int id = s.nextId();
		p.addProperty("paymentdetailId", id);
		p.add("contractId", c.get("contractId"));
		p.addProperty("typestring", req.need("typestring"));
		p.addProperty("mode", mode);
		p.addProperty("amount", amount);
		p.addProperty("remark", req.param("remark") == null ? "" : req.param("remark"));
		p.addProperty("image", image);
		p.addProperty("payStatus", 0);
		p.addProperty("createTime", Wed2bServer.now());
		allPayments(s).add(p);
		JsonObject data = new JsonObject();
		data.addProperty("paymentdetailId", id);
		data.addProperty("payurl", mode == 6 || mode == 7 ? s.abs(s.data().get("payQrImage").getAsString()) : "");
		return Wed2bServer.ok("提交成功", data);
	}

	/** PaymentStatusBackInfo: payStatus 1 once the payment service has said paid, else 0. */
	static JsonObject payStatus(Wed2bServer s, Request req) {
		String uid = s.user(req.need("uid")).get("userId").getAsString();
		JsonObject p = Wed2bServer.find(allPayments(s), "paymentdetailId", req.need("paymentDetailId"));
		JsonObject c = p == null ? null : Wed2bServer.find(contracts(s), "contractId", p.get("contractId").getAsString());
		if (c == null || !uid.equals(c.get("uid").getAsString())) {
			throw new Failure("付款记录不存在");
		}
		JsonObject data = new JsonObject();
		data.add("payStatus", p.get("payStatus"));
		return Wed2bServer.ok(p.get("payStatus").getAsInt() == 1 ? "付款成功" : "等待付款", data);
	}

	/** BackSectionBean: the back payment of a three-party contract, applicable once money is paid. */
	static JsonObject back(Wed2bServer s, Request req) {
		JsonObject c = contract(s, req);
		int status = c.get("backStatus").getAsInt();
		BigDecimal paid = paid(s, c);
		JsonObject data = new JsonObject();
		data.addProperty("backStatus", status);
		data.addProperty("backString", status == 0 ? "待申请回款" : status == 3 ? "回款完成" : "回款审核中");
		data.addProperty("backdesc", status == 0 ? "婚礼完成后可申请回款，平台审核后打款" : "平台将在审核后打款到您的账户");
		data.addProperty("isApplyBack", status == 0 && paid.signum() > 0 ? 1 : 0);
		data.addProperty("allAmount", paid.toString());
		data.addProperty("reason", "");
		JsonArray records = new JsonArray();
		if (status != 0) {
			JsonObject r = new JsonObject();
			r.addProperty("statusStr", status == 3 ? "已回款" : "审核中");
			JsonArray rows = new JsonArray();
			rows.add(Wed2bServer.pair("申请时间", c.get("backTime").getAsString()));
			rows.add(Wed2bServer.pair("回款金额", "￥" + paid));
			r.add("paymentDetail", rows);
			records.add(r);
		}
		data.add("paymentsDetail", records);
		return Wed2bServer.ok("成功", data);
	}

	/** Applies for the back payment of the paid money. */
	static JsonObject applyBack(Wed2bServer s, Request req) {
		JsonObject c = contract(s, req);
		if (c.get("backStatus").getAsInt() != 0) {
			throw new Failure("已申请回款");
		}
		if (paid(s, c).signum() <= 0) {
			throw new Failure("暂无可回款金额");
		}
		c.addProperty("backStatus", 1);
		c.addProperty("backTime", Wed2bServer.now());
		return Wed2bServer.ok("回款申请已提交", null);
	}

	/** ShopperInfoBean: the planner's shop card, deposit and the couple's payment page. */
	static JsonObject plannerInfo(Wed2bServer s, Request req) {
		JsonObject user = s.user(req.need("uid"));
		JsonObject data = new JsonObject();
		data.addProperty("avatar", user.has("avatar") ? user.get("avatar").getAsString() : "");
		data.add("nickname", user.get("nickname"));
		data.addProperty("earnestMoney", user.has("earnestMoney") ? user.get("earnestMoney").getAsString() : "");
		data.addProperty("url", s.url() + "/pay/deposit");
		data.addProperty("shareTitle", "婚礼定金支付");
		data.addProperty("shareContent", user.get("nickname").getAsString() + "邀请您支付婚礼定金");
		return Wed2bServer.ok("成功", data);
	}

	/** BilateralTransactionBean: the two-party contract's deposit; withdrawable once paid. */
	static JsonObject offline(Wed2bServer s, Request req) {
		JsonObject c = contract(s, req);
		BigDecimal paid = paid(s, c);
		JsonArray records = new JsonArray();
		for (JsonElement e : payments(s, c)) {
			if (e.getAsJsonObject().get("payStatus").getAsInt() == 1) {
				records.add(record(e.getAsJsonObject()));
			}
		}
		JsonObject data = new JsonObject();
		data.add("wedDate", c.get("wedDate"));
		data.addProperty("earnestMoney", paid.toString());
		data.addProperty("offlineString", paid.signum() > 0 ? "新人已支付定金" : "等待新人支付定金");
		data.addProperty("isCashing", paid.signum() > 0 ? 1 : 0);
		data.add("backRecords", records);
		return Wed2bServer.ok("成功", data);
	}
}
