/*
 * Shows a bottom-sheet dialog where the user types a one-time code, then sends it to the view
 * model as a top-up, escrow or plain OTP request, depending on the transaction mode and OTP type
 * set beforehand. Callers fill the fragment through its setters and then show it. onViewCreated
 * starts a resend countdown, sizes a spacer to the saved keyboard height and subscribes to the
 * view model results. Each observer updates verifyRequestId or the error state, and a final result
 * dismisses the dialog and reports to the matching result listener. The keyboard height is
 * measured from the window's visible frame and stored in preferences for later shows.
 */
package vn.garlano.sellerwallet.data.ui.custom_view.otp_dialog;

import android.app.Dialog;
import android.content.DialogInterface;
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
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import javax.inject.Inject;

import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.binding.DialogOtpFragmentBinding;
import vn.garlano.sellerwallet.data.data.object.Enums.OtpType;
import vn.garlano.sellerwallet.data.data.object.Enums.TransactionMode;
import vn.garlano.sellerwallet.data.data.object.EscrowPacketObject;
import vn.garlano.sellerwallet.data.data.object.EscrowsRequestObject;
import vn.garlano.sellerwallet.data.data.object.OtpRequestObject;
import vn.garlano.sellerwallet.data.data.object.OtpVerifyCmdObject;
import vn.garlano.sellerwallet.data.data.object.OtpsTypeRequestObject;
import vn.garlano.sellerwallet.data.data.object.ResponseObject;
import vn.garlano.sellerwallet.data.data.object.TransactionRequestObject;
import vn.garlano.sellerwallet.data.data.object.TransactionVerifyObject;
import vn.garlano.sellerwallet.data.data.object.WalletInfoObject;
import vn.garlano.sellerwallet.data.prefs.EvrevexPreferences;
import vn.garlano.sellerwallet.data.ui.KeyboardVisibilityListener;
import vn.garlano.sellerwallet.data.ui.UiUtils;
import vn.garlano.sellerwallet.data.di.ViewModelFactory;
import vn.garlano.sellerwallet.data.ui.base.DaggerBottomSheet;
import vn.garlano.sellerwallet.data.ui.custom_view.otp_view.OtpView;

/**
 * Acts as the OtpActionListener for cancel and resend, and as a one-shot global layout listener
 * that measures the keyboard height.
 */
