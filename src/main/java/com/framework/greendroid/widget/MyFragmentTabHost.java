/*
 * Extends the support-library FragmentTabHost so that a listener is told about a tab fragment just
 * before it attaches. setup stores the manager and container id and registers lifecycle callbacks
 * on that manager. addTab records each tab tag. The callback reports only fragments whose id is
 * the container and whose tag is a recorded tab tag. Window attach and detach re-register and
 * unregister the callbacks, and a flag keeps them registered at most once on the current manager.
 */
package com.framework.greendroid.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

import java.util.HashSet;
import java.util.Set;

/**
 * A FragmentTabHost that reports each tab fragment it creates, before the fragment is attached,
 * so the host can hand it arguments.
 */
public class MyFragmentTabHost extends FragmentTabHost {

	public interface OnFragmentChangedListener {
		void onChanaged(Fragment fragment);
	}

	private FragmentManager mManager;
	private int mContainerId;
	/**
	 * Holds only tags passed through addTab. Fragments with any other tag are never reported.
	 */
	private final Set<String> mTabTags = new HashSet<String>();
	private OnFragmentChangedListener mChangedListener;
	private boolean mCallbacksRegistered;

	/**
	 * Callbacks are registered non-recursively, so fragments nested inside tab fragments are not
	 * seen here.
	 */
	private final FragmentManager.FragmentLifecycleCallbacks mCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
		@Override
		public void onFragmentPreAttached(FragmentManager fm, Fragment f, Context context) {
			// Both tests are needed because other fragments can attach through the same manager.
			// Fragments in other containers, or with non-tab tags, are skipped.
			if (mChangedListener != null && f.getId() == mContainerId && mTabTags.contains(f.getTag())) {
				mChangedListener.onChanaged(f);
			}
		}
	};

	public MyFragmentTabHost(Context context) {
		super(context);
	}

	public MyFragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setChanagedListener(OnFragmentChangedListener listener) {
		mChangedListener = listener;
	}

	@Override
	public void setup(Context context, FragmentManager manager, int containerId) {
		super.setup(context, manager, containerId);
		// Unregistering from any earlier manager before replacing mManager means a second setup
		// leaves no callbacks behind on the old manager.
		unregisterCallbacks();
		mManager = manager;
		mContainerId = containerId;
		registerCallbacks();
	}

	@Override
	public void addTab(TabSpec tabSpec, Class<?> clss, android.os.Bundle args) {
		// The tag is recorded before the superclass handles the tab.
		mTabTags.add(tabSpec.getTag());
		super.addTab(tabSpec, clss, args);
	}

	/** The fragment of the current tab, or null before it is created. */
	public Fragment getCurFragment() {
		// FragmentTabHost adds each tab fragment under its tab tag, so the current tab tag finds
		// it.
		return mManager == null ? null : mManager.findFragmentByTag(getCurrentTabTag());
	}

	@Override
	protected void onAttachedToWindow() {
		// Registering before the superclass's attach handling, which can attach the current tab's
		// fragment, lets that attach be reported too.
		registerCallbacks();
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		unregisterCallbacks();
	}

	private void registerCallbacks() {
		// Without a manager, which setup supplies, nothing is registered. The flag prevents a
		// second registration of the same callbacks.
		if (mManager != null && !mCallbacksRegistered) {
			mManager.registerFragmentLifecycleCallbacks(mCallbacks, false);
			mCallbacksRegistered = true;
		}
	}

	private void unregisterCallbacks() {
		if (mManager != null && mCallbacksRegistered) {
			mManager.unregisterFragmentLifecycleCallbacks(mCallbacks);
			mCallbacksRegistered = false;
		}
	}
}
