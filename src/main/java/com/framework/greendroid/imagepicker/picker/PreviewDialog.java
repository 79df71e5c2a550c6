/*
 * Shows a picker's images, without function tiles, in a full-screen pager under a top bar built in
 * code. show puts the picker and the start index into fields. onCreateDialog takes a copy of the
 * picker's image list as mImages, and deleteCurrent removes the image from both that copy and the
 * picker. On dismiss, the picker's listener hears onCanceled if nothing was deleted, or onDone
 * with the addresses still in mImages.
 */
package com.framework.greendroid.imagepicker.picker;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.framework.greendroid.imagepicker.models.ViewParams;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader;
import unnamed.PreviewImageModel;

/**
 * The full-screen preview of a {@link GridViewPicker}'s images: a top bar with back, the page
 * count and (when the picker allows it) delete, over a pager of the images.
 */
public class PreviewDialog extends DialogFragment {

	private GridViewPicker mPicker;
	private int mStart;
	private List<PreviewImageModel> mImages;
	/**
	 * Only its emptiness is read: it decides between onCanceled and onDone.
	 */
	private final List<String> mDeleted = new ArrayList<String>();
	private ViewPager mPager;
	private TextView mCount;

	/**
	 * The picker and the start index live in fields, not fragment arguments, so a fragment the
	 * system recreates has neither; onCreate closes such a fragment.
	 */
	static void show(FragmentManager manager, GridViewPicker picker, int start) {
		PreviewDialog dialog = new PreviewDialog();
		dialog.mPicker = picker;
		dialog.mStart = start;
		dialog.show(manager, "GridViewPicker.preview");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mPicker == null) {
			// Rebuilt by the system without its picker: there is nothing to show.
			setShowsDialog(false);
			dismissAllowingStateLoss();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		final ViewParams params = mPicker.getParams();
		// getImages returns a new list, so removing a page here changes the picker only through
		// mPicker.delete.
		mImages = mPicker.getImages();
		float density = getResources().getDisplayMetrics().density;
		int bar = (int) (48 * density);

		LinearLayout top = new LinearLayout(getActivity());
		top.setBackgroundColor(params.getBarColor());
		top.setGravity(Gravity.CENTER_VERTICAL);
		ImageView back = new ImageView(getActivity());
		back.setImageDrawable(params.getBackDrawable());
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		top.addView(back, new LinearLayout.LayoutParams(bar, bar));
		mCount = new TextView(getActivity());
		mCount.setTextColor(mPicker.getTextColor());
		mCount.setGravity(Gravity.CENTER);
		top.addView(mCount, new LinearLayout.LayoutParams(0, bar, 1f));
		if (params.isDeletable()) {
			ImageView delete = new ImageView(getActivity());
			delete.setImageDrawable(params.getDeleteDrawable());
			delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					deleteCurrent();
				}
			});
			top.addView(delete, new LinearLayout.LayoutParams(bar, bar));
		}

		mPager = new ViewPager(getActivity());
		mPager.setBackgroundColor(Color.BLACK);
		mPager.setAdapter(new ImagesAdapter());
		// Only the first listed effect is used; an empty list keeps the pager's default slide.
		if (!params.getTransitionEffects().isEmpty()) {
			mPager.setPageTransformer(false, transformer(params.getTransitionEffects().get(0)));
		}
		mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showCount();
			}
		});
		// mStart counts only image tiles, as mImages does; e.g. tapping the second image tile
		// opens page 1.
		mPager.setCurrentItem(mStart);

		LinearLayout content = new LinearLayout(getActivity());
		content.setOrientation(LinearLayout.VERTICAL);
		content.addView(top);
		content.addView(mPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		dialog.setContentView(content);
		// Fills the count for the start page; e.g. page 1 of 5 reads 2/5.
		showCount();
		return dialog;
	}

	@Override
	public void onDismiss(android.content.DialogInterface dialog) {
		super.onDismiss(dialog);
		// A recreated dialog has no picker, so no listener hears of its dismissal.
		ViewPickerListener listener = mPicker == null ? null : mPicker.getListener();
		if (listener == null) {
			return;
		}
		if (mDeleted.isEmpty()) {
			listener.onCanceled();
		} else {
			List<String> left = new ArrayList<String>();
			for (PreviewImageModel model : mImages) {
				left.add(model.url);
			}
			listener.onDone(left.toArray(new String[left.size()]));
		}
	}

	private void showCount() {
		mCount.setText(mImages.isEmpty() ? "" : (mPager.getCurrentItem() + 1) + "/" + mImages.size());
	}

	private void deleteCurrent() {
		if (mImages.isEmpty()) {
			return;
		}
		// Removes the page being shown; the picker then drops the same model from its own list,
		// redraws its grid and notifies its listener.
		PreviewImageModel model = mImages.remove(mPager.getCurrentItem());
		mDeleted.add(model.url);
		mPicker.delete(model);
		if (mImages.isEmpty()) {
			// Deleting the only remaining image closes the preview, which reports onDone with an
			// empty array.
			dismiss();
			return;
		}
		// Pages shift to their new indexes, so the current index now shows the image that followed
		// the deleted one, or the new last image.
		mPager.getAdapter().notifyDataSetChanged();
		showCount();
	}

	private class ImagesAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return mImages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is its own ImageView, as instantiateItem returns it.
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// Pages are rebuilt after a deletion.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView image = new ImageView(container.getContext());
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			image.setImageDrawable(mPicker.getParams().getLoadingDrawable());
			ImageLoader.getInstance().displayImage(GridViewPicker.uriOf(mImages.get(position).url), image,
					mPicker.getOptions());
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	private static ViewPager.PageTransformer transformer(final ViewParams.TransitionEffect effect) {
		return new ViewPager.PageTransformer() {
			@Override
			public void transformPage(View page, float position) {
				switch (effect) {
				case CubeOut:
					// A page left of centre pivots on its right edge and one to the right on its
					// left edge, turning up to 90 degrees as it leaves; e.g. at -0.5 it is turned
					// -45 degrees about its right edge.
					page.setPivotX(position < 0 ? page.getWidth() : 0);
					page.setPivotY(page.getHeight() / 2f);
					page.setRotationY(90f * position);
					break;
				case FlipHorizontal:
				case FlipVertical:
					// The page turns in place about its middle and shows only while it faces the
					// viewer.
					page.setTranslationX(-position * page.getWidth());
					if (effect == ViewParams.TransitionEffect.FlipHorizontal) {
						page.setRotationY(180f * position);
					} else {
						page.setRotationX(-180f * position);
					}
					// At 0.5 the page has turned 90 degrees and is edge-on, so from there it is
					// hidden and the incoming page shows.
					page.setAlpha(Math.abs(position) < 0.5f ? 1f : 0f);
					break;
				default:
					break;
				}
			}
		};
	}
}
