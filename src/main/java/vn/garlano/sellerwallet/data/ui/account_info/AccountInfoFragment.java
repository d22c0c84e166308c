/*
 * Shows the account screen. Shop and wallet details come from the activity-scoped view model and
 * are bound into the layout, and two status views are given text, icon, colour and enabled state
 * by status. Click handlers open bottom sheets to link a wallet or change the email, and
 * onKycVerifyClick opens a help page in the web view. An OTP response from this fragment's own
 * view model opens a phone OTP sheet. The sheets call back here; the callbacks update the cached
 * walletInfo, push it to the activity view model and, after the phone step, navigate to a result
 * screen. The OTP observer is registered in onCreate on the fragment lifecycle, and the shop and
 * wallet observers in onCreateView on the view lifecycle.
 */
package vn.garlano.sellerwallet.data.ui.account_info;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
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
import vn.garlano.sellerwallet.binding.AccountInfoBinding;
import vn.garlano.sellerwallet.data.data.object.Enums.OtpType;
import vn.garlano.sellerwallet.data.data.object.Enums.WalletStatus;
import vn.garlano.sellerwallet.data.data.object.ResultObject;
import vn.garlano.sellerwallet.data.data.object.ShopInfoObject;
import vn.garlano.sellerwallet.data.data.object.WalletInfoObject;
import vn.garlano.sellerwallet.data.di.ViewModelFactory;
import vn.garlano.sellerwallet.data.ui.UiUtils;
import vn.garlano.sellerwallet.data.ui.activity.MainActivityViewModel;
import vn.garlano.sellerwallet.data.ui.base.BaseSellerFragment;
import vn.garlano.sellerwallet.data.ui.change_email.ChangeEmailBottomSheet;
import vn.garlano.sellerwallet.data.ui.change_phone.PhoneOtpBottomSheet;
import vn.garlano.sellerwallet.data.ui.link_evrevex.LinkEvrevexBottomSheet;

