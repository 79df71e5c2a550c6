/*
 * This is the second step of the area picker. It lists the children of the country held in the
 * incoming WedAreaBean and records the tapped one as the province. initData reads the "wedArea"
 * extra, titles the screen with the country name and calls refresh, which checks the country id
 * and posts it as parent; the success callback refills listData for SelectAreaAdapter. After a
 * tap, selectProvince either opens SelectCityActivity with the same bean or ends the flow in
 * callback, which hands the bean to each listener found in ActivityStack. The one bean is mutated
 * in place across these steps.
 */
package com.easy.wed2b.activity.findbusiness;

import android.app.Activity;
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
import com.easy.wed2b.activity.biding.SubmintRequirementsActivity;
import com.easy.wed2b.activity.itf.OnAreaListener;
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

import unnamed.ActivityStack;
import unnamed.ApiParams;
import unnamed.ErrorHandler;
import unnamed.LogTagUtil;
import unnamed.Logger;

public class SelectProvinceActivity extends AbstractBaseActivity implements
		OnItemClickListener {
	
	private static final String LOGTAG = LogTagUtil
			.getLogTag(SelectProvinceActivity.class);

	private TextView btnBack = null;
	private TextView txtTitle = null;

	private PullToRefreshListView pullListView = null;

	private List<SelectAreaInfoBean> listData = null;

	private SelectAreaAdapter mAapter = null;
	/**
	 * The bean received from the country picker. selectProvince adds the province id and name to
	 * it, and the same object moves on to the city picker or to the listeners.
	 */
	private WedAreaBean wedBean;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_select_country);
	}

	@Override
	protected void initView() {
		this.btnBack = (TextView) findViewById(R.id.navigation_btn_back);
		this.txtTitle = (TextView) findViewById(R.id.navigation_txt_title);
		this.txtTitle.setText(this.getString(R.string.text_select_province));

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
						// Pull gestures reload the same country without the loading indicator.
						refresh(LoadingType.UNSHOW);
					}
				});

		this.btnBack.setOnClickListener(this);
		this.pullListView.setOnItemClickListener(this);
	}

	private void refresh(LoadingType type) {
		try {
			// A missing bean or a country id of 0 stops here: ErrorHandler reports it and no
			// request is sent.
			if (getWedBean() == null || getWedBean().getCountryId() == 0) {
				throw new ServerFailedException("201", "省市获取失败，请重新选择国家");
			}
			// The id is sent as a string, so country id 5 becomes the parent parameter "5".
			doRequest("" + getWedBean().getCountryId(), type);
		} catch (Exception e) {
			ErrorHandler.handleError(this, e);
		}
	}

	@Override
	protected void initData() {
		// The bean is expected under "wedArea", as SelectCountryActivity.next puts it.
		WedAreaBean wed = (WedAreaBean) this.getIntent().getExtras()
				.getParcelable("wedArea");
		setWedBean(wed);
		this.txtTitle.setText(wed.getCountryName());
		refresh(LoadingType.SHOW);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// the pull-to-refresh header occupies position 0
		int pos = position;
		// Example: a tap at position 2 reads listData index 1.
		if (pos > 0)
			pos = position - 1;
		SelectAreaInfoBean bean = listData.get(pos);
		selectProvince(bean);
	}

	private void selectProvince(SelectAreaInfoBean bean) {
		getWedBean().setProvinceId(bean.getLocationId());
		getWedBean().setProvinceName(bean.getLocationName());
		// There are three outcomes. If isProvince() is 1, the flow ends at once. Otherwise, an
		// entry with haschild 1 opens the city picker, and one without children ends the flow with
		// no city set.
		if (getWedBean().isProvince() == 1) {
			callback();
		} else {
			if(bean.getHaschild() == 1){
				// This screen is not finished here; SelectCityActivity's callback removes it from
				// ActivityStack once a city is chosen.
				next(getWedBean());
			}else{
				Logger.log(LOGTAG, "is has child");
				callback();
			}
		}
	}

	private void next(WedAreaBean wedBean) {
		Intent it = new Intent(this, SelectCityActivity.class);
		it.putExtra("wedArea", wedBean);
		this.startActivity(it);
	}
	
	/**
	 * Only two listener screens are notified here, against four in the city picker; each is
	 * skipped if it is absent from ActivityStack or is not an OnAreaListener. Listeners run first,
	 * then the country picker is removed and this screen finishes.
	 */
	private void callback(){
		Activity activity = ActivityStack.getInstance().getActivity(
				FindPartner2Activity.class.getName());
		if (activity != null && activity instanceof OnAreaListener) {
			((OnAreaListener) activity).onSelect(getWedBean());
		}
		
		Activity sr = ActivityStack.getInstance().getActivity(
				SubmintRequirementsActivity.class.getName());
		if (sr != null && sr instanceof OnAreaListener) {
			((OnAreaListener) sr).onSelect(getWedBean());
		}
		ActivityStack.getInstance().removeActivity(
				SelectCountryActivity.class.getName());
		finish();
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
	 * Rows change only when the response holds at least one location; a null or empty list keeps
	 * the old rows.
	 */
	private void initViewData(SelectAreaBean bean) {
		if (bean.getLocationArr() != null && !bean.getLocationArr().isEmpty()) {
			listData.clear();
			listData.addAll(bean.getLocationArr());
			this.mAapter.notifyDataSetChanged();
		}
		
	}

	/**
	 * Posts the parent id with cache reading off; both callbacks close the pull-to-refresh header
	 * before doing anything else.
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
						// Wrapping the text in ServerFailedException routes it through
						// ErrorHandler, the same as the guard in refresh.
						try {
							pullListView.onRefreshComplete();
							throw new ServerFailedException("201", error);
						} catch (Exception e) {
							ErrorHandler.handleError(
									SelectProvinceActivity.this, e);
						}
					}
				}, SelectAreaBean.class);
		task.setLoadingType(type);
		task.sendRequest(SelectProvinceActivity.this,
				"http://app.planner.example", "/member/getLocation",
				ApiParams.getParentParams(parentId),
				TaskType.POST, TaskCacheType.UN_READ_CACHE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes only this screen without notifying listeners, leaving the country picker
		// beneath it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public WedAreaBean getWedBean() {
		return wedBean;
	}

	public void setWedBean(WedAreaBean wedBean) {
		this.wedBean = wedBean;
	}
}
