/*
 * Screen that plays a seller video and lets the user either upload a newly picked clip or retitle
 * an existing one. Navigation arguments read in onCreateView set the mode flags and supply the
 * record whose HLS URL is the starting videoPath. onActivityResult validates picked or trimmed
 * clips and replaces videoPath, which onResume then plays and turns into a default title. onClick
 * sends either an update request or a multipart upload through PlayVideoSellerViewModel, and the
 * two observers turn the LiveData results into navigation, activity results, toasts or alert
 * dialogs. initialTitle keeps the user's typed title so that later onResume calls restore it.
 */
package vn.garlano.video_sku_sdk.ui.play_video_seller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.fragment.NavHostFragment;

import com.gowtham.library.ui.ActVideoTrimmer;

import java.io.File;
import java.net.URISyntaxException;

import javax.inject.Inject;

import okhttp3.MultipartBody;

import vn.garlano.video_sku_sdk.R;
import vn.garlano.video_sku_sdk.binding.PlayVideoSellerFragmentBinding;
import vn.garlano.video_sku_sdk.core.utils.FilePathResolver;
import vn.garlano.video_sku_sdk.core.utils.VideoUtils;
import vn.garlano.video_sku_sdk.data.object.RecordsObject;
import vn.garlano.video_sku_sdk.data.object.VideoUpdateRequestObject;
import vn.garlano.video_sku_sdk.di.ViewModelFactory;
import vn.garlano.video_sku_sdk.ui.base.BaseVideoFragment;
import vn.garlano.video_sku_sdk.ui.custom_view.ProgressRequestBody;
import vn.garlano.video_sku_sdk.ui.dialog.custom_dialog.AlertButtonListener;
import vn.garlano.video_sku_sdk.ui.dialog.custom_dialog.CustomAlertDialog;
import vn.garlano.video_sku_sdk.ui.dialog.upload_dialog.ShowAlertDialog;
import vn.garlano.video_sku_sdk.ui.dialog.upload_dialog.UploadDialogListener;

public class PlayVideoSellerFragment extends BaseVideoFragment implements PlayVideoSellerClickHandler, UploadDialogListener {
    private PlayVideoSellerFragmentBinding binding;
    private PlayVideoSellerViewModel viewModel;
    /**
     * Local file path or remote URL of the clip to play and, in upload mode, to send; it starts as
     * the record's HLS URL.
     */
    private String videoPath;
    /**
     * Mode flags from the navigation arguments; onClick and onActivityCreated test isUpdateVideo
     * first, so it wins when both are true.
     */
    private boolean isUpload, isUpdateVideo;
    private RecordsObject recordsObject;

    /**
     * Text after the first dot of the file name, set in onResume; it stays null when the name has
     * no dot.
     */
    private String fileExtension;
    /**
     * Human-readable size of the local file, computed in onResume and shown as the progress title
     * while uploading.
     */
    private String fileSize;
    private String title;
    /**
     * Last text in the title field, recorded by the TextWatcher; when non-empty, onResume restores
     * it instead of deriving a title.
     */
    private String initialTitle;

    @Inject
    public ViewModelFactory viewModelFactory;

    public PlayVideoSellerFragment() {
        // Required empty public constructor
    }

