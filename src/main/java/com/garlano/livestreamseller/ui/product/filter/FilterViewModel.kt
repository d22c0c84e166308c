/*
 * Holds the filter list loaded from the settings call and the user's current selection, both as
 * LiveData that the fragment and adapter read. The selection is one ArrayList created in init and
 * changed in place by setSelected, clearSelection and toggleSelection. fetchFilters replaces the
 * list on success and reports failures through the base class's response and error.
 */
package com.garlano.livestreamseller.ui.product.filter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.garlano.livestreamseller.base.BaseViewModel
import com.garlano.livestreamseller.data.entity.response.FilterItem
import com.garlano.livestreamseller.domain.LiveStreamApi
import com.garlano.livestreamseller.util.AuthPreferences
import com.garlano.livestreamseller.util.extension.isSuccess
import com.garlano.livestreamseller.util.extension.refreshValue
import com.garlano.livestreamseller.util.extension.removeFilterItemsById
import com.garlano.livestreamseller.util.extension.replaceWith
import rx.Scheduler
import timber.log.Timber

class FilterViewModel(
        private val sellerUseCase: LiveStreamApi,
        private val scheduler: Scheduler,
        preferenceHelper: AuthPreferences
) : BaseViewModel() {

    private val mutableSelectedFilters = MutableLiveData<ArrayList<FilterItem>>()
    val selectedFilters: MutableLiveData<ArrayList<FilterItem>>
        get() = mutableSelectedFilters

    private val mutableFilterList = MutableLiveData<List<FilterItem>>()
    val filterList: LiveData<List<FilterItem>>
        get() = mutableFilterList

    init {
        Timber.d("Init")
        if (mutableSelectedFilters.value == null) {
            mutableSelectedFilters.value = arrayListOf()
        }
    }

    fun clearSelection() {
        mutableSelectedFilters.value?.clear()
        mutableSelectedFilters.refreshValue()
    }

    fun refresh() {
        fetchFilters()
    }

    fun fetchFilters() {
        // Results are delivered on the injected scheduler. Loading is set on subscribe and cleared
        // after success or error, and a response whose status is not a success goes to setResponse
        // instead of replacing the list.
        sellerUseCase.getLiveStreamSettings()
                .observeOn(scheduler)
                .doOnSubscribe { setLoading(true) }
                .doAfterTerminate { setLoading(false) }
                .subscribe(
                        { response ->
                            if (response.status.isSuccess()) {
                                mutableFilterList.value = response.data
                            } else {
                                setResponse(response)
                            }
                        },
                        { error -> setError(error) }
                )
    }

    fun isSelected(item: FilterItem?): Boolean {
        Timber.d(mutableSelectedFilters.value?.size.toString())
        // Matching is by categoryId, not identity: with a selected item of categoryId 5, any item
        // whose categoryId is 5 counts as selected; an empty selection gives false.
        return mutableSelectedFilters.value?.any { it.categoryId == item?.categoryId } ?: false
    }

    fun setSelected(list: List<FilterItem>?) {
        with(mutableSelectedFilters) {
            // Copies the given items into the existing list instead of replacing it, so earlier
            // references to the selection see the new contents; null becomes an empty selection.
            value?.clear()
            value?.addAll(list ?: listOf())
        }
    }

    fun toggleSelection(item: FilterItem?) {
        if (item == null) {
            return
        }
        if (isSelected(item)) {
            mutableSelectedFilters.value?.removeFilterItemsById(item.categoryId)
        } else {
            mutableSelectedFilters.value?.replaceWith(item)
        }
        mutableSelectedFilters.refreshValue()
    }
}
