/*
 * Backs the product editor form from load to save. initData either fetches an existing product
 * (onDetailLoaded then bind) or starts a blank one. Form events update the view and call
 * markEdited, which shows Done only once bound is true. onDoneClicked has the view check and bind
 * its fields. saveProduct runs validate, uploads certificate files picked on the device, and
 * sendProduct hands the product to actions.saveDetail. The ProductDetailCallback methods finish
 * that work: they publish after a picture upload, go back with an event on success, or show the
 * error. productDetail, certs and the pending picker fields are shared by these paths. The pending
 * fields tie a picker request to its permission answer and its result.
 */
package com.garlano.seller.sku.features.fragments.newdetail;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.Fragment;

import com.garlano.seller.baseui.dataservice.proxy.NewProductManager;
import com.garlano.seller.baseui.model.CarrierStore;
import com.garlano.seller.baseui.model.CategoryPath;
import com.garlano.seller.baseui.model.FileModel;
import com.garlano.seller.baseui.model.LocalImageData;
import com.garlano.seller.baseui.model.Picture;
import com.garlano.seller.baseui.model.ProductDetail;
import com.garlano.seller.baseui.model.ProductVoucher;
import com.garlano.seller.baseui.model.UpSearchModel;
import com.garlano.seller.baseui.util.SendoDialog;
import com.garlano.seller.core.callback.ResultCallback2;
import com.garlano.seller.core.helper.KeyboardUtils2;
import com.garlano.seller.core.helper.NumberFormatter;
import com.garlano.seller.core.router.PageNavigator;
import com.garlano.seller.core.tracking.GoogleAnalyticsTracker;
import com.garlano.seller.sku.R;
import com.garlano.seller.sku.api.CategoryService;
import com.garlano.seller.sku.features.attribute.AttributeFragment;
import com.garlano.seller.sku.features.category.CategoryActivity;
import com.garlano.seller.sku.features.dialog.WeightCalculatorDialog;
import com.garlano.seller.sku.features.fragments.WebActivity;
import com.garlano.seller.sku.features.richeditor.RichEditorFragment;
import com.garlano.seller.sku.v4.helpers.SKUValidateHelper;
import com.garlano.seller.sku.v4.helpers.SKUValidateHelper.ValidateTarget;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

/**
 * The product editor's presenter: it loads the product (ProductDetailActions), binds it to the
 * ProductEditView, answers the form's events, checks the product against SKUValidateHelper's
 * rules and saves it (local pictures are uploaded first), then goes back to the list.
 */
public class ProductEditPresenterImpl1 implements ProductEditPresenter, ProductDetailActions.ProductDetailCallback {
    private static final String PRODUCT_ID_KEY = "product_id";
    private static final String DATE_FORMAT = "dd/MM/yyyy";
    /**
     * Request code for CategoryActivity; the chosen path comes back through setCategoryPath.
     */
    private static final int REQUEST_CATEGORY = 125;

    private final Activity activity;
    private final Fragment fragment;
    private final PageNavigator router;
    private final ProductEditView view;
    private final ProductDetailActions actions = new ProductDetailActionsImpl();

    /**
     * The product on the form. It is replaced by bind when a product loads and by onDetailUpdated
     * after an update, and it supplies cateName and the old attributes when sending.
     */
    private ProductDetail productDetail;
    /**
     * When true, validate refuses a product without certificates and setMallCateDesc shows the
     * certificate section.
     */
    private boolean cateRequired;
    /**
     * Certificates as the view reports them through setCerts. An entry without a FileModel but
     * with local image data is uploaded by saveProduct before sending.
     */
    private ArrayList<Picture> certs = new ArrayList<>();
    /**
     * Sent as the label of the analytics event in onInvokeSendTrackingInformation; never null.
     */
    private String categorySource = "";
    /** True once the loaded product is on the form: later field changes are the seller's edits. */
    private boolean bound;
    private boolean submitEnabled = true;
    private boolean flashSalesChanged;
    private boolean variantCountChanged;
    private int variantTab = -1;
    /**
     * The picker request waiting for permission or a result: its position, request code and
     * whether several images may be picked. onPermissionResult and onPicturesPicked read them
     * back.
     */
    private int pendingPosition;
    private int pendingRequestCode = -1;
    private boolean pendingMultiChoose;
    /**
     * Created on first use by showLoading and reused after that; closed by dismissLoadingDialog.
     */
    private AlertDialog loadingDialog;

    public ProductEditPresenterImpl1(Activity activity, Fragment fragment, PageNavigator router, ProductEditView view) {
        this.activity = activity;
        this.fragment = fragment;
        this.router = router;
        this.view = view;
    }

    public ProductEditView getView() {
        return view;
    }

    @Override
    public ProductDetail getProductDetail() {
        return productDetail;
    }

    public void setProductDetail(ProductDetail productDetail) {
        this.productDetail = productDetail;
    }

    public boolean isCateRequired() {
        return cateRequired;
    }

    public void setCateRequired(boolean cateRequired) {
        this.cateRequired = cateRequired;
    }

