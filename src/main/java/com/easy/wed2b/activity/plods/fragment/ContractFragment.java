/*
 * Lets the user enter a contract amount and attach a photo of the signed contract page, then
 * uploads both and hands the result back to the page that opened it. The arguments read in
 * onCreate decide the request fields, and fromPage decides which prompt, callback or dialog is
 * used. Tapping an image slot records the slot in imageType and opens a popup that starts the
 * camera or the gallery. onActivityResult resolves a file path, HandelImage compresses it on a
 * worker thread, and myHandler shows it on the handler's thread. Commit runs isNull, which
 * validates the input and calls the upload request; a successful upload then goes through
 * onSuccessHandle and callBack.
 */
package com.easy.wed2b.activity.plods.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.ContractBackInfo;
import com.easy.wed2b.activity.bean.ContractExampeBean;
import com.easy.wed2b.activity.itf.OnStepViewListener;
import com.easy.wed2b.activity.plods.ProfessionalMoneyActivity;
import com.easy.wed2b.activity.plods.SiteLayoutMoneyActivity;
import com.easy.wed2b.activity.view.NoticeMessageDialog;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.framework.greendroid.hud.ProgressHUD;
import com.framework.net.HttpHandlerCoreListener;
import com.framework.net.HttpTaskCore;
import com.framework.net.TaskCacheType;
import com.framework.net.TaskType;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

import unnamed.ErrorHandler;
import unnamed.ApiParams;
import unnamed.UserSession;
import unnamed.ImageCompressor;
import unnamed.ImagePathResolver;
import unnamed.ImagePreviewHelper;
import unnamed.ImageOptionsFactory;
import unnamed.LogUtil;
import unnamed.ActivityStack;
import unnamed.StoragePaths;
import unnamed.DisplayOptions;
import unnamed.ImageLoader;

/**
 * <p/>
 * Description: 定制合约:填写合同金额、选择合同图片
 */
@SuppressWarnings("ResourceType")
@Deprecated
public class ContractFragment extends Fragment implements View.OnClickListener {
	private static final String LOGTAG = LogUtil.getTag(ContractFragment.class);
	
	private View mView = null;
	private LinearLayout contract_pic1_lin, contract_pic2_lin;
	private ImageView contract_pic1_img, contract_pic2_img;
	private RelativeLayout contract_example_rel;

	private PopupWindow pop_photo = null;
	private View photo_pop_view = null;
	/**
	 * Contract type from the arguments; isNull sends it as text with the upload.
	 */
	private int type;
	/**
	 * Set from the fromActivity argument. isNull, onSuccessHandle and callBack compare it with
	 * three activity names, and a value matching none of them gets an empty image prompt and no
	 * follow-up after success.
	 */
	private String fromPage = "";
	private EditText contract_et;
	private String orderId;
	private NoticeMessageDialog noticeMessageDialog;

	private int contractId;
	/**
	 * contract_money is read from the input on each commit. contract_filepath2 is set only by
	 * myHandler for image slot 2 and stays null until then, which isNull reports as a missing
	 * image.
	 */
	private String contract_money, contract_filepath2;
	private DisplayOptions options;
	private ImagePreviewHelper previewImageViewFagment;

	private ProgressHUD mProgressHUD = null;

	/**
	 * Image slot the pending pick belongs to: 1 or 2 while a pick is in progress, and reset to 0
	 * by myHandler after each compressed result.
	 */
	private int imageType = 0;

	/**
	 * Name of the camera output file; shoot sets it and onActivityResult rebuilds the same path
	 * from it, so both must use the same base directory.
	 */
	private String IMAGE_FILE_NAME = "";

	/**
	 * Request codes that onActivityResult uses to tell a gallery pick from a camera shot.
	 */
	private final int REQUESTCODE_PICK = 1000;
	private final int REQUESTCODE_TAKE = 1001;

