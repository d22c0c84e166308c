/*
 * Declares the older ProductMobile endpoints, all sent as POST even when they only read data, with
 * every reply wrapped in SellerResult. Parameters go in a Map body, in a ProductDetailToSync
 * object for create and update, or in a single multipart file for pictures.
 * ProductService.getRemoteProductService builds the implementation from the shared Retrofit
 * client.
 */
package com.garlano.seller.baseui.dataservice.remote;

import com.garlano.seller.baseui.model.ProductDetailToSync;
import com.garlano.seller.core.model.SellerResult;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

public interface RemoteProductService {

    @POST("ProductMobile/MobileCreateProductV3")
    Observable<SellerResult> postProduct(@Body ProductDetailToSync params);

    @POST("ProductMobile/MobileUpdateProductV3")
    Observable<SellerResult> updateProduct(@Body ProductDetailToSync params);

    @POST("ProductMobile/MobileUpdateProductStock")
    Observable<SellerResult> updateProductStock(@Body Map<String, String> params);

    /**
     * Delete and up both send a map whose values are lists of product IDs, so several products can
     * be handled in one request.
     */
    @POST("ProductMobile/MobileDeleteProductList")
    Observable<SellerResult> deleteProduct(@Body Map<String, List<Long>> params);

    @POST("ProductMobile/MobileUpProductList")
    Observable<SellerResult> upProduct(@Body Map<String, List<Long>> params);

    @POST("ProductMobile/GetCatTreeByLevel")
    Observable<SellerResult> getCategoryTree(@Body Map<String, String> params);

    @POST("ProductMobile/MobileSearchCategoryByKey")
    Observable<SellerResult> searchCategoryBy(@Body Map<String, String> params);

    @POST("ProductMobile/MobileGetCategoryByParentID")
    Observable<SellerResult> getCategoryByParentID(@Body Map<String, String> params);

    @POST("ProductMobile/MobileGetAttributeByCategoryId")
    Observable<SellerResult> getAttribute(@Body Map<String, String> params);

    /**
     * Takes one part per call, unlike the v1 upload that accepts a list of parts, so several
     * pictures need several requests.
     */
    @Multipart
    @POST("ProductMobile/MobileUploadPicture")
    Observable<SellerResult> uploadPicture(@Part MultipartBody.Part file);

    @POST("ProductMobile/MobileProductInfoByIdV3")
    Observable<SellerResult> getProductDetail(@Body Map<String, String> params);

    @POST("ProductMobile/MobileSearchProductBy")
    Observable<SellerResult> searchProductBy(@Body Map<String, String> params);

    @POST("ProductMobile/MobileGetProductStatus")
    Observable<SellerResult> getProductStatus();

    @POST("ProductMobile/MobileListUpProduct")
    Observable<SellerResult> getUpCount();
}
