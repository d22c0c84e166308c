package vn.evrevex.view.profile;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.Calendar;
import java.util.TimeZone;

import vn.draririx.core.fragment.BaseFragment;
import vn.draririx.core.utils.CurrencyFormat;
import vn.draririx.core.utils.DateFormatter2;
import vn.draririx.core.utils.PhoneNumberUtils;
import vn.evrevex.aia.R;
import vn.evrevex.model.account.Balance;
import vn.evrevex.model.merchant.LinkedProfile;
import vn.evrevex.model.twowallet.DataTwoWallet;

/**
 * Shows two-wallet balances, cashback and personal details. The data comes from the
 * "LinkedProfile" and "dataTwoWallet" arguments.
 */
public class ProfileFragment extends BaseFragment {

    private LinearLayout warningLayout;
    private ImageView warningIcon;

    private TextView amountText;
    private TextView freezeAmountText;
    private TextView limitAmountText;
    private TextView totalAmountText;

    private TextView fullNameText;
    private TextView emailText;
    private TextView phoneText;

    private TextView cashbackAmountText;
    private TextView cashbackInfoText;


    // Calendars for the cashback expiry warning
    private Calendar balanceCalendar = Calendar.getInstance(TimeZone.getDefault());
    private Calendar walletCalendar = Calendar.getInstance();
    private Calendar currentCalendar = Calendar.getInstance(TimeZone.getDefault());
    /**
     * This is the moment the cashback warning starts: expiry time minus the warning months.
     */
    private long expiryMillis;

    /**
     * Read from the "dataTwoWallet" argument that newInstance sets.
     */
    private DataTwoWallet wallet;


