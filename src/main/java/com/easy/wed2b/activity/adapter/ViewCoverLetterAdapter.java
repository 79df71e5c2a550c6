/*
 * Adapts a list of CoverLetterBean rows for a list view, choosing each row's layout and binding by
 * the bean's getType() value. getView inflates the layout and caches child views in a
 * CoverLetterViewHolder on the first pass, reuses that holder from the tag later, and always
 * finishes by calling initData with the same type. The per-type binders fill the holder fields
 * their layout provided. The advantage and experience texts are trimmed and cleared when null, and
 * recommendation children show a reason as name and value. Types 6 and 8 inflate fixed layouts
 * with no data.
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

public class ViewCoverLetterAdapter extends BaseAdapter{
    /**
     * Kept only so getItemViewType can pass failures to ErrorHandler.
     */
    private Context mContext;
    private static final String LOGTAG = LogTagUtil.getTag(ViewCoverLetterAdapter.class);
    private LayoutInflater mInflater = null;
    private List<CoverLetterBean> listData = null;
    /**
     * Avatar display options, created once with one drawable for all three arguments.
     */
    private DisplayOptions options = null;
    
    public ViewCoverLetterAdapter(Context context,List<CoverLetterBean> list){
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.listData = list;
        options = ImageOptionsFactory.createOptions(R.drawable.image4, R.drawable.image4, R.drawable.image4);
    }
    
    @Override
    public int getCount() {
        // Reports zero rows for a null list; other methods assume a non-null list once rows exist.
        return (listData == null?0:listData.size());
    }
    
    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift when rows are inserted or removed.
        return position;
    }
    
    
    @Override
    public int getItemViewType(int position) {
        // BaseAdapter's default type of 0 is the fallback if reading the bean throws; the
        // exception is handed to ErrorHandler rather than rethrown.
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
        // Must exceed every type value a bean can report, because the framework keeps one recycle
        // pool per type; the switch uses 1 through 8.
        return 10;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CoverLetterViewHolder holder = null;
        int type = getItemViewType(position);
        // Only a new row runs the switch; a recycled row was built for the same type, so its
        // holder already has the right views.
        if(convertView == null){
            holder = new CoverLetterViewHolder();
            switch(type){
                case 1:
                    convertView = mInflater.inflate(R.layout.cover_letter_item_basic_layout, null);
                    holder.avatarImage = (CircularImageView)convertView.findViewById(R.id.cover_letter_item_basic_circularImageView);
                    holder.nameText = (TextView)convertView.findViewById(R.id.cover_letter_item_name);
                    holder.studioText = (TextView)convertView.findViewById(R.id.cover_letter_item_studio);
                    // The about text is a vertical marquee view, and initData may hide it when
                    // there is no text.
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
                    // Fixed layouts like this one and the type 8 line have no case in initData.
                    convertView = mInflater.inflate(R.layout.view_letter_item_bottom_layout, null);
                    break;
                case 7:
                    // Same layout as type 2, but the views go into the proposal fields so
                    // setWedProposal can find them.
                    convertView = mInflater.inflate(R.layout.cover_letter_superview_content_layout, null);
                    holder.proposalTitleText = (TextView)convertView.findViewById(R.id.cover_letter_view_title);
                    holder.proposalContentText = (TextView)convertView.findViewById(R.id.cover_letter_view_content);
                    break;
                case 8:
                    convertView = mInflater.inflate(R.layout.line_layout, null);
                    break;
            }
            // Stores the holder so findViewById runs once per inflated row.
            convertView.setTag(holder);
       }else{
           holder = (CoverLetterViewHolder) convertView.getTag();
       }
       // Data is bound on every call, because a reused row still shows its previous bean.
       initData(holder,type,listData.get(position));
       return convertView;
    }
    
    /**
     * Shared by all row types; fields not used by a row's type stay null.
     */
    class CoverLetterViewHolder{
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
     * The switch mirrors getView; a type inflated there but missing here is left showing its
     * static layout.
     */
    private void initData(CoverLetterViewHolder holder,int type,CoverLetterBean bean){
        switch(type){
            case 1:
                ImageLoader.getInstance().displayImage(bean.getAvatar(), holder.avatarImage, options);
                holder.nameText.setText(bean.getNickname());
                holder.studioText.setText(bean.getStudioName());
                // Null and empty both hide the marquee; VISIBLE is set again otherwise so a reused
                // hidden row reappears.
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
     * Prefixes the price with a yen sign, so "800" shows as "￥800"; the service value becomes the
     * content text.
     */
    private void customService(CoverLetterViewHolder holder,CoverLetterBean bean){
        CoverLetterCustomBean customBean = bean.getCustomService();
        DynamicKeyValuesBean priceBean = customBean.getPrice();
        DynamicKeyValuesBean serivceBean = customBean.getService();
        holder.customPriceText.setText("￥"+priceBean.getValue());
        holder.customContentText.setText(serivceBean.getValue());
    }
    
    /**
     * Unlike the business variant, the content here is trimmed.
     */
    private void superData(CoverLetterViewHolder holder,CoverLetterBean resultBean){
        // 特色服务title
        holder.superTitleText.setText(resultBean.getModuleTitle());
        // 特色服务内容
        if(resultBean.getAdvantage() != null){
            // trim strips leading and trailing whitespace, so "  text\n" shows as "text"; the null
            // branch writes "" so a reused row does not keep the previous content.
            holder.superContentText.setText(resultBean.getAdvantage().toString().trim());
        }else{
            holder.superContentText.setText("");
        }
    }
    
    /**
     * Binds type 7 rows with the same trim and null rules as superData, through the proposal
     * fields.
     */
    private void setWedProposal(CoverLetterViewHolder holder, CoverLetterBean resultBean){
        holder.proposalTitleText.setText(resultBean.getModuleTitle());
        if(resultBean.getAdvantage() != null){
            holder.proposalContentText.setText(resultBean.getAdvantage().toString().trim());
        }else{
            holder.proposalContentText.setText("");
        }
    }
    private void experienceData(CoverLetterViewHolder holder,CoverLetterBean resultBean){
        // Wedding views are hidden for a null or empty opus list and shown again otherwise, since
        // a reused row may carry either state.
        if(resultBean.getOpusList() == null || resultBean.getOpusList().isEmpty()){
            holder.wedTitleText.setVisibility(View.GONE);
            holder.wedContentText.setVisibility(View.GONE);
        }else{
            holder.wedTitleText.setVisibility(View.VISIBLE);
            holder.wedContentText.setVisibility(View.VISIBLE);
            holder.wedTitleText.setText("我承办的类似婚礼有:");
            holder.wedContentText.setText(resultBean.getOpusList());
        }
        holder.desTitleText.setText("经验简介:");
        // The experience text is trimmed the same way, and a null value clears the text.
        if(resultBean.getExperience() != null){
            holder.desContentText.setText(resultBean.getExperience().toString().trim());
        }else{
            holder.desContentText.setText("");
        }
    }
    
    /**
     * Per-child holder for one recommendation, created for each child and never cached on a view.
     */
    class CoverLetterRecommendViewHolder{
        TextView titleText = null;
        TextView priceText = null;
        TextView extraText = null;
        TextView reasonText = null;
        ImageView iconImage = null;
    }
    
    /**
     * Rebuilds the nested list on every bind: removeAllViews clears a reused row's old children,
     * then one child is inflated and added for each recommendation in order.
     */
    private void recomend(CoverLetterViewHolder holder,CoverLetterBean bean){
        List<CoverLetterRecommendBean> recommend = bean.getRecommend();
        int size = recommend.size();
        holder.recommendLayout.removeAllViews();
        for(int i = 0;i < size;i++){
            CoverLetterRecommendBean recommendBean = recommend.get(i);
            DynamicKeyValuesBean serviceTypeBean = recommendBean.getServiceType();
            DynamicKeyValuesBean priceBean = recommendBean.getPrice();
            DynamicKeyValuesBean reasionBean = recommendBean.getReason();
            // Logs the service type bean for each child at debug level.
            Logger.debug(LOGTAG, "serviceType:"+serviceTypeBean);
            CoverLetterRecommendViewHolder childHolder = new CoverLetterRecommendViewHolder();
            View convertView = mInflater.inflate(R.layout.cover_letter_recomedview_child_layout, null);
            childHolder.titleText = (TextView)convertView.findViewById(R.id.cover_letter_view_title);
            childHolder.priceText = (TextView)convertView.findViewById(R.id.cover_letter_price);
            childHolder.reasonText = (TextView)convertView.findViewById(R.id.cover_letter_reasion_txt);
            childHolder.titleText.setText(serviceTypeBean.getValue());
            // The price child reads "价格:￥" plus the value, for example "价格:￥1200".
            childHolder.priceText.setText("价格:￥"+priceBean.getValue());
            // The reason is shown as its name, a colon, then its value, so a name "Reason" and
            // value "nearby" read "Reason:nearby".
            childHolder.reasonText.setText(reasionBean.getName()+":"+reasionBean.getValue());
            holder.recommendLayout.addView(convertView);
        }
    }
    
   
}
