package com.easy.wed2b.activity.itf;

/**
 * BalancePaymentActivity calls this on PlannerOrderDetailActivity when it closes.
 */
public interface OnReloadListener {

    /**
     *  Reload the view
     */
    void onReload();
}