    /**
     * Binds profile to UI
     */
    private void bindProfile() {
        LinkedProfile linkedProfile = (LinkedProfile) getArguments().getSerializable("LinkedProfile");
        wallet = (DataTwoWallet) getArguments().getSerializable("dataTwoWallet");
        // Clearing first leaves any field that gets no value showing empty. The cashback views are
        // not cleared here.
        clearFields();
        if (linkedProfile != null && linkedProfile.getProfile() != null) {
            // Two wallet balance and limit balances
            if (linkedProfile.getProfile().getWalletAccount() != null) {
                Balance balance = linkedProfile.getProfile().getWalletAccount();
                amountText.setText(CurrencyFormat.formatWithDongSymbol(balance.getAmount()));
                freezeAmountText.setText(CurrencyFormat.formatWithDongSymbol(balance.getFreezeAmount()));
                limitAmountText.setText(CurrencyFormat.formatWithDongSymbol(balance.getLimitAmount()));

                if (balance.getCashbackWallet() != null) {

                    long lastExpired = balance.getCashbackWallet().getExpiredTime();
                    // Expired time is in seconds. Multiplying by 1000L in long arithmetic gives
                    // milliseconds, e.g. 1,700,000,000 s becomes 1,700,000,000,000 ms.
                    balanceCalendar.setTimeInMillis(lastExpired * 1000L);
                    // Calendar clamps the day of the month, so 31 March minus one warning month
                    // gives the last day of February.
                    balanceCalendar.add(Calendar.MONTH, -balance.getCashbackWallet().getWarningMonths());
                    expiryMillis = balanceCalendar.getTimeInMillis();
                    Log.d("beforeExpiredd", String.valueOf(expiryMillis));

                    cashbackAmountText.setText(balance.getCashbackWallet().getAvailableBalance() != null ? CurrencyFormat.formatWithDongSymbol(balance.getCashbackWallet().getAvailableBalance()) : "0 đ");
                    cashbackInfoText.setText(balance.getCashbackWallet().getAvailableBalance() != null ? getString(R.string.evrevex_cashback_warning, CurrencyFormat.formatWithDongSymbol(balance.getCashbackWallet().getExpiredAmount()), DateFormatter2.formatDateGmt(lastExpired * 1000L)) : "0 đ");
                }

                // When wallet is set, its blocks run after the balance block and overwrite the
                // cashback texts and expiryMillis.
                if (wallet != null) {
                    // A wallet without a cashback part shows a zero total, and the cashback texts
                    // stay as the balance block set them.
                    if (wallet.getAmount() != null && wallet.getCashbackWallet() != null && wallet.getCashbackWallet().getAvailableBalance() != null) {
                        // Total is the wallet amount plus the cashback amount, e.g. 100,000 +
                        // 5,000 shows 105,000.
                        totalAmountText.setText(CurrencyFormat.formatWithDongSymbol(wallet.getAmount() + wallet.getCashbackWallet().getAvailableBalance()));
                    } else {
                        totalAmountText.setText("0.đ");
                    }

                }

                if (wallet != null && wallet.getCashbackWallet() != null) {

                    long last_expired = wallet.getCashbackWallet().getExpiredTime();
                    walletCalendar.setTimeInMillis(last_expired * 1000L);
                    walletCalendar.add(Calendar.MONTH, -wallet.getCashbackWallet().getWarningMonths());
                    Log.d("beforeExpired_test", String.valueOf(walletCalendar.getTime().getTime()));
                    expiryMillis = walletCalendar.getTimeInMillis();
                    Log.d("beforeExpiredProfile", String.valueOf(expiryMillis));

                    cashbackAmountText.setText(wallet.getCashbackWallet().getAvailableBalance() != null ? CurrencyFormat.formatWithDongSymbol(wallet.getCashbackWallet().getAvailableBalance()) : "0 đ");
                    cashbackInfoText.setText(getString(R.string.evrevex_cashback_warning, CurrencyFormat.formatWithDongSymbol(wallet.getCashbackWallet().getExpiredAmount()), DateFormatter2.formatDateGmt(wallet.getCashbackWallet().getExpiredTime() * 1000L)));

                    // The info text and warning icon are shown only when both the expiry time and
                    // the expiring amount are positive.
                    if (wallet.getCashbackWallet().getExpiredTime() > 0) {
                        if (wallet.getCashbackWallet().getExpiredAmount() > 0) {
                            cashbackInfoText.setVisibility(View.VISIBLE);
                            warningIcon.setVisibility(View.VISIBLE);

                            // currentCalendar is set to the bind time before the comparison.
                            // warningLayout is changed only in this branch.
                            currentCalendar.setTimeInMillis(System.currentTimeMillis());
                            if (currentCalendar.getTimeInMillis() >= expiryMillis) {
                                warningLayout.setVisibility(View.VISIBLE);
                            } else {
                                warningLayout.setVisibility(View.GONE);
                            }



                        } else {
                            cashbackInfoText.setVisibility(android.view.View.GONE);
                            warningIcon.setVisibility(android.view.View.GONE);
                        }
                    } else {
                        cashbackInfoText.setVisibility(android.view.View.GONE);
                        warningIcon.setVisibility(android.view.View.GONE);
                    }

                    // Replaces the text set above with a coloured HTML version. This happens
                    // whatever visibility was chosen above.
                    String tmpColor = "<font color ='#d00211'>" + " " + getString(R.string.evrevex_cashback_warning, CurrencyFormat.formatWithDongSymbol(wallet.getCashbackWallet().getExpiredAmount()), DateFormatter2.formatDateGmt(wallet.getCashbackWallet().getExpiredTime() * 1000L)) + "</font><font color='#217de8'> Sử dụng ngay</font>";
                    cashbackInfoText.setText(Html.fromHtml(tmpColor), TextView.BufferType.SPANNABLE);
                }

            }

            // Two wallet personal profile
            fullNameText.setText(linkedProfile.getProfile().getDisplayName());
            emailText.setText(linkedProfile.getProfile().getEmail());
            phoneText.setText(PhoneNumberUtils.formatWithSeparator(linkedProfile.getProfile().getPhoneNumber(), ' '));
        }
    }

    public static ProfileFragment newInstance(LinkedProfile linkedProfile, DataTwoWallet dataTwoWallet) {
        ProfileFragment fragment = new ProfileFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("LinkedProfile", linkedProfile);
        bundle.putSerializable("dataTwoWallet", dataTwoWallet);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Clears field values
     */
    private void clearFields() {
        amountText.setText("");
        freezeAmountText.setText("");
        limitAmountText.setText("");
        totalAmountText.setText("");
        fullNameText.setText("");
        emailText.setText("");
        phoneText.setText("");
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        ViewGroup root = (ViewGroup) inflater.inflate(
                R.layout.evrevex_fragment_profile_old,
                null,
                false
        );

        amountText = root.findViewById(R.id.amount);
        freezeAmountText = root.findViewById(R.id.freeze_amount);
        limitAmountText = root.findViewById(R.id.limit_amount);
        totalAmountText = root.findViewById(R.id.total_amount);

        fullNameText = root.findViewById(R.id.user_fullname);
        emailText = root.findViewById(R.id.user_email);
        phoneText = root.findViewById(R.id.user_phonenumber);

        cashbackAmountText = root.findViewById(R.id.tvCashbackAmount);
        cashbackInfoText = root.findViewById(R.id.tvInfoCashBack);
        warningIcon = root.findViewById(R.id.ivWarning);

        warningLayout = root.findViewById(R.id.lnWarning);


        return root;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle == null) {
            // Without arguments there is no profile to show, so the host activity finishes.
            getBaseActivity().finish();
        } else {
            bindProfile();
        }
    }
}
