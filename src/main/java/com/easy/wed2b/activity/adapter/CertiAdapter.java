/*
 * Feeds a list view with one image row per URL string. getView inflates certi_item_layout only for
 * new rows and caches its ImageView in an ImageHolder stored as the view's tag, then asks the
 * shared ImageLoader to load the URL at that position. The constructor's display options use
 * makeup_logo in all three placeholder slots, and a null list counts as empty.
 */
package com.easy.wed2b.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.easy.wed2b.R;

import java.util.List;

import unnamed.DisplayOptions;
import unnamed.ImageLoader;
import unnamed.ImageOptionsFactory;
import unnamed.LogTagUtil;
import unnamed.Logger;

public class CertiAdapter extends BaseAdapter {
	
	private static final String LOGTAG=LogTagUtil.makeLogTag(CertiAdapter.class);
	
	private Context mContext = null;
	
	private LayoutInflater mInflater = null;

	private List<String> listData = null;
	
	private DisplayOptions options;
	
	public CertiAdapter(Context context,List<String> listData){
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		this.listData = listData;
		options = ImageOptionsFactory.createOptions(R.drawable.makeup_logo, R.drawable.makeup_logo, R.drawable.makeup_logo);
	}

	@Override
	public int getCount() {
		return (listData == null) ? 0 : listData.size();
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
		ImageHolder holder = null;
		
		// A recycled row already carries its holder as the tag, so findViewById runs only when a
		// row is first inflated.
		if(convertView == null){
			holder = new ImageHolder();
			convertView = mInflater.inflate(R.layout.certi_item_layout, null);
			holder.image = (ImageView) convertView.findViewById(R.id.certi_item_layout_img);
			convertView.setTag(holder);
		}else{
			holder = (ImageHolder) convertView.getTag();
		}
		
		String url = listData.get(position);
		
		Logger.log(LOGTAG, "url:"+url);
		// Loading is started on every bind, so a recycled ImageView is pointed at the current
		// position's URL.
		ImageLoader.getInstance().displayImage(url, holder.image, options);
		
		return convertView;
	}
	
	class ImageHolder{
		ImageView image = null;
	}
}
