package wed2b.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Part of the backend stand-in: the planner's orders (counts by status, lists paged both ways, the
 * contract step summary, the demand), the wedding-service summary of an order's records, and the
 * order's service contacts (/order/...,
 * /communicaterecord/wedding-service, /addressbook/...). Orders are keyed by orderId and belong to
 * the planner under "uid"; "status" is 1 following, 2 contracted, 3 completed, 4 failed.
 */
public class OrderRoutes {

	public static void register(final Wed2bServer s) {
		s.route("/order/order-manage", req -> counts(s, req));
		s.route("/order/order-list", req -> list(s, req));
		s.route("/order/order-detail", req -> demand(s, req));
		s.route("/communicaterecord/wedding-service", req -> service(s, req));
		s.route("/addressbook/addressbook-list", req -> contacts(s, req));
		s.route("/addressbook/delete-addressbook-shopper", req -> deleteContact(s, req));
		s.route("/addressbook/addressbook-type-list", req -> Wed2bServer.ok("成功", s.data().get("addressbookTypes")));
		s.route("/addressbook/add-addressbook-shopper", req -> addContact(s, req));
		s.route("/addressbook/xilian-shopper-list", req -> shoppers(s, req));
	}

	/** The order of this planner, or a failure. Other areas may use it for their order paths. */
	public static JsonObject order(Wed2bServer s, Request req) {
		String uid = s.user(req.need("uid")).get("userId").getAsString();
		JsonObject order = Wed2bServer.find(s.data().getAsJsonArray("orders"), "orderId", req.need("orderId"));
		if (order == null || !uid.equals(order.get("uid").getAsString())) {
			throw new Failure("订单不存在");
		}
		return order;
	}

	private static int count(Wed2bServer s, String uid, int status) {
		int n = 0;
		for (JsonElement e : s.data().getAsJsonArray("orders")) {
			JsonObject o = e.getAsJsonObject();
			if (uid.equals(o.get("uid").getAsString()) && o.get("status").getAsInt() == status) {
				n++;
			}
		}
		return n;
	}

	/** PlannerOrderBean: the planner's order counts by status. */
	static JsonObject counts(Wed2bServer s, Request req) {
		String uid = s.user(req.need("uid")).get("userId").getAsString();
		JsonObject data = new JsonObject();
		data.addProperty("followingCount", count(s, uid, 1));
		data.addProperty("signedCount", count(s, uid, 2));
		data.addProperty("overedCount", count(s, uid, 3));
		data.addProperty("failedCount", count(s, uid, 4));
		return Wed2bServer.ok("成功", data);
	}

	/**
	 * PlannerOrderListBean: orders of status "type", newest (highest orderId) first, at most
	 * pageSize; isPull 0 with an orderId gives those newer than it, isPull 1 those older.
	 */
	static JsonObject list(Wed2bServer s, Request req) {
		String uid = s.user(req.need("uid")).get("userId").getAsString();
		int status = req.intParam("type", 0);
		int from = req.intParam("orderId", 0);
		boolean older = req.intParam("isPull", 0) == 1;
		int pageSize = req.intParam("pageSize", 10);
		List<JsonObject> rows = new ArrayList<>();
		for (JsonElement e : s.data().getAsJsonArray("orders")) {
			JsonObject o = e.getAsJsonObject();
			int id = o.get("orderId").getAsInt();
			if (uid.equals(o.get("uid").getAsString()) && o.get("status").getAsInt() == status
					&& (from == 0 || (older ? id < from : id > from))) {
				rows.add(o);
			}
		}
		rows.sort((a, b) -> b.get("orderId").getAsInt() - a.get("orderId").getAsInt());
		// newer orders come in before the first shown: keep the ones next to it
		List<JsonObject> page = older || from == 0 ? rows.subList(0, Math.min(pageSize, rows.size()))
				: rows.subList(Math.max(0, rows.size() - pageSize), rows.size());
		JsonArray data = new JsonArray();
		for (JsonObject o : page) {
			JsonObject row = o.deepCopy();
			row.remove("demand");
			row.remove("uid");
			row.add("type", o.get("status"));
			row.addProperty("avatar", s.abs(o.get("avatar").getAsString()));
			data.add(row);
		}
		return Wed2bServer.ok("成功", data);
	}

	/** DemandDetailBena: the order's demand, with the contract's facts once it has a number. */
	static JsonObject demand(Wed2bServer s, Request req) {
		JsonObject order = order(s, req);
		JsonObject data = order.getAsJsonObject("demand").deepCopy();
		data.add("businessMsg", order.get("businessMsg"));
		JsonObject contract = ContractRoutes.live(s, order.get("uid").getAsString(), order.get("orderId").getAsString());
		if (contract != null) {
			JsonArray info = new JsonArray();
			info.add(Wed2bServer.pair("合同编号", contract.get("contractNumber").getAsString()));
			info.add(Wed2bServer.pair("合同类型", contract.get("contractType").getAsInt() == 1 ? "三方合同" : "双方合同"));
			data.add("contractInformation", info);
		}
		return Wed2bServer.ok("成功", data);
	}

	private static int countFor(Wed2bServer s, String key, int orderId) {
		int n = 0;
		if (s.data().has(key)) {
			for (JsonElement e : s.data().getAsJsonArray(key)) {
				if (e.getAsJsonObject().get("orderId").getAsInt() == orderId) {
					n++;
				}
			}
		}
		return n;
	}

