package com.easy.wed2b.activity.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.easy.wed2b.R;

/**
 * Message dialog with a text box: confirm closes it and hands the typed text to the listener,
 * cancel closes it. Used for the vendor's response to a demand and for the reason to close one.
 */
public class InputBusinessDemandDialog extends Dialog {

	private String message;
	private String confimText;
	private String cancelText;
	private String hint;
	private OnInputMileageChanged onChanged;

	/**
	 * @param closeReason true where the text is the reason for closing a demand, false for a
	 *            response; the callers' code shows no other difference, so the dialog looks and
	 *            acts the same either way
	 */
	public InputBusinessDemandDialog(Context context, String message, String confimText, String cancelText,
			OnInputMileageChanged mChanged, boolean closeReason, String hint) {
		super(context, R.style.Dialog);
		this.message = message;
		this.confimText = confimText;
		this.cancelText = cancelText;
		this.onChanged = mChanged;
		this.hint = hint;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_input_business_demand);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		lp.dimAmount = 0.6f;
		int width = getContext().getResources().getDisplayMetrics().widthPixels;
		lp.width = width - width / 8;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(lp);
		setCanceledOnTouchOutside(false);

		((TextView) findViewById(R.id.dialog_message_content)).setText(message);
		final EditText editInput = (EditText) findViewById(R.id.dialog_message_edit);
		editInput.setHint(hint);
		TextView txtConfim = (TextView) findViewById(R.id.dialog_message_btn_confim);
		TextView txtCancel = (TextView) findViewById(R.id.dialog_message_btn_cancel);
		txtConfim.setText(confimText);
		txtCancel.setText(cancelText);
		txtConfim.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				onChanged.onConfim(editInput.getText().toString());
			}
		});
		txtCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				onChanged.onCancel();
			}
		});
	}

	public static interface OnInputMileageChanged {

		void onConfim(String input);

		void onCancel();
	}
}
