/*
 * Acts as the delay screen's view: it binds widgets, builds a DelayPresenterImpl from the fragment
 * arguments, and routes date picks, reason edits and confirm taps to it. The presenter calls back
 * into the show, hide, enable and disable methods to fill widgets, show a failure toast or
 * navigate back. Setup in the no-argument onCreate binds the views first, then creates the
 * presenter, then adds listeners, because the listeners and the presenter's callbacks use both.
 * Destroying the fragment makes the presenter drop its view reference.
 */
package com.garlano.seller.order.features.app.detaildelay

import android.app.DatePickerDialog
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.garlano.seller.baseui.util.LayoutInfo
import com.garlano.seller.baseui.util.ViewBackground
import com.garlano.seller.baseui.view.common.CoreButton
import com.garlano.seller.baseui.view.common.SActionBarAdapter
import com.garlano.seller.baseui.view.common.SFragment
import com.garlano.seller.baseui.view.common.SToast
import com.garlano.seller.order.R
import com.garlano.seller.order.features.model.Order
import com.garlano.seller.order.status.StatusColors
import java.util.Calendar
import java.util.Date

class OrderDetailDelayFragment : SFragment(), DelayView {
    private val defaultLayoutInfo = LayoutInfo()
    private var orderIdView: TextView? = null
    private var carrierView: TextView? = null
    private var timeView: TextView? = null
    private var statusView: TextView? = null
    private var delayToView: TextView? = null
    private var confirmTextView: TextView? = null
    private var delayToButton: CoreButton? = null
    private var confirmButton: CoreButton? = null
    private var reasonEdit: EditText? = null
    private var transportTable: LinearLayout? = null
    private var transportCodeView: TextView? = null
    private var presenter: DelayPresenter? = null
    /**
     * A single Date instance is reused for every pick; it is changed in place and handed to the
     * presenter each time.
     */
    private val selectedDate = Date()

    override fun getSActionBarAdapter(): SActionBarAdapter? = null

    override fun showStatusColors(status: Int) {
        // The rounded drawable must be set first, because the next line casts the background to
        // GradientDrawable to tint it.
        statusView?.setBackgroundResource(R.drawable.bg_with_radius)
        (statusView?.background as GradientDrawable).setColor(Color.parseColor(StatusColors.getStatusBackground(status)))
        statusView?.setTextColor(Color.parseColor(StatusColors.getStatusForeground(status)))
    }

    override fun showDelayDate(time: String) {
        delayToView?.text = time
    }

    override fun showOrderTime(time: String) {
        timeView?.text = time
    }

    private fun bindListeners() {
        delayToButton?.setOnClickListener { showDatePicker() }
        reasonEdit?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Fires on every keystroke, so the confirm button follows whether the reason is
                // empty.
                presenter?.onReasonChanged(s!!.toString())
            }

        })
        // Sends the typed text as the reason; the presenter validates the date before acting.
        confirmButton?.setOnClickListener { presenter?.confirmDelay(reasonEdit?.text.toString()) }
    }

    private fun showDatePicker() {
        // The picker opens on today's date; a pick stores that day at 00:00, then refreshes the
        // order details, which need the date.
        val dpd = DatePickerDialog(context, DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
            val calendar = Calendar.getInstance()
            // This is Calendar.set(year, month, dayOfMonth, hourOfDay, minute) with hour and
            // minute 0; the picker's month is zero-based, matching Calendar.
            calendar[year, month, dayOfMonth, 0] = 0
            selectedDate.time = calendar.timeInMillis
            presenter?.selectDate(selectedDate)
            // In this fragment showOrder is called only here, so the order details appear only
            // after a date is chosen.
            presenter?.showOrder()
        }, Calendar.getInstance()[Calendar.YEAR], Calendar.getInstance()[Calendar.MONTH],
                Calendar.getInstance()[Calendar.DAY_OF_MONTH])
        dpd.show()
    }

    override fun showOrderNumber(orderNumber: String) {
        orderIdView?.text = orderNumber
    }

    override fun showStatusName(statusName: String) {
        statusView?.text = statusName
    }

    override fun showTrackingNumber(tracking: String) {
        transportCodeView?.text = tracking
    }

    override fun showCarrierName(carriername: String) {
        carrierView?.text = carriername
    }

    override fun enableConfirm() {
        // The confirm look lives on a separate text view, so its background is swapped together
        // with the button's enabled flag.
        ViewBackground.setBackground(confirmTextView, activity?.resources?.getDrawable(R.drawable.red_bg))
        confirmButton?.isEnabled = true
    }

    override fun disableConfirm() {
        ViewBackground.setBackground(confirmTextView, activity?.resources?.getDrawable(R.drawable.grey_bg))
        confirmButton?.isEnabled = false
    }

    override fun showInvalidDateError() {
        SToast(newActivity).makeFailureView("Ngày hoãn không hợp lệ")
    }

    override fun hideTrackingNumber() {
        // Hides the whole tracking row, not just the number, when the order has no tracking
        // number.
        transportTable?.visibility = View.GONE
    }

    override fun onBack() {
        router.back()
    }

    fun getLayoutInfo(): LayoutInfo {
        // Sets the back button, title and layout resource; onCreate(Bundle) assigns the result to
        // layoutInfo.
        defaultLayoutInfo.showBackBtn = true
        defaultLayoutInfo.title = R.string.order_delaying_page_title
        defaultLayoutInfo.layoutId = R.layout.fragment_order_delaying
        return defaultLayoutInfo
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutInfo = getLayoutInfo()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this, pending save callbacks from the presenter no longer reach router.back on
        // this fragment.
        presenter?.onDestroy()
    }

    private fun initView() {
        orderIdView = findViewById(R.id.txt_order_id) as TextView
        carrierView = findViewById(R.id.order_carrier) as TextView
        timeView = findViewById(R.id.order_time) as TextView
        statusView = findViewById(R.id.stextview_item_status) as TextView
        delayToView = findViewById(R.id.txt_delay_to) as TextView
        delayToButton = findViewById(R.id.btn_delay_to) as CoreButton
        confirmButton = findViewById(R.id.btn_confirm) as CoreButton
        reasonEdit = findViewById(R.id.edt_delay_reason) as EditText
        confirmTextView = findViewById(R.id.btn_confirm_text) as TextView
        transportTable = findViewById(R.id.table_transport_code) as LinearLayout
        transportCodeView = findViewById(R.id.stextview_transport_code) as TextView
    }

    override fun onCreate() {
        arguments?.apply {

        }
        initView()
        // The order comes from the serializable "order" argument; notifyOnUpdate is false when the
        // arguments or the getOrderFromOrderNumber flag are missing.
        presenter = DelayPresenterImpl(newActivity, this).apply {
            order = arguments?.getSerializable("order") as? Order
            notifyOnUpdate = arguments?.getBoolean("getOrderFromOrderNumber") ?: false
        }
        bindListeners()
    }
}
