/*
 * Dialog fragment that inflates a SublimePicker, configures it from SublimeOptions found in its
 * arguments, and relays the user's choice or cancel to a PickerCallback. setPickerCallback must
 * run before the dialog is used, because the callback and the Variants object it stores are what
 * the listener reads when the user acts. Both the result and the cancel path notify first and then
 * dismiss the dialog. With no callback set, the dialog still closes but the result is dropped.
 */
package com.garlano.seller.sku.features.attribute.matrix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.appeaser.sublimepickerlibrary.SublimePicker
import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker
import com.garlano.seller.baseui.model.ProductDetail
import com.garlano.seller.sku.R
import java.text.DateFormat
import java.util.Locale
import java.util.TimeZone

class SublimePickerSkuFragment : DialogFragment() {
    private val dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault())
    private val timeFormat: DateFormat =
        DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault())
    var callback: PickerCallback? = null
        private set
    private var picker: SublimePicker? = null
    var variant: ProductDetail.Variants? = null
        private set

    interface PickerCallback {
        fun onPickerResult(selectedDate: SelectedDate, hour: Int, minutes: Int, recurrenceOption: SublimeRecurrencePicker.RecurrenceOption,
                           recurrenceRule: String, variants: ProductDetail.Variants?)
        fun onCancelled()
    }

    /**
     * The variant is handed back unchanged with every result, so one callback can tell which
     * variant the dates were picked for; null is allowed.
     */
    fun setPickerCallback(callback: PickerCallback, variant: ProductDetail.Variants?) {
        this.callback = callback
        this.variant = variant
    }

    init {
        timeFormat.timeZone = TimeZone.getTimeZone("GMT+0")
    }

    /**
     * Adapter used by the picker; each path checks for a callback, forwards the event, then
     * dismisses this fragment.
     */
    private val dateTimeListener: com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter = object : com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter() {
        override fun onCancelled() {
            if (callback != null) {
                callback!!.onCancelled()
            }
            this@SublimePickerSkuFragment.dismiss()
        }

        override fun onDateTimeRecurrenceSet(
            sublimeMaterialPicker: SublimePicker, selectedDate: SelectedDate,
            hourOfDay: Int, minute: Int,
            recurrenceOption: SublimeRecurrencePicker.RecurrenceOption,
            recurrenceRule: String
        ) {
            if (callback != null) {
                callback!!.onPickerResult(
                    selectedDate, hourOfDay, minute, recurrenceOption, recurrenceRule, variant
                )
            }
            this@SublimePickerSkuFragment.dismiss()
        }
    }

    /**
     * Uses the host activity's inflater, so the fragment must be attached here. When arguments are
     * missing or lack the key, options stay null and are passed to initializePicker as null.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        picker = activity!!
            .layoutInflater
            .inflate(R.layout.sublime_picker, container) as SublimePicker
        val args = arguments
        var options: SublimeOptions? = null
        if (args != null) {
            options = args.getParcelable("SUBLIME_OPTIONS") as SublimeOptions?
        }
        picker?.initializePicker(options, dateTimeListener)
        return picker
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
