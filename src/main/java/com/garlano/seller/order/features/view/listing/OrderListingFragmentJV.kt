/*
 * Shows the seller's orders for one status at a time and loads them a page at a time as the list
 * scrolls. The status tabs (StatusSortAdapter) read and write statusId and statusName through
 * selector. Changing a tab, a filter result in backWithResult, a successful row action, the
 * refresh event, or an update event without an order all lead to reload. reload resets paging and
 * calls loadNextPage. loadNextPage builds the list request from the filter fields and applies a
 * response only if it still belongs to the current page and load generation. The filter fields go
 * to the filter page through filterBundle and come back through readFilter under the same keys.
 */
package com.garlano.seller.order.features.view.listing

import android.os.Bundle
import android.view.View
import android.widget.AbsListView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.garlano.module.features.utils.GlobalEventObserver
import com.garlano.seller.baseui.dataservice.CustomizedObserver
import com.garlano.seller.baseui.util.LayoutInfo
import com.garlano.seller.baseui.view.common.SActionBarAdapter
import com.garlano.seller.baseui.view.common.SFragment
import com.garlano.seller.core.model.SellerResult
import com.garlano.seller.order.R
import com.garlano.seller.order.api.request.OrderApiProvider
import com.garlano.seller.order.features.model.Order
import com.garlano.seller.order.features.model.OrderStatus
import com.garlano.seller.order.features.model.OrderStatusEnum
import com.garlano.seller.order.filter2.OrderFilterOptions
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * The seller's order list: status tabs on top, the orders of the chosen status below, loaded a
 * page at a time as the list scrolls. Rows swipe to confirm or cancel (OrderListingAdapter). The
 * filter page (OrderFilterFragmentv2) and the order detail's "order history" come back here with
 * their filter through backWithResult.
 */
class OrderListingFragmentJV : SFragment(), OrderListingAdapter.OrderActionListener, SuccessListener {

    private var orderAdapter: OrderListingAdapter? = null
    private var statusAdapter: StatusSortAdapter? = null
    private var emptyView: TextView? = null
    private var loadingView: View? = null

    /**
     * Page number of the next request, starting at 1; reload sets it back to 1 and each applied
     * response moves it on by one.
     */
    private var pageIndex = 1
    /**
     * True while a page request is in flight, so scroll callbacks that fire during loading don't
     * start a second request for the same page.
     */
    private var loadingPage = false
    /**
     * Number of orders added since the last reload; it is compared with the server's totalRecords
     * and with the adapter's count to decide whether another page exists.
     */
    private var loadedCount = 0
    /**
     * Raised by every reload; each request remembers the value it started with, so a response that
     * arrives after a reload is dropped instead of being mixed into the new list.
     */
    private var loadGeneration = 0

    // The filter, with the keys the filter page reads and sends back
    private var statusId = OrderStatusEnum.NEW.value
    private var statusName = ""
    private var carrierValue = "ALL"
    private var orderByValue = "OrderDate-DESC"
    private var labelId = 0
    /**
     * The text "null" (or an empty string) means no post-office filter; any other value is turned
     * into a Boolean for the request in loadNextPage.
     */
    private var postOffices = "null"
    private var phoneUser = ""
    private var startDay = 0L
    private var endDay = 0L

    /**
     * The status tabs get and set the chosen status through these overrides, so the tab selection
     * and the filter sent to the filter page share the same statusId and statusName fields.
     */
    private val selector = object : StatusSelector() {
        override fun getSelectedId(): Int = statusId

        override fun setSelectedId(id: Int) {
            statusId = id
        }

        override fun setSelectedName(name: String) {
            statusName = name
        }
    }

    /**
     * An event that carries an Order updates that one row in place; an event without one, or with
     * something that isn't an Order, reloads the whole list.
     */
    private val orderUpdateObserver = GlobalEventObserver.Observer { bundle ->
        val order = bundle?.getSerializable("order") as? Order
        if (order != null) orderAdapter?.updateOrder(order) else reload()
    }

    private val refreshObserver = GlobalEventObserver.Observer { reload() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutInfo = createLayoutInfo()
        arguments?.let { readFilter(it) }
        // Registered here and removed in onRemoveFromStack, so both observers stay active while
        // the fragment is on the stack, even when its view is gone.
        GlobalEventObserver.getInstance().registerObserver("order_update_event", orderUpdateObserver)
        GlobalEventObserver.getInstance().registerObserver("order_list_need_refresh_event", refreshObserver)
    }

