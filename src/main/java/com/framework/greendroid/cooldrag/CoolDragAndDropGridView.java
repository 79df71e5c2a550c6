/*
 * Turns a long press into a drag that the grid follows itself. onItemLongPress records the item in
 * mDragFrom and mDragTo, dims it and stops ancestors from intercepting. While mDragFrom is not
 * negative, both touch entry points send every event to onDrag instead of the grid's own handling.
 * A move reports each new item under the finger and lets the scrolling strategy run; an up or
 * cancel restores the item's opacity and hands the listener the final pair.
 */
package com.framework.greendroid.cooldrag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A {@link SpanVariableGridView} whose items can be moved: a long press on an item whose drag the
 * listener enables picks it up, moving reports the item under the finger, and lifting drops it
 * there. The listener moves the data.
 */
public class CoolDragAndDropGridView extends SpanVariableGridView {

	public interface DragAndDropListener {
		void onDragItem(int from);

		void onDraggingItem(int from, int to);

		void onDropItem(int from, int to);

		boolean isDragAndDropEnabled(int position);
	}

	private DragAndDropListener mDragAndDropListener;
	private ScrollingStrategy mScrollingStrategy;
	/**
	 * -1 means no drag, and the value also decides whether touches go to onDrag.
	 */
	private int mDragFrom = -1;
	private int mDragTo = -1;

	public CoolDragAndDropGridView(Context context) {
		super(context);
	}

	public CoolDragAndDropGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDragAndDropListener(DragAndDropListener listener) {
		mDragAndDropListener = listener;
	}

	public void setScrollingStrategy(ScrollingStrategy strategy) {
		mScrollingStrategy = strategy;
	}

	@Override
	protected boolean onItemLongPress(View view, int position) {
		boolean used = super.onItemLongPress(view, position);
		// Without a listener, or for a position it refuses, the press keeps the item long-click
		// listener's answer.
		if (mDragAndDropListener == null || !mDragAndDropListener.isDragAndDropEnabled(position)) {
			return used;
		}
		mDragFrom = position;
		mDragTo = position;
		view.setAlpha(0.5f);
		// Stops a scrolling parent from taking the gesture once the finger moves.
		getParent().requestDisallowInterceptTouchEvent(true);
		mDragAndDropListener.onDragItem(position);
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mDragFrom < 0) {
			return super.onInterceptTouchEvent(ev);
		}
		onDrag(ev);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mDragFrom < 0) {
			return super.onTouchEvent(ev);
		}
		onDrag(ev);
		return true;
	}

	private void onDrag(MotionEvent ev) {
		int x = (int) ev.getX();
		int y = (int) ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			int to = pointToPosition(x, y);
			// pointToPosition gives -1 over gaps, so the last item reached stays the target, and
			// onDraggingItem fires once per change of target rather than on every move.
			if (to >= 0 && to != mDragTo) {
				mDragTo = to;
				mDragAndDropListener.onDraggingItem(mDragFrom, to);
			}
			if (mScrollingStrategy != null) {
				mScrollingStrategy.performScrolling(x, y, this);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int from = mDragFrom;
			mDragFrom = -1;
			// Positions equal child indexes because the grid adds one child per adapter item; the
			// check skips the reset when fewer children remain than the picked position.
			if (from < getChildCount()) {
				getChildAt(from).setAlpha(1f);
			}
			// A cancelled drag puts the item back where it was.
			mDragAndDropListener.onDropItem(from, ev.getActionMasked() == MotionEvent.ACTION_UP ? mDragTo : from);
			break;
		default:
			break;
		}
	}
}
