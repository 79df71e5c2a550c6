/*
 * Collects the payee's bank details, the login password and an SMS code, and posts them as a cash
 * withdrawal request. The payee fields are prefilled from the launching intent. The captcha button
 * requests a code for the session's phone and starts a 60-second countdown that locks the button.
 * A registered CurrorReadVerifyCode can write a received code into the captcha field through
 * onMessage. Submit is toggled by the captcha field's text; it validates every field, strips and
 * Luhn-checks the card number, and sends the request, and success shows a dialog whose confirm
 * returns result 1 and closes.
 */
package com.easy.wed2b.activity.account;

import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;
import com.easy.wed2b.activity.bean.IllegalArgumentBean;
import com.easy.wed2b.activity.view.TitleMessageDialog;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.framework.net.HttpHandlerCoreListener;
import com.framework.net.HttpTaskCore;
import com.framework.net.LoadingType;
import com.framework.net.TaskCacheType;
import com.framework.net.TaskType;
import com.framework.util.CurrorReadVerifyCode;

import unnamed.ApiParams;
import unnamed.ErrorHandler;
import unnamed.LogTagUtil;
import unnamed.UserSession;

public class WithdrawActivity extends AbstractBaseActivity implements CurrorReadVerifyCode.OnMessageLoader {

	private final String TAG = LogTagUtil.getTag(WithdrawActivity.class);
	
	private TextView btnBack = null;
	private TextView txtTitle = null;
	

	private CurrorReadVerifyCode verifyCode = null;
	private TextView tv_amount, tv_captcha, tv_enter;
	private EditText et_username, et_num, et_kaihuhang, et_pw, et_captcha;
	private CountDownTimer timer = null;
	/**
	 * Countdown length in seconds; initTestTime multiplies it by 1000 for CountDownTimer.
	 */
	private long mills = 60;
	private String messageType = "applyCashing";
	private TitleMessageDialog titleMessageDialog;

	public final String ACTION_FILTER_RECEIVER_MESSAGE = "示例平台";
	
