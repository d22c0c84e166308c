/*
 * Shows a full-height bottom sheet with a two-page pager built by GuideStepPagerAdapter, and
 * passes itself as the BottomSheetStateListener that receives the page button taps. Selecting a
 * page logs a view event. A button tap logs a click event, opens a deep link under the base URL
 * from DefineManager and then dismisses the sheet. Factory.create sets the router that
 * openDeepLink later passes to DeepLinkRouter.
 */
package com.renrilor.view.bottom_sheet

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garlano.core.tracking.TrackingFirebase
import com.garlano.core.tracking.TrackingTool
import com.garlano.core.tracking.TrackingUtils
import com.garlano.seller.baseui.listener.IOCurrentFragmentListener
import com.garlano.seller.core.DefineManager
import com.garlano.seller.core.router.PageNavigator
import com.renrilor.R
import com.renrilor.util.DeepLinkRouter
import kotlinx.android.synthetic.main.bottom_sheet_guide_finish_create_shop.*

class BottomSheetGuideVasFragment : BottomSheetDialogFragment(), BottomSheetStateListener {

    private var ioCurrentFragmentListener: IOCurrentFragmentListener? = null
    private var pageNavigator: PageNavigator? = null

    override fun getTheme(): Int {
        return com.garlano.seller.sku.R.style.BottomSheetDialogTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // When the dialog shows, the sheet's FrameLayout gets a peek height equal to the full
        // screen height and the expanded state, so it opens fully instead of at a partial peek. If
        // the frame is not found, both settings are skipped.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            val bottomSheetBehavior = bottomSheet?.let { BottomSheetBehavior.from(it) }
            bottomSheetBehavior?.peekHeight = Resources.getSystem().displayMetrics.heightPixels
            bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.bottom_sheet_guide_finish_create_shop, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<AppCompatTextView>(R.id.tvTitleHeader).text = "Bí kíp tăng doanh thu"
        initData()
        initActionClickListener()
    }

    private fun initData() {
        // Each entry is a step code that the adapter turns into a page: 2 becomes the sales-event
        // page and 3 the flash-sale page, in that order.
        val listStep = mutableListOf<Int>(2, 3)
        // The adapter is created only while the fragment has a context, and the fragment itself
        // receives the page button callbacks.
        vp3GuideFinishCreateShop.adapter = context?.let { GuideStepPagerAdapter(it, listStep, this) }
        dotsIndicator.setViewPager(vp3GuideFinishCreateShop)
        vp3GuideFinishCreateShop.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // The position maps through listStep, so position 0 logs Sales_event and position
                // 1 logs Flash_sales. getOrNull turns an out-of-range position into null, which
                // lands in the empty branch.
                when (listStep.getOrNull(position)) {
                    2 -> trackVasView("Sales_event")
                    3 -> trackVasView("Flash_sales")
                    else -> {
                    }
                }

            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    companion object Factory {
        /**
         * The router and listener are assigned before the instance is returned, so they are in
         * place before the sheet can be shown.
         */
        fun create(ioCurrentFragmentListener: IOCurrentFragmentListener, router: PageNavigator): BottomSheetGuideVasFragment {
            return BottomSheetGuideVasFragment().apply {
                this.setRouter(router)
                this.ioCurrentFragmentListener = ioCurrentFragmentListener
            }
        }
    }

    val router: PageNavigator?
        get() = pageNavigator

    fun setRouter(router: PageNavigator?) {
        this.pageNavigator = router
    }

    override fun onFlashSaleClicked() {
        trackVasClick("Flash_sales")
        openDeepLink(DefineManager.BanUrls.getBanUrl() + "/quang-cao/flash-sale")
    }

    override fun onSalesEventClicked() {
        trackVasClick("Sales_event")
        openDeepLink(DefineManager.BanUrls.getBanUrl() + "/su-kien")
    }

    // Sends vas_popup_click with the given vas_name to the Firebase tracker. A null name is sent
    // as an empty string, and nothing is sent when TrackingUtils returns no instance.
    // requireContext throws if the fragment is detached.
    private fun trackVasClick(vasName: String?) {
        val eventProperties = TrackingTool.EventProperties()
        eventProperties.name = "vas_popup_click"
        eventProperties.params = hashMapOf<String, Any>("vas_name" to vasName.orEmpty())
        TrackingUtils.getInstance(requireContext())?.trackEventTo(eventProperties, TrackingFirebase.getInstance(requireContext()))
    }

    // Same shape as trackVasClick, but the event is vas_popup_view and it fires from page
    // selection rather than from button taps.
    private fun trackVasView(vasName: String?) {
        val eventProperties = TrackingTool.EventProperties()
        eventProperties.name = "vas_popup_view"
        eventProperties.params = hashMapOf<String, Any>("vas_name" to vasName.orEmpty())
        TrackingUtils.getInstance(requireContext())?.trackEventTo(eventProperties, TrackingFirebase.getInstance(requireContext()))
    }

    // Routes the URL with the current activity and router, then dismisses the sheet whether or not
    // a URL was given.
    private fun openDeepLink(url: String?) {
        if (url != null) {
            val deepLinkRouter = DeepLinkRouter(activity, router)
            deepLinkRouter.handleUrlWithExtras(url, false, null, null)
        }
        dismiss()
    }


    private fun initActionClickListener() {
        ivDismiss.setOnClickListener { dismiss() }
    }
}
