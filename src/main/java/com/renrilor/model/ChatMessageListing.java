/*
 * Holds one chat conversation entry as mapped by Gson, with the latest message, partner details
 * and a message status code, and passes it between Android components as a Parcelable. Static
 * fields hold shared assistant settings and the current user id, which createBotListing,
 * computeChatId, isValidUser and isSelfChat read. updateStatusOnRead and updateStatusOnDelivery
 * change messageStatus. getReadState and getMessageDirection decode it, and fall back to isRead
 * and isOwner while it is negative. getContent and getImageUrls build display text and image lists
 * from the attached ChatMessageObject, and getImageUrls can fall back to the topic. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.renrilor.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.garlano.seller.baseui.util.Md5;
import com.garlano.seller.core.SessionManager;
import com.garlano.seller.core.model.Model;
import com.renrilor.view.chat.XmppChat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChatMessageListing extends Model implements Serializable, Parcelable {

    /**
     * These fields are static and mutable, so these settings and userId are shared by every
     * listing in the process; userId feeds the bot chat id and the self-chat check.
     */
    public static boolean isAutoReplyEnabled = false;
    public static boolean isAssistantActive = false;
    public static String botName = "Trợ lý ảo Shoply";
    public static String botGreeting = "Bạn cần hỗ trợ gì không?";
    public static int userId = 0;
    public static String botAvatarUrl = "http://media3.cdn.example/img3/2019/3_13/NFY7Sr.png";
    /**
     * createBotListing returns this as is when it is not null; that method never assigns it, so
     * while it stays null each call builds a new listing.
     */
    public static ChatMessageListing botInstance = null;

    /**
     * An instance field, not static; it is the first value written to and read from the parcel.
     */
    String CHI_DAI_SUGGEST = "Bạn cần hỗ trợ gì không?";

    @SerializedName("chat_id")
    private String chatId;

    @SerializedName("product_id")
    private String productId;

    @SerializedName("content")
    private String content;

    @SerializedName("timestamp")
    private String timestamp;

    @SerializedName("timestamp_origin")
    private String timestampOrigin;

    @SerializedName("is_owner")
    private String isOwner;

    @SerializedName("isOnline")
    private Boolean isOnline = false;

    @SerializedName("partner_id")
    private String partnerId;

    @SerializedName("partner_fullname")
    private String partnerFullname;

    @SerializedName("partner_avatar")
    private String partnerAvatar;

    @SerializedName("product_image")
    private String productImage;

    @SerializedName("is_read")
    private int isRead;

    /**
     * Starts at -5, a negative value that makes getReadState and getMessageDirection fall back to
     * isOwner and isRead until a status is set. The codes used in this class are 0 and 1 for
     * received messages (unread, read) and 2 and 3 for own messages (not delivered, delivered).
     * For auto_reply, codes 2 to 5 pack both flags: 2 is read and undelivered, 3 read and
     * delivered, 4 unread and undelivered, 5 unread and delivered.
     */
    @SerializedName("message_status")
    private int messageStatus = -5;

    /**
     * The status updaters call equals on this value, so it must not be null.
     */
    @SerializedName("message_type")
    private String messageType = "message";

    @SerializedName("response_time")
    private String responseTime;

    @SerializedName(value = "message_object")
    private ChatMessageObject chatMessageObject;

    @SerializedName(value = "topic")
    @Expose(serialize = false, deserialize = false)
    private ChatMessageTopic chatMessageTopic;

    @SerializedName("is_from_history")
    private boolean isFromHistory;

    /**
     * Boxed so it can be null, which is why the parcel carries a presence byte before the long.
     */
    private Long lastAccessTime = 0L;
    private int numUnreadMessages;

    private int shopID;

    private int status;

    /**
     * Builds the assistant's listing. The partner id is the bare userId, the chat id uses the same
     * formula as computeChatId, and the entry reads as received and read, with the greeting as
     * content, timestamp "0" and status 1. With status 1, getReadState gives 1 and
     * getMessageDirection gives -1.
     */
    public static ChatMessageListing createBotListing() {
        if (botInstance != null) return botInstance;

        ChatMessageListing cml = new ChatMessageListing();

        cml.setStatus(1);
        cml.partnerId = userId + "";
        cml.chatId = Md5.getChecksum(userId + "@" + XmppChat.SERVICE + SessionManager.getInstance().getSendoId() + "@" + XmppChat.SERVICE);
        cml.isRead = 1;
        cml.isOwner = "0";
        cml.content = botGreeting;
        cml.timestamp = "0";
        cml.messageStatus = 1;
        cml.messageType = "message";
        cml.partnerAvatar = botAvatarUrl;
        cml.partnerFullname = botName;

        return cml;
    }

    /**
     * Passes userId, the service name, SessionManager's getSendoId value and the service name
     * again to Md5.getChecksum, so userId must be set before this is called.
     */
    public static String computeChatId() {
        return Md5.getChecksum(userId + "@" + XmppChat.SERVICE + SessionManager.getInstance().getSendoId() + "@" + XmppChat.SERVICE);
    }

    /**
     * True for any userId of zero or more, so the default of 0 counts as valid.
     */
    public static boolean isValidUser() {
        return userId >= 0;
    }

    /**
     * Reads in the same order writeToParcel writes. chatMessageObject and chatMessageTopic are not
     * in the parcel, so they come back null. The online byte maps 0 to null, 1 to true and 2 to
     * false.
     */
    protected ChatMessageListing(Parcel in) {
        CHI_DAI_SUGGEST = in.readString();
        chatId = in.readString();
        productId = in.readString();
        content = in.readString();
        timestamp = in.readString();
        timestampOrigin = in.readString();
        isOwner = in.readString();
        byte tmpIsOnline = in.readByte();
        isOnline = tmpIsOnline == 0 ? null : tmpIsOnline == 1;
        partnerId = in.readString();
        partnerFullname = in.readString();
        partnerAvatar = in.readString();
        productImage = in.readString();
        isRead = in.readInt();
        messageStatus = in.readInt();
        messageType = in.readString();
        responseTime = in.readString();
        if (in.readByte() == 0) {
            lastAccessTime = null;
        } else {
            lastAccessTime = in.readLong();
        }
        isFromHistory = in.readByte() != 0;
        numUnreadMessages = in.readInt();
        shopID = in.readInt();
        status = in.readInt();
    }

    public boolean isFromHistory() {
        return isFromHistory;
    }

    /**
     * For auto_reply, the read flag moves the status between 4 and 2 or between 5 and 3, keeping
     * the delivery half, and other codes are left alone. For other types only received messages
     * (isOwner "0") change, to 1 when read and 0 when not. For example, auto_reply at 4 with
     * isRead true becomes 2.
     */
    public void updateStatusOnRead(boolean isRead) {
        if (messageType.equals("auto_reply")) {
            if (isRead && messageStatus == 4) {
                messageStatus = 2;
            } else if (isRead && messageStatus == 5) {
                messageStatus = 3;
            } else if (!isRead && messageStatus == 2) {
                messageStatus = 4;
            } else if (!isRead && messageStatus == 3) {
                messageStatus = 5;
            }
        } else {
            if (isOwner.equals("0")) {
                messageStatus = isRead ? 1 : 0;
            }
        }

    }

    /**
     * Mirrors updateStatusOnRead for the delivery flag: auto_reply moves 4 to 5 and 2 to 3 on
     * delivery, and back when not delivered. Other types change only own messages (isOwner "1"),
     * to 3 or 2, and on that path isOwner must not be null.
     */
    public void updateStatusOnDelivery(boolean isDeliver) {
        if (messageType.equals("auto_reply")) {
            if (isDeliver && messageStatus == 4) {
                messageStatus = 5;
            } else if (isDeliver && messageStatus == 2) {
                messageStatus = 3;
            } else if (!isDeliver && messageStatus == 5) {
                messageStatus = 4;
            } else if (!isDeliver && messageStatus == 3) {
                messageStatus = 2;
            }
        } else {
            if (isOwner.equals("1")) {
                messageStatus = isDeliver ? 3 : 2;
            }
        }

    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setChatMessageObject(ChatMessageObject chatMessageObject) {
        this.chatMessageObject = chatMessageObject;
    }

    public void setChatMessageTopic(ChatMessageTopic cmt) {
        chatMessageTopic = cmt;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFromHistory(boolean value) {
        this.isFromHistory = value;
    }

    public void setIsOwner(String isOwner) {
        this.isOwner = isOwner;
    }

    public void setRead(int read) {
        isRead = read;
    }

    public void setLastAccessTime(Long lastAccessTime) {
        this.lastAccessTime = lastAccessTime;
    }

    public void setMessageStatus(int messageStatus) {
        this.messageStatus = messageStatus;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public void setNumUnreadMessages(int unreadMessages) {
        this.numUnreadMessages = unreadMessages;
    }

    public void setIsOnline(boolean value) {
        isOnline = value;
    }

    public void setPartnerAvatar(String partnerAvatar) {
        this.partnerAvatar = partnerAvatar;
    }

    public void setPartnerFullname(String partnerFullname) {
        this.partnerFullname = partnerFullname;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setShopID(int shopID) {
        this.shopID = shopID;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getChatId() {
        return chatId;
    }

    public ChatMessageTopic getChatMessageTopic() {
        return chatMessageTopic;
    }

    /**
     * Returns a fixed phrase ending in partnerFullname for attachment types, and content
     * otherwise. Received messages (isOwner "0") get a phrase for products, shop_order,
     * order_rating and image, and any other owner value also gets one for voucher. Any other type,
     * or a null owner, object or type, gives content.
     */
    public String getContent() {
        if (isOwner == null || chatMessageObject == null) {
            return content;
        }

        String type = chatMessageObject.getType();

        if (type == null) {
            return content;
        }

        if (isOwner.equals("0")) {

            if (type.equals("products")) {
                return "Bạn nhận được sản phẩm từ " + partnerFullname;
            } else if (type.equals("shop_order")) {
                return "Bạn nhận được đơn hàng từ " + partnerFullname;
            } else if (type.equals("order_rating")) {
                return "Bạn nhận được đánh giá đơn hàng từ " + partnerFullname;
            } else if (type.equals("image")) {
                return "Bạn nhận được hình ảnh từ " + partnerFullname;
            }
        } else {
            if (type.equals("products")) {
                return "Bạn đã gửi sản phẩm cho " + partnerFullname;
            } else if (type.equals("shop_order")) {
                return "Bạn đã gửi đơn hàng cho " + partnerFullname;
            } else if (type.equals("order_rating")) {
                return "Bạn đã gửi yêu cầu đánh giá đơn hàng cho " + partnerFullname;
            } else if (type.equals("image")) {
                return "Bạn đã gửi hình ảnh cho " + partnerFullname;
            } else if (type.equals("voucher")) {
                return "Bạn đã gửi mã giảm giá cho " + partnerFullname;
            }
        }

        return content;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductImage() {
        return productImage;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Collects images in switch order and relies on fall-through. shop_order, voucher and
     * order_rating add the first item's imageUrl, then run the image step, then the products step;
     * image runs the last two steps, and products only the last. Other types add nothing. The
     * topic is tried only when this yields no images, and that path overwrites productImage as a
     * side effect.
     */
    public List<String> getImageUrls() {
        List<String> images = new ArrayList<>();

        if (chatMessageObject != null && chatMessageObject.getType() != null) {
            // cases fall through on purpose
            switch (chatMessageObject.getType()) {
                case "shop_order":
                case "voucher":
                case "order_rating":
                    // Needs items to be non-null with at least one element; a null imageUrl is
                    // still added.
                    images.add(chatMessageObject.getItems().get(0).getImageUrl());
                case "image":
                    if (chatMessageObject != null && chatMessageObject.getUrls() != null
                            && chatMessageObject.getUrls().size() > 0) {
                        // Local uris take the place of remote urls and are used only when urls is
                        // non-empty. For example, urls [a, b] with one uri u give [u], not [u, a,
                        // b].
                        List<String> uris = new ArrayList<>();
                        if (chatMessageObject.getUris() != null) {
                            for (Uri uri : chatMessageObject.getUris()) {
                                uris.add(uri.toString());
                            }
                        }
                        if (uris.size() > 0) {
                            images.addAll(uris);
                        } else {
                            images.addAll(chatMessageObject.getUrls());
                        }
                    }
                case "products":
                    if(chatMessageObject.getProducts() != null && chatMessageObject.getProducts().size()>0){
                        for(ChatMessageObjectProduct product : chatMessageObject.getProducts()){
                            if(!TextUtils.isEmpty(product.getImgUrl())) {
                                images.add(product.getImgUrl());
                            }
                        }
                    }
            }
        }

        if (images.size() > 0) {
            return images;
        }

        // for topic
        if (chatMessageTopic != null &&
                ("product".equals(chatMessageTopic.getType()) ||
                        "livestream".equals(chatMessageTopic.getType()) ||
                        "order".equals(chatMessageTopic.getType()))
                && chatMessageTopic.getItems() != null && chatMessageTopic.getItems().size() != 0
                && chatMessageTopic.getItems().get(0).getImageUrl() != null
                && !chatMessageTopic.getItems().get(0).getImageUrl().isEmpty()) {
            // Stores the topic's first item image in productImage, so getProductImage returns it
            // after this call.
            productImage = chatMessageTopic.getItems().get(0).getImageUrl();
            images.add(productImage);
        }

        return images;
    }

    public String getIsOwner() {
        return isOwner;
    }

    /**
     * Status codes 0, 4 and 5 give 0 (unread), and any other non-negative code gives 1. Below
     * zero, own messages (isOwner "1") count as read and all others return isRead. For example,
     * the default -5 with isOwner "0" and isRead 0 gives 0.
     */
    public int getReadState() {
        if (messageStatus >= 0) {
            if (messageStatus == 0 || messageStatus == 4 || messageStatus == 5) {
                return 0;
            }

            return 1;
        }
        return (isOwner != null && isOwner.equals("1")) ? 1 : isRead;
    }

    public Long getLastAccessTime() {
        return lastAccessTime;
    }

    public String getMessageType() {
        return messageType;
    }

    public int getNumUnreadMessages() {
        return numUnreadMessages;
    }

    /**
     * Tolerates null, so a null read back from the parcel counts as offline.
     */
    public boolean isOnline() {
        return Boolean.TRUE.equals(isOnline);
    }

    public String getPartnerAvatar() {
        return partnerAvatar;
    }

    public String getPartnerFullname() {
        return partnerFullname;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public int getMessageStatus() {
        return messageStatus;
    }

    /**
     * Cuts at the first "@", so "42@host" gives "42", and an id without "@" is returned unchanged;
     * partnerId must not be null.
     */
    public String getPartnerUsername() {
        if (!partnerId.equals("") && partnerId.contains("@")) {
            return partnerId.substring(0, partnerId.indexOf("@"));
        } else {
            return partnerId;
        }
    }

    /**
     * Decodes the delivery half of messageStatus: 2 and 4 give 0, 3 and 5 give 1, and other
     * non-negative codes give -1. Below zero, received messages (isOwner "0") give -1 and others
     * return isRead, so isOwner must not be null.
     */
    public int getMessageDirection() {
        if (messageStatus >= 0) {
            if (messageStatus == 2 || messageStatus == 4) {
                return 0;
            }

            if (messageStatus == 3 || messageStatus == 5) {
                return 1;
            }

            return -1;
        }

        return isOwner.equals("0") ? -1 : isRead;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getShopID() {
        return shopID;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public static final Creator<ChatMessageListing> CREATOR = new Creator<ChatMessageListing>() {
        @Override
        public ChatMessageListing createFromParcel(Parcel in) {
            return new ChatMessageListing(in);
        }

        @Override
        public ChatMessageListing[] newArray(int size) {
            return new ChatMessageListing[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(CHI_DAI_SUGGEST);
        dest.writeString(chatId);
        dest.writeString(productId);
        dest.writeString(content);
        dest.writeString(timestamp);
        dest.writeString(timestampOrigin);
        dest.writeString(isOwner);
        // Encodes the nullable Boolean as 0 for null, 1 for true and 2 for false.
        dest.writeByte((byte) (isOnline == null ? 0 : isOnline == true ? 1 : 2));
        dest.writeString(partnerId);
        dest.writeString(partnerFullname);
        dest.writeString(partnerAvatar);
        dest.writeString(productImage);
        dest.writeInt(isRead);
        dest.writeInt(messageStatus);
        dest.writeString(messageType);
        dest.writeString(responseTime);
        if (lastAccessTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(lastAccessTime);
        }
        dest.writeByte((byte) (isFromHistory ? 1 : 0));
        dest.writeInt(numUnreadMessages);
        dest.writeInt(shopID);
        dest.writeInt(status);
    }

    public String getTimestampOrigin() {
        return timestampOrigin;
    }

    /**
     * Matches partnerId in either form, the bare userId or userId plus "@" and the service name;
     * partnerId must not be null when userId is valid.
     */
    public boolean isSelfChat() {
        return isValidUser() &&
                (partnerId.equals(userId + "@" + XmppChat.SERVICE) || partnerId.equals(userId + ""));
    }

    public ChatMessageListing() {
    }

}
