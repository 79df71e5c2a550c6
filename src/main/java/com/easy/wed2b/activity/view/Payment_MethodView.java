/*
 * Builds a payment-method picker: a radio group switches between four panels, and in two of them
 * the user taps tiles to choose a sub-option. The transfer tiles also swap a placeholder image for
 * a preview of a picked file. The constructor sizes the tiles from the screen width, and getView
 * inflates the layout and wires every listener through InitAllViews. onClick and onCheckedChanged
 * then update the shared paymentType and imgPath fields, and getpaymentMethodType turns that state
 * plus two radio buttons into the numeric code the caller reads. getView must run before any
 * method that touches views, since the view fields stay null until then.
 */
package com.easy.wed2b.activity.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easy.wed2b.R;

import unnamed.DisplayOptions;
import unnamed.ImageLoader;
import unnamed.ImageOptionsFactory;
import unnamed.ScreenUtil;

/**
 * Acts as its own listener for tile taps and radio changes, so one instance serves one inflated
 * view at a time; calling getView again rebinds every field to the new view.
 */
public class Payment_MethodView implements View.OnClickListener
											,RadioGroup.OnCheckedChangeListener
{
	private final String Tag = "Payment_MethodView";
	
	private Context context = null;
	
	private int payment_method_lin_width = 0;
	private int payment_method_lin_height = 0;
	
	private int payment_method_rel_width = 0;
	private int payment_method_rel_height = 0;
	
	private RadioGroup payment_method_group;
	private RadioButton payment_method_dangmian;
	private RadioButton payment_method_zhuanzhang;
	private RadioButton payment_method_xianxia;
	private RadioButton payment_method_wangzhan;
	
	private LinearLayout payment_method_1_lin;
	private LinearLayout payment_method_2_lin;
	private LinearLayout payment_method_3_lin;
	private LinearLayout payment_method_4_lin;
	
	private LinearLayout payment_method_zhifubao_lin;
	private LinearLayout payment_method_weixin_lin;
	
	private RelativeLayout payment_method_zhifubao_rel;
	private RelativeLayout payment_method_yihang_rel;
	
	private ImageView payment_method_zhifubao_img;
	private ImageView payment_method_yinhang_img;
	
	private ImageView payment_method_zhifubao_pic;
	private ImageView payment_method_yinhang_pic;
	
	private ImageView payment_method_zhuan_zhifubao;
	private ImageView payment_method_zhuan_weixin;
	private TextView tv_hetongbianhao;
	
	private Resources res = null;
	private int[] screenSize = null;
	
	private DisplayOptions options;
	private TextView tv;
	
	/**
	 * Holds the last code computed by getpaymentMethodType; it starts at 7, the code for
	 * paymentType 0.
	 */
	private int paymentMethodType = 7;
	/**
	 * Path of the picked file. It is reset to empty whenever the selected transfer tile changes or
	 * the second radio is chosen, so a file picked for one tile is not reported for another.
	 */
	private String imgPath = "";
	private ViewClickListenter viewClickListenter = null;
	
	/**
	 * Selected sub-option: 0 and 1 are the two tiles of the first panel, 2 and 3 the two transfer
	 * tiles; only onClick and onCheckedChanged change it.
	 */
	private int paymentType = 0;
	
	public Payment_MethodView(Context mContext)
	{
		context = mContext;
		res = context.getResources();
		options = ImageOptionsFactory.create(0,
				0, 0);
		
		screenSize = ScreenUtil.getScreenSize(context);
		// Half of the screen width left after the outer padding on both sides, the left margin and
		// the inner padding on both sides. The cast applies before the division, so it is integer
		// division. With a 1080 px screen, padding 30, margin 20 and inner padding 10:
		// (1080-60-20-20)/2 = 490.
		payment_method_lin_width = (int) (screenSize[0] - res.getDimension(R.dimen.global_layout_padding) * 2
				- res.getDimension(R.dimen.global_layout_margin_left_2)
				- res.getDimension(R.dimen.global_layout_padding_2) * 2) / 2;
		// Two thirds of the width, dividing first: 490/3 = 163, times 2 gives 326, so the result
		// can fall a pixel or two below the exact ratio.
		payment_method_lin_height = (payment_method_lin_width/3)*2;
		
		payment_method_rel_width = (int) (screenSize[0] - res.getDimension(R.dimen.global_layout_padding) * 2
				- res.getDimension(R.dimen.global_layout_margin_left_2)
				- res.getDimension(R.dimen.global_layout_padding_2) * 2) / 2;
		// Transfer tiles are square, with the same side as the wide tiles' width.
		payment_method_rel_height = payment_method_rel_width;
		
	}
	
	public View getView()
	{
		// Inflated without a parent, so the caller must attach the returned view itself.
		View mView = LayoutInflater.from(context).inflate(R.layout.payment_method_view, null);
		InitAllViews(mView);
		return mView;
	}
	
	/**
	 * Needs getView to have run first, since the label view is bound there; the number is appended
	 * after a fixed label.
	 */
	public void setContractNO(String no){
		tv_hetongbianhao.setText("需备注合同编号："+no);
	}
	
	public void InitAllViews(View mView)
	{
		payment_method_group = (RadioGroup) mView.findViewById(R.id.payment_method_view_radiogroup);
		payment_method_dangmian = (RadioButton) mView.findViewById(R.id.payment_method_view_radio_1);
		payment_method_zhuanzhang = (RadioButton) mView.findViewById(R.id.payment_method_view_radio_2);
		payment_method_xianxia = (RadioButton) mView.findViewById(R.id.payment_method_view_radio_3);
		payment_method_wangzhan = (RadioButton) mView.findViewById(R.id.payment_method_view_radio_4);
		
		payment_method_1_lin = (LinearLayout) mView.findViewById(R.id.payment_method_view_payment_1_lin);
		payment_method_2_lin = (LinearLayout) mView.findViewById(R.id.payment_method_view_payment_2_lin);
		payment_method_3_lin = (LinearLayout) mView.findViewById(R.id.payment_method_view_payment_3_lin);
		payment_method_4_lin = (LinearLayout) mView.findViewById(R.id.payment_method_view_payment_4_lin);
		
		payment_method_zhifubao_lin = (LinearLayout) mView.findViewById(R.id.payment_method_view_zhifubao_lin);
		payment_method_weixin_lin = (LinearLayout) mView.findViewById(R.id.payment_method_view_weixin_lin);
		
		payment_method_zhifubao_rel = (RelativeLayout) mView.findViewById(R.id.payment_method_view_zhifubao_zhuanzhang_rel);
		payment_method_yihang_rel = (RelativeLayout) mView.findViewById(R.id.payment_method_view_yinhang_zhuanzhang_rel);
		
		payment_method_zhifubao_img = (ImageView) mView.findViewById(R.id.payment_method_view_zhifubao_zhuanzhang_img);
		payment_method_yinhang_img = (ImageView) mView.findViewById(R.id.payment_method_view_yinhang_zhuanzhang_img);
		payment_method_zhifubao_pic = (ImageView) mView.findViewById(R.id.payment_method_view_zhifubao_zhuanzhang_pic);
		payment_method_yinhang_pic = (ImageView) mView.findViewById(R.id.payment_method_view_yinhang_zhuanzhang_pic);
		payment_method_zhuan_zhifubao = (ImageView) mView.findViewById(R.id.payment_method_zhuan_zhifubao_img);
		payment_method_zhuan_weixin = (ImageView) mView.findViewById(R.id.payment_method_zhuan_weixin_img);
		tv_hetongbianhao=(TextView) mView.findViewById(R.id.activity_payment_hetong_tv);
		
		// These casts require the four resized containers to sit inside LinearLayout parents in
		// the layout. The sizes were computed in the constructor but can only be applied once the
		// views exist.
		LinearLayout.LayoutParams mLayoutParams = (LinearLayout.LayoutParams) payment_method_zhifubao_lin.getLayoutParams();
		mLayoutParams.width = payment_method_lin_width;
		mLayoutParams.height = payment_method_lin_height;
		payment_method_zhifubao_lin.setLayoutParams(mLayoutParams);
		
		mLayoutParams = (LinearLayout.LayoutParams) payment_method_weixin_lin.getLayoutParams();
		mLayoutParams.width = payment_method_lin_width;
		mLayoutParams.height = payment_method_lin_height;
		payment_method_weixin_lin.setLayoutParams(mLayoutParams);
		
		LinearLayout.LayoutParams mRelativeLayout = (LinearLayout.LayoutParams) payment_method_zhifubao_rel.getLayoutParams();
		mRelativeLayout.width = payment_method_rel_width;
		mRelativeLayout.height = payment_method_rel_height;
		payment_method_zhifubao_rel.setLayoutParams(mRelativeLayout);
		
		mRelativeLayout = (LinearLayout.LayoutParams) payment_method_yihang_rel.getLayoutParams();
		mRelativeLayout.width = payment_method_rel_width;
		mRelativeLayout.height = payment_method_rel_height;
		payment_method_yihang_rel.setLayoutParams(mRelativeLayout);
		
		payment_method_group.setOnCheckedChangeListener(this);
		
		payment_method_zhifubao_lin.setOnClickListener(this);
		payment_method_weixin_lin.setOnClickListener(this);
		
		// The container and its pic and img children all get this listener, so a tap anywhere on a
		// transfer tile reaches the same case in onClick.
		payment_method_zhifubao_rel.setOnClickListener(this);
		payment_method_yihang_rel.setOnClickListener(this);
		
		payment_method_zhifubao_img.setOnClickListener(this);
   	    payment_method_yinhang_img.setOnClickListener(this);
		
		payment_method_zhifubao_pic.setOnClickListener(this);
		payment_method_yinhang_pic.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View mView) 
	{
		switch(mView.getId())
		{
		case R.id.payment_method_view_zhifubao_lin:
			
			// Highlights the tapped tile and resets the other, giving a two-way selection.
			payment_method_zhifubao_lin.setBackgroundResource(R.drawable.payment_method_1_down_bg);
			payment_method_weixin_lin.setBackgroundResource(R.drawable.payment_method_1_up_bg);
			
			if(viewClickListenter != null)
			{
				viewClickListenter.zhifubaoClick();
			}
			
			paymentType = 0;
			
			break;
			
		case R.id.payment_method_view_weixin_lin:
			
			payment_method_weixin_lin.setBackgroundResource(R.drawable.payment_method_1_down_bg);
			payment_method_zhifubao_lin.setBackgroundResource(R.drawable.payment_method_1_up_bg);
			
			if(viewClickListenter != null)
			{
				viewClickListenter.weixinClick();
			}
			
			paymentType = 1;
			
			break;
			
		case R.id.payment_method_view_zhifubao_zhuanzhang_rel:
		case R.id.payment_method_view_zhifubao_zhuanzhang_pic:
		case R.id.payment_method_view_zhifubao_zhuanzhang_img:
			
			payment_method_zhuan_zhifubao.setBackgroundResource(R.drawable.payment_method_zhuanzhang_down_bg);
			payment_method_zhuan_weixin.setBackgroundResource(R.drawable.payment_method_zhuanzhang_up_bg);
			// Restoring the other tile's placeholder and hiding its preview leaves at most the
			// tapped tile showing a picked image.
			if(payment_method_yinhang_img.getVisibility() == View.INVISIBLE)
			{
				payment_method_yinhang_img.setVisibility(View.VISIBLE);
			}
			if(payment_method_yinhang_pic.getVisibility() == View.VISIBLE)
			{
				payment_method_yinhang_pic.setVisibility(View.INVISIBLE);
			}
			
			// The listener runs before paymentType becomes 2, so a getpaymentMethodType call from
			// inside it still reports the previous choice; the other transfer case sets the type
			// first.
			if(viewClickListenter != null)
			{
				viewClickListenter.zhifubaoZhuanClick();
			}
			
			// Tapping the already selected tile keeps the picked file; switching from any other
			// type drops it.
			if(paymentType != 2)
			{
				imgPath = "";
			}
			
			paymentType = 2;
			
			break;
			
		case R.id.payment_method_view_yinhang_zhuanzhang_rel:
		case R.id.payment_method_view_yinhang_zhuanzhang_pic:
		case R.id.payment_method_view_yinhang_zhuanzhang_img:
		
			payment_method_zhuan_zhifubao.setBackgroundResource(R.drawable.payment_method_zhuanzhang_up_bg);
			payment_method_zhuan_weixin.setBackgroundResource(R.drawable.payment_method_zhuanzhang_down_bg);
			
			if(payment_method_zhifubao_img.getVisibility() == View.INVISIBLE)
			{
				payment_method_zhifubao_img.setVisibility(View.VISIBLE);
			}
			if(payment_method_zhifubao_pic.getVisibility() == View.VISIBLE)
			{
				payment_method_zhifubao_pic.setVisibility(View.INVISIBLE);
			}
			
			if(paymentType != 3)
			{
				imgPath = "";
			}
			
			paymentType = 3;
			
			if(viewClickListenter != null)
			{
				viewClickListenter.weixinZhuanClick();
			}
			
			break;
		}
	}

	
	
	@Override
	public void onCheckedChanged(RadioGroup mRadioGroup, int checkId) 
	{
		switch(checkId)
		{
		// Entering the first panel resets its selection to the first tile, type 0.
		case R.id.payment_method_view_radio_1:
			
			payment_method_1_lin.setVisibility(View.VISIBLE);
			payment_method_2_lin.setVisibility(View.GONE);
	    	payment_method_3_lin.setVisibility(View.GONE);
	    	payment_method_4_lin.setVisibility(View.GONE);
	    	
	    	payment_method_zhifubao_lin.setBackgroundResource(R.drawable.payment_method_1_down_bg);
			payment_method_weixin_lin.setBackgroundResource(R.drawable.payment_method_1_up_bg);
			
			paymentType = 0;
			
	    	break;
	    	
		// The third and fourth panels leave paymentType as it was; getpaymentMethodType checks
		// their radio buttons directly instead.
		case R.id.payment_method_view_radio_3:
			
			payment_method_3_lin.setVisibility(View.VISIBLE);
			payment_method_1_lin.setVisibility(View.GONE);
			payment_method_2_lin.setVisibility(View.GONE);
			payment_method_4_lin.setVisibility(View.GONE);
			
			break;
			
		case R.id.payment_method_view_radio_4:
			
			payment_method_3_lin.setVisibility(View.GONE);
			payment_method_1_lin.setVisibility(View.GONE);
			payment_method_2_lin.setVisibility(View.GONE);
			payment_method_4_lin.setVisibility(View.VISIBLE);
			
			break;
			
		// Entering the second panel selects the first transfer tile, restores both placeholders
		// and drops any picked file, so this panel always starts from an empty state.
		case R.id.payment_method_view_radio_2:
			
			payment_method_2_lin.setVisibility(View.VISIBLE);
			payment_method_1_lin.setVisibility(View.GONE);
			payment_method_3_lin.setVisibility(View.GONE);
			payment_method_4_lin.setVisibility(View.GONE);
			
			payment_method_zhuan_zhifubao.setBackgroundResource(R.drawable.payment_method_zhuanzhang_down_bg);
			payment_method_zhuan_weixin.setBackgroundResource(R.drawable.payment_method_zhuanzhang_up_bg);
			
			if(payment_method_yinhang_img.getVisibility() == View.INVISIBLE)
			{
				payment_method_yinhang_img.setVisibility(View.VISIBLE);
			}
			if(payment_method_yinhang_pic.getVisibility() == View.VISIBLE)
			{
				payment_method_yinhang_pic.setVisibility(View.INVISIBLE);
			}
			
			if(payment_method_zhifubao_img.getVisibility() == View.INVISIBLE)
			{
				payment_method_zhifubao_img.setVisibility(View.VISIBLE);
			}
			if(payment_method_zhifubao_pic.getVisibility() == View.VISIBLE)
			{
				payment_method_zhifubao_pic.setVisibility(View.INVISIBLE);
			}
			
			imgPath = "";
			
			paymentType = 2;
			
			break;
		}
	}
	
	/**
	 * Maps paymentType 0, 1, 2 and 3 to 7, 6, 2 and 3, then lets a checked third or fourth radio
	 * button override that with 1 or 8. Example: tapping the second transfer tile (type 3) and
	 * then checking the fourth radio button returns 8, not 3.
	 */
	public int getpaymentMethodType()
	{   
		switch(paymentType)
		{
		case 0:
			paymentMethodType = 7;
			break;
			
		case 1:
			paymentMethodType = 6;
			break;
			
		case 2:
			paymentMethodType = 2;
			break;
			
		case 3:
			paymentMethodType = 3;
			break;
		}
		
		if(this.payment_method_xianxia.isChecked())
		{
			return 1;
		}else if(this.payment_method_wangzhan.isChecked())
		{
			return 8;
		}
		
		return paymentMethodType;
	}
	
	public String getFilePath()
	{
		return imgPath;
	}
	
	/**
	 * First resets both transfer tiles to their placeholders. The preview then goes on the first
	 * transfer tile when paymentType is 2, and on the second tile in every other case, including
	 * types 0 and 1.
	 */
	public void setFilePath(String path)
	{
		this.imgPath = path;
		
		if(payment_method_zhifubao_img.getVisibility() == View.INVISIBLE)
		{
			payment_method_zhifubao_img.setVisibility(View.VISIBLE);
		}
		if(payment_method_yinhang_img.getVisibility() == View.INVISIBLE)
		{
			payment_method_yinhang_img.setVisibility(View.VISIBLE);
		}
		
		if(payment_method_zhifubao_pic.getVisibility() == View.VISIBLE)
		{
			payment_method_zhifubao_pic.setVisibility(View.INVISIBLE);
		}
		if(payment_method_yinhang_pic.getVisibility() == View.VISIBLE)
		{
			payment_method_yinhang_pic.setVisibility(View.INVISIBLE);
		}
		
		if(paymentType == 2)
		{
			ImageLoader.getInstance().displayImage("file://" + path, payment_method_zhifubao_pic, options);
			
			payment_method_zhifubao_pic.setVisibility(View.VISIBLE);
			payment_method_zhifubao_img.setVisibility(View.INVISIBLE);
		}else
		{
			ImageLoader.getInstance().displayImage("file://" + path, payment_method_yinhang_pic, options);
			
			payment_method_yinhang_pic.setVisibility(View.VISIBLE);
			payment_method_yinhang_img.setVisibility(View.INVISIBLE);
		}
		
	}
	
	/**
	 * The listener is optional: every callback site checks for null, so without one, taps only
	 * update this view's state.
	 */
	public void setViewClickLitenter(ViewClickListenter mListener)
	{
		viewClickListenter = mListener;
	}

	/**
	 * Called from onClick for the four tiles; radio group changes call none of these.
	 */
	public interface ViewClickListenter
	{
		public void zhifubaoClick();
		public void weixinClick();
		public void zhifubaoZhuanClick();
		public void weixinZhuanClick();
	}
}
