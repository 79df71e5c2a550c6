/*
 * Wraps one MyAccountBean under data in a bean derived from AbstractBaseBean; data is null until
 * set, and toString prints it through its own toString.
 */
package com.easy.wed2b.activity.bean;

public class MyAccountBackBean  extends AbstractBaseBean{
  private MyAccountBean data;
  private static final long serialVersionUID = 1L;

    public MyAccountBean getData() {
        return data;
    }

    public void setData(MyAccountBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "MyAccountBackBean [data=" + data + "]";
    }
}
