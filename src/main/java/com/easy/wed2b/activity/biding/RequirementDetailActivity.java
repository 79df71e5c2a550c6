/*
 * Shows one demand the user has received responses to: its number, time, type, status, close
 * reason, a countdown and a paged list of company responses. It also lets the user close the
 * demand. initData reads "demandid" and calls pullDown. pullDown and pullUp set isPull and send a
 * GET with orderId as the paging cursor and a page size of 10, and initListData then fills the
 * header, detailList, the adapter's data type, the countdown and panel visibility according to the
 * status code. Reloads are also triggered by the countdown reaching 00:00:00, by a successful
 * close, and by a "receiverDemandDetail" broadcast for another demand. The receiver registered in
 * initView is unregistered in dealloc, which also stops the chronometer.
 */
package com.easy.wed2b.activity.biding;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;
import com.easy.wed2b.activity.MainActivity;
import com.easy.wed2b.activity.adapter.RequirementsResponseAdapter;
import com.easy.wed2b.activity.bean.RequirementsResponseBean;
import com.easy.wed2b.activity.bean.RequirementsResponseCompanyBean;
import com.easy.wed2b.activity.view.InputBusinessDemandDialog;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.framework.greendroid.pulltorefresh.PullToRefreshBase;
import com.framework.greendroid.pulltorefresh.PullToRefreshListView;
import com.framework.greendroid.widget.CountdownChronometerMil;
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
import unnamed.UserSession;

