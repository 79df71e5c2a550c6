/*
 * Runs one payment step: it reads the contract total, the amount already deposited and some ids
 * from the fragment arguments, shows what remains, and recomputes that amount as the user types a
 * discount. On commit, onClick validates the input through isNull, which calls doRequest to upload
 * the payment with an optional screenshot picked through the picture popup and onActivityResult.
 * For method types 6 and 7, the reply goes to handleBackInfo, which shows a barcode popup and
 * starts a handler loop that calls getPayStatusRequest every three seconds until the payment is
 * made, the popup closes or the fragment is destroyed. A paid status, a "receiverPayMessage"
 * broadcast or a success for any other method type reaches callBack, and the shared paybackFlag
 * stops repeats until handleBackInfo clears it.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.PayBackInfo;
import com.easy.wed2b.activity.bean.PaymentStatusBackInfo;
import com.easy.wed2b.activity.itf.OnStepViewListener;
import com.easy.wed2b.activity.plods.BalancePaymentActivity;
import com.easy.wed2b.activity.plods.FundingDetailActivity;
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

import unnamed.ActivityStack;
import unnamed.ApiParams;
import unnamed.DisplayOptions;
import unnamed.ErrorHandler;
import unnamed.ImageOptionsFactory;
import unnamed.ImagePathResolver;
import unnamed.LogTagUtil;
import unnamed.StoragePaths;
import unnamed.UserSession;

/**
 * The constructor retains this instance, so onCreateView can reuse the cached mView and the single
 * receiver when the activity is recreated.
 */
public class PaymentThreeFragment extends Fragment implements OnClickListener {

	private static final String LOGTAG = LogTagUtil.makeLogTag(PaymentThreeFragment.class);
	private View mView = null;
	private DisplayOptions options;
	private LinearLayout payment_method_lin;

	/**
	 * Sent as totalAmount: the contract total minus the deposited amount minus the discount,
	 * floored at zero, with "0.0" turned into "0".
	 */
	private String payment_money; //托管金额
	private String discountAmount;//折扣金额
	private String payment_note;//备注
	/**
	 * shoot sets this to a timestamp name, and onActivityResult reads it to rebuild the captured
	 * photo's path, so both must use the same pictures/ folder.
	 */
	private String IMAGE_FILE_NAME = "";
	/**
	 * These request codes let onActivityResult tell a gallery pick from a camera capture.
	 */
	private final int REQUESTCODE_PICK = 1000;
	private final int REQUESTCODE_TAKE = 1001;
	private PicPopupWindow picPopupWindow; // 上传图片popwindow
	private Payment_MethodView payment_MethodView;

	private int contractId; //合同ID
	private String payment_type;
	private int type;

	private String orderId;

	/**
	 * 金额部分
	 */
	private TextView payment_balance_tv; //托管余额
	private EditText payment_et; //折扣金额
	private String contract_total_money; //合同总金额
	private String has_deposit_money; //已托管金额
	private TextView payment_total_tv; //合同总额
	private TextView payment_has_tv; //已托管金额
	private MyReceiver receiver;

	private String fromPage = "";

	private PaymentBarcodePopupWindow paymentBarcodePopupWindow;
	/**
	 * Delay between payment-status polls, in milliseconds.
	 */
	private final long delayMills = 3000;
	/**
	 * Holds -1 until handleBackInfo stores the id returned by the server; getPayStatusRequest
	 * sends this id.
	 */
	private int paymentDetailId = -1;

	private EditText payment_note_et;
	/**
	 * Becomes true once callBack has run for the current payment; all three success paths check it
	 * so the step switch fires only once, and handleBackInfo clears it for a new barcode.
	 */
	private boolean paybackFlag = false;
	/**
	 * While true, each status reply schedules the next poll; cancelling or dismissing the popup
	 * and onDestroy set it to false.
	 */
	private boolean polling = false;

