/*
 * Shows a paged, searchable product list in which the seller picks products, and reports the picks
 * to a listener. setupViews wires the views in a fixed order: it seeds the selection from the
 * arguments, builds the list, then starts the first load. After that, loading, paging, result
 * count and selection arrive from LiveData in the shared view model, and each handler updates the
 * adapter or a view. Search, filters and load-more all call fetchProductList with the trimmed
 * search text. The apply button asks the view model whether to show the limit message or hand the
 * selection to CompleteListener.
 */
package com.garlano.livestreamseller.ui.product.add

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.button.MaterialButton
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.base.BaseFragment
import com.garlano.livestreamseller.data.entity.response.FilterItem
import com.garlano.livestreamseller.data.entity.response.Product
import com.garlano.livestreamseller.util.Resource
import com.garlano.livestreamseller.util.extension.getDrawableCompat
import com.garlano.livestreamseller.util.extension.hideKeyboard
import com.garlano.livestreamseller.util.extension.inflateLayout
import com.garlano.livestreamseller.util.widget.AdapterAnimation
import com.garlano.livestreamseller.util.widget.FadingSnackbar
import com.garlano.livestreamseller.util.widget.LoadingView
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import unnamed.setUpSnackbar

/**
 * Bundle key that create writes the preselected products under and readArguments reads them back
 * from.
 */
private const val ARG_ITEM_LIST_SELECTED = "ARG_ITEM_LIST_SELECTED"

class AddProductFragment : BaseFragment<ProductAddBaseViewModel>(ProductAddBaseViewModel::class) {

    private var adapter: SelectProductAdapter? = null
    /**
     * Comes from Koin's sharedViewModel, so the instance is scoped to the host activity and shared
     * with other fragments there; getViewModel returns it.
     */
    private val addViewModel by sharedViewModel<ProductAddViewModel>()

    /**
     * Inflated by setupEmptyView and shown by onLoadMoreState when a reload comes back empty;
     * stays null if no activity is attached.
     */
    private var emptyView: View? = null

    /**
     * Must be set through setCompleteListener before a GO_TO_PRODUCT_ACTIVITY navigation arrives,
     * or reading it throws UninitializedPropertyAccessException.
     */
    private lateinit var fragmentCompleteListener: CompleteListener

