/*
 * Backs the seller's live stream screen: it loads pages of products to add, adds or removes
 * products on the stream, polls stream statistics while live, and stops the stream. Each network
 * call goes through LiveStreamApi, is observed on the injected scheduler and posts its result to a
 * MutableLiveData that the screen observes, with loading and errors routed through BaseViewModel
 * helpers. Shared state ties the calls together: streamId feeds the polling timer, categoryId and
 * filterAll shape product queries, pageNumber tracks paging, and startTime gates when stopping is
 * offered.
 */
package com.garlano.livestreamseller.ui.stream

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.base.BaseViewModel
import com.garlano.livestreamseller.data.entity.request.ProductReq
import com.garlano.livestreamseller.data.entity.request.StopLiveStreamReq
import com.garlano.livestreamseller.data.entity.response.FilterItem
import com.garlano.livestreamseller.data.entity.response.Product
import com.garlano.livestreamseller.data.entity.response.ProductListResV2
import com.garlano.livestreamseller.data.entity.response.StreamViewingResponse
import com.garlano.livestreamseller.data.entity.response.ViewCountResponse
import com.garlano.livestreamseller.domain.LiveStreamApi
import com.garlano.livestreamseller.ui.product.add.ProductSelectionController
import com.garlano.livestreamseller.util.Resource
import com.garlano.livestreamseller.util.extension.isSuccess
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.Scheduler
import timber.log.Timber
import java.util.Calendar
import java.util.concurrent.TimeUnit

