/*
 * Screen that asks for a phone number to start password recovery, acting as the passive view of an
 * MVP pair. The fragment forwards each text change and the button tap to its presenter. The
 * presenter drives the UI back through the IForgotPassWordView callbacks: it enables or disables
 * the button, toggles the progress bar, hides the keyboard, shows an error, or on success calls
 * onGo, which broadcasts navigation to VALIDATE_OTP with the presenter's bundle.
 */
package com.garlano.seller.baseui.framework.fragments;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.garlano.seller.baseui.R;
import com.garlano.seller.baseui.framework.bases.BaseFragment;
import com.garlano.seller.baseui.framework.enums.NoneUserPage;
import com.garlano.seller.baseui.framework.mvp.presenterimpl.ForgotPasswordPresenterImpl;
import com.garlano.seller.baseui.framework.mvp.presenters.IForgotPasswordPresenter;
import com.garlano.seller.baseui.framework.mvp.views.IForgotPassWordView;
import com.garlano.seller.baseui.util.common.TextWatcherAdapter;
import com.garlano.seller.baseui.view.common.CoreButton;
import com.garlano.seller.baseui.view.common.SEditText;
import com.garlano.seller.baseui.view.common.STextView;
import com.garlano.seller.core.helper.KeyboardUtils2;

public class ForgotPasswordFragment extends BaseFragment implements IForgotPassWordView {
    private SEditText edtInputPhone;
    private TextView txtInfo;
    private CoreButton btnCreate;
    private ProgressBar progressBar;
    private STextView txtContinue;

    /**
     * Created in onCreateView, so each new view hierarchy gets a fresh presenter.
     */
    private IForgotPasswordPresenter iForgotPasswordPresenter;

    @Override
    public void hideInfoText() {
        txtInfo.setVisibility(View.GONE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.activity_forgot_password, container, false);
        edtInputPhone = (SEditText) rootview.findViewById(R.id.edt_phone_input);
        txtInfo = (TextView) rootview.findViewById(R.id.txt_forgot_pass_account_not_found);
        btnCreate = (CoreButton) rootview.findViewById(R.id.btn_create);
        // Starts disabled; only onEnableButton, driven by the presenter's validation, turns it on.
        btnCreate.setEnabled(false);
        progressBar = (ProgressBar) rootview.findViewById(R.id.forgot_progressbar);
        txtContinue = (STextView) rootview.findViewById(R.id.txt_continue);

        // getNewActivity is already set here because onAttach precedes onCreateView. The
        // presenter's onCreate runs before any listener below can send it events.
        iForgotPasswordPresenter = new ForgotPasswordPresenterImpl(this, getNewActivity());
        iForgotPasswordPresenter.onCreate();

        btnCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the raw text; any checks on its format are left to the presenter.
                iForgotPasswordPresenter.onCheckExistedAccountEvent(edtInputPhone.getText().toString());

            }
        });

        edtInputPhone.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);

                // Runs on every keystroke, so validation results arrive as onEnableButton or
                // onDisableButton callbacks while the user types.
                iForgotPasswordPresenter.onValidatePhoneNumber(s.toString());
            }
        });

        return  rootview;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onDisableButton(Drawable drawable, int textColor) {
        // Background, enabled state and label color change together, so the button's look matches
        // whether it accepts taps.
        btnCreate.setBackground(drawable);
        btnCreate.setEnabled(false);
        txtContinue.setTextColor(textColor);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onEnableButton(Drawable drawable, int textColor) {
        btnCreate.setBackground(drawable);
        btnCreate.setEnabled(true);
        txtContinue.setTextColor(textColor);
    }

    @Override
    public void onFailure(String message) {
        // Made visible before the text is set; hideInfoText puts it back to GONE.
        txtInfo.setVisibility(View.VISIBLE);
        txtInfo.setText(message);
    }

    @Override
    public void onGo(Bundle bundle) {
        comeToPage(NoneUserPage.VALIDATE_OTP, bundle);
    }

    @Override
    public void onHideCheckingProgress() {
        // Only visibility changes here; the button state during a check is left to the presenter's
        // separate callbacks.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onHideDeviceKeyBoard() {
        KeyboardUtils2.hideKeyboardFromEditText(getContext(), edtInputPhone);
    }

    @Override
    public void onShowCheckingProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }
}
