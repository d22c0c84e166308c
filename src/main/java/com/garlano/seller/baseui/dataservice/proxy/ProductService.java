/*
 * Gives callers one shared entry point to product operations: a lazily created single instance
 * whose methods each return a parameter builder object taken from ProductParamBuilder's own shared
 * instance, plus a static factory for the Retrofit-backed RemoteProductService. The instance holds
 * no state of its own, so call order does not matter beyond using getInstance to reach the
 * instance methods. Request parameters and the remote interface come from separate methods.
 */
package com.garlano.seller.baseui.dataservice.proxy;

import com.garlano.seller.baseui.dataservice.parambuilder.ProductParamBuilder;
import com.garlano.seller.baseui.dataservice.remote.RemoteProductService;
import com.garlano.seller.core.network.SellerApiClient;

public class ProductService {
    /**
     * Created on the first getInstance call and reused after that; the private constructor keeps
     * other classes from making more.
     */
    private static ProductService mProductService;

    private ProductService() {}

    public static ProductService getInstance() {
        if (mProductService == null) {
            mProductService = new ProductService();
        }
        return mProductService;
    }

    /**
     * Static, so it needs no instance; each call asks the shared Retrofit object for a fresh
     * implementation of RemoteProductService, and nothing is cached in this class.
     */
    public static RemoteProductService getRemoteProductService() {
        return SellerApiClient.getRetrofit().create(RemoteProductService.class);
    }

    public ProductParamBuilder.DeleteProductPB deleteProduct() {
        return ProductParamBuilder.getInstance().getDeleteProductPB();
    }

    public ProductParamBuilder.GetCategoryPB getCategoryByParentID() {
        return ProductParamBuilder.getInstance().getGetCategoryPB();
    }

    public ProductParamBuilder.CategoryTreePB getCategoryTree() {
        return ProductParamBuilder.getInstance().getCategoryTreePB();
    }

    public ProductParamBuilder.ProductCategoryPB getProductCategory() {
        return ProductParamBuilder.getInstance().getProductCategoryPB();
    }

    public ProductParamBuilder.ProductDetailPB getProductDetail() {
        return ProductParamBuilder.getInstance().getProductDetailPB();
    }

    public ProductParamBuilder.ProductStatusPB getProductStatuses() {
        return ProductParamBuilder.getInstance().getProductStatusPB();
    }

    public ProductParamBuilder.UpCountPB getUpCount() {
        return ProductParamBuilder.getInstance().getUpCountPB();
    }

    /**
     * Returns the same builder type from the same getter as updateProduct, so creating and
     * updating a product share one parameter builder.
     */
    public ProductParamBuilder.UpdateProductDetailPB postProduct() {
        return ProductParamBuilder.getInstance().updateProductPB();
    }

    public ProductParamBuilder.SearchCategoryPB searchCategoryBy() {
        return ProductParamBuilder.getInstance().getSearchCategoryPB();
    }

    public ProductParamBuilder.SearchProductPB searchProduct() {
        return ProductParamBuilder.getInstance().getSearchProductPB();
    }

    public ProductParamBuilder.UpProductPB upProduct() {
        return ProductParamBuilder.getInstance().getUpProductPB();
    }

    public ProductParamBuilder.UpdateProductDetailPB updateProduct() {
        return ProductParamBuilder.getInstance().updateProductPB();
    }

    public ProductParamBuilder.UpdateStockPB updateStock() {
        return ProductParamBuilder.getInstance().getUpdateStockPB();
    }

    public ProductParamBuilder.UploadImagePB uploadImage() {
        return ProductParamBuilder.getInstance().getUploadImagePB();
    }
}
