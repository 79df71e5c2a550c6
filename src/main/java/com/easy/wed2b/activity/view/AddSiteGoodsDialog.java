/*
 * Shows a centered input dialog for a new goods name, with a live length counter, and passes the
 * trimmed name to an AddListener when the user confirms. If a list was supplied through
 * setHasData, a name equal to an existing item's name is refused with a toast and the dialog stays
 * open. The dialog registers itself as its own cancel and dismiss listener and relays those events
 * to every listener added through addListeners. The window width comes from the screen width of
 * the hosting Activity, so the context must be an Activity.
 */
package com.easy.wed2b.activity.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.SiteGoodsBean;

import java.util.ArrayList;
import java.util.List;

public class AddSiteGoodsDialog extends Dialog implements DialogInterface.OnCancelListener,DialogInterface.OnDismissListener{

	private Context mContext;
	private LayoutInflater inflater;
	private WindowManager.LayoutParams lp;
	/**
	 * Existing goods, used only for the duplicate-name check on confirm; while it is null the
	 * check is skipped and any name is accepted.
	 */
	private List<SiteGoodsBean> list;
	public interface AddListener {
		public abstract void add(String name);
	}
	/**
	 * Relay targets for cancel and dismiss events, called in the order they were added; adding the
	 * same listener twice makes it run twice.
	 */
	ArrayList<OnCancelListener> m_arrCancelListeners = new ArrayList<OnCancelListener>();
	ArrayList<OnDismissListener> m_arrDismissListeners = new ArrayList<OnDismissListener>();
	private int percentageH = 4;
	private int percentageW = 8;
	private TextView txtNum=null;
	private Button txtConfim=null;
	private EditText et_value=null;
	private AddListener addListener=null;
	// 最大可输入的字符
	private int maxNum = 7;
	
	public AddSiteGoodsDialog(Context context,AddListener addListener) {
		super(context, R.style.Dialog);
		mContext = context;
		this.addListener=addListener;
	}
	public void setHasData(List<SiteGoodsBean> data){
		this.list=data;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.add_site_goods_dialog, null);
		setContentView(view);
		lp = getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		lp.dimAmount = 0.6f;
		lp.alpha = 1.0f;
		int windowWidthAndHeight[] = AddSiteGoodsDialog.initWithScreenWidthAndHeight(mContext);
		// The dialog takes the screen width less one-eighth of it, e.g. 1080 - 1080/8 = 945 pixels
		// on a 1080-pixel screen; the height follows the content.
		lp.width = windowWidthAndHeight[0] - windowWidthAndHeight[0] / percentageW;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setAttributes(lp);
		setCanceledOnTouchOutside(true);
		// A Dialog holds only one dismiss listener and one cancel listener, so the dialog installs
		// itself here and fans out to its own lists; calling these setters again from outside
		// would replace the relay.
		setOnDismissListener(this);
		setOnCancelListener(this);
		initView(view);
	}
	private void initView(View view){
		txtNum = (TextView) view.findViewById(R.id.add_site_goods_tv);
		et_value=(EditText)view.findViewById(R.id.add_site_goods_et);
		txtConfim=(Button)view.findViewById(R.id.add_site_goods_enter);
		txtConfim.setOnClickListener(confimListener);
		et_value.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Shows the current length against maxNum, e.g. "3/7" after three characters; in
				// this class maxNum appears only in this text.
				txtNum.setText(s.length() + "/" + maxNum);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {}
		});
	}
	/**
	 * 监听
	 */
	private View.OnClickListener confimListener=new View.OnClickListener() {
		public void onClick(View v) {
			if(list!=null){
				boolean isExist=false;
				for(int i =0;i<list.size();i++){
					// The comparison uses the trimmed input and is exact and case-sensitive, so "
					// Tea " matches an item named "Tea" but "tea" does not.
					if(et_value.getText().toString().trim().equals(list.get(i).getName())){
						isExist=true;
						break;
					}
				}
				if(isExist){
					// A duration of 0 is Toast.LENGTH_SHORT.
					Toast.makeText(mContext, "物品名称已存在", 0).show();
					return;
				}
			}
			// Closes the dialog first, only if it is still showing, and then reports the trimmed
			// name.
			AddSiteGoodsDialog.this.onDismiss();
			addListener.add(et_value.getText().toString().trim());
		}
	};
	private void ondismiss(){}
	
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
	public void addListeners(OnCancelListener onCancel,
			OnDismissListener onDismiss) {
		// Both lists are appended to; removeListeners takes out only the first matching entry from
		// each.
		m_arrDismissListeners.add(onDismiss);
		m_arrCancelListeners.add(onCancel);
	}
	public void removeListeners(OnCancelListener onCancel,
			OnDismissListener onDismiss) {
		m_arrDismissListeners.remove(onDismiss);
		m_arrCancelListeners.remove(onCancel);
	}
	
	private void onDismiss() {
		if (isShowing()) {
			dismiss();
		}
	}
	/**
	 * Reads the pixel size of the default display; the cast throws ClassCastException when the
	 * context is not an Activity. Index 0 holds the width and index 1 the height.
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
