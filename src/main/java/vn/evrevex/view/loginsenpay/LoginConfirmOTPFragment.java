/*
 * Runs the one-time-code step of phone sign-in: it requests a code when first shown, checks the
 * code the user enters, and then opens either the main screen or PIN creation. The isLogin flag
 * picks one of two request pairs on CoreUserService, login-code request and verification or
 * wallet-code request and wallet creation, and both verifyOtp and resendOtp branch on it.
 * OTPInputViewHolder owns the input, the countdown and the resend action, and it calls back into
 * verifyOtp and resendOtp. The arguments are copied into the saved state so a recreated fragment
 * reads the same keys, and no new code is requested after recreation.
 */
package vn.evrevex.view.loginsenpay;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import io.reactivex.disposables.Disposable;

import vn.draririx.core.utils.ActivityUtils;
import vn.draririx.core.utils.DialogUtils;
import vn.draririx.core.utils.PhoneNumberUtils;
import vn.evrevex.EvreVexCore;
import vn.evrevex.core.R;
import vn.evrevex.listener.IRequestListener;
import vn.evrevex.model.account.User;
import vn.evrevex.model.account.Wallet;
import vn.evrevex.service.CoreUserService;
import vn.evrevex.ui.fragment.EvreVexFragment;
import vn.evrevex.ui.widget.OTPInputViewHolder;
import vn.evrevex.view.main.MainActivity;
import vn.evrevex.view.transactionhistorycashback.PhoneWarningDialog;

public class LoginConfirmOTPFragment extends EvreVexFragment implements View.OnClickListener {
    private TextView infoView, titleView;
    private View switchToPinButton;
    private View changePhoneButton;
    private OTPInputViewHolder otpInputHolder;
    private String fullName, phoneNumber;
    /**
     * isLogin picks the login request pair over wallet creation; hasPin keeps the switch-to-PIN
     * button visible only when isLogin is also true.
     */
    private boolean isLogin, hasPin;
    /**
     * Created by the first verifyOtp call and reused after that; while it is showing it blocks a
     * second verification request.
     */
    private ProgressDialog progressDialog;

