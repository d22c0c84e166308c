/*
 * Shows a pull-to-refresh list of videos loaded page by page through VideoListViewModel, plus a
 * separate list for search results and the entry points for adding a new video. onCreate builds
 * the view model and onCreateView registers observers for the page, search and delete replies.
 * onViewCreated builds both adapters, and onResume starts loading from page 0, so reloadVideos
 * must create records before any page arrives or the list is scrolled. Each page reply is appended
 * to records and page advances, and the scroll listener asks for the next page until totalCount
 * items are held. New videos come from the camera, a picked file or the trimmer through
 * onActivityResult, which checks height, size and duration before opening the play screen.
 */
package vn.garlano.video_sku_sdk.ui.list;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.gowtham.library.utils.TrimVideo;
import com.gowtham.library.ui.ActVideoTrimmer;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import vn.garlano.video_sku_sdk.R;
import vn.garlano.video_sku_sdk.binding.ListVideoFragmentBinding;
import vn.garlano.video_sku_sdk.core.utils.FilePathResolver;
import vn.garlano.video_sku_sdk.core.utils.VideoUtils;
import vn.garlano.video_sku_sdk.data.object.ListVideoObject;
import vn.garlano.video_sku_sdk.data.object.RecordsObject;
import vn.garlano.video_sku_sdk.di.ViewModelFactory;
import vn.garlano.video_sku_sdk.ui.activity.MainActivity;
import vn.garlano.video_sku_sdk.ui.base.BaseVideoFragment;
import vn.garlano.video_sku_sdk.ui.base.SearchListener;
import vn.garlano.video_sku_sdk.ui.bottom_sheet.ChooseVideoBottomSheet;
import vn.garlano.video_sku_sdk.ui.bottom_sheet_storage.StorageViewBottomSheet;
import vn.garlano.video_sku_sdk.ui.dialog.custom_dialog.AlertButtonListener;
import vn.garlano.video_sku_sdk.ui.dialog.custom_dialog.CustomAlertDialog;

/**
 * Implements every listener itself, so dialogs, bottom sheets, search, rows and the host toolbar
 * all call back into this one instance and share its selection fields.
 */
