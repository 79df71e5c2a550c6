package unnamed;

/**
 * Same tags as LogTagUtil, under the names some screens use.
 */
public class LogUtil extends LogTagUtil {
}
