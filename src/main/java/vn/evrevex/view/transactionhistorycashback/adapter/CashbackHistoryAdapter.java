/*
 * Drives a paged cashback history list of month section headers and record rows on top of
 * LoadMoreAdapter. getItemViewType returns 2 for a record created without a transaction, which is
 * drawn as a section header, and 0 for other records. When there is no item at a position it uses
 * the base type. The create and bind methods branch on that same value. Record rows show the sign
 * and amount, a description, the status and the date, and pass clicks to the listener given at
 * construction. hasSameMonthSection lets callers check for an existing header before adding one.
 */
package vn.evrevex.view.transactionhistorycashback.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Objects;

import vn.draririx.core.ui.LoadMoreAdapter;
import vn.draririx.core.ui.TextView;
import vn.draririx.core.utils.CurrencyFormat;
import vn.draririx.core.utils.DateFormatter2;
import vn.evrevex.core.R;
import vn.evrevex.view.transactionhistorycashback.model.Content;

public class CashbackHistoryAdapter extends LoadMoreAdapter<CashbackHistoryAdapter.BaseViewHolder, Content> {
    /**
     * Handed to each CashbackViewHolder this adapter creates.
     */
    private final OnHistoryItemClickListener listener;

    /**
     * Side margin in pixels for a row's divider line; bindItemViewHolder switches each divider
     * between this value and 0.
     */
    private final int itemMargin;

    public interface OnHistoryItemClickListener {
        void onItemClick(Content content);
    }

    public CashbackHistoryAdapter(Context context, OnHistoryItemClickListener listener) {
        super(context);
        itemMargin = context.getResources().getDimensionPixelSize(R.dimen.core_item_margin4);
        this.listener = listener;
    }

    @Override
    protected void bindItemViewHolder(BaseViewHolder viewHolder, int position, int viewType) {
        // Type 2 is a section header whose title comes from the header record's createdTime.
        // requireNonNull makes a missing item fail here with a NullPointerException.
        if (viewType == 2) {
            SectionViewHolder sectionViewHolder = (SectionViewHolder) viewHolder;
            Content historyItem = getItem(position);
            sectionViewHolder.bindTitle(Objects.requireNonNull(historyItem).getCreatedTime());
        } else {
            Content historyItem = getItem(position);
            CashbackViewHolder itemViewHolder = (CashbackViewHolder) viewHolder;
            itemViewHolder.bind(historyItem);

            // Looks one position ahead. If the next item is a section header, this row's divider
            // spans the full width with margins of 0. Otherwise, including when the next item is
            // null, it is inset by itemMargin on both sides.
            Content nextHistoryItem = getItem(position + 1);
            LinearLayout.LayoutParams lineParam = (LinearLayout.LayoutParams) itemViewHolder.lineView.getLayoutParams();
            if (nextHistoryItem != null && nextHistoryItem.isCreatedWithoutTransaction()) {
                // Params are only reassigned when the margin really changes, because recycled
                // holders keep whatever margin they were last given.
                if (lineParam.leftMargin != 0) {
                    lineParam.leftMargin = lineParam.rightMargin = 0;
                    itemViewHolder.lineView.setLayoutParams(lineParam);
                }
            } else if (lineParam.leftMargin != itemMargin) {
                lineParam.leftMargin = lineParam.rightMargin = itemMargin;
                itemViewHolder.lineView.setLayoutParams(lineParam);
            }
        }
    }