	public PaymentThreeFragment() {
		// Retaining the instance keeps every field, including the polling state, across activity
		// recreation.
		setRetainInstance(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		options = ImageOptionsFactory.createOptions(0, 0, 0);

		// getArguments must not be null here; missing totals default to "0" below because the
		// later Double.parseDouble calls would throw on null.
		Bundle data = getArguments();
		fromPage = data.getString("fromActivity");
		contract_total_money = data.getString("totalAmount");
		has_deposit_money = data.getString("hasAmount");
		payment_money = data.getString("noAmount");

		contractId = data.getInt("contractId");
		orderId = data.getString("orderId");
		type = data.getInt("type");

		if (contract_total_money == null) {
			contract_total_money = "0";
		}

		if (has_deposit_money == null) {
			has_deposit_money = "0";
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		// The view, receiver and method view are created once per retained instance; later calls
		// return the same view.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_payment_three,
					container, false);
			receiver=new MyReceiver();
			IntentFilter filter=new IntentFilter();
			filter.addAction("receiverPayMessage");
			// The flagged overload is used from API 33 on; RECEIVER_NOT_EXPORTED limits delivery
			// to broadcasts sent from this app.
			if (Build.VERSION.SDK_INT >= 33) {
				// The receiver is registered on the application context, so onDestroy unregisters
				// it from that same context.
				getActivity().getApplicationContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
			} else {
				getActivity().getApplicationContext().registerReceiver(receiver, filter);
			}

			// The method view must exist before initView, because initView adds its view into
			// payment_method_lin.
			payment_MethodView = new Payment_MethodView(getActivity());
			payment_MethodView.setViewClickLitenter(viewClickListenter);
			initView(mView);
		}
		return mView;
	}

