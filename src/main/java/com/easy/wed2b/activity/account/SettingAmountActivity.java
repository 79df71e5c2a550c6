/*
 * Lets the user edit a deposit amount and save it to the server. initData prefills the field from
 * the launching intent's "amount" extra. The confirm button validates the field and posts it with
 * the session's user id. On success the activity returns the amount to its caller with result code
 * 2001 and closes. Validation and request errors, and the server's success message, are all shown
 * through ErrorHandler.
 */
package com.easy.wed2b.activity.account;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;
import com.easy.wed2b.activity.bean.IllegalArgumentBean;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.framework.net.HttpHandlerCoreListener;
import com.framework.net.HttpTaskCore;
import com.framework.net.TaskCacheType;
import com.framework.net.TaskType;

import unnamed.ApiParams;
import unnamed.ErrorHandler;
import unnamed.UserSession;

public class SettingAmountActivity extends AbstractBaseActivity {

	private TextView btnBack = null;
	private TextView txtTitle = null;
	
	private EditText editAmount = null;
	
	private TextView btnConfirm = null;
	
	@Override
	protected void onUIButtonClick(View v) {
		
		switch (v.getId()) {
		case R.id.activity_setting_amount_btn_confirm:
			try {
				// Validation failures arrive as exceptions, so an empty amount is reported through
				// ErrorHandler instead of being sent.
				isNull();
			} catch (Exception e) {
				ErrorHandler.handleError(SettingAmountActivity.this, e);
			}
			
			break;
		case R.id.navigation_btn_back:
			finish();
			break;
		}
	}

	@Override
	protected void setContentView() {
		
		setContentView(R.layout.activity_setting_amount);
	}

	@Override
	protected void initView() {
		
		btnBack	= (TextView) findViewById(R.id.navigation_btn_back);
		txtTitle = (TextView) findViewById(R.id.navigation_txt_title);
		txtTitle.setText(getString(R.string.text_setting_server_money));
		
		editAmount = (EditText) findViewById(R.id.activity_setting_amount_edit_money);
		
		btnConfirm = (TextView) findViewById(R.id.activity_setting_amount_btn_confirm);
		
		btnConfirm.setOnClickListener(this);
		btnBack.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// getExtras() must be non-null here, so the activity has to be started with at least one
		// extra.
		String amount = getIntent().getExtras().getString("amount");
		editAmount.setText(amount);
	}

	@Override
	protected void dealloc() {
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back closes without calling setResult, so the caller receives the default cancelled
		// result rather than 2001.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	private void isNull() throws Exception {
		
		// Trimmed text is never null, so only the empty check can fire, and whitespace-only input
		// counts as empty.
		final String amount = editAmount.getText().toString().trim();
		
		if (amount == null || amount.equals("")) {
			throw new ServerFailedException("201", "请输入定金金额");
		}
		
		UserSession us = UserSession.getInstance(this);
		
		doRequest(us.getUserId(), amount);
	}
	
	@SuppressWarnings("unchecked")
	private void doRequest(String userId, final String amount) {
		HttpTaskCore task = new HttpTaskCore(new HttpHandlerCoreListener<IllegalArgumentBean>() {

			@Override
			public void onSuccess(IllegalArgumentBean bean) {
				
				handleAmountSaved(bean);
			}

			public void handleAmountSaved(IllegalArgumentBean bean) {
				
				try {
					// callback sets the 2001 result and finishes first. The server message is then
					// shown by passing a code "200" exception to ErrorHandler, the same path used
					// for errors.
					callback(amount);
					throw new ServerFailedException("200", bean.getMessage());
				} catch (Exception e) {
					ErrorHandler.handleError(getBaseContext(), e);
				}
			}

			@Override
			public void onFailure(String error) {
				
				try {
					// Wrapping the failure text with code "201" lets ErrorHandler display it like
					// any other server error.
					throw new ServerFailedException("201", error);
				} catch (Exception e) {
					ErrorHandler.handleError(getBaseContext(), e);
				}
			}
		}, IllegalArgumentBean.class);
		
		task.sendRequest(SettingAmountActivity.this, 
				"https://server.example", 
				"/newtrade/set-earnest-money", 
				ApiParams.getEarnestMoneyParams(userId, amount), TaskType.POST, TaskCacheType.UN_READ_CACHE);
	}
	
	private void callback(String amount) {
		
		Intent data = new Intent();
		data.putExtra("amount", amount);
		
		// The caller checks for 2001, and the new amount travels in the "amount" extra.
		setResult(2001, data);
	
		finish();
	}
}
