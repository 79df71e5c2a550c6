/*
 * Feeds a home-screen ListView with three kinds of rows, chosen by each HomeInfoBean's view type:
 * 0 is an auto-cycling image banner, 1 is a seven-button menu, and 2 is a five-button menu with an
 * optional apply button. getView inflates a row and caches its views in a HomeViewHolder stored in
 * the row's tag. initData then uses the same type to fill that row. Banner taps open
 * WebViewActivity with the slide's stored title and url. Menu taps go to the OnHomeViewListener as
 * an integer code plus an optional string.
 */
package com.easy.wed2b.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easy.wed2b.R;
import com.easy.wed2b.activity.WebViewActivity;
import com.easy.wed2b.activity.bean.BannerBean;
import com.easy.wed2b.activity.bean.HomeInfoBean;
import com.framework.greendroid.banner.SliderLayout;
import com.framework.greendroid.banner.SliderTypes.BaseSliderView;
import com.framework.greendroid.banner.SliderTypes.BaseSliderView.OnSliderClickListener;
import com.framework.greendroid.banner.SliderTypes.BaseSliderView.ScaleType;

import java.util.List;

import unnamed.ErrorHandler;
import unnamed.SliderAnimation;
import unnamed.ImageSliderView;
import unnamed.ImageOptionsFactory;
import unnamed.Logger;
import unnamed.LogTagUtil;
import unnamed.ScreenUtil;
import unnamed.DisplayOptions;

public class HomeAdapter extends BaseAdapter {

	private static final String LOGTAG = LogTagUtil.getTag(HomeAdapter.class);
	private Context mContext = null;
	private List<HomeInfoBean> listData = null;
	private LayoutInflater mInflater;
	private SliderLayout mDemoSlider = null;
	private int tmpWidth = 0;
	private int tmpHeight = 0;
	private int tmpBannerHeight = 0;
	private OnHomeViewListener listener = null;
	private DisplayOptions options = null;

	public HomeAdapter(Context context, List<HomeInfoBean> listData,OnHomeViewListener listener) {
		this.mContext = context;
		this.listData = listData;
		this.mInflater = LayoutInflater.from(context);
		this.listener = listener;
		// Element 0 of the returned array is used as the screen width, and the heights below are
		// derived from it.
		tmpWidth = ScreenUtil.getScreenSize(context)[0];
		// Integer math: a width of 1080 gives 9720 / 16 = 607.
		tmpHeight = tmpWidth * 9 / 16;
		// tmpWidth * 1 is an int divided by the double 2.3, then truncated: a 1080-pixel-wide
		// screen gives 469.56, so the banner is 469 pixels tall.
		tmpBannerHeight = (int) (tmpWidth * 1 / 2.3);
		// This one options object is shared by every slide built in initSliderBanners.
		options = ImageOptionsFactory.createOptions(0, 0, 0);
	}

	@Override
	public int getCount() {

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
		// BaseAdapter's default is 0, so any exception while reading the bean's type (null list,
		// bad index, null bean) is swallowed and the row is treated as a banner.
		int type = super.getItemViewType(position);
		try {
			type = listData.get(position).getViewType();
		} catch (Exception ex) {

		}
		return type;
	}

