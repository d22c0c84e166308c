/*
 * Lets a seller pick a video from the device gallery or record a new one, then checks it and moves
 * on to playback. After media permissions are granted, the MediaStore is queried and the results
 * fill the shared list behind GalleryAdapter. Selection changes update the host activity's title
 * and done button, and the done button comes back through onUploadClick, which takes the selected
 * path. validateAndTrimVideo then rejects the file, sends it to the trimmer, or opens the preview.
 * Results from the camera (request 2) and the trimmer return through onActivityResult and end in
 * the same preview navigation.
 */
package vn.garlano.video_sku_sdk.ui.gallery_seller.gallery;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gowtham.library.ui.ActVideoTrimmer;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import vn.garlano.video_sku_sdk.R;
import vn.garlano.video_sku_sdk.binding.GalleryFragmentBinding;
import vn.garlano.video_sku_sdk.core.utils.FilePathResolver;
import vn.garlano.video_sku_sdk.core.utils.VideoUtils;
import vn.garlano.video_sku_sdk.data.object.RecordsObject;
import vn.garlano.video_sku_sdk.data.object.VideoChooseObject;
import vn.garlano.video_sku_sdk.di.ViewModelFactory;
import vn.garlano.video_sku_sdk.ui.activity_seller_upload.SellerUploadActivity;
import vn.garlano.video_sku_sdk.ui.base.BaseVideoFragment;
import vn.garlano.video_sku_sdk.ui.dialog.custom_dialog.AlertButtonListener;
import vn.garlano.video_sku_sdk.ui.dialog.custom_dialog.CustomAlertDialog;

public class GallerySellerFragment extends BaseVideoFragment implements GalleryAdapter.GalleryChooseListener, SellerUploadActivity.UploadActionListener {
    /**
     * Set in onCreateView and used by initView and the permission callback, so both need the view
     * to exist.
     */
    private GalleryFragmentBinding binding;
    private GalleryAdapter galleryAdapter;
    /**
     * Replaced by the permission callback with the queried list, which is also handed to the
     * adapter so both share one selection state.
     */
    private List<VideoChooseObject> videoList;
    /**
     * Timestamp from SystemClock.elapsedRealtime, used by onUploadClick; starts at 0 so the first
     * click always passes.
     */
    private long lastClickTime = 0;

    /**
     * Filled through GalleryFragmentInjector and needed by onCreate to build the view model.
     */
    @Inject
    public ViewModelFactory viewModelFactory;

    /**
     * Returns true only when every permission the recorder needs is already granted; otherwise it
     * fires a request with code 1 and returns false, so the caller does not launch the camera on
     * that tap.
     */
    public static boolean checkAndRequestPermissions(final Activity context) {
        // Below API 23 permissions are granted at install time, so the method returns true without
        // checking.
        if (Build.VERSION.SDK_INT >= 23) {
            int permissionReadExternal = 0;
            int permissionWriteExternal = 0;
            int permissionReadImages = 0;
            int permissionReadVideo = 0;
            int permissionReadAudio = 0;

            int permissionCamera = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
            ArrayList<String> listPermissionsNeeded = new ArrayList<>();

            // From API 33 the storage permissions are split into per-media permissions, so those
            // are checked instead of external storage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissionReadImages = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_IMAGES);
                permissionReadVideo = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_VIDEO);
                permissionReadAudio = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_MEDIA_AUDIO);

                if (permissionReadVideo != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(Manifest.permission.READ_MEDIA_VIDEO);
                }

                if (permissionReadImages != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(Manifest.permission.READ_MEDIA_IMAGES);
                }

