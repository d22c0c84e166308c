/*
 * Shows a full-screen dialog for picking several products. Products chosen earlier arrive in the
 * arguments and seed ProductSelectViewModel. Tapping a row toggles that product in the view model.
 * Its selectedProducts change triggers a full rebind, and selectedCount updates the apply button's
 * label. The products LiveData replaces the list contents. loadStateView either swaps in an empty
 * view or marks load-more as failed. The back button clears the products of the activity-shared
 * ProductViewModel before closing.
 */
package com.garlano.livestreamseller.ui.product.select

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.base.BaseDialogFragment
import com.garlano.livestreamseller.data.entity.response.Product
import com.garlano.livestreamseller.ui.product.ProductViewModel
import com.garlano.livestreamseller.util.Resource
import com.garlano.livestreamseller.util.extension.getDrawableCompat
import com.garlano.livestreamseller.util.extension.inflateLayout
import kotlinx.android.synthetic.main.fragment_select_product_list_dialog.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber

class SelectProductDialogFragment : BaseDialogFragment<ProductSelectViewModel>(ProductSelectViewModel::class) {

    override fun getLayoutId(): Int = R.layout.fragment_select_product_list_dialog

    /**
     * The view is inflated against the RecyclerView's parent and attached to the adapter only when
     * the load state reports true.
     */
    private var emptyView: View? = null
    private var adapter: SelectProductAdapter? = null

    override fun setupViews() {
        loadSelectedItems()
        initEmptyView()
        setupBackButton()
        setupRecyclerView()
    }

    override fun setupObservers() {
        viewModel.loadStateView.observe(this, Observer(::onSelectAllChanged))
        viewModel.products.observe(this, Observer(::onListChanged))
        viewModel.selectedCount.observe(this, Observer(::onSelectedCountChanged))
        productViewModel.products.observe(this, Observer(::onProductListChanged))
        viewModel.selectedProducts.observe(this, Observer(::onSelectedListChanged))
    }

    private fun initEmptyView() {
        emptyView = activity?.inflateLayout(R.layout.empty_view, recyclerView.parent as ViewGroup)
    }

    /**
     * The empty view appears only for data true while the adapter is not loading. True during a
     * load, false, or null all call loadMoreFail instead.
     */
    private fun onSelectAllChanged(isSelectAll: Resource<Boolean>?) {
        if (isSelectAll?.data == true && adapter?.isLoading() == false) {
            showEmptyView()
        } else {
            adapter?.loadMoreFail()
        }
    }

    private fun onListChanged(data: List<Product>?) {
        adapter?.setNewData(data)
    }

    /**
     * The count fills the format argument of the string resource, for example 3 selected gives the
     * label with 3.
     */
    private fun onSelectedCountChanged(count: Int?) {
        btnApplySelected.text = getString(R.string.s_add_product_with_count, count)
    }

    private fun onProductListChanged(data: ArrayList<Product>?) {
        Timber.d("productViewModel ${productViewModel.products.value?.size}")
    }

    /**
     * The list argument is not used. Rebinding every row makes each row query isSelected again.
     */
    private fun onSelectedListChanged(data: ArrayList<Product>?) {
        Timber.d("productViewModel1 ${viewModel.selectedProducts.value?.size}")
        adapter?.notifyDataSetChanged()
    }

    /**
     * Without arguments or that key, null is passed as the initial selection.
     */
    private fun loadSelectedItems() {
        viewModel.setSelectedProducts(arguments?.getParcelableArrayList<Product>("ARG_ITEM_LIST_SELECTED"))
    }

    private fun setupBackButton() {
        btnBack.setOnClickListener(::onBackClicked)
    }

    /**
     * The shared model's product list is cleared first, so the host screen does not keep stale
     * products after leaving.
     */
    private fun onBackClicked(v: View) {
        productViewModel.clearProducts()
        onBackPressed()
    }

    private fun setupRecyclerView() {
        // The adapter starts empty and holds the view model so each row can query its own
        // selection.
        adapter = SelectProductAdapter(arrayListOf(), viewModel)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter


        val itemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        // If there is no activity or no drawable, the decoration keeps its default divider.
        val divider = activity?.let { getDrawableCompat(it, R.drawable.s_divider_vertical) }
        if (divider != null) {
            itemDecoration.setDrawable(divider)
        }
        recyclerView.addItemDecoration(itemDecoration)

        adapter?.setOnItemClickListener { quickAdapter, itemView, position ->
            onItemClicked(quickAdapter, itemView, position)
        }
    }

    /**
     * The cast assumes every row item is a Product.
     */
    private fun onItemClicked(adapter: BaseQuickAdapter<*, *>, itemView: View, position: Int) {
        viewModel.toggleSelection(adapter.getItem(position) as Product)
    }

    /**
     * Clearing the data first leaves no rows, so the empty view is what shows.
     */
    private fun showEmptyView() {
        adapter?.setNewData(null)
        adapter?.setEmptyView(emptyView)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is created, to take effect.
        setStyle(STYLE_NORMAL, R.style.sFullScreenDialogStyle)
    }

    /**
     * Koin's sharedViewModel scopes this instance to the host activity, so it is the same
     * ProductViewModel the activity uses.
     */
    private val productViewModel: ProductViewModel by sharedViewModel()

}
