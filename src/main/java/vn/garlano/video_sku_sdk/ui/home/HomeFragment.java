/*
 * Lets the user pick a device video or record one with a camera app, keeps the Uri that comes
 * back, and plays it in the layout's VideoView on request. onCreateView inflates the binding and
 * passes the fragment itself as its click handler; onActivityResult stores the returned Uri, and
 * onPlayClick reads it. The open-recorder button starts the same capture intent as record.
 */
package vn.garlano.video_sku_sdk.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import vn.garlano.video_sku_sdk.binding.HomeFragmentBinding;
import vn.garlano.video_sku_sdk.di.ViewModelFactory;
import vn.garlano.video_sku_sdk.ui.base.BaseVideoFragment;

/**
 * A page with four buttons: pick a device video, record with the camera app, open the recorder
 * and play the chosen video in place.
 */
public class HomeFragment extends BaseVideoFragment implements HomeClickListener {
    private static final int REQUEST_PICK = 100;
    private static final int REQUEST_RECORD = 101;

    /**
     * Package-private so HomeFragment_MembersInjector can assign it.
     */
    ViewModelFactory viewModelFactory;
    private HomeFragmentBinding binding;
    private Uri videoUri;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = HomeFragmentBinding.inflate(inflater, container, false);
        binding.setViewModel(this);
        return binding.getRoot();
    }

    @Override
    public void onPickVideoClick(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("video/*");
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    public void onRecordClick(View view) {
        startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_RECORD);
    }

    @Override
    public void onOpenRecorderClick(View view) {
        onRecordClick(view);
    }

    @Override
    public void onPlayClick(View view) {
        // Nothing plays until a pick or a recording has returned a Uri.
        if (videoUri != null) {
            binding.videoView.setVideoURI(videoUri);
            binding.videoView.start();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result carrying a data Uri, from either request, replaces the stored one; a result
        // without data leaves the previous Uri in place.
        if (data != null && data.getData() != null) {
            videoUri = data.getData();
        }
    }
}
