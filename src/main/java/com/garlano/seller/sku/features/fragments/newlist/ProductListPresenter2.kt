/*
 * Drives a paged, filterable product list. It keeps the filter, sort, keyword and page state and
 * turns each requestProducts call into a searchProducts call on the data source, sent after a 500
 * ms Handler delay. One shared callback takes the results back to the ProductListView: it clears
 * isLoading, appends or replaces rows and then reloads scores after each list result. Filter
 * changes go out through openFilterScreen and come back through onActivityResult with request code
 * 123. Product and score updates arrive through two GlobalEventObserver observers that are
 * registered in init and removed in onDestroy unless a navigation flag is pending.
 */
package com.garlano.seller.sku.features.fragments.newlist

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import androidx.fragment.app.Fragment
import com.garlano.module.features.utils.GlobalEventObserver
import com.garlano.module.features.utils.extension.valueOrTrue
import com.garlano.seller.baseui.model.ProductListing
import com.garlano.seller.baseui.model.UpSearchModel
import com.garlano.seller.baseui.util.Utils
import com.garlano.seller.core.CoreApp
import com.garlano.seller.core.SessionManager
import com.garlano.seller.core.router.PageNavigator
import com.garlano.seller.core.firebase.FirebaseTracker
import com.garlano.seller.core.tracking.GoogleAnalyticsTracker
import com.garlano.seller.core.utils.Logger
import com.garlano.seller.sku.R
import com.garlano.seller.sku.features.fragments.filter.ProductFilterActivity
import java.util.Locale

