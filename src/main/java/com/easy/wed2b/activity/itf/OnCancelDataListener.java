/*
 * Returns cancellation data as a Bundle, tagged with an int source type.
 */
package com.easy.wed2b.activity.itf;

import android.os.Bundle;

public interface OnCancelDataListener {
    void cancelCallBackData(Bundle bundle, int fromType);
}
