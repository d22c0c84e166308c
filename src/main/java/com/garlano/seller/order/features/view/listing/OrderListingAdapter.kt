/*
 * Backs a ListView of seller orders: each order becomes a swipeable row, and an optional loading
 * row follows the last order. Callers fill the list with addOrders and clearOrders, edit it with
 * updateOrder, and toggle the trailing row with showLoadingRow and hideLoadingRow. getView picks
 * the row type from the position. Swiping a row reveals confirm and cancel buttons. Confirm goes
 * through a dialog and then mergeOrder, which is handed both a task that opens the grouping screen
 * and a fallback that calls handleOrderAction. handleOrderAction may show a pay-later policy sheet
 * before submitAction sends the request, refreshes the order and calls successListener. The dialog
 * field, orderList, hasMore and one DeclarePriceController are shared across all rows.
 */
package com.garlano.seller.order.features.view.listing

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garlano.module.features.label.tag.list.ListTagLabelRecyclerAdapter
import com.garlano.module.features.utils.extension.toInt
import com.garlano.module.features.utils.extension.valueOrFalse
import com.garlano.module.features.utils.extension.valueOrZero
import com.garlano.seller.baseui.dataservice.CustomizedObserver
import com.garlano.seller.baseui.model.ProductVoucher
import com.garlano.seller.baseui.util.SendoDialog
import com.garlano.seller.baseui.view.common.CoreButton
import com.garlano.seller.baseui.view.common.SCheckBox
import com.garlano.seller.baseui.view.common.SImageView
import com.garlano.seller.baseui.view.common.STextView
import com.garlano.seller.baseui.view.common.SToast
import com.garlano.seller.baseui.view.swipelayout.SwipeMenuLayout
import com.garlano.seller.core.helper.ScreenUtils
import com.garlano.seller.core.helper.ThreadUtils
import com.garlano.seller.core.model.SellerResultResponse
import com.garlano.seller.core.router.PageNavigator
import com.garlano.seller.order.R
import com.garlano.seller.order.databinding.AbstractOrderListingItemBinding
import com.garlano.seller.order.action.OrderActions
import com.garlano.seller.order.api.request.OrderApiProvider
import com.garlano.seller.order.item.OrderItemViewModel
import com.garlano.seller.order.features.app.TaskHolder
import com.garlano.seller.order.features.model.Order
import com.garlano.seller.order.features.model.OrderAction
import com.garlano.seller.order.features.model.OrderStatusEnum
import com.garlano.seller.order.features.view.aftee.AfteePolicyBottomSheet
import com.garlano.seller.order.features.view.dropoff.DropOffBottomSheetFragment
import com.garlano.seller.order.features.view.dropoff.DropOffBottomSheetIntro
import com.garlano.seller.order.features.view.dropoff.base.DeclarePriceController
import com.garlano.seller.order.v4.helpers.OrderDateTimeHelper
import java.io.Serializable
import java.util.Locale

/**
 * context is nullable and is passed to toasts, inflation and helpers. fragmentManager is used only
 * to show the bottom sheets opened from a row.
 */
