/*
 * Shows the detail screen for one seller order and the actions on it. An Order comes from the
 * fragment arguments, or only a number comes and the order is fetched from the server; either way
 * afterOnCreate calls renderData, which fills the list view's header and footer and decides which
 * action buttons show. Button handlers either route to other screens with the order in a Bundle or
 * run an order action and then call refreshOrder, which re-requests the order and renders again.
 * The order field is state shared by the order_update_event observer, the note broadcast receiver
 * and the refresh callbacks, and renderData relies on bindViews having run first.
 */
package com.garlano.seller.order.features.view.detail

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView

import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import com.makeramen.roundedimageview.RoundedImageView
import com.garlano.seller.core.CoreApp
import com.garlano.module.features.label.edit.EditLabelActivity
import com.garlano.module.features.label.list.ListLabelActivity
import com.garlano.module.features.label.model.LabelModel
import com.garlano.module.features.label.tag.list.ListTagLabelRecyclerAdapter
import com.garlano.module.features.utils.GlobalEventObserver
import com.garlano.module.features.utils.extension.toInt
import com.garlano.module.features.utils.extension.valueOrEmpty
import com.garlano.module.features.utils.extension.valueOrFalse
import com.garlano.module.features.utils.extension.valueOrZero
import com.garlano.seller.baseui.dataservice.CustomizedObserver
import com.garlano.seller.baseui.model.ProductVoucher
import com.garlano.seller.baseui.util.LayoutInfo
import com.garlano.seller.baseui.util.SendoDialog
import com.garlano.seller.baseui.view.common.CoreButton
import com.garlano.seller.baseui.view.common.InactiveRecyclerView
import com.garlano.seller.baseui.view.common.SActionBarAdapter
import com.garlano.seller.baseui.view.common.SCheckBox
import com.garlano.seller.baseui.view.common.SFragment
import com.garlano.seller.baseui.view.common.SImageView
import com.garlano.seller.baseui.view.common.STextView
import com.garlano.seller.core.SessionManager
import com.garlano.seller.core.helper.NumberFormatter
import com.garlano.seller.core.helper.ThreadUtils
import com.garlano.seller.core.tracking.GoogleAnalyticsTracker
import com.garlano.seller.core.firebase.FirebaseTracker
import com.garlano.seller.core.model.ChatOrder
import com.garlano.seller.core.model.ChatOrderDetailResponse
import com.garlano.seller.core.model.SellerResult
import com.garlano.seller.core.model.SellerResultResponse
import com.garlano.seller.core.utils.DateUtils2
import com.garlano.seller.core.utils.Logger
import com.garlano.seller.core.utils.ThrottledClickListener
import com.garlano.seller.order.R
import com.garlano.seller.order.features.app.OrderActions
import com.garlano.seller.order.api.request.OrderApiProvider
import com.garlano.seller.order.status.StatusColors
import com.garlano.seller.order.features.app.TaskHolder
import com.garlano.seller.order.features.app.detail.OrderProductAdapter
import com.garlano.seller.order.features.app.sellernote.NoteAdapter
import com.garlano.seller.order.features.app.shipment.ShipmentStatusAdapter
import com.garlano.seller.order.features.model.NotifyPopupResponse
import com.garlano.seller.order.features.model.Order
import com.garlano.seller.order.features.model.OrderAction
import com.garlano.seller.order.features.model.OrderSellerNote
import com.garlano.seller.order.features.model.OrderShipmentStatus
import com.garlano.seller.order.features.model.OrderStatusEnum
import com.garlano.seller.order.features.view.aftee.AfteePolicyBottomSheet
import com.garlano.seller.order.features.view.dialog.NotificationOpenSettingDialog
import com.garlano.seller.order.features.view.dropoff.DropOffBottomSheetFragment
import com.garlano.seller.order.features.view.dropoff.DropOffBottomSheetIntro
import com.garlano.seller.order.features.view.dropoff.base.DeclarePriceController
import com.garlano.seller.order.features.view.listing.OrderListingFragmentJV
import com.garlano.seller.order.v4.helpers.OrderDateTimeHelper

import java.io.Serializable
import java.util.Locale

import rx.schedulers.Schedulers

/**
 * Màn hình chi tiết đơn hàng
 */
class OrderDetailFragmentJV : SFragment() {
    /**
     * Adapter for the product rows, which are the list view's own items. It is created in
     * bindViews and refilled with order.products on every renderData, which dereferences it with
     * !!, so renderData must not run before bindViews.
     */
    private var productAdapter: OrderProductAdapter? = null
    /**
     * The order on screen. It is set from the arguments, from the fetched JSON, or from an
     * order_update_event bundle. renderData returns at once while it is null; most readers go
     * through safe calls because observers may replace it at any time.
     */
    private var order: Order? = null
    /**
     * Shipment statuses collected by showShipmentStatuses, with each accepted status added at the
     * front. A status whose id is already here is not added twice. renderData clears the list
     * before each new server result.
     */
    private val shipmentStatuses: MutableList<OrderShipmentStatus> = ArrayList()
    /**
     * Backing list for the seller note adapter. showSellerNotes keeps only the first note of the
     * list it is given, so this holds at most one entry after a call.
     */
    private val sellerNotes = ArrayList<OrderSellerNote>()

    /**
     * Header and footer views, looked up once in bindViews. They stay null before that, so every
     * later use goes through a safe call.
     */
    private var timeWrapper: View? = null
    private var redClockIcon: View? = null
    private var transportCodeRow: View? = null
    private var confirmTimeText: TextView? = null
    private var orderIdText: TextView? = null
    private var carrierText: TextView? = null
    private var orderTimeText: TextView? = null
    private var paymentMethodText: TextView? = null
    private var sourceText: TextView? = null
    private var partnerPayLaterText: TextView? = null
    private var paymentStatusText: TextView? = null
    private var grandTotalText: TextView? = null
    private var payCombinedLayout: LinearLayout? = null
    private var grandBuyerTotalText: TextView? = null
    private var walletTotalText: TextView? = null
    private var codTotalText: TextView? = null
    private var transportCodeText: TextView? = null
    private var customerNameText: TextView? = null
    private var customerPhoneText: TextView? = null
    private var buyerAddressText: TextView? = null
    private var descriptionText: TextView? = null
    private var descriptionWrapper: View? = null
    private var itemStatusText: TextView? = null
    private var buyerInfoWrapper: View? = null
    private var cancelTimeText: TextView? = null
    private var cancelReasonText: TextView? = null
    private var delayTimeText: TextView? = null
    private var delayReasonText: TextView? = null
    private var cancelTimeRow: View? = null
    private var cancelReasonRow: View? = null
    private var delayTimeRow: View? = null
    private var delayReasonRow: View? = null
    private var warningInfoView: View? = null
    private var warningNewView: View? = null
    private var warningBadView: View? = null
    private var badUserDividerView: View? = null

    /**
     * Action and link buttons. On each renderData their visibility and click handlers are set
     * again from the order's permission flags, so a re-render after an order update changes which
     * actions are offered.
     */
    private var registerPaymentButton: STextView? = null
    private var activateGuideButton: STextView? = null
    private var createRatingButton: CoreButton? = null
    private var confirmButton: CoreButton? = null
    private var cancelButton: CoreButton? = null
    private var delayButton: CoreButton? = null
    private var splitButton: CoreButton? = null
    private var chatCustomerButton: CoreButton? = null
    private var transportStatusWrapper: CoreButton? = null
    private var sellerNoteWrapper: CoreButton? = null
    private var transportStatusList: InactiveRecyclerView? = null
    private var sellerNoteList: InactiveRecyclerView? = null
    private var feeNoticeLayout: LinearLayout? = null
    private var feeList: RecyclerView? = null

    /**
     * The order number from the arguments, with an empty string when none was given. It is
     * replaced by the number of the passed or fetched order, and startChatWithCustomer sets it
     * again.
     */
    private var orderNumber: String? = null
    /**
     * True when the order was fetched by number rather than passed in. refreshOrder then
     * broadcasts the refreshed order, and the cancel and delay screens receive the flag as
     * getOrderFromOrderNumber.
     */
    private var fromOrderNumber = false
    /**
     * Read from the can_create_req argument. It decides only whether the rating request button is
     * visible.
     */
    private var canCreateRequest = false
    /**
     * Set by getSActionBarAdapter. updateCallButton and renderData change its call and more
     * buttons only once it exists.
     */
    private var actionBarAdapter: SActionBarAdapter? = null
    /**
     * Created in afterOnCreate and registered under order_update_event there and again on each
     * later resume. onRemoveFromStack unregisters it.
     */
    private var orderUpdateObserver: GlobalEventObserver.Observer? = null
    /**
     * Replaced with a new adapter, built on a copy of shipmentStatuses, each time a status list
     * arrives.
     */
    private var shipmentStatusAdapter: ShipmentStatusAdapter? = null
    private var sellerNoteAdapter: NoteAdapter? = null
    /**
     * Shown when there are no seller notes and hidden as soon as one arrives.
     */
    private var emptyNoteText: TextView? = null

    // Driver info
    private var driverInfoLayout: LinearLayout? = null
    /**
     * These are filled from order.shipment only when isDisplayDriverInfo is true. In all other
     * cases the driver layout stays hidden and the shipment status list is requested instead.
     */
    private var driverNameText: TextView? = null
    private var driverPhoneText: TextView? = null
    private var driverLicenseText: TextView? = null
    private var driverAvatar: RoundedImageView? = null

    /**
     * Gone when isPostOffice is null. Otherwise it is visible only when isPostOffice is true and
     * isDop is false.
     */
    private var postOfficeInfoLayout: LinearLayout? = null

    // Installment
    private var bankInstallmentText: TextView? = null
    /**
     * The installment rows and the info text are hidden in bindViews. renderInstallment only ever
     * shows them, so once shown they stay visible on later renders of the same view.
     */
    private var paymentPeriodText: TextView? = null
    private var bankInstallmentRow: View? = null
    private var partnerPayLaterRow: View? = null
    private var bankPeriodRow: View? = null
    private var installmentInfoText: TextView? = null

    // Pod
    private var podButton: View? = null

    // Shipping voucher amount
    private var shippingVoucherLayout: LinearLayout? = null
    /**
     * Text holds the shipping voucher amount as a deduction with a leading minus.
     */
    private var shippingVoucherText: TextView? = null

    // OrderProcessingFee
    private var processingFeeLayout: LinearLayout? = null

    // Select fee
    private var selectFeeLayout: LinearLayout? = null
    /**
     * The title is replaced by the order's select fee name when one is given; otherwise it keeps
     * its layout text.
     */
    private var selectTitleText: STextView? = null
    private var selectFeeText: STextView? = null

