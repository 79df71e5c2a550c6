package com.framework.greendroid.imagepicker.models;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import java.util.ArrayList;

/** How a {@link com.framework.greendroid.imagepicker.picker.GridViewPicker} and its preview look and act. */
public class ViewParams {

	/** How the preview's pages turn. */
	public enum TransitionEffect {
		CubeOut, FlipHorizontal, FlipVertical
	}

	/** Whether the preview offers to delete the shown image. */
	public enum ShownStyle {
		ViewOnly, ViewAndDelete
	}

	private final DisplayMetrics mDisplayMetrics;
	private ArrayList<TransitionEffect> mTransitionEffects = new ArrayList<TransitionEffect>();
	private ShownStyle mShownStyle = ShownStyle.ViewOnly;
	private boolean mEditable = true;
	private boolean mLoopEnabled;
	private int mNumColumns = 4;
	private Drawable mLoadingDrawable;
	private Drawable mBackDrawable;
	private Drawable mDeleteDrawable;
	private int mBarColor = Color.DKGRAY;

	public ViewParams(DisplayMetrics displayMetrics) {
		mDisplayMetrics = displayMetrics;
	}

	public DisplayMetrics getDisplayMetrics() {
		return mDisplayMetrics;
	}

	public ArrayList<TransitionEffect> getTransitionEffects() {
		return mTransitionEffects;
	}

	public void setTransitionEffects(ArrayList<TransitionEffect> transitionEffects) {
		mTransitionEffects = transitionEffects;
	}

	public void setShownStyle(ShownStyle shownStyle) {
		mShownStyle = shownStyle;
	}

	public void setEditable(boolean editable) {
		mEditable = editable;
	}

	/** Whether images can be deleted: the ViewAndDelete style, with editing on. */
	public boolean isDeletable() {
		return mShownStyle == ShownStyle.ViewAndDelete && mEditable;
	}

	/** Whether the preview goes round from the last image to the first; only false is offered. */
	public void setLoopEnabled(boolean loopEnabled) {
		mLoopEnabled = loopEnabled;
	}

	public int getNumColumns() {
		return mNumColumns;
	}

	public void setNumColumns(int numColumns) {
		mNumColumns = Math.max(1, numColumns);
	}

	public Drawable getLoadingDrawable() {
		return mLoadingDrawable;
	}

	public void setLoadingDrawable(Drawable loadingDrawable) {
		mLoadingDrawable = loadingDrawable;
	}

	public Drawable getBackDrawable() {
		return mBackDrawable;
	}

	public void setBackDrawable(Drawable backDrawable) {
		mBackDrawable = backDrawable;
	}

	public void setBackButtonDrawable(Drawable backDrawable) {
		setBackDrawable(backDrawable);
	}

	public Drawable getDeleteDrawable() {
		return mDeleteDrawable;
	}

	public void setDeleteDrawable(Drawable deleteDrawable) {
		mDeleteDrawable = deleteDrawable;
	}

	/** The colour of the preview's top bar. */
	public int getBarColor() {
		return mBarColor;
	}

	public void setBarColor(int barColor) {
		mBarColor = barColor;
	}

	public void setTopBarColor(int barColor) {
		setBarColor(barColor);
	}

	public void setTabBarColor(int barColor) {
		setBarColor(barColor);
	}

	public void setTitleBarColor(int barColor) {
		setBarColor(barColor);
	}
}
