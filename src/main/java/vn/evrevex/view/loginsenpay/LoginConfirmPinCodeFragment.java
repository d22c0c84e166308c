/*
 * Handles PIN sign-in for a known phone number: a six-digit PIN is sent as soon as it is complete,
 * and on success the main screen opens. On failure, the returned User's getRemaining and
 * getWrongNumber counts decide the next step: falling back to the OTP screen, showing a wrong-PIN
 * error with the tries used, or showing the server message. The user can also switch to the OTP
 * screen or restart with another phone number. The arguments are copied into the saved state, and
 * the keys held by KeyManager are cleared whenever the fragment is created.
 */
package vn.evrevex.view.loginsenpay;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import io.reactivex.disposables.Disposable;

import vn.draririx.core.ui.ProgressingButton;
import vn.draririx.core.utils.ActivityUtils;
import vn.draririx.core.utils.DialogUtils;
import vn.evrevex.crypto2.KeyManager;
import vn.evrevex.core.R;
import vn.evrevex.listener.IRequestListener;
import vn.evrevex.model.account.PhonePincodeRequest;
import vn.evrevex.model.account.User;
import vn.evrevex.service.CoreUserService;
import vn.evrevex.service.EvreVexRequests;
import vn.evrevex.ui.fragment.EvreVexFragment;
import vn.evrevex.ui.widget.TextInputWithActionsViewHolder;
import vn.evrevex.view.main.MainActivity;

public class LoginConfirmPinCodeFragment extends EvreVexFragment implements View.OnClickListener {
    private TextView titleView;
    private ProgressingButton continueButton;
    private View switchToOtpButton, changePhoneButton, infoView;
    private TextInputWithActionsViewHolder pinInput;
    private String fullName, phoneNumber;
    /**
     * Created by the first verifyPin call and reused after that; while it is showing it blocks a
     * second login request.
     */
    private ProgressDialog progressDialog;

