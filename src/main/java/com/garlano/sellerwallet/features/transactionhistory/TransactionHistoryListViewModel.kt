/*
 * Turns paged transaction-history records into a flat list of header and row items for display.
 * fetchTransactionHistory runs the use case and, on success, publishes the mapper output on
 * sections. The caller then passes those groups to loadSections, which appends headers and marked
 * rows to items and publishes listState on state. Because items persists across pages, a group
 * whose title is already present continues the earlier group instead of getting a second header.
 * reset empties items so the next load starts a fresh list, while loading and message report
 * request progress and failures.
 */
package com.garlano.sellerwallet.features.transactionhistory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlano.sellerwallet.data.respository.StatusResponseAPI
import com.garlano.sellerwallet.util.orEmpty
import com.garlano.sellerwallet.util.orZero
import com.garlano.sellerwallet.transactionhistory.TransactionHistoryUseCase
import com.garlano.sellerwallet.transactionhistory.params.TransactionHistoryParams
import com.garlano.sellerwallet.transactionhistory.result.TransactionHistoryResponseModel
import com.garlano.sellerwallet.features.view.history.model.TransactionHistoryDateGroup
import com.garlano.sellerwallet.features.view.history.model.TransactionHistoryFlatteningModel
import com.garlano.sellerwallet.features.view.history.model.TransactionHistoryModel
import com.garlano.sellerwallet.features.view.history.model.TransactionHistoryMonthGroup
import com.garlano.sellerwallet.transactionhistory.viewmodel.mapper.TransactionHistoryMapper
import com.garlano.sellerwallet.util2.SingleLiveEvent
import io.reactivex.observers.DisposableSingleObserver

class TransactionHistoryListViewModel(
    private val mTransactionHistoryUseCase: TransactionHistoryUseCase,
    private val mTransactionHistoryMapper: TransactionHistoryMapper
) : ViewModel() {

    /**
     * Rows accumulate across loadSections calls and only reset clears them. listState.transactionHistoryFlatteningModelView points
     * at this same list.
     */
    private val items: MutableList<TransactionHistoryFlatteningModel> = mutableListOf()
    /**
     * The same object is republished on state each time. Its expanded flag is false after reset
     * and during a fetch, and true after loadSections.
     */
    private val listState: TransactionHistoryDateGroup = TransactionHistoryDateGroup()
    private val sectionsData = SingleLiveEvent<List<TransactionHistoryMonthGroup>>()

    val sections: SingleLiveEvent<List<TransactionHistoryMonthGroup>>
        get() = sectionsData

    private val stateData = SingleLiveEvent<TransactionHistoryDateGroup>()

    val state: SingleLiveEvent<TransactionHistoryDateGroup>
        get() = stateData

    private var messageData = MutableLiveData<String>()

    val message: LiveData<String>
        get() = messageData

    private val loadingData = MutableLiveData<Boolean>()

    val loading: LiveData<Boolean>
        get() = loadingData

    fun reset() {
        items.clear()
        listState.expanded = false
        // Reassigned so that state carries the now-empty shared list.
        listState.transactionHistoryFlatteningModelView = items
        stateData.value = listState
    }

    fun loadSections(transactionHistoryModelViews: List<TransactionHistoryMonthGroup>) {
        transactionHistoryModelViews.forEach { group ->
            val model = TransactionHistoryFlatteningModel(titleDateFormat = group.title)
            // A match on title finds a header left by an earlier page for the same date. Note that
            // find returns the item itself, not an index.
            val resultIndex = items.find { item -> item.titleDateFormat == model.titleDateFormat }
            resultIndex?.let {
                // The earlier page ended with a row marked 3, so the list's final item is
                // relabeled 2 because the new rows follow it. Example: earlier rows 1,3 plus two
                // new rows give 1,2,2,3.
                items.last().count = 2
                buildItems(group, 2)
            } ?: run {
                // For a new title the header goes first, then the rows marked starting at 1.
                items.add(model)
                buildItems(group, 1)
            }
        }
        listState.expanded = true
        listState.transactionHistoryFlatteningModelView = items
        stateData.value = listState
    }

    // count marks a row's place in its group: 1 or 2 first, 2 middle, 3 last, 4 only row
    private fun buildItems(it: TransactionHistoryMonthGroup, rule: Int) {
        // A one-record group is marked 4, or 3 when it continues an existing group (rule 2).
        if (it.dates.size == 1) {
            it.dates.forEach { date ->
                val model = TransactionHistoryModel(
                    description = date.description, statusTransaction = date.statusTransaction,
                    totalAmount =  date.totalAmount, transactionType =  date.transactionType
                )
                val flattenModel = TransactionHistoryFlatteningModel(
                    count = if (rule == 2) 3 else 4,
                    itemTransactionHistory = model
                )
                items.add(flattenModel)
            }
        } else {
            // This is the index of the final record. With two records, index 0 takes rule and
            // index 1 takes 3; with three records and rule 1 the marks are 1,2,3. An empty group
            // has size -1 and adds no rows.
            val size = it.dates.size - 1
            it.dates.forEachIndexed { index, date ->
                val model = TransactionHistoryModel(
                    description = date.description, statusTransaction = date.statusTransaction,
                    totalAmount =  date.totalAmount, transactionType =  date.transactionType
                )
                val item = TransactionHistoryFlatteningModel()
                when (index) {
                    0 -> {
                        item.count = rule
                        item.itemTransactionHistory = model
                    }
                    size -> {
                        item.count = 3
                        item.itemTransactionHistory = model
                    }
                    else -> {
                        item.count = 2
                        item.itemTransactionHistory = model
                    }
                }
                items.add(item)
            }
        }
    }

    fun fetchTransactionHistory(
        transactionType: String?,
        fromIdToId: String?,
        pageSize: Int?,
        rangeDay: String?,
        page: Int?
    ) {

        // Null arguments are replaced through orEmpty and orZero before the params are built.
        val mParams = TransactionHistoryParams(
            transactionType = transactionType.orEmpty(),
            fromIdToId = fromIdToId.orEmpty(),
            page = page.orZero(),
            pageSize = pageSize.orZero(),
            rangeDay = rangeDay.orEmpty()
        )

        // Marks the list collapsed while the request runs; rows already in items stay until reset.
        listState.expanded = false
        listState.transactionHistoryFlatteningModelView = items
        loadingData.value = true
        // The params go alongside the observer, and the response arrives through onSuccess or
        // onError.
        mTransactionHistoryUseCase.execute(object : DisposableSingleObserver<TransactionHistoryResponseModel>() {
            override fun onSuccess(t: TransactionHistoryResponseModel) {
                // Loading ends for every response. Statuses other than SUCCESS and FAILED publish
                // nothing else.
                loadingData.value = false
                when (t.statusResponse) {
                    // Only the mapped groups are published here; rows reach items when
                    // loadSections receives them.
                    StatusResponseAPI.SUCCESS -> sectionsData.value = mTransactionHistoryMapper.map(t.transactionHistoryData.transactionHistoryRecordResultModel)
                    StatusResponseAPI.FAILED -> messageData.value = t.message
                    else -> {}
                }
            }

            // Errors end loading and publish the error's message.
            override fun onError(e: Throwable) {
                loadingData.value = false
                messageData.value = e.message.orEmpty()
            }
        }, mParams)
    }
}
