/*
 * Feeds a ListView with an order demand detail page built from mixed row kinds. Each
 * DemandDetailInfoBean carries a view-type number, and getItemViewType reads it. getView uses that
 * number to inflate the matching layout once and cache its widgets in an
 * OrderDemandDetailViewHolder stored as the view's tag. initData then fills the row by the same
 * number, handing the key-value block, the description, the newest order info and the progress
 * step to helper methods. The phone text views in types 4 and 6 are underlined and open the dialer
 * through tel.
 */
package com.easy.wed2b.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.easy.wed2b.activity.bean.DemandDetailInfoBean;
import com.easy.wed2b.activity.bean.DynamicKeyValuesBean;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

import unnamed.BitmapUtils;
import unnamed.DisplayOptions;
import unnamed.ErrorHandler;
import unnamed.ImageLoader;
import unnamed.ImageOptionsFactory;

public class OrderDemandDetailAdapter extends BaseAdapter {

    private Context mContext = null;

    private LayoutInflater mInflater = null;

    /**
     * Rows in display order. When null, getCount reports 0; getItem, getItemViewType and getView
     * index it directly.
     */
    private List<DemandDetailInfoBean> listData = null;

    /**
     * Built once with avater_icon for all three arguments and reused for every avatar load in
     * initNewlyData.
     */
    private DisplayOptions options = null;


    public OrderDemandDetailAdapter(Context context,
                                    List<DemandDetailInfoBean> list) {
        this.mContext = context;
        this.listData = list;
        mInflater = LayoutInflater.from(context);
        this.options = ImageOptionsFactory.createOptions(R.drawable.avater_icon,
                R.drawable.avater_icon, R.drawable.avater_icon);
    }

