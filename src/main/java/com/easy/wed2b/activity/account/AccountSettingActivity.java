/*
 * Settings screen: initView sets the title and makes this activity the listener of the back button
 * and three menu buttons. Their clicks pass through AbstractBaseActivity.onClick to
 * onUIButtonClick, which switches on the view id: back finishes, the others open personal info,
 * push settings or a logout confirmation.
 */
package com.easy.wed2b.activity.account;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;
import com.easy.wed2b.activity.LoginOutDialogActivity;

/**
 * 
 * @ClassName: AccountSettingActivity
 * @Description: 设置: 个人信息, 推送设置, 退出登录
 * 
 */
public class AccountSettingActivity extends AbstractBaseActivity {

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_account_setting);
	}

	@Override
	protected void initView() {
		((TextView) findViewById(R.id.navigation_txt_title)).setText(getString(R.string.text_setting_title));
		// Registering this activity is what sends each of the four clicks to onUIButtonClick; a
		// button left out here does nothing when tapped.
		findViewById(R.id.navigation_btn_back).setOnClickListener(this);
		findViewById(R.id.activity_account_setting_info_btn).setOnClickListener(this);
		findViewById(R.id.activity_account_setting_msg_btn).setOnClickListener(this);
		findViewById(R.id.activity_account_exit_login).setOnClickListener(this);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void dealloc() {
	}

	@Override
	protected void onUIButtonClick(View v) {
		switch (v.getId()) {
		case R.id.navigation_btn_back:
			finish();
			break;
		case R.id.activity_account_setting_info_btn:
			startActivity(new Intent(this, PersonalInfoActivity.class));
			break;
		case R.id.activity_account_setting_msg_btn:
			startActivity(new Intent(this, PushSettingActivity.class));
			break;
		// Nothing is logged out here; LoginOutDialogActivity gets its title in extra "title" and
		// its button text in extra "btnDes".
		case R.id.activity_account_exit_login:
			Intent intent = new Intent(this, LoginOutDialogActivity.class);
			intent.putExtra("title", getString(R.string.text_account_setting_exit_title));
			intent.putExtra("btnDes", getString(R.string.text_account_setting_exit_login));
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
