/*
 * Lets the user pick a category, status, sort order and shipping package, and returns the choices
 * to the caller as a result intent. onCreate reads the current choices from the extras, creates
 * the presenter and adapter, pushes that state into the adapter, then adds the sort group. Each
 * show method, reached through FilterOptionsView, puts an "all" option at the front of its list.
 * It then appends a group to the shared filters list and resends the whole list to the adapter. On
 * apply, the selected options are read back from the adapter and returned with RESULT_OK.
 */
package com.garlano.seller.sku.features.fragments.filter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garlano.seller.baseui.model.FilterModel
import com.garlano.seller.baseui.model.FilterOption
import com.garlano.seller.baseui.model.NewProductStatus
import com.garlano.seller.baseui.model.ProductCategory
import com.garlano.seller.baseui.model.ShippingPackage
import com.garlano.seller.baseui.util.SendoLoading
import com.garlano.seller.baseui.view.common.SToast
import com.garlano.seller.sku.R
import com.garlano.seller.sku.features.model.NewProductSort

class ProductFilterActivity : AppCompatActivity(),
    FilterOptionsView {
    private var loading: SendoLoading? = null
    private var filterRecycler: RecyclerView? = null
    private var adapter: ProductFilterAdapter? = null

    /**
     * Groups are appended in arrival order, so their order on screen depends on when each show
     * method runs relative to initSortFilter.
     */
    private var filters = ArrayList<FilterModel>()
    private var sortKey = "created_date_desc"
    /**
     * The defaults 99 and -1 match the ids of the "all" entries added in showStatuses,
     * showCategories and showShippingPackages.
     */
    private var statusId = 99
    private var categoryId = -1
    private var shippingId = -1
    private var presenter:FilterLifecycleCallback? = null

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.go_back_enter, R.anim.go_back_exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filter_product)
        loading = SendoLoading(this, false, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
        filterRecycler = findViewById(R.id.filterProduct_rvFilter)
        sortKey = intent?.getStringExtra("sortNumber") ?: "created_date_desc"
        // The elvis fallback only applies when intent is null. A missing extra yields the same
        // defaults, 99 for status and -1 for category.
        statusId = intent?.getIntExtra("statusId", 99) ?: 99
        categoryId = intent?.getIntExtra("categoryId", -1) ?: -1
        shippingId = intent?.getIntExtra("shippingId", -1) ?: -1

        // The presenter is created before the adapter. If it called a show method at this point,
        // setFilters would be skipped, but the group would stay in filters and be sent by the next
        // setFilters call.
        presenter = FilterPresenterImpl(this)
        presenter?.onCreate(
            savedInstanceState
        )
        filterRecycler?.let { adapter = ProductFilterAdapter(this, it) }
        filterRecycler?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        filterRecycler?.adapter = adapter
        adapter?.apply {
            // The first argument is fixed at 99, the same value returned under stockId.
            applyFilterState(99, statusId, categoryId, sortKey, shippingId)
        }
        initSortFilter()
        setUpListeners()
    }

    private fun setUpListeners() {
        findViewById<View>(R.id.filterProduct_btnBack)?.setOnClickListener {
            onBackPressed()
        }
        findViewById<View>(R.id.filterProduct_btnRemove)?.setOnClickListener {
            // After the reset, the activity's own group list is sent again so the adapter redraws.
            adapter?.resetFilter()
            adapter?.apply {
                setFilters(filters)
            }
        }
        findViewById<View>(R.id.filterProduct_btnApply)?.setOnClickListener {
            // The adapter's list replaces filters; without an adapter the loop sees no groups.
            filters = adapter?.filterModels ?: ArrayList()

            // Each inner break leaves only the option loop, so just the first selected option in
            // each group counts. A group with nothing selected keeps the value from the extras;
            // for example, a selected "All" category sets categoryId to -1.
            for (item in filters) {
                    for (option in item.filterOptionList) {
                        if (option.isSelected) {
                            when (option) {
                                is ProductCategory -> {
                                    categoryId = option.id
                                    break
                                }
                                is NewProductStatus -> {
                                    statusId = option.id
                                    break
                                }
                                is NewProductSort -> {
                                    sortKey = option.key
                                    break
                                }
                                is ShippingPackage -> {
                                    shippingId = option.id
                                }
                            }
                            break
                        }
                    }
                }

            // The keys match the ones onCreate reads, so the caller can pass this result back in
            // to reopen the screen with the same choices.
            Intent().apply {
                putExtra("stockId", 99)
                putExtra("categoryId", categoryId)
                putExtra("statusId", statusId)
                putExtra("sortNumber", sortKey)
                putExtra("shippingId", shippingId)
            }.also {
                setResult(Activity.RESULT_OK, it)
                finish()
                // The transition is set after finish so closing uses the same back animation as
                // onBackPressed.
                overridePendingTransition(R.anim.go_back_enter, R.anim.go_back_exit)
            }

        }
    }

    private fun initSortFilter() {

        ArrayList<NewProductSort>().apply {
            // The first key equals the default sortKey, so a fresh screen matches this entry.
            add(NewProductSort("created_date_desc", resources.getString(R.string.str_new_product)))
            add(NewProductSort("up_product_date_desc", resources.getString(R.string.str_date_updated_new_to_old)))
            add(NewProductSort("up_product_date_asc", resources.getString(R.string.str_date_updated_old_to_new)))
            add(NewProductSort("updated_date_desc", resources.getString(R.string.str_date_changed_new_to_old)))
            add(NewProductSort("updated_date_asc", resources.getString(R.string.str_date_changed_old_to_new)))
        }.also {
            ArrayList<FilterOption>().apply {
                addAll(it)
            }.also { options ->
                FilterModel(resources.getString(R.string.str_sort), options).let { model ->
                    filters.add(model)
                    adapter?.setFilters(filters)
                }
            }
        }


    }

    override fun showLoading() {
        loading?.showLoading()
    }

    override fun hideLoading() {
        loading?.hideLoading()
    }

    override fun showCategories(list: ArrayList<ProductCategory>) {
        list.apply {
            // The list from the caller is changed in place, and the "All" entry's id of -1 equals
            // the categoryId default.
            add(
                0,
                ProductCategory(
                    resources.getString(R.string.all),
                    "All",
                    -1
                )
            )
            ArrayList<FilterOption>().apply {
                addAll(list)
            }.also { options ->
                FilterModel(resources.getString(R.string.index_title), options).run {
                    filters.add(this)
                    adapter?.setFilters(filters)
                }
            }
        }
    }

    override fun showStatuses(list: ArrayList<NewProductStatus>) {
        list.apply {
            // Status 99 here is the same value as the statusId default.
            add(
                0,
                NewProductStatus(
                    99,
                    resources.getString(R.string.all)
                )
            )
            ArrayList<FilterOption>().apply {
                addAll(list)
            }.also { options ->
                FilterModel(resources.getString(R.string.status_title), options).run {
                    filters.add(this)
                    adapter?.setFilters(filters)
                }
            }
        }
    }

    override fun showShippingPackages(list: ArrayList<ShippingPackage>) {
        // Id -1 matches the shippingId default, so an untouched screen selects this entry.
        list.add(
            0,
            ShippingPackage(
                -1,
                resources.getString(R.string.all)
            )
        )
        ArrayList<FilterOption>().apply {
            addAll(list)
        }.also {
            filters.add(FilterModel("Gói chuyển phát", it))
            adapter?.setFilters(filters)
        }
    }

    override fun showError(text: String?) {
        // A failure toast shows the presenter's message, which may be null.
        SToast(this).makeFailureView(text)
    }
}
