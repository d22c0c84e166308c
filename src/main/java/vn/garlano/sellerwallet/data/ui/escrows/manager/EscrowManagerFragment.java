/*
 * Shows a seller's escrow packets and a paged, filterable history of escrow transactions, and runs
 * escrow cancellation through an OTP step. Packets are rebuilt from wallet info held by the
 * activity-shared view model. History pages come from this fragment's own view model and are
 * appended to one list that the history adapter also holds. A cancel flows from a packet tap to
 * CancelEscrowDialog, then onCancelConfirmed requests an OTP, observeOtpResult opens
 * OtpDialogFragment, and onTopupResult navigates to a result screen. The fields page, loading,
 * totalCount and lastTransactionResponse together decide when the next page is requested and
 * whether a response is appended.
 */
package vn.garlano.sellerwallet.data.ui.escrows.manager;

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
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.binding.FragmentEscrowManagerBinding;
import vn.garlano.sellerwallet.data.data.object.Enums.EscrowsMode;
import vn.garlano.sellerwallet.data.data.object.Enums.OtpType;
import vn.garlano.sellerwallet.data.data.object.Enums.TransactionEscrowFilterType;
import vn.garlano.sellerwallet.data.data.object.Enums.TransactionEscrowType;
import vn.garlano.sellerwallet.data.data.object.Enums.TransactionMode;
import vn.garlano.sellerwallet.data.data.object.Enums.TransactionStatus;
import vn.garlano.sellerwallet.data.data.object.EscrowInitObject;
import vn.garlano.sellerwallet.data.data.object.EscrowManagerPacketObject;
import vn.garlano.sellerwallet.data.data.object.EscrowPacketObject;
import vn.garlano.sellerwallet.data.data.object.OtpsTypeRequestObject;
import vn.garlano.sellerwallet.data.data.object.ResultObject;
import vn.garlano.sellerwallet.data.data.object.TransactionObject;
import vn.garlano.sellerwallet.data.data.object.WalletInfoObject;
import vn.garlano.sellerwallet.data.event.SingleEvent;
import vn.garlano.sellerwallet.data.prefs.EvrevexPreferences;
import vn.garlano.sellerwallet.data.ui.UiUtils;
import vn.garlano.sellerwallet.data.di.ViewModelFactory;
import vn.garlano.sellerwallet.data.ui.activity.MainActivityViewModel;
import vn.garlano.sellerwallet.data.ui.base.BaseSellerFragment;
import vn.garlano.sellerwallet.data.ui.custom_view.dialog.cancel_escrows.CancelEscrowDialog;
import vn.garlano.sellerwallet.data.ui.custom_view.dialog.cancel_escrows.CancelEscrowListener;
import vn.garlano.sellerwallet.data.ui.custom_view.otp_dialog.OtpDialogFragment;
import vn.garlano.sellerwallet.data.ui.escrows.EscrowsFragmentDirections;

/**
 * Serves as the handler for the layout, the packet adapter, the cancel dialog, the OTP dialog and
 * the history adapter, so every callback of the escrow flow lands here.
 */
