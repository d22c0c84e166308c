/*
 * Declares the launch points a host app calls to open the SDK's screens, each carrying an auth
 * token; fragment-based calls also pass a request code identifying the result.
 */
package vn.garlano.video_sku_sdk;

import android.app.Activity;

import androidx.fragment.app.Fragment;

public interface AppNavigator {
    void openMainActivity(Activity activity, String token) ;

    void openSellerUpload(Fragment fragment, int requestCode, String token);

    void openAddVideo(Fragment fragment, int requestCode, String categoryQuery, String token);

    void openVideoDialog(Fragment fragment, int requestCode, String categoryQuery, String token);

    void recordVideo(Fragment fragment, int requestCode, String token);
}
