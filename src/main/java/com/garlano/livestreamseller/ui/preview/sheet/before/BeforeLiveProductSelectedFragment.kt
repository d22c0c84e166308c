/*
 * Shows the products chosen for a live stream before it starts. The seller can reorder them by
 * dragging, open a menu for each item, and submit the list. setupViews copies the preview's stream
 * data into LiveStreamSetupViewModel and builds the empty view, the add button and the
 * RecyclerView, in that order. Observers on LiveStreamSetupViewModel and the shared
 * LiveStreamPreviewViewModel replace, pin or remove adapter items, report the list size and show
 * dialogs. A nextScreen event either saves the adapter's current list or first asks the seller
 * about pinning. setListener must be called before productsLiveData emits.
 */
package com.garlano.livestreamseller.ui.preview.sheet.before

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.base.BaseFragment
import com.garlano.livestreamseller.data.entity.response.LiveStreamData
import com.garlano.livestreamseller.data.entity.response.Product
import com.garlano.livestreamseller.ui.preview.LiveStreamPreviewViewModel
import com.garlano.livestreamseller.ui.product.ProductAdapter
import com.garlano.livestreamseller.ui.product.ProductViewModel
import com.garlano.livestreamseller.ui.product.menu.MenuProductBottomSheet
import com.garlano.livestreamseller.util.DialogCallback
import com.garlano.livestreamseller.util.DialogListener
import com.garlano.livestreamseller.util.MaterialDialogHelper
import com.garlano.livestreamseller.util.extension.getDrawableCompat
import com.garlano.livestreamseller.util.extension.hide
import com.garlano.livestreamseller.util.extension.inflateLayout
import com.garlano.livestreamseller.util.extension.setOnClick
import com.garlano.livestreamseller.util.extension.show
import kotlinx.android.synthetic.main.before_live_product_selected_fragment.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber

