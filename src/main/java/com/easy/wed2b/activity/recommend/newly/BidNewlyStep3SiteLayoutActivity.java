/*
 * Runs a third bid step whose form, besides the advantage, carries a case-and-experience row and a
 * wedding proposal row. On start it reads the user, order, alias, countdown base and wish from the
 * intent, starts the countdown and fetches the shopper profile. initListData builds a fixed list
 * of type-tagged rows around that profile and renders it through one BidStep3SiteLayoutView
 * created in initView. Clicking the case row opens BidThirdStepSelectCaseActivity; the chosen
 * cases come back through onActivityResult into the type 2 row, and the view is redrawn. confim
 * validates the rows into a BidThridSpannersConfimBean and doConfimRequest posts it, then shows
 * the detail screen and closes the flow as on success.
 */
package com.easy.wed2b.activity.recommend.newly;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;
import com.easy.wed2b.activity.adapter.BidStep3SiteLayoutView;
import com.easy.wed2b.activity.bean.BidThirdStepPlannersBean;
import com.easy.wed2b.activity.bean.BidThirdStepPlannersOpusInfoBean;
import com.easy.wed2b.activity.bean.BidThridSpannersConfimBean;
import com.easy.wed2b.activity.bean.DynamicKeyValuesBean;
import com.easy.wed2b.activity.bean.IllegalArgumentBean;
import com.easy.wed2b.activity.itf.OnTabListener;
import com.easy.wed2b.activity.recommend.RecommendOrdersActivity;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.framework.greendroid.widget.CountdownChronometerMil;
import com.framework.net.HttpHandlerCoreListener;
import com.framework.net.HttpTaskCore;
import com.framework.net.TaskCacheType;
import com.framework.net.TaskType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import unnamed.ActivityStack;
import unnamed.ApiParams;
import unnamed.ErrorHandler;
import unnamed.Logger;
import unnamed.LogTagUtil;

/**
 * 竞价 第三步-场地策划师&婚礼策划师竞价 Activity
 * */
