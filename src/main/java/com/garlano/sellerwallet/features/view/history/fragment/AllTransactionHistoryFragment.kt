/*
 * Shows a paged transaction history list for one date range. initData builds the layout manager,
 * an endless scroll listener and the adapter before the view model observers are registered. Each
 * onLoadMore stores the page and calls loadTransactions, which requests 20 rows when the network
 * is up. Non-null sections values go back to loadSections, and each expanded state group either
 * fills the adapter or shows the no-data text.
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
import com.garlano.sellerwallet.features.transactionhistory.TransactionHistoryListViewModel
import com.garlano.sellerwallet.databinding.TransactionHistoryBinding
import com.garlano.sellerwallet.features.view.history.adapter.TransactionHistoryAdapter
import com.garlano.sellerwallet.util.orFalse
import org.koin.android.ext.android.inject

/**
 * Use [newInstance] to create instance of this fragment
 */
class AllTransactionHistoryFragment : Fragment() {
    /**
     * Separate from getContext() and set through newInstance, or at attach for a fragment recreated
     * without it; the adapter is built only while it is non-null.
     */
    private var context: Context? = null
    /**
     * Page last reported by the scroll listener; 0 marks a fresh load, which makes the state
     * observer scroll to the top.
     */
    private var page = 0
    private var layoutManager: LinearLayoutManager? = null
    private var scrollListener: EndlessRecyclerOnScrollListener? = null
    private var adapter: TransactionHistoryAdapter? = null
    private val viewModel: TransactionHistoryListViewModel by inject()
    /**
     * Set only by onRangeDateChanged and passed unchanged into every fetch.
     */
    private var rangeDate = ""

    /**
     * Checks the network with the context field, not getContext(). Requests a fixed 20 rows; with
     * no network it only shows a toast and does not retry.
     */
    private fun loadTransactions(startRow: Int) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            viewModel.fetchTransactionHistory("", SessionStore.sessionId, 20,rangeDate, startRow )
        } else {
            Toast.makeText(context, context?.getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show()
        }
    }
    
    private fun observeViewModel() {
        viewModel.sections.observe(viewLifecycleOwner) { transactionHistoryResponses ->
            if (transactionHistoryResponses != null) {
                viewModel.loadSections(transactionHistoryResponses);
            }
        }

        // Groups that are null or not expanded are ignored, leaving the current list and no-data
        // views as they are.
        viewModel.state.observe(viewLifecycleOwner) { monthGroup ->
            if (monthGroup != null && monthGroup!!.expanded) {
                if (orFalse(!monthGroup.transactionHistoryFlatteningModelView.isEmpty())) {
                    // Stays null when the context field was null during initData; setData is then
                    // skipped.
                    val adapter = adapter
                    requireView().findViewById<AppCompatTextView>(R.id.tvNoData).visibility = View.GONE

                    // Only page 0 jumps to the top, so later pages keep the scroll position.
                    if (page == 0) requireView().findViewById<RecyclerView>(R.id.rvAllTransactionHistory).scrollToPosition(0)

                    requireView().findViewById<LinearLayout>(R.id.llParentWithDrawTransactionHistory).visibility = View.VISIBLE
                    adapter?.setData(monthGroup.transactionHistoryFlatteningModelView)
                } else {
                    // An empty list shows the no-data text and hides the list container.
                    requireView().findViewById<AppCompatTextView>(R.id.tvNoData).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.llParentWithDrawTransactionHistory).visibility = View.GONE
                }
            }
        }

        viewModel.message.observe(viewLifecycleOwner) { s ->
            if (s != null) {
                Toast.makeText(context, s, Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun initData() {
        viewModel.reset()
        layoutManager = LinearLayoutManager(getContext())
        // Detaching before the field is overwritten keeps a repeated initData from leaving the old
        // listener firing onLoadMore alongside the new one.
        scrollListener?.let { view?.findViewById<RecyclerView>(R.id.rvAllTransactionHistory)?.removeOnScrollListener(it) }
        scrollListener = object : EndlessRecyclerOnScrollListener(layoutManager) {
            override fun onLoadMore(currentPage: Int) {
                page = currentPage
                loadTransactions(page)
            }
        }

        if (scrollListener != null) {
            view?.findViewById<RecyclerView>(R.id.rvAllTransactionHistory)?.addOnScrollListener(scrollListener!!)
        }

        // set layout manager and list adapter
        context?.also { ctx ->
            adapter = TransactionHistoryAdapter(ctx)
            // The this@ qualifiers are needed because inside apply the bare names resolve to the
            // RecyclerView's own layoutManager and adapter.
            requireView().findViewById<RecyclerView>(R.id.rvAllTransactionHistory).apply {
                layoutManager = this@AllTransactionHistoryFragment.layoutManager
                adapter = this@AllTransactionHistoryFragment.adapter
            }
        }
    }

    /**
     * Before the first initData the listener is null, so only the range is stored and page 0
     * requested. Otherwise the listener is reset and, with a view present, initData rebuilds the
     * list and resets the view model before the load.
     */
    fun onRangeDateChanged(rangeDate : String){
        page = 0
        this.rangeDate = rangeDate
        scrollListener?.let {
            it.reset()
            if ( view?.findViewById<RecyclerView>(R.id.rvAllTransactionHistory) != null)
                initData()
        }
        loadTransactions(page)
    }
    
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (this.context == null) this.context = context
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val binding = DataBindingUtil.inflate<TransactionHistoryBinding>(
                inflater, R.layout.fragment_all_transaction_history, container, false
        )
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // No fetch starts here; rows are requested only by onRangeDateChanged or onLoadMore.
        initData()
        initActionClickListener()
        observeViewModel()
    }

    private fun initActionClickListener() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {
        /**
         * Sets the context field, which onAttach fills only when it is still null.
         */
        fun newInstance(context: Context): AllTransactionHistoryFragment {
            val fragment = AllTransactionHistoryFragment()
            fragment.context = context
            return fragment
        }
    }
}
