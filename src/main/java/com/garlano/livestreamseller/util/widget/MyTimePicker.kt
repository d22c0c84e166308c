/*
 * Fragment that shows the TimePicker from fragment_timepicker in 24-hour mode, preset from a
 * stored Date, and forwards each hour and minute change to a DateTimePickerListener. configure
 * stores the listener and time, which setupViews reads once.
 */
package com.garlano.livestreamseller.util.widget

import android.os.Build
import android.widget.TimePicker
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.base.BaseFragmentWithoutVM
import java.util.Calendar
import java.util.Date
import timber.log.Timber

class MyTimePicker : BaseFragmentWithoutVM() {
    private var listener: DateTimePickerListener? = null

    private var selectedTime: Date? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_timepicker
    }

    override fun setupViews() {
        selectedTime?.run {
            val calendar = Calendar.getInstance()
            calendar.time = this
            // API 23 added the hour and minute properties; older versions use the currentHour and
            // currentMinute setters instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                view?.findViewById<TimePicker>(R.id.timePicker)?.hour =
                    calendar.get(Calendar.HOUR_OF_DAY)
                view?.findViewById<TimePicker>(R.id.timePicker)?.minute =
                    calendar.get(Calendar.MINUTE)

            } else {
                view?.findViewById<TimePicker>(R.id.timePicker)?.currentHour =
                    calendar.get(Calendar.HOUR_OF_DAY)
                view?.findViewById<TimePicker>(R.id.timePicker)?.currentMinute =
                    calendar.get(Calendar.MINUTE)
            }
        }

        // Registered after the preset, so setting the initial time does not notify the listener.
        view?.findViewById<TimePicker>(R.id.timePicker)?.setOnTimeChangedListener { view: TimePicker?, hourOfDay: Int, minute: Int ->
            Timber.tag("devuser").d(" $hourOfDay - $minute")
            // hourOfDay is 0 to 23 whatever the display mode.
            listener?.onTimeSelected(hourOfDay, minute)
        }

        view?.findViewById<TimePicker>(R.id.timePicker)?.setIs24HourView(true)
    }

    override fun setupObservers() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun configure(
        listener: DateTimePickerListener?,
        selectedTime: Date?,
        limitRange: Boolean?,
        minDate: Date?,
        maxDate: Date?
    ) {
        this.listener = listener
        // Only the listener and time are kept; the range arguments are accepted but not stored.
        this.selectedTime = selectedTime
    }
}
