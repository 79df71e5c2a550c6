/*
 * Holds one message-center entry (ids, title, type, order link, content, time, read state and
 * order details) and lets it pass between Android components as a Parcelable. writeToParcel
 * flattens fields into a Parcel, and the private Parcel constructor, reached through CREATOR,
 * rebuilds an instance by reading them back in exactly the same order.
 */
package com.easy.wed2b.activity.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageCenterInfoBean implements Parcelable {

    /**
     * Int codes named for unread (0) and read (1); isRead is an int that callers can compare with
     * them.
     */
    public static final int ACTION_ISREAD_UNREAD = 0;
    public static final int ACTION_ISREAD_READ = 1;

    private static final long serialVersionUID = 1910144733209187102L;

    private String messageId;
    private String messageTitle;
    private String cirtTitle;//认证

    private int messageType;
    private String orderId;
    private String messageContent;
    private String messageDateTime;
    private int isRead;

    private String pushid;
    private String messageUrl;

    private int orderType;
    private int mode;
    private String shopperAlias;
    private String userId;

    private int payStatus;

    /**
     * The public no-argument constructor leaves every field null or 0, for code that fills the
     * bean through its setters.
     */
    public MessageCenterInfoBean() {
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getMessageDateTime() {
        return messageDateTime;
    }

    public void setMessageDateTime(String messageDateTime) {
        this.messageDateTime = messageDateTime;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    @Override
    public String toString() {
        return "MessageCenterBean [messageTitle=" + messageTitle
                + ", messageType=" + messageType + ", orderId=" + orderId
                + ", messageContent=" + messageContent + ", messageDateTime="
                + messageDateTime + ", isRead=" + isRead + "]";
    }

    /**
     * 实现Parcelable
     */
    public static final Parcelable.Creator<MessageCenterInfoBean> CREATOR = new Parcelable.Creator<MessageCenterInfoBean>() {
        // Rebuilds a bean by handing the Parcel to the private constructor, which reads the fields
        // back in write order.
        public MessageCenterInfoBean createFromParcel(Parcel in) {
            return new MessageCenterInfoBean(in);
        }

        // Returns an array of the given size with every slot null, which the Parcelable contract
        // uses for typed arrays.
        public MessageCenterInfoBean[] newArray(int size) {
            return new MessageCenterInfoBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel values carry no field names, so this order is the format: id, title, type, order
        // id, content, time, read flag, order type, mode, shopper alias, user id. The constructor
        // below must read the same types in the same sequence.
        dest.writeString(messageId);
        dest.writeString(messageTitle);
        dest.writeInt(messageType);
        dest.writeString(orderId);
        dest.writeString(messageContent);
        dest.writeString(messageDateTime);
        dest.writeInt(isRead);

        dest.writeInt(orderType);
        dest.writeInt(mode);
        dest.writeString(shopperAlias);
        dest.writeString(userId);
    }

    /**
     * Reads values in the exact order writeToParcel wrote them. Swapping two reads, or adding a
     * field on only one side, would shift every later value into the wrong field.
     */
    private MessageCenterInfoBean(Parcel in) {
        messageId = in.readString();
        messageTitle = in.readString();
        messageType = in.readInt();
        orderId = in.readString();
        messageContent = in.readString();
        messageDateTime = in.readString();
        isRead = in.readInt();

        // These four are read after isRead, just as writeToParcel writes them after the read flag.
        orderType = in.readInt();
        mode = in.readInt();
        shopperAlias = in.readString();
        userId = in.readString();
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getShopperAlias() {
        return shopperAlias;
    }

    public void setShopperAlias(String shopperAlias) {
        this.shopperAlias = shopperAlias;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public String getPushid() {
        return pushid;
    }

    public void setPushid(String pushid) {
        this.pushid = pushid;
    }

    public String getMessageUrl() {
        return messageUrl;
    }

    public void setMessageUrl(String messageUrl) {
        this.messageUrl = messageUrl;
    }

    public String getCirtTitle() {
        return cirtTitle;
    }

    public void setCirtTitle(String cirtTitle) {
        this.cirtTitle = cirtTitle;
    }
}
