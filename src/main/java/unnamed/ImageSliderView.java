/*
 * A banner slide whose getView builds a stretched ImageView, loads getUrl() into it through
 * ImageLoader with the set options, and binds the slider's click to it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.framework.greendroid.banner.SliderTypes.BaseSliderView;

/**
 * A banner slide that shows its image through ImageLoader.
 */
public class ImageSliderView extends BaseSliderView {

	private DisplayOptions options;

	public ImageSliderView(Context context) {
		super(context);
	}

	public void setOptions(DisplayOptions options) {
		this.options = options;
	}

	@Override
	public View getView() {
		ImageView image = new ImageView(mContext);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		// Until setOptions is called, options is null and the library's default options apply.
		ImageLoader.getInstance().displayImage(getUrl(), image, options);
		bindClick(image);
		return image;
	}
}
