/*
 * Fetches the escrowed-fund state of one contract over HTTP, rebuilds the screen from the reply,
 * and opens a payment activity loaded with the figures for the chosen fund category. onCreate
 * reads contractId and orderId from the arguments and registers a receiver that refetches
 * silently. The first onCreateView inflates the layout and sends the first request. initStepStatus
 * branches on the reply's uncompleteType to build either the five-option picker or a prompt panel,
 * plus the payment-methods record panel. The static curTag holds the selected category and is
 * shared by preselection, button clicks and the confirm step in isNull.
 */
package com.easy.wed2b.activity.plods.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.DynamicKeyValuesBean;
import com.easy.wed2b.activity.bean.LastTradeDetail;
import com.easy.wed2b.activity.bean.ManagedFundBean;
import com.easy.wed2b.activity.bean.ManagedFundInfoBean;
import com.easy.wed2b.activity.bean.ManagedFundPaymentInfoBean;
import com.easy.wed2b.activity.bean.PaymentWayBean;
import com.easy.wed2b.activity.fragment.AbstractBaseFragment;
import com.easy.wed2b.activity.itf.OnReloadListener;
import com.easy.wed2b.activity.plods.BalancePaymentActivity;
import com.easy.wed2b.activity.plods.EscrowDepositActivity;
import com.easy.wed2b.activity.plods.FundingDetailActivity;
import com.easy.wed2b.activity.plods.ProfessionalMoneyActivity;
import com.easy.wed2b.activity.plods.SiteLayoutMoneyActivity;
import com.easy.wed2b.activity.plods.SupplementMoneyActivity;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.framework.net.HttpHandlerCoreListener;
import com.framework.net.HttpTaskCore;
import com.framework.net.LoadingType;
import com.framework.net.TaskCacheType;
import com.framework.net.TaskType;

import java.util.List;

import unnamed.ErrorHandler;
import unnamed.ApiParams;
import unnamed.UserSession;
import unnamed.Logger;
import unnamed.LogTagUtil;

/**
 *
 * 托管资金
 */
@Deprecated
public class ManagedFundFragment extends AbstractBaseFragment implements View.OnClickListener, OnReloadListener {

	private final static String LOGTAG = LogTagUtil.makeLogTag(ManagedFundFragment.class);

	/**
	 * Cached root view, so the view tree and the bound field references are built only once for
	 * the retained instance.
	 */
	private View mView = null;

	/**
	 * The option and confirm views are bound by initOptionsView or initPerfectView; btnConfirm
	 * points at whichever panel was built last.
	 */
	private TextView sectionTitle = null;
	private TextView paysectionTitle = null;
	private TextView btnEarnest = null;
	private TextView btnSpecialty = null;
	private TextView btnProgram = null;
	private TextView btnSubsection = null;
	private TextView btnBalanceDue = null;
	private TextView btnConfirm = null;
	private TextView txtContractNumber = null;


	/**
	 * The payment-method views are rebound each time initRecordView rebuilds its panel, so
	 * initPaymentInfo must run only after initRecordView.
	 */
	private TextView txtOfflineTitle = null;
	private TextView txtOfflineAddress = null;

	private TextView txtAlipayTitle = null;
	private TextView txtAlipayAccount = null;
	private TextView txtAlipayUserName = null;

	private TextView txtBankCardNum = null;
	private TextView txtBankCardUserName = null;
	private TextView txtBankCardAddress = null;
	private TextView btnViewPayment = null;
	private TextView txtPartTitle = null;
	private TextView txtBankTitle = null;

	/**
	 * Shows child 0 when the latest payment has no detail rows and child 1 when it has some.
	 */
	private ViewAnimator viewAnimator = null;

	private LinearLayout layoutContent = null;


	/**
	 * contractId comes from the arguments; it is sent as a string in requests and as an int extra.
	 */
	private int contractId = 0;
	private String orderId;
	/**
	 * Static, so every instance of this class shares it. Null or "" means nothing is selected, and
	 * initStepStatus resets it on each reply.
	 */
	private static String curTag = null;


	/**
	 * Last successful server reply, which isNull reads for the amounts.
	 */
	private ManagedFundBean fundBean = null;


	/**
	 * layoutOptions holds either the picker or the prompt panel; layoutRecord holds the
	 * payment-method and latest-payment panel.
	 */
	private LinearLayout layoutOptions = null;
	private LinearLayout layoutRecord = null;
	private LayoutInflater mInflater = null;



