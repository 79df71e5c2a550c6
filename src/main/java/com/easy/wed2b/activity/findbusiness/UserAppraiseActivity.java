/*
 * Collects a user's appraisal of a service for one demand: a good, middle or low choice, two star
 * ratings, a text, and photos picked through a grid picker. On confirm, isNull validates the form
 * and starts SubmitAppraiseTask. That task clears the demand's temporary folder in the background
 * and writes downscaled JPEG copies of the picked images there. Back on the UI thread, doRequest
 * uploads the fields plus every image in that folder as a file request. appraiseData holds the
 * form state written by the initView listeners; tmpFilePath, set in initData, is shared by the
 * copy, upload and cleanup steps.
 */
package com.easy.wed2b.activity.findbusiness;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseFragmentActivity;
import com.easy.wed2b.activity.bean.IllegalArgumentBean;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.framework.greendroid.imagepicker.models.ViewParams;
import com.framework.greendroid.imagepicker.picker.GridViewPicker;
import com.framework.greendroid.imagepicker.picker.ViewPickerListener;
import com.framework.net.HttpHandlerCoreListener;
import com.framework.net.HttpTaskCore;
import com.framework.net.TaskCacheType;
import com.framework.net.TaskType;
import com.framework.os.AsyncTask;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Map;

import unnamed.ApiParams;
import unnamed.BitmapUtil;
import unnamed.ErrorHandler;
import unnamed.ImageFileFilter;
import unnamed.ImageLoader;
import unnamed.LogTagUtil;
import unnamed.Logger;
import unnamed.PreviewImageModel;
import unnamed.StoragePaths;
import unnamed.UserSession;
import unnamed.ViewUtil;

public class UserAppraiseActivity extends AbstractBaseFragmentActivity implements View.OnClickListener {

	private final static String LOGTAG = LogTagUtil.getTag(UserAppraiseActivity.class);

	private TextView btnBack = null;
	private TextView txtTitle = null;

	private EditText editAppraise = null;
	private LinearLayout btnConfirm = null;
	private RadioGroup radiogroup = null;

	private RatingBar ratingBarAttitude = null;
	private RatingBar ratingBarAbility = null;

	private LinearLayout layoutImage = null;
	private ArrayList<PreviewImageModel> wedImg = null;
	private GridViewPicker mImagePicker = null;
	
