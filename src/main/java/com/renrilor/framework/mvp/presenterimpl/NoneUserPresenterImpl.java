/*
 * Manages the pre-login screens inside one container: it picks the first fragment, swaps fragments
 * on local broadcasts, keeps the title bar in step with the top fragment and handles back presses.
 * Pages are requested with a "none-user-broadcast-filter" broadcast carrying a NoneUserPage and an
 * optional Bundle; onCreate registers the receiver and onDestroy unregisters it, so broadcasts
 * only take effect between them. Each fragment is added on top and pushed to the back stack under
 * its class name, which getPrevFragment relies on, and a back-stack listener retitles the screen
 * after every change.
 */
package com.renrilor.framework.mvp.presenterimpl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garlano.seller.baseui.R;
import com.garlano.seller.baseui.framework.bases.BaseFragment;
import com.garlano.seller.baseui.framework.enums.NoneUserPage;
import com.garlano.seller.baseui.framework.fragments.ForgotPasswordFragment;
import com.garlano.seller.baseui.framework.fragments.IntroFragment;
import com.garlano.seller.baseui.framework.fragments.RegisterPhoneFragment;
import com.garlano.seller.baseui.framework.mvp.presenters.INoneUserPresenter;
import com.garlano.seller.baseui.framework.mvp.views.INoneUserView;
import com.garlano.seller.core.CoreApp;
import com.renrilor.feature.login.LoginFragment;
import com.renrilor.feature.register.inputpass.RegisterPasswordFragment;
import com.renrilor.feature.register.resetpass.ResetPassFragment;
import com.renrilor.framework.fragments.RegrOtpValidateFragment;

public class NoneUserPresenterImpl implements INoneUserPresenter {

    private INoneUserView mView;
    private AppCompatActivity mActivity;
    private FragmentManager mFragmentManager;
    /**
     * Set by the first back press on the login page and cleared 2000 ms later; a second press in
     * that window finishes the activity.
     */
    private boolean doubleBackToExitPressedOnce = false;

    public NoneUserPresenterImpl(INoneUserView view, AppCompatActivity activity, FragmentManager fragmentManager) {
        mActivity = activity;
        mView = view;
        mFragmentManager = fragmentManager;
    }