	/**
	 * Kept so that onDestroy unregisters the same receiver instance.
	 */
	private MyBroadcastReceiver myReceiver = null;

	public ManagedFundFragment() {
		// Retains the instance across configuration changes, so the fields and the cached mView
		// survive.
		this.setRetainInstance(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Stored for the panels built later, after the network reply arrives.
		mInflater = LayoutInflater.from(getActivity());
		Bundle bundle = getArguments();

		// Assumes arguments were supplied; a missing "contractId" reads as 0 and a missing
		// "orderId" as null.
		contractId = bundle.getInt("contractId");
		orderId = bundle.getString("orderId");
		// Registered here and unregistered in onDestroy, so the receiver lives for the fragment's
		// whole lifetime.
		regiestBroadcastReceiver();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


		// Only the first call inflates the layout; later calls return the same tree.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_managefund_detail, container, false);

			initView(mView);

		}

		return mView;
	}

	private void initView(View rootView) {

		layoutOptions = (LinearLayout) rootView.findViewById(R.id.fragment_managefund_detail_options);
		layoutRecord = (LinearLayout) rootView.findViewById(R.id.fragment_managefund_detail_record);

		// The request starts only after both host layouts are bound, because the reply handler
		// writes into them.
		initData();
	}

	private void initData() {

		// The contract id is turned into a string by concatenation; SHOW displays a loading
		// indicator, while the broadcast path uses UNSHOW.
		doRequest(UserSession.getInstance(getActivity()).getUserId(), contractId + "", LoadingType.SHOW);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.payment_view_detail_btn:

				onIntent(FundingDetailActivity.class);

				break;

			case R.id.fragment_managedfund_detail_btn_comfirm:


				try {
					// isNull both validates the selection and launches the activity; any exception
					// it throws is shown through ErrorHandler instead of propagating.
					isNull();
				} catch (Exception e) {
					ErrorHandler.handleError(getActivity(), e);
				}

				break;
			default:
				break;
		}


