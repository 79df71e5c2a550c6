/*
 * Collects a payment amount, note and payment method, checks them, and uploads them as a multipart
 * request with an optional transfer screenshot picked from the gallery or taken with the camera.
 * For method types 6 and 7 the reply opens a barcode popup. The code then polls the server for
 * payment status every three seconds while `polling` is true, and a local broadcast can trigger an
 * immediate check. Once a payment is accepted or confirmed, `callBack` tells the host activity
 * named in the arguments to show step 1. `paybackFlag` makes sure that happens once per payment.
 * The state shared between the handler, the receiver and the network callbacks is
 * `paymentDetailId`, `polling` and `paybackFlag`.
 */
package com.easy.wed2b.activity.plods.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.PayBackInfo;
import com.easy.wed2b.activity.bean.PaymentStatusBackInfo;
import com.easy.wed2b.activity.itf.OnStepViewListener;
import com.easy.wed2b.activity.plods.EscrowDepositActivity;
import com.easy.wed2b.activity.plods.ProfessionalMoneyActivity;
import com.easy.wed2b.activity.plods.SupplementMoneyActivity;
import com.easy.wed2b.activity.view.PaymentBarcodePopupWindow;
import com.easy.wed2b.activity.view.Payment_MethodView;
import com.easy.wed2b.activity.view.PicPopupWindow;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.framework.net.HttpHandlerCoreListener;
import com.framework.net.HttpTaskCore;
import com.framework.net.LoadingType;
import com.framework.net.TaskCacheType;
import com.framework.net.TaskType;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

import unnamed.ApiParams;
import unnamed.ActivityStack;
import unnamed.ErrorHandler;
import unnamed.ImagePathResolver;
import unnamed.LogUtil;
import unnamed.StoragePaths;
import unnamed.UserSession;

public class PaymentOneFragment extends Fragment implements View.OnClickListener {
    private static final String LOGTAG = LogUtil.getTag(PaymentOneFragment.class);

    /**
     * The view is cached, so `onCreateView` inflates the layout and registers the receiver only on
     * its first call for this fragment instance.
     */
    private View mView = null;

    private EditText payment_et;

    private EditText payment_note_et;

    private int contractId;

    private int type;

    private PicPopupWindow picPopupWindow;

    private PaymentBarcodePopupWindow paymentBarcodePopupWindow;

    /**
     * Set by `shoot` and read back in `onActivityResult` to rebuild the photo path, so it stays
     * empty until a camera capture has started.
     */
    private String IMAGE_FILE_NAME = "";

    /**
     * These request codes let `onActivityResult` tell a gallery pick from a camera result.
     */
    private final int REQUESTCODE_PICK = 1000;
    private final int REQUESTCODE_TAKE = 1001;

    private String payment_money;

    private String payment_note;

    private String orderId;

    private LinearLayout payment_method_lin;

    private Payment_MethodView payment_MethodView;

    private MyReceiver receiver;

    private String fromPage = "";

    /**
     * Delay between status polls, in milliseconds: 3000 ms is 3 seconds.
     */
    private final long delayMills = 3000;

    /**
     * A value of -1 means no barcode payment has started yet, and the receiver ignores broadcasts
     * while it is -1. `handleBackInfo` replaces it with the id from the server reply.
     */
    private int paymentDetailId = -1;

    /**
     * Guards `callBack` so the host activity is told at most once per payment. `handleBackInfo`
     * resets it to false when a new barcode payment begins.
     */
    private boolean paybackFlag = false;
    /**
     * True while the barcode popup is waiting for payment. Cancel, dismiss and `onDestroy` clear
     * it, and status replies schedule another poll only while it is true.
     */
    private boolean polling = false;


