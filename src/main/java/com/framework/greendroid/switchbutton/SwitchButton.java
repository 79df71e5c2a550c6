/*
 * Draws an on/off switch itself instead of using CompoundButton's check mark. It measures to 52×32
 * dp unless the parent constrains it, paints a right-aligned rounded track coloured by the checked
 * state, and draws a white thumb at the track's right end when checked or its left end when not.
 */
package com.framework.greendroid.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/** An on/off switch drawn as a rounded track with a round thumb; a tap toggles it. */
public class SwitchButton extends CompoundButton {

	private static final int ON_COLOR = Color.rgb(0x4C, 0xD9, 0x64);
	private static final int OFF_COLOR = Color.rgb(0xCC, 0xCC, 0xCC);
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF mTrack = new RectF();

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Clickability lets CompoundButton's click handling toggle the checked state.
		setClickable(true);
		// Clearing the background and the button drawable leaves onDraw's track and thumb as the
		// only visuals.
		setBackground(null);
		setButtonDrawable(null);
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		// Forces a redraw so the colour and thumb position follow the new state.
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
				resolveSize((int) (32 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The track is at most half the view's width tall. A 104×64 px view gives height min(64,
		// 52) = 52, width 83.2, left 20.8 and top 6.
		float height = Math.min(getHeight(), getWidth() / 2f);
		float width = height * 1.6f;
		float left = getWidth() - width;
		float top = (getHeight() - height) / 2f;
		mTrack.set(left, top, left + width, top + height);
		mPaint.setColor(isChecked() ? ON_COLOR : OFF_COLOR);
		canvas.drawRoundRect(mTrack, height / 2f, height / 2f, mPaint);
		// The thumb radius is half the track height less a sixteenth of it, leaving a thin rim: 52
		// gives 26 − 3.25 = 22.75.
		float radius = height / 2f - height / 16f;
		// The thumb centre is half a track height in from the chosen end, so the thumb lines up
		// with that end's rounded cap.
		float cx = isChecked() ? mTrack.right - height / 2f : mTrack.left + height / 2f;
		mPaint.setColor(Color.WHITE);
		canvas.drawCircle(cx, mTrack.centerY(), radius, mPaint);
	}
}
