/*
 * Uploads every video passed in the navigation arguments at once and shows one progress row per
 * video. initView builds the list and adapter and starts one upload per item through the view
 * model. Progress callbacks and the view model's result LiveData both write a per-row value that
 * the adapter renders, where -1 means failed, -2 cancelled and 100 done. Row taps come back
 * through onItemAction to cancel or restart an upload by video id. Back presses, from the system
 * or MainActivity's upload back listener, go to confirmCancelAll, and the screen moves to the
 * video list once every video has succeeded.
 */
package vn.garlano.video_sku_sdk.ui.upload_multi_file;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import vn.garlano.video_sku_sdk.R;
import vn.garlano.video_sku_sdk.binding.MultiUploadFragmentBinding;
import vn.garlano.video_sku_sdk.common.util.MessageUtils;
import vn.garlano.video_sku_sdk.data.object.VideoChooseObject;
import vn.garlano.video_sku_sdk.di.ViewModelFactory;
import vn.garlano.video_sku_sdk.ui.activity.MainActivity;
import vn.garlano.video_sku_sdk.ui.base.BaseVideoFragment;
import vn.garlano.video_sku_sdk.ui.custom_view.ProgressRequestBody;
import vn.garlano.video_sku_sdk.ui.dialog.custom_dialog.AlertButtonListener;
import vn.garlano.video_sku_sdk.ui.dialog.custom_dialog.CustomAlertDialog;

public class MultiUploadFragment extends BaseVideoFragment implements UploadItemListener, MainActivity.UploadBackListener {
    private MultiUploadViewModel viewModel;
    private MultiUploadFragmentBinding binding;
    private VideoChooseObject[] argVideos;
    private UploadVideoAdapter adapter;
    private List<VideoChooseObject> videos;

    @Inject
    public ViewModelFactory videoService;

    /**
     * Counts successful results only; failed and cancelled uploads add nothing until restarted and
     * successful.
     */
    private int uploadedCount = 0;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity.setRightButtonVisible(false);
        activity.setSearchButtonVisible(false);
        activity.setDoneButtonVisible(false);

