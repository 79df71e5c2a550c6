/*
 * Collects a venue's base details in a ten-field form, prefilled from a SiteBaseInfo passed in the
 * "sitebaseinfo" intent extra, and returns the edited object to the caller. initView binds the
 * views and click handlers and attaches the decimal-format watcher to the six size fields.
 * initData then copies the incoming object into those fields, so it relies on initView having run
 * first. The et_xingshi field is filled through a bottom dialog rather than typed. On confirm,
 * isNull checks each field in turn and throws at the first empty one; otherwise it writes the
 * trimmed values back and finishes with result code 201.
 */
package com.easy.wed2b.activity.plods;

import android.content.Intent;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;
import com.easy.wed2b.activity.bean.BusinessTypeInfoBean;
import com.easy.wed2b.activity.bean.SiteBaseInfo;
import com.easy.wed2b.activity.view.BottomSelectBusinessTypeDialog;
import com.easy.wed2b.common.ex.ServerFailedException;

import unnamed.ErrorHandler;

public class InputSiteBaseInfoActivity extends AbstractBaseActivity {

	private TextView btnBack = null;
	private TextView txtTitle = null;
	/**
	 * Holds the object received through the intent. It stays null when no extra was sent, and in
	 * that case isNull creates one on confirm.
	 */
	private SiteBaseInfo siteBaseInfo = null;

	private EditText et_sediao;
	private EditText et_xingshi;
	private EditText et_zongzhuoshu;
	private EditText et_yujizhuoshu;
	private EditText et_changdi_chang;
	private EditText et_changdi_kuan;
	private EditText et_changdi_gao;
	private EditText et_wutai_chang;
	private EditText et_wutai_kuan;
	private EditText et_wutai_gao;
	private TextView tv_enter;
	private RelativeLayout rel_hunlixingshi;

	@Override
	protected void setContentView() {
		this.setContentView(R.layout.activity_input_site_base_info_main);
	}

	@Override
	protected void initView() {
		this.btnBack = (TextView) this.findViewById(R.id.navigation_btn_back);
		this.txtTitle = (TextView) this
				.findViewById(R.id.navigation_txt_title);
		txtTitle.setText("填写场地基础信息");
		rel_hunlixingshi = (RelativeLayout) findViewById(R.id.input_site_base_info_xingshi_rel);
		et_sediao = (EditText) findViewById(R.id.input_site_base_info_sediao_et);
		et_xingshi = (EditText) findViewById(R.id.input_site_base_info_xingshi_et);
		et_zongzhuoshu = (EditText) findViewById(R.id.input_site_base_info_zongzhuoshu_et);
		et_yujizhuoshu = (EditText) findViewById(R.id.input_site_base_info_yujizhuoshu_et);
		et_changdi_chang = (EditText) findViewById(R.id.input_site_base_info_changdichicun_chang_et);
		et_changdi_kuan = (EditText) findViewById(R.id.input_site_base_info_changdichicun_kuan_et);
		et_changdi_gao = (EditText) findViewById(R.id.input_site_base_info_changdichicun_gao_et);
		et_wutai_chang = (EditText) findViewById(R.id.input_site_base_info_wutai_chang_et);
		et_wutai_kuan = (EditText) findViewById(R.id.input_site_base_info_wutai_kuan_et);
		et_wutai_gao = (EditText) findViewById(R.id.input_site_base_info_wutai_gao_et);
		tv_enter = (TextView) findViewById(R.id.activity_input_site_base_info_btn_comfirm);

		this.btnBack.setOnClickListener(this);
		tv_enter.setOnClickListener(this);
		et_xingshi.setOnClickListener(this);
		rel_hunlixingshi.setOnClickListener(this);

		// Only the six size fields get the watcher; the tone, type and table-count fields accept
		// text unchecked.
		setPricePoint(et_changdi_chang);
		setPricePoint(et_changdi_kuan);
		setPricePoint(et_changdi_gao);
		setPricePoint(et_wutai_chang);
		setPricePoint(et_wutai_kuan);
		setPricePoint(et_wutai_gao);
	}

