/*
 * Runs a live-stream preparation bottom sheet that holds three child fragments in one container:
 * the cart of selected products, the product filter and the add-product list. It shows one child
 * at a time. Children report back through the listener interfaces this class implements, and each
 * report makes it switch the visible child, retitle the sheet, toggle the filter button and badge,
 * and tell the host PreviewActivity which bottom views to show. setHostActivity should be called
 * before setupViews, because the host-button wiring and several host calls depend on hostActivity.
 * The shared view model's liveStream value is what the cart loads and what save hands to the
 * current child.
 */
package com.garlano.livestreamseller.ui.preview.sheet.before

import com.garlano.livestreamseller.ui.preview.sheet.OnFilterResetApplyListener
import android.app.Activity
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
import com.garlano.livestreamseller.ui.preview.LiveStreamPreviewViewModel
import com.garlano.livestreamseller.ui.preview.PreviewActivity
import com.garlano.livestreamseller.util.extension.disableTemporarily
import com.garlano.livestreamseller.util.extension.getDrawableCompat
import com.garlano.livestreamseller.util.extension.hide
import com.garlano.livestreamseller.util.extension.setOnSafeClickListener
import com.garlano.livestreamseller.util.extension.show
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import timber.log.Timber

/**
 * Màn chuẩn bị live stream
 */
