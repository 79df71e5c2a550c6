/*
 * register first gives every demand row that lacks expiresAt one computed from its hoursLeft, so
 * every demand has a deadline before any route runs. From then on, isOpen and timeLeft treat a
 * demand as open until that time passes or a closeReason is set. Vendor views list other users'
 * open demands the vendor has not answered, newest first by numeric demandId. Planner views go
 * through ownDemand and read the demand's responses from demandOrders, ordered by numeric orderId.
 * Lists are paged either by page number or by an anchor id, with isPull choosing the direction.
 */
package wed2b.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the backend stand-in: demands that planners publish and vendors answer (/demands/...),
 * and the area lists of the area pickers (/member/getLocation). Data: "demands" (keyed by
 * demandId; open until expiresAt, or closed with a reason), "demandOrders" (a vendor's response to
 * a demand, keyed by orderId), "vendorProfiles" (by uid) and "areas" (by locationId, under
 * parentId).
 */
public class DemandRoutes {

	private static final long HOUR = 3600000L;
	/** How long a published demand stays open. */
	private static final long OPEN_HOURS = 48;

	public static void register(final Wed2bServer s) {
		// seed rows give the hours they have left; published ones get OPEN_HOURS
		for (JsonElement e : s.data().getAsJsonArray("demands")) {
			JsonObject d = e.getAsJsonObject();
			if (!d.has("expiresAt")) {
				d.addProperty("expiresAt", System.currentTimeMillis() + d.get("hoursLeft").getAsLong() * HOUR);
			}
		}
		s.route("/demands/order-base-info", req -> baseInfo(s, req));
		s.route("/demands/recommend-order-list", req -> recommendList(s, req));
		s.route("/demands/my-response-order-list", req -> myResponses(s, req));
		s.route("/demands/will-response-demand-detail", req -> demandToAnswer(s, req));
		s.route("/demands/add-response-demand", req -> respond(s, req));
		s.route("/demands/my-order-detail", req -> orderDetail(s, req));
		s.route("/demands/publish-demand", req -> publish(s, req));
		s.route("/demands/has-publish-demand-list", req -> myDemands(s, req));
		s.route("/demands/my-responsed-demand-detail", req -> myDemandResponses(s, req));
		s.route("/demands/close-demand", req -> close(s, req));
		s.route("/demands/my-demand-detail", req -> myDemandDetail(s, req));
		s.route("/member/getLocation", req -> locations(s, req));
	}

	/** BidingDemandBean: data {recommendCount, responseCount}. */
	static JsonObject baseInfo(Wed2bServer s, Request req) {
		String uid = s.user(req.need("uid")).get("userId").getAsString();
		JsonObject data = new JsonObject();
		data.addProperty("recommendCount", recommended(s, uid).size());
		data.addProperty("responseCount", ordersOf(s, uid).size());
		return Wed2bServer.ok("成功", data);
	}

	/**
	 * BidingListBean: data [demands open to the vendor], newest first; isPull "0" gives those
	 * newer than demandId ("0": the newest page), "1" those older than it.
	 */
	static JsonObject recommendList(Wed2bServer s, Request req) {
		String uid = s.user(req.need("uid")).get("userId").getAsString();
		int anchor = req.intParam("demandId", 0);
		boolean older = "1".equals(req.param("isPull"));
		int size = req.intParam("pagesize", 10);
		JsonArray data = new JsonArray();
		for (JsonObject d : recommended(s, uid)) {
			int id = d.get("demandId").getAsInt();
			if (data.size() < size && (anchor == 0 || (older ? id < anchor : id > anchor))) {
				JsonObject row = publisher(s, d);
				row.addProperty("demandId", d.get("demandId").getAsString());
				row.addProperty("createTime", d.get("createTime").getAsString());
				row.addProperty("findString", findString(d));
				row.addProperty("countTime", timeLeft(d));
				row.add("demandMsg", demandMsg(s, d, false));
				data.add(row);
			}
		}
		return Wed2bServer.ok("成功", data);
	}

