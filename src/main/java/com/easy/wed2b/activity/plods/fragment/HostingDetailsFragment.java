/*
 * Displays trusteeship amounts and records from a FundingDetailPartBean. The bean comes either
 * from the optional "TrusteeshipDetail" argument or later through onArguments. The first
 * onCreateView inflates the layout, binds the views and calls initData, which does nothing while
 * no bean is set. onArguments stores a new bean and runs initData again, which rewrites the three
 * amount texts and rebuilds the record list from scratch, one card of key/value rows per record.
 * The instance is retained, so the cached view and the bean survive configuration changes.
 */
package com.easy.wed2b.activity.plods.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.DynamicKeyValuesBean;
import com.easy.wed2b.activity.bean.FundingDetailPartBean;
import com.easy.wed2b.activity.bean.FundingDetailPartInfoBean;
import com.easy.wed2b.activity.fragment.AbstractBaseFragment;
import com.easy.wed2b.activity.itf.OnFundingDetailDataListener;

import java.util.List;

import unnamed.Logger;
import unnamed.LogTagUtil;

@Deprecated
public class HostingDetailsFragment extends AbstractBaseFragment implements OnFundingDetailDataListener{

	private static final String LOGTAG = LogTagUtil.makeLogTag(HostingDetailsFragment.class);
	private View mView = null;
	private TextView sectionTitle;
	private TextView escrowAmount = null;
	private TextView sholudAmount = null;
	private TextView managedAmount = null;
	private LinearLayout layoutContent = null;
	private LinearLayout layoutRecord;
	/**
	 * Null until it is supplied by the arguments or by onArguments; initData skips all work while
	 * it is null.
	 */
	private FundingDetailPartBean fundingDetail;

	public HostingDetailsFragment() {
		setRetainInstance(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle data = getArguments();		
		// The argument is optional, and without it the screen waits for onArguments.
		if (data != null && data.containsKey("TrusteeshipDetail"))
		{			
			FundingDetailPartBean obj = data.getParcelable("TrusteeshipDetail");
			setFundingDetail(obj);
		}
	}

	public FundingDetailPartBean getFundingDetail() {
		return fundingDetail;
	}

	public void setFundingDetail(FundingDetailPartBean fundingDetail) {
		this.fundingDetail = fundingDetail;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_hosting_detail, container,false);
			initView(mView);
		}
		return mView;

	}

	private void initView(View view) {
		Logger.debug(LOGTAG,"view:"+view);
		sectionTitle = (TextView) view.findViewById(R.id.section_title_txt);
		escrowAmount = (TextView) view.findViewById(R.id.funding_detail_weding_money);
		sholudAmount = (TextView) view.findViewById(R.id.funding_detail_server_money);
		managedAmount = (TextView) view.findViewById(R.id.funding_detail_site_money);
		layoutRecord = (LinearLayout) view.findViewById(R.id.fragment_hosting_detail_record_layout);
		layoutContent = (LinearLayout) view.findViewById(R.id.fragment_hosting_detail_layout);
		initData();
	}

	private void initData(){
		// A null bean leaves the amount fields and the records as the layout defines them.
		if (getFundingDetail() == null)
			return;
		
		// Each amount is prefixed with "￥", so a value of 500 is shown as "￥500".
		escrowAmount.setText("￥" + getFundingDetail().getTrusteeshipNoAmount());
		sholudAmount.setText("￥" + getFundingDetail().getTrusteeshipAllAmount());
		managedAmount.setText("￥" + getFundingDetail().getTrusteeshipHasAmount());
		initContent(getFundingDetail());
	}

	/**
	 * Only the first bean is used. initData runs directly here, so with a non-null bean the views
	 * must already be bound by onCreateView.
	 */
	@Override
	public void onArguments(FundingDetailPartBean obj,
			FundingDetailPartBean obj2) {
		setFundingDetail(obj);
		initData();
	}
	
	private void initContent(FundingDetailPartBean data){
		sectionTitle.setText("托管记录");
		// Clearing first lets a repeated initData replace the records instead of appending them.
		layoutContent.removeAllViews();
		LayoutInflater inflater=LayoutInflater.from(getActivity());
		List<FundingDetailPartInfoBean> trusteeshipRecords=data.getTrusteeshipRecords();
		// With no records, the whole record section is hidden.
		if(trusteeshipRecords==null||trusteeshipRecords.isEmpty()){
			layoutRecord.setVisibility(View.GONE);
			return;
		}
		layoutRecord.setVisibility(View.VISIBLE);
		for(int i=0;i<trusteeshipRecords.size();i++){
			FundingDetailPartInfoBean bean=trusteeshipRecords.get(i);
			List<DynamicKeyValuesBean> list=bean.getList();
			String status=bean.getStatusStr();
			int isEdit=bean.getStatus();
			View view=inflater.inflate(R.layout.payment_trade_error_item_layout, null);
			LinearLayout contentLayout=(LinearLayout)view.findViewById(R.id.payment_trade_detail_content);
			LinearLayout topLayout=(LinearLayout)view.findViewById(R.id.payment_last_trade_unpass_layout);
			// A status other than 0 hides the card's top banner, and only status 0 also shows the
			// reason line on the last row.
			if(isEdit!=0){
				topLayout.setVisibility(View.GONE);
			}
			for(int j=0;j<list.size();j++){
				View itemView=inflater.inflate(R.layout.payment_last_trade_item_layout, null);
				TextView des1=(TextView)itemView.findViewById(R.id.last_trade_list_content_name);
				TextView des2=(TextView)itemView.findViewById(R.id.last_trade_list_content_value);
				TextView des3=(TextView)itemView.findViewById(R.id.last_trade_list_content_status);
				View lineView1=itemView.findViewById(R.id.last_trade_list_content_line);
				View lineView2=itemView.findViewById(R.id.last_trade_list_content_line2);
				TextView des4 = (TextView)itemView.findViewById(R.id.last_trade_list_content_resion);

				// Rows in the middle hide both dividers, while the first and last rows keep them.
				// With 3 rows only row 1 hides them, and a single row counts as both first and
				// last.
				if(j!=0&&j!=list.size()-1){
					lineView1.setVisibility(View.GONE);
					lineView2.setVisibility(View.GONE);
				}
				// The last row shows the record's status text and, for status 0, a second divider
				// and the reason.
				if (j==list.size()-1) {
					des3.setVisibility(View.VISIBLE);
					// A null status string leaves the status view with its layout text.
					if(status!=null){
						des3.setText(status);
					}
					if(isEdit==0){
						des4.setVisibility(View.VISIBLE);
						lineView2.setVisibility(View.VISIBLE);
						des4.setText("驳回理由:"+bean.getReason());
					}
				}
				DynamicKeyValuesBean dataList=list.get(j);
				des1.setText(dataList.getName());
				des2.setText(dataList.getValue());
				contentLayout.addView(itemView);
			}
			layoutContent.addView(view);
		}
	}
}
