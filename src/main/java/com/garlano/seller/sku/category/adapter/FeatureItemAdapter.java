/*
 * Lists popup entries from CodeMessage items, each row showing the message as its title and an
 * optional icon. The adapter holds the caller's list itself, not a copy, and reuses rows through a
 * view holder kept in the view's tag.
 */
package com.garlano.seller.sku.category.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlano.seller.sku.R;
import com.garlano.seller.sku.features.model.CodeMessage;

import java.util.ArrayList;

public class FeatureItemAdapter extends BaseAdapter {
    private static class ItemViewHolder {
        private TextView titleView;
        private ImageView iconView;
    }

    private Context context;
    private ArrayList<CodeMessage> items;

    public FeatureItemAdapter(Context context, ArrayList<CodeMessage> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Items have no stable ids; every id is 0.
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            ItemViewHolder holder = new ItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_product_listing_popup_item, viewGroup, false);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            convertView.setTag(holder);
        }

        ItemViewHolder holder = (ItemViewHolder) convertView.getTag();
        CodeMessage item = items.get(i);

        // getExtra is used as a drawable resource id, with 0 meaning no icon; in that case the
        // drawable is cleared but the icon view's visibility is left as it was.
        int icon = item.getExtra();
        if (icon != 0) {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setImageResource(icon);
        } else {
            holder.iconView.setImageDrawable(null);
        }

        holder.titleView.setText(item.getMessage());
        return convertView;
    }
}
