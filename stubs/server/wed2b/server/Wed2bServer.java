package wed2b.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend (not the real service): a small HTTP server on 127.0.0.1 that
 * answers the app's paths from the seed data (wed2b-seed.json, a fresh copy per start) and the
 * request's params. Writes change the data, so a later read shows them.
 * <p>
 * Envelope: {"resultCode": 200, "message": ..., "data": ...} or the payload's fields at the top
 * level; a failure is {"resultCode": 201, "message": ...}. Files are served under /files/NAME.
 * Each area registers its paths in its own class, listed in {@link #registerAreas()}.
 */
public class Wed2bServer {

	public static final int SUCCESS = 200;
	public static final int FAILURE = 201;

	/** A route answers one path; throw {@link Failure} for bad input. */
	public interface Route {
		JsonObject answer(Request req) throws IOException;
	}

	private final Map<String, Route> routes = new HashMap<>();
	private final JsonObject data;
	private final File filesDir;
	private HttpServer http;

	private Wed2bServer() throws IOException {
		data = JsonParser.parseReader(new InputStreamReader(resource("/wed2b-seed.json"), StandardCharsets.UTF_8))
				.getAsJsonObject();
		// each area may keep its data in a file of its own, named under "parts"; its arrays join the seed's
		if (data.has("parts")) {
			for (JsonElement part : data.getAsJsonArray("parts")) {
				JsonObject more = JsonParser.parseReader(new InputStreamReader(resource("/" + part.getAsString()),
						StandardCharsets.UTF_8)).getAsJsonObject();
				for (Map.Entry<String, JsonElement> e : more.entrySet()) {
					if (e.getValue().isJsonArray() && data.has(e.getKey())) {
						data.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
					} else {
						data.add(e.getKey(), e.getValue());
					}
				}
			}
		}
		filesDir = Files.createTempDirectory("wed2b-files").toFile();
		for (JsonElement name : data.getAsJsonArray("files")) {
			Files.copy(resource("/wed2b-files/" + name.getAsString()), new File(filesDir, name.getAsString()).toPath(),
					StandardCopyOption.REPLACE_EXISTING);
		}
	}

	private void registerAreas() {
		MemberRoutes.register(this);
		StoreRoutes.register(this);
		MessageRoutes.register(this);
		AccountRoutes.register(this);
		DemandRoutes.register(this);
		ContractRoutes.register(this);
		OrderRoutes.register(this);
		FindPartnerRoutes.register(this);
		RecommendRoutes.register(this);
		RecordRoutes.register(this);
	}

	public static Wed2bServer start() {
		try {
			Wed2bServer server = new Wed2bServer();
			server.registerAreas();
			server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			server.http.createContext("/", server::handle);
			server.http.start();
			return server;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		File[] files = filesDir.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
		filesDir.delete();
	}

	/** The live data: tests may read it or change it. */
	public JsonObject data() {
		return data;
	}

	public void route(String path, Route route) {
		routes.put(path, route);
	}

	// ---- helpers for the routes ----

	public static JsonObject ok(String message, JsonElement payload) {
		JsonObject answer = new JsonObject();
		answer.addProperty("resultCode", SUCCESS);
		answer.addProperty("message", message);
		if (payload != null) {
			answer.add("data", payload);
		}
		return answer;
	}

	/** Success with the payload's fields at the top level. */
	public static JsonObject okFields(String message, JsonObject fields) {
		JsonObject answer = ok(message, null);
		for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
			answer.add(e.getKey(), e.getValue());
		}
		return answer;
	}

	/** A name/value row, as the app's key-value beans read it. */
	public static JsonObject pair(String name, String value) {
		JsonObject pair = new JsonObject();
		pair.addProperty("name", name);
		pair.addProperty("value", value);
		return pair;
	}

	/** The time now, as the data writes it. */
	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	/** The first object of the array whose key has the value (as text), or null. */
	public static JsonObject find(JsonArray array, String key, String value) {
		for (JsonElement e : array) {
			JsonElement v = e.getAsJsonObject().get(key);
			if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	public JsonObject user(String uid) {
		JsonObject user = find(data.getAsJsonArray("users"), "userId", uid);
		if (user == null) {
			throw new Failure("用户不存在");
		}
		return user;
	}

	/** A new id, unique in this server's data. */
	public int nextId() {
		int id = data.get("seq").getAsInt() + 1;
		data.addProperty("seq", id);
		return id;
	}

	/** A path of the data ("/files/x") made absolute on this server; other text unchanged. */
	public String abs(String path) {
		return path != null && path.startsWith("/") ? url() + path : path;
	}

	File filesDir() {
		return filesDir;
	}

	// ---- HTTP ----

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		try {
			if (path.startsWith("/files/")) {
				serveFile(ex, path.substring("/files/".length()));
				return;
			}
			Route route = routes.get(path);
			if (route == null) {
				send(ex, 404, "application/json; charset=UTF-8", bytes(fail("接口不存在: " + path)));
				return;
			}
			JsonObject answer;
			try {
				answer = route.answer(new Request(this, ex));
			} catch (Failure f) {
				answer = fail(f.getMessage());
			} catch (RuntimeException e) {
				e.printStackTrace();
				answer = fail("参数错误");
			}
			send(ex, 200, "application/json; charset=UTF-8", bytes(answer));
		} finally {
			ex.close();
		}
	}

	private static JsonObject fail(String message) {
		JsonObject answer = new JsonObject();
		answer.addProperty("resultCode", FAILURE);
		answer.addProperty("message", message);
		return answer;
	}

	private static byte[] bytes(JsonObject answer) {
		return answer.toString().getBytes(StandardCharsets.UTF_8);
	}

	private void serveFile(HttpExchange ex, String name) throws IOException {
		File file = new File(filesDir, name);
		if (name.isEmpty() || name.contains("/") || name.contains("\\") || !file.isFile()) {
			send(ex, 404, "text/plain; charset=UTF-8", "文件不存在".getBytes(StandardCharsets.UTF_8));
			return;
		}
		String type = Files.probeContentType(file.toPath());
		send(ex, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file.toPath()));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private static InputStream resource(String name) throws IOException {
		InputStream in = Wed2bServer.class.getResourceAsStream(name);
		if (in == null) {
			throw new IOException("missing resource " + name);
		}
		return in;
	}
}
