/*
 * Shows a dialog with a two-page ViewPager fed by PickerPagerAdapter, with the date page at 0 and
 * the time page at 1, and hands the combined choice to a DatePickListener. Each page reports
 * through pickerListener, which stores text in formattedDate and formattedTime, updates the header
 * labels and calls validateSelection to enable or disable the accept button. Accept joins and
 * parses both strings with dateTimeFormat and passes the resulting Date to the callback; cancel
 * only dismisses. The header highlight follows the page both after swipes and after taps on the
 * date and time rows.
 */
package com.garlano.livestreamseller.util.widget

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.button.MaterialButton
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.util.extension.formatDate
import com.garlano.livestreamseller.util.extension.formatTime
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Dialog fragment that lets the user
 * select a date and a time
 */
class DatePickerFragment : DialogFragment() {
    /**
     * create() sets the fields and keeps them in the fragment arguments too, so a recreated picker
     * binds them again in onCreate and takes the fragment or activity that showed it as callback.
     */
    private var callback: DatePickListener? = null
    private var viewPager: ViewPager? = null
    private var dateTextView: TextView? = null
    private var timeTextView: TextView? = null
    private var cancelButton: MaterialButton? = null
    private var acceptButton: MaterialButton? = null
    private var dateIcon: ImageView? = null
    private var timeIcon: ImageView? = null
    /**
     * Only sets the initial labels and the adapter's starting values; the result handed to the
     * callback comes from formattedDate and formattedTime.
     */
    private var selectedDate: Date? = null
    private var dateLayout: LinearLayout? = null
    private var timeLayout: LinearLayout? = null
    /**
     * Filled by formatDate when a Date is bound, or by onDateSelected; either form must parse with
     * dateTimeFormat. It stays null until one of them sets it, which keeps accept disabled.
     */
    private var formattedDate: String? = null
    /**
     * From onTimeSelected the stored string has raw numbers, for example 9:5 for five past nine;
     * dateTimeFormat's HH:mm still parses it, while only the label goes through formatTwoDigits.
     */
    private var formattedTime: String? = null
    private var minDate: Date? = null
    private var maxDate: Date? = null
    /**
     * Only true applies the fixed window in validateSelection; false or null falls back to the
     * minDate check.
     */
    private var limitRange: Boolean? = true

    private var pickerListener = object : DateTimePickerListener {
        @SuppressLint("SetTextI18n")
        override fun onTimeSelected(hour: Int, minute: Int) {
            formattedTime = "$hour:$minute"
            timeTextView?.text = "${formatTwoDigits(hour)}:${formatTwoDigits(minute)}"
            validateSelection()
        }

        override fun onDateSelected(year: Int, month: Int, day: Int) {
            formattedDate =
                "${formatTwoDigits(day)}/${formatTwoDigits(month)}/$year"
            dateTextView?.text = formattedDate
            validateSelection()
        }
    }

