/*
 * initView makes the image box square with the screen width as its side. initData then decodes the
 * passed image into the bitmap field, and crop later reads that field. Both failure points,
 * decoding and saving, go through fail(), so the caller sees RESULT_CANCELED in every failure
 * case.
 */
package com.easy.wed2b.activity.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;
import com.easy.wed2b.activity.view.ClipView;

import java.io.File;

import unnamed.BitmapUtil;
import unnamed.StoragePaths;
import unnamed.ToastUtil;

/**
 * 头像裁剪: 显示 extra "imagePath" 的图片和居中的正方形裁剪框; 确定时把居中正方形存为 JPEG, 以
 * PlannerStorePageActivity.RESULT_CODE 和 extra "imagePath" 返回其路径; 取消返回 RESULT_CANCELED.
 */
public class CompanyCropActivity extends AbstractBaseActivity {

	/**
	 * Set once in initData; crop() relies on it, and if it is null the activity has already
	 * finished.
	 */
	private Bitmap bitmap;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_company_crop_main);
	}

	@Override
	protected void initView() {
		ImageView imageView = (ImageView) findViewById(R.id.activity_crop_imageview);
		// 正方形区域, 边长为屏幕宽度
		View box = (View) imageView.getParent();
		box.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels;
		((ClipView) findViewById(R.id.activity_crop_frame)).setOrientation(1f, 0);
		findViewById(R.id.activity_crop_cancel).setOnClickListener(this);
		findViewById(R.id.activity_crop_next).setOnClickListener(this);
	}

	@Override
	protected void initData() {
		String path = getIntent().getStringExtra("imagePath");
		// A missing path skips decoding and goes straight to fail().
		bitmap = path == null ? null : BitmapUtil.decodeFile(path, 1024, 1024);
		if (bitmap == null) {
			fail();
			return;
		}
		((ImageView) findViewById(R.id.activity_crop_imageview)).setImageBitmap(bitmap);
	}

	@Override
	protected void onUIButtonClick(View v) {
		switch (v.getId()) {
		case R.id.activity_crop_cancel:
			setResult(RESULT_CANCELED);
			finish();
			break;
		case R.id.activity_crop_next:
			crop();
			break;
		default:
			break;
		}
	}

	/** 裁出居中正方形并保存, 返回其路径 */
	private void crop() {
		// The side is the shorter edge, offset to the centre; for 800x600, side 600 and x offset
		// (800-600)/2 = 100, y 0. With an odd gap, as in 801x600, integer division gives 100 and
		// leaves the extra column on the right.
		int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2,
				(bitmap.getHeight() - side) / 2, side, side);
		// The name carries the current milliseconds, e.g. head_1700000000000.jpg, so each crop
		// gets its own file.
		File file = BitmapUtil.saveBitmap("head_" + System.currentTimeMillis() + ".jpg",
				StoragePaths.getRootPath() + "pictures/", square);
		// A null file means saving failed; nothing is returned but the cancel.
		if (file == null) {
			fail();
			return;
		}
		Intent data = new Intent();
		data.putExtra("imagePath", file.getAbsolutePath());
		// The result code is PlannerStorePageActivity.RESULT_CODE, not RESULT_OK, so the caller
		// has to test for that code.
		setResult(PlannerStorePageActivity.RESULT_CODE, data);
		finish();
	}

	/**
	 * Shared failure path: a toast, then RESULT_CANCELED and finish.
	 */
	private void fail() {
		ToastUtil.showShort(this, getString(R.string.text_crop_image_failed));
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	protected void dealloc() {
	}
}