    companion object Factory {
        /**
         * Puts the given selection into the arguments so that readArguments can restore it when
         * the view is set up.
         */
        fun create(productSelectedList: ArrayList<Product>): AddProductFragment {
            val fragment = AddProductFragment()
            val args = Bundle()
            args.putParcelableArrayList(ARG_ITEM_LIST_SELECTED, productSelectedList)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_add_product

    /**
     * readArguments runs first so the selection is in the view model before the list binds rows,
     * and loadInitialData runs last, after the adapter and the load-more listener exist.
     */
    override fun setupViews() {
        readArguments()
        setupRecyclerView()
        setupEmptyView()
        setupSearchInput()
        setupApplyButton()
        loadInitialData()
    }

    override fun setupObservers() {
        getViewModel().loading.observe(this, ::onLoadingChanged)
        getViewModel().error.observe(this, ::onSearchResultsChanged)
        getViewModel().response.observe(this, ::onPlaceholderStateChanged)
        getViewModel().error.observe(this, ::onPlaceholderLoadingChanged)
        getViewModel().filterItems.observe(this, ::onPlaceholderListChanged)
        getViewModel().firstPageProducts.observe(this, ::onProductsChanged)
        getViewModel().navigation.observe(this, ::onApplyDestination)
        getViewModel().nextPageProducts.observe(this, ::onProductListLoaded)
        getViewModel().selectedCount.observe(this, ::onSelectedCountChanged)
        getViewModel().filterResultEvent.observe(this, ::onSearchBarVisibilityChanged)
        getViewModel().totalCount.observe(this, ::onSearchCountChanged)
        getViewModel().selectedProducts.observe(this, ::onSelectionUpdated)
        getViewModel().errorEvent.observe(this, ::onLoadMoreState)
        getViewModel().lastPageEvent.observe(this, ::onLoadMoreComplete)
        getViewModel().hasMorePagesEvent.observe(this, ::onLoadMoreError)
    }

    /**
     * Stores the new filters, then reloads from page 1 with the current search text. This needs
     * the view to exist, because requireView throws otherwise.
     */
    fun applyFilters(list: ArrayList<FilterItem>?) {
        getViewModel().setFilters(list)
        getViewModel().fetchProductList(1, keyword = requireView().findViewById<TextView>(R.id.etSearch).text.trim())
    }

    private fun onSelectionUpdated(list: ArrayList<Product>) {
        adapter?.notifyDataSetChanged()
    }


    private fun onLoadMoreState(resource: Resource<Boolean>?) {
        // A true result while no load-more is running clears the rows and shows the empty view.
        // Anything else, including a null resource, marks the pending load-more as failed.
        if (resource?.data == true && adapter?.isLoading() == false) {
            adapter?.setNewData(null)
            adapter?.setEmptyView(emptyView)
        } else {
            adapter?.loadMoreFail()
        }
    }

    private fun onLoadMoreComplete(resource: Resource<Boolean?>?) {
        adapter?.loadMoreEnd()
    }

    private fun onLoadMoreError(resource: Resource<Boolean?>?) {
        adapter?.loadMoreComplete()
    }

    private fun onLoadingChanged(resource: Resource<Boolean>?) {
        if (resource?.data == true) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    private fun onSearchResultsChanged(resource: Resource<*>?) {
        // Marks a load-more as failed only past page 2, so errors on the first pages leave the
        // footer as it is.
        if (getViewModel().currentPage > 2) adapter?.loadMoreFail()
    }

    private fun onProductsChanged(list: List<Product?>?) {
        adapter?.setNewData(list)
    }

    private fun onApplyDestination(destination: OnClickApplyDestination?) {
        when (destination) {
            OnClickApplyDestination.LIMIT_SELECTED_SIZE -> {
                // The limit message is formatted with the literal 50.
                val errorMessage = getString(R.string.s_can_not_selected_over_limit_product_format, 50)
                setUpSnackbar(errorMessage, requireView().findViewById<FadingSnackbar>(R.id.snackBar))
            }
            OnClickApplyDestination.GO_TO_PRODUCT_ACTIVITY -> {
                // Hands the view model's current selection, which may be null, to the listener set
                // by setCompleteListener.
                fragmentCompleteListener.onComplete(getViewModel().selectedProducts.value)
            }
            else -> {}
        }
    }

    fun setCompleteListener(listener: CompleteListener) {
        fragmentCompleteListener = listener
    }

    private fun setupApplyButton() {
        requireView().findViewById<MaterialButton>(R.id.btnApplySelected).setOnClickListener { v -> onApplyClicked(v) }
    }

    private fun onApplyClicked(v: View) {
        // The view model decides the outcome and sends it back through navigation to
        // onApplyDestination.
        getViewModel().onApplyClick()
    }

    private fun setupSearchInput() {
        view?.findViewById<TextView>(R.id.etSearch)?.setOnEditorActionListener { v, actionId, event -> onSearchAction(v, actionId, event) }
    }

    private fun onSearchAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // The keyboard is hidden for every editor action, not just search; only IME_ACTION_SEARCH
        // starts a page-1 fetch and consumes the event.
        v.hideKeyboard()
        return when (actionId) {
            EditorInfo.IME_ACTION_SEARCH -> {
                getViewModel().fetchProductList(1, keyword = v.text.trim())
                true
            }
            else -> false
        }
    }

    private fun setupRecyclerView() {
        val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        val dividerDrawable = activity?.getDrawableCompat(R.drawable.s_divider_vertical_e6)
        dividerDrawable?.let {
            dividerItemDecoration.setDrawable(it)
        }

        view?.findViewById<RecyclerView>(R.id.recyclerView)?.run {
            layoutManager = LinearLayoutManager(context)
            // The adapter gets the view model so rows can read and change the shared selection.
            // selectedProducts changes then redraw every row through onSelectionUpdated.
            this@AddProductFragment.adapter = SelectProductAdapter(ArrayList(), getViewModel())
            setAdapter(this@AddProductFragment.adapter)

            addItemDecoration(dividerItemDecoration)
        }

        adapter?.setOnItemClickListener { adapter, view, position -> onItemClick(adapter, view, position) }
        adapter?.setOnItemChildClickListener { adapter, view, position -> onItemChildClick(adapter, view, position) }
        // Load-more fetches pass no page number, so the view model picks the page; only the search
        // text is sent.
        adapter?.setOnLoadMoreListener({ onLoadMore() }, view?.findViewById<RecyclerView>(R.id.recyclerView))
        adapter?.openLoadAnimation(AdapterAnimation())
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A tap on the row and a tap on a child view both toggle the product at that position.
        this.adapter?.onProductClick(position)
    }

    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        this.adapter?.onProductClick(position)
    }

    private fun onLoadMore() {
        getViewModel().fetchProductList(keyword = view?.findViewById<TextView>(R.id.etSearch)?.text?.trim())
    }

    private fun loadInitialData() {
        // The list is reset before the first load, so rows and paging state left from an earlier
        // visit do not mix with the new results.
        getViewModel().resetProductList()
        getViewModel().loadInitialProducts()
    }

    private fun readArguments() {
        // A missing argument gives null, which is passed to setSelectedProducts unchanged.
        val listSelected = arguments?.getParcelableArrayList<Product>(ARG_ITEM_LIST_SELECTED)
        getViewModel().setSelectedProducts(listSelected)
    }

    private fun setupEmptyView() {
        emptyView = activity?.let { activity ->
            val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
            // The recycler view's parent is passed as the parent for inflation, so the empty
            // view's layout params come from that container.
            activity.inflateLayout(R.layout.empty_view, recyclerView.parent as ViewGroup)
        }
    }

    private fun onProductListLoaded(list: List<Product?>?) {
        if (list != null) {
            // Appends the next page after the existing rows; a null page is ignored.
            adapter?.addData(list)
        }
    }

    /**
     * Receives response updates but does nothing with them.
     */
    private fun onPlaceholderStateChanged(resource: Resource<*>?) {
    }

    private fun onPlaceholderLoadingChanged(resource: Resource<*>?) {
    }

    private fun onPlaceholderListChanged(list: ArrayList<*>?) {
    }

    private fun onSelectedCountChanged(count: Int?) {
        // Only a count of exactly zero disables the button and shows the plain label. Any other
        // value, null included, enables it and puts the count in the label.
        if (count == 0) {
            requireView().findViewById<MaterialButton>(R.id.btnApplySelected).isEnabled = false
            requireView().findViewById<MaterialButton>(R.id.btnApplySelected).text = getString(R.string.s_add_product)
        } else {
            requireView().findViewById<MaterialButton>(R.id.btnApplySelected).isEnabled = true
            requireView().findViewById<MaterialButton>(R.id.btnApplySelected).text = getString(R.string.s_add_product_with_count, count)
        }
    }

    private fun onSearchBarVisibilityChanged(resource: Resource<Boolean>?) {
        // The result-count row is shown only when the event carries true; a null resource hides
        // it.
        requireView().findViewById<LinearLayout>(R.id.llSearchCount).visibility = if (resource?.data == true) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun onSearchCountChanged(count: Int?) {
        // The count is put into the format string as given, even when it is null.
        requireView().findViewById<TextView>(R.id.tvSearchCount).text = getString(R.string.s_search_count_format, count)
    }

    fun hideLoading() {
        view?.findViewById<LoadingView>(R.id.loadingView)?.visibility = View.GONE
    }

    fun showLoading() {
        view?.findViewById<LoadingView>(R.id.loadingView)?.visibility = View.VISIBLE
    }

    /**
     * Gives BaseFragment the activity-shared instance instead of one scoped to this fragment.
     */
    override fun getViewModel(): ProductAddViewModel {
        return addViewModel
    }

    interface CompleteListener {
        fun onComplete(products: ArrayList<Product>?)
    }
}
