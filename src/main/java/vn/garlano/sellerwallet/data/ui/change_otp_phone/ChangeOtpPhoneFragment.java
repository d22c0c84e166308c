/*
 * Lets the user enter a new phone number for OTP and makes the change in two steps. First,
 * onSendClick asks ChangeOtpPhoneViewModel for an UPDATE_WALLET_OTP code. An accepted response
 * then opens OtpDialogFragment with the phone, verify request id and type. The dialog reports back
 * through onEscrowResult; on success the number is saved in EvrevexPreferences, the
 * activity-scoped MainActivityViewModel receives a dialog flag and the number, and the fragment
 * pops itself off the navigation stack.
 */
package vn.garlano.sellerwallet.data.ui.change_otp_phone;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.fragment.NavHostFragment;

import javax.inject.Inject;

import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.binding.ChangeOtpPhoneBinding;
import vn.garlano.sellerwallet.data.event.SingleEvent;
import vn.garlano.sellerwallet.data.prefs.EvrevexPreferences;
import vn.garlano.sellerwallet.data.ui.UiUtils;
import vn.garlano.sellerwallet.data.data.object.Enums.OtpType;
import vn.garlano.sellerwallet.data.data.object.OtpsTypeRequestObject;
import vn.garlano.sellerwallet.data.di.ViewModelFactory;
import vn.garlano.sellerwallet.data.ui.activity.MainActivityViewModel;
import vn.garlano.sellerwallet.data.ui.base.BaseSellerFragment;
import vn.garlano.sellerwallet.data.ui.custom_view.otp_dialog.OtpDialogFragment;

/**
 * The fragment is both the binding's send-click handler and the OTP dialog's result listener.
 */
public class ChangeOtpPhoneFragment extends BaseSellerFragment implements OtpPhoneClickListener, OtpDialogFragment.EscrowResultListener {
    @Inject
    public ViewModelFactory viewModelFactory;
    @Inject
    public EvrevexPreferences storage;

    private ChangeOtpPhoneBinding binding;
    private ChangeOtpPhoneViewModel viewModel;
    private MainActivityViewModel activityViewModel;
    /**
     * Captured when send is tapped and used after verification, when it is saved and posted.
     */
    private String phoneNumber;

    private OtpsTypeRequestObject buildOtpRequest(String phoneNumber, String type) {
        OtpsTypeRequestObject requestObject = new OtpsTypeRequestObject();
        requestObject.setPhoneNumber(phoneNumber);
        requestObject.setOtpType(type);
        return requestObject;
    }

    private void observeOtpResult(){
        viewModel.getResult().observe(this, response -> {
            // The dialog opens only when the response carries data and its code passes the base
            // class's isAllowedCode.
            if (response != null && response.getData() != null && isAllowedCode(response.getCode())) {
                OtpDialogFragment otpDialogFragment = OtpDialogFragment.getInstance();
                // The dialog's phone is read from the input as it reads now, not from phoneNumber.
                if (binding.otpInput.getText() != null)
                    otpDialogFragment.setPhone(binding.otpInput.getText().toString());
                otpDialogFragment.setVerifyRequestId(response.getData().getVerifyRequestId());
                otpDialogFragment.setOtpType(OtpType.UPDATE_WALLET_OTP.toString());
                // Makes the dialog report its verification result to onEscrowResult.
                otpDialogFragment.setEscrowListener(this);
                otpDialogFragment.show(getParentFragmentManager(), "Sendo");
            } else if (response != null && !TextUtils.isEmpty(response.getMessage())) {
                // Failures with a message are only logged; nothing is shown to the user here.
                Log.e("Acme", getResources().getString(R.string.common_fail_str) + ":: " + response.getMessage());
            }
        });
    }

    @Override
    public void onSendClick(View view) {
        if (binding.otpInput.getText() != null)
            phoneNumber = binding.otpInput.getText().toString();
        // Hides the keyboard before the request goes out.
        if (getContext() != null)
            UiUtils.hideKeyboard(getContext(), binding.otpInput);
        viewModel.requestOtp(buildOtpRequest(binding.otpInput.getText().toString(), OtpType.UPDATE_WALLET_OTP.toString()));
    }

    @Override
    public void onEscrowResult(boolean success) {
        // A false result does nothing.
        if (success) {
            if (getContext() != null)
                UiUtils.hideKeyboard(getContext(), binding.otpInput);
            // The number is stored only if it is non-empty, but both events are posted either way,
            // and the message carries phoneNumber even when it is null.
            if (!TextUtils.isEmpty(phoneNumber)) {
                storage.setOtpPhone(phoneNumber);
            }
            activityViewModel.postDialog(new SingleEvent<>(true));
            activityViewModel.postMessage(new SingleEvent<>(phoneNumber));
            // Returns to the previous screen once the change is verified.
            NavHostFragment.findNavController(ChangeOtpPhoneFragment.this).popBackStack();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // activity comes from BaseSellerFragment; the title and back-arrow icon are set once the
        // host activity exists.
        activity.setTitleText(getActivity().getResources().getString(R.string.change_phone_number_str));
        activity.setHomeIcon(getActivity().getResources().getDrawable(R.drawable.icon_24_arrow_back));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ChangeOtpPhoneViewModel.class);
        // Scoped to the host activity, so the events posted in onEscrowResult reach anything that
        // observes the activity's instance.
        activityViewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(MainActivityViewModel.class);
        observeOtpResult();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = vn.garlano.sellerwallet.binding.ChangeOtpPhoneBinding.inflate(inflater, container, false);
        // The fragment is bound as the layout's viewModel variable, which supplies onSendClick,
        // and the view model is bound as presenter.
        binding.setViewModel(this);
        binding.setPresenter(viewModel);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Asks for the keyboard to open after a 200 ms delay.
        UiUtils.showKeyboardDelayed(getActivity(), binding.otpInput, 200);
        binding.otpInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled only while the input has text.
                if (!TextUtils.isEmpty(s.toString()) && s.toString().length() > 0) {
                    binding.submitButton.setEnabled(true);
                } else {
                    binding.submitButton.setEnabled(false);
                }
            }
        });
    }
}
