/*
 * Shows a business's cover letter as a pull-to-refresh list of typed rows fetched from the server.
 * initView binds the list view to a ViewBusinessCoverLetterAdapter built over listData, and
 * initData reads the request keys and title from the intent extras, so initData depends on
 * txtTitle being set by initView. initData sends the first POST with a loading indicator, and each
 * pull-to-refresh repeats it with the same keys. On success initListData rebuilds listData in
 * place: a profile row, then a layout chosen by the response's shopperAlias, then a closing row.
 * Failures and row-building exceptions are passed to ErrorHandler.
 */
package com.easy.wed2b.activity.recommend.business;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;
import com.easy.wed2b.activity.adapter.ViewBusinessCoverLetterAdapter;
import com.easy.wed2b.activity.bean.CoverLetterBean;
import com.easy.wed2b.activity.bean.ViewCoverLetterBean;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.framework.greendroid.pulltorefresh.PullToRefreshBase;
import com.framework.greendroid.pulltorefresh.PullToRefreshListView;
import com.framework.net.HttpHandlerCoreListener;
import com.framework.net.HttpTaskCore;
import com.framework.net.LoadingType;
import com.framework.net.TaskCacheType;
import com.framework.net.TaskType;

import java.util.ArrayList;
import java.util.List;

import unnamed.ErrorHandler;
import unnamed.ApiParams;
import unnamed.Logger;
import unnamed.LogTagUtil;

public class ViewCoverBusinessLettersActivity extends AbstractBaseActivity {

    /**
     * 日志的Tag
     */
    private static final String LOGTAG = LogTagUtil.makeLogTag(ViewCoverBusinessLettersActivity.class);
    private TextView btnBack = null;
    private TextView txtTitle = null;
    private PullToRefreshListView listView = null;

    /**
     * Request keys, read once from the intent extras in initData and reused by every refresh.
     */
    private String userId = null;
    private String orderId = null;
    private String type = null;
    private String demandId = null;

