/*
 * Fills a three-column grid with square cells for picture beans. A bean of type "0" shows an
 * add-picture cell, and any other type shows its image and mold text. The cell side is computed
 * once in the constructor from the screen width and applied when a cell is created. Taps go to an
 * AdapterOnClickListener: the add cell calls addPic and the image calls previewPic.
 * setAdapterOnClickListener must therefore be called before the user can tap a cell.
 */
package com.easy.wed2b.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.EditCommunRecprdPicBean;

import java.util.List;

import unnamed.DisplayOptions;
import unnamed.ImageLoader;
import unnamed.ImageOptionsFactory;
import unnamed.ScreenUtil;

public class Site_Exploration_pic_Adapter extends BaseAdapter{
	
	Context context =null;
	/**
	 * Holder of the cell most recently bound, overwritten on each getView call.
	 */
	SiteExplorationPicViewHolder myHolder = null;
	float width = 0;
	int gridviewWidth =0;
	private LayoutInflater mInflater = null;
	int[]screenSize;
	private List<EditCommunRecprdPicBean> datalist;
	private DisplayOptions options;
	AdapterOnClickListener adapterOnClickListener;//添加图片和预览回调
	public Site_Exploration_pic_Adapter(Context mContext,List<EditCommunRecprdPicBean>beanList){
		this.context =mContext;
		mInflater = LayoutInflater.from(context);
		screenSize = ScreenUtil.getScreenSize(mContext);
		this.datalist =beanList;
		options = ImageOptionsFactory.createOptions(0, 0, 0);
		float dimension =  context.getResources().getDimension(R.dimen.global_layout_padding);
		// Side length in pixels is screen width minus four paddings and 30, truncated to int, then
		// divided by 3. For example, width 1080 and padding 20 give (1080-80-30)/3 = 323.
		gridviewWidth = (int)(screenSize[0]-4*dimension-30)/3;
	}
	@Override
	public int getCount() {
		return datalist==null? 0:datalist.size();
	}
	@Override
	public Object getItem(int position) {
		// Returns the position, not the bean.
		return position;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = null;
		if(convertView==null){
			myHolder = new SiteExplorationPicViewHolder();
			view=mInflater.inflate(R.layout.site_exploration_pic_adapter, null);
			myHolder.itemLayout = (LinearLayout)view.findViewById(R.id.site_explration_adapter_item_lin);
			myHolder.image = (ImageView)view.findViewById(R.id.site_explration_adapter_item_img);
			myHolder.relativeLayout = (RelativeLayout)view.findViewById(R.id.site_explration_adapter_item_rel);
			myHolder.text = (TextView)view.findViewById(R.id.site_explration_adapter_item_tv);
			// The cast requires the item layout's parent in site_exploration_pic_adapter to be a
			// RelativeLayout. The add cell and the image frame share one params object whose width
			// and height both equal gridviewWidth, which makes the cells square.
			RelativeLayout.LayoutParams relaPara;
			relaPara=(RelativeLayout.LayoutParams)myHolder.itemLayout.getLayoutParams();
			relaPara.height=gridviewWidth;
			relaPara.width=gridviewWidth;
			myHolder.itemLayout.setLayoutParams(relaPara);
			myHolder.relativeLayout.setLayoutParams(relaPara);
			view.setTag(myHolder);
			
		}
		else {
			view = convertView;
			myHolder = (SiteExplorationPicViewHolder) view.getTag();
		}
		// Listeners are reset on every bind, and neither passes the position, so the receiver gets
		// no index for the tapped cell.
		myHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				adapterOnClickListener.addPic();
			}
		});
		myHolder.image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				adapterOnClickListener.previewPic();
			}
		});
		// Type "0" marks the add slot. Both visibilities are set in each branch because a recycled
		// cell keeps whatever state it last had.
		if(datalist.get(position).getType().equals("0")){
			myHolder.itemLayout.setVisibility(View.VISIBLE);
			myHolder.relativeLayout.setVisibility(View.GONE);
		}else{
			myHolder.itemLayout.setVisibility(View.GONE);
			myHolder.relativeLayout.setVisibility(View.VISIBLE);
			// A non-null path header is prefixed to the path, as in the picture pager.
			if(datalist.get(position).getPathHeader()!=null){
				ImageLoader.getInstance().displayImage(datalist.get(position).getPathHeader() + datalist.get(position).getPath(), myHolder.image, options);
			}else{
				ImageLoader.getInstance().displayImage(datalist.get(position).getPath() , myHolder.image, options);
			}
			myHolder.text.setText(datalist.get(position).getMold());
		}
		return view;
	}
	class SiteExplorationPicViewHolder{
		LinearLayout itemLayout;
		ImageView image;
		RelativeLayout relativeLayout;
		TextView text;
	}
	
	/**
	 * Grid callbacks: addPic fires on a tap of the add cell and previewPic on a tap of a picture,
	 * and neither receives a position.
	 */
	public interface  AdapterOnClickListener{
		void addPic();
		void previewPic();
	}
	public void setAdapterOnClickListener(AdapterOnClickListener adapterOnClickListener){
		this.adapterOnClickListener = adapterOnClickListener;
	}
	
}
