/*
 * A product picker for the preview screen that lists products page by page in a RecyclerView
 * through SelectProductAdapter, backed by ProductAddViewModel, and returns the chosen products to
 * a FragmentCompleteListener. setupViews runs the setup steps in a fixed order and ends by loading
 * the first page. setupObservers maps the view model's LiveData and one-shot events onto the
 * adapter's paging calls, the loading view, the search counters and an external add button. The
 * host drives searching and filtering through the public methods. The selection, the loaded pages
 * and the page counter live in the view model and are shared with the adapter.
 */
package com.garlano.livestreamseller.ui.preview.sheet.before

import com.garlano.livestreamseller.ui.preview.sheet.OnFilterResetApplyListener
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.button.MaterialButton
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.base.BaseFragment
import com.garlano.livestreamseller.data.entity.response.FilterItem
import com.garlano.livestreamseller.data.entity.response.Product
import com.garlano.livestreamseller.ui.preview.KEYBOARD_STATE
import com.garlano.livestreamseller.ui.preview.PreviewActivity
import com.garlano.livestreamseller.ui.product.add.OnClickApplyDestination
import com.garlano.livestreamseller.ui.product.add.ProductAddViewModel
import com.garlano.livestreamseller.ui.product.add.SelectProductAdapter
import com.garlano.livestreamseller.util.extension.getDrawableCompat
import com.garlano.livestreamseller.util.extension.inflateLayout
import com.garlano.livestreamseller.util.extension.setOnClick
import com.garlano.livestreamseller.util.extension.setOnSearchClick
import com.garlano.livestreamseller.util.widget.AdapterAnimation
import kotlinx.android.synthetic.main.fragment_preview_add_product.*
import unnamed.setUpSnackbar

/**
 * Implements OnFilterResetApplyListener so that a filter sheet's apply action runs the same
 * handler as a tap on the apply button.
 */
@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
class BeforeLiveAddProductFragment : BaseFragment<ProductAddViewModel>(ProductAddViewModel::class), OnFilterResetApplyListener {

    /**
     * Stays null until setupRecyclerView builds it, and every use goes through ?. so events that
     * arrive earlier are dropped.
     */
    private var adapter: SelectProductAdapter? = null
    /**
     * Belongs to a layout outside this fragment and is injected through setAddButton. Its enabled
     * state and label follow selectedCount.
     */
    private var addButton: MaterialButton? = null
    private var applyButton: MaterialButton? = null
    private var emptyView: View? = null
    /**
     * Must be set through setFragmentCompleteListener before a GO_TO_PRODUCT_ACTIVITY navigation
     * arrives, or reading it throws UninitializedPropertyAccessException.
     */
    private lateinit var fragmentCompleteListener: FragmentCompleteListener

    fun setAddButton(addButton: MaterialButton?) {
        this.addButton = addButton
    }

    fun setFragmentCompleteListener(listener: FragmentCompleteListener) {
        fragmentCompleteListener = listener
    }

    companion object Factory {
        /**
         * The argument key must match the string that readArguments reads back.
         */
        fun newInstance(productSelectedList: ArrayList<Product>): BeforeLiveAddProductFragment {
            val beforeLiveAddProductFragment = BeforeLiveAddProductFragment()
            val bundle = Bundle()
            bundle.putParcelableArrayList(
                "ARG_ITEM_LIST_SELECTED",
                productSelectedList
            )
            beforeLiveAddProductFragment.arguments = bundle
            return beforeLiveAddProductFragment
        }
    }

    override fun getLayoutId() = R.layout.fragment_preview_add_product

    /**
     * readArguments seeds the selection before the adapter exists. The empty view needs the
     * RecyclerView's parent. Loading comes last so the adapter is ready to receive the first page.
     */
    override fun setupViews() {
        readArguments()
        setupRecyclerView()
        setupEmptyView()
        setupProductSearch()
        setupApplyButton()
        loadInitialData()
    }

