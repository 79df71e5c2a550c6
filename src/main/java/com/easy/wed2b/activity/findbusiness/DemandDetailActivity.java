/*
 * Shows one demand's details in a pull-to-refresh list and runs its next step. The demand id comes
 * from the launching intent. initData and every later refresh POST it with the session user id,
 * and initViewData with switchNote flattens the parsed bean into listData, a list of rows told
 * apart by viewType that the adapter draws. switchNote also sets the tag and label of one bottom
 * button, and onClick dispatches on that tag to confirm a partner, confirm service, open
 * appraisal, republish or dial support. Each confirm or close request re-requests the detail on
 * success, and server messages and failures go to ErrorHandler as a ServerFailedException with
 * code "200" or "201".
 */
package com.easy.wed2b.activity.findbusiness;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseFragmentActivity;
import com.easy.wed2b.activity.adapter.DemandDetailAdapter;
import com.easy.wed2b.activity.bean.DemandDetailBean;
import com.easy.wed2b.activity.bean.DemandDetailResponseInfoBean;
import com.easy.wed2b.activity.bean.IllegalArgumentBean;
import com.easy.wed2b.activity.recommend.business.ViewBusinessDemandActivity;
import com.easy.wed2b.activity.recommend.business.ViewCoverBusinessLettersActivity;
import com.easy.wed2b.activity.view.InputBusinessDemandDialog;
import com.easy.wed2b.activity.view.MessageDialog;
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

import unnamed.ActivityStack;
import unnamed.ApiParams;
import unnamed.ErrorHandler;
import unnamed.LogUtil;
import unnamed.Logger;
import unnamed.UserSession;

/**
 * Acts as its own listener for the back and action buttons, for list item taps, and for the
 * adapter's row callbacks: view letter, cancel demand and view demand.
 */
