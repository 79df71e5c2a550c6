/*
 * Shows the payment state of the current contract stage. This is either a prompt to confirm
 * payment info, or a list of submitted payment records with their status and any rejection reason.
 * The payInfo argument supplies the contract id. initData, onReload and onResume all send the same
 * GET request with the session user id and that id; onResume does so only when
 * UpdateState.needRefresh is set. The parsed PaymentBean goes to initPaymentInfo, which branches
 * on amountStatus to fill layoutOption. Buttons in both views open PaymentActivity with payInfo
 * attached. onPause clears the shared refresh flag.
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
import com.easy.wed2b.activity.bean.DynamicKeyValuesBean;
import com.easy.wed2b.activity.bean.PayDetailStepInfoBean;
import com.easy.wed2b.activity.bean.PaymentBean;
import com.easy.wed2b.activity.fragment.AbstractBaseFragment;
import com.easy.wed2b.activity.itf.OnReloadListener;
import com.easy.wed2b.activity.plods.PaymentActivity;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.framework.net.HttpHandlerCoreListener;
import com.framework.net.HttpTaskCore;
import com.framework.net.TaskCacheType;
import com.framework.net.TaskType;

import unnamed.ApiParams;
import unnamed.ErrorHandler;
import unnamed.UpdateState;
import unnamed.UserSession;

public class PaymentFragment extends AbstractBaseFragment implements
        View.OnClickListener, OnReloadListener {
    private View mView = null;
    private TextView sectionTitle = null;
    private LinearLayout layoutOption;// 可用的操作项内容页
    private LinearLayout layoutConfirm = null;
    private TextView btnConfirm = null;// 确认付款信息按钮
    private TextView btnAddConfirm = null;// 查看回执结果
    /**
     * Created once in onCreate from the attached activity, and used for every dynamically built
     * row and card.
     */
    private LayoutInflater mInflater;
    /**
     * Must be present in the arguments: initData and onReload dereference it for the contract id.
     */
    private PayDetailStepInfoBean payInfo;

    public PaymentFragment() {
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = LayoutInflater.from(getActivity());
        Bundle bundle = getArguments();
        payInfo = bundle.getParcelable("payInfo");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_payment, container,
                    false);
            initView(mView);
        }
        return mView;
    }

    private void initView(View view) {
        sectionTitle = (TextView) view.findViewById(R.id.section_title_txt);
        layoutOption = (LinearLayout) view
                .findViewById(R.id.fragment_managefund_detail_options);
        layoutConfirm = (LinearLayout) view
                .findViewById(R.id.fragment_managefund_detail_record);
        btnAddConfirm = (TextView) view
                .findViewById(R.id.payment_unrecord_btn_add_comfirm);
        btnAddConfirm.setOnClickListener(this);

        // The first request is sent here, so it runs once for each newly built view.
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.payment_unrecord_btn_add_comfirm:// 重新提交回执信息
                // Resubmitting and confirming both open the same PaymentActivity; only the button
                // that was tapped differs.
                onIntent(PaymentActivity.class);
                break;

            case R.id.payment_unrecord_btn_comfirm:// 确认付款信息
                onIntent(PaymentActivity.class);
                break;
            default:
                break;
        }
    }

    private void onIntent(Class<? extends Activity> classActivty) {
        Intent intent = new Intent(getActivity(), classActivty);
        // Passed on under the same "payInfo" key this fragment reads its own argument from.
        intent.putExtra("payInfo", payInfo);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // needRefresh is static and shared across screens. A screen that sets it causes this
        // fragment to reload when it resumes.
        if (UpdateState.needRefresh) {
            initData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Resetting the flag on pause means one change triggers only one reload, not one on every
        // later resume.
        UpdateState.needRefresh = false;
    }

    private void initData() {
        // The contract id is sent as its string form, for example 57 as "57", in the stageId
        // position.
        doRequest(UserSession.getInstance(getActivity()).getUserId(),
                payInfo.getContractId() + "");
    }

    /**
     * 填充未支付内容
     */
    private View initUnRecordView(PaymentBean.PaymentInfoBean bean) {
        View layoutUnrecord = mInflater.inflate(
                R.layout.payment_unrecord_item_layout, null);
        TextView desTitle = (TextView) layoutUnrecord
                .findViewById(R.id.commun_record_item_des_title);
        TextView des = (TextView) layoutUnrecord
                .findViewById(R.id.commun_record_item_des_1);
        TextView btnComfirm = (TextView) layoutUnrecord
                .findViewById(R.id.payment_unrecord_btn_comfirm);
        // This button belongs to the freshly inflated item, not to a field. Clicks reach onClick
        // and are matched by its id.
        btnComfirm.setText(getActivity().getString(
                R.string.text_contract_btn_comfirm_payinfo));
        btnComfirm.setOnClickListener(this);
        desTitle.setText(getActivity().getString(
                R.string.text_contract_unrecord_title));
        des.setText(getActivity().getString(
                R.string.text_contract_unrecord_des));
        // The vertical line and the description block of the item layout are hidden for this
        // prompt.
        layoutUnrecord.findViewById(R.id.payment_unrecord_line_v).setVisibility(
                View.INVISIBLE);
        layoutUnrecord.findViewById(R.id.payment_unrecord_des_layout)
                .setVisibility(View.GONE);
        sectionTitle.setText(bean.getAmountString());
        // 判断是否可以托管操作
        if (bean.getIsTrusteeship() == 0) {
            // An isTrusteeship of 0 disables the confirm button and gives it the disabled
            // background. Any other value enables it with the normal selector.
            btnComfirm.setEnabled(false);
            btnComfirm.setBackgroundResource(R.drawable.btn_enable_selected);
        } else {
            btnComfirm.setEnabled(true);
            btnComfirm.setBackgroundResource(R.drawable.btn_reserve_selector);
        }
        return layoutUnrecord;
    }

    /**
     * 初始化记录列表
     */
    private void initPaymentListData(PaymentBean paymentInfo) throws Exception {
        // Clearing first makes a reload replace the cards instead of appending to them.
        layoutOption.removeAllViews();

        PaymentBean.PaymentInfoBean dataBean = paymentInfo.getData();
        sectionTitle.setText(dataBean.getAmountString());
        // 判断是否可以托管操作
        if (dataBean.getIsTrusteeship() == 0) {
            btnAddConfirm.setVisibility(View.GONE);
        } else {
            btnAddConfirm.setVisibility(View.GONE);
        }

        // getAmountList must be non-null. Each entry becomes one card, added to layoutOption in
        // list order.
        for (PaymentBean.PaymentDetail paymentListBean : dataBean.getAmountList()) {
            View layoutRecord = mInflater.inflate(
                    R.layout.section_item_record_layout, null);
            LinearLayout layoutContent = (LinearLayout) layoutRecord
                    .findViewById(R.id.fragment_back_section_layout_content);

            // 审核未通过 添加提示
            LinearLayout layoutRefuse = (LinearLayout) layoutRecord
                    .findViewById(R.id.payment_last_trade_unpass_layout);
            // An isrefuse of 1 reveals the rejection banner. Other values keep the layout's
            // default visibility.
            if (paymentListBean.getIsrefuse() == 1) {
                layoutRefuse.setVisibility(View.VISIBLE);
            }

            // Only the first row of each card shows its line view. Every row is added to the
            // card's content container.
            for (int j = 0; j < paymentListBean.getPaymentDetail().size(); j++) {
                DynamicKeyValuesBean paymentItemBean = (DynamicKeyValuesBean) paymentListBean
                        .getPaymentDetail().get(j);

                View itemRecord = mInflater.inflate(
                        R.layout.section_item_record_child_layout, null);
                View viewLine = itemRecord
                        .findViewById(R.id.section_item_record_line_view);
                TextView name = (TextView) itemRecord
                        .findViewById(R.id.section_item_record_name);
                TextView value = (TextView) itemRecord
                        .findViewById(R.id.section_item_record_value);
                if (j == 0) {
                    viewLine.setVisibility(View.VISIBLE);
                }
                name.setText(paymentItemBean.getName());
                value.setText(paymentItemBean.getValue());
                layoutContent.addView(itemRecord);
            }

            // The status footer is appended after the detail rows, inside the same card.
            View layoutStatusBack = mInflater.inflate(
                    R.layout.payment_last_item_layout, null);
            TextView statusTxt = (TextView) layoutStatusBack
                    .findViewById(R.id.payment_last_item_txt_status);
            TextView resonTxt = (TextView) layoutStatusBack
                    .findViewById(R.id.payment_last_item_txt_reson);
            // The rejection reason appears only when isrefuse is 1, prefixed with its label.
            // Otherwise the reason view is removed from the layout.
            if (paymentListBean.getIsrefuse() == 1) {
                resonTxt.setVisibility(View.VISIBLE);
                resonTxt.setText("驳回理由:" + paymentListBean.getReason());
            } else {
                resonTxt.setVisibility(View.GONE);
            }
            statusTxt.setText(paymentListBean.getStatusStr());
            layoutContent.addView(layoutStatusBack);
            layoutOption.addView(layoutRecord);
        }
    }


    /**
     * 填充支付记录列表
     */
    private void initPaymentInfo(PaymentBean paymentInfo) throws Exception {
        PaymentBean.PaymentInfoBean paymentInfoBean = paymentInfo.getData();
        layoutOption.removeAllViews();
        // amountStatus 0 builds the confirm prompt, and 1 or 2 build the record list. Any other
        // value leaves layoutOption empty, because it was cleared just above.
        switch (paymentInfoBean.getAmountStatus()) {
            case 0:// 未记录
                View layoutUnrecord = initUnRecordView(paymentInfoBean);
                layoutOption.addView(layoutUnrecord);
                break;
            case 1:
            case 2:
                initPaymentListData(paymentInfo);
                break;
            default:
                break;
        }
    }

    /**
     * 请求 当前阶段托管记录信息
     */
    private void doRequest(String userId, String stageId) {
        // 初始化服务器请求回调
        HttpHandlerCoreListener mHandlerListener = new HttpHandlerCoreListener() {
            @Override
            public void onSuccess(Object bean) {
                // The cast holds because the task is built with PaymentBean.class.
                onPaymentLoaded((PaymentBean) bean);
            }

            public void onPaymentLoaded(PaymentBean paymentInfo) {
                // Exceptions raised while building views, such as from a null list in the
                // response, go to ErrorHandler instead of escaping the callback.
                try {
                    initPaymentInfo(paymentInfo);
                } catch (Exception e) {
                    ErrorHandler.handleError(getActivity(), e);
                }
            }

            @Override
            public void onFailure(String error) {
                try {
                    // The server message is wrapped with code "201" and thrown only so that the
                    // catch can hand it to ErrorHandler.
                    throw new ServerFailedException("201", error);
                } catch (Exception e) {
                    ErrorHandler.handleError(getActivity(), e);
                }
            }
        };

        HttpTaskCore<PaymentBean> mHttpTask = new HttpTaskCore<PaymentBean>(
                mHandlerListener, PaymentBean.class);

        mHttpTask.sendRequest(getActivity(), "https://api.sample.example",
                "/newtrade/payment-amount-detail", ApiParams
                        .getContractIdParams(userId, stageId), TaskType.GET,
                TaskCacheType.UN_READ_CACHE);
    }

    @Override
    public void onReload() {
        // Sends the same request as initData, so a reload redraws layoutOption through
        // initPaymentInfo.
        doRequest(UserSession.getInstance(getActivity()).getUserId(),
                payInfo.getContractId() + "");
    }

}