    /**
     * Built over listData in initView; rows change by clearing and refilling that same list object
     * and then notifying this adapter.
     */
    private ViewBusinessCoverLetterAdapter mAdapter = null;
    private List<CoverLetterBean> listData = null;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_view_letters);
    }

    @Override
    protected void initView() {
        btnBack = (TextView)findViewById(R.id.navigation_btn_back);
        txtTitle = (TextView)findViewById(R.id.navigation_txt_title);
        listView = (PullToRefreshListView) findViewById(R.id.activity_view_letter_listview);

        btnBack.setOnClickListener(this);

        listData = new ArrayList<>();
        mAdapter = new ViewBusinessCoverLetterAdapter(this, listData);
        listView.setAdapter(mAdapter);
        // A pull gesture calls refresh(), which repeats the initial request with the same stored
        // keys.
        listView.setOnRefreshListener(
                new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                        refresh();
                    }
                }
        );
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        userId = bundle.getString("userId");
        orderId = bundle.getString("orderId");
        demandId = bundle.getString("demandId");
        type = bundle.getString("type");
        txtTitle.setText(bundle.getString("title"));
        // The first load passes LoadingType.SHOW; pull-to-refresh passes UNSHOW.
        doRequest(userId, orderId, demandId, type, LoadingType.SHOW);
    }

    @Override
    protected void onUIButtonClick(View view) {
        switch (view.getId()) {

            case R.id.navigation_btn_back: // 返回按钮
                finish();
                break;
        }
    }

    private void refresh() {
        // Same request as initData, differing only in passing LoadingType.UNSHOW.
        doRequest(userId, orderId, demandId, type, LoadingType.UNSHOW);
    }

    /**
     * 处理商家信息
     *
     * @param data
     */
    private void initListData(ViewCoverLetterBean data) throws Exception {
        // Ends the refresh state first, so the header resets even if a later step throws.
        listView.onRefreshComplete();
        // Clearing makes each response replace the old rows rather than add to them.
        listData.clear();
        // The first row (type 1) copies the profile fields from the top level of the response.
        CoverLetterBean model0 = new CoverLetterBean();
        model0.setNickname(data.getNickname());
        model0.setRealname(data.getRealname());
        model0.setAvatar(data.getAvatar());
        model0.setAboutmeDetail(data.getAboutmeDetail());
        model0.setStudioName(data.getStudioName());
        model0.setType(1);
        listData.add(model0);
        // For "sitelayout" or "wedplanners" the rows are profile, spacer, "合作说明" text, closing row
        // (1, 8, 2, 6). Any other alias uses the else branch, with optional price and service
        // rows.
        if (data.getShopperAlias().equals("sitelayout")
                || data.getShopperAlias().equals("wedplanners")) {
            //占位栏
            CoverLetterBean model6 = new CoverLetterBean();
            model6.setType(8);
            listData.add(model6);
            CoverLetterBean model2 = new CoverLetterBean();
            model2.setModuleTitle("合作说明");
            // The "合作说明" text is the value of the recommend letter's workDescription.
            model2.setAdvantage(data.getRecommendLetter().getWorkDescription().getValue());
            model2.setType(2);
            listData.add(model2);
        }else {
            // Null or empty prices skip both the spacer and the price row (type 3).
            if (data.getRecommendLetter().getPrices() != null && !data.getRecommendLetter().getPrices().isEmpty()) {
                //占位栏
                CoverLetterBean model6 = new CoverLetterBean();
                model6.setType(8);
                listData.add(model6);
                //纵向套餐价格
                CoverLetterBean model3 = new CoverLetterBean();
                model3.setRecommend(data.getRecommendLetter().getPrices());
                model3.setType(3);
                listData.add(model3);
            }
            //服务特色图片
            if (data.getRecommendLetter().getCustomservice() != null) {
                CoverLetterBean model4 = new CoverLetterBean();
                model4.setCustomService(data.getRecommendLetter().getCustomservice());
                model4.setType(4);
                listData.add(model4);
            }
            //占位栏
            CoverLetterBean model6 = new CoverLetterBean();
            model6.setType(8);
            listData.add(model6);
            CoverLetterBean model2 = new CoverLetterBean();
            model2.setModuleTitle("附加说明");
            // The "附加说明" text is the value of the recommend letter's additionalRemark.
            model2.setAdvantage(data.getRecommendLetter().getAdditionalRemark().getValue());
            model2.setType(2);
            listData.add(model2);
        }
        //用于底部补齐分割线
        CoverLetterBean model5 = new CoverLetterBean();
        // The type 6 row is added after either branch, so every successfully built list ends with
        // it.
        model5.setType(6);
        listData.add(model5);
        // Notified once, after all rows are added.
        mAdapter.notifyDataSetChanged();
    }

    private void doRequest(String userId, String orderId,
                           String demandId, String type, LoadingType loadingType) {
        HttpTaskCore<ViewCoverLetterBean> task =
                new HttpTaskCore<ViewCoverLetterBean>(new HttpHandlerCoreListener<ViewCoverLetterBean>() {
                    @Override
                    public void onSuccess(ViewCoverLetterBean entity) {
                        handleCoverLetter(entity);
                    }

                    public void handleCoverLetter(ViewCoverLetterBean responseEntity) {
                        Logger.debug(LOGTAG, "responseEntity:" + responseEntity);
                        try {
                            initListData(responseEntity);
                        } catch (Exception e) {
                            // If building throws partway, listData holds only the rows added
                            // before the failure; this notify makes the adapter match that partial
                            // list before the error is reported.
                            mAdapter.notifyDataSetChanged();
                            ErrorHandler.handleError(ViewCoverBusinessLettersActivity.this, e);
                        }

                    }

                    @Override
                    public void onFailure(String error) {
                        try {
                            listView.onRefreshComplete();
                            // Thrown and caught at once so the server's error text reaches
                            // ErrorHandler as a ServerFailedException with code "201".
                            throw new ServerFailedException("201", error);
                        } catch (Exception e) {
                            ErrorHandler.handleError(ViewCoverBusinessLettersActivity.this, e);
                        }

                    }
                }, ViewCoverLetterBean.class);

        task.setLoadingType(loadingType);
        // POSTs the four keys to /shopper/getBusinessLetter through
        // ApiParams.getOrderDemandTypeParams, with UN_READ_CACHE passed so the call is not
        // answered from the task cache.
        task.sendRequest(this, "http://api.service.example",
                "/shopper/getBusinessLetter", ApiParams.getOrderDemandTypeParams(userId, orderId,demandId,type), TaskType.POST, TaskCacheType.UN_READ_CACHE);
    }


    @Override
    protected void dealloc() {

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and consumes the event; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
