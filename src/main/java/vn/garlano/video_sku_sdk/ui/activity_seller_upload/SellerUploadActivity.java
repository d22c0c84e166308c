/*
 * Hosts the seller upload navigation screens in seller_upload_activity and copies the wallet id
 * and token from the launch extras into the injected UserSession. The toolbar's main action click
 * goes to a single registered UploadActionListener. A back click pops the navigation back stack
 * and finishes the activity when nothing is left to pop, and the secondary action does nothing.
 */
package vn.garlano.video_sku_sdk.ui.activity_seller_upload;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import javax.inject.Inject;

import vn.garlano.video_sku_sdk.R;
import vn.garlano.video_sku_sdk.binding.SimpleBinding;
import vn.garlano.video_sku_sdk.core.session.UserSession;
import vn.garlano.video_sku_sdk.ui.base.BaseVideoActivity;

public class SellerUploadActivity extends BaseVideoActivity {

    /**
     * Set through SellerUploadActivityInjector; it must be assigned before onCreate, which writes
     * into it whenever extras are present.
     */
    @Inject
    public UserSession walletSession;
    SimpleBinding binding;
    /**
     * Holds one registrant; setUploadActionListener replaces any earlier one, and while it is null
     * upload clicks are ignored.
     */
    private UploadActionListener uploadActionListener;

    @Override
    protected int getToolbarColor() {
        return getResources().getColor(R.color.color_red_500);
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.color_red_500);
    }

    @Override
    protected int getNavigationIcon() {
        return R.drawable.ic_icon_24_x;
    }

    @Override
    protected void onActionClick(View view) {
        if (null != uploadActionListener) {
            uploadActionListener.onUploadClick(view);
        }
    }

    @Override
    protected void onSecondaryActionClick(View view) {

    }

    @Override
    protected void onBackClick(View view) {
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // popBackStack returns false on the start destination, so back there closes the activity.
        if (!navController.popBackStack()) {
            finish();
        }
    }

    @Override
    protected String getToolbarTitle() {
        return getResources().getString(R.string.app_name);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.seller_upload_activity);
        binding.setLifecycleOwner(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            walletSession.setWalletId(bundle.getString("WALLET_ID"));
            walletSession.setAccessToken(bundle.getString("TOKEN_ATH"));
        }
    }

    public void setUploadActionListener(UploadActionListener uploadActionListener) {
        this.uploadActionListener = uploadActionListener;
    }

    public interface UploadActionListener {
        void onUploadClick(View v);
    }
}