    //region loading and binding
    @Override
    public void initData(Bundle arguments) {
        // Missing arguments or a missing id give 0, which means a new product.
        long productId = arguments == null ? 0 : arguments.getLong(PRODUCT_ID_KEY, 0);
        // Save is enabled only when editing an existing product.
        view.setSaveEnabled(productId != 0);
        view.setStockSwitchText(activity.getString(R.string.product_stock_available));
        view.setPromotionSwitchText(activity.getString(R.string.product_promotion_off));
        if (productId != 0) {
            view.setTitle(activity.getString(R.string.product_edit_title));
            view.showMoreButton();
            showLoading();
            // The answer arrives in onDetailLoaded or onLoadError, each of which closes the
            // loading dialog.
            actions.fetchDetail(productId, this);
        } else {
            view.setTitle(activity.getString(R.string.product_create_title));
            // A new product starts with an empty carrier set and in stock, and bound is set at
            // once, so the first change already shows Done.
            ProductDetail detail = new ProductDetail();
            detail.shippingCarrier = new CarrierStore();
            detail.setStockAvailability(true);
            productDetail = detail;
            view.setStockSwitchChecked(true);
            view.disablePromotionPrice();
            bound = true;
        }
    }

    private void bind(ProductDetail detail) {
        // While bound is false, any markEdited reached during filling leaves Done hidden; Done is
        // hidden again and bound set to true after the fields are filled.
        bound = false;
        productDetail = detail;
        // A carrier is ensured because the shipping switches below and onSelfShippingChanged read
        // it.
        if (detail.shippingCarrier == null) detail.shippingCarrier = new CarrierStore();
        view.setProductName(nonNull(detail.getName()));
        view.setSku(nonNull(detail.getStoreSku()));
        // A price or weight of 0 or less shows an empty field instead of "0".
        view.setPriceText(detail.getPrice() > 0 ? NumberFormatter.formatLong(detail.getPrice()) : "");
        view.setWeight(detail.getWeight() > 0 ? String.valueOf(detail.getWeight()) : "");
        view.setInventory(String.valueOf(detail.getStockQuantity()));
        view.setStockSwitchChecked(detail.isStockAvailability());
        view.setPromotionSwitchChecked(detail.isPromotion());
        if (detail.isPromotion()) {
            view.enablePromotionPrice();
            view.setPromotionPriceText(detail.getPromotionPrice() > 0 ? NumberFormatter.formatLong(detail.getPromotionPrice()) : "");
        } else {
            view.disablePromotionPrice();
        }
        if (!TextUtils.isEmpty(detail.promotionFromDate)) view.setPromotionFromDate(detail.promotionFromDate);
        if (!TextUtils.isEmpty(detail.promotionToDate)) view.setPromotionToDate(detail.promotionToDate);
        view.setCategoryId(detail.getCat4Id());
        view.updateCateId(detail.getCat4Id(), nonNull(detail.getName()));
        if (!TextUtils.isEmpty(detail.cateName)) view.setCategoryName(detail.cateName);
        if (!TextUtils.isEmpty(detail.getDescription())) {
            // The form shows plain text, while productDetail keeps the HTML for the rich editor
            // and for saving.
            view.setDescriptionText(SKUValidateHelper.Companion.stripHtml(detail.getDescription()));
        }
        if (detail.getBrandModel() != null) {
            view.setBrand(detail.getBrandModel());
            view.setBrandName(nonNull(detail.getBrandModel().brandName));
        }
        ArrayList<Picture> certificates = new ArrayList<>();
        if (detail.getCertificateFileUpload() != null) {
            for (FileModel file : detail.getCertificateFileUpload()) {
                Picture picture = new Picture();
                picture.setCerts(file);
                certificates.add(picture);
            }
        }
        view.setCertificates(certificates);
        if (detail.getProductPictures() != null) {
            boolean youtube = false;
            // The YouTube flag is true if any of the pictures is a YouTube video.
            for (Picture picture : detail.getProductPictures()) youtube |= picture.isYoutubeVideo();
            view.setPictures(new ArrayList<>(detail.getProductPictures()), nonNull(detail.getProductImage()), youtube);
        }
        view.setSelfShippingChecked(detail.shippingCarrier.isSelfShipping);
        view.setInstantShippingChecked(detail.shippingCarrier.isInstant);
        view.setInDayShippingChecked(detail.shippingCarrier.isInDay);
        view.setEcoShippingChecked(detail.shippingCarrier.isUsingEco);
        view.setStandardShippingChecked(detail.shippingCarrier.isUsingStandard);
        refreshAttributes(view, detail);
        if (detail.getOldAttributes() != null && !detail.getOldAttributes().isEmpty()) {
            view.setOldAttributeButton(true, detail.getOldAttributes());
        } else {
            view.setOldAttributeButton(false, new ArrayList<>());
        }
        if (detail.getInstallments() != null) view.setSelectedIndexes(detail.getInstallments());
        view.hideDoneButton();
        bound = true;
        if (detail.getCat4Id() != 0) {
            // With a category set, its details are requested through a CategoryCallback that holds
            // this presenter and the loaded detail.
            CategoryService.INSTANCE.loadCategory(detail.getCat4Id(), new CategoryCallback(this, detail));
        }
    }

