/*
 * The left-hand variant of TagView: it inflates the tag_view_left layout into itself and binds the
 * inherited label and icon fields. The label background is set to alpha 178 of 255, about 70%
 * opaque.
 */
package com.easy.wed2b.activity.add.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.easy.wed2b.R;

public class TagViewLeft extends TagView {

	public TagViewLeft(Context context) {
		this(context, null);
	}
	
	public TagViewLeft(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.tag_view_left, this);
		textview = (TextView) findViewById(R.id.text);
		textview.getBackground().setAlpha(178);
		textview.setVisibility(View.VISIBLE);
		blackIcon1 = (ImageView) findViewById(R.id.blackIcon1);
		blackIcon2 = (ImageView) findViewById(R.id.blackIcon2);
		brandIcon = (ImageView) findViewById(R.id.brandIcon);
		geoIcon = (ImageView) findViewById(R.id.geoIcon);
		// brandIcon is assigned to viewPointer before setVisible is called, so that call runs with
		// every field already bound.
		viewPointer = brandIcon;
		setVisible();
	}
	
}
