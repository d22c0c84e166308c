/*
 * Shows one row per video with its upload progress, a percent or status text and an action icon.
 * The progress value lives in each VideoChooseObject's durationInMs field: updateProgress writes
 * it by video id, and the view holder's bind reads it, treating -1 as failed, -2 as cancelled, 100
 * as done and other values as a percentage. errorMessage is one value for the whole adapter, so
 * once set it is the text on every failed row.
 */
package vn.garlano.video_sku_sdk.ui.upload_multi_file;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.garlano.video_sku_sdk.R;
import vn.garlano.video_sku_sdk.binding.UploadFileItemBinding;
import vn.garlano.video_sku_sdk.data.object.VideoChooseObject;

public class UploadVideoAdapter extends RecyclerView.Adapter<UploadVideoAdapter.UploadVideoViewHolder> {
    private List<VideoChooseObject> videos;
    private Activity activity;
    private LayoutInflater inflater;
    private UploadItemListener listener;
    /**
     * Set by the fragment for status 422015 results and never cleared here.
     */
    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * The list is kept by reference, so changes to its items show up on the next bind.
     */
    public UploadVideoAdapter(Activity activity, List<VideoChooseObject> videos) {
        this.activity = activity;
        this.videos = videos;
    }
    public void setListener(UploadItemListener listener) {
        this.listener = listener;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @NonNull
    @Override
    public UploadVideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is taken once from the first parent's context and reused for later rows.
        if (inflater == null) {
            inflater = LayoutInflater.from(parent.getContext());
        }

        UploadFileItemBinding binding = DataBindingUtil.inflate(inflater, R.layout.item_multi_upload_video, parent, false);
        // The listener is copied into each binding at creation, so a listener set after rows exist
        // does not reach those rows.
        binding.setListener(listener);
        return new UploadVideoViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull UploadVideoViewHolder holder, int position) {
        if (videos != null) {
            holder.bind(activity, videos.get(position), getErrorMessage());
        }
    }

    @Override
    public int getItemCount() {
        if (videos != null) {
            return videos.size();
        }
        return 0;
    }

    /**
     * A row matches when the title equals its id. An empty title matches none. Callers must notify
     * the adapter themselves.
     */
    public void updateProgress(int progress, String title) {
        // Scans every item, so all rows sharing the id receive the value.
        for (VideoChooseObject video : videos) {
            if (!TextUtils.isEmpty(title) && title.equals(video.getVideoId())) {
                video.setDurationInMs(progress);
            }
        }
    }


    public static class UploadVideoViewHolder extends RecyclerView.ViewHolder {
        UploadFileItemBinding binding;

        public UploadVideoViewHolder(@NonNull UploadFileItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(Activity activity, VideoChooseObject videoObject, String errorMessage) {
            if (videoObject != null) {
                binding.setVideoItem(videoObject);
            }
            // Green is used for the bar tint; setProgressTintList exists only from API 21, so
            // older devices keep the default tint.
            int progressColor = activity.getResources().getColor(R.color.color_green_500);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                binding.progressBar.setProgressTintList(ColorStateList.valueOf(progressColor));
            }
            if (videoObject != null) {
                binding.progressBar.setProgress(videoObject.getDurationInMs());
                // Example: 37 shows "37%" in green with the grey cross icon, and 100 shows "100%"
                // with the checked icon.
                if (videoObject.getDurationInMs() != -1 && videoObject.getDurationInMs() != -2) {
                    binding.percentText.setText( videoObject.getDurationInMs() + "%");
                    binding.percentText.setTextColor(activity.getResources().getColor(R.color.color_green_500));
                    if (videoObject.getDurationInMs() == 100) {
                        binding.actionIcon.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.icon_24_circle_checked, activity.getTheme()));
                    } else {
                        binding.actionIcon.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.ic_icon_24_grey_x, activity.getTheme()));
                    }
                } else {
                    // -1 prefers the adapter-wide error message and falls back to the generic
                    // failure string, while -2 shows the cancel string; both get red text and the
                    // rotate icon.
                    if (videoObject.getDurationInMs() == -1) {
                        if (!TextUtils.isEmpty(errorMessage)) {
                            binding.percentText.setText(errorMessage);
                        } else {
                            binding.percentText.setText(activity.getResources().getText(R.string.upload_video_fail_str));
                        }

                    }
                    else {
                        binding.percentText.setText(activity.getResources().getText(R.string.cancel_upload_Video_str));
                    }
                    binding.percentText.setTextColor(activity.getResources().getColor(R.color.color_red_500));
                    binding.actionIcon.setImageDrawable(ResourcesCompat.getDrawable(activity.getResources(), R.drawable.icon_24_rotate_ccw, activity.getTheme()));
                }
            }

        }
    }
}
