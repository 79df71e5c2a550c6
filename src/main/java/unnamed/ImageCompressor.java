package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/**
 * Makes a smaller JPEG copy of a picked photo for upload (called on a worker thread).
 */
public class ImageCompressor {

	/** The path of the copy in the storage folder's "pictures/", or "" when none could be made. */
	public static String compress(String path, Context context) {
		Bitmap bitmap = path == null || path.length() == 0 ? null : BitmapUtil.decodeFile(path, 640, 800);
		if (bitmap == null) {
			return "";
		}
		File file = BitmapUtil.saveBitmap("c" + System.currentTimeMillis() + ".jpg",
				StoragePaths.getRootPath() + "pictures/", bitmap);
		return file == null ? "" : file.getAbsolutePath();
	}
}
