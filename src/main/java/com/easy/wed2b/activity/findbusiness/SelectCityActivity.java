/*
 * Shows the child locations of the province held in the incoming WedAreaBean. When one is tapped,
 * it writes that location's id and name into the bean and hands the bean back. initData must run
 * after initView, because it reads the "wedArea" extra, sets the title and calls refresh, which
 * posts the province id as parent to the location service; doRequest's success callback then fills
 * listData, the list SelectAreaAdapter renders. A tap maps the list position to a listData index,
 * select completes the bean, and callback passes it to each waiting OnAreaListener screen before
 * this screen finishes.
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
import com.easy.wed2b.activity.plods.PlannerOrderDetailActivity;
import com.easy.wed2b.activity.plods.SiteExplorationActivity;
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

public class SelectCityActivity extends AbstractBaseActivity implements
		OnItemClickListener {

	private static final String LOGTAG = LogTagUtil
			.getLogTag(SelectCityActivity.class);

	private TextView btnBack = null;
	private TextView txtTitle = null;

	private PullToRefreshListView pullListView = null;

	/**
	 * Same list object the adapter was built with; initViewData refills it in place so the adapter
	 * keeps rendering this one list.
	 */
	private List<SelectAreaInfoBean> listData = null;

	private SelectAreaAdapter mAapter = null;

	/**
	 * Area chosen so far, set from the intent in initData and completed with the city id and name
	 * in select; listeners receive this same object.
	 */
	private WedAreaBean wedArea;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_select_country);
	}

	@Override
	protected void initView() {
		this.btnBack = (TextView) findViewById(R.id.navigation_btn_back);
		this.txtTitle = (TextView) findViewById(R.id.navigation_txt_title);
		this.txtTitle.setText(this.getString(R.string.text_select_city));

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
						// Pull gestures reload without the loading indicator, unlike the first
						// load in initData.
						refresh(LoadingType.UNSHOW);
					}
				});

		this.btnBack.setOnClickListener(this);
		this.pullListView.setOnItemClickListener(this);
	}

	/**
	 * A missing bean or a province id of 0 is reported through ErrorHandler, and no request is
	 * sent.
	 */
	private void refresh(LoadingType type) {
		try {
			if (getWedArea() == null || getWedArea().getProvinceId() == 0) {
				throw new ServerFailedException("201", "省市获取失败，请重新选择国家");
			}
			// The id is sent as a string, so province id 12 becomes the parent parameter "12".
			doRequest("" + getWedArea().getProvinceId(), type);
		} catch (Exception e) {
			ErrorHandler.handleError(this, e);
		}
	}

	@Override
	protected void initData() {
		// The bean must be present under the "wedArea" key, as SelectProvinceActivity.next puts
		// it; the title is then replaced by the province name.
		WedAreaBean wedBean = (WedAreaBean) this.getIntent().getExtras()
				.getParcelable("wedArea");
		setWedArea(wedBean);
		this.txtTitle.setText(wedBean.getProvinceName());
		refresh(LoadingType.SHOW);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// the pull-to-refresh header occupies position 0
		int pos = position;
		// Example: with the header at position 0, a tap at position 3 reads listData index 2.
		if (pos > 0)
			pos = position - 1;
		SelectAreaInfoBean bean = listData.get(pos);
		select(bean);
	}

	/**
	 * Mutates the shared bean in place, so the country and province already stored in it travel on
	 * together with the new city.
	 */
	private void select(SelectAreaInfoBean bean) {
		getWedArea().setCityId(bean.getLocationId());
		getWedArea().setCityName(bean.getLocationName());
		callback();
	}

	private void next(WedAreaBean wedBean) {
		Intent it = new Intent(this, SelectXianLevelActivity.class);
		it.putExtra("wedArea", wedBean);
		this.startActivity(it);
	}

	/**
	 * Each of four screens is notified only if ActivityStack holds it and it implements
	 * OnAreaListener; absent ones are skipped without error.
	 */
	private void callback() {
		Activity activity = ActivityStack.getInstance().getActivity(
				FindPartner2Activity.class.getName());
		if (activity != null && activity instanceof OnAreaListener) {
			((OnAreaListener) activity).onSelect(getWedArea());
		}

		Activity pActivity = ActivityStack.getInstance().getActivity(
				PlannerOrderDetailActivity.class.getName());
		if (pActivity != null && pActivity instanceof OnAreaListener) {
			((OnAreaListener) pActivity).onSelect(getWedArea());
		}

		Activity ste = ActivityStack.getInstance().getActivity(
				SiteExplorationActivity.class.getName());
		if (ste != null && ste instanceof OnAreaListener) {
			((OnAreaListener) ste).onSelect(getWedArea());
		}
		Activity sr = ActivityStack.getInstance().getActivity(
				SubmintRequirementsActivity.class.getName());
		if (sr != null && sr instanceof OnAreaListener) {
			((OnAreaListener) sr).onSelect(getWedArea());
		}
		
		// The country and province pickers are removed from ActivityStack only after every
		// listener has been notified, and this screen finishes last.
		ActivityStack.getInstance().removeActivity(
				SelectCountryActivity.class.getName());
		ActivityStack.getInstance().removeActivity(
				SelectProvinceActivity.class.getName());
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
	 * Rows are replaced only when the response has at least one location; a null or empty list
	 * leaves the rows already shown.
	 */
	private void initViewData(SelectAreaBean bean) {
		if (bean.getLocationArr() != null && !bean.getLocationArr().isEmpty()) {
			listData.clear();
			listData.addAll(bean.getLocationArr());
			this.mAapter.notifyDataSetChanged();
		}
	}

	/**
	 * Runs one POST to the location endpoint with the parent id and does not read a cache. Both
	 * callbacks end the pull-to-refresh animation first, so the header closes whether or not data
	 * arrives.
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
						// The failure text is wrapped in ServerFailedException and caught at once,
						// so ErrorHandler handles it the same way as the guard in refresh.
						try {
							pullListView.onRefreshComplete();
							throw new ServerFailedException("201", error);
						} catch (Exception e) {
							ErrorHandler.handleError(
									SelectCityActivity.this, e);
						}
					}
				}, SelectAreaBean.class);
		task.setLoadingType(type);
		task.sendRequest(SelectCityActivity.this,
				"http://app.planner.example", "/member/getLocation",
				ApiParams.getParentParams(parentId),
				TaskType.POST, TaskCacheType.UN_READ_CACHE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes this screen without notifying any listener, so the bean never gets a city.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public WedAreaBean getWedArea() {
		return wedArea;
	}

	public void setWedArea(WedAreaBean wedArea) {
		this.wedArea = wedArea;
	}
}
