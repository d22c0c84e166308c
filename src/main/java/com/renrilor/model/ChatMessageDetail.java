/*
 * Represents a single chat message from a conversation's history, combining Gson-mapped server
 * fields with display state such as day and block grouping flags, link-preview text and upload
 * state. The message status has its own code space: setMessageStatus shifts an incoming 0 or 1 to
 * 2 or 3, getReadStatus folds stored codes back into a read value, and setRawMessageStatus stores
 * a code unchanged. toListing and copyDetail move a message into a ChatMessageListing or into a
 * fresh detail through these accessors, so both hand over partner ids already cut at '@'.
 */
package com.renrilor.model;

import android.text.SpannableStringBuilder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.garlano.seller.core.model.Model;

import java.io.Serializable;

public class ChatMessageDetail extends Model implements Serializable {
    public boolean needBackgroundShape = true;
    public SpannableStringBuilder messageContentWithLinkSpan = null;

    /**
     * The link-preview fields are public and have no accessors; neither toListing nor copyDetail
     * carries them over.
     */
    public String linkPreview;
    public String linkPreviewTitle;
    public String linkPreviewDesc;
    public String linkPreviewThumbnail;
    @SerializedName("chat_id")
    private String chatId;
    @SerializedName("content")
    private String content;
    @SerializedName("product_id")
    private String productId;
    @SerializedName("timestamp")
    private String timestamp;
    /**
     * The owner flag is a string, not a boolean, and is read and written through getOwner and
     * setOwner.
     */
    @SerializedName("is_owner")
    private String isOwner;
    /**
     * Server read flag; getReadStatus returns it only while messageStatus is below -2.
     */
    @SerializedName("is_read")
    private int isRead;
    /**
     * The default -5 is below -2, so getReadStatus returns isRead until the JSON supplies
     * "message_status" or a setter replaces the code.
     */
    @SerializedName("message_status")
    private int messageStatus = -5;
    /**
     * Package-private and not tied to any JSON key; it is exposed through isBad and setBad.
     */
    boolean isBad = false;
    @SerializedName("partner_id")
    private String partnerId;
    @SerializedName("partner_fullname")
    private String partnerFullname;
    @SerializedName("partner_avatar")
    private String partnerAvatar;
    /**
     * Kept apart from messageStatus: copyDetail copies it, but getReadStatus never consults it.
     */
    private int statusMessage;
    /**
     * Grouping flags that callers set through their setters; isFirstOfBlock and isLastOfBlock feed
     * getBlockPosition.
     */
    private boolean isFirstOfDay;
    private boolean isFirstOfBlock;
    private boolean isLastOfBlock;
    private boolean isLastOfSide;
    private boolean isUploadFailure = false;
    private boolean isImageLocal = false;
    /**
     * Set through setShopId rather than from a tagged JSON key, and passed on by both toListing
     * and copyDetail.
     */
    private int shopID;
    @SerializedName("message_object")
    private ChatMessageObject chatMessageObject;
    /**
     * Both Expose flags are false. That drops the field from JSON in both directions only when
     * Gson is built with excludeFieldsWithoutExposeAnnotation; otherwise Gson ignores Expose and
     * maps "topic" normally.
     */
    @Expose(serialize = false, deserialize = false)
    @SerializedName("topic")
    private ChatMessageTopic chatMessageTopic;

    /**
     * Stays "message" when the JSON has no "message_type".
     */
    @SerializedName("message_type")
    private String messageType = "message";

    @SerializedName("response_time")
    private String responseTime;

    @SerializedName("message_id")
    private String messageId;

    /**
     * Public, and no method of this class reads or writes it.
     */
    public String previousType;
    /**
     * Default text returned by getErrorReason until setErrorReason replaces it.
     */
    String errorReason = "Ch\u01b0a g\u1eedi \u0111\u01b0\u1ee3c \u2022 ch\u1ea1m \u0111\u1ec3 g\u1eedi l\u1ea1i";

