/*
 * Activity form that collects etGia, etGiaKm, a date range in etNgayKm and etTonKho, then hands
 * them back to the launching screen. Tapping etNgayKm opens SublimePickerSkuFragment, whose
 * callback writes the chosen start and end dates into that field. On continue, validateInputs
 * checks the two number fields first, and only a clean pass builds the result map and finishes.
 * Number fields get NumberTextWatcher and length filters in onCreate, so parsePrice must strip
 * commas before comparing values.
 */
package com.garlano.seller.sku.features.attribute.matrix

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker
import com.garlano.seller.baseui.model.ProductDetail
import com.garlano.seller.baseui.util.common.NumberTextWatcher
import com.garlano.seller.baseui.view.common.SToast
import com.garlano.seller.core.helper.NumberFormatter
import com.garlano.seller.sku.R
import com.garlano.seller.sku.v4.helpers.SKUValidateHelper
import kotlinx.android.synthetic.main.activity_matrix_edit_product.*
import java.text.SimpleDateFormat
import java.util.Calendar

class EditMatrixProduct : AppCompatActivity() {

    /**
     * Turns displayed text into a number: empty text and null both give 0, and commas are removed
     * first, so "12,500" gives 12500. Any other non-digit character makes toLong throw
     * NumberFormatException.
     */
    private fun parsePrice(price: String?): Long {
        return if (price?.isEmpty() == true) {
            0L
        } else {
            price?.replace(",", "")?.toLong() ?: 0L
        }
    }

    /**
     * Only the date part of the picker result is used; hour, minute, recurrence and variant are
     * ignored, and a cancel leaves etNgayKm unchanged.
     */
    private val pickerCallback = object : SublimePickerSkuFragment.PickerCallback {
        override fun onPickerResult(
            selectedDate: SelectedDate,
            hour: Int,
            minute: Int,
            recurrenceOption: SublimeRecurrencePicker.RecurrenceOption,
            recurrenceRule: String,
            variants: ProductDetail.Variants?
        ) {
            showSelectedDates(selectedDate)
        }

        override fun onCancelled() {
        }
    }

    /**
     * Returns the picker options paired with a flag telling the click handler whether to show the
     * picker; the earliest selectable date is taken from the current moment.
     */
    private fun buildPickerOptions(): Pair<Boolean, SublimeOptions> {
        var createFragment = true
        val options = SublimeOptions()

        val cal = Calendar.getInstance()
        cal[Calendar.DAY_OF_MONTH] = cal[Calendar.DAY_OF_MONTH]
        val minDate = cal.timeInMillis

        options.setDateRange(minDate, Long.MIN_VALUE)
        options.setDisplayOptions(1)
        return Pair(createFragment, options)
    }

    /**
     * Writes the range as start and end, each in day/month/year form, joined by a hyphen, using
     * the default time zone.
     */
    private fun showSelectedDates(selectedDate: SelectedDate) {
        val sdf = SimpleDateFormat("dd/MM/yyyy")
        this.etNgayKm.setText(sdf.format(selectedDate.getStartDate().time) + "-"+ sdf.format(selectedDate.getEndDate().time))
    }

    /**
     * Returns true when input is invalid, after showing a failure toast, and stops at the first
     * problem. Example: etGia "50,000" with etGiaKm "900" fails because 900 is below 1000, and
     * etGiaKm "50,000" fails because it is not below the price. The promotional check runs only
     * when both fields hold text.
     */
    private fun validateInputs(): Boolean {
        if (this.etGia?.text?.isNotEmpty() == true) {
            if (!SKUValidateHelper.isLongValid(SKUValidateHelper.ValidateTarget.PRODUCT_VARIANT_PRICE,
                    parsePrice(this.etGia?.text?.toString()))
            ) {
                SToast(this).makeFailureView(SKUValidateHelper.getValidationError(
                    this,
                    SKUValidateHelper.ValidateTarget.PRODUCT_VARIANT_PRICE
                ))
                return true
            }
        }
        if (this.etGiaKm?.text?.isNotEmpty() == true && this.etGia?.text?.isNotEmpty() == true) {
            val value = parsePrice(this.etGiaKm?.text?.toString())
            val price = parsePrice(this.etGia?.text?.toString())
            if (value < 1000 || value >= price) {
                SToast(this).makeFailureView("Giá khuyến mãi không vượt quá ${NumberFormatter.formatLong(price)} hoặc thấp hơn 1,000")
                return true
            }
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_matrix_edit_product)
        val map = intent?.extras?.get("map")
        if (map is HashMap<*, *>) {

        }
        val numberTextWatcher = etGia?.let { NumberTextWatcher(it) }
        this.etGia?.addTextChangedListener(numberTextWatcher)
        SKUValidateHelper.applyLengthFilter(this.etGia, SKUValidateHelper.ValidateTarget.PRODUCT_VARIANT_PRICE)
        this.etGiaKm?.addTextChangedListener(this.etGiaKm?.let { NumberTextWatcher(it) })
        SKUValidateHelper.applyLengthFilter(this.etGiaKm, SKUValidateHelper.ValidateTarget.PRODUCT_VARIANT_PRICE)
        SKUValidateHelper.applyLengthFilter(this.etTonKho, SKUValidateHelper.ValidateTarget.PRODUCT_INVENTORY)
        // Builds a new picker dialog on each tap; the callback is set before show, and the options
        // travel in the arguments under "SUBLIME_OPTIONS", the key the fragment reads in
        // onCreateView.
        this.etNgayKm?.setOnClickListener {
                val pickerFrag =
                    SublimePickerSkuFragment()
                pickerFrag.setPickerCallback(pickerCallback, null)
                 val (createFragment, options) = buildPickerOptions()
                if (!createFragment) {
                    Toast.makeText(this, "No pickers activated", Toast.LENGTH_SHORT)
                        .show()
                    return@setOnClickListener
                }
                val args = Bundle()
                args.putParcelable("SUBLIME_OPTIONS", options)
                pickerFrag.arguments = args
                pickerFrag.setStyle(
                    DialogFragment.STYLE_NO_TITLE,
                    0
                )
                pickerFrag.show(supportFragmentManager, "SUBLIME_PICKER")
        }
        // Returns the four field texts exactly as displayed, commas included, in a HashMap under
        // the "map" extra with RESULT_OK. Nothing is parsed here, so the receiver must handle the
        // formatted strings itself.
        this.btnContinue?.setOnClickListener {
            if (validateInputs()) return@setOnClickListener
            val value = hashMapOf<String, String>("gia" to this.etGia.text.toString(), "giakm" to this.etGiaKm.text.toString(), "ngaykm" to this.etNgayKm.text.toString(), "tonkho" to this.etTonKho.text.toString())
            val dataIntent = Intent().apply {
                putExtra("map", value)
            }
            setResult(Activity.RESULT_OK, dataIntent)
            finish()

        }
        // Finishing without setResult leaves the caller with the default RESULT_CANCELED and no
        // data.
        this.btnBack?.setOnClickListener {
            finish()
        }
    }

}
