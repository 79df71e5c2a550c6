/*
 * Shows each DemandListInfoBean as one list row holding a stack of name/value lines above a button
 * whose text is the bean's status string. getView reuses a holder kept in the view's tag, then
 * createView rebuilds the lines from the bean's getDemandMsg list on every bind. Each line is
 * inflated from one shared layout, and createLayoutXML styles the first line apart from the rest.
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
import com.easy.wed2b.activity.bean.DemandListInfoBean;
import com.easy.wed2b.activity.bean.DynamicKeyValuesBean;
import com.easy.wed2b.activity.bean.OrderNewComersInfoBean;

import java.util.List;

public class DemandListAdapter extends BaseAdapter{

    private Context mContext = null;
    private LayoutInflater mInflater = null;
    private List<DemandListInfoBean> listData = null;
    private OnClickBidOrderListener listener = null;
    
    public DemandListAdapter(Context context,List<DemandListInfoBean> list,OnClickBidOrderListener listener){
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // The list is held by reference, so the caller's changes show after a data refresh.
        this.listData = list;
        this.listener = listener;
    }
    
    @Override
    public int getCount() {
        // A null list shows as empty; getItem and getView still index listData directly.
        return listData == null ? 0 : listData.size();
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
        
        DemandListViewHolder holder = null;
        if(convertView == null){
            holder = new DemandListViewHolder();
           convertView = mInflater.inflate(R.layout.demand_list_item_layout, null);
           holder.messageLayout = (LinearLayout)convertView.findViewById(R.id.demand_list_item_layout);
           holder.bidButton = (TextView)convertView.findViewById(R.id.demand_list_item_btn_bidorder);
           holder.iconLayout = (LinearLayout)convertView.findViewById(R.id.demand_list_item_icon_layout);
           convertView.setTag(holder);
        }else{
            holder = (DemandListViewHolder) convertView.getTag();
        }
        DemandListInfoBean bean = listData.get(position);
        // Lines are rebuilt on each bind so a recycled row drops the previous bean's lines.
        createView(holder.messageLayout,bean.getDemandMsg());
        holder.bidButton.setText(bean.getStatusstr());
        
        return convertView;
    }

    /**
     * Clears the container, then adds one line per key/value pair in list order; a null list
     * throws on size.
     */
    private void createView(LinearLayout rootLayout,List<DynamicKeyValuesBean> listData){
        int size = listData.size();
        rootLayout.removeAllViews();
        for(int i=0;i<size;i++){
            DynamicKeyValuesBean bean = listData.get(i);
            View layout = createLayoutXML(bean,i);
            rootLayout.addView(layout);
        }
    }
    
    /**
     * Both branches inflate the same layout, but only the first pair, postion 0, gets the content
     * color on its value and a visible divider line, while later pairs hide the divider and keep
     * the layout's default value color. With three pairs, index 0 shows its line and indexes 1 and
     * 2 hide theirs.
     */
    private View createLayoutXML(DynamicKeyValuesBean bean,int postion){
        LinearLayout layout = null;
        if(postion==0){
            layout = (LinearLayout) mInflater.inflate(R.layout.order_list_item_layout, null);
            TextView name = (TextView)layout.findViewById(R.id.order_item_text_name);
            TextView values = (TextView)layout.findViewById(R.id.order_item_text_values);
            values.setTextColor(mContext.getResources().getColor(R.color.content_color));
            name.setText(bean.getName());
            values.setText(bean.getValue());
            layout.findViewById(R.id.order_item_text_line).setVisibility(View.VISIBLE);
        }else{
            layout = (LinearLayout) mInflater.inflate(R.layout.order_list_item_layout, null);
            TextView name = (TextView)layout.findViewById(R.id.order_item_text_name);
            TextView values = (TextView)layout.findViewById(R.id.order_item_text_values);
            name.setText(bean.getName());
            values.setText(bean.getValue());
            layout.findViewById(R.id.order_item_text_line).setVisibility(View.GONE);
        }
        return layout;
        
    }
    
    /**
     * Caches the row's views so a recycled row skips the lookups; iconLayout is looked up but not
     * filled by getView.
     */
    class DemandListViewHolder{
        LinearLayout messageLayout = null;
        TextView bidButton = null;
        LinearLayout iconLayout = null;
    }
    
    /**
     * Callback for bid actions, receiving the bean of the chosen order.
     */
    public interface OnClickBidOrderListener{
        public void onClickBidOrder(OrderNewComersInfoBean bean);
    }
}