	/** BidingResponseListBean: data {page (the next one), list [the vendor's responses]}, paged. */
	static JsonObject myResponses(Wed2bServer s, Request req) {
		String uid = s.user(req.need("uid")).get("userId").getAsString();
		int page = Math.max(1, req.intParam("page", 1));
		int size = req.intParam("pagesize", 10);
		List<JsonObject> orders = ordersOf(s, uid);
		JsonArray list = new JsonArray();
		for (int i = (page - 1) * size; i < orders.size() && i < page * size; i++) {
			JsonObject o = orders.get(i);
			JsonObject d = demand(s, o.get("demandId").getAsString());
			JsonObject row = publisher(s, d);
			row.addProperty("orderId", o.get("orderId").getAsString());
			row.addProperty("createTime", o.get("createTime").getAsString());
			row.addProperty("findString", findString(d));
			contact(s, d, row);
			row.addProperty("isClose", isOpen(d) ? 0 : 1);
			row.add("demandMsg", demandMsg(s, d, false));
			list.add(row);
		}
		JsonObject data = new JsonObject();
		data.addProperty("page", list.size() > 0 ? page + 1 : page);
		data.add("list", list);
		return Wed2bServer.ok("成功", data);
	}

	/** BidingDemandDetailBean: data, one demand the vendor may answer. */
	static JsonObject demandToAnswer(Wed2bServer s, Request req) {
		s.user(req.need("uid"));
		JsonObject d = demand(s, req.need("demandId"));
		return Wed2bServer.ok("成功", detail(s, d));
	}

	/** intention for demandId → ResponseDemandBean: data {orderId} of the new response. */
	static JsonObject respond(Wed2bServer s, Request req) {
		String uid = s.user(req.need("uid")).get("userId").getAsString();
		JsonObject d = demand(s, req.need("demandId"));
		if (!isOpen(d)) {
			throw new Failure("该需求已关闭，不能再响应");
		}
		if (uid.equals(d.get("uid").getAsString()) || order(s, uid, d) != null) {
			throw new Failure("您已响应过该需求");
		}
		JsonObject o = new JsonObject();
		o.addProperty("orderId", String.valueOf(s.nextId()));
		o.addProperty("demandId", d.get("demandId").getAsString());
		o.addProperty("uid", uid);
		o.addProperty("intention", req.param("intention") == null ? "" : req.param("intention"));
		o.addProperty("createTime", Wed2bServer.now());
		s.data().getAsJsonArray("demandOrders").add(o);
		JsonObject data = new JsonObject();
		data.add("orderId", o.get("orderId"));
		return Wed2bServer.ok("响应成功", data);
	}

	/** BidingDemandDetailBean: data, the demand of one of the vendor's responses, with its state. */
	static JsonObject orderDetail(Wed2bServer s, Request req) {
		String uid = s.user(req.need("uid")).get("userId").getAsString();
		JsonObject o = Wed2bServer.find(s.data().getAsJsonArray("demandOrders"), "orderId", req.need("orderId"));
		if (o == null || !uid.equals(o.get("uid").getAsString())) {
			throw new Failure("订单不存在");
		}
		JsonObject d = demand(s, o.get("demandId").getAsString());
		JsonObject data = detail(s, d);
		data.addProperty("orderId", o.get("orderId").getAsString());
		contact(s, d, data);
		boolean closed = d.has("closeReason");
		data.addProperty("isClose", closed ? 1 : 0);
		data.addProperty("stringTitle", closed ? "需求已关闭" : isOpen(d) ? "已响应，等待策划师联系" : "需求已过期");
		data.addProperty("closeReason", closed ? "关闭原因：" + d.get("closeReason").getAsString()
				: "您的合作意向：" + o.get("intention").getAsString());
		return Wed2bServer.ok("成功", data);
	}

	/** The planner's new demand; open for OPEN_HOURS. */
	static JsonObject publish(Wed2bServer s, Request req) {
		String uid = s.user(req.need("uid")).get("userId").getAsString();
		String alias = req.need("shopperAlias");
		if (!CATEGORIES.containsKey(alias)) {
			throw new Failure("需求类型错误");
		}
		JsonObject d = new JsonObject();
		d.addProperty("demandId", String.valueOf(s.nextId()));
		d.addProperty("uid", uid);
		d.addProperty("shopperAlias", alias);
		d.addProperty("wedDate", req.need("wedDate"));
		d.addProperty("wedPlace", req.need("wedPlace"));
		for (String key : new String[] { "minServicePrice", "maxServicePrice", "wedLocation", "description", "phone" }) {
			d.addProperty(key, req.param(key) == null ? "" : req.param(key));
		}
		d.addProperty("isShow", "1".equals(req.param("isShow")) ? "1" : "0");
		d.addProperty("createTime", Wed2bServer.now());
		d.addProperty("expiresAt", System.currentTimeMillis() + OPEN_HOURS * HOUR);
		s.data().getAsJsonArray("demands").add(d);
		return Wed2bServer.ok("需求发布成功", null);
	}