public class OtpDialogFragment extends DaggerBottomSheet implements OtpActionListener, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Shared instance handed out by getInstance() until it is destroyed. Values set through the
     * setters stay from earlier use until set again.
     */
    private static OtpDialogFragment instance;
    /**
     * Read only when resending in TOPUP mode, where it becomes the transaction amount string.
     */
    private long amount;
    /**
     * Shown in the header when non-empty and copied into every OTP verify command.
     */
    private String phone;
    /**
     * Compared with UPDATE_WALLET_OTP to choose between confirm and verify; when it is empty in
     * the generic path, a completed code is not sent at all.
     */
    private String otpType;
    /**
     * Sent with every submitted code; replaced by the transaction id or verify request id that
     * comes back from a resend.
     */
    private String verifyRequestId;
    /**
     * 3 * 60 * 1000 = 180000 ms, so resend stays disabled for three minutes.
     */
    private long timeoutMillis = 3 * 60 * 1000;
    /**
     * Also the divisor that turns the remaining milliseconds into seconds on the button label.
     */
    private long tickIntervalMillis = 1000;
    /**
     * Holds only the timer started most recently, which is the one cancelCountdown stops.
     */
    private CountDownTimer countDownTimer;
    private TopupResultListener topupListener;
    private TransferResultListener transferListener;
    private VerifyResultListener verifyListener;
    private EscrowResultListener escrowListener;
    /**
     * TOPUP and ESCROWS get their own submit and resend paths; any other value, including null,
     * uses the generic OTP path on submit and sends nothing on resend.
     */
    private TransactionMode transactionMode;
    /**
     * Within ESCROWS mode, selects the delete-OTP request and checkEscrows instead of the
     * create-OTP request and requestEscrows.
     */
    private boolean deleteEscrow;
    /**
     * Its mode becomes the escrow code; when it is null, the code is left unset.
     */
    private EscrowPacketObject escrowPacket;
    /**
     * Supplies the OTP phone, shop id and linked wallet id; the escrow submit and resend paths
     * dereference it without a check, so it must be set for ESCROWS mode.
     */
    private WalletInfoObject walletInfo;


    /**
     * Supplies the wallet id for requests and keeps the measured keyboard height across shows.
     */
    @Inject
    public EvrevexPreferences walletSettings;
    /**
     * Must be injected before onCreate, which uses it to build the view model.
     */
    @Inject
    public ViewModelFactory viewModelFactory;
    OtpDialogViewModel viewModel;
    /**
     * Created in onCreateView; every view access goes through it, so methods that touch it need
     * the view to exist.
     */
    DialogOtpFragmentBinding binding;
    /**
     * Sent as the partner id in both escrow and top-up requests.
     */
    private static final String REF_ESCROW_ID = "YOUR_PARTNER_ID";

    /**
     * Save the amount for top up process.
     * @param amount
     */
    public void setAmount(long amount) {
        this.amount = amount;
    }

    /**
     * The flag for deleting the escrow package.
     * @param deleteEscrow
     */
    public void setDeleteEscrow(boolean deleteEscrow) {
        this.deleteEscrow = deleteEscrow;
    }
    public void setTransactionMode(TransactionMode mode) {
        this.transactionMode = mode;
    }
    public void setEscrowPacket(EscrowPacketObject escrowPacket) {
        this.escrowPacket = escrowPacket;
    }
    public void setTopupListener(TopupResultListener listener) {
        this.topupListener = listener;
    }
    public void setVerifyListener(VerifyResultListener listener) {
        this.verifyListener = listener;
    }
    public void setTransferListener(TransferResultListener listener) {
        this.transferListener = listener;
    }
    public void setEscrowListener(EscrowResultListener listener) {
        this.escrowListener = listener;
    }

    /**
     * OTP type submitted for otp verifying.
     * @param type
     */
    public void setOtpType(String type) {
        this.otpType = type;
    }
    /**
     * Phone number to submit for otp request.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Request id to submit for otp verifying.
     * @param verifyRequestId
     */
    public void setVerifyRequestId(String verifyRequestId) {
        this.verifyRequestId = verifyRequestId;
    }
    public void setWalletInfo(WalletInfoObject walletInfo) {
        this.walletInfo = walletInfo;
    }

    /**
     *
     * @return the amount is setup before.
     */
    public long getAmount() {
        return amount;
    }

    /**
     * onDismiss repeats the countdown stop and the text clear, so closing by back or swipe resets
     * the same state as this button.
     */
    @Override
    public void onCancelClicked(View v) {
        cancelCountdown();
        binding.otpView.setText("");
        // Dismiss dialog.
        getDialog().dismiss();
    }
    /**
     * Gives the layout this fragment and the view model as binding variables; it relies on
     * onCreate having created viewModel first.
     */
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState){
        binding = DialogOtpFragmentBinding.inflate(inflater, container, false);
        binding.setViewModel(this);
        binding.setListener(viewModel);
        return binding.getRoot();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the dialog is created, which the fragment lifecycle guarantees by
        // calling onCreate first.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        // Scoped to this fragment, so the same view model and its pending results survive a
        // configuration change.
        viewModel = ViewModelProviders.of(this,viewModelFactory).get(OtpDialogViewModel.class);
    }

    /**
     * Runs on every dismissal; the keyboard is hidden only while a context is still attached.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        cancelCountdown();
        binding.otpView.setText("");
        // Hide keyboard.
        if (getContext() != null) {
            UiUtils.hideKeyboard(getContext(), binding.otpView);
        }
    }
    /**
     * Removes itself before measuring, so later layout passes don't rewrite the saved height; it
     * runs again only if observeKeyboardVisibility registers it again.
     */
    @Override
    public void onGlobalLayout() {
        // Unregister listener.
        binding.dialogLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        // Get keyboard height.
        if (getActivity() != null) {
            int screenHeight = UiUtils.getScreenHeight(getActivity());
            Rect rect = new Rect();
            getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // The keyboard height is the gap between the full screen and the bottom of the visible
            // frame; for example, a 2000 px screen with a visible bottom of 1150 gives 850.
            int keyboardHeight = screenHeight - rect.bottom;
            // Check if navigation bar exists.
            if (UiUtils.hasNavigationBar(getActivity())) {
                // With a 120 px navigation bar, the example becomes 970, and that is the value
                // stored.
                keyboardHeight += UiUtils.getNavigationBarHeight(getActivity());
            }
            // Save keyboard height.
            walletSettings.setKeyboardHeight(keyboardHeight);
            // Resize keyboard view.
            applyKeyboardHeight();
            // The spacer is shown only after it has been resized to the measured height.
            binding.keyboardView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes the sheet fill the screen, then sets the peek height to the content's measured height,
     * so the collapsed state already shows the whole content.
     */
    @Override
    public void onStart() {
        super.onStart();
        // Set height of dialog to match parent and update behavior.
        final View contentView = getView();
        Dialog dialog = getDialog();
        if (dialog != null) {
            View bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
            ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
            // Changes the existing params object in place.
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (contentView != null) {
            // Posting defers the work until after layout, when getMeasuredHeight holds a real size
            // instead of 0.
            contentView.post(() -> {
                View parent = (View) contentView.getParent();
                // Assumes the content's parent is the bottom-sheet view inside a
                // CoordinatorLayout, whose params carry the behavior.
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) (parent).getLayoutParams();
                CoordinatorLayout.Behavior behavior = params.getBehavior();
                if (behavior != null) {
                    BottomSheetBehavior sheetBehavior = (BottomSheetBehavior) behavior;
                    sheetBehavior.setPeekHeight(contentView.getMeasuredHeight());
                }
            });
        }
    }
    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getDialog() != null && getDialog().getWindow() != null) {
            // ColorDrawable(0) is fully transparent, so only the layout's own background is
            // visible.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        // Clear otp.
        binding.otpView.setText("");
        //Show the phone number full for user.
        if (!TextUtils.isEmpty(phone)) {
            // Inserts the phone number into the formatted string resource.
            binding.phoneText.setText(String.format(getResources().getString(R.string.otp_send_phone_str), phone));
        }
        // Start countdown.
        startCountdown();
        // Apply keyboard height.
        applyKeyboardHeight();
        // Setup otp input.
        setupOtpInput();

        // Observe keyboard visibility.
        observeKeyboardVisibility();
        // Every observer is bound to getViewLifecycleOwner, so registering them here ties them to
        // this view and drops them when the view is destroyed, with no duplicates on a later show.
        observeCreateEscrowOtp();
        observeOtpRequestId();
        observeTransactionId();
        observeTransactionVerify();
        observeVerifyResult();
        observeTopupResult();
        observeDeleteOtpRequestId();
        observeDeleteEscrowOtp();

    }

    /**
     * Request the OTP again according to the transaction mode.
     * @param v
     */
    @Override
    public void onResendClicked(View v) {
        // The countdown restarts even when no request goes out, for example a TOPUP with no linked
        // wallet info, or a null mode.
        startCountdown();
        if (transactionMode != null) {
            if (transactionMode == TransactionMode.TOPUP) {
                // Null when walletInfo or its linked wallet is missing; then no transaction is
                // started.
                TransactionRequestObject topupRequest = buildTopupRequest(getAmount());
                if (topupRequest != null) {
                    //Init Transaction.
                    viewModel.initTransaction(topupRequest);
                }
            }
            else if (transactionMode == TransactionMode.ESCROWS) {
                // The delete request's result is read by observeOtpRequestId, and the create
                // request's result by observeDeleteOtpRequestId.
                if (deleteEscrow) {
                    // Request delete OTP.
                    viewModel.requestOtps(buildDeleteEscrowOtpRequest());
                }
                else {
                    // Request create OTP.
                    viewModel.requestOtpsType(buildCreateEscrowOtpRequest());
                }
            }
        }
    }

    /**
     * Start countdown whenever need a OTP request and block sending request otp again.
     */
    private void startCountdown() {
        countDownTimer = new CountDownTimer(timeoutMillis, tickIntervalMillis) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The label shows whole seconds left; for example, 179500 ms with a 1000 ms tick
                // shows 179, and the button stays disabled on every tick.
                if (getActivity() != null)
                    binding.submitButton.setText(String.format(getActivity().getResources().getString(R.string.otp_send_again_after_str), millisUntilFinished / tickIntervalMillis));
                binding.submitButton.setEnabled(false);
            }
            @Override
            public void onFinish() {
                // The button is enabled again only when the full timeout has elapsed.
                if (getActivity() != null)
                    binding.submitButton.setText(getActivity().getResources().getString(R.string.otp_send_again_str));
                binding.submitButton.setEnabled(true);
            }
        }.start();
    }

    /**
     * Stop countdown when the OTP verify is finished or the dialog is closed.
     */
    private void cancelCountdown() {
        if (countDownTimer != null){
            countDownTimer.cancel();
        }
    }

    /**
     * Otp request type command object.
     * @param phoneNumber
     * @param otpType
     */
    private OtpsTypeRequestObject buildOtpTypeRequest(String phoneNumber, String otpType) {
        OtpsTypeRequestObject otpTypeCmd = new OtpsTypeRequestObject();
        otpTypeCmd.setPhoneNumber(phoneNumber);
        otpTypeCmd.setOtpType(otpType);
        return otpTypeCmd;
    }

    /**
     * Otp verifying  command object.
     * @param otp
     * @param otpType
     * @param phoneNumber
     * @param verifyRequestId
     */
    private OtpVerifyCmdObject buildOtpVerifyRequest(String otp, String otpType,
                                                     String phoneNumber, String verifyRequestId) {
        OtpVerifyCmdObject verifyCmd = new OtpVerifyCmdObject();
        verifyCmd.setOtp(otp);
        verifyCmd.setOtpType(otpType);
        verifyCmd.setPhoneNumber(phoneNumber);
        verifyCmd.setVerifyRequestId(verifyRequestId);
        return verifyCmd;
    }

    /**
     * Otp request for creating an escrow.
     */
    private OtpsTypeRequestObject buildCreateEscrowOtpRequest() {
        // Uses the wallet's OTP phone rather than the phone field.
        return buildOtpTypeRequest(walletInfo.getOtpPhone(), OtpType.CREATE_ESCROW_OTP.toString());
    }

    /**
     * Otp request for deleting an escrow.
     */
    private OtpsTypeRequestObject buildDeleteEscrowOtpRequest() {
        return buildOtpTypeRequest(walletInfo.getOtpPhone(), OtpType.DELETE_ESCROW_OTP.toString());
    }

    /**
     * Register listener for keyboard visibility.
     */
    private void observeKeyboardVisibility() {
        // Show keyboard for the otp input.
        UiUtils.showKeyboardDelayed(getActivity(), binding.otpView, 200);
        // The callback runs on each keyboard show or hide; hiding sets the spacer to GONE so the
        // sheet shrinks back.
        KeyboardVisibilityListener.register(getActivity(), isVisible -> {
            if (isVisible) {
                // Measure the keyboard height when it is not saved yet.
                if (walletSettings.getKeyboardHeight() <= 0) {
                    // The global layout listener is added only while no height is saved, so
                    // measurement happens on a keyboard show until a positive value is stored.
                    binding.dialogLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
                }
                binding.keyboardView.setVisibility(View.VISIBLE);            }
            else {
                binding.keyboardView.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Apply keyboard height is saved on device.
     */
    private void applyKeyboardHeight() {
        // A value of 0 or less means the height has not been measured yet, and the spacer keeps
        // its layout-defined height.
        if(walletSettings.getKeyboardHeight() > 0) {
            binding.keyboardView.setLayoutParams(
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            walletSettings.getKeyboardHeight()));
        }
    }
    /**
     * Submit the otp when the input is completed and reset the error state while typing.
     */
    private void setupOtpInput() {
        //Listener for otp input completion.
        binding.otpView.setOtpCompletionListener(otp -> {
            //Show loading.
            binding.loadingView.setVisibleLoading(true);
            // For TOPUP, only the code is sent, keyed by verifyRequestId, which holds the
            // transaction id after a resend.
            if (transactionMode == TransactionMode.TOPUP) {
                OtpRequestObject otpCmd = new OtpRequestObject();
                otpCmd.setOTP(otp);
                viewModel.sendOtp(verifyRequestId, otpCmd);
            }
            else if (transactionMode == TransactionMode.ESCROWS){
                // The escrow command wraps the verify command together with description, escrow
                // code, partner id, wallet id and shop id.
                OtpVerifyCmdObject verifyCmd = buildOtpVerifyRequest(otp, otpType, phone, verifyRequestId);
                EscrowsRequestObject escrowsCmd = new EscrowsRequestObject();
                escrowsCmd.setOtpVerifyCmd(verifyCmd);
                //The parameters for the escrow request.
                escrowsCmd.setDescription(getResources().getString(R.string.escrow_info_str));
                if (escrowPacket != null) {
                    escrowsCmd.setEscrowCode(escrowPacket.getMode().toString());
                }
                escrowsCmd.setPartnerId(REF_ESCROW_ID);
                escrowsCmd.setWalletId(walletSettings.getWalletId());
                escrowsCmd.setShopId(walletInfo.getShopId());
                // checkEscrows results go to observeTopupResult; requestEscrows results go to
                // observeVerifyResult.
                if (deleteEscrow)
                    //Check OTP to delete escrow.
                    viewModel.checkEscrows(escrowsCmd);
                else
                    //Check OTP to add/edit escrow.
                    viewModel.requestEscrows(escrowsCmd);
            }
            else {
                OtpVerifyCmdObject verifyCmd = buildOtpVerifyRequest(otp, otpType, phone, verifyRequestId);
                // With an empty otpType nothing is sent, and the loading view stays until the user
                // deletes a character.
                if (!TextUtils.isEmpty(otpType)) {
                    // confirmOtp results are read by observeCreateEscrowOtp and verifyOtp results
                    // by observeDeleteEscrowOtp, and both end in handleEscrowOtpResponse.
                    if (otpType.equals(OtpType.UPDATE_WALLET_OTP.toString())) {
                        //Case for update wallet.
                        viewModel.confirmOtp(verifyCmd);
                    }
                    else {
                        //Case for other otp types.
                        viewModel.verifyOtp(verifyCmd);
                    }
                }
            }
        });
        //Listener for otp input text changed.
        binding.otpView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // This is true only below OtpView.ITEM_COUNT characters, so editing a completed
                // code clears the error and loading, while a full code keeps the loading the
                // completion listener started.
                if (s != null && s.length() < OtpView.ITEM_COUNT) {
                    //Hide the error for otp.
                    showOtpError(false);
                    //Hide loading.
                    binding.loadingView.setVisibleLoading(false);
                }
            }
        });
    }

    /**
     * Build the topup transaction request, or null when the linked wallet is not known.
     */
    private TransactionRequestObject buildTopupRequest(long amount) {
        //Transfer info is not initialized.
        if (walletInfo == null || walletInfo.getElWalletLinkObject() == null) {
            return null;
        }
        // The request moves money from the linked wallet to this wallet's id.
        TransactionRequestObject topupRequest = new TransactionRequestObject();
        // Needs an attached activity to read the description string.
        topupRequest.setDescription(getActivity().getResources().getString(R.string.topup_str));
        topupRequest.setFromId(walletInfo.getElWalletLinkObject().getElWalletId());
        topupRequest.setFromType("EVREVEX");
        topupRequest.setPartnerId(REF_ESCROW_ID);
        //I will get walletId from preference.
        topupRequest.setToId(walletSettings.getWalletId());
        topupRequest.setToType("WALLET");
        // The amount is sent as a decimal string; for example, 50000 becomes "50000".
        String transAmount = Long.toString(amount);
        topupRequest.setTransactionAmount(transAmount);
        topupRequest.setTransactionType(TransactionMode.TOPUP.toString());
        return topupRequest;
    }
    /**
     * Reads the result of the top-up resend; on success the transaction id becomes
     * verifyRequestId, and a failure is only logged without changing the code view.
     */
    private void observeTransactionId() {
        viewModel.getInitTransactionResult().observe(getViewLifecycleOwner(), objectResponse -> {
            if (objectResponse == null || objectResponse.getData() == null || !isAllowedCode(objectResponse.getCode())) {
                if (objectResponse != null)
                    Log.e("WalletOtp", getResources().getString(R.string.common_fail_str) + ":: " + objectResponse.getMessage());
            } else {
                verifyRequestId = objectResponse.getData().getTransactionId();
            }
        });
    }

    /**
     * Save the verify request id of the otp request.
     */
    private void observeOtpRequestId() {
        // On failure, shows the error text directly, without the red styling of showOtpError. On
        // success, it replaces the id only when the new one is non-empty, so an empty id keeps the
        // previous one.
        viewModel.getOtpsResult().observe(getViewLifecycleOwner(), objectResponse -> {
            if (objectResponse == null || objectResponse.getData() == null || !isAllowedCode(objectResponse.getCode())) {
                if (objectResponse != null && !TextUtils.isEmpty(objectResponse.getMessage()))
                    Log.e("WalletOtp", getResources().getString(R.string.common_fail_str) + ":: " + objectResponse.getMessage());
                binding.errorText.setVisibility(View.VISIBLE);
            } else {
                if (!TextUtils.isEmpty(objectResponse.getData().getVerifyRequestId())) {
                    verifyRequestId = objectResponse.getData().getVerifyRequestId();
                }
            }
        });
    }

    /**
     * Reads the result of resending a create-escrow OTP and handles it exactly like
     * observeOtpRequestId.
     */
    private void observeDeleteOtpRequestId() {
        viewModel.getOtpsTypeResult().observe(getViewLifecycleOwner(), objectResponse -> {
                    if (objectResponse == null || objectResponse.getData() == null || !isAllowedCode(objectResponse.getCode())) {
                        if (objectResponse != null && !TextUtils.isEmpty(objectResponse.getMessage()))
                            Log.e("WalletOtp", getResources().getString(R.string.common_fail_str) + ":: " + objectResponse.getMessage());
                        binding.errorText.setVisibility(View.VISIBLE);                    } else {
                        if (!TextUtils.isEmpty(objectResponse.getData().getVerifyRequestId())) {
                            verifyRequestId = objectResponse.getData().getVerifyRequestId();
                        }
                    }
                }
        );
    }

    /**
     * Set behavior for topup result.
     */
    private void observeTopupResult() {
        // Reads the result of checkEscrows, which is sent when a delete-escrow code is completed.
        viewModel.getCheckEscrowsResult().observe(getViewLifecycleOwner(), objectResponse -> {
            if (objectResponse == null || objectResponse.getData() == null || !isAllowedCode(objectResponse.getCode())) {
                // A grouped code ends the flow with a failure report, but the dialog closes only
                // when topupListener is set; otherwise, the error styling is just cleared.
                if (objectResponse != null && isGroupedCode(objectResponse.getCode())) {
                    //Handle for special case.
                    cancelCountdown();
                    showOtpError(false);
                    if (topupListener != null) {
                        if (getDialog() != null) {
                            getDialog().dismiss();
                        }
                        topupListener.onTopupResult(false, objectResponse.getMessage());
                    }
                }
                else {
                    // Other failures keep the dialog open with the red error so the user can
                    // retry.
                    showOtpError(true);
                }
            } else {
                // Success needs an allowed code and non-null data.
                cancelCountdown();
                showOtpError(false);
                if (topupListener != null) {
                    if (getDialog() != null) {
                        getDialog().dismiss();
                    }
                    topupListener.onTopupResult(true, null);
                }
            }
            // Hide keyboard after sending request.
            if (getContext() != null) {
                UiUtils.hideKeyboard(getContext(), binding.otpView);
            }
            //Close loading when receiving response.
            binding.loadingView.setVisibleLoading(false);
        });
    }
    /**
     * Handle the transaction verify result.
     */
    private void observeTransactionVerify() {
        // Any non-null response counts as success without a code check, and the countdown stops
        // only through the onDismiss that the dismissal triggers.
        viewModel.getTransactionVerify().observe(getViewLifecycleOwner(), objectResponse -> {
            if (objectResponse == null) {
                showOtpError(true);
            } else {
                if (transferListener != null) {
                    // Hide keyboard.
                    if (getContext() != null) {
                        UiUtils.hideKeyboard(getContext(), binding.otpView);
                    }
                    if (getDialog() != null) {
                        getDialog().dismiss();
                    }
                    transferListener.onTransferResult(true, objectResponse);
                }
            }
            //Close loading when receiving response.
            binding.loadingView.setVisibleLoading(false);
        });
    }
    /**
     * Set behavior for verify result.
     */
    private void observeVerifyResult() {
        // Reads the result of requestEscrows; unlike the top-up observer, success needs only an
        // allowed code, not data.
        viewModel.getEscrowsResult().observe(getViewLifecycleOwner(), objectResponse -> {
            if (objectResponse == null || !isAllowedCode(objectResponse.getCode())) {
                // Special codes end the flow with a failure report to verifyListener; any other
                // failure keeps the dialog open with the error shown.
                if (objectResponse != null && isSpecialCode(objectResponse.getCode())) {
                    //Handle for special case.
                    cancelCountdown();
                    showOtpError(false);
                    if (verifyListener != null) {
                        if (getDialog() != null) {
                            getDialog().dismiss();
                        }
                        verifyListener.onVerifyResult(false, objectResponse.getMessage());
                    }
                }
                else {
                    showOtpError(true);
                }
            } else {
                cancelCountdown();
                showOtpError(false);
                if (verifyListener != null) {
                    if (getDialog() != null) {
                        getDialog().dismiss();
                    }
                    verifyListener.onVerifyResult(true, null);
                }
            }
            // Hide keyboard after sending request.
            if (getContext() != null) {
                UiUtils.hideKeyboard(getContext(), binding.otpView);
            }
            //Close loading when receiving response.
            binding.loadingView.setVisibleLoading(false);
        });
    }
    /**
     * Observe the confirm otp result.
     */
    private void observeCreateEscrowOtp() {
        // Both the confirm and the verify result feed handleEscrowOtpResponse, so they are handled
        // identically.
        viewModel.getConfirmOtpResult().observe(getViewLifecycleOwner(), objectResponse -> {
            handleEscrowOtpResponse(objectResponse);
        });
    }
    /**
     * Observe the verify otp result.
     */
    private void observeDeleteEscrowOtp() {
        viewModel.getVerifyOtpResult().observe(getViewLifecycleOwner(), objectResponse -> {
            handleEscrowOtpResponse(objectResponse);
        });
    }
    /**
     * Handle the result for verifying otp and response a listener.
     */
    private void handleEscrowOtpResponse(ResponseObject<String> objectResponse) {
        // Failures never reach escrowListener; they only show the inline error.
        if (objectResponse == null || !isAllowedCode(objectResponse.getCode())) {
            //Show the invalid otp.
            showOtpError(true);
        }
        else {
            cancelCountdown();
            showOtpError(false);
            if (escrowListener != null) {
                // The listener is notified before the keyboard is hidden and the dialog dismissed,
                // the reverse of the other observers.
                escrowListener.onEscrowResult(true);
                // Hide keyboard.
                if (getContext() != null) {
                    UiUtils.hideKeyboard(getContext(), binding.otpView);
                }
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
            }
        }
        //Close loading when receiving response.
        binding.loadingView.setVisibleLoading(false);
    }
    /**
     * Show or hide otp error.
     * @param isError
     */
    private void showOtpError(boolean isError) {
        // Does nothing once detached, so a late response doesn't reach for resources without an
        // activity.
        if (getActivity() != null) {
            if (isError) {
                //Show the error when occurs error.
                binding.errorText.setVisibility(View.VISIBLE);
                binding.otpView.setItemBackground(getActivity().getResources().getDrawable(R.drawable.bg_otp_error_dra));
                //Change text color with error state.
                binding.otpView.setTextColor(getActivity().getResources().getColor(R.color.color_red_500));
            }
            else {
                //Hide the error after valid input otp.
                binding.errorText.setVisibility(View.GONE);
                binding.otpView.setItemBackground(getActivity().getResources().getDrawable(R.drawable.bg_edittext_dra));
                //Change text color with normal state.
                binding.otpView.setTextColor(getActivity().getResources().getColor(R.color.color_grey_700));
            }
        }
    }

    /**
     * Success passes a null message; failure passes the server message.
     */
    public interface TopupResultListener{
        void onTopupResult(boolean isSuccess, String errorMessage);
    }
    public interface VerifyResultListener{
        /**
         * errorMessage carries the failure message and is null on success.
         */
        void onVerifyResult(boolean isSuccess, String errorMessage);
    }
    /**
     * This fragment calls it only with true and the non-null verify response.
     */
    public interface TransferResultListener{
        void onTransferResult(boolean isSuccess, TransactionVerifyObject result);
    }
    /**
     * This fragment calls it only with true.
     */
    public interface EscrowResultListener{
        void onEscrowResult(boolean isSuccess);
    }
    /**
     * Returns the same fragment until it is destroyed. Callers must set every field they need
     * before each show.
     */
    public static OtpDialogFragment getInstance(){
        if(instance == null)
            instance = new OtpDialogFragment();
        return instance;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // The identity check stops a destroyed fragment that is no longer the shared one from
        // clearing the field.
        if(instance == this)
            instance = null;
    }
}
