/*
 * Shows the payment detail lines of a contract's latest trade as a list of name/value rows, with a
 * status text on the last row, and an OK button that closes the host activity. onCreate reads the
 * contract id, type and originating page name from the arguments. onCreateView inflates the
 * layout, binds the row container and the button, and sends a GET request. On success, the
 * listener passes the parsed LastTradeBean to initContent, which rebuilds the rows. On failure,
 * the error is wrapped in a ServerFailedException and handed to ErrorHandler.
 */
package com.easy.wed2b.activity.plods.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.DynamicKeyValuesBean;
import com.easy.wed2b.activity.bean.LastTradeBean;
import com.easy.wed2b.activity.itf.OnStepViewListener;
import com.easy.wed2b.activity.plods.BalancePaymentActivity;
import com.easy.wed2b.activity.plods.EscrowDepositActivity;
import com.easy.wed2b.activity.plods.ProfessionalMoneyActivity;
import com.easy.wed2b.activity.plods.SiteLayoutMoneyActivity;
import com.easy.wed2b.activity.plods.SupplementMoneyActivity;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.framework.net.HttpHandlerCoreListener;
import com.framework.net.HttpTaskCore;
import com.framework.net.TaskCacheType;
import com.framework.net.TaskType;

import java.util.List;

import unnamed.DisplayOptions;
import unnamed.ActivityStack;
import unnamed.ApiParams;
import unnamed.ErrorHandler;
import unnamed.ImageOptionsFactory;
import unnamed.LogUtil;

/**
 * 确认付款信息
 */
@Deprecated
public class PaymentConfirmFragment extends Fragment implements View.OnClickListener {
    @SuppressWarnings("unused")
    private static final String LOGTAG = LogUtil
            .getTag(PaymentConfirmFragment.class);
    private final int REQUESTCODE_PICK = 1000;
    private View mView = null;
    private DisplayOptions options;

    private int contractId;
    private int type;
    /**
     * Replaced in onCreate by the fromActivity argument, and then compared in callBack against the
     * simple names of the payment activities.
     */
    private String fromPage = "";
    private LinearLayout values_lin;