	public ContractFragment() {
		super();
		// Retained across configuration changes, so the cached mView and the field state survive
		// the activity being recreated.
		setRetainInstance(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 图片的加载配置
		options = ImageOptionsFactory.createOptions(0, 0, 0);
		// Arguments must be set before creation; a missing key yields null or 0 by Bundle's
		// defaults.
		Bundle bundle = getArguments();
		fromPage = bundle.getString("fromActivity");
		contractId = bundle.getInt("contractId");
		orderId = bundle.getString("orderId");
		type = bundle.getInt("type");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated only while mView is null. Because mView is never cleared, later calls return
		// the same view, and initView and initPicPopView run once per instance.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_contract, container,
					false);
			initView(mView);
			initPicPopView();
		}
		return mView;
	}

	/**
	 * 图片选择框，暂时提供拍照和本地图库的选择
	 */
	@SuppressLint("InflateParams")
	public void initPicPopView() {
		// Inflated once with no parent; showSelectPop wraps this same view in a new PopupWindow
		// each time it is shown.
		photo_pop_view = LayoutInflater.from(getActivity()).inflate(
				R.layout.activity_select_pic_pop_main, null);

	}

	/**
	 * 显示图片选择Pop框，包括拍照、本地图片
	 */
	@SuppressWarnings("deprecation")
	public void showSelectPop() {

		pop_photo = new PopupWindow(photo_pop_view,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable combined with focusable and outside-touchable lets a tap outside
		// the popup, or the back key, dismiss it.
		pop_photo.setBackgroundDrawable(new BitmapDrawable());
		pop_photo.setFocusable(true);
		pop_photo.setOutsideTouchable(true);
		pop_photo.showAtLocation(mView, Gravity.CENTER, 0, 0);
		pop_photo.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
			}
		});
		// The click listeners are attached again on each show, and every button dismisses the
		// popup after acting.
		photo_pop_view.findViewById(R.id.avatar_main_take_photo_bt)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						shoot();
						pop_photo.dismiss();
					}
				});
		photo_pop_view.findViewById(R.id.avatar_main_take_picture_bt)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
						intent.setType("image/*");
						// setAction replaces the ACTION_GET_CONTENT action given to the
						// constructor, so the gallery opens with ACTION_PICK for any image type.
						intent.setAction(Intent.ACTION_PICK);
						startActivityForResult(intent, REQUESTCODE_PICK);
						pop_photo.dismiss();
					}
				});
		photo_pop_view.findViewById(R.id.avatar_main_cancel_bt)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						pop_photo.dismiss();
					}
				});
		pop_photo.update();
	}

	public void shoot() {
		// Without mounted external storage the camera is not started and nothing is reported to
		// the user.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			// 生成文件名称
			IMAGE_FILE_NAME = System.currentTimeMillis() + ".jpg";
			File file = new File(StoragePaths.getBasePath() + "pictures/");
			if (!file.exists()) {
				file.mkdirs();
			}
			File takeFile = new File(file, IMAGE_FILE_NAME);
			// EXTRA_OUTPUT makes the camera write the full image to takeFile instead of returning
			// it in the result intent, so onActivityResult ignores the intent data for this
			// request.
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
					.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(takeFile));
			startActivityForResult(intent, REQUESTCODE_TAKE);
		}
	}

	/**
	 * 初始化界面元素
	 * 
	 * @param view
	 */
	private void initView(View view) {
		view.findViewById(R.id.fragment_contract_commit).setOnClickListener(
				this);

		previewImageViewFagment = new ImagePreviewHelper(getActivity(),
				getChildFragmentManager());
		contract_et = (EditText) view
				.findViewById(R.id.fragment_contract_money_et);
		contract_pic1_lin = (LinearLayout) view
				.findViewById(R.id.fragment_contract_pic_lin1);
		contract_pic2_lin = (LinearLayout) view
				.findViewById(R.id.fragment_contract_pic_lin2);
		contract_pic1_img = (ImageView) view
				.findViewById(R.id.fragment_contract_select_pic1);
		contract_pic2_img = (ImageView) view
				.findViewById(R.id.fragment_contract_select_pic2);
		contract_example_rel = (RelativeLayout) view
				.findViewById(R.id.fragment_contract_select_example_rel);
		contract_pic1_lin.setOnClickListener(this);
		contract_pic2_lin.setOnClickListener(this);
		contract_pic1_img.setOnClickListener(this);
		contract_pic2_img.setOnClickListener(this);
		contract_example_rel.setOnClickListener(this);
	}

	/**
	 * Builds the notice dialog with the activity the fragment is attached to now.
	 */
	private void buildNoticeDialog() {
		noticeMessageDialog = new NoticeMessageDialog(
				getActivity(),
				"增补合同提交成功，款项将计入尾款金额",
				"确定",
				new NoticeMessageDialog.OnInputMileageChanged() {

					@Override
					public void onConfim() {
						// Confirming calls callBack with no bundle; for the supplement page this
						// finishes the host activity.
						callBack(null);
					}

					@Override
					public void onCancel() {
					}
				});
	}

	private void doRequest() {
		HttpTaskCore hhtTaskCore = new HttpTaskCore<>(
			new HttpHandlerCoreListener() {

				@Override
				public void onSuccess(Object obj) {
					ContractExampeBean viewbean = (ContractExampeBean) obj;
					handleExample(viewbean);

				}

				public void handleExample(final ContractExampeBean viewbean) {
				}

				@Override
				public void onFailure(String message) {
					// The failure message is wrapped in a ServerFailedException with code 201 and
					// passed straight to ErrorHandler, which is how this class shows server
					// errors.
					try {
						throw new ServerFailedException("201", message);
					} catch (Exception e) {
						ErrorHandler.handleError(getActivity(), e);
					}
				}

			}, ContractExampeBean.class);

		// Plain GET with no parameters and without reading the cache.
		hhtTaskCore.sendRequest(getActivity(), "http://api.service.example",
				"/trade/trade-example", null, TaskType.GET,
				TaskCacheType.UN_READ_CACHE);

	}

	private void doRequest(final String userId, final String type,
			final String contractId, final String contractMoney,
			final String orderId) {
		HttpTaskCore hhtTaskCore = new HttpTaskCore<>(
				new HttpHandlerCoreListener() {

					@Override
					public void onSuccess(Object obj) {
						ContractBackInfo viewbean = (ContractBackInfo) obj;
						handleBackInfo(viewbean);

					}

					public void handleBackInfo(
							final ContractBackInfo viewbean) {
						try {
							// onSuccessHandle runs first, and after it the server message is
							// passed to ErrorHandler as a code 200 ServerFailedException, so the
							// user also sees the message after a successful upload.
							onSuccessHandle(viewbean);
							throw new ServerFailedException("200",
									viewbean.getMessage());
						} catch (Exception e) {
							ErrorHandler.handleError(getActivity(), e);
						}
					}

					@Override
					public void onFailure(String message) {
						try {
							throw new ServerFailedException("201", message);
						} catch (Exception e) {
							ErrorHandler.handleError(getActivity(), e);
						}
					}

				}, ContractBackInfo.class);

		// Form fields come from ApiParams. The image is added as a multipart part only when its
		// path exists on disk; otherwise the request is sent with the fields alone.
		Map<String, String> params = ApiParams.getContractAmountParams(userId,
				type, contractId, contractMoney, orderId);
		RequestParams re = new RequestParams(params);

		File file = null;
		// contract_filepath2 is non-null here because isNull only calls this method after checking
		// it.
		if (!contract_filepath2.equals("")) {
			file = new File(contract_filepath2);
			if (file.exists()) {
				try {
					re.put("contractImage", file, "image/jpeg", file.getName());
				} catch (FileNotFoundException e) {
					ErrorHandler.handleError(getActivity(), e);
				}
			}

		}

		// 5 * 60 * 1000 = 300000 ms, giving a five-minute connect and read timeout for the image
		// upload.
		hhtTaskCore.setDefaultConnectTimeout(5 * 60 * 1000);
		hhtTaskCore.setDefaultTimeOut(5 * 60 * 1000);
		hhtTaskCore.sendRequestFile(getActivity(), "http://api.service.example",
				"/trade/completed-contract", re, TaskType.FILE,
				TaskCacheType.UN_READ_CACHE);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_contract_select_pic1:
		case R.id.fragment_contract_pic_lin1:
			// imageType is set before the popup opens so the result handler knows which slot to
			// fill.
			imageType = 1;
			showSelectPop();
			break;
		case R.id.fragment_contract_select_pic2:
		case R.id.fragment_contract_pic_lin2:
			imageType = 2;
			showSelectPop();
			break;
		case R.id.fragment_contract_select_example_rel:
			doRequest();
			break;
		case R.id.fragment_contract_commit:
			// The amount is trimmed, so input of only spaces counts as empty in isNull.
			contract_money = contract_et.getText().toString().trim();
			// Validation failures arrive as exceptions and are shown through ErrorHandler.
			try {
				isNull();
			} catch (Exception e) {
				ErrorHandler.handleError(getActivity(), e);
			}
			break;
		}
	}

	private void isNull() throws Exception {
		// The missing-image prompt depends on the calling page; when fromPage matches none of the
		// three names it stays empty.
		String imgError = "";
		if (fromPage.equals("ProfessionalMoneyActivity")) {
			imgError = "请上传服务商合同签字页";
		}
		if (fromPage.equals("SiteLayoutMoneyActivity")) {
			imgError = "请上传场地布置合同签字页";
		}
		if (fromPage.equals("SupplementMoneyActivity")) {
			imgError = "请上传增补合同签字页";
		}
		// The amount is checked before the image, so when both are missing only the amount prompt
		// appears.
		if (contract_money == null || contract_money.equals("")) {
			throw new ServerFailedException("201", "请填写本次合同总金额");
		} else if (contract_filepath2 == null || contract_filepath2.equals("")) {
			throw new ServerFailedException("201", imgError);
		} else {
			// type and contractId become strings by concatenation; for instance, type 3 is sent as
			// "3".
			doRequest(UserSession.getInstance(getActivity()).getUserId(), ""
					+ type, "" + contractId, contract_money, orderId);
		}
	}

	public void onSuccessHandle(ContractBackInfo infoBean) {
		// bundle stays null when the response or its data is missing, and callBack then passes
		// null to the listener.
		Bundle bundle = null;
		if (infoBean != null && infoBean.getData() != null) {
			bundle = new Bundle();
			bundle.putString("extId", infoBean.getData().getExtId());
			bundle.putString("amount", infoBean.getData().getAmount());
			bundle.putString("formula", infoBean.getData().getFormula());
		}
		if (fromPage.equals("SiteLayoutMoneyActivity")) {
			callBack(bundle);
		}
		if (fromPage.equals("SupplementMoneyActivity")) {
			// The dialog is built again on every success so it uses the currently attached
			// activity; its confirm button then calls callBack.
			buildNoticeDialog();
			noticeMessageDialog.show();
		}
		if (fromPage.equals("ProfessionalMoneyActivity")) {
			callBack(bundle);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared on detach; onSuccessHandle always builds a fresh dialog before showing one.
		noticeMessageDialog = null;
	}

	public void callBack(Bundle bundle) {
		if (fromPage.equals("SiteLayoutMoneyActivity")) {
			// The target activity is looked up in ActivityStack by class name. If it is absent or
			// does not implement OnStepViewListener, nothing happens; otherwise step 1 is
			// requested with the result bundle.
			Activity activity = ActivityStack.getInstance().getActivityByName(
					SiteLayoutMoneyActivity.class.getName());
			if (activity instanceof OnStepViewListener) {
				OnStepViewListener listener = (OnStepViewListener) activity;
				listener.onStepView(1, bundle);
			}
		}
		if (fromPage.equals("ProfessionalMoneyActivity")) {
			Activity activity = ActivityStack.getInstance().getActivityByName(
					ProfessionalMoneyActivity.class.getName());
			if (activity instanceof OnStepViewListener) {
				OnStepViewListener listener = (OnStepViewListener) activity;
				listener.onStepView(1, bundle);
			}
		}
		if (fromPage.equals("SupplementMoneyActivity")) {
			// The supplement page gets no step callback; the host activity is simply finished.
			getActivity().finish();
		}

	}

	/**
	 * 从本地图片选择图片
	 */
	public void selectPic() {
		// Same gallery intent as the popup button, but it does not set imageType, so the result
		// shows in no slot.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_PICK);
		startActivityForResult(intent, REQUESTCODE_PICK);

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String imagePath = "";

		// 通过Uri解析所选图片的实际路径
		if (requestCode == REQUESTCODE_PICK) {
			// Gallery results are used only on RESULT_OK, while the camera branch below accepts
			// any code except RESULT_CANCELED.
			if (resultCode == Activity.RESULT_OK) {
				imagePath = ImagePathResolver.getPath(getActivity(), data.getData());

			}
		}

		if (requestCode == REQUESTCODE_TAKE) {
			if (resultCode != Activity.RESULT_CANCELED) {
				try {
					Uri originalUri = null;
					// The camera path is rebuilt from IMAGE_FILE_NAME, since the camera returns no
					// data when EXTRA_OUTPUT is given.
					originalUri = Uri
							.fromFile(new File(StoragePaths.getBasePath()
									+ "pictures/" + IMAGE_FILE_NAME));
					imagePath = originalUri.getPath();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}

			}
		}
		// Called for every result, including cancelled ones where imagePath stays empty. If the
		// compressed path comes back null or empty, myHandler skips the display but still resets
		// imageType and closes the progress dialog.
		HandelImage(imagePath);

	}

	public void HandelImage(final String imagePath) {
		// The progress dialog is cancelable. Cancelling only dismisses it; the compression thread
		// keeps running and its result is still displayed.
		mProgressHUD = ProgressHUD.show(
				getActivity(), "正在压缩图片......",
				true, true,
				new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						if (mProgressHUD != null) {
							mProgressHUD.dismiss();
						}

					}
				});
		// Compression runs off the main thread, and the result is posted to myHandler with what 0
		// so the views are updated on the handler's thread.
		new Thread() {
			public void run() {
				String filePath = ImageCompressor.compress(imagePath,
						getActivity());
				myHandler.obtainMessage(0, filePath).sendToTarget();
			}
		}.start();
	}

	/**
	 * Created at field initialisation, so it is bound to the looper of the thread constructing the
	 * fragment.
	 */
	Handler myHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				String imagePath = (String) msg.obj;
				if (imagePath != null && !imagePath.equals("")) {
					// Slot 1 only shows the image. Slot 2 also stores its path, which is the file
					// isNull checks and the upload sends.
					if (imageType == 1) {
						ImageLoader.getInstance().displayImage("file://" + imagePath,
								contract_pic1_img, options);
						contract_pic1_lin.setVisibility(View.GONE);
						contract_pic1_img.setVisibility(View.VISIBLE);
					}
					if (imageType == 2) {
						ImageLoader.getInstance().displayImage("file://" + imagePath,
								contract_pic2_img, options);
						contract_pic2_lin.setVisibility(View.GONE);
						contract_pic2_img.setVisibility(View.VISIBLE);
						contract_filepath2 = imagePath;
					}
				}
				imageType = 0;
				if (mProgressHUD != null) {
					mProgressHUD.dismiss();
				}
				break;
			}
		}
	};
}
