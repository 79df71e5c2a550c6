package unnamed;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts files whose name ends in one of the given suffixes (case ignored).
 */
public class ImageFileFilter implements FilenameFilter {

	private final String[] suffixes;

	public ImageFileFilter(String... suffixes) {
		this.suffixes = suffixes;
	}

	@Override
	public boolean accept(File dir, String name) {
		for (String suffix : suffixes) {
			if (name.toLowerCase().endsWith(suffix.toLowerCase())) {
				return true;
			}
		}
		return false;
	}
}
