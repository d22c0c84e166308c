package com.garlano.seller.sku.features.fragments.newdetail;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.garlano.seller.baseui.model.ProductDetail;
import com.garlano.seller.baseui.model.UpSearchModel;

/**
 * Data operations for the product detail screen. None returns a value; every result and error is
 * reported through the ProductDetailCallback passed in.
 */
public interface ProductDetailActions {

    /**
     * Receives the outcomes of the actions below. Errors come back per action (update, add, up,
     * upload, delete, load, up count).
     */
    public interface ProductDetailCallback {
        void onPermissionsGranted(int position, int requestCode, boolean multiChoose);

        void onUpdateError(String message);

        void onDetailDeleted(long productId);

        void onDetailLoaded(ProductDetail productDetail);

        void onPicturesUploaded(ProductDetail productDetail);

        /**
         * Reports a newly added product, with a message string.
         */
        void onDetailAdded(ProductDetail productDetail, String message);

        void onDetailUpdated(ProductDetail productDetail);

        void onDeleteError(String message);

        void onAddError(String message);

        void onUpError(String message);

        void onUpCountLoaded(int total);

        void onSearchResult(UpSearchModel searchModel);

        void onUploadError(String message);

        void onPermissionsDenied(int requestCode);

        void onUpCountError(String message);

        void onLoadError(String message);
    }

    void fetchUpCount(ProductDetailCallback productDetailCallback);

    void deleteProduct(long productId, ProductDetailCallback productDetailCallback);

    /**
     * Puts one product up through upListProduct; mode picks the flag sent with it.
     */
    void upProduct(long productId, int mode, ProductDetailCallback productDetailCallback);

    void fetchDetail(long productId, ProductDetailCallback productDetailCallback);

    /**
     * Takes both an Activity and a Fragment. requestCode, position, showRationale and multiChoose
     * are separate arguments, so keep their order when calling.
     */
    void checkImagePermissions(Activity activity, Fragment fragment, boolean showRationale, int requestCode, int position, boolean multiChoose, ProductDetailCallback productDetailCallback);

    void publishDetail(ProductDetail productDetail, ProductDetailCallback productDetailCallback);

    void saveDetail(ProductDetail productDetail, ProductDetailCallback productDetailCallback);
}
