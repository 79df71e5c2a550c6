/*
 * Supplies banner images to a scrolling view, with an optional infinite loop. When looping,
 * getCount reports Integer.MAX_VALUE and getPosition maps each position onto the list with a
 * modulo, so banners repeat in order. Each bound image gets a click listener that passes its
 * banner to the OnBannerListener. The listener is read at click time, so one set after binding
 * still applies.
 */
package com.easy.wed2b.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.BannerBean;
import com.easy.wed2b.activity.itf.OnBannerListener;

import java.util.List;

import unnamed.DisplayOptions;
import unnamed.ImageLoader;
import unnamed.ImageOptionsFactory;
import unnamed.LogTagUtil;

public class ViewFlowAdapter extends BaseAdapter {
    private static final String LOGTAG = LogTagUtil.getTag(ViewFlowAdapter.class);
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private List<BannerBean> mList;
    private LayoutInflater mInflater;
    /**
     * Starts false in the constructor; only setInfiniteLoop changes it.
     */
    private boolean isInfiniteLoop;
    private Context mContext;
    private DisplayOptions options;
    private OnBannerListener onBannerListener;

    public ViewFlowAdapter(Context context) {
        mContext = context;
        isInfiniteLoop = false;
        mInflater = LayoutInflater.from(mContext);
        // The same banner drawable is passed for all three arguments of the shared display
        // options.
        options = ImageOptionsFactory.createOptions(R.drawable.banner_default, R.drawable.banner_default,R.drawable.banner_default);
    }

    public void setList(List<BannerBean> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list gives 0 even when looping, but an empty non-null list with looping on still
        // reports Integer.MAX_VALUE; getView copes by leaving such rows unbound.
        return (mList == null ? 0 : isInfiniteLoop ? Integer.MAX_VALUE : mList.size());
    }
    
    private int getPosition(int position) {
        // Wraps only when looping: with three banners, position 7 maps to 7 % 3 = 1, the second
        // banner. An empty list maps to 0, which getView never reads.
        return (mList == null || mList.isEmpty()) ? 0 : (isInfiniteLoop ? position % mList.size() : position);
    }

    /**
     * @return the isInfiniteLoop
     */
    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * @param isInfiniteLoop
     *            the isInfiniteLoop to set
     */
    public ViewFlowAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        // Returns the adapter so the call can be chained after construction.
        return this;
    }

    @Override
    public Object getItem(int position) {
        // Returns the raw position, not a BannerBean, and in loop mode this is not reduced by
        // getPosition.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FlowViewHolder holder = null;
        if (convertView == null) {
            holder = new FlowViewHolder();
            convertView = mInflater.inflate(R.layout.banner_main_item_layout, null);
            holder.bannerImage = (ImageView)convertView.findViewById(R.id.banner_main_item_imgview);
            convertView.setTag(holder);
        } else {
            holder = (FlowViewHolder) convertView.getTag();
        }
        
        // With no banners the inflated view is returned with no image and no click listener.
        if (null != mList && !mList.isEmpty()) {
            final BannerBean banner = mList.get(getPosition(position));

            ImageLoader.getInstance().displayImage(banner.getSrc(), holder.bannerImage, options);
            
            // A new listener is attached on every bind so a recycled view's click reports the
            // banner now shown, captured in the final local above.
            holder.bannerImage.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    // Checked at click time, so clicks before a listener is set do nothing.
                    if(getOnBannerListener() != null){
                        getOnBannerListener().onBannerChanged(banner);
                    }
                }
            });
        }

        return convertView;
    }

    
    /**
     * @return the onBannerListener
     */
    public OnBannerListener getOnBannerListener() {
        return onBannerListener;
    }

    /**
     * @param onBannerListener the onBannerListener to set
     */
    public void setOnBannerListener(OnBannerListener onBannerListener) {
        this.onBannerListener = onBannerListener;
    }

    /**
     * Caches the banner image view on the row's tag so recycled rows skip findViewById.
     */
    class FlowViewHolder {
        ImageView bannerImage = null;
    }
}
