package unnamed;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson conversions used by the parsers and by the screens that send lists as JSON text.
 */
public class JsonConverter {

	private final Gson gson = new Gson();

	public <T> T fromJson(String json, Class<T> cls) {
		return gson.fromJson(json, cls);
	}

	public String toJson(Object src, Type type) {
		return gson.toJson(src, type);
	}
}
