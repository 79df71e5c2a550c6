/*
 * Screen that shows the collusion upload layout under a navigation bar titled with the bidding
 * order detail string; the back button and the hardware back key both just finish the activity.
 */
package com.easy.wed2b.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.easy.wed2b.R;

public class CollusionUploadActivity extends AbstractBaseActivity {

	private TextView btnBack = null;

	private TextView txtTitle = null;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_collusion_upload);
	}

	@Override
	protected void initView() {
		btnBack = (TextView) findViewById(R.id.navigation_btn_back);
		txtTitle = (TextView) findViewById(R.id.navigation_txt_title);

		txtTitle.setText(getString(R.string.text_biding_order_detail_title));

		btnBack.setOnClickListener(this);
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

	/**
	 * Consumes the back key and finishes directly instead of passing it to the superclass; other
	 * keys go up unchanged.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