	@Override
	public int getViewTypeCount() {
		
		// ListView sizes its recycling pools from this value, so every type returned above must be
		// below 10; only types 0, 1 and 2 get a layout here.
		return 10;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HomeViewHolder viewHolder = null;
		// The type picks both the layout inflated for a new row and the branch in initData.
		// ListView only hands back a convertView built for the same type, which keeps the getTag
		// cast below consistent.
		int itemType = this.getItemViewType(position);
		if (convertView == null) {
			viewHolder = new HomeViewHolder();
			switch (itemType) {
			case 0: {
				convertView = mInflater.inflate(R.layout.banner_item_layout,null);
				viewHolder.slider = (SliderLayout) convertView.findViewById(R.id.slider);
				// Replaces the layout's height with the width-derived tmpBannerHeight.
				viewHolder.slider.getLayoutParams().height = tmpBannerHeight;
				viewHolder.slider.setPresetTransformer(SliderLayout.Transformer.Default);
				viewHolder.slider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
				viewHolder.slider.setCustomAnimation(new SliderAnimation());
				// Slides change every 4000 ms. Cycling starts before any slide exists, and
				// initSliderBanners stops it again if only one banner arrives.
				viewHolder.slider.setDuration(4000L);
				viewHolder.slider.startAutoCycle();
				// Always refers to the banner row inflated most recently.
				mDemoSlider = viewHolder.slider;
			}
				break;

			case 1: {
				convertView = mInflater.inflate(R.layout.home_menu_item_layout,null);
				viewHolder.menuStore = (LinearLayout) convertView.findViewById(R.id.home_menu_item_btn_mystore);
				viewHolder.menuAccount = (LinearLayout) convertView.findViewById(R.id.home_menu_item_btn_myaccount);
				viewHolder.menuOrder = (LinearLayout) convertView.findViewById(R.id.home_menu_item_btn_myorder);
				viewHolder.menuPrice = (LinearLayout) convertView.findViewById(R.id.home_menu_item_btn_viewprice);
				viewHolder.menuBusiness = (LinearLayout) convertView.findViewById(R.id.home_menu_item_btn_findbusiness);
				viewHolder.menuMessage = (LinearLayout) convertView.findViewById(R.id.home_menu_item_btn_message);
				viewHolder.menuSetting = (LinearLayout) convertView.findViewById(R.id.home_menu_item_btn_setting);

			}
				break;

			case 2: {

				// This layout reuses several view ids from type 1, so menuStore, menuOrder,
				// menuMessage and menuSetting bind to this layout's buttons, and menuApplyCri is
				// added. menuAccount, menuPrice and menuBusiness stay null.
				convertView = mInflater.inflate(R.layout.home_menu_fourdiamond_item_layout, null);
				viewHolder.menuStore = (LinearLayout) convertView.findViewById(R.id.home_menu_item_btn_mystore);
				viewHolder.menuOrder = (LinearLayout) convertView.findViewById(R.id.home_menu_item_btn_myorder);
				viewHolder.menuMessage = (LinearLayout) convertView.findViewById(R.id.home_menu_item_btn_message);
				viewHolder.menuSetting = (LinearLayout) convertView.findViewById(R.id.home_menu_item_btn_setting);
				viewHolder.menuApplyCri = (LinearLayout) convertView.findViewById(R.id.home_menu_item_btn_applycri);

			}
				break;

			default:
				break;
			}
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HomeViewHolder) convertView.getTag();
		}
		final HomeInfoBean bean = listData.get(position);
		// Binding errors are handed to ErrorHandler, and the row is still returned to the list.
		try {
			initData(viewHolder, itemType, bean);
		} catch (Exception ex) {
			ErrorHandler.handleError(mContext, ex);
		}
		return convertView;
	}

	private void initData(HomeViewHolder viewHolder, int itemType,
			HomeInfoBean bean) throws Exception {
		switch (itemType) {
		case 0: {
			initSliderBanners(viewHolder, bean.getBanners());
		}
			break;

		case 1: {
			initMenu(viewHolder);
		}
			break;
		case 2: {
			initFourDimond(viewHolder, bean);
		}
			break;

		default:
			break;
		}
	}

	private void initSliderBanners(HomeViewHolder viewHolder,
			List<BannerBean> mBanners) throws Exception {
		Logger.d(LOGTAG, "initSliderBanners....");
		// Slides are added only while the slider holds none, so rebinding a recycled banner row
		// does not duplicate them. It also means a newer banner list is not applied to a row that
		// already has slides.
		if (mBanners != null && !mBanners.isEmpty()) {
			if (viewHolder.slider.getmSliderAdapter().getCount() == 0) {
				for (int i = 0; i < mBanners.size(); i++) {
					BannerBean banner = mBanners.get(i);
					ImageSliderView sliderView = new ImageSliderView(mContext);
					sliderView.setImageUrl(banner.getSrc())
							.setScaleType(ScaleType.Fit)
							.setOnSliderClickListener(onSliderClicklistener);
					sliderView.setOptions(options);
					// Each slide gets its own Bundle. The "url" and "title" keys written through
					// f() below must match the keys onSliderClick reads back.
					Bundle bundle = new Bundle();
					sliderView.setBundle(bundle);
					sliderView.f().putString("url", banner.getUrl());
					sliderView.f().putString("title", banner.getDesc());
					viewHolder.slider.addSlider(sliderView);
				}
				// With exactly one banner, cycling is stopped so the single slide stays put; with
				// two or more, cycling is started again.
				if (mBanners.size() == 1) {
					viewHolder.slider.stopAutoCycle();
				} else {
					viewHolder.slider.startAutoCycle();
				}
			}
		}
	}

	/**
	 * A single instance serves every slide, because it needs only the values stored on the tapped
	 * slide.
	 */
	private OnSliderClickListener onSliderClicklistener = new OnSliderClickListener() {

		@Override
		public void onSliderClick(BaseSliderView slider) {
			Bundle bundle = slider.f();
			String title = bundle.getString("title");
			String url = bundle.getString("url");
			// Tapping a slide whose url is null or empty does nothing.
			if (url != null && !url.equals("")) {
				Intent intent = new Intent(mContext, WebViewActivity.class);
				intent.putExtra("title", title);
				intent.putExtra("url", url);
				mContext.startActivity(intent);
			}
		}
	};

	/**
	 * Codes sent for the seven-button menu: store 0, account 1, order 2, price 3, business 4,
	 * message 5, setting 9. Each bind replaces the previous listeners, so recycled rows do not
	 * stack them.
	 */
	private void initMenu(HomeViewHolder viewHolder) {
		viewHolder.menuStore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onMenuClick(0, null);
			}
		});
		viewHolder.menuAccount.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onMenuClick(1, null);
			}
		});
		viewHolder.menuOrder.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onMenuClick(2, null);
			}
		});
		viewHolder.menuPrice.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onMenuClick(3, null);
			}
		});

		viewHolder.menuBusiness.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onMenuClick(4, null);
			}
		});
		viewHolder.menuMessage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				listener.onMenuClick(5, null);
			}
		});
		viewHolder.menuSetting.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onMenuClick(9, null);
			}
		});
	}

	/**
	 * Codes for the five-button layout: message 6, store 7, order 8, setting 9 (the same code as
	 * in initMenu), and apply 10, which also passes the apply URL.
	 */
	private void initFourDimond(HomeViewHolder viewHolder,
			final HomeInfoBean bean) {
		viewHolder.menuMessage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onMenuClick(6, null);
			}
		});
		viewHolder.menuStore.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onMenuClick(7, null);
			}
		});
		viewHolder.menuOrder.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onMenuClick(8, null);
			}
		});
		viewHolder.menuSetting.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onMenuClick(9, null);
			}
		});
		// The button shows only when applyInfo exists and getIsshow() equals 1; otherwise GONE
		// removes its space. The else branch is needed because a recycled row may still be visible
		// from an earlier bind.
		if (bean.getApplyInfo()!=null&&bean.getApplyInfo().getIsshow()==1) {
			viewHolder.menuApplyCri.setVisibility(View.VISIBLE);
		}else{
			viewHolder.menuApplyCri.setVisibility(View.GONE);
		}
		viewHolder.menuApplyCri.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// getApplyInfo() is read again when the button is clicked, not captured at bind
				// time.
				listener.onMenuClick(10, bean.getApplyInfo().getUrl());
			}
		});
	}

	/**
	 * item is one of the codes set in initMenu or initFourDimond, and extras is null for every
	 * code except 10.
	 */
	public interface OnHomeViewListener {
		 void onMenuClick(int item, String extras);
	}

	@SuppressWarnings("unused")
	class HomeViewHolder {
		SliderLayout slider;
		TextView titleView = null;
		LinearLayout menuStore = null;
		LinearLayout menuAccount = null;
		LinearLayout menuOrder = null;
		LinearLayout menuPrice = null;
		LinearLayout menuBusiness = null;
		LinearLayout menuMessage = null;
		LinearLayout menuSetting = null;
		LinearLayout menuApplyCri = null;
	}
}
