/*
 * Runs a bottom sheet that switches among three child pages inside one container: a
 * selected-products list, an add-product list and a filter list. Each switch hides all three pages
 * and shows only the page held in currentFragment. Callbacks from the child pages come back here
 * and are routed on: applied products go to the selected list, applied filters go to the
 * add-product list, and count changes go to the SheetListener. When the host is a
 * StartStreamFragment, its bottom views follow the current page and its apply/reset buttons act on
 * that page. setHostFragment must come before setupViews, because setupButtons reads hostFragment
 * only once.
 */
package com.garlano.livestreamseller.ui.preview.sheet

import android.os.Build
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.base.BaseFragment
import com.garlano.livestreamseller.data.entity.response.FilterItem
import com.garlano.livestreamseller.data.entity.response.Product
import com.garlano.livestreamseller.ui.preview.fragment.stream.StartStreamFragment
import com.garlano.livestreamseller.util.extension.disableTemporarily
import com.garlano.livestreamseller.util.extension.getDrawableCompat
import com.garlano.livestreamseller.util.extension.hide
import com.garlano.livestreamseller.util.extension.setOnClick
import com.garlano.livestreamseller.util.extension.show
import timber.log.Timber

@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
class PreviewSheetBaseFragment :
    BaseFragment<ProductPreviewSheetViewModel>(ProductPreviewSheetViewModel::class),
    PreviewProductSelectedFragment.ItemCountListener,
    PreviewFilterProductFragment.FilterListener,
    PreviewAddProductFragment.ProductsSelectedListener {

    /**
     * Receives each selected-item count that a child page reports through onItemCountChanged.
     */
    interface SheetListener {
        fun notifyActivity(selectedItemCount: Int)
    }

    companion object {
        fun newInstance() = PreviewSheetBaseFragment()
    }

    /**
     * This is lateinit, so onItemCountChanged throws if setSheetListener was never called.
     */
    private lateinit var listener: SheetListener

    // Toolbar views
    private var addProductLayout: LinearLayout? = null
    private var filterLayout: FrameLayout? = null
    private var filterButton: MaterialButton? = null
    private var closeButton: MaterialButton? = null
    private var headerLayout: RelativeLayout? = null

    // Child fragments
    private val productSelectedFragment: PreviewProductSelectedFragment =
        PreviewProductSelectedFragment.newInstance().apply { setItemCountListener(this@PreviewSheetBaseFragment) }

    private val filterFragment: PreviewFilterProductFragment =
        PreviewFilterProductFragment.newInstance().apply { setFilterListener(this@PreviewSheetBaseFragment) }

    /**
     * This page starts with an empty list; openAddProductPage pushes the current selection in
     * later.
     */
    private val addProductFragment: PreviewAddProductFragment =
        PreviewAddProductFragment.newInstance(arrayListOf()).apply { setCompleteListener(this@PreviewSheetBaseFragment) }

    /**
     * The stream helpers below act only when this is a StartStreamFragment; for any other host, or
     * for null, they return at once.
     */
    private var hostFragment: Fragment? = null

    /**
     * This stays null until the first page switch. The setupViews call to updateHeaderBackground
     * therefore picks the white drawable, because null is not a PreviewProductSelectedFragment.
     */
    private var currentFragment: Fragment? = null

    override fun getLayoutId() = R.layout.fragment_bottom_sheet_preview

    /**
     * bindViews must run first, because updateHeaderBackground and setupButtons use the views it
     * binds; the pages must be added before any commitCurrentFragment call can hide or show them.
     */
    override fun setupViews() {
        bindViews()
        addChildFragments()
        updateHeaderBackground()
        setupButtons()
    }

    override fun setupObservers() { /* no-op */
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Returns to the selected list, then passes the list to that page's view model; the list may
     * be null.
     */
    override fun onProductsApplied(products: ArrayList<Product>?) {
        showSelectedPage()
        productSelectedFragment.viewModel
            .sendProducts(products)
    }

    override fun onFiltersApplied(filterList: List<FilterItem?>?) {
        showAddProductPage()
        filterList?.let {
            Timber.d("filterListResultL: ${it.size}")
            // Null entries are dropped while copying into the list that the add page stores.
            addProductFragment.viewModel.setFilters(ArrayList(it.filterNotNull()))
        }

        // The badge shows only for a non-empty, non-null list: two filters give true, while null
        // or empty give false.
        filterList?.size?.takeIf { it > 0 }?.let {  updateFilterBadge(true) } ?:  updateFilterBadge(false)

        // This runs after setFilters so that the reload uses the new filters.
        addProductFragment.refreshProducts()
    }

    override fun onItemCountChanged(selectedItemCount: Int) {
        listener.notifyActivity(selectedItemCount)
    }

    // -------------------------------------------------------------------------
    // Navigation helpers

    private fun showSelectedPage() {
        currentFragment = productSelectedFragment
        commitCurrentFragment()
        // The selected page hides the filter button and the title, and brings back the add-product
        // button.
        updateFilterLayout(false)
        updateAddProductTitle(false)
    }

    private fun showAddProductPage() {
        currentFragment = addProductFragment
        commitCurrentFragment()
        updateFilterLayout(true)
        updateAddProductTitle(true)
    }

    private fun showFilterPage() {
        currentFragment = filterFragment
        commitCurrentFragment()
        updateFilterLayout(false)
        // The filter page reuses the same title TextView as the add page, with the filter text.
        updateFilterTitle(true)
    }

    /**
     * Ẩn/hiện child fragment theo currentFragment
     */
    private fun commitCurrentFragment() {
        // When no page has been chosen, this does nothing at all.
        val target = currentFragment ?: return
        // The host's bottom views are hidden first; syncStreamBottomSheet then shows only the one
        // that matches the new page.
        hideStreamBottomViews()
        // All three pages are hidden and then the target is shown, so exactly one page stays
        // visible after the transaction runs.
        childFragmentManager.beginTransaction()
            .hide(addProductFragment)
            .hide(filterFragment)
            .hide(productSelectedFragment)
            .show(target)
            .commit()

        syncStreamBottomSheet()
        updateHeaderBackground()
    }

    /**
     * Đồng bộ UI bottom sheet của Stream (nếu host là StartStreamFragment)
     */
    private fun syncStreamBottomSheet() {
        val streamFragment = hostFragment?: return
        if(streamFragment !is StartStreamFragment) return
        val target = currentFragment ?: return

        // The selected page matches no branch, so the host's bottom views stay hidden while it is
        // showing.
        when (target) {
            is PreviewFilterProductFragment -> streamFragment.showFilterBottom()
            is PreviewAddProductFragment    -> streamFragment.showAddProductBottom()
        }
    }

    private fun hideStreamBottomViews() {
        val streamFragment = hostFragment?: return
        if(streamFragment !is StartStreamFragment) return
        Timber.d("Test -  hideBottom - preview sheet base")
        streamFragment.hideBottomViews()
    }

    // -------------------------------------------------------------------------
    // UI helpers

    private fun bindViews() {
        // If rootView is null or an id is missing, the field stays null, and the later ?. calls
        // skip it.
        addProductLayout = rootView?.findViewById(R.id.btnAddProduct)
        filterLayout = rootView?.findViewById(R.id.flFilter)
        filterButton = rootView?.findViewById(R.id.btnFilter)
        closeButton = rootView?.findViewById(R.id.btnClose)
        headerLayout = rootView?.findViewById(R.id.layoutHeaderAddProduct)
    }


    private fun updateHeaderBackground() {
        val drawable =
            if (currentFragment is PreviewProductSelectedFragment)
                context?.getDrawableCompat(R.drawable.bkg_bottom_sheet)
            else
                context?.getDrawableCompat(R.drawable.s_bkg_bottom_sheet_white)
        headerLayout?.background = drawable
    }

    private fun updateAddProductTitle(visible: Boolean) {
        if (visible) {
            addProductLayout?.hide()
            // requireView throws once the view is destroyed, while the hide branch uses view? and
            // so tolerates that case.
            requireView().findViewById<TextView>(R.id.tvTitleImMuteAble).text = getString(R.string.s_add_product)
            requireView().findViewById<TextView>(R.id.tvTitleImMuteAble)?.show()
        } else {
            addProductLayout?.show()
            view?.findViewById<TextView>(R.id.tvTitleImMuteAble)?.hide()
        }
    }

    private fun updateFilterLayout(visible: Boolean) {
        if (visible) filterLayout?.show() else filterLayout?.hide()
    }

    private fun updateFilterTitle(visible: Boolean) {
        if (visible) {
            addProductLayout?.hide()
            requireView().findViewById<TextView>(R.id.tvTitleImMuteAble).text = getString(R.string.s_filter_product)
            requireView().findViewById<TextView>(R.id.tvTitleImMuteAble)?.show()
        } else {
            addProductLayout?.show()
            view?.findViewById<TextView>(R.id.tvTitleImMuteAble)?.hide()
        }
    }

    private fun addChildFragments() {
        // All three pages share R.id.container. Only the selected page is left visible, although
        // currentFragment stays null until the first switch.
        childFragmentManager.beginTransaction()
            .add(R.id.container, productSelectedFragment, "PreviewProductSelectedFragment")
            .add(R.id.container, filterFragment, "PreviewFilterProductFragment")
            .add(R.id.container, addProductFragment, "AddProductFragment")
            .hide(addProductFragment) // start with only selected visible (commitCurrentFragment sẽ quản lý)
            .hide(filterFragment)
            .commit()
    }

    private fun updateFilterBadge(show: Boolean) {
        // Like the titles, this needs a live view; requireView throws otherwise.
        if(show) requireView().findViewById<View>(R.id.viewBadgeFilter).show()
        else requireView().findViewById<View>(R.id.viewBadgeFilter).hide()
    }

    // -------------------------------------------------------------------------
    // Public API

    fun setSheetListener(listener: SheetListener) {
        this.listener = listener
    }

    /**
     * This does nothing unless the host is a StartStreamFragment.
     */
    fun hideBottomSheet() {
        val streamFragment = hostFragment?: return
        if(streamFragment !is StartStreamFragment) return
        streamFragment.hideBottomSheet()
    }

    fun showSelectedList() {
        showSelectedPage()
        productSelectedFragment.loadData()
    }

    /**
     * Opening the add page clears the filter badge and gives that page the products from the
     * selected list's copyProducts.
     */
    fun openAddProductPage() {
        showAddProductPage()
        updateFilterBadge(false)
        val currentProducts = productSelectedFragment.viewModel.copyProducts()
        addProductFragment.addSelectedProducts(currentProducts)
    }


    fun applySearchKey(key: CharSequence) {
        addProductFragment.searchProducts(key)
    }

    fun getSearchText(): String = addProductFragment.getSearchText()

    fun setHostFragment(parent: Fragment) {
        this.hostFragment = parent
    }

    fun setSearchText(text: String?) {
        addProductFragment.setSearchText(text)
    }

    /**
     * The page switches before the filter list reloads.
     */
    private fun showFilterAndLoad() {
        showFilterPage()
        filterFragment.refreshFilters()
    }

    // -------------------------------------------------------------------------
    // Buttons

    private fun setupButtons() {
        addProductLayout?.setOnClick {
            openAddProductPage()
        }

        // Close steps back one level. From the selected list it hides the sheet, from the add page
        // it returns to the selected list, and from the filters it returns to the add page. The
        // checks run in order and the first visible page wins.
        closeButton?.setOnClick {
            it.disableTemporarily()
            when {
                productSelectedFragment.isVisible -> hideBottomSheet()
                addProductFragment.isVisible      -> showSelectedPage()
                filterFragment.isVisible          -> showAddProductPage()
            }
            // This runs after every close click, whichever page was showing.
            filterFragment.onApplyFilter()
        }

        filterButton?.setOnClick {
            showFilterAndLoad()
        }

        (hostFragment as? StartStreamFragment)?.apply {
            getApplyFilterView()?.setOnClickListener(this@PreviewSheetBaseFragment::onApplyFilterClicked)
            getResetFilterView()?.setOnClickListener(this@PreviewSheetBaseFragment::onResetFilterClicked)
            getApplySelectedButton()?.setOnClickListener(this@PreviewSheetBaseFragment::onApplySelectedClicked)
        }?.also {
            addProductFragment.setAddButton(it.getApplySelectedButton())
        }
    }

    /**
     * The click is forwarded only if the current page implements OnFilterResetApplyListener;
     * otherwise it is ignored.
     */
    private fun onApplyFilterClicked(view: View) {
        (currentFragment as? OnFilterResetApplyListener)?.onApplyFilter()
    }

    private fun onResetFilterClicked(view: View) {
        (currentFragment as? OnFilterResetApplyListener)?.onResetFilter()
    }

    /**
     * Apply-selected also calls onApplyFilter on the current page, the same as the apply-filter
     * button does.
     */
    private fun onApplySelectedClicked(view: View) {
        (currentFragment as? OnFilterResetApplyListener)?.onApplyFilter()
    }
}
