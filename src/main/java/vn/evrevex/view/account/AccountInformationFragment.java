/*
 * Shows the signed-in user's profile in an editable form and sends only the fields the user
 * changed. On a fresh start loadUserInfo fetches the profile; when the fragment is recreated, the
 * serialized Model is read back and fillForm repaints the inputs from it. Model holds two copies:
 * info, the profile as last returned by the service, and updated, the request object that
 * applyInfo seeds from info and submitUpdate overwrites from the inputs before nulling unchanged
 * fields. A successful load, or any update reply that carries a profile, goes through applyInfo
 * and then fillForm, so both copies and the inputs stay in step.
 */
package vn.evrevex.view.account;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.Calendar;

import vn.draririx.core.ui.ProgressingButton;
import vn.draririx.core.utils.DateFormatter2;
import vn.draririx.core.utils.DialogUtils;
import vn.draririx.core.utils.ActivityUtils;
import vn.evrevex.core.R;
import vn.evrevex.listener.IRequestListener;
import vn.evrevex.model.account.UpdatedUserInformation;
import vn.evrevex.model.account.UserInformation;
import vn.evrevex.service.CoreUserService;
import vn.evrevex.ui.fragment.EvreVexFragment;
import vn.evrevex.ui.widget.TextInputWithActionsViewHolder;

/**
 * Each network reply checks that the host activity still exists before touching views, and each
 * request's Disposable is added to the base fragment's disposables.
 */
public class AccountInformationFragment extends EvreVexFragment {

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // region Variables.

    Model model = new Model();

    // endregion

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // region View components.

    private TextInputWithActionsViewHolder fullNameInput;
    /**
     * Display only: createView makes it non-editable and submitUpdate never reads it, so the phone
     * number is never part of an update.
     */
    private TextInputWithActionsViewHolder phoneInput;
    private TextInputWithActionsViewHolder birthdayInput;
    private RadioGroup genderGroup;
    private ProgressingButton nextButton;


    // endregion

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // region Views and controls.

    private void fillForm() {
        // If no profile has arrived yet, including after a recreation that happened before the
        // load returned, the inputs keep whatever they already show.
        if (model.info == null) return;

        fullNameInput.setInputText(model.info.getFullName());
        // A profile reporting isAuthenticated() locks the name input; otherwise the user may edit
        // it.
        fullNameInput.setEditable(!model.info.isAuthenticated());

        phoneInput.setInputText(model.info.getPhoneNumber());

        // The stored birthday is a timestamp in the pattern yyyy-MM-dd'T'HH:mm:ss.SSS'Z'. It is
        // reformatted with DateFormatter2.formatDate, the same form the date picker writes, so
        // submitUpdate can compare the input text with it as plain strings.
        if (model.info.getBirthday() != null) {
            birthdayInput.setInputText(
                    DateFormatter2.formatDate(
                            DateFormatter2.parseDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", model.info.getBirthday())
                    )
            );
        }

        if (model.info.getGender() != null) {

            // The switch on a String is case-sensitive: only exactly "male" or "female" selects a
            // button, and any other value leaves the group's current selection as it is.
            switch (model.info.getGender()) {
                case "male":
                    genderGroup.check(R.id.gender_male);
                    break;

                case "female":
                    genderGroup.check(R.id.gender_female);
                    break;
            }
        }
    }

