/*
 * Collects a payment note and a payment method, optionally with a transfer screenshot from the
 * camera or gallery, and posts the payment as a multipart request. When the method type is 6 or 7,
 * the reply carries a pay URL. That URL is shown in a barcode popup, and a Handler then polls a
 * status endpoint every three seconds while polling is true. Other types count as paid as soon as
 * the reply arrives. An immediate reply, a status poll showing the payment paid, or a
 * "receiverPayMessage" broadcast all lead to callBack, and paybackFlag keeps that to one call per
 * barcode session. Arguments must be set before onCreate, and the receiver registered in
 * onCreateView is unregistered in onDestroy.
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
import android.widget.TextView;
import android.widget.Toast;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.PayBackInfo;
import com.easy.wed2b.activity.bean.PaymentStatusBackInfo;
import com.easy.wed2b.activity.itf.OnStepViewListener;
import com.easy.wed2b.activity.plods.ProfessionalMoneyActivity;
import com.easy.wed2b.activity.plods.SiteLayoutMoneyActivity;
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
import unnamed.DisplayOptions;
import unnamed.ErrorHandler;
import unnamed.ImageOptionsFactory;
import unnamed.ImagePathResolver;
import unnamed.LogTagUtil;
import unnamed.StoragePaths;
import unnamed.UserSession;

/**
 * 合同付款界面
 */
public class PaymentTwoFragment extends Fragment implements View.OnClickListener {
    private static final String LOGTAG = LogTagUtil.getTag(PaymentTwoFragment.class);
    private LinearLayout payment_method_lin;// 付款方式总布局
    private EditText payment_note_et;// 付款说明
    private PicPopupWindow picPopupWindow;// 选择图片窗体

    private TextView payment_money_xutuoguan;// 付款金额
    private Payment_MethodView payment_MethodView;

    /**
     * Cached root view; because the instance is retained, onCreateView inflates it and registers
     * the receiver only the first time.
     */
    private View mView = null;
    /**
     * Set by shoot and read back in onActivityResult to rebuild the path of the photo the camera
     * wrote.
     */
    private String IMAGE_FILE_NAME = "";
    /**
     * Request codes that tell gallery results apart from camera results in onActivityResult.
     */
    private final int REQUESTCODE_PICK = 1000;
    private final int REQUESTCODE_TAKE = 1001;
    private String payment_money;// 付款金额
    private String payment_note;// 付款说明
    private String payment_type;// 付款类型
    /**
     * Compared in callBack against three activity names to pick which screen to advance.
     */
    private String fromPage = "";
    private PaymentBarcodePopupWindow paymentBarcodePopupWindow;
    private DisplayOptions options;
    private TextView payment_formula_tv;// 计算方式
    private String formula;// 计算方式

    /**
     * These ints become strings in isNull before being sent; type is sent as the contract type.
     */
    private int contractId;
    private int extId;
    private String orderId;
    private int type;

