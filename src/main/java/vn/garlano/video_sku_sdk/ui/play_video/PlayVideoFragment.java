/*
 * Plays a video, then either edits an existing record's title or picks, checks, optionally trims
 * and uploads a local video file. onCreateView reads the navigation arguments into updateMode,
 * uploadMode and recordsObject, and registers the two result observers. onViewCreated and onResume
 * load whatever videoPath holds and fill the title field. Picking runs from onConfirm to
 * onActivityResult to loadVideo, and long clips pass through the trimmer first. onClick then
 * either sends a title update or builds a multipart upload whose progress updates the binding. The
 * view model's update and upload results close the screen on success, or show an error and restore
 * the upload button.
 */
package vn.garlano.video_sku_sdk.ui.play_video;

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
import vn.garlano.video_sku_sdk.binding.PlayVideoFragmentBinding;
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

public class PlayVideoFragment extends BaseVideoFragment implements PlayVideoClickHandler, UploadDialogListener {

  /**
   * Must be injected before onCreate, which uses it to get the view model.
   */
  @Inject
  public ViewModelFactory viewModelFactory;

  private PlayVideoViewModel viewModel;
  private PlayVideoFragmentBinding binding;
  /**
   * Starts as the record's HLS URL and is replaced by a picked or trimmed local path. onClick
   * uploads only when this path names an existing file.
   */
  private String videoPath;//load video từ video emdia

  /**
   * Read from the navigation arguments in onCreateView. In onClick and onActivityCreated,
   * updateMode is checked before uploadMode.
   */
  private boolean updateMode ;
  private boolean uploadMode ;

  /**
   * Set in onResume from the part of the file name after the first dot, and appended to the
   * subtitle during an upload. A name with no dot leaves it unchanged.
   */
  private String fileExtension;
  /**
   * Formatted length of the current file, shown as the binding's title while upload progress
   * arrives.
   */
  private String fileSizeText;
  /**
   * Holds the last text of the title field, kept up to date by the text watcher. onResume restores
   * this text instead of rebuilding the title. Choosing a new video clears it so the new file name
   * takes over.
   */
  private String initialTitle;

  private String videoTitle;

  /**
   * The record from the navigation arguments: the source of the HLS URL, of the title in update
   * mode, and of the seller video id sent with updates.
   */
  private RecordsObject recordsObject;

  @Override
  public void onCancel(View view) {
    NavHostFragment.findNavController(this).popBackStack();
  }

