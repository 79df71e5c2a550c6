package unnamed;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows images in views through the image-loader library (set up by ImageOptionsFactory.init).
 * http(s) urls go to the server that the "wed2b.server" setting names, when it is set.
 */
public class ImageLoader {

	private static final ImageLoader instance = new ImageLoader();

	/** Local images shown so far: path (without "file://") to its file. */
	private final Map<String, File> fileMap = new HashMap<String, File>();

	public static ImageLoader getInstance() {
		return instance;
	}

	public void displayImage(String uri, ImageView view, DisplayOptions options) {
		displayImage(uri, view, options, null);
	}

	public void displayImage(String uri, ImageView view, DisplayOptions options, ImageLoadingListener listener) {
		if (uri != null && uri.startsWith("file://")) {
			String path = uri.substring("file://".length());
			fileMap.put(path, new File(path));
		}
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
				ApkDownloader.toServer(uri), view, options == null ? null : options.options, listener);
	}

	public void display(String uri, ImageView view, DisplayOptions options) {
		displayImage(uri, view, options);
	}

	public Map<String, File> getFileMap() {
		return fileMap;
	}
}
