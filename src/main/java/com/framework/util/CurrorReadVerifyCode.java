package com.framework.util;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS inbox; when a message arrives, the newest one that contains the keyword is read
 * and its verification code (the first run of 4 to 8 digits) handed to the listener.
 */
public class CurrorReadVerifyCode extends ContentObserver {

	public interface OnMessageLoader {
		void onMessage(String code);
	}

	private static final Uri INBOX = Uri.parse("content://sms/inbox");

	private final String keyword;
	private final OnMessageLoader loader;
	private Context context;

	public CurrorReadVerifyCode(String keyword, OnMessageLoader loader) {
		super(new Handler(Looper.getMainLooper()));
		this.keyword = keyword;
		this.loader = loader;
	}

	/** Registering again while registered does nothing. */
	public void register(Context context) {
		if (this.context == null) {
			this.context = context;
			context.getContentResolver().registerContentObserver(Uri.parse("content://sms/"), true, this);
		}
	}

	public void unregister(Context context) {
		if (this.context != null) {
			context.getContentResolver().unregisterContentObserver(this);
			this.context = null;
		}
	}

	@Override
	public void onChange(boolean selfChange) {
		if (context == null) {
			return;
		}
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(INBOX, new String[] { "body" }, "body like ?",
					new String[] { "%" + keyword + "%" }, "date desc");
			if (cursor != null && cursor.moveToFirst()) {
				Matcher m = Pattern.compile("\\d{4,8}").matcher(cursor.getString(0));
				if (m.find()) {
					loader.onMessage(m.group());
				}
			}
		} catch (Exception e) {
			// no SMS permission or no SMS provider: nothing to fill in
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
