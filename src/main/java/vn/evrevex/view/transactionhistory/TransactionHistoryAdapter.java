/*
 * Adapter that shows wallet transaction history as date-header rows and transaction rows, paged
 * through LoadMoreAdapter. getItemViewType marks header entries as type 2, which decides both the
 * holder built in createItemViewHolder and the cast in bindItemViewHolder. Binding a transaction
 * row fills amount, description, status and date, then adjusts the divider: full width before a
 * header, inset by itemMargin otherwise, and invisible on the last entry. Checkout entries that
 * carry an OrderHistory detail are described through TransactionDescriptions.describe; other types
 * use fixed texts or the entry's own display description.
 */
package vn.evrevex.view.transactionhistory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import vn.draririx.core.ui.LoadMoreAdapter;
import vn.draririx.core.ui.TextView;
import vn.draririx.core.utils.CurrencyFormat;
import vn.evrevex.core.R;
import vn.evrevex.model.payment.history.OrderHistory;
import vn.evrevex.model.payment.history.TransactionHistory;
import vn.evrevex.model.payment.history.TransactionHistoryStatus;

public class TransactionHistoryAdapter extends LoadMoreAdapter<TransactionHistoryAdapter.TransactionBaseViewHolder, TransactionHistory> {

    abstract static class TransactionBaseViewHolder extends RecyclerView.ViewHolder {

        public TransactionBaseViewHolder(View itemView) {
            super(itemView);
        }

    }

    private final List<String> monthLooked = new ArrayList<>();
    /**
     * Pixel size read once in the constructor and used as the divider's left and right inset for
     * rows not followed by a header.
     */
    private final int itemMargin;

    public TransactionHistoryAdapter(Context context) {
        super(context);
        // this.context is the field LoadMoreAdapter sets from super(context), so this read must
        // come after the super call.
        itemMargin = this.context.getResources().getDimensionPixelSize(R.dimen.core_item_margin4);
    }