	private String tmpFilePath = null;
	/**
	 * Created in initView and filled by the radio and rating listeners; initData adds the demand
	 * id.
	 */
	private AppraiseData appraiseData = null;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_user_appraise);
	}

	@Override
	protected void initView() {

		btnBack = (TextView) findViewById(R.id.navigation_btn_back);
		txtTitle = (TextView) findViewById(R.id.navigation_txt_title);

		txtTitle.setText(getString(R.string.text_user_appraise_title));

		editAppraise = (EditText) findViewById(R.id.activity_user_appraise_edit);
		editAppraise.setHint(ViewUtil.formatText(this, getString(R.string.text_user_appraise_edit_hint)));

		btnConfirm = (LinearLayout) findViewById(R.id.activity_user_appraise_btn_next);
		radiogroup = (RadioGroup) findViewById(R.id.activity_user_appraise_radiogroup);

		ratingBarAttitude = (RatingBar) findViewById(R.id.activity_user_apprasia_ratingbar_attitude);
		ratingBarAbility = (RatingBar) findViewById(R.id.activity_user_appraise_ratingBarAbility);

		layoutImage = (LinearLayout) findViewById(R.id.activity_user_appraise_img);

		btnBack.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);

		appraiseData = new AppraiseData();
		// Defaults to 1, so submitting without touching the radio group sends type 1.
		appraiseData.setType(1);
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				// The three buttons map to types 1, 2 and 3; any other id leaves the type
				// unchanged.
				switch (checkedId) {
				case R.id.activity_user_appraise_good:
					
					appraiseData.setType(1);
					
					break;
				case R.id.activity_user_appraise_middle:
					
					appraiseData.setType(2);
					
					break;
				case R.id.activity_user_appraise_low:
					
					appraiseData.setType(3);
					break;
				default:
					break;
				}
			}
		});

		ratingBarAttitude.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

				Logger.debug(LOGTAG, "ratingBarAttitude:"+rating);
				// The float rating is truncated, so 3.5 stars is stored as 3.
				appraiseData.setAttitude((int)rating);
			}
		});

		ratingBarAbility.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

				Logger.debug(LOGTAG, "ratingBarAbility:"+rating);
				appraiseData.setAbility((int)rating);
			}
		});

		wedImg = new ArrayList<PreviewImageModel>();
		initGridView();
	}

	@Override
	protected void initData() {

		Bundle b = getIntent().getExtras();
		appraiseData.setDemandId(b.getString("demandId"));
		// The folder is the base directory followed by the demand id and a separator; for demand
		// "42" the name ends in "42" and the separator.
		tmpFilePath = StoragePaths.getBaseDir() + appraiseData.getDemandId() + File.separator;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 下一步
		case R.id.activity_user_appraise_btn_next:
			try {

				isNull();
			} catch (Exception e) {

				ErrorHandler.handleError(this, e);
			}

			break;
		case R.id.navigation_btn_back:
			finish();

			break;
		default:
			break;
		}
	}

	/**
	 * 初始化GridView
	 */
	private void initGridView() {

		// The camera tile, flagged isCamera, is added once; createFileForTmp skips it, and the
		// photo count check in isNull allows one extra entry for it.
		PreviewImageModel img = new PreviewImageModel();
		img.isCamera = true;
		img.drawable = getResources().getDrawable(R.drawable.camera);
		wedImg.add(img);

		layoutImage.removeAllViews();
		initWedimg(layoutImage, wedImg);
	}

	private void initWedimg(LinearLayout layout, ArrayList<PreviewImageModel> wedImg) {

		Logger.debug(LOGTAG, "initWedimg....");

		ViewParams params = new ViewParams(getResources().getDisplayMetrics());
		initDeltableParams(params);

		// The picker shows wedImg, and its listener opens the multi-pick screen when the camera
		// tile is tapped.
		mImagePicker = new GridViewPicker(layout, params, mViewPickerListener, null);
		mImagePicker.setFragmentManager(getSupportFragmentManager());

		mImagePicker.setImageList(wedImg);
		mImagePicker.setTextColor(getResources().getColor(R.color.while_text_color));
	}

	ViewPickerListener mViewPickerListener = new ViewPickerListener() {

		@Override
		public void onFunctionItemClicked(PreviewImageModel model) {

			Intent intent = new Intent(UserAppraiseActivity.this, ViewPickerActivity.class);
			intent.putExtra("action", "ACTION_MULTIPLE_PICK");

			// The result is handled in onActivityResult, which checks only resultCode and not this
			// request code.
			startActivityForResult(intent, 300);
		}

		@Override
		public void onDone(String[] selectImages) {
		}

		@Override
		public void onCanceled() {

		}

		@Override
		public void onImageDataChanged() {

				}
	};

	private void initDeltableParams(ViewParams params) {
		ArrayList<ViewParams.TransitionEffect> effects = new ArrayList<ViewParams.TransitionEffect>();
		effects.add(ViewParams.TransitionEffect.CubeOut);
		effects.add(ViewParams.TransitionEffect.FlipHorizontal);
		effects.add(ViewParams.TransitionEffect.FlipVertical);

		params.setTransitionEffects(effects);
		// ViewAndDelete lets the user remove picked images from the grid.
		params.setShownStyle(ViewParams.ShownStyle.ViewAndDelete);
		params.setLoopEnabled(false);
		params.setNumColumns(4);
		params.setLoadingDrawable(getResources().getDrawable(R.drawable.image_view_loading_default));
		params.setBackButtonDrawable(getResources().getDrawable(R.drawable.btn_back_while_bg));
		params.setDeleteDrawable(getResources().getDrawable(R.drawable.icon_1_delete));
		params.setTopBarColor(getResources().getColor(R.color.image_picker_tarb_color));
	}

	/**
	 * 超过最大图片上传现在10张
	 */
	private void maxImageUpload() {
		
		// With more than 10 entries, entries flagged isCamera are removed before the picker is
		// refreshed.
		if (wedImg != null && wedImg.size() > 10) {
			for (int i = 0; i < wedImg.size(); i++) {
				if (wedImg.get(i).isCamera) {
					wedImg.remove(i);
				}
			}
		} else {
			for (int i = 0; i < wedImg.size(); i++) {
				if (wedImg.get(i).isCamera) {
					wedImg.remove(i);
				} else {
					PreviewImageModel img = new PreviewImageModel();
					img.isCamera = true;
					img.drawable = getResources().getDrawable(R.drawable.camera);
					wedImg.add(wedImg.size() - 1, img);
				}
			}
		}

		mImagePicker.notifyDataChanged();
	}

	/**
	 * 选着图片之后回调
	 * 
	 * */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Each path in "all_path" becomes a model carrying only its url.
			String[] all_path = data.getStringArrayExtra("all_path");
			// 多选
			ArrayList<PreviewImageModel> dataList = new ArrayList<PreviewImageModel>();
			for (String string : all_path) {
				PreviewImageModel img = new PreviewImageModel();
				img.url = string;
				dataList.add(img);
			}

			// New picks go to the front, so the camera tile stays last; [camera] plus two picks
			// becomes [a, b, camera].
			wedImg.addAll(0, dataList);
			this.getmImagePicker().setImageList(wedImg);
		}
	}

	private void isNull() throws Exception{

		// Both ratings start at -1, so these checks fail until a rating bar reports a change; a
		// bar moved to 0 passes.
		if(appraiseData.getAttitude() < 0){
			
			throw new ServerFailedException("201", "请对服务态度进行评价");
		}
		
		if(appraiseData.getAbility() < 0){
			
			throw new ServerFailedException("201", "请对专业能力进行评价");
		}
		
		String content = editAppraise.getText().toString().trim();
		
		if(content == null || content.equals("")){
			
			throw new ServerFailedException("201", "请输入评价内容");
		}
		
		// Bounds are checked on the trimmed text in String.length units, so 15 to 200 characters
		// pass.
		if(content.length() < 15){
			
			throw new ServerFailedException("201", "评价内容不能小于15个字");
		}
		
		if(content.length() > 200){
			
			throw new ServerFailedException("201", "评价内容不能大于200个字");
		}
		
		appraiseData.setContent(content);
		
		// The list includes the camera tile, so 10 photos plus the tile (11 entries) pass and 11
		// photos fail.
		if(wedImg != null && wedImg.size() > 11){
			
			throw new ServerFailedException("201", "评价照片不能大于10张");
		}
		
		// The file work runs off the UI thread; the request itself is sent from onPostExecute.
		new SubmitAppraiseTask().executeOnExecutor(AsyncTask.DUAL_THREAD_EXECUTOR);
	}
	
	private void doRequest(String userId, String serviceId, String serviceType, String type, String attitude, String ability, String content){
		
		HttpHandlerCoreListener rListener = new HttpHandlerCoreListener() {
			@Override
			public void onSuccess(Object response) {
				IllegalArgumentBean result = (IllegalArgumentBean) response;
				handleResult(result);
			}

			@Override
			public void onFailure(String errMsg) {
				try {
					
					throw new ServerFailedException("201", errMsg);
				} catch (Exception e) {
					ErrorHandler.handleError(UserAppraiseActivity.this, e);
				}
			}
			
			public void handleResult(IllegalArgumentBean result) {
				try {
					
					callback();
					// callback first clears the copies and finishes; the server message is then
					// shown through ErrorHandler as a ServerFailedException with code "200".
					throw new ServerFailedException("200", result.getMessage());
				} catch (Exception e) {
					ErrorHandler.handleError(UserAppraiseActivity.this, e);
				}
			}
		};

		HttpTaskCore taskCore = new HttpTaskCore(rListener, IllegalArgumentBean.class);
		Map<String, String> map = ApiParams.getEvaluationParams(userId, serviceId, serviceType, type, attitude, ability, content);
		// Attaches every image file found in tmpFilePath at this moment.
		RequestParams params = getParams(map, tmpFilePath);
		// Both timeouts are 300000 ms, which is five minutes, to give multi-image uploads time to
		// finish.
		taskCore.setDefaultConnectTimeout(300000);
		taskCore.setDefaultTimeOut(300000);
		taskCore.sendRequestFile(this, "http://app.service.example", "/member/userAddJudge", params, TaskType.FILE, TaskCacheType.UN_READ_CACHE);
	}
	
	private void callback(){
		
		clearCache();
		
		// The caller receives result code 2001 before this screen closes.
		this.setResult(2001);
		finish();
	}
	
	private void clearCache(){
		
		final File dst = new File(tmpFilePath);
		// Only files accepted by ImageFileFilter with these two suffix arguments are deleted; a
		// missing folder is skipped.
		if(dst.isDirectory()){
			
			for(File img : dst.listFiles(new ImageFileFilter(".png", "jpg"))){
				
				try {
					
					img.delete();
				} catch (Exception e) {
					
					e.printStackTrace();
				}
			}
		}
	}
	
	class SubmitAppraiseTask extends AsyncTask<Void, Void, Void>{

		@Override
		protected Void doInBackground(Void... params) {
			
			// Clearing first means copies from an earlier attempt for the same demand are not
			// uploaded again.
			clearCache();
			createFileForTmp();
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			
			submitAppraise(result);
		}

		protected void submitAppraise(Void result){
			
			doRequest(UserSession.getInstance(UserAppraiseActivity.this).getUserId(), 
					appraiseData.getDemandId(), 
					"shopper", 
					appraiseData.getType()+"", 
					appraiseData.getAttitude()+"", 
					appraiseData.getAbility()+"", 
					appraiseData.getContent());
		}
	}
	
	private void createFileForTmp(){
		
		for(int i = 0; i < wedImg.size(); i++){
			
			PreviewImageModel info = wedImg.get(i);
			if(!info.isCamera){
				
				// The local file is looked up in ImageLoader's file map by the model's url.
				File image = ImageLoader.getInstance().getFileMap().get(info.url);
				if(image.exists()){
					
					// Decoded with 640 and 800 as the size bounds, then saved as a JPEG named
					// after the current time in milliseconds.
					Bitmap bitmap = BitmapUtil.decodeFile(image.getAbsolutePath(), 640, 800);
					BitmapUtil.saveBitmap(System.currentTimeMillis()+".jpg", tmpFilePath, bitmap);
				}
			}
		}
	}

	private RequestParams getParams(Map<String, String> map, String filePath) {

		RequestParams rp = new RequestParams(map);

		int i = 0;
		File dst = new File(filePath);
		if (dst.isDirectory()) {

			// Every filtered file in the folder is attached. Files from an earlier attempt for the
			// same demand are cleared before the new copies are written.
			for (File file : dst.listFiles(new ImageFileFilter(".png", "jpg"))) {

				// Keys are image0, image1 and so on, in the folder's listing order.
				String key = "image" + i;

				try {
					rp.put(key, file, "application/octet-stream", file.getName());
				} catch (FileNotFoundException e) {
					// A file that cannot be opened is reported, and the counter still advances, so
					// the key numbering can skip a value.
					ErrorHandler.handleError(this, e);
				}

				i++;
			}
		}

		return rp;
	}

	@Override
	protected void dealloc() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key finishes the screen and is reported as handled; other keys go to the
		// superclass.
		boolean flag = true;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			finish();
			break;

		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}

		return flag;
	}

	public GridViewPicker getmImagePicker() {
		return mImagePicker;
	}

	public void setmImagePicker(GridViewPicker mImagePicker) {
		this.mImagePicker = mImagePicker;
	}

	class AppraiseData{
		
		private String demandId = null;
		/**
		 * Set to 1, 2 or 3 by the radio group listener.
		 */
		private int type; // 1：好评；2：中评；3：差评
		/**
		 * -1 means not yet rated, which isNull rejects for both ratings.
		 */
		private int attitude = -1;
		private int ability = -1;
		private String content = null;
		
		public AppraiseData(){
			
		}

		public String getDemandId() {
			return demandId;
		}

		public void setDemandId(String demandId) {
			this.demandId = demandId;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getAttitude() {
			return attitude;
		}

		public void setAttitude(int attitude) {
			this.attitude = attitude;
		}

		public int getAbility() {
			return ability;
		}

		public void setAbility(int ability) {
			this.ability = ability;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}
		
	}
}
