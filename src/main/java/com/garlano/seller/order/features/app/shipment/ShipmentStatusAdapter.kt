/*
 * Binds a list of shipment statuses to rows showing date, status name and comment. Each status
 * name is tinted with a colour looked up from its delivery status. The adapter keeps the list by
 * reference, and setData replaces the list as a whole and then rebinds every row.
 */
package com.garlano.seller.order.features.app.shipment

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garlano.seller.baseui.view.common.STextView
import com.garlano.seller.order.R
import com.garlano.seller.order.status.StatusColors
import com.garlano.seller.order.features.model.OrderShipmentStatus

class ShipmentStatusAdapter(
    private val context: Context,
    listShipment: ArrayList<OrderShipmentStatus>
) : RecyclerView.Adapter<ShipmentStatusAdapter.ShipmentViewHolder>() {
    /**
     * Read on every bind and count, and swapped by setData. Items added to the passed list appear
     * only after a notify.
     */
    private var shipmentStatuses = listShipment

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShipmentViewHolder {
        val itemView = LayoutInflater.from(context)
            .inflate(R.layout.component_order_shipment_item, parent, false)
        return ShipmentViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ShipmentViewHolder, position: Int) {
        val shipment = shipmentStatuses[position]
        holder.dateView.text = shipment.deliveryStatusDate
        holder.statusNameView.text = shipment.deliveryStatusName
        holder.commentView.text = shipment.comment
        // StatusColors must return a string Color.parseColor accepts, such as "#RRGGBB"; otherwise
        // parseColor throws IllegalArgumentException while binding.
        holder.statusNameView.setTextColor(Color.parseColor(StatusColors.getStatusColor(shipment.deliveryStatus)))
    }

    override fun getItemCount(): Int {
        return shipmentStatuses.size
    }

    class ShipmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dateView: STextView = itemView.findViewById(R.id.delivery_date)
        val statusNameView: STextView = itemView.findViewById(R.id.delivery_status_name)
        val commentView: STextView = itemView.findViewById(R.id.delivery_comment)
    }

    fun setData(list: ArrayList<OrderShipmentStatus>) {
        this.shipmentStatuses = list
        // No diffing: every visible row is rebound whatever changed.
        notifyDataSetChanged()
    }

}
