/*
 * Binds a list of chat orders into RecyclerView rows, each showing the order number, a status line
 * with a bold label followed by the formatted update time, a product thumbnail and a four-step
 * progress strip. updateItem colours the strip from the order's status slug. Tapping a row reveals
 * a send overlay on that row and asks every other row to hide its overlay through a partial rebind
 * with payload 1. Tapping the send text hides the overlay and passes the bound order to the
 * ReceiveOrderListener. setData replaces the list and rebinds everything, which also resets every
 * overlay to hidden.
 */
package com.renrilor.framework.adapters

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garlano.seller.baseui.view.chat.ChatImageView
import com.garlano.seller.baseui.view.common.STextView
import com.garlano.seller.core.helper.ScreenUtils
import com.garlano.seller.sku.R
import com.renrilor.model.ChatOrder
import com.renrilor.util.DateUtils2
import de.hdodenhof.circleimageview.CircleImageView

/**
 * rv is only used to scroll to a tapped row. sendCallback may be null, in which case sending only
 * hides the overlay.
 */
class ChatOrderAdapter(
    private val context: Context?,
    private val rv: androidx.recyclerview.widget.RecyclerView,
    private val sendCallback: ReceiveOrderListener?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * updateItem compares ChatOrder.status with these slugs. Any slug not named in its branches,
     * such as ecom_complete, ecom_pod or a null status, falls to the branch that marks all four
     * steps as reached.
     */
    companion object {
        private const val TYPE_CONFIRM = 1
        private const val TYPE_RATING = 2
        private const val ECOM_NEW = "ecom_new"
        private const val ECOM_DELAY = "ecom_delay"
        private const val ECOM_DELAYED = "ecom_delayed"
        private const val ECOM_CANCALED = "ecom_canceled"
        private const val ECOM_COMPLETE = "ecom_complete"
        private const val ECOM_ACEPT = "ecom_accept"
        private const val ECOM_PROCESSING = "ecom_processing"
        private const val ECOM_SORTING = "ecom_sorting"
        private const val ECOM_DELIVERING = "ecom_delivering"
        private const val ECOM_POD = "ecom_pod"
        private const val ECOM_PICKING_UP = "ecom_picking_up"
    }

    /**
     * Holds only non-null orders copied in by setData. Positions passed to the click handlers
     * index into this list.
     */
    var mData: ArrayList<ChatOrder> = ArrayList()

    /**
     * size is the adapter's item count at the moment the holder is created. The width rule below
     * uses that value and is not re-applied when the holder is later rebound.
     */
    inner class ViewHolder(itemView: View, size: Int) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
        var mImgCircle: CircleImageView? = null
        var mTxtOrderID: STextView? = null
        var mTxtStatus: STextView? = null

        var mTxtStatusConfirm: STextView? = null
        var mTxtStatusConfirmed: STextView? = null
        var mTxtStatusTranfer: STextView? = null
        var mTxtStatusComplete: STextView? = null


        var mTxtStatusConfirmText: TextView? = null
        var mTxtStatusConfirmedText: TextView? = null
        var mTxtStatusTranferText: TextView? = null
        var mTxtStatusCompleteText: TextView? = null


        var mTxtStatusConfirmArrow: ChatImageView? = null
        var mTxtStatusConfirmedArrow: STextView? = null
        var mRlSendOverlay: RelativeLayout? = null
        var mtvSendOrder: TextView? = null
        var mTxtStatusTranferArrow: STextView? = null
        var mLlStatus: LinearLayout? = null
        var mImgConfirm: ImageView? = null
        var mImgConfirmed: ImageView? = null
        var mImgTranfer: ImageView? = null
        var mImgComplete: ImageView? = null

        init {
            mImgCircle = itemView.findViewById(com.renrilor.R.id.imgCircleProduct)
            mTxtOrderID = itemView.findViewById(com.renrilor.R.id.txtOrder)
            mTxtStatus = itemView.findViewById(com.renrilor.R.id.txtStatus)

            mTxtStatusConfirm = itemView.findViewById(com.renrilor.R.id.txtStatusConfirm)
            mTxtStatusConfirmed = itemView.findViewById(com.renrilor.R.id.txtStatusConfirmed)
            mTxtStatusTranfer = itemView.findViewById(com.renrilor.R.id.txtStatusTranfer)
            mTxtStatusComplete = itemView.findViewById(com.renrilor.R.id.txtStatusComplete)

            mTxtStatusConfirmText = itemView.findViewById(com.renrilor.R.id.txtStatusConfirmText)
            mTxtStatusConfirmedText = itemView.findViewById(com.renrilor.R.id.txtStatusConfirmedText)
            mTxtStatusTranferText = itemView.findViewById(com.renrilor.R.id.txtStatusTranferText)
            mTxtStatusCompleteText = itemView.findViewById(com.renrilor.R.id.txtStatusCompleteText)

            mTxtStatusConfirmArrow = itemView.findViewById(com.renrilor.R.id.txtStatusConfirmArrow)
            mTxtStatusConfirmedArrow = itemView.findViewById(com.renrilor.R.id.txtStatusConfirmedArrow)
            mRlSendOverlay = itemView.findViewById(com.renrilor.R.id.rlSendOverlay)
            mtvSendOrder = itemView.findViewById(com.renrilor.R.id.tvSendOrder)
            mTxtStatusTranferArrow = itemView.findViewById(com.renrilor.R.id.txtStatusTranferArrow)
            mLlStatus = itemView.findViewById(com.renrilor.R.id.ll_status)
            mImgConfirm = itemView.findViewById(com.renrilor.R.id.imgConfirm)
            mImgConfirmed = itemView.findViewById(com.renrilor.R.id.imgConfirmed)
            mImgTranfer = itemView.findViewById(com.renrilor.R.id.imgTranfer)
            mImgComplete = itemView.findViewById(com.renrilor.R.id.imgComplete)
            // When more than one order exists, each row is narrowed to the screen width divided by
            // 1.15. For example, 1080 px gives 1080 / 1.15 = 939.13, truncated to 939 px.
            if (size > 1) {
                var width: Int = ScreenUtils.getScreenWidth(context)
                width = (width / 1.15f).toInt()
                val lp = itemView.layoutParams
                val lpm = if (lp is RecyclerView.LayoutParams) lp else null
                lpm?.width = width
                itemView.layoutParams = lpm
            }
        }
    }

    override fun getItemCount(): Int {
        return if (mData == null) 0 else mData.size
    }

    /**
     * An empty payload list means a full bind. Otherwise only the first payload is read, and the
     * value 1 (sent by the click handlers) just hides the send overlay without rebinding text,
     * image or status. The size check skips positions that no longer exist after the list shrank.
     */
    override fun onBindViewHolder(holderItem: RecyclerView.ViewHolder, position: Int,payloads: MutableList<Any>) {
        if (payloads.isNullOrEmpty()){
            onBindViewHolder(holderItem,position)
        }else{
            if (position >= mData.size) return
            val p = payloads[0]
            if (p == 1){
                (holderItem as? ViewHolder)?.mRlSendOverlay?.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, typeView: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.chat_order_item, parent, false)
        // Passing itemCount here is what lets ViewHolder choose between full width and the
        // narrowed width.
        return ViewHolder(view, itemCount)
    }

    /**
     * Null entries are dropped, so the adapter's positions match only the non-null orders, in
     * their original order. The full notify rebinds every row.
     */
    fun setData(data: List<ChatOrder?>) {
        mData.clear()
        for (item in data) {
            if (item == null) continue
            mData.add(item)
        }
        notifyDataSetChanged()
    }


    /**
     * Each show/hide helper does nothing while context is null. Hide styles a step grey and hides
     * that step's marker image. Each arrow drawable belongs to the step after it: the confirm
     * arrow is set by the confirm and confirmed helpers, the confirmed arrow by transfer, and the
     * transfer arrow by complete.
     */
    private fun hideItemConfirm(holder: ViewHolder?) {
        context?.let {
            holder?.mTxtStatusConfirmText?.setTextColor(it.resources.getColor(R.color.grey2))
            holder?.mTxtStatusConfirm?.background = it.resources.getDrawable(R.drawable.bg_chat_grey3_rectangle5)
            holder?.mTxtStatusConfirmArrow?.background = it.resources.getDrawable(R.drawable.chat_ic_small_straight_arrow_grey2)
            holder?.mImgConfirm?.visibility = View.INVISIBLE
        }
    }

    private fun showItemConfirm(holder: ViewHolder?) {
        context?.let {
            holder?.mTxtStatusConfirmText?.setTextColor(it.resources.getColor(R.color.yellow_notify))
            holder?.mTxtStatusConfirm?.background = it.resources.getDrawable(R.drawable.bg_chat_yellow_rectangle5)
        }
    }

    private fun hideItemConfirmed(holder: ViewHolder?) {
        context?.let {
            holder?.mTxtStatusConfirmedText?.setTextColor(it.resources.getColor(R.color.grey2))
            holder?.mTxtStatusConfirmed?.background = it.resources.getDrawable(R.drawable.bg_chat_grey3_rectangle5)
            holder?.mTxtStatusConfirmArrow?.background = it.resources.getDrawable(R.drawable.chat_ic_small_straight_arrow_grey2)
            holder?.mImgConfirmed?.visibility = View.INVISIBLE
        }
    }

    /**
     * Besides colouring its own step, each show helper for a later step hides the previous step's
     * marker. After updateItem runs, at most one marker stays visible, on the furthest step
     * reached.
     */
    private fun showItemConfirmed(holder: ViewHolder?) {
        context?.let {
            holder?.mTxtStatusConfirmedText?.setTextColor(it.resources.getColor(R.color.yellow_notify))
            holder?.mTxtStatusConfirmed?.background = it.resources.getDrawable(R.drawable.bg_chat_yellow_rectangle5)
            holder?.mTxtStatusConfirmArrow?.background = it.resources.getDrawable(R.drawable.chat_ic_small_straight_arrow_yellow)
            holder?.mImgConfirm?.visibility = View.INVISIBLE
        }
    }

    private fun hideItemTranfer(holder: ViewHolder?) {
        context?.let {
            holder?.mTxtStatusTranferText?.setTextColor(it.resources.getColor(R.color.grey2))
            holder?.mTxtStatusTranfer?.background = it.resources.getDrawable(R.drawable.bg_chat_grey3_rectangle5)
            holder?.mTxtStatusConfirmedArrow?.background = it.resources.getDrawable(R.drawable.chat_ic_small_straight_arrow_grey2)
            holder?.mImgTranfer?.visibility = View.INVISIBLE
        }
    }

    private fun showItemTranfer(holder: ViewHolder?) {
        context?.let {
            holder?.mTxtStatusTranferText?.setTextColor(it.resources.getColor(R.color.yellow_notify))
            holder?.mTxtStatusTranfer?.background = it.resources.getDrawable(R.drawable.bg_chat_yellow_rectangle5)
            holder?.mTxtStatusConfirmedArrow?.background = it.resources.getDrawable(R.drawable.chat_ic_small_straight_arrow_yellow)
            holder?.mImgConfirmed?.visibility = View.INVISIBLE
        }
    }

    private fun hideItemComplete(holder: ViewHolder?) {
        context?.let {
            holder?.mTxtStatusCompleteText?.setTextColor(it.resources.getColor(R.color.grey2))
            holder?.mTxtStatusComplete?.background = it.resources.getDrawable(R.drawable.bg_chat_grey3_rectangle5)
            holder?.mTxtStatusTranferArrow?.background = it.resources.getDrawable(R.drawable.chat_ic_small_straight_arrow_grey2)
            holder?.mImgComplete?.visibility = View.INVISIBLE
        }
    }

    private fun showItemComplete(holder: ViewHolder?) {
        context?.let {
            holder?.mTxtStatusCompleteText?.setTextColor(it.resources.getColor(R.color.yellow_notify))
            holder?.mTxtStatusComplete?.background = it.resources.getDrawable(R.drawable.bg_chat_yellow_rectangle5)
            holder?.mTxtStatusTranferArrow?.background = it.resources.getDrawable(R.drawable.chat_ic_small_straight_arrow_yellow)
            holder?.mImgTranfer?.visibility = View.INVISIBLE
        }
    }


    /**
     * The order of calls matters: the marker for the furthest step is made visible first, then the
     * helpers hide every other marker. For example, ecom_accept shows mImgConfirmed;
     * showItemConfirmed then hides mImgConfirm, and the two hide helpers hide the transfer and
     * complete markers. If the holder is not this adapter's ViewHolder, every call is a null-safe
     * no-op.
     */
    fun updateItem(holderItem: RecyclerView.ViewHolder, statusSlug: String?) {
        val holder = (holderItem as? ViewHolder)
        when (statusSlug) {
            ECOM_DELAYED,
            ECOM_PROCESSING,
            ECOM_ACEPT -> {
                holder?.mImgConfirmed?.visibility = View.VISIBLE
                showItemConfirm(holder)
                showItemConfirmed(holder)
                hideItemTranfer(holder)
                hideItemComplete(holder)
            }

            // A cancelled order greys every step and hides all four markers.
            ECOM_CANCALED -> {
                hideItemConfirm(holder)
                hideItemConfirmed(holder)
                hideItemTranfer(holder)
                hideItemComplete(holder)
            }

            ECOM_SORTING,
            ECOM_DELIVERING,
            ECOM_PICKING_UP -> {
                holder?.mImgTranfer?.visibility = View.VISIBLE
                showItemConfirm(holder)
                showItemConfirmed(holder)
                showItemTranfer(holder)
                hideItemComplete(holder)

            }

            // ecom_new and ecom_delay highlight only the first step. hideItemConfirmed also resets
            // the confirm arrow to grey.
            ECOM_DELAY,
            ECOM_NEW -> {
                holder?.mImgConfirm?.visibility = View.VISIBLE
                showItemConfirm(holder)
                hideItemConfirmed(holder)
                hideItemTranfer(holder)
                hideItemComplete(holder)
            }

            else -> {
                holder?.mImgComplete?.visibility = View.VISIBLE
                showItemConfirm(holder)
                showItemConfirmed(holder)
                showItemTranfer(holder)
                showItemComplete(holder)
            }
        }
    }

    /**
     * Recycled holders may still show an overlay from another row, so the full bind always starts
     * with it hidden.
     */
    override fun onBindViewHolder(holderItem: RecyclerView.ViewHolder, position: Int) {
        val item = mData[position]
        val holder = holderItem as? ViewHolder
        holder?.mRlSendOverlay?.visibility = View.GONE
        holder?.mTxtOrderID?.isSelected = true
        holder?.mTxtOrderID?.text = "${context?.getString(R.string.chat_name_order_id)}${item.incrementId}"
        // The trailing space belongs to the label, so both spans cover it. For example, a label
        // "Done" becomes "Done " of length 5: indices 0..5 are bold and small, and "(time)" keeps
        // the default style.
        val statusLabel = "${item.statusLabel} "
        val statusTime = "(${DateUtils2.formatDateLabel(item.updatedAt)})"
        val spanedOrder = SpannableString("$statusLabel$statusTime")
        spanedOrder.setSpan(StyleSpan(Typeface.BOLD), 0, statusLabel.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        context?.apply {
            // The size span is only added when context is available. The bold span is added
            // regardless.
            spanedOrder.setSpan(AbsoluteSizeSpan(resources.getDimensionPixelSize(com.garlano.module.R.dimen.textSmall)), 0, statusLabel.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        }
        holder?.mTxtStatus?.text = spanedOrder

        // The handler uses the position captured at bind time. It shows this row's overlay, then
        // sends payload 1 to every other index so they hide theirs through the partial bind, and
        // finally scrolls the tapped row into view.
        holder?.itemView?.setOnClickListener {
            holder?.mRlSendOverlay?.visibility = View.VISIBLE
            // close the send overlay on every other item
            mData.mapIndexed { index, _ ->
                if (index != position) {
                    notifyItemChanged(index,1)
                }
            }
            rv.scrollToPosition(position)
        }

        // Tapping the overlay itself dismisses it.
        holder?.mRlSendOverlay?.setOnClickListener {
            holder?.mRlSendOverlay?.visibility = View.GONE
        }

        // The payload-1 notify hides this row's overlay before the listener receives the order
        // that was bound at this position.
        holder?.mtvSendOrder?.setOnClickListener {
            notifyItemChanged(position,1)
            sendCallback?.onReceiveOrder(item)
        }

        // Only the first product image is loaded. An empty items list throws from get(0), and the
        // catch swallows that after printing it. A null full link loads an empty string. A missing
        // thumbnail view is replaced by a throwaway ImageView, so the load has no visible effect.
        try {
            context?.let {
                Glide.with(it).load(ChatImageView.makeImageFullLink(item.items?.get(0)?.imageUrl) ?: "").into(holder?.mImgCircle as? ImageView
                    ?: ImageView(it))

            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // The progress strip is styled last, after all text and listeners are set.
        updateItem(holderItem, item.status)
    }

    /**
     * Every row uses the same layout, so onCreateViewHolder ignores the view type.
     */
    override fun getItemViewType(position: Int): Int {
        return TYPE_CONFIRM
    }

    /**
     * Called from the send text with the order bound at that row's position.
     */
    interface ReceiveOrderListener {
        fun onReceiveOrder(orderItem: ChatOrder)
    }

}
