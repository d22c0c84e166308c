/*
 * Shows a bottom sheet that asks for an OTP sent to a phone number. Depending on otpType, it
 * either verifies a change-phone code and then switches to a new-phone input, or verifies a
 * wallet-update code and reports the phone back through OtpVerifiedListener. Callers configure the
 * shared instance through the setters before showing it. onViewCreated starts the 60-second resend
 * countdown, wires the code and keyboard handling, shows the OTP step and subscribes to the four
 * result streams of PhoneOtpViewModel. A completed code triggers a verify call and the confirm
 * button resends or requests a wallet OTP; each response comes back through a LiveData observer,
 * which moves phoneNumber, otpType and verifyRequestId between steps.
 */
package vn.garlano.sellerwallet.data.ui.change_phone;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import javax.inject.Inject;

import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.binding.BottomSheetOtpPhoneBinding;
import vn.garlano.sellerwallet.data.data.object.Enums.OtpType;
import vn.garlano.sellerwallet.data.data.object.OtpVerifyCmdObject;
import vn.garlano.sellerwallet.data.data.object.OtpsTypeRequestObject;
import vn.garlano.sellerwallet.data.data.object.ResponseObject;
import vn.garlano.sellerwallet.data.prefs.EvrevexPreferences;
import vn.garlano.sellerwallet.data.ui.KeyboardVisibilityListener;
import vn.garlano.sellerwallet.data.ui.UiUtils;
import vn.garlano.sellerwallet.data.di.ViewModelFactory;
import vn.garlano.sellerwallet.data.ui.base.DaggerBottomSheet;
import vn.garlano.sellerwallet.data.ui.custom_view.otp_view.OtpView;

/**
 * Serves as the data-binding handler for its own layout through PhoneOtpListener, and as a global
 * layout listener that is registered only to measure the soft keyboard height once.
 */
public class PhoneOtpBottomSheet extends DaggerBottomSheet implements PhoneOtpListener, ViewTreeObserver.OnGlobalLayoutListener {

    private BottomSheetOtpPhoneBinding binding;

    private PhoneOtpViewModel viewModel;
    /**
     * Holds the timer most recently created by startCountDown; it stays null until the first
     * start, which is why cancelCountDown checks it.
     */
    private CountDownTimer countDownTimer;

    @Inject
    public ViewModelFactory viewModelFactory;

    @Inject
    public EvrevexPreferences keyboardStore;

    /**
     * Notified only after a successful verify outside the change-phone step; when it is null, that
     * success leaves the sheet open.
     */
    private OtpVerifiedListener otpListener;

    /**
     * Shared by getInstance until it is destroyed, so fields set through the setters remain from
     * one showing to the next unless they are set again.
     */
    private static PhoneOtpBottomSheet instance;

    /**
     * This is the number the OTP was sent to. observeWalletSend replaces it with the typed number
     * when a wallet OTP is requested for a new phone.
     */
    private String phoneNumber;

    /**
     * Selects the branch in onConfirmClick, in the completion listener and in onOtpResponse by
     * comparing against OtpType names as strings; equals is called on it directly, so it needs a
     * value before those run.
     */
    private String otpType;

    /**
     * Set by the caller or by the last successful send response, and carried in every verify
     * command built in setupOtpInput.
     */
    private String verifyRequestId;

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Builds the resend request for the change-phone step, always for the current phoneNumber.
     */
    private OtpsTypeRequestObject buildChangePhoneOtpRequest() {
        return buildOtpRequest(phoneNumber, OtpType.VERIFY_CHANGE_OTP_PHONE.toString());
    }

    private OtpsTypeRequestObject buildOtpRequest(String phone, String type) {
        OtpsTypeRequestObject requestObject = new OtpsTypeRequestObject();
        requestObject.setPhoneNumber(phone);
        requestObject.setOtpType(type);
        return requestObject;
    }

