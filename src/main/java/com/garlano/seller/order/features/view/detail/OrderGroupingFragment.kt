/*
 * Shows sales orders that can be merged into one shipment and lets the seller merge the checked
 * ones or confirm a single order. The no-argument onCreate() reads orderId from the arguments.
 * initViews() then wires the list and the group button, and bindMergeResult() fills the header and
 * adapter from a MergeResultResponse in the same arguments. The group button collects the checked
 * ids and opens ConfirmGroupOrderDialog, whose callback reaches confirmMerge. That either confirms
 * one order or opens a note dialog leading to a validating merge request. A fee difference in that
 * response triggers a confirm dialog and a second, non-validating request; both requests read the
 * shared carrierName and note.
 */
package com.garlano.seller.order.features.view.detail

import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import com.garlano.module.features.utils.GlobalEventObserver
import com.garlano.module.features.utils.extension.toInt
import com.garlano.module.features.utils.extension.valueOrFalse
import com.garlano.seller.baseui.dataservice.CustomizedObserver
import com.garlano.seller.baseui.util.LayoutInfo
import com.garlano.seller.baseui.util.SendoDialog
import com.garlano.seller.baseui.view.common.CoreButton
import com.garlano.seller.baseui.view.common.SActionBarAdapter
import com.garlano.seller.baseui.view.common.SCheckBox
import com.garlano.seller.baseui.view.common.SFragment
import com.garlano.seller.baseui.view.common.STextView
import com.garlano.seller.baseui.view.common.SToast
import com.garlano.seller.baseui.view.register.RegisterUtil
import com.garlano.seller.core.SessionManager
import com.garlano.seller.core.helper.DensityUtils
import com.garlano.seller.core.firebase.FirebaseTracker
import com.garlano.seller.core.tracking.GoogleAnalyticsTracker
import com.garlano.seller.core.utils.DateUtils2
import com.garlano.seller.order.R
import com.garlano.seller.order.action.OrderActions
import com.garlano.seller.order.api.request.OrderApiProvider
import com.garlano.seller.order.features.model.MergeOrdertRes
import com.garlano.seller.order.features.model.MergeResultResponse
import com.garlano.seller.order.features.model.Order
import com.garlano.seller.order.features.model.OrderAction
import com.garlano.seller.order.features.view.dialog.ConfirmGroupOrderDialog
import com.garlano.seller.order.features.view.dialog.GroupOrderNoteDialog
import com.garlano.seller.order.features.view.dialog.OptionChangeListener
import com.garlano.seller.order.features.view.dropoff.DropOffBottomSheetFragment
import com.garlano.seller.order.features.view.dropoff.DropOffBottomSheetIntro

class OrderGroupingFragment : SFragment() {
    private var groupedOrderList: ListView? = null
    private var dialog: SendoDialog? = null
    private var customerPhoneAddress: STextView? = null
    private var customerName: STextView? = null
    private var phoneWrapper: View? = null
    private var carrierText: STextView? = null
    private var groupButton: CoreButton? = null
    private var orderGroupingAdapter: OrderGroupAdapter? = null
    /**
     * Id of the order this screen was opened for. It stays 0 until parseArguments reads it, where
     * -1 marks a missing argument; bindMergeResult uses it to pick the header order.
     */
    private var orderId: Long = 0
    /**
     * Carrier sent with both merge requests. It is taken from the order matching orderId in
     * bindMergeResult and replaced whenever chooseCarrier is called.
     */
    private var carrierName: String = ""
    /**
     * Note sent with both merge requests and shown in GroupOrderNoteDialog. initViews resets it to
     * empty, and updateNote overwrites it.
     */
    private var note: String = ""
    /**
     * Initial options read from the arguments and passed to ConfirmGroupOrderDialog. The values
     * the user picks there travel as parameters and never overwrite these fields.
     */
    private var allowCheck = false
    private var declarePrice = false
    private var groupButtonText: STextView? = null
    private var currentOrder: Order? = null
    private var actionBarAdapter: SActionBarAdapter? = null
    /**
     * Creates the action bar adapter once and keeps it in the field that updateTitle dereferences.
     */
    override fun getSActionBarAdapter(): SActionBarAdapter {
        if (actionBarAdapter == null) {
            actionBarAdapter = SActionBarAdapter()
        }
        return actionBarAdapter!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutInfo = createLayoutInfo()
    }

    /**
     * updateTitle runs before super.onResume and does nothing while the list adapter is still
     * null.
     */
    override fun onResume() {
        updateTitle()
        super.onResume()
    }

