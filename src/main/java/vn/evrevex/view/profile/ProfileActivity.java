/*
 * Checks whether the merchant account is linked and, depending on the outcome, shows the wallet
 * profile, shows a problem screen, or moves on to account linking. loadProfile reads the wallet
 * from the intent, finishes when no account is linked, and starts a local or remote status check
 * behind a progress indicator. The StatusListener callbacks then hide the progress and choose the
 * next screen. The unlink menu item's visibility lives in menuUnlinkVisible: it is restored from
 * saved state and applied whenever the menu is prepared, and choosing the item asks for
 * confirmation before sending an unlink request. A broadcast receiver is registered in preInit and
 * unregistered in onDestroy.
 */
package vn.evrevex.view.profile;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ScrollView;

import androidx.appcompat.app.AlertDialog;

import io.reactivex.disposables.Disposable;

import java.util.Objects;

import vn.draririx.core.utils.ActivityUtils;
import vn.draririx.core.utils.FontManager;
import vn.evrevex.aia.AIAReceiver;
import vn.evrevex.aia.R;
import vn.evrevex.aia.EvreVexAIA;
import vn.evrevex.listener.IRequestListener;
import vn.evrevex.listener.StatusListener;
import vn.evrevex.model.merchant.LinkedProfile;
import vn.evrevex.model.twowallet.DataTwoWallet;
import vn.evrevex.service.MerchantUserService;
import vn.evrevex.ui.activity.EvreVexActionBarActivity;
import vn.evrevex.view.linkaccount.LinkAccountActivity;

public class ProfileActivity extends EvreVexActionBarActivity implements StatusListener {
    private AIAReceiver receiver;
    private ScrollView scrollView;
    private DataTwoWallet wallet;

    /**
     * True only for a fresh start, so the fallback local check in loadProfile is tried at most
     * once per activity instance.
     */
    private boolean firstLoad;
    /**
     * The menu visibility is kept here so onPrepareOptionsMenu can apply it whenever the menu is
     * rebuilt; it is saved and restored across recreation.
     */
    private boolean menuUnlinkVisible;

    @Override
    protected void preInit() {
        super.preInit();

        setContentView(R.layout.evrevex_activity_profile);

        scrollView = findViewById(R.id.scrollView);

        menuResId = R.menu.evrevex_menu_link_account;

        // The receiver listens for the "vn.evrevex.aia" action; onDestroy unregisters it.
        receiver = new AIAReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("vn.evrevex.aia");
        registerReceiver(receiver, intentFilter);
    }

    /**
     * Hides progress bar
     */
    private void hideLoading() {
        hideProgress();
    }

    /**
     * Updates the unlink menu and displays the profile,
     * or finishes when no wallet data was passed
     */
    @Override
    public void onLinked() {
        hideLoading();
        final LinkedProfile linkedProfile = EvreVexAIA.getInstance().getData().getLinkedProfile();
        // The unlink item is shown only when a linked profile exists and reports itself
        // unlinkable; a null profile hides it.
        updateUnlinkMenu(linkedProfile != null && linkedProfile.isUnlinkable());
        // wallet was read from the intent in loadProfile; without it there is nothing to show, so
        // the activity closes.
        if (wallet == null) {
            finish();
        } else {
            setRootFragment(ProfileFragment.newInstance(EvreVexAIA.getInstance().getData().getLinkedProfile(), wallet));
        }
    }

    @Override
    public void onNetworkConnected() {
        super.onNetworkConnected();
        // Re-runs the whole status check when connectivity returns.
        loadProfile();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A null saved state marks the first creation; after recreation the menu flag is restored
        // instead and firstLoad stays false.
        if (savedInstanceState == null) {
            firstLoad = true;
        } else {
            menuUnlinkVisible = savedInstanceState.getBoolean("menuUnlinkAccountVisibility");
        }
        loadProfile();
    }

    /**
     * Loads profile (if Account Linked) or finishes
     */
    public void loadProfile() {
        updateTitle();

        // requireNonNull throws when the intent carries no extras at all; a missing
        // "dataTwoWallet" entry just leaves wallet null, which onLinked handles by finishing.
        wallet = (DataTwoWallet) Objects.requireNonNull(getIntent().getExtras()).getSerializable("dataTwoWallet");

        // ensureAccountLinked has already called finish when it returns false.
        if (!ensureAccountLinked()) {
            return;
        }

        // When a local status exists, it is checked with progress shown, and the check's return
        // value is not used on this path.
        if (EvreVexAIA.getInstance().getData().isLocalStatusAvailable()) {
            showProgress();
            MerchantUserService.checkUserStatusLocal();
        } else {
            // Otherwise the first load tries the local check once: if it returns true the method
            // stops without showing progress, else it falls through to the remote check. For
            // example, on a first load where the local check returns false, firstLoad becomes
            // false, progress shows and checkUserStatus runs; any later call goes straight to the
            // remote check.
            if (firstLoad) {
                firstLoad = false;
                if (MerchantUserService.checkUserStatusLocal()) {
                    return;
                }
            }
            showProgress();
            MerchantUserService.checkUserStatus();
        }
    }

