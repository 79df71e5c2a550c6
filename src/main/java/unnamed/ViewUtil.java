package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

/**
 * Small view helpers: input hints in a smaller text size, and buttons that stay disabled while a
 * screen has no data (the callers pass true before the data loads and after a failure, false once
 * it has loaded).
 */
public class ViewUtil {

	/** The hint text at 14sp, so it fits input fields with a larger text size. */
	public static CharSequence formatHint(Context context, String hint) {
		SpannableString text = new SpannableString(hint);
		text.setSpan(new AbsoluteSizeSpan(14, true), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return text;
	}

	public static CharSequence formatText(Context context, String hint) {
		return formatHint(context, hint);
	}

	public static CharSequence getHint(Context context, String hint) {
		return formatHint(context, hint);
	}

	public static CharSequence buildHint(Context context, String hint) {
		return formatHint(context, hint);
	}

	/** disabled true: the views can't be pressed; false: they can. */
	public static void setViewsDisabled(boolean disabled, View... views) {
		for (View view : views) {
			view.setEnabled(!disabled);
		}
	}

	public static void setButtonState(boolean disabled, View button) {
		setViewsDisabled(disabled, button);
	}
}
