/*
 * Base activity that subclasses build through overridable hooks, and that switches screens as
 * fragments in one container. Every fragment transaction goes through commit, which tags the
 * fragment by its back-stack position so getCurrentFragment can find the top one. Back and home
 * presses ask that top BaseFragment first, then pop or finish. Connectivity is watched between
 * onStart and onStop, one reusable blocking progress dialog is kept, and onDestroy clears that
 * dialog and any pending handler posts.
 */
package vn.draririx.core.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import vn.draririx.core.R;
import vn.draririx.core.fragment.BaseFragment;
import vn.draririx.core.listener.KeyboardVisibilityWatcher;
import vn.draririx.core.receiver.NetworkStatusReceiver;

/**
 * The SDK's base screen: it builds itself in preInit, initLayout and initData, and hosts a stack of
 * fragments. A fragment is tagged "fragment" plus its back-stack index (a root fragment, kept off
 * the back stack, is "fragment-1"), which is how the screens find the one on top. menuResId, when
 * set, is the options menu; optionsMenu is the menu shown.
 */
public abstract class BaseActivity extends AppCompatActivity implements KeyboardVisibilityWatcher.KeyboardListener {
    protected int menuResId;
    /**
     * Set on each onCreateOptionsMenu call, so it stays null until the system has built the menu
     * once.
     */
    protected Menu optionsMenu;
    protected Toolbar toolbar;
    /**
     * Bound to the main looper, so posted work runs on the UI thread; onDestroy drops anything
     * still queued.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ProgressDialog progressDialog;
    private NetworkStatusReceiver networkStatusReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hooks run in this order after super.onCreate. initData gets null on a fresh start
        // and the saved state after recreation.
        preInit();
        initLayout();
        initData(savedInstanceState);
    }

    protected void preInit() {
    }

    protected void initLayout() {
    }

    /**
     * Called by NetworkStatusReceiver with the active network type when it changes.
     */
    public void initLayout(int layoutResId) {
    }

