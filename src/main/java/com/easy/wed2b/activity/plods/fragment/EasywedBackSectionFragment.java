/*
 * Shows the payment-return state of a contract and lets the user apply for a return. onCreate
 * reads payInfo, and the first onCreateView inflates the layout and sends a GET for the contract's
 * return status. In the response, backStatus selects which status view goes into
 * paymentStatusLayout and which top, amount and payment layouts are visible, and for any non-zero
 * status the payment detail records are listed. The apply button uses this fragment as its click
 * listener and opens a confirm dialog. Confirming POSTs an apply request, and on success the
 * fragment sets UpdateState.needRefresh and requests the status again, so the screen is redrawn in
 * place.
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
import com.easy.wed2b.activity.bean.BackSectionBean;
import com.easy.wed2b.activity.bean.BackSectionInfoBean;
import com.easy.wed2b.activity.bean.DynamicKeyValuesBean;
import com.easy.wed2b.activity.bean.IllegalArgumentBean;
import com.easy.wed2b.activity.bean.PayDetailStepInfoBean;
import com.easy.wed2b.activity.fragment.AbstractBaseFragment;
import com.easy.wed2b.activity.view.MessageTwoBtnDialog;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.framework.net.HttpHandlerCoreListener;
import com.framework.net.HttpTaskCore;
import com.framework.net.TaskCacheType;
import com.framework.net.TaskType;

import java.util.List;

import unnamed.ErrorHandler;
import unnamed.ApiParams;
import unnamed.UserSession;
import unnamed.UpdateState;
import unnamed.LogTagUtil;

public class EasywedBackSectionFragment extends AbstractBaseFragment  implements View.OnClickListener {

	private static final String LOGTAG = LogTagUtil.makeLogTag(EasywedBackSectionFragment.class);
	private View mView = null;
	/**
	 * Created from the activity in onCreate; the status and record views are inflated with it
	 * without a parent and then added to a container.
	 */
	private LayoutInflater mInflater=null;
	/**
	 * Must carry the contractId, which both the status request and the apply request use.
	 */
	private PayDetailStepInfoBean payInfo;
	private LinearLayout paymentStatusLayout=null;
	private LinearLayout topLayout=null;
	private LinearLayout paymentDetailLayout=null;

	private LinearLayout paymentLayout=null;
	private TextView partTitle=null;
	private TextView txtAllAmount = null;

	/**
	 * Overwritten every time beforePaymentView runs.
	 */
	private TextView allPayment,beforePayment,afterPayment;

	private LinearLayout amountLayout = null;

	/**
	 * Points to the button of the most recently built status view, from either applyPaymentView or
	 * unApalyPaymentView.
	 */
	private TextView btnApply;


	public EasywedBackSectionFragment() {
		// The instance is retained, so mView and the other fields survive configuration changes,
		// and the null check in onCreateView keeps the status request from being sent again.
		setRetainInstance(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mInflater = LayoutInflater.from(getActivity());
		payInfo = getArguments().getParcelable("payInfo");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_back_section_detail, container,false);		
			initView(mView);
		}
		return mView;

	}
	private void initView(View view){
		topLayout=(LinearLayout)view.findViewById(R.id.fragment_back_section_top_layout);
		paymentStatusLayout=(LinearLayout)view.findViewById(R.id.fagment_back_payment_status_layout);
		paymentDetailLayout=(LinearLayout)view.findViewById(R.id.fragemtn_back_section_payment_detail);
		paymentLayout=(LinearLayout)view.findViewById(R.id.fragment_back_section_payment_layout);
		partTitle=(TextView)view.findViewById(R.id.section_part_title_txt);
		amountLayout=(LinearLayout)view.findViewById(R.id.fragment_back_section_amount_layout);
		txtAllAmount=(TextView)view.findViewById(R.id.fragment_back_section_detail_allamount);
		// These are the visibilities before any response arrives; initViewData changes them for
		// each status.
		paymentLayout.setVisibility(View.VISIBLE);
		topLayout.setVisibility(View.GONE);
		initData();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Both status views register this fragment on this button id, so either button opens the
		// same confirm dialog.
		case R.id.payment_unrecord_btn_comfirm:
			showDialog();
			break;

		default:
			break;
		}
	}

	
	/**
	 * Only the confirm callback sends a request, and the cancel callback does nothing.
	 */
	private void showDialog(){
		new MessageTwoBtnDialog(getActivity(), getActivity().getResources().getString(R.string.text_message_apply_title)
				, getActivity().getResources().getString(R.string.text_message_apply_des), "申请回款", "取消", new MessageTwoBtnDialog.OnInputMileageChanged() {

					@Override
					public void onConfim() {
						doRequestCash(UserSession.getInstance(getActivity()).getUserId(), payInfo.getContractId()+"");
					}

					@Override
					public void onCancel() {
					}
				}).show();
	}
	
	
	/**
	 * Runs on the first view creation and again after a successful apply, to reload the status.
	 */
	private void initData() {
		doRequest(UserSession.getInstance(getActivity()).getUserId(),
				payInfo.getContractId()+"");
	}
	
	
	private View beforePaymentView(BackSectionInfoBean data){
		// With a null parent the root's layout_* attributes are not applied, and the caller adds
		// the view to a container afterwards.
		View view=mInflater.inflate(R.layout.before_payment_status_layout, null);
		allPayment=(TextView)view.findViewById(R.id.fragment_back_section_pending_payment);
		beforePayment=(TextView)view.findViewById(R.id.fragment_back_section_should_return_amount);
		afterPayment=(TextView)view.findViewById(R.id.fragment_back_section_already_return_amount);
		allPayment.setText(data.getAllAmount());
		beforePayment.setText(data.getBeforeAmount());
		afterPayment.setText(data.getAfterAmount());
		return view;
	}
	
	private View afterPaymentView(BackSectionInfoBean data){
		View view=mInflater.inflate(R.layout.after_payment_new_status_layout, null);
		TextView newPayment=(TextView)view.findViewById(R.id.fragment_back_section_payment_status);
		TextView newPaymentDes=(TextView)view.findViewById(R.id.fragment_back_section_payment_status_des);
		newPayment.setText(data.getBackString());
		newPaymentDes.setText(data.getBackdesc());
		// Also fills the total in amountLayout, which status 3 makes visible; an amount of "1200"
		// is shown as "￥1200".
		txtAllAmount.setText("￥"+data.getAllAmount());
		return view;
	}

	private View applyPaymentView(BackSectionInfoBean data){
		View view=mInflater.inflate(R.layout.fragment_unback_section_detail, null);
		TextView statusTxt=(TextView)view.findViewById(R.id.section_title_txt);
		TextView desTitle=(TextView)view.findViewById(R.id.commun_record_item_des_title);
		TextView des1 = (TextView)view.findViewById(R.id.commun_record_item_des_1);
		TextView des2 = (TextView)view.findViewById(R.id.commun_record_item_des_2);
		btnApply = (TextView)view.findViewById(R.id.payment_unrecord_btn_comfirm);
		desTitle.setText(getActivity().getResources().getString(R.string.text_back_payment_un_record));
		View lineView = view.findViewById(R.id.payment_unrecord_line_v);
		lineView.setVisibility(View.INVISIBLE);
		View desView = view.findViewById(R.id.payment_unrecord_des_layout);
		desView.setVisibility(View.GONE);
		btnApply.setText("申请回款");
		btnApply.setOnClickListener(this);
		// The button is disabled with the inactive background when isApplyBack is 0, and enabled
		// for any other value.
		if (data.getIsApplyBack() == 0){
			 btnApply.setBackgroundResource(R.drawable.btn_enable_selected);
			 btnApply.setEnabled(false);
		}else{
			btnApply.setBackgroundResource(R.drawable.btn_reserve_selector);
			btnApply.setEnabled(true);
		}
		statusTxt.setText(data.getBackString());
		des1.setText(data.getBackdesc());
		return view;
	}
	
	private View unApalyPaymentView(BackSectionInfoBean data){
		View view=mInflater.inflate(R.layout.payment_unapply_item_layout, null);
		TextView des1=(TextView)view.findViewById(R.id.commun_record_item_des_1);
		TextView des2=(TextView)view.findViewById(R.id.commun_record_item_des_2);
		btnApply = (TextView)view.findViewById(R.id.payment_unrecord_btn_comfirm);
		btnApply.setOnClickListener(this);
		btnApply.setText("申请回款");
		des2.setText(data.getReason());
		des1.setText(data.getBackdesc());
		return view;
	}
	
	/**
	 * Opens activity c with the contract id and a curTab of 1 as extras.
	 */
	private void onIntent(Class<? extends Activity> c){
		Intent intet=new Intent(getActivity(),c);
		intet.putExtra("contractId", payInfo.getContractId());
		intet.putExtra("curTab", 1);
		startActivity(intet);
	}
	
	
	/**
	 * Returns with nothing changed when the details are null or empty. Otherwise it shows the
	 * payment layout and adds one card per payment, with one key/value row per pair; for example,
	 * payments with 3 and 1 pairs give 2 cards holding 4 rows.
	 */
	private void paymentDetailData(BackSectionBean data){
		List<BackSectionInfoBean.PaymentsDetail> paymentDetail=data.getData().getPaymentsDetail();
		if(paymentDetail==null||paymentDetail.isEmpty()){
			return ;
		}
		partTitle.setText(getActivity().getResources().getString(R.string.text_back_payment_part_title));
		paymentLayout.setVisibility(View.VISIBLE);
		for(BackSectionInfoBean.PaymentsDetail payment:paymentDetail){
			View view=mInflater.inflate(R.layout.section_item_record_layout, null);
			LinearLayout layoutContent = (LinearLayout)view.findViewById(R.id.fragment_back_section_layout_content);
			for(int i = 0; i < payment.getPaymentDetail().size(); i++){
				DynamicKeyValuesBean keyValuesBean = payment.getPaymentDetail().get(i);
				View viewChild=mInflater.inflate(R.layout.section_item_record_child_layout, null);
				View lineView = viewChild.findViewById(R.id.section_item_record_line_view);
				// Only the first row of each card shows its divider line.
				if (i == 0){
					lineView.setVisibility(View.VISIBLE);
				}
				TextView nameTxt=(TextView)viewChild.findViewById(R.id.section_item_record_name);
				TextView valueTxt=(TextView)viewChild.findViewById(R.id.section_item_record_value);
				nameTxt.setText(keyValuesBean.getName());
				valueTxt.setText(keyValuesBean.getValue());
				layoutContent.addView(viewChild);
			}
			paymentDetailLayout.addView(view);
		}
	}
	
	
	private void initViewData(BackSectionBean data){
		BackSectionInfoBean info=data.getData();
		View view=null;
		// Clearing first means a reload replaces the old status view instead of stacking a second
		// one.
		paymentStatusLayout.removeAllViews();;
		// Status 0 shows the apply view, 1 and 2 add no status view, 3 shows the completed view
		// with its amount, and 4 shows the view with the reason.
		switch (info.getBackStatus()) {
		case 0:{//待申请回款
			topLayout.setVisibility(View.VISIBLE);
			paymentLayout.setVisibility(View.GONE);
			view=applyPaymentView(info);
			break;
		}
		case 1:
		case 2:
		{//回款中
			topLayout.setVisibility(View.GONE);
			amountLayout.setVisibility(View.GONE);
			break;
		}
		case 3: {//回款完成
			topLayout.setVisibility(View.VISIBLE);
			amountLayout.setVisibility(View.VISIBLE);
			view=afterPaymentView(info);
			break;
		}
		// Status 4 leaves the layout visibilities as they already were.
		case 4:
		{//异常
			view=unApalyPaymentView(info);
			break;
		}
		}
		// view stays null for statuses 1 and 2 and for any value not handled above, so nothing is
		// added in those cases.
		if(view!=null){
			paymentStatusLayout.addView(view);
		}
		// The detail list is rebuilt for every status except 0 and cleared first, so repeated
		// loads do not duplicate the records.
		if(info.getBackStatus()!=0){
			paymentDetailLayout.removeAllViews();
			paymentDetailData(data);
		}
	}
	
	/**
	 * Sends a GET for the contract's return status without reading the cache, and renders the
	 * response with initViewData.
	 */
	private void doRequest(String userId, String bizId) {

		new HttpTaskCore<BackSectionBean>(new HttpHandlerCoreListener<BackSectionBean>(){

			@Override
			public void onSuccess(BackSectionBean result) {
				handleResult(result);
			}
			public void handleResult(BackSectionBean data) {
				initViewData(data);
			}

			@Override
			public void onFailure(String errorMsg) {
				try {
					throw new ServerFailedException("201", errorMsg);
				} catch (Exception e) {
					ErrorHandler.handleError(getActivity(), e);
				}
			}
		}, BackSectionBean.class).sendRequest(getActivity(), "https://app.bridal-portal.example", "/newtrade/three-received-money",ApiParams.getContractDetailParams(userId, bizId), TaskType.GET, TaskCacheType.UN_READ_CACHE);
	}

	/**
	 * POSTs the return application. The response body is not read, and success only triggers the
	 * refresh flag and a reload.
	 */
	private void doRequestCash(String userId, String contractId) {
		

		new HttpTaskCore<IllegalArgumentBean>(new HttpHandlerCoreListener<IllegalArgumentBean>(){

			@Override
			public void onSuccess(IllegalArgumentBean result) {
				handleResult(result);
			}
			public void handleResult(IllegalArgumentBean result) {
				// Sets the shared static refresh flag, then reloads this screen's status.
				UpdateState.needRefresh = true;
				initData();
			}

			@Override
			public void onFailure(String errorMsg) {
				try {
					throw new ServerFailedException("201", errorMsg);
				} catch (Exception e) {
					ErrorHandler.handleError(getActivity(), e);
				}
			}
		}, IllegalArgumentBean.class).sendRequest(getActivity(), "https://app.bridal-portal.example", "/newtrade/contract-back-apply",ApiParams.getContractCancelParams(userId, contractId), TaskType.POST, TaskCacheType.UN_READ_CACHE);
	}
	
}
