/*
 * Hides or shows the soft keyboard through InputMethodManager; hide, hideSoftInput and
 * hideKeyboard all behave the same.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardHelper {

	/** Hides the soft keyboard of the view's window (the activity's window when view is null). */
	public static void hideKeyboard(Activity activity, View view) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The decor view stands in for a null view, as any view attached to the window supplies
		// the window token.
		View target = view != null ? view : activity.getWindow().getDecorView();
		imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
	}

	public static void hide(Activity activity, View view) {
		hideKeyboard(activity, view);
	}

	public static void hideSoftInput(Activity activity, View view) {
		hideKeyboard(activity, view);
	}

	public static void showKeyboard(Activity activity, EditText edit) {
		// Focus is requested first because showSoftInput acts only on the view holding input
		// focus.
		edit.requestFocus();
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
	}
}
