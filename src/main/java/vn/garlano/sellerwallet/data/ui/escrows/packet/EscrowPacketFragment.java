/*
 * Lists three fixed escrow packets and walks the seller through creating one: a confirm dialog, an
 * OTP request, an OTP dialog and finally a result screen. Wallet info comes from the
 * activity-scoped view model. Each emission rebuilds the held escrow codes and the adapter, which
 * marks the packets the wallet already holds. A create click opens EscrowDialog, and onConfirm
 * stores selectedPacket and asks the view model for an OTP. The OTP observer then opens
 * OtpDialogFragment, whose verify callback navigates to the result screen. walletInfo and
 * selectedPacket are the state shared across these steps.
 */
package vn.garlano.sellerwallet.data.ui.escrows.packet;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.binding.FragmentEscrowPacketBinding;
import vn.garlano.sellerwallet.data.data.object.Enums.OtpType;
import vn.garlano.sellerwallet.data.data.object.Enums.TransactionMode;
import vn.garlano.sellerwallet.data.data.object.EscrowInitObject;
import vn.garlano.sellerwallet.data.data.object.EscrowPacketObject;
import vn.garlano.sellerwallet.data.data.object.OtpsTypeRequestObject;
import vn.garlano.sellerwallet.data.data.object.ResultObject;
import vn.garlano.sellerwallet.data.data.object.WalletInfoObject;
import vn.garlano.sellerwallet.data.di.ViewModelFactory;
import vn.garlano.sellerwallet.data.event.SingleEvent;
import vn.garlano.sellerwallet.data.ui.UiUtils;
import vn.garlano.sellerwallet.data.ui.activity.MainActivityViewModel;
import vn.garlano.sellerwallet.data.ui.base.BaseSellerFragment;
import vn.garlano.sellerwallet.data.ui.custom_view.dialog.escrows.EscrowDialog;
import vn.garlano.sellerwallet.data.ui.custom_view.otp_dialog.OtpDialogFragment;
import vn.garlano.sellerwallet.data.ui.escrows.EscrowsFragmentDirections;

public class EscrowPacketFragment extends BaseSellerFragment implements PacketAdapter.PacketListener, EscrowDialog.ConfirmListener, OtpDialogFragment.VerifyResultListener, EscrowDialog.LinkListener {

    /**
     * Created in onCreateView. setupPackets uses it, which is safe because it only runs from the
     * wallet observer registered in onViewCreated.
     */
    private FragmentEscrowPacketBinding binding;

    /**
     * Rebuilt from scratch on every wallet emission, together with a fresh adapter.
     */
    private List<EscrowPacketObject> packets;

    private PacketAdapter adapter;

    private EscrowPacketViewModel viewModel;

    private MainActivityViewModel walletViewModel;

    /**
     * Latest non-null wallet. It is read by the balance check, the OTP request and the OTP dialog
     * setup.
     */
    private WalletInfoObject walletInfo;

    private EscrowInitObject initObject;

    /**
     * Escrow codes of the wallets the seller already holds. The adapter matches each packet's
     * upper-cased mode against this list.
     */
    private List<String> escrowCodes;

    /**
     * Set in onConfirm. The OTP observer opens the dialog only when this is non-null, so a
     * response delivered before any confirm is ignored.
     */
    private EscrowPacketObject selectedPacket;

