/*
 * Shows an order's demand details in a screen that is built once per fragment instance. onCreate
 * reads the order id and type from the "payInfo" argument, and the first onCreateView inflates the
 * layout and sends a GET for the order detail. The response is flattened into an ordered list of
 * DemandDetailInfoBean rows, each tagged with a view type, and DemandDetailAdapter2 appends one
 * view per row into the content LinearLayout. onCreate must run before onCreateView, because the
 * request sent from initView uses orderId and type.
 */
package com.easy.wed2b.activity.plods.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.DemandDetailBena;
import com.easy.wed2b.activity.bean.DemandDetailInfoBean;
import com.easy.wed2b.activity.bean.DynamicKeyValuesBean;
import com.easy.wed2b.activity.bean.PayDetailStepInfoBean;
import com.easy.wed2b.activity.fragment.AbstractBaseFragment;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.framework.net.HttpHandlerCoreListener;
import com.framework.net.HttpTaskCore;
import com.framework.net.TaskCacheType;
import com.framework.net.TaskType;

import java.util.ArrayList;
import java.util.List;

import unnamed.DemandDetailAdapter2;
import unnamed.ErrorHandler;
import unnamed.ApiParams;
import unnamed.UserSession;
import unnamed.Logger;
import unnamed.LogTagUtil;

public class DemandDetailFragment extends AbstractBaseFragment{

	private static final String LOGTAG = LogTagUtil.makeLogTag(DemandDetailFragment.class);
	/**
	 * Cached root view: once it is set, later onCreateView calls return it, so inflation and the
	 * network request happen only on the first call.
	 */
	private View mView = null;

	private DemandDetailAdapter2 demandView = null;
	/**
	 * Row models in display order; a row's index here is the position later passed to buildItem.
	 */
	private List<DemandDetailInfoBean> listData = null;
	private LinearLayout layoutContent = null;
	private String orderId;
	/**
	 * Taken from payInfo; sent as the request's type parameter and copied onto the summary row.
	 */
	private int type;


	/**
	 * Not retained across configuration changes, so the fields, including the cached view, are
	 * rebuilt together with the activity.
	 */
	public DemandDetailFragment() {
		setRetainInstance(false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.debug(LOGTAG, "onCreate...");
		// The arguments must hold a parcelable under "payInfo"; if it is absent, the getOrderId
		// call below throws a NullPointerException.
		PayDetailStepInfoBean payDetailStepInfoBean=getArguments().getParcelable("payInfo");
		orderId = payDetailStepInfoBean.getOrderId()+"";
		type = payDetailStepInfoBean.getType();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_demand_detail, container,false);
			initView(mView);
		}
		return mView;

	}
	private void initView(View view){
		layoutContent = (LinearLayout) view.findViewById(R.id.fragment_demand_detail_layout);
		listData = new ArrayList<DemandDetailInfoBean>();
		// The adapter is created before the request is sent, so it exists when the response
		// callback builds rows.
		demandView = new DemandDetailAdapter2(getActivity(), listData);
		doRequest(UserSession.getInstance(getActivity()).getUserId(),orderId,type+"");
	}

	/**
	 * Rows are added in a fixed order: an optional contract row (type 1), the demand summary (type
	 * 2), the consultant header (type 4), then one type-7 row per service record, and then all of
	 * them are rendered. For example, with contract info and 3 records the rows are at positions 0
	 * to 5.
	 */
	private void initListData(DemandDetailBena data){
		// The contract row is added only when the list is non-null and non-empty, so the positions
		// of the later rows shift by one.
		if (data.getData().getContractInformation()!= null && !data.getData().getContractInformation().isEmpty()){

			DemandDetailInfoBean infoBean1 = new DemandDetailInfoBean();
			infoBean1.setSectionTitle("签约信息");
			infoBean1.setViewType(1);
			infoBean1.setContractInformation(data.getData().getContractInformation());
			listData.add(infoBean1);
		}


		DemandDetailInfoBean infoBean2 = new DemandDetailInfoBean();
		infoBean2.setType(type);
		infoBean2.setViewType(2);
		infoBean2.setSource(data.getData().getSource());
		infoBean2.setOrdertype(data.getData().getOrdertype());
		infoBean2.setBusinessMsg(data.getData().getBusinessMsg());

		infoBean2.setPartTitle("更多描述:");
		infoBean2.setPartContent(data.getData().getMoreDesc());

		infoBean2.setPartTitle2("期望联系时间:");
		infoBean2.setPartContent2(data.getData().getWishContract());
		listData.add(infoBean2);
		
		DemandDetailInfoBean infoBean4 = new DemandDetailInfoBean();
		infoBean4.setSectionTitle("顾问沟通记录");
		infoBean4.setConsultantName(data.getData().getConsultantName());
		infoBean4.setConsultantPhone(data.getData().getConsultantPhone());
		infoBean4.setViewType(4);
		// Records that are null or empty mark the header as empty, while the header row itself is
		// still added.
		if (data.getData().getCustomerServiceRecord() != null && !data.getData().getCustomerServiceRecord().isEmpty()){
			infoBean4.setEmpty(false);
		}else{
			infoBean4.setEmpty(true);
		}
		listData.add(infoBean4);
		if (data.getData().getCustomerServiceRecord() != null){
			for (int i = 0; i < data.getData().getCustomerServiceRecord().size(); i++){
				DynamicKeyValuesBean keyValuesBean1 = data.getData().getCustomerServiceRecord().get(i);
				DemandDetailInfoBean infoBean6 = new DemandDetailInfoBean();
				// curIndex counts within the service records, not within listData.
				infoBean6.setCurIndex(i);
				infoBean6.setViewType(7);
				infoBean6.setRecordDetail(keyValuesBean1);
				listData.add(infoBean6);
			}
		}



		initDataView();

	}


	private void initDataView(){

		for (int i = 0; i < listData.size(); i++){
			DemandDetailInfoBean data = listData.get(i);
			// Only the position, the container and the view type are passed, and the adapter
			// builds and appends the view for that slot.
			demandView.buildItem(i, layoutContent, data.getViewType());
		}
	}

	/**
	 * Sends a GET that skips the cache read. On success the body goes to initListData, and on
	 * failure the message is wrapped in a ServerFailedException with code "201" and passed to
	 * ErrorHandler.
	 */
	private void doRequest(String userId, String bizId, String type) {

		new HttpTaskCore<DemandDetailBena>(new HttpHandlerCoreListener<DemandDetailBena>(){

			@Override
			public void onSuccess(DemandDetailBena result) {
				handleResult(result);
			}

			public void handleResult(DemandDetailBena data) {
				initListData(data);
			}

			@Override
			public void onFailure(String errorMsg) {
				try {
					// The exception is thrown and caught at once so that ErrorHandler receives an
					// exception object carrying the server message.
					throw new ServerFailedException("201", errorMsg);
				} catch (Exception e) {
					ErrorHandler.handleError(getActivity(), e);
				}
			}
		}, DemandDetailBena.class).sendRequest(getActivity(), "https://app.bridal-portal.example", "/order/order-detail",ApiParams.getOrderTypeQueryParams(userId, bizId, type), TaskType.GET, TaskCacheType.UN_READ_CACHE);
	}

}
