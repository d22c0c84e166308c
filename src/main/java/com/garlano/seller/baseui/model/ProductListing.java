/*
 * Holds one row of the seller's product list, filled by Gson from JSON keys such as productName
 * and productPrice, or rebuilt from a Parcel by the constructor. getFinalPrice picks the
 * promotional special price over the list price, and isAvailable requires both status 2 and stock.
 * Three boolean flags record an up action in progress and whether its failure or success is
 * showing. Most other members are plain accessors.
 */
package com.garlano.seller.baseui.model;

import android.os.Parcel;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.garlano.seller.core.model.Model;

public class ProductListing extends Model {
	@SerializedName("productImage")
	private String thumnail;
	@SerializedName("productName")
	private String name;
	private long id;
	@SerializedName("productSKU")
	private String storeSku;

	private int quantity;
	@SerializedName("productPrice")
	private double price;
	private float promotionPrice;
	@SerializedName("productStock")
	private boolean stockAvailability;
	private String upProductDate;
	private String updatedDate;
	private boolean canEdit;
	private boolean canUp;
	private boolean isOff;
	private boolean isPromotion;

	private int productStatus;
	private String productStatusName;
	private int weight;
	public double specialPrice;
	public String promotionFromDate;
	public String promotionToDate;
	private double finalPrice;
	public double finalPriceMin;
	public double finalPriceMax;
	@SerializedName("shippingImages")
	public String shippingImages;
	@SerializedName("voucher")
	public ProductVoucher voucher;
	@SerializedName("isConfigVariant")
	public boolean isConfigVariant = false;
	public int unitId;
	@SerializedName("variantsLength")
	public int variantsLength;

	private String productLink;

	/**
	 * These flags start false and are not read from the Parcel, so a rebuilt listing starts with
	 * none of them set.
	 */
	private boolean mIsProductUping = false, mIsUpFailureShowing = false, mIsUpSucceedShowing = false;

	// Important notes: Class is used to parse json string


	public ProductListing(Parcel dest){

		// Fields are read in a fixed order that must match the writer exactly, since Parcel values
		// carry no names. A null Parcel leaves every field at its default. price is read with
		// readLong and finalPrice with readFloat, so the writer must write those types at those
		// positions.
		if(dest != null) {
			this.thumnail = dest.readString();
			this.name = dest.readString();
			this.id = dest.readLong();
			this.storeSku = dest.readString();
			this.quantity = dest.readInt();
			this.price = dest.readLong();
			this.promotionPrice = dest.readFloat();
			// Booleans travel as single bytes, with any nonzero byte meaning true.
			this.stockAvailability = dest.readByte() != 0;
			this.upProductDate = dest.readString();
			this.updatedDate = dest.readString();
			this.canEdit = dest.readByte() != 0;
			this.canUp= dest.readByte() != 0;
			this.isOff = dest.readByte() != 0;
			this.isPromotion = dest.readByte() != 0;
			this.productStatus = dest.readInt();
			this.productStatusName = dest.readString();
			this.weight = dest.readInt();
			this.finalPrice = dest.readFloat();
			this.shippingImages = dest.readString();
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public double getFinalPrice() {
		// Uses specialPrice only when the promotion flag is set and the special price is positive.
		// With isPromotion true, specialPrice 90000 and price 100000, the result is 90000; with
		// specialPrice 0 it falls back to 100000.
		return isPromotion && specialPrice > 0 ? specialPrice : price;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public double getPrice() {
		return price;
	}

	public String getProductLink() {
		return productLink;
	}

	public int getProductStatus() {
		return productStatus;
	}

	public String getProductStatusName() {
		return productStatusName;
	}

	public float getPromotionPrice() {
		return promotionPrice;
	}

	public int getQuantity() {
		return quantity;
	}

	public String getStoreSku() {
		return storeSku;
	}

	public String getThumnail() {
		return thumnail;
	}

	public String getUpProductDate() {
		return upProductDate;
	}

	public String getUpdatedDate() {
		return updatedDate;
	}

	public int getWeight() {
		return weight;
	}

	public boolean hasProductLink() {
		// TextUtils.isEmpty makes both null and "" count as having no link.
		return !TextUtils.isEmpty(getProductLink());
	}

	public boolean isAvailable() {
		// Both conditions must hold: status 2 with no stock gives false, and so does stock with
		// any other status.
		return getProductStatus() == 2 && isStockAvailability();
	}

	public boolean isCanEdit() {
		return canEdit;
	}

	public boolean isCanUp() {
		return canUp;
	}

	public boolean isOff() {
		return isOff;
	}

	public boolean isPromotion() {
		return isPromotion;
	}

	public boolean isStockAvailability() {
		return stockAvailability;
	}

	public boolean ismIsProductUping() {
		return mIsProductUping;
	}

	public boolean ismIsUpFailureShowing() {
		return mIsUpFailureShowing;
	}

	public boolean ismIsUpSucceedShowing() {
		return mIsUpSucceedShowing;
	}

	public void setCanEdit(boolean canEdit) {
		this.canEdit = canEdit;
	}

	public void setCanUp(boolean canUp) {
		this.canUp = canUp;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setIsOff(boolean isOff) {
		this.isOff = isOff;
	}

	public void setIsPromotion(boolean isPromotion) {
		this.isPromotion = isPromotion;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Takes a long although the field is a double, so a fractional price can only arrive through
	 * JSON parsing.
	 */
	public void setPrice(long price) {
		this.price = price;
	}

	public void setProductLink(String productLink) {
		this.productLink = productLink;
	}

	public void setProductStatus(int productStatus) {
		this.productStatus = productStatus;
	}

	public void setProductStatusName(String productStatusName) {
		this.productStatusName = productStatusName;
	}

	public void setPromotionPrice(float promotionPrice) {
		this.promotionPrice = promotionPrice;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public void setStockAvailability(boolean stockAvailability) {
		this.stockAvailability = stockAvailability;
	}

	public void setStoreSku(String storeSku) {
		this.storeSku = storeSku;
	}

	public void setThumnail(String thumnail) {
		this.thumnail = thumnail;
	}

	public void setUpProductDate(String upProductDate) {
		this.upProductDate = upProductDate;
	}

	public void setUpdatedDate(String updatedDate) {
		this.updatedDate = updatedDate;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public void setmIsProductUping(boolean mIsProductUping) {
		this.mIsProductUping = mIsProductUping;
	}

	public void setmIsUpFailureShowing(boolean mIsUpFailureShowing) {
		this.mIsUpFailureShowing = mIsUpFailureShowing;
	}

	public void setmIsUpSucceedShowing(boolean mIsUpSucceedShowing) {
		this.mIsUpSucceedShowing = mIsUpSucceedShowing;
	}
}
