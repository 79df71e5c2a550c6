/*
 * Provides the screen for adding or editing a communication record, which has a date, text
 * content, a chosen music item and a grid of pictures. The "flag" extra picks the mode: "edit"
 * fetches the record detail and showInfo fills the fields and picList, while "add" starts picList
 * with only the add-button placeholder (type "0"). Pictures enter through onUpdatePic and leave
 * through onDeletePic, which keeps server image ids in deleteIdList and restores the placeholder.
 * The confirm button runs isNull, which validates, gathers every picture's tags as JSON and calls
 * doRequest or doRequestEdit. Those calls upload local picture files as multipart parts, and on
 * success callback sets result 2001 and finishes.
 */
package com.easy.wed2b.activity.plods;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;
import com.easy.wed2b.activity.adapter.Edit_comun_record_pic_Adapter;
import com.easy.wed2b.activity.bean.AbstractBaseBean;
import com.easy.wed2b.activity.bean.BusinessTypeInfoBean;
import com.easy.wed2b.activity.bean.CommunRecordDetail;
import com.easy.wed2b.activity.bean.CommunRecordDetailBean;
import com.easy.wed2b.activity.bean.EditCommunRecprdPicBean;
import com.easy.wed2b.activity.bean.ImageBeanInfo;
import com.easy.wed2b.activity.itf.UpdatePicListener;
import com.easy.wed2b.activity.view.BottomSelectBusinessTypeDialog;
import com.easy.wed2b.activity.view.TagsGridView;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.framework.greendroid.wheel.view.SelectWheeelDate;
import com.framework.net.HttpHandlerCoreListener;
import com.framework.net.HttpTaskCore;
import com.framework.net.TaskCacheType;
import com.framework.net.TaskType;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.AudioPlayer;
import unnamed.ApiParams;
import unnamed.ErrorHandler;
import unnamed.ImagePathResolver;
import unnamed.JsonConverter;
import unnamed.KeyboardHelper;
import unnamed.StoragePaths;
import unnamed.TypeCapture;
import unnamed.UserSession;

/**
 * 编辑沟通记录
 */

