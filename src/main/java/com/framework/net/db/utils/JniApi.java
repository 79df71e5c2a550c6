/*
 * Holds one static application Context, shared process-wide by whoever assigns it.
 */
package com.framework.net.db.utils;

import android.content.Context;

public class JniApi {
    public static Context appcontext;
}
