/*
 * Collects a venue's engineering figures in seven fields, prefilled from a SiteEngineeringInfo in
 * the "engineeringinfo" intent extra, and returns the edited object to the caller. initView binds
 * the views and attaches the two-decimal watcher to et_dianlan only, whose value is stored through
 * setCableLength. initData then copies the incoming values into the fields, so it relies on
 * initView having run first. Confirm runs isNull, which throws at the first empty field; otherwise
 * it stores the trimmed values and finishes with result code 203.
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
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;
import com.easy.wed2b.activity.bean.SiteEngineeringInfo;
import com.easy.wed2b.common.ex.ServerFailedException;

import unnamed.ErrorHandler;

public class InputSiteEngineeringInfoActivity extends AbstractBaseActivity {

	private TextView btnBack = null;
	private TextView txtTitle = null;
	/**
	 * Null when the activity was opened without the extra; isNull then creates a new instance on
	 * confirm.
	 */
	private SiteEngineeringInfo engineeringInfo = null;
	private EditText et_dianya;
	private EditText et_dianliang;
	private EditText et_yinxiang;
	private EditText et_gonglv;
	private EditText et_touying;
	private EditText et_kaiguan;
	private EditText et_dianlan;
	private TextView tv_enter;

	@Override
	protected void setContentView() {
		this.setContentView(R.layout.activity_input_site_engineering_info_main);
	}

	@Override
	protected void initView() {
		this.btnBack = (TextView) this.findViewById(R.id.navigation_btn_back);
		this.txtTitle = (TextView) this
				.findViewById(R.id.navigation_txt_title);
		txtTitle.setText("填写场地工程部信息");
		et_dianya = (EditText) findViewById(R.id.input_site_engineering_dianya_et);
		et_dianliang = (EditText) findViewById(R.id.input_site_engineering_dianliang_et);
		et_yinxiang = (EditText) findViewById(R.id.input_site_engineering_yinxiang_et);
		et_gonglv = (EditText) findViewById(R.id.input_site_base_info_yujizhuoshu_et);
		et_touying = (EditText) findViewById(R.id.input_site_engineering_touying_et);
		et_kaiguan = (EditText) findViewById(R.id.input_site_engineering_kaiguan_et);
		et_dianlan = (EditText) findViewById(R.id.input_site_engineering_dianlan_et);

		tv_enter = (TextView) findViewById(R.id.activity_input_site_engineering_btn_comfirm);

		this.btnBack.setOnClickListener(this);
		tv_enter.setOnClickListener(this);

		// Only et_dianlan is limited to two decimals; the other six fields accept any text.
		setPricePoint(et_dianlan);
	}

	@Override
	protected void initData() {
		engineeringInfo = (SiteEngineeringInfo) getIntent()
				.getSerializableExtra("engineeringinfo");

		// Without the extra, the fields keep their layout defaults.
		if (engineeringInfo != null) {
			et_dianya.setText(engineeringInfo.getHotelValtage());

			et_dianliang.setText(engineeringInfo.getSiteBearingCapacity());

			et_yinxiang.setText(engineeringInfo.getSoundNumber());

			et_gonglv.setText(engineeringInfo.getAcousticPower());

			et_touying.setText(engineeringInfo.getLumenNumber());

			et_kaiguan.setText(engineeringInfo.getLampControlSwitch());

			et_dianlan.setText(engineeringInfo.getCableLength());
		}
	}

	@Override
	protected void onUIButtonClick(View view) {
		switch (view.getId()) {
		case R.id.navigation_btn_back:
			this.finish();
			break;

		case R.id.activity_input_site_engineering_btn_comfirm:
			// Exceptions from isNull are routed to ErrorHandler and the activity stays open, so
			// the user can fill the missing field and confirm again.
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
	 * Fields are checked in the order shown, and the first empty one throws a
	 * ServerFailedException carrying its message, so one message appears per tap. No value is
	 * written back until all seven fields pass.
	 */
	private void isNull() throws Exception {
		if (et_dianya.getText() == null
				|| et_dianya.getText().toString().equals("")) {
			throw new ServerFailedException("201", "请填写电压");
		}
		if (et_dianliang.getText() == null
				|| et_dianliang.getText().toString().equals("")) {
			throw new ServerFailedException("201", "请填写场地承载电量");
		}
		if (et_yinxiang.getText() == null
				|| et_yinxiang.getText().toString().equals("")) {
			throw new ServerFailedException("201", "请填写音响个数");
		}
		if (et_gonglv.getText() == null
				|| et_gonglv.getText().toString().equals("")) {
			throw new ServerFailedException("201", "请填写音响功率");
		}
		if (et_touying.getText() == null
				|| et_touying.getText().toString().equals("")) {
			throw new ServerFailedException("201", "请填写投影流明数");
		}
		if (et_kaiguan.getText() == null
				|| et_kaiguan.getText().toString().equals("")) {
			throw new ServerFailedException("201", "请填写开关个数");
		}
		if (et_dianlan.getText() == null
				|| et_dianlan.getText().toString().equals("")) {
			throw new ServerFailedException("201", "请填写电缆长度");
		}

		// Updating the received instance returns the caller's own object rather than a new one.
		if (engineeringInfo == null) {
			engineeringInfo = new SiteEngineeringInfo();
		}

		engineeringInfo.setHotelValtage(et_dianya.getText().toString().trim());
		engineeringInfo.setSiteBearingCapacity(et_dianliang.getText()
				.toString().trim());
		engineeringInfo.setSoundNumber(et_yinxiang.getText().toString().trim());
		engineeringInfo.setAcousticPower(et_gonglv.getText().toString().trim());
		engineeringInfo.setLumenNumber(et_touying.getText().toString().trim());
		engineeringInfo.setLampControlSwitch(et_kaiguan.getText().toString()
				.trim());
		engineeringInfo.setCableLength(et_dianlan.getText().toString().trim());

		// The key matches the one initData reads, and result code 203 distinguishes this result
		// for the caller.
		Intent intent = new Intent();
		intent.putExtra("engineeringinfo", engineeringInfo);
		this.setResult(203, intent);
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
		// Only a touch-down is checked, and super always receives the event so normal dispatch
		// continues.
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
		// Returns true only when an EditText has focus and the touch lies outside its window
		// rectangle. A touch exactly on the border counts as outside because the comparisons are
		// strict.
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
		// getWindowToken is null for a detached view, and in that case no hide request is made.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Keeps at most two digits after a point, turns a lone "." into "0.", and stops a digit from
	 * following a leading zero. Each setText re-enters the watcher with text that already
	 * satisfies the rules, so it settles after one extra pass.
	 */
	public void setPricePoint(final EditText editText) {
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 删除“.”后面超过2位后的数据
				if (s.toString().contains(".")) {
					// For "12.345", length 6 minus 1 minus index 2 gives 3 digits after the point,
					// so the text is cut at index 2 + 3 = 5 to "12.34".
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
