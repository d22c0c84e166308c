/*
 * Shows a full-height bottom sheet with a three-page ViewPager guide and a dot indicator, where
 * each page change updates the header text and logs a view event. The adapter gets this fragment
 * and calls back through the IOGuideFinishCreateShopPositionVPListener methods. goToUpdateAddress
 * dismisses the sheet and forwards to ioCurrentFragmentListener. The other two callbacks build a
 * web URL and call the sign-in endpoint before launching WebViewGuideFinishCreateShopActivity.
 * Every click handler here logs through trackingOnBoardingFloatingPopup under one analytics event
 * name.
 */
package com.garlano.seller.baseui.view.bottom_sheet

import android.app.Dialog
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.garlano.core.tracking.TrackingFirebase
import com.garlano.core.tracking.TrackingTool
import com.garlano.core.tracking.TrackingUtils
import com.garlano.module.features.utils.extension.valueOrEmpty
import com.garlano.seller.baseui.R
import com.garlano.seller.baseui.listener.IOCurrentFragmentListener
import com.garlano.seller.baseui.view.WebViewGuideFinishCreateShopActivity
import com.garlano.seller.core.CoreApp
import com.garlano.seller.core.DefineManager
import com.garlano.seller.core.LoginResponse
import com.garlano.seller.core.callback.ResultCallback2
import com.garlano.seller.core.enums.ExtendServer
import com.garlano.seller.core.enums.Method
import com.garlano.seller.core.model.ServerModel
import com.garlano.seller.core.utils.ApiClient
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