    public PaymentOneFragment() {
        // The instance is kept across configuration changes, so the cached view, the handler and
        // the payment state fields survive them.
        setRetainInstance(true);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment needs its arguments set before creation. `contractId` and `type` become 0
        // if absent, and `fromActivity` should be present because `callBack` calls `equals` on it.
        Bundle arguments = this.getArguments();
        this.fromPage = arguments.getString("fromActivity");
        this.orderId = arguments.getString("orderId");
        this.contractId = arguments.getInt("contractId");
        this.type = arguments.getInt("type");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_payment_one, container, false);
            receiver = new MyReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("receiverPayMessage");
            // From API 33 the receiver is registered as not exported, so only broadcasts from this
            // app's own package reach it.
            if (Build.VERSION.SDK_INT >= 33) {
                // The receiver is registered on the application context, so `onDestroy` must
                // unregister it from that same context.
                getActivity().getApplicationContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                getActivity().getApplicationContext().registerReceiver(receiver, filter);
            }
            // The method view must exist before `initView`, which adds its view to the layout.
            payment_MethodView = new Payment_MethodView(getActivity());
            payment_MethodView.setViewClickLitenter(viewClickListenter);
            initView(mView);
        }
        return mView;
    }


    /**
     * 选择图片点击照相
     */
    public void shoot() {
        // 判断是否挂载了SD卡
        String storageState = Environment.getExternalStorageState();
        // If external storage is not mounted, nothing happens and no camera is opened.
        if (storageState.equals(Environment.MEDIA_MOUNTED)) {
            // A millisecond timestamp gives each photo its own file name.
            IMAGE_FILE_NAME = System.currentTimeMillis() + ".jpg";
            File savedir = new File(StoragePaths.getBasePath() + "pictures/");
            if (!savedir.exists()) {
                savedir.mkdirs();
            }
            File file = new File(savedir, IMAGE_FILE_NAME);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes the image to this file. For that reason `onActivityResult`
            // rebuilds the same path from `IMAGE_FILE_NAME` instead of reading it from the result
            // intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            startActivityForResult(intent, REQUESTCODE_TAKE);
        }
    }


    private void initView(View view) {
        view.findViewById(R.id.fragment_payment_commit).setOnClickListener(this);
        payment_et = (EditText) view.findViewById(R.id.fragment_payment_money_et);
        payment_note_et = (EditText) view.findViewById(R.id.fragment_payment_note_et);
        payment_method_lin = (LinearLayout) view.findViewById(R.id.payment_method_lin);

        // The container is cleared first so the method view is never added twice.
        payment_method_lin.removeAllViews();
        payment_method_lin.addView(payment_MethodView.getView());

        picPopupWindow = new PicPopupWindow(getActivity(), new PicPopupWindow.OnPopViewListener() {

            @Override
            public void onShootClick() {
                shoot();
            }


            @Override
            public void onPhotoClick() {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                startActivityForResult(intent, REQUESTCODE_PICK);
            }


            @Override
            public void onCancelClick() {

            }
        });

        paymentBarcodePopupWindow = new PaymentBarcodePopupWindow(getActivity(), new PaymentBarcodePopupWindow.OnBarCodePopViewListener() {
            @Override
            public void onCancelClick() {
                // Removing the pending message stops the next poll. A request already in flight
                // will not reschedule because `polling` is now false.
                polling = false;
                handler.removeMessages(0);
            }


            @Override
            public void onDismiss() {
                polling = false;
                handler.removeMessages(0);
            }
        });
    }


    /**
     * The two transfer options open the photo chooser to attach a screenshot. The other two do
     * nothing here, since the barcode flow starts only on commit.
     */
    Payment_MethodView.ViewClickListenter viewClickListenter = new Payment_MethodView.ViewClickListenter() {
        @Override
        public void zhifubaoZhuanClick() {
            picPopupWindow.show(mView);
        }


        @Override
        public void zhifubaoClick() {

        }


        @Override
        public void weixinZhuanClick() {
            picPopupWindow.show(mView);
        }


        @Override
        public void weixinClick() {

        }
    };

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 0 is the only one used, and it triggers one status check. It is skipped when
            // the fragment is no longer attached to an activity.
            switch (msg.what) {
                case 0:
                    if (getActivity() == null) {
                        break;
                    }
                    // The check reads `paymentDetailId` at the moment the message runs, so it
                    // always uses the latest barcode payment.
                    getPayStatusRequest(UserSession.getInstance(getActivity()).getUserId(), paymentDetailId);
                    break;
            }
        }
    };


    private void doRequest(String userId,
                           String type,
                           String contractId,
                           String money,
                           String methodType,
                           String note,
                           String orderId) {
        HttpTaskCore core = new HttpTaskCore<>(new HttpHandlerCoreListener<PayBackInfo>() {
            @Override
            public void onSuccess(PayBackInfo payBackInfo) {
                handlePayBackInfo(payBackInfo);
            }


            public void handlePayBackInfo(PayBackInfo payBackInfo) {
                try {
                    // Types 7 and 6 go to the barcode and polling path. For any other type the
                    // submission itself counts as done: the host is notified once, and the server
                    // message is shown.
                    if (payment_MethodView.getpaymentMethodType() == 7 || payment_MethodView.getpaymentMethodType() == 6) {
                        handleBackInfo(payBackInfo);
                    } else {
                        if (!paybackFlag) {
                            callBack();
                            paybackFlag = true;
                        }
                        // This exception is thrown on purpose and caught just below, so the server
                        // message reaches the user through `ErrorHandler.handleError`.
                        throw new ServerFailedException("200", payBackInfo.getMessage());
                    }
                } catch (Exception e) {
                    ErrorHandler.handleError(getActivity(), e);
                }
            }


            @Override
            public void onFailure(String error) {
                try {
                    String message = error;
                    // A failed request uses the same throw-and-catch route, which puts its error
                    // text through `ErrorHandler.handleError`.
                    throw new ServerFailedException("201", message);
                } catch (Exception e) {
                    ErrorHandler.handleError(getActivity(), e);
                }
            }
        }, PayBackInfo.class);

        // The empty string and the "0" are fixed arguments passed exactly as written.
        Map<String, String> mParams = ApiParams.getContractPayParams(userId, type, contractId, "", money, "0", methodType, note, orderId);
        RequestParams params = new RequestParams(mParams);
        // The image is attached only when a path is set and the file exists. Otherwise the request
        // is sent without `paymentImage`.
        if (payment_MethodView.getFilePath() != null && !payment_MethodView.getFilePath().equals("")) {
            File file = new File(payment_MethodView.getFilePath());
            if (file.exists()) {
                try {
                    params.put("paymentImage", file, "image/jpeg", file.getName());
                } catch (FileNotFoundException e) {
                    ErrorHandler.handleError(getActivity(), e);
                }
            }
        }
        // 300 * 1000 = 300000 ms, which is five minutes, for both the connect timeout and the read
        // timeout, so large screenshot uploads have time to finish.
        core.setDefaultConnectTimeout(300 * 1000);
        core.setDefaultTimeOut(300 * 1000);
        core.sendRequestFile(getActivity(), "http://app.payment-service.example", "/trade/managed-amount", params, TaskType.FILE, TaskCacheType.UN_READ_CACHE);
    }


    public void handleBackInfo(PayBackInfo payBackInfo) {
        // If the reply or its data is null, no popup is shown and polling never starts.
        if (payBackInfo != null && payBackInfo.getData() != null) {
            // Resetting the flag lets confirmation of this new payment notify the host again.
            paybackFlag = false;
            paymentBarcodePopupWindow.loadBarcode(payBackInfo.getData().getPayurl());
            paymentBarcodePopupWindow.setPaymentType(payment_MethodView.getpaymentMethodType());
            paymentBarcodePopupWindow.show(mView);

            paymentDetailId = payBackInfo.getData().getPaymentdetailId();

            polling = true;
            // Removing any queued message before posting keeps at most one poll pending, even
            // after repeated commits.
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, delayMills);
        }
    }


    private void getPayStatusRequest(String userId, int paymentDetailId) {
        HttpTaskCore core = new HttpTaskCore<>(new HttpHandlerCoreListener<PaymentStatusBackInfo>() {
            @Override
            public void onSuccess(PaymentStatusBackInfo backInfo) {
                handleStatusInfo(backInfo);
            }


            public void handleStatusInfo(PaymentStatusBackInfo backInfo) {
                try {
                    // A `payStatus` of 1 is treated as paid. If the data is null, the exception is
                    // caught below and no further poll is scheduled.
                    if (backInfo.getData().getPayStatus() == 1) {
                        Log.d("test", "收到付款成功返回");
                        handler.removeMessages(0);
                        paymentBarcodePopupWindow.dismiss();
                        if (!paybackFlag) {
                            callBack();
                            paybackFlag = true;
                        }
                        // Like the submit reply, the server message is shown through the exception
                        // handler, and only after the host has been notified.
                        throw new ServerFailedException("200", backInfo.getMessage());
                    } else if (polling) {
                        handler.removeMessages(0);
                        handler.sendEmptyMessageDelayed(0, delayMills);
                    }
                } catch (Exception e) {
                    ErrorHandler.handleError(getActivity(), e);
                }
            }


            @Override
            public void onFailure(String error) {
                try {
                    // Network failures keep polling at the same interval instead of giving up.
                    if (polling) {
                        handler.removeMessages(0);
                        handler.sendEmptyMessageDelayed(0, delayMills);
                    }
                } catch (Exception e) {
                }
            }
        }, PaymentStatusBackInfo.class);
        // Background polls show no loading indicator.
        core.setLoadingType(LoadingType.UNSHOW);
        core.sendRequest(getActivity(), "http://app.payment-service.example", "/newtrade/check-is-pay-ok", ApiParams.getPaymentDetailParams(userId, paymentDetailId + ""), TaskType.GET, TaskCacheType.UN_READ_CACHE);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_payment_commit:
                // The input is trimmed, so an amount made only of spaces counts as empty.
                payment_money = payment_et.getText().toString().trim();
                payment_note = payment_note_et.getText().toString().trim();
                try {
                    // `isNull` both checks the input and sends the request, and a check that fails
                    // shows its message through `ErrorHandler`.
                    isNull();
                } catch (Exception e) {
                    ErrorHandler.handleError(getActivity(), e);
                }
                break;
        }
    }


    private void isNull() throws Exception {
        if (payment_money == null || payment_money.equals("")) {
            throw new ServerFailedException("201", "请填写付款金额");
        }
        // Any method type outside the range 1 to 7 is rejected.
        if (payment_MethodView.getpaymentMethodType() <= 0 || payment_MethodView.getpaymentMethodType() > 7) {
            throw new ServerFailedException("201", "付款方式异常，请重新选择");
        }
        // Types 2 and 3 must have a screenshot path before they can be submitted.
        if (payment_MethodView.getpaymentMethodType() == 2 || payment_MethodView.getpaymentMethodType() == 3) {
            if (payment_MethodView.getFilePath() == null || payment_MethodView.getFilePath().equals("")) {
                throw new ServerFailedException("201", "请上传转账截图");
            }
        }

        doRequest(UserSession.getInstance(getActivity()).getUserId(), type + "", contractId + "", payment_money, payment_MethodView.getpaymentMethodType() + "", payment_note, orderId);
    }


    /**
     * The host activity is found by the class name that matches `fromPage`, and only that one of
     * the three is given step 1. Nothing happens if it is not in the stack or does not implement
     * `OnStepViewListener`.
     */
    public void callBack() {
        if (fromPage.equals("EscrowDepositActivity")) {
            Activity activity = ActivityStack.getInstance().findActivity(EscrowDepositActivity.class.getName());
            if (activity instanceof OnStepViewListener) {
                ((OnStepViewListener) activity).onStepView(1, null);
            }
        }
        if (fromPage.equals("ProfessionalMoneyActivity")) {
            Activity activity = ActivityStack.getInstance().findActivity(ProfessionalMoneyActivity.class.getName());
            if (activity instanceof OnStepViewListener) {
                ((OnStepViewListener) activity).onStepView(1, null);
            }
        }
        if (fromPage.equals("SupplementMoneyActivity")) {
            Activity activity = ActivityStack.getInstance().findActivity(SupplementMoneyActivity.class.getName());
            if (activity instanceof OnStepViewListener) {
                ((OnStepViewListener) activity).onStepView(1, null);
            }
        }
    }

    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("receiverPayMessage".equals(intent.getAction())) {
                // A broadcast only matters after a barcode payment has started and before it is
                // confirmed. It posts message 0 at once instead of waiting the three-second delay.
                if (!paybackFlag && paymentDetailId != -1) {
                    // 收到付款通知后立即向服务器确认付款状态
                    handler.removeMessages(0);
                    handler.sendEmptyMessage(0);
                }
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        String path = "";

        if (requestCode == REQUESTCODE_PICK && resultCode == Activity.RESULT_OK) {
            // A gallery pick turns the returned content Uri into a file path.
            path = ImagePathResolver.getPath(getActivity(), data.getData());
        }

        // Any camera result except a cancel is accepted, and the path is rebuilt from the stored
        // file name.
        if (requestCode == REQUESTCODE_TAKE && resultCode != Activity.RESULT_CANCELED) {
            try {
                path = Uri.fromFile(new File(StoragePaths.getBasePath() + "pictures/" + IMAGE_FILE_NAME)).getPath();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }

        // A canceled or unresolved pick leaves an empty path, which keeps the file path chosen
        // earlier.
        if (path != null && !path.equals("")) {
            payment_MethodView.setFilePath(path);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Polling is stopped and the pending message dropped so no status request runs after
        // destruction.
        polling = false;
        handler.removeMessages(0);
        // The receiver is null only if `onCreateView` never ran.
        if (receiver != null) {
            getActivity().getApplicationContext().unregisterReceiver(receiver);
        }
    }

}
