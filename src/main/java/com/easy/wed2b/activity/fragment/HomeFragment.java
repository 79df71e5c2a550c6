/*
 * Builds a home screen with an auto-scrolling banner carousel above a drag-and-drop grid of menu
 * tiles, and checks for an app update. onCreate starts the version request. onCreateView inflates
 * the layout once and caches it, so initView reads the shopper alias, builds the menu from it,
 * sets up the banner views and then requests banners. The banner response fills tmpList, which the
 * carousel adapter, the switch listener and the position math all read. Tile taps and drops both
 * index mItems, so a drop changes what later taps open; onDestroy drops the banner references.
 */
package com.easy.wed2b.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.MessageCenterActivity;
import com.easy.wed2b.activity.WebViewActivity;
import com.easy.wed2b.activity.account.AccountSettingActivity;
import com.easy.wed2b.activity.account.MyAccountActivity;
import com.easy.wed2b.activity.account.PlannerStorePageActivity;
import com.easy.wed2b.activity.adapter.DragGridViewAdapter;
import com.easy.wed2b.activity.adapter.ViewFlowAdapter;
import com.easy.wed2b.activity.bean.BannerBean;
import com.easy.wed2b.activity.bean.DragHomeMenuItem;
import com.easy.wed2b.activity.bean.HomeBanners;
import com.easy.wed2b.activity.bean.SoftVerBean;
import com.easy.wed2b.activity.dupset.MerchantLowActivity;
import com.easy.wed2b.activity.findbusiness.PublishManageActivity;
import com.easy.wed2b.activity.itf.OnBannerListener;
import com.easy.wed2b.activity.plods.OrderMangerActivity;
import com.easy.wed2b.activity.recommend.RecommendManageActivity;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.framework.greendroid.banner.CircleFlowIndicator;
import com.framework.greendroid.banner.ViewFlow;
import com.framework.greendroid.cooldrag.CoolDragAndDropGridView;
import com.framework.net.HttpHandlerCoreListener;
import com.framework.net.HttpTaskCore;
import com.framework.net.LoadingType;
import com.framework.net.TaskCacheType;
import com.framework.net.TaskType;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.ApiParams;
import unnamed.ErrorHandler;
import unnamed.Logger;
import unnamed.LogTagUtil;
import unnamed.ScreenUtil;
import unnamed.ScrollViewStrategy;
import unnamed.UpdateDialogHelper;
import unnamed.UserSession;

public class HomeFragment extends Fragment implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, OnBannerListener, CoolDragAndDropGridView.DragAndDropListener {

	private static final String LOGTAG = LogTagUtil.getTag(HomeFragment.class);

	/**
	 * Cached root view; because the instance is retained, onCreateView returns this same view on
	 * later calls instead of inflating again, and initView runs only for the first inflation.
	 */
	View mView = null;// 主视图容器

	private ViewFlow mViewFlow;
	private ViewFlowAdapter mAdapter;
	private CircleFlowIndicator mIndic;
	private TextView txtDesc = null;
	/**
	 * Banners shown by the carousel; onSwitched maps a looping carousel position into this list to
	 * pick the caption text.
	 */
	private List<BannerBean> tmpList = null;

	/* Home Menu */
	private DragGridViewAdapter mItemAdapter;
	/**
	 * Menu entries in display order; taps and drops both index this list by grid position.
	 */
	private List<DragHomeMenuItem> mItems = new LinkedList<DragHomeMenuItem>();
	private CoolDragAndDropGridView mCoolDragAndDropGridView;

	// 检测升级
	private UpdateDialogHelper utestUpdate;