@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
class BeforeLiveSheetBaseFragment :
    BaseFragment<ProductSetupViewModel>(ProductSetupViewModel::class),
    BeforeLiveProductSelectedFragment.OnListSizeChangedListener,
    BeforeLiveFilterProductFragment.FilterListener,
    BeforeLiveAddProductFragment.FragmentCompleteListener {
    /**
     * Assigned by setItemCountListener; it must be set before any child reports a size change,
     * since reading an unassigned lateinit property throws.
     */
    private lateinit var listener: ItemCountListener
    private var addProductLayout: LinearLayout? = null
    private var closeButton: MaterialButton? = null
    private var headerLayout: RelativeLayout? = null
    private var filterFrame: FrameLayout? = null
    private var filterButton: MaterialButton? = null
    /**
     * Kept as a plain Activity; the casts to PreviewActivity further down decide whether host
     * calls run or throw.
     */
    private var hostActivity: Activity? = null

    // Shared with the host activity
    private val previewViewModel by sharedViewModel<LiveStreamPreviewViewModel>()

    /**
     * The three children are created once with this fragment, and each registers this fragment as
     * its callback; the same instances are hidden and shown for the whole lifetime instead of
     * being recreated.
     */
    private val productSelectedFragment: BeforeLiveProductSelectedFragment = BeforeLiveProductSelectedFragment.newInstance()
        .apply {
            this.setListener(this@BeforeLiveSheetBaseFragment)
        }

    private val filterProductFragment: BeforeLiveFilterProductFragment = BeforeLiveFilterProductFragment.newInstance()
        .apply {
            this.setListener(this@BeforeLiveSheetBaseFragment)
        }

    /**
     * Starts with an empty product list; onAddProductClicked later seeds it with the cart's
     * current products.
     */
    private val addProductFragment: BeforeLiveAddProductFragment = BeforeLiveAddProductFragment.newInstance(arrayListOf())
        .apply {
            this.setFragmentCompleteListener(this@BeforeLiveSheetBaseFragment)
        }


    /**
     * Stays null until the first switch, and switchVisibleFragment does nothing while it is null;
     * so at setup the cart is visible but the header gets the white background.
     */
    private var currentFragment: Fragment? = null

    override fun setupObservers() {

    }

    /**
     * Filter-child callback: returns to the add-product list and copies the filters into its view
     * model. The badge shows only for a non-empty list (null gives 0 and hides it; two items show
     * it), and then the search is rerun.
     */
    override fun onFiltersApplied(list: List<FilterItem>?) {
        showAddProductFragment()
        if (list != null) {
            Timber.d("filterListResultL: ${list.size}")
            addProductFragment.viewModel.setFilters(ArrayList(list))
        }
        updateFilterBadge((list?.size ?: 0) > 0)
        addProductFragment.refreshSearch()
    }

    override fun getLayoutId(): Int =
        R.layout.fragment_before_live_bottom_sheet_preview

    /**
     * Views are bound before buttons get listeners, and the children are added before any switch
     * can show one of them.
     */
    override fun setupViews() {
        bindViews()
        addFragmentsToContainer()
        updateSheetBackground()
        setupButtons()
    }

    /**
     * Add-product child has finished: go back to the cart, apply expanded padding on the host, and
     * hand the chosen products to the cart.
     */
    override fun onComplete(list: ArrayList<Product>?) {
        showProductSelectedFragment()
        hideHostHeader()
        passProductsToSelected(list)
    }



    /**
     * The badge is shown when the list has a first element; a null or empty list hides it.
     */
    fun applyFilterItems(list: ArrayList<FilterItem>?) {
        addProductFragment.setFilterItems(list)
        updateFilterBadge(list?.firstOrNull() != null)
    }

    fun onSearchKeyChanged(key: CharSequence) {
        addProductFragment.searchByKeyword(key)
    }

    private fun showAddProductFragment() {
        currentFragment = addProductFragment
        switchVisibleFragment()
        setFilterButtonVisible(false)
        setTitleText(getString(R.string.s_add_product))
    }

    /**
     * Does nothing unless the host is a PreviewActivity.
     */
    fun dismissHost() {
        (hostActivity as? PreviewActivity)?.apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                hideBottomSheet()

            }
        }
    }

    /**
     * Needs a created view that contains viewBadgeFilter, otherwise requireView or the non-null
     * assertion throws.
     */
    private fun updateFilterBadge(show: Boolean?) {
        if (show == true) {
            requireView().findViewById<View>(R.id.viewBadgeFilter)!!
                .show()
        } else {
            requireView().findViewById<View>(R.id.viewBadgeFilter)!!
                .hide()
        }
    }

    /**
     * Hiding all three and then showing the target leaves exactly one child visible. Host bottom
     * views are reset before the transaction, and the header and background are updated after it.
     */
    private fun switchVisibleFragment() {
        currentFragment?.let { fragment ->
            logAndResetHost()
            childFragmentManager.beginTransaction()
                .hide(addProductFragment)
                .hide(filterProductFragment)
                .hide(productSelectedFragment)
                .show(fragment)
                .commit()
            updateHeaderForFragment()
            updateSheetBackground()
        }
    }

    fun getSearchKey(): String {
        return addProductFragment.getSearchText()
    }

    private fun showProductSelectedFragment() {
        currentFragment = productSelectedFragment
        switchVisibleFragment()
        setFilterButtonVisible(true)
        setTitleText(getString(R.string.s_cart))
    }

    /**
     * Maps the current child to a host bottom area: filter to showBottomSheet, add-product to
     * showAddProductBottom, cart to showAddedProductBottom.
     */
    private fun updateHeaderForFragment() {
        val fActivity = hostActivity
        if (fActivity !is PreviewActivity) return
        when (currentFragment) {
            is BeforeLiveFilterProductFragment -> {
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                   fActivity.showBottomSheet()
               }
            }

            is BeforeLiveAddProductFragment -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    fActivity.showAddProductBottom()
                }
            }

            is BeforeLiveProductSelectedFragment -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    fActivity.showAddedProductBottom()
                }
            }
        }
    }

    /**
     * Casts hostActivity directly, so it requires setHostActivity to have been called with a
     * PreviewActivity.
     */
    private fun hideHostHeader() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            (hostActivity as PreviewActivity).setSheetExpandedPadding()

        }
    }

    private fun showHostHeader() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            (hostActivity as PreviewActivity).setSheetCollapsedPadding()
        }
    }

    /**
     * Each lookup yields null when the id is absent; the later safe calls then skip that view
     * silently.
     */
    private fun bindViews() {
        addProductLayout = getRootView()?.findViewById(R.id.btnAddProduct)
        filterFrame = getRootView()?.findViewById(R.id.flFilter)
        filterButton = getRootView()?.findViewById(R.id.btnFilter)
        closeButton = getRootView()?.findViewById(R.id.btnClose)
        headerLayout = getRootView()?.findViewById(R.id.layoutHeaderAddProduct)
    }

    /**
     * Casts directly, like hideHostHeader; it runs on every switch.
     */
    private fun logAndResetHost() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Timber.d("activity $hostActivity")
            (hostActivity as PreviewActivity).hideBottomViews()

        }
    }

    private fun setFilterButtonVisible(visible: Boolean?) {
        if (visible == true) filterFrame?.show() else filterFrame?.hide()
    }

    /**
     * All three children go into R.id.container in one transaction, and only the cart is left
     * visible.
     */
    private fun addFragmentsToContainer() {
        childFragmentManager.beginTransaction()
            .add(
                R.id.container,
                productSelectedFragment,
                "PreviewProductSelectedFragment"
            )
            .add(
                R.id.container,
                filterProductFragment,
                "PreviewFilterProductFragment"
            )
            .add(R.id.container, addProductFragment, "AddProductFragment")
            .hide(addProductFragment)
            .hide(filterProductFragment)
            .commit()

    }

    /**
     * The cart gets bkg_bottom_sheet; any other child, or a null currentFragment, gets the white
     * background.
     */
    private fun updateSheetBackground() {
        val layout = headerLayout
        val c = context
        if (currentFragment is BeforeLiveProductSelectedFragment) {
            layout?.background = c?.let { context?.getDrawableCompat(R.drawable.bkg_bottom_sheet) }
        } else {
            layout?.background =
                c?.let { context?.getDrawableCompat(R.drawable.s_bkg_bottom_sheet_white) }
        }
    }

    private fun passProductsToSelected(list: ArrayList<Product>?) {
        productSelectedFragment.setProducts(list)
    }

    private fun setTitleText(s: String) {
        view?.findViewById<TextView>(R.id.tvTitleImMuteAbleBeforeLive)
            ?.apply {
                text = s
            }
    }

    /**
     * The close action depends on which child is visible: the cart dismisses the host sheet,
     * add-product returns to the cart with expanded padding, and filter returns to add-product.
     * The filter reset is clicked after any branch.
     */
    private fun setupButtons() {
        addProductLayout?.setOnSafeClickListener {

            onAddProductClicked()
        }
        closeButton?.setOnSafeClickListener {
            // Blocks repeated taps while the switch is in progress.
            it.disableTemporarily()
            when {
                productSelectedFragment.isVisible -> {
                    dismissHost()
                }
                addProductFragment.isVisible -> {
                    showProductSelectedFragment()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        (hostActivity as PreviewActivity).setSheetExpandedPadding()
                    }
                }
                filterProductFragment.isVisible -> {
                    showAddProductFragment()
                }
            }
            filterProductFragment.clickResetButton()
        }
        // Opens the host filter sheet, seeded with the add-product child's current filter items.
        filterButton?.setOnSafeClickListener {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                (hostActivity as PreviewActivity).showFilterSheet(addProductFragment.getFilterItems())
            }
        }

        (hostActivity as? PreviewActivity)?.apply {
            
            // The apply and save buttons live in the host's layout. Their clicks are routed to
            // whichever child is current, and they are wired only when the host is a
            // PreviewActivity.
            findViewById<MaterialButton>(R.id.btnApplySelected)
                ?.setOnClickListener {
                    onApplyFilterClicked(it)
                }
            findViewById<MaterialButton>(R.id.btnSave)
                ?.setOnClickListener {
                    onSaveProductClicked(it)
                }
            (activity as PreviewActivity).apply {
                // The same apply button is also handed to the add-product child.
                findViewById<MaterialButton>(R.id.btnApplySelected)
                    .let {
                        addProductFragment.setAddButton(it)
                    }
            }
        }
    }

    /**
     * Only a current child that implements OnFilterResetApplyListener reacts; any other child
     * ignores the click.
     */
    private fun onApplyFilterClicked(view: View?) {
        (currentFragment as? OnFilterResetApplyListener)?.apply {
            onApplyFilter()
        }

    }

    /**
     * Passes the shared live stream's current value to the current child when it is a
     * BeforeLiveProductView.
     */
    private fun onSaveProductClicked(view: View?) {
        (currentFragment as? BeforeLiveProductView)?.onDataSelected(previewViewModel.liveStream.value)
    }

    /**
     * Opens add-product, clears the badge, applies collapsed padding, and seeds the list with the
     * cart's products. The cast requires the cart's view model to be a LiveStreamSetupViewModel.
     */
    fun onAddProductClicked() {
        showAddProductFragment()
        updateFilterBadge(false)
        showHostHeader()
        addProductFragment?.onProductsSelected((productSelectedFragment?.viewModel as LiveStreamSetupViewModel).getCurrentProducts())
    }

    /**
     * Shows the cart and loads it from the shared live stream value.
     */
    fun showCartWithData() {
        showProductSelectedFragment()
        productSelectedFragment.loadData(previewViewModel.liveStream.value)
    }

    fun setItemCountListener(listener: ItemCountListener) {
        this.listener = listener
    }

    fun setHostActivity(parent: PreviewActivity) {
        this.hostActivity = parent
    }

    fun setSearchKeyword(s: String?) {
        addProductFragment.setSearchText(s)
    }

    /**
     * Forwards the cart's new size to the registered ItemCountListener.
     */
    override fun onListSizeChanged(count: Int) {
        listener.onProductCountChanged(count)
    }

    interface ItemCountListener {
        fun onProductCountChanged(count: Int)
    }
    companion object {
        fun create() = BeforeLiveSheetBaseFragment()
    }
}
