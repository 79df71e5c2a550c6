package com.easy.wed2b.activity.view;

import android.content.Context;

import com.easy.wed2b.R;

/**
 * A MessageDialog with a title above the message. Its listener is the inherited
 * MessageDialog.OnInputMileageChanged.
 */
public class MessageTwoBtnDialog extends MessageDialog {

	public MessageTwoBtnDialog(Context context, String title, String message, String confimText,
			String cancelText, OnInputMileageChanged mChanged) {
		super(context, R.layout.dialog_two_btn_message, title, message, confimText, cancelText, mChanged);
	}
}
