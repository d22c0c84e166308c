/*
 * Models a seller-side order as Gson fills it, with @SerializedName fixing the JSON key wherever
 * it differs from the field name. Nested types carry shipment driver data, ordered products and
 * flash-sale details. Most methods are plain accessors, but many getters turn a null boxed value
 * into false, 0, -1 or an empty string, so callers need no null checks. canConfirm, canDelay,
 * canCancel and canSplit compare orderStatus with OrderStatusEnum values, partly combined with
 * canProcess and the products list. OrderProduct picks between alternative fields for name, image
 * and SKU, and can parse its quantity text.
 */
package com.garlano.seller.order.features.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.garlano.module.features.label.model.LabelModel;
import com.garlano.seller.core.model.Model;

import java.util.ArrayList;
import java.util.List;

public class Order extends Model {

    private int saleProductType;
    public String shippingContactPhone;
    private boolean isDop;
    /**
     * Gson fills this from the JSON key userName, so the field can be renamed without changing
     * what is read, but editing the annotation changes the key.
     */
    @SerializedName("userName")
    private String buyerFptId;
    private long buyerId;
    private long id;
    /**
     * Each of these dates also comes as a display string declared further down; only the long
     * timestamp forms have setters.
     */
    private long orderDateTimestamp;
    private long delayToDateTimestamp;
    private long delayDateTimestamp;
    private long canceledDateTimestamp;
    private long updatedDateTimestamp;
    private long confirmTimeTimestamp;
    public String confirmTime;
    private String delayToDate;
    private String delayDate;
    private String orderDate;
    public String buyerName;
    private String buyerPhone;
    public String buyerAddress;
    private String updatedDate;
    private String canceledDate;

    private String orderNumber;

    private int orderStatus;
    private String orderStatusName;
    private int paymentStatus;
    private String paymentStatusName;
    private int paymentMethod;
    /**
     * Fees and vouchers held as boxed Double stay null when their key is absent, and their getters
     * pass that null through; getShippingVoucherAmount is the one exception and returns 0.0.
     */
    private Double orderProcessingFee;
    private Double sendoSelectFee;
    private String sendoSelectFeeName;
    private Double affiliatePlatformFee;
    private Double partnerPaylaterFee;

    private String paymentMethodName;
    public boolean canAction;

    /**
     * Boxed Long, so it is null when absent, and unboxing the getter's result into a long would
     * throw.
     */
    private Long deadlinePostOffices;

    private String partnerPaylater;
    /**
     * Kept boxed so a missing percentage can be told apart from zero; getPercentInstallment
     * reports it as -1.
     */
    private Float percentInstallment;
    private String installmentBankFee;
    public boolean isInstallment;
    private Double postOfficeFee;
    public Boolean isPostOffice;

    /**
     * Public and null when the JSON has no shipment object, so readers must check it before
     * touching driver fields.
     */
    public ShipmentModel shipment;

    /**
     * A non-static inner class, so creating one with new needs an enclosing Order; its identifiers
     * are strings even though Order.id is a long.
     */
    public class ShipmentModel{
       public String id;
       @SerializedName("salesOrderId")
       public String orderId;
       @SerializedName("linkTrackingCarrier")
       public String trackingCarrier;
       @SerializedName("driverName")
       public String driverName;
       @SerializedName("driverPhone")
       public String driverPhone;
       @SerializedName("driverPhotoURL")
       public String driverUrl;
       @SerializedName("driverLicensePlate")
       public String driverLicense;
       /**
        * Coordinates are boxed, so an order without a known driver position leaves them null
        * rather than 0.0.
        */
       @SerializedName("driverCurrentLatitude")
       public Double driverLat;
       @SerializedName("driverCurrentLongtitude")
       public Double driverLng;
    }

    /**
     * Maps a missing canPOD to false; the field is declared below its accessors, which changes
     * nothing in Java.
     */
    public Boolean getCanPOD() {
        return canPOD == null ? false : canPOD;
    }

    public void setCanPOD(Boolean canPOD) {
        this.canPOD = canPOD;
    }

