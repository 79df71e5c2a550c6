/*
 * Holds one communication record's detail: text content, a time string, a music id and name, and a
 * list of ImageBeanInfo images. Each is a plain field with a getter and a setter.
 */
package com.easy.wed2b.activity.bean;

import java.util.List;

/**
 * 沟通记录详细实体类
 *
 */
public class CommunRecordDetailBean {
	/**
	 * 沟通内容
	 */
	private String content;
	/**
	 * 沟通时间
	 */
	private String communicateTime;
	/**
	 * 配乐id
	 */
	private int musicId;
	/**
	 * 配乐名称
	 */
	private String musicName;

	/**
	 * Stays null until setImages runs; the getter returns this same list object, so edits through
	 * it change the record.
	 */
	private List<ImageBeanInfo> images;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCommunicateTime() {
		return communicateTime;
	}

	public void setCommunicateTime(String communicateTime) {
		this.communicateTime = communicateTime;
	}

	/**
	 * musicId is an int that defaults to 0, so a record with no music set reads 0 here, while an
	 * unset musicName reads null.
	 */
	public int getMusicId() {
		return musicId;
	}

	public void setMusicId(int musicId) {
		this.musicId = musicId;
	}

	public String getMusicName() {
		return musicName;
	}

	public void setMusicName(String musicName) {
		this.musicName = musicName;
	}

	public List<ImageBeanInfo> getImages() {
		return images;
	}

	public void setImages(List<ImageBeanInfo> images) {
		this.images = images;
	}

	@Override
	public String toString() {
		return "CommunRecordDetailBean [content=" + content + ", communicateTime=" + communicateTime + ", musicId="
				+ musicId + ", musicName=" + musicName + ", images=" + images + "]";
	}

}