    /**
     * Plays the path in the VideoView with a new MediaController each time. An empty or null path
     * plays nothing and shows a toast when an activity is attached.
     */
    private void loadVideo(final String path) {
        if (!TextUtils.isEmpty(path)) {
            binding.playVideoView.setVideoPath(path);
            binding.playVideoView.setMediaController(new MediaController(getActivity()));
            binding.playVideoView.start();
        } else {
            if (getActivity() != null)
                VideoUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.not_url_video));
        }
    }

    /**
     * Turns update results into feedback: status 200000 counts as success, pops this fragment off
     * the navigation back stack and shows a success toast, while other statuses show the server
     * message when it has text.
     */
    private void observeUpdateResult() {
        viewModel.getUpdateResult().observe(getViewLifecycleOwner(), responseObjectBaseResponseObject -> {
            // A null value comes from a failed request and produces no feedback in update mode.
            if (responseObjectBaseResponseObject != null) {
                if (responseObjectBaseResponseObject.getStatus() == 200000) {
                    NavHostFragment.findNavController(PlayVideoSellerFragment.this).popBackStack();
                    if (getActivity() != null) {
                        VideoUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.video_update_success_str));
                    }
                } else {
                    if (getActivity() != null && !TextUtils.isEmpty(responseObjectBaseResponseObject.getMessage())) {
                        Log.e("VideoSdk", responseObjectBaseResponseObject.getMessage());
                        VideoUtils.showToast(getActivity(), responseObjectBaseResponseObject.getMessage());
                    }
                }
            }
        });
    }

    /**
     * On status 200000 the hosting activity finishes. Result code 1 and the uploaded id under
     * VIDEO_ID_UPLOADED are set only when the response carries a non-empty seller video id. Every
     * failure shows an alert and restores the controls that onClick hid.
     */
    private void observeUploadResult() {
        viewModel.getRecordsResult().observe(getViewLifecycleOwner(), responseObjectBaseResponseObject -> {
            if (responseObjectBaseResponseObject != null) {
                if (responseObjectBaseResponseObject.getStatus() == 200000) {
                    if (getActivity() != null) {
                        RecordsObject recordsObject = responseObjectBaseResponseObject.getData();
                        if(recordsObject != null && !TextUtils.isEmpty(recordsObject.getSellerVideoId())){
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("VIDEO_ID_UPLOADED", responseObjectBaseResponseObject.getData().getSellerVideoId());
                            // The result code is the literal 1, not Activity.RESULT_OK, which is
                            // -1, so the caller must check for 1.
                            getActivity().setResult(1, returnIntent);
                        }
                        getActivity().finish();
                    }
                } else {
                    if (!TextUtils.isEmpty(responseObjectBaseResponseObject.getMessage())) {
                        Log.e("VideoSdk", responseObjectBaseResponseObject.getMessage());
                        showAlert(responseObjectBaseResponseObject.getMessage());
                    }
                    // Undoes the loading state set in onClick so that the user can try again.
                    binding.setLoading(false);
                    binding.uploadButton.setVisibility(View.VISIBLE);
                }
            } else {
                // A null value means the request itself failed, so a generic upload error replaces
                // the missing server message.
                if (getActivity() != null) showAlert(getActivity().getResources().getString(R.string.error_upload_video_str));
                binding.setLoading(false);
                binding.uploadButton.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Shows an alert whose confirm and cancel buttons both just close it, leaving the screen and
     * videoPath unchanged.
     */
    private void showErrorDialog(final String content) {
        if (getActivity() != null) {
            final CustomAlertDialog dialog = new CustomAlertDialog(getActivity().getResources().getString(R.string.alert_str), content, getActivity().getResources().getString(R.string.ok_str));
            dialog.setCancelVisible(true);
            dialog.setListener(new AlertButtonListener() {
                @Override
                public void onConfirmClicked(View v) {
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

    /**
     * This fragment is the dialog's listener; its onConfirm finishes the activity.
     */
    private void showAlert(final String alertStr) {
        final ShowAlertDialog dialog = new ShowAlertDialog(false, alertStr);
        dialog.setListener(this);
        // Cancel is shown, and onCancel does nothing, so cancelling keeps the user on this screen.
        dialog.setCancelVisible(true);
        dialog.showDialog(getParentFragmentManager());
    }

    /**
     * Reads the title and branches on mode. Update mode sends only the new title for the record's
     * seller video id. Upload mode switches to the loading UI and posts a three-part multipart
     * request built from videoPath.
     */
    @Override
    @SuppressLint("CheckResult")
    public void onClick(View view) {
        title = binding.edtTitle.getValueInput().getText().toString();
        if (isUpdateVideo) {
            VideoUpdateRequestObject requestObject = new VideoUpdateRequestObject();
            requestObject.setTitle(title);
            // Without a seller video id no request is sent and no feedback is shown.
            if (recordsObject != null && !TextUtils.isEmpty(this.recordsObject.getSellerVideoId())) {
                viewModel.updateVideo(recordsObject.getSellerVideoId(), requestObject);
            }
        } else {
            // Only the failure paths of observeUploadResult revert these two changes; success
            // finishes the activity instead.
            binding.setLoading(true);
            binding.uploadButton.setVisibility(View.GONE);
            // The File is built from videoPath, so this branch expects a local file path rather
            // than the record's HLS URL.
            final File file = new File(videoPath);
            ProgressRequestBody requestFile = new ProgressRequestBody(file, new ProgressRequestBody.ProgressListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onError() { }

                @Override
                public void onProgress(int progress) {
                    // Each progress report updates the bar, the bound percentage and the size
                    // title.
                    binding.progressBar.setProgress(progress);
                    binding.setProgress(progress);
                    binding.setTitle(fileSize);
                }

                @Override
                public void onFinish() {
                }
            });

            // An empty field falls back to the file name with its extension; a typed title such as
            // Demo with fileExtension mp4 gives the subtitle Demo.mp4.
            if (TextUtils.isEmpty(title)) {
                title = file.getName();
            }
            binding.setSubtitle(title + "." + fileExtension);

            // The request carries three form fields: title, description, and file; the file part
            // streams through requestFile so progress is reported.
            MultipartBody.Part partTitle = MultipartBody.Part.createFormData("title", title);
            MultipartBody.Part partDes = MultipartBody.Part.createFormData("description", binding.edtDescription.getText().toString());
            MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

            viewModel.uploadVideo(partTitle, partDes, part);
        }
        // Hides the keyboard after either branch, even when no request was sent.
        if (getActivity() != null) {
            VideoUtils.hideKeyboard(getActivity(), binding.edtTitle.getValueInput());
        }
    }

    /**
     * Styles the host activity's toolbar by mode. Update mode gets a red bar, the edit title and a
     * close icon. Plain playback, with neither flag set, gets a black bar, no title and a close
     * icon. Upload mode gets a red bar, the video info title and a back arrow.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity.setRightButtonVisible(false);
        activity.setDoneButtonVisible(false);
        activity.setDividerVisible(false);
        if(getActivity() != null && getActivity().getResources()!=null) {
            if (isUpdateVideo) {
                activity.setStatusBarColor(getActivity().getResources().getColor(R.color.color_red_500));
                activity.setTitleText(getActivity().getResources().getString(R.string.edit_title_str));
                activity.setHomeIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_icon_24_x));
                activity.setTitleColor(getActivity().getResources().getColor(R.color.color_red_500));
            } else if (!isUpload) {
                activity.setStatusBarColor(getActivity().getResources().getColor(R.color.colorBlack));
                activity.setTitleText("");
                activity.setHomeIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_icon_24_x));
                activity.setTitleColor(getActivity().getResources().getColor(R.color.colorBlack));
            } else {
                activity.setStatusBarColor(getActivity().getResources().getColor(R.color.color_red_500));
                activity.setTitleText(getActivity().getResources().getString(R.string.info_video_str));
                activity.setHomeIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_icon_24_arrow_back));
                activity.setTitleColor(getActivity().getResources().getColor(R.color.color_red_500));
            }
        }
    }

    /**
     * Handles three request codes. Code 0 is a picked video that goes through the full checks.
     * Code 1 is a clip that is checked only for duration. The trimmer's code returns a path that
     * is accepted as it is. Any result other than RESULT_OK with data is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Checks run in order and the first failure shows its dialog: height 0 (unreadable),
            // height below 480, size above 524288000 bytes (500 MiB), duration -1 (unreadable).
            // Clips longer than 60 go to the trimmer and the rest play directly.
            if (requestCode == 0) {
                final Uri uriPath = data.getData();
                if (uriPath != null) {
                    try {
                        final String filePath = FilePathResolver.getPath(getActivity(), uriPath);
                        if (!TextUtils.isEmpty(filePath) && VideoUtils.isVideoFile(filePath)) {
                            final long duration = VideoUtils.getVideoDuration( filePath);
                            if (VideoUtils.getVideoHeight(filePath) == 0) {
                                if (getActivity() != null) {
                                    showErrorDialog(getActivity().getResources().getString(R.string.alert_not_read_data_str));
                                }
                            } else if (VideoUtils.getVideoHeight(filePath) < 480) {
                                if (getActivity() != null) {
                                    showErrorDialog(getActivity().getResources().getString(R.string.alert_content_limit_size_str));
                                }
                            } else if (VideoUtils.getFileSize(filePath) > 524288000L) {
                                if (getActivity() != null) {
                                    showErrorDialog(getActivity().getResources().getString(R.string.alert_max_size_video_str));
                                }
                            } else if (duration == -1) {
                                if (getActivity() != null) {
                                    showErrorDialog(getActivity().getResources().getString(R.string.alert_not_read_data_str));
                                }
                            } else if (duration > 60L) {
                                // The trimmer receives the file URI, trim type 3 and bounds of 5
                                // to 60, and its result comes back through the
                                // VIDEO_TRIMMER_REQ_CODE branch below.
                                Intent intent = new Intent(getActivity(), ActVideoTrimmer.class);
                                intent.putExtra("trim_video_uri", String.valueOf(Uri.fromFile(new File(filePath))));
                                intent.putExtra("trim_type", 3);
                                intent.putExtra("min_from_duration", 5L);
                                intent.putExtra("max_to_duration", 60L);
                                intent.putExtra("destination", VideoUtils.trimVideoDestination);
                                startActivityForResult(intent, com.gowtham.library.utils.TrimVideo.VIDEO_TRIMMER_REQ_CODE);
                            } else {
                                // filePath was already checked non-empty above, so this test
                                // always passes here.
                                if (!TextUtils.isEmpty(filePath)) {
                                    videoPath = filePath;
                                    loadVideo(videoPath);
                                }
                            }
                        } else {
                            if (getActivity() != null) {
                                showErrorDialog(getActivity().getResources().getString(R.string.alert_content_video_suffix_str));
                            }
                        }
                    }  catch (URISyntaxException uriSyntaxException) {
                        // A path resolution failure is shown to the user as a short toast with the
                        // exception message.
                        uriSyntaxException.printStackTrace();
                        Toast.makeText(getActivity(), "Failed: " + uriSyntaxException.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (requestCode == 1) {
                try {
                    final String filePath = FilePathResolver.getPath(getActivity(), data.getData());
                    // videoPath is set only once this clip passes the checks.
                    if (VideoUtils.getVideoDuration(filePath) == -1) {
                        if (getActivity() != null) {
                            showErrorDialog(getActivity().getResources().getString(R.string.alert_not_read_data_str));
                        }
                    } else if (VideoUtils.getVideoDuration(filePath) < 5L) {
                        if (getActivity() != null) {
                            showErrorDialog(getActivity().getResources().getString(R.string.alert_content_limit_time_str));
                        }
                    } else {
                        videoPath = filePath;
                        loadVideo(videoPath);
                    }
                } catch (URISyntaxException e) {
                    // In this branch a resolution failure is only printed, and the user sees no
                    // message.
                    e.printStackTrace();
                }
            } else if (requestCode == com.gowtham.library.utils.TrimVideo.VIDEO_TRIMMER_REQ_CODE) {
                // The trimmed path is stored and played without the height, size or duration
                // checks; loadVideo shows a toast if it is empty.
                videoPath = data.getStringExtra("trimmed_video_path");
                loadVideo(videoPath);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // viewModelFactory must already be injected when onCreate runs, because the view model is
        // built here before onCreateView registers its observers.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(PlayVideoSellerViewModel.class);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = PlayVideoSellerFragmentBinding.inflate(inflater, container, false);
        // fromBundle throws if any required argument is missing, so a bundle must always carry all
        // three.
        if (getArguments() != null) {
            recordsObject = PlayVideoSellerFragmentArgs.fromBundle(getArguments()).getRecordsObject();
            isUpload = PlayVideoSellerFragmentArgs.fromBundle(getArguments()).isUpload();
            isUpdateVideo = PlayVideoSellerFragmentArgs.fromBundle(getArguments()).isUpdateVideo();
            // videoPath starts as the record's HLS URL, and a picked or trimmed clip replaces it
            // later.
            videoPath = recordsObject.getHlsUrl();
        }
        // The button starts enabled only in update mode; otherwise the title watcher enables it
        // once the field has text.
        binding.uploadButton.setEnabled(isUpdateVideo);
        // The binding's viewModel variable receives this fragment, which is the layout's
        // PlayVideoSellerClickHandler.
        binding.setViewModel(this);
        binding.setPlaying(isUpload);
        binding.setUploading(isUpdateVideo);

        // Both observers use getViewLifecycleOwner, so they end with the view and are added again
        // on each onCreateView.
        observeUploadResult();
        observeUpdateResult();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Plays videoPath on every resume, including after returning from the picker or the
        // trimmer.
        if (!TextUtils.isEmpty(videoPath)) {
            loadVideo(videoPath);
        }
        // Setting the text below fires the TextWatcher, which copies it into initialTitle, so
        // later resumes take the else branch and keep the user's edits.
        if(TextUtils.isEmpty(initialTitle)){
            if (isUpdateVideo) {
                binding.edtTitle.getValueInput().setText(recordsObject.getTitle());
            } else {
                if (!TextUtils.isEmpty(videoPath)) {
                    final File file = new File(videoPath);
                    // File.length returns 0 when videoPath is not an existing local file, such as
                    // the record's remote URL.
                    fileSize = VideoUtils.formatFileSize(file.length());
                    final String[] nameSplits = file.getName().split("\\.");
                    // The title is the name before the first dot, and the extension is the next
                    // piece; for clip.mp4 this gives clip and mp4.
                    binding.edtTitle.getValueInput().setText(nameSplits[0].trim());
                    if (nameSplits.length > 1) fileExtension = nameSplits[1].trim();
                }
            }
        } else {
            binding.edtTitle.getValueInput().setText(initialTitle);
        }
        // Moves the cursor to the end of the text that was just set.
        binding.edtTitle.getValueInput().setSelection(binding.edtTitle.getValueInput().getText().length());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts playback as soon as the view exists; onResume calls loadVideo again right after.
        loadVideo(videoPath);
        if(getActivity()!=null) 	binding.edtTitle.getValueInput().setHint(getActivity().getResources().getString(R.string.title_video_str));

        binding.edtTitle.getValueInput().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty title disables the button, so upload or update cannot be triggered with
                // no text typed.
                binding.uploadButton.setEnabled(s.toString().length() > 0);
                initialTitle = s.toString();
            }
        });
    }

    @Override
    public void onConfirm(View view) {
        if(getActivity() != null){
            getActivity().finish();
        }
    }

    @Override
    public void onCancel(View view) {

    }
}
