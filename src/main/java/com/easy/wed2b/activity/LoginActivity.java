/*
 * Login screen. The confirm button validates the trimmed phone and password, shows a loading
 * indicator and passes both to ImLoginHelper.login. On success the callback hides loading, clears
 * the cached UserSession and UpdateState.loginRequired, opens MainActivity and finishes; on
 * failure the message goes to ErrorHandler. The loginRequired flag is shared with MainActivity and
 * decides which of the two clears exit state when destroyed.
 */
package com.easy.wed2b.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.itf.LoginCallback;
import com.easy.wed2b.activity.view.RegiestMessageDialog;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.framework.greendroid.widget.BounceScroller;

import unnamed.ErrorHandler;
import unnamed.ExitHelper;
import unnamed.ImLoginHelper;
import unnamed.LogTagUtil;
import unnamed.UpdateState;
import unnamed.UserSession;

/**
 * 
 * @ClassName: LoginActivity
 * @Description: 登录
 * 
 */
public class LoginActivity extends AbstractBaseActivity {

	private static final String LOGTAG = LogTagUtil.makeLogTag(LoginActivity.class);

	private TextView btnBack = null;

	private BounceScroller mScroller = null;

	private TextView btnConfim = null;

	private TextView btnForgetPwd = null;

	private TextView btnRegiest = null;

	private EditText editPhoneNumber = null;
	private EditText editPwd = null;

	/**
	 * One helper per screen, so the loading indicator shown in doLogin is the same one hidden by
	 * the callbacks and by dealloc.
	 */
	private ImLoginHelper loginCoreHelper = new ImLoginHelper();

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_login);
	}

	@Override
	protected void initView() {
		btnBack = (TextView) findViewById(R.id.activity_login_back_btn);
		mScroller = (BounceScroller) findViewById(R.id.activity_login_bouncescoller);
		btnConfim = (TextView) findViewById(R.id.activity_login_txt_confim);

		btnForgetPwd = (TextView) findViewById(R.id.activity_login_forget_pwd_btn);
		btnRegiest = (TextView) findViewById(R.id.activity_login_regiest_btn);

		editPhoneNumber = (EditText) findViewById(R.id.activity_login_phone_edit);
		editPwd = (EditText) findViewById(R.id.activity_login_pwd_edit);

		mScroller.setListener(null).enableHeader(true);
		btnConfim.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		btnForgetPwd.setOnClickListener(this);
		btnRegiest.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onUIButtonClick(View v) {
		switch (v.getId()) {

		case R.id.activity_login_back_btn:

			finish();

			break;

		case R.id.activity_login_txt_confim:

			// Validation errors thrown synchronously are caught here and shown through
			// ErrorHandler, so an empty field becomes a message rather than an uncaught exception.
			try {
				doLogin();
			} catch (Exception e) {
				ErrorHandler.handleError(this, e);
			}
			break;

		case R.id.activity_login_regiest_btn:

			showRegiestMessage();
			break;

		case R.id.activity_login_forget_pwd_btn:

			forgetPwd();
			break;

		default:
			break;
		}
	}

	/**
	 * 忘记密码
	 * 
	 * @Title: forgetPwd
	 * @return void 返回类型
	 */
	private void forgetPwd() {
		Intent intent = new Intent(this, VerificationCodeActivity.class);
		startActivity(intent);
	}

	/**
	 * 
	 * @Title: isNull
	 * @Description: 验证电话号码和密码是否空
	 * @return String[] 电话号码和密码
	 * @throws Exception
	 *             电话号码或密码为空
	 */
	private String[] isNull() throws Exception {
		// Whitespace-only input trims to "" and is rejected with code "201". The phone is checked
		// first, so with both fields empty only the phone message appears.
		String tel = editPhoneNumber.getText().toString().trim();
		if (tel == null || tel.equals("")) {
			throw new ServerFailedException("201", "请输入手机号");
		}

		String pwd = editPwd.getText().toString().trim();
		if (pwd == null || pwd.equals("")) {
			throw new ServerFailedException("201", "请输入密码");
		}
		return new String[] { tel, pwd };
	}

	/**
	 * 登陆
	 * 
	 * @Title: doLogin
	 * @return void 返回类型
	 * @throws Exception
	 */
	private void doLogin() throws Exception {

		// Validation runs before the loading indicator is shown, so rejected input never leaves a
		// spinner up.
		String[] param = isNull();

		// 登录
		loginCoreHelper.showLoading(this);
		loginCoreHelper.login(LoginActivity.this, param[0], param[1],
				new LoginCallback() {

					@Override
					public void onSuccess() {
						callBack();
					}

					@Override
					public void onError(String message) {

						// Hides loading, then wraps the message in a ServerFailedException and
						// catches it at once, so the error reaches ErrorHandler in the same form
						// as validation errors.
						try {
							loginCoreHelper.hideLoading();
							throw new ServerFailedException("201", message);

						} catch (ServerFailedException e) {
							ErrorHandler.handleError(getBaseContext(), e);
						}
					}

					@Override
					public void logining() {
					}
				});

	}

	/**
	 * 
	 * @Title: toRedirect
	 * @Description: 跳转页面
	 * @return void 返回类型
	 */
	private void toRedirect() {
		// Clearing this flag keeps this screen's dealloc from clearing exit state when it
		// finishes, leaving that to MainActivity's dealloc.
		UpdateState.loginRequired = false;

		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
	}

	/**
	 * 
	 * @Title: 回调
	 * @return void 返回类型
	 */
	private void callBack() {
		loginCoreHelper.hideLoading();

		// Discards the cached UserSession instance before MainActivity starts.
		UserSession.getInstance(this).clearInstance();

		toRedirect();

		finish();
	}

	/*
	 * 展开注册提示对话框
	 */
	private void showRegiestMessage() {

		RegiestMessageDialog regiestDialog = new RegiestMessageDialog(this,
				new RegiestMessageDialog.OnInputMileageChanged() {
					@Override
					public void onCancel() {

					}

					@Override
					public void onConfim() {

					}
				});
		regiestDialog.show();
	}

	@Override
	protected void dealloc() {
		// Hides any loading left from an unfinished login. If loginRequired is still set, the user
		// left without logging in, so exit state is cleared here.
		loginCoreHelper.hideLoading();
		if (UpdateState.loginRequired) {
			ExitHelper.clearState();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
