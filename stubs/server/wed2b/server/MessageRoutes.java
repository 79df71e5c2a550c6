package wed2b.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Part of the backend stand-in: the order notices of the message center and the device's push
 * binding (/member/getNewMessage, clearMessage, isRead, bdpushBinding).
 */
public class MessageRoutes {

	/** Notices per answer. */
	static final int PAGE = 5;

	public static void register(final Wed2bServer s) {
		s.route("/member/getNewMessage", req -> notices(s, req));
		s.route("/member/clearMessage", req -> clear(s, req));
		s.route("/member/isRead", req -> read(s, req));
		s.route("/member/bdpushBinding", req -> bind(s, req));
	}

	/**
	 * MessageCenterBean: the user's notices, newest first, PAGE at most; isPull 1 those older than
	 * messageId, else those newer than it (messageId 0: the newest).
	 */
	static JsonObject notices(Wed2bServer s, Request req) {
		String uid = req.need("uid");
		s.user(uid);
		int anchor = req.intParam("messageId", 0);
		boolean older = "1".equals(req.param("isPull"));
		List<JsonObject> rows = new ArrayList<>();
		for (JsonElement e : s.data().getAsJsonArray("messages")) {
			JsonObject m = e.getAsJsonObject();
			int id = m.get("messageId").getAsInt();
			if (m.get("userId").getAsString().equals(uid) && (older ? id < anchor : id > anchor)) {
				rows.add(m);
			}
		}
		rows.sort((a, b) -> b.get("messageId").getAsInt() - a.get("messageId").getAsInt());
		JsonArray list = new JsonArray();
		for (JsonObject m : rows.subList(0, Math.min(PAGE, rows.size()))) {
			list.add(m.deepCopy());
		}
		JsonObject fields = new JsonObject();
		fields.add("messageList", list);
		return Wed2bServer.okFields("成功", fields);
	}

	/** Removes every notice of the user. */
	static JsonObject clear(Wed2bServer s, Request req) {
		String uid = req.need("uid");
		s.user(uid);
		Iterator<JsonElement> it = s.data().getAsJsonArray("messages").iterator();
		while (it.hasNext()) {
			if (it.next().getAsJsonObject().get("userId").getAsString().equals(uid)) {
				it.remove();
			}
		}
		return Wed2bServer.ok("清空成功", null);
	}

	/** MessageStatusBean: marks the user's notice read and tells its messageType. */
	static JsonObject read(Wed2bServer s, Request req) {
		String uid = req.need("uid");
		JsonObject m = Wed2bServer.find(s.data().getAsJsonArray("messages"), "messageId", req.need("messageId"));
		if (m == null || !m.get("userId").getAsString().equals(uid)) {
			throw new Failure("消息不存在");
		}
		m.addProperty("isRead", 1);
		JsonObject fields = new JsonObject();
		fields.add("messageType", m.get("messageType"));
		return Wed2bServer.okFields("成功", fields);
	}

	/** Keeps the device's push ids (userId, channelId) with the app user uid, "" before a login. */
	static JsonObject bind(Wed2bServer s, Request req) {
		String channelId = req.need("channelId");
		JsonArray bindings = s.data().getAsJsonArray("pushBindings");
		JsonObject binding = Wed2bServer.find(bindings, "channelId", channelId);
		if (binding == null) {
			binding = new JsonObject();
			bindings.add(binding);
		}
		binding.addProperty("channelId", channelId);
		binding.addProperty("userId", req.need("userId"));
		binding.addProperty("uid", req.param("uid") == null ? "" : req.param("uid"));
		binding.addProperty("platformType", req.param("platformType"));
		return Wed2bServer.ok("绑定成功", null);
	}
}