    private void submitUpdate() {
        // An empty name stops the submit: the keyboard is brought up on that input with a hint
        // toast, and nothing in model.updated is changed.
        if (fullNameInput.getTextLength() == 0) {
            fullNameInput.showKeyboard();
            showToastResource(R.string.evrevex_input_full_name_message);
            return;
        }

        // Every input is copied into model.updated first; the block below then sets to null each
        // field that matches the loaded profile.
        model.updated.setFullName(fullNameInput.getText());
        model.updated.setBirthday(birthdayInput.getText());
        // Example: with R.id.gender_female checked this stores "female"; with no button checked,
        // RadioGroup returns -1, so neither id matches and gender becomes null.
        model.updated.setGender(
                genderGroup.getCheckedRadioButtonId() == R.id.gender_male
                        ? "male"
                        : (genderGroup.getCheckedRadioButtonId() == R.id.gender_female
                        ? "female"
                        : null
                )
        );

        // Fields equal to the loaded information are cleared so that only changes are sent.
        if (model.info != null) {
            // The names are compared ignoring case, so changing only the letter case, e.g. "an" to
            // "An", counts as no change and the name is not sent.
            if (model.updated.getFullName().equalsIgnoreCase(model.info.getFullName())) {
                model.updated.setFullName(null);
            }

            // In this class email is set only by applyInfo, from the same loaded profile, so while
            // info is present it matches here and is dropped.
            if (model.updated.getEmail() != null && model.updated.getEmail().equalsIgnoreCase(model.info.getEmail())) {
                model.updated.setEmail(null);
            }

            // Both sides are in the formatDate display form. One is the input text, and the other
            // is the loaded timestamp reformatted as fillForm does, so an untouched date compares
            // equal and is dropped.
            if (
                    model.updated.getBirthday().equalsIgnoreCase(
                            DateFormatter2.formatDate(
                                    DateFormatter2.parseDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", model.info.getBirthday())
                            )
                    )
            ) {
                model.updated.setBirthday(null);
            }
            else {
                // A changed date is parsed back with the dd/MM/yyyy pattern, and the request
                // carries the toString() form of that Date rather than the displayed text.
                model.updated.setBirthday(
                        DateFormatter2.parseDate("dd/MM/yyyy", model.updated.getBirthday()).toString()
                );
            }

            // A null gender, meaning no button was checked, stays null. A chosen gender is dropped
            // only when it equals the loaded value, ignoring case.
            if (model.updated.getGender() != null && model.updated.getGender().equalsIgnoreCase(model.info.getGender())) {
                model.updated.setGender(null);
            }
        }

        ActivityUtils.hideKeyboard(getActivity());

        // All four fields being null here means nothing differs from the loaded profile, so no
        // request is made and only a toast is shown.
        if (
                model.updated.getFullName() == null
                        && model.updated.getEmail() == null
                        && model.updated.getBirthday() == null
                        && model.updated.getGender() == null
        ) {
            showToastResource(R.string.evrevex_update_user_info_nothing_changed_message);
        }
        else {
            // The progress dialog stays up until the reply arrives; dismissDelayed in the callback
            // closes it.
            ProgressDialog dialog = DialogUtils.showProgressDialog(getActivity(), null,
                    getString(R.string.evrevex_updating_user_info_message), true, false);

            Disposable disposable =
            CoreUserService.updateUserInformation(model.updated,
                    new IRequestListener<UserInformation>() {
                        @Override
                        public void onResult(boolean success, UserInformation data, String message) {
                            if (ActivityUtils.isActivityDestroyed(getActivity())) return;

                            // The dialog is dismissed before the result is handled, so it never
                            // stays open, whichever branch runs.
                            DialogUtils.dismissDelayed(dialog);

                            // A returned profile is applied whether or not the request succeeded.
                            // Without one, model.info and the inputs stay as they are.
                            if (data != null) {
                                // applyInfo also re-seeds model.updated, so the next submit
                                // compares against the profile the server just returned.
                                model.applyInfo(data);
                                fillForm();
                            }
                            if (success) {
                                showToastResource(R.string.evrevex_update_user_info_successfully_message);
                            }
                            else {
                                // On failure the service message is shown as given, even if a
                                // profile was also applied above.
                                showToast(message);
                            }
                        }
                    });

            disposables.add(disposable);
        }
    }

    // endregion

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // region Accessors and mutators.

    public static AccountInformationFragment newInstance() {
        return new AccountInformationFragment();
    }

    // endregion

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // region Loaders.

    private void loadUserInfo() {
        invalidateMenu();

        Disposable disposable =
        CoreUserService.getUserInformation(new IRequestListener<UserInformation>() {
            @Override
            public void onResult(boolean success, UserInformation data, String message) {
                if (ActivityUtils.isActivityDestroyed(getActivity())) return;

                // dismissProgress runs on both outcomes; this method itself does not show a
                // progress indicator.
                dismissProgress();

                if (success) {
                    // applyInfo resets model.updated from the fresh profile before fillForm
                    // repaints, so a later submit compares against this data.
                    model.applyInfo(data);
                    fillForm();
                }
                else {
                    // On failure model.info is left unchanged, so the form keeps its previous
                    // contents and only the message is shown.
                    showToast(message);
                }
            }
        });

        disposables.add(disposable);
    }

