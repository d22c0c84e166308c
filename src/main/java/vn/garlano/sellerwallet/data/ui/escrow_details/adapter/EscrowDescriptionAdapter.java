/*
 * Shows a list of strings as rows inflated from a data-bound description layout, one row per
 * element. The list is fixed at construction; onCreateViewHolder builds a binding per row, and
 * onBindViewHolder hands the string at that position to the holder, which writes it into the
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
import vn.garlano.sellerwallet.binding.TextItemBinding;

public class EscrowDescriptionAdapter extends RecyclerView.Adapter<EscrowDescriptionAdapter.DescriptionViewHolder>{
    /**
     * Created lazily from the first parent's context and reused for every later row.
     */
    private LayoutInflater inflater;
    private List<String> items;


    public EscrowDescriptionAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull DescriptionViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @NonNull
    @Override
    public DescriptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(null == inflater) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        TextItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_adapter_escrow_description, parent,false);
        return new DescriptionViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return null != items ? items.size() : 0;
    }

    class DescriptionViewHolder extends RecyclerView.ViewHolder {
        private final TextItemBinding binding;

        DescriptionViewHolder(TextItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(String text) {
            binding.setText(text);
            // Applies the text now rather than on the next frame, so the row is measured with its
            // new content.
            binding.executePendingBindings();
        }
    }
}
