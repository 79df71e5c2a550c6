package unnamed;

/**
 * ImageLoader under the name UploadContractFragment uses.
 */
public class ImageDisplayer {

	public static ImageLoader getInstance() {
		return ImageLoader.getInstance();
	}
}
