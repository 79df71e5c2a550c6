/*
 * Shows the order step of a two-party trade. It loads the planner's shop details to prefill the
 * deposit amount, lets the user pick a payment method and submit, and can cancel the contract.
 * Submitting posts a managed-amount request. For method types 6 and 7 the reply's pay URL is shown
 * as a barcode, and a Handler polls the payment status every three seconds until it reports paid,
 * the popup closes or the fragment is destroyed; any other type opens a share board with a link
 * instead. A paid status or a receiverPayMessage broadcast asks the hosting activity to move to
 * step 1.
 */
package com.easy.wed2b.activity.plods.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.IllegalArgumentBean;
import com.easy.wed2b.activity.bean.PayBackInfo;
import com.easy.wed2b.activity.bean.PayDetailStepInfoBean;
import com.easy.wed2b.activity.bean.PaymentStatusBackInfo;
import com.easy.wed2b.activity.bean.ShopperInfoBean;
import com.easy.wed2b.activity.fragment.AbstractBaseFragment;
import com.easy.wed2b.activity.itf.OnContractDataListener;
import com.easy.wed2b.activity.itf.OnStepViewListener;
import com.easy.wed2b.activity.view.PaymentBarcodePopupWindow;
import com.easy.wed2b.activity.view.PaymentBilateralView;
import com.easy.wed2b.activity.view.TitleNoContentMessageDialog;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.easy.wed2b.share.CustomShareBoard;
import com.framework.net.HttpHandlerCoreListener;
import com.framework.net.HttpTaskCore;
import com.framework.net.LoadingType;
import com.framework.net.TaskCacheType;
import com.framework.net.TaskType;

import unnamed.ApiParams;
import unnamed.ErrorHandler;
import unnamed.LogTagUtil;
import unnamed.Logger;
import unnamed.UserSession;

/**
 * 双边交易【事前下订单主页】
 * 
 */
