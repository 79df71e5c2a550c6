package com.framework.greendroid.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round progress indicator. setProgress moves the bar towards the given fraction (0..1) at a
 * steady speed while the wheel is drawn; the callback hears each value the bar comes to rest on.
 */
public class ProgressWheel extends View {

	public interface ProgressCallback {
		void onProgressUpdate(float progress);
	}

	/** Fraction of a full turn the bar moves per second. */
	private static final float SPEED = 0.5f;

	private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mBounds = new RectF();
	private float mProgress;
	private float mTargetProgress;
	private long mLastDrawTime;
	private ProgressCallback mCallback;

	public ProgressWheel(Context context) {
		this(context, null);
	}

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		float width = 4 * context.getResources().getDisplayMetrics().density;
		mRimPaint.setStyle(Paint.Style.STROKE);
		mRimPaint.setStrokeWidth(width);
		mRimPaint.setColor(Color.LTGRAY);
		mBarPaint.setStyle(Paint.Style.STROKE);
		mBarPaint.setStrokeWidth(width);
		mBarPaint.setColor(Color.rgb(0xE9, 0x4E, 0x77));
	}

	public void setProgress(float progress) {
		mTargetProgress = Math.max(0f, Math.min(1f, progress));
		mLastDrawTime = SystemClock.uptimeMillis();
		invalidate();
	}

	/** The callback first hears the current value, when the bar is at rest. */
	public void setCallback(ProgressCallback callback) {
		mCallback = callback;
		if (mCallback != null && mProgress == mTargetProgress) {
			mCallback.onProgressUpdate(mProgress);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int size = (int) (48 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float radius = (Math.min(getWidth(), getHeight()) - mRimPaint.getStrokeWidth()) / 2f;
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		mBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
		canvas.drawArc(mBounds, 0, 360, false, mRimPaint);

		if (mProgress != mTargetProgress) {
			long now = SystemClock.uptimeMillis();
			float step = (now - mLastDrawTime) / 1000f * SPEED;
			mLastDrawTime = now;
			mProgress = mProgress < mTargetProgress ? Math.min(mTargetProgress, mProgress + step)
					: Math.max(mTargetProgress, mProgress - step);
			if (mProgress == mTargetProgress && mCallback != null) {
				mCallback.onProgressUpdate(mProgress);
			}
			invalidate();
		}
		canvas.drawArc(mBounds, -90, mProgress * 360f, false, mBarPaint);
	}
}
