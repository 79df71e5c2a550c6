/*
 * Shows goods beans as grid cells. A bean with a null or empty name becomes an add cell, and the
 * others show their name over a background that reflects isChecked. Taps go to an optional
 * SelectListener: the name calls select with the cell's position and the add image calls add.
 * getView inflates or recycles a cell with its holder in the view tag, then rebinds text,
 * visibility, background and listeners on every call.
 */
package com.easy.wed2b.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.SiteGoodsBean;

import java.util.List;

import unnamed.ScreenUtil;

public class Site_Goods_Adapter extends BaseAdapter{
	
	Context context =null;
	/**
	 * Holder of the cell most recently bound, overwritten on each getView call.
	 */
	SiteGoodsViewHolder myHolder = null;
	float width = 0;
	int gridviewWidth =0;
	private LayoutInflater mInflater = null;
	int[]screenSize;
	private List<SiteGoodsBean> datalist;
	/**
	 * May stay null, in which case taps do nothing.
	 */
	SelectListener selectListener = null;
	public Site_Goods_Adapter(Context mContext,List<SiteGoodsBean>beanList){
		this.context =mContext;
		mInflater = LayoutInflater.from(context);
		screenSize = ScreenUtil.getScreenSize(mContext);
		this.datalist =beanList;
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
			view=mInflater.inflate(R.layout.site_goods_item_adapter, null);
			myHolder = new SiteGoodsViewHolder();
			myHolder.layout = (RelativeLayout)view.findViewById(R.id.site_goods_item_rel);
			myHolder.nameText = (TextView)view.findViewById(R.id.site_goods_item_tv);
			myHolder.image = (ImageView)view.findViewById(R.id.site_goods_item_img);
			myHolder.addImage = (ImageView)view.findViewById(R.id.site_goods_item_add_img);
			view.setTag(myHolder);
		}
		else {
			view = convertView;
			myHolder = (SiteGoodsViewHolder) view.getTag();
		}
		// The text is set before the empty check, so an add cell's hidden name view is also reset.
		myHolder.nameText.setText(datalist.get(position).getName());
		// A null or empty name turns the cell into an add cell showing only the add image.
		if(datalist.get(position).getName()==null||datalist.get(position).getName().equals("")){
			myHolder.image.setVisibility(View.GONE);
			myHolder.nameText.setVisibility(View.GONE);
			myHolder.addImage.setVisibility(View.VISIBLE);
		}else{
			// A checked bean gets the down background and any other bean the up one. This is set
			// each time because recycled cells keep their last background.
			if(datalist.get(position).isChecked()==true){
				myHolder.image.setBackgroundResource(R.drawable.site_goods_bg_down);
			}else{
				myHolder.image.setBackgroundResource(R.drawable.site_goods_bg_up);
			}
			myHolder.image.setVisibility(View.VISIBLE);
			myHolder.nameText.setVisibility(View.VISIBLE);
			myHolder.addImage.setVisibility(View.GONE);
		}
		myHolder.nameText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The null check lets the grid work before a listener is set.
				if(selectListener!=null){
					selectListener.select(position);
				}
			}
		});
		myHolder.addImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(selectListener!=null){
					selectListener.add();
				}
			}
		});
		return view;
	}
	
	class SiteGoodsViewHolder{
		RelativeLayout layout;
		TextView nameText;
		ImageView image;
		ImageView addImage;
	}
	public void setSelectListener(SelectListener selectListener){
		this.selectListener =selectListener;
	}
 /**
  * select receives the tapped cell's position, and add is called with no argument.
  */
 public  interface SelectListener{
	 void select(int position);
	 void add();
 }
}
