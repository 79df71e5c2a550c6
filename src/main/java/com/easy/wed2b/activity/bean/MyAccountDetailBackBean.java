/*
 * Wraps a paged result: data holds a page marker and a list of MyAccountDetailBean entries, and
 * the outer bean derives from AbstractBaseBean.
 */
package com.easy.wed2b.activity.bean;

import java.util.List;

public class MyAccountDetailBackBean   extends AbstractBaseBean{
    private static final long serialVersionUID = 1L;
    private detail data;


    @Override
    public String toString() {
        return "MyAccountDetailBackBean [data=" + data + "]";
    }


    public detail getData() {
        return data;
    }


    public void setData(detail data) {
        this.data = data;
    }


    /**
     * Declared as a non-static inner class, so each instance is tied to an enclosing
     * MyAccountDetailBackBean and needs one to be created. The page marker is held as text.
     */
    public class detail{
        private String page;
        private List<MyAccountDetailBean> list;

        public String getPage() {
            return page;
        }
        public void setPage(String page) {
            this.page = page;
        }
        public List<MyAccountDetailBean> getList() {
            return list;
        }
        public void setList(List<MyAccountDetailBean> list) {
            this.list = list;
        }

        @Override
        public String toString() {
            return "detail [list=" + list + ", page=" + page + "]";
        }
    }

}
