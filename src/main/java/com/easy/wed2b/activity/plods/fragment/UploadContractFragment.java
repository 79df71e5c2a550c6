/*
 * Shows one contract of an order's payment step and lets the user upload, review or cancel it. The
 * contract detail is fetched from the server, and its status picks the layout put into
 * layoutContent: an upload form for 0, a read-only pending view for 1, and a confirmed view for 2,
 * 3 and 4, where only 2 keeps the mailing-address section. In the upload form each photo slot
 * opens a camera/gallery popup. The host activity hands the result back through onShowImage, the
 * picture is compressed on a background thread, and myHandler stores the compressed path as that
 * slot's ImageView tag. Confirm sends both tagged files as a multipart upload and then reloads the
 * detail, while itemList holds the URLs that the full-screen preview shows in every layout.
 */
package com.easy.wed2b.activity.plods.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.ContractDetailBean;
import com.easy.wed2b.activity.bean.ContractDetailBean.ContractDetailInfo;
import com.easy.wed2b.activity.bean.ContractExampeBean;
import com.easy.wed2b.activity.bean.DynamicKeyValuesBean;
import com.easy.wed2b.activity.bean.IllegalArgumentBean;
import com.easy.wed2b.activity.bean.PayDetailStepInfoBean;
import com.easy.wed2b.activity.fragment.AbstractBaseFragment;
import com.easy.wed2b.activity.itf.OnCancelDataListener;
import com.easy.wed2b.activity.itf.OnContractDataListener;
import com.easy.wed2b.activity.itf.OnImagePickerListener;
import com.easy.wed2b.activity.plods.PlannerOrderDetailActivity;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.framework.greendroid.hud.ProgressHUD;
import com.framework.net.HttpHandlerCoreListener;
import com.framework.net.HttpTaskCore;
import com.framework.net.TaskCacheType;
import com.framework.net.TaskType;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ActivityStack;
import unnamed.ApiParams;
import unnamed.DisplayOptions;
import unnamed.ErrorHandler;
import unnamed.ImageCompressor;
import unnamed.ImageDisplayer;
import unnamed.ImageOptionsFactory;
import unnamed.ImagePreviewHelper;
import unnamed.LogTagUtil;
import unnamed.Logger;
import unnamed.PreviewImageModel;
import unnamed.StoragePaths;
import unnamed.UserSession;

/**
 * Implements the picker and cancel listener interfaces so the host activity can forward image
 * results (onShowImage) and replacement contract data (cancelCallBackData) into this fragment.
 */
