/*
 * Shows top-level categories as rows, at most one of which is expanded to show a group of chips
 * for its sub-categories. onBindViewHolder compares each row's position with selectedPosition and
 * shows the chip group and upward arrow only on that row, and only when sub-categories are
 * present. Tapping a row or its arrow records the new position and reports that row's category
 * through the listener. Toggling a chip reports the chosen sub-category id and name. The setters
 * only store values, so rows reflect them the next time they are bound.
 */
package vn.garlano.video_sku_sdk.ui.category;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;
import com.google.android.material.chip.ChipGroup;

import java.util.List;

import vn.garlano.video_sku_sdk.R;
import vn.garlano.video_sku_sdk.binding.CategoryChipsBinding;
import vn.garlano.video_sku_sdk.data.object.CategoryObject;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    /**
     * -1 means no row is expanded; any value that matches no position collapses every row.
     */
    private int selectedPosition = -1;
    private List<CategoryObject> categories;
    private List<CategoryObject> subCategories;
    /**
     * Id of the sub-category chip that is drawn checked and locked; null or empty leaves every
     * chip unchecked.
     */
    private String selectedCategoryId;
    private LayoutInflater inflater;
    private CategorySelectionListener listener;
    private Activity activity;

    public CategoryAdapter(Activity activity, List<CategoryObject> categories) {
        this.activity = activity;
        this.categories = categories;
    }

    /**
     * Linear scan that returns the name of the first category whose id equals categoryId, or an
     * empty string when none does; a category with a null id makes the equals call throw.
     */
    public String getNameById(String categoryId) {
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).getCategoryId().equals(categoryId)) {
                return categories.get(i).getName();
            }
        }
        return "";
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        // Every row gets the same subCategories list, so each bound row renders the chips, but
        // only the selected row shows them.
        holder.bind(activity, categories.get(position), subCategories, selectedCategoryId);
        // Example: with selectedPosition 2 and three sub-categories, row 2 is expanded and rows 0
        // and 1 are collapsed; with an empty or null list every row collapses, row 2 included.
        if (this.subCategories != null && subCategories.size() > 0 && selectedPosition == position) {
            holder.binding.iconArrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_v_24_chevron_top));
            holder.binding.chipGroup.setVisibility(View.VISIBLE);
            holder.binding.lineChipGroup.setVisibility(View.VISIBLE);
        } else {
            holder.binding.iconArrow.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_v_24_chevron_bottom));
            holder.binding.chipGroup.setVisibility(View.GONE);
            holder.binding.lineChipGroup.setVisibility(View.GONE);
        }
        // The lambda keeps the position from bind time. Tapping the row that is already selected
        // does nothing, and the adapter does not rebind here, so expansion changes only when the
        // rows are bound again.
        holder.itemView.setOnClickListener(view -> {
            if (selectedPosition != position) {
                selectedPosition = position;
                if (listener != null) {
                    listener.onLevel2CategorySelected(categories.get(position));
                }
            }
        });
        // The arrow repeats the row's click logic so tapping the icon has the same effect as
        // tapping the row.
        holder.binding.iconArrow.setOnClickListener(v -> {
            if (selectedPosition != position) {
                selectedPosition = position;
                if (listener != null) {
                    listener.onLevel2CategorySelected(categories.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if (categories != null) {
            return categories.size();
        }
        return 0;
    }

    @Override
    public @NonNull
    CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                          int viewType) {
        // The inflater is taken from the first parent's context and reused for every later row.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        CategoryChipsBinding binding = DataBindingUtil
                .inflate(inflater, R.layout.item_category_level2, parent, false);
        // The listener current at creation is stored in the holder, so chips in holders created
        // before a later setListener call keep reporting to the old listener.
        return new CategoryViewHolder(binding, listener);
    }

    public void setSelectedCategoryId(String categoryId) {
        this.selectedCategoryId = categoryId;
    }

    public void setListener(CategorySelectionListener listener) {
        this.listener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Replaces the list without notifying the RecyclerView, so rows keep their old content until
     * an update is dispatched.
     */
    public void setCategories(List<CategoryObject> categories) {
        this.categories = categories;
    }

    public void setSubCategories(List<CategoryObject> subCategories) {
        this.subCategories = subCategories;
    }

    /**
     * Scans every row without stopping early, so with duplicate ids the last match wins; when
     * nothing matches, the previous selection is kept.
     */
    public void selectCategoryById(String categoryId) {
        for (int i = 0; i < getItemCount(); i++) {
            if (categories.get(i).getCategoryId().equals(categoryId)) {
                selectedPosition = i;
            }
        }
    }

    /**
     * Holds the row binding and the listener captured when the holder was created.
     */
    static public class CategoryViewHolder extends RecyclerView.ViewHolder {
        CategoryChipsBinding binding;
        CategorySelectionListener listener;

        public CategoryViewHolder(@NonNull CategoryChipsBinding binding, CategorySelectionListener listener) {
            super(binding.getRoot());
            this.binding = binding;
            this.listener = listener;
        }

        /**
         * When subCategories is null or empty, the old chips are not rebuilt and stay in the
         * group, which onBindViewHolder hides.
         */
        void bind(Activity activity, CategoryObject category,
                  List<CategoryObject> subCategories, String selectedCategoryId) {
            if (category != null) {
                binding.setCategory(category);
                // Installs an empty checked-change listener, replacing any listener set on the
                // group before.
                binding.chipGroup.setOnCheckedChangeListener((group, checkedId) -> {
                });
            }
            if (subCategories != null && subCategories.size() > 0) {
                renderChips(activity, subCategories, binding.chipGroup, listener, selectedCategoryId);
                binding.chipGroup.invalidate();
            }
        }

        /**
         * Rebuilds the group from scratch on each bind and puts it in single-selection mode, so at
         * most one chip can be checked at a time.
         */
        public void renderChips(Activity activity, List<CategoryObject> chipsList,
                                ChipGroup chipGroup, CategorySelectionListener listener, String selectedCategoryId) {
            chipGroup.removeAllViews();
            chipGroup.setSingleSelection(true);
            for (CategoryObject chips : chipsList) {
                Chip chip = (Chip) activity.getLayoutInflater().inflate(R.layout.item_category_chip, chipGroup, false);
                chip.setText(chips.getName());
                // The chip's view id is the category id parsed as an int, so ids must be decimal
                // integer strings or parseInt throws NumberFormatException. The same id is
                // reported back to the listener.
                chip.setId(Integer.parseInt(chips.getCategoryId()));
                // The selected chip is checked, drawn in white and made neither clickable nor
                // checkable, so the user cannot toggle it and it gets no listener.
                if (!TextUtils.isEmpty(selectedCategoryId) && selectedCategoryId.equals(chips.getCategoryId())) {
                    chip.setChecked(true);
                    chip.setTextColor(activity.getResources().getColor(R.color.color_white_col));
                    chip.setClickable(false);
                    chip.setCheckable(false);
                } else {
                    chip.setTextColor(activity.getResources().getColor(R.color.colorTextDefault));
                    chip.setChecked(false);
                    // Fires on both checking and unchecking, and reports the chip's id and text in
                    // either case.
                    chip.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        chipGroup.setClickable(false);
                        if (isChecked) {
                            chip.setTextColor(activity.getResources().getColor(R.color.color_white_col));
                        } else {
                            chip.setTextColor(activity.getResources().getColor(R.color.colorTextDefault));
                        }
                        if (listener != null) {
                            listener.onFinalCategorySelected(String.valueOf(chip.getId()), chip.getText().toString());
                        }
                    });
                }
                // The drawable built from the CustomChips style replaces the chip's own drawable
                // after its checked state and text color are set.
                ChipDrawable chipDrawable = ChipDrawable.createFromAttributes(activity, null, 0, R.style.CustomChips);
                chip.setChipDrawable(chipDrawable);
                chipGroup.addView(chip);
            }
        }
    }
}
