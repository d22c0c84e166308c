/*
 * Shows a list of chat products as data-bound cards in a RecyclerView: onCreateViewHolder inflates
 * one card per item and onBindViewHolder fills it. Each bind fixes the width of the card's ripple
 * area, shows or hides four spacer views by position and by sideIsRight, passes the product to the
 * layout's binding and sets a tap that opens the product's deep link. A null or empty list gives
 * zero items, and a null entry is skipped, so a recycled card keeps whatever it last showed.
 * addIconPromote appends a small remote image to a FlowLayout.
 */
package com.renrilor.framework.adapters

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.garlano.core.util2.StringUtils2
import com.garlano.module.R
import com.garlano.sdds_component.sddsComponent.glide.GlideLoader
import com.garlano.sdds_component.sddsComponent.glide.GlideRequestConfig
import com.renrilor.feature.chat.FlowLayout
import com.renrilor.model.ChatProduct
import com.renrilor.wishlist.ImageBinding

/**
 * mWidth is read only when mContext is null; sideIsRight picks which set of spacer rules
 * onBindViewHolder applies.
 */
class ChatProductsListItemAdapter(private val mContext: Activity?, private val mData: List<ChatProduct?>?, private val mWidth: Int, private val sideIsRight: Boolean) : RecyclerView.Adapter<ChatProductsListItemAdapter.ViewHolder>() {
    /**
     * The image view is inflated with no parent and without attaching, so its size and margins are
     * set here before addView puts it in the layout; the icon path goes through
     * StringUtils2.toMediaUrl, with the same placeholder shown while loading and on error.
     */
    private fun addIconPromote(layout: FlowLayout, icon: String?) {
        if (mContext != null) {
            val imageBinding = DataBindingUtil.inflate<ImageBinding>(
                    LayoutInflater.from(mContext), R.layout.view_image_product, null, false)
            if (imageBinding != null) {
                if (imageBinding.image != null) {
                    val config = GlideRequestConfig()
                    config.placeholder(R.drawable.img_place_holder_1)
                    config.error(R.drawable.img_place_holder_1)
                    GlideLoader.loadUrl(mContext, imageBinding.image,
                            StringUtils2.toMediaUrl(icon), config)
                }
            }
            // Square box sized by the margin_24 dimension; each side falls back to 0 when
            // resources is null.
            val params: ViewGroup.MarginLayoutParams = FlowLayout.LayoutParams(mContext.resources?.getDimensionPixelSize(R.dimen.margin_24)
                    ?: 0, mContext.resources?.getDimensionPixelSize(R.dimen.margin_24)
                    ?: 0)
            imageBinding?.root?.layoutParams = params
            // params is already the root's layoutParams, so changing its margins here still
            // reaches the view without assigning it again.
            params.setMargins(mContext.resources?.getDimensionPixelSize(R.dimen.margin_2)
                    ?: 0, 0,
                    0, 0)
            // marginStart exists only from API 17, so older devices get just the left margin set
            // above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                params.marginStart = mContext.resources?.getDimensionPixelSize(R.dimen.margin_2)
                        ?: 0
            }
            layout.addView(imageBinding?.root)
        }
    }

    override fun getItemCount(): Int {
        // A null list and an empty list both give 0.
        return if (mData.isNullOrEmpty()) 0 else mData.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (mData != null && mData[position] != null) {
            val item = mData[position]
            val binding = holder.binding
            val view = binding.getRoot().findViewById<View>(R.id.ripple)
            val layoutParams = view.layoutParams
            // getDimension gives pixels as a float and toInt truncates it, so 120.75 px becomes
            // 120.
            if (mContext != null) layoutParams.width = mContext.resources.getDimension(R.dimen.height_120).toInt() else layoutParams.width = mWidth
            view.layoutParams = layoutParams

            val left15 = binding.root.findViewById<View>(com.renrilor.R.id.left15)
            val left8 = binding.root.findViewById<View>(com.renrilor.R.id.left8)
            val right15 = binding.root.findViewById<View>(com.renrilor.R.id.right15)
            val right8 = binding.root.findViewById<View>(com.renrilor.R.id.right8)

            // For this side the left spacers are always hidden; the last card shows the wide right
            // spacer and every other card the narrow one, so with 3 items positions 0 and 1 show
            // right8 and position 2 shows right15.
            if (sideIsRight) {
                if (position == 0) {
                    left15.visibility = View.GONE
                    left8.visibility = View.GONE
                } else {
                    left15.visibility = View.GONE
                    left8.visibility = View.GONE
                }
                if (position == mData.size - 1) {
                    right15.visibility = View.VISIBLE
                    right8.visibility = View.GONE
                } else {
                    right8.visibility = View.VISIBLE
                    right15.visibility = View.GONE
                }
            } else {
                // For the other side the last card has no right spacer and every earlier card
                // shows right8.
                left15.visibility = View.GONE
                left8.visibility = View.GONE
                if (position == mData.size - 1) {
                    right15.visibility = View.GONE
                    right8.visibility = View.GONE
                } else {
                    right8.visibility = View.VISIBLE
                    right15.visibility = View.GONE
                }
            }
            // 78 is the data binding variable id of the product
            binding.setVariable(78, item)


            // A null or empty deepLink makes the tap do nothing; if no app can handle the
            // ACTION_VIEW intent, the exception is caught and the tap is dropped without a
            // message.
            view.setOnClickListener({

                val intent = Intent(Intent.ACTION_VIEW)
                val giftUrl = item?.deepLink

                if (!TextUtils.isEmpty(giftUrl)) {
                    val url = giftUrl
                    intent.data = Uri.parse(url)
                    if (mContext != null) {
                        try {
                            mContext.startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                        }
                    }
                }

            })
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The parent is passed so the card gets layout params from the RecyclerView, and
        // attachToRoot stays false because the RecyclerView adds the view itself.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
                LayoutInflater.from(parent.context), R.layout.item_image_chat_product_v2, parent, false)
        return ViewHolder(binding)
    }

    /**
     * Holds the generic binding so onBindViewHolder can look up views and set variables on it.
     */
    inner class ViewHolder(binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
        var binding: ViewDataBinding = binding

        init {
            // Runs any pending bindings once at creation; later variable changes are bound on the
            // next frame.
            binding.executePendingBindings()
        }
    }
}