    // OrderAffiliateFee
    private var affiliateFeeLayout: LinearLayout? = null
    private var affiliateFeeText: STextView? = null

    // OrderAfteeFee
    private var afteeFeeLayout: LinearLayout? = null
    private var afteeFeeText: STextView? = null

    // Shop program
    private var shopProgramLayout: LinearLayout? = null
    private var shopProgramText: TextView? = null
    /**
     * Shown together with shopProgramLayout, and only when the order's program name is shopplus.
     */
    private var shopPlusIcon: SImageView? = null

    /**
     * Recreated on every renderData and bound to the allow check and declare price boxes.
     * processOrder and openOrderSplitting ask it whether auto declaration is checked; before the
     * first render it is null and they store false.
     */
    private var dropOffHelper: DeclarePriceController? = null

    // Labels
    private var addressWrapper: View? = null
    /**
     * Visible only for instant orders; renderLabels sets it.
     */
    private var instantOrderIcon: ImageView? = null
    /**
     * Visible for e-voucher orders, together with voucherRow and the email views, in place of the
     * address.
     */
    private var voucherIcon: ImageView? = null
    /**
     * Tapping it opens the label screens through openLabels.
     */
    private var addLabelLayout: LinearLayout? = null
    private var emailWrapper: View? = null
    private var voucherRow: View? = null
    private var customerEmailText: TextView? = null
    private var labelRecycler: RecyclerView? = null
    /**
     * Created lazily by getTagLabelAdapter. renderLabels pushes the active labels into it.
     */
    private var labelAdapter: ListTagLabelRecyclerAdapter? = null

