/*
 * Drives a collapsible filter list in a RecyclerView. Each FilterModel becomes a header or phone
 * row, and when expanded it is followed by one row per option, either a selectable item or a date
 * row. The chosen status, carrier, post key, sort order, date range and phone live in adapter
 * fields; applyFilterState or resetFilters change them, and setFilterList then copies them onto
 * the option objects and builds the rows. Clicks write back into the shared FilterOption and
 * FilterModel objects, which callers read through getFilterList, and every structural change goes
 * through refresh.
 */
package com.garlano.seller.order.features.app.filter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garlano.seller.baseui.model.Carrier
import com.garlano.seller.baseui.model.FilterData
import com.garlano.seller.baseui.model.FilterModel
import com.garlano.seller.baseui.model.FilterOption
import com.garlano.seller.baseui.model.OrderBy
import com.garlano.seller.baseui.view.common.SFragment
import com.garlano.seller.baseui.view.common.STextView
import com.garlano.seller.baseui.view.common.SToast
import com.garlano.seller.core.helper.ThreadUtils
import com.garlano.seller.order.R
import com.garlano.seller.order.features.model.FilterPost
import com.garlano.seller.order.features.model.OrderStatus
import com.garlano.seller.order.features.view.dialog.PhoneFilterDialog
import com.garlano.seller.order.v4.helpers.OrderDateTimeHelper
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.concurrent.atomic.AtomicBoolean

/**
 * fragment supplies the context for the date dialogs, the toast and the phone dialog; recyclerView
 * is scrolled once a list is loaded.
 */
