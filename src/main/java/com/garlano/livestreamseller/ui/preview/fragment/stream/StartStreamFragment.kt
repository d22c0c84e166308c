/*
 * Screen shown while a live is running: it hosts the chat as a child fragment, a hideable bottom
 * sheet holding the product list fragment, and the camera, stop and viewer count controls.
 * initViews adds the chat, wires the buttons and then builds the sheet. initData observes the
 * shared view model for viewer counts. The sheet starts hidden, and each time it is hidden the
 * filter and add-product bars are hidden too. The activity drives the sheet and reads the cached
 * button views through the public methods.
 */
package com.garlano.livestreamseller.ui.preview.fragment.stream

import android.os.Build
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.garlano.livestreamseller.R
import com.garlano.livestreamseller.data.entity.response.LiveStreamData
import com.garlano.livestreamseller.data.entity.response.StreamViewingResponse
import com.garlano.livestreamseller.ui.preview.PreviewActivity
import com.garlano.livestreamseller.ui.preview.fragment.SBaseFragment
import com.garlano.livestreamseller.ui.preview.fragment.chat.ChatStreamFragment
import com.garlano.livestreamseller.ui.preview.sheet.PreviewSheetBaseFragment
import com.garlano.livestreamseller.util.Resource
import com.garlano.livestreamseller.util.extension.addChildFragmentSafely
import com.garlano.livestreamseller.util.extension.hideView
import com.garlano.livestreamseller.util.extension.setOnClick
import com.garlano.livestreamseller.util.widget.TimerView

@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
class StartStreamFragment : SBaseFragment(), PreviewSheetBaseFragment.SheetListener {

    private var applyFilterView: View? = null
    private var resetFilterView: View? = null
    private var applySelectedButton: MaterialButton? = null

    private lateinit var behavior: BottomSheetBehavior<View>
    /**
     * Created when the fragment is constructed and attached in addChatFragment under a fixed tag
     * inside flChat.
     */
    private var chatFragment: ChatStreamFragment =
        ChatStreamFragment.create()
    /**
     * Registered with this fragment as its listener at construction, so the sheet's notifyActivity
     * calls land here.
     */
    private val sheetFragment: PreviewSheetBaseFragment = PreviewSheetBaseFragment.newInstance().apply {
        setSheetListener(this@StartStreamFragment)
    }

    override fun getLayoutId(): Int = R.layout.fragment_start_stream

    override fun initViews() {
        addChatFragment()
        initButtons()
        setupBottomSheet()
    }

    private fun addChatFragment() {
        addChildFragmentSafely(
            chatFragment
            , "ChatStreamFragment"
            , containerId = R.id.flChat
        )
    }

    private fun initButtons() {
        // Cached for the getters below. They stay null if the view does not exist yet or has no
        // such id.
        resetFilterView = view?.findViewById(R.id.btnResetFilter)
        applyFilterView = view?.findViewById(R.id.btnApplyFilter)
        applySelectedButton = view?.findViewById(R.id.btnApplySelected)

        view?.findViewById<AppCompatImageView>(R.id.btnSwitchCamera)?.setOnClickListener { view ->
            onSwitchCameraClicked(view)
        }
        view?.findViewById<MaterialButton>(R.id.btnStopStream)?.let { stopBtn ->
            stopBtn.setOnClick {
                stopStream()
            }
        }
        view?.findViewById<FrameLayout>(R.id.flProductList)?.setOnClickListener { view ->
            onProductListClicked(view)
        }
    }

    private fun onSwitchCameraClicked(view: View) {
        sharedViewModel.switchCamera()
    }

    private fun onProductListClicked(view: View) {
        sheetFragment.showSelectedList()
        // behavior is assigned in setupBottomSheet, which initViews runs right after initButtons.
        // A click reaching here before that would throw the lateinit error.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun showStreamCount(response: StreamViewingResponse?) {
        // Returns when the response, its data or currentView is null, so the last shown count
        // stays.
        val count = response?.data?.currentView ?: return
        requireView().findViewById<TextView>(R.id.viewStreamCount)?.text = count.toString()
    }

