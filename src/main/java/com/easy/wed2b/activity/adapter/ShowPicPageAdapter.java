/*
 * Pages through picture beans in a ViewPager, creating one zoomable TouchImageView per page and
 * loading its image from the bean's path. Pages are added to the container when instantiated and
 * removed when destroyed. Each page view is itself the key object the pager tracks.
 */
package com.easy.wed2b.activity.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.easy.wed2b.activity.bean.EditCommunRecprdPicBean;
import com.easy.wed2b.activity.view.TouchImageView;

import java.util.List;

import unnamed.DisplayOptions;
import unnamed.ImageLoader;
import unnamed.ImageOptionsFactory;

public class ShowPicPageAdapter extends PagerAdapter {
	private List<EditCommunRecprdPicBean> urlList;
	Context context =null;
	private DisplayOptions options;

	public ShowPicPageAdapter(Context context, List<EditCommunRecprdPicBean> list) {
		this.context = context;
		this.urlList = list;
		options = ImageOptionsFactory.createOptions(0, 0, 0);
	}

	@Override
	public int getCount() {
		// A null list gives zero pages.
		return urlList == null ? 0 : urlList.size();
	}

	@Override
	public View instantiateItem(ViewGroup container, final int position) {
		TouchImageView view = new TouchImageView(container.getContext());
		 // When a path header is present it is prefixed to the path, so header h/ and path a.jpg
		 // give h/a.jpg; otherwise the path is used alone.
		 if(urlList.get(position).getPathHeader()!=null){
			 ImageLoader.getInstance().displayImage(urlList.get(position).getPathHeader() + urlList.get(position).getPath(), view, options);
		 }else{
			 ImageLoader.getInstance().displayImage(urlList.get(position).getPath() , view, options);
		 }

		container.addView(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The object is the view returned by instantiateItem, so removing it undoes exactly that
		// page.
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view as the key, so identity comparison is enough to match a
		// page to its key.
		return view == object;
	}
	@Override
	public int getItemPosition(Object object) {

		// POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged, so
		// list edits show up at the cost of rebuilding all live pages.
		return POSITION_NONE;
	}
}