public class ListVideoFragment extends BaseVideoFragment
        implements ChooseSourceListener, MainActivity.NavigationClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        AlertButtonListener, SearchListener, VideoItemListener, ChooseVideoBottomSheet.OptionListener {

    /**
     * Set by ListVideoFragmentInjector and must be present before onCreate passes it to
     * ViewModelProviders.
     */
    @Inject
    public ViewModelFactory viewModelFactory;
    private VideoListViewModel viewModel;
    private ListVideoFragmentBinding binding;
    /**
     * Every item loaded so far across pages. Each reload replaces it with a new empty list and the
     * page observer appends to it, so it stays null until the first reloadVideos.
     */
    private List<RecordsObject> records;
    private VideoListAdapter videoAdapter;
    /**
     * Backs the separate videoList RecyclerView used for search results, while videoAdapter backs
     * categoryList.
     */
    private VideoListAdapter searchAdapter;
    /**
     * Zero-based index of the next page to request. It advances only after a non-empty page is
     * stored, so a failed or empty reply leads to the same page being requested again.
     */
    private int page = 0;
    /**
     * Server total from the latest page reply; the scroll listener stops asking for pages once
     * records reaches it.
     */
    private int totalCount = 0;

    private CustomAlertDialog confirmDialog;
    /**
     * Row chosen from the item menu. onConfirmClicked reads its id to delete it, and the edit path
     * passes it to navigation.
     */
    private RecordsObject selectedRecord;
    /**
     * Adapter position of that row, used to remove it once the delete succeeds.
     */
    private int selectedPosition;

    /**
     * True while the search text is non-empty. It chooses which adapter a delete removes from and
     * stops onResume from reloading the main list.
     */
    private boolean isSearching;
    /**
     * Set after a delete request is sent. The message observer removes the row only while this is
     * set, and it clears the flag on any non-null reply.
     */
    private boolean pendingDelete;
    /**
     * Keeps the scroll listener from asking for the same page twice; cleared at the start of every
     * page reply, failures included.
     */
    private boolean isLoadingPage;

    /**
     * Returns true only when the API level is below 23 or every needed permission is already held.
     * Otherwise it asks for all missing ones in a single system request with code 1 and returns
     * false at once, so false means the user was asked, not refused, and the caller has to try
     * again after the answer.
     */
    public static boolean hasVideoPermissions(final Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionsNeeded = new ArrayList<>();
            // From API 33 media access is split into video, image and audio permissions; lower
            // levels use the storage read and write pair instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED) {
                    permissionsNeeded.add(android.Manifest.permission.READ_MEDIA_VIDEO);
                }
                if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                    permissionsNeeded.add(android.Manifest.permission.READ_MEDIA_IMAGES);
                }
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                    permissionsNeeded.add(Manifest.permission.READ_MEDIA_AUDIO);
                }
            } else {
                if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    permissionsNeeded.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    permissionsNeeded.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
            // Camera is requested on every level from 23 up, whichever media branch ran.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.CAMERA);
            }
            if (!permissionsNeeded.isEmpty()) {
                ActivityCompat.requestPermissions(activity, permissionsNeeded.toArray(new String[0]), 1);
                return false;
            }
        }
        return true;
    }

    /**
     * Search results get their own RecyclerView and adapter, so the paged main list and its
     * records are left untouched while searching.
     */
    private void setupSearchList() {
        searchAdapter = new VideoListAdapter(getActivity());
        searchAdapter.setClickListener(this);

        binding.videoList.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        binding.videoList.setLayoutManager(linearLayoutManager);
        binding.videoList.setAdapter(searchAdapter);
    }

    public static boolean hasCameraFeature(Context context) {
        // True when the device has any camera at all, front or back.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /**
     * Starts paging over with an empty list; the page observer fills it when the reply arrives.
     * Called from onResume and from pull-to-refresh.
     */
    private void reloadVideos() {
        records = new ArrayList<>();
        page = 0;
        viewModel.loadVideos(page);
    }

    /**
     * Puts a local file path into a new record's HLS URL field and opens the play screen with
     * isUpload true and isUpdateVideo false.
     */
    private void openVideoPlayer(String videoPath) {
        RecordsObject recordsObject = new RecordsObject();
        recordsObject.setHlsUrl(videoPath);
        navigateToPlayVideo(true, false, recordsObject);
    }

    /**
     * The record must be non-null, or the PlayVideoDirections constructor throws
     * IllegalArgumentException.
     */
    private void navigateToPlayVideo(boolean isUpload, boolean isUpdateVideo, RecordsObject record) {
        ListVideoFragmentDirections.PlayVideoDirections actionToPlayVideo = ListVideoFragmentDirections.actionToPlayVideo(isUpload, isUpdateVideo, record);
        NavHostFragment.findNavController(ListVideoFragment.this).navigate(actionToPlayVideo);
    }

    /**
     * Handles replies to deleteVideo that arrive on the message stream.
     */
    private void observeDeleteResult() {
        viewModel.getMessageLiveData().observe(getViewLifecycleOwner(), baseResponseObject -> {
            if (baseResponseObject != null) {
                // Only status 200000 takes the success path; any other status shows its message as
                // a toast when it has one.
                if (baseResponseObject.getStatus() == 200000) {
                    // Removal uses the stored position in whichever adapter isSearching selects
                    // when the reply arrives, not when the delete was chosen.
                    if (pendingDelete && getActivity() != null && selectedPosition >= 0) {
                        VideoUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.video_delete_success_str));
                        (isSearching ? searchAdapter : videoAdapter).removeItem(selectedPosition);
                    }
                } else if (!TextUtils.isEmpty(baseResponseObject.getMessage())) {
                    Log.e("VideoSdk", baseResponseObject.getMessage());
                    VideoUtils.showToast(getActivity(), baseResponseObject.getMessage());
                }
                // Cleared on every non-null reply, success or not, so a second reply on this
                // stream cannot remove another row.
                pendingDelete = false;
            }
        });
    }

    /**
     * Builds both lists and the paging scroll listener. It runs from onViewCreated, after
     * onCreateView has inflated binding.
     */
    private void initView() {

        setupSearchList();

        videoAdapter = new VideoListAdapter(getActivity());
        videoAdapter.setClickListener(this);

        binding.categoryList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.categoryList.setLayoutManager(layoutManager);
        binding.categoryList.setAdapter(videoAdapter);
        if (getActivity() != null && getActivity().getResources() != null) {
            binding.refreshLayout.setColorSchemeColors(getActivity().getResources().getColor(R.color.color_green_500),
                    getActivity().getResources().getColor(R.color.color_red_500),
                    getActivity().getResources().getColor(R.color.color_orange_500),
                    getActivity().getResources().getColor(R.color.color_blue_700)
            );
        }
        binding.refreshLayout.setOnRefreshListener(this);
        binding.categoryList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Load the next page once the last loaded item is fully visible
                int lastVisible = layoutManager.findLastCompletelyVisibleItemPosition();
                // Example: with 20 records held, totalCount 45 and item 19 fully visible, page is
                // 1, so page 1 is requested. Once all 45 are held, the size check stops further
                // requests.
                if (!isLoadingPage && lastVisible == records.size() - 1 && records.size() < totalCount && records.size() - lastVisible < 10) {
                    // Set before the request, so later scroll events do nothing until
                    // observeVideoList clears the flag.
                    isLoadingPage = true;
                    binding.progressBar.setVisibility(View.VISIBLE);
                    viewModel.loadVideos(page);
                }
            }
        });
    }

    private void observeSearchResults() {
        viewModel.getSearchLiveData().observe(getViewLifecycleOwner(), baseResponseObject -> {
            if (baseResponseObject != null) {
                if (baseResponseObject.getStatus() == 200000) {
                    binding.errorLayout.setVisibility(View.GONE);
                    binding.videoList.setVisibility(View.VISIBLE);
                    ListVideoObject data = baseResponseObject.getData();
                    if (data != null) {
                        // Search results always replace the list from position 0. A success with
                        // null records or a total of 0 shows the error layout instead, and a
                        // success with null data leaves the list as it was.
                        if (data.getRecords() != null && data.getTotal() > 0) {
                            searchAdapter.updateRecords(0, data.getRecords());
                        } else {
                            binding.errorLayout.setVisibility(View.VISIBLE);
                            binding.videoList.setVisibility(View.GONE);
                        }
                    }
                } else {
                    binding.errorLayout.setVisibility(View.VISIBLE);
                    binding.videoList.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(baseResponseObject.getMessage()))
                        Log.e("VideoSdk", baseResponseObject.getMessage());
                }
            }
            // The progress bar is hidden after every reply, including a null one.
            binding.progressBar.setVisibility(View.GONE);
        });
    }


    private void observeVideoList() {
        viewModel.getVideosLiveData().observe(getViewLifecycleOwner(), baseResponseObject -> {
            isLoadingPage = false;
            if (baseResponseObject != null) {
                if (baseResponseObject.getStatus() == 200000) {
                    ListVideoObject data = baseResponseObject.getData();
                    if (data != null) {
                        // totalCount is updated even when the page holds no records, and the
                        // scroll listener uses it to stop paging.
                        totalCount = data.getTotal();
                        if (totalCount > 0) {
                            if (data.getRecords() != null && data.getRecords().size() > 0) {
                                binding.loadingLayout.setVisibility(View.GONE);
                                binding.refreshLayout.setVisibility(View.VISIBLE);
                                // Index of the last item before appending, so -1 on the first
                                // page. With 20 held and 20 arriving, pos is 19 and records grows
                                // to 40.
                                int pos = records.size() - 1;
                                records.addAll(data.getRecords());
                                videoAdapter.updateRecords(pos, records);
                                // The next request asks for the following page only after this
                                // page has been stored.
                                page++;
                            }
                        } else {
                            // A total of 0 shows the loading layout in place of the list; an error
                            // status or a null reply does the same.
                            binding.loadingLayout.setVisibility(View.VISIBLE);
                            binding.refreshLayout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    binding.loadingLayout.setVisibility(View.VISIBLE);
                    binding.refreshLayout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(baseResponseObject.getMessage()))
                        Log.e("VideoSdk", baseResponseObject.getMessage());
                }
            } else {
                binding.loadingLayout.setVisibility(View.VISIBLE);
                binding.refreshLayout.setVisibility(View.GONE);
            }
            binding.progressBar.setVisibility(View.GONE);
        });
    }

    /**
     * Shows a message dialog whose two buttons both only dismiss it.
     */
    private void showAlert(String des) {
        if (getActivity() != null) {
            CustomAlertDialog dialog = new CustomAlertDialog(getActivity().getResources().getString(R.string.alert_str), des, getActivity().getResources().getString(R.string.ok_str));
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
     * This fragment is the listener, so the answer arrives in onConfirmClicked or
     * onCancelClicked. Those use confirmDialog, which must still be set then.
     */
    private void showDeleteConfirmation() {
        if (getActivity() != null) {
            // Replaced on every call, so the callbacks always dismiss the most recent dialog.
            confirmDialog = new CustomAlertDialog(getActivity().getResources().getString(R.string.confirm_str),
                    getActivity().getResources().getString(R.string.confirm_content_delete_str),
                    getActivity().getResources().getString(R.string.delete_video_str));
            confirmDialog.setListener(this);
            confirmDialog.showDialog(getParentFragmentManager());
        }
    }

    /**
     * Shows the record's reason text; does nothing when the record is null or its reason is empty.
     */
    private void showApproveDialog(RecordsObject record) {
        if (getActivity() != null) {
            if (record != null && !TextUtils.isEmpty(record.getReason())) {
                CustomAlertDialog dialog = new CustomAlertDialog(getActivity().getResources().getString(R.string.approve_title_str), record.getReason(), getActivity().getResources().getString(R.string.ok_str));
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
    }

    @Override
    public void onOptionSelected(int index) {
        // Index 0 records a new video with the camera, any other opens the gallery
        if (index == 0) {
            // With no camera the choice is only logged and nothing opens.
            if (getActivity() != null && !hasCameraFeature(getActivity())) {
                Log.e("DevTrace", "No Camera Found on this device !");
            } else if (hasVideoPermissions(getActivity())) {
                Intent intent = new Intent(android.provider.MediaStore.ACTION_VIDEO_CAPTURE);
                // Capture is capped at 60 seconds and 524288000 bytes (500 MiB). These match the
                // size limit the picked-file branch rejects above and the 60-second bound it trims
                // to.
                intent.putExtra(android.provider.MediaStore.EXTRA_VIDEO_QUALITY, 1);
                intent.putExtra(android.provider.MediaStore.EXTRA_DURATION_LIMIT, 60);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, 2);
                intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 524288000L);
                // Starts only when some app can handle the capture intent. Request code 1 selects
                // the camera branch in onActivityResult.
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivityForResult(intent, 1);
                }
            } else {
                Log.e("DevTrace", "Thiếu quyền truy cập");
            }
        } else {
            NavHostFragment.findNavController(ListVideoFragment.this).navigate(R.id.action_listVideoFragment_to_galleryFragment);
        }
    }

    /**
     * Shows the row's popup menu with icons. Both actions store the record and position first,
     * because the edit navigation and the delete dialog callbacks read them from the fields.
     */
    @Override
    @SuppressLint("RestrictedApi")
    public void showItemMenu(View v, RecordsObject record, int pos) {
        if (getActivity() != null) {
            PopupMenu popupMenu = new PopupMenu(getActivity(), v);
            Menu menu = popupMenu.getMenu();
            MenuInflater inflater = popupMenu.getMenuInflater();
            inflater.inflate(R.menu.menu_item_video, menu);
            // Popup menus hide item icons by default; setOptionalIconsVisible on the underlying
            // MenuBuilder, a restricted AppCompat API, turns them on.
            if (menu instanceof MenuBuilder) {
                ((MenuBuilder) menu).setOptionalIconsVisible(true);
            }

            popupMenu.setOnMenuItemClickListener(item -> {
                if (item.getItemId() == R.id.edit_video) {
                    selectedRecord = record;
                    selectedPosition = pos;
                    // Edit opens the play screen with isUpload and isUpdateVideo both true, but
                    // only for records that have an HLS URL; other records get a warning toast.
                    if (record != null && !TextUtils.isEmpty(record.getHlsUrl())) {
                        navigateToPlayVideo(true, true, selectedRecord);
                    } else {
                        if (getActivity() != null && getActivity().getResources() != null) {
                            VideoUtils.showWarningToast(getActivity(), getActivity().getResources().getString(R.string.not_link_video_str));
                        }
                    }
                    return true;
                } else if (item.getItemId() == R.id.delete_video) {
                    selectedRecord = record;
                    selectedPosition = pos;
                    showDeleteConfirmation();
                    return true;
                } else {
                    // Items other than edit and delete are not consumed here.
                    return false;
                }
            });

            popupMenu.show();

            MenuBuilder menuBuilder = new MenuBuilder(getActivity());
            inflater.inflate(R.menu.menu_item_video, menuBuilder);
            MenuPopupHelper optionsMenu = new MenuPopupHelper(getActivity(), menuBuilder, v);
            optionsMenu.setForceShowIcon(true);
        }
    }

    /**
     * Every text change, clearing included, sends a search for page 0. Empty text also leaves
     * search mode, so onResume reloads the main list again.
     */
    @Override
    public void onSearchTextChanged(String text) {
        if (text.length() == 0) {
            isSearching = false;
            binding.setIsLoading(false);
        } else {
            isSearching = true;
            binding.setIsLoading(true);
        }
        viewModel.searchVideos(text, 0);
    }

    /**
     * The host's navigation button opens the same source chooser as onChooseVideoClick.
     */
    @Override
    public void onNavigationClick(View view) {
        ChooseVideoBottomSheet bottomSheet = ChooseVideoBottomSheet.getInstance();
        bottomSheet.setOptionListener(this);
        bottomSheet.show(getParentFragmentManager(), "VideoSdk");
    }

    @Override
    public void onItemApprovalClick(RecordsObject record) {
        showApproveDialog(record);
    }

    /**
     * Dismisses the delete dialog and sends the delete only when the stored record has a non-empty
     * seller video id. It then marks the delete pending so observeDeleteResult acts on the reply.
     */
    @Override
    public void onConfirmClicked(View view) {
        confirmDialog.dismiss();
        if (selectedRecord != null && !TextUtils.isEmpty(selectedRecord.getSellerVideoId())) {
            viewModel.deleteVideo(selectedRecord.getSellerVideoId());
            pendingDelete = true;
        }
    }

    /**
     * Only dismisses; the stored selection stays until the next menu pick overwrites it.
     */
    @Override
    public void onCancelClicked(View view) {
        confirmDialog.dismiss();
    }

    /**
     * Plays an existing record with both flags false; rows without an HLS URL are ignored.
     */
    @Override
    public void onItemPlayClick(RecordsObject record) {
        if (record != null && !TextUtils.isEmpty(record.getHlsUrl())) {
            ListVideoFragmentDirections.PlayVideoDirections actionToPlayVideo = ListVideoFragmentDirections.actionToPlayVideo(false, false, record);
            NavHostFragment.findNavController(ListVideoFragment.this).navigate(actionToPlayVideo);
        }
    }

    /**
     * Sets up the host toolbar and registers this fragment as its search and navigation listener;
     * activity is a field inherited from BaseVideoFragment.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity.setRightButtonVisible(true);
        activity.setSearchButtonVisible(true);
        activity.setSearchListener(this);

        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setNavigationListener(this);
        }
        if (getActivity() != null && getActivity().getResources() != null) {
            activity.setTitleText(getActivity().getResources().getString(R.string.list_video_str));
            activity.setActionBarColor(getActivity().getResources().getColor(R.color.color_red_500));
            activity.setHomeIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_icon_24_arrow_back));
            activity.setStatusBarColor(getActivity().getResources().getColor(R.color.color_red_500));
        }
    }

    /**
     * Request code 0 is a picked file, 1 a camera recording, and TrimVideo.VIDEO_TRIMMER_REQ_CODE a trimmed file. Only
     * RESULT_OK with non-null data is handled.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Picked file: checks run in this order, each stopping at its own alert: height
            // readable, height at least 480, size at most 524288000 bytes, duration readable,
            // longer than 60 seconds goes to the trimmer, under 5 seconds is refused.
            if (requestCode == 0) {
                Uri selectedVideo = data.getData();
                if (selectedVideo != null) {
                    try {
                        String path = FilePathResolver.getPath(getActivity(), selectedVideo);
                        // A path that cannot be resolved or is not a video falls through to the
                        // suffix alert at the end.
                        if (!TextUtils.isEmpty(path) && VideoUtils.isVideoFile(path)) {
                            // Example: a 1080-pixel-high, 100 MB, 90-second file passes the height
                            // and size checks and goes to the trimmer. At 30 seconds the same file
                            // opens the player directly, and at 3 seconds it gets the time alert.
                            long lengthVideo = VideoUtils.getDurationSeconds(path);
                            // A height of 0 counts as unreadable data and shows the same alert as
                            // a duration of -1.
                            if (VideoUtils.getVideoHeight(path) == 0) {
                                if (getActivity() != null) {
                                    showAlert(getActivity().getResources().getString(R.string.alert_not_read_data_str));
                                }
                            } else if (VideoUtils.getVideoHeight(path) < 480) {
                                if (getActivity() != null) {
                                    showAlert(getActivity().getResources().getString(R.string.alert_content_limit_size_str));
                                }

                            } else if (VideoUtils.getFileSize(path) > 524288000L) {
                                if (getActivity() != null) {
                                    showAlert(getActivity().getResources().getString(R.string.alert_max_size_video_str));
                                }

                            } else if (lengthVideo == -1) {
                                if (getActivity() != null) {
                                    showAlert(getActivity().getResources().getString(R.string.alert_not_read_data_str));
                                }

                            } else if (lengthVideo > 60L) {
                                // Longer videos are trimmed to at most 60 seconds first
                                if (VideoUtils.ensureOutputFolder()) {
                                    // The trimmer gets the file URI and the 5 to 60 second bounds
                                    // and writes into VideoUtils.DIR_NAME. It reports back to this
                                    // method under TrimVideo.VIDEO_TRIMMER_REQ_CODE.
                                    Intent intent = new Intent(getActivity(), ActVideoTrimmer.class);
                                    intent.putExtra("trim_video_uri", String.valueOf(Uri.fromFile(new File(path))));
                                    intent.putExtra("trim_type", 3);
                                    intent.putExtra("min_from_duration", 5L);
                                    intent.putExtra("max_to_duration", 60L);
                                    intent.putExtra("destination", VideoUtils.DIR_NAME);
                                    startActivityForResult(intent, TrimVideo.VIDEO_TRIMMER_REQ_CODE);
                                } else {
                                    if (getActivity() != null) {
                                        // If the output folder cannot be made, only a toast is
                                        // shown and nothing opens.
                                        VideoUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.not_find_folder_str));
                                    }
                                }
                            } else if (lengthVideo < 5L) {
                                if (getActivity() != null) {
                                    showAlert(getActivity().getResources().getString(R.string.alert_content_limit_time_str));
                                }

                            } else {
                                if (!TextUtils.isEmpty(path)) {
                                    openVideoPlayer(path);
                                }
                            }
                        } else if (getActivity() != null) {
                            showAlert(getActivity().getResources().getString(R.string.alert_content_video_suffix_str));
                        }
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                        // A URI the resolver rejects is reported in a short toast.
                        Toast.makeText(getActivity(), "Failed: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (requestCode == 1) {
                // Camera recording: only the duration is checked, against -1 and the 5-second
                // minimum. The height and size checks of the picked-file branch are not applied
                // here.
                try {
                    String path = FilePathResolver.getPath(getActivity(), data.getData());
                    if (VideoUtils.getDurationSeconds(path) == -1) {
                        if (getActivity() != null) {
                            showAlert(getActivity().getResources().getString(R.string.alert_not_read_data_str));
                        }
                    } else if (VideoUtils.getDurationSeconds(path) < 5L) {
                        if (getActivity() != null) {
                            showAlert(getActivity().getResources().getString(R.string.alert_content_limit_time_str));
                        }
                    } else {
                        openVideoPlayer(path);
                    }
                } catch (URISyntaxException e) {
                    // For a camera result a resolver failure is only printed, with no message to
                    // the user.
                    e.printStackTrace();
                }
            } else if (requestCode == TrimVideo.VIDEO_TRIMMER_REQ_CODE) {
                // The trimmed file's path is read from the result extra and opened without further
                // checks.
                String path = data.getStringExtra("trimmed_video_path");
                openVideoPlayer(path);
            }
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment and outlives configuration changes;
        // viewModelFactory must already be injected here.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(VideoListViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container, as onCreateView requires.
        binding = ListVideoFragmentBinding.inflate(inflater, container, false);
        // The fragment itself is passed as the layout's viewModel variable.
        binding.setViewModel(ListVideoFragment.this);
        // These observers follow the view lifecycle and deliver only once it is started, after
        // onViewCreated has created the adapters they use.
        observeVideoList();
        observeSearchResults();
        observeDeleteResult();
        // Stays visible until the first page or search reply hides it.
        binding.progressBar.setVisibility(View.VISIBLE);
        return binding.getRoot();
    }

    @Override
    public void onRefresh() {
        reloadVideos();
        // The spinner stops right away; the reply is shown later by the page observer, not tied to
        // the swipe.
        binding.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to this screen reloads from page 0 unless a search is active, so search
        // results are kept.
        if (!isSearching) {
            reloadVideos();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (activity != null) {
            // Closes the host's search box when the screen stops being visible.
            activity.hideSearch();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView needs binding, which onCreateView has already set.
        initView();
    }

    @Override
    public void onStorageClick(View v) {
        // Shows the storage sheet; nothing here listens for a result from it.
        StorageViewBottomSheet storageViewBottomSheet = StorageViewBottomSheet.getInstance();
        storageViewBottomSheet.show(getParentFragmentManager(), "VideoSdk");
    }

    @Override
    public void onChooseVideoClick(View v) {
        // Opens the source chooser, whose pick comes back through onOptionSelected.
        ChooseVideoBottomSheet bottomSheet = ChooseVideoBottomSheet.getInstance();
        bottomSheet.setOptionListener(this);
        bottomSheet.show(getParentFragmentManager(), "VideoSdk");
    }
}
