/*
 * Shows a list of images in a full-screen dialog holding a ViewPager; each page is a new ImageView
 * filled through ImageLoader, and tapping any page dismisses the dialog. The fragment manager
 * given to the constructor is not kept or used.
 */
package unnamed;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Full-screen viewer of a list of images: swipe between them, tap to close.
 */
public class ImagePreviewHelper {

	private final FragmentActivity activity;

	public ImagePreviewHelper(FragmentActivity activity, FragmentManager fragmentManager) {
		this.activity = activity;
	}

	public void show(final List<PreviewImageModel> images, int index) {
		final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		// Zero ids set no placeholder image for loading, for an empty url or for a failure.
		final DisplayOptions options = ImageOptionsFactory.create(0, 0, 0);
		ViewPager pager = new ViewPager(activity);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return images.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// Pages are made on demand and removed in destroyItem, so the pager keeps only its
				// current page and nearby pages alive.
				ImageView image = new ImageView(activity);
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				ImageLoader.getInstance().displayImage(images.get(position).url, image, options);
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Set after the adapter so the index is checked against getCount; an index past the end is
		// clamped by the pager.
		pager.setCurrentItem(index);
		dialog.setContentView(pager);
		dialog.show();
	}

	public void showPreview(List<PreviewImageModel> images, int index) {
		show(images, index);
	}
}
