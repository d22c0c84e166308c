/*
 * Gson model of a terms-and-conditions entry: an id, whether the user has agreed, a title, a body
 * and a check box label. isShow decides from these fields whether the entry still needs showing.
 */
package com.garlano.seller.baseui.dataservice.model;

import com.google.gson.annotations.SerializedName;

public final class TermCondition {
    @SerializedName(value="tc_id")
    private String tcId;

    @SerializedName(value = "is_agree")
    private boolean agree;

    @SerializedName(value = "title")
    private String title;

    @SerializedName(value = "content")
    private String content;

    @SerializedName(value = "check_box_text")
    private String checkBoxText;

    /**
     * Strings start empty rather than null, so fields that Gson leaves unfilled read as empty,
     * while agree stays false.
     */
    public TermCondition() {
        this.tcId = "";
        this.title = "";
        this.content = "";
        this.checkBoxText = "";
    }

    public final String getTcId() {
        return this.tcId;
    }

    public final void setTcId(String tcId) {
        this.tcId = tcId;
    }

    public final boolean getAgree() {
        return this.agree;
    }

    public final void setAgree(boolean agree) {
        this.agree = agree;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle( String title) {
        this.title = title;
    }

    public final String getContent() {
        return this.content;
    }

    public final void setContent( String content) {
        this.content = content;
    }

    public final String getCheckBoxText() {
        return this.checkBoxText;
    }

    public final void setCheckBoxText(String checkBoxText) {
        this.checkBoxText = checkBoxText;
    }

    // Shown only when not yet agreed and id, title and content are all non-empty.
    public final boolean isShow() {
        // Example: agree false, tcId "7", title "Terms" and content "" give false because content
        // is empty. With agree true the result is false whatever the strings hold.
        if (!this.agree) {
            // The null checks still matter because every setter accepts null.
            if (tcId != null && tcId.length() != 0
                    && title != null && title.length() != 0
                    && content != null && content.length() != 0) {
                return true;
            }
        }

        return false;
    }
}