    private Boolean canPOD;

    public String getBankDisplay() {
        return bankDisplay;
    }

    public void setBankDisplay(String bankDisplay) {
        this.bankDisplay = bankDisplay;
    }

    private String bankDisplay;

    public String getPaymentPeriod() {
        return paymentPeriod;
    }

    public void setPaymentPeriod(String paymentPeriod) {
        this.paymentPeriod = paymentPeriod;
    }

    private String paymentPeriod;

    /**
     * Returns -1 when no percentage arrived, so 0 stays a real value; the conditional unboxes the
     * Float and boxes the result again, so null becomes -1.0f.
     */
    public Float getPercentInstallment() {
        return percentInstallment == null ? -1 : percentInstallment;
    }

    public void setPercentInstallment(Float percentInstallment) {
        this.percentInstallment = percentInstallment;
    }

    private String bankCode;


    /**
     * getBadgesDisplay hands out this same array, so changes made through the getter affect this
     * order.
     */
    private String[] badgesDisplay;
    private boolean canSplit;
    private String doCarrier;
    public String receiverName;
    public String receiverFullAddress;
    private String receiverEmail;
    private int shippingType;
    public float totalAmount;
    private float totalAmountBuyer;
    private float sumAmountBuyer;
    private float subTotal;

    /**
     * Their getters map null to false, so a key absent from the JSON behaves exactly like an
     * explicit false.
     */
    private Boolean enableAllowCheck;
    private Boolean isAutoCheckDeclarePrice;
    private Boolean isEnableDeclarePrice;
    private Boolean isDeclareValue;
    private Boolean isHideCheckDeclarePrice;
    private Boolean isDisplayNameDeclarePriceFree;
    private Boolean allowCheckOrder;
    private float voucherValue;
    /**
     * The setter stores the caller's list and the getter returns it as stored; neither copies it.
     */
    private ArrayList<OrderFee> shippingFees;
    private Double shopVoucherAmount;
    private Double sendoVoucherAmount;
    private Double shippingVoucherAmount;

    private float shippingFee;
    private float sendoSupportFeeToBuyer;
    private int warningStatus;
    /**
     * Two product lists arrive side by side; canSplit and getFirstProduct read only products,
     * never rowDetailItems.
     */
    public ArrayList<OrderProduct> rowDetailItems;
    public List<OrderProduct> products;
    private String trackingNumber;

    private boolean isFirstOrder;
    private int confirmRemainingTimestamp;
    public String regionName;
    private float mobileDiscountAmount;
    private float loyaltyAmount;
    private String note;
    public boolean isShopVoucher;
    /**
     * These defaults, and canProcess = true below, hold whenever the JSON omits the key, since
     * Gson builds the object through the explicit no-argument constructor; an explicit JSON null
     * still overwrites the boxed ones with null.
     */
    public Boolean isInstant = false;
    public Boolean isShowConfirmPaylater;
    public Boolean isDisplayDriverInfo = false;
    private String carrierCode;
    private String carrierName;
    private String carrierNameUrl;
    private boolean canCancel;
    private boolean canDelay;
    /**
     * Starts true, so an order whose JSON omits canProcess can still pass canConfirm.
     */
    private boolean canProcess = true;
    private String reasonDelay;
    private String reasonCancel;
    /**
     * Two payment slots, each split across a type code, a display string and an amount in separate
     * fields.
     */
    public int paymentType1;
    public int paymentType2;
    public String paymentType1String;
    public String paymentType2String;
    private float paymentType1Amount;
    private float paymentType2Amount;

    /**
     * May be null; getSmartLabelsActive treats null and empty alike.
     */
    private List<LabelModel> smartLabels;

    private double shopProgramAmount;
    private String shopProgramName;

    private int trackingOrderSource;
    private String trackingOrderSourceName;

    /**
     * Made public so callers can copy an order. The copy comes from Model's clone, so whether
     * nested lists and objects are shared depends on that method.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Explicit no-argument constructor; field initializers such as canProcess = true run through
     * it.
     */
    public Order() {
    }

