/*
 * Runs the live-stream preview screen: the seller edits a draft (description and cover image),
 * chooses products, filters, banners, vouchers and a schedule, then starts, watches and ends a
 * broadcast. View-model LiveData streams, wired up in initViews, drive most screen changes, while
 * user actions pass through Dexter permission checks and connectivity checks before they reach the
 * view model. One floating input field is shared by several features, and mKeyboardState decides
 * whose text it loads on open and where that text goes on close. The live id is set before
 * super.onCreate, the fragments are added in initListeners, and the keyboard popup and input-field
 * measurements are taken only after layout has run.
 */
package com.garlano.livestreamseller.ui.preview

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.afollestad.materialdialogs.MaterialDialog
import com.github.florent37.shapeofview.shapes.RoundRectView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.garlano.livestreamseller.util.extension.gone
import com.garlano.livestreamseller.util.extension.visible
import com.garlano.core.util2.NetworkUtils
import com.garlano.seller.core.DeviceInfoHelper
import com.garlano.core.preference.PrefsManager
import com.garlano.livestreamseller.LiveStreamConfig
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.base.BaseActivity
import com.garlano.livestreamseller.data.entity.placeholder.Placeholder
import com.garlano.livestreamseller.data.entity.response.BaseResponse
import com.garlano.livestreamseller.data.entity.response.FilterItem
import com.garlano.livestreamseller.data.entity.response.LiveStatusResources
import com.garlano.livestreamseller.data.entity.response.LiveStreamData
import com.garlano.livestreamseller.data.entity.response.StreamViewingResponse
import com.garlano.livestreamseller.data.entity.response.UploadImageResponse
import com.garlano.livestreamseller.data.entity.response.ViewCountResponse
import com.garlano.livestreamseller.ui.game.fragment.question.GameQuestionFragment
import com.garlano.livestreamseller.ui.preview.fragment.BannerFragment
import com.garlano.livestreamseller.ui.preview.fragment.ProductSheetListener
import com.garlano.livestreamseller.ui.preview.fragment.StreamBaseFragment
import com.garlano.livestreamseller.ui.preview.fragment.schedule.ScheduleFragment
import com.garlano.livestreamseller.ui.preview.fragment.stream.StartStreamFragment
import com.garlano.livestreamseller.ui.preview.fragment.voucher.VoucherFragment
import com.garlano.livestreamseller.ui.preview.fragment.wowza.WZLiveStreamFragment
import com.garlano.livestreamseller.ui.preview.sheet.PreviewSheetBaseFragment
import com.garlano.livestreamseller.ui.preview.sheet.before.BeforeLiveSheetBaseFragment
import com.garlano.livestreamseller.ui.product.filter.FilterProductBottomSheet
import com.garlano.livestreamseller.util.AuthPreferences
import com.garlano.livestreamseller.util.DialogCallback
import com.garlano.livestreamseller.util.DialogListener
import com.garlano.livestreamseller.util.FileUtils
import com.garlano.livestreamseller.util.KeyboardPopupWindow
import com.garlano.livestreamseller.util.KeyboardUtils
import com.garlano.livestreamseller.util.Resource
import com.garlano.livestreamseller.util.extension.dpToPxInt
import com.garlano.livestreamseller.util.extension.getVersionName
import com.garlano.livestreamseller.util.extension.hide
import com.garlano.livestreamseller.util.extension.hideKeyboard
import com.garlano.livestreamseller.util.extension.isVisibleUtil
import com.garlano.livestreamseller.util.extension.onClick
import com.garlano.livestreamseller.util.extension.setOnClick
import com.garlano.livestreamseller.util.extension.show
import com.garlano.livestreamseller.util.extension.showToast
import com.garlano.livestreamseller.util.extension.showToastFromRes
import com.garlano.livestreamseller.util.extension.toCropPaddingRatio
import com.garlano.livestreamseller.util.extension.toDateFormat
import com.garlano.livestreamseller.util.extension.toMillis
import com.garlano.livestreamseller.util.extension.toReminderTimeText
import com.garlano.livestreamseller.util.extension.toScheduleDateText
import com.garlano.livestreamseller.util.image.ImageLoader
import com.garlano.livestreamseller.util.notification.AlarmNotificationPublisher
import com.garlano.livestreamseller.util.notification.LiveStreamNotificationScheduler
import com.garlano.livestreamseller.util.widget.CountDownView
import com.garlano.seller.core.permission.StoragePermissions
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import java.io.File
import java.util.Date
import kotlin.math.abs
import org.greenrobot.eventbus.EventBus
import org.koin.android.ext.android.inject
import timber.log.Timber

/**
 * Restricted to API 18 and up. It acts as the listener for keyboard height changes, the product
 * sheet, before-live item counts, sheet dismissal and filter selection, so the child fragments and
 * the popup call back into this activity.
 */
