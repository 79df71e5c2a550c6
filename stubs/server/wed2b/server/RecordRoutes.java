package wed2b.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

/**
 * Part of the backend stand-in: an order's communication records (/communicaterecord/...) and site
 * survey records (/sitelook/...), with their photos (uploaded parts kept as served files), tags,
 * music, site goods and the planner's cases. Records are keyed by orderId; one that names its
 * planner ("uid") is that planner's alone.
 */
public class RecordRoutes {

	public static void register(final Wed2bServer s) {
		s.route("/communicaterecord/communicaterecord-list", req -> list(s, req, "communicaterecords", "communicateId"));
		s.route("/communicaterecord/communicaterecord-detail", req -> communDetail(s, req));
		s.route("/communicaterecord/add-communicaterecord", req -> saveCommun(s, req, null));
		s.route("/communicaterecord/edit-communicaterecord",
				req -> saveCommun(s, req, record(s, req, "communicaterecords", "communicateId")));
		s.route("/communicaterecord/music-list", req -> music(s));
		s.route("/communicaterecord/communicaterecord-tags", req -> tags(s, req));
		s.route("/sitelook/sitelook-list", req -> list(s, req, "sitelooks", "sitelookId"));
		s.route("/sitelook/sitelook-detail", req -> siteDetail(s, req));
		s.route("/sitelook/add-sitelook", req -> saveSite(s, req, null));
		s.route("/sitelook/edit-sitelook", req -> saveSite(s, req, record(s, req, "sitelooks", "sitelookId")));
		s.route("/sitelook/site-goods", req -> siteGoods(s, req));
		s.route("/sitelook/add-site-goods", req -> addSiteGoods(s, req));
		s.route("/sitelook/planner-opus-list", req -> opusList(s, req));
		s.route("/sitelook/sitelook-base-wedding-type", req -> Wed2bServer.ok("成功", s.data().get("weddingTypes")));
		s.route("/sitelook/sitelook-base-images-type", req -> Wed2bServer.ok("成功", s.data().get("imageTypes")));
	}

	/** The user's record named by the id param, or a failure. */
	static JsonObject record(Wed2bServer s, Request req, String table, String idKey) {
		String uid = s.user(req.need("uid")).get("userId").getAsString();
		JsonObject r = Wed2bServer.find(s.data().getAsJsonArray(table), idKey, req.need(idKey));
		if (r == null || !mine(r, uid)) {
			throw new Failure("记录不存在");
		}
		return r;
	}

	static boolean mine(JsonObject r, String uid) {
		return !r.has("uid") || uid.equals(r.get("uid").getAsString());
	}

	/** The record's array under key, added empty when it has none. */
	static JsonArray array(JsonObject r, String key) {
		if (!r.has(key)) {
			r.add(key, new JsonArray());
		}
		return r.getAsJsonArray(key);
	}

	/** CommunRecordBean: the order's records, newest first, each with its first photo as url. */
	static JsonObject list(Wed2bServer s, Request req, String table, String idKey) {
		String uid = s.user(req.need("uid")).get("userId").getAsString();
		String orderId = req.need("orderId");
		JsonArray out = new JsonArray();
		for (JsonElement e : s.data().getAsJsonArray(table)) {
			JsonObject r = e.getAsJsonObject();
			if (mine(r, uid) && orderId.equals(r.get("orderId").getAsString())) {
				JsonObject row = new JsonObject();
				for (String key : new String[] { idKey, "communicateTime", "content", "sitelookTime", "sitename",
						"hallname" }) {
					if (r.has(key)) {
						row.add(key, r.get(key));
					}
				}
				JsonArray images = array(r, "images");
				if (images.size() > 0) {
					row.addProperty("url", s.abs(images.get(0).getAsJsonObject().get("imageurl").getAsString()));
				}
				out.add(row);
			}
		}
		JsonArray newestFirst = new JsonArray();
		for (int i = out.size() - 1; i >= 0; i--) {
			newestFirst.add(out.get(i));
		}
		return Wed2bServer.ok("成功", newestFirst);
	}

