/*
 * Lets a signed-in user set a new six-digit PIN by typing it twice and sends it to the server.
 * Each input holder caps entry at six characters. Each holder has a text watcher that auto-submits
 * once its own field reaches six characters and matches the other field. The Done key and the
 * continue button also lead to submitPinUpdate. That method blocks a second request while the
 * progress dialog is up, runs validateInput, and then calls CoreUserService.authenticateUser. On
 * success it shows a toast and goes back; on failure it shows the server's message.
 */
package vn.evrevex.view.account;

import android.app.ProgressDialog;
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

import io.reactivex.disposables.Disposable;

import vn.draririx.core.ui.ProgressingButton;
import vn.draririx.core.utils.DialogUtils;
import vn.draririx.core.utils.ActivityUtils;
import vn.evrevex.EvreVexCore;
import vn.evrevex.core.R;
import vn.evrevex.listener.IRequestListener;
import vn.evrevex.model.account.User;
import vn.evrevex.service.CoreUserService;
import vn.evrevex.ui.fragment.EvreVexFragment;
import vn.evrevex.ui.widget.TextInputWithActionsViewHolder;

@SuppressWarnings("ConstantConditions")
public class AccountSecurityUpdatePinCodeFragment extends EvreVexFragment {

    /**
     * Starts disabled, and every edit disables it again. Only a validateInput call that passes
     * turns it on.
     */
    private ProgressingButton continueButton;

    private TextInputWithActionsViewHolder pinInput;
    private TextInputWithActionsViewHolder rePinInput;

    /**
     * Created on the first submit and reused after that. While it is showing it also marks a
     * request as in flight.
     */
    private ProgressDialog progressDialog;

    public static AccountSecurityUpdatePinCodeFragment newInstance() {
        return new AccountSecurityUpdatePinCodeFragment();
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View rootView = inflater.inflate(R.layout.evrevex_fragment_account_security_update_pincode, container, false);

        continueButton = rootView.findViewById(R.id.btn_continue);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPinUpdate();
            }
        });
        // Stays off until validateInput confirms both fields hold matching six-character PINs.
        continueButton.setEnabled(false);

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
                submitPinUpdate();
                return true;
            }
        });
        // The length filter keeps the text at six characters or fewer, so the watcher's check for
        // exactly six is the only "complete" state.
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
                // Every edit first clears the button state and the mismatch error, so neither is
                // left over from the earlier text.
                continueButton.setEnabled(false);
                rePinInput.setError("");

                String pin = s.toString();
                // Example: pin "123456" with rePin "123456" submits. With rePin "12", focus moves
                // to the second field and the mismatch error shows. With rePin empty, focus moves
                // but no error is shown.
                if (pin.length() == 6) {
                    String rePin = rePinInput.getText();
                    if (pin.equalsIgnoreCase(rePin)) {
                        submitPinUpdate();
                    } else {
                        rePinInput.getInputView().requestFocus();
                        // The error appears only once the second field has content, so an empty
                        // confirmation is not flagged.
                        if (rePin.length() > 0) {
                            rePinInput.setError(getString(R.string.evrevex_error_pincode_repincode));
                        }
                    }
                }
            }
        });

        rePinInput = new TextInputWithActionsViewHolder(rootView.findViewById(R.id.layout_input_re_password));
        rePinInput.resetGroupPadding();
        rePinInput.setType(TextInputWithActionsViewHolder.Type.number_password);
        rePinInput.setHintRes(R.string.evrevex_input_pin_code_hint2);
        rePinInput.getInputView().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId != EditorInfo.IME_ACTION_DONE) {
                    return false;
                }
                submitPinUpdate();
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
                continueButton.setEnabled(false);
                rePinInput.setError("");

                String rePin = s.toString();
                // Mirrors the first watcher but leaves focus where it is. Here the error depends
                // on the first field having content.
                if (rePin.length() == 6) {
                    String pin = pinInput.getText().toString();
                    if (rePin.equalsIgnoreCase(pin)) {
                        submitPinUpdate();
                    } else {
                        if (pin.length() > 0) {
                            rePinInput.setError(getString(R.string.evrevex_error_pincode_repincode));
                        }
                    }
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

        setTitle(R.string.evrevex_account_security_update_pin_code_title);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Opens the keyboard on the first field each time the screen returns to the foreground.
        pinInput.showKeyboard();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);


    }

    /**
     * Checks in order: first field complete, second field complete, fields equal. At the first
     * failing check it reopens the keyboard on the relevant field, disables the button and returns
     * false. Example: pin "12345" fails the first check. Because the length filter caps entry, a
     * length below six is the only way a field can be incomplete.
     */
    private boolean validateInput() {
        String pin = pinInput.getText();
        String rePin = rePinInput.getText();

        if (TextUtils.isEmpty(pin) || pin.length() < 6) {
            showToastResource(R.string.evrevex_input_pin_code_hint1);
            ActivityUtils.showKeyboard(pinInput.getInputView());
            continueButton.setEnabled(false);
            return false;
        }

        if (TextUtils.isEmpty(rePin) || rePin.length() < 6) {
            showToastResource(R.string.evrevex_input_pin_code_hint1);
            ActivityUtils.showKeyboard(rePinInput.getInputView());
            continueButton.setEnabled(false);
            return false;
        }

        if (!rePin.equalsIgnoreCase(pin)) {
            rePinInput.setError(getString(R.string.evrevex_error_pincode_repincode));
            ActivityUtils.showKeyboard(rePinInput.getInputView());
            continueButton.setEnabled(false);
            return false;
        }

        continueButton.setEnabled(true);

        return true;
    }

    private void submitPinUpdate() {
        // Both watchers, the Done key and the button can all reach this method, so a showing
        // dialog stops a duplicate request.
        if (progressDialog != null && progressDialog.isShowing()) {
            return;
        }

        // The keyboard is hidden before validation because validateInput reopens it on the field
        // that fails.
        ActivityUtils.hideKeyboard(getActivity());

        if (!validateInput()) {
            return;
        }

        if (progressDialog == null) {
            progressDialog = DialogUtils.showProgressDialog(getActivity(), null, getString(R.string.evrevex_updating_auth_info_message), true, false);
        } else {
            progressDialog.show();
        }

        // Sends the first field's PIN together with the current user's token from EvreVexCore, so
        // a current user must be present.
        Disposable request = CoreUserService.authenticateUser(pinInput.getText(), EvreVexCore.getInstance().getData().getCurrentUser().getToken(), false, new IRequestListener<User>() {
            @Override
            public void onResult(boolean success, final User user, final String message) {
                // The reply can arrive after the activity is gone. Returning early avoids touching
                // its views and dialog.
                if (ActivityUtils.isActivityDestroyed(getActivity())) {
                    return;
                }

                DialogUtils.dismissDelayed(progressDialog);
                // Resets the button's progressing display whatever the outcome.
                continueButton.showNormal();
                if (success) {
                    showToastResource(R.string.evrevex_update_pin_code_success_message);

                    getBaseActivity().goBack();
                } else {
                    showToast(message);
                }
            }
        });
        // Registers the request in the inherited disposables collection alongside the fragment's
        // other requests.
        disposables.add(request);
    }

}
