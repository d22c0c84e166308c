/*
 * Shows a searchable, paged product list in which the user picks products, starting from the
 * selection passed through newInstance arguments. setupViews wires the list, the search field and
 * the apply button, then asks the ProductAddViewModel for the first page. setupObservers maps the
 * view model's LiveData onto the adapter (replace, append, load-more state, empty view), the
 * loading view, the search count row and the host's add button. Applying goes through
 * viewModel.onApplyClick. Its navigation value either shows a limit snackbar or hands the
 * selection to the ProductsSelectedListener, which must be set beforehand with
 * setCompleteListener.
 */
package com.garlano.livestreamseller.ui.preview.sheet

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.button.MaterialButton
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.base.BaseFragment
import com.garlano.livestreamseller.data.entity.response.Product
import com.garlano.livestreamseller.ui.preview.KEYBOARD_STATE
import com.garlano.livestreamseller.ui.preview.PreviewActivity
import com.garlano.livestreamseller.ui.product.add.OnClickApplyDestination
import com.garlano.livestreamseller.ui.product.add.ProductAddViewModel
import com.garlano.livestreamseller.ui.product.add.SelectProductAdapter
import com.garlano.livestreamseller.util.Resource
import com.garlano.livestreamseller.util.extension.getDrawableCompat
import com.garlano.livestreamseller.util.extension.hideView
import com.garlano.livestreamseller.util.extension.inflateLayout
import com.garlano.livestreamseller.util.extension.onSafeClick
import com.garlano.livestreamseller.util.extension.onSearchFieldClick
import com.garlano.livestreamseller.util.extension.showView
import com.garlano.livestreamseller.util.widget.AdapterAnimation
import kotlinx.android.synthetic.main.fragment_preview_add_product.*
import unnamed.setUpSnackbar