    /**
     * Receives local update_note broadcasts. The data_note extra is a JSON array of notes, parsed
     * with Gson and passed to showSellerNotes, which posts its UI work itself. The receiver is
     * registered in onCreate(Bundle) and removed in onDestroy, so it lives for the whole fragment
     * instance, views or not.
     */
    private val noteReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // With no extra, the string is null and Gson returns null, so showSellerNotes shows
            // the empty note text.
            val notes = intent.getStringExtra("data_note")
            // convert to array
            val noteList: ArrayList<OrderSellerNote>? =
                Gson().fromJson(notes, object : TypeToken<ArrayList<OrderSellerNote>>() {}.type)
            showSellerNotes(noteList)
        }
    }

    /**
     * Builds a new adapter on each call and keeps it for updateCallButton. The call button dials
     * order.buyerPhone through the OrderActions in the action package, which is a different class
     * from the OrderActions imported from features.app.
     */
    override fun getSActionBarAdapter(): SActionBarAdapter {
        actionBarAdapter = object : SActionBarAdapter() {
            override fun callClicked() {
                com.garlano.seller.order.action.OrderActions.callCustomer(activity, order?.buyerPhone)
            }
        }
        return actionBarAdapter!!
    }

    /**
     * Sends tracking only when newActivity is set. With a loaded profile it sends a screen name
     * that carries the shop name and store id, and it sends the plain order_detail_screen name in
     * every case, so a profiled session logs two screens to each tracker.
     */
    override fun invokeSendTrackingInformation() {
        if (newActivity != null) {
            val profile = SessionManager.getInstance().loadProfile()
            if (profile != null) {
                GoogleAnalyticsTracker.getInstance().sendScreen(
                    "Chi ti\u1ebft \u0111\u01a1n h\u00e0ng - " + profile.name + " - " + SessionManager.getInstance().storeIdString
                )
                FirebaseTracker.getInstance()
                    .logScreenWithShop("chi_tiet_don_hang", profile.name, SessionManager.getInstance().storeIdString)
            }
            GoogleAnalyticsTracker.getInstance().sendScreen("order_detail_screen")
            FirebaseTracker.getInstance().logScreenWithShop("order_detail_screen", null, null)
        }
    }

    /**
     * The receiver is registered here, before any view exists, so note broadcasts are handled for
     * the fragment's whole life. layoutInfo comes from the shared companion instance.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Matches only the update_note action; unregistered in onDestroy before super runs.
        LocalBroadcastManager.getInstance(newActivity).registerReceiver(noteReceiver, IntentFilter("update_note"))
        layoutInfo = createLayoutInfo()
    }

    /**
     * Unregisters with the same manager and receiver object used in onCreate; newActivity must
     * still be set here.
     */
    override fun onDestroy() {
        LocalBroadcastManager.getInstance(newActivity).unregisterReceiver(noteReceiver)
        super.onDestroy()
    }

    /**
     * Stops order update callbacks once the screen leaves the stack; onResume registers the
     * observer again if the screen returns.
     */
    override fun onRemoveFromStack() {
        super.onRemoveFromStack()
        GlobalEventObserver.getInstance().unregisterObserver("order_update_event", orderUpdateObserver)
    }

    /**
     * The first resume only records the flag. Later resumes, such as returning from a child
     * screen, re-request the order and register the observer again so changes made elsewhere are
     * shown.
     */
    override fun onResume() {
        // Read before super.onResume() so the check uses the value from before this call.
        val firstResume = firstOnResume
        super.onResume()
        // Refresh when back from child screen
        if (firstResume) {
            return
        }
        // Returns at once in refreshOrder if the order is still null.
        refreshOrder(order)
        if (orderUpdateObserver != null) {
            GlobalEventObserver.getInstance().registerObserver("order_update_event", orderUpdateObserver)
        }
    }

    /**
     * Screen setup. It goes back at once when the arguments hold neither an order nor a number.
     * Otherwise it binds the views and renders the passed order at once, or fetches the order by
     * number and renders it when the fetch succeeds. Any failure of the fetch leads to
     * router.back.
     */
    override fun onCreate() {
        val loading = findViewById(R.id.orderDetailLoading)
        // Fails only for missing arguments, or for an argument set that has neither an Order nor a
        // non-empty orderNumber.
        if (!parseArguments()) {
            router.back()
            return
        }
        // Must come before any render, since renderData uses the bound views and the product
        // adapter.
        bindViews()
        // A blank Order is set before the fetch, so order is never null while the request runs.
        // renderData waits for afterOnCreate, so this blank object is not drawn by that path.
        if (order == null) {
            order = Order()
            fromOrderNumber = true
            // If order not passed to here -> fetch from server
            val request = OrderApiProvider.getInstance().newSellerOrderDetailRequest()
            // Uses the number from the arguments; the response then supplies the real order and
            // its number.
            request.setOrderNumber(orderNumber)
            // setContext passes the fragment's context to the observer; onNext and onError both
            // call the base versions first.
            request.execute().subscribe(object : CustomizedObserver<SellerResult>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    // The router may already be gone when the response arrives, so back is only
                    // called when it exists.
                    if (router != null) {
                        router.back()
                    }
                }

                override fun onNext(sellerResult: SellerResult) {
                    super.onNext(sellerResult)
                    // If the result is a STRING (error message)
                    if (sellerResult.result is String) {
                        // The server puts an error message string in result instead of an order
                        // object; it is turned into an error here, which sends the screen back.
                        onError(Throwable(sellerResult.result.toString()))
                        return
                    }
                    val gson = Gson()
                    // Parsed from resultJson with Gson; an id of 0 means no real order was
                    // returned and is also treated as an error.
                    order = gson.fromJson(sellerResult.resultJson, Order::class.java)
                    if (order != null && order?.id != 0L) {
                        orderNumber = order?.orderNumber
                        // The loading view is hidden and the first render runs inside
                        // ThreadUtils.post, not directly in the network callback.
                        ThreadUtils.post {
                            loading.visibility = View.GONE
                            afterOnCreate()
                        }
                        return
                    }
                    // Reached when the parsed order is null or has id 0; the Throwable has no
                    // message.
                    onError(Throwable())
                }
            }.setContext(context))
        } else {
            // A passed order is shown at once; its number becomes orderNumber for later requests.
            loading.visibility = View.GONE
            orderNumber = order?.orderNumber
            afterOnCreate()
        }
    }

    /**
     * Runs the first render, then listens for order_update_event. The observer replaces order with
     * the bundle's order and renders again. refreshOrder sends the same event when fromOrderNumber
     * is set, so a refresh can render both through this observer and directly.
     */
    private fun afterOnCreate() {
        renderData()
        // Any screen can send order_update_event with an order under the key order; this screen
        // then shows that order.
        orderUpdateObserver = GlobalEventObserver.Observer { bundle ->
            order = bundle.getSerializable("order") as Order
            Logger.verbose("orderUpdateObserver " + order)
            if (order == null) {
                return@Observer
            }
            renderData()
        }
        // Registered here for the first time; onResume registers it again after a return from
        // another screen.
        GlobalEventObserver.getInstance().registerObserver("order_update_event", orderUpdateObserver)
    }

    /**
     * Parses the arguments passed to this fragment as bundle.
     *
     * @return true if success.
     */
    private fun parseArguments(): Boolean {
        // Success needs a passed Order or a non-empty number. A missing orderNumber key gives the
        // empty default, so it counts as no number; for example arguments with only can_create_req
        // set fail.
        var success = false
        if (arguments != null) {
            val serializable = arguments?.getSerializable("order")
            orderNumber = arguments?.getString("orderNumber", "")
            // getBoolean defaults to false, so the rating button is hidden unless the caller asks
            // for it.
            canCreateRequest = arguments?.getBoolean("can_create_req", false)!!
            // The is check also lets an argument of another Serializable type be ignored rather
            // than cast.
            if (serializable != null && serializable is Order) {
                order = serializable
            }
            if (order != null || orderNumber != "") {
                success = true
            }
        }
        return success
    }

    private fun bindViews() {
        // Product rows are the list's items; every other section lives in the header and footer
        // inflated here.
        val listView = findViewById(R.id.listview_order_detail) as ListView
        val headerView = LayoutInflater.from(context).inflate(R.layout.fragment_order_detail_listview_header, null)
        val footerView = LayoutInflater.from(context).inflate(R.layout.fragment_order_detail_listview_footer, null)
        // The header and footer are added before the adapter is set, which ListView requires on
        // older platform versions.
        listView.addHeaderView(headerView)
        listView.addFooterView(footerView)
        // A divider height of 0 removes the gaps between product rows.
        listView.dividerHeight = 0
        // The true flag is passed to the product adapter's constructor.
        productAdapter = OrderProductAdapter(requireContext(), true)
        listView.adapter = productAdapter
        confirmTimeText = findViewById(R.id.txt_confirm_time) as TextView
        redClockIcon = findViewById(R.id.ivRedClock)
        timeWrapper = findViewById(R.id.v_time_wrapper)
        orderIdText = findViewById(R.id.txt_order_id) as TextView
        carrierText = findViewById(R.id.order_carrier) as TextView
        orderTimeText = findViewById(R.id.order_time) as TextView
        paymentMethodText = findViewById(R.id.stextview_payment_method) as TextView
        sourceText = findViewById(R.id.stextview_source) as TextView
        partnerPayLaterText = findViewById(R.id.stextview_partner_pay_later) as TextView
        paymentStatusText = findViewById(R.id.stextview_payment_status) as TextView
        transportCodeText = findViewById(R.id.stextview_transport_code) as TextView
        customerNameText = findViewById(R.id.customer_name) as TextView
        customerPhoneText = findViewById(R.id.txt_customer_phone) as TextView
        buyerAddressText = findViewById(R.id.txt_customer_address) as TextView
        transportCodeRow = findViewById(R.id.table_transport_code)
        descriptionText = findViewById(R.id.order_description) as TextView
        descriptionWrapper = findViewById(R.id.description_wrapper)
        itemStatusText = findViewById(R.id.stextview_item_status) as TextView
        warningInfoView = findViewById(R.id.v_warning_info)
        findViewById(R.id.v_warning_evrevex)
        warningNewView = findViewById(R.id.v_warning_new)
        warningBadView = findViewById(R.id.v_warning_bad)
        badUserDividerView = findViewById(R.id.v_bad_user_divider)
        grandTotalText = findViewById(R.id.txt_grand_total) as TextView
        buyerInfoWrapper = findViewById(R.id.buyer_info_wrapper)
        cancelTimeText = findViewById(R.id.txt_order_cancel_time) as TextView
        cancelReasonText = findViewById(R.id.txt_reason_cancel) as TextView
        cancelTimeRow = findViewById(R.id.table_cancel_time)
        cancelReasonRow = findViewById(R.id.table_cancel_reason)
        delayTimeText = findViewById(R.id.txt_order_delay_time) as TextView
        delayReasonText = findViewById(R.id.txt_reason_delay) as TextView
        delayTimeRow = findViewById(R.id.table_delay_time)
        delayReasonRow = findViewById(R.id.table_delay_reason)
        postOfficeInfoLayout = findViewById(R.id.shippingInfo_llPost) as LinearLayout

        registerPaymentButton = findViewById(R.id.btn_reg_evrevex) as STextView
        activateGuideButton = findViewById(R.id.btn_activate_guide) as STextView
        createRatingButton = findViewById(R.id.btn_create_rating_req) as CoreButton
        confirmButton = findViewById(R.id.btn_confirm) as CoreButton
        cancelButton = findViewById(R.id.btn_cancel) as CoreButton
        delayButton = findViewById(R.id.btn_delay) as CoreButton
        splitButton = findViewById(R.id.btn_split_order) as CoreButton
        chatCustomerButton = findViewById(R.id.btn_chat_customer) as CoreButton

        feeList = findViewById(R.id.rv_fee_list) as RecyclerView

        transportStatusWrapper = findViewById(R.id.transport_status_wrapper) as CoreButton
        sellerNoteWrapper = findViewById(R.id.seller_note_wrapper) as CoreButton

        transportStatusList = findViewById(R.id.rv_transport_stt) as InactiveRecyclerView
        sellerNoteList = findViewById(R.id.rv_seller_note) as InactiveRecyclerView

        feeNoticeLayout = findViewById(R.id.incl_fee_notice_wrapper) as LinearLayout

        emptyNoteText = findViewById(R.id.tv_empty_note) as TextView

        driverInfoLayout = findViewById(R.id.orderDetail_llInfoGrab) as LinearLayout
        driverNameText = findViewById(R.id.orderDetail_tvName) as TextView
        driverPhoneText = findViewById(R.id.orderDetail_tvPhone) as TextView
        driverLicenseText = findViewById(R.id.orderDetail_tvVehicleNo) as TextView
        driverAvatar = findViewById(R.id.orderDetail_ivAvatar) as RoundedImageView
        bankInstallmentText = findViewById(R.id.bank_installment) as TextView
        paymentPeriodText = findViewById(R.id.payment_period) as TextView
        bankInstallmentRow = findViewById(R.id.table_bank_installment)
        partnerPayLaterRow = findViewById(R.id.table_partner_pay_later)
        bankPeriodRow = findViewById(R.id.table_bank_period)
        // The installment rows start hidden; renderInstallment shows each one only when its data
        // is present.
        bankInstallmentRow?.visibility = View.GONE
        bankPeriodRow?.visibility = View.GONE
        installmentInfoText = findViewById(R.id.tvInfoInstallment) as TextView
        installmentInfoText!!.visibility = View.GONE

        // Pod
        podButton = findViewById(R.id.btn_pod)

        //  Payment
        grandBuyerTotalText = findViewById(R.id.txt_grand_buyer_total) as TextView
        walletTotalText = findViewById(R.id.txt_evrevex_total) as TextView
        codTotalText = findViewById(R.id.txt_cod_total) as TextView
        payCombinedLayout = findViewById(R.id.ll_payCombined) as LinearLayout

        //Shipping voucher amount
        shippingVoucherLayout = findViewById(R.id.ll_shipping_voucher_amount) as LinearLayout
        shippingVoucherText = findViewById(R.id.txt_shipping_voucher_amount) as TextView
        shippingVoucherLayout = findViewById(R.id.ll_shipping_voucher_amount) as LinearLayout
        shippingVoucherText = findViewById(R.id.txt_shipping_voucher_amount) as TextView

        //OrderProcessingFee
        processingFeeLayout = findViewById(R.id.llOrderProcessingFee) as LinearLayout
        findViewById(R.id.txtOrderProcessingFee) as STextView

        //OrderAffiliateFee
        affiliateFeeLayout = findViewById(R.id.llOrderAffiliateFee) as LinearLayout
        affiliateFeeText = findViewById(R.id.txtOrderAffiliateFee) as STextView

        //OrderAfteeFee
        afteeFeeLayout = findViewById(R.id.llOrderAfteeFee) as LinearLayout
        afteeFeeText = findViewById(R.id.txtOrderAfteeFee) as STextView

        selectFeeLayout = findViewById(R.id.llSendoSelectFee) as LinearLayout
        selectFeeText = findViewById(R.id.txtSendoSelectFee) as STextView
        selectTitleText = findViewById(R.id.txtSendoSelectTitle) as STextView

        //Shop program - shop plus
        shopProgramLayout = findViewById(R.id.ll_shop_program_amount) as LinearLayout
        shopProgramText = findViewById(R.id.txt_shop_program_amount) as TextView
        shopPlusIcon = findViewById(R.id.ivShopPlus) as SImageView
        // Label views are bound last, which also attaches the label adapter.
        bindLabelViews()
    }

    // Labels

    private fun bindLabelViews() {
        // Label chips scroll horizontally in their recycler. The add-label row opens the edit or
        // list screen through openLabels.
        addressWrapper = findViewById(R.id.address_wrapper)
        instantOrderIcon = findViewById(R.id.ivInstantOrderHeader) as ImageView
        voucherIcon = findViewById(R.id.ivVoucherOrderDetailHeader) as ImageView
        addLabelLayout = findViewById(R.id.llAddLabelOrderDetailListViewHeader) as LinearLayout
        addLabelLayout!!.setOnClickListener { openLabels() }
        emailWrapper = findViewById(R.id.llEmailWrapperOrderDetail)
        voucherRow = findViewById(R.id.llVoucherOrderDetailHeader)
        labelRecycler = findViewById(R.id.rvTagLabelOrderDetail) as RecyclerView
        // Gets null when there is no activity at bind time, leaving the recycler without an
        // adapter.
        labelRecycler!!.adapter = getTagLabelAdapter()
        labelRecycler!!.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        customerEmailText = findViewById(R.id.tvCustomerEmailOrderDetail) as TextView
    }

    /**
     * Creates the adapter once, with an empty list, and only while an activity is attached. Later
     * calls return the same instance, so updates from renderLabels reach the adapter set on the
     * recycler.
     */
    private fun getTagLabelAdapter(): ListTagLabelRecyclerAdapter? {
        if (labelAdapter == null && activity != null) {
            labelAdapter = ListTagLabelRecyclerAdapter(requireActivity(), ArrayList<LabelModel>())
        }
        return labelAdapter
    }

    /**
     * Orders flagged isShowConfirmPaylater first show the policy bottom sheet. The order is
     * processed only when the seller accepts, with the early finalize flag set to true, and the
     * cancel action does nothing. All other orders are processed at once with false.
     */
    private fun handleConfirm() {
        if (order?.isShowConfirmPaylater == true) {
            val sheet = AfteePolicyBottomSheet.newInstance()
            sheet?.show(childFragmentManager, tag)
            sheet?.setClickListener(object : AfteePolicyBottomSheet.OnPolicyActionListener {
                override fun onAccept() {
                    processOrder(true)
                }

                override fun cancelClick() {
                }
            })
        } else {
            processOrder(false)
        }
    }

    /**
     * Disables the confirm button and shows the loading view, then branches on the shop type. For
     * type-two shops the Processing action is sent directly. Other shops go through mergeOrder,
     * which is given two continuations: a TaskHolder that opens the grouping screen and a trailing
     * block that sends the same Processing action. Which one runs is decided inside mergeOrder.
     */
    private fun processOrder(acceptAfteeEarlyFinalize: Boolean) {
        val loading = findViewById(R.id.orderDetailLoading)
        confirmButton?.isEnabled = false
        loading.visibility = View.VISIBLE
        val profile = SessionManager.getInstance().loadProfile()
        if (profile != null && profile.isShopTypeTwo) {
            // The ship-self box is read with !!, so it must exist in the view here. The declare
            // price and allow check boxes become ints through toInt, and valueOrZero gives 0 when
            // a box is missing.
            val action = OrderAction(
                order?.id.valueOrZero(),
                "Processing", "",
                view?.findViewById<SCheckBox>(R.id.cbShipSelf)!!.isChecked,
                view?.findViewById<SCheckBox>(R.id.cbDeclarePrice)?.isChecked?.toInt().valueOrZero(),
                view?.findViewById<SCheckBox>(R.id.cbAllowCheck)?.isChecked?.toInt().valueOrZero(),
                acceptAfteeEarlyFinalize
            )
            // Loading is hidden and the button enabled again only inside the completion callback,
            // so the button stays disabled until the action finishes.
            OrderActions.performAction(newActivity, action) {
                refreshOrder(order)
                // Asks the server, by device id, whether to prompt about notification settings. A
                // positive answer shows the settings dialog; errors are only printed.
                OrderApiProvider.createUserOrderApi().getNotifyPopup(CoreApp.getInstance().sessionManager.deviceId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(object : rx.Observer<SellerResult> {
                        override fun onNext(sellerResult: SellerResult) {
                            val response = Gson().fromJson(sellerResult.resultJson, NotifyPopupResponse::class.java)
                            if (response != null && response.isShowPopUp.valueOrFalse()) {
                                showNotificationSettingDialog(response.title, response.subText)
                            }
                        }

                        override fun onError(e: Throwable) {
                            e.printStackTrace()
                        }

                        override fun onCompleted() {}
                    })
                loading.visibility = View.GONE
                confirmButton?.isEnabled = true
            }
        } else {
            OrderActions.mergeOrder(
                requireContext(),
                order?.id.valueOrZero(),
                object : TaskHolder() {
                    override fun run() {
                        // The fragment's view is taken explicitly through
                        // this@OrderDetailFragmentJV from inside the TaskHolder.
                        val fragmentView = this@OrderDetailFragmentJV.view
                        val bundle = Bundle()
                        bundle.putLong("orderId", order?.id.valueOrZero())
                        val allowCheck = fragmentView?.findViewById<SCheckBox>(R.id.cbAllowCheck)
                        bundle.putBoolean("AllowCheckKey", allowCheck?.isChecked.valueOrFalse())
                        bundle.putBoolean(
                            "DeclarePriceKey",
                            dropOffHelper?.isAutoDeclareChecked(order, fragmentView?.findViewById<SCheckBox>(R.id.cbDeclarePrice))
                                .valueOrFalse()
                        )
                        // The grouping screen gets value under SO_LIST_KEY, with the order id and
                        // both checkbox states.
                        bundle.putSerializable("SO_LIST_KEY", value as Serializable)
                        // Loading is hidden and confirm enabled only after the route has started.
                        router.startRoute("OrderGroupingFragment.class", bundle, false)
                        loading.visibility = View.GONE
                        confirmButton?.isEnabled = true
                    }
                }
            ) {
                // Same action as the type-two branch, but the ship-self state is passed through a
                // safe call, so a missing box gives null here instead of a crash.
                val action = OrderAction(
                    order?.id.valueOrZero(),
                    "Processing", "",
                    view?.findViewById<SCheckBox>(R.id.cbShipSelf)?.isChecked,
                    view?.findViewById<SCheckBox>(R.id.cbDeclarePrice)?.isChecked?.toInt().valueOrZero(),
                    view?.findViewById<SCheckBox>(R.id.cbAllowCheck)?.isChecked?.toInt().valueOrZero(),
                    acceptAfteeEarlyFinalize
                )
                // The refresh runs in the action's completion callback.
                OrderActions.performAction(newActivity, action) { refreshOrder(order) }
                // In this branch loading is hidden right after the action is started, not in its
                // callback, and the popup request below starts without waiting for the action.
                loading.visibility = View.GONE
                OrderApiProvider.createUserOrderApi().getNotifyPopup(CoreApp.getInstance().sessionManager.deviceId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(object : rx.Observer<SellerResult> {
                        override fun onNext(sellerResult: SellerResult) {
                            val response = Gson().fromJson(sellerResult.resultJson, NotifyPopupResponse::class.java)
                            if (response != null && response.isShowPopUp.valueOrFalse()) {
                                showNotificationSettingDialog(response.title, response.subText)
                            }
                        }

                        override fun onError(e: Throwable) {
                            e.printStackTrace()
                        }

                        override fun onCompleted() {}
                    })
                // Confirm is enabled again as soon as both requests have been started.
                confirmButton?.isEnabled = true
            }
        }
    }

    /**
     * Writes the current ship-self box state into order.isPostOffice before the order is put in
     * the bundle, so the split screen sees the seller's choice. This changes the shared order
     * object itself.
     */
    private fun openOrderSplitting() {
        val bundle = Bundle()
        if (order != null) {
            order?.isPostOffice = view?.findViewById<SCheckBox>(R.id.cbShipSelf)?.isChecked
        }
        val allowCheck = view?.findViewById<SCheckBox>(R.id.cbAllowCheck)
        bundle.putBoolean("AllowCheckKey", allowCheck?.isChecked.valueOrFalse())
        // Stored as false when dropOffHelper is not yet created or the declare price box is
        // missing.
        bundle.putBoolean(
            "DeclarePriceKey",
            dropOffHelper?.isAutoDeclareChecked(order, view?.findViewById<SCheckBox>(R.id.cbDeclarePrice)).valueOrFalse()
        )
        bundle.putSerializable("order", order)
        router.startRoute("OrderSplitingFragmentJV.class", bundle, false)
    }

    /**
     * The cancel screen gets the order and whether it was fetched by number.
     */
    private fun openCancelOrder() {
        val bundle = Bundle()
        bundle.putSerializable("order", order)
        bundle.putBoolean("getOrderFromOrderNumber", fromOrderNumber)
        router.startRoute("OrderCancelingFragment.class", bundle, false)
    }

    /**
     * Same arguments as the cancel screen.
     */
    private fun openDelayOrder() {
        val bundle = Bundle()
        bundle.putSerializable("order", order)
        bundle.putBoolean("getOrderFromOrderNumber", fromOrderNumber)
        router.startRoute("OrderDelayingFragment.class", bundle, false)
    }

    /**
     * Opens the label editor when the order has no smart labels and the label list otherwise. For
     * example, smartLabels null or of size 0 gives EditLabelActivity, and two labels give
     * ListLabelActivity. The order id goes in as an Int under ID, and order must not be null.
     */
    private fun openLabels() {
        if (activity != null) {
            val bundle = Bundle()
            bundle.putInt("ID", order!!.id.toInt())
            val intent = Intent(
                activity,
                if (order?.smartLabels == null || order?.smartLabels != null && order?.smartLabels!!.size == 0) EditLabelActivity::class.java else ListLabelActivity::class.java
            )
            intent.putExtras(bundle)
            activity?.startActivity(intent)
        }
    }

    /**
     * The instant icon follows isInstant. The chips show only when smartLabels is non-null and
     * smartLabelsActive is non-empty; otherwise the recycler is hidden.
     */
    private fun renderLabels() {
        if (instantOrderIcon != null) {
            if (order != null && instantOrderIcon != null) {
                instantOrderIcon?.visibility = if (order!!.isInstant) View.VISIBLE else View.GONE
            }
        }
        if (order != null && order?.smartLabels != null && !order?.smartLabelsActive!!.isEmpty()) {
            val adapter = getTagLabelAdapter()
            // Adapter contents are replaced with the active labels on every render.
            adapter!!.updateModelList(order!!.smartLabelsActive)
            labelRecycler?.visibility = View.VISIBLE
            return
        }
        labelRecycler?.visibility = View.GONE
    }

    /**
     * Writes only the date part of the timestamp; used for the delay date.
     */
    private fun bindDate(timestamp: Long, isCancelDate: Boolean, isOrderDate: Boolean, textView: TextView?) {
        textView?.text = OrderDateTimeHelper.formatDateOnly(timestamp)
    }

    /**
     * Writes time and date; used for the order and cancel timestamps.
     */
    private fun bindDateTime(timestamp: Long, isCancelDate: Boolean, isOrderDate: Boolean, textView: TextView?) {
        textView?.text = OrderDateTimeHelper.formatTimeAndDate(timestamp)
    }

    /**
     * Acts only for installment orders. The bank row needs a non-empty bank name. The period row
     * needs a period that is neither empty nor "0" in any case. The info line is shown unless the
     * percentage is negative, and a null percentage is taken as 0 in that check.
     */
    private fun renderInstallment() {
        if (order?.isInstallment.valueOrFalse()) {
            if (!TextUtils.isEmpty(order?.bankDisplay)) {
                bankInstallmentText?.text = order?.bankDisplay
                bankInstallmentRow?.visibility = View.VISIBLE
            }
            if (!TextUtils.isEmpty(order?.paymentPeriod) && !order?.paymentPeriod.equals("0", ignoreCase = true)) {
                paymentPeriodText?.text = order?.paymentPeriod
                bankPeriodRow?.visibility = View.VISIBLE
            }
            if ((order?.percentInstallment ?: 0f) >= 0f) {
                // The percentage is put in bold inside an HTML font tag with black text, then
                // parsed with Html.fromHtml. For example, 1.5 is shown as 1.5%.
                val content = "* S\u1ed1 ti\u1ec1n ng\u01b0\u1eddi mua thanh to\u00e1n x T\u1ec9 l\u1ec7 % ph\u00ed (<font color='#000000'><b>" +
                        order?.percentInstallment + "%</b></font>)"
                installmentInfoText?.text = Html.fromHtml(content)
                installmentInfoText?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Hidden only for an amount of exactly 0.0; any other amount, negative ones included, is shown
     * after a minus sign with the currency suffix.
     */
    private fun renderAffiliateFee(amount: Double) {
        if (amount == 0.0) {
            affiliateFeeLayout?.visibility = View.GONE
        } else {
            affiliateFeeLayout?.visibility = View.VISIBLE
            affiliateFeeText?.text = "- " + NumberFormatter.formatDouble(amount) + " \u0111"
        }
    }

    /**
     * Same rule as the affiliate fee: exactly 0.0 hides the row, and any other value is shown as a
     * deduction.
     */
    private fun renderAfteeFee(amount: Double) {
        if (amount == 0.0) {
            afteeFeeLayout?.visibility = View.GONE
        } else {
            afteeFeeLayout?.visibility = View.VISIBLE
            afteeFeeText?.text = "- " + NumberFormatter.formatDouble(amount) + " \u0111"
        }
    }

    /**
     * Same zero rule. The text view is looked up by id on each call because only its layout field
     * is kept.
     */
    private fun renderProcessingFee(amount: Double) {
        if (amount == 0.0) {
            processingFeeLayout?.visibility = View.GONE
        } else {
            processingFeeLayout?.visibility = View.VISIBLE
            view?.findViewById<STextView>(R.id.txtOrderProcessingFee)?.text =
                "- " + NumberFormatter.formatDouble(amount) + " \u0111"
        }
    }

    /**
     * Zero hides the row. Otherwise the amount is shown with a minus sign, and the title is set
     * only when the order gives a name, so an old title stays if a later order gives none.
     */
    private fun renderSelectFee(amount: Double, title: String?) {
        if (amount == 0.0) {
            selectFeeLayout?.visibility = View.GONE
        } else {
            selectFeeLayout?.visibility = View.VISIBLE
            selectFeeText?.text = "- " + NumberFormatter.formatDouble(amount) + " \u0111"
            if (title != null) {
                selectTitleText?.text = title
            }
        }
    }

    /**
     * Bind data with payment fields
     *
     * @param paymentMethodId
     */
    private fun renderCombinedPayment(paymentMethodId: Int) {
        // Only method id 4 shows the split. paymentType1Amount goes to the wallet line and
        // paymentType2Amount to the COD line, with null read as 0. For any other id the layout is
        // not touched.
        if (paymentMethodId == 4) { // Combined payment
            payCombinedLayout?.visibility = View.VISIBLE
            walletTotalText?.text = NumberFormatter.formatFloat(order?.paymentType1Amount ?: 0f) + " \u0111"
            codTotalText?.text = NumberFormatter.formatFloat(order?.paymentType2Amount ?: 0f) + " \u0111"
        }
    }

    /**
     * Shown as a positive amount, without the minus sign used for deductions; 0.0 hides the row.
     */
    private fun renderPostOfficeFee(amount: Double) {
        if (amount == 0.0) {
            view?.findViewById<LinearLayout>(R.id.viewPostOffices)?.visibility = View.GONE
        } else {
            view?.findViewById<LinearLayout>(R.id.viewPostOffices)?.visibility = View.VISIBLE
            view?.findViewById<STextView>(R.id.tvPostOffices)?.text =
                NumberFormatter.formatDouble(amount) + " \u0111"
        }
    }

    /**
     * Zero hides the voucher row; any other amount is shown with a minus sign and the currency
     * suffix.
     */
    private fun renderPlatformVoucher(amount: Double) {
        if (amount == 0.0) {
            view?.findViewById<LinearLayout>(R.id.llSendoVoucher)?.visibility = View.GONE
        } else {
            view?.findViewById<LinearLayout>(R.id.llSendoVoucher)?.visibility = View.VISIBLE
            view?.findViewById<STextView>(R.id.tvSendoVoucher)?.text =
                "-" + NumberFormatter.formatDouble(amount) + " \u0111"
        }
    }

    /**
     * Zero hides the row; otherwise the field-held text view gets the minus-signed amount.
     */
    private fun renderShippingVoucher(amount: Double) {
        if (amount == 0.0) {
            shippingVoucherLayout?.visibility = View.GONE
        } else {
            shippingVoucherLayout?.visibility = View.VISIBLE
            shippingVoucherText?.text = "-" + NumberFormatter.formatDouble(amount) + " \u0111"
        }
    }

    /**
     * Visibility depends on the program, not the amount: a shopplus order shows the row and icon
     * even when the amount is 0.0.
     */
    private fun renderShopProgram(shopProgramAmount: Double, isUseShopPlusProgram: Boolean) {
        if (isUseShopPlusProgram) {
            shopPlusIcon?.visibility = View.VISIBLE
            shopProgramLayout?.visibility = View.VISIBLE
            shopProgramText?.text = "-" + NumberFormatter.formatDouble(shopProgramAmount) + " \u0111"
        } else {
            shopPlusIcon?.visibility = View.GONE
            shopProgramLayout?.visibility = View.GONE
        }
    }

    /**
     * Same zero rule as the other vouchers; the views are found by id on each call.
     */
    private fun renderShopVoucher(amount: Double) {
        if (amount == 0.0) {
            view?.findViewById<LinearLayout>(R.id.llShopVoucher)?.visibility = View.GONE
        } else {
            view?.findViewById<LinearLayout>(R.id.llShopVoucher)?.visibility = View.VISIBLE
            view?.findViewById<STextView>(R.id.tvShopVoucher)?.text =
                "-" + NumberFormatter.formatDouble(amount) + " \u0111"
        }
    }

    /**
     * Only positive deadlines produce a warning. The message ends in spaces, so the last three
     * characters that showDeadlineWarning covers with the info icon are blank.
     */
    private fun showPostOfficeDeadline(deadline: Long) {
        if (deadline > 0L) {
            showDeadlineWarning(
                "Vui l\u00f2ng chuy\u1ec3n h\u00e0ng \u0111\u1ebfn b\u01b0u c\u1ee5c tr\u01b0\u1edbc " + DateUtils2.formatTimestamp(deadline) +
                        " \u0111\u1ec3 kh\u00f4ng b\u1ecb h\u1ee7y \u0111\u01a1n.    "
            )
        }
    }

    /**
     * Shows the drop-off deadline; the last three characters are replaced by an info icon that opens a dialog.
     */
    private fun showDeadlineWarning(content: String) {
        // The drop-off time row becomes visible and stays so; nothing in this screen hides it
        // again.
        view?.findViewById<LinearLayout>(R.id.viewTimeDo)?.visibility = View.VISIBLE
        val builder = SpannableStringBuilder(content)
        val drawableInfo = context?.resources?.getDrawable(R.drawable.ic_info)
        if (drawableInfo != null) {
            // The icon is scaled to a 15sdp square so it fits the line of text.
            drawableInfo.setBounds(
                0, 0,
                context?.resources?.getDimension(R.dimen._15sdp)!!.toInt(),
                context?.resources?.getDimension(R.dimen._15sdp)!!.toInt()
            )
        }
        // The image and click spans cover the same last three characters, so tapping the icon
        // opens the dialog. The content must be at least three characters long for these offsets.
        builder.setSpan(
            ImageSpan(drawableInfo, ImageSpan.ALIGN_BASELINE),
            content.length - 3,
            content.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Built once per call, with the note title, the deadline warning text and one close button
        // that runs an empty action.
        val dialog = SendoDialog(
            context,
            context?.resources?.getString(R.string.str_note),
            context?.resources?.getString(R.string.str_wanring_deadline_do),
            "\u0110o\u0301ng", "", {}, null
        )
        builder.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    dialog.show()
                }
            },
            content.length - 3,
            content.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The SPANNABLE buffer type keeps the spans when the text is set.
        view?.findViewById<STextView>(R.id.tvWarningDeadlineDo)?.setText(builder, TextView.BufferType.SPANNABLE)
        view?.findViewById<STextView>(R.id.tvWarningDeadlineDo)?.isClickable = true
        // LinkMovementMethod is what passes taps on to the ClickableSpan.
        view?.findViewById<STextView>(R.id.tvWarningDeadlineDo)?.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Sets up the ship-self row. When the order allows neither actions nor processing, every child
     * of the row and the address button are disabled. The row is visible only for isDop orders.
     * The checkbox can be changed only in status 2 or 12 and always mirrors isPostOffice. The post
     * office deadline shows unless the status is 13.
     */
    private fun renderShipSelfSection() {
        if (!order?.canAction.valueOrFalse()) {
            if (!order?.isCanProcess.valueOrFalse()) {
                val layout = findViewById(R.id.viewShipSelf) as LinearLayout
                val count = layout.childCount
                // Disables each direct child; nested views inside a child are not walked.
                for (index in 0 until count) {
                    layout.getChildAt(index)?.isEnabled = false
                }
                view?.findViewById<CoreButton>(R.id.txtAddressShipSelf)?.setEnable(false)
            }
        }

        if (order?.isDop.valueOrFalse()) {
            view?.findViewById<View>(R.id.viewShipSelf)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<View>(R.id.viewShipSelf)?.visibility = View.GONE
        }

        // Status 12 is the status the delay rows require. Nothing here enables the box again, so
        // it stays disabled after a status change on the same view.
        if (order?.orderStatus != 2 && order?.orderStatus != 12) {
            view?.findViewById<SCheckBox>(R.id.cbShipSelf)?.isEnabled = false
        }

        view?.findViewById<SCheckBox>(R.id.cbShipSelf)?.isChecked = order?.isPostOffice.valueOrFalse()

        // Status 13 is the status the cancel rows require, and it gets no drop-off deadline.
        if (order?.orderStatus != 13) {
            order?.deadlinePostOffices?.let { showPostOfficeDeadline(it.toLong()) }
        }

        // Opens the drop-off sheet for the order's drop-off carrier.
        view?.findViewById<CoreButton>(R.id.txtAddressShipSelf)?.setOnClickListener {
            val fragment = DropOffBottomSheetFragment.newInstance(order?.doCarrier)
            fragment?.show(childFragmentManager, tag)
        }

        // The info icon opens the drop-off intro sheet.
        view?.findViewById<ImageView>(R.id.ivInfoShipSelf)?.setOnClickListener {
            val fragment = DropOffBottomSheetIntro.newInstance()
            fragment?.show(childFragmentManager, tag)
        }
    }

    /**
     * Shows the settings dialog only while the app's notifications are turned off. Before showing
     * it, the server is told not to show the popup again for this device id, and the result is
     * ignored.
     */
    private fun showNotificationSettingDialog(title: String?, content: String?) {
        val fragmentManager = childFragmentManager
        val notificationSetting = NotificationOpenSettingDialog.newInstance(
            title.valueOrEmpty(),
            content.valueOrEmpty()
        )

        // Notifications are disabled for this app
        val fragmentActivity = activity
        // NotificationManagerCompat reports the app-level setting, which needs an attached
        // activity here.
        if (fragmentActivity != null && !NotificationManagerCompat.from(fragmentActivity).areNotificationsEnabled()) {
            val map = HashMap<String, Any?>()
            map["isShowPopup"] = false
            map["DeviceId"] = CoreApp.getInstance().sessionManager.deviceId
            OrderApiProvider.createUserOrderApi().setNotifyPopup(map)
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : rx.Observer<SellerResult> {
                    override fun onNext(sellerResult: SellerResult) {}

                    override fun onError(e: Throwable) {}

                    override fun onCompleted() {}
                })
            // The dialog is tagged with its class name in the child fragment manager.
            notificationSetting.show(fragmentManager, NotificationOpenSettingDialog::class.java.name)
        } else if (notificationSetting.isVisible) {
            notificationSetting.dismiss()
        }
    }

    /**
     * Refresh order & update UI
     */
    private fun refreshOrder(updateOrder: Order?) {
        // A null order returns before any request. When the update finishes, an order fetched by
        // number is broadcast on order_update_event and global_event, which reaches this screen's
        // own observer as well as other listeners, and then the screen renders again.
        OrderActions.requestOrderUpdate(requireContext(), updateOrder ?: return) {
            if (fromOrderNumber) {
                val bundle = Bundle()
                bundle.putSerializable("order", updateOrder)
                GlobalEventObserver.getInstance().sendEvent("order_update_event", bundle)
                GlobalEventObserver.getInstance().sendEvent("global_event", bundle)
            }
            renderData()
        }
    }

    /**
     * Needs both the action bar adapter and an order. The call button is shown exactly when
     * canCallCustomer is true.
     */
    private fun updateCallButton() {
        if (actionBarAdapter != null && order != null) {
            if (order?.canCallCustomer().valueOrFalse()) {
                actionBarAdapter?.showCallBtn()
            } else {
                actionBarAdapter?.hideCallBtn()
            }
        }
    }

    /**
     * Fetches the chat details for this order. When the result has a chat order and the screen has
     * a real order id, it builds parallel lists of product price, id, name and thumbnail and
     * passes them, with the buyer's chat identity and the given bundle, to notiListener. The
     * rating button uses this with can_create_req in the bundle.
     */
    private fun startChatWithCustomer(data: Bundle) {
        val loading = findViewById(R.id.orderDetailLoading)
        val request = OrderApiProvider.getInstance().newChatOrderDetailRequest()
        // The order number must be numeric: toLong throws on other text, and a null number becomes
        // 0.
        request.setOrderNumber((order?.orderNumber ?: "0").toLong())
        request.setSendoId(SessionManager.getInstance().sendoId)
        // storeIdString must hold an integer for toInt.
        request.setStoreId(SessionManager.getInstance().storeIdString.toInt())
        request.execute().subscribe(object : CustomizedObserver<ChatOrderDetailResponse>() {
            override fun onNext(sellerResult: ChatOrderDetailResponse) {
                super.onNext(sellerResult)
                val chatOrder: ChatOrder? = sellerResult.result
                if (chatOrder == null) {
                    onError(Throwable(chatOrder.toString()))
                    return
                }
                if (order != null && order?.id != 0L) {
                    orderNumber = order?.orderNumber
                    // Hides loading and opens the chat inside ThreadUtils.post, like the initial
                    // fetch.
                    ThreadUtils.post {
                        loading.visibility = View.GONE
                        val orderNumberText = if (order!!.orderNumber != null) order?.orderNumber else ""
                        val orderId = sellerResult.result?.orderId
                        val productPrices = ArrayList<Float>()
                        val productIds = ArrayList<String>()
                        // Becomes true only when the order has at least one product, for example
                        // three products give three entries in each list and true.
                        var addOrderSend = false
                        val productNames = ArrayList<String>()
                        val productThumbnails = ArrayList<String>()

                        if (order != null && order?.products != null && order?.products?.isNotEmpty().valueOrFalse()) {
                            for (product in order!!.products) {
                                productPrices.add(product.price)
                                productIds.add(product.id.toString())
                                productNames.add(product.name)
                                productThumbnails.add(product.thumnail)
                            }
                            addOrderSend = true
                        }

                        notiListener.startChatDetail2(
                            sellerResult.result?.buyerInfo?.fptId,
                            sellerResult.result?.buyerInfo?.name,
                            sellerResult.result?.buyerInfo?.avatar,
                            data,
                            orderNumberText,
                            orderId,
                            addOrderSend,
                            productPrices,
                            productIds,
                            productNames,
                            productThumbnails
                        )
                    }
                    return
                }
                onError(Throwable())
            }

            // On errors only the loading view is hidden.
            override fun onError(e: Throwable) {
                super.onError(e)
                ThreadUtils.post { loading.visibility = View.GONE }
            }
        }.setContext(context))
    }

    /**
     * Shows or hides the warning views, sets up the help links for buyers who cannot be called,
     * and fills the shipping fee list with its hidden-fee notices.
     */
    private fun renderWarningsAndFees() {
        // A warning shows the info, bad-user and divider views; without one all three warning
        // views are hidden.
        if (order?.isWarning.valueOrFalse()) {
            warningInfoView?.visibility = View.VISIBLE
            badUserDividerView?.visibility = View.VISIBLE
            warningBadView?.visibility = View.VISIBLE
        } else {
            warningBadView?.visibility = View.GONE
            warningInfoView?.visibility = View.GONE
            warningNewView?.visibility = View.GONE
        }

        // The underline flag is added with a bitwise or, so repeated renders leave the flags the
        // same.
        if (!order?.canCallCustomer().valueOrFalse()) {
            registerPaymentButton?.paintFlags =
                registerPaymentButton?.paintFlags.valueOrZero() or Paint.UNDERLINE_TEXT_FLAG
            activateGuideButton?.paintFlags =
                activateGuideButton?.paintFlags.valueOrZero() or Paint.UNDERLINE_TEXT_FLAG
            // Each help button opens its article in a browser through ACTION_VIEW.
            registerPaymentButton?.setOnClickListener {
                newActivity.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://help.payhub.example/hc/vi/articles/115001539467"))
                )
            }
            activateGuideButton?.setOnClickListener {
                newActivity.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://help.payhub.example/hc/vi/articles/115001539607"))
                )
            }
            // The divider stays only when the order carries a warning; both branches apply the
            // same rule.
            if (!order?.isWarning.valueOrFalse()) {
                badUserDividerView?.visibility = View.GONE
            }
        } else {
            if (!order?.isWarning.valueOrFalse()) {
                badUserDividerView?.visibility = View.GONE
            }
        }

        // A non-empty fee list is shown through a new OrderFeeAdapter on each render. For every
        // hidden fee a notice line is inflated with its lowercased name. If every fee is hidden
        // the list itself is hidden. For example, three fees with one hidden keep the list and add
        // one notice, and two fees both hidden hide the list and show two notices.
        if (order?.shippingFees != null && !order?.shippingFees?.isEmpty().valueOrFalse()) {
            feeList?.visibility = View.VISIBLE
            val adapter = OrderFeeAdapter(order?.shippingFees)
            feeList?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            feeList?.adapter = adapter

            if (feeNoticeLayout != null) {
                // Cleared first so re-renders do not pile up notice lines.
                feeNoticeLayout?.removeAllViews()
                var isHaveHiddenFee = false
                for (fee in order!!.shippingFees) {
                    if (fee.isHidden) {
                        val content = LayoutInflater.from(context).inflate(
                            R.layout.fee_notice_textview, null, false
                        ) as STextView
                        content.text =
                            getString(R.string.order_notice_fee_content, fee.feeName.lowercase(Locale.getDefault()))
                        feeNoticeLayout!!.addView(content)
                        isHaveHiddenFee = true
                    }
                }

                // Hide fee list if all of the fees are listed on the notice view
                val noticeLayout = feeNoticeLayout
                // The child count equals the fee count only when every fee produced a notice line.
                if (noticeLayout != null && noticeLayout.childCount == order!!.shippingFees.size) {
                    feeList?.visibility = View.GONE
                }

                // Show hidden fee notice if have one
                feeNoticeLayout?.visibility = if (isHaveHiddenFee) View.VISIBLE else View.GONE
            }
            return
        }
        // Reached when shippingFees is null or empty.
        feeList?.visibility = View.GONE
    }

    /**
     * Display seller notes according to available data.
     */
    private fun showSellerNotes(notes: List<OrderSellerNote>?) {
        // Runs through ThreadUtils.post because the broadcast receiver and network callbacks call
        // it. A non-empty list shows only its first note, through a new adapter each time. A null
        // or empty list shows the empty text but leaves the last adapter in place.
        ThreadUtils.post {
            if (notes != null && !notes.isEmpty()) {
                emptyNoteText?.visibility = View.GONE
                sellerNotes.clear()
                // Only the first note is kept; for example five notes from the server show just
                // notes[0].
                sellerNotes.add(0, notes[0])
                sellerNoteAdapter = NoteAdapter(sellerNotes)
                if (sellerNoteList != null) {
                    sellerNoteList?.layoutManager = LinearLayoutManager(newActivity, RecyclerView.VERTICAL, false)
                    sellerNoteList?.adapter = sellerNoteAdapter
                }
            } else {
                emptyNoteText?.visibility = View.VISIBLE
            }
        }
    }

    private fun showShipmentStatuses(statuses: ArrayList<OrderShipmentStatus>?) {
        // Runs through ThreadUtils.post. A non-empty list shows the transport section and makes it
        // open the shipment detail screen. Only the list's first status is used: it goes to the
        // front of shipmentStatuses unless an entry with its id exists, and the adapter gets a
        // copy.
        ThreadUtils.post {
            if (statuses != null && !statuses.isEmpty()) {
                transportStatusWrapper?.visibility = View.VISIBLE
                transportStatusWrapper?.setOnClickListener {
                    GoogleAnalyticsTracker.getInstance()
                        .sendEvent("order_detail", "touch_transport_info", "touch_transport_info")
                    FirebaseTracker.getInstance().logEvent("touch_transport_info", "order_detail", null, null)
                    if (order != null) {
                        val carrierNameUrl =
                            if (!TextUtils.isEmpty(order?.carrierNameUrl)) order?.carrierNameUrl else ""
                        val bundle = Bundle()
                        // The order id, not the order number, is passed as a string under the
                        // orderNumber key.
                        bundle.putString("orderNumber", order?.id.toString())
                        bundle.putString("trackingNumber", order?.trackingNumber)
                        bundle.putString("carrierNameUrl", carrierNameUrl)
                        router.startRoute("OrderShipmentDetailFragment.class", bundle, false)
                    }
                }

                // For example, with B of id 2 stored, a first status A of id 3 gives [A, B], while
                // a first status of id 2 changes nothing.
                val status = statuses[0]
                var isNewStatus = true
                if (!shipmentStatuses.isEmpty()) {
                    for (shipmentStatus in shipmentStatuses) {
                        if (shipmentStatus.id == status.id) {
                            isNewStatus = false
                        }
                    }
                }
                if (isNewStatus) {
                    shipmentStatuses.add(0, status)
                }
                shipmentStatusAdapter = ShipmentStatusAdapter(newActivity, ArrayList(shipmentStatuses))
                transportStatusList?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                transportStatusList?.adapter = shipmentStatusAdapter
            } else {
                transportStatusWrapper?.visibility = View.GONE
            }
        }
    }

    /**
     * Draws the whole order: products, deadline, status chip, dates, payment, buyer, carrier,
     * fees, action buttons, ship-self and price declaration, driver or shipment data, POD,
     * installment and labels. It also starts the seller note and shipment status requests on every
     * call. It returns at once when order is null and needs bindViews to have run.
     */
    private fun renderData() {
        if (order == null) {
            return
        }
        productAdapter!!.setProducts(order!!.products)
        productAdapter!!.notifyDataSetChanged()
        updateCallButton()

        // For NEW and DELAY orders that cannot be acted on, a fixed warning replaces the deadline
        // and all four action buttons are hidden; the button checks below also require canAction,
        // so they stay hidden.
        if (order?.orderStatus == OrderStatusEnum.NEW.value || order?.orderStatus == OrderStatusEnum.DELAY.value) {
            if (!order?.canAction.valueOrFalse()) {
                timeWrapper?.visibility = View.VISIBLE
                redClockIcon?.visibility = View.GONE
                confirmTimeText?.text = resources.getText(R.string.not_allow_handling_order_cheating)
                confirmButton?.visibility = View.GONE
                cancelButton?.visibility = View.GONE
                delayButton?.visibility = View.GONE
                splitButton?.visibility = View.GONE
            } else if (order?.confirmTimeTimestamp.valueOrZero() > 0L) {
                // A positive confirm deadline shows with the red clock when the helper returns
                // text and hides the time row when it returns none.
                val deadline = OrderDateTimeHelper.getConfirmDeadlineText(
                    newActivity,
                    order?.confirmTimeTimestamp.valueOrZero()
                )
                if (!TextUtils.isEmpty(deadline)) {
                    timeWrapper?.visibility = View.VISIBLE
                    redClockIcon?.visibility = View.VISIBLE
                    confirmTimeText?.text = deadline
                } else {
                    timeWrapper?.visibility = View.GONE
                }
            } else {
                // With no confirm deadline only the text is cleared; the row keeps its earlier
                // visibility.
                confirmTimeText?.text = ""
            }
        } else if (order?.confirmRemainingTimestamp.valueOrZero() > 0) {
            // Other statuses use confirmRemainingTimestamp; the red clock is not touched here.
            val deadline = OrderDateTimeHelper.getConfirmDeadlineText(
                newActivity,
                order?.confirmRemainingTimestamp.toString().toLong()
            )
            confirmTimeText?.text = deadline
            timeWrapper?.visibility = View.VISIBLE
        } else {
            timeWrapper?.visibility = View.GONE
        }

        // Three cases: null hides the post office info, true with isDop false shows it, and
        // anything else hides it.
        if (order?.isPostOffice == null) {
            postOfficeInfoLayout?.visibility = View.GONE
        } else {
            postOfficeInfoLayout?.visibility =
                if (order?.isPostOffice.valueOrFalse() && !order?.isDop.valueOrFalse()) View.VISIBLE else View.GONE
        }

        orderIdText?.text = "#" + order?.orderNumber

        itemStatusText?.text = order?.orderStatusName
        // bg_with_radius must be a GradientDrawable for the cast. Its fill and the text colour
        // come from StatusColors for the status code, with 0 for a null status, and
        // Color.parseColor throws if a colour string is malformed.
        itemStatusText?.setBackgroundResource(R.drawable.bg_with_radius)
        val statusBackground = itemStatusText?.background as GradientDrawable
        statusBackground.setColor(Color.parseColor(StatusColors.getStatusBackground(order?.orderStatus.valueOrZero())))
        itemStatusText?.setTextColor(Color.parseColor(StatusColors.getStatusForeground(order?.orderStatus.valueOrZero())))

        bindDateTime(order?.orderDateTimestamp.valueOrZero(), false, true, orderTimeText)

        // Set when either cancel row is shown; the delay rows are then hidden.
        var isHaveCanceledDate = false
        if (cancelTimeRow != null) {
            // The cancel time row needs a positive cancel timestamp and status 13.
            if (order?.canceledDateTimestamp.valueOrZero() > 0L && order?.orderStatus == 13) {
                cancelTimeRow?.visibility = View.VISIBLE
                bindDateTime(order?.canceledDateTimestamp.valueOrZero(), true, false, cancelTimeText)
                isHaveCanceledDate = true
            } else {
                cancelTimeRow?.visibility = View.GONE
            }
        }
        if (cancelReasonRow != null) {
            // The reason row needs a non-empty reason, a positive cancel timestamp and status 13.
            if (order?.reasonCancel != null && "" != order?.reasonCancel &&
                order?.canceledDateTimestamp.valueOrZero() > 0L && order?.orderStatus.valueOrZero() == 13
            ) {
                cancelReasonRow?.visibility = View.VISIBLE
                cancelReasonText?.text = order?.reasonCancel
                isHaveCanceledDate = true
            } else {
                cancelReasonRow?.visibility = View.GONE
            }
            // The listener is set even while the row is hidden; it opens the reason screen with
            // the full text.
            cancelReasonRow?.setOnClickListener {
                val bundle = Bundle()
                bundle.putString("reason", order?.reasonCancel.valueOrEmpty())
                router.startRoute("OrderReasonFragment.class", bundle, false)
            }
        }
        if (delayTimeRow != null) {
            // The delay rows need a positive delay timestamp and status 12; the delay date is
            // shown without a time.
            if (order?.delayToDateTimestamp.valueOrZero() > 0L && order?.orderStatus == 12) {
                delayTimeRow?.visibility = if (isHaveCanceledDate) View.GONE else View.VISIBLE
                bindDate(order?.delayToDateTimestamp.valueOrZero(), false, false, delayTimeText)
            } else {
                delayTimeRow?.visibility = View.GONE
            }
        }
        if (delayReasonRow != null) {
            if (order?.reasonDelay != null && "" != order?.reasonDelay &&
                order?.delayToDateTimestamp.valueOrZero() > 0L && order?.orderStatus == 12
            ) {
                delayReasonRow?.visibility = if (isHaveCanceledDate) View.GONE else View.VISIBLE
                delayReasonText?.text = order?.reasonDelay.valueOrEmpty()
            } else {
                delayReasonRow?.visibility = View.GONE
            }
            delayReasonRow?.setOnClickListener {
                val bundle = Bundle()
                bundle.putString("reason", order?.reasonDelay)
                router.startRoute("OrderReasonFragment.class", bundle, false)
            }
        }

        paymentMethodText?.text = order?.paymentMethodName.toString()
        sourceText?.text = order?.trackingOrderSourceName.toString()
        // The pay-later row is hidden only when the text form of partnerPayLater is empty.
        if (order?.partnerPayLater.toString().length == 0) {
            partnerPayLaterRow?.visibility = View.GONE
        } else {
            partnerPayLaterRow?.visibility = View.VISIBLE
            partnerPayLaterText?.text = order?.partnerPayLater.toString()
        }
        paymentStatusText?.text = order?.paymentStatusName.toString()
        Logger.verbose("ma van chuyen " + order?.trackingNumber)
        // With the row present, the transport code shows only for a non-null, non-empty tracking
        // number.
        if ((transportCodeRow == null || order?.trackingNumber != null) && "" != order?.trackingNumber) {
            transportCodeText?.text = order?.trackingNumber
            transportCodeRow?.visibility = View.VISIBLE
        } else {
            transportCodeRow?.visibility = View.GONE
        }
        customerNameText?.text = order?.buyerName
        if (customerPhoneText != null) {
            // The phone is shown, and callable by tap, only when canCallCustomer is true.
            if (order?.canCallCustomer().valueOrFalse()) {
                customerPhoneText?.visibility = View.VISIBLE
                // The and with 0xffffff drops the alpha byte before the colour goes into the HTML
                // tag; for example 0xFF1E88E5 gives 1e88e5.
                customerPhoneText?.text = Html.fromHtml(
                    "- <font color='#" + Integer.toHexString(
                        requireContext().resources.getColor(R.color.trueBlue) and 0xffffff
                    ) + "'>" + order?.shippingContactPhone + "</font>"
                )
                customerPhoneText?.setOnClickListener {
                    // Tapping dials shippingContactPhone, while the action bar call uses
                    // buyerPhone.
                    com.garlano.seller.order.action.OrderActions.callCustomer(activity, order?.shippingContactPhone)
                }
            } else {
                customerPhoneText?.visibility = View.GONE
            }
        }
        if (order?.note != null && "" != order?.note) {
            descriptionWrapper?.visibility = View.VISIBLE
            descriptionText?.text = order?.note
        } else {
            descriptionWrapper?.visibility = View.GONE
        }

        // E-voucher orders hide the address and show the email, voucher row and icon, and their
        // carrier line has no shipping fee.
        val isVoucher = ProductVoucher.ProductType.from(order?.saleProductType.valueOrZero()).isEVoucher

        if (isVoucher) {
            carrierText?.text = order?.carrierName
        } else {
            // For example, a carrier name X with a shipping fee of 30000 shows X, then the
            // formatted 30000 and the currency suffix in brackets.
            carrierText?.text = order?.carrierName.valueOrEmpty() +
                    " (" + NumberFormatter.formatFloat(order?.shippingFee ?: 0f) + " \u0111)"
        }

        addressWrapper?.visibility = if (isVoucher) View.GONE else View.VISIBLE
        emailWrapper?.visibility = if (isVoucher) View.VISIBLE else View.GONE
        voucherRow?.visibility = if (isVoucher) View.VISIBLE else View.GONE
        customerEmailText?.text = order?.receiverEmail
        customerEmailText?.visibility = if (isVoucher) View.VISIBLE else View.GONE

        buyerAddressText?.text = order?.buyerAddress
        buyerAddressText?.visibility = if (isVoucher) View.GONE else View.VISIBLE
        voucherIcon?.visibility = if (isVoucher) View.VISIBLE else View.GONE

        // Opens the order info screen with the whole order under orderInfo.
        buyerInfoWrapper?.setOnClickListener {
            val bundle = Bundle()
            bundle.putSerializable("orderInfo", order)
            router.startRoute("OrderInforFragment.class", bundle, false)
        }
        // Runs before the totals below and rebuilds the fee list and notices.
        renderWarningsAndFees()
        grandTotalText?.text = NumberFormatter.formatFloat(order?.totalAmount ?: 0f) + " \u0111"
        grandBuyerTotalText?.text = NumberFormatter.formatFloat(order?.totalAmountBuyer ?: 0f) + " \u0111"
        // Only payment method 4 changes the combined payment layout.
        renderCombinedPayment(order?.paymentMethod.valueOrZero())
        renderShippingVoucher(order?.shippingVoucherAmount.valueOrZero())
        renderProcessingFee(order?.orderProcessingFee.valueOrZero())
        renderAffiliateFee(order?.affiliatePlatformFee.valueOrZero())
        renderAfteeFee(order?.partnerPaylaterFee.valueOrZero())
        renderSelectFee(order?.sendoSelectFee.valueOrZero(), order?.sendoSelectFeeName)
        renderPostOfficeFee(order?.postOfficeFee.valueOrZero())
        if (order != null) {
            val shopProgramAmount = order!!.shopProgramAmount
            // Lowercased with the default locale, so ShopPlus and SHOPPLUS both match shopplus.
            val programName = order?.shopProgramName?.lowercase(Locale.getDefault())
            renderShopProgram(shopProgramAmount, programName == "shopplus")
        }
        renderShopVoucher(order?.shopVoucherAmount.valueOrZero())
        renderPlatformVoucher(order?.sendoVoucherAmount.valueOrZero())

        // Confirm needs both canConfirm and canAction and leads to handleConfirm.
        if (order?.canConfirm().valueOrFalse() && order?.canAction.valueOrFalse()) {
            confirmButton?.visibility = View.VISIBLE
            confirmButton?.setOnClickListener { handleConfirm() }
        } else {
            confirmButton?.visibility = View.GONE
        }

        if (order?.isCanCancel.valueOrFalse() && order?.canAction.valueOrFalse()) {
            cancelButton?.visibility = View.VISIBLE
            cancelButton?.setOnClickListener { openCancelOrder() }
        } else {
            cancelButton?.visibility = View.GONE
        }

        val profile = SessionManager.getInstance().loadProfile()
        // Type-two shops never get delay or split. Other shops need isCanDelay, then canDelay and
        // canAction, to show delay.
        if ((profile == null || !profile.isShopTypeTwo) && order?.isCanDelay.valueOrFalse()) {
            if (order?.canDelay().valueOrFalse() && order?.canAction.valueOrFalse()) {
                delayButton?.visibility = View.VISIBLE
                delayButton?.setOnClickListener { openDelayOrder() }
            } else if (cancelButton != null) {
                delayButton?.visibility = View.GONE
            }
        } else {
            delayButton?.visibility = View.GONE
        }

        // Split follows the same pattern: isCanSplit, then canSplit and canAction.
        if ((profile == null || !profile.isShopTypeTwo) && order?.isCanSplit.valueOrFalse()) {
            if (order?.canSplit().valueOrFalse() && order?.canAction.valueOrFalse()) {
                splitButton?.visibility = View.VISIBLE
                splitButton?.setOnClickListener { openOrderSplitting() }
            } else {
                splitButton?.visibility = View.GONE
            }
        } else {
            splitButton?.visibility = View.GONE
        }

        if (chatCustomerButton != null) {
            // Chat shows whenever there is a buyer name. The throttled listener starts the chat
            // with an empty bundle and logs the tap.
            if (!TextUtils.isEmpty(order?.buyerName)) {
                chatCustomerButton?.visibility = View.VISIBLE
                chatCustomerButton?.setOnClickListener(object : ThrottledClickListener() {
                    override fun onSingleClick(v: View) {
                        val bundle = Bundle()
                        startChatWithCustomer(bundle)
                        GoogleAnalyticsTracker.getInstance()
                            .sendEvent("order_detail", "touch_chat_with_customer", "touch_chat_with_customer")
                        FirebaseTracker.getInstance().logEvent("touch_chat_with_customer", "order_detail", null, null)
                    }
                })
            } else {
                chatCustomerButton?.visibility = View.GONE
            }
        }

        // The more button is only ever hidden here, never shown again on a later render.
        if (!order?.canCancel().valueOrFalse()) {
            actionBarAdapter?.hideMoreBtn()
        }

        // Seller notes
        val noteRequest = OrderApiProvider.getInstance().newOrderDetailRequest()
        // Requested on every render, with the order id as its number.
        noteRequest.setOrderNumber(order?.id.toString())
        noteRequest.execute().subscribe(object : CustomizedObserver<SellerResultResponse>() {
            override fun onNext(sellerResult: SellerResultResponse) {
                super.onNext(sellerResult)
                // Each list element comes back as a Gson LinkedTreeMap, so it is turned back into
                // JSON and parsed as OrderSellerNote.
                if (sellerResult.success) {
                    val gson = Gson()
                    val notes = ArrayList<OrderSellerNote>()
                    val result = sellerResult.result as List<*>
                    for (i in 0 until result.size) {
                        val note: OrderSellerNote = gson.fromJson(
                            gson.toJsonTree(result[i] as LinkedTreeMap<*, *>).asJsonObject.toString(),
                            OrderSellerNote::class.java
                        )
                        notes.add(note)
                    }
                    // Cleared before the call; showSellerNotes then keeps only the first note.
                    sellerNotes.clear()
                    showSellerNotes(notes)
                } else if (sellerResult.error != null) {
                    super.onError(Throwable(sellerResult.error?.message.valueOrEmpty()))
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
            }
        })

        // sellerNoteWrapper is dereferenced with !!, so bindViews must have found it. The tap
        // opens the note detail screen with the order id under orderNumber.
        sellerNoteWrapper!!.setOnClickListener {
            GoogleAnalyticsTracker.getInstance().sendEvent("order_detail", "touch_note_of_shop", "touch_note_of_shop")
            FirebaseTracker.getInstance().logEvent("touch_note_of_shop", "order_detail", null, null)
            val bundle = Bundle()
            bundle.putString("orderNumber", order?.id.toString())
            router.startRoute("OrderSellerNoteDetailFragment.class", bundle, false)
        }
        // Only the can_create_req argument shows this button. Its tap starts the chat with that
        // flag set.
        createRatingButton?.visibility = if (canCreateRequest) View.VISIBLE else View.GONE
        createRatingButton?.setOnClickListener(object : ThrottledClickListener() {
            override fun onSingleClick(v: View) {
                val bundle = Bundle()
                bundle.putBoolean("can_create_req", true)
                startChatWithCustomer(bundle)
            }
        })
        renderShipSelfSection()
        // A new controller on each render binds the allow check and declare price boxes to the
        // current order. The tutor button opens its help through the router.
        dropOffHelper = DeclarePriceController(activity)
        dropOffHelper?.bindCheckBox(order, view?.findViewById<SCheckBox>(R.id.cbAllowCheck))
        dropOffHelper?.bindDeclarePrice(
            order,
            view?.findViewById<SCheckBox>(R.id.cbDeclarePrice),
            view?.findViewById<CoreButton>(R.id.tvTutor)
        )
        view?.findViewById<CoreButton>(R.id.tvTutor)?.setOnClickListener {
            dropOffHelper?.openDeclarePriceHelp(router)
        }
        // Goes back to the listing with a filter event that covers the cutoff time until now and
        // the buyer's phone.
        view?.findViewById<CoreButton>(R.id.btnHistoryOrder)?.setOnClickListener {
            val bundle = Bundle()
            bundle.putLong("FILTER_START_DAY", OrderDateTimeHelper.getCutoffTimestamp(true))
            bundle.putLong("FILTER_END_DAY", OrderDateTimeHelper.getCurrentTimestamp())
            bundle.putString("FILTER_PHONE_USER", order?.buyerPhone)
            router.back("FILTER_ORDER_DETAIL_EVENT", bundle)
        }

        // Hidden first; the branch below decides between the driver section and the shipment
        // status list.
        driverInfoLayout?.visibility = View.GONE
        // Without driver info the shipment statuses are requested by order id and shown through
        // showShipmentStatuses.
        if (!order?.isDisplayDriverInfo.valueOrFalse()) {
            // Shipment statuses
            val shipmentRequest = OrderApiProvider.getInstance().newOrderCodeRequest()
            shipmentRequest.setOrderCode(order?.id.toString())
            shipmentRequest.execute().subscribe(object : CustomizedObserver<SellerResultResponse>() {
                override fun onNext(sellerResult: SellerResultResponse) {
                    super.onNext(sellerResult)
                    val gson = Gson()
                    val statuses = ArrayList<OrderShipmentStatus>()
                    // Same LinkedTreeMap-to-JSON parsing as the seller notes.
                    val result = sellerResult.result as List<*>
                    for (i in 0 until result.size) {
                        statuses.add(
                            gson.fromJson(
                                gson.toJsonTree(result[i] as LinkedTreeMap<*, *>).asJsonObject.toString(),
                                OrderShipmentStatus::class.java
                            )
                        )
                    }
                    // Cleared before showing, so after this request the stored list holds one
                    // status.
                    shipmentStatuses.clear()
                    showShipmentStatuses(statuses)
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                }
            })
        } else {
            // Driver information of the carrier delivering the order
            if (order?.shipment == null) {
                // With driver info set but no shipment, renderData ends here, so the POD button,
                // installment rows and labels are not updated on this render.
                return
            }
            driverInfoLayout?.visibility = View.VISIBLE
            driverNameText?.text = order?.shipment?.driverName.valueOrEmpty()
            driverPhoneText?.text = order?.shipment?.driverPhone.valueOrEmpty()
            driverLicenseText?.text = order?.shipment?.driverLicense.valueOrEmpty()
            // The avatar loads with Glide, center-cropped, with the account drawable as
            // placeholder and error image.
            if (!TextUtils.isEmpty(order?.shipment?.driverUrl) && driverAvatar != null) {
                Glide.with(newActivity)
                    .load(order?.shipment?.driverUrl.valueOrEmpty())
                    .apply(RequestOptions().centerCrop().placeholder(R.drawable.account).error(R.drawable.account))
                    .into(driverAvatar!!)
            }
            // Opens the dialler with a tel: URI and does nothing when the driver phone is empty.
            findViewById(R.id.orderDetail_btnCall).setOnClickListener {
                if (!TextUtils.isEmpty(order?.shipment?.driverPhone)) {
                    val uri = Uri.fromParts("tel", order?.shipment?.driverPhone, null)
                    startActivity(Intent(Intent.ACTION_DIAL, uri))
                }
            }
            // Opens the tracking screen with the carrier URL and does nothing when it is empty.
            findViewById(R.id.orderDetail_btnShowLocation).setOnClickListener {
                if (!TextUtils.isEmpty(order?.shipment?.trackingCarrier)) {
                    val bundle = Bundle()
                    bundle.putString("carrier_url", order?.shipment?.trackingCarrier)
                    router?.startRoute("OrderDetailTrackingGrabFragment.class", bundle, false)
                }
            }
        }

        // POD sends the POD action and refreshes the order when it completes. Without canPOD the
        // listener is removed and the button hidden.
        if (order?.canPOD.valueOrFalse()) {
            podButton?.visibility = View.VISIBLE
            podButton?.setOnClickListener {
                OrderActions.performAction(
                    newActivity,
                    OrderAction(order?.id.valueOrZero(), "POD", "")
                ) { refreshOrder(order) }
            }
        } else {
            podButton?.setOnClickListener(null)
            podButton?.visibility = View.GONE
        }
        // Installment and labels are drawn last and are skipped when the early return above is
        // taken.
        renderInstallment()
        renderLabels()
    }

    companion object Factory {

        /**
         * One LayoutInfo is shared by all instances of the screen.
         */
        private val defaultLayoutInfo = LayoutInfo()

        /**
         * Rewrites the same shared object on each call and returns it, so every detail screen
         * holds the same instance with the back target, layout, back button and title set.
         */
        fun createLayoutInfo(): LayoutInfo {
            defaultLayoutInfo.backFragment = OrderListingFragmentJV::class.java
            defaultLayoutInfo.layoutId = R.layout.fragment_order_detail
            defaultLayoutInfo.showBackBtn = true
            defaultLayoutInfo.title = R.string.order_detail
            return defaultLayoutInfo
        }
    }
}
