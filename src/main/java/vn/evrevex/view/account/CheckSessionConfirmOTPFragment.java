/*
 * Re-confirms the current session with an OTP sent to the user's phone number before opening the
 * account security screen. On first creation, initViews reads hasPin from the arguments and
 * requests an OTP. After recreation it instead restores the OTP widget model and hasPin from the
 * saved bundle, so no new code is requested. The OTP widget's callback sends resend requests to
 * resendOtp and completed entry to submitOtp. Success replaces this fragment with
 * AccountSecurityFragment. A failure after the countdown has run out requests a fresh OTP.
 */
package vn.evrevex.view.account;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import io.reactivex.disposables.Disposable;

import vn.draririx.core.utils.DialogUtils;
import vn.draririx.core.utils.ActivityUtils;
import vn.evrevex.EvreVexCore;
import vn.evrevex.core.R;
import vn.evrevex.listener.IRequestListener;
import vn.evrevex.model.account.User;
import vn.evrevex.service.CoreUserService;
import vn.evrevex.ui.fragment.EvreVexFragment;
import vn.evrevex.ui.widget.OTPInputViewHolder;

@SuppressWarnings("ConstantConditions")
public class CheckSessionConfirmOTPFragment extends EvreVexFragment implements View.OnClickListener {

    private OTPInputViewHolder otpInput;

    private TextView infoText;

    private View switchLoginPinButton;

    /**
     * Decides whether the button that switches to PIN confirmation is shown. It comes from the
     * arguments, or from the saved state after recreation.
     */
    private boolean hasPin;

    private ProgressDialog progressDialog;

    /**
     * Stores hasPin under "hasPin"; initViews reads it back with a default of false.
     */
    public static CheckSessionConfirmOTPFragment newInstance(boolean hasPin) {
        CheckSessionConfirmOTPFragment fragment = new CheckSessionConfirmOTPFragment();

        Bundle args = new Bundle();
        args.putBoolean("hasPin", hasPin);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View rootView = inflater.inflate(R.layout.evrevex_fragment_check_session_confirm_otp, container, false);

        infoText = rootView.findViewById(R.id.txt_information);

        switchLoginPinButton = rootView.findViewById(R.id.btn_switch_login_pin_code);
        switchLoginPinButton.setOnClickListener(this);

        // otp form
        otpInput = new OTPInputViewHolder(getContext(), rootView.findViewById(R.id.layout_otp_input), new OTPInputViewHolder.OTPInputCallback() {
            @Override
            public void onResend() {
                resendOtp();
            }

            @Override
            public void next() {
                submitOtp();
            }
        });
        // The countdown length comes from the shared config in EvreVexCore.
        otpInput.setCountdownTime(EvreVexCore.getInstance().getData().getConfig().getOtpCountdownTime());
        // With auto-submit on, the widget calls next() by itself once entry is complete.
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
        
        Bundle custom;
        if (savedInstanceState == null) {
            custom = getArguments();
        } else {
            // The saved bundle carries both the widget model and a copy of the arguments, so it
            // can take the place of getArguments() below.
            otpInput.setModel(((OTPInputViewHolder.Model) savedInstanceState.getSerializable("otp_model")));

            custom = savedInstanceState;
        }

        hasPin = custom.getBoolean("hasPin", false);

        // Only a fresh screen requests a code; a rotation or other recreation keeps the code that
        // was already sent.
        if (savedInstanceState == null) {
            resendOtp();
        }

        if (!hasPin) {
            switchLoginPinButton.setVisibility(View.GONE);
        }

        // The message is formatted with the current user's phone number, the same number resendOtp
        // sends the code to.
        infoText.setText(getString(R.string.evrevex_confirm_otp_message, EvreVexCore.getInstance().getData().getCurrentUser().getPhoneNumber()));
    }

    @Override
    public void clearTitle() {
        super.clearTitle();

        setTitle(R.string.evrevex_account_function_item_security);
    }

    @Override
    public void onClick(View v) {
        ActivityUtils.hideKeyboard(getBaseActivity());

        int id = v.getId();

        if (id == R.id.btn_continue) {
            submitOtp();

        } else if (id == R.id.btn_switch_login_pin_code) {
            switchToPinLogin();

        }
    }

    @Override
    public void onDestroy() {
        // The countdown is stopped before super.onDestroy so its timer does not keep running after
        // the fragment is gone.
        otpInput.stopCountdown();

        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Copies hasPin into the saved state so initViews can read it from either bundle.
        outState.putAll(getArguments());

        outState.putSerializable("otp_model", otpInput.saveState());
    }

    private void submitOtp() {
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }

        ActivityUtils.hideKeyboard(getActivity());

        if (progressDialog == null) {
            progressDialog = DialogUtils.showProgressDialog(getActivity(), null, getString(R.string.evrevex_verifying_otp_message), true, false);
        } else {
            progressDialog.show();
        }

        String otp = otpInput.getText();
        // The expiry state is captured when the code is submitted, not when the reply arrives. A
        // failed reply for a code that was already expired shows a toast and triggers a resend.
        // Any other failure only shows the widget's error.
        final boolean isExpired = otpInput.isCountdownFinished();

        // The first argument is true here, while the PIN screen passes false with the PIN.
        Disposable request = CoreUserService.reAuthenticate(true, otp, new IRequestListener<User>() {
            @Override
            public void onResult(boolean success, User user, String message) {
                if (ActivityUtils.isActivityDestroyed(getActivity())) {
                    return;
                }

                DialogUtils.dismissDelayed(progressDialog);
                // The widget receives the outcome in both cases, so it can show or clear its
                // verify error.
                otpInput.showVerifyError(success, message);
                if (success) {
                    navigateToSecurity();
                } else if (isExpired) {
                    Toast.makeText(getContext(), R.string.evrevex_otp_expired_message, Toast.LENGTH_SHORT).show();
                    resendOtp();
                }
            }
        });
        disposables.add(request);
    }

    private void resendOtp() {
        // Refreshes the options menu before the request starts.
        invalidateMenu();

        Disposable request = CoreUserService.requestOtp(EvreVexCore.getInstance().getData().getCurrentUser().getPhoneNumber(), new IRequestListener<Void>() {
            @Override
            public void onResult(boolean success, Void res, String message) {
                if (ActivityUtils.isActivityDestroyed(getActivity())) {
                    return;
                }

                // Hides any progress indicator before passing the send result to the widget, which
                // updates its own state from it.
                dismissProgress();
                otpInput.onSendResult(success, message);
            }
        });
        disposables.add(request);
    }

    private void switchToPinLogin() {
        getBaseActivity().replaceFragment(CheckSessionConfirmPinCodeFragment.newInstance(), true);
    }

    private void navigateToSecurity() {
        getBaseActivity().replaceFragment(AccountSecurityFragment.newInstance(), true);
    }

}