	/**
	 * 拍照
	 */
	public void shoot() {
		// Capture starts only when external storage is mounted; otherwise nothing happens and no
		// file name is recorded.
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			IMAGE_FILE_NAME = System.currentTimeMillis() + ".jpg";
			File path = new File(StoragePaths.getRootPath() + "pictures/");
			if (!path.exists()) {
				path.mkdirs();
			}
			File file = new File(path, IMAGE_FILE_NAME);
			// EXTRA_OUTPUT makes the camera app write the image to this file, and onActivityResult
			// rebuilds the same path.
			Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE).putExtra(
					MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
			startActivityForResult(intent, REQUESTCODE_TAKE);
		}
	}

	private void initView(View view) {

		view.findViewById(R.id.fragment_payment_commit).setOnClickListener(this);// 完成

		payment_et = (EditText) view.findViewById(R.id.fragment_payment_money_et);//折扣金额
		payment_note_et = (EditText) view.findViewById(R.id.fragment_payment_note_et);//备注

		payment_balance_tv = (TextView) view.findViewById(R.id.text_fragment_contract_balance_payment_money_tv);/* 托管余额*/
		payment_total_tv = (TextView) view.findViewById(R.id.text_fragment_contract_total_money_tv);  /*合同总金额*/
		payment_has_tv = (TextView) view.findViewById(R.id.text_fragment_contract_has_hosting_money_tv); /* 已托管金额*/
		view.findViewById(R.id.fragment_payment_select_detail_rel).setOnClickListener(this);/*查看资金明细*/

		/*折扣编辑框监听*/
		payment_et.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				String discount = "";//折扣金额
				String balance = "0";//余额
				// Empty or unparseable text counts as a discount of 0, so typing "12a" computes as
				// if no discount were given.
				if (payment_et.getText().toString().trim() != null && !payment_et.getText().toString().trim().equals("")) {
					discount = payment_et.getText().toString().trim();
				} else {
					discount = "0";
				}
				try {
					Double.parseDouble(discount);
				} catch (NumberFormatException e) {
					discount = "0";
				}

				double all = 0;//合同总金额-已托管金额-折扣金额
				// Example: total "10000", deposited "3000" and discount "500" give 6500.0, which
				// is shown as "￥6500.0".
				all = Double.parseDouble(contract_total_money) - Double.parseDouble(has_deposit_money) - Double.parseDouble(discount);

				// A discount larger than what remains gives a negative result, which is clamped to
				// 0.
				if (all <= 0) {
					all = 0;
				}

				balance = all + "";
				payment_money = balance;//托管金额

				// Joining the double with a string gives "0.0", which is shown as "0".
				if (payment_money.equals("0") || payment_money.equals("0.0")) {
					payment_money = "0";
				}

				payment_balance_tv.setText("￥" + payment_money);//托管余额
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		payment_method_lin = (LinearLayout) view.findViewById(R.id.payment_method_lin);
		// Views are cleared first so that only one method view is ever attached.
		payment_method_lin.removeAllViews(); //付款方式
		payment_method_lin.addView(payment_MethodView.getView());

		//上传转账截图
		picPopupWindow = new PicPopupWindow(getActivity(), new PicPopupWindow.OnPopViewListener() {

			@Override
			public void onShootClick() {
				shoot();
			}

			@Override
			public void onPhotoClick() { // 打开图库
				Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_PICK);
				startActivityForResult(intent, REQUESTCODE_PICK);
			}

			@Override
			public void onCancelClick() {
			}
		});

		//二维码弹窗
		paymentBarcodePopupWindow = new PaymentBarcodePopupWindow(getActivity(), new PaymentBarcodePopupWindow.OnBarCodePopViewListener() {

			// Setting polling to false stops a reply that is already in flight from rescheduling,
			// and removeMessages drops any poll still queued.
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

		// This value stays only when either amount string is empty.
		payment_money = "￥0";

		if (contract_total_money != null && !contract_total_money.equals("") &&
				has_deposit_money != null && !has_deposit_money.equals("")) {

			double all = 0;
			// No discount is known yet, so the remainder is total minus deposited: 10000 - 3000
			// gives "7000.0".
			all = Double.parseDouble(contract_total_money) - Double.parseDouble(has_deposit_money);

			if (all <= 0) {
				all = 0;
			}

			payment_money = all + "";

		}

		if (payment_money.equals("0") || payment_money.equals("0.0")) {
			payment_money = "0";
		}

		// These are normalized so the labels show "￥0" instead of "￥0.0".
		if (contract_total_money.equals("0") || contract_total_money.equals("0.0")) {
			contract_total_money = "0";
		}

		if (has_deposit_money.equals("0") || has_deposit_money.equals("0.0")) {
			has_deposit_money = "0";
		}

		payment_balance_tv.setText("￥" + payment_money);//托管余额
		payment_total_tv.setText("￥" + contract_total_money);//合同总金额
		payment_has_tv.setText("￥" + has_deposit_money); //已托管金额

	}

	/**
	 * 提交托管付款
	 *
	 * @param uid
	 * @param typeValue
	 * @param contractId
	 * @param totalAmount
	 * @param discountAmount
	 * @param pay_type
	 * @param remark
	 * @param orderId
	 */
	private void doRequest(String uid, String typeValue, String contractId,
						   String totalAmount, String discountAmount, String pay_type,
						   String remark, String orderId) {


		HttpTaskCore task = new HttpTaskCore(new HttpHandlerCoreListener() {


			@Override
			public void onSuccess(Object responseObj) {
				PayBackInfo response = (PayBackInfo) responseObj;
				try {

					// Types 7 and 6 get a pay URL and go through the barcode flow. Any other type
					// counts as done on success: callBack runs, and the server message is shown
					// through ErrorHandler.
					if (payment_MethodView.getpaymentMethodType() == 7 || payment_MethodView.getpaymentMethodType() == 6) {
						handleBackInfo(response);
					} else {

						if (!paybackFlag) {
							callBack();
							paybackFlag = true;
						}

						// The exception is thrown so that the catch below passes the server
						// message to ErrorHandler with code "200".
						throw new ServerFailedException("200",
								response.getMessage());

					}

				} catch (Exception e) {
					ErrorHandler.handleError(getActivity(), e);
				}
			}

			@Override
			public void onFailure(String exceptionMsg) {
				try {
					// A network failure is wrapped with code "201" and reported the same way.
					throw new ServerFailedException(
							"201", exceptionMsg);
				} catch (Exception e) {
					ErrorHandler.handleError(getActivity(), e);
				}
			}
		}, PayBackInfo.class);

		Map<String, String> params = ApiParams.getContractPayParams(uid, typeValue, contractId, "0", totalAmount,
				discountAmount, pay_type, remark, orderId);

		RequestParams requestParams = new RequestParams(params);

		// The screenshot is attached only when a path is set and the file exists; a
		// FileNotFoundException is reported and the request is still sent.
		if (payment_MethodView.getFilePath() != null && !payment_MethodView.getFilePath().equals("")) {
			File file = new File(payment_MethodView.getFilePath());
			if (file.exists()) {
				try {
					requestParams.put("paymentImage", file, "image/jpeg", file.getName());
				} catch (FileNotFoundException e) {
					ErrorHandler.handleError(getActivity(), e);
				}
			}
		}

		// Both timeouts are 300 seconds, leaving room for the image upload.
		task.setDefaultConnectTimeout(300 * 1000);
		task.setDefaultTimeOut(300 * 1000);
		task.sendRequestFile(getActivity(), "http://app.weddingplanner.example",
				"/trade/managed-amount", requestParams,
				TaskType.FILE, TaskCacheType.UN_READ_CACHE);

	}

	/**
	 * 显示付款二维码，并开始轮询付款状态
	 */
	public void handleBackInfo(PayBackInfo response) {

		// Without response data, no popup is shown and no polling starts.
		if (response != null && response.getData() != null) {
			paybackFlag = false;
			paymentBarcodePopupWindow.loadBarcode(response.getData().getPayurl());
			paymentBarcodePopupWindow.setPaymentType(payment_MethodView.getpaymentMethodType());
			paymentBarcodePopupWindow.show(mView);

			paymentDetailId = response.getData().getPaymentdetailId();

			polling = true;
			// Clearing pending messages first keeps only one poll chain queued.
			handler.removeMessages(0);
			handler.sendEmptyMessageDelayed(0, delayMills);

		}
	}

	/**
	 * 轮询，获取付款状态
	 *
	 * @param uid
	 * @param paymentDetailId
	 */
	private void getPayStatusRequest(String uid, int paymentDetailId) {

		HttpTaskCore task = new HttpTaskCore(new HttpHandlerCoreListener() {
			@Override
			public void onSuccess(Object responseObj) {
				PaymentStatusBackInfo response = (PaymentStatusBackInfo) responseObj;
				try {
					// A payStatus of 1 ends the loop, closes the popup, runs callBack once and
					// shows the server message; any other status schedules another poll only while
					// polling is still true.
					if (response.getData().getPayStatus() == 1) {
						Log.d("test", "收到付款成功返回");

						handler.removeMessages(0);
						paymentBarcodePopupWindow.dismiss();

						if (!paybackFlag) {
							callBack();
							paybackFlag = true;
						}

						throw new ServerFailedException("200",
								response.getMessage());
					} else if (polling) {
						handler.removeMessages(0);
						handler.sendEmptyMessageDelayed(0, delayMills);
					}
				} catch (Exception e) {
					ErrorHandler.handleError(getActivity(), e);
				}
			}

			@Override
			public void onFailure(String exceptionMsg) {
				try {
					// Failed requests also reschedule, so a network error does not end polling;
					// exceptions here are ignored.
					if (polling) {
						handler.removeMessages(0);
						handler.sendEmptyMessageDelayed(0, delayMills);
					}
				} catch (Exception e) {
				}
			}
		}, PaymentStatusBackInfo.class);

		// Background polls show no loading indicator.
		task.setLoadingType(LoadingType.UNSHOW);
		task.sendRequest(getActivity(), "http://app.weddingplanner.example",
				"/newtrade/check-is-pay-ok", ApiParams.getPaymentDetailParams(uid, paymentDetailId + ""),
				TaskType.GET, TaskCacheType.UN_READ_CACHE);

	}

	/**
	 * 按钮点击
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			case R.id.fragment_payment_commit:
				discountAmount = payment_et.getText().toString().trim();//折扣金额
				payment_note = payment_note_et.getText().toString().trim(); //备注

				// Validation failures reach the user as ErrorHandler messages, and no request is
				// sent.
				try {
					isNull();
				} catch (Exception e) {
					ErrorHandler.handleError(getActivity(), e);
				}
				break;

			case R.id.fragment_payment_select_detail_rel:  //查看支付明细

				Intent intent = new Intent(getActivity(), FundingDetailActivity.class);
				intent.putExtra("contractId", contractId);
				intent.putExtra("curTab", 0);
				startActivity(intent);

				break;
		}
	}


	/**
	 * 检查输入是否为空
	 */
	private void isNull() throws Exception {

		// After initView, payment_money always holds a value, so this check fails only if that
		// value is empty.
		if (payment_money == null || payment_money.equals("")) {
			throw new ServerFailedException("201", "托管金额不能为空，请重新获取");
		}

		// Only method types 1 to 7 are accepted; anything else, including an unselected method, is
		// rejected.
		if (payment_MethodView.getpaymentMethodType() <= 0 || payment_MethodView.getpaymentMethodType() > 7) {
			throw new ServerFailedException("201", "付款方式异常，请重新选择");
		}

		// 转账方式需要上传截图
		if ((payment_MethodView.getpaymentMethodType() == 2
				|| payment_MethodView.getpaymentMethodType() == 3)
				&& (payment_MethodView.getFilePath() == null || payment_MethodView.getFilePath().equals(""))) {

			// The path is set by onActivityResult after the user picks or takes a picture through
			// the popup.
			throw new ServerFailedException("201", "请上传转账截图");

		}

		// The discount and remark go out as typed, after trimming; numbers are turned into strings
		// for the request parameters.
		doRequest(UserSession.getInstance(getActivity()).getUserId(),
				type + "", contractId + "", payment_money,
				discountAmount, payment_MethodView.getpaymentMethodType() + "",
				payment_note,
				orderId
		);
	}

	//付款完成后通知 BalancePaymentActivity 切换步骤
	public synchronized void callBack() {

		// This acts only when the fragment was opened from BalancePaymentActivity: it looks up
		// that live activity in ActivityStack and calls onStepView(1, null) if the activity
		// implements OnStepViewListener.
		if (fromPage.equals("BalancePaymentActivity")) {
			Activity updatabcp = ActivityStack.getInstance().getActivityByName(BalancePaymentActivity.class.getName());
			if (updatabcp instanceof OnStepViewListener) {
				((OnStepViewListener) updatabcp).onStepView(1, null);
			}
		}
	}

    /*
	 * 付款方式选择
     */

	Payment_MethodView.ViewClickListenter viewClickListenter = new Payment_MethodView.ViewClickListenter() {

		// Both transfer options open the screenshot popup, while the direct options do nothing
		// here.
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

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		String file_path = "";

		// A gallery result gives a content Uri, which ImagePathResolver turns into a file path.
		if (requestCode == REQUESTCODE_PICK && resultCode == Activity.RESULT_OK) { //从相册
			Uri uri = data.getData();
			file_path = ImagePathResolver.resolvePath(getActivity(), uri);
		}

		// 拍摄图片
		if (requestCode == REQUESTCODE_TAKE) {
			// A cancelled capture keeps the earlier path; any other result rebuilds the path from
			// IMAGE_FILE_NAME.
			if (resultCode == Activity.RESULT_CANCELED) {
				return;
			}
			try {
				file_path = Uri.fromFile(
						new File(StoragePaths.getRootPath()
								+ "pictures/" + IMAGE_FILE_NAME)).getPath();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}

		// Only a non-empty path replaces the one stored in the method view.
		if (file_path != null && !file_path.equals("")) {
			payment_MethodView.setFilePath(file_path);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Polling is stopped so that no queued message calls getActivity after the fragment is
		// gone.
		polling = false;
		handler.removeMessages(0);
		if (receiver != null) {
			getActivity().getApplicationContext().unregisterReceiver(receiver);
		}

	}

	/**
	 * The receiver reacts only to "receiverPayMessage" and only while paybackFlag is false, so it
	 * does nothing if polling already reported payment.
	 */
	class MyReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("receiverPayMessage") && !paybackFlag) {
				Toast.makeText(getActivity(), "收到付款成功通知", Toast.LENGTH_SHORT).show();
				Log.d("test", "收到付款成功通知");
				handler.removeMessages(0);
				paymentBarcodePopupWindow.dismiss();
				callBack();

				paybackFlag = true;
			}
		}
	}

	/**
	 * Message 0 is the only message handled; each one sends a single status request, and that
	 * request's reply schedules the next.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {


				case 0:

					getPayStatusRequest(UserSession.getInstance(getActivity()).getUserId(), paymentDetailId);
					break;
			}
		}
	};
}