    /**
     * Retained so the instance and its fields survive configuration changes. Together with the
     * mView check in onCreateView, the layout is built and the request sent once per view.
     */
    public PaymentConfirmFragment() {
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        options = ImageOptionsFactory.createOptions(0, 0, 0);
        // The fragment must be created with an arguments Bundle, or this dereference throws.
        // getInt yields 0 for a missing contractId or type, so a missing key still sends a
        // request, with "0".
        Bundle bundle = getArguments();
        fromPage = bundle.getString("fromActivity");
        contractId = bundle.getInt("contractId");
        type = bundle.getInt("type");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is built and the request sent whenever no view exists yet.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_payment_confirm,
                    container, false);
            initView(mView);
            doRequest(contractId, type);// 网络请求最后一次回执结果
        }
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the cached view makes the next onCreateView inflate a fresh layout and resend
        // the request, instead of returning a view that belonged to the destroyed hierarchy.
        mView = null;
    }

    private void initView(View v) {
        // This container is cleared and refilled by initContent each time a response arrives.
        values_lin = (LinearLayout) v
                .findViewById(R.id.fragment_payment_confirm_rel);
        v.findViewById(R.id.fragment_payment_confirm_ok).setOnClickListener(
                this);

    }

    /**
     * 返回的回调方法
     */
    public void callBack() {
        // Each check compares fromPage with one page name. It then looks that activity up in
        // ActivityStack by its full class name and tests whether it implements OnStepViewListener.
        // equals is called on fromPage, so fromPage must not be null here.
        if (fromPage.equals("EscrowDepositActivity")
                && ActivityStack
                .getInstance()
                .getActivityByName(EscrowDepositActivity.class.getName()) instanceof OnStepViewListener) {
        }
        if (fromPage.equals("BalancePaymentActivity")
                && ActivityStack
                .getInstance()
                .getActivityByName(BalancePaymentActivity.class.getName()) instanceof OnStepViewListener) {
        }
        if (fromPage.equals("ProfessionalMoneyActivity")
                && ActivityStack
                .getInstance()
                .getActivityByName(ProfessionalMoneyActivity.class.getName()) instanceof OnStepViewListener) {
        }
        if (fromPage.equals("SiteLayoutMoneyActivity")
                && ActivityStack
                .getInstance()
                .getActivityByName(SiteLayoutMoneyActivity.class.getName()) instanceof OnStepViewListener) {
        }
        if (fromPage.equals("SupplementMoneyActivity")
                && ActivityStack
                .getInstance()
                .getActivityByName(SupplementMoneyActivity.class.getName()) instanceof OnStepViewListener) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_payment_confirm_ok:
                // Only the host activity is finished; no result is set for the caller.
                this.getActivity().finish();
                break;
            default:
                break;
        }
    }

    /**
     * 请求付款回执详情
     */
    private void doRequest(int contractId, int type) {
        HttpHandlerCoreListener listener = new HttpHandlerCoreListener() {
            @Override
            public void onSuccess(Object bean) {
                // The cast holds because the task below is built with LastTradeBean.class.
                onTradeLoaded((LastTradeBean) bean);
            }

            public void onTradeLoaded(LastTradeBean info) {
                initContent(info);
            }

            @Override
            public void onFailure(String error) {
                try {
                    // The server message is thrown inside an exception with code "201" only so
                    // that the catch can pass it to ErrorHandler with the current activity.
                    throw new ServerFailedException("201", error);
                } catch (Exception e) {
                    ErrorHandler.handleError(getActivity(), e);
                }
            }
        };

        HttpTaskCore<LastTradeBean> httpTask = new HttpTaskCore<LastTradeBean>(
                listener, LastTradeBean.class);

        // The ints go out as strings through empty-string concatenation. For example, contractId
        // 12 and type 3 are sent as "12" and "3".
        httpTask.sendRequest(getActivity(), "https://api.sample.example",
                "/trade/payments-detail",
                ApiParams.getContractTypeParams(contractId + "", type
                        + ""), TaskType.GET, TaskCacheType.UN_READ_CACHE);
    }

    /**
     * 填充数据内容
     */
    private void initContent(LastTradeBean info) {
        // The response can come back after the fragment has detached. getActivity is then null and
        // no inflater can be built, so nothing is drawn.
        if (getActivity() == null) {
            return;
        }
        // Clearing first stops a second response from appending its rows to the earlier ones.
        values_lin.removeAllViews();
        List<DynamicKeyValuesBean> list = info.getData().getPaymentDetail();
        String statusStr = info.getData().getStatusStr();

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                View view = inflater.inflate(
                        R.layout.payment_last_trade_item_layout, null);
                TextView name = (TextView) view
                        .findViewById(R.id.last_trade_list_content_name);
                TextView value = (TextView) view
                        .findViewById(R.id.last_trade_list_content_value);
                TextView status = (TextView) view
                        .findViewById(R.id.last_trade_list_content_status);
                View sep = (View) view
                        .findViewById(R.id.last_trade_list_content_line);
                // Only the first and the last row keep their separator. With 4 rows, indices 1 and
                // 2 hide it and 0 and 3 keep it. With a single row, index 0 is both first and last
                // and keeps it.
                if (i != 0 && i != list.size() - 1) {
                    sep.setVisibility(View.GONE);
                }
                // The status text appears only under the last row. If statusStr is null, the view
                // is made visible but keeps the text the layout gives it.
                if (i == list.size() - 1) {
                    status.setVisibility(View.VISIBLE);
                    if (statusStr != null) {
                        status.setText(statusStr);
                    }
                }
                DynamicKeyValuesBean bean = list.get(i);
                name.setText(bean.getName());
                value.setText(bean.getValue());
                values_lin.addView(view);
            }
        }
    }
}
