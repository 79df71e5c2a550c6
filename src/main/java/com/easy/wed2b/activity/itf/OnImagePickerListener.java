/*
 * Asks the implementer to show the image at a path, with an int type.
 */
package com.easy.wed2b.activity.itf;

public interface OnImagePickerListener {

    void onShowImage(int type, String path);

}
