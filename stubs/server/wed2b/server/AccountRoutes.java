package wed2b.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Part of the backend stand-in: SMS codes and the password reset (/member/sendCode, /member/checkCode,
 * /member/recoveryPassword), push reminders (/member/reminder), the profile, its deposit and integrity
 * points (/shopper/getshopperInfo, /newtrade/set-earnest-money, /shopper/getIntegrityDetail) and the
 * account with its records and withdrawals (/newtrade/my-account, /newtrade/my-account-detail-list,
 * /newtrade/apply-cash). Data: accountProfiles, accountIntegrity, accountRecords, accountBankCards
 * (seed-account.json), smsCodes (made as codes are sent).
 */
public class AccountRoutes {

	private static final Random RANDOM = new Random();

	public static void register(final Wed2bServer s) {
		s.route("/member/sendCode", req -> sendCode(s, req));
		s.route("/member/checkCode", req -> checkCode(s, req));
		s.route("/member/recoveryPassword", req -> recoveryPassword(s, req));
		s.route("/member/reminder", req -> reminder(s, req));
		s.route("/shopper/getshopperInfo", req -> shopperInfo(s, req));
		s.route("/newtrade/set-earnest-money", req -> setEarnestMoney(s, req));
		s.route("/shopper/getIntegrityDetail", req -> integrityDetail(s, req));
		s.route("/newtrade/my-account", req -> myAccount(s, req));
		s.route("/newtrade/my-account-detail-list", req -> accountDetailList(s, req));
		s.route("/newtrade/apply-cash", req -> applyCash(s, req));
	}

	static JsonArray array(Wed2bServer s, String key) {
		if (!s.data().has(key)) {
			s.data().add(key, new JsonArray());
		}
		return s.data().getAsJsonArray(key);
	}

	static JsonObject userByPhone(Wed2bServer s, String phone) {
		JsonObject user = Wed2bServer.find(s.data().getAsJsonArray("users"), "userPhone", phone);
		if (user == null) {
			throw new Failure("该手机号未注册");
		}
		return user;
	}

	/** The code sent to the phone for the purpose (type), or null; type null: for any purpose. */
	static JsonObject code(Wed2bServer s, String phone, String type) {
		for (JsonElement e : array(s, "smsCodes")) {
			JsonObject c = e.getAsJsonObject();
			if (c.get("phone").getAsString().equals(phone) && (type == null || c.get("type").getAsString().equals(type))) {
				return c;
			}
		}
		return null;
	}

	/** phone and type (findPass, applyCashing): a new 6-digit code replaces the phone's earlier one for that type. */
	static JsonObject sendCode(Wed2bServer s, Request req) {
		String phone = req.need("phone");
		String type = req.need("type");
		userByPhone(s, phone);
		JsonObject old = code(s, phone, type);
		if (old != null) {
			array(s, "smsCodes").remove(old);
		}
		JsonObject c = new JsonObject();
		c.addProperty("phone", phone);
		c.addProperty("type", type);
		c.addProperty("code", String.format(Locale.US, "%06d", RANDOM.nextInt(1000000)));
		array(s, "smsCodes").add(c);
		return Wed2bServer.ok("验证码已发送", null);
	}

	static JsonObject checkCode(Wed2bServer s, Request req) {
		String phone = req.need("phone");
		String code = req.need("code");
		JsonObject c = code(s, phone, "findPass");
		if (c == null || !c.get("code").getAsString().equals(code)) {
			throw new Failure("验证码错误");
		}
		c.addProperty("checked", true);
		return Wed2bServer.ok("验证成功", null);
	}

	/** The phone's password becomes newPassword once its findPass code was checked. */
	static JsonObject recoveryPassword(Wed2bServer s, Request req) {
		String phone = req.need("phone");
		String password = req.need("newPassword");
		JsonObject c = code(s, phone, "findPass");
		if (c == null || !c.has("checked")) {
			throw new Failure("请先验证手机号");
		}
		userByPhone(s, phone).addProperty("password", password);
		array(s, "smsCodes").remove(c);
		return Wed2bServer.ok("密码修改成功,请重新登录", null);
	}

	/** uid, reminder (1 on, 0 off) and type (1 new orders, 2 order status): kept in the user's "reminders". */
	static JsonObject reminder(Wed2bServer s, Request req) {
		JsonObject user = s.user(req.need("uid"));
		int reminder = req.intParam("reminder", -1);
		int type = req.intParam("type", -1);
		if ((reminder != 0 && reminder != 1) || (type != 1 && type != 2)) {
			throw new Failure("参数错误");
		}
		if (!user.has("reminders")) {
			user.add("reminders", new JsonObject());
		}
		user.getAsJsonObject("reminders").addProperty(String.valueOf(type), reminder);
		return Wed2bServer.ok("设置成功", null);
	}

