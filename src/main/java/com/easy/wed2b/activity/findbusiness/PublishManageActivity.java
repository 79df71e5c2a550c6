/*
 * Entry menu for demand publishing: one button opens FindPartner1Activity to start a new demand,
 * the other opens DemandListActivity to view published ones. The title-bar back button or the
 * hardware back key finishes the screen.
 */
package com.easy.wed2b.activity.findbusiness;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;

/**
 * 发布需求管理 
 */
public class PublishManageActivity extends AbstractBaseActivity{
	
	private TextView btnBack = null;
	private TextView txtTitle = null;
	private TextView btnPublishDemand = null;
	private TextView btnPublishedDemand = null;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_publish_manage);
	}

	@Override
	protected void initView() {
		btnBack = (TextView) findViewById(R.id.navigation_btn_back);
		txtTitle = (TextView) findViewById(R.id.navigation_txt_title);
		txtTitle.setText(getString(R.string.text_home_menu_new_personal));
		btnBack.setOnClickListener(this);
		btnPublishDemand = (TextView) findViewById(R.id.activity_publish_manage_pushlish_demand_btn);
		btnPublishedDemand = (TextView) findViewById(R.id.activity_publish_manage_pushlished_demand_btn);
		btnPublishDemand.setOnClickListener(this);
		btnPublishedDemand.setOnClickListener(this);
	}

	
	
	@Override
	protected void initData() {
		
	}

	
	
	@Override
	protected void dealloc() {
		
	}

	@Override
	protected void onUIButtonClick(View v) {
		// Both demand buttons go through onIntent; neither passes extras, and this screen stays on
		// the stack underneath the one it opens.
		switch (v.getId()) {
		case R.id.activity_publish_manage_pushlish_demand_btn:
			onIntent(FindPartner1Activity.class);
			break;
		case R.id.activity_publish_manage_pushlished_demand_btn:
			onIntent(DemandListActivity.class);
			break;
		
		case R.id.navigation_btn_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Starts any Activity subclass, given by its class, with an intent that carries no extras.
	 */
	private void onIntent(Class< ? extends Activity> activitys){
		Intent intent = new Intent(PublishManageActivity.this,activitys);
		startActivity(intent);		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here and finishes the screen directly instead of calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
