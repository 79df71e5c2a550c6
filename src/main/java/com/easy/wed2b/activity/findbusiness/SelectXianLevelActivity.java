/*
 * Shows the child locations of the city held in the WedAreaBean passed in the intent, in a
 * pull-to-refresh list, and records the tapped location's id and name in that bean. When the
 * tapped location has no children, the bean is handed to FindPartner2Activity if it is on the
 * activity stack and implements OnAreaListener. The country, province and city selection screens
 * are then finished, and this screen closes too. Every load goes through doRequest, whose listener
 * ends the refresh state and replaces the list contents. initData relies on initView having run
 * first, because it writes to txtTitle and fills the listData created there.
 */
package com.easy.wed2b.activity.findbusiness;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;
import com.easy.wed2b.activity.adapter.SelectAreaAdapter;
import com.easy.wed2b.activity.bean.SelectAreaBean;
import com.easy.wed2b.activity.bean.SelectAreaInfoBean;
import com.easy.wed2b.activity.bean.WedAreaBean;
import com.easy.wed2b.activity.itf.OnAreaListener;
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

import unnamed.ActivityStack;
import unnamed.ApiParams;
import unnamed.ErrorHandler;
import unnamed.LogTagUtil;
import unnamed.Logger;

public class SelectXianLevelActivity extends AbstractBaseActivity implements AdapterView.OnItemClickListener {

	private final static String LOGTAG = LogTagUtil.getTag(SelectXianLevelActivity.class);

	private TextView btnBack = null;
	private TextView txtTitle = null;

	private PullToRefreshListView pullListView = null;
	private List<SelectAreaInfoBean> listData = null;
	private SelectAreaAdapter mAapter = null;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_select_country);
	}

	@Override
	protected void initView() {

		btnBack = (TextView) findViewById(R.id.navigation_btn_back);
		txtTitle = (TextView) findViewById(R.id.navigation_txt_title);

		// This placeholder title is replaced by the city name in initData.
		txtTitle.setText(getString(R.string.text_select_xian));

		pullListView = (PullToRefreshListView) findViewById(R.id.activity_select_country_pullListView);

		listData = new ArrayList<>();
		mAapter = new SelectAreaAdapter(this, listData);
		pullListView.setAdapter(mAapter);

		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

				// A pull reloads without a loading indicator; only the first load from initData
				// shows one.
				refresh(LoadingType.UNSHOW);
			}
		});

		btnBack.setOnClickListener(this);
		pullListView.setOnItemClickListener(this);
	}

	private void refresh(LoadingType loadingType) {
		
		try {
			
			// A missing area or a city id of 0 sends no request; it is reported through
			// ErrorHandler as a failure with code "201".
			if(getWedArea() == null || getWedArea().getCityId() == 0){
				
				throw new ServerFailedException("201", "省市获取失败，请重新选择国家");
			}
			
			// The city id is sent as text and used as the parent id for the child-location query.
			this.doRequest(getWedArea().getCityId()+"", loadingType);
			
		} catch (Exception e) {
			ErrorHandler.handleError(this, e);
		}
	}

	@Override
	protected void initData() {

		// Expects a WedAreaBean under the "wedArea" extra; the same object is kept and later
		// changed by select.
		WedAreaBean wedBean = getIntent().getExtras().getParcelable("wedArea");
		this.setWedArea(wedBean);
		txtTitle.setText(wedBean.getCityName());

		refresh(LoadingType.SHOW);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Positions above 0 are shifted down by one before indexing listData, so position 3 reads
		// item 2; position 0 also reads item 0.
		int index = position > 0 ? position - 1 : position;
		select(listData.get(index));
	}

	private void select(SelectAreaInfoBean info) {
		
		// The id and name are written before the child check, so they stay in the shared bean even
		// when the location has children.
		getWedArea().setXianLevelId(info.getLocationId());
		getWedArea().setXianLevelName(info.getLocationName());

		// A location with children is only logged; the screen stays open and nothing further is
		// started here.
		if (info.getHaschild() == 1) {
			
			Logger.debug(LOGTAG, "wedBean has child:"+ getWedArea());
			
		}else{
			
			callback();
		}
	}

	private void callback(){

		// Nothing is delivered when the activity is not on the stack or does not implement
		// OnAreaListener, but the screens below are still closed.
		Activity activity = ActivityStack.getInstance().getActivity(FindPartner2Activity.class.getName());
		
		if(activity != null && activity instanceof OnAreaListener){
			
			((OnAreaListener)activity).onSelect(getWedArea());
		}
		
		ActivityStack.getInstance().finishActivity(SelectCountryActivity.class.getName());
		ActivityStack.getInstance().finishActivity(SelectProvinceActivity.class.getName());
		ActivityStack.getInstance().finishActivity(SelectCityActivity.class.getName());

		finish();
	}
	
	@Override
	protected void onUIButtonClick(View v) {
		switch (v.getId()) {
		case R.id.navigation_btn_back:
			finish();
			break;

		default:
			break;
		}
	}

	private void initViewData(SelectAreaBean result) {

		// A null or empty location list leaves the current rows unchanged instead of clearing
		// them.
		if (result.getLocationArr() != null && !result.getLocationArr().isEmpty()) {

			listData.clear();
			listData.addAll(result.getLocationArr());
			mAapter.notifyDataSetChanged();
		}
	}

	private void doRequest(String areaId, final LoadingType loadingType) {

		HttpHandlerCoreListener rListener = new HttpHandlerCoreListener() {
			@Override
			public void onSuccess(Object response) {
				SelectAreaBean result = (SelectAreaBean) response;
				handleResult(result);
			}

			@Override
			public void onFailure(String errMsg) {
				try {

					// The refresh state is ended before the error is reported, so a failed pull
					// does not stay in its refreshing state.
					pullListView.onRefreshComplete();
					throw new ServerFailedException("201", errMsg);
				} catch (Exception e) {
					ErrorHandler.handleError(SelectXianLevelActivity.this, e);
				}
			}

			public void handleResult(SelectAreaBean result) {

				pullListView.onRefreshComplete();
				initViewData(result);
			}
		};

		// Posts to /member/getLocation with parent parameters built from the area id, parses into
		// SelectAreaBean and skips reading the cache.
		HttpTaskCore taskCore = new HttpTaskCore(rListener, SelectAreaBean.class);
		taskCore.setLoadingType(loadingType);
		taskCore.sendRequest(this, "http://app.service.example", "/member/getLocation", ApiParams.getParentParams(areaId), TaskType.POST,
				TaskCacheType.UN_READ_CACHE);
	}

	@Override
	protected void dealloc() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key finishes the screen and is reported as handled; every other key goes to the
		// superclass.
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}

		return flag;
	}

	public WedAreaBean getWedArea() {
		return wedArea;
	}

	public void setWedArea(WedAreaBean wedArea) {
		this.wedArea = wedArea;
	}
	private WedAreaBean wedArea;
}
