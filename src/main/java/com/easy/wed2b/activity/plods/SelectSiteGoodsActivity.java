/*
 * Lets the user pick items from a grid of names loaded from the server, with earlier picks preset
 * from a colon-joined string passed in the launch Intent under "sitegoodslist". initData reads
 * that string and starts the GET request. Its success callback fills the shared list, checks the
 * names found in the string, and appends an empty entry last that acts as the add tile. The
 * adapter's listener toggles entries or opens the add dialog, whose callback inserts new checked
 * entries before that tile. On confirm, the names of new entries are posted as a JSON array, and
 * the checked names are joined with ":" and returned with result code 205.
 */
package com.easy.wed2b.activity.plods;

import android.content.Intent;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;
import com.easy.wed2b.activity.adapter.Site_Goods_Adapter;
import com.easy.wed2b.activity.bean.AbstractBaseBean;
import com.easy.wed2b.activity.bean.SiteGoodsBean;
import com.easy.wed2b.activity.bean.SiteGoodsList;
import com.easy.wed2b.activity.view.AddSiteGoodsDialog;
import com.easy.wed2b.activity.view.TagsGridView;
import com.easy.wed2b.common.ex.ServerFailedException;
import com.framework.net.HttpHandlerCoreListener;
import com.framework.net.HttpTaskCore;
import com.framework.net.LoadingType;
import com.framework.net.TaskCacheType;
import com.framework.net.TaskType;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiParams;
import unnamed.ErrorHandler;
import unnamed.JsonConverter;
import unnamed.TypeCapture;
import unnamed.UserSession;

/**
 * 选择场地提供的物品
 */
public  class SelectSiteGoodsActivity extends AbstractBaseActivity {
    private TextView btnBack = null;    //通用头部返回按钮
    private TextView txtTitle = null;    // 头部标题
    private TagsGridView tagsGridView;
    private TextView tv_enter;    //确认按钮
    private Site_Goods_Adapter goods_Adapter;
    /**
     * Scratch reference reused by the dialog callback and initListData for each entry they create;
     * it holds no lasting state of its own.
     */
    private SiteGoodsBean goodsBean;
    /**
     * Shared by reference with the adapter, so every change here is followed by
     * notifyDataSetChanged; once loading finishes, its last element is the empty add tile.
     */
    private List<SiteGoodsBean> list =new ArrayList<SiteGoodsBean>();
    /**
     * Colon-separated names already chosen by the caller; it stays "" until initData overwrites it
     * with the Intent extra.
     */
    private String goodsListStr="";
    private AddSiteGoodsDialog siteGoodsDialog;
    @Override
    protected void setContentView() {
        super.setContentView(R.layout.activity_select_site_goods_main);
    }

