package wed2b.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the backend stand-in: orders recommended to a vendor, from couples ("newly") and from
 * business partners ("business"), and the vendor's bids on them (/shopper/...). Each row of
 * "recommendOrders" is one order as one vendor (uid) sees it; its stage is "recommend" until a
 * letter is sent or the order is taken, then "bidding"; "success" rows are the orders won. A
 * confirmation (plan given, partner contacted) moves the order to its next step.
 */
public class RecommendRoutes {

	private static final int PAGE = 10;
	private static final String[][] NEWLY_STEPS = { { "提交自荐信", "平台审核", "新人初选", "出方案", "新人签约" },
			{ "接单", "出方案", "新人确认" } };
	private static final String[][] BUSINESS_STEPS = { { "提交合作信", "合作商选择", "沟通", "合作达成" },
			{ "接单", "沟通", "合作达成" } };

	public static void register(final Wed2bServer s) {
		s.route("/shopper/getRecommend", req -> list(s, req, "newly", "recommend"));
		s.route("/shopper/getShopperRecommend", req -> list(s, req, "business", "recommend"));
		s.route("/shopper/getMyBidding", req -> list(s, req, "newly", "bidding"));
		s.route("/shopper/myBusinessBidding", req -> list(s, req, "business", "bidding"));
		s.route("/shopper/getSuccess", req -> list(s, req, "newly", "success"));
		s.route("/shopper/getBusinessSuccess", req -> list(s, req, "business", "success"));
		s.route("/shopper/getBidding", req -> stepOne(s, req, "newly"));
		s.route("/shopper/getShopperBidding", req -> stepOne(s, req, "business"));
		s.route("/shopper/getUserInfo", req -> userInfo(s, req));
		s.route("/shopper/getOpus", req -> opus(s, req));
		s.route("/shopper/plannerConfirmOrder", req -> take(s, req, "newly", "接单成功"));
		s.route("/shopper/businessConfirmOrder", req -> take(s, req, "business", "已接受合作"));
		s.route("/shopper/otherShopperRecommendLetter", req -> letter(s, req, "newly"));
		s.route("/shopper/shopperRecommendLetter", req -> letter(s, req, "newly"));
		s.route("/shopper/plannerBusinessLetter", req -> letter(s, req, "business"));
		s.route("/shopper/businessLetter", req -> letter(s, req, "business"));
		s.route("/shopper/getOrderDetail", req -> detail(s, req, "newly"));
		s.route("/shopper/getBusinessOrderDetail", req -> detail(s, req, "business"));
		s.route("/shopper/updateSchemeTime", req -> confirmStep(s, req, "newly", "已确认给新人出方案"));
		s.route("/shopper/businessConfirmCommunication", req -> confirmStep(s, req, "business", "已确认与合作商沟通"));
		s.route("/shopper/getDemand", req -> demand(s, req, "newly"));
		s.route("/shopper/getLetter", req -> coverLetter(s, req, "newly"));
		// type "1": a business order recommended to the vendor; else the user's own partner demand
		s.route("/shopper/getBusinessDemand",
				req -> "1".equals(req.param("type")) ? businessDemand(s, req) : FindPartnerRoutes.myDemand(s, req));
		s.route("/shopper/getBusinessLetter",
				req -> "1".equals(req.param("type")) ? businessLetter(s, req) : FindPartnerRoutes.letter(s, req));
	}

	/** The uid's order of this kind; a failure when there is none. */
	static JsonObject order(Wed2bServer s, Request req, String kind) {
		String uid = req.need("uid");
		s.user(uid);
		String orderId = req.need("orderId");
		for (JsonElement e : s.data().getAsJsonArray("recommendOrders")) {
			JsonObject o = e.getAsJsonObject();
			if (o.get("uid").getAsString().equals(uid) && o.get("orderId").getAsString().equals(orderId)
					&& o.get("kind").getAsString().equals(kind)) {
				return o;
			}
		}
		throw new Failure("订单不存在");
	}

