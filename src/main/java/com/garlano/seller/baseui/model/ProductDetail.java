/*
 * Models a product that is being created or edited. It holds base fields such as id, name, prices,
 * stock, description and category ids, along with nested Attribute and AttributeValue lists and a
 * list of Variants. Attribute data from the attribute-detail module comes in through convertFrom,
 * copy, generate and Attribute.copyValueList, which map those external objects onto the nested
 * types here. Category state is kept in two places: the three ids cat2Id to cat4Id, which are set
 * and compared through CategoryPath, and a level-keyed map of Category objects filled by
 * setCategory. Helpers such as validateAttribute, isVoucherValid and getFinalPrice read this
 * shared state, and isVoucherValid can also clear the voucher.
 */
package com.garlano.seller.baseui.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.garlano.module.features.product.attribute.detail.AttributeDetail;
import com.garlano.module.features.utilities.helper.SDGenerateHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductDetail extends com.garlano.seller.core.model.Model {

    /**
     * Returns true when any of the three level ids differs from the path. For example, stored
     * 10/20/30 against a path of 10/20/31 gives true. Only the id fields are compared; the
     * categories map is not consulted.
     */
    public boolean checkCategoryChanged(CategoryPath item) {
        return cat2Id != item.getCategoryIdLv2() || cat3Id != item.getCategoryIdLv3() || cat4Id != item.getCategoryIdLv4();
    }

    /**
     * One product attribute with its control type and candidate values. Which values are chosen is
     * recorded on each value's isSelected flag, not on the attribute itself.
     */
    public static class Attribute extends com.garlano.seller.core.model.Model {
        /**
         * Control type labels. generate assigns TEXT_BOX_LABEL, and copyValueList compares
         * controlType against it to decide where each value's text comes from.
         */
        public static final String TEXT_BOX_LABEL = "TextBox";
        public static final String COMBO_BOX_LABEL = "ComboBox";
        public static final String CHECK_BOX_LABEL = "CheckBox";

        private boolean isCheckout;
        private boolean isRequired;
        private String controlType;
        private int id;
        private String name;
        private boolean isCustom;
        private int displayOrder;
        private ArrayList<AttributeValue> attributeValues;
        private boolean allowSuggestion;
        private String attributeCode;

        /**
         * Starts with an empty list so that a freshly built attribute has somewhere to hold
         * values. A list set later through setAttributeValues may still be null, which the getter,
         * copy, isValidSelection and copyValueList all check for.
         */
        public Attribute() {
            attributeValues = new ArrayList<>();
        }

        public boolean isCheckout() {
            return isCheckout;
        }

        public void setCheckout(boolean checkout) {
            isCheckout = checkout;
        }

        public String getAttributeCode() {
            return attributeCode;
        }

        public void setAttributeCode(String attributeCode) {
            this.attributeCode = attributeCode;
        }

        /**
         * On a null field this returns a new list that is not stored, so anything added to it is
         * lost. That is why convertFrom calls setAttributeValues with a new list before adding
         * values through this getter.
         */
        public ArrayList<AttributeValue> getAttributeValues() {
            if (attributeValues == null)
                return new ArrayList<>();
            return attributeValues;
        }

        public void setAttributeValues(ArrayList<AttributeValue> attributeValues) {
            this.attributeValues = attributeValues;
        }

        public String getControlType() {
            return controlType;
        }

        public void setControlType(String controlType) {
            this.controlType = controlType;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isCustom() {
            return isCustom;
        }

        public void setCustom(boolean custom) {
            isCustom = custom;
        }

        public int getDisplayOrder() {
            return displayOrder;
        }

        public void setDisplayOrder(int displayOrder) {
            this.displayOrder = displayOrder;
        }

        public boolean isRequired() {
            return isRequired;
        }

        public void setRequired(boolean required) {
            isRequired = required;
        }

        public boolean isAllowSuggestion() {
            return allowSuggestion;
        }

        public void setAllowSuggestion(boolean allowSuggestion) {
            this.allowSuggestion = allowSuggestion;
        }

        @Override
        public Object clone() {
            return super.cloneModel();
        }

        /**
         * Copies every scalar field from another. The value list is replaced only when the other
         * list is non-empty; if it is null or empty, this attribute keeps its current values.
         * After addAll, both attributes refer to the same AttributeValue objects, so editing one
         * value's selection affects both.
         */
        public void copy(Attribute another) {
            allowSuggestion = another.allowSuggestion;
            attributeCode = another.attributeCode;
            controlType = another.controlType;
            displayOrder = another.displayOrder;
            id = another.id;
            isCheckout = another.isCheckout;
            isCustom = another.isCustom;
            isRequired = another.isRequired;
            name = another.name;
            if (another.attributeValues != null && !another.attributeValues.isEmpty()) {
                if (attributeValues == null) {
                    attributeValues = new ArrayList<>();
                }
                attributeValues.clear();
                attributeValues.addAll(another.attributeValues);
            }
        }

        /**
         * A non-required attribute is always valid. A required one needs at least one value with
         * isSelected set, so a null list or an empty list both return false.
         */
        public boolean isValidSelection() {
            if (!isRequired)
                return true;
            if (attributeValues == null)
                return false;
            for (AttributeValue av : attributeValues) {
                if (av.isSelected)
                    return true;
            }
            return false;
        }

        /**
         * Rebuilds the value list from an attribute detail. For a text box, every converted value
         * takes the detail's valueKeeper text and is marked selected. Otherwise the value keeps
         * the source name and the source's selected flag. Entries whose text is null or empty are
         * dropped. For example, two source values with keeper "abc" give two selected "abc"
         * entries, while an empty keeper gives an empty list.
         */
        public void copyValueList(AttributeDetail attributeDetail) {
            List<AttributeValue> atrValLst = new ArrayList<>();
            for ( com.garlano.module.features.product.attribute.value.AttributeValue oth :  attributeDetail.getValueList()) {
                // convert copies the source's selected flag, so outside the text-box branch the
                // source selection is carried over unchanged.
                AttributeValue som = new AttributeValue().convert(oth);
                if (controlType.equals(TEXT_BOX_LABEL)) {
                    som.value = attributeDetail.getValueKeeper();
                    som.isSelected = true;
                } else som.value = oth.getName();
                // Reads the raw field rather than getValue, because getValue would turn null into
                // "" and hide the difference. Both cases fail this length check anyway.
                if (som.value != null && som.value.length() > 0)
                    atrValLst.add(som);
            }
            // The list is filled in place rather than swapped for a new one, so anyone already
            // holding a reference to this list sees the new contents.
            if (attributeValues == null) {
                attributeValues = new ArrayList<>();
            }
            attributeValues.clear();
            attributeValues.addAll(atrValLst);
        }
    }

    /**
     * One selectable option of an Attribute. Its selection flag is what Attribute.isValidSelection
     * inspects.
     */
    public static class AttributeValue extends com.garlano.seller.core.model.Model {
        private boolean isCustom;
        private int id;
        private int displayOrder;
        private String attributeImg; //Ảnh hiển thị của giá trị thuộc tính nếu có.
        private String value;
        private boolean isSuggestion;
        private boolean isSelected = false;

        public AttributeValue() {
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Returns "" for both null and empty text, so callers never receive null. The raw field
         * can still be null, and copy and Attribute.copyValueList read it directly.
         */
        public String getValue() {
            if (TextUtils.isEmpty(value))
                return "";
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public boolean isCustom() {
            return isCustom;
        }

        public void setCustom(boolean custom) {
            isCustom = custom;
        }

        public int getDisplayOrder() {
            return displayOrder;
        }

        public String getAttributeImg() {
            return attributeImg;
        }

        /**
         * Overwrites the stored image string rather than appending to anything.
         */
        public void addAttributeImg(String attributeImg) {
            this.attributeImg = attributeImg;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        /**
         * Public field that copy carries over. Neither convert nor ProductDetail.convertFrom sets
         * it.
         */
        public String background;

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.cloneModel();
        }

        public boolean isSuggestion() {
            return isSuggestion;
        }

        /**
         * Field-by-field copy, including background and isSuggestion. This is the only place shown
         * that sets displayOrder or isSuggestion on an existing value.
         */
        public void copy(AttributeValue another) {
            attributeImg = another.attributeImg;
            background = another.background;
            displayOrder = another.displayOrder;
            id = another.id;
            isCustom = another.isCustom;
            isSelected = another.isSelected;
            isSuggestion = another.isSuggestion;
            value = another.value;
        }

        /**
         * Fills this object in place and returns it, so that new AttributeValue().convert(x) can
         * be used as an expression, as copyValueList does. displayOrder, isSuggestion and
         * background are left as they were.
         */
        public AttributeValue convert(com.garlano.module.features.product.attribute.value.AttributeValue attributeValue) {
            //add image
            attributeImg = attributeValue.getImageUrlKeeper();
            //set id
            id = attributeValue.getId();
            //set is custom param same as original
            isCustom = attributeValue.isCustom();
            //set is selected param same as original
            isSelected = attributeValue.getSelected();
            //set value for attribute
            value = attributeValue.getName();
            return this;
        }
    }

    private String brandId = null;
    private BrandModel brand = null;
    private int productStatus = 0;
    private int unitId = 1;
    /**
     * Keyed by category level. getCategory2, getCategory3 and getCategory4 read keys 2, 3 and 4,
     * and putting a second category at the same level replaces the first.
     */
    private HashMap<Integer, Category> categories = new HashMap<>();
    private List<Integer> cateProductTypes;

    private long stockQuantity = 0; //Số lượng tồn kho
    public String cateName;

    public int quantityDiscountErrType = -1;
    private String upProductDate;
    private String updatedDate;
    private String versionNo;
    private List<SenDoVideoModel> sendoVideo;
    private String videoLinks;
    public String promotionFromDate;
    public String promotionToDate;

    @SerializedName("campaignStatus")
    private int campaignStatus = 0;

    private long id = 0; // mã sản phẩm
    private String name = ""; // tên sản phẩm
    /**
     * These ids default to 0. getCategoryPath, setCategoryPath and checkCategoryChanged work on
     * them, independently of the categories map.
     */
    private int cat2Id = 0;
    private int cat3Id = 0;
    private int cat4Id = 0;
    private String storeSku = ""; // mã sản phẩm người bán tự định nghĩa
    private int weight = 0; // khối lượng
    private String productImage = "";
    private String description = "";
    private boolean stockAvailability = true; // có bật kho hay không?
    private long price = 0; // giá gốc
    /**
     * Used as the selling price only while isPromotion is set and this value is above zero; see
     * getFinalPrice.
     */
    private long specialPrice; // giá ưu đãi
    private Picture picture = new Picture();
    private List<Picture> productPictures = new ArrayList<>();
    private List<Attribute> attributes = new ArrayList<>(); // thuộc tính sản phẩm có list chọn
    @SerializedName("variants")
    private ArrayList<Variants> variants = new ArrayList<>(); // sản phẩm biến thể
    private boolean isFlashSales;

    private boolean isConfigVariant = false;

    private List<Attribute> oldAttributes = new ArrayList<>(); // list attribute cũ của sản phẩm

    private boolean isConfigVariantCate;
    private boolean isPromotion;
    private boolean canUp;
    private boolean canEdit;
    private boolean isSub;
    private boolean isMain;
    private boolean isCabineted;

    private int[] installments; // mã hỗ trợ trả góp
    private boolean isRequiredCertificateFile; // bắt buộc up cấp giấy chứng nhận chất lượng hay không
    private String productTags; // tags sản phẩm
    private boolean isCategoryConfigVariant; // cấu hình biến thể
    private boolean isCategorySelfShipping; // tự vận chuyển
    private ProductVoucher voucher;

    /**
     * Holds the first 255 characters of description at most. It is kept in step by setDescription
     * and derived lazily by getShortDescription.
     */
    private String shortDescription;

    /**
     * One variant entry, mapped field by field through the serialized names. Its promotion state
     * is spread over isPromotion, the two date strings and specialPrice, which clearPromotion
     * resets together.
     */
    public static class Variants extends com.garlano.seller.core.model.Model {

        @SerializedName("attributes")
        private ArrayList<Attributes> attributes = new ArrayList<>();
        @SerializedName("isPromotion")
        private int isPromotion = 0;
        @SerializedName("skuUser")
        private String skuUser = "";
        @SerializedName("price")
        private long price = 0;
        @SerializedName("specialPrice")
        private long specialPrice = 0;
        @SerializedName("finalPrice")
        private long finalPrice = 0;
        @SerializedName("qty")
        private int qty = 0;
        @SerializedName("message")
        private int message = 0;
        @SerializedName("attributeHash")
        private String attributeHash = "";
        @SerializedName("promotionStartDate")
        private String promotionStartDateTimestamp = "";
        @SerializedName("promotionEndDate")
        private String promotionEndDateTimestamp = "";
        @SerializedName("isFlashSales")
        private boolean isFlashSales = false;
        @SerializedName("isMain")
        private boolean isMain = false;
        @SerializedName("isSub")
        private boolean isSub = false;

        @SerializedName("campaignStatus")
        private int campaignStatus = 0;

        public int getCampaignStatus() {
            return campaignStatus;
        }

        public void setCampaignStatus(int campaignStatus) {
            this.campaignStatus = campaignStatus;
        }

        public boolean isFlashSales() {
            return isFlashSales;
        }

        public boolean isMain() {
            return isMain;
        }

        public boolean isSub() {
            return isSub;
        }

        public String getAttributeHash() {
            return attributeHash;
        }

        public void setAttributeHash(String attributeHash) {
            this.attributeHash = attributeHash;
        }

        public ArrayList<Attributes> getAttributes() {
            return attributes;
        }

        public void setAttributes(ArrayList<Attributes> attributes) {
            this.attributes = attributes;
        }

        public int getIsPromotion() {
            return isPromotion;
        }

        public String getSkuUser() {
            return skuUser;
        }

        public long getPrice() {
            return price;
        }

        public int getQty() {
            return qty;
        }

        public int getMessage() {
            return message;
        }

        public String getPromotionStartDateTimestamp() {
            return promotionStartDateTimestamp;
        }

        public String getPromotionEndDateTimestamp() {
            return promotionEndDateTimestamp;
        }

        public void setIsPromotion(int isPromotion) {
            this.isPromotion = isPromotion;
        }

        public void setSkuUser(String skuUser) {
            this.skuUser = skuUser;
        }

        public void setPrice(long price) {
            this.price = price;
        }

        public void setQty(int qty) {
            this.qty = qty;
        }

        public void setMessage(int message) {
            this.message = message;
        }

        public void setPromotionStartDateTimestamp(String isPromotionFromDate) {
            this.promotionStartDateTimestamp = isPromotionFromDate;
        }

        public void setPromotionEndDateTimestamp(String isPromotionToDate) {
            this.promotionEndDateTimestamp = isPromotionToDate;
        }

        public long getSpecialPrice() {
            return specialPrice;
        }

        public void setSpecialPrice(long specialPrice) {
            this.specialPrice = specialPrice;
        }

        public long getFinalPrice() {
            return finalPrice;
        }

        public void setFinalPrice(long finalPrice) {
            this.finalPrice = finalPrice;
        }

        /**
         * Resets isPromotion to 0, both promotion dates to "", and specialPrice to 0. price,
         * finalPrice and campaignStatus are left unchanged.
         */
        public void clearPromotion() {
            setIsPromotion(0);
            setPromotionEndDateTimestamp("");
            setPromotionStartDateTimestamp("");
            setSpecialPrice(0);
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.cloneModel();
        }
    }

    /**
     * Serialized under a different key from the field name.
     */
    @SerializedName("extendedShippingPackage")
    public CarrierStore shippingCarrier;

    public Picture getPicture() {
        return picture;
    }

    public void setPicture(Picture picture) {
        this.picture = picture;
    }


    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public BrandModel getBrandModel() {
        return brand;
    }

    public void setBrand(BrandModel brand) {
        this.brand = brand;
    }

    public int getProductStatus() {
        return productStatus;
    }

    public void setProductStatus(int productStatus) {
        this.productStatus = productStatus;
    }

    public int getUnitId() {
        return unitId;
    }

    /**
     * The level is used as the map key. Only levels 2 to 4 can be read back individually; any
     * other level appears only in getCategoryArray.
     */
    public void setCategory(int level, Category cat) {
        categories.put(level, cat);
    }

    public Category getCategory2() {
        return categories.get(2);
    }

    public Category getCategory3() {
        return categories.get(3);
    }

    public Category getCategory4() {
        return categories.get(4);
    }

    /**
     * Copies the map's values into an array and sorts them by ascending category id, not by level,
     * so the HashMap's iteration order has no effect on the result. For example, ids 40, 7 and 15
     * come out as 7, 15, 40.
     */
    public Category[] getCategoryArray() {
        Category[] res = new Category[categories.size()];
        int ind = 0;
        for (Map.Entry<Integer, Category> t : categories.entrySet()) {
            res[ind++] = t.getValue();
        }
        Arrays.sort(res, new Comparator<Category>() {
            @Override
            public int compare(Category o1, Category o2) {
                return o1.getCategoryId() < o2.getCategoryId() ? -1 : 1; // Ascending
            }
        });
        return res;
    }

    /**
     * Builds a new CategoryPath on each call from the three id fields. It does not read the
     * categories map.
     */
    public CategoryPath getCategoryPath() {
        return new CategoryPath(cat2Id, cat3Id, cat4Id);
    }

    public long getStockQuantity() {
        return stockQuantity;
    }

    public int getCat2Id() {
        return cat2Id;
    }

    public void setCat2Id(int cat2Id) {
        this.cat2Id = cat2Id;
    }

    public int getCat3Id() {
        return cat3Id;
    }

    public void setCat3Id(int cat3Id) {
        this.cat3Id = cat3Id;
    }

    public int getCat4Id() {
        return cat4Id;
    }

    public void setCat4Id(int cat4Id) {
        this.cat4Id = cat4Id;
    }

    public String getStoreSku() {
        return storeSku;
    }

    public void setStoreSku(String storeSku) {
        this.storeSku = storeSku;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getProductImage() {
        return productImage;
    }

    public String getProductLink() {
        return productLink;
    }

    public void setProductLink(String productLink) {
        this.productLink = productLink;
    }

    /**
     * True for any non-null value other than exactly "", so a link made only of spaces still
     * counts.
     */
    public boolean hasProductLink() {
        return getProductLink() != null && !getProductLink().equals("");
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    /**
     * Keeps shortDescription in step with description. Text longer than 255 characters is cut to
     * its first 255; shorter text, including null or empty, is stored as is. For example, a
     * 300-character description yields a 255-character short description.
     */
    public void setDescription(String description) {
        this.description = description;
        if (!TextUtils.isEmpty(description) && description.length() > 255)
            shortDescription = description.substring(0, 255);
        else shortDescription = description;
    }

    public String getDescription() {
        return description;
    }

    public void setStockAvailability(boolean stockAvailability) {
        this.stockAvailability = stockAvailability;
    }

    public boolean isStockAvailability() {
        return stockAvailability;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getPrice() {
        return price;
    }

    public void setStockQuantity(long stockQuantity) {
        this.stockQuantity = stockQuantity;
    }

    public String getUpProductDate() {
        return upProductDate;
    }

    public void setUpProductDate(String upProductDate) {
        this.upProductDate = upProductDate;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public List<SenDoVideoModel> getSendoVideo() {
        return sendoVideo;
    }

    public void setSendoVideo(List<SenDoVideoModel> sendoVideo) {
        this.sendoVideo = sendoVideo;
    }

    public String getVideoLinks() {
        return videoLinks;
    }

    public void setVideoLinks(String videoLinks) {
        this.videoLinks = videoLinks;
    }

    public int getCampaignStatus() {
        return campaignStatus;
    }

    public void setCampaignStatus(int campaignStatus) {
        this.campaignStatus = campaignStatus;
    }

    public List<Picture> getProductPictures() {
        return productPictures;
    }

    public void setProductPictures(List<Picture> productPictures) {
        this.productPictures = productPictures;
    }

    public void setAttributeCollections(List<Attribute> attributes) {
        this.attributes = attributes;
    }

    /**
     * Unlike Attribute.getAttributeValues, this stores the new list it creates, so items added
     * through the returned list are kept.
     */
    public List<Attribute> getAttributeCollections() {
        if (attributes == null)
            attributes = new ArrayList<>();
        return attributes;
    }

    public ArrayList<Variants> getVariants() {
        return variants;
    }

    /**
     * Accepts a raw ArrayList, so element types are not checked at compile time. A non-Variants
     * element would only fail when it is read back as Variants.
     */
    public void setVariants(ArrayList variants) {
        this.variants = variants;
    }

    /**
     * With no voucher, returns true. A voucher whose product type is not in cateProductTypes is
     * cleared as a side effect and the method returns false. For example, with types [1, 3] and a
     * voucher of type 2, the voucher is removed; a second call then returns true because no
     * voucher remains.
     */
    public boolean isVoucherValid() {
        ProductVoucher pv = getVoucher();
        if (pv != null) {
            int productType = pv.getProductType();
            if (!getCateProductTypes().contains(productType)) {
                setVoucher(null);
                return false;
            }
        }
        return true;
    }

    public ArrayList<FileModel> getCertificateFileUpload() {
        return certificateFileUpload;
    }

    public void setCertificateFileUpload(ArrayList<FileModel> certificateFileUpload) {
        this.certificateFileUpload = certificateFileUpload;
    }

    public boolean isFlashSales() {
        return isFlashSales;
    }

    public void setFlashSales(boolean flashSales) {
        isFlashSales = flashSales;
    }

    /**
     * Returns the first attribute whose name, lower-cased with the default locale, equals the
     * fixed literal. Returns null if there is none or the list is empty.
     */
    public Attribute getColorAttribute() {
        if (attributes != null && attributes.size() > 0) {
            for (Attribute i : attributes) {
                if (i.name.toLowerCase().equals("màu sắc")) {
                    return i;
                }
            }
        }
        return null;
    }

    /**
     * The complement of getColorAttribute. It keeps every other attribute in its original order,
     * excludes every matching name rather than just the first, and always returns a new non-null
     * list.
     */
    public List<Attribute> getAttributeNotColorCollections() {
        List<Attribute> atr = new ArrayList<>();
        if (attributes != null) {
            for (Attribute i : attributes) {
                if (!i.name.toLowerCase().equals("màu sắc")) {
                    atr.add(i);
                }
            }
        }
        return atr;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * True while id still holds its default of 0.
     */
    public boolean isNewProduct() {
        return getId() == 0;
    }

    public int[] getInstallments() {
        return installments == null ? new int[0] : installments;
    }

    public void setInstallments(int[] installments) {
        this.installments = installments;
    }

    /**
     * Example: price 100000 and specialPrice 80000 with isPromotion on gives 80000. Turning
     * promotion off, or setting specialPrice to 0, gives 100000. The long result is widened to
     * float.
     */
    public float getFinalPrice() {
        if (isPromotion && specialPrice > 0)
            return specialPrice;
        return price;
    }

    public void setPromotionPrice(long specialPrice) {
        this.specialPrice = specialPrice;
    }

    public long getPromotionPrice() {
        return specialPrice;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public boolean isRequiredCertificateFile() {
        return isRequiredCertificateFile;
    }

    public void setRequiredCertificateFile(boolean requiredCertificateFile) {
        isRequiredCertificateFile = requiredCertificateFile;
    }

    public List<Integer> getCateProductTypes() {
        return cateProductTypes;
    }

    public void setCateProductTypes(List<Integer> cateProductTypes) {
        this.cateProductTypes = cateProductTypes;
    }

    public String getProductTags() {
        return productTags;
    }

    public boolean isCategoryConfigVariant() {
        return isCategoryConfigVariant;
    }

    public void setCategoryConfigVariant(boolean categoryConfigVariant) {
        isCategoryConfigVariant = categoryConfigVariant;
    }

    public boolean isCategorySelfShipping() {
        return isCategorySelfShipping;
    }

    public void setCategorySelfShipping(boolean categorySelfShipping) {
        isCategorySelfShipping = categorySelfShipping;
    }

    /**
     * Copies only the three ids. The categories map is left alone, so getCategory2 and the related
     * getters can disagree with these ids until setCategory is called.
     */
    public void setCategoryPath(CategoryPath item) {
        cat2Id = item.getCategoryIdLv2();
        cat3Id = item.getCategoryIdLv3();
        cat4Id = item.getCategoryIdLv4();
    }

    public boolean isConfigVariant() {
        return isConfigVariant;
    }

    public void setConfigVariant(boolean configVariant) {
        isConfigVariant = configVariant;
    }

    public List<Attribute> getOldAttributes() {
        return oldAttributes;
    }

    public void setOldAttributes(List<Attribute> oldAttributes) {
        this.oldAttributes = oldAttributes;
    }

    /**
     * True when the product itself is not configured for variants but its category is.
     * isOldProductChangedByTool checks the reverse combination.
     */
    public boolean isOldProductNeedChangeConfigVariant() {
        return !isConfigVariant && isConfigVariantCate;
    }

    public boolean isOldProductChangedByTool() {
        return isConfigVariant && !isConfigVariantCate;
    }

    public boolean isConfigVariantCate() {
        return isConfigVariantCate;
    }

    public void setConfigVariantCate(boolean configVariantCate) {
        isConfigVariantCate = configVariantCate;
    }

    public boolean isCanUp() {
        return canUp;
    }

    public void setCanUp(boolean canUp) {
        this.canUp = canUp;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public boolean isCabineted() {
        return isCabineted;
    }

    public boolean isPromotion() {
        return isPromotion;
    }

    /**
     * Requires product status 2 and stock availability to be switched on together.
     */
    public boolean isAvailable() {
        return getProductStatus() == 2 && isStockAvailability();
    }

    public void setPromotion(boolean promotion) {
        isPromotion = promotion;
    }

    @Override
    public Object clone() {
        return super.cloneModel();
    }

    /**
     * With a null detail, returns a generated custom text-box attribute named defaultName with no
     * values. Otherwise it copies the detail's metadata and converts each of its values. Unlike
     * Attribute.copyValueList, there is no text-box substitution here and values with empty names
     * are kept.
     */
    public Attribute convertFrom(AttributeDetail attributeDetail, String defaultName) {
        // This placeholder is replaced in both branches below, so its own empty list is never
        // used.
        Attribute instance = new Attribute();
        List<com.garlano.module.features.product.attribute.value.AttributeValue> valueSource = new ArrayList<>();
        //check if the the detail from api is null or not
        if (attributeDetail == null) {
            //create an attribute as default
            instance = generate(defaultName);
        } else {
            //create an instance which is based on json
            instance = copy(attributeDetail);
            valueSource.clear();
            valueSource.addAll(attributeDetail.getValueList());
        }
        //create an attribute value list
        instance.setAttributeValues(new ArrayList<>());
        //go through the list of value
        for (com.garlano.module.features.product.attribute.value.AttributeValue each : valueSource) {
            //create an attribute value
            AttributeValue attributeValue = convertFrom(each);
            //add to list
            instance.getAttributeValues().add(attributeValue);
        }
        //return the instance
        return instance;
    }

    /**
     * Builds a default attribute: a custom, optional, checked-out text box whose id and code come
     * from SDGenerateHelper, with the code derived from the name. displayOrder and allowSuggestion
     * keep their defaults.
     */
    public Attribute generate(String name) {
        Attribute instance = new Attribute();
        //generate the control type as text box by default
        instance.setControlType(Attribute.TEXT_BOX_LABEL);
        //generate default id
        instance.setId(SDGenerateHelper.Companion.generateId());
        //generate as custom
        instance.setCustom(true);
        //generate as not required
        instance.setRequired(false);
        //generate name
        instance.setName(name);
        //generate the code
        instance.setAttributeCode(SDGenerateHelper.Companion.generateCode(name));
        //generate as a selected attribute
        instance.setCheckout(true);
        //return the instance
        return instance;
    }

    /**
     * Applies the same mapping as AttributeValue.convert, but always to a new object. An empty or
     * null name is stored as is and only shows as "" through getValue.
     */
    public AttributeValue convertFrom(com.garlano.module.features.product.attribute.value.AttributeValue attributeValue) {
        //create an attribute value
        AttributeValue instance = new AttributeValue();
        //add image
        instance.addAttributeImg(attributeValue.getImageUrlKeeper());
        //set is custom param same as original
        instance.setCustom(attributeValue.isCustom());
        //set id
        instance.setId(attributeValue.getId());
        //set is selected param same as original
        instance.setSelected(attributeValue.getSelected());
        //set value for attribute
        instance.setValue(attributeValue.getName());
        //return the instance
        return instance;
    }

    /**
     * Returns a new Attribute holding only the detail's metadata. It has no values, and
     * displayOrder and allowSuggestion stay at their defaults. Values are added separately by
     * convertFrom or copyValueList.
     */
    public Attribute copy(AttributeDetail attributeDetail) {
        //create an attribute
        Attribute instance = new Attribute();
        //set control property same as original
        instance.setControlType(attributeDetail.getControlTypeString());
        //set id same as original
        instance.setId(attributeDetail.getId());
        //set custom parameter same as original
        instance.setCustom(attributeDetail.isCustom());
        //set required param same as original
        instance.setRequired(attributeDetail.getRequired());
        //set attribute name same as original
        instance.setName(attributeDetail.getName());
        //set code property same as original
        instance.setAttributeCode(attributeDetail.getCode());
        //set checkout property same as original
        instance.setCheckout(attributeDetail.getCheckout());
        //return the instance
        return instance;
    }

    /**
     * Valid only if every attribute passes isValidSelection, so a single required attribute with
     * nothing selected fails the whole check. An empty attribute list is valid.
     */
    public boolean validateAttribute() {
        for (Attribute attribute : attributes) {
            if (!attribute.isValidSelection())
                return false;
        }
        return true;
    }

    private String productLink;
    private ArrayList<FileModel> certificateFileUpload;

    public boolean isMain() {
        return isMain;
    }

    public void setMain(boolean main) {
        isMain = main;
    }

    public boolean isSub() {
        return isSub;
    }

    public void setSub(boolean sub) {
        isSub = sub;
    }

    public boolean isProcessed() {
        return isProcessed;
    }

    private boolean isProcessed;

    public boolean isDescriptionChange() {
        return descriptionChange;
    }

    private boolean descriptionChange;

    public boolean isInvalidVariant() {
        return isInvalidVariant;
    }

    public void setInvalidVariant(boolean invalidVariant) {
        isInvalidVariant = invalidVariant;
    }

    private boolean isInvalidVariant;

    public ProductVoucher getVoucher() {
        return voucher;
    }

    public void setVoucher(ProductVoucher voucher) {
        this.voucher = voucher;
    }

    /**
     * Builds a new ProductDetailToSync from this object on each call.
     */
    public ProductDetailToSync getProductUpdateModel() {
        return new ProductDetailToSync(this);
    }

    /**
     * Derives the value lazily when the stored short description is null or empty, using the same
     * 255-character cut as setDescription. A non-empty value set through setShortDescription is
     * returned unchanged, even if it no longer matches description.
     */
    public String getShortDescription() {
        if (TextUtils.isEmpty(shortDescription)) {
            if (!TextUtils.isEmpty(description) && description.length() > 255) {
                shortDescription = description.substring(0, 255);
            } else {
                shortDescription = description;
            }
        }
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }
}
