package unnamed;

import android.os.Environment;

import java.io.File;

/**
 * The app's folder on external storage. The Application sets it up at start; every getter returns
 * the same path, ending in "/".
 */
public class StoragePaths {

	private static String root;

	public StoragePaths(String namespace, String directory) {
		File dir = new File(Environment.getExternalStorageDirectory(), namespace + File.separator + directory);
		dir.mkdirs();
		root = dir.getAbsolutePath() + File.separator;
	}

	public static String getRootPath() {
		return root;
	}

	public static String getBasePath() {
		return root;
	}

	public static String getRootDir() {
		return root;
	}

	public static String getBaseDir() {
		return root;
	}

	public static String getStorageRoot() {
		return root;
	}
}
