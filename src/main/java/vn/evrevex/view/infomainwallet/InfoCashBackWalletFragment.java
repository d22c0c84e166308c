/*
 * Shows the cashback wallet tab. The first time the fragment becomes visible, it reads the current
 * user from EvreVexCore. If that user has an id, it requests the EvreVex ID account and writes the
 * balances, expiry, status and verification type into views. Those views are bound once in
 * createView and later written by the asynchronous callback, so the layout must exist before a
 * result is handled. The dataLoaded flag limits loading to the first visible hint. The fragment
 * also enables its options menu and rebuilds it on refresh.
 */
package vn.evrevex.view.infomainwallet;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import vn.draririx.core.ui.TextView;
import vn.draririx.core.utils.ActivityUtils;
import vn.draririx.core.utils.CurrencyFormat;
import vn.draririx.core.utils.DateFormatter2;
import vn.evrevex.EvreVexCore;
import vn.evrevex.core.R;
import vn.evrevex.listener.IRequestListener;
import vn.evrevex.model.account.User;
import vn.evrevex.model.cashback.AccountCashBack;
import vn.evrevex.service.EvreVexRequests;
import vn.evrevex.ui.fragment.EvreVexFragment;

public class InfoCashBackWalletFragment extends EvreVexFragment {

    /**
     * Separator line shown and hidden together with expiredTimeLayout.
     */
    private View expiredTimeViewDivider;
    private User user;
    /**
     * Set on the first visible hint, whether or not a request was sent, so each fragment instance
     * loads at most once.
     */
    boolean dataLoaded = false;

    private TextView transactionVerificationTypeView;
    private TextView accountStatusView;
    private TextView totalBalanceView;
    private TextView frozenBalanceView;
    private TextView availableBalanceView;
    private TextView expiredAmountView;
    private TextView expiredTimeView;
    private LinearLayout expiredTimeLayout;
    private LinearLayout notExistLayout;


    /**
     * Fetches the cashback (EvreVex ID) account once and fills every row of the shared wallet
     * layout from it.
     */
    private void loadCashBackInfo() {
        EvreVexRequests.fetchEvrevexIdInfo(new IRequestListener<AccountCashBack>() {
            @Override
            public void onResult(boolean success, AccountCashBack data, String message) {
                // The result arrives asynchronously and may come after the activity is gone;
                // returning here keeps the callback from touching views that no longer belong to a
                // live screen.
                if (ActivityUtils.isActivityDestroyed(getActivity())) {
                    return;
                }
                if (success){
                    // On success notExistLayout is made visible.
                    notExistLayout.setVisibility(View.VISIBLE);
                    // Each amount is formatted with the dong symbol when present and shown as
                    // "N/A" when null; the same rule holds for the next three rows.
                    availableBalanceView.setText(data.getAvailableBalance() != null ? CurrencyFormat.formatWithDongSymbol(data.getAvailableBalance()) : "N/A");
                    frozenBalanceView.setText(data.getFreezeBalance() != null ? CurrencyFormat.formatWithDongSymbol(data.getFreezeBalance()) : "N/A");
                    totalBalanceView.setText(data.getCurrentBalance() != null ? CurrencyFormat.formatWithDongSymbol(data.getCurrentBalance()) : "N/A");
                    expiredAmountView.setText(data.getExpiredAmount() != null ? CurrencyFormat.formatWithDongSymbol(data.getExpiredAmount()) : "N/A");

                    // Three cases for the expiry row. Null hides the row and its divider. A value
                    // above zero shows the row with the time formatted by formatDateGmt. Zero or
                    // below also hides both, so an expiry of 0 is treated the same as no expiry.
                    if (data.getExpiredTime() != null) {
                        expiredTimeLayout.setVisibility(View.VISIBLE);
                        expiredTimeViewDivider.setVisibility(View.VISIBLE);

                        if (data.getExpiredTime() > 0){
                            expiredTimeView.setText(data.getExpiredTime() != null ? DateFormatter2.formatDateGmt(data.getExpiredTime()) : "N/A");

                        }else{
                            expiredTimeLayout.setVisibility(View.GONE);
                            expiredTimeViewDivider.setVisibility(View.GONE);
                        }


                    } else {
                        expiredTimeLayout.setVisibility(View.GONE);
                        expiredTimeViewDivider.setVisibility(View.GONE);
                    }
                    // Status and verification type are plain strings shown as given, with "N/A"
                    // for null.
                    accountStatusView.setText(data.getStatusStext() != null ? data.getStatusStext() : "N/A");
                    transactionVerificationTypeView.setText(data.getConfirmationType() != null ? data.getConfirmationType() : "N/A");


                }else {
                    // Only a failure with no data resets the screen: notExistLayout is hidden and
                    // the three balance rows read "0 đ". Expired amount, status and verification
                    // keep whatever the layout already shows. A failure that does carry data only
                    // logs the message.
                    if (data == null){
                        notExistLayout.setVisibility(View.GONE);
                        availableBalanceView.setText("0 đ");
                        frozenBalanceView.setText("0 đ");
                        totalBalanceView.setText("0 đ");
                    }
                    Log.d("InfoCashBackWalletFrag", message);
                }
            }
        });
    }


    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fragment_detail_wallet, container, false);
        LinearLayout cashBackExpireLayout = (LinearLayout) rootView.findViewById(R.id.lnCashBackExpire);
        notExistLayout = (LinearLayout) rootView.findViewById(R.id.ll_account_cashback_not_exist);

        availableBalanceView = (TextView) rootView.findViewById(R.id.tvAvailableBalance);
        frozenBalanceView = (TextView) rootView.findViewById(R.id.tvFrozenBalance);
        // The cashback-expire layout and minimum-limit view are looked up but not kept in fields.
        TextView minimumLimitView = (TextView) rootView.findViewById(R.id.tvMinimumLimit);
        totalBalanceView = (TextView) rootView.findViewById(R.id.tvTotalBalance);
        accountStatusView = (TextView) rootView.findViewById(R.id.tvAccountStatus);
        transactionVerificationTypeView = (TextView) rootView.findViewById(R.id.tvTransactionVerificationType);
        expiredAmountView = (TextView) rootView.findViewById(R.id.tvExpiredAmount);
        expiredTimeView = (TextView) rootView.findViewById(R.id.tvExpiredTime);
        expiredTimeLayout = (LinearLayout) rootView.findViewById(R.id.lnExpiredTime);
        expiredTimeViewDivider = rootView.findViewById(R.id.viewExpiredTime);
        return rootView;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Rebuilds the options menu after the base refresh, so menu items reflect the current
        // state.
        invalidateMenu();
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for this fragment's menu callbacks to be used at all.
        setHasOptionsMenu(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !dataLoaded) {
            // The user from EvreVexCore must be non-null here. Without a user id no request is
            // made.
            user = EvreVexCore.getInstance().getData().getCurrentUser();
            if (user.getUserId() != null)
                loadCashBackInfo();

            dataLoaded = true;
        }
    }
}
