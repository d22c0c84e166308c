/*
 * Loads a live session's product list through LiveStreamApi and publishes it, along with loading,
 * failure and refresh signals, as LiveData. fetchProducts switches loading on around the request,
 * stores a copy of the list and records the highest sortOrder and displayOrder. saveProducts sends
 * mapped products to the session and, on success, calls fetchProducts with refresh set so
 * observers reload only after the new list is in place. Results are observed on the injected
 * scheduler.
 */
package com.garlano.livestreamseller.ui.preview.sheet.before

import androidx.lifecycle.MutableLiveData
import com.garlano.livestreamseller.base.BaseViewModel
import com.garlano.livestreamseller.data.entity.response.LiveStreamData
import com.garlano.livestreamseller.data.entity.response.Product
import com.garlano.livestreamseller.mapper.ProductMapper
import com.garlano.livestreamseller.domain.LiveStreamApi
import com.garlano.livestreamseller.util.Resource
import com.garlano.livestreamseller.util.extension.isSuccess
import rx.Scheduler

class LiveStreamSetupViewModel(
    private val sellerUseCase: LiveStreamApi,
    private val scheduler: Scheduler
) : BaseViewModel() {

    val productsLiveData = MutableLiveData<Resource<ArrayList<Product>>>()
    val positionLiveData = MutableLiveData<Int>()
    private val refreshRequestLiveData = MutableLiveData<Boolean>()
    /**
     * Exposes the same object as refreshRequestLiveData, so values posted by fetchProducts reach
     * observers of this property.
     */
    val refreshTriggerLiveData: MutableLiveData<Boolean> = refreshRequestLiveData
    val loadingLiveData = MutableLiveData<Boolean>()

    private var maxSortOrder = 0
    private var maxDisplayOrder = 0

    private var streamData: LiveStreamData? = null

    fun fetchProducts(data: LiveStreamData?, refresh:Boolean) {
        setLoading(true)
        sellerUseCase.getProductList(data?.sessionId)
            .observeOn(scheduler)
            .subscribe({res ->
                setLoading(false)
                if (res.status.isSuccess()) {
                    // Wraps a new ArrayList so later edits to the response list do not change the
                    // published value.
                    productsLiveData.value = Resource(ArrayList(res.data ?: arrayListOf()))
                    // Empty list: sort order falls back to 0, display order to -1
                    maxSortOrder = productsLiveData.value?.data?.maxByOrNull { it.sortOrder }?.sortOrder ?: 0
                    // Example: display orders 2 and 5 give 5.
                    maxDisplayOrder = productsLiveData.value?.data?.maxByOrNull { it.displayOrder }?.displayOrder ?: -1
                    if(refresh){
                        refreshRequestLiveData.value = true
                    }
                } else {
                    // A response that arrives but reports failure goes to response, while a thrown
                    // error goes to error.
                    response.value = Resource(res)
                }
            }, { e ->
                setLoading(false)
                error.value = Resource(e)
            })
    }

    fun getCurrentProducts(): ArrayList<Product>{
        return ArrayList(productsLiveData.value?.data ?: arrayListOf())
    }

    fun saveProducts(data: LiveStreamData?, list: ArrayList<Product>?){
        if(data != null && list != null){
            // The list is copied before mapping, so the mapper never works on the caller's list.
            val productReqs = ProductMapper().toProductReqs(ArrayList(list))
            sellerUseCase.addProductsToSession(data, productReqs)
                .observeOn(scheduler)
                .subscribe({baseRes ->
                    if(baseRes.status.isSuccess()){
                        // A successful save re-fetches with refresh true, which signals
                        // refreshTriggerLiveData after the new list is stored.
                        fetchProducts(data, true)
                        return@subscribe
                    }
                    setResponse(baseRes)
                },{e ->
                    setError(e)
                })
        }
    }

    fun setStreamData(data: LiveStreamData?){
        streamData = data
    }
}
