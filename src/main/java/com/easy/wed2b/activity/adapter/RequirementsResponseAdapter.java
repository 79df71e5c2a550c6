/*
 * Feeds a list with rows for company response beans in one of two layouts chosen by dataType.
 * Value 1 gives a detailed card with avatar, contact, stats, prices and up to four tag images. Any
 * other value gives a row showing only the bean's close reason. getView inflates or reuses a row,
 * caches its child views in a holder stored as the view tag, then binds the bean at that position.
 * Taps on the phone number open the dialer through tel, and taps on the card body open a web page
 * screen through onIntent.
 */
package com.easy.wed2b.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.WebViewSchemeActivity;
import com.easy.wed2b.activity.bean.RequirementsResponseCompanyBean;
import com.framework.greendroid.shapeimageview.CircularImageView;

import java.util.List;

import unnamed.DisplayOptions;
import unnamed.ErrorHandler;
import unnamed.ImageLoader;
import unnamed.ImageOptionsFactory;

public class RequirementsResponseAdapter extends BaseAdapter {

    private Context mContext = null;
    private List<RequirementsResponseCompanyBean> datalist = null;
    /**
     * Holder of the row most recently bound; each getView call overwrites it, so it only means
     * something inside that call.
     */
    private RequirementsViewHolder viewHolder;
    /**
     * Built with 0 for all three arguments and shared by the avatar and the tag images.
     */
    private DisplayOptions options = null;
    /**
     * Selects the row layout and defaults to 0, the waiting layout, until setDataType is called.
     */
    private int dataType = 0;

