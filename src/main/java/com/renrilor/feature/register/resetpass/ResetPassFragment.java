/*
 * Collects a new password and its confirmation, checks them with
 * RegisterPasswordFragment.checkPassword, and posts them to the forgot-password endpoint with the
 * phone number and reset token taken from the fragment arguments. onCreateView reads those
 * arguments and wires the button, and onSaveClick runs the check, shows progress and sends the
 * request. The callback either shows the server's text in the error label or shows a toast and
 * opens the login page with the phone. Only showError and showProgress change the error label,
 * progress bar and button.
 */
package com.renrilor.feature.register.resetpass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.garlano.seller.baseui.framework.bases.BaseFragment;
import com.garlano.seller.baseui.framework.enums.NoneUserPage;
import com.garlano.seller.baseui.view.common.CoreButton;
import com.garlano.seller.baseui.view.common.SEditText;
import com.garlano.seller.core.callback.ResultCallback2;
import com.garlano.seller.core.enums.ExtendServer;
import com.garlano.seller.core.enums.Method;
import com.garlano.seller.core.helper.KeyboardUtils2;
import com.garlano.seller.core.model.ServerModel;
import com.garlano.seller.core.utils.ApiClient;
import com.renrilor.R;
import com.renrilor.feature.register.inputpass.RegisterPasswordFragment;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The last step of the forgotten password, after the OTP page (arguments "phone_number",
 * "tokenForgotPass" and "strOTP"): the new password is saved with the reset token
 * (MobileForgotPassword), and the login page opens with the phone filled in. Back asks first
 * (NoneUserPresenterImpl).
 */
public class ResetPassFragment extends BaseFragment {

    private SEditText edtPassword, edtConfirm;
    private TextView txtError;
    private CoreButton btnDone;
    private View progressBar;
    private String phoneNumber, tokenForgotPass;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reset_password, container, false);
        edtPassword = view.findViewById(R.id.edt_reset_password);
        edtConfirm = view.findViewById(R.id.edt_reset_confirm_password);
        txtError = view.findViewById(R.id.txt_reset_password_error);
        btnDone = view.findViewById(R.id.btn_reset_password);
        progressBar = view.findViewById(R.id.reset_password_progress_bar);
        // Missing arguments become an empty Bundle, so the two reads below give "" and do not
        // fail; the request then goes out with an empty phone and token.
        Bundle bundle = getArguments() != null ? getArguments() : new Bundle();
        phoneNumber = bundle.getString("phone_number", "");
        tokenForgotPass = bundle.getString("tokenForgotPass", "");
        ((TextView) view.findViewById(R.id.txt_reset_phone)).setText(getString(R.string.register_phone_label, phoneNumber));
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSaveClick();
            }
        });
        return view;
    }

    private void onSaveClick() {
        String password = edtPassword.getText().toString();
        // A non-null result is the message to show, and it stops the save before any request is
        // made.
        String error = RegisterPasswordFragment.checkPassword(getNewActivity(), password, edtConfirm.getText().toString());
        if (error != null) {
            showError(error);
            return;
        }
        // Clears the error left by an earlier attempt before this one starts.
        txtError.setVisibility(View.GONE);
        // showProgress(true) also disables the button, so a second tap cannot post the reset twice
        // while this request runs.
        showProgress(true);
        KeyboardUtils2.hideKeyboardFromEditText(getContext(), edtPassword);
        // The key spellings follow UserParamBuilder.ForgetPassPB, the same call's other builder.
        HashMap<String, Object> param = new HashMap<>();
        param.put("Mobile", phoneNumber);
        param.put("Newpassword", password);
        param.put("TokenIdEncrypt", tokenForgotPass);
        ApiClient.requestServerModel(ExtendServer.EX_FORGOT_PASSWORD, param, Method.POST, new ResultCallback2<ServerModel>() {
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                // Progress is hidden first so the button is enabled again and the user can retry.
                showProgress(false);
                showError(errorMessage);
            }

            @Override
            public void onSucceed(ServerModel response) {
                showProgress(false);
                try {
                    JSONObject result = new JSONObject(response.getResultJson());
                    // A transport success alone does not mean the reset worked. Any non-zero
                    // "flag" is a refusal and its "description" is shown. optInt gives 0 when
                    // "flag" is missing, so such an answer counts as success.
                    if (result.optInt("flag") != 0) {
                        showError(result.optString("description"));
                        return;
                    }
                } catch (JSONException e) {
                    // A result that is not valid JSON shows the parser's message and stays on this
                    // page.
                    showError(e.getMessage());
                    return;
                }
                Toast.makeText(getNewActivity(), R.string.reset_password_saved, Toast.LENGTH_LONG).show();
                // The login page gets the phone under the same "phone_number" key this page
                // received it under.
                Bundle login = new Bundle();
                login.putString("phone_number", phoneNumber);
                comeToPage(NoneUserPage.LOGIN, login);
            }
        });
    }

    private void showError(String message) {
        txtError.setText(message);
        txtError.setVisibility(View.VISIBLE);
    }

    private void showProgress(boolean show) {
        // The button is enabled exactly when the progress bar is hidden.
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        btnDone.setEnabled(!show);
    }
}
