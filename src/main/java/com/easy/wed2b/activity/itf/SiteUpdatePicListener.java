/*
 * Reports a picture added as small and big paths, or deleted by id.
 */
package com.easy.wed2b.activity.itf;

public interface SiteUpdatePicListener {
    void onUpdatePic(String smallPic, String bigPic);
    void onDeletePic(String id);
}