	static String[] steps(JsonObject o) {
		String[][] all = o.get("kind").getAsString().equals("newly") ? NEWLY_STEPS : BUSINESS_STEPS;
		return all[o.get("mode").getAsInt() == 1 ? 0 : 1];
	}

	static String stage(JsonObject o) {
		return o.get("stage").getAsString();
	}

	/** What the list shows as the order's state. */
	static String statusText(JsonObject o) {
		if (o.get("status").getAsInt() == 99) {
			return "已关闭";
		}
		switch (stage(o)) {
		case "recommend":
			return o.get("mode").getAsInt() == 1 ? "待投标" : "待接单";
		case "success":
			return "已中标";
		default:
			return steps(o)[o.get("currentStep").getAsInt() - 1];
		}
	}

	/** The name/value rows of a list, each a content row (type 3) for the step screens. */
	static JsonArray rows(JsonObject o, String key) {
		JsonArray out = new JsonArray();
		if (o.has(key)) {
			for (JsonElement e : o.getAsJsonArray(key)) {
				JsonObject row = e.getAsJsonObject().deepCopy();
				row.addProperty("type", 3);
				out.add(row);
			}
		}
		return out;
	}

	/**
	 * uid, orderId (anchor), isPull → OrderNewComersBean {orderList}: the uid's orders of the kind in
	 * the stage, newest first; isPull "0" with an anchor gives those newer than it, "1" those older.
	 */
	static JsonObject list(Wed2bServer s, Request req, String kind, String stageName) {
		String uid = req.need("uid");
		String alias = s.user(uid).get("shopperAlias").getAsString();
		int anchor = req.intParam("orderId", 0);
		boolean older = "1".equals(req.param("isPull"));
		List<JsonObject> rows = new ArrayList<>();
		for (JsonElement e : s.data().getAsJsonArray("recommendOrders")) {
			JsonObject o = e.getAsJsonObject();
			int id = o.get("orderId").getAsInt();
			if (o.get("uid").getAsString().equals(uid) && o.get("kind").getAsString().equals(kind)
					&& stage(o).equals(stageName) && (anchor == 0 || (older ? id < anchor : id > anchor))) {
				rows.add(o);
			}
		}
		rows.sort((a, b) -> b.get("orderId").getAsInt() - a.get("orderId").getAsInt());
		JsonArray orderList = new JsonArray();
		for (JsonObject o : rows.subList(0, Math.min(PAGE, rows.size()))) {
			JsonObject row = new JsonObject();
			row.add("orderId", o.get("orderId"));
			row.add("createTime", o.get("createTime"));
			row.add("countDownTime", o.get("countDownTime"));
			row.add("status", o.get("status"));
			row.addProperty("statusstr", statusText(o));
			row.add("mode", o.get("mode"));
			row.addProperty("shopperAlias", alias);
			row.add("demandMsg", o.get("wedinfo"));
			orderList.add(row);
		}
		JsonObject fields = new JsonObject();
		fields.add("orderList", orderList);
		return Wed2bServer.okFields(orderList.size() == 0 ? "暂无更多订单" : "加载成功", fields);
	}

	/** Step 1 of a bid: BidFristStepBean / BidBusinessStep1Bean; only while the order is recommended. */
	static JsonObject stepOne(Wed2bServer s, Request req, String kind) {
		JsonObject o = order(s, req, kind);
		if (!stage(o).equals("recommend")) {
			throw new Failure("该订单已投标");
		}
		JsonObject fields = new JsonObject();
		fields.add("demandId", o.get("demandId"));
		fields.add("createTime", o.get("createTime"));
		fields.add("countDownTime", o.get("countDownTime"));
		fields.add("shopperAlias", s.user(req.need("uid")).get("shopperAlias"));
		fields.add("ordeId", o.get("orderId"));
		fields.add("wedinfo", rows(o, "wedinfo"));
		fields.add("qv", rows(o, "qv"));
		fields.add("wedfind", rows(o, "wedfind"));
		fields.add("shopperText", o.get("shopperText"));
		return Wed2bServer.okFields("", fields);
	}

