/*
 * Shows the wedding date, earnest amount, cash-withdrawal state and refund records of one
 * contract. onCreate reads the "payInfo" parcelable from the arguments. The first onCreateView
 * inflates the layout, binds the views and sends a GET request with the session user id and the
 * contract id. On success, initViewData fills the header. It also sets the cash button from the
 * server's cashing flag and, when back records exist, appends a section that initPaymentDetail
 * builds with one card per record. Tapping the cash button opens the account screen. A failed
 * request is wrapped in a ServerFailedException and passed to the shared ErrorHandler.
 */
package com.easy.wed2b.activity.plods.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.account.MyAccountActivity;
import com.easy.wed2b.activity.adapter.BilateralTransactionBean;
import com.easy.wed2b.activity.bean.BilateralTransactionInfoBean;
import com.easy.wed2b.activity.bean.DynamicKeyValuesBean;
import com.easy.wed2b.activity.bean.PayDetailStepInfoBean;
import com.easy.wed2b.activity.bean.PaymentsDetail;
import com.easy.wed2b.activity.fragment.AbstractBaseFragment;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.framework.net.HttpHandlerCoreListener;
import com.framework.net.HttpTaskCore;
import com.framework.net.TaskCacheType;
import com.framework.net.TaskType;

import java.util.List;

import unnamed.ApiParams;
import unnamed.ErrorHandler;
import unnamed.UserSession;

/**双边交易
 * @category 双边交易退款交易
 * @category 双边交易
 * 
 */
public class BilateralTransactionFragment extends AbstractBaseFragment implements View.OnClickListener{

	/**
	 * Cached root view: only the first onCreateView builds it, so the request is sent once per
	 * fragment instance and records are not appended twice.
	 */
	private View							mView					= null;													
	private LayoutInflater					mInflater				= null;
	private TextView						sectionTitle			= null;
	private TextView						btnCash					= null;
	private LinearLayout					layoutDetail			= null;
	private LinearLayout					layoutTitle				= null;
	private TextView						txtWeddate 				= null;
	private TextView						txtWedAmount			= null;
	
	/**
	 * Needed by initData for the contract id and by onIntent for the contract type, so it must be
	 * set in onCreate before any view exists.
	 */
	private	PayDetailStepInfoBean			payInfo					= null;

