/*
 * Adapts a list of order beans to list rows. Each row shows the bean's name/value pairs and its
 * status text, plus an icon area that is hidden when mode is 1. getView recycles rows through a
 * NewlyWedItemHolder stored in the view tag, and createView rebuilds the pair rows on every bind.
 * createLayoutXML styles the first pair differently from the rest.
 */
package com.easy.wed2b.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.OrderNewComersContentInfoBean;
import com.easy.wed2b.activity.bean.OrderNewComersInfoBean;

import java.util.List;

/****
 * @ClassName: BidCompleteNewlyWedAdapter
 * @Description: 完成的招标适配器
 */
public class BidCompleteNewlyWedAdapter extends BaseAdapter {

    public static interface OnClickBidOrderListener {
        public void onClickBidOrder(OrderNewComersInfoBean bean);
    }

    class NewlyWedItemHolder {
        LinearLayout layout = null;
        LinearLayout iconLayout = null;
        TextView status = null;
    }

    private LayoutInflater mInflater = null;
    private Context mContext;
    /**
     * Held by reference. A null list makes getCount return 0, so getView and getItem are not
     * called for it.
     */
    private List<OrderNewComersInfoBean> listData;

    /**
     * 构造函数
     *
     * @param context
     * @param data
     */
    public BidCompleteNewlyWedAdapter(Context context, List<OrderNewComersInfoBean> data) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        listData = data;
    }

    @Override
    public int getCount() {
        return listData == null ? 0 : listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewlyWedItemHolder holder = null;
        // A fresh view stores its holder as the tag. A recycled view reuses that holder, so its
        // widgets are not looked up again.
        if (convertView == null) {
            holder = new NewlyWedItemHolder();

            convertView = mInflater.inflate(R.layout.bid_list_item_layout, null);
            holder.layout = (LinearLayout) convertView.findViewById(R.id.bidcomplete_newly_wed_item_layout);
            holder.iconLayout = (LinearLayout) convertView.findViewById(R.id.bidcomplete_newly_wed_item_icon_layout);
            holder.status = (TextView) convertView.findViewById(R.id.bid_complete_newly_wed_status);

            convertView.setTag(holder);
        } else {
            holder = (NewlyWedItemHolder) convertView.getTag();
        }

        // A recycled row still holds the previous bean's pair rows and icon visibility. Every bind
        // therefore rebuilds the pairs and sets the icon area's visibility in both branches.
        final OrderNewComersInfoBean bean = listData.get(position);
        // 展示内容
        createView(holder.layout, bean.getDemandMsg());
        // 展示状态
        holder.status.setText(bean.getStatusstr());
        // Mode 1 hides the icon area, and every other mode shows it.
        if (bean.getMode() == 1) {
            holder.iconLayout.setVisibility(View.GONE);

        } else {
            holder.iconLayout.setVisibility(View.VISIBLE);

        }

        return convertView;
    }

    private void createView(LinearLayout parent, List<OrderNewComersContentInfoBean> values) {
        // The size is read before clearing, so values must be non-null. An empty list just clears
        // the layout, and each pair gets a newly inflated row.
        int size = values.size();
        parent.removeAllViews();
        for (int index = 0; index < size; index++) {
            OrderNewComersContentInfoBean content = values.get(index);
            View view = createLayoutXML(content, index);
            parent.addView(view);
        }
    }


    /***
     * @param nameValue 名称及值对
     * @param index     索引
     */
    private View createLayoutXML(OrderNewComersContentInfoBean nameValue, int index) {
        LinearLayout itemLayout = null;
        // Index 0 gets the content color on its value, a visible line and top padding from
        // global_layout_padding_top. Later rows hide the line and keep the layout's own color and
        // padding. For example, three pairs give one styled row followed by two plain ones.
        if (index == 0) {
            itemLayout = (LinearLayout) mInflater.inflate(R.layout.order_list_item_layout, null);
            TextView name = (TextView) itemLayout.findViewById(R.id.order_item_text_name);
            TextView values = (TextView) itemLayout.findViewById(R.id.order_item_text_values);
            values.setTextColor(mContext.getResources().getColor(R.color.content_color));
            name.setText(nameValue.getName());
            values.setText(nameValue.getValue());
            itemLayout.findViewById(R.id.order_item_text_line).setVisibility(View.VISIBLE);
            itemLayout.setPadding(0, (int) mContext.getResources().getDimension(R.dimen.global_layout_padding_top), 0, 0);
            return itemLayout;
        } else {
            itemLayout = (LinearLayout) mInflater.inflate(R.layout.order_list_item_layout, null);
            TextView name = (TextView) itemLayout.findViewById(R.id.order_item_text_name);
            TextView values = (TextView) itemLayout.findViewById(R.id.order_item_text_values);
            name.setText(nameValue.getName());
            values.setText(nameValue.getValue());
            itemLayout.findViewById(R.id.order_item_text_line).setVisibility(View.GONE);
            return itemLayout;
        }
    }

}
