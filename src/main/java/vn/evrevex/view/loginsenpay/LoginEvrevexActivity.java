package vn.evrevex.view.loginsenpay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import vn.evrevex.ui.activity.EvreVexActivity;

/**
 * The host of the wallet sign-in flow. It opens on the Sendo account login (LoginSendoFragment);
 * its pages move on through showPhoneLogin (the wallet's phone login, LoginEvrevexFragment),
 * showPinCodeLogin and openOtpLogin. Every other screen sends the user back here with start.
 */
public class LoginEvrevexActivity extends EvreVexActivity {

    /**
     * Starts the flow in a new task, closing the wallet screens below it.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginEvrevexActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (savedInstanceState == null) {
            setRootFragment(LoginSendoFragment.newInstance());
        }
    }

    /**
     * The phone login; from the Sendo login's switch button it goes on the back stack, so back
     * returns to the Sendo login.
     */
    public void showPhoneLogin(boolean addToBackStack) {
        if (addToBackStack) {
            replaceFragment(new LoginEvrevexFragment(), true);
        } else {
            setRootFragment(new LoginEvrevexFragment());
        }
    }

    public void showPinCodeLogin(boolean isFromSendo, String fullName, String phoneNumber) {
        setRootFragment(LoginConfirmPinCodeFragment.newInstance(fullName, phoneNumber, isFromSendo));
    }

    public void openOtpLogin(String fullName, String phoneNumber, boolean isLogin, boolean hasPin) {
        setRootFragment(LoginConfirmOTPFragment.newInstance(fullName, phoneNumber, isLogin, hasPin));
    }
}
