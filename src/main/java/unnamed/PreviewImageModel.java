package unnamed;

import android.graphics.drawable.Drawable;

/**
 * One image of a picker or preview: its url or local path, or (for the camera tile) a drawable.
 */
public class PreviewImageModel {

	public String url;

	public Drawable drawable;

	public boolean isCamera;
}