    override fun onRemoveFromStack() {
        super.onRemoveFromStack()
        GlobalEventObserver.getInstance().unregisterObserver("order_update_event", orderUpdateObserver)
        GlobalEventObserver.getInstance().unregisterObserver("order_list_need_refresh_event", refreshObserver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup runs only while orderAdapter is still null, so the adapters and listeners are
        // built once for each fragment instance.
        if (orderAdapter != null) return
        emptyView = view.findViewById(R.id.tv_empty_order)
        loadingView = view.findViewById(R.id.filter_relativeLayout_loading)

        val statusList = view.findViewById<RecyclerView>(R.id.rv_order_status)
        statusAdapter = StatusSortAdapter(context, ArrayList(), selector).apply {
            setRecyclerView(statusList)
            // Picking another status tab restarts the list from page one for that status.
            setOnSelectionChanged(Runnable { reload() })
        }
        statusList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        statusList.adapter = statusAdapter

        orderAdapter = OrderListingAdapter(context, this, router, childFragmentManager).apply {
            // The adapter reports a successful row action through SuccessListener; onSuccess then
            // reloads the list.
            setSuccessListener(this@OrderListingFragmentJV)
        }
        val orderList = view.findViewById<ListView>(R.id.lv_orders)
        orderList.adapter = orderAdapter
        orderList.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {}

            override fun onScroll(view: AbsListView?, first: Int, visible: Int, total: Int) {
                // The loading row has come into sight: fetch the next page
                if (total > 0 && first + visible >= total) loadNextPage()
            }
        })
    }

    /** SFragment runs this once, on the first resume. */
    override fun onCreate() {
        // The tab list and the first page of orders are requested independently; the orders use
        // statusId as it stands, whether or not the tabs have arrived yet.
        loadStatuses()
        reload()
    }

    override fun getSActionBarAdapter(): SActionBarAdapter {
        return object : SActionBarAdapter() {
            override fun filterClicked() {
                openFilter()
            }
        }
    }

    override fun onAction(order: Order) {
        val args = Bundle()
        args.putSerializable("orderNumber", order.orderNumber)
        router.startRoute("OrderDetailFragmentJV.class", args, false)
    }

    override fun onSuccess() {
        reload()
    }

    override fun backWithResult(event: String, bundle: Bundle?) {
        super.backWithResult(event, bundle)
        // Both the filter page and the order detail return the same keys, so one readFilter serves
        // both. A bundle without a key keeps the current value.
        if (("filter_event" == event || "FILTER_ORDER_DETAIL_EVENT" == event) && bundle != null) {
            readFilter(bundle)
            // Redraws the tabs so that the statusId from the result shows as selected.
            statusAdapter?.notifyDataSetChanged()
            reload()
        }
    }

    fun openFilter() {
        router.startRoute("OrderFilterFragmentv2.class", filterBundle(), false)
    }

    private fun readFilter(args: Bundle) {
        // Each key falls back to the current value. Arguments or a result missing some keys
        // therefore change only the fields they carry.
        statusId = args.getInt("statusId", statusId)
        statusName = args.getString("statusName") ?: statusName
        carrierValue = args.getString("filterCarrier") ?: carrierValue
        orderByValue = args.getString("orderBy") ?: orderByValue
        labelId = args.getInt("labelId", labelId)
        postOffices = args.getString("isPostOffices") ?: postOffices
        phoneUser = args.getString("FILTER_PHONE_USER") ?: phoneUser
        startDay = args.getLong("FILTER_START_DAY", startDay)
        endDay = args.getLong("FILTER_END_DAY", endDay)
    }

    private fun filterBundle() = Bundle().apply {
        // Writes the same nine keys that readFilter reads, so a round trip through the filter page
        // that changes nothing leaves the filter as it was.
        putInt("statusId", statusId)
        putString("statusName", statusName)
        putString("filterCarrier", carrierValue)
        putString("orderBy", orderByValue)
        putInt("labelId", labelId)
        putString("isPostOffices", postOffices)
        putString("FILTER_PHONE_USER", phoneUser)
        putLong("FILTER_START_DAY", startDay)
        putLong("FILTER_END_DAY", endDay)
    }

    /** The status tabs come from the same init call as the filter page's status section. */
    private fun loadStatuses() {
        OrderApiProvider.createUserOrderApi().getOrderInit()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : CustomizedObserver<SellerResult>() {
                override fun onNext(result: SellerResult) {
                    super.onNext(result)
                    // The init response's JSON is parsed into filter options. Each status item is
                    // marked as a status type and added as a tab only if toFilterOption gives an
                    // OrderStatus.
                    val options = Gson().fromJson(result.resultJson, OrderFilterOptions::class.java)
                    options?.orderStatus?.forEach { item ->
                        item.setStatusType(true)
                        (item.toFilterOption() as? OrderStatus)?.let { statusAdapter?.addStatus(it) }
                    }
                    statusAdapter?.notifyDataSetChanged()
                    // The selector is applied after the tabs are added, so the tab that matches
                    // statusId can be marked.
                    statusAdapter?.setSelector(selector)
                }
            }.setContext(context))
    }

    /** Back to the first page of the current status and filter. */
    fun reload() {
        // Increasing the generation makes any response still in flight from the previous list fail
        // the check in onNext and onError.
        loadGeneration++
        pageIndex = 1
        loadedCount = 0
        loadingPage = false
        // The old rows are cleared and the loading row is shown before the request, so the list
        // shows loading instead of stale orders.
        orderAdapter?.clearOrders()
        orderAdapter?.showLoadingRow()
        loadNextPage()
    }

    private fun loadNextPage() {
        if (loadingPage || orderAdapter == null) return
        // After the first page, another page is requested only while the adapter holds more items
        // than the orders loaded; once the loading row is hidden the two are equal and scrolling
        // fetches nothing.
        if (pageIndex > 1 && orderAdapter!!.count <= loadedCount) return
        loadingPage = true
        emptyView?.visibility = View.GONE
        val request = OrderApiProvider.getInstance().newSellerOrderListRequest()
            .setSalesOrderStatusFilter(statusId)
            .setPageIndex(pageIndex)
            .setPageSize(PAGE_SIZE)
            .setOrderBy(orderByValue)
            .setCarrierCode(carrierValue)
            .setLabelId(labelId)
            .setOrderDateFrom(startDay)
            .setOrderDateTo(endDay)
        // The phone number is sent only when one was set; an empty phoneUser leaves it off the
        // request.
        if (phoneUser.isNotEmpty()) request.setPhoneNumber(phoneUser)
        if (postOffices != "null" && postOffices.isNotEmpty()) request.setIsPostOffice(postOffices.toBoolean())
        // The page and generation are copied now so the callbacks can compare them with the fields
        // when the answer arrives.
        val page = pageIndex
        val generation = loadGeneration
        request.execute().subscribe(object : CustomizedObserver<SellerResult>() {
            override fun onNext(result: SellerResult) {
                super.onNext(result)
                // A response for a page or generation that is no longer current is ignored. For
                // example, if a reload happens while page 3 is loading, the old response is
                // dropped and loadingPage stays as reload set it.
                if (page != pageIndex || generation != loadGeneration) return
                val orders = Gson().fromJson(result.resultJson, Array<Order>::class.java)?.toList() ?: emptyList()
                orderAdapter?.addOrders(ArrayList(orders))
                // With a total of 23 and pages of 10, loadedCount goes 10, 20, 23. After the third
                // page it reaches totalRecords and the loading row is hidden; an empty page hides
                // it as well.
                loadedCount += orders.size
                pageIndex++
                loadingPage = false
                if (orders.isEmpty() || loadedCount >= result.totalRecords) orderAdapter?.hideLoadingRow()
                else orderAdapter?.showLoadingRow()
                // The empty message appears only when the whole result for this filter has no
                // orders.
                emptyView?.visibility = if (loadedCount == 0) View.VISIBLE else View.GONE
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                // An error from an older generation is ignored. A current one ends loading and
                // hides the loading row, so scrolling won't retry until the next reload.
                if (generation != loadGeneration) return
                loadingPage = false
                orderAdapter?.hideLoadingRow()
            }
        }.setContext(context))
    }

    companion object Factory {
        const val PAGE_SIZE = 10

        /**
         * A single LayoutInfo is shared by the companion; createLayoutInfo writes the same values
         * into it and returns that same object each time.
         */
        private val defaultLayoutInfo = LayoutInfo()

        fun createLayoutInfo(): LayoutInfo {
            defaultLayoutInfo.layoutId = R.layout.fragment_order_listing
            defaultLayoutInfo.showBackBtn = false
            defaultLayoutInfo.title = R.string.order_listing_page_title
            return defaultLayoutInfo
        }
    }
}