    /**
     * Shared by validateSelection and the accept handler, which both join the date and time
     * strings with one space to fit this pattern.
     */
    private val dateTimeFormat = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())

    /**
     * Accept stays disabled unless both parts are set and the parsed moment passes the range rule.
     */
    private fun validateSelection() {
        var isEnable = false
        if (formattedDate != null && formattedTime != null) {
            val currentDateTime = "$formattedDate $formattedTime"
            // Text that does not fit the pattern makes parse throw a ParseException.
            val dateTime = dateTimeFormat.parse(currentDateTime).time
            if (limitRange == true) {
                // 10 * 60 * 1000 is 600,000 ms, which is ten minutes, and 7 * 24 * 3600 * 1000 is
                // 604,800,000 ms, which is seven days and still fits in an Int. At 12:00, a pick
                // of 12:05 the same day stays disabled, while 12:15 is enabled.
                if (dateTime >= System.currentTimeMillis() + 10 * 60 * 1000 &&
                    dateTime <= System.currentTimeMillis() + 7 * 24 * 3600 * 1000
                ) {
                    isEnable = true
                }
            } else {
                // With limitRange off, only minDate bounds the choice, inclusively; with no
                // minDate, any parsed moment is accepted.
                minDate?.let {
                    if (dateTime >= it.time) {
                        isEnable = true
                    }
                } ?: kotlin.run { isEnable = true }
            }

        }
        acceptButton?.isEnabled = isEnable
    }

    /**
     * Runs first from create() with the live callback, then again in onCreate from the arguments
     * bundle. Seeding formattedDate and formattedTime from a preselected date lets accept be
     * enabled at once.
     */
    private fun bindArguments(
        callback: DatePickListener?,
        date: Date?,
        limitRange: Boolean?,
        minDate: Date?,
        maxDate: Date?
    ) {
        this.callback = callback
        this.selectedDate = date
        this.limitRange = limitRange
        this.minDate = minDate
        this.maxDate = maxDate
        this.formattedDate = date?.formatDate()
        this.formattedTime = date?.formatTime()
    }

    /**
     * Needs the views looked up by onCreateView; every reference is null-safe, so a call made
     * before that would change nothing.
     */
    private fun setupViews() {
        if (selectedDate != null) {
            dateTextView?.text = selectedDate?.formatDate()
            timeTextView?.text = selectedDate?.formatTime()
        } else {
            // Show default
            dateTextView?.text = getString(R.string.s_string_selected_date)
            timeTextView?.text = getString(R.string.s_string_selected_time)
        }

        // Handles swipes; the row click handlers below set the same two looks, so a change to
        // either look must be made in both places.
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        dateTextView?.setTextColor(Color.parseColor("#ee2624"))
                        timeTextView?.setTextColor(Color.parseColor("#3f4b53"))
                        timeIcon?.setImageResource(R.drawable.s_ic_timer_picker)
                        dateIcon?.setImageResource(R.drawable.s_ic_date_picker_selected)
                    }

                    1 -> {
                        dateTextView?.setTextColor(Color.parseColor("#3f4b53"))
                        timeTextView?.setTextColor(Color.parseColor("#ee2624"))
                        timeIcon?.setImageResource(R.drawable.s_ic_time_picker_selected)
                        dateIcon?.setImageResource(R.drawable.s_ic_calendar)
                    }
                }
            }
        })


        dateLayout?.setOnClickListener {
            // Returning early stops a tap on the page already shown from restarting the scroll.
            if (viewPager?.currentItem == 0) return@setOnClickListener
            // setCurrentItem also triggers onPageSelected, so the styling that follows is applied
            // twice with the same values.
            viewPager?.setCurrentItem(0, true)
            dateTextView?.setTextColor(Color.parseColor("#ee2624"))
            timeTextView?.setTextColor(Color.parseColor("#3f4b53"))
            timeIcon?.setImageResource(R.drawable.s_ic_timer_picker)
            dateIcon?.setImageResource(R.drawable.s_ic_date_picker_selected)
        }

        timeLayout?.setOnClickListener {
            if (viewPager?.currentItem == 1) return@setOnClickListener
            viewPager?.setCurrentItem(1, true)
            dateTextView?.setTextColor(Color.parseColor("#3f4b53"))
            timeTextView?.setTextColor(Color.parseColor("#ee2624"))
            timeIcon?.setImageResource(R.drawable.s_ic_time_picker_selected)
            dateIcon?.setImageResource(R.drawable.s_ic_calendar)
        }

        cancelButton?.setOnClickListener {
            dismiss()
        }

        acceptButton?.setOnClickListener {
            // Accept can only be enabled when both strings are set, so the word null does not end
            // up in the parsed text.
            val selected = "$formattedDate $formattedTime"
            callback?.onDatePicked(dateTimeFormat.parse(selected))
            dismiss()
        }
    }


    /**
     * After recreation the fields are empty, so they are rebuilt from the bundle. A callback kept
     * from create() wins; otherwise the targetFragment, then the activity, is used, and the
     * callback is null if the chosen one does not implement DatePickListener.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            bindArguments(
                callback ?: (targetFragment ?: activity) as? DatePickListener,
                it.getSerializable("selectedDate") as Date?,
                it.get("limitRange") as Boolean?,
                it.getSerializable("minDate") as Date?,
                it.getSerializable("maxDate") as Date?
            )
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_datetimepicker, container, false)
        dialog?.let {
            it.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
            // requestFeature must be called before the dialog's content is set, which
            // DialogFragment does only after onCreateView returns.
            it.window?.requestFeature(Window.FEATURE_NO_TITLE);
        }

        viewPager = view.findViewById(R.id.datetimeViewPager)
        // The adapter reads the bound fields, so bindArguments must run before the view is
        // created, as create() and onCreate ensure.
        viewPager?.adapter = PickerPagerAdapter(
            childFragmentManager,
            pickerListener,
            selectedDate,
            limitRange,
            minDate,
            maxDate
        )
        dateTextView = view.findViewById(R.id.btnDatePicker)
        timeTextView = view.findViewById(R.id.btnTimePicker)
        cancelButton = view.findViewById(R.id.btnCancelPicker)
        acceptButton = view.findViewById(R.id.btnAcceptPicker)
        dateIcon = view.findViewById(R.id.imgIconDatePicker)
        timeIcon = view.findViewById(R.id.imgIconTimePicker)
        dateLayout = view.findViewById(R.id.llDatePicker)
        timeLayout = view.findViewById(R.id.llTimePicker)
        return view
    }

    override fun onStart() {
        super.onStart()
        // Widens the dialog to the full width, with a height that wraps its content, once the
        // dialog window exists and is being shown.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // Runs after setupViews, so a preselected date that already passes the range rule enables
        // accept as soon as the dialog shows.
        validateSelection()
    }

    companion object {
        /**
         * Values go both into the arguments and straight into the fields. The callback is not put
         * in the bundle, so after recreation it comes from the lookup in onCreate.
         */
        fun create(
            callback: DatePickListener? = null,
            selectedDate: Date? = null,
            limitRange: Boolean? = true,
            minDate: Date? = null,
            maxDate: Date? = null
        ): DatePickerFragment {
            val dialog = DatePickerFragment()
            dialog.arguments = bundleOf(
                "selectedDate" to selectedDate,
                "limitRange" to limitRange,
                "minDate" to minDate,
                "maxDate" to maxDate
            )
            dialog.bindArguments(
                callback,
                selectedDate,
                limitRange,
                minDate,
                maxDate
            )
            return dialog
        }
    }
}