	private String accountName = "";
	private String bankName = "";
	private String bankAccount = "";
	


	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_withdraw_main);
		
		// The verify-code helper is created and registered as soon as the layout is set, then
		// re-registered in onResume and unregistered in onPause.
		verifyCode = new CurrorReadVerifyCode(ACTION_FILTER_RECEIVER_MESSAGE, this);
		verifyCode.register(this);
	}

	@Override
	protected void initView() {
		btnBack = (TextView) findViewById(R.id.navigation_btn_back);
		txtTitle = (TextView) findViewById(R.id.navigation_txt_title);
		txtTitle.setText(getResources().getString(R.string.text_my_account_withdrawwd_title));
		
		tv_amount = (TextView) findViewById(R.id.my_withdraw_can_withdraw_money_tv);
		tv_enter = (TextView) findViewById(R.id.my_withdraw_enter_bt);
		tv_captcha = (TextView) findViewById(R.id.my_withdraw_captcha_tv);
		et_pw =	(EditText) findViewById(R.id.my_withdraw_pw_et);
		et_captcha = (EditText) findViewById(R.id.my_withdraw_captcha_et);
		et_username = (EditText) findViewById(R.id.my_withdraw_username_et);
		et_num = (EditText) findViewById(R.id.my_withdraw_yinhang_et);
		et_kaihuhang = (EditText) findViewById(R.id.my_withdraw_kaihuhang_et);
		
		et_captcha.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
			
			@Override
			public void afterTextChanged(Editable s) {
				
				String captcha = et_captcha.getText().toString().trim();
				
				// Submit is enabled only while the trimmed code is non-empty, with the background
				// swapped to match. Clearing the field after a request therefore disables it
				// again.
				if (captcha.length() > 0) {
					tv_enter.setBackgroundResource(R.drawable.my_withdraw_enter_down_bg);
					tv_enter.setEnabled(true);
				} else {
					tv_enter.setBackgroundResource(R.drawable.my_withdraw_enter_up_bg);
					tv_enter.setEnabled(false);
				}
			}
		});
		
		// Formats the card number into groups of four separated by spaces as the user types.
		// beforeTextChanged records the old length and space count. onTextChanged copies the new
		// text and decides whether to regroup. afterTextChanged rewrites the text and moves the
		// cursor.
		et_num.addTextChangedListener(new TextWatcher() {
			
			int previousLength = 0;
			int currentLength = 0;
			boolean formatPending = false;
			int cursorPosition = 0;
			private StringBuffer textBuffer = new StringBuffer();
			private char[] charBuffer;
			int spaceCount = 0;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				currentLength = s.length();

				textBuffer.append(s.toString());

				/** 长度变化且超过3位时需要重新分组 **/
				if (currentLength == previousLength || currentLength <= 3 || formatPending) {
					// This branch is also reached on the nested call that setText in
					// afterTextChanged causes, where formatPending is already true. Clearing the
					// flag there makes the nested afterTextChanged a no-op, so formatting does not
					// loop.
					formatPending = false;
				} else {
					formatPending = true;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
				/** 获取以前的字符长度 **/
				previousLength = s.length();

				if (textBuffer.length() > 0) {
					// The buffer is emptied before each edit so that onTextChanged holds only the
					// current text.
					textBuffer.delete(0, textBuffer.length());
				}

				/** 统计空格的长度 **/
				spaceCount = 0;
				for (int i = 0; i < s.length(); i++) {
					if (s.charAt(i) == ' ') {
						spaceCount++;
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

				if (formatPending) {
					/** 保留光标位置 **/
					cursorPosition = et_num.getSelectionEnd();

					/** 将空格去掉 **/
					int i = 0;
					// Spaces are removed in place, and the index advances only when nothing was
					// deleted, so adjacent spaces are all caught.
					while (i < textBuffer.length()) {
						if (textBuffer.charAt(i) == ' ') {
							textBuffer.deleteCharAt(i);
						} else {
							i++;
						}
					}

					/** 将空格加入 **/
					int j = 0;
					for (int k = 0; k < textBuffer.length(); k++) {
						// The length grows with each insert, so every fifth slot becomes a space:
						// "12345678" becomes "1234 5678" and "123456789" becomes "1234 5678 9".
						if (k % 5 == 4) {
							textBuffer.insert(k, ' ');
							j++;
						}
					}

					/** 如果新添内容内有空格，光标后移 **/
					if (j > spaceCount) {
						// j counts spaces after regrouping and spaceCount those before the edit.
						// Typing "5" after "1234" turns 0 spaces into 1, so the cursor moves one
						// further and lands after the new digit.
						cursorPosition = cursorPosition + (j - spaceCount);
					}

					charBuffer = new char[textBuffer.length()];

					textBuffer.getChars(0, textBuffer.length(), charBuffer, 0);
					String string = textBuffer.toString();

					if (cursorPosition > string.length()) {
						// The cursor is clamped into the new text, since it may no longer fit
						// after regrouping.
						cursorPosition = string.length();
					} else if (cursorPosition < 0) {
						cursorPosition = 0;
					}

					// setText re-enters this watcher before the selection below is applied.
					et_num.setText(string);

					Selection.setSelection(et_num.getText(), cursorPosition);

					formatPending = false;
				}
			}
		});
		
		btnBack.setOnClickListener(this);
		tv_captcha.setOnClickListener(this);
		tv_enter.setOnClickListener(this);

		// The dialog is built up front but shown only after the withdrawal request succeeds; its
		// confirm ends the activity with result 1.
		titleMessageDialog = new TitleMessageDialog(WithdrawActivity.this, "您的提现申请已提交", "", "确认", new TitleMessageDialog.OnInputMileageChanged() {
			
			@Override
			public void onConfim() {
				
				callback();
			}
			
			@Override
			public void onCancel() { }
		});
		
		// The timer is only created here, and start() runs it, so start() must not be called
		// before initView.
		initTestTime(mills);
	}

	@Override
	protected void initData() {
		Intent intent = getIntent();
		String money = intent.getStringExtra("money");

		accountName = intent.getStringExtra("accountName");
		bankName = intent.getStringExtra("bankName");
		bankAccount = intent.getStringExtra("bankAccount");

		// The card number set here passes through the formatting watcher, so a stored number
		// longer than three digits appears grouped.
		tv_amount.setText(money);
		et_username.setText(accountName);
		et_num.setText(bankAccount);
		et_kaihuhang.setText(bankName);
	}

	@Override
	protected void onUIButtonClick(View v) {
		switch (v.getId()) {
		case R.id.my_withdraw_captcha_tv:
			try {
				doRequestMessageCode();
			} catch (Exception e) {
				ErrorHandler.handleError(WithdrawActivity.this, e);
			}
			break;
		case R.id.my_withdraw_enter_bt:
			try {
				isNull();
			} catch (Exception e) {
				ErrorHandler.handleError(WithdrawActivity.this, e);
			}

			break;
		case R.id.navigation_btn_back:
			finish();
			break;
		}
	}
	
	@Override
	protected void onResume() {
		
		// Together with the registration in setContentView, this restores the listener dropped in
		// onPause on every resume.
		verifyCode.register(WithdrawActivity.this);
		
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		verifyCode.unregister(WithdrawActivity.this);
	}

	@Override
	protected void dealloc() {
		
	}
	
	@Override
	public void onMessage(String message) {
		
		// A non-empty code written here also enables submit through the captcha watcher.
		et_captcha.setText(message);
	}
	
	private void doRequestMessageCode() throws Exception {
		
		// The phone check runs before start(), so a missing phone number throws without locking
		// the captcha button.
		String phone = isPhoneNull();
		start();
		
		doRequestCode(phone, messageType);
	}
	
	@SuppressWarnings("unchecked")
	private void doRequestCode(final String phone, String type) {
		HttpTaskCore task = new HttpTaskCore(new HttpHandlerCoreListener<IllegalArgumentBean>() {

			@Override
			public void onSuccess(IllegalArgumentBean bean) {
				
				handleCodeSent(bean);
			}
			
			public void handleCodeSent(IllegalArgumentBean bean) {
				
				// The captcha field is cleared on success as well as on failure, so a code typed
				// before re-requesting is discarded.
				clearMessageCode();
			}

			@Override
			public void onFailure(String error) {
				
				try {
					clearMessageCode();
					
					throw new ServerFailedException("201", error);
				} catch (Exception e) {
					ErrorHandler.handleError(WithdrawActivity.this, e);
				}
			}
		}, IllegalArgumentBean.class);
		
		// The code request shows no loading indicator; the countdown on the button is the only
		// feedback.
		task.setLoadingType(LoadingType.UNSHOW);
		
		task.sendRequest(WithdrawActivity.this, 
				"https://server.example", 
				"/member/sendCode", 
				ApiParams.getPhoneTypeParams(phone, type), TaskType.POST, TaskCacheType.UN_READ_CACHE);
	}
	
	private String isPhoneNull() throws Exception {
		
		UserSession us = UserSession.getInstance(this);
		String userPhone = us.getUserPhone();
		
		if (userPhone == null || userPhone.equals("")) {
			throw new IllegalArgumentException("手机号不能为空！");
		}
		
		return userPhone;
	}
	
	/**
	 * 用最后一位校验银行卡号
	 */
	public static boolean checkBankCard(String cardId) {
		
		// The last character is compared with a check digit computed from the rest. An empty
		// string makes substring throw, and a single digit leaves an empty prefix that
		// getBankCardCheckCode rejects.
		char bit = getBankCardCheckCode(
				cardId.substring(0, cardId.length() - 1));
			
		return cardId.charAt(cardId.length() - 1) == bit;
	}

	/**
	 * 从不含校验位的银行卡卡号采用 Luhm 校验算法获得校验位
	 */
	public static char getBankCardCheckCode(String nonCheckCodeCardId) {
		
		if (nonCheckCodeCardId == null 
				|| nonCheckCodeCardId.trim().length() == 0
				|| !nonCheckCodeCardId.matches("\\d+")) {
			
			throw new IllegalArgumentException("银行卡号必须是数字!");
		}
		
		char[] chs = nonCheckCodeCardId.trim().toCharArray();
		
		int luhmSum = 0;

		// j counts from the rightmost non-check digit. Even j are doubled because they sit second
		// from the right once the check digit is appended, and doubled values above 9 have their
		// digits summed.
		for (int i = chs.length - 1, j = 0; i >= 0; i--, j++) {
			
			int k = chs[i] - '0';
			
			if (j % 2 == 0) {
				k *= 2;
				k = k / 10 + k % 10;
			}

			luhmSum += k;
		}

		// Example: "7992739871" sums to 67, so the check digit is 10 - 7 = 3; a sum ending in 0
		// gives '0'.
		return (luhmSum % 10 == 0) ? '0' : (char) ((10 - luhmSum % 10) + '0');
	}

	private void isNull() throws Exception {
		
		UserSession us = UserSession.getInstance(this);
		String userPhone = us.getUserPhone();
		
		// Checks run in this order, and the first failure is thrown to onUIButtonClick for
		// ErrorHandler. Trimmed text is never null, so each test fires only on empty or
		// whitespace-only input.
		if (et_username.getText().toString().trim() == null
				|| et_username.getText().toString().trim().equals("")) {
			
			throw new IllegalArgumentException("用户名不能为空！");
		}
		
		if (et_num.getText().toString().trim() == null
				|| et_num.getText().toString().trim().equals("")) {
			
			throw new IllegalArgumentException("账号不能为空！");
		}
		
		if (et_kaihuhang.getText().toString().trim() == null
				|| et_kaihuhang.getText().toString().trim().equals("")) {
			
			throw new IllegalArgumentException("开户行不能为空！");
		}
		
		if(userPhone == null || userPhone.equals("")) {
			
			throw new IllegalArgumentException("手机号不能为空！");
		}
		
		if (et_pw.getText().toString().trim() == null
				|| et_pw.getText().toString().trim().equals("")) {
			
			throw new IllegalArgumentException("登录密码不能为空！");
		}
		
		if (et_captcha.getText().toString().trim() == null
				|| et_captcha.getText().toString().trim().equals("")) {
			
			throw new IllegalArgumentException("验证码不能为空！");
		}

		// Whitespace, including the formatter's grouping spaces, is stripped so that the Luhn
		// check and the request see the bare number.
		String toWithdrawAccount = et_num.getText().toString().trim().replaceAll("\\s*", "");
		boolean check = checkBankCard(toWithdrawAccount);
		if(!check){
			throw new IllegalArgumentException("请输入正确银行卡号");
		}
		
		// This eight-argument overload submits the withdrawal rather than a code request. The
		// amount is read from the label filled with the "money" extra.
		doRequestCode(UserSession.getInstance(this).getUserId(),
				tv_amount.getText().toString().trim(),
				et_pw.getText().toString().trim(),
				et_captcha.getText().toString().trim(),
				userPhone,
				et_username.getText().toString().trim(),
				et_kaihuhang.getText().toString().trim(),
				toWithdrawAccount);
	}
	
	@SuppressWarnings("unchecked")
	private void doRequestCode(String userId, String amount, String pw, String code, String toWithdrawMobile,
			String toWithdrawName, String toWithdrawBank, String toWithdrawAccount) {
		
		HttpTaskCore task = new HttpTaskCore(new HttpHandlerCoreListener<IllegalArgumentBean>(){

			@Override
			public void onSuccess(IllegalArgumentBean bean) {
				
				handleWithdrawSubmitted(bean);
			}

			public void handleWithdrawSubmitted(IllegalArgumentBean bean) {
				
				// Success only shows the dialog; the activity stays open until the dialog's
				// confirm is pressed.
				titleMessageDialog.show();
			}
			
			@Override
			public void onFailure(String error) {
				
				try {
					// Clearing the used code on failure forces a new one, which also disables
					// submit until a code is entered.
					clearMessageCode();
					
					throw new ServerFailedException("201", error);
				} catch (Exception e) {
					ErrorHandler.handleError(WithdrawActivity.this, e);
				}
			}}, IllegalArgumentBean.class);
		
		task.setLoadingType(LoadingType.SHOW);
		task.sendRequest(WithdrawActivity.this, "https://server.example", "/newtrade/apply-cash", 
				ApiParams.getWithdrawParams(userId, amount, pw, code, toWithdrawMobile, toWithdrawName, toWithdrawBank, toWithdrawAccount), 
				TaskType.POST, TaskCacheType.UN_READ_CACHE);
	}
	
	private void callback() {
		// callback is reached only through the success dialog, so result 1 marks a submitted
		// withdrawal; no data intent is attached.
		setResult(1);
		finish();
	}
	
	private void initTestTime(long mill) {
		// 60 seconds with one-second ticks: each tick shows the remaining whole seconds on the
		// captcha button, and onFinish restores it through stop().
		timer = new CountDownTimer(mill * 1000, 1000) {
			
			@Override
			public void onTick(long millisUntilFinished) {
				
				long num = millisUntilFinished / 1000;
				
				tv_captcha.setText(num + "秒后重试");
			}
			
			@Override
			public void onFinish() {
				
				stop();
			}
		};
	}
	
	private void start() {
		tv_captcha.setEnabled(false);
		timer.start();
	}
	
	private void stop() {
		tv_captcha.setEnabled(true);
		tv_captcha.setText(getResources().getString(R.string.text_my_account_withdrawwd_get_captcha));
		
		if (timer != null) {
			timer.cancel();
		}
	}
	
	/**
	 * 清洗验证码
	 */
	private void clearMessageCode() {
		et_captcha.setText("");
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		// Only touch-downs are examined, and the event is always passed on, so hiding the keyboard
		// never swallows the tap.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			View v = getCurrentFocus();

			if (isShouldHideInput(v, event)) {

				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * 点击位置在当前输入框之外时需要收起键盘
	 */
	private boolean isShouldHideInput(View v, MotionEvent event) {
		
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			// The comparisons are strict, so a touch exactly on the field's edge counts as outside
			// and hides the keyboard.
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 保留点击EditText的事件
				return false;
			} else {
				return true;
			}
		}
		// With no focused view, or focus on a view that is not an EditText, the keyboard is left
		// alone.
		return false;
	}

	/**
	 * 关闭虚拟按键
	 */
	private void hideSoftInput(IBinder token) {
		
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
