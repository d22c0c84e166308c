/*
 * Holds one product read from JSON by Gson, where each @SerializedName maps a key onto a field,
 * and lets it cross Android component boundaries as a Parcelable. The price helpers turn raw price
 * text into display strings. isMinMaxPriceUnset and isOriginalPriceUnset decide whether a server
 * string counts as empty, getFormattedPrice and getPriceWithCurrency produce the shown price, and
 * displayPrice yields the original price only when it differs from that shown price. The parcel
 * constructor and writeToParcel must list fields in the same order, since Parcel data carries no
 * field names.
 */
package com.renrilor.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.garlano.core.util2.TextFormatter
import com.garlano.seller.core.model.Model

/**
 * The no-argument primary constructor gives every field its default value, and the parcel
 * constructor relies on that before it overwrites the parceled fields.
 */
class ChatProduct() : Model(), Parcelable {

    /**
     * Android uses this to rebuild instances from a Parcel; it delegates to the secondary
     * constructor below.
     */
    companion object CREATOR : Parcelable.Creator<ChatProduct> {
        override fun createFromParcel(parcel: Parcel): ChatProduct {
            return ChatProduct(parcel)
        }

        /**
         * Returns an array of nulls of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<ChatProduct?> {
            return arrayOfNulls(size)
        }
    }

    @SerializedName("total_rated")
    var totalRated: Int? = 0
        private set
    /**
     * Set from totalRated when the object is built, so it starts at 0. It is a val and is not
     * parceled, so later assignments to totalRated do not change it.
     */
    @SerializedName("shipping_supported")
    val shippingSupported: Int? = totalRated

    /**
     * Starts at 0 through the same chain from totalRated via shippingSupported.
     */
    @SerializedName("shop_id")
    var shopId: Int? = shippingSupported

    @SerializedName("shop_name")
    var shopName: String? = ""

    @SerializedName("img_url")
    var imageUrl: String? = ""

    @SerializedName("img_url_mob")
    private var imageUrlMob: String? = ""

    @SerializedName("is_certified")
    @set:JvmName("setIsCertified")
    var isCertified: Boolean? = false

    /**
     * Also starts at 0 via shippingSupported.
     */
    @SerializedName("app_dis_count_percent")
    var appDiscountPercent: Int? = shippingSupported

    @SerializedName("product_id")
    var productId: Int? = -1

    @SerializedName("name")
    var productName: String? = ""

    @SerializedName("price")
    var price: Float? = 0f

    @SerializedName("original_price")
    var originalPrice: String? = ""

    @SerializedName("final_price")
    var finalPrice: Float? = 0f

    @SerializedName("order_count_dd_1000_cod")
    var orderCount: Int? = 0
        private set
    @SerializedName("counter_view")
    private var counterView: Int? = 0

    @SerializedName("is_product_installment")
    @set:JvmName("setIsProductInstallment")
    var isProductInstallment: Int? = 0

    @SerializedName("free_shipping")
    var freeShipping: String? = "0"

    @SerializedName("promotion_percent")
    var promotionPercent: Float? = 0f

    @SerializedName("brand_id")
    var brandId: Int? = 0

    @SerializedName("admin_id")
    private var adminId: Int? = 0

    @SerializedName("cat_path")
    var catPath: String? = ""

    @SerializedName("deposit_amount")
    private var depositAmount: Int? = 0

    @SerializedName("special_price")
    private var specialPrice: String? = ""

    @SerializedName("track_info")
    private var trackInfo: String? = ""

    @SerializedName("is_ads")
    var isAds: Int? = 0
        private set

    @SerializedName("loyalty_price")
    var loyaltyPrice: String? = "0"

    @SerializedName("percent_star")
    var percentStar: Float? = 0f
        private set

    @SerializedName("final_promotion_percent")
    var finalPromotionPercent: Float? = 0f

    @SerializedName("quantity")
    private var quantityOrdered: Int? = 0

    @SerializedName("url_icon_event")
    private var urlIconEvent: String? = ""

    @SerializedName("is_return_exchange_free")
    @set:JvmName("setIsReturnExchangeFree")
    var isReturnExchangeFree: Int? = 0

    @SerializedName("sale_stock_number")
    private var saleStockNumber: Int? = 0

    @SerializedName("stock_number")
    private var stockNumber: Int? = 0

    @SerializedName("stock_status")
    private var stockStatus: Int? = 0

    @SerializedName("stock_description")
    private var stockDescription: Int? = 0

    @SerializedName("counter_like")
    private var counterLike: Int? = 0

    @SerializedName("has_video")
    private var hasVideo: Boolean? = false

    @SerializedName("is_second_hand")
    @set:JvmName("setIsSecondHand")
    var isSecondHand: Int? = 0

    @SerializedName("is_senmall")
    @set:JvmName("setIsSenMall")
    var isSenMall: Int? = 0

    @SerializedName("min_max_price")
    var minMaxPrice: String? = ""

    @SerializedName("price_max")
    private var priceMax: String? = "0"

    private var originalPriceLocal: String? = "0"

    private var minMaxPriceLocal: String? = "0"

    private var minPrice: String? = "0"

    private var titleInstallment: String? = ""

    private var titleInstallmentNew: String? = ""

    @SerializedName("deep_link")
    var deepLink: String? = null

    /**
     * Treats null, empty, "0", "0Đ" and "0đ" as having no range. Kotlin's equals on a null String?
     * returns false, so null is caught only by isEmpty. A value like "0 Đ", with a space, counts
     * as set.
     */
    private fun isMinMaxPriceUnset(): Boolean {
        return TextUtils.isEmpty(minMaxPrice) ||
                minMaxPrice.equals("0") ||
                minMaxPrice.equals("0Đ") ||
                minMaxPrice.equals("0đ")
    }

    /**
     * Same test as isMinMaxPriceUnset, applied to originalPrice; it is public so callers can check
     * it directly.
     */
    fun isOriginalPriceUnset(): Boolean {
        return TextUtils.isEmpty(originalPrice) || originalPrice.equals("0") ||
                originalPrice.equals("0Đ") ||
                originalPrice.equals("0đ")
    }

    /**
     * Swaps commas for dots, e.g. "1,200,000đ" becomes "1.200.000đ"; null stays null.
     */
    fun getNormalizedMinMaxPrice(): String? {
        return minMaxPrice?.replace(",", ".")
    }

    fun getNormalizedOriginalPrice(): String? {
        return originalPrice?.replace(",", ".")
    }

    /**
     * With no min/max range set, formats finalPrice through TextFormatter and appends "đ".
     * Otherwise it returns the range text with commas turned into dots and adds no suffix, so any
     * currency mark must already be in minMaxPrice.
     */
    fun getFormattedPrice(): String? {
        return if (isMinMaxPriceUnset()) {
            "${TextFormatter.formatDoubleString(finalPrice?.toString())}đ"
        } else {
            minMaxPrice?.replace(",", ".")
        }
    }

    /**
     * Turns " Đ" into "đ" so this string compares equal to what displayPrice builds, e.g. "120.000
     * Đ" becomes "120.000đ".
     */
    fun getPriceWithCurrency(): String? {
        return getFormattedPrice()?.replace(" Đ", "đ")
    }

    // Empty when the original price is the same as the shown price
    val displayPrice: String?
        get() {
            // Builds the original price in the same shape getPriceWithCurrency uses, then compares
            // the two. Example: originalPrice "150,000 Đ" becomes "150.000đ"; with minMaxPrice
            // "120,000 Đ" the shown price is "120.000đ", so "150.000đ" is returned.
            var price: String?
            if (isOriginalPriceUnset()) {
                price = "${TextFormatter.formatFloat(this.price)}đ"
            } else {
                price = originalPrice?.replace(",", ".")?.replace(" Đ", "đ")
                // Falls back to the numeric price field when the normalized text has no lowercase
                // đ, e.g. a bare "150,000".
                if (price == null || !price.contains("đ")) {
                    price = "${TextFormatter.formatFloat(this.price)}đ"
                }
            }
            // The comparison is on exact text, so both sides must be normalized the same way to
            // match.
            if (price == getPriceWithCurrency()) {
                return ""
            }
            return price
        }

    /**
     * Calls this() first so the defaults apply, then reads values in exactly the order
     * writeToParcel writes them. Adding, removing or reordering a field on one side without the
     * other shifts every later read. shippingSupported is not read, so it keeps its construction
     * value.
     */
    constructor(parcel: Parcel) : this() {
        // readValue returns what writeValue stored, including null, and as? turns any other type
        // into null rather than throwing.
        totalRated = parcel.readValue(Int::class.java.classLoader) as? Int
        shopId = parcel.readValue(Int::class.java.classLoader) as? Int
        shopName = parcel.readString()
        imageUrl = parcel.readString()
        imageUrlMob = parcel.readString()
        isCertified = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        appDiscountPercent = parcel.readValue(Int::class.java.classLoader) as? Int
        productId = parcel.readValue(Int::class.java.classLoader) as? Int
        productName = parcel.readString()
        price = parcel.readValue(Float::class.java.classLoader) as? Float
        originalPrice = parcel.readString()
        finalPrice = parcel.readValue(Float::class.java.classLoader) as? Float
        orderCount = parcel.readValue(Int::class.java.classLoader) as? Int
        counterView = parcel.readValue(Int::class.java.classLoader) as? Int
        isProductInstallment = parcel.readValue(Int::class.java.classLoader) as? Int
        freeShipping = parcel.readString()
        promotionPercent = parcel.readValue(Float::class.java.classLoader) as? Float
        brandId = parcel.readValue(Int::class.java.classLoader) as? Int
        adminId = parcel.readValue(Int::class.java.classLoader) as? Int
        catPath = parcel.readString()
        depositAmount = parcel.readValue(Int::class.java.classLoader) as? Int
        specialPrice = parcel.readString()
        trackInfo = parcel.readString()
        isAds = parcel.readValue(Int::class.java.classLoader) as? Int
        loyaltyPrice = parcel.readString()
        percentStar = parcel.readValue(Float::class.java.classLoader) as? Float
        finalPromotionPercent = parcel.readValue(Float::class.java.classLoader) as? Float
        quantityOrdered = parcel.readValue(Int::class.java.classLoader) as? Int
        urlIconEvent = parcel.readString()
        isReturnExchangeFree = parcel.readValue(Int::class.java.classLoader) as? Int
        saleStockNumber = parcel.readValue(Int::class.java.classLoader) as? Int
        stockNumber = parcel.readValue(Int::class.java.classLoader) as? Int
        stockStatus = parcel.readValue(Int::class.java.classLoader) as? Int
        stockDescription = parcel.readValue(Int::class.java.classLoader) as? Int
        counterLike = parcel.readValue(Int::class.java.classLoader) as? Int
        hasVideo = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        isSecondHand = parcel.readValue(Int::class.java.classLoader) as? Int
        isSenMall = parcel.readValue(Int::class.java.classLoader) as? Int
        minMaxPrice = parcel.readString()
        priceMax = parcel.readString()
        originalPriceLocal = parcel.readString()
        minMaxPriceLocal = parcel.readString()
        minPrice = parcel.readString()
        titleInstallment = parcel.readString()
        titleInstallmentNew = parcel.readString()
        deepLink = parcel.readString()
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Nullable numbers and booleans go through writeValue, which records a type tag so that null
     * round-trips; strings use writeString, which also allows null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(totalRated)
        parcel.writeValue(shopId)
        parcel.writeString(shopName)
        parcel.writeString(imageUrl)
        parcel.writeString(imageUrlMob)
        parcel.writeValue(isCertified)
        parcel.writeValue(appDiscountPercent)
        parcel.writeValue(productId)
        parcel.writeString(productName)
        parcel.writeValue(price)
        parcel.writeString(originalPrice)
        parcel.writeValue(finalPrice)
        parcel.writeValue(orderCount)
        parcel.writeValue(counterView)
        parcel.writeValue(isProductInstallment)
        parcel.writeString(freeShipping)
        parcel.writeValue(promotionPercent)
        parcel.writeValue(brandId)
        parcel.writeValue(adminId)
        parcel.writeString(catPath)
        parcel.writeValue(depositAmount)
        parcel.writeString(specialPrice)
        parcel.writeString(trackInfo)
        parcel.writeValue(isAds)
        parcel.writeString(loyaltyPrice)
        parcel.writeValue(percentStar)
        parcel.writeValue(finalPromotionPercent)
        parcel.writeValue(quantityOrdered)
        parcel.writeString(urlIconEvent)
        parcel.writeValue(isReturnExchangeFree)
        parcel.writeValue(saleStockNumber)
        parcel.writeValue(stockNumber)
        parcel.writeValue(stockStatus)
        parcel.writeValue(stockDescription)
        parcel.writeValue(counterLike)
        parcel.writeValue(hasVideo)
        parcel.writeValue(isSecondHand)
        parcel.writeValue(isSenMall)
        parcel.writeString(minMaxPrice)
        parcel.writeString(priceMax)
        parcel.writeString(originalPriceLocal)
        parcel.writeString(minMaxPriceLocal)
        parcel.writeString(minPrice)
        parcel.writeString(titleInstallment)
        parcel.writeString(titleInstallmentNew)
        parcel.writeString(deepLink)
    }
}