    protected void initData(@Nullable Bundle savedInstanceState) {
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new receiver is made on each start and onStop unregisters it, so CONNECTIVITY_ACTION
        // is heard only between onStart and onStop.
        networkStatusReceiver = new NetworkStatusReceiver(this);
        registerReceiver(networkStatusReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The null check stops a second onStop from unregistering a receiver that is no longer
        // registered, which would throw.
        if (networkStatusReceiver != null) {
            unregisterReceiver(networkStatusReceiver);
            networkStatusReceiver = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog before super.onDestroy keeps it from outliving its window. The
        // null token removes every queued callback and message.
        hideProgress();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void onNetworkStatusChanged(boolean connected) {
        // Only a gain of connection is passed on; a loss does nothing here.
        if (connected) {
            onNetworkConnected();
        }
    }

    public void onNetworkConnected() {
    }

    // region Action bar and menu

    public void setActionBarTitle(CharSequence title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        } else {
            setTitle(title);
        }
    }

    public void setActionBarSubtitle(CharSequence subtitle) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(subtitle);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        optionsMenu = menu;
        if (menuResId > 0) {
            getMenuInflater().inflate(menuResId, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    public void invalidateMenu() {
        supportInvalidateOptionsMenu();
    }

    protected void refreshOptionsMenu() {
        invalidateOptionsMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up button goes to the top BaseFragment's onHomePressed first. If that
        // declines, it takes the back-key path, and the press always counts as handled.
        if (item.getItemId() == android.R.id.home) {
            Fragment top = getCurrentFragment();
            if (top instanceof BaseFragment && ((BaseFragment) top).onHomePressed()) {
                return true;
            }
            goBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // endregion

    // region Fragments

    private int containerId() {
        View container = findViewById(R.id.fragment_container);
        // A layout without R.id.fragment_container gets its fragments straight in the window's
        // content frame.
        return container != null ? R.id.fragment_container : android.R.id.content;
    }

    /**
     * The fragment on top, found by its tag.
     */
    public Fragment getCurrentFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // Example: with two back-stack entries it looks for tag fragment1; with none it looks for
        // fragment-1. A fragment added under its own tag is not found here.
        return fm.findFragmentByTag("fragment" + (fm.getBackStackEntryCount() - 1));
    }

    private void commit(Fragment fragment, boolean addToBackStack, boolean animated, boolean replace, @Nullable String tag) {
        FragmentManager fm = getSupportFragmentManager();
        // A commit after onSaveInstanceState would throw, so the request is dropped silently and
        // the fragment is not shown.
        if (fm.isStateSaved()) {
            return;
        }
        // Example: with a back stack of 2, a pushed fragment is tagged fragment2 and the stack
        // grows to 3, so getCurrentFragment asks for fragment2. An unpushed one is tagged
        // fragment1, which matches the unchanged count.
        String fragmentTag = tag != null ? tag : "fragment" + (fm.getBackStackEntryCount() - (addToBackStack ? 0 : 1));
        FragmentTransaction transaction = fm.beginTransaction();
        if (animated) {
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);
        }
        if (replace) {
            transaction.replace(containerId(), fragment, fragmentTag);
        } else {
            transaction.add(containerId(), fragment, fragmentTag);
        }
        if (addToBackStack) {
            transaction.addToBackStack(fragmentTag);
        }
        transaction.commit();
        // Running the transaction now means the back-stack count and getCurrentFragment reflect
        // the new fragment as soon as this returns.
        fm.executePendingTransactions();
    }

    public void replaceFragment(Fragment fragment) {
        replaceFragment(fragment, true);
    }

    public void replaceFragment(Fragment fragment, boolean addToBackStack) {
        commit(fragment, addToBackStack, false, true, null);
    }

    public void replaceFragment(Fragment fragment, boolean addToBackStack, boolean animated) {
        commit(fragment, addToBackStack, animated, true, null);
    }

    public void replaceFragmentAnimated(Fragment fragment, boolean addToBackStack) {
        commit(fragment, addToBackStack, true, true, null);
    }

    public void showFragment(Fragment fragment, boolean addToBackStack) {
        showFragment(fragment, addToBackStack, false);
    }

    public void showFragment(Fragment fragment, boolean addToBackStack, boolean animated) {
        // Replaces the fragment, exactly like replaceFragment with the same flags.
        commit(fragment, addToBackStack, animated, true, null);
    }

    public void addFragment(Fragment fragment) {
        addFragment(fragment, true);
    }

    public void addFragment(Fragment fragment, boolean addToBackStack) {
        commit(fragment, addToBackStack, false, false, null);
    }

    public void addFragment(Fragment fragment, String tag) {
        // Added without a back-stack entry and under the caller's tag, so getCurrentFragment finds
        // it only if the tag follows the fragment-number pattern.
        commit(fragment, false, false, false, tag);
    }

    /**
     * Empties the back stack and shows the fragment as the only one.
     */
    public void setRootFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.isStateSaved()) {
            return;
        }
        // Pops every entry at once. The fragment then replaces the container's contents and, with
        // the count now zero, is tagged fragment-1.
        fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        commit(fragment, false, false, true, null);
    }

    /**
     * Shows the current fragment again, with a new view.
     */
    public void refreshCurrentFragment() {
        Fragment fragment = getCurrentFragment();
        if (fragment != null && !getSupportFragmentManager().isStateSaved()) {
            // Detaching and then attaching, as two synchronous commits, destroys the fragment's
            // view and builds a new one while the fragment instance stays.
            getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
            getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        }
    }

    /**
     * Pops the top fragment; false when the back stack is empty.
     */
    public boolean popFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // Also returns false once state is saved, and popBackStackEntry then closes the activity.
        if (fm.getBackStackEntryCount() > 0 && !fm.isStateSaved()) {
            fm.popBackStackImmediate();
            return true;
        }
        return false;
    }

    /**
     * Pops the top fragment, or closes the screen when nothing is left to pop.
     */
    public void popBackStackEntry() {
        if (!popFragment()) {
            closeActivity();
        }
    }

    public void goBack() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        Fragment top = getCurrentFragment();
        // A BaseFragment that returns true consumes the press. super.onBackPressed is never
        // called; popBackStackEntry pops or finishes instead.
        if (top instanceof BaseFragment && ((BaseFragment) top).onBackPressed()) {
            return;
        }
        popBackStackEntry();
    }

    public void closeActivity() {
        finish();
    }

    // endregion

    // region Progress and messages

    public void showProgress() {
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        // Shows do not stack: one hideProgress undoes any number of showProgress calls.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public boolean isProgressShowing() {
        return progressDialog != null && progressDialog.isShowing();
    }

    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Empty default for the KeyboardVisibilityWatcher callback; override it to react to the
     * keyboard.
     */
    @Override
    public void onKeyboardShown(int keyboardHeight) {
    }

    @Override
    public void onKeyboardHidden() {
    }

    public void showToastResource(int resId) {
        // An id of zero or below shows nothing, and showToast ignores null or empty text.
        if (resId > 0) {
            Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
        }
    }

    public void showToast(String text) {
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(this, text, Toast.LENGTH_LONG).show();
        }
    }

    public void showErrorDialog(String message, DialogInterface.OnClickListener onClick) {
        showMessageDialog(message, R.string.core_confirm_dialog_positive_button_text, onClick);
    }

    public void showRetryDialog(String message, DialogInterface.OnClickListener onRetry) {
        showMessageDialog(message, R.string.core_retry_button_text, onRetry);
    }

    private void showMessageDialog(String message, int buttonText, DialogInterface.OnClickListener onClick) {
        if (isFinishing()) {
            return;
        }
        // Not cancelable, so only the positive button closes it. Each call builds a new dialog,
        // which onDestroy does not dismiss.
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(buttonText, onClick)
                .show();
    }

    // endregion
}
