/*
 * Shows and edits the account's full name and email. createView builds both inputs and checks the
 * email live. initViews reads the arguments or the restored bundle, loads the current data from
 * CoreUserService unless nothing is needed, and sets the button label. Pressing the button turns
 * the fields, with the loaded values as fallback, into one update request. On success it either
 * opens MainActivity (post-wallet flow) or finishes the host activity. The loaded UserInformation
 * is saved with the arguments, so recreation skips the reload.
 */
package vn.evrevex.view.userinfomation;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import io.reactivex.disposables.Disposable;

import vn.draririx.core.ui.ProgressingButton;
import vn.draririx.core.utils.DialogUtils;
import vn.draririx.core.utils.ActivityUtils;
import vn.evrevex.core.R;
import vn.evrevex.listener.IRequestListener;
import vn.evrevex.model.account.UpdatedUserInformation;
import vn.evrevex.model.account.UserInformation;
import vn.evrevex.service.CoreUserService;
import vn.evrevex.ui.fragment.EvreVexFragment;
import vn.evrevex.ui.widget.TextInputWithActionsViewHolder;
import vn.evrevex.view.main.MainActivity;

public class UserInformationFragment extends EvreVexFragment implements View.OnClickListener {

    private ProgressingButton nextButton;
    private TextInputWithActionsViewHolder fullNameInput, emailInput;
    private TextView infoText;
    /**
     * Holds the data loaded from the server or restored from saved state, and is null until then;
     * updateUserInformation uses it as the fallback for a blank name or an invalid email.
     */
    private UserInformation userInformation;
    /**
     * True when the form follows wallet creation: no initial load, the info text is shown, the
     * button reads "complete", and a successful update opens the main screen instead of finishing.
     */
    private boolean afterCreateWallet;

