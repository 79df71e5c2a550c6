/*
 * Loads the service categories the user can request, shows them under three fixed header rows, and
 * on Next passes the checked services to FindPartner2Activity. initData loads with a visible
 * loading indicator and a pull-down reloads without one. Both go through doRequest, whose success
 * handler rebuilds listData in initViewData. isNull turns the checked rows into
 * PublishDemandInfoBean objects and throws a ServerFailedException when none are checked, which
 * onUIButtonClick hands to ErrorHandler.
 */
package com.easy.wed2b.activity.findbusiness;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;
import com.easy.wed2b.activity.adapter.FindPartnerAdapter;
import com.easy.wed2b.activity.bean.FindPartnerBean;
import com.easy.wed2b.activity.bean.FindPartnerInfoBean;
import com.easy.wed2b.activity.bean.PublishDemandInfoBean;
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
import unnamed.LogTagUtil;
import unnamed.UserSession;

public class FindPartner1Activity extends AbstractBaseActivity {

	private static final String LOGTAG = LogTagUtil.getTag(FindPartner1Activity.class);
	/**
	 * 返回按钮
	 */
	private TextView btnBack = null;
	/**
	 * 标题
	 */
	private TextView txtTitle = null;

	private PullToRefreshListView pullListView = null;

	/**
	 * Holds header rows (view types 2, 1, 3) followed by server rows; the same instance is given
	 * to mAdapter, so it is changed in place.
	 */
	private List<FindPartnerInfoBean> listData = null;

	private FindPartnerAdapter mAdapter = null;

	private LinearLayout btnNext = null;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_find_partner);
	}

	@Override
	protected void initView() {
		this.btnBack = (TextView) this.findViewById(R.id.navigation_btn_back);
		this.txtTitle = (TextView) findViewById(R.id.navigation_txt_title);
		this.txtTitle.setText(getString(R.string.text_findbusiness_find_partner_1));
		this.btnBack.setOnClickListener(this);
		this.btnNext = (LinearLayout) this.findViewById(R.id.activity_findpartner_btn_next);
		this.pullListView = (PullToRefreshListView) this.findViewById(R.id.activity_find_partner_pullListView);
		this.listData = new ArrayList<FindPartnerInfoBean>();
		this.mAdapter = new FindPartnerAdapter(this, listData);
		this.pullListView.setAdapter(mAdapter);
		this.btnNext.setOnClickListener(this);
		// Single-direction listener: any pull reloads the whole list rather than fetching another
		// page.
		pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				refresh();
			}
		});
	}
	
	private void refresh(){
		doRequest(UserSession.getInstance(this).getUserId(),LoadingType.UNSHOW);
	}

	@Override
	protected void initData() {
		doRequest(UserSession.getInstance(this).getUserId(),LoadingType.SHOW);
	}

	@Override
	protected void onUIButtonClick(View v) {
		switch (v.getId()) {
		// 下一步
		case R.id.activity_findpartner_btn_next:
			// isNull either starts the next screen or throws; any exception, including the
			// no-selection case, is reported through ErrorHandler instead of propagating.
			try {
				isNull();
			} catch (Exception e) {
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

	private void isNull() throws Exception {
		ArrayList<PublishDemandInfoBean> beans = new ArrayList<PublishDemandInfoBean>();
		// Only rows with view type 0 whose isChecked equals 1 are copied; the header rows built in
		// initViewData use types 1 to 3 and fail this check. Example: three headers followed by
		// three service rows, with the first and third checked, yield two beans.
		for (int i = 0, l = listData.size(); i < l; i++) {
			FindPartnerInfoBean bean = listData.get(i);
			if (bean.getViewType() == 0) {
				if (bean.getIsChecked() == 1) {
					PublishDemandInfoBean re = new PublishDemandInfoBean();
					re.setShopperAlias(bean.getShopperAlias());
					re.setShopperAliasName(bean.getShopperAliasName());
					re.setWdy(bean.getWdy());
					re.setHlgp(bean.getHlgp());
					re.setHspz(bean.getHspz());
					beans.add(re);
				}
			}
		}
		if (beans == null || beans.isEmpty()) {
			throw new ServerFailedException("201", "请选择需要婚礼服务");
		}
		goFindPartner2(beans);
	}
	
	private void goFindPartner2(ArrayList<PublishDemandInfoBean> data){
		Intent it=new Intent(this,FindPartner2Activity.class);
		// The intent extra key is spelled "deamnds"; whatever reads this extra has to use that
		// exact key.
		it.putParcelableArrayListExtra("deamnds", data);
		startActivity(it);
	}

	private void initViewData(FindPartnerBean bean) {
		// A null or empty service list leaves the current rows untouched. Otherwise the list is
		// cleared first so repeated refreshes do not stack duplicates, then rebuilt: four services
		// give seven rows, the three headers plus the four.
		if (bean.getServesList() != null && !bean.getServesList().isEmpty()) {
			listData.clear();
			FindPartnerInfoBean infobean = new FindPartnerInfoBean();
			infobean.setViewType(2);
			listData.add(infobean);
			infobean = new FindPartnerInfoBean();
			infobean.setViewType(1);
			infobean.setTitle("选择合作商家类别");
			listData.add(infobean);
			infobean = new FindPartnerInfoBean();
			infobean.setViewType(3);
			infobean.setTitle("请选择您需要哪些婚礼服务");
			listData.add(infobean);
			listData.addAll(bean.getServesList());
			mAdapter.notifyDataSetChanged();
		}
	}

	private void doRequest(String userId,LoadingType l) {
		HttpHandlerCoreListener<FindPartnerBean> listener = new HttpHandlerCoreListener<FindPartnerBean>() {

			@Override
			public void onSuccess(FindPartnerBean result) {
				onPartnerLoaded(result);
			}

			public void onPartnerLoaded(FindPartnerBean result) {
				// The refresh indicator is stopped before the data is applied, so it ends even if
				// the reply holds no services.
				pullListView.onRefreshComplete();
				initViewData(result);
			}

			@Override
			public void onFailure(String error) {
				// The error text is wrapped with code "201" and thrown only so that ErrorHandler
				// receives it as an exception.
				try {
					pullListView.onRefreshComplete();
					String rspResult = "201";
					Exception e = new ServerFailedException(rspResult, error);
					throw e;
				} catch (Exception e1) {
				    ErrorHandler.handleError(FindPartner1Activity.this, e1);
				}
			}
		};
		final HttpTaskCore<FindPartnerBean> task = new HttpTaskCore<FindPartnerBean>(listener, FindPartnerBean.class);
		task.setLoadingType(l);
		task.sendRequest(this, "http://app.example", "/shopper/getDemandServes", ApiParams.getAccountParams(userId), TaskType.POST,TaskCacheType.UN_READ_CACHE);
	}

	@Override
	protected void dealloc() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// Back finishes the screen and reports the key as handled; other keys go to the base
		// class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
}
