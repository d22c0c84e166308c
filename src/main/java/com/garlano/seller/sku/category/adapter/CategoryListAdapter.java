/*
 * Backs a list of categories in which one extra row, a TagFlowLayout filled by the given
 * TagAdapter, is inserted directly after the selected category. Category id 0 means nothing is
 * selected, and any other id adds one to the count. Positions after the inserted row are shifted
 * back by one when mapped to categories, and that row has its own view type, so recycled views
 * never mix the two layouts. Taps on category rows go to the callback, which decides the new
 * selection.
 */
package com.garlano.seller.sku.category.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garlano.seller.baseui.model.Category;
import com.garlano.seller.baseui.listener.IOListener.SuccessCallback;
import com.garlano.seller.sku.R;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class CategoryListAdapter extends BaseAdapter {
    private final SuccessCallback<Category> callback;

    private List<Category> categories;
    private int selectedCategoryId;

    private TagFlowLayout tagFlowLayout;
    private TagAdapter tagAdapter;

    public CategoryListAdapter(TagAdapter tagAdapter, SuccessCallback<Category> callback) {
        this.callback = callback;
        this.tagAdapter = tagAdapter;
    }

    private class ChildViewHolder {
        private final View itemView;
        private final TextView titleView;
        private final ImageView indicatorView;

        public ChildViewHolder(View itemView) {
            this.itemView = itemView;
            titleView = (TextView) itemView.findViewById(R.id.txt_title);
            indicatorView = (ImageView) itemView.findViewById(R.id.productFilter_imageView_selectedIndicator);
        }
    }

    // Position right after the selected category, where the tag row is shown; -1 if none is selected.
    public int getSelectedPosition() {
        if (categories == null) {
            return -1;
        }

        int count = 0;
        for (Category category : categories) {
            if (category.getCategoryId() == selectedCategoryId) {
                return count + 1;
            }
            count++;
        }

        return -1;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
        // A new list always starts collapsed; setSelectedCategoryId, unlike this, does not
        // refresh, so its caller must notify.
        selectedCategoryId = 0;

        notifyDataSetChanged();
    }

    public void setSelectedCategoryId(int categoryId) {
        this.selectedCategoryId = categoryId;
    }

    @Override
    public int getCount() {
        if (categories == null) {
            return 0;
        }

        boolean hasSelected = selectedCategoryId != 0;
        return hasSelected ? categories.size() + 1 : categories.size();
    }

    @Override
    public Object getItem(int position) {
        // Example with ids [5, 7, 9] and 7 selected: the tag row sits at 2, so positions 0 and 1
        // take the else branch and give 5 and 7, and position 3 gives categories.get(2), id 9.
        if ((position >= getSelectedPosition() && getSelectedPosition() != -1) || position < 0 || position >= categories.size()) {
            return (position - 1) >= 0 && (position - 1) < categories.size() ? categories.get(position-1) : null;
        } else {
            return categories.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the tag row and type 0 a category row; getViewTypeCount returns 2 to match.
        return position == getSelectedPosition() ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) != 1) {
            return getChildView(position, convertView, parent);
        } else {
            return getTagFlowView(position, convertView, parent);
        }
    }

    @NonNull
    private View getChildView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_product_editing_category_child_item, parent, false);
            convertView.setTag(new ChildViewHolder(convertView));
        }

        ChildViewHolder childViewHolder = (ChildViewHolder) convertView.getTag();
        final Category category = (Category) getItem(position);

        // When getItem returns null, the recycled row keeps its earlier text, arrow and listener.
        if (category != null) {
            childViewHolder.titleView.setText(category.getCategoryName());

            // The selected category's arrow turns to -90 degrees with a red icon, pointing at its
            // tag row; the others point at 90.
            boolean hasSub = category.getCategoryId() == selectedCategoryId;
            childViewHolder.indicatorView.setRotation(hasSub ? -90 : 90);
            childViewHolder.indicatorView.setImageResource(hasSub ? R.drawable.next_red : R.drawable.next);

            childViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.success(category);
                }
            });
        }

        return convertView;
    }

    private View getTagFlowView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The layout is inflated and wired to the adapter only once per new view; a recycled
            // tag view is returned as it is, and tagFlowLayout keeps the last one inflated.
            tagFlowLayout = (TagFlowLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_product_editing_category_tagflow, parent, false);
            tagFlowLayout.setAdapter(tagAdapter);
            convertView = tagFlowLayout;
        }

        return convertView;
    }
}
