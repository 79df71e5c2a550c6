package wed2b.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the backend stand-in: finding partners (/shopper/... of a partner demand). Data:
 * "partnerServes" (the services one may look for), "partnerDemands" (keyed by demandId, owned by uid; open while hoursLeft > 0; its "responses" keyed
 * by orderId; partnerOrderId once a partner is chosen, then served, then appraisal).
 */
public class FindPartnerRoutes {

	private static final String[] STEPS = { "发布需求", "商家响应", "确定合作商", "服务完成", "评价服务" };

	public static void register(final Wed2bServer s) {
		s.route("/shopper/getDemandServes", req -> serves(s, req));
		s.route("/shopper/businessDemand", req -> publish(s, req));
		s.route("/shopper/getMyBusinessDemandList", req -> list(s, req));
		s.route("/shopper/getBusinessDemandDetail", req -> detail(s, req));
		s.route("/shopper/businessConfirmPartners", req -> choosePartner(s, req));
		s.route("/shopper/businessConfirmService", req -> confirmService(s, req));
		s.route("/shopper/getBusinessDemand", req -> myDemand(s, req));
		s.route("/shopper/getBusinessLetter", req -> letter(s, req));
		s.route("/member/userAddJudge", req -> appraise(s, req));
		s.route("/shopper/closeBusinessDemand", req -> close(s, req));
	}

	/** FindPartnerBean: servesList. */
	static JsonObject serves(Wed2bServer s, Request req) {
		s.user(req.need("uid"));
		JsonObject fields = new JsonObject();
		fields.add("servesList", s.data().getAsJsonArray("partnerServes").deepCopy());
		return Wed2bServer.okFields("成功", fields);
	}

	/** demandsInfo: the wedding info (alias wedInfo) and the services looked for, as JSON. */
	static JsonObject publish(Wed2bServer s, Request req) {
		String uid = s.user(req.need("uid")).get("userId").getAsString();
		JsonObject wedInfo = null;
		JsonArray services = new JsonArray();
		for (JsonElement e : JsonParser.parseString(req.need("demandsInfo")).getAsJsonArray()) {
			JsonObject row = e.getAsJsonObject();
			if ("wedInfo".equals(text(row, "shopperAlias"))) {
				wedInfo = row;
			} else if (Wed2bServer.find(s.data().getAsJsonArray("partnerServes"), "shopperAlias",
					text(row, "shopperAlias")) != null) {
				services.add(row);
			}
		}
		if (wedInfo == null || text(wedInfo, "wedDate").isEmpty() || text(wedInfo, "wedLocation").isEmpty()) {
			throw new Failure("请填写婚礼基本信息");
		}
		if (services.size() == 0) {
			throw new Failure("请选择需要婚礼服务");
		}
		int id = s.nextId();
		JsonObject d = new JsonObject();
		d.addProperty("demandId", id);
		d.addProperty("uid", uid);
		d.addProperty("demandNumber", "HZ" + id);
		d.addProperty("createTime", Wed2bServer.now());
		d.addProperty("hoursLeft", 48);
		d.add("wedInfo", wedInfo);
		d.add("services", services);
		d.add("responses", new JsonArray());
		s.data().getAsJsonArray("partnerDemands").add(d);
		return Wed2bServer.ok("需求发布成功", null);
	}

