/*
 * Builds the scrolling list with one extra row at each end: a header for the pull-down indicator
 * and a footer for the pull-up indicator, each a hidden TextView inside a FrameLayout. The two
 * TextViews are created in createRefreshableView, and showIndicator relies on that having run
 * first. showIndicator shows at most one of them and sets its text. The two readiness checks
 * compare the edge rows' pixel positions with the list's padding to decide whether the list is
 * scrolled fully to its top or bottom. The remaining public methods pass calls on to the inner
 * ListView.
 */
package com.framework.greendroid.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that refreshes on a pull. The pull-down indicator is the list's header row, so item
 * positions reported by the list count it as position 0; the pull-up indicator is its footer.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	private TextView mHeaderText;
	private TextView mFooterText;

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView list = new ListView(context);
		mHeaderText = new TextView(context);
		mFooterText = new TextView(context);
		// Passing false for isSelectable keeps the indicator rows from being clicked or selected
		// like items. The null data object means they carry no item.
		list.addHeaderView(wrap(mHeaderText), null, false);
		list.addFooterView(wrap(mFooterText), null, false);
		return list;
	}

	/** A hidden indicator inside a frame takes no height, while the row itself stays. */
	private View wrap(TextView text) {
		// The padding is 12 dp converted to pixels, so a density of 2 gives 24 px on every side.
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		text.setPadding(pad, pad, pad, pad);
		text.setGravity(Gravity.CENTER);
		text.setVisibility(View.GONE);
		FrameLayout frame = new FrameLayout(getContext());
		frame.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return frame;
	}

	@Override
	protected void showIndicator(Mode from, String text) {
		// A null mode matches neither case, so it hides both indicators.
		mHeaderText.setVisibility(from == Mode.PULL_FROM_START ? View.VISIBLE : View.GONE);
		mFooterText.setVisibility(from == Mode.PULL_FROM_END ? View.VISIBLE : View.GONE);
		// With a null mode there is no visible indicator to take the text.
		if (from != null) {
			(from == Mode.PULL_FROM_END ? mFooterText : mHeaderText).setText(text);
		}
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView list = getRefreshableView();
		// A list with no adapter, no items or no laid-out rows has nothing to scroll, so a pull is
		// allowed at once.
		if (list.getAdapter() == null || list.getAdapter().isEmpty() || list.getChildCount() == 0) {
			return true;
		}
		// Position 0 is the header row. The list is at its top only when that row is the first
		// visible child and its top edge is not above the top padding.
		return list.getFirstVisiblePosition() == 0
				&& list.getChildAt(0).getTop() >= list.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView list = getRefreshableView();
		if (list.getAdapter() == null || list.getAdapter().isEmpty() || list.getChildCount() == 0) {
			return true;
		}
		// getCount includes the header and footer, so 10 items give 12 and the last position, 11,
		// is the footer. That row's bottom must also sit inside the bottom padding.
		return list.getLastVisiblePosition() >= list.getCount() - 1
				&& list.getChildAt(list.getChildCount() - 1).getBottom()
						<= list.getHeight() - list.getPaddingBottom();
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	/** Shows the given view in place of the list while the list's adapter is empty. */
	public void setEmptyView(View emptyView) {
		// A view can have only one parent, and addView throws if it already has one, so it is
		// detached first.
		if (emptyView.getParent() instanceof ViewGroup) {
			((ViewGroup) emptyView.getParent()).removeView(emptyView);
		}
		addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// From here the ListView itself switches between showing itself and showing the empty view
		// as its adapter's emptiness changes.
		getRefreshableView().setEmptyView(emptyView);
	}
}
