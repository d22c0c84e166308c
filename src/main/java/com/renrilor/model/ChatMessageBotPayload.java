/*
 * Template content of a bot attachment, mapped by Gson: the template type, text, title and content
 * strings, a list of buttons, extra entries and a voucher. The strings start empty, and the
 * voucher starts as a fresh ChatMessageBotVoucher, so getVoucher is non-null unless a null is set
 * or deserialized. hasVoucher tests whether that voucher actually carries a discount.
 */
package com.renrilor.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class ChatMessageBotPayload implements Serializable {
    @SerializedName("buttons")
    private List<ChatMessageBotButton> buttons;
    @SerializedName("template_type")
    private String templateType = "";
    @SerializedName("text")
    private String text = "";
    @SerializedName("title")
    private String title = "";
    @SerializedName("content")
    private String content = "";

    @SerializedName("extra")
    private ArrayList<ChatMessageBotExtra> extra;
    /**
     * The default instance keeps getVoucher from returning null when the JSON has no voucher key;
     * a JSON null or setVoucher(null) still clears it.
     */
    @SerializedName("voucher")
    private ChatMessageBotVoucher voucher = new ChatMessageBotVoucher();

    public final List<ChatMessageBotButton> getButtons() {
        return this.buttons;
    }

    public final String getContent() {
        return this.content;
    }

    public final ArrayList<ChatMessageBotExtra> getExtra() {
        return this.extra;
    }

    public final String getTemplateType() {
        return this.templateType;
    }

    public final String getText() {
        return this.text;
    }

    public final String getTitle() {
        return this.title;
    }

    public final ChatMessageBotVoucher getVoucher() {
        return this.voucher;
    }

    /**
     * Returns true only when a voucher exists and its discount string is neither null nor equal to
     * "". A voucher whose discount is "" gives false, the same as a missing voucher.
     */
    public final boolean hasVoucher() {
        ChatMessageBotVoucher chatMessageBotVoucher = this.voucher;
        if (chatMessageBotVoucher == null) {
            return false;
        }
        String discount = chatMessageBotVoucher.getDiscount();
        return discount != null && !discount.equals("");
    }

    public final void setButtons(List<ChatMessageBotButton> buttons) {
        this.buttons = buttons;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setExtra(ArrayList<ChatMessageBotExtra> extra) {
        this.extra = extra;
    }

    public final void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public final void setText(String text) {
        this.text = text;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setVoucher(ChatMessageBotVoucher chatMessageBotVoucher) {
        this.voucher = chatMessageBotVoucher;
    }
}
