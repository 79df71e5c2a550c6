/*
 * Drives the first step of password recovery by phone. The user enters a phone number, requests an
 * SMS code, and submits number plus code for checking; on success ModifyPwdActivity is started
 * with the number. An incoming SMS picked up by CurrorReadVerifyCode is delivered to onMessage and
 * written into the code field. A 60-second CountDownTimer, built once in initView, switches the
 * ViewAnimator to its countdown child while a code is pending and back when it ends, when the send
 * fails, or on teardown. The SMS listener is registered in setContentView and unregistered in
 * dealloc, so the two must stay paired.
 */
package com.easy.wed2b.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.IllegalArgumentBean;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.framework.greendroid.widget.BounceScroller;
import com.framework.net.HttpHandlerCoreListener;
import com.framework.net.HttpTaskCore;
import com.framework.net.LoadingType;
import com.framework.net.TaskCacheType;
import com.framework.net.TaskType;
import com.framework.util.CurrorReadVerifyCode;

import unnamed.ApiParams;
import unnamed.ErrorHandler;
import unnamed.LogUtil;
import unnamed.Logger;
import unnamed.ViewUtil;

/**
 * 通过手机找回密码
 */
public class VerificationCodeActivity extends AbstractBaseActivity implements CurrorReadVerifyCode.OnMessageLoader {

	private static final String LOGTAG = LogUtil.makeLogTag(VerificationCodeActivity.class);

	private TextView txtTitle = null;
	private TextView txtBack = null;
	private TextView btnMsgCode = null;
	private TextView btnNext = null;
	private EditText editPhoneNumber = null;
	private EditText editMsgCode = null;
	/**
	 * Request type sent with the code request; doRequestMessageCode sets it to "findPass" before
	 * each send.
	 */
	private String messageType = null;

	private ViewAnimator mViewAnimator = null;
	private TextView txtMills = null;
	private CurrorReadVerifyCode verifyCode = null;

	private CountDownTimer timer = null;
	/**
	 * Countdown length in seconds; initTestTime multiplies it by 1000, so 60 gives a 60000 ms
	 * timer that ticks every 1000 ms.
	 */
	private long mills = 60;

	@Override
	protected void setContentView() {
		this.setContentView(R.layout.activity_verification);
		// 注册短信监听
		verifyCode = new CurrorReadVerifyCode("喜事网", this);
		// 开始执行
		verifyCode.register(this);
	}

	@Override
	protected void initView() {
		txtTitle = (TextView) this.findViewById(R.id.navigation_txt_title);
		txtBack = (TextView) this.findViewById(R.id.navigation_btn_back);
		editPhoneNumber = (EditText) this.findViewById(R.id.activity_regiest_phone_edit);
		editMsgCode = (EditText) this.findViewById(R.id.activity_regiest_input_msgcode_edit);
		txtMills = (TextView) this.findViewById(R.id.activity_regiest_text_mills);
		btnMsgCode = (TextView) this.findViewById(R.id.activity_regiest_btn_msgcode);
		btnNext = (TextView) this.findViewById(R.id.activity_regiest_txt_nextstep);
		mViewAnimator = (ViewAnimator) this.findViewById(R.id.activity_verification_viewanimator);

		editPhoneNumber.setHint(ViewUtil.formatHint(this, this.getString(R.string.text_login_input_user_hint)));
		editMsgCode.setHint(ViewUtil.formatHint(this, this.getString(R.string.text_login_input_msgcode_hint)));
		BounceScroller mBounceScroller = (BounceScroller) this.findViewById(R.id.activity_regiest_bouncescoller);
		mBounceScroller.enableHeader(true);
		txtBack.setOnClickListener(this);
		btnMsgCode.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		txtTitle.setText(this.getString(R.string.text_login_forget_pwd));
		// The timer is built once here and reused by every start() call, so start() must not run
		// before this line or timer would still be null.
		initTestTime(mills);

	}

