/*
 * Runs the third bid step. On start it reads the user, order, alias, countdown base and wish from
 * the launching intent, starts the on-screen countdown and asks the server for the shopper
 * profile. When the profile arrives, initListData wraps it in a fixed sequence of type-tagged
 * BidThirdStepPlannersBean rows and hands them to BidThirdStepIndivdualView to draw. The next
 * button runs confim, which reads values such as the advantage text back from those same beans,
 * builds the submission bean and passes it to doConfimRequest. On success that opens the bid
 * detail screen, refreshes the recommended orders list and closes the earlier bid steps;
 * validation and server errors go through ErrorHandler as ServerFailedException.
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
import com.easy.wed2b.activity.adapter.BidThirdStepIndivdualView;
import com.easy.wed2b.activity.bean.BidIndivdualQuotesBean;
import com.easy.wed2b.activity.bean.BidThirdStepPlannersBean;
import com.easy.wed2b.activity.bean.BidThridSpannersConfimBean;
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
import org.json.JSONObject;

import unnamed.ActivityStack;
import unnamed.ApiParams;
import unnamed.ErrorHandler;
import unnamed.LogTagUtil;

/**
 * 竞价 第三步-个体策划师竞价 Activity
 * */
public class BidNewlyStep3IndividualActivity extends AbstractBaseActivity implements
		View.OnClickListener, BidThirdStepIndivdualView.OnViewListener {

	private static final int REQ_CODE = 2000;
	/* 回调Code */
	public static final int RESULT_CODE = 2001;
	private static final String LOGTAG = LogTagUtil
			.getLogTag(BidNewlyStep3IndividualActivity.class);
	private TextView btnBack = null;
	private TextView txtTitle = null;
	private String userId = null;
	private String orderId = null;
	private CountdownChronometerMil mCountDownTime = null;
	/**
	 * Shared between initListData, which fills it, and confim, which walks it. Row order matters
	 * because confim depends on the type 4 row coming before the type 5 row.
	 */
	private List<BidThirdStepPlannersBean> listData = null;
	private LinearLayout btnConfim = null;
	/**
	 * Stays 0 when the intent carries no extras, and is then used as the chronometer base
	 * unchanged.
	 */
	private long countDownTime = 0;
	private String bidWish = null;
	private LinearLayout layout = null;
	private String shopperAlias;

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_bid_third_indivdual_step);
	}

	@Override
	protected void initView() {
		this.txtTitle = (TextView) super.findViewById(R.id.navigation_txt_title);
		this.btnBack = (TextView) super.findViewById(R.id.navigation_btn_back);
		this.txtTitle.setText(getString(R.string.text_bid_thrid_step));
		this.btnConfim = (LinearLayout) super.findViewById(R.id.activity_bid_third_indivdual_layout_btn_next);
		this.mCountDownTime = (CountdownChronometerMil) super
				.findViewById(R.id.activity_bid_third_indivdual_step_countdowntime);
		// Java format string: shows the second and third format arguments, each zero-padded to two
		// digits and joined by a colon.
		this.mCountDownTime.setCustomChronoFormat("%2$02d" + ":" + "%3$02d");

		this.btnBack.setOnClickListener(this);
		this.btnConfim.setOnClickListener(this);
		// 容器
		layout = (LinearLayout) super.findViewById(R.id.activity_bit_thrid_converview);
		listData = new ArrayList<BidThirdStepPlannersBean>();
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
		// With no extras, userId, orderId, shopperAlias and bidWish all stay null and are sent as
		// null in the profile request and the final submission.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			this.userId = bundle.getString("userId");
			this.orderId = bundle.getString("orderId");
			this.shopperAlias = bundle.getString("shopperAlias");
			this.countDownTime = bundle.getLong("countDownTime");
			this.bidWish = bundle.getString("bidWish");
		}
		// The countdown starts before the profile request is sent, so it runs even if that request
		// fails.
		this.startCountDownTime();
		doRequest(this.userId, this.shopperAlias);
	}

	@Override
	protected void onUIButtonClick(View view) {
		switch (view.getId()) {
		case R.id.navigation_btn_back:
			BidNewlyStep3IndividualActivity.this.finish();
			break;
		case R.id.activity_bid_third_indivdual_layout_btn_next:
			// confim reports missing input by throwing, so the catch here is what turns a
			// validation failure into a message rather than a crash.
			try {
				this.confim();
			} catch (Exception e) {
                ErrorHandler.handleError(BidNewlyStep3IndividualActivity.this, e);
			}
			break;
		}
	}
	
	/**
	 * 列表项点击回调
	 */
	@Override
	public void onViewClick() {
	}

	/**
	 * 选中上一个 View 的回调
	 */
	@Override
	public void onSelectLastView() {
	}
	
	/**
	 * 初始化列表数据
	 * 
	 * @param plannersBean
	 * */
	private void initListData(BidThirdStepPlannersBean plannersBean) {
		// Row sequence built here: 0, 1 (the fetched profile itself), 7, 3, 7, then either 5
		// alone, or 4, 7, 5 when the profile has service prices, then a closing 0. With no prices
		// that gives 7 rows; with prices it gives 9.
		BidThirdStepPlannersBean converView = new BidThirdStepPlannersBean();
		converView.setType(0);
		listData.add(converView);
		plannersBean.setType(1);
		listData.add(plannersBean);
		BidThirdStepPlannersBean devier1 = new BidThirdStepPlannersBean();
		devier1.setType(7);
		listData.add(devier1);
		BidThirdStepPlannersBean myAdvantage = new BidThirdStepPlannersBean();
		myAdvantage.setType(3);
		listData.add(myAdvantage);
		BidThirdStepPlannersBean devier2 = new BidThirdStepPlannersBean();
		devier2.setType(7);
		listData.add(devier2);
		// 服务报价
		if (plannersBean.getServicePrice() == null || plannersBean.getServicePrice().isEmpty()){
            BidThirdStepPlannersBean advice = new BidThirdStepPlannersBean();
            advice.setType(5);
            advice.setIsRecommed(2);
            listData.add(advice);
        }else{
            BidThirdStepPlannersBean price = new BidThirdStepPlannersBean();
            price.setType(4);
            // The type 4 row shares the profile's quote list, so checks and reasons entered
            // against it are what confim later reads.
            price.setServicePrice(plannersBean.getServicePrice());
            listData.add(price);
            BidThirdStepPlannersBean devier3 = new BidThirdStepPlannersBean();
            devier3.setType(7);
            listData.add(devier3);
            BidThirdStepPlannersBean advice = new BidThirdStepPlannersBean();
            advice.setIsRecommed(1);
            advice.setType(5);
            listData.add(advice);
        }
		
		
		BidThirdStepPlannersBean converViewBottom = new BidThirdStepPlannersBean();
		converViewBottom.setType(0);
		listData.add(converViewBottom);

		// The view is built after listData is complete and is given null where
		// BidStep3SiteLayoutView gets this activity as its listener.
		BidThirdStepIndivdualView mView = new BidThirdStepIndivdualView(this, this.listData, null);
		mView.populate(this.layout);
	}

	/**
	 * 获取商家信息
	 * 
	 * @param userId
	 * @param alias
	 * */
	private void doRequest(String userId, String alias) {
		// The listener's callbacks call back into this activity: a successful result is cast to
		// BidThirdStepPlannersBean and goes straight to initListData.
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
			    // The server message is wrapped in a ServerFailedException with code "201" so
			    // ErrorHandler handles it like the other errors in this class.
			    try {
	                throw new ServerFailedException("201", message);
	            } catch (Exception e) {
	                ErrorHandler.handleError(BidNewlyStep3IndividualActivity.this, e);
	            }
			}
		}, BidThirdStepPlannersBean.class);
		c.sendRequest(this, "http://app.bidding.example", "/shopper/getUserInfo",
				ApiParams.getShopperAliasParams(userId, alias), TaskType.POST,
				TaskCacheType.UN_READ_CACHE);
	}

	/**
	 * 校验填写内容并提交竞价
	 * @throws Exception 
	 * */
	private void confim() throws Exception {
		BidThridSpannersConfimBean bean = new BidThridSpannersConfimBean();
		// 是否填写推荐服务标识
		boolean flag = false;
		// One pass over the rows, in list order. The bean collects the advantage, the checked
		// service quotes or the custom detail and price; the first missing field aborts the pass
		// with its own message.
		for (int i = 0; i < listData.size(); i++) {
			BidThirdStepPlannersBean plannersBean = listData.get(i);
			switch (plannersBean.getType()) {
			case 3:
				//我的优势
				if (plannersBean.getSuperiority() == null || plannersBean.getSuperiority().toString().trim().equals("")){
				    // The text is trimmed first, so an advantage made only of spaces is rejected
				    // as empty.
				    throw new ServerFailedException("201", "请填我的优势！");
				}else{
				    bean.setAdvantage(plannersBean.getSuperiority());
				}
				break;
			case 4:
				//服务价格
				List<BidIndivdualQuotesBean> quotesList = plannersBean.getServicePrice();
				JSONArray serviceCheck = new JSONArray();
				// Only quotes with isChecked equal to 1 are sent, each as {"id", "experience"}.
				// For example, three quotes with the first and third checked and given reasons
				// give a two-element array, and flag becomes true.
				for (int j = 0; j < quotesList.size(); j++) {
					BidIndivdualQuotesBean quotesBean = quotesList.get(j);
					if (quotesBean.getIsChecked() == 1){
						JSONObject json = new JSONObject();
						json.put("id", quotesBean.getId());
						// A checked quote with a null or empty reason stops submission, even if
						// other checked quotes have reasons.
						if (quotesBean.getServieReason() == null || quotesBean.getServieReason().equals("")){
						    throw new ServerFailedException("201", "请输入推荐理由！");
						}else{
						    json.put("experience", "" + quotesBean.getServieReason());
							serviceCheck.put(json);
							flag = true;
						}
					} 
				}
				// When nothing is checked, serviceCheck is left unset on the bean instead of being
				// sent as an empty array.
				if (serviceCheck.length() > 0){
					bean.setServiceCheck(serviceCheck.toString());
				}
				break;
			case 5:
				// Runs only when no quote was checked. It relies on the type 4 row being visited
				// earlier in the same loop, which initListData guarantees by placing it before the
				// type 5 row.
				if (flag == false){
					//定制服务内容
					if (plannersBean.getCustomDetail() == null || plannersBean.getCustomDetail().equals("")){
					    throw new ServerFailedException("201", "请输入定制服务内容或选择推荐服务");
					}else{
						bean.setServicedetail("" + plannersBean.getCustomDetail());					
					}
					//定制服务价格
					if (plannersBean.getCustomPrice() == null || plannersBean.getCustomPrice().equals("")){
					    throw new ServerFailedException("201", "请输入定制服务价格或选择推荐服务");
					}else {
						bean.setServiceprice(plannersBean.getCustomPrice());
					}
				}
				break;
			}
		}
		
		// These come from the intent, not the rows, and are set after validation so every path
		// that reaches the request carries them.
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

					// Order matters here: the detail screen is started before callback finishes
					// this activity and the earlier steps, so the user lands on the detail page.
					public void onConfimSucceeded(IllegalArgumentBean bean) {
				        try {
				            viewDetial();
				            callback();
	                        // Code "200" carries the server's success message to ErrorHandler,
	                        // which presents it. Routing it through the catch means it is shown
	                        // after the navigation above.
	                        throw new ServerFailedException("200", bean.getMessage());
	                    } catch (Exception e) {
	                        ErrorHandler.handleError(BidNewlyStep3IndividualActivity.this, e);
	                    }
					}

					@Override
					public void onFailure(String message) {
					    try {
                            throw new ServerFailedException("201", message);
                        } catch (Exception e) {
                            ErrorHandler.handleError(BidNewlyStep3IndividualActivity.this, e);
                        }
					}
				}, IllegalArgumentBean.class);
		c.sendRequest(this, "http://app.bidding.example", "/shopper/otherShopperRecommendLetter",
				ApiParams.getSpannersServiceParams(bean), TaskType.POST,
				TaskCacheType.UN_READ_CACHE);
	}
	
	/**
	 * 查看竞价详情
	 * */
	private void viewDetial() {
		Intent intent = new Intent(this, BidingDetailActivity.class);
		intent.putExtra("userId", userId);
		intent.putExtra("orderId", orderId);
		// The detail screen receives the alias under the key "sopperAlias", which differs from the
		// "shopperAlias" key this activity reads.
		intent.putExtra("sopperAlias", shopperAlias);
		startActivity(intent);
	}
	
	/**
	 * 刷新推荐订单列表并关闭竞价页面
	 * */
	private void callback(){
		// The recommended orders screen is refreshed only if ActivityStack still holds it and it
		// implements OnTabListener; otherwise this step is skipped.
		Activity act = ActivityStack.getInstance().findActivity(RecommendOrdersActivity.class.getName());
		if (act != null && act instanceof OnTabListener) {
			((OnTabListener) act).onTabRefresh();
		}
		this.finish();
		// Closes the earlier bid steps tracked by ActivityStack, so back navigation from the
		// detail screen does not return into the bid flow.
		ActivityStack.getInstance().finishActivity(BidStep2Activity.class.getName());
        ActivityStack.getInstance().finishActivity(BidNewlyStep1Activity.class.getName());
	}
	
	@Override
	protected void dealloc() {
		// 停止倒计时
		this.stopCountDownTime();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret;
		// The back key finishes the activity and returns true, so the superclass never also
		// handles it; every other key goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
}