    @Override
    public void onCreate() {

        // A logged-in session opens the login screen without animation; otherwise the intro screen
        // is animated in.
        if (CoreApp.getInstance().getSessionManager().isLoggedIn()) {
            addFragment(new LoginFragment(), false);
        } else {
            addFragment(new IntroFragment(), true);
        }

        // Fires after both pushes and pops, so the title follows whichever fragment now sits in
        // the container.
        mFragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                Fragment currentFragment = mFragmentManager.findFragmentById(com.renrilor.R.id.frame_layout_none_user);
                if (currentFragment != null) {
                    //Update title, drawer, etc...
                    updateTitleAndDrawer(currentFragment);
                }
            }
        });

        LocalBroadcastManager.getInstance(mActivity).registerReceiver(onPageChangedReceived
                , new IntentFilter("none-user-broadcast-filter"));
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(onPageChangedReceived);
        mView = null;
    }

    @Override
    public void onKeyBackEvent() {
        backHandle();
    }

    @Override
    public void onButtonBackEvent() {
        backHandle();
    }

    private void addFragment(Fragment fragment, boolean hasAnimate) {

        // The class name serves as both fragment tag and back-stack entry name, so getPrevFragment
        // can turn an entry name back into a fragment.
        String tag = fragment.getClass().getName();
        try {
            // Blocks the calling thread for 200 ms before each transaction.
            Thread.sleep(200);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        if(hasAnimate) {
            fragmentTransaction.setCustomAnimations(R.anim.new_page_enter,
                    R.anim.new_page_enter, R.anim.go_back_enter, R.anim.go_back_exit);
        }
        // add keeps the earlier fragment in the container underneath, so popping this entry
        // reveals it again without recreating it.
        fragmentTransaction.add(com.renrilor.R.id.frame_layout_none_user, fragment, tag);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.addToBackStack(tag);
        // Commits even after the activity's state was saved, accepting that this transaction may
        // be lost if the activity is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void backHandle() {

        final Fragment currentFragment = getCurrentFragment();

        if (currentFragment != null) {

            // Leaving reset-password or register-password asks for confirmation through the
            // fragment's onBack; on confirm the device id is set to empty and the flow jumps to
            // login.
            if (currentFragment.getClass().getName().equals(ResetPassFragment.class.getName())) {
                ((BaseFragment) currentFragment).onBack(mActivity.getResources().getString(com.garlano.seller.sku.R.string.stop_reset_pass)
                    , mActivity.getResources().getString(com.garlano.seller.sku.R.string.stop_reset_pass_message), new Runnable() {
                        @Override
                        public void run() {
                            CoreApp.getInstance().getSessionManager().setDeviceId("");
                            ((BaseFragment) currentFragment).comeToPage(NoneUserPage.LOGIN, null);
                        }
                    });
            } else if (currentFragment.getClass().getName().equals(RegisterPasswordFragment.class.getName())) {
                ((BaseFragment) currentFragment).onBack(mActivity.getResources().getString(com.garlano.seller.sku.R.string.stop_create_shop_title)
                    , mActivity.getResources().getString(com.garlano.seller.sku.R.string.stop_create_account_message), new Runnable() {
                        @Override
                        public void run() {
                            CoreApp.getInstance().getSessionManager().setDeviceId("");
                            ((BaseFragment) currentFragment).comeToPage(NoneUserPage.LOGIN, null);
                        }
                    });
            } else if (currentFragment.getClass().getName().equals(LoginFragment.class.getName())) {
                // Login is the exit point: back there never pops, it needs two presses within 2000
                // ms to finish the activity.
                if (doubleBackToExitPressedOnce) {
                    if(mView != null) {
                        mView.onFinishedActivity();
                    }
                } else {
                    Toast.makeText(mActivity, mActivity.getResources().getString(com.garlano.seller.sku.R.string.double_click_to_exit), Toast.LENGTH_SHORT).show();
                    doubleBackToExitPressedOnce = true;
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            doubleBackToExitPressedOnce = false;
                        }
                    }, 2000);
                }
            } else if (getPrevFragment() != null) {
                // Reached only when a previous fragment exists, so the first page on the stack is
                // never popped and back does nothing there.
                mFragmentManager.popBackStackImmediate();
            }
        }

    }

    private void clearAllFragment() {
        // The loop pops count + 1 times, e.g. count 3 gives pops at i = 3, 2, 1, 0; a pop on an
        // empty stack does nothing. It uses the activity's own fragment manager rather than
        // mFragmentManager.
        int count = mActivity.getSupportFragmentManager().getBackStackEntryCount();
        for (int i = count; i >= 0; i--) {
            mActivity.getSupportFragmentManager().popBackStackImmediate();
        }
    }



    private Fragment getCurrentFragment() {
        return mFragmentManager.findFragmentById(com.renrilor.R.id.frame_layout_none_user);
    }

    private Fragment getPrevFragment() {
        // The previous fragment is the second-to-last entry, looked up by the tag addFragment
        // stored as its name; e.g. with entries [Intro, Register] it finds Intro at index 0, and
        // fewer than two entries give null.
        int size = mFragmentManager.getBackStackEntryCount();
        if (size >= 2) {
            String tag = mFragmentManager.getBackStackEntryAt(size - 2).getName();
            return mFragmentManager.findFragmentByTag(tag);
        } else
            return null;
    }

    private void updateTitleAndDrawer(Fragment fragment) {
        if (mView != null) {
            String fragmentClassName = fragment.getClass().getName();


            // Intro and login hide the title bar, the other listed pages show it; a fragment class
            // not listed leaves title and bar unchanged.
            if (fragmentClassName.equals(IntroFragment.class.getName())) {
                mView.onTitleChanged("");
                mView.onHideTitleBar();
            } else if (fragmentClassName.equals(LoginFragment.class.getName())) {
                mView.onTitleChanged(mActivity.getResources().getString(com.garlano.seller.sku.R.string.login));
                mView.onHideTitleBar();
            } else if (fragmentClassName.equals(ForgotPasswordFragment.class.getName())) {
                mView.onTitleChanged(mActivity.getResources().getString(com.garlano.seller.sku.R.string.forget_password));
                mView.onShowTitleBar();
            } else if (fragmentClassName.equals(RegrOtpValidateFragment.class.getName())) {
                mView.onTitleChanged(mActivity.getResources().getString(com.garlano.seller.sku.R.string.otp_validation));
                mView.onShowTitleBar();
            } else if (fragmentClassName.equals(ResetPassFragment.class.getName())) {
                mView.onTitleChanged(mActivity.getResources().getString(com.garlano.seller.sku.R.string.reset_password));
                mView.onShowTitleBar();
            } else if (fragmentClassName.equals(RegisterPhoneFragment.class.getName())) {
                mView.onTitleChanged(mActivity.getResources().getString(com.garlano.seller.sku.R.string.phone_number));
                mView.onShowTitleBar();
            } else if (fragmentClassName.equals(RegisterPasswordFragment.class.getName())) {
                mView.onTitleChanged(mActivity.getResources().getString(com.garlano.seller.sku.R.string.password));
                mView.onShowTitleBar();
            }
        }

    }

    private BroadcastReceiver onPageChangedReceived = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (mView != null) {
                // Broadcasts that arrive after onDestroy cleared the view are ignored, and a
                // missing or unlisted page value matches no branch.
                NoneUserPage pos = (NoneUserPage) intent.getSerializableExtra("none_user_intent_pos");
                Bundle bundle = intent.getBundleExtra("none_user_intent_bundle");

                if (pos == NoneUserPage.LOGIN) {

                    // Going to login first empties the back stack, so login becomes the only page
                    // and back on it leads to the double-press exit instead of earlier pages.
                    clearAllFragment();


                    Fragment fragment = new LoginFragment();
                    if (bundle != null) {
                        fragment.setArguments(bundle);
                    }
                    addFragment(fragment, false);
                } else if (pos == NoneUserPage.FORGOT_PASSWORD) {
                    // Every other page is pushed with animation on top of the current stack,
                    // taking the broadcast bundle as its arguments when one was sent.
                    Fragment fragment = new ForgotPasswordFragment();
                    if (bundle != null) {
                        fragment.setArguments(bundle);
                    }
                    addFragment(fragment, true);
                } else if (pos == NoneUserPage.VALIDATE_OTP) {
                    Fragment fragment = new RegrOtpValidateFragment();
                    if (bundle != null) {
                        fragment.setArguments(bundle);
                    }
                    addFragment(fragment, true);
                } else if (pos == NoneUserPage.RESET_PASSWORD) {
                    Fragment fragment = new ResetPassFragment();
                    if (bundle != null) {
                        fragment.setArguments(bundle);
                    }
                    addFragment(fragment, true);
                } else if (pos == NoneUserPage.REGISTER) {
                    Fragment fragment = new RegisterPhoneFragment();
                    if (bundle != null) {
                        fragment.setArguments(bundle);
                    }
                    addFragment(fragment, true);
                } else if (pos == NoneUserPage.REGISTER_PASSWORD) {
                    Fragment fragment = new RegisterPasswordFragment();
                    if (bundle != null) {
                        fragment.setArguments(bundle);
                    }
                    addFragment(fragment, true);
                }
            }

        }
    };
}
