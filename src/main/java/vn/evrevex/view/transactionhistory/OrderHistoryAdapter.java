/*
 * Adapter that shows a paged list of OrderHistory entries, where section entries become month/year
 * header rows and all other entries become transaction rows with amount, description, status and
 * date. getItemViewType maps each entry to type 2 or 0, createItemViewHolder uses that type to
 * pick the layout and holder, and bindItemViewHolder uses the same type to cast the holder before
 * binding. The loading row comes from createLoadingViewHolder and is never bound with data.
 * formatDetail and applyStatus are public static and take the views as arguments, so they work
 * without a holder instance.
 */
package vn.evrevex.view.transactionhistory;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;

import vn.draririx.core.ui.LoadMoreAdapter;
import vn.draririx.core.ui.TextView;
import vn.evrevex.core.R;
import vn.evrevex.model.payment.history.OrderHistory;

/**
 * The holder base type and the OrderHistory item type parameterise LoadMoreAdapter, which supplies
 * getItem and the loading row handling.
 */
public class OrderHistoryAdapter extends LoadMoreAdapter<OrderHistoryAdapter.OrderBaseViewHolder, OrderHistory> {

    public OrderHistoryAdapter(Context context) {
        super(context);
    }

    /**
     * Common base so that section, item and loading holders all fit the adapter's single holder
     * type parameter.
     */
    abstract static class OrderBaseViewHolder extends RecyclerView.ViewHolder {

        public OrderBaseViewHolder(View itemView) {
            super(itemView);
        }

    }

