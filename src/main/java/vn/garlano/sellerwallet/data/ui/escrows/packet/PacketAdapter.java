/*
 * Binds each packet to an item layout with a banner background, a nested description list and
 * three click targets. The banner and the details button call onDetailClick, and the expiry text
 * calls onCreateClick. Before binding, each packet's status is set from whether the escrow codes
 * contain its upper-cased mode, which changes the packet objects the fragment also holds.
 * setEscrowCodes must be called before the first bind, since bind reads that list. The last row
 * gets margins on every side, and other rows get their original layout params back.
 */
package vn.garlano.sellerwallet.data.ui.escrows.packet;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.binding.EscrowPacketItemBinding;
import vn.garlano.sellerwallet.data.data.object.EscrowPacketObject;
import vn.garlano.sellerwallet.data.ui.escrow_details.adapter.EscrowDescriptionAdapter;

public class PacketAdapter extends RecyclerView.Adapter<PacketAdapter.PacketViewHolder> {
    private List<EscrowPacketObject> packets;
    private Activity activity;
    private PacketListener listener;
    private LayoutInflater inflater;
    /**
     * Overwritten on every bind, so it only ever refers to the most recently bound row's
     * description adapter.
     */
    private EscrowDescriptionAdapter detailsAdapter;
    private List<String> escrowCodes;

    class PacketViewHolder extends RecyclerView.ViewHolder {
        EscrowPacketItemBinding binding;
        /**
         * Params of the freshly inflated root, saved so a recycled row that last showed the final
         * item can drop its margins.
         */
        private final ViewGroup.LayoutParams defaultParams;

        PacketViewHolder(EscrowPacketItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.defaultParams = binding.getRoot().getLayoutParams();
        }

        void bind(EscrowPacketObject packet) {
            // getImageBanner supplies a drawable resource id for the background of the description
            // area.
            binding.escrowDescriptionList.setBackground(activity.getResources().getDrawable(packet.getImageBanner()));
            // A new nested adapter for every bind, built from this packet's description list.
            detailsAdapter = new EscrowDescriptionAdapter(packet.getListDescription());
            binding.escrowNoteList.setHasFixedSize(true);
            binding.escrowNoteList.setLayoutManager(new LinearLayoutManager(activity));
            binding.escrowNoteList.setAdapter(detailsAdapter);
            // Listeners are replaced on each bind so a recycled holder calls back with its current
            // packet. Clicks are ignored while no listener is set.
            binding.escrowBanner.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onDetailClick(packet);
                }
            });
            binding.btnDetails.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onDetailClick(packet);
                }
            });
            binding.expiryText.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onCreateClick(packet);
                }
            });

            // A packet is active when the wallet already holds an escrow of its mode
            if (escrowCodes.indexOf(packet.getMode().toString().toUpperCase()) >= 0) {
                packet.setStatus(true);
            } else {
                packet.setStatus(false);
            }

            // The packet is set after its status so the layout sees the new status.
            // executePendingBindings applies it now rather than on the next frame.
            binding.setEscrowPacket(packet);
            binding.executePendingBindings();
        }
    }

    public PacketAdapter(Activity activity, List<EscrowPacketObject> packets) {
        this.packets = packets;
        this.activity = activity;
    }

    @Override
    @NonNull
    public PacketViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Cached from the first parent's context and reused for every later row.
        if (inflater == null)
            inflater = LayoutInflater.from(parent.getContext());
        EscrowPacketItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_adapter_packet_escrows,
                parent, false);
        return new PacketViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return packets != null ? packets.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull PacketViewHolder holder, int position) {
        holder.bind(packets.get(position));
        // With the three packets the fragment supplies, only position 2 gets the margin params.
        if (position == packets.size() - 1) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins((int) activity.getResources().getDimension(R.dimen.padding_space_dim), (int) activity.getResources().getDimension(R.dimen.padding_space_dim), (int) activity.getResources().getDimension(R.dimen.padding_space_dim), (int) activity.getResources().getDimension(R.dimen.padding_space_dim));
            holder.itemView.setLayoutParams(params);
        } else if (holder.itemView.getLayoutParams() != holder.defaultParams) {
            holder.itemView.setLayoutParams(holder.defaultParams);
        }
    }

    public void setListener(PacketListener listener) {
        this.listener = listener;
    }

    public void setEscrowCodes(List<String> escrowCodes) {
        this.escrowCodes = escrowCodes;
    }

    /**
     * Implemented by EscrowPacketFragment, which handles detail navigation and the create dialog.
     */
    public interface PacketListener {
        void onDetailClick(EscrowPacketObject packet);

        void onCreateClick(EscrowPacketObject packet);
    }
}