@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
class PreviewAddProductFragment :
    BaseFragment<ProductAddViewModel>(ProductAddViewModel::class),
    OnFilterResetApplyListener {

    companion object {

        fun newInstance(productSelectedList: ArrayList<Product>) =
            PreviewAddProductFragment().apply {
                arguments = Bundle().apply {
                    // readArguments reads the list back under this same key, so the two strings
                    // must stay equal.
                    putParcelableArrayList("ARG_ITEM_LIST_SELECTED", productSelectedList)
                }
            }
    }

    interface ProductsSelectedListener {
        fun onProductsApplied(products: ArrayList<Product>?)
    }



    private var productAdapter: SelectProductAdapter? = null

    private var emptyView: View?  = null

    /**
     * lateinit: setCompleteListener must run before navigation emits GO_TO_PRODUCT_ACTIVITY,
     * otherwise handleApplyDestination throws UninitializedPropertyAccessException.
     */
    private lateinit var fragmentCompleteListener: ProductsSelectedListener

    private var applyButton: MaterialButton? = null

    /**
     * A button owned by the host rather than inflated here; updateAddButton changes it only after
     * setAddButton has supplied it.
     */
    private var addButton: MaterialButton? = null

    override fun getLayoutId(): Int = R.layout.fragment_preview_add_product

    override fun setupViews() {
        // readArguments seeds the selection before the first fetch. setupRecyclerView must run
        // before setupEmptyView, which reads recyclerView.parent.
        readArguments()
        setupRecyclerView()
        setupEmptyView()
        setupSearchField()
        setupApplyButton()
        fetchInitialData()
    }

    override fun setupObservers() {
        viewModel.apply {
            loading.observe(this@PreviewAddProductFragment, Observer(::toggleLoading))
            // error has two observers; this one only marks the load-more as failed when
            // currentPage is above 2.
            error.observe(this@PreviewAddProductFragment, Observer(::showLoadMoreIfNeeded))
            // These values are subscribed to with handlers that do nothing.
            response.observe(this@PreviewAddProductFragment, Observer(::ignoreLoadingChange))
            error.observe(this@PreviewAddProductFragment, Observer(::ignoreSearchChange))
            filterItems.observe(this@PreviewAddProductFragment, Observer(this@PreviewAddProductFragment::ignoreProductsChange))
            firstPageProducts.observe(this@PreviewAddProductFragment, Observer(this@PreviewAddProductFragment::resetProductList))
            navigation.observe(this@PreviewAddProductFragment, Observer(this@PreviewAddProductFragment::handleApplyDestination))
            nextPageProducts.observe(this@PreviewAddProductFragment, Observer(this@PreviewAddProductFragment::appendProducts))
            selectedCount.observe(this@PreviewAddProductFragment, Observer(this@PreviewAddProductFragment::updateAddButton))
            filterResultEvent.observe(this@PreviewAddProductFragment, Observer(::toggleSearchCount))
            totalCount.observe(this@PreviewAddProductFragment, Observer(this@PreviewAddProductFragment::updateSearchCount))
            selectedProducts.observe(this@PreviewAddProductFragment, Observer(this@PreviewAddProductFragment::notifyAdapter))
            errorEvent.observe(this@PreviewAddProductFragment, Observer(this@PreviewAddProductFragment::updateEmptyState))
            // lastPageEvent ends paging for good through loadMoreEnd, while hasMorePagesEvent only
            // finishes the current load through loadMoreComplete.
            lastPageEvent.observe(this@PreviewAddProductFragment, Observer(::completeLoadMore))
            hasMorePagesEvent.observe(this@PreviewAddProductFragment, Observer(::endLoadMore))
        }
    }


    /**
     * Any change to the selection redraws every row.
     */
    private fun notifyAdapter(list: ArrayList<Product>?){
        productAdapter?.notifyDataSetChanged()
    }

    private fun updateEmptyState(resource: Resource<Boolean>?) {
        // Data true shows the empty view only when no load-more is running. Data true during a
        // load-more, or data false or null, marks the load-more as failed instead.
        if (resource?.data == true && productAdapter?.isLoading() == false) {
            productAdapter?.setNewData(null)
            productAdapter?.setEmptyView(emptyView)
        }else{
            productAdapter?.loadMoreFail()
        }
    }


    private fun completeLoadMore(resource: Resource<Boolean>?) {
        productAdapter?.loadMoreEnd()
    }

    private fun endLoadMore(resource: Resource<Boolean>?) {
        productAdapter?.loadMoreComplete()
    }

    private fun showLoadMoreIfNeeded(resource: Resource<*>?){
        // For example, currentPage 3 marks load-more failed, while currentPage 2 leaves the
        // adapter untouched.
        if(viewModel.currentPage > 2){
            productAdapter?.loadMoreFail()
        }
    }

    private fun ignoreLoadingChange(loading: Resource<*>?) {
        // do nothing here
    }

    private fun ignoreSearchChange(loading: Resource<*>?) {
        // do nothing here
    }

    private fun ignoreProductsChange(list: ArrayList<*>?) {
        // do nothing here
    }

    private fun resetProductList(list: List<Product>?) {
        // Scrolling to the top before replacing the data keeps a fresh first page from opening at
        // an old scroll offset.
        recyclerView.scrollToPosition(0)
        productAdapter?.setNewData(list)
    }

    private fun handleApplyDestination(destination: OnClickApplyDestination?){
        when(destination){

            OnClickApplyDestination.LIMIT_SELECTED_SIZE -> {
                val message = getString(R.string.s_can_not_selected_over_limit_product_format, 50)
                setUpSnackbar(message, snackBar)
            }

            OnClickApplyDestination.GO_TO_PRODUCT_ACTIVITY -> {
                // Passes the view model's current selection, which may be null.
                fragmentCompleteListener.onProductsApplied(viewModel.selectedProducts.value)
            }
            else -> {
            }
        }
    }

    private fun appendProducts(list: List<Product>?) {
        // A null page is ignored, and a non-null page is appended after the existing rows.
        if (list != null) {
            productAdapter?.addData(list)
        }
    }

    private fun clearSearchText() {
        etSearch.setText("")
    }


    fun setAddButton(button: MaterialButton?){
        this.addButton = button
    }

    fun setCompleteListener(listener: ProductsSelectedListener) {
        this.fragmentCompleteListener = listener
    }

    fun setSearchText(s: String?) {
        etSearch.setText(s)
    }

    private fun setupApplyButton(){
        applyButton = getView()?.findViewById(R.id.btnApplySelected)
        applyButton?.onSafeClick {
            viewModel.onApplyClick()
        }
    }

    // Clicks on the search field switch the keyboard state of PreviewActivity
    private fun setupSearchField() {
        etSearch?.let { searchField ->
            onSearchFieldClick(searchField) {
                (activity as? PreviewActivity)?.let {
                    it.setKeyboardState(KEYBOARD_STATE.SEARCH_PRODUCT_AFTER)
                }
            }
        }
    }



    private fun setupRecyclerView() {
        val dividerItemDecoration: DividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        // The custom divider is applied only when the drawable resolves; otherwise the decoration
        // keeps its default drawable.
        activity?.getDrawableCompat(id = R.drawable.s_divider_vertical_e6)?.let {
            dividerItemDecoration.setDrawable(it)
        }
        recyclerView?.apply {
            layoutManager = LinearLayoutManager(context)
            // The adapter is created only when recyclerView is non-null, which is why every later
            // use of productAdapter is null-safe.
            productAdapter = SelectProductAdapter(ArrayList(), viewModel, true)
            adapter = productAdapter
            addItemDecoration(dividerItemDecoration)
        }
        productAdapter?.setOnItemClickListener(::onProductClick)
        productAdapter?.setOnItemChildClickListener(::onProductChildClick)
        // Load-more requests go through onLoadMoreRequested and so keep the current search
        // keyword.
        productAdapter?.setOnLoadMoreListener({
            onLoadMoreRequested()
        }, recyclerView)
        productAdapter?.openLoadAnimation(AdapterAnimation())
    }




    /**
     * Row taps and child-view taps are handled the same way, by position.
     */
    private fun onProductClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        productAdapter?.onProductClick(i)
    }

    private fun onProductChildClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {
        productAdapter?.onProductClick(i)
    }

    /**
     * Requests the next page of products, filtered by the current search text
     */
    private fun onLoadMoreRequested() {
        // No page is passed, so the page number is left to fetchProductList's default.
        viewModel.fetchProductList(keyword = etSearch?.text?.trim())
    }



    private fun fetchInitialData(){
        // resetProductList runs before loadInitialProducts, so the initial load starts from a
        // reset list.
        viewModel.resetProductList()
        viewModel.loadInitialProducts()
    }

    fun addSelectedProducts(list: ArrayList<Product>?) {
        // The search text is cleared first so the fetch below runs without a keyword. The given
        // products go into loadedProducts and the selection before fetching, and a null list adds
        // nothing.
        clearSearchText()
        viewModel.resetProductList()
        viewModel.loadedProducts?.addAll(list?: arrayListOf())
        viewModel.setSelectedProducts(list)
        viewModel.fetchProductList()
    }

    fun refreshProducts(){
        val currentSearchText = etSearch?.text?.trim()
        // Reloads page 1 with the current trimmed search text, so an active search is kept.
        viewModel.fetchProductList(page = 1, keyword = currentSearchText)
    }

    private fun readArguments() {
        val selectedList = arguments?.getParcelableArrayList<Product>("ARG_ITEM_LIST_SELECTED")
        viewModel.setSelectedProducts(selectedList)
    }

    /**
     * Returns an empty string when the search field is not available.
     */
    fun getSearchText(): String = etSearch?.text?.toString()?:""

    private fun setupEmptyView() {
        // Inflated against the list's parent; it appears only after updateEmptyState installs it
        // on the adapter.
        emptyView = activity?.inflateLayout(layoutId = R.layout.empty_view, parent = recyclerView.parent as ViewGroup)
    }


    private fun toggleLoading(resource: Resource<Boolean>?) {
        if(resource?.data == true){
            showLoading()
        }else{
            hideLoading()
        }
    }





    private fun updateAddButton(count: Int?) {
        // Enabling depends on hasNewSelections, not on count. For example, new selections with
        // count 3 enable the button with the s_add_product_with_count text built from 3; otherwise
        // it is disabled with the plain label.
        if(!viewModel.hasNewSelections()){
            addButton?.isEnabled =false
            addButton?.text = getString(R.string.s_add_product)
        }else{
            addButton?.isEnabled =true
            addButton?.text = getString(R.string.s_add_product_with_count, count)
        }
    }

    private fun toggleSearchCount(resource: Resource<Boolean>?) {
        if(resource?.data == true){
            llSearchCount.visibility = View.VISIBLE
        }else{
            llSearchCount.visibility = View.GONE
        }
    }

    private fun updateSearchCount(count: Int?) {
        tvSearchCount.text = getString(R.string.s_search_count_format, count)
    }

    fun searchProducts(key: CharSequence) {
        // Searches always restart at page 1 and are flagged with isFilter, unlike load-more and
        // refresh fetches.
        viewModel.fetchProductList(keyword = key.trim(), page = 1, isFilter = true)
    }

    fun hideLoading() {
        // Returns without doing anything when loadingView is null.
        hideView(loadingView?:return)
    }

    override fun onApplyFilter() {
        // Applying the filter acts exactly like tapping the apply button, so it goes through the
        // same onApplyClick path.
        applyButton?.performClick()
    }

    fun showLoading() {
        showView(loadingView?:return)
    }

    override fun onResetFilter() {
        // do nothing here
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
