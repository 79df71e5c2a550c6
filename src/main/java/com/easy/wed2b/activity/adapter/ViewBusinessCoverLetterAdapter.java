/*
 * Adapts a list of CoverLetterBean rows for a list view, and the value each bean returns from
 * getType() chooses both the row layout and how the row is filled. When no view is recycled,
 * getView inflates the layout for that type and caches the child views it needs in a
 * BusinessCoverLetterViewHolder stored as the view's tag. It then passes the same type to
 * initData, which sends the bean to the binder for that type. Types 6 and 8 only inflate fixed
 * layouts and get no data. The framework reuses a row only for the same view type, so the holder
 * read from a recycled tag has the fields its type filled.
 */
package com.easy.wed2b.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.CoverLetterBean;
import com.easy.wed2b.activity.bean.CoverLetterCustomBean;
import com.easy.wed2b.activity.bean.CoverLetterRecommendBean;
import com.easy.wed2b.activity.bean.DynamicKeyValuesBean;
import com.framework.greendroid.shapeimageview.CircularImageView;
import com.framework.greendroid.widget.VerticalMarqueeTextView;

import java.util.List;

import unnamed.DisplayOptions;
import unnamed.ErrorHandler;
import unnamed.ImageLoader;
import unnamed.ImageOptionsFactory;
import unnamed.LogTagUtil;
import unnamed.Logger;

public class ViewBusinessCoverLetterAdapter extends BaseAdapter{
    /**
     * Used only to report errors raised while reading a row's type.
     */
    private Context mContext;
    private static final String LOGTAG = LogTagUtil.getTag(ViewBusinessCoverLetterAdapter.class);
    private LayoutInflater mInflater = null;
    private List<CoverLetterBean> listData = null;
    /**
     * Built once in the constructor, with the same drawable for all three arguments, and shared by
     * every avatar load.
     */
    private DisplayOptions options = null;
    
    public ViewBusinessCoverLetterAdapter(Context context,List<CoverLetterBean> list){
        mContext = context;
        mInflater = LayoutInflater.from(context);
        listData = list;
        options = ImageOptionsFactory.createOptions(R.drawable.image4, R.drawable.image4, R.drawable.image4);
    }
    
    @Override
    public int getCount() {
        // A null list gives zero rows instead of failing, while getItem and getView still index
        // the list directly.
        return (listData == null?0:listData.size());
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and are not stable when the
        // data changes.
        return position;
    }
    
    @Override
    public int getItemViewType(int position) {
        // Starts from BaseAdapter's default of 0; if reading the bean's type throws, for example
        // on a null bean, the error goes to ErrorHandler and that default is returned.
        int type = super.getItemViewType(position);
        try {
           type = listData.get(position).getType();
        } catch (Exception e) {
           ErrorHandler.handleError(mContext, e);
        }
        return type;        
    }
    