		// Runs after every click, including confirm. For ids other than the five option buttons,
		// onMenuSeclected returns curTag unchanged, so the selection persists.
		curTag = onMenuSeclected(v.getId());

	}

	/**
	 * Short form used for the detail screen: it passes only the contract id and tab 0.
	 */
	private void onIntent(Class<? extends Activity> act) {

		Intent intent = new Intent(getActivity(), act);

		intent.putExtra("contractId", contractId);
		intent.putExtra("curTab", 0);
		startActivity(intent);
	}








	/**
	 * Maps curTag to a target activity and the matching amounts block. For example, curTag "5"
	 * opens BalancePaymentActivity with the tail section's type, step, extId and its all/has/no
	 * amounts. For 1 to 4 those three amount strings stay null. If nothing is selected, it throws
	 * ServerFailedException with code "201".
	 */
	private void isNull() throws Exception {


		if (curTag == null || curTag.equals("")) {
			throw new ServerFailedException("201", "请选择需要托管的资金");
		}


		// fundBean is set by initStepStatus, so this needs a successful reply first.
		ManagedFundPaymentInfoBean amountsTypeInfo = getFundBean().getData().getAmountsTypeInfo();

		Class<? extends Activity> act = null;

		int type = 0;
		int curStep = 1;
		int extId = 0;

		String allAmount = null;
		String hasAmount = null;
		String noAmount = null;
		String amount = null;
		String formula = null;

		// A non-numeric tag throws NumberFormatException, which onClick's catch hands to
		// ErrorHandler.
		switch (Integer.parseInt(curTag)) {
			case 1:

				act = EscrowDepositActivity.class;
				type = amountsTypeInfo.getDeposit().getType(); //类型
				curStep = amountsTypeInfo.getDeposit().getCurrentStep(); //期数
				extId = amountsTypeInfo.getDeposit().getExtId();
				amount = amountsTypeInfo.getDeposit().getAmount();
				formula = amountsTypeInfo.getDeposit().getFormula();

				break;
			case 2:

				act = ProfessionalMoneyActivity.class; //专业服务费：
				type = amountsTypeInfo.getServiceprovider().getType();


				curStep = amountsTypeInfo.getServiceprovider().getCurrentStep();

				extId = amountsTypeInfo.getServiceprovider().getExtId();

				amount = amountsTypeInfo.getServiceprovider().getAmount();

				formula = amountsTypeInfo.getServiceprovider().getFormula();
				break;


			case 3:
				act = SiteLayoutMoneyActivity.class; //场地布置

				type = amountsTypeInfo.getSitelayout().getType();

				curStep = amountsTypeInfo.getSitelayout().getCurrentStep();

				extId = amountsTypeInfo.getSitelayout().getExtId();

				amount = amountsTypeInfo.getSitelayout().getAmount();

				formula = amountsTypeInfo.getSitelayout().getFormula();
				break;
			case 4:
				act = SupplementMoneyActivity.class;    //增项金额

				type = amountsTypeInfo.getSupplement().getType();

				curStep = amountsTypeInfo.getSupplement().getCurrentStep();

				extId = amountsTypeInfo.getSupplement().getExtId();

				amount = amountsTypeInfo.getSupplement().getAmount();

				formula = amountsTypeInfo.getSupplement().getFormula();
				break;
			case 5:
				act = BalancePaymentActivity.class;    //尾款
				type = amountsTypeInfo.getTailsection().getType();

				curStep = amountsTypeInfo.getTailsection().getCurrentStep();

				extId = amountsTypeInfo.getTailsection().getExtId();

				// Only the tail section carries the breakdown into total, paid and unpaid amounts.
				hasAmount = amountsTypeInfo.getTailsection().getHasAmount();

				allAmount = amountsTypeInfo.getTailsection().getAllAmount();

				amount = amountsTypeInfo.getTailsection().getAmount();


				noAmount = amountsTypeInfo.getTailsection().getNoAmount();


				formula = amountsTypeInfo.getTailsection().getFormula();
				break;

		}


		// act stays null when curTag parses to a number outside 1 to 5, which reports the same
		// error as an empty selection.
		if (act == null) {
			throw new ServerFailedException("201", "请选择需要托管的资金");
		}


		this.onIntent(act, type, contractId, curStep, extId, allAmount, hasAmount, noAmount, amount, formula);
	}


	/**
	 * The contractId parameter shadows the field, while orderId is taken from the field. Null
	 * strings are put as null extras.
	 */
	private void onIntent(Class<? extends Activity> act, int type, int contractId, int curStep, int extId, String allAmount, String hasAmount, String noAmount, String amount, String formula) {

		Intent intent = new Intent(getActivity(), act);


		intent.putExtra("type", type);
		intent.putExtra("contractId", contractId);
		intent.putExtra("curStep", curStep);
		intent.putExtra("extId", extId);

		intent.putExtra("allAmount", allAmount);
		intent.putExtra("hasAmount", hasAmount);
		intent.putExtra("noAmount", noAmount);
		intent.putExtra("amount", amount);

		intent.putExtra("orderId", orderId);
		intent.putExtra("formula", formula);

		startActivity(intent);


	}


	/**
	 * 初始化打款信息
	 */
	private void initPaymentInfo(ManagedFundBean fundBean) throws Exception {

		// Fills the record panel's text views, so initRecordView must have bound them first.
		PaymentWayBean paymentWayBean = fundBean.getData().getPayMethodInfo();


		txtContractNumber.setText("转账需备注合同编号:" + fundBean.getData().getContractNumber());


		txtOfflineTitle.setText(paymentWayBean.getOffline().getTitle());
		txtOfflineAddress.setText("地址:" + paymentWayBean.getOffline().getAddress());

		txtAlipayTitle.setText(paymentWayBean.getAlipayTransfer().getTitle());
		txtAlipayAccount.setText("账号:" + paymentWayBean.getAlipayTransfer().getAccountNumber());
		txtAlipayUserName.setText("用户名:" + paymentWayBean.getAlipayTransfer().getUsername());

		txtBankTitle.setText(paymentWayBean.getBankTransfer().getTitle());

		txtBankCardNum.setText("账户:" + paymentWayBean.getBankTransfer().getAccountNumber());
		txtBankCardUserName.setText("用户名:" + paymentWayBean.getBankTransfer().getUsername());
		txtBankCardAddress.setText("开户行:" + paymentWayBean.getBankTransfer().getOpenBank());


	}


	/**
	 * Builds one card for the latest payment: a row per key/value entry inside a container. When
	 * the entry list is null, it only clears layoutContent.
	 */
	private void initContent(ManagedFundBean fundBean) throws Exception {


		LastTradeDetail lastTradeDetail = fundBean.getData().getPaymentsDetail();


		// Cleared first so repeated refreshes do not stack cards.
		layoutContent.removeAllViews();


		String reason = lastTradeDetail.getReason();

		final List<DynamicKeyValuesBean> paymentDetail = lastTradeDetail.getPaymentDetail();
		String statusStr = lastTradeDetail.getStatusStr();

		final LayoutInflater mInflater = LayoutInflater.from(getActivity());

		if (paymentDetail != null) {

			View v = mInflater.inflate(R.layout.payment_trade_error_item_layout, null);

			LinearLayout layoutCn = (LinearLayout) v.findViewById(R.id.payment_trade_detail_content);

			LinearLayout layoutUnPass = (LinearLayout) v.findViewById(R.id.payment_last_trade_unpass_layout);


			layoutCn.removeAllViews();


			// The rejection block is shown only when a non-empty reason exists.
			if (reason == null || reason.equals("")) {
				layoutUnPass.setVisibility(View.GONE);
			} else {
				layoutUnPass.setVisibility(View.VISIBLE);
			}


			for (int i = 0; i < paymentDetail.size(); i++) {


				View convertView = mInflater.inflate(R.layout.payment_last_trade_item_layout, null);

				TextView nameView = (TextView) convertView.findViewById(R.id.last_trade_list_content_name);

				TextView valueView = (TextView) convertView.findViewById(R.id.last_trade_list_content_value);

				TextView txtStatus = (TextView) convertView.findViewById(R.id.last_trade_list_content_status);
				View spaceUnPass = convertView.findViewById(R.id.last_trade_list_content_line);
				View spaceUnPass2 = convertView.findViewById(R.id.last_trade_list_content_line2);

				TextView txtResion = (TextView) convertView.findViewById(R.id.last_trade_list_content_resion);


				// Only the first and last rows keep the separator line. For example, with 3
				// entries rows 0 and 2 keep it and row 1 hides it.
				if (i == 0 || i == paymentDetail.size() - 1) {
				} else {
					spaceUnPass.setVisibility(View.GONE);
				}


				// Only the last row shows the status text and, when a reason exists, the second
				// separator and the reason. With a single entry, row 0 is both first and last.
				if (i != paymentDetail.size() - 1) {
				} else {

					txtStatus.setVisibility(View.VISIBLE);

					if (statusStr != null) {
						txtStatus.setText(statusStr);
					}

					if (reason != null && !reason.equals("")) {
						spaceUnPass2.setVisibility(View.VISIBLE);
						txtResion.setVisibility(View.VISIBLE);
						txtResion.setText("驳回理由:" + reason);
					}

				}
				DynamicKeyValuesBean keyValuesBean = paymentDetail.get(i);


				nameView.setText(keyValuesBean.getName());
				valueView.setText(keyValuesBean.getValue());


				layoutCn.addView(convertView);
			}


			layoutContent.addView(v);

		}

	}


	/**
	 *  根据uncompleteType显示对应的状态
	 * @param fundBean
	 */
	private void initStepStatus(ManagedFundBean fundBean) throws Exception {

		// Clears the previous selection so that preselection is rebuilt from the fresh data, then
		// stores the bean for isNull.
		curTag = null;

		this.setFundBean(fundBean);

		/** uncompleteType    serviceprovider未完善专业信息  sitelayout:未上传场地方案 tailsection尾款
		 */
		String uncompleteType = fundBean.getData().getUncompleteType();

		// Empty builds the full picker. "serviceprovider" and "sitelayout" preset the tag and show
		// the prompt panel. "tailsection" shows only the record panel. Any other value builds
		// nothing.
		if (uncompleteType == null || uncompleteType.equals("")) {

			normalState(fundBean);
		} else if (uncompleteType.equals("serviceprovider")) { //专业信息
			// With curTag preset to "2", confirm on the prompt panel opens
			// ProfessionalMoneyActivity without any picking.
			curTag = "2";


			initPerfectView(fundBean);
			tailsectionDetail(fundBean, false);


		} else if (uncompleteType.equals("sitelayout")) {
			curTag = "3";

			initPerfectView(fundBean);
			tailsectionDetail(fundBean, false);


		} else if (uncompleteType.equals("tailsection")) { //即去完善尾款


			// The options panel is removed and curTag stays null, so no confirm button is present
			// in this state.
			layoutOptions.removeAllViews();


			initRecordView();


			tailsectionDetail(fundBean, true);

		}

	}

	/**
	 * The picker is built before checkIsEnable because that method uses the bound buttons, and the
	 * record view is built before initPaymentInfo writes into it.
	 */
	private void normalState(ManagedFundBean fundBean) {


		ManagedFundInfoBean infoBean = fundBean.getData();

		//定金等选项
		initOptionsView();


		initRecordView();

		//设置显示的款项类型
		checkIsEnable(fundBean);

		try {
			//转账方式
			initPaymentInfo(fundBean);


			LastTradeDetail paymentsDetail = infoBean.getPaymentsDetail();

			// paymentsDetail is assumed non-null; any exception here goes to ErrorHandler.
			if (paymentsDetail.getPaymentDetail() == null
				|| paymentsDetail.getPaymentDetail().isEmpty()
				) {
				viewAnimator.setDisplayedChild(0);


			} else {

				viewAnimator.setDisplayedChild(1);

				//最新款项内容
				initContent(fundBean);

			}
		} catch (Exception e) {
			ErrorHandler.handleError(getActivity(), e);
		}


	}


	/**
	 * Same record-panel flow as in normalState; when isPartTitle is true, the server's
	 * uncompleteStr replaces the default heading.
	 */
	private void tailsectionDetail(ManagedFundBean fundBean, boolean isPartTitle) {


		ManagedFundInfoBean infoBean = fundBean.getData();

		initRecordView();

		if (isPartTitle) {
			txtPartTitle.setText(infoBean.getUncompleteStr());
		}


		try {
			//转账方式
			initPaymentInfo(fundBean);


			LastTradeDetail paymentsDetail = infoBean.getPaymentsDetail();

			if (paymentsDetail.getPaymentDetail() == null
				|| paymentsDetail.getPaymentDetail().isEmpty()
				) {
				viewAnimator.setDisplayedChild(0);


			} else {

				viewAnimator.setDisplayedChild(1);

				//最新款项内容
				initContent(fundBean);

			}
		} catch (Exception e) {
			ErrorHandler.handleError(getActivity(), e);
		}


	}


    /**
     * Replaces the picker with a prompt panel titled from uncompleteStr. The five option-button
     * fields are not rebound here.
     */
    private void initPerfectView(ManagedFundBean fundBean){

        layoutOptions.removeAllViews();

        View rootView = mInflater.inflate(R.layout.managefund_perfect_detail, null);

        sectionTitle = (TextView) rootView.findViewById(R.id.fragment_managedfund_detial_prefect_title);
        btnConfirm = (TextView) rootView.findViewById(R.id.fragment_managedfund_detail_btn_comfirm);

        btnConfirm.setOnClickListener(this);

        layoutOptions.addView(rootView);


        sectionTitle.setText(fundBean.getData().getUncompleteStr());
    }


	private void initOptionsView() {

		layoutOptions.removeAllViews();


		View rootView = mInflater.inflate(R.layout.managefund_options_detail, null);
		btnEarnest = (TextView) rootView.findViewById(R.id.fragment_managefund_earnest_btn);
		btnSpecialty = (TextView) rootView.findViewById(R.id.fragment_managefund_specialty_btn);
		btnProgram = (TextView) rootView.findViewById(R.id.fragment_managefund_program_btn);
		btnSubsection = (TextView) rootView.findViewById(R.id.fragment_managefund_added_subsection_btn);
		btnBalanceDue = (TextView) rootView.findViewById(R.id.fragment_managefund_balance_due_btn);
		btnConfirm = (TextView) rootView.findViewById(R.id.fragment_managedfund_detail_btn_comfirm);

		layoutOptions.addView(rootView);
		// Looked up in the fragment root, not in the inflated panel.
		sectionTitle = (TextView) mView.findViewById(R.id.section_title_txt);
		sectionTitle.setText("请选择您要托管的资金类型");
		btnEarnest.setOnClickListener(this);
		btnSpecialty.setOnClickListener(this);
        btnProgram.setOnClickListener(this);
		btnSubsection.setOnClickListener(this);
		btnBalanceDue.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
	}


	private void initRecordView() {

		layoutRecord.removeAllViews();

		View rootView = mInflater.inflate(R.layout.fragment_managefund_record, null);


		paysectionTitle = (TextView) rootView.findViewById(R.id.section_title_payment_method_txt);
		paysectionTitle.setText("您可以选择以下任意一种方式托管资金");

		txtContractNumber = (TextView) rootView.findViewById(R.id.fragment_uplaod_contract_number);

		txtOfflineTitle = (TextView) rootView.findViewById(R.id.payment_method_offline_title);
		txtOfflineAddress = (TextView) rootView.findViewById(R.id.payment_method_offline_stores_address);

		txtAlipayTitle = (TextView) rootView.findViewById(R.id.payment_method_alipay_title);
		txtAlipayAccount = (TextView) rootView.findViewById(R.id.payment_method_alipay_account);
		txtAlipayUserName = (TextView) rootView.findViewById(R.id.payment_method_alipay_username);


		txtBankTitle = (TextView) rootView.findViewById(R.id.payemnt_method_bank_title);
		txtBankCardNum = (TextView) rootView.findViewById(R.id.payment_method_bank_card_num);
		txtBankCardUserName = (TextView) rootView.findViewById(R.id.payment_method_bank_card_name);
		txtBankCardAddress = (TextView) rootView.findViewById(R.id.payment_method_bank_address);

		txtPartTitle = (TextView) rootView.findViewById(R.id.payment_tarade_detail_part);

		// Default heading, which tailsectionDetail overwrites when isPartTitle is true.
		txtPartTitle.setText("最近一笔托管的资金");


		layoutContent = (LinearLayout) rootView.findViewById(R.id.payment_trade_detail_layout);

		btnViewPayment = (TextView) rootView.findViewById(R.id.payment_view_detail_btn);

		viewAnimator = (ViewAnimator) rootView.findViewById(R.id.fragment_managefund_viewanmator);


		layoutRecord.addView(rootView);

		btnViewPayment.setOnClickListener(this);


	}


	/**
	 * Sends a GET that skips the cache. On success it calls initStepStatus, whose exceptions are
	 * caught. On failure the message is wrapped in ServerFailedException code "201" and passed to
	 * ErrorHandler.
	 */
	private void doRequest(String userId, String contractId, LoadingType loadingType) {

		HttpTaskCore<ManagedFundBean> httpTaskCore = new HttpTaskCore<ManagedFundBean>(

				new HttpHandlerCoreListener<ManagedFundBean>() {

					@Override
					public void onSuccess(ManagedFundBean result) {
						final ManagedFundBean data = result;

						handleBean(data);

					}


					public void handleBean(ManagedFundBean data) {

						try {
							initStepStatus(data);
						} catch (Exception e) {
							ErrorHandler.handleError(getActivity(), e);
						}
					}

					@Override
					public void onFailure(String msg) {

						try {
							throw new ServerFailedException("201", msg);
						} catch (Exception e) {
							ErrorHandler.handleError(getActivity(), e);
						}
					}
				}, ManagedFundBean.class);

		httpTaskCore.setLoadingType(loadingType);
		httpTaskCore.sendRequest(getActivity(), "https://app.fundtrade.example", "/trade/managed-funds",
			ApiParams.getContractParams(userId, contractId), TaskType.GET,
			TaskCacheType.UN_READ_CACHE);

	}


	/**
	 * Radio-style selection: the clicked option is selected, the other four are cleared, and its
	 * layout tag is returned. Other ids return the current curTag.
	 */
	private String onMenuSeclected(int selectedId) {

		String currentTag = curTag;

		switch (selectedId) {

			case R.id.fragment_managefund_earnest_btn:
				btnEarnest.setSelected(true);
				btnSpecialty.setSelected(false);
				btnProgram.setSelected(false);
				btnSubsection.setSelected(false);
				btnBalanceDue.setSelected(false);
				currentTag = btnEarnest.getTag().toString();
				break;

			case R.id.fragment_managefund_specialty_btn:

				btnEarnest.setSelected(false);
				btnSpecialty.setSelected(true);
				btnProgram.setSelected(false);
				btnSubsection.setSelected(false);
				btnBalanceDue.setSelected(false);
				currentTag = btnSpecialty.getTag().toString();
				break;

			case R.id.fragment_managefund_program_btn:
				btnEarnest.setSelected(false);
				btnSpecialty.setSelected(false);
				btnProgram.setSelected(true);
				btnSubsection.setSelected(false);
				btnBalanceDue.setSelected(false);
				currentTag = btnProgram.getTag().toString();

				break;

			case R.id.fragment_managefund_added_subsection_btn:
				btnEarnest.setSelected(false);
				btnSpecialty.setSelected(false);
				btnProgram.setSelected(false);
				btnSubsection.setSelected(true);
				btnBalanceDue.setSelected(false);
				currentTag = btnSubsection.getTag().toString();

				break;

			case R.id.fragment_managefund_balance_due_btn:
				btnEarnest.setSelected(false);
				btnSpecialty.setSelected(false);
				btnProgram.setSelected(false);
				btnSubsection.setSelected(false);
				btnBalanceDue.setSelected(true);
				currentTag = btnBalanceDue.getTag().toString();

				break;
		}


		return currentTag;

	}


	/**
	 * Runs enabledView for the five categories in a fixed order: deposit, service, site layout,
	 * supplement, tail.
	 */
	private void checkIsEnable(ManagedFundBean fundBean) {

		ManagedFundInfoBean infoBean = fundBean.getData();

		ManagedFundPaymentInfoBean amountsTypeInfo = infoBean.getAmountsTypeInfo();


		//定金
        enabledView(btnEarnest, amountsTypeInfo.getDeposit().getEnable(),  amountsTypeInfo.getDeposit().getType(), R.drawable.earnest_money_enable);
		//专业服务
        enabledView(btnSpecialty, amountsTypeInfo.getServiceprovider().getEnable(),  amountsTypeInfo.getServiceprovider().getType(), R.drawable.specialty_enable);
		//场地布置
        enabledView(btnProgram, amountsTypeInfo.getSitelayout().getEnable(),  amountsTypeInfo.getSitelayout().getType(), R.drawable.program_offer_enable);
		//增项金额
        enabledView(btnSubsection, amountsTypeInfo.getSupplement().getEnable(),  amountsTypeInfo.getSupplement().getType(), R.drawable.added_subsection_enable);
		//尾款
        enabledView(btnBalanceDue, amountsTypeInfo.getTailsection().getEnable(),  amountsTypeInfo.getTailsection().getType(), R.drawable.balance_due_enable);

	}

    /**
     * enabled 0 greys the view out, sets the disabled background and disables it. Otherwise the
     * view is preselected by type. Type 1 always selects btnEarnest, whatever view was passed.
     * Other type values preselect nothing. Earlier enabled buttons stay selected until a click
     * resets all five in onMenuSeclected.
     */
    private void enabledView(TextView enabledView, int enabled, int type, int res){

		if (enabled == 0) {

			enabledView.setTextColor(getResources().getColor(R.color.text_content_color_c7c));
			enabledView.setBackgroundResource(
				R.drawable.box_enable_bg);
			// The icon from res goes in the top position; the other sides get none.
			enabledView.setCompoundDrawablesWithIntrinsicBounds(null
				, getActivity().getResources().getDrawable(res), null, null);
			enabledView.setEnabled(false);
		} else {

			// Each enabled entry overwrites curTag, and checkIsEnable calls this in a fixed order,
			// so the last enabled entry sets the final preselection. Types 2 to 5 select the
			// view passed in and take its tag.
			switch (type) {

				case 1:
					curTag = btnEarnest.getTag().toString();
					btnEarnest.setSelected(true);
					break;

				case 2:
				case 3:
				case 4:
				case 5:
					enabledView.setSelected(true);
					curTag = enabledView.getTag().toString();
					break;

			}

		}
	}


	public ManagedFundBean getFundBean() {
		return fundBean;
	}

	public void setFundBean(ManagedFundBean fundBean) {
		this.fundBean = fundBean;
	}


	@Override
	public void onReload() {
		// Refetches with the loading indicator shown, through the same path as the first load.
		Logger.log(LOGTAG, "onReload...");

		initData();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();


		// Pairs with the registration in onCreate.
		unRegiestBroadcastReceiver();

	}


	private void regiestBroadcastReceiver() {


		myReceiver = new MyBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		// Any broadcast with this action triggers a refresh.
		intentFilter.addAction("receiverPayMessage");
		// Registered on the application context, so unregistering must use the same context.
		getActivity().getApplicationContext().registerReceiver(myReceiver, intentFilter);
	}


	private void unRegiestBroadcastReceiver() {

		getActivity().getApplicationContext().unregisterReceiver(myReceiver);

	}

	class MyBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Refreshes without a loading indicator, reusing the contract id held by the fragment.
			doRequest(UserSession.getInstance(getActivity()).getUserId(), contractId + "", LoadingType.UNSHOW);
		}
	}

}
