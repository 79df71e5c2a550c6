/*
 * Binds a list of WeddingContactsInfoBean to list rows of two kinds, chosen by each bean's view
 * type: type 0 is a contact row with avatar, name, alias, phone and a delete button, and type 1 is
 * a row holding only a confirm button. getView inflates the layout for the type when no view is
 * recycled, caches its child views in a ViewHolder kept as the view's tag, and then initData fills
 * the row and wires its clicks. Every click is forwarded to the OnWeddingListener given to the
 * constructor, so the owner decides what delete, add-contact and call actually do.
 */
package com.easy.wed2b.activity.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.WeddingContactsInfoBean;

import java.util.List;

import unnamed.DisplayOptions;
import unnamed.ErrorHandler;
import unnamed.ImageLoader;
import unnamed.ImageOptionsFactory;

public class WeddingContactsAdapter extends BaseAdapter {
	private Context mContext = null;
	private LayoutInflater mInflater = null;
	private List<WeddingContactsInfoBean> listData = null;
	private OnWeddingListener listener = null;
	private DisplayOptions options = null;

	/**
	 * Callbacks the rows raise: deleting the clicked contact, adding a contact from the confirm
	 * row, and calling the phone number shown on a contact row.
	 */
	public interface OnWeddingListener {
		void onDeleteItem(WeddingContactsInfoBean item);

		void onAddContact();

		void onTel(String phone);
	}

	public WeddingContactsAdapter(Context context, List<WeddingContactsInfoBean> list,
								  OnWeddingListener listener) {
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		this.listData = list;
		this.listener = listener;
		// The same avatar drawable is passed for all three image options, so every fallback case
		// shows the default avatar.
		this.options = ImageOptionsFactory.create(R.drawable.avater_icon, R.drawable.avater_icon,
				R.drawable.avater_icon);
	}

	@Override
	public int getCount() {
		// A null list is reported as an empty adapter, so the list view draws no rows instead of
		// failing.
		return listData == null ? 0 : listData.size();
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
	public int getItemViewType(int position) {
		// Starts from BaseAdapter's default type 0; if reading the bean's type throws, the error
		// is reported and that default is returned.
		int type = super.getItemViewType(position);
		try {
			type = listData.get(position).getViewType();
		} catch (Exception e) {
			ErrorHandler.handleError(mContext, e);
		}
		return type;
	}

	@Override
	public int getViewTypeCount() {
		// The framework keeps a recycle pool per type and needs every returned type to be below
		// this count; only types 0 and 1 are laid out here.
		return 10;
	}

	class ViewHolder {
		TextView confirmButton = null;
		TextView nameText = null;
		ImageView avatarImage = null;
		TextView aliasText = null;
		TextView typeText = null;
		TextView phoneText = null;
		TextView deleteButton = null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final int type = getItemViewType(position);
		if (convertView == null) {
			holder = new ViewHolder();
			switch (type) {
				case 0: {
					convertView = mInflater.inflate(R.layout.wedding_contact_info_item_layout, null);
					holder.nameText = (TextView) convertView.findViewById(R.id.wedding_contact_info_name);
					holder.avatarImage = (ImageView) convertView.findViewById(R.id.wedding_contact_info_avater);
					holder.aliasText = (TextView) convertView.findViewById(R.id.wedding_contact_info_alias);
					holder.typeText = (TextView) convertView.findViewById(R.id.wedding_contact_info_type);
					holder.deleteButton = (TextView) convertView.findViewById(R.id.wedding_contact_info_btn_delete);
					holder.phoneText = (TextView) convertView.findViewById(R.id.wedding_contact_info_phone);
					// setFlags replaces every paint flag, including anti-aliasing, with the
					// underline alone, which is why anti-aliasing is switched back on in the next
					// step.
					holder.phoneText.getPaint().setFlags(
							Paint.UNDERLINE_TEXT_FLAG);
					holder.phoneText.getPaint().setAntiAlias(true);
				}
				break;
				case 1: {
					convertView = mInflater.inflate(R.layout.wedding_contact_item_layout, null);
					holder.confirmButton = (TextView) convertView.findViewById(R.id.wedding_contact_btn_comfirm);
				}
				break;
			}
			convertView.setTag(holder);
		} else {
			// The list view only hands back a recycled view of the same type, so the holder
			// fetched from the tag has the fields this type needs.
			holder = (ViewHolder) convertView.getTag();
		}
		initData(holder, listData.get(position));
		return convertView;
	}

	private void initData(ViewHolder holder, final WeddingContactsInfoBean info) {
		switch (info.getViewType()) {
			case 0: {
				ImageLoader.getInstance().displayImage(info.getAvatar(),
						holder.avatarImage, options);
				holder.nameText.setText(info.getUsername());
				holder.aliasText.setText("/" + info.getAliasname());
				holder.phoneText.setText(info.getPhone());
				// An isYijie value of 2 hides the label; any other value shows it with a fixed
				// text.
				if (info.getIsYijie() == 2) {
					holder.typeText.setVisibility(View.GONE);
				} else {
					holder.typeText.setVisibility(View.VISIBLE);
					holder.typeText.setText("禾缘商家");
				}
				// Listeners are set again on every bind so a recycled row calls back with the bean
				// it shows now, not the one it was first built for.
				holder.deleteButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						listener.onDeleteItem(info);
					}
				});
				holder.phoneText.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						listener.onTel(info.getPhone());
					}
				});
			}
			break;
			case 1: {
				holder.confirmButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						listener.onAddContact();
					}
				});
			}
			break;
		}
	}
}