	/** RequirementsListBean: data {page (the next one), list [the planner's demands]}, newest first. */
	static JsonObject myDemands(Wed2bServer s, Request req) {
		String uid = s.user(req.need("uid")).get("userId").getAsString();
		int page = Math.max(1, req.intParam("page", 1));
		int size = req.intParam("pagesize", 10);
		List<JsonObject> mine = new ArrayList<>();
		for (JsonObject d : newestFirst(s)) {
			if (uid.equals(d.get("uid").getAsString())) {
				mine.add(d);
			}
		}
		JsonArray list = new JsonArray();
		for (int i = (page - 1) * size; i < mine.size() && i < page * size; i++) {
			JsonObject d = mine.get(i);
			JsonObject row = new JsonObject();
			row.addProperty("demandId", d.get("demandId").getAsString());
			row.addProperty("createTime", d.get("createTime").getAsString());
			row.addProperty("findString", findString(d));
			row.addProperty("statusString", titleString(s, d));
			row.add("demandMsg", demandMsg(s, d, false));
			JsonArray images = new JsonArray();
			for (JsonObject o : ordersTo(s, d)) {
				JsonElement avatar = s.user(o.get("uid").getAsString()).get("avatar");
				if (avatar != null) {
					images.add(avatar);
				}
			}
			row.add("images", images);
			list.add(row);
		}
		JsonObject data = new JsonObject();
		data.addProperty("page", String.valueOf(list.size() > 0 ? page + 1 : page));
		data.add("list", list);
		return Wed2bServer.ok("成功", data);
	}

	/**
	 * RequirementsResponseBean: data, the planner's demand with its state and the responses; isPull
	 * "0" gives those after orderId ("0": from the first), oldest first, "1" those before it.
	 * status: 1 open without responses, 2 open with responses, 3 expired with responses, 4 closed,
	 * 5 expired without responses.
	 */
	static JsonObject myDemandResponses(Wed2bServer s, Request req) {
		JsonObject d = ownDemand(s, req);
		int anchor = req.intParam("orderId", 0);
		boolean older = "1".equals(req.param("isPull"));
		int size = req.intParam("pagesize", 10);
		List<JsonObject> orders = ordersTo(s, d);
		JsonArray list = new JsonArray();
		for (int i = 0; i < orders.size(); i++) {
			JsonObject o = orders.get(older ? orders.size() - 1 - i : i);
			int id = o.get("orderId").getAsInt();
			if (list.size() < size && (older ? id < anchor : id > anchor)) {
				list.add(company(s, o));
			}
		}
		String status = d.has("closeReason") ? "4" : isOpen(d) ? (orders.isEmpty() ? "1" : "2")
				: (orders.isEmpty() ? "5" : "3");
		JsonObject data = new JsonObject();
		data.addProperty("demandId", d.get("demandId").getAsString());
		data.addProperty("number", number(d));
		data.addProperty("createTime", d.get("createTime").getAsString());
		data.addProperty("findString", findString(d));
		data.addProperty("titleString", titleString(s, d));
		data.addProperty("status", status);
		data.addProperty("countTime", String.valueOf(timeLeft(d)));
		data.addProperty("closeReason", d.has("closeReason") ? d.get("closeReason").getAsString()
				: "已为您推送给" + vendors(s, d) + "位商家，请耐心等待响应");
		data.add("list", list);
		return Wed2bServer.ok("成功", data);
	}

	/** Closes the planner's open demand with closeReason. */
	static JsonObject close(Wed2bServer s, Request req) {
		JsonObject d = ownDemand(s, req);
		String reason = req.param("closeReason");
		if (reason == null || reason.trim().isEmpty()) {
			throw new Failure("请填写关闭需求的理由");
		}
		if (d.has("closeReason")) {
			throw new Failure("该需求已关闭");
		}
		d.addProperty("closeReason", reason.trim());
		return Wed2bServer.ok("需求已关闭", null);
	}

	/** MyRequirementDetailBean: data {findString, demandMsg} with every field of the demand. */
	static JsonObject myDemandDetail(Wed2bServer s, Request req) {
		JsonObject d = ownDemand(s, req);
		JsonObject data = new JsonObject();
		data.addProperty("demandId", d.get("demandId").getAsString());
		data.addProperty("findString", findString(d));
		data.add("demandMsg", demandMsg(s, d, true));
		return Wed2bServer.ok("成功", data);
	}

