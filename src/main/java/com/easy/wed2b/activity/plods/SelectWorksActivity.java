/*
 * Shows the user's works in a pull-to-refresh list and returns the single chosen one. initData
 * reads an optional preselected "info" Parcelable, then requests page "1" with a page size of
 * Integer.MAX_VALUE so one request fetches everything; pulling down repeats the request without a
 * loading indicator. Each response replaces listData and checks the item whose opusId matches the
 * current selection. Tapping a row makes it the selection and unchecks all others. The add button
 * returns the selection with result code 207, or reports an error when none is chosen.
 */
package com.easy.wed2b.activity.plods;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;
import com.easy.wed2b.activity.adapter.SelectWorksAdapter;
import com.easy.wed2b.activity.bean.SelectWorksBean;
import com.easy.wed2b.activity.bean.SelectWorksInfoBean;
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

import unnamed.ApiParams;
import unnamed.ErrorHandler;
import unnamed.UserSession;
import unnamed.LogUtil;

/**
 * 我的作品列表
 */
public class SelectWorksActivity extends AbstractBaseActivity
        implements AdapterView.OnItemClickListener {

    private static final String LOGTAG = LogUtil.makeLogTag(SelectWorksActivity.class);

    /**
     * Sent as the string "2147483647", asking for every work in a single page.
     */
    private static final int defaultPageSize = Integer.MAX_VALUE;

    private PullToRefreshListView pullListView = null;
    private SelectWorksAdapter mAdapter = null;
    /**
     * Shared by reference with the adapter; it is refilled in place so the adapter keeps seeing
     * the same list.
     */
    private List<SelectWorksInfoBean> listData = null;

    private TextView btnAdd = null;

    /**
     * The current choice, set from the Intent or a row tap; it may be an object outside listData,
     * which is why refreshes match it by opusId.
     */
    private SelectWorksInfoBean selectInfo;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_select_works);
    }

    @Override
    protected void initView() {
        pullListView = (PullToRefreshListView) findViewById(R.id.activity_select_works_pullListView);
        btnAdd = (TextView)findViewById(R.id.activity_select_work_btn_add);

        listData = new ArrayList<SelectWorksInfoBean>();
        mAdapter = new SelectWorksAdapter(this, listData);
        pullListView.setAdapter(mAdapter);

        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                // A refresh always reloads from page "1" and replaces the list.
                doRequest(UserSession.getInstance(SelectWorksActivity.this).getUserId(),
                        "1", defaultPageSize + "",
                        LoadingType.UNSHOW);
            }
        });
        pullListView.setOnItemClickListener(this);
        btnAdd.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Bundle mBundle = getIntent().getExtras();
        // Without extras or the "info" key, nothing is preselected.
        if(mBundle != null){
            if (mBundle.containsKey("info")) {
                setSelectInfo((SelectWorksInfoBean) mBundle.getParcelable("info"));
            }
        }
        doRequest(UserSession.getInstance(this).getUserId(),
                "1",
                defaultPageSize + "",
                LoadingType.SHOW);
    }

    @Override
    protected void onUIButtonClick(View v) {
        switch (v.getId()){
            case R.id.activity_select_work_btn_add:
                try {
                    selectAdd();
                }catch (Exception e) {
                    ErrorHandler.handleError(this, e);
                }
                break;
            default:
                break;
        }
    }
    /**
     * 完成选择
     * @throws Exception
     */
    private void selectAdd() throws Exception {

        // A null selection becomes a code "201" error that onUIButtonClick passes to ErrorHandler.
        SelectWorksInfoBean info = getSelectInfo();
        if(info == null){
            throw new ServerFailedException("201", "请选择作品");
        }else{
            callback();
        }

    }

    /**
     * 返回选中的对象
     */
    private void callback(){
        Intent i = new Intent();
        // Returned under the same "info" key that initData reads on input.
        i.putExtra("info", getSelectInfo());
        setResult(207, i);
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
        // Positions are shifted down by one to index listData, while 0 stays 0, so positions 0 and
        // 1 both select the first item.
        if(position > 0)
            position = position - 1;
        selectView(position);
    }
    /**
     * 选中某个行
     * @param position
     */
    private void selectView(int position){
        // Exactly one item stays checked: the tapped one is compared by reference against every
        // other item, and all the others are cleared.
        SelectWorksInfoBean info = listData.get(position);
        setSelectInfo(info);
        info.setIsChecked(1);
        //其他不需要选的退选
        for(SelectWorksInfoBean item : listData){
            if (item != info) {
                item.setIsChecked(0);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void dealloc() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen without setting a result.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 按返回键
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void initViewData(SelectWorksBean bean) {
        // The refresh spinner is stopped first so it ends even when the response is empty; an
        // empty or null list returns early and keeps the rows already shown.
        pullListView.onRefreshComplete();
        if (bean.getData() == null || bean.getData().isEmpty()) {
            return;
        }
        listData.clear();
        listData.addAll(bean.getData());

        // Checks the item whose opusId matches the stored selection, so a preset or earlier choice
        // stays marked after reloading.
        if (getSelectInfo() != null) {
            for (SelectWorksInfoBean item : listData) {
                if (item.getOpusId() == getSelectInfo().getOpusId()) {
                    item.setIsChecked(1);
                }
            }
        }


        mAdapter.notifyDataSetChanged();
    }

    private void doRequest(String uid, String page, String pageSize, LoadingType loadingType) {

        HttpTaskCore<SelectWorksBean> baseCore = new HttpTaskCore<>(new HttpHandlerCoreListener<SelectWorksBean>() {
            @Override
            public void onSuccess(SelectWorksBean bean) {
                onWorksLoaded(bean);
            }

            public void onWorksLoaded(SelectWorksBean selectWorksBean) {
                initViewData(selectWorksBean);
            }

            @Override
            public void onFailure(String message) {
                try {
                    // Stopping the refresh before throwing keeps a failed pull from leaving the
                    // spinner running.
                    pullListView.onRefreshComplete();
                    throw new ServerFailedException("201", message);
                } catch (Exception e) {
                    ErrorHandler.handleError(getBaseContext(), e);
                }
            }
        }, SelectWorksBean.class);
        // SHOW for the first load and UNSHOW for pull-to-refresh, where the list's own indicator
        // is already visible.
        baseCore.setLoadingType(loadingType);
        baseCore.sendRequest(this,
                "https://app.planner-service.example",
                "/sitelook/planner-opus-list",
                ApiParams.getPagedParams(uid, pageSize, page),
                TaskType.GET, TaskCacheType.UN_READ_CACHE);

    }

    public SelectWorksInfoBean getSelectInfo() {
        return selectInfo;
    }

    public void setSelectInfo(SelectWorksInfoBean selectInfo) {
        this.selectInfo = selectInfo;
    }


}
