/*
 * Hosts the two-step linking flow. It starts with the phone-number fragment as root and replaces
 * it, animated, with the code-confirmation fragment when openConfirmOtp is called. It scrolls its
 * content to the bottom when the keyboard shows and back to the top when it hides. Logo visibility
 * is kept across recreation.
 */
package vn.evrevex.view.linkaccount;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import vn.evrevex.aia.R;
import vn.evrevex.aia.EvreVexAIA;
import vn.evrevex.listener.ActivityCallback;
import vn.evrevex.ui.activity.EvreVexActionBarActivity;

public class LinkAccountActivity extends EvreVexActionBarActivity {

    private ScrollView scrollView;
    private View logoView;

    private void setLogoVisible(boolean visible) {
        logoView.setVisibility(visible? View.VISIBLE : View.GONE);
    }

    /**
     * Shortcut that always asks for the profile to be opened after linking.
     */
    public static void start(Activity caller) {
        startWithProfileOption(caller, true);
    }

    public static void startWithProfileOption(Activity caller, boolean isOpenProfileAfterLink) {
        Intent i = new Intent(caller, LinkAccountActivity.class);
        i.putExtra("isOpenProfileAfterLink", isOpenProfileAfterLink);
        // Started for result with request code 1006, so the caller receives the outcome in
        // onActivityResult under that code.
        caller.startActivityForResult(i, 1006);
    }

    /**
     * Closes through the base class only when no listener is registered or the listener's canShow
     * returns false; otherwise closing is left to the listener.
     */
    @Override
    public void closeActivity() {
        ActivityCallback callback = EvreVexAIA.getInstance().getListener();

        if (callback == null || !callback.canShow(this)) {
            super.closeActivity();
        }
    }

    @Override
    protected void preInit() {
        super.preInit();
        setContentView(R.layout.evrevex_activity_link_account);
        scrollView = findViewById(R.id.scrollView);
        logoView = findViewById(R.id.logo);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        toolbar.setBackgroundResource(android.R.color.transparent);
        setActionBarTitle(null);
        // The root fragment is set only on first creation; after recreation the fragment manager
        // restores the fragments, and only the logo visibility is reapplied.
        if (savedInstanceState == null) {
            openInputPhone();
        } else {
            setLogoVisible(savedInstanceState.getBoolean("logoVisibility"));
        }
    }

    @Override
    public void onKeyboardHidden() {
        super.onKeyboardHidden();
        scrollView.smoothScrollTo(0, 0);
    }

    public void openConfirmOtp(String fullName, String phoneNumber) {
        replaceFragmentAnimated(ConfirmOTPFragment.newInstance(fullName, phoneNumber), true);
    }

    public void openInputPhone() {
        setRootFragment(InputPhoneNumberFragment.newInstance());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("logoVisibility", logoView.getVisibility() == View.VISIBLE);
    }

    @Override
    public void onKeyboardShown(int keyboardSize) {
        super.onKeyboardShown(keyboardSize);
        // Scrolls to the maximum amount so the lower part of the form stays visible above the
        // keyboard.
        scrollView.smoothScrollTo(0, scrollView.getMaxScrollAmount());
    }
}
