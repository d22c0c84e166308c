/*
 * Hosts the merchant home screen and switches its content between a welcome fragment, a home
 * fragment and a problem-profile fragment according to the status callbacks it receives as a
 * StatusListener. A session check starts on resume, on network reconnect, after sign-in and from
 * the error dialog's retry button, and each check shows the progress overlay first. Callbacks then
 * hide the overlay, usually after a one-second delay. A broadcast receiver is registered on each
 * resume and dropped on pause.
 */
package vn.evrevex.view.main;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.vectordrawable.graphics.drawable.ArgbEvaluator;

import vn.draririx.core.utils.ActivityUtils;
import vn.evrevex.aia.AIAReceiver;
import vn.evrevex.aia.R;
import vn.evrevex.aia.EvreVexAIA;
import vn.evrevex.listener.StatusListener;
import vn.evrevex.service.MerchantUserService;
import vn.evrevex.ui.activity.EvreVexActivity;
import vn.evrevex.view.profile.ProblemProfileFragment;

public class MerchantHomeActivity extends EvreVexActivity implements StatusListener {

    /**
     * rootLayout posts the delayed progress hide and receives the background colour. navigationBar
     * is shown or hidden on request. Both stay null until preInit runs.
     */
    private View rootLayout, navigationBar;
    /**
     * A non-null value means the receiver is currently registered; onResume sets it and onPause
     * clears it.
     */
    private AIAReceiver aiaReceiver;
    private Toolbar toolbar;

    @Override
    protected void preInit() {
        super.preInit();

        // The layout must be inflated before setupToolbar, because its findViewById calls would
        // otherwise return null.
        setContentView(R.layout.evrevex_activity_merchant_home);
        rootLayout = findViewById(R.id.rootLayout);

        setupToolbar();
    }

