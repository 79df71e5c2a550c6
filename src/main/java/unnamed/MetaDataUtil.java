/*
 * Reads string entries from the app's manifest meta-data and stores a binding flag in the default
 * shared preferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

public class MetaDataUtil {

	public static String defaultValue = "";
	
	/**
	 * Returns null when context or key is null, when the package is not found, when the app has no
	 * meta-data bundle, or when the key is absent.
	 */
	public static String getMetaData(Context context,String key){
		String metaKey = null;
		
		if (context == null || key == null){
			return metaKey;
		}
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = null;
			if (null != appInfo) {
				metaData = appInfo.metaData;
			}
			if (null != metaData) {
				metaKey = metaData.getString(key);
			}
		} catch (PackageManager.NameNotFoundException e) {

		}
		return metaKey;
	}
	
	
	public static void saveBindFlag(Context context, boolean flag) {
		String value;
		if(flag){
			value = "ok";
		}else{
			value = "not";
		}
		// The flag is stored as the text ok or not under bind_flag, and commit writes it before
		// returning.
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("bind_flag", value);
		editor.commit();
	}
}