public class BidNewlyStep3SiteLayoutActivity extends AbstractBaseActivity implements
		View.OnClickListener, BidStep3SiteLayoutView.OnViewListener {

	/**
	 * Request code for the case selection screen; onActivityResult accepts results only for this
	 * code.
	 */
	private static final int REQ_CODE = 2000;
	/* 回调Code */
	public static final int RESULT_CODE = 2001;
	private static final String LOGTAG = LogTagUtil
			.getLogTag(BidNewlyStep3SiteLayoutActivity.class);
	private TextView btnBack = null;
	private TextView txtTitle = null;
	private String userId = null;
	private String orderId = null;
	private CountdownChronometerMil mCountDownTime = null;
	private String shopperAlias = null;
	private LinearLayout layoutContentView = null;
	/**
	 * Owned by this activity but also handed to contentView, so populate always draws the current
	 * contents, including changes setCaseData makes.
	 */
	private List<BidThirdStepPlannersBean> listData = null;
	private LinearLayout btnConfim = null;
	private long countDownTime = 0;
	private String bidWish = null;
	private BidStep3SiteLayoutView contentView = null;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_bid_third_step);
	}

	@Override
	protected void initView() {
		this.txtTitle = (TextView) super.findViewById(R.id.navigation_txt_title);
		this.btnBack = (TextView) super.findViewById(R.id.navigation_btn_back);
		this.txtTitle.setText(getString(R.string.text_bid_thrid_step));
		this.btnConfim = (LinearLayout) super.findViewById(R.id.activity_bid_third_planners_layout_btn_next);
		this.mCountDownTime = (CountdownChronometerMil) super
				.findViewById(R.id.activity_bid_third_planners_step_countdowntime);
		// Java format string: shows the second and third format arguments, each zero-padded to two
		// digits and joined by a colon.
		this.mCountDownTime.setCustomChronoFormat("%2$02d" + ":" + "%3$02d");
		// 容器
		this.layoutContentView = (LinearLayout) super
				.findViewById(R.id.activity_bit_thrid_converview);

		this.btnBack.setOnClickListener(this);
		this.btnConfim.setOnClickListener(this);

		this.listData = new ArrayList<BidThirdStepPlannersBean>();
		// Created once with the still-empty list and this activity as listener; later calls only
		// repopulate it, so row clicks reach onViewClick.
		this.contentView = new BidStep3SiteLayoutView(this, this.listData, this);
	}
	
	/**
	 * 开始倒计时
	 **/
	private void startCountDownTime() {
		this.mCountDownTime.setBase(this.countDownTime);
		this.mCountDownTime.start();
	}

	/**
	 * 停止倒计时
	 **/
	private void stopCountDownTime() {
		if (null != this.mCountDownTime) {
			this.mCountDownTime.stop();
		}
	}

	@Override
	protected void initData() {
		// With no extras, the ids, alias and wish stay null and countDownTime stays 0 for the
		// chronometer base.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			this.userId = bundle.getString("userId");
			this.orderId = bundle.getString("orderId");
			this.shopperAlias = bundle.getString("shopperAlias");
			this.countDownTime = bundle.getLong("countDownTime");
			this.bidWish = bundle.getString("bidWish");
		}

		// The countdown starts before the profile request and keeps running whatever that request
		// returns.
		this.startCountDownTime();
		this.doRequest(this.userId, this.shopperAlias);
	}

	@Override
	protected void onUIButtonClick(View view) {
		switch (view.getId()) {
		case R.id.navigation_btn_back:
			BidNewlyStep3SiteLayoutActivity.this.finish();
			break;
		case R.id.activity_bid_third_planners_layout_btn_next:
			try {
				this.confim();
			} catch (Exception e) {
                ErrorHandler.handleError(BidNewlyStep3SiteLayoutActivity.this, e);
			}
			break;
		}
	}
	
	/**
	 * 列表项点击回调，打开案例选择页
	 */
	@Override
	public void onViewClick() {
		// Each row click opens a new case selection screen, so repeated clicks can each produce a
		// result that replaces the previous choice.
		this.checkOpt();
	}

	/**
	 * 响应点击编辑案例事件
	 **/
	private void checkOpt() {
		Intent i = new Intent(this, BidThirdStepSelectCaseActivity.class);
		i.putExtra("userId", this.userId);
		i.putExtra("shopperAlias", this.shopperAlias);
		// Sends REQ_CODE so onActivityResult can tell this screen's result apart.
		startActivityForResult(i, REQ_CODE);
	}

	/**
	 * 初始化列表数据
	 * 
	 * @param plannersBean
	 * */
	private void initListData(BidThirdStepPlannersBean plannersBean) {
		// Row sequence: 0, 1 (the fetched profile), 7, 2, 7, 3, 7, 6, 0, which is nine rows.
		// confim validates only types 2, 3 and 6.
		BidThirdStepPlannersBean converView = new BidThirdStepPlannersBean();
		converView.setType(0);
		this.listData.add(converView);

		plannersBean.setType(1);
		this.listData.add(plannersBean);

		BidThirdStepPlannersBean devier1 = new BidThirdStepPlannersBean();
		devier1.setType(7);
		this.listData.add(devier1);

		BidThirdStepPlannersBean orderExperience = new BidThirdStepPlannersBean();
		orderExperience.setType(2);
		orderExperience.setListExp(new ArrayList<DynamicKeyValuesBean>());
		orderExperience.setIsChoose(0);
		// The type 2 row starts with no cases chosen (isChoose 0, empty list) and copies isOpus
		// from the profile. isOpus later decides whether confim sends case ids.
		orderExperience.setIsOpus(plannersBean.getIsOpus());
		this.listData.add(orderExperience);

		BidThirdStepPlannersBean devier2 = new BidThirdStepPlannersBean();
		devier2.setType(7);
		this.listData.add(devier2);

		BidThirdStepPlannersBean myAdvantage = new BidThirdStepPlannersBean();
		myAdvantage.setType(3);
		this.listData.add(myAdvantage);

		BidThirdStepPlannersBean devier3 = new BidThirdStepPlannersBean();
		devier3.setType(7);
		this.listData.add(devier3);

		BidThirdStepPlannersBean programRecommend = new BidThirdStepPlannersBean();
		programRecommend.setType(6);
		programRecommend.setItemTitle("婚礼方案建议");
		this.listData.add(programRecommend);

		BidThirdStepPlannersBean converViewBottom = new BidThirdStepPlannersBean();
		converViewBottom.setType(0);
		this.listData.add(converViewBottom);

		// populate is called after the list is complete; setCaseData calls it again on the same
		// layout after each selection.
		this.contentView.populate(layoutContentView);
	}

	/**
	 * 获取商家信息
	 * 
	 * @param userId
	 * @param alias
	 * */
	private void doRequest(String userId, String alias) {
		// The listener's callbacks call back into this activity: a successful result is cast to
		// BidThirdStepPlannersBean and passed to initListData.
		HttpTaskCore<BidThirdStepPlannersBean> c = new HttpTaskCore<BidThirdStepPlannersBean>(new HttpHandlerCoreListener() {

			@Override
			public void onSuccess(Object result) {
				onPlannersLoaded((BidThirdStepPlannersBean) result);
			}

			public void onPlannersLoaded(BidThirdStepPlannersBean bean) {
				initListData(bean);
			}

			@Override
			public void onFailure(String message) {
			    // Wraps the server message with code "201" so ErrorHandler treats it the same way
			    // as validation failures.
			    try {
	                throw new ServerFailedException("201", message);
	            } catch (Exception e) {
	                ErrorHandler.handleError(BidNewlyStep3SiteLayoutActivity.this, e);
	            }
			}
		}, BidThirdStepPlannersBean.class);
		c.sendRequest(this, "http://app.bidding.example", "/shopper/getUserInfo",
				ApiParams.getShopperAliasParams(userId, alias), TaskType.POST,
				TaskCacheType.UN_READ_CACHE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.debug(LOGTAG, "data:" + data);
		ArrayList<BidThirdStepPlannersOpusInfoBean> tmpList = null;
		if (data != null) {
			// The "opts" list is read only if the returned extras contain that key; otherwise
			// tmpList stays null and nothing changes.
			if (data.getExtras().containsKey("opts")) {
				tmpList = data.getParcelableArrayListExtra("opts");
			}
			Logger.info(LOGTAG, "tmpList:" + tmpList);
			// All three must hold: request 2000, result 2001 and a non-null list. A cancelled or
			// foreign result is logged and ignored.
			if (requestCode == REQ_CODE && resultCode == RESULT_CODE && tmpList != null) {
				this.setCaseData(tmpList);
			}
		}
	}

	private void setCaseData(List<BidThirdStepPlannersOpusInfoBean> list) {
		// Each selected case becomes a key-value pair with title as name and opusId as value. For
		// example, cases titled A and B with ids 7 and 9 give [A=7, B=9].
		List<DynamicKeyValuesBean> tmpList = new ArrayList<DynamicKeyValuesBean>();
		for (int i = 0; i < list.size(); i++) {
			BidThirdStepPlannersOpusInfoBean bean = list.get(i);
			DynamicKeyValuesBean kvBean = new DynamicKeyValuesBean();
			kvBean.setName(bean.getTitle());
			kvBean.setValue(bean.getOpusId());
			tmpList.add(kvBean);
		}

		for (int i = 0; i < this.listData.size(); i++) {
			BidThirdStepPlannersBean plannersBean = this.listData.get(i);
			// Only the first type 2 row is updated. Its previous list is replaced, not appended
			// to, and isChoose becomes 1.
			if (plannersBean.getType() == 2) {
				plannersBean.setIsChoose(1);
				plannersBean.setListExp(tmpList);
				break;
			}
		}
		this.contentView.populate(this.layoutContentView);
	}

	/**
	 * 校验填写内容并提交竞价
	 * @throws Exception 
	 * */
	private void confim() throws Exception {
		BidThridSpannersConfimBean bean = new BidThridSpannersConfimBean();
		// Validation stops at the first empty required field and shows that field's message. Only
		// rows of types 2, 3 and 6 contribute to the bean.
		for (int i = 0; i < this.listData.size(); i++) {
			BidThirdStepPlannersBean plannersBean = this.listData.get(i);
			switch (plannersBean.getType()) {
			case 2:
				//相关案例作品or经验简介
				if (plannersBean.getIsOpus() == 1){
					JSONArray json = new JSONArray();
					for (int j = 0; j < plannersBean.getListExp().size(); j++){
						DynamicKeyValuesBean keyValues = (DynamicKeyValuesBean) plannersBean.getListExp().get(j);
						json.put(keyValues.getValue());
					}
					bean.setOpus(json.toString());
					// The experience text is trimmed before the check, so text made only of spaces
					// counts as missing.
					if (plannersBean.getExpRmark() == null || plannersBean.getExpRmark().toString().trim().equals("")){
					    throw new ServerFailedException("201", "请填写经验简介！");
					}else{
						bean.setExperience(plannersBean.getExpRmark());
					}
				} else {
					if (plannersBean.getExpRmark() == null || plannersBean.getExpRmark().toString().trim().equals("")){
					    throw new ServerFailedException("201", "请填写经验简介！");
					}else{
						bean.setExperience(plannersBean.getExpRmark());
					}
				}
				break;
			case 3:
				//我的优势
				if (plannersBean.getSuperiority() == null || plannersBean.getSuperiority().toString().trim().equals("")){
				    throw new ServerFailedException("201", "请填我的优势！");
				}else{
				    bean.setAdvantage(plannersBean.getSuperiority());
				}
				break;
			case 6:
				//婚礼策划方案建议
				if (plannersBean.getWedProposal() == null || plannersBean.getWedProposal().toString().trim().equals("")){
				    // Unlike the other checks, the error message shown here is just the row's
				    // title text.
				    throw new ServerFailedException("201", "婚礼方案建议");
				}else{
				    bean.setAdvise(plannersBean.getWedProposal());
				}
				break;
			}
		}
		
		// Ids and wish come from the intent, not the rows, and are added only after every row has
		// passed validation.
		bean.setUid(this.userId);
		bean.setOrderId(this.orderId);
		bean.setWish(this.bidWish);
		this.doConfimRequest(bean);
	}
	
	/**
	 * 提交竞价
	 * 
	 * @param bean**/
	private void doConfimRequest(BidThridSpannersConfimBean bean) {
		HttpTaskCore<IllegalArgumentBean> c = new HttpTaskCore<IllegalArgumentBean>(
				new HttpHandlerCoreListener() {

					@Override
					public void onSuccess(Object result) {
						onConfimSucceeded((IllegalArgumentBean) result);
					}

					// The detail screen starts before callback closes this activity and the
					// earlier steps. The "200" exception then carries the server's success message
					// to ErrorHandler for display.
					public void onConfimSucceeded(IllegalArgumentBean bean) {
				        try {
				            viewDetial();
				            callback();
	                        throw new ServerFailedException("200", bean.getMessage());
	                    } catch (Exception e) {
	                        ErrorHandler.handleError(BidNewlyStep3SiteLayoutActivity.this, e);
	                    }
					}

					@Override
					public void onFailure(String message) {
					    try {
                            throw new ServerFailedException("201", message);
                        } catch (Exception e) {
                            ErrorHandler.handleError(BidNewlyStep3SiteLayoutActivity.this, e);
                        }
					}
				}, IllegalArgumentBean.class);
		// This step posts to a different path and builds its parameters with
		// getSpannersConfirmParams, unlike the other step-three screen.
		c.sendRequest(this, "http://app.bidding.example", "/shopper/shopperRecommendLetter",
				ApiParams.getSpannersConfirmParams(bean), TaskType.POST,
				TaskCacheType.UN_READ_CACHE);
	}
	
	/**
	 * 查看竞价详情
	 * */
	private void viewDetial() {
		Intent intent = new Intent(this, BidingDetailActivity.class);
		intent.putExtra("userId", userId);
		intent.putExtra("orderId", orderId);
		// The alias goes out under the key "sopperAlias", which differs from the "shopperAlias"
		// key read in initData.
		intent.putExtra("sopperAlias", shopperAlias);
		startActivity(intent);
	}
	
	/**
	 * 刷新推荐订单列表并关闭竞价页面
	 * */
	private void callback(){
		// RecommendOrdersActivity is refreshed only if it is still on the ActivityStack and
		// implements OnTabListener.
		Activity act = ActivityStack.getInstance().findActivity(RecommendOrdersActivity.class.getName());
		if (act != null && act instanceof OnTabListener) {
			((OnTabListener) act).onTabRefresh();
		}
		this.finish();
		// Closes the earlier bid steps held by ActivityStack so that going back from the detail
		// screen skips the bid flow.
		ActivityStack.getInstance().finishActivity(BidStep2Activity.class.getName());
        ActivityStack.getInstance().finishActivity(BidNewlyStep1Activity.class.getName());
	}
	
	@Override
	protected void dealloc() {
		// Guarded inside stopCountDownTime by a null check on the chronometer.
		this.stopCountDownTime();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		// The back key finishes and returns true, so the superclass never also handles it; other
		// keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
}
