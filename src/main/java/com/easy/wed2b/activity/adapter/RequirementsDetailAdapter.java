/*
 * Shows a list of requirement entries, each with a heading string, a creation time, a block of
 * key-value lines, a status and, if present, a row of images. getView reuses one layout through a
 * RequirementsDetailViewHolder tag and fills it from the RequirementDetailBean at the position. It
 * calls initContent for the key-value lines and initImage for the pictures. Whether a bean has
 * images decides which of two text views shows its status string.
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
import com.easy.wed2b.activity.bean.DynamicKeyValuesBean;
import com.easy.wed2b.activity.bean.RequirementDetailBean;
import com.framework.greendroid.shapeimageview.CircularImageView;

import java.util.List;

import unnamed.DisplayOptions;
import unnamed.ImageLoader;
import unnamed.ImageOptionsFactory;

public class RequirementsDetailAdapter extends BaseAdapter {


    private Context mContext = null;
    private List<RequirementDetailBean> data;
    /**
     * Holds the holder of the row being bound in the current getView call. It is overwritten on
     * every call and read nowhere else.
     */
    private RequirementsDetailViewHolder viewHolder;

    private DisplayOptions options = null;

    public RequirementsDetailAdapter(Context context, List<RequirementDetailBean> list) {
        this.mContext = context;
        this.data = list;
        options = ImageOptionsFactory.createOptions(0, 0, 0);
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, not the bean, so callers of getItem
        // receive a number.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Only a new view is inflated and looked up; a recycled one brings its holder in the
            // tag.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.requirements_item, null);
            viewHolder = new RequirementsDetailViewHolder();

            viewHolder.photographerText = (TextView) convertView.findViewById(R.id.requirements_item_photographer_tv);
            viewHolder.timeText = (TextView) convertView.findViewById(R.id.requirements_item_time_tv);
            viewHolder.valuesLayout = (LinearLayout) convertView.findViewById(R.id.requirements_item_values_tv);
            viewHolder.statusText = (TextView) convertView.findViewById(R.id.requirements_item_status_tv);
            viewHolder.orderReceivingText = (TextView) convertView.findViewById(R.id.requirements_item_order_receiving_tv);
            viewHolder.imagesLayout = (LinearLayout) convertView.findViewById(R.id.requirements_item_images_lin);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RequirementsDetailViewHolder) convertView.getTag();
        }

        viewHolder.photographerText.setText(data.get(position).getFindString());
        viewHolder.timeText.setText(data.get(position).getCreateTime());

        // When there is no demand message the container is still cleared, otherwise a recycled row
        // would show the previous entry's lines.
        if (data.get(position).getDemandMsg() != null) {
            initContent(data.get(position), viewHolder.valuesLayout);
        } else {
            viewHolder.valuesLayout.removeAllViews();
        }

        //如果有图片列表则显示图片相关的
        if (data.get(position).getImages() != null && data.get(position).getImages().size() > 0) {
            initImage(data.get(position), viewHolder.imagesLayout);
            viewHolder.imagesLayout.setVisibility(View.VISIBLE);
            viewHolder.orderReceivingText.setText(data.get(position).getStatusString());
            viewHolder.orderReceivingText.setVisibility(View.VISIBLE);
            viewHolder.statusText.setVisibility(View.GONE);
        } else {
            viewHolder.imagesLayout.setVisibility(View.GONE);
            viewHolder.orderReceivingText.setVisibility(View.GONE);
            viewHolder.statusText.setVisibility(View.VISIBLE);
            viewHolder.statusText.setText(data.get(position).getStatusString());
        }

        return convertView;
    }

    /**
     * Replaces the container's children with one inflated name and value row per DemandMsg entry.
     * A null list leaves the existing children untouched, which is why getView clears them itself
     * in that case.
     */
    private void initContent(RequirementDetailBean requirementDetailInfoBean,
                             LinearLayout valueLinearLayout) {
        List<DynamicKeyValuesBean> values = requirementDetailInfoBean.getDemandMsg();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (values != null) {
            valueLinearLayout.removeAllViews();
            for (int i = 0; i < values.size(); i++) {
                View view = inflater
                        .inflate(R.layout.myaccount_detail_values_item_layout, null);
                TextView textName = (TextView) view
                        .findViewById(R.id.myaccount_list_content_name);
                TextView textValue = (TextView) view
                        .findViewById(R.id.myaccount_list_content_value);

                DynamicKeyValuesBean values2 = values.get(i);
                textName.setText(values2.getName());
                textValue.setText(values2.getValue());
                valueLinearLayout.addView(view);
            }

        }

    }

    /**
     * Rebuilds the picture row from the bean's URL list, clearing it first so a recycled row does
     * not keep the previous entry's images.
     */
    private void initImage(RequirementDetailBean requirementDetailBean,
                           LinearLayout imagesLinearLayout) {

        List<String> imageList = requirementDetailBean.getImages();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (imageList != null) {
            imagesLinearLayout.removeAllViews();

            // 最多显示7张图片
            int end = imageList.size() < 7 ? imageList.size() : 7;

            for (int i = 0; i < end; i++) {
                View view = inflater
                        .inflate(R.layout.circular_item, null);

                CircularImageView imageView = (CircularImageView) view
                        .findViewById(R.id.circularimageview_item);

                // Each image loads asynchronously into a newly inflated CircularImageView with the
                // shared options.
                ImageLoader.getInstance().displayImage(imageList.get(i), imageView, options);

                imagesLinearLayout.addView(view);
            }
        }
    }

    class RequirementsDetailViewHolder {
        TextView photographerText = null;
        TextView timeText = null;
        LinearLayout valuesLayout = null;
        TextView orderReceivingText;
        TextView statusText;
        LinearLayout imagesLayout;
    }

}