public class DemandDetailActivity extends AbstractBaseFragmentActivity 
    implements View.OnClickListener , AdapterView.OnItemClickListener, DemandDetailAdapter.OnViewClickListener{
    
    /**
     * Used only when launching the appraisal screen. onActivityResult reacts only when both this
     * and RESULT_CODE match.
     */
    private static final int REQ_CODE = 2000;
    /**
     * Set as the result when leaving through callback(), and also the result expected back from
     * the appraisal screen, which hides the action button.
     */
    public static final int RESULT_CODE = 2001;
    
    private static final String LOGTAG = LogUtil.getTag(DemandDetailActivity.class);
    
    private TextView txtTitle = null;
    private TextView btnBack = null;
    /**
     * The action button. Its tag holds a string key that confirm() switches on, and btnText holds
     * its visible label. setBtnLayout always changes both together.
     */
    private LinearLayout btnDemand = null;
    private TextView btnText = null;
    
    /**
     * The list's onRefreshComplete must be called after each detail request finishes, whether it
     * succeeded or failed, or the pull indicator stays showing.
     */
    private PullToRefreshListView pullListView = null;
    
    //获取数据需要的信息
    private String demandId = null;
    
    /**
     * Rows shown by the list, each a DemandDetailBean whose viewType picks its layout. The adapter
     * is built with this instance, and the list is only cleared and refilled in place before
     * notifyDataSetChanged.
     */
    private List<DemandDetailBean> listData = null;
    private DemandDetailAdapter mAdapter = null;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_demand_detail);
    }

    @Override
    protected void initView() {
        //自定义nav
        btnBack = (TextView)findViewById(R.id.navigation_btn_back);//返回键
        txtTitle = (TextView)findViewById(R.id.navigation_txt_title);//标题
        txtTitle.setText(getString(R.string.text_demand_detail_title));
        
        btnDemand = (LinearLayout)findViewById(R.id.activity_demand_btn_next);//状态确定键
        btnText = (TextView)findViewById(R.id.activity_demand_detail_txt);//状态确定键
        
        pullListView = (PullToRefreshListView)findViewById(R.id.activity_demand_detail_pullListView);
        
        btnBack.setOnClickListener(this);
        // A user pull reloads the detail with UNSHOW, unlike the SHOW used for the first load in
        // initData.
        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新
                refresh(LoadingType.UNSHOW);
            }

        });
        
        listData = new ArrayList<DemandDetailBean>();
        // The last argument makes this activity the adapter's OnViewClickListener, so taps inside
        // rows arrive at onViewLetter, onCanelDemand and onViewDemand.
        mAdapter = new DemandDetailAdapter(this, listData,getSupportFragmentManager(),this); 
        pullListView.setAdapter(mAdapter);
        pullListView.setOnItemClickListener(this);
        
        btnDemand.setOnClickListener(this);
        
        // "0" matches no branch in confirm(), so the button does nothing until switchNote gives it
        // a real tag.
        btnDemand.setTag("0");
        // The button stays hidden until a currentType of 3, 4, 5, 6, 8, 9, 10 or 11 sets it
        // visible.
        setBtnLayoutWithGone();
        
    }

    /**
     * Single entry point for reloading the detail. It always takes the current session user id and
     * the demandId read in initData.
     */
    private void refresh(LoadingType loadType) {
        //请求详情数据
        doRequest(getUserId_2(), demandId, loadType);
    }

    @Override
    protected void initData() {
        // Requires the launching intent to carry extras with a "demandId" string. Without extras,
        // getExtras() returns null and this line throws.
        demandId = getIntent().getExtras().getString("demandId");
        refresh(LoadingType.SHOW);
    }

    @Override
    protected void dealloc() {
    }

    @Override
    public void onClick(View v) {
        // Only the action button and the back button are registered with this listener, and any
        // other id is ignored.
        switch (v.getId()) {
        case R.id.activity_demand_btn_next:
            // confirm() throws when no partner is selected. Any exception it throws is caught here
            // and handed to ErrorHandler, so the tap never crashes the screen.
            try {
                confirm();
            } catch (Exception e) {
                ErrorHandler.handleError(DemandDetailActivity.this, e);
            } //确定状态按钮
            break;
            
        case R.id.navigation_btn_back:
            callback();
            break;    
        default:
            break;
        
        }
        
    }

    private void confirm() throws Exception {
        // Maps the tag set by switchNote to an action: "3" confirms the checked partner, "5"
        // confirms service, "6" opens appraisal, "9" republishes and "8" dials. For example,
        // currentType 9, 10 or 11 sets tag "9", so a tap calls publishDemand(). Any other tag,
        // such as the initial "0", does nothing.
        if(btnDemand.getTag().equals("3")){
            //确定合作商
            comfirmCooperation();
        }else if(btnDemand.getTag().equals("5")){
            //服务已完成
            showServiceComplete(isNullConfirmService());
        }else if(btnDemand.getTag().equals("6")){
            //评价其服务
            userAppraisa();
        }else if(btnDemand.getTag().equals("9")){
            //重新发布需求
            publishDemand();
        }else if(btnDemand.getTag().equals("8")){
            //拨打联系电话
            tel();
        }
    }
    
    /**
     * Starts the new-demand flow and then closes this screen, so returning from it does not land
     * back on the old detail.
     */
    private void publishDemand(){
        //发布商家需求
        Intent it = new Intent(DemandDetailActivity.this, FindPartner1Activity.class);
        startActivity(it);
        // Also drops the demand list activity from the app's ActivityStack by its class name, so
        // the flow does not return to the stale list.
        ActivityStack.getInstance().removeActivity(DemandListActivity.class.getName());
        finish();
    }

    private void tel(){
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
        // Any failure to start it is passed to ErrorHandler.
        try {
            // 拨打联系电话
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                    + getString(R.string.text_contact_num)));
            startActivity(intent);
        } catch (Exception e) {
            ErrorHandler.handleError(this, e);
        }
    }
    
    /**
     * Opens the appraisal screen for this demand and waits for a result, so onActivityResult can
     * hide the button once an appraisal is saved.
     */
    private void userAppraisa(){
        //评价商家
        Intent it = new Intent(DemandDetailActivity.this, UserAppraiseActivity.class);
        it.putExtra("demandId", demandId);
        startActivityForResult(it, REQ_CODE);
    }
    

    @Override
    public void onItemClick(AdapterView<?> ad, View v, int position, long id) {
        // Taps arrive with one extra position ahead of listData, so positions above 0 are shifted
        // down by one. For example, position 3 reads listData index 2, and position 0 stays at 0.
        position = position > 0 ? (position-1):position;
        DemandDetailBean bean = listData.get(position);
        // Only response rows (viewType 7) react, and they only log the bean.
        switch (bean.getViewType()) {
        case 7:
            Logger.debug(LOGTAG, "bean:"+bean);
            break;

        default:
            break;
        }
    }
    
    /**
     * Rebuilds all rows from one detail bean in a fixed order: divider, two label/value rows,
     * divider, demand info, divider, the rows switchNote adds, then the bottom row. For
     * currentType 5 that gives viewTypes 0,1,1,0,2,0,3,4, which is eight rows.
     */
    private void initViewData(DemandDetailBean demandDetailBean){
        // Cleared first so each refresh replaces the rows rather than appending to the ones
        // already shown.
        listData.clear();
        //头部分割
        DemandDetailBean demandDetailFirstStepBean = new DemandDetailBean();
        // viewType 0 is a blank divider row and carries no data.
        demandDetailFirstStepBean.setViewType(0);
        listData.add(demandDetailFirstStepBean);
        
        //添加需求编号项
        DemandDetailBean demandDetailSecondStepBean = new DemandDetailBean();
        demandDetailSecondStepBean.setDemandName("需求编号:");
        demandDetailSecondStepBean.setDemandId(demandDetailBean.getDemandNumber());
        // viewType 1 is a label/value row: the label goes in demandName and the value in demandId.
        demandDetailSecondStepBean.setViewType(1);
        listData.add(demandDetailSecondStepBean);
        
        //发布时间
        DemandDetailBean demandDetailThreeStepBean = new DemandDetailBean();
        demandDetailThreeStepBean.setDemandName("发布时间:");
        demandDetailThreeStepBean.setDemandId(demandDetailBean.getCreateTime());
        demandDetailThreeStepBean.setViewType(1);
        listData.add(demandDetailThreeStepBean);
        
        //分割
        DemandDetailBean demandDetailSECStepBean = new DemandDetailBean();
        demandDetailSECStepBean.setViewType(0);
        listData.add(demandDetailSECStepBean);
        
        //显示需求信息
        DemandDetailBean demandDetailHFRBean = new DemandDetailBean();
        demandDetailHFRBean.setDemandId(demandDetailBean.getDemandId());
        demandDetailHFRBean.setCurrentStep(demandDetailBean.getCurrentStep());
        demandDetailHFRBean.setCurrentType(demandDetailBean.getCurrentType());
        demandDetailHFRBean.setCountDownTime(demandDetailBean.getCountDownTime());
        demandDetailHFRBean.setDemandText(demandDetailBean.getDemandText());
        demandDetailHFRBean.setDemandTitle(demandDetailBean.getDemandTitle());
        demandDetailHFRBean.setMode(demandDetailBean.getMode());
        demandDetailHFRBean.setShopperAlias(demandDetailBean.getShopperAlias());
        demandDetailHFRBean.setUserInfo(demandDetailBean.getUserInfo());
        // viewType 2 carries the demand's own fields and user info. isNullConfirmService finds
        // this row later to read userInfo for the service-complete dialog.
        demandDetailHFRBean.setViewType(2);
        listData.add(demandDetailHFRBean);
        
        //分割
        DemandDetailBean demandDetailFFFFStepBean = new DemandDetailBean();
        demandDetailFFFFStepBean.setViewType(0);
        listData.add(demandDetailFFFFStepBean);

        //显示小提示
        switchNote(demandDetailBean);
        
        //底部项
        DemandDetailBean demandDetailButtomBean = new DemandDetailBean();
        // viewType 4 is the footer row and gets only the mode, shopper alias and current type.
        demandDetailButtomBean.setViewType(4);
        demandDetailButtomBean.setMode(demandDetailBean.getMode());//模式
        demandDetailButtomBean.setShopperAlias(demandDetailBean.getShopperAlias());
        demandDetailButtomBean.setCurrentType(demandDetailBean.getCurrentType());
        listData.add(demandDetailButtomBean);
        //-----------------------------------------------------通知列表更新-----------------------------------------------------------
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Adds the rows for the demand's current stage and, for most stages, sets the action button's
     * tag and label. Only the listed currentType values add rows. Other values add none and leave
     * the button as it was.
     */
    private void switchNote(DemandDetailBean demandDetailBean){
        DemandDetailBean demandDetailThbean = null;
        DemandDetailBean demandDetailFthbean = null;
        switch (demandDetailBean.getCurrentType()) {
        // Types 1 and 2 each add a single step note (viewType 3) and do not touch the action
        // button.
        case 1:
            demandDetailThbean = new DemandDetailBean();
            demandDetailThbean.setDemandStep(demandDetailBean.getDemandStep());
            demandDetailThbean.setViewType(3);
            demandDetailThbean.setCurrentType(demandDetailBean.getCurrentType());
            listData.add(demandDetailThbean);
            break;

        case 2:
            demandDetailThbean = new DemandDetailBean();
            demandDetailThbean.setDemandStep(demandDetailBean.getDemandStep());
            demandDetailThbean.setViewType(3);
            demandDetailThbean.setCurrentType(demandDetailBean.getCurrentType());
            listData.add(demandDetailThbean);
            break;
            
        case 3:
            // Type 3 enables partner confirmation. If the user has not responded (isResponse other
            // than 1), it first adds a response count row (viewType 8) followed by a divider.
            setBtnLayout("3", "确定合作商");
            if(demandDetailBean.getIsResponse() != 1){
                demandDetailThbean = new DemandDetailBean();
                demandDetailThbean.setViewType(8);
                demandDetailThbean.setResponseCount(demandDetailBean.getResponseCount());
                listData.add(demandDetailThbean);
                //分割
                demandDetailFthbean = new DemandDetailBean();
                demandDetailFthbean.setViewType(0);
                listData.add(demandDetailFthbean);
            }
            
            List<DemandDetailResponseInfoBean> list = demandDetailBean.getResponseList();
            // Assumes getResponseList() is non-null for types 3 and 4. An empty list adds no
            // response rows, and isNullChecked will then find nothing to confirm.
            for(int i = 0;i < demandDetailBean.getResponseList().size();i++){
                DemandDetailResponseInfoBean info = list.get(i);
                DemandDetailBean becomePartnerBean = new DemandDetailBean();
                becomePartnerBean.setDemandId(demandDetailBean.getDemandId());
                becomePartnerBean.setOrderId(info.getOrderId());
                becomePartnerBean.setResponseTime(info.getResponseTime());
                becomePartnerBean.setNickname(info.getNickname());
                becomePartnerBean.setAvatar(info.getAvatar());
                becomePartnerBean.setPhone(info.getPhone());
                becomePartnerBean.setStudioName(info.getStudioName());
                becomePartnerBean.setShopperUid(info.getShopperUid());
                becomePartnerBean.setMode(demandDetailBean.getMode());
                // viewType 7 rows are the selectable responses. Each keeps the orderId and
                // nickname that showComfirmCooperation uses.
                becomePartnerBean.setViewType(7);
                listData.add(becomePartnerBean);
            }
            break;
            
        case 4:
            // Same as type 3, but it never adds the response count row or its divider.
            setBtnLayout("3", "确定合作商");
            List<DemandDetailResponseInfoBean> tinlist = demandDetailBean.getResponseList();
            for(int i = 0;i < demandDetailBean.getResponseList().size();i++){
                DemandDetailResponseInfoBean info = tinlist.get(i);
                DemandDetailBean becomePartnerBean = new DemandDetailBean();
                becomePartnerBean.setDemandId(demandDetailBean.getDemandId());
                becomePartnerBean.setOrderId(info.getOrderId());
                becomePartnerBean.setResponseTime(info.getResponseTime());
                becomePartnerBean.setNickname(info.getNickname());
                becomePartnerBean.setAvatar(info.getAvatar());
                becomePartnerBean.setPhone(info.getPhone());
                becomePartnerBean.setStudioName(info.getStudioName());
                becomePartnerBean.setShopperUid(info.getShopperUid());
                becomePartnerBean.setMode(demandDetailBean.getMode());
                becomePartnerBean.setViewType(7);
                listData.add(becomePartnerBean);
            }
            break;
            
        case 5:
            //需求进行中->服务完成
            setBtnLayout("5", "服务已完成");
            demandDetailThbean = new DemandDetailBean();
            demandDetailThbean.setDemandStep(demandDetailBean.getDemandStep());
            // Type 5 assumes the detail's userInfo is non-null, because it reads the nickname for
            // the step note.
            demandDetailThbean.setNickname(demandDetailBean.getUserInfo().getNickname());
            demandDetailThbean.setViewType(3);
            listData.add(demandDetailThbean);
            break;
            
        case 6:
            //需求已完成
            setBtnLayout("6", "评价其服务");
            demandDetailThbean = new DemandDetailBean();
            demandDetailThbean.setDemandStep(demandDetailBean.getDemandStep());
            demandDetailThbean.setViewType(3);
            listData.add(demandDetailThbean);
            break;
            
        case 7:
            //用户已评价
            demandDetailThbean = new DemandDetailBean();
            // Type 7 shows the stored appraisal as viewType 6 and sets no button.
            demandDetailThbean.setUserAppraisa(demandDetailBean.getUserAppraisa());
            demandDetailThbean.setViewType(6);
            listData.add(demandDetailThbean);
            break;
            
        case 8:
            // Tag "8" makes the button dial the support number through tel().
            setBtnLayout("8", "联系示例客服 (4000-000-000)");
            demandDetailThbean = new DemandDetailBean();
            demandDetailThbean.setDemandStep(demandDetailBean.getDemandStep());
            demandDetailThbean.setViewType(3);
            listData.add(demandDetailThbean);
            break;
            
        // Types 9, 10 and 11 share one branch that offers to republish the demand.
        case 9:
        case 10:
        case 11:
            setBtnLayout("9", "重新发布需求");
            demandDetailThbean = new DemandDetailBean();
            demandDetailThbean.setDemandStep(demandDetailBean.getDemandStep());
            demandDetailThbean.setViewType(3);
            listData.add(demandDetailThbean);
            break;
        }
    }
    
    /**
     * Shows the action button with a new tag and label. The tag must be one of the strings
     * confirm() checks for a tap to do anything.
     */
    private void setBtnLayout(String tag,String txt){
        btnDemand.setTag(tag);
        btnText.setText(txt);
        btnDemand.setVisibility(View.VISIBLE);
    }
    
    /**
     * Hides the action button without changing its tag.
     */
    private void setBtnLayoutWithGone(){
        btnDemand.setVisibility(View.GONE);
    }

    /**
     * Sends the detail request. A successful response is parsed as DemandDetailBean and handed to
     * handleDetailResult, and a failure stops the refresh indicator and reports the message with
     * code "201".
     */
    private void doRequest(String uid,String demandId,LoadingType loadingType){
        HttpTaskCore<DemandDetailBean> mCore = new HttpTaskCore<DemandDetailBean>(new HttpHandlerCoreListener() {

            @Override
            public void onSuccess(Object argument) {
                handleDetailResult((DemandDetailBean)argument);
            }

            @Override
            public void onFailure(String errorMsg) {
                try {
                    // Must run before the error is raised, or a failed pull-to-refresh would leave
                    // the indicator spinning.
                    pullListView.onRefreshComplete();
                    throw new ServerFailedException("201",errorMsg);
                } catch (Exception e) {
                    ErrorHandler.handleError(DemandDetailActivity.this, e);
                }
            }
        }, DemandDetailBean.class);
        mCore.setLoadingType(loadingType);
        // Sent as POST with the UN_READ_CACHE cache type and parameters built from uid and
        // demandId.
        mCore.sendRequest(this, "http://app.sample.example", "/shopper/getBusinessDemandDetail", ApiParams.getDemandParams(uid, demandId), TaskType.POST, TaskCacheType.UN_READ_CACHE);
    }
    
    /**
     * Stops the refresh, rebuilds rows and the button from the detail, then passes the server's
     * message along.
     */
    protected void handleDetailResult(DemandDetailBean demandDetail){
        //更新筛选结果-listView
        pullListView.onRefreshComplete();
        try {
            initViewData(demandDetail);
            pullListView.onRefreshComplete();
            // The server message from a successful load is wrapped with code "200" and goes to
            // ErrorHandler through the same catch as real exceptions.
            throw new ServerFailedException("200",demandDetail.getMessage());
        } catch (Exception e) {
            ErrorHandler.handleError(DemandDetailActivity.this, e);
        }
    }
    
    /**
     * Returns the first response row (viewType 7) whose isChecked is 1, or null when there is
     * none, including when the list is empty.
     */
    private DemandDetailBean isNullChecked(){
        DemandDetailBean bean = null;
        for(int i = 0; i < listData.size();i++){
            bean = listData.get(i);
            if(bean.getViewType() == 7 && 
                    bean.getIsChecked() == 1){
                return bean;
            }
        }
        bean = null;
        return bean;
    }

    //----------------------------------------------------------------确定合作商------------------------------------------------------------------
    private void doRequestComfirmBusiness(String uid, String demandId,
            String orderId) {
        // Confirms the chosen partner's order for the demand and, on success, continues in
        // handleConfirmBusinessResult.
        HttpTaskCore<IllegalArgumentBean> mCore = new HttpTaskCore<IllegalArgumentBean>(new HttpHandlerCoreListener() {
            @Override
            public void onSuccess(Object argument) {
                handleConfirmBusinessResult((IllegalArgumentBean)argument);
            }

            @Override
            public void onFailure(String errorMsg) {
                try {
                    throw new ServerFailedException("201",errorMsg);
                } catch (Exception e) {
                    ErrorHandler.handleError(DemandDetailActivity.this, e);
                }
            }
        }, IllegalArgumentBean.class);
        // Sends user id, demand id and order id through the getDemandOrderParams helper.
        mCore.sendRequest(this, "http://app.sample.example", "/shopper/businessConfirmPartners", ApiParams.getDemandOrderParams(uid, demandId, orderId), TaskType.POST, TaskCacheType.UN_READ_CACHE);
    }
    
    protected void handleConfirmBusinessResult(IllegalArgumentBean bean ){
        // Hides the button before reloading. If the new stage sets no button, it stays hidden.
        setBtnLayoutWithGone();
        //从新获取数据
        try {
            refresh(LoadingType.UNSHOW);
            throw new ServerFailedException("200",bean.getMessage());
        } catch (Exception e) {
            ErrorHandler.handleError(DemandDetailActivity.this, e);
        }
    }
    //----------------------------------------------------------------确定合作商------------------------------------------------------------------

    
    //----------------------------------------------------------------确定完成服务------------------------------------------------------------------
    
    private DemandDetailBean isNullConfirmService(){
        // Returns the demand info row (viewType 2), or null if none is in the list, such as before
        // the first load completes.
        DemandDetailBean bean=null;
        for(int i = 0; i < listData.size();i++){
            bean = listData.get(i);
            if(bean.getViewType() == 2){
                return bean;
            }
        }
        bean = null;
        return bean;
    }

    /**
     * A missing selection becomes a ServerFailedException with code "201", which onClick passes to
     * ErrorHandler. Otherwise a confirmation dialog opens.
     */
    private void comfirmCooperation() throws Exception {
        DemandDetailBean demandDetail = null;
        demandDetail = isNullChecked();
        if(demandDetail == null){
            throw new ServerFailedException("201","请选择合作商家");
        }else{
            showComfirmCooperation(demandDetail);
        }
    }
    
    /**
     * Names the selected responder in the prompt. The request runs only if the user presses the
     * confirm button.
     */
    private void showComfirmCooperation(final DemandDetailBean demandDetail) {
        // 显示-弹窗
        new MessageDialog(DemandDetailActivity.this,"您将确定"+demandDetail.getNickname()+"为最终中标商家,与其签订合同！","确定","取消",new MessageDialog.OnInputMileageChanged() {
            
            // Prefixing with "" turns the ids into strings for the request. A null id becomes
            // "null" instead of failing.
            @Override
            public void onConfim() {
                //确定-请求
                doRequestComfirmBusiness(getUserId_2(), ""+demandDetail.getDemandId(),""+demandDetail.getOrderId());
            }
            
            @Override
            public void onCancel() {
                //取消-无任何事件-
            }
        }).show();
    }
    
    /**
     * Assumes demandDetail and its userInfo are non-null, because both the prompt text and the
     * confirm action read userInfo.
     */
    private void showServiceComplete(final DemandDetailBean demandDetail) {
        // 显示-弹窗
        new MessageDialog(DemandDetailActivity.this,"确认"+demandDetail.getUserInfo().getNickname()+"已经为您提供服务？","确定","取消",new MessageDialog.OnInputMileageChanged() {
            
            // The order id comes from the demand's userInfo, not from a selected response row.
            @Override
            public void onConfim() {
                //确定-请求
                doRequestServieComplete(getUserId_2(), demandDetail.getDemandId(),demandDetail.getUserInfo().getOrderId());
            }
            
            @Override
            public void onCancel() {
                //取消-无任何事件-
            }
        }).show();
    }
    
    /**
     * Reports that the service was delivered. On success, handleServiceCompleteResult hides the
     * button and reloads.
     */
    private void doRequestServieComplete(String uid,String demandId,String orderId) {
        HttpTaskCore<IllegalArgumentBean> mCore = new HttpTaskCore<IllegalArgumentBean>(new HttpHandlerCoreListener() {
            @Override
            public void onSuccess(Object argument) {
                handleServiceCompleteResult((IllegalArgumentBean)argument);
            }

            @Override
            public void onFailure(String errorMsg) {
                try {
                    throw new ServerFailedException("201",errorMsg);
                } catch (Exception e) {
                    ErrorHandler.handleError(DemandDetailActivity.this, e);
                }
            }
        }, IllegalArgumentBean.class);
        mCore.sendRequest(this, "http://app.sample.example", "/shopper/businessConfirmService", ApiParams.getDemandOrderParams(uid, demandId,orderId), TaskType.POST, TaskCacheType.UN_READ_CACHE);
    }
    
    /**
     * Same flow as handleConfirmBusinessResult: hide the button, reload silently, then pass the
     * server's message with code "200".
     */
    protected void handleServiceCompleteResult(IllegalArgumentBean bean ){
        setBtnLayoutWithGone();
        //从新获取数据
        try {
            refresh(LoadingType.UNSHOW);
            throw new ServerFailedException("200",bean.getMessage());
        } catch (Exception e) {
            ErrorHandler.handleError(DemandDetailActivity.this, e);
        }
    }
    //----------------------------------------------------------------确定完成服务------------------------------------------------------------------

    
    //----------------------------------------------------------------关闭需求------------------------------------------------------------------
    private void showCloseDemand() {
        // Asks for a closing reason in an input dialog. The request is sent only on confirm and
        // carries the text the dialog returns.
        new InputBusinessDemandDialog(this, "你确定要关闭需求吗？", "确认", "取消",
                new InputBusinessDemandDialog.OnInputMileageChanged() {
                    @Override
                    public void onConfim(String reason) {
                        doRequestCloseDemand(UserSession.getInstance(DemandDetailActivity.this).getUserId(), demandId, reason);
                    }

                    @Override
                    public void onCancel() {
                    }
                }, true, "赐我个理由吧").show();
    }
    
    /**
     * Closes the demand with the given reason. On success, handleCloseDemandResult reloads the
     * detail.
     */
    private void doRequestCloseDemand(String uid, String demandId,String reason) {
        HttpTaskCore<IllegalArgumentBean> mCore = new HttpTaskCore<IllegalArgumentBean>(new HttpHandlerCoreListener() {
            @Override
            public void onSuccess(Object argument) {
                handleCloseDemandResult((IllegalArgumentBean)argument);
            }

            @Override
            public void onFailure(String errorMsg) {
                try {
                    throw new ServerFailedException("201",errorMsg);
                } catch (Exception e) {
                    ErrorHandler.handleError(DemandDetailActivity.this, e);
                }
            }
        }, IllegalArgumentBean.class);
        // Uses getDemandReasonParams so the reason is sent along with the user and demand ids.
        mCore.sendRequest(this, "http://app.sample.example", "/shopper/closeBusinessDemand", ApiParams.getDemandReasonParams(uid, demandId,reason), TaskType.POST, TaskCacheType.UN_READ_CACHE);
    }
    
    /**
     * Unlike the other result handlers, this one does not hide the button first. The reload and
     * switchNote decide its state.
     */
    protected void handleCloseDemandResult(IllegalArgumentBean bean){
        //从新获取数据
        try {
            refresh(LoadingType.UNSHOW);
            throw new ServerFailedException("200",bean.getMessage());
        } catch (Exception e) {
            ErrorHandler.handleError(DemandDetailActivity.this, e);
        }
    }
    
    
    //----------------------------------------------------------------关闭需求------------------------------------------------------------------
    
    @Override
    public void onViewLetter(DemandDetailBean  bean) {
        // Adapter callback from a row: opens the cover letter for that row's demand and order.
        viewLetter(bean);
    }

    @Override
    public void onCanelDemand() {
        // Adapter callback: routes through onCancel to the close-demand dialog.
        onCancel();
    }
    
    @Override
    public void onViewDemand() {
        // Adapter callback: opens the full demand view for this demandId.
        viewDeamnd();
    }
    
    private void viewDeamnd(){
        // Opens the demand view with an empty orderId, type "2" and a fixed title. The user id is
        // read from the session each time.
        Intent it = new Intent(DemandDetailActivity.this,ViewBusinessDemandActivity.class);
        it.putExtra("userId", UserSession.getInstance(DemandDetailActivity.this).getUserId());
        it.putExtra("demandId", demandId);
        it.putExtra("orderId", "");
        it.putExtra("type", "2");
        it.putExtra("title", "我的需求");
        startActivity(it);
    }
    
    private void onCancel() {
        showCloseDemand();
    }
    
    private void viewLetter(DemandDetailBean  bean){
        // Same target extras as viewDeamnd, but the demand and order ids come from the tapped row
        // and are turned into strings.
        Intent it = new Intent(DemandDetailActivity.this,ViewCoverBusinessLettersActivity.class);
        it.putExtra("userId", UserSession.getInstance(DemandDetailActivity.this).getUserId());
        it.putExtra("demandId", ""+bean.getDemandId());
        it.putExtra("orderId", ""+bean.getOrderId());
        it.putExtra("type", "2");
        it.putExtra("title", "意向书");
        startActivity(it);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hides the action button only when the appraisal screen returns RESULT_CODE. It does not
        // reload, so the rows keep their current stage until the next refresh.
        if(requestCode == REQ_CODE && resultCode == RESULT_CODE){
            //评价成功 --隐藏
            setBtnLayoutWithGone();
        }
    }
    
    private void callback() {
        // Every exit by the back button or back key goes through here, so the caller always
        // receives RESULT_CODE.
        setResult(RESULT_CODE);
        finish();
    }

    private String getUserId_2(){
      // Read from the session on each call, so requests use whichever user is current when they
      // are sent.
      return UserSession.getInstance(DemandDetailActivity.this).getUserId();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is consumed (true) and routed through callback(). All other keys fall
        // through to the superclass.
        boolean b = false;

        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            callback();
            b = true;
            break;
        default:
            b = super.onKeyDown(keyCode, event);
            break;
        }
        return b;
    }
}
