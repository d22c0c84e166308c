/*
 * RecyclerView adapter for escrow packet cards built by EscrowManagerFragment. Each row binds its
 * packet through data binding, then sets the status text and background by hand and routes taps to
 * EscrowManagerListener: the amount text leads to cancel, the card to detail. The list may be null
 * until setPackets is called, and callers must call notifyDataSetChanged themselves.
 */
package vn.garlano.sellerwallet.data.ui.escrows.manager;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.binding.EscrowItemBinding;
import vn.garlano.sellerwallet.data.data.object.EscrowManagerPacketObject;
import vn.garlano.sellerwallet.data.ui.UiUtils;

public class EscrowPacketAdapter extends RecyclerView.Adapter<EscrowPacketAdapter.PacketViewHolder> {

    private List<EscrowManagerPacketObject> packets;

    private EscrowManagerListener listener;

    private Activity activity;

    private LayoutInflater inflater;

    public EscrowPacketAdapter(Activity activity, List<EscrowManagerPacketObject> packets) {
        this.packets = packets;
        this.activity = activity;
    }

    @NonNull
    @Override
    public PacketViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created once from the first parent's context and reused for every later
        // row.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        EscrowItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_adapter_escrow_manager_packet, parent, false);

        return new PacketViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull PacketViewHolder holder, int position) {
        // Runs only for positions below getItemCount, which is 0 while packets is null.
        holder.bind(packets.get(position));
    }

    @Override
    public int getItemCount() {
        if (packets != null) {
            return packets.size();
        }

        return 0;
    }

    public void setListener(EscrowManagerListener l) {
        listener = l;
    }

    public void setPackets(List<EscrowManagerPacketObject> packets) {
        // Does not notify the RecyclerView; the caller must do that.
        this.packets = packets;
    }

    class PacketViewHolder extends RecyclerView.ViewHolder {
        EscrowItemBinding binding;

        PacketViewHolder(@NonNull EscrowItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(EscrowManagerPacketObject object) {
            if (object != null) {
                binding.setEscrowPacket(object);
                // Applies the layout's binding expressions now, before the manual view changes
                // below run.
                binding.executePendingBindings();

                // Unless the packet is new, createAt is an epoch-millisecond decimal string. A null
                // or non-numeric value (buildEscrowPackets leaves createAt null when the source
                // value is empty) leaves the date empty.
                if (object.checkNewStatus()) {
                    binding.textStatus.setText(activity.getResources().getString(R.string.escrow_waiting_accept_str));
                } else {
                    try {
                        binding.textStatus.setText(UiUtils.formatDate(Long.parseLong(object.getCreateAt()), "dd/MM/yyyy - HH:mm:ss"));
                    } catch (NumberFormatException e) {
                        binding.textStatus.setText(null);
                    }
                }

                // getImageBanner supplies a drawable resource id for the status background.
                binding.layoutStatus.setBackground(activity.getResources().getDrawable(object.getImageBanner()));

                // The listener is read when the tap happens, so a listener set after binding still
                // receives it; with no listener the tap does nothing.
                binding.textAmount.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onCancelClick(object);
                    }
                });

                binding.cardEscrow.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onPacketDetailClick(object);
                    }
                });
            }
        }
    }
}
