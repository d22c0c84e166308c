/*
 * Runs a seller's live-stream session screen: it shows the viewer count, reacts to stream events
 * pushed by StreamViewModel, and lets the seller manage the products attached to the stream from a
 * bottom sheet. The activity keeps its own selectedProducts list. User taps go through the view
 * model's addProduct and removeProduct calls, and only the added-product and removed-product
 * observers actually change the list and the badge count. Ending the stream also passes through
 * the view model: validateStopTime emits dialog messages, which lead to stopStream or a
 * confirmation, and the stop result opens the end dialog whose button finishes the activity. A
 * timer in the view model is started in onResume and cancelled in onPause, in showEndDialog and on
 * an admin shutdown.
 */
package com.garlano.livestreamseller.ui.stream

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.garlano.core.util2.NetworkUtils
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.base.BaseActivity
import com.garlano.livestreamseller.data.entity.response.FilterItem
import com.garlano.livestreamseller.data.entity.response.Product
import com.garlano.livestreamseller.data.entity.response.ProductListResV2
import com.garlano.livestreamseller.ui.filter_product.FilterDialogFragment
import com.garlano.livestreamseller.ui.product.add.SelectProductAdapter
import com.garlano.livestreamseller.ui.product.add.SelectedProductAdapter
import com.garlano.livestreamseller.util.DialogCallback
import com.garlano.livestreamseller.util.DialogListener
import com.garlano.livestreamseller.util.extension.hideKeyboard
import com.garlano.livestreamseller.util.extension.inflateLayout
import com.garlano.livestreamseller.util.extension.isVisible
import com.garlano.livestreamseller.util.extension.replaceAll
import com.garlano.livestreamseller.util.widget.AdapterAnimation
import com.garlano.livestreamseller.util.widget.BadgeFab
import timber.log.Timber

/**
 * Stream screen
 */
class StreamActivity : BaseActivity<StreamViewModel>(StreamViewModel::class), FilterDialogFragment.FilterListener {

    /**
     * Created in setupBottomSheet and configured there to be hideable with zero peek height, so
     * the sheet is either fully hidden or opened.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    private var selectedProductAdapter: SelectedProductAdapter? = null
    private var productAdapter: SelectProductAdapter? = null
    /**
     * Set once the first closing-soon notice is shown, so repeated stream-info events with that
     * type do not reopen the message dialog for this activity instance.
     */
    private var endNoticeShown = false
    /**
     * Holds the end-of-stream dialog; the loading observer, the admin-exit callback and
     * showEndDialog check isShowing on it before acting.
     */
    private var dialog: MaterialDialog? = null
    private var emptyView: View? = null
    /**
     * Products currently attached to the stream. User taps keep it between 1 and 50 entries, and
     * each entry's id appears at most once because selectProduct replaces an existing entry with
     * the same id.
     */
    private var selectedProducts: ArrayList<Product> = arrayListOf()

    /**
     * Read lazily from the launching intent on first use, which is at the latest
     * loadInitialProducts or onResume.
     */
    private val args: StreamNavigator by lazy {
        StreamNavigator.IntentArgsReader.fromIntent(intent)
    }

    override fun getLayoutResId(): Int = R.layout.activity_stream


    /**
     * Returning null means the base activity gets no toolbar for this screen.
     */
    override fun getToolbar(): Toolbar? {
        return null
    }

    /**
     * The order matters: emptyView must exist before any list observer sets it on the adapter.
     * setupSelectedList runs after loadInitialProducts, so the adapter it builds receives
     * selectedProducts already seeded from the navigation arguments.
     */
    override fun initListeners() {

        setupEmptyView()
        setupPlaceholder()
        bindClickListeners()
        bindSearchAction()
        setupBottomSheet()
        loadInitialProducts()
        setupSelectedList()
        setupProductList()
        showLoadingDialog()
    }


