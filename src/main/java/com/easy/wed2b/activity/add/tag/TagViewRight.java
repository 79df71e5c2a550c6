/*
 * The right-hand variant of TagView: it inflates the tag_view_right layout into itself and binds
 * the same inherited fields as the left variant.
 */
package com.easy.wed2b.activity.add.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.easy.wed2b.R;

public class TagViewRight extends TagView {

	public TagViewRight(Context context) {
		// Code-only construction delegates here with null attributes, so both constructors inflate
		// and bind in the same way.
		this(context, null);
	}
	
	public TagViewRight(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.tag_view_right, this);
		textview = (TextView) findViewById(R.id.text);
		textview.getBackground().setAlpha(178);
		textview.setVisibility(View.VISIBLE);
		blackIcon1 = (ImageView) findViewById(R.id.blackIcon1);
		blackIcon2 = (ImageView) findViewById(R.id.blackIcon2);
		brandIcon = (ImageView) findViewById(R.id.brandIcon);
		geoIcon = (ImageView) findViewById(R.id.geoIcon);
		// viewPointer is set to brandIcon before setVisible, as in the left variant.
		viewPointer = brandIcon;
		setVisible();
	}
	
}
