/*
 * Two Bundle callbacks for contract data, each tagged with an int type.
 */
package com.easy.wed2b.activity.itf;

import android.os.Bundle;

public interface OnContractDataListener {
    void callbackData(Bundle datas, int fromType);

    void callback(Bundle bundle, int type);
}
