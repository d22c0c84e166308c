/*
 * Supplies category chips to a TagFlowLayout. The base TagAdapter is built with an empty array,
 * and the count and items come from the categories field instead, so setCategories and
 * setSelectedCategoryId take effect only at the next refresh, which setClickable triggers itself.
 * When clickable, the chip whose id matches the selection is marked selected and each tap reports
 * its category; otherwise chips show just their name.
 */
package com.garlano.seller.sku.category.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garlano.seller.baseui.model.Category;
import com.garlano.seller.baseui.listener.IOListener.SuccessCallback;
import com.garlano.seller.core.utils.Logger;
import com.garlano.seller.sku.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class CategoryTagAdapter extends TagAdapter<Category> {
    private final SuccessCallback<Category> callback;

    private List<Category> categories;
    private int selectedCategoryId;
    private boolean clickable = true;

    public CategoryTagAdapter(SuccessCallback<Category> callback) {
        super(new Category[0]);
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public void notifyDataChanged() {
        // A NullPointerException from the base refresh is logged and swallowed instead of
        // propagating.
        try {
            super.notifyDataChanged();
        } catch (NullPointerException ex) {
            Logger.info(ex.getMessage());
        }
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;

        notifyDataChanged();
    }

    @Override
    public Category getItem(int position) {
        return categories.get(position);
    }

    @Override
    public View getView(FlowLayout parent, int position, final Category selectedCategory) {
        // A new view is inflated for every chip, and the item passed in is ignored in favour of
        // the list entry at this position.
        View convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_product_editing_category_tag_item, parent, false);
        final Category category = categories.get(position);

        ((TextView) convertView.findViewById(R.id.txt_title)).setText(category.getCategoryName());

        if (clickable) {
            convertView.findViewById(R.id.v_wrapper).setSelected(category.getCategoryId() == selectedCategoryId);
            convertView.findViewById(R.id.v_wrapper).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.success(category);
                }
            });
        }

        return convertView;
    }

    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    public void setSelectedCategoryId(int categoryId) {
        this.selectedCategoryId = categoryId;
    }
}
