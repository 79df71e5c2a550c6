/*
 * Sets up the shared image-loader library with its default configuration and wraps its display
 * options in DisplayOptions; init has to run before ImageLoader displays anything, as the library
 * needs it.
 */
package unnamed;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Sets up the image-loader library and builds display options from three drawables (shown while
 * loading, for an empty url, on failure; 0 shows none).
 */
public class ImageOptionsFactory {

	public static void init(Context context) {
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(
				ImageLoaderConfiguration.createDefault(context));
	}

	public static DisplayOptions create(int loadingRes, int emptyRes, int failRes) {
		// The three resource ids go to the builder unchanged, and every option set built here
		// caches images both in memory and on disk.
		return new DisplayOptions(new DisplayImageOptions.Builder().showImageOnLoading(loadingRes)
				.showImageForEmptyUri(emptyRes).showImageOnFail(failRes).cacheInMemory(true)
				.cacheOnDisk(true).build());
	}

	/**
	 * createOptions, createDisplayOptions and buildOptions only forward to create, so all four
	 * return equal options.
	 */
	public static DisplayOptions createOptions(int loadingRes, int emptyRes, int failRes) {
		return create(loadingRes, emptyRes, failRes);
	}

	public static DisplayOptions createDisplayOptions(int loadingRes, int emptyRes, int failRes) {
		return create(loadingRes, emptyRes, failRes);
	}

	public static DisplayOptions buildOptions(int loadingRes, int emptyRes, int failRes) {
		return create(loadingRes, emptyRes, failRes);
	}
}
