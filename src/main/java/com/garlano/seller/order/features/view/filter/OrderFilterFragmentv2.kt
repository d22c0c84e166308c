/*
 * Drives an order filter screen. It restores the current filter values from the fragment
 * arguments, fetches the filter choices from the order API and turns them into FilterModel groups
 * shown by a FilterAdapter. On apply, it gathers each group's selection into a Bundle and returns
 * it with navigator.back under "filter_event". The no-argument onCreate() must read the arguments
 * and create the adapter before initData(), because the saved state is pushed into the adapter
 * before any groups arrive. The shared filterModels list is filled by handleResult and later
 * replaced by the adapter's copy when the filter is applied.
 */
package com.garlano.seller.order.features.view.filter

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.garlano.module.features.utils.extension.valueOrEmpty
import com.garlano.module.features.utils.extension.valueOrZero
import com.garlano.seller.baseui.model.Carrier
import com.garlano.seller.baseui.model.FilterModel
import com.garlano.seller.baseui.model.FilterOption
import com.garlano.seller.baseui.model.OrderBy
import com.garlano.seller.baseui.util.LayoutInfo
import com.garlano.seller.baseui.view.common.CoreButton
import com.garlano.seller.baseui.view.common.SActionBarAdapter
import com.garlano.seller.baseui.view.common.SFragment
import com.garlano.seller.core.model.SellerResult
import com.garlano.seller.core.router.PageNavigator
import com.garlano.seller.order.R
import com.garlano.seller.order.api.request.OrderApiProvider
import com.garlano.seller.order.filter2.OrderFilterOptions
import com.garlano.seller.order.features.app.filter.FilterAdapter
import com.garlano.seller.order.features.model.FilterPost
import com.garlano.seller.order.features.model.OrderStatus
import com.garlano.seller.order.v4.helpers.OrderDateTimeHelper
import rx.android.schedulers.AndroidSchedulers
import rx.Subscriber
import rx.schedulers.Schedulers

class OrderFilterFragmentv2 : SFragment() {

    /**
     * A getter, so router is read again on every use rather than cached.
     */
    private val navigator: PageNavigator get() = router

    private var filterList: RecyclerView? = null
    private var resetButton: CoreButton? = null
    private var applyButton: CoreButton? = null
    private var adapter: FilterAdapter? = null
    /**
     * These fields start from the arguments and are overwritten in onApplyClick; groups with no
     * selection keep their earlier value.
     */
    private var statusId = 0
    private var labelId = 0
    private var statusName = ""
    private var carrierValue = ""
    private var orderByValue = ""
    private var startDay = 0.toLong()
    private var endDay = 0.toLong()
    private var phoneUser = ""
    private var postOffices: String? = null
    /**
     * Groups appear in the order they are appended. Each handleResult call appends again, so a
     * second response would add duplicate groups.
     */
    private var filterModels: MutableList<FilterModel> = ArrayList()

    /**
     * The phone group carries no options; onApplyClick takes this model's name as the phone value.
     */
    private fun addPhoneFilter() {
        val options = ArrayList<FilterOption>()
        val model = FilterModel("SDT mang ha\u0300ng", options).apply {
            isPhoneType = true
        }

        filterModels.add(model)
    }

    /**
     * Add options for time type filter.
     */
    private fun addTimeFilter() {
        // The two time options must stay in this order: onApplyClick reads index 0 as the start
        // date and index 1 as the end date.
        val options = ArrayList<FilterOption>()
        FilterOption().apply {
            id = 1
        }.also {
            options.add(it)
        }

        FilterOption().apply {
            id = 0
        }.also {
            options.add(it)
        }

        val model = FilterModel("Th\u01a1\u0300i gian", options).apply {
            isTimeType = true
        }

        filterModels.add(model)
    }

