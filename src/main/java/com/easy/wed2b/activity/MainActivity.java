/*
 * Home screen with two fragment tabs and a settings button. Creation runs the base flow (layout,
 * initView, initData), then starts push and an update check. initView builds the tabs, registers
 * an IM connection listener and auto-logs in to IM. A disconnect with code -3 makes the listener
 * detach itself and show a kick-off dialog. On destroy the listener is removed first; the base
 * class then pops the activity and calls dealloc, which clears exit state only when no login is
 * required.
 */
package com.easy.wed2b.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.openim.kit.core.IMCoreHelper;
import com.easy.wed2b.R;
import com.easy.wed2b.activity.account.AccountSettingActivity;
import com.easy.wed2b.activity.fragment.HomeFragment;
import com.easy.wed2b.activity.fragment.HomeNewFragment;
import com.easy.wed2b.activity.itf.LoginCallback;
import com.framework.greendroid.widget.MyFragmentTabHost;

import unnamed.ErrorHandler;
import unnamed.ExitHelper;
import unnamed.ImLoginHelper;
import unnamed.KickOffHelper;
import unnamed.LogTagUtil;
import unnamed.Logger;
import unnamed.PushInitializer;
import unnamed.UpdateChecker;
import unnamed.UpdateState;

/**
 * 
 * @ClassName: MainActivity
 * @Description: 主页Activity
 * 
 */
