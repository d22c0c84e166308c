/*
 * Fragment that shows the MaterialCalendarView from fragment_datepicker and reports each date
 * change to a DateTimePickerListener. A caller stores the listener, initial date, range mode and
 * optional bounds through configure. setupViews then marks the initial date and applies either a
 * rolling one-week window or the given minimum and maximum. It then moves the visible page to
 * today and installs the change listener. No view model is involved, and setupObservers does
 * nothing.
 */
package com.garlano.livestreamseller.util.widget

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.base.BaseFragmentWithoutVM
import java.util.Calendar
import java.util.Date

class MyDatePicker : BaseFragmentWithoutVM() {
    private var listener: DateTimePickerListener? = null

    private var currentDate: Date? = null
    private var minDate: Date? = null
    private var maxDate: Date? = null
    /**
     * Starts as true, but configure overwrites it; any value other than true, including null,
     * takes the minDate/maxDate branch.
     */
    private var limitRange: Boolean? = true

    override fun getLayoutId(): Int {
        return R.layout.fragment_datepicker
    }

    override fun setupObservers() {

    }

    /**
     * configure must run before the view is set up; the fields are read only here. Calendar.MONTH
     * and the calendar view's CalendarDay months are both zero-based; the listener gets month + 1.
     */
    override fun setupViews() {

        // A null currentDate leaves no day selected.
        currentDate?.run {
            val calendar = Calendar.getInstance()
            calendar.time = this
            view?.findViewById<MaterialCalendarView>(R.id.calendarView)?.setDateSelected(
                CalendarDay.from(
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)

                ), true
            )
        }
        // The window runs from one second before now to seven days ahead, cut to calendar days.
        // Example: now on 10 March gives minimum 10 March and maximum 17 March. In the first
        // second after midnight, the minimum falls on the previous day.
        if (limitRange == true) {
            // Set limit 1 week
            val instance1 = Calendar.getInstance()
            instance1.time = Date(System.currentTimeMillis() - 1000)
            val instance2 = Calendar.getInstance()
            // 7*24*60*60*1000 = 604,800,000 ms still fits in an Int, so the product does not
            // overflow before it is added to the Long time.
            instance2.time = Date(System.currentTimeMillis() + 7 * 24 * 60 * 60 * 1000)
            view?.findViewById<MaterialCalendarView>(R.id.calendarView)?.state()
                ?.edit()
                ?.setMinimumDate(
                    CalendarDay.from(
                        instance1.get(Calendar.YEAR),
                        instance1.get(Calendar.MONTH),
                        instance1.get(Calendar.DAY_OF_MONTH)
                    )
                )
                ?.setMaximumDate(
                    CalendarDay.from(
                        instance2.get(Calendar.YEAR),
                        instance2.get(Calendar.MONTH),
                        instance2.get(Calendar.DAY_OF_MONTH)
                    )
                )
                ?.commit()
        } else {
            // Each bound is committed in its own state edit; a null bound leaves that side of the
            // range unset by this code.
            minDate?.run {
                val calendar = Calendar.getInstance()
                calendar.time = this
                view?.findViewById<MaterialCalendarView>(R.id.calendarView)?.state()
                    ?.edit()
                    ?.setMinimumDate(
                        CalendarDay.from(
                            calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH)
                        )
                    )
                    ?.commit()
            }

            maxDate?.run {
                val calendar = Calendar.getInstance()
                calendar.time = this
                view?.findViewById<MaterialCalendarView>(R.id.calendarView)?.state()
                    ?.edit()
                    ?.setMaximumDate(
                        CalendarDay.from(
                            calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH)
                        )
                    )
                    ?.commit()
            }
        }

        // The visible page moves to today's month even when currentDate lies in another month.
        view?.findViewById<MaterialCalendarView>(R.id.calendarView)?.currentDate =
            CalendarDay.today()

        // Fires for both selection and deselection, because the selected flag is not checked.
        view?.findViewById<MaterialCalendarView>(R.id.calendarView)?.setOnDateChangedListener { widget, date, selected ->
            listener?.onDateSelected(date.year, date.month + 1, date.day)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun configure(
        listener: DateTimePickerListener?,
        currentDate: Date?,
        limitRange: Boolean?,
        minDate: Date?,
        maxDate: Date?
    ) {
        // Replaces all five fields, including with nulls; nothing reaches the calendar until
        // setupViews runs.
        this.listener = listener
        this.currentDate = currentDate
        this.limitRange = limitRange
        this.minDate = minDate
        this.maxDate = maxDate
    }
}