    /**
     * Until it is destroyed this returns the same sheet, together with its listener, type, phone
     * and request id.
     */
    public static PhoneOtpBottomSheet getInstance() {
        if (instance == null) {
            instance = new PhoneOtpBottomSheet();
        }
        return instance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared reference only while it still points at this sheet, so destroying an
        // older sheet cannot drop a newer one made by getInstance.
        if (instance == this) {
            instance = null;
        }
    }

    private OtpVerifyCmdObject buildOtpVerifyCommand(String otp, String type, String phone, String verifyRequestId) {
        OtpVerifyCmdObject command = new OtpVerifyCmdObject();
        command.setOtp(otp);
        command.setOtpType(type);
        command.setPhoneNumber(phone);
        command.setVerifyRequestId(verifyRequestId);
        return command;
    }

    /**
     * Handles both verify streams. A null response, which the view model posts on failure, or a
     * code rejected by isAllowedCode shows the error styling; the loading indicator is hidden in
     * every case.
     */
    private void onOtpResponse(ResponseObject<String> responseObject) {
        if (responseObject != null && isAllowedCode(responseObject.getCode())) {
            cancelCountDown();
            showOtpError(false);
            // After the old phone is verified, showPhoneInput sets otpType to CONFIRM_OTHER, so
            // the next confirm click requests a wallet OTP for the typed number.
            if (otpType.equals(OtpType.VERIFY_CHANGE_OTP_PHONE.toString())) {
                showPhoneInput();
            } else {
                if (otpListener != null) {
                    otpListener.onOtpVerified(true, phoneNumber);
                    if (getContext() != null) {
                        // Hides the keyboard before dismissing, while the view and context still
                        // exist.
                        UiUtils.hideKeyboard(getContext(), binding.mPhoneInput);
                    }
                    dismiss();
                }
            }
        } else {
            showOtpError(true);
        }
        binding.mLoadingView.setVisibleLoading(false);
    }

