/*
 * Plays the video at the URL_VIDEO extra in a VideoView with a standard MediaController, under a
 * black toolbar and status bar. Its close icon finishes the activity, and without a usable URL it
 * shows a message instead.
 */
package vn.garlano.video_sku_sdk.ui.activity_player;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import vn.garlano.video_sku_sdk.R;
import vn.garlano.video_sku_sdk.binding.VideoPlayerBinding;
import vn.garlano.video_sku_sdk.core.utils.VideoUtils;
import vn.garlano.video_sku_sdk.ui.base.BaseVideoActivity;

public class CommonPlayerActivity extends BaseVideoActivity {
    VideoPlayerBinding binding;
    /**
     * Stays null when the activity starts without extras.
     */
    private String videoUrl;


    @Override
    protected int getToolbarColor() {
        return getResources().getColor(R.color.colorBlack);
    }

    @Override
    protected int getStatusBarColor() {
        return getResources().getColor(R.color.colorBlack);
    }

    @Override
    protected int getNavigationIcon() {
        return R.drawable.ic_icon_24_x;
    }

    @Override
    protected void onActionClick(View view) {

    }

    @Override
    protected void onSecondaryActionClick(View view) {

    }

    @Override
    protected void onBackClick(View view) {
        finish();
    }

    @Override
    protected String getToolbarTitle() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.common_player);
        binding.setLifecycleOwner(this);
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            videoUrl = bundle.getString("URL_VIDEO");
        }
        // Runs even without extras, so a null URL reaches loadVideo and takes its message branch.
        loadVideo(videoUrl);
    }

    private void loadVideo(String url) {
        // TextUtils.isEmpty is true for both null and an empty string.
        if (!TextUtils.isEmpty(url)) {
            binding.videoView.setVideoPath(url);
            // A MediaController created for this activity gives the video view its playback
            // controls.
            MediaController mediaController = new
                    MediaController(this);
            binding.videoView.setMediaController(mediaController);
            // Calling VideoView.start before preparation only marks playback as wanted; playback
            // begins once the path has been prepared.
            binding.videoView.start();
        } else {
            VideoUtils.showMessage(this, getResources().getString(R.string.not_url_video));
        }
    }
}
