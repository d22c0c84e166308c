package com.garlano.seller.core.evrevex.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.garlano.seller.core.CoreApp;

import vn.draririx.core.utils.ActivityUtils;
import vn.evrevex.aia.AIABroadcaster;
import vn.evrevex.aia.EvreVexAIA;
import vn.evrevex.listener.ActivityCallback;

/**
 * The seller app's side of the merchant SDK (EvreVexAIA's listener): signs the merchant in with
 * the seller's session and shows the seller's wallet profile once the SDK's pages are done.
 */
public class EvrevexActivityCallback extends ActivityCallback {

    /**
     * The link page that linkAccount opened for the seller's wallet ("showProfile") gives way to
     * that wallet's profile; any other page closes as usual.
     */
    @Override
    public boolean canShow(Activity activity) {
        if (!activity.getIntent().getBooleanExtra("showProfile", false)
                || TextUtils.isEmpty(EvreVexAIA.getInstance().getData().getWalletId())) {
            return false;
        }
        showWithDelay(activity, 0);
        activity.finish();
        return true;
    }

    /**
     * Opens the profile of the seller's wallet (the one linkAccount named) after the delay.
     */
    @Override
    public void showWithDelay(final Activity activity, long delay) {
        final String walletId = EvreVexAIA.getInstance().getData().getWalletId();
        if (TextUtils.isEmpty(walletId)) return;
        Runnable open = new Runnable() {
            @Override
            public void run() {
                EvreVexAIA.getInstance().openSellerProfile(activity, walletId);
            }
        };
        if (delay > 0) {
            new Handler(Looper.getMainLooper()).postDelayed(open, delay);
        } else {
            open.run();
        }
    }

    /**
     * Without the seller's token the SDK's page can't go on: it closes.
     */
    @Override
    public void dismiss(Activity activity) {
        if (!ActivityUtils.isActivityDestroyed(activity)) {
            activity.finish();
        }
    }

    /**
     * Signs the merchant in with the signed-in seller's token, then tells the merchant home
     * (MerchantSignedIn), which checks the merchant's session; without a seller session it stays
     * signed out.
     */
    @Override
    public void register(Activity activity) {
        String sellerToken = CoreApp.getInstance().getSessionManager().getAccessToken();
        if (TextUtils.isEmpty(sellerToken)) {
            AIABroadcaster.sendMerchantSignedOut(null);
            return;
        }
        EvreVexAIA.getInstance().getData().setMerchantToken(sellerToken);
        Intent signedIn = new Intent("vn.evrevex.aia");
        signedIn.setPackage(activity.getPackageName());
        signedIn.putExtra("cmd", "MerchantSignedIn");
        signedIn.putExtra("merchantToken", sellerToken);
        signedIn.putExtra("merchantUserInfo", EvreVexAIA.getInstance().getData().getMerchantUserInfo());
        activity.sendBroadcast(signedIn);
    }

    /**
     * A seller account was linked to a wallet: its profile follows.
     */
    @Override
    public void onAccountLinked(Activity activity, long delay) {
        showWithDelay(activity, delay);
    }
}