	/**
	 * DemandListBean: demandList, the user's demands, newest first, 10 a page; isPull "0" with a
	 * demandId gives those newer than it, "1" those older.
	 */
	static JsonObject list(Wed2bServer s, Request req) {
		String uid = s.user(req.need("uid")).get("userId").getAsString();
		int anchor = req.intParam("demandId", 0);
		boolean older = "1".equals(req.param("isPull"));
		List<JsonObject> mine = new ArrayList<>();
		for (JsonElement e : s.data().getAsJsonArray("partnerDemands")) {
			JsonObject d = e.getAsJsonObject();
			int id = d.get("demandId").getAsInt();
			if (uid.equals(text(d, "uid")) && (anchor == 0 || (older ? id < anchor : id > anchor))) {
				mine.add(d);
			}
		}
		mine.sort((a, b) -> b.get("demandId").getAsInt() - a.get("demandId").getAsInt());
		JsonArray rows = new JsonArray();
		for (JsonObject d : mine.subList(0, Math.min(10, mine.size()))) {
			JsonObject row = new JsonObject();
			row.addProperty("demandId", d.get("demandId").getAsInt());
			row.addProperty("mode", 1);
			row.addProperty("statusstr", STATUS[type(d)]);
			JsonArray msg = new JsonArray();
			msg.add(Wed2bServer.pair("需求编号", text(d, "demandNumber")));
			msg.add(Wed2bServer.pair("需求内容", title(d)));
			msg.add(Wed2bServer.pair("婚礼日期", text(d.getAsJsonObject("wedInfo"), "wedDate")));
			msg.add(Wed2bServer.pair("发布时间", text(d, "createTime")));
			row.add("demandMsg", msg);
			rows.add(row);
		}
		JsonObject fields = new JsonObject();
		fields.add("demandList", rows);
		return Wed2bServer.okFields(rows.size() == 0 ? "没有更多需求" : "加载成功", fields);
	}

	private static final String[] STATUS = { "", "", "等待响应", "选择合作商", "选择合作商", "服务中", "待评价", "已评价", "",
			"已过期", "已关闭" };
	private static final String[] TEXT = { "", "", "", "已有商家响应您的需求，请选择合作商", "响应已结束，请选择合作商",
			"已确定合作商，服务进行中", "服务已完成，请评价合作商的服务", "您已评价合作商的服务", "", "需求已过期，没有商家响应", "需求已关闭" };

	/** The demand's step, as DemandDetailActivity reads currentType. */
	static int type(JsonObject d) {
		boolean open = d.get("hoursLeft").getAsInt() > 0;
		if (d.has("closed")) {
			return 10;
		}
		if (d.has("appraisal")) {
			return 7;
		}
		if (d.has("served")) {
			return 6;
		}
		if (d.has("partnerOrderId")) {
			return 5;
		}
		if (d.getAsJsonArray("responses").size() > 0) {
			return open ? 3 : 4;
		}
		return open ? 2 : 9;
	}

	/** DemandDetailBean of the user's demand. */
	static JsonObject detail(Wed2bServer s, Request req) {
		JsonObject d = own(s, req);
		int type = type(d);
		int step = type <= 2 ? 1 : type <= 4 ? 2 : type - 2;
		JsonObject f = new JsonObject();
		f.addProperty("demandId", text(d, "demandId"));
		f.addProperty("demandNumber", text(d, "demandNumber"));
		f.addProperty("createTime", text(d, "createTime"));
		f.addProperty("demandTitle", title(d));
		f.addProperty("demandText", TEXT[type]);
		f.addProperty("currentType", type);
		f.addProperty("currentStep", step);
		f.addProperty("mode", 1);
		f.addProperty("countDownTime", Math.max(0, d.get("hoursLeft").getAsLong()) * 3600000L);
		JsonObject first = d.getAsJsonArray("services").get(0).getAsJsonObject();
		f.addProperty("shopperAlias", text(first, "shopperAlias"));
		f.addProperty("shopperAliasName", text(first, "shopperAliasName"));
		JsonArray responses = d.getAsJsonArray("responses");
		f.addProperty("responseCount", responses.size());
		f.addProperty("isResponse", type == 4 ? 1 : 0);
		JsonArray steps = new JsonArray();
		for (int i = 0; i < STEPS.length; i++) {
			steps.add(Wed2bServer.pair(STEPS[i], i < step ? "2" : i == step ? "1" : "0"));
		}
		f.add("demandStep", steps);
		JsonArray list = new JsonArray();
		for (JsonElement e : responses) {
			JsonObject r = e.getAsJsonObject();
			JsonObject row = new JsonObject();
			for (String key : new String[] { "orderId", "responseTime", "nickname", "avatar", "phone", "shopperUid",
					"studioName" }) {
				row.addProperty(key, text(r, key));
			}
			row.addProperty("avatar", s.abs(text(r, "avatar")));
			list.add(row);
		}
		f.add("responseList", list);
		if (d.has("partnerOrderId")) {
			JsonObject partner = response(d, text(d, "partnerOrderId"));
			JsonObject user = new JsonObject();
			for (String key : new String[] { "orderId", "nickname", "phone", "shopperAliasName" }) {
				user.addProperty(key, text(partner, key));
			}
			user.addProperty("avatar", s.abs(text(partner, "avatar")));
			f.add("userInfo", user);
		}
		if (d.has("appraisal")) {
			f.add("userAppraisa", d.get("appraisal"));
		}
		return Wed2bServer.okFields("加载成功", f);
	}

