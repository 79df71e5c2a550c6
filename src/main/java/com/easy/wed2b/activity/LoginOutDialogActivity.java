/*
 * Logout confirmation shown as a dialog-like window. setContentView also resizes the window to a
 * centered, dimmed box narrower than the screen, and initData fills the title and button label
 * from the intent extras. The confirm button logs out through a new ImLoginHelper and finishes.
 * The back key is swallowed, so confirm is the only way out.
 */
package com.easy.wed2b.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.easy.wed2b.R;

import unnamed.ImLoginHelper;

/**
 * 
 * @ClassName: LoginOutDialogActivity
 * @Description: 退出
 * 
 */
public class LoginOutDialogActivity extends AbstractBaseActivity {

	private TextView btnConfirm = null;
	private TextView txtTitle = null;
	private WindowManager.LayoutParams lp;
	private int percentageH = 4;
	private int percentageW = 8;

	@Override
	protected void setContentView() {

		setContentView(R.layout.activity_login_out_dialog);

		lp = this.getWindow().getAttributes();
		lp.gravity = Gravity.CENTER;
		// 设置背景变暗程度
		lp.dimAmount = 0.6f;
		// 设置窗口透明度
		lp.alpha = 1.0f;
		// 设置宽度
		int[] sr = initWithScreenWidthAndHeight(LoginOutDialogActivity.this);
		// Width is the screen width less one eighth; e.g. a 1080-pixel screen gives 1080 - 135 =
		// 945 pixels, while the height follows the content.
		lp.width = sr[0] - sr[0] / percentageW;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		this.getWindow().setAttributes(lp);

	}

	@Override
	protected void initView() {
		btnConfirm = (TextView) findViewById(R.id.activity_login_out_dialog_btn_confirm);
		txtTitle = (TextView) findViewById(R.id.activity_login_out_dialog_title);
		btnConfirm.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Expects the launching intent to carry extras holding 'title' and 'btnDes' strings.
		Bundle bundle = getIntent().getExtras();
		String title = bundle.getString("title");
		String rightDes = bundle.getString("btnDes");
		btnConfirm.setText(rightDes);
		txtTitle.setText(title);

	}

	private static int[] initWithScreenWidthAndHeight(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		// The context must be an Activity, since its window manager supplies the display metrics.
		Activity activity = (Activity) context;
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

		return new int[] { dm.widthPixels, dm.heightPixels };
	}

	@Override
	protected void onUIButtonClick(View v) {
		switch (v.getId()) {

		case R.id.activity_login_out_dialog_btn_confirm:

			ImLoginHelper loginCoreHelper=new ImLoginHelper();
			
			loginCoreHelper.logout(this);
			
			
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void dealloc() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Returns true without finishing, so the back key does nothing on this dialog.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
