/*
 * Request body for one action a seller takes on an order, such as cancel, confirm, delay, POD or
 * split, with JSON keys set through Gson's SerializedName. Each constructor fills only the fields
 * its action needs and gives the rest fixed values: DelayDate 0, ProductSplits an empty array and
 * userDelay "" unless the delay or split constructor supplies them, while Code is always "".
 * Fields no constructor parameter reaches keep Java defaults, so isDeclareValue and allowCheck
 * stay 0 and reason and changeCode stay null unless passed.
 */
package com.garlano.seller.order.features.model;

import com.google.gson.annotations.SerializedName;
import com.garlano.seller.core.model.Model;

public class OrderAction extends Model {
    /**
     * Values for the action argument; ACTION_CONFIRM sends "Processing" and ACTION_SPLIT sends
     * "Splitting", not the constant's own name.
     */
    public static final String ACTION_CANCEL = "Cancel";
    public static final String ACTION_CONFIRM = "Processing";
    public static final String ACTION_DELAY = "Delayed";
    public static final String ACTION_POD = "POD";
    public static final String ACTION_SPLIT = "Splitting";
    @SerializedName("order_id")
    long orderId;
    private final String Action;
    private final String note;
    @SerializedName("delay_date") private final long DelayDate;
    @SerializedName("product_split_ids") private final long[] ProductSplits;
    /**
     * Boxed, so it stays null unless a constructor taking isPostOffices is used.
     */
    @SerializedName("is_post_office") private Boolean isPostOffices;
    @SerializedName("is_declare_value") private int isDeclareValue;
    @SerializedName("allow_check") private int allowCheck;
    /**
     * Starts true and no shown constructor changes it, so every instance carries true.
     */
    @SerializedName("use_allow_check_and_declare_value") private Boolean useDeclareValueApi = true;
    private final String Code;
    @SerializedName("user_delay") private final String userDelay;
    @SerializedName("reason") private String reason;
    @SerializedName("change_code") private String changeCode;
    /**
     * Only the seven-argument constructor sets this; every other one leaves it false.
     */
    @SerializedName("is_confirm_paylater") private Boolean isConfirmPaylater = false;


    /**
     * Same as the six-argument constructor below, plus the pay-later flag.
     */
    public OrderAction(long orderId, String action, String note, Boolean isPostOffices, int isDeclareValue, int allowCheck,Boolean isConfirmPaylater) {
        this.orderId = orderId;
        this.Action = action;
        this.note = note;
        this.DelayDate = 0;
        ProductSplits = new long[0];
        Code = "";
        userDelay = "";
        this.isPostOffices = isPostOffices;
        this.isDeclareValue = isDeclareValue;
        this.allowCheck = allowCheck;
        this.isConfirmPaylater = isConfirmPaylater;
    }
    public String getAction() {
        return Action;
    }

    public String getCode() {
        return Code;
    }

    public long getDelayDate() {
        return DelayDate;
    }

    public String getNote() {
        return note;
    }

    public long getOrderId() {
        return orderId;
    }

    public long[] getProductSplits() {
        return ProductSplits;
    }

    public OrderAction(long orderId, String action, String note, Boolean isPostOffices, int isDeclareValue, int allowCheck) {
        this.orderId = orderId;
        this.Action = action;
        this.note = note;
        this.DelayDate = 0;
        ProductSplits = new long[0];
        Code = "";
        userDelay = "";
        this.isPostOffices = isPostOffices;
        this.isDeclareValue = isDeclareValue;
        this.allowCheck = allowCheck;
    }

    public OrderAction(long orderId, String action, String note, Boolean isPostOffices, int allowCheck) {
        this.orderId = orderId;
        this.Action = action;
        this.note = note;
        this.DelayDate = 0;
        ProductSplits = new long[0];
        Code = "";
        userDelay = "";
        this.isPostOffices = isPostOffices;
        this.allowCheck = allowCheck;
    }

    /**
     * The reason/changeCode overload also takes four arguments with a String in fourth place, so a
     * bare null fourth argument matches both and does not compile; cast it to Boolean or String.
     */
    public OrderAction(long orderId, String action, String note, Boolean isPostOffices) {
        this.orderId = orderId;
        this.Action = action;
        this.note = note;
        this.DelayDate = 0;
        ProductSplits = new long[0];
        Code = "";
        userDelay = "";
        this.isPostOffices = isPostOffices;

    }

    public OrderAction(long orderId, String action, String note) {
        this.orderId = orderId;
        this.Action = action;
        this.note = note;
        this.DelayDate = 0;
        ProductSplits = new long[0];
        Code = "";
        userDelay = "";
    }

    /**
     * Here note is "", and the reason and change code go under their own keys instead.
     */
    public OrderAction(long orderId, String action, String reason, String changeCode) {
        this.orderId = orderId;
        this.Action = action;
        this.note = "";
        this.reason = reason;
        this.DelayDate = 0;
        ProductSplits = new long[0];
        Code = "";
        this.changeCode=changeCode;
        userDelay = "";
    }

    /**
     * User comes before action, and both are Strings, so swapping them still compiles and sends
     * the wrong values. This is the only constructor that sets DelayDate and userDelay, and it
     * leaves isPostOffices null and both int flags at 0.
     */
    public OrderAction(long orderId, String User, String action, long delayDate, String note) {
        this.orderId = orderId;
        this.Action = action;
        this.DelayDate = delayDate;
        this.note = note;
        this.userDelay = User;
        ProductSplits = new long[0];
        Code = "";
    }

    /**
     * The given array is stored as-is, not copied, so later changes the caller makes to it show up
     * in this object.
     */
    public OrderAction(long orderId, String action, long[] productSplits, Boolean isPostOffices, int isDeclareValue, int allowCheck) {
        this.orderId = orderId;
        this.Action = action;
        this.note = "";
        this.DelayDate = 0;
        ProductSplits = productSplits;
        Code = "";
        userDelay = "";
        this.isPostOffices = isPostOffices;
        this.isDeclareValue = isDeclareValue;
        this.allowCheck = allowCheck;
    }


    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
