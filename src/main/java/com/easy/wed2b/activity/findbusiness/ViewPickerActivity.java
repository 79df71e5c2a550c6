/*
 * Loads every image path from the media store into paths once, in initData. The grid adapter then
 * draws one thumbnail per path and ticks it when selected holds that path. A tap toggles the
 * tapped path in selected and redraws the grid. Done returns selected as an array in tap order,
 * and back finishes with no result.
 */
package com.easy.wed2b.activity.findbusiness;

import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.AbstractBaseActivity;

import java.util.ArrayList;

import unnamed.DisplayOptions;
import unnamed.ImageLoader;
import unnamed.ImageOptionsFactory;

/**
 * Album picker: shows the device's images (newest first) as a grid of checkable thumbnails;
 * confirm returns RESULT_OK with the checked images' file paths as the String[] "all_path".
 */
public class ViewPickerActivity extends AbstractBaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Every image path in query order; grid positions index straight into this list.
	 */
	private final ArrayList<String> paths = new ArrayList<String>();
	/**
	 * Checked paths in tap order. A path appears at most once, because a tap first tries to remove
	 * it.
	 */
	private final ArrayList<String> selected = new ArrayList<String>();
	private GridView gridGallery;
	private PickerAdapter adapter;
	private DisplayOptions options;

	@Override
	protected void setContentView() {
		setContentView(R.layout.image_picker);
	}

	@Override
	protected void initView() {
		options = ImageOptionsFactory.create(R.drawable.image_view_loading_default,
				R.drawable.image_view_loading_default, R.drawable.image_view_loading_default);
		findViewById(R.id.picker_back).setOnClickListener(this);
		findViewById(R.id.picker_done).setOnClickListener(this);
		gridGallery = (GridView) findViewById(R.id.gridGallery);
		// Shown instead of the grid while paths is empty, for example when the query finds no
		// images.
		gridGallery.setEmptyView(findViewById(R.id.imgNoMedia));
		adapter = new PickerAdapter();
		gridGallery.setAdapter(adapter);
		gridGallery.setOnItemClickListener(this);
	}

	@Override
	protected void initData() {
		// Only the DATA column is requested, so column 0 below is the file path.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		// A null cursor leaves paths empty, and the empty view shows.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				paths.add(cursor.getString(0));
			}
			cursor.close();
		}
		// Needed because the adapter was attached in initView, before any path was loaded.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String path = paths.get(position);
		// remove returns false when the path was not selected, so one call both unchecks a
		// selected image and tells whether to add the path.
		if (!selected.remove(path)) {
			selected.add(path);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onUIButtonClick(View v) {
		if (v.getId() == R.id.picker_done) {
			Intent data = new Intent();
			// The array keeps tap order; with nothing checked, an empty array still goes back with
			// RESULT_OK.
			data.putExtra("all_path", selected.toArray(new String[selected.size()]));
			setResult(RESULT_OK, data);
			finish();
		} else if (v.getId() == R.id.picker_back) {
			finish();
		}
	}

	@Override
	protected void dealloc() {
	}

	private class PickerAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return paths.size();
		}

		@Override
		public Object getItem(int position) {
			return paths.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the id, since paths has no other key.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a view is inflated only when none is given, and the image and
			// check state are then rebound for the new position.
			if (convertView == null) {
				convertView = LayoutInflater.from(ViewPickerActivity.this).inflate(R.layout.picker_gallery_item,
						parent, false);
			}
			String path = paths.get(position);
			ImageLoader.getInstance().displayImage("file://" + path,
					(ImageView) convertView.findViewById(R.id.imgQueue), options);
			((CheckBox) convertView.findViewById(R.id.imgQueueMultiSelected)).setChecked(selected.contains(path));
			return convertView;
		}
	}
}
