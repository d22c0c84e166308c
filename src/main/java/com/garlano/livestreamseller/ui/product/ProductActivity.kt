/*
 * Shows and edits the product list a seller prepares before a livestream preview. ProductViewModel
 * holds the state: the activity forwards clicks, drags, back presses and activity results to it,
 * and observes its LiveData to update the adapter, dialogs and navigation. The Next button asks
 * the view model to check pins. The view model answers through nextScreen with either the preview,
 * which first needs camera, audio, storage and network permissions, or a dialog about the missing
 * pin. Back presses come back through backScreen as either a save-confirmation dialog or a direct
 * finish.
 */
package com.garlano.livestreamseller.ui.product

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.google.android.material.button.MaterialButton
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.garlano.core.preference.TrackingIds
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.base.BaseActivity
import com.garlano.livestreamseller.data.entity.event.FinishEvent
import com.garlano.livestreamseller.data.entity.response.BaseResponse
import com.garlano.livestreamseller.data.entity.response.Product
import com.garlano.livestreamseller.ui.preview.PreviewIntentBuilder
import com.garlano.livestreamseller.ui.product.add.AddProductIntent
import com.garlano.livestreamseller.ui.product.menu.MenuProductBottomSheet
import com.garlano.livestreamseller.util.DialogCallback
import com.garlano.livestreamseller.util.DialogListener
import com.garlano.livestreamseller.util.Resource
import com.garlano.livestreamseller.util.extension.getDrawableCompat
import com.garlano.livestreamseller.util.extension.inflateLayout
import com.garlano.livestreamseller.util.extension.setOnSafeClickListener
import com.garlano.seller.core.permission.StoragePermissions
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class ProductActivity : BaseActivity<ProductViewModel>(ProductViewModel::class), OnItemDragListener {

    private var recyclerView: RecyclerView? = null
    private var adapter: ProductAdapter? = null
    private var addProductContainer: LinearLayout? = null
    private var nextButton: MaterialButton? = null
    private var emptyView: View? = null
    /**
     * Parsed from the launch intent on first use, which is the view model's initArgs call or the
     * permission callback that picks the preview request code.
     */
    private val args by lazy { ProductArgs.fromIntent(intent) }

    override fun getLayoutResId(): Int = R.layout.s_activity_product
    override fun getToolbar(): Toolbar? = findViewById(R.id.toolbar)

    /**
     * The order matters. findViews must run before createEmptyView, because a null parent cast to
     * ViewGroup throws. setupRecyclerView creates the adapter before loadLaunchArgs hands the
     * arguments to the view model.
     */
    override fun initListeners() {
        setupViewModelBinding()
        findViews()
        createEmptyView()
        setupButtons()
        setupRecyclerView()
        loadLaunchArgs()
    }

    private fun setupViewModelBinding() {
        viewModel.setUuid(TrackingIds.getDeviceUuid(this))
    }

    private fun findViews() {
        recyclerView = findViewById(R.id.recyclerView)
        addProductContainer = findViewById(R.id.btnAddProduct)
        nextButton = findViewById(R.id.btnNext)
    }

    private fun loadLaunchArgs() {
        viewModel.initArgs(args)
    }

    private fun createEmptyView() {
        // The empty view is inflated against the list's parent so its layout params fit there; the
        // adapter then shows it in place of rows.
        emptyView = inflateLayout(R.layout.empty_view_add_product, recyclerView?.parent as ViewGroup)
    }

    private fun setupButtons() {
        addProductContainer?.setOnSafeClickListener { openAddProduct() }
        nextButton?.setOnSafeClickListener {
            // Disabled so repeated taps cannot start several validations. It is enabled again in
            // onResume or when the user chooses to pin a product.
            it.isEnabled = false
            // Passes the rows currently shown, in their dragged order, or null when no adapter
            // exists yet.
            viewModel.validateProductPinned(adapter?.data)
        }
    }

    private fun setupRecyclerView() {
        val dividerItemDecoration = DividerItemDecoration(
            this,
            DividerItemDecoration.VERTICAL
        )
        getDrawableCompat(R.drawable.s_divider_vertical)?.let {
            dividerItemDecoration.setDrawable(
                it
            )
        }
        // The adapter must exist before the touch callback is built, since the callback is given
        // this instance.
        adapter = ProductAdapter(ArrayList())
        val touchHelper = ItemTouchHelper(ItemDragAndSwipeCallback(adapter))
        touchHelper.attachToRecyclerView(recyclerView)
        adapter?.apply {
            // Rows can only be reordered, not swiped away. Dragging starts from the view with id
            // flToggle, and the false argument passed with it is left as given.
            disableSwipeItem()
            enableDragItem(touchHelper, R.id.flToggle, false)
            setOnItemDragListener(this@ProductActivity)
        }

        // A tap opens the per-product menu sheet with the tapped product and its position.
        adapter?.setOnItemClickListener { adapter, view, position ->
            val product = this@ProductActivity.adapter?.getItem(position)
            val menuSheet = MenuProductBottomSheet.newInstance(product, position)
            menuSheet.show(
                supportFragmentManager,
                "MenuProductBottomSheet"
            )
        }

        recyclerView?.apply {
            layoutManager = LinearLayoutManager(this@ProductActivity, RecyclerView.VERTICAL, false)
            this.adapter = this@ProductActivity.adapter
            addItemDecoration(dividerItemDecoration)
        }
        // Starts from an empty list so the empty view shows until the view model emits products.
        showEmptyState()
    }

    private fun showDialogForSave() {
        val message = getString(R.string.s_text_do_you_want_save_to_close)
        showMessageDialog(
            message = message,
            showActions = true,
            listener = object : DialogListener {
                override fun onPositiveButtonClick() {
                    // Saves with the adapter's current rows. The view model gets a callback that
                    // closes this dialog, instead of the dialog closing itself here.
                    viewModel.saveLiveStreamInfo(
                        products = adapter?.data,
                        dismissCallBack = { dismissMessageDialog() }
                    )
                }

                // Declining closes the screen without saving.
                override fun onNegativeButtonClick() {
                    dismissMessageDialog()
                    finish()
                }

                override fun onOpenSettingsClick() {}
            },
            positiveText = getString(R.string.s_text_yes),
            negativeText = getString(R.string.s_text_no)
        )
    }

    private fun showEmptyState() {
        // Null data clears every row, so the empty view set next is what the list displays.
        adapter?.setNewData(null)
        adapter?.setEmptyView(emptyView)
    }

    private fun showPinDialog() {
        val title = getString(R.string.s_text_do_you_want_selected_pin_product)
        val message = getString(R.string.s_text_you_have_not_selected_pin_product)
        showMessageDialog(
            message = message,
            title = title,
            showActions = true,
            listener = createPinDialogListener(),
            positiveText = getString(R.string.s_text_choose),
            negativeText = getString(R.string.s_text_no)
        )
    }

    private fun createPinDialogListener(): DialogListener {
        return object : DialogCallback() {
            override fun onPositiveButtonClick() {
                dismissMessageDialog()
                // The user chose to pin. The view model handles it, and Next is enabled again for
                // another attempt.
                viewModel.onPinProduct()
                nextButton?.isEnabled = true
            }

            override fun onNegativeButtonClick() {
                dismissMessageDialog()
                // Declining the pin goes straight to the preview with the current rows, skipping
                // the pin requirement.
                openPreview()
            }
        }
    }

    private fun openAddProduct() {
        // 124: request code of the add-product screen
        AddProductIntent(productList = viewModel.products.value)
            .startForResult(this, 124)
    }

    /**
     * The storage permissions from StoragePermissions are extended with camera, microphone and
     * network-state permissions, and all are requested in one Dexter call.
     */
    private fun requestPermissionsWithList(list: ArrayList<Product>) {
        val permissions = StoragePermissions.getPermissions().toMutableList()
        permissions.add(Manifest.permission.CAMERA)
        permissions.add(Manifest.permission.RECORD_AUDIO)
        permissions.add(Manifest.permission.ACCESS_NETWORK_STATE)
        Dexter.withContext(this)
            .withPermissions(permissions)
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    // Both branches build the same preview intent. Only the request code differs,
                    // so onActivityResult can tell the two flows apart.
                    if (report.areAllPermissionsGranted()) {
                        // 127: preview opened from a managed live, 126: regular preview
                        if (args.fromManageLive) {
                            PreviewIntentBuilder(
                                products = list,
                                manageLive = args.manageLive
                            ).startForResult(
                                this@ProductActivity,
                                127
                            )
                        } else {
                            PreviewIntentBuilder(
                                products = list,
                                manageLive = args.manageLive
                            ).startForResult(
                                this@ProductActivity,
                                126
                            )
                        }
                    }
                    // This check does not depend on the one above. If some permission is denied
                    // but none permanently, nothing opens and the user has to press Next again.
                    if (report.isAnyPermissionPermanentlyDenied) {
                        showMessageDialog(
                            message = getString(R.string.s_live_stream_audio_video_permission_msg),
                            showActions = true,
                            listener = OpenAppSettingsListener(this@ProductActivity)
                        )
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: List<PermissionRequest>,
                    token: PermissionToken
                ) {
                    // No custom rationale is shown; the request simply continues so the system
                    // prompt can appear again.
                    token.continuePermissionRequest()
                }
            })
            .onSameThread()
            .check()
    }

    // Without an explicit list, the products currently shown in the adapter are used
    private fun openPreview(list: ArrayList<Product> = ArrayList(adapter?.data ?: ArrayList())) {
        requestPermissionsWithList(list)
    }

    private fun onLoadingChanged(loading: Resource<Boolean>?) {
        when {
            // Anything other than true, including null content, dismisses the loading dialog.
            loading?.getContentIfNotHandled() == true -> showLoadingDialog()
            else -> dismissLoadingDialog()
        }
    }

    private fun showResponseError(response: Resource<BaseResponse>?) {
        showMessageDialog(message = response?.getContentIfNotHandled()?.message)
    }

    private fun showErrorMessage(error: Resource<Throwable>?) {
        showMessageDialog(message = error?.getContentIfNotHandled()?.message)
    }

    private fun showRetryErrorMessage(error: Resource<*>?) {
        // The emitted content is ignored; a fixed retry message is shown instead.
        showMessageDialog(message = getString(R.string.s_error_message_and_retry))
    }

    private fun showStringResourceError(messageRes: Resource<Int>?) {
        // The content is a string resource id. It is resolved here, and nothing is shown when the
        // content is null.
        messageRes?.getContentIfNotHandled()?.let { showMessageDialog(message = getString(it)) }
    }

    private fun updateProductList(products: ArrayList<Product>?) {
        when {
            // Both a null and an empty list fall back to the empty state instead of setting an
            // empty data set.
            products.isNullOrEmpty() -> showEmptyState()
            else -> adapter?.setNewData(products)
        }
    }

    private fun updateSelectedCount(selectedPosition: Int?) {
        selectedPosition?.let {
            // Passes the emitted position to the adapter's togglePin.
            adapter?.togglePin(selectedPosition)
        }
    }

    private fun handleNextDestination(destinations: Pair<ProductViewModel.DestinationNextScreen?, *>?) {
        // Only the first element of the pair picks the action; the second is ignored, and any
        // other value does nothing.
        when (destinations?.first) {
            ProductViewModel.DestinationNextScreen.GOTO_REVIEW_STREAM -> openPreview()
            ProductViewModel.DestinationNextScreen.SHOW_DIALOG_IF_NO_PIN -> showPinDialog()
            else -> {}
        }
    }

    private fun handleBackDestination(destination: ProductViewModel.DestinationBackScreen?) {
        when (destination) {
            ProductViewModel.DestinationBackScreen.SHOW_DIALOG_CONFIRM_SAVE_STATE -> showDialogForSave()
            ProductViewModel.DestinationBackScreen.BACK_TO_HOME -> finish()
            else -> {}
        }
    }

    private fun finishIfBackToHome(destination: ProductViewModel.DestinationBackScreen?) {
        // Unlike backScreen, this stream ignores the save-dialog destination and only finishes on
        // BACK_TO_HOME.
        if (destination == ProductViewModel.DestinationBackScreen.BACK_TO_HOME) {
            finish()
        }
    }

    override fun initViews() {
        viewModel.loading.observe(this) { onLoadingChanged(it) }
        viewModel.response.observe(this) { showResponseError(it) }
        viewModel.error.observe(this) { showErrorMessage(it) }
        viewModel.message.observe(this) { showRetryErrorMessage(it) }
        viewModel.products.observe(this) { updateProductList(it) }
        viewModel.selectedPosition.observe(this) { updateSelectedCount(it) }
        // The emitted value is used as an adapter position, and the row at that position is
        // removed.
        viewModel.pinnedCount.observe(this) { position -> position?.let { adapter?.remove(it) } }
        viewModel.nextScreen.observe(this) { handleNextDestination(it) }
        viewModel.backScreen.observe(this) { handleBackDestination(it) }
        viewModel.homeBackScreen.observe(this) { finishIfBackToHome(it) }
        viewModel.messageRes.observe(this) { showStringResourceError(it) }
    }

    override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
        Timber.d("Drag start $pos")
        // The move is recorded in two steps. The start position is stored here and the end
        // position on drop, and applyPendingMove then applies it once, since intermediate moves
        // are ignored.
        adapter?.setFromPosition(pos)
    }

    override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
        Timber.d("Drag end $pos")
        adapter?.setToPosition(pos)
        adapter?.applyPendingMove()
    }

    override fun onItemDragMoving(
        source: RecyclerView.ViewHolder,
        from: Int,
        target: RecyclerView.ViewHolder,
        to: Int
    ) = Unit

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results from the add-product screen and from both preview flows are passed to the view
        // model together with their request codes.
        viewModel.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // super is not called, so back never closes the screen directly. Closing only happens when
        // the view model emits a back destination.
        viewModel.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the whole lifetime of the activity, and unregistered in onDestroy, so a
        // FinishEvent posted from another screen can close this one.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: FinishEvent) {
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Enables Next again when returning to this screen, for example after the preview, because
        // the click handler left it disabled.
        nextButton?.isEnabled = true
    }

    /**
     * Dialog listener used after a permission is permanently denied; only the settings action is
     * overridden.
     */
    class OpenAppSettingsListener(
        private val activity: ProductActivity
    ) : DialogCallback() {

        override fun onOpenSettingsClick() {
            super.onOpenSettingsClick()
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.packageName)
            )
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            // Starts the settings page in a new task rather than on top of this activity's task.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
        }
    }
}
