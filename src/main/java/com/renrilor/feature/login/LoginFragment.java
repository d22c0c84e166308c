/*
 * Signs a seller in with two network steps. getAccessToken runs first; openSession then hands the
 * token to loginV2 and, on success, replaces the host activity with MasterActivity. Both steps
 * report to the one session callback built in onLoginClick, which only ends the progress state and
 * shows any error text.
 */
package com.renrilor.feature.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.garlano.seller.baseui.framework.bases.BaseFragment;
import com.garlano.seller.baseui.framework.enums.NoneUserPage;
import com.garlano.seller.baseui.framework.managers.NoneUserManager;
import com.garlano.seller.baseui.view.common.CoreButton;
import com.garlano.seller.baseui.view.common.SEditText;
import com.garlano.seller.core.CoreApp;
import com.garlano.seller.core.ProfileData;
import com.garlano.seller.core.callback.ResultCallback2;
import com.garlano.seller.core.helper.KeyboardUtils2;
import com.renrilor.MasterActivity;
import com.renrilor.R;

/**
 * The login page of NoneUserActivity. The user name (email or phone) and password get an access
 * token (NoneUserManager.getAccessToken), which loginV2 swaps for the seller's session; the seller
 * then lands on MasterActivity. Forgot password and register open their pages.
 */
public class LoginFragment extends BaseFragment {

    /**
     * Set in onCreateView; onLoginClick, showError and showProgress read them.
     */
    private SEditText edtUsername, edtPassword;
    private TextView txtError;
    private CoreButton btnLogin;
    private View progressBar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        edtUsername = view.findViewById(R.id.edt_login_username);
        edtPassword = view.findViewById(R.id.edt_login_password);
        txtError = view.findViewById(R.id.txt_login_error);
        btnLogin = view.findViewById(R.id.btn_login);
        progressBar = view.findViewById(R.id.login_progress_bar);

        // The reset-password page hands back the phone it reset; otherwise the last user name typed.
        String username = getArguments() != null ? getArguments().getString("phone_number") : null;
        // An empty check covers both a missing argument and an empty one, so either falls back to
        // the saved user name.
        if (TextUtils.isEmpty(username)) {
            username = CoreApp.getInstance().getSessionManager().getPreLoginSaveUsername();
        }
        edtUsername.setText(username);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoginClick();
            }
        });
        view.findViewById(R.id.txt_login_forgot_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comeToPage(NoneUserPage.FORGOT_PASSWORD, null);
            }
        });
        view.findViewById(R.id.txt_login_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comeToPage(NoneUserPage.REGISTER, null);
            }
        });
        return view;
    }

    private void onLoginClick() {
        // The user name is trimmed but the password is not, so spaces typed in a password are
        // kept.
        final String username = edtUsername.getText().toString().trim();
        final String password = edtPassword.getText().toString();
        // The checks stop at the first empty field, so only one message shows. For example, with
        // both fields empty, only the user name message appears.
        if (username.isEmpty()) {
            showError(getString(R.string.login_username_empty));
            return;
        }
        if (password.isEmpty()) {
            showError(getString(R.string.login_password_empty));
            return;
        }
        // Hides any earlier error and disables the button while the request runs, so a second tap
        // can't start another login.
        txtError.setVisibility(View.GONE);
        showProgress(true);
        KeyboardUtils2.hideKeyboardFromEditText(getContext(), edtPassword);
        // Shared by both steps: a failure from either hides the progress and shows the server's
        // message. Success only ends the progress, because openSession itself moves on to
        // MasterActivity.
        final ResultCallback2<ProfileData> session = new ResultCallback2<ProfileData>() {
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                showProgress(false);
                showError(errorMessage);
            }

            @Override
            public void onSucceed(ProfileData profileData) {
                showProgress(false);
            }
        };
        NoneUserManager.getInstance().getAccessToken(username, password, new ResultCallback2<String>() {
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                session.onFailed(errorCode, errorMessage);
            }

            @Override
            public void onSucceed(String accessToken) {
                // The user name and password go to loginV2 again, together with the token.
                openSession(getNewActivity(), username, password, accessToken, session);
            }
        });
    }

    /**
     * Swaps an access token for the seller's session (loginV2), keeps the session token that the
     * launcher checks, and opens MasterActivity in place of the signed-out host. Also the last
     * step of registration, whose call returns the access token itself.
     */
    public static void openSession(final Activity activity, String username, String password, String accessToken,
                                   final ResultCallback2<ProfileData> callback) {
        // Stored before loginV2 runs; nothing here clears it when loginV2 fails.
        CoreApp.getInstance().getSessionManager().setSendoToken(accessToken);
        NoneUserManager.getInstance().loginV2(activity, username, password, new ResultCallback2<ProfileData>() {
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                callback.onFailed(errorCode, errorMessage);
            }

            @Override
            public void onSucceed(ProfileData profileData) {
                // The profile's token is saved as the device id before the caller's callback runs.
                CoreApp.getInstance().getSessionManager().setDeviceId(profileData.getToken());
                callback.onSucceed(profileData);
                // The caller's callback has already run. finish then removes the signed-out
                // activity, so back does not return to it.
                activity.startActivity(new Intent(activity, MasterActivity.class));
                activity.finish();
            }
        });
    }

    private void showError(String message) {
        txtError.setText(message);
        txtError.setVisibility(View.VISIBLE);
    }

    private void showProgress(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        // After a failure, showProgress(false) enables the button again for a retry.
        btnLogin.setEnabled(!show);
    }
}
