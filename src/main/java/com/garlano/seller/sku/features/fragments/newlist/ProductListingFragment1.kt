/*
 * Shows the seller's product list in a RecyclerView and acts as the view for a presenter built in
 * onCreate(). onCreate() builds the presenter first, then wires the views and sends the first
 * requests. User events such as search keys, swipe refresh, scrolling, sorting, the create button
 * and the adapter's item callbacks are passed to the presenter. The presenter answers through
 * ProductListView methods such as replaceProducts, appendProducts and showStatus. Every list
 * change ends in updateList, which changes the productList the adapter shares, notifies the
 * adapter and slides the toolbars back. The companion LayoutFactory provides the LayoutInfo set in
 * onCreate(Bundle).
 */
package com.garlano.seller.sku.features.fragments.newlist

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.KeyEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garlano.core.tracking.TrackingTool
import com.garlano.module.features.utils.OnSingleClickListener
import com.garlano.seller.baseui.model.ProductListing
import com.garlano.seller.baseui.model.UpSearchModel
import com.garlano.seller.baseui.util.LayoutInfo
import com.garlano.seller.baseui.util.SendoLoading
import com.garlano.seller.baseui.view.common.CoreButton
import com.garlano.seller.baseui.view.common.Loading
import com.garlano.seller.baseui.view.common.SActionBarAdapter
import com.garlano.seller.baseui.view.common.SEditText
import com.garlano.seller.baseui.view.common.SFragment
import com.garlano.seller.baseui.view.common.SToast
import com.garlano.seller.core.ProfileData
import com.garlano.seller.core.SessionManager
import com.garlano.seller.core.helper.KeyboardUtils2
import com.garlano.seller.core.uis.RecyclerScrollListener
import com.garlano.seller.core.utils.Logger
import com.garlano.seller.notification.decoration.DividerItemDecoration2
import com.garlano.seller.sku.R
import com.garlano.seller.sku.category.adapter.ProductListingAdapter
import com.garlano.seller.sku.features.dialog.NotificationDialog
import kotlinx.android.synthetic.main.fragment_product_listing.*
import java.util.ArrayList

/**
 * Open so subclasses can override members such as showProfileWarning. Its own presenter reaches it
 * only through the ProductListView interface.
 */
open class ProductListingFragment1 : SFragment(), ProductListView {

    //region value
    private var adapter: ProductListingAdapter? = null
    /**
     * Created lazily by getSActionBarAdapter. initView reads this field directly, so if the
     * adapter has not been created yet, searchEditText and searchBackButton stay null.
     * backEventCalled dereferences it with !!, so it must exist before back is pressed.
     */
    private var actionBarAdapter: SActionBarAdapter? = null
    private var toolbarLayout: RelativeLayout? = null

    private var searchBackButton: CoreButton? = null

    private var refreshLayout: SwipeRefreshLayout? = null
    private var statusLayout: LinearLayout? = null
    private var upIcon: ImageView? = null
    private var scoreSavedText: TextView? = null
    private var scoreSellText: TextView? = null
    private var loadingView: SendoLoading? = null
    private var productStatusText: TextView? = null
    private var productStatusIcon: ImageView? = null
    private var createProductButton: ImageView? = null
    private var sortPriceIcon: ImageView? = null
    private var noProductWrapper: LinearLayout? = null
    private var searchEditText: SEditText? = null
    /**
     * This same instance is handed to ProductListingAdapter in initView and is only changed in
     * place by updateList and removeProduct. That sharing is why notifyDataSetChanged alone
     * refreshes the screen.
     */
    private val productList = ArrayList<ProductListing>()

    private var productLoading: Loading? = null
    private var loadMoreLoading: Loading? = null
    /**
     * Written only by setDataLoading. onLoadMore reads it to refuse a next-page request while it
     * is true.
     */
    private var isDataLoading = false

    /**
     * Assigned once in onCreate(). Every call through it is null-safe, so events that arrive
     * before that point do nothing.
     */
    private var presenter: ProductListNavigator? = null
    //endregion