    @Override
    public void refreshAttributes(ProductEditView view, ProductDetail productDetail) {
        // Null variant or attribute lists are shown as empty; the attribute button is enabled only
        // once a category is chosen.
        List<ProductDetail.Attribute> attributes = productDetail.getAttributeCollections();
        view.setVariantList(productDetail.getVariants() == null ? new ArrayList<>() : productDetail.getVariants());
        view.setAttributes(attributes == null ? new ArrayList<>() : attributes, productDetail.isConfigVariantCate());
        view.setAttributeSummary("");
        if (!TextUtils.isEmpty(productDetail.cateName)) view.setCategoryName(productDetail.cateName);
        if (productDetail.getCat4Id() != 0) view.enableAttributeButton();
        else view.disableAttributeButton();
    }

    @Override
    public void applyVouchers(List<Integer> ids, ProductVoucher productVoucher) {
        // Null ids clear the product types. The voucher is applied under the type it declares,
        // whereas selectVoucherType uses the type it is given.
        view.setProductTypes(ids == null ? new ArrayList<>() : ProductVoucher.ProductType.makeFromIntList(ids));
        if (productVoucher != null) {
            view.applyVoucher(ProductVoucher.ProductType.from(productVoucher.getProductType()), productVoucher);
        }
    }

    @Override
    public void setProductTypes(List<Integer> productTypes, ProductVoucher productVoucher) {
        applyVouchers(productTypes, productVoucher);
    }

    @Override
    public void selectVoucherType(ProductVoucher.ProductType productType, ProductVoucher productVoucher) {
        view.applyVoucher(productType, productVoucher);
    }
    //endregion

    //region form events
    @Override
    public void onPriceChanged(String text, EditText editText) {
        // When formatting changes the text, for example adding separators, the new text is written
        // back and the cursor set to its end. Text that isn't a number gives null and stays as
        // typed.
        String formatted = formatPrice(text);
        if (formatted != null && !formatted.equals(text)) {
            editText.setText(formatted);
            view.setPriceSelection(formatted.length());
        }
        markEdited();
    }

    @Override
    public void onPromotionPriceChanged(String text, EditText editText) {
        String formatted = formatPrice(text);
        if (formatted != null && !formatted.equals(text)) {
            editText.setText(formatted);
            editText.setSelection(formatted.length());
        }
        markEdited();
    }

    @Override
    public void onWeightChanged(String text, EditText editText) {
        // An empty weight counts as valid here, and a valid weight clears the error; the full
        // range check happens again in validate.
        if (!text.isEmpty() && !SKUValidateHelper.Companion.isAmountValid(ValidateTarget.PRODUCT_WEIGHT, text)) {
            view.setWeightError(SKUValidateHelper.Companion.getValidationError(activity, ValidateTarget.PRODUCT_WEIGHT));
        } else {
            view.setWeightError(null);
        }
        markEdited();
    }

    @Override
    public void onInventoryChanged(String text, EditText editText) {
        // Only non-empty text is checked; the error is set on the field itself.
        if (!text.isEmpty() && !SKUValidateHelper.Companion.isValueInRange(ValidateTarget.PRODUCT_INVENTORY, text)) {
            editText.setError(SKUValidateHelper.Companion.getValidationError(activity, ValidateTarget.PRODUCT_INVENTORY));
        }
        markEdited();
    }

    @Override
    public void onSkuChanged(String text) {
        if (!text.isEmpty() && !SKUValidateHelper.Companion.isLengthInRange(ValidateTarget.PRODUCT_SKU, text)) {
            view.setSkuError(SKUValidateHelper.Companion.getValidationError(activity, ValidateTarget.PRODUCT_SKU));
        }
        markEdited();
    }

    @Override
    public void onStockChanged(boolean checked, boolean hasUnsavedEdits) {
        view.setStockSwitchText(activity.getString(checked ? R.string.product_stock_available : R.string.product_stock_out));
        markEdited();
    }

    @Override
    public void onPromotionChanged(boolean checked, boolean hasUnsavedEdits) {
        if (checked) {
            view.enablePromotionPrice();
            view.setPromotionSwitchText(activity.getString(R.string.product_promotion_on));
        } else {
            view.disablePromotionPrice();
            view.setPromotionSwitchText(activity.getString(R.string.product_promotion_off));
        }
        markEdited();
    }

    @Override
    public void onSelfShippingChanged(boolean checked, boolean byUser) {
        // The choice is written to the carrier and the four other shipping options are refreshed.
        // This change doesn't call markEdited.
        if (productDetail != null && productDetail.shippingCarrier != null) {
            productDetail.shippingCarrier.isSelfShipping = checked;
        }
        view.refreshStandardShipping();
        view.refreshInstantShipping();
        view.refreshEcoShipping();
        view.refreshInDayShipping();
    }

    @Override
    public void onPromotionDateClicked(String date, boolean fromDate) {
        // The picked date, formatted as dd/MM/yyyy, goes to the from or to field; Done is shown
        // directly, without the bound check.
        pickDate(date, picked -> {
            if (fromDate) view.setPromotionFromDate(picked);
            else view.setPromotionToDate(picked);
            view.showDoneButton();
        });
    }

