/*
 * Shows the details of one of the user's own demands. initData takes the "demandid" extra and
 * sends a GET for it with the session user id. On success, setValues writes the demand's find
 * string into the name view, and initContent turns the demand's key/value list into rows in two
 * containers. Failures are wrapped in a ServerFailedException and handed to ErrorHandler.
 * setValues writes to views that initView looks up, so it depends on initView having run first.
 */
package com.easy.wed2b.activity.biding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;
import com.easy.wed2b.activity.bean.DynamicKeyValuesBean;
import com.easy.wed2b.activity.bean.MyRequirementDetailBean;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.framework.net.HttpHandlerCoreListener;
import com.framework.net.HttpTaskCore;
import com.framework.net.LoadingType;
import com.framework.net.TaskCacheType;
import com.framework.net.TaskType;

import java.util.List;

import unnamed.ApiParams;
import unnamed.ErrorHandler;
import unnamed.UserSession;

public class MyRequirementDetail extends AbstractBaseActivity {
	private TextView btnBack = null;
	private TextView txtTitle = null;
	/**
	 * Read from the intent in initData; it stays null if the caller passed no "demandid" extra.
	 */
	private String demandId;
	private TextView tv_name;
	/**
	 * Top holds the first two key/value rows and bottom holds the rest; initContent rebuilds both
	 * on each response.
	 */
	private LinearLayout lin_top_values,lin_bottom_values;
	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_my_requirement_detail_main);
	}

	@Override
	protected void initView() {
		btnBack = (TextView) findViewById(R.id.navigation_btn_back);
		txtTitle = (TextView) findViewById(R.id.navigation_txt_title);
		tv_name = (TextView) findViewById(R.id.my_requirement_detail_name_tv);
		lin_top_values = (LinearLayout) findViewById(R.id.my_requirement_detail_top_values_lin);
		lin_bottom_values = (LinearLayout) findViewById(R.id.my_requirement_detail_bottom_values_lin);
		txtTitle.setText("我的需求");
		btnBack.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// The key is lowercase "demandid", the same key RequirementDetailActivity puts when it
		// opens this screen.
		demandId = getIntent().getStringExtra("demandid");
		doRequest(UserSession.getInstance(this).getUserId(),demandId);
	}

	@Override
	protected void onUIButtonClick(View v) {
		switch(v.getId()){
		case R.id.navigation_btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void dealloc() {
		
	}
	
	/**
	 * Runs from the request's success callback and expects getData() to be non-null, since both
	 * lines read from it.
	 */
	public void setValues(MyRequirementDetailBean bean){
		tv_name.setText(bean.getData().getFindString());
		initContent(bean,lin_top_values, lin_bottom_values);
	}

	private void doRequest(String id, String demandId) {

		HttpTaskCore<MyRequirementDetailBean> core = new HttpTaskCore<MyRequirementDetailBean>(
				new HttpHandlerCoreListener<MyRequirementDetailBean>() {

					@Override
					public void onSuccess(MyRequirementDetailBean bean) {
						handleBean(bean);
					}

					public void handleBean(MyRequirementDetailBean bean) {
						setValues(bean);
					}

					@Override
					public void onFailure(String error) {
						// The failure text is thrown and caught at once so that ErrorHandler
						// receives it as an exception, together with the code "201".
						try {
							throw new ServerFailedException("201", error);
						} catch (Exception e) {
							ErrorHandler.handleError(getApplicationContext(), e);
						}
					}

				}, MyRequirementDetailBean.class);
		core.setLoadingType(LoadingType.SHOW);
		core.sendRequest(this, "http://api.example", "/demands/my-demand-detail",
				ApiParams.getDemandQueryParams(id, demandId), TaskType.GET, TaskCacheType.UN_READ_CACHE);
	}

	/**
	 * Lays out rows by index. Indices 0 and 1 go to the top container in the horizontal item
	 * layout, and later indices go to the bottom container, where only the last one uses the
	 * vertical layout. For 5 entries: 0 and 1 on top, 2 and 3 horizontal at the bottom, 4 vertical
	 * at the bottom. With 3 entries, index 2 is both the first bottom row and the last one, so it
	 * is vertical. With 2 or fewer entries the bottom stays empty.
	 */
	private void initContent(MyRequirementDetailBean bean,LinearLayout lin_top_values,LinearLayout lin_bottom_values) {
		TextView name, value;
		DynamicKeyValuesBean bean2;
		List<DynamicKeyValuesBean> beans = bean.getData().getDemandMsg();
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		// A null list leaves both containers as they were; an empty list clears them and adds
		// nothing.
		if (beans != null) {
			// Cleared first so that a repeated response replaces the rows instead of adding a
			// second copy.
			lin_top_values.removeAllViews();
			lin_bottom_values.removeAllViews();
			for (int i = 0; i < beans.size(); i++) {
				if (i < 2) {
					// 上方 横向分栏布局
					View v = layoutInflater.inflate(R.layout.myaccount_detail_values_item_layout, null);
					name = (TextView) v.findViewById(R.id.myaccount_list_content_name);
					value = (TextView) v.findViewById(R.id.myaccount_list_content_value);
					bean2 = beans.get(i);
					name.setText(bean2.getName());
					value.setText(bean2.getValue());
					lin_top_values.addView(v);
				} else { // 下方
					if (i == beans.size() - 1) {
						// 下方 竖向分栏布局
						View v = layoutInflater.inflate(R.layout.detail_values_item_vertical_layout, null);
						name = (TextView) v.findViewById(R.id.detail_values_item_vertical_name);
						value = (TextView) v.findViewById(R.id.detail_values_item_vertical_value);
						bean2 = beans.get(i);
						name.setText(bean2.getName());
						value.setText(bean2.getValue());
						lin_bottom_values.addView(v);
					} else {
						// 下方 横向分栏布局
						View v = layoutInflater.inflate(R.layout.myaccount_detail_values_item_layout, null);
						name = (TextView) v.findViewById(R.id.myaccount_list_content_name);
						value = (TextView) v.findViewById(R.id.myaccount_list_content_value);
						bean2 = beans.get(i);
						name.setText(bean2.getName());
						value.setText(bean2.getValue());
						lin_bottom_values.addView(v);
					}
				}
			}
		}
	}
}
