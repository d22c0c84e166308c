package com.garlano.livestreamseller.util.widget

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.garlano.livestreamseller.base.BaseFragmentWithoutVM
import java.util.Date

/**
 * Always exactly two pages: the date picker at position 0 and the time picker at 1. Both share the
 * same listener, date and limits.
 */
class PickerPagerAdapter(
    fm: FragmentManager,
    private val listener: DateTimePickerListener?,
    private val currentDate: Date?,
    private val limitRange: Boolean?,
    private val minDate: Date?,
    private val maxDate: Date?
) : FragmentStatePagerAdapter(fm) {

    companion object {
        const val PAGE_COUNT = 2
    }

    /**
     * Created once per adapter. getItem hands back these same instances rather than new ones.
     */
    private val datePicker: MyDatePicker = MyDatePicker()
    private val timePicker: MyTimePicker = MyTimePicker()
    private val fragments: Array<BaseFragmentWithoutVM>

    init {
        datePicker.configure(listener, currentDate, limitRange, minDate, maxDate)
        timePicker.configure(listener, currentDate, limitRange, minDate, maxDate)
        fragments = arrayOf(datePicker, timePicker)
    }

    override fun getItem(position: Int): Fragment {
        // Positions outside 0..1 throw. PAGE_COUNT must match the array size.
        return fragments[position];
    }

    /**
     * After a recreation the pager hands back the pickers the fragment manager restored instead of
     * asking getItem, so those get the same listener, date and limits here.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = super.instantiateItem(container, position)
        (item as? MyDatePicker)?.configure(listener, currentDate, limitRange, minDate, maxDate)
        (item as? MyTimePicker)?.configure(listener, currentDate, limitRange, minDate, maxDate)
        return item
    }

    override fun getCount(): Int {
        return PAGE_COUNT
    }

}
