/*
 * Shows shipment status entries in a RecyclerView through data binding, one row per entry in the
 * caller's list. onCreateViewHolder inflates the bound layout. onBindViewHolder assigns the entry
 * to the binding, then colors the delivery status name from StatusColors.
 */
package com.garlano.seller.order.features.view.detail;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.garlano.seller.order.R;
import com.garlano.seller.order.databinding.OrderShipmentStatusBinding;
import com.garlano.seller.order.features.model.OrderShipmentStatus;
import com.garlano.seller.order.status.StatusColors;

import java.util.ArrayList;
import java.util.List;

public class ShipmentStatusAdapter extends RecyclerView.Adapter<ShipmentStatusAdapter.ShipmentViewHolder>{

    private List<OrderShipmentStatus> statuses = new ArrayList<>();

    /**
     * Keeps the caller's list itself, so later changes to it need a notify call before they show.
     */
    public ShipmentStatusAdapter(List<OrderShipmentStatus> statuses) {
        this.statuses = statuses;
    }

    @Override
    public void onBindViewHolder(ShipmentViewHolder shipmentViewHolder, int i) {

        OrderShipmentStatusBinding binding = shipmentViewHolder.getBinding();

        binding.setShipmentStatus(statuses.get(i));

        View v = binding.getRoot();

        TextView deliveryStatusName = (TextView) v.findViewById(R.id.delivery_status_name);

        // The string from StatusColors must be in a form Color.parseColor accepts, such as
        // #RRGGBB; otherwise parseColor throws IllegalArgumentException.
        deliveryStatusName.setTextColor(Color.parseColor(StatusColors.getStatusColor(statuses.get(i).getDeliveryStatus())));


    }

    @Override
    public ShipmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        OrderShipmentStatusBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.component_order_shipment_item, parent, false);

        return new ShipmentViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return statuses.size();
    }

    public class ShipmentViewHolder extends RecyclerView.ViewHolder {

        OrderShipmentStatusBinding binding;

        public ShipmentViewHolder(OrderShipmentStatusBinding binding ) {
            super(binding.getRoot());
            this.binding = binding;
            // Runs pending bindings once at creation, before any status has been assigned.
            this.binding.executePendingBindings();
        }


        public OrderShipmentStatusBinding getBinding() {
            return binding;
        }
    }
}
