/*
 * Fetches the filter list through getLiveStreamSettings, marks the items that match the caller's
 * earlier choice and publishes the response through filterResult. Loading state is set around the
 * request, and failures go to setResponse or setError.
 */
package com.garlano.livestreamseller.ui.filter_product

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garlano.livestreamseller.base.BaseViewModel
import com.garlano.livestreamseller.data.entity.response.FilterItem
import com.garlano.livestreamseller.data.entity.response.FilterListRes
import com.garlano.livestreamseller.domain.LiveStreamApi
import com.garlano.livestreamseller.util.extension.isSuccess
import rx.Scheduler

class FilterProductViewModel(
    private val sellerUseCase: LiveStreamApi,
    private val scheduler: Scheduler
) : BaseViewModel() {

    /**
     * Filled by the activity before fetchFilterList, and read only when a successful response
     * arrives.
     */
    val filterItems = arrayListOf<FilterItem>()

    private val result = MutableLiveData<FilterListRes>()
    val filterResult: LiveData<FilterListRes> = result

    fun fetchFilterList() {
        // Results are observed on the injected scheduler. Loading switches on at subscribe and off
        // after the stream completes or fails.
        sellerUseCase.getLiveStreamSettings()
            .observeOn(scheduler)
            .doOnSubscribe { setLoading(true) }
            .doAfterTerminate { setLoading(false) }
            .subscribe(
                {
                    if (isSuccess(it.status)) {
                        if (filterItems.isNotEmpty()) {
                            // For each earlier choice, the first fetched item with the same
                            // categoryId is marked selected. Choices with no match are skipped,
                            // and a fetched item that is repeated only has its first copy marked.
                            filterItems.forEach { filter ->
                                it.data?.firstOrNull { d -> d.categoryId == filter.categoryId }?.selected =
                                    true
                            }
                        }
                        // Only successful responses reach filterResult, so the activity's list
                        // stays as it was on failure.
                        result.value = it
                    } else {
                        setResponse(it)
                    }
                }, {
                    setError(it)
                }
            )
    }


}