    override fun updateNote(note: String) {
        this.note = note
    }

    /**
     * Without a valid orderId the fragment navigates back and never builds its views.
     */
    override fun onCreate() {
        if (!parseArguments()) {
            router.back()
            return
        }
        initViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Filled in bindMergeResult with one carrier name per order, duplicates included, and handed
     * to GroupOrderNoteDialog through addCarriers.
     */
    private val carrierNames: MutableList<String> = ArrayList()
    private fun initViews() {
        groupButton = findViewById(R.id.btn_group) as CoreButton
        phoneWrapper = findViewById(R.id.phone_wrapper)
        carrierText = findViewById(R.id.txt_carrier) as STextView
        customerName = findViewById(R.id.txt_customer_name) as STextView
        groupButtonText = findViewById(R.id.txt_btn_group) as STextView
        customerPhoneAddress = findViewById(R.id.txt_customer_phone_address) as STextView
        groupedOrderList = findViewById(R.id.lv_grouped_order) as ListView
        groupedOrderList?.setDividerHeight(DensityUtils.dpToPx(context, 5f).toInt())
        // Blank footer row 70dp tall with the grey background, added after the last order.
        val fv = View(context)
        fv.layoutParams = AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(context, 70f).toInt())
        fv.setBackgroundColor(resources.getColor(R.color.grey))
        groupedOrderList!!.addFooterView(fv)
        orderGroupingAdapter = OrderGroupAdapter(activity, router)
        groupedOrderList!!.adapter = orderGroupingAdapter
        updateNote("")
        // Maps checked rows to ids by index, so selectedStates and orders must be in the same
        // order. For example, states [true, false, true] over order ids [11, 12, 13] give group
        // [11, 13].
        groupButton?.setOnClickListener(View.OnClickListener {
            val group: MutableList<Long> = ArrayList()
            if (orderGroupingAdapter != null && orderGroupingAdapter!!.selectedStates != null) {
                val listCheck = orderGroupingAdapter!!.selectedStates
                for (i in listCheck.indices) {
                    if (listCheck[i]) {
                        group.add(orderGroupingAdapter!!.orders[i].id)
                    }
                }
            }
            activity?.let {
                // The dialog shows how many orders are checked and hands its final option values
                // to confirmMerge.
                val confirmDialog = ConfirmGroupOrderDialog(it, group.size, allowCheck, declarePrice, object : OptionChangeListener {
                    override fun onOptionsChanged(allowCheck: Boolean, declareValue: Boolean) {
                        confirmMerge(group, allowCheck, declareValue)
                    }
                })
                confirmDialog.setCanceledOnTouchOutside(false)
                confirmDialog.show()
            }
        })
        // Runs last because it writes into the adapter and views assigned above.
        bindMergeResult(arguments)
    }

    private fun setupShipSelfSection(order: Order?) {
        // When the order can neither act nor be processed, every child of the ship-self group and
        // the address button are disabled.
        if (!order?.canAction.valueOrFalse() && !order?.isCanProcess().valueOrFalse()) {
            val shipSelf = findViewById(R.id.viewShipSelfGroup) as LinearLayout
            val count = shipSelf.childCount
            for (i in 0 until count) {
                shipSelf.getChildAt(i)?.isEnabled = false
            }
            val btnAddressShipSelf = view?.findViewById<CoreButton>(R.id.txtAddressShipSelf)
            btnAddressShipSelf?.setEnable(false)
        }
        // The ship-self group is shown only for orders where isDop() holds; otherwise it is
        // removed from layout.
        if (order?.isDop().valueOrFalse()) {
            view?.findViewById<View>(R.id.viewShipSelfGroup)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<View>(R.id.viewShipSelfGroup)?.visibility = View.GONE
        }
        val cbShipSelf = view?.findViewById<SCheckBox>(R.id.cbShipSelf)
        // The ship-self checkbox starts from the order's isPostOffice value, and both merge
        // requests send its state.
        cbShipSelf?.isChecked = order?.isPostOffice.valueOrFalse()
        if (order?.deadlinePostOffices != null) {
            showDeadlineWarning(order.deadlinePostOffices!!.toLong())
        }
        // The drop-off sheet is built from the order's doCarrier; order is non-null here because
        // bindMergeResult passes orders[0].
        view?.findViewById<CoreButton>(R.id.txtAddressShipSelf)?.setOnClickListener {
            val fragment = DropOffBottomSheetFragment.newInstance(order!!.doCarrier) as DropOffBottomSheetFragment?
            fragment?.show(childFragmentManager, tag)
        }
        view?.findViewById<ImageView>(R.id.ivInfoShipSelf)?.setOnClickListener {
            val fragment = DropOffBottomSheetIntro.newInstance() as DropOffBottomSheetIntro?
            fragment?.show(childFragmentManager, tag)
        }
    }

