/* Stand-in for the outside OpenIM SDK, written from the app's calls alone. */
package com.alibaba.tcms.env;

public enum TcmsEnvType {
    ONLINE, PRE
}
