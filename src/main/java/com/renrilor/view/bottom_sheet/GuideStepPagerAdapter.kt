/*
 * Builds one ViewPager page per step code in the supplied list, using the same item layout with
 * different image, title and text. Each page's button uses a throttled click listener and reports
 * to the BottomSheetStateListener, either onSalesEventClicked or onFlashSaleClicked. Whether the
 * button is usable depends on the store status in the profile that SessionManager loads when the
 * page is built.
 */
package com.renrilor.view.bottom_sheet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import com.garlano.seller.core.SessionManager
import com.garlano.seller.core.utils.ThrottledClickListener
import com.garlano.seller.sku.R

class GuideStepPagerAdapter(
    private val context: Context,
    private val stepsCreateShop: MutableList<Int>,
    private val ioGuideFinishCreateShopPositionVPListener: BottomSheetStateListener
) :
    PagerAdapter() {
    /**
     * instantiateItem returns the page view itself as the key, so an identity comparison is
     * enough.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }

    override fun getCount(): Int {
        return stepsCreateShop.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view: View
        // Only step code 2 gets the sales-event page. Every other value, including 3, falls
        // through to the flash-sale page.
        if (stepsCreateShop[position] == 2) {
            view =
                LayoutInflater.from(context).inflate(R.layout.item_guide_finish_create_shop, container, false)
            view.findViewById<AppCompatImageView>(com.renrilor.R.id.imvPaper)
                .setImageResource(R.drawable.img_bottom_sheet_saleevent)
            view.findViewById<AppCompatTextView>(com.renrilor.R.id.tvPaperTitle).setText("Sự kiện bán hàng")
            view.findViewById<AppCompatTextView>(com.renrilor.R.id.tvPaperContent)
                .setText("Tăng số đơn hàng qua nhiều sự kiện bán hàng đa dạng.")
            // PagerAdapter expects instantiateItem to attach the page to the container itself, and
            // destroyItem later removes that same view.
            container.addView(view)
            view.findViewById<AppCompatButton>(com.renrilor.R.id.btnSubmit)
                .setOnClickListener(object : ThrottledClickListener() {
                    override fun onSingleClick(v: View) {
                        // The sales-event button reports through onSalesEventClicked.
                        ioGuideFinishCreateShopPositionVPListener.onSalesEventClicked()
                    }
                })
            applyButtonState(view.findViewById(com.renrilor.R.id.btnSubmit))
        } else {
            view =
                LayoutInflater.from(context).inflate(R.layout.item_guide_finish_create_shop, container, false)
            view.findViewById<AppCompatImageView>(com.renrilor.R.id.imvPaper)
                .setImageResource(R.drawable.img_bottom_sheet_flashsale)
            view.findViewById<AppCompatTextView>(com.renrilor.R.id.tvPaperTitle).setText("Flash Sale")
            view.findViewById<AppCompatTextView>(com.renrilor.R.id.tvPaperContent)
                .setText("Thu hút khách mua hàng qua các khung giờ HOT mỗi ngày.")
            container.addView(view)
            view.findViewById<AppCompatButton>(com.renrilor.R.id.btnSubmit)
                .setOnClickListener(object : ThrottledClickListener() {
                    override fun onSingleClick(v: View) {
                        ioGuideFinishCreateShopPositionVPListener.onFlashSaleClicked()
                    }
                })
            applyButtonState(view.findViewById(com.renrilor.R.id.btnSubmit))
        }
        return view
    }

    private fun applyButtonState(btnSubmit: AppCompatButton) {
        val profile = SessionManager.getInstance().loadProfile()
        // There are three outcomes. storeStatus 2 enables the button with a red background and
        // white text. storeStatus 3 leaves the button as inflated, because both conditions are
        // false. Any other value, or no stored profile (null compares unequal to both), disables
        // it with gray styling.
        if (profile?.storeStatus != 3 && profile?.storeStatus != 2) {
            btnSubmit.isEnabled = false
            btnSubmit.setBackgroundResource(R.drawable.bg_gray_button_radius_4)
            btnSubmit.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.gray_text_button
                )
            )
        }
        //Nếu trạng thái cửa hàng là 2
        if (profile?.storeStatus == 2) {
            btnSubmit.isEnabled = true
            btnSubmit.setBackgroundResource(R.drawable.bg_red_button_radius_4)
            btnSubmit.setTextColor(
                ContextCompat.getColor(
                    context,
                    com.garlano.module.R.color.color_white
                )
            )
        }
    }

    /**
     * The object is the view returned by instantiateItem, so the cast holds for pages this adapter
     * created.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

}