	@Override
	protected void initData() {
		siteBaseInfo = (SiteBaseInfo) getIntent().getSerializableExtra(
				"sitebaseinfo");

		// Without the extra, every field keeps its layout default and siteBaseInfo stays null.
		if (siteBaseInfo != null) {
			et_sediao.setText(siteBaseInfo.getHotelMainTone());

			et_xingshi.setText(siteBaseInfo.getWeddingType());

			et_zongzhuoshu.setText(siteBaseInfo.getMostDesk());

			et_yujizhuoshu.setText(siteBaseInfo.getPreDesk());

			et_changdi_chang.setText(siteBaseInfo.getSiteSizeLong());

			et_changdi_kuan.setText(siteBaseInfo.getSiteSizeWidth());

			et_changdi_gao.setText(siteBaseInfo.getSiteSizeHeight());

			et_wutai_chang.setText(siteBaseInfo.getStageSizeLong());

			et_wutai_kuan.setText(siteBaseInfo.getStageSizeWidth());

			et_wutai_gao.setText(siteBaseInfo.getStageSizeHeight());
		}
	}

	@Override
	protected void onUIButtonClick(View view) {
		switch (view.getId()) {
		case R.id.navigation_btn_back:
			this.finish();
			break;

		// Both the row container and the field itself open the chooser, so a tap anywhere on the
		// row works.
		case R.id.input_site_base_info_xingshi_rel:
		case R.id.input_site_base_info_xingshi_et:
			showWeddingType();
			break;

		case R.id.activity_input_site_base_info_btn_comfirm:
			// A validation failure surfaces as an exception from isNull. Catching it here hands
			// the message to ErrorHandler and leaves the activity open, so the user can correct
			// the field and confirm again.
			try {
				isNull();
			} catch (Exception e) {
				ErrorHandler.handleError(this, e);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Only onChecked acts: it writes the chosen item's name into et_xingshi, which is how that
	 * field becomes non-empty for the check in isNull. Cancelling leaves the previous text in
	 * place.
	 */
	BottomSelectBusinessTypeDialog.OnPopupWindowListener onPopupWindowListener = new BottomSelectBusinessTypeDialog.OnPopupWindowListener() {

		@Override
		public void onCancel() {

		}

		@Override
		public void onItemPlayer(BusinessTypeInfoBean bean) {

		}

		@Override
		public void onChecked(BusinessTypeInfoBean bean) {
			et_xingshi.setText(bean.getName());
		}
	};

	/**
	 * Constructing the dialog is the only call made here and no reference to it is kept; the
	 * selection comes back through onPopupWindowListener.
	 */
	public void showWeddingType() {
		new BottomSelectBusinessTypeDialog(this,
				findViewById(R.id.input_site_base_info_parentid),
				onPopupWindowListener, 3);
	}

	/**
	 * Checks run top to bottom and the first empty field throws, so only one message is reported
	 * per tap. The stage height is checked before the stage width, so a form missing both reports
	 * the height first. Nothing is written to siteBaseInfo until all ten fields pass.
	 */
	private void isNull() throws Exception {
		if (et_sediao.getText() == null
				|| et_sediao.getText().toString().equals("")) {
			throw new ServerFailedException("201", "请填写酒店主色调");
		}
		if (et_xingshi.getText() == null
				|| et_xingshi.getText().toString().equals("")) {
			throw new ServerFailedException("201", "请选择婚礼形式");
		}
		if (et_zongzhuoshu.getText() == null
				|| et_zongzhuoshu.getText().toString().equals("")) {
			throw new ServerFailedException("201", "请填写厅内最多桌数");
		}
		if (et_yujizhuoshu.getText() == null
				|| et_yujizhuoshu.getText().toString().equals("")) {
			throw new ServerFailedException("201", "请填写新人预计桌数");
		}
		if (et_changdi_chang.getText() == null
				|| et_changdi_chang.getText().toString().equals("")) {
			throw new ServerFailedException("201", "请填写场地长度");
		}
		if (et_changdi_kuan.getText() == null
				|| et_changdi_kuan.getText().toString().equals("")) {
			throw new ServerFailedException("201", "请填写场地宽度");
		}
		if (et_changdi_gao.getText() == null
				|| et_changdi_gao.getText().toString().equals("")) {
			throw new ServerFailedException("201", "请填写场地高度");
		}
		if (et_wutai_chang.getText() == null
				|| et_wutai_chang.getText().toString().equals("")) {
			throw new ServerFailedException("201", "请填写舞台长度");
		}

		if (et_wutai_gao.getText() == null
				|| et_wutai_gao.getText().toString().equals("")) {
			throw new ServerFailedException("201", "请填写舞台高度");
		}
		if (et_wutai_kuan.getText() == null
				|| et_wutai_kuan.getText().toString().equals("")) {
			throw new ServerFailedException("201", "请填写舞台宽度");
		}

		// Reusing the received instance means the caller gets back the same object it passed in,
		// updated in place.
		if (siteBaseInfo == null) {
			siteBaseInfo = new SiteBaseInfo();
		}
		siteBaseInfo.setHotelMainTone(et_sediao.getText().toString().trim());
		siteBaseInfo.setWeddingType(et_xingshi.getText().toString().trim());
		siteBaseInfo.setMostDesk(et_zongzhuoshu.getText().toString().trim());
		siteBaseInfo.setPreDesk(et_yujizhuoshu.getText().toString().trim());
		siteBaseInfo.setSiteSizeLong(et_changdi_chang.getText().toString()
				.trim());
		siteBaseInfo
				.setSiteSizeWidth(et_changdi_kuan.getText().toString().trim());
		siteBaseInfo.setSiteSizeHeight(et_changdi_gao.getText().toString()
				.trim());
		siteBaseInfo
				.setStageSizeLong(et_wutai_chang.getText().toString().trim());
		siteBaseInfo
				.setStageSizeWidth(et_wutai_kuan.getText().toString().trim());
		siteBaseInfo
				.setStageSizeHeight(et_wutai_gao.getText().toString().trim());

		// The result travels under the same "sitebaseinfo" key that initData reads, with result
		// code 201 for the caller to match on.
		Intent intent = new Intent();
		intent.putExtra("sitebaseinfo", siteBaseInfo);
		this.setResult(201, intent);
		this.finish();
		return;
	}

	@Override
	protected void dealloc() {

	}

	/**
	 * <p>
	 * 点击EditText外 ，自动隐藏软键盘
	 * </p>
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is inspected, and the event is always passed on to super so the touched
		// view still receives it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * <p>
	 * 获得 点击dispatch的 EditText区域
	 * </p>
	 */
	private boolean isShouldHideInput(View v, MotionEvent event) {
		// The focused view's window position gives its rectangle. For example, an EditText at
		// (100, 200) sized 300×50 spans x 100–400 and y 200–250, so a touch at (150, 220) keeps
		// the keyboard and one at (50, 220) hides it. The bounds are exclusive, so a touch exactly
		// on an edge counts as outside.
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			// 获取输入框当前的location位置
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击区域在EditText内，不隐藏键盘
				return false;
			} else {
				return true;
			}
		}
		// 获得的View非EditText，不处理
		return false;
	}

	/**
	 * <p>
	 * 隐藏输入键盘
	 * </p>
	 */
	private void hideSoftInput(IBinder token) {
		// getWindowToken returns null for a view not attached to a window, and then no hide
		// request is made.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Limits a field to a decimal form with at most two digits after the point and no digit
	 * directly after a leading zero. Each correction calls setText, which re-enters this watcher
	 * with the corrected text. That text already passes every rule, so the re-entry changes
	 * nothing further.
	 */
	public void setPricePoint(final EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 删除“.”后面超过2位后的数据
				if (s.toString().contains(".")) {
					// The digits after the point number length − 1 − index. For "3.14159" that is
					// 7 − 1 − 1 = 5 > 2, so the text is cut to index + 3 = 4 characters, "3.14",
					// and the cursor moves to its end.
					if (s.length() - 1
							- s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 3);
						editText.setText(s);
						editText.setSelection(s.length());
					}
				}
				// 如果"."在起始位置,则起始位置自动补0
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					editText.setText(s);
					editText.setSelection(2);
				}

				// 如果起始位置为0,且第二位跟的不是".",则无法后续输入
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						editText.setText(s.subSequence(0, 1));
						editText.setSelection(1);
						return;
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
}
