/*
 * Shows a grid of picture cells in which each bean is either an "add picture" tile (type "0") or a
 * loaded image. The constructor computes one square cell size from the screen width, and getView
 * applies that size when it first inflates a cell. Clicks on the tile call the listener's addPic
 * and clicks on the image call previewPic, so setAdapterOnClickListener must be called before the
 * user can tap a cell. Image cells load either pathHeader + path or the bare path through the
 * shared ImageLoader.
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

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.EditCommunRecprdPicBean;

import java.util.List;

import unnamed.DisplayOptions;
import unnamed.ImageLoader;
import unnamed.ImageOptionsFactory;
import unnamed.ScreenUtil;

public class Edit_comun_record_pic_Adapter extends BaseAdapter {
	
	Context context = null;
	private List<EditCommunRecprdPicBean> datalist;
	private LayoutInflater mInflater = null;
	ItemHolder myHolder = null;
	/**
	 * Index 0 of this array is read as the screen width when the cell size is computed.
	 */
	int[] screenSize;
	float width = 0;
	int gridviewWidth = 0;
	private DisplayOptions options;
	AdapterOnClickListener adapterOnClickListener;

	public Edit_comun_record_pic_Adapter(Context context,
			List<EditCommunRecprdPicBean> datalist) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		screenSize = ScreenUtil.getScreenSize(context);
		this.datalist = datalist;
		options = ImageOptionsFactory.createOptions(0, 0, 0);
		float dimension = context.getResources().getDimension(R.dimen.global_layout_padding);
		// cell size for three columns across the screen
		gridviewWidth = (int)(screenSize[0] - dimension * 4 - 30) / 3;
	}

	@Override
	public int getCount() {
		return datalist == null ? 0 : datalist.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.edit_comun_record_pic_adapter, null);
			myHolder = new ItemHolder();
			myHolder.layout = (LinearLayout) convertView.findViewById(R.id.edit_commun_record_adapter_item_lin);
			myHolder.image = (ImageView) convertView.findViewById(R.id.edit_commun_record_adapter_item_img);
			// The cast requires the add tile's parent in the item layout to be a RelativeLayout.
			// The same params object, with width and height equal, is then given to both the tile
			// and the image, so both fill the same square.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) myHolder.layout.getLayoutParams();
			lp.height = gridviewWidth;
			lp.width = gridviewWidth;
			myHolder.layout.setLayoutParams(lp);
			myHolder.image.setLayoutParams(lp);
			convertView.setTag(myHolder);
		} else {
			myHolder = (ItemHolder) convertView.getTag();
		}
		
		// The listeners are set again on every bind, which replaces the ones left on a recycled
		// cell. Neither callback is told which position was tapped.
		myHolder.layout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				adapterOnClickListener.addPic();
			}
		});
		
		myHolder.image.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				adapterOnClickListener.previewPic();
			}
		});
		
		// getType must be non-null, because it is compared with "0". Any other value, including
		// one with extra spaces, is drawn as an image cell.
		if(datalist.get(position).getType().equals("0")){
			myHolder.layout.setVisibility(View.VISIBLE);
			myHolder.image.setVisibility(View.GONE);
		} else {
			myHolder.layout.setVisibility(View.GONE);
			myHolder.image.setVisibility(View.VISIBLE);
			
			// When a header is present it is joined directly in front of path with no separator,
			// so it must carry its own trailing slash or prefix form.
			if(datalist.get(position).getPathHeader() != null){
				ImageLoader.getInstance().displayImage(datalist.get(position).getPathHeader() + datalist.get(position).getPath(), myHolder.image, options);
			}else{
				ImageLoader.getInstance().displayImage(datalist.get(position).getPath(), myHolder.image, options);
			}
		}
		
		return convertView;
	}

	class ItemHolder {
		LinearLayout layout;
		ImageView image;
	}
	
	public interface AdapterOnClickListener{
		public void addPic();
		public void previewPic();
	}
	
	public void setAdapterOnClickListener(AdapterOnClickListener adapterOnClickListener){
        this.adapterOnClickListener = adapterOnClickListener;
    }
}
