/*
 * RecyclerView adapter for the escrow transaction history. It holds the same list instance that
 * EscrowManagerFragment appends pages to, so the fragment only has to call notifyDataSetChanged
 * after appending, and setTransactions swaps in a new list after a filter change. Each row binds
 * its TransactionObject through data binding, then sets the packet name and a colored status note
 * from the transaction's escrow object. A tap reports the row's transaction through
 * TransactionClickListener.
 */
package vn.garlano.sellerwallet.data.ui.escrows.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.binding.TransactionItemBinding2;
import vn.garlano.sellerwallet.data.data.object.Enums.TransactionEscrowFilterType;
import vn.garlano.sellerwallet.data.data.object.TransactionObject;

public class TransactionHistoryAdapter extends RecyclerView.Adapter<TransactionHistoryAdapter.TransactionViewHolder> {

    private List<TransactionObject> transactions;

    private TransactionClickListener clickListener;

    private Activity activity;

    private LayoutInflater inflater;

    public TransactionHistoryAdapter(Activity activity, List<TransactionObject> transactions) {
        this.transactions = transactions;
        this.activity = activity;
    }

    @NonNull
    @Override
    public TransactionHistoryAdapter.TransactionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created once from the first parent's context and reused for every later
        // row.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        TransactionItemBinding2 binding = DataBindingUtil.inflate(inflater, R.layout.item_adapter_escrow_manager_history, parent, false);

        return new TransactionHistoryAdapter.TransactionViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull TransactionHistoryAdapter.TransactionViewHolder holder, int position) {
        holder.bind(transactions.get(position));
        // The click handler is replaced on every bind and reads the list and the listener when the
        // tap happens, so a null listener makes the tap a no-op.
        holder.itemView.setOnClickListener(view -> {
            if (clickListener != null) {
                clickListener.onTransactionClick(transactions.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (transactions != null) {
            return transactions.size();
        }

        return 0;
    }

    public void setClickListener(TransactionClickListener l) {
        clickListener = l;
    }

    public class TransactionViewHolder extends RecyclerView.ViewHolder {
        TransactionItemBinding2 binding;

        public TransactionViewHolder(@NonNull TransactionItemBinding2 binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(TransactionObject object) {
            if (object != null) {

                binding.setTransaction(object);
                binding.executePendingBindings();

                // getNamePacket is used as a string resource id; a value of 0 or less leaves
                // dateText as the binding set it.
                if (object.getEscrowObject() != null && object.getEscrowObject().getNamePacket() > 0) {
                    binding.dateText.setText(activity.getResources().getString(object.getEscrowObject().getNamePacket()));
                }

                // ACTIVE shows a green completed note and NONE a red failed note; any other
                // non-empty status shows an orange processing note, and an empty status leaves the
                // note as bound.
                if (object.getEscrowObject() != null && !TextUtils.isEmpty(object.getEscrowObject().getStatus())) {
                    if (object.getEscrowObject().getStatus().equals(TransactionEscrowFilterType.ACTIVE.getValue())) {
                        binding.noteText.setText(activity.getResources().getString(R.string.trans_completed_str));
                        binding.noteText.setTextColor(activity.getResources().getColor(R.color.color_green_500));
                    } else if (object.getEscrowObject().getStatus().equals(TransactionEscrowFilterType.NONE.getValue())) {
                        binding.noteText.setText(activity.getResources().getString(R.string.trans_failed_str));
                        binding.noteText.setTextColor(activity.getResources().getColor(R.color.color_red_500));
                    } else {
                        binding.noteText.setText(activity.getResources().getString(R.string.trans_process_unescrow_str));
                        binding.noteText.setTextColor(activity.getResources().getColor(R.color.color_orange_500));
                    }
                }

            }
        }
    }

    /**
     * Implemented by EscrowManagerFragment to open the transaction details screen.
     */
    public interface TransactionClickListener {
        void onTransactionClick(TransactionObject transactionObject);
    }

    /**
     * Does not notify the RecyclerView; the caller follows it with notifyDataSetChanged.
     */
    public void setTransactions(List<TransactionObject> transactions) {
        this.transactions = transactions;
    }
}
