/*
 * Shows a centered popup with three buttons and forwards each tap to a listener before closing the
 * popup. The content view is inflated once in the constructor and reused, while show builds a new
 * popup around it on each call.
 */
package com.easy.wed2b.activity.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.easy.wed2b.R;

public class PicPopupWindow {

	private Context context = null;
	private PopupWindow popupWindow = null;
	private View contentView = null;
	private OnPopViewListener listener = null;

	/**
	 * The listener is called without a null check from every button, so it must not be null.
	 */
	public PicPopupWindow(Context context,OnPopViewListener listener) {
		super();
		this.context = context;
		this.listener = listener;
		createContentView();
	}

	public void show(View parent) {

		popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// An empty background together with outside-touchable lets a tap outside the popup close
		// it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
			}
		});

		// Handlers are set after the popup is shown and set again on every show; each one calls
		// the listener first, then dismisses.
		contentView.findViewById(R.id.avatar_main_take_photo_bt)
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						listener.onShootClick();
						popupWindow.dismiss();
					}
				});
		contentView.findViewById(R.id.avatar_main_take_picture_bt)
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						listener.onPhotoClick();
						popupWindow.dismiss();
					}
				});
		contentView.findViewById(R.id.avatar_main_cancel_bt)
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						listener.onCancelClick();
						popupWindow.dismiss();
					}
				});
		popupWindow.update();
	}

	public void createContentView() {
		contentView = LayoutInflater.from(context).inflate(
				R.layout.activity_select_pic_pop_main, null);
	}

	public interface OnPopViewListener {

		public void onShootClick();

		public void onPhotoClick();

		public void onCancelClick();
	}

}
