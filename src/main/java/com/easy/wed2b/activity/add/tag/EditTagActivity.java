/*
 * Lets the user choose a tag, either by typing a new one or by tapping one from a grid of tags
 * they have used before, and hands the choice back to the calling activity. On creation it binds
 * the views and listeners, then fetches the user's tags over HTTP. A successful response refills
 * used_tag_list in place, and the grid adapter shares that list. Both ways of choosing finish with
 * result code 1 and an intent carrying "tag" and "isnew", which is "1" for typed text and "0" for
 * a picked tag. A touch outside a focused EditText hides the soft keyboard before the normal
 * dispatch.
 */
package com.easy.wed2b.activity.add.tag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.adapter.Used_Tag_Adapter;
import com.easy.wed2b.activity.bean.TagBean;
import com.easy.wed2b.activity.bean.TagList;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.framework.net.HttpHandlerCoreListener;
import com.framework.net.HttpTaskCore;
import com.framework.net.TaskCacheType;
import com.framework.net.TaskType;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiParams;
import unnamed.ErrorHandler;
import unnamed.UserSession;

public class EditTagActivity extends Activity implements View.OnClickListener {

	private EditText tag_edit_et;
	private Button tag_edit_enter;
	private TextView section_title_txt;
	private TextView txtCount;
	private GridView gridView;
	private Used_Tag_Adapter tag_Adapter;
	/**
	 * Passed by reference to tag_Adapter, so it must be changed in place rather than reassigned,
	 * or the grid would keep showing the old list.
	 */
	private List<String> used_tag_list =new ArrayList<>();
	private TextView btnBack = null;
	private TextView txtTitle = null;
	/**
	 * Used only in the counter text, e.g. "5/16".
	 */
	private int maxNum = 16;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_tag_main);
		initView();
	}
	public void initView(){
		tag_edit_et = (EditText)findViewById(R.id.activity_edit_tag_main_et);
		tag_edit_enter = (Button)findViewById(R.id.activity_edit_tag_main_enter);
		section_title_txt = (TextView) findViewById(R.id.section_title_txt);
		txtCount = (TextView) findViewById(R.id.activity_edit_tag_main_txt_num);
		gridView = (GridView) findViewById(R.id.activity_add_tag_gridview);
		btnBack = (TextView) findViewById(R.id.navigation_btn_back);
		txtTitle = (TextView) findViewById(R.id.navigation_txt_title);
		tag_edit_enter.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		section_title_txt.setText("使用过的标签");
		txtTitle.setText("添加标签");
		tag_edit_et.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Runs on every edit, so typing three characters shows "3/16".
				txtCount.setText(s.length() + "/"+ maxNum);
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		tag_Adapter = new Used_Tag_Adapter(this,used_tag_list);
		gridView.setAdapter(tag_Adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// position indexes used_tag_list directly, so the list and the adapter must stay
				// in step.
				intent.putExtra("tag", used_tag_list.get(position));
				intent.putExtra("isnew", "0");
				setResult(1,intent);
				finish();
			}
		});

		// Sent only after tag_Adapter is created, because the success callback ends in
		// initListData, which notifies the adapter.
		doRequest(UserSession.getInstance(this).getUserId());
	}

	/**
	 * 判断是否为空
	 * @throws Exception
	 */
	private void isNull() throws Exception{
		// Empty input throws instead of returning a result, so onClick shows the message through
		// ErrorHandler and the screen stays open.
		if(tag_edit_et.getText().toString() != null && !tag_edit_et.getText().toString().equals("")){
			Intent intent = new Intent();
			intent.putExtra("tag", tag_edit_et.getText().toString());
			intent.putExtra("isnew", "1");
			setResult(1,intent);
			finish();
		}else{
			throw new ServerFailedException("201", "请输入标签内容");
		}

	}
	/**
	 * 获取点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_edit_tag_main_enter:
			try {
				isNull();
			} catch (Exception e) {
				// Catches the ServerFailedException from isNull for empty input, as well as
				// anything else it throws.
				ErrorHandler.handleError(this, e);
			}
			break;
		case R.id.navigation_btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	public void initListData(List<TagBean> memorials) {
		// Clearing first makes each response replace the list rather than append to it, e.g. a
		// second reply of 3 tags leaves exactly 3.
		used_tag_list.clear();
		for (TagBean tagBean : memorials) {
			used_tag_list.add(tagBean.getTagName());
		}
		tag_Adapter.notifyDataSetChanged();
	}

	/**
	 * HttpTaskCore parses the reply into TagList and calls back either onSuccess or onFailure.
	 */
	private void doRequest(String userId) {
		final HttpTaskCore rpcTask = new HttpTaskCore(
				new HttpHandlerCoreListener() {
					@Override
					public void onSuccess(Object result) {
						handleTagList((TagList) result);
					}

					public void handleTagList(TagList tagList) {
						initListData(tagList.getData());
					}

					@Override
					public void onFailure(String message) {
						try {
							// Throws and catches at once only to hand an exception to
							// ErrorHandler, so a network failure is reported the same way as empty
							// input.
							throw new ServerFailedException("201", message);
						} catch (Exception e) {
							ErrorHandler.handleError(EditTagActivity.this, e);
						}
					}
				}, TagList.class);
		rpcTask.sendRequest(this, "http://app.tagservice.example",
				"/communicaterecord/communicaterecord-tags",
				ApiParams.getProfileParams(userId), TaskType.GET,
				TaskCacheType.UN_READ_CACHE);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Checked only on ACTION_DOWN, so the check runs once per gesture; the event still goes to
		// super so the tapped view reacts normally.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	private boolean isShouldHideInput(View v, MotionEvent event) {
		// Only a focused EditText counts; a null focus or any other view leaves the keyboard
		// alone.
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			// The bounds are strict, so a tap exactly on the edge counts as outside; e.g. an
			// EditText at (20,100) sized 300x50 keeps taps with 20<x<320 and 100<y<150, and a tap
			// at (10,120) hides the keyboard.
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	private void hideSoftInput(IBinder token) {
		// A null token is skipped, since there is then no window to hide the keyboard from.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
