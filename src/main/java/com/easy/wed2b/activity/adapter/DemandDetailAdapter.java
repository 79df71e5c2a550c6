/*
 * Renders the rows of a demand detail list from DemandDetailBean items, choosing one of several
 * layouts per row from each bean's view type. getView inflates the layout a new row needs and
 * caches its child views in a DemandDetailViewHolder stored as the view's tag. initData then
 * dispatches on the same type to a filler method that writes the bean's fields into those views.
 * Recycled rows come back with the holder built for their own type, so each filler can rely on the
 * fields its inflate case looked up. Clicks on the bottom buttons and on a response row's detail
 * area go to the OnViewClickListener given at construction. Checking one response row clears the
 * others by editing the shared beans and refreshing the whole list.
 */
package com.easy.wed2b.activity.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.DemandDetailAppraisalBean;
import com.easy.wed2b.activity.bean.DemandDetailBean;
import com.easy.wed2b.activity.bean.DemandDetailUserInfoBean;
import com.easy.wed2b.activity.bean.DynamicKeyValuesBean;
import com.framework.greendroid.imagepicker.models.ViewParams;
import com.framework.greendroid.imagepicker.picker.GridViewPicker;
import com.framework.greendroid.imagepicker.picker.ViewPickerListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.CountDownFormatter;
import unnamed.DisplayOptions;
import unnamed.ErrorHandler;
import unnamed.ImageLoader;
import unnamed.ImageOptionsFactory;
import unnamed.LogTagUtil;
import unnamed.Logger;
import unnamed.PreviewImageModel;

public class DemandDetailAdapter extends BaseAdapter{

    /**
     * Tag passed to Logger for the check-box debug messages in initResponseData and initWedimg.
     */
    private static final String LOGTAG = LogTagUtil.getTag(DemandDetailAdapter.class);
    
    private Context mContext = null;
    private LayoutInflater mInflater = null;
    /**
     * Held by reference from the constructor, so the caller's list and this adapter see the same
     * beans; setUnChecked and the check-box listener change their isChecked flags in place.
     */
    private List<DemandDetailBean> listData = null;
    /**
     * Handed to every GridViewPicker built for the appraisal image grids.
     */
    private FragmentManager fragmentManager;
    
    /**
     * Built once in the constructor from one drawable passed for all three arguments, and used for
     * every avatar load in both the status and the response rows.
     */
    private DisplayOptions options = null;
    private OnViewClickListener listener = null;
    
    /**
     * Callbacks handed to each GridViewPicker; every method is empty, and initDeltableParams makes
     * the grids view-only, so picker events have no effect here.
     */
    ViewPickerListener mViewPickerListener = new ViewPickerListener() {
        @Override
        public void onImageDataChanged() {
        }
        @Override
        public void onDone(String[] paths) {
        }
        @Override
        public void onCanceled() {
        }
        @Override
        public void onFunctionItemClicked(PreviewImageModel itemData) {
        }
    };
    
    /**
     * listener is called from click handlers without a null check, so it must be non-null whenever
     * bottom or response rows can be shown.
     */
    public DemandDetailAdapter(Context context,List<DemandDetailBean> list,FragmentManager _fragmentManager,OnViewClickListener listener){
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.listData = list;
        this.listener = listener;
        fragmentManager = _fragmentManager;
        options = ImageOptionsFactory.createOptions(R.drawable.image4, R.drawable.image4, R.drawable.image4);
    }
    
    @Override
    public int getCount() {
        // A null list shows as empty; getItem and getView still index listData directly, so they
        // are only reached when it is non-null.
        return listData == null ? 0 : listData.size();
    }

    @Override
    public Object getItem(int position) {
        // Throws for a position outside the list; the list view only asks for positions below
        // getCount.
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids are not stable when the list changes.
        return position;
    }
    
    @Override
    public int getItemViewType(int position) {
        // Starts from the base adapter's type, 0, so a failed lookup falls back to the empty
        // transparent row instead of crashing.
        int type = super.getItemViewType(position);
        try{
            // The bean decides its own layout; any exception here is reported through ErrorHandler
            // and the fallback type is returned.
            type = listData.get(position).getViewType();
        }catch(Exception e){
            ErrorHandler.handleError(mContext, e);
        }
        return type;
    }
    