    /**
     * Only type 2 gets the section layout; type 0 and any other type, including one returned by
     * the superclass, get the transaction item layout.
     */
    @Override
    protected OrderBaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.evrevex_item_transaction_history_section, parent, false);
            return new OrderSectionViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.evrevex_item_transaction_history, parent, false);
            return new OrderItemViewHolder(itemView);
        }
    }

    @Override
    protected void bindItemViewHolder(OrderBaseViewHolder holder, int position, int itemViewType) {
        // The cast holds because createItemViewHolder built the holder from the same view type;
        // the header's month comes from the section entry's own parsed creation time.
        if (itemViewType == 2) {
            ((OrderSectionViewHolder) holder).setSection(getItem(position).getParsedCreatedAtTime());
        } else {
            ((OrderItemViewHolder) holder).bind(getItem(position));
        }
    }

    @Override
    protected OrderBaseViewHolder createLoadingViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.evrevex_item_load_more, parent, false);
        return new OrderLoadMoreViewHolder(itemView);
    }


    /**
     * The loading layout is shown as inflated, so there is nothing to bind.
     */
    @Override
    protected void bindLoadingViewHolder(OrderBaseViewHolder holder) {
    }

    @Override
    public int getItemViewType(int position) {
        OrderHistory item = getItem(position);
        // When getItem returns null, the type is decided by LoadMoreAdapter instead of this
        // mapping.
        if (item != null) {
            // 2 marks a section header row, 0 a regular item
            return item.isSection() ? 2 : 0;
        }

        return super.getItemViewType(position);
    }

    static final class OrderLoadMoreViewHolder extends OrderBaseViewHolder {

        public OrderLoadMoreViewHolder(View itemView) {
            super(itemView);
        }

    }

    public static final class OrderItemViewHolder extends OrderBaseViewHolder {
        TextView amountView;
        TextView descView;
        TextView statusView;
        TextView dateView;

        /**
         * Shared by all item holders and by applyStatus; it prints hour and minute followed by
         * day/month/year in the default locale and time zone.
         */
        final static SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm dd/MM/yyyy");

        public OrderItemViewHolder(View itemView) {
            super(itemView);
            amountView = itemView.findViewById(R.id.amount);
            descView = itemView.findViewById(R.id.desc);
            statusView = itemView.findViewById(R.id.status);
            dateView = itemView.findViewById(R.id.date);
        }

        /**
         * Chooses a string resource and its arguments from the category id, writes the text into
         * view and returns it, so callers can use the text and the view in one call.
         */
        public static String formatDetail(TextView view, OrderHistory history) {
            Context context = view.getContext();
            String result;

            // getCategoryId must not return null, because a switch on a null String throws
            // NullPointerException.
            switch (history.getCategoryId()) {
                case "topup":
                    result = context.getString(R.string.evrevex_mobile_topup_transaction_detail, history.getFormattedPricePerItem(), history.getReceiverOrPhoneNumber());
                    break;
                // All three card kinds share one template filled with quantity, provider name and
                // unit price.
                case "scratch-card":
                case "data-card":
                case "game-card":
                    result = context.getString(R.string.evrevex_mobile_card_transaction_detail, history.getQuantities(), history.getProviderName(), history.getFormattedPricePerItem());
                    break;
                case "donation":
                    result = context.getString(R.string.evrevex_donation_transaction_detail, history.getFormattedPricePerItem(), history.getProviderName());
                    break;
                case "air-ticket":
                    result = "Mua vé máy bay";
                    break;
                case "electric-bill":
                case "water-bill":
                case "internet-bill":
                    // All three bill kinds share one template that only names the provider.
                    result = context.getString(R.string.evrevex_bill_transaction_detail, history.getProviderName());
                    break;
                default:
                    result = context.getString(R.string.evrevex_default_transaction_detail);
                    break;
            }

            // Any text containing the substring " 0 đ", such as a zero unit price formatted with
            // the dong sign, is replaced by the generic detail, so a zero-price line is never
            // shown.
            if (result.contains(" 0 đ")) {
                result = context.getString(R.string.evrevex_default_transaction_detail);
            }

            view.setText(result);

            return result;
        }

        /**
         * A null key makes applyStatus use the entry's own overall status.
         */
        public static void applyStatusAndDate(TextView statusText, TextView dateText, OrderHistory history) {
            applyStatus(statusText, dateText, history, null);
        }

        /**
         * key, when non-null, replaces the overall status for choosing label and colour, but only
         * when the overall status is non-empty; with an empty overall status both views are
         * cleared whatever key holds.
         */
        public static void applyStatus(TextView statusText, TextView dateText, OrderHistory history, String key) {
            if (!TextUtils.isEmpty(history.getOverallStatus())) {
                Context context = statusText.getContext();

                String status = key == null ? history.getOverallStatus() : key;

                // "finish" and "success" share the finished style and "refunded" and "refund" the
                // refund style; any other value gets the unfinished style.
                switch (status) {
                    case "finish":
                    case "success":
                        statusText.setText(R.string.evrevex_transaction_history_status_finish);
                        statusText.setTextColor(ContextCompat.getColor(context, R.color.evrevex_status_finish));
                        break;
                    case "pending":
                        statusText.setText(R.string.evrevex_transaction_history_status_pending);
                        statusText.setTextColor(ContextCompat.getColor(context, R.color.evrevex_status_pending));
                        break;
                    case "fail":
                        statusText.setText(R.string.evrevex_transaction_history_status_fail);
                        statusText.setTextColor(ContextCompat.getColor(context, R.color.evrevex_status_fail));
                        break;
                    case "refunded":
                    case "refund":
                        statusText.setText(R.string.evrevex_transaction_history_status_refund);
                        statusText.setTextColor(ContextCompat.getColor(context, R.color.evrevex_status_refund));
                        break;
                    default:
                        statusText.setText(R.string.evrevex_transaction_history_status_unfinish);
                        statusText.setTextColor(ContextCompat.getColor(context, R.color.evrevex_status_unfinish));
                        break;
                }

                // A parsed time of zero or below shows an empty date, and any exception while
                // formatting also leaves the date empty instead of failing the bind.
                try {
                    dateText.setText(history.getParsedCreatedAtTime() > 0
                            ? dateFormat.format(history.getParsedCreatedAtTime()) : "");
                } catch (Exception ignored) {
                    dateText.setText("");
                }
            } else {
                statusText.setText("");
                dateText.setText("");
            }
        }

        /**
         * Holders are recycled, so every bind sets all four texts and the tag again.
         */
        public void bind(OrderHistory history) {
            // Storing the entry as a tag lets code that only holds the row view read it back with
            // getTag(R.id.TAG_DATA).
            itemView.setTag(R.id.TAG_DATA, history );
            amountView.setText(history.getNegativeFormattedPriceAfterPromo());

            // The returned text is not needed here because formatDetail already wrote it into
            // descView.
            formatDetail(descView, history);

            applyStatusAndDate(statusView, dateView, history);
        }

    }

    final static class OrderSectionViewHolder extends OrderBaseViewHolder {

        TextView titleView;

        /**
         * Month and year only, so one header covers every entry of that month.
         */
        final static SimpleDateFormat monthYearFormat = new SimpleDateFormat("MM/yyyy");

        public OrderSectionViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.text);
        }

        /**
         * time is epoch milliseconds; SimpleDateFormat.format accepts the long as a Number and
         * formats it as a Date.
         */
        public void setSection(long time) {
            titleView.setText(itemView.getResources().getString(R.string.evrevex_transaction_history_section_text, monthYearFormat.format(time).toUpperCase()));
        }

    }

}
