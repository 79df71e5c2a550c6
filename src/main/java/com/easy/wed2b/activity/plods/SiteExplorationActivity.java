/*
 * Screen for creating or editing a site survey record: it collects the survey date, venue, hall,
 * area, address and notes, plus optional venue, engineering, goods and portfolio sections, and up
 * to nine pictures. initData reads the "flag" extra. In edit mode it fetches the record with
 * doRequestSiteBaseInfo and fills the form through initData(SiteExplorationBackBean). In add mode
 * it starts with an empty picture grid. Each optional section is edited in a child activity, whose
 * result onActivityResult writes back into a field and renders through a matching set…Value
 * method. The submit button runs isNull, which validates, serializes the sections to JSON and
 * sends a multipart add or edit request that carries local picture files.
 */
package com.easy.wed2b.activity.plods;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;
import com.easy.wed2b.activity.adapter.Select_Site_Goods_Adapter;
import com.easy.wed2b.activity.adapter.Site_Exploration_pic_Adapter;
import com.easy.wed2b.activity.bean.AbstractBaseBean;
import com.easy.wed2b.activity.bean.EditCommunRecprdPicBean;
import com.easy.wed2b.activity.bean.SelectWorksInfoBean;
import com.easy.wed2b.activity.bean.SiteBaseInfo;
import com.easy.wed2b.activity.bean.SiteEngineeringInfo;
import com.easy.wed2b.activity.bean.SiteExplorationBackBean;
import com.easy.wed2b.activity.bean.WedAreaBean;
import com.easy.wed2b.activity.findbusiness.SelectCityActivity;
import com.easy.wed2b.activity.itf.OnAreaListener;
import com.easy.wed2b.activity.itf.SiteUpdatePicListener;
import com.easy.wed2b.activity.view.PicPopupWindow;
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
import java.util.List;
import java.util.Map;

import unnamed.ApiParams;
import unnamed.DisplayOptions;
import unnamed.ErrorHandler;
import unnamed.ImageLoader;
import unnamed.ImageOptionsFactory;
import unnamed.ImagePathResolver;
import unnamed.JsonConverter;
import unnamed.KeyboardHelper;
import unnamed.StoragePaths;
import unnamed.TypeCapture;
import unnamed.UserSession;

/**
 * 编辑场地勘查记录
 * 
 */
