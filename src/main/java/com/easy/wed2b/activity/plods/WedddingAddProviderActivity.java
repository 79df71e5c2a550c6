/*
 * Adds a service provider to an order's address book. The user first picks a business type in a
 * bottom dialog (onChecked). Then they either type a name and phone or pick a shop through
 * SelectBusinessActivity, whose result fills and locks both fields and stores shopperUid. Confirm
 * runs isNull, which checks type, name and phone in that order and then posts the entry. On
 * success the screen sets RESULT_CODE and finishes, so the caller can reload. Validation and
 * network failures are thrown as ServerFailedException and handed to ErrorHandler.
 */
package com.easy.wed2b.activity.plods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;
import com.easy.wed2b.activity.bean.BusinessTypeInfoBean;
import com.easy.wed2b.activity.bean.IllegalArgumentBean;
import com.easy.wed2b.activity.view.BottomSelectBusinessTypeDialog;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.framework.net.HttpHandlerCoreListener;
import com.framework.net.HttpTaskCore;
import com.framework.net.TaskCacheType;
import com.framework.net.TaskType;

import unnamed.ApiParams;
import unnamed.ErrorHandler;
import unnamed.LogTagUtil;
import unnamed.UserSession;

/**
 * 添加我的服务商
 */
public class WedddingAddProviderActivity extends AbstractBaseActivity implements BottomSelectBusinessTypeDialog.OnPopupWindowListener{
	
	private static final String LOGTAG=LogTagUtil.makeLogTag(WedddingAddProviderActivity.class);
	//请求吗
	private static final int REQ_CODE=2000;
	//添加后返回的结果码
	public static final int RESULT_CODE=2001;
	
	private TextView btnBack=null;
	private TextView txtTitle=null;
	//选择类型
	private LinearLayout btnSelect=null;
	//姓名
	private EditText editUserName=null;
	//电话
	private EditText editTel=null;
	//选择商家添加
	private TextView btnSelectShopper=null;
	//添加按钮
	private TextView btnConfirm=null;
	//类型
	private EditText editType;
	//订单Id
	private String orderId;
	//商家uid
	private String shopperUid;
	//tpyeInfo
	private BusinessTypeInfoBean typeInfo=null;
	@Override
	protected void setContentView() {
		this.setContentView(R.layout.activity_wedding_add_provider);
	}

	@Override
	protected void initView() {
		btnBack=(TextView) this.findViewById(R.id.navigation_btn_back);
		txtTitle=(TextView) this.findViewById(R.id.navigation_txt_title);
		txtTitle.setText(this.getResources().getString(R.string.text_wedding_add_provider_title));
		//选择类型
		btnSelect=(LinearLayout) this.findViewById(R.id.activity_wedding_add_provider_select_type);
		//类型
		editType=(EditText) this.findViewById(R.id.activity_wedding_add_provider_type);
		//姓名
		editUserName=(EditText) this.findViewById(R.id.activity_wedding_add_provider_edit_userName);
		//电话
		editTel=(EditText) this.findViewById(R.id.activity_wedding_add_provider_edit_tel);
		//选择商家添加
		btnSelectShopper=(TextView) this.findViewById(R.id.activity_wedding_add_provider_btn_select);
		//按钮
		btnConfirm=(TextView) this.findViewById(R.id.activity_wedding_contact_btn_comfirm);
		//监听事件
		btnSelectShopper.setOnClickListener(this);
		btnSelect.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		btnConfirm.setOnClickListener(this);
		
	}

	/**
	 * 数据初始化
	 */
	@Override
	protected void initData() {
		Bundle bundle=this.getIntent().getExtras();
		// Requires extras on the launching intent; orderId is forwarded to both the picker and the
		// add request.
		orderId=bundle.getString("orderId");
	}

