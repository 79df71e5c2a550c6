/*
 * Static wrappers that hand a list of tag strings to the push library's PushManager, to set them
 * or to delete them.
 */
package unnamed;

import android.content.Context;

import com.baidu.android.pushservice.PushManager;

import java.util.List;

public class PushTagUtil {

	public static void setTags(Context context, List<String> tags) {
		PushManager.setTags(context, tags);
	}

	public static void delTags(Context context, List<String> tags) {
		PushManager.delTags(context, tags);
	}
}
