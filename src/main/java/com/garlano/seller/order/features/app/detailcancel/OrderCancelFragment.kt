/*
 * Shows one order's summary and a spinner of cancel reasons, and sends the chosen reason to the
 * presenter once the user confirms. The no-argument onCreate creates OrderCancelPresenter and
 * looks up the views. It then hands the arguments to the presenter, which fills the views through
 * the CancelView callbacks, and binds the listeners last. The spinner listener keeps the selected
 * reason in reasonCode and reasonName. The confirm dialog's action shows the progress overlay
 * before submitting them, and the presenter later hides the overlay through onHideLoading and
 * leaves through onBack.
 */
package com.garlano.seller.order.features.app.detailcancel

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView
import com.garlano.seller.baseui.util.LayoutInfo
import com.garlano.seller.baseui.util.SendoDialog
import com.garlano.seller.baseui.view.common.CoreButton
import com.garlano.seller.baseui.view.common.SActionBarAdapter
import com.garlano.seller.baseui.view.common.SFragment
import com.garlano.seller.baseui.view.common.SToast
import com.garlano.seller.core.helper.ThreadUtils
import com.garlano.seller.order.R
import com.garlano.seller.order.status.StatusColors
import com.garlano.seller.order.features.model.OrderReason

/**
 * Screen for cancelling one order. OrderCancelPresenter drives it through CancelView, and each
 * callback writes one field: showStatusName sets the status
 * label, showOrderTime the order time, showCarrierName the carrier, hideTrackingNumber hides the
 * transport-code table.
 */
class OrderCancelFragment : SFragment(), CancelView {
    /**
     * Created in the no-argument onCreate; until then the lifecycle calls that forward to it do
     * nothing.
     */
    private var presenter: CancelPresenter? = null

    private var orderIdText: TextView? = null
    private var carrierText: TextView? = null
    private var timeText: TextView? = null
    private var statusText: TextView? = null
    private var confirmButton: CoreButton? = null
    private var reasonSpinner: Spinner? = null
    private var orderHeader: View? = null
    private var cancelingProgress: View? = null
    private var transportCodeTable : View? = null
    private var trackingText : TextView? = null
    private var reasonAdapter: OrderReasonAdapter? = null

    private val defaultLayoutInfo: LayoutInfo = LayoutInfo()
    /**
     * Holds the list last handed to showReasons, and the adapter built there reads this same list
     * object.
     */
    private var reasons = ArrayList<OrderReason>()
    /**
     * Written only by the spinner's selection listener; confirmCancel passes both values to
     * submitCancel.
     */
    private var reasonCode: String = ""
    private var reasonName: String = ""

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getSActionBarAdapter(): SActionBarAdapter? {
        return null
    }

    /**
     * Setting the resource first gives the label a rounded drawable whose fill colour is then
     * replaced. If that background is not a GradientDrawable, the fill step is skipped and only
     * the text colour changes. Color.parseColor throws IllegalArgumentException for a string it
     * cannot parse.
     */
    override fun showStatusColors(status: Int) {
        statusText?.setBackgroundResource(R.drawable.bg_with_radius)
        (statusText?.background as? GradientDrawable)?.setColor(Color.parseColor(StatusColors.getStatusBackground(status)))
        statusText?.setTextColor(
            Color.parseColor(
                StatusColors.getStatusForeground(
                    status
                )
            )
        )
    }

    override fun showReasons(reasons: ArrayList<OrderReason>) {
        this.reasons.clear()
        this.reasons = reasons

        // A new adapter replaces any earlier one each time reasons arrive.
        val adapter = OrderReasonAdapter(newActivity.applicationContext, this.reasons)
        reasonAdapter = adapter
        reasonSpinner?.setAdapter(adapter)
    }

    override fun hideTrackingNumber() {
       transportCodeTable?.visibility = View.GONE
    }

    override fun showOrderNumber(orderNumber: String) {
        orderIdText?.text = orderNumber
    }

