/*
 * Hosts the nav_host_fragment navigation screens. It copies the wallet id and token from the
 * launch extras into the injected UserSession. Toolbar clicks go to whichever listeners fragments
 * have registered through the three setters. A back click goes to the upload listener when the
 * first child of the nav host is a MultiUploadFragment; otherwise it pops the navigation back
 * stack and closes the activity when nothing is left to pop. Each resume logs a screen view with
 * the tracking tool.
 */
package vn.garlano.video_sku_sdk.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import com.garlano.core.tracking.TrackingTool;
import com.garlano.core.tracking.TrackingUtils;

import java.util.List;

import javax.inject.Inject;

import vn.garlano.video_sku_sdk.R;
import vn.garlano.video_sku_sdk.binding.RelativeLayoutBinding;
import vn.garlano.video_sku_sdk.core.session.UserSession;
import vn.garlano.video_sku_sdk.ui.base.BaseVideoActivity;
import vn.garlano.video_sku_sdk.ui.upload_multi_file.MultiUploadFragment;

public class MainActivity extends BaseVideoActivity {
    /**
     * Assigned through MainActivityInjector; onCreate writes into it whenever extras are present,
     * so it has to be set before onCreate runs.
     */
    @Inject
    public UserSession walletSession;


    private RelativeLayoutBinding binding;
    /**
     * Each listener field holds one registrant at a time, and a later setter call replaces the
     * earlier one.
     */
    private ToolbarClickListener toolbarListener;
    private UploadBackListener uploadBackListener;
    private NavigationClickListener navigationListener;

    @Override
    protected int getToolbarColor() {
        return getResources().getColor(R.color.color_red_500);
    }

    @Override
    protected int getStatusBarColor() {
        return 0;
    }

    @Override
    protected int getNavigationIcon() {
        return 0;
    }

    @Override
    protected void onActionClick(View view) {
        // A click that arrives before any fragment registers a listener is dropped.
        if (null != toolbarListener) {
            toolbarListener.onToolbarClick(view);
        }
    }

    @Override
    protected void onSecondaryActionClick(View view) {
        if (null != navigationListener) {
            navigationListener.onNavigationClick(view);
        }
    }

    @Override
    protected void onBackClick(View view) {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        Fragment navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        if (navHostFragment != null) {
            List<Fragment> fragments = navHostFragment.getChildFragmentManager().getFragments();
            // Relies on the host having at least one child fragment and treats the first one as
            // the current screen.
            Fragment childFragment = fragments.get(0);
            // The upload screen handles back itself
            if (childFragment instanceof MultiUploadFragment) {
                uploadBackListener.onBackFromUpload();
            } else {
                // popBackStack returns false when there is nothing to pop, for example on the
                // start destination, and the activity then finishes.
                if (!navController.popBackStack()) {
                    finish();
                }
            }
        } else {
            // Without a host fragment the same pop-or-finish rule applies.
            if (!navController.popBackStack()) {
                finish();
            }
        }
    }

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.app_name);
    }

    public void setNavigationListener(NavigationClickListener navigationListener) {
        this.navigationListener = navigationListener;
    }

    public void setUploadBackListener(UploadBackListener uploadBackListener) {
        this.uploadBackListener = uploadBackListener;
    }

    public void setToolbarListener(ToolbarClickListener toolbarListener) {
        this.toolbarListener = toolbarListener;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.main_activity);
        binding.setLifecycleOwner(this);
        Bundle bundle = getIntent().getExtras();
        // A missing key gives null from getString, and that null is written into the session.
        if (bundle != null) {
            walletSession.setWalletId(bundle.getString("WALLET_ID"));
            walletSession.setAccessToken(bundle.getString("TOKEN_ATH"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackingUtils.Companion.getInstance(this).trackScreen(TrackingTool.ScreenNames.videoLibraryMain, MainActivity.class.getName());
    }

    public interface NavigationClickListener {
        void onNavigationClick(View v);
    }

    public interface UploadBackListener {
        void onBackFromUpload();
    }

    public interface ToolbarClickListener {
        void onToolbarClick(View v);
    }
}
