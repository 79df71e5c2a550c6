package wed2b.server;

import com.google.gson.JsonObject;

/**
 * Part of the backend stand-in: the store page's avatar upload (/shopper/uploadShopperHeadImage).
 */
public class StoreRoutes {

	public static void register(final Wed2bServer s) {
		s.route("/shopper/uploadShopperHeadImage", req -> uploadHeadImage(s, req));
	}

	/** uid and the file part named by "headImage" → UploadShoperImageBean {url}; the user's avatar becomes it. */
	static JsonObject uploadHeadImage(Wed2bServer s, Request req) {
		JsonObject user = s.user(req.need("uid"));
		String url = req.fileUrl(req.need("headImage"));
		if (url == null) {
			throw new Failure("请选择头像图片");
		}
		user.addProperty("avatar", url);
		JsonObject fields = new JsonObject();
		fields.addProperty("url", url);
		return Wed2bServer.okFields("头像上传成功", fields);
	}
}
