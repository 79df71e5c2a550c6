/*
 * Wraps one NewlyAppraiseInfoBean under data in a bean derived from AbstractBaseBean; data is null
 * until set.
 */
package com.easy.wed2b.activity.bean;

public class NewlyAppraiseBean extends AbstractBaseBean {

    private static final long serialVersionUID = -5844169450461309357L;

    private NewlyAppraiseInfoBean data;

    public NewlyAppraiseInfoBean getData() {
        return data;
    }

    public void setData(NewlyAppraiseInfoBean data) {
        this.data = data;
    }

}
