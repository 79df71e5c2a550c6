/*
 * Shows a contract's funding totals above two tab fragments, one for hosting detail and one for
 * payment detail. initData selects the requested tab and sends a GET for the contract's amount
 * detail. The response is stored in fundingDetail and written into the money TextViews. Its
 * trusteeship and back-amount details are then pushed to the current fragment if it implements
 * OnFundingDetailDataListener. A later tab switch goes through onChanaged, which passes the stored
 * details as that fragment's arguments. Before the response arrives, fundingDetail is null and
 * onChanaged sets nothing.
 */
package com.easy.wed2b.activity.plods;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;
import com.easy.wed2b.activity.bean.FundingDetailBean;
import com.easy.wed2b.activity.bean.FundingDetailInfoBean;
import com.easy.wed2b.activity.itf.OnFundingDetailDataListener;
import com.easy.wed2b.activity.plods.fragment.HostingDetailsFragment;
import com.easy.wed2b.activity.plods.fragment.PaymentDetailsFragment;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.framework.greendroid.widget.MyFragmentTabHost;
import com.framework.net.HttpHandlerCoreListener;
import com.framework.net.HttpTaskCore;
import com.framework.net.TaskCacheType;
import com.framework.net.TaskType;

import unnamed.ApiParams;
import unnamed.ErrorHandler;
import unnamed.LogUtil;
import unnamed.UserSession;

/**
 * 已废弃
 * 
 */