    @Override
    public int getViewTypeCount() {
        // The types handled below run from 1 to 8, and the framework needs each value from
        // getItemViewType to be below this count, so 10 covers them.
        return 10;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BusinessCoverLetterViewHolder holder = null;
        int type = getItemViewType(position);
        // A new row has only the views its type binds looked up; every other holder field stays
        // null, so a binder must only touch its own type's fields.
        if(convertView == null){
            holder = new BusinessCoverLetterViewHolder();
            switch(type){
                case 1:
                    // Inflating with a null parent means the root's layout params from XML are not
                    // applied by the parent.
                    convertView = mInflater.inflate(R.layout.cover_letter_item_basic_layout, null);
                    holder.avatarImage = (CircularImageView)convertView.findViewById(R.id.cover_letter_item_basic_circularImageView);
                    holder.nameText = (TextView)convertView.findViewById(R.id.cover_letter_item_name);
                    holder.studioText = (TextView)convertView.findViewById(R.id.cover_letter_item_studio);
                    holder.aboutMeText = (VerticalMarqueeTextView)convertView.findViewById(R.id.cover_letter_vmt);
                    break;
                case 2:
                    convertView = mInflater.inflate(R.layout.cover_letter_superview_content_layout, null);
                    holder.superTitleText = (TextView)convertView.findViewById(R.id.cover_letter_view_title);
                    holder.superContentText = (TextView)convertView.findViewById(R.id.cover_letter_view_content);
                    break;
                case 3:
                    convertView = mInflater.inflate(R.layout.cover_letter_recommendview_content_layout, null);
                    holder.recommendLayout = (LinearLayout)convertView.findViewById(R.id.cover_letter_view_layout);
                    break;
                case 4:
                    convertView = mInflater.inflate(R.layout.cover_letter_customrview_content_layout, null);
                    holder.customTitleText = (TextView)convertView.findViewById(R.id.cover_letter_view_title);
                    holder.customPriceText = (TextView)convertView.findViewById(R.id.cover_letter_view_price);
                    holder.customContentText = (TextView)convertView.findViewById(R.id.cover_letter_view_content);
                    break;
                case 5:
                    convertView = mInflater.inflate(R.layout.cover_letter_expview_content_layout, null);
                    holder.wedTitleText = (TextView)convertView.findViewById(R.id.cover_letter_view_wedtitle);
                    holder.wedContentText = (TextView)convertView.findViewById(R.id.cover_letter_view_wedcontent);
                    holder.desTitleText = (TextView)convertView.findViewById(R.id.cover_letter_view_destitle);
                    holder.desContentText = (TextView)convertView.findViewById(R.id.cover_letter_view_descontent);
                    break;
                case 6:
                    // The bottom layout here and the line layout for type 8 need no binding;
                    // initData has no case for either.
                    convertView = mInflater.inflate(R.layout.view_letter_item_bottom_layout, null);
                    break;
                case 7:
                    // Type 7 reuses the type 2 layout but stores the views in the proposal fields,
                    // which are the ones setWedProposal reads.
                    convertView = mInflater.inflate(R.layout.cover_letter_superview_content_layout, null);
                    holder.proposalTitleText = (TextView)convertView.findViewById(R.id.cover_letter_view_title);
                    holder.proposalContentText = (TextView)convertView.findViewById(R.id.cover_letter_view_content);
                    break;
                case 8:
                    convertView = mInflater.inflate(R.layout.line_layout, null);
                    break;
            }
            // Caching the holder on the view lets a recycled row skip every findViewById call.
            convertView.setTag(holder);
       }else{
           holder = (BusinessCoverLetterViewHolder) convertView.getTag();
       }
       // Binding runs on every call, for new and recycled rows alike, so each binder must reset
       // any state an earlier row may have left.
       initData(holder,type,listData.get(position));
       return convertView;
    }
    
    /**
     * One holder class serves every row type; which fields are set depends on the switch in
     * getView.
     */
    class BusinessCoverLetterViewHolder{
        ImageView avatarImage = null;
        TextView nameText = null;
        TextView studioText = null;
        VerticalMarqueeTextView aboutMeText = null;
        TextView desTitleText = null;
        TextView desContentText = null;
        TextView wedTitleText = null;
        TextView wedContentText = null;
        //特色服务title
        TextView superTitleText = null;
        //特色服务内容
        TextView superContentText = null;
        
        TextView proposalTitleText = null;
        TextView proposalContentText = null;
        
        LinearLayout recommendLayout = null;
        
        TextView customTitleText = null;
        TextView customPriceText = null;
        TextView customContentText = null;
    }
    
    /**
     * Dispatches on the same type used to inflate the row, so each case reads only the holder
     * fields that type's layout provided.
     */
    private void initData(BusinessCoverLetterViewHolder holder,int type,CoverLetterBean bean){
        switch(type){
            case 1:
                ImageLoader.getInstance().displayImage(bean.getAvatar(), holder.avatarImage, options);
                holder.nameText.setText(bean.getNickname());
                holder.studioText.setText(bean.getStudioName());
                // A null or empty about text hides the marquee view; the else branch sets VISIBLE
                // again because a recycled row may have been hidden for an earlier bean.
                if(bean.getAboutmeDetail() == null || bean.getAboutmeDetail().equals("")){
                    holder.aboutMeText.setVisibility(View.GONE);
                }else{
                    holder.aboutMeText.setVisibility(View.VISIBLE);
                    holder.aboutMeText.setText(bean.getAboutmeDetail());
                }
                break;
            case 2:
                superData(holder, bean);                   
                break;
            case 3:
                recomend(holder,bean);
                break;
            case 4:
                customService(holder, bean);
                break;
            case 5:
                experienceData(holder, bean);
                break;
            case 7:
                setWedProposal(holder,bean);
                break;
        }
    }
    
    /**
     * Shows the price with a yen sign in front, so a value of 3000 reads "￥3000", and the service
     * value as the content.
     */
    private void customService(BusinessCoverLetterViewHolder holder,CoverLetterBean bean){
        CoverLetterCustomBean customBean = bean.getCustomService();
        DynamicKeyValuesBean priceBean = customBean.getPrice();
        DynamicKeyValuesBean serivceBean = customBean.getService();
        holder.customPriceText.setText("￥"+priceBean.getValue());
        holder.customContentText.setText(serivceBean.getValue());
    }
    
