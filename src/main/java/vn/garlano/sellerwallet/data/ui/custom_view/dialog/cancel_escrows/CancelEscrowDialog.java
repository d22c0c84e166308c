/*
 * Dialog that asks the user to confirm cancelling an escrow packet. It lists three fixed note
 * strings in a recycler view and keeps the confirm button's enabled state in step with an
 * agreement checkbox. On confirm it passes the packet to the listener set through setListener,
 * then closes. The packet must come from the one-argument constructor, and the listener must be
 * set before confirm is pressed.
 */
package vn.garlano.sellerwallet.data.ui.custom_view.dialog.cancel_escrows;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.binding.CancelEscrowsDialogBinding;
import vn.garlano.sellerwallet.data.data.object.EscrowPacketObject;
import vn.garlano.sellerwallet.data.ui.base.BaseSellerDialog;
import vn.garlano.sellerwallet.data.ui.escrow_details.adapter.EscrowNoteAdapter;

public class CancelEscrowDialog extends BaseSellerDialog {

    private CancelEscrowsDialogBinding binding;
    private EscrowPacketObject escrowPacket;
    private EscrowNoteAdapter adapter;
    /**
     * Stays null until setListener is called; while null, confirm does nothing.
     */
    private CancelEscrowListener listener;

    public CancelEscrowDialog() {
    }

    public CancelEscrowDialog(EscrowPacketObject escrowPacket) {
        this.escrowPacket = escrowPacket;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = CancelEscrowsDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A restored instance has no packet or listener to confirm with, so it closes itself.
        if (escrowPacket == null) {
            dismiss();
            return;
        }
        // Notes are read from resources here, once the fragment is attached, because getResources
        // needs a context.
        adapter = new EscrowNoteAdapter(buildNotes());
        binding.noteList.setHasFixedSize(true);
        binding.noteList.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.noteList.setAdapter(adapter);

        binding.confirmButton.setOnClickListener(v -> {
            // With no listener the click is ignored and the dialog stays open.
            if (listener != null) {
                listener.onCancelConfirmed(escrowPacket);
                dismiss();
            }
        });

        binding.cancelButton.setOnClickListener(v -> dismiss());

        // Confirm is enabled exactly while the box is checked; unchecking disables it again.
        binding.agreeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) binding.confirmButton.setEnabled(true);
            else binding.confirmButton.setEnabled(false);
        });

    }

    /**
     * Returns the three note strings in display order, one per list row.
     */
    private List<String> buildNotes() {
        List<String> notes = new ArrayList<>();
        notes.add(getResources().getString(R.string.dialog_note1_cancel_str));
        notes.add(getResources().getString(R.string.dialog_note2_cancel_str));
        notes.add(getResources().getString(R.string.dialog_note3_cancel_str));
        return notes;
    }

    public void setListener(CancelEscrowListener listener) {
        this.listener = listener;
    }
}