class BottomSheetGuideFinishCreateShopFragment() : BottomSheetDialogFragment(),
    IOGuideFinishCreateShopPositionVPListener {

    /**
     * Only newInstance sets this, and it is not stored in arguments. A fragment recreated by the
     * system therefore has it null, and goToUpdateAddress then only dismisses.
     */
    private var ioCurrentFragmentListener: IOCurrentFragmentListener? = null

    override fun getTheme() = R.style.BottomSheetDialogTheme

    companion object {
        /**
         * Create the sheet through this factory, because the no-argument constructor alone leaves
         * the listener null.
         */
        fun newInstance(ioCurrentFragmentListener: IOCurrentFragmentListener): BottomSheetGuideFinishCreateShopFragment {
            val fragment = BottomSheetGuideFinishCreateShopFragment()
            fragment.ioCurrentFragmentListener = ioCurrentFragmentListener
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The cast relies on BottomSheetDialogFragment's default dialog being a BottomSheetDialog.
        return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            setOnShowListener {
                // Open the sheet fully expanded to the screen height
                val bottomSheet =
                    (it as BottomSheetDialog).findViewById<FrameLayout>(
                        com.google.android.material.R.id.design_bottom_sheet
                    )
                val behavior = bottomSheet?.let { sheet -> BottomSheetBehavior.from(sheet) }
                // Resources.getSystem() gives the whole display's metrics, not this window's. A
                // peek height that tall means the sheet never rests partly collapsed.
                behavior?.peekHeight = Resources.getSystem().displayMetrics.heightPixels
                behavior?.state = BottomSheetBehavior.STATE_EXPANDED
            }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_guide_finish_create_shop, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initActionClickListener()
    }

    private fun initData() {
        // The three values go to GuideFinishCreateShopViewPagerAdapter together with this
        // fragment, which receives the adapter's button callbacks.
        val images = mutableListOf<Int>()
        images.add(1)
        images.add(2)
        images.add(3)
        // When context is null the pager gets a null adapter.
        requireView().findViewById<ViewPager>(R.id.vp3GuideFinishCreateShop).adapter =
            context?.let {
                GuideFinishCreateShopViewPagerAdapter(it, images, this)
            }
        // The indicator is bound to the same pager after its adapter is assigned.
        requireView().findViewById<DotsIndicator>(R.id.dotsIndicatorStepsGuideCreateShop).setViewPager(
            requireView().findViewById<ViewPager>(R.id.vp3GuideFinishCreateShop)
        )

        requireView().findViewById<ViewPager>(R.id.vp3GuideFinishCreateShop).addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int, positionOffset: Float, positionOffsetPixels: Int
                ) {
                }

                // ViewPager does not fire this for the initial page at setup. The "post_sku" view
                // event and the step-one header update run only when the user comes back to the
                // first page.
                override fun onPageSelected(position: Int) {
                    // Position is zero-based, so adding 1 gives the step number. For example,
                    // swiping to the second page gives position 1, case 2, a "shop_plus" view
                    // event and the step-two header. Any other position clears the header and logs
                    // nothing.
                    when (position + 1) {
                        1 -> {
                            trackingOnBoardingFloatingPopup("view", action_element = "post_sku")
                            requireView().findViewById<AppCompatTextView>(R.id.tvTitleHeader).text =
                                getString(R.string.view_step_one_create_shop_title_header)
                        }
                        2 -> {
                            trackingOnBoardingFloatingPopup("view", action_element = "shop_plus")
                            requireView().findViewById<AppCompatTextView>(R.id.tvTitleHeader).text =
                                getString(R.string.view_step_two_create_shop_title_header)
                        }
                        3 -> {
                            trackingOnBoardingFloatingPopup("view", action_element = "seller_tool")
                            requireView().findViewById<AppCompatTextView>(R.id.tvTitleHeader).text =
                                getString(R.string.view_step_three_create_shop_title_header)
                        }
                        else -> requireView().findViewById<AppCompatTextView>(R.id.tvTitleHeader).text =
                            getString(R.string.txt_empty)
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {}

            })
    }

    private fun initActionClickListener() {
        requireView().findViewById<AppCompatImageView>(R.id.ivDismiss).setOnClickListener {
            // This logs action "click" with an empty popup_name and button_name "close".
            trackingOnBoardingFloatingPopup("click", "", "close")
            dismiss()
        }
    }

    override fun goToUpdateAddress() {
        trackingOnBoardingFloatingPopup("click", "post_sku", "post_sku_now")
        // The sheet is dismissed before forwarding, so the host handles navigation after the sheet
        // starts closing.
        dismiss()
        ioCurrentFragmentListener?.goToUpdateAddress()
    }

    override fun goToShopPlusWebView() {
        trackingOnBoardingFloatingPopup("click", "shop_plus", "shop_plus_info")
        // The fixed path is appended to the getBanUrl base, and the string resource becomes the
        // title shown in the web activity.
        val url = DefineManager.BanUrls.getBanUrl() + "/cau-hinh/shop-cong"
        getNewToken(url, context?.getString(R.string.config_shopcf_shop_plus).valueOrEmpty())
    }

    override fun goToFreeShip() {
        trackingOnBoardingFloatingPopup("click", "seller_tool", "seller_tool_info")
        val url = DefineManager.BanUrls.getBanUrl() + "/khuyen-mai/mien-phi-van-chuyen"
        getNewToken(url, context?.getString(R.string.config_free_ship).valueOrEmpty())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * The arguments map onto event params as action_name to "action", action_element to
     * "popup_name" and action_property to "button_name". For example, goToFreeShip sends "click",
     * "seller_tool" and "seller_tool_info".
     */
    private fun trackingOnBoardingFloatingPopup(action_name: String = "", action_element: String = "", action_property: String = "") {
        val eventProperties = TrackingTool.EventProperties()
        eventProperties.name = "seller_onboarding_floating_popup"
        eventProperties.params = hashMapOf<String, Any>().apply {
            put("action", action_name)
            put("popup_name", action_element)
            put("button_name", action_property)
        }
        // requireContext throws IllegalStateException if this runs while the fragment is detached.
        TrackingUtils.getInstance(requireContext())?.trackEventTo(eventProperties, TrackingFirebase.getInstance(context))
    }

    // Exchanges the Sendo token for a seller token, then opens the web page whether or not that succeeded
    private fun getNewToken(urlDestination: String,titleWebView: String){
        // The stored session token is posted as the single request parameter.
        val params = HashMap<String, Any>()
        val tokenSendo = CoreApp.getInstance().sessionManager.sendoToken
        params["tokensendoid"] = tokenSendo
        val sellerUrl =
            DefineManager.getSellerApiPath() + ExtendServer.EX_SIGN_IN_WITH_SENDO_TOKEN
        ApiClient.requestServerModelWithToken(sellerUrl, Method.POST, params,
            "", object :
                ResultCallback2<ServerModel> {
                override fun onSucceed(data: ServerModel) {
                    val rawJson = data.resultJson
                    // The result JSON is parsed as a LoginResponse. Only a non-null, non-empty
                    // token replaces the session token, and otherwise the old one stays.
                    val profile = Gson().fromJson(rawJson, LoginResponse::class.java)
                    profile.token?.let {
                        if (it.isNotEmpty()) {
                            CoreApp.getInstance().sessionManager.setToken(it)
                        }
                    }
                    // Both callbacks put the same three extras, with isWebView4_0 always true. If
                    // the fragment has lost its context by the time the response arrives,
                    // startActivity is skipped but dismiss still runs.
                    val intent = Intent(context, WebViewGuideFinishCreateShopActivity::class.java)
                    intent.putExtra("title-web-view", titleWebView)
                    intent.putExtra("isWebView4_0", true)
                    intent.putExtra("link-more-info",urlDestination)
                    context?.startActivity(intent)
                    dismiss()
                }

                // On failure the session token is left as it was before the request.
                override fun onFailed(rawJSON: String, reason: String) {
                    val intent = Intent(context, WebViewGuideFinishCreateShopActivity::class.java)
                    intent.putExtra("title-web-view", titleWebView)
                    intent.putExtra("link-more-info",urlDestination)
                    intent.putExtra("isWebView4_0", true)
                    context?.startActivity(intent)
                    dismiss()
                }
            })
    }
}
