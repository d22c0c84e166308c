/*
 * Handles the one-time-code step of linking a wallet. On first creation it asks
 * MerchantUserService to send a code to the phone number from the arguments and keeps the token
 * that comes back. When the code widget calls next, it sends the wallet id, phone, code and that
 * token to link the wallet. Both requests are asynchronous: their disposables go into one
 * CompositeDisposable, and each callback returns early if the host activity is gone. Phone, name
 * and token are restored from saved state, so a recreated fragment does not request a new code.
 */
package vn.evrevex.view.linkaccount;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import vn.draririx.core.fragment.BaseFragment;
import vn.draririx.core.utils.ActivityUtils;
import vn.draririx.core.utils.DialogUtils;
import vn.draririx.core.utils.PhoneNumberUtils;
import vn.evrevex.EvreVexCore;
import vn.evrevex.aia.R;
import vn.evrevex.aia.EvreVexAIA;
import vn.evrevex.listener.IRequestListener;
import vn.evrevex.model.account.Profile;
import vn.evrevex.model.merchant.EWalletTokenData;
import vn.evrevex.service.MerchantUserService;
import vn.evrevex.ui.widget.OTPInputViewHolder;

public class ConfirmOTPFragment extends BaseFragment {

    private TextView titleText, informationText;
    private OTPInputViewHolder otpInput;
    private ProgressDialog progressDialog;
    private String phoneNumber;
    private String fullName;
    /**
     * Collects the subscription of every requestOtp and verifyOtp call; it is disposed in
     * onDestroy, which cancels any request still pending.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Filled by a successful code request and sent back in verifyOtp; it starts empty, so a
     * verification made before any request succeeds sends an empty token.
     */
    private String eWalletToken = "";

    private void verifyOtp() {
        // A showing dialog means a verification is still in flight, so a repeated submit is
        // ignored instead of sending a second request.
        if (progressDialog != null && progressDialog.isShowing()) return;
        ActivityUtils.hideKeyboard(getActivity());
        // The dialog is created on the first attempt and reused on later ones.
        if (progressDialog == null) {
            progressDialog = DialogUtils.showProgressDialog(getActivity(), null,
                    getString(R.string.evrevex_verifying_otp_message), true, false);
        } else {
            progressDialog.show();
        }
        String otpText = otpInput.getText();
        // Read before the request starts, so the expiry check uses the countdown state at
        // submission time, not at response time.
        final boolean isOTPExpired = otpInput.isCountdownFinished();
        Disposable disposable = MerchantUserService.linkWallet(EvreVexAIA.getInstance().getData().getWalletId(), phoneNumber, otpText, eWalletToken,new IRequestListener<Profile>() {
                    @Override
                    public void onResult(boolean success, Profile result, String message) {
                        // Skips all UI work if the activity was destroyed while the request ran.
                        if (ActivityUtils.isActivityDestroyed(getActivity())) return;
                        DialogUtils.dismissDelayed(progressDialog);

                        // The widget is told the outcome in every case; on a failure with an
                        // expired countdown its error is then replaced by the expiry message.
                        otpInput.showVerifyError(success, message);
                        if (success) {
                            // Success closes the whole host activity rather than going back to the
                            // phone step.
                            getActivity().finish();
                        } else if (isOTPExpired) {
                            String error = getString(R.string.evrevex_otp_expired_message);
                            otpInput.setError(error);
                        }
                    }
                });
        disposables.add(disposable);
    }

    /**
     * The phone number is normalized here, so requests, the displayed text and the saved state all
     * use the normalized form.
     */
    public static ConfirmOTPFragment newInstance(String fullName, String phoneNumber) {
        ConfirmOTPFragment fragment = new ConfirmOTPFragment();
        Bundle bundle = new Bundle();
        bundle.putString("full_name", fullName);
        bundle.putString("phone_number", PhoneNumberUtils.normalizePhone(phoneNumber));
        fragment.setArguments(bundle);
        return fragment;
    }

    private void requestOtp() {
        invalidateMenu();
        Disposable disposable = MerchantUserService.requestOtp(EvreVexAIA.getInstance().getData().getWalletId(), phoneNumber,
                new IRequestListener<EWalletTokenData>() {
                    @Override
                    public void onResult(boolean success, EWalletTokenData result, String message) {
                        if (success) {
                            // The token is stored before the destroyed-activity check, so it is
                            // kept even when the UI is already gone.
                            eWalletToken = result.getElWalletToken();
                        }
                        if (ActivityUtils.isActivityDestroyed(getActivity())) return;

                        dismissProgress();

                        otpInput.onSendResult(success, message);
                        // If the code could not be sent, the countdown is stopped.
                        if (!success)
                            otpInput.stopCountdown();
                    }
                });
        disposables.add(disposable);
    }

    @Override
    protected View createView(LayoutInflater inflater,
                              @Nullable ViewGroup container) {
        View rootView = inflater.inflate(R.layout.evrevex_fragment_confirm_otp, null, false);

        titleText = rootView.findViewById(R.id.txt_title_login);
        informationText = rootView.findViewById(R.id.txt_information);

        // onResend leads to requestOtp and next leads to verifyOtp; these are the only entry
        // points to the two requests besides initViews.
        otpInput = new OTPInputViewHolder(getContext(), rootView.findViewById(R.id.layout_otp_input), new OTPInputViewHolder.OTPInputCallback() {

            @Override
            public void onResend() {
                requestOtp();
            }

            @Override
            public void next() {
                verifyOtp();
            }
        });

        // The countdown length comes from the shared core configuration, not from this screen.
        otpInput.setCountdownTime(EvreVexCore.getInstance().getData().getConfig().getOtpCountdownTime());

        otpInput.setAutoSubmit(true);

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                otpInput.setInputMode("number");
            }
        });

        return rootView;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Only a fresh fragment reads the arguments and requests a code; a restored one reads its
        // saved fields, including the token, so recreation does not send another code.
        if (savedInstanceState == null) {
            Bundle bundle = getArguments();
            phoneNumber = bundle.getString("phone_number", "");
            fullName = bundle.getString("full_name", "");
            requestOtp();
        } else {
            phoneNumber = savedInstanceState.getString("phone_number", "");
            fullName = savedInstanceState.getString("full_name", "");
            eWalletToken = savedInstanceState.getString("e_wallet_token", "");
        }

        // An empty or null name falls back to the generic "you" string in the greeting.
        String name = !ActivityUtils.isEmpty(fullName) ? fullName : getString(R.string.evrevex_you_text);
        titleText.setText(getString(R.string.evrevex_hi_message, name));
        informationText.setText(getString(R.string.evrevex_confirm_otp_message, phoneNumber));
    }

    @Override
    public void onDestroy() {
        // The countdown is stopped before teardown, and pending requests are disposed after the
        // base class finishes.
        otpInput.stopCountdown();
        super.onDestroy();
        disposables.dispose();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copies the name and normalized phone into the saved bundle, because that is where
        // initViews reads them back on restore.
        outState.putAll(getArguments());
        outState.putSerializable("otp_model", otpInput.saveState());
        outState.putString("e_wallet_token", eWalletToken);
    }
}
