/*
 * Runs the shop-creation form: it keeps a shop URL slug in `shopUrl`, derives it from the shop
 * name until the user edits it separately, and shows it with or without a prefix depending on
 * whether the URL field has focus. `onBeforeShopNameChanged` must run before `onShopNameChanged`,
 * because it decides from the old name whether the URL should keep following the name. On submit,
 * `onCreateShopEvent` checks name length, URL length and the agreement checkbox, then shows a
 * loading dialog and asks the interactor whether the shop exists. The three interactor callbacks
 * dismiss the dialog, then either show a failure toast or route to the address page carrying the
 * model. After `onDestroy` clears the view, those callbacks skip all UI work.
 */
package com.renrilor.framework.mvp.presenterimpl;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.garlano.module.R;
import com.garlano.seller.baseui.view.common.SEditText;
import com.garlano.seller.baseui.view.common.SToast;
import com.garlano.seller.core.CoreApp;
import com.garlano.seller.core.ProfileData;
import com.garlano.seller.core.dialog.LoadingDialog;
import com.garlano.seller.core.router.PageNavigator;
import com.garlano.seller.core.tracking.GoogleAnalyticsTracker;
import com.garlano.seller.core.firebase.FirebaseTracker;
import com.garlano.seller.core.utils.Logger;
import com.renrilor.feature.register.inputaddressshop.InputAddressShopFragment;
import com.renrilor.framework.activities.NoneUserActivity;
import com.renrilor.framework.mvp.interactorimpl.RegrCreatePhoneInteractorImpl;
import com.renrilor.framework.mvp.interactors.IRegrCreatePhoneInteractor;
import com.renrilor.framework.mvp.presenters.IRegrCreateShopPresenter;
import com.renrilor.framework.mvp.views.IRegrCreateShopView;
import com.renrilor.model.CreateShopModel;
import com.renrilor.router.Router;
import com.renrilor.util.Slugger;

import java.util.HashMap;

/**
 * Receives the shop-existence result through `IRegrCreatePhoneInteractor.IFinished`, passing
 * itself to `onCheckShopExist`.
 */
public class RegrCreateShopPresenterImpl implements IRegrCreateShopPresenter, IRegrCreatePhoneInteractor.IFinished {

    private Activity mActivity;
    private IRegrCreateShopView mView;
    private PageNavigator mRouter;
    private IRegrCreatePhoneInteractor mInteractor;
    /**
     * Set by the agreement checkbox; `onCreateShopEvent` refuses to submit while it is false.
     */
    private boolean mIsChecked;
    /**
     * Shown before the existence check and dismissed by each of the three result callbacks and by
     * `onDestroy`.
     */
    private LoadingDialog mWaitingProgress;

    private String shopName = "";
    /**
     * Slug without the prefix. After its initial empty value it is only ever assigned Slugger
     * output, in `onUpdateShopUrl`.
     */
    private String shopUrl = "";

    private String mShopUrlPrefix;
    /**
     * Captured in `onBeforeShopNameChanged` and read in `onShopNameChanged` to decide whether the
     * URL still tracks the name.
     */
    private boolean isShopUrlGeneratedFromShopName;
    /**
     * Gates `onShopUrlChanged`, so text written into the field while it is unfocused is not
     * re-slugged.
     */
    private boolean mEdtShopUrlHasFocus;
    private CreateShopModel dataShop;

    /**
     * Keeps repeated back presses from stacking exit dialogs. It is cleared on "no" or cancel but
     * stays set after "yes".
     */
    private boolean mIsAlreadyBack;

    public RegrCreateShopPresenterImpl(Activity activity, IRegrCreateShopView view, PageNavigator router) {
        this.mActivity = activity;
        this.mView = view;
        this.mRouter = router;

        this.mInteractor = new RegrCreatePhoneInteractorImpl();
        mShopUrlPrefix = mActivity.getResources().getString(R.string.exp_shop_url_prefix);
        mWaitingProgress = new LoadingDialog(mActivity, R.style.WaitingDialog);
    }

    /**
     * True when the current URL equals the slug of the given name, meaning the user has not
     * customised the URL away from the name.
     */
    private boolean isShopUrlGeneratedFromShopName(String shopname) {
        return new Slugger(shopname).toSlug().equals(this.shopUrl);
    }

    /**
     * Returns an empty string when valid, so lengths 3 to 30 inclusive pass. For example, a
     * 2-character name gets the message formatted with the bound 3, and a 31-character name gets
     * it with 30.
     */
    private String mShopNameError(String shopName) {
        StringBuilder shopNameError = new StringBuilder("");

        if(shopName.length() < 3) {
            shopNameError.append(String.format(mActivity.getResources().getString(R.string.error_msg_field_shopname), "nhỏ",  3));
        } else if(shopName.length() > 30) {
            shopNameError.append(String.format(mActivity.getResources().getString(R.string.error_msg_field_shopname), "lớn",  30));
        }

        return shopNameError.toString();
    }

