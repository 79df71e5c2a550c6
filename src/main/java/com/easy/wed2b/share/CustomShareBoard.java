/*
 * Shares a title, a description and a link as plain text through the system chooser, which uses
 * the board title as its heading. The constructors that also take an image address or a newly flag
 * keep only the five common values.
 */
package com.easy.wed2b.share;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 分享面板: 通过系统分享 (ACTION_SEND, text/plain) 分享标题、描述和链接, 选择器以面板标题为题.
 */
public class CustomShareBoard {

	private final Activity activity;
	private final String boardTitle;
	private final String title;
	private final String desc;
	private final String url;

	public CustomShareBoard(Activity activity, String boardTitle, String title, String desc, String url) {
		this.activity = activity;
		this.boardTitle = boardTitle;
		this.title = title;
		this.desc = desc;
		this.url = url;
	}

	/** imageUrl: 分享图片的地址; 纯文本分享不带图片 */
	public CustomShareBoard(Activity activity, String boardTitle, String title, String desc, String url,
			String imageUrl) {
		this(activity, boardTitle, title, desc, url);
	}

	/** 发送给新人时 (BilateralNewContractsFragment) 传 true; 系统分享不区分 */
	public CustomShareBoard(Activity activity, String boardTitle, String title, String desc, String url,
			String imageUrl, boolean toNewly) {
		this(activity, boardTitle, title, desc, url);
	}

	/** 打开分享选择器; parent 为调用处的根视图, 选择器不需要它 */
	public void show(View parent) {
		StringBuilder text = new StringBuilder();
		// Empty and null parts are skipped and the rest are joined by newlines, so title A, no
		// description and link u give A and u on two lines.
		for (String part : new String[] { title, desc, url }) {
			if (part != null && part.length() > 0) {
				if (text.length() > 0) {
					text.append('\n');
				}
				text.append(part);
			}
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		// The subject is the title alone, even though the text already starts with it.
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		send.putExtra(Intent.EXTRA_TEXT, text.toString());
		activity.startActivity(Intent.createChooser(send, boardTitle));
	}
}