    private fun setupBottomSheet() {
        val bottomSheet = requireView().findViewById<FrameLayout>(R.id.bottomSheetContainer)
        // from() needs the container's layout params to carry a BottomSheetBehavior.
        behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.apply {
            isHideable = true
            // Dragging down from expanded goes straight to hidden, with no collapsed stop.
            skipCollapsed = true
            setBottomSheetCallback(object :
                BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {

                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Covers both user drags and hideBottomSheet, so the bottom bars never stay
                    // visible under a hidden sheet.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        hideBottomViews()
                    }
                }
            })
            state = BottomSheetBehavior.STATE_HIDDEN
        }
        // Called directly so the bars start hidden whether or not the callback fires for the
        // initial state.
        hideBottomViews()
        sheetFragment.setHostFragment(this)
        // Uses the fragment's own fragmentManager rather than the child manager to place the sheet
        // into bottomSheetContainer.
        fragmentManager?.beginTransaction()
            ?.replace(R.id.bottomSheetContainer, sheetFragment)
            ?.commit()
    }

    private fun stopStream() {
        sharedViewModel.requestEndStream()
    }

    override fun initData() {
        sharedViewModel.streamViewing.observe(this) { response ->
            showStreamCount(response)
        }
        sharedViewModel.liveStreamResult.observe(this, StreamDataObserver())
    }

    class StreamDataObserver : Observer<Resource<LiveStreamData>> {
        override fun onChanged(resource: Resource<LiveStreamData>?) {
            val data = resource?.data
        }
    }

    override fun notifyActivity(size: Int) {
        // The activity must be a PreviewActivity, otherwise the cast throws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            (activity as PreviewActivity).notifyActivity(size)
        }
    }


    fun applySearchKey(key: CharSequence) {
        sheetFragment.applySearchKey(key)
    }

    fun hideBottomSheet() {
        // Hiding triggers the callback, which also hides the filter and add-product bars.
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    fun clickProductList() {
        // Goes through the same listener as a tap: it shows the selected list and expands the
        // sheet.
        requireView().findViewById<FrameLayout>(R.id.flProductList)?.performClick()
    }

    fun showFilterBottom() {
        requireView().findViewById<View>(R.id.vgFilterBottom)?.isVisible = true
    }

    fun showAddProductBottom() {
        requireView().findViewById<View>(R.id.vgAddProductBottom)?.isVisible = true
    }

    fun setFilterKeyword(keyword: String?) {
        sheetFragment.setSearchText(keyword)
    }

    fun getResetFilterView(): View? {
        return resetFilterView
    }

    fun getApplySelectedButton(): MaterialButton? {
        return applySelectedButton
    }

    fun getApplyFilterView(): View? {
        return applyFilterView
    }

    fun getSheetKeyword(): String {
        // Reads the current search text back from the sheet fragment.
        return sheetFragment.getSearchText()
    }

    fun hideBottomViews() {
        requireView().findViewById<View>(R.id.vgFilterBottom)?.isVisible = false
        requireView().findViewById<View>(R.id.vgAddProductBottom)?.isVisible = false
    }

    /** The live is on air: its time starts counting. */
    fun onLiveStarted() {
        view?.findViewById<TimerView>(R.id.timerView)?.start()
    }

    fun resetTimerView() {
        // Hides the timer and then stops it. Both lookups are skipped when the view is gone.
        view?.findViewById<TimerView>(R.id.timerView)?.let {
            it.hideView()
        }
        view?.findViewById<TimerView>(R.id.timerView)?.stop()
    }

    override fun onDestroyView() {
        // Stops the timer while its view still exists, before the base class tears the view down.
        view?.findViewById<TimerView>(R.id.timerView)?.stop()
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
