/*
 * Message center screen with two tabs in a fragment tab host: the IM kit's conversation fragment,
 * whose class is fetched from IMCoreHelper at runtime, and NoticeFragment. The back button and the
 * back key finish the activity. Tab changes are reported to onChanaged, which takes no action.
 */
package com.easy.wed2b.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.openim.kit.core.IMCoreHelper;
import com.easy.wed2b.R;
import com.easy.wed2b.activity.account.fragment.NoticeFragment;
import com.framework.greendroid.widget.MyFragmentTabHost;

import unnamed.LogTagUtil;

public class MessageCenterActivity extends AbstractBaseActivity implements
		MyFragmentTabHost.OnFragmentChangedListener {

	private static final String LOGTAG = LogTagUtil
			.makeLogTag(MessageCenterActivity.class);

	private TextView btnBack = null;
	private TextView title = null;
	private MyFragmentTabHost mTabHost;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_message_center);
	}

	@Override
	protected void initView() {
		btnBack = (TextView) findViewById(R.id.navigation_btn_back);
		title = (TextView) findViewById(R.id.navigation_txt_title);

		title.setText(getString(R.string.text_message_center_title));

		btnBack.setOnClickListener(this);

		/**
		 * TabHsot
		 */
		mTabHost = (MyFragmentTabHost) findViewById(R.id.tabhost);
		// Same tab setup as MainActivity.
		mTabHost.setChanagedListener(this);
		mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);

		// The conversation tab reuses the newcomers tab title string and is tagged 'conversation'.
		// Its fragment class comes from the IM kit, so IMCoreHelper must be ready before this
		// screen opens.
		addCustomTab(
				this,
				getString(R.string.text_from_newcomers_tab_title),
				"conversation",
				R.drawable.tab_foucesd_selector,
				IMCoreHelper.getInstance().getIMKit()
						.getConversationFragmentClass(),
				mTabHost);
		// Both tabs use the same selector drawable, so only the title text tells them apart.
		addCustomTab(this, getString(R.string.text_home_menu_notice), "notice",
				R.drawable.tab_foucesd_selector, NoticeFragment.class, mTabHost);
	}

	/**
	 * Lint's InflateParams warning is suppressed because the indicator is inflated with a null
	 * parent; the tab host attaches it through setIndicator.
	 */
	@SuppressLint("InflateParams")
	private void addCustomTab(Context context, String title, String str,
			int resource, Class<?> fragmentClass, MyFragmentTabHost tabHost) {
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
	protected void initData() {

	}

	@Override
	protected void onUIButtonClick(View v) {
		switch (v.getId()) {

		case R.id.navigation_btn_back:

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

		// The back key finishes directly and is consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 监听切换
	 * 
	 * @See OnFragmentChangedListener
	 */
	@Override
	public void onChanaged(Fragment fragment) {

	}

}