    /**
     * Opens the keyboard on the OTP view after 200 ms and sizes mKeyboardView to the keyboard so
     * the content sits above it. With no stored height (zero or less), this sheet is registered
     * for the next layout pass, and onGlobalLayout then measures, stores and applies the real
     * height.
     */
    private void setupKeyboardLayout() {
        UiUtils.showKeyboardDelayed(getActivity(), binding.mOtpView, 200);
        KeyboardVisibilityListener.register(getActivity(), isVisible -> {
            if (isVisible) {
                if (keyboardStore.getKeyboardHeight() <= 0) {
                    binding.mOtpDialogLayout.getViewTreeObserver().addOnGlobalLayoutListener(PhoneOtpBottomSheet.this);
                }
                binding.mKeyboardView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, keyboardStore.getKeyboardHeight()));
            } else {
                // When the keyboard hides, the spacer collapses to zero height.
                binding.mKeyboardView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            }
        });
    }

    /**
     * Once every OtpView cell is filled, shows loading and sends a verify command routed by
     * otpType. Change-phone codes go to verifyChangeOtp and wallet codes to verifyWalletOtp; any
     * other type, such as CONFIRM_OTHER, sends nothing.
     */
    private void setupOtpInput() {
        binding.mOtpView.setOtpCompletionListener(val -> {
            binding.mLoadingView.setVisibleLoading(true);
            OtpVerifyCmdObject command = buildOtpVerifyCommand(val, otpType, phoneNumber, verifyRequestId);
            if (!TextUtils.isEmpty(otpType)) {
                if (otpType.equals(OtpType.VERIFY_CHANGE_OTP_PHONE.toString())) {
                    viewModel.verifyChangeOtp(command);
                } else if (otpType.equals(OtpType.UPDATE_WALLET_OTP.toString())) {
                    viewModel.verifyWalletOtp(command);
                }
            }
        });
        binding.mOtpView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Deleting below a full code (fewer than OtpView.ITEM_COUNT characters) clears the
                // error styling and the loading indicator, so a rejected code can be corrected and
                // sent again.
                if (s != null && s.length() < OtpView.ITEM_COUNT) {
                    showOtpError(false);
                    binding.mLoadingView.setVisibleLoading(false);
                }
            }
        });
    }

    /**
     * Swaps the cell background and text color between the error and normal styles. It does
     * nothing while no activity is attached, since the resources are read from it.
     */
    private void showOtpError(boolean isShow) {
        if (getActivity() != null) {
            if (isShow) {
                binding.mErrorView.setVisibility(View.VISIBLE);
                binding.mOtpView.setItemBackground(getActivity().getResources().getDrawable(R.drawable.bg_otp_error_dra));
                binding.mOtpView.setTextColor(getActivity().getResources().getColor(R.color.color_red_500));
            } else {
                binding.mErrorView.setVisibility(View.GONE);
                binding.mOtpView.setItemBackground(getActivity().getResources().getDrawable(R.drawable.bg_edittext_dra));
                binding.mOtpView.setTextColor(getActivity().getResources().getColor(R.color.color_grey_700));
            }
        }
    }

    /**
     * Wallet verify results share onOtpResponse with change-phone results; observing with the view
     * lifecycle owner stops delivery once the view is destroyed.
     */
    private void observeWalletVerify() {
        viewModel.getVerifyWalletResult().observe(getViewLifecycleOwner(), responseObject -> {
            onOtpResponse(responseObject);
        });
    }

    /**
     * A successful wallet send moves to the OTP step only while the phone input is visible. If a
     * resend arrives while the wallet OTP step is showing, only verifyRequestId is replaced.
     */
    private void observeWalletSend() {
        viewModel.getSendWalletResult().observe(getViewLifecycleOwner(), responseObject -> {
            if (responseObject != null && responseObject.getData() != null && isAllowedCode(responseObject.getCode())) {
                if (binding.mInputLayout.getVisibility() == View.VISIBLE) {
                    cancelCountDown();
                    phoneNumber = binding.mPhoneInput.getValueInput().getText().toString();
                    showOtpStep(true, phoneNumber);
                    // Set after showOtpStep(true), which leaves otpType alone, so the next
                    // completed code and resend click use the wallet path.
                    otpType = OtpType.UPDATE_WALLET_OTP.toString();
                    verifyRequestId = responseObject.getData().getVerifyRequestId();
                } else if (OtpType.UPDATE_WALLET_OTP.toString().equals(otpType)) {
                    verifyRequestId = responseObject.getData().getVerifyRequestId();
                }
            } else if (responseObject != null) {
                if (!TextUtils.isEmpty(responseObject.getMessage())) {
                    Log.e("WalletApp", getResources().getString(R.string.common_fail_str) + ":: " + responseObject.getMessage());
                }
            }
        });
    }

    /**
     * A successful change-phone resend only refreshes verifyRequestId, so the next verify command
     * carries the newest id while the sheet stays on the OTP step.
     */
    private void observeChangeSend() {
        viewModel.getSendChangeResult().observe(getViewLifecycleOwner(), responseObject -> {
            if (responseObject != null && responseObject.getData() != null && isAllowedCode(responseObject.getCode())) {
                Log.e("WalletApp", String.valueOf(responseObject.getMessage()));
                verifyRequestId = responseObject.getData().getVerifyRequestId();
            } else if (responseObject != null) {
                if (!TextUtils.isEmpty(responseObject.getMessage())) {
                    Log.e("WalletApp", getResources().getString(R.string.common_fail_str) + ":: " + responseObject.getMessage());
                }
            }
        });
    }

    /**
     * Change-phone verify results go through the same onOtpResponse handler as wallet results.
     */
    private void observeChangeVerify() {
        viewModel.getVerifyChangeResult().observe(getViewLifecycleOwner(), responseObject -> {
            onOtpResponse(responseObject);
        });
    }

    /**
     * Turning the error off hides the alert but leaves its text in place.
     */
    private void setPhoneError(boolean isError) {
        binding.mPhoneInput.setStatusError(isError);
        if (isError) {
            binding.mPhoneInput.setTextAlert(getResources().getString(R.string.phone_unavailable_str));
            binding.mPhoneInput.setAlertVisible(true);
        } else {
            binding.mPhoneInput.setAlertVisible(false);
        }
    }

    /**
     * Returns to phone entry, keeping phoneNumber only for the sent-to text.
     */
    private void showPhoneInput() {
        showOtpStep(false, phoneNumber);
    }

    /**
     * True clears the code, shows the sent-to text when phone is not empty and hides the phone
     * input with INVISIBLE, which keeps its space. False sets otpType to CONFIRM_OTHER, clears the
     * phone input and disables confirm until a valid number is typed. observeWalletSend checks the
     * phone input's visibility to tell which step is showing.
     */
    private void showOtpStep(boolean isVisible, String phone) {
        if (isVisible) {
            binding.mOtpView.setText("");
            if (!TextUtils.isEmpty(phone)) {
                binding.mPhoneText.setText(String.format(getResources().getString(R.string.otp_send_phone_str), phone));
            }
            binding.mBottomLayout.setVisibility(View.VISIBLE);
            binding.mInputLayout.setVisibility(View.INVISIBLE);
            binding.mConfirmButton.setText(getResources().getString(R.string.otp_send_again_str));
        } else {
            otpType = OtpType.CONFIRM_OTHER.toString();
            binding.mBottomLayout.setVisibility(View.INVISIBLE);
            binding.mInputLayout.setVisibility(View.VISIBLE);
            binding.mPhoneInput.getValueInput().setText("");
            binding.mConfirmButton.setText(getResources().getString(R.string.common_confirm_str));
            setPhoneError(false);
            binding.mConfirmButton.setEnabled(false);
            binding.mPhoneInput.getValueInput().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An empty field clears the alert and disables confirm. A number that
                    // UiUtils.isValidPhone rejects shows the alert and disables confirm, so only a
                    // valid number enables the button.
                    if (!TextUtils.isEmpty(s.toString()) && s.toString().length() > 0) {
                        boolean isError = !UiUtils.isValidPhone(s.toString());
                        if (isError) {
                            setPhoneError(true);
                            binding.mConfirmButton.setEnabled(false);
                        } else {
                            setPhoneError(false);
                            binding.mConfirmButton.setEnabled(true);
                        }
                    } else {
                        setPhoneError(false);
                        binding.mConfirmButton.setEnabled(false);
                    }
                }
            });
        }
    }

    /**
     * Runs a 60-second timer that ticks once a second, keeping confirm disabled and showing the
     * remaining seconds, then re-enables it with the send-again label. For example, a tick with
     * 42,750 ms left formats 42, by integer division.
     */
    private void startCountDown() {
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (getActivity() != null) {
                    binding.mConfirmButton.setText(String.format(getActivity().getResources().getString(R.string.otp_send_again_after_str), millisUntilFinished / 1000));
                }
                binding.mConfirmButton.setEnabled(false);
            }

            @Override
            public void onFinish() {
                if (getActivity() != null) {
                    binding.mConfirmButton.setText(getActivity().getResources().getString(R.string.otp_send_again_str));
                }
                binding.mConfirmButton.setEnabled(true);
            }
        }.start();
    }

    /**
     * On the OTP step the button is a resend: it restarts the countdown and requests a new code of
     * the current type for phoneNumber. For any other type, such as CONFIRM_OTHER, it requests a
     * wallet OTP for the typed number without a countdown, and observeWalletSend handles the
     * result.
     */
    @Override
    public void onConfirmClick(View view) {
        if (otpType.equals(OtpType.VERIFY_CHANGE_OTP_PHONE.toString())) {
            startCountDown();
            viewModel.sendChangeOtp(buildChangePhoneOtpRequest());
        } else if (otpType.equals(OtpType.UPDATE_WALLET_OTP.toString())) {
            startCountDown();
            viewModel.sendWalletOtp(buildOtpRequest(phoneNumber, OtpType.UPDATE_WALLET_OTP.toString()));
        } else if (binding.mPhoneInput != null && !TextUtils.isEmpty(binding.mPhoneInput.getValueInput().getText().toString())) {
            viewModel.sendWalletOtp(buildOtpRequest(binding.mPhoneInput.getValueInput().getText().toString(), OtpType.UPDATE_WALLET_OTP.toString()));
        }
    }

    /**
     * Stops the timer and clears the code before dismissing; onDismiss then runs its own cleanup
     * as well.
     */
    @Override
    public void onCancelClick(View view) {
        cancelCountDown();
        binding.mOtpView.setText("");
        getDialog().dismiss();
    }

    /**
     * The view model is created here, before onCreateView binds it, so viewModelFactory must
     * already be injected when this runs.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(PhoneOtpViewModel.class);
    }

    /**
     * Binds the view model as layout state and this sheet as the layout's handler for the confirm
     * and cancel callbacks.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = BottomSheetOtpPhoneBinding.inflate(inflater, container, false);
        binding.setState(viewModel);
        binding.setHandler(this);

        return binding.getRoot();
    }

    /**
     * Runs on every dismissal path, including onOtpResponse's, so the timer never outlives the
     * dialog and the code is blank on the next showing of the shared instance.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        cancelCountDown();
        binding.mOtpView.setText("");
        UiUtils.hideKeyboard(getContext(), binding.mPhoneInput);
    }

    @Override
    public void onGlobalLayout() {
        if (getActivity() != null) {
            // Removing the listener first limits the measurement to once per registration from
            // setupKeyboardLayout.
            binding.mOtpDialogLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // keyboard height is whatever the visible frame leaves uncovered at the bottom
            int screenHeight = UiUtils.getScreenHeightWithNavBar(getActivity());
            Rect r = new Rect();
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            // For example, a 2340-pixel screen with a visible frame that ends at 1500 stores and
            // applies 840.
            int keyboardHeight = screenHeight - r.bottom;
            keyboardStore.setKeyboardHeight(keyboardHeight);
            binding.mKeyboardView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, keyboardHeight));
        }
    }

    /**
     * Stretches the sheet container to full height. After the next layout pass, when the measured
     * height is known, it sets the peek height to the content height, so the collapsed state shows
     * all of the content.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        View view = getView();
        if (view != null) {
            view.post(() -> {
                View parent = ((View) view.getParent());
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) (parent.getLayoutParams());
                BottomSheetBehavior behavior = (BottomSheetBehavior) params.getBehavior();
                if (behavior != null) {
                    behavior.setPeekHeight(view.getMeasuredHeight());
                }
            });
        }
    }

    /**
     * startCountDown runs first, so the resend button is disabled as soon as the sheet opens.
     * showOtpStep uses the phoneNumber the setters supplied, and the observers attach to the view
     * lifecycle created just before.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getDialog() != null && getDialog().getWindow() != null) {
            // A transparent window background lets the layout's own shape show.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        startCountDown();
        setupOtpInput();
        setupKeyboardLayout();
        showOtpStep(true, phoneNumber);
        observeChangeSend();
        observeChangeVerify();
        observeWalletSend();
        observeWalletVerify();
    }

    public void setOtpListener(OtpVerifiedListener otpListener) {
        this.otpListener = otpListener;
    }

    /**
     * VERIFY_CHANGE_OTP_PHONE and UPDATE_WALLET_OTP start on the code step with resend enabled for
     * that type. Any other value makes a confirm click request a wallet OTP for the typed phone.
     */
    public void setOtpType(String otpType) {
        this.otpType = otpType;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * Lets the caller pass the id of a code it already sent, so the first verify command carries
     * it before any resend replaces it.
     */
    public void setVerifyRequestId(String verifyRequestId) {
        this.verifyRequestId = verifyRequestId;
    }

    /**
     * Called with true and the current phoneNumber after a successful verify outside the
     * change-phone step, just before the sheet dismisses.
     */
    public interface OtpVerifiedListener {
        void onOtpVerified(boolean isOtpVerified, String newPhone);
    }
}