    public int getStatusMessage() {
        return this.statusMessage;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public long getTimestampMillis() {
        String timestamp = this.timestamp;
        // A null timestamp or a value of zero or less falls back to the current time, and a
        // non-numeric string makes Long.parseLong throw NumberFormatException. For example,
        // "12345" returns 12345, while "0" returns System.currentTimeMillis().
        if (timestamp != null && Long.parseLong(timestamp) > 0) {
            return Long.parseLong(this.timestamp);
        }
        return System.currentTimeMillis();
    }

    public boolean isBad() {
        return this.isBad;
    }

    public boolean isFirstOfDay() {
        return this.isFirstOfDay;
    }

    public boolean isLastOfBlock() {
        return this.isLastOfBlock;
    }

    public boolean isLastOfSide() {
        return this.isLastOfSide;
    }

    public void setBad(boolean isBad) {
        this.isBad = isBad;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setChatMessageObject(ChatMessageObject chatMessageObject) {
        this.chatMessageObject = chatMessageObject;
    }

    public void setChatMessageTopic(ChatMessageTopic chatMessageTopic) {
        this.chatMessageTopic = chatMessageTopic;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setErrorReason(String errorReason) {
        this.errorReason = errorReason;
    }

    public void setFirstOfBlock(boolean isFirstOfBlock) {
        this.isFirstOfBlock = isFirstOfBlock;
    }

    public void setFirstOfDay(boolean isFirstOfDay) {
        this.isFirstOfDay = isFirstOfDay;
    }

    public void setImageLocal(boolean isImageLocal) {
        this.isImageLocal = isImageLocal;
    }

    public void setOwner(String isOwner) {
        this.isOwner = isOwner;
    }

    // Maps incoming status 0 and 1 to the stored codes 2 and 3
    public void setMessageStatus(int messageStatus) {
        // For example, setMessageStatus(1) stores 3, which getReadStatus maps back to 1, and
        // setMessageStatus(0) stores 2, which reads back as 0. Any other code, such as -1 or 5, is
        // stored unchanged.
        if (messageStatus == 0) {
            this.messageStatus = 2;
        } else if (messageStatus == 1) {
            this.messageStatus = 3;
        } else {
            this.messageStatus = messageStatus;
        }
    }

    public void setUploadFailure(boolean isUploadFailure) {
        this.isUploadFailure = isUploadFailure;
    }

    public void setLastOfBlock(boolean isLastOfBlock) {
        this.isLastOfBlock = isLastOfBlock;
    }

    public void setLastOfSide(boolean isLastOfSide) {
        this.isLastOfSide = isLastOfSide;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Copies the fields a listing needs, passing getReadStatus as the read value and the stored
     * messageStatus as the listing status. The grouping flags, messageId, messageType,
     * responseTime and the upload flags are not passed on.
     */
    public ChatMessageListing toListing() {
        ChatMessageListing chatMessageListing = new ChatMessageListing();
        chatMessageListing.setChatId(getChatId());
        chatMessageListing.setProductId(getProductId());
        chatMessageListing.setContent(getContent());
        chatMessageListing.setTimestamp(getTimestamp());
        chatMessageListing.setIsOwner(getOwner());
        chatMessageListing.setPartnerId(getPartnerId());
        chatMessageListing.setPartnerAvatar(getPartnerAvatar());
        chatMessageListing.setPartnerFullname(getPartnerFullname());
        chatMessageListing.setShopID(getShopId());
        chatMessageListing.setChatMessageObject(getChatMessageObject());
        chatMessageListing.setChatMessageTopic(getChatMessageTopic());
        chatMessageListing.setRead(getReadStatus());
        chatMessageListing.setIsOwner(getOwner());
        chatMessageListing.setMessageStatus(getMessageStatus());
        return chatMessageListing;
    }

    /**
     * Stores the code without the shift that setMessageStatus applies, so a raw 0 or 1 stays 0 or
     * 1, and getReadStatus then yields -3.
     */
    public void setRawMessageStatus(int messageStatus) {
        this.messageStatus = messageStatus;
    }

    /**
     * Builds a new detail carrying the same server data and upload flags, but not the grouping
     * flags, isBad, errorReason, isRead or the link-preview fields.
     */
    public ChatMessageDetail copyDetail() {
        ChatMessageDetail detail = new ChatMessageDetail();
        detail.setChatId(getChatId());
        detail.setMessageId(getMessageId());
        detail.setProductId(getProductId());
        detail.setContent(getContent());
        detail.setTimestamp(getTimestamp());
        detail.setOwner(getOwner());
        detail.setPartnerId(getPartnerId());
        detail.setPartnerAvatar(getPartnerAvatar());
        detail.setPartnerFullname(getPartnerFullname());
        detail.setStatusMessage(getStatusMessage());
        detail.setImageLocal(isImageLocal());
        detail.setShopId(getShopId());
        detail.setChatMessageObject(getChatMessageObject());
        detail.setChatMessageTopic(getChatMessageTopic());
        detail.setMessageType(getMessageType());
        detail.setMessageStatus(getReadStatus());
        detail.setResponseTime(getResponseTime());
        detail.setUploadFailure(isUploadFailure());
        // Must run after setMessageStatus. The mapped round trip turns a stored 4 into 2 (4 reads
        // as 0, and 0 is stored as 2), and this call restores the source's exact code.
        detail.setRawMessageStatus(getMessageStatus());
        return detail;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getChatId() {
        return this.chatId;
    }

    public void setPartnerAvatar(String partnerAvatar) {
        this.partnerAvatar = partnerAvatar;
    }

    public ChatMessageObject getChatMessageObject() {
        return this.chatMessageObject;
    }

    public void setPartnerFullname(String partnerFullname) {
        this.partnerFullname = partnerFullname;
    }

    public String getContent() {
        return this.content;
    }

    public String getProductId() {
        return this.productId;
    }

    public ChatMessageTopic getChatMessageTopic() {
        return this.chatMessageTopic;
    }

    public String getErrorReason() {
        return this.errorReason;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public boolean isImageLocal() {
        return this.isImageLocal;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getOwner() {
        return this.isOwner;
    }

    // Status codes below -2 fall back to the server's read flag
    public int getReadStatus() {
        int status = this.messageStatus;
        if (status < -2) {
            return this.isRead;
        }
        // Stored 0 and 1 reach this point only through the JSON or setRawMessageStatus, because
        // setMessageStatus shifts them; both read as -3.
        if (status == 0 || status == 1) {
            return -3;
        }
        // Codes 2 and 4 read as 0, and 3 and 5 read as 1; any other code from -2 upward, such as
        // -1 or 6, is returned as stored.
        if (status != 2 && status != 4) {
            if (status != 3 && status != 5) {
                return status;
            }
            return 1;
        }
        return 0;
    }

    public void setResponseTime(String responseTime) {
        this.responseTime = responseTime;
    }

    public boolean isUploadFailure() {
        return this.isUploadFailure;
    }

    public void setShopId(int shopID) {
        this.shopID = shopID;
    }

    public String getMessageId() {
        return this.messageId;
    }

    public int getMessageStatus() {
        return this.messageStatus;
    }

    public String getMessageType() {
        return this.messageType;
    }

    public String getPartnerAvatar() {
        return this.partnerAvatar;
    }

    public void setStatusMessage(int statusMessage) {
        this.statusMessage = statusMessage;
    }

    public String getPartnerFullname() {
        return this.partnerFullname;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    // Strips the domain part after '@' from the partner id
    public String getPartnerId() {
        // A null id yields "". For example, "abc@host" returns "abc", while an empty id or one
        // without '@' is returned unchanged.
        String partnerId = this.partnerId;
        if (partnerId == null) {
            return "";
        }
        if (!partnerId.equals("") && this.partnerId.contains("@")) {
            String fullPartnerId = this.partnerId;
            return fullPartnerId.substring(0, fullPartnerId.indexOf("@"));
        }
        return this.partnerId;
    }

    public String getResponseTime() {
        return this.responseTime;
    }

    /**
     * Folds the two block flags into one number: both set gives 3, first only gives 2, last only
     * gives 1, and neither gives 0. The third test returns 0 only when neither flag is set,
     * because every case with isFirstOfBlock set has already returned.
     */
    public int getBlockPosition() {
        boolean firstOfBlock = this.isFirstOfBlock;
        if (firstOfBlock && this.isLastOfBlock) {
            return 3;
        }
        if (!this.isLastOfBlock && firstOfBlock) {
            return 2;
        }
        if (!this.isLastOfBlock || this.isFirstOfBlock) {
            return 0;
        }
        return 1;
    }

    public int getShopId() {
        return this.shopID;
    }
}
