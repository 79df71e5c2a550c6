/*
 * Lists tag strings as single text rows. A row is inflated when none is recycled, and its text is
 * rebound on every call through a holder kept in the view tag.
 */
package com.easy.wed2b.activity.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.easy.wed2b.R;

import java.util.List;

import unnamed.DisplayOptions;
import unnamed.ImageOptionsFactory;
import unnamed.ScreenUtil;

public class Used_Tag_Adapter extends BaseAdapter{
	
	Context context =null;
	/**
	 * Holder of the row most recently bound, overwritten on each getView call.
	 */
	UsedTagViewHolder myHolder = null;
	float width = 0;
	int gridviewWidth =0;
	private LayoutInflater mInflater = null;
	int[]screenSize;
	private List<String> datalist;
	private DisplayOptions options;
	public Used_Tag_Adapter(Context mContext,List<String>beanList){
		this.context =mContext;
		mInflater = LayoutInflater.from(context);
		screenSize = ScreenUtil.getScreenSize(mContext);
		this.datalist =beanList;
		options = ImageOptionsFactory.createOptions(0, 0, 0);
		
		// Half of the screen width minus 40, using integer division; for example, width 1080 gives
		// 520. The value is logged under the tag test.
		gridviewWidth = (screenSize[0]-40)/2;
		Log.d("test","gridviewWidth="+gridviewWidth);
	}
	@Override
	public int getCount() {
		return datalist==null? 0:datalist.size();
	}
	@Override
	public Object getItem(int position) {
		// Returns the position, not the tag string.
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
			view=mInflater.inflate(R.layout.edit_comun_record_tag_adapter, null);
			myHolder = new UsedTagViewHolder();
			myHolder.tagText = (TextView)view.findViewById(R.id.edit_commun_tag_tv);
			view.setTag(myHolder);
		}
		else {
			view = convertView;
			myHolder = (UsedTagViewHolder) view.getTag();
		}
		// The text is set on every bind so a recycled row shows the tag now at this position.
		myHolder.tagText.setText(datalist.get(position));
		return view;
	}
	class UsedTagViewHolder{
		TextView tagText;
	}
	
}
