/*
 * This is the first step of the area picker. It lists the top-level locations, fetched with parent
 * id "0", and starts SelectProvinceActivity for a tapped entry that has children. initView builds
 * the list and its pull-to-refresh listener, then initData issues the first request with the
 * loading indicator shown; the success callback refills listData, which SelectAreaAdapter renders.
 * A tap turns the chosen location into a new WedAreaBean holding only the country id and name,
 * passed on under the "wedArea" extra. This screen notifies no listener itself; the later pickers
 * remove it from ActivityStack once a choice is complete.
 */
package com.easy.wed2b.activity.findbusiness;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;
import com.easy.wed2b.activity.adapter.SelectAreaAdapter;
import com.easy.wed2b.activity.bean.SelectAreaBean;
import com.easy.wed2b.activity.bean.SelectAreaInfoBean;
import com.easy.wed2b.activity.bean.WedAreaBean;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.framework.greendroid.pulltorefresh.PullToRefreshBase;
import com.framework.greendroid.pulltorefresh.PullToRefreshBase.OnRefreshListener;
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
import unnamed.LogTagUtil;

/**
 * 省市区选择界面
 */
public class SelectCountryActivity extends AbstractBaseActivity implements
		OnItemClickListener {

	private static final String LOGTAG = LogTagUtil
			.getLogTag(SelectCountryActivity.class);

	private TextView btnBack = null;
	private TextView txtTitle = null;

	private PullToRefreshListView pullListView = null;

	/**
	 * Same list object the adapter renders; only initViewData changes its contents.
	 */
	private List<SelectAreaInfoBean> listData = null;

	private SelectAreaAdapter mAapter = null;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_select_country);
	}

	@Override
	protected void initView() {
		this.btnBack = (TextView) findViewById(R.id.navigation_btn_back);
		this.txtTitle = (TextView) findViewById(R.id.navigation_txt_title);
		this.txtTitle.setText(this.getString(R.string.text_select_country));

		this.pullListView = (PullToRefreshListView) this
				.findViewById(R.id.activity_select_country_pullListView);

		this.listData = new ArrayList<SelectAreaInfoBean>();
		this.mAapter = new SelectAreaAdapter(this, listData);
		this.pullListView.setAdapter(mAapter);

		this.pullListView
				.setOnRefreshListener(new OnRefreshListener<ListView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						refresh();
					}
				});

		this.btnBack.setOnClickListener(this);
		this.pullListView.setOnItemClickListener(this);
	}

	/**
	 * Pull-to-refresh reloads the same top level, with "0" as parent, without the loading
	 * indicator.
	 */
	private void refresh() {
		doRequest("0", LoadingType.UNSHOW);
	}

	@Override
	protected void initData() {
		// The first load shows the loading indicator; only the refresh path passes UNSHOW.
		doRequest("0", LoadingType.SHOW);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// the pull-to-refresh header occupies position 0
		int pos = position;
		// Example: a tap at position 1 reads listData index 0, the first location.
		if (pos > 0)
			pos = position - 1;
		SelectAreaInfoBean bean = listData.get(pos);
		selectProvince(bean);
	}

	private void selectProvince(SelectAreaInfoBean bean) {
		// A fresh bean is built for each tap, so nothing from an earlier choice carries into the
		// next picker.
		WedAreaBean wedBean = new WedAreaBean();
		wedBean.setCountryId(bean.getLocationId());
		wedBean.setCountryName(bean.getLocationName());
		// Entries whose haschild is not 1 do nothing on tap, and the screen stays open.
		if (bean.getHaschild() == 1) {
			next(wedBean);
		}
	}

	private void next(WedAreaBean wedBean) {
		Intent it = new Intent(this, SelectProvinceActivity.class);
		it.putExtra("wedArea", wedBean);
		this.startActivity(it);
	}

	@Override
	protected void onUIButtonClick(View view) {
		switch (view.getId()) {
		case R.id.navigation_btn_back:
			finish();
			break;
		}
	}

	@Override
	protected void dealloc() {

	}

	/**
	 * Rows are replaced only when the response holds at least one location; a null or empty list
	 * keeps what is shown.
	 */
	private void initViewData(SelectAreaBean bean) {
		if (bean.getLocationArr() != null && !bean.getLocationArr().isEmpty()) {
			listData.clear();
			listData.addAll(bean.getLocationArr());
			this.mAapter.notifyDataSetChanged();
		}
	}

	/**
	 * Posts the parent id to the location endpoint with cache reading off. Each callback first
	 * ends the pull-to-refresh animation, so the header closes whether or not data arrives.
	 */
	private void doRequest(String parentId, LoadingType type) {
		HttpTaskCore<SelectAreaBean> task = new HttpTaskCore<SelectAreaBean>(
				new HttpHandlerCoreListener<SelectAreaBean>() {

					@Override
					public void onSuccess(SelectAreaBean result) {
						pullListView.onRefreshComplete();
						initViewData(result);
					}

					@Override
					public void onFailure(String error) {
						// Wrapping the text in ServerFailedException lets ErrorHandler take server
						// failures the same way as other exceptions.
						try {
							pullListView.onRefreshComplete();
							throw new ServerFailedException("201", error);
						} catch (Exception e) {
							ErrorHandler.handleError(
									SelectCountryActivity.this, e);
						}
					}
				}, SelectAreaBean.class);
		task.setLoadingType(type);
		task.sendRequest(SelectCountryActivity.this,
				"http://app.planner.example", "/member/getLocation",
				ApiParams.getParentParams(parentId),
				TaskType.POST, TaskCacheType.UN_READ_CACHE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back only finishes this screen, the same as the navigation back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