    override fun showOrderHeader() {
        orderHeader?.visibility = (View.VISIBLE)
    }

    override fun hideOrderHeader() {
        orderHeader?.visibility = (View.GONE)
    }

    override fun showTrackingNumber(trackingNumber: String) {
        trackingText?.text = trackingNumber
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The assigned layoutInfo comes from getLayoutInfo and carries this screen's layout id,
        // back button flag and title.
        layoutInfo = getLayoutInfo()
    }

    override fun showStatusName(statusname: String) {
        statusText?.text = statusname
    }

    override fun onBack() {
        router.back()
    }

    override fun onError(error: Throwable) {
        SToast(newActivity).makeFailureView(error.message)
    }

    override fun onHideLoading() {
        // Wrapped in runOnUiThread so the overlay can be hidden from whichever thread the
        // presenter calls this.
        ThreadUtils.runOnUiThread({ hideProgress() })
    }

    override fun onResume() {
        super.onResume()
        presenter?.onResume();
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter removes the keyboard observers that onResume added.
        presenter?.onDestroy()
    }

    override fun showOrderTime(time: String) {
        timeText?.text = time
    }

    override fun showCarrierName(carrierName: String) {
        carrierText?.text = carrierName
    }

    /**
     * The views are looked up before presenter.init because init writes the order into them
     * straight away through showOrder. With the views still null, those writes would be dropped by
     * the safe calls.
     */
    override fun onCreate() {
        presenter = OrderCancelPresenter(newActivity, this)
        initView()
        presenter?.init(getArguments())
        bindListeners()
    }

    private fun bindListeners() {
        confirmButton?.setOnClickListener { onConfirmClick(it)
        };
        reasonSpinner?.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The adapter's getItem returns the OrderReason at that position, so the cast
                // holds for this spinner.
                val item = parent?.getItemAtPosition(position) as OrderReason
                reasonCode = item.code
                reasonName = item.name
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        })
    }

    private fun onConfirmClick(view: View) {
        // Nothing is submitted here; confirmCancel runs only through the Runnable handed to the
        // dialog.
        val confirmCancelBtn = SendoDialog(context, R.string.title_dialog_confirm_cancelorder,
            R.string.message_dialog_confirm_cancelorder, Runnable { confirmCancel() }, null)
        confirmCancelBtn.showDialog()
    }

    private fun confirmCancel() {
        // The overlay stays visible until the presenter calls onHideLoading after the cancel
        // action succeeds or fails.
        ThreadUtils.runOnUiThread({ showProgress() })
        presenter?.submitCancel(reasonName, reasonCode)
    }

    private fun hideProgress() {
        cancelingProgress?.visibility = View.GONE
    }

    private fun showProgress() {
        cancelingProgress?.visibility = View.VISIBLE
    }

    private fun initView() {
        orderIdText = findViewById(R.id.txt_order_id) as TextView
        carrierText = findViewById(R.id.order_carrier) as TextView
        timeText = findViewById(R.id.order_time) as TextView
        statusText = findViewById(R.id.stextview_item_status) as TextView
        confirmButton = findViewById(R.id.btn_confirm) as CoreButton
        orderHeader = findViewById(R.id.order_header)
        findViewById(R.id.btn_confirm_text) as TextView
        reasonSpinner = findViewById(R.id.spinner_reason) as Spinner
        cancelingProgress = findViewById(R.id.v_canceling_in_progress)
        transportCodeTable = findViewById(R.id.table_transport_code)
        trackingText = findViewById(R.id.stextview_transport_code) as TextView
    }

    /**
     * Fills the single defaultLayoutInfo instance in place and returns it, so every call yields
     * the same object.
     */
    fun getLayoutInfo(): LayoutInfo {
        defaultLayoutInfo.layoutId = R.layout.fragment_order_canceling
        defaultLayoutInfo.showBackBtn = true
        defaultLayoutInfo.title = R.string.order_canceling_page_title
        return defaultLayoutInfo
    }
}