    public PaymentTwoFragment() {
        // Retaining the instance keeps fields such as polling, paymentDetailId and mView across
        // activity recreation.
        setRetainInstance(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        options = ImageOptionsFactory.createOptions(0, 0, 0);

        // Arguments must be present; a missing string key yields null and a missing int key yields
        // 0.
        Bundle bundle = getArguments();
        fromPage = bundle.getString("fromActivity");
        payment_money = bundle.getString("paymentMoney");
        contractId = bundle.getInt("contractId");
        formula = bundle.getString("formula");
        orderId = bundle.getString("orderId");
        extId = bundle.getInt("extId");
        type = bundle.getInt("type");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_payment_two, container, false);
            receiver = new MyReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("receiverPayMessage");
            // The overload taking RECEIVER_NOT_EXPORTED exists from API 33. Registering on the
            // application context lets the receiver outlive the activity, which is why onDestroy
            // must unregister it.
            if (Build.VERSION.SDK_INT >= 33) {
                getActivity().getApplicationContext().registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                getActivity().getApplicationContext().registerReceiver(receiver, intentFilter);
            }
            // Created before initView, because initView adds this view's layout into
            // payment_method_lin.
            payment_MethodView = new Payment_MethodView(getActivity());
            payment_MethodView.setViewClickLitenter(viewClickListenter);
            initView(mView);
        }
        return mView;
    }

    /**
     * The two ...ZhuanClick callbacks open the image picker so a transfer screenshot can be
     * attached; the other two do nothing here.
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

    /**
     * 打开相机
     */
    public void shoot() {
        // Without mounted external storage the camera is not started and the user gets no message.
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {// 判断是否有SD卡
            // A fresh millisecond-based name per shot avoids overwriting earlier photos in the
            // same folder.
            IMAGE_FILE_NAME = System.currentTimeMillis() + ".jpg";
            File filePath = new File(StoragePaths.getBasePath() + "pictures/");
            if (!filePath.exists()) {
                filePath.mkdirs();
            }

            File tempFile = new File(filePath, IMAGE_FILE_NAME);
            // The camera writes the full image to tempFile; onActivityResult rebuilds this same
            // path from IMAGE_FILE_NAME.
            startActivityForResult(
                    new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile)),
                    REQUESTCODE_TAKE);
        }
    }

    private void initView(View mView) {
        mView.findViewById(R.id.fragment_payment_commit).setOnClickListener(this);
        payment_note_et = (EditText) mView.findViewById(R.id.fragment_payment_note_et);
        payment_money_xutuoguan = (TextView) mView.findViewById(R.id.text_fragment_contract_want_hosting_money_tv);
        payment_formula_tv = (TextView) mView.findViewById(R.id.text_fragment_contract_want_hosting_formula_tv);
        payment_method_lin = (LinearLayout) mView.findViewById(R.id.payment_method_lin);
        // Clearing first ensures the method view is the only child.
        payment_method_lin.removeAllViews();
        payment_method_lin.addView(payment_MethodView.getView());

        // 实例化选择图片窗体
        picPopupWindow = new PicPopupWindow(getActivity(), new PicPopupWindow.OnPopViewListener() {

            @Override
            public void onShootClick() {
                shoot();
            }

            @Override
            public void onPhotoClick() {
                // 从相册取图
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                startActivityForResult(intent, REQUESTCODE_PICK);
            }

            @Override
            public void onCancelClick() {

            }
        });

        // Both cancel and dismiss clear polling and drop the pending message, so a status reply
        // arriving afterwards will not schedule another poll.
        paymentBarcodePopupWindow = new PaymentBarcodePopupWindow(getActivity(), new PaymentBarcodePopupWindow.OnBarCodePopViewListener() {
            @Override
            public void onCancelClick() {
                polling = false;
                handler.removeMessages(0);
            }

            @Override
            public void onDismiss() {
                polling = false;
                handler.removeMessages(0);
            }
        });

        payment_money_xutuoguan.setText("￥" + payment_money);
        payment_formula_tv.setText(formula);
        // INVISIBLE hides an empty formula but keeps its space in the layout.
        if (formula == null || "".equals(formula)) {
            payment_formula_tv.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Sends the payment, with the screenshot file if one was chosen; the reply goes to
     * onPayBackResult.
     */
    private void doRequest(String userId, String contractType, String contractId, String extId, String tem_remain_money, String tem_payment_method, String payment_note, String orderId) {
        HttpTaskCore<PayBackInfo> httpTaskCore = new HttpTaskCore<PayBackInfo>(
                new HttpHandlerCoreListener<PayBackInfo>() {

                    @Override
                    public void onSuccess(PayBackInfo obj) {
                        onPayBackResult(obj);
                    }

                    @Override
                    public void onFailure(String errorString) {
                        try {
                            // The failure text is wrapped as a code "201" exception so
                            // ErrorHandler shows it the same way as validation errors.
                            throw new ServerFailedException("201", errorString);
                        } catch (Exception e) {
                            ErrorHandler.handleError(getActivity(), e);
                        }
                    }
                }, PayBackInfo.class);

        // The sixth argument is always the fixed string "0".
        Map<String, String> params = ApiParams.getContractPayParams(userId, contractType,
                contractId, extId, tem_remain_money, "0", tem_payment_method, payment_note, orderId);

        RequestParams rs = new RequestParams(params);
        // The image is attached only when the path is non-empty and the file exists. If attaching
        // throws, the error is reported but the request still goes out without the image.
        if (payment_MethodView.getFilePath() != null && !payment_MethodView.getFilePath().equals("")) {
            final File file = new File(payment_MethodView.getFilePath());
            if (file.exists()) {
                try {
                    rs.put("paymentImage", file, "image/jpeg", file.getName());
                } catch (FileNotFoundException e) {
                    ErrorHandler.handleError(getActivity(), e);
                }
            }
        }
        // 300 * 1000 = 300000 ms, five minutes, for both connect and read on this upload.
        httpTaskCore.setDefaultConnectTimeout(300 * 1000);
        httpTaskCore.setDefaultTimeOut(300 * 1000);
        httpTaskCore.sendRequestFile(getActivity(), "http://app.api.example",
                "/trade/managed-amount", rs, TaskType.FILE, TaskCacheType.UN_READ_CACHE);
    }


    /**
     * Polling interval in milliseconds, used by every reschedule of message 0.
     */
    private final long delayMills = 3000;

    public void onPayBackResult(PayBackInfo result) {

        try {

            // Types 6 and 7 start the barcode and polling flow. Any other type is treated as paid
            // at once: callBack runs if it has not yet, then a code "200" exception carries the
            // server message to ErrorHandler for display.
            if (payment_MethodView.getpaymentMethodType() == 7 || payment_MethodView.getpaymentMethodType() == 6) {
                handleBackInfo(result);
            } else {
                if (!paybackFlag) {
                    callBack();
                    paybackFlag = true;
                }
                throw new ServerFailedException("200", result.getMessage());
            }
        } catch (Exception e) {
            ErrorHandler.handleError(getActivity(), e);
        }
    }

    public void handleBackInfo(PayBackInfo info) {
        // With no data, no barcode is shown and polling does not start.
        if (info != null && info.getData() != null) {
            // Resetting the flag lets this new barcode session run callBack once more when it
            // completes.
            paybackFlag = false;
            paymentBarcodePopupWindow.loadBarcode(info.getData().getPayurl());
            paymentBarcodePopupWindow.setPaymentType(payment_MethodView.getpaymentMethodType());
            paymentBarcodePopupWindow.show(mView);
            paymentDetailId = info.getData().getPaymentdetailId();
            polling = true;
            // Removing first keeps at most one poll pending, even if a barcode was already being
            // polled.
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, delayMills);// 每3秒刷新一次
        }
    }

    /**
     * Id returned with the barcode and sent on every status poll; -1 until then.
     */
    private int paymentDetailId = -1;
    /**
     * True once callBack has run for the current session. The poll path, the immediate path and
     * the broadcast all check it, so the activity is advanced only once.
     */
    private boolean paybackFlag = false;
    private boolean polling = false;
    private MyReceiver receiver;


    /**
     * Message 0 sends one status request. The next poll is scheduled only from that request's
     * reply, so the chain stops when polling is cleared or a reply is not rescheduled.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 0:
                    // With the fragment detached, no request is sent and nothing is rescheduled,
                    // which ends the polling chain.
                    if (getActivity() == null) {
                        break;
                    }
                    getPayStatusRequest(UserSession.getInstance(getActivity()).getUserId(), paymentDetailId);

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * A failed request reschedules only while polling is true; replies go to onPayStatusResult.
     */
    private void getPayStatusRequest(String user_id, int paymentDetailId) {
        HttpTaskCore<PaymentStatusBackInfo> httpTaskCore = new HttpTaskCore<PaymentStatusBackInfo>(
                new HttpHandlerCoreListener<PaymentStatusBackInfo>() {

                    @Override
                    public void onSuccess(PaymentStatusBackInfo result) {
                        onPayStatusResult(result);
                    }

                    @Override
                    public void onFailure(String errorString) {
                        try {

                            if (polling) {
                                handler.removeMessages(0);
                                handler.sendEmptyMessageDelayed(0, delayMills);// 每3秒刷新一次
                            }
                        } catch (Exception e) {

                        }
                    }
                }, PaymentStatusBackInfo.class);
        // Background polls run without a loading indicator so the barcode popup is not covered
        // every three seconds.
        httpTaskCore.setLoadingType(LoadingType.UNSHOW);
        httpTaskCore.sendRequest(getActivity(), "http://app.api.example",
                "/newtrade/check-is-pay-ok", ApiParams.getPaymentDetailParams(user_id, "" + paymentDetailId),
                TaskType.GET, TaskCacheType.UN_READ_CACHE);
    }

    public void onPayStatusResult(PaymentStatusBackInfo result) {

        try {
            // A payStatus of 1 ends polling and closes the popup. A reply with null data throws
            // inside the try, gets reported, and schedules no further poll.
            if (result.getData().getPayStatus() == 1) {
                Log.d("test", "收到付款成功返回");
                handler.removeMessages(0);
                paymentBarcodePopupWindow.dismiss();
                if (!paybackFlag) {
                    callBack();
                    paybackFlag = true;
                }

                // The code "200" exception is how the success message reaches ErrorHandler for
                // display.
                throw new ServerFailedException("200", result.getMessage());
            } else if (polling) {
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0, delayMills);// 每3秒刷新一次
            }
        } catch (Exception e) {
            ErrorHandler.handleError(getActivity(), e);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_payment_commit:
                // The note is trimmed before validation and sending.
                payment_note = payment_note_et.getText().toString().trim();
                try {
                    isNull();
                } catch (Exception e) {
                    ErrorHandler.handleError(getActivity(), e);
                }
                break;

            default:
                break;
        }

    }

    /**
     * 检查数据是否为空
     *
     * @throws Exception
     */
    private void isNull() throws Exception {
        // Checks run in order and the first failure is thrown. For example, type 3 with no
        // screenshot passes the money and range checks (1 to 7), then fails with the screenshot
        // message. Only when every check passes is doRequest called.
        if (payment_money == null || payment_money.equals("")) {
            throw new ServerFailedException("201", "托管金额不能为空，请重新获取");
        } else if (payment_MethodView.getpaymentMethodType() <= 0 || payment_MethodView.getpaymentMethodType() > 7) {
            throw new ServerFailedException("201", "付款方式异常，请重新选择");
        } else if ((payment_MethodView.getpaymentMethodType() == 2 || payment_MethodView.getpaymentMethodType() == 3) && (payment_MethodView.getFilePath() == null || payment_MethodView.getFilePath().equals(""))) {
            throw new ServerFailedException("201", "请上传转账截图");
        } else {
            doRequest(UserSession.getInstance(getActivity()).getUserId(), type + "", contractId + "", extId + "", payment_money,
                    payment_MethodView.getpaymentMethodType() + "",
                    payment_note, orderId);

        }
    }

    /**
     * 操作成功回调
     */
    public synchronized void callBack() {
        // Each check is independent, and at most one name can match. The matching activity is
        // looked up in the stack and, if it implements OnStepViewListener, is told to show step 2.
        if (fromPage.equals("SiteLayoutMoneyActivity")) {
            Activity activity = ActivityStack.getInstance().findActivity(
                    SiteLayoutMoneyActivity.class.getName());
            if (activity instanceof OnStepViewListener) {
                ((OnStepViewListener) activity).onStepView(2, null);
            }

        }

        if (fromPage.equals("ProfessionalMoneyActivity")) {
            Activity activity = ActivityStack.getInstance().findActivity(
                    ProfessionalMoneyActivity.class.getName());
            if (activity instanceof OnStepViewListener) {
                ((OnStepViewListener) activity).onStepView(2, null);
            }

        }

        if (fromPage.equals("SupplementMoneyActivity")) {
            Activity activity = ActivityStack.getInstance().findActivity(
                    SupplementMoneyActivity.class.getName());
            if (activity instanceof OnStepViewListener) {
                ((OnStepViewListener) activity).onStepView(2, null);
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        String filePath = "";
        if (requestCode == REQUESTCODE_PICK && resultCode == Activity.RESULT_OK) {
            // The gallery result is accepted only on RESULT_OK, and its content URI is turned into
            // a file path.
            filePath = ImagePathResolver.resolvePath(getActivity(), intent.getData());
        }
        // Any camera result other than RESULT_CANCELED is taken as a photo at the path shoot
        // chose.
        if (requestCode == REQUESTCODE_TAKE && resultCode != Activity.RESULT_CANCELED) {
            try {
                filePath = Uri.fromFile(new File(StoragePaths.getBasePath() + "pictures/" + IMAGE_FILE_NAME)).getPath();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }


        // An empty path leaves the earlier screenshot in place, so cancelling a new pick does not
        // remove the old one.
        if (filePath != null && !filePath.equals("")) {
            payment_MethodView.setFilePath(filePath);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the poll chain before the receiver is removed, so no queued message fires after
        // destruction.
        polling = false;
        handler.removeMessages(0);
        if (receiver != null) {
            getActivity().getApplicationContext().unregisterReceiver(receiver);
        }
    }

    /**
     * Marks the payment as done when a "receiverPayMessage" broadcast arrives. Checking
     * paybackFlag first keeps it from calling callBack again if a status poll has already
     * succeeded.
     */
    class MyReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("receiverPayMessage")) {
                if (!paybackFlag) {
                    Toast.makeText(getActivity(), "收到付款成功通知", Toast.LENGTH_SHORT).show();
                    Log.d("test", "收到付款成功通知");
                    handler.removeMessages(0);
                    paymentBarcodePopupWindow.dismiss();
                    callBack();
                    paybackFlag = true;
                }


            }
        }
    }

}
