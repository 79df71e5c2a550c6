/*
 * Builds a home screen as a single list of typed rows rendered by HomeAdapter: a banner row plus
 * either a planner menu row or a user menu row, chosen by the account's shopper alias. onCreate
 * starts an app-version check; onCreateView inflates once and caches the view, then seeds the rows
 * and sends the banner request, and for user accounts also a request for the menu's certification
 * info. Each response finds its row in listData by view type, fills it and refreshes the adapter.
 * Menu taps come back through onMenuClick as numeric tags, and the private-message tag needs an IM
 * login before it opens the message center.
 */
package com.easy.wed2b.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.openim.kit.core.IMCoreHelper;
import com.easy.wed2b.R;
import com.easy.wed2b.activity.MessageCenterActivity;
import com.easy.wed2b.activity.account.AccountSettingActivity;
import com.easy.wed2b.activity.account.FourDimondStorePageActivity;
import com.easy.wed2b.activity.account.MyAccountActivity;
import com.easy.wed2b.activity.account.PlannerStorePageActivity;
import com.easy.wed2b.activity.adapter.HomeAdapter;
import com.easy.wed2b.activity.bean.ApplyCertifiyBean;
import com.easy.wed2b.activity.bean.HomeBanners;
import com.easy.wed2b.activity.bean.HomeInfoBean;
import com.easy.wed2b.activity.bean.SoftVerBean;
import com.easy.wed2b.activity.biding.ManagerOrderActivity;
import com.easy.wed2b.activity.biding.PublishMenuActivity;
import com.easy.wed2b.activity.cert.CertificationActivity;
import com.easy.wed2b.activity.dupset.MerchantLowActivity;
import com.easy.wed2b.activity.itf.LoginCallback;
import com.easy.wed2b.activity.plods.OrderMangerActivity;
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
import unnamed.ImLoginHelper;
import unnamed.Logger;
import unnamed.LogTagUtil;
import unnamed.UpdateDialogHelper;
import unnamed.UserSession;

public class HomeNewFragment extends Fragment implements HomeAdapter.OnHomeViewListener {

	private static final String LOGTAG = LogTagUtil
			.getTag(HomeNewFragment.class);

	/**
	 * Cached root; because the instance is retained, later onCreateView calls reuse it and
	 * initView runs once.
	 */
	View mView = null;// 主视图容器

	/* Home Menu */
	String shopperAlias = null;
	private PullToRefreshListView pullListView = null;
	private HomeAdapter mAdapter = null;
	/**
	 * Rows for the list; view type 0 is the banner row, 1 the planner menu and 2 the user menu,
	 * and each response locates its row by this type.
	 */
	private List<HomeInfoBean> listData = null;

	// 检测升级
	private UpdateDialogHelper utestUpdate;

