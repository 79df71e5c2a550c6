/*
 * Passes the WedAreaBean picked in a selection to a listener.
 */
package com.easy.wed2b.activity.itf;

import com.easy.wed2b.activity.bean.WedAreaBean;

public interface OnAreaListener {
    void onSelect(WedAreaBean bean);
}
