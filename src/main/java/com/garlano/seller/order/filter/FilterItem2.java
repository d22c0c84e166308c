/*
 * A Gson-mapped filter entry converted into one of several FilterOption subtypes for the order
 * filter UI. The type flags are not annotated and are set through the setters. toFilterOption
 * checks them in a fixed order: carrier, status, option, post, order-by. When several flags are
 * set the first one wins, and when none is set it returns a bare FilterOption.
 */
package com.garlano.seller.order.filter;

import com.google.gson.annotations.SerializedName;
import com.garlano.seller.baseui.model.Carrier;
import com.garlano.seller.baseui.model.FilterOption;
import com.garlano.seller.baseui.model.OrderBy;
import com.garlano.seller.order.features.model.FilterPost;
import com.garlano.seller.order.features.model.OrderStatus;

public final class FilterItem2 {
    @SerializedName("display")
    private String display;

    @SerializedName("value")
    private String value;

    @SerializedName("name")
    private String name;

    @SerializedName("color")
    private String color;

    /**
     * Defaults to the text "null" rather than a null reference, so a post option built without a
     * key carries that text.
     */
    @SerializedName("key")
    private String key = "null";

    @SerializedName("id")
    private Integer id;

    @SerializedName("statusId")
    private Integer statusId;

    /**
     * These flags select the subtype that toFilterOption builds, so set one through its setter
     * before converting.
     */
    private boolean carrierType;
    private boolean statusType;
    private boolean optionType;
    private boolean postType;
    private boolean orderByType;

    // Builds the option for the first type flag that is set.
    public final FilterOption toFilterOption() {
        FilterOption filterOption;
        if (carrierType) {
            Carrier carrier = new Carrier();
            // Missing strings become "" and missing ids become -1. For example, a status item
            // without statusId gives new OrderStatus(display, -1).
            carrier.setDisplay(display != null ? display : "");
            carrier.setValue(value != null ? value : "");
            carrier.setSelected(false);
            filterOption = carrier;
        } else if (statusType) {
            FilterOption filterOption2 = new OrderStatus(display != null ? display : "", statusId != null ? this.statusId : -1);
            filterOption2.setSelected(false);
            filterOption = filterOption2;
        } else if (optionType) {
            FilterOption filterOption2 = new FilterOption();
            filterOption2.setColor(color != null ? this.color : "");
            filterOption2.setId(id != null ? this.id : -1);
            filterOption2.setName(name != null ? name : "");
            filterOption2.setSelected(false);
            filterOption = filterOption2;
        } else if (postType) {
            FilterPost filterPost = new FilterPost();
            // The post branch copies key and value unchanged, so value can stay null here, unlike
            // in the carrier and order-by branches.
            filterPost.setKey(key);
            filterPost.setValue(value);
            filterPost.setSelected(false);
            filterOption = filterPost;
        } else if (orderByType) {
            OrderBy orderBy = new OrderBy();
            orderBy.setDisplay(display != null ? display : "");
            orderBy.setValue(value != null ? value : "");
            orderBy.setSelected(false);
            filterOption = orderBy;
        } else {
            // With no flag set, nothing from this item is copied.
            filterOption = new FilterOption();
        }

        return filterOption;
    }

    public final void setCarrierType(boolean carrierType) {
        this.carrierType = carrierType;
    }

    public final void setStatusType(boolean statusType) {
        this.statusType = statusType;
    }

    public final void setPostType(boolean postType) {
        this.postType = postType;
    }

    public final void setOptionType(boolean optionType) {
        this.optionType = optionType;
    }

    public final void setOrderByType(boolean orderByType) {
        this.orderByType = orderByType;
    }
}