	/** The record's images with absolute urls. */
	static JsonArray images(Wed2bServer s, JsonObject r) {
		JsonArray out = new JsonArray();
		for (JsonElement e : array(r, "images")) {
			JsonObject image = e.getAsJsonObject().deepCopy();
			image.addProperty("imageurl", s.abs(image.get("imageurl").getAsString()));
			out.add(image);
		}
		return out;
	}

	/** CommunRecordDetail: {content, communicateTime, musicId, musicName, images [{imageId, imageurl}]}. */
	static JsonObject communDetail(Wed2bServer s, Request req) {
		JsonObject r = record(s, req, "communicaterecords", "communicateId");
		JsonObject data = new JsonObject();
		for (String key : new String[] { "content", "communicateTime", "musicId" }) {
			data.add(key, r.get(key));
		}
		JsonObject music = r.has("musicId")
				? Wed2bServer.find(s.data().getAsJsonArray("music"), "musicId", r.get("musicId").getAsString()) : null;
		if (music != null) {
			data.add("musicName", music.get("musicName"));
		}
		data.add("images", images(s, r));
		return Wed2bServer.ok("成功", data);
	}

	/**
	 * Adds (record null) or edits a communication record: content, communicateTime, musicId, tags (a
	 * JSON list, also kept as the user's used tags), imagesId (edit: a JSON list of deleted image
	 * ids) and the photo parts.
	 */
	static JsonObject saveCommun(Wed2bServer s, Request req, JsonObject record) {
		String uid = s.user(req.need("uid")).get("userId").getAsString();
		String content = req.param("content");
		if (content == null || content.trim().isEmpty()) {
			throw new Failure("请填写沟通记录");
		}
		if (content.length() > 800) {
			throw new Failure("沟通记录最多800字");
		}
		String time = req.need("communicateTime");
		int musicId = req.intParam("musicId", 0);
		if (musicId != 0 && Wed2bServer.find(s.data().getAsJsonArray("music"), "musicId", "" + musicId) == null) {
			throw new Failure("背景音乐不存在");
		}
		JsonArray tags = jsonList(req.param("tags"));
		if (record == null) {
			record = newRecord(s, req, uid, "communicaterecords", "communicateId");
		} else {
			removeImages(record, jsonList(req.param("imagesId")), "imageId");
		}
		record.addProperty("content", content);
		record.addProperty("communicateTime", time);
		record.addProperty("musicId", musicId);
		array(record, "tags").addAll(tags);
		JsonArray used = s.data().getAsJsonArray("recordTags");
		for (JsonElement tag : tags) {
			JsonObject row = new JsonObject();
			row.addProperty("uid", uid);
			row.addProperty("tagName", tag.getAsString());
			used.add(row);
		}
		for (Map.Entry<String, File> part : req.files().entrySet()) {
			JsonObject image = new JsonObject();
			image.addProperty("imageId", "" + s.nextId());
			image.addProperty("imageurl", "/files/" + part.getValue().getName());
			array(record, "images").add(image);
		}
		checkImageCount(record);
		return Wed2bServer.ok(req.param("communicateId") == null ? "添加成功" : "修改成功", null);
	}

	/** A new record of the user's order (orderId required), added to the table. */
	static JsonObject newRecord(Wed2bServer s, Request req, String uid, String table, String idKey) {
		JsonObject record = new JsonObject();
		record.addProperty(idKey, "" + s.nextId());
		record.addProperty("uid", uid);
		record.addProperty("orderId", req.need("orderId"));
		s.data().getAsJsonArray(table).add(record);
		return record;
	}

	static void removeImages(JsonObject record, JsonArray ids, String idKey) {
		for (Iterator<JsonElement> it = array(record, "images").iterator(); it.hasNext();) {
			if (ids.contains(it.next().getAsJsonObject().get(idKey))) {
				it.remove();
			}
		}
	}