    /**
     * Copies the module title and the advantage text as they are, with no trimming and no null
     * handling.
     */
    private void superData(BusinessCoverLetterViewHolder holder,CoverLetterBean resultBean){
        // 特色服务title
        holder.superTitleText.setText(resultBean.getModuleTitle());
        // 特色服务内容
        holder.superContentText.setText(resultBean.getAdvantage());
    }
    
    /**
     * Binds a type 7 row the same way superData binds type 2, but through the proposal fields.
     */
    private void setWedProposal(BusinessCoverLetterViewHolder holder, CoverLetterBean resultBean){
        holder.proposalTitleText.setText(resultBean.getModuleTitle());
        holder.proposalContentText.setText(resultBean.getAdvantage());
    }
    /**
     * Hides both wedding views when the opus list is null or empty, and shows them otherwise;
     * visibility is set in both branches because rows are reused.
     */
    private void experienceData(BusinessCoverLetterViewHolder holder,CoverLetterBean resultBean){
        if(resultBean.getOpusList() == null || resultBean.getOpusList().isEmpty()){
            holder.wedTitleText.setVisibility(View.GONE);
            holder.wedContentText.setVisibility(View.GONE);
        }else{
            holder.wedTitleText.setVisibility(View.VISIBLE);
            holder.wedContentText.setVisibility(View.VISIBLE);
            holder.wedTitleText.setText("我承办的类似婚礼有:");
            holder.wedContentText.setText(resultBean.getOpusList());
        }
        // The experience label and text are set whether or not an opus list exists.
        holder.desTitleText.setText("经验简介:");
        holder.desContentText.setText(resultBean.getExperience());
    }
    
    /**
     * Holds one recommendation child; a new one is made for each child and it is never stored as a
     * tag.
     */
    class BusinessRecommendViewHolder{
        TextView titleText = null;
        TextView priceText = null;
        TextView extraText = null;
        TextView reasonText = null;
        View lineView;
        LinearLayout coopLayout;
    }
    
    /**
     * Clears the container before adding children so a recycled row does not keep the previous
     * bean's entries; three recommendations give exactly three inflated children.
     */
    private void recomend(BusinessCoverLetterViewHolder holder,CoverLetterBean bean){
        List<CoverLetterRecommendBean> recommend = bean.getRecommend();
        int size = recommend.size();
        holder.recommendLayout.removeAllViews();
        for(int i = 0;i < size;i++){
            CoverLetterRecommendBean recommendBean = recommend.get(i);
            DynamicKeyValuesBean serviceTypeBean = recommendBean.getServiceType();
            DynamicKeyValuesBean priceBean = recommendBean.getPrice();
            DynamicKeyValuesBean grabPriceBean = recommendBean.getGrabprice();
            // Logs each service type bean at debug level under this class's tag.
            Logger.debug(LOGTAG, "serviceType:"+serviceTypeBean);
            BusinessRecommendViewHolder childHolder = new BusinessRecommendViewHolder();
            View convertView = mInflater.inflate(R.layout.cover_business_letter_recomedview_child_layout, null);
            childHolder.titleText = (TextView)convertView.findViewById(R.id.cover_letter_view_title);
            childHolder.priceText = (TextView)convertView.findViewById(R.id.cover_letter_price);
            childHolder.reasonText = (TextView)convertView.findViewById(R.id.cover_letter_reasion_txt);
            childHolder.lineView = convertView.findViewById(R.id.cover_letter_viewline);
            childHolder.coopLayout = (LinearLayout)convertView.findViewById(R.id.cover_letter_cooplayout);
            childHolder.titleText.setText(serviceTypeBean.getValue());
            // The price appears as "价格:￥" followed by the value, for example "价格:￥500".
            childHolder.priceText.setText("价格:￥"+priceBean.getValue());
            // With no grab price the child stays as inflated. An empty value hides the divider and
            // the cooperation layout, and any other value shows as "￥" plus the value; children
            // are freshly inflated, so nothing needs restoring.
            if(grabPriceBean != null){
                if(grabPriceBean != null && !grabPriceBean.getValue().equals("")){
                    childHolder.reasonText.setText("￥"+grabPriceBean.getValue());
                }else{
                    childHolder.lineView.setVisibility(View.GONE);
                    childHolder.coopLayout.setVisibility(View.GONE);
                }
            }            
            holder.recommendLayout.addView(convertView);
        }
    }
   
}