	static JsonObject profile(Wed2bServer s, String uid) {
		JsonObject profile = Wed2bServer.find(array(s, "accountProfiles"), "uid", uid);
		if (profile == null) {
			throw new Failure("用户不存在");
		}
		return profile;
	}

	static List<JsonObject> rows(Wed2bServer s, String key, String uid) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonElement e : array(s, key)) {
			if (e.getAsJsonObject().get("uid").getAsString().equals(uid)) {
				rows.add(e.getAsJsonObject());
			}
		}
		return rows;
	}

	/** The integrity points: the sum of the user's point records. */
	static int integrityPoints(Wed2bServer s, String uid) {
		int sum = 0;
		for (JsonObject row : rows(s, "accountIntegrity", uid)) {
			sum += Integer.parseInt(row.get("point").getAsString());
		}
		return sum;
	}

	/** PersonalInfoBean, fields at the top level. */
	static JsonObject shopperInfo(Wed2bServer s, Request req) {
		String uid = req.need("uid");
		JsonObject user = s.user(uid);
		JsonObject profile = profile(s, uid);
		JsonObject fields = new JsonObject();
		for (String key : new String[] { "realname", "serviceType", "company", "productName", "aboutmeDetail",
				"serviceAttitude", "specialAbility", "comAbility", "earnestMoney" }) {
			fields.add(key, profile.get(key));
		}
		fields.addProperty("phone", user.get("userPhone").getAsString());
		fields.addProperty("avatar", user.has("avatar") ? user.get("avatar").getAsString() : null);
		fields.addProperty("integrityPoints", String.valueOf(integrityPoints(s, uid)));
		JsonArray images = new JsonArray();
		for (JsonElement e : profile.getAsJsonArray("certiImg")) {
			images.add(s.abs(e.getAsString()));
		}
		fields.add("certiImg", images);
		return Wed2bServer.okFields("成功", fields);
	}

	/** uid and earnestMoney: a planner's performance deposit, a number of yuan not below 0. */
	static JsonObject setEarnestMoney(Wed2bServer s, Request req) {
		String uid = req.need("uid");
		if (!"wedplanners".equals(s.user(uid).get("shopperAlias").getAsString())) {
			throw new Failure("只有婚礼策划师可以设置保证金");
		}
		BigDecimal amount;
		try {
			amount = new BigDecimal(req.need("earnestMoney").trim());
		} catch (NumberFormatException e) {
			throw new Failure("请输入正确的金额");
		}
		if (amount.signum() < 0) {
			throw new Failure("请输入正确的金额");
		}
		profile(s, uid).addProperty("earnestMoney", amount.toPlainString());
		return Wed2bServer.ok("保证金设置成功", null);
	}

	/** uid and the user's shopperAlias → IntergralDetailBean, fields at the top level; newest records first. */
	static JsonObject integrityDetail(Wed2bServer s, Request req) {
		String uid = req.need("uid");
		if (!req.need("shopperAlias").equals(s.user(uid).get("shopperAlias").getAsString())) {
			throw new Failure("用户类型不符");
		}
		JsonObject profile = profile(s, uid);
		List<JsonObject> rows = rows(s, "accountIntegrity", uid);
		rows.sort((a, b) -> b.get("dateTime").getAsString().compareTo(a.get("dateTime").getAsString()));
		JsonArray detail = new JsonArray();
		for (JsonObject row : rows) {
			JsonObject item = new JsonObject();
			for (String key : new String[] { "cause", "point", "dateTime" }) {
				item.add(key, row.get(key));
			}
			detail.add(item);
		}
		JsonObject fields = new JsonObject();
		fields.addProperty("integrityPoint", String.valueOf(integrityPoints(s, uid)));
		fields.add("integrityPointDetail", detail);
		fields.add("complexAbilityPoint", profile.get("comAbility"));
		fields.add("complexAbilityDescribe", profile.get("complexAbilityDescribe"));
		fields.add("serviceAttitudePoint", profile.get("serviceAttitude"));
		fields.add("specialAbilityPoint", profile.get("specialAbility"));
		return Wed2bServer.okFields("成功", fields);
	}

	/** The user's records of one contract type (1 three-party, 2 two-party) and direction (1 in, 2 out), newest first. */
	static List<JsonObject> records(Wed2bServer s, String uid, String contractType, String inorout) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject row : rows(s, "accountRecords", uid)) {
			if (row.get("contractType").getAsString().equals(contractType)
					&& (inorout == null || row.get("inorout").getAsString().equals(inorout))) {
				rows.add(row);
			}
		}
		rows.sort((a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
		return rows;
	}

	static BigDecimal sum(List<JsonObject> rows) {
		BigDecimal sum = new BigDecimal("0.00");
		for (JsonObject row : rows) {
			sum = sum.add(new BigDecimal(row.get("amount").getAsString()));
		}
		return sum;
	}

	/** What is left to return (three-party) or to withdraw (two-party): money in less money out. */
	static BigDecimal waitAmount(Wed2bServer s, String uid, String contractType) {
		return sum(records(s, uid, contractType, "1")).subtract(sum(records(s, uid, contractType, "2")));
	}

	/** uid and type → MyAccountBackBean.data: the sums of the records, and the bank card withdrawals go to. */
	static JsonObject myAccount(Wed2bServer s, Request req) {
		String uid = req.need("uid");
		s.user(uid);
		String type = req.need("type");
		BigDecimal wait = waitAmount(s, uid, type);
		JsonObject data = new JsonObject();
		data.addProperty("totalAmount", sum(records(s, uid, type, "1")).toPlainString());
		data.addProperty("hasAmount", sum(records(s, uid, type, "2")).toPlainString());
		data.addProperty("waitAmount", wait.toPlainString());
		data.addProperty("isApplyBack", wait.signum() > 0 ? "1" : "0");
		JsonObject card = Wed2bServer.find(array(s, "accountBankCards"), "uid", uid);
		for (String key : new String[] { "accountName", "bankName", "bankAccount" }) {
			data.addProperty(key, card == null ? "" : card.get(key).getAsString());
		}
		return Wed2bServer.ok("成功", data);
	}

	/** uid, contractType, inorout, page (from 1) and pagesize → MyAccountDetailBackBean.data {page: the next page, list}. */
	static JsonObject accountDetailList(Wed2bServer s, Request req) {
		String uid = req.need("uid");
		s.user(uid);
		List<JsonObject> rows = records(s, uid, req.need("contractType"), req.need("inorout"));
		int page = Math.max(1, req.intParam("page", 1));
		int size = Math.max(1, req.intParam("pagesize", 10));
		JsonArray list = new JsonArray();
		for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
			JsonObject row = rows.get(i);
			JsonObject item = new JsonObject();
			for (String key : new String[] { "createTime", "orderNumber", "contractNumber", "statusStr" }) {
				item.add(key, row.get(key));
			}
			JsonArray detail = new JsonArray();
			detail.add(Wed2bServer.pair("金额", row.get("amount").getAsString() + "元"));
			if (row.has("paymentDetail")) {
				detail.addAll(row.getAsJsonArray("paymentDetail"));
			}
			item.add("paymentDetail", detail);
			list.add(item);
		}
		JsonObject data = new JsonObject();
		data.addProperty("page", String.valueOf(list.size() > 0 ? page + 1 : page));
		data.add("list", list);
		return Wed2bServer.ok("成功", data);
	}

	/**
	 * uid, amount, password (the login password), code (sent for applyCashing), phone and the card
	 * (accountName, bankName, bankAccount): the whole two-party balance goes out as a withdrawal record
	 * under review, and the card is kept for the next time.
	 */
	static JsonObject applyCash(Wed2bServer s, Request req) {
		String uid = req.need("uid");
		JsonObject user = s.user(uid);
		if (!req.need("password").equals(user.get("password").getAsString())) {
			throw new Failure("登录密码错误");
		}
		String phone = req.need("phone");
		JsonObject code = code(s, phone, "applyCashing");
		if (!phone.equals(user.get("userPhone").getAsString()) || code == null
				|| !code.get("code").getAsString().equals(req.need("code"))) {
			throw new Failure("验证码错误");
		}
		BigDecimal amount;
		try {
			amount = new BigDecimal(req.need("amount"));
		} catch (NumberFormatException e) {
			throw new Failure("提现金额错误");
		}
		BigDecimal wait = waitAmount(s, uid, "2");
		if (amount.signum() <= 0 || amount.compareTo(wait) > 0) {
			throw new Failure("提现金额超出可提现金额");
		}
		String account = req.need("bankAccount");
		if (!account.matches("\\d{12,19}")) {
			throw new Failure("银行卡号格式错误");
		}
		String name = req.need("accountName");
		String bank = req.need("bankName");
		JsonObject row = new JsonObject();
		row.addProperty("uid", uid);
		row.addProperty("contractType", "2");
		row.addProperty("inorout", "2");
		row.addProperty("amount", amount.setScale(2).toPlainString());
		row.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
		row.addProperty("orderNumber", "");
		row.addProperty("contractNumber", "");
		row.addProperty("statusStr", "提现审核中");
		JsonArray detail = new JsonArray();
		detail.add(Wed2bServer.pair("收款账户", bank + " 尾号" + account.substring(account.length() - 4)));
		detail.add(Wed2bServer.pair("开户人", name));
		row.add("paymentDetail", detail);
		array(s, "accountRecords").add(row);
		JsonObject card = Wed2bServer.find(array(s, "accountBankCards"), "uid", uid);
		if (card == null) {
			card = new JsonObject();
			card.addProperty("uid", uid);
			array(s, "accountBankCards").add(card);
		}
		card.addProperty("accountName", name);
		card.addProperty("bankName", bank);
		card.addProperty("bankAccount", account);
		array(s, "smsCodes").remove(code);
		return Wed2bServer.ok("提现申请已提交", null);
	}
}