public class BilateralNewContractsFragment extends AbstractBaseFragment
        implements View.OnClickListener
{
    /** log Tag */
    private static final String LOGTAG = LogTagUtil
            .makeLogTag(BilateralNewContractsFragment.class);

    /**
     * Cached root view kept by the retained instance, so onCreateView inflates and runs initView
     * only once per fragment instance, and the shop-info request inside initView is sent only once
     * as well.
     */
    private View mView = null;

    private LinearLayout layoutPaymentMethod;
    private TextView btnConfirm = null;
    private TextView btnCancel = null;
    private TextView txtSectionTitle = null;
    private EditText editMoney = null;

    private TitleNoContentMessageDialog noContentMessageDialog;

    /** json */
    private PayDetailStepInfoBean payInfo;
    /**
     * Set from the payment reply in handleBackInfo and sent with every status poll; it stays -1
     * until a barcode payment has been requested.
     */
    private int paymentDetailId = -1; // 支付编号
    /**
     * Filled only when the planner-info request succeeds; toShare reads its URL, share texts and
     * avatar, so sharing relies on that request having completed first.
     */
    private ShopperInfoBean.ShopperInfoDetailBean shopperInfo;

    private PaymentBarcodePopupWindow paymentBarcodePopupWindow;

    public BilateralNewContractsFragment()
    {
        // 设置该fragment的实例在configChnage的时候不被销毁，而调用onDestory()
        // 让其在configChanage的时候不被销毁,而保持fragment Live的状态
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // getArguments() must already hold a payInfo parcelable; the hosting tab fragment supplies
        // it in onChanaged.
        payInfo = getArguments().getParcelable("payInfo");
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Registered on every resume and removed on every pause, so pay broadcasts only advance
        // the step while this fragment is in the foreground.
        regiestBroadcastReceiver();
    }

    @Override
    public void onPause()
    {
        super.onPause();

        unRegiestBroadcastReceiver();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Stops the status loop on two fronts: clearing polling stops a reply already in flight
        // from rescheduling, and removeMessages drops the poll still waiting in the queue.
        polling = false;
        handler.removeMessages(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState)
    {
        if (mView == null)
        {
            mView = inflater.inflate(R.layout.fragment_new_contract_layout,
                    container, false);

            initView(mView);
        }
        return mView;
    }

    private void initView(View view)
    {
        layoutPaymentMethod = (LinearLayout) view
                .findViewById(R.id.fragment_new_contract_payment_method);

        btnConfirm = (TextView) view
                .findViewById(R.id.fragment_new_contract_btn_confirm);
        btnCancel = (TextView) view
                .findViewById(R.id.fragment_new_contract_btn_cancel);
        btnCancel.setOnClickListener(this);
        txtSectionTitle = (TextView) view.findViewById(R.id.section_title_txt);
        txtSectionTitle.setText(getActivity().getResources().getString(
                R.string.text_bilateral_new_contract_title));

        editMoney = (EditText) view
                .findViewById(R.id.fragment_new_contract_edit_money);

        btnConfirm.setOnClickListener(this);

        // The payment view reports selection changes through listener, which relabels the confirm
        // button; its selected type later decides between the barcode path and the share path.
        paymentView = new PaymentBilateralView(getActivity());
        paymentView.setViewClickLitenter(listener);
        layoutPaymentMethod.addView(paymentView.getView());

        // Closing or cancelling the barcode popup ends polling the same way onDestroy does.
        paymentBarcodePopupWindow = new PaymentBarcodePopupWindow(
                getActivity(),
                new PaymentBarcodePopupWindow.OnBarCodePopViewListener()
                {

                    @Override
                    public void onCancelClick()
                    {
                        polling = false;
                        handler.removeMessages(0);
                    }

                    @Override
                    public void onDismiss()
                    {
                        polling = false;
                        handler.removeMessages(0);
                    }
                });

        // 初始化数据
        doReqeust(UserSession.getInstance(getActivity()).getUserId());
    }

    /**
     * Builds the result dialog with the activity the fragment is attached to now.
     */
    private void buildResultDialog()
    {
        // 支付结果提示
        noContentMessageDialog = new TitleNoContentMessageDialog(getActivity(),
                "提交成功", "确定",
                new TitleNoContentMessageDialog.OnInputMileageChanged()
                {

                    @Override
                    public void onConfim()
                    {
                        // 提交点击
                        onViewStep();
                    }

                    @Override
                    public void onCancel()
                    {
                        // 取消事件
                    }
                });
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.fragment_new_contract_btn_cancel:
            // Order and contract ids are sent as strings; on success callback() notifies the
            // activity, and on failure the server status is reported through ErrorHandler.
            doRequestCancel(UserSession.getInstance(getActivity()).getUserId(),
                    payInfo.getOrderId() + "",
                    payInfo.getContractId() + "");
            break;
        case R.id.fragment_new_contract_btn_confirm:
            // Validation errors from isNull are shown through ErrorHandler instead of propagating:
            // the empty-amount ServerFailedException and a NumberFormatException from a malformed
            // amount.
            try
            {
                onConfirmEvent();
            } catch (Exception e)
            {
                ErrorHandler.handleError(getActivity(), e);
            }
            break;
        }
    }

    /**
     * 操作事件
     */
    private void onConfirmEvent() throws Exception
    {
        // Every method type falls into default, so each goes through amount validation and then
        // the payment request.
        switch (paymentView.getpaymentMethodType())
        {
        default:
            isNull();
            break;
        }
    }

    /**
     * 发送给新人
     * 
     * @param paymentId
     */
    private void toShare(String paymentId)
    {
        String from = "http://app.vendor.example/vendors/shopperdetails/"
                + UserSession.getInstance(getActivity()).getUserId()
                + "?alias=wedplanners&isapp=2";

        // 发送给新人分享链接地址
        String shareURL = getShopperInfo().getUrl()
                + "?shopper_id="
                + UserSession.getInstance(getActivity()).getUserId() + "&uid="
                + payInfo.getNewUid() + "&pid=" + paymentId;

        // The logged link is the shop URL with shopper_id, uid (the contract's new user id) and
        // pid (the payment detail id) appended as query parameters.
        Logger.d(LOGTAG, "shareURL:" + shareURL);

        String shareTitle = getShopperInfo().getShareTitle();
        String shareContent = getShopperInfo().getShareContent();
        String title = "发送给新人";

        // 底部弹出工具框
        CustomShareBoard shareBoard = new CustomShareBoard(getActivity(),
                title, shareTitle, shareContent, shareURL, getShopperInfo()
                        .getAvatar(), true);

        // The board is anchored to the view with id fragment_new_contract_parentId, which must
        // exist in the current activity's layout.
        shareBoard.show(getActivity()
                .findViewById(R.id.fragment_new_contract_parentId));
    }

    /**
     * 判断是否有空
     */
    private void isNull() throws Exception
    {
        String money = editMoney.getText().toString().trim();
        if (money == null || money.equals(""))
        {
            // Whitespace-only input such as "  " trims to "" and is rejected with code 201 before
            // any request is sent.
            throw new ServerFailedException("201", "请输入付款金额");
        }

        // Parsed only to validate the text: "12.5" passes and "12a" throws NumberFormatException,
        // while the trimmed text itself is what gets sent.
        Float.parseFloat(money);

        // The contract id is passed in the orderId slot, and the currently selected method type
        // becomes the type parameter.
        doRequestPayment("定金", paymentView.getpaymentMethodType() + "", "", // 说明(备注暂无)
                UserSession.getInstance(getActivity()).getUserId(),
                payInfo.getContractId() + "", // 申请支付合同编号
                money, // 托管金额
                payInfo.getContractType() + "", // 申请托管类型
                payInfo.getNewUid() + "" // 接收托管新人
                );
    }

    /**
     * 初始化商家信息
     * 
     * @param bean
     */
    private void initShoperInfo(ShopperInfoBean bean)
    {
        ShopperInfoBean.ShopperInfoDetailBean shopperInfo = bean.getData();
        setShopperInfo(shopperInfo);

        // Besides storing the details, the reply prefills the amount field with the earnest money,
        // so that value is submitted unless the user edits it.
        paymentView.setShopperInfo(shopperInfo.getAvatar(), shopperInfo
                .getNickname() + "的店铺");

        // 填写金额
        editMoney.setText(shopperInfo.getEarnestMoney());
    }

    /**
     * 获取网络数据
     * 
     * @param shopperId
     */
    private void doReqeust(String shopperId)
    {
        // GET with caching disabled. A success hands the shopper details to initShoperInfo. A
        // failure status is wrapped in a ServerFailedException so ErrorHandler reports it like any
        // other error.
        HttpTaskCore<ShopperInfoBean> httpTaskCore = new HttpTaskCore<ShopperInfoBean>(
                new HttpHandlerCoreListener<ShopperInfoBean>()
                {
                    @Override
                    public void onSuccess(ShopperInfoBean result)
                    {
                        initShoperInfo(result);
                    }

                    @Override
                    public void onFailure(String status)
                    {
                        try
                        {
                            throw new ServerFailedException("201", status);
                        } catch (Exception e)
                        {
                            ErrorHandler.handleError(getActivity(), e);
                        }
                    }
                }, ShopperInfoBean.class);

        String url = "/newtrade/planner-info";
        httpTaskCore.sendRequest(getActivity(), "http://app.vendor.example", url,
                ApiParams.getAccountInfoParams(shopperId), TaskType.GET,
                TaskCacheType.UN_READ_CACHE);
    }

    /**
     * 处理支付返回信息，显示支付二维码
     * 
     * @param backInfo
     */
    public void handleBackInfo(PayBackInfo backInfo)
    {
        // Replies without data are ignored, so neither the popup nor polling starts for them.
        if (backInfo != null && backInfo.getData() != null)
        {
            paybackFlag = false;
            paymentBarcodePopupWindow.loadBarcode(backInfo.getData()
                    .getPayurl());
            paymentBarcodePopupWindow.setPaymentType(paymentView
                    .getpaymentMethodType());
            paymentBarcodePopupWindow.show(getActivity().findViewById(
                    R.id.fragment_new_contract_parentId));

            // Saved before polling starts, because every scheduled status request reads this id.
            paymentDetailId = backInfo.getData().getPaymentdetailId();

            polling = true;
            // Clearing pending message 0 first keeps a single poll chain even if a second payment
            // reply arrives; the first check fires delayMills, 3000 ms, later.
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, delayMills);
        }
    }

    /**
     * 客户付款申请
     */
    private void doRequestPayment(String paymentDesc, String type,
            String remark, String uid, String orderId, String tradeMoney,
            String contractType, String newUid)
    {
        HttpTaskCore<PayBackInfo> httpTaskCore = new HttpTaskCore<PayBackInfo>(
                new HttpHandlerCoreListener<PayBackInfo>()
                {
                    @Override
                    public void onSuccess(PayBackInfo result)
                    {
                        try
                        {
                            // The method type is read again when the reply arrives. Types 7 and 6
                            // take the barcode-and-poll path; any other type shares a link, e.g.
                            // detail id 42 becomes pid=42.
                            if (paymentView.getpaymentMethodType() == 7
                                    || paymentView.getpaymentMethodType() == 6)
                            {
                                handleBackInfo(result);
                            }else {
                                // 分享
                                toShare(result.getData().getPaymentdetailId() + "");
                            }
                        } catch (Exception e)
                        {
                            ErrorHandler.handleError(getActivity(), e);
                        }
                    }

                    @Override
                    public void onFailure(String status)
                    {
                        try
                        {
                            throw new ServerFailedException("201", status);
                        } catch (Exception e)
                        {
                            ErrorHandler.handleError(getActivity(), e);
                        }
                    }
                }, PayBackInfo.class);

        String url = "/newtrade/managed-amounts";
        httpTaskCore.sendRequest(getActivity(), "http://app.vendor.example", url,
                ApiParams.getContractCreateParams(paymentDesc, type, remark,
                        uid, orderId, tradeMoney, contractType, newUid),
                TaskType.POST, TaskCacheType.UN_READ_CACHE);
    }

    private boolean paybackFlag = false; // 返回标识
    /**
     * Shared by the status callbacks and by the popup and destroy paths; a poll reply reschedules
     * only while this is true.
     */
    private boolean polling = false;
    /**
     * Bound to the looper of the thread that constructs the fragment; message 0 sends one status
     * request, and that request's reply schedules the next one.
     */
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
            case 0:
                // 检查是否支付成功
                getPayStatusRequest(UserSession.getInstance(getActivity())
                        .getUserId(), paymentDetailId);
                break;
            }
        }
    };

    /**
     * 判断是否支付成功
     * 
     * @param userId
     *            用户标识
     * @param paymentId
     *            支付编号
     */
    private void getPayStatusRequest(String userId, int paymentId)
    {
        HttpTaskCore<PaymentStatusBackInfo> httpTaskCore = new HttpTaskCore<PaymentStatusBackInfo>(
                new HttpHandlerCoreListener<PaymentStatusBackInfo>()
                {
                    @Override
                    public void onSuccess(PaymentStatusBackInfo result)
                    {
                        try
                        {
                            // Status 1 means paid: the pending poll is removed, and the result
                            // dialog is built with the current activity and shown; its confirm
                            // button calls onViewStep.
                            if (result.getData().getPayStatus() == 1)
                            { // 付款成功

                                handler.removeMessages(0);
                                paymentBarcodePopupWindow.dismiss();

                                buildResultDialog();
                                noContentMessageDialog.show();
                            } else if (polling)
                            {
                                // 继续请求查询
                                handler.removeMessages(0);
                                // Any other status, e.g. 0, schedules the next check 3000 ms
                                // later, but only while polling; removing first prevents two
                                // checks from being pending.
                                handler.sendEmptyMessageDelayed(0, delayMills);
                            }
                        } catch (Exception e)
                        {
                            ErrorHandler.handleError(getActivity(), e);
                        }
                    }

                    @Override
                    public void onFailure(String status)
                    {
                        // Network or server failures do not stop polling: they retry after the
                        // same delay and are not reported to the user.
                        try
                        {
                            // 继续请求查询
                            if (polling)
                            {
                                handler.removeMessages(0);
                                handler.sendEmptyMessageDelayed(0, delayMills);
                            }
                        } catch (Exception e)
                        {
                        }
                    }
                }, PaymentStatusBackInfo.class);
        // The loading indicator is hidden for these repeated background checks.
        httpTaskCore.setLoadingType(LoadingType.UNSHOW);
        String url = "/newtrade/check-is-pay-ok";
        httpTaskCore.sendRequest(getActivity(), "http://app.vendor.example", url,
                ApiParams.getPaymentDetailParams(userId, paymentId + ""),
                TaskType.GET, TaskCacheType.UN_READ_CACHE);
    }

    /**
     * 取消合同
     */
    private void doRequestCancel(String userId, String orderId, String contractId)
    {

        // On success the activity is notified through callback(); the reply body itself is not
        // read.
        HttpTaskCore<IllegalArgumentBean> httpTaskCore = new HttpTaskCore<IllegalArgumentBean>(
                new HttpHandlerCoreListener<IllegalArgumentBean>()
                {
                    @Override
                    public void onSuccess(IllegalArgumentBean result)
                    {
                        callback();
                    }

                    @Override
                    public void onFailure(String status)
                    {
                        try
                        {
                            throw new ServerFailedException("201", status);
                        } catch (Exception e)
                        {
                            ErrorHandler.handleError(getActivity(), e);
                        }
                    }
                }, IllegalArgumentBean.class);

        String url = "/trade/cancel-contract";
        httpTaskCore.sendRequest(getActivity(), "http://app.vendor.example", url,
                ApiParams.getOrderContractParams(userId, orderId, contractId),
                TaskType.POST, TaskCacheType.UN_READ_CACHE);
    }

    /**
     * 回调事件
     */
    private void callback()
    {
        // Only an activity implementing OnContractDataListener is notified, with an empty bundle
        // and step 0; otherwise the cancel finishes without any further action.
        if (getActivity() instanceof OnContractDataListener)
        {
            Bundle bundle = new Bundle();

            OnContractDataListener dataListener = (OnContractDataListener) getActivity();
            dataListener.callback(bundle, 0);
        }
    }

    /**
     * 看下一步回调事件
     */
    private void onViewStep()
    {
        // Asks the host activity to move to step 1; reached both from the paid-result dialog and
        // from the pay broadcast.
        if (getActivity() instanceof OnStepViewListener)
        {
            OnStepViewListener dataListener = (OnStepViewListener) getActivity();
            dataListener.onStepView(1);
        }
    }

    // ----------------------广播注册事件----------------------
    private MyBroadcastReceiver myReceiver = null;

    /**
     * 注册广播
     */
    private void regiestBroadcastReceiver()
    {
        // A new receiver is created on each resume, and the following onPause unregisters that
        // same instance, so the two calls must stay paired.
        myReceiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("receiverPayMessage");
        getActivity().registerReceiver(myReceiver, filter);
    }

    /**
     * 注销广播
     */
    private void unRegiestBroadcastReceiver()
    {
        getActivity().unregisterReceiver(myReceiver);
    }

    /**
     * Any receiverPayMessage broadcast, whatever its extras, advances to the next step.
     */
    class MyBroadcastReceiver extends BroadcastReceiver
    {
        public MyBroadcastReceiver()
        {
        }

        @Override
        public void onReceive(Context context, Intent intent)
        {
            onViewStep();
        }

    }

    /** 查询支付状态的间隔(毫秒) */
    private final long delayMills = 3 * 1000;

    /**
     * Created in initView; its selected method type is read on submit, when the payment reply
     * arrives and when the barcode is shown.
     */
    private PaymentBilateralView paymentView = null;

    public ShopperInfoBean.ShopperInfoDetailBean getShopperInfo()
    {
        return shopperInfo;
    }

    public void setShopperInfo(ShopperInfoBean.ShopperInfoDetailBean shopperInfo)
    {
        this.shopperInfo = shopperInfo;
    }

    /**
     * Only onChanged acts. Type 0 gives the confirm button the submit label and type 1 the share
     * label. Any other type reapplies the previous label, which is null before the first 0 or 1.
     */
    private PaymentBilateralView.ViewClickListenter listener = new PaymentBilateralView.ViewClickListenter()
    {

        @Override
        public void zhifubaoClick()
        {
        }

        @Override
        public void weixinClick()
        {
        }

        @Override
        public void onChanged(int type)
        {
            switch (type)
            {
            case 0:
                btnDesText = "提交";
                break;
            case 1:
                btnDesText = "发给新人";
                break;
            }
            btnConfirm.setText(btnDesText);
        }
    };
    private String btnDesText = null;
}
