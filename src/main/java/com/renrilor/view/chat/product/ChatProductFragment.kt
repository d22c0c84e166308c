/*
 * Shows a searchable, paged list of one shop's products and lets the user select up to six of
 * them, reporting counts and selections through ProductActionsListener. onCreateView inflates the
 * layout once, and initViews wires the search box, the scroll listener and the adapter.
 * searchProduct asks ChatManager for mCurrentPage with mCurrentSearchText, passing this fragment
 * as the callback. onSucceed and onFailed then append rows, advance the page and choose an empty
 * state. The page, loading and paging-stop flags, the search text and the selection map are shared
 * by all of these paths. getInstance must set the draggable layout and shop fields before the view
 * is created.
 */
package com.renrilor.view.chat.product

import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garlano.core.util2.hideKeyboard
import com.garlano.sdds_component.sddsComponent.SddsEmptyStates
import com.garlano.seller.baseui.framework.bases.BaseFragment
import com.garlano.seller.baseui.view.common.DraggableLayout
import com.garlano.seller.core.callback.ResultCallback2
import com.renrilor.R
import com.renrilor.framework.managers.ChatManager
import com.renrilor.model.ChatProduct
import com.renrilor.model.ChatSearchProductResponse

/**
 * Receives product search results as ResultCallback2, so both first-page loads and load-more pages
 * arrive at onSucceed or onFailed.
 */
class ChatProductFragment : BaseFragment(), ResultCallback2<ChatSearchProductResponse> {
    val KEY_SHOP_ID = "shop_id"
    val KEY_SHOP_URL = "shop_url"
    val KEY_SHOP_NAME = "shop_name"
    val KEY_ORDER = "mOrder"
    val KEY_PRODUCT = "mProduct"

    private var mView: View? = null
    private var mRvListProduct: RecyclerView? = null
    private var mAdapterListProduct: ChatProductAdapter? = null
    /**
     * Set once a load-more page comes back empty; searchProduct then ignores further load-more
     * calls until a page-1 search clears it.
     */
    private var mForceDisableLoadmore = false
    private var mDataListProduct: MutableList<ChatProduct>? = null
    private var mProductActionsListener: ProductActionsListener? = null
    private var mClickSendProductListener: ClickSendProductListener? = null
    private var mListenerSelectProduct: ChatProductAdapter.ListenerSelectProduct? = null
    private var mFlEmptyListProduct: SddsEmptyStates? = null
    private var mCloseBt: ImageView? = null
    private var mCurrentShopId: Long = 0
    private var mCurrentShopUrl = ""
    private var mShopName: String? = null
    var mCurrentSearchText = ""
    /**
     * Next page to request. It starts at 1, each new search resets it to 1, and it is incremented
     * only when a response carries at least one product.
     */
    private var mCurrentPage = 1
    /**
     * True while a next-page request is in flight, which stops the scroll listener from sending
     * duplicate requests.
     */
    private var mIsLoadingMore = false
    private var mFlDraggableLayout: DraggableLayout? = null
    private var mClearSearchBt: ImageView? = null
    /**
     * Keyed by productId, so selecting the same product again replaces its entry instead of adding
     * a second one.
     */
    private val mSelectedProducts = hashMapOf<Int, ChatProduct>()
    private var mEtSearch: EditText? = null

    /**
     * Built at construction so the listener already exists when initViews hands it to the adapter.
     */
    init {
        initListener()
    }

