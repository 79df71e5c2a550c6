package com.framework.greendroid.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.Chronometer;

import java.util.Locale;

/**
 * A Chronometer that counts down. setBase takes the time left, in seconds here (in milliseconds
 * in {@link CountdownChronometerMil}); the text shows it through the custom format, whose
 * arguments are hours, minutes and seconds ("%1$02d:%2$02d:%3$02d" by default). The tick
 * listener hears every second, the last time when the text shows zero.
 */
public class CountdownChronometer extends Chronometer {

	private String mChronoFormat = "%1$02d:%2$02d:%3$02d";
	private long mEndTime;
	private boolean mCounting;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			long left = updateText();
			if (getOnChronometerTickListener() != null) {
				getOnChronometerTickListener().onChronometerTick(CountdownChronometer.this);
			}
			if (left <= 0) {
				stop();
			} else if (mCounting) {
				postDelayed(this, (left - 1) % 1000 + 1);
			}
		}
	};

	public CountdownChronometer(Context context) {
		this(context, null);
	}

	public CountdownChronometer(Context context, AttributeSet attrs) {
		super(context, attrs);
		updateText();
	}

	/** Milliseconds per unit of the value that setBase takes. */
	protected long millisPerUnit() {
		return 1000L;
	}

	public void setCustomChronoFormat(String format) {
		mChronoFormat = format;
		updateText();
	}

	/** Sets the time left and shows it. */
	@Override
	public void setBase(long timeLeft) {
		mEndTime = SystemClock.elapsedRealtime() + Math.max(0L, timeLeft) * millisPerUnit();
		updateText();
	}

	/** Counts down to zero; with no time left there is nothing to count. */
	@Override
	public void start() {
		removeCallbacks(mTick);
		mCounting = updateText() > 0;
		if (mCounting) {
			postDelayed(mTick, (mEndTime - SystemClock.elapsedRealtime() - 1) % 1000 + 1);
		}
	}

	@Override
	public void stop() {
		mCounting = false;
		removeCallbacks(mTick);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		removeCallbacks(mTick);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mCounting) {
			start();
		}
	}

	/** Shows the whole seconds left, rounded up, and returns the milliseconds left. */
	private long updateText() {
		long left = Math.max(0L, mEndTime - SystemClock.elapsedRealtime());
		long seconds = (left + 999) / 1000;
		setText(String.format(Locale.US, mChronoFormat, seconds / 3600, seconds / 60 % 60, seconds % 60));
		return left;
	}
}