    @Override
    public int getCount() {
        return (listData == null) ? 0 : listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // BaseAdapter's default type of 0 is the fallback kept when reading the bean's view type
        // throws.
        int type = super.getItemViewType(position);
        try {
            type = listData.get(position).getViewType();
        } catch (Exception e) {
            // A null list, a bad index or a failing getViewType is reported here rather than
            // thrown, and the row is built with the fallback type.
            ErrorHandler.handleError(mContext, e);
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // ListView keeps one recycle pool per type, so every value getViewType returns must lie in
        // 0 to 9. The switches here use 1 to 7 and 9.
        return 10;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        OrderDemandDetailViewHolder viewHolder = null;

        // The same type selects the layout when inflating and the branch in initData. A view
        // recycled for this type therefore brings a holder whose fields that branch needs.
        int type = getItemViewType(position);

        // Widgets are looked up only for a new view; a recycled convertView already carries its
        // holder in the tag.
        if (convertView == null) {
            viewHolder = new OrderDemandDetailViewHolder();

            switch (type) {
                // 标题1的情况
                case 1:
                    // Inflated with no parent, so the root layout parameters from the XML are not
                    // attached here.
                    convertView = mInflater.inflate(R.layout.demand_detail_title_layout, null);
                    viewHolder.titleText = (TextView) convertView.findViewById(R.id.deamnd_detail_txt_title);
                    break;

                // 标题2的情况
                case 2:
                    convertView = mInflater.inflate(R.layout.demand_detail_source_layout, null);
                    viewHolder.typeText = (TextView) convertView.findViewById(R.id.deamnd_detail_txt_type);
                    viewHolder.sourceText = (TextView) convertView.findViewById(R.id.deamnd_detail_txt_source);
                    break;

                //预约基本信息的情况
                case 3:
                    convertView = mInflater.inflate(R.layout.demand_detail_basic_info_layout, null);
                    viewHolder.basicInfoLayout = (LinearLayout) convertView.findViewById(R.id.demand_detail_basicinfo_layout);
                    break;

                case 4: //婚礼+标题的情况
                    convertView = mInflater.inflate(R.layout.demand_detail_cm_title_layout, null);
                    viewHolder.titleText = (TextView) convertView.findViewById(R.id.deamnd_detail_txt_title);
                    viewHolder.consultantNameText = (TextView) convertView.findViewById(R.id.deamnd_detail_txt_guwen_name);
                    viewHolder.consultantPhoneText = (TextView) convertView.findViewById(R.id.deamnd_detail_txt_guwen_phone);
                    // The consultant phone is underlined to show it can be tapped; initData
                    // attaches the listener that opens the dialer.
                    viewHolder.consultantPhoneText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    viewHolder.consultantPhoneText.getPaint().setAntiAlias(true);

                    viewHolder.unRecordLayout = (LinearLayout) convertView.findViewById(R.id.demand_detail_un_record_layout);
                    viewHolder.cmContactInfoLayout = (LinearLayout) convertView.findViewById(R.id.demand_detail_cm_contact_info_layout);

                    break;
                // Type 5 reuses the type 3 layout, but initData fills its basicInfoLayout with a
                // single description row instead of key-value rows.
                case 5:
                    convertView = mInflater.inflate(R.layout.demand_detail_basic_info_layout, null);
                    viewHolder.basicInfoLayout = (LinearLayout) convertView.findViewById(R.id.demand_detail_basicinfo_layout);
                    break;

                case 6: //最新的订单预约信息
                    convertView = mInflater.inflate(R.layout.plorder_order_basic_detail, null);
                    viewHolder.orderNumText = (TextView) convertView.findViewById(R.id.activity_plorder_order_num);
                    viewHolder.orderTimeText = (TextView) convertView.findViewById(R.id.activity_plorder_order_time);

                    viewHolder.avatarImage = (ImageView) convertView.findViewById(R.id.activity_plorder_order_avater);
                    viewHolder.nameText = (TextView) convertView.findViewById(R.id.activity_plorder_order_name);
                    viewHolder.phoneText = (TextView) convertView.findViewById(R.id.activity_plorder_order_phone);
                    viewHolder.phoneText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    viewHolder.phoneText.getPaint().setAntiAlias(true);

                    viewHolder.weixinText = (TextView) convertView.findViewById(R.id.activity_plorder_order_weixin);
                    viewHolder.qqText = (TextView) convertView.findViewById(R.id.activity_plorder_order_qq);

                    viewHolder.desText = (TextView) convertView.findViewById(R.id.plorder_order_basic_detail_des);
                    break;

                case 7: //预约进度
                    convertView = mInflater.inflate(R.layout.record_step_item_layout, null);
                    viewHolder.stepNameText = (TextView) convertView.findViewById(R.id.bid_process_step_name);
                    viewHolder.stepDesText = (TextView) convertView.findViewById(R.id.bid_process_step_des);
                    viewHolder.stepImage = (ImageView) convertView.findViewById(R.id.bid_process_step_img);
                    break;

                // A divider row has no widgets to fill, so its holder stays empty and initData has
                // no case for 9.
                case 9: //分隔符
                    convertView = mInflater.inflate(R.layout.demand_detail_line_layout, null);
                    break;
            }
            // Stored as the tag so later calls for a recycled view skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (OrderDemandDetailViewHolder) convertView.getTag();
        }

        // Runs for new and recycled views alike, overwriting what the previous row left in the
        // holder's widgets.
        initData(type, viewHolder, listData.get(position));

        return convertView;

    }

    /**
     * 初始化数据
     *
     * @param type
     * @param holder
     */
    private void initData(int type, OrderDemandDetailViewHolder holder, final DemandDetailInfoBean bean) {
        // Each branch sets the text, visibility and listeners of its own widgets, so nothing from
        // the row that last used a recycled view stays on screen.
        switch (type) {
            // 标题
            case 1:
                holder.titleText.setText(bean.getSectionTitle());
                break;

            case 2:
                holder.typeText.setText("需求类型：" + bean.getOrdertype());
                holder.sourceText.setText("来源：" + bean.getSource());
                break;

            case 3: //预约信息，由于可能需要额外的生成界面

                initDemandInfo(holder, bean);

                break;

            case 4:
                // The whole consultant contact block is hidden when the name is null or empty, and
                // shown again otherwise, since a recycled row may have hidden it.
                if (bean.getConsultantName() == null || bean.getConsultantName().equals("")) {
                    holder.cmContactInfoLayout.setVisibility(View.GONE);
                } else {
                    holder.cmContactInfoLayout.setVisibility(View.VISIBLE);
                }
                holder.consultantNameText.setText("婚礼顾问:" + bean.getConsultantName());
                holder.consultantPhoneText.setText(bean.getConsultantPhone());

                // The phone link is hidden separately, so a consultant with a name but no phone
                // shows only the name.
                if (bean.getConsultantPhone() == null || bean.getConsultantPhone().equals("")) {
                    holder.consultantPhoneText.setVisibility(View.GONE);
                } else {
                    holder.consultantPhoneText.setVisibility(View.VISIBLE);
                }

                // The unRecordLayout placeholder is shown when bean.isEmpty() is true and hidden
                // when it is false.
                if (bean.isEmpty()) {
                    holder.unRecordLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.unRecordLayout.setVisibility(View.GONE);
                }

                holder.titleText.setText(bean.getSectionTitle());

                // A new listener replaces the one a recycled row carried, so a tap dials the
                // number of the bean bound now.
                holder.consultantPhoneText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tel(bean.getConsultantPhone());
                    }
                });

