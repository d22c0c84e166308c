/*
 * Shows a seller's balances and contact details from a UserInformationData held in a static field.
 * newInstance stores that object and sets an empty arguments bundle, so initViews always finds
 * arguments and calls bindProfile. bindProfile parses each balance string, formats it with the
 * dong symbol, and fills the text views found in createView.
 */
package vn.evrevex.view.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import vn.draririx.core.fragment.BaseFragment;
import vn.draririx.core.utils.CurrencyFormat;
import vn.evrevex.aia.R;
import vn.evrevex.model.merchant.UserInformationData;

public class ProfileSellerFragment extends BaseFragment {


    private TextView amountText;
    private TextView escrowBalanceText;

    private TextView uncollectedBalanceText;
    private TextView frozenAmountText;
    private TextView totalAmountText;

    private TextView userNameText;
    private TextView emailText;
    private TextView walletPhoneText;


    /**
     * Shared by all instances and replaced on every newInstance call; bindProfile reads whichever
     * object was stored last.
     */
    private static UserInformationData userInfo;


    /**
     * Binds profile to UI
     */
    private void bindProfile() {
        // Parse amounts from string to double
        double amount = userInfo.getAvailableBalance() != null ? CurrencyFormat.parseCurrency(userInfo.getAvailableBalance()) : 0D;
        // Each missing balance becomes 0D before formatting, so a null escrow balance still shows
        // as a formatted zero rather than an empty field.
        double escrowBalance = userInfo.getEscrowBalance() != null ? CurrencyFormat.parseCurrency(userInfo.getEscrowBalance()) : 0D;
        double uncollectedBalance = userInfo.getUncollectedBalance() != null ? CurrencyFormat.parseCurrency(userInfo.getUncollectedBalance()) : 0D;
        double frozenBalance = userInfo.getFrozenBalance() != null ? CurrencyFormat.parseCurrency(userInfo.getFrozenBalance()) : 0D;
        double totalBalance = userInfo.getTotalBalance() != null ? CurrencyFormat.parseCurrency(userInfo.getTotalBalance()) : 0D;

        amountText.setText(CurrencyFormat.formatWithDongSymbol(amount));
        escrowBalanceText.setText(CurrencyFormat.formatWithDongSymbol(escrowBalance));
        uncollectedBalanceText.setText(CurrencyFormat.formatWithDongSymbol(uncollectedBalance));
        frozenAmountText.setText(CurrencyFormat.formatWithDongSymbol(frozenBalance));
        totalAmountText.setText(CurrencyFormat.formatWithDongSymbol(totalBalance));


        // Two wallet personal profile
        userNameText.setText(userInfo.getUserName() != null ? userInfo.getUserName() : "");
        // Null names, phones or emails become empty text.
        walletPhoneText.setText(userInfo.getWalletPhone() != null ? userInfo.getWalletPhone() : "");
        emailText.setText(userInfo.getEmail() != null ? userInfo.getEmail() : "");

    }

    public static ProfileSellerFragment newInstance(UserInformationData linkedProfile) {
        ProfileSellerFragment fragment = new ProfileSellerFragment();
        Bundle bundle = new Bundle();
        // The bundle stays empty; it exists so that initViews sees non-null arguments.
        fragment.setArguments(bundle);
        userInfo = linkedProfile;
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        ViewGroup root = (ViewGroup) inflater.inflate(
                R.layout.evrevex_fragment_profile,
                null,
                false
        );

        amountText = root.findViewById(R.id.tv_amount);
        escrowBalanceText = root.findViewById(R.id.tvEscrowBalance);
        uncollectedBalanceText = root.findViewById(R.id.tv_uncollected_balance);
        frozenAmountText = root.findViewById(R.id.tv_frozen_amount);
        totalAmountText = root.findViewById(R.id.tv_total_amount);

        userNameText = root.findViewById(R.id.tv_user_name);
        emailText = root.findViewById(R.id.tv_email);
        walletPhoneText = root.findViewById(R.id.tv_wallet_phone);

        return root;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) {
            // Reached only when the arguments were never set, since newInstance always sets a
            // bundle.
            getBaseActivity().finish();
        } else {
            bindProfile();
        }
    }
}