    private fun showDeadlineWarning(deadlinePostOffices: Long) {
        // Only a positive timestamp produces the warning toast; zero or negative deadlines are
        // ignored.
        if (deadlinePostOffices > 0) {
            showFailureToast("Vui lòng chuyển hàng đến bưu cục trước ${DateUtils2.formatTimestamp(deadlinePostOffices)} để không bị hủy đơn.")
        }
    }

    /**
     * Precondition: the bundle holds a MergeResultResponse under SO_LIST_KEY, and the non-null
     * cast throws otherwise. The option flags fall back to false when absent.
     */
    private fun bindMergeResult(bundle: Bundle?) {
        findViewById(R.id.filter_relativeLayout_loading).visibility = View.GONE
        val mergeResultResponse = bundle?.getSerializable("SO_LIST_KEY") as MergeResultResponse
        allowCheck = bundle?.getBoolean("AllowCheckKey") ?: false
        declarePrice = bundle?.getBoolean("DeclarePriceKey") ?: false
        val orders = mergeResultResponse.result.salesOrders

        // The ship-self section is set up from the first order only; an empty list leaves it
        // untouched.
        if (orders.isNotEmpty()) {
            setupShipSelfSection(orders[0])
        }

        val mergeResultMsg = view?.findViewById<STextView>(R.id.tvMessageMerge)
        mergeResultMsg?.text = mergeResultResponse.result.message
        // Header fields come from the order whose id equals orderId. If none matches, currentOrder
        // stays null, and a later single-order confirm in confirmMerge does nothing.
        for (order in orders) {
            carrierNames.add(order.carrierName)
            if (order.id == orderId) {
                carrierText?.text = order.carrierName
                customerName!!.text = order.buyerName
                if (order.canCallCustomer()) {
                    phoneWrapper!!.visibility = View.VISIBLE
                    // Masking with 0x00FFFFFF drops the alpha byte before hex formatting. For
                    // example, 0xFF1E88E5 becomes "1e88e5", which colours the phone in the HTML
                    // font tag.
                    customerPhoneAddress!!.text = Html.fromHtml("<font color='#" + Integer.toHexString(
                            context!!.resources.getColor(R.color.trueBlue) and 0x00FFFFFF) + "'>" + order.buyerPhone + "</font> - " + order.buyerAddress)
                    customerPhoneAddress!!.setOnClickListener {
                        // The call is placed only while the adapter holds at least one order.
                        if (orderGroupingAdapter!!.count > 0) {
                            OrderActions.callCustomer(activity, order.buyerPhone)
                        }
                    }
                } else {
                    // The wrapper is visible in both branches; without call permission it shows
                    // the address alone, with no click action.
                    phoneWrapper!!.visibility = View.VISIBLE
                    customerPhoneAddress!!.text = order.buyerAddress
                }
                currentOrder = order
                carrierName = order.carrierName
            }
        }

        orderGroupingAdapter!!.addOrders(orders)
        orderGroupingAdapter!!.setSelectedOrderId(orderId)
        updateTitle()
        // On each selection change the title count is refreshed. The button label switches between
        // the single-order text when exactly one order is checked and the merge text otherwise.
        orderGroupingAdapter!!.setSelectionChangedListener {
            updateTitle()
            if (orderGroupingAdapter!!.selectedCount == 1) {
                groupButtonText!!.text = "CÒN HÀNG"
            } else {
                groupButtonText!!.text = "GỘP ĐƠN HÀNG"
            }
        }
    }