class ProductListPresenter2(
    router: PageNavigator,
    val activity: Activity,
    view: ProductListView?
) : ProductListNavigator {
    /**
     * Kept as fields so that onDestroy can unregister the same instances that init registered.
     * Each one passes the event bundle straight to its handler.
     */
    private var productUpdateObserver = GlobalEventObserver.Observer { bundle ->
        this.onProductUpdate(bundle)
    }
    private var scoreUpdateObserver = GlobalEventObserver.Observer { bundle ->
        this.onScoreUpdate(bundle)
    }
    private var router: PageNavigator? = null
    /**
     * onDestroy sets this to null, so every view call uses a safe call and does nothing after
     * teardown.
     */
    var view: ProductListView? = null
        private set
    /**
     * The initial values 99, -1, -1 and "created_date_desc" form the unfiltered state.
     * updateFilterIndicator tests for it, and onActivityResult falls back to it.
     */
    private var categoryId = -1
    private var statusId = 99
    private var shippingId = -1
    private var sortNumber = "created_date_desc"
    /**
     * togglePriceSort cycles this between "", "product_price_asc" and "product_price_desc". A
     * filter result resets it to "".
     */
    private var priceSort = ""
    /**
     * One-based. Only a filtered load-more advances it, and resetPaging sets it back to 1.
     */
    private var page = 1

    /**
     * Every list, score and stock request goes through this source, and each one reports back
     * through callback.
     */
    private var dataSource: ProductListPresenter? = ProductListManager()
    /**
     * Replaced with a copy of the list on each openBatchEdit call.
     */
    private val productListings = ArrayList<ProductListing>()
    /**
     * Created again in requestProducts if onDestroy has cleared it.
     */
    private var handler: Handler? = null
    /**
     * openBatchEdit sets it and canGoBack clears it. While it is set, onResume shows the search
     * bar again.
     */
    private var needsRefresh = false
    private var isNavigating = false
    private var isLoading = false
    private var isLastPage = false

    /**
     * Sent as a string with each search. openCreateProduct and openSearchResult set it to 1 or 0.
     */
    private var viewType = 1
    private var searchKeyword = ""
    /**
     * Fixed page size for each searchProducts call.
     */
    private val pageSize = 20

    /**
     * Starts from the session login state. Only openSearchResult writes it again.
     */
    private var isScoreVisible = CoreApp.getInstance().sessionManager.isLoggedIn

    init {
        this.router = router
        this.view = view
        // The no-argument Handler binds to the Looper of the constructing thread, so the presenter
        // must be built on a thread that has one.
        this.handler = Handler()
        GlobalEventObserver.getInstance().registerObserver(GlobalEventObserver.PRODUCT_UPDATE_EVENT, productUpdateObserver)
        GlobalEventObserver.getInstance().registerObserver(GlobalEventObserver.PRODUCT_UPDATE_SCORE, scoreUpdateObserver)
        // openSearch reads this flag, so resetting it here means openSearch calls
        // setLoadingMore(true) until something sets the flag again.
        CoreApp.getInstance().sessionManager.setSearchOpened(false)
        view?.setLoadingMore(false)
    }

    /**
     * Each result callback clears isLoading, otherwise every later requestProducts call would be
     * blocked. onEmptyPage sets isLastPage, which blocks paging until resetPaging().
     * onProductsFailed leaves it false so the same request can run again.
     */
    private val callback = object : ProductListPresenter.ProductListCallback {
        // For a filtered load, an empty page 1 shows the no-data status, and a later empty page
        // just clears the status. An empty full reload shows the refresh failure instead.
        override fun onEmptyPage(current: Int, isAllProduct: Boolean) {
            isLoading = false
            view?.setProductLoading(false)
            view?.setDataLoading(false)
            view?.hideLoadMoreLoading()
            isLastPage = true

            if (!isAllProduct) {
                if (current == 1) {
                    view?.showStatus(true, "Không có dữ liệu")
                } else {
                    view?.showStatus(false, "")
                }
            } else {
                view?.showRefreshFailure("Không có dữ liệu")
            }
            refreshScores()
        }

        // Only logs. It touches neither the view nor the loading flags.
        override fun onErrorMessage(reason: String) {
            Logger.error("get remind up info is failure dua to $reason")
        }

        override fun onProductsFailed(reason: String, current: Int, isAllProduct: Boolean) {
            Log.d("jdoe-error", reason)
            isLoading = false
            // The resource string has a placeholder, and String.format fills it with the action
            // text.
            val string = activity.resources.getString(R.string.str_connection_error)
            val msgError = String.format(string, "lấy dữ liệu")
            view?.setProductLoading(false)
            view?.setDataLoading(false)
            view?.hideLoadMoreLoading()
            isLastPage = false

            if (!isAllProduct) {
                if (current == 1) {
                    view?.showConfirmation(true, msgError)
                } else {
                    view?.showConfirmation(false, "")
                }
            } else {
                view?.showRefreshFailure(msgError)
            }
            refreshScores()
        }

        // Filtered pages are appended, so the list grows with each load-more. A full reload
        // replaces the whole list.
        override fun onProductsLoaded(listings: ArrayList<ProductListing>, isAllProduct: Boolean) {
            isLastPage = false
            isLoading = false
            view?.showStatus(false, "")
            view?.setDataLoading(false)
            view?.hideLoadMoreLoading()
            if (!isAllProduct) {
                view?.appendProducts(listings)
            } else {
                view?.replaceProducts(listings)
            }
            view?.setProductLoading(false)
            refreshScores()
        }

        // Builds two HTML-style strings with a colored value. autoScore goes through
        // Utils.convertNumber and score is shown raw.
        override fun onScoresLoaded(score: String, autoScore: String) {
            val fullScore = "${activity.resources.getString(R.string.str_tichluy)}: <font color=#4a9fff>$score</font>"
            val fullAutoScore = "${activity.resources.getString(R.string.str_tang)}: <font color=#4a9fff>${Utils.getInstance().convertNumber(autoScore)}</font>"
            view?.showScores(fullScore, fullAutoScore)
        }

        // Both stock results end the loading state that changeProductStatus started.
        override fun onProductToggled(productId: Long, isStockActive: Boolean) {
            view?.setProductActive(productId, isStockActive)
            view?.setLoading(false)
        }

        override fun onStockChangeFailed(reason: String) {
            view?.showMessage(reason)
            view?.setLoading(false)
        }
    }

    /**
     * Sends the current filter, sort and page fields. The call runs from the Handler after the
     * delay, so it reads page at that time and not when requestProducts was called.
     */
    private fun loadProducts(keySearch: String, isAllProduct: Boolean) {
        dataSource?.searchProducts(page, pageSize, viewType.toString(), keySearch, statusId,
            categoryId, sortNumber, priceSort, shippingId, isAllProduct, callback)
    }

    /**
     * If the profile's warehouse configuration flag passes valueOrTrue, the Flutter screen opens
     * directly. Otherwise the warehouse address route opens and isNavigating is set, so the next
     * onDestroy keeps state. args is used only by that route.
     */
    private fun openCreateProduct2() {
        val args = Bundle()
        args.putString("root_flutter", "sku_4.0")
        val data = SessionManager.getInstance().loadProfile()
        if (data?.finishRegisterShop?.isConfigWarehouse.valueOrTrue()) {
            SellerFlutterActivity.launch("", this.activity)
        } else {
            isNavigating = true
            router?.startRoute("UpdateAddressWarehouseFragment.class", args, false)
        }
    }

    private fun onProductUpdate(bundle: Bundle) {
        // The cast has no type check, so the event bundle must carry a ProductListing under
        // "product", or this throws.
        val listing = bundle.getSerializable("product") as ProductListing
        view?.updateProduct(listing)
    }

    private fun onScoreUpdate(bundle: Bundle) {
        // Unlike onProductUpdate, this checks the type, so a missing or different value only gets
        // logged.
        val upSearchModel = bundle.getSerializable("edit_score_update")
        if (upSearchModel is UpSearchModel) {
            Logger.error("score = ${upSearchModel.score} , auto score = ${upSearchModel.autoScore}")
            val tichluy = activity.resources.getString(R.string.str_tichluy)
            val score = "$tichluy: <font color=#4a9fff>${upSearchModel.score}</font>"
            val tang = activity.resources.getString(R.string.str_tang)
            val autoScore = "$tang: <font color=#4a9fff>${upSearchModel.autoScore}</font>"
            view?.showScores(score, autoScore)
            view?.markUpSucceeded(upSearchModel)
        } else {
            Logger.error("upSearchModel is null")
        }
    }

    fun setCategoryId(categoryId: Int) {
        this.categoryId = categoryId
    }

    fun setStatusId(statusId: Int) {
        this.statusId = statusId
    }

    fun setSortNumber(sortNumber: String) {
        this.sortNumber = sortNumber
    }

    /**
     * Private, unlike the other setters. It is set only through navigateToEdit and
     * onActivityResult.
     */
    private fun setShippingId(shippingId: Int) {
        this.shippingId = shippingId
    }

    fun setViewType(viewType: Int) {
        this.viewType = viewType
    }

    /**
     * The indicator is on when any value differs from the unfiltered defaults. For example,
     * statusId 1 with all other defaults turns it on.
     */
    fun updateFilterIndicator(statusId: Int, categoryId: Int, sortNumber: String, shippingId: Int) {
        if (statusId == 99 && categoryId == -1 && sortNumber == "created_date_desc" && shippingId == -1) {
            view?.setFilterIndicator(false)
        } else {
            view?.setFilterIndicator(true)
        }
    }

    /**
     * Sets isNavigating so the onDestroy that follows this route keeps the view and observers.
     */
    override fun openProductDetail(position: Int, productListing: ProductListing) {
        isNavigating = true
        val args = Bundle()
        args.putLong(PRODUCT_ID_KEY, productListing.id)
        router?.startRoute("ProductDetailFragment1.class", args, false)
    }

    override fun openAddProduct() {
        val profile = SessionManager.getInstance().loadProfile()
        if (profile != null) {
            // The screen label joins the profile name and the store id string.
            val screenName = "Product add - " + profile.name + " - " + SessionManager.getInstance().storeIdString
            GoogleAnalyticsTracker.getInstance().sendEvent("product", "product_add", screenName)
            FirebaseTracker.getInstance().logEvent("product_add", "product", profile.name, SessionManager.getInstance().storeIdString)

            // storeStatus 2 or canCreateProduct opens creation. Otherwise only the profile is
            // shown. With no profile nothing happens.
            if (profile.storeStatus == 2 || profile.canCreateProduct) {
                openCreateProduct2()
            } else {
                view?.bindProfile(profile)
            }
        }
    }

    override fun openSearch() {
        val isSearchOpened = CoreApp.getInstance().sessionManager.isSearchOpened
        // Sets the load-more state to the opposite of the session's search-opened flag.
        if (isSearchOpened) {
            view?.setLoadingMore(false)
        } else {
            view?.setLoadingMore(true)
        }

    }

    /**
     * Tracking needs a profile and an activity that is not finishing. The share itself goes ahead
     * without either.
     */
    override fun shareProduct(productLink: String) {
        val profile = SessionManager.getInstance().loadProfile()
        if (profile != null) {
            val screenName = (
                "Product share facebook - "
                    + profile.name
                    + " - "
                    + SessionManager.getInstance().storeIdString)
            if (!activity.isFinishing) { //check activity state before using it
                GoogleAnalyticsTracker.getInstance().sendEvent("product", "product_share_facebook", screenName)
                FirebaseTracker.getInstance().logEvent("product_share_facebook", "product", profile.name, SessionManager.getInstance().storeIdString)
            }
        }
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, Uri.parse(productLink).toString())

        val pm = activity.packageManager
        // Lists every activity that can handle the plain-text send intent.
        val lanchablesList = pm.queryIntentActivities(intent, 0)

        if (lanchablesList.isNotEmpty()) {
            // The first handler whose package or activity name contains "katana" gets the intent
            // pinned to its package, and the method returns. With no match, or no handlers at all,
            // control falls through to the web fallback.
            for (info in lanchablesList) {
                if (info.activityInfo.packageName.lowercase(Locale.getDefault()).contains("katana") || info.activityInfo.name
                        .lowercase(Locale.getDefault())
                        .contains("katana")
                ) {
                    intent.setPackage(info.activityInfo.packageName)
                    activity.startActivity(intent)
                    return
                }
            }
            Logger.verbose(Uri.parse(productLink).toString())
        }

        // The fallback opens the sharer URL with ACTION_VIEW and puts the link in the u parameter.
        val url = "https://www.facebook.com/sharer/sharer.php?u=$productLink"
        val intent2 = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        activity.startActivity(intent2)

    }

    override fun resetPaging() {
        page = 1
        isLastPage = false
    }

    override fun navigateToEdit(keySearch: String, event: String, bundle: Bundle) {
        // The create event resets every filter to its default, clears and hides the search bar and
        // then does a full reload with an empty keyword. The delete event removes the row by id.
        // Bundle.getLong returns 0 when the key is absent.
        when (event) {
            "create_product_event" -> {
                setCategoryId(-1)
                setStatusId(99)
                setSortNumber("created_date_desc")
                setShippingId(-1)
                view?.setSearchText("")
                view?.hideSearchBar()
                reloadProducts("")
            }
            "product_util_delete_event" -> {
                val deletedProductId = bundle.getLong("product_id")
                view?.removeProduct(deletedProductId)
            }
        }
    }

    /**
     * Keeps a private copy of the list and flags the search bar to be shown again on resume.
     */
    override fun openBatchEdit(productListings: ArrayList<ProductListing>) {
        needsRefresh = true
        view?.showSearchBar()
        this.productListings.clear()
        this.productListings.addAll(productListings)
    }

    /**
     * Started from the fragment so the result reaches it. Code 123 and these extra keys must match
     * what onActivityResult reads.
     */
    override fun openFilterScreen(fragment: Fragment) {
        val i = Intent(activity, ProductFilterActivity::class.java)
        i.putExtra("categoryId", categoryId)
        i.putExtra("sortNumber", sortNumber)
        i.putExtra("statusId", statusId)
        i.putExtra("shippingId", shippingId)
        fragment.startActivityForResult(i, 123)
        activity.overridePendingTransition(R.anim.new_page_enter, R.anim.new_page_exit)
    }

    /**
     * The cycle runs "" to asc, asc to desc, and desc back to asc, and any other value is left as
     * it is. It then clears every filter to its defaults and loads filtered page 1 with the last
     * keyword.
     */
    override fun togglePriceSort() {
        if (priceSort == "product_price_asc") {
            priceSort = "product_price_desc"
            view?.setSortPriceIcon(R.drawable.ic_decreasement)
        } else if (priceSort == "product_price_desc" || priceSort == "") {
            priceSort = "product_price_asc"
            view?.setSortPriceIcon(R.drawable.ic_increasement)
        }
        resetPaging()
        view?.hideRefresh()
        categoryId = -1
        statusId = 99
        sortNumber = "created_date_desc"
        shippingId = -1
        updateFilterIndicator(statusId, categoryId, sortNumber, shippingId)
        requestProducts(searchKeyword, false, false)
    }

    /**
     * The loading state stays on until onProductToggled or onStockChangeFailed arrives.
     */
    override fun changeProductStatus(productName: String, productId: Long, isActive: Boolean) {
        view?.setLoading(true)
        dataSource?.changeStock(productName, productId, isActive, callback)
    }

    override fun refreshScores() {
        dataSource?.loadScores(callback)
    }

    /**
     * A logged-in session turns on bulk mode and view type 1. Otherwise bulk mode is off and the
     * view type is 0.
     */
    override fun openCreateProduct() {
        val isLoggedIn = CoreApp.getInstance().sessionManager.isLoggedIn
        view?.setBulkMode(isLoggedIn)

        if (isLoggedIn) {
            setViewType(1)
        } else {
            setViewType(0)
        }
    }

    /**
     * Finds the first row with the product's id. If its stock flag differs, that row is removed
     * from the caller's list. Otherwise sort options are shown. The view then gets a new list
     * built from what remains. For example, ids [5, 7] with product 7 out of stock and row 7 in
     * stock gives [5].
     */
    override fun openCompare(filteredProducts: ArrayList<ProductListing>, product: ProductListing) {
        val tempProducts = ArrayList<ProductListing>()
        for (index in filteredProducts.indices) {
            val element = filteredProducts[index]
            if (element.id == product.id) {
                if (element.isStockAvailability != product.isStockAvailability) {
                    Logger.error("removed item name = " + element.storeSku)
                    filteredProducts.removeAt(index)
                } else {
                    view?.showSortOptions()
                }
                break
            }
        }
        tempProducts.addAll(filteredProducts)
        view?.showProducts(tempProducts)
    }

    /**
     * A full reload runs with isAllProduct true, so page stays at the 1 set by resetPaging.
     */
    override fun reloadProducts(keySearch: String) {
        resetPaging()
        requestProducts(keySearch, true, false)
    }

    override fun requestProducts(keySearch: String, isAllProduct: Boolean, isLoadmore: Boolean) {
        // Stored before the guard, so a blocked call still updates the keyword that togglePriceSort
        // and onActivityResult reuse later.
        searchKeyword = keySearch

        // Drops the call while a request is in flight or after the last page was reported. Callers
        // that want a fresh load call resetPaging() first: it resets page and isLastPage but not
        // isLoading, so a call made during an in-flight request is still dropped.
        if (isLoading || isLastPage) {
            //Block the calling if the previous request still runs.
            Logger.error("is last page = " + isLastPage)
            return
        }

        isLoading = true //set loading as true to avoid concurrent request - loop
        view?.hideNoProductView()
        view?.setDataLoading(true)

        // Only a filtered load-more advances page. Requests with isAllProduct keep the current
        // page, which resetPaging() has normally reset to 1.
        if (!isAllProduct && !isLoadmore) {
            // A first filtered page shows the full-screen loading state. A filtered load-more
            // shows the footer spinner instead.
            view?.setProductLoading(true)
        } else if (!isAllProduct && isLoadmore) {
            page++
            view?.showLoadMoreLoading()
        }

        // onDestroy may have set handler to null, so it is created again before posting.
        if (handler == null) {
            handler = Handler()
        }
        // The lambda captures keySearch and isAllProduct now. The request still goes out after
        // onDestroy if the handler existed when this was posted.
        handler?.postDelayed({ loadProducts(keySearch, isAllProduct) }, 500)
    }

    /**
     * Always allows going back. Clearing needsRefresh stops onResume from showing the search bar.
     */
    override fun canGoBack(): Boolean {
        view?.hideSearchBar()
        needsRefresh = false
        return true
    }

    /**
     * Sends both screen events only when a profile exists.
     */
    override fun onInvokeSendTrackingInformation() {
        val profile = SessionManager.getInstance().loadProfile()
        if (profile != null) {
            GoogleAnalyticsTracker.getInstance().sendScreen(
                "Listing sản phẩm - " + profile.name + " - " + SessionManager.getInstance().storeIdString
            )
            FirebaseTracker.getInstance().logScreenWithShop(
                "listing_san_pham", profile.name, SessionManager.getInstance().storeIdString
            )
        }
    }

    override fun onResume() {
        Logger.error("onResume()")
        if (needsRefresh) {
            view?.showSearchBar()
        }
    }

    /**
     * Flips the stored session login flag and makes isScoreVisible, bulk mode and viewType follow
     * the new value. For example, logged in true becomes false with viewType 0. It then loads
     * filtered page 1 for the keyword.
     */
    override fun openSearchResult(keyWord: String) {
        val isLoggedIn = CoreApp.getInstance().sessionManager.isLoggedIn
        CoreApp.getInstance().sessionManager.setLoggedIn(!isLoggedIn)
        isScoreVisible = !isLoggedIn
        view?.setBulkMode(!isLoggedIn)

        if (!isLoggedIn) {
            setViewType(1)
        } else {
            setViewType(0)
        }
        resetPaging()
        requestProducts(keyWord, false, false)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 123 and the extra keys must match those used in openFilterScreen. Each default mirrors the
        // field's initial value.
        if (resultCode == Activity.RESULT_OK && requestCode == 123) {
            // A filter result clears the price sort and restores its neutral icon.
            priceSort = ""
            view?.setSortPriceIcon(R.drawable.ic_sort_price)
            val statusId = data?.getIntExtra("statusId", 99) ?: 99
            data?.getIntExtra("stockId", 99)
            val categoryId = data?.getIntExtra("categoryId", -1) ?: -1
            val sortNumber = data?.getStringExtra("sortNumber") ?: "created_date_desc"
            val shippingId = data?.getIntExtra("shippingId", -1) ?: -1
            // The indicator is computed from the new values before they are stored. resetPaging()
            // must run before requestProducts, or the isLastPage guard may swallow the reload.
            updateFilterIndicator(statusId, categoryId, sortNumber, shippingId)
            setCategoryId(categoryId)
            setStatusId(statusId)
            setSortNumber(sortNumber)
            setShippingId(shippingId)
            resetPaging()
            view?.hideRefresh()
            requestProducts(searchKeyword, false, false)
        }
    }

    /**
     * Unregistering here is what stops the observers from calling into a view that has been set to
     * null.
     */
    override fun onDestroy() {
        // openProductDetail and the warehouse route of openAddProduct set isNavigating. The first
        // destroy after them keeps the view and observers and clears the flag. Only a destroy
        // without pending navigation unregisters the observers and drops the view.
        if (!isNavigating) {
            Logger.error("The fragment is killed")
            handler = null
            view = null
            GlobalEventObserver.getInstance().unregisterObserver(GlobalEventObserver.PRODUCT_UPDATE_EVENT, productUpdateObserver)
            GlobalEventObserver.getInstance().unregisterObserver(GlobalEventObserver.PRODUCT_UPDATE_SCORE, scoreUpdateObserver)
        } else {
            Logger.error("Don't kill the fragment")
            isNavigating = false
        }
    }

    /**
     * Exposes the key so that the reading side uses the same "product_id" key that
     * openProductDetail writes.
     */
    companion object {
        fun getProductIdKey(): String = PRODUCT_ID_KEY
        private const val PRODUCT_ID_KEY = "product_id"
    }
}
