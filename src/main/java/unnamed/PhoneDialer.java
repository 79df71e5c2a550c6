package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.easy.wed2b.activity.bean.SchemeParamsBean;

/**
 * Opens the dialer with the number of a web page's call link filled in.
 */
public class PhoneDialer {

	/** The number may already carry its "tel:" prefix. */
	public void dial(Activity activity, SchemeParamsBean bean) {
		String tel = bean.getCallTel();
		Uri uri = Uri.parse(tel.startsWith("tel:") ? tel : "tel:" + tel);
		activity.startActivity(new Intent(Intent.ACTION_DIAL, uri));
	}

	public void call(Activity activity, SchemeParamsBean bean) {
		dial(activity, bean);
	}
}
