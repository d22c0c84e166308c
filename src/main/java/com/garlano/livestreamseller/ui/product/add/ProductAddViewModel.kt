package com.garlano.livestreamseller.ui.product.add

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.garlano.livestreamseller.base.BaseViewModel
import com.garlano.livestreamseller.data.entity.response.FilterItem
import com.garlano.livestreamseller.data.entity.response.Product
import com.garlano.livestreamseller.domain.LiveStreamApi
import com.garlano.livestreamseller.util.Resource
import com.garlano.livestreamseller.util.extension.isError
import com.garlano.livestreamseller.util.extension.refreshValue
import com.garlano.livestreamseller.util.extension.removeProductsById
import com.garlano.livestreamseller.util.extension.replaceAll
import rx.Scheduler
import timber.log.Timber

// viewmodel của màn thêm product


open class ProductAddViewModel constructor(

    private val sellerUseCase: LiveStreamApi,
    private val scheduler: Scheduler

) : ProductAddBaseViewModel(sellerUseCase, scheduler), ProductSelectionController {


    private var isFirstLoad: Boolean = true
    var loadedProducts: ArrayList<Product> = arrayListOf()
        private set
    // lưu filter items được tick
    var filterItems = MutableLiveData<ArrayList<FilterItem>>()
        private set
    //  lưu product list của first page
    private val _firstPageProducts = MutableLiveData<List<Product>>()
    val firstPageProducts: LiveData<List<Product>>
        get() = _firstPageProducts
    //  lưu product list của next page
    private val _nextPageProducts = MutableLiveData<List<Product>>()
    val nextPageProducts: LiveData<List<Product>>
        get() = _nextPageProducts
    // lưu initial products để check xem selectedProduct có thay đổi
    // không trước khi apply
    private var initialSelection = arrayListOf<Product>()
    // product list đã chọn
    private var _selectedProducts = MutableLiveData<ArrayList<Product>>()
    val selectedProducts: LiveData<ArrayList<Product>>
        get() = _selectedProducts
    // trang hiện tại của product list
    var currentPage: Int = 1
        private set
    // số lượng của selectedProduct
    val selectedCount: LiveData<Int> = Transformations.map(_selectedProducts) {
        // Transformations.map only recomputes while selectedCount has an active observer. The
        // limit checks read this value.
        it?.size ?: 0
    }
    val totalCount = MutableLiveData<Int>()
    // sự kiện khi API getProduct được gọi tại page 1, thì lấy totalCount trong data trả về
    // class Resource để tạo 1 sự kiện cho liveData
    val filterResultEvent = MutableLiveData<Resource<Boolean>>()
    // sự kiện return error
    val errorEvent= MutableLiveData<Resource<Boolean>>()
    // sự kiện return last page khi load page sau
    val lastPageEvent = MutableLiveData<Resource<Boolean>>()
    // sự kiện return next page khi load page sau
    val hasMorePagesEvent = MutableLiveData<Resource<Boolean>>()

    // sự kiện khi nhấn apply
    private var navigationEvent = MutableLiveData<OnClickApplyDestination>()
    val navigation: MutableLiveData<OnClickApplyDestination> = navigationEvent

    // update những filter được tick
    fun setFilters(filters: ArrayList<FilterItem>?) {
        // The list is changed in place, which LiveData does not notice by itself, so refreshValue
        // is called. Null filters clear the list.
        if(filterItems.value==null){
            filterItems.value = ArrayList()
        }
        filterItems.value?.replaceAll(filters?.toList() ?: ArrayList())
        filterItems.refreshValue()

    }


    // truyền lên 1 keyword
    // truyền vào page số mới để reset product list, load
    //  page mới thì để page như cũ
    fun fetchProductList(page: Int? = currentPage,
                        pageSize: Int? = 10,
                         keyword: CharSequence? = null,
                         isFilter: Boolean? = false) {


        // Only page 1 resets the counter. Each non-empty page then advances it by one.
        if(page == 1) {
            currentPage = page
        }
        // Only the first filter's categoryId is sent. A blank keyword is sent as null.
        val categoryId = filterItems.value?.firstOrNull()?.categoryId

        var formattedKeyword: String? = null
        keyword?.let {
            formattedKeyword = if (it.isNotBlank()) it.toString() else null
        }

        sellerUseCase.getProductListV2(
            pageSize,
            page,
            categoryId,
            formattedKeyword
        )
            .observeOn(scheduler)
            .doOnSubscribe {
                if (currentPage == 1) {
                    setLoading(true)
                }
            }
            .doOnTerminate {
                // onNext has already run by now, so a successful first page has raised currentPage
                // to 2. The check "<= 2" still hides the loading set for page 1.
                if(currentPage <= 2) {
                    setLoading(false)
                }
            }
            .subscribe( {
                if(it.status.isError()) {

                    // trả về error
                    errorEvent.value = Resource(true)


                } else {
                    // When data or the list is null, no event fires and currentPage stays the
                    // same.
                    if (!it.data?.list.isNullOrEmpty()) {

                        it.data?.list?.let { list ->
                            if(page == 1) {

                                _firstPageProducts.value = list.toList()

                            } else {

                                _nextPageProducts.value = list.toList()
                            }

                            // Fewer than 10 items counts as the last page, whatever pageSize is.
                            if(list.size < 10) {

                                //return last page
                                lastPageEvent.value = Resource(true)

                            } else {
                                //return hasMorePages
                                hasMorePagesEvent.value = Resource(true)

                            }
                        }
                        currentPage++

                    } else if (it.data?.list?.isEmpty() == true) {

                        // An empty first page is reported as an error. An empty later page marks
                        // the end.
                        if(page == 1) {
                            errorEvent.value = Resource(true)
                        } else {
                            lastPageEvent.value = Resource(true)
                        }

                    }

                    // The result count appears only for page 1, when a keyword or filter is
                    // present and total is not 0.
                    if(page == 1) {
                        val total = it.data?.total ?: 0
                        updateFilterUi(
                            total,
                            filterItems.value?.size,
                            (!keyword.isNullOrBlank() || !filterItems.value.isNullOrEmpty()))

                    }
                }
        }, {
                //Trả về lỗi
                errorEvent.value = Resource(true)
            })
    }

    /**
     * Runs once per ViewModel. The flag is cleared whether or not the fetch succeeds.
     */
    fun loadInitialProducts() {
        if(isFirstLoad) {


            fetchProductList(page = 1)
            isFirstLoad = false

        }

    }
    // hiển thị result count trên UI
    private fun updateFilterUi(total: Int = 0, filterCount: Int? = 0, isFilter: Boolean = false) {

        if(isFilter && total != 0) {
            filterResultEvent.value = Resource(true)

            totalCount.value = total

        } else {

            filterResultEvent.value = Resource(false)

        }


    }

    // check limitation
    private fun checkSelectionLimit(): Boolean {
        if(!canSelectAnother()) {
            navigationEvent.value = OnClickApplyDestination.LIMIT_SELECTED_SIZE

            return false
        }

        return true
    }

    // check selectedProducts có nhiều hơn initialSelection không
    fun hasNewSelections(): Boolean {
        Timber.d("${_selectedProducts.value?.size} ")
        Timber.d("${initialSelection.size} ")
        // Only the sizes are compared. Swapping one product for another gives false.
        return (_selectedProducts.value?.size ?: 0) > initialSelection.size
    }

    // check limit selection 50
    private fun isSelectionWithinLimit(): Boolean {
        return (selectedCount.value ?: 0) <= 50
    }
    private fun canSelectAnother(): Boolean {
        // Adding is allowed while count + 1 < 51, so 49 can become 50, but 50 cannot grow. Apply
        // accepts up to 50, which can be exceeded only through setSelectedProducts.
        return (selectedCount.value ?: 0) + 1 < 51
    }
    // khi nhấn lưu hay apply thì hiện selectedSize limitation
    fun onApplyClick() {
        if(isSelectionWithinLimit()) {
            navigationEvent.value = OnClickApplyDestination.GO_TO_PRODUCT_ACTIVITY
        } else {
            navigationEvent.value = OnClickApplyDestination.LIMIT_SELECTED_SIZE
        }
    }

    // lưu và xoá product đã tương tác với checkBox
    // check limit selection
    override fun toggleSelection(product: Product?) {
        // Matching is by productId. The selection list is created on first use.
        if(product == null) return
        if(_selectedProducts.value == null) {
            _selectedProducts.value = ArrayList()
        }
        if (isProductSelected(product)) {
            _selectedProducts.value?.removeProductsById(product.productId)
            _selectedProducts.refreshValue()
        } else {
            if (checkSelectionLimit()) {
                _selectedProducts.value?.add(product)
                _selectedProducts.refreshValue()
            }
        }
    }
    fun clearFilterItems() {
        filterItems.value = arrayListOf()
    }

    // reset parameters về initial
    fun resetProductList() {
        filterResultEvent.value = Resource(false)
        currentPage = 1
        // Filters are cleared before updateFilterUi, so the result count is hidden. Nothing is
        // fetched again.
        loadedProducts = arrayListOf()
        clearFilterItems()
        updateFilterUi()
    }

    // check isProductSelectedChecked
    override fun isProductSelected(product: Product?): Boolean {
        return _selectedProducts.value?.any {
            it.productId == product?.productId
        } ?: false

    }

    // set SelectedProducts đã chọn trước
    fun setSelectedProducts(products: ArrayList<Product>?) {

        Timber.d("selected: ${products?.size}")

        products?.let { initialSelection.replaceAll(it) }
        // The caller's list becomes the selection itself, and toggles later mutate it. A null list
        // clears the selection but leaves initialSelection unchanged.
        _selectedProducts.value = products
    }

    // check product đã được load
    override fun isProductLoaded(product: Product?): Boolean {
        return loadedProducts.any { it.productId == product?.productId }
    }
}
