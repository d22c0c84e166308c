/*
 * Turns a paged list of TransactionHistory records into RecyclerView rows of three kinds: month
 * section headers, transaction rows, and a trailing load-more row supplied through
 * LoadMoreAdapter. getItemViewType maps each item to type 2 when it is a date header and 0
 * otherwise. createItemViewHolder and bindItemViewHolder switch on that same number, so all three
 * must stay in step. TransactionHolder.bind turns the transaction type and last status into a
 * description, sign, status label, colour and date. Its static applyStatus is public so other
 * screens can reuse the status styling, and hasSectionForMonth lets callers check for an existing
 * month header before inserting one.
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
import java.util.Calendar;

import vn.draririx.core.ui.LoadMoreAdapter;
import vn.draririx.core.ui.TextView;
import vn.draririx.core.utils.CurrencyFormat;
import vn.evrevex.core.R;
import vn.evrevex.model.payment.history.OrderHistory;
import vn.evrevex.model.payment.history.TransactionHistory;
import vn.evrevex.model.payment.history.TransactionHistoryStatus;

/**
 * Every holder extends BaseHolder so the loading row and both item rows fit the adapter's single
 * holder type parameter.
 */
public class TransactionHistoryAdapter2 extends LoadMoreAdapter<TransactionHistoryAdapter2.BaseHolder, TransactionHistory> {
    /**
     * Horizontal inset in pixels for a row's divider when the next row is another transaction;
     * before a section header the inset is zero.
     */
    private final int itemMargin;

    public TransactionHistoryAdapter2(Context context) {
        super(context);
        new ArrayList<>();
        // Resolved once here so binding does not look up the dimension for every row.
        itemMargin = context.getResources().getDimensionPixelSize(R.dimen.core_item_margin4);
    }