    /**
     * The request runs on the io scheduler and results come back on the main thread. Errors are
     * only printed, so the adapter keeps whatever list it already had.
     */
    private fun subscribeToFilters() {
        OrderApiProvider.createUserOrderApi().getOrderInit()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<SellerResult>() {
                    override fun onNext(sellerResult: SellerResult) = handleResult(sellerResult)
                    override fun onError(e: Throwable) = e.printStackTrace()
                    override fun onCompleted() {}
                })
    }

    private fun handleResult(result: SellerResult) {
        val data = result.resultJson
        // A null or empty JSON body adds no groups and also skips setFilterList.
        if (data != null && data.isNotEmpty()) {
            val filterOptions = Gson().fromJson(data, OrderFilterOptions::class.java)
            // If Gson yields null, no groups are added, but the adapter is still given the current
            // list.
            filterOptions?.let {
                // The call order fixes the on-screen order: status, carrier, label, post office,
                // time, phone, order date.
                addStatusFilter(it)
                addCarrierFilter(it)
                addLabelFilter(it)
                addPostOfficeFilter(it)
                addTimeFilter()
                addPhoneFilter()
                addOrderDateFilter(it)
            }

            adapter?.setFilterList(filterModels)
        }
    }

    /**
     * A null or empty carrier list still adds the group, with no options. The other add methods
     * behave the same way.
     */
    private fun addCarrierFilter(filterOptions: OrderFilterOptions) {
        val options = ArrayList<FilterOption>()
        filterOptions.carriers?.let {
            if (it.isNotEmpty()) {
                it.forEach { carrier ->
                    carrier.setCarrierType(true)
                    options.add(carrier.toFilterOption())
                }
            }
        }

        filterModels.add(FilterModel("Vận chuyển", options))
    }

    private fun addOrderDateFilter(filterOptions: OrderFilterOptions) {
        val options = ArrayList<FilterOption>()
        filterOptions.orderBy?.let {
            if (it.isNotEmpty()) {
                it.forEach { orderBy ->
                    orderBy.setOrderByType(true)
                    options.add(orderBy.toFilterOption())
                }
            }
        }

        filterModels.add(FilterModel("Thời gian đặt hàng", options))
    }

    private fun addStatusFilter(filterOptions: OrderFilterOptions) {
        val options = ArrayList<FilterOption>()
        filterOptions.orderStatus?.let {
            if (it.isNotEmpty()) {
                it.forEach { status ->
                    status.setStatusType(true)
                    options.add(status.toFilterOption())
                }
            }
        }

        filterModels.add(FilterModel("Trạng thái", options))
    }

    private fun addPostOfficeFilter(filterOptions: OrderFilterOptions) {
        val options = ArrayList<FilterOption>()
        filterOptions.postOffices?.let {
            if (it.isNotEmpty()) {
                it.forEach { post ->
                    post.setPostType(true)
                    options.add(post.toFilterOption())
                }
            }
        }

        filterModels.add(FilterModel("B\u01b0u cu\u0323c", options))
    }

    private fun addLabelFilter(filterOptions: OrderFilterOptions) {
        val options = ArrayList<FilterOption>()
        filterOptions.smartLabels?.let {
            if (it.isNotEmpty()) {
                it.forEach { tag ->
                    tag.setOptionType(true)
                    options.add(tag.toFilterOption())
                }
            }
        }

        filterModels.add(FilterModel("Nhãn", options))
    }

    private fun initData() {
        // The !! is safe here only because onCreate() assigns adapter before calling initData().
        adapter!!.applyFilterState(
                statusId,
                statusName,
                carrierValue,
                labelId,
                postOffices,
                startDay,
                endDay,
                phoneUser,
                orderByValue
        )

        subscribeToFilters()
    }

    private fun readArguments(): Boolean {
        // Returns false only when there are no arguments. Missing int and long keys read as 0
        // through Bundle, and missing strings come back null before valueOrEmpty.
        val args = this.arguments ?: return false

        statusId = args.getInt("statusId").valueOrZero()
        carrierValue = args.getString("filterCarrier").valueOrEmpty()
        orderByValue = args.getString("orderBy").valueOrEmpty()
        statusName = args.getString("statusName").valueOrEmpty()
        labelId = args.getInt("labelId").valueOrZero()
        postOffices = args.getString("isPostOffices").valueOrEmpty()
        phoneUser = args.getString("FILTER_PHONE_USER").valueOrEmpty()
        startDay = args.getLong("FILTER_START_DAY").valueOrZero()
        endDay = args.getLong("FILTER_END_DAY").valueOrZero()

        return true
    }

    /**
     * This is the SFragment hook, separate from the platform onCreate(Bundle) below. If the
     * arguments are absent, the screen closes without building views.
     */
    override fun onCreate() {
        if (!readArguments()) {
            navigator.back()
            return
        }

        findViewById(R.id.filter_relativeLayout_loading)
        (findViewById(R.id.filter_recyclerView_listFilter) as RecyclerView).let {
            filterList = it
            adapter = FilterAdapter(it, this)
        }

        resetButton = findViewById(R.id.btn_reset_filter) as CoreButton
        applyButton = findViewById(R.id.filter_touchableOpacity_apply) as CoreButton

        val layoutManager = LinearLayoutManager(context)
        filterList!!.apply {
            setLayoutManager(layoutManager)
            // Inside apply, a bare adapter would mean RecyclerView.adapter, so the fragment's
            // field needs the qualified this.
            adapter = this@OrderFilterFragmentv2.adapter
        }

        initData()

        resetButton!!.setOnClickListener(this::onResetClick)
        applyButton?.setOnClickListener(this::onApplyClick)
    }

    private fun onResetClick(view: View) {
        // Clears the selections in the adapter, then hands the same filterModels back so the
        // groups are redrawn.
        adapter?.resetFilters()
        adapter?.setFilterList(filterModels)
    }

    private fun onApplyClick(view: View) {
        // Throws if adapter is null. The list is copied so later changes to the adapter do not
        // alter filterModels.
        filterModels = adapter?.getFilterList()!!.toMutableList()

        // Unlike the fields, this resets to 0 on every apply, so a label group with no selection
        // sends 0 rather than the incoming labelId.
        var selectLabelId = 0


        filterModels.forEach { filterModel ->
            // Regular options.
            if (!filterModel.isTimeType && !filterModel.isPhoneType) {
                // Only the first selected option in each group counts.
                val option = filterModel.filterOptionList.firstOrNull { it.isSelected }
                option?.let {
                    // Type checks pick the target field. Any option that is not a Carrier,
                    // OrderBy, OrderStatus or FilterPost is treated as a label, and its id becomes
                    // the label id.
                    if (it is Carrier) {
                        carrierValue = it.value
                    } else if (it is OrderBy) {
                        orderByValue = it.value
                    } else if (it is OrderStatus) {
                        statusId = it.id
                        statusName = it.name
                    } else if (it is FilterPost) {
                        postOffices = it.key
                    } else {
                        selectLabelId = it.id
                    }
                }
            }

            // Time options.
            if (filterModel.isTimeType) {
                // The start and end dates are read from the names of the two time options, in the
                // order set by addTimeFilter.
                startDay = OrderDateTimeHelper.parseDateToSeconds(filterModel.filterOptionList[0].name)
                endDay = OrderDateTimeHelper.parseDateToSeconds(filterModel.filterOptionList[1].name)
            }

            // Phone options.
            if (filterModel.isPhoneType) {
                phoneUser = filterModel.name
            }
        }

        // These keys match the ones readArguments reads, so passing this bundle back into the
        // screen restores the same selection.
        val bundle = Bundle().apply {
            putString("filterCarrier", carrierValue)
            putString("orderBy", orderByValue)
            putString("statusName", statusName)
            putString("isPostOffices", postOffices)
            putInt("statusId", statusId)
            putInt("labelId", selectLabelId)
            putLong("FILTER_START_DAY", startDay)
            putLong("FILTER_END_DAY", endDay)
            putString("FILTER_PHONE_USER", phoneUser)
        }

        // Returns to the previous page with the bundle, tagged "filter_event".
        navigator.back("filter_event", bundle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // layoutInfo must be set here, during the platform create, before the fragment builds its
        // layout.
        layoutInfo = Factory.createLayoutInfo()
    }

    companion object Factory {
        /**
         * Only one LayoutInfo object exists. createLayoutInfo changes and returns that same object
         * for every instance.
         */
        private val defaultLayoutInfo = LayoutInfo()

        fun createLayoutInfo(): LayoutInfo {
            return defaultLayoutInfo.apply {
                layoutId = R.layout.fragment_filter
                showBackBtn = true
                title = R.string.order_filter_page_title
            }
        }
    }

    override fun getSActionBarAdapter(): SActionBarAdapter {
        return object : SActionBarAdapter() {
            override fun backClicked() {
                // The action-bar back button leaves without a bundle, so no "filter_event" result
                // is sent.
                navigator.back()
            }
        }
    }
}
