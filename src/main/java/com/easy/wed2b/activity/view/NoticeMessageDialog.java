package com.easy.wed2b.activity.view;

import android.content.Context;

import com.easy.wed2b.R;

/**
 * A notice: a message and one button. Its listener is the inherited
 * MessageDialog.OnInputMileageChanged; only onConfim() is called, as the layout has no cancel
 * button.
 */
public class NoticeMessageDialog extends MessageDialog {

	public NoticeMessageDialog(Context context, String message, String btnText, OnInputMileageChanged mChanged) {
		super(context, R.layout.notice_dialog_message, null, message, btnText, null, mChanged);
	}
}
