package unnamed;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * App-wide state flags and the screen metrics the tag editor lays its image out by.
 */
public class UpdateState {

	/** True while the login redirect is pending (set by ImLoginHelper, cleared by LoginActivity). */
	public static boolean loginRequired = false;

	public static boolean updateAvailable = false;

	/** Set when a payment screen must reload on its next resume. */
	public static boolean needRefresh = false;

	private static final DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();

	public static int screenWidth = dm.widthPixels;

	public static int screenHeight = dm.heightPixels;

	public static float density = dm.density;

	/** The tag editor's image area: a square as wide as the screen. */
	public static int imageWidth = dm.widthPixels;

	public static int imageHeight = dm.widthPixels;
}
