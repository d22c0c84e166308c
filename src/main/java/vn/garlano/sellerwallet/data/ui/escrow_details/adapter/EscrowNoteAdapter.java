/*
 * Renders a list of strings as note rows inflated from a data-bound layout, one per element. The
 * backing list can be replaced through setItems; onCreateViewHolder builds a binding per row, and
 * onBindViewHolder passes the string at that position to the holder, which writes it into the
 * binding.
 */
package vn.garlano.sellerwallet.data.ui.escrow_details.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.binding.EscrowTextBinding;

public class EscrowNoteAdapter extends RecyclerView.Adapter<EscrowNoteAdapter.NoteViewHolder>{
    /**
     * Built lazily from the first parent's context and then reused for every row.
     */
    private LayoutInflater inflater;
    private List<String> items;

    public EscrowNoteAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull NoteViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @NonNull
    @Override
    public NoteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(null == inflater) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        EscrowTextBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_adapter_escrow_note, parent, false);
        return new NoteViewHolder(binding);
    }

    /**
     * Only swaps the reference; the RecyclerView shows the new rows after the caller sends a
     * notify call.
     */
    public void setItems(List<String> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // Null counts as an empty list.
        return null != items ? items.size() : 0;
    }

    class NoteViewHolder extends RecyclerView.ViewHolder {
        private final EscrowTextBinding binding;

        NoteViewHolder(EscrowTextBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(String text) {
            binding.setText(text);
            // Forces the text into the view at once so the row is sized correctly before layout.
            binding.executePendingBindings();
        }
    }
}
