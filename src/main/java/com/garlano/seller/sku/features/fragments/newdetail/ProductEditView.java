/*
 * Contract for the product edit form, covering pictures and certificates, brand, attributes and
 * variants, price and promotion dates, stock, installments, several shipping options (eco, in-day,
 * instant, standard and self) and per-field errors. Values flow in as strings or small model
 * objects and flow out through a handful of getters and boolean checks such as isValid and
 * isInventoryEmpty, which a caller can query before saving. Dialogs and popups are built by the
 * caller and handed in ready to show.
 */
package com.garlano.seller.sku.features.fragments.newdetail;

import android.app.AlertDialog;

import androidx.appcompat.widget.ListPopupWindow;

import com.garlano.seller.baseui.model.BrandModel;
import com.garlano.seller.baseui.model.InstallmentItem;
import com.garlano.seller.baseui.model.Picture;
import com.garlano.seller.baseui.model.ProductDetail;
import com.garlano.seller.baseui.model.ProductVoucher;
import com.garlano.seller.baseui.util.SendoDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * View contract for the product edit form. Setters push each field's value in. The getters
 * (pictures, price, SKU, voucher, state flags) read the form back.
 */
public interface ProductEditView {

    void addAttribute(ProductDetail.Attribute attribute);

    void applyVoucher(ProductVoucher.ProductType productType, ProductVoucher productVoucher);

    void disableAttributeButton();

    void disableEcoShipping();

    void disableInDayShipping();

    void openVideoDialog();

    void onBack();

    void onHideKeyBoard();

    /**
     * moveToCover, removePictureAt and replacePictureAt address pictures by int position, so a
     * caller should take positions from the list this returns.
     */
    ArrayList<Picture> getPictures();

    /**
     * The price comes back as a String, not a number, so a caller must parse it and handle empty
     * or malformed text itself.
     */
    String getPrice();

    String getSku();

    ProductVoucher getVoucher();

    boolean isValid();

    void disablePromotionPrice();

    /**
     * Pairs the date text with an int dateType; the interface defines no constants for dateType,
     * so its values must be agreed with the implementation.
     */
    void setDate(String date, int dateType);

    void setAttributes(List<ProductDetail.Attribute> attributeList, boolean configVariantCate);

    void setStockSwitchChecked(boolean checked);

    void showStandardShipping(String label);

    void setBrand(BrandModel brand);

    void setBrandName(String name);

    void setBrands(ArrayList<BrandModel> brands);

    /**
     * Sets the chosen values of one attribute, picked by its attributeCode string, from a list of
     * integer ids.
     */
    void setAttributeValues(String attributeCode, List<Integer> ids);

    void setCategoryName(String name);

    void setPromotionPriceText(String price);

    void setAttributeSummary(String attribute);

    void setPromotionSwitchChecked(boolean checked);

    void setFieldValue(String value, boolean enabled);

    void setInDayShippingChecked(boolean checked);

    void setHint2(String hint);

    void setInstallments(List<InstallmentItem> installments);

    void setInstantDelivery(boolean enabled);

    void setLabel(String label);

    void setMaxLength(String error);

    void setNameError(String reason);

    void setModelName(String name);

    void setNote(String note);

    void setPackaging(String packaging);

    void setSku(String sku);

    void setEcoShippingChecked(boolean checked);

    void removePictureAt(int position);

    void setSaveEnabled(boolean enabled);

    /**
     * Checks the installment periods given.
     */
    void setSelectedIndexes(int[] indexes);

    void setShippingOptions(boolean enabled, boolean visible);

    void showEcoShipping(String label);

    void setSkuError(String reason);

    void setProductName(String name);

    void setWeightSelection(int position);

    void setAttributeButtonBackground(int resId);

    void setSeoPoint(String point);

    void setTitle(String title);

    void setVariantList(ArrayList<ProductDetail.Variants> variants);

    void setWarranty(String warranty);

    void hideMoreButton();

    void showCertificateLayout();

    void showDialog2(AlertDialog alertDialog);

    void hideCertificateLayout();

    void showError(String message);

    void disableInstantShipping();

    void showVideoRecorder();

    void showPopup(ListPopupWindow listPopupWindow);

    void showBrandButton();

    void showSendoDialog(SendoDialog sendoDialog);

    void refreshInDayShipping();

    void showToast(String message);

    void addPictures(List<Picture> pictureList);

    void bindDetail(ProductDetail productData);

    void clearBrand();

    void clearPromotion();

    void disableStandardShipping();

    void enableAttributeButton();

    void enablePromotionPrice();

    String getPromotionFromDate();

    /**
     * Returns the same int[] form that setSelectedIndexes accepts, so a selection read out here
     * can be restored by passing it back.
     */
    int[] getSelectedInstallments();

    void hideBrandButton();

    boolean isInstallmentChecked();

    boolean isInventoryEmpty();

    void moveToCover(int position);

    void onSaveSuccess(String sms);

    void refreshEcoShipping();

    void refreshInstantShipping();

    void refreshStandardShipping();

    /**
     * Argument order is picture then position, the reverse of replacePicture on the detail view,
     * which takes position before picture.
     */
    void replacePictureAt(Picture picture, int position);

    void setWeight(String weight);

    void setCategoryId(int categoryId);

    void setCertificates(ArrayList<Picture> certs);

    void hideDoneButton();

    void setDescriptionError(String reason);

    void setDescriptionText(String des);

    void setPriceSelection(int position);

    void setInstantShippingChecked(boolean checked);

    void setInventory(String inventory);

    /**
     * The visible flag and the old attribute list come in one call, so the button is shown or
     * hidden together with the data it holds.
     */
    void setOldAttributeButton(boolean visible, List<ProductDetail.Attribute> oldAttributeList);

    void setPictures(List<Picture> pictureList, String picImage, boolean youtube);

    void setPriceText(String price);

    void setProductNote(String note);

    void setProductTypes(List<ProductVoucher.ProductType> productTypeList);

    void setPromotionEnabled();

    void setPromotionFromDate(String strdate);

    void setPromotionSwitchText(String text);

    void setPromotionToDate(String strdate);

    void setSelfShippingChecked(boolean checked);

    void setStandardShippingChecked(boolean checked);

    void setStockSwitchText(String text);

    void setSupplier(String reason);

    void setTagLineDesc(String desc);

    void setWeightError(String error);

    void showBrandDescription();

    void showDoneButton();

    void showInDayShipping(String label);

    void showInstantShipping(String label);

    void showMoreButton();

    void showNameError(String reason);

    void showPriceError(String reason);

    void showSuccessMessage(String sms);

    /**
     * Updates the category id and the product name together; setCategoryId changes the id alone.
     */
    void updateCateId(int cateId, String productName);
}