    /**
     * Create new instance
     * @param fullName          full name
     * @param phoneNumber       phone number
     * @param isLogin           true to use verify OTP for "login", otherwise "create wallet"
     * @param hasPin            true if the user already has a PIN code
     * @return instance of LoginConfirmOTPFragment
     */
    public static LoginConfirmOTPFragment newInstance(String fullName, String phoneNumber, boolean isLogin, boolean hasPin) {
        LoginConfirmOTPFragment fragment = new LoginConfirmOTPFragment();
        Bundle args = new Bundle();
        // These keys must match the ones read in initViews; onSaveInstanceState copies this bundle
        // so the same keys survive recreation.
        args.putString("full_name", fullName);
        args.putString("phone_number", phoneNumber);
        args.putBoolean("isLogin", isLogin);
        args.putBoolean("hasPin", hasPin);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.evrevex_fragment_login_evrevex_confirm_otp, container, false);
        titleView = view.findViewById(R.id.txt_title_login);
        infoView = view.findViewById(R.id.txt_information);
        switchToPinButton = view.findViewById(R.id.btn_switch_login_by_pin_code);
        changePhoneButton = view.findViewById(R.id.btn_change_phone);
        switchToPinButton.setOnClickListener(this);
        changePhoneButton.setOnClickListener(this);
        // The holder reports a submitted code through next() and a resend request through
        // onResend(), and both go to this fragment's request methods.
        otpInputHolder = new OTPInputViewHolder(getContext(), view.findViewById(R.id.layout_otp_input), new OTPInputViewHolder.OTPInputCallback() {
            @Override
            public void next() {
                verifyOtp();
            }

            @Override
            public void onResend() {
                resendOtp();
            }
        });
        // The countdown length comes from the config held by the core singleton. After it runs
        // out, isCountdownFinished marks a failed verification as expired.
        otpInputHolder.setCountdownTime(EvreVexCore.getInstance().getData().getConfig().getOtpCountdownTime());
        otpInputHolder.setAutoSubmit(true);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                otpInputHolder.setInputMode("number");
            }
        });
        return view;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // A recreated fragment reads the saved bundle, which onSaveInstanceState filled with the
        // original arguments plus the OTP model; a new fragment reads its arguments.
        Bundle args = savedInstanceState == null ? getArguments() : savedInstanceState;
        if (savedInstanceState != null) {
            // Puts back whatever the holder's saveState stored, so the input and countdown
            // continue after recreation instead of starting over.
            otpInputHolder.setModel((OTPInputViewHolder.Model) savedInstanceState.getSerializable("otp_model"));
        }
        fullName = args.getString("full_name", "");
        phoneNumber = args.getString("phone_number", "");
        isLogin = args.getBoolean("isLogin", false);
        hasPin = args.getBoolean("hasPin", false);
        // Without a phone number neither request can be made, so the screen pops itself. The early
        // return also skips the code request below.
        if (TextUtils.isEmpty(phoneNumber)) {
            getBaseActivity().popBackStackEntry();
            return;
        }
        // This runs only on first creation; after recreation the restored model is used instead,
        // so no extra code is sent.
        if (savedInstanceState == null) {
            resendOtp();
        }

        // The PIN shortcut is offered only for login by a user who already has a PIN. Otherwise it
        // is hidden, and the change-phone button is moved from the right edge to the centre.
        if (!isLogin || !hasPin) {
            switchToPinButton.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) changePhoneButton.getLayoutParams();
            // removeRule exists from API 17 on; older versions clear the rule by passing 0 as its
            // anchor, which RelativeLayout treats as no rule.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            } else {
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            }
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        // Example: fullName X with number N shows "X (N)", and an empty fullName shows only N.
        titleView.setText(getString(R.string.evrevex_hi_message, TextUtils.isEmpty(fullName) ? phoneNumber : fullName.concat(String.format(" (%s)", phoneNumber))));
        infoView.setText(getString(R.string.evrevex_confirm_otp_message, phoneNumber));
    }

    private void verifyOtp() {
        // Returns while a verification still shows its progress dialog, so repeated submits do not
        // start parallel requests.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        ActivityUtils.hideKeyboard(getActivity());
        if (progressDialog == null) {
            progressDialog = DialogUtils.showProgressDialog(getActivity(), null, getString(R.string.evrevex_verifying_otp_message), true, false);
        } else {
            progressDialog.show();
        }
        String otp = otpInputHolder.getText();
        // Read before the request is sent, so the callback judges expiry by the countdown at
        // submission time and not at reply time. A failure on an expired code leads to a toast and
        // a new code.
        final boolean isTimeout = otpInputHolder.isCountdownFinished();
        Disposable disposable;
        if (isLogin) {
            // Login path: on success, a user with a PIN goes straight to the main screen;
            // otherwise PIN creation opens with isUserExisted true.
            disposable = CoreUserService.verifyOtpLogin(phoneNumber, otp, new IRequestListener<User>() {
                @Override
                public void onResult(boolean success, User user, String message) {
                    // The reply can arrive after the activity is gone; in that case it touches no
                    // views and does no navigation.
                    if (ActivityUtils.isActivityDestroyed(getActivity())) {
                        return;
                    }
                    DialogUtils.dismissDelayed(progressDialog);
                    // The holder gets the outcome in both the success and the failure case, with
                    // the server message.
                    otpInputHolder.showVerifyError(success, message);
                    if (success) {
                        if (user.isUsePincode()) {
                            invalidateMenu();
                            MainActivity.start(getActivity());
                        } else {
                            openCreatePin(user.getPhoneNumber(), user.getToken(), true, false);
                        }
                    } else if (isTimeout) {
                        showToastResource(R.string.evrevex_otp_expired_message);
                        resendOtp();
                    }
                }
            });
        } else {
            // Wallet path: the code is submitted with the wallet-creation call, and success always
            // leads to PIN creation with isUserExisted false.
            disposable = CoreUserService.createWallet(phoneNumber, otp, new IRequestListener<Wallet>() {
                @Override
                public void onResult(boolean success, Wallet wallet, String message) {
                    if (ActivityUtils.isActivityDestroyed(getActivity())) {
                        return;
                    }
                    DialogUtils.dismissDelayed(progressDialog);
                    otpInputHolder.showVerifyError(success, message);
                    if (success) {
                        openCreatePin(wallet.getPhoneNumber(), wallet.getToken(), false, false);
                    } else if (isTimeout) {
                        showToastResource(R.string.evrevex_otp_expired_message);
                        resendOtp();
                    }
                }
            });
        }
        // Kept in the shared disposables container together with the fragment's other requests.
        disposables.add(disposable);
    }

    private void resendOtp() {
        // Sends a code through the endpoint that matches isLogin. It is called on first display,
        // on the holder's resend action and after a failure on an expired code.
        invalidateMenu();
        Disposable disposable;
        if (isLogin) {
            disposable = CoreUserService.requestOtpLogin(phoneNumber, new IRequestListener<Void>() {
                @Override
                public void onResult(boolean success, Void value, String message) {
                    if (ActivityUtils.isActivityDestroyed(getActivity())) {
                        return;
                    }
                    dismissProgress();
                    otpInputHolder.onSendResult(success, message);
                    // When the send fails, the countdown is stopped so no waiting period runs for
                    // a code that was not sent.
                    if (!success) {
                        otpInputHolder.stopCountdown();
                    }
                }
            });
        } else {
            disposable = CoreUserService.requestOtp(phoneNumber, new IRequestListener<Void>() {
                @Override
                public void onResult(boolean success, Void value, String message) {
                    if (ActivityUtils.isActivityDestroyed(getActivity())) {
                        return;
                    }
                    dismissProgress();
                    otpInputHolder.onSendResult(success, message);
                    if (!success) {
                        otpInputHolder.stopCountdown();
                    }
                }
            });
        }
        disposables.add(disposable);
    }

    private void openCreatePin(String phoneNumber, String token, boolean isUserExisted, boolean isFromSendo) {
        // Passes the phone and token from the verified reply to PIN creation; this screen always
        // passes false as the last flag.
        getBaseActivity().setRootFragment(CreatePinCodeFragment.newInstance(phoneNumber, token, isUserExisted, isFromSendo));
    }

    private void switchToPinCode(@NonNull final String fullName, @NonNull final String phoneNumber) {
        // 11-digit numbers with an old prefix are confirmed in a warning dialog first
        if (phoneNumber.length() == 11) {
            for (String prefix : PhoneNumberUtils.PRIMARY_PREFIXES) {
                if (phoneNumber.startsWith(prefix)) {
                    PhoneWarningDialog dialog = new PhoneWarningDialog();
                    dialog.setDetails(phoneNumber, PhoneNumberUtils.convertOldPrefix(phoneNumber),
                            new PhoneWarningDialog.OnAgreeListener() {
                                @Override
                                public void onClick() {
                                    dialog.dismiss();
                                    // After the user agrees, the unconverted number is still
                                    // passed on, the same as on the direct path below.
                                    getBaseActivity().setRootFragment(LoginConfirmPinCodeFragment.newInstance(fullName,
                                            phoneNumber, false));
                                }
                            });
                    dialog.show(getBaseActivity().getSupportFragmentManager(),"");
                    // The return stops the direct navigation below from also running while the
                    // dialog is open.
                    return;
                }
            }
        }
        getBaseActivity().setRootFragment(LoginConfirmPinCodeFragment.newInstance(fullName,
                phoneNumber, false));
    }

    private void confirmChangePhone() {
        // Only the positive button has a listener, and it restarts at the phone-entry fragment.
        // The dialog is restyled after it has been shown.
        AlertDialog dialog = DialogUtils.showAlertWithNegative(getActivity(), R.string.core_confirm_dialog_title,
                getString(R.string.evrevex_change_phone_number_confirm_message, phoneNumber), true,
                R.string.core_confirm_dialog_positive_button_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getBaseActivity().setRootFragment(new LoginEvrevexFragment());
                    }
                }, R.string.core_confirm_dialog_negative_button_text, null);
        DialogUtils.styleDialog(getActivity(), dialog,
                R.style.EvreVexAlertDialogTitle,
                R.style.EvreVexAlertDialogMessage,
                R.drawable.evrevex_selector_alertdialog_positive_button,
                R.style.EvreVexAlertDialogPositiveButtonText,
                0,
                R.style.EvreVexAlertDialogNegativeButtonText);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before the view id is dispatched.
        ActivityUtils.hideKeyboard(getBaseActivity());
        int id = v.getId();
        if (id == R.id.btn_continue) {
            verifyOtp();
        } else if (id == R.id.btn_switch_login_by_pin_code) {
            switchToPinCode(fullName, phoneNumber);
        } else if (id == R.id.btn_change_phone) {
            confirmChangePhone();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the holder's countdown when the fragment is destroyed, before the base class
        // teardown.
        otpInputHolder.stopCountdown();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copying the arguments lets initViews read every key from the saved bundle alone.
        outState.putAll(getArguments());
        outState.putSerializable("otp_model", otpInputHolder.saveState());
    }
}
