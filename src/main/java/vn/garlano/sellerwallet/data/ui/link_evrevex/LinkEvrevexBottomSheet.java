/*
 * Bottom sheet that links a wallet by phone number and one-time code in two steps. Typing a phone
 * number enables the continue button only when UiUtils.isValidPhone accepts it. onResendClick
 * sends the typed number through the view model's requestOtp, and a reply carrying a wallet token
 * stores that token and switches the sheet to code entry. When the OTP view reports a complete
 * code, verifyOtp runs with the phone, the code and the stored token, and a successful link result
 * goes to OnLinkedListener before the sheet dismisses. Keyboard height is measured once, saved in
 * preferences and reused to size a spacer under the content.
 */
package vn.garlano.sellerwallet.data.ui.link_evrevex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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
import vn.garlano.sellerwallet.binding.LinkEvrevexBottomSheetBinding;
import vn.garlano.sellerwallet.data.data.object.OtpVerifyCmdObject;
import vn.garlano.sellerwallet.data.data.object.OtpVerifyLinkEvrevexObject;
import vn.garlano.sellerwallet.data.di.ViewModelFactory;
import vn.garlano.sellerwallet.data.prefs.EvrevexPreferences;
import vn.garlano.sellerwallet.data.ui.KeyboardVisibilityListener;
import vn.garlano.sellerwallet.data.ui.UiUtils;
import vn.garlano.sellerwallet.data.ui.base.DaggerBottomSheet;
import vn.garlano.sellerwallet.data.ui.custom_view.otp_view.OtpView;


