package com.framework.greendroid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that, with its header enabled, lets its content be pulled past the top and springs
 * back on release.
 */
public class BounceScroller extends ScrollView {

	/** Told how far past the top the content is pulled (0 once it is back). */
	public interface BounceListener {
		void onBounce(int overScrollY);
	}

	private BounceListener mListener;
	private boolean mHeaderEnabled;
	private final int mMaxOverScroll;

	public BounceScroller(Context context) {
		this(context, null);
	}

	public BounceScroller(Context context, AttributeSet attrs) {
		super(context, attrs);
		mMaxOverScroll = (int) (80 * context.getResources().getDisplayMetrics().density);
	}

	public BounceScroller setListener(BounceListener listener) {
		mListener = listener;
		return this;
	}

	public BounceScroller enableHeader(boolean enable) {
		mHeaderEnabled = enable;
		setOverScrollMode(enable ? OVER_SCROLL_ALWAYS : OVER_SCROLL_IF_CONTENT_SCROLLS);
		return this;
	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
			int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
				maxOverScrollX, mHeaderEnabled && scrollY + deltaY < 0 ? mMaxOverScroll : maxOverScrollY, isTouchEvent);
	}

	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
		if (mListener != null) {
			mListener.onBounce(Math.max(-scrollY, 0));
		}
	}
}
