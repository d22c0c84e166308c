/*
 * Runs the view side of an OTP check for a phone number, either for registering a new account or
 * for a password reset. onCreateView wires the views, hands the fragment arguments to the
 * presenter and starts a 30,000 ms resend countdown. The presenter answers through the view
 * callbacks: it supplies phoneNumber, token and isResetPass, toggles the continue button after
 * each format check, and reports countdown ticks that set isNeedResend. The click listeners then
 * read these fields when they send the confirm or resend events. The countdown and phone callbacks
 * post their text updates with runOnUiThread, so they can be called from a non-UI thread.
 */
package com.renrilor.framework.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.garlano.seller.baseui.framework.bases.BaseFragment;
import com.garlano.seller.baseui.framework.bases.FragmentLifecycle;
import com.garlano.seller.baseui.framework.enums.NoneUserPage;
import com.garlano.seller.baseui.framework.mvp.presenters.IRegrOtpValidatePresenter;
import com.garlano.seller.baseui.framework.mvp.views.IRegrOtpValidateView;
import com.garlano.seller.baseui.view.common.CoreButton;
import com.garlano.seller.baseui.view.common.SEditText;
import com.garlano.seller.baseui.view.common.SEditTextWrapper;
import com.garlano.seller.core.helper.KeyboardUtils2;
import com.garlano.seller.core.utils.Logger;
import com.garlano.seller.sku.R;
import com.renrilor.framework.mvp.presenterimpl.RegrOtpValidatePresenterImpl;

public class RegrOtpValidateFragment extends BaseFragment implements IRegrOtpValidateView, FragmentLifecycle {

    /**
     * Created in onCreate, before onCreateView uses it; the listeners and onDestroy all call it,
     * so it must not be replaced while the view exists.
     */
    private IRegrOtpValidatePresenter presenter;
    private TextView txtUserPhone, txtResend,txtContinue;
    private SEditText edtOTP;
    private SEditTextWrapper otpWrapper;
    private CoreButton btnContinue, btnResend;
    private View progressBar;
    /**
     * Filled by onPhoneNumber or onCreateNewAccount, then passed unchanged to the confirm and
     * resend events.
     */
    private String phoneNumber, token;
    /**
     * Starts false, so taps on the resend button do nothing until a countdown callback reports
     * that a resend is allowed.
     */
    private boolean isNeedResend;
    private boolean isResetPass;

    @Override
    public void isResetPass(boolean isResetPass){
        this.isResetPass = isResetPass;
        Logger.error("is reset "+this.isResetPass);
    }

    @Override
    public void onConfirmFailure(String message) {
        Toast.makeText(getNewActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCountDownFinished(final String textInfo, boolean isResend, final int textColor) {
        // The flag is written on the caller's thread, while the label update is posted to the UI
        // thread.
        isNeedResend = isResend;
        getNewActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                txtResend.setText(textInfo);
                txtResend.setTextColor(textColor);
            }
        });
    }

    @Override
    public void onCountDownTick(final String textInfo, boolean isResend, final int textColor) {
        isNeedResend = isResend;
        getNewActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                txtResend.setText(textInfo);
                txtResend.setTextColor(textColor);
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new RegrOtpValidatePresenterImpl(getNewActivity(), this);
    }

    @Override
    public void onCreateNewAccount(String pNumber) {
        this.phoneNumber = pNumber;
        // Clears any token left by an earlier onPhoneNumber call, so the confirm event gets an
        // empty token in this flow.
        this.token = "";
        getNewActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                txtUserPhone.setText(phoneNumber);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewFragment = inflater.inflate(R.layout.fragment_register_otp_validation, container, false);
        txtUserPhone = (TextView) viewFragment.findViewById(com.renrilor.R.id.txt_user_phone);
        txtResend = (TextView) viewFragment.findViewById(com.renrilor.R.id.txt_resend);
        txtContinue = (TextView) viewFragment.findViewById(com.renrilor.R.id.txt_continue_btn);
        edtOTP = viewFragment.findViewById(com.renrilor.R.id.edt_otp_code);
        otpWrapper = viewFragment.findViewById(com.renrilor.R.id.otp_wrapper);
        btnContinue = (CoreButton) viewFragment.findViewById(com.renrilor.R.id.btn_create);
        btnResend = (CoreButton) viewFragment.findViewById(com.renrilor.R.id.btn_resend);
        progressBar = viewFragment.findViewById(com.renrilor.R.id.progress_bar);
        // The wrapper is asked to restrict the OTP field to 4 characters, which is the text later
        // checked and sent on confirm.
        otpWrapper.restrictInputLength(edtOTP, 4);
        btnResend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isNeedResend){
                    // Resend uses the stored phone number; taps while isNeedResend is false are
                    // ignored.
                    presenter.onResentOtpEvent(phoneNumber);
                }
            }
        });

        // Continue starts disabled, and only onEnableContinueButton turns it back on once the
        // presenter accepts the format.
        btnContinue.setEnabled(false);
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onConfirmEvent(phoneNumber,edtOTP.getText().toString(),token,isResetPass);
            }
        });
        edtOTP.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change, deletions included, sends the whole current text, so the button
                // state follows the latest input.
                presenter.onIsOtpFormat(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        Bundle bundle = getArguments();
        // The arguments may be null if none were set; the presenter gets them as they are before
        // the countdown starts. 30000 ms is a 30 second wait before a resend is allowed.
        presenter.onCreate(bundle);
        presenter.onCountDownResentOTP(30000);
        return viewFragment;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.error("onDestroy is call");
        presenter.onDestroy();
    }

    @Override
    public void onDisableContinueButton(Drawable background, int textColor) {
        // Disabling blocks clicks, and the presenter supplies the background and text colour for
        // the disabled look.
        btnContinue.setEnabled(false);
        btnContinue.setBackground(background);
        txtContinue.setTextColor(textColor);
    }

    @Override
    public void onEnableContinueButton(Drawable background, int textColor) {
        btnContinue.setEnabled(true);
        btnContinue.setBackground(background);
        txtContinue.setTextColor(textColor);
    }

    @Override
    public void onGo(NoneUserPage nextPage, Bundle bundle) {
        comeToPage(nextPage, bundle);
    }

    @Override
    public void onHideDeviceKeyBoard() {
        KeyboardUtils2.hideKeyboardFromEditText(getContext(), edtOTP);
    }

    @Override
    public void onHideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPauseFragment() {
        Logger.error("onPauseFragment is called");
    }

    @Override
    public void onPhoneNumber(final String pNumber, String token) {
        getNewActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                txtUserPhone.setText(pNumber);
            }
        });
        // The fields are set after the post, and the runnable uses its captured pNumber, so it
        // does not depend on this ordering.
        this.phoneNumber = pNumber;
        this.token = token;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onResumeFragment() {
        Logger.error("onResumeFragment is called");
    }

    @Override
    public void onShowProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Left empty, so the resend label and button stay as they are.
     */
    @Override
    public void onHideResend() {}
}
