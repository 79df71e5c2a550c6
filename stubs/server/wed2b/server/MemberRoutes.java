package wed2b.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the backend stand-in: login, home banners, the home menu's certification entry and the
 * version check (/member/...).
 */
public class MemberRoutes {

	public static void register(final Wed2bServer s) {
		s.route("/member/login", req -> login(s, req));
		s.route("/member/getBanner", req -> banners(s));
		s.route("/member/getIconBaseInfo", req -> iconBaseInfo(s, req));
		s.route("/member/getAppversion", req -> appVersion(s, req));
	}

	/** username (phone) and password → the user (LoginBean.data) with its push tags. */
	static JsonObject login(Wed2bServer s, Request req) {
		String phone = req.need("username");
		String password = req.need("password");
		JsonObject user = Wed2bServer.find(s.data().getAsJsonArray("users"), "userPhone", phone);
		if (user == null || !password.equals(user.get("password").getAsString())) {
			throw new Failure("用户名或密码错误");
		}
		JsonObject data = new JsonObject();
		for (String key : new String[] { "userId", "shopperAlias", "nickname", "userPhone", "openimUserId",
				"openimPwd" }) {
			data.add(key, user.get(key));
		}
		// the push tags: the user's kind, so a push can reach every user of one kind; the other kinds
		// are dropped, so a device that changed accounts keeps only this one's
		JsonArray tags = new JsonArray();
		tags.add(user.get("shopperAlias"));
		data.add("tags", tags);
		JsonArray others = new JsonArray();
		for (JsonElement e : s.data().getAsJsonArray("users")) {
			JsonElement kind = e.getAsJsonObject().get("shopperAlias");
			if (!tags.contains(kind) && !others.contains(kind)) {
				others.add(kind);
			}
		}
		data.add("deletetags", others);
		return Wed2bServer.ok("登录成功", data);
	}

	/** HomeBanners: {banners: [{src, url, desc}]}. */
	static JsonObject banners(Wed2bServer s) {
		JsonArray banners = new JsonArray();
		for (JsonElement e : s.data().getAsJsonArray("banners")) {
			JsonObject b = e.getAsJsonObject();
			JsonObject banner = new JsonObject();
			banner.addProperty("src", s.abs(b.get("src").getAsString()));
			banner.addProperty("url", s.abs(b.get("url").getAsString()));
			banner.addProperty("desc", b.get("desc").getAsString());
			banners.add(banner);
		}
		JsonObject fields = new JsonObject();
		fields.add("banners", banners);
		return Wed2bServer.okFields("成功", fields);
	}

	/**
	 * ApplyCertifiyBean: data.authentication {isshow, url}: the vendor's menu shows "apply for
	 * certification" while the user's entry says so; a planner's menu has no such entry.
	 */
	static JsonObject iconBaseInfo(Wed2bServer s, Request req) {
		JsonObject user = s.user(req.need("uid"));
		JsonObject auth = new JsonObject();
		JsonObject own = user.has("authentication") ? user.getAsJsonObject("authentication") : null;
		auth.addProperty("isshow", own == null ? 0 : own.get("isshow").getAsInt());
		// the page's path on the web host: CertificationActivity puts it after "http://host/"
		auth.addProperty("url", own == null ? "" : own.get("url").getAsString().replaceFirst("^/", ""));
		JsonObject data = new JsonObject();
		data.add("authentication", auth);
		return Wed2bServer.ok("成功", data);
	}

	/** SoftVerBean: isForced 0 when verCode is the current one or newer, else as the data says. */
	static JsonObject appVersion(Wed2bServer s, Request req) {
		JsonObject current = s.data().getAsJsonObject("appVersion");
		int verCode = req.intParam("verCode", -1);
		if (verCode < 0) {
			throw new Failure("缺少参数: verCode");
		}
		JsonObject fields = new JsonObject();
		boolean older = verCode < current.get("verCode").getAsInt();
		fields.addProperty("isForced", older ? current.get("isForced").getAsInt() : 0);
		fields.addProperty("channelUrl", s.abs(current.get("channelUrl").getAsString()));
		fields.addProperty("changeLog", current.get("changeLog").getAsString());
		return Wed2bServer.okFields(older ? "有新版本" : "已是最新版本", fields);
	}
}
