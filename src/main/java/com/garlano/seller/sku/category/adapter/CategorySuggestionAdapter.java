/*
 * Shows category search suggestions as text rows, each labelled with the category's path, and
 * reports the tapped CategoryPath to the callback. It keeps its own list: setItems copies the
 * given items into it and refreshes, while clear empties it without notifying the view.
 */
package com.garlano.seller.sku.category.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garlano.seller.baseui.model.CategoryPath;
import com.garlano.seller.baseui.listener.IOListener.SuccessCallback;
import com.garlano.seller.baseui.view.common.STextView;
import com.garlano.seller.sku.R;

import java.util.ArrayList;
import java.util.List;

public class CategorySuggestionAdapter extends BaseAdapter {
    List<CategoryPath> items;
    Context context;
    private final SuccessCallback<CategoryPath> callback;

    public static class SuggestionViewHolder {
        public STextView textView;
    }
    public CategorySuggestionAdapter(Context context, SuccessCallback<CategoryPath> callback) {
        items = new ArrayList<>();
        this.context = context;
        this.callback = callback;
    }
    public void clear() {
        items.clear();
    }

    public void setItems(List<CategoryPath> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            SuggestionViewHolder holder = new SuggestionViewHolder();
            // Inflating with a null parent means the layout_ parameters on the row's XML root are
            // not applied.
            view = LayoutInflater.from(context).inflate(
                    R.layout.component_search_suggestion_item, null);
            holder.textView = (STextView) view.findViewById(R.id.item_id);
            view.setClickable(true);
            view.setTag(holder);
        }
        final CategoryPath categoryPath = (CategoryPath) getItem(position);
        SuggestionViewHolder holder;
        // The type check guards against a recycled view whose tag is not a suggestion holder; such
        // a view keeps its old text.
        if (view.getTag() instanceof SuggestionViewHolder) {
            holder = (SuggestionViewHolder) view.getTag();
            holder.textView.setText(categoryPath.getCatePath());
        }

        // The listener is replaced on every bind so a recycled row reports its current item, not
        // the one it first showed.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.success(categoryPath);
            }
        });

        return view;
    }
}
