package com.easy.wed2b.activity.add.tag;

/**
 * One text tag placed on a photo: its text, whether it is new, which side of the tapped point it
 * grows to, where it was tapped (as a fraction of the screen) and its margins in the image area.
 */
public class TagInfo {

	/** Left: the tag starts at the tapped point; Right: it ends there. */
	public enum Direction {
		Left, Right
	}

	public enum Type {
		CustomPoint
	}

	public int bid;
	public String bname;
	/** "1" for a tag typed in now, "0" for one picked from the used tags. */
	public String isnew;
	public Direction direct;
	public float pic_x;
	public float pic_y;
	public Type type;
	public int leftMargin;
	public int topMargin;
	public int rightMargin;
	public int bottomMargin;
}
