/*
 * Lets the seller enter an amount and move it between the app wallet and a linked external wallet,
 * in the direction set by the checkTopup navigation argument. onCreate builds the view models and
 * starts loading wallet records. onCreateView binds the layout and subscribes to the records,
 * top-up result and withdraw result streams. onViewCreated reads the direction and subscribes to
 * the shared wallet info, and each emission of that info runs initView to wire up input
 * validation. Each edit reformats the amount, rebuilds three suggested amounts and enables submit
 * only when the amount is at least minBalance and within both the balance and the KYC limit.
 * Submitting checks the wallet states and sends a request; a top-up result opens an OTP dialog
 * whose callback, like a withdraw result, navigates to the result screen.
 */
package vn.garlano.sellerwallet.data.ui.topup;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.fragment.NavHostFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.inject.Inject;

import vn.garlano.sellerwallet.R;
import vn.garlano.sellerwallet.binding.FragmentTopupBinding;
import vn.garlano.sellerwallet.data.data.object.Enums.TransactionMode;
import vn.garlano.sellerwallet.data.data.object.Enums.WalletStatus;
import vn.garlano.sellerwallet.data.data.object.ResultObject;
import vn.garlano.sellerwallet.data.data.object.TransactionRequestObject;
import vn.garlano.sellerwallet.data.data.object.TransactionVerifyObject;
import vn.garlano.sellerwallet.data.data.object.WalletInfoObject;
import vn.garlano.sellerwallet.data.prefs.EvrevexPreferences;
import vn.garlano.sellerwallet.data.ui.KeyboardVisibilityListener;
import vn.garlano.sellerwallet.data.ui.UiUtils;
import vn.garlano.sellerwallet.data.di.ViewModelFactory;
import vn.garlano.sellerwallet.data.ui.activity.MainActivityViewModel;
import vn.garlano.sellerwallet.data.ui.base.BaseSellerFragment;
import vn.garlano.sellerwallet.data.ui.custom_view.otp_dialog.OtpDialogFragment;

/**
 * Serves as the binding's click handler, the OTP dialog's result listener and a one-shot global
 * layout listener that measures the keyboard height.
 */
public class TopupFragment extends BaseSellerFragment implements TopupActions, OtpDialogFragment.TransferResultListener, ViewTreeObserver.OnGlobalLayoutListener {
  private FragmentTopupBinding binding;
  private TopupViewModel viewModel;
  /**
   * Activity-scoped, so the wallet info it holds is shared with other screens; it stays null if
   * the fragment has no activity in onCreate.
   */
  private MainActivityViewModel sharedViewModel;
  @Inject
  public EvrevexPreferences preferences;
  @Inject
  public ViewModelFactory viewModelFactory;

  /**
   * Last submitted amount, parsed in submitTopup or submitWithdraw; the OTP dialog and the success
   * text read it later, so it must be set before any result arrives.
   */
  private long amount;
  /**
   * Stays false until onViewCreated reads the arguments, so anything that runs earlier sees
   * withdraw mode.
   */
  private boolean isTopup;
  private WalletInfoObject walletInfo;
  /**
   * KYC limits from the linked wallet; each stays 0 when absent, and then every amount of at least
   * minBalance exceeds the limit in updateAmountStatus.
   */
  private long topupLimit;
  private long withdrawLimit;
  /**
   * Smallest accepted amount, set in onViewCreated; a balance below it also disables the input
   * field.
   */
  private long minBalance;