	static JsonObject profile(Wed2bServer s, String uid) {
		JsonObject p = Wed2bServer.find(s.data().getAsJsonArray("recommendProfiles"), "uid", uid);
		if (p == null) {
			throw new Failure("用户资料不存在");
		}
		return p;
	}

	/** uid, shopperAlias → BidThirdStepPlannersBean: the vendor's profile and the services to recommend. */
	static JsonObject userInfo(Wed2bServer s, Request req) {
		JsonObject p = profile(s, req.need("uid")).deepCopy();
		p.remove("uid");
		p.add("avatar", s.user(req.need("uid")).get("avatar"));
		if (p.has("servicePrice")) {
			for (JsonElement e : p.getAsJsonArray("servicePrice")) {
				e.getAsJsonObject().addProperty("isChecked", 0);
			}
		}
		return Wed2bServer.okFields("", p);
	}

	/** uid, shopperAlias → BidThirdStepPlannersOpusBean {opusList}: the vendor's cases, none ticked. */
	static JsonObject opus(Wed2bServer s, Request req) {
		String uid = req.need("uid");
		s.user(uid);
		JsonArray list = new JsonArray();
		for (JsonElement e : s.data().getAsJsonArray("recommendOpus")) {
			if (e.getAsJsonObject().get("uid").getAsString().equals(uid)) {
				JsonObject c = e.getAsJsonObject().deepCopy();
				c.remove("uid");
				c.addProperty("isChecked", 0);
				list.add(c);
			}
		}
		JsonObject fields = new JsonObject();
		fields.add("opusList", list);
		return Wed2bServer.okFields(list.size() == 0 ? "暂无案例" : "请选择案例", fields);
	}

	/** The order leaves the recommended list for the bidding one, its first step done. */
	static void startBidding(JsonObject o) {
		if (!stage(o).equals("recommend")) {
			throw new Failure("该订单已投标");
		}
		o.addProperty("stage", "bidding");
		o.addProperty("currentStep", 2);
	}

	/** The planner takes a couple's order, or the vendor accepts (confirm "1") or gives up (confirm "0") a business order. */
	static JsonObject take(Wed2bServer s, Request req, String kind, String message) {
		JsonObject o = order(s, req, kind);
		if (kind.equals("business") && "0".equals(req.param("confirm"))) {
			// the vendor gives the business order up, with a reason: it closes
			String reason = req.param("reason");
			if (reason == null || reason.trim().isEmpty()) {
				throw new Failure("请填写放弃的理由");
			}
			o.addProperty("status", 99);
			o.addProperty("closeReason", reason);
			return Wed2bServer.ok("已放弃该订单", null);
		}
		if (kind.equals("business") && !"1".equals(req.param("confirm"))) {
			throw new Failure("参数错误");
		}
		startBidding(o);
		return Wed2bServer.ok(message, null);
	}

	/**
	 * A letter: advantage (or workDescription / additionalRemark), and serviceCheck [{id,experience}]
	 * or servicedetail and serviceprice, or experience, opus [ids] and advise. It is kept with the order.
	 */
	static JsonObject letter(Wed2bServer s, Request req, String kind) {
		JsonObject o = order(s, req, kind);
		JsonObject letter = new JsonObject();
		letter.addProperty("wish", req.param("wish"));
		if (req.param("workDescription") != null) {
			letter.addProperty("workDescription", req.need("workDescription"));
		} else if (kind.equals("business")) {
			letter.addProperty("additionalRemark", req.param("additionalRemark") == null ? "" : req.param("additionalRemark"));
		} else {
			letter.addProperty("advantage", req.need("advantage"));
		}
		String checked = req.param("serviceCheck");
		JsonArray services = checked == null || checked.isEmpty() ? new JsonArray()
				: JsonParser.parseString(checked).getAsJsonArray();
		// an empty list means no listed service was ticked: the custom service stands instead
		if (services.size() > 0) {
			letter.add("services", services);
		} else if (req.param("servicedetail") != null) {
			letter.addProperty("servicedetail", req.need("servicedetail"));
			letter.addProperty("serviceprice", req.need("serviceprice"));
		}
		if (req.param("experience") != null) {
			letter.addProperty("experience", req.need("experience"));
			letter.addProperty("advise", req.need("advise"));
			String opus = req.param("opus");
			letter.add("opus", opus == null || opus.isEmpty() ? new JsonArray() : JsonParser.parseString(opus));
		}
		startBidding(o);
		o.add("letter", letter);
		return Wed2bServer.ok(kind.equals("newly") ? "自荐信已发送" : "合作信已发送", null);
	}

