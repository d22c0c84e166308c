/*
 * Shows wallet detail rows in a RecyclerView, with one data-bound row for each
 * ViewItemWalletDetailsObject. The list passed to the constructor is read on every count and bind.
 * Each holder passes its item to the row binding.
 */
package vn.garlano.sellerwallet.data.ui.wallet_details;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.binding.ItemAdapterWalletDetailsBinding;
import vn.garlano.sellerwallet.data.data.object.ViewItemWalletDetailsObject;

public class WalletDetailsAdapter extends RecyclerView.Adapter<WalletDetailsAdapter.WalletDetailsViewHolder> {
    /**
     * Held by reference and may be null; a null list shows no rows.
     */
    private List<ViewItemWalletDetailsObject> items;
    private LayoutInflater inflater;

    public WalletDetailsAdapter(List<ViewItemWalletDetailsObject> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull WalletDetailsViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @NonNull
    @Override
    public WalletDetailsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Created from the first parent's context and reused for each later row.
        if(inflater==null){
            inflater= LayoutInflater.from(parent.getContext());
        }
        ItemAdapterWalletDetailsBinding binding= DataBindingUtil.inflate(inflater, R.layout.item_adapter_wallet_details_lay,parent,false);
        return new WalletDetailsViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        if (items!=null){
            return items.size();
        }
        return 0;
    }

    public class WalletDetailsViewHolder extends RecyclerView.ViewHolder{
        private ItemAdapterWalletDetailsBinding binding;
        public WalletDetailsViewHolder(ItemAdapterWalletDetailsBinding binding) {
            super(binding.getRoot());
            this.binding=binding;
        }
        public void bind(ViewItemWalletDetailsObject item) {
            binding.setItem(item);
            // Applies the new item at once instead of on the next frame, so a recycled row is
            // drawn with its new item's values.
            binding.executePendingBindings();
        }
    }
}