  /**
   * Each call attaches a new MediaController and restarts playback from the given path. An empty
   * path only shows a toast.
   */
  private void loadVideo(String videoPath) {


    if (!TextUtils.isEmpty(videoPath)) {

      binding.playVideoView.setVideoPath(videoPath);
      binding.playVideoView.setMediaController(new MediaController(getActivity()));
      binding.playVideoView.start();
    } else {
      if (getActivity() != null) {
        VideoUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.not_url_video));
      }
    }

  }

  /**
   * Observes with the view's lifecycle, so it must run after the view exists and after onCreate
   * has created viewModel.
   */
  private void observeUpdateResult() {

    viewModel.getUpdateResult().observe(getViewLifecycleOwner(), updateResult -> {

      if (updateResult != null) {
        // Only status 200000 counts as success: the screen closes and a toast confirms it. Any
        // other status logs and toasts the server message, if there is one.
        if (updateResult.getStatus() == 200000) {
          NavHostFragment.findNavController(PlayVideoFragment.this).popBackStack();
          if (getActivity() != null) {
            VideoUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.video_update_success_str));
          }
        } else if (getActivity() != null) {
          if (!TextUtils.isEmpty(updateResult.getMessage())) {
            Log.e("Mercato", updateResult.getMessage());
            VideoUtils.showToast(getActivity(), updateResult.getMessage());
          }
        }
      }

    });
  }
  /**
   * Same success rule as the update observer. Failures also undo the loading state that onClick
   * set, so the user can try the upload again.
   */
  private void observeUploadResult() {

    viewModel.getRecordsResult().observe(getViewLifecycleOwner(), recordsObjectBaseResponseObject -> {

      if (recordsObjectBaseResponseObject != null) {
        if (recordsObjectBaseResponseObject.getStatus() == 200000) {
          NavHostFragment.findNavController(PlayVideoFragment.this).popBackStack();
          if (getActivity() != null) {
            VideoUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.video_upload_success_str));
          }
        } else {
          // For a non-success status, loading is cleared and the button restored. The message is
          // shown only when one came back.
          if (!TextUtils.isEmpty(recordsObjectBaseResponseObject.getMessage())) {
            Log.e("Mercato", recordsObjectBaseResponseObject.getMessage());
            showErrorDialog(recordsObjectBaseResponseObject.getMessage());

          }
          binding.setLoading(false);
          binding.uploadButton.setVisibility(View.VISIBLE);
        }
      } else {
        // A null result shows the generic upload error message.
        showErrorDialog( getActivity().getResources().getString(R.string.error_upload_video_str));
        binding.setLoading(false);
        binding.uploadButton.setVisibility(View.VISIBLE);


      }

    });

  }

  /**
   * Both buttons only dismiss the dialog; it informs the user and has no further effect.
   */
  private void showAlertDialog(String content) {
    if (getActivity() != null) {
      CustomAlertDialog alertDialog = new CustomAlertDialog(getActivity().getResources().getString(R.string.alert_str),
          content,
          getActivity().getResources().getString(R.string.ok_str));

      alertDialog.setCancelVisible(true);
      alertDialog.setListener(new AlertButtonListener() {
        @Override
        public void onConfirmClicked(View view) {
          alertDialog.dismiss();
        }

        @Override
        public void onCancelClicked(View view) {
          alertDialog.dismiss();
        }
      });

      alertDialog.showDialog(getParentFragmentManager());
    }
  }

  /**
   * Registers this fragment, as UploadDialogListener, to receive the dialog's button callbacks.
   */
  private void showErrorDialog(String content) {
    ShowAlertDialog alertDialog = new ShowAlertDialog(false, content);

    alertDialog.setListener(this);
    alertDialog.showDialog(getParentFragmentManager());
  }


  /**
   * One of three outcomes. In updateMode only the title is sent, and only when the record has a
   * seller video id. Otherwise a missing path, or one that is not a file, shows a toast. Otherwise
   * the upload starts. The keyboard is hidden in every case.
   */
  @Override
  @SuppressLint("CheckResult")
  public void onClick(View view) {
    videoTitle = binding.edtTitle.getValueInput().getText().toString();

    if (updateMode) {
      VideoUpdateRequestObject body = new VideoUpdateRequestObject();
      body.setTitle(videoTitle);
      if (recordsObject != null && !TextUtils.isEmpty(recordsObject.getSellerVideoId()))
        viewModel.updateVideo(recordsObject.getSellerVideoId(), body);
    } else if (TextUtils.isEmpty(videoPath) || !new File(videoPath).isFile()) {
      if (getActivity() != null)
        VideoUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.not_url_video));
    } else {

      // Shows the loading state and hides the button so a second tap cannot start a second upload;
      // observeUploadResult reverses this on failure.
      binding.setLoading(true);
      binding.uploadButton.setVisibility(View.GONE);

      File file = new File(videoPath);

      // Each progress callback sends the percent to both the progress bar and the binding. The
      // other three callbacks are empty, so the outcome reaches the screen only through
      // observeUploadResult.
      ProgressRequestBody progressRequestBody = new ProgressRequestBody(file, new ProgressRequestBody.ProgressListener() {
        @Override
        public void onProgress(int percent) {
          binding.progressBar.setProgress(percent);
          binding.setProgress(percent);
          binding.setTitle(fileSizeText);

        }

        @Override
        public void onError() {

        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onStart() {

        }
      });

      // An empty title falls back to file.getName(), which keeps the file extension.
      if (TextUtils.isEmpty(videoTitle)) {
        videoTitle = file.getName();
      }
      binding.setSubtitle(videoTitle + "." + fileExtension);


      // Title, description and file are sent as three form parts. The file part streams through
      // progressRequestBody, so progress is reported while it is sent.
      MultipartBody.Part titlePart = MultipartBody.Part.createFormData("title",videoTitle);
      MultipartBody.Part descriptionPart = MultipartBody.Part.createFormData("description",binding.edtDescription.getText().toString());




      MultipartBody.Part part =
          MultipartBody.Part.createFormData("file", file.getName(), progressRequestBody);
      viewModel.uploadVideo(titlePart, descriptionPart, part);
    }


    if (getActivity() != null)
      VideoUtils.hideKeyboard(getActivity(), binding.edtTitle.getValueInput());
  }

  /**
   * Opens a chooser for any video type under request code 0, which onActivityResult handles.
   * Without permission it only logs.
   */
  @Override
  public void onConfirm(View view) {
    if (VideoUtils.hasPermission(getActivity())) {
      Intent pickVideo = new Intent(Intent.ACTION_PICK);
      pickVideo.setAction(Intent.ACTION_GET_CONTENT);
      pickVideo.setType("video/*");
      startActivityForResult(Intent.createChooser(pickVideo, "Please pick a video"), 0);
    } else {
      Log.e("TESTDEV","Thiếu quyền truy cập");
    }
  }

  /**
   * activity is the host set up by BaseVideoFragment. Update mode gets a red header with the edit
   * title and a close icon. Playback only, with neither flag set, gets black with an empty title.
   * Upload mode gets red with the info title and a back arrow.
   */
  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    activity.setDoneButtonVisible(false);
    activity.setRightButtonVisible(false);

    if (getActivity() != null && getActivity().getResources() != null) {
      if (updateMode) {
        activity.setHeaderTint(getActivity().getResources().getColor(R.color.color_red_500));
        activity.setTitleText(getActivity().getResources().getString(R.string.edit_title_str));
        activity.setHomeIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_icon_24_x));
        activity.setTitleColor(getActivity().getResources().getColor(R.color.color_red_500));

      } else if (!uploadMode) {
        activity.setHeaderTint(getActivity().getResources().getColor(R.color.colorBlack));
        activity.setTitleText("");
        activity.setHomeIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_icon_24_x));
        activity.setTitleColor(getActivity().getResources().getColor(R.color.colorBlack));

      } else {
        activity.setHeaderTint(getActivity().getResources().getColor(R.color.color_red_500));
        activity.setTitleText(getActivity().getResources().getString(R.string.info_video_str));
        activity.setHomeIcon(ContextCompat.getDrawable(getActivity(), R.drawable.ic_icon_24_arrow_back));
        activity.setTitleColor(getActivity().getResources().getColor(R.color.color_red_500));

      }
    }
  }

  /**
   * Handles request codes 0, 1 and the trimmer's code. A result that is not RESULT_OK, or that has
   * no data, is ignored.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK && data != null) {
      if (requestCode == 0) {

        Uri uri = data.getData();
        if (uri != null) {

          try {

            String path = FilePathResolver.getPath(getActivity(), uri);

            // Checks run in order and the first failing one shows an alert: resolution 0,
            // resolution below 480, getFileSize above 524288000, duration -1, then duration above
            // 60, which sends the clip to the trimmer. Example: a readable clip at resolution 720,
            // under the size limit, lasting 90 goes to the trimmer; at 40 it is loaded directly.
            if (!TextUtils.isEmpty(path) && VideoUtils.isVideoFile(path)) {

              long videoDurationInSecond = VideoUtils.getVideoDuration(path);
              if (VideoUtils.getVideoResolution(path) == 0) {
                if (getActivity() != null)
                  showAlertDialog(getActivity().getResources().getString(R.string.alert_not_read_data_str));
              } else if (VideoUtils.getVideoResolution(path) < 480) {
                if (getActivity() != null)
                  showAlertDialog(getActivity().getResources().getString(R.string.alert_content_limit_size_str));
              } else if (VideoUtils.getFileSize(path) > 524288000L) {
                if (getActivity() != null)
                  showAlertDialog(getActivity().getResources().getString(R.string.alert_max_size_video_str));
              } else if (videoDurationInSecond == -1) {
                if (getActivity() != null)
                  showAlertDialog(getActivity().getResources().getString(R.string.alert_not_read_data_str));
              } else if (videoDurationInSecond > 60L) {
                // The trimmer gets the file URI, trim type 3, bounds of 5 and 60, and
                // VideoUtils.trimDestination. Its result comes back under VIDEO_TRIMMER_REQ_CODE.
                if (VideoUtils.isFolderAvailable()) {
                  Intent intent = new Intent(getActivity(), ActVideoTrimmer.class);
                  intent.putExtra("trim_video_uri", String.valueOf(Uri.fromFile(new File(path))));
                  intent.putExtra("trim_type", 3);
                  intent.putExtra("min_from_duration", 5L);
                  intent.putExtra("max_to_duration", 60L);
                  intent.putExtra("destination", VideoUtils.trimDestination);
                  startActivityForResult(intent, com.gowtham.library.utils.TrimVideo.VIDEO_TRIMMER_REQ_CODE);

                } else {
                  if (getActivity() != null)
                    VideoUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.not_find_folder_str));
                }
              } else {
                // Clearing initialTitle makes onResume fill the title from the new file name.
                if (!TextUtils.isEmpty(path)) {
                  videoPath = path;
                  initialTitle = null;
                  loadVideo(videoPath);
                }

              }
            } else {
              if (getActivity() != null)
                showAlertDialog(getActivity().getResources().getString(R.string.alert_content_video_suffix_str));
            }
          } catch (URISyntaxException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), "Failed: " + e.getMessage(), Toast.LENGTH_SHORT).show();
          }
        }
      } else if (requestCode == 1) {

        // Code 1 checks only the duration: -1 or under 5 shows an alert, and anything else plays.
        // videoPath is assigned before these checks.
        try {
          Uri uri = data.getData();
          String path = FilePathResolver.getPath(getActivity(), uri);
          videoPath = path;
          if (VideoUtils.getVideoDuration(videoPath) == -1) {
            if (getActivity() != null)
              showAlertDialog(getActivity().getResources().getString(R.string.alert_not_read_data_str));
          } else if (VideoUtils.getVideoDuration(videoPath) < 5L) {
            if (getActivity() != null)
              showAlertDialog(getActivity().getResources().getString(R.string.alert_content_limit_time_str));
          } else
            loadVideo(videoPath);
        } catch (URISyntaxException e) {
          e.printStackTrace();
        }
      } else if (requestCode == com.gowtham.library.utils.TrimVideo.VIDEO_TRIMMER_REQ_CODE) {
        // The trimmer returns the trimmed file's path as a string extra. It becomes the path to
        // play and upload, and the title is reset as for a directly picked clip.
        String trimmedVideoPath = data.getStringExtra("trimmed_video_path");
        videoPath = trimmedVideoPath;
        initialTitle = null;
        loadVideo(videoPath);
      }
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Created here so that the observers registered in onCreateView have a view model.
    viewModel = ViewModelProviders.of(this, viewModelFactory).get(PlayVideoViewModel.class);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    binding = PlayVideoFragmentBinding.inflate(inflater, container, false);

    if (getArguments() != null) {
      // fromBundle throws if any argument is missing and is parsed again on each of these three
      // calls. videoPath starts as the record's HLS URL.
      recordsObject = PlayVideoFragmentArgs.fromBundle(getArguments()).getRecordsObject();
      uploadMode = PlayVideoFragmentArgs.fromBundle(getArguments()).isUpload();
      updateMode = PlayVideoFragmentArgs.fromBundle(getArguments()).isUpdateVideo();
      videoPath = recordsObject.getHlsUrl();
    }
    // In update mode the button starts enabled. After that, the title watcher enables it whenever
    // the title is not empty.
    binding.uploadButton.setEnabled(updateMode);
    binding.setViewModel(this);
    // The binding's playing and uploading flags are set from uploadMode and updateMode
    // respectively, and the layout reads them.
    binding.setPlaying(uploadMode);
    binding.setUploading(updateMode);

    observeUploadResult();
    observeUpdateResult();

    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  /**
   * Reloads the video on each resume, so playback starts again after returning from the picker or
   * trimmer. The title comes from initialTitle if set, otherwise from the record in update mode,
   * otherwise from the file name.
   */
  @Override
  public void onResume() {
    super.onResume();
    if (!TextUtils.isEmpty(videoPath)) {

      loadVideo(videoPath);
    }
    if (TextUtils.isEmpty(initialTitle)) {
      if (updateMode) {

        binding.edtTitle.getValueInput().setText(recordsObject.getTitle());

      }else if(!TextUtils.isEmpty(videoPath)) {
        // File.length() is 0 for a path that is not a local file, such as an HLS URL, so the size
        // text then reads as zero.
        File videoFile = new File(videoPath);

        fileSizeText = VideoUtils.formatFileSize(videoFile.length());

        String fullName = videoFile.getName();

        // The name is split at dots: "clip.mp4" gives title "clip" and extension "mp4", while
        // "a.b.mp4" gives title "a" and extension "b". A name without a dot leaves fileExtension as is.
        String[] nameSplits = fullName.split("\\.");

        binding.edtTitle.getValueInput().setText(nameSplits[0].trim());

        if (nameSplits.length > 1) fileExtension = nameSplits[1].trim();
      }
    }else
      binding.edtTitle.getValueInput().setText(initialTitle);

        // Puts the cursor after the last character of the title.
        binding.edtTitle.getValueInput().setSelection(binding.edtTitle.getValueInput().getText().length());
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    loadVideo(videoPath);

    if (getActivity() != null) {

      binding.edtTitle.getValueInput().setHint(getActivity().getResources().getString(R.string.title_video_str));
    }

    // Runs on every change, including the setText calls in onResume. So after the first resume,
    // initialTitle is non-empty and later resumes keep the user's text.
    binding.edtTitle.getValueInput().addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {

        binding.uploadButton.setEnabled(s.toString().length()>0);
        initialTitle = s.toString();

      }
    });

  }
}
