package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.framework.net.HttpTaskCore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads a new version of the app into the storage folder and hands it to the package
 * installer.
 */
public class ApkDownloader {

	/**
	 * The url with its scheme, host and port replaced by the "wed2b.server" setting when that is
	 * set (as for every request of the app); other urls stay as they are.
	 */
	static String toServer(String url) {
		String server = System.getProperty(HttpTaskCore.SERVER_PROPERTY);
		if (server == null || url == null || !url.matches("(?i)https?://.*")) {
			return url;
		}
		int path = url.indexOf('/', url.indexOf("://") + 3);
		return server + (path < 0 ? "" : url.substring(path));
	}

	public static void download(final Context context, String title, final String url) {
		final Context app = context.getApplicationContext();
		new Thread("apk-download") {
			@Override
			public void run() {
				try {
					File file = new File(StoragePaths.getRootPath(), "update.apk");
					InputStream in = new URL(toServer(url)).openStream();
					try {
						OutputStream out = new FileOutputStream(file);
						try {
							byte[] buf = new byte[8192];
							for (int n; (n = in.read(buf)) > 0;) {
								out.write(buf, 0, n);
							}
						} finally {
							out.close();
						}
					} finally {
						in.close();
					}
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					app.startActivity(intent);
				} catch (Exception e) {
					Logger.warn("ApkDownloader", "download failed: " + e);
				}
			}
		}.start();
	}
}
