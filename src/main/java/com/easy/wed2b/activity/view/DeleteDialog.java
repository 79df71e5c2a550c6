/*
 * Shows a centered confirmation dialog whose message and two button labels come from the
 * constructor, and reports the user's choice to an OnInputMileageChanged callback. Either button
 * closes the dialog and then calls onConfim or onCancel. Touching outside does not close it, but
 * the back key can still cancel it, which reaches listeners added through addListeners and not the
 * callback's onCancel. Cancel and dismiss events reach those listeners because the dialog
 * registers itself as its own listener. The context must be an Activity, since the width is read
 * from its window manager.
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

public class DeleteDialog extends Dialog implements DialogInterface.OnCancelListener,DialogInterface.OnDismissListener{

	private Context mContext;
	private LayoutInflater inflater;
	private WindowManager.LayoutParams lp;
	public interface OnInputMileageChanged {
		public abstract void onConfim();
		public abstract void onCancel();
	}
	/**
	 * Assigned only in the constructor and applied to the views in initView, which runs from
	 * onCreate.
	 */
	private String title;
	private String btnConfim;
	private String btnCancel;
	ArrayList<OnCancelListener> m_arrCancelListeners = new ArrayList<OnCancelListener>();
	ArrayList<OnDismissListener> m_arrDismissListeners = new ArrayList<OnDismissListener>();
	private int percentageH = 4;
	private int percentageW = 8;
	private TextView txtTitle=null;
	private TextView txtConfim=null;
	private TextView txtCancel=null;
	private OnInputMileageChanged onChanged=null;
	
	public DeleteDialog(Context context,String title,String btnConfim,String btnCancel,OnInputMileageChanged onChanged) {
		super(context, R.style.Dialog);
		mContext = context;
		this.onChanged=onChanged;
		this.title=title;
		this.btnConfim=btnConfim;
		this.btnCancel=btnCancel;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.delete_dialog, null);
		setContentView(view);
		lp = getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		lp.dimAmount = 0.6f;
		lp.alpha = 1.0f;
		int windowWidthAndHeight[] =initWithScreenWidthAndHeight(mContext);
		// Width is the screen width less one-eighth, e.g. 720 - 720/8 = 630 pixels on a 720-pixel
		// screen.
		lp.width = windowWidthAndHeight[0] - windowWidthAndHeight[0] / percentageW;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(lp);
		// Outside touches are ignored, so the dialog closes only through a button or the back key.
		setCanceledOnTouchOutside(false);
		setOnDismissListener(this);
		setOnCancelListener(this);
		
		initView(view);
	}
	private void initView(View view){
		txtTitle = (TextView) view.findViewById(R.id.delete_dialog_content);
		txtConfim = (TextView) view.findViewById(R.id.delete_dialog_enter);
		txtCancel = (TextView) view.findViewById(R.id.delete_dialog_cancel);
		
		txtTitle.setText(title);
		txtConfim.setText(btnConfim);
		txtCancel.setText(btnCancel);
		
		txtConfim.setOnClickListener(confimListener);
		txtCancel.setOnClickListener(cancelListener);
	}
	/**
	 * 监听
	 */
	private View.OnClickListener confimListener=new View.OnClickListener() {
		public void onClick(View v) {
			// Closes the dialog if it is still showing, then runs the callback.
			DeleteDialog.this.onDismiss();
			onChanged.onConfim();
		}
	};
	
	private View.OnClickListener cancelListener=new View.OnClickListener() {
		public void onClick(View v) {
			DeleteDialog.this.onDismiss();
			onChanged.onCancel();
		}
	};
	
	private void ondismiss(){}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		// Relays in registration order; a listener added twice runs twice.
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
	public void addListeners(OnCancelListener onCancel,
			OnDismissListener onDismiss) {
		m_arrDismissListeners.add(onDismiss);
		m_arrCancelListeners.add(onCancel);
	}
	public void removeListeners(OnCancelListener onCancel,
			OnDismissListener onDismiss) {
		// ArrayList.remove takes out only the first equal entry from each list.
		m_arrDismissListeners.remove(onDismiss);
		m_arrCancelListeners.remove(onCancel);
	}
	
	private void onDismiss() {
		if (isShowing()) {
			dismiss();
		}
	}
	/**
	 * The cast requires an Activity context; index 0 holds the width and index 1 the height in
	 * pixels.
	 */
	private static int[] initWithScreenWidthAndHeight(Context context) {
		int[] ints = new int[2];
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
		ints[0] = localDisplayMetrics.widthPixels;
		ints[1] = localDisplayMetrics.heightPixels;
		return ints;
	}
}