        if (getActivity() != null && getActivity().getResources() != null) {
            activity.setActionBarColor(getActivity().getResources().getColor(R.color.color_red_500));
            activity.setTitleText(getActivity().getResources().getString(R.string.upload_video));
            activity.setHomeIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_icon_24_x));
            activity.setStatusBarColor(getActivity().getResources().getColor(R.color.color_red_500));
        }

        // Lets MainActivity's upload back action reach onBackFromUpload.
        if (getActivity() != null) {
            if (getActivity() instanceof MainActivity) {
                ((MainActivity) getActivity()).setUploadBackListener(this);
            }
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this, videoService).get(MultiUploadViewModel.class);
        // Bound to this fragment's lifecycle and always enabled, so system back while this screen
        // is shown goes to confirmCancelAll instead of popping.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                confirmCancelAll();
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = MultiUploadFragmentBinding.inflate(inflater, container, false);
        // The observer follows the view lifecycle, so results arrive only once the view is
        // started, after onViewCreated has created the adapter it uses.
        observeUploadResult();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // fromBundle throws when the list argument is missing or null.
            argVideos =  MultiUploadFragmentArgs.fromBundle(getArguments()).getListVideoChoose();
        }
        initView();
    }

    private void navigateToList() {
        if (getParentFragment() != null) {
            NavHostFragment.findNavController(getParentFragment()).navigate(R.id.action_multiUploadFragment_to_listVideoFragment);
        }
    }

    @Override
    public void onBackFromUpload() {
        confirmCancelAll();
    }

    @Override
    public void onItemAction(View view, String fileName, int status) {
        // Negative values restart the upload, 0 to 99 cancel it and 100 or more are ignored; for
        // example 45 cancels and -2 restarts.
        if (status < 0 ) {
            restartUpload(fileName);
            return;
        }
        if (status < 100 ) {
            cancelUpload(fileName);
        }
    }

    private void cancelUpload(String title) {
        viewModel.cancelUpload(title);
        if (getActivity() != null) {
            MessageUtils.showMessage(getActivity(), String.format(getActivity().getResources().getString(R.string.cancel_upload_video_name_str), title));
        }
        Log.e("JDOE", "CANCEL");
        // -2 is the cancelled value, which the row shows with the cancel text.
        adapter.updateProgress(-2, title);
        adapter.notifyDataSetChanged();
    }

    /**
     * Restarts, rather than cancels, the video whose id equals the given name.
     */
    private void restartUpload(String title) {
        // There is no break, so every video sharing the id is uploaded again.
        for (VideoChooseObject video: videos) {
            if (video.getVideoId().equals(title)) {
                startUpload(video);
            }
        }
    }

    private void observeUploadResult() {
        viewModel.getUploadResult().observe(getViewLifecycleOwner(), result -> {
            if (result != null) {
                // Only exactly 200000 counts as success; the row is found by the title the view
                // model put into the response data, which is the video id.
                if (result.getStatus() == 200000) {
                    if (getActivity() != null) {
                        MessageUtils.showSuccessMessage(getActivity(), getActivity().getResources().getString(R.string.video_upload_success_str));
                    }
                    adapter.updateProgress(100, result.getData().getTitle());
                    uploadedCount ++;
                } else {
                    if (!TextUtils.isEmpty(result.getMessage())) {
                        // for this status the server's message is shown on failed items
                        if (result.getStatus() == 422015) {
                            adapter.setErrorMessage(result.getMessage());
                        }
                        Log.e("Acme",  result.getMessage());
                    }
                    // Any other status, including -1 from a request error, marks the row failed;
                    // getData is not null here because the view model fills it before setting the
                    // value.
                    adapter.updateProgress(-1, result.getData().getTitle());
                }
                adapter.notifyDataSetChanged();
                // Example: with three videos the third success makes uploadedCount 3 and
                // navigates; after a failure the count stays below 3 until that video is restarted
                // and succeeds.
                if (videos != null && uploadedCount == videos.size()) {
                    navigateToList();
                }
            }
        });
    }

    private void confirmCancelAll() {
        // With no list, or every video done, it leaves at once; otherwise a dialog asks first, and
        // confirming only navigates to the list.
        if (videos == null || uploadedCount >= videos.size()) {
            navigateToList();
            return;
        }
        if (getActivity() != null) {
            CustomAlertDialog dialog = new CustomAlertDialog(getActivity().getResources().getString(R.string.confirm_str), getActivity().getResources().getString(R.string.alert_cancel_upload_all_video_str),
                    getActivity().getResources().getString(R.string.button_cancel_upload_str));
            dialog.setListener(new AlertButtonListener() {
                @Override
                public void onConfirmClicked(View v) {
                    navigateToList();
                    dialog.dismiss();
                }

                @Override
                public void onCancelClicked(View v) {
                    dialog.dismiss();
                }
            });
            dialog.showDialog(getParentFragmentManager());
        }
    }

    private void startUpload(VideoChooseObject videoItem) {
        if (videoItem != null) {
            // Holds the highest percentage so far, in an array so the anonymous listener can
            // change it; starting at -1 lets a first report of 0 through, and reports of 10, 10,
            // 12 give two row updates.
            int[] progress = {-1};
            File file = new File(videoItem.getHlsUrl());
            ProgressRequestBody fileBody = new ProgressRequestBody(file, new ProgressRequestBody.ProgressListener() {
                @Override
                public void onStart() {

                }
                @Override
                public void onProgress(int percentage) {
                    if (percentage > progress[0]) {
                        progress[0] = percentage;
                        adapter.updateProgress(percentage, videoItem.getVideoId());
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onError () {

                }

                @Override
                public void onFinish() {

                }
            });
            // The video id is the upload title, the cancel key in the view model and the row key
            // in the adapter.
            viewModel.uploadVideo(videoItem.getVideoId(), fileBody);
        }
    }

    private void initView() {
        videos = new ArrayList<>();
        if (argVideos != null) {
            // Arrays.asList gives a fixed-size list backed by argVideos.
            videos = Arrays.asList(argVideos);
        }
        adapter = new UploadVideoAdapter(getActivity(), videos);
        // Set before the adapter is attached, since rows get the listener only when their holder
        // is created.
        adapter.setListener(this);
        binding.recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);

        for (VideoChooseObject video: videos) {
            startUpload(video);
        }
    }
}
