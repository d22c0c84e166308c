/*
 * Shows the main wallet tab using the same detail layout as the cashback tab. initViews hides the
 * rows that do not apply. On the first visible hint the fragment requests the two-wallet balance.
 * If the current user has an id, it also requests two account records, one for verification type
 * and one for status. Each request updates only its own rows, so the screen fills in pieces, in
 * whatever order the results return. The balance request's Disposable is added to the inherited
 * disposables collection, and dataLoaded keeps the whole load to one run per fragment instance.
 */
package vn.evrevex.view.infomainwallet;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import io.reactivex.disposables.Disposable;

import vn.draririx.core.ui.TextView;
import vn.draririx.core.utils.ActivityUtils;
import vn.draririx.core.utils.CurrencyFormat;
import vn.evrevex.EvreVexCore;
import vn.evrevex.core.R;
import vn.evrevex.listener.IRequestListener;
import vn.evrevex.model.account.User;
import vn.evrevex.model.cashback.AccountCashBack;
import vn.evrevex.model.twowallet.DataTwoWallet;
import vn.evrevex.service.EvreVexRequests;
import vn.evrevex.ui.fragment.EvreVexFragment;

public class InfoMainWalletFragment extends EvreVexFragment {

    /**
     * Kept as a field so initViews can hide the cashback expiry section, which this tab never
     * shows.
     */
    private LinearLayout cashBackExpireLayout;
    /**
     * Becomes true after the first visible load, including when no user id was available.
     */
    boolean dataLoaded = false;

    private TextView transactionVerificationTypeView;
    private TextView accountStatusView;
    private TextView totalBalanceView;
    private TextView frozenBalanceView;
    private TextView availableBalanceView;
    private LinearLayout notExistLayout;
    private LinearLayout transactionVerificationLayout;
    private User user;

    /**
     * Two independent requests fill different rows: the verification type comes from the EvreVex ID
     * info and the status from the main account info. Either may finish first.
     */
    private void loadAccountInfo() {
        EvreVexRequests.fetchEvrevexIdInfo(new IRequestListener<AccountCashBack>() {
            @Override
            public void onResult(boolean success, AccountCashBack data, String message) {
                // Skips UI work if the activity was destroyed before this result came back.
                if (ActivityUtils.isActivityDestroyed(getActivity())) {
                    return;
                }

                if (success) {
                    // The verification row is shown only for a successful result with data;
                    // success with null data leaves it hidden as initViews set it.
                    if (data != null) {
                        transactionVerificationLayout.setVisibility(View.VISIBLE);
                        transactionVerificationTypeView.setText(data.getConfirmationType() != null ? data.getConfirmationType() : "N/A");

                    }
                } else {
                    transactionVerificationLayout.setVisibility(View.GONE);
                    Log.d("InfoMainWalletFragment", message);
                }
            }
        });

        EvreVexRequests.fetchEvrevexInfo(new IRequestListener<AccountCashBack>() {
            @Override
            public void onResult(boolean success, AccountCashBack data, String message) {
                // The status row is filled whenever data is present, regardless of the success
                // flag; "N/A" stands in for a null status text.
                if (data != null){
                    accountStatusView.setText(data.getStatusText() != null ? data.getStatusText() : "N/A");

                }
            }
        });

    }

    /**
     * Requests the balances of the main wallet; only a successful result changes the three balance
     * rows.
     */
    private void loadTwoWalletBalance() {
        Disposable disposable = EvreVexRequests.fetchWalletBalance(new IRequestListener<DataTwoWallet>() {
            @Override
            public void onResult(boolean success, DataTwoWallet data, String message) {
                if (success) {
                    // A zero amount is written as the literal "0 đ" and any other value goes
                    // through formatWithDongSymbol, for example 0 gives "0 đ". The same rule
                    // applies to the frozen and total amounts.
                    availableBalanceView.setText(data.getAmount() != 0 ? CurrencyFormat.formatWithDongSymbol(data.getAmount()) : "0 đ");
                    frozenBalanceView.setText(data.getFreezeAmount() != 0 ? CurrencyFormat.formatWithDongSymbol(data.getFreezeAmount()) : "0 đ");
                    totalBalanceView.setText(data.getTotalAmount() != 0 ? CurrencyFormat.formatWithDongSymbol(data.getTotalAmount()) : "0 đ");
                }
            }
        });
        disposables.add(disposable);
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // The layout is shared with the cashback tab; views that only the cashback tab uses are
        // looked up here into locals and not kept.
        View rootView = inflater.inflate(R.layout.fragment_detail_wallet, container, false);
        cashBackExpireLayout = (LinearLayout) rootView.findViewById(R.id.lnCashBackExpire);
        notExistLayout = (LinearLayout) rootView.findViewById(R.id.ll_account_cashback_not_exist);
        transactionVerificationLayout = (LinearLayout) rootView.findViewById(R.id.llTransactionVerificationType);
        availableBalanceView = (TextView) rootView.findViewById(R.id.tvAvailableBalance);
        frozenBalanceView = (TextView) rootView.findViewById(R.id.tvFrozenBalance);
        TextView minimumLimitView = (TextView) rootView.findViewById(R.id.tvMinimumLimit);
        totalBalanceView = (TextView) rootView.findViewById(R.id.tvTotalBalance);
        accountStatusView = (TextView) rootView.findViewById(R.id.tvAccountStatus);
        transactionVerificationTypeView = (TextView) rootView.findViewById(R.id.tvTransactionVerificationType);
        TextView expiredAmountView = (TextView) rootView.findViewById(R.id.tvExpiredAmount);
        TextView expiredTimeView = (TextView) rootView.findViewById(R.id.tvExpiredTime);

        return rootView;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }


    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // Sets the starting visibility before any data arrives and relies on the fields bound in
        // createView. The expiry section and verification row are hidden, and notExistLayout is
        // shown.
        super.initViews(savedInstanceState);
        cashBackExpireLayout.setVisibility(View.GONE);
        notExistLayout.setVisibility(View.VISIBLE);
        transactionVerificationLayout.setVisibility(View.GONE);


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    private void setupPlaceholder() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !dataLoaded) {

            // The balance is requested for every user, while the account details below need a user
            // id.
            loadTwoWalletBalance();
            user = EvreVexCore.getInstance().getData().getCurrentUser();
            if (user.getUserId() != null)
                loadAccountInfo();

            setupPlaceholder();
            dataLoaded = true;
        }
    }
}
