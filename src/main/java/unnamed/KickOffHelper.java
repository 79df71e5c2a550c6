package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.easy.wed2b.activity.LoginOutDialogActivity;

/**
 * Tells the user that the account was logged in elsewhere; the dialog's button logs out.
 */
public class KickOffHelper {

	public void show(Activity activity, String message, String buttonText) {
		Intent intent = new Intent(activity, LoginOutDialogActivity.class);
		intent.putExtra("title", message);
		intent.putExtra("btnDes", buttonText);
		activity.startActivity(intent);
	}
}
