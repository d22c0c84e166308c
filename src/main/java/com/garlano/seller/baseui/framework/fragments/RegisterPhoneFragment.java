/*
 * Phone entry screen used for registration and, when the arguments set is_verify_phone, for a
 * phone update check. onCreate builds the presenter and reads the arguments. onCreateView wires
 * text changes to onValidationPhoneEvent and the continue tap to one of two presenter checks. The
 * presenter answers through the IRegrPhoneView callbacks, ending in onGo with the page and bundle
 * it chooses. A phone_number argument pre-fills and locks the field and enables the button without
 * waiting for validation.
 */
package com.garlano.seller.baseui.framework.fragments;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.garlano.seller.baseui.R;
import com.garlano.seller.baseui.base.BaseActivity;
import com.garlano.seller.baseui.framework.bases.BaseFragment;
import com.garlano.seller.baseui.framework.enums.NoneUserPage;
import com.garlano.seller.baseui.framework.mvp.presenterimpl.RegrPhonePresenterImpl;
import com.garlano.seller.baseui.framework.mvp.presenters.IRegrPhonePresenter;
import com.garlano.seller.baseui.framework.mvp.views.IRegrPhoneView;
import com.garlano.seller.baseui.view.common.CoreButton;
import com.garlano.seller.baseui.view.common.SEditText;
import com.garlano.seller.baseui.view.common.SEditTextWrapper;
import com.garlano.seller.baseui.view.register.RegisterUtil;
import com.garlano.seller.core.helper.KeyboardUtils2;

public class RegisterPhoneFragment extends BaseFragment implements IRegrPhoneView {
    private SEditTextWrapper vPhoneWrapper;
    private SEditText edtPhoneInput;
    private CoreButton btnContinue;
    private TextView txtContinue;
    private CoreButton btnBacktoLogin;
    private View progressBar;
    private IRegrPhonePresenter presenter;
    private String phoneNumber;
    /**
     * False unless the arguments say otherwise; it decides which presenter check the continue
     * button triggers.
     */
    private boolean isVerifyPhone = false;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate rather than onCreateView, so it survives view recreation; it is
        // released in onDestroy.
        this.presenter = new RegrPhonePresenterImpl(getNewActivity(), this);
        Bundle bundle = getArguments();
        if(bundle != null) {
            // getBoolean yields false and getString yields null when a key is absent, so a bundle
            // without these keys behaves like no bundle.
            isVerifyPhone = bundle.getBoolean("is_verify_phone");
            phoneNumber = bundle.getString("phone_number");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_phone_input, container, false);

        edtPhoneInput = (SEditText) view.findViewById(R.id.edt_phone_input);
        vPhoneWrapper = (SEditTextWrapper) view.findViewById(R.id.phone_wrapper);
        btnContinue = (CoreButton) view.findViewById(R.id.btn_create);
        btnContinue.setEnabled(false);
        txtContinue = (TextView) view.findViewById(R.id.btn_create_text);
        btnBacktoLogin = (CoreButton) view.findViewById(R.id.btn_back_to_login);
        progressBar = view.findViewById(R.id.progress_bar);
        // Caps input at 11 characters through the wrapper.
        vPhoneWrapper.restrictInputLength(edtPhoneInput, 11);
        edtPhoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (presenter != null) {
                    // Every change reaches the presenter, including the setText call for a
                    // supplied number further down.
                    presenter.onValidationPhoneEvent(charSequence.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(presenter != null) {
                    // isVerifyPhone picks onCheckUpdatePhone; otherwise onCheckExistedUserEvent
                    // runs. Both receive the current text.
                    if(isVerifyPhone) {
                        presenter.onCheckUpdatePhone(edtPhoneInput.getText().toString());
                    } else {
                        presenter.onCheckExistedUserEvent(edtPhoneInput.getText().toString());
                    }
                }
            }
        });

        btnBacktoLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pops the back stack only when the host is a BaseActivity; in any other host the
                // tap does nothing.
                if(getActivity() != null && getActivity() instanceof BaseActivity) {
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                }
            }
        });

        // With a supplied number, the user cannot edit it or go back to login, and the button is
        // forced on with a red background and white text.
        if(!TextUtils.isEmpty(phoneNumber)) {
            edtPhoneInput.setText(phoneNumber);
            edtPhoneInput.setEnabled(false);
            btnBacktoLogin.setVisibility(View.GONE);
            onEnableButton(true, getNewActivity().getResources().getDrawable(R.drawable.red_bg), Color.parseColor("#ffffff"));
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onEnableButton(final boolean isEnable, final Drawable drawable, final int textColor) {
        // runOnUiThread lets the presenter call this from any thread. When already on the UI
        // thread it runs at once, so the call from onCreateView takes effect immediately.
        getNewActivity().runOnUiThread(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void run() {
                btnContinue.setEnabled(isEnable);
                txtContinue.setTextColor(textColor);
                btnContinue.setBackground(drawable);
            }
        });
    }

    @Override
    public void onGo(NoneUserPage noneUserPage, Bundle bundle) {
        // Unlike ForgotPasswordFragment, this screen lets the presenter choose the target page.
        comeToPage(noneUserPage, bundle);
    }

    @Override
    public void onHideKeyBoard() {
        KeyboardUtils2.hideKeyboardFromEditText(getNewActivity(), edtPhoneInput);
    }

    @Override
    public void onHideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onPhoneNumberError(String message) {
        // Errors are shown as a toast rather than as inline text.
        RegisterUtil.makeRegisterToast(getNewActivity(), message);
    }

    @Override
    public void onShowProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }
}
