/*
 * Shows the shop configuration menu and sends each entry either to a native screen or to a seller
 * web page. Most web entries first call getNewToken, which posts the store id to the sign-in
 * endpoint and then always calls moveToWebView, whether the request succeeds or fails.
 * moveToWebView picks a URL for the destination key, sets the static
 * DefineManager.SellerDomain.isNewSellerCenter flag, and routes to Router.shopConfigPage with the
 * URL in a bundle. The sellerDomain field is filled in onCreate() and overwritten by most
 * destinations, so its value depends on the order of earlier clicks.
 */
package com.renrilor.framework.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.garlano.core.tracking.TrackingTool;
import com.garlano.seller.baseui.util.LayoutInfo;
import com.garlano.seller.baseui.util.Md5;
import com.garlano.seller.baseui.view.common.SActionBarAdapter;
import com.garlano.seller.baseui.view.common.SFragment;
import com.garlano.seller.core.CoreApp;
import com.garlano.seller.core.DefineManager;
import com.garlano.seller.core.ProfileData;
import com.garlano.seller.core.SessionManager;
import com.garlano.seller.core.LoginResponse;
import com.garlano.seller.core.callback.ResultCallback2;
import com.garlano.seller.core.enums.ExtendServer;
import com.garlano.seller.core.enums.Method;
import com.garlano.seller.core.model.ServerModel;
import com.garlano.seller.core.utils.ApiClient;
import com.garlano.seller.core.utils.Logger;
import com.garlano.seller.core.utils.ThrottledClickListener;
import com.garlano.seller.sku.features.fragments.newlist.SellerFlutterActivity;
import com.renrilor.R;
import com.renrilor.feature.paymentmethod.PaymentMethodActivity;
import com.renrilor.router.Router;

import java.util.HashMap;

public class ConfigListingFragment extends SFragment {

    /**
     * Static and shared by every instance; getLayoutInfo mutates and returns this same object
     * rather than building a new one.
     */
    private static LayoutInfo _layoutInfo = new LayoutInfo();
    public static LayoutInfo getLayoutInfo() {
        _layoutInfo.setTitle(2131954031);
        _layoutInfo.setLayoutId(2131558749);
        _layoutInfo.setShowBackBtn(true);
        return _layoutInfo;
    }

    private String sellerDomain;

    /**
     * Requests a fresh access token for the store, then navigates. Both callbacks end in
     * moveToWebView(destination), so a failed refresh still opens the page with whatever token the
     * session already holds.
     */
    private void getNewToken(String destination){
        HashMap<String, Object> data = new HashMap<>();
        String tokenSendooid = SessionManager.getInstance().getStoreIdString();
        data.put("tokensendoid", tokenSendooid);

        ApiClient.requestServerModelWithToken(DefineManager.getSellerApiPath()+ ExtendServer.EX_SIGN_IN_WITH_SENDO_TOKEN,
                Method.POST, data,"",
                new ResultCallback2<ServerModel>() {
                    @Override
                    public void onFailed(String code, String message) {
                        moveToWebView(destination);
                    }

                    @Override
                    public void onSucceed(ServerModel result) {
                        String json = result.getResultJson();
                        LoginResponse loginResponse = new Gson().fromJson(json, LoginResponse.class);
                        // Only a non-null, non-empty token replaces the stored one. It is saved
                        // before moveToWebView, so the URL built there reads the new token.
                        if (loginResponse.getToken() != null && !loginResponse.getToken().isEmpty()) {
                            CoreApp.getInstance().getSessionManager().saveAccessToken(loginResponse.getToken());
                        }
                        moveToWebView(destination);
                    }
                });
    }