    /**
     * Posts the hide onto rootLayout's message queue with a delay of 1 ms for a cancel event and
     * 1000 ms otherwise.
     */
    private void hideProgressDelayed(boolean isCancelEvent) {
        rootLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The qualified super call skips this class's hideProgress override, which would
                // otherwise schedule another delayed hide each time it ran.
                MerchantHomeActivity.super.hideProgress();
            }
        }, isCancelEvent ? 1 : 1000);
    }

    private void setupToolbar() {
        navigationBar = findViewById(R.id.navigation_bar);

        toolbar = findViewById(R.id.toolbar);

        menuResId = R.menu.evrevex_menu_merchant_home_main;

        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(null);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.evrevex_ic_back);
        }
    }

    @Override
    protected void initData(@Nullable Bundle bundle) {
        super.initData(bundle);
    }

    @Override
    public void closeActivity() {
        super.closeActivity();
        // The custom exit transition is applied right after the base class closes the activity.
        overridePendingTransition(R.anim.core_stand_by, R.anim.core_exit_to_bottom);
    }

    private void hideProgressSafely() {
        // This goes through the hideProgress override, so the overlay disappears about one second
        // later.
        hideProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onNetworkConnected() {
        super.onNetworkConnected();
        checkMerchantSession();
    }

    public void registerListener() {
        showProgress();
        EvreVexAIA.getInstance().getListener().register(this);
    }

    public void checkMerchantSession() {
        // Both branches show progress. A new status check starts only when no data check for the
        // app is already running.
        if (EvreVexAIA.getInstance().getData().isCheckingDataForApp()) {
            showProgress();
        } else {
            showProgress();
            MerchantUserService.checkUserStatus();
        }
    }

    @Override
    public void onError(String error) {
        Log.d("check", "~~> jump to onError");

        // Callbacks can arrive after the activity is gone, and a dialog or fragment transaction on
        // a destroyed activity would fail. Every callback returns early in that case.
        if (ActivityUtils.isActivityDestroyed(this)) return;

        hideProgressSafely();
        showErrorDialog(error, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The dialog's button retries the whole session check.
                checkMerchantSession();
            }
        });
    }

    @Override
    public void onProblemProfile(final int statusCode, final String message) {
        Log.d("check", "~~> jump to onProblemProfile");

        if (ActivityUtils.isActivityDestroyed(this)) return;

        hideProgressSafely();
        replaceFragment(ProblemProfileFragment.newInstanceWithActionBar(statusCode, message, true), false, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result hides progress through the delayed override.
        hideProgress();

        // The activity closes only for request 1008 with RESULT_OK and a true "finish" extra. A
        // missing extra counts as false.
        if (requestCode == 1008 && resultCode == RESULT_OK && data != null) {
            boolean finish = data.getBooleanExtra("finish", false);
            if (finish) {
                finish();
            }
        }

    }

    @Override
    public void onLinked() {
        Log.d("check", "~~> jump to onLinked");

        if (ActivityUtils.isActivityDestroyed(this)) return;

        hideProgressSafely();

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Same top-fragment lookup as in onMerchantUserSignedOut(). An existing home fragment is
        // refreshed rather than shown again.
        Fragment fragment = fragmentManager.findFragmentByTag(
                "fragment" + (fragmentManager.getBackStackEntryCount() - 1));

        if (fragment instanceof MerchantHomeFragment) {
            refreshCurrentFragment();
        } else {
            showFragment(MerchantHomeFragment.newInstance(), false, true);
        }
    }

    @Override
    public void onMerchantUserSignedOut() {
        Log.d("check", "~~> jump to onMerchantUserSignedOut");

        if (ActivityUtils.isActivityDestroyed(this)) return;

        // This uses a 1 ms delay, so the overlay clears almost at once, unlike the one-second
        // delay in the other callbacks.
        hideProgressDelayed(true);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The lookup expects each fragment to be tagged "fragment" plus its back-stack index. With
        // three entries it looks for "fragment2"; with an empty back stack it looks for
        // "fragment-1".
        Fragment fragment = fragmentManager.findFragmentByTag(
                "fragment" + (fragmentManager.getBackStackEntryCount() - 1));

        if (fragment instanceof MerchantWelcomeFragment) {
            ((MerchantWelcomeFragment) fragment).updateMessage();
        } else {
            // A welcome fragment already on top only updates its message. Otherwise a new one is
            // created with argument 3, whereas onNotLinked passes 2.
            replaceFragment(MerchantWelcomeFragment.newInstance(3), false, true);
        }
    }

    @Override
    public void onMerchantUserSignedIn() {
        Log.d("check", "~~> jump to onMerchantUserSignedIn");

        if (ActivityUtils.isActivityDestroyed(this)) return;

        // Sign-in does not navigate directly. It starts a fresh session check, and a later status
        // callback picks the fragment.
        checkMerchantSession();
    }

    @Override
    public void onNotLinked() {
        Log.d("check", "~~> jump to onNotLinked");

        if (ActivityUtils.isActivityDestroyed(this)) return;

        hideProgressSafely();
        replaceFragment(MerchantWelcomeFragment.newInstance(2), false, true);
    }

    @Override
    public void hideProgress() {
        Log.d("check", "~~> jump to hideProgress");
        // Every hide request, including the one in onActivityResult, is delayed by one second.
        hideProgressDelayed(false);
    }

    @Override
    public void showProgress() {
        Log.d("check", "~~> jump to showProgress");
        super.showProgress();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (aiaReceiver != null) {
            try {
                // Unregistering can throw if the receiver is not registered, so the exception is
                // swallowed. Nulling the field afterwards records that it is gone.
                unregisterReceiver(aiaReceiver);
            } catch (Exception e) {
                // ignore
            }
            aiaReceiver = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Any leftover receiver is removed first, so resuming twice cannot leave two receivers
        // registered.
        if (aiaReceiver != null) {
            try {
                unregisterReceiver(aiaReceiver);
            } catch (Exception e) {
                // ignore
            }
            aiaReceiver = null;
        }

        aiaReceiver = new AIAReceiver();
        IntentFilter aiaFilter = new IntentFilter();
        aiaFilter.addAction("vn.evrevex.aia");
        registerReceiver(aiaReceiver, aiaFilter);

        // Each resume checks the session again, so returning to the screen refreshes its content.
        checkMerchantSession();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void setNavigationBarVisible(boolean visible) {
        if (navigationBar != null) {
            navigationBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @SuppressLint("ResourceType")
    public void setRootBackground(boolean animable, @DrawableRes int colorFrom, @DrawableRes int colorTo) {
        // Called before preInit, this does nothing.
        if (rootLayout == null) return;

        if (animable) {
            // The ids are resolved as colour resources despite the DrawableRes annotations.
            int from = getResources().getColor(colorFrom);
            int to = getResources().getColor(colorTo);
            // The animator blends the two ARGB values over 400 ms and sets each frame's colour on
            // rootLayout. Without animation, colorTo is applied directly as a background resource.
            ValueAnimator valueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), from, to);
            valueAnimator.setDuration(400);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    rootLayout.setBackgroundColor((Integer) animator.getAnimatedValue());
                }
            });
            valueAnimator.start();
        } else {
            rootLayout.setBackgroundResource(colorTo);
        }
    }
}