	public HomeFragment() {
		setRetainInstance(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);// 保持实例化Fragemnt，当orientation改变后可以继续使用
		Logger.d(LOGTAG, "HomeFragment-onCreate...");

		// The version check needs no view, so it starts here rather than in initView.
		initUploadView();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_main, container, false);
			try {
				initView();
			} catch (Exception e) {
				// Setup failures are only printed; the cached view is still returned, possibly
				// with parts of the screen not wired.
				e.printStackTrace();
			}
		}
		return mView;
	}

	private void initView() {
		// Must be read before initMenu, which uses it to decide whether the planner-only tiles are
		// added; onItemClick later uses it to route the order tile.
		shopperAlias = UserSession.getInstance(getActivity())
				.getShopperAlias();
		initMenu();
		initBannersView();
		// Sent only after initBannersView has created tmpList and mAdapter, which the response
		// handler fills.
		doHomeBannerRequest();
	}

	private void initBannersView() {
		mViewFlow = (ViewFlow) mView.findViewById(R.id.banner_main_view_flow);
		mIndic = (CircleFlowIndicator) mView
				.findViewById(R.id.banner_main_circleflow_indicator);
		txtDesc = (TextView) mView.findViewById(R.id.banner_main_text_desc);
		tmpList = new ArrayList<BannerBean>();
		mAdapter = new ViewFlowAdapter(getActivity());

		// 重新设置高度
		int[] size = ScreenUtil.getScreenSize(getActivity());
		int screenWidth = size[0];// 获取屏幕宽度

		ViewGroup.LayoutParams ll = mViewFlow.getLayoutParams();
		// Keeps the carousel at a 2:1 width-to-height ratio; a 1080-pixel-wide screen gives a
		// 540-pixel-tall banner.
		ll.height = screenWidth / 2;
		mViewFlow.setLayoutParams(ll);
	}

	private void initBannersData(List<BannerBean> mList) {
		if (mList == null || mList == null)
			return;
		tmpList.addAll(mList);
		mAdapter.setList(tmpList);
		mViewFlow.setAdapter(mAdapter.setInfiniteLoop(true));
		mViewFlow.setmSideBuffer(tmpList.size());// 设置左右缓存大小
		mViewFlow.setFlowIndicator(mIndic);
		mViewFlow.setCanHandTouch(true);
		mViewFlow.setTimeSpan(4500L);
		// Starts deep into the looping range at a multiple of the list size, so the first banner
		// shows and there is room to scroll backward; with 4 banners the start is 4000, and 4000 %
		// 4 = 0 selects index 0.
		mViewFlow.setSelection(tmpList.size() * 1000);// 设置初始位置
		mViewFlow.startAutoFlowTimer();// 启动自动播放
		mAdapter.setOnBannerListener(this);

		// 调整描述
		mViewFlow
				.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
					@Override
					public void onSwitched(View view, int postion) {
						try {
							// getPosition folds the looping position back into the list; any
							// exception here, such as one from an empty list, goes to ErrorHandler
							// instead of escaping the switch callback.
							BannerBean bean = tmpList
									.get(getPosition(postion, tmpList.size()));
							txtDesc.setText(bean.getDesc());
						} catch (Exception e) {
							ErrorHandler.handleError(getActivity(), e);
						}
					}
				});

		mViewFlow.setOnItemClickListener(this);
	}

	private void initMenu() {

		ScrollView mScrollView = (ScrollView) mView
				.findViewById(R.id.frament_home_scrollView);

		mCoolDragAndDropGridView = (CoolDragAndDropGridView) mView
				.findViewById(R.id.fragment_home_coolDragAndDropGridView);

		// For a wedplanners account the grid holds seven tiles (order, findbusiness, upset,
		// storePage, message, easywed, account); for any other account the two planner-only tiles
		// are skipped, leaving five. The tag string is what onItemClick dispatches on.
		mItems.add(new DragHomeMenuItem(R.drawable.home_order_icon, 1,
				getString(R.string.text_home_menu_new_personal), "order"));

		mItems.add(new DragHomeMenuItem(R.drawable.findpartner_icon, 1,
				getString(R.string.text_home_menu_electionplanner),
				"findbusiness"));

		if (shopperAlias != null && shopperAlias.equals("wedplanners")) {
			mItems.add(new DragHomeMenuItem(R.drawable.merchant_icon, 1,
					getString(R.string.text_home_menu_upset), "upset"));

			mItems.add(new DragHomeMenuItem(R.drawable.store_page_icon, 1,
					getString(R.string.text_home_store_page), "storePage"));
		}

		mItems.add(new DragHomeMenuItem(R.drawable.home_message_icon, 1,
				getString(R.string.text_home_menu_weddingteam), "message"));

		mItems.add(new DragHomeMenuItem(R.drawable.home_account_icon, 1,
				getString(R.string.text_home_menu_bridecollege), "easywed"));

		mItems.add(new DragHomeMenuItem(R.drawable.home_account_icon, 1,
				getString(R.string.text_home_menu_account), "account"));

		mItemAdapter = new DragGridViewAdapter(getActivity(), mItems);
		mCoolDragAndDropGridView.setAdapter(mItemAdapter);
		mCoolDragAndDropGridView
				.setScrollingStrategy(new ScrollViewStrategy(mScrollView));
		mCoolDragAndDropGridView.setDragAndDropListener(this);

		mCoolDragAndDropGridView.setOnItemLongClickListener(this);
		mCoolDragAndDropGridView.setOnItemClickListener(this);

	}

	/*
	 * 菜单点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions come from the grid, which shows mItems in their current, possibly reordered,
		// order; a tag matched by no branch opens nothing.
		DragHomeMenuItem mItem = mItems.get(position);
		if (mItem != null) {

			// 小家学堂
			if (mItem.getTag().equals("easywed")) {
				onIntent(AccountSettingActivity.class);
			}
			// 婚礼小队
			else if (mItem.getTag().equals("message")) {
				onIntent(MessageCenterActivity.class);
			}
			// 新人婚礼流程
			else if (mItem.getTag().equals("order")) {
				/**
				 * 
				 * 当类型为婚礼达人用户时进入订单管理页面
				 * 
				 * 否则进入推荐管理页面
				 */
				if (shopperAlias != null && shopperAlias.equals("wedplanners")) {
					onIntent(OrderMangerActivity.class);
				} else {
					onIntent(RecommendManageActivity.class);
				}
			}
			// 商家入驻
			else if (mItem.getTag().equals("upset")) {
				onIntent(MerchantLowActivity.class);
			}
			// 选婚礼达人
			else if (mItem.getTag().equals("findbusiness")) {
				onIntent(PublishManageActivity.class);
			}
			// 用户自定义菜单，不跳转
			else if (mItem.getTag().equals("custom")) {

			}
			// 婚礼达人主页
			else if (mItem.getTag().equals("storePage")) {
				onIntent(PlannerStorePageActivity.class);
			}
			// 账号管理
			else if (mItem.getTag().equals("account")) {
				onIntent(MyAccountActivity.class);
			}
		}
	}

	private void onIntent(Class<? extends Activity> cls) {
		startActivity(new Intent(getActivity(), cls));
	}

	private void onBananer(BannerBean bean) {
		// Opens the banner link in WebViewActivity, passing the banner description as the page
		// title.
		Intent intent = new Intent(getActivity(), WebViewActivity.class);
		intent.putExtra("title", bean.getDesc());
		intent.putExtra("url", bean.getUrl());
		startActivity(intent);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Returning false leaves the long press unconsumed.
		return false;
	}

	private int getPosition(int pos, int size) {
		// Maps a looping carousel position onto a list index; pos 4005 with size 4 gives 1. A size
		// of zero throws ArithmeticException.
		return pos % size;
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
					// Wraps the failure text in a ServerFailedException with code "201" so
					// ErrorHandler reports it the same way as other errors.
					throw new ServerFailedException("201", message);
				} catch (Exception e) {
					ErrorHandler.handleError(getActivity(), e);
				}
			}

			private void onBannersResponse(HomeBanners responseEntity) {
				try {
					Logger.d(LOGTAG, "responseEntity:" + responseEntity);

					// Any exception here, including one from a null response, is caught and
					// reported through ErrorHandler.
					initBannersData(responseEntity.getBanners());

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
				// Whether a dialog appears is left to UpdateDialogHelper, given the server's
				// version info; a failed version request shows nothing.
				utestUpdate.showUpdateDialog(getActivity(), responseEntity);
			}

		}, SoftVerBean.class);

		mThread.setLoadingType(LoadingType.UNSHOW);
		mThread.sendRequest(getActivity(), "http://app.example",
				"/member/getAppversion", ApiParams.getAppVersionParams(),
				TaskType.POST, TaskCacheType.UN_READ_CACHE);
	}

	/**
	 * Account type read in initView; only the value "wedplanners" adds the planner tiles and sends
	 * the order tile to order management.
	 */
	String shopperAlias = null;

	@Override
	public void onBannerChanged(BannerBean banners) {
		Logger.d(LOGTAG, "banners:" + banners.getDesc());

		// Banners with a null or empty URL are only logged; nothing opens.
		if (banners.getUrl() != null && !banners.getUrl().equals("")) {
			onBananer(banners);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.d(LOGTAG, "onDestroy...");
		dealloc();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		Logger.d(LOGTAG, "onDetach...");
	}

	/**
	 * Clears the banner references and the cached root view; mItems and the menu adapter are kept.
	 */
	private void dealloc() {
		// 释放banner所有资源
		if (mViewFlow != null) {
			mViewFlow.destroyDrawingCache();
			mViewFlow = null;
		}
		if (mIndic != null) {
			mIndic = null;
		}
		if (mAdapter != null) {
			mAdapter = null;
		}
		if (tmpList != null) {
			tmpList.clear();
			tmpList = null;
		}
		if (mView != null) {
			mView = null;
		}

	}

	// ////////////////////////////////////
	// / Interface DragAndDropListener
	// ////////////////////////////////////
	@Override
	public void onDragItem(int position) {

	}

	@Override
	public void onDropItem(int beforePosition, int afterPosition) {
		if (beforePosition != afterPosition) {
			// Remove-then-insert moves one tile; [A,B,C,D] dropped from 0 to 2 becomes [B,C,A,D].
			// Equal positions are skipped, so no refresh happens for a drop in place.
			mItems.add(afterPosition, mItems.remove(beforePosition));
			mItemAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDraggingItem(int beforePosition, int afterPosition) {

	}

	@Override
	public boolean isDragAndDropEnabled(int position) {
		// Every tile can be dragged.
		return true;
	}
}