    private fun initListener() {
        mListenerSelectProduct = object : ChatProductAdapter.ListenerSelectProduct {
            override fun onDeSelectProduct(product: ChatProduct): Boolean {
                hideKeyboard(null, mActivity)
                // Null or non-positive ids are rejected and return false without touching the map.
                if (product == null || product.productId == null || product.productId as Int <= 0) return false
                mSelectedProducts.remove(product.productId!!)
                updateCountSelectedProducts()
                return true
            }

            override fun onSelectProduct(product: ChatProduct): Boolean {
                hideKeyboard(null, mActivity)
                // The cap is checked before the product itself. With six products selected, a
                // seventh returns false and shows a toast; if activity is null, no toast appears
                // but false is still returned.
                if (mSelectedProducts.size >= MAX_SELECTED_PRODUCTS) {
                    activity?.runOnUiThread {
                        Toast.makeText(
                            mActivity,
                            R.string.chat_warn_max_selected_product,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    return false
                }

                if (product == null) return false
                if (product.productId == null || product.productId as Int <= 0) return false

                // Stored under the validated id, then the new map size is pushed to the listener.
                mSelectedProducts[product.productId as Int] = product

                updateCountSelectedProducts()

                return true
            }
        }
    }

    private fun initViews() {
        mView?.let { view ->
            mFlEmptyListProduct = view.findViewById(R.id.flEmptyListProduct)
            mRvListProduct = view.findViewById(R.id.rvListProduct)
            // mFlDraggableLayout is only assigned in getInstance, so it must be set before
            // onCreateView runs this.
            mFlDraggableLayout?.setScrollableView(mRvListProduct)
            mCloseBt = view.findViewById(R.id.closeGl)
            mCloseBt?.setOnClickListener {
                hideKeyboard(null, mActivity)
                mProductActionsListener?.onCloseProductFragment()
            }

            mClearSearchBt = view.findViewById(R.id.bt_clear_search)
            mClearSearchBt?.visibility = View.GONE
            // Emptying the text fires onTextChanged, which already resets and reloads when a
            // filter was active. By the time this check runs, mCurrentSearchText is usually empty
            // and the block is skipped.
            mClearSearchBt?.setOnClickListener {
                mEtSearch?.text =
                    Editable.Factory.getInstance().newEditable("")
                if (mCurrentSearchText.isNotEmpty()) {
                    mCurrentPage = 1
                    mIsLoadingMore = false
                    mCurrentSearchText = ""
                    searchProduct()
                }
            }

            updateCountSelectedProducts()

            if (mDataListProduct == null) {
                mDataListProduct = mutableListOf()
            }

            mAdapterListProduct = ChatProductAdapter(context,
                mDataListProduct)

            mAdapterListProduct?.setListenerSelectProduct(mListenerSelectProduct)
            mRvListProduct?.adapter = mAdapterListProduct
            mRvListProduct?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int,
                ) {
                    hideKeyboard(null, mActivity)
                    super.onScrollStateChanged(
                        recyclerView,
                        newState
                    )
                    // No paging is attempted while the list has no rows.
                    if ((mAdapterListProduct?.itemCount
                            ?: 0) <= 0
                    ) return
                    // Runs on every scroll-state change. When the last row is visible and no
                    // request is pending, it fetches mCurrentPage, which onSucceed has already
                    // advanced past the loaded pages.
                    if (checkLastItemVisible(
                            recyclerView)
                        && !mIsLoadingMore
                    ) {
                        mIsLoadingMore = true
                        searchProduct()
                    }
                }
            })
            // checkLastItemVisible casts to LinearLayoutManager, so this manager type is what
            // makes end-of-list detection work.
            mRvListProduct?.layoutManager = LinearLayoutManager(context)
            mRvListProduct?.addItemDecoration(
                SpacesItemDecoration1(resources.getDimensionPixelSize(com.garlano.module.R.dimen.margin_8))
            )

            mEtSearch = view.findViewById(R.id.et_search)
            mEtSearch?.setOnClickListener {
                mProductActionsListener?.onSearchFocus()
            }
            mFlEmptyListProduct?.setOnTouchListener { v, event ->
                hideKeyboard(null, mActivity)
                false
            }
            mEtSearch?.setOnFocusChangeListener { v, hasFocus ->
                if (hasFocus) mProductActionsListener?.onSearchFocus()
            }
            mEtSearch?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    // Typing alone never searches; it only shows the clear button. Clearing the
                    // field to empty reruns an unfiltered page-1 search if a filter was active,
                    // and does nothing more if no filter was set.
                    if (s.isNotEmpty()) {
                        mClearSearchBt?.visibility = View.VISIBLE
                    } else {
                        if (s.toString() != mCurrentSearchText) {
                            hideKeyboard(null, mActivity)
                            mCurrentPage = 1
                            mIsLoadingMore = false
                            mCurrentSearchText = ""
                            searchProduct()
                        }
                        mClearSearchBt?.visibility = View.GONE
                    }
                }

