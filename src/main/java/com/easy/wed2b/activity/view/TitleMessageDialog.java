/*
 * Shows a centered modal dialog with a title, a message and one confirm button, and reports the
 * click to a caller-supplied OnInputMileageChanged. The constructor only stores the texts and the
 * callback. onCreate inflates the layout, sizes the window, ignores taps outside and binds the
 * views. The dialog registers itself as its own dismiss and cancel listener, because Dialog keeps
 * only one listener of each kind. It then forwards each event to every listener added through
 * addListeners.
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

public class TitleMessageDialog extends Dialog implements  android.content.DialogInterface.OnCancelListener,
DialogInterface.OnDismissListener {
	
	
	private Context mContext;
	private LayoutInflater inflater;
	private WindowManager.LayoutParams lp;
	private int percentageH = 4;
	/**
	 * Width divisor: the window loses one eighth of the screen width, so a 1080-pixel-wide screen
	 * gives 1080 - 135 = 945 pixels.
	 */
	private int percentageW = 8;
	private TextView txtTitle = null;
	private TextView txtConfim = null;
	private TextView txtContent = null;
	
	/**
	 * Extra listeners are called in insertion order by onCancel and onDismiss, and a listener
	 * added twice is called once per entry.
	 */
	ArrayList<OnCancelListener> m_arrCancelListeners=new ArrayList<OnCancelListener>();
	ArrayList<OnDismissListener> m_arrDismissListeners=new ArrayList<OnDismissListener>();
	
	private OnInputMileageChanged onChanged = null;
	private String title,btnConfim,content;
	
	public static interface OnInputMileageChanged {
		void onConfim();
		void onCancel();
	}
	
	/**
	 * Closes the window before calling onConfim. onChanged is called without a null check, so the
	 * constructor needs a non-null callback.
	 */
	private android.view.View.OnClickListener confimListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onDismiss();
			onChanged.onConfim();
		}
	};
	private android.view.View.OnClickListener cancelListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			onDismiss();
			onChanged.onCancel();
		}
	};
	
	public TitleMessageDialog(Context context,String title,String content,String btnConfim,OnInputMileageChanged onChanged) {
		super(context, R.style.Dialog);

		this.mContext = context;
		this.onChanged = onChanged;
		this.title = title;
		this.btnConfim = btnConfim;
		this.content = content;
		
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
		View layout = inflater.inflate(R.layout.notice_title_dialog_message, null);
		setContentView(layout);
		
		// The attributes are edited after setContentView and written back with setAttributes so
		// the window picks up gravity, dim and size.
		lp = getWindow().getAttributes();
		lp.gravity = Gravity.CENTER; //设置显示窗口的位置
		lp.dimAmount =0.6f; //背景变暗程度
		lp.alpha = 1.0f;  //透明度
		int[] dims = initWithScreenWidthAndHeight(mContext);
		lp.width=dims[0]-dims[0]/percentageW; //设置窗口的大小 以百分比形式,宽

		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;  //设置窗口大小，高
		getWindow().setAttributes(lp);
		
		// Only taps outside are ignored; the back key still cancels the dialog.
		setCanceledOnTouchOutside(false);//按对话框以外的地方不起作用
		//设置窗口关闭或取消监听事件
		this.setOnDismissListener(this);
		this.setOnCancelListener(this);
		initView(layout);
	}
	
	private void initView(View layout){
		txtTitle = (TextView)layout.findViewById(R.id.dialog_message_title);
		txtContent = (TextView)layout.findViewById(R.id.dialog_message_content);
		txtConfim = (TextView)layout.findViewById(R.id.dialog_message_btn_confim);
		
		txtTitle.setText(title);
		txtContent.setText(content);
		txtConfim.setText(btnConfim);
		
		// The confirm view is the only one given a click listener.
		txtConfim.setOnClickListener(confimListener);
	}
	
	private void ondismiss()
	{
		
	}
	
	/**
	 * Runs for every dismissal, including the one started by the confirm click, and hands this
	 * dialog to each added listener.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		if(m_arrDismissListeners!=null)
		{
			for(int i=0;i<m_arrDismissListeners.size();i++)
			{
				m_arrDismissListeners.get(i).onDismiss(dialog);
			}
		}
		ondismiss();
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		if(this.m_arrCancelListeners!=null)
		{
			for(int i=0;i<m_arrCancelListeners.size();i++)
			{
				m_arrCancelListeners.get(i).onCancel(dialog);
			}
		}
	}
	//设置窗口关闭或取消监听事件
	public void addListeners(OnCancelListener ocl,OnDismissListener odl)
	{
		// Both arguments must be non-null, since the fan-out loops call each entry without a
		// check; adding the same pair twice makes both fire twice.
		m_arrDismissListeners.add(odl);
		m_arrCancelListeners.add(ocl);
	}
	/**
	 * List.remove drops only the first matching entry, so a pair added twice needs two calls.
	 */
	public void removeListeners(OnCancelListener ocl,OnDismissListener odl)
	{
		m_arrDismissListeners.remove(odl);
		m_arrCancelListeners.remove(ocl);
	}
	
	/**
	 * The isShowing check keeps a repeated click from dismissing a dialog that is already closed.
	 */
	private void onDismiss() {
		if (isShowing()) {
			dismiss();
		}
	}

	/**
	 * Casts the context to Activity, so any other Context throws ClassCastException in onCreate;
	 * returns the default display's width then height in pixels.
	 */
	private static int[] initWithScreenWidthAndHeight (Context context)  {  
	    int[] dims = new int[2];  
	    DisplayMetrics dm = new DisplayMetrics(); 
	    ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm); 
	    dims[0] = dm.widthPixels;  
	    dims[1] = dm.heightPixels;  
	    return dims;  	
	}
	
}
