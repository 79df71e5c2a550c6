/*
 * Asks the implementer to refresh its tab content when called.
 */
package com.easy.wed2b.activity.itf;

public interface OnTabListener {
    void onTabRefresh();
}
