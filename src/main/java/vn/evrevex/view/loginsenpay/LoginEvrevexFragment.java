/*
 * On a continue tap, the phone number is normalised and validated locally, then checked with the
 * server. The answer routes to the PIN or OTP page through the host LoginEvrevexActivity. The
 * button's progressing state doubles as the in-flight guard. The request's Disposable is added to
 * the fragment's disposables.
 */
package vn.evrevex.view.loginsenpay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import io.reactivex.disposables.Disposable;

import vn.draririx.core.ui.ProgressingButton;
import vn.draririx.core.utils.ActivityUtils;
import vn.evrevex.core.R;
import vn.evrevex.listener.IRequestListener;
import vn.evrevex.model.account.PhoneExisted;
import vn.evrevex.model.account.PhoneNumberRequest;
import vn.evrevex.service.CoreUserService;
import vn.evrevex.ui.fragment.EvreVexFragment;
import vn.evrevex.ui.widget.TextInputWithActionsViewHolder;
import vn.draririx.core.utils.PhoneNumberUtils;

/**
 * The wallet's phone login: the phone number is checked with the server, then a wallet with a PIN
 * signs in by PIN and any other number (a new wallet too) by OTP.
 */
public class LoginEvrevexFragment extends EvreVexFragment implements View.OnClickListener {
    private TextView errorView;
    private ProgressingButton continueButton;
    private TextInputWithActionsViewHolder phoneInput;

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.evrevex_fragment_login_evrevex, container, false);
        errorView = view.findViewById(R.id.error);
        continueButton = view.findViewById(R.id.btn_continue);
        continueButton.setOnClickListener(this);
        phoneInput = new TextInputWithActionsViewHolder(view.findViewById(R.id.layout_input_phone));
        phoneInput.setHintRes(R.string.evrevex_input_phone_hint);
        return view;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitle(R.string.evrevex_login_title);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_continue) {
            checkPhone();
        }
    }

    private void checkPhone() {
        // A tap while a check is in flight is ignored, so at most one request runs at a time from
        // this button.
        if (continueButton.getState() == ProgressingButton.State.Progressing) {
            return;
        }
        // The normalised string is what gets validated, sent to the server and passed on to the
        // next page.
        final String phoneNumber = PhoneNumberUtils.normalizePhone(phoneInput.getText());
        if (TextUtils.isEmpty(phoneNumber) || !PhoneNumberUtils.isValidPhoneNumber(phoneNumber)) {
            errorView.setText(R.string.evrevex_error_invalid_phone);
            return;
        }
        // An earlier error is cleared only once the number passes the local check.
        errorView.setText("");
        continueButton.showProgressing();
        PhoneNumberRequest request = new PhoneNumberRequest();
        request.setPhoneNumber(phoneNumber);
        Disposable disposable = CoreUserService.checkPhoneExisted(request, new IRequestListener<PhoneExisted>() {
            @Override
            public void onResult(boolean success, PhoneExisted data, String message) {
                // The answer can arrive after the activity is gone, and returning here keeps the
                // callback from touching its views.
                if (ActivityUtils.isActivityDestroyed(getActivity())) {
                    return;
                }
                // The button is restored on both success and failure, so the user can retry after
                // an error.
                continueButton.showNormal();
                if (!success) {
                    errorView.setText(message);
                    return;
                }
                // The cast requires the host to be LoginEvrevexActivity; any other host throws
                // ClassCastException here.
                LoginEvrevexActivity activity = (LoginEvrevexActivity) getActivity();
                // Only an existing wallet whose authMethod is PIN_CODE goes to the PIN page, with
                // isFromSendo false. An existing wallet with another method passes isLogin true, a
                // new number passes false, and hasPin is false in both cases.
                if (data.isPhoneExisted() && data.getAuthMethod() == PhoneExisted.PIN_CODE) {
                    activity.showPinCodeLogin(false, data.getFullName(), phoneNumber);
                } else {
                    activity.openOtpLogin(data.getFullName(), phoneNumber, data.isPhoneExisted(), false);
                }
            }
        });
        disposables.add(disposable);
    }
}
