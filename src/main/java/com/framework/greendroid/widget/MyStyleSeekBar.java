/*
 * Shows a horizontal row of equally wide TextViews, one per colon-separated label, each reading
 * its 1-based number over its label. The step count is kept across relabelling so that new labels
 * are coloured the same way.
 */
package com.framework.greendroid.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of numbered steps. setStepValue names them ("first:second:third"); setStep(n) marks
 * steps 1..n as reached.
 */
public class MyStyleSeekBar extends LinearLayout {

	private static final int FOCUS_COLOR = Color.rgb(0xE9, 0x4E, 0x77);
	private static final int UNFOCUS_COLOR = Color.GRAY;
	private int mStep;

	public MyStyleSeekBar(Context context) {
		this(context, null);
	}

	public MyStyleSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setStepValue(String labels) {
		removeAllViews();
		// String.split drops trailing empty parts, so "A:B:" makes two steps and "A:B:C" makes
		// three, reading "1\nA", "2\nB" and "3\nC".
		String[] names = labels.split(":");
		for (int i = 0; i < names.length; i++) {
			TextView step = new TextView(getContext());
			step.setGravity(Gravity.CENTER);
			step.setText((i + 1) + "\n" + names[i]);
			addView(step, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		}
		// New labels take the step count already set.
		setStep(mStep);
	}

	public void setStep(int step) {
		mStep = step;
		// Every child must be a TextView, as setStepValue adds. setStep(2) colours the first two.
		// Zero or less colours none, and a number above the count colours all.
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextColor(i < step ? FOCUS_COLOR : UNFOCUS_COLOR);
		}
	}
}
