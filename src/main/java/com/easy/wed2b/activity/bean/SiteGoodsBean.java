package com.easy.wed2b.activity.bean;

/**
 * One warehouse item chip; a null name is the "add" cell.
 */
public class SiteGoodsBean {

	private String name;
	private boolean isChecked;
	private boolean isNew;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public boolean isNew() {
		return isNew;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}
}