	/** Choosing one of the responders as the partner: the demand moves on to the service. */
	static JsonObject choosePartner(Wed2bServer s, Request req) {
		JsonObject d = own(s, req);
		int type = type(d);
		if (type != 3 && type != 4) {
			throw new Failure("当前需求不能选择合作商");
		}
		d.addProperty("partnerOrderId", response(d, req.need("orderId")).get("orderId").getAsString());
		return Wed2bServer.ok("已确定" + text(response(d, req.need("orderId")), "nickname") + "为合作商", null);
	}

	/** The user closes a demand still waiting for responses or a partner, with a reason. */
	static JsonObject close(Wed2bServer s, Request req) {
		JsonObject d = own(s, req);
		if (type(d) != 2 && type(d) != 3) {
			throw new Failure("当前需求不能关闭");
		}
		String reason = req.param("reason");
		if (reason == null || reason.trim().isEmpty()) {
			throw new Failure("请填写关闭需求的理由");
		}
		d.addProperty("closed", reason);
		return Wed2bServer.ok("需求已关闭", null);
	}

	/** The partner gave the service: the demand waits for the appraisal. */
	static JsonObject confirmService(Wed2bServer s, Request req) {
		JsonObject d = own(s, req);
		if (type(d) != 5 || !req.need("orderId").equals(text(d, "partnerOrderId"))) {
			throw new Failure("当前需求不能确认服务");
		}
		d.addProperty("served", true);
		return Wed2bServer.ok("已确认服务完成", null);
	}

	/** ViewDemandBean of the user's own demand (type "2"): the wedding info and each service looked for. */
	static JsonObject myDemand(Wed2bServer s, Request req) {
		if (!"2".equals(req.param("type"))) {
			throw new Failure("参数错误");
		}
		JsonObject d = own(s, req);
		JsonObject w = d.getAsJsonObject("wedInfo");
		JsonArray wed = new JsonArray();
		wed.add(Wed2bServer.pair("婚礼日期", text(w, "wedDate")));
		wed.add(Wed2bServer.pair("婚宴类型", text(w, "wedPartyType")));
		wed.add(Wed2bServer.pair("婚礼地点", (text(w, "wedAddress") + " " + text(w, "wedPlace")).trim()));
		JsonArray qa = new JsonArray();
		for (JsonElement e : d.getAsJsonArray("services")) {
			JsonObject sv = e.getAsJsonObject();
			JsonArray subs = sv.has("info") ? sv.getAsJsonArray("info") : new JsonArray();
			if (subs.size() == 0) {
				qa.add(budget(text(sv, "shopperAliasName"), sv));
			}
			// a photo or video service keeps its prices per sub-service, each under its own name
			for (JsonElement sub : subs) {
				JsonObject o = sub.getAsJsonObject();
				qa.add(budget(text(o, "hlgpName") + text(o, "hspzName") + text(o, "wdyName"), o));
			}
			qa.add(Wed2bServer.pair("其他要求", text(sv, "otherRequirement")));
		}
		for (JsonElement e : wed) {
			e.getAsJsonObject().addProperty("type", 1);
		}
		for (JsonElement e : qa) {
			e.getAsJsonObject().addProperty("type", 3);
		}
		JsonObject f = new JsonObject();
		f.addProperty("mode", 1);
		f.addProperty("shopperAlias", text(d.getAsJsonArray("services").get(0).getAsJsonObject(), "shopperAlias"));
		f.addProperty("shopperAliasName", title(d).substring(1));
		f.add("wedMessage", wed);
		f.add("qa", qa);
		return Wed2bServer.okFields("加载成功", f);
	}

