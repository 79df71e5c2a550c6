package com.easy.wed2b.activity;

import android.view.View;

/**
 * Base of the app's screens that handle their own clicks: AbstractBaseFragmentActivity's hooks
 * build the screen and keep it on the ActivityStack; clicks of views that use it as their
 * listener go to onUIButtonClick.
 */
public abstract class AbstractBaseActivity extends AbstractBaseFragmentActivity implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		onUIButtonClick(v);
	}

	protected abstract void onUIButtonClick(View v);
}
