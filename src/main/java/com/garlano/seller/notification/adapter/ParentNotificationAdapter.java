/*
 * Shows the notification categories as rows of item_parent_notification and sends a tap to
 * NotificationParentFragment through the PageNavigator. The category list arrives later through
 * setItems, and until then the adapter reports zero rows. updateUnreadCounts writes each item's
 * unread number in place from a NotiCountModel and redraws every row. onBindViewHolder reads that
 * number back to show or hide the badge.
 */
package com.garlano.seller.notification.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garlano.seller.baseui.framework.model.NotiCountModel;
import com.garlano.seller.core.router.PageNavigator;
import com.garlano.seller.notification.R;
import com.garlano.seller.notification.framework.fragments.NotificationParentFragment;
import com.garlano.seller.notification.framework.model.ParentNotificationItem;

import java.util.List;

/**
 * The notification categories of NotificationCenterFragment, each with its unread count. A tap
 * opens the category's NotificationParentFragment with its mode and title.
 */
public class ParentNotificationAdapter extends RecyclerView.Adapter<ParentNotificationAdapter.Holder> {

    private final PageNavigator router;
    private final Activity activity;
    /**
     * Null until setItems is called; getItemCount and updateUnreadCounts check for this.
     */
    private List<ParentNotificationItem> items;

    public ParentNotificationAdapter(PageNavigator router, Activity activity) {
        this.router = router;
        this.activity = activity;
    }

    /**
     * Only replaces the reference, so the shown rows change after the next notify call, such as
     * the one updateUnreadCounts makes.
     */
    public void setItems(List<ParentNotificationItem> items) {
        this.items = items;
    }

    /** Sets each category's unread number from the counter, by the category's mode. */
    public void updateUnreadCounts(NotiCountModel counter) {
        // With no list or no counter, nothing changes and no redraw happens.
        if (items == null || counter == null) {
            return;
        }
        // Example: an item whose mode equals BUYER_MODE takes counter.getBuyerUpdateCount(). A
        // mode that matches none of the six constants, or a null mode, keeps its old number.
        for (ParentNotificationItem item : items) {
            String mode = item.getNotificationMode();
            if (ParentNotificationItem.SHOP_MODE.equals(mode)) {
                item.setUnreadNumber(counter.getShopUpdateCount());
            } else if (ParentNotificationItem.BUYER_MODE.equals(mode)) {
                item.setUnreadNumber(counter.getBuyerUpdateCount());
            } else if (ParentNotificationItem.EVENT_MODE.equals(mode)) {
                item.setUnreadNumber(counter.getEventCount());
            } else if (ParentNotificationItem.NEWS_MODE.equals(mode)) {
                item.setUnreadNumber(counter.getNewsCount());
            } else if (ParentNotificationItem.ORDER_MODE.equals(mode)) {
                item.setUnreadNumber(counter.getOrderCount());
            } else if (ParentNotificationItem.ALL_MODE.equals(mode)) {
                item.setUnreadNumber(counter.getAllCount());
            }
        }
        // Refreshes the whole list, because any row's badge may have changed.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_parent_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final ParentNotificationItem item = items.get(position);
        holder.thumb.setImageResource(item.getThumbSrc());
        holder.title.setText(item.getNotiTitle());
        holder.description.setText(item.getNotiDescription());
        // Zero or a negative number hides the badge. The text is still set, so a reused view does
        // not keep the previous row's number.
        holder.unread.setVisibility(item.getUnreadNumber() > 0 ? View.VISIBLE : View.GONE);
        holder.unread.setText(String.valueOf(item.getUnreadNumber()));
        holder.itemView.setOnClickListener(v -> {
            // Without a router the tap does nothing.
            if (router == null) {
                return;
            }
            Bundle bundle = new Bundle();
            // The keys under which NotificationParentFragment receives the category's mode and
            // title; the item is captured when the row is bound.
            bundle.putString("notificationMode", item.getNotificationMode());
            bundle.putString("title", item.getNotiTitle());
            router.startRoute(NotificationParentFragment.class, bundle);
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView title;
        final TextView description;
        final TextView unread;

        Holder(View view) {
            super(view);
            thumb = view.findViewById(R.id.img_parent_noti_thumb);
            title = view.findViewById(R.id.txt_parent_noti_title);
            description = view.findViewById(R.id.txt_parent_noti_description);
            unread = view.findViewById(R.id.txt_parent_noti_unread);
        }
    }
}