    override fun setupObservers() {
        with(
            viewModel
        ) {
            loading.observe(
                this@BeforeLiveAddProductFragment,
                Observer {
                    // The wrapped flag is consumed once, so a null value, an already handled event
                    // or false all hide the loading view.
                    if (it?.getContentIfNotHandled() == true) showLoading() else hideLoading()
                }
            )
            error.observe(
                this@BeforeLiveAddProductFragment,
                Observer {
                    // Reports a load-more failure only when currentPage is above 2. At currentPage
                    // 2, for example, nothing happens here and errorEvent handles the failure
                    // instead.
                    if (viewModel.currentPage > 2) {
                        adapter?.loadMoreFail()
                    }
                }
            )
            response.observe(
                this@BeforeLiveAddProductFragment,
                Observer { }
            )
            error.observe(
                this@BeforeLiveAddProductFragment,
                Observer { }
            )
            filterItems.observe(
                this@BeforeLiveAddProductFragment,
                Observer {
                    // Any change to the filters refetches page 1 with the trimmed search text, so
                    // the current keyword stays applied.
                    viewModel.fetchProductList(
                        1,
                        keyword = etSearch?.text?.trim()
                    )
                }
            )
            firstPageProducts.observe(
                this@BeforeLiveAddProductFragment,
                Observer {
                    // Scrolls to the top before the list is replaced, so a new first page is not
                    // shown from the middle.
                    recyclerView.scrollToPosition(0)
                    adapter?.setNewData(it)
                }
            )
            navigation.observe(
                this@BeforeLiveAddProductFragment,
                Observer {
                    when (it) {
                        OnClickApplyDestination.LIMIT_SELECTED_SIZE -> {
                            // The number 50 is only formatted into the message; the view model
                            // decides when the limit has been reached.
                            setUpSnackbar(
                                getString(R.string.s_can_not_selected_over_limit_product_format, 50),
                                snackBar
                            )
                        }
                        OnClickApplyDestination.GO_TO_PRODUCT_ACTIVITY -> {
                            // Passes the current selection, which may be null.
                            fragmentCompleteListener.onComplete(viewModel.selectedProducts.value)
                        }
                        else -> {
                        }
                    }
                }
            )
            nextPageProducts.observe(
                this@BeforeLiveAddProductFragment,
                Observer {
                    if (it != null) {
                        adapter?.addData(it)
                    }
                }
            )
            selectedCount.observe(
                this@BeforeLiveAddProductFragment,
                Observer {
                    // Only an exact 0 disables the button. A null count takes the enabled branch
                    // and is passed to the format string unchanged.
                    if (it == null || it != 0) {
                        addButton?.isEnabled = true
                        addButton?.text = getString(R.string.s_add_product_with_count, it)
                    } else {
                        addButton?.isEnabled = false
                        addButton?.text = getString(R.string.s_add_product)
                    }
                }
            )
            filterResultEvent.observe(
                this@BeforeLiveAddProductFragment,
                Observer {
                    // The search count row is shown only while the event is unconsumed and true.
                    llSearchCount.visibility =
                        if (it?.getContentIfNotHandled() == true) View.VISIBLE else View.GONE
                }
            )
            totalCount.observe(
                this@BeforeLiveAddProductFragment,
                Observer {
                    tvSearchCount.text =
                        getString(R.string.s_search_count_format, it)
                }
            )
            selectedProducts.observe(
                this@BeforeLiveAddProductFragment,
                Observer {
                    // Rebinds every row so that selection marks match the new selection.
                    adapter?.notifyDataSetChanged()
                }
            )
            errorEvent.observe(
                this@BeforeLiveAddProductFragment,
                Observer {
                    // An unconsumed true error while no load-more is running means the first page
                    // failed, so the list is cleared and the empty view is shown. Any other case
                    // marks the load-more as failed.
                    if (it?.getContentIfNotHandled() == true && adapter?.isLoading() == false) {
                        adapter?.setNewData(null)
                        adapter?.setEmptyView(emptyView)
                    } else {
                        adapter?.loadMoreFail()
                    }
                }
            )
            lastPageEvent.observe(
                this@BeforeLiveAddProductFragment,
                Observer {
                    // Tells the adapter that no further pages exist, which stops load-more
                    // requests.
                    adapter?.loadMoreEnd()
                }
            )
            hasMorePagesEvent.observe(
                this@BeforeLiveAddProductFragment,
                Observer {
                    // Ends the current load-more so that the next scroll can request another page.
                    adapter?.loadMoreComplete()
                }
            )
        }
    }

    override fun onApplyFilter() {
        // Reuses the apply button's click handler so that both entry points call onApplyClick.
        applyButton?.performClick()
    }

