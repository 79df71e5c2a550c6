package com.easy.wed2b.activity.plods;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;
import com.easy.wed2b.activity.add.tag.AddTagActivity;
import com.easy.wed2b.activity.view.ClipView;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.BitmapUtil;
import unnamed.ErrorHandler;
import unnamed.StoragePaths;
import unnamed.UpdateState;

/**
 * 裁剪沟通记录的照片: the picked photo ("imagePath") is moved and pinched under the ClipView frame;
 * "next" saves the framed part as a JPEG under getCropPath() and opens the tag editor on it.
 */
public class CropActivity extends AbstractBaseActivity {

	protected ImageView imageView;
	protected ClipView clipView;
	private Bitmap source;
	private final Matrix matrix = new Matrix();
	private ScaleGestureDetector scaleDetector;
	private float lastX, lastY;

	/** The folder of cropped and tagged photos, ending in "/". */
	public static String getCropPath() {
		return StoragePaths.getRootPath() + "crop/";
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_crop_main);
	}

	@Override
	protected void initView() {
		imageView = (ImageView) findViewById(R.id.activity_crop_imageview);
		clipView = (ClipView) findViewById(R.id.activity_crop_frame);
		findViewById(R.id.activity_crop_cancel).setOnClickListener(this);
		findViewById(R.id.activity_crop_next).setOnClickListener(this);
		scaleDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector d) {
				matrix.postScale(d.getScaleFactor(), d.getScaleFactor(), d.getFocusX(), d.getFocusY());
				return true;
			}
		});
		imageView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				scaleDetector.onTouchEvent(event);
				int last = event.getPointerCount() - 1;
				if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress()) {
					matrix.postTranslate(event.getX(last) - lastX, event.getY(last) - lastY);
				}
				if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
					// The finger that stays down becomes the reference for dragging.
					last = event.getActionIndex() == last ? last - 1 : last;
				}
				lastX = event.getX(last);
				lastY = event.getY(last);
				imageView.setImageMatrix(matrix);
				return true;
			}
		});
	}

	@Override
	protected void initData() {
		// A photo is read at less than twice the screen width: a 4000px photo on a 1080px screen
		// is read at half size.
		int width = UpdateState.screenWidth;
		source = BitmapUtil.decodeFile(getIntent().getStringExtra("imagePath"), width, width);
		if (source == null) {
			finish();
			return;
		}
		imageView.setImageBitmap(source);
		imageView.post(new Runnable() {
			@Override
			public void run() {
				// The photo starts as wide as the screen, centred vertically.
				float scale = (float) imageView.getWidth() / source.getWidth();
				matrix.setScale(scale, scale);
				matrix.postTranslate(0, (imageView.getHeight() - source.getHeight() * scale) / 2);
				imageView.setImageMatrix(matrix);
			}
		});
	}

	@Override
	protected void onUIButtonClick(View v) {
		switch (v.getId()) {
		case R.id.activity_crop_cancel:
			finish();
			break;
		case R.id.activity_crop_next:
			String path = crop();
			if (path != null) {
				onCropped(path);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Saves what lies inside the frame, at screen resolution, and sizes the tag editor's image
	 * area to it: as wide as the screen, with the frame's proportions.
	 */
	protected String crop() {
		int w = clipView.width();
		int h = clipView.height();
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.translate(-clipView.left(), -clipView.top());
		canvas.drawBitmap(source, matrix, null);
		String path = getCropPath() + fileName();
		try {
			new File(getCropPath()).mkdirs();
			FileOutputStream out = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (Exception e) {
			ErrorHandler.handleError(this, e);
			return null;
		} finally {
			bitmap.recycle();
		}
		UpdateState.imageWidth = UpdateState.screenWidth;
		UpdateState.imageHeight = UpdateState.screenWidth * h / w;
		return path;
	}

	/** The name the cropped photo is saved under. */
	protected String fileName() {
		return System.currentTimeMillis() + ".jpg";
	}

	/** Opens the tag editor, which hands the tagged photo to EditCommunRecordActivity. */
	protected void onCropped(String path) {
		Intent intent = new Intent(this, AddTagActivity.class);
		intent.putExtra("imagePath", path);
		startActivity(intent);
		finish();
	}

	@Override
	protected void dealloc() {
		if (source != null) {
			source.recycle();
		}
	}
}