	private void initTestTime(final long times) {
		timer = new CountDownTimer(times * 1000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				Logger.debug(LOGTAG, "millisUntilFinished:" + millisUntilFinished / 1000);
				// Whole seconds left, rounded down by integer division: 59500 ms shows as 59 in
				// the retry label.
				long mills = millisUntilFinished / 1000;
				txtMills.setText(mills + "秒后重试");
			}

			@Override
			public void onFinish() {
				VerificationCodeActivity.this.stop();
			}
		};
	}

	/**
	 * Shows child 1 of the ViewAnimator while the countdown runs; stop() returns to child 0.
	 */
	private void start() {
		mViewAnimator.setDisplayedChild(1);
		timer.start();
	}

	/**
	 * Reached from onFinish, from a failed code request and from dealloc; the null check covers a
	 * call before initView has built the timer.
	 */
	private void stop() {
		mViewAnimator.setDisplayedChild(0);
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void onUIButtonClick(final View v) {
		switch (v.getId()) {
		case R.id.navigation_btn_back:
			VerificationCodeActivity.this.finish();
			break;
		case R.id.activity_regiest_btn_msgcode:
			try {
				this.doRequestMessageCode();
			} catch (Exception e) {
				ErrorHandler.handleError(this, e);
			}
			break;
		case R.id.activity_regiest_txt_nextstep:
			try {
				this.nextStep();
			} catch (Exception e) {
				ErrorHandler.handleError(this, e);
			}
			break;
		default:
			break;
		}
	}

	private void forgetPwd(final String phoneNumber) {
		Intent intent = new Intent(this, ModifyPwdActivity.class);
		intent.putExtra("phoneNumber", phoneNumber);
		startActivity(intent);
	}

	/**
	 * Returns {phone, code}, both trimmed and non-empty; the IllegalArgumentException text is the
	 * prompt that the click handler's catch passes to ErrorHandler.
	 */
	private String[] isNull() throws Exception {
		String phone = editPhoneNumber.getText().toString().trim();
		if (phone == null || phone.equals("")) {
			throw new IllegalArgumentException("请输入手机号！");
		}
		String message = editMsgCode.getText().toString().trim();
		if (message == null || message.equals("")) {
			throw new IllegalArgumentException("请输入验证码！");
		}
		return new String[] { phone, message };
	}

	/**
	 * Starts the countdown as a side effect once the phone is non-empty, so the retry timer begins
	 * before the request is even sent.
	 */
	private String isPhoneNull() throws Exception {
		String phone = editPhoneNumber.getText().toString().trim();
		if (phone == null || phone.equals("")) {
			throw new IllegalArgumentException("请输入手机号！");
		}
		this.start();
		return phone;
	}

	private void nextStep() throws Exception {
		String[] strs = this.isNull();
		this.doRequestNextSetp(strs[0], strs[1]);
	}

	private void doRequestMessageCode() throws Exception {
		final String phone = this.isPhoneNull();
		messageType = "findPass";
		this.doRequestCode(phone, messageType);
	}

	private void doRequestCode(final String phone, final String messageType) {

		HttpTaskCore<IllegalArgumentBean> requester = new HttpTaskCore<IllegalArgumentBean>(new HttpHandlerCoreListener() {
			@Override
			public void onSuccess(final Object result) {
				IllegalArgumentBean bean = (IllegalArgumentBean) result;
				logCodeResponse(bean);
			}

			@Override
			public void onFailure(final String message) {
				try {
					// Stopping first puts the view back to child 0 at once, so the user can ask
					// for a new code without waiting out the countdown.
					VerificationCodeActivity.this.stop();
					throw new ServerFailedException("201", message);
				} catch (Exception e) {
					ErrorHandler.handleError(VerificationCodeActivity.this, e);
				}

			}

			// A successful send only logs; the countdown started in isPhoneNull keeps running
			// until it finishes.
			public void logCodeResponse(final IllegalArgumentBean bean) {
				Logger.debug(LOGTAG, "responseEntity:" + bean);
			}

		}, IllegalArgumentBean.class);
		requester.setLoadingType(LoadingType.UNSHOW);

		requester.sendRequest(this, "http://app.bridal.example", "/member/sendCode",
				ApiParams.getPhoneTypeParams(phone, messageType), TaskType.POST,TaskCacheType.UN_READ_CACHE);
	}

	private void setEmpty() {
		this.editMsgCode.setText("");
	}

	private void doRequestNextSetp(final String phone, final String code) {

		HttpTaskCore<IllegalArgumentBean> requester = new HttpTaskCore<IllegalArgumentBean>(new HttpHandlerCoreListener() {

			@Override
			public void onSuccess(final Object result) {
				IllegalArgumentBean bean = (IllegalArgumentBean) result;
				handleCodeChecked(bean);
			}

			@Override
			public void onFailure(final String message) {
				try {
					// A rejected code clears only the code field, keeping the phone number for the
					// next attempt.
					VerificationCodeActivity.this.setEmpty();
					throw new ServerFailedException("201", message);
				} catch (Exception e) {
					ErrorHandler.handleError(VerificationCodeActivity.this, e);
				}

			}

			public void handleCodeChecked(final IllegalArgumentBean bean) {
				try {
					// The phone captured when the request was made is passed on, not the current
					// field text, so edits made after submitting do not change the number given to
					// ModifyPwdActivity.
					VerificationCodeActivity.this.forgetPwd(phone);
					Logger.debug(LOGTAG, "responseEntity:" + bean.getMessage());
				} catch (Exception e) {
					ErrorHandler.handleError(VerificationCodeActivity.this, e);
				}
			}

		}, IllegalArgumentBean.class);

		requester.sendRequest(this, "http://app.bridal.example", "/member/checkCode", ApiParams.getPhoneCodeParams(phone, code),
				TaskType.POST, TaskCacheType.UN_READ_CACHE);
	}

	@Override
	protected void dealloc() {
		// Unregisters the SMS listener registered in setContentView, then cancels the timer and
		// resets the view.
		verifyCode.unregister(this);
		this.stop();
	}

	@Override
	public void onMessage(final String code) {
		Logger.info(LOGTAG, "code:" + code);
		this.editMsgCode.setText(code);
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Back finishes the screen and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			VerificationCodeActivity.this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