    private fun confirmMerge(group: List<Long>, allowCheck: Boolean, declareValue: Boolean) {
        // Two or more ids go through the note dialog to the validating request. Zero or one id
        // confirms orderId itself as Processing, whatever row was checked, and only when
        // currentOrder was found.
        if (group.size > 1) {
            val dialog = GroupOrderNoteDialog(activity, this, note, carrierName, Runnable { submitMergeWithFee(group, allowCheck, declareValue) })
            dialog.addCarriers(carrierNames)
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        } else if (currentOrder != null) {
            // A single selected order is confirmed directly instead of merged
            val cbShipSelf = view?.findViewById<SCheckBox>(R.id.cbShipSelf)
            OrderActions.confirmAction(newActivity, OrderAction(orderId, "Processing", "",
                    cbShipSelf?.isChecked, allowCheck.toInt(), declareValue.toInt())) {
                // After the order is refreshed, it is broadcast under both event names. Setting
                // cancelDialogShown makes backEventCalled return false, so router.back() leaves
                // without the cancel prompt.
                OrderActions.refreshOrder(context, currentOrder) {
                    SToast(context).makeSuccessView(R.string.order_confirm_success)
                    val bundle = Bundle()
                    bundle.putSerializable("order", currentOrder)
                    GlobalEventObserver.getInstance().sendEvent("order_update_event", bundle)
                    GlobalEventObserver.getInstance().sendEvent("global_event", bundle)
                    cancelDialogShown = true
                    router.back()
                }
            }
        }
    }

