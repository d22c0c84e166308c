/*
 * Binds notification items from a list the caller owns into rows of item_notification, and sends
 * taps and views to one NotificationItemListener. The adapter keeps the list it is given, so
 * clearItems and the caller see the same list. Neither the constructor nor clearItems notifies the
 * RecyclerView, so a redraw needs a separate notify call.
 */
package com.garlano.seller.notification.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garlano.seller.notification.R;
import com.garlano.seller.notification.framework.model.NotificationItem;

import java.util.List;

/**
 * One row a notification: icon by type, text, time, bold while unread. A tap opens the item; a
 * notification with a picture shows it, and a tap on the picture opens its link with the picture.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.Holder> {

    public interface NotificationItemListener {
        void onItemClick(NotificationItem item);

        /** The row at this position was shown. */
        void onItemViewed(int index);

        /**
         * Gets the item and the picture URL read at bind time. It can only fire when that URL is
         * non-empty, because the picture view is hidden otherwise.
         */
        void onItemAction(NotificationItem item, String imageUrl);
    }

    /**
     * The same list object the constructor received, not a copy.
     */
    private final List<NotificationItem> items;
    private final NotificationItemListener listener;

    public NotificationAdapter(List<NotificationItem> items, NotificationItemListener listener) {
        this.items = items;
        this.listener = listener;
    }

    public void clearItems() {
        items.clear();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final NotificationItem item = items.get(position);
        // getNotiThumbnail must return a drawable resource id, since setImageResource takes one.
        holder.icon.setImageResource(item.getNotiThumbnail());
        holder.text.setText(item.getNotifyText());
        holder.text.setTypeface(null, item.isRead() ? Typeface.NORMAL : Typeface.BOLD);
        holder.time.setText(item.getDateSentParse());
        // With no data object, or data without a picture URL, pictureUrl is null and
        // TextUtils.isEmpty then hides the picture.
        final String pictureUrl = item.getData() != null ? item.getData().getPictureUrl() : null;
        holder.picture.setVisibility(TextUtils.isEmpty(pictureUrl) ? View.GONE : View.VISIBLE);
        holder.picture.setOnClickListener(v -> listener.onItemAction(item, pictureUrl));
        holder.itemView.setOnClickListener(v -> listener.onItemClick(item));
        // Fires on every bind, so a row scrolled off and back into view reports the same index
        // again.
        listener.onItemViewed(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView text;
        final TextView time;
        final ImageView picture;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.img_noti_icon);
            text = view.findViewById(R.id.txt_noti_text);
            time = view.findViewById(R.id.txt_noti_time);
            picture = view.findViewById(R.id.img_noti_picture);
        }
    }
}