                break;

            case 5: //预约描述信息，可能比较多，就只是一个TextView

                initDemandDesc(holder, bean);

                break;

            case 6: //最新的需求信息

                initNewlyData(holder, bean);

                break;

            case 7: //预约进度状态

                initRecordDetail(holder, bean);

                break;
        }
    }

    /**
     * Every field comes from bean.getNewlyInfo(), so a type 6 bean has to carry that object.
     */
    private void initNewlyData(OrderDemandDetailViewHolder holder, final DemandDetailInfoBean bean) {

        holder.orderNumText.setText("订单编号:" + bean.getNewlyInfo().getOrderNumber());
        holder.orderTimeText.setText("订单时间:" + bean.getNewlyInfo().getCreateTime());

        holder.phoneText.setText(bean.getNewlyInfo().getMobile());

        // The WeChat line is hidden when null or empty and shown otherwise. Both branches are
        // needed because a recycled row may have hidden it.
        if (bean.getNewlyInfo().getWeixin() == null || bean.getNewlyInfo().getWeixin().equals("")) {
            holder.weixinText.setVisibility(View.GONE);
        } else {
            holder.weixinText.setVisibility(View.VISIBLE);
        }
        holder.weixinText.setText(bean.getNewlyInfo().getWeixin());

        holder.nameText.setText(bean.getNewlyInfo().getNickname());

        // The QQ line follows the same rule as the WeChat line above.
        if (bean.getNewlyInfo().getQq() == null || bean.getNewlyInfo().getQq().equals("")) {
            holder.qqText.setVisibility(View.GONE);
        } else {
            holder.qqText.setVisibility(View.VISIBLE);
        }
        holder.qqText.setText(bean.getNewlyInfo().getQq());

        holder.desText.setText(bean.getNewlyInfo().getStrContent());

        //拨打电话
        holder.phoneText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tel(bean.getNewlyInfo().getMobile());
            }
        });
        // Loads the avatar with the shared options. On success the bitmap goes through
        // BitmapUtils.toRoundBitmap before it is set; the other callbacks do nothing.
        ImageLoader.getInstance().displayImage(bean.getNewlyInfo().getAvatar(), holder.avatarImage, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                ImageView imageView = (ImageView) view;
                imageView.setImageBitmap(BitmapUtils.toRoundBitmap(bitmap));
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    /**
     * Opens the dialer with the number filled in instead of placing the call. For example, "123"
     * becomes the URI tel:123.
     */
    private void tel(String number) {
        //启动拨打电话
        try {
            Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));

            mContext.startActivity(dialIntent);
        } catch (Exception e) {
            // A failure to start the activity, such as no app handling ACTION_DIAL, is passed to
            // ErrorHandler instead of crashing the list.
            ErrorHandler.handleError(mContext, e);
        }
    }

    /**
     * Rebuilds the block from scratch: old rows are removed first, then one key-value row is
     * inflated per entry of getBusinessMsg, so three entries give three rows. Without the removal,
     * a recycled row would keep the previous bean's rows.
     */
    private void initDemandInfo(OrderDemandDetailViewHolder holder, DemandDetailInfoBean bean) {
        //需求信息
        holder.basicInfoLayout.removeAllViews();

        for (int i = 0; i < bean.getBusinessMsg().size(); i++) {
            View view = mInflater.inflate(R.layout.planner_order_list_content_item_layout, null);
            TextView nameText = (TextView) view.findViewById(R.id.planner_order_list_content_name);
            TextView valueText = (TextView) view.findViewById(R.id.planner_order_list_content_value);

            // The cast assumes every business entry is a DynamicKeyValuesBean; any other element
            // throws ClassCastException.
            DynamicKeyValuesBean dynamicKeyValuesBean = (DynamicKeyValuesBean) bean.getBusinessMsg().get(i);
            nameText.setText(dynamicKeyValuesBean.getName());
            valueText.setText(dynamicKeyValuesBean.getValue());

            holder.basicInfoLayout.addView(view);
        }
    }

    /**
     * Uses the type 3 container but shows one title and content pair from getPartTitle and
     * getPartContent. It looks up the same view ids in a different layout.
     */
    private void initDemandDesc(OrderDemandDetailViewHolder holder, DemandDetailInfoBean bean) {

        // Cleared first so a recycled row shows only this bean's description.
        holder.basicInfoLayout.removeAllViews();

        View view = mInflater.inflate(R.layout.order_demand_desc_layout, null);
        TextView nameText = (TextView) view.findViewById(R.id.planner_order_list_content_name);
        TextView valueText = (TextView) view.findViewById(R.id.planner_order_list_content_value);

        nameText.setText(bean.getPartTitle());
        valueText.setText(bean.getPartContent());

        holder.basicInfoLayout.addView(view);
    }

    private void initRecordDetail(OrderDemandDetailViewHolder holder, DemandDetailInfoBean bean) {

        // The first step (curIndex 0) gets the top icon and every later step gets the center icon;
        // for example, curIndex 2 shows center_step_icon.
        if (bean.getCurIndex() == 0) {
            holder.stepImage.setBackgroundResource(R.drawable.top_step_icon);
        } else {
            holder.stepImage.setBackgroundResource(R.drawable.center_step_icon);
        }

        holder.stepNameText.setText(bean.getRecordDetail().getName());
        holder.stepDesText.setText(bean.getRecordDetail().getValue());

    }

    /**
     * 定义ViewHolder内部类，提高ListView滚动效率
     */
    class OrderDemandDetailViewHolder {
        //title相关，类型1、4
        TextView titleText;

        //类型2的情况
        TextView typeText;   //需求类型
        TextView sourceText;   //需求来源

        //需求类型3、5的情况
        LinearLayout basicInfoLayout;

        //需求类型6的情况
        TextView orderNumText = null;
        TextView orderTimeText = null;
        ImageView avatarImage = null;
        TextView nameText = null;
        TextView phoneText = null;
        TextView weixinText = null;
        TextView qqText = null;
        TextView desText = null;
        //婚礼顾问等相关信息
        TextView consultantNameText = null;
        TextView consultantPhoneText = null;
        /**
         * Shown by initData only when bean.isEmpty() is true.
         */
        LinearLayout unRecordLayout = null;

        /**
         * Hidden when the consultant name is null or empty.
         */
        LinearLayout cmContactInfoLayout = null;

        //类型7的情况
        TextView stepNameText;
        TextView stepDesText;
        ImageView stepImage;
    }
}
