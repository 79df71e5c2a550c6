/*
 * Builds a payment-method panel in which a radio group switches between two detail layouts, and
 * the first layout holds two tiles of which one is highlighted at a time. Clicks and radio changes
 * record a local type (0, 1 or 8) in paymentType and notify an optional ViewClickListenter;
 * getpaymentMethodType turns that type into the code 7, 6 or 10. The constructor only computes
 * tile sizes. getView must be called before setContractNO or setShopperInfo, because it binds the
 * widgets those methods write to.
 */
package com.easy.wed2b.activity.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.easy.wed2b.R;

import unnamed.ImageOptionsFactory;
import unnamed.ScreenUtil;
import unnamed.DisplayOptions;
import unnamed.ImageLoader;

public class PaymentBilateralView implements OnClickListener ,OnCheckedChangeListener{
	private Context context = null ;
	
	private final String Tag = "Payment_MethodView";
	
	private RadioGroup payment_method_group;
	
	/**当面付支付方式的radio*/
	private RadioButton payment_method_dangmian;
	/**网站支付方式的radio*/
	private RadioButton payment_method_wangzhan;
	/**当面付支付方式detail的父layout*/
	private LinearLayout payment_method_1_lin;
	/**网站支付方式detail的父layout*/
	private LinearLayout payment_method_4_lin;
	/**当面付子layout中支付宝支付的lin*/
	private LinearLayout payment_method_zhifubao_lin;
	/**当面付子layout中微信支付的lin*/
	private LinearLayout payment_method_weixin_lin;
	/**合同编号的TextView*/
	private TextView tv_hetongbianhao;
	
	private int payment_method_lin_width = 0;
	private int payment_method_lin_height = 0;
	
	private int payment_method_rel_width = 0;
	private int payment_method_rel_height = 0;
	
	private int[] screenSize = null;
	
	/**支付方式的类型*/
	private int paymentMethodType = 7;
	private String imgPath = "";
	
	/**
	 * Stays null until setViewClickLitenter is called, so every callback site checks for null
	 * first.
	 */
	private ViewClickListenter viewClickListenter = null ;
	
	/**支付类型:0支付宝,1微信,8网站*/
	private int paymentType = 0 ;
	
	private ImageView imgHeader = null ;
	private TextView shoperName;
	final private DisplayOptions options ;
	private Resources res ;
	
	public PaymentBilateralView(Context context){
		this.context = context;
		res = context.getResources() ;
		options = ImageOptionsFactory.createDisplayOptions(0, 0, 0);
		
		screenSize = ScreenUtil.getScreenSize(context);
		// The cast applies to the whole difference before the integer division by 2. Example:
		// screen 1080, padding 30, margin 20, padding_2 10 gives (1080 - 60 - 20 - 20) / 2 = 490.
		payment_method_lin_width = (int) (screenSize[0] - res.getDimension(R.dimen.global_layout_padding) * 2
				 - res.getDimension(R.dimen.global_layout_margin_left_2) -
				 res.getDimension(R.dimen.global_layout_padding_2) * 2) / 2;
		// Integer division comes before the multiply, so 490 / 3 * 2 = 163 * 2 = 326 rather than
		// 326.67.
		payment_method_lin_height = payment_method_lin_width /3 * 2;
		
		// Same formula as the tile width; the height below equals it, giving a square.
		payment_method_rel_width = (int) (screenSize[0] - res.getDimension(R.dimen.global_layout_padding) * 2
				 - res.getDimension(R.dimen.global_layout_margin_left_2) -
				 res.getDimension(R.dimen.global_layout_padding_2) * 2) / 2;
		payment_method_rel_height = payment_method_rel_width ;
	}

	/**
	 * Each call inflates a fresh view and rebinds every widget field to it, so later setters only
	 * affect the most recently returned view.
	 */
	public View getView(){
		View view = LayoutInflater.from(context).inflate(R.layout.payment_bilateral_view, null);
		InitAllViews(view);
		return view;
	}
	
	/**设置需要备注的合同编号*/
	public void setContractNO(String contractNO){
		// Relies on getView having bound tv_hetongbianhao; calling it earlier throws a
		// NullPointerException.
		tv_hetongbianhao.setText("需备注合同编号："+contractNO) ;
	}
	