    public RequirementsResponseAdapter(Context context, List<RequirementsResponseCompanyBean>list){

        this.mContext =context;
        this.datalist =list;
        options= ImageOptionsFactory.createOptions(0, 0, 0);
    }
    /**
     * Set this before the list first asks for views, since getView reads dataType both to pick the
     * layout it inflates and to pick which holder fields it binds.
     */
    public void setDataType(int type){
        dataType = type;
    }
    @Override
    public int getCount() {
        // A null list reads as empty, so the list shows no rows instead of failing.
        return datalist != null?datalist.size():0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the bean; callers that need the data must index
        // the list they passed in.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        // New row: the layout and the holder fields filled depend on dataType, and only that
        // layout's fields are set while the rest stay null.
        if (convertView == null) {
            viewHolder = new RequirementsViewHolder();

            if(dataType == 1){
                view = LayoutInflater.from(mContext).inflate(R.layout.requirement_detail_item_response, null);
                viewHolder.logo =(CircularImageView)view.findViewById(R.id.requirements_detail_item_response_log_tv);
                viewHolder.nameText = (TextView)view.findViewById(R.id.requirements_detail_item_response_name_tv);
                viewHolder.telText = (TextView)view.findViewById(R.id.requirements_detail_item_response_tel_tv);
                viewHolder.countText = (TextView)view.findViewById(R.id.requirements_detail_item_response_count_tv);
                viewHolder.reputationText = (TextView)view.findViewById(R.id.requirements_detail_item_response_good_reputation_tv);
                viewHolder.productionText = (TextView)view.findViewById(R.id.requirements_detail_item_response_production_tv);
                viewHolder.describeText = (TextView)view.findViewById(R.id.requirements_detail_item_response_describe_tv);
                viewHolder.collaborateText = (TextView)view.findViewById(R.id.requirements_detail_item_response_collaborate_tv);
                viewHolder.yijiejiaText = (TextView)view.findViewById(R.id.requirements_detail_item_response_yijiejia_tv);
                viewHolder.imagesLayout = (LinearLayout)view.findViewById(R.id.requirements_detail_item_response_images_lin);
                viewHolder.contentLayout = (LinearLayout)view.findViewById(R.id.requirements_detail_item_response_lin);
            }else{
                view =  LayoutInflater.from(mContext).inflate(R.layout.requirement_detail_item_waitting, null);
                viewHolder.notificationCount = (TextView)view.findViewById(R.id.requirement_response_item_notification_count_tv);

            }
            // Keeping the holder as the tag lets a recycled row skip every findViewById call.
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (RequirementsViewHolder) view.getTag();
        }
        // Binding reads the same dataType, so it touches only the holder fields that layout
        // filled.
        if(dataType == 1){
            ImageLoader.getInstance().displayImage(datalist.get(position).getAvatar(), viewHolder.logo, options);
            viewHolder.nameText.setText(datalist.get(position).getNickname());
            viewHolder.telText.setText(datalist.get(position).getPhone());
            // Each stat is a fixed label joined to the bean value by string concatenation, so a
            // null value shows as the word null.
            viewHolder.countText.setText("成交单数 "+datalist.get(position).getTurnover());
            viewHolder.reputationText.setText("好评率 "+datalist.get(position).getHighPraise());
            viewHolder.productionText.setText("作品数 "+datalist.get(position).getOpusNumber());
            viewHolder.describeText.setText(""+datalist.get(position).getIntention());
            viewHolder.collaborateText.setText("合作价:"+datalist.get(position).getSettlementPrice());
            viewHolder.yijiejiaText.setText("易结价:"+datalist.get(position).getYijiePrice());
            // Rebuilds the tag image strip for this bean on every bind.
            initImage(datalist.get(position),viewHolder.imagesLayout);
            // setFlags replaces all paint flags with the underline flag alone, which is why the
            // next line turns antialiasing back on.
            viewHolder.telText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            viewHolder.telText.getPaint().setAntiAlias(true);//抗锯齿
            // Listeners are reattached on every bind and capture the final position, so a recycled
            // row always acts on the bean it now shows.
            viewHolder.telText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tel(datalist.get(position).getPhone());
                }
            });
            // Opens the bean's page, titled with its nickname.
            viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击跳入下一界面
                    String title = datalist.get(position).getNickname();
                    String url = datalist.get(position).getUrl();
                    onIntent(title,url);
                }
            });
        }else{
            // Waiting layout: only the close reason is bound.
            viewHolder.notificationCount.setText(datalist.get(position).getCloseReason());
        }

        return view;
    }
    //添加图片
    private void initImage(RequirementsResponseCompanyBean bean,LinearLayout layout){
        // Fills the layout with at most four images from the bean's tags. For example, six tags
        // show the first four, two tags show two, and a null list leaves the layout empty.
        List<String> urlList = bean.getTags();
        LayoutInflater vi = LayoutInflater.from(mContext);
        // Clearing first is needed because a recycled row's layout still holds the previous bean's
        // images.
        layout.removeAllViews();
        if (urlList!=null) {
            int size = urlList.size();
            if (size>=4) {
                size=4;
            }
            for (int i = 0; i < size; i++) {
                View circular_item = vi.inflate(R.layout.circular_item,
                        null);
                CircularImageView circularImageView = (CircularImageView) circular_item
                        .findViewById(R.id.circularimageview_item);
                // Each inflated item has both a circular and a plain image view, and only the
                // plain one is shown.
                circularImageView.setVisibility(View.GONE);
                ImageView imageView= (ImageView) circular_item.findViewById(R.id.imageview_item);
                imageView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(urlList.get(i), imageView, options);
                layout.addView(circular_item);
            }
        }
    }
    /**
     * 打电话
     * @param tel
     */
    private void tel(String tel){
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call; for
        // example, 123 becomes the URI tel:123. Any exception from starting it goes to
        // ErrorHandler.
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+tel));
            mContext.startActivity(intent);
        }catch (Exception e){
            ErrorHandler.handleError(mContext, e);
        }
    }
    /**
     * 点击profile后,跳入H5界面
     */
    private void onIntent(String title,String url){
        // The bean's relative url is appended to a fixed base address. WebViewSchemeActivity
        // receives the title, the full url and type 1 as extras.
        String wholeUrl = "http://app.example/"+url;
        Intent intent = new Intent(mContext,WebViewSchemeActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", wholeUrl);
        intent.putExtra("type", 1);
        mContext.startActivity(intent);
    }
    /**
     * Caches one row's child views. notificationCount is filled only for the waiting layout, and
     * the other fields only for the detailed one.
     */
    class RequirementsViewHolder{
        TextView notificationCount = null;
        CircularImageView logo=null;
        TextView nameText = null;
        TextView telText = null;
        TextView countText = null;
        TextView reputationText = null;
        TextView productionText = null;
        TextView describeText = null;
        TextView collaborateText = null;
        TextView yijiejiaText = null;
        LinearLayout imagesLayout = null;
        LinearLayout contentLayout = null;
    }
}