public class RequirementDetailActivity extends AbstractBaseActivity {
	private TextView btnBack = null;
	private TextView txtTitle = null;
	private TextView txtRight = null;
	private String demandId;
	private TextView tv_num, tv_time, tv_type, tv_reason, tv_status,tv_last_time;
	private PullToRefreshListView list;
	private CountdownChronometerMil countDownMil;
	private InputBusinessDemandDialog demandDialog;
	private LinearLayout lin_close, lin_time, lin_detail;
	private RelativeLayout rel_type;
	/**
	 * Paging cursor sent with every request. It starts at "0" and is replaced only after a status
	 * "2" response with at least one item, by that page's last orderId. pullDown does not reset
	 * it, so a pull-down sends the latest cursor too.
	 */
	private String orderId = "0";
	private final int defaultPageSize = 10;
	/**
	 * 0 for pull-down and 1 for pull-up; it is sent as a request parameter and decides where new
	 * items are inserted.
	 */
	private int isPull = 0;
	/**
	 * Shared with responseAdapter: it is changed in place, then the adapter is notified, so it
	 * must not be reassigned.
	 */
	private List<RequirementsResponseCompanyBean> detailList = null;
	private RequirementsResponseAdapter responseAdapter = null;
	/**
	 * Holds the single placeholder row of type "0" built for status "1".
	 */
	private RequirementsResponseCompanyBean requirementsResponseCompanyBean = null;
	private MyReceiver receiver;
	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_requirements_detail_main);
	}

	@Override
	protected void initView() {
		// Registered here and unregistered in dealloc; the two must stay paired, since
		// unregistering a receiver that was never registered throws.
		receiver = new MyReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("receiverDemandDetail");
		registerReceiver(receiver, filter);
		btnBack = (TextView) findViewById(R.id.navigation_btn_back);
		txtTitle = (TextView) findViewById(R.id.navigation_txt_title);
		txtRight = (TextView) findViewById(R.id.navigation_txt_right_btn);
		tv_num = (TextView) findViewById(R.id.requirement_detail_id_tv);
		tv_time = (TextView) findViewById(R.id.requirement_detail_time_tv);
		tv_type = (TextView) findViewById(R.id.requirement_detail_type_tv);
		tv_reason = (TextView) findViewById(R.id.requirement_detail_reason_tv);
		tv_status = (TextView) findViewById(R.id.requirement_detail_status_tv);
		countDownMil = (CountdownChronometerMil) findViewById(R.id.requirement_detail_lasttime_tv);
		lin_close = (LinearLayout) findViewById(R.id.requirement_detail_close_lin);
		lin_time = (LinearLayout) findViewById(R.id.requirement_detail_lasttime_lin);
		lin_detail = (LinearLayout) findViewById(R.id.requirement_detail_lin);
		list = (PullToRefreshListView) findViewById(R.id.activity_requirements_reponse_pullListView);
		rel_type = (RelativeLayout) findViewById(R.id.requirement_detail_rel);
		// BOTH enables the pull-down and pull-up gestures, which map to pullDown and pullUp
		// without the loading display.
		list.setMode(PullToRefreshBase.Mode.BOTH);
		list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pullDown(LoadingType.UNSHOW);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				pullUp(LoadingType.UNSHOW);
			}
		});
		detailList = new ArrayList<RequirementsResponseCompanyBean>();
		responseAdapter = new RequirementsResponseAdapter(this, detailList);
		list.setAdapter(responseAdapter);
		responseAdapter.notifyDataSetChanged();
		txtTitle.setText("需求详情");
		txtRight.setText("关闭需求");
		txtRight.setTextSize(13);
		btnBack.setOnClickListener(this);
		txtRight.setOnClickListener(this);
		rel_type.setOnClickListener(this);
		// Confirming the dialog posts the close request with the text the user entered as the
		// reason; cancelling does nothing.
		demandDialog = new InputBusinessDemandDialog(this, "你确定要关闭需求吗？", "确认", "取消",
				new InputBusinessDemandDialog.OnInputMileageChanged() {

					@Override
					public void onConfim(String closeReason) {
						doRequestCloseRequirement(UserSession.getInstance(RequirementDetailActivity.this).getUserId(), demandId, closeReason);
					}

					@Override
					public void onCancel() {
					}

				}, true, "赐我个理由吧");
		// Each tick runs chronometerTickListener, which reloads once the display reaches zero.
		countDownMil.setOnChronometerTickListener(chronometerTickListener);
	}

	@Override
	protected void initData() {
		demandId = getIntent().getStringExtra("demandid");
		// The first load uses SHOW, while gesture and timer reloads use UNSHOW.
		pullDown(LoadingType.SHOW);
	}

	@Override
	protected void onUIButtonClick(View v) {
		switch (v.getId()) {
		case R.id.navigation_btn_back:
			callback();
			break;
		case R.id.navigation_txt_right_btn:
			demandDialog.show();
			break;
		case R.id.requirement_detail_rel:
			// Opens the user's own detail screen under the same "demandid" key that
			// MyRequirementDetail reads.
			Intent intent = new Intent(this, MyRequirementDetail.class);
			intent.putExtra("demandid", demandId);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void dealloc() {
		if (countDownMil != null) {
			countDownMil.stop();
		}
		if(receiver != null) {
			unregisterReceiver(receiver);
		}
	}

	private void pullDown(LoadingType type) {
		isPull = 0;
		doRequest(UserSession.getInstance(this).getUserId(), isPull, demandId, orderId, String.valueOf(defaultPageSize), type);
	}

	private void pullUp(LoadingType type) {
		isPull = 1;
		doRequest(UserSession.getInstance(this).getUserId(), isPull, demandId, orderId, String.valueOf(defaultPageSize), type);
	}

	/**
	 * Called from the response callback with the isPull value of that request. Status "1" replaces
	 * the list with one placeholder row. Status "2" with a non-empty list merges the page and
	 * moves the cursor. Status "3" appends any list and hides the timer. Statuses "4" and "5" show
	 * the close panel and hide the close button. Status "2" with a null or empty list, or any
	 * other status, only updates the header text.
	 */
	public void initListData(RequirementsResponseBean bean, int pull) {
		tv_num.setText("需求编号:" + bean.getData().getNumber());
		tv_time.setText(bean.getData().getCreateTime());
		tv_type.setText(bean.getData().getFindString());
		tv_status.setText(bean.getData().getTitleString());
		tv_reason.setText(bean.getData().getCloseReason());
		if ("1".equals(bean.getData().getStatus())) {
			// Cleared so that status "1" always shows exactly one row, whatever was loaded before.
			detailList.clear();
			requirementsResponseCompanyBean = new RequirementsResponseCompanyBean();
			requirementsResponseCompanyBean.setType("0");
			requirementsResponseCompanyBean.setCloseReason(bean.getData().getCloseReason());
			detailList.add(requirementsResponseCompanyBean);
			// This pattern makes three two-digit fields; the tick listener compares against
			// "00:00:00", so the two must match.
			countDownMil.setCustomChronoFormat("%1$02d:%2$02d:%3$02d");
			if (bean.getData().getCountTime() != null) {
				// Long.parseLong throws NumberFormatException if countTime is not a plain integer.
				countDownMil.setBase(Long.parseLong(bean.getData().getCountTime()));
				countDownMil.start();
			}
			responseAdapter.setDataType(0);
			lin_close.setVisibility(View.GONE);
			lin_detail.setVisibility(View.VISIBLE);
			lin_time.setVisibility(View.VISIBLE);
		}else if (("2".equals(bean.getData().getStatus())) && (bean.getData().getList() != null)&&(bean.getData().getList().size()>0)) {
			// Each item is inserted at index 0 in turn, so a pull-down page ends up reversed ahead
			// of the existing rows: with [X] already shown and a page of [A, B, C], the list
			// becomes [C, B, A, X]. A pull-up appends in page order: [X, A, B, C].
			if(pull == 0) {
				for (int i = 0; i < bean.getData().getList().size(); i++) {
					detailList.add(0, bean.getData().getList().get(i));
				}
			}else {
				detailList.addAll(bean.getData().getList());
			}	
			// The last item of the page becomes the cursor for the next request in either
			// direction.
			orderId = bean.getData().getList().get(bean.getData().getList().size() - 1).getOrderId();
			lin_close.setVisibility(View.GONE);
			lin_detail.setVisibility(View.VISIBLE);
			lin_time.setVisibility(View.VISIBLE);
			responseAdapter.setDataType(1);
			countDownMil.setCustomChronoFormat("%1$02d:%2$02d:%3$02d");
			if (bean.getData().getCountTime() != null) {
				countDownMil.setBase(Long.parseLong(bean.getData().getCountTime()));
				countDownMil.start();
			}
		}else if (("3".equals(bean.getData().getStatus())) ) {
			if (bean.getData().getList() != null) {
				detailList.addAll(bean.getData().getList());
			}
			lin_close.setVisibility(View.GONE);
			lin_detail.setVisibility(View.VISIBLE);
			lin_time.setVisibility(View.GONE);
			responseAdapter.setDataType(1);
		}else if (("4".equals(bean.getData().getStatus()))) {// 4、5：显示关闭信息，隐藏关闭需求按钮
			lin_close.setVisibility(View.VISIBLE);
			lin_detail.setVisibility(View.GONE);
			lin_time.setVisibility(View.GONE);
			// INVISIBLE hides the close button but keeps its space in the navigation bar.
			txtRight.setVisibility(View.INVISIBLE);
		}else if (("5".equals(bean.getData().getStatus()))) {
			lin_close.setVisibility(View.VISIBLE);
			lin_detail.setVisibility(View.GONE);
			lin_time.setVisibility(View.GONE);
			txtRight.setVisibility(View.INVISIBLE);
		}
		// The adapter is notified only when rows exist; status "4" or "5" with an already empty
		// list skips the refresh.
		if (detailList.size() > 0) {
			responseAdapter.notifyDataSetChanged();
		}
	}

	Chronometer.OnChronometerTickListener chronometerTickListener = new Chronometer.OnChronometerTickListener() {
		@Override
		public void onChronometerTick(Chronometer paramChronometer) {
			// The display text must equal the format set in initListData; reaching zero starts a
			// silent pullDown.
			if (paramChronometer.getText().equals("00:00:00")) {
				pullDown(LoadingType.UNSHOW);
			}
		}
	};

	/**
	 * The pull parameter is captured by the callback, so each response is merged in the direction
	 * of the request that produced it, even if isPull changed meanwhile.
	 */
	private void doRequest(String id, int pull, String demandId, String orderId, String pageSize, LoadingType type) {

		HttpTaskCore<RequirementsResponseBean> core = new HttpTaskCore<RequirementsResponseBean>(
				new HttpHandlerCoreListener<RequirementsResponseBean>() {

					@Override
					public void onSuccess(RequirementsResponseBean bean) {
						handleResponse(bean);
					}

					public void handleResponse(RequirementsResponseBean bean) {
						initListData(bean, pull);
						list.onRefreshComplete();
					}

					@Override
					public void onFailure(String error) {
						try {
							// Ends the refresh gesture before reporting, so a failed request does
							// not leave the list stuck in its refreshing state.
							list.onRefreshComplete();
							throw new ServerFailedException("201", error);
						} catch (Exception e) {
							ErrorHandler.handleError(getApplicationContext(), e);
						}
					}

				}, RequirementsResponseBean.class);
		core.setLoadingType(type);
		core.sendRequest(this, "http://api.example", "/demands/my-responsed-demand-detail",
				ApiParams.getPullParams(id, pull, demandId, orderId, pageSize), TaskType.GET,
				TaskCacheType.UN_READ_CACHE);
	}

	/**
	 * Sent as a POST. On success the response body is not read; pullDown reloads the detail so the
	 * header and panels show the server's new status.
	 */
	private void doRequestCloseRequirement(String id, String demandId, String closeReason) {

		HttpTaskCore<RequirementsResponseBean> core = new HttpTaskCore<RequirementsResponseBean>(
				new HttpHandlerCoreListener<RequirementsResponseBean>() {

					@Override
					public void onSuccess(RequirementsResponseBean bean) {
						handleCloseResponse(bean);
					}

					public void handleCloseResponse(RequirementsResponseBean bean) {
						pullDown(LoadingType.SHOW);
					}

					@Override
					public void onFailure(String error) {
						try {
							throw new ServerFailedException("201", error);
						} catch (Exception e) {
							ErrorHandler.handleError(getApplicationContext(), e);
						}
					}

				}, RequirementsResponseBean.class);
		core.setLoadingType(LoadingType.SHOW);
		core.sendRequest(this, "http://api.example", "/demands/close-demand",
				ApiParams.getCloseReasonParams(id, demandId, closeReason), TaskType.POST, TaskCacheType.UN_READ_CACHE);
	}

	private void callback() {
		// If MainActivity is not in ActivityStack, it is started before finishing, so leaving this
		// screen does not leave the app with no main screen.
		if (!ActivityStack.getInstance().hasActivity(MainActivity.class.getName())) {
			startActivity(new Intent(this, MainActivity.class));
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			callback();
			return true;
		}
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("receiverDemandDetail")) {
				String demandid = intent.getStringExtra("demandId");
				// Passes the demand id to the handler as message 0, so the reaction runs in
				// handleMessage.
				handler.obtainMessage(0, demandid).sendToTarget();
				Log.d("test", "-------详情页面收到广播");
			}
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// String.valueOf turns a missing id into the text "null", which takes the reload
				// branch. A matching id only shows a toast, and this screen is not reloaded.
				if (demandId.equals(String.valueOf(msg.obj))) {
					Toast.makeText(RequirementDetailActivity.this, "您的需求已被接单，请返回列表查看！", Toast.LENGTH_SHORT).show();
				}else {
					//其他需求有更新，刷新列表
					pullDown(LoadingType.SHOW);
				}
				break;
			}
		};
	};
}