    @Override
    protected void initView() {
        btnBack = (TextView) findViewById(R.id.navigation_btn_back);
        txtTitle = (TextView) findViewById(R.id.navigation_txt_title);
        txtTitle.setText("选择场地提供的物品");
        tagsGridView = (TagsGridView) findViewById(R.id.activity_site_select_goods_gridview);
        tv_enter=(TextView)findViewById(R.id.activity_site_select_goods_btn_comfirm);
        btnBack.setOnClickListener( this);
        tv_enter.setOnClickListener(this);
        // The adapter receives this same list instance, so later inserts and toggles show after
        // notifyDataSetChanged without setting a new adapter.
        goods_Adapter=new Site_Goods_Adapter(this,list);
        goods_Adapter.setSelectListener(selectListener);
        tagsGridView.setAdapter(goods_Adapter);
        siteGoodsDialog=new AddSiteGoodsDialog(this,new AddSiteGoodsDialog.AddListener() {
            @Override
            public void add(String gname) {
                // A null name means nothing is added, but the grid is still refreshed below.
                if(gname!=null) {
                    // The entry is inserted at size-1, ahead of the trailing tile: with [A, B,
                    // tile] it lands at index 2, giving [A, B, new, tile]; setNew marks it for
                    // upload on confirm.
                    goodsBean = new SiteGoodsBean();
                    goodsBean.setChecked(true);
                    goodsBean.setNew(true);
                    goodsBean.setName(gname);
                    // 新物品插在末尾的"添加"项之前
                    list.add(list.size() - 1, goodsBean);
                }
                goods_Adapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    protected void initData() {
        // Must be read before the request returns, because initListData uses it to check matching
        // entries.
        goodsListStr=getIntent().getStringExtra("sitegoodslist");
        // Loading is asynchronous, and the list stays empty until the success callback calls
        // initListData.
        doRequestSiteGoodsList(UserSession.getInstance(this).getUserId());
    }
    /**
     * Appends one unchecked entry per name in the response, then checks every entry whose name
     * equals a token of goodsListStr; for example, "Chairs:Stage" checks both Chairs and Stage if
     * present, including duplicates of either.
     */
    public  void initListData(SiteGoodsList siteGoodsList){
        if(siteGoodsList!=null) {
            for (int i=0;i<siteGoodsList.getData().size();i++) {
                goodsBean = new SiteGoodsBean();
                goodsBean.setChecked(false);
                goodsBean.setName(siteGoodsList.getData().get(i));
                list.add(goodsBean);
            }

        }
        // An empty preset string skips matching, so all loaded entries stay unchecked.
        if(goodsListStr.length()>0){
            String[] array=goodsListStr.split(":");
            for (int i=0;i<array.length;i++){
                for(int j=0;j<list.size();j++){
                    if(array[i].equals(list.get(j).getName())){
                        list.get(j).setChecked(true);
                    }
                }
            }
        }
        // 末尾的空项作为"添加"按钮
        goodsBean = new SiteGoodsBean();
        // The tile is appended even when the response is null, so the add action stays available
        // after an empty load.
        list.add(goodsBean);
        goods_Adapter.notifyDataSetChanged();
    }
    /**
     * Positions index list directly; select flips one entry's checked flag, and add hands the
     * whole list to the dialog before showing it.
     */
    Site_Goods_Adapter.SelectListener selectListener=new Site_Goods_Adapter.SelectListener() {
        @Override
        public void select(int position) {
            // Tapping the same entry again reverses the choice.
            list.get(position).setChecked(!list.get(position).isChecked());
            goods_Adapter.notifyDataSetChanged();
        }

        @Override
        public void add() {
            siteGoodsDialog.setHasData(list);
            siteGoodsDialog.show();

        }
    };
    @Override
    protected void onUIButtonClick(View view) {
        switch (view.getId()){
            case R.id.activity_site_select_goods_btn_comfirm:
                // 1.将新增的物品传递给服务器（方便下次使用）
                // 2.将选择的物品返回给上一个界面
                JsonConverter gson=new JsonConverter();
                // The anonymous TypeCapture subclass carries the generic type List<String> so the
                // converter serializes the names as a string array.
                Type typeList=new TypeCapture<List<String>>(){}.getType();
                List<String> newGoodsList=new ArrayList<>();
                // Collects every entry created through the dialog, whether or not it is still
                // checked.
                for(SiteGoodsBean bean:list){
                    if(bean.isNew()){
                        newGoodsList.add(bean.getName());
                    }
                }
                // The upload runs only when something was added; it is not awaited, so the
                // selection is returned even if the upload later fails.
                if(newGoodsList.size()>0){
                    String jsonStr=gson.toJson(newGoodsList, typeList);
                    doRequestSendNewGoodsList(UserSession.getInstance(this).getUserId(),jsonStr);
                }
                // isNull throws when nothing is checked; the handler shows the message and the
                // screen stays open.
                try {
                    isNull();
                }catch (Exception e) {
                    ErrorHandler.handleError(this, e);
                }
                break;
            case R.id.navigation_btn_back:
                finish();
                break;

        }
    }

    /**
     * Joins the checked names in list order, so Chairs and Stage give "Chairs:Stage", the same
     * format initListData splits on return; no checked names throws code "201", otherwise the
     * result goes back under "sitegoodslist" and the screen closes.
     */
    private void isNull() throws Exception{

            StringBuffer data = new StringBuffer();
            for(SiteGoodsBean item:list){
                if(item.isChecked()){
                    // The separator goes only between names, so the string never starts with ":".
                    if(data.length()==0){
                        data.append(item.getName());
                    }else {
                        data.append(":");
                        data.append(item.getName());
                    }
                }
            }
        if(data.length() == 0){
            throw new ServerFailedException("201", "请选择场地物品");
        }else{
            Intent i = new Intent();
            i.putExtra("sitegoodslist", data.toString());
            setResult(205, i);
            finish();
        }

    }

    @Override
    protected void dealloc() {

    }

    /**
     * 场地物品清单
     * @param uid
     */
    private void doRequestSiteGoodsList(String uid){
        // GET with the session parameters; the parsed SiteGoodsList goes to initListData, while a
        // failure is wrapped in ServerFailedException so ErrorHandler shows the message and the
        // grid stays empty without an add tile.
        new HttpTaskCore<>(new HttpHandlerCoreListener<SiteGoodsList>() {
            @Override
            public void onSuccess(SiteGoodsList bean) {
                onSiteGoodsLoaded(bean);
            }

            public void onSiteGoodsLoaded(SiteGoodsList siteGoodsList) {
                initListData(siteGoodsList);
            }

            @Override
            public void onFailure(String message) {
                try {
                    throw new ServerFailedException("201", message);
                } catch (Exception e) {
                    ErrorHandler.handleError(SelectSiteGoodsActivity.this, e);
                }
            }
        }, SiteGoodsList.class)
                .sendRequest(this, "https://app.planner-service.example", "/sitelook/site-goods", ApiParams.getSessionParams(uid), TaskType.GET, TaskCacheType.UN_READ_CACHE);

    }
    private void doRequestSendNewGoodsList(String uid,String jsonStr){
        // POSTs the JSON name array built by getGoodsInfoParams; the success callback does
        // nothing, and failures are only reported.
        HttpTaskCore<AbstractBaseBean> baseCore=new HttpTaskCore<>(new HttpHandlerCoreListener<AbstractBaseBean>() {
            @Override
            public void onSuccess(AbstractBaseBean bean) {
                onGoodsSent(bean);
            }

            public void onGoodsSent(AbstractBaseBean confirmInviteBean) {

            }

            @Override
            public void onFailure(String message) {
                try {
                    throw new ServerFailedException("201", message);
                } catch (Exception e) {
                    ErrorHandler.handleError(SelectSiteGoodsActivity.this, e);
                }
            }
        },AbstractBaseBean.class);
        Map<String,String> params=ApiParams.getGoodsInfoParams(uid,jsonStr);
        // No loading indicator, since the screen usually finishes right after this request starts.
        baseCore.setLoadingType(LoadingType.UNSHOW);
        baseCore.sendRequest(this, "https://app.planner-service.example", "/sitelook/add-site-goods", params, TaskType.POST, TaskCacheType.UN_READ_CACHE);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isShouldHideInput(view, ev)) {
                hideSoftInput(view.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * True only for an EditText touched outside its window rectangle: a field at left 10, top 100,
     * sized 200x50 counts as inside when 10<x<210 and 100<y<150, and the strict comparisons treat
     * its edges as outside.
     */
    private boolean isShouldHideInput(View view, MotionEvent event) {
        boolean flag = false;
        if (view != null && (view instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                flag = false;
            } else {
                flag = true;
            }
        }
        return flag;
    }

    private void hideSoftInput(IBinder token) {
        // A null token means the view has no window, so nothing is hidden.
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }



}
