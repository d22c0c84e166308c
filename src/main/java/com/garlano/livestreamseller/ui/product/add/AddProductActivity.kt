/*
 * Hosts a product-picking fragment and a hideable filter bottom sheet, then returns the picked
 * products to the caller. initListeners builds the fragment from the intent's product list and
 * wires the sheet, which starts hidden. The filter menu item expands the sheet, seeded with the
 * view model's filterItems. Applying filters passes them to the product fragment and hides the
 * sheet, as do a background tap, the home button or a swipe down. Changes to filterItems
 * invalidate the options menu so the badge is redrawn, and onComplete returns the list as the
 * result before finishing.
 */
package com.garlano.livestreamseller.ui.product.add

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.LayerDrawable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.base.BaseLoadingActivity
import com.garlano.livestreamseller.data.entity.response.FilterItem
import com.garlano.livestreamseller.data.entity.response.Product
import com.garlano.livestreamseller.ui.product.filter.FilterProductBottomSheet
import com.garlano.livestreamseller.util.extension.addFragment
import com.garlano.livestreamseller.util.extension.hide
import com.garlano.livestreamseller.util.extension.setBadgeCount
import com.garlano.livestreamseller.util.extension.setClickListener
import com.garlano.livestreamseller.util.extension.show
import kotlinx.android.synthetic.main.activity_add_product.*

class AddProductActivity : BaseLoadingActivity<ProductAddViewModel>(ProductAddViewModel::class),
    AddProductFragment.CompleteListener, FilterProductBottomSheet.FilterListener {
    // Read lazily: the intent is not available while the activity is being constructed
    private val args by lazy { AddProductIntent.fromIntent(intent) }
    // These three are assigned only in initListeners, so any earlier access throws
    // UninitializedPropertyAccessException.
    private lateinit var addProductFragment: AddProductFragment
    private lateinit var filterProductFragment: FilterProductBottomSheet
    private lateinit var behavior: BottomSheetBehavior<View>

    override fun getLayoutResId(): Int = R.layout.activity_add_product

    override fun getToolbar(): Toolbar? = findViewById(R.id.toolbar)

    override fun initListeners() {
        setToolbarTitle(R.string.s_add_product)
        initFragment()
        setupBottomSheet()
    }

    private fun setupBottomSheet() {
        filterProductFragment = FilterProductBottomSheet.newInstance()
        // BottomSheetBehavior.from throws IllegalArgumentException unless bottomSheetContainer
        // sits in a CoordinatorLayout with a bottom sheet behavior.
        behavior = BottomSheetBehavior.from(bottomSheetContainer)
        behavior.isHideable = true
        behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // A swipe down to hidden also hides the overlay views, keeping them in step
                    // with the sheet.
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        hideFilterBottomSheet()
                    }
                    else -> {
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
        // The sheet starts hidden, and the overlay views are hidden directly as well so they match
        // from the first frame.
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
        hideFilterBottomSheet()
        filterProductFragment.setListener(this)
        supportFragmentManager.beginTransaction()
            .replace(R.id.bottomSheetContainer, filterProductFragment)
            .commit()
        btnApplyFilter.setClickListener {
            filterProductFragment.applyFilters()
        }
        btnResetFilter.setClickListener {
            filterProductFragment.clearFilters()
        }
        backgroundBottomSheet.setClickListener {
            onDismiss()
        }
    }

    private fun showFilterSheet() {
        showFilterBottomSheet()
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        // The view model value may be null when no filters have been chosen yet.
        filterProductFragment.setSelectedFilters(viewModel.filterItems.value)
        filterProductFragment.resetFilters()
    }

    private fun refreshOptionsMenu() {
        invalidateOptionsMenu()
    }

    override fun initViews() {
        viewModel.filterItems.observe(this){
            refreshOptionsMenu()
        }
    }

    @JvmName("readArgs") private fun getArgs() = args

    private fun initFragment() {
        // A missing product list in the intent becomes an empty list, so the fragment always gets
        // a non-null list.
        addProductFragment = AddProductFragment.create(getArgs().productList ?: arrayListOf())
        addProductFragment.setCompleteListener(this)
        addFragment(
            addProductFragment,
            "AddProductFragment",
            containerId = R.id.container
        )
    }

    override fun onComplete(listProducts: ArrayList<Product>?) {
        val intent = Intent()
        // The caller must read the result with this same key; a null list is still put and
        // returned with RESULT_OK.
        intent.putExtra("PRODUCT_SELECTED_LIST_KEY", listProducts)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    fun hideFilterBottomSheet() {
        vgFilterBottom.visibility = View.GONE
        vgAddProductBottom.visibility = View.GONE
        backgroundBottomSheet.hide()
    }

    fun showFilterBottomSheet() {
        vgFilterBottom.visibility = View.VISIBLE
        backgroundBottomSheet.show()
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.s_select_product_menu, menu)
        val item = menu?.findItem(R.id.itemFilter)
        // The filter item's icon must be a LayerDrawable, or this cast throws.
        val icon: LayerDrawable = item?.icon as LayerDrawable
        // The count is null when filterItems holds no value yet.
        setBadgeCount(icon, viewModel.filterItems.value?.size)
        return true
    }

    override fun onFiltersSelected(filterList: ArrayList<FilterItem>?) {
        addProductFragment.applyFilters(filterList)
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
        hideFilterBottomSheet()
    }

    override fun onDismiss() {
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
        hideFilterBottomSheet()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // While the overlay is shown, home only closes the filter sheet instead of leaving
                // the screen.
                if (backgroundBottomSheet.isShown) onDismiss() else onBackPressed()
                return true
            }
            R.id.itemFilter -> {
                // This branch has no return, so it falls through to the superclass call after
                // opening the sheet.
                showFilterSheet()
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
