/*
 * A TextView that wraps whatever text it is given in a SpannableStringBuilder, turning null into
 * an empty string, so its content is always held as spannable text.
 */
package com.easy.wed2b.activity.add.tag;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Layout of emojicon
 */
public class EmojiconTextView extends TextView {
	private int TextSize;

	public EmojiconTextView(Context context) {
		super(context);
		initTextSize(null);
	}

	public EmojiconTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTextSize(attrs);
	}

	public EmojiconTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initTextSize(attrs);
	}

	private void initTextSize(AttributeSet attrs) {
		if (attrs == null) {
			// With no attributes, the stored size starts from the view's current text size in
			// pixels.
			TextSize = (int) getTextSize();
		}

		// Passes the current text through the overridden setText once construction is done.
		setText(getText());
	}

	public void setEmojiconSize(int pixels) {
		TextSize = pixels;
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(new SpannableStringBuilder(text == null ? "" : text), type);
	}

}
