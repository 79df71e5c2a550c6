/*
 * Shows the total, pending and already returned amounts of one contract, its cash-withdrawal state
 * and a list of cash payment records. onCreate reads the "payInfo" parcelable. The first
 * onCreateView inflates the layout, binds the views and requests the data with the session user id
 * and the contract id. On success, initViewData fills the amounts and title and sets the button
 * state. When payment details exist, it appends a section from initPaymentDetail. Tapping the cash
 * button opens the account screen with the contract type. Failures go to ErrorHandler as a
 * ServerFailedException.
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
import com.easy.wed2b.activity.bean.BackSectionBean;
import com.easy.wed2b.activity.bean.BackSectionInfoBean;
import com.easy.wed2b.activity.bean.DynamicKeyValuesBean;
import com.easy.wed2b.activity.bean.PayDetailStepInfoBean;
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

/**
 * @category 其他支付中退款交易
 * @category 其他支付	【淘汰】
 * 
 */
@Deprecated
public class CashPayMoneyFragment extends AbstractBaseFragment implements View.OnClickListener {

	/**
	 * Built once and reused; this keeps the request and the appended section to one per fragment
	 * instance.
	 */
	private View							mView					= null;
	private LayoutInflater					mInflater				= null;

	private TextView						sectionTitle			= null;
	private TextView						btnCash					= null;
	private TextView						txtCashMoney			= null;
	private TextView						txtPaymoney				= null;
	private TextView						txtAlreadyCashMoney		= null;
	private LinearLayout					layoutDetail			= null;
	private LinearLayout					layoutTitle				= null;
	/**
	 * Set in onCreate from the arguments; initData and onIntent both dereference it.
	 */
	private PayDetailStepInfoBean			payInfo;

	public CashPayMoneyFragment() {
		// Keeps this instance, with its cached views and payInfo, across activity recreation.
		setRetainInstance(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInflater = LayoutInflater.from(getActivity());
		// The arguments bundle must exist and carry "payInfo", or this line or initData throws.
		payInfo= getArguments().getParcelable("payInfo");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (mView == null) {
			mView = inflater.inflate(R.layout.cash_payment_layout, container, false);
			initView(mView);
		}

		return mView;
	}

	private void initView(View view) {
		sectionTitle = (TextView) view.findViewById(R.id.section_title_txt);
		btnCash = (TextView) view.findViewById(R.id.cash_payment_btn_cashpayment);
		btnCash.setOnClickListener(this);
		txtCashMoney = (TextView) view.findViewById(R.id.fragment_back_section_pending_payment);
		txtPaymoney = (TextView) view.findViewById(R.id.fragment_back_section_should_return_amount);
		txtAlreadyCashMoney = (TextView) view.findViewById(R.id.fragment_back_section_already_return_amount);
		layoutDetail = (LinearLayout) view.findViewById(R.id.cash_payment_layout_detail);
		layoutTitle = (LinearLayout) view.findViewById(R.id.cash_payment_title_layout);
		initData();
	}

	private void initData() {
		// The contract id is turned into a string by concatenation, e.g. 7 becomes "7".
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
		mIntent.putExtra("contractType", payInfo.getContractType());//合同类型
		startActivity(mIntent);
	}

	/**
	 * Builds the cash section: one record card per payment detail, holding one name/value row per
	 * dynamic entry. The null and empty check here repeats the caller's check.
	 */
	private View initPaymentDetail(BackSectionBean bean) {
		View vSection = mInflater.inflate(R.layout.cash_payment_detail_layout,null);
		LinearLayout layoutSection = (LinearLayout) vSection.findViewById(R.id.fragment_back_section_layout_content);
		TextView txtSectionName = (TextView) vSection.findViewById(R.id.fragment_back_section_detail_part);
		txtSectionName.setText(getActivity().getResources().getString(R.string.text_cash_payment_part_title)); //添加现金标题

		List<BackSectionInfoBean.PaymentsDetail> paymentsDetail = bean.getData().getPaymentsDetail();//退款现金信息
		if (paymentsDetail != null && !paymentsDetail.isEmpty()) {
			for (BackSectionInfoBean.PaymentsDetail detail : paymentsDetail) {
				View vRecord = mInflater.inflate(R.layout.section_item_record_layout, null);
				LinearLayout layoutRecord = (LinearLayout) vRecord.findViewById(R.id.fragment_back_section_layout_content);
				for (int i = 0; i < detail.getPaymentDetail().size(); i++) {
					DynamicKeyValuesBean mDynamicBean = detail.getPaymentDetail().get(i);
					View vRecordChild = mInflater.inflate(R.layout.section_item_record_child_layout,null);
					View v = vRecordChild.findViewById(R.id.section_item_record_line_view);
					// Only the first row (index 0) is forced to show its divider; other rows keep
					// the layout's default visibility.
					if (i == 0)
						v.setVisibility(View.VISIBLE);
					TextView txtRecordName = (TextView) vRecordChild.findViewById(R.id.section_item_record_name);
					TextView txtRecordValue = (TextView) vRecordChild.findViewById(R.id.section_item_record_value);
					txtRecordName.setText(mDynamicBean.getName());
					txtRecordValue.setText(mDynamicBean.getValue());
					layoutRecord.addView(vRecordChild);
				}
				layoutSection.addView(vRecord);
			}
		}

		return vSection;
	}

	private void initViewData(BackSectionBean bean) {
		BackSectionInfoBean infoBean = bean.getData();
		// The three amounts come as text and are shown as returned, with no formatting.
		txtCashMoney.setText(infoBean.getAllAmount());
		txtPaymoney.setText(infoBean.getWaitAmount());
		txtAlreadyCashMoney.setText(infoBean.getHasAmount());
		sectionTitle.setText(infoBean.getBackString());

		if (infoBean.getIsCashing() == 0) {// 0是不可提现
			// A cashing flag of 0 disables the button and shows the detail area; any other value
			// enables it and hides the area.
			btnCash.setEnabled(false);
			btnCash.setBackgroundResource(R.drawable.btn_enable_selected);
			layoutDetail.setVisibility(View.VISIBLE);
		} else {
			btnCash.setEnabled(true);
			btnCash.setBackgroundResource(R.drawable.btn_reserve_selector);
			layoutDetail.setVisibility(View.GONE);
		}
		// The section is added only when payment details exist, even while the area is hidden.
		if (infoBean.getPaymentsDetail() != null && !infoBean.getPaymentsDetail().isEmpty())
			layoutDetail.addView(initPaymentDetail(bean));// 添加提现的数据
	}

	private void doRequest(String userId, String contractId) {
		// onSuccess forwards to onBeanLoaded, which fills the views; the request is a GET with
		// UN_READ_CACHE.
		new HttpTaskCore<BackSectionBean>(new HttpHandlerCoreListener<BackSectionBean>() {

			public void onBeanLoaded(final BackSectionBean result) {
				initViewData(result);
			}

			@Override
			public void onSuccess(BackSectionBean result) {
				this.onBeanLoaded(result);
			}

			@Override
			public void onFailure(String message) {
				// 服务器错误交给统一的错误处理
				try {
					// Wraps the failure message in an exception with code "201" so the shared
					// ErrorHandler can handle it.
					throw new ServerFailedException("201", message);
				} catch (Exception ex) {
					ErrorHandler.handleError(getActivity(), ex);
				}
			}

		}, BackSectionBean.class).sendRequest(getActivity(), "http://app.service.example", "/newtrade/two-received-money",
				ApiParams.getContractConfirmParams(userId, contractId), TaskType.GET,TaskCacheType.UN_READ_CACHE);

	}
}
