/*
 * Bottom sheet that loads the categories for shop creation from the seller API and lets the user
 * pick one. setupDialog starts the request, inflates the content, shows the spinner and attaches
 * an adapter. The request callback then hides the spinner and either fills the adapter, marking
 * the item with the saved id, or shows the error view. A row tap reports the item to the listener
 * and closes the sheet. The title and selected id are read from the arguments on every access.
 */
package com.garlano.selleroauth.features.views.createshop.sendo

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.reflect.TypeToken
import com.garlano.sdds_component.sddsComponent.SddsBottomSheetDialog
import com.garlano.seller.core.CoreApp
import com.garlano.seller.core.DefineManager
import com.garlano.seller.core.callback.ResultCallback2
import com.garlano.seller.core.enums.ExtendServer
import com.garlano.seller.core.enums.Method
import com.garlano.seller.core.model.ServerModel
import com.garlano.seller.core.utils.ApiClient
import com.garlano.selleroauth.R
import com.garlano.selleroauth.shop.data.CategoryItem

/**
 * The selected item is matched by id against the loaded list, not by reference. create() keeps the
 * title and that id in the arguments, so a sheet the system recreates has them too and takes the
 * fragment that showed it as listener.
 */
class CategoryBottomSheet : SddsBottomSheetDialog() {

    /**
     * Only create() sets this; after the system recreates the sheet it is null and the fallback in
     * the item click handler applies.
     */
    private var mOnListener: Listener? = null
    /**
     * Gives an empty title when the argument is absent.
     */
    private val title: String get() = arguments?.getString("title").orEmpty()
    /**
     * The containsKey check keeps an absent id null, where Bundle.getInt would return 0.
     */
    private val selectedId: Int? get() = arguments?.takeIf { it.containsKey("selectedId") }?.getInt("selectedId")

    private var contentView: View? = null
    private var recyclerView: RecyclerView? = null
    private var errorView: ConstraintLayout? = null
    private var loadingView: ProgressBar? = null

    private var adapter: CategoryAdapter? = null

    interface Listener {
        fun onItemSelected(item: CategoryItem)
    }

    private fun configureSoftInput(window: Window) {
        // The two flags are combined: the keyboard is asked to show when the window gains focus,
        // and the window resizes around it.
        val softInputFlags = WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        window.setSoftInputMode(softInputFlags)
    }

    /**
     * Sends a GET with no body and the current access token to the seller API path plus the
     * category endpoint. There is no retry; a failure leaves the error view shown until the sheet
     * is closed.
     */
    fun loadCategories() {
        ApiClient.requestServerModelWithToken(DefineManager.getSellerApiPath() + ExtendServer.EX_GET_CATE_CREATE_SHOP,
            Method.GET,
            null,
            CoreApp.getInstance().sessionManager.getAccessToken(), object: ResultCallback2<ServerModel> {
                override fun onSucceed(model: ServerModel?) {
                    loadingView?.visibility = View.GONE
                    val listType = object : TypeToken<ArrayList<CategoryItem>?>() {}.type
                    val data: ArrayList<CategoryItem> = CoreApp.getInstance().gson.fromJson(model?.resultJson, listType)
                    // Mark the previously chosen category as selected
                    selectedId?.let { current ->
                        val selected = data.firstOrNull() { it.id == current }
                        // Only the first item with a matching id is marked; the others keep the
                        // flag they were parsed with.
                        selected?.isSelected = true
                    }
                    adapter?.setData(data.toMutableList())
                }

                override fun onFailed(message: String?, code: String?) {
                    errorView?.visibility = View.VISIBLE
                    loadingView?.visibility = View.GONE
                }

            })
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        if (dialog is BottomSheetDialog) {
            dialog.supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        // The request starts before the view fields are assigned; the callbacks reach those views
        // through safe calls.
        loadCategories()
        dialog.window?.apply {
            configureSoftInput(this)
        }

        setExpandToFull(true)

        contentView = View.inflate(context, R.layout.category_bottom_sheet, null)
        recyclerView = contentView?.findViewById(R.id.rvCateList)
        errorView = contentView?.findViewById(R.id.clErrorView)
        loadingView = contentView?.findViewById(R.id.loadingView)
        setupViews(contentView, dialog)

        setTitleText(title)
        setBackIcon(R.drawable.ic_close_gray) {
            dismiss()
        }

        setExpandToFull(true)
        // Opens the sheet fully expanded instead of at its peek height.
        getBottomSheetBehavior()?.state = BottomSheetBehavior.STATE_EXPANDED

        adapter = CategoryAdapter(object : CategoryAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, item: CategoryItem) {
                (mOnListener ?: (parentFragment ?: activity) as? Listener)?.onItemSelected(item)
                dismiss()
            }
        })
        // Stays visible until either request callback hides it.
        loadingView?.visibility = View.VISIBLE
        recyclerView?.layoutManager = LinearLayoutManager(context)
        recyclerView?.adapter = adapter
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object Factory {
        /**
         * A null item or a null id stores no selectedId, so no row starts selected.
         */
        fun create(callback: Listener, title: String, item: CategoryItem?): CategoryBottomSheet {
            return CategoryBottomSheet().apply {
                mOnListener = callback
                arguments = Bundle().apply {
                    putString("title", title)
                    item?.id?.let { putInt("selectedId", it) }
                }
            }
        }
    }
}
