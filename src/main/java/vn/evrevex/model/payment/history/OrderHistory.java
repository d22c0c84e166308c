/*
 * Holds one payment order as read from the server's JSON by Gson, and derives display values from
 * its raw fields. Missing numbers turn into 0 or -1, and the two prices are formatted through
 * CurrencyFormat. getOverallStatus folds the payment status and the order status into a single
 * status. The created time is parsed once and then cached in createdAtTime. getReceiverName builds
 * a receiver label from the phone numbers, the current user and the contact, and stores it in
 * receiverName.
 */
package vn.evrevex.model.payment.history;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import vn.draririx.core.utils.CurrencyFormat;
import vn.draririx.core.utils.DateFormatter2;
import vn.draririx.core.utils.PhoneNumberUtils;
import vn.evrevex.EvreVexCore;
import vn.evrevex.core.R;
import vn.evrevex.model.account.User;
import vn.evrevex.model.device.Contact;
import vn.evrevex.model.payment.Category;
import vn.evrevex.model.payment.ProviderCard;
import vn.evrevex.model.payment.TopUpMulti;

public class OrderHistory implements Serializable {
    @SerializedName("_id")
    private String id;
    @SerializedName("category")
    private String categoryId;
    @SerializedName("categoryData")
    private Category category;
    @SerializedName("orderStatus")
    private String orderStatus;
    @SerializedName("createdAt")
    private String createdAt;
    @SerializedName("paymentType")
    private String paymentType;
    /**
     * The JSON key "product" is read into cardId.
     */
    @SerializedName("product")
    private String cardId;
    @SerializedName("provider")
    private String providerId;
    @SerializedName("providerCard")
    private ProviderCard provider;
    @SerializedName("contact")
    private Contact contact;
    @SerializedName("providerName")
    private String providerName;
    @SerializedName("quantities")
    private Integer quantities;
    @SerializedName("phoneNumber")
    private String phoneNumber;
    @SerializedName("receiverPhoneNumber")
    private String receiverPhoneNumber;
    @SerializedName("phoneHexColor")
    private String hexColor;
    @SerializedName("bankId")
    private Integer bankId;
    @SerializedName("month")
    private List<String> month;
    @SerializedName("customerCode")
    private String customerCode;
    @SerializedName("customerName")
    private String customerName;
    @SerializedName("priceAfterPromo")
    private Double priceAfterPromo;
    @SerializedName("paymentId")
    private String paymentId;
    @SerializedName("paymentStatus")
    private String paymentStatus;
    @SerializedName("bankName")
    private String bankName;
    @SerializedName("pricePerItem")
    private Double pricePerItem;
    @SerializedName("promoRate")
    private Double promoRate;
    @SerializedName("serviceFee")
    private Double serviceFee;
    @SerializedName("cards")
    private List<TopUpMulti> cards;
    @SerializedName("receiverName")
    private String receiverName;

    /**
     * A receiverPhoneNumber that is null or "" falls back to phoneNumber, which may itself be
     * null.
     */
    public String getReceiverOrPhoneNumber(){
        return TextUtils.isEmpty(receiverPhoneNumber)?phoneNumber:receiverPhoneNumber;
    }

    public Double getServiceFee() {
        return serviceFee != null ? serviceFee : 0;
    }

    /**
     * Compares both statuses ignoring case, so payment "SUCCESS" with order "pending" gives
     * "pending". Any pair not listed, such as payment "refunded" with order "success", gives
     * "fail", as does a null on either side.
     */
    public String getOverallStatus() {
        if(paymentStatus != null && orderStatus != null){
            if(paymentStatus.equalsIgnoreCase("success") && orderStatus.equalsIgnoreCase("success")) {
                return "success";
            } else if (paymentStatus.equalsIgnoreCase("success") && (orderStatus.equalsIgnoreCase("new") || orderStatus.equalsIgnoreCase("pending"))) {
                return "pending";
            } else if (paymentStatus.equalsIgnoreCase("new") && orderStatus.equalsIgnoreCase("new")) {
                return "new";
            } else if (paymentStatus.equalsIgnoreCase("refunded") && orderStatus.equalsIgnoreCase("new")) {
                return "refunded";
            }
        }
        return "fail";
    }