@Deprecated
public class FundingDetailActivity extends AbstractBaseActivity implements
		MyFragmentTabHost.OnFragmentChangedListener {

	private final static String LOGTAG = LogUtil
			.getTag(FundingDetailActivity.class);

	private TextView btnBack = null;

	private TextView txtTitle = null;

	/**
	 * Tab to open: 0 is hosting detail and 1 is payment detail. Bundle.getInt gives 0 when the
	 * extra is absent.
	 */
	private int curTab = 0;

	private MyFragmentTabHost mTabHost;

	private int contractId;

	private TextView txtWedMoney = null;

	private TextView txtServerMoney = null;

	private TextView txtSiteMoney = null;

	private TextView txtAddedMoney = null;

	private TextView txtPreferMoney = null;

	private TextView txtContractNo = null;

	private FundingDetailInfoBean fundingDetail;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_funding_detail);
	}

	@Override
	protected void initView() {
		btnBack = (TextView) findViewById(R.id.navigation_btn_back);
		txtTitle = (TextView) findViewById(R.id.navigation_txt_title);
		txtTitle.setText(getResources().getString(
				R.string.text_funding_detail_title));
		btnBack.setOnClickListener(this);

		txtWedMoney = (TextView) findViewById(R.id.funding_detail_weding_money);
		txtContractNo = (TextView) findViewById(R.id.funding_detail_contract_no);
		txtServerMoney = (TextView) findViewById(R.id.funding_detail_server_money);
		txtSiteMoney = (TextView) findViewById(R.id.funding_detail_site_money);
		txtAddedMoney = (TextView) findViewById(R.id.funding_detail_added_money);
		txtPreferMoney = (TextView) findViewById(R.id.funding_detail_prefer_money);

		mTabHost = (MyFragmentTabHost) findViewById(R.id.tabhost);
		mTabHost.setChanagedListener(this);
		mTabHost.setup(this, getSupportFragmentManager(),
				android.R.id.tabcontent);

		// The hosting tab is added first (index 0) and the payment tab second (index 1), which is
		// what curTab selects. Only the last tab passes true.
		addCustomTabLineRight(this,
				getString(R.string.text_hosting_detail_title),
				"hostingDetail", R.drawable.tab_foucesd_selector, false,
				HostingDetailsFragment.class, mTabHost);

		addCustomTabLineRight(this,
				getString(R.string.text_payment_detail_title),
				"paymentDetails", R.drawable.tab_foucesd_selector, true,
				PaymentDetailsFragment.class, mTabHost);
	}

	@Override
	protected void initData() {
		Bundle args = getIntent().getExtras();

		contractId = args.getInt("contractId");

		curTab = args.getInt("curTab");
		mTabHost.setCurrentTab(curTab);

		// The numeric contractId is sent as a string, with the session's user id.
		doRequest(UserSession.getInstance(this).getUserId(), "" + contractId);
	}

	/**
	 * Builds a tab indicator from tab_customtab_line_right. When paramBoolean is true, any
	 * compound drawables the layout gives the title are cleared. The fragment class is registered
	 * with null arguments.
	 */
	private void addCustomTabLineRight(Context paramContext,
			String paramString1, String paramString2, int paramInt,
			boolean paramBoolean, Class<?> paramClass,
			MyFragmentTabHost paramFragmentTabHost) {
		View localView = LayoutInflater.from(paramContext).inflate(
				R.layout.tab_customtab_line_right, null);
		ImageView localImageView = (ImageView) localView
				.findViewById(R.id.tab_icon);
		TextView locTABViewtextview = (TextView) localView
				.findViewById(R.id.tabtitle);
		if (paramBoolean) {
			locTABViewtextview.setCompoundDrawablesWithIntrinsicBounds(null,
					null, null, null);
		}
		localImageView.setBackgroundResource(paramInt);
		locTABViewtextview.setText(paramString1);
		TabHost.TabSpec localTabSpec = paramFragmentTabHost
				.newTabSpec(paramString2);
		localTabSpec.setIndicator(localView);
		paramFragmentTabHost.addTab(localTabSpec, paramClass, null);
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

	@Override
	protected void dealloc() {

	}

	@Override
	public void onChanaged(Fragment fragments) {
		if (getFundingDetail() != null) {
			// The arguments go to the fragment that getCurFragment returns, not to the fragments
			// parameter.
			Fragment fragment = mTabHost.getCurFragment();
			Bundle args = new Bundle();
			args.putParcelable("TrusteeshipDetail", getFundingDetail()
					.getTrusteeshipDetail());
			args.putParcelable("BackAmountDetail", getFundingDetail()
					.getBackAmountDetail());
			fragment.setArguments(args);
		}
	}

	private void initViewData(FundingDetailBean data) {
		// The details are stored first, so any later tab change in onChanaged can pass them on.
		FundingDetailInfoBean fundingBean = data.getData();
		setFundingDetail(fundingBean);

		txtWedMoney.setText("￥" + fundingBean.getWeddingTotalAmount());
		txtServerMoney.setText("￥" + fundingBean.getServiceTotalAmount());
		txtSiteMoney.setText("￥" + fundingBean.getSitelayoutTotalAmount());
		txtAddedMoney.setText("￥" + fundingBean.getSupplementTotalAmount());
		txtPreferMoney.setText("￥" + fundingBean.getDiscountAmount());
		txtContractNo.setText("合同编号:" + fundingBean.getContractNumber());

		// Only the fragment showing now gets the push. The other tab receives the same data as
		// arguments through onChanaged when it is selected.
		Fragment fragment = mTabHost.getCurFragment();
		if (fragment instanceof OnFundingDetailDataListener) {
			((OnFundingDetailDataListener) fragment).onArguments(
					fundingBean.getTrusteeshipDetail(),
					fundingBean.getBackAmountDetail());
		}

	}

	/**
	 * 交易明细
	 * 
	 * @param userId
	 * @param contractId
	 */
	private void doRequest(String userId, String contractId) {
		new HttpTaskCore<FundingDetailBean>(new HttpHandlerCoreListener() {

			@Override
			public void onSuccess(Object paramT) {

				// The response is cast to FundingDetailBean before it is bound, matching the class
				// given to HttpTaskCore.
				bindFundingDetail((FundingDetailBean) paramT);
			}

			@Override
			public void onFailure(String paramString) {
				try {
					// Wraps the server message in a ServerFailedException with code "201" and at
					// once catches it, so ErrorHandler reports the failure through its usual
					// exception path.
					throw new ServerFailedException("201", paramString);
				} catch (Exception e) {
					ErrorHandler.handleError(getApplicationContext(), e);
				}

			}

			public void bindFundingDetail(FundingDetailBean paramT) {
				initViewData(paramT);
			}
		}, FundingDetailBean.class).sendRequest(this,
				"http://api.planner.example",
				"/trade/amount-detail",
				ApiParams.getContractStatusParams(userId, contractId),
				TaskType.GET, TaskCacheType.UN_READ_CACHE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Null until a successful response has been bound; onChanaged uses this to skip setting
	 * arguments.
	 */
	public FundingDetailInfoBean getFundingDetail() {
		return fundingDetail;
	}

	public void setFundingDetail(FundingDetailInfoBean fundingDetail) {
		this.fundingDetail = fundingDetail;
	}

}
