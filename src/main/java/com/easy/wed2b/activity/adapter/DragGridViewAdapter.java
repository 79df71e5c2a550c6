/*
 * Feeds a list of DragHomeMenuItem to a SpanVariableGridView, showing each item's title and icon
 * and giving its cell the item's span count. The items live in the ArrayAdapter base, so
 * insertItem and removeItem change them through insert and remove, which tell the grid to redraw
 * by default. Views that use onRemoveItemListener must carry their position as an Integer tag.
 */
package com.easy.wed2b.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.DragHomeMenuItem;
import com.framework.greendroid.cooldrag.SpanVariableGridView;

import java.util.List;

public class DragGridViewAdapter extends ArrayAdapter<DragHomeMenuItem> implements SpanVariableGridView.CalculateChildrenPosition {
	
	
    private LayoutInflater mLayoutInflater = null;
    // removes the item whose position is stored in the clicked view's tag
    private View.OnClickListener onRemoveItemListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag must be an Integer within the list, or the cast or getItem throws.
            Integer tag = (Integer) view.getTag();
            removeItem(getItem(tag));
        }
    };
    private Context mContext = null;
    
	public DragGridViewAdapter(Context context, List<DragHomeMenuItem> objects) {
		super(context, R.layout.drag_gridview_item_layout, objects);
		
		mContext = context;
		mLayoutInflater = LayoutInflater.from(mContext);
	}
	
	/**
	 * Only accepts pos from 0 to getCount(), so with 5 items 0..5 are allowed. Inserting at pos
	 * == getCount() appends the item, including into an empty list.
	 */
	public void insertItem(DragHomeMenuItem item, int pos) {
		if(pos<0 || pos>getCount()) {
			return;
		}
		
		insert(item, pos);
	}
	
	/**
	 * Returns true whether or not the item was in the list.
	 */
	public boolean removeItem(DragHomeMenuItem item) {
		remove(item);
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			// Inflating against the parent without attaching keeps the layout file's params, which
			// the span params below are copied from.
			convertView = mLayoutInflater.inflate(R.layout.drag_gridview_item_layout, parent, false);
			
			DragGridViewHolder holder = new DragGridViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.drag_gridview_item_textViewTitle);
			holder.icon = (ImageView) convertView.findViewById(R.id.drag_gridview_item_imageViewIcon);
			convertView.setTag(holder);
		}
		DragHomeMenuItem item = getItem(position);
		// Rebuilt on every bind, since a recycled cell may still carry another item's span.
		SpanVariableGridView.LayoutParams params = new SpanVariableGridView.LayoutParams(convertView.getLayoutParams());
		params.span = item.getSpans();
		convertView.setLayoutParams(params);
		DragGridViewHolder holder = (DragGridViewHolder) convertView.getTag();
		holder.title.setText(item.getTitle());
		holder.icon.setImageResource(item.getIcon());
        return convertView;
	}

	@Override
	public void onCalculatePosition(View view, int position, int row, int span) {
		
	}
	
	/**
	 * Only this adapter creates holders, through the private constructor.
	 */
	final class DragGridViewHolder {
		public TextView title;
	    public ImageView icon;

	    private DragGridViewHolder() {
	    }
	}

}