public class SiteExplorationActivity extends AbstractBaseActivity implements AdapterView.OnItemClickListener , OnAreaListener,
		SiteUpdatePicListener {
	/**
	 * Public request code for screens that open this one; RESULT_CODE is what callback sets after
	 * the server accepts a save.
	 */
	public static final int REQ_CODE = 0x000007d0;
	public static final int RESULT_CODE = 0x000007d1;
	
	/**
	 * Each child screen has its own request and result code pair; onActivityResult acts only when
	 * both values of a pair match.
	 */
	public static final int ACT_INPUTSITEBASEINFO_CODE = 0x000000c8;
	public static final int ACT_INPUTSITEBASEINFO_RESULT = 0x000000c9;
	public static final int ACT_INPUTSITEENGINEERING_CODE = 0x000000ca;
	public static final int ACT_INPUTSITEENGINEERING_RESULT = 0x000000cb;
	
	public static final int ACT_INPUTSITEGOODS_CODE = 0x000000cc;
	public static final int ACT_INPUTSITEGOODS_RESULT = 0x000000cd;
	
	public static final int ACT_INPUTSITEOPUS_CODE = 0x000000ce;
	public static final int ACT_INPUTSITEOPUS_RESULT = 0x000000cf;

	/**
	 * Compared with "edit" both in initData and when choosing the submit request; any other value
	 * is submitted through the add request.
	 */
	private String addOrEdit; //增加的时候为add，编辑的时候为edit
	private String communicateId; //沟通纪录ID
	private TextView btnBack = null;
	private TextView txtTitle = null;
	
	private TagsGridView picGridview;
	
	private Site_Exploration_pic_Adapter exploration_pic_Adapter;
	
	/**
	 * Grid model shared with the picture adapter. An entry with type "0" is the add tile, kept as
	 * the last entry. Entries with type "1" are pictures, and isNet "1" marks those loaded from
	 * the server. The list never grows past nine entries.
	 */
	private ArrayList<EditCommunRecprdPicBean> picList = new ArrayList<EditCommunRecprdPicBean>(); //图片集合数据
	
	private RelativeLayout rel_date;   //填写场地勘探时间
	private EditText et_date,et_site_name,et_banquet_hall_name,et_content,et_address_value,et_real_address_value;  //填写场地信息
	private LinearLayout lin_changdi_parent,lin_gongchengbu_parent,lin_wupin_parent;
	
	private LinearLayout lin_changdi_add,lin_changdi_value; //添加场地信息和结果展示，显示一个，隐藏一个
	private LinearLayout lin_gongchengbu_add,lin_gongchengbu_value; //显示工程部添加和结果，显示一个，隐藏一个
	private LinearLayout lin_wupin_add,lin_wupin_value;
	
	private ImageView img_changdi_bianji,img_gongchengbu_bianji,img_wupin_bianji,img_anli_logo; //添加场地，工程部
	private TextView tv_zhusediao,tv_hunlixingshi,tv_zongzhuoshu,tv_yujizhuoshu,tv_chicun,tv_wutaichicun; //场地主色调，婚礼形式，总桌数，预计桌数,尺寸，舞台尺寸
	private TextView tv_dianya,tv_dianliang,tv_yinxiangshu,tv_yinxianggonglv,tv_touyingshu,tv_dengkong,tv_dianlan,tv_anli_name; //电压，电量,音响数量,音响功率，投影数量，灯控，电缆长度
	private RelativeLayout rel_anli_value,rel_anli_info; //添加作品和作品详情
	private SiteBaseInfo siteBaseInfo; //场地基础信息
	private SiteEngineeringInfo engineeringInfo; //工程部信息
	private TagsGridView gridview_wupin; //仓库物品
	private Select_Site_Goods_Adapter select_Site_Goods_Adapter; 
	private RelativeLayout rel_address_qu;
	private TextView tv_enter; //提交表单
	private DisplayOptions options = null;
	private SelectWorksInfoBean selectWorksInfoBean;
	/**
	 * Scratch field reused by initData, onUpdatePic and onDeletePic to build new grid entries; it
	 * holds no lasting state.
	 */
	private EditCommunRecprdPicBean bean;
	/**
	 * Sent in both save requests; read from the launching intent in initData.
	 */
	private String orderId = "";
	/**
	 * Record id from the "info" extra in edit mode; sent with the edit request so the server
	 * updates that record.
	 */
	private String sitelookId = "";
	/**
	 * Set by setAnLiInfoValue from the chosen work, or "" when none is chosen, and sent in both
	 * save requests.
	 */
	private String opusId = "";
	private WedAreaBean loc;//区域model
	/**
	 * Camera file name chosen in shoot and kept here because onActivityResult rebuilds the same
	 * path once the camera returns.
	 */
	private String IMAGE_FILE_NAME = "";
	private final int REQUESTCODE_PICK = 1000;
	private final int REQUESTCODE_TAKE = 1001;
	private PicPopupWindow picPopupWindow;
	private Intent intent = null;
	/**
	 * Selected goods, shared with the goods adapter, so it is refilled in place and never
	 * replaced, and the adapter keeps seeing the same list.
	 */
	private List<String> siteGoodsList = new ArrayList<String>();
	/**
	 * Ids of server pictures removed by the user, sent as JSON in delId so the edit request can
	 * delete them on the server.
	 */
	private List<String> deleteIdList = new ArrayList<String>();
	
	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_edit_site_exploration);
	}

	@Override
	protected void initView() {

		// Image display options for the portfolio thumbnail shown by setAnLiInfoValue.
		options = ImageOptionsFactory.create(0, 0, 0);
		btnBack = (TextView) findViewById(R.id.navigation_btn_back);
		txtTitle = (TextView) findViewById(R.id.navigation_txt_title);
		rel_date = (RelativeLayout) findViewById(R.id.activity_edit_commun_record_select_date);
		et_date = (EditText) findViewById(R.id.activity_edit_site_exploration_editDate_et);
		et_site_name = (EditText) findViewById(R.id.activity_edit_site_exploration_site_name_et);
		et_banquet_hall_name = (EditText) findViewById(R.id.activity_edit_site_exploration_banquet_hall_et);
		rel_address_qu = (RelativeLayout) findViewById(R.id.activity_edit_site_exploration_site_add_rel);
		et_address_value = (EditText) findViewById(R.id.activity_edit_site_exploration_site_add_et);
		et_real_address_value = (EditText) findViewById(R.id.activity_edit_site_exploration_address_content_et);
		lin_changdi_parent = (LinearLayout) findViewById(R.id.activity_edit_site_exploration_add_site_parent_lin);
		lin_changdi_add = (LinearLayout) findViewById(R.id.activity_edit_site_exploration_add_site_add_info_lin);
		lin_changdi_value = (LinearLayout) findViewById(R.id.activity_edit_site_exploration_add_site_info_lin);
		tv_zhusediao = (TextView) findViewById(R.id.tv_sediao);
		tv_hunlixingshi = (TextView) findViewById(R.id.tv_hunlixingshi);
		tv_zongzhuoshu = (TextView) findViewById(R.id.tv_zongzhuoshu);
		tv_yujizhuoshu = (TextView) findViewById(R.id.tv_yudingzhuoshu);
		tv_chicun = (TextView) findViewById(R.id.tv_changdichicun);
		tv_wutaichicun = (TextView) findViewById(R.id.tv_wutaichicun);
		img_changdi_bianji = (ImageView) findViewById(R.id.img_changdixinxi_bianji);
		lin_gongchengbu_parent = (LinearLayout) findViewById(R.id.activity_edit_site_exploration_engineering_parent_lin);
		lin_gongchengbu_add = (LinearLayout) findViewById(R.id.activity_edit_site_exploration_engineering_lin);
		lin_gongchengbu_value = (LinearLayout) findViewById(R.id.activity_edit_site_exploration_engineering_info_lin);
		tv_dianya = (TextView) findViewById(R.id.tv_dianya);
		tv_dianliang = (TextView) findViewById(R.id.tv_dianliang);
		tv_yinxiangshu = (TextView) findViewById(R.id.tv_yinxiangshu);
		tv_yinxianggonglv = (TextView) findViewById(R.id.tv_yinxianggonglv);
		tv_touyingshu = (TextView) findViewById(R.id.tv_touyingliu);
		tv_dengkong = (TextView) findViewById(R.id.tv_dengkong);
		tv_dianlan = (TextView) findViewById(R.id.tv_dianlanchangdu);
		img_gongchengbu_bianji = (ImageView) findViewById(R.id.img_gongchengbu_bianji);
		lin_wupin_parent = (LinearLayout) findViewById(R.id.activity_edit_site_exploration_add_offer_goods_parent_lin);
		lin_wupin_add = (LinearLayout) findViewById(R.id.activity_edit_site_exploration_add_offer_goods_lin);
		lin_wupin_value = (LinearLayout) findViewById(R.id.activity_edit_site_exploration_add_offer_goods_info_lin);
		gridview_wupin = (TagsGridView) findViewById(R.id.gridview_wupin);
		img_wupin_bianji = (ImageView) findViewById(R.id.img_changdiwupin_bianji);
		picGridview = (TagsGridView) findViewById(R.id.activity_edit_site_exploration_gridview);
		et_content = (EditText) findViewById(R.id.activity_edit_site_exploration_content);
		rel_anli_value = (RelativeLayout) findViewById(R.id.activity_edit_site_exploration_anli_lin);
		rel_anli_info = (RelativeLayout) findViewById(R.id.activity_edit_site_exploration_anli_rel_info);
		img_anli_logo = (ImageView) findViewById(R.id.activity_edit_site_exploration_anli_img);
		tv_anli_name = (TextView) findViewById(R.id.activity_edit_site_exploration_anli_name);
		tv_enter = (TextView) findViewById(R.id.activity_site_exploration_btn_comfirm);
		// The activity handles clicks itself; onUIButtonClick dispatches on the view id.
		btnBack.setOnClickListener(this);
		rel_date.setOnClickListener(this);
		et_date.setOnClickListener(this);
		rel_address_qu.setOnClickListener(this);
		et_address_value.setOnClickListener(this);
		lin_changdi_add.setOnClickListener(this);
		img_changdi_bianji.setOnClickListener(this);
		lin_gongchengbu_add.setOnClickListener(this);
		img_gongchengbu_bianji.setOnClickListener(this);
		lin_wupin_add.setOnClickListener(this);
		rel_anli_value.setOnClickListener(this);
		rel_anli_info.setOnClickListener(this);
		tv_enter.setOnClickListener(this);
		img_wupin_bianji.setOnClickListener(this);

		picGridview.setOnItemClickListener(this);
		
		// Popup offering camera or gallery; each path ends in onActivityResult with
		// REQUESTCODE_TAKE or REQUESTCODE_PICK.
		picPopupWindow = new PicPopupWindow(SiteExplorationActivity.this, new PicPopupWindow.OnPopViewListener() {
			@Override
			public void onShootClick() {
				shoot();
			}
			@Override
			public void onPhotoClick() {
				Intent i = new Intent(Intent.ACTION_GET_CONTENT, null);
				i.setType("image/*");
				i.setAction(Intent.ACTION_PICK);
				startActivityForResult(i, REQUESTCODE_PICK);
			}
			@Override
			public void onCancelClick() {
			}

		});
		
		// The goods adapter is bound once here to siteGoodsList, so later updates need only
		// notifyDataSetChanged.
		select_Site_Goods_Adapter = new Select_Site_Goods_Adapter(SiteExplorationActivity.this, siteGoodsList);
		gridview_wupin.setAdapter(select_Site_Goods_Adapter);
	}

	@Override
	protected void initData() {
		// Cleared first so the grid starts empty; edit mode fills it later from the server
		// response.
		picList.clear();
		
		Intent intent = getIntent();
		addOrEdit = intent.getStringExtra("flag");
		orderId = intent.getStringExtra("orderId");
		
		if("edit".equals(addOrEdit)){
			txtTitle.setText("编辑场地勘查记录");
			sitelookId = intent.getStringExtra("info");
			// Asynchronous: the form stays empty until the detail response reaches
			// initData(SiteExplorationBackBean), which also adds the add tile.
			doRequestSiteBaseInfo(UserSession.getInstance(SiteExplorationActivity.this).getUserId(), sitelookId);
		}
		
		if("add".equals(addOrEdit)){
			txtTitle.setText("添加场地勘查记录");
			// Add mode starts with only the add tile, so the user can pick a first picture.
			bean = new EditCommunRecprdPicBean();
			bean.setPath("");
			bean.setType("0");
			picList.add(bean);
		}

		// The adapter gets the same picList instance, so later edits to the list need only
		// notifyDataSetChanged.
		exploration_pic_Adapter = new Site_Exploration_pic_Adapter(
				SiteExplorationActivity.this, picList);
		exploration_pic_Adapter
				.setAdapterOnClickListener(adapterOnClickListener);
		picGridview.setAdapter(exploration_pic_Adapter);
	}

	@Override
	protected void dealloc() {
	}

	@Override
	protected void onUIButtonClick(View v) {

		switch (v.getId()) {
		case R.id.navigation_btn_back:

			finish();
			break;
		// The date row and the date field both open the wheel picker; the keyboard is hidden first
		// so it does not cover the picker.
		case R.id.activity_edit_commun_record_select_date:
		case R.id.activity_edit_site_exploration_editDate_et:
			KeyboardHelper.hide(SiteExplorationActivity.this, findViewById(R.id.activity_edit_site_explration_parentid));
			selectDate();
			break;
		// The area row and field open the city chooser; the chosen area comes back through
		// onSelect.
		case R.id.activity_edit_site_exploration_site_add_rel:
		case R.id.activity_edit_site_exploration_site_add_et:
			KeyboardHelper.hide(SiteExplorationActivity.this, findViewById(R.id.activity_edit_site_explration_parentid));
			selectProvince();
			break;
		case R.id.activity_edit_site_exploration_add_site_add_info_lin:
		case R.id.img_changdixinxi_bianji:
			// The current section object is passed in so the child screen can prefill it; it is
			// null on first entry.
			intent = new Intent(SiteExplorationActivity.this, InputSiteBaseInfoActivity.class);
			intent.putExtra("sitebaseinfo", siteBaseInfo);
			startActivityForResult(intent, ACT_INPUTSITEBASEINFO_CODE);
			break;
		case R.id.activity_edit_site_exploration_engineering_lin:
		case R.id.img_gongchengbu_bianji:
			intent = new Intent(SiteExplorationActivity.this, InputSiteEngineeringInfoActivity.class);
			intent.putExtra("engineeringinfo", engineeringInfo);
			startActivityForResult(intent, ACT_INPUTSITEENGINEERING_CODE);
			break;
		case R.id.activity_edit_site_exploration_add_offer_goods_lin:
		case R.id.img_changdiwupin_bianji:
			
			// Joins goods with ":" into one extra; for example "a", "b", "c" becomes "a:b:c", the
			// same format setSiteGoodsInfoValue splits when the child returns.
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < siteGoodsList.size(); i++) {
				if(buffer.length() == 0){
					buffer.append(siteGoodsList.get(i));
				}else{
					buffer.append(":");
					buffer.append(siteGoodsList.get(i));
				}
			}
			
			intent = new Intent(SiteExplorationActivity.this, SelectSiteGoodsActivity.class);
			intent.putExtra("sitegoodslist", buffer.toString());
			startActivityForResult(intent, ACT_INPUTSITEGOODS_CODE);
			break;
		case R.id.activity_edit_site_exploration_anli_rel_info:
		case R.id.activity_edit_site_exploration_anli_lin:
			intent = new Intent(SiteExplorationActivity.this, SelectWorksActivity.class);
			intent.putExtra("info", selectWorksInfoBean);
			startActivityForResult(intent, ACT_INPUTSITEOPUS_CODE);
			break;
		case R.id.activity_site_exploration_btn_comfirm:
			// isNull throws ServerFailedException for validation failures; the catch turns any
			// exception into an error message on this screen.
			try {
				isNull();
			} catch (Exception e) {
				ErrorHandler.handleError(SiteExplorationActivity.this, e);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
		
	}
	
	Site_Exploration_pic_Adapter.AdapterOnClickListener adapterOnClickListener = new Site_Exploration_pic_Adapter.AdapterOnClickListener() {

		@Override
		public void previewPic() {
			// Passes the whole picture list to the preview screen along with this activity's name.
			Intent calendarIntent = new Intent(SiteExplorationActivity.this, ShowPictureActivity.class);
			calendarIntent.putExtra("ActName", "SiteExplorationActivity");
			calendarIntent.putParcelableArrayListExtra("urls", picList);
			startActivity(calendarIntent);
		}

		@Override
		public void addPic() {
			 // The popup opens only while the add tile (type "0") is present, which stops a tenth
			 // picture from being added.
			 boolean isHave = false;
			 for(EditCommunRecprdPicBean bean : picList) {
				 if(bean.getType().equals("0")){
					 isHave = true;
					 break;
				 }
			 }
			 if(isHave){
				 picPopupWindow.show(findViewById(R.id.activity_edit_site_explration_parentid));
			 }
		}
	};
	
	/** 判断输入框是否为空 */
	private void isNull() throws Exception{
		// Checks run in this order and stop at the first empty field, so the user sees one message
		// at a time: date, site name, hall name, then area. Each uses code "201".
		if(et_date.getText() == null || et_date.getText().toString().equals("")){
			throw new ServerFailedException("201", "请选择勘查时间");
		}
		if(et_site_name.getText() == null || et_site_name.getText().toString().equals("")){
			throw new ServerFailedException("201", "请输入场地名称");
		}
		if(et_banquet_hall_name.getText() == null || et_banquet_hall_name.getText().toString().equals("")){
			throw new ServerFailedException("201", "请输入宴会厅名称");
		}
		if(et_address_value.getText() == null || et_address_value.getText().toString().equals("")){
			throw new ServerFailedException("201", "请选择场地所在区域");
		}

		JsonConverter jsonConverter = new JsonConverter();
		// Sections left unset go out as empty strings rather than JSON.
		String siteBaseInfoStr = "";
		String engineeringInfoStr = "";
		String siteGoodStr = "";
		String delId = "";
		
		if(siteBaseInfo != null){
			// The anonymous TypeCapture subclass keeps the generic type at runtime for the JSON
			// converter.
			Type typeS = new TypeCapture<SiteBaseInfo>() {
			}.getType();
			siteBaseInfoStr = jsonConverter.toJson(siteBaseInfo, typeS);
		}
		
		if(engineeringInfo != null){
			Type typeS = new TypeCapture<SiteEngineeringInfo>() {
			}.getType();
			engineeringInfoStr = jsonConverter.toJson(engineeringInfo, typeS);
		}
		
		// For example goods "a" and "b" serialize to the JSON array ["a","b"]; delId ends up as
		// the JSON array of deleteIdList.
		if(siteGoodsList != null){
			Type typeS = new TypeCapture<List<String>>() {
			}.getType();
			siteGoodStr = jsonConverter.toJson(siteGoodsList, typeS);
			delId = jsonConverter.toJson(deleteIdList, typeS);
		}
		
		if(deleteIdList != null){
			Type typeS = new TypeCapture<List<String>>() {
			}.getType();
			delId = jsonConverter.toJson(deleteIdList, typeS);
		}
		
		// Edit also sends sitelookId and delId; add sends neither.
		if(addOrEdit.equals("edit")){
			doRequestEditSiteData(UserSession.getInstance(SiteExplorationActivity.this).getUserId(), 
					orderId, et_date.getText().toString(), et_site_name.getText().toString(), 
					et_address_value.getText().toString(), et_real_address_value.getText().toString(), opusId, 
					et_banquet_hall_name.getText().toString(), et_content.getText().toString(), siteBaseInfoStr, 
					engineeringInfoStr, siteGoodStr, sitelookId, delId);
		}else{
			doRequest(UserSession.getInstance(SiteExplorationActivity.this).getUserId(), 
					orderId, et_date.getText().toString(), et_site_name.getText().toString(), 
					et_address_value.getText().toString(), et_real_address_value.getText().toString(), opusId, 
					et_banquet_hall_name.getText().toString(), et_content.getText().toString(), siteBaseInfoStr, 
					engineeringInfoStr, siteGoodStr);
		}
	}
	
	/** 添加场地勘查记录 **/
	private void doRequest(String userID, String orderId, String sitelookTime,
			String siteName, String sitePlace, String siteSpecificPlace,
			String opusId, String hallName, String content,
			String siteBaseInfoStr, String engineeringInfoStr,
			String siteGoodsStr) {

		// On success callback closes the screen with RESULT_CODE. A failure message is wrapped in
		// ServerFailedException and shown through ErrorHandler.
		HttpTaskCore taskCore = new HttpTaskCore<AbstractBaseBean>(
				new HttpHandlerCoreListener<AbstractBaseBean> () {

					@Override
					public void onSuccess(AbstractBaseBean data) {
						handleSaveResult(data);
					}

					public void handleSaveResult(AbstractBaseBean data) {
						try {
							callback();
						} catch (Exception e) {
							ErrorHandler.handleError(SiteExplorationActivity.this, e);
						}
					}

					@Override
					public void onFailure(String message) {
						try {
							throw new ServerFailedException("201",message);
						} catch (Exception e) {
							ErrorHandler.handleError(SiteExplorationActivity.this, e);
						}
					}
				}, AbstractBaseBean.class);

		// Form fields become plain request parameters; pictures are added as file parts below.
		Map<String, String> urlParamsStr = ApiParams.getSitelookCreateParams(userID, orderId, sitelookTime, 
				siteName, sitePlace, siteSpecificPlace, opusId, hallName, content, siteBaseInfoStr, engineeringInfoStr, siteGoodsStr);
		
		RequestParams params = new RequestParams(urlParamsStr);

		// Skips the add tile. Only entries whose path names an existing local file are attached,
		// so pictures already on the server and given by URL are not sent again.
		for (int i = 0; i < picList.size(); i++) {
			if (!picList.get(i).getType().equals("0")) {
				File file = new File(picList.get(i).getPath());
				if (file != null && file.exists()) {
					try {
						String filename = file.getName();
						String name = "";
						// The part name is the file name up to its first dot, so
						// "1700000000000.jpg" gives "1700000000000". A name with no dot, or
						// starting with a dot, leaves the part name "".
						if (filename.indexOf(".") > 0) {
							name = filename.substring(0,filename.indexOf("."));
						}
						params.put(name, file, "image/jpeg", filename);
					} catch (FileNotFoundException e) {
						ErrorHandler.handleError(SiteExplorationActivity.this,e);
					}
				}
			}
		}
		// Connect and read timeouts both get 300 * 1000 = 300000 for this file upload.
		taskCore.setDefaultConnectTimeout(300 * 1000);
		taskCore.setDefaultTimeOut(300 * 1000);
		taskCore.sendRequestFile(SiteExplorationActivity.this,
				"https://api.venuecheck.example", "/sitelook/add-sitelook", params,
				TaskType.FILE, TaskCacheType.UN_READ_CACHE);
	}
	
	/** 编辑场地勘查记录 **/
	private void doRequestEditSiteData(String userID, String orderId, String sitelookTime,
			String siteName, String sitePlace, String siteSpecificPlace,
			String opusId, String hallName, String content,
			String siteBaseInfoStr, String engineeringInfoStr,
			String siteGoodsStr, String sitelookId, String delId) {

		// Same success and failure handling as the add request.
		HttpTaskCore taskCore = new HttpTaskCore<AbstractBaseBean>(
				new HttpHandlerCoreListener<AbstractBaseBean> () {

					@Override
					public void onSuccess(AbstractBaseBean data) {
						handleEditResult(data);
					}

					public void handleEditResult(AbstractBaseBean data) {
						try {
							callback();
						} catch (Exception e) {
							ErrorHandler.handleError(SiteExplorationActivity.this, e);
						}
					}

					@Override
					public void onFailure(String message) {
						try {
							throw new ServerFailedException("201",message);
						} catch (Exception e) {
							ErrorHandler.handleError(SiteExplorationActivity.this, e);
						}
					}
				}, AbstractBaseBean.class);

		// Same parameters as the add request plus the record id and the JSON list of deleted
		// server picture ids.
		Map<String, String> urlParamsStr = ApiParams.getSitelookUpdateParams(userID, orderId, sitelookTime, 
				siteName, sitePlace, siteSpecificPlace, opusId, hallName, content, siteBaseInfoStr, 
				engineeringInfoStr, siteGoodsStr, sitelookId, delId);
		
		RequestParams params = new RequestParams(urlParamsStr);

		// Same attachment rule as the add request: only existing local files, named by the text
		// before the first dot.
		for (int i = 0; i < picList.size(); i++) {
			if (!picList.get(i).getType().equals("0")) {
				File file = new File(picList.get(i).getPath());
				if (file != null && file.exists()) {
					try {
						String filename = file.getName();
						String name = "";
						if (filename.indexOf(".") > 0) {
							name = filename.substring(0,filename.indexOf("."));
						}
						params.put(name, file, "image/jpeg", filename);
					} catch (FileNotFoundException e) {
						ErrorHandler.handleError(SiteExplorationActivity.this,e);
					}
				}
			}
		}
		taskCore.setDefaultConnectTimeout(300 * 1000);
		taskCore.setDefaultTimeOut(300 * 1000);
		taskCore.sendRequestFile(SiteExplorationActivity.this,
				"https://api.venuecheck.example", "/sitelook/edit-sitelook", params,
				TaskType.FILE, TaskCacheType.UN_READ_CACHE);
	}
	
	private void callback() {
		Intent resultIntent = new Intent();
		// The empty result intent only signals a successful save to the caller through
		// RESULT_CODE.
		setResult(RESULT_CODE, resultIntent);
		finish();
	}
	
	public void shoot() {

		// Does nothing when external storage is not mounted, so no camera intent is sent.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			// 用户点击了从照相机获取
			IMAGE_FILE_NAME = System.currentTimeMillis() + ".jpg";

			// The directory is created if needed, since the camera writes straight to the file
			// given in EXTRA_OUTPUT.
			File filedir = new File(StoragePaths.getRootPath() + "pictures/");
			if (!filedir.exists()) {
				filedir.mkdirs();
			}
			File imagePath = new File(filedir, IMAGE_FILE_NAME);

			Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
			getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(imagePath));
			startActivityForResult(getImageByCamera, REQUESTCODE_TAKE);
		} 
	}
	
	/**
	 * null shows the add tile with the add background. Otherwise the tile is hidden and the
	 * summary rows are filled, with sizes shown as length, width and height in metres.
	 */
	public void setSiteBaseInfoValue(SiteBaseInfo siteBaseInfo){
		if(siteBaseInfo != null){
			lin_changdi_parent.setBackgroundResource(R.drawable.gray_layout_soild_style);
			lin_changdi_add.setVisibility(View.GONE);
			lin_changdi_value.setVisibility(View.VISIBLE);
			
			tv_zhusediao.setText("酒店主色调:" + siteBaseInfo.getHotelMainTone());
			tv_hunlixingshi.setText("适合婚礼形式:" + siteBaseInfo.getWeddingType());
			tv_zongzhuoshu.setText("厅内最多桌数:" + siteBaseInfo.getMostDesk() + "桌");
			tv_yujizhuoshu.setText("新人预计桌数:" + siteBaseInfo.getPreDesk()+ "桌");
			tv_chicun.setText("场地尺寸:"+ "长("+ siteBaseInfo.getSiteSizeLong() + "m) 宽("
					+siteBaseInfo.getSiteSizeWidth()
					+"m) 高("+siteBaseInfo.getSiteSizeHeight()+"m)");
			tv_wutaichicun.setText("舞台尺寸:" + "长("+ siteBaseInfo.getStageSizeLong() + "m) 宽("
					+siteBaseInfo.getStageSizeWidth()
					+"m) 高("+siteBaseInfo.getStageSizeHeight()+"m)");
			
		}else{
			lin_changdi_parent.setBackgroundResource(R.drawable.site_exploration_add_bg);
			lin_changdi_add.setVisibility(View.VISIBLE);
			lin_changdi_value.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Same show/hide rule as setSiteBaseInfoValue, applied to the engineering section.
	 */
	public void setSiteEngineeringInfoValue(SiteEngineeringInfo engineeringInfo){
		if(engineeringInfo != null){
			lin_gongchengbu_parent.setBackgroundResource(R.drawable.gray_layout_soild_style);
			lin_gongchengbu_add.setVisibility(View.GONE);
			lin_gongchengbu_value.setVisibility(View.VISIBLE);
			
			tv_dianya.setText("酒店电压(V):" + engineeringInfo.getHotelValtage());
			tv_dianliang.setText("场地承载电量(KW):" + engineeringInfo.getSiteBearingCapacity());
			tv_yinxiangshu.setText("音响数量(个):" + engineeringInfo.getSoundNumber());
			tv_yinxianggonglv.setText("音响功率(Kw):" + engineeringInfo.getAcousticPower());
			tv_touyingshu.setText("投影流明数:" + engineeringInfo.getLumenNumber());
			tv_dengkong.setText("灯控开关(个):" + engineeringInfo.getLampControlSwitch());
			tv_dianlan.setText("电缆长度(m):" + engineeringInfo.getCableLength());
			
		}else{
			lin_gongchengbu_parent.setBackgroundResource(R.drawable.site_exploration_add_bg);
			lin_gongchengbu_add.setVisibility(View.VISIBLE);
			lin_gongchengbu_value.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Splits a ":"-joined string, so "a:b" gives ["a","b"]. An empty string leaves the list and
	 * views as they were. A string made only of colons splits to nothing, which empties the list
	 * and brings back the add tile.
	 */
	public void setSiteGoodsInfoValue(String siteGoodsStr){
		if(siteGoodsStr.length() > 0){
			String[] goodsArray = siteGoodsStr.split(":");
			siteGoodsList.clear();
			for (int i = 0; i < goodsArray.length; i++) {
				siteGoodsList.add(goodsArray[i]);
			}
			
			if(siteGoodsList.size() > 0){
				lin_wupin_add.setVisibility(View.GONE);
				lin_wupin_value.setVisibility(View.VISIBLE);
				lin_wupin_parent.setBackgroundResource(R.drawable.gray_layout_soild_style);
			}else{
				lin_wupin_add.setVisibility(View.VISIBLE);
				lin_wupin_value.setVisibility(View.GONE);
				lin_wupin_parent.setBackgroundResource(R.drawable.site_exploration_add_bg);
			}
			
			select_Site_Goods_Adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Shows the chosen work and records its id in opusId; null clears opusId to "", so submit
	 * sends no work.
	 */
	public void setAnLiInfoValue(SelectWorksInfoBean selectWorksInfoBean){
		if(selectWorksInfoBean != null){
			ImageLoader.getInstance().displayImage(selectWorksInfoBean.getUrl(), img_anli_logo, options);
			tv_anli_name.setText(selectWorksInfoBean.getOpusTitle());
			rel_anli_value.setVisibility(View.VISIBLE);
			rel_anli_info.setVisibility(View.GONE);
			opusId = selectWorksInfoBean.getOpusId() + "";
		}
		else{
			rel_anli_value.setVisibility(View.GONE);
			rel_anli_info.setVisibility(View.VISIBLE);
			opusId = "";
		}
	}
	
	/**
	 * Fills the form from the detail response. A missing response or missing data shows a toast
	 * and closes the screen. Each text field is set only when its value is non-null.
	 */
	public void initData(SiteExplorationBackBean site){
		if(site != null && site.getData() != null){
			if(site.getData().getSitelookTime() != null){
				et_date.setText(site.getData().getSitelookTime());
			}
			if(site.getData().getSitename() != null){
				et_site_name.setText(site.getData().getSitename());
			}
			if(site.getData().getHallname() != null){
				et_banquet_hall_name.setText(site.getData().getHallname());
			}
			if(site.getData().getSitePlace() != null){
				et_address_value.setText(site.getData().getSitePlace());
			}
			if(site.getData().getSiteSpecificPlace() != null){
				et_real_address_value.setText(site.getData().getSiteSpecificPlace());
			}
			if(site.getData().getContent() != null){
				et_content.setText(site.getData().getContent());
			}
			
			// Server goods are joined with ":" so they can go through setSiteGoodsInfoValue like a
			// child result.
			StringBuffer buffer = new StringBuffer();
			if(site.getData().getSiteGoods() != null && site.getData().getSiteGoods().size() > 0){
				for (int i = 0; i < site.getData().getSiteGoods().size(); i++) {
					if(buffer.length() == 0){
						buffer.append(site.getData().getSiteGoods().get(i));
					}else{
						buffer.append(":");
						buffer.append(site.getData().getSiteGoods().get(i));
					}
				}
			}
			
			if(site.getData().getImages() != null){
				for (int i = 0; i < site.getData().getImages().size(); i++) {
					// Server pictures use the image name as id and isNet "1", so onDeletePic can
					// put them in deleteIdList.
					bean = new EditCommunRecprdPicBean();
					bean.setId(site.getData().getImages().get(i).getImageName());
					bean.setIsNet("1");
					bean.setPath(site.getData().getImages().get(i).getImageurl());
					bean.setType("1");
					bean.setMold(site.getData().getImages().get(i).getImageTypeName());
					picList.add(bean);
				}
			}
			
			// The add tile is added only while there is room; for example nine server pictures
			// fill the grid and leave no add tile.
			if(picList.size() < 9){
				bean = new EditCommunRecprdPicBean();
				bean.setPath("");
				bean.setType("0");
				bean.setIsNet("0");
				picList.add(bean);
			}
			exploration_pic_Adapter.notifyDataSetChanged();
			
			// The section fields are set before rendering, so later child screens and submit see
			// the loaded values.
			siteBaseInfo = site.getData().getBaseInfo();
			engineeringInfo = site.getData().getEngineeringInfo();
			selectWorksInfoBean = site.getData().getOpusInfo();
			
			setSiteBaseInfoValue(siteBaseInfo);		
			setSiteEngineeringInfoValue(engineeringInfo);
			setSiteGoodsInfoValue(buffer.toString());
			setAnLiInfoValue(selectWorksInfoBean);
			
		}else{
			Toast.makeText(SiteExplorationActivity.this, "获取场地勘查信息失败", Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// All request codes share this method; the picture branches come first, then the section
		// results.
		super.onActivityResult(requestCode, resultCode, data);
		String path = null;
		Uri originalUri = null;
		switch (requestCode) {
		case REQUESTCODE_PICK:
			// Gallery picks resolve the content URI to a file path.
			if (resultCode == RESULT_OK) {
				originalUri = data.getData();
				path = ImagePathResolver.resolve(SiteExplorationActivity.this, originalUri);
			}
			break;
			
		case REQUESTCODE_TAKE:
			// The camera returns no data here, so the path is rebuilt from IMAGE_FILE_NAME set in
			// shoot.
			if (resultCode != 0) {
				try {
					originalUri = Uri.fromFile(new File(StoragePaths.getRootPath()+ "pictures/" + IMAGE_FILE_NAME));
					path = originalUri.getPath();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
			break;
		}
		// Both picture sources go to the crop screen, started without a result; this screen adds
		// pictures only through onUpdatePic.
		if (path != null && resultCode == RESULT_OK) {
			Intent cropImageIntent = new Intent(SiteExplorationActivity.this,
					SiteCropActivity.class);
			cropImageIntent.putExtra("imagePath", path);
			startActivity(cropImageIntent);
		}
		
		// Each branch runs only when the child returned its own result code, so backing out of a
		// child leaves the current section unchanged.
		if (ACT_INPUTSITEBASEINFO_CODE == requestCode && ACT_INPUTSITEBASEINFO_RESULT == resultCode) {
			siteBaseInfo = (SiteBaseInfo) data.getSerializableExtra("sitebaseinfo");
			Log.d("test", "siteBaseInfo="+siteBaseInfo.toString());
			setSiteBaseInfoValue(siteBaseInfo);	
		}
		
		if (ACT_INPUTSITEENGINEERING_CODE == requestCode && ACT_INPUTSITEENGINEERING_RESULT == resultCode) {
			engineeringInfo = (SiteEngineeringInfo) data.getSerializableExtra("engineeringinfo");
			setSiteEngineeringInfoValue(engineeringInfo);
		}
		
		if (ACT_INPUTSITEGOODS_CODE == requestCode && ACT_INPUTSITEGOODS_RESULT == resultCode) {
			// The child returns goods in the same ":"-joined format sent to it.
			String checkStr = data.getStringExtra("sitegoodslist");
			Log.d("test", "checkStr="+checkStr);
			setSiteGoodsInfoValue(checkStr);
		}
		
		if (ACT_INPUTSITEOPUS_CODE == requestCode && ACT_INPUTSITEOPUS_RESULT == resultCode) {
			selectWorksInfoBean = data.getParcelableExtra("info");
			setAnLiInfoValue(selectWorksInfoBean);
		}
	}
	
    private void selectDate(){
    	
    	// Picker opens on today's year, month and day; the chosen values are joined with hyphens
    	// in the order year, month, day.
    	new SelectWheeelDate(SiteExplorationActivity.this, new SelectWheeelDate.OnWheelListener() {
			
			@Override
			public void onWheel(Boolean Cancel, String year, String month, String day) {
				
				String date = year + "-" + month + "-" + day;
				et_date.setText(date);
			}
		}, true, new SimpleDateFormat("yyyy").format(new Date()),
		new SimpleDateFormat("MM").format(new Date()), new SimpleDateFormat("dd").format(new Date()))
		.show(findViewById(R.id.activity_edit_site_explration_parentid));
    	
    }
    
    @Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// On each touch down, if the focused view is an EditText and the touch lands outside it,
		// the soft keyboard is hidden. The event is always passed on afterwards.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, event)) {

				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(event);
	}
    
    private boolean isShouldHideInput(View v, MotionEvent event) {
		// Compares the touch point with the field's window rectangle using strict bounds. For
		// example, a field at left 0, top 100, 200 wide and 50 high keeps the keyboard for a touch
		// at (100, 120); a touch at (100, 160) or on the edge at y 150 hides it.
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		// A focused view that is not an EditText, or no focus at all, never hides the keyboard.
		return false;
	}
	
	/** 多种隐藏软件盘方法的其中一种 **/
	private void hideSoftInput(IBinder token) {
		// A null token means there is no window to hide the keyboard from, so nothing is done.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onSelect(WedAreaBean loc) {
		setLoc(loc);
		et_address_value.setText(loc.getCityName());
	}
	
	public WedAreaBean getLoc() {
		return loc;
	}

	public void setLoc(WedAreaBean loc) {
		this.loc = loc;
	}

	private void selectProvince() { //选择城市
		// Builds a fixed starting area and opens the city chooser with it; this method does not
		// read any result.
		WedAreaBean area = new WedAreaBean();
		area.setCountryId(1);
		area.setProvinceId(2);
		area.setProvinceName("北京");
		next(area);
	}
	
	private void next(WedAreaBean pbean) {
		Intent intent = new Intent(SiteExplorationActivity.this, SelectCityActivity.class);
		intent.putExtra("wedArea", pbean);
		startActivity(intent);
	}

	@Override
	public void onUpdatePic(String path, String mold) {
		// A null path is ignored. A new picture gets a time-based id and isNet "0", so deleting it
		// is never sent to the server.
		if(path!=null){
			bean = new EditCommunRecprdPicBean();
			bean.setPath(path);
			bean.setType("1");
			bean.setPathHeader("file://");
			bean.setIsNet("0");
			bean.setMold(mold);
			bean.setId(System.currentTimeMillis()+"");
			// With nine entries the last is the add tile, so it is replaced and the grid holds
			// nine pictures. Otherwise the picture goes just before the add tile; for example
			// three pictures plus the tile become four pictures plus the tile.
			if (picList.size()==9) {
				picList.remove(picList.size() - 1);
				picList.add(bean);
			} else {
				picList.add(picList.size() - 1, bean);
			}
			exploration_pic_Adapter.notifyDataSetChanged();
		}		
	}

	@Override
	public void onDeletePic(String id) {
		// Removes only the first entry with the given id; a server picture also has its id saved
		// for delId on the next edit.
		for(int i = 0;i<picList.size();i++){
			if(id.equals(picList.get(i).getId())){
				EditCommunRecprdPicBean bean = picList.remove(i);
				if(bean.getIsNet().equals("1")){
					deleteIdList.add(bean.getId());
				}
				break;
			}
		}
		boolean haveAdd = false;
		// Once below nine entries, the add tile is appended again if it was missing; for example
		// deleting one of nine pictures leaves eight pictures plus the tile.
		if (picList.size() < 9) {
			for(EditCommunRecprdPicBean bean : picList) {
				if(bean.getType().equals("0"))
					haveAdd = true;
			}
			if (!haveAdd) {
				bean = new EditCommunRecprdPicBean();
				bean.setPath("");
				bean.setType("0");
				bean.setIsNet("0");
				picList.add(bean);
			}
		}
		exploration_pic_Adapter.notifyDataSetChanged();
	}
	
	/*查询场地信息*/
	private void doRequestSiteBaseInfo(String imuser, String sitelookId) {
		
		// On success the response goes to initData(SiteExplorationBackBean), which fills the form
		// or closes the screen; a failure shows the message through ErrorHandler.
		HttpTaskCore taskCore = new HttpTaskCore<SiteExplorationBackBean>(
				new HttpHandlerCoreListener<SiteExplorationBackBean>() {

					@Override
					public void onSuccess(SiteExplorationBackBean data) {
						handleDetailResult(data);
					}

					public void handleDetailResult(SiteExplorationBackBean data) {
						initData(data);
					}

					@Override
					public void onFailure(String message) {
						try {
							throw new ServerFailedException("201", message);
						} catch (Exception e) {
							ErrorHandler.handleError(SiteExplorationActivity.this, e);
						}
					}
				}, SiteExplorationBackBean.class);

		// Plain GET of the record detail with the user id and sitelookId; no files are involved.
		Map<String, String> urlParamsStr = ApiParams.getSitelookParams(imuser, sitelookId);
		
		taskCore.sendRequest(SiteExplorationActivity.this, "https://api.venuecheck.example", "/sitelook/sitelook-detail",  urlParamsStr,  TaskType.GET, TaskCacheType.UN_READ_CACHE);
	}
}
