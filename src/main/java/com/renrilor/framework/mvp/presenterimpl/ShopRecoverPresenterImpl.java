/*
 * Drives a shop-recovery screen with two actions: linking an Evrevex account through a token
 * fetch, and checking for verified bank accounts. Each action shows a loading spinner, and the
 * bank check ends in one of three status dialogs. The constructor builds the interactor, the
 * spinner and every dialog up front, so later calls only show or dismiss them. Both async paths
 * report back through callbacks that test each dialog field for null, and only the success dialog
 * carries an action.
 */
package com.renrilor.framework.mvp.presenterimpl;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garlano.module.R;
import com.garlano.seller.baseui.view.common.SToast;
import com.garlano.seller.core.callback.ActionClickListener;
import com.garlano.seller.core.dataservice.model.BankAccount;
import com.garlano.seller.core.evrevex.impl.EvrevexManager;
import com.garlano.seller.core.evrevex.listener.EvrevexTokenCallback;
import com.garlano.seller.core.ui.dialog.StatusDialog;
import com.garlano.seller.core.dialog.LoadingDialog;
import com.garlano.seller.core.router.PageNavigator;
import com.renrilor.MasterActivity;
import com.renrilor.framework.mvp.interactorimpl.ShopRecoverInteractorImpl;
import com.renrilor.framework.mvp.interactors.IRecoverShopInteractor;
import com.renrilor.framework.mvp.presenters.IRecoverShopPresenter;
import com.renrilor.framework.mvp.views.IRecoverShopView;

import java.util.List;

public class ShopRecoverPresenterImpl implements IRecoverShopPresenter {

    private Activity mActivity;
    private IRecoverShopView mView;
    private IRecoverShopInteractor mInteractor;
    private LoadingDialog mWaitingProgress;
    private PageNavigator mRouter;
    private StatusDialog mSucceedDialog;
    private StatusDialog mFailureDialog;
    private StatusDialog mEmptyDialog;

    /**
     * The activity must be non-null because its resources supply the text of all three dialogs.
     */
    public ShopRecoverPresenterImpl(Activity activity, IRecoverShopView view, PageNavigator router) {
        mActivity = activity;
        mView = view;
        mInteractor = new ShopRecoverInteractorImpl();
        mWaitingProgress = new LoadingDialog(mActivity, R.style.WaitingDialog);
        mRouter = router;
        if (mSucceedDialog == null) {
            mSucceedDialog = new StatusDialog(mActivity, mActivity.getResources().getString(R.string.text_recover_shop_label),
                    mActivity.getResources().getString(R.string.text_recover_shop_sub_label), mActivity.getResources().getString(R.string.text_make_store),
                    true, new ActionClickListener() {
                @Override
                public void onActionClick(View view) {
                    // Runs only when a non-null router was given to the constructor. Finishing
                    // after starting MasterActivity takes the recovery screen off the back stack.
                    if (mRouter != null) {
                        Intent intent = new Intent(mActivity, MasterActivity.class);
                        mActivity.startActivity(intent);
                        mActivity.finish();
                    }
                }
            });
        }
        if (mFailureDialog == null) {
            // The failure and empty dialogs get no click listener, so this class takes no action
            // when their confirm button is pressed.
            mFailureDialog = new StatusDialog(mActivity, mActivity.getResources().getString(R.string.error),
                    mActivity.getResources().getString(R.string.text_error), mActivity.getResources().getString(R.string.confirm), false, null);
        }
        if (mEmptyDialog == null) {
            mEmptyDialog = new StatusDialog(mActivity, mActivity.getResources().getString(R.string.error),
                    mActivity.getResources().getString(R.string.text_error_having_no_black_list), mActivity.getResources().getString(R.string.confirm), false, null);
        }
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        // Clearing these turns late interactor or Evrevex callbacks into no-ops for the UI.
        // mActivity and mInteractor are kept, so the failure toast still uses mActivity.
        if (mWaitingProgress != null && mWaitingProgress.isShowing()) mWaitingProgress.dismiss();
        // Each dialog is dismissed only while showing, before its reference is dropped, because a
        // dialog still showing when its activity is destroyed leaks its window.
        if (mSucceedDialog != null && mSucceedDialog.isShowing()) mSucceedDialog.dismiss();
        if (mFailureDialog != null && mFailureDialog.isShowing()) mFailureDialog.dismiss();
        if (mEmptyDialog != null && mEmptyDialog.isShowing()) mEmptyDialog.dismiss();
        mWaitingProgress = null;
        mSucceedDialog = null;
        mFailureDialog = null;
        mEmptyDialog = null;
        mView = null;
    }

    @Override
    public void onLinkToEvrevexAccount() {
        // The flag blocks a second fetch while one is in flight, so a double tap shows the spinner
        // once and starts one request. Both callbacks reset it; if neither ever fires, later taps
        // are ignored.
        if (!isAccessEvrevex) {
            if (mWaitingProgress != null) {
                mWaitingProgress.show();
            }
            isAccessEvrevex = true;
            EvrevexManager.getInstance().fetchEvrevexToken(mActivity, new EvrevexTokenCallback() {
                @Override
                public void onGetEvrevexTokenSucceed() {
                    if (mWaitingProgress != null) mWaitingProgress.dismiss();
                    isAccessEvrevex = false;
                }

                @Override
                public void onGetEvrevexTokenFailure(String error) {
                    isAccessEvrevex = false;
                    if (mWaitingProgress != null) {
                        mWaitingProgress.dismiss();
                    }
                    // The Evrevex error text goes straight into a toast, whereas a failed bank
                    // check shows a dialog with fixed text.
                    new SToast(mActivity).makeFailureView(error);
                }
            });
        }
    }

    private boolean isAccessEvrevex = false;


    @Override
    public void onVerifyBankAccount() {
        // One shared callback object handles every result, and the dialog that appears depends
        // only on which of its three methods the interactor calls.
        if (mInteractor != null) {
            mInteractor.onGetVerifiedBankAccounts(finished);
            if (mWaitingProgress != null) {
                mWaitingProgress.show();
            }
        }
    }

    /**
     * Each outcome hides the spinner only if it is showing, then opens exactly one dialog.
     */
    private IRecoverShopInteractor.IFinished finished = new IRecoverShopInteractor.IFinished() {
        @Override
        public void onEmptyBlackList() {
            if (mWaitingProgress != null && mWaitingProgress.isShowing()) {
                mWaitingProgress.dismiss();
            }
            if (mEmptyDialog != null) {
                mEmptyDialog.show();
            }
        }

        @Override
        public void onGetBankAccountsSuccess(List<BankAccount> list) {
            if (mWaitingProgress != null && mWaitingProgress.isShowing()) {
                mWaitingProgress.dismiss();
            }
            if (mSucceedDialog != null) {
                mSucceedDialog.show();
            }
        }

        @Override
        public void onGetBankAccountsFailed(String error) {
            if (mWaitingProgress != null && mWaitingProgress.isShowing()) {
                mWaitingProgress.dismiss();
            }
            if (mFailureDialog != null) {
                mFailureDialog.show();
            }
        }
    };
}
