package unnamed;

/**
 * Log tags: the simple name of the class. The app asks for a tag under several names.
 */
public class LogTagUtil {

	public static String makeLogTag(Class<?> cls) {
		return cls.getSimpleName();
	}

	public static String makeTag(Class<?> cls) {
		return makeLogTag(cls);
	}

	public static String getTag(Class<?> cls) {
		return makeLogTag(cls);
	}

	public static String getLogTag(Class<?> cls) {
		return makeLogTag(cls);
	}

	public static String tagOf(Class<?> cls) {
		return makeLogTag(cls);
	}
}
