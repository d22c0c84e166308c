/*
 * Shows the paged history of WITHDRAW transactions, 20 per request, filtered by a date-range
 * string. Requests go through requestPage to
 * TransactionHistoryListViewModel.fetchTransactionHistory, and within this class they start only
 * from applyRangeDate or from the endless-scroll listener's onLoadMore. Each sections value is
 * passed back into loadSections, state is drawn by bindState as the list or a no-data label, and
 * message becomes a toast. The fields page and rangeDate are shared between these paths:
 * applyRangeDate sets page back to 0 and rebuilds the list setup, and bindState checks page to
 * decide whether to return to the top.
 */
package com.garlano.sellerwallet.features.view.history.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garlano.core.util2.NetworkUtils
import com.garlano.seller.core.SessionStore
import com.garlano.sellerwallet.R
import com.garlano.sellerwallet.common.EndlessRecyclerOnScrollListener
import com.garlano.sellerwallet.databinding.WithDrawTransactionHistoryBinding
import com.garlano.sellerwallet.features.transactionhistory.TransactionHistoryListViewModel
import com.garlano.sellerwallet.features.view.history.adapter.TransactionHistoryAdapter
import com.garlano.sellerwallet.features.view.history.model.TransactionHistoryDateGroup
import com.garlano.sellerwallet.util.orFalse
import org.koin.android.ext.android.inject

class WithDrawTransactionHistoryFragment : Fragment() {

    private val viewModel: TransactionHistoryListViewModel by inject()

    /**
     * Stays null when initData runs without a known context, and then bindState's setData call
     * does nothing.
     */
    private var adapter: TransactionHistoryAdapter? = null
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Kept so that initData can detach the previous listener before attaching a new one; it is
     * null until the first initData.
     */
    private var scrollListener: EndlessRecyclerOnScrollListener? = null

    /**
     * Context given to newInstance, which hides Fragment.getContext; the network check, toasts and
     * adapter all use it. A fragment recreated without it takes the attached context.
     */
    private var context: Context? = null

    /**
     * Index of the last page asked for; 0 marks the first page of the current range.
     */
    private var page = 0
    /**
     * Sent unchanged with every request and set only by applyRangeDate.
     */
    private var rangeDate = ""

    companion object {
        fun newInstance(context: Context): WithDrawTransactionHistoryFragment {
            return WithDrawTransactionHistoryFragment().apply { this.context = context }
        }
    }

    private fun requestPage(page: Int) {
        // Without a network no request is made, while page keeps the value the caller already
        // assigned.
        if (NetworkUtils.isNetworkAvailable(context)) {
            viewModel.fetchTransactionHistory(
                "WITHDRAW",
                SessionStore.sessionId,
                20,
                rangeDate,
                page
            )
        } else {
            Toast.makeText(context, context?.getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show()
        }
    }

    private fun observeViewModel() {
        viewModel.sections.observe(viewLifecycleOwner) {
            // The fragment does not draw sections itself; each non-null value goes back into the
            // view model, and only state reaches the view.
            it?.let { it1 -> viewModel.loadSections(it1) }
        }
        viewModel.state.observe(viewLifecycleOwner) {
            it?.let { it1 -> bindState(it1) }
        }
        viewModel.message.observe(viewLifecycleOwner) {
            it?.let { it1 -> showError(it1) }
        }
    }

    private fun bindState(it: TransactionHistoryDateGroup) {
        // When the group is not expanded, nothing on screen changes.
        if (it.expanded) {
            if(it.transactionHistoryFlatteningModelView.isNotEmpty().orFalse()) {
                requireView().findViewById<AppCompatTextView>(R.id.tvNoData).visibility = View.GONE
                // Only the first page of a range scrolls to the top. For example, after
                // applyRangeDate sets page to 0 the list restarts at row 0, but a state that
                // follows onLoadMore(3) keeps the scroll position.
                if (page == 0) {
                    requireView().findViewById<RecyclerView>(R.id.rvWithDrawTransactionHistory).scrollToPosition(0)
                }
                requireView().findViewById<LinearLayout>(R.id.llParentWithDrawTransactionHistory).visibility = View.VISIBLE
                adapter?.setData(it.transactionHistoryFlatteningModelView)
            }else{
                // An empty list shows the no-data label and hides the list container.
                requireView().findViewById<AppCompatTextView>(R.id.tvNoData).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.llParentWithDrawTransactionHistory).visibility = View.GONE
            }
        }
    }

    private fun showError(it: String) {
        Toast.makeText(context, it, Toast.LENGTH_LONG).show()
    }

    private fun initData() {
        // The reset runs on every initData, including the rebuild triggered by applyRangeDate.
        viewModel.reset()
        // the layout manager uses the fragment's attached context, not the one given to newInstance
        layoutManager = LinearLayoutManager(super.getContext())
        // The old listener is removed first, so that after a rebuild only one listener calls
        // onLoadMore.
        scrollListener?.let {
            requireView().findViewById<RecyclerView>(R.id.rvWithDrawTransactionHistory)?.removeOnScrollListener(it)
        }
        scrollListener = object : EndlessRecyclerOnScrollListener(layoutManager) {
            override fun onLoadMore(current_page: Int) {
                // page is recorded before the request so that bindState treats the resulting state
                // as a later page.
                page = current_page
                requestPage(current_page)
            }
        }
        requireView().findViewById<RecyclerView>(R.id.rvWithDrawTransactionHistory)?.addOnScrollListener(scrollListener as EndlessRecyclerOnScrollListener)
        // With no context, the RecyclerView gets neither the new layout manager nor an adapter.
        context?.let {
            adapter = TransactionHistoryAdapter(it)
            requireView().findViewById<RecyclerView>(R.id.rvWithDrawTransactionHistory).apply {
                layoutManager = this@WithDrawTransactionHistoryFragment.layoutManager
                adapter = this@WithDrawTransactionHistoryFragment.adapter
            }
        }
    }

    fun applyRangeDate(rangeDate: String) {
        page = 0
        this.rangeDate = rangeDate
        // scrollListener exists only after initData has run, so before the first view only page
        // and rangeDate change; once the list is present, its setup is rebuilt.
        scrollListener?.let {
            it.reset()
            if (view?.findViewById<RecyclerView>(R.id.rvWithDrawTransactionHistory) != null) {
                initData()
            }
        }
        // The page-0 request is sent whether or not the view exists.
        requestPage(page)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A context given to newInstance takes priority; the attached one is used only when that
        // is missing.
        if (this.context == null) this.context = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: WithDrawTransactionHistoryBinding =
            DataBindingUtil.inflate<WithDrawTransactionHistoryBinding>(
                inflater,
                R.layout.fragment_with_draw_transaction_history,
                container,
                false
            )
                .apply {
                    // The binding uses the fragment as its lifecycle owner and gets the view model
                    // for its layout expressions.
                    lifecycleOwner = this@WithDrawTransactionHistoryFragment
                    viewModel = this@WithDrawTransactionHistoryFragment.viewModel
                }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initData runs before observeViewModel so that the adapter exists when the first state
        // arrives.
        initData()
        observeViewModel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
