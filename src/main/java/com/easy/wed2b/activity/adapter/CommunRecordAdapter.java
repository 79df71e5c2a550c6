/*
 * Lists record entries in one of three row layouts, chosen by each item's view type. Type 0 shows
 * a saved record with image, time, text and edit/share buttons, type 1 shows a prompt with an add
 * button, and type 2 shows a tappable example image. getView inflates the layout and caches its
 * views in a RecordViewHolder, then initData fills them. The constructor's type picks between
 * communication-record texts (1) and site-record texts (2). Every button click is forwarded to the
 * OnCommunRecordListener passed in, so the hosting screen handles all actions.
 */
package com.easy.wed2b.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.bean.CommunRecordInfoBean;

import java.util.List;

import unnamed.AppInfo;
import unnamed.DisplayOptions;
import unnamed.ErrorHandler;
import unnamed.ImageLoader;
import unnamed.ImageOptionsFactory;

/**
 * 沟通事项记录适配器
 *
 */
public class CommunRecordAdapter extends BaseAdapter {

	private LayoutInflater mInflater = null;

	private List<CommunRecordInfoBean> listData = null;

	private OnCommunRecordListener listener = null;
	
	private DisplayOptions options = null;
	private Context mContext;
	/**
	 * Selects the text set for every row: 1 for communication records, 2 for site records. Any
	 * other value leaves the texts unset but still wires the buttons.
	 */
	private int type=0;
	public CommunRecordAdapter(Context context,int type,
			List<CommunRecordInfoBean> listData,
			OnCommunRecordListener listener) {
		this.mContext=context;
		this.type=type;
		mInflater = LayoutInflater.from(mContext);
		this.listData = listData;
		this.listener = listener;
		options = ImageOptionsFactory.createOptions(R.drawable.default_cm_bg, R.drawable.default_cm_bg, R.drawable.default_cm_bg);
		// Example image height is the first entry of the screen size array times 10/17 in integer
		// math, so 1080 gives 10800/17 = 635.
		height=(AppInfo.getScreenSize(mContext)[0]*10)/17;
	}
	/**
	 * Java runs this initializer before the constructor body, so the value set in the constructor
	 * is the one kept, despite the declaration order.
	 */
	private float height=0.0f;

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
	/**
	 * Each item supplies its own type. If reading it throws, the error goes to ErrorHandler and
	 * BaseAdapter's default of 0 is returned instead.
	 */
	@Override
	public int getItemViewType(int position) {
		int viewType = super.getItemViewType(position);
		try{
			viewType = listData.get(position).getViewType();
		}catch (Exception e) {
			ErrorHandler.handleError(mContext, e);
		}
		return viewType;
	}
	
	/**
	 * ListView requires every type returned by getItemViewType to lie below this count; only 0, 1
	 * and 2 get a layout in getView.
	 */
	@Override
	public int getViewTypeCount() {
		return 10;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecordViewHolder holder = null;
		
		int viewType = getItemViewType(position);
		if(convertView == null){
			holder = new RecordViewHolder();
			
			int layoutId = 0;
			// Each case inflates its own layout and caches only the views that layout contains, so
			// the holder fields for the other types stay null.
			switch (viewType) {
				case 2://浏览实例
					layoutId = R.layout.commun_record_example_item_layout;
					convertView = mInflater.inflate(layoutId, null);
					holder.sectionTitle = (TextView) convertView.findViewById(R.id.section_title_txt);
					holder.exampleButton = (LinearLayout) convertView.findViewById(R.id.commun_record_example_item_btn);
					holder.exampleImage = (ImageView) convertView.findViewById(R.id.commun_record_example_item_img);
					// Sets the example image height to the value computed in the constructor, so
					// its size follows the screen size.
					holder.exampleImage.getLayoutParams().height = (int) height;
					break;
				case 1: //未添加
					layoutId = R.layout.commun_record_item_layout;
					convertView = mInflater.inflate(layoutId, null);
					holder.addButton = (TextView) convertView.findViewById(R.id.commun_record_btn_comfirm);
					holder.desTitle = (TextView) convertView.findViewById(R.id.commun_record_item_des_title);
					holder.desFirst = (TextView) convertView.findViewById(R.id.commun_record_item_des_1);
					holder.desSecond = (TextView) convertView.findViewById(R.id.commun_record_item_des_2);
					break;
				case 0: //显示沟通信息
					layoutId = R.layout.commun_record_info_item_layout;
					convertView = mInflater.inflate(layoutId, null);
					holder.image = (ImageView) convertView.findViewById(R.id.commun_record_info_item_img);
					holder.dateTime = (TextView) convertView.findViewById(R.id.commun_record_info_date_time);
					holder.content = (TextView) convertView.findViewById(R.id.commun_record_info_item_content);
					holder.editButton = (TextView) convertView.findViewById(R.id.commun_record_btn_edit);
					holder.shareButton = (TextView) convertView.findViewById(R.id.commun_record_btn_comfirm);
					break;
				default:
					break;
			}
			convertView.setTag(holder);
		}else{
			// ListView recycles a view only into a row of the same type, so this holder already
			// has the fields that this type's layout filled in.
			holder = (RecordViewHolder) convertView.getTag();
		}
		
		
		CommunRecordInfoBean item = listData.get(position);
		// Binding runs on every call, for new and recycled rows alike, so each row's texts and
		// click listeners are overwritten for the current item.
		initData(holder,item);
		
		return convertView;
	}
	
