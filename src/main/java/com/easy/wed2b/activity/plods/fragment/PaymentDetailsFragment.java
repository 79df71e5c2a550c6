/*
 * Shows the repayment figures of one funding detail (three amounts) and a list of repayment record
 * cards, each built from name/value rows. The data comes either from the BackAmountDetail
 * parcelable argument read in onCreate, or later through onArguments, which uses only its second
 * bean. Both paths store the bean with setFundingDetail and then run initData, which writes the
 * amounts and calls initContent to rebuild the cards. onCreateView inflates the layout only while
 * mView is null, and initView binds the widgets and then draws any data already stored. So a bean
 * set before the view exists is shown once the view is built.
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

import unnamed.LogUtil;
import unnamed.Logger;

/**
 * 回款详情
 */
@Deprecated
public class PaymentDetailsFragment extends AbstractBaseFragment implements OnFundingDetailDataListener {
    private static final String LOGTAG = LogUtil
            .getTag(PaymentDetailsFragment.class);
    private View mView = null;
    private TextView escrowAmount = null;
    private TextView sholudAmount = null;
    private TextView managedAmount = null;

    private LinearLayout layoutContent = null;

    /**
     * Stays null until an argument or onArguments supplies a bean. While it is null, initData
     * draws nothing.
     */
    private FundingDetailPartBean fundingDetail;

    private TextView sectionTitle;

    private LinearLayout layoutRecord;

    public FundingDetailPartBean getFundingDetail() {
        return fundingDetail;
    }

    public void setFundingDetail(FundingDetailPartBean fundingDetail) {
        this.fundingDetail = fundingDetail;
    }

    public PaymentDetailsFragment() {
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        // Arguments are optional here. Without the key, the fragment starts empty and waits for
        // onArguments.
        if (b != null && b.containsKey("BackAmountDetail")) {

            FundingDetailPartBean data = b
                    .getParcelable("BackAmountDetail");
            setFundingDetail(data);

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_paymentback_detail,
                    container, false);
            initView(mView);
        }
        return mView;
    }

    private void initView(View view) {
        Logger.d(LOGTAG, "view:" + view);
        sectionTitle = (TextView) view.findViewById(R.id.section_title_txt);
        escrowAmount = (TextView) view
                .findViewById(R.id.funding_detail_weding_money);
        sholudAmount = (TextView) view
                .findViewById(R.id.funding_detail_server_money);
        managedAmount = (TextView) view
                .findViewById(R.id.funding_detail_site_money);

        layoutRecord = (LinearLayout) view
                .findViewById(R.id.fragment_hosting_detail_record_layout);

        layoutContent = (LinearLayout) view
                .findViewById(R.id.fragment_hosting_detail_layout);

        // The captions are set in code, so they replace whatever text the layout holds for these
        // views.
        TextView weddingDes = (TextView) view
                .findViewById(R.id.funding_detail_wedding_money_des);

        weddingDes.setText("待回款金额");
        TextView serverDes = (TextView) view
                .findViewById(R.id.funding_detail_server_money_des);
        serverDes.setText("应回款金额");
        TextView siteDes = (TextView) view
                .findViewById(R.id.funding_detail_site_money_des);
        siteDes.setText("已回款金额");

        TextView weddingMethod = (TextView) view
                .findViewById(R.id.funding_detail_wedding_method);
        weddingMethod.setText("应回款-已回款");

        // This must run last, because initData writes into the amount views and initContent writes
        // into the containers bound above.
        initData();
    }

    private void initData() {
        if (getFundingDetail() != null) {
            // Each amount is concatenated after a full-width yen sign with no number formatting,
            // so the text shows exactly what the getter returns.
            escrowAmount.setText("￥" + getFundingDetail().getBackNoAmount());
            sholudAmount.setText("￥" + getFundingDetail().getBackAllAmount());
            managedAmount.setText("￥" + getFundingDetail().getBackHasAmount());
            initContent(getFundingDetail());
        }
    }

    /**
     * 刷新Fragment数据
     */
    @Override
    public void onArguments(FundingDetailPartBean bean1,
                            FundingDetailPartBean bean2) {
        // initData writes into views, so this call relies on initView having already run. bean1 is
        // not read.
        Logger.d(LOGTAG, "bean2:" + bean2);
        setFundingDetail(bean2);
        initData();

    }

    /**
     * 填充详情列表数据
     */
    private void initContent(FundingDetailPartBean bean) {
        sectionTitle.setText("回款记录");
        // Old cards are removed before the empty check. An empty or null record list therefore
        // leaves no stale cards and hides the whole record section.
        layoutContent.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        List<FundingDetailPartInfoBean> list = bean.getTrusteeshipRecords();
        if (list == null || list.isEmpty()) {
            layoutRecord.setVisibility(View.GONE);
            return;
        }
        layoutRecord.setVisibility(View.VISIBLE);
        for (int j = 0; j < list.size(); j++) {
            FundingDetailPartInfoBean info = list.get(j);
            List<DynamicKeyValuesBean> list2 = info.getList();
            String statusStr = info.getStatusStr();
            int status = info.getStatus();
            View recordView = inflater.inflate(
                    R.layout.payment_trade_error_item_layout, null);
            LinearLayout recordLiner = (LinearLayout) recordView
                    .findViewById(R.id.payment_trade_detail_content);
            LinearLayout bottomView = (LinearLayout) recordView
                    .findViewById(R.id.payment_last_trade_unpass_layout);
            // The bottom panel stays visible only for records with status 0; any other status
            // hides it.
            if (status != 0) {
                bottomView.setVisibility(View.GONE);
            }
            // Each record's inner list must be non-null. An empty list produces a card with no
            // rows.
            for (int i = 0; i < list2.size(); i++) {
                View view = inflater.inflate(
                        R.layout.payment_last_trade_item_layout, null);
                TextView name = (TextView) view
                        .findViewById(R.id.last_trade_list_content_name);
                TextView value = (TextView) view
                        .findViewById(R.id.last_trade_list_content_value);
                TextView status1 = (TextView) view
                        .findViewById(R.id.last_trade_list_content_status);
                View sep = (View) view
                        .findViewById(R.id.last_trade_list_content_line);
                // As in the other row lists, only the first and last rows keep their separator.
                // With 3 rows, only index 1 hides it.
                if (i != 0 && i != list2.size() - 1) {
                    sep.setVisibility(View.GONE);
                }
                // The record's status text is shown under the last row of that card only.
                if (i == list2.size() - 1) {
                    status1.setVisibility(View.VISIBLE);
                    if (statusStr != null) {
                        status1.setText(statusStr);
                    }
                }
                DynamicKeyValuesBean bean1 = list2.get(i);
                name.setText(bean1.getName());
                value.setText(bean1.getValue());
                recordLiner.addView(view);
            }
            layoutContent.addView(recordView);
        }
    }
}
