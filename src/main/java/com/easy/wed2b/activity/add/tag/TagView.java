package com.easy.wed2b.activity.add.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A tag bubble on a photo: a pointer icon with two pulsing rings and the tag text. Subclasses
 * inflate their layout into this view and bind the fields; tapping an enabled tag reports it to
 * the listener.
 */
public abstract class TagView extends RelativeLayout implements View.OnClickListener {

	protected TextView textview;
	protected ImageView blackIcon1;
	protected ImageView blackIcon2;
	protected ImageView brandIcon;
	protected ImageView geoIcon;
	/** The icon that marks the tagged point. */
	protected View viewPointer;

	private TagInfo info;
	private TagViewListener listener;

	public TagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public void setData(TagInfo info) {
		this.info = info;
		textview.setText(info.bname);
	}

	public void setTagViewListener(TagViewListener listener) {
		this.listener = listener;
	}

	/** Shows the pointer icon only and starts the rings pulsing around it. */
	protected void setVisible() {
		brandIcon.setVisibility(viewPointer == brandIcon ? View.VISIBLE : View.GONE);
		geoIcon.setVisibility(viewPointer == geoIcon ? View.VISIBLE : View.GONE);
		blackIcon1.startAnimation(pulse(0));
		blackIcon2.startAnimation(pulse(600));
	}

	private Animation pulse(long delay) {
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(new ScaleAnimation(1f, 2.5f, 1f, 2.5f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f));
		set.addAnimation(new AlphaAnimation(1f, 0f));
		for (Animation a : set.getAnimations()) {
			a.setRepeatCount(Animation.INFINITE);
		}
		set.setDuration(1200);
		set.setStartOffset(delay);
		return set;
	}

	/** Stops the rings, so a capture of the photo shows them at rest. */
	public void clearAnim() {
		blackIcon1.clearAnimation();
		blackIcon2.clearAnimation();
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onTagViewClicked(this, info);
		}
	}

	public interface TagViewListener {
		void onTagViewClicked(View v, TagInfo info);
	}
}