public class EscrowManagerFragment extends BaseSellerFragment implements EscrowManagerListener,
        CancelEscrowListener, OtpDialogFragment.TopupResultListener, TransactionHistoryAdapter.TransactionClickListener {
    @Inject
    public EvrevexPreferences repository;

    @Inject
    public ViewModelFactory viewModelFactory;

    /**
     * Scoped to the activity, so wallet info and escrow filters set on other screens of the same
     * activity reach this fragment; it stays null if the fragment has no activity in onCreate.
     */
    private MainActivityViewModel sharedViewModel;

    private EscrowManagerViewModel viewModel;

    private FragmentEscrowManagerBinding binding;

    private EscrowPacketAdapter packetAdapter;

    private TransactionHistoryAdapter transactionAdapter;

    private WalletInfoObject walletInfo;

    private EscrowInitObject initObject;

    private EscrowPacketObject selectedPacket;

    /**
     * Zero-based index of the next history page to request; it advances once per newly accepted
     * response and drops back to 0 when a new filter arrives.
     */
    private int page = 0;
    /**
     * Server-side total taken from the last accepted response; the scroll listener stops asking
     * for pages once the last visible row reaches totalCount - 1.
     */
    private int totalCount;

    /**
     * Set when a scroll triggers a request and cleared by the next new or null response, so
     * repeated scroll events do not send the same page twice.
     */
    private boolean loading;

    /**
     * LiveData hands its latest value again to each new observer, for example after the view is
     * recreated; comparing by identity against this field keeps that repeat from being appended or
     * advancing page a second time.
     */
    private Object lastTransactionResponse;

    /**
     * The same list instance is handed to transactionAdapter, so appending here changes what the
     * adapter shows; a filter change replaces it with a new list.
     */
    private List<TransactionObject> transactions;

    private String transactionFilter;

    /**
     * Sent unchanged to the server; onCreate builds it as two epoch-millisecond values joined by
     * one space, while a filter change uses the shared filter's string as given.
     */
    private String dateFilter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel =
                ViewModelProviders.of(this, viewModelFactory)
                        .get(
                                EscrowManagerViewModel.class);

        if (getActivity() != null) {
            sharedViewModel =
                    ViewModelProviders.of(getActivity(), viewModelFactory)
                            .get(
                                    MainActivityViewModel.class);
        }

        // default range: the last 30 days
        long fromDate = System.currentTimeMillis() - 2592000000L;
        long toDate = System.currentTimeMillis();

        dateFilter = fromDate + " " + toDate;
        transactionFilter = null;

        // The first page, page 0, is requested before any view exists; the view model keeps the
        // result in LiveData and the list observer handles it once it becomes active.
        viewModel.loadTransactions(page, dateFilter, transactionFilter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentEscrowManagerBinding.inflate(inflater, container, false);
        binding.setEmpty(Boolean.TRUE);
        binding.setHandler(this);

        // Observers are tied to the view lifecycle, so they are removed when the view is destroyed
        // and fire only once it is started, after onViewCreated has created the adapters they use.
        observeWalletInfo();
        observeOtpResult();

        observeTransactionFilter();
        observeTransactionList();

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Keeps history already loaded when only the view is rebuilt and the fragment instance
        // with its fields survives.
        if (transactions == null) {
            transactions = new ArrayList<>();
        }

        // Used to turn a packet's mode into the full packet object that the cancel dialog and the
        // detail screen need.
        initObject = new EscrowInitObject();

        // Starts with no packet list, so the adapter reports zero rows until wallet info arrives.
        packetAdapter = new EscrowPacketAdapter(getActivity(), null);
        packetAdapter.setListener(this);
        binding.packetList.setHasFixedSize(true);
        binding.packetList.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.packetList.setAdapter(packetAdapter);

        transactionAdapter = new TransactionHistoryAdapter(getActivity(), transactions);
        transactionAdapter.setClickListener(this);
        binding.historyList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        binding.historyList.setLayoutManager(layoutManager);
        binding.historyList.setAdapter(transactionAdapter);
        binding.historyList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Example: with totalCount 45 and 20 rows loaded, scrolling to position 19 gives
                // 19 >= 19 and 19 < 44, so the page held in page is requested; at position 44 no
                // request is sent.
                int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                Log.e("JDOE","--- " + lastVisiblePosition + " - " + transactions.size());

                if(totalCount > 0 && transactions.size() > 0) {
                    if (!loading && lastVisiblePosition >= transactions.size() - 1 && lastVisiblePosition < totalCount - 1) {
                        loading = true;
                        viewModel.loadTransactions(page, dateFilter, transactionFilter);
                    }
                }
            }
        });
    }

    @Override
    public void onAddEscrowClick(View view) {
        EscrowsFragmentDirections.EscrowsToFilterDirections createEscrowAction = EscrowsFragmentDirections.filterAction(true);

        NavHostFragment.findNavController(this).navigate(createEscrowAction);
    }

    @Override
    public void onCancelClick(EscrowManagerPacketObject packet) {
        // The dialog gets the full packet for this row's mode from initObject rather than the list
        // item; confirming it calls back onCancelConfirmed.
        CancelEscrowDialog dialog = new CancelEscrowDialog(initObject.getPacketObject(packet.getMode()));
        dialog.setListener(this);
        dialog.showDialog(getParentFragmentManager());
    }

    @Override
    public void onUnescrowClick(View view) {
        // Wraps the refresh flag in a SingleEvent and posts it on the shared view model for
        // observers elsewhere in the activity.
        sharedViewModel.postRefresh(new SingleEvent<>(Boolean.TRUE));
    }

    private OtpsTypeRequestObject createOtpRequest(String phoneNum, String otpType) {
        OtpsTypeRequestObject request = new OtpsTypeRequestObject();
        request.setPhoneNumber(phoneNum);
        request.setOtpType(otpType);

        return request;
    }

    private void observeWalletInfo() {
        // Each non-null wallet info rebuilds the whole packet list; a null value keeps the packets
        // already shown.
        sharedViewModel.getWalletInfoData().observe(getViewLifecycleOwner(), walletInfo -> {
            if (walletInfo != null) {
                this.walletInfo = walletInfo;

                packetAdapter.setPackets(buildEscrowPackets());
                packetAdapter.notifyDataSetChanged();
            }
        });
    }

    private void observeOtpResult() {
        viewModel.getOtpResponse().observe(getViewLifecycleOwner(), response -> {
            // The OTP dialog opens only for a response with data and an allowed code, after a
            // packet was confirmed in this fragment instance; other responses with a message are
            // only logged.
            if (selectedPacket != null && response != null && response.getData() != null && isAllowedCode(response.getCode())) {
                OtpDialogFragment fragment = OtpDialogFragment.getInstance();
                fragment.setTransactionMode(TransactionMode.ESCROWS);
                fragment.setWalletInfo(walletInfo);
                fragment.setPhone(walletInfo.getOtpPhone());
                fragment.setVerifyRequestId(response.getData().getVerifyRequestId());
                fragment.setEscrowPacket(selectedPacket);
                fragment.setDeleteEscrow(true);
                fragment.setTopupListener(this);
                fragment.show(getParentFragmentManager(), "Sendo");
            } else if (response != null && !TextUtils.isEmpty(response.getMessage())) {
                Log.e("Acme", getResources().getString(R.string.common_fail_str) + ":: " + response.getMessage());
            }
        });
    }

    @Override
    public void onPacketDetailClick(EscrowManagerPacketObject packet) {
        EscrowsFragmentDirections.EscrowsToDetailDirections createEscrowAction = EscrowsFragmentDirections.escrowsDetailAction(initObject.getPacketObject(packet.getMode()), false);

        NavHostFragment.findNavController(this).navigate(createEscrowAction);
    }

    private OtpsTypeRequestObject createDeleteEscrowOtpRequest() {
        // Takes the OTP phone from the wallet info, so wallet info must have arrived before a
        // cancel is confirmed.
        return createOtpRequest(walletInfo.getOtpPhone(), OtpType.DELETE_ESCROW_OTP.toString());
    }

    @Override
    public void onCancelConfirmed(EscrowPacketObject packet) {
        // The packet is stored before the request because the OTP observer needs it to open the
        // dialog; a null packet sends no request.
        if (packet != null) {
            selectedPacket = packet;
            viewModel.requestOtp(createDeleteEscrowOtpRequest());
        }
    }

    @Override
    public void onTopupResult(boolean success, String errorMessage) {
        if (getActivity() != null) {
            ResultObject object = new ResultObject();
            if (success) {
                object.setSuccess(true);
                object.setTitle(getActivity().getResources().getString(R.string.unescrow_success_tr));
                object.setContent(getActivity().getResources().getString(R.string.unescrows_content_result_str));
            } else {
                object.setSuccess(false);
                object.setTitle(getActivity().getResources().getString(R.string.cancel_escrows_fail_str));
                object.setContent(getActivity().getResources().getString(R.string.escrow_trans_fail_str));
            }
            object.setTitleActionBar(getActivity().getResources().getString(R.string.escrow_info_str));
            object.setEscrows(true);
            object.setTryAgain(false);

            EscrowsFragmentDirections.EscrowsToResultDirections resultAction = EscrowsFragmentDirections.resultAction(object);
            NavHostFragment.findNavController(this).navigate(resultAction);
        }
    }

    /**
     * Builds one packet per non-null escrow wallet entry, skipping null entries and leaving a
     * field unset when its source string is empty. The escrow code and status strings go through
     * valueOf, so they must match an enum constant name exactly or an IllegalArgumentException is
     * thrown. The amount is formatted with formatMoneyInput and then placed into the
     * balance_unit_str template.
     */
    private List<EscrowManagerPacketObject> buildEscrowPackets() {
        List<EscrowManagerPacketObject> packets = new ArrayList<>();
        if (walletInfo != null && walletInfo.getListEscrowWalletsObjects() != null) {
            for (int i = 0; i < walletInfo.getListEscrowWalletsObjects().size(); i++) {
                if (walletInfo.getListEscrowWalletsObjects().get(i) != null) {
                    EscrowManagerPacketObject packet = new EscrowManagerPacketObject();

                    if (!TextUtils.isEmpty(walletInfo.getListEscrowWalletsObjects().get(i).getAmount())) {
                        packet.setAmount(String.format(getResources().getString(R.string.balance_unit_str), UiUtils.formatMoneyInput(walletInfo.getListEscrowWalletsObjects().get(i).getAmount())));
                    }
                    if (walletInfo.getListEscrowWalletsObjects().get(i).getEscrowWalletIdObject() != null && !TextUtils.isEmpty(walletInfo.getListEscrowWalletsObjects().get(i).getEscrowWalletIdObject().getEscrowCode())) {
                        packet.setMode(EscrowsMode.valueOf(walletInfo.getListEscrowWalletsObjects().get(i).getEscrowWalletIdObject().getEscrowCode()));
                    }
                    if (!TextUtils.isEmpty(walletInfo.getListEscrowWalletsObjects().get(i).getCreateAt())) {
                        packet.setCreateAt(walletInfo.getListEscrowWalletsObjects().get(i).getCreateAt());
                    }
                    if (!TextUtils.isEmpty(walletInfo.getListEscrowWalletsObjects().get(i).getStatus())) {
                        packet.setStatus(TransactionStatus.valueOf(walletInfo.getListEscrowWalletsObjects().get(i).getStatus()));
                    }

                    packets.add(packet);
                }
            }
        }

        return packets;
    }

    private void observeTransactionFilter() {
        // Each non-null filter resets paging and starts a new empty list, then requests page 0;
        // the adapter keeps the old list until the next accepted response hands it the new one.
        sharedViewModel.getEscrowsFilterData().observe(getViewLifecycleOwner(), filters -> {
            if (filters != null) {
                page = 0;
                transactions = new ArrayList<>();

                dateFilter = filters.getDateFilter();

                String typeFilter = filters.getTransTypeFilter();

                // ESCROW, UNESCROWED and PROCESSING map to the ACTIVE, NONE and PENDING escrow
                // status values; a non-empty type matching none of them leaves transactionFilter
                // as it was.
                if (!TextUtils.isEmpty(typeFilter)) {
                    if (typeFilter.equals(TransactionEscrowType.ESCROW.getValue())) {
                        transactionFilter = "ESCROW UNESCROWED,escrow.status:" + TransactionEscrowFilterType.ACTIVE.getValue();
                    } else if (typeFilter.equals(TransactionEscrowType.UNESCROWED.getValue())) {
                        transactionFilter = "ESCROW UNESCROWED,escrow.status:" + TransactionEscrowFilterType.NONE.getValue();
                    } else if (typeFilter.equals(TransactionEscrowType.PROCESSING.getValue())) {
                        transactionFilter = "ESCROW UNESCROWED,escrow.status:" + TransactionEscrowFilterType.PENDING.getValue();
                    }
                } else {
                    // An empty or null type clears the filter, so every escrow transaction in the
                    // date range is requested.
                    transactionFilter = null;
                }

                viewModel.loadTransactions(page, dateFilter, transactionFilter);
            }

        });
    }

    private void observeTransactionList() {
        Log.e("JDOE", "--- registerLiveDataTransactionFilterListener-------------");

        viewModel.getTransactionResponse().observe(getViewLifecycleOwner(), response -> {
            boolean fresh = response != lastTransactionResponse;
            lastTransactionResponse = response;
            // The view model posts null after an error, so clearing loading here lets a later
            // scroll retry the same page.
            if (fresh || response == null) {
                loading = false;
            }
            if (response != null && response.getData() != null && isAllowedCode(response.getCode())) {
                List<TransactionObject> listTransaction = response.getData().getListTransactionObject();

                totalCount = response.getData().getPageObject().getTotal();
                Log.e("JDOE", "--- Total:: " + response.getData().getPageObject().getTotal() + " - total page:: " + response.getData().getPageObject().getPage());

                // The empty-state text depends on the server total, not on how many rows are
                // loaded.
                if(totalCount == 0) {
                    binding.noItemText.setVisibility(View.VISIBLE);
                } else {
                    binding.noItemText.setVisibility(View.GONE);
                }

                // Each newly accepted response advances page, so the next scroll request asks for
                // the following page.
                if (fresh) {
                    page++;

                    transactions.addAll(listTransaction);
                }
                // Handing the list over again is needed after a filter change, which replaced the
                // list the adapter held.
                transactionAdapter.setTransactions(transactions);
                transactionAdapter.notifyDataSetChanged();

            } else if (response != null && !TextUtils.isEmpty(response.getMessage())) {
                Log.e("Acme", getResources().getString(R.string.common_fail_str) + ":: " + response.getMessage());
            }
        });
    }

    @Override
    public void onTransactionClick(TransactionObject transaction) {
        // A null transaction is ignored, so no navigation happens.
        if (transaction != null) {
            EscrowsFragmentDirections.EscrowsToTransactionDetailsDirections createTransDetailAction = EscrowsFragmentDirections.transactionDetailsAction(transaction);

            NavHostFragment.findNavController(this).navigate(createTransDetailAction);
        }
    }
}