    /**
     * Same 3 to 30 bounds as the name, applied to the slug without the prefix.
     */
    private String mShopUrlError(String shopUrl) {
        StringBuilder error = new StringBuilder("");

        if(shopUrl.length() < 3) {
            error.append(String.format(mActivity.getResources().getString(R.string.error_msg_field_shopurl), "nhỏ",  3));
        } else if(shopUrl.length() > 30) {
            error.append(String.format(mActivity.getResources().getString(R.string.error_msg_field_shopurl), "lớn",  30));
        }

        return error.toString();
    }

    private String standardlizeUrl(String url) {
        // Collapses a trailing "//" into "/". Only the end of the string is affected, so "a//b" is
        // left as it is.
        return url.replaceAll("//$", "/");
    }

    @Override
    public void onCreate() {
        if(mView != null) {
            mView.onTermText("Tôi đồng ý các  <font color=#4a9fff> Điều khoản hợp đồng, bảo mật và Chính sách bán hàng</font>");
        }
    }


    @Override
    public void onCreateShopSucceed(@NonNull Context context, String message) {

    }

    @Override
    public void onCreateShopFailure(String message) {

    }

    @Override
    public void onDestroy() {
        // Cleared first so that late interactor callbacks find no view and return early.
        mView = null;
        if(mWaitingProgress.isShowing()) {
            mWaitingProgress.dismiss();
        }
    }

    @Override
    public void onLoginSucceed(ProfileData data) {

    }

    @Override
    public void onLoginFailure(String message) {

    }

    @Override
    public void onInvokeSendTrackingInformation() {
        GoogleAnalyticsTracker.getInstance().sendScreen("Mở shop");

        HashMap<String, String> params = new HashMap<>();
        FirebaseTracker.getInstance().logScreen("mo_shop", params);
    }

    @Override
    public void onReRenderShopUrl(boolean withPrefix) {
        // The prefixed form is shown while the field is unfocused. The bare slug is shown while
        // focused, so the user edits only the slug.
        String text = this.mShopUrlPrefix + this.shopUrl;

        String url = standardlizeUrl(withPrefix ? text  : this.shopUrl);

        if(this.mView != null) {
            this.mView.onUrlShopText(url);
        }
    }