	/** SelectAreaBean: locationArr [{locationId, locationName, haschild}] under parentId. */
	static JsonObject locations(Wed2bServer s, Request req) {
		String parent = req.need("parentId");
		JsonArray arr = new JsonArray();
		for (JsonElement e : s.data().getAsJsonArray("areas")) {
			if (parent.equals(e.getAsJsonObject().get("parentId").getAsString())) {
				arr.add(e);
			}
		}
		if (arr.size() == 0) {
			throw new Failure("没有下级地区");
		}
		JsonObject fields = new JsonObject();
		fields.add("locationArr", arr);
		return Wed2bServer.okFields("成功", fields);
	}

	// ---- the data ----

	private static final java.util.Map<String, String> CATEGORIES = new java.util.HashMap<>();
	static {
		CATEGORIES.put("wedmaster", "主持人");
		CATEGORIES.put("wedphotoer", "摄影师");
		CATEGORIES.put("wedvideo", "摄像师");
		CATEGORIES.put("makeup", "化妆师");
		CATEGORIES.put("sitelayout", "场地布置");
	}

	private static JsonObject demand(Wed2bServer s, String demandId) {
		JsonObject d = Wed2bServer.find(s.data().getAsJsonArray("demands"), "demandId", demandId);
		if (d == null) {
			throw new Failure("需求不存在");
		}
		return d;
	}

	/** The demand named by demandId, which must be the requesting user's own. */
	private static JsonObject ownDemand(Wed2bServer s, Request req) {
		String uid = s.user(req.need("uid")).get("userId").getAsString();
		JsonObject d = demand(s, req.need("demandId"));
		if (!uid.equals(d.get("uid").getAsString())) {
			throw new Failure("需求不存在");
		}
		return d;
	}

	private static List<JsonObject> newestFirst(Wed2bServer s) {
		List<JsonObject> all = new ArrayList<>();
		for (JsonElement e : s.data().getAsJsonArray("demands")) {
			all.add(e.getAsJsonObject());
		}
		all.sort((a, b) -> b.get("demandId").getAsInt() - a.get("demandId").getAsInt());
		return all;
	}

