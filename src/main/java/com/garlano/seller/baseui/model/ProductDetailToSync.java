/*
 * Builds an upload copy of a product from a ProductDetail in one constructor pass. Scalar fields
 * are copied directly. The video list is dropped when its first entry has an empty seller video
 * id, and one YouTube entry and one video entry are removed from a fresh picture list. Promotion
 * dates are converted with Utils.convertYMD but cleared whenever the product has variants. After
 * copying, cleanAttributeCollection rebuilds the attributes, sortProductPictures renumbers display
 * order, and syncExtend copies the category product types and the voucher. The SerializedName
 * annotations override the Gson keys for installments, the shipping package and the variants.
 */
package com.garlano.seller.baseui.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.garlano.seller.baseui.util.Utils;
import com.garlano.seller.core.model.Model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ProductDetailToSync extends Model {

	private String productImage;
	private long id;
	private String name;
	private int cat2Id;
	private int cat3Id;
	private int cat4Id;
	private String storeSku;
	private int weight;
	private long price;
	@SerializedName("installments")
	private int[] installments;
	private List<SenDoVideoModel> sendoVideo;
	private boolean stockAvailability;
	private String description;
	private Picture picture;
	private List<ProductDetail.Attribute> attributes;
	private List<Picture> productPictures;
	private boolean isPromotion;
	private BigDecimal specialPrice;
	private String videoLinks; // url, link
	private String promotionFromDate;
	private String promotionToDate;
	private String brandId;
	private String versionNo;
	private ArrayList<FileModel> certificateFileUpload;
	private int productStatus = 0;

	private long stockQuantity = 0L;
	@SerializedName("extendedShippingPackage")
	private CarrierStore carrierStore;
	@SerializedName("Variants")
	private ArrayList variants;
	private boolean isConfigVariant;
	private List<Integer> cateProductTypes;
	private  ProductVoucher voucher;

	public ProductDetailToSync(ProductDetail product) {

		this.productImage = product.getProductImage();
		this.id = product.getId();
		this.name = product.getName();
		this.cat2Id = product.getCat2Id();
		this.cat3Id = product.getCat3Id();
		this.cat4Id = product.getCat4Id();
		this.storeSku = product.getStoreSku();
		this.weight = product.getWeight();
		this.price = product.getPrice();
		this.installments = product.getInstallments();
		// Reads element 0 without a size check, so getSendoVideo must return a non-empty list
		// here; an empty seller video id is sent as no video at all.
		if(product.getSendoVideo().get(0).getSellerVideoId().isEmpty()) {

			this.sendoVideo = null;
		} else {

			this.sendoVideo = product.getSendoVideo();
		}
		this.stockAvailability = product.isStockAvailability();
		this.description = product.getDescription();
		this.picture = product.getPicture();

		this.productPictures = new ArrayList<>();
		// Copying the references into a new list keeps the removals below from changing the source
		// product's list. The Picture objects are still shared, so sortProductPictures also
		// renumbers the source's pictures.
		this.productPictures.addAll(product.getProductPictures());
		// drop only the first YouTube video and the first video picture
		for(int i=0; i < this.productPictures.size(); i++) {

			if(this.productPictures.get(i).isYoutubeVideo()) {
				// The break right after removal keeps this index loop valid; continuing would skip
				// the element that shifts into slot i.
				this.productPictures.remove(i);
				break;
			}
		}
		for(int i=0; i < this.productPictures.size(); i++) {

			if(this.productPictures.get(i).isVideo()) {
				this.productPictures.remove(i);
				break;
			}
		}

		this.attributes = product.getAttributeCollections();

		this.isPromotion = product.isPromotion();
		// specialPrice stays null when the promotion price is zero or negative; a positive value
		// such as 150000 is wrapped as a BigDecimal.
		if (product.getPromotionPrice() > 0) {
			this.specialPrice = BigDecimal.valueOf(product.getPromotionPrice());
		}

		if (product.getVideoLinks() != null) {
			this.videoLinks = product.getVideoLinks();
		}
		// TextUtils.isEmpty treats both null and "" as empty, so either one yields a null date
		// instead of going to convertYMD.
		if (!TextUtils.isEmpty(product.promotionFromDate)) {
			this.promotionFromDate = Utils.getInstance().convertYMD(product.promotionFromDate);
		}else{
			this.promotionFromDate = null;
		}
		if (!TextUtils.isEmpty(product.promotionToDate)) {
			this.promotionToDate = Utils.getInstance().convertYMD(product.promotionToDate);
		}else{

			this.promotionToDate = null;
		}

		this.brandId = product.getBrandId();
		this.versionNo = product.getVersionNo();
		this.certificateFileUpload = product.getCertificateFileUpload();
		this.productStatus = product.getProductStatus();
		this.carrierStore = product.shippingCarrier;

		this.variants = product.getVariants();
		// Products with variants send no promotion window, overriding the dates converted above;
		// variants must be non-null here, since isEmpty is called on it.
		if(!this.variants.isEmpty()) {
			this.promotionFromDate = null;
			this.promotionToDate = null;

		}
		this.isConfigVariant = product.isConfigVariant();
		this.stockQuantity = product.getStockQuantity();

		// Both helpers read lists assigned above, so they must run after all the copying.
		cleanAttributeCollection();
		sortProductPictures();

		syncExtend(product);
	}

	/**
	 * Replaces attributes with a list of clones whose value lists keep only selected entries. For
	 * example, values A (selected), B and C (selected) are sent as A and C. A null attribute list
	 * becomes an empty list, not null, and a clone with null values gets an empty list.
	 */
	private void cleanAttributeCollection(){

		List<ProductDetail.Attribute> attributeCollections1 = new ArrayList<>();

		if(attributes != null){

			for(ProductDetail.Attribute attr : attributes){
				// clone the attribute and keep only its selected values
				ProductDetail.Attribute attr1 = (ProductDetail.Attribute) attr.clone();
				List<ProductDetail.AttributeValue> attributeValues = attr1.getAttributeValues();
				ArrayList<ProductDetail.AttributeValue> values = new ArrayList<>();

				if(attributeValues != null){

					for(ProductDetail.AttributeValue value : attributeValues){
						if(value.isSelected()) values.add(value);
					}
				}

				attr1.setAttributeValues(values);
				attributeCollections1.add(attr1);
			}
		}
		attributes = attributeCollections1;
	}

	/**
	 * Numbers pictures 0, 1, 2 and so on in list order, so a list left with four pictures after
	 * the removals gets orders 0 to 3 with no gaps.
	 */
	private void sortProductPictures() {
		int index=0;
		for(Picture picture: this.productPictures) {
			picture.setDisplayOrder(index);
			index++;
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	public int[] getInstallments() {
		return installments;
	}

	public void setInstallments(int[] installments) {
		this.installments = installments;
	}

	public List<Picture> getProductPictures() {
		return productPictures;
	}

	public void setVariants(ArrayList variants) {
		this.variants = variants;
	}

	public ArrayList getVariants() {

		return variants;
	}

	public boolean isConfigVariant() {
		return isConfigVariant;
	}

	public void setConfigVariant(boolean configVariant) {
		isConfigVariant = configVariant;
	}

	public void setCateProductTypes(List<Integer> cateProductTypes) {
		this.cateProductTypes = cateProductTypes;
	}

	public List<Integer> getCateProductTypes() {
		return cateProductTypes;
	}

	public void setVoucher(ProductVoucher voucher) {
		this.voucher = voucher;
	}

	public ProductVoucher getVoucher() {
		return voucher;
	}

	/**
	 * Runs at the end of the constructor; being public, it can also be called later to refresh
	 * only these two fields from a ProductDetail.
	 */
	public void syncExtend(ProductDetail product) {
		setCateProductTypes(product.getCateProductTypes());
		setVoucher(product.getVoucher());
	}
}