public class EditCommunRecordActivity extends AbstractBaseActivity implements
		UpdatePicListener {

	private TextView btnBack = null;
	private TextView txtTitle = null;
	private TextView txtSend = null;
	private EditText editDate = null;
	private EditText editContent = null;
	private LinearLayout btnSelected = null;

	private LinearLayout btnMusicSelected = null;

	private EditText editMusic = null;

	private Edit_comun_record_pic_Adapter adapter;
	private EditCommunRecprdPicBean bean;
	/**
	 * Grid entries shared by reference with the adapter. Type "0" is the add-button placeholder
	 * with an empty path, type "1" a real picture, and isNet "1" marks an image that came from the
	 * server detail.
	 */
	private ArrayList<EditCommunRecprdPicBean> picList = new ArrayList<EditCommunRecprdPicBean>();
	private TagsGridView picGridView;
	/**
	 * Flattened tags of every picture, rebuilt in isNull before each submit and sent as a JSON
	 * array.
	 */
	private List<String> allCommunRecordDetail = new ArrayList<String>();
	/**
	 * Ids of server images (isNet "1") removed in onDeletePic; only the edit request sends them,
	 * as a JSON array.
	 */
	private List<String> deleteIdList = new ArrayList<String>();
	private String communicateId;
	/**
	 * Set by shoot() and read again in onActivityResult to rebuild the camera output path, because
	 * that path is not taken from the returned intent.
	 */
	private String IMAGE_FILE_NAME = ""; // 相机拍照返回的图片名
	private final int REQUESTCODE_PICK = 1000; // 相册选图标记
	private final int REQUESTCODE_TAKE = 1001; // 相机拍照标记
	private AudioPlayer musicPlayer;
	/**
	 * Stays 0 until the detail load or the music dialog sets it; both submit requests send it.
	 */
	private int musicId = 0;
	private String orderId = "";

	private PopupWindow pop_photo = null;
	private View photo_pop_view = null;
	/**
	 * Holds "edit" or "add" from the intent; it picks the title, whether the detail is loaded, and
	 * which submit request isNull sends.
	 */
	private String addOrEdit;
	private final int maxCount = 800;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_edit_commun_record);
	}

	@Override
	protected void initView() {
		btnBack = (TextView) findViewById(R.id.navigation_btn_back);
		txtTitle = (TextView) findViewById(R.id.navigation_txt_title);
		btnSelected = (LinearLayout) findViewById(R.id.activity_edit_commun_record_select_date);
		editDate = (EditText) findViewById(R.id.activity_edit_commun_record_editDate);
		btnMusicSelected = (LinearLayout) findViewById(R.id.activity_edit_commun_record_select_music);
		editMusic = (EditText) findViewById(R.id.activity_edit_commun_record_music_et);
		editContent = (EditText) findViewById(R.id.activity_edit_commun_record_content);
		txtSend = (TextView) findViewById(R.id.fragment_signed_detail_btn_comfirm);
		picGridView = (TagsGridView) findViewById(R.id.activity_edit_commun_record_grid);

		editContent.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Warns only when the length is exactly maxCount; this listener does not itself
				// block or trim longer input.
				if (s.length() == maxCount) {
					Toast.makeText(
							EditCommunRecordActivity.this,
							"最多只能输入800字",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		btnBack.setOnClickListener(this);
		btnSelected.setOnClickListener(this);
		txtSend.setOnClickListener(this);
		editDate.setOnClickListener(this);
		btnMusicSelected.setOnClickListener(this);
		editMusic.setOnClickListener(this);

		// The player is released in dealloc and whenever the music dialog confirms a choice or is
		// cancelled.
		musicPlayer = new AudioPlayer();
		// The popup content is inflated once here and reused by each showSelectPop call.
		initPicPopView();
	}

	@Override
	protected void initData() {

		// Both lists are cleared so that running initData again does not append duplicate entries.
		picList.clear();
		allCommunRecordDetail.clear();
		Intent intent = getIntent();
		addOrEdit = intent.getStringExtra("flag");
		orderId = intent.getStringExtra("orderId");
		if ("edit".equals(addOrEdit)) {
			txtTitle.setText("编辑沟通记录");
			// 如果是编辑，则调取详情接口
			communicateId = intent.getStringExtra("info");
			// The detail arrives asynchronously. showInfo then appends the server images and the
			// placeholder to the same picList that the adapter below already holds.
			doRequest(UserSession.getInstance(this).getUserId(), communicateId);
		}

		if ("add".equals(addOrEdit)) {
			txtTitle.setText("添加沟通记录");
			// In add mode the placeholder is the only entry, so the grid first shows just the add
			// button.
			bean = new EditCommunRecprdPicBean();
			bean.setPath("");
			// 如果是添加，则第一个数据为添加按钮
			bean.setType("0");
			picList.add(bean);
		}

		// The adapter keeps the picList reference, so later list changes appear after
		// notifyDataSetChanged.
		adapter = new Edit_comun_record_pic_Adapter(this, picList);
		adapter.setAdapterOnClickListener(adapterOnClickListener);
		picGridView.setAdapter(adapter);
	}

	@Override
	protected void onUIButtonClick(View v) {
		switch (v.getId()) {
		case R.id.navigation_btn_back:
			finish();
			break;
		case R.id.activity_edit_commun_record_select_date:
		case R.id.activity_edit_commun_record_editDate:
			// The keyboard is hidden first so that it does not cover the date wheel.
			KeyboardHelper.hideKeyboard(this,
					findViewById(R.id.activity_edit_commun_parentid));
			selectDate();
			break;

		case R.id.fragment_signed_detail_btn_comfirm:
			// 校验输入并提交
			try {
				// Validation failures are thrown as ServerFailedException with code "201" and
				// shown to the user by ErrorHandler.handleError.
				isNull();
			} catch (Exception e) {
				ErrorHandler.handleError(this, e);
			}
			break;
		case R.id.activity_edit_commun_record_select_music:
		case R.id.activity_edit_commun_record_music_et:
			showMusic();
			break;
		default:
			break;
		}
	}

	// 判断输入框是否为空
	private void isNull() throws Exception {

		if (editDate.getText() == null || editDate.getText().toString().equals("")) {
			throw new ServerFailedException("201", "请选择沟通时间");
		}

		if (editContent.getText() == null || editContent.getText().toString().equals("")) {
			throw new ServerFailedException("201", "请填写沟通记录");
		}
		// Tags are rebuilt from scratch so that repeated taps do not duplicate them. For example,
		// pictures tagged [a,b] and [c] plus the placeholder (null tags) give ["a","b","c"].
		allCommunRecordDetail.clear();
		for (int i = 0; i < picList.size(); i++) {
			if (picList.get(i).getTags() != null) {
				allCommunRecordDetail.addAll(picList.get(i).getTags());
			}
		}

		JsonConverter gson = new JsonConverter();
		// The anonymous TypeCapture subclass keeps the generic type List<String> for the JSON
		// conversion.
		Type listType = new TypeCapture<List<String>>() {
		}.getType();
		String allTats = gson.toJson(allCommunRecordDetail, listType);
		String allDeleteIds = gson.toJson(deleteIdList, listType);
		if (addOrEdit.equals("edit")) {
			doRequestEdit(UserSession.getInstance(this).getUserId(),
					editContent.getText().toString(), communicateId, editDate
							.getText().toString(), allDeleteIds, allTats,
					musicId);
		} else {
			doRequest(UserSession.getInstance(this).getUserId(), editContent
					.getText().toString(), editDate.getText().toString(),
					allTats, "", musicId);
		}

	}

	private void callback() {
		// Result code 2001 tells the calling screen that the record was saved.
		setResult(2001, new Intent());
		finish();
	}

	private void doRequest(String userId, String content,
			String communicateTime, String tags, String deleteIds, int id) {

		String url = "/communicaterecord/add-communicaterecord";
		HttpTaskCore<AbstractBaseBean> httpRequester = new HttpTaskCore<AbstractBaseBean>(
				new HttpHandlerCoreListener<AbstractBaseBean>() {
					@Override
					public void onSuccess(AbstractBaseBean bean) {
						try {
							callback();
						} catch (Exception e) {
							ErrorHandler.handleError(
									EditCommunRecordActivity.this, e);
						}
					}

					@Override
					public void onFailure(String content) {
						try {
							throw new ServerFailedException("201", content);
						} catch (Exception e) {
							ErrorHandler.handleError(
									EditCommunRecordActivity.this, e);
						}
					}
				}, AbstractBaseBean.class);

		// orderId from the intent links the new record to its order; the edit request sends the
		// record id instead.
		Map<String, String> params = ApiParams.getCommunicateOrderParams(
				userId, orderId, content, communicateTime,
				tags, id);

		RequestParams rp = new RequestParams(params);
		// 检查是否有本地图片
		for (int i = 0; i < picList.size(); i++) {
			if (!picList.get(i).getType().equals("0")) {
				File f = new File(picList.get(i).getPath());
				if (f.exists()) {
					try {
						rp.put("contractImage" + i, f, "image/jpeg",
								f.getName());
					} catch (FileNotFoundException e) {
						ErrorHandler.handleError(
								EditCommunRecordActivity.this, e);
					}
				}
			}

		}
		// 设置超时时间
		httpRequester.setDefaultConnectTimeout(300 * 1000);
		// 300 * 1000 ms is five minutes for both connect and read, which leaves room for large
		// image uploads.
		httpRequester.setDefaultTimeOut(300 * 1000);
		// TaskType.FILE sends the request as multipart so that the attached files go with the form
		// fields.
		httpRequester.sendRequestFile(this, "http://app.planner.example",
				url, rp, TaskType.FILE, TaskCacheType.UN_READ_CACHE);
	}

	private void doRequestEdit(String userId, String content, String id,
			String communicateTime, String deleteIds, String tags, int typeId) {

		String url = "/communicaterecord/edit-communicaterecord";
		HttpTaskCore<AbstractBaseBean> httpRequester = new HttpTaskCore<AbstractBaseBean>(
				new HttpHandlerCoreListener<AbstractBaseBean>() {
					@Override
					public void onSuccess(AbstractBaseBean bean) {
						try {
							callback();
						} catch (Exception e) {
							ErrorHandler.handleError(
									EditCommunRecordActivity.this, e);
						}
					}

					@Override
					public void onFailure(String content) {
						try {
							throw new ServerFailedException("201", content);
						} catch (Exception e) {
							ErrorHandler.handleError(
									EditCommunRecordActivity.this, e);
						}
					}
				}, AbstractBaseBean.class);

		// Unlike the add request, this one carries the record id and the JSON list of deleted
		// server image ids.
		Map<String, String> params = ApiParams.getCommunicateParams(userId,
				content, id, communicateTime, tags, deleteIds,typeId);

		RequestParams rp = new RequestParams(params);
		// 检查是否有本地图片
		for (int i = 0; i < picList.size(); i++) {
			if (!picList.get(i).getType().equals("0")) {
				File f = new File(picList.get(i).getPath());
				if (f.exists()) {
					try {
						rp.put("contractImage" + i, f, "image/jpeg",
								f.getName());
					} catch (FileNotFoundException e) {
						ErrorHandler.handleError(
								EditCommunRecordActivity.this, e);
					}
				}
			}

		}
		// 设置超时时间
		httpRequester.setDefaultConnectTimeout(300 * 1000);
		httpRequester.setDefaultTimeOut(300 * 1000);
		httpRequester.sendRequestFile(this, "http://app.planner.example",
				url, rp, TaskType.FILE, TaskCacheType.UN_READ_CACHE);
	}

	// 获取详情
	private void doRequest(String userId, String communicateId) {
		String url = "/communicaterecord/communicaterecord-detail";
		HttpTaskCore<CommunRecordDetail> httpRequest = new HttpTaskCore<CommunRecordDetail>(
				new HttpHandlerCoreListener<CommunRecordDetail>() {
					@Override
					public void onSuccess(CommunRecordDetail vo) {
						showInfo(vo.getData());
					}

					@Override
					public void onFailure(String error) {
						try {
							// The screen closes on failure. The throw only routes the server
							// message into the same handler that shows it.
							finish();
							throw new ServerFailedException("201", error);

						} catch (Exception e) {
							ErrorHandler.handleError(
									EditCommunRecordActivity.this, e);
						}
					}

				}, CommunRecordDetail.class);

		Map<String, String> params = ApiParams.getCommunicateIdParams(userId,
				communicateId);
		httpRequest.sendRequest(this, "http://app.planner.example", url,
				params, TaskType.GET, TaskCacheType.UN_READ_CACHE);
	}

	// 展示详情
	public void showInfo(CommunRecordDetailBean bean) {
		editDate.setText(bean.getCommunicateTime());
		editContent.setText(bean.getContent());
		// The music name is set only when it is non-empty, which leaves the field's existing text
		// untouched otherwise.
		if (bean.getMusicName() != null
				&& !"".equals(bean.getMusicName())) {
			editMusic.setText(bean.getMusicName());
		}
		musicId = bean.getMusicId();
		if (bean.getImages() != null) {
			// Server images get isNet "1" and their server id, so deleting one later queues that
			// id in deleteIdList.
			for (int i = 0; i < bean.getImages().size(); i++) {
				this.bean = new EditCommunRecprdPicBean();
				this.bean.setId(((ImageBeanInfo) bean.getImages().get(i)).getImageId());
				this.bean.setIsNet("1");
				this.bean.setPath(((ImageBeanInfo) bean.getImages().get(i)).getImageurl());
				this.bean.setType("1");

				picList.add(this.bean);
			}
		}

		// The placeholder is appended only below nine entries. For example, 4 server images give 5
		// entries, while 9 give no add button.
		if (picList.size() < 9) {
			this.bean = new EditCommunRecprdPicBean();
			this.bean.setPath("");
			// 为添加图片标记
			this.bean.setType("0");
			this.bean.setIsNet("0");
			picList.add(this.bean);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void dealloc() {
		musicPlayer.release();
	}

	private void selectDate() {
		// Today's year, month and day preset the wheel. The chosen parts are joined as
		// year-month-day into the date field.
		String prefix_year = new SimpleDateFormat("yyyy").format(new Date());
		String prefix_month = new SimpleDateFormat("MM").format(new Date());
		String prefix_day = new SimpleDateFormat("dd").format(new Date());

		SelectWheeelDate selectWheeel = new SelectWheeelDate(this,
				new SelectWheeelDate.OnWheelListener() {

					@Override
					public void onWheel(Boolean isChecked, String year,
							String month, String day) {
						String date = year + "-" + month + "-" + day;
						editDate.setText(date);
					}
				}, true, prefix_year, prefix_month, prefix_day);
		selectWheeel.show(findViewById(R.id.activity_edit_commun_parentid));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Uri uri = null;
		String imagePath = null;

		// A gallery pick returns a content Uri, which is resolved to a file path.
		if (requestCode == REQUESTCODE_PICK && resultCode == RESULT_OK) {
			uri = data.getData();
			imagePath = ImagePathResolver.getPathFromUri(this, uri);
		}
		// The camera wrote to the file named in shoot(), so the path is rebuilt from
		// IMAGE_FILE_NAME rather than from the returned data.
		if (requestCode == REQUESTCODE_TAKE && resultCode != RESULT_CANCELED) {
			try {
				uri = Uri.fromFile(new File(StoragePaths.getRootPath()
						+ "pictures/" + IMAGE_FILE_NAME));
				imagePath = uri.getPath();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}

		// Both sources go to CropActivity with a plain startActivity, so the cropped picture is
		// not delivered to this method.
		if (imagePath != null && resultCode == RESULT_OK) {
			Intent iNext = new Intent(EditCommunRecordActivity.this,
					CropActivity.class);
			iNext.putExtra("imagePath", imagePath);
			startActivity(iNext);
		}
	}

	@Override
	public void onUpdatePic(String uri, List<String> tags) {
		if (uri != null) {
			// New local pictures get a timestamp id so that onDeletePic can find them. isNet "0"
			// keeps their deletion out of deleteIdList.
			bean = new EditCommunRecprdPicBean();
			bean.setPath(uri);
			bean.setType("1");
			bean.setPathHeader("file://");
			bean.setIsNet("0");
			bean.setTags(tags);
			bean.setId(System.currentTimeMillis() + "");

			// At nine entries the last one, normally the placeholder, is dropped before the
			// insert. For example, 8 pictures plus the placeholder become 9 pictures with no add
			// button.
			if (picList.size() == 9) {
				picList.remove(picList.size() - 1);
			}
			picList.add(0, bean);
			adapter.notifyDataSetChanged();
		}
	}

	public void showMusic() {
		// The music choice comes back through onPopupWindowListener.
		BottomSelectBusinessTypeDialog bottomDialog = new BottomSelectBusinessTypeDialog(
				EditCommunRecordActivity.this,
				findViewById(R.id.activity_edit_commun_parentid),
				onPopupWindowListener, 1);
	}

	@Override
	public void onDeletePic(String id) {
		// Removes the first entry with a matching id. The placeholder has no id set, so it never
		// matches.
		for (int i = 0; i < picList.size(); i++) {
			if (id.equals(picList.get(i).getId())) {
				EditCommunRecprdPicBean bean = picList.remove(i);
				if (bean.getIsNet().equals("1")) {
					deleteIdList.add(bean.getId());
				}
				break;
			}
		}

		// Re-adds the placeholder at the end when the list is under nine and lacks one. For
		// example, deleting one of 9 pictures leaves 8 pictures plus the add button.
		if (picList.size() < 9) {
			boolean isAdd = true;
			Iterator<EditCommunRecprdPicBean> it = picList.iterator();
			while (it.hasNext()) {
				if (it.next().getType().equals("0")) {
					isAdd = false;
					break;
				}
			}

			if (isAdd) {
				this.bean = new EditCommunRecprdPicBean();
				this.bean.setPath("");
				this.bean.setType("0");
				this.bean.setIsNet("0");
				picList.add(this.bean);
			}
		}
		adapter.notifyDataSetChanged();
	}

	public void showSelectPop() {
		// A new PopupWindow wraps the shared photo_pop_view on each call. The drawable background
		// together with outside-touchable lets a tap outside dismiss it.
		pop_photo = new PopupWindow(photo_pop_view,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		pop_photo.setBackgroundDrawable(new BitmapDrawable());
		pop_photo.setFocusable(true);
		pop_photo.setOutsideTouchable(true);
		pop_photo.showAtLocation(
				(View) findViewById(R.id.activity_edit_commun_parentid),
				Gravity.CENTER, 0, 0);
		pop_photo.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});

		// The three buttons lead to the camera, the gallery and cancel; each closes the popup
		// after acting.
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
						Intent i = new Intent(Intent.ACTION_GET_CONTENT);
						i.setType("image/*");
						i.setAction(Intent.ACTION_PICK);
						startActivityForResult(i, REQUESTCODE_PICK);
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
		// Nothing happens unless external storage is mounted.
		String status = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(status)) {
			// The timestamp file name is stored in the field so that onActivityResult can locate
			// the photo under the same "pictures/" directory.
			IMAGE_FILE_NAME = System.currentTimeMillis() + ".jpg";
			File dir = new File(StoragePaths.getRootPath() + "pictures/");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(dir, IMAGE_FILE_NAME);
			Uri imageUri = Uri.fromFile(file);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(intent, REQUESTCODE_TAKE);
		}
	}

	public void initPicPopView() {
		LayoutInflater inflater = LayoutInflater.from(EditCommunRecordActivity.this);
		photo_pop_view = inflater.inflate(
				R.layout.activity_select_pic_pop_main, null);
	}

	// 图片预览与添加
	Edit_comun_record_pic_Adapter.AdapterOnClickListener adapterOnClickListener = new Edit_comun_record_pic_Adapter.AdapterOnClickListener() {

		@Override
		public void previewPic() {
			// 查看大图
			Intent intent = new Intent(EditCommunRecordActivity.this,
					ShowPictureActivity.class);
			// The whole picList is passed as parcelables, including the placeholder entry.
			intent.putExtra("ActName", "EditCommunRecordActivity");
			intent.putParcelableArrayListExtra("urls", picList);
			startActivity(intent);
		}

		@Override
		public void addPic() {

			// The chooser opens only while a placeholder exists, that is, while fewer than nine
			// pictures are present.
			boolean isAdd = false;
			Iterator<EditCommunRecprdPicBean> it = picList.iterator();
			while (it.hasNext()) {
				if (it.next().getType().equals("0")) {
					isAdd = true;
					break;
				}
			}

			if (isAdd)
				showSelectPop();
		}
	};

	BottomSelectBusinessTypeDialog.OnPopupWindowListener onPopupWindowListener = new BottomSelectBusinessTypeDialog.OnPopupWindowListener() {

		@Override
		public void onChecked(BusinessTypeInfoBean bean) {
			// Confirming a music item stores its name and id for submission and stops any preview
			// playback.
			editMusic.setText(bean.getMusicName());
			musicId = bean.getMusicId();
			musicPlayer.release();
		}

		@Override
		public void onItemPlayer(BusinessTypeInfoBean bean) {
			// Tapping an item previews its audio from its URL.
			musicPlayer.play(bean.getMusicUrl());
		}

		@Override
		public void onCancel() {
			musicPlayer.release();
		}
	};

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {// 点击EditText之外地方点击键盘消失
		// The event is always passed on to super, so hiding the keyboard here does not swallow the
		// touch.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	private boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			// The touch coordinates are compared with the focused EditText's window position. With
			// the field at (20,100) and size 300x50, a touch at (50,120) keeps the keyboard and
			// one at (50,200) hides it. The strict comparisons count the edges as outside.
			int[] leftTop = { 0, 0 };
			//获取输入框当前的location位置  
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击的是输入框区域，保留点击EditText的事件

				return false;
			} else {
				return true;
			}
		}

		return false;
	}

	private void hideSoftInput(IBinder token) {
		// The token is null when the view is not attached to a window, and then nothing is hidden.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}
