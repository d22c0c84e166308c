/*
 * Collects the phone number for account linking and hands it, with the current user's full name,
 * to LinkAccountActivity.openConfirmOtp. Every text change runs validateInput, which sets an error
 * message and enables the next button only for a valid number. On first creation it pre-fills the
 * number stored in AppPreferences under userInfoPhoneNumber. If no number is stored, it shows the
 * keyboard after a short delay instead. Submission comes from the button, or from the keyboard's
 * done action when the button is enabled.
 */
package vn.evrevex.view.linkaccount;

import android.os.Bundle;
import android.os.Handler;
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

import vn.draririx.core.ui.ProgressingButton;
import vn.draririx.core.utils.ActivityUtils;
import vn.draririx.core.utils.PhoneNumberUtils;
import vn.evrevex.aia.R;
import vn.evrevex.aia.EvreVexAIA;
import vn.evrevex.service.AppPreferences;
import vn.evrevex.ui.fragment.EvreVexFragment;
import vn.evrevex.ui.widget.TextInputWithActionsViewHolder;

public class InputPhoneNumberFragment extends EvreVexFragment {

    private TextInputWithActionsViewHolder phoneInput;
    private ProgressingButton nextButton;
    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructs
     * the fragment; it is only used for the delayed keyboard display.
     */
    private final Handler handler = new Handler();

    /**
     * The error and the button state are decided separately: the error appears only once the text
     * has 10 or more characters, while the button follows validity at any length, so a short
     * invalid entry shows no error but keeps the button disabled.
     */
    private void validateInput() {
        String phoneNumber = phoneInput.getText();
        boolean enabled;
        // Only show the error once enough digits have been typed
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length() >= 10
                && !PhoneNumberUtils.isValidPhoneNumber(phoneNumber.toString())) {
            phoneInput.setError(getString(R.string.evrevex_error_invalid_phone));
        } else {
            phoneInput.setError("");
        }
        enabled = PhoneNumberUtils.isValidPhoneNumber(phoneNumber.toString());
        nextButton.setEnabled(enabled);
    }

    private void submitPhone() {
        ActivityUtils.hideKeyboard(getBaseActivity());
        // Returns early while the button is in its progressing state.
        if (nextButton.getState() == ProgressingButton.State.Progressing) return;

        phoneInput.setError("");
        String phoneNumber = phoneInput.getText();
        // An empty number reopens the keyboard and shows a prompt instead of navigating.
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneInput.showKeyboard();
            showToastResource(R.string.evrevex_input_phone_message);
            return;
        }

        // Stays null when no user info is loaded; the confirmation screen then reads an empty name
        // and uses its generic greeting.
        String fullName = null;
        if (EvreVexAIA.getInstance().getData().getUserInfo() != null) {
            fullName = EvreVexAIA.getInstance().getData().getUserInfo().getFullName();
        }
        ((LinkAccountActivity) getActivity()).openConfirmOtp(fullName, phoneNumber);
    }


    public static InputPhoneNumberFragment newInstance() {
        return new InputPhoneNumberFragment();
    }

    @Override
    protected View createView(LayoutInflater inflater,
                              @Nullable ViewGroup container) {
        View rootView = inflater.inflate(R.layout.evrevex_fragment_input_phonenumber, null, false);

        nextButton = rootView.findViewById(R.id.btn_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPhone();
            }
        });
        // Starts disabled until validateInput first finds a valid number.
        nextButton.setEnabled(false);

        phoneInput = new TextInputWithActionsViewHolder(rootView.findViewById(R.id.layout_input_phone_number));
        phoneInput.getRootView().setBackgroundResource(R.color.evrevex_secondary_background);
        phoneInput.resetGroupPadding();
        phoneInput.setHintRes(R.string.evrevex_input_phone_hint);
        phoneInput.setType(TextInputWithActionsViewHolder.Type.phone);


        phoneInput.getInputView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text can change during teardown, so validation is skipped once the activity is
                // destroyed.
                if (ActivityUtils.isActivityDestroyed(getActivity())) return;
                validateInput();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        phoneInput.getInputView().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the done action submits, and only when validation has already enabled the
                // button.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (nextButton.isEnabled()) {
                        submitPhone();
                    }
                }

                // Returning false leaves the default editor handling in place even after a submit.
                return false;
            }
        });
        return rootView;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        if (savedInstanceState == null) {
            // A stored number is put into the field and the method returns, so the delayed
            // keyboard display below is skipped.
            if(!TextUtils.isEmpty(AppPreferences.getInstance().getString("userInfoPhoneNumber"))){
                phoneInput.setInputText(AppPreferences.getInstance().getString("userInfoPhoneNumber"));
                return;
            }
            // Runs only on first creation without a stored number; the keyboard appears 400 ms
            // later, and the null check guards the view holder at that time.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (phoneInput != null) {
                        phoneInput.showKeyboard();
                    }
                }
            }, 400);
        }
    }



}