    /**
     * Builds the URL for a destination key in one of two shapes. The first is a path under the
     * seller domain with the flag set to true, for example "shop_cf" gives sellerDomain +
     * "/cau-hinh/kiem-hang". The second is a MobileLogin URL that carries the user name, the
     * encoded token, a checksum key and a urlhash, with the flag set to false. A key that matches
     * no case leaves url as "" and still routes.
     */
    private void moveToWebView(String destination){
        String url = "";
        String userName = SessionManager.getInstance().getSendoId();
        String token = SessionManager.getInstance().getAccessToken();
        String seToken = SessionManager.getInstance().getStoreIdString();
        switch (destination) {
            case "transport_config":
                // Each case sets the flag before reading getBanUrl. The flag is static, so its new
                // value stays in place after this method returns.
                DefineManager.SellerDomain.isNewSellerCenter = true;
                sellerDomain = DefineManager.SellerDomain.getBanUrl();
                url = sellerDomain + "/cau-hinh/hinh-thuc-van-chuyen";
                break;
            case "payment":
                DefineManager.SellerDomain.isNewSellerCenter = false;
                sellerDomain = DefineManager.SellerDomain.getBanUrl();
                // The token is Base64-encoded with NO_WRAP so that no line break ends up in the
                // query string. The key is the MD5 checksum of a fixed prefix followed by the user
                // name and the store id string.
                url = sellerDomain + "/mobile/MobileLogin?userName=" + userName + "&token=" + Base64.encodeToString(token.getBytes(), Base64.NO_WRAP) + "&key=" + Md5.getChecksum("YOUR_CHECKSUM_KEY" + userName + seToken) + "&returnurl=/shop&urlhash=serviceconfig/settingspayment";
                break;
            case "shop_cf":
                DefineManager.SellerDomain.isNewSellerCenter = true;
                sellerDomain = DefineManager.SellerDomain.getBanUrl();
                url = sellerDomain + "/cau-hinh/kiem-hang";
                break;

            case "logis_support":
                DefineManager.SellerDomain.isNewSellerCenter = false;
                sellerDomain = DefineManager.SellerDomain.getBanUrl();
                url = sellerDomain + "/mobile/MobileLogin?userName=" + userName + "&token=" + Base64.encodeToString(token.getBytes(), Base64.NO_WRAP) + "&key=" + Md5.getChecksum("YOUR_CHECKSUM_KEY" + userName + seToken) + "&returnurl=/shop&urlhash=serviceconfig/shippingsupport";
                break;
            case "online_payment":
                DefineManager.SellerDomain.isNewSellerCenter = true;
                sellerDomain = DefineManager.SellerDomain.getBanUrl();
                url = sellerDomain + "/cau-hinh/thanh-toan-online";
                break;
            case "mobile_payment":
                DefineManager.SellerDomain.isNewSellerCenter = true;
                sellerDomain = DefineManager.SellerDomain.getBanUrl();
                url = sellerDomain + "/cau-hinh/giam-gia-qua-app";
                break;
            // "sen" doesn't call getBanUrl. It uses sellerDomain as last
            // stored, either by onCreate() or by an earlier call for another destination.
            case "sen":
                DefineManager.SellerDomain.isNewSellerCenter = false;
                url = sellerDomain + "/mobile/MobileLogin?userName=" + userName + "&token=" + Base64.encodeToString(token.getBytes(), Base64.NO_WRAP) + "&key=" + Md5.getChecksum("YOUR_CHECKSUM_KEY" + userName + seToken) + "&returnurl=/shop&urlhash=serviceconfig/loyaltypoint";
                break;
            case "5_plus_program":
                DefineManager.SellerDomain.isNewSellerCenter = true;
                sellerDomain = DefineManager.SellerDomain.getBanUrl();
                url = sellerDomain + "/cau-hinh/shop-cong";
                break;
            case "installment":
                DefineManager.SellerDomain.isNewSellerCenter = true;
                sellerDomain = DefineManager.SellerDomain.getBanUrl();
                url = sellerDomain + "/cau-hinh/tra-gop";
                break;
        }
        Logger.info(userName);
        Logger.info(url);
        Bundle bundle = new Bundle();
        // The bundle key is the destination string itself, not a fixed key, so the receiving page
        // has to look the URL up by the same destination name.
        bundle.putString(destination, url);
        router.startRoute(Router.shopConfigPage, bundle);
    }

    /**
     * Returns no custom action bar adapter for this screen.
     */
    @Override
    public SActionBarAdapter getSActionBarAdapter() {
        return null;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Puts the shared layout info into the inherited layoutInfo field.
        layoutInfo = getLayoutInfo();
        setTrackingScreen(TrackingTool.ScreenNames.serviceConfigurationMain, ConfigListingFragment.class.getName());
    }

    @Override
    protected void onCreate() {
        // Sets the starting domain; this is the value "sen" uses if no other destination has
        // overwritten it.
        sellerDomain = DefineManager.SellerDomain.getBanUrl();
        final View btnLogistic = findViewById(R.id.btn_logistic);
        final View btnPayment = findViewById(R.id.btn_payment);
        final View btnOnlinePayment = findViewById(R.id.btn_online_payment);
        final View btnMobilePayment = findViewById(R.id.btn_mobile_payment);
        View btnShopcf = findViewById(R.id.btn_shopcf);
        View btnShopcfInstallment = findViewById(R.id.btn_shopcf_installment);
        View btn5plus = findViewById(R.id.btn5PlusProgram);
        View btnDiscountVoucher = findViewById(R.id.btnDiscountVoucher);

        // May be null when no profile is stored; the check below handles that case.
        ProfileData profile = SessionManager.getInstance().loadProfile();
        btnDiscountVoucher.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                // getContext() is null once the fragment is detached, so a late click does nothing
                // instead of launching with a null context.
                if (getContext() != null) {
                    SellerFlutterActivity.Companion.launch("shopconfig", getContext());
                }
            }
        });

        // Both branches make the logistic and shop config buttons visible, so they show whatever
        // the profile holds, including no profile.
        if (profile != null && profile.isShopTypeTwo()) {
            btnLogistic.setVisibility(View.VISIBLE);
            btnShopcf.setVisibility(View.VISIBLE);
        } else {
            btnLogistic.setVisibility(View.VISIBLE);
            btnShopcf.setVisibility(View.VISIBLE);
        }

        btnLogistic.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                getNewToken("transport_config");
            }
        });

        btnPayment.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The payment button opens a native activity directly and skips the token refresh
                // and the web route.
                goToPaymentMethod();
            }
        });

        btnOnlinePayment.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                getNewToken("online_payment");
            }
        });

        btnMobilePayment.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                getNewToken("mobile_payment");
            }
        });

        btnShopcf.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                getNewToken("shop_cf");
            }
        });

        btn5plus.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                getNewToken("5_plus_program");
            }
        });

        btnShopcfInstallment.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                getNewToken("installment");
            }
        });
    }

    private void goToPaymentMethod() {
        // requireActivity() throws IllegalStateException if the fragment is not attached;
        // getActivity() supplies the Intent's context.
        requireActivity().startActivity(new Intent(getActivity(), PaymentMethodActivity.class));
    }
}
