package unnamed;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Display options for ImageLoader: the image-loader library's options, built by
 * ImageOptionsFactory.
 */
public class DisplayOptions {

	final DisplayImageOptions options;

	DisplayOptions(DisplayImageOptions options) {
		this.options = options;
	}
}
