/*
 * Builds and sends product and category requests to ProductService's remote service. Each getter
 * on the shared instance returns a fresh inner builder, which the caller fills through chained
 * setters. execute then packs the fields into a parameter map or body and returns an Observable
 * that runs on the io scheduler and delivers on the Android main thread. The builders are inner
 * classes, so they are made through getInstance rather than on their own. A builder keeps its
 * fields after execute and can be run again with the same values.
 */
package com.garlano.seller.baseui.dataservice.parambuilder;

import com.garlano.seller.baseui.dataservice.proxy.ProductService;
import com.garlano.seller.baseui.model.ProductDetailToSync;
import com.garlano.seller.core.model.SellerResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProductParamBuilder {

    /**
     * Public key names offered to callers as static strings; SHOP_ID_KEY and ADMIN_ID hold the
     * same value, "admin_id".
     */
    public static String CATEGORY_PATH_KEY = "category_path";
    public static String CATEGORY_NAME_KEY = "category_name";
    public static String SHIPPING_ESTIMATE_KEY = "shipping_estimate";
    public static String SHOP_NAME_KEY = "shop_name";
    public static String SHOP_ID_KEY = "admin_id";
    public static String ADMIN_ID = "admin_id";
    public static String SEARCH_KEYWORD_KEY = "q";
    public static String SEARCH_ALGO_OLD = "old";
    public static String IS_RATING_COMMENT_KEY = "is_rating_comment";
    public static String SELLER_ADMIN_ID = "seller_admin_id";
    public static String SEARCH_ALGO_NEW = "new";

    /**
     * Lazily created single instance through which every inner builder is made.
     */
    private static ProductParamBuilder mParam;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ProductParamBuilder getInstance() {
        if (mParam == null) {
            mParam = new ProductParamBuilder();
        }

        return mParam;
    }

    /**
     * Each getter makes a new builder, so values set for one request do not carry into the next.
     */
    public UploadImagePB getUploadImagePB() {
        return new UploadImagePB();
    }

    public UpdateProductDetailPB updateProductPB() {
        return new UpdateProductDetailPB();
    }

    public DeleteProductPB getDeleteProductPB() {
        return new DeleteProductPB();
    }

    public ProductDetailPB getProductDetailPB() {
        return new ProductDetailPB();
    }

    public SearchProductPB getSearchProductPB() {
        return new SearchProductPB();
    }

    public CategoryTreePB getCategoryTreePB() {
        return new CategoryTreePB();
    }

    public UpProductPB getUpProductPB() {
        return new UpProductPB();
    }

    public UpCountPB getUpCountPB() {
        return new UpCountPB();
    }

    public ProductCategoryPB getProductCategoryPB() {
        return new ProductCategoryPB();
    }

    public GetCategoryPB getGetCategoryPB() {
        return new GetCategoryPB();
    }

    public SearchCategoryPB getSearchCategoryPB() {
        return new SearchCategoryPB();
    }

    public ProductStatusPB getProductStatusPB() {
        return new ProductStatusPB();
    }

    public UpdateStockPB getUpdateStockPB() {
        return new UpdateStockPB();
    }

    /**
     * Uploads one image part as a multipart request; img is null if setImage was never called.
     */
    public class UploadImagePB {
        private MultipartBody.Part img;

        public UploadImagePB setImage(MultipartBody.Part img) {
            this.img = img;
            return this;
        }

        /**
         * subscribeOn moves the network call onto the io scheduler and observeOn hands results to
         * the main thread, the same pair every execute here uses.
         */
        public Observable<SellerResult> execute() {
            return ProductService.getRemoteProductService()
                    .uploadPicture(img)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    public class UpdateProductDetailPB {
        private ProductDetailToSync product;
        /**
         * Defaults to false, so a builder used without isNewProduct(true) updates an existing
         * product.
         */
        private boolean isNew;

        public UpdateProductDetailPB setProductToSync(ProductDetailToSync product) {
            this.product = product;
            return this;
        }

        public UpdateProductDetailPB isNewProduct(boolean isNew) {
            this.isNew = isNew;
            return this;
        }

        public Observable<SellerResult> execute() {
            // isNew only chooses the endpoint: true posts the product as new, false updates it,
            // and the same product object is sent either way.
            return isNew ? ProductService.getRemoteProductService()
                    .postProduct(product)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    : ProductService.getRemoteProductService()
                    .updateProduct(product)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    public class DeleteProductPB {
        private List<Long> productIds;

        /**
         * Stores the caller's list reference, so changes made to that list before execute are what
         * gets sent.
         */
        public DeleteProductPB setProductIds(List<Long> productIds) {
            this.productIds = productIds;
            return this;
        }

        public Observable<SellerResult> execute() {
            // The id list goes under the single key ProductIds; for example, [12, 15] becomes
            // {ProductIds: [12, 15]}.
            Map<String, List<Long>> param = new HashMap<>();

            param.put("ProductIds", productIds);

            return ProductService.getRemoteProductService()
                    .deleteProduct(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    public class ProductDetailPB {
        /**
         * A long that stays 0 if setId is not called; execute sends it as decimal text under Id.
         */
        private long id;

        public ProductDetailPB setId(long id) {
            this.id = id;
            return this;
        }

        public Observable<SellerResult> execute() {
            Map<String, String> param = new HashMap<>();

            param.put("Id", String.valueOf(id));

            return ProductService.getRemoteProductService()
                    .getProductDetail(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Collects search filters and paging bounds. The int fields default to 0, so an unset status 0
     * and stock 0 are still sent as filters, while an unset category 0 is left out.
     */
    public class SearchProductPB {

        private String name;
        private String productSKU;
        private int productStatus;
        private int from;
        private int keySort;
        private int to;
        private int productStock;
        private int categoryID;

        public SearchProductPB setName(String name) {
            this.name = name;
            return this;
        }

        public SearchProductPB setProductSKU(String productSKU) {
            this.productSKU = productSKU;
            return this;
        }

        public SearchProductPB setProductStatus(int productStatus) {
            this.productStatus = productStatus;
            return this;
        }

        public SearchProductPB setFrom(int from) {
            this.from = from;
            return this;
        }

        public SearchProductPB setKeySort(int keySort) {
            this.keySort = keySort;
            return this;
        }

        public SearchProductPB setTo(int to) {
            this.to = to;
            return this;
        }

        public SearchProductPB setProductStock(int productStock) {
            this.productStock = productStock;
            return this;
        }

        public SearchProductPB setCateID(int categoryID) {
            this.categoryID = categoryID;
            return this;
        }

        public Observable<SellerResult> execute() {
            // name and productSKU must be set, even if only to empty strings, because execute
            // calls equals on them.
            Map<String, String> param = new HashMap<>();

            // Example: keySort 1, name "", productSKU "A1", status 99, stock 0, category 5, from
            // 0, to 20 gives KeySort 1, ProductSKU A1, ProductStock 0, CategoryID 5, From 0, To
            // 20.
            param.put("KeySort", String.valueOf(keySort));
            if (!name.equals("")) {
                param.put("Name", name);
            }

            if (!productSKU.equals("")) {
                param.put("ProductSKU", productSKU);
            }

            // status 99, stock 2 and category 0 leave the respective filter out
            if (productStatus != 99) {
                param.put("ProductStatus", String.valueOf(productStatus));
            }

            if (productStock != 2) {
                param.put("ProductStock", String.valueOf(productStock));
            }

            if (categoryID != 0) {
                param.put("CategoryID", String.valueOf(categoryID));
            }

            // From and To are always sent unchanged; execute does not check their order.
            param.put("From", String.valueOf(from));
            param.put("To", String.valueOf(to));

            return ProductService.getRemoteProductService()
                    .searchProductBy(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Sends parentID to getCategoryTree; GetCategoryPB sends the same key to
     * getCategoryByParentID, so the two differ only in endpoint.
     */
    public class CategoryTreePB {
        private int parentId;

        public CategoryTreePB setParentID(int parentId) {
            this.parentId = parentId;
            return this;
        }

        public Observable<SellerResult> execute() {
            Map<String, String> param = new HashMap<>();
            param.put("parentID", String.valueOf(parentId));
            return ProductService.getRemoteProductService()
                    .getCategoryTree(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    public class UpProductPB {
        /**
         * Same shape as DeleteProductPB, with the id list under ProductIds, but execute calls
         * upProduct.
         */
        private List<Long> productIds;

        public UpProductPB setProductIds(List<Long> productIds) {
            this.productIds = productIds;
            return this;
        }

        public Observable<SellerResult> execute() {
            Map<String, List<Long>> param = new HashMap<>();
            param.put("ProductIds", productIds);
            return ProductService.getRemoteProductService()
                    .upProduct(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Takes no parameters; execute only calls getUpCount.
     */
    public class UpCountPB {
        public Observable<SellerResult> execute() {
            return ProductService.getRemoteProductService()
                    .getUpCount()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Sends the category id under CategoryId to getAttribute; 0 is sent if setCategoryId was not
     * called.
     */
    public class ProductCategoryPB {
        private int cateId;

        public ProductCategoryPB setCategoryId(int cateId) {
            this.cateId = cateId;
            return this;
        }

        public Observable<SellerResult> execute() {
            Map<String, String> param = new HashMap<>();
            param.put("CategoryId", String.valueOf(cateId));
            return ProductService.getRemoteProductService()
                    .getAttribute(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    public class GetCategoryPB {
        private int parentID;

        public GetCategoryPB setParentID(int ID) {
            this.parentID = ID;
            return this;
        }

        public Observable<SellerResult> execute() {
            Map<String, String> param = new HashMap<>();
            // The key is parentID with a lower-case p, the same spelling CategoryTreePB uses.
            param.put("parentID", String.valueOf(parentID));
            return ProductService.getRemoteProductService()
                    .getCategoryByParentID(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    public class SearchCategoryPB {
        private String keyword;

        public SearchCategoryPB setKeyword(String keyword) {
            this.keyword = keyword;
            return this;
        }

        public Observable<SellerResult> execute() {
            Map<String, String> param = new HashMap<>();
            // String.valueOf turns an unset keyword into the text "null" instead of leaving the
            // key out or throwing.
            param.put("Keyword", String.valueOf(keyword));
            return ProductService.getRemoteProductService()
                    .searchCategoryBy(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * Like UpCountPB, this request carries no parameters.
     */
    public class ProductStatusPB {
        public Observable<SellerResult> execute() {
            return ProductService.getRemoteProductService()
                    .getProductStatus()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    public class UpdateStockPB {
        /**
         * The fields fall back to 0 and false when their setters are skipped.
         */
        private long proId;
        private boolean stockAvailability;

        public UpdateStockPB setProductId(long proId) {
            this.proId = proId;
            return this;
        }

        public UpdateStockPB setStockAvai(boolean stockAvailability) {
            this.stockAvailability = stockAvailability;
            return this;
        }

        public Observable<SellerResult> execute() {
            Map<String, String> param = new HashMap<>();
            param.put("Id", String.valueOf(proId));
            // The boolean is sent as the text "true" or "false", and the id as decimal text under
            // Id.
            param.put("StockAvailability", String.valueOf(stockAvailability));
            return ProductService.getRemoteProductService()
                    .updateProductStock(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

}
