/*
 * Binds a list of order fees into RecyclerView rows, one row per fee, each showing the fee name
 * and its value as a deduction. onCreateViewHolder inflates the row layout and caches its two text
 * views in a holder, onBindViewHolder fills them for the fee at a position, and getItemCount
 * reports the list size.
 */
package com.garlano.seller.order.features.view.detail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garlano.seller.baseui.view.common.STextView;
import com.garlano.seller.core.helper.NumberFormatter;
import com.garlano.seller.order.R;
import com.garlano.seller.order.features.model.OrderFee;

import java.util.List;

public class OrderFeeAdapter extends RecyclerView.Adapter<OrderFeeAdapter.OrderFeeViewHolder> {

    /**
     * Assigned by reference in the constructor, so row count and contents follow the list object
     * the caller passed.
     */
    private List<OrderFee> orderFees;

    OrderFeeAdapter(List<OrderFee> orderFees) {
        this.orderFees = orderFees;
    }

    class OrderFeeViewHolder extends RecyclerView.ViewHolder {

        private View itemView;
        private STextView feeNameText;
        private STextView feeValueText;

        OrderFeeViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            feeNameText = (STextView) itemView.findViewById(R.id.tv_fee_name);
            feeValueText = (STextView) itemView.findViewById(R.id.tv_fee_val);
        }
    }

    @Override
    public void onBindViewHolder(OrderFeeViewHolder holder, int position) {

        OrderFee fee = orderFees.get(position);
        // Holders are recycled, so visibility is set in both branches; a hidden fee's row
        // collapses with GONE while its texts are still filled.
        if (fee.isHidden()) {
            holder.itemView.setVisibility(View.GONE);
        } else {
            holder.itemView.setVisibility(View.VISIBLE);
        }
        holder.feeNameText.setText(fee.getFeeName());
        // The formatted value is placed between a leading "- " and a trailing " đ".
        holder.feeValueText.setText("- " + NumberFormatter.formatFloat(fee.getFeeValue()) + " đ");

    }

    @Override
    public OrderFeeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the parent's layout params apply while RecyclerView adds the
        // view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_fee_list_item, parent, false);
        return new OrderFeeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return orderFees.size();
    }
}