    @Override
    protected TransactionBaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.evrevex_item_transaction_history_section, parent, false);
            return new TransactionSectionViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.evrevex_item_transaction_history, parent, false);
            return new TransactionItemViewHolder(itemView);
        }
    }

    @Override
    protected void bindItemViewHolder(TransactionBaseViewHolder holder, int position, int itemViewType) {
        // The cast holds because the holder was built from the same view type; the header's month
        // comes from the entry's created date.
        if (itemViewType == 2) {
            ((TransactionSectionViewHolder) holder).setSection(getItem(position).getCreatedDate());
        } else {
            TransactionItemViewHolder itemHolder = (TransactionItemViewHolder) holder;
            itemHolder.bind(getItem(position));

            // Past the last entry getItem may return null, which is treated like a following
            // transaction row, so the inset divider is used.
            TransactionHistory nextItem = getItem(position + 1);
            // The divider's parent in the item layout must be a LinearLayout, or this cast throws
            // ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) itemHolder.lineView.getLayoutParams();
            if (nextItem != null && nextItem.isDateHeader()) {
                // Margins are written only when they change, so a rebind with the right margins
                // skips setLayoutParams and the layout request it causes.
                if (layoutParams.leftMargin != 0) {
                    layoutParams.leftMargin = layoutParams.rightMargin = 0;
                    itemHolder.lineView.setLayoutParams(layoutParams);
                }
            } else {
                if (layoutParams.leftMargin != itemMargin) {
                    layoutParams.leftMargin = layoutParams.rightMargin = itemMargin;
                    itemHolder.lineView.setLayoutParams(layoutParams);
                }
            }

            // Both branches set visibility because holders are recycled; with 5 entries only
            // position 4 hides its divider, and INVISIBLE keeps the row height unchanged.
            if (position == getItems().size() - 1) {
                itemHolder.lineView.setVisibility(View.INVISIBLE);
            } else {
                itemHolder.lineView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected TransactionBaseViewHolder createLoadingViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.evrevex_item_load_more, parent, false);
        return new TransactionHistoryAdapter.TransactionLoadMoreViewHolder(itemView);
    }

    /**
     * The loading layout is shown as inflated, so there is nothing to bind.
     */
    @Override
    protected void bindLoadingViewHolder(TransactionBaseViewHolder holder) {
    }

    @Override
    public int getItemViewType(int position) {
        TransactionHistory item = getItem(position);
        // When getItem returns null, the type is decided by LoadMoreAdapter instead of this
        // mapping.
        if (item != null) {
            // 2 marks a date header row, 0 a regular item
            return item.isDateHeader() ? 2 : 0;
        }

        return super.getItemViewType(position);
    }

    final static class TransactionLoadMoreViewHolder extends TransactionBaseViewHolder {

        public TransactionLoadMoreViewHolder(View itemView) {
            super(itemView);
        }

    }

    public static final class TransactionItemViewHolder extends TransactionBaseViewHolder {
        TextView amountView;
        TextView descView;
        TextView statusView;
        TextView dateView;
        View lineView;

        /**
         * Same fields as the order history format but with " - " between time and date.
         */
        final static SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm - dd/MM/yyyy");

        public TransactionItemViewHolder(View itemView) {
            super(itemView);
            amountView = itemView.findViewById(R.id.amount);
            descView = itemView.findViewById(R.id.desc);
            statusView = itemView.findViewById(R.id.status);
            dateView = itemView.findViewById(R.id.date);
            lineView = itemView.findViewById(R.id.line);
        }

        /**
         * A null key makes the status come from the entry's last status.
         */
        public static TransactionHistoryStatus applyStatus(TextView statusText, TextView dateText, TransactionHistory history) {
            return applyStatusWithKey(statusText, dateText, history, null);
        }

        /**
         * key replaces only the status code used for label and colour; the shown time and the
         * returned value still come from history.
         */
        public static TransactionHistoryStatus applyStatusWithKey(TextView statusText, TextView dateText, TransactionHistory history, String key) {
            TransactionHistoryStatus lastStatus = history.getLastStatus();
            // With no key and no last status the code is "", which reaches the default case and
            // shows the failed style.
            String status = key == null ? (lastStatus != null ? lastStatus.getStatus() : "") : key;

            // Picks the last status's updated date if it is positive, otherwise the created date
            // if positive, otherwise 0; for example, a last status with updated date 0 and a
            // positive created date shows the created date.
            long statusTime = (history.getLastStatus() != null
                    ? (history.getLastStatus().getUpdatedDate() > 0
                    ? history.getLastStatus().getUpdatedDate()
                    : (history.getCreatedDate() > 0
                    ? history.getCreatedDate() : 0))
                    : (history.getCreatedDate() > 0
                    ? history.getCreatedDate() : 0));

            // Upper-case codes and lower-case codes are separate cases; "undefined" shares the
            // pending style, and "fail", "" and any unknown code share the failed style.
            switch (status) {
                case "APPROVED":
                    statusText.setText(R.string.evrevex_status_approved);
                    statusText.setTextColor(ContextCompat.getColor(statusText.getContext(), R.color.evrevex_status_finish));
                    break;
                case "HOLD":
                    statusText.setText(R.string.evrevex_status_hold);
                    statusText.setTextColor(ContextCompat.getColor(statusText.getContext(), R.color.evrevex_status_pending));
                    break;
                case "CANCEL":
                    statusText.setText(R.string.evrevex_status_cancel);
                    statusText.setTextColor(ContextCompat.getColor(statusText.getContext(), R.color.evrevex_status_fail));
                    break;
                case "finish":
                    statusText.setText(R.string.evrevex_transaction_history_status_finish);
                    statusText.setTextColor(ContextCompat.getColor(statusText.getContext(), R.color.evrevex_status_finish));
                    break;
                case "undefined":
                case "pending":
                    statusText.setText(R.string.evrevex_transaction_history_status_pending);
                    statusText.setTextColor(ContextCompat.getColor(statusText.getContext(), R.color.evrevex_status_pending));
                    break;
                case "refund":
                    statusText.setText(R.string.evrevex_transaction_history_status_refund);
                    statusText.setTextColor(ContextCompat.getColor(statusText.getContext(), R.color.evrevex_status_refund));
                    break;
                case "frozen":
                    statusText.setText(R.string.evrevex_transaction_history_status_frozen);
                    statusText.setTextColor(ContextCompat.getColor(statusText.getContext(), R.color.evrevex_status_frozen));
                    break;
                case "holding":
                    statusText.setText(R.string.evrevex_transaction_history_status_holding);
                    statusText.setTextColor(ContextCompat.getColor(statusText.getContext(), R.color.evrevex_status_holding));
                    break;
                case "unfinish":
                    statusText.setText(R.string.evrevex_transaction_history_status_unfinish);
                    statusText.setTextColor(ContextCompat.getColor(statusText.getContext(), R.color.evrevex_status_unfinish));
                    break;
                case "fail":
                default:
                    statusText.setText(R.string.evrevex_transaction_history_status_fail);
                    statusText.setTextColor(ContextCompat.getColor(statusText.getContext(), R.color.evrevex_status_fail));
                    break;
            }

            // A time of 0 shows an empty date, and any exception while formatting also leaves it
            // empty.
            try {
                if (statusTime > 0) {
                    dateText.setText(dateFormat.format(statusTime));
                } else {
                    dateText.setText("");
                }
            } catch (Exception ignored) {
                dateText.setText("");
            }

            // Returns the entry's last status even when key chose the style, and may return null.
            return lastStatus;
        }

        /**
         * Placeholder items show an empty text, amount, status and date.
         */
        @SuppressLint("SetTextI18n")
        public void bind(TransactionHistory history) {
            // Storing the entry as a tag lets code that only holds the row view read it back with
            // getTag(R.id.TAG_DATA).
            itemView.setTag(R.id.TAG_DATA, history);
            Context context = itemView.getContext();

            if (!history.isPlaceholder()) {
                applyStatus(statusView, dateView, history);

                String desc = null;
                String sign = "";

                // getTransType must not return null, because a switch on a null String throws
                // NullPointerException.
                switch (history.getTransType()) {
                    case "topup":
                        // When getPaymentType returns 2, the source named is the transfer bank
                        // name resource rather than the entry's bank name.
                        if (history.getPaymentType() == 2) {
                            // The argument starts with a space, so the template reads cleanly both
                            // with this " from bank" part and with the empty argument used when no
                            // bank name is known.
                            desc = context.getString(R.string.evrevex_topup_wallet_description, " " + context.getString(R.string.evrevex_topup_wallet_from_text) + " " + context.getString(R.string.evrevex_transaction_history_paysource_transfer_bank_name));
                        } else {
                            if (TextUtils.isEmpty(history.getBankName())) {
                                desc = context.getString(R.string.evrevex_topup_wallet_description, "");
                            } else {
                                desc = context.getString(R.string.evrevex_topup_wallet_description, " " + context.getString(R.string.evrevex_topup_wallet_from_text) + " " + history.getBankName());
                            }
                        }

                        sign = "";
                        break;
                    case "withdraw":
                        if (TextUtils.isEmpty(history.getBankName())) {
                            desc = context.getString(R.string.evrevex_withdraw_wallet);
                        } else {
                            desc = context.getString(R.string.evrevex_withdraw_wallet_description, history.getBankName());
                        }

                        sign = "";
                        break;
                    case "checkout":
                        OrderHistory orderHistory = history.getDetail();
                        // describe already writes its text into descView; without detail the
                        // entry's display description is used.
                        desc = orderHistory != null ? TransactionDescriptions.describe(descView, orderHistory) : history.getDisplayDescription();
                        sign = "";
                        break;
                    case "TOPUPCB":
                        desc = "Nhận tiền khuyến mãi";
                        // Only TOPUPCB and REFUNDCB get "+" and only PAYOUTCB gets "-"; every
                        // other type shows the amount without a sign.
                        sign = "+";
                        break;
                    case "REFUNDCB":
                        desc = "Nhận tiền hoàn lại";
                        sign = "+";
                        break;
                    case "PAYOUTCB":
                        desc = "Thanh toán tài khoản KM";
                        sign = "-";
                        break;
                    case "COLLECTCB":
                        desc = "Truy thu tài khoản KM";
                        sign = "";
                        break;
                    case "TRANSFERCB":
                        desc = "Chuyển tiền tài khoản KM";
                        sign = "";
                        break;
                    default:
                        desc = history.getDisplayDescription();
                        sign = "";
                        break;
                }

                descView.setText(desc);
                // A non-empty flow type makes the entry's own formatted amount win and ignores
                // sign; otherwise, for example, a REFUNDCB entry shows "+" followed by its amount
                // with the dong symbol.
                if (history.getFlowType() != null && history.getFlowType().length() > 0) {
                    amountView.setText(history.getFormattedAmount());
                } else {
                    amountView.setText(sign + CurrencyFormat.formatWithDongSymbol(history.getAmount()));
                }
            } else {
                statusView.setText("");
                dateView.setText("");
                descView.setText("");
                amountView.setText("");
            }
        }

    }

    final static class TransactionSectionViewHolder extends TransactionBaseViewHolder {

        TextView titleView;

        /**
         * Month and year only, so one header covers every entry of that month.
         */
        final static SimpleDateFormat monthYearFormat = new SimpleDateFormat("MM/yyyy");

        public TransactionSectionViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.text);
        }

        /**
         * time is epoch milliseconds, which SimpleDateFormat.format accepts as a Number.
         */
        public void setSection(long time) {
            titleView.setText(itemView.getResources().getString(R.string.evrevex_transaction_history_section_text, monthYearFormat.format(time).toUpperCase()));
        }

    }

}
