/*
 * Recycler adapter for the first category level, drawing each row's name and thumbnail and marking
 * one selected row in red. A click stores its position as selected, tells the listener and redraws
 * every row, so only one row stays highlighted. The owner sets items and must call
 * notifyDataSetChanged itself, since setItems does not.
 */
package vn.garlano.video_sku_sdk.ui.category;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import vn.garlano.video_sku_sdk.R;
import vn.garlano.video_sku_sdk.binding.CategoryItemBinding;
import vn.garlano.video_sku_sdk.data.object.CategoryObject;

public class CategoryLevel1Adapter extends RecyclerView.Adapter<CategoryLevel1Adapter.CategoryLevel1ViewHolder> {

    private Activity activity;
    private LayoutInflater layoutInflater;
    private List<CategoryObject> items;
    /**
     * Starts at 0, so the first row shows as selected before any click or restore; it is a
     * position, not an id, and setItems does not reset it.
     */
    private int selectedPosition = 0;

    public CategoryLevel1Adapter(Activity activity, List<CategoryObject> items) {
        this.activity = activity;
        this.items = items;
    }

    public String getNameById(String id) {
        // Linear search; an unknown id returns an empty string. Items must be set first, as
        // items.size() is read directly.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getCategoryId().equals(id)) {
                return items.get(i).getName();
            }
        }
        return "";
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryLevel1ViewHolder holder, int position) {
        holder.bind(activity, items.get(position));
        // The click uses the position from bind time; notifyDataSetChanged rebinds every row so
        // the old highlight clears.
        holder.itemView.setOnClickListener(view -> {
            selectedPosition = position;
            if (listener != null)
                listener.onLevel1CategorySelected(items.get(position));
            notifyDataSetChanged();
        });
        // Rows are recycled, so both branches set pressed state and color, else a reused view
        // would keep its old look.
        if (selectedPosition == position) {
            holder.itemView.setPressed(true);
            holder.binding.categoryName.setTextColor(activity.getResources().getColor(R.color.color_red_500));
        } else {
            holder.itemView.setPressed(false);
            holder.binding.categoryName.setTextColor(activity.getResources().getColor(R.color.colorTextDefault));
        }
    }

    @NonNull
    @Override
    public CategoryLevel1ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created from the first parent's context and reused after that.
        if (layoutInflater == null) {
            layoutInflater = LayoutInflater.from(parent.getContext());
        }
        CategoryItemBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.item_category_level1, parent, false);
        return new CategoryLevel1ViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        // A null list, as the constructor receives before setItems, counts as empty.
        if(items != null)
            return items.size();
        return 0;
    }

    private CategorySelectionListener listener;

    public void setListener(CategorySelectionListener listener) {
        this.listener = listener;
    }

    public void setItems(List<CategoryObject> items) {
        this.items = items;
    }

    public void selectCategoryById(String categoryId) {
        // Keeps the last row whose id matches; no match leaves the selection as it was. Does not
        // redraw.
        for (int i = 0; i < getItemCount(); i++) {
            if (items.get(i).getCategoryId().equals(categoryId)) {
                selectedPosition = i;
            }
        }
    }

    public static class CategoryLevel1ViewHolder extends RecyclerView.ViewHolder {
        CategoryItemBinding binding;

        public CategoryLevel1ViewHolder(@NonNull CategoryItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(Activity activity, CategoryObject object) {
            if (object != null) {
                binding.setCategory(object);
                // Glide shows the default thumbnail while the image loads.
                Glide.with(activity).load(object.getThumbnailImage())
                        .placeholder(ContextCompat.getDrawable(activity, R.drawable.video_thumbnail_default))
                        .into(binding.iconCategory);
            }
        }
    }
}
