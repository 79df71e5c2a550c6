/*
 * Lets a user set a new password once a phone number has been verified. The number arrives as the
 * "phoneNumber" intent extra. The two password fields are checked for being filled and equal, then
 * the password is posted with that phone to the recovery endpoint. Input errors and server
 * failures are both raised as ServerFailedException and routed to ErrorHandler, so one path shows
 * every message. On a server success, this screen and the verification screen held in
 * ActivityStack are both closed.
 */
package com.easy.wed2b.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.IllegalArgumentBean;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.framework.net.HttpHandlerCoreListener;
import com.framework.net.HttpTaskCore;
import com.framework.net.TaskCacheType;
import com.framework.net.TaskType;

import unnamed.ActivityStack;
import unnamed.ApiParams;
import unnamed.ErrorHandler;
import unnamed.LogUtil;
import unnamed.Logger;
import unnamed.ViewUtil;

public class ModifyPwdActivity extends AbstractBaseActivity{
	private static final String LOGTAG = LogUtil.makeLogTag(ModifyPwdActivity.class);
	private TextView txtTitle = null;
	private TextView btnBack = null;
	private EditText editFirstPwd = null;
	private EditText editSecondPwd = null;
	private TextView  btnConfim = null;
	/**
	 * Phone number from the launching intent; it stays null when the extra is absent and is then
	 * passed as-is into the request parameters.
	 */
	private String phone = null;
	@Override
	protected void setContentView() {
		this.setContentView(R.layout.activity_modify_pwd);		
	}

	@Override
	protected void initView() {
		this.txtTitle = (TextView)this.findViewById(R.id.navigation_txt_title);
		this.btnBack = (TextView)this.findViewById(R.id.navigation_btn_back);
		this.editFirstPwd = (EditText)this.findViewById(R.id.activity_modify_pwd_new_1_edit);
		this.editSecondPwd = (EditText)this.findViewById(R.id.activity_modify_pwd_new_2_edit);
		this.btnConfim = (TextView)this.findViewById(R.id.activity_modify_pwd_btn_confim);
		this.editFirstPwd.setHint(ViewUtil.formatHint(this, this.getString(R.string.text_login_input_new_pwd_hint)));
		this.editSecondPwd.setHint(ViewUtil.formatHint(this, this.getString(R.string.text_login_input_agin_pwd_hint)));
		this.btnBack.setOnClickListener(this);
		this.btnConfim.setOnClickListener(this);
		this.txtTitle.setText(this.getString(R.string.text_login_forget_pwd));		
	}

	@Override
	protected void initData() {
		Bundle bundle = this.getIntent().getExtras();
		// The extra is read only when present, so a launch without it leaves phone null instead of
		// failing here.
		if(null!=bundle &&bundle.containsKey("phoneNumber")){
		   this.phone = bundle.getString("phoneNumber");	
		}
	}

	@Override
	protected void onUIButtonClick(final View v) {
		switch (v.getId()) {
		      case R.id.activity_modify_pwd_btn_confim:
				   // Validation failures thrown by confim() are caught here and shown through
				   // ErrorHandler instead of escaping the click handler.
				   try{
					this.confim();
				   }catch(Exception e){
					   ErrorHandler.handleError(this, e);
				   }
			       break;
		      case R.id.navigation_btn_back:
		    	   ModifyPwdActivity.this.finish();
		           break;
		      default:
		           break;
		}
	}
	
	/**
	 * Validation runs first, so no request is sent unless both fields hold the same non-empty
	 * text.
	 */
	private void confim()throws Exception{
		String password = this.isForgetNull();
		this.doRequestRecoveryPassword(this.phone,password);
	}
	
	
	private void clearEditPwd(){
		this.editFirstPwd.setText("");
		this.editSecondPwd.setText("");
	}

	@Override
	protected void dealloc() {
		
	}
	
	/**
	 * Returns the trimmed first password once both fields are non-empty and equal; for example
	 * "abc " and "abc" pass because trimming makes them equal. A mismatch clears both fields
	 * before throwing, so the user re-enters both, while an empty field leaves the other text
	 * untouched.
	 */
	private String isForgetNull()throws Exception{
		String first = this.editFirstPwd.getText().toString().trim();
		if(null == first || first.equals("")){
			throw new ServerFailedException("201","新密码不能为空");
		}
		String second = this.editSecondPwd.getText().toString().trim();
		if(null == second || second.equals("")){
			throw new ServerFailedException("201","确认密码不能为空");
		}
		if(!first.equals(second)){
			this.clearEditPwd();
			throw new ServerFailedException("201","两次密码输入不一致，请重新输入！");
		}else{
		   return first;	
		}
	}
	
	private void doRequestRecoveryPassword(final String phone,final String password){
		HttpTaskCore<IllegalArgumentBean> requester = new HttpTaskCore<IllegalArgumentBean>(new HttpHandlerCoreListener() {
			@Override
			public void onSuccess(final Object result) {
				IllegalArgumentBean bean = (IllegalArgumentBean) result;
				handleRecoveryResponse(bean);
			}

			@Override
			public void onFailure(final String message) {
				// The failure text is wrapped in a ServerFailedException so that it reaches
				// ErrorHandler the same way validation errors do.
				try {
					throw new ServerFailedException("201",message);
				} catch (Exception e) {
					ErrorHandler.handleError(ModifyPwdActivity.this, e);
				}
	
			}
			
			public void handleRecoveryResponse(final IllegalArgumentBean bean){
		           Logger.debug(LOGTAG,"responseEntity:" + bean );
		           try{
					  // callback() runs before the message is raised, so both screens are already
					  // finishing when the server message is shown.
					  ModifyPwdActivity.this.callback();
					  // the server message is shown through the error handler
					  throw new ServerFailedException("200",bean.getMessage());
		           }catch(Exception e){
		        	   ErrorHandler.handleError(ModifyPwdActivity.this, e);
		           }
			}

		}, IllegalArgumentBean.class);

		// Sent as a POST with phone and password packed by ApiParams; the listener above receives
		// the response parsed as IllegalArgumentBean.
		requester.sendRequest(this, "http://app.bridal.example", "/member/recoveryPassword",
				ApiParams.getResetPasswordParams(phone,password), TaskType.POST, TaskCacheType.UN_READ_CACHE);
	}
	
	
	/**
	 * Finishes this screen and, through ActivityStack, the VerificationCodeActivity that started
	 * it, so neither recovery screen stays open.
	 */
	private void callback(){
		    this.finish();
		    ActivityStack.getInstance().finishActivity(VerificationCodeActivity.class.getName());
     }
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes only this screen and consumes the key, leaving the verification screen open
		// underneath.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ModifyPwdActivity.this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
