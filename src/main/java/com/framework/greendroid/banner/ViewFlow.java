/*
 * Keeps only one child at a time. showCurrent asks the adapter for the view at mCurrent, passing
 * in the old child for reuse, lays it out to fill the flow, then tells the indicator and the
 * switch listener. setSelection, adapter changes, the auto-flow runnable and finished swipes all
 * go through it. A swipe is a sideways move past the touch slop. From then on the flow keeps the
 * gesture from its children and its parent, and on release it moves one view, wrapping at both
 * ends.
 */
package com.framework.greendroid.banner;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * Shows one of its adapter's views at a time. A sideways swipe (when hand touch is on) or the
 * auto-flow timer moves to the next or previous one; the switch listener and the flow indicator
 * hear each switch.
 */
public class ViewFlow extends AdapterView<Adapter> {

	public interface ViewSwitchListener {
		void onSwitched(View view, int position);
	}

	private Adapter mAdapter;
	private int mCurrent;
	/**
	 * Only the indicator's dot count uses this value; it does not limit the adapter.
	 */
	private int mSideBuffer = 1;
	private CircleFlowIndicator mIndicator;
	private ViewSwitchListener mSwitchListener;
	private boolean mCanHandTouch = true;
	private long mTimeSpan = 3000L;
	/**
	 * Remembers that the timer was started, so reattaching and each finished swipe restart it.
	 */
	private boolean mAutoFlow;
	private final int mTouchSlop;
	private float mDownX;
	private boolean mSwiping;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			showCurrent();
		}
	};

	private final Runnable mAutoFlowRunnable = new Runnable() {
		@Override
		public void run() {
			if (mAdapter != null && mAdapter.getCount() > 1) {
				// With five views, position 4 wraps to 0.
				setSelection((mCurrent + 1) % mAdapter.getCount());
			}
			postDelayed(this, mTimeSpan);
		}
	};

	public ViewFlow(Context context) {
		this(context, null);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public Adapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		if (mAdapter != null) {
			// The old adapter must stop calling showCurrent when its data changes.
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		mCurrent = 0;
		showCurrent();
	}

	/** The number of distinct views the adapter cycles through; the indicator shows as many dots. */
	public void setmSideBuffer(int sideBuffer) {
		// Zero or a negative value becomes 1, so the indicator gets a count of at least one.
		mSideBuffer = Math.max(1, sideBuffer);
		if (mIndicator != null) {
			mIndicator.invalidate();
		}
	}

	public int getViewsCount() {
		return mSideBuffer;
	}

	public void setFlowIndicator(CircleFlowIndicator indicator) {
		mIndicator = indicator;
		// The indicator needs this link to ask for the dot count, so a null indicator fails here.
		mIndicator.setViewFlow(this);
	}

	public void setCanHandTouch(boolean canHandTouch) {
		mCanHandTouch = canHandTouch;
	}

	public void setTimeSpan(long timeSpan) {
		mTimeSpan = timeSpan;
	}

	public void setOnViewSwitchListener(ViewSwitchListener listener) {
		mSwitchListener = listener;
	}

	public void startAutoFlowTimer() {
		mAutoFlow = true;
		removeCallbacks(mAutoFlowRunnable);
		postDelayed(mAutoFlowRunnable, mTimeSpan);
	}

	@Override
	public View getSelectedView() {
		return getChildCount() > 0 ? getChildAt(0) : null;
	}

	@Override
	public void setSelection(int position) {
		// Positions out of range are clamped in showCurrent, so 7 with five views shows view 4.
		mCurrent = position;
		showCurrent();
	}

	private void showCurrent() {
		View old = getSelectedView();
		// Removing in layout skips a layout request for each view; a single request follows.
		removeAllViewsInLayout();
		if (mAdapter == null || mAdapter.getCount() == 0) {
			requestLayout();
			return;
		}
		mCurrent = Math.max(0, Math.min(mCurrent, mAdapter.getCount() - 1));
		View view = mAdapter.getView(mCurrent, old, this);
		LayoutParams params = view.getLayoutParams();
		addViewInLayout(view, 0, params != null ? params
				: new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), true);
		requestLayout();
		invalidate();
		if (mIndicator != null) {
			mIndicator.onSwitched(mCurrent);
		}
		if (mSwitchListener != null) {
			mSwitchListener.onSwitched(view, mCurrent);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(0, 0, right - left, bottom - top);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Once a swipe starts, intercepting sends the rest of the gesture to onTouchEvent instead
		// of to the child.
		return trackSwipe(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// With hand touch off the gesture is not consumed and goes on to the parent.
		if (!mCanHandTouch) {
			return false;
		}
		trackSwipe(ev);
		int action = ev.getActionMasked();
		if (mSwiping && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			mSwiping = false;
			if (action == MotionEvent.ACTION_UP && mAdapter != null && mAdapter.getCount() > 1) {
				// Moving left shows the next view. With five views, moving left from 4 wraps to 0
				// and moving right from 0 wraps to 4.
				int next = ev.getX() < mDownX ? mCurrent + 1 : mCurrent - 1;
				setSelection(next >= mAdapter.getCount() ? 0 : next < 0 ? mAdapter.getCount() - 1 : next);
			}
			if (mAutoFlow) {
				// Restarting leaves a full time span after the swipe before the timer moves the
				// flow again.
				startAutoFlowTimer();
			}
		}
		// Returning true keeps the later events of a gesture that no child took.
		return true;
	}

	/** Follows a touch and returns whether it has become a sideways swipe. */
	private boolean trackSwipe(MotionEvent ev) {
		if (!mCanHandTouch) {
			return false;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mSwiping = false;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mSwiping
				&& Math.abs(ev.getX() - mDownX) > mTouchSlop) {
			// Only the sideways distance from the down point counts toward the slop. Once it is
			// passed, the parent is kept from taking the gesture.
			mSwiping = true;
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return mSwiping;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mAutoFlow) {
			startAutoFlowTimer();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(mAutoFlowRunnable);
		super.onDetachedFromWindow();
	}
}
