/*
 * Starts the push service with the api_key read from manifest meta-data and registers a custom
 * notification layout for its messages; bindTags later sets the tags and resumes the service.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.content.res.Resources;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;

import java.util.List;

public class PushInitializer {

    public static void initPush(Context context) {
        Resources resource = context.getResources();
        String pkgName = context.getPackageName();
        // If the manifest has no api_key entry, getMetaData returns null and startWork receives
        // that null.
        PushManager.startWork(context.getApplicationContext(),
                0,
                MetaDataUtil.getMetaData(context,
                        "api_key"));

        // Resources are looked up by name at run time; getIdentifier returns 0 for any name the
        // package lacks, so renaming one of these layout, id or drawable resources breaks the
        // builder with no compile error.
        CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(
                resource.getIdentifier(
                        "notification_custom_builder", "layout", pkgName),
                resource.getIdentifier(
                        "notification_icon", "id", pkgName),
                resource.getIdentifier(
                        "notification_title", "id", pkgName),
                resource.getIdentifier(
                        "notification_text", "id", pkgName));
        cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
        cBuilder.setNotificationDefaults(Notification.DEFAULT_SOUND
                | Notification.DEFAULT_VIBRATE);
        cBuilder.setStatusbarIcon(context.getApplicationInfo().icon);
        cBuilder.setLayoutDrawable(resource
                .getIdentifier(
                        "simple_notification_icon", "drawable", pkgName));
        PushManager.setNotificationBuilder(context, 1, cBuilder);

    }

    public static void bindTags(Context context , List<String> tags) {
        PushManager.setTags(context, tags);
        PushManager.resumeWork(context.getApplicationContext());
    }

}
