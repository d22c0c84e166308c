/*
 * Carries a popup's title, sub-text and show flag as Gson-mapped fields. The field initializers
 * supply "", "" and false when the JSON omits a key, because the implicit no-argument constructor
 * runs them. An explicit JSON null still overwrites them with null.
 */
package com.garlano.seller.order.features.model;

import com.google.gson.annotations.SerializedName;

public final class NotifyPopupResponse {
    @SerializedName("title")
    private String title = "";
    @SerializedName("subText")
    private String subText = "";
    /**
     * The JSON key isShowPopup differs in case from the field name; the annotation binds the two,
     * and the boxed flag can also be set to null.
     */
    @SerializedName("isShowPopup")
    private Boolean isShowPopUp = false;

    public final String getSubText() {
        return subText;
    }

    public final String getTitle() {
        return title;
    }

    public final Boolean isShowPopUp() {
        return isShowPopUp;
    }

    public final void setShowPopUp(Boolean showPopUp) {
        isShowPopUp = showPopUp;
    }

    public final void setSubText(String subText) {
        this.subText = subText;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
