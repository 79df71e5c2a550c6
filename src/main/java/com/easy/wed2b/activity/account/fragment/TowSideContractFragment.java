/*
 * Shows the user's account amounts for one contract type and offers detail screens and a
 * withdrawal. When the view is built, it requests /newtrade/my-account with type "2", then
 * setValues fills three amount labels and keeps the bank details and withdrawable amount in
 * fields. The two detail rows open MyAccountDetailActivity with "2" for payments or "3" for
 * returns. The withdraw button passes the kept values to WithdrawActivity and reloads the data
 * when it returns with request code 100 and result 1.
 */
package com.easy.wed2b.activity.account.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.account.MyAccountDetailActivity;
import com.easy.wed2b.activity.account.WithdrawActivity;
import com.easy.wed2b.activity.bean.MyAccountBackBean;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.framework.net.HttpHandlerCoreListener;
import com.framework.net.HttpTaskCore;
import com.framework.net.TaskCacheType;
import com.framework.net.TaskType;

import java.util.Map;

import unnamed.ApiParams;
import unnamed.ErrorHandler;
import unnamed.LogTagUtil;
import unnamed.UserSession;

/**
 * 双向婚约
 */
public class TowSideContractFragment extends Fragment implements View.OnClickListener {

	private static final String LOGTAG = LogTagUtil
			.getTag(TowSideContractFragment.class);
	private View mView = null;
	private TextView tv_can_withdrawwd_money;
	private TextView tv_total_payment_money;
	private TextView tv_has_withdrawwd_money;
	private RelativeLayout rel_payment_detail_money;
	private RelativeLayout rel_return_detail_money;
	private TextView bt_applyfor_withdrawwd;
	/**
	 * These defaults are what WithdrawActivity receives if the button is pressed before a response
	 * has filled them.
	 */
	private String withdrawwd_money = "0";
	private String isApplyBack = "0";
	private String accountName = "";
	private String bankName = "";
	private String bankAccount = "";
	Intent intent = null;
	String type = "2";

