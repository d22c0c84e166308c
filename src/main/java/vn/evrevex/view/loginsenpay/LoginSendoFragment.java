/*
 * Signs in with a username and a password: the inputs are checked locally, then CoreUserService
 * reports whether a wallet exists and whether it has a PIN. The reply chooses the host activity's
 * next step: phone entry to create a wallet, PIN entry, or OTP entry. The host must be the
 * activity class these results are cast to, because every navigation goes through its methods. The
 * progressing state of the continue button guards against repeat submissions.
 */
package vn.evrevex.view.loginsenpay;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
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
import vn.draririx.core.utils.ActivityUtils;
import vn.draririx.core.utils.PhoneNumberUtils;
import vn.evrevex.core.R;
import vn.evrevex.listener.IRequestListener;
import vn.evrevex.model.account.LoginEvrevexWithSendo;
import vn.evrevex.service.CoreUserService;
import vn.evrevex.ui.fragment.EvreVexFragment;
import vn.evrevex.ui.widget.TextInputWithActionsViewHolder;

public class LoginSendoFragment extends EvreVexFragment implements View.OnClickListener {
    private TextView errorView;
    private ProgressingButton continueButton;
    private View switchToEvrevexButton;
    private TextInputWithActionsViewHolder usernameInput, passwordInput;

    /**
     * Create new instance
     * @return instance of LoginSendoFragment
     */
    public static LoginSendoFragment newInstance() {
        return new LoginSendoFragment();
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = LayoutInflater.from(getBaseActivity()).inflate(R.layout.evrevex_fragment_login_sendo, container, false);
        errorView = view.findViewById(R.id.error);
        continueButton = view.findViewById(R.id.btn_continue);
        continueButton.setOnClickListener(this);
        switchToEvrevexButton = view.findViewById(R.id.btn_switch_login_evrevex);
        switchToEvrevexButton.setOnClickListener(this);
        usernameInput = new TextInputWithActionsViewHolder(view.findViewById(R.id.layout_input_sendo_username));
        usernameInput.resetGroupPadding();
        usernameInput.setHintRes(R.string.evrevex_login_sendoid_input_username_hint);
        // Checks the value as the user types. An empty value, a valid email or a valid phone
        // number clears the error; otherwise a value that is all digits after
        // PhoneNumberUtils.normalizePhone gets the phone error and anything else gets the email
        // error.
        usernameInput.getInputView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString();
                boolean isEmail = ActivityUtils.isValidEmail(value);
                boolean isPhone = PhoneNumberUtils.isValidPhoneNumber(value);
                if (TextUtils.isEmpty(value) || isEmail || isPhone) {
                    usernameInput.setError(null);
                } else {
                    if (!isPhone && TextUtils.isDigitsOnly(PhoneNumberUtils.normalizePhone(value))) {
                        usernameInput.setError(getString(R.string.evrevex_error_invalid_phone));
                    } else if (!isEmail) {
                        usernameInput.setError(getString(R.string.evrevex_invalid_email_error_message));
                    }
                }
            }
        });
        // Done on either field submits, so the user can sign in from the username field as well as
        // from the password field.
        usernameInput.getInputView().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId != EditorInfo.IME_ACTION_DONE) {
                    return false;
                } else {
                    login();
                    return true;
                }
            }
        });
        passwordInput = new TextInputWithActionsViewHolder(view.findViewById(R.id.layout_input_password));
        passwordInput.resetGroupPadding();
        passwordInput.setType(TextInputWithActionsViewHolder.Type.password);
        passwordInput.setHintRes(R.string.evrevex_input_password_hint);
        passwordInput.getInputView().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId != EditorInfo.IME_ACTION_DONE) {
                    return false;
                } else {
                    login();
                    return true;
                }
            }
        });
        return view;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
    }

    private void login() {
        ActivityUtils.hideKeyboard(getActivity());
        // The keyboard is hidden first, then a request still in progress stops a second one from
        // starting.
        if (continueButton.getState() == ProgressingButton.State.Progressing) {
            return;
        }
        // The old server error is cleared before validation, so a failed validation shows only its
        // toast.
        errorView.setText("");
        String username = usernameInput.getText();
        String password = passwordInput.getText();
        if (!validateInputs(username, password)) {
            return;
        }

        // The progress state blocks re-entry, and the switch button stays disabled until the reply
        // arrives.
        continueButton.showProgressing();
        switchToEvrevexButton.setEnabled(false);
        Disposable disposable = CoreUserService.loginWithSendo(username, password, new IRequestListener<LoginEvrevexWithSendo>() {
            @Override
            public void onResult(boolean success, LoginEvrevexWithSendo evrevex, String message) {
                if (ActivityUtils.isActivityDestroyed(getActivity())) {
                    return;
                }
                // On success the continue button is not reset; control passes to the host
                // activity.
                if (success) {
                    // If no wallet exists, a toast asks the user to create one and the phone
                    // screen opens with false.
                    if (!evrevex.isExisted()) {
                        showToastResource(R.string.evrevex_create_wallet_message);
                        ((LoginEvrevexActivity) getActivity()).showPhoneLogin(false);
                    } else {
                        // For an existing wallet with a PIN, PIN entry opens with the flag true so
                        // it shows infoView. Without a PIN, OTP login opens in login mode;
                        // isPincode is false on that path, so the PIN shortcut stays hidden.
                        boolean isPincode = evrevex.isPincode();
                        if (isPincode) {
                            ((LoginEvrevexActivity) getActivity()).showPinCodeLogin(true, evrevex.getDisplayName(), evrevex.getPhoneNumber());
                        } else {
                            ((LoginEvrevexActivity) getActivity()).openOtpLogin(evrevex.getDisplayName(), evrevex.getPhoneNumber(), true, evrevex.isPincode());
                        }
                    }
                } else {
                    // A failure restores the button and the switch and shows the server message in
                    // errorView.
                    continueButton.showNormal();
                    switchToEvrevexButton.setEnabled(true);
                    errorView.setText(message);
                }
            }
        });
        // The request is registered through disposables.add.
        disposables.add(disposable);
    }

    private boolean validateInputs(String username, String password) {
        // Checks the username before the password and opens the keyboard on the first empty field.
        // Only emptiness is checked here, so a username the watcher flagged can still be
        // submitted.
        if (TextUtils.isEmpty(username)) {
            showToastResource(R.string.evrevex_input_username_message);
            ActivityUtils.showKeyboard(usernameInput.getInputView());
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            showToastResource(R.string.evrevex_input_password_message);
            ActivityUtils.showKeyboard(passwordInput.getInputView());
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_continue) {
            // The continue button goes through the same login path as IME done, including its
            // re-entry guard.
            login();
        } else if (id == R.id.btn_switch_login_evrevex) {
            ((LoginEvrevexActivity) getActivity()).showPhoneLogin(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard opens on the username field every time the screen resumes.
        usernameInput.showKeyboard();
    }
}
