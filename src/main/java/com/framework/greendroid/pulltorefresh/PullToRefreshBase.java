package com.framework.greendroid.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Hosts a refreshable view (T) and turns a pull past its start or end into a refresh. The
 * refresh runs until {@link #onRefreshComplete()} is called.
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

	/** Which pulls start a refresh. */
	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean permitsPullFromStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean permitsPullFromEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T mRefreshableView;
	private Mode mMode = Mode.PULL_FROM_START;
	/** The direction of the running refresh; null while idle. */
	private Mode mRefreshingFrom = null;
	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;

	private final int mTouchSlop;
	private float mDownY;
	/** The direction being pulled; null when no pull is in progress. */
	private Mode mPullingFrom = null;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	/**
	 * Shows the indicator of a pull or refresh from the given end (PULL_FROM_START or
	 * PULL_FROM_END), with the given text, or hides both indicators when from is null.
	 */
	protected abstract void showIndicator(Mode from, String text);

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final Mode getMode() {
		return mMode;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		mOnRefreshListener = listener;
		mOnRefreshListener2 = null;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mOnRefreshListener2 = listener;
		mOnRefreshListener = null;
	}

	public final boolean isRefreshing() {
		return mRefreshingFrom != null;
	}

	/**
	 * Starts a refresh from the given end (PULL_FROM_START or PULL_FROM_END), as a pull released
	 * past that end does, and calls the refresh listener. Nothing happens while a refresh is
	 * running or when the mode does not permit a pull from that end.
	 */
	public final void setRefreshing(Mode from) {
		boolean fromEnd = from == Mode.PULL_FROM_END;
		if (isRefreshing() || (fromEnd ? !mMode.permitsPullFromEnd() : !mMode.permitsPullFromStart())) {
			return;
		}
		mRefreshingFrom = fromEnd ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
		showIndicator(mRefreshingFrom, fromEnd ? "正在加载..." : "正在刷新...");
		if (mOnRefreshListener2 != null) {
			if (fromEnd) {
				mOnRefreshListener2.onPullUpToRefresh(this);
			} else {
				mOnRefreshListener2.onPullDownToRefresh(this);
			}
		} else if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		}
	}

	/** Ends the running refresh and hides its indicator. */
	public final void onRefreshComplete() {
		if (isRefreshing()) {
			mRefreshingFrom = null;
			showIndicator(null, null);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return trackPull(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Reached directly when no child takes the touch (an empty list shows its empty view).
		if (!trackPull(ev)) {
			return mMode != Mode.DISABLED && !isRefreshing();
		}
		float distance = Math.abs(ev.getY() - mDownY);
		// A pull counts once it has covered a fifth of this view's height.
		boolean farEnough = distance > getHeight() / 5f;
		boolean fromEnd = mPullingFrom == Mode.PULL_FROM_END;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			Mode from = mPullingFrom;
			mPullingFrom = null;
			showIndicator(null, null);
			if (farEnough && ev.getActionMasked() == MotionEvent.ACTION_UP) {
				setRefreshing(from);
			}
			break;
		default:
			showIndicator(mPullingFrom, farEnough ? (fromEnd ? "松开加载" : "松开刷新")
					: (fromEnd ? "上拉加载" : "下拉刷新"));
			break;
		}
		return true;
	}

	/** Follows a touch and returns whether it has become a pull. */
	private boolean trackPull(MotionEvent ev) {
		if (mMode == Mode.DISABLED || isRefreshing()) {
			mPullingFrom = null;
			return false;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
			mPullingFrom = null;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mPullingFrom == null) {
			float dy = ev.getY() - mDownY;
			if (dy > mTouchSlop && mMode.permitsPullFromStart() && isReadyForPullStart()) {
				mPullingFrom = Mode.PULL_FROM_START;
			} else if (dy < -mTouchSlop && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
				mPullingFrom = Mode.PULL_FROM_END;
			}
		}
		return mPullingFrom != null;
	}
}