    override fun initViews() {
        viewModel.getMessage().observe(this) {
            showMessageDialog(it?.peekContent())
        }

        // A null or empty message list lets the stream stop at once; any message routes through
        // the yes/no confirmation first.
        viewModel.getDialogMessages().observe(this){
            if(it == null || it.isNullOrEmpty()){
                viewModel.stopStream()
            }else {
                showExitConfirm()
            }
        }

        viewModel.getCode().observe(this) { res ->
            res?.peekContent()?.let {
                showMessageDialog(getString(it))
            }
        }

        // The stop result is the last step of the stop flow; the end dialog it opens finishes the
        // activity when its button is pressed.
        viewModel.getStopStreamResult().observe(this) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                }
            } catch (e: Exception) {
                Timber.d(e)
            }
            showEndDialog(
                getString(R.string.s_thank_live_stream_sendo),
                (it?.data?.totalView).toString())
        }


        viewModel.getResponse().observe(this) {
            showMessageDialog(it?.peekContent()?.message)
        }
        viewModel.getError().observe(this) {
            showMessageDialog(it?.peekContent()?.message)
        }
        // A failed load-more is reported to the adapter only while the view model's page counter
        // is above 2, so failures at lower counts leave the adapter state as it is.
        viewModel.getErrorEvent().observe(this) {
            if (viewModel.productPageNumber > 2) {
                productAdapter?.loadMoreFail()
            }
        }
        // Any open end dialog is dismissed before the loading dialog appears, so the two are never
        // stacked.
        viewModel.getLoading().observe(this) {
            val isLoading = it?.peekContent() ?: false
            if (isLoading) {
                if (dialog?.isShowing == true) dialog?.dismiss()
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        }

        viewModel.getProductsResult().observe(this) {
            onProductListLoaded(it)
        }

        // Every event updates the live viewer count first; events without a type stop the handler
        // after that update.
        viewModel.getStreamInfoLive().observe(this, Observer {
            findViewById<TextView>(R.id.txtViewStreamCount).text =
                it?.data?.currentView.toString()

            val eventCode = it?.data?.type ?: return@Observer
            when (eventCode) {
                "live_streaming" -> {
                }
                "coming_out_live_streaming" -> {
                    if (!endNoticeShown) {
                        endNoticeShown = true
                        showMessageDialog(it.data?.notifyMessage)
                    }
                }
                "live_stream_change_product" -> {
                    (it.data?.productIds ?: emptyList()).forEach {
                        val productModel = selectedProductAdapter?.getData()?.find { product ->
                            product.id == it.toIntOrNull()
                        }
                        if (productModel != null) {
                            deselectProduct(productModel)
                        }
                    }
                }
                "exit_live_stream" -> {
                    showEndDialog(it.data?.notifyMessage, it.data?.totalView)
                }

                "exit_live_stream_by_admin" -> {
                    showMessageDialog(it.data?.notifyMessage,
                        getString(R.string.s_text_title_live_end_by_admin), listener = object: DialogCallback() {
                        override fun onNeutralClick() {
                            if (dialog?.isShowing == true) dialog?.dismiss()
                            finishWithResult()
                        }
                    },
                        closeText = getString(R.string.s_return_home))
                    viewModel.cancelTimer()
                }
                "exit_live_stream_by_out_of_stock" -> {
                    showEndDialog(
                        contentMsg = it.data?.notifyMessage,
                        totalView = it.data?.totalView
                    )
                }
            }
        })

        viewModel.getRemovedProduct().observe(this, Observer {
            deselectProduct(it)
        })

        viewModel.getAddedProduct().observe(this, Observer {
            selectProduct(it)
        })

        // Unlike getProductsResult, which appends, this result replaces the whole list. Items
        // already in selectedProducts are flagged as selected first so their checkmarks survive
        // the reload. A page of fewer than 10 items ends paging, for example 7 items calls
        // loadMoreEnd, while exactly 10 calls loadMoreComplete.
        viewModel.getProductsMoreLiveData().observe(this, Observer {
            val listIsNullOrEmpty = it?.data?.list.isNullOrEmpty()
            if (listIsNullOrEmpty) {
                showEmptyProductList()
            } else {
                it?.data?.list?.let { list ->
                    selectedProducts.forEach { selected ->
                        list.forEach { result ->
                            if (selected.id == result.id) result.selected = true
                        }
                    }
                    productAdapter?.setNewData(it?.data?.list)
                    if (list.size < 10) {
                        productAdapter?.loadMoreEnd()
                    } else {
                        productAdapter?.loadMoreComplete()
                    }
                    updateListEmptyState()
                }

            }
        })


        // When a fresh load begins, the list is cleared and the empty view is shown until results
        // arrive.
        viewModel.getLoadingState().observe(this) {
            val isLoading = it?.peekContent() ?: false
            if (isLoading) {
                productAdapter?.setNewData(null)
                productAdapter?.setEmptyView(emptyView)
            }
        }
    }

    /**
     * Stores the filter choice in the view model, takes the category from the first selected
     * filter, and reloads from page 1 while keeping the current search text.
     */
    override fun onFilterApplied(filterListSelected: ArrayList<FilterItem>, isAll: Boolean?) {
        viewModel.setFilterAll(isAll)
        viewModel.getFilterItems().replaceAll(filterListSelected)
        viewModel.setCategoryId(filterListSelected.firstOrNull()?.categoryId)

        viewModel.loadProducts(
            page = 1,
            search = findViewById<TextView>(R.id.etSearch).text.trim()
        )
    }

    /**
     * Back does not close the screen directly; it starts the same stop flow as the stop button.
     */
    override fun onBackPressed() {
        stopStream()
    }

    private fun isNetworkAvailable(): Boolean {
        return NetworkUtils.isNetworkAvailable(this)
    }

    /**
     * Lets the no-internet dialog re-run the exact action that was blocked, such as tapping a
     * given product.
     */
    interface RetryAction {
        fun execute()
    }

    /**
     * The positive "try again" button dismisses the dialog and then runs the action, which checks
     * the network again and may reopen this dialog.
     */
    private fun showNoInternetDialog(action: RetryAction?) {
        showMessageDialog(
            getString(R.string.s_no_internet_connection),
            getString(R.string.s_can_not_use_please_try_again),
            true,
            object : DialogListener {
                override fun onPositiveClick() {
                    dismissMessageDialog()
                    action?.execute()
                }

                override fun onNegativeClick() {
                    dismissMessageDialog()
                }

                override fun onNeutralClick() {
                }
            },
            negativeText = getString(R.string.s_cancel),
            positiveText = getString(R.string.s_try_again)
        )
    }


    /**
     * Each item's selected flag is cleared and then set again only if its id is in
     * selectedProducts, so flags left over from an earlier load are overwritten. The items are
     * appended to the adapter, and the 10-item page-size rule decides whether paging ends: with 3
     * items, 3 < 10 calls loadMoreEnd.
     */
    private fun onProductListLoaded(data: ProductListResV2?) {
        //show data

        if (data?.data?.list != null) {
            //update status
            data.data?.list?.forEach { itemFromLoad ->
                itemFromLoad.selected = false
                selectedProducts.forEach { itemSelected ->
                    if (itemSelected.id == itemFromLoad.id) {
                        itemFromLoad.selected = true
                    }
                }
            }
            productAdapter?.addData(data.data?.list)
            if (data.data?.list?.size ?: 0 < 10) {
                productAdapter?.loadMoreEnd()
            } else {
                productAdapter?.loadMoreComplete()
            }
            updateListEmptyState()
        }
        checkSelectedCount()

    }

    private fun checkSelectedCount() {

    }

    /**
     * Builds the default action for the end dialog's button: close the dialog, then finish the
     * activity with its result.
     */
    private fun createDialogClickListener(): View.OnClickListener? {
        return View.OnClickListener { view ->
            if (dialog?.isShowing == true) dialog?.dismiss()
            finishWithResult()
        }
    }

    /**
     * The timer is cancelled even when an end dialog is already visible. The early return keeps
     * repeated end events from stacking several dialogs. The custom view has a transparent window
     * background, and it cannot be cancelled, so the button is the only way out.
     */
    private fun showEndDialog(
        contentMsg: String? = null,
        totalView: String? = null,
        listener: View.OnClickListener? = createDialogClickListener()
    ) {
        viewModel.cancelTimer()
        if (dialog?.isShowing == true) return

        dismissMessageDialog()
        dialog = MaterialDialog.Builder(this)
            .customView(R.layout.end_livestream_succes_dialog, true)
            .cancelable(false)
            .build()
        dialog?.customView?.apply {
            findViewById<TextView>(R.id.txtContent)?.text = contentMsg
            findViewById<TextView>(R.id.txtTotalViews)?.text = totalView
            findViewById<Button>(R.id.btnGoBack)?.setOnClickListener(listener)
        }

        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        dialog?.show()

    }

    /**
     * The view model decides whether stopping is allowed now; its answer comes back through
     * getDialogMessages.
     */
    private fun stopStream() {
        viewModel.validateStopTime()
    }

    /**
     * Passing true shows the selected-products panel and clears the search box. Passing false
     * shows the add-product panel and reloads page 1 with the current filter applied.
     */
    private fun showSelectedProductPanel(show: Boolean) {
        if (show) {
            findViewById<View>(R.id.includeAddProduct).visibility = View.GONE
            findViewById<View>(R.id.includeSelectedProduct).visibility = View.VISIBLE
            clearSearchText()
        } else {
            findViewById<View>(R.id.includeAddProduct).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llSearch).setBackgroundResource(R.color.s_white)
            findViewById<LinearLayout>(R.id.llSearch).setPadding(10, 10, 0, -30)

            findViewById<View>(R.id.includeSelectedProduct).visibility = View.GONE
            viewModel.loadProducts(
                page = 1,
                isApplyFilter = true
            )
        }
    }

    /**
     * The stream id is set before the timer starts so the timer works against the current session
     * from the navigation arguments.
     */
    override fun onResume() {
        viewModel.setStreamId(args.liveStreamData?.sessionId)
        viewModel.startTimer(args.liveStreamData?.sessionId)
        super.onResume()
    }

    /**
     * Cancelling here means the timer runs only while the screen is in the foreground.
     */
    override fun onPause() {
        super.onPause()
        viewModel.cancelTimer()
    }

    /**
     * The keep-screen-on flag stops the display from sleeping during a broadcast, and hardware
     * acceleration is enabled for this window.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        this.window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
    }

    /**
     * Only request code 125 is handled, and results are read from the FILTER_SELECTED_LIST_KEY and
     * IS_CHECKED_ALL extras. Without extras the filter-all flag is reset to null and no reload
     * happens; with a filter list the flow matches onFilterApplied.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 125) {
            val filterResults = if (data != null && data.extras != null) {
                data.extras?.getParcelableArrayList<FilterItem>("FILTER_SELECTED_LIST_KEY")
            } else null

            val isAll = if (data != null && data.extras != null) {
                data.extras?.getBoolean("IS_CHECKED_ALL")
            } else null

            viewModel.setFilterAll(isAll)

            filterResults?.let {
                viewModel.getFilterItems().replaceAll(it)
                viewModel.setCategoryId(it.firstOrNull()?.categoryId)

                viewModel.loadProducts(
                    page = 1,
                    search = findViewById<TextView>(R.id.etSearch).text.trim()
                )
            }
        }
    }


    private fun bindClickListeners() {
        findViewById<MaterialButton>(R.id.btnStopStream).setOnClickListener {
            stopStream()
        }

        findViewById<AppCompatImageView>(R.id.btnSwitchCamera).setOnClickListener {
            viewModel.setScreenVisible(true)
        }

        // The menu button fades to invisible first, and the sheet expands only when the fade ends.
        findViewById<BadgeFab>(R.id.btnMenu).setOnClickListener {
            findViewById<BadgeFab>(R.id.btnMenu).animate().alpha(0f).withEndAction {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }.start()
        }

        findViewById<LinearLayout>(R.id.btnAddSelectedProduct).setOnClickListener {
            showSelectedProductPanel(false)
        }

        // Close acts as a step back: from the selected panel it hides the sheet and fades the menu
        // button back in after 100 ms; from the add panel it returns to the selected panel.
        findViewById<AppCompatImageView>(R.id.btnClose).setOnClickListener {

            if (findViewById<View>(R.id.includeSelectedProduct).isVisible()) {
                bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
                findViewById<BadgeFab>(R.id.btnMenu).animate().alpha(1f).setStartDelay(100)
                    .start()
            } else {
                showSelectedProductPanel(true)
            }
        }
    }


    /**
     * The keyboard is hidden on every editor action, but only the search action triggers a
     * filtered page-1 load and consumes the event.
     */
    private fun bindSearchAction() {
        findViewById<TextView>(R.id.etSearch).setOnEditorActionListener { v, actionId, _ ->
            v.hideKeyboard()
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                viewModel.loadProducts(
                    page = 1,
                    search = v.text.trim(),
                    isApplyFilter = true
                )
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

    }

    private fun updateListEmptyState() {
        if (selectedProducts.isNotEmpty() && productAdapter?.getData()?.isEmpty() == true) {
        }
    }


    private fun clearSearchText() {
        findViewById<TextView>(R.id.etSearch).text = ""
    }

    /**
     * An existing entry with the same id is removed before the new one is appended. Selecting a
     * product that is already present therefore replaces it and moves it to the end instead of
     * duplicating it. Both adapters are then refreshed, and the badge shows the new count.
     */
    private fun selectProduct(product: Product?) {

        if (product != null) {
            selectedProducts.find { it.id == product.id }?.let {
                selectedProducts.remove(it)
            }
            selectedProducts.add(product)
        }

        productAdapter?.getData()?.find {
            it.id == product?.id
        }?.apply {
            this.selected = true
        }
        productAdapter?.notifyDataSetChanged()
        selectedProductAdapter?.notifyDataSetChanged()
        findViewById<BadgeFab>(R.id.btnMenu).setCount(selectedProducts.size)
        updateListEmptyState()
        checkSelectedCount()


    }

    /**
     * Removes the matching entry by id, clears the flag on the matching row in the product list,
     * and refreshes both adapters and the badge count.
     */
    private fun deselectProduct(product: Product?) {
        selectedProducts.find { it.id == product?.id }?.let {
            selectedProducts.remove(it)
        }

        productAdapter?.getData()?.find {
            it.id == product?.id
        }?.apply {
            this.selected = false
        }

        productAdapter?.notifyDataSetChanged()
        selectedProductAdapter?.notifyDataSetChanged()
        findViewById<BadgeFab>(R.id.btnMenu).setCount(selectedProducts.size)
        updateListEmptyState()
        checkSelectedCount()
    }

    /**
     * Products passed in through navigation become the starting selection, and the badge count
     * reflects them before any network call.
     */
    private fun loadInitialProducts() {
        args.products?.let {
            selectedProducts.addAll(it)
        }
        selectedProductAdapter?.setNewData(selectedProducts)
        findViewById<BadgeFab>(R.id.btnMenu).setCount(selectedProducts.size)
    }


    /**
     * The sheet starts hidden with no peek area, so only the menu button or the close button can
     * change its state. Reaching the hidden state fades the menu button back in.
     */
    private fun setupBottomSheet() {
        bottomSheetBehavior = BottomSheetBehavior.from(findViewById<ConstraintLayout>(R.id.view_bottom_sheet))
        bottomSheetBehavior?.isHideable = true
        bottomSheetBehavior?.peekHeight = 0
        bottomSheetBehavior?.state = BottomSheetBehavior.STATE_HIDDEN
        bottomSheetBehavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                Timber.d("state: $newState")
                // btnMenu fades back in once the sheet reaches STATE_HIDDEN.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    findViewById<BadgeFab>(R.id.btnMenu).animate().alpha(1f)
                        .start()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }
        })
    }


    /**
     * The load-more listener passes no page number, so the view model chooses the next page, and
     * the current search text is sent with each request.
     */
    private fun setupProductList() {
        with(findViewById<RecyclerView>(R.id.recyclerView)) {
            layoutManager = LinearLayoutManager(context)
            productAdapter = SelectProductAdapter(arrayListOf(), viewModel)
            adapter = productAdapter
            productAdapter?.setOnItemClickListener { clickedAdapter, _, position ->
                val product = clickedAdapter?.getItem(position) as Product
                selectProductFromList(product)

            }

            selectedProductAdapter?.setOnItemClickListener { clickedAdapter, _, position ->
                val product = clickedAdapter?.getItem(position) as Product
                deselectProductFromList(product)
            }
            productAdapter?.setOnLoadMoreListener(
                {
                    viewModel.loadProducts(
                        search = this@StreamActivity.findViewById<TextView>(R.id.etSearch).text.trim()
                    )
                },
                findViewById<RecyclerView>(R.id.recyclerView)
            )

            productAdapter?.openLoadAnimation(AdapterAnimation())
        }
    }

    /**
     * Offline taps open a retry dialog that repeats this same call. A selected product is removed
     * unless it is the only one left. An unselected product is added unless 50 are already
     * selected, so at 50 only removals go through. Changes reach the lists only when the view
     * model emits the added or removed product.
     */
    private fun selectProductFromList(product: Product) {
        if (!isNetworkAvailable()) {
            showNoInternetDialog(object : RetryAction {
                override fun execute() {
                    selectProductFromList(product)
                }
            })
            return
        }
        if (product.selected == true) {
            // the last selected product cannot be removed
            if (selectedProducts.size == 1) {
                showMessageDialog(getString(R.string.s_no_delete_final_product_in_list_selected))
            } else {
                viewModel.removeProduct(product)
            }
        } else if (selectedProducts.size == 50) {
            // at most 50 products can be selected
            showMessageDialog(getString(R.string.s_can_not_selected_over_limit_product_format, 50))
        } else {
            viewModel.addProduct(product)
        }
    }


    /**
     * Same guards as removing from the product list: a retry dialog when offline, and a refusal
     * when only one product remains, so the stream always keeps at least one product.
     */
    private fun deselectProductFromList(product: Product) {
        if (!isNetworkAvailable()) {
            showNoInternetDialog(object : RetryAction {
                override fun execute() {
                    deselectProductFromList(product)
                }
            })
        } else if (selectedProducts.size == 1) {
            showMessageDialog(getString(R.string.s_no_delete_final_product_in_list_selected))
        } else {
            viewModel.removeProduct(product)
        }
    }

    /**
     * The empty view is inflated against the RecyclerView's parent so it gets layout params suited
     * to that container.
     */
    private fun setupEmptyView() {
        emptyView = inflateLayout(R.layout.empty_view, findViewById<RecyclerView>(R.id.recyclerView).parent as ViewGroup)
    }

    private fun setupPlaceholder() {
    }

    private fun setupSelectedList() {
        with(findViewById<RecyclerView>(R.id.recyclerViewSelectedProduct)) {
            layoutManager = LinearLayoutManager(context)
            selectedProductAdapter = SelectedProductAdapter(selectedProducts)
            adapter = selectedProductAdapter
            selectedProductAdapter?.setOnItemClickListener { clickedAdapter, _, position ->
                val product = clickedAdapter?.getItem(position) as Product
                deselectProductFromList(product)
            }
        }
    }


    /**
     * Clears the product rows so the adapter shows the shared empty view.
     */
    private fun showEmptyProductList() {
        productAdapter?.setNewData(null)
        productAdapter?.setEmptyView(emptyView)
    }


    /**
     * If the last stream event already reported the stream as ended, the activity finishes without
     * asking. Otherwise "yes" calls stopStream, and the end dialog appears when the stop result
     * arrives.
     */
    private fun showExitConfirm(
            @StringRes message: Int = R.string.s_content_end_stream_anyway,
            @StringRes title: Int = R.string.s_do_u_want_exit) {

        val eventCode = viewModel.getStreamInfoLive().value?.data?.type

        if (eventCode != "exit_live_stream") {
            showMessageDialog(
                getString(message),
                getString(title),
                true,
                object : DialogListener {
                    override fun onPositiveClick() {

                        viewModel.stopStream()
                    }

                    override fun onNegativeClick() {
                        dismissMessageDialog()
                    }

                    override fun onNeutralClick() {
                    }
                },
                negativeText = getString(R.string.s_no_low_case),
                positiveText = getString(R.string.s_yes_low_case)
            )
        } else {
            finishWithResult()
        }
    }
}