class StreamViewModel(private val sellerUseCase: LiveStreamApi,
                      private val scheduler: Scheduler) : BaseViewModel(), ProductSelectionController {

    private var streamId: String? = null
    private var categoryId : Int? = null
    private var timerSubscription: Subscription? = null
    /**
     * When true, loadProducts drops categoryId and queries every category; null or false keeps the
     * category filter.
     */
    private var filterAll: Boolean? = false
    fun setFilterAll(filterAll: Boolean?){
        this.filterAll = filterAll
    }

    fun setCategoryId(categoryId: Int?) {
        this.categoryId = categoryId
    }

    /**
     * Measures how long the stream has run since startTime; the default endTime is read at call
     * time, and a null endTime counts as zero elapsed. For example, 5 minutes (300000 ms) exceeds
     * 60000 but not 600000, so the end-anyway confirmation pair is posted, while 30 seconds falls
     * through to the cannot-end message code. Runs longer than ten minutes post an empty map.
     */
    fun validateStopTime(endTime:Long? = Calendar.getInstance().timeInMillis){
        val start = startTime
        val minus = if (endTime == null) 0L else endTime - start
        when {
            minus > 60*60*1000 ->{
                dialogMessages.value = mapOf()
            }
            minus > 10*60*1000 -> {
                dialogMessages.value = mapOf()

            }
            minus > 1*60*1000 ->{
                dialogMessages.value = mapOf(R.string.s_content_end_stream_anyway to R.string.s_do_u_want_exit)
            }
            else -> {
                setCode(R.string.s_text_cannot_end_live_stream_1_min)
            }
        }
    }

    fun setScreenVisible(visible: Boolean) {
    }

    fun setStreamId(streamId: String?) {
        this.streamId = streamId
    }

    //Add product
    private val addedProduct = MutableLiveData<Product>()
    private val removedProduct = MutableLiveData<Product>()
    private val errorEvent = MutableLiveData<Resource<Throwable>>()
    private val productsMore = MutableLiveData<ProductListResV2>()
    private val productsMoreLive : LiveData<ProductListResV2> = productsMore
    private val loadingState = MutableLiveData<Resource<Boolean>>()
    private val filterItems = ArrayList<FilterItem>()
    /**
     * Next page to request; it is reset only when page 1 is asked for, and it advances after each
     * page that returns items.
     */
    private var pageNumber = 1
    val productPageNumber: Int get() = pageNumber
    /**
     * Captured when the ViewModel is constructed, so validateStopTime measures elapsed time from
     * that moment.
     */
    private val startTime = Calendar.getInstance().timeInMillis
    fun getAddedProduct(): MutableLiveData<Product> = addedProduct

    fun cancelTimer() {
        timerSubscription?.unsubscribe()
    }

    fun getFilterItems(): ArrayList<FilterItem> {
        return filterItems
    }

    fun stopStream() {
        // Polling stops before the stop request so no summary fetch runs while the stream ends; on
        // a failed status or an error the message is shown and polling restarts with the stored
        // streamId.
        cancelTimer()
        sellerUseCase
                .stopLiveStream(StopLiveStreamReq(0))
                .observeOn(scheduler)
                .doOnSubscribe { setLoading(true) }
                .doAfterTerminate { setLoading(false) }
                .subscribe( {
                    if (isSuccess(it.status)) {
                        stopStreamResult.value = it
                    } else {
                        it.message?.let { msg -> setMessage(msg) }
                        startTimer(streamId)
                    }
                }, {
                    it.message?.let { msg -> setMessage(msg) }
                    startTimer(streamId)
                })
    }

    private val productsResult = MutableLiveData<ProductListResV2>()
    private val dialogMessages = MutableLiveData<Map<Int,Int>>()
    fun getDialogMessages() : MutableLiveData<Map<Int, Int>> {
        return dialogMessages
    }

    fun getErrorEvent(): MutableLiveData<Resource<Throwable>> {
        return errorEvent
    }

    fun loadProducts(page : Int? = pageNumber,
                     pageSize : Int? = 10,
                     search : CharSequence? = null,
                     isApplyFilter: Boolean? = false) {
        if (page != null && page == 1) {
            pageNumber = page
        }
        var cateId = if (filterAll==true) null else categoryId
        var keyword : String? = if(search!= null && search.isNotBlank()) search.toString() else null
        sellerUseCase
                .getProductListV2(pageSize, page, cateId, keyword)
                .observeOn(scheduler)
                .doOnSubscribe { if (pageNumber == 1) setLoading(true) }
                .doAfterTerminate { if (pageNumber <= 2) setLoading(false) }
                .subscribe({
                    if (isSuccess(it.status) && !it?.data?.list.isNullOrEmpty()) {
                        // A filtered or first-page result goes to productsMore; other pages go to
                        // productsResult.
                        if(isApplyFilter==true || page == 1){
                            productsMore.value = it
                        }else{
                            productsResult.value = it
                        }
                        pageNumber++
                    }else if( isSuccess(it.status) && it?.data?.list.isNullOrEmpty()){
                        // An empty filtered or first page marks loading as finished rather than
                        // posting an empty list.
                        if (isApplyFilter==true || page == 1){
                            loadingState.value = Resource(true)
                        }else{
                            productsResult.value = it
                        }

                    } else {
                        // A failed status goes to setResponse without advancing pageNumber, so the
                        // next default call asks for the same page again.
                        setResponse(it)
                    }
                }, {
                    // Network failures go to errorEvent rather than setError, leaving the screen
                    // to decide how to show them.
                    errorEvent.value = Resource(it)
                })
    }

    fun getProductsResult(): MutableLiveData<ProductListResV2> {
        return productsResult
    }

    fun getRemovedProduct(): MutableLiveData<Product> {
        return removedProduct
    }

    fun getProductsMoreLiveData(): LiveData<ProductListResV2> {
        return productsMoreLive
    }

    //stop live stream
    private val stopStreamResult = MutableLiveData<ViewCountResponse>()
    fun getLoadingState(): MutableLiveData<Resource<Boolean>> {
        return loadingState
    }

    fun getStopStreamResult(): MutableLiveData<ViewCountResponse> {
        return stopStreamResult
    }

    private val streamInfo: MutableLiveData<StreamViewingResponse> = MutableLiveData<StreamViewingResponse>()
    private val streamInfoLive: LiveData<StreamViewingResponse> = streamInfo

    private fun fetchStreamInfo(streamId: String?) {
        // Summary errors are only logged, so a failed poll keeps the last streamInfo value and the
        // next tick tries again.
        sellerUseCase.getLiveStreamSummary(streamId).observeOn(scheduler).subscribe({
            streamInfo.value = it
        }, {
            Timber.d(it)
        })
    }

    fun getStreamInfoLive(): LiveData<StreamViewingResponse> {
        return streamInfoLive
    }

    fun startTimer(streamId: String?) {
        cancelTimer()
        // Fires at once and then every 10000 ms, so a summary is fetched immediately and every ten
        // seconds after; calling cancelTimer first keeps a single polling subscription.
        timerSubscription = Observable.interval(0, 10000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribe(
            {
               Timber.d("Time repeat: $it")
                fetchStreamInfo(streamId)
            }, { Timber.e(it) }
        )
    }

    //Add product
    fun addProduct(product: Product) {
        // The screen is told only after the server confirms; addedProduct carries the Product
        // passed in, not a server copy.
        sellerUseCase
                .addProduct(ProductReq(productId = product.productId))
                .observeOn(scheduler)
                .doOnSubscribe { setLoading(true) }
                .doAfterTerminate { setLoading(false) }
                .subscribe({
                    if (isSuccess(it.status)) {
                        addedProduct.value = product
                    } else {
                        setResponse(it)
                    }
                }, { setError(it) })
    }

    fun removeProduct(product: Product) {
        // Mirrors addProduct: removedProduct is set only on a success status, otherwise
        // setResponse handles the reply and setError the failure.
        sellerUseCase
                .removeProduct(ProductReq(productId = product.productId))
                .observeOn(scheduler)
                .doOnSubscribe { setLoading(true) }
                .doAfterTerminate { setLoading(false) }
                .subscribe({
                    if (isSuccess(it.status)){
                        removedProduct.value = product
                    }
                    else{
                        setResponse(it)
                    }
                }, { setError(it) })
    }

    /**
     * Always false, so this controller never reports a product as selected or loaded.
     */
    override fun isProductSelected(product: Product?): Boolean {
        return false
    }

    override fun isProductLoaded(product: Product?): Boolean {
        return false
    }

    override fun toggleSelection(product: Product?) {
    }
}
