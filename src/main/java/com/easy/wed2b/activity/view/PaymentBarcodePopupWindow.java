/*
 * Shows a payment barcode image in a popup centred over a given view, with an icon and title
 * chosen by a payment-type code. The constructor sizes the barcode as a square from the screen
 * width and inflates the content once through initViews. show builds a new PopupWindow around that
 * content each time and routes dismissal to the listener's onDismiss. dismiss uses the window
 * created by show, so show must run first.
 */
package com.easy.wed2b.activity.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.easy.wed2b.R;

import unnamed.ImageOptionsFactory;
import unnamed.ScreenUtil;
import unnamed.DisplayOptions;
import unnamed.ImageLoader;

public class PaymentBarcodePopupWindow {
	private Context context = null;
	private PopupWindow popupWindow = null;
	private View contentView = null;
	
	private OnBarCodePopViewListener listener = null;
	
	private int popWidth = 0;
	private int popHeight = 0;
	
	private ImageView barcodeImage;
	private ImageView iconImage;
	private TextView titleText;
	private Button closeButton;
	
	final private DisplayOptions imageOptions ;
	
	private Resources resources;
	private int[] size;
	
	public interface OnBarCodePopViewListener{
		void onCancelClick();
		void onDismiss();
	}
	
	public PaymentBarcodePopupWindow(Context context , OnBarCodePopViewListener listener){
		this.context = context;
		this.listener = listener;
		
		imageOptions = ImageOptionsFactory.createDisplayOptions(0, 0 ,0);
		resources = context.getResources();
		
		size = ScreenUtil.getScreenSize(context);
		// Width is the screen width minus four times one margin dimension, e.g. 1080 - 4 * 30 =
		// 960 px; the float result is truncated by the cast, and the height copies it to make a
		// square.
		popWidth = (int) (size[0] - resources.getDimension(R.dimen.global_layout_margin_left_2) * 2 - resources.getDimension(R.dimen.global_layout_margin_left_2) * 2);
		popHeight = popWidth;
		initViews();
	}
	
	/**
	 * 在指定view所在窗口的中间显示
	 * @param view
	 */
	@SuppressWarnings("deprecation")
	public void show(View view){
		popupWindow = new PopupWindow(contentView , LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        // A non-null background together with outside-touchable lets a touch outside the popup
        // dismiss it, which also fires the dismiss listener below.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());  
        popupWindow.setFocusable(true);  
        popupWindow.setOutsideTouchable(true); 
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	    
	    // 设置消失监听  
        popupWindow.setOnDismissListener(new OnDismissListener() {  
            @Override  
            public void onDismiss() {  
                // The listener is called without a null check, so the one passed to the
                // constructor must be non-null whenever the popup is dismissed.
                listener.onDismiss() ;
            }  
        }); 
        
        closeButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss() ;
			}
		});
        popupWindow.update();  
	}
	
	/**加载二维码
	 * @param url
	 */
	public void loadBarcode(String url){
		ImageLoader.getInstance().displayImage(url, barcodeImage, imageOptions);
	}
	
	/**
	 * Only code 7 picks the first icon and title; every other value, including 6 and 10 from
	 * PaymentBilateralView.getpaymentMethodType, takes the else branch.
	 */
	public void setPaymentType(int paymentType){
		// 7: 支付宝
		if(7 == paymentType){
			iconImage.setBackgroundResource(R.drawable.barcode_zhifubao_icon);
			titleText.setText(resources.getString(R.string.text_payment_zhifubao_title));
		}else {
			iconImage.setBackgroundResource(R.drawable.barcode_weixin_icon);
			titleText.setText(resources.getString(R.string.text_payment_weixin_title));
		}
	}

	public void initViews(){
		contentView = LayoutInflater.from(context).inflate(
				R.layout.activity_barcode_pop_main, null);
		barcodeImage = (ImageView)contentView.findViewById(R.id.bar_code_pop_img);
		titleText = (TextView)contentView.findViewById(R.id.bar_code_pop_title);
		iconImage = (ImageView)contentView.findViewById(R.id.bar_code_pop_icon);
		closeButton = (Button)contentView.findViewById(R.id.bar_code_pop_close);
		
		// The cast requires barcodeImage's parent in the layout to be a LinearLayout; any other
		// parent type throws ClassCastException here.
		LinearLayout.LayoutParams params = (LayoutParams) barcodeImage.getLayoutParams();
		params.width = popWidth;
		params.height = popHeight;
		barcodeImage.setLayoutParams(params);
	}
	
	public void dismiss(){
		popupWindow.dismiss();
	}

}