    /**
     * Filled by PacketFragmentInjector. It must be set before onCreate, which builds both view
     * models from it.
     */
    @Inject
    public ViewModelFactory viewModelFactory;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This view model is scoped to the fragment, while the wallet view model below is scoped
        // to the activity, so wallet data is shared with other screens.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(EscrowPacketViewModel.class);
        if (getActivity() != null) {
            walletViewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(MainActivityViewModel.class);

        }
        // Posts a one-shot FALSE refresh event to the activity view model every time this fragment
        // is created.
        walletViewModel.postRefresh(new SingleEvent<>(Boolean.FALSE));
        // Registered in onCreate with the fragment as owner, so it survives view recreation and is
        // added once per fragment instance.
        observeOtpResult();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        binding = FragmentEscrowPacketBinding.inflate(inflater, container, false);
        // Lets LiveData expressions in the layout update while this fragment is active.
        binding.setLifecycleOwner(this);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the view lifecycle owner, so the observer goes away with the view. On recreation
        // LiveData redelivers the last wallet and the list is rebuilt.
        observeWallet();
    }

    /**
     * Every call makes new packet objects and a new adapter. The given code list is handed over by
     * reference, not copied.
     */
    private void setupPackets(List<String> activeEscrows) {
        initObject = new EscrowInitObject();
        packets = new ArrayList<>();
        packets.add(initObject.initPacket1M());
        packets.add(initObject.initPacket5M());
        packets.add(initObject.initPacket10M());
        adapter = new PacketAdapter(getActivity(), packets);
        adapter.setListener(this);
        adapter.setEscrowCodes(activeEscrows);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDetailClick(EscrowPacketObject packet) {
        // Uses the escrows screen's generated directions, passing the packet and true to the
        // detail destination.
        EscrowsFragmentDirections.EscrowsToDetailDirections action = EscrowsFragmentDirections.escrowsDetailAction(packet, true);
        NavHostFragment.findNavController(this).navigate(action);
    }

    private void observeWallet() {
        walletViewModel.getWalletInfoData().observe(getViewLifecycleOwner(), wallet -> {
            if (wallet != null) {
                this.walletInfo = wallet;
                // A new list per emission, so codes from an earlier wallet never linger.
                escrowCodes = new ArrayList<>();
                if(walletInfo.getListEscrowWalletsObjects() != null) {
                    for (int i = 0; i < walletInfo.getListEscrowWalletsObjects().size(); i++) {
                        // Entries with no id object or an empty code are skipped. For example,
                        // three escrow wallets where one lacks an id object give two codes.
                        if (walletInfo.getListEscrowWalletsObjects().get(i).getEscrowWalletIdObject() != null && !TextUtils.isEmpty(walletInfo.getListEscrowWalletsObjects().get(i).getEscrowWalletIdObject().getEscrowCode())) {
                            escrowCodes.add(walletInfo.getListEscrowWalletsObjects().get(i).getEscrowWalletIdObject().getEscrowCode());
                        }
                    }
                }
                setupPackets(escrowCodes);
            }
        });
    }

    @Override
    public void onCreateClick(EscrowPacketObject packet) {
        // Balance is checked at click time against the latest wallet. The dialog also receives the
        // raw available balance string.
        EscrowDialog dialog = new EscrowDialog(packet, hasEnoughBalance(packet), walletInfo.getAvailableBalance());
        dialog.setListener(this);
        dialog.setLinkListener(this);
        dialog.showDialog(getParentFragmentManager());
    }

    /**
     * Returns false when wallet info, its balance, the packet or its stripped amount is missing.
     * Otherwise it compares whole numbers: a stripped amount of 5000000 against a balance of
     * 5000000 counts as enough.
     */
    private boolean hasEnoughBalance(EscrowPacketObject packet) {
        if (walletInfo == null || TextUtils.isEmpty(walletInfo.getAvailableBalance()) || packet == null || TextUtils.isEmpty(UiUtils.stripCurrencySymbols(packet.getAmount())))
            return false;
        long amount = Long.parseLong(UiUtils.stripCurrencySymbols(packet.getAmount()));
        return Long.parseLong(walletInfo.getAvailableBalance()) >= amount;
    }

    @Override
    public void onConfirm(EscrowPacketObject packet) {
        this.selectedPacket = packet;
        // The OTP goes to the wallet's OTP phone. Its response arrives through the packetResult
        // observer, not as a return value.
        viewModel.requestOtp(createEscrowOtpRequest());
    }

    private OtpsTypeRequestObject createEscrowOtpRequest() {
        // The OTP type is sent as the enum's string form.
        return buildOtpRequest(walletInfo.getOtpPhone(), OtpType.CREATE_ESCROW_OTP.toString());
    }

    private OtpsTypeRequestObject buildOtpRequest(String phone, String otpType) {
        OtpsTypeRequestObject request = new OtpsTypeRequestObject();
        request.setPhoneNumber(phone);
        request.setOtpType(otpType);
        return request;
    }

    private void observeOtpResult() {
        viewModel.getPacketResult().observe(this, res -> {
            // The OTP dialog opens only for a response that has data and an allowed code, after a
            // packet was confirmed in this fragment instance. Any
            // other response with a message is only logged, with no feedback on screen.
            if (selectedPacket != null && res != null && res.getData() != null && isAllowedCode(res.getCode())) {
                OtpDialogFragment dialog = OtpDialogFragment.getInstance();
                // ESCROWS mode with deleteEscrow false sets the dialog up for creation. The verify
                // request id ties the entered code to this OTP response.
                dialog.setTransactionMode(TransactionMode.ESCROWS);
                dialog.setWalletInfo(walletInfo);
                dialog.setPhone(walletInfo.getOtpPhone());
                dialog.setVerifyRequestId(res.getData().getVerifyRequestId());
                dialog.setEscrowPacket(selectedPacket);
                dialog.setDeleteEscrow(false);
                // The dialog reports back through onVerifyResult below.
                dialog.setVerifyListener(this);
                dialog.show(getParentFragmentManager(), "WalletApp");
            } else if (res != null && !TextUtils.isEmpty(res.getMessage())) {
                Log.e("WalletApp", getResources().getString(R.string.common_fail_str) + ":: " + res.getMessage());
            }
        });
    }

    @Override
    public void onVerifyResult(boolean status, String errMessage) {
        // Without an attached activity nothing is built and no navigation happens.
        if (getActivity() != null) {
            ResultObject resultObject = new ResultObject();
            // Success and failure differ only in the success flag, the title and the content
            // strings.
            if (status) {
                resultObject.setSuccess(true);
                resultObject.setTitle(getActivity().getResources().getString(R.string.escrow_success_str));
                resultObject.setContent(getActivity().getResources().getString(R.string.escrows_content_result_str));
            } else {
                resultObject.setSuccess(false);
                resultObject.setTitle(getActivity().getResources().getString(R.string.escrows_fail_str));
                resultObject.setContent(getActivity().getResources().getString(R.string.escrow_trans_fail_str));
            }
            resultObject.setTitleActionBar(getActivity().getResources().getString(R.string.escrow_info_str));
            // Both outcomes are marked as escrow results with try-again off.
            resultObject.setEscrows(true);
            resultObject.setTryAgain(false);
            EscrowsFragmentDirections.EscrowsToResultDirections directions = EscrowsFragmentDirections.resultAction(resultObject);
            NavHostFragment.findNavController(this).navigate(directions);
        }
    }

    @Override
    public void openLink(String linkTitle, String link) {
        // Called from EscrowDialog's link listener to show the link title and URL on the webview
        // screen.
        EscrowsFragmentDirections.EscrowsToWebviewDirections action = EscrowsFragmentDirections.webviewAction(linkTitle, link);
        NavHostFragment.findNavController(this).navigate(action);
    }
}
