/*
 * Delivers two FundingDetailPartBean values together to a listener in one call.
 */
package com.easy.wed2b.activity.itf;

import com.easy.wed2b.activity.bean.FundingDetailPartBean;

public interface OnFundingDetailDataListener {
    void onArguments(FundingDetailPartBean fundingDetailSendBean, FundingDetailPartBean folwSendBean);
}
