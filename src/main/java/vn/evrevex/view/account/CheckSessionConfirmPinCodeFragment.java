/*
 * Re-confirms the session with the user's six-digit PIN before opening account security, and
 * offers a switch to OTP confirmation. Input is capped at six characters. The watcher enables the
 * continue button and submits as soon as six characters are entered; the Done key and the continue
 * button also call submitPin. submitPin calls CoreUserService.reAuthenticate with false and the
 * PIN. The reply's User remaining and wrong-number values choose between an inline error, a retry
 * count, or forcing the OTP screen.
 */
package vn.evrevex.view.account;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.Nullable;

import io.reactivex.disposables.Disposable;

import vn.draririx.core.ui.ProgressingButton;
import vn.draririx.core.utils.DialogUtils;
import vn.draririx.core.utils.ActivityUtils;
import vn.evrevex.core.R;
import vn.evrevex.listener.IRequestListener;
import vn.evrevex.model.account.User;
import vn.evrevex.service.CoreUserService;
import vn.evrevex.service.EvreVexRequests;
import vn.evrevex.ui.fragment.EvreVexFragment;
import vn.evrevex.ui.widget.TextInputWithActionsViewHolder;

@SuppressWarnings("ConstantConditions")
public class CheckSessionConfirmPinCodeFragment extends EvreVexFragment implements View.OnClickListener {

    private ProgressingButton continueButton;

    private TextInputWithActionsViewHolder pinInput;
    private View switchLoginOtpButton;

    private ProgressDialog progressDialog;

    public static CheckSessionConfirmPinCodeFragment newInstance() {
        return new CheckSessionConfirmPinCodeFragment();
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View rootView = inflater.inflate(R.layout.evrevex_fragment_check_session_confirm_pincode, container, false);

        continueButton = rootView.findViewById(R.id.btn_continue);
        continueButton.setEnabled(false);
        continueButton.setOnClickListener(this);

        switchLoginOtpButton = rootView.findViewById(R.id.btn_switch_login_otp);
        switchLoginOtpButton.setOnClickListener(this);

        pinInput = new TextInputWithActionsViewHolder(rootView.findViewById(R.id.layout_input_password));
        pinInput.resetGroupPadding();
        pinInput.setType(TextInputWithActionsViewHolder.Type.number_password);
        pinInput.setHintRes(R.string.evrevex_input_pin_code_hint1);
        pinInput.getInputView().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId != EditorInfo.IME_ACTION_DONE) {
                    return false;
                }
                submitPin();
                return true;
            }
        });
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
                // Any edit clears the previous error before the length is checked.
                pinInput.setError("");
                // Reaching six characters both enables the button and submits at once, so no tap
                // is needed.
                if (s.length() == 6) {
                    continueButton.setEnabled(true);
                    submitPin();
                } else {
                    continueButton.setEnabled(false);
                }
            }
        });
        return rootView;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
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
            submitPin();

        } else if (id == R.id.btn_switch_login_otp) {
            switchToOtpLogin(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        pinInput.showKeyboard();
    }

    /**
     * Does no length check of its own, so the Done key can send fewer than six characters. A
     * showing progress dialog blocks duplicate calls.
     */
    private void submitPin() {
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }

        ActivityUtils.hideKeyboard(getActivity());

        if (progressDialog == null) {
            progressDialog = DialogUtils.showProgressDialog(getActivity(), null, getString(R.string.evrevex_verifying_pincode_message), true, false);
        } else {
            progressDialog.show();
        }

        Disposable request = CoreUserService.reAuthenticate(false, pinInput.getText(), new IRequestListener<User>() {
            @Override
            public void onResult(boolean success, User user, String message) {
                if (ActivityUtils.isActivityDestroyed(getActivity())) {
                    return;
                }

                DialogUtils.dismissDelayed(progressDialog);
                // Branches in order: success; no user or no remaining value, which shows the raw
                // message; remaining below one, which forces OTP; a wrong-password message, which
                // clears the field and shows the count; and any other message, shown as is.
                if (success) {
                    navigateToSecurity();
                } else if (user == null || user.getRemaining() == null) {
                    pinInput.setError(message);
                } else if (user.getRemaining() < 1) {
                    // Passes false so the OTP screen hides its button back to PIN confirmation
                    // after the lockout.
                    switchToOtpLogin(false);
                    showToast(getString(R.string.evrevex_check_session_wrong_pincode_force_otp_error_message, user.getWrongNumber()));
                } else if (EvreVexRequests.isWrongPasswordMessage(message)) {
                    pinInput.setInputText("");
                    ActivityUtils.showKeyboard(pinInput.getInputView());
                    // Example: getWrongNumber 5 and getRemaining 3 give 2, which is formatted
                    // together with 5 into the error. A result of zero or less falls back to the
                    // plain wrong-PIN message.
                    int canTry = user.getWrongNumber() - user.getRemaining();
                    if (canTry > 0) {
                        pinInput.setError(getString(R.string.evrevex_check_session_wrong_pincode_error_message, canTry, user.getWrongNumber()));
                    } else {
                        pinInput.setErrorRes(R.string.evrevex_wrong_pincode_message);
                    }
                } else {
                    pinInput.setError(message);
                }
            }
        });
        disposables.add(request);
    }

    /**
     * True from the user's own button keeps the way back to PIN confirmation; false from the
     * lockout path removes it.
     */
    private void switchToOtpLogin(boolean hasPin) {
        getBaseActivity().replaceFragment(CheckSessionConfirmOTPFragment.newInstance(hasPin), true);
    }

    private void navigateToSecurity() {
        getBaseActivity().replaceFragment(AccountSecurityFragment.newInstance(), true);
    }


}
