/*
 * Shows three amount text views for the user id held by UserSession and opens a detail screen for
 * either the payment list or the return list. Each inflation runs initView, which binds the
 * widgets and sends one GET to the my-account path. The response listener feeds setValues, which
 * writes the three amounts. Tapping a row sets the shared type field and starts
 * MyAccountDetailActivity with request code 100. A result code of 1 repeats the same request, so
 * the amounts refresh.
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
 * 三方合同
 *
 */
public class TripartiteContractFragment extends Fragment implements View.OnClickListener {


    private static final String LOGTAG = LogTagUtil.makeLogTag(TripartiteContractFragment.class);
    private View mView = null;

    private RelativeLayout rel_payment_detail_money;
    private RelativeLayout rel_return_detail_money;


    private TextView tv_awaiting_return_money;//待还款
    private TextView tv_total_payment_money;
    private TextView tv_has_return_money;//已还款


    /**
     * Rebuilt on every row tap in onClick and holds only the last Intent built.
     */
    Intent intent = null;

    /**
     * Written only in onClick and sent as the valuesType extra. The request in doRequest uses its
     * own parameter, so this field never changes what is fetched.
     */
    String type = "0";//0为代付款明细 ,1为已还款明细

    public TripartiteContractFragment() {
        // Retained across configuration changes; the view is inflated again for each new
        // activity so that no widget keeps the destroyed activity's context.
        this.setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated, bound and requested once per view; onDestroyView clears the
        // cached view so the next onCreateView inflates with the current activity.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_tripartite_contract, container, false);
            initView(mView);

        }
        return mView;
    }

    private void initView(View view) {
        tv_awaiting_return_money = (TextView) view.findViewById(R.id.my_account_tripartite_contract_fragment_return_money_tv);
        tv_total_payment_money = (TextView) view.findViewById(R.id.my_account_tripartite_contract_fragment_payment_money_tv);
        tv_has_return_money = (TextView) view.findViewById(R.id.my_account_tripartite_contract_fragment_returned_money_tv);

        rel_payment_detail_money = (RelativeLayout) view.findViewById(R.id.my_account_fragment_payment_detail_rel);
        rel_return_detail_money = (RelativeLayout) view.findViewById(R.id.my_account_fragment_return_detail_rel);

        rel_payment_detail_money.setOnClickListener(this);
        rel_return_detail_money.setOnClickListener(this);


        // Runs each time the view is inflated afresh, so a new view always fetches again. The type
        // sent is always "1", whatever the type field holds.
        doRequest(UserSession.getInstance(getActivity()).getUserId(), "1");
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    /**
     * Called from the network callbacks with the parsed bean, or with null on failure, so initView
     * must have bound the text views first. A null bean or null data sets all three to "0".
     * Otherwise each amount falls back to "0" on its own when it is null or empty. For example,
     * waitAmount "" with totalAmount "5000" shows 0 and 5000.
     */
    public void setValues(MyAccountBackBean myAccountBackBean) {

        if (myAccountBackBean == null || myAccountBackBean.getData() == null) {
            tv_awaiting_return_money.setText("0");
            tv_total_payment_money.setText("0");
            tv_has_return_money.setText("0");
        } else {
            if (myAccountBackBean.getData().getWaitAmount() != null && !"".equals(myAccountBackBean.getData().getWaitAmount())) {
                tv_awaiting_return_money.setText(myAccountBackBean.getData().getWaitAmount());
            } else {
                tv_awaiting_return_money.setText("0");
            }
            if (myAccountBackBean.getData().getTotalAmount() != null && !"".equals(myAccountBackBean.getData().getTotalAmount())) {
                tv_total_payment_money.setText(myAccountBackBean.getData().getTotalAmount());
            } else {
                tv_total_payment_money.setText("0");
            }

            if (myAccountBackBean.getData().getHasAmount() != null && !"".equals(myAccountBackBean.getData().getHasAmount())) {
                tv_has_return_money.setText(myAccountBackBean.getData().getHasAmount());
            } else {
                tv_has_return_money.setText("0");
            }
        }


    }


    /**
     * HttpTaskCore parses the response into MyAccountBackBean and calls back onSuccess or
     * onFailure on the listener built here. The type argument shadows the field of the same name.
     */
    private void doRequest(String userid, String type) {
        HttpTaskCore httpTaskCore = new HttpTaskCore<MyAccountBackBean>(new HttpHandlerCoreListener<MyAccountBackBean>() {

            @Override
            public void onSuccess(MyAccountBackBean object) {
                handleBean(object);
            }

            // Anything setValues throws is passed to ErrorHandler with the current activity
            // instead of escaping the callback.
            public void handleBean(MyAccountBackBean object) {
                try {
                    setValues(object);
                } catch (Exception e) {
                    ErrorHandler.handleError(getActivity(), e);
                }

            }

            @Override
            public void onFailure(String fail) {
                try {
                    // Zeros are put on screen first. The exception is then thrown and caught in
                    // the same block, which hands the failure text to ErrorHandler wrapped as a
                    // ServerFailedException with code "201".
                    setValues(null);
                    throw new ServerFailedException("201", fail);
                } catch (Exception e) {
                    ErrorHandler.handleError(getActivity(), e);
                }

            }

        }, MyAccountBackBean.class);

        // The query comes from ApiParams built with the user id and the type argument. The base
        // URL and the path are passed to sendRequest separately.
        Map<String, String> paramsMap = ApiParams.getTypeParams(userid, type);
        String url = "http://app.service.example";
        httpTaskCore.sendRequest(getActivity(), url, "/newtrade/my-account", paramsMap,
                TaskType.GET, TaskCacheType.UN_READ_CACHE);

    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }

        }
    };

    @Override
    public void onClick(View v) {

        // Only the two rows registered in initView reach here. Any other id would leave type at
        // its previous value and still launch the detail screen.
        switch (v.getId()) {
            case R.id.my_account_fragment_payment_detail_rel:
                type = "0";
                break;
            case R.id.my_account_fragment_return_detail_rel:
                type = "1";
                break;
        }
        intent = new Intent(getActivity(), MyAccountDetailActivity.class);
        intent.putExtra("valuesType", type);
        // Request code 100 is the one onActivityResult checks.
        startActivityForResult(intent, 100);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request code 100 and result code 1 must match. Any other result leaves the shown
        // amounts as they were.
        if (requestCode == 100) {
            if (resultCode == 1) {
                doRequest(UserSession.getInstance(getActivity()).getUserId(), "1");
            }
        }

    }


}