	public TowSideContractFragment() {
		// The instance, and with it the fields below, is kept across configuration changes. The
		// view itself is rebuilt, because onDestroyView clears mView.
		setRetainInstance(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getArguments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The null check reuses a view only while it exists. After onDestroyView a new view is
		// inflated, and initView runs the request again.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_two_side_contract,
					container, false);
			initView(mView);
		}
		return mView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mView = null;
	}

	private void initView(View view) {
		tv_can_withdrawwd_money = (TextView) view
				.findViewById(R.id.my_account_two_sides_contract_fragment_return_money_tv);
		tv_total_payment_money = (TextView) view
				.findViewById(R.id.my_account_two_sides_contract_fragment_payment_money_tv);
		tv_has_withdrawwd_money = (TextView) view
				.findViewById(R.id.my_account_two_sides_contract_fragment_returned_money_tv);
		rel_payment_detail_money = (RelativeLayout) view
				.findViewById(R.id.my_account_fragment_payment_detail_rel);
		rel_return_detail_money = (RelativeLayout) view
				.findViewById(R.id.my_account_fragment_return_detail_rel);
		bt_applyfor_withdrawwd = (TextView) view
				.findViewById(R.id.my_account_fragment_applyfor_withdrawwd_bt);

		rel_payment_detail_money.setOnClickListener(this);
		rel_return_detail_money.setOnClickListener(this);
		bt_applyfor_withdrawwd.setOnClickListener(this);

		// Each newly built view fetches fresh account data with type "2".
		doRequest(UserSession.getInstance(getActivity()).getUserId(), "2");
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * Null values or null data zero all three labels and the withdrawable amount and set
	 * isApplyBack to "0". A null or empty amount shows "0", so waitAmount "" gives the label "0"
	 * and a withdrawable amount of "0" passed to WithdrawActivity.
	 */
	public void setValues(MyAccountBackBean values) {
		if (values != null && values.getData() != null) {
			accountName = values.getData().getAccountName();
			bankName = values.getData().getBankName();
			bankAccount = values.getData().getBankAccount();
			isApplyBack = values.getData().getIsApplyBack();
			if (values.getData().getWaitAmount() != null
					&& !"".equals(values.getData().getWaitAmount())) {
				tv_can_withdrawwd_money.setText(values.getData()
						.getWaitAmount());
				withdrawwd_money = values.getData().getWaitAmount();
			} else {
				withdrawwd_money = "0";
				tv_can_withdrawwd_money.setText("0");
			}
			if (values.getData().getTotalAmount() != null
					&& !"".equals(values.getData().getTotalAmount())) {
				tv_total_payment_money.setText(values.getData()
						.getTotalAmount());
			} else {
				tv_total_payment_money.setText("0");
			}
			if (values.getData().getHasAmount() != null
					&& !"".equals(values.getData().getHasAmount())) {
				tv_has_withdrawwd_money.setText(values.getData().getHasAmount());
			} else {
				tv_has_withdrawwd_money.setText("0");
			}
		} else {
			tv_can_withdrawwd_money.setText("0");
			tv_total_payment_money.setText("0");
			tv_has_withdrawwd_money.setText("0");
			withdrawwd_money = "0";
			isApplyBack = "0";
		}
		// When isApplyBack is "0" the button is disabled and given the down background. No branch
		// here enables it again for the current view.
		if (isApplyBack.equals("0")) {
			bt_applyfor_withdrawwd.setEnabled(false);
			bt_applyfor_withdrawwd.setBackgroundResource(R.drawable.my_account_fragment_bt_down_bg);
		}
	}

	private void doRequest(String userId, String type) {
		HttpTaskCore<MyAccountBackBean> core = new HttpTaskCore<MyAccountBackBean>(
				new HttpHandlerCoreListener<MyAccountBackBean>() {

					@Override
					public void onSuccess(MyAccountBackBean t) {
						applyAccountData(t);
					}

					// setValues runs inside try, so an exception while filling the views is
					// reported through ErrorHandler instead of escaping the callback.
					public void applyAccountData(MyAccountBackBean t) {
						try {
							setValues(t);
						} catch (Exception e) {
							ErrorHandler.handleError(getActivity(), e);
						}
					}

					@Override
					public void onFailure(String message) {
						try {
							// The labels are zeroed before the error is reported, so old amounts
							// are not left on screen after a failed load.
							setValues(null);
							throw new ServerFailedException(
									"201", message);
						} catch (Exception e) {
							ErrorHandler.handleError(getActivity(), e);
						}
					}

				}, MyAccountBackBean.class);
		final Map<String, String> params = ApiParams
				.getTypeParams(userId, type);

		core.sendRequest(getActivity(), "http://app.eventplanner.example",
				"/newtrade/my-account", params, TaskType.GET,
				TaskCacheType.UN_READ_CACHE);
	}

	@Override
	public void onClick(View v) {
		// type records which detail list was opened last and is sent to the detail screen as
		// "valuesType".
		switch (v.getId()) {
		case R.id.my_account_fragment_payment_detail_rel:
			type = "2";
			intent = new Intent(getActivity(), MyAccountDetailActivity.class);
			intent.putExtra("valuesType", type);
			getActivity().startActivity(intent);
			break;
		case R.id.my_account_fragment_return_detail_rel:
			type = "3";
			intent = new Intent(getActivity(), MyAccountDetailActivity.class);
			intent.putExtra("valuesType", type);
			startActivity(intent);
			break;
		case R.id.my_account_fragment_applyfor_withdrawwd_bt:
			intent = new Intent(getActivity(), WithdrawActivity.class);
			intent.putExtra("money", withdrawwd_money);
			intent.putExtra("accountName", accountName);
			intent.putExtra("bankName", bankName);
			intent.putExtra("bankAccount", bankAccount);
			// Request code 100 is the value onActivityResult checks to reload.
			startActivityForResult(intent, 100);
			break;

		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			default:
				break;
			}
		}

	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 申请退款返回这个fragment需要重新加载
		if (requestCode == 100 && resultCode == 1) {
			doRequest(UserSession.getInstance(getActivity()).getUserId(), "2");
		}
	}

}