	public void InitAllViews(View view){
		payment_method_group = (RadioGroup)view.findViewById(R.id.payment_method_view_radiogroup);
		payment_method_dangmian = (RadioButton)view.findViewById(R.id.payment_method_view_radio_1);
		payment_method_wangzhan = (RadioButton)view.findViewById(R.id.payment_method_view_radio_4);
		
		payment_method_1_lin = (LinearLayout)view.findViewById(R.id.payment_method_view_payment_1_lin);
		payment_method_4_lin = (LinearLayout)view.findViewById(R.id.payment_method_view_payment_4_lin);
		
		payment_method_zhifubao_lin = (LinearLayout)view.findViewById(R.id.payment_method_view_zhifubao_lin);
		payment_method_weixin_lin = (LinearLayout)view.findViewById(R.id.payment_method_view_weixin_lin);
		
		tv_hetongbianhao = (TextView)view.findViewById(R.id.activity_payment_hetong_tv);
		
		imgHeader = (ImageView)view.findViewById(R.id.payment_bilateral_header_img);
		shoperName = (TextView)view.findViewById(R.id.payment_bilateral_shop_name);
		
		// Both casts require the tiles' parents to be LinearLayouts; the sizes come from the
		// constructor.
		LinearLayout.LayoutParams zhiFuBaoParams = (LayoutParams) payment_method_zhifubao_lin.getLayoutParams();
		zhiFuBaoParams.width = payment_method_lin_width;
		zhiFuBaoParams.height = payment_method_lin_height;
		payment_method_zhifubao_lin.setLayoutParams(zhiFuBaoParams);
		LinearLayout.LayoutParams weiXinParams = (LayoutParams) payment_method_weixin_lin.getLayoutParams();
		weiXinParams.width = payment_method_lin_width;
		weiXinParams.height = payment_method_lin_height;
		payment_method_weixin_lin.setLayoutParams(weiXinParams);
		
		
		// This object handles both the radio changes and the tile clicks, through onCheckedChanged
		// and onClick.
		payment_method_group.setOnCheckedChangeListener(this);
		payment_method_zhifubao_lin.setOnClickListener(this);
		payment_method_weixin_lin.setOnClickListener(this);
	}
	
	public void setShopperInfo(String imgUrl ,String shopName){
		ImageLoader.getInstance().displayImage(imgUrl ,imgHeader, options);
		shoperName.setText(shopName);
	}
	
	@Override
	public void onClick(View v) {
		// The two tiles are exclusive: the clicked one gets the down background and the other the
		// up background, and paymentType becomes 0 or 1.
		switch (v.getId()) {
		case R.id.payment_method_view_zhifubao_lin:
			payment_method_zhifubao_lin.setBackgroundResource(R.drawable.payment_method_1_down_bg);
			payment_method_weixin_lin.setBackgroundResource(R.drawable.payment_method_1_up_bg);
			paymentType = 0;	
			if(null != viewClickListenter){
				viewClickListenter.zhifubaoClick() ;
			}
			break;
		case R.id.payment_method_view_weixin_lin:
			payment_method_weixin_lin.setBackgroundResource(R.drawable.payment_method_1_down_bg);
			payment_method_zhifubao_lin.setBackgroundResource(R.drawable.payment_method_1_up_bg);
			paymentType = 1;
			if(null != viewClickListenter){
				viewClickListenter.weixinClick() ;
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
			// Choosing this radio always resets the highlight to the first tile and paymentType to
			// 0, so an earlier choice of the second tile is lost.
			case R.id.payment_method_view_radio_1://选择当面付
				payment_method_1_lin.setVisibility(View.VISIBLE);
				payment_method_4_lin.setVisibility(View.GONE);
				payment_method_zhifubao_lin.setBackgroundResource(R.drawable.payment_method_1_down_bg);
				payment_method_weixin_lin.setBackgroundResource(R.drawable.payment_method_1_up_bg);
				paymentType = 0 ;
				if(null != viewClickListenter){
					viewClickListenter.onChanged(0) ;
				}
				break;
			case R.id.payment_method_view_radio_4://网站在线支付
				payment_method_1_lin.setVisibility(View.GONE);
				payment_method_4_lin.setVisibility(View.VISIBLE);
				// The listener hears onChanged(1) before paymentType is set to 8, so a
				// getpaymentMethodType call made inside that callback still returns the previous
				// code.
				if(null != viewClickListenter){
					viewClickListenter.onChanged(1) ;
				}
				paymentType = 8 ;
				break;
			default:
				break;
		}
		
	}
	
	/**
	 * Maps 0 to 7, 1 to 6 and 8 to 10. Because there is no default branch, any other value returns
	 * the last mapped code, which starts at 7.
	 */
	public int getpaymentMethodType(){
		switch (paymentType) {
		case 0://支付宝
			paymentMethodType = 7 ;
			break;
		case 1://微信
			paymentMethodType = 6 ;
			break;
		case 8://网站
			paymentMethodType = 10 ;
			break ;
		}
		return paymentMethodType ;
	}
	
	public void setViewClickLitenter(ViewClickListenter viewClickLitenter){
		this.viewClickListenter = viewClickLitenter ;
	}
	
	/**
	 * Tile callbacks fire only from onClick; the reset in onCheckedChanged does not call
	 * zhifubaoClick.
	 */
	public interface ViewClickListenter{
		/**
		 * 0当面付;1商家网站
		 */
		void onChanged(int img);
		/**支付宝*/
		void zhifubaoClick() ;
		/**微信*/
		void weixinClick();
	}

}
