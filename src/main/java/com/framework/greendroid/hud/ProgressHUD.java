/*
 * Builds and shows a progress dialog in one call. show creates a title-less ProgressHUD and fills
 * it with a padded vertical box holding a spinner and, only for a non-empty message, a white text
 * line. It then applies the cancel settings and returns the dialog already shown, so the caller
 * can dismiss it when the work ends.
 */
package com.framework.greendroid.hud;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A small dialog with a spinning wheel and a message, shown while work runs. */
public class ProgressHUD extends Dialog {

	private ProgressHUD(Context context) {
		super(context);
	}

	public static ProgressHUD show(Context context, CharSequence message, boolean indeterminate,
			boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		ProgressHUD dialog = new ProgressHUD(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 16dp in pixels; e.g. a density of 2 gives 32px of padding and a 16px corner radius.
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setGravity(Gravity.CENTER);
		content.setPadding(pad, pad, pad, pad);
		GradientDrawable background = new GradientDrawable();
		background.setColor(0xCC000000);
		background.setCornerRadius(pad / 2f);
		content.setBackground(background);
		ProgressBar progress = new ProgressBar(context);
		progress.setIndeterminate(indeterminate);
		content.addView(progress);
		if (!TextUtils.isEmpty(message)) {
			TextView text = new TextView(context);
			text.setTextColor(Color.WHITE);
			text.setText(message);
			content.addView(text);
		}
		dialog.setContentView(content);
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);
		// Clears the window's own background so only the rounded box shows.
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.show();
		return dialog;
	}
}
