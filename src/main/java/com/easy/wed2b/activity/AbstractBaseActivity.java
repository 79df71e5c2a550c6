package com.easy.wed2b.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.baidu.mobstat.StatService;

import unnamed.ActivityStack;

/**
 * Base of the app's screens: builds the screen through the hooks below (layout, views, data, in
 * that order), sends clicks of views that use it as their listener to onUIButtonClick, and keeps
 * the screen on the ActivityStack while it lives.
 */
public abstract class AbstractBaseActivity extends FragmentActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityStack.getInstance().push(this);
		setContentView();
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityStack.getInstance().pop(this);
		dealloc();
	}

	@Override
	public void onClick(View v) {
		onUIButtonClick(v);
	}

	protected abstract void setContentView();

	protected abstract void initView();

	protected abstract void initData();

	protected abstract void dealloc();

	protected abstract void onUIButtonClick(View v);
}
