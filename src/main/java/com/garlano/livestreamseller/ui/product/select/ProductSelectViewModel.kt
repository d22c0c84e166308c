/*
 * Backs a product picker: it loads product pages from LiveStreamApi, filtered by category and
 * keyword, and tracks the user's selection by product id. The first page loads when the view model
 * is built, and the screen can call loadProducts again for later pages, a refresh or a new
 * keyword. Each non-empty successful page replaces the value of products and advances the page
 * counter. An empty or failed first page or refresh is signalled through loadStateView instead.
 * Selection changes edit the selected list in place and then call refreshValue so observers are
 * notified.
 */
package com.garlano.livestreamseller.ui.product.select

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.garlano.livestreamseller.base.BaseViewModel
import com.garlano.livestreamseller.domain.LiveStreamApi
import com.garlano.livestreamseller.data.entity.response.FilterItem
import com.garlano.livestreamseller.data.entity.response.Product
import com.garlano.livestreamseller.util.AuthPreferences
import com.garlano.livestreamseller.util.Resource
import com.garlano.livestreamseller.util.extension.isSuccessStatus
import com.garlano.livestreamseller.util.extension.refreshValue
import com.garlano.livestreamseller.util.extension.removeProductsById
import rx.Scheduler

class ProductSelectViewModel(
    private val sellerUseCase: LiveStreamApi,
    private val scheduler: Scheduler,
    preferenceHelper: AuthPreferences
) : BaseViewModel() {
    /**
     * Only the first entry's categoryId is sent as a filter, and while the list is empty no
     * category filter is applied.
     */
    private var _filterItems = ArrayList<FilterItem>()
    private val _products: MutableLiveData<List<Product>> = MutableLiveData()
    private val _loadState: MutableLiveData<Resource<Boolean>> = MutableLiveData()
    private val _selectedProducts = MutableLiveData<ArrayList<Product>>()

    /**
     * Next page to request: it is reset to 1 whenever page 1 is asked for and incremented after
     * each non-empty successful page.
     */
    private var page = 1

    val products: LiveData<List<Product>>
        get() = _products

    val selectedProducts: LiveData<ArrayList<Product>>
        get() = _selectedProducts

    /**
     * Count of selected products, or 0 while no list has been set.
     */
    val selectedCount =
        Transformations.map(_selectedProducts) { list ->
            list?.size ?: 0
        }

    init {
        _products.value = ArrayList()
        loadProducts(1)
    }

    /**
     * Loads a page of products, filtered by the first filter item's category and the keyword.
     * An empty or failed first page (or refresh) is reported through [loadStateView].
     */
    fun loadProducts(
        page: Int? = this.page,
        pageSize: Int? = 10,
        keyword: CharSequence? = null,
        isRefresh: Boolean? = false
    ) {
        // Keeps the page that was requested, because this.page may have changed by the time the
        // callbacks run.
        var pageNum = page
        if (pageNum == 1) {
            this.page = 1
        }

        val categoryId = _filterItems.firstOrNull()?.categoryId
        val keywordStr =
            if (!keyword.isNullOrBlank()) keyword.toString() else null
        // The page argument defaults to this.page as it stands at call time.
        sellerUseCase.getProductListV2(pageSize, page, categoryId, keywordStr)
            .observeOn(scheduler)
            .doOnSubscribe {
                // The loading indicator is shown only for a first-page load.
                if (this.page == 1) {
                    setLoading(true)
                }
            }
            .doAfterTerminate {
                // This hides the indicator after the first page either way: success moves page to
                // 2 and failure leaves it at 1, while later pages (3 and up) leave it alone.
                if (this.page <= 2) {
                    setLoading(false)
                }
            }
            .subscribe(
                {
                    when {
                        it.status.isSuccessStatus() && it.data?.list?.isNotEmpty() == true -> {
                            // Replaces the list with this page only, so earlier pages are not kept
                            // here.
                            _products.value = it.data?.list?.toList()
                            this.page++
                        }

                        it.status.isSuccessStatus() && it.data?.list?.isEmpty() == true -> {
                            // An empty first page or refresh shows the load-state view, while an
                            // empty later page publishes the empty list.
                            if (isRefresh == true || pageNum == 1)
                                _loadState.value = Resource(true)
                            else
                                _products.value = it.data?.list?.toList()
                        }

                        // A non-success status on a first page or refresh is also shown through
                        // the load-state view.
                        isRefresh == true || pageNum == 1 ->
                            _loadState.value = Resource(true)

                        else ->
                            _products.value = it.data?.list?.toList()
                    }
                },
                {
                    // Stream errors signal the load state no matter which page was requested.
                    _loadState.value = Resource(true)
                }
            )
    }

    /**
     * Exposes the same object as _loadState, so callers can also set it.
     */
    val loadStateView: MutableLiveData<Resource<Boolean>> = _loadState


    fun setSelectedProducts(list: ArrayList<Product>?) {
        _selectedProducts.value = list
    }


    /**
     * Null is ignored, and the list is created on first use; membership is decided by id, so this
     * either removes every entry with that id or appends the product.
     */
    fun toggleSelection(product: Product?) {
        if (product == null) return
        if (_selectedProducts.value == null) {
            _selectedProducts.value = arrayListOf()
        }

        if (isSelected(product)) {
            _selectedProducts.value?.removeProductsById(product.id)
            _selectedProducts.refreshValue()
        } else {
            _selectedProducts.value?.add(product)
            _selectedProducts.refreshValue()
        }
    }


    fun isSelected(product: Product?): Boolean {
        // Compares by id only; a null product matches entries whose id is null.
        return _selectedProducts.value?.any { p -> p.id == product?.id } == true

    }


}
