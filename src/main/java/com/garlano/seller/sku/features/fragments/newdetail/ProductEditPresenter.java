package com.garlano.seller.sku.features.fragments.newdetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.garlano.seller.baseui.model.CategoryPath;
import com.garlano.seller.baseui.model.Picture;
import com.garlano.seller.baseui.model.ProductDetail;
import com.garlano.seller.baseui.model.ProductVoucher;

import java.util.ArrayList;
import java.util.List;

/**
 * What the product editor (ProductDetailFragment1) asks of its presenter: the form's events go
 * in, and the presenter loads, checks and saves the product and pushes the results to the
 * ProductEditView.
 */
public interface ProductEditPresenter {

    void initData(Bundle arguments);

    ProductDetail getProductDetail();

    void applyVouchers(List<Integer> ids, ProductVoucher productVoucher);

    void backWithResult(String event, Bundle bundle);

    /**
     * The page's answer to a back press (the router's backEventCalled): with unsaved edits it asks
     * first and returns true (the press is taken); false lets the router go back.
     */
    boolean confirmExit(boolean hasUnsavedEdits);

    void dismissLoadingDialog();

    void onAddClicked(int position, boolean multiChoose, int requestCode);

    void onCategoryClicked();

    void onCheckboxAttributeClicked(String attributeCode);

    void onDateClicked(String date, int dateType);

    void onDescriptionClicked();

    void onDestroy();

    void onDoneClicked();

    void onInventoryChanged(String text, EditText editText);

    void onInvokeSendTrackingInformation();

    void onMoreClicked(View view);

    void onPermissionResult(int requestCode, String[] permissions, int[] grantResults);

    void showVideoOptions(int position, int totalSize, Picture picture);

    void onPicturesChanged();

    void onPriceChanged(String text, EditText editText);

    void onPromotionChanged(boolean checked, boolean hasUnsavedEdits);

    void onPromotionDateClicked(String date, boolean fromDate);

    void onPromotionPriceChanged(String text, EditText editText);

    void onSelfShippingChanged(boolean checked, boolean byUser);

    void onSkuChanged(String text);

    void onStockChanged(boolean checked, boolean hasUnsavedEdits);

    void onWeightCalculatorClicked();

    void onWeightChanged(String text, EditText editText);

    void refreshAttributes(ProductEditView view, ProductDetail productDetail);

    /**
     * Checks the product the form built against SKUValidateHelper's rules and sends it.
     */
    void saveProduct(ProductDetail productDetail, int colorCount);

    void selectTab(int tab);

    void selectVoucherType(ProductVoucher.ProductType productType, ProductVoucher productVoucher);

    void setCateRequired(boolean required, String description);

    void setCategoryPath(CategoryPath categoryPath);

    void setCategorySource(String source);

    void setCerts(ArrayList<Picture> certificates);

    void setDraftMode(boolean hasUnsavedEdits);

    void setFlashSalesChanged(boolean changed);

    void showPictureOptions(int position, int totalSize, boolean multiChoose, boolean youtube);

    void setMallCateDesc(boolean required, String description);

    void setMallCateDesc(String description);

    void setProductTypes(List<Integer> productTypes, ProductVoucher productVoucher);

    /**
     * Opens the device's image chooser for certificate images (one, or up to limit).
     */
    void pickCertificateImages(int position, boolean multiChoose, int limit);

    /**
     * The images picked for the request of onAddClicked (or pickCertificateImages): added, or put in place of
     * the tapped one.
     */
    void onPicturesPicked(Intent data);
    void setSubmitEnabled(boolean enabled);

    void setVariantCount(boolean changed);

    void updateAttributeValues(ArrayList<ProductDetail.Variants> variants, ArrayList<ProductDetail.Attribute> attributes);
}
