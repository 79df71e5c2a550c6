/*
 * Lets the user search for and pick a business account from a paged server list, and returns the
 * choice to the calling screen. initData reads typeName, alias and orderId from the intent and
 * loads the first page. refresh takes the page number from the last loaded row, and doRequest
 * appends each response. The search button checks the input, clears the list and reloads with the
 * name as a filter, while emptying the text field reloads without one. Tapping a row returns the
 * user id, nickname and phone with result code 2001 and closes the screen.
 */
package com.easy.wed2b.activity.plods;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;
import com.easy.wed2b.activity.adapter.SelectBusinessAdapter;
import com.easy.wed2b.activity.bean.SelectBusinessBean;
import com.easy.wed2b.activity.bean.SelectBusinessInfoBean;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.framework.greendroid.pulltorefresh.PullToRefreshBase;
import com.framework.greendroid.pulltorefresh.PullToRefreshListView;
import com.framework.net.HttpHandlerCoreListener;
import com.framework.net.HttpTaskCore;
import com.framework.net.LoadingType;
import com.framework.net.TaskCacheType;
import com.framework.net.TaskType;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiParams;
import unnamed.ErrorHandler;
import unnamed.UserSession;

public class SelectBusinessActivity extends AbstractBaseActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * Page size sent with every request.
	 */
	private static final int defaultIndexSize = 10;
	private TextView btnBack = null;
	private EditText editInput = null;
	private ImageView btnSearch = null;
	private PullToRefreshListView pullListView = null;
	private SelectBusinessAdapter mAdapter = null;
	private List<SelectBusinessInfoBean> listData = null;
	/**
	 * null means no name filter. The search button sets it, and emptying the field resets it.
	 */
	private String searchName = null;
	private String alias = null;
	private String typeName = null;
	private String orderId = null;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_select_business);
	}

	@Override
	protected void initView() {
		btnBack = (TextView) findViewById(R.id.activity_select_business_back);
		editInput = (EditText) findViewById(R.id.activity_select_business_editInput);
		btnSearch = (ImageView) findViewById(R.id.activity_select_business_search);
		pullListView = (PullToRefreshListView) findViewById(R.id.activity_wedding_select_pullListView);
		btnBack.setOnClickListener(this);
		btnSearch.setOnClickListener(this);

		listData = new ArrayList<SelectBusinessInfoBean>();
		mAdapter = new SelectBusinessAdapter(this, listData);
		pullListView.setAdapter(mAdapter);
		// Only pulling from the bottom is enabled, so a pull always loads more rows rather than
		// refreshing the top.
		pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		pullListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						refresh(LoadingType.UNSHOW);
					}
				});

		editInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Runs on every edit but acts only when the field becomes blank (spaces count as
				// blank); typing a name does not search until the button is pressed.
				String str = s.toString().trim();
				if (str == null || str.equals("")) {
					searchName = null;
					// reload the unfiltered list from the start
					listData.clear();
					mAdapter.notifyDataSetChanged();
					refresh(LoadingType.SHOW);
				}
			}
		});

		pullListView.setOnItemClickListener(this);
	}

	private void refresh(LoadingType show) {
		// With no rows the page is 1. Otherwise the last row's own page value is sent as is: if it
		// reports 3, the request asks for index "3".
		int page = 1;
		if (listData != null && !listData.isEmpty())
			page = listData.get(listData.size() - 1).getPage();

		doRequest(UserSession.getInstance(this).getUserId(), "" + page, ""
				+ defaultIndexSize, searchName, alias, orderId, show);

	}

	@Override
	protected void initData() {
		Bundle data = this.getIntent().getExtras();
		typeName = data.getString("typeName");
		alias = data.getString("alias");
		orderId = data.getString("orderId");
		// Input hint built from the typeName extra.
		editInput.setHint("请输入" + typeName + "喜联网昵称");
		refresh(LoadingType.SHOW);
	}

	@Override
	protected void dealloc() {

	}

	/**
	 * Blank input throws a ServerFailedException carrying the prompt, which onUIButtonClick
	 * catches and shows through ErrorHandler. Otherwise the search runs.
	 */
	private void isNull() throws Exception {
		String str = editInput.getText().toString().trim();
		if (str == null || str.equals("")) {
			throw new ServerFailedException("201", "请输入" + typeName + "喜联网昵称");
		}
		// Clearing first makes refresh compute page 1, so filtered results start fresh and are not
		// mixed with earlier rows.
		listData.clear();
		mAdapter.notifyDataSetChanged();
		searchName = str;
		refresh(LoadingType.SHOW);
	}

	@Override
	protected void onUIButtonClick(View v) {
		switch (v.getId()) {
		case R.id.activity_select_business_back:
			finish();
			break;
		case R.id.activity_select_business_search:
			try {
				isNull();
			} catch (Exception e) {
				ErrorHandler.handleError(this, e);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initListData(SelectBusinessBean result) {
		// Appends every batch. Starting over depends on callers clearing listData before they
		// request.
		listData.addAll(result.getData());
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int itemPosition, long id) {
		// Same one-position shift as the click positions elsewhere: position 2 reads index 1, and
		// 0 stays 0.
		int position = itemPosition > 0 ? itemPosition - 1 : itemPosition;
		SelectBusinessInfoBean data = listData.get(position);
		callback(data.getShopperUid(), data.getNickname(), data.getPhone());
	}

	/**
	 * Hands the chosen account back through setResult with code 2001, which the caller's
	 * onActivityResult has to match, then closes.
	 */
	private void callback(String shopperUid, String userName, String phone) {
		Intent data = new Intent();
		data.putExtra("shopperUid", shopperUid);
		data.putExtra("userName", userName);
		data.putExtra("phone", phone);
		setResult(2001, data);
		finish();
	}

	private void doRequest(String uid, String index, String pageSize,
			String searchName, String alias, String orderId, LoadingType show) {
		// Failures stop the pull indicator, then go to ErrorHandler as a ServerFailedException
		// with code "201", the same way as the order list.
		HttpTaskCore<SelectBusinessBean> core = new HttpTaskCore<SelectBusinessBean>(
				new HttpHandlerCoreListener<SelectBusinessBean>() {
					@Override
					public void onSuccess(SelectBusinessBean result) {
						handleSelectResponse(result);
					}

					public void handleSelectResponse(SelectBusinessBean result) {
						initListData(result);
						pullListView.onRefreshComplete();
					}

					@Override
					public void onFailure(String error) {
						try {
							pullListView.onRefreshComplete();
							throw new ServerFailedException("201", error);
						} catch (Exception e) {
							ErrorHandler.handleError(getApplicationContext(),
									e);
							return;
						}
					}
				}, SelectBusinessBean.class);
		core.setLoadingType(show);
		// searchName can be null here, which is how an unfiltered list is requested.
		core.sendRequest(this, "http://server.example",
				"/addressbook/xilian-shopper-list", ApiParams.getSearchParams(
						uid, index, pageSize, searchName, alias, orderId),
				TaskType.GET, TaskCacheType.UN_READ_CACHE);
	}
}
