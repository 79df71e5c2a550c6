package com.framework.greendroid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * A text that scrolls upwards on its own, line by line, when it is taller than the view, and
 * starts over at the top once its end has passed.
 */
public class VerticalMarqueeTextView extends ScrollView {

	private static final long STEP_DELAY = 50L;
	private static final long PAUSE = 1000L;
	private final TextView mText;

	private final Runnable mScroll = new Runnable() {
		@Override
		public void run() {
			int range = mText.getHeight() - getHeight();
			if (range > 0) {
				scrollTo(0, getScrollY() >= range ? 0 : getScrollY() + 1);
				postDelayed(this, STEP_DELAY);
			}
		}
	};

	public VerticalMarqueeTextView(Context context) {
		this(context, null);
	}

	public VerticalMarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVerticalScrollBarEnabled(false);
		mText = new TextView(context);
		addView(mText);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// At most three lines show; the rest scrolls through them.
		int maxHeight = mText.getLineHeight() * 3 + getPaddingTop() + getPaddingBottom();
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public void setText(String text) {
		mText.setText(text);
		scrollTo(0, 0);
		removeCallbacks(mScroll);
		// The first step waits for the new text to be laid out.
		postDelayed(mScroll, PAUSE);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		removeCallbacks(mScroll);
		postDelayed(mScroll, PAUSE);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(mScroll);
		super.onDetachedFromWindow();
	}
}
