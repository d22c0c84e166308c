/*
 * Shows category search results as rows that data binding fills from CategoryChooseObject items,
 * and reports the tapped item to an OnCategoryChooseListener. setItems swaps the whole list, and
 * onBindViewHolder binds each row and attaches its click handler.
 */
package vn.garlano.video_sku_sdk.ui.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import vn.garlano.video_sku_sdk.R;
import vn.garlano.video_sku_sdk.binding.CategoryChooseBinding;
import vn.garlano.video_sku_sdk.data.object.CategoryChooseObject;

public class CategorySearchAdapter extends RecyclerView.Adapter<CategorySearchAdapter.SearchViewHolder> {

    /**
     * Starts as an empty list, so the adapter can be drawn before setItems is called.
     */
    private List<CategoryChooseObject> items = new ArrayList<>();
    private OnCategoryChooseListener listener;
    private LayoutInflater inflater;

    public CategorySearchAdapter(Context context) {
    }

    @Override
    public void onBindViewHolder(@NonNull SearchViewHolder holder, int position) {
        holder.bind(items.get(position));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // Looks up the item by the position captured at bind time.
                listener.onCategorySelected(items.get(position));
            }
        });
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created from the first parent's context and reused.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        CategoryChooseBinding binding = DataBindingUtil
                .inflate(inflater, R.layout.item_category_search,parent, false);
        return new SearchViewHolder(binding);
    }

    /**
     * Stores the list without notifying the RecyclerView; null is accepted because getItemCount
     * then returns 0.
     */
    public void setItems(List<CategoryChooseObject> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give 0 rows.
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    public void setListener(OnCategoryChooseListener listener) {
        this.listener = listener;
    }

    static public class SearchViewHolder extends RecyclerView.ViewHolder {
        CategoryChooseBinding binding;

        public SearchViewHolder(@NonNull CategoryChooseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(CategoryChooseObject category) {
            binding.setCategoryChoose(category);
        }
    }

    /**
     * Called with the item of the row the user tapped.
     */
    public interface OnCategoryChooseListener {
        void onCategorySelected(CategoryChooseObject category);
    }

}
