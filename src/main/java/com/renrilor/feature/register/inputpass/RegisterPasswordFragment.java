/*
 * Sets a new account's password and signs it in. onRegisterClick checks the pair with
 * checkPassword, posts the mobile and password, reads the JSON result, and on a zero flag passes
 * the returned access token to LoginFragment.openSession. Every failure, whether network, non-zero
 * flag, bad JSON or sign-in, clears the progress state and shows its message.
 */
package com.renrilor.feature.register.inputpass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.garlano.seller.baseui.framework.bases.BaseFragment;
import com.garlano.seller.baseui.view.common.CoreButton;
import com.garlano.seller.baseui.view.common.SEditText;
import com.garlano.seller.core.ProfileData;
import com.garlano.seller.core.callback.ResultCallback2;
import com.garlano.seller.core.enums.ExtendServer;
import com.garlano.seller.core.enums.Method;
import com.garlano.seller.core.helper.KeyboardUtils2;
import com.garlano.seller.core.model.ServerModel;
import com.garlano.seller.core.utils.ApiClient;
import com.renrilor.R;
import com.renrilor.feature.login.LoginFragment;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The last step of registration, after the OTP page (arguments "mobile" and "strOTP"): the seller
 * picks a password, the account is created and signed in (MobileRegisterAndLogin returns the
 * access token), and the seller lands on MasterActivity. Back asks first (NoneUserPresenterImpl).
 */
public class RegisterPasswordFragment extends BaseFragment {

    /** The shortest password the account takes. */
    public static final int MIN_PASSWORD_LENGTH = 6;

    private SEditText edtPassword, edtConfirm;
    private TextView txtError;
    private CoreButton btnDone;
    private View progressBar;
    /**
     * Doubles as the user name that openSession sends to loginV2.
     */
    private String mobile;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_password, container, false);
        edtPassword = view.findViewById(R.id.edt_register_password);
        edtConfirm = view.findViewById(R.id.edt_register_confirm_password);
        txtError = view.findViewById(R.id.txt_register_password_error);
        btnDone = view.findViewById(R.id.btn_register_password);
        progressBar = view.findViewById(R.id.register_password_progress_bar);
        // A missing bundle or key gives empty text, which is then both shown in the label and sent
        // as the mobile.
        mobile = getArguments() != null ? getArguments().getString("mobile", "") : "";
        ((TextView) view.findViewById(R.id.txt_register_phone)).setText(getString(R.string.register_phone_label, mobile));
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRegisterClick();
            }
        });
        return view;
    }

    /**
     * The message for a password pair that can't be used, or null when it can: at least
     * MIN_PASSWORD_LENGTH characters, typed the same twice. Reset password checks the same way.
     */
    @Nullable
    public static String checkPassword(android.content.Context context, String password, String confirm) {
        // Length is checked first, so a short pair that also differs reports only the length.
        // "abc" with "abd" gives the too-short message; "abcdef" with "abcdeg" gives the mismatch.
        if (password.length() < MIN_PASSWORD_LENGTH) {
            return context.getString(R.string.password_too_short);
        }
        // Compares the raw text, case-sensitive and untrimmed, so a trailing space in either field
        // makes the pair differ.
        if (!password.equals(confirm)) {
            return context.getString(R.string.password_not_match);
        }
        return null;
    }

    private void onRegisterClick() {
        final String password = edtPassword.getText().toString();
        String error = checkPassword(getNewActivity(), password, edtConfirm.getText().toString());
        if (error != null) {
            showError(error);
            return;
        }
        txtError.setVisibility(View.GONE);
        showProgress(true);
        KeyboardUtils2.hideKeyboardFromEditText(getContext(), edtPassword);
        HashMap<String, Object> param = new HashMap<>();
        param.put("Mobile", mobile);
        param.put("Password", password);
        // A transport failure lands in onFailed below, and the result checks in onSucceed route
        // their failures there too.
        ApiClient.requestServerModel(ExtendServer.EX_REGISTER_PASSWORD, param, Method.POST, new ResultCallback2<ServerModel>() {
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                showProgress(false);
                showError(errorMessage);
            }

            @Override
            public void onSucceed(ServerModel response) {
                try {
                    JSONObject result = new JSONObject(response.getResultJson());
                    // optInt reads a missing flag as 0, so only a present non-zero flag counts as
                    // failure, and its description becomes the message.
                    if (result.optInt("flag") != 0) {
                        // Calls this same callback's onFailed, so the failure path is shared.
                        onFailed("", result.optString("description"));
                        return;
                    }
                    // optString gives empty text for a missing access_token, and that text is
                    // passed on as the token.
                    LoginFragment.openSession(getNewActivity(), mobile, password, result.optString("access_token"),
                            new ResultCallback2<ProfileData>() {
                                @Override
                                public void onFailed(String errorCode, String errorMessage) {
                                    showProgress(false);
                                    showError(errorMessage);
                                }

                                @Override
                                public void onSucceed(ProfileData profileData) {
                                    // Only ends the progress; openSession starts MasterActivity
                                    // right after this returns.
                                    showProgress(false);
                                }
                            });
                } catch (JSONException e) {
                    // A result that isn't valid JSON goes through the same failure path, with the
                    // parser's message.
                    onFailed("", e.getMessage());
                }
            }
        });
    }

    private void showError(String message) {
        txtError.setText(message);
        txtError.setVisibility(View.VISIBLE);
    }

    private void showProgress(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        // The button stays disabled while a request runs, so a second submit can't start.
        btnDone.setEnabled(!show);
    }
}
