/*
 * Shows chat products as data-bound cards the user can tick, and keeps the ticked products' ids in
 * a list the adapter owns. Each bind puts the product on the card's binding, then draws the
 * overlay and checkbox from that list. A tap asks the registered listener first, and the list and
 * card change only when the listener returns true. Register the listener with
 * setListenerSelectProduct before the user taps. resetSelectedImage empties the selection and
 * redraws; clearSelectedProducts empties it without redrawing.
 */
package com.renrilor.view.chat.product

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.garlano.core.util2.StringUtils2
import com.garlano.module.R
import com.garlano.sdds_component.sddsComponent.glide.GlideLoader
import com.garlano.sdds_component.sddsComponent.glide.GlideRequestConfig
import com.renrilor.wishlist.ImageBinding
import com.renrilor.feature.chat.FlowLayout
import com.renrilor.model.ChatProduct

/**
 * Both constructor values may be null: a null or empty list shows no rows, and a null context only
 * stops addIconPromote from adding anything.
 */
class ChatProductAdapter(
    private val mContext: Context?,
    private val mData: List<ChatProduct>?
) : RecyclerView.Adapter<ChatProductAdapter.ViewHolder>() {

    /**
     * Stays null until setListenerSelectProduct is called; while null, taps change nothing,
     * because a null result never equals true.
     */
    private var mListenerSelectProduct: ListenerSelectProduct? = null
    /**
     * A null productId is stored as 0, so all products without an id share one selection entry.
     */
    private var mListSelectedIds = arrayListOf<Int>()

    inner class ViewHolder(var binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.executePendingBindings()
        }
    }

    interface ListenerSelectProduct {
        fun onSelectProduct(product: ChatProduct): Boolean
        fun onDeSelectProduct(product: ChatProduct): Boolean
    }

    /**
     * Inflates an image view and loads the media URL built from iconUrl, with the same placeholder
     * for loading and error. It sizes the view square from margin_24, then appends it to the
     * FlowLayout with a margin_2 gap on the left and, on API 17 and later, on the start side.
     */
    private fun addIconPromote(layout: FlowLayout, iconUrl: String) {
        mContext?.let {
            val binding: ImageBinding? =
                DataBindingUtil.inflate(LayoutInflater.from(it), R.layout.image, null, false)
            binding?.image?.let {
                GlideLoader.loadUrl(mContext, it,
                    StringUtils2.toMediaUrl(iconUrl), GlideRequestConfig().apply {
                        error(R.drawable.img_place_holder_1)
                        placeholder(R.drawable.img_place_holder_1)
                    })
            }
            val param = FlowLayout.LayoutParams(
                mContext?.resources?.getDimensionPixelSize(R.dimen.margin_24) ?: 0,
                mContext?.resources?.getDimensionPixelSize(R.dimen.margin_24) ?: 0
            )
            binding?.root?.layoutParams = param
            param.setMargins(mContext?.resources?.getDimensionPixelSize(R.dimen.margin_2) ?: 0, 0, 0, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                param.marginStart = mContext?.resources?.getDimensionPixelSize(R.dimen.margin_2) ?: 0
            }
            layout.addView(binding?.root)
        }
    }

    /**
     * Swaps in a new empty list without notifying, so cards on screen keep their ticked look until
     * they are bound again.
     */
    fun clearSelectedProducts() {
        mListSelectedIds = arrayListOf()
    }

    override fun getItemCount(): Int {
        return if (mData == null || mData.isEmpty()) 0 else mData.size
    }

    fun resetSelectedImage() {
        mListSelectedIds.clear()
        notifyDataSetChanged()
    }

    fun setListenerSelectProduct(listener: ListenerSelectProduct?) {
        mListenerSelectProduct = listener
    }

    override fun onBindViewHolder(holder: ViewHolder, i: Int) {
        mData?.let {
            val item = it[i]
            item?.let {
                // data-binding variable id of the product
                holder.binding.setVariable(78, item)
                val binding = holder.binding

                // Both branches run on every bind because holders are recycled; without the else
                // branch, a reused card would keep the previous product's tick.
                if (mListSelectedIds.contains(item.productId ?: 0)) {
                    holder.binding.root.findViewById<View>(com.renrilor.R.id.overlay).visibility = View.VISIBLE
                    holder.binding.root.findViewById<ImageView>(com.renrilor.R.id.check_box)
                        .setImageResource(R.drawable.ic_sdds_checkbox_checked)
                } else {
                    holder.binding.root.findViewById<View>(com.renrilor.R.id.overlay).visibility = View.GONE
                    holder.binding.root.findViewById<ImageView>(com.renrilor.R.id.check_box)
                        .setImageResource(R.drawable.ic_sdds_checkbox_uncheck)
                }

                // The closure captures this item and binding and is replaced on each rebind. If
                // the listener refuses, the id list and the card stay as they were.
                binding.root.setOnClickListener {
                    if (mListSelectedIds.contains(item.productId ?: 0)) {
                        if (mListenerSelectProduct?.onDeSelectProduct(item) == true) {
                            mListSelectedIds.remove(item.productId ?: 0)
                            binding.root.findViewById<View>(com.renrilor.R.id.overlay).visibility = View.GONE
                            binding.root.findViewById<ImageView>(com.renrilor.R.id.check_box)
                                .setImageResource(R.drawable.ic_sdds_checkbox_uncheck)
                        }
                    } else {
                        if (mListenerSelectProduct?.onSelectProduct(item) == true) {
                            mListSelectedIds.add(item.productId ?: 0)
                            binding.root.findViewById<View>(com.renrilor.R.id.overlay).visibility = View.VISIBLE
                            binding.root.findViewById<ImageView>(com.renrilor.R.id.check_box)
                                .setImageResource(R.drawable.ic_sdds_checkbox_checked)
                        }
                    }
                }
            }
        }
    }

    /**
     * attachToRoot is false because RecyclerView adds the card to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): ViewHolder {
        return ViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.cardview_product, parent, false
            )
        )
    }
}
