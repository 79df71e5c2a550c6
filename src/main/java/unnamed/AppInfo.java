package unnamed;

/**
 * The screen size under the name CommunRecordAdapter uses.
 */
public class AppInfo extends ScreenUtil {
}
