/*
 * Lists planner orders, one row per PlannerOrderListInfoBean, each with an avatar, a nickname, a
 * creation time and a variable number of key-value lines. getView inflates a single layout and
 * caches its widgets in a PlannerOrderListViewHolder tag. It then hands the bean to initData,
 * which starts the avatar load and calls initContent to rebuild the key-value lines. The type
 * passed to the constructor is the same for every row: 4 shows the failure-status layout and
 * passes avatars through BitmapUtils.toRoundBitmap, and 1 colours the first key-value line red.
 */
package com.easy.wed2b.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.DynamicKeyValuesBean;
import com.easy.wed2b.activity.bean.PlannerOrderListInfoBean;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

import unnamed.BitmapUtils;
import unnamed.DisplayOptions;
import unnamed.ErrorHandler;
import unnamed.ImageLoader;
import unnamed.ImageOptionsFactory;

public class PlannerOrderListAdapter extends BaseAdapter {

    private Context mContext = null;

    private List<PlannerOrderListInfoBean> listData;

    private LayoutInflater mInflater = null;

    /**
     * List mode set once by the constructor and read by initData, the image callback and
     * initContent. Only 1 and 4 change the output.
     */
    private int type;

    private DisplayOptions options = null;

    public PlannerOrderListAdapter(Context context, List<PlannerOrderListInfoBean> listData, int type) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        this.listData = listData;
        this.type = type;
        // The same planners_logo drawable is passed for all three arguments; the options are
        // reused for every avatar.
        this.options = ImageOptionsFactory.createOptions(R.drawable.planners_logo, R.drawable.planners_logo, R.drawable.planners_logo);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        PlannerOrderListViewHolder holder;
        if (convertView == null) {
            holder = new PlannerOrderListViewHolder();
            convertView = mInflater.inflate(R.layout.planner_order_list_item_layout, null);
            holder.avatarImage = (ImageView) convertView.findViewById(R.id.planner_order_list_circularImageView);
            holder.nameText = (TextView) convertView.findViewById(R.id.planner_order_list_name);
            holder.dateText = (TextView) convertView.findViewById(R.id.planner_order_list_date);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.planner_order_list_layout);
            holder.failureStatusLayout = (LinearLayout) convertView.findViewById(R.id.planner_order_list_item_failure_status);
            convertView.setTag(holder);
        } else {
            holder = (PlannerOrderListViewHolder) convertView.getTag();
        }

        PlannerOrderListInfoBean bean = listData.get(position);
        // Any exception while filling the row goes to ErrorHandler and the row is still returned.
        // Widgets set before the failure show the new bean, and the rest keep what the recycled
        // view held.
        try {
            initData(holder, bean);
        } catch (Exception e) {
            ErrorHandler.handleError(mContext, e);
        }
        return convertView;
    }

    private void initData(PlannerOrderListViewHolder holder, PlannerOrderListInfoBean bean) throws Exception {
        // With type 4 the failure-status layout is shown on every row, since type does not differ
        // between rows.
        if (type == 4) {
            //如果是失败状态
            holder.failureStatusLayout.setVisibility(View.VISIBLE);
        }
        // The avatar loads asynchronously; the callbacks other than completion are empty.
        ImageLoader.getInstance().displayImage(bean.getAvatar(), holder.avatarImage, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                ImageView imageView = (ImageView) view;
                // Read when the load finishes rather than when it starts. Both give the same
                // value, because type is only assigned in the constructor.
                if (type == 4) {
                    imageView.setImageBitmap(BitmapUtils.toRoundBitmap(bitmap));
                } else {
                    imageView.setImageBitmap(bitmap);
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
        holder.nameText.setText(bean.getNickname());
        holder.dateText.setText(bean.getCreateTime());
        initContent(holder, bean.getBusinessMsg());
    }

    /**
     * Clears the container first so a recycled row does not keep the previous bean's lines, then
     * adds one inflated row per entry. An empty list leaves the container empty.
     */
    private void initContent(PlannerOrderListViewHolder holder, List<DynamicKeyValuesBean> listBean) {
        holder.contentLayout.removeAllViews();
        for (int i = 0; i < listBean.size(); i++) {
            View view = mInflater.inflate(R.layout.planner_order_list_content_item_layout, null);
            TextView nameText = (TextView) view.findViewById(R.id.planner_order_list_content_name);
            TextView valueText = (TextView) view.findViewById(R.id.planner_order_list_content_value);

            DynamicKeyValuesBean dynamicKeyValuesBean = listBean.get(i);
            nameText.setText(dynamicKeyValuesBean.getName());
            valueText.setText(dynamicKeyValuesBean.getValue());
            // Each value is held to one line and cut with an ellipsis at its end, so a long value
            // does not make the row taller.
            valueText.setSingleLine();
            valueText.setEllipsize(TextUtils.TruncateAt.END);

            // In mode 1 only the first line is drawn in alpha_red_text_color. With three entries,
            // entry 0 is red and entries 1 and 2 keep the layout's colour.
            if (i == 0 && this.type == 1) { //预约成功
                nameText.setTextColor(mContext.getResources().getColor(R.color.alpha_red_text_color));
                valueText.setTextColor(mContext.getResources().getColor(R.color.alpha_red_text_color));
            }
            holder.contentLayout.addView(view);
        }
    }

    class PlannerOrderListViewHolder {
        ImageView avatarImage = null;
        TextView nameText = null;
        TextView dateText = null;
        LinearLayout contentLayout = null;
        LinearLayout failureStatusLayout = null;
    }


}
