/*
 * Wraps one read or one edit of a named private preferences file in a constructor call. The object
 * has no fields, so all the work happens while it is built.
 */
package com.framework.env;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads or edits a preferences file through a callback, run at once in the constructor; edits are
 * committed before the constructor returns.
 */
public class EnvSharedPred {

	public interface ISharedPredGetAttribute {
		void getAttrBute(SharedPreferences sharedPreferences);
	}

	public interface ISharedPredRemoveAttribute {
		void removeAttribute(SharedPreferences.Editor editor);
	}

	public interface ISharedPredAttribute {
		void addAttribute(SharedPreferences.Editor editor);
	}

	public EnvSharedPred(Context context, String name, ISharedPredGetAttribute get) {
		get.getAttrBute(prefs(context, name));
	}

	public EnvSharedPred(Context context, String name, ISharedPredRemoveAttribute remove) {
		SharedPreferences.Editor editor = prefs(context, name).edit();
		remove.removeAttribute(editor);
		// commit() writes to storage before it returns, so the values are saved by the time the
		// constructor ends.
		editor.commit();
	}

	public EnvSharedPred(Context context, String name, ISharedPredAttribute add) {
		SharedPreferences.Editor editor = prefs(context, name).edit();
		add.addAttribute(editor);
		editor.commit();
	}

	private static SharedPreferences prefs(Context context, String name) {
		// MODE_PRIVATE keeps the file to this app.
		return context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}
}
