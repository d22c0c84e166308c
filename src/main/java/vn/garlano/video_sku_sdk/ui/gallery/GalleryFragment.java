/*
 * Asks for media permissions, loads device videos from MediaStore into a three-column grid through
 * GalleryAdapter, and hands the user's selection to the upload screen. onViewCreated builds an
 * empty adapter and then requests permissions; only the grant callback loads videos and gives them
 * to the adapter. The adapter flips selection flags on the shared objects and reports counts here
 * to drive the toolbar title and done button. A toolbar press collects the flagged items, posts
 * them to the activity-scoped MainViewModel and navigates with them as an argument.
 */
package vn.garlano.video_sku_sdk.ui.gallery;

import android.Manifest;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import vn.garlano.video_sku_sdk.R;
import vn.garlano.video_sku_sdk.binding.GalleryFragmentBinding;
import vn.garlano.video_sku_sdk.core.utils.VideoUtils;
import vn.garlano.video_sku_sdk.core.wrapper.ListWrapper;
import vn.garlano.video_sku_sdk.data.object.VideoChooseObject;
import vn.garlano.video_sku_sdk.di.ViewModelFactory;
import vn.garlano.video_sku_sdk.ui.activity.MainActivity;
import vn.garlano.video_sku_sdk.ui.activity.MainViewModel;
import vn.garlano.video_sku_sdk.ui.base.BaseVideoFragment;

public class GalleryFragment extends BaseVideoFragment implements GalleryAdapter.SelectionListener, MainActivity.ToolbarClickListener {

    private GalleryAdapter adapter;
    private List<VideoChooseObject> videoList;
    /**
     * Elapsed-realtime timestamp of the last accepted toolbar press, used to ignore presses within
     * 3000 ms; the starting zero lets the first press through.
     */
    private long lastClickTime = 0;
    private MainViewModel activityViewModel;
    private GalleryFragmentBinding binding;

