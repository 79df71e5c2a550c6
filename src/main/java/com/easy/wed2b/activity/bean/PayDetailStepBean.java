/*
 * Wraps one PayDetailStepInfoBean under data in a bean derived from AbstractBaseBean; data is null
 * until set.
 */
package com.easy.wed2b.activity.bean;

public class PayDetailStepBean extends AbstractBaseBean {

    private static final long serialVersionUID = -9143520349923641195L;

    private PayDetailStepInfoBean data;

    public PayDetailStepInfoBean getData() {
        return data;
    }

    public void setData(PayDetailStepInfoBean data) {
        this.data = data;
    }
}
