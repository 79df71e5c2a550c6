package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The file path of a picked image: a file Uri's path, or the MediaStore data column of a content
 * Uri; null when there is none.
 */
public class ImagePathResolver {

	public static String getPath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	public static String getPathFromUri(Context context, Uri uri) {
		return getPath(context, uri);
	}

	public static String resolve(Context context, Uri uri) {
		return getPath(context, uri);
	}

	public static String resolvePath(Context context, Uri uri) {
		return getPath(context, uri);
	}
}