    override fun onCreate() {
        // The presenter is built before initView so that the listeners installed there and the
        // four presenter calls below find it non-null.
        presenter = ProductListPresenter2(router, getNewActivity(), this)
        initView()
        presenter?.openCreateProduct()
        // The first fetch uses the trimmed search text, or an empty keyword when there is no
        // search field. The false third argument marks it as a fresh search, the same form
        // performSearch and clearSearch use.
        presenter?.requestProducts(searchEditText?.getStringAfterTrim() ?: "", false, false)
        presenter?.refreshScores()
        presenter?.openSearch()
        setTrackingScreen(TrackingTool.ScreenNames.skuMain, ProductListingFragment1::class.java.name)
    }

    private fun initView() {
        // Reads the stored profile, so a warning dialog can open through childFragmentManager
        // before any view is looked up.
        showProfileWarning(SessionManager.getInstance().loadProfile())
        toolbarLayout = findViewById(R.id.rln_toolbar) as? RelativeLayout
        scoreSavedText = findViewById(R.id.txt_score_saved) as TextView
        scoreSellText = findViewById(R.id.txt_score_sell) as? TextView
        productStatusText = findViewById(R.id.txt_product_status) as? TextView
        productStatusIcon = findViewById(R.id.img_product_status) as? ImageView
        val recyclerViewProducts = findViewById(R.id.productListing_recyclerView_listProduct) as? RecyclerView
        productLoading = findViewById(R.id.img_product_loading) as? Loading
        loadMoreLoading = findViewById(R.id.productListing_loading_loadMore) as? Loading
        noProductWrapper = findViewById(R.id.productListing_linearLayout_noProductWrapper) as? LinearLayout
        createProductButton = findViewById(R.id.productListing_imageView_createProduct) as? ImageView
        refreshLayout = findViewById(R.id.productListing_swipeRefreshLayout_refresh) as? SwipeRefreshLayout
        statusLayout = findViewById(R.id.layout_product_status) as? LinearLayout
        sortPriceIcon = findViewById(R.id.toolbar_ivSortPrice) as? ImageView

        // The full-screen translucent overlay that setLoading toggles, separate from the
        // productLoading and loadMoreLoading indicators.
        loadingView = SendoLoading(getNewActivity(), false, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
        // The adapter gets productList itself, not a copy, so later in-place edits show up after a
        // notify.
        adapter = ProductListingAdapter(getNewActivity(), productList)
        // The search field comes from the action bar's search bar. Every later use of
        // searchEditText depends on this lookup.
        searchEditText = actionBarAdapter?.searchBar?.edtSearch

        // The fragment is captured once and passed to the handler methods below, which act on it
        // through this_.
        val this_ = this@ProductListingFragment1
        // Hardware and soft keys pressed in the search field go to onSearchKey, which starts a
        // search on Enter.
        searchEditText?.setOnKeyListener { view, i, event -> onSearchKey(this_, view, i, event) }

        adapter?.setUpProductListener(object : ProductListingAdapter.UpProductListener {
            override fun onItemClick(position: Int, productListing: ProductListing) {
                this@ProductListingFragment1.presenter?.openProductDetail(position, productListing)
            }

            // An empty list turns on the no-product wrapper through showStatus(true, ...).
            // showStatus never reads the message text.
            override fun onListEmpty() {
                showStatus(true, "Không có dữ liệu")
            }

            override fun onShareClick(productLink: String) {
                presenter?.shareProduct(productLink)
            }

            override fun onStatusUpdateClick(productName: String, productId: Long, isActive: Boolean) {
                this@ProductListingFragment1.presenter?.changeProductStatus(productName, productId, isActive)
            }
        })
        // Vertical, non-reversed layout with a 1px divider between rows.
        val productLayout = LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false)
        recyclerViewProducts?.layoutManager = productLayout
        recyclerViewProducts?.adapter = adapter
        recyclerViewProducts?.addItemDecoration(DividerItemDecoration2(getContext(), R.drawable.divider_1px))
        upIcon?.setBackgroundResource(R.drawable.ic_product_up)

        // A tap on the status row opens search results with the raw, untrimmed field text, unlike
        // the trimmed keyword used for fetching.
        statusLayout?.setOnClickListener { view -> onSearchButtonClick(this_, view) }

        // OnSingleClickListener is used so that repeated taps are filtered before openAddProduct
        // is reached.
        createProductButton?.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                this@ProductListingFragment1.presenter?.openAddProduct()
            }
        })
        // Refresh goes through onRefreshSwipe, which disables statusLayout until one of the result
        // callbacks enables it again.
        refreshLayout?.setOnRefreshListener { onRefreshSwipe(this_) }

        searchBackButton = actionBarAdapter?.searchBar?.backBtnOfSearchBar
        searchBackButton?.setOnClickListener { view -> onSearchBackClick(this_, view) }

        // Scrolling up hides the toolbar and create button, and scrolling down brings them back.
        // Reaching the end asks for the next page.
        recyclerViewProducts?.addOnScrollListener(object : RecyclerScrollListener() {
            override fun onScrollUp() {
                hideToolbars()
            }

            override fun onLoadMore() {
                // Load-more is skipped while isDataLoading is true; that flag is set only through
                // setDataLoading. The third argument marks the request as a next-page load
                // rather than a fresh search.
                if (!isDataLoading) this@ProductListingFragment1.presenter?.requestProducts(
                    searchEditText?.getStringAfterTrim() ?: "",
                    false,
                    true
                ) else Logger.error("You cannot do this action due to the data is loading from server")
            }

            override fun onScrollDown() {
                showToolbars()
            }
        })

        // The sort row is looked up without a cast, because only a click listener is needed.
        findViewById(R.id.toolbar_llSortPrice)
            ?.setOnClickListener { view -> onSortPriceClick(this_, view) }
    }

    /**
     * The list is cleared and the adapter is notified. The new results come from the later
     * updateList calls triggered by the empty-keyword search.
     */
    private fun clearSearch() {
        // Paging is reset before the empty-keyword request, so the results start from the first
        // page and are not appended to the old offset.
        presenter?.resetPaging();
        presenter?.canGoBack()
        updateList(isClear = true, isNotify = true)
        presenter?.requestProducts("", false, false)
    }

    /**
     * An function related with update products by specific keyword
     */
    private fun performSearch() {
        // Old results are cleared and the adapter is notified before the new search starts, so
        // stale items are not shown while it loads. The search bar stays open with the keyword,
        // which paging and refresh read again; back or its back button closes it (clearSearch).
        updateList(isClear = true, isNotify = true)
        // Reads the current field text at the time of submit, so paging and refresh, which read
        // the field again, keep using the same keyword.
        presenter?.requestProducts(searchEditText?.getStringAfterTrim().toString(), false, false)
        // The keyboard is hidden after the request is sent, so the results are not covered.
        KeyboardUtils2.hideKeyboardFromEditText(getContext(), searchEditText)
    }

    /**
     * Fills the empty view according to the shop type and store status of the current profile.
     */
    private fun setupEmptyView() {
        val profileData = SessionManager.getInstance().loadProfile()
        // Branches are tried in order. shopType 2 with storeStatus 1 takes the first branch, and
        // shopType 1 with storeStatus 1 takes the second. Any storeStatus 2 takes the third, and
        // storeStatus 3 matches none, leaving the views unchanged. A null profile fails the first
        // test but passes the second, since null differs from 2 and 3.
        if (profileData?.shopType == 2 && profileData.storeStatus != 3 && profileData.storeStatus != 2) {
            ivEmptyProductList?.setImageResource(R.drawable.bg_empty_list_senmall)
            tvEmptyProductListTitle?.text = activity?.resources?.getString(R.string.str_empty_title_product_list_senmall)
            tvEmptyProductListBody?.text = activity?.resources?.getString(R.string.str_empty_body_product_list_senmall)
        } else if (profileData?.shopType != 2 && profileData?.storeStatus != 3 && profileData?.storeStatus != 2) {
            ivEmptyProductList?.setImageResource(R.drawable.bg_empty_list_senmall)
            tvEmptyProductListTitle?.text = activity?.resources?.getString(R.string.str_empty_title_product_list_senshop)
            tvEmptyProductListBody?.text = activity?.resources?.getString(R.string.str_empty_body_product_list_senshop)
        } else if (profileData?.storeStatus == 2) {
            ivEmptyProductList?.setImageResource(R.drawable.bg_empty_list_senshop)
            tvEmptyProductListTitle?.text = activity?.resources?.getString(R.string.str_empty_title_product_list)
            tvEmptyProductListBody?.text = activity?.resources?.getString(R.string.str_empty_body_product_list)
        }
    }

    /**
     * Builds the action bar adapter on the first call and returns that same instance on every
     * later call.
     */
    override fun getSActionBarAdapter(): SActionBarAdapter? {
        if (actionBarAdapter == null) {
            actionBarAdapter = object : SActionBarAdapter() {
                override fun searchClicked() {
                    // Each search click passes the current productList to openBatchEdit. It then
                    // installs the editor action listener again, replacing the previous one, so
                    // IME search submits reach onSearchSubmittedKey.
                    presenter?.openBatchEdit(productList)
                    searchEditText?.setOnEditorActionListener { textView, actionId, keyEvent ->
                        return@setOnEditorActionListener onSearchSubmittedKey(this@ProductListingFragment1, textView, actionId, keyEvent)
                    }
                }

                override fun filterClicked() {
                    this@ProductListingFragment1.presenter?.openFilterScreen(this@ProductListingFragment1)
                }
            }
        }
        return actionBarAdapter
    }

    override fun hideLoadMoreLoading() {
        loadMoreLoading?.visibility = View.GONE
    }

    override fun hideNoProductView() {
        if (noProductWrapper?.visibility == View.VISIBLE) {
            noProductWrapper?.visibility = View.GONE
        }
    }

    override fun showSearchBar() {
        actionBarAdapter?.showSearchBar()
    }

    override fun markUpSucceeded(upSearchModel: UpSearchModel) {
        adapter?.markUpSucceeded(upSearchModel)
    }

    override fun setLoading(isLoading: Boolean) {
        if(isLoading) loadingView?.showLoading() else loadingView?.hideLoading()
    }

    /**
     * Ends the refresh spinner and enables the status row again. The no-product wrapper is shown
     * only when nothing is loaded, so after a failed refresh, products already on screen stay
     * visible.
     */
    override fun showRefreshFailure(reason: String) {
        Logger.error("refresh failure due to " + reason)
        refreshLayout?.isRefreshing = false
        statusLayout?.isEnabled = true
        if (productList.size == 0) {
            noProductWrapper?.visibility = View.VISIBLE
        } else {
            noProductWrapper?.visibility = View.GONE
        }
    }

    override fun setSearchText(text: String) {
        searchEditText?.setText(text)
    }


    override fun bindProfile(data: ProfileData) {
        showProfileWarning(data)
    }

    /**
     * Shows a warning dialog depending on the shop type and store status of the profile
     */
    open fun showProfileWarning(profileData: ProfileData?) {
        // The two checks exclude each other on shopType, so one call shows at most one dialog. The
        // second check is reached only with a non-null profile whose storeStatus is 1, and only
        // then is canCreateProduct dereferenced with !!, which throws if it is null.
        if (profileData?.shopType == 2 && profileData.storeStatus != 3 && profileData.storeStatus != 2) {
            val fragmentManager = childFragmentManager
            val title = getString(R.string.warning)
            val warningLabel = getString(R.string.warning_pop_up_senmall)
            val string = getString(R.string.exit)

            NotificationDialog.newInstance(title, warningLabel, string, 2, router)
                .show(fragmentManager, NotificationDialog::class.java.name)
        }
        if (profileData?.shopType != 2 && profileData?.storeStatus == 1 && !profileData.canCreateProduct!!) {
            val fragmentManager = childFragmentManager
            val title = getString(R.string.warning_wait_approval)
            val warningLabel = getString(R.string.warning_pop_up_sendo)
            val string = getString(R.string.go_to_notification)

            NotificationDialog.newInstance(title, warningLabel, string, 1, router)
                    .show(fragmentManager, NotificationDialog::class.java.name)
        }
    }

    override fun showScores(score: String, autoScore: String) {
        // Both score strings are parsed as HTML markup, so tags in them are styled rather than
        // shown as text.
        scoreSavedText?.text = Html.fromHtml(score)
        scoreSellText?.text = Html.fromHtml(autoScore)
    }


    /*
     * Slides the toolbar up and the create button down out of view.
     * */
    private fun hideToolbars() {
        // Before layout the height is 0, so the toolbar does not move. With a 56px toolbar it
        // slides to -56.
        val navigationBarHeight = toolbarLayout?.height?.toFloat() ?: 0f
        // A ViewPropertyAnimator starts on its own at the next frame, so this animation runs
        // without start().
        toolbarLayout?.animate()?.translationY(-navigationBarHeight)?.setInterpolator(AccelerateInterpolator(2f))
        // The cast is non-nullable, so the button must exist and sit in a FrameLayout, or it
        // throws. A 48px button with a 16px bottom margin moves down 64px, fully out of view.
        val buttonHeight: Float = (createProductButton?.height?.toFloat() ?: 0f) + (createProductButton?.layoutParams as FrameLayout.LayoutParams).bottomMargin.toFloat()
        createProductButton?.animate()?.translationY(buttonHeight)?.setInterpolator(AccelerateInterpolator(2f))?.start()
    }
    /**
     * This function is called when scroll down
     */
    private fun showToolbars() {
        // Both views go back to translation 0, decelerating so they ease into place.
        toolbarLayout?.animate()?.translationY(0F)?.setInterpolator(DecelerateInterpolator(2f))
        createProductButton?.animate()?.translationY(0F)?.setInterpolator(DecelerateInterpolator(2f))?.start()
    }

    override fun showLoadMoreLoading() {
        loadMoreLoading?.visibility = View.VISIBLE
    }



    /**
     * Replaces the whole list, then ends refresh and enables the status row again, which
     * onRefreshSwipe had disabled.
     */
    override fun replaceProducts(productListings: ArrayList<ProductListing>) {
        updateList(isClear = true, isNotify = true, listProduct = productListings)
        refreshLayout?.isRefreshing = false
        statusLayout?.isEnabled = true
    }

    override fun showProducts(productListings: ArrayList<ProductListing>) {
        // The new items are applied only when the list already holds something. When it is empty,
        // productListings is ignored.
        if (!productList.isEmpty()) {
            updateList(isClear = true, isNotify = true, listProduct = productListings)
        }
    }

    /**
     * Appends without clearing, so a page of 10 after 20 shown items gives 30 rows.
     */
    override fun appendProducts(productListings: ArrayList<ProductListing>) {
        updateList(isNotify = true, listProduct = productListings)
    }

    override fun updateProduct(productListing: ProductListing) {
        presenter?.openCompare(productList, productListing)
    }

    /**
     * Removes only the first item with a matching id. The break must follow remove, because the
     * loop would throw ConcurrentModificationException if it continued after the list changed.
     */
    override fun removeProduct(productId: Long) {
        for (productListing in productList) {
            if (productListing.id == productId) {
                productList.remove(productListing)
                break
            }
        }
        // Notify only, without clear: the item was already removed in place above.
        updateList(isNotify = true)
    }

    override fun setProductActive(productId: Long, isActive: Boolean) {
        // The change is passed to the adapter by id. productList is not touched here.
        adapter?.removeListingById(productId, isActive)
    }

    /**
     * Empties the list and redraws it as empty.
     */
    override fun hideRefresh() {
        updateList(isClear = true, isNotify = true)
    }

    /**
     * Resets the up icon and redraws the list as it is. The isLoadMore value does not change the
     * result.
     */
    override fun setLoadingMore(isLoadMore: Boolean) {
        upIcon?.setBackgroundResource(R.drawable.ic_product_up)
        updateList(isNotify = true)
    }

    override fun showSortOptions() {
        statusLayout?.isEnabled = true
        // Enables the status row, then reloads using the current keyword.
        presenter?.reloadProducts(searchEditText?.getStringAfterTrim().toString())
    }

    override fun setProductLoading(isLoading: Boolean) {
        // Controls are disabled while isLoading is true, and the loading indicator is shown at the
        // same time.
        statusLayout?.isEnabled =!isLoading
        // The status row, up icon and search back button are all disabled together while loading,
        // and enabled again when it ends.
        upIcon?.isEnabled = !isLoading
        searchBackButton?.isEnabled = !isLoading
        productLoading?.visibility = if (isLoading) View.VISIBLE else View.GONE

    }

    override fun showMessage(reason: String) {
        SToast(context).makeFailureView(reason)
    }

    /**
     * Always false, for any profile or state.
     */
    override fun onShowEvrevexWarning(): Boolean {
        return false
    }

    override fun backEventCalled(): Boolean {
        // While the search bar is open, back clears the search and is consumed. Otherwise the base
        // class handles it.
        return if (actionBarAdapter!!.isSearchShown) {
            clearSearch()
            true
        } else super.backEventCalled()
    }

    override fun backWithResult(event: String, backData: Bundle) {
        // The current trimmed keyword goes with the returned event and data, so the presenter can
        // restore the search.
        presenter?.navigateToEdit(searchEditText?.getStringAfterTrim() ?: "", event, backData)
    }


    override fun setDataLoading(isSelectionMode: Boolean) {
        // The incoming flag becomes the load-more gate that onLoadMore checks.
        isDataLoading = isSelectionMode
    }


    /**
     * Both branches clear the list. They differ only in the status icon and whether the status
     * text is enabled.
     */
    override fun setBulkMode(isBulkMode: Boolean) = if (isBulkMode) {
        productStatusIcon?.setBackgroundResource(R.drawable.ic_product_status)
        productStatusText?.setEnabled(true)
        updateList(isClear = true, isNotify = true)
    } else {
        productStatusIcon?.setBackgroundResource(R.drawable.ic_product_het_hang)
        productStatusText?.setEnabled(false)
        updateList(isClear = true, isNotify = true)
    }

    //region Handler
    private fun onSearchBackClick(this_: ProductListingFragment1, view: View) {
        // Same effect as pressing back while the search bar is open.
        this_.clearSearch() }

    private fun onSortPriceClick(this_: ProductListingFragment1, view: View) {
        this_.presenter?.togglePriceSort()
    }

    private fun onRefreshSwipe(this_: ProductListingFragment1) {
        // Both !! require the views to exist. The status row stays disabled until replaceProducts,
        // showRefreshFailure, showConfirmation, showStatus or showSortOptions enables it again.
        this_.statusLayout!!.isEnabled = false
        this_.presenter?.reloadProducts(this_.searchEditText!!.getStringAfterTrim())
    }

    private fun onSearchButtonClick(this_: ProductListingFragment1, view: View) {
        this_.presenter?.openSearchResult(this_.searchEditText?.text?.toString() ?: "")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The base class handles the result first, then the presenter gets the same request and
        // result codes.
        presenter?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets this screen's title, layout, buttons and search hint from LayoutFactory.
        layoutInfo = LayoutFactory.create()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onNewDestroy(isInstate: Boolean) {
        // The presenter is released only when isInstate is false, so it is kept when the flag is
        // true.
        if (!isInstate) {
            presenter?.onDestroy(); }
    }

    override fun onResume() {
        super.onResume()
        // Calls the presenter's onResume every time the fragment resumes, not just the first time.
        presenter?.onResume()
    }

    override fun setFilterIndicator(isFiltered: Boolean) {
        actionBarAdapter?.setFilterIndicator(isFiltered)
    }

    override fun setSortPriceIcon(resId: Int) {
        sortPriceIcon?.setImageResource(resId)
    }

    override fun invokeSendTrackingInformation() {
        presenter?.onInvokeSendTrackingInformation()
    }

    override fun hideSearchBar() {
        actionBarAdapter?.hideSearchBar()
    }

    override fun showConfirmation(originalData: Boolean, sms: String) {
        // The message is shown as a failure toast. Refresh then ends and the status row is
        // enabled.
        SToast(getNewActivity()).makeFailureView(sms)
        refreshLayout?.isRefreshing = false
        statusLayout?.isEnabled = true
    }

    override fun showStatus(status: Boolean, sms: String) {
        // Ends the refresh spinner whatever the status. Only status decides whether the empty view
        // is shown and filled.
        refreshLayout?.isRefreshing = false
        statusLayout?.isEnabled = true
        if (status) {
            noProductWrapper?.visibility = View.VISIBLE
            setupEmptyView()
        } else {
            noProductWrapper?.visibility = View.GONE
        }
    }

    //endregion
    companion object LayoutFactory {
        /**
         * A single shared instance. create() changes it and returns it, so every caller receives
         * the same object.
         */
        private val DEFAULT_LAYOUT_INFO = LayoutInfo()

        fun create(): LayoutInfo {
            return DEFAULT_LAYOUT_INFO.apply {
                this.title = R.string.product_page_title
                this.layoutId = R.layout.fragment_product_listing
                this.showFilterBtn = true
                this.showSearchBtn = true
                this.handleActionBarPadding = false
                this.searchHint = R.string.search_product_hint
            }
        }
    }
    //region Helper
    private fun onSearchSubmittedKey(
        this_: ProductListingFragment1,
        textView: TextView,
        actionId: Int,
        keyEvent: KeyEvent?
    ): Boolean {
        // Searches only when the trimmed text has at least 3 characters. " ab " trims to "ab" and
        // is ignored, while "abc" searches. Returning false lets the IME's default handling
        // continue.
        when (actionId) {
            EditorInfo.IME_ACTION_SEARCH -> {
                val search = this_.searchEditText?.text.toString()
                if (search.trim { it <= ' ' }.length >= 3) {
                    this_.performSearch()
                }
            }
        }
        return false
    }

    /**
     * The key code is matched against KEYCODE_ENTER, and only ACTION_UP starts a search. Both the
     * down and up events of Enter return true, so the field never receives them. Here any
     * non-empty trimmed text searches, so "a" plus Enter runs a search that the IME search action
     * would reject.
     */
    private fun onSearchKey(this_: ProductListingFragment1, textView: View, actionId: Int, event: KeyEvent): Boolean {
        when (actionId) {
            KeyEvent.KEYCODE_ENTER->{
                when (event.getAction()) {
                    KeyEvent.ACTION_UP->{
                        val search = this_.searchEditText?.text.toString()
                        if (search.trim { it <= ' ' }.isNotEmpty()) {
                            this_.performSearch()
                            this_.searchEditText?.clearFocus()
                        }
                    }
                }
                return true
            }

        }
        return false
    }
    //endregion

        /**
         * update List
         * [isClear] Clear products before adding new data
         * [isNotify] is view callback is need
         * @param listProduct list of products
         */
 fun updateList(
            isClear: Boolean = false,
            isNotify: Boolean = false,
            listProduct: ArrayList<ProductListing>? = null
        ) {
            // Steps run in order: clear, add, notify, then show the toolbars. showToolbars runs
            // even when isNotify is false, so every list change slides the toolbar and create
            // button back into view.
            if (isClear) {
                productList.clear()
            }
            if (listProduct != null) {
                productList.addAll(listProduct)
            }
            if (isNotify) {
                adapter?.notifyDataSetChanged()
            }
            showToolbars()
        }



}
