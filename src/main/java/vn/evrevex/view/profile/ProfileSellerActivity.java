/*
 * Displays a seller's account information passed in the starting intent. It uses the same layout,
 * menu and keyboard scrolling as ProfileActivity but runs no link-status checks. loadProfile reads
 * the UserInformationData extra and sets a ProfileSellerFragment as the root, or finishes when the
 * extra is absent. The unlink item's visibility comes only from saved state, and selecting it does
 * nothing beyond consuming the event.
 */
package vn.evrevex.view.profile;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ScrollView;

import java.util.Objects;

import vn.evrevex.aia.AIAReceiver;
import vn.evrevex.aia.R;
import vn.evrevex.model.merchant.UserInformationData;
import vn.evrevex.ui.activity.EvreVexActionBarActivity;

public class ProfileSellerActivity extends EvreVexActionBarActivity {
    private AIAReceiver receiver;
    private ScrollView scrollView;
    private UserInformationData userInfo;


    /**
     * Defaults to false, so the unlink item stays hidden unless a saved state recorded it as
     * visible.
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

    @Override
    public void onNetworkConnected() {
        super.onNetworkConnected();
        // Rebuilds the root fragment from the intent when the network returns.
        loadProfile();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (savedInstanceState != null) {
            menuUnlinkVisible = savedInstanceState.getBoolean("menuUnlinkAccountVisibility");
        }
        loadProfile();
    }

    /**
     * Displays the seller profile passed in the intent, or finishes when there is none
     */
    public void loadProfile() {
        updateTitle();
        // The extra uses the key "dataTwoWallet" even though it holds UserInformationData, and
        // start writes it under the same key; requireNonNull throws when there are no extras.
        userInfo = (UserInformationData) Objects.requireNonNull(getIntent().getExtras()).getSerializable("dataTwoWallet");
        if (userInfo == null) {
            finish();
        } else {
            setRootFragment(ProfileSellerFragment.newInstance(userInfo));
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            try {
                // unregisterReceiver throws when the receiver is not registered; the exception is
                // ignored and the field is cleared so this runs only once.
                unregisterReceiver(receiver);
            } catch (Exception ignored) {
            }
            receiver = null;
        }
    }

    /**
     * Starts ProfileSellerActivity for result
     */
    public static void start(Activity activity, UserInformationData userInfo) {
        Intent intent = new Intent(activity, ProfileSellerActivity.class);
        intent.putExtra("dataTwoWallet", userInfo);

        // Request code 1009 is the same one that ProfileActivity.start uses.
        activity.startActivityForResult(intent, 1009);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_unlink_account) {
            // The unlink item is consumed here with no further action.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean res = super.onPrepareOptionsMenu(menu);
        MenuItem menuItem = menu.findItem(R.id.menu_unlink_account);
        if (menuItem != null) {
            // Reapplies the stored flag whenever the menu is prepared.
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
                // Saved under the key that initData restores on recreation.
                outState.putBoolean("menuUnlinkAccountVisibility", menuItem.isVisible());
            }
        }
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
        super.onKeyboardShown(keyboardHeight);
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
