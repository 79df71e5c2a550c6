/*
 * One-method contract that stores a bitmap under a string id.
 */
package com.baidu.android.pushservice.a.a;

import android.graphics.Bitmap;

public interface d {
    public void a(String id, Bitmap bmp);
}
