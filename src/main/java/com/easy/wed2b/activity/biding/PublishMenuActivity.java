/*
 * Menu screen that starts the requirement submission screen for one of four service categories, or
 * the list of requirements already published. Each category button opens
 * SubmintRequirementsActivity with its own "type" extra, and the published-list entry opens
 * RequirementsActivity with an empty type. Both the on-screen back button and the hardware back
 * key finish this screen.
 */
package com.easy.wed2b.activity.biding;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;

public class PublishMenuActivity extends AbstractBaseActivity {

	private TextView btnBack = null;
	private TextView txtTitle = null;

	private TextView btnMaster = null;
	private TextView btnVideo = null;
	private TextView btnPhoto = null;
	private TextView btnMakeup = null;
	private TextView btnAlreadyPublish = null;


	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_publish_menu);
	}

	@Override
	protected void initView() {

		// init the navigation view
		btnBack = (TextView) findViewById(R.id.navigation_btn_back);
		txtTitle = (TextView) findViewById(R.id.navigation_txt_title);
		txtTitle.setText(getString(R.string.text_biding_menu_title));
		btnBack.setOnClickListener(this);

		btnMaster = (TextView) findViewById(R.id.activity_publish_menu_btn_master);
		btnVideo = (TextView) findViewById(R.id.activity_publish_menu_btn_video);
		btnPhoto = (TextView) findViewById(R.id.activity_publish_menu_btn_photo);
		btnMakeup = (TextView) findViewById(R.id.activity_publish_menu_btn_makeup);
		// The part-title view is made clickable and acts as the entry to the already published
		// requirements.
		btnAlreadyPublish = (TextView) findViewById(R.id.activity_publish_menu_parttitle);

		btnMaster.setOnClickListener(this);
		btnVideo.setOnClickListener(this);
		btnPhoto.setOnClickListener(this);
		btnMakeup.setOnClickListener(this);
		btnAlreadyPublish.setOnClickListener(this);
	}

	@Override
	protected void initData() {
	}
	
	@Override
	protected void onUIButtonClick(View v) {
		switch (v.getId()) {
			case R.id.activity_publish_menu_btn_master:
				// The type string is the only extra passed, so it alone tells the submission
				// screen which category was picked: "wedmaster", "wedvideo", "wedphotoer" or
				// "makeup".
				onIntent(SubmintRequirementsActivity.class, "wedmaster");
				break;
			case R.id.activity_publish_menu_btn_video:
				onIntent(SubmintRequirementsActivity.class, "wedvideo");
				break;
			case R.id.activity_publish_menu_btn_photo:
				onIntent(SubmintRequirementsActivity.class, "wedphotoer");
				break;
			case R.id.activity_publish_menu_btn_makeup:
				onIntent(SubmintRequirementsActivity.class, "makeup");
				break;
			case R.id.activity_publish_menu_parttitle:
				// RequirementsActivity is given an empty type rather than no extra, so a "type"
				// value is present for every screen this menu opens.
				onIntent(RequirementsActivity.class, "");
				break;
			case R.id.navigation_btn_back:
				finish();
			default:
				break;
		}
	}

	/**
	 * Every menu entry goes through here, so the extra key "type" is the same for all targets.
	 */
	private void onIntent(Class<? extends Activity> cls, String type) {
		Intent intent = new Intent(this, cls);
		intent.putExtra("type", type);
		startActivity(intent);
	}

	@Override
	protected void dealloc() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed by returning true after finish, so the superclass handling
		// never runs for it; every other key is passed on.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			finish();
			return true;
		}
		default:
			return super.onKeyDown(keyCode, event);
		}
	}
}
