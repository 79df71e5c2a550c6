/*
 * Backs a popup list of BusinessTypeInfoBean items, drawing each as a name plus a check box and
 * letting the user pick a single item. getView reuses rows through ViewHolder, and initData binds
 * each row. It picks the name source by isMusic mode and mirrors the item's isChecked flag onto
 * the views. It also installs a click handler that rewrites isChecked across the whole list,
 * refreshes it and, in mode 1, passes the chosen item to OnPopupListener.onPlayer. The list is
 * shared, so selection changes are visible to whoever holds it.
 */
package com.easy.wed2b.activity.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.wed2b.R;

import java.util.List;

import unnamed.LogTagUtil;

public class PopupWindowAdapter extends BaseAdapter {

    private static final String LOGTAG = LogTagUtil.makeLogTag(PopupWindowAdapter.class);

    private LayoutInflater mInflater = null;
    private Context mContext = null;
    private List<BusinessTypeInfoBean> listData = null;
    /**
     * Fixed at construction. Mode 1 shows music names and calls the listener on selection, modes 2
     * and 3 show getName, any other value shows getTypeName, and only 0 hides the player area.
     */
    private int isMusic = 0;
    private OnPopupListener listener = null;

    /**
     * 构造函数
     *
     * @param context  上下文实例
     * @param listData 集合数据类型
     * @param listener 逻辑代理
     * @param isMusic  是否为播放音乐类型
     */
    public PopupWindowAdapter(Context context, List<BusinessTypeInfoBean> listData,
                              OnPopupListener listener,
                              int isMusic) {
        super();
        this.mContext = context;
        this.listData = listData;
        this.mInflater = LayoutInflater.from(context);
        this.isMusic = isMusic;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view requests no rows.
        return listData == null ? 0 : listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflates the row and looks up its four child views only for a new row; a recycled row
        // reuses the holder stored in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.select_business_item_layout, null);

            viewHolder.nameText = (TextView) convertView.findViewById(R.id.select_business_type_name);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.select_business_check_box);
            viewHolder.checkLayout = (LinearLayout) convertView.findViewById(R.id.select_business_btn_layout);
            viewHolder.playerLayout = (RelativeLayout) convertView.findViewById(R.id.select_business_check_player_rel);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        BusinessTypeInfoBean businessType = listData.get(position);
        initData(viewHolder, businessType);

        return convertView;
    }

    private void initData(ViewHolder holder, final BusinessTypeInfoBean businessType) {
        if (isMusic == 1) {
            holder.nameText.setText(businessType.getMusicName());
        } else if (isMusic == 2) {
            holder.nameText.setText(businessType.getName());
        } else if (isMusic == 3) {
            holder.nameText.setText(businessType.getName());
        } else {
            holder.nameText.setText(businessType.getTypeName());
        }
        // Both branches set all three views, because a recycled row still carries the previous
        // item's state.
        if (businessType.getIsChecked() == 1) {
            holder.checkLayout.setSelected(true);
            holder.checkBox.setChecked(true);
            holder.nameText.setSelected(true);
        } else {
            holder.checkLayout.setSelected(false);
            holder.checkBox.setChecked(false);
            holder.nameText.setSelected(false);
        }

        // A new listener replaces the old one on every bind, so it always captures the item now
        // shown in this row, not the one the recycled view held before.
        holder.checkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 单选：只勾选当前项
                for (BusinessTypeInfoBean temp : listData) {
                    // Matches by reference, so of two distinct but equal items only the clicked
                    // one becomes 1. For example, clicking the third of four items leaves the
                    // flags at 0, 0, 1, 0.
                    if (businessType == temp) {
                        temp.setIsChecked(1);
                    } else {
                        temp.setIsChecked(0);
                    }
                }
                notifyDataSetChanged();

                // This is the only place listener is called, so it may be null when isMusic is not
                // 1.
                if (isMusic == 1)// 音乐类型时通知播放
                {
                    listener.onPlayer(businessType);
                }
            }
        });

        if (isMusic == 0) {
            holder.playerLayout.setVisibility(View.GONE);
        }
    }

    class ViewHolder {
        TextView nameText;
        CheckBox checkBox;
        LinearLayout checkLayout;
        RelativeLayout playerLayout;

        ViewHolder() {
            nameText = null;
            checkBox = null;
            checkLayout = null;
            playerLayout = null;
        }
    }

    public interface OnPopupListener {
        /**
         * 播放按钮
         *
         * @param businessType 选中的条目
         */
        public void onPlayer(BusinessTypeInfoBean businessType);

    }
}
