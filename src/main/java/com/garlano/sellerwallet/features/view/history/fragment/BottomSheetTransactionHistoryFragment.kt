/*
 * Shows a bottom-sheet dialog in which the user picks a month from a list and applies that choice.
 * When the view is created, the fragment builds the month list in TransactionHistoryViewModel,
 * selects the month index it was created with, and then starts observing the view model. The
 * months value feeds SortMonthAdapter, and each selectedRange value is handed to the listener set
 * through setDayListener. Taps in the adapter come back through onMonthSelected, which keeps the
 * index and selects it in the view model. The apply button confirms the selection before closing
 * the sheet; the dismiss icon only closes it.
 */
package com.garlano.sellerwallet.features.view.history.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garlano.sellerwallet.R
import com.garlano.sellerwallet.features.transactionhistory.TransactionHistoryViewModel
import com.garlano.sellerwallet.features.view.history.adapter.SortMonthAdapter
import com.garlano.sellerwallet.features.view.history.listener.HistoryItemListener
import com.garlano.sellerwallet.features.view.history.listener.HistoryPageListener
import com.garlano.sellerwallet.features.view.history.model.MonthYearItem
import com.garlano.sellerwallet.features.view.history.model.RangeDayItem
import org.koin.android.ext.android.inject

class BottomSheetTransactionHistoryFragment : BottomSheetDialogFragment(), HistoryPageListener {

    private val viewModel: TransactionHistoryViewModel by inject()

    private var sortAdapter: SortMonthAdapter? = null
    /**
     * Receives the chosen range; while setDayListener has not been called it stays null, and
     * selectedRange values are dropped.
     */
    private var dayListener: HistoryItemListener? = null
    /**
     * Month index used by selectMonth, given through newInstance and replaced by onMonthSelected.
     */
    private var day = 0

    companion object {
        fun newInstance(day: Int): BottomSheetTransactionHistoryFragment {
            return BottomSheetTransactionHistoryFragment().apply {
                this.day = day
            }
        }
    }

    private fun observeViewModel() {
        // Both observers use the fragment itself as owner, so a value the LiveData already holds,
        // such as one produced by initData, is delivered once the fragment is active.
        viewModel.months.observe(this) { bindSortList(it) }
        viewModel.selectedRange.observe(this) { bindDayChoice(it) }
    }

    private fun bindSortList(list: List<MonthYearItem>?) {
        sortAdapter?.setData(list)
    }

    private fun bindDayChoice(range: RangeDayItem?) {
        // A null range is ignored; otherwise the listener gets its rangeDay and index.
        if (range != null) dayListener?.onItemClick(range.rangeDay, range.index)
    }

    private fun initActionClickListener() {
        requireView().findViewById<AppCompatImageView>(R.id.ivDismiss).setOnClickListener(this::onDismissClick)
        requireView().findViewById<AppCompatButton>(R.id.btApplyChoiceDay).setOnClickListener(this::onApplyClick)
    }

    private fun onDismissClick(view: View?) {
        dismiss()
    }

    private fun onApplyClick(view: View?) {
        // The selection is confirmed in the view model first, and only then is the sheet closed.
        viewModel.confirmSelection()
        dismiss()
    }

    private fun initData() {
        // The fragment passes itself as the adapter's HistoryPageListener, so taps on a month come
        // back to onMonthSelected.
        sortAdapter = SortMonthAdapter(this)
        requireView().findViewById<RecyclerView>(R.id.rvSortDate).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = sortAdapter
        }
        // The months are built before the stored index is selected, and this happens again each
        // time the view is created.
        viewModel.buildMonths(2)
        viewModel.selectMonth(day)
    }

    override fun onMonthSelected(month: Int) {
        // Keeping the index in day means a later initData selects the same month again instead of
        // the one given to newInstance.
        this.day = month
        viewModel.selectMonth(month)
    }

    fun setDayListener(onChooseDayListener: HistoryItemListener) {
        this.dayListener = onChooseDayListener
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog is built with the style returned by getTheme.
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_bottom_sheet_filter_transaction_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before the observers are added, because bindSortList drops data
        // while sortAdapter is null.
        initData()
        initActionClickListener()
        observeViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
