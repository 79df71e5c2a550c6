/*
 * Menu item whose icon id, span count, title and tag are set only in the constructor and read
 * through getters; the fields are package-visible, so classes in this package can also reach them
 * directly.
 */
package com.easy.wed2b.activity.bean;

public class DragHomeMenuItem {

	int mIcon;
	String mTitle;
	int mSpans;
	String tag;

	public DragHomeMenuItem(int icon, int spans, String title, String tag) {
		this.mIcon = icon;
		this.mSpans = spans;
		this.mTitle = title;
		this.tag = tag;
	}

	public int getSpans() {
		return mSpans;
	}

	public String getTag() {
		return tag;
	}

	public int getIcon() {
		return mIcon;
	}

	public String getTitle() {
		return mTitle;
	}

}
