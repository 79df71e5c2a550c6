/*
 * A full-screen dialog with confirm and cancel buttons that closes itself and then reports the tap
 * to an OnInputMileageChanged callback. onCreate registers the dialog as its own dismiss and
 * cancel listener, and those events are passed on to the observers added through addListeners.
 * Calling setOnDismissListener from outside would replace that forwarding.
 */
package com.easy.wed2b.activity.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.easy.wed2b.R;

import java.util.ArrayList;

public class RegiestMessageDialog extends Dialog implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    private int percentageH = 4;
    private int percentageW = 8;

    private Context mContext;
    private WindowManager.LayoutParams lp;
    private LayoutInflater inflater;

    private TextView txtConfim = null;
    private TextView txtCancel = null;

    /**
     * addListeners appends to both lists, duplicates included; removeListeners drops the first
     * matching entry from each.
     */
    ArrayList<OnCancelListener> m_arrCancelListeners = new ArrayList<OnCancelListener>();
    ArrayList<OnDismissListener> m_arrDismissListeners = new ArrayList<OnDismissListener>();

    private OnInputMileageChanged onChanged = null;

    public RegiestMessageDialog(Context context, OnInputMileageChanged mChanged) {
        // context must be an Activity, because onCreate casts it to reach the window manager.
        super(context, R.style.Dialog);
        this.mContext = context;
        this.onChanged = mChanged;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.dialog_regiest_message,
                null);
        setContentView(dialogView);

        lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.6f;
        lp.alpha = 1.0f;
        initWithScreenWidthAndHeight(mContext);
        // -1 is MATCH_PARENT, so the dialog window fills the screen both ways.
        lp.width = -1;
        lp.height = -1;
        getWindow().setAttributes(lp);
        // Outside taps do nothing, so only the buttons or the back key close the dialog.
        setCanceledOnTouchOutside(false);
        setOnDismissListener(this);
        setOnCancelListener(this);
        initView(dialogView);
    }

    private void initView(View baseView) {

        txtConfim = (TextView) baseView.findViewById(R.id.dialog_message_btn_confim);
        txtCancel = (TextView) baseView.findViewById(R.id.dialog_message_btn_cancel);

        txtConfim.setOnClickListener(confimListener);
        txtCancel.setOnClickListener(cancelListener);
    }

    private void ondismiss() {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (m_arrDismissListeners != null) {
            for (int i = 0; i < m_arrDismissListeners.size(); i++) {
                m_arrDismissListeners.get(i).onDismiss(dialog);
            }
        }
        ondismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (m_arrCancelListeners != null) {
            for (int i = 0; i < m_arrCancelListeners.size(); i++) {
                m_arrCancelListeners.get(i).onCancel(dialog);
            }
        }
    }

    public void addListeners(OnCancelListener mOnCancelListener2, OnDismissListener mOnDismissListener2) {
        m_arrDismissListeners.add(mOnDismissListener2);
        m_arrCancelListeners.add(mOnCancelListener2);
    }

    public void removeListeners(OnCancelListener mOnCancelListener2, OnDismissListener mOnDismissListener2) {
        m_arrDismissListeners.remove(mOnDismissListener2);
        m_arrCancelListeners.remove(mOnCancelListener2);
    }

    private View.OnClickListener confimListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Closes the dialog, then tells the callback; onChanged is used unchecked, so it must
            // be non-null.
            onDismiss();
            onChanged.onConfim();
        }
    };

    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onDismiss();
            onChanged.onCancel();
        }
    };

    private void onDismiss() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Reads the display size in pixels through the Activity's window manager; the cast throws
     * ClassCastException when context is not an Activity.
     */
    private static int[] initWithScreenWidthAndHeight(Context context) {
        int[] wh = new int[2];
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        wh[0] = dm.widthPixels;
        wh[1] = dm.heightPixels;
        return wh;
    }

    public static interface OnInputMileageChanged {

        void onConfim();

        void onCancel();

    }
}
