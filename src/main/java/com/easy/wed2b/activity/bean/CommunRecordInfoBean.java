/*
 * Fields of both record kinds sit in one class: communicate id, time and content, and sitelook id,
 * time, site and hall. viewType is the only settable field, so prompt or example rows can be built
 * locally while their other fields stay null.
 */
package com.easy.wed2b.activity.bean;

/**
 * One communication or site-survey record; viewType 0 record, 1 add prompt, 2 example.
 */
public class CommunRecordInfoBean {

	private int viewType;
	private String communicateId;
	private String sitelookId;
	private String communicateTime;
	private String content;
	private String url;
	private String sitelookTime;
	private String sitename;
	private String hallname;

	public int getViewType() {
		return viewType;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	public String getCommunicateId() {
		return communicateId;
	}

	public String getSitelookId() {
		return sitelookId;
	}

	public String getCommunicateTime() {
		return communicateTime;
	}

	public String getContent() {
		return content;
	}

	public String getUrl() {
		return url;
	}

	public String getSitelookTime() {
		return sitelookTime;
	}

	public String getSitename() {
		return sitename;
	}

	public String getHallname() {
		return hallname;
	}
}
