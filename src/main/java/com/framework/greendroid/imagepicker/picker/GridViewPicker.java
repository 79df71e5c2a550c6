package com.framework.greendroid.imagepicker.picker;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.framework.greendroid.imagepicker.models.ViewParams;

import java.util.ArrayList;
import java.util.List;

import unnamed.DisplayOptions;
import unnamed.ImageLoader;
import unnamed.PreviewImageModel;

/**
 * Shows a list of images as a grid of square tiles inside a given layout. A tile marked as the
 * camera tile reports itself to the listener; an image tile opens the preview, where the images
 * can be paged through (and, in the ViewAndDelete style, deleted).
 */
public class GridViewPicker {

	private final LinearLayout mGrid;
	private final ViewParams mParams;
	private final ViewPickerListener mListener;
	private final DisplayOptions mOptions;
	private FragmentManager mFragmentManager;
	private ArrayList<PreviewImageModel> mImages = new ArrayList<PreviewImageModel>();
	private int mTextColor = 0xFFFFFFFF;

	/** @param options how the images load; null for the loader's defaults */
	public GridViewPicker(LinearLayout parent, ViewParams params, ViewPickerListener listener,
			DisplayOptions options) {
		mParams = params;
		mListener = listener;
		mOptions = options;
		mGrid = new LinearLayout(parent.getContext());
		mGrid.setOrientation(LinearLayout.VERTICAL);
		parent.addView(mGrid, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	/** Where the preview is shown; without one, image tiles do nothing. */
	public void setFragmentManager(FragmentManager fragmentManager) {
		mFragmentManager = fragmentManager;
	}

	/** Shows the given list; the picker keeps and edits this same list. */
	public void setImageList(ArrayList<PreviewImageModel> images) {
		mImages = images;
		notifyDataChanged();
	}

	public void setImageData(ArrayList<PreviewImageModel> images) {
		setImageList(images);
	}

	public void setImageModels(ArrayList<PreviewImageModel> images) {
		setImageList(images);
	}

	/** The colour of the preview's page count. */
	public void setTextColor(int color) {
		mTextColor = color;
	}

	public void setBackgroundColor(int color) {
		mGrid.setBackgroundColor(color);
	}

	ViewParams getParams() {
		return mParams;
	}

	int getTextColor() {
		return mTextColor;
	}

	DisplayOptions getOptions() {
		return mOptions;
	}

	ViewPickerListener getListener() {
		return mListener;
	}

	/** The images, without the function tiles. */
	List<PreviewImageModel> getImages() {
		List<PreviewImageModel> images = new ArrayList<PreviewImageModel>();
		for (PreviewImageModel model : mImages) {
			if (!model.isCamera) {
				images.add(model);
			}
		}
		return images;
	}

	/** Deletes an image, redraws the grid and tells the listener. */
	void delete(PreviewImageModel model) {
		mImages.remove(model);
		notifyDataChanged();
		if (mListener != null) {
			mListener.onImageDataChanged();
		}
	}

	/** A local path (a picked file) becomes a file:// address; other addresses stay. */
	static String uriOf(String url) {
		return url != null && url.startsWith("/") ? "file://" + url : url;
	}

	/** Redraws the grid from the list. */
	public void notifyDataChanged() {
		Context context = mGrid.getContext();
		int columns = mParams.getNumColumns();
		int size = mParams.getDisplayMetrics().widthPixels / columns;
		int pad = size / 20;
		mGrid.removeAllViews();
		LinearLayout row = null;
		for (int i = 0; i < mImages.size(); i++) {
			if (i % columns == 0) {
				row = new LinearLayout(context);
				mGrid.addView(row);
			}
			final PreviewImageModel model = mImages.get(i);
			ImageView tile = new ImageView(context);
			tile.setScaleType(ImageView.ScaleType.CENTER_CROP);
			tile.setPadding(pad, pad, pad, pad);
			if (model.isCamera) {
				tile.setImageDrawable(model.drawable);
			} else {
				tile.setImageDrawable(mParams.getLoadingDrawable());
				ImageLoader.getInstance().displayImage(uriOf(model.url), tile, mOptions);
			}
			tile.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (model.isCamera) {
						if (mListener != null) {
							mListener.onFunctionItemClicked(model);
						}
					} else if (mFragmentManager != null) {
						PreviewDialog.show(mFragmentManager, GridViewPicker.this, getImages().indexOf(model));
					}
				}
			});
			row.addView(tile, new LinearLayout.LayoutParams(0, size, 1f));
		}
		// Blank cells keep the tiles of the last row as wide as the others.
		for (int i = mImages.size(); row != null && i % columns != 0; i++) {
			row.addView(new FrameLayout(context), new LinearLayout.LayoutParams(0, size, 1f));
		}
	}
}
