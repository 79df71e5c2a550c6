/*
 * Feeds a ListView of new orders, using one row layout for all of them. Each bind rebuilds the
 * row's message list from the order's demand messages, restarts the countdown from its count-down
 * time, and sets the button label and icons by the order's mode. Taps on the button pass the row's
 * order to the OnClickBidOrderListener given at construction.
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
import com.framework.greendroid.widget.CountdownChronometerMil;

import java.util.List;

public class BidNewlyRecommedAdapter extends BaseAdapter {
    private Context mContext = null;
    private LayoutInflater mInflater = null;
    private List<OrderNewComersInfoBean> orders;
    private OnClickBidOrderListener listener = null;

    public BidNewlyRecommedAdapter(Context context,
            List<OrderNewComersInfoBean> orders, OnClickBidOrderListener listener) {
        super();
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.orders = orders;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return orders == null ? 0 : orders.size();
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BidNewlyRecommedViewHolder holder = null;
        // Child views are looked up once per new row and kept in the tag, and recycled rows reuse
        // them.
        if (convertView == null) {
            holder = new BidNewlyRecommedViewHolder();
            convertView = mInflater.inflate(
                    R.layout.bid_newly_item_layout,
                    null);
            holder.contentLayout = (LinearLayout) convertView
                    .findViewById(R.id.order_from_newcomers_item_layout);
            holder.countdownView = (CountdownChronometerMil) convertView
                    .findViewById(R.id.order_from_newcomers_item_text_countdownTime);
            holder.bidButton = (TextView) convertView
                    .findViewById(R.id.order_from_newcomers_item_btn_bidorder);
            holder.iconLayout = (LinearLayout) convertView
                    .findViewById(R.id.order_from_newcommers_item_icon_layout);
            convertView.setTag(holder);

        } else {
            holder = (BidNewlyRecommedViewHolder) convertView.getTag();
        }
        final OrderNewComersInfoBean info = orders.get(position);
        createView(holder.contentLayout, info.getDemandMsg());
        // The format uses only the second and third arguments the chronometer supplies, each
        // zero-padded to two digits.
        holder.countdownView.setCustomChronoFormat("%2$02d:%3$02d");
        holder.countdownView.setBase(info.getCountDownTime());
        // Made visible on every bind before the mode check, so a recycled row does not keep the
        // hidden state set for a wedplanners order.
        holder.countdownView.setVisibility(View.VISIBLE);
        if (info.getMode() == 1) {
            holder.iconLayout.setVisibility(View.GONE);
            holder.bidButton.setText("我要投标");
        } else {
            holder.iconLayout.setVisibility(View.VISIBLE);
            holder.bidButton.setText("我要接单");
            // The alias is null-checked first. Only a wedplanners order hides the countdown, and
            // it keeps its space because INVISIBLE is used rather than GONE.
            if (info.getShopperAlias() != null
                    && info.getShopperAlias().equals("wedplanners")) {
                holder.countdownView.setVisibility(View.INVISIBLE);
            }
        }

        // The listener captures this row's order, so each tap reports the current order even after
        // the row is recycled.
        holder.bidButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                listener.onClickBidOrder(info);
            }
        });
        return convertView;
    }

    /**
     * Removes the old children first, because a recycled row still holds the previous order's
     * message views; an empty list leaves the layout empty. Views are inflated fresh for each
     * message on every bind.
     */
    private void createView(LinearLayout orderMsgLayout,
            List<OrderNewComersContentInfoBean> orderMsgList) {
        int orderMsgSize = orderMsgList.size();
        OrderNewComersContentInfoBean info = null;

        orderMsgLayout.removeAllViews();
        for (int k = 0; k < orderMsgSize; k++) {
            info = orderMsgList.get(k);
            orderMsgLayout.addView(createLayoutXML(info, k));
        }
    }

    /**
     * Both branches inflate the same layout and set the name and value. Index 0 also gets the
     * content color and a visible divider line, while later entries hide the line.
     */
    private View createLayoutXML(OrderNewComersContentInfoBean info, int position) {
        View layout = null;
        if (position == 0) {// 第一条突出显示
            layout = mInflater.inflate(
                    R.layout.order_list_item_layout, null);
            TextView name = (TextView) layout
                    .findViewById(R.id.order_item_text_name);
            TextView values = (TextView) layout
                    .findViewById(R.id.order_item_text_values);
            values.setTextColor(mContext.getResources().getColor(
                    R.color.content_color));
            name.setText(info.getName());
            values.setText(info.getValue());
            layout.findViewById(R.id.order_item_text_line).setVisibility(View.VISIBLE);
        } else {
            layout = mInflater.inflate(
                    R.layout.order_list_item_layout, null);
            TextView name = (TextView) layout
                    .findViewById(R.id.order_item_text_name);
            TextView values = (TextView) layout
                    .findViewById(R.id.order_item_text_values);
            name.setText(info.getName());
            values.setText(info.getValue());
            layout.findViewById(R.id.order_item_text_line).setVisibility(View.GONE);
        }
        return layout;
    }

    /**
     * Implemented by the host to act on the order whose button was tapped.
     */
    public interface OnClickBidOrderListener {
        void onClickBidOrder(OrderNewComersInfoBean info);
    }
    
    class BidNewlyRecommedViewHolder {
        LinearLayout contentLayout = null;
        CountdownChronometerMil countdownView = null;
        TextView bidButton = null;
        LinearLayout iconLayout = null;
    }
}
