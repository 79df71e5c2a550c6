/*
 * Records a manual payment for one contract (type, amount, note, payment method and an optional
 * transfer screenshot) and uploads it as a multipart request. The contract id, type and uid come
 * from the launching intent in initData and go with every upload. For methods 6 and 7 the reply
 * opens a barcode popup, and a Handler polls the pay-status endpoint every delayMills until it
 * reports status 1, the popup is cancelled or dismissed, or the activity is destroyed. For other
 * methods a confirmation dialog opens at once, and a "receiverPayMessage" broadcast can also end
 * the wait. Confirming the dialog asks the order detail screen to reload and closes this one.
 */
package com.easy.wed2b.activity.plods;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;
import com.easy.wed2b.activity.bean.PayBackInfo;
import com.easy.wed2b.activity.bean.PayDetailStepInfoBean;
import com.easy.wed2b.activity.bean.PaymentStatusBackInfo;
import com.easy.wed2b.activity.itf.OnReloadListener;
import com.easy.wed2b.activity.view.PaymentBarcodePopupWindow;
import com.easy.wed2b.activity.view.Payment_MethodView;
import com.easy.wed2b.activity.view.PicPopupWindow;
import com.easy.wed2b.activity.view.TitleNoContentMessageDialog;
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

import unnamed.ActivityStack;
import unnamed.ApiParams;
import unnamed.ErrorHandler;
import unnamed.ImagePathResolver;
import unnamed.StoragePaths;
import unnamed.UserSession;

public class PaymentActivity extends AbstractBaseActivity {

    private EditText et_payment_type;
    private EditText et_payment_money;
    private EditText payment_note_et;
    private LinearLayout payment_method_lin;

    private String typestring ;
    private String payment_money;
    private String payment_note;

    private Payment_MethodView payment_MethodView;
    private PicPopupWindow picPopupWindow;
    private PaymentBarcodePopupWindow paymentBarcodePopupWindow;
    private TitleNoContentMessageDialog noContentMessageDialog;
    /**
     * shoot() sets this and onActivityResult reads it back to rebuild the camera output path, so
     * both must build the same directory string.
     */
    private String IMAGE_FILE_NAME = "";

    private final int REQUESTCODE_PICK = 1000; // 相册选图标记
    private final int REQUESTCODE_TAKE = 1001; // 相机拍照标记

    private int contractId;
    private String contractType;
    private String newuid;

    private MyReceiver receiver;
    /**
     * Delay in milliseconds between one status poll and the next.
     */
    private final long delayMills = 3000;
    /**
     * Filled from the server reply in handleBackInfo and sent with each status poll; it stays -1
     * until a barcode reply arrives.
     */
    private int paymentDetailId = -1;//支付单的id
    /**
     * Guards against showing the confirmation dialog twice, from handleResult and from the
     * broadcast receiver; handleBackInfo clears it when a new barcode reply arrives.
     */
    private boolean paybackFlag = false;// 是否已收到支付结果
    /**
     * Every rescheduling path checks this, so clearing it stops the loop even when a poll request
     * is already in flight and its reply comes back later.
     */
    private boolean pollingActive = false;// 是否正在查询支付状态

