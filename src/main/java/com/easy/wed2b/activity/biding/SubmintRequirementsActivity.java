/*
 * Collects a wedding service request and posts it for the current user: date, place, name, budget
 * range, notes, contact phone and whether that phone is visible. The "type" extra given at launch
 * sets the title, the notes hint and the category sent with the request. Date and place are chosen
 * through a wheel dialog and SelectProvinceActivity, and the place is kept in loc and updated
 * through onSelect. Submit runs isNull, which checks the fields in order and either passes the
 * first failure to ErrorHandler or sends the request. A successful post finishes the screen, and
 * touching outside the focused field hides the keyboard.
 */
package com.easy.wed2b.activity.biding;

import android.content.Intent;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;
import com.easy.wed2b.activity.bean.IllegalArgumentBean;
import com.easy.wed2b.activity.bean.WedAreaBean;
import com.easy.wed2b.activity.findbusiness.SelectProvinceActivity;
import com.easy.wed2b.activity.itf.OnAreaListener;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.framework.greendroid.switchbutton.SwitchButton;
import com.framework.greendroid.wheel.view.SelectWheeelDate;
import com.framework.net.HttpHandlerCoreListener;
import com.framework.net.HttpTaskCore;
import com.framework.net.LoadingType;
import com.framework.net.TaskCacheType;
import com.framework.net.TaskType;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.ApiParams;
import unnamed.ErrorHandler;
import unnamed.KeyboardHelper;
import unnamed.LogTagUtil;
import unnamed.Logger;
import unnamed.UserSession;

//发布需求
public class SubmintRequirementsActivity extends AbstractBaseActivity implements OnAreaListener{

	private static final String LOGTAG = LogTagUtil
	.makeLogTag(SubmintRequirementsActivity.class);
	
