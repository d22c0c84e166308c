/*
 * Shows ChatProduct rows that the user can select or deselect by tapping, and the listener can
 * refuse each change. The selection is kept in the adapter as a list of product ids, not on the
 * products. onBindViewHolder draws each row's overlay and checkbox from that list. Its click
 * handler changes the list and the same two views, but only after the listener returns true.
 * resetSelectedImage empties the list and rebinds every row, while clearSelectedProducts swaps in
 * an empty list without rebinding, so rows already on screen keep their checkmarks until they are
 * bound again.
 */
package com.renrilor.framework.adapters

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
import com.renrilor.feature.chat.FlowLayout
import com.renrilor.model.ChatProduct
import com.renrilor.wishlist.ImageBinding

class ChatProductAdapterV2(private val mContext: Context?, private val mData: List<ChatProduct>?) :
    RecyclerView.Adapter<ChatProductAdapterV2.ViewHolder>() {
    /**
     * Ids of the selected products. A null productId is stored and matched as 0, so every product
     * without an id shares one selection slot.
     */
    private var mListSelectedIds: ArrayList<Int> = ArrayList()
    /**
     * While this is null, the `== true` checks in the click handler fail, so taps change nothing.
     */
    private var mListenerSelectProduct: ListenerSelectProduct? = null

    fun setListenerSelectProduct(listener: ListenerSelectProduct?) {
        this.mListenerSelectProduct = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatProductAdapterV2.ViewHolder {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.chat_product_item_v2, parent, false
        )
        return ViewHolder(binding)
    }

    /**
     * Inflates an image view, loads the promote icon URL into it with a placeholder, sizes it to a
     * margin_24 square with a margin_2 leading gap, and appends it to fll. It does nothing when
     * there is no context.
     */
    private fun addIconPromote(fll: FlowLayout, iconPromote: String) {
        if (mContext == null) return
        var dp24 = 0
        var dp2 = 0
        mContext.let {
            LayoutInflater.from(it).let { li ->
                DataBindingUtil.inflate<ImageBinding>(li, R.layout.item_image_promote_view, null, false)
                    .let { bd ->
                        bd?.image?.let { im ->
                            GlideLoader.loadUrl(
                                mContext,
                                im,
                                StringUtils2.toMediaUrl(iconPromote),
                                GlideRequestConfig().apply {
                                    error(R.drawable.img_place_holder_1)
                                    placeholder(R.drawable.img_place_holder_1)
                                })
                        }
                        dp24 = mContext.resources?.getDimensionPixelSize(R.dimen.margin_24) ?: 0
                        val mlp: ViewGroup.MarginLayoutParams = FlowLayout.LayoutParams(dp24, dp24)
                        bd?.root?.layoutParams = mlp
                        dp2 = mContext.resources?.getDimensionPixelSize(R.dimen.margin_2) ?: 0
                        mlp.setMargins(dp2, 0, 0, 0)
                        // setMarginStart exists only from API 17, so older devices keep just the
                        // left margin set above.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            dp2 = mContext.resources?.getDimensionPixelSize(R.dimen.margin_2) ?: 0
                            mlp.setMarginStart(dp2)
                        }
                        fll.addView(bd?.root)
                    }
            }
        }
    }

    fun clearSelectedProducts() {
        mListSelectedIds = ArrayList()
    }

    override fun getItemCount(): Int {
        // A null or empty list gives zero rows.
        return if (mData != null && !mData.isEmpty()) {
            mData.size
        } else 0
    }

    inner class ViewHolder(var binding: ViewDataBinding) : RecyclerView.ViewHolder(
        binding.root
    ) {
        /**
         * Flushes pending bindings once, when the holder is created, before onBindViewHolder sets
         * any variable.
         */
        init {
            binding.executePendingBindings()
        }
    }

    /**
     * Unlike clearSelectedProducts, this redraws every row, so all overlays and checkmarks
     * disappear at once.
     */
    fun resetSelectedImage() {
        mListSelectedIds.clear()
        notifyDataSetChanged()
    }

    /**
     * Each method returns whether the adapter should apply the change; false leaves both the id
     * list and the row views as they were.
     */
    interface ListenerSelectProduct {
        fun onSelectProduct(product: ChatProduct?): Boolean
        fun onDeSelectProduct(product: ChatProduct?): Boolean
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (mData == null) return
        val product: ChatProduct? = mData[position]
        if (product == null) return
        val binding: ViewDataBinding = holder.binding
        binding.setVariable(78, product)
        // Both branches set the overlay and the checkbox, because a recycled holder still shows
        // whatever state its previous row had.
        if (mListSelectedIds.contains(product.productId ?: 0)) {
            binding.root.findViewById<View>(com.renrilor.R.id.overlay).visibility = View.VISIBLE
            val imageIcon = binding.root.findViewById<ImageView>(com.renrilor.R.id.check_box)
            imageIcon.setImageResource(R.drawable.ic_sdds_checkbox_checked)
        } else {
            binding.root.findViewById<View>(com.renrilor.R.id.overlay).visibility = View.GONE
            val imageIcon = binding.root.findViewById<ImageView>(com.renrilor.R.id.check_box)
            imageIcon.setImageResource(R.drawable.ic_sdds_checkbox_uncheck)
        }
        // Select cell
        binding.root?.setOnClickListener(View.OnClickListener {
            // Toggles against the product captured at bind time, and each rebind replaces this
            // listener. Example: tapping an unselected row with id 5 adds 5 and shows the overlay
            // if onSelectProduct returns true; if it returns false, nothing changes.
            if (mListSelectedIds.contains(product.productId ?: 0)) {
                // Deselect only when the listener accepts it
                if (mListenerSelectProduct?.onDeSelectProduct(product) == true) {
                    // On a list of Int, Kotlin's remove takes the element, not an index, so id 5
                    // is removed by value.
                    mListSelectedIds.remove(product.productId ?: 0)
                    binding.root.findViewById<View>(com.renrilor.R.id.overlay).visibility = View.GONE
                    val imageIcon = binding.root.findViewById<ImageView>(com.renrilor.R.id.check_box)
                    imageIcon.setImageResource(R.drawable.ic_sdds_checkbox_uncheck)
                }
            } else {
                // Select only when the listener accepts it
                if (mListenerSelectProduct?.onSelectProduct(product) == true) {
                    mListSelectedIds.add(product.productId ?: 0)
                    binding.root.findViewById<View>(com.renrilor.R.id.overlay).visibility = View.VISIBLE
                    val imageIcon = binding.root.findViewById<ImageView>(com.renrilor.R.id.check_box)
                    imageIcon.setImageResource(R.drawable.ic_sdds_checkbox_checked)
                }
            }
        })
    }


}