    private TextView btnBack = null;
    private TextView txtTitle = null;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_payment_main);
    }

    @Override
    protected void initView() {
        //注册广播
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("receiverPayMessage");
        // From API 33 the receiver is registered with the not-exported flag, so broadcasts sent by
        // other apps do not reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }

        btnBack = ( TextView ) findViewById( R.id.navigation_btn_back );
        txtTitle = ( TextView ) findViewById( R.id.navigation_txt_title );
        txtTitle.setText( getResources().getString( R.string.text_payment_title) );
        btnBack.setOnClickListener( this );

        et_payment_type = (EditText) findViewById(R.id.activity_payment_type_et);
        et_payment_money = (EditText) findViewById(R.id.activity_payment_money_et);
        payment_note_et = (EditText) findViewById(R.id.activity_payment_note_et);
        payment_method_lin = (LinearLayout) findViewById(R.id.activity_payment_method_lin);

        findViewById(R.id.activity_payment_commit).setOnClickListener(this);



        // initData calls setContractNO on this view, so it has to exist by then; its view replaces
        // whatever the container already held.
        payment_MethodView = new Payment_MethodView(this);
        payment_MethodView.setViewClickLitenter(viewClickListenter);
        payment_method_lin.removeAllViews();
        payment_method_lin.addView(payment_MethodView.getView());

        picPopupWindow = new PicPopupWindow(PaymentActivity.this, new PicPopupWindow.OnPopViewListener() {
            @Override
            public void onShootClick() {
                shoot();
            }

            @Override
            public void onPhotoClick() {
                // 激活系统图库，选择一张图片
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_PICK);
                startActivityForResult(intent, REQUESTCODE_PICK);
            }

            @Override
            public void onCancelClick() {

            }
        });

        paymentBarcodePopupWindow = new PaymentBarcodePopupWindow(PaymentActivity.this, new PaymentBarcodePopupWindow.OnBarCodePopViewListener() {
            @Override
            public void onCancelClick() {
                // Clearing the flag matters as much as removing message 0: a poll already in
                // flight would otherwise post the next one when its reply lands.
                pollingActive = false;
                handler.removeMessages(0);
            }

            @Override
            public void onDismiss() {
                pollingActive = false;
                handler.removeMessages(0);
            }
        });
        noContentMessageDialog = new TitleNoContentMessageDialog(PaymentActivity.this, "提交成功，等待喜途确认", "确定", new TitleNoContentMessageDialog.OnInputMileageChanged() {
            @Override
            public void onConfim() {
                callBack();
            }

            @Override
            public void onCancel() {

            }

        });

    }


    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The "payInfo" parcelable supplies the contract id, type, number and new uid; the type is
        // turned into a String by concatenation.
        PayDetailStepInfoBean infoBean = intent.getParcelableExtra("payInfo");

        Log.d("test", "infoBean=" + infoBean.toString());

        contractId = infoBean.getContractId();
        contractType = infoBean.getContractType() + "";
        newuid = infoBean.getNewUid();

        payment_MethodView.setContractNO(infoBean.getContractNumber());

    }

    @Override
    protected void onUIButtonClick(View view) {
        switch (view.getId()) {
            case R.id.activity_payment_commit:
                // Validation failures come out of isNull as ServerFailedException and go through
                // the same ErrorHandler as network errors.
                try {
                    isNull();
                } catch (Exception e) {
                    ErrorHandler.handleError(this, e);
                }
                break;
            case R.id.navigation_btn_back:
            	finish();
            	break;
        }
    }

    @Override
    protected void dealloc() {

    }

    /**
     * Reads and trims the three inputs, then checks them in order and throws on the first failure
     * with code "201", so the request is sent only when every check passes. The method type must
     * lie in 1..8, and types 2 and 3 also need a screenshot path; for example type 3 with no
     * picture fails with the upload-screenshot message and nothing is sent.
     */
    private void isNull() throws Exception{
        typestring = et_payment_type.getText().toString().trim();
        payment_money = et_payment_money.getText().toString().trim();
        payment_note = payment_note_et.getText().toString().trim();

        if (null == typestring || typestring.equals("")) {
            throw new ServerFailedException("201", "请填写付款类型");
            
        }
        if (null == payment_money || payment_money.equals("")) {
            throw new ServerFailedException("201", "请填写付款金额");
        }
        if(payment_MethodView.getpaymentMethodType() <= 0 || payment_MethodView.getpaymentMethodType() > 8){
            throw new ServerFailedException("201", "付款方式异常，请重新选择");
        }
        if((payment_MethodView.getpaymentMethodType() == 2 ||  payment_MethodView.getpaymentMethodType() == 3) && (null == payment_MethodView.getFilePath() ||
        payment_MethodView.getFilePath().equals("") )){
            throw new ServerFailedException("201", "请上传转账截图");
        }

        doRequest(typestring,payment_MethodView.getpaymentMethodType() + "",payment_note,UserSession.getInstance(this).getUserId(),contractId + "",
                payment_money,contractType,newuid);

    }

    public void callBack(){
        // Looks up the order detail activity by class name in ActivityStack; it is reloaded only
        // if found and it implements OnReloadListener, and this activity finishes in every case.
        Activity activity= ActivityStack.getInstance().getActivity(PlannerOrderDetailActivity.class.getName());
        if (activity instanceof OnReloadListener) {
            OnReloadListener listener = (OnReloadListener) activity;
            listener.onReload();
        }
        finish();
    }

    Payment_MethodView.ViewClickListenter viewClickListenter = new Payment_MethodView.ViewClickListenter() {
        @Override
        public void zhifubaoZhuanClick() {
            //上传截图
            picPopupWindow.show(findViewById(R.id.activity_payment_parentid));

        }

        @Override
        public void zhifubaoClick() {

        }

        @Override
        public void weixinZhuanClick() {
            //上传截图
            picPopupWindow.show(findViewById(R.id.activity_payment_parentid));
        }

        @Override
        public void weixinClick() {
        }
    };

    private void doRequest(String typestring,String peymentmethod,String paymentNote,String buyId,String contractId, String paymentAmount,String paymentBizType,String newUid) {

        HttpTaskCore task = new HttpTaskCore<PayBackInfo>( new HttpHandlerCoreListener<PayBackInfo>() {

            @Override
            public void onSuccess(PayBackInfo result) {
                handleResult(result);
            }

            @Override
            public void onFailure(String error) {
                try {
                    // Throwing and catching at once sends the plain error string through the same
                    // ErrorHandler path as other failures.
                    throw new ServerFailedException("201", error);
                } catch (Exception e) {
                    ErrorHandler.handleError(PaymentActivity.this, e);
                }

            }

        }  , PayBackInfo.class );

        Map<String, String> paramsMap = ApiParams.getContractCreateParams(typestring,peymentmethod,paymentNote,buyId,contractId,paymentAmount,paymentBizType,newUid);
        RequestParams params=new RequestParams(paramsMap);
        // The screenshot is attached as "paymentImage" whenever a path is set and the file exists,
        // whatever the chosen method; if the file is gone the request goes out without it.
        if(null != payment_MethodView.getFilePath() && !payment_MethodView.getFilePath().equals("")){
            File file=new File(payment_MethodView.getFilePath());
            if(file.exists()){
                try {
                    params.put("paymentImage", file, "image/jpeg", file.getName());
                } catch (FileNotFoundException e) {
                    ErrorHandler.handleError(PaymentActivity.this, e);
                }
            }
        }

        // Both timeouts are 1000*60*5 = 300000 ms, five minutes, to leave room for the file
        // upload.
        task.setDefaultConnectTimeout(1000*60*5);
        task.setDefaultTimeOut(1000*60*5);
        task.sendRequestFile(PaymentActivity.this, "http://app.payments.example", "/newtrade/managed-amounts",
                params ,TaskType.FILE, TaskCacheType.UN_READ_CACHE );
    }

    private void handleResult(PayBackInfo bean) {
        try {

            // Methods 6 and 7 start the barcode and polling flow; any other method shows the
            // confirmation dialog, only once thanks to paybackFlag.
            if( payment_MethodView.getpaymentMethodType() == 7 || payment_MethodView.getpaymentMethodType() == 6){
                 handleBackInfo(bean);
            }
            else if(!this.paybackFlag){
                noContentMessageDialog.show();
                paybackFlag = true;
            }



        } catch ( Exception e ) {
            ErrorHandler.handleError( this, e );
        }
    }

    public void handleBackInfo(PayBackInfo backBean){
        if( null == backBean || null ==backBean.getData() ){
            return;
        }

        // Cleared so that a later broadcast or status reply can show the confirmation dialog for
        // this new payment.
        this.paybackFlag = false;
        paymentBarcodePopupWindow.loadBarcode(backBean.getData().getPayurl());
        paymentBarcodePopupWindow.setPaymentType(payment_MethodView.getpaymentMethodType());
        paymentBarcodePopupWindow.show(findViewById(R.id.activity_payment_parentid));
        paymentDetailId = backBean.getData().getPaymentdetailId();

        //发送查询请求
        pollingActive = true;
        // Removing any pending message 0 first keeps at most one poll queued, even if this runs
        // twice.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, delayMills);

    }


    /**
     * Created with no Looper argument while the activity is being built, so messages run on the
     * thread that built it; only what == 0 (run one status poll) is used.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    getPayStatusRequest(UserSession.getInstance(PaymentActivity.this).getUserId(), paymentDetailId);
                    break;
                default:
                    break;
            }
        }

    };


    /**
     * Each call sends one status request; the next poll is queued only from handleStatus or
     * onFailure, so the loop goes on only while replies keep coming back.
     */
    private void getPayStatusRequest(String userId, int paymentDetailId) {

        HttpTaskCore coreTask = new HttpTaskCore<PaymentStatusBackInfo>(new HttpHandlerCoreListener<PaymentStatusBackInfo>() {

            @Override
            public void onSuccess(PaymentStatusBackInfo result) {
                handleStatus(result);

            }

            @Override
            public void onFailure(String error) {
                try {
                    // A failed poll is retried after the same delay while polling is active; any
                    // exception here is dropped.
                    if (pollingActive) {
                        handler.removeMessages(0);
                        handler.sendEmptyMessageDelayed(0, delayMills);
                    }
                } catch (Exception e) {
                }
            }

        }, PaymentStatusBackInfo.class);

        coreTask.setLoadingType(LoadingType.UNSHOW);
        Map<String, String> params = ApiParams.getPaymentDetailParams(userId, paymentDetailId + "");
        coreTask.sendRequest(this, "http://app.payments.example", "/newtrade/check-is-pay-ok", params,
                TaskType.GET, TaskCacheType.UN_READ_CACHE);

    }

    private void handleStatus(PaymentStatusBackInfo statusBean) {
        try {
            // Status 1 ends polling: the pending poll is removed, the popup closed and the
            // confirmation dialog shown.
            if(statusBean.getData().getPayStatus() == 1){
                Log.d("test", "收到付款成功返回");
                handler.removeMessages(0);
                paymentBarcodePopupWindow.dismiss();
                noContentMessageDialog.show();
                // Code "200" is thrown on purpose so the server's message goes through
                // ErrorHandler once the dialog is already up.
                throw new ServerFailedException("200", statusBean.getMessage());
            }
            else if (pollingActive) {
                handler.removeMessages(0);
                handler.sendEmptyMessageDelayed(0, delayMills);
            }

        } catch (Exception e) {
            ErrorHandler.handleError(PaymentActivity.this, e);
        }
    }



    public void shoot() {
        // Only runs when external storage is mounted; otherwise the tap does nothing.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

            // The name is the current time in milliseconds plus ".jpg", so each shot writes a new
            // file.
            IMAGE_FILE_NAME = System.currentTimeMillis() + ".jpg";

            File dir = new File(StoragePaths.getStorageRoot()
                    + "pictures/");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dir, IMAGE_FILE_NAME);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes to this file, so onActivityResult rebuilds the path from
            // IMAGE_FILE_NAME rather than reading it from the returned intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            startActivityForResult(intent, REQUESTCODE_TAKE);
        }
    }

    /**
     * 从相册相机返回的图片
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String filePath = "";
        // -1 is Activity.RESULT_OK; the picked image's Uri is turned into a file path by
        // ImagePathResolver.
        if (requestCode == REQUESTCODE_PICK && resultCode == -1) {
            Uri uri = data.getData();
            filePath = ImagePathResolver.getPathFromUri(this, uri);
        }
        // Any result except 0 (Activity.RESULT_CANCELED) is taken as a finished shot.
        if (requestCode == REQUESTCODE_TAKE && resultCode != 0) {
            try {
                File temp = new File(StoragePaths.getStorageRoot()
                        + "pictures/" + IMAGE_FILE_NAME);
                Uri uri = Uri.fromFile(temp);
                filePath = uri.getPath();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        // Only a non-empty path replaces the stored one, so cancelling keeps an earlier
        // screenshot.
        if (null != filePath && !filePath.equals("")) {
            payment_MethodView.setFilePath(filePath);
        }
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the flag and every queued message stops the poll loop, so no request is started
        // for a destroyed activity.
        pollingActive = false;
        handler.removeCallbacksAndMessages(null);
        if(null != receiver){
            unregisterReceiver(receiver);
        }
    }


    /**
     * Fires when a "receiverPayMessage" broadcast reaches this activity: it stops polling and
     * shows the confirmation dialog if no result has been shown yet.
     */
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
           if(intent.getAction().equals("receiverPayMessage")){
               // The flag makes a broadcast that arrives after the dialog is already showing do
               // nothing.
               if( !paybackFlag){
                   handler.removeMessages(0);
                   paymentBarcodePopupWindow.dismiss();
                   noContentMessageDialog.show();
                   paybackFlag = true;
               }
           }
        }
    }

}