	private TextView btnBack = null;
	private TextView txtTitle = null;
	private EditText et_date,et_address,et_name,et_money1,et_money2,et_notice,et_tel;
	private RelativeLayout rel_tel;
	private TextView tv_enter;
	private SwitchButton switchButton;
	/**
	 * Phone text saved when et_tel last lost focus; it is written back into the field when the
	 * field regains focus.
	 */
	private String tel = "";
	private String weixin = "";
	/**
	 * Selected place. initData seeds it with country 1 and province id 2, so submit has ids even
	 * if nothing is picked; onSelect replaces it.
	 */
	private WedAreaBean loc;
	/**
	 * Category taken from the "type" extra and sent with the request; a missing or unmatched value
	 * keeps the layout's default title and hint.
	 */
	private String shopperAlias;
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_submit_requirements);
    }

    @Override
    protected void initView() {

        btnBack = (TextView) findViewById(R.id.navigation_btn_back);
        txtTitle = (TextView) findViewById(R.id.navigation_txt_title);
        et_date = (EditText) findViewById(R.id.submit_requirements_main_time_et);
        et_address = (EditText) findViewById(R.id.submit_requirements_main_address_et);
        et_name = (EditText) findViewById(R.id.submit_requirements_main_name_et);
        et_money1 = (EditText) findViewById(R.id.submit_requirements_main_money_et1);
        et_money2 = (EditText) findViewById(R.id.submit_requirements_main_money_et2);
        et_notice = (EditText) findViewById(R.id.submit_requirements_main_notice_tv);
        et_tel = (EditText) findViewById(R.id.submit_requirements_main_tel_et);
        rel_tel = (RelativeLayout) findViewById(R.id.submit_requirements_main_tel_rel);
        tv_enter = (TextView) findViewById(R.id.submit_requirements_main_submit_bt);
        switchButton = (SwitchButton) findViewById(R.id.activity_submint_requirements_setting_onoff_demand);
        // Starts checked, so rel_tel is visible and the phone is published unless the user turns
        // the switch off.
        switchButton.setChecked(true);
       
		switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				if(isChecked){
					rel_tel.setVisibility(View.VISIBLE);
				}else{
					rel_tel.setVisibility(View.GONE);
				}
			}
		});
        
        et_tel.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus restores the saved text and puts the cursor at its end; losing
                // focus saves the current text into tel.
                if (hasFocus) {
                    et_tel.setText(tel);
                    et_tel.setSelection(tel.length());
                    KeyboardHelper.showKeyboard(SubmintRequirementsActivity.this, et_tel);
                } else {
                    tel = et_tel.getText().toString();
                }
            }
        });
        btnBack.setOnClickListener(this);
        et_date.setOnClickListener(this);
        et_address.setOnClickListener(this);
        tv_enter.setOnClickListener(this);
        rel_tel.setOnClickListener(this);
        // Gives the phone field initial focus, which runs the focus listener above.
        et_tel.requestFocus();
    }

    @Override
    protected void initData() {
    	loc = new WedAreaBean();
		loc.setCountryId(1);
		loc.setCountryName("中国");
		loc.setProvince(1);
		loc.setProvinceId(2);
		loc.setProvinceName("北京");
		shopperAlias = getIntent().getStringExtra("type");
		if("wedmaster".equals(shopperAlias)){
    		txtTitle.setText("找主持人");
    		et_notice.setHint(getResources().getString(R.string.submit_requirements_main_describe_hint1));
    	}else if("wedphotoer".equals(shopperAlias)){
    		txtTitle.setText("找摄影师");
    		et_notice.setHint(getResources().getString(R.string.submit_requirements_main_describe_hint2));
    	}else if("wedvideo".equals(shopperAlias)){
    		txtTitle.setText("找摄像师");
    		et_notice.setHint(getResources().getString(R.string.submit_requirements_main_describe_hint3));
    	}else if("makeup".equals(shopperAlias)){
    		txtTitle.setText("找化妆师");
    		et_notice.setHint(getResources().getString(R.string.submit_requirements_main_describe_hint4));
    	}else if("sitelayout".equals(shopperAlias)){
    		txtTitle.setText("找场地布置");
    		et_notice.setHint(getResources().getString(R.string.submit_requirements_main_describe_hint5));
    	}
    	// Pre-fills the contact field with the phone stored in the user session.
    	et_tel.setText(UserSession.getInstance(this).getUserPhone());
    }

    @Override
    protected void onUIButtonClick(View v) {

        switch (v.getId()) {
        	case R.id.submit_requirements_main_time_et:
                KeyboardHelper.hideKeyboard(SubmintRequirementsActivity.this, findViewById(R.id.activity_submint_requirements_parentid));
                selectDate();
                break;
        	case R.id.submit_requirements_main_address_et:
        		KeyboardHelper.hideKeyboard(SubmintRequirementsActivity.this, findViewById(R.id.activity_submint_requirements_parentid));
                selectProvince();
                break;
        	case R.id.submit_requirements_main_tel_rel:
        		et_tel.requestFocus();
                break;
        	case R.id.submit_requirements_main_submit_bt:
        		// Validation messages, and a NumberFormatException from a non-numeric budget, are
        		// caught here and passed to ErrorHandler; nothing is sent in either case.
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
    private void isNull() throws Exception{

		Logger.debug(LOGTAG, " switchButton.isChecked()="+switchButton.isChecked());
		
		
		// Checks run in field order and stop at the first failure, so each press reports at most
		// one message.
		if ((et_date.getText().toString().trim() == null) || (et_date.getText().toString().trim().equals(""))) {

			throw new IllegalArgumentException("请选择婚礼日期！");
		}
		if ((et_address.getText().toString().trim() == null) || (et_address.getText().toString().trim().equals(""))) {

			throw new IllegalArgumentException("请选择婚礼地点！");
		}
		if ((et_money1.getText().toString().trim() == null) || (et_money1.getText().toString().trim().equals(""))) {

			throw new IllegalArgumentException("请填写服务预算！");
		}
		if ((et_money2.getText().toString().trim() == null) || (et_money2.getText().toString().trim().equals(""))) {

			throw new IllegalArgumentException("请填写服务预算！");
		}
		
		// The upper budget must not be below the lower one: 3000 to 5000 and 5000 to 5000 pass,
		// while 5000 to 3000 fails.
		if (Double.parseDouble(et_money2.getText().toString().trim()) < Double.parseDouble(et_money1.getText().toString().trim())) {
			throw new IllegalArgumentException("服务预算范围有误！");
		}
		 // A phone number is required here whether or not the switch is on. It is left out of
		 // the request only after validation.
		 if ((et_tel.getText().toString().trim() == null) || (et_tel.getText().toString().trim().equals(""))
				 ) {

	            throw new IllegalArgumentException("请填写联系方式！");
	        }
		// The place is sent as "countryId,provinceId"; with the seeded default this is "1,2".
		String address = getLoc().getCountryId()+","+getLoc().getProvinceId();
		String isvisit = "0";//是否可见 1-可见，0-不可见
		String phoneNum = et_tel.getText().toString().trim();
		// The switch sets isvisit: checked sends "1" with the typed number.
		if(switchButton.isChecked()){
			isvisit = "1";
		}else{
			isvisit = "0";
			// When hidden, an empty phoneNum is sent with isvisit "0"; the phone field keeps its
			// text.
			phoneNum = "";
		}
		
		doRequest(UserSession.getInstance(this).getUserId(),shopperAlias,et_date.getText().toString().trim(),address
				,et_money1.getText().toString().trim(),et_money2.getText().toString().trim(),et_name.getText().toString().trim(),et_notice.getText().toString().trim(),phoneNum
				,isvisit);
    }
	private void doRequest(String userId,String category,String weddingtime,String address,String budgetPrice1,String budgetPrice2,String userName,String requestDes,String phoneNum,String isVisitMore) {
    	
    	// The success body is not read; any success simply closes the screen through callBack.
    	final HttpTaskCore<IllegalArgumentBean> haveReadHttpTaskCore = new HttpTaskCore<IllegalArgumentBean>(
                new HttpHandlerCoreListener<IllegalArgumentBean>() {
                    @Override
                    public void onSuccess(IllegalArgumentBean result) {
                        handleSuccess(result);
                    }

                    private void handleSuccess(IllegalArgumentBean illegalArgumentBean) {
                    	callBack();
                    }

                    @Override
                    public void onFailure(String msg) {
                        try {
                            // Wrapped with code "201" so ErrorHandler receives the server message
                            // as an exception; the screen stays open for another attempt.
                            throw new ServerFailedException("201", msg);
                        } catch (Exception e) {
                            ErrorHandler.handleError(SubmintRequirementsActivity.this, e);
                        }
                    }

                }, IllegalArgumentBean.class);

        // Shows the loading indicator while the POST is in flight.
        haveReadHttpTaskCore.setLoadingType(LoadingType.SHOW);
        haveReadHttpTaskCore.sendRequest(this, "http://app.demo-api.example", "/demands/publish-demand",
                ApiParams.getProfileUpdateParams(userId,category,weddingtime,address,budgetPrice1,budgetPrice2,userName,requestDes,phoneNum,isVisitMore), TaskType.POST,
                TaskCacheType.UN_READ_CACHE);
    }
    public void callBack() {
    	this.finish();
	}
    @Override
    protected void dealloc() {
    }
    
    private void selectDate() {
		SelectWheeelDate selectWheeelDate = new SelectWheeelDate(
				SubmintRequirementsActivity.this,
				new SelectWheeelDate.OnWheelListener() {

					@Override
					public void onWheel(Boolean isChecked, String text,
							String title, String selectProvinceId) {

						// The wheel's three strings are joined with hyphens in callback order; the
						// dialog opens on today's yyyy, MM and dd values.
						String date = text + "-" + title + "-" + selectProvinceId;
						et_date.setText(date);
					}

				}, true, new SimpleDateFormat("yyyy").format(new Date()),new SimpleDateFormat("MM").format(new Date()),new SimpleDateFormat("dd").format(new Date()));
		selectWheeelDate.show(findViewById(R.id.activity_submint_requirements_parentid));
	}
    @Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is checked, and every event still goes to super, so the touch still
		// reaches the view under it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {

				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	private boolean isShouldHideInput(View v, MotionEvent event) {
		// Only a focused EditText is considered; with no focus or another focused view the
		// keyboard is left alone.
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			// Bounds are in window coordinates: a field at left 40 and top 200, 300 wide and 50
			// high, spans x 40 to 340 and y 200 to 250.
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			// The comparisons are strict, so a touch exactly on an edge counts as outside and
			// hides the keyboard.
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	private void hideSoftInput(IBinder token) {
		// A null token means the view has no window, so there is nothing to hide.
		if (token != null) {
			InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			manager.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onSelect(WedAreaBean loc) {
		setLoc(loc);
		et_address.setText(loc.getProvinceName());
	}
	public WedAreaBean getLoc() {
		return loc;
	}
	public void setLoc(WedAreaBean loc) {
		this.loc = loc;
	}
	private void selectProvince() {
		// A fresh bean with only the country set is passed to the picker as the "wedArea" extra;
		// the chosen place comes back through onSelect.
		WedAreaBean loc = new WedAreaBean();
		loc.setCountryId(1);
		loc.setCountryName("中国");
		loc.setProvince(1);
		next(loc);
	}
	private void next(WedAreaBean loc) {
		Intent intent = new Intent(this, SelectProvinceActivity.class);
		intent.putExtra("wedArea", loc);
		startActivity(intent);
	}

}
