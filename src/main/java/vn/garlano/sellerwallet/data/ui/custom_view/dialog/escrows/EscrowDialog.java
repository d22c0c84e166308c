/*
 * Dialog that shows an escrow packet for confirmation and offers links to related documents. The
 * constructor supplies the packet, whether the user has already agreed, and a type string that the
 * layout receives as a formatted message. When agreed is false, the checkbox and confirm button
 * are both disabled; when it is true, confirm follows the checkbox. Confirm hands the packet to
 * the ConfirmListener. Link clicks close the dialog, then pass a title and a fixed address to the
 * LinkListener.
 */
package vn.garlano.sellerwallet.data.ui.custom_view.dialog.escrows;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.binding.DialogEscrowsBinding;
import vn.garlano.sellerwallet.data.data.object.Enums.LinkEscrow;
import vn.garlano.sellerwallet.data.data.object.EscrowPacketObject;
import vn.garlano.sellerwallet.data.ui.UiUtils;
import vn.garlano.sellerwallet.data.ui.base.BaseSellerDialog;

public class EscrowDialog extends BaseSellerDialog implements EscrowDialogListener {

    private DialogEscrowsBinding binding;
    private EscrowPacketObject escrowPacket;
    /**
     * Gates the whole confirm path: when false, confirm can never be enabled in this instance.
     */
    private boolean agreed;
    private String escrowType;
    private ConfirmListener listener;
    private LinkListener linkListener;

    public EscrowDialog() {
    }

    public EscrowDialog(EscrowPacketObject escrowPacket, boolean agreed, String escrowType) {
        this.escrowPacket = escrowPacket;
        this.agreed = agreed;
        this.escrowType = escrowType;
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public void setLinkListener(LinkListener linkListener) {
        this.linkListener = linkListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DialogEscrowsBinding.inflate(inflater, container, false);
        binding.setPacket(escrowPacket);
        binding.setChecked(agreed);
        // escrowType goes through UiUtils.formatMoneyInput before binding, so the layout shows the
        // formatted result, not the raw string.
        binding.setMessage(UiUtils.formatMoneyInput(escrowType));
        binding.setHandler(this);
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
        // The title resource is filled in order with the packet's name, looked up as a string
        // resource id, and then its amount.
        binding.amountText.setText(String.format(getResources().getString(R.string.dialog_title_escrow_str),
                getResources().getString(escrowPacket.getNamePacket()), escrowPacket.getAmount()));
        if (!agreed) {
            binding.checkBox.setEnabled(false);
            binding.confirmButton.setEnabled(false);
        } else {
            binding.checkBox.setEnabled(true);
            // The listener is attached only when agreed, so toggling while not agreed never
            // changes confirm.
            binding.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked) binding.confirmButton.setEnabled(true);
                else binding.confirmButton.setEnabled(false);
            });
        }
    }

    @Override
    public void onCancelClick(View view) {
        // Closes the underlying Dialog directly; if there is none, the click does nothing.
        if (getDialog() != null) getDialog().dismiss();
    }

    @Override
    public void onOkClick(View view) {
        // Without a listener the click is ignored and the dialog stays open.
        if (listener != null) {
            listener.onConfirm(escrowPacket);
            if(getDialog() != null) getDialog().dismiss();
        }
    }

    @Override
    public void onLinkClick(String title, LinkEscrow linkType) {
        // The dialog closes before the link is forwarded, even when no link listener is set or the
        // type has no case below.
        if (getDialog() != null) getDialog().dismiss();

        // Each case maps one link type to one fixed document address, and the title passes through
        // unchanged.
        switch (linkType) {
            case CONTRACT_ANNEX: {
                if(linkListener != null) linkListener.openLink(title, "https://onedrive.live.com/view.aspx?resid=YOUR_RESOURCE_ID_CONTRACT_ANNEX&ithint=file%2cdocx&authkey=YOUR_AUTH_KEY_CONTRACT_ANNEX");
                break;
            }

            case COOPERATION_ANNEX: {

                if(linkListener != null) linkListener.openLink(title, "https://onedrive.live.com/view.aspx?resid=YOUR_RESOURCE_ID_COOPERATION_ANNEX&ithint=file%2cdocx&authkey=YOUR_AUTH_KEY_COOPERATION_ANNEX");
                break;
            }

            case REPORT_ANNEX: {

                if(linkListener != null) linkListener.openLink(title,  "https://onedrive.live.com/view.aspx?resid=YOUR_RESOURCE_ID_REPORT_ANNEX&ithint=file%2cdocx&authkey=YOUR_AUTH_KEY_REPORT_ANNEX");
                break;
            }

            case REPORT_CONTRACT: {

                if(linkListener != null) linkListener.openLink(title, "https://onedrive.live.com/view.aspx?resid=YOUR_RESOURCE_ID_REPORT_CONTRACT&ithint=file%2cdocx&authkey=YOUR_AUTH_KEY_REPORT_CONTRACT");
                break;
            }
        }
    }

    /**
     * Receives the packet when the user confirms.
     */
    public interface ConfirmListener {
        void onConfirm(EscrowPacketObject escrowPacket);
    }

    /**
     * Receives the title and document address of a clicked link.
     */
    public interface LinkListener {
        void openLink(String title, String link);
    }
}
