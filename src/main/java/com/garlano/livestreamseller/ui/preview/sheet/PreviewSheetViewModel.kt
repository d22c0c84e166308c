/*
 * Keeps a product list for a preview sheet in LiveData and sends pin, remove and add requests for
 * it. loadProducts fetches every product into that LiveData and records the highest slot and rank
 * it holds. Each change request runs through LiveStreamApi and is observed on the injected
 * scheduler. A success status reloads the list, so the numbering counters are refreshed from the
 * server. A failed status or a thrown error is handed to the base class's response and error
 * holders.
 */
package com.garlano.livestreamseller.ui.preview.sheet

import androidx.lifecycle.MutableLiveData
import com.garlano.livestreamseller.base.BaseViewModel
import com.garlano.livestreamseller.data.entity.request.ProductReq
import com.garlano.livestreamseller.data.entity.response.EmptyResponse
import com.garlano.livestreamseller.data.entity.response.Product
import com.garlano.livestreamseller.data.entity.response.ProductListRes
import com.garlano.livestreamseller.mapper.ProductMapper
import com.garlano.livestreamseller.domain.LiveStreamApi
import com.garlano.livestreamseller.util.Resource
import com.garlano.livestreamseller.util.extension.isSuccess
import rx.Scheduler

class PreviewSheetViewModel(
        private val sellerUseCase: LiveStreamApi,
        private val scheduler: Scheduler
) : BaseViewModel() {

    private val products = MutableLiveData<List<Product>>()

    /**
     * Highest slot handed out so far; -1 means none, so the first new product gets slot 0.
     */
    private var maxSlot = -1

    /**
     * Highest rank handed out so far; starting at 0 makes the first new product rank 1.
     */
    private var maxRank = 0

    private fun showLoadingProducts() {
        setLoading(true)
    }

    private fun hideLoadingProducts() {
        setLoading(false)
    }

    private fun onProductListLoaded(res: ProductListRes) {
        setLoading(false)
        if (res.status.isSuccess()) {
            products.value = res.data
            // maxBy returns null for an empty list, so the counters fall back to 0 and -1.
            maxRank = products.value?.maxBy { it.rank }?.rank ?: 0
            maxSlot = products.value?.maxBy { it.slot }?.slot ?: -1
        } else {
            response.value = Resource(res)
        }
    }

    private fun onProductListFailed(e: Throwable) {
        setLoading(false)
        error.value = Resource(e)
    }

    // Keeps only products whose id occurs once across the new and current lists,
    // then numbers them after the highest known slot and rank.
    private fun mergeAndNumberProducts(newProducts: ArrayList<Product>?): List<Product>? {
        // Null or empty input returns null, which makes sendProducts stop without a request.
        if (newProducts.isNullOrEmpty()) return null
        val allItem = newProducts + (products.value ?: emptyList())
        val filterDuplicate = arrayListOf<Product>()
        // Current products absent from the new list also pass this filter and are renumbered. An
        // id seen twice, even twice within the new list alone, is dropped entirely.
        allItem.groupBy { it.productId }.filter { it.value.size == 1 }.forEach {
            filterDuplicate.addAll(it.value)
        }
        filterDuplicate.forEach {
            // This mutates the shared Product objects and advances the counters before any request
            // is sent. For example, with maxSlot 4 and maxRank 7, two survivors get slots 5 and 6
            // and ranks 8 and 9.
            it.slot = ++maxSlot
            it.rank = ++maxRank
        }
        return filterDuplicate
    }

    private fun onChangeSuccess(res: EmptyResponse) {
        if (res.status.isSuccess()) {
            loadProducts()
        } else {
            setResponse(res)
        }
    }

    private fun onChangeError(e: Throwable) {
        setError(e)
    }

    private fun showLoadingRemove() {
        setLoading(true)
    }

    private fun hideLoadingRemove() {
        setLoading(false)
    }

    private fun onRemoveSuccess(res: EmptyResponse) {
        if (res.status.isSuccess()) {
            loadProducts()
        } else {
            setResponse(res)
        }
    }

    private fun onRemoveError(e: Throwable) {
        setError(e)
    }

    private fun onSendSuccess(res: EmptyResponse) {
        if (res.status.isSuccess()) {
            loadProducts()
        } else {
            setResponse(res)
        }
    }

    private fun onSendError(e: Throwable) {
        setError(e)
    }

    fun loadProducts() {
        sellerUseCase.getAllProducts()
                .observeOn(scheduler)
                .doOnSubscribe { showLoadingProducts() }
                .doAfterTerminate { hideLoadingProducts() }
                .subscribe({ onProductListLoaded(it) }, { onProductListFailed(it) })
    }

    fun copyProducts(): ArrayList<Product> {
        // The copy is shallow, so its Product objects are the same ones the LiveData holds.
        return ArrayList(products.value ?: arrayListOf())
    }

    fun getProducts(): MutableLiveData<List<Product>> {
        return products
    }

    fun changeProductStatus(position: Int) {
        // A null list skips the call, but a position outside the list throws from get.
        products.value?.get(position)?.let { product ->
            sellerUseCase.pinProduct(product.productId)
                    .observeOn(scheduler)
                    .subscribe({ onChangeSuccess(it) }, { onChangeError(it) })
        }

    }

    fun removeProduct(product: Product?) {
        product ?: return
        sellerUseCase.removeProduct(ProductReq(product.productId))
                .observeOn(scheduler)
                .doOnSubscribe { showLoadingRemove() }
                .doAfterTerminate { hideLoadingRemove() }
                .subscribe({ onRemoveSuccess(it) }, { onRemoveError(it) })
    }

    fun sendProducts(products: ArrayList<Product>?) {
        val deDuplicate = mergeAndNumberProducts(products) ?: return
        // A merge that leaves nothing is not sent.
        if (deDuplicate.isNotEmpty()) {
            sellerUseCase.addProducts(ProductMapper().toAddMultiProductReq(ArrayList(deDuplicate)))
                    .observeOn(scheduler)
                    .subscribe({ onSendSuccess(it) }, { onSendError(it) })
        }
    }
}
