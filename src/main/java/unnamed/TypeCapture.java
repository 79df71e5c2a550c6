package unnamed;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures a generic type for Gson: new TypeCapture&lt;List&lt;String&gt;&gt;(){}.getType().
 */
public class TypeCapture<T> {

	protected TypeCapture() {
	}

	public Type getType() {
		return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
	}
}