    @Override
    public int getViewTypeCount() {
        // The list view keeps a separate recycle pool per type, so this count must be larger than
        // every value getViewType returns; the layouts below cover types 0 to 4 and 6 to 8.
        return 15;
    }
    
    
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        // Read before the recycle check so a new row is inflated for this bean's type, and the
        // same value drives initData below.
        int type = getItemViewType(position);
        DemandDetailViewHolder holder = null;
        // Only a new row is inflated; each case looks up just the children its filler uses, and
        // the other holder fields stay null.
        if(convertView == null){
            holder = new DemandDetailViewHolder();
           switch(type){ 
               case 0:{
                   // Type 0 carries no data, and initData has no case for it.
                   convertView = mInflater.inflate(R.layout.transparent_layout, null);
                   break;
               }
               case 1:{
                   convertView = mInflater.inflate(R.layout.bid_top_basic_layout, null);
                   // The title row shows the demand name as title and the demand id as content
                   // (see initData).
                   holder.title = (TextView)convertView.findViewById(R.id.bid_top_basic_title);
                   holder.content = (TextView)convertView.findViewById(R.id.bid_top_basic_content);
                   break;
               }
               case 2:{
                   // The status layout also holds the user-info block, so avatar, userName and
                   // phone share ids with the response layout in case 7.
                   convertView = mInflater.inflate(R.layout.demand_detail_status_item_layout, null);
                   holder.statusDescription = (TextView)convertView.findViewById(R.id.demand_status_description_des);
                   holder.userInfoLayout = (LinearLayout)convertView.findViewById(R.id.demand_detail_userinfo_layout);
                   holder.avatar = (ImageView)convertView.findViewById(R.id.demand_detail_userinfo_circularImageView);
                   holder.userName = (TextView)convertView.findViewById(R.id.demand_detail_userInfo_name);
                   holder.shopperAlias = (TextView)convertView.findViewById(R.id.demand_detail_userinfo_shopperAlias);
                   holder.phone = (TextView)convertView.findViewById(R.id.demand_detail_userinfo_phone);
                   holder.relation = (TextView)convertView.findViewById(R.id.demand_detail_userinfo_resation);
                   break;
               }
               case 3:{
                   convertView = mInflater.inflate(R.layout.bid_process_step_item_layout, null);
                   holder.stepLayout = (LinearLayout)convertView.findViewById(R.id.bid_detail_step_layout);
                   break;
               }
               case 4:{
                   convertView = mInflater.inflate(R.layout.biding_detail_bottom_btn_layout, null);
                   holder.letterButton = (TextView)convertView.findViewById(R.id.biding_detail_btn_letter);
                   holder.demandButton = (TextView)convertView.findViewById(R.id.biding_etail_btn_deamnd);
                   break;
               }
               // The appraisal row needs the grid container for images plus two rating bars with
               // point labels.
               case 6:{
                   convertView = mInflater.inflate(R.layout.bid_complete_apprasia_item_layout, null);
                   holder.gridLayout = (LinearLayout)convertView.findViewById(R.id.bid_complete_apprasia_gridview);
                   holder.appraisaLevel = (TextView)convertView.findViewById(R.id.bid_complete_apprasia_ap_content);
                   holder.appraisaIcon = (ImageView)convertView.findViewById(R.id.bid_complete_apprasia_img_icon);
                   holder.serviceRatingBar = (RatingBar)convertView.findViewById(R.id.bid_complete_apprasia_sa_ratingbar);
                   holder.servicePoint = (TextView)convertView.findViewById(R.id.bid_complete_apprasia_sa_point);
                   holder.specialtyRatingBar = (RatingBar)convertView.findViewById(R.id.bid_complete_apprasia_ratingBar);
                   holder.specialtyPoint = (TextView)convertView.findViewById(R.id.bid_complete_apprasia_sp_point);
                   holder.appraisaContent = (TextView)convertView.findViewById(R.id.bid_complete_apprasia_content);
                   break;
               }
               case 7:{
                   convertView = mInflater.inflate(R.layout.demand_detail_response_item_layout, null);
                   // The check box is the single-choice selector among response rows, managed in
                   // initResponseData.
                   holder.checkBox = (CheckBox)convertView.findViewById(R.id.demand_detail_response_item_checkbox);
                   holder.avatar = (ImageView)convertView.findViewById(R.id.demand_detail_userinfo_circularImageView);
                   holder.userName = (TextView)convertView.findViewById(R.id.demand_detail_userInfo_name);
                   holder.company = (TextView)convertView.findViewById(R.id.demand_detail_userinfo_copmany);
                   holder.phone = (TextView)convertView.findViewById(R.id.demand_detail_userinfo_phone);
                   holder.responseTime = (TextView)convertView.findViewById(R.id.demand_detail_userinfo_responseTime);
                   holder.demandInfoLayout = (LinearLayout)convertView.findViewById(R.id.demand_detail_response_demandInfo);
                   break;
               }
               case 8:{
                   convertView = mInflater.inflate(R.layout.demand_detail_unresponse_item_layout, null);
                   holder.desText = (TextView)convertView.findViewById(R.id.demand_detail_userInfo_des);
                   break;
               }
               default:{
                   break;
               }
           }
           // Stores the holder so recycled views of this type skip the findViewById lookups.
           convertView.setTag(holder);
        }else{
            holder = (DemandDetailViewHolder) convertView.getTag();
        }
        // Data is rebound on every call, new or recycled, so each filler must reset any view state
        // an earlier bean may have changed.
        DemandDetailBean bean = listData.get(position);
        initData(holder,type,bean);
        return convertView;
    }
    
    /**
     * Only the step row's filler sits in a try, because initProcess reads step values that can
     * throw; errors there are reported and the row is left partly filled instead of breaking the
     * list.
     */
    private void initData(DemandDetailViewHolder holder,int type,DemandDetailBean bean){
        switch(type){ 
            case 1:{
                holder.title.setText(bean.getDemandName());
                holder.content.setText(bean.getDemandId());
                break;
            }
            case 2:{
                initStatusData(holder,bean);
                break;
            }
            case 3:{
                try{
                    initProcess(holder,bean);
                }catch(Exception e){
                    ErrorHandler.handleError(mContext, e);
                }
                break;
            }
            case 4:{
                initBottom(holder,bean);
                break;
            }
            case 6:{
                initAppraisa(holder,bean);
                break;
            }
           case 7:{
                initResponseData(holder,bean);
                break;
            }
           case 8:{
                initResponseDesData(holder,bean);
                break;
            }
        }
    }
    
    /**
     * Sets the bean's demand text first, then for current type 2 replaces it with a fixed waiting
     * message that ends in a countdown built from getCountDownTime.
     */
    private void initStatusData(DemandDetailViewHolder holder,DemandDetailBean bean){
        holder.statusDescription.setText(bean.getDemandText());
        //已经发布等待合作响应
        if(bean.getCurrentType() == 2){
            String des = "需求已发布,等待合作商响应需求 （离响应结束还有";
            // A fresh formatter turns the remaining time into text, which sits between the fixed
            // prefix and the closing bracket.
            des += new CountDownFormatter().formatCountDown(bean.getCountDownTime());
            des += "）";
            holder.statusDescription.setText(des);
        }
        
        //仅在状态 5、6、7 时显示用户信息
        if(bean.getCurrentType() == 5||bean.getCurrentType()==6
                ||bean.getCurrentType()==7){
            // Visibility is set in both branches because a recycled status row may still show the
            // previous bean's state.
            holder.userInfoLayout.setVisibility(View.VISIBLE);
            
            // In states 5, 6 and 7 getUserInfo must be non-null, since its fields are read
            // straight away.
            DemandDetailUserInfoBean userInfo = bean.getUserInfo();
            ImageLoader.getInstance().displayImage(userInfo.getAvatar(), holder.avatar, options);
            holder.userName.setText(userInfo.getNickname());
            
            holder.shopperAlias.setText(userInfo.getShopperAliasName());
            holder.phone.setText(userInfo.getPhone());
        }else{
            holder.userInfoLayout.setVisibility(View.GONE);
            holder.relation.setVisibility(View.GONE);
        }
        
    }
    
    /**
     * Rebuilds the step strip from scratch on each bind: removeAllViews drops the children a
     * recycled row held, then one child view is inflated per step and styled by initStatus with
     * its index and the step count. A null step list throws here and is caught in initData.
     */
    private void initProcess(DemandDetailViewHolder holder,DemandDetailBean bean)throws Exception{
        List<DynamicKeyValuesBean> steps = bean.getDemandStep();
        int size = steps.size();
        holder.stepLayout.removeAllViews();
        for(int i=0;i<size;i++){
            DynamicKeyValuesBean step = steps.get(i);
            StepItemViewHolder stepItemHolder = new StepItemViewHolder();
            View view = mInflater.inflate(R.layout.bid_process_step_item_child_layout, null);
            stepItemHolder.icon = (ImageView)view.findViewById(R.id.bid_process_step_img);
            stepItemHolder.name = (TextView)view.findViewById(R.id.bid_process_step_name);
            stepItemHolder.line = view.findViewById(R.id.bid_process_step_line);
            initStatus(stepItemHolder, step, i, size);
            holder.stepLayout.addView(view);
        }
    }
    
    /**
     * Chooses the icon and name color from the step's place in the strip and its value parsed as
     * an int. The first step uses the _1 drawables, the last hides its connecting line and uses
     * the _3 drawables, and middle steps use the _2 set, or biding_status_4 for value 1. Value 0
     * takes the content color and values 1 and 2 the current-step color; other values leave the
     * inflated look, and a non-numeric value throws NumberFormatException up to initData.
     */
    private void initStatus(StepItemViewHolder holder,DynamicKeyValuesBean bean,int position,int size)throws Exception{
        holder.name.setText(bean.getName());
        
        // initProcess passes indexes below size, so pos equals position: with 3 steps, 0 is first,
        // 1 is middle and 2 is last, while a single step takes only the first-step branch and
        // keeps its line.
        int pos = position%size;
        int status = Integer.parseInt(bean.getValue());
        if(pos == 0){
            switch(status){
                case 0:{
                    holder.icon.setBackgroundResource(R.drawable.biding_status_highlight_1);
                    holder.name.setTextColor(mContext.getResources().getColor(R.color.content_color));
                    break;
                }
                case 1:{
                    holder.icon.setBackgroundResource(R.drawable.biding_status_light_1);
                    holder.name.setTextColor(mContext.getResources().getColor(R.color.cur_step_color));
                    break;
                }
                case 2:{
                    holder.icon.setBackgroundResource(R.drawable.biding_status_highlight_1);
                    holder.name.setTextColor(mContext.getResources().getColor(R.color.cur_step_color));
                    break;
                }
            }
        }else{
            if(pos==(size-1)){
                holder.line.setVisibility(View.GONE);
                switch(status){
                case 0:{
                    holder.icon.setBackgroundResource(R.drawable.biding_status_off_3);
                    holder.name.setTextColor(mContext.getResources().getColor(R.color.content_color));
                    break;
                }
                case 1:{
                    holder.icon.setBackgroundResource(R.drawable.biding_status_light_3);
                    holder.name.setTextColor(mContext.getResources().getColor(R.color.cur_step_color));
                    break;
                }
                case 2:{
                    holder.icon.setBackgroundResource(R.drawable.biding_status_highlight_3);
                    holder.name.setTextColor(mContext.getResources().getColor(R.color.cur_step_color));
                    break;
                }
            }
            }else{
                switch(status){
                case 0:{
                    holder.icon.setBackgroundResource(R.drawable.biding_status_off_2);
                    holder.name.setTextColor(mContext.getResources().getColor(R.color.content_color));
                    break;
                }
                case 1:{
                    holder.icon.setBackgroundResource(R.drawable.biding_status_4);
                    holder.name.setTextColor(mContext.getResources().getColor(R.color.cur_step_color));
                    break;
                }
                case 2:{
                    holder.icon.setBackgroundResource(R.drawable.biding_status_highlight_2);
                    holder.name.setTextColor(mContext.getResources().getColor(R.color.cur_step_color));
                    break;
                }
            }
            }
        }
    }
    
    /**
     * Fills a response row from the bean's own avatar, nickname, studio name, phone and response
     * time, then ties its check box to the bean's isChecked flag.
     */
    private void initResponseData(DemandDetailViewHolder holder,DemandDetailBean bean){
        ImageLoader.getInstance().displayImage(bean.getAvatar(), holder.avatar, options);
        holder.userName.setText(bean.getNickname());
        holder.company.setText(bean.getStudioName());
        holder.phone.setText(bean.getPhone());
        holder.responseTime.setText(bean.getResponseTime());
        
        // The previous listener is removed before setChecked, so restoring a recycled row's state
        // cannot fire a callback that changes the earlier bean or calls setUnChecked.
        holder.checkBox.setOnCheckedChangeListener(null);
        // Only the value 1 counts as checked; any other value shows the box unchecked.
        if(bean.getIsChecked() == 1){
            holder.checkBox.setChecked(true);
        }else{
            holder.checkBox.setChecked(false);
        }
        
        // Checking stores 1 on this bean and clears all other response rows through setUnChecked,
        // so at most one is selected; unchecking only stores 0.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    Logger.debug(LOGTAG, "isChecked...");
                    bean.setIsChecked(1);
                    setUnChecked(bean);
                }else{
                    Logger.debug(LOGTAG, "unchecked...");
                    bean.setIsChecked(0);
                }
            }
        });
        
        // Mode 2 hides the detail area; any other mode shows it and reports this row's bean to
        // onViewLetter when tapped.
        if(bean.getMode() == 2){
          holder.demandInfoLayout.setVisibility(View.GONE);
        }else{
            holder.demandInfoLayout.setVisibility(View.VISIBLE);
            holder.demandInfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   listener.onViewLetter(bean);
                }
            });
        }
    }
    
    /**
     * Clears the flag on every other bean of view type 7, comparing by reference so curBean alone
     * keeps 1, then notifyDataSetChanged redraws the list so the visible boxes match. With rows A
     * (checked) and B, checking B sets B to 1 and A to 0, and the redraw unticks A.
     */
    private void setUnChecked(DemandDetailBean curBean){
        for(int i=0;i<listData.size();i++){
            DemandDetailBean bean = listData.get(i);
            if(bean!=curBean && bean.getViewType() == 7){
                if(bean.getIsChecked() == 1){
                    bean.setIsChecked(0);
                }
            }
        }
        notifyDataSetChanged();
    }
    
    private void initResponseDesData(DemandDetailViewHolder holder,DemandDetailBean bean){
        // The response count from the bean is placed between a fixed prefix and suffix.
        String des = "已有" + bean.getResponseCount() + "名商家响应您的需求，可能还有合作商在准备合意向书";
        holder.desText.setText(des);
    }
    
    /**
     * The close button is shown only for current types 2 and 3, while the view button always
     * shows; both labels are fixed text, and clicks go to onViewDemand and onCanelDemand.
     */
    private void initBottom(DemandDetailViewHolder holder,DemandDetailBean bean){
        if(bean.getCurrentType() == 2||bean.getCurrentType() == 3){
            holder.demandButton.setVisibility(View.VISIBLE);
        }else{
            holder.demandButton.setVisibility(View.GONE);
        }
        holder.letterButton.setText("查看我的需求");
        holder.demandButton.setText("关闭需求");
        
        holder.letterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onViewDemand();
            }
        });
        
        holder.demandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCanelDemand();
            }
        });
    }
    
    /**
     * Maps the overall level to a label and icon: 2 and 3 pick the middle and low pairs, while 1
     * and any other value keep the good-rating defaults set first. Each of the two scores fills a
     * rating bar and a label of the same value followed by a points suffix. getUserAppraisa must
     * be non-null.
     */
    private void initAppraisa(DemandDetailViewHolder holder,DemandDetailBean bean){
        String apprainsaLevelContent = "好评";
        int resIcon = R.drawable.appraisa_good_icon;
        DemandDetailAppraisalBean apprainsa = bean.getUserAppraisa();
        switch(apprainsa.getComplexAppraisaLevel()){
            case 1:{
                apprainsaLevelContent = "好评";
                break;
            }
            case 2:{
                apprainsaLevelContent = "中评";
                resIcon = R.drawable.appraisa_mid_icon;
                break;
            }
            case 3:{
                apprainsaLevelContent = "差评";
                resIcon = R.drawable.appraisa_low_icon;
                break;
            }
        }
        
        holder.appraisaLevel.setText(apprainsaLevelContent);
        holder.appraisaIcon.setBackgroundResource(resIcon);
        
        holder.serviceRatingBar.setRating(apprainsa.getServiceAttitudeLevel());
        holder.servicePoint.setText(apprainsa.getServiceAttitudeLevel()+"分");
        
        holder.specialtyRatingBar.setRating(apprainsa.getSpecialtyAbilityLevel());
        holder.specialtyPoint.setText(apprainsa.getSpecialtyAbilityLevel()+"分");
        
        holder.appraisaContent.setText(apprainsa.getAppraisaContent());
        
        
        // Each image path is wrapped in a PreviewImageModel that carries only its url, in the
        // list's order.
        ArrayList<PreviewImageModel> listModel = new ArrayList<PreviewImageModel>();
        List<String> dataList = apprainsa.getWedImg();
        // The image grid is always cleared, and only rebuilt when there is at least one image path.
        holder.gridLayout.removeAllViews();
        if(dataList != null && !dataList.isEmpty()){
            int size = dataList.size();
            for(int i = 0;i < size;i++){
                String szImagePath = dataList.get(i);
                PreviewImageModel itemBean = new PreviewImageModel();
                itemBean.url = szImagePath;
                listModel.add(itemBean);
            }
            holder.gridLayout.removeAllViews();
            // Called only when there is at least one path, so an appraisal without images shows an
            // empty grid area.
            initWedimg(holder.gridLayout, listModel);
        }
    }
    
    /**
     * Builds a new GridViewPicker on every bind, attached to the cleared container, with view-only
     * params, the empty listener and the adapter's fragment manager, then gives it the image
     * models and a white background.
     */
    private void initWedimg(LinearLayout rootLayout,ArrayList<PreviewImageModel> listData){
        Logger.debug(LOGTAG, "initWedimg....");
        ViewParams mViewParams = new ViewParams(mContext.getResources().getDisplayMetrics());
        initDeltableParams(mViewParams);
        GridViewPicker mGridViewPicker = new GridViewPicker(rootLayout, mViewParams, mViewPickerListener, null);
        mGridViewPicker.setFragmentManager(fragmentManager);
        
        mGridViewPicker.setImageData(listData);
        mGridViewPicker.setBackgroundColor(mContext.getResources().getColor(R.color.white));
    }
    
    /**
     * Sets up the picker as read-only: view-only style, editing off, four columns, the three
     * listed transition effects, and fixed loading, back and delete drawables and bar color.
     */
    private void initDeltableParams(ViewParams mViewParams){
        ArrayList<ViewParams.TransitionEffect> mEffectList = new ArrayList<ViewParams.TransitionEffect>();
        mEffectList.add(ViewParams.TransitionEffect.CubeOut);
        mEffectList.add(ViewParams.TransitionEffect.FlipHorizontal);
        mEffectList.add(ViewParams.TransitionEffect.FlipVertical);
        
        mViewParams.setTransitionEffects(mEffectList);
        mViewParams.setShownStyle(ViewParams.ShownStyle.ViewOnly);
        
        mViewParams.setEditable(false);
        
        mViewParams.setNumColumns(4);
        mViewParams.setLoadingDrawable(mContext.getResources().getDrawable(R.drawable.image_view_loading_default));
        
        mViewParams.setBackDrawable(mContext.getResources().getDrawable(R.drawable.btn_back_while_bg));
        mViewParams.setDeleteDrawable(mContext.getResources().getDrawable(R.drawable.icon_1_delete));
        mViewParams.setBarColor(mContext.getResources().getColor(R.color.image_picker_tarb_color));
    }
    
    /**
     * One holder class serves every row type; each inflate case in getView fills only its own
     * fields, so a filler must only touch fields its type set.
     */
    class DemandDetailViewHolder{
        TextView title = null;
        TextView statusDescription = null;
        LinearLayout userInfoLayout = null;
        TextView userName = null;
        TextView shopperAlias = null;
        ImageView avatar = null;
        TextView phone = null;
        TextView relation = null;
        TextView letterButton = null;
        TextView demandButton = null;
        LinearLayout stepLayout = null;
        CheckBox checkBox = null;
        TextView company = null;
        TextView content = null;
        LinearLayout demandInfoLayout = null;
        TextView desText = null;
        TextView responseTime = null;
        TextView appraisaLevel = null;
        ImageView appraisaIcon = null;
        RatingBar serviceRatingBar = null;
        TextView servicePoint = null;
        RatingBar specialtyRatingBar = null;
        TextView specialtyPoint = null;
        TextView appraisaContent = null;
        LinearLayout gridLayout = null;
    }
    
    /**
     * Views of one step child, built fresh for each step in initProcess and not kept as a tag.
     */
    class StepItemViewHolder{
        ImageView icon = null;
        TextView name = null;
        View line = null;
    }
    
     /**
      * Lets the host react to row clicks: viewing the demand, closing it, and opening a response
      * row's details with its bean.
      */
     public interface OnViewClickListener{
         void onViewDemand();
         void onCanelDemand();
         void onViewLetter(DemandDetailBean bean);
     }
}