    /**
     * Create new instance
     * @param fullName      full name
     * @param phoneNumber   phone number
     * @param isFromSendo   true if this request redirect from Sendo
     * @return instance of LoginConfirmPinCodeFragment
     */
    public static LoginConfirmPinCodeFragment newInstance(String fullName, String phoneNumber, boolean isFromSendo) {
        LoginConfirmPinCodeFragment fragment = new LoginConfirmPinCodeFragment();
        Bundle args = new Bundle();
        args.putString("full_name", fullName);
        args.putString("phone_number", phoneNumber);
        // This flag only decides whether infoView is shown, and it is passed to the OTP screen
        // when the user switches there by hand.
        args.putBoolean("from_sendo", isFromSendo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.evrevex_fragment_login_evrevex_confirm_pincode, container, false);
        titleView = view.findViewById(R.id.txt_title_login);
        continueButton = view.findViewById(R.id.btn_continue);
        switchToOtpButton = view.findViewById(R.id.btn_switch_login_by_otp);
        changePhoneButton = view.findViewById(R.id.btn_change_phone);
        infoView = view.findViewById(R.id.txt_information);

        // Disabled at the start; typing never enables it, only a failed reply or onStop does.
        continueButton.setEnabled(false);
        continueButton.setOnClickListener(this);
        switchToOtpButton.setOnClickListener(this);
        changePhoneButton.setOnClickListener(this);
        pinInput = new TextInputWithActionsViewHolder(view.findViewById(R.id.layout_input_pin_code));
        pinInput.resetGroupPadding();
        pinInput.setType(TextInputWithActionsViewHolder.Type.number_password);
        pinInput.setHintRes(R.string.evrevex_input_pin_code_hint1);
        pinInput.getInputView().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId != EditorInfo.IME_ACTION_DONE) {
                    return false;
                } else {
                    verifyPin();
                    return true;
                }
            }
        });
        // The input is capped at six characters, the same length that starts verification
        // automatically below.
        pinInput.getInputView().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        pinInput.getInputView().addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears the previous error. Reaching six characters submits at once, and
                // a shorter value keeps continue disabled.
                pinInput.setError("");
                if (s.length() == 6) {
                    verifyPin();
                } else {
                    continueButton.setEnabled(false);
                }
            }
        });
        return view;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // A recreated fragment reads the saved bundle, which holds a copy of the arguments.
        Bundle args = savedInstanceState == null ? getArguments() : savedInstanceState;
        fullName = args.getString("full_name", "");
        phoneNumber = args.getString("phone_number", "");
        boolean isFromSendo = args.getBoolean("from_sendo", false);
        // Without a phone number no request can be built, so the screen pops itself before any
        // views are filled.
        if (TextUtils.isEmpty(phoneNumber)) {
            getBaseActivity().popBackStackEntry();
            return;
        }
        infoView.setVisibility(isFromSendo ? View.VISIBLE : View.GONE);
        titleView.setText(getString(R.string.evrevex_hi_message, TextUtils.isEmpty(fullName) ? phoneNumber : fullName.concat(String.format(" (%s)", phoneNumber))));
    }

    private void verifyPin() {
        // Returns while the progress dialog is showing, so the sixth keystroke and IME done cannot
        // start overlapping logins.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }
        ActivityUtils.hideKeyboard(getActivity());
        if (progressDialog == null) {
            progressDialog = DialogUtils.showProgressDialog(getActivity(), null, getString(R.string.evrevex_verifying_pincode_message), true, false);
        } else {
            progressDialog.show();
        }

        // The PIN is sent with the phone number in a PhonePincodeRequest. On failure the User in
        // the reply is read only for its counters.
        String pinCode = pinInput.getText();
        Disposable disposable = CoreUserService.loginWithPincode(new PhonePincodeRequest(phoneNumber, pinCode), new IRequestListener<User>() {
            @Override
            public void onResult(boolean success, User user, String message) {
                if (ActivityUtils.isActivityDestroyed(getActivity())) {
                    return;
                }
                DialogUtils.dismissDelayed(progressDialog);
                if (success) {
                    invalidateMenu();
                    MainActivity.start(getActivity());
                } else {
                    // The counter-based handling needs a User with a remaining count; without one,
                    // the server message is shown and continue is enabled again.
                    if (user != null && user.getRemaining() != null) {
                        // With fewer than 1 try left, this screen is replaced by the OTP screen
                        // with its PIN option hidden, and the toast quotes the allowed number of
                        // wrong tries.
                        if (user.getRemaining() < 1) {
                            switchToOtp(fullName, phoneNumber, false);
                            showToast(getString(R.string.evrevex_wrong_pincode_force_otp_error_message, user.getWrongNumber()));
                        } else if (EvreVexRequests.isWrongPasswordMessage(message)) {
                            pinInput.setInputText("");
                            ActivityUtils.showKeyboard(pinInput.getInputView());
                            // Example: getWrongNumber 5 and getRemaining 3 give 2 used tries,
                            // passed as 2 and 5 to the error text. A count of 0 or less falls back
                            // to the plain wrong-PIN message.
                            int wrongCount = user.getWrongNumber() - user.getRemaining();
                            if (wrongCount > 0) {
                                pinInput.setError(getString(R.string.evrevex_wrong_pincode_error_message, wrongCount, user.getWrongNumber()));
                            } else {
                                pinInput.setErrorRes(R.string.evrevex_wrong_pincode_message);
                            }
                        } else {
                            // Other failures keep the typed PIN and enable continue so the user
                            // can send it again by hand.
                            pinInput.setError(message);
                            continueButton.setEnabled(true);
                        }
                    } else {
                        pinInput.setError(message);
                        continueButton.setEnabled(true);
                    }
                }
            }
        });
        disposables.add(disposable);
    }

    private void switchToOtp(String fullName, String phoneNumber, boolean isFromSendo) {
        // Always opens the OTP screen in login mode. The third argument fills that screen's hasPin
        // slot, which decides whether it offers a way back to PIN entry.
        getBaseActivity().setRootFragment(LoginConfirmOTPFragment.newInstance(fullName, phoneNumber, true, isFromSendo));
    }

    private void confirmChangePhone() {
        // Only the positive button navigates, and it restarts at the phone-entry fragment; the
        // dialog is restyled after it has been shown.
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
        ActivityUtils.hideKeyboard(getBaseActivity());
        int id = v.getId();
        if (id == R.id.btn_continue) {
            verifyPin();
        } else if (id == R.id.btn_switch_login_by_otp) {
            // The flag is read from the arguments, not from the saved bundle.
            switchToOtp(fullName, phoneNumber, getArguments().getBoolean("from_sendo", false));
        } else if (id == R.id.btn_change_phone) {
            confirmChangePhone();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clears KeyManager's keys every time the fragment is created, recreation included, before
        // any PIN is checked.
        KeyManager.clearKeys();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard is opened through a delayed post on the activity's handler, not at once in
        // onResume.
        getBaseActivity().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                pinInput.showKeyboard();
            }
        }, 623);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen closes both progress indicators and enables continue, so the user can
        // retry by hand on return even if a request was still running.
        dismissProgress();
        if (progressDialog != null) {
            progressDialog.cancel();
        }
        continueButton.setEnabled(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putAll(getArguments());
    }
}
