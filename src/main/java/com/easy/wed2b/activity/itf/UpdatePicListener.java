/*
 * Reports small pictures updated, or pictures deleted, for a source type string.
 */
package com.easy.wed2b.activity.itf;

import java.util.List;

public interface UpdatePicListener {
    void onUpdatePic(String fromType, List<String> smallPics);
    void onDeletePic(String fromType);
}
