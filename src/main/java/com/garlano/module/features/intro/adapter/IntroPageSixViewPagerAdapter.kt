/*
 * Builds testimonial pages, one for each entry in sellerQuestions, each showing an avatar loaded
 * with Glide and the entry's user name, shop name and comment. Pages are inflated when requested
 * and removed in destroyItem.
 */
package com.garlano.module.features.intro.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.garlano.module.R
import com.garlano.module.features.intro.model.InfoSellerQuestionModel
import de.hdodenhof.circleimageview.CircleImageView

class IntroPageSixViewPagerAdapter(
    private val mContext: Context,
    private val sellerQuestions: List<InfoSellerQuestionModel>
) :
    PagerAdapter() {

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getCount(): Int {
        return sellerQuestions.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.item_view_pager_page_6, container, false)

        // Glide loads the avatar off the main thread and sets it on the CircleImageView when it is
        // done; the request is tied to mContext. Both sets of RequestOptions are applied in this
        // order.
        Glide.with(mContext)
            .load(sellerQuestions[position].avatar)
            .apply(RequestOptions().circleCrop())
            .apply(RequestOptions.centerCropTransform())
            .into(view.rootView.findViewById<CircleImageView>(R.id.cvAvatar))

        // The view is still detached, so rootView is the inflated page and these lookups find the
        // text fields inside it.
        view.rootView.findViewById<AppCompatTextView>(R.id.tvUserName).text = sellerQuestions[position].userName
        view.rootView.findViewById<AppCompatTextView>(R.id.tvShopName).text = sellerQuestions[position].shopName
        view.rootView.findViewById<AppCompatTextView>(R.id.tvComment).text = sellerQuestions[position].comment

        // PagerAdapter expects the page to be added to the container before it is returned as the
        // key.
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