  /**
   * Three suggested amounts as digit strings, rebuilt on each edit and pushed to the binding.
   */
  private List<String> amountSuggestions;
  /**
   * formattedAmount is the last text written back to the field and is compared to skip
   * reformatting the same text; walletBalanceText is the top-up source balance taken from the
   * records stream.
   */
  private String formattedAmount, walletBalanceText;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Fragment-scoped view model that owns the records, top-up and withdraw streams.
    viewModel =
        ViewModelProviders.of(this, viewModelFactory).get(TopupViewModel.class);
    if (getActivity() != null) {
      sharedViewModel = ViewModelProviders
          .of(getActivity(), viewModelFactory)
          .get(MainActivityViewModel.class);
    }
    amountSuggestions = new ArrayList<>();
    // Seeds the default suggestions 10000, 100000 and 1000000 before the binding exists, so
    // onCreateView can bind them.
    amountSuggestions = buildSuggestions(null);
    // Starts the records request early; observeWalletBalance consumes the result once the view
    // exists.
    viewModel.loadRecords();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    binding = FragmentTopupBinding.inflate(inflater, container, false);
    binding.setTopupHandler(this);
    binding.setSuggestedAmounts(amountSuggestions);
    // These observers use the view lifecycle owner, so they end with this view and are registered
    // again each time the view is recreated.
    observeWalletBalance();
    observeTopupResult();
    observeWithdrawResult();
    return binding.getRoot();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (getActivity() != null) {
      if (isTopup) {
        activity.setTitleText(getActivity().getResources().getString(R.string.title_topup_str));
      } else
        activity.setTitleText(getActivity().getResources().getString(R.string.title_withdraw_str));
      activity.setHomeIcon(getActivity().getResources().getDrawable(R.drawable.icon_24_arrow_back));
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (getArguments() != null) {
      // fromBundle throws if checkTopup is missing; without any arguments, isTopup keeps its
      // current value.
      isTopup = TopupFragmentArgs.fromBundle(getArguments()).isCheckTopup();
    }
    if (isTopup){
      minBalance = 10000L;
    }else {
      minBalance = 10000L;
    }
    binding.setIsTopup(isTopup);
    // The layout binds to the shared activity view model, not to this fragment's own one.
    binding.setViewModel(sharedViewModel);
    binding.setLifecycleOwner(getViewLifecycleOwner());
    // Wallet info drives initView, so validation is wired only after the first emission.
    observeWalletInfo();

  }

  @Override
  public void onGlobalLayout() {
    if (getActivity() != null) {
      binding.bottomTopupLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      final int screenHeight = UiUtils.getScreenHeightWithNavBar(getActivity());
      final Rect rect = new Rect();
      getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
      final int keyboardHeight = screenHeight - rect.bottom;
      preferences.setKeyboardHeightText(keyboardHeight);
    }
  }