	static void checkImageCount(JsonObject record) {
		if (array(record, "images").size() > 9) {
			throw new Failure("最多上传9张照片");
		}
	}

	/** A JSON list param; absent or empty text is an empty list. */
	static JsonArray jsonList(String text) {
		if (text == null || text.trim().isEmpty()) {
			return new JsonArray();
		}
		try {
			return JsonParser.parseString(text).getAsJsonArray();
		} catch (RuntimeException e) {
			throw new Failure("参数格式错误");
		}
	}

	/** BusinessTypeBean: the background music, each with the url it plays from. */
	static JsonObject music(Wed2bServer s) {
		JsonArray out = new JsonArray();
		for (JsonElement e : s.data().getAsJsonArray("music")) {
			JsonObject music = e.getAsJsonObject().deepCopy();
			music.addProperty("musicUrl", s.abs(music.get("musicUrl").getAsString()));
			out.add(music);
		}
		return Wed2bServer.ok("成功", out);
	}

	/** TagList: the tags the user has used, each once. */
	static JsonObject tags(Wed2bServer s, Request req) {
		String uid = s.user(req.need("uid")).get("userId").getAsString();
		JsonArray out = new JsonArray();
		JsonArray names = new JsonArray();
		for (JsonElement e : s.data().getAsJsonArray("recordTags")) {
			JsonObject tag = e.getAsJsonObject();
			if (uid.equals(tag.get("uid").getAsString()) && !names.contains(tag.get("tagName"))) {
				names.add(tag.get("tagName"));
				JsonObject row = new JsonObject();
				row.add("tagName", tag.get("tagName"));
				out.add(row);
			}
		}
		return Wed2bServer.ok("成功", out);
	}

	/** SiteExplorationBackBean: the record's fields, baseInfo, engineeringInfo, siteGoods, images, opusInfo. */
	static JsonObject siteDetail(Wed2bServer s, Request req) {
		JsonObject r = record(s, req, "sitelooks", "sitelookId");
		JsonObject data = r.deepCopy();
		data.remove("uid");
		data.add("images", images(s, r));
		if (r.has("opusId")) {
			JsonObject opus = Wed2bServer.find(s.data().getAsJsonArray("opus"), "opusId", r.get("opusId").getAsString());
			if (opus != null) {
				data.add("opusInfo", opus(s, opus));
			}
		}
		return Wed2bServer.ok("成功", data);
	}

	/**
	 * Adds (record null) or edits a site survey record. Required: sitelookTime, sitename, hallname,
	 * sitePlace; baseInfo, engineeringInfo (JSON objects) and siteGoods (a JSON list) may be empty;
	 * opusId names one of the planner's cases or is empty; deleteImages (edit) lists the image names
	 * to drop; each photo part is kept under its part name, "<time>_<type>" when the photo has a type.
	 */
	static JsonObject saveSite(Wed2bServer s, Request req, JsonObject record) {
		String uid = s.user(req.need("uid")).get("userId").getAsString();
		String[] required = { "sitelookTime", "sitename", "hallname", "sitePlace" };
		for (String key : required) {
			req.need(key);
		}
		String opusId = req.param("opusId");
		boolean withOpus = opusId != null && !opusId.isEmpty();
		if (withOpus && opusOf(s, uid, opusId) == null) {
			throw new Failure("作品不存在");
		}
		JsonObject base = jsonObject(req.param("baseInfo"));
		JsonObject engineering = jsonObject(req.param("engineeringInfo"));
		JsonArray goods = jsonList(req.param("siteGoods"));
		if (record == null) {
			record = newRecord(s, req, uid, "sitelooks", "sitelookId");
		} else {
			removeImages(record, jsonList(req.param("deleteImages")), "imageName");
		}
		for (String key : new String[] { "sitelookTime", "sitename", "hallname", "sitePlace", "siteSpecificPlace",
				"content" }) {
			record.addProperty(key, req.param(key) == null ? "" : req.param(key));
		}
		record.remove("opusId");
		if (withOpus) {
			record.addProperty("opusId", Integer.parseInt(opusId));
		}
		record.remove("baseInfo");
		if (base != null) {
			record.add("baseInfo", base);
		}
		record.remove("engineeringInfo");
		if (engineering != null) {
			record.add("engineeringInfo", engineering);
		}
		record.add("siteGoods", goods);
		for (Map.Entry<String, File> part : req.files().entrySet()) {
			JsonObject image = new JsonObject();
			String name = part.getKey();
			image.addProperty("imageName", name);
			image.addProperty("imageTypeName", name.contains("_") ? name.substring(name.indexOf('_') + 1) : "");
			image.addProperty("imageurl", "/files/" + part.getValue().getName());
			array(record, "images").add(image);
		}
		checkImageCount(record);
		return Wed2bServer.ok(req.param("sitelookId") == null ? "添加成功" : "修改成功", null);
	}

