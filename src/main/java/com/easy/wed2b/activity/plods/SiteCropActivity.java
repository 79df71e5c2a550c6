package com.easy.wed2b.activity.plods;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.BusinessTypeInfoBean;
import com.easy.wed2b.activity.itf.SiteUpdatePicListener;
import com.easy.wed2b.activity.view.BottomSelectBusinessTypeDialog;

import unnamed.ActivityStack;

/**
 * 裁剪场地勘查的照片: crops like CropActivity, lets the user pick the photo's type (图片类型), and
 * hands the cropped photo and its type to SiteExplorationActivity.
 */
public class SiteCropActivity extends CropActivity {

	private TextView txtType;
	private String mold;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_site_crop_main);
	}

	@Override
	protected void initView() {
		super.initView();
		txtType = (TextView) findViewById(R.id.activity_crop_select);
		txtType.setOnClickListener(this);
	}

	@Override
	protected void onUIButtonClick(View v) {
		if (v.getId() == R.id.activity_crop_select) {
			new BottomSelectBusinessTypeDialog(this, imageView, new BottomSelectBusinessTypeDialog.OnPopupWindowListener() {
				@Override
				public void onChecked(BusinessTypeInfoBean info) {
					mold = info.getName();
					txtType.setText(mold);
				}

				@Override
				public void onItemPlayer(BusinessTypeInfoBean info) {
				}

				@Override
				public void onCancel() {
				}
			}, 2);
		} else {
			super.onUIButtonClick(v);
		}
	}

	/**
	 * The photo's type rides in its name, "<time>_<type>.jpg": the upload sends each photo under its
	 * name, the one thing it carries with it.
	 */
	@Override
	protected String fileName() {
		return mold == null ? super.fileName() : System.currentTimeMillis() + "_" + mold + ".jpg";
	}

	@Override
	protected void onCropped(String path) {
		Activity activity = ActivityStack.getInstance().findActivity(SiteExplorationActivity.class.getName());
		if (activity instanceof SiteUpdatePicListener) {
			((SiteUpdatePicListener) activity).onUpdatePic(path, mold);
		}
		finish();
	}
}