    public boolean isSection() {
        return section;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    /**
     * A non-zero value set here makes getParsedCreatedAtTime return it without parsing createdAt.
     */
    public void setCreatedAtTime(long createdAtTime) {
        this.createdAtTime = createdAtTime;
    }

    /**
     * A missing price reads as 0, so the result is "-" followed by 0 formatted with the dong
     * symbol.
     */
    public String getNegativeFormattedPriceAfterPromo(){
        return "-"+CurrencyFormat.formatWithDongSymbol(getPriceAfterPromo());
    }

    private boolean section;

    /**
     * Returns -1 when the JSON had no bankId.
     */
    public int getBankId() {
        return bankId != null ? bankId : -1;
    }

    public String getBankName() {
        return bankName;
    }

    public String getFormattedPricePerItem() {
        return CurrencyFormat.formatWithDongSymbol(getPricePerItem());
    }

    public List<TopUpMulti> getCards() {
        return cards;
    }

    public Category getCategory() {
        return category;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return Category.displayNameOf(category);
    }

    public long getCreatedAtTime() {
        return createdAtTime;
    }

    /**
     * 0 means createdAt has not been parsed yet. The field is package-private, so classes in this
     * package can set it directly.
     */
    long createdAtTime = 0;


    public String getCreatedAt() {
        return createdAt;
    }

    // parses createdAt lazily and caches the result
    public long getParsedCreatedAtTime() {
        // If parsing itself returns 0, the value stays 0 and the parse runs again on the next
        // call.
        if (createdAtTime == 0) {
            createdAtTime = DateFormatter2.mongoDateToMillis(createdAt);
        }
        return createdAtTime;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getId() {
        return id;
    }

    public List<String> getMonth() {
        return month;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Double getPriceAfterPromo() {
        return priceAfterPromo!=null ? priceAfterPromo : 0;
    }

    public double getPricePerItem() {
        return pricePerItem!=null ? pricePerItem : 0;
    }

    /**
     * promoRate is a percent, so 15 becomes 0.15, and a missing rate becomes 0.0.
     */
    public Double getPromoRateFraction() {
        double percent = promoRate!=null ? promoRate : 0;
        return percent/100;
    }

    public Double getPromoRate(){
        return promoRate!=null ? promoRate : 0;
    }

    public String getProviderId() {
        return providerId;
    }

    public String getProviderName() {
        return providerName;
    }

    public int getQuantities() {
        return quantities != null ? quantities : 0;
    }

    /**
     * A stored non-empty receiverName is returned unchanged. Otherwise a label is built once and
     * saved into receiverName, so later calls skip the user lookup.
     */
    public String getReceiverName(){
        if(!TextUtils.isEmpty(receiverName)){
            return receiverName;
        }
        User user = EvreVexCore.getInstance().getData().getCurrentUser();
        String phone = null;
        // getReceiverOrPhoneNumber already falls back to phoneNumber. phone therefore ends up as
        // receiverPhoneNumber when that is set, and as phoneNumber otherwise.
        if (TextUtils.isEmpty(getReceiverOrPhoneNumber())) {
            phone = getPhoneNumber();
        } else {
            phone = getReceiverOrPhoneNumber();
        }
        // If the phone matches the current user's number, the label is a localized string read
        // through the current activity. This needs EvreVexCore to have a current activity.
        if (user != null
                && PhoneNumberUtils.isSamePhoneNumber(phone, user.getPhoneNumber())) {
            receiverName = EvreVexCore.getInstance().getCurrentActivity()
                    .getString(R.string.evrevex_my_phone_number_text);
        } else if (contact != null) {
            // Gives the contact's display name followed by the phone in parentheses, with no space
            // between them.
            receiverName = contact.getDisplayName() + "("+phone+")";
        } else {
            // Without a matching user or a contact, the label is the bare phone, which can be
            // null.
            receiverName = phone;
        }

        return receiverName;
    }


}