    @Override
    public void onDateClicked(String date, int dateType) {
        pickDate(date, picked -> {
            view.setDate(picked, dateType);
            view.showDoneButton();
        });
    }

    @Override
    public void onCheckboxAttributeClicked(String attributeCode) {
        // The attribute page (AttributeFragment) edits the one attribute of that code and answers
        // "done_editing_attribute" with its code and the selected value ids (backWithResult).
        if (findAttribute(attributeCode) == null) return;
        Bundle bundle = new Bundle();
        // The whole product goes to the attribute page under the key "attribute", together with
        // the code of the attribute to edit.
        bundle.putSerializable("attribute", productDetail);
        bundle.putString("ATTRIBUTE_CODE", attributeCode);
        if (router != null) router.startRoute(AttributeFragment.class, bundle);
    }

    @Override
    public void updateAttributeValues(ArrayList<ProductDetail.Variants> variants, ArrayList<ProductDetail.Attribute> attributes) {
        // Without a loaded product nothing is stored. A non-null variant list also sets the
        // variant flag, so an empty list makes validate check a single price and stock again.
        if (productDetail == null) return;
        if (variants != null) {
            productDetail.setVariants(variants);
            productDetail.setConfigVariant(!variants.isEmpty());
        }
        if (attributes != null) productDetail.setAttributeCollections(attributes);
    }

    @Override
    public void backWithResult(String event, Bundle bundle) {
        // Both results end by showing Done; an attribute result updates the view's values only
        // when it carries a code.
        if ("done_editing".equals(event)) {
            // The rich-text editor's answer: the description as HTML.
            String html = bundle.getString("html", "");
            if (productDetail != null) productDetail.setDescription(html);
            view.setDescriptionText(SKUValidateHelper.Companion.stripHtml(html));
            view.showDoneButton();
        } else if ("done_editing_attribute".equals(event)) {
            if (bundle.containsKey("ATTRIBUTE_CODE")) {
                view.setAttributeValues(bundle.getString("ATTRIBUTE_CODE"), bundle.getIntegerArrayList("ATTRIBUTE_VALUE"));
            }
            view.setAttributeSummary("");
            view.showDoneButton();
        }
    }

    @Override
    public void setCategoryPath(CategoryPath categoryPath) {
        // A null path or no product is ignored. Otherwise the form shows the new category and a
        // loading dialog stays up while its details load.
        if (categoryPath == null || productDetail == null) return;
        productDetail.setCategoryPath(categoryPath);
        view.setCategoryName(nonNull(categoryPath.getCatePath()));
        view.setCategoryId(categoryPath.getCategoryIdLv4());
        view.updateCateId(categoryPath.getCategoryIdLv4(), nonNull(productDetail.getName()));
        view.showDoneButton();
        showLoading();
        CategoryService.INSTANCE.loadCategory(categoryPath.getCategoryIdLv4(), new CategoryCallback(this, productDetail));
    }

    @Override
    public void setCategorySource(String source) {
        categorySource = source == null ? "" : source;
    }

    @Override
    public void setMallCateDesc(boolean required, String description) {
        // This only ever shows the certificate section; setCateRequired below also hides it when
        // certificates aren't required.
        cateRequired = required;
        setMallCateDesc(description);
    }

    @Override
    public void setMallCateDesc(String description) {
        view.setTagLineDesc(description == null ? "" : description);
        if (!TextUtils.isEmpty(description)) view.showBrandDescription();
        if (cateRequired) view.showCertificateLayout();
    }

    @Override
    public void setCateRequired(boolean required, String description) {
        cateRequired = required;
        if (required) view.showCertificateLayout();
        else view.hideCertificateLayout();
        view.setTagLineDesc(description == null ? "" : description);
        if (!TextUtils.isEmpty(description)) view.showBrandDescription();
    }

    @Override
    public void setCerts(ArrayList<Picture> certificates) {
        // The list is kept as given, not copied; null becomes an empty list.
        certs = certificates == null ? new ArrayList<>() : certificates;
    }

    @Override
    public void selectTab(int tab) {
        variantTab = tab;
    }

    @Override
    public void setFlashSalesChanged(boolean changed) {
        flashSalesChanged = changed;
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        submitEnabled = enabled;
    }

    @Override
    public void setVariantCount(boolean changed) {
        variantCountChanged = changed;
    }

    @Override
    public void setDraftMode(boolean hasUnsavedEdits) {
        // With unsaved edits Done is shown, otherwise hidden.
        if (hasUnsavedEdits) view.showDoneButton();
        else view.hideDoneButton();
    }

    @Override
    public void onPicturesChanged() {
        // The product gets a copy of the view's current picture list.
        List<Picture> pictures = view.getPictures();
        if (productDetail != null) productDetail.setProductPictures(new ArrayList<>(pictures));
        markEdited();
    }
    //endregion

