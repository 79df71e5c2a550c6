package com.easy.wed2b.activity.fragment;

import android.support.v4.app.Fragment;

/**
 * Base of the app's fragments: dealloc runs when the fragment is destroyed.
 */
public abstract class AbstractBaseFragment extends Fragment {

	@Override
	public void onDestroy() {
		super.onDestroy();
		dealloc();
	}

	protected void dealloc() {
	}
}