class OrderListingAdapter(
    private var context: Context?, private val actionListener: OrderActionListener?,
    private val router: PageNavigator, private var fragmentManager: FragmentManager
) : BaseAdapter() {
    /**
     * Holds the confirm dialog that is currently shown, so that a second tap on confirm while it
     * is still showing does nothing.
     */
    private var dialog: SendoDialog? = null
    /**
     * Backing data. Positions 0 to size-1 are order rows. addOrders appends to it, clearOrders
     * empties it, and updateOrder edits entries in place.
     */
    private var orderList = ArrayList<Order>()
    // When true, an extra loading row is shown after the orders
    private var hasMore = true
    /**
     * Must be set through setSuccessListener before any action succeeds, because submitAction
     * dereferences it with !! on success.
     */
    private var successListener: SuccessListener? = null
    /**
     * Built once from the constructor context and shared by every row, both for binding the
     * declare-price and allow-check boxes and for reading their state at confirm time.
     */
    private val declarePriceController: DeclarePriceController = DeclarePriceController(context)

    /**
     * Executes the action request and reacts to the response. The action string only chooses which
     * toast to show. A response for any string other than "Processing" or "Cancel" gets no
     * handling beyond super.onNext.
     */
    private fun submitAction(order: Order, swipeMenuLayout: SwipeMenuLayout?, action: String, orderAction: OrderAction) {
        val request = OrderApiProvider.getInstance().newOrderActionRequest()
        request.setAction(orderAction)
        (request.execute()
            .subscribe(object : CustomizedObserver<SellerResultResponse>() {
                override fun onNext(sellerResult: SellerResultResponse) {
                    super.onNext(sellerResult)
                    // A failed response shows the server's error message, which must be non-null.
                    // A successful one closes the menu, shows a toast, refreshes this order and
                    // then notifies successListener.
                    if ("Processing".equals(action, ignoreCase = true)) {
                        if (!sellerResult.success) {
                            SToast(context)
                                .makeFailureView(sellerResult.error!!.message)
                            swipeMenuLayout?.smoothCloseMenu(2000)
                        } else {
                            swipeMenuLayout?.smoothCloseMenu(2000)
                            SToast(context)
                                .makeSuccessView(R.string.order_confirm_success)
                            reloadOrder(order)
                            successListener!!.onSuccess()
                        }
                    } else if ("Cancel".equals(action, ignoreCase = true)) {
                        if (!sellerResult.success) {
                                swipeMenuLayout?.smoothCloseMenu(2000)
                            SToast(context)
                                .makeFailureView(sellerResult.error!!.message)
                        } else {
                                swipeMenuLayout?.smoothCloseMenu(2000)
                            SToast(context)
                                .makeSuccessView(R.string.order_cancel_success)
                            reloadOrder(order)
                            successListener!!.onSuccess()
                        }
                    }
                }

                // A transport error only closes the menu here. Any user feedback is left to the
                // base observer.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    swipeMenuLayout?.smoothCloseMenu(2000)
                }
            }.setContext(context)))
    }

    /**
     * The local function is passed as a callback, so that OrderActions.refreshOrder can make the
     * list redraw once it has refreshed the order.
     */
    private fun reloadOrder(order: Order?) {
        fun reload() {
            notifyDataSetChanged()
        }
        OrderActions.refreshOrder(context, order, ::reload)
    }

    /**
     * Passes the order itself with getOrderFromOrderNumber set to false, and routes to the
     * canceling screen. The bundle keys must match the ones that screen reads.
     */
    private fun openCancelOrder(order: Order?) {
        val args = Bundle()
        args.putSerializable("order", order)
        args.putBoolean("getOrderFromOrderNumber", false)
        router.startRoute(
            "OrderCancelingFragment.class",
            args,
            false
        )
    }

    interface OrderActionListener {
        fun onAction(order: Order)
    }

    /**
     * Hides both badge icons first, because the row may be recycled from another order. It then
     * shows the ones named, matching the names case-insensitively. For example, ["Instant", "Foo"]
     * shows only the instant icon. Unknown names are ignored, and a repeated name has no extra
     * effect.
     */
    private fun applyBadges(
        badgesDisplay: Array<String>,
        viewholder: ViewHolder?
    ) {
        viewholder?.ivInstant?.visibility =
            View.GONE
        viewholder?.ivShopPlus?.visibility =
            View.GONE
        for (badgeName in badgesDisplay) {
            if (badgeName.lowercase(Locale.getDefault()) == "instant") viewholder?.ivInstant?.visibility =
                View.VISIBLE else if (badgeName.lowercase(Locale.getDefault()) == "shopplus") viewholder?.ivShopPlus?.visibility =
                View.VISIBLE
        }
    }



    /**
     * Reusing convertView works because getViewTypeCount is 2, so ListView only hands back views
     * of the same type as the position.
     */
    private fun getLoadingView(convertView: View?, parent: ViewGroup): View {
        return convertView ?: LayoutInflater.from(context).inflate(
            R.layout.component_listing_loading,
            parent,
            false
        )
    }

    /**
     * Gives SwipeMenuLayout the view ids of the row's content, its left menu and its right menu. A
     * new object is built on each call, and it is used when a ViewHolder is created.
     */
    fun swipeIO(): SwipeMenuLayout.SwipeIO {
        return object : SwipeMenuLayout.SwipeIO {
            override fun onGetLayoutContent(): Int {
                return R.id.itemProduct_linearLayout_content
            }

            override fun onGetLayoutLeft(): Int {
                return R.id.smMenuViewLeft
            }

            override fun onGetLayoutRight(): Int {
                return R.id.itemProduct_view_menuViewRight
            }
        }
    }

    /**
     * Inflates a row and attaches its ViewHolder as the view tag only the first time. Every later
     * call rebinds a recycled view, so each visibility below has to be set again on every pass.
     */
    private fun getOrderView(i: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView
            ?: LayoutInflater.from(context)
                .inflate(
                    R.layout.fragment_order_listing_item_swipe,
                    parent, false
                )
                .also {
                    it.tag = ViewHolder(context, it, swipeIO())
                }

        val viewholder = view.tag as? ViewHolder

        // Binds the content layout of the swipe row. When the view is already bound,
        // DataBindingUtil returns the existing binding.
        val dataBinding = viewholder?.swipeLayout?.let {
            DataBindingUtil.bind<ViewDataBinding>(it.findViewById(R.id.itemProduct_linearLayout_content))!!
        }

        val order = orderList[i]

        dataBinding?.let { binding ->
            with(binding as AbstractOrderListingItemBinding) {
                // A recycled row keeps its view model and only receives the new order. A view
                // model is created only when none exists yet.
                item?.setOrder(order) ?: run {
                    item = OrderItemViewModel(context, router, order, actionListener)
                }
                // The thumbnail falls back to an empty URL when the order has no first product.
                val thumb = if (order.firstProduct != null) order.firstProduct.thumnail else ""
                imgOrderImage.setImageUrl(thumb)

                // With 1 product, the extra images are left untouched. With 2, image A is set.
                // With 3 or more, both A and B are set. In every case the first product's
                // thumbnail is used.
                when (order.products.size) {
                    1 -> Unit
                    2 -> {
                        order.firstProduct?.let { layoutDeliveryA.setImageUrl(thumb) }
                    }

                    else -> {
                        order.firstProduct?.let {
                            layoutDeliveryA.setImageUrl(thumb)
                            layoutDeliveryB.setImageUrl(thumb)
                        }
                    }
                }
            }
        }

        // Both time sections are hidden first, and the status checks below turn on at most one of
        // them.
        viewholder?.llTimeConfirm?.visibility = View.GONE
        viewholder?.llConfirmTimeRemain?.visibility = View.GONE

        // For NEW or DELAY orders, an order that can be acted on shows its deadline text and red
        // clock only when the timestamp is positive. An order that cannot be acted on shows the
        // waiting text without the clock. Orders in other statuses show the remaining-time block
        // only when confirmRemainingTimestamp is positive.
        if (order.orderStatus == OrderStatusEnum.NEW.value || order.orderStatus == OrderStatusEnum.DELAY.value) {
            if (order.canAction) {
                val timestamp = order.confirmTimeTimestamp
                if (timestamp > 0) {
                    viewholder?.tvConfirmTime?.text =
                        OrderDateTimeHelper.getConfirmDeadlineText(context!!, timestamp)

                    viewholder?.llTimeConfirm?.visibility = View.VISIBLE
                    viewholder?.redClock?.visibility = View.VISIBLE
                }
            } else {
                viewholder?.llTimeConfirm?.visibility = View.VISIBLE
                viewholder?.redClock?.visibility = View.GONE
                viewholder?.tvConfirmTime?.setText(R.string.wait_for_processing)
            }
        } else {
            if (order.confirmRemainingTimestamp > 0) {
                viewholder?.llConfirmTimeRemain?.visibility = View.VISIBLE
            }
        }

        // The quantity label appears only for 2 or more products. With 0 or 1 product it is
        // hidden.
        if (order.products.size <= 1) {
            viewholder?.txtQuantity?.visibility = View.GONE
        } else {
            viewholder?.txtQuantity?.visibility = View.VISIBLE
        }

        val badgesDisplay = order.badgesDisplay
        applyBadges(badgesDisplay, viewholder)

        // Swipe action buttons take half of the screen width
        val params = RelativeLayout.LayoutParams(
            ScreenUtils.getScreenWidth(
                context
            ) / 2, ViewGroup.LayoutParams.MATCH_PARENT
        )

        // The confirm and cancel buttons share one layout params instance. On a 1080 px wide
        // screen, each button is 540 px wide.
        val view1 = viewholder?.swipeLayout?.findViewById<View?>(R.id.smMenuViewLeft)
        view1?.findViewById<View?>(R.id.btnConfirm)?.layoutParams = params
        val view2 = viewholder?.swipeLayout?.findViewById<View?>(R.id.itemProduct_view_menuViewRight)
        view2?.findViewById<View?>(R.id.btnCancel)?.layoutParams = params
        // Swiping right exposes cancel and swiping left exposes confirm. Each is enabled from the
        // order's flags, and both are then forced off for any status other than NEW or DELAY.
        viewholder?.swipeLayout?.setSwipeRightEnable(order.isCanCancel)
        viewholder?.swipeLayout?.setSwipeLeftEnable(order.isCanProcess)
        if (order.orderStatus != OrderStatusEnum.NEW.value && order.orderStatus != OrderStatusEnum.DELAY.value) {
            viewholder?.swipeLayout?.setSwipeLeftEnable(false)
            viewholder?.swipeLayout?.setSwipeRightEnable(false)
        }

        // The controller decides the declare-price and allow-check state for this order on each
        // bind.
        declarePriceController.bindDeclarePrice(order, viewholder?.cbDeclarePrice, viewholder?.tvTutor)
        declarePriceController.bindCheckBox(order, viewholder?.cbAllowCheck)
        viewholder?.apply {
            bindActions(order, this)
        }
        // The menu closes whether or not the order can be canceled. An order that cannot be
        // canceled gets a failure toast instead of the cancel screen.
        viewholder?.swipeLayout?.findViewById<View>(R.id.itemProduct_view_menuViewRight)
            ?.findViewById<View>(R.id.btnCancel)?.setOnClickListener {
                if (order.canCancel()) {
                    openCancelOrder(order)
                } else {
                    SToast(context)
                        .makeFailureView(R.string.cannot_cancel_order)
                }
                viewholder?.swipeLayout?.smoothCloseMenu(2000)
            }
        viewholder?.swipeLayout?.findViewById<View>(R.id.smMenuViewLeft)
            ?.findViewById<View>(R.id.btnConfirm)?.setOnClickListener {
                // Stops a repeated tap from stacking a second confirm dialog on top of the one
                // already shown.
                if (dialog != null && dialog?.isShowing!!) {
                    return@setOnClickListener
                }
                // The positive action hands mergeOrder both a task that opens the grouping screen
                // and a fallback lambda that submits "Processing" directly. The negative action
                // only closes the menu.
                dialog = SendoDialog(context, R.string.order_confirm_popup_title, R.string.order_confirm_popup_content,
                    {
                        com.garlano.seller.order.features.app.OrderActions.mergeOrder(
                            context!!, order.id, object : TaskHolder() {
                                override fun run() {
                                    // Passes the order id, both checkbox states (false when the
                                    // view is missing) and the TaskHolder's value under
                                    // SO_LIST_KEY to the grouping screen.
                                    val data = Bundle()
                                    data.putLong("orderId", order.id)
                                    val checkboxAllowCheck = viewholder?.cbAllowCheck?.isChecked
                                    data.putBoolean("AllowCheckKey", checkboxAllowCheck.valueOrFalse())
                                    val checkboxDeclarePrice =
                                        declarePriceController.isAutoDeclareChecked(
                                            order, viewholder?.cbDeclarePrice)
                                    data.putBoolean(
                                        "DeclarePriceKey",
                                        checkboxDeclarePrice.valueOrFalse())
                                    data.putSerializable("SO_LIST_KEY", value as Serializable)
                                    router.startRoute("OrderGroupingFragment.class",
                                        data, false)
                                    viewholder?.swipeLayout?.smoothCloseMenu(2000)
                                }
                            })
                        {
                            // Reads the ship-self, declare-price and allow-check boxes at the
                            // moment of confirming. cbShipSelfAux refers to the same view id as
                            // cbShipSelf.
                            handleOrderAction(viewholder?.swipeLayout, order, "Processing", viewholder?.cbShipSelfAux?.isChecked, viewholder?.cbDeclarePrice?.isChecked!!, viewholder?.cbAllowCheck?.isChecked!!)
                        }
                    }
                ) {
                    viewholder?.swipeLayout?.smoothCloseMenu(2000)
                }
                // The dialog can only be closed through its own buttons, not by tapping outside
                // it.
                dialog!!.setCanceledOnTouchOutside(false)
                dialog!!.showDialog()
            }
        val swipeLayout = viewholder?.swipeLayout
        // Registers a listener whose callbacks all do nothing.
        swipeLayout?.setMSwipeListener(object : SwipeMenuLayout.SwipeListener {
            override fun onRightClose(layout: SwipeMenuLayout) {}
            override fun onRightOpen(layout: SwipeMenuLayout) {}
            override fun onLeftClose(layout: SwipeMenuLayout) {}
            override fun onLeftOpen(layout: SwipeMenuLayout) {}
            override fun canAutoOpen(layout: SwipeMenuLayout) {}
            override fun canAutoClose(layout: SwipeMenuLayout) {}
        })
        // A recycled row can still have a menu open from its previous order. It is closed here
        // with argument 0, instead of the 2000 used after actions.
        if (viewholder?.swipeLayout?.isMenuOpen.valueOrFalse()) {
            viewholder?.swipeLayout?.smoothCloseMenu(0)
        }
        val productType = order.saleProductType
        // The voucher icon is shown only when the sale product type is an e-voucher.
        if (ProductVoucher.ProductType.from(productType).isEVoucher.not()) {
            viewholder?.ivVoucher?.visibility = View.GONE
        } else {
            viewholder?.ivVoucher?.visibility = View.VISIBLE
        }
        // The tag adapter is created lazily and reused. When the order has no active smart labels,
        // the list is hidden and the adapter's model list is left as it was.
        viewholder?.rvTagLabel?.let { recyclerView ->
            viewholder?.tagLabelAdapter(context)?.let { adapter ->
                if (order.getSmartLabelsActive(3).isNotEmpty()) {
                    adapter.updateModelList(order.getSmartLabelsActive(3))
                    recyclerView.visibility = View.VISIBLE
                } else {
                    recyclerView.visibility = View.GONE
                }
            }
        }
        // Tapping the tag-label area opens the order detail screen, keyed by order number.
        viewholder?.flWrapperTagLabel?.setOnClickListener {
            val args = Bundle()
            args.putSerializable("orderNumber", order.orderNumber)
            router.startRoute("OrderDetailFragmentJV.class",
                args, false)
        }

        return view
    }

    /**
     * Re-enables the ship-self children, the address button and the checkbox first, because the
     * row may be recycled. The children and the address button are disabled again when the order
     * has neither canAction nor isCanProcess.
     */
    private fun bindActions(order: Order, holder: ViewHolder) {
        for (index in 0 until holder.viewShipSelf?.childCount.valueOrZero()) {
            holder.viewShipSelf?.getChildAt(index)?.isEnabled = true
        }
        holder.txtAddressShipSelf?.setEnable(true)
        holder.cbShipSelf?.isEnabled = true
        if (!order?.canAction.valueOrFalse() && !order?.isCanProcess.valueOrFalse()) {
                for (index in 0 until holder.viewShipSelf?.childCount.valueOrZero()) {
                holder.viewShipSelf?.getChildAt(index)?.isEnabled = false
            }

            holder.txtAddressShipSelf?.setEnable(false)
        }
        // Drop-off point section is only shown for DOP orders
        if (order?.isDop.valueOrFalse()) {
            holder.viewShipSelfListing?.visibility = View.VISIBLE
        } else {
            holder.viewShipSelfListing?.visibility = View.GONE
        }

        // The ship-self checkbox stays enabled only for order status values 2 and 12. Its checked
        // state always mirrors isPostOffice.
        if (order?.orderStatus == 2 || order?.orderStatus == 12) {

        } else {
            holder.cbShipSelf?.isEnabled = false
        }
        holder.cbShipSelf?.isChecked = order?.isPostOffice.valueOrFalse()

        // The drop-off sheet is opened for the order's carrier.
        holder.txtAddressShipSelf?.setOnClickListener {
            val dialog = DropOffBottomSheetFragment.newInstance(order.doCarrier)
            dialog?.show(fragmentManager, "Order Listing Frag")
        }

        holder.ivInfoShipSelf?.setOnClickListener {
            DropOffBottomSheetIntro.newInstance()?.apply {
                show(this@OrderListingAdapter.fragmentManager, "Order Listing Frag")
            }
        }

        // The tutorial button opens the declare-price help through the router.
        holder.tvTutor?.setOnClickListener {
            declarePriceController.openDeclarePriceHelp(router)
        }
    }

    /**
     * Does not notify the list. The change shows up the next time notifyDataSetChanged runs, for
     * example through showLoadingRow, hideLoadingRow or updateOrder.
     */
    fun clearOrders() {
        orderList.clear()
    }

    fun setSuccessListener(successListener: SuccessListener?) {
        this.successListener = successListener
    }

    @Synchronized
    fun showLoadingRow() {
        ThreadUtils.runOnUiThread(Runnable {
            hasMore = true
            notifyDataSetChanged()
        })
    }

    @Synchronized
    fun hideLoadingRow() {
        ThreadUtils.runOnUiThread(Runnable {
            hasMore = false
            notifyDataSetChanged()
        })
    }

    /**
     * Every entry with the same id is updated in place, so no row is added or removed. The order
     * must be non-null, and the redraw is posted to the UI thread.
     */
    fun updateOrder(order: Order?) {
        for (i in orderList) {
            if (i.id == order!!.id) {
                i.updateData(order)
            }
        }
        ThreadUtils.runOnUiThread(Runnable { notifyDataSetChanged() })
    }

    /**
     * Appends without notifying the list. The argument must be non-null.
     */
    fun addOrders(orderList: ArrayList<Order>?) {
        this.orderList.addAll(orderList!!)
    }

    /**
     * With 5 orders and hasMore true, the count is 6, and position 5 is the loading row.
     */
    override fun getCount(): Int {
        return if (hasMore) orderList.size + 1 else orderList.size
    }

    override fun getItem(i: Int): Any {
        return orderList[i]
    }

    /**
     * Every row reports id 0.
     */
    override fun getItemId(i: Int): Long {
        return 0L
    }

    override fun getViewTypeCount(): Int {
        return 2
    }

    /**
     * Type 0 is an order row and type 1 is the loading row. getViewTypeCount must stay in step
     * with these two values.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position < orderList.size) 0 else 1
    }

    override fun getView(i: Int, convertView: View?, parent: ViewGroup): View {
        return if (getItemViewType(i) == 0) getOrderView(i, convertView, parent) else getLoadingView(convertView, parent)
    }

    /**
     * The booleans are converted with toInt before they go into OrderAction. When the order needs
     * pay-later confirmation, a policy sheet is shown, and only accepting it submits the action,
     * with the final flag true. Dismissing the sheet sends nothing. Otherwise the action is
     * submitted at once, with the flag false.
     */
    fun handleOrderAction(
        swipeMenuLayout: SwipeMenuLayout?,
        order: Order,
        action: String,
        shipSelf: Boolean?,
        declarePrice: Boolean,
        allowCheck: Boolean
    ) {
        // This first value is replaced in both branches below before any submit.
        var orderAction =
            OrderAction(
                order.id,
                action,
                "",
                shipSelf,
                declarePrice.toInt(),
                allowCheck.toInt()
            )
        if (order.isShowConfirmPaylater == true) {
            val dialog = AfteePolicyBottomSheet.newInstance()?.apply {
                show(this@OrderListingAdapter.fragmentManager, "OrderListingAdapter")
            }
            dialog?.setClickListener(object : AfteePolicyBottomSheet.OnPolicyActionListener {
                override fun onAccept() {
                    orderAction = OrderAction(
                        order.id,
                        action,
                        "",
                        shipSelf,
                        declarePrice.toInt(),
                        allowCheck.toInt(),
                        true
                    )
                    submitAction(order, swipeMenuLayout, action, orderAction)
                }

                override fun cancelClick() {

                }
            })
        } else {
            orderAction = OrderAction(
                order.id,
                action,
                "",
                shipSelf,
                declarePrice.toInt(),
                allowCheck.toInt(),
                false
            )
            submitAction(order, swipeMenuLayout, action, orderAction)
        }
    }

    /**
     * Looks up each row view once. A null view leaves every field null. Property initializers and
     * init blocks run in declaration order, so tagAdapter and rvTagLabel are already set when the
     * second init block uses them.
     */
    private class ViewHolder(context: Context?, view: View?, io: SwipeMenuLayout.SwipeIO?) {

        private var tagAdapter: ListTagLabelRecyclerAdapter? = null

        val viewShipSelf: LinearLayout? = view?.findViewById(R.id.viewShipSelf)
        val txtAddressShipSelf: CoreButton? = view?.findViewById(R.id.txtAddressShipSelf)
        val cbShipSelf: SCheckBox? = view?.findViewById(R.id.cbShipSelf)
        val ivInfoShipSelf: ImageView? = view?.findViewById(R.id.ivInfoShipSelf)
        val viewShipSelfListing: LinearLayout? = view?.findViewById(R.id.viewShipSelfListing)
        val tvTutor: CoreButton? = view?.findViewById(R.id.tvTutor)
        val swipeLayout: SwipeMenuLayout? = view?.findViewById(R.id.sml)

        init {
            swipeLayout?.setSwipeIO(io)
            swipeLayout?.updateFinishInflate()
            // These views are looked up but not kept
            view?.findViewById<View>(R.id.v_wrapper)
            view?.findViewById<SImageView>(R.id.img_order_image)
            view?.findViewById<SImageView>(R.id.img_order_image_1)
            view?.findViewById<SImageView>(R.id.img_order_image_2)
            view?.findViewById<TextView>(R.id.txt_order_id)
            view?.findViewById<TextView>(R.id.txt_quantity_price)
            view?.findViewById<TextView>(R.id.txt_order_time)
            view?.findViewById<View>(R.id.btnview_more)
            view?.findViewById<TextView>(R.id.txt_order_status)
            view?.findViewById<SImageView>(R.id.img_warning)
        }

        var llConfirmTimeRemain: LinearLayout? = view?.findViewById(R.id.llConfirmTimeRemain)
        var txtQuantity: STextView? = view?.findViewById(R.id.txt_quantity)
        var tvConfirmTime: TextView? = view?.findViewById(R.id.orderDetail_tvConfirmTime)
        var llTimeConfirm: LinearLayout? = view?.findViewById(R.id.orderDetail_llTimeConfirm)
        var ivInstant: ImageView? = view?.findViewById(R.id.ivInstantOrderListingItem)
        var ivShopPlus: ImageView? = view?.findViewById(R.id.ivShopPlusOrderListingItem)
        var ivVoucher: ImageView? = view?.findViewById(R.id.ivVoucherOrderListingItem)
        var rvTagLabel: RecyclerView? = view?.findViewById(R.id.rvTagLabelOrderListingItem)

        /**
         * Attaches the lazily created tag adapter and lays the labels out in one horizontal line.
         */
        init {
            rvTagLabel?.adapter = tagLabelAdapter(context)
            rvTagLabel?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }

        var flWrapperTagLabel: View? = view?.findViewById(R.id.flWrapperTagLabelOrderListingItem)
        var redClock: View? = view?.findViewById(R.id.redClock)
        var cbDeclarePrice: SCheckBox? = view?.findViewById(R.id.cbDeclarePrice)
        var cbAllowCheck: SCheckBox? = view?.findViewById(R.id.cbAllowCheck)
        /**
         * Refers to the same view as cbShipSelf. It is used when reading the ship-self state at
         * confirm time.
         */
        var cbShipSelfAux: SCheckBox? = view?.findViewById(R.id.cbShipSelf)

        /**
         * Creates the adapter on the first call that has a context and returns that same instance
         * afterwards. It returns null only while none has been created and the context is null.
         */
        fun tagLabelAdapter(context: Context?): ListTagLabelRecyclerAdapter? {
            if (tagAdapter == null && context != null) {
                tagAdapter = ListTagLabelRecyclerAdapter(context, mutableListOf())
            }
            return tagAdapter
        }
    }
}
