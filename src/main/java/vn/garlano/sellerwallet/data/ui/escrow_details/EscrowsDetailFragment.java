/*
 * Shows one escrow packet passed in the arguments and sends both clicks back up the navigation
 * stack. onCreate builds the ViewModel through the injected factory, and onCreateView inflates the
 * data-bound layout. onViewCreated then reads the arguments, binds the packet, the flag and itself
 * as click handler, and fills three lists from the packet.
 */
package vn.garlano.sellerwallet.data.ui.escrow_details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import javax.inject.Inject;

import vn.garlano.sellerwallet.binding.EscrowPacketDetailBinding;
import vn.garlano.sellerwallet.data.data.object.EscrowPacketObject;
import vn.garlano.sellerwallet.data.di.ViewModelFactory;
import vn.garlano.sellerwallet.data.ui.base.BaseSellerFragment;
import vn.garlano.sellerwallet.data.ui.escrow_details.adapter.EscrowDescriptionAdapter;
import vn.garlano.sellerwallet.data.ui.escrow_details.adapter.EscrowNoteAdapter;

/**
 * One escrow packet in full: its amount, what it covers, the industries it serves and its notes.
 * Opened from the packet list (isEscrow: a packet to buy) and from the manager (a packet held).
 * The action button goes back to the list, where the packet is bought or cancelled.
 */
public class EscrowsDetailFragment extends BaseSellerFragment implements EscrowDetailsHandler {
    private EscrowPacketDetailBinding binding;

    private EscrowsDetailViewModel viewModel;

    @Inject
    public ViewModelFactory viewModelFactory;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // viewModelFactory must already be assigned here; the ViewModel is kept in this fragment's
        // store, so it outlives configuration changes.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(EscrowsDetailViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = EscrowPacketDetailBinding.inflate(inflater, container, false);
        // Lets the layout's expressions observe LiveData with this fragment as owner.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments leave packet null and isEscrow false (getBoolean defaults to false),
        // and the layout is still bound with those values.
        EscrowPacketObject packet = getArguments() == null ? null
                : (EscrowPacketObject) getArguments().getSerializable("EscrowPacketObject");
        boolean isEscrow = getArguments() != null && getArguments().getBoolean("isEscrow");
        binding.setPacket(packet);
        binding.setFlag(isEscrow);
        binding.setDetails(this);
        // With no packet, the three lists get no layout manager or adapter and stay empty.
        if (packet != null) {
            binding.itemsList.setLayoutManager(new LinearLayoutManager(getContext()));
            // Descriptions and industries share one adapter type; notes use their own.
            binding.itemsList.setAdapter(new EscrowDescriptionAdapter(packet.getListDescription()));
            binding.extraList.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.extraList.setAdapter(new EscrowDescriptionAdapter(packet.getListIndustry()));
            binding.historyList.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.historyList.setAdapter(new EscrowNoteAdapter(packet.getListNote()));
        }
    }

    @Override
    public void onActionClick(View view) {
        // Both handlers only pop back one destination; nothing is bought or cancelled on this
        // page.
        NavHostFragment.findNavController(this).navigateUp();
    }

    @Override
    public void onStatusClick(View view) {
        NavHostFragment.findNavController(this).navigateUp();
    }
}