  /**
   * Called on every wallet info emission, and each call attaches a new text watcher and keyboard
   * listener to the same views.
   */
  private void initView() {
    if (walletInfo != null) {

      // Available balance of the app wallet; an empty value counts as 0, which is below minBalance
      // and so disables the input. For top-up, observeWalletBalance may call setupInputFocus again
      // with the source wallet's balance.
      long balance = TextUtils.isEmpty(walletInfo.getAvailableBalance()) ? 0 : Long.parseLong(walletInfo.getAvailableBalance());

      setupInputFocus(balance);

      binding.balanceEdt.setMinValueInput((int) minBalance);
      binding.balanceEdt.setAlertVisible(true);
      binding.balanceEdt.getValueInput().addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
          // Strips currency formatting so the remainder can be checked as digits; a non-digit
          // remainder yields the default suggestions and a disabled submit.
          String intStr = UiUtils.stripCurrencySymbols(s.toString().trim());
          amountSuggestions = buildSuggestions(TextUtils.isDigitsOnly(intStr) ? intStr : null);
          binding.setSuggestedAmounts(amountSuggestions);
          if (!TextUtils.isEmpty(intStr) && TextUtils.isDigitsOnly(intStr)) {
            // An amount below the minimum disables submit with no alert text here;
            // validateMinBalance shows that alert only at submit time.
            if (Long.parseLong(intStr) < minBalance) {
              binding.submitButton.setEnabled(false);
            }else
            if (isTopup) {
              if (!TextUtils.isEmpty(walletBalanceText)) {
                validateAmount(Long.parseLong(intStr), Long.parseLong(walletBalanceText));
              }
            } else {
              validateAmount(Long.parseLong(intStr), balance);
            }
          } else {
            binding.submitButton.setEnabled(false);
          }
          // Reformat the typed amount; the equality check stops the watcher from re-entering on its own update
          if (!TextUtils.isEmpty(s.toString()) && !s.toString().equals(formattedAmount)) {
            formattedAmount = UiUtils.formatMoneyInput(intStr);
            binding.balanceEdt.getValueInput().setText(formattedAmount);
            binding.balanceEdt.getValueInput().setSelection(formattedAmount.length());
          }
        }
      });
      // Only withdraw shows the app wallet balance here; for top-up, the records stream sets this
      // label.
      if (getActivity() != null && !isTopup && !TextUtils.isEmpty(walletInfo.getAvailableBalance())) {
        binding.availableBalanceTv.setText(String.format(getActivity().getResources().getString(R.string.available_balance_withdraw_str), UiUtils.formatMoneyInput(walletInfo.getAvailableBalance())));
      }
      // Limits are parsed only when present, so a value set by an earlier emission survives an
      // emission that lacks it.
      if (walletInfo.getElWalletLinkObject() != null && walletInfo.getElWalletLinkObject().getKycObject() != null) {
        if (!TextUtils.isEmpty(walletInfo.getElWalletLinkObject().getKycObject().getTopupLimit())) {
          topupLimit = Long.parseLong(walletInfo.getElWalletLinkObject().getKycObject().getTopupLimit());
        }
        if (!TextUtils.isEmpty(walletInfo.getElWalletLinkObject().getKycObject().getWithdrawLimit())) {
          withdrawLimit = Long.parseLong(walletInfo.getElWalletLinkObject().getKycObject().getWithdrawLimit());
        }
      }
      // When the keyboard opens and no height has been stored yet, this registers onGlobalLayout
      // to measure it once; the suggestions row is visible only while the keyboard is open.
      KeyboardVisibilityListener.register(getActivity(), isOpen -> {
        if (isOpen) {
          if (preferences.getKeyboardHeightText() <= 0) {
            binding.bottomTopupLayout.getViewTreeObserver().addOnGlobalLayoutListener(TopupFragment.this);
          }
          binding.suggestLayout.setVisibility(View.VISIBLE);
        } else binding.suggestLayout.setVisibility(View.GONE);
      });
      // Enables submit whenever the field already holds text, for example after the view is
      // recreated, without running validation again.
      if (!binding.balanceEdt.getValueInput().getText().toString().isEmpty()) {
        binding.submitButton.setEnabled(true);
      }
    }
  }

  /**
   * Picks the limit for the current direction and delegates to updateAmountStatus.
   */
  private void validateAmount(long amount, long balance) {
    if (isTopup) {
      updateAmountStatus(amount, balance, topupLimit);
    } else {
      updateAmountStatus(amount, balance, withdrawLimit);
    }
  }

  /**
   * Final check at submit time. It also hides the loading view that onSubmitClick showed, so a
   * rejected amount leaves no spinner; on success, the caller shows the loading view again.
   */
  private boolean validateMinBalance(long amount){
    binding.balanceEdt.setAlertVisible(true);
    binding.loadingView.setVisibleLoading(false);
    if (amount < minBalance){
      binding.balanceEdt.setStatusError(true);
      binding.balanceEdt.setTextAlert(String.format(getResources().getString(R.string.error_min_balance_str), UiUtils.formatMoneyInput(String.valueOf(minBalance))));
      return false;
    }else {
      binding.balanceEdt.setStatusError(false);
      binding.balanceEdt.setMinValueInput((int)minBalance);
      return true;
    }
  }

  @Override
  public void onSuggestionClick(View view) {
    if (view instanceof TextView) {
      if (!TextUtils.isEmpty((((TextView) view).getText().toString()))) {
        if (getContext() != null) UiUtils.vibrate(getContext());
        binding.balanceEdt.getValueInput().setText((((TextView) view).getText().toString()));
        binding.balanceEdt.getValueInput().setSelection(binding.balanceEdt.getValueInput().getText().length());
      }
    }
  }

  @Override
  public void onSubmitClick(View view) {
    if (walletInfo != null && getActivity() != null) {
      if (walletInfo != null && getActivity() != null) {
        if(!walletInfo.getWalletStatus().trim().equals(WalletStatus.ACTIVE.toString())){
          binding.balanceEdt.setStatusError(true);
          binding.balanceEdt.setTextAlert(getActivity().getResources().getString(R.string.alert_acc_status_not_active_str));
          return;
        }

        if(walletInfo.getElWalletLinkObject() == null || walletInfo.getElWalletLinkObject().getElWalletStatus() != 1){
          binding.balanceEdt.setStatusError(true);
          binding.balanceEdt.setTextAlert(getActivity().getResources().getString(R.string.alert_acc_evrevex_not_active_str));
          return;
        }else{
          binding.balanceEdt.setStatusError(false);
        }

        // Loading is shown before the last two checks, and each failing branch hides it again.
        binding.loadingView.setVisibleLoading(true);
        if (!walletInfo.checkWalletStatus()) {
          binding.balanceEdt.setTextAlert(getActivity().getResources().getString(R.string.error_over_verify_str));
          binding.loadingView.setVisibleLoading(false);
        }else if (!walletInfo.getElWalletLinkObject().checkElWalletStatus()) {
          binding.balanceEdt.setTextAlert(getActivity().getResources().getString(R.string.error_over_locked_str));
          binding.loadingView.setVisibleLoading(false);
        }else {
          if(isTopup){
            submitTopup();
          }else {
            submitWithdraw();
          }
        }
      }
    }
  }

  @Override
  public void onUseBalanceClick(View view) {
    if (walletInfo != null && !TextUtils.isEmpty(walletInfo.getAvailableBalance())) {
      formattedAmount = UiUtils.formatMoneyInput(String.valueOf(walletInfo.getAvailableBalance()));
      binding.balanceEdt.getValueInput().setText(formattedAmount);
      binding.balanceEdt.setFocusable(true);
      binding.balanceEdt.getValueInput().setSelection(formattedAmount.length());
    }
  }

  // Scales the suggested amounts by the first one or two digits typed
  private List<String> buildSuggestions(String balance) {
    // Examples: a null or empty input gives 1 and so the defaults; "5" gives 5, so 50000, 500000
    // and 5000000; "0" falls back to 1; "12" gives 1.2, so 12000 and up; "345" uses its first two
    // digits, 0.1 × 34 = 3.4, so 34000 and up; "05" gives 0.5, so 5000 and up; "00" gives 0, so
    // all three are "0". The largest value, 9900000 for a leading 99, fits in an int.
    double amountSuggestion = 1;
    double smallSuggestion, middleSuggestion, bigSuggestion;
    List<String> amountSuggestions = new ArrayList<>();
    if (!TextUtils.isEmpty(balance)) {
      if (balance.length() <= 2 && balance.length() > 0) {
        if (balance.length() == 1) {
          if (Integer.parseInt(balance) > 0) {
            amountSuggestion = Integer.parseInt(balance);
          } else amountSuggestion = 1;
        } else amountSuggestion = 0.1 * Integer.parseInt(balance);
      } else {
        if (balance.length() <= 2) amountSuggestion = 1;
        else amountSuggestion = 0.1 * Integer.parseInt(balance.substring(0, 2));
      }
    } else amountSuggestion = 1;
    smallSuggestion = amountSuggestion * 1e4;
    middleSuggestion = amountSuggestion * 1e5;
    bigSuggestion = amountSuggestion * 1e6;
    amountSuggestions.add(String.valueOf((int) smallSuggestion));
    amountSuggestions.add(String.valueOf((int) middleSuggestion));
    amountSuggestions.add(String.valueOf((int) bigSuggestion));
    return amountSuggestions;
  }

  /**
   * A balance below minBalance disables the whole input and returns without touching the button.
   * Otherwise, an amount within both balance and limit clears the error. An amount over the limit
   * but within the balance shows the over-top-up alert. Anything over the balance shows the
   * over-balance alert, even if it is also over the limit. For example, with balance 500000 and
   * limit 200000, an amount of 300000 gets the limit alert and 600000 gets the balance alert.
   */
  private void updateAmountStatus(long typedAmount, long currentBalance, long limitAmount) {
    if (currentBalance  < minBalance) {
      binding.balanceEdt.setEnabled(false);
      return;
    }else binding.balanceEdt.setEnabled(true);
    if (currentBalance >= typedAmount && limitAmount >= typedAmount) {
      setErrorState(false);
    } else if (limitAmount < typedAmount && currentBalance >= typedAmount) {
      binding.balanceEdt.setTextAlert(getResources().getString(R.string.error_over_topup_str));
      setErrorState(true);
    } else {
      binding.balanceEdt.setTextAlert(getResources().getString(R.string.error_over_balance_str));
      setErrorState(true);
    }
  }

  /**
   * Below minBalance the field is cleared, unfocused and disabled so nothing can be entered;
   * otherwise it is enabled and the keyboard appears after 200 ms.
   */
  private void setupInputFocus(long balance){
    if (balance < minBalance) {
      binding.balanceEdt.getValueInput().setText("");
      binding.balanceEdt.getValueInput().clearFocus();
      binding.balanceEdt.getValueInput().setEnabled(false);
    }else {
      binding.balanceEdt.getValueInput().setEnabled(true);
      UiUtils.showKeyboardDelayed(getActivity(), binding.balanceEdt.getValueInput(), 200);
    }
  }

  /**
   * Submit is enabled only in the non-error state.
   */
  private void setErrorState(boolean isError) {
    binding.balanceEdt.setAlertVisible(true);
    if (isError) {
      binding.balanceEdt.setStatusError(true);
      binding.submitButton.setEnabled(false);
    } else {
      binding.balanceEdt.setMinValueInput((int) minBalance);
      binding.balanceEdt.setStatusError(false);
      binding.submitButton.setEnabled(true);
    }
  }

  /**
   * Top-up sends money from the linked wallet (fromId) into the app wallet (toId, from
   * preferences), with the amount as a decimal string. Unlike the withdraw request, it sets no
   * partner transaction id.
   */
  private TransactionRequestObject buildTopupRequest(long balance) {
    TransactionRequestObject requestObject = new TransactionRequestObject();
    requestObject.setDescription(getResources().getString(R.string.topup_str));
    requestObject.setFromId(walletInfo.getElWalletLinkObject().getElWalletId());
    requestObject.setPartnerId("YOUR_PARTNER_ID");
    requestObject.setToId(preferences.getWalletId());
    requestObject.setTransactionAmount(Long.toString(balance));
    requestObject.setTransactionType(TransactionMode.TOPUP.toString());
    requestObject.setFromType("EVREVEX");
    requestObject.setToType("WALLET");
    return requestObject;
  }

  /**
   * Mirrors the top-up request with source and destination swapped, and adds a fresh random UUID
   * as the partner transaction id on every call.
   */
  private TransactionRequestObject buildWithdrawRequest(long balance) {
    TransactionRequestObject requestObject = new TransactionRequestObject();
    requestObject.setDescription(getResources().getString(R.string.withdraw_str));
    requestObject.setFromId(preferences.getWalletId());
    requestObject.setPartnerId("YOUR_PARTNER_ID");
    requestObject.setToId(walletInfo.getElWalletLinkObject().getElWalletId());
    requestObject.setTransactionAmount(Long.toString(balance));
    requestObject.setTransactionType(TransactionMode.WITHDRAW.toString());
    requestObject.setFromType("WALLET");
    requestObject.setToType("EVREVEX");
    String mesgTransId = UUID.randomUUID().toString();
    requestObject.setPartnerTransID(mesgTransId);
    return requestObject;
  }

  private void submitTopup() {
    // Text that cannot be parsed becomes 0, which validateMinBalance then rejects.
    try {
      amount = Long.parseLong(UiUtils.stripCurrencySymbols(binding.balanceEdt.getValueInput().getText().toString()));
    } catch (NumberFormatException e) {
      amount = 0;
      System.out.println("not a number");
    }

    if (!validateMinBalance(amount)){
      return;
    }else {
      binding.loadingView.setVisibleLoading(true);
      // The answer arrives on getTopupResult and is handled by observeTopupResult.
      viewModel.topUp(buildTopupRequest(amount));
    }
  }

  private void submitWithdraw() {
    // Text that cannot be parsed becomes 0, which validateMinBalance then rejects.
    try {
      amount = Long.parseLong(UiUtils.stripCurrencySymbols(binding.balanceEdt.getValueInput().getText().toString()));
    } catch (NumberFormatException e) {
      amount = 0;
      System.out.println("not a number");
    }

    if (!validateMinBalance(amount)) return;

    binding.loadingView.setVisibleLoading(true);
    viewModel.withdraw(buildWithdrawRequest(amount));
  }

  private void observeWalletBalance() {
    // Hides the loading view on every emission, but only top-up uses the data: the first record's
    // balance becomes walletBalanceText. An empty balance counts as 0 and disables the input.
    viewModel.getRecords().observe(getViewLifecycleOwner(), elWalletObjectResponseObject -> {
      binding.loadingView.setVisibleLoading(false);

      if (!isTopup) return;
      if (elWalletObjectResponseObject != null && elWalletObjectResponseObject.getData() != null) {
        if (elWalletObjectResponseObject.getData().getListRecords() != null && !elWalletObjectResponseObject.getData().getListRecords().isEmpty() && elWalletObjectResponseObject.getData().getListRecords().get(0) != null) {
          walletBalanceText = elWalletObjectResponseObject.getData().getListRecords().get(0).getWalletBalance();
          long balance = TextUtils.isEmpty(walletBalanceText) ? 0 : Long.parseLong(walletBalanceText);
          setupInputFocus(balance);

          if (getActivity() != null && !TextUtils.isEmpty(walletBalanceText)) {
            binding.availableBalanceTv.setText(String.format(getActivity().getResources().getString(R.string.available_balance_topup_str), UiUtils.formatMoneyInput(walletBalanceText)));
          }
        }
      }
    });
  }

  private void observeTopupResult() {
    // A successful result that carries a transaction id, with a linked phone on file, opens the
    // OTP dialog; verification continues there and ends in onTransferResult. A failed result with
    // a message shows it as an input error and stays on this screen.
    viewModel.getTopupResult().observe(getViewLifecycleOwner(), submitResultObjectResponseObject -> {
      binding.loadingView.setVisibleLoading(false);
      if (submitResultObjectResponseObject != null && submitResultObjectResponseObject.getData() != null && isAllowedCode(submitResultObjectResponseObject.getCode())) {

        if (!TextUtils.isEmpty(submitResultObjectResponseObject.getData().getTransactionId()) && walletInfo.getElWalletLinkObject() != null && !TextUtils.isEmpty(walletInfo.getElWalletLinkObject().getElWalletPhone())) {
          OtpDialogFragment fragmentAlert = OtpDialogFragment.getInstance();
          fragmentAlert.setTransferListener(TopupFragment.this);
          fragmentAlert.setTransactionMode(TransactionMode.TOPUP);
          fragmentAlert.setAmount(amount);
          fragmentAlert.setWalletInfo(walletInfo);
          fragmentAlert.setPhone(walletInfo.getElWalletLinkObject().getElWalletPhone());
          fragmentAlert.setVerifyRequestId(submitResultObjectResponseObject.getData().getTransactionId());
          fragmentAlert.show(getParentFragmentManager(), "Sendo");
        }
      } else if (submitResultObjectResponseObject != null && !TextUtils.isEmpty(submitResultObjectResponseObject.getMessage())) {
        binding.balanceEdt.setStatusError(true);
        binding.balanceEdt.setTextAlert(submitResultObjectResponseObject.getMessage());
        Log.e("SellerWallet", getResources().getString(R.string.common_fail_str) + ":: " + submitResultObjectResponseObject.getMessage());
      }
    });
  }

  private void observeWithdrawResult() {
    // Withdraw needs no OTP, so success navigates straight to the result screen. A failure
    // navigates to the failure screen with the server message, using the server timestamp when
    // present and the current time in milliseconds otherwise.
    viewModel.getWithdrawResult().observe(getViewLifecycleOwner(), submitResultObjectResponseObject -> {
      binding.loadingView.setVisibleLoading(false);
      if (submitResultObjectResponseObject != null) {
        if (submitResultObjectResponseObject.getData() != null && isAllowedCode(submitResultObjectResponseObject.getCode())) {
          if (submitResultObjectResponseObject.getData() != null) {
            navigateToResult(true, submitResultObjectResponseObject.getData().getCreatedAt(), "");
          }
        } else {
          Log.e("SellerWallet", getResources().getString(R.string.common_fail_str) + ":: " + submitResultObjectResponseObject.getMessage());
          if (submitResultObjectResponseObject.getData() != null && !submitResultObjectResponseObject.getData().getCreatedAt().isEmpty()) {
            navigateToResult(false, submitResultObjectResponseObject.getData().getCreatedAt(), submitResultObjectResponseObject.getMessage());
          } else
            navigateToResult(false, String.valueOf(System.currentTimeMillis()), submitResultObjectResponseObject.getMessage());
        }
      }
    });
  }

  private void observeWalletInfo() {
    // A null emission keeps the previous walletInfo but still reruns initView, which does nothing
    // while walletInfo is null.
    sharedViewModel.getWalletInfoData().observe(getViewLifecycleOwner(), walletInfoObject -> {
      if (walletInfoObject != null) {
        walletInfo = walletInfoObject;
      }
      initView();
    });
  }

  @Override
  public void onTransferResult(boolean isSuccess, TransactionVerifyObject transactionModel) {
    if (transactionModel != null) {
      navigateToResult(isSuccess, transactionModel.getCreatedAt(), "");
    }
  }

  /**
   * dateTime must be epoch milliseconds as a string. Success reloads the records and shows the
   * last submitted amount. A top-up failure ignores data, while a withdraw failure puts data, the
   * server message, into its content text.
   */
  private void navigateToResult(boolean isSuccess, String dateTime, String data) {
    ResultObject resultObject = new ResultObject();
    String titleStr, subContentStr;
    if (isSuccess) {
      viewModel.loadRecords();
      resultObject.setTryAgain(false);
      resultObject.setSuccess(true);
      if (isTopup) {
        titleStr = getResources().getString(R.string.request_success_str);
        subContentStr = String.format(getResources().getString(R.string.topup_success_content_str), UiUtils.formatMoneyInput(String.valueOf(amount)));
      } else {
        titleStr = getResources().getString(R.string.request_success_str);
        subContentStr = String.format(getResources().getString(R.string.withdraw_success_content_str), UiUtils.formatMoneyInput(String.valueOf(amount)));
      }
    } else {
      resultObject.setTryAgain(true);
      resultObject.setSuccess(false);
      if (isTopup) {
        titleStr = getResources().getString(R.string.topup_fail_title_str);
        subContentStr = getResources().getString(R.string.topup_fail_content_str);
      } else {
        titleStr = getResources().getString(R.string.withdraw_fail_title_str);
        subContentStr = String.format(getResources().getString(R.string.topup_error_content_str), data);
      }
    }
    if (!TextUtils.isEmpty(dateTime)) {
      resultObject.setDateTime(UiUtils.formatDate(Long.parseLong(dateTime), "dd/MM/yyyy - HH:mm:ss"));
    }
    resultObject.setTitle(titleStr);
    resultObject.setContent(subContentStr);
    resultObject.setTitleActionBar(getResources().getString(R.string.transaction_info_str));
    viewModel.resetLiveData();
    TopupFragmentDirections.ActionTopupFragmentToResultFragment action = TopupFragmentDirections.actionToResultFragment(resultObject);
    NavHostFragment.findNavController(TopupFragment.this).navigate(action);
  }
}
