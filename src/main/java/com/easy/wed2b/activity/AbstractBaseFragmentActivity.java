/*
 * Base for fragment-hosting screens that fixes the startup and teardown order. onCreate calls
 * super, pushes the activity onto the ActivityStack singleton, then runs setContentView, initView
 * and initData in that order, so subclasses look up views only after the layout exists and load
 * data only after views are bound. onResume and onPause make paired StatService calls, and
 * onDestroy pops the activity before calling dealloc.
 */
package com.easy.wed2b.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mobstat.StatService;

import unnamed.ActivityStack;

/**
 * 
 * @ClassName: AbstractBaseFragmentActivity
 * @Description: 抽象FragmentActivity基类
 * 
 */
public abstract class AbstractBaseFragmentActivity extends FragmentActivity {

	/**
	 * Shared touch listener that returns false, so it never consumes an event and the touched view
	 * still handles it.
	 */
	protected View.OnTouchListener ontouch = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			return false;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		ActivityStack.getInstance().push(this);
		// 初始化基本配置
		setContentView();

		// 初始化组件
		initView();
		// 初始化数据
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
	};

	/*****************************************************
	 * 抽象方法
	 */
	// 配置layoutContentView
	protected abstract void setContentView();

	// 初始化view
	protected abstract void initView();

	// 初始化数据
	protected abstract void initData();

	// 注销组件
	protected abstract void dealloc();

}
