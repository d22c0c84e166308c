/*
 * Display contract for the product detail screen, with methods that push data into the screen and
 * one getter, getProductDetail, that reads the current model back. Text fields are bound by
 * passing both the string and the EditText that receives it. Several setters take an enabled flag
 * paired with a visible flag, so a control can be shown but disabled. Lifecycle and platform
 * events (initial Bundle, saved state, permission results, destroy) are forwarded here as plain
 * calls.
 */
package com.garlano.seller.sku.features.fragments.newdetail;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.garlano.seller.baseui.model.CategoryPath;
import com.garlano.seller.baseui.model.Picture;
import com.garlano.seller.baseui.model.ProductDetail;
import com.garlano.seller.baseui.model.ProductVoucher;

import java.util.ArrayList;
import java.util.List;

public interface ProductDetailView {

    void applyInitialState(Bundle bundle);

    void applyVouchers(List<Integer> ids, ProductVoucher productVoucher);

    void bindDescriptionField(String text, EditText editText);

    void bindPriceField(String text, EditText editText);

    void bindProductDetail(ProductDetail productDetail, int position);

    void bindSkuField(String text, EditText editText);

    void bindTitleField(String text, EditText editText);

    void clearErrors();

    boolean confirmExit(boolean force);

    void finishScreen();

    void hideKeyboard();

    void onDestroy();

    void onInvokeSendTrackingInformation();

    /**
     * Takes the same three arrays the platform delivers to a permission result callback; they are
     * index-aligned, so grantResults[i] belongs to permissions[i].
     */
    void onPermissionResult(int requestCode, String[] permissions, int[] grantResults);

    void replacePicture(int requestCode, int position, Picture picture);

    void restoreState(String key, Bundle bundle);

    void selectTab(int position);

    void selectVoucherType(ProductVoucher.ProductType productType, ProductVoucher productVoucher);

    void setAttributesEnabled(boolean enabled, boolean visible);

    void setBrandName(Boolean hasBrand, String name);

    void setButtonsEnabled(boolean enabled, boolean visible);

    void setCounter(String text, int count);

    void setDraftMode(boolean enabled);

    void setLoading(boolean loading);

    void setPictures(ArrayList<Picture> pictures);

    void setShippingEnabled(boolean enabled, boolean visible);

    void setStock(int stock, boolean enabled, int position);

    void setSubmitEnabled(boolean enabled);

    void setVoucherVisible(boolean visible);

    void setWarningVisible(boolean visible, String message);

    void showCategoryPath(CategoryPath categoryPath);

    void showCategoryPicker();

    void showMessage(String message, boolean isError);

    void showNetworkError(String message);

    void showPreview(View view);

    void showProgressDialog();

    void showSuccessMessage(String message);

    void showTitleError(String message);

    void showVariantsAndAttributes(ArrayList<ProductDetail.Variants> variants, ArrayList<ProductDetail.Attribute> attributes);

    ProductDetail getProductDetail();

    /**
     * Takes both a count and a total as separate ints, followed by the same enabled and visible
     * pair used by the other setters.
     */
    void updateVariantCount(int count, int total, boolean enabled, boolean visible);
}
