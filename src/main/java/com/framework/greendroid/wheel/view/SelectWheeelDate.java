package com.framework.greendroid.wheel.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * A date chooser that rises from the bottom of the screen: year, month and day wheels, opened on
 * the given date. "确定" hands the chosen date to the listener (month and day two digits wide);
 * "取消" closes it.
 */
public class SelectWheeelDate extends PopupWindow {

	public interface OnWheelListener {
		void onWheel(Boolean confirmed, String year, String month, String day);
	}

	private static final int YEARS_AROUND = 10;

	private final OnWheelListener mListener;
	private final NumberPicker mYear;
	private final NumberPicker mMonth;
	private final NumberPicker mDay;

	/**
	 * @param cyclic whether each wheel wraps round from its last value to its first
	 * @param year the year to open on, "yyyy"
	 * @param month the month to open on, "M" or "MM"
	 * @param day the day to open on, "d" or "dd"
	 */
	public SelectWheeelDate(Context context, OnWheelListener listener, boolean cyclic, String year,
			String month, String day) {
		super(context);
		mListener = listener;
		int y = Integer.parseInt(year.trim());
		mYear = wheel(context, y - YEARS_AROUND, y + YEARS_AROUND, y, cyclic);
		mMonth = wheel(context, 1, 12, Integer.parseInt(month.trim()), cyclic);
		mDay = wheel(context, 1, 31, 1, cyclic);
		updateDays();
		mDay.setValue(Math.min(Integer.parseInt(day.trim()), mDay.getMaxValue()));
		NumberPicker.OnValueChangeListener daysFollow = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				updateDays();
			}
		};
		mYear.setOnValueChangedListener(daysFollow);
		mMonth.setOnValueChangedListener(daysFollow);

		LinearLayout wheels = new LinearLayout(context);
		wheels.setGravity(Gravity.CENTER);
		wheels.addView(mYear);
		wheels.addView(mMonth);
		wheels.addView(mDay);

		LinearLayout buttons = new LinearLayout(context);
		buttons.addView(button(context, "取消", false), new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
		buttons.addView(button(context, "确定", true), new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.WHITE);
		content.addView(buttons);
		content.addView(wheels);

		setContentView(content);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	/** Shows the chooser at the bottom of the window that holds the given view. */
	public void show(View parent) {
		showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	private static NumberPicker wheel(Context context, int min, int max, int value, boolean cyclic) {
		NumberPicker picker = new NumberPicker(context);
		picker.setMinValue(min);
		picker.setMaxValue(max);
		picker.setValue(Math.max(min, Math.min(max, value)));
		picker.setWrapSelectorWheel(cyclic);
		picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		return picker;
	}

	private TextView button(Context context, String text, final boolean confirm) {
		TextView button = new TextView(context);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		button.setPadding(pad, pad, pad, pad);
		button.setGravity(confirm ? Gravity.END : Gravity.START);
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				if (confirm && mListener != null) {
					mListener.onWheel(Boolean.TRUE, String.valueOf(mYear.getValue()),
							String.format(Locale.US, "%02d", mMonth.getValue()),
							String.format(Locale.US, "%02d", mDay.getValue()));
				}
			}
		});
		return button;
	}

	/** Limits the day wheel to the days of the chosen month. */
	private void updateDays() {
		int days = new GregorianCalendar(mYear.getValue(), mMonth.getValue() - 1, 1)
				.getActualMaximum(Calendar.DAY_OF_MONTH);
		mDay.setMaxValue(days);
	}
}