	/** A JSON object param; absent or empty text is null. */
	static JsonObject jsonObject(String text) {
		if (text == null || text.trim().isEmpty()) {
			return null;
		}
		try {
			return JsonParser.parseString(text).getAsJsonObject();
		} catch (RuntimeException e) {
			throw new Failure("参数格式错误");
		}
	}

	/** SiteGoodsList: the common goods and those the user added. */
	static JsonObject siteGoods(Wed2bServer s, Request req) {
		String uid = s.user(req.need("uid")).get("userId").getAsString();
		JsonArray out = new JsonArray();
		for (JsonElement e : s.data().getAsJsonArray("siteGoods")) {
			JsonObject g = e.getAsJsonObject();
			String owner = g.get("uid").getAsString();
			if ((owner.isEmpty() || owner.equals(uid)) && !out.contains(g.get("name"))) {
				out.add(g.get("name"));
			}
		}
		return Wed2bServer.ok("成功", out);
	}

	/** goodsInfo: a JSON list of new goods names, kept for the user. */
	static JsonObject addSiteGoods(Wed2bServer s, Request req) {
		String uid = s.user(req.need("uid")).get("userId").getAsString();
		for (JsonElement name : jsonList(req.need("goodsInfo"))) {
			if (name.getAsString().trim().isEmpty()) {
				throw new Failure("物品名称不能为空");
			}
			JsonObject row = new JsonObject();
			row.addProperty("uid", uid);
			row.add("name", name);
			s.data().getAsJsonArray("siteGoods").add(row);
		}
		return Wed2bServer.ok("添加成功", null);
	}

	static JsonObject opusOf(Wed2bServer s, String uid, String opusId) {
		JsonObject opus = Wed2bServer.find(s.data().getAsJsonArray("opus"), "opusId", opusId);
		return opus != null && uid.equals(opus.get("uid").getAsString()) ? opus : null;
	}

	static JsonObject opus(Wed2bServer s, JsonObject o) {
		JsonObject row = o.deepCopy();
		row.remove("uid");
		row.addProperty("url", s.abs(o.get("url").getAsString()));
		return row;
	}

	/** SelectWorksBean: the planner's cases, one page of pagesize. */
	static JsonObject opusList(Wed2bServer s, Request req) {
		String uid = s.user(req.need("uid")).get("userId").getAsString();
		int page = Math.max(1, req.intParam("page", 1));
		int size = Math.max(1, req.intParam("pagesize", 10));
		JsonArray mine = new JsonArray();
		for (JsonElement e : s.data().getAsJsonArray("opus")) {
			if (uid.equals(e.getAsJsonObject().get("uid").getAsString())) {
				mine.add(opus(s, e.getAsJsonObject()));
			}
		}
		JsonArray out = new JsonArray();
		for (long i = (long) (page - 1) * size; i < mine.size() && i < (long) page * size; i++) {
			out.add(mine.get((int) i));
		}
		return Wed2bServer.ok("成功", out);
	}
}