@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
class PreviewActivity : BaseActivity<LiveStreamPreviewViewModel>(LiveStreamPreviewViewModel::class), KeyboardPopupWindow.Listener,
        ProductSheetListener, BeforeLiveSheetBaseFragment.ItemCountListener, PreviewSheetBaseFragment.SheetListener,
        FilterProductBottomSheet.FilterListener {

    /**
     * Created in initKeyboardListener during onCreate, then used by onPause, onResume and
     * onDestroy, so those callbacks rely on onCreate having finished.
     */
    private lateinit var keyboardHeightProvider: KeyboardPopupWindow
    /**
     * Resting Y of the floating input layout, captured once after the first layout pass.
     * onKeyboardHeightChanged positions the layout relative to this value.
     */
    private var mInputTextLayoutY = 0f
    /**
     * Height of the input EditText at that same first layout. Any later growth from extra text
     * lines is measured against it.
     */
    private var mInputHeight = 0
    /**
     * Set to true only in onKeyboardHeightChanged, the first time a negative height arrives. From
     * then on, positive heights are taken relative to lastKeyboardOffset.
     */
    private var isKeyboardOpen = false
    /**
     * While true, back press closes the banner editor first, and the switch-camera and banner
     * buttons do nothing.
     */
    private var isBannerShown = false
    /**
     * Set just before the camera/gallery permission request for the cover. A crop result then goes
     * to cover upload instead of the banner fragment. updateCoverImage clears it.
     */
    private var isCoverUploading = false
    /**
     * Set in onLiveStreamBegan. It makes back press ask to end the stream instead of leaving, and
     * it lets the voucher badge show.
     */
    private var isLiveStarted = false
    /**
     * Makes the "coming_out_live_streaming" notification show its dialog only once per activity
     * instance.
     */
    private var isOutLiveNotified = false
    /**
     * The end-of-stream dialog built by showEndedDialog. It is also dismissed when a loading event
     * arrives, so the two don't stack.
     */
    private var dialog: MaterialDialog? = null
    private var alarmNotifier: LiveStreamNotificationScheduler? = null
    /**
     * Set by setHasChanges, or after a cover upload starts. When true, back press asks whether to
     * save the info before leaving.
     */
    private var hasChanges = false
    /**
     * Set when the description or cover is edited. The close-draft button then asks for
     * confirmation instead of closing silently.
     */
    private var isDraftChanged = false
    private lateinit var behaviorFilter: BottomSheetBehavior<View>
    private lateinit var behavior: BottomSheetBehavior<View>
    /**
     * Absolute keyboard height from the last negative callback. It serves as the baseline for
     * later positive heights.
     */
    private var lastKeyboardOffset = 0
    /**
     * The video fragment, assigned in initListeners. It provides resumePreview and startStream,
     * and it reports disconnects back through onDisconnected.
     */
    private lateinit var mLiveStreamFragment: StreamBaseFragment
    /**
     * Set at the very start of onDestroy, so callers that check isDestroyedState during teardown
     * already see true.
     */
    private var isDestroyed = false

    /**
     * Banner editor fragment. It is created with IS_SHOW_BANNER set to true and is shown only
     * while isBannerShown is true.
     */
    private val bannerFragment = BannerFragment()
    /**
     * Second banner fragment, created with IS_SHOW_BANNER set to false. Its getSelectedImages
     * result is what gets sent when a session is saved or started.
     */
    private val hiddenBannerFragment = BannerFragment()
    private val mStartStreamFragment: StartStreamFragment = StartStreamFragment()
    /**
     * When the schedule dialog reports a save, the schedule row is refreshed through
     * showScheduleViews.
     */
    private val scheduleFragment: ScheduleFragment = ScheduleFragment.create(object : ScheduleFragment.ScheduleSavedListener {
        override fun onScheduled() {
            showScheduleViews()
        }
    })
    /**
     * Product sheet used before going live. It lives in bottomSheetContainerBefore, is driven by
     * the behavior field, and reports counts through onProductCountChanged.
     */
    private val beforeLiveSheet: BeforeLiveSheetBaseFragment =
        BeforeLiveSheetBaseFragment.create()
    /**
     * Filter sheet placed in bottomSheetContainerFilter. Its result comes back through
     * onFiltersSelected.
     */
    private val filterProductSheet: FilterProductBottomSheet = FilterProductBottomSheet.newInstance()
    /**
     * Voucher panel. It receives touch-down events, keyboard text and keyboard open/close events
     * whenever mKeyboardState is not a search or description state.
     */
    private val voucherFragment: VoucherFragment = VoucherFragment()

    /**
     * Injected through Koin. Only its storeId is read, and it is parsed to an Int for the session
     * id.
     */
    private val sessionParams: AuthPreferences by inject()
    /**
     * The first keyboard-height callback comes from the popup's initial layout, not from the user,
     * so it is skipped.
     */
    private var isInitialLayout = true
    /**
     * Last description pushed by descriptionStateLive. It fills the input field when the live
     * stream has no description yet.
     */
    private var draftDescription = ""
    /**
     * Parsed lazily from the launch intent on first access, which is onCreate before
     * super.onCreate.
     */
    private val args by lazy { PreviewIntentBuilder.parse(intent) }
    /**
     * Routes the shared input field: it picks the text and hint on open and the target on close.
     * Closing resets it to NONE, so each opener must set it first.
     */
    private var mKeyboardState: KEYBOARD_STATE = KEYBOARD_STATE.NONE

    /**
     * Retry hook for the no-connection dialog. Callers pass a lambda-like object that re-runs the
     * action that failed.
     */
    interface ActionCallback {
        fun onRetry()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_preview
    }

    /**
     * Checked in priority order: the open banner editor closes first, then a running stream asks
     * to end, and only then are unsaved changes offered for saving before finishing with
     * RESULT_OK.
     */
    override fun onBackPressed() {
        if (isBannerShown) {
            hideBannerFragment()
            return
        }
        if (isLiveStarted) {
            endLiveStream()
            return
        }
        if (hasChanges) {
            confirmSaveInfo()
        } else {
            finishWithResultOk()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The live id from the intent reaches the view model before super.onCreate runs, so it is
        // already set during any base-class setup.
        viewModel.setLiveId(args.manageLive?.id)
        setUseGradientAppBar(false)
        super.onCreate(savedInstanceState)
        // Keeps the display on for the whole preview and broadcast.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
        // Looks up views, so it runs after super.onCreate. The notification scheduler is then
        // bound to this activity.
        initKeyboardListener()
        alarmNotifier = LiveStreamNotificationScheduler(this)
    }

    override fun onDestroy() {
        // Flag first, then base teardown, then the keyboard popup is dismissed.
        isDestroyed = true
        super.onDestroy()
        keyboardHeightProvider.dismissPopup()
    }

    override fun onPause() {
        // Hides the keyboard and detaches the height listener, so popup callbacks while paused
        // cannot move views. onResume attaches it again.
        KeyboardUtils.hideKeyboard(findViewById<EditText>(R.id.edtInputMessage))
        keyboardHeightProvider.setListener(null)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        keyboardHeightProvider.setListener(this)
    }

    override fun getToolbar(): Toolbar? {
        return null
    }

    /**
     * Set up xml views
     */
    override fun initListeners() {
        // The intent args reach the view model before the sheets, buttons and views are
        // configured, since those setups read view-model state.
        viewModel.applyArgs(args)
        setupBeforeSheet()
        setupFilterSheet()
        setupButtons()
        setupViews()
        // The two banner fragments share a class and differ only by this flag: true for the
        // editor, false for the read-only display of chosen banners.
        bannerFragment.arguments = Bundle().apply {
            putBoolean("IS_SHOW_BANNER", true)
        }
        hiddenBannerFragment.arguments = Bundle().apply {
            putBoolean("IS_SHOW_BANNER", false)
        }

        val data = args.manageLive

        // With no status in the intent data, the label reads as draft. Otherwise
        // LiveStatusResources maps the status to text.
        findViewById<TextView?>(R.id.tvStatus)?.apply {
            setTextColor(Color.parseColor("#ee6c0e"))
            text = if (data?.status == null) getString(R.string.s_text_state_draft) else
                LiveStatusResources.getStatusText(data.status, this@PreviewActivity)
            setBackgroundResource(R.drawable.s_background_radius_text_status_in_preview)
        }

        // Registers this activity as the stream listener, so a dropped connection reaches
        // onDisconnected.
        mLiveStreamFragment = WZLiveStreamFragment().apply { setStreamListener(this@PreviewActivity) }

        // All fragments are added in one commit. Both banners and the start-stream panel start
        // hidden, while the video and voucher fragments stay visible.
        supportFragmentManager.beginTransaction().run {
            add(R.id.contentVideo, mLiveStreamFragment)
                .add(R.id.contentBanner, bannerFragment)
                .add(R.id.contentBanner, hiddenBannerFragment)
                .add(R.id.contentStartStream, mStartStreamFragment)
                .add(R.id.contentVoucher, voucherFragment)
                .hide(bannerFragment)
                .hide(hiddenBannerFragment)
                .hide(mStartStreamFragment)
        }.commit()
        // Sets the create-draft button and the product badge from the current state.
        refreshLiveStreamState()

        // The before-live button group shows and the live group hides. onLiveStreamBegan swaps
        // them.
        findViewById<LinearLayout>(R.id.llButtonBottom).findViewById<LinearLayout>(R.id.vgBeforeLiveStream).show()
        findViewById<LinearLayout>(R.id.llButtonBottom).findViewById<LinearLayout>(R.id.vgStartLiveStream).hide()
    }

    override fun initViews() {
        viewModel.apply {
            // Each LiveData gets a handler below. The Resource-typed ones use
            // getContentIfNotHandled, so an event is acted on once even after re-observation.
            liveStreamResult.observe(this@PreviewActivity, Observer(::onLiveStreamDataLoaded))

            endStreamDialog.observe(this@PreviewActivity, Observer(::onEndStreamOptions))

            viewCount.observe(this@PreviewActivity, Observer(::showThanksMessage))

            descriptionStateLive.observe(this@PreviewActivity, Observer(::onDescriptionUpdated))

            coverImage.observe(this@PreviewActivity, Observer(::onCoverUploaded))

            streamViewing.observe(this@PreviewActivity, Observer(::onLiveStatusChanged))

            getCode().observe(this@PreviewActivity, Observer(::onErrorCode))

            response.observe(this@PreviewActivity, Observer(::onErrorMessageReceived))

            error.observe(this@PreviewActivity, Observer(::onErrorMessage))

            loading.observe(this@PreviewActivity, Observer(::onStreamStateChanged))

            imageInvalid.observe(this@PreviewActivity, Observer(::onUploadLimitExceeded))

            warningMessage.observe(this@PreviewActivity, Observer(::onToastMessage))

            loadingFailed.observe(this@PreviewActivity, Observer(::onUpdateCompleted))

            liveTitle.observe(this@PreviewActivity, Observer(::onDescriptionChanged))

            gameQuestion.observe(this@PreviewActivity, Observer(::showGameQuestion))

            showDuration.observe(this@PreviewActivity, Observer(::onScheduleChanged))

            durationMillis.observe(this@PreviewActivity, Observer(::onScheduleDateSelected))

            liveStream.observe(this@PreviewActivity, Observer(::onLiveStreamDataChanged))

            currentStream.observe(this@PreviewActivity, Observer(::onSessionUpdate))

            toggleStateLive.observe(this@PreviewActivity, Observer(::onHideSheet))
        }
    }

    override fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        // The first callback after the popup is shown is consumed here without moving anything.
        if (isInitialLayout) {
            isInitialLayout = false
            return
        }

        // Starts from the resting Y and adjusts it. For example, with resting Y 1500 and no prior
        // negative height, a height of 800 gives 1500 − 800 = 700. After a negative −800, a later
        // 300 gives 1500 − (300 + 800) = 400, and a repeat of 800 gives 1500.
        var translationY = mInputTextLayoutY

        val offset = abs(height)

        // A negative height marks the keyboard as open and records its size. The when below then
        // lands in its else branch and keeps the resting Y.
        if (height < 0) {
            isKeyboardOpen = true
            lastKeyboardOffset = offset
        }

        // Height 0 means no keyboard offset. Only growth of the EditText is compensated: base 100
        // and current 120 give a change of −20.
        if (offset == 0) {
            if (findViewById<EditText>(R.id.edtInputMessage).height != mInputHeight) {
                translationY += mInputHeight - findViewById<EditText>(R.id.edtInputMessage).height
            }
        } else {
            translationY = when {
                !isKeyboardOpen -> mInputTextLayoutY - offset
                offset != lastKeyboardOffset -> mInputTextLayoutY - (offset + lastKeyboardOffset)
                else -> mInputTextLayoutY
            }

            // With a keyboard offset, the layout is also pushed up by however much the EditText
            // grew beyond its first measured height.
            if (findViewById<EditText>(R.id.edtInputMessage).height != mInputHeight) {
                translationY -= findViewById<EditText>(R.id.edtInputMessage).height - mInputHeight
            }
        }

        // Assigns an absolute Y, not a translation, so each callback fully sets the position.
        findViewById<RelativeLayout>(R.id.inputTextLayout).y = translationY

        // A computed Y of exactly 0 is treated as the keyboard closing, which commits the field's
        // text to its target.
        if (translationY == 0f) {
            onKeyboardVisibilityChanged(false)
        }
    }

    override fun onDisconnected() {
        showDisconnectDialog()
    }

    override fun onProductCountChanged(count: Int) {
        Timber.d("Size $count")
        // The badge shows only for a positive count. Zero or a negative value hides it.
        if (count > 0) {
            findViewById<TextView?>(R.id.badgeProductSelected)?.show()
            findViewById<TextView?>(R.id.badgeProductSelected)?.text = count.toString()
            return
        }
        findViewById<TextView?>(R.id.badgeProductSelected)?.hide()
    }

    override fun notifyActivity(count: Int) {
        onProductCountChanged(count)
    }

    override fun onFiltersSelected(items: ArrayList<FilterItem>?) {
        Timber.d("onFilterSelected ${items?.size}")
        // The chosen filters go to the before-live product sheet, then the filter sheet and its
        // backdrop are hidden.
        beforeLiveSheet.applyFilterItems(items)
        onDismiss()
        hideFilterViews()
    }

    /**
     * Show keyboard, update state of xml views when user interactive with screen
     * @param isOpened if true, show keyboard, false otherwise
     */
    override fun onKeyboardVisibilityChanged(isOpened: Boolean) {
        if (isOpened) {
            // Done is the default action. The two search states replace it with Search, so the
            // editor-action listener can run the search.
            findViewById<EditText>(R.id.edtInputMessage).imeOptions = EditorInfo.IME_ACTION_DONE
            when (mKeyboardState) {
                KEYBOARD_STATE.SEARCH_PRODUCT_BEFORE -> {
                    findViewById<EditText>(R.id.edtInputMessage).apply {
                        imeOptions = EditorInfo.IME_ACTION_SEARCH
                        setText(beforeLiveSheet.getSearchKey())
                        setHint(R.string.s_search_product)
                        // Places the cursor at the end of the restored search key.
                        setSelection(findViewById<EditText>(R.id.edtInputMessage).text.length)
                    }
                }

                KEYBOARD_STATE.SEARCH_PRODUCT_AFTER -> {
                    findViewById<EditText>(R.id.edtInputMessage).apply {
                        imeOptions = EditorInfo.IME_ACTION_SEARCH
                        setText(mStartStreamFragment.getSheetKeyword())
                        setHint(R.string.s_search_product)
                        setSelection(findViewById<EditText>(R.id.edtInputMessage).text.length)
                    }
                }

                KEYBOARD_STATE.DESCRIPTION -> {
                    findViewById<EditText?>(R.id.edtInputMessage)?.apply {
                        inputType = InputType.TYPE_CLASS_TEXT
                        // Prefers the saved stream description and falls back to the last draft
                        // description pushed by the view model.
                        val description = viewModel.liveStream.value?.description

                        setText(description ?: draftDescription)
                        setSelection(findViewById<EditText>(R.id.edtInputMessage).text.length)
                        setHint(R.string.s_hint_enter_message_for_start_live_stream)
                    }
                }

                else -> {
                    // Every other state, such as voucher input, is handed to the voucher fragment
                    // along with the open flag.
                    findViewById<EditText>(R.id.edtInputMessage).also {
                        voucherFragment.applyKeyboardInput(isOpened, it, mKeyboardState)
                    }
                }
            }

            // The field shows and takes focus only after its text, hint and IME action are set for
            // the current state.
            findViewById<RelativeLayout>(R.id.inputTextLayout).visibility = View.VISIBLE
            findViewById<EditText>(R.id.edtInputMessage).requestFocus()
        } else {
            when (mKeyboardState) {
                KEYBOARD_STATE.SEARCH_PRODUCT_BEFORE -> {
                    // On close, the typed text is written back as the before-live search keyword.
                    beforeLiveSheet.setSearchKeyword(findViewById<EditText>(R.id.edtInputMessage).text.toString())
                }

                KEYBOARD_STATE.SEARCH_PRODUCT_AFTER -> {
                    mStartStreamFragment.setFilterKeyword(findViewById<EditText>(R.id.edtInputMessage).text.toString())
                }

                // After the description is edited, the create-draft button is re-evaluated and the
                // draft is marked as changed.
                KEYBOARD_STATE.DESCRIPTION -> {
                    updateCreateDraftState()
                    isDraftChanged = true
                }

                else -> {
                    findViewById<EditText>(R.id.edtInputMessage).also {
                        voucherFragment.applyKeyboardInput(isOpened, it, mKeyboardState)
                    }
                }
            }

            // INVISIBLE keeps the layout measured. The state resets to NONE, so the next open
            // needs a fresh setKeyboardState.
            findViewById<RelativeLayout>(R.id.inputTextLayout).visibility = View.INVISIBLE
            mKeyboardState = KEYBOARD_STATE.NONE
        }
    }

    override fun onDismiss() {
        // Hides the filter sheet, the filter bottom bar and the dim backdrop together.
        behaviorFilter.state = BottomSheetBehavior.STATE_HIDDEN
        hideFilterViews()
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Only ACTION_DOWN is forwarded, and only while a voucher sheet is open, so the voucher
        // panel can react to outside touches. Normal dispatch always continues afterwards.
        if (event.action == MotionEvent.ACTION_DOWN && !voucherFragment.isSheetsCollapsed()) {
            voucherFragment.onTouchOutside(event)
        }
        return super.dispatchTouchEvent(event)
    }

    fun hideBottomViews() {
        // Hides all three bottom bars that sit under the product sheet. It is called when that
        // sheet reaches the hidden state.
        findViewById<View>(R.id.vgFilterBottom).visibility = View.GONE
        findViewById<View>(R.id.vgAddProductBottom).visibility = View.GONE
        findViewById<View>(R.id.vgAddedProductBottom).visibility = View.GONE
    }

    fun showAddProductBottom() {
        findViewById<View>(R.id.vgAddProductBottom).visibility = View.VISIBLE
    }

    fun showAddedProductBottom() {
        findViewById<View>(R.id.vgAddedProductBottom).visibility = View.VISIBLE
    }

    /**
     * Null or empty filters become a new empty list before being handed to the sheet, and
     * resetFilters runs after the selection is set.
     */
    fun showFilterSheet(currentFilter: ArrayList<FilterItem>?) {
        showBottomSheet()
        findViewById<CoordinatorLayout?>(R.id.clBottomSheetContainerFilter)?.show()
        behaviorFilter.state = BottomSheetBehavior.STATE_EXPANDED
        filterProductSheet.setSelectedFilters(if (currentFilter.isNullOrEmpty()) ArrayList() else currentFilter)
        filterProductSheet.resetFilters()
    }

    private fun hideFilterViews() {
        findViewById<View?>(R.id.vgFilterBottom)?.hide()
        findViewById<View?>(R.id.backgroundBottomSheet)?.hide()
    }

    fun showBottomSheet() {
        findViewById<View?>(R.id.vgFilterBottom)?.show()
        findViewById<View?>(R.id.backgroundBottomSheet)?.show()
        // While the filter sheet is open, any touch on the backdrop closes it and is consumed, so
        // nothing underneath receives it.
        findViewById<View?>(R.id.backgroundBottomSheet)?.setOnTouchListener { _, _ ->
            onDismiss()
            hideFilterViews()
            true
        }
    }

    fun hideBottomSheet() {
        // Hides the before-live product sheet. Its callback then hides the bottom bars.
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    private fun showBannerFragment() {
        // Sets the flag first, so the camera and banner buttons ignore taps right away. The two
        // buttons are then tinted with the overlap color.
        isBannerShown = true
        supportFragmentManager.beginTransaction()
            .show(bannerFragment)
            .commit()
        tintImage(findViewById<AppCompatImageView>(R.id.btnSwitchCamera), false)
        tintImage(findViewById<AppCompatImageView>(R.id.btnBanner), false)
    }

    /**
     * Shows the banners chosen for the live (the second banner fragment) over the preview.
     */
    fun showSecondBanner() {
        // Uses commitAllowingStateLoss, so it can be called even after the activity state has been
        // saved.
        supportFragmentManager.beginTransaction()
            .show(hiddenBannerFragment)
            .commitAllowingStateLoss()
    }

    fun hideBannerFragment() {
        // Hides the editor and shows the read-only banners, then refreshes their slots so edits
        // made in the editor appear. The buttons regain their normal tint.
        isBannerShown = false
        supportFragmentManager.beginTransaction()
            .hide(bannerFragment)
            .show(hiddenBannerFragment)
            .commitAllowingStateLoss()
        hiddenBannerFragment.refreshSlotVisibility()
        tintImage(findViewById<AppCompatImageView>(R.id.btnSwitchCamera), true)
        tintImage(findViewById<AppCompatImageView>(R.id.btnBanner), true)
    }

    private fun tintImage(view: ImageView, isEnabled: Boolean) {
        // Applies a MULTIPLY color filter. The enabled and disabled looks differ only by which of
        // the two colors is used.
        view.setColorFilter(
            if (isEnabled) ContextCompat.getColor(this, R.color.s_white)
            else ContextCompat.getColor(this, R.color.s_white_overlap),
            PorterDuff.Mode.MULTIPLY
        )
    }

    fun setSheetExpandedPadding() {
        // Top padding of 130dp while the product sheet is expanded, with the top overlay hidden.
        // setSheetCollapsedPadding reverses this with 56dp.
        findViewById<CoordinatorLayout>(R.id.clBottomSheetContainer)
            .setPadding(0, dpToPxInt(130), 0, 0)
        findViewById<View?>(R.id.viewFakeOverTop)?.hide()
    }

    fun setSheetCollapsedPadding() {
        findViewById<CoordinatorLayout?>(R.id.clBottomSheetContainer)?.setPadding(0, dpToPxInt(56), 0, 0)
        findViewById<View?>(R.id.viewFakeOverTop)?.show()
    }

    fun updateVoucherCount(count: Int) {
        // The voucher count shows only during a live stream and only when positive. Otherwise the
        // badge is hidden.
        if (isLiveStarted) {
            if (count > 0) {
                findViewById<TextView?>(R.id.txtVoucherNumber)?.show()
                findViewById<TextView?>(R.id.txtVoucherNumber)?.text = count.toString()
            } else {
                findViewById<TextView?>(R.id.txtVoucherNumber)?.hide()
            }
        } else {
            findViewById<TextView?>(R.id.txtVoucherNumber)?.hide()
        }
    }

    private fun setupBeforeSheet() {
        // The product sheet moves only between expanded and hidden because skipCollapsed is set.
        // It starts hidden with its bottom bars hidden.
        behavior = BottomSheetBehavior.from<View>(findViewById<CoordinatorLayout>(R.id.clBottomSheetContainer))
        behavior.isHideable = true
        behavior.skipCollapsed = true
        behavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    hideBottomViews()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
        hideBottomViews()
        // The count listener and host activity are set around the fragment replace, so the sheet
        // can report counts and call showFilterSheet and similar methods on this activity.
        beforeLiveSheet.setItemCountListener(this)
        supportFragmentManager?.let {
            it.beginTransaction()?.replace(R.id.bottomSheetContainerBefore, beforeLiveSheet)?.commit()
        }
        beforeLiveSheet.setHostActivity(this)
    }

    private fun setupFilterSheet() {
        // Same pattern as the product sheet, but collapsing is allowed. Reaching the hidden state
        // hides the filter bar and backdrop.
        behaviorFilter = BottomSheetBehavior.from<View>(findViewById<FrameLayout>(R.id.bottomSheetContainerFilter))
        behaviorFilter.isHideable = true
        behaviorFilter.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    hideFilterViews()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
        behaviorFilter.state = BottomSheetBehavior.STATE_HIDDEN
        hideFilterViews()
        filterProductSheet.setListener(this)
        supportFragmentManager?.let { fm -> fm.beginTransaction()?.replace(R.id.bottomSheetContainerFilter, filterProductSheet)?.commit() }

        // Reset and Apply live in the activity's filter bar and forward to the sheet. Apply's
        // result returns through onFiltersSelected.
        findViewById<MaterialButton?>(R.id.btnResetFilter)?.setOnClick {
            filterProductSheet.resetFilters()
        }

        findViewById<MaterialButton?>(R.id.btnApplyFilter)?.setOnClick {
            filterProductSheet.applyFilters()
        }
        findViewById<View>(R.id.backgroundBottomSheet).onClick { onDismiss() }
    }

    /**
     * Set up on click listener
     * Video actions
     * Open banner picker
     * Start, save schedule
     * Edit, save, cancel draft
     * Add vouchers
     * Show available products
     */
    fun setupButtons() {
        // Close goes through onBackPressed, so it follows the same banner, live and
        // unsaved-changes checks.
        findViewById<AppCompatImageView>(R.id.btnClose).onClick { onBackPressed() }
        findViewById<AppCompatImageView>(R.id.btnSwitchCamera).onClick {
            // Camera switching is blocked while the banner editor is open.
            if (isBannerShown) return@onClick
            viewModel.switchCamera()
        }
        findViewById<AppCompatImageView>(R.id.btnBanner).onClick {
            if (isBannerShown) return@onClick
            // The banner editor opens only when no voucher sheet is expanded.
            if (!voucherFragment.isSheetsCollapsed()) return@onClick
            showBannerFragment()
        }

        findViewById<View?>(R.id.rectAddCoverDraft)?.onClick {
            // The flag is set before the permission request, because the crop result that arrives
            // later checks it to choose cover upload.
            isCoverUploading = true
            requestCameraPermission()
            Toast.makeText(this@PreviewActivity, getString(R.string.s_string_message_warning_upload_cover), Toast.LENGTH_LONG).show()
        }

        findViewById<CountDownView>(R.id.countDownView).visibility = View.GONE
        // Starting the stream first requires the storage, camera, audio and network-state
        // permissions. startLive then does the rest.
        findViewById<MaterialButton?>(R.id.btnStartLiveStream)?.onClick { requestAvPermission() }
        findViewById<MaterialButton?>(R.id.btnSchedule)?.onClick {
            scheduleFragment.show(
                supportFragmentManager,
                "ScheduleFragment"
            )
        }
        findViewById<MaterialButton?>(R.id.btnSaveDraftSchedule)?.onClick {
            // Sets item count 6 before saving with the SCHEDULE state. onSessionUpdate reads that
            // state and shows the reminder prompt.
            viewModel.setItemCount(6)
            updateSession(UPDATE_SESSION.SCHEDULE)
        }
        findViewById<LinearLayout?>(R.id.btnEditSchedule)?.onClick {
            scheduleFragment.show(
                supportFragmentManager,
                "ScheduleFragment"
            )
        }
        findViewById<AppCompatImageView?>(R.id.btnAddVoucher)?.onClick { voucherFragment.showVoucherListHalf() }
        findViewById<FrameLayout?>(R.id.btnProductCart)?.onClick {
            // While the start-stream panel is visible, the cart button opens its product list.
            // Before going live, it expands the before-live sheet with cart data instead.
            if (!mStartStreamFragment.isHidden) {
                mStartStreamFragment.clickProductList()
            } else {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                beforeLiveSheet.showCartWithData()
            }
        }

        findViewById<AppCompatImageView?>(R.id.btnCloseDraft)?.onClick {
            // Unsaved edits trigger a confirmation. Without edits, status 7 or 6 just closes the
            // edit panel, and any other status leaves the screen.
            if (isDraftChanged) {
                showDraftSaveDialog()
            } else {
                val draftId = viewModel.currentStatus
                if (draftId == 7 || draftId == 6) {
                    findViewById<LinearLayout?>(R.id.groupInfoDraft)?.hide()
                    isDraftChanged = false
                } else {
                    finishWithResultOk()
                }
            }
        }

        // The same permission set as starting live, followed by validation and either saving or
        // creating the draft.
        findViewById<MaterialButton?>(R.id.btnCreateDraft)?.onClick { requestPermissionsAndCreateDraft(it) }

        findViewById<LinearLayout>(R.id.llButtonBottom)
            .findViewById<LinearLayout>(R.id.vgStartLiveStream)
            .findViewById<MaterialButton>(R.id.btnEndLiveStream)
            .onClick {
                // Asks the view model for end options. The answer comes back through
                // endStreamDialog into onEndStreamOptions.
                viewModel.requestEndStream()
            }
    }

    fun setupViews() {
        fun showEditDraft(view: View) {
            // Ignored while a voucher sheet is open. Otherwise it opens the draft editor with the
            // button relabelled to save and disabled until a valid description and cover re-enable
            // it.
            if (!voucherFragment.isSheetsCollapsed()) {
                return
            }
            findViewById<LinearLayout>(R.id.groupInfoDraft).show()
            findViewById<MaterialButton>(R.id.btnCreateDraft).setText(R.string.s_string_save)
            findViewById<MaterialButton>(R.id.btnCreateDraft).isEnabled = false
        }

        findViewById<LinearLayout>(R.id.groupInfoDraft).findViewById<View?>(R.id.txtDescriptionPreview)
            ?.onClick {
                // Sets the state before showing the keyboard, so the open callback loads the
                // description. The cleared text and hint are then replaced there, and input is
                // capped at 200 characters.
                mKeyboardState = KEYBOARD_STATE.DESCRIPTION
                KeyboardUtils.showKeyboard(findViewById<EditText>(R.id.edtInputMessage), this@PreviewActivity)
                findViewById<EditText?>(R.id.edtInputMessage)?.setText("")
                findViewById<EditText?>(R.id.edtInputMessage)?.setHint("")
                findViewById<EditText?>(R.id.edtInputMessage)?.filters = arrayOf(InputFilter.LengthFilter(200))
            }
        findViewById<View?>(R.id.rectAddCoverDraftInputted)?.onClick(::showEditDraft)
        findViewById<LinearLayout>(R.id.groupInfoDraftInputted)
            .findViewById<View?>(R.id.txtDescriptionPreview)?.onClick(::showEditDraft)
        findViewById<AppCompatImageView?>(R.id.imgEditDraftContent)
            ?.onClick(::showEditDraft)
        findViewById<AppCompatImageView?>(R.id.imgEditDraftContent)?.show()
        findViewById<EditText?>(R.id.edtInputMessage)?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Fires on every text change, including the setText calls made when the field
                // opens.
                voucherFragment.onKeyboardTextChanged(s, mKeyboardState)
                // Every edit is forwarded to the voucher fragment. Only description edits
                // reach the view model.
                if (mKeyboardState == KEYBOARD_STATE.DESCRIPTION) {
                    viewModel.updateDescription(s.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        findViewById<EditText?>(R.id.edtInputMessage)?.setOnEditorActionListener { v, actionId, _ ->
            v.hideKeyboard()
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                when (mKeyboardState) {
                    KEYBOARD_STATE.SEARCH_PRODUCT_BEFORE -> beforeLiveSheet.onSearchKeyChanged(v.text.trim())
                    KEYBOARD_STATE.SEARCH_PRODUCT_AFTER -> mStartStreamFragment.applySearchKey(v.text.trim())
                    else -> {
                    }
                }
                true
            } else {
                false
            }
        }

        // Consumes every touch on this overlay, so taps do not reach the views beneath the draft
        // panel.
        findViewById<View>(R.id.viewOutSideDraft).setOnTouchListener { _, _ -> true }
    }

    private fun setCoverLoading(isLoading: Boolean) {
        // Both branches hide the add-cover button and the cover image, and only the progress bar
        // differs. updateCoverImage then shows whichever view fits the result.
        if (isLoading) {
            findViewById<LinearLayout>(R.id.buttonAddCover).visibility = View.INVISIBLE
            findViewById<AppCompatImageView>(R.id.ivCover).visibility = View.INVISIBLE
            findViewById<ProgressBar>(R.id.progressBarImage).visibility = View.VISIBLE
        } else {
            findViewById<LinearLayout>(R.id.buttonAddCover).visibility = View.INVISIBLE
            findViewById<AppCompatImageView>(R.id.ivCover).visibility = View.INVISIBLE
            findViewById<ProgressBar>(R.id.progressBarImage).visibility = View.INVISIBLE
        }
    }

    private fun startCrop(uri: Uri) {
        // Opens the cropper locked to a 3:4 ratio with guidelines. The initial padding comes from
        // the image's info. The result returns with CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(uri)
            .setGuidelines(CropImageView.Guidelines.ON)
            .setInitialCropWindowPaddingRatio(FileUtils.getImageInfo(this, uri).toCropPaddingRatio())
            .setAspectRatio(3, 4)
            .setFixAspectRatio(true)
            .start(this)
    }

    fun isLiveStarted(): Boolean {
        return isLiveStarted
    }

    fun isDestroyedState() = isDestroyed

    fun setHasChanges(hasChanges: Boolean) {
        this.hasChanges = hasChanges
    }

    fun setKeyboardState(mode: KEYBOARD_STATE) {
        this.mKeyboardState = mode
        // Same body as updateKeyboardState: it sets the routing state, then shows the keyboard.
        // The open callback then fills the field for that state.
        KeyboardUtils.showKeyboard(findViewById<EditText>(R.id.edtInputMessage), this)
    }

    fun updateKeyboardState(mode: KEYBOARD_STATE) {
        this.mKeyboardState = mode
        KeyboardUtils.showKeyboard(findViewById<EditText>(R.id.edtInputMessage), this)
    }

    private fun showScheduleViews() {
        // Shows the chosen schedule date, swaps the schedule button for the edit row, and shows
        // the save-schedule button.
        findViewById<TextView?>(R.id.txtDateSelected)?.text = viewModel.scheduleDate?.toScheduleDateText()
        findViewById<LinearLayout?>(R.id.btnEditSchedule)?.show()
        findViewById<MaterialButton?>(R.id.btnSchedule)?.hide()
        findViewById<MaterialButton?>(R.id.btnSaveDraftSchedule)?.show()
    }

    private fun showEndedDialog(
        contentMessage: String?,
        totalView: String?,
        onClick: View.OnClickListener = createClickListener()
    ) {
        // The timer is disposed even when the call returns early because a dialog is already
        // showing. A non-cancelable dialog is then built with a transparent window background.
        viewModel.disposeTimer()
        if (dialog?.isShowing == true) return
        dialog?.dismiss()
        dialog = MaterialDialog.Builder(this).let {
            it.customView(R.layout.end_livestream_succes_dialog, true)
            it.cancelable(false)
            it.build()
        }
        val view = dialog?.customView
        view?.findViewById<TextView?>(R.id.txtContent)?.text = contentMessage
        view?.findViewById<TextView?>(R.id.txtTotalViews)?.text = totalView
        // By default the Go Back button dismisses the dialog and finishes with a result, through
        // createClickListener.
        view?.findViewById<Button?>(R.id.btnGoBack)?.setOnClickListener(onClick)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.show()
    }

    private fun createClickListener(): View.OnClickListener {
        return View.OnClickListener {
            if (dialog?.isShowing == true) {
                dialog?.dismiss()
            }
            finishWithResult()
        }
    }

    private fun showEndStreamOptions(message: Map<Int, Int>) {
        // Only the first map entry is read: the key is the title string resource and the value is
        // the detail resource. The replay title picks the replay dialog, and anything else picks
        // the exit dialog. The caller passes only non-empty maps.
        if (message.keys.first() == R.string.s_content_end_stream_with_ask_replay_live_stream) {
            showReplayDialog(message.keys.first(), message.values.first())
        } else {
            showExitDialog()
        }
    }

    private fun requestCameraPermission() {
        // The storage permissions plus camera are needed for taking or picking a cover photo.
        val permissions = StoragePermissions.getPermissions().toMutableList().apply {
            add(Manifest.permission.CAMERA)
        }

        Dexter.withContext(this).withPermissions(permissions).withListener(object : MultiplePermissionsListener {
            override fun onPermissionRationaleShouldBeShown(
                permissions: MutableList<PermissionRequest>,
                token: PermissionToken
            ) {
                // Rationale prompts are skipped and the request simply continues.
                token.continuePermissionRequest()
            }

            override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                // With every permission granted, the image chooser opens. Its result starts the
                // crop in onActivityResult.
                if (report.areAllPermissionsGranted()) {
                    startActivityForResult(
                        CropImage.getPickImageChooserIntent(this@PreviewActivity, getString(R.string.s_sen_live), true, false),
                        CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE
                    )
                }
                // If any permission is permanently denied, a dialog offers to open this app's
                // system settings page. Both checks can run on the same report.
                if (report.isAnyPermissionPermanentlyDenied) {
                    showMessageDialog(
                        getString(R.string.s_live_stream_photo_permission_msg),
                        listener = object : DialogListener {
                            override fun onCancel() {}

                            override fun onPositive() {
                                startActivity(
                                    Intent(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", packageName, null)
                                    )
                                )
                            }

                            override fun onNegative() {}
                        }
                    )
                }
            }
        }).onSameThread().check()
    }

    private fun requestAvPermission() {
        // Also needs microphone and network-state permissions, since going live records audio and
        // checks connectivity.
        val permissions = StoragePermissions.getPermissions().toMutableList().apply {
            add(Manifest.permission.CAMERA)
            add(Manifest.permission.RECORD_AUDIO)
            add(Manifest.permission.ACCESS_NETWORK_STATE)
        }
        Dexter.withContext(this).withPermissions(permissions).withListener(object : MultiplePermissionsListener {
            override fun onPermissionRationaleShouldBeShown(
                permissions: MutableList<PermissionRequest>,
                token: PermissionToken
            ) {
                token.continuePermissionRequest()
            }

            override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                if (report.areAllPermissionsGranted()) {
                    startLive()
                }
                if (report.isAnyPermissionPermanentlyDenied) {
                    showMessageDialog(
                        getString(R.string.s_live_stream_audio_video_permission_msg),
                        listener = object : DialogListener {
                            override fun onCancel() {}

                            override fun onPositive() {
                                startActivity(
                                    Intent(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", packageName, null)
                                    )
                                )
                            }

                            override fun onNegative() {}
                        }
                    )
                }
            }
        }).onSameThread().check()
    }

    /**
     * Optional view parameter, so the retry callback can call this again without a view.
     */
    fun requestPermissionsAndCreateDraft(view: View? = null) {
        val permissions = StoragePermissions.getPermissions().toMutableList().apply {
            add(Manifest.permission.CAMERA)
            add(Manifest.permission.RECORD_AUDIO)
            add(Manifest.permission.ACCESS_NETWORK_STATE)
        }
        Dexter.withContext(this).withPermissions(permissions).withListener(object : MultiplePermissionsListener {
            override fun onPermissionRationaleShouldBeShown(
                permissions: MutableList<PermissionRequest>,
                token: PermissionToken
            ) {
                token.continuePermissionRequest()
            }

            override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                if (report.areAllPermissionsGranted()) {
                    // Offline: a dialog offers retry, which re-runs the whole permission check and
                    // validation.
                    if (!isConnected()) {
                        showNoConnectionDialog(object : ActionCallback {
                            override fun onRetry() {
                                requestPermissionsAndCreateDraft()
                            }
                        })
                        return
                    }
                    if (!isDescriptionValid()) {
                        showDialog(getString(R.string.s_message_content_data_input_invalid))
                        return
                    }

                    // Trimmed text from the first description preview found in the layout. This
                    // same text is validated just above.
                    val quotedDescription: String = findViewById<TextView>(R.id.txtDescriptionPreview).text.trim().toString()
                    val draftStatusId = viewModel.currentStatus
                    // For status 7 or 6 the draft already exists, so changes are only marked and
                    // the edit panel is hidden. Saving is left to the save prompt on back. Any
                    // other status creates the draft from the description.
                    if (draftStatusId == 7 || draftStatusId == 6) {
                        setHasChanges(true)
                        val groupInfoDraft = findViewById<LinearLayout>(R.id.groupInfoDraft)
                        if (groupInfoDraft.isVisibleUtil()) {
                            findViewById<LinearLayout>(R.id.groupInfoDraft).hide()
                        }
                    } else {
                        // Create draft
                        viewModel.updateTitle(quotedDescription)
                    }
                }
                if (report.isAnyPermissionPermanentlyDenied) {
                    showMessageDialog(
                        getString(R.string.s_live_stream_audio_video_permission_msg),
                        listener = object : DialogListener {
                            override fun onCancel() {}

                            override fun onPositive() {
                                startActivity(
                                    Intent(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.fromParts("package", packageName, null)
                                    )
                                )
                            }

                            override fun onNegative() {}
                        }
                    )
                }
            }
        }).onSameThread().check()
    }

    private fun updateSession(state: UPDATE_SESSION) {
        // The store id is parsed to an Int. A non-numeric or missing value becomes null. The save
        // also carries the device id, app version, chosen banners and the session state read back
        // in onSessionUpdate.
        val sessionId = sessionParams.getAuthData().storeId?.toIntOrNull()
        val message = findViewById<TextView>(R.id.txtDescriptionPreview).text.trim().toString()
        viewModel.saveLiveStreamSession(
            message, "",
            sessionId,
            DeviceInfoHelper(this).deviceId,
            getVersionName(),
            hiddenBannerFragment.getSelectedImages(),
            state
        )
    }

    private fun isDescriptionValid(): Boolean {
        // Whitespace-only text counts as empty.
        val description = findViewById<TextView>(R.id.txtDescriptionPreview).text.trim().toString()
        return description.isNotBlank()
    }

    fun finishWithResultOk() {
        // RESULT_OK tells the caller to refresh. postEventAndFinish instead posts a Placeholder on
        // the default EventBus and finishes without setting a result.
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun postEventAndFinish() {
        EventBus.getDefault().post(Placeholder())
        finish()
    }

    private fun startLive() {
        // Offline: the dialog's retry calls startLive again. When valid, item count 2 is set and
        // the session is saved without a state argument. The loaded stream then reaches
        // onLiveStreamBegan through liveStreamResult.
        if (!isConnected()) {
            showNoConnectionDialog(object : ActionCallback {
                override fun onRetry() {
                    startLive()
                }
            })
            return
        }
        if (!isDescriptionValid()) {
            showDialog(getString(R.string.s_message_content_data_input_invalid))
            return
        }
        val sessionId = sessionParams.getAuthData().storeId?.toIntOrNull()
        val description = findViewById<TextView>(R.id.txtDescriptionPreview).text.trim().toString()
        viewModel.setItemCount(2)
        viewModel.saveLiveStreamSession(
            description,
            "",
            sessionId,
            DeviceInfoHelper(this).deviceId,
            getVersionName(),
            hiddenBannerFragment.getSelectedImages()
        )
    }

    fun endLiveStream() {
        viewModel.requestEndStream()
    }

    private fun cancelLive() {
        // Ends the stream without replay, then finishes with a result.
        viewModel.endLiveStream(false)
        finishWithResult()
    }

    private fun showNoConnectionDialog(callback: ActionCallback?) {
        showMessageDialog(
            getString(R.string.s_no_internet_connection),
            getString(R.string.s_can_not_use_please_try_again),
            true,
            object : DialogListener {
                // Retry dismisses the dialog before calling back, so a repeated failure can open a
                // fresh one.
                override fun onPositive() {
                    dismissMessageDialog()
                    callback?.onRetry()
                }

                override fun onNegative() {
                    dismissMessageDialog()
                }

                override fun onCancel() {}
            },
            getString(R.string.s_cancel),
            getString(R.string.s_try_again)
        )
    }

    private fun showDraftSaveDialog() {
        showMessageDialog(getString(R.string.s_string_draft_save_info_content),
            getString(R.string.s_string_draft_save_info_title), true, object : DialogListener {

                override fun onCancel() {}

                // Positive only closes the prompt and keeps editing. Negative discards edits: for
                // status 7 or 6 it restores the saved description and cover and clears the changed
                // flag, otherwise it leaves the screen.
                override fun onPositive() {
                    dismissMessageDialog()
                }

                override fun onNegative() {
                    val draftId = viewModel.currentStatus
                    if (draftId == 7 || draftId == 6) {
                        findViewById<LinearLayout?>(R.id.groupInfoDraft)?.hide()
                        val draftDescription = viewModel.liveStream.value?.description ?: ""
                        findViewById<LinearLayout>(R.id.groupInfoDraft).findViewById<TextView>(R.id.txtDescriptionPreview).text =
                            draftDescription
                        findViewById<LinearLayout>(R.id.groupInfoDraftInputted).findViewById<TextView>(R.id.txtDescriptionPreview).text =
                            draftDescription

                        viewModel.syncCoverImage()
                        isDraftChanged = false
                        dismissMessageDialog()
                    } else {
                        finishWithResultOk()
                    }
                }
            }, getString(R.string.s_text_yes), getString(R.string.s_no_low_case)
        )
    }

    private fun showScheduleReminder(data: LiveStreamData) {
        showMessageDialog(
            getString(R.string.s_string_reminder_content), "", true,
            object : DialogListener {
                override fun onCancel() {}

                // Either choice finishes the screen, and only the positive one also schedules the
                // reminder alarm.
                override fun onPositive() {
                    scheduleLiveAlarm(data)
                    finishWithResultOk()
                }

                override fun onNegative() {
                    finishWithResultOk()
                }
            }, getString(R.string.s_no_low_case), getString(R.string.s_text_positive)
        )
    }

    private fun confirmSaveInfo() {
        showMessageDialog(getString(R.string.s_string_are_you_wanna_save_info), "", true, object : DialogListener {
            override fun onCancel() {}

            override fun onPositive() {
                // Saves with the CLOSE state. onSessionUpdate finishes the screen once the save
                // returns data.
                updateSession(UPDATE_SESSION.CLOSE)
            }

            override fun onNegative() {
                finishWithResultOk()
            }
        }, getString(R.string.s_no_low_case), getString(R.string.s_text_yes))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Routing order: an open schedule dialog takes every result, then a visible banner editor.
        // Only after those is the result treated as a crop or image pick for this activity.
        super.onActivityResult(requestCode, resultCode, data)
        if (scheduleFragment.isVisible) {
            scheduleFragment.onActivityResult(requestCode, resultCode, data)
            return
        }
        if (bannerFragment.isVisible) {
            bannerFragment.onActivityResult(requestCode, resultCode, data)
            return
        }
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            val result = CropImage.getActivityResult(data)
            if (resultCode == RESULT_OK) {
                val resultUri = result.uri
                // A crop started while not uploading a cover goes to the banner editor. Otherwise
                // the cropped file is uploaded as the cover and both change flags are set.
                if (!isCoverUploading) {
                    bannerFragment.onActivityResult(requestCode, resultCode, data)
                } else {
                    setCoverLoading(true)
                    // The non-null assertion throws if the crop result has no file path.
                    viewModel.uploadPreviewImage(File(resultUri.path!!))
                    hasChanges = true
                    isDraftChanged = true
                }
                // The camera preview is resumed after any successful crop.
                mLiveStreamFragment.resumePreview()
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Timber.d(result.error)
            }
        }

        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == RESULT_OK) {
            val imageUri = CropImage.getPickImageResultUri(this, data)
            // The crop starts only when reading this image needs no extra storage permission.
            // Otherwise nothing happens.
            if (!CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
                startCrop(imageUri)
            }
        }
    }

    private fun showGameQuestion(question: String?) {
        // Each question replaces the previous question fragment in the same container.
        val gameQuestionFragment = GameQuestionFragment.newInstance(question)
        supportFragmentManager.beginTransaction()
            .replace(R.id.contentQuestion, gameQuestionFragment).commit()
    }

    private fun onSessionUpdate(data: LiveStreamData?) {
        // The outcome depends on the last save's state. CLOSE finishes and SCHEDULE offers the
        // reminder. Otherwise the edit panel is hidden unless the status is 2 or 5.
        if (data == null) return
        when (viewModel.updateSession) {
            UPDATE_SESSION.CLOSE -> finishWithResultOk()
            UPDATE_SESSION.SCHEDULE -> showScheduleReminder(data)
            else -> {
                if (data.status != 2 && data.status != 5) {
                    if (findViewById<LinearLayout>(R.id.groupInfoDraft).isVisibleUtil()) {
                        findViewById<LinearLayout>(R.id.groupInfoDraft).hide()
                    }
                }
            }
        }
    }

    fun onLiveStreamBegan(data: LiveStreamData) {
        // The start-stream panel shows with the product count from the stream data, or 0 when it
        // has none.
        supportFragmentManager.beginTransaction()
            .show(mStartStreamFragment)
            .commit()
        mStartStreamFragment.notifyActivity(data.productIds?.size ?: 0)
        mStartStreamFragment.onLiveStarted()

        //Reset time remain when start
        PrefsManager.getInstance().putLong(args.manageLive?.id ?: "sessionId", 0L)

        // Start count down
        with(findViewById<CountDownView>(R.id.countDownView)) {
            // The stream itself starts only when the countdown finishes. The countdown is reset
            // before it starts.
            setOnCountDownListener {
                mLiveStreamFragment.startStream(data)
            }
            reset()
            start()
        }

        // From here on, back press and the voucher badge follow the live rules, and the
        // before-live buttons are swapped for the live group.
        isLiveStarted = true
        //Show start button group
        findViewById<LinearLayout>(R.id.llButtonBottom).findViewById<LinearLayout>(R.id.vgStartLiveStream).visible()
        findViewById<LinearLayout>(R.id.llButtonBottom).findViewById<LinearLayout>(R.id.vgBeforeLiveStream).hide()

        findViewById<TextView?>(R.id.tvStatus)?.gone()
        findViewById<AppCompatImageView?>(R.id.btnClose)?.hide()
        // Display information for start stream
        findViewById<LinearLayout?>(R.id.groupInfoDraftInputted)?.let {
            // Empty click handlers and hidden edit affordances keep the cover and description from
            // being edited while live.
            findViewById<View?>(R.id.rectAddCoverDraftInputted)?.setOnClick { }
            it.findViewById<TextView?>(R.id.txtDescriptionPreview)?.setOnClick { }
            it.findViewById<TextView?>(R.id.txtEditCoverImage)?.hide()
            findViewById<AppCompatImageView?>(R.id.imgEditDraftContent)?.hide()
        }
        // The schedule editor and banner button are removed during the stream.
        findViewById<LinearLayout>(R.id.btnEditSchedule).hide()
        findViewById<AppCompatImageView>(R.id.btnBanner).hide()
    }

    private fun refreshLiveStreamState() {
        updateCreateDraftState()

        val totalProductSelected = viewModel.liveStream.value?.productIds?.size ?: 0
        // The badge uses the view model's stream product ids, or 0 when none are loaded.
        onProductCountChanged(totalProductSelected)
    }

    private fun updateCreateDraftState() {
        // Valid only when the first description preview is non-empty and the uploaded cover has a
        // non-empty URL. For example, text "Sale" with no upload leaves the button disabled.
        val description = findViewById<LinearLayout>(R.id.groupInfoDraft).findViewById<TextView>(R.id.txtDescriptionPreview).text
        val isValid = if (description.isNullOrEmpty()) {
            false
        } else {
            viewModel.coverImage.value?.data?.url?.isNotEmpty() ?: false
        }
        findViewById<MaterialButton?>(R.id.btnCreateDraft)?.isEnabled = isValid
    }

    private fun showExitDialog(
        title: Int = R.string.s_content_end_stream_anyway,
        content: Int = R.string.s_do_u_want_exit
    ) {
        // If the server already reported "exit_live_stream", no question is asked and the screen
        // finishes. Otherwise positive only closes the dialog and negative ends without replay.
        val notificationType = viewModel.streamViewing.value?.data?.type
        if (notificationType != "exit_live_stream") {
            showMessageDialog(getString(title), getString(content), true, object : DialogListener {
                override fun onPositive() {
                    dismissMessageDialog()
                }

                override fun onNegative() {
                    viewModel.endLiveStream(false)
                }

                override fun onCancel() {}
            }, getString(R.string.s_yes_low_case), getString(R.string.s_no_low_case))
        } else {
            finishWithResult()
        }
    }

    private fun showReplayDialog(title: Int, detail: Int) {
        // Same exit shortcut. Otherwise positive ends with replay and negative ends without it.
        val notificationType = viewModel.streamViewing.value?.data?.type
        if (notificationType != "exit_live_stream") {
            showMessageDialog(getString(title), getString(detail), true, object : DialogListener {
                override fun onPositive() {
                    viewModel.endLiveStream(true)
                }

                override fun onNegative() {
                    viewModel.endLiveStream(false)
                }

                override fun onCancel() {}
            }, getString(R.string.s_no_with_no_all_cap), getString(R.string.s_text_replay))
        } else {
            finishWithResult()
        }
    }

    fun showDisconnectDialog() {
        // The only action ends the stream without replay and finishes.
        showMessageDialog(
            getString(R.string.s_string_disconnect_str), getString(R.string.s_string_disconnect_title_str), true,
            object : DialogListener {
                override fun onPositive() {
                    dismissMessageDialog()
                    cancelLive()
                }

                override fun onCancel() {}

                override fun onNegative() {}
            }, positiveText = getString(R.string.s_text_positive)
        )
    }

    /**
     * Check connection if it is available or not
     * @return Boolean
     */
    private fun isConnected(): Boolean {
        // Delegates to NetworkUtils with this context. It is checked before starting live and
        // before creating a draft.
        return NetworkUtils.isNetworkAvailable(this)
    }

    /**
     * Calculate alarm delay for notification. It starts 10 minutes before alarm set time
     * @param timestamp Long
     */
    private fun calcAlarmDelay(timestamp: Long): Long {
        // Example: a start 30 minutes ahead gives 1,800,000 − 600,000 = 1,200,000 ms. A start 5
        // minutes ahead, in the past, or a timestamp of 0 goes negative and falls back to 1000 ms.
        val timeBefore = timestamp - System.currentTimeMillis()
        val minutesBefore = 1000 * 60 * 10
        val delay = timeBefore - minutesBefore
        if (delay < 0) {
            return 1000L
        }
        return delay
    }

    fun scheduleLiveAlarm(data: LiveStreamData?) {
        val receiver = Intent(this, AlarmNotificationPublisher::class.java)
        // The title embeds the reminder-formatted start time, or an empty insert when no schedule
        // request exists.
        val title = getString(
            R.string.s_string_time_start_live,
            viewModel.scheduleRequest?.startTime?.toMillis()?.toReminderTimeText() ?: ""
        )
        val content = getString(R.string.s_string_time_start_live_content)

        val timestamp = viewModel.scheduleRequest?.startTime?.toMillis() ?: 0L
        val delay = calcAlarmDelay(timestamp)
        val alarmMgr = getSystemService(Context.ALARM_SERVICE) as? AlarmManager
        // The stored and scheduled alarm time is the request's raw startTime, while the delay
        // above uses its toMillis value. It is stored under the session id, or the "sessionId" key
        // when there is none.
        val alarmTimestamp = viewModel.scheduleRequest?.startTime ?: 0L
        val streamParamKey = data?.sessionId ?: "sessionId"
        PrefsManager.getInstance().putLong(streamParamKey, alarmTimestamp)

        alarmNotifier?.scheduleNotification(receiver, title, content, alarmMgr, delay, alarmTimestamp, streamParamKey)
    }

    private fun onLiveStatusChanged(response: StreamViewingResponse?) {
        // Dispatches on the server notification type: plain notices show a dialog, the two exit
        // types show the ended dialog with total views, and an admin exit shows a confirm dialog.
        // Unknown types are ignored.
        when (response?.data?.type) {
            "coming_out_live_streaming" -> {
                if (isOutLiveNotified) return
                isOutLiveNotified = true
                showDialog(response?.data?.notifyMessage)
            }
            "exit_live_stream_by_out_of_stock" -> showEndedDialog(response?.data?.notifyMessage, response?.data?.totalView)
            "default" -> showDialog(response?.data?.notifyMessage)
            "live_stream_notify" -> showDialog(response?.data?.notifyMessage)
            "exit_live_stream_by_admin" -> {
                showMessageDialog(
                    response?.data?.notifyMessage,
                    getString(R.string.s_text_title_live_end_by_admin),
                    listener = object : DialogCallback() {
                        // Confirming an admin-ended stream dismisses any end dialog, posts the
                        // EventBus event and finishes. The timer is stopped as soon as the dialog
                        // appears.
                        override fun onConfirm() {
                            if (dialog?.isShowing == true) {
                                dialog?.dismiss()
                            }
                            postEventAndFinish()
                        }
                    },
                    closeText = getString(R.string.s_ok)
                )
                viewModel.disposeTimer()
            }
            "exit_live_stream" -> showEndedDialog(response?.data?.notifyMessage, response?.data?.totalView)
            else -> {
            }
        }
    }

    private fun onErrorCode(event: Resource<Int>?) {
        // The code is a string resource id, shown at most once per event.
        event?.getContentIfNotHandled()?.let { code ->
            showDialog(getString(code))
        }
    }

    private fun onErrorMessageReceived(event: Resource<BaseResponse>?) {
        // Shows the message of a not-yet-handled response. A handled or null event passes null to
        // showDialog.
        val message = event?.getContentIfNotHandled()?.message
        showDialog(message)
    }

    private fun onLiveStreamDataChanged(data: LiveStreamData?) {
        // Any loaded stream closes the edit panel and clears the changed flag. Null only refreshes
        // the button and badge.
        if (data != null) {
            findViewById<LinearLayout>(R.id.groupInfoDraft).visibility = View.GONE
            isDraftChanged = false
        }
        refreshLiveStreamState()
    }

    /**
     * Only a fresh true shows loading and closes any open dialog. False, null, or an event already
     * handled hides the loading indicator.
     */
    private fun onStreamStateChanged(event: Resource<Boolean>?) {
        if (event?.getContentIfNotHandled() == true) {
            if (dialog?.isShowing == true) {
                dialog?.dismiss()
            }
            showLoadingDialog()
        } else {
            dismissLoadingDialog()
        }
    }

    private fun onScheduleDateSelected(it: Long?) {
        if (it == null) return
        // Stores the picked time in the view model as a Date and shows it formatted.
        viewModel.updateScheduleDate(Date().apply { this.time = it })
        findViewById<TextView?>(R.id.txtDateSelected)?.text = it.toDateFormat()
    }

    private fun onScheduleChanged(it: Boolean?) {
        // The value is ignored. Every emission refreshes the schedule row and opens the schedule
        // dialog again.
        showScheduleViews()
        scheduleFragment.show(supportFragmentManager, "ScheduleFragment")
    }

    private fun showThanksMessage(it: ViewCountResponse?) {
        // The title is the thank-you string and the content is the total-view count as text.
        val title = getString(R.string.s_thank_live_stream_sendo)
        val content = it?.data?.totalView.toString()
        showEndedDialog(title, content)
    }

    private fun onDescriptionChanged(it: String?) {
        // Mirrors the title into the input field and both description previews.
        findViewById<EditText>(R.id.edtInputMessage).setText(it)
        findViewById<LinearLayout>(R.id.groupInfoDraft).findViewById<TextView>(R.id.txtDescriptionPreview).text = it
        findViewById<LinearLayout>(R.id.groupInfoDraftInputted).findViewById<TextView>(R.id.txtDescriptionPreview).text = it
    }

    private fun onUpdateCompleted(it: Boolean?) {
        // A true value resets the cover area to its empty add state.
        if (it == true) {
            updateCoverImage(null)
        }
    }

    private fun onLiveStreamDataLoaded(event: Resource<LiveStreamData>?) {
        // Each stream result starts the live flow only once, even if observers re-attach.
        event?.getContentIfNotHandled()?.let { data ->
            onLiveStreamBegan(data)
        }
    }

    private fun onEndStreamOptions(message: Map<Int, Int>?) {
        // A null or empty map ends without replay and without asking. Otherwise the options dialog
        // decides.
        if (message.isNullOrEmpty()) {
            viewModel.endLiveStream(false)
        } else {
            showEndStreamOptions(message)
        }
    }

    private fun onToastMessage(it: String?) {
        // Null, empty or blank messages are dropped silently.
        if (it.isNullOrBlank()) return
        showToast(it)
    }

    private fun onUploadLimitExceeded(it: Boolean?) {
        // An oversized image shows the size-limit toast and resets the cover area.
        if (it == true) {
            showToastFromRes(R.string.s_msg_warning_upload_limit_size)
            updateCoverImage(null)
        }
    }

    private fun onErrorMessage(event: Resource<Throwable>?) {
        val message = event?.getContentIfNotHandled()?.message
        showDialog(message)
    }

    private fun onDescriptionUpdated(it: String?) {
        // Null leaves both previews and the draft fallback untouched.
        if (it != null) {
            findViewById<LinearLayout?>(R.id.groupInfoDraft)?.findViewById<TextView?>(R.id.txtDescriptionPreview)?.text = it
            findViewById<LinearLayout?>(R.id.groupInfoDraftInputted)?.findViewById<TextView?>(R.id.txtDescriptionPreview)?.text = it
            draftDescription = it
        }
    }

    private fun onCoverUploaded(it: UploadImageResponse?) {
        updateCoverImage(it)
    }

    private fun onHideSheet(it: Boolean?) {
        // Any emission hides the product sheet, whatever its value.
        hideBottomSheet()
    }

    private fun updateCoverImage(it: UploadImageResponse?) {
        // Null resets to the add-cover button. Otherwise the URL, or an empty link when missing,
        // loads through the configured image loader.
        if (it == null) {
            setCoverLoading(false)
            findViewById<LinearLayout>(R.id.buttonAddCover).visibility = View.VISIBLE
            findViewById<TextView?>(R.id.txtEditCoverImage)?.hide()
        } else {
            findViewById<AppCompatImageView>(R.id.ivCover).visibility = View.VISIBLE
            findViewById<TextView?>(R.id.txtEditCoverImage)?.show()
            val link = it.data?.url ?: ""
            Timber.d("Link: $link")
            val imageLoader = LiveStreamConfig.imageHelper
            imageLoader.displayImageWithOptions(
                findViewById<AppCompatImageView>(R.id.ivCover), link, true, 67, 83,
                object : ImageLoader.DrawableListener {
                    // On success, the image goes into the draft panel's cover view, the create
                    // button enables if a description exists, and both cover frames lose their
                    // border.
                    override fun onSuccess(image: Drawable?) {
                        setCoverLoading(false)
                        findViewById<LinearLayout>(R.id.groupInfoDraft)
                            .findViewById<ImageView>(R.id.ivCover)
                            .setImageDrawable(image)
                        findViewById<AppCompatImageView>(R.id.ivCover).visibility = View.VISIBLE
                        val isEnable = findViewById<LinearLayout>(R.id.groupInfoDraft).findViewById<TextView>(R.id.txtDescriptionPreview).text
                            .isNullOrEmpty().not()
                        findViewById<MaterialButton>(R.id.btnCreateDraft).isEnabled = isEnable
                        findViewById<RoundRectView?>(R.id.rectAddCoverDraftInputted)?.setBorderColor(Color.TRANSPARENT)
                        findViewById<RoundRectView?>(R.id.rectAddCoverDraft)?.setBorderColor(Color.TRANSPARENT)
                    }
                },
                object : ImageLoader.ErrorListener {
                    // On load failure, the add button returns and an upload-failure toast shows.
                    override fun onError(e: Exception) {
                        setCoverLoading(false)
                        findViewById<LinearLayout>(R.id.buttonAddCover).visibility = View.VISIBLE
                        showToastFromRes(R.string.s_can_not_upload_cover)
                    }
                }
            )
        }
        // Cleared as soon as the load is requested, without waiting for its callback, so the next
        // crop goes to the banner editor unless the cover button is tapped again.
        isCoverUploading = false
    }

    private fun initKeyboardListener() {
        keyboardHeightProvider = KeyboardPopupWindow(this@PreviewActivity)
        // The popup is shown in a post so it runs after the root view is attached, since a
        // PopupWindow needs the window's token.
        findViewById<CoordinatorLayout>(R.id.parentActivityView).post {
            keyboardHeightProvider.showPopup()
        }

        // Measured in a post after layout, so the Y and height are real values rather than zeros.
        findViewById<RelativeLayout>(R.id.inputTextLayout).post {
            mInputTextLayoutY = findViewById<RelativeLayout>(R.id.inputTextLayout).y
            mInputHeight = findViewById<EditText>(R.id.edtInputMessage).height
        }
    }
}
