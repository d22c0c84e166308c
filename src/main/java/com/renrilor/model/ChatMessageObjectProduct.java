/*
 * Gson model of a product as it appears inside a chat message's JSON, mapped from snake_case keys
 * and turned by toChatProduct into a ChatProduct. The conversion reshapes several fields on the
 * way. The certified flag becomes a boolean, and an empty or zero original price becomes an empty
 * string. Free shipping becomes text, the product URL fills both the category path and the deep
 * link, and an explicit false promotion flag zeroes the final promotion percent. The all-arguments
 * constructor builds the same object directly, storing the certified code as text.
 */
package com.renrilor.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.garlano.seller.core.model.Model;

import java.io.Serializable;

public class ChatMessageObjectProduct extends Model implements Serializable {

  @SerializedName("product_id")
  private Integer productId;

  @SerializedName("img_url_mob")
  private String imgUrl;

  @SerializedName("brand_id")
  private Integer brandId;

  @SerializedName("is_second_hand")
  private Integer isSecondhand;

  /**
   * Kept as text; toChatProduct counts only the exact string "1" as certified, so "true" or "1.0"
   * count as not certified.
   */
  @SerializedName("is_certified")
  private String isCertified;

  @SerializedName("is_senmall")
  private Integer isSenmall;

  @SerializedName("shop_name")
  private String shopName;

  @SerializedName("name")
  private String name;

  @SerializedName("price")
  private Float price;

  /**
   * Text that may carry a currency suffix; isOriginalPriceUnset decides which values count as no
   * price.
   */
  @SerializedName("original_price")
  private String originalPrice;

  @SerializedName("final_price")
  private Float finalPrice;

  @SerializedName("product_url")
  private String productUrl;

  @SerializedName("app_dis_count_percent")
  private Integer appDisountPercent;

  @SerializedName("promotion_percent")
  private Float promotionPercent;

  @SerializedName("final_promotion_percent")
  private Float finalPromotionPercent;

  @SerializedName("free_shipping")
  private Integer freeShipping;

  @SerializedName("shipping_supported")
  private Integer shippingSupported;

  @SerializedName("shop_id")
  private Integer shop_id;

  @SerializedName("is_product_installment")
  private Integer isProductInstallment;

  @SerializedName("loyalty_price")
  private String loyaltyPrice;

  @SerializedName("is_return_exchange_free")
  private Integer isReturnExchangeFree;

  @SerializedName("min_max_price")
  private String minMaxPrice;

  @SerializedName("is_promotion")
  private Boolean isPromotion;

  @Override
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  public ChatProduct toChatProduct() {
    ChatProduct chatProduct = new ChatProduct();
    chatProduct.setProductId(productId);
    chatProduct.setImageUrl(imgUrl);
    chatProduct.setIsSecondHand(isSecondhand);
    chatProduct.setBrandId(brandId);
    // Calling equals on the literal means a null isCertified yields false instead of throwing.
    chatProduct.setIsCertified("1".equals(isCertified));
    chatProduct.setIsSenMall(isSenmall);
    chatProduct.setProductName(name);
    chatProduct.setShopName(shopName);
    chatProduct.setFinalPrice(finalPrice);
    chatProduct.setPrice(price);

    // Example: an originalPrice of "0đ" or "" sets "", while "150000đ" is passed through
    // unchanged.
    if (isOriginalPriceUnset()) {
      chatProduct.setOriginalPrice("");
    } else {
      chatProduct.setOriginalPrice(originalPrice);
    }

    chatProduct.setCatPath(productUrl);
    chatProduct.setAppDiscountPercent(appDisountPercent);
    chatProduct.setPromotionPercent(promotionPercent);
    chatProduct.setFinalPromotionPercent(finalPromotionPercent);
    // When the value is absent, free shipping is left unset on the ChatProduct rather than written
    // as the text "null".
    if (freeShipping != null) {
      chatProduct.setFreeShipping(freeShipping.toString());
    }

    chatProduct.setShopId(shop_id);
    chatProduct.setIsProductInstallment(isProductInstallment);
    chatProduct.setLoyaltyPrice(loyaltyPrice);
    chatProduct.setIsReturnExchangeFree(isReturnExchangeFree);
    chatProduct.setMinMaxPrice(minMaxPrice);
    // productUrl feeds both setCatPath above and the deep link.
    chatProduct.setDeepLink(productUrl);
    // Runs after the earlier setFinalPromotionPercent and overrides it: false forces 0, while null
    // or true keep the parsed percent. For example, isPromotion false with finalPromotionPercent
    // 15 gives 0.
    if (isPromotion != null && !isPromotion) {
      chatProduct.setFinalPromotionPercent(0f);
    }
    return chatProduct;
  }

  public String getImgUrl() {
    return imgUrl;
  }

  public String getProductUrl() {
    return productUrl;
  }

  /**
   * True for null, "", "0", "0Đ" or "0đ"; other zero spellings such as "0.0" or "0 đ" count as a
   * set price.
   */
  public boolean isOriginalPriceUnset() {
    return TextUtils.isEmpty(originalPrice)
        || originalPrice.equals("0")
        || originalPrice.equals("0Đ")
        || originalPrice.equals("0đ");
  }

  public ChatMessageObjectProduct(
      Integer productId,
      String imgUrl,
      Integer brandId,
      Integer isSecondhand,
      Integer isCertifiedCode,
      Integer isSenmall,
      String shopName,
      String name,
      Float price,
      String originalPrice,
      Float finalPrice,
      String productUrl,
      Integer appDisountPercent,
      Float promotionPercent,
      Float finalPromotionPercent,
      Integer freeShipping,
      Integer shippingSupported,
      Integer shop_id,
      Integer isProductInstallment,
      String loyaltyPrice,
      Integer isReturnExchangeFree,
      String minMaxPrice,
      Boolean isPromotion) {
    this.productId = productId;
    this.imgUrl = imgUrl;
    this.brandId = brandId;
    this.isSecondhand = isSecondhand;
    // Calling toString on a null isCertifiedCode throws NullPointerException; a code of 1 is
    // stored as "1", which toChatProduct reads as certified.
    this.isCertified = isCertifiedCode.toString();
    this.isSenmall = isSenmall;
    this.shopName = shopName;
    this.name = name;
    this.price = price;
    this.originalPrice = originalPrice;
    this.finalPrice = finalPrice;
    this.productUrl = productUrl;
    this.appDisountPercent = appDisountPercent;
    this.promotionPercent = promotionPercent;
    this.finalPromotionPercent = finalPromotionPercent;
    this.freeShipping = freeShipping;
    this.shippingSupported = shippingSupported;
    this.shop_id = shop_id;
    this.isProductInstallment = isProductInstallment;
    this.loyaltyPrice = loyaltyPrice;
    this.isReturnExchangeFree = isReturnExchangeFree;
    this.minMaxPrice = minMaxPrice;
    this.isPromotion = isPromotion;
  }

  /**
   * No-argument constructor, which Gson uses when it builds the object from JSON.
   */
  public ChatMessageObjectProduct() {}
}