    /**
     * Returns true when this press was handled (the dialog was opened), and false while a dialog
     * from an earlier press is still pending.
     */
    @Override
    public boolean onReturnToLogin() {
        if (!mIsAlreadyBack) {
            mIsAlreadyBack = true;

            if (mActivity != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setTitle(com.garlano.seller.sku.R.string.stop_create_shop_title)
                        .setMessage(com.garlano.seller.sku.R.string.stop_create_shop_message)
                        .setNegativeButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, int which) {
                                dialog.dismiss();
                                NoneUserActivity.start(mActivity);
                            }
                        })
                        .setPositiveButton(R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                mIsAlreadyBack = false;
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            // Dismissing by back or an outside touch also clears the flag, so the
                            // next back press opens the dialog again.
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                mIsAlreadyBack = false;
                            }
                        })
                        .create()
                        .show();
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onShopNameChanged(String text) {
        // The URL follows the name only if, before the edit, `shopUrl` equalled the slug of the
        // old name. Once the user has typed a different URL, name edits no longer overwrite it.
        if(isShopUrlGeneratedFromShopName) {
            onUpdateShopUrl(text, false);
            onReRenderShopUrl(true);
        }
    }

    @Override
    public void onShopUrlChanged(SEditText pEdtShopUrl, String string) {
        // Ignores changes made while unfocused, such as `onReRenderShopUrl(true)` writing the
        // prefixed text into the field.
        if(!mEdtShopUrlHasFocus) {
            return;
        }

        onUpdateShopUrl(string, false);
        if(pEdtShopUrl != null) {
            int len = pEdtShopUrl.getText().length();
            int cursorPos = pEdtShopUrl.getSelectionStart();
            // The field is rewritten only when slugging altered what was typed.
            if(!shopUrl.equals(string)) {
                if(mView != null) {
                    mView.onUrlShopText(shopUrl);
                }
                // keep the cursor at the same distance from the end of the text
                // An out-of-range position, for instance a negative one, is only logged.
                try {
                    // Keeps the cursor the same distance from the end. For example, with typed
                    // length 10, cursor at 10 and a slug of length 9, the cursor moves to 9.
                    pEdtShopUrl.setSelection(cursorPos + shopUrl.length() - len);
                } catch (Exception e) {
                    Logger.error(e.getMessage());
                }
            }
        }
    }

    @Override
    public void onUpdateShopUrl(String value, boolean pAllowTrailingDash) {
        // A trailing dash is kept only when the flag is true; every caller in this class passes
        // false.
        if(pAllowTrailingDash) {
            Slugger slugger = new Slugger(value);
            slugger.allowTrailingDash();
            shopUrl = slugger.toSlug();
        } else {
            shopUrl = new Slugger(value).toSlug();
        }
    }

    @Override
    public void onUrlHasFocus(boolean hasFocus) {
        // On focus the bare slug is shown for editing. On blur the slug is normalised again and
        // redisplayed with the prefix.
        if(hasFocus) {
            mEdtShopUrlHasFocus = true;
            onReRenderShopUrl(false);
        } else {
            mEdtShopUrlHasFocus = false;
            onUpdateShopUrl(shopUrl, false);
            onReRenderShopUrl(true);
        }
    }

    @Override
    public int getShopUrlPrefixLength() {
        return mShopUrlPrefix.length();
    }

    @Override
    public void onBeforeShopNameChanged(String shopname) {
        // Must see the name before the edit, since the comparison is against the URL built from
        // the old name.
        isShopUrlGeneratedFromShopName = isShopUrlGeneratedFromShopName(shopname);

        if(mView != null) {
            // Limits the field to the prefix length plus 30, so the prefixed text can hold a slug
            // of at most 30 characters.
            mView.onRestrictInputLength(getShopUrlPrefixLength() + 30);
        }
    }

    @Override
    public void onViewUrlInfoEvent() {
        if(mView != null) {
            mView.onShowSomeInfo(mActivity.getResources().getString(R.string.create_shop_info));
        }
    }

    @Override
    public void onCheckBoxClick(boolean isCheck) {
        mIsChecked = isCheck;
    }

    @Override
    public void onTermClickedEvent() {
        Bundle extras = new Bundle();
        extras.putString("url", "https://shop-terms.example/dieu-khoan-tao-shop");

        if(mRouter != null) {
            mRouter.startRoute(Router.registerTermConditionPage, extras);
        }
    }

    /**
     * Checks run in order: name, then URL, then agreement. The first failure is reported and the
     * method returns. Nothing happens at all when the view is gone.
     */
    @Override
    public void onCreateShopEvent(CreateShopModel pDataShop) {
        this.dataShop = pDataShop;
        this.shopName = pDataShop.getShopName();

        if(mView != null) {
            if(!TextUtils.isEmpty(mShopNameError(pDataShop.getShopName()))) {
                mView.onShopNameError(mShopNameError(pDataShop.getShopName()));
                return;
            }

            if(!TextUtils.isEmpty(mShopUrlError(this.shopUrl))) {
                mView.onSomethingError(mShopUrlError(this.shopUrl));
                return;
            }

            if(!mIsChecked) {
                mView.onSomethingError(mActivity.getResources().getString(R.string.create_shop_need_agreement));
                return;
            }

            // Guards against showing the dialog twice on repeated taps.
            if(!mWaitingProgress.isShowing()) {
                mWaitingProgress.show();
            }

            // The normalised slug is written into the model so the address page receives it along
            // with the name.
            this.dataShop.setShopUrl(this.shopUrl);
            mInteractor.onCheckShopExist(pDataShop.getShopName(), this.shopUrl, this);
        }
    }

    @Override
    public void onShopExist(String err) {
        // The dialog is dismissed even when the view is gone, so it is not left on screen.
        if(mWaitingProgress.isShowing()) {
            mWaitingProgress.dismiss();
        }

        if(mView == null) {
            return;
        }

        new SToast(mActivity).makeFailureView(err);
    }

    @Override
    public void onCheckShopFail(String err) {
        if(mWaitingProgress.isShowing()) {
            mWaitingProgress.dismiss();
        }

        if(mView == null) {
            return;
        }

        new SToast(mActivity).makeFailureView(err);
    }

    /**
     * Success path: the model is passed under "datashop" to `InputAddressShopFragment`.
     */
    @Override
    public void onShopNotExist() {
        if(mWaitingProgress.isShowing()) {
            mWaitingProgress.dismiss();
        }

        if(mView == null) {
            return;
        }

        if(mRouter != null) {
            Bundle data = new Bundle();
            data.putSerializable("datashop", this.dataShop);
            mRouter.startRoute(InputAddressShopFragment.class, data);
        }
    }
}
