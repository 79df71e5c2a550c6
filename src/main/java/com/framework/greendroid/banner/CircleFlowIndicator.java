/*
 * Draws one dot for each view the attached ViewFlow reports, in a row centred across the width,
 * and fills the dot for the flow's current position with the active colour. The flow calls
 * onSwitched on each change, which stores the position and redraws. The height fits one dot plus
 * the padding.
 */
package com.framework.greendroid.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.easy.wed2b.R;

/** A row of dots under a {@link ViewFlow}, one for each of its views; the current one is filled. */
public class CircleFlowIndicator extends View {

	private final Paint mActivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mInactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mRadius;
	private final float mSeparation;
	private ViewFlow mViewFlow;
	private int mCurrent;

	public CircleFlowIndicator(Context context) {
		this(context, null);
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleViewFlowIndicator);
		mActivePaint.setColor(a.getColor(R.styleable.CircleViewFlowIndicator_activeColor, Color.WHITE));
		mInactivePaint.setColor(a.getColor(R.styleable.CircleViewFlowIndicator_inactiveColor, 0x88FFFFFF));
		mRadius = a.getDimension(R.styleable.CircleViewFlowIndicator_radiuss, 4 * density);
		// The separation is measured centre to centre. With the default radius of 4dp at density
		// 2, the radius is 8px and the separation 32px.
		mSeparation = a.getDimension(R.styleable.CircleViewFlowIndicator_circleSeparation, 4 * mRadius);
		// TypedArray objects are pooled, so this one is handed back once its values are read.
		a.recycle();
	}

	public void setViewFlow(ViewFlow viewFlow) {
		mViewFlow = viewFlow;
		invalidate();
	}

	/** Called by the flow on each switch; the position is taken modulo the number of views. */
	public void onSwitched(int position) {
		mCurrent = position;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A radius of 8px gives a height of 16px plus the top and bottom padding.
		int height = (int) (mRadius * 2 + 0.5f) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = mViewFlow == null ? 0 : mViewFlow.getViewsCount();
		if (count == 0) {
			return;
		}
		// Centres the row: a width of 200 and three dots 32px apart give centres at 68, 100 and
		// 132.
		float left = (getWidth() - (count - 1) * mSeparation) / 2f;
		float cy = getPaddingTop() + mRadius;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * mSeparation, cy, mRadius,
					i == mCurrent % count ? mActivePaint : mInactivePaint);
		}
	}
}
