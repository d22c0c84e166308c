/*
 * Builds the month choices for a history filter sheet and turns the chosen one into a millisecond
 * date range. buildMonths fills monthItems and dateRanges in step, so one index selects both a
 * label and its range. selectMonth marks one label expanded, and confirmSelection publishes the
 * range at the stored index, which requires buildMonths to have run first.
 */
package com.garlano.sellerwallet.features.transactionhistory

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlano.sellerwallet.features.view.history.BottomSheetTitleProvider
import com.garlano.sellerwallet.features.view.history.model.MonthYearItem
import com.garlano.sellerwallet.features.view.history.model.RangeDayItem
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class TransactionHistoryViewModel(
    private val transactionHistoryResourceProvider: BottomSheetTitleProvider
) : ViewModel() {

    /**
     * Index into both monthItems and dateRanges; 0 is the all-months entry.
     */
    private var selectedIndex: Int = 0

    private val monthsData = MutableLiveData<List<MonthYearItem>>()

    val months: LiveData<List<MonthYearItem>>
        get() = monthsData

    private val monthItems: MutableList<MonthYearItem> = mutableListOf()

    private val dateRanges: MutableList<String> = mutableListOf()

    private fun addRange(string: String, endString: String, list: MutableList<String>) {
        // Start and end millisecond values joined by one space.
        val range = "$string $endString"
        list.add(range)
    }

    private val selectedRangeData = MutableLiveData<RangeDayItem>()

    val selectedRange: LiveData<RangeDayItem>
        get() = selectedRangeData

    fun selectMonth(index: Int) {
        selectedIndex = index
        monthItems.forEachIndexed { i, monthYearItem ->
            monthYearItem.expanded = index == i
        }
        monthsData.value = monthItems
    }

    fun confirmSelection() {
        // Index 0 yields the all-months empty range; an index past the built entries throws.
        val range = dateRanges[selectedIndex]
        selectedRangeData.value = RangeDayItem(range, selectedIndex)
    }

    fun buildMonths(numberOfMonth: Int) {
        val all = transactionHistoryResourceProvider.getAllOfMonthTitle()
        // the first entry stands for all months and has no date range
        monthItems.add(MonthYearItem(expanded = true, monthYear = all))
        dateRanges.add("")

        // The range is inclusive: numberOfMonth 3 adds four months (the current one and three
        // back), giving five entries with the all-months one.
        for (i in 0..numberOfMonth) {
            val cal = Calendar.getInstance()
            cal.add(Calendar.MONTH, -i)
            cal[Calendar.DAY_OF_MONTH] = cal.getActualMinimum(Calendar.DAY_OF_MONTH)
            cal[Calendar.HOUR_OF_DAY] = 0
            cal[Calendar.MINUTE] = 0
            cal[Calendar.SECOND] = 0
            val date = cal.time
            // The label is the quoted literal text, then the two-digit month and four-digit year
            // in the default locale.
            val format = SimpleDateFormat("'Tháng' MM, yyyy", Locale.getDefault())
            val sMonth = format.format(date)
            monthItems.add(MonthYearItem(expanded = false, monthYear = sMonth))

            when (i) {
                // The current month ends at the present moment rather than at month end.
                0 -> {
                    val timeStart = cal.timeInMillis
                    val cal1 = Calendar.getInstance()
                    val timeEnd = cal1.timeInMillis
                    addRange(timeStart.toString(), timeEnd.toString(), dateRanges)
                }
                else -> {
                    // Example: i = 1 in March runs from 1 February 00:00:00 to the last day of
                    // February at 23:59:59.999.
                    val start = cal.timeInMillis
                    val cal1 = Calendar.getInstance()
                    val thisMonth = i
                    cal1.add(Calendar.MONTH, -thisMonth)
                    // Last day of the same month at 23:59:59.999.
                    cal1[Calendar.DAY_OF_MONTH] = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
                    cal1[Calendar.HOUR_OF_DAY] = 23
                    cal1[Calendar.MINUTE] = 59
                    cal1[Calendar.SECOND] = 59
                    cal1[Calendar.MILLISECOND] = 999
                    val end = cal1.timeInMillis
                    addRange(start.toString(), end.toString(), dateRanges)
                }
            }
        }
        monthsData.value = monthItems
    }
}
