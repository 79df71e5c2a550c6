/*
 * Shows one cover letter as a single pull-to-refresh list of typed rows. initView creates the
 * shared listData and binds it to the adapter. initData reads the intent extras and sends the
 * first POST to /shopper/getLetter with a loading indicator, and each pull-down resends it without
 * one. A successful response passes through handleLetterResponse into initListData, which empties
 * listData, rebuilds it row by row and then notifies the adapter. A request failure and any
 * exception thrown while building rows both end in ErrorHandler.
 */
package com.easy.wed2b.activity.recommend.newly;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;
import com.easy.wed2b.activity.adapter.ViewCoverLetterAdapter;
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

public class ViewCoverLettersActivity extends AbstractBaseActivity {
    private static final String LOGTAG = LogTagUtil.getTag(ViewCoverLettersActivity.class);
    private TextView btnBack = null;
    private TextView txtTitle = null;
    private PullToRefreshListView listView = null;
    /**
     * userId and orderId are kept from the launching intent so that pull-to-refresh can resend
     * exactly the same request.
     */
    private String userId = null;
    private String orderId = null;

    private ViewCoverLetterAdapter mAdapter = null;
    /**
     * The same list object is handed to the adapter in initView and is only mutated in place,
     * never reassigned, so notifyDataSetChanged is enough to show a rebuilt list.
     */
    private List<CoverLetterBean> listData = null;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_view_letters);
    }

    @Override
    protected void initView() {
        btnBack = (TextView) findViewById(R.id.navigation_btn_back);
        txtTitle = (TextView) findViewById(R.id.navigation_txt_title);
        listView = (PullToRefreshListView) findViewById(R.id.activity_view_letter_listview);

        btnBack.setOnClickListener(this);

        listData = new ArrayList<CoverLetterBean>();
        mAdapter = new ViewCoverLetterAdapter(this, listData);
        listView.setAdapter(mAdapter);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh();
            }
        });
    }

    @Override
    protected void initData() {
        // The activity must be started with extras, because getExtras returns null otherwise and
        // the reads below throw. txtTitle must already have been assigned by initView.
        Bundle bundle = getIntent().getExtras();
        this.userId = bundle.getString("userId");
        this.orderId = bundle.getString("orderId");
        txtTitle.setText(bundle.getString("title"));

        // The first load shows a loading indicator, while refresh sends the same request with
        // UNSHOW.
        doRequest(userId, orderId, LoadingType.SHOW);
    }

    @Override
    protected void onUIButtonClick(View view) {
        switch (view.getId()) {
            case R.id.navigation_btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void refresh() {
        doRequest(userId, orderId, LoadingType.UNSHOW);
    }

    private void initListData(ViewCoverLetterBean bean) throws Exception {
        // The pull-to-refresh animation is stopped first, so it ends even if building the rows
        // below throws.
        listView.onRefreshComplete();
        // Rows are rebuilt from scratch on every response, and each row is marked by its setType
        // value: 1 profile, 8 spacer, 2 advantage, 3 services, 4 custom service, 5 experience, 7
        // advice, 6 closing.
        listData.clear();

        //个人信息
        CoverLetterBean personBean = new CoverLetterBean();
        personBean.setNickname(bean.getNickname());
        personBean.setRealname(bean.getRealname());
        personBean.setAvatar(bean.getAvatar());
        personBean.setAboutmeDetail(bean.getAboutmeDetail());
        personBean.setStudioName(bean.getStudioName());
        personBean.setType(1);
        listData.add(personBean);

        CoverLetterBean spaceBean = new CoverLetterBean();
        spaceBean.setType(8);
        listData.add(spaceBean);

        // The aliases sitelayout and wedplanners get experience, advantage and advice rows, and
        // any other alias gets advantage plus optional service rows. A null alias makes equals
        // throw, and handleLetterResponse catches that exception. Example: another alias with
        // non-empty prices and a custom service gives 1, 8, 2, 8, 3, 4, 6, which is seven rows. A
        // matching alias always gives 1, 8, 5, 8, 2, 8, 7, 6, which is eight rows.
        if (!(bean.getShopperAlias().equals("sitelayout") || bean.getShopperAlias().equals("wedplanners"))) {
            //我的优势
            CoverLetterBean advantage = new CoverLetterBean();
            advantage.setAdvantage(bean.getRecommendLetter().getAdvantage());
            advantage.setType(2);
            advantage.setModuleTitle("我的优势");
            listData.add(advantage);

            // The spacer is added only together with the services row, so no gap appears when
            // prices is null or empty.
            if (bean.getRecommendLetter().getPrices() != null && !bean.getRecommendLetter().getPrices().isEmpty()) {
                CoverLetterBean service = new CoverLetterBean();
                spaceBean = new CoverLetterBean();
                spaceBean.setType(8);
                listData.add(spaceBean);
                //推荐服务
                service.setRecommend(bean.getRecommendLetter().getPrices());
                service.setType(3);
                service.setModuleTitle("推荐服务");
                listData.add(service);
            }


            // The custom service row follows directly, with no spacer of its own.
            if (bean.getRecommendLetter().getCustomservice() != null) {
                CoverLetterBean customService = new CoverLetterBean();
                customService.setCustomService(bean.getRecommendLetter().getCustomservice());
                customService.setType(4);
                listData.add(customService);
            }
        } else {
            //我的经历
            CoverLetterBean experience = new CoverLetterBean();
            experience.setExperience(bean.getRecommendLetter().getExperience());
            experience.setOpusList(bean.getRecommendLetter().getOpusList());
            experience.setType(5);
            listData.add(experience);

            spaceBean = new CoverLetterBean();
            spaceBean.setType(8);
            listData.add(spaceBean);

            //我的优势
            CoverLetterBean advantage = new CoverLetterBean();
            advantage.setModuleTitle("我的优势");
            advantage.setAdvantage(bean.getRecommendLetter().getAdvantage());
            advantage.setType(2);
            listData.add(advantage);

            spaceBean = new CoverLetterBean();
            spaceBean.setType(8);
            listData.add(spaceBean);

            //给予方案建议
            CoverLetterBean advise = new CoverLetterBean();
            advise.setModuleTitle("婚礼方案建议");
            // The advice text is stored through setAdvantage, the same field the advantage row
            // uses, so only type 7 and the title tell the two rows apart.
            advise.setAdvantage(bean.getRecommendLetter().getAdvise());
            advise.setType(7);
            listData.add(advise);
        }

        // Both branches end here, so the type 6 row is always the last one.
        CoverLetterBean safeAndQuality = new CoverLetterBean();
        safeAndQuality.setType(6);
        listData.add(safeAndQuality);

        mAdapter.notifyDataSetChanged();
    }

    private void doRequest(String userId, String orderId, LoadingType type) {
        HttpTaskCore<ViewCoverLetterBean> taskCore = new HttpTaskCore<ViewCoverLetterBean>(
                new HttpHandlerCoreListener<ViewCoverLetterBean>() {
                    @Override
                    public void onSuccess(ViewCoverLetterBean responseEntity) {
                        handleLetterResponse(responseEntity);
                    }

                    @Override
                    public void onFailure(String error) {
                        // The error string is wrapped in a ServerFailedException and caught at
                        // once, so it reaches ErrorHandler by the same path as exceptions from
                        // building rows. The refresh animation is stopped before that.
                        try {
                            listView.onRefreshComplete();
                            throw new ServerFailedException("201", error);
                        } catch (Exception e) {
                            ErrorHandler.handleError(ViewCoverLettersActivity.this, e);
                        }
                    }

                }, ViewCoverLetterBean.class);
        taskCore.setLoadingType(type);
        taskCore.sendRequest(this, "http://app.bridalshop.example", "/shopper/getLetter",
                ApiParams.getOrderDetailParams(userId, orderId), TaskType.POST, TaskCacheType.UN_READ_CACHE);
    }

    private void handleLetterResponse(ViewCoverLetterBean responseEntity) {
        Logger.debug(LOGTAG, "responseEntity:"
                + responseEntity);
        try {
            initListData(responseEntity);
        } catch (Exception e) {
            // listData may already be cleared and partly refilled when the exception occurs, so
            // the adapter is notified to match the list before the error is reported.
            mAdapter.notifyDataSetChanged();
            ErrorHandler.handleError(ViewCoverLettersActivity.this, e);
        }
    }

    /**
     * There is no cleanup here, so the fields keep their references.
     */
    @Override
    protected void dealloc() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and closes the screen, just like the navigation back button,
        // while every other key goes to the default handling.
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                handled = true;
                finish();
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

}
