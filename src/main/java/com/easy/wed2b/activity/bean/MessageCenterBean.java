/*
 * Wraps a list of message entries in a bean derived from AbstractBaseBean; the list is stored and
 * returned as the same reference, not a copy, and is null until setMessageList is called.
 */
package com.easy.wed2b.activity.bean;

import java.util.List;

public class MessageCenterBean extends AbstractBaseBean {

    private static final long serialVersionUID = 1910144733209187102L;

    private List<MessageCenterInfoBean> messageList;

    public List<MessageCenterInfoBean> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<MessageCenterInfoBean> messageList) {
        this.messageList = messageList;
    }

    @Override
    public String toString() {
        return "MessageCenterBean [messageList=" + messageList + "]";
    }

}
