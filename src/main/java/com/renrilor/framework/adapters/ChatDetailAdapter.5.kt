package com.renrilor.framework.adapters

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.chat.binding.item.ChatVoucherBinding
import com.garlano.core.util2.DateUtils2
import com.garlano.core.util2.TextFormatter
import com.garlano.module.R
import com.garlano.sdds_component.sddsComponent.SddsImageView
import com.garlano.seller.core.helper.NumberFormatter
import com.renrilor.model.ChatMessageDetail
import com.renrilor.view.chat.ChatUtils

/**
 * Adapter for chat message rows; each position maps to the entry at the same index in
 * chatMessages.
 */
class ChatDetailAdapter(activity: Activity?, chatMessages: ArrayList<ChatMessageDetail>) : BaseAdapter() {
    private val chatMessages: ArrayList<ChatMessageDetail>
    private val activity: Activity?

    companion object {}

    init {
        this.activity = activity
        this.chatMessages = chatMessages
    }

    /**
     * Kept in the row view's tag so a recycled row reuses its binding instead of inflating again.
     */
    private class VoucherVH {
        var chatDetailVoucherBinding: ChatVoucherBinding? = null
    }

    private fun getVoucherView(index: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View
        val holder: VoucherVH
        if (convertView == null) {
            holder = VoucherVH()
            val binding = DataBindingUtil.inflate<ChatVoucherBinding>(
                LayoutInflater.from(activity), R.layout.chat_voucher, parent, false
            )
            holder.chatDetailVoucherBinding = binding
            view = binding.root
            view.tag = holder
        } else {
            view = convertView
            // The cast only works if convertView was created by this method, because only those
            // views carry a VoucherVH tag.
            holder = view.tag as VoucherVH
        }
        // An out-of-range index returns the view without binding it, so a recycled row keeps
        // whatever it showed before.
        if (index < 0 || index >= chatMessages.size) {
            return view
        }
        val chatMessageDetail = chatMessages[index]
        // The first item is the voucher payload, so items must hold at least one entry.
        val item = chatMessageDetail.chatMessageObject.items[0]
        // Recycled rows may still show an earlier row's status, so all three status layouts are
        // hidden before one is chosen.
        holder.chatDetailVoucherBinding?.statusFailedLayout?.visibility = View.GONE
        holder.chatDetailVoucherBinding?.statusSentLayout?.visibility = View.GONE
        holder.chatDetailVoucherBinding?.statusSeenLayout?.visibility = View.GONE
        // Sent and seen are shown only on the last message, while a failure is shown on any row.
        // Any statusCode2 other than 0, 1 or -1 shows no status.
        if (index == count - 1) {
            if (chatMessageDetail.statusCode2 == 0) {
                holder.chatDetailVoucherBinding?.statusSentLayout?.visibility = View.VISIBLE
            } else if (chatMessageDetail.statusCode2 == 1) {
                holder.chatDetailVoucherBinding?.statusSeenLayout?.visibility = View.VISIBLE
            } else if (chatMessageDetail.statusCode2 == -1) {
                holder.chatDetailVoucherBinding?.statusFailedText?.text =
                    chatMessageDetail.errorReason ?: getActivity().getString(R.string.unknown_error)
                holder.chatDetailVoucherBinding?.statusFailedLayout?.visibility = View.VISIBLE
            }
        } else {
            if (chatMessageDetail.statusCode2 == -1) {
                holder.chatDetailVoucherBinding?.statusFailedText?.text =
                    chatMessageDetail.errorReason ?: getActivity().getString(R.string.unknown_error)
                holder.chatDetailVoucherBinding?.statusFailedLayout?.visibility = View.VISIBLE
            } else {
                holder.chatDetailVoucherBinding?.statusFailedLayout?.visibility = View.GONE
            }
        }
        // The product and voucher fields are bound only when the first item carries a
        // voucherAttribute.
        if (chatMessageDetail.chatMessageObject?.items?.get(0)?.voucherAttribute != null) {
            chatMessageDetail.chatMessageObject?.items?.get(0)?.let {
                val imageUrl = ChatUtils.makeImageFullLink(it.imageUrl)
                SddsImageView.loadImage(holder.chatDetailVoucherBinding?.ivChatVoucherProduct!!, imageUrl)
                holder.chatDetailVoucherBinding?.ivChatVoucherProduct?.currentUrl = imageUrl
                holder.chatDetailVoucherBinding?.productNameText?.text = it.name
                // If there is no ready-made label, the price is built from finalPrice plus the
                // currency string.
                if (TextUtils.isEmpty(it.finalPriceLabel)) {
                    val pd = TextFormatter.formatNumberString(
                        it.finalPrice
                    ) + getActivity().getString(R.string.vnd)
                    holder.chatDetailVoucherBinding?.priceText?.text = pd
                } else {
                    holder.chatDetailVoucherBinding?.priceText?.text = it.finalPriceLabel
                }
                if (TextUtils.isEmpty(it.selectedOptionsLabel)) {
                    holder.chatDetailVoucherBinding?.productAttrText?.visibility = View.GONE
                } else {
                    holder.chatDetailVoucherBinding?.productAttrText?.visibility = View.VISIBLE
                    holder.chatDetailVoucherBinding?.productAttrText?.text = it.selectedOptionsLabel
                }
                val voucherValue = NumberFormatter.formatFloatWithDots(item.voucherAttribute.voucherVal)
                holder.chatDetailVoucherBinding?.buyNowButton?.text = String.format(
                    getActivity().getString(R.string.chat_voucher_price_discount),
                    voucherValue
                )
                holder.chatDetailVoucherBinding?.expireDayText?.text = String.format(
                    getActivity().getString(R.string.chat_voucher_date_expire),
                    DateUtils2.formatMillisRelative(it.voucherAttribute.expiredTime, true)
                )
                // An expiry of fewer than 13 digits is read as seconds and scaled to milliseconds.
                // For example, 1000000000 (10 digits) becomes 1000000000000. A null expiry becomes
                // 0 below, so the voucher is treated as expired.
                var currentTimeEnd = item.voucherAttribute?.expiredTime
                if (currentTimeEnd != null && currentTimeEnd.toString().length < 13) { //milliseconds
                    currentTimeEnd *= 1000
                }
                // The voucher is active while the current time is before the expiry. Both branches
                // set every colour and the alpha, because recycled rows carry the other branch's
                // styling.
                if (System.currentTimeMillis() < (currentTimeEnd ?: 0L)) {
                    val activity = getActivity()
                    holder.chatDetailVoucherBinding?.expireDayText?.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.color_red_500
                        )
                    )
                    holder.chatDetailVoucherBinding?.voucherMiddleText?.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            com.garlano.seller.sku.R.color.color_gray_700
                        )
                    )
                    holder.chatDetailVoucherBinding?.voucherBottomText?.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.color_text_link
                        )
                    )
                    holder.chatDetailVoucherBinding?.voucherButton?.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            com.garlano.seller.sku.R.color.color_gray_500
                        )
                    )
                    holder.chatDetailVoucherBinding?.voucherCard?.setBackgroundColor(
                        ContextCompat.getColor(
                            activity,
                            com.garlano.seller.sku.R.color.white
                        )
                    )
                    holder.chatDetailVoucherBinding?.voucherRoot?.alpha = 1f
                    // This replaces the expiry text set above with the time remaining.
                    holder.chatDetailVoucherBinding?.expireDayText?.text = getTimeRemain(currentTimeEnd ?: 0L)
                    holder.chatDetailVoucherBinding?.dateExpireText?.visibility = View.GONE
                    holder.chatDetailVoucherBinding?.voucherMiddleText?.text = String.format("Giảm %s", TextFormatter.formatFloat(item.voucherAttribute.voucherVal)+"đ")
                } else {
                    holder.chatDetailVoucherBinding?.expireDayText?.text =
                        DateUtils2.formatMillisWithPattern(
                            item.voucherAttribute?.expiredTime ?: 0L,
                            true,
                            "HH:mm dd/MM/yyyy"
                        )
                    // On expired vouchers, the buy-now button listener is cleared.
                    holder.chatDetailVoucherBinding?.buyNowButton?.setOnClickListener(null)
                    val activity = getActivity()
                    holder.chatDetailVoucherBinding?.voucherBottomText?.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.color_text_link
                        )
                    )
                    holder.chatDetailVoucherBinding?.expireDayText?.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.color_grey_200
                        )
                    )
                    holder.chatDetailVoucherBinding?.voucherMiddleText?.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.color_grey_200
                        )
                    )
                    holder.chatDetailVoucherBinding?.voucherButton?.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.color_grey_200
                        )
                    )
                    holder.chatDetailVoucherBinding?.voucherCard?.setBackgroundColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.color_grey_25
                        )
                    )
                    // Dimming marks the voucher as expired. The active branch resets alpha to 1.
                    holder.chatDetailVoucherBinding?.voucherRoot?.alpha = 0.8f
                    holder.chatDetailVoucherBinding?.dateExpireText?.visibility = View.VISIBLE
                }
                // This runs after both branches, so the middle text is the same whether or not the
                // voucher has expired.
                holder.chatDetailVoucherBinding?.voucherMiddleText?.text = String.format("Giảm %s", TextFormatter.formatFloat(item.voucherAttribute.voucherVal)+"đ")
                //Last item of same owner
                val isAvatarVisible: Boolean =
                    chatMessageDetail.isLastOfBlock && chatMessageDetail.owner == "0"
                // avatarType must parse as an integer; null is treated as "0".
                setMessageAvatar(
                    holder.chatDetailVoucherBinding?.avatar,
                    isAvatarVisible,
                    (chatMessageDetail.avatarType ?: "0").toInt()
                )
                // The day label appears only on the first message of a day and is hidden
                // otherwise, so reused rows don't keep a stale label.
                if (chatMessageDetail.isFirstOfDay) {
                    holder.chatDetailVoucherBinding?.timestampText?.text = DateUtils2
                        .formatDayLabel(chatMessageDetail.timestampMillis.toString())
                    holder.chatDetailVoucherBinding?.timestampText?.visibility = View.VISIBLE
                } else {
                    holder.chatDetailVoucherBinding?.timestampText?.visibility = View.GONE
                }
                // The listener is reattached on every bind so the click reports this row's item
                // rather than one from an earlier binding of the view.
                holder.chatDetailVoucherBinding?.rootLayout?.setOnClickListener { clickedView ->
                    onVoucherClick(
                        it,
                        item,
                        this,
                        clickedView
                    )
                }
            }
        }
        return view
    }
}
