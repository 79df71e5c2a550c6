package com.easy.wed2b.activity.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.easy.wed2b.R;

/**
 * Message dialog with a confirm and a cancel button. A button closes the dialog, then calls the
 * listener. MessageTwoBtnDialog (with a title) and NoticeMessageDialog (one button) are built on
 * it and share its OnInputMileageChanged.
 */
public class MessageDialog extends Dialog {

	private int layoutId;
	private String title;
	private String message;
	private String confimText;
	private String cancelText;
	private OnInputMileageChanged onChanged;

	public MessageDialog(Context context, String message, String confimText, String cancelText,
			OnInputMileageChanged mChanged) {
		this(context, R.layout.dialog_message, null, message, confimText, cancelText, mChanged);
	}

	protected MessageDialog(Context context, int layoutId, String title, String message,
			String confimText, String cancelText, OnInputMileageChanged mChanged) {
		super(context, R.style.Dialog);
		this.layoutId = layoutId;
		this.title = title;
		this.message = message;
		this.confimText = confimText;
		this.cancelText = cancelText;
		this.onChanged = mChanged;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutId);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		lp.dimAmount = 0.6f;
		int width = getContext().getResources().getDisplayMetrics().widthPixels;
		lp.width = width - width / 8;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(lp);
		setCanceledOnTouchOutside(false);

		setText(R.id.dialog_message_title, title);
		setText(R.id.dialog_message_content, message);
		TextView txtConfim = setText(R.id.dialog_message_btn_confim, confimText);
		TextView txtCancel = setText(R.id.dialog_message_btn_cancel, cancelText);
		txtConfim.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				onChanged.onConfim();
			}
		});
		if (txtCancel != null) {
			txtCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
					onChanged.onCancel();
				}
			});
		}
	}

	/** Sets the text of a view the layout holds; returns the view, or null when it has none. */
	private TextView setText(int id, String text) {
		TextView view = (TextView) findViewById(id);
		if (view != null) {
			view.setText(text);
		}
		return view;
	}

	public static interface OnInputMileageChanged {

		void onConfim();

		void onCancel();
	}
}
