/*
 * A single callback that hands a Bundle of results to its implementer.
 */
package com.easy.wed2b.activity.itf;

import android.os.Bundle;

public interface OnDemandCallbackListener {
    void callback(Bundle bundle);
}
