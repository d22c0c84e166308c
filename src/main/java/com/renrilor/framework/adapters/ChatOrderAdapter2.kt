/*
 * Shows a list of chat orders in a RecyclerView, one row per order with an image. setData replaces
 * the shared mData list and redraws every row; getItemCount and onBindViewHolder both read from
 * that list. onCreateViewHolder inflates the row layout, and onBindViewHolder fills it with the
 * order number, status label, formatted update time and the first item's image. Tapping a row's
 * send view passes that row's order to the ReceiveOrderListener.
 */
package com.renrilor.framework.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.garlano.core.util2.DateUtils2
import com.garlano.core.util2.StringUtils2
import com.garlano.sdds_component.sddsComponent.SddsImageView
import com.garlano.sdds_component.sddsComponent.SddsSendoTextView
import com.renrilor.R
import com.renrilor.model.ChatOrder

class ChatOrderAdapter2(
    private val context: Context,
    private val rv: RecyclerView,
    private val sendCallback: ReceiveOrderListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The list is cleared and refilled in place by setData, so the adapter keeps the same instance
     * throughout.
     */
    var mData = ArrayList<ChatOrder>()

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var mProductImage: SddsImageView? = null
        var mOrderName: SddsSendoTextView? = null
        var mOrderStatus: SddsSendoTextView? = null
        var mOrderTime: SddsSendoTextView? = null
        var mSendOrder: SddsSendoTextView? = null

        init {
            mProductImage = itemView.findViewById(R.id.product_image)
            mOrderName = itemView.findViewById(R.id.order_name)
            mOrderStatus = itemView.findViewById(R.id.order_status)
            mOrderTime = itemView.findViewById(R.id.order_last_update)
            mSendOrder = itemView.findViewById(R.id.sendOrder)
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holderItem: RecyclerView.ViewHolder, position: Int) {
        val order = mData[position]

        // The cast is safe, so a holder of any other type leaves the row unbound instead of
        // throwing.
        val item = holderItem as? ViewHolder

        item?.mOrderName?.text = order.incrementId.toString()
        item?.mOrderStatus?.text = order.statusLabel
        item?.mOrderTime?.text = DateUtils2.helper.formatDateTime(order.updatedAt.toString(), true)

        // The lambda captures the order bound at this moment, and a null sendCallback makes the
        // tap do nothing.
        item?.mSendOrder?.setOnClickListener {
            sendCallback?.onReceiveOrder(order)
        }

        item?.mProductImage.apply {
            this?.run {
                // The image comes from the order's first item, and a null or empty items list
                // passes null to toMediaUrl.
                val urlLoadImg = StringUtils2.toMediaUrl(order.items?.firstOrNull()?.imageUrl)
                SddsImageView.loadImage(
                    this, urlLoadImg
                )
            }
        }
    }


    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.chat_order_item_2, parent, false)
        return ViewHolder(v)
    }


    fun setData(data: List<ChatOrder>){
        mData.clear()
        for (order in data){
            if (order == null) continue
            mData.add(order)
        }
        // This redraws all rows, because the old and new lists are not compared.
        notifyDataSetChanged()
    }

    interface ReceiveOrderListener {
        fun onReceiveOrder(order: ChatOrder)
    }
}