	/** NewlyAppraiseBean: how many communication and site-survey records the order has. */
	static JsonObject service(Wed2bServer s, Request req) {
		int orderId = order(s, req).get("orderId").getAsInt();
		int records = countFor(s, "communicaterecords", orderId);
		int looks = countFor(s, "sitelooks", orderId);
		JsonObject data = new JsonObject();
		data.addProperty("communicaterecordStr", records == 0 ? "" : "已有" + records + "条沟通记录");
		data.addProperty("sitelookStr", looks == 0 ? "" : "已有" + looks + "条实勘记录");
		data.addProperty("serviceStr", "");
		return Wed2bServer.ok("成功", data);
	}

	/** WeddingContactsBean: the order's contacts, oldest first. */
	static JsonObject contacts(Wed2bServer s, Request req) {
		int orderId = order(s, req).get("orderId").getAsInt();
		JsonArray data = new JsonArray();
		for (JsonElement e : s.data().getAsJsonArray("addressbook")) {
			JsonObject c = e.getAsJsonObject();
			if (c.get("orderId").getAsInt() == orderId) {
				data.add(contactRow(s, c));
			}
		}
		return Wed2bServer.ok("成功", data);
	}

	private static JsonObject contactRow(Wed2bServer s, JsonObject c) {
		JsonObject type = Wed2bServer.find(s.data().getAsJsonArray("addressbookTypes"), "id", c.get("type").getAsString());
		JsonObject shopper = Wed2bServer.find(s.data().getAsJsonArray("users"), "userId", c.get("shopperUid").getAsString());
		JsonObject row = new JsonObject();
		row.add("addressbookId", c.get("addressbookId"));
		row.add("username", c.get("username"));
		row.add("phone", c.get("phone"));
		row.add("type", c.get("type"));
		row.addProperty("aliasname", type == null ? "" : type.get("typeName").getAsString());
		// 1: a vendor registered with the platform, 2: a contact typed by hand
		row.addProperty("isYijie", shopper == null ? 2 : 1);
		row.addProperty("shopper_uid", shopper == null ? 0 : shopper.get("userId").getAsInt());
		row.add("avatar", shopper == null ? null : shopper.get("avatar"));
		row.add("create_time", c.get("createTime"));
		return row;
	}

	/** Removes a contact of one of the planner's orders. */
	static JsonObject deleteContact(Wed2bServer s, Request req) {
		String uid = s.user(req.need("uid")).get("userId").getAsString();
		String id = req.need("addressbookId");
		for (Iterator<JsonElement> it = s.data().getAsJsonArray("addressbook").iterator(); it.hasNext();) {
			JsonObject c = it.next().getAsJsonObject();
			JsonObject order = Wed2bServer.find(s.data().getAsJsonArray("orders"), "orderId",
					c.get("orderId").getAsString());
			if (c.get("addressbookId").getAsString().equals(id) && uid.equals(order.get("uid").getAsString())) {
				it.remove();
				return Wed2bServer.ok("删除成功", null);
			}
		}
		throw new Failure("联系人不存在");
	}

	/** Adds a contact of the type (id) to the order: a registered vendor (shopperUid) or a typed one. */
	static JsonObject addContact(Wed2bServer s, Request req) {
		int orderId = order(s, req).get("orderId").getAsInt();
		if (Wed2bServer.find(s.data().getAsJsonArray("addressbookTypes"), "id", req.need("type")) == null) {
			throw new Failure("商家类型不存在");
		}
		String shopperUid = req.param("shopperUid") == null ? "0" : req.param("shopperUid");
		if (!"0".equals(shopperUid)) {
			s.user(shopperUid);
		}
		JsonObject c = new JsonObject();
		c.addProperty("addressbookId", String.valueOf(s.nextId()));
		c.addProperty("orderId", orderId);
		c.addProperty("type", Integer.parseInt(req.need("type")));
		c.addProperty("username", req.need("username"));
		c.addProperty("phone", req.need("phone"));
		c.addProperty("shopperUid", shopperUid);
		c.addProperty("createTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
		s.data().getAsJsonArray("addressbook").add(c);
		return Wed2bServer.ok("添加成功", null);
	}

	/**
	 * SelectBusinessBean: registered vendors of the type's alias whose nickname holds searchname,
	 * pagesize a page; each row carries the number of the page after its own, which the screen
	 * sends to load more.
	 */
	static JsonObject shoppers(Wed2bServer s, Request req) {
		order(s, req);
		String alias = req.need("alias");
		String name = req.param("searchname");
		int page = Math.max(1, req.intParam("page", 1));
		int size = req.intParam("pagesize", 10);
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement e : s.data().getAsJsonArray("users")) {
			JsonObject u = e.getAsJsonObject();
			if (alias.equals(u.get("shopperAlias").getAsString())
					&& (name == null || u.get("nickname").getAsString().contains(name))) {
				found.add(u);
			}
		}
		JsonArray data = new JsonArray();
		for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
			JsonObject u = found.get(i);
			JsonObject row = new JsonObject();
			row.add("shopperUid", u.get("userId"));
			row.add("nickname", u.get("nickname"));
			row.add("phone", u.get("userPhone"));
			row.add("avatar", u.get("avatar"));
			row.addProperty("page", page + 1);
			data.add(row);
		}
		return Wed2bServer.ok("成功", data);
	}
}