	public BilateralTransactionFragment() {
		// Retained across activity recreation, so payInfo and the cached views survive a
		// configuration change.
		setRetainInstance(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInflater = LayoutInflater.from(getActivity());
		// Callers must pass arguments holding a "payInfo" parcelable; with no arguments bundle
		// this line throws, and with no entry initData later throws on payInfo.
		payInfo= getArguments().getParcelable("payInfo");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Later calls skip inflation and return the same view.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_bilateral_transaction_layout,container, false);
			initView(mView);
		}
		return mView;
	}

	private void initView(View view) {
		sectionTitle = (TextView) view.findViewById(R.id.section_title_txt);
		btnCash = (TextView) view.findViewById(R.id.cash_payment_btn_cashpayment);//提现
		btnCash.setOnClickListener(this);
		layoutDetail = (LinearLayout) view.findViewById(R.id.cash_payment_layout_detail);
		layoutTitle = (LinearLayout) view.findViewById(R.id.cash_payment_title_layout);
		txtWeddate=(TextView) view.findViewById(R.id.fragment_bilateral_transaction_date);//婚礼日期
		txtWedAmount=(TextView) view.findViewById(R.id.fragment_bilateral_transaction_txt_money);//婚礼金额
		initData();
	}

	private void initData() {
		// The int contract id becomes a string by concatenation, e.g. 42 gives "42".
		doRequest(UserSession.getInstance(this.getActivity()).getUserId(),payInfo.getContractId()+"");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cash_payment_btn_cashpayment:
			onIntent(MyAccountActivity.class);
			break;
		}
	}
	
	private void onIntent(Class<? extends Activity> target) {
		Intent mIntent = new Intent(getActivity(), target);
		// Only the contract type is forwarded, under the key "contractType".
		mIntent.putExtra("contractType", payInfo.getContractType());//合同类型
		startActivity(mIntent);
	}

	/**
	 * Builds the refund section: one record card per back record, one key/value row per payment
	 * detail entry, then a status row. The caller adds it only when the list is non-empty.
	 */
	private View initPaymentDetail(BilateralTransactionBean bean) {
		View vSection = mInflater.inflate(R.layout.cash_payment_detail_layout,null);
		LinearLayout layoutSection = (LinearLayout) vSection.findViewById(R.id.fragment_back_section_layout_content);
		TextView txtSectionName = (TextView) vSection.findViewById(R.id.fragment_back_section_detail_part);
		txtSectionName.setText(getActivity().getResources().getString(R.string.text_cash_payment_part_title)); 
		
		List<PaymentsDetail> paymentsDetail = bean.getData().getBackRecords();//退款现金信息
		for (PaymentsDetail detail : paymentsDetail) {
			View vRecord = mInflater.inflate(R.layout.section_item_record_layout,null);
			LinearLayout layoutRecord = (LinearLayout) vRecord.findViewById(R.id.fragment_back_section_layout_content);
			LinearLayout TradeUnpassLayout = (LinearLayout) vRecord.findViewById(R.id.payment_last_trade_unpass_layout);
			// An isrefuse value of 1 marks a rejected record; any other value leaves the banner at
			// its layout default.
			if(detail.getIsrefuse()==1){
				TradeUnpassLayout.setVisibility(View.VISIBLE);
			}
			for (int i = 0; i < detail.getPaymentDetail().size(); i++) {
				DynamicKeyValuesBean mDynamicBean = detail.getPaymentDetail().get(i);
				View vRecordChild = mInflater.inflate(R.layout.section_item_record_child_layout,null);
				TextView txtRecordName = (TextView) vRecordChild.findViewById(R.id.section_item_record_name);
				TextView txtRecordValue = (TextView) vRecordChild.findViewById(R.id.section_item_record_value);
				// Only the second row (index 1) shows its divider; with three pairs, rows 0 and 2
				// hide it.
				if (i == 1)
					vRecordChild.findViewById(R.id.section_item_record_line_view).setVisibility(View.VISIBLE);
				else
					vRecordChild.findViewById(R.id.section_item_record_line_view).setVisibility(View.GONE);
				txtRecordName.setText(mDynamicBean.getName());
				txtRecordValue.setText(mDynamicBean.getValue());
				layoutRecord.addView(vRecordChild);
			}

			View vRecordNumChild = mInflater.inflate(R.layout.payment_last_item_layout, null);
			TextView recordNumName = (TextView) vRecordNumChild.findViewById(R.id.payment_last_item_txt_status);
			TextView tv_txt_reson = (TextView) vRecordNumChild.findViewById(R.id.payment_last_item_txt_reson);
			// The rejection reason appears, with its prefix, only on rejected records; otherwise
			// the reason view is removed from layout.
			if(detail.getIsrefuse()==1){
				tv_txt_reson.setVisibility(View.VISIBLE);
				tv_txt_reson.setText("驳回理由:"+detail.getReason());
			}else{
				tv_txt_reson.setVisibility(View.GONE);
			}
			recordNumName.setText(detail.getStatusStr());
			layoutRecord.addView(vRecordNumChild);
			layoutSection.addView(vRecord);
		}
		return vSection;
	}
	
	/**
	 * Runs on the success callback and fills the header before deciding the button state and the
	 * detail section.
	 */
	private void initViewData(BilateralTransactionBean bean) {
		BilateralTransactionInfoBean infoBean = bean.getData();
		txtWeddate.setText("婚礼时间："+infoBean.getWedDate());
		txtWedAmount.setText(infoBean.getEarnestMoney()+"元");
		sectionTitle.setText(infoBean.getOfflineString());
		
		if (infoBean.getIsCashing() == 0) {// 0是不可提现
			// A cashing flag of 0 disables the button and shows the detail area; any other value
			// enables the button and hides the area.
			btnCash.setEnabled(false);
			btnCash.setBackgroundResource(R.drawable.btn_enable_selected);
			layoutDetail.setVisibility(View.VISIBLE);
		} else {
			btnCash.setEnabled(true);
			btnCash.setBackgroundResource(R.drawable.btn_reserve_selector);
			layoutDetail.setVisibility(View.GONE);
		}
		// The detail section is appended only when back records exist; being hidden does not stop
		// it being added.
		if (infoBean.getBackRecords() != null && !infoBean.getBackRecords().isEmpty())
			layoutDetail.addView(initPaymentDetail(bean));// 添加提现的数据
	}
	
	/**
	 * The listener's onSuccess forwards to onBeanLoaded, which fills the views; onFailure reports
	 * through ErrorHandler. The request is a GET with the UN_READ_CACHE option.
	 */
	private void doRequest(String userId, String contractId) {
		new HttpTaskCore<BilateralTransactionBean>(new HttpHandlerCoreListener<BilateralTransactionBean>() {

			public void onBeanLoaded(final BilateralTransactionBean result) {
				initViewData(result);
			}

			@Override
			public void onSuccess(BilateralTransactionBean result) {
				this.onBeanLoaded(result);
			}

			@Override
			public void onFailure(String message) {
				// 服务器错误交给统一的错误处理
				try {
					// Throwing and catching at once turns the plain message into an exception with
					// code "201", since ErrorHandler takes an exception.
					throw new ServerFailedException("201", message);
				} catch (Exception ex) {
					ErrorHandler.handleError(getActivity(), ex);
				}
			}

		}, BilateralTransactionBean.class).sendRequest(getActivity(), "http://app.service.example", "/newtrade/offline-trade-detail",
				ApiParams.getContractConfirmParams(userId, contractId), TaskType.GET,TaskCacheType.UN_READ_CACHE);

	}

}