    /**
     * Used after recreation: the inputs are rebuilt from the restored model.info without a network
     * request.
     */
    private void restoreForm() {
        fillForm();
    }

    // endregion

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // region Actions and handlers.

    private void showBirthdayPicker() {
        // The picker opens on today's date, unless the loaded profile has a birthday, in which
        // case it opens on that date. It uses the loaded value, not the text currently in the
        // input.
        Calendar calendar = Calendar.getInstance();
        if (model.info != null && model.info.getBirthday() != null) {
            calendar.setTime(
                    DateFormatter2.parseDate(
                            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                            model.info.getBirthday()
                    )
            );
        }

        DatePickerDialog dlg = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The new Calendar keeps the current time of day; only year, month and day are
                // set. The month is zero-based, as DatePicker passes it.
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, dayOfMonth);
                // The input shows the formatDate form that submitUpdate later compares and parses
                // back; the picked Date is also kept as the input view's tag.
                String dateString = DateFormatter2.formatDate(calendar.getTime());
                birthdayInput.setInputText(dateString);
                birthdayInput.getInputView().setTag(calendar.getTime());
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        dlg.show();
    }

    // endregion

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // region Life cycle.

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.evrevex_fragment_account_information, container, false);

        fullNameInput = new TextInputWithActionsViewHolder(view.findViewById(R.id.layout_input_fullname));
        fullNameInput.setType(TextInputWithActionsViewHolder.Type.personal_name);
        fullNameInput.setHintRes(R.string.evrevex_input_fullname_hint);

        phoneInput = new TextInputWithActionsViewHolder(view.findViewById(R.id.layout_input_phone));
        phoneInput.setType(TextInputWithActionsViewHolder.Type.phone);
        phoneInput.setHintRes(R.string.evrevex_phone_label);
        // The phone number is shown but cannot be edited here.
        phoneInput.setEditable(false);

        birthdayInput = new TextInputWithActionsViewHolder(view.findViewById(R.id.layout_input_birthday));
        birthdayInput.setHintRes(R.string.evrevex_input_birthday_hint);
        // The birthday cannot be typed: tapping the field's surface opens showBirthdayPicker, so
        // its text comes only from the picker or from fillForm.
        birthdayInput.setEditable(false);
        birthdayInput.setSurfaceClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBirthdayPicker();
            }
        });

        genderGroup = view.findViewById(R.id.radio_gender);

        nextButton = view.findViewById(R.id.btn_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.hideKeyboard(getBaseActivity());

                submitUpdate();
            }
        });

        return view;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        // A null bundle means a fresh instance, so the profile is fetched. Otherwise the saved
        // Model replaces the default one and the form is rebuilt from it.
        if (savedInstanceState == null) {
            loadUserInfo();
        }
        else {
            model = (Model) savedInstanceState.getSerializable("model");
            restoreForm();
        }
    }

    @Override
    public void clearTitle() {
        super.clearTitle();
        setTitle(R.string.evrevex_account_function_item_information);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read by getSerializable in initViews. UserInformation and
        // UpdatedUserInformation travel inside this Serializable Model.
        outState.putSerializable("model", model);
    }

    // endregion

    ///////////////////////////////////////////////////////////////////////////
    // region Inner classes

    private static class Model implements Serializable {
        /**
         * The last profile from the service. It is null until a load succeeds or an update reply
         * carries a profile.
         */
        UserInformation info;

        /**
         * The request body for the next update. applyInfo seeds it, and submitUpdate overwrites it
         * field by field and then nulls the unchanged fields.
         */
        UpdatedUserInformation updated = new UpdatedUserInformation();

        /**
         * Stores the profile and copies its fields into updated, turning the birthday into the
         * display form that fillForm writes. A null info clears only the stored profile, and a
         * null birthday leaves updated's previous birthday in place.
         */
        public void applyInfo(UserInformation info) {
            this.info = info;
            if (info != null) {
                updated.setFullName(info.getFullName());
                updated.setEmail(info.getEmail());

                if (info.getBirthday() != null) {
                    updated.setBirthday(
                            DateFormatter2.formatDate(
                                    DateFormatter2.parseDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", info.getBirthday())
                            )
                    );
                }

                updated.setGender(info.getGender());
            }
        }
    }

    // endregion
}
