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
 * (description, pictures, SKU, title, voucher, state flags) read the form back.
 */
public interface ProductEditView {

    void addAttribute(ProductDetail.Attribute attribute);

    void applyVoucher(ProductVoucher.ProductType productType, ProductVoucher productVoucher);

    void bindProductDetail(ProductDetail productDetail);

    void clearFields();

    void clearSelection();

    void dismissLoading();

    void dismissPopup();

    void hideDialog();

    void hideProgress();

    void hidePriceDialog();

    void onBack();

    void onHideKeyBoard();

    /**
     * Together with getSku and getTitle, returns the text as it currently stands in the form.
     */
    String getDescriptionText();

    ArrayList<Picture> getPictures();

    /**
     * Paired with setSelectedIndexes; both use a plain int array of indexes.
     */
    int[] getSelectedIndexes();

    String getSku();

    String getTitle();

    ProductVoucher getVoucher();

    boolean isDraft();

    boolean isLoading();

    /**
     * Result of the form's own validation; callers read it before saving.
     */
    boolean isValid();

    void resetForm();

    void setAttributeIndex(String name, int index);

    void setAttributeValue(int index, String value);

    /**
     * The wildcard type accepts lists of any Attribute subtype. setVariants and
     * setPicturesWithLabel work the same way.
     */
    void setAttributes(boolean enabled, List<? extends ProductDetail.Attribute> attributes);

    void setAutoSave(boolean enabled);

    void setBarcode(String barcode);

    void setBrand(BrandModel brand);

    void setBrandName(String name);

    void setBrands(ArrayList<BrandModel> brands);

    void setCategoryIds(String category, List<Integer> ids);

    void setCategoryName(String name);

    void setColor(String color);

    void setCondition(String condition);

    void setCover(String cover);

    void setCurrency(String currency);

    void setDescription(String description);

    void setDiscount(String discount);

    void setDraft(boolean draft);

    /**
     * Sets a value and its enabled state in one call.
     */
    void setFieldValue(String value, boolean enabled);

    void setFreeShipping(boolean enabled);

    void setGiftWrap(boolean enabled);

    void setHint(String hint);

    void setHint2(String hint);

    /**
     * Count of images, separate from the picture list passed to setPictureList.
     */
    void setImageCount(int count);

    void setInstallments(List<InstallmentItem> installments);

    void setInstantDelivery(boolean enabled);

    void setKeywords(String keywords);

    void setLabel(String label);

    void setLink(String link);

    void setMaterial(String material);

    void setMaxLength(int maxLength);

    void setMinOrder(String minOrder);

    void setModelName(String name);

    void setNegotiable(boolean negotiable);

    void setNote(String note);

    void setOrigin(String origin);

    void setPackaging(String packaging);

    /**
     * The label and editable flag apply to the whole list, not to each picture.
     */
    void setPicturesWithLabel(List<? extends Picture> pictures, String label, boolean editable);

    void setPictureList(List<? extends Picture> pictures);

    void setPrice(String price);

    void setPublished(boolean published);

    void setQuantity(int quantity);

    void setSaveEnabled(boolean enabled);

    void setSeoTitle(String title);

    /**
     * Restores the selection that getSelectedIndexes returned.
     */
    void setSelectedIndexes(int[] indexes);

    void setShippingOptions(boolean enabled, boolean visible);

    void setShortDescription(String description);

    void setSizeGuide(String sizeGuide);

    void setSizeLabel(String label);

    void setSku(String sku);

    void setSlug(String slug);

    void setSpec(String spec);

    void setSpinnerPosition(int position);

    void setStepIndex(int index);

    void setSubtitle(String subtitle);

    void setTag(String tag);

    void setTagLine(String tagLine);

    void setTitle(String title);

    void setUnit(String unit);

    void setVariantCount(int count);

    void setVariantList(ArrayList<ProductDetail.Variants> variants);

    /**
     * Despite its name, this takes Attribute items plus an editable flag; setVariantList takes the
     * Variants list.
     */
    void setVariants(List<? extends ProductDetail.Attribute> attributes, boolean editable);

    void setVideoUrl(String url);

    void setVisible(boolean visible);

    void setVoucherTypes(List<? extends ProductVoucher.ProductType> types);

    void setWarranty(String warranty);

    void setWarrantyText(String text);

    void setWeight(String weight);

    void setWeightUnit(String unit);

    void showBarcodeScanner();

    void showBrandPicker();

    void showCategoryChooser();

    void showColorPicker();

    void showConfirmDialog();

    /**
     * Receives a ready-built AlertDialog; showPopup and showSendoDialog likewise take prebuilt
     * instances.
     */
    void showDialog2(AlertDialog alertDialog);

    void showDiscardDialog();

    void showEmpty();

    void showError(String message);

    void showKeyboard();

    void showLoadingDialog();

    void showLoadingFooter();

    void showLoadingView();

    void showNextStep();

    void showOptions();

    void showPictureChooser();

    void showPopup(ListPopupWindow listPopupWindow);

    void showPriceDialog();

    void showRetry();

    void showSendoDialog(SendoDialog sendoDialog);

    void showSizeChart();

    void showSuccess();

    void showToast(String message);

    void showWarning(String message);

    /**
     * Replaces one picture at the given position; updatePictures replaces the whole list.
     */
    void updatePicture(Picture picture, int position);

    void updatePictures(ArrayList<Picture> pictures);

}
