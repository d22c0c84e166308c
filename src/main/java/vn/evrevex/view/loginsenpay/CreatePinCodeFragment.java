/*
 * Lets the user pick a six-digit PIN by typing it twice, then authenticates with that PIN and the
 * token from the arguments through CoreUserService.authenticateUser. Both fields are limited to
 * six characters, and each watcher submits as soon as its field reaches six characters and matches
 * the other, so no button press is needed. On success a user without a wallet moves to
 * UserInformationFragment, and a user with a wallet goes to MainActivity. The exact messages
 * "Invalid session" or "No auth token" instead open a dialog that logs out, clears keys and
 * restarts login. The arguments are copied into saved state so initViews reads the same keys on
 * restore.
 */
package vn.evrevex.view.loginsenpay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import vn.evrevex.model.account.User;
import vn.evrevex.service.CoreUserService;
import vn.evrevex.ui.fragment.EvreVexFragment;
import vn.evrevex.ui.widget.TextInputWithActionsViewHolder;
import vn.evrevex.view.main.MainActivity;
import vn.evrevex.view.userinfomation.UserInformationFragment;

public class CreatePinCodeFragment extends EvreVexFragment {

    private String phoneNumber;
    private String token;
    private ProgressingButton continueButton;
    private TextInputWithActionsViewHolder rePinInput;
    private TextInputWithActionsViewHolder pinInput;
    private ProgressDialog progressDialog;
    /**
     * Taken from the arguments; decides whether a successful authentication leads to the user
     * information form or to the main screen.
     */
    private boolean hasWallet;

    /**
     * Checks in order that the first field has at least six characters, then the second, then that
     * they match ignoring case. The first failed check shows its message, puts the keyboard on the
     * relevant field and disables the button. For example, "12345" in the first field fails the
     * first check even if the second holds "123456". Because of the length filters, "at least six"
     * means exactly six.
     */
    private boolean validatePin() {
        String pinCode = pinInput.getText();
        String rePinCode = rePinInput.getText();
        if (TextUtils.isEmpty(pinCode) || pinCode.length() < 6) {
            showToastResource(R.string.evrevex_input_pin_code_hint1);
            ActivityUtils.showKeyboard(pinInput.getInputView());
            continueButton.setEnabled(false);
            return false;
        } else if (TextUtils.isEmpty(rePinCode) || rePinCode.length() < 6) {
            showToastResource(R.string.evrevex_input_pin_code_hint1);
            ActivityUtils.showKeyboard(rePinInput.getInputView());
            continueButton.setEnabled(false);
            return false;
        } else if (!rePinCode.equalsIgnoreCase(pinCode)) {
            rePinInput.setError(getString(R.string.evrevex_error_pincode_repincode));
            ActivityUtils.showKeyboard(rePinInput.getInputView());
            continueButton.setEnabled(false);
            return false;
        }
        continueButton.setEnabled(true);
        return true;
    }

