/*
 * One class serves several server lists, so a given entry may leave fields of the other kinds
 * unset.
 */
package com.easy.wed2b.activity.bean;

/**
 * One entry of a server type list (vendor type, background music, image or wedding type).
 */
public class BusinessTypeInfoBean {

	private int id;
	private String alias;
	private String typeName;
	private String name;
	private int musicId;
	private String musicName;
	private String musicUrl;
	/**
	 * isChecked is the only field with a setter, so a list can mark its selected entry locally.
	 */
	private int isChecked;
	private int isYijie;

	public int getId() {
		return id;
	}

	public String getAlias() {
		return alias;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getName() {
		return name;
	}

	public int getMusicId() {
		return musicId;
	}

	public String getMusicName() {
		return musicName;
	}

	public String getMusicUrl() {
		return musicUrl;
	}

	public int getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(int isChecked) {
		this.isChecked = isChecked;
	}

	public int getIsYijie() {
		return isYijie;
	}
}