	/** ViewCoverLetterBean: a responder's letter (type "2") to the user's demand. */
	static JsonObject letter(Wed2bServer s, Request req) {
		if (!"2".equals(req.param("type"))) {
			throw new Failure("参数错误");
		}
		JsonObject r = response(own(s, req), req.need("orderId"));
		JsonObject f = new JsonObject();
		for (String key : new String[] { "nickname", "realname", "studioName", "shopperAlias", "shopperAliasName",
				"aboutmeDetail" }) {
			f.addProperty(key, text(r, key));
		}
		f.addProperty("uid", text(r, "shopperUid"));
		f.addProperty("avatar", s.abs(text(r, "avatar")));
		f.add("recommendLetter", r.get("letter"));
		return Wed2bServer.okFields("加载成功", f);
	}

	/** The user's appraisal of the partner, with its photos as parts image0..: the demand is done. */
	static JsonObject appraise(Wed2bServer s, Request req) {
		JsonObject d = own(s, req);
		if (type(d) != 6) {
			throw new Failure("当前需求不能评价");
		}
		String content = req.need("content");
		int judge = req.intParam("judge", 0);
		int attitude = req.intParam("serviceAttitude", 0);
		int ability = req.intParam("specialAbility", 0);
		if (judge < 1 || judge > 3 || attitude < 1 || ability < 1) {
			throw new Failure("请完成评分");
		}
		JsonArray images = new JsonArray();
		for (int i = 0; req.fileUrl("image" + i) != null; i++) {
			images.add(req.fileUrl("image" + i));
		}
		JsonObject a = new JsonObject();
		a.addProperty("complexAppraisaLevel", judge);
		a.addProperty("serviceAttitudeLevel", attitude);
		a.addProperty("specialtyAbilityLevel", ability);
		a.addProperty("appraisaContent", content);
		a.add("wedImg", images);
		d.add("appraisal", a);
		return Wed2bServer.ok("评价成功", null);
	}

	// ---- helpers ----

	/** The demand demandId of the user uid; a failure when it is not theirs. */
	private static JsonObject own(Wed2bServer s, Request req) {
		String uid = s.user(req.need("uid")).get("userId").getAsString();
		JsonObject d = Wed2bServer.find(s.data().getAsJsonArray("partnerDemands"), "demandId", req.need("demandId"));
		if (d == null || !uid.equals(text(d, "uid"))) {
			throw new Failure("需求不存在");
		}
		return d;
	}

	private static JsonObject response(JsonObject d, String orderId) {
		JsonObject r = Wed2bServer.find(d.getAsJsonArray("responses"), "orderId", orderId);
		if (r == null) {
			throw new Failure("合作商不存在");
		}
		return r;
	}

	/** A budget row: the service's name and its price range. */
	private static JsonObject budget(String name, JsonObject prices) {
		return Wed2bServer.pair(name + "预算", text(prices, "lowAmount") + "-" + text(prices, "highAmount") + "元");
	}

	/** "找" and the services looked for. */
	private static String title(JsonObject d) {
		StringBuilder b = new StringBuilder("找");
		for (JsonElement e : d.getAsJsonArray("services")) {
			b.append(b.length() > 1 ? "、" : "").append(text(e.getAsJsonObject(), "shopperAliasName"));
		}
		return b.toString();
	}

	private static String text(JsonObject o, String key) {
		JsonElement v = o == null ? null : o.get(key);
		return v == null || v.isJsonNull() ? "" : v.getAsString();
	}
}