    // Validating request: when the fee changes, the user confirms before the final merge is sent
    private fun submitMergeWithFee(orderIds: List<Long>, isAllowCheck: Boolean, isDeclareValue: Boolean) {
        // First, validating pass (isValidate true). The server either completes the merge or
        // reports a fee difference that needs the user's consent.
        val mergeRequest = OrderApiProvider.getInstance().newMergeOrderRequest()
        mergeRequest.setIsPostOffice(view?.findViewById<SCheckBox>(R.id.cbShipSelf)!!.isChecked)
        mergeRequest.setAllowCheck(isAllowCheck.toInt())
        mergeRequest.setIsDeclareValue(isDeclareValue.toInt())
        mergeRequest.setOrderIds(orderIds)
        mergeRequest.setNote(note)
        mergeRequest.setIsValidate(true)
        mergeRequest.setCarrier(carrierName)
        mergeRequest.execute().subscribe(object : CustomizedObserver<MergeOrdertRes?>() {
            override fun onNext(mergeOrdertRes: MergeOrdertRes?) {
                super.onNext(mergeOrdertRes)
                if (mergeOrdertRes != null && mergeOrdertRes.success) {
                    // isDifferenceFee must be present on a successful response, since it is
                    // force-unwrapped. True shows the warning with the fee; false means the merge
                    // succeeded and the flow jumps to the order list.
                    if (mergeOrdertRes.result.isDifferenceFee!!) {
                        showConfirmDialog(mergeOrdertRes.result.warningMessage ?: "", mergeOrdertRes.result.differenceSellerSupportFee, orderIds, isAllowCheck, isDeclareValue)
                    } else {
                        SToast(this@OrderGroupingFragment.context).makeSuccessView(R.string.success_group_order)
                        router.startRoute("OrderListingFragmentJV.class", null, false)
                        // Both this fragment and the order detail fragment are removed after the
                        // listing is started, then the merge is logged.
                        router.removeFragmentByClassName("OrderGroupingFragment.class")
                        router.removeFragmentByClassName("OrderDetailFragmentJV.class")
                        logShopMergeOrder()
                    }
                } else {
                    // A failed response without an error object throws on the force-unwrap, so the
                    // catch reports the generic failure string instead.
                    try {
                        onError(Throwable(mergeOrdertRes?.error!!.message))
                    } catch (ex: Exception) {
                        onError(Throwable(this@OrderGroupingFragment.resources.getString(R.string.failure_group_order)))
                    }
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }
        }.setContext(context))
    }

    /**
     * Second pass, with isValidate false, sending the fee difference returned by the validating
     * pass. This variant reads the ship-self checkbox null-safely.
     */
    private fun submitMerge(orderIds: List<Long>, differenceFee: Long?, isAllowCheck: Boolean, isDeclareValue: Boolean) {
        val mergeRequest = OrderApiProvider.getInstance().newMergeOrderRequest()
        mergeRequest.setAllowCheck(isAllowCheck.toInt())
        mergeRequest.setIsDeclareValue(isDeclareValue.toInt())
        val cbShipSelf = view?.findViewById<SCheckBox>(R.id.cbShipSelf)
        mergeRequest.setIsPostOffice(cbShipSelf?.isChecked)
        mergeRequest.setOrderIds(orderIds)
        mergeRequest.setNote(note)
        mergeRequest.setDifferenceSellerSupportFee(differenceFee)
        mergeRequest.setIsValidate(false)
        mergeRequest.setCarrier(carrierName)
        mergeRequest.execute().subscribe(object : CustomizedObserver<MergeOrdertRes?>() {
            override fun onNext(mergeOrdertRes: MergeOrdertRes?) {
                super.onNext(mergeOrdertRes)
                if (mergeOrdertRes != null && mergeOrdertRes.success) {
                    SToast(this@OrderGroupingFragment.context).makeSuccessView(R.string.success_group_order)
                    router.startRoute("OrderListingFragmentJV.class", null, false)
                    router.removeFragmentByClassName("OrderGroupingFragment.class")
                    router.removeFragmentByClassName("OrderDetailFragmentJV.class")
                    logShopMergeOrder()
                } else {
                    try {
                        onError(Throwable(mergeOrdertRes?.error!!.message))
                    } catch (ex: Exception) {
                        onError(Throwable(this@OrderGroupingFragment.resources.getString(R.string.failure_group_order)))
                    }
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }
        }.setContext(context))
    }

    /**
     * Logs only when a profile is loaded; both trackers receive the profile name and store id.
     */
    private fun logShopMergeOrder() {
        val profile = SessionManager.getInstance().loadProfile()
        if (profile != null) {
            GoogleAnalyticsTracker.getInstance().sendEvent("order", "shop_merge_order", "Shop merge order - " + profile.name + " - " + SessionManager.getInstance().storeIdString)
            FirebaseTracker.getInstance().logEvent("shop_merge_order", "order", profile.name, SessionManager.getInstance().storeIdString)
        }
    }

    private fun parseArguments(): Boolean {
        val bundle = arguments
        // Requires non-null arguments. A missing orderId yields the -1 default, and parseArguments
        // then reports failure.
        orderId = bundle!!.getLong("orderId", -1L)
        return orderId != -1L
    }

    /**
     * Guards the leave prompt: true while it is showing or after a single-order confirm. In both
     * cases showCancelConfirm returns false.
     */
    private var cancelDialogShown = false

    private fun updateTitle() {
        val adapter = orderGroupingAdapter
        if (adapter != null) {
            // With one or more orders checked, the title shows the count, e.g. 3 checked gives the
            // title followed by (3). The fallback path dereferences actionBarAdapter, so
            // getSActionBarAdapter must have created it first.
            if (actionBarAdapter != null && adapter.selectedCount > 0) {
                actionBarAdapter!!.setTitle(Html.fromHtml("Gộp đơn hàng (<font color=#ffffffs>" + adapter.selectedCount + "</font>)"))
                return
            }
            actionBarAdapter!!.setTitle(Html.fromHtml("Gộp đơn hàng"))
        }
    }

    private fun showFailureToast(messageError: String) {
        SToast(context).makeFailureView(messageError)
    }

    private fun showConfirmDialog(messageConfirm: String, differenceFee: Long?, orderIds: List<Long>, isAllowCheck: Boolean, isDeclareValue: Boolean) {
        // Confirming resends the same ids and options with the fee difference through submitMerge;
        // cancelling only dismisses the dialog.
        dialog = SendoDialog(activity, "Xa\u0301c Nh\u00e2\u0323n", messageConfirm, "\u0110\u00f4\u0300ng Y\u0301", "Huy\u0309",
                { submitMerge(orderIds, differenceFee, isAllowCheck, isDeclareValue) },
                { dialog!!.dismiss() })
        dialog!!.showDialog()
    }

    private fun showCancelConfirm(): Boolean {
        // The first back press shows the prompt and consumes the event. Its positive action goes
        // back, and its negative action clears the flag so the next back press prompts again.
        if (!cancelDialogShown) {
            cancelDialogShown = true
            RegisterUtil.registerAlertDialog(context,
                    activity?.getString(R.string.title_dialog_cancel_grouporder),
                    activity?.getString(R.string.message_dialog_cancel_grouporder),
                    { router.back() },
                    { cancelDialogShown = false }).show()
            return true
        }
        return false
    }

    override fun backEventCalled(): Boolean {
        return showCancelConfirm()
    }

    /**
     * Replaces the carrier for later merge requests and the header label; carrierText must already
     * be bound by initViews.
     */
    override fun chooseCarrier(car: String) {
        carrierName = car
        carrierText!!.text = car
    }

    companion object {
        /**
         * createLayoutInfo mutates and returns this one shared instance, so every fragment
         * receives the same LayoutInfo object.
         */
        private val defaultLayoutInfo: LayoutInfo = LayoutInfo()
        fun createLayoutInfo(): LayoutInfo {
            defaultLayoutInfo.layoutId = R.layout.fragment_order_group
            defaultLayoutInfo.showBackBtn = true
            defaultLayoutInfo.title = R.string.title_ordergroup
            return defaultLayoutInfo
        }
    }
}