class BeforeLiveProductSelectedFragment : BaseFragment<LiveStreamSetupViewModel>(LiveStreamSetupViewModel::class), BeforeLiveProductView,
    OnItemDragListener {

    private val previewViewModel by sharedViewModel<LiveStreamPreviewViewModel>()

    private val productViewModel by sharedViewModel<ProductSetupViewModel>()

    /**
     * Set only through setListener; the productsLiveData observer reads it on every emission, so
     * an unset listener throws there.
     */
    private lateinit var listener: OnListSizeChangedListener

    /**
     * Null until setupRecyclerView runs; every use goes through ?., so calls made earlier do
     * nothing.
     */
    private var adapter: ProductAdapter? = null

    /**
     * Assigned only in showPinDialog; dismissDialog is reached from that dialog's buttons, after
     * the assignment.
     */
    private lateinit var dialogHelper: MaterialDialogHelper

    override fun getLayoutId() = R.layout.before_live_product_selected_fragment
    /**
     * Built by createEmptyView, which setupViews runs before setupRecyclerView so setEmptyView has
     * a view to install.
     */
    private var emptyView: View? = null
    private fun setupRecyclerView() {

        val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        activity?.let {
            // The custom divider drawable is applied only when the fragment has an activity and
            // the drawable resolves; otherwise the decoration keeps its default divider.
            it.getDrawableCompat(R.drawable.s_divider_vertical)?.let { drawable ->
                itemDecoration.setDrawable(drawable)
            }
        }

        adapter = ProductAdapter(mutableListOf())

        // Swipe is turned off and dragging is tied to the R.id.flToggle child view, so rows move
        // only from that handle; drag callbacks come back to this fragment.
        val ith = ItemTouchHelper(ItemDragAndSwipeCallback(adapter))
        ith.apply {
            attachToRecyclerView(recyclerView)
            adapter?.disableSwipeItem()
            adapter?.enableDragItem(this, R.id.flToggle, false)
            adapter?.setOnItemDragListener(this@BeforeLiveProductSelectedFragment)
        }

        // Tapping a child view opens the product menu sheet with that row's item and its adapter
        // position.
        adapter?.setOnItemChildClickListener { _, _, position ->
            val dialog =
                MenuProductBottomSheet.newInstance(adapter?.getItem(position), position)
            dialog.show(childFragmentManager, "MenuProductBottomSheet")
        }

        recyclerView?.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = this@BeforeLiveProductSelectedFragment.adapter
            addItemDecoration(itemDecoration)
        }

        // Starts with an empty list, so the empty view shows until products arrive.
        setEmptyView()
    }

    private fun setEmptyView() {
        adapter?.setNewData(null)
        adapter?.emptyView = emptyView
    }

    private fun showPinDialog(data: LiveStreamData?) {
        context?.let {
            dialogHelper = MaterialDialogHelper(it)
            dialogHelper.show(
                getString(R.string.s_text_do_you_want_selected_pin_product),
                getString(R.string.s_text_you_have_not_selected_pin_product),
                true,
                createDialogListener(data),
                getString(R.string.s_text_no),
                getString(R.string.s_text_choose)
            )
        }
    }

    private fun showLoading() {
        progressBarBottomSheet.show()
    }

    private fun hideLoading() {
        progressBarBottomSheet.hide()
    }

    private fun setupAddButton() {
        // The cast requires this fragment to be hosted inside a BeforeLiveSheetBaseFragment; any
        // other parent makes the click throw.
        btnAddProduct?.setOnClick {
            (parentFragment as BeforeLiveSheetBaseFragment).onAddProductClicked()
        }
    }

    private fun createEmptyView() {
        // The RecyclerView's parent is passed as the ViewGroup, so the view must already be
        // inflated; setupViews runs after that.
        emptyView = context?.inflateLayout(
            R.layout.empty_view_add_product,
            recyclerView.parent as ViewGroup
        )
    }

    private fun createDialogListener(data: LiveStreamData?): DialogListener {
        return object : DialogCallback() {
            /**
             * "No" closes the dialog and hands the back action to the preview view model.
             */
            override fun onNegativeClicked() {
                dismissDialog()
                previewViewModel.onBackPressed()
            }

            /**
             * "Choose" closes the dialog and saves the list as it stands, without any pin.
             */
            override fun onPositiveClicked() {
                dismissDialog()
                submitProducts(data)
            }
        }
    }


    companion object {
        fun newInstance(): BeforeLiveProductSelectedFragment {
            return BeforeLiveProductSelectedFragment()
        }
    }

    fun setProducts(products: ArrayList<Product>?) {

        // A null or empty list leaves the current items in place. The productsLiveData observer,
        // by contrast, clears the adapter in that case.
        if (products.isNullOrEmpty()) return

        adapter?.setNewData(products)
    }

    fun setListener(listener: OnListSizeChangedListener) {
        this.listener = listener
    }

    override fun setupViews() {

        // Copies whatever stream value the preview holds at this moment, which may be null.
        viewModel.setStreamData(previewViewModel.liveStream.value)

        createEmptyView()

        setupAddButton()

        setupRecyclerView()
    }

    override fun setupObservers() {
        viewModel.productsLiveData.observe(this, Observer {
            val data = it?.data

            // On null or empty data the list is cleared and the empty view is shown again.
            // Otherwise the view scrolls to the top and then swaps in the new data.
            if (data.isNullOrEmpty()) {
                adapter?.setNewData(null)
                adapter?.emptyView = emptyView
            } else {
                recyclerView.scrollToPosition(0)
                adapter?.setNewData(data)
            }
            // Always reported, 0 when data is null; for example, three fetched products give
            // onListSizeChanged(3).
            listener.onListSizeChanged(data?.size ?: 0)
        })

        viewModel.response.observe(this, Observer {
            context?.let { context ->
                val dialogHelper = MaterialDialogHelper(context)
                val output = it?.data
                // The server's message is shown when present, otherwise the generic retry text.
                val message = output?.message
                    ?: context.getString(R.string.s_error_message_and_retry)
                dialogHelper.show(message)
            }
        })

        viewModel.error.observe(this, Observer {
            context?.let { context ->
                val dialogHelper = MaterialDialogHelper(context)
                dialogHelper.show(context.getString(R.string.s_error_message_and_retry))
            }
        })

        viewModel.loading.observe(this, Observer {
            // Only an exact true shows the progress bar; false or null hides it.
            if (it?.data == true) showLoading() else hideLoading()
        })

        previewViewModel.selectedPosition.observe(this, Observer {
            Timber.d("position: $it")
            // Each emitted position flips the pin state of that adapter row.
            it?.let { position ->
                adapter?.togglePin(position)
            }
        })

        previewViewModel.products.observe(this, Observer {
            if (it?.isNotEmpty() == true) {
                adapter?.setNewData(it)
            } else {
                // A null or empty list resets to the empty view rather than keeping the old items.
                setEmptyView()
            }
        })

        previewViewModel.pinnedCount.observe(this, Observer {
            it?.let {
                // The emitted value is handed directly to adapter.remove.
                adapter?.remove(it)
            }
        })

        previewViewModel.nextScreen.observe(this, Observer {
            val event = it?.first
            val data = it?.second
            // The pair carries the event first and the stream data second. GOTO_REVIEW_STREAM
            // saves straight away, SHOW_DIALOG_IF_NO_PIN asks first, and any other value is
            // ignored.
            when (event) {
                ProductViewModel.DestinationNextScreen.GOTO_REVIEW_STREAM -> {
                    submitProducts(data)
                }
                ProductViewModel.DestinationNextScreen.SHOW_DIALOG_IF_NO_PIN -> {
                    showPinDialog(data)
                }
                else -> {}
            }
        })

        viewModel.refreshTriggerLiveData.observe(this, Observer {
            // Refresh signals from the setup model are forwarded to the preview model's toggle.
            previewViewModel.setToggle(it)
        })
    }

    fun dismissDialog() {
        dialogHelper.dismiss()
    }

    override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
        Timber.d("Drag start $pos")
        // Drag start records the source row.
        adapter?.setFromPosition(pos)
    }

    /**
     * Intermediate moves are ignored; only the start and end positions reach the adapter.
     */
    override fun onItemDragMoving(
        source: RecyclerView.ViewHolder,
        from: Int,
        target: RecyclerView.ViewHolder,
        to: Int
    ) {
    }

    override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
        Timber.d("Drag end $pos")
        // For example, dragging row 0 to row 2 records from 0 and to 2, then applyPendingMove
        // moves the item once.
        adapter?.setToPosition(pos)
        adapter?.applyPendingMove()
    }

    override fun onDataSelected(streamData: LiveStreamData?) {
        // Sends the adapter's current items, in their dragged order, together with the stream for
        // pin validation.
        previewViewModel.validateProductPinned(adapter?.data, streamData)
    }

    fun loadData(streamData: LiveStreamData?) {
        Timber.d("Load data")
        // Starts a fetch whose results come back through productsLiveData.
        viewModel.fetchProducts(streamData, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun submitProducts(data: LiveStreamData?) {
        val products = adapter?.data
        // Saves the adapter's list in its on-screen order, including any drag moves.
        viewModel.saveProducts(data, products as ArrayList<Product>)
    }

    /**
     * Told the product count after every productsLiveData update.
     */
    interface OnListSizeChangedListener {
        fun onListSizeChanged(count: Int)
    }
}
