/*
 * Maps the ProductListPresenter operations onto NewProductManager calls and turns each
 * asynchronous result back into ProductListCallback events. Every request builds its own
 * ResultCallback2 object that keeps that request's context: the page number and all-products flag,
 * or the product id and target state. The reports sent to iFinished can therefore say which
 * request they answer. No method returns data; results arrive only through iFinished.
 */
package com.garlano.seller.sku.features.fragments.newlist

import com.garlano.seller.baseui.dataservice.proxy.NewProductManager
import com.garlano.seller.baseui.model.ProductListing
import com.garlano.seller.baseui.model.UpSearchModel
import com.garlano.seller.core.callback.ResultCallback2

class ProductListManager : ProductListPresenter {
    override fun loadScores(iFinished: ProductListPresenter.ProductListCallback) {
        NewProductManager.getUpCountProduct(UpCountCallback(iFinished))
    }

    override fun searchProducts(
        page: Int,
        size: Int,
        productStock:String,
        keySearch: String,
        statusId: Int,
        categoryId: Int,
        keySort: String,
        sortPrice: String,
        shippingId: Int,
        isAllProduct: Boolean,
        iFinished: ProductListPresenter.ProductListCallback
    ) {
        // productStock through shippingId are passed on in order, while isAllProduct and page are
        // not sent. They are kept in the callback so that empty, loaded and failed reports echo
        // them back.
        NewProductManager.getListProduct(page, size, productStock, keySearch, statusId, categoryId,
            keySort, sortPrice, shippingId, ProductListFetchCallback(iFinished, isAllProduct, page)
        )
    }

    override fun changeStock(
        productName: String,
        productId: Long,
        isActive: Boolean,
        iFinished: ProductListPresenter.ProductListCallback
    ) {
        // The id travels as its decimal string, so 1234L is sent as "1234".
        NewProductManager.changeStock(productId.toString(), isActive, StockChangeCallback(iFinished, productId, isActive))
    }

    class ProductListFetchCallback(
        private val iFinished: ProductListPresenter.ProductListCallback,
        private val isAllProduct: Boolean,
        private val page: Int
    ) : ResultCallback2<ArrayList<ProductListing>?> {
        override fun onSucceed(result: ArrayList<ProductListing>?) {
            // A null or empty page reports onEmptyPage with the page number instead of delivering
            // products.
            if (result == null || result.isEmpty()) {
                iFinished.onEmptyPage(page, isAllProduct)
                return
            }
            if (result.size > 0) {
                iFinished.onProductsLoaded(result, isAllProduct)
            } else {
                iFinished.onEmptyPage(page, isAllProduct)
            }
        }

        override fun onFailed(rawJSON: String, error: String?) {
            // Failures carry the page and flag too, so the caller can tell which page of which
            // list failed.
            iFinished.onProductsFailed(error.toString(), page, isAllProduct)
        }
    }

    internal class UpCountCallback(private val iFinished: ProductListPresenter.ProductListCallback) : ResultCallback2<UpSearchModel> {
        override fun onSucceed(result: UpSearchModel?) {
            if (result != null) {
                // A success with a null model, and any failure, both report "0" and "0", so the
                // scores callback always receives two values.
                iFinished.onScoresLoaded(result.score.toString(), result.autoScore.toString())
            } else {
                iFinished.onScoresLoaded("0", "0")
            }
        }

        override fun onFailed(rawJSON: String, error: String?) {
            // The zero scores go out before the error message, and a null error is sent as an
            // empty string.
            iFinished.onScoresLoaded("0", "0")
            iFinished.onErrorMessage(error ?: "")
        }
    }

    internal class StockChangeCallback(
        private val iFinished: ProductListPresenter.ProductListCallback,
        private val productId: Long,
        private val isActive: Boolean
    ) : ResultCallback2<Boolean> {
        override fun onSucceed(result: Boolean?) {
            // Reports the requested productId and isActive rather than anything from the Boolean
            // result, which is not read. A success carrying false or null therefore still reports
            // the product as toggled.
            iFinished.onProductToggled(productId, isActive)
        }

        override fun onFailed(rawJSON: String, error: String?) {
            iFinished.onStockChangeFailed(error ?: "")
        }
    }
}
