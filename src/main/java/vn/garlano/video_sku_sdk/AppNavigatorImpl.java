/*
 * Launches the SDK's activities with explicit intents. Constructing it calls VideoSKUApp.init, so
 * the singleton is rebuilt from the given config each time a navigator is created. Every launch
 * adds a fresh random UUID under WALLET_ID and the caller's token under TOKEN_ATH. The
 * fragment-based launches start for a result, so the outcome reaches the fragment under the given
 * request code. openVideoDialog and recordVideo forward to the add-video and seller-upload
 * launches.
 */
package vn.garlano.video_sku_sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.util.UUID;

import vn.garlano.video_sku_sdk.ui.activity.MainActivity;
import vn.garlano.video_sku_sdk.ui.activity_seller_upload.SellerUploadActivity;
import vn.garlano.video_sku_sdk.ui.add_video_activity.AddVideoActivity;

class AppNavigatorImpl implements AppNavigator {
    AppNavigatorImpl(Application application, AppConfig config) {
        // do init here
        VideoSKUApp.init(application, config);
    }

    @Override
    public void openAddVideo(Fragment fragment, int requestCode, String categoryQuery, String tokenAth) {
        Intent intent = new Intent(fragment.getContext(), AddVideoActivity.class);
        // A new random UUID is made per launch, so each opening of the screen gets its own
        // WALLET_ID.
        intent.putExtra("WALLET_ID", UUID.randomUUID().toString());
        intent.putExtra("TOKEN_ATH", tokenAth);
        intent.putExtra("CATEGORY_QUERY", categoryQuery);
        // Starting through the fragment delivers the result to that fragment's onActivityResult
        // with this requestCode.
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void openMainActivity(Activity activity, String tokenAth) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("WALLET_ID", UUID.randomUUID().toString());
        intent.putExtra("TOKEN_ATH", tokenAth);
        // Started without a result, unlike the other launches.
        activity.startActivity(intent);
    }

    @Override
    public void openSellerUpload(Fragment fragment, int requestCode, String tokenAth) {
        Intent intent = new Intent(fragment.getContext(), SellerUploadActivity.class);
        intent.putExtra("WALLET_ID", UUID.randomUUID().toString());
        intent.putExtra("TOKEN_ATH", tokenAth);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * The product editor's video picker: the same screen as openAddVideo, whose pick comes back
     * under "VIDEO_OBJECT".
     */
    @Override
    public void openVideoDialog(Fragment fragment, int requestCode, String categoryQuery, String tokenAth) {
        openAddVideo(fragment, requestCode, categoryQuery, tokenAth);
    }

    /**
     * The product editor's record-or-choose flow: the seller upload screens, whose upload comes
     * back under "VIDEO_ID_UPLOADED".
     */
    @Override
    public void recordVideo(Fragment fragment, int requestCode, String tokenAth) {
        openSellerUpload(fragment, requestCode, tokenAth);
    }
}