	@Override
	protected void onUIButtonClick(View V) {
		switch (V.getId()) {
		//选择商家类型
		case R.id.activity_wedding_add_provider_select_type:
				showSelectBusinessType();
			break;
		//选择商家
		case R.id.activity_wedding_add_provider_btn_select:
				try{
				   // onIntent throws when no type is chosen; the catch turns that into an
				   // ErrorHandler message instead of opening the picker.
				   onIntent(SelectBusinessActivity.class);
					}catch(Exception e){
						ErrorHandler.handleError(this, e);
					}
			break;
			//确定
		case R.id.activity_wedding_contact_btn_comfirm:
				try{
					// isNull either throws on the first missing field or sends the request; the
					// catch reports the exception.
					isNull();
				}catch(Exception e){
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
	 * 跳转到选择商家
	 * @param cls
	 */
	private void onIntent(@SuppressWarnings("rawtypes") Class<? extends Activity> cls)throws Exception{
		// A shop can only be picked within a type, so the picker needs a type with a non-empty
		// alias.
		if(getTypeInfo()==null||getTypeInfo().getAlias().equals("")){
			throw new ServerFailedException("201", "请选择商家类型");
		}
		Intent intent=new Intent(this, cls);
		intent.putExtra("alias", getTypeInfo().getAlias());
		intent.putExtra("typeName", getTypeInfo().getTypeName());
		intent.putExtra("orderId", orderId);
		startActivityForResult(intent, REQ_CODE);
	}
	
	private void showSelectBusinessType() {
		// The dialog gets this activity as its listener, so the chosen type arrives in onChecked.
		BottomSelectBusinessTypeDialog menuWindow = new BottomSelectBusinessTypeDialog(this,this.findViewById(R.id.activity_wedding_add_provider_parentId),this,0);
	}
	
	
	/**
	 * 商家类型
	 */
	@Override
	public void onChecked(BusinessTypeInfoBean typeInfo) {
		// Changing the type wipes name, phone and shopperUid and unlocks the fields, so a shop
		// picked under the old type is never sent with the new one.
		setTypeInfo(typeInfo);
		editType.setText(typeInfo.getTypeName());
		editUserName.setText("");
		editTel.setText("");
		shopperUid=null;
		editUserName.setEnabled(true);
		editTel.setEnabled(true);
		// When getIsYijie() returns 2 the shop picker button is disabled and greyed, leaving
		// manual entry as the only path; any other value re-enables it.
		if(typeInfo.getIsYijie()==2){
			btnSelectShopper.setEnabled(false);
			btnSelectShopper.setBackgroundResource(R.drawable.btn_shape_eded_style);
			btnSelectShopper.setTextColor(this.getResources().getColor(R.color.text_content_color_999));
		}else{
			btnSelectShopper.setEnabled(true);
			btnSelectShopper.setBackgroundResource(R.drawable.btn_shape_ff77_style);
			btnSelectShopper.setTextColor(this.getResources().getColor(R.color.text_content_color_ff7));
		}
	}

	/**
	 * 判断是否为空
	 */
	private void isNull()throws Exception{
		// Checks run type, then name, then phone; the first failure throws and stops the request.
		if(getTypeInfo()==null||getTypeInfo().getAlias().equals("")){
			throw new ServerFailedException("201", "请选择商家类型");
		}
		
		String userName=editUserName.getText().toString().trim();
		if(userName==null||userName.equals("")){
			throw new ServerFailedException("201", "请输入商家姓名");
		}
		String tel=editTel.getText().toString().trim();
		if(tel==null||tel.equals("")){
			throw new ServerFailedException("201", "请输入商家电话");
		}
		
		// With no picked shop, "0" is sent in place of an empty uid, for entries typed by hand.
		if(shopperUid==null||shopperUid.equals("")){
			shopperUid="0";
		}
	
		// The category id is the chosen type's numeric id, converted to a string.
		doRequest(UserSession.getInstance(this).getUserId(),""+getTypeInfo().getId(),tel,userName,""+shopperUid,orderId);
		
	}
	
	private void doRequest(String uid,String categoryId,String phone,String username,String shopperUid,String orderId){
		HttpHandlerCoreListener listener=new HttpHandlerCoreListener(){

			@Override
			public void onSuccess(Object bean) {
				onBeanSuccess((IllegalArgumentBean)bean);
			}
			
			public void onBeanSuccess(IllegalArgumentBean bean){
				// callback() finishes the screen first, then the server's message is thrown with
				// code "200" so ErrorHandler shows it.
				try{
					callback();
					throw new ServerFailedException("200",bean.getMessage());
				}catch(Exception e){
					ErrorHandler.handleError(getApplicationContext(), e);
				}
				
			}

			@Override
			public void onFailure(String error) {
				try{
					// The failure text is wrapped with code "201" so it is reported through the
					// same ErrorHandler path.
					throw new ServerFailedException("201", error);
				}catch(Exception e){
					ErrorHandler.handleError(getApplicationContext(), e);
				}
				
			}
			
		};
		
		HttpTaskCore<IllegalArgumentBean> core=new HttpTaskCore<IllegalArgumentBean>(listener, IllegalArgumentBean.class);
		// POSTed without reading the cache, so each confirm reaches the server.
		core.sendRequest(this, "http://server.example", "/addressbook/add-addressbook-shopper", ApiParams.getShopperSearchParams(uid,categoryId,phone,username,shopperUid,orderId), TaskType.POST, TaskCacheType.UN_READ_CACHE);
	}
	
	private void callback(){
		Intent intent=new Intent();
		// The empty Intent only carries RESULT_CODE; the caller reloads instead of reading data
		// back.
		this.setResult(RESULT_CODE, intent);
		this.finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picker closed without a result gives null data or extras; both return before any field
		// is touched.
		if(data==null){
			return ;
		}
		Bundle bundle=data.getExtras();
		if(bundle==null){
			return ;
		}
		// Only a result of 2001, the same value as RESULT_CODE, from the picker fills the form.
		if(requestCode==REQ_CODE&&resultCode==2001){
			//商家uid
			shopperUid=data.getExtras().getString("shopperUid");
			editUserName.setText(bundle.getString("userName"));
			editTel.setText(bundle.getString("phone"));
			// Name and phone come from the picked shop, so they are locked until onChecked unlocks
			// them on a type change.
			editUserName.setEnabled(false);
			editTel.setEnabled(false);
		}
		
	}
	
	@Override
	protected void dealloc() {}
	
	@Override
	public void onCancel() { }
	
	@Override
	public void onItemPlayer(BusinessTypeInfoBean bean) {
	}
	
	public BusinessTypeInfoBean getTypeInfo() {
		return typeInfo;
	}

	public void setTypeInfo(BusinessTypeInfoBean typeInfo) {
		this.typeInfo = typeInfo;
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key and finishes without setting a result, so the caller does not
		// reload.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