	/**
	 * Branches first on the item's own view type, which matches the layout chosen in getView, then
	 * on the adapter type for the texts.
	 */
	private void initData(RecordViewHolder holder,CommunRecordInfoBean item){
		int viewType = item.getViewType();
		switch (viewType) {
		case 1:
			switch (type) {
			case 1:
				holder.desTitle.setText(mContext.getResources().getString(R.string.text_commun_un_record));
				holder.desFirst.setText(mContext.getResources().getString(R.string.text_commun_record_des_1));
				holder.desSecond.setText(mContext.getResources().getString(R.string.text_commun_record_des_2));
				break;
			case 2:
				holder.desTitle.setText(mContext.getResources().getString(R.string.text_site_un_record));
				holder.desFirst.setText(mContext.getResources().getString(R.string.text_site_record_des_1));
				holder.desSecond.setText(mContext.getResources().getString(R.string.text_site_record_des_2));
				break;

			default:
				break;
			}
			
			
			// A new listener is attached on each bind. The add and example buttons pass no item,
			// since those rows carry no record data.
			holder.addButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onAddCommun();
				}
			});
			break;
		case 2:
			switch (type) {
			case 1:
				// Section titles are hard-coded strings here, while the prompt row reads its texts
				// from resources.
				holder.sectionTitle.setText("您可以点击下图查看示例");
				holder.exampleImage.setBackgroundResource(R.drawable.example_bg);
				break;
			case 2:
				holder.sectionTitle.setText("您可以点击下图查看分享给新人的勘察记录实例");
				holder.exampleImage.setBackgroundResource(R.drawable.site_example_bg);
				break;

			default:
				break;
			}
			
			holder.exampleButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onViewExample();
				}
			});
			break;
		case 0:
			initCommunInfo(holder, item);
			break;

		default:
			break;
		}
	}
	
	/**
	 * item is final so the click listeners below capture the record bound at this moment, not a
	 * later one from a recycled row.
	 */
	private void initCommunInfo(RecordViewHolder holder,final CommunRecordInfoBean item){
		switch (type) {
		case 1:
			holder.dateTime.setText(item.getCommunicateTime());
			holder.content.setText(item.getContent());
			ImageLoader.getInstance().displayImage(item.getUrl(), holder.image,options);
			break;
		case 2:
			holder.dateTime.setText(item.getSitelookTime());
			// Joins site name and hall name with a newline so they show as two lines in one
			// TextView.
			holder.content.setText(item.getSitename() + "\n" + item.getHallname());
			ImageLoader.getInstance().displayImage(item.getUrl(), holder.image,options);
			break;

		default:
			break;
		}
		
		holder.editButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onEditer(item);
			}
		});
		holder.shareButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onShared(item);
			}
		});
	}


	/**
	 * Holds the views for all three layouts. Only the fields for the row's type are set, so
	 * binding code must touch only those.
	 */
	class RecordViewHolder{
		TextView sectionTitle=null;
		LinearLayout exampleButton=null;
		TextView addButton=null;
		TextView dateTime=null;
		TextView content=null;
		TextView desTitle=null;
		TextView desFirst=null;
		TextView desSecond=null;
		ImageView image=null;
		TextView editButton=null;
		TextView shareButton=null;
		ImageView exampleImage=null;
	}

	/**
	 * Callbacks for the row buttons. onAddCommun and onViewExample come from the prompt and
	 * example rows, while onEditer and onShared receive the record whose row was tapped.
	 */
	public interface OnCommunRecordListener {
		void onViewExample();
		void onAddCommun();
		void onEditer(CommunRecordInfoBean item);
		void onShared(CommunRecordInfoBean item);
	}
}
