/*
 * Second step of publishing demands: it receives the demand list under the "deamnds" extra, adds a
 * wedding-info entry and two transparent spacer entries to it, and has FindPartnerView build one
 * editable view per entry into layoutConent. FindPartnerView reports taps through
 * OnSelectAreaListener, and the activity keeps the tapped bean and row holder in wedInfoBean and
 * holder. The date wheel and onSelect then write the chosen date or area back into that bean and
 * row. On next, each entry is checked according to its view type, and the first missing or
 * inconsistent field is raised as a ServerFailedException and shown through ErrorHandler. Only a
 * list that passes every check is forwarded, under the same key, to FindPartner3Activity.
 */
package com.easy.wed2b.activity.findbusiness;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;
import com.easy.wed2b.activity.adapter.FindPartnerView;
import com.easy.wed2b.activity.bean.PublishDemandInfoBean;
import com.easy.wed2b.activity.bean.WedAreaBean;
import com.easy.wed2b.activity.itf.OnAreaListener;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.framework.greendroid.wheel.view.SelectWheeelDate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ErrorHandler;
import unnamed.LogUtil;
import unnamed.Logger;

/**
 * 发布-下一步A
 */
public class FindPartner2Activity extends AbstractBaseActivity implements OnAreaListener{
	private final static String LOGTAG = LogUtil.makeTag(FindPartner2Activity.class);
	
	
	private TextView btnBack = null;
	private TextView txtTitle = null;
	private LinearLayout layoutConent = null;
	private LinearLayout btnNext = null;
	/**
	 * Shared list: it is filled in initData, changed in place by initViewData, then checked and
	 * forwarded as it is in next(), so the added wedding-info and spacer entries travel with it.
	 */
	List<PublishDemandInfoBean> listData = null;
	//接收的对象
	private PublishDemandInfoBean wedInfoBean;
	private FindPartnerView findPartnerView = null;
	/**
	 * Last date picked on the wheel, built as year-month-day; the same string is also copied into
	 * the current wedInfoBean.
	 */
	private String date = null;
	/**
	 * Row holder stored by onSelected; onSelect writes the area text into its area view, so it
	 * must be set before an area result is applied.
	 */
	private FindPartnerView.PartnerViewHolder holder = null;
	
	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_find_partner2);
	}

	@Override
	protected void initView() {
		btnBack = (TextView) findViewById(R.id.navigation_btn_back);
		txtTitle = (TextView) findViewById(R.id.navigation_txt_title);
		txtTitle.setText(getString(R.string.text_findbusiness_find_partner_2));
		layoutConent = (LinearLayout) findViewById(R.id.activity_find_partner_layoutcontent);
		btnNext = (LinearLayout) findViewById(R.id.activity_findpartner_btn_next);
		btnBack.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		
	}

	@Override
	protected void initData() {		
		// getExtras() is used without a null check, so the launching intent must carry extras
		// holding a "deamnds" list; this list is then modified in place.
		listData = getIntent().getExtras().getParcelableArrayList("deamnds");
		Logger.debug(LOGTAG, "listData:"+listData);
		initViewData();
	}

	
	@Override
	protected void dealloc() {
		
	}

	@Override
	protected void onUIButtonClick(View v) {
		switch (v.getId()) {
		case R.id.activity_findpartner_btn_next:
			next();
			break;
		case R.id.navigation_btn_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	private void next(){
		try {
			// Throws on the first invalid entry, so the intent is only built and started when
			// every entry passes; any exception, including a NumberFormatException from a
			// non-numeric price, is shown by ErrorHandler and the user stays on this screen.
			isNull();
			Intent intent = new Intent(FindPartner2Activity.this,FindPartner3Activity.class);
			// The cast holds because the list came from getParcelableArrayList.
			intent.putParcelableArrayListExtra("deamnds", (ArrayList<PublishDemandInfoBean>)listData);
			startActivity(intent);
		} catch (Exception e) {
			ErrorHandler.handleError(this, e);
		}
	}

	

	
	
	private void  initViewData(){
		//发布婚礼基本信息
		PublishDemandInfoBean wedInfo = new PublishDemandInfoBean();
		wedInfo.setShopperAlias("wedInfo");
		wedInfo.setShopperAliasName("婚礼基本信息");
		listData.add(0,wedInfo);
		//顶部透明布局
		PublishDemandInfoBean topTransparentBean = new PublishDemandInfoBean();
		topTransparentBean.setShopperAlias("transparent");
		listData.add(0,topTransparentBean);		
		//底部透明布局
		PublishDemandInfoBean bottomTransparentBean = new PublishDemandInfoBean();
		bottomTransparentBean.setShopperAlias("transparent");
		// Worked order: a received [A, B] becomes [wedInfo, A, B] after the first insert, then
		// [transparent, wedInfo, A, B] after the second insert at 0, and [transparent, wedInfo, A,
		// B, transparent] after this append.
		listData.add(bottomTransparentBean);
		
		
		try {
			findPartnerView = new FindPartnerView(this, new FindPartnerView.OnSelectAreaListener() {
				@Override
				public void onSelectedDate(FindPartnerView.PartnerViewHolder holder, PublishDemandInfoBean bean) {
					// The date path stores only the bean; the wheel writes straight to the holder
					// passed in here.
					setWedInfoBean(bean);
					selectDate(holder);
				}
				
				@Override
				public void onSelected(FindPartnerView.PartnerViewHolder holder, PublishDemandInfoBean bean) {
					// Holder and bean are stored before the country picker starts, so that
					// onSelect can find the row and the bean to update when it is called.
					setHolder(holder);
					setWedInfoBean(bean);
					selectArea();
				}
			});
			findPartnerView.addDemandViews(listData, layoutConent);
		} catch (Exception e) {
			ErrorHandler.handleError(this, e);
		}
		
	}

	
	private void isNull() throws Exception{
		int count = listData.size();
		for(int index=0;index<count;index++){
			PublishDemandInfoBean bean = listData.get(index);
			// Type 1 gets the wedding-info checks, types 2, 3, 6 and 7 get the price range plus
			// other requirements, and types 4 and 5 get per-service checks; any other type is
			// skipped without a check.
			switch (bean.getViewType()) {
			case 1:
				isNullWedInfo(bean);
				break;
			case 2:
				isNull(bean);
				break;
			case 3:
				isNull(bean);
				break;
			case 4:
				isNullVideoPhoto(bean);
				break;
			case 5:
				isNullVideoPhoto(bean);
				break;
			case 6:
				isNull(bean);
				break;
			case 7:
				isNull(bean);
				break;
			default:
				break;
			}
		}
	}


	private void isNullWedInfo(PublishDemandInfoBean bean) throws Exception {
		// Checks run in the order date, party type, location, detailed address, and only the first
		// empty field is reported.
		if(bean.getWedDate()==null || bean.getWedDate().equals("")){
			throw new ServerFailedException("201", "请输入婚礼日期");
		}
		if(bean.getWedPartyType()==null || bean.getWedPartyType().equals("")){
			throw new ServerFailedException("201", "请输入婚宴类型");
		}
		if(bean.getWedLocation()==null || bean.getWedLocation().equals("")){
			throw new ServerFailedException("201", "请选择婚礼地点");
		}
		if(bean.getWedPlace()==null || bean.getWedPlace().equals("")){
			throw new ServerFailedException("201", "请输入婚礼详细地址");
		}
	}

	private void isNull(PublishDemandInfoBean bean) throws Exception{
		isNullAmount(bean);
		if(bean.getOtherRequirement()==null || bean.getOtherRequirement().equals("")){
			// The price range is checked first, so a missing price is reported before missing
			// other requirements; the message includes the bean's shopper alias name.
			throw new ServerFailedException("201", "请输入找"+bean.getShopperAliasName()+"其他要求");
		}
	}

	private void isNullAmount(PublishDemandInfoBean bean) throws Exception{
		if(bean.getLowAmount()==null || bean.getLowAmount().equals("")){
			throw new ServerFailedException("201", "请输入找"+bean.getShopperAliasName()+"最低价");
		}
		if(bean.getHighAmount()==null || bean.getHighAmount().equals("")){
			throw new ServerFailedException("201", "请输入找"+bean.getShopperAliasName()+"最高价");
		}
		// Long.parseLong throws NumberFormatException for text such as "abc" or a value outside
		// the long range. Example: low "500" and high "300" fail because 300 < 500, while low
		// "300" and high "300" pass, since only a strictly lower high amount is rejected.
		long longLow = Long.parseLong(bean.getLowAmount());
		long loadHight = Long.parseLong(bean.getHighAmount());
		if(loadHight<longLow){
			throw new ServerFailedException("201", "找"+bean.getShopperAliasName()+"的最高价不能小于最低价!");
		}
	}
	
	
	private void isNullVideoPhoto(PublishDemandInfoBean bean) throws Exception{		
		List<PublishDemandInfoBean> child = bean.getInfo();
		// A null or empty service list fails before any price check runs.
		if(child==null || child.isEmpty()){
			throw new ServerFailedException("201", "找"+bean.getShopperAliasName()+"未选择所需服务");
		}
		int count = child.size();
		for(int index=0;index<count;index++){
			PublishDemandInfoBean itemBean = child.get(index);
			// Each child is checked once for each non-null field among hlgpName, hspzName and
			// wdyName, always against that same child's low and high amounts. A child whose three
			// fields are all null gets no price check.
			if(itemBean.getHlgpName()!=null){
				isNullVideoPhotoAmount(itemBean, itemBean.getHlgpName());	
			}
			if(itemBean.getHspzName()!=null){
				isNullVideoPhotoAmount(itemBean, itemBean.getHspzName());	
			}
			if(itemBean.getWdyName()!=null){
				isNullVideoPhotoAmount(itemBean, itemBean.getWdyName());	
			}
		}
				
		// Other requirements are checked only after every child has passed.
		if(bean.getOtherRequirement()==null || bean.getOtherRequirement().equals("")){
			throw new ServerFailedException("201", "请输入找"+bean.getShopperAliasName()+"的其他要求");
		}
	}
	
	private void isNullVideoPhotoAmount(PublishDemandInfoBean bean,String name) throws Exception{
		if(bean.getLowAmount()==null || bean.getLowAmount().equals("")){
			throw new ServerFailedException("201", "请输入"+name+"最低价");
		}
		if(bean.getHighAmount()==null || bean.getHighAmount().equals("")){
			throw new ServerFailedException("201", "请输入"+name+"最高价");
		}
		long longLow = Long.parseLong(bean.getLowAmount());
		long loadHight = Long.parseLong(bean.getHighAmount());
		if(loadHight<longLow){
			throw new ServerFailedException("201", name+"最高价不能小于最低价");
		}
	}
	
	
	/**
	 * 选择区域
	 * 
	 */
	private void selectArea() {
		// Only starts the picker activity; nothing here waits for a result. onSelect writes the
		// chosen area using the holder and bean stored by onSelected.
		Intent intent = new Intent(FindPartner2Activity.this,SelectCountryActivity.class);
		startActivity(intent);
	}

	/**
	 * 显示日期的选择器
	 * 
	 * @param holder
	 *            显示所选日期的视图
	 */
	private void selectDate(final FindPartnerView.PartnerViewHolder holder) {
		// The wheel opens on today: the year in four digits, the month unpadded ("M") and the day
		// two-digit ("dd").
		SelectWheeelDate selectWheelDate = new SelectWheeelDate(
				FindPartner2Activity.this, new SelectWheeelDate.OnWheelListener() {

					@Override
					public void onWheel(Boolean isLunar, String year,
							String month, String day) {
						// 设置选择的时间
						date = year + "-" + month + "-" + day;
						// Year, month and day are joined exactly as the wheel passes them, so the
						// stored string keeps whatever padding those values have.
						holder.getDateView().setText(date);
						// 赋值
						getWedInfoBean().setWedDate(date);

					}
				}, true, new SimpleDateFormat("yyyy").format(new Date()),
				new SimpleDateFormat("M").format(new Date()),
				new SimpleDateFormat("dd").format(new Date()));

		selectWheelDate.show(findViewById(R.id.activity_find_partner_parent));
	}

	@Override
	public void onSelect(WedAreaBean bean) {
		Logger.debug(LOGTAG, "WedAreaBean:"+bean);
		// strBuff collects the comma-joined ids and txtBuff the space-joined names, one part per
		// non-zero level.
		StringBuffer strBuff = new StringBuffer();
		StringBuffer txtBuff = new StringBuffer();
		if(bean!=null){
			// Example: country 1, province 3, city 0 and county-level 7 give "1,3,7" plus the
			// country, province and XianLevel names, because zero ids are skipped. If the country
			// id is 0 but the province id is not, the id string begins with a comma.
			if(bean.getCountryId()!=0){
				strBuff.append(bean.getCountryId());
				txtBuff.append(bean.getCountryName());
			}
			if(bean.getProvinceId()!=0){
				strBuff.append(",");
				strBuff.append(bean.getProvinceId());
				txtBuff.append(" ");
				txtBuff.append(bean.getProvinceName());
			}
			if(bean.getCityId()!=0){
				strBuff.append(",");
				strBuff.append(bean.getCityId());
				txtBuff.append(" ");
				txtBuff.append(bean.getCityName());
			}
			if(bean.getXianLevelId()!=0){
				strBuff.append(",");
				strBuff.append(bean.getXianLevelId());
				txtBuff.append(" ");
				txtBuff.append(bean.getXianLevelName());
			}
		}
		Logger.debug(LOGTAG, "strBuff:"+strBuff);
		// A null bean still writes empty strings into the bean and the area view; getWedInfoBean()
		// and getHolder() must both be non-null here.
		getWedInfoBean().setWedLocation(strBuff.toString());
		getWedInfoBean().setWedAddress(txtBuff.toString());
		
		
		getHolder().getAreaView().setText(txtBuff.toString());
		
		
	}
	
	public interface OnAreaChangeListener{
		public void onChanged(String txt);
	}
	
	public PublishDemandInfoBean getWedInfoBean() {
		return wedInfoBean;
	}

	public void setWedInfoBean(PublishDemandInfoBean wedInfoBean) {
		this.wedInfoBean = wedInfoBean;
	}

	public FindPartnerView.PartnerViewHolder getHolder() {
		return holder;
	}

	public void setHolder(FindPartnerView.PartnerViewHolder holder) {
		this.holder = holder;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the screen and is consumed, without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