    private void submitPin() {
        // A showing dialog means authentication is in flight; the watchers and both done actions
        // can all call this, so repeats are ignored.
        if (progressDialog != null && progressDialog.isShowing()) return;
        ActivityUtils.hideKeyboard(getActivity());
        if (!validatePin()) return;
        if (progressDialog == null) {
            progressDialog = DialogUtils.showProgressDialog(getActivity(), null,
                    getString(R.string.evrevex_updating_auth_info_message), true, false);
        } else {
            progressDialog.show();
        }


        CoreUserService.authenticateUser(pinInput.getText(), token, true,
                new IRequestListener<User>() {
                    @Override
                    public void onResult(boolean success, User result, String message) {
                        // Skips all UI work if the activity was destroyed while the request ran.
                        if (ActivityUtils.isActivityDestroyed(getActivity())) return;
                        DialogUtils.dismissDelayed(progressDialog);
                        // The button is returned to its normal state whatever the outcome.
                        continueButton.showNormal();
                        if (!success) {
                            if (message != null) {
                                // Only these two messages, compared ignoring case, count as an
                                // expired session. Any other non-null message is shown as a toast,
                                // and a null message shows nothing.
                                if (!message.equalsIgnoreCase("Invalid session") && !message.equalsIgnoreCase("No auth token")) {
                                    showToast(message);

                                } else {
                                    if (getBaseActivity() != null) {
                                        AlertDialog dialog = DialogUtils.showConfirmDialog(
                                                getBaseActivity(),
                                                R.string.evrevex_menu_item_expired_session,
                                                R.string.evrevex_menu_item_please_login,
                                                false,
                                                R.string.core_confirm_dialog_positive_button_text,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // The logout result is not checked: keys are cleared
                                                        // and login is restarted whether logout succeeded or
                                                        // not.
                                                        Disposable disposable = CoreUserService.logout(new IRequestListener<Void>() {
                                                            @Override
                                                            public void onResult(boolean success, Void result, String message) {
                                                                // Keys are cleared before the activity check, so
                                                                // they are cleared even when the activity is already
                                                                // gone.
                                                                KeyManager.clearKeys();
                                                                Activity activity = getBaseActivity();
                                                                if (ActivityUtils.isActivityDestroyed(activity)) return;
                                                                // Login is started from the application context. The
                                                                // current activity then reports RESULT_OK with a
                                                                // finish extra to its caller, but it is not finished
                                                                // here.
                                                                LoginEvrevexActivity.start(activity.getApplicationContext());
                                                                final Intent data = new Intent();
                                                                data.putExtra("finish", true);
                                                                activity.setResult(Activity.RESULT_OK, data);
                                                            }
                                                        });
                                                        disposables.add(disposable);
                                                    }
                                                },
                                                R.string.evrevex_account_linked_unlink_ok_button,
                                                null);
                                        DialogUtils.styleDialog(getBaseActivity(),
                                                dialog,
                                                R.style.EvreVexAlertDialogTitle,
                                                R.style.EvreVexAlertDialogMessage,
                                                R.drawable.evrevex_selector_alertdialog_positive_button,
                                                R.style.EvreVexAlertDialogPositiveButtonText,
                                                0,
                                                R.style.EvreVexAlertDialogNegativeButtonText);

                                    } else {
                                        // Shown instead of the dialog when there is no base
                                        // activity to host it.
                                        showToast("H\u1ebft phi\u00ean \u0111\u0103ng nh\u1eadp. B\u1ea1n vui l\u00f2ng \u0111\u0103ng nh\u1eadp l\u1ea1i.");
                                    }
                                }
                            }
                        } else {
                            // A user without a wallet continues to the user information form with
                            // this phone number; otherwise the menu is refreshed and the main
                            // screen opens.
                            if (!hasWallet) {
                                openUserInformation();
                            } else {
                                invalidateMenu();
                                MainActivity.start(getActivity());
                            }
                        }
                    }
                });
    }

    /**
     * isSetNewPinCode is stored under the updatePin key next to the phone, token and wallet flag.
     */
    public static CreatePinCodeFragment newInstance(String phoneNumber, String token, boolean hasWallet, boolean isSetNewPinCode) {
        CreatePinCodeFragment fragment = new CreatePinCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phone_number", phoneNumber);
        bundle.putString("token", token);
        bundle.putBoolean("hasWallet", hasWallet);
        bundle.putBoolean("updatePin", isSetNewPinCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void openUserInformation() {
        getBaseActivity().replaceFragment(UserInformationFragment.newInstance(phoneNumber, true));
    }

    @Override
    protected View createView(LayoutInflater inflater,
                              @Nullable ViewGroup container) {
        View rootView = inflater.inflate(R.layout.evrevex_fragment_create_pincode, container, false);

        continueButton = rootView.findViewById(R.id.btn_continue);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPin();
            }
        });
        continueButton.setEnabled(false);

        pinInput = new TextInputWithActionsViewHolder(rootView.findViewById(R.id.layout_input_pin_code));
        pinInput.resetGroupPadding();
        pinInput.setType(TextInputWithActionsViewHolder.Type.number_password);
        pinInput.setHintRes(R.string.evrevex_input_pin_code_hint1);
        pinInput.getInputView().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId != EditorInfo.IME_ACTION_DONE) return false;
                submitPin();
                return true;
            }
        });

        // With this filter the text can never exceed six characters, so the length-six checks in
        // the watchers mean the field is full.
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
                // Every edit disables the button and clears the repeat-field error; only a full
                // matching pair re-enables it, through submitPin and validatePin. For example,
                // "123456" here with "123456" in the repeat field submits, while "123455" there
                // moves focus and shows the mismatch error.
                continueButton.setEnabled(false);
                rePinInput.setError("");
                String inputToValidate = s.toString();
                if (inputToValidate.length() == 6) {
                    String pinCode2 = rePinInput.getText();
                    if (inputToValidate.equalsIgnoreCase(pinCode2)) {
                        submitPin();
                    } else {
                        // When the first field is full but does not match, focus moves to the
                        // repeat field; the error is shown only if that field already has text.
                        rePinInput.getInputView().requestFocus();
                        if (pinCode2.length() > 0) {
                            rePinInput.setError(getString(R.string.evrevex_error_pincode_repincode));
                        }
                    }
                }
            }
        });
        rePinInput = new TextInputWithActionsViewHolder(rootView.findViewById(R.id.layout_input_re_pin_code));
        rePinInput.resetGroupPadding();
        rePinInput.setType(TextInputWithActionsViewHolder.Type.number_password);
        rePinInput.setHintRes(R.string.evrevex_input_pin_code_hint2);
        rePinInput.getInputView().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId != EditorInfo.IME_ACTION_DONE) return false;
                submitPin();
                return true;
            }
        });
        rePinInput.getInputView().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        rePinInput.getInputView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the first field's watcher but leaves focus where it is; no error is
                // shown while the first field is still empty.
                continueButton.setEnabled(false);
                rePinInput.setError("");
                String inputToValidate = s.toString();
                if (inputToValidate.length() == 6) {
                    String pin = pinInput.getText().toString();
                    if (inputToValidate.equalsIgnoreCase(pin)) {
                        submitPin();
                    } else if (pin.length() > 0) {
                        rePinInput.setError(getString(R.string.evrevex_error_pincode_repincode));
                    }
                }
            }
        });
        return rootView;

    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // On first creation the arguments bundle stands in for saved state, so both paths read the
        // same keys.
        if (savedInstanceState == null) {
            savedInstanceState = getArguments();
        }
        phoneNumber = savedInstanceState.getString("phone_number", "");
        token = savedInstanceState.getString("token", "");
        hasWallet = savedInstanceState.getBoolean("hasWallet", false);
        savedInstanceState.getBoolean("updatePin", false);
        // Without a phone number or token, authentication cannot proceed, so the fragment pops its
        // back-stack entry instead of showing the form.
        if (TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(token)) {
            getBaseActivity().popBackStackEntry();
            return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard is shown for the first field on every resume, not only the first one.
        pinInput.showKeyboard();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copies the arguments into the saved bundle because initViews reads phone, token and
        // hasWallet from it on restore.
        outState.putAll(getArguments());
    }


}
