/*
 * Lays a ViewPager over the whole frame with a row of dots on top at the bottom centre, and feeds
 * the pager from an adapter that holds the added slides. A page listener keeps the dots and the
 * optional animation callbacks in step with the selected page. Auto cycle posts a runnable that
 * advances the pager and then reposts itself. A flag remembers that cycling was asked for, so
 * attaching to a window restarts it after detaching stopped it.
 */
package com.framework.greendroid.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.framework.greendroid.banner.SliderTypes.BaseSliderView;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager of {@link BaseSliderView} slides with a row of dots; with auto cycle on it moves to the
 * next slide every duration, wrapping round at the end.
 */
public class SliderLayout extends FrameLayout {

	/** How a page moves as it is swiped. */
	public enum Transformer {
		Default
	}

	/** Where the dots sit. */
	public enum PresetIndicators {
		Center_Bottom
	}

	/** Told when a slide's view leaves the screen and when the next one appears. */
	public interface BaseAnimationInterface {
		void onCurrentItemDisappear(View view);

		void onNextItemAppear(View view);
	}

	/** The slides in order. */
	public static class SliderAdapter extends PagerAdapter {
		private final List<BaseSliderView> mSliders = new ArrayList<BaseSliderView>();
		/**
		 * Holds the views the pager has built, keyed by position, so the page listener can find
		 * the one leaving and the one arriving.
		 */
		private final SparseArray<View> mViews = new SparseArray<View>();

		@Override
		public int getCount() {
			return mSliders.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is its own view, as instantiateItem returns it.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = mSliders.get(position).getView();
			mViews.put(position, view);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			mViews.remove(position);
			container.removeView((View) object);
		}
	}

	private final ViewPager mPager;
	private final LinearLayout mIndicator;
	private final SliderAdapter mSliderAdapter = new SliderAdapter();
	private BaseAnimationInterface mAnimation;
	private long mDuration = 4000L;
	private boolean mCycling;

	private final Runnable mCycle = new Runnable() {
		@Override
		public void run() {
			if (mSliderAdapter.getCount() > 1) {
				// Wraps to the first slide, so with three slides item 2 goes to 0. With one slide
				// or none it only waits again.
				mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mSliderAdapter.getCount(), true);
			}
			postDelayed(this, mDuration);
		}
	};

	public SliderLayout(Context context) {
		this(context, null);
	}

	public SliderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPager = new ViewPager(context);
		mPager.setAdapter(mSliderAdapter);
		addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mIndicator = new LinearLayout(context);
		addView(mIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
		mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			// The last selected position; it starts at 0, the pager's first item.
			private int mShown;

			@Override
			public void onPageSelected(int position) {
				if (mAnimation != null) {
					View old = viewAt(mShown);
					// The pager may already have destroyed the page being left, and then that page
					// is no longer in the map.
					if (old != null) {
						mAnimation.onCurrentItemDisappear(old);
					}
					mAnimation.onNextItemAppear(viewAt(position));
				}
				mShown = position;
				updateIndicator();
			}
		});
	}

	public SliderAdapter getmSliderAdapter() {
		return mSliderAdapter;
	}

	public void addSlider(BaseSliderView slider) {
		mSliderAdapter.mSliders.add(slider);
		// The pager must be told about the new count before it next lays out, or it rejects the
		// changed adapter.
		mSliderAdapter.notifyDataSetChanged();
		updateIndicator();
	}

	public void setPresetTransformer(Transformer transformer) {
		// Default is the pager's own movement: pages slide side by side.
	}

	public void setPresetIndicator(PresetIndicators indicator) {
		// Center_Bottom is where the dots are placed.
	}

	public void setCustomAnimation(BaseAnimationInterface animation) {
		mAnimation = animation;
	}

	public void setDuration(long duration) {
		mDuration = duration;
	}

	public void startAutoCycle() {
		mCycling = true;
		// Removing first stops repeated calls from queuing two runnables, which would advance
		// twice per duration.
		removeCallbacks(mCycle);
		postDelayed(mCycle, mDuration);
	}

	public void stopAutoCycle() {
		mCycling = false;
		removeCallbacks(mCycle);
	}

	/** The view the pager holds for the given slide, or null when it is not built. */
	private View viewAt(int position) {
		return mSliderAdapter.mViews.get(position);
	}

	private void updateIndicator() {
		int count = mSliderAdapter.getCount();
		float density = getResources().getDisplayMetrics().density;
		mIndicator.removeAllViews();
		// The count > 1 condition leaves the row empty when there is one slide or none.
		for (int i = 0; count > 1 && i < count; i++) {
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			dot.setColor(i == mPager.getCurrentItem() ? Color.WHITE : 0x88FFFFFF);
			View view = new View(getContext());
			view.setBackground(dot);
			// At density 2 each dot is 16px across, with 8px side margins, which puts 16px between
			// dots, and 16px above and below.
			int size = (int) (8 * density);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.setMargins(size / 2, size, size / 2, size);
			mIndicator.addView(view, params);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mCycling) {
			startAutoCycle();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// The posted runnable is removed on detaching so it stops advancing a pager that is off
		// screen, while mCycling stays set for the next attach.
		removeCallbacks(mCycle);
		super.onDetachedFromWindow();
	}
}