    @Override
    protected View createView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.evrevex_fragment_user_information, viewGroup, false);
        infoText = view.findViewById(R.id.txt_information);
        nextButton = view.findViewById(R.id.btn_next);
        nextButton.setOnClickListener(this);

        //email input
        emailInput = new TextInputWithActionsViewHolder(view.findViewById(R.id.layout_input_email));
        emailInput.resetGroupPadding();
        emailInput.setHint("Email");
        emailInput.setType(TextInputWithActionsViewHolder.Type.email);
        emailInput.getInputView().addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String inputEmail = s.toString();
                // An empty field clears the error instead of flagging it, so a blank email shows
                // no error while typing; the blank value is caught when the button is pressed.
                if (!TextUtils.isEmpty(inputEmail) && !ActivityUtils.isValidEmail(inputEmail)) {
                    emailInput.setError(getString(R.string.evrevex_invalid_email_error_message));
                } else {
                    emailInput.setError(null);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //full name input setup
        fullNameInput = new TextInputWithActionsViewHolder(view.findViewById(R.id.layout_input_fullname));
        fullNameInput.resetGroupPadding();
        fullNameInput.setHintRes(R.string.evrevex_input_fullname_hint);
        fullNameInput.setType(TextInputWithActionsViewHolder.Type.personal_name);

        return view;
    }

    @Override
    protected void initViews(@Nullable Bundle bundle) {
        super.initViews(bundle);
        Bundle extras;
        // On recreation the saved bundle holds the arguments, copied in onSaveInstanceState, as
        // well as the loaded data, so it can stand in for getArguments().
        if (bundle != null) {
            userInformation = (UserInformation) bundle.getSerializable("mUserInformation");
            extras = bundle;
        } else {
            extras = getArguments();
        }

        extras.getString("phone_number", "");
        afterCreateWallet = extras.getBoolean("afterCreateWallet", false);

        // The load runs only outside the post-wallet flow when no data is held yet. A restored
        // instance keeps the userInformation it saved instead of fetching again.
        if (userInformation == null) {
            if (!afterCreateWallet) {
                loadUserInformation();
            }
        }

        if (afterCreateWallet) {
            infoText.setVisibility(View.VISIBLE);
            nextButton.setText(R.string.core_complete_button_text);
        } else {
            infoText.setVisibility(View.GONE);
            nextButton.setText(R.string.core_update_button_text);
        }
    }

    private void loadUserInformation() {
        getBaseActivity().showProgress();
        Disposable disposable = CoreUserService.getUserInformation(new IRequestListener<UserInformation>() {
            @Override
            public void onResult(boolean success, UserInformation data, String message) {
                // The reply can arrive after the screen is gone; returning early keeps it from
                // touching the views or the progress indicator of a destroyed activity.
                if (ActivityUtils.isActivityDestroyed(getActivity())) return;
                getBaseActivity().hideProgress();
                if (success) {
                    showUserInformation(data);
                } else {
                    showToast(message);
                }
            }
        });
        // Added to the inherited disposables collection, which holds each request this fragment
        // starts.
        disposables.add(disposable);
    }

    private void showUserInformation(UserInformation userInformation) {
        // Kept so that onSaveInstanceState and updateUserInformation can use it later.
        this.userInformation = userInformation;
        fullNameInput.setInputText(userInformation.getFullName());
        emailInput.setInputText(userInformation.getEmail());
    }

    private void updateUserInformation() {
        ActivityUtils.hideKeyboard(getActivity());

        String fullName, email;
        // With loaded data, a blank name falls back to the stored name and an invalid email to the
        // stored email; a blank but error-free email stays empty. Without loaded data, an invalid
        // email becomes null. Example: loaded name "An" and the name field cleared means "An" is
        // sent.
        if (userInformation != null) {
            if (fullNameInput.getTextLength() > 0) {
                fullName = fullNameInput.getText();
            } else {
                fullName = userInformation.getFullName();
            }

            if (emailInput.hasError()) {
                email = userInformation.getEmail();
            } else {
                email = emailInput.getText();
            }
        } else {
            fullName = fullNameInput.getText();
            if (emailInput.hasError()) {
                email = null;
            } else {
                email = emailInput.getText();
            }
        }

        // A missing value brings up the keyboard on its field and sends nothing; the name is
        // checked before the email, and only when both are present is the request made.
        if (TextUtils.isEmpty(fullName)) {
            ActivityUtils.showKeyboard(fullNameInput.getInputView());
        } else if (TextUtils.isEmpty(email)) {
            ActivityUtils.showKeyboard(emailInput.getInputView());
        } else {
            final ProgressDialog dialog = DialogUtils.showProgressDialog(
                    getActivity(),
                    null,
                    getString(R.string.evrevex_updating_user_info_message),
                    true,
                    false);

            UpdatedUserInformation updatedUserInformation = new UpdatedUserInformation();
            updatedUserInformation.setFullName(fullName);
            updatedUserInformation.setEmail(email);

            Disposable disposable = CoreUserService.updateUserInformation(updatedUserInformation, new IRequestListener<UserInformation>() {
                @Override
                public void onResult(boolean success, UserInformation data, String message) {
                    if (ActivityUtils.isActivityDestroyed(getActivity())) return;
                    // Dismissed before the result is handled, so the dialog closes on success and
                    // on failure alike.
                    DialogUtils.dismissDelayed(dialog);

                    if (success) {
                        showToastResource(R.string.evrevex_update_user_info_successfully_message);
                        if (afterCreateWallet) {
                            MainActivity.start(getActivity());
                        } else {
                            getActivity().finish();
                        }
                    } else {
                        showToast(message);
                    }

                }
            });

            disposables.add(disposable);
        }
    }

    @Override
    public void onClick(View v) {
        ActivityUtils.hideKeyboard(getBaseActivity());
        // The keyboard is hidden for any click, but only the next button submits.
        if (v.getId() == R.id.btn_next) {
            updateUserInformation();
        }
    }

    /**
     * The keys written here are the same ones initViews reads back from the arguments or the
     * restored bundle.
     */
    public static UserInformationFragment newInstance(String phoneNumber, boolean afterCreateWallet) {
        UserInformationFragment fragment = new UserInformationFragment();

        Bundle bundle = new Bundle();
        bundle.putString("phone_number", phoneNumber);
        bundle.putBoolean("afterCreateWallet", afterCreateWallet);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the name input asks for the keyboard each time the screen comes
        // back to the foreground.
        fullNameInput.showKeyboard();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Copying the arguments lets initViews read the phone number and the flag from the
        // restored bundle alone. userInformation may still be null here if loading had not
        // finished; the restored fragment then loads again unless afterCreateWallet is set.
        outState.putAll(getArguments());
        outState.putSerializable("mUserInformation", userInformation);
    }
}
