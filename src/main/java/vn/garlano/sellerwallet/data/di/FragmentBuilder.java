/*
 * Declares one injector per screen for Dagger's Android support. Each annotated method yields a
 * subcomponent whose factory goes into the class-keyed injector map, and a screen being injected
 * is looked up there by its exact class. The methods are never called and only their return types
 * matter, so a screen class added without an entry here gets no injector and its injection fails.
 * The module holds no state, and the order of entries does not matter.
 */
package vn.garlano.sellerwallet.data.di;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;
import vn.garlano.sellerwallet.data.ui.home.HomeFragment;
import vn.garlano.sellerwallet.data.ui.wallet_details.WalletDetailsFragment;
import vn.garlano.sellerwallet.data.ui.account_info.AccountInfoFragment;
import vn.garlano.sellerwallet.data.ui.change_otp_phone.ChangeOtpPhoneFragment;
import vn.garlano.sellerwallet.data.ui.custom_view.otp_dialog.OtpDialogFragment;
import vn.garlano.sellerwallet.data.ui.result.ResultFragment;
import vn.garlano.sellerwallet.data.ui.topup.TopupFragment;
import vn.garlano.sellerwallet.data.ui.custom_view.dialog.alert.AlertDialog;
import vn.garlano.sellerwallet.data.ui.custom_view.dialog.confirm.ConfirmDialog;
import vn.garlano.sellerwallet.data.ui.custom_view.dialog.escrows.EscrowDialog;
import vn.garlano.sellerwallet.data.ui.escrows.EscrowsFragment;
import vn.garlano.sellerwallet.data.ui.escrows.packet.EscrowPacketFragment;
import vn.garlano.sellerwallet.data.ui.escrow_details.EscrowsDetailFragment;
import vn.garlano.sellerwallet.data.ui.escrows.manager.EscrowManagerFragment;
import vn.garlano.sellerwallet.data.ui.custom_view.dialog.cancel_escrows.CancelEscrowDialog;
import vn.garlano.sellerwallet.data.ui.change_phone.PhoneOtpBottomSheet;
import vn.garlano.sellerwallet.data.ui.transaction_details.TransactionDetailsFragment;
import vn.garlano.sellerwallet.data.ui.filter.FilterSellerFragment;
import vn.garlano.sellerwallet.data.ui.transaction_history.TransactionHistoryFragment;
import vn.garlano.sellerwallet.data.ui.webview.WebviewFragment;
import vn.garlano.sellerwallet.data.ui.change_email.ChangeEmailBottomSheet;
import vn.garlano.sellerwallet.data.ui.link_evrevex.LinkEvrevexBottomSheet;

/**
 * The wallet's screens below MainActivity: its fragments, bottom sheets and dialogs, each with its
 * own injector (DaggerSellerWalletComponent builds them per activity).
 */
@Module
public abstract class FragmentBuilder {
    /**
     * Method names are free, but each return type may appear only once here, since two entries for
     * one class would clash as map keys.
     */
    @ContributesAndroidInjector
    abstract HomeFragment contributeHomeFragment();

    /**
     * None of these entries lists modules of its own, so each screen can be given only what the
     * enclosing component already provides, such as ViewModelFactory.
     */
    @ContributesAndroidInjector
    abstract WalletDetailsFragment contributeWalletDetailsFragment();

    @ContributesAndroidInjector
    abstract AccountInfoFragment contributeAccountInfoFragment();

    @ContributesAndroidInjector
    abstract ChangeOtpPhoneFragment contributeChangeOtpPhoneFragment();

    /**
     * Dialogs and bottom sheets are keyed the same way as plain fragments; the injector needs only
     * the concrete class.
     */
    @ContributesAndroidInjector
    abstract OtpDialogFragment contributeOtpDialogFragment();

    @ContributesAndroidInjector
    abstract ResultFragment contributeResultFragment();

    @ContributesAndroidInjector
    abstract TopupFragment contributeTopupFragment();

    @ContributesAndroidInjector
    abstract AlertDialog contributeAlertDialog();

    @ContributesAndroidInjector
    abstract ConfirmDialog contributeConfirmDialog();

    @ContributesAndroidInjector
    abstract EscrowDialog contributeEscrowDialog();

    @ContributesAndroidInjector
    abstract EscrowsFragment contributeEscrowsFragment();

    @ContributesAndroidInjector
    abstract EscrowPacketFragment contributeEscrowPacketFragment();

    /**
     * This injector fills EscrowsDetailFragment's public viewModelFactory field, which that
     * fragment's onCreate reads to build its ViewModel.
     */
    @ContributesAndroidInjector
    abstract EscrowsDetailFragment contributeEscrowsDetailFragment();

    @ContributesAndroidInjector
    abstract EscrowManagerFragment contributeEscrowManagerFragment();

    @ContributesAndroidInjector
    abstract CancelEscrowDialog contributeCancelEscrowDialog();

    @ContributesAndroidInjector
    abstract PhoneOtpBottomSheet contributePhoneOtpBottomSheet();

    @ContributesAndroidInjector
    abstract TransactionDetailsFragment contributeTransactionDetailsFragment();

    @ContributesAndroidInjector
    abstract FilterSellerFragment contributeFilterSellerFragment();

    @ContributesAndroidInjector
    abstract TransactionHistoryFragment contributeTransactionHistoryFragment();

    @ContributesAndroidInjector
    abstract WebviewFragment contributeWebviewFragment();

    @ContributesAndroidInjector
    abstract ChangeEmailBottomSheet contributeChangeEmailBottomSheet();

    @ContributesAndroidInjector
    abstract LinkEvrevexBottomSheet contributeLinkEvrevexBottomSheet();
}
