/*
 * Wraps one BarCodeInfo under data; the field has package access, so code in the same package can
 * skip the accessors.
 */
package com.easy.wed2b.activity.bean;

public class PayBackInfo extends AbstractBaseBean {
    private static final long serialVersionUID = 1L;

    BarCodeInfo data;

    public BarCodeInfo getData() {
        return data;
    }

    public void setData(BarCodeInfo data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "PayBackInfo [data=" + data + "]";
    }

}
