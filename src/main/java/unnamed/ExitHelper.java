package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

/**
 * Back twice to leave: the first Back shows the tip, a second one within two seconds finishes
 * every activity.
 */
public class ExitHelper {

	private static final long INTERVAL = 2000;

	private static long lastBack = 0;

	public static void showExitTip(Activity activity, View anchor, String tip) {
		long now = System.currentTimeMillis();
		if (now - lastBack < INTERVAL) {
			clearState();
			ActivityStack.getInstance().finishAll();
		} else {
			lastBack = now;
			Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show();
		}
	}

	public static void clearState() {
		lastBack = 0;
	}
}