    /**
     * Ensures that Account has been linked
     *
     * @return boolean
     */
    private boolean ensureAccountLinked() {
        boolean accountLinked = EvreVexAIA.getInstance().getData().isAccountLinked();
        if (!accountLinked) {
            finish();
        }
        return accountLinked;
    }

    /**
     * Opens LinkAccountActivity
     */
    private void openLinkAccount() {
        LinkAccountActivity.start(this);
        // Finishing removes the profile screen, so leaving the linking screen does not return
        // here.
        finish();
    }

    /**
     * Shows confirm dialog then sends unlink request
     */
    private void showUnlinkDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.evrevex_unlink_account_confirm_message)
                .setCancelable(true)
                .setNegativeButton(R.string.core_cancel_button_text, null)
                .setPositiveButton(R.string.evrevex_unlink_account_button_text,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int ignoredId) {
                                // Progress stays visible until the listener runs; hideProgress is
                                // skipped if the activity was destroyed in the meantime.
                                showProgress();
                                Disposable disposable = MerchantUserService.unlinkMerchantAccount(new IRequestListener<Void>() {
                                    @Override
                                    public void onResult(boolean ok, Void data, String message) {
                                        // Avoids touching the UI of a destroyed activity when the
                                        // response arrives late.
                                        if (ActivityUtils.isActivityDestroyed(ProfileActivity.this)) {
                                            return;
                                        }
                                        hideProgress();
                                        if (ok) {
                                            showToastResource(R.string.evrevex_unlink_account_successfully_message);
                                            openLinkAccount();
                                        } else if (!TextUtils.isEmpty(message)) {
                                            showToast(message);
                                        }
                                    }
                                });
                                // Added to the activity's disposables so this request is tracked
                                // with its other subscriptions.
                                disposables.add(disposable);
                            }
                        });
        AlertDialog alert = builder.show();
        FontManager.getInstance().applyFontToAppCompatDialog(alert);
    }

    @Override
    public void onMerchantUserSignedIn() {
        hideLoading();
        // After sign-in, the status check starts again from loadProfile.
        loadProfile();
    }

    @Override
    public void onMerchantUserSignedOut() {
        finish();
    }

    @Override
    public void onError(String message) {
        hideLoading();
        // Retry calls loadProfile again, repeating both the link check and the status request.
        showRetryDialog(message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                loadProfile();
            }
        });
    }

    @Override
    public void onProblemProfile(int type, String message) {
        hideLoading();
        // type and message go into the fragment's arguments; the fragment shows the message and,
        // created through newInstance, adds no toolbar.
        setRootFragment(ProblemProfileFragment.newInstance(type, message));
    }

    @Override
    public void onNotLinked() {
        hideLoading();
        openLinkAccount();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // After returning from a started activity, this one closes if the account is no longer
        // linked.
        ensureAccountLinked();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            // unregisterReceiver throws when the receiver is not registered; the exception is
            // ignored and the field is cleared so the unregistering runs only once.
            try {
                unregisterReceiver(receiver);
            } catch (Exception ignored) {
            }
            receiver = null;
        }
    }

    /**
     * Updates options menu visibility
     *
     * @param visible boolean
     */
    private void updateUnlinkMenu(boolean visible) {
        menuUnlinkVisible = visible;
        // Before the menu exists only the flag is stored, and onPrepareOptionsMenu applies it
        // later.
        if (optionsMenu != null) {
            MenuItem item = optionsMenu.findItem(R.id.menu_unlink_account);
            if (item != null) {
                item.setVisible(visible);
                supportInvalidateOptionsMenu();
            }
        }

        updateTitle();
    }

    /**
     * Starts ProfileActivity for result
     *
     * @param activity Activity
     */
    public static void start(Activity activity, DataTwoWallet data) {
        Intent intent = new Intent(activity, ProfileActivity.class);
        intent.putExtra("dataTwoWallet", data);
        // Uses request code 1009; the extra key "dataTwoWallet" must match the key loadProfile
        // reads.
        activity.startActivityForResult(intent, 1009);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_unlink_account) {
            showUnlinkDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean res = super.onPrepareOptionsMenu(menu);
        MenuItem menuItem = menu.findItem(R.id.menu_unlink_account);
        if (menuItem != null) {
            // Reapplies the stored flag each time the menu is prepared, so a rebuilt menu keeps
            // the visibility chosen in updateUnlinkMenu.
            menuItem.setVisible(menuUnlinkVisible);
        }
        return res;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (optionsMenu != null) {
            MenuItem menuItem = optionsMenu.findItem(R.id.menu_unlink_account);
            if (menuItem != null) {
                // Saved under the key that initData reads back on recreation; nothing is saved
                // when the menu was never created, so the flag then comes back as false.
                outState.putBoolean("menuUnlinkAccountVisibility", menuItem.isVisible());
            }
        }
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
        super.onKeyboardShown(keyboardHeight);
        // Scrolls to the bottom while the keyboard is up and back to the top once it hides.
        scrollView.smoothScrollTo(0, scrollView.getMaxScrollAmount());
    }

    @Override
    public void onKeyboardHidden() {
        super.onKeyboardHidden();
        scrollView.smoothScrollTo(0, 0);
    }

    public void updateTitle() {
        setTitle(R.string.evrevex_profile_title);
    }
}