public class MainActivity extends AbstractBaseFragmentActivity implements
		View.OnClickListener, MyFragmentTabHost.OnFragmentChangedListener {

	private static final String LOGTAG = LogTagUtil
			.makeLogTag(MainActivity.class);

	private TextView txtTitle = null;
	private TextView btnSetting = null;
	private MyFragmentTabHost mTabHost;

	/**
	 * Held in a field so the same instance can be added in initView and removed on kick-off or in
	 * onDestroy.
	 */
	private YWConnectionListenerImpl mYWConnectionListenerImpl = new YWConnectionListenerImpl();

	class YWConnectionListenerImpl implements IYWConnectionListener {
		private YWConnectionListenerImpl() {
		}

		@Override
		public void onDisconnect(int errorCode, String s) {
			Logger.i(LOGTAG, "onDisconnect-code:" + errorCode + "-message:" + s);
			Logger.i(LOGTAG, "YWLoginCode.LOGON_FAIL_KICKOFF:-3");
			// -3 is the kick-off code named in the log line above, meaning the account logged in
			// elsewhere.
			if (errorCode == -3) {
				// 账号在异地登录
				IMCoreHelper.getInstance().removeConnectionListener(
						mYWConnectionListenerImpl);
				KickOffHelper kickOff = new KickOffHelper();
				kickOff.show(MainActivity.this,s,"重新登录");
			}
		}

		@Override
		public void onReConnecting() {
			Logger.i(LOGTAG, "onReConnecting...");
		}

		@Override
		public void onReConnected() {
			Logger.i(LOGTAG, "onReConnected...");
		}
	}



	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		// Runs after super.onCreate, so the layout, tabs and IM listener are already in place.
		PushInitializer.initPush(this);

		UpdateChecker checker = new UpdateChecker(this, false);

		Logger.d(LOGTAG, "-------------------");
	}

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_main);
	}

	@Override
	public void initView() {
		txtTitle = (TextView) findViewById(R.id.navigation_txt_title);
		txtTitle.setText(getString(R.string.text_home_title));

		btnSetting = (TextView) findViewById(R.id.navigation_txt_right_btn);

		/**
		 * 监听事件
		 */
		btnSetting.setOnClickListener(this);

		/**
		 * TabHsot
		 */
		mTabHost = (MyFragmentTabHost) findViewById(R.id.tabhost);
		mTabHost.setChanagedListener(this);
		// setup has to run before addTab; it gives the tab host the fragment manager and the
		// tabcontent container for each fragment.
		mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);

		addCustomTab(
				this,
				getString(R.string.text_from_newcomers_tab_title),
				"newmain",
				R.drawable.tab_foucesd_selector,
				HomeNewFragment.class,
				mTabHost);
		addCustomTab(this, getString(R.string.text_home_work_tab_title), "main",
				R.drawable.tab_foucesd_selector, HomeFragment.class, mTabHost);

		// IM failures are swallowed, so the home screen still opens when the listener cannot be
		// registered or auto-login throws.
		try {
			IMCoreHelper.getInstance().addConnectionListener(
					mYWConnectionListenerImpl);
			checkOpenImState();
		} catch (Exception e) {
		}

	}

	private void addCustomTab(Context context, String title, String str,
			int resource, Class<?> fragmentClass, MyFragmentTabHost tabHost) {
		// Each indicator is a tab_customtab view inflated without a parent, holding an icon
		// background and a title; str becomes the tab's tag.
		View view = LayoutInflater.from(context).inflate(
				R.layout.tab_customtab, null);
		ImageView icon = (ImageView) view.findViewById(R.id.tab_icon);
		TextView titles = (TextView) view.findViewById(R.id.tabtitle);

		icon.setBackgroundResource(resource);
		titles.setText(title);

		TabHost.TabSpec fouse = tabHost.newTabSpec(str);
		fouse.setIndicator(view);
		tabHost.addTab(fouse, fragmentClass, null);
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.navigation_txt_right_btn:

			onIntent(AccountSettingActivity.class);
			break;

		default:
			break;
		}
	}

	/**
	 * 
	 * @Title: onIntent
	 * @Description: 页面跳转
	 * @param des
	 *            跳转到页面
	 * @return void 返回类型
	 */
	private void onIntent(Class<? extends Activity> des) {
		Intent intent = new Intent(this, des);
		startActivity(intent);
	}

	/**
	 * 
	 * @Title: tel
	 * @Description: 拨打电话
	 * @return void 返回类型
	 */
	private void tel() {
		try {
			// ACTION_DIAL opens the dialer with the text_contact_num number filled in rather than
			// placing the call; failures go to ErrorHandler.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
					+ getString(R.string.text_contact_num)));
			startActivity(intent);
		} catch (Exception e) {
			ErrorHandler.handleError(this, e);
		}
	}

	@Override
	public void dealloc() {
		// This is the opposite test to LoginActivity.dealloc: exit state is cleared here only when
		// login is no longer required.
		if (!UpdateState.loginRequired) {
			ExitHelper.clearState();
		}
		if (null != mTabHost) {
			mTabHost = null;
		}

	}

	@Override
	protected void onDestroy() {
		// The listener is removed before super.onDestroy, so IM callbacks stop before the activity
		// is popped and deallocated; errors are ignored.
		try {
			IMCoreHelper.getInstance().removeConnectionListener(
					mYWConnectionListenerImpl);
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Consumes back and hands it to ExitHelper with the root view, which shows the
			// press-again-to-exit tip instead of finishing.
			ExitHelper.showExitTip(this,
					findViewById(R.id.activity_main_parent), "再按一次退出");
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 监听切换
	 * @See OnFragmentChangedListener
	 */
	@Override
	public void onChanaged(Fragment fragment) {

	}

	/**
	 * 
	 * @Title: checkOpenImState @Description: 验证openIm
	 *         状态如果未登录的先登录 @return void 返回类型
	 */
	private void checkOpenImState() {
		ImLoginHelper openIMLoginHelp = new ImLoginHelper();
		// Results are only logged; a failed auto-login does not block the screen.
		openIMLoginHelp.autoLogin(this, new LoginCallback() {

			@Override
			public void onSuccess() {
				Logger.i(LOGTAG, "openIM login success");
			}

			@Override
			public void onError(String message) {
				Logger.i(LOGTAG, "onError:" + message);
			}

			@Override
			public void logining() {
				Logger.i(LOGTAG, "logining...");
			}
		});
	}
}