	/** BidingDetailBean and BidCompletedDetailBean: the order, its client, its steps. */
	static JsonObject detail(Wed2bServer s, Request req, String kind) {
		JsonObject o = order(s, req, kind);
		JsonObject fields = o.getAsJsonObject("client").deepCopy();
		fields.add("demandId", o.get("demandId"));
		fields.add("orderTime", o.get("createTime"));
		fields.add("mode", o.get("mode"));
		fields.add("status", o.get("status"));
		fields.add("currentStep", o.get("currentStep"));
		fields.add("countDownTime", o.get("countDownTime"));
		fields.add("shopperAlias", s.user(req.need("uid")).get("shopperAlias"));
		fields.add("closeReason", o.get("closeReason"));
		fields.add("orderTitle", o.get("orderTitle"));
		String[] steps = steps(o);
		int current = o.get("currentStep").getAsInt();
		fields.addProperty("orderText", stage(o).equals("success") ? "合作已达成,请按约提供服务"
				: "当前进度:" + steps[Math.min(current, steps.length) - 1]);
		JsonArray orderStep = new JsonArray();
		for (int i = 0; i < steps.length; i++) {
			JsonObject step = new JsonObject();
			step.addProperty("name", steps[i]);
			step.addProperty("value", i + 1 < current ? "1" : i + 1 == current ? "2" : "0");
			orderStep.add(step);
		}
		fields.add("orderStep", orderStep);
		fields.addProperty("isAppraisa", o.has("appraisal") ? 1 : 0);
		fields.add("userAppraisa", o.get("appraisal"));
		return Wed2bServer.okFields("", fields);
	}

	/** The confirmation a bidding order waits for (plan given / partner contacted) moves it a step on. */
	static JsonObject confirmStep(Wed2bServer s, Request req, String kind, String message) {
		JsonObject o = order(s, req, kind);
		int step = o.get("currentStep").getAsInt();
		boolean waits = kind.equals("newly") ? step == (o.get("mode").getAsInt() == 1 ? 4 : 2)
				: o.get("mode").getAsInt() != 1 && step == 2;
		if (!stage(o).equals("bidding") || o.get("status").getAsInt() == 99 || !waits) {
			throw new Failure("当前步骤无需确认");
		}
		o.addProperty("currentStep", step + 1);
		return Wed2bServer.ok(message, null);
	}

	static String aliasName(String alias) {
		switch (alias) {
		case "wedplanners":
			return "婚礼策划师";
		case "sitelayout":
			return "场地布置师";
		case "photographer":
			return "摄影师";
		default:
			return "商家";
		}
	}

	/** ViewDemandBean: the order's wedding rows and the service rows for this vendor. */
	static JsonObject demand(Wed2bServer s, Request req, String kind) {
		JsonObject o = order(s, req, kind);
		String alias = s.user(req.need("uid")).get("shopperAlias").getAsString();
		JsonObject fields = new JsonObject();
		fields.add("mode", o.get("mode"));
		fields.addProperty("shopperAlias", alias);
		fields.addProperty("shopperAliasName", aliasName(alias));
		fields.add("wedMessage", rows(o, "wedinfo"));
		fields.add("qa", rows(o, kind.equals("newly") ? "qv" : "wedfind"));
		return Wed2bServer.okFields("", fields);
	}

