/*
 * Shows a change log in a centred, dimmed dialog with two buttons whose labels the caller gives. A
 * tap on either button only calls the listener, so the dialog stays open until the caller closes
 * it, for instance through onDismiss(). Touches outside the window do not close it.
 */
package com.easy.wed2b.bdpush;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.easy.wed2b.R;

/**
 * 新版本提示对话框: shows the change log with an update button and a cancel button.
 */
public class UpdateMessageDialog extends Dialog {

    private String changeLog;
    private String leftBtnText;
    private String rightBtnText;
    private OnInputMileageChanged onChanged;

    public UpdateMessageDialog(Context context, String changeLog, String leftBtnText, String rightBtnText, int type,
            OnInputMileageChanged mChanged) {
        super(context, R.style.Dialog);
        this.changeLog = changeLog;
        this.leftBtnText = leftBtnText;
        this.rightBtnText = rightBtnText;
        this.onChanged = mChanged;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_message);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        // dimAmount runs from 0, which leaves the screen behind as it is, to 1, which makes it
        // fully black.
        lp.dimAmount = 0.6f;
        getWindow().setAttributes(lp);
        // The back key can still cancel the dialog, and then neither listener method runs.
        setCanceledOnTouchOutside(false);

        ((TextView) findViewById(R.id.update_message_text)).setText(changeLog);
        TextView txtConfim = (TextView) findViewById(R.id.dialog_message_btn_confim);
        TextView txtCancel = (TextView) findViewById(R.id.dialog_message_btn_cancel);
        // The left text labels the confirm button and the right text labels the cancel button.
        txtConfim.setText(leftBtnText);
        txtCancel.setText(rightBtnText);
        txtConfim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChanged.onConfim();
            }
        });
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChanged.onCancel();
            }
        });
    }

    /**
     * Closes the dialog when it is showing.
     */
    public void onDismiss() {
        // The check makes repeated calls do nothing once the dialog is closed.
        if (isShowing()) {
            dismiss();
        }
    }

    public static interface OnInputMileageChanged {

        void onConfim();

        void onCancel();
    }
}