                if (permissionReadAudio != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(Manifest.permission.READ_MEDIA_AUDIO);
                }
            } else {
                // Before API 33 the older external storage read and write permissions cover the
                // media files.
                permissionReadExternal = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);
                permissionWriteExternal = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                if (permissionReadExternal != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }

                if (permissionWriteExternal != PackageManager.PERMISSION_GRANTED) {
                    listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }

            // The camera permission is needed on every version because the capture intent is
            // launched from this fragment.
            if (permissionCamera != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(Manifest.permission.CAMERA);
            }

            // Example: on API 30 with storage granted but camera denied, the list holds only
            // CAMERA, the request is sent and false is returned.
            if (!listPermissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(context, listPermissionsNeeded.toArray(new String[0]),
                        1);
                return false;
            }
        }
        return true;
    }

    /**
     * Asks through TedPermission for the same set per API level as checkAndRequestPermissions, and
     * loads the gallery only on grant.
     */
    private void setupPermissionRequest() {
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                // The query runs on the calling thread, and its result replaces both the
                // fragment's list and the adapter's list before a full refresh.
                videoList = loadVideos();
                binding.setLoading(videoList.size() > 0);
                galleryAdapter.setVideos(videoList);
                galleryAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                // The denied permission names are appended on a new line after the permission
                // text.
                VideoUtils.showToast(getActivity(), getContext().getResources().getString(R.string.permission_str) + "\n" + deniedPermissions.toString());
            }
        };
        if (getContext() != null) {
            // Nothing is requested when the fragment has no context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                TedPermission.with(getContext())
                        .setPermissionListener(permissionlistener)
                        .setDeniedMessage(getContext().getResources().getString(R.string.permission_str))
                        .setPermissions(new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.READ_MEDIA_IMAGES,
                                Manifest.permission.READ_MEDIA_VIDEO,
                                Manifest.permission.READ_MEDIA_AUDIO
                        })
                        .check();
            } else {
                TedPermission.with(getContext())
                        .setPermissionListener(permissionlistener)
                        .setDeniedMessage(getContext().getResources().getString(R.string.permission_str))
                        .setPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA
                        })
                        .check();
            }
        }
    }

    /**
     * Builds one VideoChooseObject per MediaStore row; the returned list is new, so callers must
     * pass it to the adapter themselves.
     */
    private List<VideoChooseObject> loadVideos() {
        List<VideoChooseObject> videos = new ArrayList<>();
        Uri videoDataUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media._ID, MediaStore.Video.Media.DATE_ADDED, MediaStore.Video.Media.DURATION};
        // Newest videos by date taken come first, which fixes the grid order.
        String sortOrder = MediaStore.Video.Media.DATE_TAKEN + " DESC";
        Cursor cursor = getActivity().getContentResolver().query(videoDataUri, projection, null, null, sortOrder);
        // getColumnIndexOrThrow throws IllegalArgumentException if a column is not in the
        // projection.
        int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        int bucketMedia = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        int durationColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);

        while (cursor.moveToNext()) {
            VideoChooseObject video = new VideoChooseObject();
            String data = cursor.getString(dataColumn);
            int lastSlash = data.lastIndexOf("/");
            video.setHlsUrl(data);
            // The id is the file name after the last slash; example: a path ending
            // "/DCIM/clip.mp4" gives "clip.mp4", and a path with no slash gives the whole string
            // since lastIndexOf returns -1.
            video.setVideoId(data.substring(lastSlash + 1, data.length()));
            // bucketMedia indexes the DATA column, so description receives the file path that the
            // adapter loads as the thumbnail.
            video.setDescription(cursor.getString(bucketMedia));
            // The duration string goes into thumbnailUrl, which the adapter parses and formats.
            video.setThumbnailUrl(cursor.getString(durationColumn));
            video.setTitle(VideoUtils.getVideoTitle(data));
            videos.add(video);
        }
        // Closed after the loop; an exception inside the loop would leave the cursor open.
        cursor.close();
        return videos;
    }

    /**
     * Any camera counts, front or back.
     */
    public static boolean hasCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /**
     * Wraps the path in a RecordsObject with only hlsUrl set before navigating.
     */
    private void openVideoPreview(String videoPath) {
        RecordsObject video = new RecordsObject();
        video.setHlsUrl(videoPath);
        navigateToPlayVideo(video);
    }

    /**
     * The action passes isUpload true and isUpdateVideo false with the record.
     */
    private void navigateToPlayVideo(RecordsObject recordsObject) {
        GallerySellerFragmentDirections.ActionToPlayVideoSellerFragment video = GallerySellerFragmentDirections.actionToPlayVideo(true, false, recordsObject);
        NavController navController = NavHostFragment.findNavController(this);
        // The current screen is popped before the action runs.
        navController.navigateUp();
        navController.navigate(video);
    }

    /**
     * Both buttons only dismiss; nothing is shown when the fragment is detached.
     */
    private void showAlert(String content) {
        if (getActivity() != null) {
            final CustomAlertDialog dialog = new CustomAlertDialog(getActivity().getResources().getString(R.string.alert_str), content, getActivity().getResources().getString(R.string.ok_str));
            dialog.setCancelVisible(true);
            dialog.setListener(new AlertButtonListener() {
                @Override
                public void onConfirmClicked(View view) {
                    dialog.dismiss();
                }

                @Override
                public void onCancelClicked(View view) {
                    dialog.dismiss();
                }
            });
            dialog.showDialog(getParentFragmentManager());
        }
    }

    /**
     * Order matters: the adapter must exist before setupPermissionRequest, since the grant
     * callback calls setVideos on it.
     */
    private void initView() {
        videoList = new ArrayList<>();
        // Starts with an empty list so the grid shows only the record tile until permission is
        // granted and loading finishes.
        galleryAdapter = new GalleryAdapter(getActivity(), videoList);
        galleryAdapter.setListener(this);
        binding.recyclerView.setHasFixedSize(true);
        // Three columns; the record tile takes the first cell.
        LinearLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 3);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        // Spacing of 10 is passed to the decoration for every cell.
        binding.recyclerView.addItemDecoration(new vn.garlano.video_sku_sdk.ui.gallery.GridSpacingDecoration(10));
        binding.recyclerView.setLayoutManager(mLayoutManager);
        binding.recyclerView.setAdapter(galleryAdapter);
        setupPermissionRequest();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is built here but not kept in a field, and it needs viewModelFactory
        // injected first.
        GallerySellerViewModel viewModel = ViewModelProviders.of(this, viewModelFactory).get(GallerySellerViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = GalleryFragmentBinding.inflate(inflater, container, false);
        // Starts in the loading state; the grant callback updates it.
        binding.setLoading(true);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the host done button so it does not stay visible after this screen is gone.
        activity.setDoneButtonVisible(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onRecordVideoClick() {
        // Without a camera only a toast is shown and no permission check happens.
        if (getActivity() != null && !hasCamera(getActivity())) {
            VideoUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.not_found_camera_str));
        } else if (checkAndRequestPermissions(getActivity())) {
            Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            // Quality 1 asks for high quality; the duration limit is 60 seconds, matching the
            // upper bound used for gallery picks.
            takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
            takeVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60);
            takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, 2);
            // 524288000 bytes is 500 * 1024 * 1024, the same 500 MiB cap validateAndTrimVideo
            // uses.
            takeVideoIntent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 524288000L);
            // Launches only if an app can handle the capture intent; otherwise the tap does
            // nothing.
            if (takeVideoIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                // Request code 2 is the one onActivityResult treats as a camera result.
                startActivityForResult(takeVideoIntent, 2);
            }
        } else {
            Log.e("BAOLONG", "Thiếu quyền truy cập");
        }
    }

    /**
     * Debounce of 3000 ms. A click inside the window is ignored. Example: clicks at 10000, 11000
     * and 11500 ms run, skip, skip.
     */
    @Override
    public void onUploadClick(View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime > 3000) {
            String path = null;
            // The loop keeps the last selected item it meets; with maxChoose 1 at most one item is
            // selected.
            for (VideoChooseObject videoChooseObject : videoList) {
                if (videoChooseObject != null && videoChooseObject.isSelected()) {
                    path = videoChooseObject.getHlsUrl();
                }
            }
            // With nothing selected no validation runs, but the click time below is still
            // recorded.
            if (!TextUtils.isEmpty(path)) {
                validateAndTrimVideo(getActivity(), path);
            }
            lastClickTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Applies the checks in a fixed order, and the first match decides: suffix, unreadable
     * dimensions, short side below 480, size over 500 MiB, unreadable duration, too long
     * (trimmer), too short, else preview.
     */
    public void validateAndTrimVideo(Activity context, String videoPath) {
        // Paths that are empty or have an unaccepted suffix get the suffix message only.
        if (!TextUtils.isEmpty(videoPath) && VideoUtils.isVideoSuffixValid(videoPath)) {
            // Duration is in seconds, with -1 meaning it could not be read.
            long videoDuration = VideoUtils.getDurationInSeconds(videoPath);
            // A short side of 0 is treated as unreadable data and is checked before the 480
            // threshold.
            if (VideoUtils.getVideoShortSide(videoPath) == 0) {
                if (context != null) {
                    VideoUtils.showMessage(context, context.getResources().getString(R.string.alert_not_read_data_str));
                }
            } else if (VideoUtils.getVideoShortSide(videoPath) < 480) {
                if (context != null) {
                    VideoUtils.showMessage(context, context.getResources().getString(R.string.alert_content_limit_size_str));
                }
            } else if (VideoUtils.getFileSize(videoPath) > 500 * 1024 * 1024) {
                // 500 * 1024 * 1024 is 524288000 bytes; example: a 600 MB file stops here even if
                // its length is fine.
                if (context != null) {
                    VideoUtils.showMessage(context, context.getResources().getString(R.string.alert_max_size_video_str));
                }
            } else if (videoDuration == -1) {
                // Reached only after the size checks pass, so a file with readable dimensions but
                // no duration still gets the unreadable message.
                if (context != null) {
                    VideoUtils.showMessage(context, context.getResources().getString(R.string.alert_not_read_data_str));
                }
            } else if (videoDuration > 60) {
                // Example: a 90 second video with short side 720 and 100 MB goes to the trimmer,
                // which allows a cut from 5 to 60 seconds; the result comes back under
                // VIDEO_TRIMMER_REQ_CODE.
                Intent intent = new Intent(context, ActVideoTrimmer.class);
                intent.putExtra("trim_video_uri", String.valueOf(Uri.fromFile(new File(videoPath))));
                intent.putExtra("trim_type", 3);
                intent.putExtra("min_from_duration", (long) 5);
                intent.putExtra("max_to_duration", (long) 60);
                intent.putExtra("destination", VideoUtils.DESTINATION);
                startActivityForResult(intent, com.gowtham.library.utils.TrimVideo.VIDEO_TRIMMER_REQ_CODE);
            } else if (videoDuration < 5) {
                // Example: a 3 second video ends here; exactly 5 or 60 seconds reaches the
                // preview.
                if (context != null) {
                    VideoUtils.showMessage(context, context.getResources().getString(R.string.alert_content_limit_time_str));
                }
            } else {
                if (!TextUtils.isEmpty(videoPath)) {
                    openVideoPreview(videoPath);
                }
            }
        } else {
            if (context != null) {
                VideoUtils.showMessage(context, context.getResources().getString(R.string.alert_content_video_suffix_str));
            }
        }
    }

    /**
     * A count of zero restores the default title and hides the done button; otherwise the count
     * fills the title format and the done button shows.
     */
    @Override
    public void onSelectionChanged(int countSelected) {
        if (getActivity() != null) {
            if (countSelected == 0) {
                activity.setTitleText(getActivity().getResources().getString(R.string.choose_video_upload_str));
                activity.setDoneButtonVisible(false);
            } else {
                activity.setTitleText(String.format(getActivity().getResources().getString(R.string.number_video_choosed_str), countSelected));
                activity.setDoneButtonVisible(true);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Resets the host toolbar to this screen's state: no right, search or done button until a
        // video is selected.
        activity.setRightButtonVisible(false);
        activity.setSearchButtonVisible(false);
        activity.setDoneButtonVisible(false);
        // Registering makes the host activity's upload action call onUploadClick on this fragment.
        if (getActivity() != null && getActivity() instanceof SellerUploadActivity) {
            ((SellerUploadActivity) getActivity()).setUploadActionListener(this);
        }
        if (getActivity() != null && getActivity().getResources() != null) {
            // Action bar and status bar get the same red colour.
            activity.setActionBarColor(getActivity().getResources().getColor(R.color.color_red_500));
            activity.setTitleText(getActivity().getResources().getString(R.string.choose_video_upload_str));
            activity.setHomeIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_icon_24_x));
            activity.setStatusBarColor(getActivity().getResources().getColor(R.color.color_red_500));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with no data intent, such as a cancelled capture, are ignored.
        if (data != null) {
            // The trimmer's output path goes straight to the preview without the size or duration
            // checks.
            if (requestCode == com.gowtham.library.utils.TrimVideo.VIDEO_TRIMMER_REQ_CODE) {
                String path = data.getStringExtra("trimmed_video_path");
                openVideoPreview(path);
            } else if (requestCode == 2) {
                // Camera results get only the unreadable and shorter-than-5-seconds duration
                // checks before the preview.
                try {
                    String videoPath = FilePathResolver.getPathFromUri(getActivity(), data.getData());
                    if (VideoUtils.getDurationInSeconds(videoPath) == -1) {
                        showAlert(getActivity().getResources().getString(R.string.alert_not_read_data_str));
                    } else if (VideoUtils.getDurationInSeconds(videoPath) < 5) {
                        showAlert(getActivity().getResources().getString(R.string.alert_content_limit_time_str));
                    } else {
                        openVideoPreview(videoPath);
                    }
                } catch (URISyntaxException e) {
                    // A path that cannot be resolved is only logged, and nothing is shown to the
                    // user.
                    e.printStackTrace();
                }
            }
        }
    }
}