public class AccountInfoFragment extends BaseSellerFragment implements
		AccountInfoClickHandler,
		LinkEvrevexBottomSheet.OnLinkedListener,
		PhoneOtpBottomSheet.OtpVerifiedListener,
		ChangeEmailBottomSheet.OnEmailChangedListener {
	/**
	 * Created in onCreateView. Every observer and callback below writes into it, so it must exist
	 * before they fire.
	 */
	private AccountInfoBinding binding;
	/**
	 * Latest wallet received. The OTP sheet setup, onOtpVerified and onEmailChanged all read or
	 * change this same object.
	 */
	private WalletInfoObject walletInfo;
	private ShopInfoObject shopInfo;

	private AccountInfoViewModel viewModel;
	/**
	 * Scoped to the host activity, so its shop and wallet data are shared by any fragment that
	 * asks that activity for it. It stays null when no activity is attached during onCreate.
	 */
	private MainActivityViewModel activityViewModel;

	@Inject
	public ViewModelFactory viewModelFactory;

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity.setTitleText(getActivity().getResources().getString(R.string.account_info_str));
		activity.setHomeIcon(getActivity().getResources().getDrawable(R.drawable.icon_24_arrow_back));
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		viewModel = ViewModelProviders.of(this, viewModelFactory).get(AccountInfoViewModel.class);

		if (getActivity() != null) {
			activityViewModel = ViewModelProviders.of(getActivity(), viewModelFactory).get(MainActivityViewModel.class);
		}

		// The OTP observer uses the fragment's own lifecycle, so it is added once per fragment
		// instead of once per view.
		observeChangePhoneOtp();
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		binding = AccountInfoBinding.inflate(inflater, container, false);
		// These observers are tied to the view lifecycle. They are added again each time the view
		// is recreated and stop when it is destroyed.
		observeShopInfo();
		observeWalletInfo();

		return binding.getRoot();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		binding.setAccountInfo(this);
		binding.setLifecycleOwner(this);
	}

	private void observeShopInfo() {
		activityViewModel.getShopInfoData().observe(getViewLifecycleOwner(), shopInfoObject -> {
			// A null update is skipped, leaving the previous shop bound.
			if(shopInfoObject != null){
				shopInfo = shopInfoObject;
				binding.setShopInfo(shopInfo);
			}
		});
	}

	private void observeWalletInfo() {
		activityViewModel.getWalletInfoData().observe(getViewLifecycleOwner(), walletInfoObject -> {
			// Each non-null update replaces the cached wallet, rebinds it and redraws both status
			// views. A null update leaves them all unchanged.
			if (walletInfoObject != null) {
				walletInfo = walletInfoObject;
				binding.setWalletInfo(walletInfo);
				updateWalletStatus(walletInfo);
				updateElWalletStatus(walletInfo);
			}
		});
	}

	private void observeWalletResponse() {
		// Registered only from onLinked. A response whose code passes isAllowedCode hands the
		// fresh wallet to the activity view model. Any other response that has a message is only
		// logged.
		viewModel.getWalletInfoData().observe(getViewLifecycleOwner(), response -> {
			if (response != null && isAllowedCode(response.getCode())) {
				walletInfo = response.getData();
				activityViewModel.setWalletInfo(walletInfo);


			} else if (response != null && !TextUtils.isEmpty(response.getMessage())) {
				Log.e("WalletApp", getResources().getString(R.string.common_fail_str) + ":: " + response.getMessage());
			}
		});
	}

	private void observeChangePhoneOtp() {
		viewModel.getOtpsData().observe(this, response -> {
			// The sheet needs the cached walletInfo for the current OTP phone. A response that
			// arrives before any wallet data is therefore not shown, and is only logged if it
			// carries a message.
			if (response != null && response.getData() != null && walletInfo != null && isAllowedCode(response.getCode())) {
				PhoneOtpBottomSheet phoneOtpBottomSheet = PhoneOtpBottomSheet.getInstance();
				phoneOtpBottomSheet.setPhoneNumber(walletInfo.getOtpPhone());
				// The request id and OTP type go to the sheet. The sheet reports the outcome back
				// through onOtpVerified.
				phoneOtpBottomSheet.setVerifyRequestId(response.getData().getVerifyRequestId());
				phoneOtpBottomSheet.setOtpType(OtpType.VERIFY_CHANGE_OTP_PHONE.toString());
				phoneOtpBottomSheet.setOtpListener(this);
				phoneOtpBottomSheet.show(getParentFragmentManager(), "Sendo");


			} else if (response != null && !TextUtils.isEmpty(response.getMessage())) {
				Log.e("WalletApp", getResources().getString(R.string.common_fail_str) + ":: " + response.getMessage());
			}
		});
	}

	/**
	 * Codes 0, 1, 2, 7 and 8 each get their own text, icon and colour. Any other code leaves empty
	 * text, no icon, colour value 0 and a disabled view. Only code 1 enables the view. Nothing is
	 * touched when the linked-wallet object or the activity is missing.
	 */
	private void updateElWalletStatus(WalletInfoObject walletInfo) {
		if (walletInfo != null && walletInfo.getElWalletLinkObject() != null && getActivity() != null) {
			String elWalletStatusText = "";
			boolean isEnableEl = false;
			int elTxtColor = 0;
			Drawable elDrawable = null;

			switch (walletInfo.getElWalletLinkObject().getElWalletStatus()) {
				case 0: //INACTIVE
					elWalletStatusText = getActivity().getResources().getString(R.string.inactive_str);
					elDrawable = getActivity().getResources().getDrawable(R.drawable.ic_icon_12_alert_circle);
					elTxtColor = getActivity().getResources().getColor(R.color.color_orange_500);
					break;
				case 1: //ACTIVE
					elWalletStatusText = getActivity().getResources().getString(R.string.common_active_str);
					elDrawable = getActivity().getResources().getDrawable(R.drawable.ic_icon_12_circle_checked_solid);
					elTxtColor = getActivity().getResources().getColor(R.color.color_green_600);

					isEnableEl = true;
					break;
				case 2: // LOCK_BY_EVREVEX
					elWalletStatusText = getActivity().getResources().getString(R.string.lock_by_evrevex_str);
					elDrawable = getActivity().getResources().getDrawable(R.drawable.ic_icon_12_lock_colored);
					elTxtColor = getActivity().getResources().getColor(R.color.color_orange_500);
					break;
				case 7:  //LOCK_BY_SYSTEM
					elWalletStatusText = getActivity().getResources().getString(R.string.lock_by_system_str);
					elDrawable = getActivity().getResources().getDrawable(R.drawable.ic_icon_12_lock_colored);
					elTxtColor = getActivity().getResources().getColor(R.color.color_orange_500);
					break;
				case 8: //LOCK_BY_OPERATOR
					elWalletStatusText = getActivity().getResources().getString(R.string.lock_by_op_str);
					;
					elDrawable = getActivity().getResources().getDrawable(R.drawable.ic_icon_12_lock_colored);
					elTxtColor = getActivity().getResources().getColor(R.color.color_orange_500);
					break;
			}

			binding.mHeaderLayout.elWalletStatusView.setCompoundDrawablesWithIntrinsicBounds(elDrawable, null, null, null);
			binding.mHeaderLayout.elWalletStatusView.setText(elWalletStatusText);
			binding.mHeaderLayout.elWalletStatusView.setTextColor(elTxtColor);
			binding.mHeaderLayout.elWalletStatusView.setEnabled(isEnableEl);
		}
	}

	/**
	 * The trimmed status string is compared in turn with the toString of six WalletStatus values,
	 * and only ACTIVE enables the view. A status matching none of them still rewrites the footer
	 * view, with empty text, no icon, colour value 0 and the view disabled.
	 */
	private void updateWalletStatus(WalletInfoObject walletInfo) {
		if (walletInfo != null && getActivity() != null) {
			String walletStatusText = "";
			int txtColor = 0;
			Drawable drawable = null;
			boolean isEnable = false;
			if (walletInfo.getWalletStatus().trim()
					.equals(WalletStatus.ACTIVE.toString())) {

				walletStatusText = getActivity().getResources().getString(R.string.common_active_str);
				drawable = getActivity().getResources().getDrawable(R.drawable.ic_icon_12_circle_checked_solid);
				txtColor = getActivity().getResources().getColor(R.color.color_green_600);

				isEnable = true;
			} else if (walletInfo.getWalletStatus().trim()
					.equals(WalletStatus.UNVERIFIED.toString())) {
				walletStatusText = getActivity().getResources().getString(R.string.unverify_str);
				drawable = getActivity().getResources().getDrawable(R.drawable.ic_icon_12_alert_circle);
				txtColor = getActivity().getResources().getColor(R.color.color_orange_500);

			} else if (walletInfo.getWalletStatus().trim()
					.equals(WalletStatus.UNLINK.toString())) {
				walletStatusText = getActivity().getResources().getString(R.string.unlink_str);
				txtColor = getActivity().getResources().getColor(R.color.color_orange_500);
				drawable = getActivity().getResources().getDrawable(R.drawable.ic_icon_12_alert_circle);

			} else if (walletInfo.getWalletStatus().trim()
					.equals(WalletStatus.LOCK_BY_OPERATOR.toString())) {
				walletStatusText = getActivity().getResources().getString(R.string.lock_by_op_str);
				txtColor = getActivity().getResources().getColor(R.color.color_orange_500);
				drawable = getActivity().getResources().getDrawable(R.drawable.ic_icon_12_lock_colored);

			} else if (walletInfo.getWalletStatus().trim()
					.equals(WalletStatus.LOCK_BY_SYSTEM.toString())) {
				walletStatusText = getActivity().getResources().getString(R.string.lock_by_system_str);
				txtColor = getActivity().getResources().getColor(R.color.color_orange_500);
				drawable = getActivity().getResources().getDrawable(R.drawable.ic_icon_12_lock_colored);

			} else if (walletInfo.getWalletStatus().trim()
					.equals(WalletStatus.LOCK_BY_SELLER.toString())) {
				walletStatusText = getActivity().getResources().getString(R.string.lock_by_seller_str);
				txtColor = getActivity().getResources().getColor(R.color.color_orange_500);
				drawable = getActivity().getResources().getDrawable(R.drawable.ic_icon_12_lock_colored);

			}

			binding.mFooterLayout.walletStatusView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
			binding.mFooterLayout.walletStatusView.setText(walletStatusText);
			binding.mFooterLayout.walletStatusView.setTextColor(txtColor);
			binding.mFooterLayout.walletStatusView.setEnabled(isEnable);
		}
	}

	/**
	 * The sheet reports its result through onLinked.
	 */
	private void showLinkEvrevexSheet() {
		LinkEvrevexBottomSheet linkEvrevexBottomSheet = LinkEvrevexBottomSheet.getInstance();
		linkEvrevexBottomSheet.setContext(getContext());
		linkEvrevexBottomSheet.setOnLinkedListener(this);
		linkEvrevexBottomSheet.show(getParentFragmentManager(), "Sendo");
	}

	@Override
	public void onKycVerifyClick(View v) {
		// Navigates to the web view destination with a localized title and a fixed help article
		// address.
		AccountInfoFragmentDirections.ToWebviewFragment action =
				AccountInfoFragmentDirections.toWebviewFragment(
						getResources().getString(R.string.kyc_verify_title_str),
						"https://help.wallet.example/hc/vi/articles/account-verification");
		NavHostFragment.findNavController(this).navigate(action);
	}

	@Override
	public void onLinkEvrevexClick(View v) {
		showLinkEvrevexSheet();
	}

	@Override
	public void onChangeEmailClick(View v) {
		// The sheet reports the new address through onEmailChanged.
		ChangeEmailBottomSheet changeEmailBottomSheet = ChangeEmailBottomSheet.getInstance();
		changeEmailBottomSheet.setOnEmailChangedListener(this);
		changeEmailBottomSheet.show(getParentFragmentManager(), "Sendo");
	}

	@Override
	public void onLinked(String message, String elWalletId) {
		// An empty message does nothing; otherwise the message is shown as a toast.
		if (!TextUtils.isEmpty(message) && getActivity() != null) {
			UiUtils.showLongToast(getActivity(), message);

			// The response observer is attached before the reload is scheduled, so the reload's
			// result is caught.
			observeWalletResponse();
			// Runs 500 ms later on the thread that created the Handler. The reload's result
			// arrives through observeWalletResponse.
			new Handler().postDelayed(() -> {
				viewModel.loadWalletInfo();
			}, 500);
		}
	}

	@Override
	public void onOtpVerified(boolean isVerified, String phoneNumber) {

		if (getActivity() != null) {
			// The result screen is built for both outcomes. Success flag, title, content and retry
			// option are set by the branch below.
			ResultObject resultObject = new ResultObject();
			resultObject.setTitleActionBar(getResources().getString(R.string.change_phone_number_str));

			// Success needs both a verified OTP and a non-empty phone number. Otherwise the
			// failure branch runs and a retry is offered.
			if (isVerified && !TextUtils.isEmpty(phoneNumber)) {
				walletInfo.setOtpPhone(phoneNumber);
				activityViewModel.setWalletInfo(walletInfo);

				resultObject.setSuccess(true);
				resultObject.setTitle(getActivity().getResources().getString(R.string.result_change_phone_success_str));
				// The success content is a format string with the new phone number filled in.
				resultObject.setContent(String.format(getActivity().getResources().getString(R.string.result_change_phone_content_str),
						phoneNumber)
				);

				resultObject.setTryAgain(false);
			} else {
				resultObject.setSuccess(false);
				resultObject.setTitle(getActivity().getResources().getString(R.string.change_phone_number_fail_str));
				resultObject.setContent(getActivity().getResources().getString(R.string.topup_fail_content_str));

				resultObject.setTryAgain(true);
			}

			AccountInfoFragmentDirections.ToResultFragment action = AccountInfoFragmentDirections.toResultFragment(resultObject);
			NavHostFragment.findNavController(this).navigate(action);
		}
	}

	@Override
	public void onEmailChanged(String email) {
		// The current LiveData value is read directly, so the email is set before the setText call
		// below reads it.
		WalletInfoObject walletInfoObject = activityViewModel.getWalletInfoData().getValue();
		if(walletInfoObject != null){
			walletInfo.setEmail(email);
		}

		// The view shows walletInfo's email. That is the new address only when the LiveData read
		// above held a value.
		binding.mFooterLayout.emailView.setText(walletInfo.getEmail());
	}
}