    private fun readArguments() {
        this.run {
            // Passes null when the fragment was created without the argument.
            viewModel.setSelectedProducts(
                arguments?.getParcelableArrayList<Product>("ARG_ITEM_LIST_SELECTED")
            )
        }
    }

    private fun setupRecyclerView() {
        val decoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        // The custom divider is set only if the drawable resolves; otherwise the default divider
        // is kept.
        activity?.getDrawableCompat(R.drawable.s_divider_vertical_e6)?.let { decoration.setDrawable(it) }
        recyclerView?.run {
            // Inside run, an unqualified adapter means RecyclerView.adapter, so the fragment's
            // field needs the qualified name.
            this@BeforeLiveAddProductFragment.adapter = SelectProductAdapter(
                ArrayList(),
                this@BeforeLiveAddProductFragment.viewModel,
                true
            ).also {
                layoutManager = LinearLayoutManager(context)
                adapter = it
                addItemDecoration(decoration)
            }
        }
        // Taps on a row and taps on its child views both go to onProductClick with the same third
        // argument.
        this.adapter?.setOnItemClickListener { _, _, id -> this@BeforeLiveAddProductFragment.adapter?.onProductClick(id) }
        this.adapter?.setOnItemChildClickListener { _, _, id -> this@BeforeLiveAddProductFragment.adapter?.onProductClick(id) }
        this.adapter?.setOnLoadMoreListener(
            {
                // Called without a page number, so the page is left to the view model's default
                // for load-more.
                viewModel.fetchProductList(
                    keyword = etSearch?.text?.trim()
                )
            },
            recyclerView
        )
        this.adapter?.openLoadAnimation(AdapterAnimation())
    }

    private fun setupApplyButton() {
        // Looked up by id, so the result is null if the fragment's view is not yet created.
        applyButton = view?.findViewById(R.id.btnApplySelected)
        applyButton?.setOnClick {
            viewModel.onApplyClick()
        }
    }

    private fun setupEmptyView() {
        // Inflated against the RecyclerView's parent so it gets matching layout params. The cast
        // throws if that parent is not a ViewGroup.
        emptyView = activity?.inflateLayout(
            R.layout.empty_view,
            recyclerView.parent as ViewGroup
        )
    }

    private fun setupProductSearch() {
        // Changes the keyboard state only when the host is a PreviewActivity.
        etSearch?.setOnSearchClick {
            (activity as? PreviewActivity)?.setKeyboardState(KEYBOARD_STATE.SEARCH_PRODUCT_BEFORE)
        }
    }

    private fun loadInitialData() {
        // Clears earlier pages and paging state before the first load.
        viewModel.resetProductList()
        viewModel.loadInitialProducts()
    }

    fun searchByKeyword(keyWord: CharSequence) {
        // Unlike refreshSearch, this marks the fetch as a filter search.
        viewModel.fetchProductList(
            1,
            isFilter = true,
            keyword = keyWord.trim()
        )
    }

    fun onProductsSelected(selectedProductList: ArrayList<Product>?) {
        // The text is cleared first so the fetch below runs with no keyword. The selected products
        // are then placed into loadedProducts before paging continues.
        clearSearchText()
        viewModel.resetProductList()
        viewModel.loadedProducts?.addAll(selectedProductList ?: arrayListOf())
        viewModel.setSelectedProducts(selectedProductList)
        viewModel.fetchProductList()
    }

    private fun clearSearchText() {
        etSearch.text = ""
    }

    fun refreshSearch() {
        viewModel.fetchProductList(
            1,
            keyword = etSearch?.text?.trim()
        )
    }

    fun setFilterItems(appendFilters: ArrayList<FilterItem>?) {
        viewModel.setFilters(appendFilters)
    }

    fun getFilterItems() = viewModel.filterItems.value

    /**
     * Returns an empty string when the field is missing.
     */
    fun getSearchText() = etSearch?.text?.toString() ?: ""

    fun setSearchText(keyword: String?) {
        etSearch.text = keyword
    }

    /**
     * Declared as a fun interface so callers can pass a lambda.
     */
    fun interface FragmentCompleteListener {

        fun onComplete(selectedProducts: ArrayList<Product>?)
    }

    fun hideLoading() {
        loadingView?.visibility = View.GONE
    }

    fun showLoading() {
        loadingView?.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