	public HomeNewFragment() {
		setRetainInstance(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);// 保持实例化Fragemnt，当orientation改变后可以继续使用
		Logger.d(LOGTAG, "HomeFragment-onCreate...");

		// The version check needs no view, so it starts before onCreateView.
		initUploadView();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_new_main, container,
					false);
			try {
				initView(mView);
			} catch (Exception e) {
				// Setup failures are only printed; the cached view is still returned.
				e.printStackTrace();
			}
		}
		return mView;
	}

	private void initView(View view) {
		// Must be set before initViewData, which picks the menu row type from it.
		shopperAlias = UserSession.getInstance(getActivity())
				.getShopperAlias();
		pullListView = (PullToRefreshListView) view
				.findViewById(R.id.fragment_main_pullListView);
		listData = new ArrayList<HomeInfoBean>();

		mAdapter = new HomeAdapter(getActivity(), listData, this);
		pullListView.setAdapter(mAdapter);

		// Pulling is turned off, so the list only displays its rows.
		pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
		initViewData();
		// Sent after initViewData so the banner row the response fills already exists.
		doHomeBannerRequest();
	}

	@Override
	public void onMenuClick(int tag, String url) {
		// Tags come from HomeAdapter; a value outside 0 to 10 matches no case and does nothing.
		switch (tag) {
		case 0: // 婚礼达人主页
			onIntent(PlannerStorePageActivity.class);
			break;
		case 1: // 新人账号管理
			onIntent(MyAccountActivity.class);
			break;
		case 2: // 婚礼流程管理
			onIntent(OrderMangerActivity.class);
			break;
		case 3: // 商家入驻
			onIntent(MerchantLowActivity.class);
			break;
		case 4: // 发布管理
			onIntent(PublishMenuActivity.class);
			break;
		case 5: // 私信中心
			// The private-message center opens only after a successful IM login.
			checkOpenImState();
			break;
		case 6: // 接单通知
			onIntent(MessageCenterActivity.class);
			break;
		case 7: // 四大金刚主页
			onIntent(FourDimondStorePageActivity.class);
			break;
		case 8: // 接单管理
			onIntent(ManagerOrderActivity.class);
			break;
		case 9: // 设置
			onIntent(AccountSettingActivity.class);
			break;
		case 10: // 申请认证
			onIntentCer(url);
			break;
		}
	}

	private void onIntentCer(String url) {
		Intent intent = new Intent(getActivity(), CertificationActivity.class);
		intent.putExtra("title",
				getResources().getString(R.string.text_certi_title));
		// The certification page gets the URL passed with the tap and a fixed title from
		// resources.
		intent.putExtra("url", url);
		startActivity(intent);
	}

	private void checkOpenImState() {

		// Three outcomes: success opens MessageCenterActivity; an error logs out of IM; a login
		// already underway shows a please-wait message through ErrorHandler and opens nothing.
		new ImLoginHelper().login(getActivity(), new LoginCallback() {
			@Override
			public void onSuccess() {
				onIntent(MessageCenterActivity.class);
				Logger.d(LOGTAG, "openIM login success");
			}

			@Override
			public void onError(String error) {
				try {
					// 退出云旺系统,关闭通道
					toExitLogin();
				} catch (Exception e) {
					e.printStackTrace();
				}
				Logger.d(LOGTAG, "onError:" + error);
			}

			@Override
			public void logining() {
				Logger.d(LOGTAG, "logining...");
				try {
					// Thrown and caught at once so ErrorHandler presents the wait message like any
					// other error.
					throw new ServerFailedException("201", "IM系统登录中,请稍后进入");
				} catch (ServerFailedException e) {
					ErrorHandler.handleError(getActivity(), e);
				}
			}
		});
	}

	private void toExitLogin() throws Exception {
		IWxCallback wxCallback = new IWxCallback() {
			@Override
			public void onSuccess(Object... arg0) {
				Logger.d(LOGTAG, "login out success");
				// Once the IM core confirms logout, ImLoginHelper.logout runs as well.
				new ImLoginHelper().logout(getActivity());
			}

			@Override
			public void onError(int arg0, String arg1) {
				Logger.d(LOGTAG, "onError:code:" + arg0 + "-message:" + arg1);
				try {
					// The error code is only logged; the message text is what gets reported.
					throw new ServerFailedException("201", arg1);
				} catch (ServerFailedException e) {
					ErrorHandler.handleError(getActivity(), e);
				}
			}

			@Override
			public void onProgress(int arg0) {
				Logger.d(LOGTAG, "onProgress:" + arg0);
			}

		};

		IMCoreHelper.getInstance().loginOut(wxCallback);
	}

	private void onIntent(Class<? extends Activity> cls) {
		startActivity(new Intent(getActivity(), cls));
	}

	private void initViewData() {
		// Row order is fixed, banner row first and menu row second. For a "wedplanners" account
		// the view types are [0, 1]; for any other account they are [0, 2], and only that case
		// requests certification info.
		HomeInfoBean homeInfoBean = new HomeInfoBean();
		homeInfoBean.setViewType(0);
		listData.add(homeInfoBean);

		if (shopperAlias != null && shopperAlias.equals("wedplanners")) {
			// wedplanners
			HomeInfoBean infoBeanM = new HomeInfoBean();
			infoBeanM.setViewType(1);
			listData.add(infoBeanM);

		} else {
			// users
			HomeInfoBean infoBeanU = new HomeInfoBean();
			infoBeanU.setViewType(2);
			listData.add(infoBeanU);

			// 初始化菜单项目
			doRequestMenuSetting(UserSession.getInstance(getActivity())
					.getUserId());
		}

		mAdapter.notifyDataSetChanged();
	}

	private void initBannerData(HomeBanners banners) {
		for (HomeInfoBean info : listData) {
			// Every row of type 0 receives the banner list; with no such row the data is dropped
			// but the adapter still refreshes.
			if (info.getViewType() == 0) {
				info.setBanners(banners.getBanners());
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	/*
	 * 首页顶部banner
	 */
	private void doHomeBannerRequest() {

		HttpTaskCore mThread = new HttpTaskCore<>(

		new HttpHandlerCoreListener() {

			@Override
			public void onSuccess(Object response) {
				onBannersResponse((HomeBanners) response);
			}

			@Override
			public void onFailure(String message) {
				try {
					throw new ServerFailedException("201", message);
				} catch (Exception e) {
					ErrorHandler.handleError(getActivity(), e);
				}
			}

			private void onBannersResponse(HomeBanners responseEntity) {
				try {
					Logger.d(LOGTAG, "responseEntity:" + responseEntity);

					initBannerData(responseEntity);

				} catch (Exception e) {
					ErrorHandler.handleError(getActivity(), e);
				}
			}

		}, HomeBanners.class);

		mThread.setLoadingType(LoadingType.UNSHOW);
		mThread.sendRequest(getActivity(), "http://app.example",
				"/member/getBanner", ApiParams.getBaseParams(),
				TaskType.POST, TaskCacheType.UN_READ_CACHE);

	}

	private void initUploadView() {

		utestUpdate = new UpdateDialogHelper();

		doRequestSoftVer();
	}

	private void doRequestSoftVer() {

		HttpTaskCore mThread = new HttpTaskCore<>(

		new HttpHandlerCoreListener() {

			@Override
			public void onSuccess(Object response) {
				onSoftVerResponse((SoftVerBean) response);
			}

			@Override
			public void onFailure(String message) {
			}

			private void onSoftVerResponse(SoftVerBean responseEntity) {
				utestUpdate.showUpdateDialog(getActivity(), responseEntity);
			}

		}, SoftVerBean.class);

		mThread.setLoadingType(LoadingType.UNSHOW);
		mThread.sendRequest(getActivity(), "http://app.example",
				"/member/getAppversion", ApiParams.getAppVersionParams(),
				TaskType.POST, TaskCacheType.UN_READ_CACHE);
	}

	private void setMenuHidden(final ApplyCertifiyBean bean) throws Exception {
		for (HomeInfoBean info : listData) {
			if (info.getViewType() == 2) {
				// Only non-planner accounts have a type 2 row, and only they send this request. A
				// null data field throws here, and the caller reports it through ErrorHandler.
				info.setApplyInfo(bean.getData().getAuthentication());
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	/*
	 * 请求首页菜单的认证信息
	 */
	private void doRequestMenuSetting(String uid) {

		HttpTaskCore mThread = new HttpTaskCore<>(

		new HttpHandlerCoreListener() {

			@Override
			public void onSuccess(Object response) {
				onMenuSettingResponse((ApplyCertifiyBean) response);
			}

			@Override
			public void onFailure(String message) {
				try {
					throw new ServerFailedException("201", message);
				} catch (Exception e) {
					ErrorHandler.handleError(getActivity(), e);
				}
			}

			private void onMenuSettingResponse(final ApplyCertifiyBean responseEntity) {
				try {
					setMenuHidden(responseEntity);
				} catch (Exception e) {
					ErrorHandler.handleError(getActivity(), e);
				}
			}

		}, ApplyCertifiyBean.class);

		mThread.setLoadingType(LoadingType.UNSHOW);
		// Unlike the banner and version requests, this one is a GET carrying the user id.
		mThread.sendRequest(getActivity(), "http://app.example",
				"/member/getIconBaseInfo",
				ApiParams.getUidParams(uid), TaskType.GET,
				TaskCacheType.UN_READ_CACHE);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		dealloc();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	private void dealloc() {

	}

}
