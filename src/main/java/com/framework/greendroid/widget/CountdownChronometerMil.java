package com.framework.greendroid.widget;

import android.content.Context;
import android.util.AttributeSet;

/** A {@link CountdownChronometer} whose setBase takes the time left in milliseconds. */
public class CountdownChronometerMil extends CountdownChronometer {

	public CountdownChronometerMil(Context context) {
		super(context);
	}

	public CountdownChronometerMil(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected long millisPerUnit() {
		return 1L;
	}
}