    @Inject public ViewModelFactory viewModelFactory;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on viewModelFactory having been injected by this point. MainViewModel comes from
        // the activity's store, so anything posted to it is visible to other users of that
        // activity's instance.
        GalleryViewModel viewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(GalleryViewModel.class);
        if( getActivity() != null ) {
            activityViewModel =
                    ViewModelProviders.of(getActivity(), viewModelFactory).get(MainViewModel.class);
        }
    }

    @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = GalleryFragmentBinding.inflate(inflater, container, false);
        // The loading flag starts true and is replaced after the permission grant by whether any
        // video was found.
        binding.setLoading(Boolean.TRUE);
        return binding.getRoot();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Hides the toolbar done button so it does not stay visible after this screen goes away.
        activity.setDoneButtonVisible(false);
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void requestPermissions(){

        PermissionListener permissionListener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                // Reassigns videoList, so onToolbarClick scans the same list object the adapter
                // receives below. The loading flag then becomes true only when at least one video
                // was found.
                videoList = loadVideos();
                binding.setLoading(videoList.size() > 0);
                adapter.setVideos(videoList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                // Shows the permission message followed by the names of the denied permissions.
                VideoUtils.showMessage( getActivity(), getContext().getResources().getString(R.string.permission_str) + "\n" + deniedPermissions.toString());
            }
        };



        if( getContext() != null ) {
            // From API 33 the granular media permissions replace storage access; both branches
            // share the same listener.
            if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ) {
                TedPermission.with(
                        getContext())
                                .setPermissionListener(permissionListener)
                                .setDeniedMessage(getContext().getResources().getString(R.string.permission_str))
                                .setPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                                        Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO)
                                .check();
            } else {
                TedPermission.with(
                        getContext())
                                .setPermissionListener(permissionListener)
                                .setDeniedMessage(getContext().getResources().getString(R.string.permission_str))
                                .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .check();
            }
        }
    }

    /**
     * Maps each video row, newest first by DATE_TAKEN, to a VideoChooseObject. hlsUrl gets the
     * path, videoId the part after the last slash, description the path column again, thumbnailUrl
     * the duration in milliseconds as text, and title the file name.
     */
    private List<VideoChooseObject> loadVideos() {

        List<VideoChooseObject> videoList = new ArrayList<>();

        Uri allVideoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

        String[] projection = {
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATE_ADDED,
                MediaStore.Video.Media.DURATION
        };

        String sortOrder = MediaStore.Video.Media.DATE_TAKEN + " DESC";

        Cursor mediaCursor = getActivity().getContentResolver().query(
                allVideoUri, projection, null, null,
                sortOrder
        );

        int pathColumnIndex = mediaCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        int displayNameColumnIndex =
                mediaCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
        int durationColumnIndex =
                mediaCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);


        while (mediaCursor.moveToNext()) {

            VideoChooseObject video = new VideoChooseObject();

            String path = mediaCursor.getString(pathColumnIndex);
            // For example, /sdcard/DCIM/clip.mp4 puts lastIndex at the final slash, giving videoId
            // clip.mp4. A path with no slash gives -1, so the whole path is used.
            int lastIndex = path.lastIndexOf("/");

            video.setHlsUrl(path);
            video.setVideoId(path.substring(lastIndex + 1, path.length()));
            video.setDescription(mediaCursor.getString(displayNameColumnIndex));
            // The duration is stored in thumbnailUrl, which GalleryAdapter parses as an integer
            // for its length checks and its label.
            video.setThumbnailUrl(mediaCursor.getString(durationColumnIndex));
            video.setTitle(VideoUtils.getFileName(path));

            videoList.add(video);
        }

        mediaCursor.close();

        return videoList;
    }

    private void initView() {

        // The adapter starts with this empty list and keeps pointing at it until the permission
        // grant swaps in the loaded one.
        videoList = new ArrayList<>();
        adapter = new GalleryAdapter(getActivity(), videoList);
        adapter.setSelectionListener(this);

        binding.recyclerView.setHasFixedSize(true);

        GridLayoutManager gridLayoutManager = new GridLayoutManager( getContext(),3);
        gridLayoutManager.setSmoothScrollbarEnabled(true);

        binding.recyclerView.addItemDecoration(new GridSpacingDecoration(10));

        binding.recyclerView.setLayoutManager(gridLayoutManager);
        binding.recyclerView.setAdapter(adapter);

        // Requested last so the adapter already exists when the grant callback uses it.
        requestPermissions();
    }

    @Override public void onToolbarClick(View view) {

        // Ignores presses within 3000 ms of the last accepted one. For example, after a press at
        // 3000, one at 5000 is dropped and one at 6001 passes.
        if (SystemClock.elapsedRealtime() - lastClickTime > 3000) {

            List<VideoChooseObject> listResult = new ArrayList<>();

            // Selection comes from the flags the adapter set on the shared objects, and list order
            // is kept, so the result follows the MediaStore sort.
            for (int j = 0; j < videoList.size(); j++) {
                if (videoList.get(j) != null && videoList.get(j).isSelected()) {
                    listResult.add(videoList.get(j));
                }
            }

            // Posts to the activity-scoped model first, then also passes the same items as a
            // navigation argument.
            activityViewModel.postResult(new ListWrapper<>(listResult));

            // Copied into an array because the navigation argument is a parcelable array.
            VideoChooseObject[] listVideoChoose = new VideoChooseObject[listResult.size()];
            listResult.toArray(listVideoChoose);

            GalleryFragmentDirections.ActionToMultiUploadFragment action =
                    GalleryFragmentDirections.actionToMultiUploadFragment(listVideoChoose);
            NavHostFragment.findNavController(this).navigate(action);

            lastClickTime = SystemClock.elapsedRealtime();
        }
    }

    @Override public void onSelectionChanged(int selectedCount) {

        if (getActivity() != null) {
            // Zero selected restores the default title and hides done. Any other count is shown in
            // the formatted title, so 3 fills the count placeholder with 3.
            if (selectedCount == 0) {
                activity.setTitleText(
                        getActivity().getResources().getString(R.string.choose_video_upload_str));
                activity.setDoneButtonVisible(false);
            } else {
                activity.setTitleText(String.format(
                        getActivity().getResources().getString(R.string.number_video_choosed_str),
                        selectedCount));
                activity.setDoneButtonVisible(true);
            }
        }
    }

    /**
     * Configures the host toolbar once the activity exists. It hides the right, search and done
     * buttons, registers this fragment for toolbar clicks when hosted by MainActivity, and applies
     * the red action bar, status bar, title and close icon.
     */
    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity.setRightButtonVisible(false);
        activity.setSearchButtonVisible(false);
        activity.setDoneButtonVisible(false);

        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setToolbarListener(this);
        }

        if (getActivity() != null && getActivity().getResources() != null) {
            activity.setActionBarColor(getActivity().getResources().getColor(R.color.color_red_500));
            activity.setTitleText(
                    getActivity().getResources().getString(R.string.choose_video_upload_str));
            activity.setHomeIcon(
                    ContextCompat.getDrawable(getActivity(), R.drawable.ic_icon_24_x));
            activity.setStatusBarColor(
                    getActivity().getResources().getColor(R.color.color_red_500));
        }
    }
}
