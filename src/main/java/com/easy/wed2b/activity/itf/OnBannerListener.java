/*
 * Tells a listener the banner changed, passing the new BannerBean.
 */
package com.easy.wed2b.activity.itf;

import com.easy.wed2b.activity.bean.BannerBean;

public interface OnBannerListener {
    void onBannerChanged(BannerBean bean);
}
