/*
 * Lays out one child per adapter item in three equal columns, each item taking as many columns as
 * its LayoutParams span asks for. fill rebuilds the children when the adapter is set or reports a
 * change, and wires click and long-click to the item at the child's index. onMeasure then computes
 * each child's top-left corner into mLefts and mTops, which onLayout applies. An adapter that
 * implements CalculateChildrenPosition hears each placement during measuring.
 */
package com.framework.greendroid.cooldrag;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of an adapter's views in which an item may span several columns; an item that does not
 * fit in what is left of a row starts the next row. The grid is as tall as its rows.
 */
public class SpanVariableGridView extends AdapterView<ListAdapter> {

	/** Implemented by an adapter that wants to hear where each item is placed. */
	public interface CalculateChildrenPosition {
		void onCalculatePosition(View view, int position, int row, int span);
	}

	public static class LayoutParams extends ViewGroup.LayoutParams {
		public int span = 1;

		public LayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}
	}

	private static final int NUM_COLUMNS = 3;

	private ListAdapter mAdapter;
	/**
	 * One entry per child, filled by onMeasure; an empty array means a layout before the first
	 * measure places nothing.
	 */
	private int[] mLefts = new int[0];
	private int[] mTops = new int[0];

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}

		@Override
		public void onInvalidated() {
			fill();
		}
	};

	public SpanVariableGridView(Context context) {
		this(context, null);
	}

	public SpanVariableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		fill();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	/** Called on a long press of an item; returns whether the press was used. */
	protected boolean onItemLongPress(View view, int position) {
		OnItemLongClickListener listener = getOnItemLongClickListener();
		// Children, and so presses, exist only while an adapter is set, which is where the id
		// comes from.
		return listener != null && listener.onItemLongClick(this, view, position, mAdapter.getItemId(position));
	}

	/** The position of the item under the point (in this view's coordinates), or -1. */
	protected int pointToPosition(int x, int y) {
		// Returns a child index, which equals the adapter position because fill adds children in
		// adapter order; gaps and padding give -1.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
				return i;
			}
		}
		return -1;
	}

	private void fill() {
		List<View> old = new ArrayList<View>();
		for (int i = 0; i < getChildCount(); i++) {
			old.add(getChildAt(i));
		}
		removeAllViewsInLayout();
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			// The child that held index i before is offered as the convert view, so the adapter
			// may reuse it for item i.
			View child = mAdapter.getView(i, i < old.size() ? old.get(i) : null, this);
			child.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					int position = indexOfChild(v);
					performItemClick(v, position, mAdapter.getItemId(position));
				}
			});
			child.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					return onItemLongPress(v, indexOfChild(v));
				}
			});
			ViewGroup.LayoutParams params = child.getLayoutParams();
			// Passing true defers layout, so the single requestLayout after the loop lays out all
			// the children at once.
			addViewInLayout(child, -1, params != null ? params
					: new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT), true);
		}
		requestLayout();
		invalidate();
	}

	private int spanOf(View child) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		int span = params instanceof LayoutParams ? ((LayoutParams) params).span : 1;
		// Clamps the span to 1..3; e.g. a span of 5 takes the whole row and 0 takes one column.
		return Math.max(1, Math.min(NUM_COLUMNS, span));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// E.g. a width of 300 with no padding gives columns of 100; pixels left over from the
		// division stay empty on the right.
		int columnWidth = (width - getPaddingLeft() - getPaddingRight()) / NUM_COLUMNS;
		int count = getChildCount();
		mLefts = new int[count];
		mTops = new int[count];
		int row = 0;
		int column = 0;
		int top = getPaddingTop();
		int rowHeight = 0;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			int span = spanOf(child);
			// With spans 2, 2, 1 the second item does not fit after column 2 (2+2>3), so it starts
			// row 1 at the left; the third fits at column 2 (left 200) on that same row.
			if (column + span > NUM_COLUMNS) {
				row++;
				column = 0;
				top += rowHeight;
				rowHeight = 0;
			}
			int height = child.getLayoutParams().height;
			// Negative heights (MATCH_PARENT, WRAP_CONTENT) are measured unconstrained, and a row
			// is as tall as its tallest child.
			child.measure(MeasureSpec.makeMeasureSpec(columnWidth * span, MeasureSpec.EXACTLY),
					height >= 0 ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
							: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			mLefts[i] = getPaddingLeft() + column * columnWidth;
			mTops[i] = top;
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
			if (mAdapter instanceof CalculateChildrenPosition) {
				((CalculateChildrenPosition) mAdapter).onCalculatePosition(child, i, row, span);
			}
			column += span;
		}
		// Adds the last row, which the loop never closes; resolveSize caps the total under AT_MOST
		// and replaces it under EXACTLY.
		int total = top + rowHeight + getPaddingBottom();
		setMeasuredDimension(width, resolveSize(total, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Stops at mLefts.length because fill may have added children that no measure pass has
		// placed yet.
		for (int i = 0; i < getChildCount() && i < mLefts.length; i++) {
			View child = getChildAt(i);
			child.layout(mLefts[i], mTops[i], mLefts[i] + child.getMeasuredWidth(),
					mTops[i] + child.getMeasuredHeight());
		}
	}
}