public class UploadContractFragment extends AbstractBaseFragment implements
		OnClickListener, OnCancelDataListener, OnImagePickerListener {
	private static final String LOGTAG = LogTagUtil
			.getLogTag(UploadContractFragment.class);
	private View mView = null;
	private TextView sectionTitle = null;
	private TextView contractNum = null;
	private TextView btnConfirm = null, btnCancel = null;
	private PayDetailStepInfoBean payInfo = null;
	private PopupWindow pop_photo = null;
	private View photo_pop_view = null;
	/**
	 * Set by shoot() and read back in onShowImage, which rebuilds the camera output path from it
	 * instead of using the path it is given.
	 */
	private String IMAGE_FILE_NAME = "";
	/**
	 * Both codes go to the activity's startActivityForResult, so the host activity receives the
	 * result; only REQUESTCODE_TAKE is compared later, in onShowImage.
	 */
	private final int REQUESTCODE_PICK = 1000; // 本地
	private final int REQUESTCODE_TAKE = 1001; // 拍照
	private LinearLayout btnLayout1, btnLayout2;
	private ViewAnimator viewanim1, viewanim2;
	private ImageView img1, img2;
	/**
	 * Photo slot that the next compressed image fills: 1 for the number page (img1), 2 for the
	 * signature page (img2); set in onClick before the popup opens and read in myHandler.
	 */
	private int tag;
	private TextView select_example_tv;
	private DisplayOptions options;
	private LayoutInflater mInflater = null;
	private LinearLayout layoutContent = null;
	/**
	 * Preview list shared by all layouts; whichever method ran last decides what showExample(int)
	 * displays.
	 */
	private ArrayList<PreviewImageModel> itemList = null;
	private ImagePreviewHelper previewImageViewFagment;

	/**
	 * setRetainInstance keeps this instance, including mView, across activity recreation, so
	 * onCreateView hands back the already built view.
	 */
	public UploadContractFragment() {
		mInflater = null;
		itemList = null;
		setRetainInstance(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.d(LOGTAG, "onCreate....");
		// Must run before onCreateView: initView starts onRefresh, which reads payInfo, and the
		// layout builders need mInflater, options and itemList.
		mInflater = LayoutInflater.from(getActivity());

		options = ImageOptionsFactory.createOptions(
				R.drawable.contract_loading_bg,
				R.drawable.contract_loading_bg,
				R.drawable.contract_loading_bg);

		// Arguments must carry a "payInfo" parcelable; every request reads the order id, contract
		// id and contract type from it.
		payInfo = getArguments().getParcelable("payInfo");
		itemList = new ArrayList<PreviewImageModel>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated and the first request started only once; later calls return the
		// same view.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_upload_contract_detail,
					container, false);
			initView(mView);
			initPicPopView();
		}
		return mView;
	}

	private void initView(View view) {
		// Created here because every layout's preview taps go through showExample(int), which uses
		// this helper.
		previewImageViewFagment = new ImagePreviewHelper(getActivity(),
				this.getChildFragmentManager());

		layoutContent = (LinearLayout) view
				.findViewById(R.id.fragment_upload_contract_layout);

		// 初始化刷新
		onRefresh();

	}

	/**
	 * Called from initView, after a successful upload and from cancelCallBackData; each response
	 * replaces the whole content of layoutContent.
	 */
	private void onRefresh() {
		// 获取合同详情
		doRequestContractInfo(UserSession.getInstance(getActivity())
				.getUserId(), "" + payInfo.getContractId());
	}

	/**
	 * Builds the status-0 form and assigns the upload fields that onClick, getFileParams and
	 * myHandler read; it is rebuilt on each status-0 response, so image paths chosen before are
	 * held only by the old views.
	 */
	private View uploadContractView() {
		// 上传合同布局
		View view = mInflater
				.inflate(R.layout.upload_contract_detail_layout, null);
		sectionTitle = (TextView) view.findViewById(R.id.section_title_txt);
		btnConfirm = (TextView) view
				.findViewById(R.id.fragment_signed_detail_btn_comfirm);
		btnCancel = (TextView) view
				.findViewById(R.id.fragment_signed_detail_btn_cancel);
		contractNum = (TextView) view
				.findViewById(R.id.fragment_uplaod_contract_number);
		btnConfirm.setOnClickListener(this);
		btnLayout1 = (LinearLayout) view
				.findViewById(R.id.fragment_upload_contract_btn_layout1);
		btnLayout2 = (LinearLayout) view
				.findViewById(R.id.fragment_upload_contract_btn_layout2);
		viewanim1 = (ViewAnimator) view
				.findViewById(R.id.fragment_upload_contract_viweAnimator1);
		viewanim2 = (ViewAnimator) view
				.findViewById(R.id.fragment_upload_contract_viewanimator2);
		img1 = (ImageView) view.findViewById(R.id.fragment_upload_contract_img1);
		img2 = (ImageView) view.findViewById(R.id.fragment_upload_contract_img2);
		select_example_tv = (TextView) view
				.findViewById(R.id.fragment_upload_contract_select_example_tv);

		btnLayout1.setTag("1");
		btnLayout2.setTag("2");
		btnLayout1.setOnClickListener(this);
		btnLayout2.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		select_example_tv.setOnClickListener(this);

		// Type 1 shows the three-party texts and type 2 the two-party texts; any other value
		// leaves the layout's default texts.
		if (payInfo.getContractType() == 1) {
			sectionTitle.setText("请上传三方合同编号页及签字页照片");
			contractNum.setText("三方合同编号:" + payInfo.getContractNumber());
		} else if (payInfo.getContractType() == 2) {
			contractNum.setText("双方合同编号:" + payInfo.getContractNumber());
			sectionTitle.setText("请上传双方合同编号页及签字页照片");
		}
		return view;
	}

	/**
	 * The locals here shadow the fields of the same names, so the upload form's img1 and img2 used
	 * by the confirm check are not replaced.
	 */
	private View unConfirmContractView(ContractDetailInfo data) {
		// 待确认布局
		View view = mInflater.inflate(R.layout.contract_detail_un_confirm_layout, null);
		TextView sectionTitle = (TextView) view.findViewById(R.id.section_title_status);
		TextView sectionDes = (TextView) view.findViewById(R.id.section_title_date);
		LinearLayout contant = (LinearLayout) view.findViewById(R.id.contract_detail_item_layout);
		ImageView img1 = (ImageView) view.findViewById(R.id.fragment_contract_confirm_img_1);
		ImageView img2 = (ImageView) view.findViewById(R.id.fragment_contract_confirm_img_2);
		TextView conttractNum = (TextView) view.findViewById(R.id.contract_detail_contract_num);
		img1.setOnClickListener(this);
		img2.setOnClickListener(this);

		sectionTitle.setText(data.getContractTitle());
		sectionDes.setText("提交时间:" + data.getCreateTime());
		conttractNum.setText(data.getContractNum());

		// One name/value row per entry of getContractDetail; an empty list adds no rows.
		for (int i = 0; i < data.getContractDetail().size(); i++) {
			DynamicKeyValuesBean item = data.getContractDetail().get(i);
			View childView = mInflater.inflate(R.layout.section_item_record_child_layout, null);
			TextView name = (TextView) childView.findViewById(R.id.section_item_record_name);
			TextView value = (TextView) childView.findViewById(R.id.section_item_record_value);
			name.setText(item.getName());
			value.setText(item.getValue());
			contant.addView(childView);
		}

		ImageDisplayer.getInstance().displayImage(data.getNumberImg(), img1,
				options);
		ImageDisplayer.getInstance().displayImage(data.getSignImg(), img2, options);
		// 图片看大数组
		itemList.clear();
		PreviewImageModel item1 = new PreviewImageModel();
		item1.url = data.getNumberImg();
		itemList.add(item1);

		PreviewImageModel item2 = new PreviewImageModel();
		item2.url = data.getSignImg();
		itemList.add(item2);

		return view;
	}

	/**
	 * With isError false (status 2) the mailing-address rows and the archive description are
	 * filled in; with true (status 3 or 4) the address layout is hidden.
	 */
	private View confirmContractView(ContractDetailInfo data, boolean isError) {
		View view = mInflater.inflate(R.layout.contract_detail_confirm_layout, null);
		TextView sectionTitle = (TextView) view.findViewById(R.id.fragment_detail_confirm_status_des);
		TextView sectionError = (TextView) view.findViewById(R.id.fragment_detail_error_des);
		LinearLayout contant = (LinearLayout) view.findViewById(R.id.contract_detail_item_layout);
		ImageView img1 = (ImageView) view.findViewById(R.id.fragment_contract_confirm_img_1);
		ImageView img2 = (ImageView) view.findViewById(R.id.fragment_contract_confirm_img_2);
		TextView conttractNum = (TextView) view.findViewById(R.id.contract_detail_contract_num);
		img1.setOnClickListener(this);
		img2.setOnClickListener(this);
		
		TextView sectionTxt = (TextView) view.findViewById(R.id.section_title_txt);
		LinearLayout addressLayout = (LinearLayout) view.findViewById(R.id.contract_detial_confirm_layout_contract_info);
		// This container is made visible in both cases, but address rows are appended to it only
		// when isError is false.
		addressLayout.setVisibility(View.VISIBLE);

		sectionTitle.setText(data.getContractTitle());
		conttractNum.setText(data.getContractNum());
		for (int i = 0; i < data.getContractDetail().size(); i++) {
			DynamicKeyValuesBean item = data.getContractDetail().get(i);
			View childView = mInflater.inflate(R.layout.section_item_record_child_layout, null);
			TextView name = (TextView) childView.findViewById(R.id.section_item_record_name);
			TextView value = (TextView) childView.findViewById(R.id.section_item_record_value);
			name.setText(item.getName());
			value.setText(item.getValue());
			contant.addView(childView);
		}

		if (!isError) {
			sectionTxt.setText("合同邮寄地址");
			sectionError.setVisibility(View.VISIBLE);

			// One row per entry of getContractAddress, added after the contract-detail rows have
			// been filled in.
			for (int i = 0; i < data.getContractAddress().size(); i++) {
				DynamicKeyValuesBean item = data.getContractAddress().get(i);
				View childView = mInflater.inflate(R.layout.section_item_record_child_layout, null);
				TextView name = (TextView) childView.findViewById(R.id.section_item_record_name);
				TextView value = (TextView) childView.findViewById(R.id.section_item_record_value);
				name.setText(item.getName());
				value.setText(item.getValue());
				addressLayout.addView(childView);
			}
			sectionError.setText(data.getArchivedesc());
		} else {
			LinearLayout errorLayout = (LinearLayout) view.findViewById(R.id.contract_detail_confirm_layout_address);
			errorLayout.setVisibility(View.GONE);
		}

		ImageDisplayer.getInstance().displayImage(data.getNumberImg(), img1,
				options);
		ImageDisplayer.getInstance().displayImage(data.getSignImg(), img2, options);

		// 图片看大数组
		itemList.clear();
		PreviewImageModel item1 = new PreviewImageModel();
		item1.url = data.getNumberImg();
		itemList.add(item1);

		PreviewImageModel item2 = new PreviewImageModel();
		item2.url = data.getSignImg();
		itemList.add(item2);

		return view;
	}

	/**
	 * The popup content is inflated once and reused; showSelectPop wraps it in a new PopupWindow
	 * and sets its click listeners again on each call.
	 */
	private void initPicPopView() {
		photo_pop_view = LayoutInflater.from(getActivity()).inflate(
				R.layout.activity_select_pic_pop_main, null);
	}

	private void showSelectPop() {
		pop_photo = new PopupWindow(photo_pop_view,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		// 需要设置一下此参数，点击外边可消失
		pop_photo.setBackgroundDrawable(new BitmapDrawable());
		// 设置点击窗口外边窗口消失
		pop_photo.setFocusable(true);
		pop_photo.setOutsideTouchable(true);
		// Centered over mView, the fragment's root view.
		pop_photo.showAtLocation(mView, Gravity.CENTER, 0, 0);
		pop_photo.setOnDismissListener(new OnDismissListener() {
			public void onDismiss() {
			}
		});
		// 按钮事件
		photo_pop_view.findViewById(R.id.avatar_main_take_photo_bt)
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						shoot();
						pop_photo.dismiss();
					}
				});
		photo_pop_view.findViewById(R.id.avatar_main_take_picture_bt)
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
						intent.setType("image/*");
						intent.setAction(Intent.ACTION_PICK);
						getActivity().startActivityForResult(intent,
								REQUESTCODE_PICK);
						pop_photo.dismiss();
					}
				});
		photo_pop_view.findViewById(R.id.avatar_main_cancel_bt)
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						pop_photo.dismiss();
					}
				});

		pop_photo.update();
	}

	/**
	 * Does nothing unless external storage is mounted; otherwise the camera writes its full-size
	 * picture to a file such as 12345.jpg under the root dir plus "pictures/", and mkdirs creates
	 * any missing folders.
	 */
	private void shoot() {
		// 用户点击了从照相机获取
		String state = Environment.getExternalStorageState();
		// 判断SD卡是否存在
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			IMAGE_FILE_NAME = System.currentTimeMillis() + ".jpg";
			File path = new File(StoragePaths.getRootDir() + "pictures/");
			if (!path.exists()) {
				path.mkdirs();
			}
			File tmp = new File(path, IMAGE_FILE_NAME);
			getActivity()
					.startActivityForResult(
							new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
									.putExtra(MediaStore.EXTRA_OUTPUT,
											Uri.fromFile(tmp)),
							REQUESTCODE_TAKE);
		}
	}

	/**
	 * One listener serves the upload form's buttons and the preview images of both confirm
	 * layouts, told apart by view id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_signed_detail_btn_comfirm:
			try {
				// Each tag holds the compressed file path set by myHandler; the exception is
				// thrown only to route the message to ErrorHandler in the catch below, and slot 1
				// is checked first, so only the first missing photo is reported.
				if (img1.getTag() == null || img1.getTag().toString().equals("")) {
					throw new ServerFailedException("201", "请选择合同编号页照片");
				}
				if (img2.getTag() == null || img2.getTag().toString().equals("")) {
					throw new ServerFailedException("201", "请选择合同签字页照片");
				}
				doRequest(UserSession.getInstance(getActivity()).getUserId(),
						"" + payInfo.getContractId());
			} catch (Exception e) {
				ErrorHandler.handleError(getActivity(), e);
			}
			break;
		case R.id.fragment_upload_contract_btn_layout1:
			// Set before the popup opens so the picture that comes back lands in the slot that was
			// tapped.
			tag = 1;
			showSelectPop();
			break;
		case R.id.fragment_upload_contract_btn_layout2:
			tag = 2;
			showSelectPop();
			break;
		case R.id.fragment_upload_contract_select_example_tv:
			// Shows itemList from position 0, which holds the example URLs once the example
			// request has succeeded.
			showExample(0);
			break;
		case R.id.fragment_signed_detail_btn_cancel:
			// On success cancelDone notifies the order detail activity; this fragment does not
			// reload itself here.
			doRequestCancel(UserSession.getInstance(getActivity()).getUserId(),
					"" + payInfo.getOrderId(), "" + payInfo.getContractId());
			break;
		case R.id.fragment_contract_confirm_img_1:
			showExample(0);
			break;
		case R.id.fragment_contract_confirm_img_2:
			showExample(1);
			break;
		default:
			break;
		}
	}

	/**
	 * Opens the preview on whatever itemList holds at that moment, starting at pos.
	 */
	private void showExample(int pos) {
		previewImageViewFagment.show(itemList, pos);
	}

	/**
	 * Only replaces itemList with one entry per example URL, in order; it does not open the
	 * preview.
	 */
	private void showExample(ContractExampeBean data) {
		List<String> list = data.getData();
		itemList.clear();
		for (String item : list) {
			PreviewImageModel ima = new PreviewImageModel();
			ima.url = item;
			itemList.add(ima);
		}
	}

	/**
	 * GET request for the example images of the given contract type; it is sent only when the
	 * status-0 form is built.
	 */
	private void doRequest(String contractType) {
		HttpTaskCore<ContractExampeBean> mHttpTaskCore = null;
		mHttpTaskCore = new HttpTaskCore<ContractExampeBean>(
				new HttpHandlerCoreListener<ContractExampeBean>() {

					@Override
					public void onSuccess(ContractExampeBean data) {
						// 显示合同案例
						showExample(data);
					}

					@Override
					public void onFailure(String reason) {
						try {
							throw new ServerFailedException("201", reason);
						} catch (Exception e) {
							ErrorHandler.handleError(getActivity(), e);
						}
					}
				}, ContractExampeBean.class);
		String targetUrl = "http://api.example";
		String apiUrl = "/newtrade/newtrade-example";
		Map<String, String> params = ApiParams.getExampleParams(contractType);
		mHttpTaskCore.sendRequest(getActivity(), targetUrl, apiUrl, params,
				TaskType.GET, TaskCacheType.UN_READ_CACHE);
	}

	/**
	 * getFileParams runs before the task is made, so a missing image file path makes it throw to
	 * onClick's catch before anything is sent.
	 */
	private void doRequest(String userId, String contractId) throws Exception {
		HttpTaskCore<IllegalArgumentBean> mHttpTaskCore = null;
		RequestParams params = getFileParams(ApiParams.getContractTypeDetailParams(
				userId, "" + payInfo.getOrderId(), contractId, ""
						+ payInfo.getContractType()));

		mHttpTaskCore = new HttpTaskCore<IllegalArgumentBean>(
				new HttpHandlerCoreListener<IllegalArgumentBean>() {

					@Override
					public void onSuccess(IllegalArgumentBean data) {
						// 刷新页面
						refreshAfterUpload(data);
					}

					@Override
					public void onFailure(String reason) {
						try {
							throw new ServerFailedException("201", reason);
						} catch (Exception e) {
							ErrorHandler.handleError(getActivity(), e);
						}
					}
				}, IllegalArgumentBean.class);
		// Read and connect timeouts are raised to 300 * 1000 = 300000 for this request only; the
		// other requests keep the task defaults.
		mHttpTaskCore.setDefaultTimeOut(300 * 1000);
		mHttpTaskCore.setDefaultConnectTimeout(300 * 1000);
		String targetUrl = "http://api.example";
		String apiUrl = "/trade/upload-contract";
		mHttpTaskCore.sendRequestFile(getActivity(), targetUrl, apiUrl, params,
				TaskType.FILE, TaskCacheType.UN_READ_CACHE);
	}

	/**
	 * POST request that cancels the contract for the given order; on success cancelDone calls
	 * callback.
	 */
	private void doRequestCancel(String userId, String orderId, String contractId) {
		HttpTaskCore<IllegalArgumentBean> mHttpTaskCore = null;
		mHttpTaskCore = new HttpTaskCore<IllegalArgumentBean>(
				new HttpHandlerCoreListener<IllegalArgumentBean>() {

					@Override
					public void onSuccess(IllegalArgumentBean data) {
						// 通知订单详情页
						cancelDone(data);
					}

					@Override
					public void onFailure(String reason) {
						try {
							throw new ServerFailedException("201", reason);
						} catch (Exception e) {
							ErrorHandler.handleError(getActivity(), e);
						}
					}
				}, IllegalArgumentBean.class);
		String targetUrl = "http://api.example";
		String apiUrl = "/trade/cancel-contract";
		Map<String, String> params = ApiParams.getOrderContractParams(userId, orderId,
				contractId);
		mHttpTaskCore.sendRequest(getActivity(), targetUrl, apiUrl, params,
				TaskType.POST, TaskCacheType.UN_READ_CACHE);
	}

	private void cancelDone(IllegalArgumentBean result) {
		callback();

	}

	/**
	 * Finds PlannerOrderDetailActivity on the activity stack and, if it implements
	 * OnContractDataListener, calls it with an empty Bundle and code 0; if it is not found,
	 * nothing happens.
	 */
	private void callback() {
		Activity activity = ActivityStack.getInstance().findActivity(
				PlannerOrderDetailActivity.class.getName());
		if (activity instanceof OnContractDataListener) {
			Bundle args = new Bundle();
			((OnContractDataListener) activity).callback(args, 0);
		}

	}

	private void refreshAfterUpload(
			IllegalArgumentBean result) {
		// 刷新
		onRefresh();

	}

	/**
	 * Adds the two files under the part names "image0" (number page) and "image1" (signature page)
	 * as image/jpeg, each named after its file; the tags must be non-null, which onClick checks
	 * first.
	 */
	private RequestParams getFileParams(Map<String, String> params)
			throws Exception {
		RequestParams param = new RequestParams(params);
		File image0 = new File(img1.getTag().toString());
		param.put("image0", image0, "image/jpeg", image0.getName());
		File image1 = new File(img2.getTag().toString());
		param.put("image1", image1, "image/jpeg", image1.getName());
		return param;
	}

	private void showImage(String pathName, ImageView img) {
		ImageDisplayer.getInstance().displayImage("file:///" + pathName, img,
				options);
	}

	/**
	 * A camera result ignores the given string and rebuilds the path from IMAGE_FILE_NAME; a
	 * gallery result's path is passed to HandelImage unchanged.
	 */
	@Override
	public void onShowImage(int requestCode, String image) {
		if (requestCode == REQUESTCODE_TAKE) {
			try {
				image = Uri
						.fromFile(
								new File(StoragePaths.getRootDir()
										+ "pictures/" + IMAGE_FILE_NAME))
						.getPath();
			} catch (NullPointerException ex) {
				ex.printStackTrace();
			}
		}
		HandelImage(image);

	}

	private ProgressHUD mProgressHUD = null;

	/**
	 * Shows a cancelable progress dialog and compresses on a new thread, then posts the result as
	 * message 0 to myHandler. Cancelling only dismisses the dialog, so the result is still posted
	 * and still applied.
	 */
	public void HandelImage(final String path) {
		mProgressHUD = ProgressHUD.show(getActivity(), "正在压缩图片......", true,
				true, new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						if (mProgressHUD != null) {
							mProgressHUD.dismiss();
						}

					}
				});
		new Thread() {
			@Override
			public void run() {
				String img = ImageCompressor.compress(path, getActivity());
				myHandler.obtainMessage(0, img).sendToTarget();
			}
		}.start();
	}

	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that builds
	 * the fragment. handleMessage can touch views there. tag is read when the message arrives, not
	 * when compression starts.
	 */
	Handler myHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				String data = (String) msg.obj;

				// A null or empty compression result leaves both slots unchanged, but the dialog
				// below is still dismissed.
				if (data != null && !data.equals("")) {
					switch (tag) {
					case 1:
						// Storing the path as the tag is what the confirm check and getFileParams
						// later read.
						img1.setTag(data);
						showImage(data, img1);
						viewanim1.setDisplayedChild(1);

						break;
					case 2:
						img2.setTag(data);
						showImage(data, img2);
						viewanim2.setDisplayedChild(1);

						break;
					default:
						break;
					}
				}
				if (mProgressHUD != null) {
					mProgressHUD.dismiss();
				}
				break;
			}
		}
	};

	/**
	 * Copies the replacement contract id, number and type into payInfo, which is shared by all
	 * later requests; missing int keys read as 0. Then it reloads the detail for the new contract
	 * id.
	 */
	@Override
	public void cancelCallBackData(Bundle args, int requestCode) {
		int id = args.getInt("contractId");
		String number = args.getString("contractNumber");
		int type = args.getInt("contractType");
		Logger.d(LOGTAG, "cancelCallBackData:" + payInfo);
		payInfo.setContractId(id);
		payInfo.setContractNumber(number);
		payInfo.setContractType(type);

		// 重新获取流程信息
		onRefresh();
	}

	/**
	 * GET request for the contract detail; on success showContract rebuilds the layout through
	 * initContractInfo.
	 */
	private void doRequestContractInfo(String userId, String contractId) {
		HttpTaskCore<ContractDetailBean> mHttpTaskCore = null;
		mHttpTaskCore = new HttpTaskCore<ContractDetailBean>(
				new HttpHandlerCoreListener<ContractDetailBean>() {

					@Override
					public void onSuccess(ContractDetailBean data) {
						// 刷新页面
						showContract(data);
					}

					@Override
					public void onFailure(String reason) {
						try {
							throw new ServerFailedException("201", reason);
						} catch (Exception e) {
							ErrorHandler.handleError(getActivity(), e);
						}
					}
				}, ContractDetailBean.class);

		String targetUrl = "http://api.example";
		String apiUrl = "/newtrade/contract-detail";
		Map<String, String> params = ApiParams.getContractAckParams(userId, contractId);
		mHttpTaskCore.sendRequest(getActivity(), targetUrl, apiUrl, params,
				TaskType.GET, TaskCacheType.UN_READ_CACHE);
	}

	private void showContract(ContractDetailBean result) {
		initContractInfo(result);
	}

	/**
	 * Clears layoutContent first so only one layout is shown. Status 0 also starts the
	 * example-image request, and 3 and 4 share the layout without the address section.
	 */
	private void initContractInfo(ContractDetailBean result) {
		View view = null;
		ContractDetailInfo contractInfo = result.getData();
		layoutContent.removeAllViews();
		switch (contractInfo.getContractStatus()) {
		case 0:
			view = uploadContractView();
			doRequest("" + payInfo.getContractType());
			break;
		case 1:
			view = unConfirmContractView(contractInfo);
			break;
		case 2:
			view = confirmContractView(contractInfo, false);
			break;
		case 3:
		case 4:
			view = confirmContractView(contractInfo, true);
			break;
		}
		layoutContent.addView(view);

	}
}