	/** Open demands of others that the vendor has not answered, newest first. */
	private static List<JsonObject> recommended(Wed2bServer s, String uid) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject d : newestFirst(s)) {
			if (isOpen(d) && !uid.equals(d.get("uid").getAsString()) && order(s, uid, d) == null) {
				out.add(d);
			}
		}
		return out;
	}

	private static boolean isOpen(JsonObject d) {
		return !d.has("closeReason") && timeLeft(d) > 0;
	}

	/** Milliseconds the demand stays open; 0 once closed or expired. */
	private static long timeLeft(JsonObject d) {
		return d.has("closeReason") ? 0 : Math.max(0, d.get("expiresAt").getAsLong() - System.currentTimeMillis());
	}

	/** The responses to a demand, oldest first. */
	private static List<JsonObject> ordersTo(Wed2bServer s, JsonObject d) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : s.data().getAsJsonArray("demandOrders")) {
			if (e.getAsJsonObject().get("demandId").getAsString().equals(d.get("demandId").getAsString())) {
				out.add(e.getAsJsonObject());
			}
		}
		out.sort((a, b) -> a.get("orderId").getAsInt() - b.get("orderId").getAsInt());
		return out;
	}

	/** The vendor's responses, newest first. */
	private static List<JsonObject> ordersOf(Wed2bServer s, String uid) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonElement e : s.data().getAsJsonArray("demandOrders")) {
			if (uid.equals(e.getAsJsonObject().get("uid").getAsString())) {
				out.add(e.getAsJsonObject());
			}
		}
		out.sort((a, b) -> b.get("orderId").getAsInt() - a.get("orderId").getAsInt());
		return out;
	}

	private static JsonObject order(Wed2bServer s, String uid, JsonObject d) {
		for (JsonObject o : ordersTo(s, d)) {
			if (uid.equals(o.get("uid").getAsString())) {
				return o;
			}
		}
		return null;
	}

	/** The number of vendors that may answer the demand. */
	private static int vendors(Wed2bServer s, JsonObject d) {
		int n = 0;
		for (JsonElement e : s.data().getAsJsonArray("users")) {
			if (!e.getAsJsonObject().get("userId").getAsString().equals(d.get("uid").getAsString())) {
				n++;
			}
		}
		return n;
	}

	private static String findString(JsonObject d) {
		return "找" + CATEGORIES.get(d.get("shopperAlias").getAsString());
	}

	private static String number(JsonObject d) {
		return "XQ" + d.get("demandId").getAsString();
	}

	private static String titleString(Wed2bServer s, JsonObject d) {
		int n = ordersTo(s, d).size();
		if (d.has("closeReason")) {
			return "需求已关闭";
		}
		if (!isOpen(d)) {
			return n > 0 ? "已有" + n + "位商家响应，需求已截止" : "需求已过期";
		}
		return n > 0 ? "已有" + n + "位商家响应" : "等待商家响应";
	}

	/** The publisher as the vendor sees it: nickname, avatar and store page. */
	private static JsonObject publisher(Wed2bServer s, JsonObject d) {
		JsonObject user = s.user(d.get("uid").getAsString());
		JsonObject row = new JsonObject();
		row.add("nickname", user.get("nickname"));
		if (user.has("avatar")) {
			row.add("avatar", user.get("avatar"));
		}
		row.addProperty("url", "vendors/shopperdetails/" + user.get("userId").getAsString() + "?isapp=1");
		return row;
	}

	/** The publisher's phone when the demand shows it (isphone 1), else a note (isphone 0). */
	private static void contact(Wed2bServer s, JsonObject d, JsonObject row) {
		boolean shown = "1".equals(d.get("isShow").getAsString()) && !d.get("phone").getAsString().isEmpty();
		row.addProperty("isphone", shown ? 1 : 0);
		row.addProperty("contactway", shown ? d.get("phone").getAsString() : "策划师未公开电话");
	}

	private static JsonObject detail(Wed2bServer s, JsonObject d) {
		JsonObject data = publisher(s, d);
		data.addProperty("demandId", d.get("demandId").getAsString());
		data.addProperty("number", number(d));
		data.addProperty("createTime", d.get("createTime").getAsString());
		data.addProperty("findString", findString(d));
		data.add("demandMsg", demandMsg(s, d, true));
		return data;
	}

	/** A responder's card for the planner. */
	private static JsonObject company(Wed2bServer s, JsonObject o) {
		JsonObject user = s.user(o.get("uid").getAsString());
		JsonObject profile = Wed2bServer.find(s.data().getAsJsonArray("vendorProfiles"), "uid",
				user.get("userId").getAsString());
		JsonObject c = profile == null ? new JsonObject() : profile.deepCopy();
		c.remove("uid");
		c.addProperty("type", "1");
		c.addProperty("orderId", o.get("orderId").getAsString());
		c.add("nickname", user.get("nickname"));
		c.add("phone", user.get("userPhone"));
		if (user.has("avatar")) {
			c.add("avatar", user.get("avatar"));
		}
		c.addProperty("url", "vendors/shopperdetails/" + user.get("userId").getAsString() + "?isapp=1");
		c.add("intention", o.get("intention"));
		return c;
	}

	/** The demand's fields as name/value rows; the phone and the description only when full. */
	private static JsonArray demandMsg(Wed2bServer s, JsonObject d, boolean full) {
		JsonArray rows = new JsonArray();
		row(rows, "婚礼日期", d.get("wedDate").getAsString());
		row(rows, "婚礼地点", place(s, d.get("wedPlace").getAsString()));
		row(rows, "服务预算", d.get("minServicePrice").getAsString() + "-" + d.get("maxServicePrice").getAsString() + "元");
		if (full) {
			row(rows, "婚礼酒店", d.get("wedLocation").getAsString());
			row(rows, "联系电话", "1".equals(d.get("isShow").getAsString()) ? d.get("phone").getAsString() : "不公开");
			row(rows, "需求描述", d.get("description").getAsString());
		}
		return rows;
	}

	private static void row(JsonArray rows, String name, String value) {
		rows.add(Wed2bServer.pair(name, value));
	}

	/** "countryId,provinceId" as the names of the areas. */
	private static String place(Wed2bServer s, String ids) {
		StringBuilder out = new StringBuilder();
		for (String id : ids.split(",")) {
			JsonObject area = Wed2bServer.find(s.data().getAsJsonArray("areas"), "locationId", id.trim());
			out.append(out.length() > 0 ? " " : "").append(area == null ? id : area.get("locationName").getAsString());
		}
		return out.toString();
	}
}