    @Override
    protected BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 2) {
            return new SectionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.evrevex_item_transaction_history_section, parent, false));
        } else {
            CashbackViewHolder holder = new CashbackViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.evrevex_item_transaction_history_cashback, parent, false));
            // Each record holder gets the adapter's listener at creation, so bind can attach click
            // handlers without going back to the adapter.
            holder.clickListener = listener;
            return holder;
        }
    }

    @Override
    protected BaseViewHolder createLoadingViewHolder(ViewGroup parent) {
        return new LoadMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.evrevex_item_load_more, parent, false));
    }

    @Override
    protected void bindLoadingViewHolder(BaseViewHolder holder) {
        // nothing
    }

    @Override
    public int getItemViewType(int position) {
        Content historyItem = getItem(position);
        // A header record gives 2 and a normal record gives 0. A position with no item gets
        // whatever LoadMoreAdapter returns for it.
        return historyItem != null ?
                historyItem.isCreatedWithoutTransaction()
                        ? 2
                        : 0
                : super.getItemViewType(position);
    }

    /**
     * Scans every loaded item for a section header in the same calendar month and year as item,
     * using default time zone Calendars. For example, records from day 3 and day 28 of one month
     * match, while the same month in two different years does not. The tmpCal instance is reused
     * for each item in the loop.
     */
    public boolean hasSameMonthSection(Content item) {
        Calendar tmpCal = Calendar.getInstance();
        Calendar itemCal = Calendar.getInstance();
        itemCal.setTimeInMillis(item.getCreatedTime());
        for (Content historyItem : getItems()) {
            tmpCal.setTimeInMillis(historyItem.getCreatedTime());
            if (historyItem.isCreatedWithoutTransaction() && tmpCal.get(Calendar.MONTH) == itemCal.get(Calendar.MONTH)
                    && tmpCal.get(Calendar.YEAR) == itemCal.get(Calendar.YEAR)) {
                return true;
            }
        }
        return false;
    }

    public static final class CashbackViewHolder extends BaseViewHolder {
        /**
         * A single static dd/MM/yyyy formatter is shared by all holders and used by bindStatus.
         */
        static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

        TextView amountText;
        TextView descText;
        TextView statusText;
        TextView dateText;
        View lineView;
        OnHistoryItemClickListener clickListener;

        public CashbackViewHolder(View itemView) {
            super(itemView);

            amountText = itemView.findViewById(R.id.amount);
            descText = itemView.findViewById(R.id.desc);
            statusText = itemView.findViewById(R.id.status);
            dateText = itemView.findViewById(R.id.date);
            lineView = itemView.findViewById(R.id.line);
        }

        public void bind(final Content transaction) {
            // Stores the record on the row view under TAG_DATA, so code that holds only the view
            // can get back the Content.
            itemView.setTag(R.id.TAG_DATA, transaction);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(transaction);
                }
            });

            Context context = itemView.getContext();
            // Empty records skip all text binding, so only non-empty records fill the amount,
            // description, status and date.
            if (!transaction.isEmptyRecord()) {
                bindStatus(statusText, dateText, transaction);

                // The amount is cut to a whole number before formatting, and a null amount formats
                // as 0. For example, 15000.7 is shown as 15000 with the dong symbol.
                String amountStr = CurrencyFormat.formatWithDongSymbol(transaction.getAmount() != null
                        ? transaction.getAmount().intValue() : 0.0);

                if (transaction.getTypeCashBack() != null) {
                    // TOPUP and REFUND are shown as credits with a plus sign; PAYOUT, COLLECT and
                    // TRANSFER are shown as debits with a minus sign. Any other type, or a null
                    // type, sets neither the amount nor the description.
                    switch (transaction.getTypeCashBack()) {
                        case "TOPUP":
                            amountText.setText(String.format("+%s", amountStr));
                            descText.setText(R.string.evrevex_cash_back_topup);

                            break;
                        case "PAYOUT":
                            amountText.setText(String.format("-%s", amountStr));
                            descText.setText(R.string.evrevex_cash_back_payout);
                            break;

                        case "COLLECT":
                            amountText.setText(String.format("-%s", amountStr));
                            descText.setText(R.string.evrevex_cash_back_collect);
                            break;

                        case "REFUND":
                            amountText.setText(String.format("+%s", amountStr));
                            descText.setText(R.string.evrevex_cash_back_refund);
                            break;

                        case "TRANSFER":
                            amountText.setText(String.format("-%s", amountStr));
                            descText.setText(R.string.evrevex_cash_back_transfer);
                            break;
                    }
                }

                // For a non-zero createdTime, the GMT-formatted text from DateFormatter2 replaces
                // the dd/MM/yyyy date that bindStatus wrote just before.
                if (transaction.getCreatedTime() != 0) {
                    String createdTime = DateFormatter2.formatDateGmt(transaction.getCreatedTime());
                    dateText.setText(createdTime);
                }
            }
        }

        /**
         * Sets the status label and color from the status code, writes the creation date as
         * dd/MM/yyyy, and returns the same Content. HOLD, APPROVED and CANCEL each get their own
         * label and color. Any other value, including null, shows N/A and leaves the text color
         * unchanged.
         */
        public static Content bindStatus(TextView statusText, final TextView dateText, Content transaction) {
            String value = transaction.getStatus() != null ? transaction.getStatus() : "";
            long createdTime = transaction != null ? transaction.getCreatedTime() : 0L;
            switch (value) {
                case "HOLD":
                    statusText.setText(R.string.evrevex_status_hold);
                    statusText.setTextColor(ContextCompat.getColor(statusText.getContext(), R.color.evrevex_status_pending));
                    break;

                case "APPROVED":
                    statusText.setText(R.string.evrevex_status_approved);
                    statusText.setTextColor(ContextCompat.getColor(statusText.getContext(), R.color.evrevex_status_finish));
                    break;

                case "CANCEL":
                    statusText.setText(R.string.evrevex_status_cancel);
                    statusText.setTextColor(ContextCompat.getColor(statusText.getContext(), R.color.evrevex_status_fail));
                    break;

                default:
                    statusText.setText("N/A");
                    break;
            }

            try {
                // A non-positive time clears the date, and any exception thrown while formatting
                // also clears it instead of being passed on.
                if (createdTime > 0L) {
                    dateText.setText(dateFormat.format(createdTime));
                } else {
                    dateText.setText("");
                }
            } catch (Exception ex) {
                dateText.setText("");
            }

            return transaction;
        }
    }

    static final class LoadMoreViewHolder extends BaseViewHolder {

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
        }
    }

    static final class SectionViewHolder extends BaseViewHolder {
        static final SimpleDateFormat monthFormat = new SimpleDateFormat("MM/yyyy");
        TextView titleText;

        public SectionViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.text);
        }

        public void bindTitle(long createdTime) {
            // Formats createdTime as a two-digit month and four-digit year in the default time
            // zone and puts the result into the section string resource.
            titleText.setText(itemView.getResources().getString(R.string.evrevex_transaction_history_section_text, monthFormat.format(createdTime).toUpperCase()));
        }
    }

    /**
     * Shared base type, so LoadMoreAdapter can be typed on one holder class for header, record and
     * loading rows.
     */
    abstract static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