                override fun afterTextChanged(s: Editable) {

                }
            })

            // A search runs only on the IME search action with non-empty text that differs from
            // the active filter. Returning true consumes every editor action, including ones that
            // are not search.
            mEtSearch?.setOnEditorActionListener { v1, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val key = v1.text.toString()
                    if (key.isNotEmpty() && key != mCurrentSearchText) {
                        hideKeyboard(null, mActivity)
                        mCurrentPage = 1
                        mIsLoadingMore = false
                        mCurrentSearchText = key
                        searchProduct()
                    }
                }
                true
            }
            // The first load starts here, with the loading state shown, only when the empty-state
            // view exists in the layout.
            mFlEmptyListProduct?.let {
                it.showLoading()
                searchProduct()
            }
        }
    }

    companion object {
        const val TAG = "ChatProductFragment"
        private const val MAX_SELECTED_PRODUCTS = 6
        private const val COLUMN_COUNT = 2
        /**
         * Assigns the shop and layout fields directly on the new instance rather than through a
         * Bundle.
         */
        fun getInstance(
            flDraggableLayout: DraggableLayout?,
            shopURL: String,
            shopId: Long,
            shopName: String?,
        ): ChatProductFragment {
            return ChatProductFragment().apply {
                mFlDraggableLayout = flDraggableLayout
                mCurrentShopUrl = shopURL
                mCurrentShopId = shopId
                mShopName = shopName
            }
        }
    }

    private fun parseData() {
        this.arguments?.let { bundle ->
            bundle.getLong(KEY_SHOP_ID, 0).let {
                mCurrentShopId = it
            }
            bundle.getString(KEY_SHOP_URL, "").let {
                mCurrentShopUrl = it ?: ""
            }
            bundle.getString(KEY_SHOP_NAME, "").let {
                mShopName = it ?: ""
            }
        }
    }

    /**
     * Example: page 1 for "abc" returns 10 items, so the page becomes 2. Scrolling to the end
     * requests page 2; if it comes back empty, paging stops, and later scrolls return at the first
     * guard.
     */
    private fun searchProduct() {
        if (mIsLoadingMore && mForceDisableLoadmore) return
        // A first-page request wipes the rows and the selection and shows loading, so selections
        // never refer to rows from an older search.
        if (mCurrentPage == 1) {
            mForceDisableLoadmore = false
            if (mDataListProduct == null) mDataListProduct = mutableListOf()
            mDataListProduct?.clear()
            clearSelectedProducts()
            mAdapterListProduct?.notifyDataSetChanged()
            mFlEmptyListProduct?.showLoading()
        }
        ChatManager.getInstance().getShopProducts(mCurrentPage, mCurrentSearchText, this)
    }

    inner class SpacesItemDecoration(private val space: Int, private val spaceTop: Int) :
        RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            val position = parent.getChildAdapterPosition(view)
            val column = position % COLUMN_COUNT
            outRect.left = space - column * space / COLUMN_COUNT
            outRect.right = (column + 1) * space / COLUMN_COUNT
            if (position < COLUMN_COUNT) outRect.top = spaceTop
            outRect.bottom = spaceTop
        }
    }

    inner class SpacesItemDecoration1(private val space: Int) :
        RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            if (parent.getChildAdapterPosition(view) == 0) outRect.top = space
            outRect.bottom = space
        }
    }

    /**
     * Compares the last visible position with itemCount - 1. With 10 items and row 9 visible, the
     * result is true. With a null view or no LinearLayoutManager, both sides are null and the
     * result is also true.
     */
    fun checkLastItemVisible(recyclerView: RecyclerView?): Boolean {
        val layoutManager = (recyclerView?.layoutManager as? LinearLayoutManager)
        return layoutManager?.findLastVisibleItemPosition() ==
                layoutManager?.itemCount?.minus(1)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        // The inflated view is cached, so a repeated onCreateView returns the same view and
        // initViews runs only once per instance.
        if (mView == null) {
            mView =
                inflater.inflate(R.layout.chat_fragment_list_product, container, false)
            initViews()
        }
        return mView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Results that arrive after the fragment has lost its context are dropped without touching any
     * state.
     */
    override fun onSucceed(response: ChatSearchProductResponse?) {
        if (context == null) {
            return
        }
        mFlEmptyListProduct?.hideEmpty()
        val listSize = response?.data?.size ?: 0
        if (listSize > 0) {
            response?.data?.let { list ->
                mCurrentPage++
                val curSize = mDataListProduct?.size ?: 0
                mDataListProduct?.addAll(list)
                mAdapterListProduct?.notifyItemRangeInserted(
                    curSize,
                    list.size
                )

                // Only page-1 loads re-enable the search box and re-send the selection count;
                // load-more pages skip both.
                if (!mIsLoadingMore) {
                    mEtSearch?.isEnabled = true
                    updateCountSelectedProducts()
                }
            }
        } else {
            // An empty page during load-more means there are no more pages, so further paging is
            // blocked.
            if (mIsLoadingMore) {
                mForceDisableLoadmore = true
            } else if (mCurrentSearchText.isEmpty()) {
                mEtSearch?.isEnabled = true
            }
            // The empty message depends on whether a filter is active: a plain no-products
            // message, or a search-miss title with a description.
            if (mDataListProduct?.isEmpty() == true) {
                if (mCurrentSearchText.isEmpty()) {
                    mFlEmptyListProduct?.showEmpty(context?.getString(R.string.chat_product_empty),
                        null,
                        R.drawable.chat_ic_empty_state)
                } else {
                    mFlEmptyListProduct?.showEmpty(context?.getString(R.string.chat_search_empty_title),
                        context?.getString(R.string.chat_search_empty_title_des),
                        R.drawable.chat_ic_empty_state)
                    // A failed search also sends -1 so the listener can hide its send control.
                    hideSelectedProductsSendBt()
                }
            }
        }
        // Cleared on every successful response so the next scroll to the end may request again.
        mIsLoadingMore = false
    }

    /**
     * The page is not advanced on failure, so the next scroll to the end retries the same page.
     */
    override fun onFailed(code: String?, message: String?) {
        if (context == null) {
            return
        }
        mIsLoadingMore = false
        mFlEmptyListProduct?.hideEmpty()
        if (mDataListProduct?.isEmpty() == true) {
            val search = mCurrentSearchText
            if (search.isEmpty()) {
                mFlEmptyListProduct?.showEmpty(context?.getString(R.string.chat_product_empty),
                    null,
                    R.drawable.chat_ic_empty_state)
            } else {
                mFlEmptyListProduct?.showEmpty(context?.getString(R.string.chat_search_empty_title),
                    context?.getString(R.string.chat_search_empty_title_des),
                    R.drawable.chat_ic_empty_state)
            }
        }
    }

    /**
     * resetSelectedImage has already emptied mCurrentSearchText, so clearing the text below does
     * not trigger a search in onTextChanged. The explicit searchProduct then loads page 1.
     */
    fun reload() {
        resetSelectedImage()
        mEtSearch?.text = Editable.Factory.getInstance().newEditable("")
        mEtSearch?.clearFocus()
        searchProduct()
    }

    fun setProductActionsListener(listener: ProductActionsListener?) {
        this.mProductActionsListener = listener
    }

    interface ClickSendProductListener {
        fun onClickSendProduct(products: List<ChatProduct>)
    }

    interface ProductActionsListener {
        fun onCloseProductFragment()
        fun onSearchFocus()
        fun onReceiveProducts(products: ArrayList<ChatProduct>?)
        fun onUpdateSelectedCount(count: Int?)
    }

    /**
     * Counts are reported only while the adapter has rows, so an empty list sends nothing.
     */
    fun updateCountSelectedProducts() {
        if ((mAdapterListProduct?.itemCount ?: 0) > 0) mProductActionsListener?.onUpdateSelectedCount(
            mSelectedProducts.size)
    }

    fun clearSelectedProducts() {
        mSelectedProducts.clear()
        updateCountSelectedProducts()
        mAdapterListProduct?.clearSelectedProducts()
    }

    fun hideSelectedProductsSendBt() {
        // -1 is sent as a signal distinct from any real count, including zero.
        mProductActionsListener?.onUpdateSelectedCount(-1)
    }

    /**
     * Copies the map values into a list in HashMap iteration order, not in selection order.
     * Nothing is sent when the selection is empty or no listener is set.
     */
    fun getSelectedProducts() {
        if (mProductActionsListener != null) {
            mSelectedProducts.values.let { productMap ->
                if (productMap.isNotEmpty()) {
                    val products = arrayListOf<ChatProduct>()
                    productMap.forEach { product ->
                        product?.let {
                            products.add(it)
                        }
                    }
                    mProductActionsListener?.onReceiveProducts(products)
                }
            }
        }
    }

    /**
     * Resets the search state to page 1 with no filter and no selection, but does not fetch
     * anything itself.
     */
    fun resetSelectedImage() {
        mAdapterListProduct?.resetSelectedImage()
        mCurrentSearchText = ""
        mCurrentPage = 1
        mIsLoadingMore = false
        mSelectedProducts.clear()
        updateCountSelectedProducts()
    }

    fun setClickSendProductListener(clickSendProductListener: ClickSendProductListener?) {
        this.mClickSendProductListener = clickSendProductListener
    }
}