	static String text(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
	}

	/** ViewCoverLetterBean: the vendor's profile and the letter sent for the order. */
	static JsonObject coverLetter(Wed2bServer s, Request req, String kind) {
		JsonObject o = order(s, req, kind);
		if (!o.has("letter")) {
			throw new Failure("暂无自荐信");
		}
		String uid = req.need("uid");
		JsonObject user = s.user(uid);
		JsonObject p = profile(s, uid);
		JsonObject letter = o.getAsJsonObject("letter");
		JsonObject out = new JsonObject();
		out.add("advantage", letter.get("advantage"));
		out.add("experience", letter.get("experience"));
		out.add("advise", letter.get("advise"));
		if (letter.has("workDescription")) {
			out.add("workDescription", Wed2bServer.pair("合作说明", text(letter, "workDescription")));
		}
		out.add("additionalRemark", Wed2bServer.pair("附加说明", text(letter, "additionalRemark")));
		if (letter.has("opus")) {
			List<String> titles = new ArrayList<>();
			for (JsonElement id : letter.getAsJsonArray("opus")) {
				JsonObject c = Wed2bServer.find(s.data().getAsJsonArray("recommendOpus"), "opusId", id.getAsString());
				if (c != null) {
					titles.add(c.get("title").getAsString());
				}
			}
			out.addProperty("opusList", String.join(";", titles));
		}
		JsonArray prices = new JsonArray();
		if (letter.has("services")) {
			for (JsonElement e : letter.getAsJsonArray("services")) {
				JsonObject chosen = e.getAsJsonObject();
				JsonObject svc = Wed2bServer.find(p.getAsJsonArray("servicePrice"), "id", chosen.get("id").getAsString());
				if (svc == null) {
					continue;
				}
				JsonObject price = new JsonObject();
				price.add("serviceType", Wed2bServer.pair("服务类型", svc.get("serviceType").getAsString()));
				price.add("service", Wed2bServer.pair("服务内容", svc.get("serviceType").getAsString()));
				price.add("price", Wed2bServer.pair("婚礼价", svc.get("wedPrice").getAsString()));
				price.add("cooperativePrice", Wed2bServer.pair("合作价", svc.get("cooperativePrice").getAsString()));
				price.add("reason", Wed2bServer.pair("推荐理由", text(chosen, "experience")));
				prices.add(price);
			}
		}
		out.add("prices", prices);
		if (letter.has("servicedetail")) {
			JsonObject custom = new JsonObject();
			custom.add("service", Wed2bServer.pair("定制服务", text(letter, "servicedetail")));
			custom.add("price", Wed2bServer.pair("服务价格", text(letter, "serviceprice")));
			out.add("customservice", custom);
		}
		JsonObject fields = new JsonObject();
		fields.addProperty("uid", uid);
		fields.add("nickname", user.get("nickname"));
		fields.add("realname", p.get("name"));
		fields.add("avatar", user.get("avatar"));
		fields.add("studioName", p.get("studio"));
		fields.add("aboutmeDetail", p.get("aboutme"));
		fields.add("shopperAlias", user.get("shopperAlias"));
		fields.addProperty("shopperAliasName", aliasName(user.get("shopperAlias").getAsString()));
		fields.add("recommendLetter", out);
		return Wed2bServer.okFields("", fields);
	}

	/** The bidder's side (type "1") of a business order's demand. */
	public static JsonObject businessDemand(Wed2bServer s, Request req) {
		if (!"1".equals(req.param("type"))) {
			throw new Failure("参数错误");
		}
		return demand(s, req, "business");
	}

	/** The bidder's side (type "1") of a business order's letter. */
	public static JsonObject businessLetter(Wed2bServer s, Request req) {
		if (!"1".equals(req.param("type"))) {
			throw new Failure("参数错误");
		}
		return coverLetter(s, req, "business");
	}
}