    @Override
    protected BaseHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // 2 is the value getItemViewType returns for date-header items; any other type falls
        // through to a transaction row.
        switch (viewType) {
            case 2:
                return new SectionHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.evrevex_item_transaction_history_section, parent, false));
            default:
                return new TransactionHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.evrevex_item_transaction_history, parent, false));
        }
    }

    @Override
    protected BaseHolder createLoadingViewHolder(ViewGroup parent) {
        // The footer row carries no data, and bindLoadingViewHolder leaves it exactly as inflated.
        return new LoadMoreHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.evrevex_item_load_more, parent, false));
    }

    /**
     * Scans every loaded item and compares only month and year in the default calendar and time
     * zone. A header and a transaction on different days of the same month and year match, while
     * the same month in another year does not. Returns false on an empty list.
     */
    public boolean hasSectionForMonth(TransactionHistory transaction) {
        final Calendar cal = Calendar.getInstance();
        final Calendar check = Calendar.getInstance();
        check.setTimeInMillis(transaction.getCreatedDate());
        for (TransactionHistory item : getItems()) {
            cal.setTimeInMillis(item.getCreatedDate());
            // A non-header item is skipped even when its month matches, because only a header
            // proves the section exists.
            if (item.isDateHeader()
                    && cal.get(Calendar.MONTH) == check.get(Calendar.MONTH)
                    && cal.get(Calendar.YEAR) == check.get(Calendar.YEAR)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void bindItemViewHolder(BaseHolder holder, int position, int viewType) {
        switch (viewType) {
            case 2: {
                ((SectionHolder) holder)
                        .bindMonth(getItem(position).getCreatedDate());
                break;
            }
            default: {
                final TransactionHolder tHolder = (TransactionHolder) holder;
                tHolder
                        .bind(getItem(position));

                // The divider spans the full width when the next row is a section header
                final TransactionHistory nextItem = getItem(position + 1);
                final LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) tHolder.lineView.getLayoutParams();
                // When the next item is null the else branch keeps the inset divider, so the last
                // loaded row is drawn like any other transaction row.
                if (nextItem != null && nextItem.isDateHeader()) {
                    // Margins are written only when they differ from the target, so a recycled
                    // holder that already has the right layout skips setLayoutParams and the
                    // relayout that call requests.
                    if (lineParams.leftMargin != 0) {
                        lineParams.rightMargin = 0;
                        lineParams.leftMargin = 0;
                        // Handing the params back is what makes the view lay out again; changing
                        // the fields alone would not redraw the divider.
                        tHolder
                                .lineView
                                .setLayoutParams(lineParams);
                    }
                } else if (lineParams.leftMargin != itemMargin) {
                    lineParams.rightMargin = itemMargin;
                    lineParams.leftMargin = itemMargin;
                    tHolder
                            .lineView
                            .setLayoutParams(lineParams);
                }
                break;
            }
        }
    }

    @Override
    protected void bindLoadingViewHolder(BaseHolder holder) {
    }

    @Override
    public int getItemViewType(int position) {
        // Only non-null items get 2 or 0; positions where getItem yields null take
        // LoadMoreAdapter's own view type.
        final TransactionHistory item = getItem(position);
        if (item != null) {
            final int itemType = item.isDateHeader() ? 2 : 0;
            return itemType;
        }
        return super.getItemViewType(position);
    }

    public static final class TransactionHolder extends BaseHolder {
        /**
         * Shared by every TransactionHolder and by callers of applyStatus; it formats hour and
         * minute, then day, month and year, in the default time zone.
         */
        static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("HH:mm - dd/MM/yyyy");

        TextView amountView;
        TextView descView;
        TextView statusView;
        TextView dateView;
        View lineView;

        public TransactionHolder(View itemView) {
            super(itemView);
            amountView = (TextView) itemView.findViewById(R.id.amount);
            descView = (TextView) itemView.findViewById(R.id.desc);
            statusView = (TextView) itemView.findViewById(R.id.status);
            dateView = (TextView) itemView.findViewById(R.id.date);
            lineView = itemView.findViewById(R.id.line);
        }

        /**
         * Styles the views from the transaction's own last status; the null override tells
         * applyStatus to read the status from the record.
         */
        public static TransactionHistoryStatus resolveStatus(TextView statusView, TextView dateView, TransactionHistory transaction) {
            return applyStatus(statusView, dateView, transaction, null);
        }

        /**
         * The status string comes from statusToSet when non-null, else from the last status, else
         * is empty. The date is the last status's updatedDate if positive, otherwise createdDate
         * if positive, otherwise none. For example, updatedDate 0 with createdDate 1000 shows the
         * creation time. The method returns the record's last status, not the override, and that
         * may be null.
         */
        public static TransactionHistoryStatus applyStatus(TextView statusView, TextView dateView, TransactionHistory transaction, String statusToSet) {
            final TransactionHistoryStatus txnStatus = transaction.getLastStatus();
            final String status = statusToSet != null ? statusToSet : (txnStatus != null ? txnStatus.getStatus() : "");
            long date = 0l;
            if (transaction.getLastStatus() != null) {
                if (transaction.getLastStatus().getUpdatedDate() > 0) {
                    date = transaction.getLastStatus().getUpdatedDate();
                } else if (transaction.getCreatedDate() > 0) {
                    date = transaction.getCreatedDate();
                }
            } else if (transaction.getCreatedDate() > 0) {
                date = transaction.getCreatedDate();
            }
            // The fallbacks above guarantee a non-null string for this switch. Matching is
            // case-sensitive, and an empty or unlisted value lands in default.
            switch (status) {
                case "APPROVED": {
                    statusView.setText(R.string.evrevex_status_approved);
                    statusView.setTextColor(ContextCompat.getColor(statusView.getContext(), R.color.evrevex_status_finish));
                    break;
                }
                case "CANCEL": {
                    statusView.setText(R.string.evrevex_status_cancel);
                    statusView.setTextColor(ContextCompat.getColor(statusView.getContext(), R.color.evrevex_status_fail));
                    break;
                }
                case "HOLD": {
                    statusView.setText(R.string.evrevex_status_hold);
                    statusView.setTextColor(ContextCompat.getColor(statusView.getContext(), R.color.evrevex_status_pending));
                    break;
                }
                // Both of these values share the pending label and colour.
                case "undefined":
                case "pending": {
                    statusView.setText(R.string.evrevex_transaction_history_status_pending);
                    statusView.setTextColor(ContextCompat.getColor(statusView.getContext(), R.color.evrevex_status_pending));
                    break;
                }
                case "finish": {
                    statusView.setText(R.string.evrevex_transaction_history_status_finish);
                    statusView.setTextColor(ContextCompat.getColor(statusView.getContext(), R.color.evrevex_status_finish));
                    break;
                }
                case "refund": {
                    statusView.setText(R.string.evrevex_transaction_history_status_refund);
                    statusView.setTextColor(ContextCompat.getColor(statusView.getContext(), R.color.evrevex_status_refund));
                    break;
                }
                case "frozen": {
                    statusView.setText(R.string.evrevex_transaction_history_status_frozen);
                    statusView.setTextColor(ContextCompat.getColor(statusView.getContext(), R.color.evrevex_status_frozen));
                    break;
                }
                case "holding": {
                    statusView.setText(R.string.evrevex_transaction_history_status_holding);
                    statusView.setTextColor(ContextCompat.getColor(statusView.getContext(), R.color.evrevex_status_holding));
                    break;
                }
                case "unfinish": {
                    statusView.setText(R.string.evrevex_transaction_history_status_unfinish);
                    statusView.setTextColor(ContextCompat.getColor(statusView.getContext(), R.color.evrevex_status_unfinish));
                    break;
                }
                case "fail": {
                    statusView.setText(R.string.evrevex_transaction_history_status_fail);
                    statusView.setTextColor(ContextCompat.getColor(statusView.getContext(), R.color.evrevex_status_fail));
                    break;
                }
                // Any status not listed, including the empty string from a missing last status, is
                // shown with the fail label and colour.
                default: {
                    statusView.setText(R.string.evrevex_transaction_history_status_fail);
                    statusView.setTextColor(ContextCompat.getColor(statusView.getContext(), R.color.evrevex_status_fail));
                    break;
                }
            }
            // A formatting failure clears the date instead of propagating, so one bad record
            // cannot break binding of the list.
            try {
                if (date > 0) {
                    dateView.setText(DATE_FORMAT.format(date));
                } else {
                    dateView.setText("");
                }
            } catch (Exception ex) {
                dateView.setText("");
            }
            return txnStatus;
        }

        /**
         * Placeholder rows get the data tag and empty text views.
         */
        @SuppressLint("SetTextI18n")
        public void bind(TransactionHistory transaction) {
            // The tag is set for placeholders too, so anything reading R.id.TAG_DATA from the row
            // gets the record currently bound.
            itemView
                    .setTag(R.id.TAG_DATA, transaction);
            final Context context = itemView.getContext();
            // Placeholders clear all four text views so a recycled holder shows no text left over
            // from its previous transaction.
            if (transaction.isPlaceholder() == false) {
                resolveStatus(statusView, dateView, transaction);
                final String displayName;
                final String sign;
                // The transaction type decides the description and the sign put before the amount.
                // Only TOPUPCB and REFUNDCB add "+", and only PAYOUTCB adds "-".
                switch (transaction.getTransType()) {
                    case "checkout":
                        final OrderHistory orderData = transaction.getDetail();
                        // A checkout with order detail is described by OrderHistoryAdapter's
                        // formatter, which also receives descView. Without detail, the record's
                        // own display description is used.
                        displayName = orderData != null ? OrderHistoryAdapter.OrderItemViewHolder.formatDetail(descView, orderData) : transaction.getDisplayDescription();
                        sign = "";
                        break;
                    case "topup":
                        sign = "";
                        // Payment type 2 names the source with a fixed string resource instead of
                        // the record's bank name.
                        if (transaction.getPaymentType() == 2) {
                            final String evrevex_finger_print = context.getString(R.string.evrevex_transaction_history_paysource_transfer_bank_name);
                            // The leading space and "from" text are built outside the format
                            // resource, so the no-bank case below can pass an empty string to the
                            // same resource.
                            displayName = context.getString(R.string.evrevex_topup_wallet_description, " " + context.getString(R.string.evrevex_topup_wallet_from_text) + " " + evrevex_finger_print);
                        } else {
                            if (TextUtils.isEmpty(transaction.getBankName())) {
                                displayName = context.getString(R.string.evrevex_topup_wallet_description, "");
                            } else {
                                displayName = context.getString(R.string.evrevex_topup_wallet_description, " " + context.getString(R.string.evrevex_topup_wallet_from_text) + " " + transaction.getBankName());
                            }
                        }
                        break;
                    case "withdraw":
                        if (TextUtils.isEmpty(transaction.getBankName())) {
                            displayName = context.getString(R.string.evrevex_withdraw_wallet);
                        } else {
                            displayName = context.getString(R.string.evrevex_withdraw_wallet_description, transaction.getBankName());
                        }
                        sign = "";
                        break;
                    case "TOPUPCB":
                        // The cashback labels are literals rather than string resources, so they
                        // stay the same whatever the app locale.
                        displayName = "Nhận tiền khuyến mãi";
                        sign = "+";
                        break;
                    case "REFUNDCB":
                        displayName = "Nhận tiền hoàn lại";
                        sign = "+";
                        break;

                    case "PAYOUTCB":
                        displayName = "Thanh toán tài khoản KM";
                        sign = "-";
                        break;

                    case "COLLECTCB":
                        displayName = "Truy thu tài khoản KM";
                        sign = "";
                        break;

                    case "TRANSFERCB":
                        displayName = "Chuyển tiền tài khoản KM";
                        sign = "";
                        break;
                    default:
                        sign = "";
                        displayName = transaction.getDisplayDescription();
                        break;
                }
                descView
                        .setText(displayName);
                // A non-empty flowType makes the record's own formatted amount win and ignores the
                // sign chosen above. Otherwise the sign is prefixed to the raw amount formatted
                // with the dong symbol.
                if (transaction.getFlowType() != null && transaction.getFlowType().length() > 0) {
                    amountView
                            .setText(transaction.getFormattedAmount());
                } else {
                    amountView
                            .setText(sign + CurrencyFormat.formatWithDongSymbol(transaction.getAmount()));
                }
            } else {
                statusView.setText("");
                dateView.setText("");
                descView.setText("");
                amountView.setText("");
            }
        }
    }

    static final class SectionHolder extends BaseHolder {
        /**
         * Headers show month and year only, in the default time zone, matching the month-and-year
         * grouping used by hasSectionForMonth.
         */
        static final SimpleDateFormat MONTH_YEAR_FORMAT = new SimpleDateFormat("MM/yyyy");

        TextView titleView;

        public SectionHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.text);
        }

        /**
         * time is the header item's creation time as passed from bindItemViewHolder; the formatted
         * text is upper-cased before it goes into the section string resource.
         */
        public void bindMonth(long time) {
            titleView
                    .setText(itemView.getResources().getString(R.string.evrevex_transaction_history_section_text, MONTH_YEAR_FORMAT.format(time).toUpperCase()));
        }
    }

    static final class LoadMoreHolder extends BaseHolder {
        public LoadMoreHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * A common base lets the section, transaction and loading holders share the adapter's one
     * holder type.
     */
    static abstract class BaseHolder extends RecyclerView.ViewHolder {
        public BaseHolder(View itemView) {
            super(itemView);
        }
    }
}