    //region pictures and certificates
    @Override
    public void showPictureOptions(int position, int totalSize, boolean multiChoose, boolean youtube) {
        // A tapped picture: make it the cover, replace it, or remove it.
        String[] options = {
                activity.getString(R.string.product_picture_cover),
                activity.getString(R.string.product_picture_replace),
                activity.getString(R.string.product_picture_remove)
        };
        // Option 0 makes the tapped picture the cover and updates the product. Option 1 replaces
        // it through a single-image pick with request code 10. Option 2 removes it from the view.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setItems(options, (d, which) -> {
                    if (which == 0) {
                        view.moveToCover(position);
                        onPicturesChanged();
                    } else if (which == 1) {
                        onAddClicked(position, false, 10);
                    } else {
                        view.removePictureAt(position);
                    }
                })
                .create();
        view.showDialog2(dialog);
    }

    @Override
    public void showVideoOptions(int position, int totalSize, Picture picture) {
        // A tapped video: record another one, or remove it.
        String[] options = {
                activity.getString(R.string.product_video_record),
                activity.getString(R.string.product_picture_remove)
        };
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setItems(options, (d, which) -> {
                    if (which == 0) view.showVideoRecorder();
                    else view.removePictureAt(position);
                })
                .create();
        view.showDialog2(dialog);
    }

    @Override
    public void onAddClicked(int position, boolean multiChoose, int requestCode) {
        // The request is remembered before the permission check because onPermissionResult
        // receives only the request code.
        pendingPosition = position;
        pendingRequestCode = requestCode;
        pendingMultiChoose = multiChoose;
        // The answer comes back either through onPermissionsGranted and onPermissionsDenied, or
        // through onPermissionResult for the same request code.
        actions.checkImagePermissions(activity, fragment, false, requestCode, position, multiChoose, this);
    }

    @Override
    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes are ignored. Any denied permission shows a toast and
        // stops; an empty result array opens the picker.
        if (requestCode != pendingRequestCode) return;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                view.showToast(activity.getString(R.string.product_permission_denied));
                return;
            }
        }
        openImagePicker(pendingPosition, requestCode, pendingMultiChoose);
    }

    private void openImagePicker(int position, int requestCode, boolean multiChoose) {
        // Asks for images of any type, several at once when multiChoose is set. The result reaches
        // the fragment under requestCode.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiChoose);
        fragment.startActivityForResult(Intent.createChooser(intent, null), requestCode);
    }

    @Override
    public void pickCertificateImages(int position, boolean multiChoose, int limit) {
        // Certificate pictures come back like product pictures: the view files them under the
        // certificates while its image list is off.
        pendingPosition = position;
        // Certificate picks use request code 10, the same as replacing a picture, and allow
        // several images only when both multiChoose is set and limit is above 1.
        pendingRequestCode = 10;
        pendingMultiChoose = multiChoose && limit > 1;
        openImagePicker(position, pendingRequestCode, pendingMultiChoose);
    }

    @Override
    public void onPicturesPicked(Intent data) {
        // The picked images become local pictures; saving uploads them (ProductDetailActionsImpl).
        List<Uri> uris = new ArrayList<>();
        // Several picked images arrive as ClipData and a single image as the intent's data; with
        // neither, nothing is added.
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) uris.add(data.getClipData().getItemAt(i).getUri());
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<Picture> picked = new ArrayList<>();
        for (Uri uri : uris) {
            File file = localFile(uri);
            // An image that can't be read or copied is skipped; if none remain, the form stays
            // unchanged.
            if (file == null) continue;
            LocalImageData local = new LocalImageData();
            local.setImage(true);
            local.setName(file.getName());
            local.setFilePath(file.getPath());
            Picture picture = new Picture();
            picture.setPictureURL(Uri.fromFile(file).toString());
            picture.setInLocal(true);
            picture.setLocalImageData(local);
            picked.add(picture);
        }
        if (picked.isEmpty()) return;
        // A multi pick appends all images; a single pick replaces the picture at the remembered
        // position with the first image.
        if (pendingMultiChoose) view.addPictures(picked);
        else view.replacePictureAt(picked.get(0), pendingPosition);
        onPicturesChanged();
        view.showDoneButton();
    }

    /** The picked image as a file: a file URI as it is, other content copied into the cache. */
    private File localFile(Uri uri) {
        // A file URI is used as it is. Other URIs are copied into the cache under the current time
        // and a cleaned-up name, so "photo 1.jpg" becomes something like "<millis>_photo_1.jpg".
        if ("file".equals(uri.getScheme())) return new File(uri.getPath());
        String name = uri.getLastPathSegment() == null ? "image" : uri.getLastPathSegment().replaceAll("[^A-Za-z0-9._-]", "_");
        File file = new File(activity.getCacheDir(), System.currentTimeMillis() + "_" + name);
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) return null;
            byte[] buffer = new byte[8192];
            // Copies in blocks of 8192 bytes until the stream reports no more data.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return file;
        } catch (IOException e) {
            // Any read or write failure gives null, so the caller skips that image.
            return null;
        }
    }
    //endregion

    //region pages and dialogs
    @Override
    public void onCategoryClicked() {
        Intent intent = new Intent(activity, CategoryActivity.class);
        // The current category path is passed only when the product already has a category, so the
        // chooser opens where the product is.
        if (productDetail != null && productDetail.getCat4Id() != 0) {
            intent.putExtra("category_path", productDetail.getCategoryPath());
        }
        fragment.startActivityForResult(intent, REQUEST_CATEGORY);
    }

    @Override
    public void onDescriptionClicked() {
        Bundle bundle = new Bundle();
        // The stored description, HTML included, goes to the rich editor, whose answer comes back
        // as "done_editing".
        bundle.putString("text", productDetail == null ? "" : nonNull(productDetail.getDescription()));
        if (router != null) router.startRoute(RichEditorFragment.class, bundle);
    }

    @Override
    public void onWeightCalculatorClicked() {
        new WeightCalculatorDialog(activity).show(weight -> {
            view.setWeight(String.valueOf(weight));
            view.showDoneButton();
        });
    }

    @Override
    public void onMoreClicked(View anchor) {
        ListPopupWindow popup = new ListPopupWindow(activity);
        String[] options = {activity.getString(R.string.product_view_online), activity.getString(R.string.product_delete)};
        popup.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, options));
        popup.setAnchorView(anchor);
        // The popup is half the screen width. Delete asks first and then calls deleteProduct,
        // which answers in onDetailDeleted or onDeleteError.
        popup.setWidth(activity.getResources().getDisplayMetrics().widthPixels / 2);
        popup.setOnItemClickListener((parent, itemView, which, id) -> {
            popup.dismiss();
            if (productDetail == null) return;
            if (which == 0) {
                if (productDetail.hasProductLink()) {
                    WebActivity.Companion.start(activity, nonNull(productDetail.getName()), productDetail.getProductLink());
                }
            } else {
                new SendoDialog(activity, "", activity.getString(R.string.product_delete_confirm),
                        activity.getString(R.string.yes), activity.getString(R.string.no),
                        () -> {
                            showLoading();
                            actions.deleteProduct(productDetail.getId(), this);
                        }, () -> { }).showDialog();
            }
        });
        view.showPopup(popup);
    }

    @Override
    public boolean confirmExit(boolean hasUnsavedEdits) {
        // Confirming hides Done and goes back through the view; declining keeps the page open.
        if (!hasUnsavedEdits) return false;
        new SendoDialog(activity, "", activity.getString(R.string.product_discard_confirm),
                activity.getString(R.string.yes), activity.getString(R.string.no),
                () -> {
                    view.hideDoneButton();
                    view.onBack();
                }, () -> { }).showDialog();
        return true;
    }

    @Override
    public void onInvokeSendTrackingInformation() {
        // A product with an id counts as an edit, one without as a creation.
        String action = productDetail != null && productDetail.getId() != 0 ? "product_edit" : "product_create";
        GoogleAnalyticsTracker.getInstance().sendEvent("product", action, categorySource);
    }

    @Override
    public void onDestroy() {
        dismissLoadingDialog();
    }

    @Override
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    private void showLoading() {
        // No dialog is shown once the activity is finishing.
        if (activity.isFinishing()) return;
        if (loadingDialog == null) {
            loadingDialog = new AlertDialog.Builder(activity)
                    .setMessage(R.string.product_loading)
                    .setCancelable(false)
                    .create();
        }
        loadingDialog.show();
    }
    //endregion

    //region saving
    @Override
    public void onDoneClicked() {
        view.onHideKeyBoard();
        KeyboardUtils2.hideSoftKeyboard(activity);
        // Nothing happens until the view's own checks pass; the view then writes its fields into
        // the product, or into a new one if none is loaded.
        if (!view.isValid()) return;
        view.bindDetail(productDetail == null ? new ProductDetail() : productDetail);
    }

    @Override
    public void saveProduct(ProductDetail detail, int colorCount) {
        // validate has already shown the message, so a broken rule just stops the save here.
        String error = validate(detail);
        if (error != null) return;
        // Certificate files picked on the device are uploaded first; the product then sends what
        // the upload answered for them.
        ArrayList<File> local = new ArrayList<>();
        // A certificate counts as local when it has image data but no FileModel from an earlier
        // upload.
        for (Picture cert : certs) {
            if (cert.getCerts() == null && cert.getLocalImageData() != null) local.add(new File(cert.getLocalImageData().getFilePath()));
        }
        if (local.isEmpty()) {
            sendProduct(detail);
            return;
        }
        showLoading();
        NewProductManager.INSTANCE.uploadCertification(local, new ResultCallback2<ArrayList<FileModel>>() {
            @Override
            public void onSucceed(ArrayList<FileModel> uploaded) {
                // Uploaded files are handed out in order to the local certificates. With 3 local
                // and 2 uploaded, the first two get files; the third stays without one and isn't
                // sent by sendProduct.
                int next = 0;
                for (Picture cert : certs) {
                    if (cert.getCerts() == null && cert.getLocalImageData() != null && uploaded != null && next < uploaded.size()) {
                        cert.setCerts(uploaded.get(next++));
                    }
                }
                sendProduct(detail);
            }

            @Override
            public void onFailed(String rawJSON, String message) {
                failed(message);
            }
        });
    }

    private void sendProduct(ProductDetail detail) {
        // Only certificates that have a FileModel are sent. The voucher comes from the view, and
        // cateName and the old attributes are copied from the loaded product.
        ArrayList<FileModel> files = new ArrayList<>();
        for (Picture cert : certs) {
            if (cert.getCerts() != null) files.add(cert.getCerts());
        }
        detail.setCertificateFileUpload(files);
        detail.setVoucher(view.getVoucher());
        if (productDetail != null) {
            detail.cateName = productDetail.cateName;
            detail.setOldAttributes(productDetail.getOldAttributes());
        }
        showLoading();
        // The answer comes back through the callbacks: onPicturesUploaded publishes once pictures
        // are uploaded, onDetailUpdated or onDetailAdded means success, and the error callbacks
        // call failed.
        actions.saveDetail(detail, this);
    }

    /**
     * The product's rules, in the form's order; the first one broken is shown where it belongs and
     * returned, null when the product may be sent.
     */
    String validate(ProductDetail detail) {
        // The name is trimmed before the empty and length checks, so a name of spaces counts as
        // empty.
        String name = nonNull(detail.getName()).trim();
        if (name.isEmpty()) return broken(emptyError(ValidateTarget.PRODUCT_NAME), view::showNameError);
        if (!SKUValidateHelper.Companion.isLengthInRange(ValidateTarget.PRODUCT_NAME, name)) {
            return broken(rangeError(ValidateTarget.PRODUCT_NAME), view::showNameError);
        }
        if (detail.getCat4Id() == 0) return broken(activity.getString(R.string.product_category_validation), view::showError);
        boolean hasPicture = false;
        // At least one picture that is neither a recorded nor a YouTube video is required.
        for (Picture picture : detail.getProductPictures()) {
            if (!picture.isVideo() && !picture.isYoutubeVideo()) hasPicture = true;
        }
        if (!hasPicture) return broken(activity.getString(R.string.product_picture_validation), view::showError);
        String sku = nonNull(detail.getStoreSku());
        // The SKU is optional; only a non-empty one is checked for length.
        if (!sku.isEmpty() && !SKUValidateHelper.Companion.isLengthInRange(ValidateTarget.PRODUCT_SKU, sku)) {
            return broken(rangeError(ValidateTarget.PRODUCT_SKU), view::setSkuError);
        }
        if (!detail.isConfigVariant()) {
            // One price and stock for the product (a product with variants has them per variant).
            if (detail.getPrice() <= 0) return broken(emptyError(ValidateTarget.PRODUCT_PRICE), view::showPriceError);
            if (!SKUValidateHelper.Companion.isLongValid(ValidateTarget.PRODUCT_PRICE, detail.getPrice())) {
                return broken(rangeError(ValidateTarget.PRODUCT_PRICE), view::showPriceError);
            }
            // The promotion price must be below the price: a price of 100000 with a promotion
            // price of 100000 is refused.
            if (detail.isPromotion() && detail.getPromotionPrice() >= detail.getPrice()) {
                return broken(activity.getString(R.string.product_promotion_price_validation), view::showPriceError);
            }
            // Emptiness is read from the view's field because the product's stock number can't
            // tell an empty field from 0.
            if (view.isInventoryEmpty()) return broken(emptyError(ValidateTarget.PRODUCT_INVENTORY), view::showError);
            if (!SKUValidateHelper.Companion.isLongValid(ValidateTarget.PRODUCT_INVENTORY, detail.getStockQuantity())) {
                return broken(rangeError(ValidateTarget.PRODUCT_INVENTORY), view::showError);
            }
        }
        // The weight is cast to long before the range check, so its fractional part is dropped:
        // 0.5 is checked as 0.
        if (!SKUValidateHelper.Companion.isLongValid(ValidateTarget.PRODUCT_WEIGHT, (long) detail.getWeight())) {
            view.setWeightError(rangeError(ValidateTarget.PRODUCT_WEIGHT));
            return broken(rangeError(ValidateTarget.PRODUCT_WEIGHT), view::showError);
        }
        // The length is measured on the description with HTML stripped, not on the stored HTML.
        String description = SKUValidateHelper.Companion.stripHtml(nonNull(detail.getDescription()));
        if (description.trim().isEmpty()) return broken(emptyError(ValidateTarget.PRODUCT_DESCRIPTION), view::setDescriptionError);
        if (!SKUValidateHelper.Companion.isLengthInRange(ValidateTarget.PRODUCT_DESCRIPTION, description)) {
            return broken(rangeError(ValidateTarget.PRODUCT_DESCRIPTION), view::setDescriptionError);
        }
        // Local and uploaded certificates both count, and the certificate section is shown so the
        // seller can add one.
        if (cateRequired && certs.isEmpty()) {
            view.showCertificateLayout();
            return broken(activity.getString(R.string.product_certificate_validation), view::showError);
        }
        return null;
    }

    private String emptyError(ValidateTarget target) {
        return SKUValidateHelper.Companion.getEmptyError(activity, target);
    }

    private String rangeError(ValidateTarget target) {
        return SKUValidateHelper.Companion.getValidationError(activity, target);
    }

    /** Shows the broken rule's message where it belongs and returns it. */
    private static String broken(String message, Consumer<String> show) {
        // The view method passed in decides where the message appears; returning it lets validate
        // end with one statement.
        show.accept(message);
        return message;
    }

    /**
     * Added and updated products both go back with "create_product_event". If the fragment is no
     * longer attached, only the dialog is closed.
     */
    private void saved(String message) {
        dismissLoadingDialog();
        if (!fragment.isAdded()) return;
        view.onSaveSuccess(message);
        view.hideDoneButton();
        if (router != null) router.back("create_product_event", new Bundle());
    }
    //endregion

    //region ProductDetailCallback
    @Override
    public void onDetailLoaded(ProductDetail detail) {
        // The product is bound only while the fragment is attached; otherwise the loaded detail is
        // dropped.
        dismissLoadingDialog();
        if (!fragment.isAdded()) return;
        bind(detail);
    }

    @Override
    public void onPicturesUploaded(ProductDetail detail) {
        // Local pictures are uploaded now: send the product itself.
        actions.publishDetail(detail, this);
    }

    @Override
    public void onDetailUpdated(ProductDetail detail) {
        // After an update the returned product replaces productDetail and a fixed success text is
        // shown; onDetailAdded shows the server's message instead.
        productDetail = detail;
        saved(activity.getString(R.string.product_update_success));
    }

    @Override
    public void onDetailAdded(ProductDetail detail, String message) {
        saved(message);
    }

    @Override
    public void onDetailDeleted(long productId) {
        // Goes back with the deleted product's id under the same key initData reads.
        dismissLoadingDialog();
        if (!fragment.isAdded()) return;
        Bundle bundle = new Bundle();
        bundle.putLong(PRODUCT_ID_KEY, productId);
        if (router != null) router.back("product_util_delete_event", bundle);
    }

    @Override
    public void onPermissionsGranted(int position, int requestCode, boolean multiChoose) {
        // Every permission the picker needs is granted.
        openImagePicker(position, requestCode, multiChoose);
    }

    @Override
    public void onPermissionsDenied(int requestCode) {
        // A denial only shows a toast; the pending request is left as it is.
        view.showToast(activity.getString(R.string.product_permission_denied));
    }

    @Override
    public void onUpdateError(String message) {
        failed(message);
    }

    @Override
    public void onAddError(String message) {
        failed(message);
    }

    @Override
    public void onUploadError(String message) {
        failed(message);
    }

    @Override
    public void onDeleteError(String message) {
        failed(message);
    }

    @Override
    public void onLoadError(String message) {
        failed(message);
    }

    @Override
    public void onUpError(String message) {
        failed(message);
    }

    @Override
    public void onUpCountError(String message) {
        failed(message);
    }

    @Override
    public void onUpCountLoaded(int total) {
        view.setSeoPoint(String.valueOf(total));
    }

    @Override
    public void onSearchResult(UpSearchModel searchModel) {
        // The score shown is the sum of the search score and the auto score; a null result changes
        // nothing.
        if (searchModel != null) view.setSeoPoint(String.valueOf(searchModel.getScore() + searchModel.getAutoScore()));
    }

    /**
     * A null message is shown as an empty error. Nothing is shown if the fragment is no longer
     * attached.
     */
    private void failed(String message) {
        dismissLoadingDialog();
        if (!fragment.isAdded()) return;
        view.showError(message == null ? "" : message);
    }
    //endregion

    //region helpers
    private ProductDetail.Attribute findAttribute(String attributeCode) {
        // Without a product or attributes, or when no attribute has the code, this gives null and
        // onCheckboxAttributeClicked opens nothing.
        if (productDetail == null || productDetail.getAttributeCollections() == null) return null;
        for (ProductDetail.Attribute attribute : productDetail.getAttributeCollections()) {
            if (attributeCode.equals(attribute.getAttributeCode())) return attribute;
        }
        return null;
    }

    private void markEdited() {
        // Done appears only after the loaded product is on the form, so filling the form in bind
        // doesn't count as an edit.
        if (bound) view.showDoneButton();
    }

    /** Thousands separators for a typed price ("1250000" gives "1,250,000"); null when it isn't a number. */
    private static String formatPrice(String text) {
        String digits = text.replace(",", "").trim();
        // Commas are removed first. Text that is empty, longer than 15 digits, or has any
        // non-digit gives null; the 15-digit limit keeps Long.parseLong well below overflow.
        if (digits.isEmpty() || digits.length() > 15 || !digits.matches("[0-9]+")) return null;
        return NumberFormatter.formatLong(Long.parseLong(digits));
    }

    private interface DatePicked {
        void onPicked(String date);
    }

    private void pickDate(String current, DatePicked picked) {
        // The current text is read as dd/MM/yyyy. The picker's day, month and year are formatted
        // back the same way, so the date fields always hold that pattern.
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(current));
        } catch (Exception ignored) {
            // not a date yet: start from today
        }
        new DatePickerDialog(activity, (picker, year, month, day) -> {
            Calendar chosen = Calendar.getInstance();
            chosen.set(year, month, day);
            picked.onPicked(format.format(chosen.getTime()));
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
    //endregion
}