class FilterAdapter(private val recyclerView: RecyclerView, private val fragment: SFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type ids stored in FilterData.viewType and mapped to holders in onCreateViewHolder;
     * header and phone rows share one layout but bind differently.
     */
    private val headerType = 0
    private val itemType = 1
    private val timeType = 2
    private val phoneType = 3

    /**
     * Selection state that isOptionSelected matches against options. These defaults equal what
     * resetFilters restores, except the two timestamps, which start at 0 here.
     */
    private var selectedStatusId = 2
    private var defaultOptionId = 0
    private var selectedCarrier = "ALL"
    private var selectedPostKey = "null"
    private var selectedOrderBy = "OrderDate-DESC"
    /**
     * These hold seconds, not milliseconds: every writer divides timeInMillis by 1000 and every
     * reader passes them to formatDateFromSeconds.
     */
    private var startTimeMillis = 0L
    private var endTimeMillis = 0L
    private var phoneUser = ""
    /**
     * filterModels is the source list; filterDataList is the flattened row list derived from it by
     * rebuildDisplayList and indexed by adapter position.
     */
    private val filterModels = ArrayList<FilterModel>()
    private val filterDataList = ArrayList<FilterData>()
    /**
     * One mutable flag per model so a header click can toggle it in place without re-inserting;
     * isExpanded throws for a model that setFilterList never registered.
     */
    private val expandedStates = HashMap<FilterModel, AtomicBoolean>()


    /**
     * Runs after setFilterList so the list moves to the row whose OrderStatus id equals
     * selectedStatusId; phone rows are skipped.
     */
    private fun scrollToSelectedStatus() {
        for ((idx, item) in filterDataList.withIndex()) {
            if (!item.filterData.isPhoneType && item.filterOption is OrderStatus) {
                val selected = item.filterOption.id == selectedStatusId
                if (selected) {
                    recyclerView.smoothScrollToPosition(idx)
                }
            }
        }
    }

    /**
     * End-date picker. With a startDate the allowed range is startDate to today and initialDate is
     * preselected; with null, initialDate is both default and minimum and no maximum is set, so
     * the callback clamps later picks. Every path writes endTimeMillis, option.name and the row
     * text.
     */
    private fun showTimeRangePicker(startDate: Calendar?, initialDate: Calendar, timeView: STextView, option: FilterOption) {
        val sdf = SimpleDateFormat("dd/MM/yyyy")
        val actualDate = Calendar.getInstance()
        actualDate.time = Date()
        if (startDate != null) {
            SpinnerDatePickerDialogBuilder().apply {
                context(fragment.context)
                callback { _, year, month, dayOfMonth ->
                    val date = GregorianCalendar(year, month, dayOfMonth)
                    val fromTimeText = sdf.format(date.time)
                    // Integer division drops the millisecond remainder, e.g. 86,400,500 ms becomes
                    // 86,400 s.
                    endTimeMillis = date.timeInMillis / 1000
                    option.name = fromTimeText
                    timeView.setSText(fromTimeText, "")
                }
                defaultDate(initialDate.get(Calendar.YEAR), initialDate.get(Calendar.MONTH), initialDate.get(Calendar.DAY_OF_MONTH))
                maxDate(actualDate.get(Calendar.YEAR), actualDate.get(Calendar.MONTH), actualDate.get(Calendar.DAY_OF_MONTH))
                minDate(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH))
                build().show()
            }
        } else {
            SpinnerDatePickerDialogBuilder().apply {
                context(fragment.context)
                callback { startDatePicker, year, monthOfYear, dayOfMonth ->
                    val date = GregorianCalendar(year, monthOfYear, dayOfMonth)
                    val isAfter = date.after(actualDate)
                    // A date after today falls back to today
                    if (isAfter) {
                        SToast(fragment.activity).makeFailureView("Nga\u0300y k\u00ea\u0301t thu\u0301c kh\u00f4ng \u0111\u01b0\u01a1\u0323c l\u01a1\u0301n h\u01a1n nga\u0300y hi\u00ea\u0323n ta\u0323i!")
                        val fromTimeText = sdf.format(actualDate.time)
                        // The clamp uses the current time of day, so unlike a picked day this end
                        // value is not at midnight.
                        endTimeMillis = (actualDate.timeInMillis / 1000)
                        option.name = fromTimeText
                        timeView.setSText(fromTimeText, "")
                    } else {
                        val fromTimeText = sdf.format(date.time)
                        endTimeMillis = (date.timeInMillis / 1000)
                        option.name = fromTimeText
                        timeView.setSText(fromTimeText, "")
                    }
                }
                defaultDate(initialDate.get(Calendar.YEAR), initialDate.get(Calendar.MONTH), initialDate.get(Calendar.DAY_OF_MONTH))
                // minDate equals defaultDate here, so the user cannot pick a day before the
                // current end day in this branch.
                minDate(initialDate.get(Calendar.YEAR), initialDate.get(Calendar.MONTH), initialDate.get(Calendar.DAY_OF_MONTH))
                build().show()
            }
        }
    }

    /**
     * Start-date picker bounded by startDate and today, preselecting initialDate; it writes
     * startTimeMillis, option.name and the row text.
     */
    private fun showStartDatePicker(startDate: Calendar, initialDate: Calendar, timeView: STextView, option: FilterOption) {
        val sdf = SimpleDateFormat("dd/MM/yyyy")
        val actualDate = Calendar.getInstance()
        actualDate.time = Date()
        SpinnerDatePickerDialogBuilder().apply {
            context(fragment.context)
            callback { _, year, month, dayOfMonth ->
                val date = GregorianCalendar(year, month, dayOfMonth)
                val fromTimeText = sdf.format(date.time)
                option.name = fromTimeText
                // Pins the stored start to the beginning of the chosen day before converting to
                // seconds.
                date.set(Calendar.HOUR, 0)
                date.set(Calendar.MINUTE, 0)
                date.set(Calendar.SECOND, 0)
                startTimeMillis = date.timeInMillis / 1000
                timeView.setSText(sdf.format(date.time), "")
            }
            defaultDate(initialDate.get(Calendar.YEAR), initialDate.get(Calendar.MONTH), initialDate.get(Calendar.DAY_OF_MONTH))
            minDate(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH))
            maxDate(actualDate.get(Calendar.YEAR), actualDate.get(Calendar.MONTH), actualDate.get(Calendar.DAY_OF_MONTH))
            build().show()
        }

    }

    /**
     * Single choice per group: a click clears every option of the same FilterModel and then marks
     * this one.
     */
    private fun bindItemHolder(holder: FilterItemHolder, position: Int) {
        val entry = filterDataList[position]
        val filterOption = entry.filterOption

        holder.nameView.text = filterOption.name
        holder.nameView.setTextColor(Color.parseColor("#333333"))
        holder.checkedIcon.visibility = if (filterOption.isSelected) View.VISIBLE else View.INVISIBLE

        holder.itemView.setOnClickListener {
            // Captured before the loop because the loop variable shadows filterOption.
            val option = filterOption
            for (filterOption in entry.filterData.filterOptionList) {
                filterOption.isSelected = false
            }
            // notifyDataSetChanged only schedules a rebind, so isSelected set on the next line is
            // already true when rows redraw; the icon is shown at once for immediate feedback.
            notifyDataSetChanged()
            holder.checkedIcon.visibility = View.VISIBLE
            option.isSelected = true
        }
    }

    private fun bindTimeHolder(holder: TimeItemHolder, position: Int) {
        val filterOption = filterDataList[position].filterOption

        // Option id 1 is the start row, any other id the end row; both display the stored seconds
        // as a formatted date.
        if (filterOption.id == 1) {
            holder.nameView.text = "Nga\u0300y b\u0103\u0301t \u0111\u00e2\u0300u"
            holder.timeView.text = OrderDateTimeHelper.formatDateFromSeconds(startTimeMillis)
        } else {
            holder.nameView.text = "Nga\u0300y k\u00ea\u0301t thu\u0301c"
            holder.timeView.text = OrderDateTimeHelper.formatDateFromSeconds(endTimeMillis)
        }

        holder.nameView.setTextColor(Color.parseColor("#333333"))

        holder.itemView.setOnClickListener {
            notifyDataSetChanged()
            if (filterOption.id == 1) {
                // Start picker bounds: a fixed earliest day as minimum, the current start as
                // default, today as maximum.
                val startTime = parseDate("01/01/2013")
                val maxEndTime = parseDate(OrderDateTimeHelper.formatDateFromSeconds(startTimeMillis))
                showStartDatePicker(startTime, maxEndTime, holder.timeView, filterOption)
            } else {
                // Compared by formatted day: when start and end fall on the same day the
                // null-start branch is used, with the end day as default and minimum; otherwise
                // start is the minimum and end the default.
                if (OrderDateTimeHelper.formatDateFromSeconds(startTimeMillis) == OrderDateTimeHelper.formatDateFromSeconds(endTimeMillis)) {
                    val minStartTime = parseDate(OrderDateTimeHelper.formatDateFromSeconds(endTimeMillis))
                    showTimeRangePicker(null, minStartTime, holder.timeView, filterOption)
                } else {
                    val minStartTime = parseDate(OrderDateTimeHelper.formatDateFromSeconds(startTimeMillis))
                    val maxEndTime = parseDate(OrderDateTimeHelper.formatDateFromSeconds(endTimeMillis))
                    showTimeRangePicker(minStartTime, maxEndTime, holder.timeView, filterOption)
                }
            }
        }
        // Keeps option.name equal to the shown date so readers of getFilterList see the same text
        // as the row.
        filterOption.name = holder.timeView.text.toString()
    }

    /**
     * Expanded headers point the indicator at -90 degrees and hide the summary; collapsed ones use
     * 90 degrees and show the selected option's name, or for a time group the start-end range.
     */
    private fun bindHeaderHolder(holder: HeaderHolder, position: Int) {
        val filterModel = filterDataList[position].filterData
        holder.titleView.text = filterModel.name
        holder.chosenView.visibility = View.INVISIBLE
        // Cleared first so a recycled holder never keeps a listener bound to another model.
        holder.itemView.setOnClickListener(null)

        val expanded = isExpanded(filterModel)
        holder.indicatorView.rotation = if (expanded) -90f else 90f
        if (!expanded) {
            holder.chosenView.visibility = View.VISIBLE
            for (filterOption in filterModel.filterOptionList) {
                if (filterOption.isSelected) {
                    holder.chosenView.text = filterOption.name
                }
                // Inside the loop, so for a time group with at least one option the range text
                // overwrites any option name.
                if (filterModel.isTimeType) {
                    holder.chosenView.text = "${OrderDateTimeHelper.formatDateFromSeconds(startTimeMillis)} - ${
                        OrderDateTimeHelper.formatDateFromSeconds(
                            endTimeMillis
                        )
                    }"
                }
            }
        }
        // toggle expanded
        holder.itemView.setOnClickListener {
            // Flips the flag in place; refresh then rebuilds the rows so the group's option rows
            // appear or disappear.
            expandedStates[filterModel]?.let { state -> state.set(state.get().not()) }
            refresh()
            ThreadUtils.postDelayed(Runnable {
                (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            }, 100)
        }
    }

    private fun bindPhoneHolder(holder: PhoneFilterHolder, position: Int) {
        // For the phone row the model's name carries the entered phone; an empty name means no
        // phone filter and is shown with the all-phones label.
        val filterModel = filterDataList[position].filterData
        holder.titleView.text = "S\u0110T mua ha\u0300ng"
        holder.indicatorView.visibility = View.GONE
        holder.chosenView.text = filterModel.name

        if (filterModel.name == "") {
            holder.chosenView.text = "Tất cả"
        }

        holder.itemView.setOnClickListener {
            // The dialog callback updates the row text, the model name and phoneUser, so a later
            // setFilterList restores the same phone.
            PhoneFilterDialog(fragment, object : PhoneFilterDialog.PhoneListener {
                override fun onPhoneEntered(phone: String) {
                    if (phone.equals("")) {
                        holder.chosenView.text = "Tất cả"
                    } else {
                        holder.chosenView.text = phone
                    }
                    filterModel.name = phone.toString()
                    phoneUser = phone.toString()
                }
            }).show()
        }
        // Normalises model.name from the shown text: the all-phones label, which setFilterList
        // writes when phoneUser is empty, becomes "", while a real number is kept.
        if (!holder.chosenView.text.isNullOrEmpty() && holder.chosenView.text != "Tất cả") {
            filterModel.name = holder.chosenView.text.toString()
        } else {
            filterModel.name = ""
        }
    }

    /**
     * Input must be in dd/MM/yyyy form or sdf.parse throws ParseException; the result is local
     * midnight of that day, used for picker bounds.
     */
    private fun parseDate(dateStr: String): Calendar {
        val sdf = SimpleDateFormat("dd/MM/yyyy")
        val calendar = Calendar.getInstance()
        calendar.time = sdf.parse(dateStr)
        return calendar
    }

    /**
     * Precondition: the model must have been registered by setFilterList, otherwise the !! throws.
     */
    private fun isExpanded(model: FilterModel): Boolean {
        return expandedStates[model]!!.get()
    }

    /**
     * Compares by a type-specific key. FilterPost keys go through toString, so a null key matches
     * the "null" default of selectedPostKey; any other option type falls back to id against
     * defaultOptionId.
     */
    private fun isOptionSelected(option: FilterOption): Boolean {
        return if (option is OrderStatus) {
            option.id == selectedStatusId
        } else if (option is Carrier) {
            option.value == selectedCarrier
        } else if (option is FilterPost) {
            option.key.toString() == selectedPostKey
        } else if (option is OrderBy) {
            option.value == selectedOrderBy
        } else {
            option.id == defaultOptionId
        }
    }

    /**
     * Only resets the fields; setFilterList must run afterwards to push them onto the options and
     * rows.
     */
    fun resetFilters() {
        selectedStatusId = 2
        selectedCarrier = "ALL"
        selectedOrderBy = "OrderDate-DESC"
        defaultOptionId = 0
        selectedPostKey = "null"
        startTimeMillis = OrderDateTimeHelper.getCutoffTimestamp(false)
        endTimeMillis = OrderDateTimeHelper.getCurrentTimestamp()
        phoneUser = ""
    }

    /**
     * Mutates the passed models in place: phone names, time option names and every isSelected flag
     * are overwritten from the adapter state.
     */
    fun setFilterList(filterList: List<FilterModel>) {
        filterModels.clear()
        expandedStates.clear()
        filterModels.addAll(filterList)
        filterList.forEach {
            if (it.isPhoneType) {
                if (phoneUser == "") {
                    it.name = "Tất cả"
                } else {
                    it.name = phoneUser
                }
            }
            if (it.isTimeType) {
                // A time group needs at least two options, or indexing throws
                // IndexOutOfBoundsException.
                it.filterOptionList[0].name = OrderDateTimeHelper.formatDateFromSeconds(startTimeMillis)
                it.filterOptionList[1].name = OrderDateTimeHelper.formatDateFromSeconds(endTimeMillis)
            }
            it.filterOptionList.forEach {
                it.isSelected = false
                if (isOptionSelected(it)) {
                    it.isSelected = true
                }
            }
            // Every group starts expanded, and this also registers it for isExpanded.
            expandedStates[it] = AtomicBoolean(true)
        }
        // Rows must exist before scrolling, since scrollToSelectedStatus walks filterDataList.
        refresh()
        //scroll to selected item
        scrollToSelectedStatus()
    }

    override fun getItemCount(): Int {
        return filterDataList.size
    }

    override fun getItemViewType(position: Int): Int {
        return filterDataList[position].viewType
    }

    /**
     * Example: a collapsed group with three options yields one row, and an expanded one yields
     * four. Phone models get a phone row instead of a header.
     */
    fun rebuildDisplayList() {
        filterDataList.clear()
        for (model in filterModels) {
            if (model.isPhoneType) {
                filterDataList.add(FilterData(model, 0, phoneType))
            } else {
                filterDataList.add(FilterData(model, 0, headerType))
            }
            if (isExpanded(model)) {
                // Each option row carries its index into filterOptionList.
                for (i in 0 until model.filterOptionList.size) {
                    if (model.isTimeType) {
                        filterDataList.add(FilterData(model, i, timeType))
                    } else {
                        filterDataList.add(FilterData(model, i, itemType))
                    }
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderHolder -> bindHeaderHolder(holder, position)
            is FilterItemHolder -> bindItemHolder(holder, position)
            is TimeItemHolder -> bindTimeHolder(holder, position)
            is PhoneFilterHolder -> bindPhoneHolder(holder, position)
        }
    }

    /**
     * Any type other than header, phone or time falls through to the plain item layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == headerType) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.component_filter_header, parent, false)
            HeaderHolder(view)
        } else if (viewType == phoneType) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.component_filter_header, parent, false)
            PhoneFilterHolder(view)
        } else if (viewType == timeType) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.component_filter_time_item, parent, false)
            TimeItemHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.component_filter_item, parent, false)
            FilterItemHolder(view)
        }
    }

    // Applies a saved filter state
    fun applyFilterState(statusId: Int, statusName: String, carrier: String, defaultOptionId: Int, postKey: String?, startTimeMillis: Long, endTimeMillis: Long, phoneUser: String, orderBy: String) {
        // Only stores the values; postKey.toString() turns null into "null", matching the default
        // key. Call setFilterList afterwards to apply them.
        this.selectedCarrier = carrier
        this.selectedStatusId = statusId
        this.defaultOptionId = defaultOptionId
        this.selectedPostKey = postKey.toString()
        this.startTimeMillis = startTimeMillis
        this.endTimeMillis = endTimeMillis
        this.phoneUser = phoneUser
        this.selectedOrderBy = orderBy
    }

    /**
     * Returns the live backing list, not a copy, so it reflects the next setFilterList.
     */
    fun getFilterList(): List<FilterModel> {
        return filterModels
    }

    /**
     * The rebuild must come before the notify so getItemCount already reports the new row count.
     */
    fun refresh() {
        rebuildDisplayList()
        notifyDataSetChanged()
    }

    /**
     * Holder for a selectable option row with its check icon.
     */
    class FilterItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkedIcon: ImageView = itemView.findViewById(R.id.img_checked)
        val nameView: STextView = itemView.findViewById(R.id.tv_filter_name)
    }

    /**
     * Holder for a date row: a label and the formatted date.
     */
    class TimeItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: STextView = itemView.findViewById(R.id.tv_filter_name)
        val timeView: STextView = itemView.findViewById(R.id.tv_filter_time)
    }

    /**
     * Holder for the phone row; it reuses the header layout with the indicator hidden.
     */
    class PhoneFilterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: STextView = itemView.findViewById(R.id.productFilter_textView_title)
        val indicatorView: ImageView = itemView.findViewById(R.id.productFilter_imageView_selectedIndicator)
        val chosenView: STextView = itemView.findViewById(R.id.productFilter_textView_chosen)
    }

    /**
     * Holder for a group header: title, expand indicator and collapsed summary text.
     */
    class HeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: STextView = itemView.findViewById(R.id.productFilter_textView_title)
        val indicatorView: ImageView = itemView.findViewById(R.id.productFilter_imageView_selectedIndicator)
        val chosenView: STextView = itemView.findViewById(R.id.productFilter_textView_chosen)
    }

}
