package com.framework.greendroid.banner.SliderTypes;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * One slide of a {@link com.framework.greendroid.banner.SliderLayout}: an image address, how the
 * image is scaled, a click listener and a bundle of extra values. Subclasses build the view.
 */
public abstract class BaseSliderView {

	public interface OnSliderClickListener {
		void onSliderClick(BaseSliderView slider);
	}

	public enum ScaleType {
		Fit
	}

	protected final Context mContext;
	private String mUrl;
	private ScaleType mScaleType = ScaleType.Fit;
	private OnSliderClickListener mOnSliderClickListener;
	private Bundle mBundle;

	protected BaseSliderView(Context context) {
		mContext = context;
	}

	public BaseSliderView setImageUrl(String url) {
		mUrl = url;
		return this;
	}

	public String getUrl() {
		return mUrl;
	}

	public BaseSliderView setScaleType(ScaleType scaleType) {
		mScaleType = scaleType;
		return this;
	}

	public ScaleType getScaleType() {
		return mScaleType;
	}

	public BaseSliderView setOnSliderClickListener(OnSliderClickListener listener) {
		mOnSliderClickListener = listener;
		return this;
	}

	public BaseSliderView setBundle(Bundle bundle) {
		mBundle = bundle;
		return this;
	}

	/** The bundle of extra values. */
	public Bundle f() {
		return mBundle;
	}

	/** The slide's view; subclasses pass it to {@link #bindClick(View)}. */
	public abstract View getView();

	/** Makes a tap on the view report this slide to the click listener. */
	protected void bindClick(View view) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnSliderClickListener != null) {
					mOnSliderClickListener.onSliderClick(BaseSliderView.this);
				}
			}
		});
	}
}
