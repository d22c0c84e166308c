/*
 * Shows a list of TransactionObject rows in a RecyclerView, inflating each row through data
 * binding and filling it in the view holder. Binding a row also looks at the row before it, so a
 * date header appears only when the day changes. It also maps the transaction status to a label
 * and colour taken from the activity's resources. Row taps are resolved to the item at the
 * holder's current position and passed to an optional TransactionClickListener. The list can be
 * replaced through setTransactions, but the caller must notify the adapter itself afterwards.
 */
package vn.garlano.sellerwallet.data.ui.transaction_history;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.binding.TransactionItemBinding;
import vn.garlano.sellerwallet.data.data.object.TransactionObject;
import vn.garlano.sellerwallet.data.ui.UiUtils;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder> {

    /**
     * Held by reference and may be null, in which case getItemCount reports zero rows; items the
     * owner adds to it appear only after the owner notifies the adapter.
     */
    private List<TransactionObject> transactions;
    private Activity activity;
    private TransactionClickListener clickListener;
    /**
     * Created once from the first parent's context and reused for every later row.
     */
    private LayoutInflater inflater;

    public TransactionAdapter(Activity activity, List<TransactionObject> transactions) {
        this.transactions = transactions;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(@NonNull TransactionViewHolder holder, int position) {
        // Passing the previous item lets bind hide a repeated date header; position 0 has no
        // predecessor, so it gets null and always shows the date.
        if (position > 0) holder.bind(transactions.get(position), transactions.get(position - 1));
        else holder.bind(transactions.get(position), null);
        holder.itemView.setOnClickListener(view -> {
            // Read at click time rather than using the bound position, so the right item is
            // reported after inserts or removals; NO_POSITION means the row is leaving the list.
            int currentPosition = holder.getAdapterPosition();
            if (clickListener != null && currentPosition != RecyclerView.NO_POSITION)
                clickListener.onTransactionClick(transactions.get(currentPosition));
        });
    }

    @NonNull
    @Override
    public TransactionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        TransactionItemBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.item_adapter_trans_history, parent, false);
        return new TransactionViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        if (transactions != null) return transactions.size();
        else return 0;
    }

    /**
     * Only swaps the reference; no change notification is sent here.
     */
    public void setTransactions(List<TransactionObject> transactions) {
        this.transactions = transactions;
    }

    public class TransactionViewHolder extends RecyclerView.ViewHolder {
        TransactionItemBinding binding;

        public TransactionViewHolder(@NonNull TransactionItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * A null transaction leaves the row as it was, which for a recycled holder is the previous
         * item's content.
         */
        void bind(TransactionObject transaction, TransactionObject previousTransaction) {
            if (transaction != null) {
                binding.setTransaction(transaction);
                binding.executePendingBindings();

                // The date header is shown only for the first item of each day
                if (previousTransaction != null) {
                    // createdAt must be a decimal number string, otherwise Long.parseLong throws
                    // NumberFormatException. Both values are cut down to day precision, so two
                    // items from the same day give equal strings and the second one hides its
                    // header.
                    String currentDate = UiUtils.formatDate(Long.parseLong(transaction.getCreatedAt()), "dd/MM/yyyy");
                    String previousDate = UiUtils.formatDate(Long.parseLong(previousTransaction.getCreatedAt()), "dd/MM/yyyy");
                    if (previousDate.equals(currentDate))
                        binding.dateText.setVisibility(View.GONE);
                    else binding.dateText.setVisibility(View.VISIBLE);
                } else binding.dateText.setVisibility(View.VISIBLE);

                // A missing status is shown as processing in orange, the same as NEW, PENDING and
                // PROCESSING.
                if (transaction.getTransactionStatus() == null) {
                    binding.statusText.setText(activity.getResources().getString(R.string.processing_str));
                    binding.statusText.setTextColor(activity.getResources().getColor(R.color.color_orange_500));
                } else {
                    switch (transaction.getTransactionStatus()) {
                        case NEW:
                        case PENDING:
                        case PROCESSING:
                            binding.statusText.setText(activity.getResources().getString(R.string.processing_str));
                            binding.statusText.setTextColor(activity.getResources().getColor(R.color.color_orange_500));
                            break;
                        case FAILED:
                            binding.statusText.setText(activity.getResources().getString(R.string.common_fail_str));
                            binding.statusText.setTextColor(activity.getResources().getColor(R.color.color_red_500));
                            break;
                        case FAILED_FROM_PARTNER:
                            binding.statusText.setText(activity.getResources().getString(R.string.fail_from_partner_str));
                            binding.statusText.setTextColor(activity.getResources().getColor(R.color.color_red_500));
                            break;
                        case COMPLETED:
                            binding.statusText.setText(activity.getResources().getString(R.string.common_success_str));
                            binding.statusText.setTextColor(activity.getResources().getColor(R.color.color_green_500));
                            break;
                    }
                }


            }
        }
    }

    public interface TransactionClickListener {
        void onTransactionClick(TransactionObject transaction);
    }

    public void setClickListener(TransactionClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
