package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The live activities of the app, oldest first. The base activities add themselves when created
 * and remove themselves when destroyed; screens look others up by class name.
 */
public class ActivityStack {

	private static final ActivityStack instance = new ActivityStack();

	private final List<Activity> activities = new ArrayList<Activity>();

	public static ActivityStack getInstance() {
		return instance;
	}

	public void push(Activity activity) {
		activities.add(activity);
	}

	public void pop(Activity activity) {
		activities.remove(activity);
	}

	public void addActivity(Activity activity) {
		push(activity);
	}

	public void removeActivity(Activity activity) {
		pop(activity);
	}

	/** The newest activity, or null when there is none. */
	public Activity currentActivity() {
		return activities.isEmpty() ? null : activities.get(activities.size() - 1);
	}

	/** The newest live activity of that class name, or null. */
	public Activity getActivity(String className) {
		for (int i = activities.size() - 1; i >= 0; i--) {
			if (activities.get(i).getClass().getName().equals(className)) {
				return activities.get(i);
			}
		}
		return null;
	}

	public Activity findActivity(String className) {
		return getActivity(className);
	}

	public Activity getActivityByName(String className) {
		return getActivity(className);
	}

	public boolean isExist(String className) {
		return getActivity(className) != null;
	}

	public boolean isActivityRunning(String className) {
		return isExist(className);
	}

	public boolean hasActivity(String className) {
		return isExist(className);
	}

	/** Finishes every live activity of that class name; each removes itself when destroyed. */
	public void finishActivity(String className) {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (activity.getClass().getName().equals(className)) {
				activity.finish();
			}
		}
	}

	public void removeActivity(String className) {
		finishActivity(className);
	}

	/** Finishes every live activity. */
	public void finishAll() {
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
	}
}
