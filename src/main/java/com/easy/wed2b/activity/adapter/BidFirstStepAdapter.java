/*
 * Feeds a ListView of dynamic key-value beans, choosing a layout by each bean's type: 0 is a
 * transparent spacer, 1 a top name and value header, 2 a section title, 3 a name and value line,
 * and 4 a bottom layout with nothing bound. getView inflates and looks up views only for new rows,
 * and initData fills them from the bean on every call.
 */
package com.easy.wed2b.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.DynamicKeyValuesBean;

import java.util.List;

import unnamed.ErrorHandler;

public class BidFirstStepAdapter extends BaseAdapter {
    private Context mContext = null;
    private LayoutInflater mInflater = null;
    private List<DynamicKeyValuesBean> list = null;

    public BidFirstStepAdapter(Context context, List<DynamicKeyValuesBean> list) {
        super();
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Passes any failure to read the bean to ErrorHandler, then falls back to the base adapter's
     * 0, which is the transparent spacer.
     */
    @Override
    public int getItemViewType(int position) {
        int type = super.getItemViewType(position);
        try {
            type = list.get(position).getType();
        } catch (Exception e) {
            ErrorHandler.handleError(mContext, e);
        }
        return type;
    }

    /**
     * Must exceed every type the beans report, since the list view keeps one recycle pool per
     * type.
     */
    @Override
    public int getViewTypeCount() {
        return 6;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        BidFirstStepViewHolder holder = null;
        int type = getItemViewType(position);
        // Recycled views come from rows of the same type, so the holder from getTag already has
        // the fields that type needs.
        if (convertView == null) {
            holder = new BidFirstStepViewHolder();
            switch (type) {
            case 0: {
                view = mInflater.inflate(R.layout.transparent_layout, null);
                break;
            }
            case 1: {
                view = mInflater.inflate(R.layout.bid_top_basic_layout, null);
                holder.name = (TextView) view.findViewById(R.id.bid_top_basic_title);
                holder.value = (TextView) view.findViewById(R.id.bid_top_basic_content);
                break;
            }
            case 2: {
                view = mInflater.inflate(R.layout.bid_first_step_item_title_layout, null);
                holder.title = (TextView) view.findViewById(R.id.bid_first_step_item_title);
                break;
            }
            case 3: {
                view = mInflater.inflate(R.layout.bid_first_step_item_content_layout, null);
                holder.name = (TextView) view.findViewById(R.id.bid_first_step_item_name);
                holder.value = (TextView) view.findViewById(R.id.bid_first_step_item_content);
                break;
            }
            case 4: {
                view = mInflater.inflate(R.layout.view_demand_item_bottom_layout, null);
                break;
            }
            }
            view.setTag(holder);
        } else {
            holder = (BidFirstStepViewHolder) convertView.getTag();
            view = convertView;
        }
        initData(type, holder, list.get(position));
        return view;
    }

    private void initData(int type, BidFirstStepViewHolder holder, DynamicKeyValuesBean bean) {
        // Types 1 and 3 bind the same name and value fields into different layouts. Type 2 uses
        // only the name, as the section title, and types 0 and 4 bind nothing.
        switch (type) {
        case 1: {
            holder.name.setText(bean.getName());
            holder.value.setText(bean.getValue());
            break;
        }
        case 2: {
            holder.title.setText(bean.getName());
            break;
        }
        case 3: {
            holder.name.setText(bean.getName());
            holder.value.setText(bean.getValue());
            break;
        }
        }
    }

    /**
     * Shared by all row types: name and value are filled for types 1 and 3, title for type 2, and
     * nothing for 0 and 4.
     */
    class BidFirstStepViewHolder {
        TextView name = null;
        TextView value = null;
        TextView title = null;
    }
}
