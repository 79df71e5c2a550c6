/*
 * Turns a message-center bean into a system notification that opens the given activity, with the
 * message's ids, title and URL as extras. One builder is kept per instance and set up again on
 * each call, and every notification is posted under id 1, so a new one replaces a previous one
 * still showing.
 */
package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;

import com.easy.wed2b.activity.bean.MessageCenterInfoBean;

import java.util.Random;

public class PushNotifier {
	private static final String TAG = LogUtil.makeTag(PushNotifier.class);

	private static final Random random = new Random(System.currentTimeMillis());
	private Context context;
	private NotificationManager notificationManager;
	private NotificationCompat.Builder builder;
	private SharedPreferences prefs;
	public PushNotifier(Context context) {
		this.context = context;
		this.prefs = this.context.getSharedPreferences("sharedpush", Context.MODE_PRIVATE);
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		builder = new NotificationCompat.Builder(context);
	}

	public void showNotification(final MessageCenterInfoBean bean, final Class<? extends Activity> clazz) {
		int smallIconResId = context.getApplicationInfo().icon;
		builder.setContentTitle(bean.getMessageTitle()).setSmallIcon(
				smallIconResId);
		builder.setVibrate(new long[] { 1l, 2l });
		builder.setWhen(System.currentTimeMillis());
		builder.setAutoCancel(true);
		builder.setContentText(bean.getMessageContent());

		// The intent carries isResponse, listId, demandid, title and url; listId and demandid both
		// hold the push id.
		Intent aIntent = new Intent(context, clazz);

		aIntent.putExtra("isResponse", 1);
		//listId
		aIntent.putExtra("listId", bean.getPushid());
		aIntent.putExtra("demandid", bean.getPushid());
		aIntent.putExtra("title", bean.getCirtTitle());
		aIntent.putExtra("url", bean.getMessageUrl());
		aIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		aIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent pendingIntent;
		// A random request code from 0 to 99 gives most calls their own PendingIntent, so
		// FLAG_UPDATE_CURRENT overwrites an earlier notification's extras only when two codes
		// match.
		pendingIntent = PendingIntent.getActivity(context, new Random().nextInt(100),
				aIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		builder.setContentIntent(pendingIntent);
		
		// 可以在对Notification.flags修改，以达到不同的消息通知效果
		Notification mNotification = builder.build();

		 // Assigning flags replaces whatever flags build produced with auto-cancel alone.
		 mNotification.flags = Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(1, mNotification);
	}
}
