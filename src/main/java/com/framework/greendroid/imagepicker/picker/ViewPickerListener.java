package com.framework.greendroid.imagepicker.picker;

import unnamed.PreviewImageModel;

/** Hears what happens in a {@link GridViewPicker}. */
public interface ViewPickerListener {

	/** A function tile (such as the camera tile) was tapped. */
	void onFunctionItemClicked(PreviewImageModel model);

	/** The preview closed after images were deleted in it; gives the addresses left. */
	void onDone(String[] paths);

	/** The preview closed with nothing changed. */
	void onCanceled();

	/** The picker's image list changed. */
	void onImageDataChanged();
}