    public String[] getBadgesDisplay() {
        return badgesDisplay;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String name) {
        this.buyerName = name;
    }

    public long getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(long buyerId) {
        this.buyerId = buyerId;
    }

    public String getBuyerPhone() {
        return buyerPhone;
    }

    public void setBuyerPhone(String buyerPhone) {
        this.buyerPhone = buyerPhone;
    }

    public String getBuyerAddress() {
        return buyerAddress;
    }

    public void setBuyerAddress(String buyerAddress) {
        this.buyerAddress = buyerAddress;
    }

    public String getBuyerFptId() {
        return buyerFptId;
    }

    public void setBuyerFptId(String buyerFptId) {
        this.buyerFptId = buyerFptId;
    }

    public boolean isCanSplit() {
        return canSplit;
    }

    /**
     * Only warningStatus 1 counts; 0, 2 or any other code gives false.
     */
    public boolean isWarning() {
        return warningStatus == 1;
    }

    public int getWarningStatus() {
        return warningStatus;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCanceledDate() {
        return canceledDate;
    }

    public long getCanceledDateTimestamp() {
        return canceledDateTimestamp;
    }

    public void setCanceledDateTimestamp(long canceledDateTimestamp) {
        this.canceledDateTimestamp = canceledDateTimestamp;
    }

    public String getReceiverEmail() {
        return receiverEmail;
    }

    public void setReceiverEmail(String receiverEmail) {
        this.receiverEmail = receiverEmail;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public long getUpdatedDateTimestamp() {
        return updatedDateTimestamp;
    }

    public void setUpdatedDateTimestamp(long updatedDateTimestamp) {
        this.updatedDateTimestamp = updatedDateTimestamp;
    }

    public String getDelayDate() {
        return delayDate;
    }

    public long getDelayDateTimestamp() {
        return delayDateTimestamp;
    }

    public void setDelayDateTimestamp(long delayDateTimestamp) {
        this.delayDateTimestamp = delayDateTimestamp;
    }

    public String getDelayToDate() {
        return delayToDate;
    }

    public long getDelayToDateTimestamp() {
        return delayToDateTimestamp;
    }

    public void setDelayToDateTimestamp(long delayToDateTimestamp) {
        this.delayToDateTimestamp = delayToDateTimestamp;
    }

    public long getConfirmTimeTimestamp() {
        return confirmTimeTimestamp;
    }

    public void setConfirmTimeTimestamp(long confirmTimeTimestamp) {
        this.confirmTimeTimestamp = confirmTimeTimestamp;
    }

    public boolean isDop() {
        return isDop;
    }

    public void setDop(boolean dop) {
        isDop = dop;
    }
    public List<LabelModel> getSmartLabels() {
        return smartLabels;
    }

    public void setSmartLabels(List<LabelModel> smartLabels) {
        this.smartLabels = smartLabels;
    }

    /**
     * Passes -1, the no-limit value, so every active label is returned.
     */
    public List<LabelModel> getSmartLabelsActive() {
        return getSmartLabelsActive(-1);
    }

    // Active labels only, at most size of them; -1 means no limit.
    public List<LabelModel> getSmartLabelsActive(int size) {
        List<LabelModel> returnList = new ArrayList<>();
        // Returns a fresh empty list, never null, when labels are missing, so callers can iterate
        // or add without checks.
        if (getSmartLabels() == null || getSmartLabels().size() <= 0) return returnList;
        for (LabelModel labelModel : getSmartLabels()) {
            if (!labelModel.isActive()) continue;
            // Once the list is full, later labels are skipped, but the loop still runs to the end.
            // Example with size 2 and labels A active, B inactive, C active, D active: A is added,
            // B fails isActive, C is added, and D is skipped because two are already held. A size
            // of 0, or a negative size other than -1 such as -2, skips every label.
            if (size != -1 && returnList.size() >= size) continue;
            returnList.add(labelModel);
        }
        return returnList;
    }

    public float getLoyaltyAmount() {
        return loyaltyAmount;
    }

    public float getMobileDiscountAmount() {
        return mobileDiscountAmount;
    }

    public String getNote() {
        return note;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public long getOrderDateTimestamp() {
        return orderDateTimestamp;
    }

    public void setOrderDateTimestamp(long orderDateTimestamp) {
        this.orderDateTimestamp = orderDateTimestamp;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getOrderNumber() {
        // Null becomes an empty string, so string operations on the result need no null check.
        return orderNumber == null ? "" : orderNumber;
    }

    public int getPaymentMethod() {
        return paymentMethod;
    }

    public Double getOrderProcessingFee() {
        return orderProcessingFee;
    }

    public void setOrderProcessingFee(Double orderProcessingFee) {
        this.orderProcessingFee = orderProcessingFee;
    }

    public Double getSendoSelectFee() {
        return sendoSelectFee;
    }

    public void setSendoSelectFee(Double sendoSelectFee) {
        this.sendoSelectFee = sendoSelectFee;
    }

    public String getSendoSelectFeeName() {
        return sendoSelectFeeName;
    }

    public void setSendoSelectFeeName(String sendoSelectFeeName) {
        this.sendoSelectFeeName = sendoSelectFeeName;
    }

    public String getPartnerPayLater() {
        return partnerPaylater == null ? "" : partnerPaylater;
    }

    public Double getPartnerPaylaterFee() {
        return partnerPaylaterFee;
    }

    public void setPartnerPaylaterFee(Double partnerPaylaterFee) {
        this.partnerPaylaterFee = partnerPaylaterFee;
    }

    /**
     * Never returns null; isPaylater relies on that when it calls equals on the result.
     */
    public String getPaymentMethodName() {
        return paymentMethodName == null ? "" : paymentMethodName;
    }

    public Double getAffiliatePlatformFee() {
        return affiliatePlatformFee;
    }

    public void setAffiliatePlatformFee(Double affiliatePlatformFee) {
        this.affiliatePlatformFee = affiliatePlatformFee;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getInstallmentBankFee() {
        return installmentBankFee;
    }

    public void setInstallmentBankFee(String installmentBankFee) {
        this.installmentBankFee = installmentBankFee;
    }

    public Double getPostOfficeFee() {
        return postOfficeFee;
    }

    public void setPostOfficeFee(Double postOfficeFee) {
        this.postOfficeFee = postOfficeFee;
    }

    public String getDoCarrier() {
        return doCarrier;
    }

    public void setDoCarrier(String carrier) {
        this.doCarrier = carrier;
    }

    public float getVoucherValue() {
        return voucherValue;
    }

    public float getShippingFee() {
        return shippingFee;
    }

    public ArrayList<OrderFee> getShippingFees() {
        return shippingFees;
    }

    public void setShippingFees(ArrayList<OrderFee> shippingFees) {
        this.shippingFees = shippingFees;
    }

    public Double getShippingVoucherAmount() {
        // Null becomes 0.0 here, unlike the shop and sendo voucher getters, which return null as
        // stored.
        return shippingVoucherAmount == null ? 0 : shippingVoucherAmount;
    }

    public Double getShopVoucherAmount() {
        return shopVoucherAmount;
    }

    public void setShopVoucherAmount(Double shopVoucherAmount) {
        this.shopVoucherAmount = shopVoucherAmount;
    }

    public Double getSendoVoucherAmount() {
        return sendoVoucherAmount;
    }

    public void setSendoVoucherAmount(Double sendoVoucherAmount) {
        this.sendoVoucherAmount = sendoVoucherAmount;
    }

    public float  getTotalAmount() {
        return totalAmount;
    }

    public float getTotalAmountBuyer() {
        return totalAmountBuyer;
    }

    public List<OrderProduct> getProducts() {
        return products;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public boolean isCanCancel() {
        return canCancel;
    }

    public boolean isCanDelay() {
        return canDelay;
    }

    public boolean isCanProcess() {
        return canProcess;
    }

    public String getReasonDelay() {
        return reasonDelay;
    }

    public String getReasonCancel() {
        return reasonCancel;
    }

    public int getShippingType() {
        return shippingType;
    }

    /**
     * Every boxed Boolean getter from here to getEnableAllowCheck returns false for a stored null,
     * so callers never see null from them.
     */
    public Boolean getAutoCheckDeclarePrice() {
        return isAutoCheckDeclarePrice == null ? false : isAutoCheckDeclarePrice;
    }

    public void setAutoCheckDeclarePrice(Boolean autoCheckDeclarePrice) {

        isAutoCheckDeclarePrice = autoCheckDeclarePrice;
    }

    public Boolean getEnableDeclarePrice() {
        return isEnableDeclarePrice == null ? false : isEnableDeclarePrice;
    }

    public void setEnableDeclarePrice(Boolean enableDeclarePrice) {
        isEnableDeclarePrice = enableDeclarePrice;
    }

    public Boolean getDisplayNameDeclarePriceFree() {
        return isDisplayNameDeclarePriceFree == null ? false : isDisplayNameDeclarePriceFree;
    }

    public void setDisplayNameDeclarePriceFree(Boolean displayNameDeclarePriceFree) {
        isDisplayNameDeclarePriceFree = displayNameDeclarePriceFree;
    }

    public Boolean getDeclareValue() {
        return isDeclareValue == null ? false : isDeclareValue;
    }

    public void setDeclareValue(Boolean declareValue) {
        isDeclareValue = declareValue;
    }

    public Boolean getHideCheckDeclarePrice() {
        return isHideCheckDeclarePrice == null ? false : isHideCheckDeclarePrice;
    }

    public void setHideCheckDeclarePrice(Boolean hideCheckDeclarePrice) {
        isHideCheckDeclarePrice = hideCheckDeclarePrice;
    }

    public Boolean getAllowCheckOrder() {
        return allowCheckOrder == null ? false : allowCheckOrder;
    }

    public void setAllowCheckOrder(Boolean allowCheckOrder) {
        this.allowCheckOrder = allowCheckOrder;
    }

    public Boolean getEnableAllowCheck() {
        return enableAllowCheck == null ? false : enableAllowCheck;
    }

    public void setEnableAllowCheck(Boolean enableAllowCheck) {
        this.enableAllowCheck = enableAllowCheck;
    }

    public boolean isFirstOrder() {
        return isFirstOrder;
    }

    public float getSumAmountBuyer() {
        return sumAmountBuyer;
    }

    public int getConfirmRemainingTimestamp() {
        return confirmRemainingTimestamp;
    }

    public int getPaymentType1() {
        return paymentType1;
    }

    public void setPaymentType1(int paymentType) {
        this.paymentType1 = paymentType;
    }

    public int getPaymentType2() {
        return paymentType2;
    }

    public void setPaymentType2(int paymentType) {
        this.paymentType2 = paymentType;
    }

    /**
     * Case-sensitive exact match on the method name: PayLater gives true, while paylater or
     * Paylater give false, and a null name arrives as an empty string and gives false.
     */
    public boolean isPaylater() {
        if (getPaymentMethodName().equals("PayLater"))
            return true;
        else return false;
    }

    public String getPaymentType1String() {
        return paymentType1String;
    }

    public void setPaymentType1String(String paymentType1String) {
        this.paymentType1String = paymentType1String;
    }

    public String getPaymentType2String() {
        return paymentType2String;
    }

    public void setPaymentType2String(String paymentType2String) {
        this.paymentType2String = paymentType2String;
    }

    public float getPaymentType1Amount() {
        return paymentType1Amount;
    }

    public void setPaymentType1Amount(float paymentType1Amount) {
        this.paymentType1Amount = paymentType1Amount;
    }

    public float getPaymentType2Amount() {
        return paymentType2Amount;
    }

    public void setPaymentType2Amount(float paymentType2Amount) {
        this.paymentType2Amount = paymentType2Amount;
    }

    public String getPaymentStatusName() {
        return paymentStatusName;
    }

    public double getShopProgramAmount() {
        return shopProgramAmount;
    }

    public String getShopProgramName() {
        return shopProgramName;
    }

    /**
     * The sellerShippingFee field is declared right after this getter and has no setter in this
     * class.
     */
    public float getSellerShippingFee() {
        return sellerShippingFee;
    }

    private float sellerShippingFee;

    public float getSendoSupportFeeToBuyer() {
        return sendoSupportFeeToBuyer;
    }

    public String getTrackingNumber() {
        return trackingNumber;
    }

    public String getTrackingOrderSourceName() {
        return trackingOrderSourceName;
    }

    public void setTrackingOrderSourceName(String trackingOrderSourceName) {
        this.trackingOrderSourceName = trackingOrderSourceName;
    }


    public int getTrackingOrderSource() {
        return trackingOrderSource;
    }

    public void setTrackingOrderSource(int trackingOrderSource) {
        this.trackingOrderSource = trackingOrderSource;
    }

    public boolean canConfirm() {
        // Needs both a NEW or DELAY status and canProcess. For example, a DELAY order with
        // canProcess false gives false, and a PROCESSING order gives false whatever canProcess
        // holds.
        if ((orderStatus == OrderStatusEnum.NEW.getValue() || orderStatus == OrderStatusEnum.DELAY.getValue()) && isCanProcess()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Looks at status alone, accepting only NEW; the canDelay field is separate and is read
     * through isCanDelay, so the two answers can differ.
     */
    public boolean canDelay() {
        if (orderStatus == OrderStatusEnum.NEW.getValue()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True for NEW, PROCESSING, SHIPPING and DELAY regardless of the canCancel field, which
     * isCanCancel returns instead.
     */
    public boolean canCancel() {
        if (orderStatus == OrderStatusEnum.NEW.getValue() || orderStatus == OrderStatusEnum.PROCESSING.getValue()
                || orderStatus == OrderStatusEnum.SHIPPING.getValue() || orderStatus == OrderStatusEnum.DELAY.getValue()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean canSplit() {
        // Requires a NEW status and at least two products, so a NEW order with one product gives
        // false. products must be non-null here because size is called on it directly, and the
        // canSplit field read by isCanSplit is not consulted.
        if (orderStatus == OrderStatusEnum.NEW.getValue() && products.size() > 1) {
            return true;
        } else return false;
    }

    public boolean canCallCustomer() {
        // A phone made only of spaces counts as missing: "  " trims to empty and gives false, as
        // does null.
        if (getBuyerPhone() == null || "".equals(getBuyerPhone().trim())) {
            return false;
        } else {
            return true;
        }
    }

    public boolean haveNote() {
        // Same rule as for the phone: a null or whitespace-only note means no note.
        if (getNote() == null || "".equals(getNote().trim())) {
            return false;
        } else {
            return true;
        }
    }

    public Long getDeadlinePostOffices() {
        return deadlinePostOffices;
    }

    public void setDeadlinePostOffices(Long deadlinePostOffices) {
        this.deadlinePostOffices = deadlinePostOffices;
    }

    public String getShippingContactPhone() {
        return shippingContactPhone;
    }

    public void setShippingContactPhone(String shippingContactPhone) {
        this.shippingContactPhone = shippingContactPhone;
    }

    public int getSaleProductType() {
        return saleProductType;
    }

    public void setSaleProductType(int saleProductType) {
        this.saleProductType = saleProductType;
    }

    public OrderProduct getFirstProduct() {
        // Returns null for an empty list; products itself must be non-null, since size is called
        // on it directly.
        if (products.size() > 0) {
            return products.get(0);
        }
        return null;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }

    public String getCarrierCode() {
        return carrierCode;
    }

    public void setCarrierCode(String carrierCode) {
        this.carrierCode = carrierCode;
    }

    public String getCarrierNameUrl() {
        return carrierNameUrl;
    }

    public void setCarrierNameUrl(String carrierNameUrl) {
        this.carrierNameUrl = carrierNameUrl;
    }

    /**
     * A product row inside an order, cloneable through Model like Order. Several of its getters
     * choose between two fields that can carry the same value under different names.
     */
    public static class OrderProduct extends Model {
        private long id;
        private String quantity;
        public String rowTotal;
        /**
         * subTotal is an int while rowTotal is text; the two are stored independently.
         */
        public int subTotal;

        private float price;
        private int quantityNum;
        private String thumnail;
        private String storeSku;
        private String upProductDate;
        private String updatedDate;
        private String description;
        private boolean stockAvailability;
        private int weight;
        private String productImage;
        private String name;
        private String productName;
        public int comboParentProductId;

        public FlashTypeInfo flashSales;
        public boolean isComboDiscount;
        public boolean isAvailable;

        public String[] flashDealTypeNames = null;
        /**
         * The public storeSKU and the private storeSku are separate fields, and getStoreSKU
         * prefers storeSku.
         */
        public String colorValue, sizeValue, storeSKU;
        public long productVariantId;
        public String versionNo;

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        public long getId() {
            return id;
        }

        public String getName() {
            // TextUtils.isEmpty treats null and "" alike, so either falls back to productName,
            // while a name of a single space is kept as is.
            return !TextUtils.isEmpty(name) ? name : productName;
        }

        public String getDescription() {
            return description;
        }

        public String getThumnail() {
            // Same fallback as getName: thumnail when non-empty, otherwise productImage, which may
            // itself be null.
            return !TextUtils.isEmpty(thumnail) ? thumnail : productImage;
        }

        public float getPrice() {
            return price;
        }

        public String getStoreSKU() {
            // storeSku wins when non-empty; otherwise the public storeSKU is returned, possibly
            // null.
            return !TextUtils.isEmpty(storeSku) ? storeSku : storeSKU;
        }


        public String[] getFlashDealTypeNames() {

            return flashDealTypeNames;
        }

        public void setFlashDealTypeNames( String[] flashDealTypeNames) {
            this.flashDealTypeNames = flashDealTypeNames;
        }

        public Boolean isComboDiscountStatus() {
            // Scans every entry for the exact text ComboDiscount, and a null array gives false.
            // This is separate from the isComboDiscount flag, which is returned as stored.
            Boolean isCombo = false;

            if (this.flashDealTypeNames != null) {
                for (int i = 0; i < flashDealTypeNames.length; i++) {
                    if ("ComboDiscount".equals(flashDealTypeNames[i])) {
                        isCombo = true;
                    }
                }
            }

            return isCombo;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getUpdatedDate() {
            return updatedDate;
        }

        // Falls back to parsing the quantity text when no numeric quantity was given.
        public int getQuantityNum() {
            // For example, quantityNum 0 with quantity "2.7" parses to 2.7f and truncates to 2,
            // and "3" gives 3. A null quantity makes parseFloat throw NullPointerException and
            // non-numeric text throws NumberFormatException, so either quantityNum must be
            // positive or quantity must hold a number.
            if (quantityNum > 0)
                return quantityNum;
            return (int) Float.parseFloat(quantity);
        }

        public boolean isStockAvailability() {
            return stockAvailability;
        }

        public int getWeight() {
            return weight;
        }

        public int getComboParentProductId() {
            return comboParentProductId;
        }

        public String getUpProductDate() {
            return upProductDate;
        }

        public boolean isComboDiscount() {
            return isComboDiscount;
        }
    }

    /**
     * Flash-sale details for a product in public fields; the initial values remain when the JSON
     * omits a key, since the implicit constructor runs the initializers.
     */
    public static class FlashTypeInfo {
        public int flashDealId = 0;
        public boolean isMegaSale = false;
        /**
         * Starts at -1 rather than 0, unlike the other int fields, while flashDealTypes starts
         * null and must be checked before indexing.
         */
        public int flashDealType = -1;
        public int[] flashDealTypes = null;
        public int slotId = 0;
        public String priceSupportId = "";
        public int priceSupportValue = 0;
        public String flashDealTypeString = "";
    }
}
