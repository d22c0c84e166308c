/*
 * Lists the products selected for the preview sheet, loads and changes them through
 * PreviewSheetViewModel, and reports the count to a host. setupViews prepares an empty-state view
 * and the list. setupObservers then redraws the list on each product change, shows response and
 * error messages in a dialog, and shows or hides a progress bar. A row's display button calls
 * changeProductStatus with the row position, and its remove button comes back through
 * onRemoveProduct. The host must call setItemCountListener before any product list is observed,
 * and calls loadData to start loading.
 */
package com.garlano.livestreamseller.ui.preview.sheet

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.base.BaseFragment
import com.garlano.livestreamseller.data.entity.response.Product
import com.garlano.livestreamseller.util.MaterialDialogHelper
import com.garlano.livestreamseller.util.extension.getDrawableCompat
import com.garlano.livestreamseller.util.extension.hide
import com.garlano.livestreamseller.util.extension.inflateLayout
import com.garlano.livestreamseller.util.extension.show
import kotlinx.android.synthetic.main.product_selected_fragment.*
import timber.log.Timber

class PreviewProductSelectedFragment : BaseFragment<PreviewSheetViewModel>(PreviewSheetViewModel::class),
    PreviewProductSelectedAdapter.SwipeCallback {

    private var emptyView: View? = null
    private var emptyTextView: TextView? = null
    /**
     * Read on every product emission, so it must be set before the first one arrives or the
     * lateinit access throws.
     */
    private lateinit var listener: ItemCountListener
    /**
     * Created together with the fragment, with the fragment itself as the remove callback, so
     * every row's remove button reports back here.
     */
    private var adapter = PreviewProductSelectedAdapter(mutableListOf(), this)

    interface ItemCountListener {
        fun onItemCountChanged(count: Int)
    }

    companion object {
        fun newInstance(): PreviewProductSelectedFragment {
            return PreviewProductSelectedFragment()
        }
    }

    override fun getLayoutId() = R.layout.product_selected_fragment

    override fun setupViews() {
        setupEmptyView()
        setupRecyclerView()
    }

    private fun hideProgressBar() {
        progressBarBottomSheet?.hide()
    }

    private fun showProgressBar() {
        progressBarBottomSheet?.show()
    }

    /**
     * Inflate the view shown when no product is selected
     */
    private fun setupEmptyView() {
        // recyclerView's parent is used as the inflation parent; the cast throws if that parent is
        // not a ViewGroup.
        emptyView = context?.inflateLayout(
            R.layout.empty_view,
            recyclerView.parent as ViewGroup
        )
        emptyTextView = emptyView?.findViewById(R.id.tvEmptyView)
        emptyTextView?.text = getString(R.string.s_text_empty_no_product_selected)
    }

    /**
     * Setup recyclerview: divider, layout, adapter,...
     */
    private fun setupRecyclerView() {
        val divider = DividerItemDecoration(
            context,
            DividerItemDecoration.VERTICAL
        )
        // Replaces the default divider drawable only when both the context and the drawable can be
        // resolved; otherwise the default stays.
        context?.let {
            val dividerDrawable =
                it.getDrawableCompat(R.drawable.s_divider_vertical)
            dividerDrawable?.let { divider.setDrawable(it) }
        }

        // Turns off the adapter's load-more footer, so scrolling to the end asks for no further
        // items.
        adapter.setEnableLoadMore(false)

        // Only children registered with addOnClickListener trigger this, which in the adapter is
        // btnDisplay. The adapter position goes straight to the view model.
        adapter.setOnItemChildClickListener { _, _, position ->
            viewModel.changeProductStatus(position)
        }

        recyclerView?.let {
            it.layoutManager = LinearLayoutManager(it.context, LinearLayoutManager.VERTICAL, false)
            it.adapter = adapter
            it.addItemDecoration(divider)
        }
    }

    override fun setupObservers() {
        viewModel.getProducts().observe(this) {
            // Null and empty lists are handled alike: the data is cleared and the empty view
            // shown. For example, an empty list shows the empty view and reports a count of 0.
            if (it == null || it.isEmpty()) {
                adapter.setNewData(null)
                adapter.setEmptyView(emptyView)
            } else {
                // Jumps to the top before the new list is set, so the first selected product is in
                // view.
                recyclerView.scrollToPosition(0)
                adapter.setNewData(it)
            }
            // Reported on every emission, including empty ones; a null list reports 0.
            listener.onItemCountChanged(it?.size ?: 0)
        }

        viewModel.response.observe(this) {
            // Uses the message from the response when there is one, and otherwise a generic retry
            // message.
            context?.let { context ->
                MaterialDialogHelper(context).show(
                    it?.data?.message ?: context.getString(R.string.s_error_message_and_retry)
                )
            }
        }

        viewModel.error.observe(this) {
            context?.let { context ->
                MaterialDialogHelper(context).show(
                    context.getString(R.string.s_error_message_and_retry)
                )
            }
        }

        viewModel.loading.observe(this) {
            // Only an explicit true shows the progress bar; false, a null wrapper or null data
            // hides it.
            if (it?.data == true) showProgressBar()
            else hideProgressBar()
        }
    }

    /**
     * Loading is started by the host instead of by the view setup, so the host decides when
     * products are fetched.
     */
    fun loadData() {
        Timber.d("Load data")
        viewModel.loadProducts()
    }

    fun setItemCountListener(listener: ItemCountListener) {
        this.listener = listener
    }

    override fun onRemoveProduct(item: Product?) {
        viewModel.removeProduct(item)
    }
}
