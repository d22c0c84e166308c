/*
 * Binds a brand list to RecyclerView rows that show each brand's name and report taps through
 * OnItemClickListener. The list is held by reference, not copied; updateBrands swaps it and
 * redraws every row.
 */
package com.garlano.seller.sku.features.brand;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlano.seller.baseui.model.BrandModel;
import com.garlano.seller.sku.R;

import java.util.ArrayList;

public class BrandAdapter extends RecyclerView.Adapter<BrandAdapter.BrandViewHolder> {
    private ArrayList<BrandModel> brands;
    private OnItemClickListener listener;

    /**
     * A null list becomes an empty one so getItemCount and binding never dereference null.
     */
    public BrandAdapter(ArrayList<BrandModel> brands) {
        if (brands == null) {
            this.brands = new ArrayList<>();
        } else {
            this.brands = brands;
        }
    }

    @Override
    public void onBindViewHolder(BrandViewHolder holder, int position) {
        holder.nameText.setText(brands.get(position).brandName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a listener is set are ignored; otherwise the bound position and its
                // brand are passed on.
                if (listener != null)
                    listener.onItemClick(position, brands.get(position));
            }
        });
    }

    @Override
    public BrandViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.component_search_suggestion_item, parent, false);
        return new BrandViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return brands.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Same null rule as the constructor, so passing null clears the displayed rows.
     */
    public void updateBrands(ArrayList<BrandModel> brands) {
        if (brands == null) {
            this.brands = new ArrayList<>();
        } else {
            this.brands = brands;
        }
        // Redraws all rows, since the new list may differ anywhere.
        notifyDataSetChanged();
    }

    interface OnItemClickListener {
        void onItemClick(int position, BrandModel brand);
    }

    class BrandViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;

        public BrandViewHolder(View itemView) {
            super(itemView);
            // The row layout's text view that carries the brand name.
            nameText = itemView.findViewById(R.id.item_id);
        }
    }


}
