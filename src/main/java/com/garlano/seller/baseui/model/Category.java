/*
 * Models a product category with id, name, level, parent id, thumbnail and several flags, read
 * from JSON by Gson and cloneable through the Model base. Only id, name, thumbnail and the
 * mall-restricted flag have explicit JSON key names; the other fields map by their own names.
 */
package com.garlano.seller.baseui.model;

import com.google.gson.annotations.SerializedName;
import com.garlano.seller.core.model.Model;

import java.util.List;

public class Category extends Model {
    /**
     * Delegates to Model.cloneModel, so the copy follows whatever that base method does.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.cloneModel();
    }

    @SerializedName("id")
    private int categoryId;
    @SerializedName("name")
    private String categoryName;
    private int categoryLevel;
    private int categoryParentId;

    @SerializedName("thumbnailImage")
    private String thumbnail;
    /**
     * Defaults to false unless JSON or the setter changes it.
     */
    private boolean isRequiredCertificateFile = false;
    private boolean isSelfShippingKeeper;
    private boolean isConfigVariant;
    private List<Integer> productTypes;
    /**
     * A boxed Boolean, so it is null when not set; callers that unbox it need a null check.
     */
    @SerializedName("is_mall_restricted")
    public Boolean isMallRestricted;
    /**
     * Starts as an empty string so the getter returns "" when nothing sets it.
     */
    private String senmallDescription = "";

    /**
     * Access
     */
    public int getCategoryId() {
        return this.categoryId;
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public int getCategoryLevel() {
        return this.categoryLevel;
    }

    public int getCategoryParentId() {
        return this.categoryParentId;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public boolean isRequiredCertificateFile() {
        return this.isRequiredCertificateFile;
    }

    public boolean isSelfShippingKeeper() {
        return this.isSelfShippingKeeper;
    }

    public boolean isConfigVariant() {
        return this.isConfigVariant;
    }

    public List<Integer> getProductTypes() {
        return this.productTypes;
    }

    public String getSenmallDescription() {
        return this.senmallDescription;
    }

    /**
     * Modify
     */
    public void setCategoryId(int cId) {
        this.categoryId = cId;
    }

    public void setCategoryName(String cName) {
        this.categoryName = cName;
    }

    public void setCategoryLevel(int categoryLevel) {
        this.categoryLevel = categoryLevel;
    }

    public void setCategoryParentId(int cParentId) {
        this.categoryParentId = cParentId;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setRequiredCertificateFile(boolean requiredCertificateFile) {
        this.isRequiredCertificateFile = requiredCertificateFile;
    }

    public void setSelfShippingKeeper(boolean selfShippingKeeper) {
        this.isSelfShippingKeeper = selfShippingKeeper;
    }

    public void setConfigVariant(boolean configVariant) {
        this.isConfigVariant = configVariant;
    }

    public void setProductTypes(List<Integer> productTypes) {
        this.productTypes = productTypes;
    }

    public void setSenmallDescription(String senmallDescription) {
        this.senmallDescription = senmallDescription;
    }
}
