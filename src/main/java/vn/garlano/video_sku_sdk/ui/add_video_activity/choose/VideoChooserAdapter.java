/*
 * Shows recorded videos in a RecyclerView and lets the user check at most one of them.
 * updateVideos swaps in a new list and refreshes either the whole list or one row.
 * onCreateViewHolder inflates a data-bound row, and onBindViewHolder hands each record to
 * VideoViewHolder.bind, which fills in the duration, date, thumbnail and a colour-coded status
 * label. The checked row index lives in selectedPosition, which every holder shares. Tapping a
 * checkbox stores that row's index, reports its record to the VideoSelectionListener and rebinds
 * all rows so that only the matching row shows as checked.
 */
package vn.garlano.video_sku_sdk.ui.add_video_activity.choose;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import vn.garlano.video_sku_sdk.R;
import vn.garlano.video_sku_sdk.binding.RecordItemBinding2;
import vn.garlano.video_sku_sdk.data.object.RecordsObject;
import vn.garlano.video_sku_sdk.data.object.enums.VideoUploadStatus;
import vn.garlano.video_sku_sdk.core.utils.VideoUtils;

public class VideoChooserAdapter extends RecyclerView.Adapter<VideoChooserAdapter.VideoViewHolder> {

    private List<RecordsObject> videos;
    private LayoutInflater inflater;
    private VideoSelectionListener listener;
    /**
     * Index of the checked row, or -1 when none is checked. Each bind compares its own position
     * against this value to decide its checkbox state.
     */
    private int selectedPosition;
    /**
     * Used for resources and Glide. bind casts it to Activity to get the status text, so the
     * adapter must be built with an Activity.
     */
    private Context context;

    public VideoChooserAdapter(Context context) {
        this.selectedPosition = -1;
        this.videos = new ArrayList<>();
        this.context = context;
    }

    /**
     * When visible is true, puts the info drawable on the end (right) side of the label; otherwise
     * it clears all four compound drawables.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void setInfoIcon(Context context, TextView textView, boolean visible) {
        if (visible) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_icon_16_info, 0);
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows.
        if (videos != null && videos.size() > 0) {
            return videos.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        holder.bind(context, videos.get(position), position);
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is created from the first parent's context and reused for every later row.
        if (inflater == null)
            inflater = LayoutInflater.from(parent.getContext());
        RecordItemBinding2 itemBinding = DataBindingUtil.inflate(inflater, R.layout.item_choose_video_content, parent, false);
        return new VideoViewHolder(itemBinding);
    }

    public void setListener(VideoSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Any position of 0 or below triggers a full refresh, and a positive one redraws only that
     * row. For example, updateVideos(3, list) redraws row 3 only, even though the whole list
     * reference was replaced.
     */
    public void updateVideos(int position, List<RecordsObject> recordsObjectList) {
        this.videos = recordsObjectList;
        if (position <= 0) {
            notifyDataSetChanged();
        } else {
            notifyItemChanged(position);
        }
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {

        RecordItemBinding2 binding;

        public VideoViewHolder(@NonNull RecordItemBinding2 binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bind(Context context, RecordsObject videoData, int position) {
            if (videoData == null) return;

            binding.setRecord(videoData);
            // Hands the listener to the binding so that the layout's bound expressions can reach
            // it.
            binding.setListener(listener);

            // Converts the millisecond duration to seconds and inserts it into the
            // second_video_str template.
            binding.tvDuration.setText(String.format(context.getResources().getString(R.string.second_video_str),
                    VideoUtils.toSeconds(videoData.getDurationInMs())));

            // updatedAt holds epoch milliseconds as a string. A non-numeric value makes
            // Long.parseLong throw NumberFormatException, and an empty one leaves the view's
            // previous text in place.
            if (!TextUtils.isEmpty(videoData.getUpdatedAt())) {
                binding.tvDateTime.setText(VideoUtils.formatDate(Long.parseLong(videoData.getUpdatedAt()), "HH:mm:ss dd/MM/yyyy"));
            }

            // Crops the image to fill the view, then rounds its corners with a 16 px radius.
            RequestOptions requestOptions = new RequestOptions()
                    .transforms(new CenterCrop(), new RoundedCorners(16));

            Glide.with(context).load(videoData.getThumbnailUrl())
                    .placeholder(context.getResources().getDrawable(R.drawable.video_thumbnail_default))
                    .apply(requestOptions)
                    .into(binding.thumbnail);

            int colorResource;
            // Matches the status case-insensitively against enum names: COMPLETED is green,
            // PROCESSING is orange, and any other value is red with the info icon. A null status
            // throws NullPointerException here.
            if (videoData.getStatus().toLowerCase().equals(VideoUploadStatus.COMPLETED.name().toLowerCase())) {
                colorResource = context.getResources().getColor(R.color.color_green_500);
                setInfoIcon(context, binding.tvStatusLabel, false);
            } else if (videoData.getStatus().toLowerCase().equals(VideoUploadStatus.PROCESSING.name().toLowerCase())) {
                colorResource = context.getResources().getColor(R.color.color_orange_500);
                setInfoIcon(context, binding.tvStatusLabel, false);
            } else {
                colorResource = context.getResources().getColor(R.color.color_red_500);
                setInfoIcon(context, binding.tvStatusLabel, true);

            }

            binding.tvStatusLabel.setTextColor(colorResource);
            binding.tvStatusLabel.setText(videoData.getStatusText((Activity) context));

            if (videos.get(position) != null) {
                binding.cbChoose.setChecked(selectedPosition == position);
                binding.cbChoose.setEnabled(true);
            }

            // The lambda captures this row's position. Calling notifyDataSetChanged afterwards
            // rebinds every row, which unchecks the previously selected one.
            binding.cbChoose.setOnClickListener(v -> {
                selectedPosition = position;
                if (listener != null) {
                    listener.onVideoSelected(videos.get(position));
                }
                notifyDataSetChanged();
            });
        }
    }
}