public class LinkEvrevexBottomSheet extends DaggerBottomSheet implements
        LinkEvrevexListener, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Created in onCreateView; the helper methods below all read it, so they may run only after
     * the view is inflated.
     */
    private LinkEvrevexBottomSheetBinding binding;
    /**
     * Read in onCreate to build the view model, so it must be injected before onCreate runs.
     */
    public @Inject
    ViewModelFactory viewModelFactory;
    private LinkEvrevexViewModel viewModel;
    /**
     * Preferences holding the keyboard height in pixels; a stored value of zero or less means it
     * has not been measured yet.
     */
    public @Inject
    EvrevexPreferences keyboardHelper;
    /**
     * May be null; then a successful link neither reports nor dismisses the sheet.
     */
    private OnLinkedListener onLinkedListener;
    /**
     * Set only through setContext; both observers check it for null and cast it to Activity to
     * show toasts.
     */
    private Context context;
    private static LinkEvrevexBottomSheet instance;
    /**
     * Token from the last successful OTP request reply, later sent back as verifyRequestId; each
     * new reply with a token replaces it.
     */
    private String walletToken;

    /**
     * Returns one shared instance until it is destroyed, so the context and listener set last are
     * what every caller's sheet uses.
     */
    public static LinkEvrevexBottomSheet getInstance() {

        if (instance == null) instance = new LinkEvrevexBottomSheet();

        return instance;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared reference only while it still points at this sheet, so a newer
        // instance created after this one is not dropped.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * The wallet token from the OTP request step travels in the verifyRequestId slot of the verify
     * request.
     */
    private OtpVerifyLinkEvrevexObject buildOtpObject(String otp, String phoneNumber, String verifyRequestId) {
        OtpVerifyLinkEvrevexObject object = new OtpVerifyLinkEvrevexObject();
        object.setOtp(otp);
        object.setPhoneNumber(phoneNumber);
        object.setVerifyRequestId(verifyRequestId);
        return object;
    }

    private void setupKeyboardListener() {
        // Shows the keyboard for the phone field after a delay, then tracks keyboard open and
        // close to resize the spacer.
        UiUtils.showKeyboardDelayed(getActivity(), binding.phoneInput.getValueInput(), 200);
        KeyboardVisibilityListener.register(getActivity(), open -> {
            if (open) {
                // Measure the keyboard once when no height is stored yet
                if (keyboardHelper.getKeyboardHeight() <= 0) {
                    // onGlobalLayout then measures and stores the height once, removing itself as
                    // a listener.
                    binding.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
                }
                // On the first open the stored height is not yet valid, so onGlobalLayout later
                // overwrites the spacer with the measured height.
                binding.keyboardSpacer.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, keyboardHelper.getKeyboardHeight()));
            } else {
                // A closed keyboard collapses the spacer to zero height.
                binding.keyboardSpacer.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 0));
            }
        });
    }

    private void setupOtpInput(String phoneNumber) {
        // phoneNumber is captured when this is set up, so the code is verified against the phone
        // from the OTP reply time, not later edits.
        binding.otpFields.setOtpCompletionListener(otp -> {
            OtpVerifyLinkEvrevexObject otpObj = buildOtpObject(otp, phoneNumber, walletToken);
            // Hidden again by the link result observer when a reply arrives.
            binding.loadingView.setVisibleLoading(true);
            viewModel.verifyOtp(otpObj);
        });
        binding.otpFields.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit that leaves fewer than ITEM_COUNT characters clears the error look, so
                // a rejected code stays red only until a digit is deleted.
                if (s != null && s.length() < OtpView.ITEM_COUNT) showOtpError(false);
            }
        });
    }

    /**
     * Does nothing while detached, because the drawables and colours come from the activity's
     * resources.
     */
    private void showOtpError(boolean show) {
        if (getActivity() != null) {
            if (show) {
                binding.otpErrorText.setVisibility(View.VISIBLE);
                binding.otpFields.setItemBackground(getActivity().getResources().
                        getDrawable(R.drawable.bg_otp_error_dra));
                binding.otpFields.setTextColor(getActivity().getResources().getColor
                        (R.color.color_red_500));
            } else {
                binding.otpErrorText.setVisibility(View.GONE);
                binding.otpFields.setItemBackground(getActivity().getResources().
                        getDrawable(R.drawable.bg_edittext_dra));
                binding.otpFields.setTextColor(getActivity().getResources().getColor
                        (R.color.color_grey_700));
            }
        }
    }

    /**
     * context must be set with setContext before the view is created, and it must be an
     * Activity because of the casts. Otherwise nothing is observed.
     */
    private void observeOtpRequest() {
        if (context != null) {
            // Bound to the view lifecycle, so each onCreateView attaches a fresh observer that
            // works with the new binding.
            viewModel.getOtpResult().observe(getViewLifecycleOwner(), response -> {
                // Success needs a non-empty wallet token; a reply with neither token nor message
                // only hides the loading view.
                if (response != null && response.getData() != null &&
                        !TextUtils.isEmpty(response.getData().getElWalletToken())) {
                    walletToken = response.getData().getElWalletToken();
                    // The phone number is read from the field at the moment the reply arrives.
                    setupOtpInput(binding.phoneInput.getValueInput().getText().toString());
                    showOtpScreen(binding.phoneInput.getValueInput().getText().toString());
                } else if (response != null && !TextUtils.isEmpty(response.getMessage())) {
                    Log.e("SellerWallet", getResources().getString(R.string.common_fail_str) +
                            ":: " + response.getMessage());
                    UiUtils.showLongToast((Activity) context, response.getMessage());
                }
                // Runs for every reply that reaches the observer, success or not.
                binding.loadingView.setVisibleLoading(false);
            });
        }
    }

    private void observeLinkResult() {
        if (context != null) {
            viewModel.getLinkResult().observe(getViewLifecycleOwner(), response -> {
                // Success needs both data and a non-empty message, and that message is what the
                // listener receives.
                if (response != null && response.getData() != null
                        && !TextUtils.isEmpty(response.getMessage())) {
                    // Without a listener or a dialog the sheet stays open and nothing is reported.
                    if (onLinkedListener != null && getDialog() != null) {
                        onLinkedListener.onLinked(response.getMessage(), response
                                .getData().getElWalletId());
                        getDialog().dismiss();
                    }
                } else {
                    // Every other reply, including a null one, marks the code fields red; a toast
                    // appears only when there is a message.
                    showOtpError(true);
                    if (response != null && !TextUtils.isEmpty(response.getMessage())) {
                        Log.e("SellerWallet", getResources().getString(R.string.
                                common_fail_str) + ":: " + response.getMessage());
                        UiUtils.showLongToast((Activity) context, response.getMessage());
                    }
                }
                binding.loadingView.setVisibleLoading(false);
            });
        }
    }

    /**
     * The error flag and the alert text are switched together so the field style and the message
     * stay in step.
     */
    private void setPhoneError(boolean show) {
        binding.phoneInput.setStatusError(show);
        if (show) {
            binding.phoneInput.setTextAlert(getResources().getString(R.string.
                    phone_unavailable_str));
            binding.phoneInput.setAlertVisible(true);
        } else {
            binding.phoneInput.setAlertVisible(false);
        }
    }

    private void showOtpScreen(String phone) {
        // Clears any code left over from an earlier attempt before the code step is shown.
        binding.otpFields.setText("");
        if (!TextUtils.isEmpty(phone))
            binding.otpSentText.setText(String.format(getResources()
                    .getString(R.string.otp_send_phone_str), phone));
        binding.previousText.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the phone view's space in the layout, unlike GONE.
        binding.phoneNumber.setVisibility(View.INVISIBLE);
        // The button stays off until the next phone field edit re-enables it through the text
        // watcher.
        binding.continueButton.setEnabled(false);
    }

    @Override
    public void onResendClick(View v) {
        OtpVerifyCmdObject otpObject = new OtpVerifyCmdObject();
        // Sends the phone field text as it is; the reply arrives at the observer set up in
        // observeOtpRequest.
        otpObject.setPhoneNumber(binding.phoneInput.getValueInput().getText().toString());
        binding.loadingView.setVisibleLoading(true);
        viewModel.requestOtp(otpObject);
    }

    @Override
    public void onCancelClick(View v) {
        binding.otpFields.setText("");
        // Dismissing also runs onDismiss, which clears the code again and hides the keyboard.
        if (getDialog() != null) getDialog().dismiss();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setOnLinkedListener(OnLinkedListener onLinkedListener) {
        this.onLinkedListener = onLinkedListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is created, for the custom bottom sheet
        // theme to apply.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        // The view model is scoped to this fragment, so its LiveData outlives view recreation
        // while the fragment lives.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(LinkEvrevexViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = LinkEvrevexBottomSheetBinding.inflate(inflater, container, false);
        // Layout clicks route to onResendClick and onCancelClick.
        binding.setListener(this);
        // Both observers depend on context set by setContext earlier; otherwise replies change
        // nothing on screen.
        observeOtpRequest();
        observeLinkResult();
        return binding.getRoot();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal, including a swipe or an outside tap, so a reopened sheet starts
        // with empty code fields.
        binding.otpFields.setText("");
        // getContext is null once detached, and then the keyboard is left alone.
        if (getContext() != null) {
            UiUtils.hideKeyboard(getContext(), binding.phoneInput.getValueInput());
        }
    }

    @Override
    public void onGlobalLayout() {
        if (getActivity() != null) {

            // Removed first so the measurement happens only once per registration.
            binding.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // Keyboard height is the part of the screen below the visible frame
            int screenHeight = UiUtils.getScreenHeightWithNavBar(getActivity());
            Rect r = new Rect();
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            // For example, a 2340 px screen whose visible frame ends at 1500 px gives a stored
            // height of 840 px.
            int keyboardHeight = screenHeight - r.bottom;
            // Saved so later keyboard opens skip measuring and use this value directly.
            keyboardHelper.setKeyboardHeight(keyboardHeight);
            binding.keyboardSpacer.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, keyboardHeight));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the Material bottom sheet container to full height.
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        View view = getView();
        if (view != null) {
            // Posted so it runs after layout, when the measured height is known.
            view.post(() -> {
                View parent = (View) view.getParent();
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
                CoordinatorLayout.Behavior behavior = params.getBehavior();
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) behavior;
                if (bottomSheetBehavior != null) {
                    // A peek height equal to the content height shows the whole content when the
                    // sheet first appears, not a partial peek.
                    bottomSheetBehavior.setPeekHeight(view.getMeasuredHeight());
                }
            });
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Transparent window background so only the layout's own background is drawn behind
            // the sheet.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        setupKeyboardListener();
        binding.phoneInput.getValueInput().setFocusable(true);
        binding.phoneInput.getValueInput().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field shows no error and keeps the button off; any other text sets both
                // the error and the button from isValidPhone.
                if (!TextUtils.isEmpty(s.toString()) && s.toString().length() > 0) {

                    if (!UiUtils.isValidPhone(s.toString())) {
                        setPhoneError(true);
                        binding.continueButton.setEnabled(false);
                    } else {
                        setPhoneError(false);
                        binding.continueButton.setEnabled(true);
                    }
                } else {
                    setPhoneError(false);
                    binding.continueButton.setEnabled(false);
                }
            }
        });
    }

    /**
     * Receives the link message and wallet id from a successful verify reply.
     */
    public interface OnLinkedListener {
        void onLinked(String message, String elWalletId);
    }
}
